/*
 * Immutable message text paired with a status saying whether it reports an error or information.
 */
package com.ibm.teamz.supa.search.common.ui.common;

public class Msg {

	public enum MsgStatus {
		ERROR, INFO
	};

	private final String msg;
	private final MsgStatus status;

	public Msg(String msg, MsgStatus status) {
		super();
		this.msg = msg;
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public MsgStatus getStatus() {
		return status;
	}
}
