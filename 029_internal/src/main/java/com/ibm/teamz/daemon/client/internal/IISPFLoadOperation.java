package com.ibm.teamz.daemon.client.internal;

import com.ibm.team.enterprise.scmee.common.IThreadOwner;
import com.ibm.team.filesystem.client.EclipseReadException;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILoadFilter;
import com.ibm.team.filesystem.client.ILoadRule;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.internal.IRepositoryResolver;
import com.ibm.team.filesystem.client.operations.ICollision;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.client.operations.IFileSystemOperation;
import com.ibm.team.filesystem.client.operations.IInvalidLoadLocation;
import com.ibm.team.filesystem.client.operations.IInvalidLoadRequest;
import com.ibm.team.filesystem.client.operations.ILoadOverlap;
import com.ibm.team.filesystem.client.operations.ILoadRequest;
import com.ibm.team.filesystem.client.operations.IMultipleSandboxLoad;
import com.ibm.team.filesystem.client.operations.IRemovedShare;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.IShareableToLoad;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IBaselineConnection;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.dto.ISynchronizationInfo;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Specifies options for how the load rule files are processed.
 * 
 * @see IISPFLoadOperation#setEclipseSpecificLoadOptions(int)
 * 
 */
public interface IISPFLoadOperation extends IFileSystemOperation {
	
	 /**
     * The default value, no flags set.
     */
	public static final int NONE = 0;

    /**
     * Indicates that eclipse projects should be created in the Eclipse workspace for any shares' root directories being
     * created as a result of the load operation.
     */
    public final static int CREATE_PROJECTS_FOR_NEW_SHARE_ROOTS = 1;
    
    /**
     * Indicates that eclipse projects should be imported into the Eclipse workspace, using project natures, projects
     * references, and working sets specified in the projects' .project files
     */
    public final static int IMPORT_PROJECTS = 2;
    

    /**
     * Indicates that eclipse projects should be imported into the Eclipse workspace, but the share root project should
     * be created if one is being created for the given share. The default behavior is to import just those eclipse
     * projects, if any, that exist in the eclipse workspace. Thus, the importing of eclipse projects
     * and the creation of a share root folder are mutually exclusive.
     * 
     * Note that this call implies IMPORT_PROJECTS.
     */
    public final static int PRESERVE_SHARE_ROOT_PROJECT = 4;

    /**
     * Indicates that if eclipse projects are being imported into the Eclipse workspace and a project exists with the
     * same name as the one being imported, then use the name from the .project file, rather than the name that would
     * match the corresponding directory in the destination. As with PRESERVE_SHARE_ROOT_PROJECT, this flag has no
     * effect unless IMPORT_PROJECTS is also specified.
     * 
     * Note: The use of this flag is highly discouraged because it would result in a local Eclipse project having a
     * different directory structure from other local Eclipse projects.
     */
    public final static int USE_NAME_IN_DOT_PROJECT_FILE = 8;
    
	/**
	 * Request to load a particular local location from a workspace connection.
	 * 
	 * @throws IllegalArgumentException
	 *             if there is already a request to load something different at the same or an overlapping location.
	 * @throws DuplicateLoadRequestException
	 *             if exactly the same load already has a request.
	 * @param destinationSandbox
	 *            the sandbox to load into
	 * @param localLocation
	 *            the local path to load into
	 * @param wsConnection
	 *            the remote workspace connection with the source for the load
	 * @param componentHandle
	 *            the handle of the component to load from
	 * @param entries
	 *            the entries within that component that should be loaded
	 */
	public void requestLoad(ISandbox destinationSandbox, IRelativeLocation localLocation,
			IWorkspaceConnection wsConnection, IComponentHandle componentHandle,
			Collection<? extends IVersionableHandle> entries);
	
	/**
	 * Request to load a particular local location from a workspace connection.
	 * 
	 * @throws IllegalArgumentException
	 *             if there is already a request to load something different at the same or an overlapping location.
	 * @throws DuplicateLoadRequestException
	 *             if exactly the same load already has a request.
	 * @param destinationSandbox
	 *            the sandbox to load into
	 * @param localLocation
	 *            the local path to load into
	 * @param wsConnection
	 *            the remote workspace connection with the source for the load
	 * @param componentHandle
	 *            the handle of the component to load from
	 * @param entries
	 *            the entries within that component that should be loaded
	 * @param preserveLocalChanges
	 * 			       If true, any changes in the local location are preserved if possible. Any non-conflicting incoming
     *                 changes are loaded into the existing resources in the local location; any conflicting incoming changes
     *                 merge with what is in the existing resources. If false, the changes in the local location are
     *                 ignored; those resources are overwritten by any incoming changes.
	 */
	public void requestLoad(ISandbox destinationSandbox, IRelativeLocation localLocation,
			IWorkspaceConnection wsConnection, IComponentHandle componentHandle,
			Collection<? extends IVersionableHandle> entries, boolean preserveLocalChanges);

	
	/**
	 * Request to load a particular local location from a baseline connection.
	 * 
	 * @throws IllegalArgumentException
	 *             if there is already a request to load something different at the same or an overlapping location.
	 * @throws DuplicateLoadRequestException
	 *             if exactly the same load already has a request.
	 * @param destinationSandbox
	 *            the sandbox to load into
	 * @param localLocation
	 *            the local path to load into
	 * @param blConnection
	 *            the remote baseline connection with the source for the load
	 * @param entries
	 *            the entries within that area that should be loaded
	 * @param preserveLocalChanges
	 * 				If true, any changes in the local location are preserved if possible. Any non-conflicting incoming
     *              changes are loaded into the existing resources in the local location; any conflicting incoming changes
     *              merge with what is in the existing resources. If false, the changes in the local location are
     *              ignored; those resources are overwritten by any incoming changes.
     *                
	 */
	public void requestLoad(ISandbox destinationSandbox, IRelativeLocation localLocation,
			IBaselineConnection blConnection, Collection<? extends IVersionableHandle> entries,
			boolean preserveLocalChanges);	
    
    /**
     * Request to load a particular local location from a workspace connection.
     * 
     * @throws IllegalArgumentException
     *             if there is already a request to load something different at the same or an overlapping location.
     * @throws DuplicateLoadRequestException
     *             if exactly the same load already has a request.
     * @param destinationSandbox
     *            the sandbox to load into
     * @param localLocation
     *            the local path to load into
     * @param name 
     * 				 The name of the subfolder to create under the local location.
     * @param wsConnection
     *            the remote workspace connection with the source for the load
     * @param componentHandle
     *            the handle of the component to load from
     * @param entry
     *            the entry within that component that should be loaded
     */
    public void requestLoadAs(ISandbox destinationSandbox, IRelativeLocation localLocation, String name,
            IWorkspaceConnection wsConnection, IComponentHandle componentHandle, IVersionableHandle entry);
    
    /**
     * Request to load a particular local location from a workspace connection.
     * 
     * @throws IllegalArgumentException
     *             if there is already a request to load something different at the same or an overlapping location.
     * @throws DuplicateLoadRequestException
     *             if exactly the same load already has a request.
     * @param destinationSandbox
     *            the sandbox to load into
     * @param name 
     *            The name of the subfolder to create under the local location.
     * @param localLocation
     *            the local path to load into
     * @param wsConnection
     *            the remote workspace connection with the source for the load
     * @param componentHandle
     *            the handle of the component to load from
     * @param entry
     *            the entry within that component that should be loaded
     * @param preserveLocalChanges
     * 				If true, any changes in the local location are preserved if possible. Any non-conflicting incoming
     *              changes are loaded into the existing resources in the local location; any conflicting incoming changes
     *              merge with what is in the existing resources. If false, the changes in the local location are
     *              ignored; those resources are overwritten by any incoming changes.
     *                
     */
    public void requestLoadAs(ISandbox destinationSandbox, IRelativeLocation localLocation, String name,
            IWorkspaceConnection wsConnection, IComponentHandle componentHandle, IVersionableHandle entry, boolean preserveLocalChanges);

    
    /**
     * Request to load a particular local location from a baseline connection.
     * 
     * @throws IllegalArgumentException
     *             if there is already a request to load something different at the same or an overlapping location.
     * @throws DuplicateLoadRequestException
     *             if exactly the same load already has a request.
     * @param destinationSandbox
     *            the sandbox to load into
     * @param name 
     *            The name of the subfolder to create under the local location.
     * @param localLocation
     *            the local path to load into
     * @param blConnection
     *            the remote baseline connection with the source for the load
     * @param entry
     *            the entry within that area that should be loaded
     * @param   	preserveLocalChanges
     * 				If true, any changes in the local location are preserved if possible. Any non-conflicting incoming
     *              changes are loaded into the existing resources in the local location; any conflicting incoming changes
     *              merge with what is in the existing resources. If false, the changes in the local location are
     *              ignored; those resources are overwritten by any incoming changes.
     */
    public void requestLoadAs(ISandbox destinationSandbox, IRelativeLocation localLocation, String name,
            IBaselineConnection blConnection, IVersionableHandle entry, boolean preserveLocalChanges);
    
    /**
     * Request to load sandbox using a set of load rules and a destination directory.
     * @param sandbox - the local repository sandbox to load
     * @param rootRelativeParentDestinationPath - the destination directory
     * @param loadRules - the set of load rules
     * @param monitor - the progress monitor
     * @throws TeamRepositoryException
     * 
     * @deprecated
     */
    @Deprecated
    public void requestLoad(ISandbox sandbox,
			IRelativeLocation rootRelativeParentDestinationPath,
			Collection<ILoadRule> loadRules, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/**
	 * Request to reload the given shares.
	 * 
	 * @param shares
	 *            the shares that need to be loaded
	 * @param resolver
	 *            the repository resolver with the source for the load
	 * @param monitor
	 * 			  the progress monitor           
	 * @throws TeamRepositoryException
	 */
	public void requestReLoad(Collection<IShare> shares, IRepositoryResolver resolver, IProgressMonitor monitor)
			throws TeamRepositoryException;
	
	/**
	 * Request to reload the given shares.
	 * 
	 * @param shares
	 *            the shares that need to be loaded
	 * @param resolver
	 *            the repository resolver with the source for the load
	 * @param preserveLocalChanges
	 * 				If true, any changes in the local location are preserved if possible. Any non-conflicting incoming
     *              changes are loaded into the existing resources in the local location; any conflicting incoming changes
     *              merge with what is in the existing resources. If false, the changes in the local location are
     *              ignored; those resources are overwritten by any incoming changes.
     * @param monitor
	 * 			  the progress monitor
	 * @throws TeamRepositoryException
	 */
	public void requestReLoad(Collection<IShare> shares, IRepositoryResolver resolver, boolean preserveLocalChanges, IProgressMonitor monitor)
			throws TeamRepositoryException;

	
    /**
     * Sets the specified options to be used when processing the load rule files.
     * 
     * The given options is any combination of the following flags: CREATE_PROJECTS_FOR_NEW_SHARE_ROOTS, IMPORT_PROJECTS
     * 
     * @param options
     */
    public void setEclipseSpecificLoadOptions(int options);
    
    /**
     * Returns a combination of the following flags: CREATE_PROJECTS_FOR_NEW_SHARE_ROOTS, IMPORT_PROJECTS
     * 
     * @return flags representing the options used when processing the load rule files.
     */
    public int getEclipseSpecificLoadOptions();
	

	/**
	 * Get the set of load requests stored in this operation.
	 */
	public Collection<ILoadRequest> getLoadRequests();

	/**
	 * Evaluates the load requests of this operation.
	 */
	public void evaluateLoadRequests(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException;

	/**
	 * Remove the given set of load requests from consideration. The other load requests will be processed.
	 */
	public void removeLoadRequests(Collection<ILoadRequest> loadRequests);

   /**
    * Returns a collection of {@link IRemovedShare}s if the current load operation will cause a previously loaded share
    * to be deleted.
    * 
    * @return a collection of {@link IRemovedShare}s if the current load operation will cause a previously loaded share
    *         to be deleted.
    */
	public Collection<IRemovedShare> getSharesToBeRemoved();
	
	/**
	 * Returns the ILoadOverlap entries recorded for this operation's load requests. It takes no
	 * progress monitor and throws no checked exception, unlike getMultipleSandboxLoads.
	 */
	public Collection<ILoadOverlap> getLoadOverlaps();
	
	/**
	 * Returns the ICollision entries recorded for this operation's load requests.
	 */
	public Collection<ICollision> getCollisions();
	
	/**
	 * Returns the IShareOutOfSync entries recorded for this operation's load requests.
	 */
	public Collection<IShareOutOfSync> getSharesOutOfSync();
	
	/**
	 * Returns the IShareableToLoad entries recorded for this operation's load requests.
	 */
	public Collection<IShareableToLoad> getNewSharesToLoad();

	/**
	 * Returns the IInvalidLoadRequest entries recorded for this operation's load requests.
	 */
	public Collection<IInvalidLoadRequest> getInvalidLoadRequests();
	
	/**
	 * Returns the IInvalidLoadLocation entries recorded for this operation's load requests.
	 */
	public Collection<IInvalidLoadLocation> getInvalidLoadLocations();
	
    /**
     * 
     * @return a Collection of {@link IMultipleSandboxLoad}s representing the cases in which the same local location was
     *         requested to be loaded in multiple sandboxes.
     * @throws FileSystemException
     */
	public Collection<IMultipleSandboxLoad> getMultipleSandboxLoads(IProgressMonitor monitor) throws FileSystemException;

	/**
	 * Sets a download listener with which the caller is notified as files are downloaded during file loads.
	 * 
	 * @param listener
	 *            the listener with which the caller will be notified as files are downloaded
	 */
	public void setDownloadListener(IDownloadListener listener);
	
	/**
	 * Identifies a synchronization info object to use to control what gets loaded.
	 * @param syncInfo a synchronization info object
	 */
	public void setSychronizationInfo(ISynchronizationInfo syncInfo);

	/**
	 * Sets the load filter to use when loading each share.
	 * @param loadFilter the load filter to be applied against each share during load.
	 */
	public void setLoadFilter(ILoadFilter loadFilter);
	
	/**
	 * @return returns the load filter to use when loading each share as set in {@link #setLoadFilter(ILoadFilter)}
	 */
	public ILoadFilter getLoadFilter();
	
	/**
	 * If an error occurred reading the Eclipse project metadata, this flag can be used to detect it.
	 * @return true if an error occurred reading the Eclipse project metadata, false otherwise
	 */
	public boolean isEclipseMetadataReadFailure();
	
	/**
	 * Provide the text of the read failure.
	 * @return the text of the read failure
	 */
	public List<String> getEclipseMetadataReadFailureMessage();
	
	/**
	 * An exception may have been saved after an error reading the Eclipse project metadata.
	 * @return the saved exception or null if none was cached
	 */
	public EclipseReadException getSavedEclipseReadException();
	/**
	 * @param preserveLocalChanges
	 * 				If true, any changes in the local location are preserved if possible. Any non-conflicting incoming
     *              changes are loaded into the existing resources in the local location; any conflicting incoming changes
     *              merge with what is in the existing resources. If false, the changes in the local location are
     *              ignored; those resources are overwritten by any incoming changes.
     *
	 */
	public void setPreserveLocalChanges(boolean preserveLocalChanges);
	
	/**
	 * @return returns the preserveLocalChanges flag setting. If true, any changes in the local location are preserved if possible. Any non-conflicting incoming
     *              changes are loaded into the existing resources in the local location; any conflicting incoming changes
     *              merge with what is in the existing resources. If false, the changes in the local location are
     *              ignored; those resources are overwritten by any incoming changes.
	 */
	public boolean isPreserveLocalChanges();
	
	/**
	 * 
	 * @param preserveFileTimestamps If true, the modification timestamp of resources being loaded is preserved.
	 */
	public void setPreserveFileTimestamps(boolean preserveFileTimestamps);
	
	/**
	 * @return returns the preserveFileTimestamps setting for this operation. If true, the modification timestamp of resources being loaded is preserved.
	 */
	public boolean isPreserveFileTimestamps();
    /**
     * Return the thread owner for this load operation.
     * @return the thread owner or null if no thread owner has been set.
     */
    public IThreadOwner getThreadOwner();
    
    /**
     * Set the thread owner for this load operation.
     */
    public void setThreadOwner(IThreadOwner threadOwner);

}
