package com.ibm.teamz.dsdef.common;

import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * Thrown when a data set definition is saved under a name another definition already has.
 * Subtype of TeamRepositoryException, so callers that catch that type also catch duplicates.
 */
public class DataSetDefinitionDuplicateItemException extends TeamRepositoryException {

	private static final long serialVersionUID = 6217449310522148720L;

	public DataSetDefinitionDuplicateItemException( String msg ) {
		super( msg );
	}
	
	public DataSetDefinitionDuplicateItemException( String msg, Throwable cause ) {
		super( msg, cause );
	}
	
	public DataSetDefinitionDuplicateItemException( Throwable cause ) {
		super( cause );
	}
}
