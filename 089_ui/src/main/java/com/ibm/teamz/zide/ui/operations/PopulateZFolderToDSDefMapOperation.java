/*
 * Collects, for the target zProject in the share configuration, each folder directly under its
 * "zOSsrc" folder together with that folder's "team.enterprise.resource.definition" user property,
 * keyed by folder name. run takes the workspace connection registered for the target component,
 * resolves the path from the component's root, fetches the child items and fills the map. Callers
 * run it first and then read getZFolderMap and getRunResult; before any run the map is null and
 * the result false.
 */
package com.ibm.teamz.zide.ui.operations;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.wizards.ShareToZProjectConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class PopulateZFolderToDSDefMapOperation implements IRunnableWithProgress {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    private ShareToZProjectConfiguration configuration;
    private Map<String, String> zFolderNameToDSDefUUIDMap;
    private boolean runResult;

    public PopulateZFolderToDSDefMapOperation(ShareToZProjectConfiguration configuration) {
        this.configuration = configuration;
    }

    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // Assumed successful; only a TeamRepositoryException caught below turns it false.
        this.runResult = true;
        // The map is replaced on every run. If a repository call fails, the exception is logged
        // and the run result is false, so callers may see an empty or partly filled map.
        this.zFolderNameToDSDefUUIDMap = new HashMap<String, String>();
        try {
            // The connection is looked up by the target component, and the component configuration
            // taken from it serves every later repository read.
            IWorkspaceConnection compToWSConnection = configuration.getCompToWSConnectionMap().get(configuration.getTargetComponent());
            IConfiguration scmConfig = compToWSConnection.configuration(configuration.getTargetComponent());
            // get the zOSSrc folder
            IVersionableHandle zprojFolder = scmConfig.resolvePath(scmConfig.rootFolderHandle(monitor), new String[] { configuration.getTargetZProjectName(), "zOSsrc" }, monitor); //$NON-NLS-1$
            if (zprojFolder instanceof IFolderHandle) {
                // get the Child entries
                Map<String, IVersionableHandle> kids = scmConfig.childEntries((IFolderHandle) zprojFolder, monitor);
                // fetch the actual IVersionable objects from the handles
                List<IVersionable> zFolders = scmConfig.fetchCompleteItems(new ArrayList<IVersionableHandle>(kids.values()), monitor);
                for (IVersionable zFolder : zFolders) {
                    // File entries are skipped; only subfolders become keys.
                    if (zFolder instanceof IFolder) {
                        // The value is null when the folder lacks the property.
                        zFolderNameToDSDefUUIDMap.put(zFolder.getName(),
                                (String) zFolder.getUserProperties().get("team.enterprise.resource.definition")); //$NON-NLS-1$
                    }
                }
            }
        } catch (TeamRepositoryException ex) {
            this.runResult = false;
            TeamzUIPlugin.log(ex);
        }
    }

    /**
     * Null until run has been called once.
     */
    public Map<String, String> getZFolderMap() {
        return this.zFolderNameToDSDefUUIDMap;
    }

    public boolean getRunResult() {
        return this.runResult;
    }
}
