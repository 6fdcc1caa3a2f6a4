/*
 * Serves the team navigator's delete and open menu operations for selections of translator nodes.
 * Both operations run only when the selection is non-empty and holds nothing but translator nodes.
 * Delete collects the translators into one selection and passes it to a delete action delegate.
 * Open starts one editor for each selected node.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.process.rcp.ui.teamnavigator.IMenuOperationTarget;
import com.ibm.teamz.internal.langdef.ui.actions.DeleteTranslatorActionDelegate;
import com.ibm.teamz.internal.langdef.ui.actions.EditTranslatorActionDelegate;
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchSite;

public class TranslatorMenuOperationTarget implements IMenuOperationTarget {

    @Override
    public boolean canDoOperation(String actionId, IStructuredSelection selection) {
        // Only these two action ids are enabled; every other id returns false even for a selection
        // of translators.
        if(isSelectionOfTranslators(selection)){
            if(actionId.equals(IMenuOperationTarget.DELETE)){
                return true;
            }
            if(actionId.equals("jazz.open")){ //$NON-NLS-1$
                return true;
            }
        }
        return false;
    }

    @Override
    public void doOperation(String actionId, IWorkbenchSite site, IStructuredSelection selection) {
        if(isSelectionOfTranslators(selection)){
            if(actionId.equals(IMenuOperationTarget.DELETE)){
                deleteTranslators(selection);
            }
            else if(actionId.equals("jazz.open")){ //$NON-NLS-1$
                openTranslators(selection, site);
            }
        }
    }

    @Override
    public String getLabel(String actionId) {
        return null;
    }

    /**
     * Example: a selection with one translator node and one other element returns false, so both
     * operations are disabled.
     */
    private boolean isSelectionOfTranslators(IStructuredSelection selection) {
        if(selection.size() > 0) {
            Iterator iterator = selection.iterator();
            while (iterator.hasNext()) {
                Object object = iterator.next();
                if(!(object instanceof TranslatorNodeEE)) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }
    
    private void deleteTranslators(IStructuredSelection selection){
        List<ITranslator> translatorsToDelete = new ArrayList<ITranslator>();
        Iterator iterator = selection.iterator();
        while (iterator.hasNext()) {
            TranslatorNodeEE node = (TranslatorNodeEE) iterator.next();
            translatorsToDelete.add(node.getTranslator());
        }

        DeleteTranslatorActionDelegate delegate = getDeleteTranslatorAction();
        // The delegate gets the translators, not the tree nodes, and is run with no action object.
        delegate.selectionChanged(null, new StructuredSelection(translatorsToDelete));
        delegate.run(null);
        
    }
    
    private void openTranslators(IStructuredSelection selection, IWorkbenchSite site){
        Iterator iterator = selection.iterator();
        while (iterator.hasNext()) {
            // One editor is opened per selected node, so a selection of three nodes opens three
            // editors.
            TranslatorNodeEE node = (TranslatorNodeEE) iterator.next();
            ITranslator translator = node.getTranslator();
            EditTranslatorActionDelegate.run(translator, site.getPage());
        }
        
    }

    // Creates the delete action delegate; subclasses may override
	protected DeleteTranslatorActionDelegate getDeleteTranslatorAction() {
		return new DeleteTranslatorActionDelegate();
	}

}
