/*
 * Base class for the parameter objects passed to the daemon's REST calls. Every subclass carries a
 * client key and an optional pass ticket, and can print itself for logging.
 */
package com.ibm.teamz.daemon.client.internal.parms;

import com.ibm.team.filesystem.client.internal.rest.IValidatingParameterWrapper;

import java.lang.reflect.Field;

public abstract class BaseParms implements IValidatingParameterWrapper {
	public String clientKey;
	public String passTicket;

	public BaseParms() {
		super();
	}

	public BaseParms(String clientKey) {
		super();
		this.clientKey = clientKey;
		this.passTicket = null;
	}

	public BaseParms(String clientKey, String passTicket) {
		super();
		this.clientKey = clientKey;
		this.passTicket = passTicket;
	}

	/**
	 * Walks getDeclaredFields of the runtime class, which is always a subclass here. It therefore
	 * prints only the subclass's own fields, in no guaranteed order, without clientKey or
	 * passTicket, and with a trailing comma, e.g. "changesetID=abc,comment=null,".
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		for (Field f : this.getClass().getDeclaredFields()) {
			result.append(f.getName());
			result.append("=");
			try {
				result.append(f.get(this));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			result.append(",");
		}

		return result.toString();
	}
}
