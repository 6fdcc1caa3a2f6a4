package com.ibm.teamz.filesystem.remote.ui.wizards.operations;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.common.Utils;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.viewer.ComponentNode;
import com.ibm.teamz.zide.ui.viewer.TeamRepositoryNode;
import com.ibm.teamz.zide.ui.viewer.WorkspaceNode;
import com.ibm.teamz.zide.ui.viewer.ZProjectNode;
import com.ibm.teamz.zide.ui.wizards.ShareToZProjectConfiguration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * This operation gets the list of z/OS projects in the context of a component. The default ".project" file name is
 * used as the marker for the z/OS projects.
 */
public class GetZComponentProjectsOperation implements IRunnableWithProgress {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor Inc., 5724-T07, Copyright Sample Vendor Inc. 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";
    private ShareToZProjectConfiguration configuration;
    private List<ZProjectNode> folderNodes;
    private boolean runResult;

    public GetZComponentProjectsOperation(ShareToZProjectConfiguration configuration) {
        this.configuration = configuration;
        this.folderNodes = new ArrayList<ZProjectNode>();
        this.runResult = true;
    }

    public void run(IProgressMonitor monitor) {

        List<IVersionable> items = new ArrayList<IVersionable>();
        IComponent component = configuration.getTargetComponent();
        // With no target component the list stays empty and runResult stays true.
        if (component == null)
            return;
        // The connection is looked up by component in the configuration's map.
        IWorkspaceConnection connection = configuration.getCompToWSConnectionMap().get(component);
        IConfiguration teamSCMConfiguration;
        try {
            teamSCMConfiguration = connection.configuration((IComponentHandle) component.getItemHandle());
            // gets the child elements of the root folder of the component
            Map<String, IVersionableHandle> childMap = teamSCMConfiguration.childEntriesForRoot(monitor);
            // All root children are fetched in one batch call rather than one call per item.
            items = teamSCMConfiguration.fetchCompleteItems(new ArrayList<IVersionableHandle>(childMap.values()),
                    monitor);
            for (IVersionable item : items) {
                // Only direct children of the component root are checked, and files are skipped.
                // Each match gets its own new repository, workspace and component node chain.
                if ((item instanceof IFolderHandle) && (iszComponentProject(teamSCMConfiguration, (IFolderHandle) item, monitor))) {
                    TeamRepositoryNode trn = new TeamRepositoryNode(configuration.getTargetRepository());
                    WorkspaceNode wn = new WorkspaceNode(trn, connection);
                    ComponentNode cn = new ComponentNode(wn, component);
                    ZProjectNode znode = new ZProjectNode(cn, (IFolder) item);
                    folderNodes.add(znode);
                }
            }
        } catch (TeamRepositoryException e) {
            TeamzUIPlugin.log(e);
            runResult = false;
        }

    }

    /**
     * Returns the list of z/os projects in the context of a component.
     * 
     * @return the zcomponent projects
     */
    public List<ZProjectNode> getzComponentProjects() {
        // This is the same list that run fills, not a copy. Calling run again appends to it
        // without clearing it.
        return folderNodes;

    }

    /**
     * False only after a repository failure while listing the root. True does not mean any
     * projects were found.
     */
    public boolean getRunResult() {
        return runResult;
    }

    /**
     * Determine if the folder in the context of component or team repository provided in the configuration contains the
     * .project with the z/OS project nature.
     * 
     * @param configuration
     *            - in the context of component or team repository
     * @param folderHandle
     *            - the parent folder in the repository
     * @param monitor
     * @return true if the .project file contains z/OS project nature, false otherwise
     */
    private boolean iszComponentProject(IConfiguration configuration, IFolderHandle folderHandle, IProgressMonitor monitor) {
        try {

            final ITeamRepository teamRepository = configuration.teamRepository();
            IFileItemHandle projectFileHandle = getProjectFile(configuration, folderHandle, monitor);

            if (projectFileHandle == null)
                return false;

            IFileItem projectFile = (IFileItem) configuration.fetchCompleteItem(projectFileHandle, monitor);
            IFileContent projectContent = projectFile.getContent();
            final InputStream projectFileStream = FileSystemCore.getContentManager(teamRepository).retrieveContentStream(
                    projectFileHandle, projectContent, monitor);
            // The nature check reads the .project content from this stream.
            if (Utils.hasZComponentProjectNature(projectFileStream))
                return true;
            else
                return false;
        } catch (Exception excpetion) {
            TeamzUIPlugin.log(excpetion);
            return false;
        }
    }

    /**
     * Gets the .project file from the specified folder.
     * 
     * @param configuration
     *            - in the context of component or team repository
     * @param folder
     *            - the parent folder in the repository
     * @param monitor
     * @return handle of the .project file on success or null otherwise
     */
    private IFileItemHandle getProjectFile(IConfiguration configuration, IFolderHandle folder, IProgressMonitor monitor) {
        try {
            Map<String, IVersionableHandle> childMap = configuration.childEntries(folder, monitor);
            for (Iterator iterator = childMap.keySet().iterator(); iterator.hasNext();) {
                String childName = (String) iterator.next();
                // The match is exact and case-sensitive, and only the folder's direct children are
                // searched.
                if (childName.equals(".project")) {
                    return (IFileItemHandle) childMap.get(childName);
                }
            }
        } catch (TeamRepositoryException e) {
            // The error is logged and null is returned, so the caller treats the folder as not a
            // project.
            TeamzUIPlugin.log(e);
        }
        return null;
    }
}
