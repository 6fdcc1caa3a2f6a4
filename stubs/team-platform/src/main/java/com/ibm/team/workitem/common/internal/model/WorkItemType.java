// Stand-in for the team platform: a work item type of a project area's process.
package com.ibm.team.workitem.common.internal.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.workitem.common.model.IWorkItemType;

/**
 * The stand-in's process defines its work item types by the system property team.workitem.types
 * (comma separated ids, "id:Display Name" to give a name; default "defect,task"); the default type
 * is the one named by team.workitem.type.default, else the first.
 */
public class WorkItemType implements IWorkItemType {

	public static final String TYPES_PROPERTY = "team.workitem.types"; //$NON-NLS-1$

	public static final String DEFAULT_TYPE_PROPERTY = "team.workitem.type.default"; //$NON-NLS-1$

	private final String identifier;

	private final String displayName;

	private final IProjectAreaHandle projectArea;

	private final boolean isDefault;

	public WorkItemType(String identifier, String displayName, IProjectAreaHandle projectArea, boolean isDefault) {
		this.identifier = identifier;
		this.displayName = displayName;
		this.projectArea = projectArea;
		this.isDefault = isDefault;
	}

	/** The types of the process of the project area, in their order. */
	public static java.util.List<IWorkItemType> typesOf(IProjectAreaHandle projectArea) {
		java.util.List<IWorkItemType> types = new java.util.ArrayList<IWorkItemType>();
		String[][] entries = ProcessSettings.entries(System.getProperty(TYPES_PROPERTY, "defect,task")); //$NON-NLS-1$
		String defaultId = System.getProperty(DEFAULT_TYPE_PROPERTY, entries.length == 0 ? "" : entries[0][0]); //$NON-NLS-1$
		for (String[] entry : entries) {
			types.add(new WorkItemType(entry[0], entry[1], projectArea, entry[0].equals(defaultId)));
		}
		return types;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getDisplayName() {
		return displayName;
	}

	public IProjectAreaHandle getProjectArea() {
		return projectArea;
	}

	/** True for the type new work items get when none is chosen. */
	public boolean isDefault() {
		return isDefault;
	}

	@Override
	public String toString() {
		return identifier;
	}
}
