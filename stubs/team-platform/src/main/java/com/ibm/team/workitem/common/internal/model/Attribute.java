// Stand-in for the team platform: a work item attribute (one property of work items).
package com.ibm.team.workitem.common.internal.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.workitem.common.model.IAttribute;

public class Attribute implements com.ibm.team.workitem.common.expression.IQueryableAttribute {

	/** The attribute standing for all the text of a work item (summary and description), for full-text conditions. */
	public static final String FULL_TEXT = "all"; //$NON-NLS-1$

	private final String identifier;

	private final IProjectAreaHandle projectArea;

	private Attribute(String identifier, IProjectAreaHandle projectArea) {
		this.identifier = identifier;
		this.projectArea = projectArea;
	}

	/** The attribute of the project area's work items with this identifier, or null when work items have no such property. */
	public static Attribute find(IProjectAreaHandle projectArea, String identifier) {
		if (FULL_TEXT.equals(identifier)) {
			return new Attribute(identifier, projectArea);
		}
		if (identifier == null || WorkItemPackage.eINSTANCE.getWorkItem().getEStructuralFeature(identifier) == null) {
			return null;
		}
		return new Attribute(identifier, projectArea);
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getDisplayName() {
		return identifier;
	}

	public IProjectAreaHandle getProjectArea() {
		return projectArea;
	}
}
