// Stand-in for the team platform: the work of the local file system daemon, done over the sandboxes of this JVM.
package com.ibm.team.filesystem.client.internal.rest;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.ignore.IgnoreManager;
import com.ibm.team.filesystem.client.internal.localchanges.LocalChangeManager;
import com.ibm.team.filesystem.client.operations.ICheckinOperation;
import com.ibm.team.filesystem.client.rest.parameters.ParmsCheckInChanges;
import com.ibm.team.filesystem.client.rest.parameters.ParmsCheckInShareablesRequest;
import com.ibm.team.filesystem.client.rest.parameters.ParmsGetIgnoredResourcesPaths;
import com.ibm.team.filesystem.common.internal.rest.client.core.PathDTO;
import com.ibm.team.filesystem.common.internal.rest.client.ignores.IgnoredResourcesDTO;
import com.ibm.team.filesystem.common.internal.rest.client.sync.ComponentSyncDTO;
import com.ibm.team.filesystem.common.internal.rest.client.sync.SyncViewDTO;
import com.ibm.team.filesystem.common.internal.rest.client.sync.UnresolvedFolderSyncDTO;
import com.ibm.team.filesystem.common.internal.rest.client.sync.WorkspaceSyncDTO;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public final class LocalDaemon {

	private LocalDaemon() {
	}

	/** The registered sandbox named by the text (its root path, or its own text). */
	public static ISandbox sandbox(String sandboxPath) throws FileSystemException {
		for (ISandbox sandbox : SharingManager.getInstance().getSandboxes()) {
			if (sandbox.toString().equals(sandboxPath) || sandbox.getRoot().toOSString().equals(sandboxPath)) {
				return sandbox;
			}
		}
		throw new FileSystemException("No sandbox " + sandboxPath); //$NON-NLS-1$
	}

	/**
	 * The files and folders below the paths (to the depth) that the sandbox's ignore rules leave
	 * out; a folder that is not yet a sandbox (nothing shared or loaded there) ignores nothing.
	 */
	public static IgnoredResourcesDTO ignoredResources(ParmsGetIgnoredResourcesPaths parms, IProgressMonitor monitor) throws TeamRepositoryException {
		IgnoredResourcesDTO ignored = new IgnoredResourcesDTO();
		ISandbox sandbox;
		try {
			sandbox = sandbox(parms.sandboxPath);
		} catch (FileSystemException e) {
			return ignored;
		}
		for (String path : parms.paths) {
			List<String> segments = segments(path);
			collect(sandbox, segments, new File(sandbox.getRoot().toOSString(), String.join(File.separator, segments)), parms.depth, ignored, monitor);
		}
		return ignored;
	}

	private static void collect(ISandbox sandbox, List<String> parent, File folder, int depth, IgnoredResourcesDTO ignored, IProgressMonitor monitor) {
		File[] children = folder.listFiles();
		if (depth == 0 || children == null) {
			return;
		}
		Arrays.sort(children);
		for (File child : children) {
			List<String> path = new ArrayList<String>(parent);
			path.add(child.getName());
			IShareable shareable = sandbox.findShareable(new RelativeLocation(path.toArray(new String[path.size()])),
					child.isDirectory() ? ResourceType.FOLDER : ResourceType.FILE);
			if (IgnoreManager.getInstance().shouldBeIgnored(shareable, monitor)) {
				(child.isDirectory() ? ignored.getIgnoredFolders() : ignored.getIgnoredFiles()).add(new PathDTO(path));
			} else if (child.isDirectory()) {
				collect(sandbox, path, child, depth - 1, ignored, monitor);
			}
		}
	}

	/**
	 * The workspaces loaded into the registered sandboxes, with their components and, per
	 * component, the folders holding local changes not checked in.
	 */
	public static SyncViewDTO syncView(IProgressMonitor monitor) throws TeamRepositoryException {
		Map<String, WorkspaceSyncDTO> workspaces = new LinkedHashMap<String, WorkspaceSyncDTO>();
		Map<String, ComponentSyncDTO> components = new LinkedHashMap<String, ComponentSyncDTO>();
		for (ISandbox sandbox : SharingManager.getInstance().getSandboxes()) {
			for (IShare share : sandbox.allShares(monitor)) {
				ISharingDescriptor d = share.getSharingDescriptor();
				String workspaceId = d.getConnectionHandle().getItemId().getUuidValue();
				WorkspaceSyncDTO workspace = workspaces.get(workspaceId);
				if (workspace == null) {
					workspace = new WorkspaceSyncDTO(d.getRepositoryUri(), workspaceId, d.getConnectionName());
					workspaces.put(workspaceId, workspace);
				}
				String key = workspaceId + "/" + d.getComponent().getItemId().getUuidValue(); //$NON-NLS-1$
				ComponentSyncDTO component = components.get(key);
				if (component == null) {
					component = new ComponentSyncDTO(d.getComponentName(), d.getComponent().getItemId().getUuidValue());
					components.put(key, component);
					workspace.getComponents().add(component);
				}
				LocalChangeManager changes = LocalChangeManager.getInstance();
				changes.syncPendingChanges(d.getConnectionHandle(), d.getComponent(), sandbox, monitor);
				Set<String> folders = new LinkedHashSet<String>();
				for (UnresolvedFolderSyncDTO known : component.getUnresolved()) {
					folders.add(known.getPath());
				}
				for (ILocalChange change : changes.getPendingChanges(d.getConnectionHandle(), d.getComponent(), sandbox)) {
					String folder = String.join("/", change.getPath().getParent().segments()); //$NON-NLS-1$
					if (folders.add(folder)) {
						component.getUnresolved().add(new UnresolvedFolderSyncDTO(folder));
					}
				}
			}
		}
		SyncViewDTO view = new SyncViewDTO();
		view.getWorkspaces().addAll(workspaces.values());
		return view;
	}

	/** Checks in everything changed at or below the paths of each sandbox (into the current change set of each component). */
	public static void checkIn(ParmsCheckInChanges parms, IProgressMonitor monitor) throws TeamRepositoryException {
		for (ParmsCheckInShareablesRequest request : parms.paths) {
			ISandbox sandbox = sandbox(request.sandboxPath);
			List<ILocalChange> toCheckIn = new ArrayList<ILocalChange>();
			for (IShare share : sandbox.allShares(monitor)) {
				ISharingDescriptor d = share.getSharingDescriptor();
				LocalChangeManager.getInstance().syncPendingChanges(d.getConnectionHandle(), d.getComponent(), sandbox, monitor);
				for (ILocalChange change : LocalChangeManager.getInstance().getPendingChanges(d.getConnectionHandle(), d.getComponent(), sandbox)) {
					for (String path : request.resourcesToCheckIn) {
						if (new RelativeLocation(segments(path).toArray(new String[0])).isPrefixOf(change.getPath()) && !toCheckIn.contains(change)) {
							toCheckIn.add(change);
						}
					}
				}
			}
			if (!toCheckIn.isEmpty()) {
				ICheckinOperation checkin = IOperationFactory.instance.getCheckinOperation(null, null);
				checkin.requestCheckin(toCheckIn.toArray(new ILocalChange[toCheckIn.size()]), null, null, monitor);
				checkin.run(monitor);
			}
		}
	}

	private static List<String> segments(String path) {
		List<String> segments = new ArrayList<String>();
		for (String segment : path.split("[/\\\\]")) { //$NON-NLS-1$
			if (segment.length() > 0) {
				segments.add(segment);
			}
		}
		return segments;
	}
}
