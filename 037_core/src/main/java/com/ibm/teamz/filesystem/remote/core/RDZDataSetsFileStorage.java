/*
 * Adapts a remote z/OS data set, or one member of a partitioned data set, to the Jazz file system
 * client's file storage API. Each instance holds a remote subsystem, an upper-cased data set name
 * and an optional member name; a null member name means the storage stands for the whole data set.
 * Queries such as existence, timestamps, children and adapters first connect the subsystem if
 * needed, then look up the data set under the system image root and, for a member, the member
 * inside it. Content is read and written through an EFS file store from RDZFileStoreCacheManager,
 * and refreshCachedSubTree clears that cache.
 */
package com.ibm.teamz.filesystem.remote.core;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.FileSystemStatusException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISharingManager;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.FileStorage;
import com.ibm.team.filesystem.client.internal.FileStorageWrapper;
import com.ibm.team.filesystem.client.internal.IFileOptions;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.team.filesystem.client.internal.ManagedFileStore;
import com.ibm.team.filesystem.client.internal.Messages;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.internal.Shareable;
import com.ibm.team.filesystem.client.internal.Shed;
import com.ibm.team.filesystem.client.internal.api.storage.ContentMeta;
import com.ibm.team.filesystem.client.internal.api.storage.IBackupHandler;
import com.ibm.team.filesystem.client.internal.exceptions.ContentRetrievalFailure;
import com.ibm.team.filesystem.client.internal.ignore.IgnoreManager;
import com.ibm.team.filesystem.client.operations.BackupDilemmaHandler;
import com.ibm.team.internal.repository.rcp.streams.DigestComputingOutputStream;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.common.ContentHash;
import com.ibm.team.scm.common.ContentHashAlgorithmException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * File storage backed by a remote z/OS data set or one of its members.
 * Folder creation is not supported.
 */
public class RDZDataSetsFileStorage extends FileStorage {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  private static final boolean DEBUG = false;
  private static final boolean TIMING = false;
  /**
   * Remote subsystem behind every lookup; the methods that query the host connect it on demand.
   */
  private final ISubSystem ss;
  /**
   * Kept upper-cased so lookups by data set name use one case whatever the caller passed.
   */
  private final String dsname;
  /**
   * Member name inside a partitioned data set, or null when this storage is the data set itself;
   * unlike dsname it keeps the caller's case.
   */
  private final String membername;

  public RDZDataSetsFileStorage(IFileStorage storage, ISubSystem ss, String dsname, String membername) {
    // dsname must be non-null, since toUpperCase is called on it below.
    super(storage);
    this.ss = ss;
    this.dsname = dsname.toUpperCase();
    if (membername != null) {
      this.membername = membername;
    }else {
      this.membername = null;
    }
  }

  @Override
  public void backup(IBackupHandler shed, BackupDilemmaHandler dilemmaHandler,
      IProgressMonitor monitor) throws FileSystemException {
    // The dilemma handler is not used; the wrapped storage's shareable is always handed to the
    // shed.
    shed.backupInShed(getStorage().getShareable(), monitor);
  }

  @Override
  public void create(boolean createParents, Object additionaInfo, IProgressMonitor progress) throws FileSystemException {
    // Every call fails with UnsupportedOperationException, so nothing is ever created here.
    throw new UnsupportedOperationException(RDZFilesystemRemoteCoreMessages.RDZDataSetsFileStorage_Folder_Creation_Not_Supported);
  }

  @Override
  public void delete(IProgressMonitor progress) throws FileSystemException {
    IFileStore store = getBaseFileStore();
    SubMonitor monitor = SubMonitor.convert(progress, 2);
    try {
      // Deletes through the cached base store, not the managed wrapper; a CoreException becomes a
      // FileSystemStatusException carrying the store name and the original message.
      store.delete(EFS.NONE, monitor.newChild(1));
    } catch (CoreException e) {
      throw FileSystemStatusException.fromCoreException(NLS.bind(Messages.LocalFileStorage_6,
          store.getName(), new Object[]{e.getMessage()}), e);
    }
  }

  @Override
  public void deregisterRepositoryProvider(IProgressMonitor monitor)
      throws FileSystemException {
    //do nothing
  }

  @Override
  public String getActualName() {
    // A member reports its member name, a data set its upper-cased data set name.
    return membername != null ? membername : dsname;
  }

  @Override
  public void resolveChildStorage(FileStorageWrapper childStorage, String name,
      ResourceType type) {
    // A child is only built when this storage's file store is a directory; it keeps the same
    // subsystem and data set and uses name as its member name, so child MEM1 of data set A.B
    // becomes storage (ss, "A.B", "MEM1").
    if (getFileStore().fetchInfo().isDirectory())
      childStorage.setUnderlyingStorage(
          new RDZDataSetsFileStorage(childStorage, ss, dsname, name));
    else
      throw new IllegalStateException(
          NLS.bind(Messages.LocalFileStorage_7, name, new Object[]{childStorage.getShareable()
              .getLocalPath().toString()}));
  }

  @Override
  public Collection<IFileStorage> getChildren(boolean refreshAllowed, IProgressMonitor progress)
      throws FileSystemException {
    // Members have no children.
    if (membername != null)
      return Collections.emptyList();

    if (!ss.isConnected()) {
      try {
        ss.connect(progress, false);
      } catch (Exception e) {
        // A failed connection is only printed, and the caller sees an empty list rather than an
        // exception.
        e.printStackTrace();
        return Collections.emptyList();
      }
    }
    IZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(ss);
    // A missing data set yields null, which fails the instanceof test below and gives an empty
    // list.
    IZOSDataSet ds = (IZOSDataSet) zosSystem.getRoot().findMember(dsname);
    // Only partitioned data sets have children; sequential data sets give an empty list.
    if (ds instanceof IZOSPartitionedDataSet) {
      IZOSPartitionedDataSet pds = (IZOSPartitionedDataSet) ds;

      IAdaptable[] members = pds.members(true);
      ArrayList<IFileStorage> children = new ArrayList<IFileStorage>(members.length);
      for (IAdaptable member : members) {
        // Entries that are not data set members are skipped.
        if (member instanceof IZOSDataSetMember) {
          String name = ((IZOSDataSetMember) member).getName();
          // Each child is a FILE shareable whose relative location is the bare member name,
          // wrapped together with this object's underlying storage.
          Shareable childShareable = new Shareable(getSandbox(), new RelativeLocation(name),
              ResourceType.FILE);
          FileStorageWrapper storage = new FileStorageWrapper(childShareable, getStorage(),
              ResourceType.FILE);
          children.add(storage);
        }
      }

      return children;
    } else {
      return Collections.emptyList();    
    }
  }

  @Override
  public IRelativeLocation getIDEPath() {
    // The IDE path is the local path, which contains() and toString() rely on.
    return getLocalPath();
  }

  @Override
  public long getLocalTimeStamp() {
    if (!ss.isConnected()) {
      try {
        ss.connect(new NullProgressMonitor(), false);
      } catch (Exception e) {
        // -1 signals that no stamp could be read: connection failure, no matching system or no
        // data set.
        return -1;
      }
    }
    // Uses the private lookup below, which matches systems by host alias name.
    IZOSSystemImage zosSystem = findSystem(ss);
    if (zosSystem == null)
      return -1;

    IPhysicalResource ds = (IPhysicalResource) zosSystem.getRoot().findMember(dsname);
    if (ds == null) {
      return -1;
    }
    if (membername != null) {
      // A member name implies the data set is partitioned; the cast relies on that.
      ds = (IPhysicalResource) ((IZOSPartitionedDataSet) ds).findMember(membername);
    }

    // A missing member gives 0 here, whereas getModificationStamp returns -1 for the same case.
    return ds != null ? ds.getModificationStamp() : 0L;
  }

  @Override
  public long getModificationStamp() {
    if (!ss.isConnected()) {
      try {
        ss.connect(new NullProgressMonitor(), false);
      } catch (Exception e) {
        e.printStackTrace();
        // Unlike storageExists, a connection failure is printed and reported as -1 instead of
        // thrown.
        return -1L;
      }
    }

    IZOSSystemImage zosSystem = findSystem(ss);
    if (zosSystem == null)
      return -1L;
    IPhysicalResource ds = (IZOSDataSet) zosSystem.getRoot().findMember(dsname);
    if (ds == null) {
      return -1L;
    }
    if (membername != null) {
      ds = (IPhysicalResource) ((IZOSPartitionedDataSet) ds).findMember(membername);
      // A missing member counts as nonexistent, giving -1.
      if (ds == null)
        return -1L;
    }

    long result = ds.getModificationStamp();
    // A zero stamp alone is ambiguous, so the file store's exists flag decides between 0 (exists,
    // no stamp) and -1 (gone).
    if (result == 0L) {
      return getFileStore().fetchInfo().exists() ? 0L : -1L;
    }

    return result;
  }

  @Override
  public IFileStorage getParent() {
    FileStorageWrapper parent = null;
    IRelativeLocation parentPath = getLocalPath().getParent();
    // No parent is returned when the local path has no parent segment or an empty one, so a
    // top-level member yields null.
    if (parentPath != null && !parentPath.isEmpty()) {
      Shareable parentShareable = new Shareable(getSandbox(), parentPath, ResourceType.FOLDER);
      parent = new FileStorageWrapper(parentShareable, ResourceType.FOLDER);
    }
    return parent;
  }

  @Override
  public ISchedulingRule getResourceRuleForIDE(ISharingManager.RuleKind kind) {
    // Every rule kind maps to the workspace root, so IDE work on this storage is serialized with
    // all workspace changes.
    return ResourcesPlugin.getWorkspace().getRoot();
  }

  @Override
  public boolean isExecutable(IProgressMonitor monitor) {
    // Data sets carry no executable bit, so this and the other exec methods report false.
    return false;
  }

  @Override
  public boolean isRepositoryProviderRegistered(IProgressMonitor monitor) {
    return false;
  }

  @Override
  public void move(FileStorage target, IProgressMonitor monitor) throws FileSystemException {
    // The target must also be an RDZDataSetsFileStorage, otherwise the cast throws
    // ClassCastException.
    RDZDataSetsFileStorage targetStorage = (RDZDataSetsFileStorage) target;

    SubMonitor progress = SubMonitor.convert(monitor, 7);
    try {
      IFileStore managedFileStore = getFileStore();
      // Moves between the managed wrappers; the target's refresh then clears the whole store
      // cache, whatever the depth.
      managedFileStore.move(targetStorage.getFileStore(), EFS.NONE, progress.newChild(1));
      target.refreshCachedSubTree(Integer.MAX_VALUE, progress.newChild(1));
    } catch (CoreException e) {
      throw FileSystemStatusException.fromCoreException(NLS.bind(Messages.LocalFileStorage_10,
          getLocalPath(), new Object[]{targetStorage.getLocalPath(), e.getMessage()}), e);
    } finally {
      // Always completes the monitor, on success or failure alike.
      progress.done();
    }
  }

  @Override
  public void preserveHistory(IProgressMonitor monitor) {
    // Not needed
  }

  @Override
  public void refreshCachedSubTree(int depth, IProgressMonitor monitor) throws FileSystemException {
    // Depth and monitor are ignored; the entire cache is cleared, not just this subtree.
    RDZFileStoreCacheManager.getInstance().clearCache();
  }

  @Override
  public void registerRepositorProvider(IProgressMonitor monitor) {
    //do nothing
  }

  @Override
  public boolean setExecutable(boolean exec, IProgressMonitor monitor) {
    return false;
  }

  @Override
  public boolean storageExists(IProgressMonitor progress) throws FileSystemException {
    if (!ss.isConnected()) {
      try {
        ss.connect(progress, false);
      } catch (Exception e) {
        // Unlike getChildren, a connection failure here is thrown as a FileSystemException.
        throw new FileSystemException(RDZFilesystemRemoteCoreMessages.RDZDataSetsFileStorage_Error_Connecting, e);
      }
    }
    IZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(ss);
    IPhysicalResource ds = (IPhysicalResource) zosSystem.getRoot().findMember(dsname);
    // The member is only looked up when the data set was found; either being absent makes the
    // result false.
    if (membername != null && ds != null) {
      IZOSPartitionedDataSet pds = (IZOSPartitionedDataSet) ds;
      ds = (IPhysicalResource) pds.findMember(membername);
    }
    return ds != null && ds.exists();
  }

  @Override
  public boolean supportsExecBit() {
    return false;
  }

  @Override
  public boolean contains(ISchedulingRule rule) {
    // Containment: the storage itself, a MultiRule whose every child is contained (an empty one
    // counts as contained), or another file storage whose IDE path has this one's as a prefix.
    if (this == rule)
      return true;
    if (rule instanceof MultiRule) {
      MultiRule multi = (MultiRule) rule;
      ISchedulingRule[] children = multi.getChildren();
      for (int i = 0; i < children.length; i++) {
        // One uncontained child is enough to reject the whole MultiRule.
        if (!contains(children[i]))
          return false;
      }
      return true;
    }

    if (!(rule instanceof IFileStorage))
      return false;
    return getIDEPath().isPrefixOf(((IFileStorage) rule).getIDEPath());
  }

  @Override
  public boolean isConflicting(ISchedulingRule rule) {
    // Only other file storages can conflict; a MultiRule is never checked child by child here.
    if (!(rule instanceof IFileStorage))
      return false;

    // We're conflicting if either scope includes the other
    ILocation otherPath = ((IFileStorage) rule).getShareable().getFullPath();
    ILocation fullPath = getStorage().getShareable().getFullPath();

    // Two scopes conflict when either full path is a prefix of the other, as for a data set and
    // one of its members.
    if (!fullPath.isPrefixOf(otherPath) && !otherPath.isPrefixOf(fullPath))
      return false;

    return true;
  }

  @Override
  public String toString() {
    return getIDEPath().toString();
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object getAdapter(Class adapter) {
    // isAssignableFrom also matches supertypes, so asking for Object returns the remote resource
    // rather than the subsystem.
    if (adapter.isAssignableFrom(IPhysicalResource.class)) {
      if (!ss.isConnected()) {
        try {
          ss.connect(new NullProgressMonitor(), false);
        } catch (Exception e) {
          e.printStackTrace();
          // Connection failure gives null, the same result as an unknown adapter.
          return null;
        }
      }
      IZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(ss);
      // The result is the member when one is named and the data set is found, the data set
      // otherwise, or null if not found.
      IPhysicalResource ds = (IZOSDataSet) zosSystem.getRoot().findMember(dsname);
      if (membername != null && ds != null) {
        ds = (IPhysicalResource) ((IZOSPartitionedDataSet) ds).findMember(membername);
      }

      return ds;
    }
    // Requests for ISubSystem or any supertype not caught above return the subsystem.
    if (adapter.isAssignableFrom(ISubSystem.class))
      return ss;
    return null;
  }

  @Override
  public boolean shouldBeIgnored(IProgressMonitor monitor) {
    // Ignore rules are applied to the wrapped storage's shareable.
    return IgnoreManager.getInstance().shouldBeIgnored(getStorage().getShareable(), monitor);
  }
  
  protected IFileStore getFileStore() {
    ILocation sandboxRoot = getSandbox().getRoot();
    // Wraps the base store in a ManagedFileStore rooted at the sandbox root at this storage's
    // local path.
    return new ManagedFileStore(sandboxRoot, getLocalPath(), getBaseFileStore()) {
      @Override
      protected IFileStore getCanonicalFileStore(IFileStore destination,
          SubMonitor progress) throws CoreException {
        // Destinations are returned as given, with no canonical store computed for them.
        return destination;
      }
    };
  }
  
  private IFileStore getBaseFileStore() {
    // The cache is keyed by subsystem, data set and member; data set storage passes a null member.
    return RDZFileStoreCacheManager.getInstance().getFileStore(this.ss, this.dsname, this.membername);
  }

@Override
public boolean setWritable(boolean writable, IProgressMonitor progress) {
	
	// Always reports success; the code changes nothing.
	return true;
}

@Override
public InputStream getContents(IFileOptions fileOptions)
		throws ContentRetrievalFailure {
    try {
    	// Reads the cached base store directly with no monitor; the file options are not
    	// consulted.
    	return getBaseFileStore().openInputStream(EFS.NONE, null);
    } catch(CoreException e) {
      // The failure's location is the member name, or null for data set storage.
      throw new ContentRetrievalFailure(e.getMessage(), membername != null ? new RelativeLocation(membername) : null, e);
    }
}

@Override
public void create(IFileOptions fileOptions, InputStream contents,
		IProgressMonitor progress) throws FileSystemException {
	// Creation reuses the normal write path with a fresh Shed built from null as its backup shed.
	setContents(fileOptions, contents, new Shed(null), progress);

}

@Override
public void setContents(IFileOptions fileOptions, InputStream inputStream,
		Shed backupShed, IProgressMonitor monitor) throws FileSystemException {
	// Writes without hashing and discards the returned metadata.
	setContentsCalcMeta(false, fileOptions, inputStream, backupShed,
			monitor);

}

@Override
public ContentMeta setContentsCalcMeta(IFileOptions options,
		InputStream in, Shed backupShed, IProgressMonitor monitor)
		throws FileSystemException {
	// Same write, but with hash and size captured.
	return setContentsCalcMeta(true, options, in, backupShed, monitor);
}

@Override
public ContentMeta setContentsCalcMeta(boolean captureChangeDetectionInfo, IFileOptions options, InputStream in, Shed backupShed,
		IProgressMonitor monitor) throws FileSystemException {
  SubMonitor progress = SubMonitor.convert(monitor, 10);
  IFileStore store= getFileStore();
  // A directory cannot take contents: the input stream is closed and the call fails before
  // anything is backed up or written.
  if (store.fetchInfo().isDirectory()) {
    if (in != null) {
      try {
        in.close();
      } catch (IOException e) {
        throw new FileSystemException(NLS.bind(Messages.LocalFileStorage_9,
            getLocalPath(), new Object[]{e.getMessage()}), e);
      }
    }
    throw new FileSystemException(NLS.bind(Messages.LocalFileStorage_3,
        getLocalPath(), new Object[0]));
  }
  
  // The current content is backed up if dirty before the store is overwritten.
  backupShed.backupIfDirty(getStorage().getShareable(), progress.newChild(1));
  // Store the new content into the file store
  OutputStream fos = null;
  ContentMeta result = null;
  try {
    // The output stream gets the caller's monitor itself, not a child of progress.
    fos = store.openOutputStream(EFS.NONE, monitor);
  } catch (CoreException e1) {
	  throw new FileSystemException(e1);
  }
  
  boolean success= false;
  try {
    if (captureChangeDetectionInfo)
      fos= ContentHash.getDigestComputingOutputStream(fos);
    
    byte[] buf= new byte[8192];
    // Copies in 8192-byte chunks until read returns -1.
    int size= in.read(buf);
    while(size != -1) {
      fos.write(buf, 0, size);
      size= in.read(buf);
    }
    success= true;
  } catch (IOException e) {
    throw new FileSystemException(e);
  } catch (ContentHashAlgorithmException e) {
    throw new FileSystemException(e);
  } finally {
    if (in != null) {
      // The input stream is closed in every case, and a close failure there is only printed.
      try {
        in.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    try {
      fos.close();
    } catch (IOException e) {
      // A close failure after a full copy is raised; after a failed copy it is only printed so the
      // copy's own exception propagates.
      if (success) {
        progress.done();
        throw new FileSystemException(e);
      }
	e.printStackTrace();
    }
    
    // Metadata is built only for a successful, hashed write; every other path returns null.
    if(success && captureChangeDetectionInfo) {
      if(fos instanceof DigestComputingOutputStream)
        result= new ContentMeta(ContentHash.valueOf(((DigestComputingOutputStream)fos).getFinalDigest()),((DigestComputingOutputStream)fos).getContentSize());
    }
    
    progress.done();
  }
  return result;
}

/**
 * Scans the registered systems for the first whose subsystem host has the same alias name as ss's
 * host, returning null if none matches.
 */
private IZOSSystemImage findSystem(ISubSystem ss) {
	Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
	for (Object system: systems) {
		// Each registry entry is assumed to be an OS image backed by an ISubSystem; the casts rely
		// on that.
		IOSImage currentSystem = (IOSImage) system;
        ISubSystem currentSS = (ISubSystem) currentSystem.getSystemImplementation();
        if (currentSS.getHost().getAliasName().equals(ss.getHost().getAliasName())) {
          return (IZOSSystemImage) currentSystem;
        }
	}
	return null;
}
  
}
