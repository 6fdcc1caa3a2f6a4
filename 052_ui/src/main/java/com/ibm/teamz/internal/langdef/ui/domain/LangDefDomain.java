/*
 * Plugs the language definition tree into the team navigator as a domain. It lazily creates one
 * content provider, one label provider and one sorter, and reports itself as the tree root. The
 * viewer asks the content provider for children and orders them with the nested sorter. Open,
 * refresh and context-menu requests come back here: open goes to the node itself, refresh goes to
 * the content provider's fetch jobs, and the menu goes to an action helper. Only project area
 * categories are accepted, and disposing drops the content provider so a later request builds a
 * fresh one.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.process.rcp.ui.teamnavigator.Category;
import com.ibm.team.process.rcp.ui.teamnavigator.Domain;
import com.ibm.team.process.rcp.ui.teamnavigator.IProjectAreaEditorCategory;
import com.ibm.team.process.rcp.ui.teamnavigator.ProjectAreaCategory;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreePathContentProvider;
import org.eclipse.jface.viewers.ITreePathLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.progress.PendingUpdateAdapter;

/**
 * The Language Definitions domain
 */
public class LangDefDomain extends Domain {

	/**
	 * Created on first use by getContentProvider and set back to null by dispose; refresh casts it
	 * back to LangDefDomainContentProvider when it schedules its fetch jobs.
	 */
	protected LangDefDomainContentProvider fContentProvider;
	private LangDefDomainLabelProvider fLabelProvider;
	private ViewerSorter fViewerSorter;
	
	public LangDefDomain() {
		super();
	}
	
	@Override
	public ITreePathContentProvider getContentProvider() {
		if (fContentProvider == null) {
			fContentProvider = new LangDefDomainContentProvider(this);
		}
		return fContentProvider;
	}

	@Override
	public ViewerSorter getSorter() {
		if (fViewerSorter == null) {
			fViewerSorter = new LangDefDomainViewerSorter();
		}
		return fViewerSorter;
	}

	/**
	 * Orders siblings by type first and by label second: pending placeholders at the top, the
	 * Translators node ahead of language definitions, then definitions and translators each sorted
	 * by label. For example, a TranslatorsNode compared with a LanguageDefinitionNode yields -1,
	 * so it sorts first. Any pair of types not listed here compares as 0 and keeps the order the
	 * content provider gave.
	 */
	public static class LangDefDomainViewerSorter extends ViewerSorter {
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			if (e1 instanceof PendingUpdateAdapter && e2 instanceof PendingUpdateAdapter) {
				// Both pending update nodes
				return 0;
			} else if (e1 instanceof PendingUpdateAdapter) {
				// e1 is a pending update node, keep it first
				return -1;
			} else if (e2 instanceof PendingUpdateAdapter) {
				// e2 is a pending update node, keep it first
				return 1;
			} else if (e1 instanceof LanguageDefinitionNode && e2 instanceof TranslatorsNode) {
				// Put the Translators node above the Language Definitions
				return 1;
			} else if (e1 instanceof TranslatorsNode && e2 instanceof LanguageDefinitionNode) {
				// Put the Translators node above the Language Definitions
				return -1;
			} else if (e1 instanceof LanguageDefinitionNode && e2 instanceof LanguageDefinitionNode) {
				// Sort Language Definitions by name
				LanguageDefinitionNode c1 = (LanguageDefinitionNode) e1;
				LanguageDefinitionNode c2 = (LanguageDefinitionNode) e2;
				// String.compareTo is case-sensitive, so a label starting with an uppercase letter
				// sorts before one starting with a lowercase letter.
				return c1.getLabel().compareTo(c2.getLabel());
			} else if (e1 instanceof TranslatorNode && e2 instanceof TranslatorNode) {
				// Sort Translators by name
				TranslatorNode c1 = (TranslatorNode) e1;
				TranslatorNode c2 = (TranslatorNode) e2;
				return c1.getLabel().compareTo(c2.getLabel());
			}

			// otherwise treat the elements as equal
			return 0;
		}
	}

	@Override
	public boolean contains(Object element) {
		return element instanceof LanguageDefinitionNode 
			|| element instanceof AbstractLanguageDefinitionItemFolderNode;
	}

	@Override
	public ITreePathLabelProvider getLabelProvider() {
		if (fLabelProvider == null) {
			fLabelProvider = new LangDefDomainLabelProvider();
		}
		return fLabelProvider;
	}

	@Override
	public Object getRoot() {
		return this;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.team.process.rcp.ui.teamnavigator.Domain#supportsCategory(com.ibm.team.process.rcp.ui.teamnavigator.Category)
	 */
	@Override
	public boolean supportsCategory(Category category) {
		return category instanceof ProjectAreaCategory
			|| category instanceof IProjectAreaEditorCategory;
	}
	
	/*
	 * This implementation opens the editor for the language definition or translator node.
	 * (non-Javadoc)
	 * @see com.ibm.team.process.rcp.ui.teamnavigator.Domain#open(org.eclipse.ui.IWorkbenchPartSite, org.eclipse.jface.viewers.IStructuredSelection)
	 */
	@Override
	public boolean open(IWorkbenchPartSite site, IStructuredSelection selection) {
		// Only a single selected element can open; zero or several elements, or any other node
		// type, return false so the request is not treated as handled.
		if (selection.size() != 1) {
			return false;
		}
		Object selected = selection.getFirstElement();
		if (selected instanceof LanguageDefinitionNode) {
			LanguageDefinitionNode selectedNode = (LanguageDefinitionNode) selected;
			selectedNode.open(site);
			return true;
		} else if (selected instanceof TranslatorNode) {
			TranslatorNode selectedNode = (TranslatorNode) selected;
			selectedNode.open(site);
			return true;
		}
		
		return false;
	}

	/*
	 * On refresh, reload the changed elements.
	 * (non-Javadoc)
	 * @see com.ibm.team.process.rcp.ui.teamnavigator.Domain#refresh(java.lang.Object)
	 */
	@Override
	public boolean refresh(final Object element) {
		if (element instanceof LanguageDefinitionNode) {
			LanguageDefinitionNode category = (LanguageDefinitionNode) element;
			// Returns true as soon as the fetch job is scheduled, and the node is reloaded and
			// redrawn later by that job. Going through getContentProvider creates the provider if
			// it does not exist yet.
			return ((LangDefDomainContentProvider) getContentProvider()).fetchAndUpdate(category);
		} else if (element instanceof TranslatorNode) {
			TranslatorNode category = (TranslatorNode) element;
			return ((LangDefDomainContentProvider) getContentProvider()).fetchAndUpdate(category);
		} else {
			return super.refresh(element);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.process.rcp.ui.teamnavigator.Domain#contributeContextMenuActions(org.eclipse.jface.action.IMenuManager, org.eclipse.jface.viewers.IStructuredSelection)
	 */
	@Override
	public void contributeContextMenuActions(IMenuManager manager,IStructuredSelection selection) {
		if (selection.isEmpty()) {
			return;
		}
		// The helper's actions are added before super's, so they come first in the menu;
		// getWorkbenchPart() must be set by the time the menu is built.
		LangDefDomainActionHelper actionHelper = new LangDefDomainActionHelper(manager, selection, getWorkbenchPart().getSite());
		actionHelper.contributeActions();
		super.contributeContextMenuActions(manager, selection);
	}
	
	@Override
	public void dispose() {
		// Only the content provider is disposed, which unregisters its registry and repository
		// listeners; clearing the field makes the next getContentProvider call build and register
		// a new one.
		if (fContentProvider != null) {
			fContentProvider.dispose();
			fContentProvider = null;
		}
	}
	
}
