/*
 * Opens the configuration picked from a pop-up menu in the configuration editor, or activates the
 * editor already open for it. The workbench supplies the part and selection through setActivePart
 * and selectionChanged, and run takes the first selected element. A user job fetches the supported
 * languages into an AtomicReference. The done listener fills a per-run SupaEditorInput on the UI
 * thread, then opens and registers a new editor through Activator, or activates the registered
 * one. Failures show an error dialog on the part's shell.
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
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;

public class OpenConfigurationPopUpAction implements IObjectActionDelegate {

	// /////////////////////////////////////////////////////////////////////////
	// Attributes
	// /////////////////////////////////////////////////////////////////////////

	private SupaEditorInput iei;
	private ISelection fSelection;
	/**
	 * Reassigned from Activator at the start of each run.
	 */
	private ITeamRepository repository;
	/**
	 * Assigned on the job thread with the fetched list.
	 */
	private List<String> supportedLanguages;
	/**
	 * Set by setActivePart and used as the shell for every dialog.
	 */
	private IWorkbenchPart fWorkbenchPart;

	// /////////////////////////////////////////////////////////////////////////
	// IObjectActionDelegate implementation:
	// /////////////////////////////////////////////////////////////////////////


	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		fWorkbenchPart = targetPart;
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


	public void run(IAction action) {
		// retrieving the configuration which needs to be opened
		IStructuredSelection sselection = ((IStructuredSelection) fSelection);
		// Only the first element is used; the cast requires fSelection to be a structured
		// selection.
		Object element =  sselection.getFirstElement();

		// Anything other than a configuration, including the null from an empty selection, ends
		// the action without a message.
		if (!(element instanceof IConfiguration)) {
			return;
		}


		repository = Activator.getRecentRetrievedConfReopsitory();

		try {
			// A failed status refresh still lets the service lookup go ahead.
			RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
		} catch (TeamRepositoryException e1) {
			// a failed status refresh is ignored
		}
		final SupaClientService service = Activator.getClientServiceManager().getSearchService(repository);
		if(service == null) {
			// Without a search service the user is told and no job is scheduled.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					MessageDialog.openInformation(fWorkbenchPart.getSite().getShell(), Messages.OpenConfigurationPopUpAction_AlertMsg_Title, 
							Messages.OpenConfigurationPopUpAction_AlertMsg_service_is_not_available);							
				}
			});
			return;	
		} 
		// The editor input and the fetched languages are held per run, so the listener reads
		// only what this run produced.
		final SupaEditorInput iei= new SupaEditorInput();
		// The AtomicReference carries the list from the job thread to the done listener.
		final AtomicReference<List<String>> languages = new AtomicReference<List<String>>();
		iei.setTeamRepository(repository);
		Job j = new ExtendedJob(Messages.OpenConfigurationPopUpAction_Job_opening_configuration) {
			protected IStatus run(IProgressMonitor monitor) 
			{
				try {
					// Any throwable here cancels the job after its innermost cause is logged.
					languages.set(service.getLanguagesSupported());
					supportedLanguages = languages.get();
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
				// Only on success is the input filled with the languages and with the element
				// captured at the start of run.
				if(event.getResult().isOK()) {
					Display.getDefault().syncExec(new Runnable() {
						public void run() {


							iei.setSupportedLanguages(languages.get());
							iei.setConfiguration((IConfiguration)element);
							try {
								IWorkbenchPage page = Activator.getSupaConfigurationView().getSite().getPage();

								SupaConfigurationEditor lastEditor = 
										(SupaConfigurationEditor)Activator.getEditorPart(iei.getConfiguration());
								// A registered editor is reused unless it is missing or disposed;
								// the cast requires it to be a SupaConfigurationEditor.
								if(lastEditor==null ||
										lastEditor.isDisposed()) {
									// If opening fails with PartInitException, no editor entry is
									// registered.
									IEditorPart ed = page.openEditor(iei, "com.ibm.teamz.supa.conf.ui.editors.SupaConfigurationEditor"); //$NON-NLS-1$
									Activator.addConfEditorEntry(iei.getConfiguration(), ed);
								} else {
									page.activate(lastEditor);
								}
							} catch (PartInitException e) {
								Activator.log(e.getMessage(), e);
								// String.valueOf turns a null exception message into the text
								// "null".
								MessageDialog.openError(fWorkbenchPart.getSite().getShell(), Messages.OpenConfigurationPopUpAction_ErrorMsg_Title, 
										String.valueOf(e.getMessage()));
							}
						}
					});
				} else {
					// The error text is copied into a final local so the runnable can read it; it
					// is " - (msg)" or empty.
					final String finalErrorMsg = errorMsg; 
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							MessageDialog.openError(fWorkbenchPart.getSite().getShell(), Messages.OpenConfigurationPopUpAction_ErrorMsg_Title, 
									new StringBuilder().append(Messages.OpenConfigurationPopUpAction_ErrorMsg_service_error).append(finalErrorMsg) 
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

	/**
	 * Stores the selection that run reads later.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		fSelection = selection;
	}
}
