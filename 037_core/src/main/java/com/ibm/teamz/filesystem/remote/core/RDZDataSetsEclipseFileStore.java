/*
 * Exposes a host data set, or one member of a partitioned data set (PDS), as an Eclipse file store
 * so the workspace can list, read, write and delete it. Each instance holds a subsystem, an
 * upper-cased data set name and an optional member name. Every remote operation connects the
 * subsystem on demand, finds the matching system image with findSystem, and resolves the data set
 * and member before acting. fetchInfo caches its result for CACHE_TIMEOUT milliseconds, and
 * markStale drops that cache on delete, putInfo and output. Writes are buffered in memory and
 * uploaded by loadMember when the stream closes, using transfer mode and host code page taken from
 * setMetadataProperties; processMappingUpdate waits for the mvsResourceStaled callback before the
 * upload continues.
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
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Stores for the same subsystem, data set and member are handed out by RDZFileStoreCacheManager,
 * which getChild, getParent and fetchInfo all go through, so one key can map to a shared instance.
 */
public class RDZDataSetsEclipseFileStore extends FileStore implements IFileStore, ITeamzChangeListener {
	
	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013, 2016 All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private final static boolean TIMING = false;
	
	/**
	 * When true, each operation prints a one-line trace with the data set and member to standard
	 * output.
	 */
	private static boolean DEBUG = false;
	/**
	 * Chooses whether closing an output stream uploads in a background Job (true) or on the
	 * closing thread (false).
	 */
	private static boolean ASYNC = true;

	/**
	 * Subsystem used both to connect and, through its host alias name, to pick the system image in
	 * findSystem.
	 */
	private final ISubSystem ss;
	/**
	 * Upper-cased in the constructor; used for data set lookup and, lower-cased, in toURI.
	 */
	private final String dsname;
	/**
	 * Null means this store stands for the whole data set rather than a member.
	 */
	private final String membername;
	/**
	 * Members are looked up on the host by this name, without the extension.
	 */
	private final String membernamenoextension;
	/**
	 * Null when the member name has no dot; compared against the host resource extension in
	 * loadMember.
	 */
	private final String membernameextension;
	
	// Cache Manager
	public static void addListener(IRDZFileStoreEventListener l) {
		// Listeners go into one static list shared by every instance; a listener added twice
		// receives each event twice.
		listeners.add(l);
	}
	
	private static ArrayList<IRDZFileStoreEventListener> listeners = new ArrayList<RDZDataSetsEclipseFileStore.IRDZFileStoreEventListener>();
	
	public static class RDZFileStoreEvent {
		private final IZOSResource file;

		/**
		 * Create a file event
		 * @param file
		 */
		public RDZFileStoreEvent( IZOSResource file) {
			this.file = file;
		}

		public IZOSResource getUpdateTarget() {
			return file;
		}
	}
	
	// Cache Manager Listener
	static interface IRDZFileStoreEventListener {
		public void remoteFileStoreEvent(RDZFileStoreEvent event);
	}

	/**
	 * Calls the listeners in the order they were added, on the calling thread.
	 */
	private static void fireEvent(RDZFileStoreEvent event) {
		for(IRDZFileStoreEventListener l : listeners)
			l.remoteFileStoreEvent(event);
	}


	// Attributes set from the metadata properties
	private boolean isFileBinary=false;
	private String localFileEncoding = ""; // Local encoding, set from the local.codepage metadata property
	/**
	 * Host code page applied during upload; blank or whitespace-only means the mapping's code page
	 * is left as is.
	 */
	private String remoteFileEncoding = "";
	private String languageDefinition = ""; // Language definition, set from the team.enterprise.language.definition metadata property
	/**
	 * Null means no cached info, so the next fetchInfo queries the host.
	 */
	private IFileInfo lastInfo;
	/**
	 * Time in milliseconds when lastInfo was last filled by a host query.
	 */
	private long lastQuery;
	/**
	 * 60000 ms, that is 60 seconds; serves both as the life of the info cache and as the longest
	 * wait for the extension to sync in loadMember.
	 */
	private final static long CACHE_TIMEOUT = 60000;
	/**
	 * Volatile so the polling loop in processMappingUpdate sees the write made by
	 * mvsResourceStaled from the publisher's thread.
	 */
	private volatile boolean mappingOverrideComplete;
	
	/**
	 * Constants for VM arguments
	 */
	private final static String PROP_ENCODING_KEY = "teamz.remote.file.encoding";
	/**
	 * The system property teamz.remote.file.encoding can rename the metadata key that carries the
	 * remote encoding; without it the key is mvsCodePage.
	 */
	private final static String PROP_ENCODING_OPT = "mvsCodePage"; // Default metadata key for the remote encoding

	/**
	 * Names are upper-cased, but the extension split uses the caller's original case: "Prog.cbl"
	 * gives membername "PROG.CBL", membernamenoextension "Prog" and membernameextension "cbl",
	 * while "ABC" gives extension null and base name "ABC".
	 */
	public RDZDataSetsEclipseFileStore(ISubSystem ss, String dsname, String membername) {
		this.ss = ss;
		this.dsname = dsname.toUpperCase();
		if (membername != null) {
			this.membername = membername.toUpperCase();
			Path memberNamePath = new Path(membername);
			this.membernameextension = memberNamePath.getFileExtension();
			this.membernamenoextension = memberNamePath.removeFileExtension().toString();
		} else {
			this.membername = null;
			this.membernameextension = null;
			this.membernamenoextension = null;
		}
	}
	
	public void delete(int options, IProgressMonitor monitor) throws CoreException {
		if (DEBUG) {
			System.out.println("DELETE "+dsname+(membername!=null ? "("+membernamenoextension+")."+membernameextension : ""));
		}		
		SubMonitor progress = SubMonitor.convert(monitor);
		// Cleared first so the cache is dropped even if the connect or delete below fails.
		markStale();
		if (!ss.isConnected()) {
			try {
				ss.connect(progress.newChild(1),false);
			} catch (Exception e) {
				Status s = new Status(Status.ERROR, "com.ibm.team.filesystem.remote.rdz.core", RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Error_Connecting, e);
				throw new CoreException(s);
			}
		}
		IZOSSystemImage zosSystem = findSystem(ss);
		// Lookups start from the root of the system image and match the upper-cased data set name.
		IZOSDataSet ds = (IZOSDataSet) zosSystem.getRoot().findMember(dsname);
		try {
			if (ds==null || !ds.exists()) {
				// already deleted
				return;
			}
		} catch(RuntimeException e) {
			// The data set can't be queried; since we're deleting, ignore it
			return;
		}
		
		// A store without a member deletes the whole data set.
		if (membername==null) {
			// deleting PDS
			ds.delete(true, progress);
		} else {
			// deleting PDS member of an existing dataset, check to make sure it is truly a partitioned dataset to prevent NPE down the line
			if (ds instanceof ZOSPartitionedDataSet) {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ds;
				ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember(membernamenoextension);
				if (member==null || !member.exists()) {
					return;
				}
				// Editors showing the member are closed on the UI thread before the delete, so
				// none keeps the removed member open or locked.
				closeOpenEditors(member);
				member.delete(true, progress);
			} else {
				// If not a partitioned dataset, an error should be thrown stating the dataset cannot be deleted
				Status s = new Status(Status.ERROR, "com.ibm.team.filesystem.remote.rdz.core", RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Cannot_Delete);
				throw new CoreException(s);
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void move(IFileStore destination, int options, IProgressMonitor monitor) throws CoreException {
		if (DEBUG) {
			System.out.println("MOVE "+dsname+(membername!=null ? "("+membernamenoextension+")."+membernameextension : ""));
		}
		if (DEBUG) {
			System.out.println("FALLING BACK TO COPY+DELETE");
		}
		super.move(destination, options, monitor);
	}

	public Object getAdapter(Class adapter) {
		// isAssignableFrom is true for IPhysicalResource and its supertypes, so a request for
		// Object.class also lands here; the result is the data set, the member, or null when a
		// connect fails, the member is missing, or the data set is not a PDS.
		if (adapter.isAssignableFrom(IPhysicalResource.class)) {
			if (!ss.isConnected()) {
				try {
					ss.connect(new NullProgressMonitor(), false);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			IZOSSystemImage zosSystem = findSystem(ss);
			IZOSDataSet ds = (IZOSDataSet) zosSystem.getRoot().findMember(dsname);
			if (membername==null) {
				return ds;
			}
			// required to avoid NPE below
			if (ds instanceof ZOSPartitionedDataSet) {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ds;
				return (ZOSDataSetMember) pds.findMember(membernamenoextension);
			}
		}
		if (adapter.isAssignableFrom(ISubSystem.class)) {
			return ss;
		}
		return null;
	}

	public String[] childNames(int options, IProgressMonitor monitor) throws CoreException {		
		// Files don't have children
		if (membername != null) {
			// A member store is a leaf, so it returns an empty array without touching the host.
			return new String[] {};
		}
		if (DEBUG) {
			System.out.println("CHILDNAMES "+dsname+(membername!=null ? "("+membernamenoextension+")."+membernameextension : ""));
		}
		if (!ss.isConnected()) {
			try {
				ss.connect(monitor, false);
			} catch (Exception e) {
				Status s = new Status(Status.ERROR, "com.ibm.team.filesystem.remote.rdz.core", RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Error_Connecting, e);
				throw new CoreException(s);
			}
		}
		IZOSSystemImage zosSystem = findSystem(ss);
		IZOSDataSet ds = (IZOSDataSet) zosSystem.getRoot().findMember(dsname);
		// Only partitioned data sets have members
		if (!(ds instanceof ZOSPartitionedDataSet)) {
			// Missing and sequential data sets both report no children.
			return new String[] {};
		}
		ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ds;
		IAdaptable[] members = pds.members(true); 
		List<String> childNames = new ArrayList<String>(members.length);
		for (IAdaptable member : members) {
			if (member instanceof ZOSDataSetMember) {
				// Names are upper-cased so they match the keys this class builds from membername.
				childNames.add(((ZOSDataSetMember)member).getName().toUpperCase());
			}
		}
		return childNames.toArray(new String[0]);
	}

	public IFileInfo fetchInfo(int options, IProgressMonitor monitor) throws CoreException {		
		if (DEBUG) {
			System.out.println("FETCH INFO "+dsname+(membername!=null ? "("+membernamenoextension+")."+membernameextension : ""));
		}
		// A hit needs cached info younger than 60 seconds: with lastQuery 10,000, a call at 69,999
		// returns the cache and a call at 70,000 queries again.
		if (lastInfo!=null && System.currentTimeMillis()-lastQuery<CACHE_TIMEOUT) {
			return lastInfo;
		} else {
			// When the cache manager holds a different instance for this key, its info is copied
			// in instead of querying here; lastQuery is not updated on this path.
			RDZDataSetsEclipseFileStore store = RDZFileStoreCacheManager.getInstance().getFileStore(ss, dsname, membername);
			if (store != this) {
				lastInfo = store.fetchInfo();
				return lastInfo;
			}
		}
		if (!ss.isConnected()) {
			try {
				ss.connect(monitor, false);
			} catch (Exception e) {
				Status s = new Status(Status.ERROR, "com.ibm.team.filesystem.remote.rdz.core", RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Error_Connecting, e);
				throw new CoreException(s);
			}
		}
		IZOSSystemImage zosSystem = findSystem(ss);
		IZOSDataSet ds = (IZOSDataSet) zosSystem.getRoot().findMember(dsname);
		Object o = ds;
		// A data set that is not found yields info marked as not existing, named after the member
		// if there is one.
		if (ds==null) {
			FileInfo info = new FileInfo(membername!=null ? membername : dsname);
			info.setExists(false);
			return info;
		}
		if (membername!=null) {
			// required to avoid NPE below
			if (!(ds instanceof ZOSPartitionedDataSet)) {
				Status s = new Status(Status.ERROR, "com.ibm.team.filesystem.remote.rdz.core", RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Cannot_Fetch_Info);
				throw new CoreException(s);
			}
			ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ds;
			// The lookup uses the name without extension, and only the first match is taken.
			IAdaptable[] members = pds.members(membernamenoextension, false); 
			IAdaptable member = members.length>0 ? members[0] : null;
			if (member==null) {
				FileInfo info = new FileInfo(membername);
				
				info.setExists(false);
				return info;
			}
			if (!(member instanceof ZOSDataSetMember)) {
				Status s = new Status(Status.ERROR, "com.ibm.team.filesystem.remote.rdz.core", NLS.bind(RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Resource_Not_PDS_Member, membername));
				throw new CoreException(s);
			}
			o = (ZOSDataSetMember) member;
		}
		FileInfo info = new FileInfo(((IPhysicalResource)o).getName());
		long modStamp = -1;
		try {
			// The stamp is read before the exists check; any runtime failure while querying is
			// reported as a resource that does not exist.
			modStamp = ((IPhysicalResource)o).getModificationStamp(true);
			if (!((IPhysicalResource)o).exists()) {
				info.setExists(false);
				return info;
			}
		} catch (RuntimeException e) {
			info.setExists(false);
			return info;
		}
		info.setExists(true);
		info.setLastModified(modStamp);
		// Only a PDS counts as a directory; members and sequential data sets are files.
		info.setDirectory(o instanceof ZOSPartitionedDataSet);
		// set length
		info.setLength(0);
		// Length is found by reading the whole content one byte at a time, so the cost grows with
		// the member size; a read error returns the info with length 0 and leaves the cache unset.
		if (o instanceof IPhysicalFile) {
			IPhysicalFile file = (IPhysicalFile) o;
			InputStream is = file.getContents(true);
			int b = -1;
			try {
				b = is.read();
				long size = 0;
				while (b!=-1) {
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
		
		// Only a fully built result is cached, and the 60-second window starts now.
		lastInfo = info;
		lastQuery = System.currentTimeMillis();
		return info;
	}

	/**
	 * The given info and options are ignored; the only effect is to clear the cached info.
	 */
	public void putInfo(IFileInfo info, int options, IProgressMonitor monitor) throws CoreException {
		if (DEBUG) {
			System.out.println("PUT INFO "+dsname+(membername!=null ? "("+membername+")" : ""));
		}
		// We only support marking stale
		markStale();
		return;
	}

	public IFileStore getChild(String name) {
		if (DEBUG) {
			System.out.println("GET CHILD "+dsname+(membername!=null ? "("+membernamenoextension+")."+membernameextension : ""));
		}
		// The name is always passed as a member of this store's data set, even when this store is
		// already a member.
		return RDZFileStoreCacheManager.getInstance().getFileStore(ss, dsname, name);
	}

	/**
	 * Retrieves the name of the member or data set from the file store.  If the member can't be found in a
	 * partitioned data set, or the data set is not partitioned, the member name is returned.
	 * If connecting fails, null is returned.
	 * 
	 *  @return java.lang.String The name of the member or data set
	 */
	public String getName() {
		if (!ss.isConnected()) {
			try {
				ss.connect(new NullProgressMonitor(), false);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		IZOSSystemImage zosSystem = findSystem(ss);
		IZOSDataSet ds = (IZOSDataSet) zosSystem.getRoot().findMember(dsname);
		Object o = ds;
		if (membername!=null) {
			if (!(ds instanceof ZOSPartitionedDataSet)) {
				// Can't fetch a member of a non-PDS, so just return the original name
				return membername;
			}
			ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ds;
			IAdaptable member = pds.findMember(membernamenoextension);
			/*
			 * In the case where we pass a non-existent memberName, return the memberName originally passed. 
			 */
			if (member==null) {
				return membername;
			}			
			
			/*
			 * If for some reason we are passed something other than a member of a pds, we should return the memberName
			 */
			if (!(member instanceof ZOSDataSetMember)) {
				return membername;
			}
			o = (ZOSDataSetMember) member;			
		}		
		
		// A data set that is not found makes a data set store fall back to its upper-cased dsname.
		if (o == null) {
			return dsname;
		}
		// The name comes from the host resource, so its case and extension can differ from the
		// stored membername.
		return ((IPhysicalResource)o).getName();

	}

	public IFileStore getParent() {
		if (membername==null) {
			// parent of PDS is null
			return null;
		}
		// A member's parent is the data set store for the same subsystem and name, taken from the
		// cache manager.
		return RDZFileStoreCacheManager.getInstance().getFileStore(ss, dsname, null);
	}

	public InputStream openInputStream(int options, IProgressMonitor monitor) throws CoreException {
		if (DEBUG) {
			System.out.println("OPEN INPUT STREAM "+dsname+(membername!=null ? "("+membernamenoextension+")."+membernameextension : ""));
		}
		if (!ss.isConnected()) {
			try {
				ss.connect(monitor, false);
			} catch (Exception e) {
				Status s = new Status(Status.ERROR, "com.ibm.team.filesystem.remote.rdz.core", RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Error_Connecting, e);
				throw new CoreException(s);
			}
		}
		IZOSSystemImage zosSystem = findSystem(ss);
		IZOSDataSet ds = (IZOSDataSet) zosSystem.getRoot().findMember(dsname);
		// Reading needs a PDS; any other or missing data set raises a CoreException.
		if (!(ds instanceof ZOSPartitionedDataSet)) {
			Status s = new Status(Status.ERROR, "com.ibm.team.filesystem.remote.rdz.core", RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Cannot_Open_Output_Stream_Non_PDS);
			throw new CoreException(s);
		}
		ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ds;
		ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember(membernamenoextension);
		if (member==null) {
			Status s = new Status(Status.ERROR, "com.ibm.team.filesystem.remote.rdz.core", RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Member_Does_Not_Exist);
			throw new CoreException(s);
		}
		// Missing members fail above with a CoreException; otherwise the content stream comes
		// straight from the member.
		return member.getContents(true);
	}

	/**
	 * Nothing is sent to the host while writing; the bytes are held in memory and the upload
	 * starts when the returned stream is closed.
	 */
	public OutputStream openOutputStream(int options, IProgressMonitor monitor) throws CoreException {
		if (DEBUG) {
			System.out.println("OPEN OUTPUT STREAM "+dsname+(membername!=null ? "("+membernamenoextension+")."+membernameextension : ""));
		}		
		markStale();
		if (membername==null) {
			Status s = new Status(Status.ERROR, "com.ibm.team.filesystem.remote.rdz.core", RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Cannot_Open_Output_Stream_PDS);
			throw new CoreException(s);
		}
		// Appending is rejected with an unchecked exception rather than a CoreException.
		if ((options&EFS.APPEND)!=0) {
			throw new UnsupportedOperationException(RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Append_Not_Supported);
		}
		if (!ss.isConnected()) {
			try {
				ss.connect(monitor, false);
			} catch (Exception e) {
				Status s = new Status(Status.ERROR, "com.ibm.team.filesystem.remote.rdz.core", RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Error_Connecting, e);
				throw new CoreException(s);
			}
		}
		IZOSSystemImage zosSystem = findSystem(ss);
		IZOSDataSet ds = (IZOSDataSet) zosSystem.getRoot().findMember(dsname);
		if (!(ds instanceof ZOSPartitionedDataSet)) {
			// The dataset doesn't exist (not allowed to create using load).
			Status s = new Status(Status.ERROR, "com.ibm.team.filesystem.remote.rdz.core", NLS.bind(RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Dataset_Does_Not_Exist, dsname));
			throw new CoreException(s);
		}
		if (membername==null || membername.isEmpty()) {
			// The member name is empty
			Status s = new Status(Status.ERROR, "com.ibm.team.filesystem.remote.rdz.core", RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Cannot_Open_Empty_Member);
			throw new CoreException(s);
		}

		// The stream only collects bytes; close starts loadMember, and with ASYNC any failure is
		// reported through the Job's status, not to the caller of close.
		ByteArrayOutputStream os = new ByteArrayOutputStream() {
			
			@Override
			public void close() throws IOException {
				super.close();
				
				if (ASYNC) {
					// The bytes are copied at close, so the Job uploads exactly what was written
					// before closing.
					final byte ba[] = toByteArray();
					Job job = new Job(NLS.bind(RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Loading, membername)) {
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
					// Runs on the closing thread, so close blocks until the upload and the local
					// cache refresh finish.
					loadMember(toByteArray());
				}
			}
			
		};
		return os;
	}

	/**
	 * Uploads the buffered bytes as the member: applies the binary and code page overrides, waits
	 * for them to take effect, creates the member, restores the transfer mode, then syncs the
	 * local extension and refreshes the local copy. Errors come back as an ERROR status rather
	 * than as exceptions.
	 */
	private IStatus loadMember(byte ba[]) {
		if (DEBUG) {
			System.out.println("RDZDataSetEclipseFileStore#loadMember()");
		}
		IStatus s = Status.OK_STATUS;
		IProgressMonitor monitor = new NullProgressMonitor();
		IZOSSystemImage zosSystem = findSystem(ss);
		// The cast relies on openOutputStream having already checked that the data set is a PDS.
		ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) zosSystem.getRoot().findMember(dsname);

		// Create input stream for upload
		// Members are uploaded with member.create()
		ZOSDataSetMember member;
		
		IMVSFileMapping.TransferMode currentTransferModeOverride = null;
		
		IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin.getPhysicalResourceFactory("zos");
		// The factory gives a member handle by base name, whether or not the member exists yet.
		member = (ZOSDataSetMember) physicalFactory.getPhysicalResource(pds, ZOSDataSetMember.class, membernamenoextension);
		 
		IMVSFileMapping mappingOverride = member.getMVSFileMappingOverride();

		// The existing transfer mode override, possibly null, is saved so the finally block can
		// put it back after the upload.
		if (isFileBinary) {
			// Backup the current transfer mode override
			 currentTransferModeOverride = mappingOverride.getTransferMode2();
			 if (currentTransferModeOverride == null ) {				  
				 TeamzCoreTrace.trace(this, 1, "RDZDataSetEclipseFileStore#loadMember() -  The resource " + member.getName() + " has no overridden transfer mode currently set");	
			 }
			 mappingOverride.setTransferMode(IMVSFileMapping.TransferMode.BINARY);
			 TeamzCoreTrace.trace(this, 1, "RDZDataSetEclipseFileStore#loadMember() -  Setting the transfer mode override to BINARY for resource " + member.getName());	
		}
		
		// trim makes a code page of only spaces count as unset.
		if (!remoteFileEncoding.trim().equals("")) {
			mappingOverride.setHostCodePage(remoteFileEncoding);
			TeamzCoreTrace.trace(this, 1, "RDZDataSetEclipseFileStore#loadMember() -  Setting the encoding to " + remoteFileEncoding + " for resource " + member.getName());	
		}
		
		try {
			// Only waits for a mapping update when one of the two overrides was actually changed.
			if (isFileBinary || !remoteFileEncoding.trim().equals("")) {
				processMappingUpdate(member, mappingOverride, monitor);
			}
			
			TeamzCoreTrace.trace(this, 1, "RDZDataSetEclipseFileStore#loadMember() -  Creating the resource for " + member.getName());
			member.create(new ByteArrayInputStream(ba), true, monitor);
		} catch (OperationFailedException ofe) {
			LogUtil.log(4,"RDZDataSetEclipseFileStore#loadMember(): " + ofe.getMessage(), "com.ibm.teamz.zide.core",ofe);	
			s = new Status(Status.ERROR,"com.ibm.team.filesystem.remote.rdz.core",ofe.getMessage(),ofe);
		}  finally {
			// Runs on failure and on cancellation too, so a binary override never outlives this
			// upload.
			if (isFileBinary) {
				// Reset the transfer mode override if it was previously set
				postprocessBinaryTransfer(member, mappingOverride, currentTransferModeOverride);
			}
		}
		
		// The data set is marked stale even after a failed upload, so the next listing reads from
		// the host.
		pds.setStale(true);

		// Compared by identity: only the shared OK_STATUS instance continues to the extension
		// sync.
		if (s != Status.OK_STATUS) {
			return s;
		}

		// Make sure the updating of the extension is complete before we proceed
		IMVSResource mvsRes = member.getMvsResource();
		
		// Check the newly uploaded resource for the same file extension.
		// If the file extension is not the same then let it sync up before issuing a getFile
		String extensionRTC = membernameextension;		
		String extensionRDz = mvsRes.getExtension();
		// Case is ignored, so "cbl" and "CBL" match; a member with no extension skips the sync.
		if (extensionRTC != null && !extensionRTC.equalsIgnoreCase(extensionRDz)) {			
			if (DEBUG) {
				System.out.println("RDZDataSetsEclipseFileStore#loadMember() - Mismatch in file extensions between RTC and RDz");
			}
			
			IMVSFileMapping mapping = member.getMVSFileMappingOverride();
			mapping.setLocalFileExtension(extensionRTC);
			member.setMVSFileMappingOverride(mapping);

			// Check the underlying resource for the new extension, for at most CACHE_TIMEOUT
			long startTime = System.currentTimeMillis();
			// Polls every 100 ms for at most 60 seconds, about 600 checks; after the limit it goes
			// on even if the extensions still differ.
			while(!mvsRes.getExtension().equalsIgnoreCase(extensionRTC) && System.currentTimeMillis() - startTime < CACHE_TIMEOUT) {				
				try {
					if (DEBUG) {
						System.out.println("RDZDataSetsEclipseFileStore#loadMember() - getFileExtension() does not match new file extension.   Sleeping for 0.1 second");
					}					
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// Stop waiting when the load is cancelled
					Thread.currentThread().interrupt();
					return Status.CANCEL_STATUS;
				}				
			}
			
			if (DEBUG) {
				System.out.println("RDZDataSetsEclipseFileStore#loadMember() - getFileExtension() matches new file extension.");
			}						
		}
	
		// update the local cache
		try {		
			// Fetches the member again so the local temporary copy matches what was just uploaded.
			mvsRes.getFile(new NullProgressMonitor(), null, true, -1, 0, false, null, true); // Get the file to refresh the local tmp
		} catch (RemoteFileException e) {
			String msg = NLS.bind(RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Error_Updating_Local_Cache, membername);
			if (DEBUG) {
				System.out.println("RDZDataSetEclipseFileStore#loadMember() - " + msg);	
			}
			
			s=  new Status(Status.ERROR,"com.ibm.team.filesystem.remote.rdz.core", msg,e);
		} catch (InterruptedException e) {			
			String msg = NLS.bind(RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Error_Updating_Local_Cache, membername);
			if (DEBUG) {
				System.out.println("RDZDataSetEclipseFileStore#loadMember() - " + msg);	
			}
			s=  new Status(Status.ERROR,"com.ibm.team.filesystem.remote.rdz.core", msg,e);
		}		
		
		return s;
	}

	/**
	 * Always fails: this file store never creates data sets.
	 */
	public IFileStore mkdir(int options, IProgressMonitor monitor) throws CoreException {
		Status s = new Status(Status.ERROR, "com.ibm.team.filesystem.remote.rdz.core", RDZFilesystemRemoteCoreMessages.RDZDataSetsEclipseFileStore_Cannot_Create_PDS);
		throw new CoreException(s);
	}
	
	public URI toURI() {
		try {
			return new URI("teamz", ss.getHost().getAliasName().toLowerCase(), "/"+dsname.toLowerCase()+(membername!=null ? "/"+membername.toLowerCase() : ""), null);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	
	/**
	 * Runs its work with syncExec, so the calling thread waits until the UI thread has checked
	 * every open editor.
	 */
	private void closeOpenEditors( final IZOSDataSetMember member) {
		final ZOSDataSetMember memberImpl = (ZOSDataSetMember)member;
		IWorkbench workbench = PlatformUI.getWorkbench();
		
		// Once the display is disposed there is no UI thread left to run the editor scan, so
		// nothing is done.
		if (workbench.getDisplay().isDisposed()) return;
		
		Display.getDefault().syncExec(new Runnable() {
			
			public void run() {
				// when deleted the member or dataset then close all open editors to avoid 
				// reopening of LRU editors  
				final IWorkbenchWindow[] dws = PlatformUI.getWorkbench().getWorkbenchWindows();
				if (dws == null) return;

				for (int i = 0; i < dws.length; i++) {
					final IWorkbenchPage page = dws[i].getActivePage();
					if (page == null) continue;

					final IEditorReference[] editors = page.getEditorReferences();
					for (int j = 0; j < editors.length; j++) {
						IEditorReference editorRef = editors[j];
						IEditorPart editorPart = editorRef.getEditor(false);						
						if (editorPart == null) continue;
						IEditorInput editorInput = editorPart.getEditorInput();
										
						if (editorInput instanceof IFileEditorInput) {
							IFile editorFile = ((IFileEditorInput)editorInput).getFile();
							PBSystemIFileProperties properties= new PBSystemIFileProperties(editorFile);
							Object resource = properties.getMVSResource();
											
							// Matches by object identity with the member's resource, not by name.
							if (resource instanceof IMVSResource && 
								memberImpl.getMvsResource() == (IMVSResource)resource) {
								
								// If the editor could not be closed, it is unlocked and detached
								// from the resource so the deleted member is not held.
								if (!page.closeEditor(editorPart, false)) {
									// Editor still open. Just unlock it so we won't have the deleted resource blocked.
									LockManager.INSTANCE.unlock(editorPart, editorFile);
									properties.setMVSResource(null);
								}
						   }
						}
					}
				}
			}
		});
		
	}
	
	/**
	 * Returns the first registered system whose host alias equals the subsystem's alias, compared
	 * with case, or null when none matches.
	 */
	private IZOSSystemImage findSystem(ISubSystem ss) {
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		for (Object system : systems) {
			IOSImage currentSystem = (IOSImage) system;
			ISubSystem currentSS = (ISubSystem) currentSystem.getSystemImplementation();
			if (currentSS.getHost().getAliasName().equals(ss.getHost().getAliasName()))
				return (IZOSSystemImage) currentSystem;
		}
		return null;
	}

	/**
	 * Only the cached info is dropped; lastQuery stays, but a null lastInfo already forces a fresh
	 * query.
	 */
	public void markStale() {
		lastInfo = null;
	}
	
	public void setMetadataProperties(Map<String, String> properties) {
		// The encoding key is read from the system property on each call.
		String encodingKey = System.getProperty(PROP_ENCODING_KEY,PROP_ENCODING_OPT);
		if (!PROP_ENCODING_OPT.equals(encodingKey)) {
			TeamzCoreTrace.trace(this, 1, "RDZDataSetsEclipseFileStore#setMetadataProperties() - Encoding overridden by vmargs: " + encodingKey);
		}
		// Keys match without case and a later entry wins; because the encoding key is tested
		// before local.codepage, setting the property to "local.codepage" makes that key feed the
		// remote encoding.
		for (Map.Entry<String, String> prop : properties.entrySet()) {
			if (prop.getKey().equalsIgnoreCase("transfer.mode")) {				
				// Any value other than "binary", in any case, clears the binary flag.
				if (prop.getValue().equalsIgnoreCase("binary")) {
					this.isFileBinary = true; 
				} else {
					this.isFileBinary = false;
				}
				
			} else if (prop.getKey().equalsIgnoreCase(encodingKey)) {
				this.remoteFileEncoding = prop.getValue() != null ? prop.getValue() : ""; // if null assign empty string
			} else if (prop.getKey().equalsIgnoreCase("local.codepage")) {
				this.localFileEncoding = prop.getValue() != null ? prop.getValue() : ""; // if null assign empty string
			} else if (prop.getKey().equalsIgnoreCase("team.enterprise.language.definition")) {
				this.languageDefinition = prop.getValue() != null ? prop.getValue() : ""; // if null assign empty string
			}
		}	
	}

	/**
	 * Applies the mapping override to the member and blocks until the resource reports itself
	 * stale.
	 */
	private void processMappingUpdate(ZOSDataSetMember mem, IMVSFileMapping mappingOverride, IProgressMonitor monitor) throws OperationFailedException {
		// If a member doesn't exist, then in order to setMVSFileMappingOverride(), there must exist an mvsResource.  
		// Create a placeholder resource
		if (mem.getMvsResource() == null) {
			// setMVSFileMappingOverride needs an existing host resource, so a missing member is
			// first created with placeholder text encoded in the platform default charset.
			InputStream is = new ByteArrayInputStream(new String("Pending...").getBytes());
			TeamzCoreTrace.trace(this, 1, "RDZDataSetsEclipseFileStore#processMappingUpdate() -  Creating a placeholder resource for " + mem.getName());	
			mem.create(is, true, monitor);
		}
		
		IMVSResource mRes = mem.getMvsResource();
		// Reset before subscribing and before applying the override, so a stale event that arrives
		// quickly is not lost.
		mappingOverrideComplete = false;
		
		// The staled event will update via mvsResourceStaled()
		mRes.getResourcePublisher().subscribe(new TeamzChangeSubscription(this));
		
		// Update the resource
		mem.setMVSFileMappingOverride(mappingOverride);
		// There is no time limit; the loop ends only on the stale callback or on an interrupt.
		while (!mappingOverrideComplete) {
			TeamzCoreTrace.trace(this, 3, "RDZDataSetsEclipseFileStore#processMappingUpdate() -  Waiting for mapping override to complete for resource " + mem.getName());	
			// Adding a sleep of 100 milliseconds
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// This unchecked exception passes through loadMember's catch, which handles only
				// OperationFailedException, though its finally block still restores the transfer
				// mode.
				throw new OperationCanceledException();
			}
			Display display = Display.getCurrent();
			if (display != null) {
				// On the UI thread, pending events are dispatched so callbacks that need the
				// display can run while this thread waits.
				while (display.readAndDispatch()) { }
			}
		}
		TeamzCoreTrace.trace(this, 3, "RDZDataSetsEclipseFileStore#processMappingUpdate() -  Done waiting for mapping override to complete for resource " + mem.getName());
	}

	@Override
	public void mvsResourceStaled(Object publisher) {
		mappingOverrideComplete = true;
	}
	
	private void postprocessBinaryTransfer(ZOSDataSetMember mem, IMVSFileMapping mappingOverride, IMVSFileMapping.TransferMode currentTransferModeOverride) {
		 // The override is read again from the member, so the mapping passed in is not used; the
		 // saved mode, possibly null, is then written back.
		 mappingOverride = mem.getMVSFileMappingOverride();
		 mappingOverride.setTransferMode(currentTransferModeOverride);
		 TeamzCoreTrace.trace(this, 1, "RDZDataSetsEclipseFileStore#postprocessBinaryTransfer() -  Resetting the transfer mode override for resource " + mem.getName());
		 mem.setMVSFileMappingOverride(mappingOverride);
	}

}
