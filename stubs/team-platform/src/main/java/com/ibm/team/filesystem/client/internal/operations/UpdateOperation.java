// Stand-in for the team platform: brings the sandboxes that hold loaded items of a workspace up to date after it changed.
package com.ibm.team.filesystem.client.internal.operations;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.StorageManager;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.client.operations.UpdateDilemmaHandler;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdateReport2;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.dto.IComponentStateSummary;
import com.ibm.team.scm.common.dto.IItemUpdateReport;
import com.ibm.team.scm.common.dto.IUpdateReport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * For each storage type, the sandboxes holding shares of the changed components of the workspace
 * get the update (the items changed) through the update mutator of the storage manager.
 */
public class UpdateOperation extends FileSystemOperation {

	private final IWorkspaceConnection connection;

	private final List<IUpdateReport> reports;

	private final UpdateDilemmaHandler dilemmaHandler;

	private final IDownloadListener downloadListener;

	public UpdateOperation(IWorkspaceConnection connection, List<IUpdateReport> reports, int flags, UpdateDilemmaHandler dilemmaHandler,
			IDownloadListener downloadListener) {
		super(dilemmaHandler == null ? UpdateDilemmaHandler.getDefault() : dilemmaHandler);
		this.connection = connection;
		this.reports = reports;
		this.dilemmaHandler = dilemmaHandler == null ? UpdateDilemmaHandler.getDefault() : dilemmaHandler;
		this.downloadListener = downloadListener;
	}

	@Override
	protected void execute(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
		List<IItemUpdateReport> items = new ArrayList<IItemUpdateReport>();
		List<IComponentStateSummary> before = new ArrayList<IComponentStateSummary>();
		List<IComponentStateSummary> after = new ArrayList<IComponentStateSummary>();
		for (IUpdateReport report : reports) {
			items.addAll(report.getItemUpdates());
			before.addAll(report.getComponentStatesBefore());
			after.addAll(report.getComponentStatesAfter());
		}
		if (items.isEmpty()) {
			return;
		}
		Map<String, List<ICopyFileArea>> areasByStorage = new LinkedHashMap<String, List<ICopyFileArea>>();
		for (ISandbox sandbox : SharingManager.getInstance().getSandboxes()) {
			ICopyFileArea area = ICopyFileAreaManager.instance.getCopyFileAreaForPath(sandbox.getRoot());
			boolean holds = false;
			for (IItemUpdateReport item : items) {
				holds |= area.isConfigurationShared(connection.getContextHandle(), item.getComponent(), monitor);
			}
			if (holds) {
				String storage = sandbox.getRoot().getStorageId();
				List<ICopyFileArea> areas = areasByStorage.get(storage);
				if (areas == null) {
					areas = new ArrayList<ICopyFileArea>();
					areasByStorage.put(storage, areas);
				}
				areas.add(area);
			}
		}
		if (areasByStorage.isEmpty()) {
			return;
		}
		FileAreaUpdateReport2 updates = new FileAreaUpdateReport2();
		for (IItemUpdateReport item : items) {
			updates.add(toFileAreaUpdate(item, monitor));
		}
		for (Map.Entry<String, List<ICopyFileArea>> entry : areasByStorage.entrySet()) {
			StorageManager manager = StorageManager.forStorageId(entry.getKey());
			Collection<ICopyFileArea> areas = entry.getValue();
			manager.getUpdateMutator(connection, before, after, updates, items, areas, dilemmaHandler, downloadListener).run(monitor);
		}
	}

	private FileAreaUpdate toFileAreaUpdate(IItemUpdateReport item, IProgressMonitor monitor) throws TeamRepositoryException {
		IComponentHandle component = item.getComponent();
		IVersionable afterState = item.getAfterState() == null ? null
				: SCMPlatform.getWorkspaceManager(connection.teamRepository()).versionableManager().fetchCompleteState(item.getAfterState(), monitor);
		IVersionable beforeState = item.getBeforeState() == null ? null
				: SCMPlatform.getWorkspaceManager(connection.teamRepository()).versionableManager().fetchCompleteState(item.getBeforeState(), monitor);
		return new FileAreaUpdate(component, item.getPriorComponent(), item.getBeforeState(), afterState, (IVersionableHandle) item.getItem(),
				beforeState == null ? null : beforeState.getParent()).setSourceName(beforeState == null ? null : beforeState.getName());
	}
}
