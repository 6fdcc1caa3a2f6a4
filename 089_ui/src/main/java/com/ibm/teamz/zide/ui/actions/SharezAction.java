/*
 * Opens a share wizard on the whole selection and, if the wizard finished, builds a ShareOperation
 * from its configuration and runs it under a busy cursor. It then shows a success or error dialog
 * unless the operation was interrupted. The fields op, operationResult and cancelled are set
 * inside the runnable and read after busyCursorWhile returns.
 */
package com.ibm.teamz.zide.ui.actions;

import com.ibm.ftt.common.team.integration.AbstractTeamAction;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.wizards.Messages;
import com.ibm.teamz.zide.ui.wizards.ShareMembersAsZFilesWizard;
import com.ibm.teamz.zide.ui.wizards.ShareOperation;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Shares the selected members as zFiles.
 * 
 */
public class SharezAction extends AbstractTeamAction implements IViewActionDelegate {	
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private ShareMembersAsZFilesWizard wizard;
	private ShareOperation op;
	private boolean operationResult;
	private boolean cancelled = false;
	
	public void run() {
				
		Object [] currentSelection = selection.toArray();
		// Reset each time because the fields keep their values from earlier runs of this instance.
		operationResult = true;
		cancelled = false;
		if(currentSelection.length ==0) return; 
		
		// Unlike loading, every selection goes to the same wizard, with no type check.
		wizard = new ShareMembersAsZFilesWizard(currentSelection);			
		final Shell shell = Display.getDefault().getActiveShell();									
		wizard.setNeedsProgressMonitor(true);
		WizardDialog dialog = new WizardDialog(shell, wizard);				
		// The dialog blocks until closed; closing it without finishing ends the action with no
		// message.
		dialog.open();
		
		if(wizard.isFinished()){							
								
			IWorkbench wb = PlatformUI.getWorkbench();
			IProgressService ps = wb.getProgressService();
				
			try {
				ps.busyCursorWhile(new IRunnableWithProgress(){
					public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException{
						// The operation is created inside the runnable, so op is only set once the
						// busy-cursor work has started.
						op = new ShareOperation(wizard.getConfiguration());
						try {
							op.run(monitor);
						} catch (InterruptedException e) {
							cancelled = true;
							monitor.done();
						} catch (Exception ex){
							// A failure here shows the error dialog; only an InterruptedException
							// suppresses every dialog.
							operationResult =false;							
							
							TeamzUIPlugin.log(ex);
						}						
						}});
			} catch (InvocationTargetException e1) {
				// Failures of the busy-cursor call itself are only logged, leaving cancelled as it
				// was.
				TeamzUIPlugin.log(e1);
			} catch (InterruptedException e1) {
				TeamzUIPlugin.log(e1);
			}						
			
			if (!cancelled)	{
				// Both the absence of exceptions and the operation's own run result must hold for
				// the success dialog.
				if(operationResult && op.getRunResult()){
					MessageDialog.openInformation(
							Display.getDefault().getActiveShell(),
						Messages.ShareMembersAsZFilesWizard_Dialog_Success,
						Messages.ShareMembersAsZFilesWizard_Dialog_Success_Message);
				}else{
						MessageDialog.openError(Display.getDefault().getActiveShell(),
							Messages.ShareMembersAsZFilesWizard_Dialog_Error,
							Messages.ShareMembersAsZFilesWizard_Dialog_Error_Message);
				}
			}
		}			
	}
	
	
	/**
	 * Nothing to set up; the view is not kept.
	 */
	public void init(IViewPart view) {
	}
}
