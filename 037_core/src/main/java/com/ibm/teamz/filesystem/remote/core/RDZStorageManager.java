/*
 * Connects sandbox locations to remote data sets and their members. A location string becomes an
 * RDZRemoteDataSetLocation. resolveFileStorage waits for RSE to initialize, then finds the MVS
 * file subsystem of the host named in that location and attaches an RDZDataSetsFileStorage for the
 * data set and member. Resolving also registers a workspace listener, at most once; when the
 * edited copy of a shared member changes, it queues a local change refresh. Class-wide static
 * state holds the change listener, a location cache and the one-time listener flag, while load and
 * update work is handed to RDzLoadMutator and RDzUpdateMutator.
 */
package com.ibm.teamz.filesystem.remote.core;

import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.rse.mvs.client.subsystems.IMVSFileSubSystem;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IContentExaminer;
import com.ibm.team.filesystem.client.IContentProperties;
import com.ibm.team.filesystem.client.ILocalChangeManager;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.FileStorageWrapper;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.api.storage.AbstractStorageManager;
import com.ibm.team.filesystem.client.internal.api.storage.IBackupHandler;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.load.HierarchicalLoadEvaluator;
import com.ibm.team.filesystem.client.internal.localchanges.LocalChangeManager;
import com.ibm.team.filesystem.client.internal.magic.ContentProperties;
import com.ibm.team.filesystem.client.internal.operations.ILoadEvaluator;
import com.ibm.team.filesystem.client.internal.operations.ILoadMutator;
import com.ibm.team.filesystem.client.internal.operations.IUpdateMutator;
import com.ibm.team.filesystem.client.operations.BackupDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IDownloadListener;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;
import com.ibm.team.filesystem.client.operations.UpdateDilemmaHandler;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdateReport2;
import com.ibm.team.repository.common.LogFactory;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.common.dto.IComponentStateSummary;
import com.ibm.team.scm.common.dto.IItemUpdateReport;
import com.ibm.teamz.zide.core.TeamzCoreTrace;

import java.util.Collection;
import java.util.HashMap;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.core.RSEInitJob;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

public class RDZStorageManager extends AbstractStorageManager {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014, 2017 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";         //$NON-NLS-1$

	private static final boolean DEBUG = false;

	private static final boolean TIMING = false;

	/**
	 * Shared by every instance of the class; stays null until the first getChangeListener call
	 * creates and installs it.
	 */
	private static RDZChangeListener listener = null;

	/**
	 * Creates and installs the listener on the first call and returns that same listener on every
	 * later call.
	 */
	public static RDZChangeListener getChangeListener() {
		if (listener == null) {
			listener = new RDZChangeListener();
			listener.install();
		}
		return listener;
	}

	/**
	 * Stays null until addCachedLocation first runs, so getCachedLocation returns null for any
	 * location before then.
	 */
	private static HashMap<RDZRemoteDataSetLocation, RDzCachedLocation> cachedLocations = null;

	public ILocation createLocation(String location) {
		return new RDZRemoteDataSetLocation(location);
	}

	/**
	 * Leaves the storage untouched, with no underlying storage set, if the wait for RSE is
	 * interrupted, if the location is not a remote data set location, or if no connected host
	 * offers an MVS file subsystem.
	 */
	public void resolveFileStorage(FileStorageWrapper storage, ResourceType resourceTypeHint) {
		TeamzCoreTrace.trace(RDZStorageManager.class, 3, "RDZStorageManager#resolveFileStorage() - Getting RSEInitJob"); //$NON-NLS-1$

		RSEInitJob initJob = RSEInitJob.getInstance();
		// The init job is scheduled only when it is not complete and its state is NONE (not scheduled
		// or running), so a job that is already queued is not scheduled again.
		if (!initJob.isComplete(0) && initJob.getState() == Job.NONE) {
			TeamzCoreTrace.trace(RDZStorageManager.class, 3, "RDZStorageManager#resolveFileStorage() - Scheduling RSEInitJob"); //$NON-NLS-1$
			initJob.schedule();
		} else {
			TeamzCoreTrace.trace(RDZStorageManager.class, 3, "RDZStorageManager#resolveFileStorage() - RSEInitJob already complete"); //$NON-NLS-1$
		}

		try {
			// Blocks until RSE initialization ends, so the host registry below is read only after
			// it.
			RSECorePlugin.waitForInitCompletion();
		} catch (InterruptedException e) {
			// An interrupted wait is logged and the storage is left unresolved.
			LogFactory.getLog("com.ibm.teamz.filesystem.remote.core").error(e.getMessage(), e); //$NON-NLS-1$
			return;
		}

		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();

		ILocation location = storage.getShareable().getFullPath();
		// Only remote data set locations are resolved here; a location of any other kind is
		// returned unchanged.
		if (!(location instanceof RDZRemoteDataSetLocation)) {
			return;
		}
		RDZRemoteDataSetLocation remoteLoc = (RDZRemoteDataSetLocation) location;

		String hostName = remoteLoc.getHostname();
		IRemoteFileSubSystem system = null;

		// Find the MVS file subsystem of the connection matching the location's host alias
		for (IHost host : registry.getHosts()) {
			// Both names are lowercased before comparing, so the alias "Dev1" matches the host
			// name "DEV1".
			if (host.getAliasName().toLowerCase().equals(hostName.toLowerCase())) {
				// The first MVS file subsystem found under the first matching host is used; the
				// breaks below carry that choice out of all three loops.
				for (IConnectorService cs : host.getConnectorServices()) {
					for (ISubSystem subSystem : cs.getSubSystems()) {
						if (subSystem instanceof IMVSFileSubSystem) {
							system = (IRemoteFileSubSystem) subSystem;
							break;
						}
					}
					if (system != null)
						break;
				}
				if (system != null)
					break;
			}
		}
		if (system == null) {
			return;
		}

		// Runs only once a subsystem is found, so the workspace listener is never registered for
		// locations that fail to resolve.
		storage.setUnderlyingStorage(new RDZDataSetsFileStorage(storage, system, remoteLoc.getDsName(), remoteLoc.getMemberName()));
		registerEventListener();
	}

	/**
	 * Guards eventListenerInitialized so that only one thread, across all instances, adds the
	 * workspace listener.
	 */
	private static Object eventListenerInitMutex = new Object();
	private static boolean eventListenerInitialized = false;

	private void registerEventListener() {
		synchronized (eventListenerInitMutex) {
			if (!eventListenerInitialized) {
				eventListenerInitialized = true;
				ResourcesPlugin.getWorkspace().addResourceChangeListener(new IResourceChangeListener() {

					@Override
					public void resourceChanged(IResourceChangeEvent event) {
						recurseAndCheck(event.getDelta());
					}

					// Queues a local change refresh for shared members whose edited copies changed
					private void recurseAndCheck(IResourceDelta delta) {
						if (delta == null) {
							return;
						}
						// Only CHANGED deltas are inspected, but the loop at the end still walks
						// the children of added or removed resources.
						if (delta.getKind() == IResourceDelta.CHANGED) {
							SystemIFileProperties properties = new SystemIFileProperties(delta.getResource());
							// Workspace resources not backed by an editable remote MVS file are
							// skipped.
							if (properties.getRemoteFileObject() instanceof MVSSystemEditableRemoteFile) {
								MVSSystemEditableRemoteFile serf = (MVSSystemEditableRemoteFile) properties.getRemoteFileObject();
								IMVSResource resource = serf.getMvsResource();
								// Only members are mapped to shares; any other MVS resource is
								// ignored.
								if (resource instanceof IMember) {
									IMember member = (IMember) resource;
									IMVSFileSystem mvsSystem = member.getMVSFileSystem();
									if (mvsSystem != null) {
										IHost host = mvsSystem.getISystem();
										String hostname = host.getAliasName();
										String memberName = member.getName();
										String dsName = member.getPartitionedDataSet().getName();
										// The location is rebuilt from the host alias and the data
										// set and member names, so it can be looked up among
										// shared locations.
										RDZRemoteDataSetLocation location = new RDZRemoteDataSetLocation(hostname, dsName, memberName);
										IShareable shareableToRefresh = SharingManager.getInstance().findShareable(location, ResourceType.FILE);
										// A null result means the member is not shared in any
										// sandbox, so no refresh is queued.
										if (shareableToRefresh != null) {
											LocalChangeManager.getInstance().addToRefresh(shareableToRefresh, ILocalChangeManager.RefreshType.TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN);
										}
									}
								}
							}
						}

						for (IResourceDelta child : delta.getAffectedChildren()) {
							recurseAndCheck(child);
						}
					}
				});
			}
		}
	}

	public boolean hasEFSSupport() {
		return true;
	}

	/**
	 * Properties reported for every data set member: plain UTF-8 text with the platform line
	 * delimiter, merged as text.
	 */
	private static final IContentProperties DS_MEMBER_CONTENT_PROPERTIES = new IContentProperties() {

		@Override
		public String getMimeType() {
			return "text/plain"; //$NON-NLS-1$
		}

		@Override
		public String getEncoding() {
			return "UTF-8"; //$NON-NLS-1$
		}

		@Override
		public FileLineDelimiter getLineDelimiter() {
			return FileLineDelimiter.LINE_DELIMITER_PLATFORM;
		}

		@Override
		public String getContentTypeForMerge() {
			return "org.eclipse.core.runtime.text"; //$NON-NLS-1$
		}

		@Override
		public boolean isText() {
			return true;
		}

	};

	/**
	 * Created on the first getContentExaminer call and then reused by this instance; the shareable
	 * passed in does not affect which examiner is returned.
	 */
	private IContentExaminer contentExaminer;

	public IContentExaminer getContentExaminer(IShareable shareable) {

		if (contentExaminer == null) {
			contentExaminer = new IContentExaminer() {

				public IContentProperties examine(IShareable shareable, IProgressMonitor mon) throws FileSystemException {
					// The cast assumes the shareable lives under a remote data set location; any
					// other location type throws ClassCastException.
					RDZRemoteDataSetLocation location = (RDZRemoteDataSetLocation) shareable.getFullPath();
					// A location with a member name gets the text properties; a data set location
					// with no member gets ContentProperties.UNKNOWN.
					if (location.getMemberName() != null) {
						return DS_MEMBER_CONTENT_PROPERTIES;
					}
					return ContentProperties.UNKNOWN;
				}

				// Nothing stored is read back: the stored properties are simply the result of
				// re-examining the location.
				public IContentProperties findStoredProperties(IShareable shareable, IProgressMonitor mon) throws FileSystemException {
					return examine(shareable, mon);
				}

				public String getEncoding(IShareable shareable, IProgressMonitor progress) throws FileSystemException {
					return "UTF-8"; //$NON-NLS-1$
				}
			};
		}
		return contentExaminer;
	}

	/**
	 * backupInShed does nothing and supportsShedBackup reports false, so shed backups are never
	 * made for these sandboxes.
	 */
	public IBackupHandler getBackupHandler(ISandbox sandbox, BackupDilemmaHandler backupDilemmaHandler) {
		return new IBackupHandler() {

			public void backupInShed(IShareable itemToBackup, IProgressMonitor monitor) {
			}

			public boolean supportsShedBackup() {
				return false;
			}

		};
	}

	/**
	 * A new evaluator is made on every call; none is kept by the manager.
	 */
	public ILoadEvaluator getLoadEvaluator() {
		return new HierarchicalLoadEvaluator();
	}

	public ILoadMutator getLoadMutator(ISandbox sandbox, LoadDilemmaHandler loadProblemHandler) {
		return new RDzLoadMutator(sandbox, loadProblemHandler);
	}

	public IUpdateMutator getUpdateMutator(IConnection connection, Collection<IComponentStateSummary> componentStatesBefore, Collection<IComponentStateSummary> componentStatesAfter, FileAreaUpdateReport2 updates, Collection<IItemUpdateReport> rawUpdates, Collection<ICopyFileArea> copyFileAreasToUpdate, UpdateDilemmaHandler dilemmaHandler, IDownloadListener downloadMonitor) {
		return new RDzUpdateMutator(connection, componentStatesBefore, componentStatesAfter, updates, rawUpdates, copyFileAreasToUpdate, dilemmaHandler, downloadMonitor);
	}

	public boolean transformsContentsSet() {
		return false;
	}

	/**
	 * Creates the map on first use; a later put with an equal location key replaces the earlier
	 * cached entry.
	 */
	public static void addCachedLocation(RDZRemoteDataSetLocation location, RDzCachedLocation cachedLocation) {
		if (cachedLocations == null) {
			cachedLocations = new HashMap<RDZRemoteDataSetLocation, RDzCachedLocation>();
		}
		cachedLocations.put(location, cachedLocation);
	}

	public static RDzCachedLocation getCachedLocation(RDZRemoteDataSetLocation location) {
		return (cachedLocations == null) ? null : cachedLocations.get(location);
	}
}
