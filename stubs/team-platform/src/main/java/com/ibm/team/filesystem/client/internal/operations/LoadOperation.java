// Stand-in for the team platform: loads requested items of workspace components into sandboxes through their storage managers.
package com.ibm.team.filesystem.client.internal.operations;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILoadFilter;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.operations.ICollision;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.client.operations.ILoadLocation;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.client.operations.IRemovedShare;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;
import com.ibm.team.filesystem.common.internal.dto.LoadTree;
import com.ibm.team.repository.common.TeamRepositoryException;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Each requested item is loaded at the alias path (the sandbox root without one) under its own
 * name. Requests are grouped by sandbox, workspace and component; each group's load tree goes to
 * the load mutator of the sandbox's storage manager.
 */
public class LoadOperation extends FileSystemOperation implements ILoadOperation {

	private final LoadDilemmaHandler dilemmaHandler;

	private final List<LoadLocation> locations = new ArrayList<LoadLocation>();

	private ILoadFilter filter;

	private IDownloadListener downloadListener;

	private int eclipseOptions;

	public LoadOperation(LoadDilemmaHandler dilemmaHandler) {
		super(dilemmaHandler == null ? LoadDilemmaHandler.getDefault() : dilemmaHandler);
		this.dilemmaHandler = dilemmaHandler == null ? LoadDilemmaHandler.getDefault() : dilemmaHandler;
	}

	public void requestLoad(ISandbox sandbox, IRelativeLocation alias, IConnection connection, IComponentHandle component, Collection versionables)
			throws TeamRepositoryException {
		if (!(connection instanceof IWorkspaceConnection)) {
			throw new IllegalArgumentException("Loads come from workspaces or streams"); //$NON-NLS-1$
		}
		IComponent complete = (IComponent) connection.teamRepository().itemManager().fetchCompleteItem(component, 0, null);
		IConfiguration configuration = ((IWorkspaceConnection) connection).configuration(complete);
		IRelativeLocation base = alias == null ? RelativeLocation.EMPTY : alias;
		for (Object each : versionables) {
			if (each == null) {
				throw new IllegalArgumentException("A versionable to load is missing"); //$NON-NLS-1$
			}
			IVersionable state = configuration.fetchCompleteItem((IVersionableHandle) each, null);
			locations.add(new LoadLocation(sandbox, base.append(state.getName()), connection, complete, (IVersionableHandle) state.getStateHandle()));
		}
	}

	@SuppressWarnings("rawtypes")
	public Collection getLoadRequests() {
		return new ArrayList<LoadLocation>(locations);
	}

	public void setEclipseSpecificLoadOptions(int options) {
		this.eclipseOptions = options;
	}

	public void setLoadFilter(ILoadFilter filter) {
		this.filter = filter;
	}

	public void setDownloadListener(IDownloadListener listener) {
		this.downloadListener = listener;
	}

	@Override
	protected void execute(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
		resolveCollisions();
		Map<String, List<LoadLocation>> groups = new LinkedHashMap<String, List<LoadLocation>>();
		for (LoadLocation location : locations) {
			String key = location.getSandbox().getRoot() + "|" + location.getConnection().getContextHandle().getItemId() + "|" //$NON-NLS-1$ //$NON-NLS-2$
					+ location.getComponent().getItemId();
			List<LoadLocation> group = groups.get(key);
			if (group == null) {
				group = new ArrayList<LoadLocation>();
				groups.put(key, group);
			}
			group.add(location);
		}
		SubMonitor progress = SubMonitor.convert(monitor, Math.max(1, groups.size() * 10));
		for (List<LoadLocation> group : groups.values()) {
			LoadLocation first = group.get(0);
			ISandbox sandbox = first.getSandbox();
			IWorkspaceConnection connection = (IWorkspaceConnection) first.getConnection();
			List<IVersionableHandle> roots = new ArrayList<IVersionableHandle>();
			for (LoadLocation location : group) {
				roots.add(location.getRootToLoad());
			}
			LoadTree tree = LoadTrees.getFileTreeByVersionable(connection, first.getComponent(), roots, filter, progress.newChild(1));
			SharingManager.getInstance().register(sandbox, false, null);
			ILoadMutator mutator = SharingManager.getInstance().getLoadMutator(sandbox, dilemmaHandler);
			mutator.configureLoad(0, connection, first.getCompleteComponent(), group, tree, downloadListener, filter);
			mutator.run(progress.newChild(9));
			if (progress.isCanceled()) {
				throw new OperationCanceledException();
			}
		}
		if (eclipseOptions != 0) {
			openProjects();
		}
	}

	/** The top folders loaded into the sandbox of the Eclipse workspace become open projects (their .project kept when loaded). */
	private void openProjects() throws FileSystemException {
		org.eclipse.core.resources.IWorkspaceRoot root;
		try {
			root = org.eclipse.core.resources.ResourcesPlugin.getWorkspace().getRoot();
		} catch (IllegalStateException e) {
			return; // no Eclipse workspace runs
		}
		for (LoadLocation location : locations) {
			IRelativeLocation path = location.getLocation();
			if (root.getLocation() == null || path.segmentCount() == 0
					|| !location.getSandbox().getRoot().sameLocation(new com.ibm.team.filesystem.client.internal.PathLocation(root.getLocation()), false)
					|| !new java.io.File(root.getLocation().toFile(), path.segments()[0]).isDirectory()) {
				continue;
			}
			org.eclipse.core.resources.IProject project = root.getProject(path.segments()[0]);
			try {
				if (!project.exists()) {
					project.create(null);
				}
				if (!project.isOpen()) {
					project.open(null);
				}
				project.refreshLocal(org.eclipse.core.resources.IResource.DEPTH_INFINITE, null);
			} catch (org.eclipse.core.runtime.CoreException e) {
				throw new FileSystemException(e.getMessage(), e);
			}
		}
	}

	@SuppressWarnings("rawtypes")
	public void removeLoadRequests(Collection requests) {
		locations.removeAll(requests);
	}

	public Collection<com.ibm.team.filesystem.client.operations.IInvalidLoadLocation> getInvalidLoadLocations() {
		List<com.ibm.team.filesystem.client.operations.IInvalidLoadLocation> invalid = new ArrayList<com.ibm.team.filesystem.client.operations.IInvalidLoadLocation>();
		for (final LoadLocation location : locations) {
			if (location.getSandbox() == null || location.getSandbox().getRoot() == null || location.getSandbox().getRoot().isEmpty()) {
				invalid.add(() -> location);
			}
		}
		return invalid;
	}

	/** Two roots wanting the same place are a collision. */
	public Collection<ICollision> getCollisions() {
		Map<String, List<ILoadLocation>> byPlace = new LinkedHashMap<String, List<ILoadLocation>>();
		for (LoadLocation location : locations) {
			String place = location.getSandbox().getRoot() + "|" + location.getLocation(); //$NON-NLS-1$
			List<ILoadLocation> same = byPlace.get(place);
			if (same == null) {
				same = new ArrayList<ILoadLocation>();
				byPlace.put(place, same);
			}
			same.add(location);
		}
		List<ICollision> collisions = new ArrayList<ICollision>();
		for (final List<ILoadLocation> same : byPlace.values()) {
			if (same.size() > 1) {
				collisions.add(new ICollision() {
					private ILoadLocation chosen;

					public Collection<ILoadLocation> getLocations() {
						return same;
					}

					public void setLoadLocation(ILoadLocation location) {
						chosen = location;
					}

					public ILoadLocation getLoadLocation() {
						return chosen;
					}
				});
			}
		}
		return collisions;
	}

	/** The collisions are resolved by the dilemma handler. */
	private void resolveCollisions() throws FileSystemException {
		Collection<ICollision> collisions = getCollisions();
		if (collisions.isEmpty()) {
			return;
		}
		int answer = dilemmaHandler.collision(collisions, Collections.<IRemovedShare> emptyList(), Collections.<IShareOutOfSync> emptyList());
		if (answer != LoadDilemmaHandler.CONTINUE) {
			throw new FileSystemException(collisions.size() + " items to load collide with each other"); //$NON-NLS-1$
		}
		for (ICollision collision : collisions) {
			for (ILoadLocation location : collision.getLocations()) {
				if (location != collision.getLoadLocation()) {
					locations.remove(location);
				}
			}
		}
	}

	/** Requests by component (for callers that look at them). */
	public Map<IComponentHandle, List<ILoadLocation>> getRequests() {
		Map<IComponentHandle, List<ILoadLocation>> result = new HashMap<IComponentHandle, List<ILoadLocation>>();
		for (LoadLocation location : locations) {
			List<ILoadLocation> list = result.get(location.getComponent());
			if (list == null) {
				list = new ArrayList<ILoadLocation>();
				result.put(location.getComponent(), list);
			}
			list.add(location);
		}
		return result;
	}

	/** Each share is loaded again at its place from the workspace and component it was loaded from. */
	public void requestReLoad(List<com.ibm.team.filesystem.client.IShare> shares, com.ibm.team.filesystem.client.internal.IRepositoryResolver resolver,
			IProgressMonitor monitor) throws TeamRepositoryException {
		for (com.ibm.team.filesystem.client.IShare share : shares) {
			com.ibm.team.filesystem.client.ISharingDescriptor descriptor = share.getSharingDescriptor();
			com.ibm.team.repository.client.ITeamRepository repository = resolver.getRepoFor(descriptor.getRepositoryUri(), descriptor.getRepositoryId());
			if (repository == null) {
				throw new TeamRepositoryException("The repository of " + share.getPath() + " is not known"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			IWorkspaceConnection connection = com.ibm.team.scm.client.SCMPlatform.getWorkspaceManager(repository)
					.getWorkspaceConnection((com.ibm.team.scm.common.IWorkspaceHandle) descriptor.getConnectionHandle(), monitor);
			requestLoad(share.getSandbox(), share.getPath().getParent(), connection, descriptor.getComponent(),
					java.util.Collections.singletonList(descriptor.getRootVersionable()));
		}
	}
}
