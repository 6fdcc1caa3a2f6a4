/*
 * Kinds of work item text a query term can come from, each with its own query field.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.query;

public enum TermType {
	SUMMARY, 
	DESCRIPTION, 
	USER, 
	DISCUSSION, 
	TAGS;
}
