/*
 * Answers navigator menu operations for selections made only of data set definition nodes. Only
 * the delete and "jazz.open" operations are handled. canDoOperation and doOperation both apply the
 * same selection check, so empty or mixed selections are neither offered nor acted on. Delete
 * collects the definitions and passes them to a delete action delegate. Open runs the edit
 * delegate once per node on the site's page.
 */
package com.ibm.teamz.internal.dsdef.ui.domain;

import com.ibm.team.process.rcp.ui.teamnavigator.IMenuOperationTarget;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.actions.DeleteDataSetDefinitionActionDelegate;
import com.ibm.teamz.internal.dsdef.ui.actions.EditDataSetDefinitionActionDelegate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchSite;

public class DataSetDefinitionMenuOperationTarget implements IMenuOperationTarget {

    public DataSetDefinitionMenuOperationTarget() {
    }

    /**
     * Returns true only when the selection check passes and the id is delete or "jazz.open". For
     * example, two definition nodes with "jazz.open" gives true, while the same selection with any
     * other id gives false.
     */
    public boolean canDoOperation(String aOperationId, IStructuredSelection fullSelection) {
        if (isSelectionOfDataSetDefinitions(fullSelection)) {
            if (aOperationId.equals(IMenuOperationTarget.DELETE)) {
                return true;
            } else if (aOperationId.equals("jazz.open")) { //$NON-NLS-1$
                return true;
            }
        }

        return false;
    }

    public void doOperation(String aOperationId, IWorkbenchSite aWorkbenchSite, IStructuredSelection fullSelection) {
        if (isSelectionOfDataSetDefinitions(fullSelection)) {
            if (aOperationId.equals(IMenuOperationTarget.DELETE)) {
                deleteDataSetDefinitions(fullSelection);
            } else if (aOperationId.equals("jazz.open")) { //$NON-NLS-1$
                openDataSetDefinitions(fullSelection, aWorkbenchSite);
            }
        }
    }

    public String getLabel(String aOperationId) {
        // don't change label
        return null;
    }

    /**
     * An empty selection gives false; otherwise the first element that is not a definition node
     * ends the check with false.
     */
    private boolean isSelectionOfDataSetDefinitions(IStructuredSelection fullSelection) {
        if (fullSelection.size() > 0) {
            for (Iterator iterator = fullSelection.iterator(); iterator.hasNext();) {
                Object object = iterator.next();
                if (!(object instanceof DataSetDefinitionNodeEE)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private void deleteDataSetDefinitions(IStructuredSelection fullSelection) {
        // create list of Data Set Definitions to delete
        List<IDataSetDefinition> dsDefsToDelete = new ArrayList<IDataSetDefinition>();
        for (Iterator iterator = fullSelection.iterator(); iterator.hasNext();) {
            // The cast depends on doOperation having already confirmed that every element is a
            // definition node.
            DataSetDefinitionNodeEE node = (DataSetDefinitionNodeEE) iterator.next();
            dsDefsToDelete.add(node.getDataSetDefinition());
        }

        // delete
        DeleteDataSetDefinitionActionDelegate delegate = getDeleteDataSetDefinitionAction();
        // The delegate receives a selection of definitions rather than nodes, with a null action,
        // and then runs with a null action as well.
        delegate.selectionChanged(null, new StructuredSelection(dsDefsToDelete));
        delegate.run(null);
    }

    private void openDataSetDefinitions(IStructuredSelection fullSelection, IWorkbenchSite aWorkbenchSite) {
        // Each node opens its own definition on the site's page, in selection order.
        for (Iterator iterator = fullSelection.iterator(); iterator.hasNext();) {
            DataSetDefinitionNodeEE node = (DataSetDefinitionNodeEE) iterator.next();

            // open
            EditDataSetDefinitionActionDelegate.run(node.getDataSetDefinition(), aWorkbenchSite.getPage());
        }
    }

    /**
     * A fresh delegate is created for each delete, and subclasses can override this protected
     * factory to supply another one.
     */
    protected DeleteDataSetDefinitionActionDelegate getDeleteDataSetDefinitionAction() {
        return new DeleteDataSetDefinitionActionDelegate();
    }
}
