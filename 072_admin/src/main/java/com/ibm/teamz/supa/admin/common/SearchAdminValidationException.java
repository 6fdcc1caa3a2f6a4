package com.ibm.teamz.supa.admin.common;

/**
 * Thrown when a search administration item does not pass validation.
 */
public class SearchAdminValidationException extends SearchAdminException {

	private static final long serialVersionUID = 1L;

	public SearchAdminValidationException(String message) {
		super(message);
	}

	public SearchAdminValidationException(String message, Throwable cause) {
		super(message, cause);
	}
}
