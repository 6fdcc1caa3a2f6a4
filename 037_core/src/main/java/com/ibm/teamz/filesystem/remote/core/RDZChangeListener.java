/*
 * Turns remote z/OS change notifications into local change refreshes for the shareables mapped to
 * remote data sets and members. install registers one object with the RSE system registry and with
 * the data-set file store. After that, file store updates start an asynchronous refresh. Subsystem
 * connect events subscribe each z/OS resource and refresh it. A rename refreshes both its old and
 * new locations and then tries to merge the two resulting changes into one. A static synchronized
 * set of sandbox roots, kept by sandboxInUse and sandboxFree and shared by every instance,
 * suppresses refreshes for shareables whose sandbox root is in it.
 */
package com.ibm.teamz.filesystem.remote.core;

import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocalChangeManager;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.FileSystemStatusUtil;
import com.ibm.team.filesystem.client.internal.IRepositoryResolver;
import com.ibm.team.filesystem.client.internal.LoggingHelper;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.localchanges.LocalChangeManager;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.subsystems.ISubSystem;

@SuppressWarnings({"restriction"})
public class RDZChangeListener implements ISystemResourceChangeListener,
        RDZDataSetsEclipseFileStore.IRDZFileStoreEventListener
{
    public final static String COPY_RIGHT =
        "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2013, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    
    private static final Object FAMILY = new Object();
    // Wrapped with Collections.synchronizedSet, so each add, remove and contains call is atomic
    // across threads. Entries match by ILocation equals and hashCode, and a location added twice
    // is held only once.
    private static final Set<ILocation> sandboxesInUse = Collections.synchronizedSet(new HashSet<ILocation>());
    
    private static final boolean DEBUG = false;
    
    /**
     * Note that a sandbox is now free to do refreshes.
     * 
     * @param sandboxLoc
     */
    public static void sandboxFree(ILocation sandboxLoc)
    {
        // Removing an absent location does nothing, and marks are not counted: two sandboxInUse
        // calls for one root followed by one sandboxFree leave that sandbox free.
        sandboxesInUse.remove(sandboxLoc);
    }
    
    /**
     * Note that a sandbox is now in use, so refreshes on it are skipped.
     * 
     * @param sandboxLoc
     */
    public static void sandboxInUse(ILocation sandboxLoc)
    {
        sandboxesInUse.add(sandboxLoc);
    }

    /**
     * Internal class for the subscription on remote changes.
     */
    private class SharedResourceSubscripion extends ResourceSubscription
    {
        public SharedResourceSubscripion(Object subscriber)
        {
            super(subscriber);
        }
        
        @Override
        public void notifySubscriber(IResourceSubscriptionEvent event)
        {
        }
    }
    
    /**
     * Internal class to spawn a job for refreshing rename operations.
     */
    private class RefreshRenameJob extends Job
    {
        final IResourceSubscriptionEvent event;
        
        public RefreshRenameJob(IResourceSubscriptionEvent event)
        {
            super(RDZFilesystemRemoteCoreMessages.RDZChangeListener_Refreshing_Rename);
            this.event = event;
            setSystem(true);
        }

        @Override
        protected IStatus run(IProgressMonitor monitor)
        {
            try
            {
                return refreshRename(event, SubMonitor.convert(monitor));
            }
            catch (TeamRepositoryException e)
            {
                return FileSystemStatusUtil.getStatusFor(e);
            }
        }

        @Override
        public boolean belongsTo(Object family)
        {
            if (FAMILY == family)
            {
                return true;
            }
            return false;
        }
    }
    
    public RDZChangeListener()
    {
        super();
    }
    
    // Registers this object with both event sources. Nothing in this class calls it, so events
    // reach this listener only after an outside caller runs it.
    public void install()
    {
        RSECorePlugin.getTheSystemRegistry().addSystemResourceChangeListener(this);
        RDZDataSetsEclipseFileStore.addListener(this);
    }

    /**
     * Refresh on any remote changes, unless the owning sandbox is in use.
     * 
     * @param event
     */
    @Override
    public void remoteFileStoreEvent(RDZDataSetsEclipseFileStore.RDZFileStoreEvent event)
    {
        // The update target is wrapped as a remote location and mapped to its shared local peer. A
        // target with no shareable, or one whose sandbox is marked in use, is dropped silently.
        IZOSResource target = event.getUpdateTarget();
        IShareable shareable = findShareableForRemoteFile(new RDZRemoteDataSetLocation(target));
        if (shareable == null || shareableInUse(shareable)) {
            return;
        }

        // Do an async refresh so that we don't have to wait for changes there.
        ILocalChangeManager lcm = SharingManager.getInstance().getLocalChangeManager();
        try
        {
            // Only this one shareable is refreshed, traversing everything under it. A
            // FileSystemException is logged and not rethrown, so the file store never sees the
            // failure.
            lcm.refreshChangesAsync(
                    Collections.singleton(shareable),
                    ILocalChangeManager.RefreshType.TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN);
        }
        catch (FileSystemException e)
        {
            LoggingHelper.error("com.ibm.teamz.filesystem.remote.core", "Asynchronous refresh failed", e); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return;
    }
    
    private boolean shareableInUse(IShareable shareable)
    {
        // With no sandbox marked, this returns early and skips the getSandbox().getRoot() lookup.
        if (sandboxesInUse.isEmpty())
        {
            return false;
        }
        ILocation shareableSandboxLoc = shareable.getSandbox().getRoot();
        // The root of the shareable's sandbox is compared, not the shareable's own path, so
        // marking one root suppresses every shareable inside that sandbox.
        return sandboxesInUse.contains(shareableSandboxLoc);
    }

    /**
     * Catch subsystem connect events so that the remote resources of the subsystem get subscribed and refreshed.
     * 
     * @param event
     */
    @Override
    public void systemResourceChanged(ISystemResourceChangeEvent event)
    {
        // Only the one case below is acted on; every other event type falls to default and is
        // ignored.
        switch(event.getType())
        {
        case 5724001: // subsystem connected
            // The instanceof check guards the cast; a connect event from any other kind of source
            // is ignored.
            if (event.getSource() instanceof ISubSystem)
            {
                ISubSystem ss = (ISubSystem)event.getSource();
                processSystemConnectEvent(ss);
            }
            break;
            
        default:
            break;
        }
    }

    protected void processSystemConnectEvent(ISubSystem ss)
    {
        // For subscribable z/OS resources subscribe to changes
        List<IZOSResource> zosResources = ZOSResourceShadowMap.INSTANCE.getZOSResources(ss, "com.ibm.teamz.repository"); //$NON-NLS-1$
        for (IZOSResource zosResource : zosResources)
        {
            // Each resource gets a fresh subscription built around the listener returned by
            // RDZStorageManager.getChangeListener(), which need not be this instance.
            RDZChangeSubscription subscription = new RDZChangeSubscription(RDZStorageManager.getChangeListener());
            zosResource.getResourcePublisher().subscribe(subscription);
            
            // refreshRemote does nothing for a resource that has no shareable, so unshared
            // resources are subscribed but not refreshed.
            refreshRemote(new RDZRemoteDataSetLocation(zosResource));
        }
    }

    /**
     * Initiate a refresh for a renamed member or data set.
     * 
     * @param event
     */
    public IStatus refreshRename(IResourceSubscriptionEvent event, SubMonitor subMonitor) throws TeamRepositoryException
    {
        // Without a new value, the method returns an ERROR status naming the publisher, and
        // nothing is refreshed.
        if (event.getNewValue() == null)
        {
            return new Status(IStatus.ERROR, "com.ibm.teamz.filesystem.remote.core", //$NON-NLS-1$
                    NLS.bind(RDZFilesystemRemoteCoreMessages.RDZChangeListener_Missing_New_Name,
                            event.getPublisher()));
        }

        // The publisher is taken as the resource at its new location. findResourceType decides
        // whether it is looked up as a file or as a folder.
        IZOSResource dest = (IZOSResource)event.getPublisher();
        RDZRemoteDataSetLocation destLoc = new RDZRemoteDataSetLocation(dest);
        IShareable destShareable = SharingManager.getInstance().findShareable(
                destLoc, findResourceType(dest));
        IShareable sourceShareable = null;
        RDZRemoteDataSetLocation sourceLoc = null;
        // The destination is already resolved at this point, but a missing old value still returns
        // an ERROR status built from the new value, with no refresh.
        if (event.getOldValue() == null)
        {
            return new Status(IStatus.ERROR, "com.ibm.teamz.filesystem.remote.core", //$NON-NLS-1$
                    RDZFilesystemRemoteCoreMessages.RDZChangeListener_Unexpected_Old_Name
                            + event.getNewValue());
        }

        String hostName = destLoc.getHostname();
        String memberName = null;
        String dsName;
        // Example: for a destination with host H, data set A.B, member NEW and old value OLD, the
        // source becomes H, A.B, OLD. For a destination with no member, the old value is the old
        // data set name and the source has no member. A non-String old value throws
        // ClassCastException.
        if (destLoc.getMemberName() == null)
        {
            // Directory rename
            dsName = (String)event.getOldValue();
        }
        else 
        {
            // Member rename
            dsName = destLoc.getDsName();
            memberName = (String)event.getOldValue();
        }
        
        sourceLoc = new RDZRemoteDataSetLocation(hostName, dsName, memberName);
        // Because the source has a null member only for a data set rename, the lookup below
        // resolves it as a folder in that case and as a file otherwise.
        sourceShareable = findShareableForRemoteFile(sourceLoc);
        // Cast to the concrete LocalChangeManager for the calls below; any other implementation
        // returned by SharingManager fails here with ClassCastException.
        LocalChangeManager lcm = (LocalChangeManager)SharingManager.getInstance().getLocalChangeManager();

        // Refresh both ends of the rename
        Collection<IShareable> toRefresh = new ArrayList<IShareable>(2);
        if (sourceShareable != null && !shareableInUse(sourceShareable))
        {
            toRefresh.add(sourceShareable);
        }
        if (destShareable != null && !shareableInUse(destShareable))
        {
            toRefresh.add(destShareable);
        }
        lcm.refreshChanges(
                toRefresh,
                ILocalChangeManager.RefreshType.TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN,
                new NullProgressMonitor());
        // joinRefresh waits for the refresh work, bounded by the given timeout, before pending
        // changes are read; reading them earlier could miss the changes the refresh is still
        // computing.
        boolean isDone = lcm.joinRefresh(600000, new NullProgressMonitor());
        if (!isDone)
        {
            return Status.OK_STATUS; // Refresh timed out!?
        }
        // Merging needs both ends shared. Both are queried here even if one was left out of the
        // refresh because its sandbox is in use.
        if (sourceShareable != null && destShareable != null)
        {
            ILocalChange changes[] = lcm.getPendingChanges(
                    new IShareable[] {sourceShareable, destShareable},
                    new NullProgressMonitor());
            // Combine a change of type 4 at the source with a change of type 2 at the destination
            ILocalChange srcChange = extractChangeAtPath(changes, sourceShareable.getLocalPath());
            // Any mismatch returns OK without merging, so the two ends stay as separate pending
            // changes.
            if (srcChange == null || !srcChange.isType(4))
            {
                return Status.OK_STATUS;
            }
            ILocalChange destChange = extractChangeAtPath(changes, destShareable.getLocalPath());
            if (destChange == null || !destChange.isType(2))
            {
                return Status.OK_STATUS;
            }
            // Only when the source change is type 4 and the destination change is type 2 are the
            // two passed to combineDeleteAdd, with the EXISTING_SHARED resolver.
            lcm.combineDeleteAdd(IRepositoryResolver.EXISTING_SHARED, srcChange, destChange, new NullProgressMonitor());
        }
        return Status.OK_STATUS;
    }
    
    // Linear scan that returns the first change whose path equals localPath, or null if there is
    // none, which refreshRename treats as nothing to merge.
    private ILocalChange extractChangeAtPath(ILocalChange[] changes,
            IRelativeLocation localPath)
    {
        for (ILocalChange change : changes)
        {
            if (localPath.equals(change.getPath()))
            {
                return change;
            }
        }
        return null;
    }

    // Starts the same asynchronous refresh as remoteFileStoreEvent, but without the in-use check,
    // so it also runs for sandboxes marked in use. Failures are logged, not thrown.
    public void refreshRemote(RDZRemoteDataSetLocation location)
    {
        Collection<IShareable> toRefresh = new ArrayList<IShareable>();
        IShareable shareableToRefresh = findShareableForRemoteFile(location);
        if (shareableToRefresh != null)
        {
            toRefresh.add(shareableToRefresh);
            ILocalChangeManager lcm = SharingManager.getInstance().getLocalChangeManager();
            try
            {
                lcm.refreshChangesAsync(
                        toRefresh,
                        ILocalChangeManager.RefreshType.TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN);
            }
            catch (FileSystemException e)
            {
                LoggingHelper.error("com.ibm.teamz.filesystem.remote.core", "Asynchronous refresh failed", e); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }
    
    /**
     * Assemble path from separated path and name properly.
     * 
     * @param event
     */
    private String guessPathFor(ISystemRemoteChangeEvent event)
    {
        String resource = (String)event.getResource();
        String parent = (String)event.getResourceParent();
        if (parent == null)
        {
            return resource;
        }
        
        Path resourcePath = new Path(resource);
        Path parentPath = new Path(parent);
        
        if (parentPath.isPrefixOf(resourcePath))
        {
            return resource;
        }
        
        if (!parentPath.isAbsolute() && resourcePath.isAbsolute())
        {
            return resourcePath.append(parentPath).toPortableString();
        }
        if (!resourcePath.isAbsolute() && parentPath.isAbsolute())
        {
            return parentPath.append(resource).toPortableString();
        }
        
        return resource;
    }

    /**
     * Find a shared resource that can be used for refreshing from its remote peer.
     * 
     * @param resource
     */
    protected IShareable findShareableForRemoteFile(Object resource)
    {
        // Any object other than a RDZRemoteDataSetLocation yields null.
        if (resource instanceof RDZRemoteDataSetLocation)
        {
            // With no member name, the data set is looked up as a folder; with a member name, it
            // is looked up as a file.
            if (((RDZRemoteDataSetLocation)resource).getMemberName() == null)
            {
                return SharingManager.getInstance().findShareable(
                        (RDZRemoteDataSetLocation)resource,
                        ResourceType.FOLDER);
            }
            return SharingManager.getInstance().findShareable(
                    (RDZRemoteDataSetLocation)resource,
                        ResourceType.FILE);
        }
        return null;
    }
    
    private ResourceType findResourceType(IZOSResource remote)
    {
        // IPhysicalFile is tested first, so a resource that is both a file and a container
        // resolves to FILE.
        if (remote instanceof IPhysicalFile)
        {
            return ResourceType.FILE;
        }
        if (remote instanceof IContainer)
        {
            return ResourceType.FOLDER;
        }
        // For purposes here a sequential dataset is essentially a file
        return ResourceType.FILE;
    }
}
