/*
 * Exposes a remote partitioned data set, or one member of it, as an Eclipse file store identified
 * by a subsystem, a data set name and an optional member name. Each operation first connects the
 * subsystem if needed, finds the system image whose host alias matches the subsystem's, and
 * resolves the data set and member through that image. Reads return the member's contents
 * directly, while writes collect bytes in memory and upload them when the stream is closed, by
 * default in a background job, using the binary transfer mode and host code page set earlier
 * through setMetadataProperties. fetchInfo caches its result for one minute, and delete, putInfo
 * and openOutputStream clear that cache through markStale. During an upload, applying a mapping
 * override blocks until mvsResourceStaled is called back on this store.
 */
package com.ibm.teamz.filesystem.remote.core;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.events.ITeamzChangeListener;
import com.ibm.teamz.zide.core.events.TeamzChangeSubscription;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileInfo;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.provider.FileInfo;
import org.eclipse.core.filesystem.provider.FileStore;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Each store keeps three kinds of state: identity fields fixed at construction, transfer settings
 * that are filled in before a write, and a one-minute cache of file info.
 */
public class RDZDataSetsEclipseFileStore extends FileStore implements IFileStore, ITeamzChangeListener  {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2013, 2016 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private static final boolean TIMING = false;
	/**
	 * When true, each file store operation prints a trace line to standard output.
	 */
	private static boolean DEBUG = false;
	/**
	 * When true, the buffered upload runs in a background Job after close returns; when false, it
	 * runs on the thread that calls close.
	 */
	private static boolean ASYNC = true;

	/**
	 * A static list shared by every store, which fireEvent walks in registration order;
	 * addListener does not check for duplicates, so a listener added twice receives each event
	 * twice.
	 */
	private static ArrayList<IRDZFileStoreEventListener> listeners = new ArrayList<IRDZFileStoreEventListener>();
	public static void addListener(IRDZFileStoreEventListener l){
		listeners.add(l);
	}
	/**
	 * Carries the resource that an update applied to.
	 */
	public static class RDZFileStoreEvent {
		private final IZOSResource file;
		public RDZFileStoreEvent(IZOSResource file){this.file = file;}
		public IZOSResource getUpdateTarget(){return file;}		
	}
	interface IRDZFileStoreEventListener{
		void remoteFileStoreEvent(RDZFileStoreEvent event);
	}
	private static void fireEvent(RDZFileStoreEvent event){
		for (IRDZFileStoreEventListener l : listeners){
			l.remoteFileStoreEvent(event);
		}
	}
	
	/**
	 * The subsystem used both to connect and to match a system image by host alias in findSystem.
	 */
	private final ISubSystem ss;
	/**
	 * Stored upper-cased, so every lookup and the URI use one canonical spelling of the data set
	 * name.
	 */
	private final String dsname;
	/**
	 * Null means the store stands for the whole data set; any other value means one member of it.
	 */
	private final String membername;
	/**
	 * Derived from the argument in its original case, not upper-cased, and used for every member
	 * lookup; for "abc.cbl" it is "abc" while membername is "ABC.CBL".
	 */
	private final String membernamenoextension;
	/**
	 * The extension part of the member name ("cbl" in the example above), or null when the name
	 * has none; loadMember compares it with the remote resource's extension.
	 */
	private final String membernameextension;
	
	/**
	 * Set by setMetadataProperties; when true, loadMember forces binary transfer for the upload
	 * and restores the previous mode afterwards.
	 */
	private boolean isFileBinary = false;
	private String localFileEncoding   = ""; //$NON-NLS-1$
	/**
	 * A blank value means "leave the host code page as it is"; loadMember checks it with trim().
	 */
	private String remoteFileEncoding  = ""; //$NON-NLS-1$
	private String languageDefinition  = ""; //$NON-NLS-1$

	/**
	 * Cached result of the last full fetchInfo; null after markStale.
	 */
	private IFileInfo lastInfo;
	private long lastQuery;
	/**
	 * 60,000 ms, which limits both how long fetchInfo reuses lastInfo and how long loadMember
	 * waits for the extension to update.
	 */
	private static final long CACHE_TIMEOUT = 60*1000L;
	
	/**
	 * Volatile so that the polling loop in processMappingUpdate sees the write made by
	 * mvsResourceStaled when that callback runs on another thread.
	 */
	private volatile boolean mappingOverrideComplete = false;
	
	/**
	 * Passing a null membername creates a store for the data set itself, and all three member
	 * fields are then null.
	 */
	public RDZDataSetsEclipseFileStore(ISubSystem ss, String dsname, String membername){
		this.ss = ss;
		this.dsname = dsname.toUpperCase();
		if (membername != null) {
			this.membername = membername.toUpperCase();
			// Path splits the name at its last dot, so "abc.cbl" yields extension "cbl" and base
			// "abc", and "abc" yields a null extension with base "abc".
			Path memberNamePath = new Path(membername);
			membernameextension = memberNamePath.getFileExtension();
			membernamenoextension = memberNamePath.removeFileExtension().toString();
		} else {
			this.membername = null;
			membernameextension = null;
			membernamenoextension = null;
		}
	}

	@Override
	public void delete(int options, IProgressMonitor monitor) throws CoreException {
		if (DEBUG) System.out.println("DELETE "+dsname+(membername!=null?"("+membernamenoextension+")."+membernameextension:""));  //$NON-NLS-1$//$NON-NLS-2$
		// SubMonitor.convert accepts a null monitor, so callers may pass null.
		SubMonitor progress = SubMonitor.convert(monitor);
		markStale();
		if (!ss.isConnected()) {
			try {
				ss.connect(progress.newChild(1), false);
			} catch (Exception e) {
				Status s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core",RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Error_Connecting, e); //$NON-NLS-1$
				throw new CoreException(s);
			}
		}
		IZOSSystemImage zosSystem = findSystem(ss);
		IZOSDataSet ds = (IZOSDataSet)zosSystem.getRoot().findMember(dsname);
		try {
		// A data set that is missing, does not exist, or throws while checking existence is
		// treated as already deleted, and the method returns without error.
		if (ds==null || !ds.exists()) return;
		} catch (RuntimeException e) {
			return;
		}
		if (membername == null)
			ds.delete(true, progress);
		else {
			// Only a partitioned data set can hold members, so deleting a member of any other kind
			// of data set is reported as an error.
			if (!(ds instanceof ZOSPartitionedDataSet)) {
				Status s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core",RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Cannot_Delete); //$NON-NLS-1$
				throw new CoreException(s);
			}
			ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet)ds;
			ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember(membernamenoextension);
			// Editors showing the member are closed first so no editor keeps working on a resource
			// that no longer exists; a missing member is a silent no-op.
			if (member != null && member.exists()) {
				closeOpenEditors(member);
				member.delete(true, progress);
			}
		}
	}

	@Override
	public void move(IFileStore destination, int options,
			IProgressMonitor monitor) throws CoreException {
		if (DEBUG) System.out.println("MOVE "+dsname+(membername!=null?"("+membernamenoextension+")."+membernameextension:""));  //$NON-NLS-1$//$NON-NLS-2$
		if (DEBUG) System.out.println("FALLING BACK TO COPY+DELETE"); //$NON-NLS-1$
		// Uses the FileStore default, which copies to the destination and then deletes this store.
		super.move(destination, options, monitor);
	}
	
	@Override
	public Object getAdapter(@SuppressWarnings("rawtypes") Class adapter) {
		// The test is true when the requested class is IPhysicalResource or one of its supertypes,
		// so a request for Object.class also returns the data set or member.
		if (adapter.isAssignableFrom(IPhysicalResource.class)) {
			if (!ss.isConnected()) {
				try{
					ss.connect(new NullProgressMonitor(), false);
				} catch (Exception e){
					// Returns null when connecting fails, as it does when a member is requested
					// but the data set is not partitioned.
					e.printStackTrace();
					return null;
				}
			}
			IZOSSystemImage zosSystem = findSystem(ss);
			IZOSDataSet ds = (IZOSDataSet)zosSystem.getRoot().findMember(dsname);
			if (membername == null)
				return ds;
			else {
				if (ds instanceof ZOSPartitionedDataSet) {
					ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet)ds;
					ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember(membernamenoextension);
					return member;
				}
			}
		} 
		if (adapter.isAssignableFrom(ISubSystem.class)) {
			return ss;
		} 
		return null;
	}

	@Override
	public String[] childNames(int options, IProgressMonitor monitor)
			throws CoreException {
		// Member stores are leaves and have no children.
		if (membername != null) {
			return new String[0];
		}
		if (DEBUG) System.out.println("CHILDNAMES "+dsname+(membername!=null?"("+membernamenoextension+")."+membernameextension:""));  //$NON-NLS-1$//$NON-NLS-2$
		if (!ss.isConnected()) {
			try {
				ss.connect(monitor, false);
			} catch (Exception e) {
				Status s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core",RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Error_Connecting, e); //$NON-NLS-1$
				throw new CoreException(s);
			}
		}
		IZOSSystemImage zosSystem = findSystem(ss);
		IZOSDataSet ds = (IZOSDataSet)zosSystem.getRoot().findMember(dsname);
		// The instanceof test also rejects a null lookup, so a missing data set gives an empty
		// array rather than an error.
		if (!(ds instanceof ZOSPartitionedDataSet)) {
			return new String[0];
		}
		ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet)ds;
		IAdaptable[] members = pds.members(true);
		List<String> childNames = new ArrayList<String>(members.length);
		for (IAdaptable member : members) {
			if (member instanceof ZOSDataSetMember) {
				// Non-member entries are skipped, and names are upper-cased to match how member
				// stores store membername.
				childNames.add(((ZOSDataSetMember) member).getName().toUpperCase());
			}
		}
		return childNames.toArray(new String[0]);
	}

	@Override
	public IFileInfo fetchInfo(int options, IProgressMonitor monitor)
			throws CoreException {
		if (DEBUG) System.out.println("FETCH INFO "+dsname+(membername!=null?"("+membernamenoextension+")."+membernameextension:""));  //$NON-NLS-1$//$NON-NLS-2$
		// Returns the cached info if it is younger than CACHE_TIMEOUT; for example, a query 30 s
		// after the last one is served from cache, but one after 61 s goes back to the host.
		if (lastInfo != null && System.currentTimeMillis() - lastQuery < CACHE_TIMEOUT) {
			return lastInfo;
		}
		// The cache manager hands out a shared store for the same subsystem, data set and member;
		// if this is not that instance, the query goes through the shared one so its cache is
		// used.
		RDZDataSetsEclipseFileStore store = RDZFileStoreCacheManager.getInstance().getFileStore(ss,dsname,membername);
		if (store != this) {
			lastInfo = store.fetchInfo();
			return lastInfo;
		}
		if (!ss.isConnected()) {
			try{
				ss.connect(monitor, false);
			} catch (Exception e){
				Status s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core",RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Error_Connecting, e); //$NON-NLS-1$
				throw new CoreException(s);
			}
		}
		IZOSSystemImage zosSystem = findSystem(ss);
		IZOSDataSet ds = (IZOSDataSet)zosSystem.getRoot().findMember(dsname);
		Object o = ds;
		// A missing data set produces a non-existing info named after the member, or the data set
		// if there is no member, and this result is not cached.
		if (ds==null) {
			FileInfo info = new FileInfo((membername!=null?membername:dsname));
			info.setExists(false);
			return info;
		}
		if (membername != null) {
			if (!(ds instanceof ZOSPartitionedDataSet)) {
				Status s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core",RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Cannot_Fetch_Info); //$NON-NLS-1$
				throw new CoreException(s);
			}
			ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet)ds;
			// Looks up members matching the base name without extension and takes the first match,
			// if any.
			IAdaptable[] members = pds.members(membernamenoextension,false);	
			IAdaptable member = members.length > 0 ? members[0] : null;
			if (member==null) {
				FileInfo info = new FileInfo(membername);
				info.setExists(false);
				return info;
			}
			if (!(member instanceof ZOSDataSetMember)) {
				Status s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core",NLS.bind(RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Resource_Not_PDS_Member,membername)); //$NON-NLS-1$
				throw new CoreException(s);
			}
			o = (ZOSDataSetMember) member;
		}
		// The info is named after the remote resource's own name, not the name this store was
		// built with.
		FileInfo info = new FileInfo(((IPhysicalResource) o).getName());

		long modStamp = -1L;
		// The modification stamp is read before existence is checked; any runtime exception here
		// is reported as "does not exist" instead of being thrown.
		try {
			modStamp = ((IPhysicalResource) o).getModificationStamp(true);
			if (!((IPhysicalResource) o).exists()) {
				info.setExists(false);
				return info;
			}
		}catch(RuntimeException e) {
			info.setExists(false);
			return info;
		}

		info.setExists(true);
		
		info.setLastModified(modStamp);
		// Only a partitioned data set counts as a directory; members and other data sets are
		// files.
		info.setDirectory(o instanceof ZOSPartitionedDataSet);
		info.setLength(0);
		// Length is found by reading the whole contents one byte at a time, so an 80-byte member
		// costs 80 reads and gives length 80; a data set keeps length 0.
		if (o instanceof IPhysicalFile) {
			IPhysicalFile file = (IPhysicalFile)o;
			InputStream is = file.getContents(true);
			int b = -1;
			try {
				b = is.read();
				long size = 0;
				while (b != -1) {
					size++;
					b = is.read();
				}
				info.setLength(size);
			} catch (IOException e) {
				e.printStackTrace();
				return info;
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Only a fetch that reaches this point is cached; every early return above leaves the
		// cache empty.
		lastInfo = info;
		lastQuery = System.currentTimeMillis();
		return info;
		
	}

	@Override
	public void putInfo(IFileInfo info, int options, IProgressMonitor progress)
			throws CoreException {
		if (DEBUG) System.out.println("PUT INFO "+dsname+(membername!=null?"("+membername+")":""));  //$NON-NLS-1$//$NON-NLS-2$
		// Attributes are not written to the host; the only effect is that the cache is cleared.
		markStale();
		
	}

	@Override
	public IFileStore getChild(String name) {
		if (DEBUG) System.out.println("GET CHILD "+dsname+(membername!=null?"("+membernamenoextension+")."+membernameextension:""));  //$NON-NLS-1$//$NON-NLS-2$
		// The child is always a member of this store's data set, even when this store is itself a
		// member.
		return RDZFileStoreCacheManager.getInstance().getFileStore(ss,dsname,name);
	}

	@Override
	public String getName() {
		// Returns null if connecting fails, unlike most operations here, which throw.
		if (!ss.isConnected()) {
			try {
				ss.connect(new NullProgressMonitor(), false);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		IZOSSystemImage zosSystem = findSystem(ss);
		IZOSDataSet ds = (IZOSDataSet)zosSystem.getRoot().findMember(dsname);
		Object o = ds;
		if (membername != null) {
			// When the member can't be resolved (the data set is not partitioned, the member is
			// missing, or it is not a member type), the name given at construction is returned
			// instead.
			if (!(ds instanceof ZOSPartitionedDataSet)) {
				return  membername;
			}
			ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet)ds;
			IAdaptable member = pds.findMember(membernamenoextension);
			if (member==null) {
				return membername;
			}
			if (!(member instanceof ZOSDataSetMember)) {
				return membername;
			}
			o = (ZOSDataSetMember) member;
		}
		// A missing data set falls back to the stored upper-case data set name.
		if (o == null) {
			return dsname;
		}
		return ((IPhysicalResource) o).getName();
	}

	@Override
	public IFileStore getParent() {
		// Data set stores are roots; a member's parent is the shared store for its data set.
		if (membername == null) {
			return null;
		}
		return RDZFileStoreCacheManager.getInstance().getFileStore(ss,dsname,null);
	}

	@Override
	public InputStream openInputStream(int options, IProgressMonitor monitor)
			throws CoreException {
		if (DEBUG) System.out.println("OPEN INPUT STREAM "+dsname+(membername!=null?"("+membernamenoextension+")."+membernameextension:""));  //$NON-NLS-1$//$NON-NLS-2$
		if (!ss.isConnected()) {
			try {
				ss.connect(monitor, false);
			} catch (Exception e) {
				Status s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core",RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Error_Connecting, e); //$NON-NLS-1$
				throw new CoreException(s);
			}
		}
		
		IZOSSystemImage zosSystem = findSystem(ss);
		IZOSDataSet ds = (IZOSDataSet)zosSystem.getRoot().findMember(dsname);
		// Reading needs a partitioned data set and an existing member; both a missing data set and
		// any other kind of data set are errors.
		if (!(ds instanceof ZOSPartitionedDataSet)) {
			Status s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core",RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Cannot_Open_Output_Stream_Non_PDS); //$NON-NLS-1$
			throw new CoreException(s);
		}
		ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet)ds;
		
		ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember(membernamenoextension);
		if (member == null) {
			Status s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core",RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Member_Does_Not_Exist); //$NON-NLS-1$
			throw new CoreException(s);
		}
		return member.getContents(true);
	}

	@Override
	public OutputStream openOutputStream(int options, IProgressMonitor monitor)
			throws CoreException {
		if (DEBUG) System.out.println("OPEN OUTPUT STREAM "+dsname+(membername!=null?"("+membernamenoextension+")."+membernameextension:""));  //$NON-NLS-1$//$NON-NLS-2$
		// Cleared before validation, so even a rejected open invalidates the cached info.
		markStale();
		if (membername == null) {
			Status s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core",RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Cannot_Open_Output_Stream_PDS); //$NON-NLS-1$
			throw new CoreException(s);
		}
		// Appending is refused with an unchecked exception rather than a CoreException.
		if ((options & EFS.APPEND) != 0) {
			throw new UnsupportedOperationException(RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Append_Not_Supported);
		}

		if (!ss.isConnected()) {
			try {
				ss.connect(monitor, false);
			} catch (Exception e) {
				Status s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core",RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Error_Connecting, e); //$NON-NLS-1$
				throw new CoreException(s);
			}
		}
		
		IZOSSystemImage zosSystem = findSystem(ss);
		IZOSDataSet ds = (IZOSDataSet)zosSystem.getRoot().findMember(dsname);
		
		if (!(ds instanceof ZOSPartitionedDataSet)) {
			Status s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core",NLS.bind(RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Dataset_Does_Not_Exist,dsname)); //$NON-NLS-1$
			throw new CoreException(s);
		}

		// Also rejects an empty member name, which the null check at the top does not catch.
		if (membername == null || membername.isEmpty()) {
			Status s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core",RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Cannot_Open_Empty_Member); //$NON-NLS-1$
			throw new CoreException(s);
		}

		// All writes go into memory; nothing is sent to the host until close.
		OutputStream os = new ByteArrayOutputStream() {
			@Override
			public void close() throws IOException {
				super.close();
				
				if (ASYNC) {
					// The buffer is copied here, so the job uploads exactly the bytes that were
					// present at close.
					final byte[] ba = toByteArray();
					// In async mode close returns before the upload completes, and any failure is
					// reported as the job's status, not as an exception to the caller.
					Job job = new Job(NLS.bind(RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Loading,membername)) {
						@Override
						protected IStatus run(IProgressMonitor monitor) {
							return loadMember(ba);
						}

						@Override
						protected void canceling() {
							Thread t = getThread();
							if (t != null) {
								t.interrupt();
							}
						}
					};
					job.schedule();
				} else {
					// In sync mode the returned status is not checked, so close does not report
					// upload failures.
					loadMember(toByteArray());
				}
			}
		};
		return os;
	}

	/**
	 * Uploads the bytes to the member and returns the status: it applies the overrides, creates
	 * the member, restores the transfer mode, marks the data set stale, then matches the extension
	 * and refreshes the local copy.
	 */
	private IStatus loadMember(byte[] byteArray) {
		if (DEBUG) System.out.println("RDZDataSetEclipseFileStore#loadMember()"); //$NON-NLS-1$
		IStatus s = Status.OK_STATUS;
		
		IProgressMonitor monitor = new NullProgressMonitor();
		
		IZOSSystemImage zosSystem = findSystem(ss);
		// Assumes the data set resolves to a partitioned one, which openOutputStream checked
		// before returning the stream.
		ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet)zosSystem.getRoot().findMember(dsname);

		IMVSFileMapping.TransferMode currentTransferModeOverride = null;

		IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin.getPhysicalResourceFactory("zos"); //$NON-NLS-1$
		// The factory returns a member handle even when the member does not exist yet, so the same
		// path serves new and existing members.
		ZOSDataSetMember member = (ZOSDataSetMember) physicalFactory.getPhysicalResource(pds, ZOSDataSetMember.class, membernamenoextension);
		IMVSFileMapping mappingOverride = member.getMVSFileMappingOverride();

		// Determine if the file is binary and whether an encoding is set, and if so process the mapping override changes
		if (isFileBinary) {
			// Retrieve the current transfer mode override set
			currentTransferModeOverride = mappingOverride.getTransferMode2();
			// A null previous mode is still saved and is put back by postprocessBinaryTransfer in
			// the finally block.
			if (currentTransferModeOverride == null) {
				TeamzCoreTrace.trace(this, 1, "RDZDataSetEclipseFileStore#loadMember() -  The resource " +  //$NON-NLS-1$
						member.getName() + " has no overridden transfer mode currently set");  //$NON-NLS-1$
			}
			mappingOverride.setTransferMode(IMVSFileMapping.TransferMode.BINARY);
			TeamzCoreTrace.trace(this, 1, "RDZDataSetEclipseFileStore#loadMember() -  Setting the transfer mode override to BINARY for resource " +  //$NON-NLS-1$
					member.getName());
		}
		if (!remoteFileEncoding.trim().equals("")) { //$NON-NLS-1$
			mappingOverride.setHostCodePage(remoteFileEncoding);
			TeamzCoreTrace.trace(this, 1, "RDZDataSetEclipseFileStore#loadMember() -  Setting the encoding to " + remoteFileEncoding + " for resource " +  //$NON-NLS-1$ //$NON-NLS-2$
					member.getName());
		}
		
		try {
			// Apply the transfer mode and encoding overrides
			if (isFileBinary || !remoteFileEncoding.trim().equals("")) { //$NON-NLS-1$
				// The overrides are applied before create so that the upload itself uses binary
				// mode and the chosen code page.
				processMappingUpdate(member, mappingOverride, monitor);
			}
			TeamzCoreTrace.trace(this, 1, "RDZDataSetEclipseFileStore#loadMember() -  Creating the resource for " +  //$NON-NLS-1$
					member.getName());
			// Output the file to the mainframe
			member.create(new ByteArrayInputStream(byteArray),true,monitor);								
		} catch (OperationFailedException ofe) {
			LogUtil.log(IStatus.ERROR, "RDZDataSetEclipseFileStore#loadMember(): " + ofe.getMessage(), "com.ibm.teamz.zide.core", ofe); //$NON-NLS-1$ //$NON-NLS-2$
			s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core", ofe.getMessage(), ofe);  //$NON-NLS-1$
		} finally {
			// The transfer mode is restored whether the upload succeeds, fails or is cancelled, so
			// binary mode does not carry over to later transfers of this member.
			if (isFileBinary) {
				// Retrieve the mapping override and reset the transfer mode to what it was before
				postprocessBinaryTransfer(member, mappingOverride, currentTransferModeOverride);
			}
		}
		// Marking the data set stale makes later lookups through it re-read the member list, which
		// now includes the new member.
		pds.setStale(true);
		
		// A failed upload skips the extension matching and the cache refresh.
		if (s != Status.OK_STATUS) {
			return s;
		}
		
		/*
		 * Work around: after the extension is changed, getExtension() may return stale data for a while.
		 */
		long startTime = System.currentTimeMillis();

		IMVSResource mvsRes = member.getMvsResource();

		String extensionRTC = membernameextension;
		// The remote resource's current extension, compared case-insensitively with the one in
		// this store's member name.
		String extensionRDz = mvsRes.getExtension();

		// Determine if there's a mismatch between the extensions
		if (extensionRTC != null && !extensionRTC.equalsIgnoreCase(extensionRDz)) {
			if (DEBUG) System.out.println("RDZDataSetsEclipseFileStore#loadMember() - Mismatch in file extensions between RTC and RDz"); //$NON-NLS-1$
			// Set the RDz resource's local file extension to the RTC extension
			IMVSFileMapping mapping = member.getMVSFileMappingOverride();
			mapping.setLocalFileExtension(extensionRTC);
			member.setMVSFileMappingOverride(mapping);

			// Wait until the resource reports the new file extension, for at most CACHE_TIMEOUT
			while(!mvsRes.getExtension().equalsIgnoreCase(extensionRTC) && System.currentTimeMillis() - startTime < CACHE_TIMEOUT) {
				try {
					if (DEBUG) System.out.println("RDZDataSetsEclipseFileStore#loadMember() - getFileExtension() does not match new file extension.   Sleeping for 0.1 second"); //$NON-NLS-1$
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// Stop waiting when the load is cancelled
					Thread.currentThread().interrupt();
					// The interrupt flag is set again so that code further up the stack can still
					// see the cancellation.
					return Status.CANCEL_STATUS;
				}
			}
			if (DEBUG) System.out.println("RDZDataSetsEclipseFileStore#loadMember() - getFileExtension() matches new file extension."); //$NON-NLS-1$
		}

		/*
		 * End work around.
		 */

		try {
			// Update the local cache with the newly created change 
			mvsRes.getFile(new NullProgressMonitor(), null, true, -1, 0, false, null, true);
		}catch(RemoteFileException e) {
			String msg = NLS.bind(RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Error_Updating_Local_Cache,membername);
			if (DEBUG) System.out.println("RDZDataSetEclipseFileStore#loadMember() - "+ msg); //$NON-NLS-1$
			s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core", msg, e); //$NON-NLS-1$
		} catch (InterruptedException e) {
			String msg = NLS.bind(RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Error_Updating_Local_Cache,membername);
			if (DEBUG) System.out.println("RDZDataSetEclipseFileStore#loadMember() - "+ msg); //$NON-NLS-1$
			s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core", msg, e); //$NON-NLS-1$
		}		
		return s;
	}

	@Override
	public IFileStore mkdir(int options, IProgressMonitor monitor)
			throws CoreException {
		// Always fails, because data sets can't be created through this store.
		Status s = new Status(IStatus.ERROR, "com.ibm.team.filesystem.remote.rdz.core",RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Cannot_Create_PDS); //$NON-NLS-1$
		throw new CoreException(s);
	}
	
	public URI toURI() {
		try {
			return new URI("teamz", ss.getHost().getAliasName().toLowerCase(), "/"+dsname.toLowerCase()+(membername!=null?"/"+membername.toLowerCase():""), null); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (URISyntaxException e) {
			// Returns null when the parts can't form a valid URI, for example an alias that is not
			// a valid host name.
			e.printStackTrace();
		}
		return null;
		
	}
	
	private void closeOpenEditors(IZOSDataSetMember member) {
		final ZOSDataSetMember memberImpl = (ZOSDataSetMember) member;
		// Skips the scan when the workbench display is already disposed, since syncExec could not
		// run there.
		if (PlatformUI.getWorkbench().getDisplay().isDisposed()) {
			return;
		}
		// syncExec blocks the calling thread until the UI thread has finished closing editors, so
		// the delete that follows happens after the editors are gone.
		Display.getDefault().syncExec(new Runnable() {
			
			@Override
			public void run() {
				IWorkbenchWindow[] dws = PlatformUI.getWorkbench().getWorkbenchWindows();
				if (dws == null) {
					return;
				}
				for (int i = 0; i < dws.length; i++){
					IWorkbenchPage page = dws[i].getActivePage();
					if (page == null) {
						return;
					}
						IEditorReference [] editors = page.getEditorReferences();
						for (int j = 0; j < editors.length; j++) { 
							IEditorReference editorRef = editors[j];
							IEditorPart editorPart = editorRef.getEditor(false);
							// Editors not yet restored are not instantiated and are skipped.
							if (editorPart == null) {
								continue;
							}
							IEditorInput editorInput = editorPart.getEditorInput();
							if (editorInput instanceof IFileEditorInput) {
								IFileEditorInput fileEditorInput = (IFileEditorInput)editorInput;
								IFile editorFile = fileEditorInput.getFile();
								
								// Retrieve the MVS resource associated with the file
								PBSystemIFileProperties properties = new PBSystemIFileProperties(editorFile);
								Object resource = properties.getMVSResource();
								
								// If there is a resource associated
								if (resource instanceof IMVSResource) {	
									// Is the editor showing the member being deleted?
									if (memberImpl.getMvsResource() == (IMVSResource) resource) {
										// If the application was not able to close the editor, manually unlock it
										if (!page.closeEditor(editorPart, false)) {
											// Manually unlock the file
											LockManager.INSTANCE.unlock(editorPart, editorFile);
										
											// Manually clear the MVSResource attribute
											properties.setMVSResource(null);
										}
									}
								}
							}
						}				
					}			
			}
		});
	}

	/**
	 * Returns the first registered system image whose subsystem has the same host alias (compared
	 * exactly, case included), or null if none matches; the parameter hides the field of the same
	 * name.
	 */
	private IZOSSystemImage findSystem(ISubSystem ss){
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		for (Object system : systems) {
			IOSImage currentSystem = (IOSImage) system;
			ISubSystem currentSS = (ISubSystem) (currentSystem.getSystemImplementation());
			if (currentSS.getHost().getAliasName().equals(ss.getHost().getAliasName())){
				return (IZOSSystemImage) currentSystem;
			}
		}
		return null;
	}
	public void markStale() {
		// Setting lastInfo to null is enough, because fetchInfo checks for null before looking at
		// lastQuery.
		lastInfo = null;
	}
	
	/**
	 * Must be called before the output stream is closed for the values to affect that upload; keys
	 * match case-insensitively, unknown keys are ignored, and keys that are absent leave earlier
	 * values unchanged.
	 */
	public void setMetadataProperties(Map<String,String> properties) {
		// The metadata key holding the remote encoding can be overridden by a system property
		String encodingKey = (System.getProperty("teamz.remote.file.encoding", "mvsCodePage"));		 //$NON-NLS-1$ //$NON-NLS-2$
		
		if (!"mvsCodePage".equals(encodingKey)) { //$NON-NLS-1$
			TeamzCoreTrace.trace(this, 1, "RDZDataSetsEclipseFileStore#setMetadataProperties() - Encoding overridden by vmargs: " + encodingKey);   //$NON-NLS-1$
		}
		
		for (Map.Entry<String,String> entry : properties.entrySet()) {
			// Determine if the file is binary
			if (entry.getKey().equalsIgnoreCase("transfer.mode")) { //$NON-NLS-1$
				// Only the value "binary", in any case, sets binary mode; for example "BINARY"
				// gives true, while "text" or a null value gives false.
				isFileBinary = "binary".equalsIgnoreCase(entry.getValue()); //$NON-NLS-1$
			}
			// Determine the remote encoding
			else if (entry.getKey().equalsIgnoreCase(encodingKey)) {
				// A null value is stored as an empty string, which loadMember reads as "no code
				// page override".
				remoteFileEncoding  = (entry.getValue() != null ? entry.getValue() : ""); //$NON-NLS-1$
			} 
			else if (entry.getKey().equalsIgnoreCase("local.codepage")) { //$NON-NLS-1$
				localFileEncoding  = (entry.getValue() != null ? entry.getValue() : ""); //$NON-NLS-1$
			}
			// Determine the language definition
			else if (entry.getKey().equalsIgnoreCase("team.enterprise.language.definition")) { //$NON-NLS-1$
				languageDefinition  = (entry.getValue() != null ? entry.getValue() : ""); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Process the mapping override by setting it on the member and wait until it has completed.
	 * 
	 * @param mem				the member to update
	 * @param mappingOverride	mapping override to be set
	 * @param monitor			the progress monitor
	 * @throws OperationFailedException when the operation fails
	 */
	private void processMappingUpdate(ZOSDataSetMember mem, IMVSFileMapping mappingOverride, IProgressMonitor monitor) throws OperationFailedException {
		// The resource may not be associated with a placeholder so let's create one if that's the case
		if (mem.getMvsResource() == null) {
			// Placeholder contents until the real contents are uploaded
			InputStream is = new ByteArrayInputStream(new String("Pending...").getBytes()); //$NON-NLS-1$
			
			TeamzCoreTrace.trace(this, 1, "RDZDataSetsEclipseFileStore#processMappingUpdate() -  Creating a placeholder resource for " +  //$NON-NLS-1$
					mem.getName());
			// Create the pending transfer resource
			mem.create(is, true, monitor);
		}		

		// Now that the resource is a placeholder, update the contents of the resource in order to set the mapping override.
		IMVSResource mRes = mem.getMvsResource();
		
		// Reset before subscribing and setting the override, so that only a callback arriving
		// after this point ends the wait.
		mappingOverrideComplete = false;

		// Registers this store, so the resource's publisher calls mvsResourceStaled once the
		// override has taken effect.
		mRes.getResourcePublisher().subscribe(new TeamzChangeSubscription(this));
		
		// Set the mapping override
		mem.setMVSFileMappingOverride(mappingOverride);
			
		// Wait until the mapping override has been applied
		while (!mappingOverrideComplete) {
			// The loop has no time limit; it ends only on the callback or on an interrupt.
			TeamzCoreTrace.trace(this, 3, "RDZDataSetsEclipseFileStore#processMappingUpdate() -  Waiting for mapping override to complete for resource " + mem.getName());  //$NON-NLS-1$
			try {
				Thread.sleep(100); // 1/10 second
			} catch (InterruptedException e) {
				// Cancellation leaves loadMember as an unchecked exception, since loadMember only
				// catches OperationFailedException; its finally block still restores the transfer
				// mode.
				throw new OperationCanceledException();
			}

			// process any events needed
			Display display= Display.getCurrent();
			// Off the UI thread, as in the background job, getCurrent returns null and the loop
			// only sleeps.
			if (display != null) {
				// This may call mvsResourceStaled
				while (display.readAndDispatch());
			}
		}
		TeamzCoreTrace.trace(this, 3, "RDZDataSetsEclipseFileStore#processMappingUpdate() -  Done waiting for mapping override to complete for resource " + mem.getName());  //$NON-NLS-1$
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.teamz.zide.core.events.ITeamzChangeListener#mvsResourceStaled(java.lang.Object)
	 */
	public void mvsResourceStaled(Object publisher) {
		// Ends the wait loop in processMappingUpdate.
		mappingOverrideComplete = true;
	} 
	
	/**
	 * Re-reads the current override from the member instead of using the object passed in, puts
	 * back the saved transfer mode (possibly null), and writes the override back to the member.
	 */
	private void postprocessBinaryTransfer(ZOSDataSetMember mem, IMVSFileMapping mappingOverride, IMVSFileMapping.TransferMode currentTransferModeOverride) {		
		// Retrieve the mapping override and reset the transfer mode to what it was before
		mappingOverride = mem.getMVSFileMappingOverride();
		mappingOverride.setTransferMode(currentTransferModeOverride);
		TeamzCoreTrace.trace(this, 1, "RDZDataSetsEclipseFileStore#postprocessBinaryTransfer() -  Resetting the transfer mode override for resource "  //$NON-NLS-1$
				+ mem.getName());
		mem.setMVSFileMappingOverride(mappingOverride);
	}
	
}
