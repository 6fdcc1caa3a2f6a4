// Stand-in for the team platform: a sort criterion of a work item query.
package com.ibm.team.workitem.common.expression;

public class SortCriteria {

	private final String attributeIdentifier;

	private final boolean ascending;

	public SortCriteria(String attributeIdentifier, boolean ascending) {
		this.attributeIdentifier = attributeIdentifier;
		this.ascending = ascending;
	}

	public String getAttributeIdentifier() {
		return attributeIdentifier;
	}

	public boolean isAscending() {
		return ascending;
	}
}
