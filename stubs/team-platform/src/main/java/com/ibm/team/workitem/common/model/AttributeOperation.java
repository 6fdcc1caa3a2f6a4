// Stand-in for the team platform: the comparisons of query terms.
package com.ibm.team.workitem.common.model;

public enum AttributeOperation {
	EQUALS, NOT_EQUALS,
	/** The value's text holds the given text (any case). */
	CONTAINS
}
