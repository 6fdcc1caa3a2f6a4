// Stand-in for the team platform UI: the base of its wizard pages (a page whose body the subclass fills).
package com.ibm.team.repository.rcp.ui.wizards;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public abstract class BaseWizardPage extends WizardPage {

	protected BaseWizardPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/** Fills the page's body, a composite with a one-column grid layout the subclass may replace. */
	protected abstract void createBody(Composite parent);

	public void createControl(Composite parent) {
		Composite body = new Composite(parent, SWT.NONE);
		body.setLayout(new GridLayout());
		createBody(body);
		Dialog.applyDialogFont(body);
		setControl(body);
	}
}
