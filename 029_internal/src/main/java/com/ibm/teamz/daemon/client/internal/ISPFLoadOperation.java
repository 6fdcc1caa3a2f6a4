/*
 * Plans and runs loads of repository items into local sandboxes. Each request is indexed by
 * sandbox, then by connection, then by configuration facade (connection plus component), and
 * stored in a set of LoadRequest objects. Evaluation first drops sandboxes that overlap other copy
 * file areas and prunes components missing from their connection. It then hands each sandbox's
 * requests to the load evaluator for its storage id and merges the evaluators' findings into
 * shared result collections. execute holds a read lock on the affected configurations and a lock
 * on each copy file area, and evaluates again under those locks. It then lets the dilemma handler
 * accept, cancel or reject each kind of problem, runs load mutators per sandbox, and syncs copy
 * file area metadata whether loading succeeds or fails.
 */
package com.ibm.teamz.daemon.client.internal;

import com.ibm.team.enterprise.scmee.common.IThreadOwner;
import com.ibm.team.filesystem.client.EclipseReadException;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IFileSystemManager;
import com.ibm.team.filesystem.client.ILoadFilter;
import com.ibm.team.filesystem.client.ILoadRule;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.internal.FileSystemManager;
import com.ibm.team.filesystem.client.internal.FileSystemServiceProxy;
import com.ibm.team.filesystem.client.internal.FileSystemStatusUtil;
import com.ibm.team.filesystem.client.internal.IRepositoryResolver;
import com.ibm.team.filesystem.client.internal.Messages;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.copyfileareas.CopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaLockRequest;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreasLock;
import com.ibm.team.filesystem.client.internal.load.InvalidLoadLocation;
import com.ibm.team.filesystem.client.internal.load.LoadLocation;
import com.ibm.team.filesystem.client.internal.load.LoadRequest;
import com.ibm.team.filesystem.client.internal.load.LockAndLoadFileVisitor;
import com.ibm.team.filesystem.client.internal.operations.FileSystemOperation;
import com.ibm.team.filesystem.client.internal.operations.ILoadEvaluator;
import com.ibm.team.filesystem.client.internal.operations.ILoadMutator;
import com.ibm.team.filesystem.client.internal.operations.ILoadMutator2;
import com.ibm.team.filesystem.client.internal.operations.InvalidLoadRequest;
import com.ibm.team.filesystem.client.internal.operations.LoadEvaluator;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.filesystem.client.internal.utils.FlowNodeLock;
import com.ibm.team.filesystem.client.internal.utils.IRunnableWithProgress;
import com.ibm.team.filesystem.client.internal.utils.PathUtils;
import com.ibm.team.filesystem.client.internal.utils.WorkspaceLockUtil;
import com.ibm.team.filesystem.client.operations.ICollision;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.client.operations.IInvalidLoadLocation;
import com.ibm.team.filesystem.client.operations.IInvalidLoadRequest;
import com.ibm.team.filesystem.client.operations.ILoadOverlap;
import com.ibm.team.filesystem.client.operations.ILoadRequest;
import com.ibm.team.filesystem.client.operations.IMultipleSandboxLoad;
import com.ibm.team.filesystem.client.operations.IRemovedShare;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.IShareableToLoad;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;
import com.ibm.team.filesystem.common.internal.dto.LoadTree;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IBaselineConnection;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.dto.ISynchronizationInfo;
import com.ibm.teamz.fileagent.internal.extensions.mutators.MVSLoadByDatasetMutator;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Requests must be recorded before evaluateLoadRequests or execute. Each evaluation replaces the
 * result collections, so their contents reflect only the latest evaluation. The Eclipse read
 * failure state and copyFileAreasAffected are never cleared here and build up across executions.
 */
@SuppressWarnings("restriction")
public class ISPFLoadOperation extends FileSystemOperation implements IISPFLoadOperation {

	/**
	 * Used only for info-level messages: the start of the load run and one message per copy file
	 * area lock request.
	 */
	private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);
    /**
     * Never null, because the constructor substitutes the default handler. For every dilemma it
     * returns 0 to go on, 1 to cancel, or any other value to have the problem reported as an error
     * status.
     */
    private final LoadDilemmaHandler dilemmaHandler;
    /**
     * Request plan: sandbox -> connection -> configuration facade -> requests. Recording methods
     * only create a branch while adding at least one request, and the removal methods prune
     * branches that become empty, so inner sets and maps are normally non-empty.
     */
    private final Map<ISandbox, Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>>> requestsByCFA;
    /**
     * Filled only by execute from the sandbox keys of the plan, and used to choose which copy file
     * areas get their metadata synced.
     */
    private final Set<ISandbox> copyFileAreasAffected;
    /**
     * Null unless setSychronizationInfo was called. It is passed unchanged to every file tree
     * fetch in load.
     */
    private ISynchronizationInfo synchronizationInfo;
    /**
     * Evaluators keyed by the storage id of a sandbox root. It stays null until the first
     * evaluation, and getMultipleSandboxLoads relies on it being set.
     */
    private Map<String, ILoadEvaluator> evaluators;
    /**
     * Shares that evaluators decided should be removed, grouped per sandbox. load removes them
     * before any tree is loaded.
     */
    private Map<ISandbox, Set<IRemovedShare>> sharesToRemove = new HashMap<ISandbox, Set<IRemovedShare>>();
    /**
     * Keyed by request, so a later putAll for the same request replaces the earlier reason.
     */
    private Map<ILoadRequest, IInvalidLoadLocation> invalidLoadLocations = new HashMap<ILoadRequest, IInvalidLoadLocation>();
    /**
     * The evaluators' locations to load. notifyDilemmaHandler then edits it: declined new items
     * are removed and accepted collisions are added back. load consumes the final set.
     */
    private Set<LoadLocation> treesToLoad;
    private Map<ILocation, ICollision> collisions;
    private Map<ILocation, IShareableToLoad> newItems;
    private List<ILoadOverlap> loadOverLaps;
    private List<IShareOutOfSync> sharesOutOfSync;
    private List<IInvalidLoadRequest> invalidLoadRequests;
    /**
     * Bit flags checked by setEclipseSpecificLoadOptions and passed to every mutator's
     * configureLoad.
     */
    private int options;
    private IDownloadListener downloadMonitor;
    /**
     * May be null. It is handed as is to every mutator's configureLoad.
     */
    private ILoadFilter filter;
    /**
     * Set to true by load when a mutator throws EclipseReadException. The load then keeps going
     * instead of failing.
     */
    private boolean isEclipseMetadataReadFailure;
	/**
	 * Messages from the status tree of each EclipseReadException, collected in depth-first order.
	 */
	private final List<String> eclipseReadMessages;
    /**
     * Holds only the most recent EclipseReadException. Earlier ones are overwritten.
     */
    private EclipseReadException savedEclipseReadException;
    /**
     * Passed only to mutators that implement ILoadMutator2.
     */
    private boolean isPreserveLocalChanges;
    /**
     * Passed only to MVSLoadByDatasetMutator instances, and may be null.
     */
    private IThreadOwner	threadOwner;


	/**
	 * A null handler is replaced by LoadDilemmaHandler.getDefault() both for the superclass and
	 * for dilemmaHandler, so both see the same handler. All collections start empty and options
	 * start at 0.
	 */
	public ISPFLoadOperation(LoadDilemmaHandler problemHandler) {
		super(problemHandler != null ? problemHandler : LoadDilemmaHandler.getDefault());
		dilemmaHandler = problemHandler != null ? problemHandler : LoadDilemmaHandler.getDefault();
		requestsByCFA = new HashMap<ISandbox, Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>>>();
        treesToLoad = new HashSet<LoadLocation>();
        sharesToRemove = new HashMap<ISandbox, Set<IRemovedShare>>();
        invalidLoadLocations = new HashMap<ILoadRequest, IInvalidLoadLocation>();
        collisions = new HashMap<ILocation, ICollision>();
        newItems = new HashMap<ILocation, IShareableToLoad>();
        loadOverLaps = new ArrayList<ILoadOverlap>();
        sharesOutOfSync = new ArrayList<IShareOutOfSync>();
        invalidLoadRequests = new ArrayList<IInvalidLoadRequest>();
        copyFileAreasAffected = new HashSet<ISandbox>();
        options = 0;
        isEclipseMetadataReadFailure = false;
        this.eclipseReadMessages = new ArrayList<String>();
	}

    /**
     * Look through a status hierarchy to extract the messages recursively.
     *
     * @param status The status object to loop down to extract messages from.
     * @param savedMessages The list of messages to be updated
     */
	private void saveRecursiveMessages(IStatus status, List<String> savedMessages) {
    	// Pre-order walk: a parent's message is added before those of its children. For example,
    	// status A with children B (which has child C) and D yields A, B, C, D.
    	savedMessages.add(status.getMessage());
		for (IStatus s : status.getChildren()) {
			saveRecursiveMessages(s, savedMessages);
		}
	}

	/**
	 * Return true if there was an Eclipse read exception during the load.
	 *
	 * @return boolean true if there was an Eclipse read exception.
	 */
	public boolean isEclipseMetadataReadFailure() {
		return isEclipseMetadataReadFailure;
	}

	/**
	 * Return a list of messages to indicate the cause of the Eclipse read exception.
	 *
	 * @return List<String> a list of messages
	 */
	public List<String> getEclipseMetadataReadFailureMessage() {
		// Returns the field itself, not a copy, so callers see messages added by later loads and
		// can change the list.
		return this.eclipseReadMessages;
	}

	/**
	 * Return the value of the EclipseReadException
	 *
	 * @return EclipseReadException
	 */
	public EclipseReadException getSavedEclipseReadException() {
		return this.savedEclipseReadException;
	}

	public void requestLoad(ISandbox sandbox, IRelativeLocation relativeLoadPath, final IWorkspaceConnection workspaceConnection, final IComponentHandle component, Collection<? extends IVersionableHandle> itemsToLoad) {

		// Nested shares are disallowed in this variant.
		requestLoad(sandbox, relativeLoadPath, workspaceConnection, component, itemsToLoad, false);
	}

	/**
	 * Plan to load the given items of a component to a particular location. <b>Note</b>: When planning to load, no files on disk are changed. You must call execute to
	 * load files
	 *
	 * @see #execute(org.eclipse.core.runtime.IProgressMonitor)
	 * @param sandbox The location in the file system where you will load
	 * @param relativeLoadPath The path relative to the root to load
	 * @param workspaceConnection The connection containing the requested contents
	 * @param component The component in the workspaceConnection containing the contents to load
	 * @param itemsToLoad The items in the specified workspace-component combination to load
	 * @param allowsNestedShares true if this request will allow nested shares
	 * @throws IllegalArgumentException If the sandbox, workspaceConnection, component or items to load are null, or one of the items is null
	 */
	public void requestLoad(ISandbox sandbox, IRelativeLocation relativeLoadPath, final IWorkspaceConnection workspaceConnection, final IComponentHandle component, Collection<? extends IVersionableHandle> itemsToLoad, boolean allowsNestedShares) {

		// Validation walks every argument and item before anything is recorded, so a rejected call
		// leaves the plan unchanged.
		validateRequestToLoad(sandbox, relativeLoadPath, workspaceConnection, component, itemsToLoad);
		recordRequestToLoad(sandbox, relativeLoadPath, workspaceConnection, component, itemsToLoad, allowsNestedShares);
	}

	public void requestLoad(ISandbox sandbox, IRelativeLocation relativeLoadPath, final IBaselineConnection baselineConnection,  Collection<? extends IVersionableHandle> itemsToLoad, boolean allowsNestedShares) {
		// Checked here because the component is read from the baseline connection before
		// validation runs.
		if (baselineConnection == null)
			throw new IllegalArgumentException();
		validateRequestToLoad(sandbox, relativeLoadPath, baselineConnection, baselineConnection.getComponent(), itemsToLoad);
		recordRequestToLoad(sandbox, relativeLoadPath, baselineConnection, baselineConnection.getComponent(), itemsToLoad, allowsNestedShares);
	}


	/**
	 * Each rule supplies its own workspace connection, component and items. These go straight to
	 * recordRequestToLoad without validateRequestToLoad, and nested shares are disallowed.
	 */
	public void requestLoad(ISandbox sandbox, IRelativeLocation relativeLoadPath, Collection<ILoadRule> loadRules, IProgressMonitor monitor) throws TeamRepositoryException {
		if (loadRules == null)
			throw new IllegalArgumentException();
		// One progress unit per rule, spent while that rule resolves its items.
		SubMonitor progress = SubMonitor.convert(monitor, loadRules.size());
		for (ILoadRule loadRule : loadRules) {
			recordRequestToLoad(sandbox, relativeLoadPath, loadRule.getWorkspaceConnection(), loadRule.getComponent(), loadRule.getItemsToLoad(progress.newChild(1)), false);
		}
	}

	/**
	 * Throws IllegalArgumentException, without a message, on the first null it finds: sandbox,
	 * connection, component, the collection, then each element. relativeLoadPath is not checked.
	 */
	private void validateRequestToLoad(ISandbox sandbox, IRelativeLocation relativeLoadPath, IConnection connection, IComponentHandle component, Collection<? extends IVersionableHandle> itemsToLoad) {
		if (sandbox == null)
			throw new IllegalArgumentException();
		if (connection == null)
			throw new IllegalArgumentException();
		if (component == null)
			throw new IllegalArgumentException();
		if (itemsToLoad == null)
			throw new IllegalArgumentException();
		for (IVersionableHandle handle : itemsToLoad) {
			if (handle == null)
				throw new IllegalArgumentException();
		}
	}

	/**
	 * Each handle becomes one LoadRequest under the facade built from connection and component.
	 * Requests go into a HashSet, so requests equal under LoadRequest.equals are kept once.
	 */
	private void recordRequestToLoad(ISandbox sandbox, IRelativeLocation relativeLoadPath, IConnection connection, IComponentHandle component, Collection<? extends IVersionableHandle> itemsToLoad, boolean allowsNestedShares) {
		ConfigurationFacade descriptor = new ConfigurationFacade(connection, component);

		// An empty item list records nothing and creates no empty branches in the plan.
		if (itemsToLoad.isEmpty()) {
			return;
		}


		// Get-or-create at each of the three levels, so repeated calls for the same sandbox,
		// connection and component share one request set.
		Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>> requestsByConnection = requestsByCFA.get(sandbox);
		if (requestsByConnection == null) {
			requestsByConnection = new HashMap<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>>();
			requestsByCFA.put(sandbox, requestsByConnection);
		}
		Map<ConfigurationFacade, Set<LoadRequest>> requestsByConfig = requestsByConnection.get(connection);
		if (requestsByConfig == null) {
			requestsByConfig = new HashMap<ConfigurationFacade, Set<LoadRequest>>();
			requestsByConnection.put(connection, requestsByConfig);
		}
		Set<LoadRequest> requests = requestsByConfig.get(descriptor);
		if (requests == null) {
			requests = new HashSet<LoadRequest>();
			requestsByConfig.put(descriptor, requests);
		}
		for (IVersionableHandle handle : itemsToLoad) {
			// Empty alternative name and a false seventh flag, unlike requestReLoad, which passes
			// true there.
			LoadRequest request = new LoadRequest(sandbox, relativeLoadPath, "", connection, component, handle, false, allowsNestedShares);
			requests.add(request);
		}
	}

	/**
	 * Rebuilds each share's request from its sharing descriptor. The repository comes from the
	 * resolver by repository id, and the connection is fetched from the descriptor's connection
	 * handle. Every share is checked before any is recorded.
	 */
	public void requestReLoad(final Collection<IShare> sharesToReload, final IRepositoryResolver resolver, boolean allowsNestedShares, IProgressMonitor monitor) throws TeamRepositoryException {


		// One progress unit per share, spent fetching its connection. The monitor is converted
		// before the empty check below.
		SubMonitor progress = SubMonitor.convert(monitor, sharesToReload.size());

		if (sharesToReload == null || sharesToReload.isEmpty()) {
			throw new IllegalArgumentException();
		}
		for (IShare share : sharesToReload) {
			if (share == null) {
				throw new IllegalArgumentException();
			}
		}
		for (IShare reloadShare : sharesToReload) {
			ISharingDescriptor sharingDescriptor = reloadShare.getSharingDescriptor();

			// The resolver is asked with a null first argument and only the repository id.
			ITeamRepository repository = resolver.getRepoFor(null, sharingDescriptor.getRepositoryId());

			ConfigurationFacade configurationDescriptor = new ConfigurationFacade(repository, sharingDescriptor.getConnectionHandle(), sharingDescriptor.getComponent());
			// This fetch can throw TeamRepositoryException, leaving requests already recorded for
			// earlier shares in place.
			IConnection connection = configurationDescriptor.getConnection(progress.newChild(1));

			Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>> requestsByConnection = requestsByCFA.get(reloadShare.getSandbox());
			if (requestsByConnection == null) {
				requestsByConnection = new HashMap<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>>();
				requestsByCFA.put(reloadShare.getSandbox(), requestsByConnection);
			}

			Map<ConfigurationFacade, Set<LoadRequest>> requestsByConfig = requestsByConnection.get(connection);
			if (requestsByConfig == null) {
				requestsByConfig = new HashMap<ConfigurationFacade, Set<LoadRequest>>();
				requestsByConnection.put(connection, requestsByConfig);
			}
			Set<LoadRequest> requests = requestsByConfig.get(configurationDescriptor);
			if (requests == null) {
				requests = new HashSet<LoadRequest>();
				requestsByConfig.put(configurationDescriptor, requests);
			}

			// The request's parent path and alternative name split the share path so the item
			// reloads where it already is. For share path a/b/proj, the parent is a/b and the name
			// is proj.
			IRelativeLocation localCopyFileAreaPath = reloadShare.getPath().removeLastSegments(1);
			String alternativeName = reloadShare.getPath().getName();

			requests.add(new LoadRequest(reloadShare.getSandbox(), localCopyFileAreaPath, alternativeName, connection, sharingDescriptor.getComponent(), sharingDescriptor.getRootVersionable(),
					true, allowsNestedShares));
		}
	}


	public void requestReLoad(final Collection<IShare> sharesToReload, final IRepositoryResolver resolver, IProgressMonitor monitor) throws TeamRepositoryException {

		// Nested shares are disallowed in this variant.
		requestReLoad(sharesToReload,resolver, false, monitor);
	}



	public void requestLoadAs(ISandbox sandbox, IRelativeLocation relativeLoadPath, String alternativeName, final IBaselineConnection baselineConnection, final IVersionableHandle itemToLoad, boolean allowNestedShares) {
		// The component is taken from the baseline connection itself.
		privateRequestLoadAs(sandbox, relativeLoadPath, alternativeName, baselineConnection, baselineConnection.getComponent(), itemToLoad, allowNestedShares);
	}

	public void requestLoadAs(ISandbox sandbox, IRelativeLocation relativeLoadPath, String alternativeName, final IWorkspaceConnection workspaceConnection, final IComponentHandle component, final IVersionableHandle itemToLoad, boolean allowsNestedShares) {
		privateRequestLoadAs(sandbox, relativeLoadPath, alternativeName, workspaceConnection, component, itemToLoad,allowsNestedShares);
	}


	public void requestLoadAs(ISandbox sandbox, IRelativeLocation relativeLoadPath, String alternativeName, final IWorkspaceConnection workspaceConnection, final IComponentHandle component, final IVersionableHandle itemToLoad) {
		privateRequestLoadAs(sandbox, relativeLoadPath, alternativeName, workspaceConnection, component, itemToLoad, false);
	}



	/**
	 * Records exactly one request with a caller-chosen alternative name. The single item is
	 * wrapped in a singleton list only so validateRequestToLoad can check it for null.
	 */
	public void privateRequestLoadAs(ISandbox sandbox, IRelativeLocation relativeLoadPath, String alternativeName, final IConnection workspaceConnection, final IComponentHandle component, final IVersionableHandle itemToLoad, boolean allowsNestedShares) {

		if (workspaceConnection == null) {
			throw new IllegalArgumentException();
		}

		validateRequestToLoad(sandbox, relativeLoadPath, workspaceConnection, component, Collections.singletonList(itemToLoad));
		Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>> requestsByConnection = requestsByCFA.get(sandbox);
		if (requestsByConnection == null) {
			requestsByConnection = new HashMap<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>>();
			requestsByCFA.put(sandbox, requestsByConnection);
		}
		Map<ConfigurationFacade, Set<LoadRequest>> requestsByConfig = requestsByConnection.get(workspaceConnection);
		if (requestsByConfig == null) {
			requestsByConfig = new HashMap<ConfigurationFacade, Set<LoadRequest>>();
			requestsByConnection.put(workspaceConnection, requestsByConfig);
		}
		// The facade is built the same way as in recordRequestToLoad, so both methods file
		// requests for the same connection and component into the same set.
		ConfigurationFacade descriptor = new ConfigurationFacade(workspaceConnection, component);
		Set<LoadRequest> requests = requestsByConfig.get(descriptor);
		if (requests == null) {
			requests = new HashSet<LoadRequest>();
			requestsByConfig.put(descriptor, requests);
		}
		LoadRequest request = new LoadRequest(sandbox, relativeLoadPath, alternativeName, workspaceConnection, component, itemToLoad, false, allowsNestedShares);
		requests.add(request);
	}

	public Collection<ILoadRequest> getLoadRequests() {
		// Flattens all three levels into a fresh list. Order follows HashMap iteration and is not
		// specified.
		List<ILoadRequest> allRequests = new ArrayList<ILoadRequest>();
		for (Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>> requestsByConnection : requestsByCFA.values()) {
			for (Map<ConfigurationFacade, Set<LoadRequest>> requestsByConfig : requestsByConnection.values()) {
				for (Set<LoadRequest> requests : requestsByConfig.values()) {
					allRequests.addAll(requests);
				}
			}
		}
		return Collections.unmodifiableCollection(allRequests);
	}

	public Collection<ILoadOverlap> getLoadOverlaps() {
		// Read-only view of the current list. Evaluation replaces the list, so a view taken
		// earlier keeps showing the old results.
		return Collections.unmodifiableCollection(loadOverLaps);
	}

	public Collection<IInvalidLoadRequest> getInvalidLoadRequests() {
		return Collections.unmodifiableCollection(invalidLoadRequests);
	}

	public Collection<IMultipleSandboxLoad> getMultipleSandboxLoads(IProgressMonitor monitor) throws FileSystemException {
		// Ten units go to the sandbox lookup and ninety to the evaluators.
		SubMonitor progress = SubMonitor.convert(monitor, 100);
		Set<ConfigurationFacade> affectedConfigurations = getAffectedConfigurations();
		Map<ConfigurationFacade, Set<ISandbox>> configurationSandboxes = getConfigurationSandboxes(affectedConfigurations, progress.newChild(10));
		return validateMultipleCopyFileAreas(configurationSandboxes, progress.newChild(90));
	}

	private Collection<IMultipleSandboxLoad> validateMultipleCopyFileAreas(Map<ConfigurationFacade, Set<ISandbox>> configurationSandboxes, IProgressMonitor monitor)
			throws FileSystemException {
		// One hundred units per evaluator. The results of all evaluators are concatenated.
		SubMonitor progress = SubMonitor.convert(monitor, 100 * evaluators.size());
		List<IMultipleSandboxLoad> result = new ArrayList<IMultipleSandboxLoad>();
		for (ILoadEvaluator evaluator : evaluators.values()) {
			result.addAll(evaluator.getMultipleSandboxLoads(progress.newChild(100)));
		}
		return result;
	}

	public void evaluateLoadRequests(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
		// validateSandboxOverlap removes overlapping sandboxes from the plan for good. Their
		// requests appear afterwards only as invalid load locations.
		Map<ILoadRequest, IInvalidLoadLocation> overlappingSandboxes = validateSandboxOverlap();
		internalEvaluateLoadRequests(overlappingSandboxes, monitor);
	}



	private void internalEvaluateLoadRequests(Map<ILoadRequest, IInvalidLoadLocation> overlappingSandboxes, IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {
        // Fresh collections on each call, so evaluating twice does not add results together.
        treesToLoad = new HashSet<LoadLocation>();
        sharesToRemove = new HashMap<ISandbox, Set<IRemovedShare>>();
        invalidLoadLocations = new HashMap<ILoadRequest, IInvalidLoadLocation>();
        collisions = new HashMap<ILocation, ICollision>();
        newItems = new HashMap<ILocation, IShareableToLoad>();
        loadOverLaps = new ArrayList<ILoadOverlap>();
        invalidLoadRequests = new ArrayList<IInvalidLoadRequest>();
        sharesOutOfSync = new ArrayList<IShareOutOfSync>();

        // Overlap results go in first. An evaluator reporting the same request later replaces
        // them.
        invalidLoadLocations.putAll(overlappingSandboxes);

        // Runs before evaluators are chosen, so requests for components missing from their
        // connection never reach an evaluator.
        validateComponentInConnection(invalidLoadRequests);

        // Evaluators are looked up only for sandboxes still left in the plan.
        evaluators = SharingManager.getInstance().getLoadEvaluators(requestsByCFA.keySet());

        Iterator<Map.Entry<ISandbox, Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>>>> i = requestsByCFA.entrySet().iterator();
        while (i.hasNext()) {
        	Entry<ISandbox, Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>>> entry = i.next();
        	ISandbox sandbox = entry.getKey();
        	Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>> allRequests = entry.getValue();

        	// pagingSize is the number of requests for this sandbox over all its connections and
        	// configurations. For example, two configurations with 3 and 4 requests give 7.
        	int pagingSize = 0;
        	for (Map<ConfigurationFacade, Set<LoadRequest>> loadRequest : allRequests.values()) {
        		Iterator<Set<LoadRequest>> requests = loadRequest.values().iterator();
        		while (requests.hasNext()){
        			pagingSize += requests.next().size();
        		}
        	}

        	// Only a copy file area that already exists gets the paging size. A sandbox without
        	// one is skipped here.
        	CopyFileArea cfa = (CopyFileArea) ICopyFileAreaManager.instance.getExistingCopyFileArea(sandbox.getRoot());
        	if (cfa != null){
        		cfa.internalGetMetadata().setPagingSize(pagingSize);
        	}

        	// Sandboxes with the same storage id share one evaluator, which receives each
        	// sandbox's requests through its own setRequests call.
        	ILoadEvaluator evaluator = evaluators.get(sandbox.getRoot().getStorageId());
        	evaluator.setRequests(sandbox, allRequests);
        }

       	// Evaluation runs once per evaluator, not per sandbox, with one hundred progress units
       	// each.
       	SubMonitor progress = SubMonitor.convert(monitor, 100 * evaluators.size());

       	for (ILoadEvaluator evaluator : evaluators.values()) {
        	evaluator.evaluateLoadRequests(progress.newChild(100));

        	// Results are merged after each evaluator. For map-keyed results, a later evaluator
        	// replaces an earlier one's entry for the same key.
        	collisions.putAll(evaluator.getCollisions());
        	sharesToRemove.putAll(evaluator.getSharesToBeRemoved());
        	invalidLoadLocations.putAll(evaluator.getInvalidLoadLocations());
        	newItems.putAll(evaluator.getNewSharesToLoad());
        	loadOverLaps.addAll(evaluator.getLoadOverlaps());
        	invalidLoadRequests.addAll(evaluator.getInvalidLoadRequests());
        	sharesOutOfSync.addAll(evaluator.getSharesOutOfSync());
        	treesToLoad.addAll(evaluator.getItemsToLoad());
        }
	}

	/**
	 * Looks for requests whose component doesn't exist in the workspace or baseline connection, records them
	 * as invalid requests and removes them from the planned load.
	 */
	private void validateComponentInConnection(List<IInvalidLoadRequest> invalidRequests) {
		// Explicit iterators are used so entries can be removed while walking the plan. Removed
		// requests become InvalidLoadRequest entries with reason InvalidRequest and an error
		// status naming the connection.
		Iterator<Map.Entry<ISandbox, Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>>>> iRequestsByCfa = requestsByCFA.entrySet().iterator();
		while (iRequestsByCfa.hasNext()) {
			Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>> requestsByConnection = iRequestsByCfa.next().getValue();

			Iterator<Map.Entry<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>>> iRequestsByConnection = requestsByConnection.entrySet().iterator();
			while (iRequestsByConnection.hasNext()) {
				Map.Entry<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>> requestByConnection = iRequestsByConnection.next();
				IConnection connection = requestByConnection.getKey();
				Set<UUID> componentsAvailable = new HashSet<UUID>();
				// A workspace connection supplies its full component list.
				if (connection instanceof IWorkspaceConnection) {
					IWorkspaceConnection workspaceConnection = (IWorkspaceConnection) connection;

					try {
						for (IComponentHandle component : workspaceConnection.getComponents()) {
							componentsAvailable.add(component.getItemId());
						}
					} catch (TeamRepositoryException e) {
						/*
						 * Components stay unknown; the requests of this connection are treated as invalid
						 */
					}
				} else if (connection instanceof IBaselineConnection) {
					// A baseline connection offers only its own component. Any other kind of
					// connection leaves the set empty, so all of its requests are rejected.
					componentsAvailable.add(((IBaselineConnection) connection).getComponent().getItemId());
				}

				Map<ConfigurationFacade, Set<LoadRequest>> requestsByConfiguration = requestByConnection.getValue();
				Iterator<Map.Entry<ConfigurationFacade, Set<LoadRequest>>> iRequestsByConfiguration = requestsByConfiguration.entrySet().iterator();
				while (iRequestsByConfiguration.hasNext()) {
					Map.Entry<ConfigurationFacade, Set<LoadRequest>> entry = iRequestsByConfiguration.next();
					ConfigurationFacade facade = entry.getKey();
					// Matched by item id, so a request is valid when its component's id is among
					// the connection's components.
					if (!componentsAvailable.contains(facade.getComponentHandle().getItemId())) {
						Set<LoadRequest> requests = entry.getValue();
						for (LoadRequest request : requests) {
							invalidRequests.add(new InvalidLoadRequest(request, IInvalidLoadRequest.InvalidLoadRequestReason.InvalidRequest,
									FileSystemStatusUtil.getStatusFor(IStatus.ERROR,
											NLS.bind(Messages.LoadOperation_20, connection.getName()))));
						}
						// Removing the whole configuration entry drops all of its requests at
						// once.
						iRequestsByConfiguration.remove();
					}
				}
				// Empty connection and sandbox branches are pruned, so later steps see only
				// branches that still hold requests.
				if (requestByConnection.getValue().isEmpty()) {
					iRequestsByConnection.remove();
				}

			}

			if (requestsByConnection.isEmpty()) {
				iRequestsByCfa.remove();
			}
		}
	}

	/**
	 * Follows the request's own sandbox, connection and component to its set and prunes each level
	 * that becomes empty, bottom up. Requests not in the plan are ignored.
	 */
	public void removeLoadRequests(Collection<ILoadRequest> requestsToRemove) {
		if (requestsToRemove == null) {
			throw new IllegalArgumentException();
		}
		for (ILoadRequest request : requestsToRemove) {
			Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>> requestsByConnection = requestsByCFA.get(request.getSandbox());
			if (requestsByConnection != null) {
				ConfigurationFacade descriptor = new ConfigurationFacade(request.getConnection(), request.getComponent());
				Map<ConfigurationFacade, Set<LoadRequest>> requestsByConfig = requestsByConnection.get(request.getConnection());
				if (requestsByConfig != null) {
					Set<LoadRequest> requests = requestsByConfig.get(descriptor);
					if (requests != null) {
						requests.remove(request);
						if (requests.isEmpty()) {
							requestsByConfig.remove(descriptor);
							if (requestsByConfig.isEmpty()) {
								requestsByConnection.remove(request.getConnection());
								if (requestsByConnection.isEmpty()) {
									requestsByCFA.remove(request.getSandbox());
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns a list of planned loads invalid due to some kind of error.
	 *
	 * @return A read only collection of invalid loads
	 */
	public Collection<IInvalidLoadLocation> getInvalidLoadLocations() {
		// Read-only view of the map's values, so it reflects later changes to the same map.
		return Collections.unmodifiableCollection(invalidLoadLocations.values());
	}

	/**
	 * Returns a list of shared items already in the local copy file area but which are not accessible remotely, for example they
	 * have been deleted remotely and not present in the workspace connection specified
	 *
	 * @return A list of shares being removed for this load
	 */
	public Collection<IRemovedShare> getSharesToBeRemoved() {
		// Unlike the other getters, returns a new mutable list built from the per-sandbox sets.
		List<IRemovedShare> toRemove = new ArrayList<IRemovedShare>();
		for (Set<IRemovedShare> shares : sharesToRemove.values()) {
			toRemove.addAll(shares);
		}
		return toRemove;
	}

	/**
	 * Returns a list of planned loads that would overwrite unsaved, uncommitted data in the file system relative to what is currently
	 * provisioned. The context in which this method is called might require user consent before proceeding. The planned loads might
	 * also conflict with local file system changes.  For purposes of load operations, these are considered the same as collisions.
	 *
	 * @return A read only collection of potential collisions
	 */
	public Collection<ICollision> getCollisions() {
		// Read-only view of the current collision map's values.
		return Collections.unmodifiableCollection(collisions.values());
	}

	/**
	 * Returns a list of items that would be loaded for the first time into the file system if this load were committed. The context in which the method is called might require user consent before proceeding.
	 *
	 * @return A read only collection of new planned loads.
	 */
	public Collection<IShareableToLoad> getNewSharesToLoad() {
		// Read-only view. Items in it can be marked as not to load, which notifyDilemmaHandler
		// then honours.
		return Collections.unmodifiableCollection(newItems.values());
	}

	public Collection<IShareOutOfSync> getSharesOutOfSync() {
		return Collections.unmodifiableCollection(sharesOutOfSync);
	}

	public void setSychronizationInfo(ISynchronizationInfo synchronizationInfo) {
		// Used by every getFileTreeByVersionable call in load.
		this.synchronizationInfo = synchronizationInfo;
	}

	public void setDownloadListener(IDownloadListener downloadListener) {
		this.downloadMonitor = downloadListener;
	}

	/**
	 * Affected configurations are computed from the plan before overlapping sandboxes are dropped,
	 * so the read lock also covers their configurations. Checked exceptions cross the runnable
	 * wrapped in InvocationTargetException and are unwrapped below. Cancellation becomes
	 * InterruptedException and then OperationCanceledException.
	 */
	protected final void execute(final IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException {

		final Set<ConfigurationFacade> affectedConfigurations = getAffectedConfigurations();
		IRunnableWithProgress runnableWithProgress = new IRunnableWithProgress() {

			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				// Steps use 1 (sandbox lookup) + 1 (lock) + 2 (evaluate) + 1 (dilemmas) + 83
				// (load) + 1 (release) = 89 units. done() consumes the other 11.
				SubMonitor progress = SubMonitor.convert(monitor, 100);
				try {

					// This runs first, so overlapping sandboxes have already left the plan when
					// lock requests are built.
					Map<ILoadRequest, IInvalidLoadLocation> overlappingSandboxes = validateSandboxOverlap();
					Map<ConfigurationFacade, Set<ISandbox>> configurationSandboxes = getConfigurationSandboxes(affectedConfigurations, progress.newChild(1));

					List<ICopyFileAreaLockRequest> lockRequests = cfaLockRequests();

					// Locks every copy file area still in the plan for the rest of the run,
					// released in the finally below.
					ICopyFileAreasLock copyFileAreaLock = ICopyFileAreaManager.instance.lock(lockRequests, progress.newChild(1));

					try {
						try {
					        // Evaluation runs again under the lock, so the dilemma handler and
					        // load work from results taken while the areas are locked.
					        internalEvaluateLoadRequests(overlappingSandboxes, progress.newChild(2));

					        notifyDilemmaHandler(configurationSandboxes, progress.newChild(1));

					        load(downloadMonitor, progress.newChild(83));
						} catch (Throwable e) {

							// sync meta data to disk
							copyFileAreasAffected.addAll(requestsByCFA.keySet());
							// On any failure, metadata of every affected copy file area that
							// exists is synced, and then the original throwable is rethrown.
							for (ISandbox sandbox : copyFileAreasAffected) {

								CopyFileArea cfa = (CopyFileArea) ICopyFileAreaManager.instance.getExistingCopyFileArea(sandbox.getRoot());
								if (cfa != null) {
									cfa.syncMetaData();
								}

							}

							throw e;
						}

				        // sync meta data to disk
						copyFileAreasAffected.addAll(requestsByCFA.keySet());
						// Same sync on success, covering the sandboxes still in the plan plus any
						// recorded by earlier runs.
						for (ISandbox sandbox : copyFileAreasAffected) {

							CopyFileArea cfa = (CopyFileArea) ICopyFileAreaManager.instance.getExistingCopyFileArea(sandbox.getRoot());
							if (cfa != null) {
								cfa.syncMetaData();
							}

						}

					} finally {
						// Released even if the sync or the load throws.
						copyFileAreaLock.release(progress.newChild(1));
						progress.done();
					}

				} catch (FileSystemException e) {
					// Wrapped to fit IRunnableWithProgress.run and unwrapped again after run
					// returns.
					throw new InvocationTargetException(e);
				} catch (TeamRepositoryException e) {
					throw new InvocationTargetException(e);
				} catch (OperationCanceledException e) {
					// Cancellation is carried out as InterruptedException and turned back into
					// OperationCanceledException below.
					throw new InterruptedException();
				}
			}

		};

		// One unit for the workspace read lock, ninety-nine for the run.
		SubMonitor progress = SubMonitor.convert(monitor, 100);

		// Held for the whole run and released in the finally below, even on failure.
		FlowNodeLock jazzWorkspaceLock = WorkspaceLockUtil.acquireReadForConfigurations(affectedConfigurations, progress.newChild(1));

		try {
			if ( LOG.isInfoEnabled() )
				LOG.info("Load without lock");
			runnableWithProgress.run(progress.newChild(99));
		} catch (InvocationTargetException e) {
			// TeamRepositoryException passes through unchanged. Any other cause, such as
			// FileSystemException, is wrapped in a TeamRepositoryException with a load failure
			// message.
			Throwable cause = e.getCause();
			if (cause instanceof TeamRepositoryException) {
				throw (TeamRepositoryException) cause;
			}
			throw new TeamRepositoryException(NLS.bind(Messages.FileSystemOperation_1, Messages.LoadOperation_18), cause);
		} catch (InterruptedException e) {
			throw new OperationCanceledException();
		} finally {
			WorkspaceLockUtil.release(jazzWorkspaceLock);
		}
		progress.done();
	}

	/**
	 * For each configuration, asks SharingManager for the sandboxes where it is shared and copies
	 * them into a new set, using one progress unit per configuration.
	 */
	protected Map<ConfigurationFacade, Set<ISandbox>> getConfigurationSandboxes(Set<ConfigurationFacade> affectedConfigurations, IProgressMonitor monitor)
			throws FileSystemException {
		SubMonitor progress = SubMonitor.convert(monitor, affectedConfigurations.size());
		Map<ConfigurationFacade, Set<ISandbox>> result = new HashMap<ConfigurationFacade, Set<ISandbox>>();

		for (ConfigurationFacade configuration : affectedConfigurations) {
			Collection<ISandbox> sandboxes = SharingManager.getInstance().getSandboxes(configuration, progress.newChild(1));
			result.put(configuration, new HashSet<ISandbox>(sandboxes));
		}

		return result;
	}


	/**
	 * One lock request per sandbox root, covering the union of all configurations in that sandbox
	 * across its connections. For example, two connections with one configuration each give one
	 * request with two configurations.
	 */
	private List<ICopyFileAreaLockRequest> cfaLockRequests() {
		ICopyFileAreaManager.ICopyFileAreaLockRequestFactory lockFactory = ICopyFileAreaManager.instance.lockRequestFactory();

		List<ICopyFileAreaLockRequest> requests = new ArrayList<ICopyFileAreaLockRequest>();

		for (Map.Entry<ISandbox, Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>>> requestsByConnection : requestsByCFA.entrySet()) {
			Set<ConfigurationFacade> configurations = new HashSet<ConfigurationFacade>();
			ILocation copyFileAreaRoot = requestsByConnection.getKey().getRoot();
			for (Map<ConfigurationFacade, Set<LoadRequest>> requestsByConfigurations : requestsByConnection.getValue().values()) {
				configurations.addAll(requestsByConfigurations.keySet());
			}
			if (LOG.isInfoEnabled())
				LOG.info(new StringBuilder("lock on ").append(copyFileAreaRoot.getName()).toString());
			requests.add(lockFactory.getLockRequest(copyFileAreaRoot, configurations, true));
		}

		return requests;
	}

	/**
	 * Union of every configuration facade in the plan. A configuration used in several sandboxes
	 * appears once.
	 */
	protected final Set<ConfigurationFacade> getAffectedConfigurations() {
        Set<ConfigurationFacade> configurationsAffected = new HashSet<ConfigurationFacade>();
        for (Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>> requestsByConnection : requestsByCFA.values()) {
        	for (Map<ConfigurationFacade, Set<LoadRequest>> requestsByConfig : requestsByConnection.values()) {
        		configurationsAffected.addAll(requestsByConfig.keySet());
        	}
        }
		return configurationsAffected;
	}


	/**
	 * Handles the problem kinds in a fixed order: overlaps, new items, invalid locations,
	 * collisions or removals, multiple sandboxes, invalid requests. Each handler reply means 0 go
	 * on, 1 cancel, anything else report as errors. Only ten of the 100 plus sandbox-count units
	 * are spent, on the multiple sandbox check, and done() consumes the rest.
	 */
	protected void notifyDilemmaHandler(Map<ConfigurationFacade, Set<ISandbox>> configurationSandboxes, IProgressMonitor reporter) throws TeamRepositoryException,
			FileSystemException {

		SubMonitor progress = SubMonitor.convert(reporter, 100 + requestsByCFA.size());

		if (progress.isCanceled()) {
			throw new OperationCanceledException();
		}

		if (progress.isCanceled()) {
			throw new OperationCanceledException();
		}
		if (!loadOverLaps.isEmpty()) {
			int result = dilemmaHandler.overlappingLoadRequests(Collections.unmodifiableCollection(loadOverLaps));
			if (result == 1) {
				throw new OperationCanceledException();
			} else if (result == 0) {

			} else {
				IStatus[] reportedOverlaps = new IStatus[loadOverLaps.size()];
				int i = 0;
				for (ILoadOverlap overlap : loadOverLaps) {
					String msg = "";
					// If a share and an item both overlap, the item message below replaces the
					// share message. If neither does, the status carries an empty message.
					if (!overlap.getOverlappingShares().isEmpty()) {
						msg = NLS.bind(Messages.LoadOperation_1, PathUtils.getString(overlap.getPath()), overlap.getOverlappingShares().size());
					}
					if (!overlap.getOverlappingItems().isEmpty()) {
						msg = NLS.bind(Messages.LoadOperation_2, PathUtils.getString(overlap.getPath()), overlap.getOverlappingItems().size());
					}
					reportedOverlaps[i] = FileSystemStatusUtil.getStatusFor(IStatus.ERROR, msg);
                    i++;
				}
				IStatus status = new MultiStatus("com.ibm.team.filesystem.client", IStatus.WARNING, reportedOverlaps, Messages.LoadOperation_3, null);
				reportErrorsAsException(new IStatus[] { status });
			}
		}
		if (progress.isCanceled()) {
			throw new OperationCanceledException();
		}
		if (!newItems.isEmpty()) {
			int result = dilemmaHandler.newItemsToLoad(Collections.unmodifiableCollection(newItems.values()));
			// On 0, only new items the handler marked as not to load are taken out of treesToLoad.
			// The rest stay planned.
			if (result == 0) {
				// Remove new shares from load based on client criteria
				for (IShareableToLoad newItem : newItems.values()) {
					if (!newItem.willLoad()) {
						treesToLoad.remove(newItem.getLoadLocation());
					}
				}
			} else if (result == 1) {
				throw new OperationCanceledException();
			} else {
				IStatus[] reportedNewItems = new IStatus[newItems.size()];
				int i = 0;
				for (IShareableToLoad shareableToLoad : newItems.values()) {
					// Each warning is the item's local path followed by the message text.
					reportedNewItems[i] = FileSystemStatusUtil.getStatusFor(IStatus.WARNING, shareableToLoad.getShareable().getLocalPath() + Messages.LoadOperation_4);
					i++;
				}
				IStatus status = new MultiStatus("com.ibm.team.filesystem.client", IStatus.WARNING, reportedNewItems, Messages.LoadOperation_5, null);
				reportErrorsAsException(new IStatus[] { status });
			}
		}
		if (progress.isCanceled()) {
			throw new OperationCanceledException();
		}
		if (invalidLoadLocations.size() > 0) {
			int reaction = dilemmaHandler.invalidLoadLocations(getInvalidLoadLocations());
			if (reaction == 0) {
				// Do nothing, invalid loads will automatically be skipped
			} else if (reaction == 1) {
				throw new OperationCanceledException();
			} else {
				IStatus[] reasons = new IStatus[invalidLoadLocations.size()];
				int i = 0;
				for (IInvalidLoadLocation invalidLocation : invalidLoadLocations.values()) {
					// Casts to InvalidLoadLocation to read its status, so every entry is expected
					// to be that class.
					reasons[i] = ((InvalidLoadLocation) invalidLocation).getStatus();
					i++;
				}
				MultiStatus status = new MultiStatus("com.ibm.team.filesystem.client", IStatus.ERROR, reasons, NLS.bind(Messages.LoadOperation_15, invalidLoadLocations.size()), null);
				reportErrorsAsException(new IStatus[] { status });
			}
		}
		// Triggered by collisions or pending share removals. Out-of-sync shares are shown to the
		// handler but never trigger this step alone.
		if ((collisions.size() > 0) || (sharesToRemove.size() > 0)) {
			Collection<IRemovedShare> sharesForRemoval = getSharesToBeRemoved();
			int result = dilemmaHandler.collision(Collections.unmodifiableCollection(collisions.values()), Collections.unmodifiableCollection(sharesForRemoval),
					Collections.unmodifiableCollection(sharesOutOfSync));
			if (result == 0) {
				// Add the load locations of the collisions back to the load
				ICollision[] collisionDecisions = collisions.values().toArray(new ICollision[collisions.size()]);
				for (int i = 0; i < collisionDecisions.length; i++) {
					ICollision collision = collisionDecisions[i];
					IStatus status = collision.getStatus();
					if (status.getCode() == IStatus.ERROR) {
						// If any errors were returned as a collision, it means
						// it is unrecoverable; report as error
						reportErrorsAsException(new IStatus[] { status });
					}
					// Putting the location back makes load overwrite the colliding item. A
					// collision without a load location adds nothing.
					LoadLocation loadLocation = (LoadLocation) collision.getLoadLocation();
					if (loadLocation != null) {
						treesToLoad.add(loadLocation);
					}
				}
			} else if (result == 1) {
				throw new OperationCanceledException();
			} else {
				// Sized for both kinds: collision statuses fill the start and removal warnings the
				// rest.
				IStatus[] reportedCollisions = new IStatus[collisions.size() + sharesForRemoval.size()];
				int i = 0;
				for (Iterator<ICollision> iCollisions = collisions.values().iterator(); iCollisions.hasNext();) {
					reportedCollisions[i] = iCollisions.next().getStatus();
					i++;
				}
				for (IRemovedShare removedShare : sharesForRemoval) {
					reportedCollisions[i] = FileSystemStatusUtil.getStatusFor(IStatus.WARNING, NLS.bind(Messages.LoadOperation_0, removedShare.getLocalPath()));
					i++;
				}
				IStatus status = new MultiStatus("com.ibm.team.filesystem.client", IStatus.WARNING, reportedCollisions, Messages.LoadOperation_7, null);
				reportErrorsAsException(new IStatus[] { status });
			}
		}
		// Evaluators are asked again, with ten progress units, after the handler's earlier
		// decisions.
		Collection<IMultipleSandboxLoad> multipleSandboxes = validateMultipleCopyFileAreas(configurationSandboxes, progress.newChild(10));
		if (multipleSandboxes.size() > 0) {
			int reaction = dilemmaHandler.multipleSandboxLoad(multipleSandboxes);
			if (reaction == 0) {
				// Do nothing, continue with the load
			} else if (reaction == 1) {
				throw new OperationCanceledException();
			} else {
				// A single error status without per-sandbox detail.
				IStatus status = FileSystemStatusUtil.getStatusFor(IStatus.ERROR, Messages.LoadOperation_19, null);
				reportErrorsAsException(new IStatus[] { status });
			}
		}
		if (progress.isCanceled()) {
			throw new OperationCanceledException();
		}
		if (invalidLoadRequests.size() > 0) {
			int reaction = dilemmaHandler.invalidLoadRequest(Collections.unmodifiableCollection(invalidLoadRequests));
			if (reaction == 0) {
				// Do nothing, invalid loads will automatically be skipped
			} else if (reaction == 1) {
				throw new OperationCanceledException();
			} else {
				IStatus[] reasons = new IStatus[invalidLoadRequests.size()];
				int i = 0;
				for (IInvalidLoadRequest request : invalidLoadRequests) {
					// Casts to InvalidLoadRequest to read its status, so every entry is expected
					// to be that class.
					reasons[i] = ((InvalidLoadRequest) request).getStatus();
					i++;
				}
				MultiStatus status = new MultiStatus("com.ibm.team.filesystem.client", IStatus.ERROR, reasons, NLS.bind(Messages.LoadOperation_15, invalidLoadRequests.size()), null);
				reportErrorsAsException(new IStatus[] { status });
			}
		}
		progress.done();
	}


	protected boolean maintainShareInfo() {
		// Always true for this operation.
		return true;
	}

	protected void load(IDownloadListener downloadMonitor, IProgressMonitor reporter) throws TeamRepositoryException, FileSystemException {
		// Total work is ten units per tree plus one per sandbox with removals. For example, 3
		// trees and 1 such sandbox give 31. Trees are then grouped by sandbox and configuration
		// facade, and configCount counts the distinct groups over all sandboxes.
		SubMonitor subProgress = SubMonitor.convert(reporter, (treesToLoad.size() * 10) + sharesToRemove.size());
		int configCount = 0;
		Map<ISandbox, Map<ConfigurationFacade, List<LoadLocation>>> toLoad = new HashMap<ISandbox, Map<ConfigurationFacade, List<LoadLocation>>>();
		for (LoadLocation loadLocation : treesToLoad) {
			Map<ConfigurationFacade, List<LoadLocation>> componentsToLoad = toLoad.get(loadLocation.getSandbox());
			if (componentsToLoad == null) {
				componentsToLoad = new HashMap<ConfigurationFacade, List<LoadLocation>>();
				toLoad.put(loadLocation.getSandbox(), componentsToLoad);
			}
			ConfigurationFacade descriptor = new ConfigurationFacade(loadLocation.getConnection(), loadLocation.getComponent());
			List<LoadLocation> itemsToLoad = componentsToLoad.get(descriptor);
			if (itemsToLoad == null) {
				configCount++;
				itemsToLoad = new ArrayList<LoadLocation>();
				componentsToLoad.put(descriptor, itemsToLoad);
			}
			itemsToLoad.add(loadLocation);
		}

		// Share removals run before any load, with one mutator and one progress unit per sandbox.
		for (Entry<ISandbox, Set<IRemovedShare>> toRemove : sharesToRemove.entrySet()) {
			subProgress.setTaskName(Messages.LoadOperation_9);

			ILoadMutator mutator = SharingManager.getInstance().getLoadMutator(toRemove.getKey(), dilemmaHandler);
			mutator.configureShareRemoval(toRemove.getValue());

			mutator.run(subProgress.newChild(1));
		}

		subProgress.beginTask(Messages.LoadOperation_10, treesToLoad.size() * 10);
		// One visitor is shared by every ILoadMutator2 in this load, so it sees all loaded files.
		LockAndLoadFileVisitor visitor = new LockAndLoadFileVisitor();

		for (Entry<ISandbox, Map<ConfigurationFacade, List<LoadLocation>>> toLoadEntry : toLoad.entrySet()) {
			ISandbox sandbox = toLoadEntry.getKey();
			boolean sandboxRegistered = false;
			Map<ConfigurationFacade, List<LoadLocation>> componentsToLoad = toLoadEntry.getValue();
			List<LoadLocation> allLocations = new ArrayList<LoadLocation>();
			for (List<LoadLocation> itemsToLoad : componentsToLoad.values()) {
				allLocations.addAll(itemsToLoad);
			}
			// Sorting by path string puts a parent path before paths beneath it. For example, a,
			// a/b and b sort as a, a/b, b.
			Collections.sort(allLocations, new Comparator<LoadLocation>() {
				public int compare(LoadLocation loadLocation1, LoadLocation loadLocation2) {
					return loadLocation1.getLoadPath().toString().compareTo(loadLocation2.getLoadPath().toString());
				}
			});
			boolean hasNestedShares = false;
			IRelativeLocation previous = null;
			// Each path is compared with the last path that was not nested. For a, a/b, a/c and b,
			// both a/b and a/c are marked nested under a, and b becomes the new reference.
			for (LoadLocation location : allLocations) {
				if (previous == null) {
					previous = location.getLoadPath();
				} else if (previous.isPrefixOf(location.getLoadPath())) {
					location.setNested();
					hasNestedShares = true;
				} else {
					previous = location.getLoadPath();
				}
			}
			// With nesting, each location is fetched and loaded alone in sorted order, so an outer
			// tree is loaded before the trees inside it. The continue below skips the grouped
			// path.
			if (hasNestedShares) {
				int allLocationsSize = allLocations.size();
				// Eight units per location plus eight for sandbox registration.
				IProgressMonitor dlMonitor = new SubProgressMonitor(subProgress, allLocationsSize * 8 + 8);
				int index = 0;
				for (LoadLocation location : allLocations) {
					List<LoadLocation> itemsToLoad = Collections.singletonList(location);
					IComponent component = location.getComponent();
					// The file system service comes from the repository of the location's own
					// connection.
					IFileSystemManager fsm = (IFileSystemManager) location.getConnection().teamRepository().getClientLibrary(IFileSystemManager.class);
					IConnection connection = location.getConnection();
					FileSystemServiceProxy fss = ((FileSystemManager) fsm).getFileSystemService();
					// The task name shows the location's position, index + 1, out of all locations
					// in this sandbox.
					dlMonitor.setTaskName(NLS.bind(Messages.LoadOperation_21, new Object[] { connection.getName(), location.getLoadPath(), component.getName(), index + 1, allLocationsSize }));
					dlMonitor.worked(1);
                    index++;
					subProgress.subTask(NLS.bind(Messages.LoadOperation_12, location.getLoadPath()));
					IVersionableHandle[] versionableHandles = new IVersionableHandle[itemsToLoad.size()];
					int j = 0;
					for (LoadLocation loadLocation : itemsToLoad) {
						versionableHandles[j++] = loadLocation.getRootToLoad();
					}
					// One fetch per location, for the single root of this pass.
					LoadTree loadTree = fss.getFileTreeByVersionable(connection, component, versionableHandles, -1, true, synchronizationInfo,
							subProgress.newChild(itemsToLoad.size() * 2));
					// The sandbox is registered once, before the first mutator runs.
					if (!sandboxRegistered) {
						SharingManager.getInstance().register(sandbox, false, new SubProgressMonitor(dlMonitor, 8));
						sandboxRegistered = true;
					}
					// Inaccessible roots are rebuilt as requests whose parent path is the load
					// path minus its last segment. A name is kept only if the location loads under
					// another name. The handler's 0 keeps going with the load, 1 cancels, and
					// anything else throws FileSystemException with the count.
					if (!loadTree.getInaccessible().getRequests().isEmpty()) {
						Set<UUID> inacessibleVersionables = new HashSet<UUID>();
						for (IVersionableHandle handle : loadTree.getInaccessible().getRequests()) {
							inacessibleVersionables.add(handle.getItemId());
						}
						Collection<IInvalidLoadRequest> inaccessibleForLoading = new ArrayList<IInvalidLoadRequest>();
						for (LoadLocation aLoadLocation : itemsToLoad) {
							if (inacessibleVersionables.contains(aLoadLocation.getRootToLoad().getItemId())) {
								LoadRequest loadRequest = new LoadRequest(aLoadLocation.getSandbox(), aLoadLocation.getLoadPath().removeLastSegments(1),
										aLoadLocation.isLoadWithAnotherName() ? aLoadLocation.getLoadPath().getName() : null, connection, aLoadLocation.getComponent(),
										aLoadLocation.getRootToLoad(), false);
								IStatus msg = FileSystemStatusUtil.getStatusFor(IStatus.WARNING, Messages.LoadOperation_16);
								InvalidLoadRequest invalidRequest = new InvalidLoadRequest(loadRequest, IInvalidLoadRequest.InvalidLoadRequestReason.NonExistantItem, msg);
								inaccessibleForLoading.add(invalidRequest);
							}
						}
						int direction = dilemmaHandler.invalidLoadRequest(inaccessibleForLoading);
						if (direction == 1) {
							throw new OperationCanceledException();
						} else if (direction != 0) {
							throw new FileSystemException(NLS.bind(Messages.LoadOperation_6, inaccessibleForLoading.size()));
						}
					}
					// A fresh mutator is configured for each pass, with the shared options,
					// download listener and filter.
					ILoadMutator mutator = SharingManager.getInstance().getLoadMutator(sandbox, dilemmaHandler);
					mutator.configureLoad(options, connection, component, itemsToLoad, loadTree, downloadMonitor, filter);
					// Visitor and preserve flag are set only on mutators that support them.
					if (mutator instanceof ILoadMutator2) {
						ILoadMutator2 lm2 = (ILoadMutator2) mutator;
						lm2.setLoadedFileVisitor(visitor);
						lm2.setPreserveLocalChanges(isPreserveLocalChanges());
					}
					if (mutator instanceof MVSLoadByDatasetMutator){
						MVSLoadByDatasetMutator mvsDM = (MVSLoadByDatasetMutator) mutator;
						mvsDM.setThreadOwner(getThreadOwner());
					}
					// Sandbox listening is suppressed for this component during the run, and the
					// finally always ends it.
					SharingManager.getInstance().beginAvoidSandboxListening(sandbox,component);
					try {

						mutator.run(dlMonitor);

					} catch (EclipseReadException e) {
						// Eclipse metadata could not be read -- save the exception and set the flag
						this.isEclipseMetadataReadFailure = true;
						// Unlike FileSystemException, this does not stop the loop. Loading goes on
						// with the next location.
						IStatus s =  FileSystemStatusUtil.getStatusFor(e);
						saveRecursiveMessages(s,this.eclipseReadMessages);
						this.savedEclipseReadException = e;

					} catch (FileSystemException e) {
						// The status is collected. An error stops the remaining locations of this
						// sandbox, while other sandboxes still load. Lower severities go on.
						IStatus status = FileSystemStatusUtil.getStatusFor(e);
						collectStatus(status);
						if (status.getSeverity() == IStatus.ERROR) {
								break;
						}
					} finally {
						SharingManager.getInstance().endAvoidSandboxListening(sandbox,component);
						dlMonitor.done();
					}
					// Cancellation is checked after each mutator.
					if (subProgress.isCanceled()) {
						throw new OperationCanceledException();
					}
				}
				// the block above loaded each location of this sandbox on its own
				continue;
			}
			// Counts configurations within this sandbox for the task name.
			int i = 1;
			for (List<LoadLocation> itemsToLoad : componentsToLoad.values()) {
				// All locations in this list share one connection and component, so the first one
				// supplies them.
				LoadLocation location = itemsToLoad.get(0);
				// Eight units per item plus eight for sandbox registration.
				IProgressMonitor dlMonitor = new SubProgressMonitor(subProgress, itemsToLoad.size() * 8 + 8);
				IFileSystemManager fsm = (IFileSystemManager) location.getConnection().teamRepository().getClientLibrary(IFileSystemManager.class);
				IConnection connection = location.getConnection();
				FileSystemServiceProxy fss = ((FileSystemManager) fsm).getFileSystemService();
				dlMonitor.setTaskName(NLS.bind(Messages.LoadOperation_11, new Object[] { connection.getName(), location.getComponent().getName(), i, configCount }));
				subProgress.subTask(NLS.bind(Messages.LoadOperation_12, location.getComponent().getName()));
				IVersionableHandle[] versionableHandles = new IVersionableHandle[itemsToLoad.size()];
				int j = 0;
				for (LoadLocation loadLocation : itemsToLoad) {
					versionableHandles[j++] = loadLocation.getRootToLoad();
				}
				// One fetch per configuration, covering all of its roots at once.
				LoadTree loadTree = fss.getFileTreeByVersionable(connection, location.getComponent(), versionableHandles, -1, true, synchronizationInfo,
						subProgress.newChild(itemsToLoad.size() * 2));
				if (!sandboxRegistered) {
					SharingManager.getInstance().register(sandbox, false, new SubProgressMonitor(dlMonitor, 8));
					sandboxRegistered = true;
				}
				// Same handling of inaccessible roots as in the nested path, applied to this
				// configuration's roots.
				if (!loadTree.getInaccessible().getRequests().isEmpty()) {
					Set<UUID> inacessibleVersionables = new HashSet<UUID>();
					for (IVersionableHandle handle : loadTree.getInaccessible().getRequests()) {
						inacessibleVersionables.add(handle.getItemId());
					}
					Collection<IInvalidLoadRequest> inaccessibleForLoading = new ArrayList<IInvalidLoadRequest>();
					for (LoadLocation aLoadLocation : itemsToLoad) {
						if (inacessibleVersionables.contains(aLoadLocation.getRootToLoad().getItemId())) {
							LoadRequest loadRequest = new LoadRequest(aLoadLocation.getSandbox(), aLoadLocation.getLoadPath().removeLastSegments(1),
									aLoadLocation.isLoadWithAnotherName() ? aLoadLocation.getLoadPath().getName() : null, connection, aLoadLocation.getComponent(),
									aLoadLocation.getRootToLoad(), false);
							IStatus msg = FileSystemStatusUtil.getStatusFor(IStatus.WARNING, Messages.LoadOperation_16);
							InvalidLoadRequest invalidRequest = new InvalidLoadRequest(loadRequest, IInvalidLoadRequest.InvalidLoadRequestReason.NonExistantItem, msg);
							inaccessibleForLoading.add(invalidRequest);
						}
					}
					int direction = dilemmaHandler.invalidLoadRequest(inaccessibleForLoading);
					if (direction == 1) {
						throw new OperationCanceledException();
					} else if (direction != 0) {
						throw new FileSystemException(NLS.bind(Messages.LoadOperation_6, inaccessibleForLoading.size()));
					}
				}

				// One mutator per configuration, loading all of its locations together.
				ILoadMutator mutator = SharingManager.getInstance().getLoadMutator(sandbox, dilemmaHandler);
				mutator.configureLoad(options, connection, location.getComponent(), itemsToLoad, loadTree, downloadMonitor, filter);
				if (mutator instanceof ILoadMutator2) {
					ILoadMutator2 lm2 = (ILoadMutator2) mutator;
					lm2.setLoadedFileVisitor(visitor);
					lm2.setPreserveLocalChanges( isPreserveLocalChanges () );
				}
				if (mutator instanceof MVSLoadByDatasetMutator){
					MVSLoadByDatasetMutator mvsDM = (MVSLoadByDatasetMutator) mutator;
					mvsDM.setThreadOwner(getThreadOwner());
				}

				// Listening is suppressed for this configuration's component during the run, and
				// the finally always ends it.
				SharingManager.getInstance().beginAvoidSandboxListening(sandbox,location.getComponent());
				try {

					mutator.run(dlMonitor);

				} catch (EclipseReadException e) {
					// Eclipse metadata could not be read -- save the exception and set the flag
					this.isEclipseMetadataReadFailure = true;
					IStatus s =  FileSystemStatusUtil.getStatusFor(e);
					saveRecursiveMessages(s, this.eclipseReadMessages);
					this.savedEclipseReadException = e;

				} catch (FileSystemException e) {
					// An error stops the remaining configurations of this sandbox, while later
					// sandboxes still load.
					IStatus status = FileSystemStatusUtil.getStatusFor(e);
					collectStatus(status);
					if (status.getSeverity() == IStatus.ERROR) {
							break;
					}
				} finally {
					SharingManager.getInstance().endAvoidSandboxListening(sandbox,location.getComponent());
					dlMonitor.done();
				}
				if (subProgress.isCanceled()) {
					throw new OperationCanceledException();
				}
				i++;
			}
		}
		// Sets the task name for the end of the load.
		subProgress.setTaskName(Messages.LoadOperation_13);
		subProgress.done();


	}

	public int getEclipseSpecificLoadOptions() {
		return options;
	}

	public void setEclipseSpecificLoadOptions(int options) {
		// Rejects values with both low bits set. For example, 3 and 7 are refused while 5 is
		// accepted.
		if ((options & 3) == 3) {
			throw new IllegalArgumentException("Only one of CREATE_PROJECTS_FOR_NEW_SHARE_ROOTS or IMPORT_PROJECTS can be specified"); //$NON-NLS-1$
		}
		// Anything above 7 is refused, so 8 throws.
		if (options > 7){
			throw new IllegalArgumentException("Invalid option " + options); //$NON-NLS-1$
		}
		this.options = options;
	}

	public ILoadFilter getLoadFilter() {
		return filter;
	}

	public void setLoadFilter(ILoadFilter filter) {
		this.filter = filter;
	}

	/**
	 * Checks each planned sandbox against every registered sandbox and every sandbox in the plan.
	 * The plan's sandbox list is copied before any removal, so later sandboxes are still checked
	 * against ones already dropped. A sandbox with any invalid request is removed from the plan as
	 * a whole, and its invalid entries are returned.
	 */
	private Map<ILoadRequest, IInvalidLoadLocation> validateSandboxOverlap() {
		Map<ILoadRequest, IInvalidLoadLocation> overlappingSandboxes  = new HashMap<ILoadRequest, IInvalidLoadLocation>();
		Set<ISandbox> allCopyFileAreas = new HashSet<ISandbox>();
		allCopyFileAreas.addAll(SharingManager.getInstance().getRegisteredSandboxes());
		Collection<ISandbox> sandboxesToBeLoaded = new ArrayList<ISandbox>(requestsByCFA.size());
		sandboxesToBeLoaded.addAll(requestsByCFA.keySet());
		Iterator<Entry<ISandbox, Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>>>> i = requestsByCFA.entrySet().iterator();
		while (i.hasNext()) {
			Entry<ISandbox, Map<IConnection, Map<ConfigurationFacade, Set<LoadRequest>>>> entry = i.next();
			Map<ILoadRequest, IInvalidLoadLocation> invalidRequests = LoadEvaluator.validateCopyFileAreas(entry.getKey(), entry.getValue(), sandboxesToBeLoaded, allCopyFileAreas);
			if (!invalidRequests.isEmpty()) {
				i.remove();
				overlappingSandboxes.putAll(invalidRequests);
			}
		}
		return overlappingSandboxes;
	}

	/**
	 * Sets whether the load mutators should preserve local changes.
	 * @param isPreserveLocalChanges true to preserve local changes
	 */
	public void setPreserveLocalChanges( boolean isPreserveLocalChanges ){
		// Passed to every ILoadMutator2 during load.
		this.isPreserveLocalChanges = isPreserveLocalChanges;
	}

	public boolean isPreserveLocalChanges(){
		return this.isPreserveLocalChanges;
	}

	private boolean isPreserveFileTimestamps;

	public void setPreserveFileTimestamps(boolean preserveFileTimestamps) {
		this.isPreserveFileTimestamps = preserveFileTimestamps;
	}

	public boolean isPreserveFileTimestamps() {
		return isPreserveFileTimestamps;
	}

	/**
	 * Returns the thread-owner object associated with this operation.
	 *
	 */
	public final IThreadOwner getThreadOwner() {
		// May be null. It is passed to every MVSLoadByDatasetMutator during load.
		return this.threadOwner;

	}

	/**
	 * Associate a thread-owner object with this operation execution.
	 *
	 */
	public final void setThreadOwner(IThreadOwner threadOwner) {
		// Must be set before execute for the MVS mutators to receive it.
		this.threadOwner = threadOwner;
	}


}
