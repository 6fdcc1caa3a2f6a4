/*
 * String identifiers for search error messages: too many clauses, bad query syntax, and truncated
 * evaluation on the engine side or the server side.
 */
package com.ibm.teamz.supa.server.common.v1;

public class SearchErrrorMessageIds {

	public final static String TOO_MANY_CLAUSES_MSG_ID = "TooManyClauses";
	public final static String QUERY_BAD_SYNTAX_MSG_ID = "QUERY_BAD_SYNTAX";
	public final static String EVALUATION_TRUNCATED_ENGINE_SIDE_MSG_ID = "EvaluationTruncated";
	public final static String EVALUATION_TRUNCATED_SERVER_SIDE_MSG_ID = "EvaluationTruncatedServerSide";
}
