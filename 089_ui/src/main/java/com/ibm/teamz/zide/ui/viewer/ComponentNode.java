/*
 * Tree node for a source-control component under a WorkspaceNode. Its children are ZProjectNodes,
 * one for each root-level folder whose ".project" file content passes
 * Utils.hasZComponentProjectNature. fetchChildren adapts the parent to a workspace connection,
 * obtains the component's configuration, loads the root entries and filters the folders through
 * iszComponentProject, which finds ".project" with getProjectFile and streams its content.
 * Failures inside the two helpers are logged and count as "not a project", so one unreadable
 * folder does not stop the listing.
 */
package com.ibm.teamz.zide.ui.viewer;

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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Tree node representing a RTC SCM component.
 * 
 */
public class ComponentNode extends AbstractNode {

	/**
	 * Answers the IComponent adapter and supplies the node name.
	 */
	private IComponent component;

	/**
	 * Constructor - this object shouldn't be created by any other means than through
	 * an IComponent, it always has to refer to a component object.
	 * 
	 * @param parentNode
	 * @param component
	 */
	public ComponentNode(WorkspaceNode parentNode, IComponent component) {
		// The parent is typed WorkspaceNode because fetchChildren adapts it to
		// IWorkspaceConnection.
		super(parentNode);
		this.component = component;
	}

	/**
	 * Fetches the root folders of the component that are zComponent projects.
	 */
	@Override
	protected AbstractNode[] fetchChildren(IProgressMonitor monitor) throws TeamRepositoryException {
			List<com.ibm.teamz.zide.ui.viewer.ZProjectNode> folderNodes = new ArrayList<com.ibm.teamz.zide.ui.viewer.ZProjectNode>();
			
			IWorkspaceConnection connection = (IWorkspaceConnection)parent.getAdapter(IWorkspaceConnection.class);
			IConfiguration configuration = connection.configuration((IComponentHandle)component.getItemHandle());
			Map<String, IVersionableHandle> childMap = configuration.childEntriesForRoot(monitor);
			// Fetches the full items for all root entries in one call instead of one call per
			// handle.
			List<IVersionable> items = configuration.fetchCompleteItems(new ArrayList<IVersionableHandle>(childMap.values()), monitor);
			for ( IVersionable item : items) {
				// Root-level files are skipped; only folders are tested for the project nature.
				if ( item instanceof IFolderHandle ) {
					if ( iszComponentProject(configuration, (IFolderHandle)item, monitor)) {
						folderNodes.add(new com.ibm.teamz.zide.ui.viewer.ZProjectNode(this, (IFolder)item));
					}
				}
			}		
			// When no folder qualifies, an empty array is returned, so hasChildren later reports
			// false.
			return folderNodes.toArray(new com.ibm.teamz.zide.ui.viewer.FolderNode[folderNodes.size()]);
	}

	/**
	 * Looks only at the folder's immediate children for the exact, case-sensitive name ".project".
	 * Returns null when the file is absent or the lookup throws, and logs the error in that case.
	 */
	private IFileItemHandle getProjectFile(IConfiguration configuration, IFolderHandle folder, IProgressMonitor monitor) {
		try {
			Map<String, IVersionableHandle> childMap = configuration.childEntries(folder, monitor);
			for (Iterator<String> iterator = childMap.keySet().iterator(); iterator.hasNext();) {
				String childName = iterator.next();
				if ( childName.equals(".project")) { //$NON-NLS-1$
					return (IFileItemHandle)childMap.get(childName);
				}
			}
		} catch (TeamRepositoryException e) {
			TeamzUIPlugin.log(e);
		}
				
		return null;
	}
	
	
	/**
	 * Any exception, such as a failed fetch, content retrieval or cast, is logged and gives false.
	 */
	private boolean iszComponentProject(IConfiguration configuration, IFolderHandle folderHandle, IProgressMonitor monitor) {
		try {
			ITeamRepository teamRepository = configuration.teamRepository();
			IFileItemHandle projectFileHandle = getProjectFile(configuration, folderHandle, monitor);
			if ( projectFileHandle == null) {
				return false;
			}
			IFileItem projectFile = (IFileItem)configuration.fetchCompleteItem(projectFileHandle, monitor);
			IFileContent projectContent = projectFile.getContent();
			// Content is retrieved through the repository's content manager using both the file
			// handle and the content descriptor of the fetched item.
			InputStream projectFileStream =  FileSystemCore.getContentManager(teamRepository).retrieveContentStream(projectFileHandle, projectContent, monitor);
			return Utils.hasZComponentProjectNature(projectFileStream);
		} 
		catch (Exception excpetion) {
			TeamzUIPlugin.log(excpetion);
		}
		
		return false;
	}

	/**
	 * Only the IComponent adapter is answered here; every other type goes to AbstractNode's
	 * adapter-manager lookup.
	 */
	public Object getAdapter(Class adapter) {
		if ( IComponent.class.equals(adapter)) {
			return component;
		}
		return super.getAdapter(adapter);
	}

	@Override
	public String getName() {
		return component.getName();
	}

}
