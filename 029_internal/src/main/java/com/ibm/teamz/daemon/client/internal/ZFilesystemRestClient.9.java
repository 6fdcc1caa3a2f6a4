package com.ibm.teamz.daemon.client.internal;

import com.ibm.jzos.PdsDirectory;
import com.ibm.team.enterprise.scmee.common.IThreadOwner;
import com.ibm.team.enterprise.scmee.zos.DataSetLocation;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.FileSystemStatusException;
import com.ibm.team.filesystem.client.ILoadFilter;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.internal.IRepositoryResolver;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.load.LoadFilter;
import com.ibm.team.filesystem.client.operations.IFileSystemOperation;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.VersionablePermissionDeniedException;
import com.ibm.team.scm.common.dto.IComponentLockReport;
import com.ibm.team.scm.common.dto.ILockSearchCriteria;
import com.ibm.team.scm.common.dto.IStreamLockReport;
import com.ibm.team.scm.common.dto.IVersionableLock;
import com.ibm.teamz.daemon.client.internal.handlers.IChangeChangesetHistoryDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.handlers.UssLoadDilemmahandler;
import com.ibm.teamz.daemon.client.internal.handlers.ZCommitDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.handlers.ZLoadDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.nls.Messages;
import com.ibm.teamz.daemon.client.internal.parms.ParmsArtefact;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadz;
import com.ibm.teamz.daemon.client.internal.parms.ParmsUndo;
import com.ibm.teamz.fileagent.internal.extensions.impl.ThreadOwner;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;

public class ZFilesystemRestClient implements IZFilesystemRestClient {

	private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);

	private static String APPL_ID;

	private static boolean ispfLoad = false;

	@Override
	public void postLoadz(ParmsLoadz parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();

		// CREATE A LOAD OPERATION
		IISPFLoadOperation ISPFmvsLoadOp = null;
		IISPFLoadOperation ISPFhfsLoadOp = null;
		ILoadOperation mvsLoadOp = null;
		ILoadOperation hfsLoadOp = null;
		// The ISPF operations and the file-system operations are alternatives; the unused pair
		// stays null for the whole call.
		if (ispfLoad) {
			ISPFmvsLoadOp = new ISPFLoadOperation(ZLoadDilemmaHandler.getInstance());
			ISPFhfsLoadOp = new ISPFLoadOperation(UssLoadDilemmahandler.getInstance());
			// The HFS filter excludes the same three folder names as the per-folder check below,
			// so a root-level load also skips them.
			ISPFhfsLoadOp.setLoadFilter(getHFSLoadFilter());
		} else {
			mvsLoadOp = IOperationFactory.instance.getLoadOperation(ZLoadDilemmaHandler.getInstance());
			hfsLoadOp = IOperationFactory.instance.getLoadOperation(UssLoadDilemmahandler.getInstance());
			hfsLoadOp.setLoadFilter(getHFSLoadFilter());
		}

		// FIGURE OUT WHERE TO LOAD TO AND FROM
		ISandbox mvsSandbox = parms.mvsPrefix==null ? null : getSandbox(parms.mvsPrefix);
		ISandbox hfsSandbox = parms.hfsDestination==null ? null : getSandbox(parms.hfsDestination);
		IWorkspaceConnection wsToLoad = getWorkspaceConnection(repo, parms.workspaceUUID, monitor);

		if (!parms.reload) {
			// INITIAL LOAD
			
			// DETERMINE ALL ACTIVE COMPONENTS IN WORKSPACE
			int numComps = parms.artefactsToLoad.length;

			List<IComponentHandle> componentHandles = new ArrayList<IComponentHandle>(numComps);
			for (ParmsArtefact artefact : parms.artefactsToLoad) {
				componentHandles.add((IComponentHandle)IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(artefact.componentToLoad), null));
			}
			List<IComponent> components = repo.itemManager().fetchCompleteItems(componentHandles, 1, monitor);

			// FOR EACH COMPONENT, DETERMINE THE FILES/FOLDERS TO BE LOADED
			for (IComponent component : components) {
				List<IVersionableHandle> versionablesToLoadDsn = new ArrayList<IVersionableHandle>();
				List<IVersionableHandle> versionablesToLoadUss = new ArrayList<IVersionableHandle>();
		
				// DETERMINE WHICH FILES/FOLDERS TO LOAD
				for (ParmsArtefact artefact : parms.artefactsToLoad) {
					// Every artefact naming this component adds to the same two lists, so several
					// artefacts for one component give one load request per destination.
					if (component.getItemId().equals(UUID.valueOf(artefact.componentToLoad))) {
						if (artefact.folders!=null && artefact.folders.length>0) {
							for (String folder : artefact.folders) {
								// Empty folder strings are skipped rather than resolved as the
								// root.
								if (folder.length()>0) {
									IPath ipathFolder = new Path(folder);
									IVersionableHandle remoteItem = (IVersionableHandle)
												wsToLoad.configuration(component).resolvePath(component.getRootFolder(), ipathFolder.segments(), null);
									// Only add to the HFS list if the path does not contain one of the restricted folders - zOSsrc, .zOSbin, zOSout
									String[] segments = ipathFolder.segments();
									// Folders under zOSsrc, .zOSbin or zOSout still go to the data
									// set load but are kept out of the USS load, matching the HFS
									// load filter.
									Boolean exclude=false;
									for(String segment:segments) {
										if(segment.equals("zOSsrc")||segment.equals(".zOSbin") || segment.equals("zOSout")) {
											exclude=true;
										}
									}
									if( exclude==false) {
										versionablesToLoadUss.add(remoteItem);
									}
									versionablesToLoadDsn.add(remoteItem);
								}
							}
						} else {
							// NO FOLDER (I.E. NO VERSIONABLES) SPECIFIED - MOVE ALL VERSIONABLES IN COMPONENT
							versionablesToLoadDsn.addAll(wsToLoad.configuration(component).childEntries(component.getRootFolder(), null).values());
							// With no folders given, every top-level entry of the component is
							// queued for both destinations.
							versionablesToLoadUss.addAll(wsToLoad.configuration(component).childEntries(component.getRootFolder(), null).values());							
						}
					}
				}


				// QUEUE UP THE LOADS
				if (!versionablesToLoadDsn.isEmpty() && mvsSandbox!=null) {
					if (ispfLoad)
						ISPFmvsLoadOp.requestLoad(mvsSandbox, null, wsToLoad , component, versionablesToLoadDsn);
					else 
						mvsLoadOp.requestLoad(mvsSandbox, null, wsToLoad , component, versionablesToLoadDsn);
				}
				if (!versionablesToLoadUss.isEmpty() && hfsSandbox!=null) {
					if (ispfLoad)
						ISPFhfsLoadOp.requestLoad(hfsSandbox, null, wsToLoad , component, versionablesToLoadUss);
					else 
						hfsLoadOp.requestLoad(hfsSandbox, null, wsToLoad , component, versionablesToLoadUss);
				}

			}
		} else {

			// RELOAD THE LOAD DIRECTORIES

			IRepositoryResolver resolver = getRepositoryResolver(repo);
			
			// RELOAD MVS FILES
			if (mvsSandbox!=null) {
				// A reload requeues every share already in the sandbox; artefactsToLoad is not
				// consulted.
				IShare[] allShares = mvsSandbox.allShares(monitor);
				if (ispfLoad)
					ISPFmvsLoadOp.requestReLoad(Arrays.asList(allShares), resolver, monitor);
				else 
					mvsLoadOp.requestReLoad(Arrays.asList(allShares), resolver, monitor);
			}

			// RELOAD HFS FILES			
			if (hfsSandbox!=null) {
				IShare[] allShares = hfsSandbox.allShares(monitor);
				if (ispfLoad)
					ISPFhfsLoadOp.requestReLoad(Arrays.asList(allShares), resolver, monitor);
				else 
					hfsLoadOp.requestReLoad(Arrays.asList(allShares), resolver, monitor);
			}
		}
		
		// NOW THE JAVA THREAD MUST SWITCH TO THE USER - RATHER THAN THE ZCM DAEMON	
		switchAuth(session.getMVSID(), parms.passTicket, parms.clientKey);

		try {
			// ADD THE THREAD OWNER SO THAT WE HAND OFF THE SFS SERVER REQUEST TO THE USER ID PROVIDED
			if (ispfLoad) {
				// Only the ISPF operations carry a thread owner, which hands the file-system
				// requests to the user's MVS id.
				IThreadOwner threadOwner = new ThreadOwner(session.getMVSID(), parms.passTicket, APPL_ID, ISPFSession.getSession(parms.clientKey).getProperties());
				ISPFmvsLoadOp.setThreadOwner(threadOwner);
				ISPFhfsLoadOp.setThreadOwner(threadOwner);
			}
			// Exactly one pair of operations is non-null, chosen by ispfLoad, and that pair is run
			// here. MVS runs before HFS, and both run under the user's identity.
			runOp(ispfLoad?ISPFmvsLoadOp:mvsLoadOp, monitor);
			runOp(ispfLoad?ISPFhfsLoadOp:hfsLoadOp, monitor);
		} finally {
			// Identity is restored even when a load fails, so the daemon thread never keeps the
			// user's authority.
			unSwitchAuth(session.getMVSID(), parms.passTicket, parms.clientKey);
		}
		
		// Sandboxes are registered only after identity is restored. The set keeps one entry if
		// both destinations resolve to the same sandbox.
		Set<ISandbox> toRegister = new HashSet<ISandbox>();
		if (mvsSandbox!=null) toRegister.add(mvsSandbox);
		if (hfsSandbox!=null) toRegister.add(hfsSandbox);
		session.registerSandboxes(toRegister, monitor);
	}
	
	private ILoadFilter getHFSLoadFilter() {
		ILoadFilter loadFilter = null;
		loadFilter = LoadFilter.exclude(new String[] { "zOSsrc" , ".zOSbin", "zOSout" });
		return loadFilter;
	}

	private static void runOp(
			IFileSystemOperation op,
			IProgressMonitor monitor) throws TeamRepositoryException {
		try {
			op.run(monitor);
		} catch (FileSystemStatusException ex) {
			IStatus currentStatus = ex.getStatus();
			String abendMessage = dumpStatus(currentStatus);
			// dumpStatus never returns null because it starts from an empty string. The original
			// exception is therefore always wrapped with the collected status text.
			if (abendMessage!=null) {
				//just wrap it with additional stuff
				throw new FileSystemStatusException(abendMessage, ex);
			} else {
				throw ex;
			}
		}
	}

	private static void runCheckinOp(
			IFileSystemOperation op,
			ZCommitDilemmaHandler handler,
			IProgressMonitor monitor) throws TeamRepositoryException {
		try {
			runOp(op, monitor);
		} catch (OperationCanceledException ex) {
			// Inaccessible shares take precedence over sibling shares. If neither list has
			// entries, the cancellation is rethrown unchanged.
			Collection<IShareable> inaccessibleShares = handler.getInaccessibleForUpdate();
			int num = (inaccessibleShares==null?0:inaccessibleShares.size());
			if (num > 0) {
				StringBuilder list = new StringBuilder();
				list.append(ex.getLocalizedMessage());
				for (IShareable inaccessibleShare : inaccessibleShares) {
					// Paths are appended straight after the message and each other, with no
					// separator.
					list.append(inaccessibleShare.getLocalPath());
				}
				throw new FileSystemException(NLS.bind(Messages.ZFilesystemRestClient_UNCHECKED_IN_CHANGES, list.toString()));
			} else {
				Collection<IShareable> siblingSharesToAdd = handler.getsiblingSharesToAdd();
				int numSiblings = (siblingSharesToAdd==null?0:siblingSharesToAdd.size());
				if (numSiblings > 0) {
					StringBuilder list = new StringBuilder();
					list.append(ex.getLocalizedMessage());
					for (IShareable sibling : siblingSharesToAdd) {
						list.append(sibling.getLocalPath());
					}
					throw new FileSystemException(NLS.bind(Messages.ZFilesystemRestClient_UNCHECKED_IN_CHANGES, list.toString()));
				}
			}
			throw ex;
		}
	}
	
	// ditto but for accept
	private static void runChangeChangesetHistoryOp(
			IFileSystemOperation op,
			IChangeChangesetHistoryDilemmaHandler handler,
			IProgressMonitor monitor) throws TeamRepositoryException, AcceptException {
		try {
			runOp(op, monitor);
		} catch (OperationCanceledException ex) {
			// A cancelled accept with local changes becomes an AcceptException listing the paths
			// comma-separated, for example "a,b".
			List<String> changed = handler.getLocalChangePaths();
			int numChanged = (changed==null?0:changed.size());
			if (numChanged > 0) {
				StringBuilder list = new StringBuilder();
				for (int i = 0; i < numChanged; i++) {
					if (i > 0) {
						list.append(",");
					}
					list.append(changed.get(i));
				}
				throw new AcceptException(NLS.bind(Messages.ZFilesystemRestClient_UNCHECKED_IN_CHANGES, list.toString()));
			} 
			throw ex;
		} catch (VersionablePermissionDeniedException ex) {
			// Permission failures pass through unchanged rather than being handled as a
			// cancellation.
			throw ex;
		}
	}


	@Override
	public void postUndo(ParmsUndo parms, IProgressMonitor monitor) throws Exception {

		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);
		// FIND SHAREABLE
		
		// NOW THE JAVA THREAD MUST SWITCH TO THE USER - RATHER THAN THE ZCM DAEMON
		switchAuth(session.getMVSID(), parms.passTicket);
		
		try {
			IShareable shareable = findShareable(parms.member, session);			
			if (shareable!=null) {
				// IF ITS THERE UNDO IT
				ILocalChange change = FileSystemCore.getSharingManager().getLocalChangeManager().getPendingChange (shareable, monitor);
				// Change type 0 is treated as no change on the member itself. Pending changes in
				// its component whose original path maps to this member are undone instead.
				if (change==null || change.getType()==0) {
					// NO CHANGE - MAYBE A CHANGE WITH ADDITION/DELETION OR RENAME IS RELEVANT
					ISharingDescriptor descriptor = shareable.getShare(monitor).getSharingDescriptor();
					ILocalChange[] changes = FileSystemCore.getSharingManager().getLocalChangeManager().getPendingChanges(descriptor.getConnectionHandle(), descriptor.getComponent(), getSandbox(findShareRoot(parms.member, session)));
					List<ILocalChange> changeList = new ArrayList<ILocalChange>();
					for (ILocalChange potentialChange : changes) {
						if (potentialChange.getType()!=0) {
							IRelativeLocation changeLoc = potentialChange.getOriginalPath();			
							if (changeLoc !=null) {
								// The original path's member name is normalised the same way as
								// the shareable's, so "HELLO.cbl" compares as "HELLO" off
								// Windows/Linux.
								changeLoc = changeLoc.getParent().append(getActualMemberName(changeLoc));
								//TODO check the component match
								if (changeLoc.equals(shareable.getLocalPath())) {
									changeList.add(potentialChange);					
								}
							}
						}
					}
					FileSystemCore.getSharingManager().getLocalChangeManager().undoChanges(
							changeList.toArray(new ILocalChange[changeList.size()]), 
							getRepositoryResolver(session.getLoggedInRepository()), 
							null, monitor);
				} else { // change type!=NONE
					FileSystemCore.getSharingManager().getLocalChangeManager().undoChanges(
							new ILocalChange[]{change}, 
							getRepositoryResolver(session.getLoggedInRepository()), 
							null, monitor);
				}
			} // endif no resource found
		} catch (Exception e) {
			// Identity is restored on failure here and on success below, so each path unswitches
			// exactly once.
			unSwitchAuth(session.getMVSID(), parms.passTicket);			
			throw e;
		}
		// UNSWITCH AUTH
		unSwitchAuth(session.getMVSID(), parms.passTicket);			
	}

	/**
	 * Recurses through the child statuses, separating each child's text with a space. From
	 * attached exceptions, only messages naming abend codes b37, d37 or e37 are kept.
	 */
	private static String dumpStatus(IStatus status) {
		String msg = status.getMessage();
		String abendMessage = "";
		if (msg!=null) {
			if (LOG.isInfoEnabled()) {
				LOG.info(msg);
			}
			 abendMessage = msg;
		}
		Throwable t = status.getException();
		if (t!=null) {
			if (LOG.isInfoEnabled()) {
				LOG.info(t);
			}
			String message = t.getMessage();
			if (message != null && (message.contains("AbendCode=0xb37")  || message.contains("AbendCode=0xd37")  || message.contains("AbendCode=0xe37"))) { //$NON-NLS-1$
				abendMessage = abendMessage+message;
			}
		}
		IStatus[] kids = status.getChildren();
		if (kids!=null) {
			for (IStatus thisKid : kids) {
				abendMessage = abendMessage+" "+dumpStatus(thisKid); //$NON-NLS-1$
			}
		}
		return abendMessage;	
	}


	// the accessors throw as they know better
	protected List<String> getMembers(String dataset) throws IOException {
		if (isHierarchical(dataset)) {
			// Hierarchical paths are listed as plain directory entries, with no case filtering.
			return Arrays.asList(new File(dataset).list());
		} else {
			// PDS
			PdsDirectory dir = null;
			List<String> result = new ArrayList<String>();
			try {
				// The //'name' form makes the data set name fully qualified, so no user prefix is
				// added.
				dir = new PdsDirectory("//'"+dataset+"'");
				Iterator<PdsDirectory.MemberInfo> members = dir.iterator();
				while (members.hasNext()) {
					PdsDirectory.MemberInfo thisInfo = members.next();
					String thisName = thisInfo.getName();
					// ignore any lower case PDS members for now
					if (thisName.toUpperCase().equals(thisName)) {
						result.add(thisInfo.getName());
					}
				}
			} finally {
				// The directory is closed even when iteration fails.
				if (dir != null) {
					dir.close();
				}
			}
			return result;
		}
	}


	protected String createFullPath(String dirOrPDS, String memOrFile) {
		if (isHierarchical(dirOrPDS)) {
			return new File(dirOrPDS, memOrFile).getAbsolutePath();
		} else {
			// partitioned
			return dirOrPDS+"("+memOrFile+")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Maps each versionable's display name to the initials of its lock holder. Locks on
	 * versionables missing from versionableUUIDToNameMap are ignored. If two locks map to the same
	 * name, the later one wins.
	 */
	private Map<String,String> getLockStatus (ITeamRepository repo, Collection<IWorkspaceHandle> streamsToCheck, 
			Collection<IComponentHandle> componentsToCheck,
			Collection<IVersionableHandle> versionablesToCheck,
			Map<String,String> versionableUUIDToNameMap,
			IProgressMonitor monitor
	) throws TeamRepositoryException {
		
		
		Map<String,String>	versionableNameToLockInitialsMap = new HashMap<String,String>();
		
		// Query on Stream locks, with components and files
		ILockSearchCriteria criteria = ILockSearchCriteria.FACTORY.newInstance();
		criteria.getStreams().addAll(streamsToCheck);
		criteria.getComponents().addAll(componentsToCheck);
		criteria.getVersionables().addAll(versionablesToCheck);
		final Collection<IStreamLockReport> streamLockReports = SCMPlatform
				.getWorkspaceManager(repo)
				.findLocks(criteria, Integer.MAX_VALUE, monitor)
				.getReports();

		if (streamLockReports != null) {
			for (IStreamLockReport slr : streamLockReports) {
				Collection<IComponentLockReport> componentLockReports = slr.getComponentLocks();			
				for (IComponentLockReport clr : componentLockReports) {
					Collection<IVersionableLock> versionableLocks = clr.getLocks();
					for (IVersionableLock vl : versionableLocks) {
						String name = versionableUUIDToNameMap.get(vl.getVersionable().getItemId().getUuidValue());
						if (name != null) {
							versionableNameToLockInitialsMap.put(name, getInitials(repo, vl.getContributor(), monitor));
						}
					}
				}
			}
			return versionableNameToLockInitialsMap;
		} else {
			return versionableNameToLockInitialsMap;
		}
	}

	protected ILocation getLocation(String dataSet, String shareRoot) {
		if (isHierarchical(dataSet)) {
			return new PathLocation(dataSet);
		} else {
			// shareRoot must be a prefix of dataSet. For example, "USER." and "USER.SRC" give the
			// relative part "SRC".
			return new DataSetLocation(shareRoot, dataSet.substring(shareRoot.length()), null);
		}
	}

	public static boolean isOnWindows () {
		String osProp = System.getProperty("os.name");
		// Returns true when os.name contains "Windows" or "Linux". Callers use this to keep file
		// extensions.
		if (osProp != null && (osProp.contains("Windows") || osProp.contains("Linux"))) return true;
		else return false;
	}
	
	
	protected String getActualMemberName(String memberNameWithExtension) {
		// KEEP THE EXTENSION ON WINDOWS/LINUX, OTHERWISE STRIP IT TO GET THE PDS MEMBER NAME
		if (isOnWindows()) {
			return memberNameWithExtension;
		}
		// Everything from the first period is cut, so "HELLO.cbl" becomes "HELLO" and "A.B.C"
		// becomes "A". A name starting with a period is kept whole.
		int idxOfPeriod = memberNameWithExtension.indexOf('.');
		if (idxOfPeriod > 0) {
			memberNameWithExtension = memberNameWithExtension.substring(0, idxOfPeriod);
		}
		return memberNameWithExtension;
	}

	protected String getActualMemberName(IRelativeLocation relLoc) {
		String memberNameWithExtension = relLoc.getName();
		// Hierarchical locations keep their extension on every platform, since only PDS members
		// drop it.
		if (isHierarchical(relLoc.toPath().toOSString())) return memberNameWithExtension;
		if (isOnWindows()) { 
			return memberNameWithExtension;
		}
		int idxOfPeriod = memberNameWithExtension.indexOf('.');
		if (idxOfPeriod > 0) {
			memberNameWithExtension = memberNameWithExtension.substring(0, idxOfPeriod);
		}
		return memberNameWithExtension;
	}

}
