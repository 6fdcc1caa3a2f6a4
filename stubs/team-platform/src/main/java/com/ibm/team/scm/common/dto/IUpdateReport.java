// Stand-in for the team platform: what an operation on a workspace changed (items and component states).
package com.ibm.team.scm.common.dto;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.ArrayList;
import java.util.List;

public interface IUpdateReport {

	IWorkspaceHandle getWorkspace();

	List<IItemUpdateReport> getItemUpdates();

	List<IComponentStateSummary> getComponentStatesBefore();

	List<IComponentStateSummary> getComponentStatesAfter();

	/** The components of the changed items, each once. */
	default List<IComponentHandle> getAffectedComponents() {
		List<IComponentHandle> components = new ArrayList<IComponentHandle>();
		for (IItemUpdateReport item : getItemUpdates()) {
			boolean known = false;
			for (IComponentHandle component : components) {
				known |= component.sameItemId(item.getComponent());
			}
			if (!known) {
				components.add(item.getComponent());
			}
		}
		return components;
	}

	/** The changed items of the component. */
	default List<IItemUpdateReport> getUpdatesForComponent(IComponentHandle component) {
		List<IItemUpdateReport> items = new ArrayList<IItemUpdateReport>();
		for (IItemUpdateReport item : getItemUpdates()) {
			if (component.sameItemId(item.getComponent())) {
				items.add(item);
			}
		}
		return items;
	}
}
