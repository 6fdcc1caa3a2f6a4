/*
 * A TeamRepositoryException subtype for duplicate-item failures in language definition work. Its
 * constructors pass the message and cause straight to the superclass.
 */
package com.ibm.teamz.langdef.common;

import com.ibm.team.repository.common.TeamRepositoryException;

public class LanguageDefinitionDuplicateItemException extends TeamRepositoryException {

	private static final long serialVersionUID = -5703521196849643162L;

	public LanguageDefinitionDuplicateItemException( String msg ) {
		super( msg );
	}
	
	public LanguageDefinitionDuplicateItemException( String msg, Throwable cause ) {
		super( msg, cause );
	}
	
	public LanguageDefinitionDuplicateItemException( Throwable cause ) {
		super( cause );
	}
}
