/*
 * Opens the configuration selected in a SupaConfigurationView in the configuration editor, or
 * activates the editor already open for it. run looks up the search service and builds a
 * SupaEditorInput with the repository and the view's selection, reading the selection on the UI
 * thread. A user job then fetches the supported languages into that input. The done listener opens
 * and registers a new editor through Activator, or activates the registered one, and shows an
 * error dialog on failure. The fields repository, iei and supportedLanguages are overwritten on
 * each run.
 */
package com.ibm.teamz.supa.conf.ui.views.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.client.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.conf.ui.Activator;
import com.ibm.teamz.supa.conf.ui.editors.SupaConfigurationEditor;
import com.ibm.teamz.supa.conf.ui.editors.SupaEditorInput;
import com.ibm.teamz.supa.conf.ui.views.SupaConfigurationView;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

public class OpenConfigurationAction extends Action  {
	/**
	 * Rebuilt on each run with the configuration selected at the start; the job fills in the
	 * languages before opening.
	 */
	private SupaEditorInput iei;

	/**
	 * Reassigned from Activator at the start of each run.
	 */
	private ITeamRepository repository;
	/**
	 * Assigned on the job thread with the fetched list.
	 */
	private List<String> supportedLanguages;
	private SupaConfigurationView supaConfigurationView;

	/**
	 * The view supplies both the selected configuration and the shell for dialogs.
	 */
	public OpenConfigurationAction(SupaConfigurationView supaConfigurationView) {
		this.supaConfigurationView = supaConfigurationView;
	}

	/**
	 * Returns the innermost cause, stopping at a null cause or a self-reference, so the logged
	 * message comes from the root exception.
	 */
	private Throwable throwableToCause(Throwable t) {
		Throwable cause = t;
		while(cause.getCause()!=null && cause.getCause()!=cause) {
			cause = cause.getCause();
		}
		return cause;
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		repository = Activator.getRecentRetrievedConfReopsitory();
		try {
			RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
		} catch (TeamRepositoryException e1) {
			// a failed status refresh is ignored
		}
		final SupaClientService service = Activator.getClientServiceManager().getSearchService(repository);
		if(service==null) {
			// syncExec puts the dialog on the UI thread; if run is already on it, the runnable
			// runs at once.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					MessageDialog.openInformation(supaConfigurationView.getShell(), Messages.OpenConfigurationAction_AlertMsg_Title, 
							Messages.OpenConfigurationAction_AlertMsg_Service_is_not_available);
				}
			});
			return;
		}
		final SupaEditorInput input = new SupaEditorInput();
		iei = input;
		input.setTeamRepository(repository);
		// The selection is read once, before the job is scheduled, so later selection changes do
		// not affect this run.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				input.setConfiguration(supaConfigurationView.getSelectedConfiguration());
			}
		});

		Job j = new ExtendedJob(Messages.OpenConfigurationAction_Job_Opening_Configuration) {
			protected IStatus run(IProgressMonitor monitor) {
				try {
					// The job only fetches languages; any throwable cancels it after logging its
					// innermost cause.
					List<String> languages = service.getLanguagesSupported();
					supportedLanguages = languages;
					input.setSupportedLanguages(languages);
				} catch (Throwable e) {
					Throwable cause = throwableToCause(e);
					Activator.log(cause.getMessage(), cause);
					this.setErrorMsg(cause.getMessage());
					return Status.CANCEL_STATUS;
				}
				return Status.OK_STATUS;
			}
		};
		j.addJobChangeListener(new JobChangeAdapter() {
			public void done(IJobChangeEvent event) {
				// Built as " - (msg)" from the job's error message, or empty when there is none.
				String errorMsg = ""; //$NON-NLS-1$
				if (event.getJob() instanceof ExtendedJob) {
					errorMsg = ((ExtendedJob) event.getJob()).getErrorMsg();
					if(errorMsg!=null) {
						errorMsg = new StringBuilder()
						.append(" - (").append(errorMsg).append(")") //$NON-NLS-1$ //$NON-NLS-2$
						.toString();
					} else {
						errorMsg = ""; //$NON-NLS-1$
					}
				}
				if(event.getResult().isOK()) {
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							// The selection was read when the action started, so a selection
							// changed meanwhile does not change what gets opened.
							IConfiguration configuration = input.getConfiguration();
							try {
								IWorkbenchPage page = Activator.getSupaConfigurationView().getSite().getPage();
								SupaConfigurationEditor lastEditor = 
										(SupaConfigurationEditor)Activator.getEditorPart(configuration);
								// A registered editor is reused unless it is missing or disposed;
								// the cast requires the registered part to be a
								// SupaConfigurationEditor.
								if(lastEditor==null ||
										lastEditor.isDisposed()) {
									// The id must match the editor id registered in the plug-in.
									IEditorPart ed = page.openEditor(input, "com.ibm.teamz.supa.conf.ui.editors.SupaConfigurationEditor"); //$NON-NLS-1$
									// Registered so later opens find this editor instead of
									// opening another. A PartInitException skips this.
									Activator.addConfEditorEntry(configuration, ed);
								} else {
									page.activate(lastEditor);
								}
							} catch (PartInitException e) {
								Activator.log(e.getMessage(), e);
								// String.valueOf turns a null exception message into the text
								// "null".
								MessageDialog.openError(supaConfigurationView.getShell(), Messages.OpenConfigurationAction_ErrorMsg_Title, 
										String.valueOf(e.getMessage()));
							}
						}
					});
				} else {
					// Copied into a final local so the runnable can read it.
					final String finalErrorMsg = errorMsg; 
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							MessageDialog.openError(supaConfigurationView.getShell(), Messages.OpenConfigurationAction_ErrorMsg_Title, 
									new StringBuilder().append(Messages.OpenConfigurationAction_ErrorMsg_Service_error).append(finalErrorMsg) 
									.toString());
						}
					});

				}
			}
		});
		// Marked as a user job, so the workbench shows its progress to the user.
		j.setUser(true);
		j.setPriority(Job.INTERACTIVE);
		j.schedule();

	}
}
