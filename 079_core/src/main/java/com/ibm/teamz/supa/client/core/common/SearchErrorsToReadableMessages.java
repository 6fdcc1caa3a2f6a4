/*
 * Turns a search failure into a localized message by taking the deepest cause's message and
 * looking for known error markers, returning null when none match.
 */
package com.ibm.teamz.supa.client.core.common;

public class SearchErrorsToReadableMessages {

	public static String throwableToReadableErrorMessage(Throwable e){
		String error = throwableToCauseMessage(e);
		if(error == null)
			return null;
		// The markers are tested in order, so a message that holds several of them maps to the
		// first one found.
		if(error.contains("QUERY_BAD_SYNTAX")){
			return Messages.SearchErrorsToReadableMessages_SEARCH_ERROR_MSG_QUERY_BAD_SYNTAX;
		}else if (error.contains("TooManyClauses")){
			return Messages.SearchErrorsToReadableMessages_SEARCH_ERROR_MSG_TOO_MANY_CLAUSES;
		}else if (error.contains("EvaluationTruncated") || error.contains("EvaluationTruncatedServerSide")){
			return Messages.SearchErrorsToReadableMessages_SEARCH_ERROR_MSG_EVALUATION_TRUNCATED;
		}else
			return null;
	}
	
	private static String throwableToCauseMessage(Throwable e){
		Throwable cause = e;
		// Follows getCause down to the root and stops on null or a self-referencing cause, and a
		// root with a null message yields null.
		while(cause.getCause() != null && cause.getCause() != cause){
			cause = cause.getCause();
		}
		return cause.getMessage();
	}
	
}
