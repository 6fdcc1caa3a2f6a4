/*
 * A search admin exception that carries several causes as an array; getErrors returns the same
 * array given to the constructor, or null if null was given.
 */
package com.ibm.teamz.supa.admin.common;

public class MultipleErrorSearchAdminException extends SearchAdminException {
	
	private static final long serialVersionUID = 7133806255313684829L;
	private Throwable[] fErrors = null;

	public MultipleErrorSearchAdminException(Throwable[] causes) {
		super(""); //$NON-NLS-1$
		fErrors = causes;
	}
	
	public MultipleErrorSearchAdminException(String message, Throwable[] causes) {
		super(message);
		fErrors = causes;
	}
	
	public Throwable[] getErrors(){
		return fErrors;
	}
}
