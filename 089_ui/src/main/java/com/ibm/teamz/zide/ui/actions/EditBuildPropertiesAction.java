/*
 * Team action that opens the edit build properties wizard. It asks the model proxy for
 * "com.ibm.teamz.repository" about the first selected element only. A wizard is created only for a
 * subproject, and the dialog opens only if that wizard reports isShared. Otherwise an information
 * dialog explains that the properties cannot be edited. An empty selection does nothing.
 */
package com.ibm.teamz.zide.ui.actions;

import com.ibm.ftt.common.team.integration.AbstractTeamAction;
import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.ModelProxyFactory;
import com.ibm.teamz.zide.ui.wizards.EditBuildPropertiesWizard;
import com.ibm.teamz.zide.ui.wizards.Messages;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class EditBuildPropertiesAction extends AbstractTeamAction 
{	
	/**
	 * Looked up once per action instance when the instance is constructed, and then reused by
	 * every run.
	 */
	protected IModelProxy modelProxy = ModelProxyFactory.getSingleton().getModelProxy("com.ibm.teamz.repository"); //$NON-NLS-1$
	
	public void run(IAction action) {run();}
	
	/*
	 * Opens the edit build properties wizard for the current selection
	 */
	public void run() 
	{	
		// selection is inherited from AbstractTeamAction. Only element 0 decides the branch, but
		// the whole array is handed to the wizard.
		Object[] currentSelection = selection.toArray();

		if (currentSelection.length == 0) {
			return;
		}
				
		Shell shell = Display.getDefault().getActiveShell();
		// Stays null unless element 0 is a subproject, which sends everything else to the
		// information dialog.
		Wizard wizard = null;
		
		if( modelProxy.getResourceInfo(currentSelection[0]).isSubproject() )
		{
			// Setup de Wizard & associate page
			wizard = new EditBuildPropertiesWizard(currentSelection);
		}
		
		// The null check runs before the cast, so the cast only sees a wizard created above. An
		// unshared subproject also falls through to the information dialog.
		if( wizard != null && ((EditBuildPropertiesWizard)wizard).isShared() )
		{
			// User Interface for wizard
			wizard.setNeedsProgressMonitor(true);
			WizardDialog dialog = new WizardDialog(shell, wizard);
			dialog.open();
		}
		else 	
		{
			// display pop up informing user that build properties can not be edited
			MessageDialog.openInformation(shell, Messages.EditBuildPropertiesInformationDialog_Title,
					Messages.EditBuildPropertiesInformationDialog_Body);
		}
	}
	
}
