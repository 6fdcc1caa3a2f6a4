package com.ibm.teamz.zide.ui.wizards;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The base wizard page class for z component wizard pages.  This class
 * updates the wizard configuration when moving to the next page.
 */
public abstract class BaseZComponentWizardPage extends WizardPage {
	/*
	 * Used to maintain validation status.
	 */
	protected List<IStatus> validationStatus = new ArrayList<IStatus>();
	
	/**
	 * Create the wizard page with the given name.
	 * 
	 * @param configuration The wizard configuration.
	 * @param pageName The name of this page.
	 */
	protected BaseZComponentWizardPage(ICommonZWizardConfiguration configuration, String pageName) {
		super(pageName);
	}
	
	/**
	 * This method returns a composite with a grid layout
	 * 
	 * @param parent The parent widget.
	 * @return The created composite.
	 */
	protected Composite createComposite(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		return composite;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.wizard.WizardPage#getNextPage()
	 */
	public IWizardPage getNextPage() {
		IWizardPage returnPage = super.getNextPage();
		updateConfiguration();
		return returnPage;
	}

	/**
	 * Update the wizard configuration.
	 */
	protected abstract void updateConfiguration();
}
