/*
 * Wraps one translator for display in the domain tree with its project area handle; it shows the
 * translator's name and a fixed icon, and open passes the translator to the edit action on the
 * site's page.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.actions.EditTranslatorActionDelegate;
import com.ibm.teamz.langdef.common.model.ITranslator;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchSite;

public class TranslatorNode {

	/**
	 * Replaceable through setTranslator without changing the node object held by the viewer and
	 * the change listener's id map.
	 */
	ITranslator translator;
	IProjectAreaHandle projectAreaHandle;
	
	public TranslatorNode(IProjectAreaHandle projectAreaHandle, ITranslator tran) {
		this.projectAreaHandle = projectAreaHandle;
		this.translator = tran;
	}
	
	public String getLabel() {
		return this.translator.getName();
	}
	
	public ITranslator getTranslator() {
		return translator;
	}

	public void setTranslator(ITranslator tran) {
		this.translator = tran;
	}
	
	public Image getImage() {
		return LangDefUIPlugin.getImage("icons/obj16/translator_obj.gif"); //$NON-NLS-1$
	}

	public void open(IWorkbenchSite site) {
		EditTranslatorActionDelegate.run(translator, site.getPage());
	}
}
