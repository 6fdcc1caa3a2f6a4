/*
 * The workbench calls selectionChanged and setActivePart to record the latest structured selection
 * and part. The instance run then hands the first selected element, when it is a search engine, to
 * the static run, which other code can also call with its own page. The static run takes the
 * engine's repository from its origin and fetches the complete project area before building the
 * editor input.
 */
package com.ibm.teamz.supa.admin.internal.ui.actions;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;
import com.ibm.teamz.supa.admin.internal.ui.editors.searchengine.SearchEngineEditorInput;
import com.ibm.teamz.supa.admin.internal.ui.utils.ISearchAdminUIConstants;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionDelegate;

/**
 * Opens the selected search engine in the search engine editor.
 */
public class EditSearchEngineActionDelegate extends ActionDelegate implements IObjectActionDelegate {

	private IStructuredSelection fSelection;
	private IWorkbenchPart fTargetPart;

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// Any other kind of selection is ignored, so the previously recorded structured selection
		// stays in use.
		if (selection instanceof IStructuredSelection) {
			fSelection = (IStructuredSelection) selection;
		}
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		fTargetPart = targetPart;
	}

	/** Opens the first element of the selection when it is a search engine. */
	@Override
	public void run(IAction action) {
		// The page comes from the part recorded by setActivePart.
		if (fSelection != null && fSelection.getFirstElement() instanceof ISearchEngine) {
			run((ISearchEngine) fSelection.getFirstElement(), fTargetPart.getSite().getPage());
		}
	}

	/**
	 * Opens the engine, with its project area, in the search engine editor of the page. A failure
	 * is logged, not shown.
	 */
	public static void run(ISearchEngine searchEngine, IWorkbenchPage workbenchPage) {
		// The engine item's origin is taken to be the repository it was fetched from.
		ITeamRepository teamRepository = (ITeamRepository) searchEngine.getOrigin();
		try {
			// This fetch runs on the calling thread with flags 0 and no progress monitor; if it
			// throws, no editor is opened.
			IProjectArea projectArea = (IProjectArea) teamRepository.itemManager().fetchCompleteItem(searchEngine.getProjectArea(), 0, null);
			workbenchPage.openEditor(new SearchEngineEditorInput(searchEngine, teamRepository, projectArea),
					ISearchAdminUIConstants.ID_SEARCH_ENGINE_EDITOR);
		} catch (TeamRepositoryException e) {
			SearchAdminUIPlugin.log(e);
		} catch (PartInitException e) {
			SearchAdminUIPlugin.log(e);
		}
	}
}
