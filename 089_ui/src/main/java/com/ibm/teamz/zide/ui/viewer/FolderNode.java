package com.ibm.teamz.zide.ui.viewer;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Tree node representing a RTC SCM folder.
 * 
 */
public class FolderNode extends AbstractNode {

	protected IFolder folder;

	private String dataSetDefUUID;

	/**
	 * Folder node
	 * 
	 * @param parent
	 * @param folder
	 */
	public FolderNode(AbstractNode parent, IFolder folder) {
		super(parent);
		this.folder = folder;
	}

	/**
	 * A FolderNode would be constructed with a specific DataSet Definition.
	 * This would be in the case of an existing stream with the data sets in
	 * the component.
	 * @param parent
	 * @param folder
	 * @param dataSetDefUUID
	 */
	public FolderNode(AbstractNode parent, IFolder folder, String dataSetDefUUID) {
		super(parent);
		this.folder = folder;
		this.dataSetDefUUID = dataSetDefUUID;
	}

	@Override
	protected AbstractNode[] fetchChildren(IProgressMonitor monitor) throws TeamRepositoryException {
		// Subfolders become FolderNodes and files become ZFileNodes. Any other versionable type is
		// left out.
		List<AbstractNode> children = new ArrayList<AbstractNode>();

		// need to get the configurations, so that can fetchComplete etc.
		IConfiguration configuration = getConfiguration(); 

		Map<String, IVersionableHandle> childMap = configuration.childEntries((IFolderHandle)folder.getItemHandle(), monitor);
		List<IVersionable> itemList = configuration.fetchCompleteItems(new ArrayList<IVersionableHandle>(childMap.values()), monitor);

		for ( IVersionable item : itemList ) {
			if ( item instanceof IFolder ) {
				children.add(new FolderNode(this, (IFolder)item));
			} else if ( item instanceof IFileItem ){
				children.add(new ZFileNode(this, (IFileItem)item));
			}
		}

		return children.toArray(new AbstractNode[children.size()]);
	}


	/**
	 * Walks up the ancestors and stops once both a WorkspaceNode and a ComponentNode have been
	 * found. Returns null unless both exist above this node.
	 */
	protected IConfiguration getConfiguration() throws TeamRepositoryException {
		IComponent component = null;
		IWorkspaceConnection workspaceConnection = null;

		AbstractNode parentNode = getParent();
		while ( parentNode != null && (component == null || workspaceConnection == null)) {
			if ( parentNode instanceof WorkspaceNode ) {
				workspaceConnection = (IWorkspaceConnection) parentNode.getAdapter(IWorkspaceConnection.class);
			} else if ( parentNode instanceof ComponentNode ) {
				component = (IComponent) parentNode.getAdapter(IComponent.class);
			}

			parentNode = parentNode.getParent();
		}

		if ( component != null && workspaceConnection != null ) {
			return workspaceConnection.configuration(component);			
		}

		return null;
	}

	@Override
	public Object getAdapter(Class adapter) {
		// Answers the folder itself; other adapters go to the platform adapter manager.
		if ( IFolder.class.equals(adapter)) {
			return folder;
		}
		return super.getAdapter(adapter);
	}

	@Override
	public String getName() {
		return folder.getName();
	}

	public String getDataSetDefUUID() {
		// A definition ID given at construction is returned first. Otherwise the value comes from the folder's user property "team.enterprise.resource.definition"
		// and is null when the folder has no such property.
		if ( dataSetDefUUID != null ) {
			return dataSetDefUUID;
		}
		IVersionable versionable = folder;
		@SuppressWarnings("unchecked")
		Map<String, String> properties = versionable.getUserProperties();
		return properties.get("team.enterprise.resource.definition"); //$NON-NLS-1$
	}
}
