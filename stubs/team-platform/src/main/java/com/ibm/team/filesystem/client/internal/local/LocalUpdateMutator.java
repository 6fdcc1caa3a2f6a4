// Stand-in for the team platform: brings local shares up to date by loading their roots again (old paths of moved and deleted items removed first).
package com.ibm.team.filesystem.client.internal.local;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.operations.FileSystemOperation;
import com.ibm.team.filesystem.client.internal.operations.IUpdateMutator;
import com.ibm.team.filesystem.client.internal.operations.LoadLocation;
import com.ibm.team.filesystem.client.internal.operations.LoadTrees;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;
import com.ibm.team.filesystem.client.operations.UpdateDilemmaHandler;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdateReport2;
import com.ibm.team.filesystem.common.internal.dto.LoadTree;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class LocalUpdateMutator extends FileSystemOperation implements IUpdateMutator {

	private final IConnection connection;

	private final FileAreaUpdateReport2 updates;

	private final Collection<ICopyFileArea> areas;

	private final IDownloadListener downloadListener;

	public LocalUpdateMutator(IConnection connection, FileAreaUpdateReport2 updates, Collection<ICopyFileArea> areas,
			UpdateDilemmaHandler dilemmaHandler, IDownloadListener downloadListener) {
		super(dilemmaHandler == null ? UpdateDilemmaHandler.getDefault() : dilemmaHandler);
		this.connection = connection;
		this.updates = updates;
		this.areas = areas;
		this.downloadListener = downloadListener;
	}

	public void setSkipStoreContent(Map<ILocation, Map<ConfigurationFacade, Set<UUID>>> ignoreList) {
		// every share of an updated component is loaded again
	}

	@Override
	protected void execute(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
		Set<UUID> components = new HashSet<UUID>();
		List<FileAreaUpdate> all = new ArrayList<FileAreaUpdate>();
		all.addAll(updates.getAdds());
		all.addAll(updates.getModifies());
		all.addAll(updates.getMoves());
		all.addAll(updates.getDeletes());
		for (FileAreaUpdate update : all) {
			components.add(update.getComponent().getItemId());
		}
		List<FileAreaUpdate> gone = new ArrayList<FileAreaUpdate>(updates.getMoves());
		gone.addAll(updates.getDeletes());
		IWorkspaceConnection workspace = (IWorkspaceConnection) connection;
		for (ICopyFileArea area : areas) {
			ISandbox sandbox = SharingManager.getInstance().getSandbox(area.getRoot(), false);
			for (FileAreaUpdate update : gone) {
				IRelativeLocation path = area.getLocalPathFor(connection.getContextHandle(), update.getPreviousComponent(), update.getItem(), monitor);
				if (path != null && area.getShare(path) == null) {
					((com.ibm.team.filesystem.client.internal.IShareableInternal) sandbox.findShareable(path,
							ResourceType.getResourceType(update.getItem()))).getFileStorage().delete(null, monitor);
					area.forget(path, monitor);
				}
			}
			for (IShare share : area.allShares(connection.getContextHandle(), null, monitor)) {
				IComponentHandle componentHandle = share.getSharingDescriptor().getComponent();
				if (!components.contains(componentHandle.getItemId())) {
					continue;
				}
				IComponent component = (IComponent) connection.teamRepository().itemManager().fetchCompleteItem(componentHandle, 0, monitor);
				IConfiguration configuration = workspace.configuration(component);
				IVersionableHandle root = share.getSharingDescriptor().getRootVersionable();
				Map<UUID, IVersionableHandle> present = configuration.allVersionables(monitor);
				if (!present.containsKey(root.getItemId())) {
					((com.ibm.team.filesystem.client.internal.IShareableInternal) share.getShareable()).getFileStorage().delete(null, monitor);
					area.forget(share.getPath(), monitor);
					continue;
				}
				IVersionable state = configuration.fetchCompleteItem(root, monitor);
				LoadTree tree = LoadTrees.getFileTreeByVersionable(workspace, component, Collections.singletonList((IVersionableHandle) state.getStateHandle()), null, monitor);
				LocalLoadMutator loader = new LocalLoadMutator(sandbox, LoadDilemmaHandler.getDefault());
				loader.configureLoad(0, connection, component,
						Collections.singletonList(new LoadLocation(sandbox, share.getPath(), connection, component, (IVersionableHandle) state.getStateHandle())),
						tree, downloadListener, null);
				loader.run(monitor);
			}
		}
	}
}
