/*
 * Migrates the metadata of the projects selected in the workbench. After the user confirms, a
 * gather operation fills a shared ProjectMetadataModel from the selection, and, if it found any
 * project-to-component pairs, a convert operation migrates them under a busy cursor. The delegate
 * callbacks deliver the selection and part, and the fields keep them for run. On failure or
 * cancel, a discard operation whose dilemma handlers are the nested classes discards the change
 * sets recorded in the model. Otherwise a result dialog reports either success or that no project
 * needed migrating.
 */
package com.ibm.teamz.migration.actions;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.operations.DiscardDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IDiscardOperation;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.OutOfSyncDilemmaHandler;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.migration.MigrationUIPlugin;
import com.ibm.teamz.migration.models.ProjectMetadataModel;
import com.ibm.teamz.migration.nls.Messages;
import com.ibm.teamz.migration.operations.ConvertMetadataOperation;
import com.ibm.teamz.migration.operations.GatherMetaDataOperation;
import com.ibm.teamz.migration.ui.AdvancedMessageDialog;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/*
 * Action that migrates the metadata of the selected projects.
 */

public class MigrateAction implements IObjectActionDelegate {

	IWorkbenchPart part;
	IAction action;
	ISelection selection;
	/**
	 * One model object serves every run of this action, so values set by an earlier run stay until
	 * the operations overwrite them.
	 */
	ProjectMetadataModel model = new ProjectMetadataModel();
	/**
	 * The runnable writes this and the code after busyCursorWhile reads it; it becomes true only
	 * when conversion finishes without a cancel.
	 */
	boolean migrated = false;

	/**
	 * Supplies the out-of-sync handler that the discard operation uses when the action is
	 * cancelled or fails.
	 */
	public class DiscardzDilemmaHandler extends DiscardDilemmaHandler {
		@Override
		public OutOfSyncDilemmaHandler getOutOfSyncDilemmaHandler() {
			return new OutOfSynczDilemmaHandler();
		}
	}

	/**
	 * Answers every out-of-sync check with 0, regardless of the shares passed in.
	 */
	public class OutOfSynczDilemmaHandler extends OutOfSyncDilemmaHandler {

		@Override
		public int outOfSync(Collection<IShareOutOfSync> sharesOutOfSync) {
			return 0;
		}
	}

	@Override
	public void run(IAction action) {

		Shell shell = PlatformUI.getWorkbench().getDisplay().getActiveShell();
		String title = Messages.ConfirmDialog_Title;
		String message = Messages.ConfirmDialog_Message;
		boolean result = AdvancedMessageDialog.openConfirm(shell, title,
				message);

		if (result) {
			// Reset on each run so that a result left from an earlier run cannot select the
			// success dialog.
			migrated = false;
			IWorkbench wb = PlatformUI.getWorkbench();
			IProgressService ps = wb.getProgressService();

			try {
				ps.busyCursorWhile(new IRunnableWithProgress() {
					public void run(IProgressMonitor monitor)
							throws java.lang.reflect.InvocationTargetException,
							OperationCanceledException {
						// The cast requires the last selection to be an IStructuredSelection; any
						// other kind raises ClassCastException here.
						GatherMetaDataOperation gatherMetaDataOperation = new GatherMetaDataOperation(
								model, (IStructuredSelection) selection);
						gatherMetaDataOperation.run(monitor);

						// With no project-to-component pairs the convert step is skipped and
						// migrated stays false, which leads to the no-projects message below.
						if (!model.getProjectToComponentMap().keySet()
								.isEmpty()) {
							ConvertMetadataOperation convertMetaDataOperation = new ConvertMetadataOperation(
									model);
							convertMetaDataOperation.run(monitor);
							// A cancel during conversion becomes OperationCanceledException, which
							// the progress service reports as InterruptedException, so migrated is
							// never set.
							if (monitor.isCanceled()) {
								throw new OperationCanceledException();
							}
							monitor.done();
							migrated = true;
						}
					}
				});

			} catch (InvocationTargetException e) {
				// The failure is logged, the change sets recorded so far are discarded as on a
				// cancel, and the user is told; no result dialog follows.
				MigrationUIPlugin.log(e);
				IDiscardOperation discardOp = IOperationFactory.instance.getDiscardOperation(new DiscardzDilemmaHandler());
				discardOp.discard(model.getWsConnection(), model.getComponentToChangeSetMap().values());
				try {
					discardOp.run(new NullProgressMonitor());
				} catch (TeamRepositoryException e1) {
					MigrationUIPlugin.log(e1);
				}
				MessageDialog.openError(shell, Messages.ResultsDialog_Title, Messages.CancelDialog_Message);
				return;
			} catch (InterruptedException e) {
				// On the cancel path the change sets recorded in the model are discarded, and the
				// action returns without showing any dialog.
				IDiscardOperation discardOp = IOperationFactory.instance
						.getDiscardOperation(new DiscardzDilemmaHandler() {
						});
				discardOp.discard(model.getWsConnection(), model
						.getComponentToChangeSetMap().values());
				try {
					discardOp.run(new NullProgressMonitor());
				} catch (FileSystemException e1) {
					MigrationUIPlugin.log(e1);
				} catch (TeamRepositoryException e1) {
					MigrationUIPlugin.log(e1);
				}
				return;
			}

			if (migrated) {
				String dialogTitle = Messages.ResultsDialog_Title;
				String dialogDescription = Messages.ResultsDialog_Successful;

				AdvancedMessageDialog dialog = new AdvancedMessageDialog(shell,
						dialogTitle, null, dialogDescription,
						MessageDialog.INFORMATION,
						new String[] { Messages.ResultsDialog_Confirm }, 0);
				dialog.setModel(model);

				dialog.open();
			} else {
				String dialogTitle = Messages.ResultsDialog_Title;
				String dialogMessage = Messages.ResultsDialog_NoProjectsToMigrate;
				MessageDialog.openInformation(shell, dialogTitle,
						dialogMessage);
			}
		}
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// Only the latest selection is kept; run reads it when the action fires.
		this.action = action;
		this.selection = selection;
	}

	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		this.action = action;
		this.part = targetPart;
	}
}
