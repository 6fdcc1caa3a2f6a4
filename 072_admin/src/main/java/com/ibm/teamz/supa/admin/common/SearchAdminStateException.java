package com.ibm.teamz.supa.admin.common;

/**
 * Thrown when an item is not in the state an operation needs, for example when the item to delete
 * no longer exists.
 */
public class SearchAdminStateException extends SearchAdminException {

	private static final long serialVersionUID = 1L;

	public SearchAdminStateException(String message) {
		super(message);
	}

	public SearchAdminStateException(String message, Throwable cause) {
		super(message, cause);
	}
}
