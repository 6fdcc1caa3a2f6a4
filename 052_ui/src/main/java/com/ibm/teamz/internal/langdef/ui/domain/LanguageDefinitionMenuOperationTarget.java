/*
 * Lets the navigator's Delete and "jazz.open" menu commands act on a selection made entirely of
 * language definition nodes. Both canDoOperation and doOperation first require a nonempty
 * selection holding only LanguageDefinitionNodeEE elements; otherwise nothing is offered or done.
 * Delete gathers the selected definitions and hands them to one delete action delegate. Open
 * launches an editor for each selected definition on the site's page.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.process.rcp.ui.teamnavigator.IMenuOperationTarget;
import com.ibm.teamz.internal.langdef.ui.actions.DeleteLanguageDefinitionActionDelegate;
import com.ibm.teamz.internal.langdef.ui.actions.EditLanguageDefinitionActionDelegate;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchSite;

/**
 * Menu operation target for the {@link LanguageDefinitionNodeEE} nodes, allowing for us to provide
 * generic handlers for the 'Delete' and 'Open' menu options even when the selection contains multiple elements.
 */
public class LanguageDefinitionMenuOperationTarget implements IMenuOperationTarget {

	@Override
	public boolean canDoOperation(String actionId, IStructuredSelection selection) {
		// A mixed selection, such as one definition node plus a translator node, makes both
		// actions unavailable here.
		if (isSelectionOfLanguageDefinitions(selection)) {
			if (actionId.equals(IMenuOperationTarget.DELETE)) {
				return true;
			} else if (actionId.equals("jazz.open")) { //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}

	@Override
	public void doOperation(String actionId, IWorkbenchSite site, IStructuredSelection selection) {
		if (isSelectionOfLanguageDefinitions(selection)) {
			if (actionId.equals(IMenuOperationTarget.DELETE)) {
				deleteLanguageDefinitions(selection);
			} else if (actionId.equals("jazz.open")) { //$NON-NLS-1$
				openLanguageDefinitions(selection, site);
			}
		}
	}

	@Override
	public String getLabel(String actionId) {
		return null;
	}
	
	/**
	 * Returns false for an empty selection, and as soon as any element is not a
	 * LanguageDefinitionNodeEE.
	 */
	private boolean isSelectionOfLanguageDefinitions(IStructuredSelection selection) {
		if (selection.size() > 0) {
			for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
				Object object = iterator.next();
				if (!(object instanceof LanguageDefinitionNodeEE)) {
					return false;
				}
			}
			return true;
		} 
		return false;
	}
	
	/**
	 * The casts below rely on isSelectionOfLanguageDefinitions having passed first.
	 */
	private void deleteLanguageDefinitions(IStructuredSelection selection) {
		List<ILanguageDefinition> langDefsToDelete = new ArrayList<ILanguageDefinition>();
		for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
			LanguageDefinitionNodeEE node = (LanguageDefinitionNodeEE) iterator.next();
			langDefsToDelete.add(node.getLanguageDefinition());
		}
		DeleteLanguageDefinitionActionDelegate delegate = getDeleteLanguageDefinitionAction();
		// The delegate gets a selection of the definitions themselves, not of the nodes, with a
		// null action, and then runs once for the whole batch.
		delegate.selectionChanged(null, new StructuredSelection(langDefsToDelete));
		delegate.run(null);
	}
	
	private void openLanguageDefinitions(IStructuredSelection selection, IWorkbenchSite site) {
		for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
			LanguageDefinitionNodeEE node = (LanguageDefinitionNodeEE) iterator.next();
			EditLanguageDefinitionActionDelegate.run(node.getLanguageDefinition(), site.getPage());
		}
	}
	
	/**
	 * Protected factory that returns a new delegate on each call, so a subclass can supply a
	 * different delegate.
	 */
	protected DeleteLanguageDefinitionActionDelegate getDeleteLanguageDefinitionAction() {
		return new DeleteLanguageDefinitionActionDelegate();
	}

}
