// Stand-in for the team platform: the items an operation on a workspace created.
package com.ibm.team.scm.common.internal.dto;

import java.util.List;

public class WorkspaceItemListResult {

	private final List<Object> items;

	public WorkspaceItemListResult(List<Object> items) {
		this.items = items;
	}

	@SuppressWarnings("rawtypes")
	public List getItems() {
		return items;
	}
}
