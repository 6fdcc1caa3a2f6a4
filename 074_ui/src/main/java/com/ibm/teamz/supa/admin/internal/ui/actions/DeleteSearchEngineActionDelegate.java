/*
 * Deletes the search engines held from the last selection, as a repository action.
 * selectionChanged refills a shared list under that list's own lock. getConfirmationMessage and
 * getJobLabel supply the texts for the confirmation and the job. performAction copies the list
 * under the same lock and deletes each engine through the admin client of that engine's
 * repository, giving one progress unit to each engine.
 */
package com.ibm.teamz.supa.admin.internal.ui.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.client.ClientFactory;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Deletes the selected search engines, once the user confirms, through the admin client of each
 * engine's repository.
 */
public class DeleteSearchEngineActionDelegate extends AbstractRepositoryActionDelegate implements IObjectActionDelegate {

	/**
	 * Shared by selectionChanged and performAction; each of them locks on this list itself before
	 * touching it.
	 */
	private final List<ISearchEngine> fSearchEngines = new ArrayList<ISearchEngine>();

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		// nothing
	}

	/** Keeps the search engines of the selection; other elements are ignored. */
	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		synchronized (fSearchEngines) {
			// Cleared first, so an empty or non-structured selection leaves nothing to delete.
			fSearchEngines.clear();
			if (selection instanceof IStructuredSelection) {
				for (Object element : ((IStructuredSelection) selection).toList()) {
					if (element instanceof ISearchEngine) {
						fSearchEngines.add((ISearchEngine) element);
					}
				}
			}
		}
	}

	/** Names the engines to delete, e.g. "engine1, engine2". */
	@Override
	protected String getConfirmationMessage() {
		StringBuilder ids = new StringBuilder();
		for (ISearchEngine searchEngine : fSearchEngines) {
			// The separator goes in only once the builder holds text, so there is no leading
			// comma; a single engine gives just its id.
			ids.append(ids.length() == 0 ? "" : ", ").append(searchEngine.getId()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return NLS.bind(Messages.DeleteSearchEngineActionDelegate_QUESTION_MSG_PROCEED_WITH_ENGINE_REMOVAL, ids);
	}

	@Override
	protected String getJobLabel() {
		return Messages.DeleteSearchEngineActionDelegate_DELETE_SEARCH_ENGINES;
	}

	/** An engine already deleted counts as done; any other failure stops the deletes. */
	@Override
	protected void performAction(IProgressMonitor progressMonitor) throws TeamRepositoryException {
		final List<ISearchEngine> searchEngines;
		synchronized (fSearchEngines) {
			// The deletes run on a snapshot, so a selection change while they run does not alter
			// the loop.
			searchEngines = new ArrayList<ISearchEngine>(fSearchEngines);
		}
		// One work unit per engine; each delete gets a SubProgressMonitor worth one unit.
		progressMonitor.beginTask(Messages.DeleteSearchEngineActionDelegate_DELETE_SEARCH_ENGINES, searchEngines.size());
		try {
			for (ISearchEngine searchEngine : searchEngines) {
				try {
					// Each engine's origin is cast to its repository, so engines from different
					// repositories are deleted through their own clients.
					ClientFactory.getSearchAdminClient((ITeamRepository) searchEngine.getOrigin()).delete(searchEngine,
							new SubProgressMonitor(progressMonitor, 1));
				} catch (ItemNotFoundException e) {
					// already deleted
				}
			}
		} finally {
			// Runs even when a delete throws, so the task is ended in every case.
			progressMonitor.done();
		}
	}
}
