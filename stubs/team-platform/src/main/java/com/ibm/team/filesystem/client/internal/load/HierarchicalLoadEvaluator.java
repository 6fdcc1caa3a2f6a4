// Stand-in for the team platform: evaluates the loads into a hierarchical storage (loads folders before what they hold).
package com.ibm.team.filesystem.client.internal.load;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.internal.FileSystemStatusUtil;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.operations.ILoadEvaluator;
import com.ibm.team.filesystem.client.internal.operations.InvalidLoadRequest;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.filesystem.client.operations.ICollision;
import com.ibm.team.filesystem.client.operations.IInvalidLoadLocation;
import com.ibm.team.filesystem.client.operations.IInvalidLoadRequest;
import com.ibm.team.filesystem.client.operations.ILoadOverlap;
import com.ibm.team.filesystem.client.operations.ILoadRequest;
import com.ibm.team.filesystem.client.operations.IMultipleSandboxLoad;
import com.ibm.team.filesystem.client.operations.IRemovedShare;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.IShareableToLoad;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

/**
 * Each request loads its item at the request's path under its own (or the alternative) name. A
 * request overlaps when its place lies within (or holds) a share of another item or another
 * request of the load, unless it allows nested shares; an item its configuration does not hold
 * is an invalid request.
 */
public class HierarchicalLoadEvaluator implements ILoadEvaluator {

	private final Map<ISandbox, Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>>> requests = new HashMap<ISandbox, Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>>>();

	private final Set<LoadLocation> itemsToLoad = new LinkedHashSet<LoadLocation>();

	private final List<ILoadOverlap> overlaps = new ArrayList<ILoadOverlap>();

	private final List<IInvalidLoadRequest> invalidRequests = new ArrayList<IInvalidLoadRequest>();

	public List<String> order(List<String> paths) {
		List<String> ordered = new ArrayList<String>(paths);
		ordered.sort(Comparator.comparingInt((String p) -> p.split("/").length).thenComparing(Comparator.naturalOrder())); //$NON-NLS-1$
		return ordered;
	}

	public void setRequests(ISandbox sandbox, Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>> sandboxRequests) {
		requests.put(sandbox, sandboxRequests);
	}

	public void evaluateLoadRequests(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
		itemsToLoad.clear();
		overlaps.clear();
		invalidRequests.clear();
		for (Map.Entry<ISandbox, Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>>> bySandbox : requests.entrySet()) {
			ISandbox sandbox = bySandbox.getKey();
			Map<LoadLocation, LoadRequest> planned = new HashMap<LoadLocation, LoadRequest>();
			for (Map.Entry<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>> byConnection : bySandbox.getValue().entrySet()) {
				if (!(byConnection.getKey() instanceof IWorkspaceConnection)) {
					for (Set<LoadRequest> set : byConnection.getValue().values()) {
						for (LoadRequest request : set) {
							invalidRequests.add(new InvalidLoadRequest(request, IInvalidLoadRequest.InvalidLoadRequestReason.InvalidRequest,
									FileSystemStatusUtil.getStatusFor(IStatus.ERROR, "Loads come from workspaces or streams"))); //$NON-NLS-1$
						}
					}
					continue;
				}
				IWorkspaceConnection connection = (IWorkspaceConnection) byConnection.getKey();
				for (Map.Entry<ConfigurationFacade, Set<LoadRequest>> byConfiguration : byConnection.getValue().entrySet()) {
					IComponent component = (IComponent) connection.teamRepository().itemManager().fetchCompleteItem(
							byConfiguration.getKey().getComponentHandle(), com.ibm.team.repository.client.IItemManager.DEFAULT, monitor);
					// one configuration per component: it reads the workspace's states once for all requests
					IConfiguration configuration = connection.configuration(component);
					Map<com.ibm.team.repository.common.UUID, IVersionableHandle> held = configuration.allVersionables(monitor);
					for (LoadRequest request : byConfiguration.getValue()) {
						if (!held.containsKey(request.getVersionableToLoad().getItemId())) {
							invalidRequests.add(new InvalidLoadRequest(request, IInvalidLoadRequest.InvalidLoadRequestReason.NonExistantItem,
									FileSystemStatusUtil.getStatusFor(IStatus.ERROR, "The item " + request.getVersionableToLoad().getItemId() //$NON-NLS-1$
											+ " is not in " + connection.getName()))); //$NON-NLS-1$
							continue;
						}
						IVersionable state = configuration.fetchCompleteItem(request.getVersionableToLoad(), monitor);
						boolean anotherName = request.getAlternativeName() != null && request.getAlternativeName().length() > 0;
						IRelativeLocation path = request.getRelativeLoadPath().append(anotherName ? request.getAlternativeName() : state.getName());
						LoadLocation location = new LoadLocation(sandbox, path, connection, component, (IVersionableHandle) state.getStateHandle(),
								anotherName);
						planned.put(location, request);
					}
				}
			}
			findOverlaps(sandbox, planned);
			itemsToLoad.addAll(planned.keySet());
		}
	}

	/** Places within (or holding) another request's place or another item's share. */
	private void findOverlaps(ISandbox sandbox, Map<LoadLocation, LoadRequest> planned) throws FileSystemException {
		IShare[] shares = sandbox.allShares(null);
		for (final Map.Entry<LoadLocation, LoadRequest> entry : planned.entrySet()) {
			final IRelativeLocation path = entry.getKey().getLoadPath();
			if (entry.getValue().allowsNestedShares()) {
				continue;
			}
			final List<IShare> sharesHit = new ArrayList<IShare>();
			for (IShare share : shares) {
				boolean samePlaceSameItem = share.getPath().equals(path)
						&& share.getSharingDescriptor().getRootVersionable().sameItemId(entry.getKey().getRootToLoad());
				if (!samePlaceSameItem && (share.getPath().isPrefixOf(path) || path.isPrefixOf(share.getPath()))) {
					sharesHit.add(share);
				}
			}
			final List<ILoadRequest> requestsHit = new ArrayList<ILoadRequest>();
			for (Map.Entry<LoadLocation, LoadRequest> other : planned.entrySet()) {
				IRelativeLocation otherPath = other.getKey().getLoadPath();
				if (other != entry && (otherPath.isPrefixOf(path) || path.isPrefixOf(otherPath))) {
					requestsHit.add(other.getValue());
				}
			}
			if (!sharesHit.isEmpty() || !requestsHit.isEmpty()) {
				overlaps.add(new ILoadOverlap() {
					public IRelativeLocation getPath() {
						return path;
					}

					public Collection<IShare> getOverlappingShares() {
						return sharesHit;
					}

					public Collection<ILoadRequest> getOverlappingItems() {
						return requestsHit;
					}
				});
			}
		}
	}

	public Set<LoadLocation> getItemsToLoad() {
		return itemsToLoad;
	}

	/** Two requests for one place are overlaps here, so no collision is left to decide. */
	public Map<ILocation, ICollision> getCollisions() {
		return new HashMap<ILocation, ICollision>();
	}

	/** Loads replace no shares here: a share at the place of a request is reloaded. */
	public Map<ISandbox, Set<IRemovedShare>> getSharesToBeRemoved() {
		return new HashMap<ISandbox, Set<IRemovedShare>>();
	}

	public Map<ILoadRequest, IInvalidLoadLocation> getInvalidLoadLocations() {
		return new HashMap<ILoadRequest, IInvalidLoadLocation>();
	}

	/** Content on disk that was never loaded is replaced by the load without asking. */
	public Map<ILocation, IShareableToLoad> getNewSharesToLoad() {
		return new HashMap<ILocation, IShareableToLoad>();
	}

	public List<ILoadOverlap> getLoadOverlaps() {
		return overlaps;
	}

	public List<IInvalidLoadRequest> getInvalidLoadRequests() {
		return invalidRequests;
	}

	/** The load reads the current configuration, so nothing loaded is left behind it. */
	public List<IShareOutOfSync> getSharesOutOfSync() {
		return new ArrayList<IShareOutOfSync>();
	}

	public Collection<IMultipleSandboxLoad> getMultipleSandboxLoads(IProgressMonitor monitor) throws FileSystemException {
		List<IMultipleSandboxLoad> result = new ArrayList<IMultipleSandboxLoad>();
		for (Map.Entry<ISandbox, Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>>> bySandbox : requests.entrySet()) {
			for (Map<ConfigurationFacade, Set<LoadRequest>> byConfiguration : bySandbox.getValue().values()) {
				for (ConfigurationFacade configuration : byConfiguration.keySet()) {
					final Set<ISandbox> sandboxes = new HashSet<ISandbox>(SharingManager.getInstance().getSandboxes(configuration, monitor));
					sandboxes.add(bySandbox.getKey());
					if (sandboxes.size() > 1) {
						result.add(new IMultipleSandboxLoad() {
							public Collection<ISandbox> getSandboxes() {
								return sandboxes;
							}
						});
					}
				}
			}
		}
		return result;
	}
}
