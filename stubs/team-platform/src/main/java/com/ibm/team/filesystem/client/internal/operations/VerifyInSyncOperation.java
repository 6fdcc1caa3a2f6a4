// Stand-in for the team platform: finds shares whose loaded items are not the states the workspace holds; reloads them if asked.
package com.ibm.team.filesystem.client.internal.operations;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.IVerifyInSyncOperation;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;
import com.ibm.team.filesystem.client.operations.OutOfSyncDilemmaHandler;
import com.ibm.team.filesystem.common.internal.dto.LoadTree;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

public class VerifyInSyncOperation extends FileSystemOperation implements IVerifyInSyncOperation {

	private final OutOfSyncDilemmaHandler handler;

	private final Map<IShare, IConnection> shares = new LinkedHashMap<IShare, IConnection>();

	public VerifyInSyncOperation(OutOfSyncDilemmaHandler handler) {
		super(handler == null ? new OutOfSyncDilemmaHandler() : handler);
		this.handler = handler == null ? new OutOfSyncDilemmaHandler() : handler;
	}

	public void addToVerify(IConnection connection, Collection<IShare> toVerify) {
		for (IShare share : toVerify) {
			shares.put(share, connection);
		}
	}

	@Override
	protected void execute(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
		List<IShareOutOfSync> outOfSync = new ArrayList<IShareOutOfSync>();
		for (Map.Entry<IShare, IConnection> entry : shares.entrySet()) {
			if (!inSync(entry.getKey(), (IWorkspaceConnection) entry.getValue(), monitor)) {
				final IShare share = entry.getKey();
				outOfSync.add(new IShareOutOfSync() {
					public IShare getShare() {
						return share;
					}
				});
			}
		}
		if (outOfSync.isEmpty() || handler.willIgnoreAllSharesOutOfSync()) {
			return;
		}
		int answer = handler.outOfSync(outOfSync);
		if (answer == OutOfSyncDilemmaHandler.CANCEL) {
			throw new OperationCanceledException();
		}
		if (answer == OutOfSyncDilemmaHandler.CONTINUE) {
			return;
		}
		for (IShareOutOfSync each : outOfSync) {
			reload(each.getShare(), (IWorkspaceConnection) shares.get(each.getShare()), monitor);
		}
	}

	/** True if every item loaded below the share is the state the workspace holds. */
	private boolean inSync(IShare share, IWorkspaceConnection connection, IProgressMonitor monitor) throws TeamRepositoryException {
		IConfiguration configuration = connection.configuration(share.getSharingDescriptor().getComponent());
		Map<UUID, IVersionableHandle> present = configuration.allVersionables(monitor);
		ICopyFileArea area = ICopyFileAreaManager.instance.getCopyFileAreaForPath(share.getSandbox().getRoot());
		FileItemInfo info = area.getItemInfo(share.getPath());
		if (info == null) {
			return false;
		}
		IVersionableHandle current = present.get(info.getVersionableHandle().getItemId());
		return current != null && current.sameStateId(info.getVersionableHandle());
	}

	private void reload(IShare share, IWorkspaceConnection connection, IProgressMonitor monitor) throws TeamRepositoryException {
		IComponent component = (IComponent) connection.teamRepository().itemManager().fetchCompleteItem(
				share.getSharingDescriptor().getComponent(), 0, monitor);
		IConfiguration configuration = connection.configuration(component);
		IVersionableHandle root = share.getSharingDescriptor().getRootVersionable();
		boolean deleted = !configuration.allVersionables(monitor).containsKey(root.getItemId());
		IVersionable state = deleted ? null : configuration.fetchCompleteItem(root, monitor);
		ICopyFileArea area = ICopyFileAreaManager.instance.getCopyFileAreaForPath(share.getSandbox().getRoot());
		FileItemInfo loaded = area.getItemInfo(share.getPath());
		if (deleted || loaded != null && !state.getName().equals(loaded.getName()) && share.getPath().segmentCount() > 0) {
			// the share root was deleted or renamed: the copy under the old name goes, a renamed item is loaded under its new name
			com.ibm.team.filesystem.client.IShareable old = share.getShareable();
			SharingManager.getInstance().forget(old, monitor);
			if (old.exists(monitor)) {
				((com.ibm.team.filesystem.client.internal.IShareableInternal) old).getFileStorage().delete(monitor);
			}
		}
		if (deleted) {
			return;
		}
		LoadTree tree = LoadTrees.getFileTreeByVersionable(connection, component,
				Collections.singletonList((IVersionableHandle) state.getStateHandle()), null, monitor);
		ILoadMutator mutator = SharingManager.getInstance().getLoadMutator(share.getSandbox(), LoadDilemmaHandler.getDefault());
		mutator.configureLoad(0, connection, component, Collections.singletonList(new LoadLocation(share.getSandbox(), share.getPath(),
				connection, component, (IVersionableHandle) state.getStateHandle())), tree, null, null);
		mutator.run(monitor);
	}
}
