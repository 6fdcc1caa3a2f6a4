// Stand-in for the team build UI: an editor of build properties of one kind, as registered.
package com.ibm.team.build.internal.ui.properties;

import com.ibm.team.build.ui.properties.AbstractBuildPropertyEditor;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/** An element buildPropertyEditor (id: the kind of property, name, class) of com.ibm.team.build.ui.buildPropertyEditors. */
public class BuildPropertyEditorExtension {

	private final IConfigurationElement fElement;

	BuildPropertyEditorExtension(IConfigurationElement element) {
		fElement = element;
	}

	/** The kind of property the editor edits, e.g. "com.ibm.team.scm.property.workspace". */
	public String getIdAttribute() {
		return fElement.getAttribute("id"); //$NON-NLS-1$
	}

	public String getNameAttribute() {
		return fElement.getAttribute("name"); //$NON-NLS-1$
	}

	public AbstractBuildPropertyEditor createPropertyEditor() throws CoreException {
		return (AbstractBuildPropertyEditor) fElement.createExecutableExtension("class"); //$NON-NLS-1$
	}
}
