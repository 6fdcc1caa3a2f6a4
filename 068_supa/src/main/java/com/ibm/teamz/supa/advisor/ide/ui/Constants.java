/*
 * Names of work item text fields, and the executor name that BackgroundAdviseAction passes to
 * CtxQuerySpec.
 */
package com.ibm.teamz.supa.advisor.ide.ui;

public class Constants {
	public final static String QUERY_FIELD_SUMMARY="summary";
	public final static String QUERY_FIELD_DESCRIPTION="description";
	public final static String QUERY_FIELD_USER_ADDITION="userAddition";
	public final static String QUERY_FIELD_TAGS="tags";
	public final static String QUERY_FIELD_DISCUSSION="discussion";
	
	public final static String ExecutorName = "WorkAdvisor";
	
}
