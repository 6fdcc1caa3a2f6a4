/*
 * A TeamRepositoryException subtype that callers can catch apart from others; its three
 * constructors pass message and cause straight to the superclass and add no state.
 */
package com.ibm.teamz.supa.admin.common;

import com.ibm.team.repository.common.TeamRepositoryException;

public class SearchAdminDuplicateItemException extends TeamRepositoryException {

	private static final long serialVersionUID = 843025153497021832L;

	public SearchAdminDuplicateItemException(String message){
		super(message);
	}

	public SearchAdminDuplicateItemException(String message, Throwable cause) {
		super(message, cause);
	}

	public SearchAdminDuplicateItemException(Throwable cause) {
		super(cause);
	}
}
