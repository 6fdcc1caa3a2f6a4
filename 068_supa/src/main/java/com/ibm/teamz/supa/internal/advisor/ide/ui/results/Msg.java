/*
 * Immutable pairing of a message text with whether it is an error or information.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.results;

public class Msg {
	private final String msg;
	private final MsgStatus status;
	
	public enum MsgStatus {
		ERROR,
		INFO
	}
	
	public Msg(String msg, MsgStatus status) {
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
