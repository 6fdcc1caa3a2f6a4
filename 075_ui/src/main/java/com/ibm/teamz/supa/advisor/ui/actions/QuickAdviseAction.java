/*
 * Runs a quick work advisor search for work items selected in the workbench. The delegate keeps
 * the part and selection it is given, and enables itself only for a non-empty selection of work
 * item handles, none of which is a new item. On run it makes sure each item can be resolved, then
 * posts one UI runnable per cached item. Each runnable copies its item and repository into
 * instance fields and calls runQuickAdvise. That method reads the item's text and gets interesting
 * terms from the repository's search service in a background job, then executes the resulting
 * query or reports why it could not.
 */
package com.ibm.teamz.supa.advisor.ui.actions;

import com.ibm.team.foundation.rcp.ui.util.FoundationUIUtils;
import com.ibm.team.jface.util.UIUpdaterJob;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.LicenseNotGrantedException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.client.IAuditableClient;
import com.ibm.team.workitem.common.model.IComment;
import com.ibm.team.workitem.common.model.IComments;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.teamz.supa.advisor.ui.Activator;
import com.ibm.teamz.supa.advisor.ui.editors.actions.Messages;
import com.ibm.teamz.supa.advisor.ui.query.ExecuteAdviseQuery;
import com.ibm.teamz.supa.advisor.ui.query.PrepareAdviseQuery;
import com.ibm.teamz.supa.advisor.ui.query.Term;
import com.ibm.teamz.supa.advisor.ui.query.TermType;
import com.ibm.teamz.supa.advisor.ui.utils.DateUtils;
import com.ibm.teamz.supa.client.core.actions.CtxQuerySpec;
import com.ibm.teamz.supa.client.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.search.common.ui.common.AllLoadedComponentsUtils;
import com.ibm.teamz.supa.search.common.ui.common.CtxSearchQuery;
import com.ibm.teamz.supa.search.common.ui.querylang.SelectedSearchLanguage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
import org.eclipse.osgi.util.NLS;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Quick advise action for selected work items
 **/
public class QuickAdviseAction implements IObjectActionDelegate {

	/**
	 * Number of interesting terms requested from the search service for each work item.
	 */
	private static int amountOfTerms = 5;
	/**
	 * Last selection passed to selectionChanged; run casts it to IStructuredSelection and each
	 * element to IWorkItemHandle, relying on isEnabled having disabled the action otherwise.
	 */
	private ISelection fSelection;
	private IWorkbenchPart fWorkbenchPart;
	/**
	 * Work item and repository read by runQuickAdvise and the getItem helpers; they are
	 * overwritten by each posted runnable just before runQuickAdvise is called, so they hold the
	 * item currently being processed.
	 */
	private IWorkItem fWorkItem;
	private ITeamRepository associatedTeamRepository;

	/**
	 * Job whose run() either schedules itself or calls runInUI directly, depending on
	 * needsRunInBackground; the anonymous subclass in run(IAction) overrides that test.
	 */
	private static class InternalUIUpdaterJob extends UIUpdaterJob {
		InternalUIUpdaterJob(String name) {
			super(name);
		}

		@Override
		public boolean needsRunInBackground() {
			return true;
		}

		public void run() {
			if (needsRunInBackground()) {
				schedule();
			} else {
				runInUI(null);
			}
		}
	}

	/**
	 * @see IObjectActionDelegate#setActivePart(IAction, IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		fWorkbenchPart = targetPart;
	}

	public void selectionChanged(IAction action, ISelection selection) {
		fSelection = selection;
		if (action != null) {
			action.setEnabled(isEnabled(selection));
		}
	}

	/**
	 * Any element that is not a work item handle, or whose loaded full state is a new item,
	 * disables the action; handles without full state are accepted, and an empty selection returns
	 * false.
	 */
	private boolean isEnabled(ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			Iterator iterator = structuredSelection.iterator();
			while (iterator.hasNext()) {
				Object next = iterator.next();
				if (!(next instanceof IWorkItemHandle))
					return false;
				IWorkItemHandle handle = (IWorkItemHandle) next;
				if (handle.hasFullState()) {
					IWorkItem workitem = (IWorkItem) handle.getFullState();
					if (workitem.isNewItem()) {
						return false;
					}
				}
			}
			return !structuredSelection.isEmpty();
		}
		return false;
	}

	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {

		// needsRunInBackground decides whether the selected items must be resolved from the
		// repository first, runInBackground resolves them, and runInUI starts one advise run per
		// item found in the cache.
		InternalUIUpdaterJob job = new InternalUIUpdaterJob(Messages.QuickAdviseAction_Job_Name) {

			public boolean needsRunInBackground() {
				IStructuredSelection selection = (IStructuredSelection) fSelection;
				// Returns true as soon as one selected item is missing from the cache in the small
				// profile; only when every item is cached is runInUI called at once, skipping the
				// repository round trip.
				for (Iterator iter = selection.iterator(); iter.hasNext();) {
					IWorkItemHandle workItemHandle = (IWorkItemHandle) iter.next();
					ITeamRepository teamRepository = (ITeamRepository) workItemHandle.getOrigin();
					IAuditableClient auditableClient = (IAuditableClient) teamRepository
							.getClientLibrary(IAuditableClient.class);
					IWorkItem workItem = (IWorkItem) auditableClient.findCachedAuditable(workItemHandle,
							IWorkItem.SMALL_PROFILE);
					if (workItem == null) {
						return true;
					}
				}
				return false;
			}

			public IStatus runInBackground(IProgressMonitor monitor) {
				try {
					IStructuredSelection selection = (IStructuredSelection) fSelection;
					for (Iterator iter = selection.iterator(); iter.hasNext();) {
						IWorkItemHandle workItemHandle = (IWorkItemHandle) iter.next();
						ITeamRepository teamRepository = (ITeamRepository) workItemHandle.getOrigin();

						// The repository is validated before each item is resolved; a non-OK
						// status stops the loop and is returned as the job result.
						IStatus status = FoundationUIUtils.validateRepository(teamRepository, true, monitor);
						if (!status.isOK()) {
							return status;
						}

						IAuditableClient auditableClient = (IAuditableClient) teamRepository
								.getClientLibrary(IAuditableClient.class);
						IWorkItem wi = (IWorkItem) auditableClient.resolveAuditable(workItemHandle,
								IWorkItem.FULL_PROFILE, monitor);

						if (wi == null) {
							return null;
						}
					}
				} catch (TeamRepositoryException e) {
					// The innermost cause is logged and reported because the outer exception's
					// message may only wrap it.
					Throwable cause = throwableToCause(e);
					Activator.log(cause.getMessage(), cause);
					return new Status(IStatus.ERROR, Activator.PLUGIN_ID, cause.getMessage(), e);
				}
				return Status.OK_STATUS;
			}

			@Override
			public IStatus runInUI(IProgressMonitor monitor) {
				for (Iterator iterator = ((IStructuredSelection) fSelection).iterator(); iterator.hasNext();) {
					IWorkItemHandle workItemHandle = (IWorkItemHandle) iterator.next();
					ITeamRepository teamRepository = (ITeamRepository) workItemHandle.getOrigin();

					IAuditableClient auditableClient = (IAuditableClient) teamRepository
							.getClientLibrary(IAuditableClient.class);
					// Only items present in the cache are processed; an item not found here is
					// skipped without a message.
					IWorkItem wi = (IWorkItem) auditableClient.findCachedAuditable(workItemHandle,
							IWorkItem.SMALL_PROFILE);

					// The fields are set when the posted runnable runs, because runQuickAdvise reads
					// the work item and repository from them, not from parameters.
					if (wi != null) {
						final IWorkItem queuedWorkItem = wi;
						final ITeamRepository queuedRepository = teamRepository;
						Display.getDefault().asyncExec(new Runnable() {
							public void run() {
								fWorkItem = queuedWorkItem;
								associatedTeamRepository = queuedRepository;
								runQuickAdvise();
							}
						});
					}
				}
				return Status.OK_STATUS;
			}
		};
		// Dispatches to schedule() or runInUI(null) through the overridden needsRunInBackground.
		job.run();
	}

	/**
	 * Walks getCause() to the deepest throwable; the second check stops on an exception that names
	 * itself as its cause. An exception with no cause is returned as is.
	 */
	private Throwable throwableToCause(Throwable t) {
		Throwable cause = t;
		while (cause.getCause() != null && cause.getCause() != cause) {
			cause = cause.getCause();
		}
		return cause;
	}

	private String preProcess(String str) { // line breaks and tabs become spaces
		// For example "a\r\n\tb  c" becomes "a b c" after the second replace; a single leading or
		// trailing space may remain.
		String processed = str.replaceAll("[\r\n\t]", " ");
		// collapse runs of whitespace into a single space
		processed = processed.replaceAll("\\s+", " ");
		return processed;

	}

	private void runQuickAdvise() {

		// All item text is read here on the calling thread, while fWorkItem still holds this run's
		// item, and passed to the job as final locals.
		final IWorkbenchWindow window = fWorkbenchPart.getSite().getWorkbenchWindow();
		final String workItemSummary = preProcess(getItemSummary());
		final String workItemDescription = preProcess(getItemDescription());
		final String workItemID = getItemID();
		final String workItemType = getWorkItemType();
		final String workItemTags = preProcess(getItemTag());
		final String workItemDiscussion = preProcess(getItemDiscussion());
		// Each run keeps its own repository, maps and query, so the jobs of a multi-item selection
		// do not take each other's.
		final ITeamRepository repository = associatedTeamRepository;
		final AtomicReference<Map<String, String>> jobComponents = new AtomicReference<Map<String, String>>();
		final AtomicReference<Map<String, String>> jobRelevantComponents = new AtomicReference<Map<String, String>>();
		final AtomicReference<ISearchQuery> jobQuery = new AtomicReference<ISearchQuery>();
		// Background job that fills the three references above; the done listener reads them to
		// decide which dialog to show or whether to execute the query.
		Job job = new ExtendedJob(Messages.QuickAdviseAction_Job_Name) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				try {
					try {
						// A failure to refresh repository status is ignored so that the search
						// service lookup is still attempted.
						RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
					} catch (TeamRepositoryException e) {
					}
					SupaClientService service = Activator.getSearchServiceManager().getSearchService(
							repository);
					if (service == null) {
						setErrorMsg(Messages.QuickAdviseAction_ErrorMsg_Service_is_not_available);
						return Status.CANCEL_STATUS;
					}
					Map<String, String> componentsIdNameMap = service.getSearchableComponentsIdNameMap();
					// The component maps are stored before the empty checks, so that the listener
					// can tell an empty result, returned as OK, from a failure.
					jobComponents.set(componentsIdNameMap);
					if ((componentsIdNameMap == null) || (componentsIdNameMap.size() == 0)) {
						return Status.OK_STATUS;
					}

					Map<String, String> relevantComponentsIdNameMap = AllLoadedComponentsUtils
							.getAllRelevantLoadedComponentsIdsMap(componentsIdNameMap);
					jobRelevantComponents.set(relevantComponentsIdNameMap);

					if ((relevantComponentsIdNameMap == null) || (relevantComponentsIdNameMap.size() == 0)) {
						return Status.OK_STATUS;
					}

					// Summary is appended three times and tags twice, so their words occur more
					// often in the text sent for term extraction than description and discussion
					// words; for summary "disk full" and tag "io" the text starts "disk full disk
					// full disk full io io ".
					StringBuffer combinedText = new StringBuffer();
					combinedText.append(workItemSummary).append(" ");
					combinedText.append(workItemSummary).append(" ");
					combinedText.append(workItemSummary).append(" ");
					combinedText.append(workItemTags).append(" ");
					combinedText.append(workItemTags).append(" ");
					combinedText.append(workItemDescription).append(" ");
					combinedText.append(workItemDiscussion).append(" ");

					// The searchable ids are the keys of the relevant map; amountOfTerms, 5, is
					// passed as the number of terms to return.
					List<String> internalAllImportantTerms = Activator
							.getSearchServiceManager()
							.getSearchService(repository)
							.getInterestingTerms(relevantComponentsIdNameMap.keySet().toArray(new String[0]),
									combinedText.toString(), SelectedSearchLanguage.getSelectedSearchLanguageCode(),
									amountOfTerms);

					// Copies the relevant components into a new map for the query.
					Map<String, String> components = new HashMap<String, String>();
					for (Map.Entry<String, String> curEntry : relevantComponentsIdNameMap.entrySet()) {
						components.put(curEntry.getKey(), curEntry.getValue());
					}
					jobQuery.set(prepareQuickAdviseQuery(internalAllImportantTerms, components, workItemType,
							workItemID, workItemSummary, repository));

				} catch (Throwable e) {
					// Any throwable ends the job with CANCEL_STATUS, which the listener treats as
					// an error; a licence refusal is not logged because the listener shows its own
					// dialog for it.
					setError(e);
					setTerminatedWithErrors(true);
					Throwable cause = throwableToCause(e);
					String msg = cause.getMessage();

					if (!(throwableToCause(e) instanceof LicenseNotGrantedException)) {
						Activator.log(msg, cause);
					}

					setErrorMsg(msg);
					return Status.CANCEL_STATUS;
				}
				return Status.OK_STATUS;
			}
		};

		// Runs when the job finishes: a licence refusal shows an information dialog and returns;
		// otherwise an OK result leads to the no-components message or to query execution, and any
		// other result to an error dialog.
		job.addJobChangeListener(new JobChangeAdapter() {
			public void done(IJobChangeEvent event) {

				String errorMsg = "";

				Job eventJob = event.getJob();
				if (eventJob instanceof ExtendedJob) {

					ExtendedJob extendedJob = (ExtendedJob) event.getJob();

					if (extendedJob.isTerminatedWithErrors() && extendedJob.getError() != null) {

						if (throwableToCause(extendedJob.getError()) instanceof LicenseNotGrantedException) {
							Display.getDefault().syncExec(new Runnable() {
								public void run() {
									MessageDialog.openInformation(window.getShell(),
											Messages.QuickAdviseAction_LicenseNotGranted_TITLE,
											Messages.QuickAdviseAction_LicenseNotGranted_MSG);
								}
							});
							return;
						}
					}

					// A job error message is wrapped as " - (message)" and appended to the generic
					// service error text; without one nothing is appended.
					errorMsg = ((ExtendedJob) eventJob).getErrorMsg();
					if (errorMsg != null) {
						errorMsg = " - (" + errorMsg + ")";
					} else {
						errorMsg = "";
					}
				}

				Map<String, String> componentsIdNameMap = jobComponents.get();
				Map<String, String> relevantComponentsIdNameMap = jobRelevantComponents.get();
				final ISearchQuery searchQuery = jobQuery.get();
				if (event.getResult().isOK()) {
					// OK with an empty or missing map means the job stopped early because no
					// searchable or relevant component was loaded.
					if ((componentsIdNameMap == null) || (componentsIdNameMap.size() == 0)
							|| (relevantComponentsIdNameMap == null) || (relevantComponentsIdNameMap.size() == 0)) {
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								MessageDialog.openInformation(window.getShell(), Messages.QuickAdviseAction_AlertMsg_Title,
										Messages.QuickAdviseAction_AlertMsg_No_Loaded_Searchable_components);
							}
						});

					} else {
						// Query execution and dialogs run through syncExec because the listener is
						// called on the job's thread, not the UI thread.
						if (searchQuery != null) {
							Display.getDefault().syncExec(new Runnable() {
								public void run() {
									ExecuteAdviseQuery.execute(searchQuery);
								}
							});
						}
					}
				} else {
					final String finalErrorMsg = errorMsg;
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							MessageDialog.openError(window.getShell(), Messages.QuickAdviseAction_ErrorMsg_Title,
									Messages.QuickAdviseAction_ErrorMsg_Service_error + finalErrorMsg);
						}
					});
				}
			}
		});

		// Marked as a user job with interactive priority before scheduling.
		job.setUser(true);
		job.setPriority(Job.INTERACTIVE);
		job.schedule();

	}

	private ISearchQuery prepareQuickAdviseQuery(List<String> terms, Map<String, String> components,
			String workIteamType, String workItemID, String workItemSummary, ITeamRepository repository) {

		String summary = createShortentContent(workItemSummary);
		// Terms are lower-cased and kept in a set, so "Disk" and "disk" become one USER term.
		Set<Term> userTerms = new HashSet<Term>();
		for (String curTerm : terms) {
			userTerms.add(new Term(TermType.USER, curTerm.toLowerCase(), curTerm.toLowerCase()));
		}

		PrepareAdviseQuery queryString = new PrepareAdviseQuery(userTerms);
		String queryStr = queryString.getQueryStr();
		// The label takes five values in order: quick advise label, work item type, id, shortened
		// summary and current timestamp.
		String queryLabel = NLS.bind(Messages.QuickAdviseAction_WORK_ADVISOR_RESULTS_QUERY_LABEL, new Object[] {
				Messages.QuickAdviseAction_QUICK_ADVISE_LABEL, workIteamType, workItemID, summary,
				DateUtils.currentTimeStamp() });
		// The query spec gets the terms query string, the copied component map and the selected
		// search language.
		CtxQuerySpec query = new CtxQuerySpec(queryStr, components, "WorkAdvisor",
				"WorkAdvisor", repository, null,
				SelectedSearchLanguage.getSelectedSearchLanguageCode());

		return new CtxSearchQuery(Messages.QuickAdviseAction_WORK_ADVISOR_QUERY_LABEL,
				Activator.getSearchServiceManager(), query, queryLabel, false, false, false, false, "");
	}

	private String createShortentContent(String summary) {
		String shortSummary = summary;

		// Summaries over 20 characters keep their first and last 10 around "..."; a 25-character
		// summary becomes 23 characters, a 20-character one is kept whole.
		if (shortSummary.length() > 20) {
			shortSummary = shortSummary.substring(0, 10) + "..."
					+ shortSummary.substring(shortSummary.length() - 10, shortSummary.length());
		}
		return shortSummary;
	}

	private String getItemTag() {
		// Tags are joined with single spaces; the trim drops the leading space added before the
		// first tag, and null or empty tags give "".
		List<String> tags = fWorkItem.getTags2();
		String tagsAsString = "";
		if (tags != null) {
			for (String curTag : tags) {
				tagsAsString += " " + curTag;
			}
		}
		tagsAsString = tagsAsString.trim();
		return tagsAsString;
	}

	private String getItemSummary() {
		return fWorkItem.getHTMLSummary().getPlainText();
	}

	private String getItemDescription() {
		return fWorkItem.getHTMLDescription().getPlainText();
	}

	private String getWorkItemType() {
		String workItemType = fWorkItem.getWorkItemType();
		if ((workItemType != null) && (workItemType.trim().length() > 0)) {
			// Only the first character is upper-cased, so "defect" becomes "Defect"; a null or
			// blank type gives "".
			return workItemType.toUpperCase().substring(0, 1).concat(workItemType.substring(1));
		} else {
			return "";
		}
	}

	private String getItemID() {
		return Integer.valueOf(fWorkItem.getId()).toString();
	}

	private String getItemDiscussion() {
		StringBuffer itemDiscussion = new StringBuffer();
		IComments discussion = fWorkItem.getComments();
		IComment[] comments = discussion.getContents();
		// Plain text of every comment, in the order getContents returns them, each followed by a
		// space; the trailing space is trimmed.
		for (IComment curComment : comments) {
			itemDiscussion.append(curComment.getHTMLContent().getPlainText()).append(" ");
		}

		return itemDiscussion.toString().trim();
	}
}
