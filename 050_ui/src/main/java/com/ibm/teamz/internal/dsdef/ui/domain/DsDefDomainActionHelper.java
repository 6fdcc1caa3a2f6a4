package com.ibm.teamz.internal.dsdef.ui.domain;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.teamz.internal.dsdef.ui.ActionsContributionsRegistry;
import com.ibm.teamz.internal.dsdef.ui.DsDefUIPlugin;
import com.ibm.teamz.internal.dsdef.ui.actions.ArchiveDataSetDefinitionAction;
import com.ibm.teamz.internal.dsdef.ui.actions.DuplicateDataSetDefinitionAction;
import com.ibm.teamz.internal.dsdef.ui.actions.UnArchiveDataSetDefinitionAction;
import com.ibm.teamz.internal.dsdef.ui.editors.DataSetDefinitionEditorInput;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;

/**
 * Creates menu items for the selected node in the DsDef domain.
 */
public class DsDefDomainActionHelper {

    /**
     * Built fresh for each context menu request and discarded afterwards.
     */
    private IStructuredSelection fSelection;
    private IMenuManager fMenuManager;
    IWorkbenchPartSite fPartSite;

    private boolean archiveIsActive = false;
    private boolean restoreIsActive = false;

    public DsDefDomainActionHelper(IMenuManager menuManager, IStructuredSelection selection,
            IWorkbenchPartSite partSite) {
        this.fMenuManager = menuManager;
        this.fSelection = selection;
        this.fPartSite = partSite;
    }

    /**
     * Ask the Action helper to create actions on the Right Click menu
     */
    public void contributeActions() {
        if (fSelection.isEmpty())
            return;
        Object selObj = fSelection.getFirstElement();
        // A single selected folder node gets only the New action. Selecting only definition nodes
        // gives node actions. Mixed selections get nothing.
        if (fSelection.size() == 1 && (selObj instanceof DataSetDefinitionsNodeEE)) {
            contributeDataSetDefinitionsNodeActions((DataSetDefinitionsNodeEE) selObj);
        } else if (isSelectionOfDataSetDefinitions(fSelection)) {
            //Allow actions if they are active with an object or if a single object is selected.
            boolean contributeNodeAction = false;
            // Both flags must be set before contributeNodeActions, which reads them to decide on
            // archive and restore.
            archiveIsActive = ArchiveDataSetDefinitionAction.isActive(fSelection);
            restoreIsActive = UnArchiveDataSetDefinitionAction.isActive(fSelection);
            // With one definition selected the menu is offered even when neither archive nor
            // restore applies, for example to allow Duplicate.
            contributeNodeAction = archiveIsActive || restoreIsActive || fSelection.size() == 1;
            if (contributeNodeAction) {
                contributeNodeActions();
            }
        }
    }

    /**
     * Check if all the elements of the selection are data set definitions
     * @param selection
     * @return true if the selection is non-empty and contains only data set definition nodes
     */
    private boolean isSelectionOfDataSetDefinitions(IStructuredSelection selection) {
        // A single element that is not a definition node rejects the whole selection. An empty
        // selection is also rejected.
        if (selection.size() > 0) {
            //Verify that the selection is not the Data Set Definition Node.
            Iterator iter = selection.iterator();
            while (iter.hasNext()) {
                Object obj = iter.next();
                if (!(obj instanceof DataSetDefinitionNodeEE)) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Add actions to the right click menu
     */
    private void contributeNodeActions() {
        // Duplicate and registry contributions act on one definition, so they appear only for
        // single selections. Archive and restore below take the whole selection.
        if (fSelection.size() == 1) {
            fMenuManager.appendToGroup("jazz.refactoring.group", new DuplicateDataSetDefinitionAction(fPartSite,
                    ((DataSetDefinitionNodeEE) fSelection.getFirstElement()).getDataSetDefinition()));

            // Add any new menu actions that included the extension point
            ActionsContributionsRegistry actionsContributionsRegistry = ActionsContributionsRegistry.singleton;
            List<IConfigurationElement> actionConfigurations = actionsContributionsRegistry.getContributions();
            for (Iterator it = actionConfigurations.iterator(); it.hasNext();) {
                IConfigurationElement configurationElement = (IConfigurationElement) it.next();
                // Each contributed action is given the selected definition and the part site
                // before it is added, in registry order.
                IMenuAction menuAction = actionsContributionsRegistry.getAction(configurationElement);
                menuAction.setDataSetDefinition(((DataSetDefinitionNodeEE) fSelection.getFirstElement()).getDataSetDefinition());
                menuAction.setPartSite(fPartSite);
                fMenuManager.appendToGroup("jazz.refactoring.group", menuAction);
            }

        }

        if (archiveIsActive) {
            fMenuManager.appendToGroup("jazz.refactoring.group", new ArchiveDataSetDefinitionAction(fPartSite, fSelection));
        }
        if (restoreIsActive) {
            fMenuManager.appendToGroup("jazz.refactoring.group", new UnArchiveDataSetDefinitionAction(fPartSite, fSelection));
        }
    }

    /**
     * Add actions to the Data Set Definitions node
     * @param dsDefNodeEE
     */
    private void contributeDataSetDefinitionsNodeActions(final DataSetDefinitionsNodeEE dsDefNodeEE) {
        // As in the folder node, a team area is resolved to its project area before the cast.
        Object object = dsDefNodeEE.getDomainSubtreeRoot().getCategoryElement();
        if (object instanceof ITeamArea) {
            object = ((ITeamArea) object).getProjectArea();
        }
        IProjectAreaHandle projectAreaHandle = (IProjectAreaHandle) object;
        fMenuManager.appendToGroup("jazz.open.group", getNewDataSetDefinitionAction(projectAreaHandle));
    }

    /**
     * Add the new data set definition action to the right click menu
     * @param projectAreaHandle
     * @return the new data set definition action
     */
    protected Action getNewDataSetDefinitionAction(final IProjectAreaHandle projectAreaHandle) {
        final Action action = new Action(Messages.DsDefDomainActionHelper_NEW_DATA_SET_DEFINITION) {
            @Override
            public void run() {
                // Without an active page the action does nothing.
                IWorkbenchPage page = fPartSite.getPage();
                IEditorInput editorInput;
                String id;
                if (null != page) {
                    try {
                        // The editor input carries no definition, only the target project area.
                        editorInput = new DataSetDefinitionEditorInput(null, projectAreaHandle);
                        id = "com.ibm.teamz.dsdef.ui.editors.dataSetDefinitionEditor"; //$NON-NLS-1$
                        page.openEditor(editorInput, id);
                    } catch (PartInitException e) {
                        // An editor that fails to open is only logged; the user sees no message.
                        DsDefUIPlugin.log(e);
                    }
                }
            }

            @Override
            public String getId() {
                // The id comes from the message bundle rather than a constant.
                return Messages.DsDefDomainActionHelper_NEW_DATA_SET_DEFINITION_ID;
            }
        };
        return action;
    }
}
