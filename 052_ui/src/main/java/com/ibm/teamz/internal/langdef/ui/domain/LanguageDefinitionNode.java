/*
 * Wraps one language definition for display in the domain tree, together with its project area
 * handle; the label is the definition's name, the icon a fixed plugin image, and open hands the
 * definition to the edit action on the site's page.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.actions.EditLanguageDefinitionActionDelegate;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchSite;

/**
 * Wrapper class for a language definition
 *
 */
public class LanguageDefinitionNode {

	/**
	 * Can be replaced through setLanguageDefinition while the node object held by the viewer and
	 * the change listener's id map stays the same.
	 */
	ILanguageDefinition langDef;
	IProjectAreaHandle projectAreaHandle;
	
	public LanguageDefinitionNode(IProjectAreaHandle projectAreaHandle, ILanguageDefinition langDef) {
		this.projectAreaHandle = projectAreaHandle;
		this.langDef = langDef;
	}
	
	/**
	 * @return String label for this language definition
	 */
	public String getLabel() {
		return this.langDef.getName();
	}
	
	/**
	 * @return the Language Definition for this node
	 */
	public ILanguageDefinition getLanguageDefinition() {
		return this.langDef;
	}
	
	public void setLanguageDefinition(ILanguageDefinition def) {
		this.langDef = def;
	}

	public Image getImage() {
		return LangDefUIPlugin.getImage("icons/obj16/langdef_obj.gif"); //$NON-NLS-1$
	}

	public void open(IWorkbenchSite site) {
		// site must be non-null and supply the workbench page for the editor.
		EditLanguageDefinitionActionDelegate.run(this.langDef, site.getPage());
	}
}
