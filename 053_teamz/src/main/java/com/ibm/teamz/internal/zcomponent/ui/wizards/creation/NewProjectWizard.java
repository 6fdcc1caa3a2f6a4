/*
 * Creates a project from a one-page workbench wizard, using the page's project name and
 * sample-build-file checkbox when Finish is pressed. addPages must run before performFinish, which
 * reads the page field. Creation runs through the wizard container, and any failure is shown in an
 * error dialog.
 */
package com.ibm.teamz.internal.zcomponent.ui.wizards.creation;

import com.ibm.teamz.client.ZComponentFactory;
import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;
import com.ibm.teamz.zcomponent.ui.Activator;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class NewProjectWizard extends Wizard implements IWorkbenchWizard {

	private NewProjectFirstPage fFirstPage;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish() {

		// Any creation failure is wrapped in InvocationTargetException, so the catch below can
		// unwrap it to get the underlying message.
		IRunnableWithProgress op = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				try {
					ZComponentFactory.createZComponentProject(fFirstPage.getProjectName(), null,
							fFirstPage.getSampleBuildFileButton().getSelection(), monitor);
				} catch (Exception ex) {
					throw new InvocationTargetException(ex);
				}
			}
		};
		try {
			// Passing false for fork runs the operation on the calling UI thread, so the page's
			// checkbox can be read there. The second false makes it non-cancelable.
			getContainer().run(false, false, op);
		} catch (InvocationTargetException ite) {
			String message = ite.getTargetException().getMessage();
			openErrorDialog(new Status(IStatus.ERROR, Activator.getUniqueIdentifier(), message));
		} catch (Exception ex) {
			String message = ex.getMessage();
			openErrorDialog(new Status(IStatus.ERROR, Activator.getUniqueIdentifier(), message));
		}

		// Returns true even after a failure, so the wizard closes once the error dialog has been
		// shown.
		return true;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#canFinish()
	 */
	public boolean canFinish() {
		return super.canFinish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() {
		super.addPages();
		// performFinish dereferences this field, so it stays null until the pages are added.
		fFirstPage = new NewProjectFirstPage(Messages.BUILDZ_PROJECT_WIZARD_LABEL);
		fFirstPage.setTitle(Messages.BUILDZ_PROJECT_WIZARD_LABEL);
		fFirstPage.setDescription(Messages.BUILDZ_PROJECT_WIZARD_DESCRIPTION);
		addPage(fFirstPage);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench,
	 *      org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle(Messages.BUILDZ_PROJECT_WIZARD_NEW_PROJECT_LABEL);
		ImageDescriptor desc = AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.teamz.zcomponent.ui", //$NON-NLS-1$
				"icons/wizban/zcompban_wiz.gif"); //$NON-NLS-1$
		setDefaultPageImageDescriptor(desc);
	}

	/**
	 * Displays an error dialog for the specified status.
	 * 
	 * @param errorStatus
	 *            the status to display
	 */
	private void openErrorDialog(IStatus errorStatus) {
		final String errorTitleMessage = Messages.BUILDZ_PROJECT_WIZARD_GENERAL_ERROR;

		// With a null parent the dialog has no owning shell. The mask lets it show warning, error
		// and info statuses, though callers here pass only errors.
		final ErrorDialog dialog = new ErrorDialog(null, errorTitleMessage, null, errorStatus, IStatus.WARNING
				| IStatus.ERROR | IStatus.INFO);
		dialog.setBlockOnOpen(true);

		// getCurrent returns null off the UI thread, so the dialog is queued on the default
		// display, and this method then returns before the dialog opens.
		if (Display.getCurrent() == null) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					dialog.open();
				}
			});
		} else {
			dialog.open();
		}
	}
}
