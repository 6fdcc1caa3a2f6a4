/*
 * Names the work item field a term came from; PrepareAdviseQuery groups terms by it.
 */
package com.ibm.teamz.supa.advisor.ui.query;

public enum TermType{
	SUMMARY,
	DESCRIPTION,
	USER,
	DISCUSSION,
	TAGS
}
