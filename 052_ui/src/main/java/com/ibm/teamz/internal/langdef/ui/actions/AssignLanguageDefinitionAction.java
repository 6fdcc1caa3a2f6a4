/*
 * Opens the assign language definition wizard for the workbench of the active part, gives it the
 * current selection, and shows it in a wizard dialog on the supplied shell.
 */
package com.ibm.teamz.internal.langdef.ui.actions;

import com.ibm.team.repository.rcp.ui.utils.AbstractActionDelegate;
import com.ibm.teamz.internal.langdef.ui.wizards.AssignLanguageDefinitionWizard;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;

public class AssignLanguageDefinitionAction extends AbstractActionDelegate {
    public void run(Shell shell, IWorkbenchPage page, IStructuredSelection selection) {
        AssignLanguageDefinitionWizard wizard = new AssignLanguageDefinitionWizard(this.getPart().getSite().getWorkbenchWindow().getWorkbench());
        ProgressMonitorDialog monitor= new ProgressMonitorDialog(getPart().getSite().getShell());
        // The selection is set before the dialog is created and opened, so it is in place when the
        // wizard's pages are built.
        wizard.setSelection(selection);
        if (monitor.getReturnCode() == ProgressMonitorDialog.OK) {
            WizardDialog dialog = new WizardDialog (shell, wizard);
            dialog.create();
            dialog.open();
        }
    }
}
