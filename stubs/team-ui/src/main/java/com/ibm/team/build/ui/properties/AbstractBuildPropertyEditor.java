// Stand-in for the team build UI: edits and labels the value of build properties of one kind (e.g. a repository workspace).
package com.ibm.team.build.ui.properties;

import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

/** Registered at extension point com.ibm.team.build.ui.buildPropertyEditors for a kind of property. */
public abstract class AbstractBuildPropertyEditor {

	/** The text the user sees for the property's value (e.g. the name of the workspace whose UUID it holds); may ask the repository. By default the value. */
	public String getValueLabel(IBuildPropertyEditorContext context, IProgressMonitor monitor) throws TeamRepositoryException {
		return context.getProperty().getValue();
	}

	/** Lets the user choose a new value; answers it, or null when the user canceled. By default the property is edited in place ({@link #editProperty}). */
	public String editValue(IBuildPropertyEditorContext context) {
		return editProperty(context) ? context.getProperty().getValue() : null;
	}

	/** Lets the user edit the property in place; true when it changed. An editor overrides this or {@link #editValue}. */
	public boolean editProperty(IBuildPropertyEditorContext context) {
		return false;
	}
}
