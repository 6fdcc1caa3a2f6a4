package com.ibm.teamz.zide.ui.wizards;

import com.ibm.teamz.zide.ui.TeamzUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * This wizard shares the selected MVS members as files in a zComponent
 * project. It walks through member selection, project selection, sharing,
 * build request, data set mapping and overwrite confirmation pages.
 */
public class ShareMembersAsZFilesWizard extends Wizard {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	// The folder under the CFA project that contains the source files
	public static String SRC_FOLDER_NAME = "zOSsrc"; //$NON-NLS-1$
	/**
	 * Dialog settings key under which the copy-data-sets choice from the configuration is
	 * remembered.
	 */
	public static String COPY_MOVE_PREFERENCE = "COPY_MOVE_PREFERENCE";  //$NON-NLS-1$
	
	
	private ShareToZProjectConfiguration configuration ; // to track wizard selection info
	protected Object[] currentSelection;	
	protected SelectMVSMembersWizardPage selectMembersPage;
	protected SelectZComponentProjectWizardPage selectProjectPage;
	protected ShareZComponentProjectWizardPage shareProjectPage;
	protected BuildRequestWizardPage buildRequestPage;
	protected DataSetMappingWizardPage datasetPage;
	protected ConfirmOverwriteShareWizardPage confirmOverwritePage;
	
	// flag that is set when the wizard finishes
	private boolean finished = false;
	
	/**
	 * Constructor
	 */
	public ShareMembersAsZFilesWizard(Object[] selectedObjects) {
		super();
		setWindowTitle(Messages.AddToZComponentProjectWizard_Title);
		setNeedsProgressMonitor(true);
		ImageDescriptor desc = AbstractUIPlugin.imageDescriptorFromPlugin(
				"com.ibm.teamz.zide.ui", "icons/wizban/shrban_wiz.gif"); //$NON-NLS-1$ //$NON-NLS-2$
		setDefaultPageImageDescriptor(desc);
		// One configuration instance is shared by every page; pages pass their choices to each
		// other through it.
		configuration = new ShareToZProjectConfiguration();
		
		currentSelection = selectedObjects;

	}

	@Override
	public boolean performFinish() {		
		// Finishing only records state; callers check isFinished() to tell finish from cancel. The
		// copy-data-sets choice is saved for the next run.
		finished=true;		
		TeamzUIPlugin.getDefault().getDialogSettings().put(COPY_MOVE_PREFERENCE, configuration.getCopyDataSets());		
		return true;
	}

	@Override
	public void addPages() {		
		selectMembersPage = new SelectMVSMembersWizardPage(configuration, currentSelection);
		selectProjectPage=new SelectZComponentProjectWizardPage(configuration);
		shareProjectPage= new ShareZComponentProjectWizardPage(configuration);
		buildRequestPage = new BuildRequestWizardPage(configuration);	
		datasetPage = new DataSetMappingWizardPage(configuration);
		confirmOverwritePage = new ConfirmOverwriteShareWizardPage(configuration);
		// Pages are added in this order, which fixes the wizard's page sequence.
		addPage(selectMembersPage);
		addPage(selectProjectPage);
		addPage(shareProjectPage);
		addPage(buildRequestPage);
		addPage(datasetPage);
		addPage(confirmOverwritePage);
	}

	public ShareToZProjectConfiguration getConfiguration() {
		return configuration;
	}
	
	public boolean isFinished() {
		return finished;
	}

	
}
