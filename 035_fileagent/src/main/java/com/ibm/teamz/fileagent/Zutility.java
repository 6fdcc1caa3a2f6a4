package com.ibm.teamz.fileagent;

import com.ibm.jzos.PdsDirectory;
import com.ibm.team.filesystem.cli.core.util.CLIFileSystemClientException;
import com.ibm.team.filesystem.cli.core.util.StatusHelper;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILoadFilter;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.load.LoadFilter;
import com.ibm.team.filesystem.client.internal.operations.UpdateOperation;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.OutOfSyncDilemmaHandler;
import com.ibm.team.filesystem.client.operations.UpdateDilemmaHandler;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.ComponentNotInWorkspaceException;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IUpdateReport;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.fileagent.core.RepositoryUtility;
import com.ibm.teamz.fileagent.internal.extensions.impl.DataSetLocation;
import com.ibm.teamz.fileagent.internal.importz.SCMOperationMgr;
import com.ibm.teamz.fileagent.internal.jzos.JzosUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.internal.operations.LoadOperationDilemmaHandler;
import com.ibm.teamz.fileagent.internal.utility.InternalRepoUtility;
import com.ibm.teamz.fileagent.internal.xml.OperationListParser;
import com.ibm.teamz.fileagent.metadata.api.DSMemberMetadata;
import com.ibm.teamz.fileagent.macrooperations.IMacroOperation;
import com.ibm.teamz.zcomponent.ZComponentException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.osgi.util.NLS;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Zutility {

	// ************* create a new MVS project ***************************
	public static UUID  createProject(ITeamRepository repository, String componentName, String workspace, String zProjectName, boolean fDryRun)
	throws ZComponentException, FileAgentRepositoryException, CLIFileSystemClientException {

		IChangeSetHandle changeSet = null;
		NullProgressMonitor monitor = new NullProgressMonitor ();

		IWorkspace iw =	RepositoryUtility.getWorkspaceFromName(workspace, repository);
		if (iw == null)
			throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_NO_WORKSPACE_CONNECTION, workspace));

		// Got the workspace handle, now get the workspace connection
		IWorkspaceConnection wksConnection = null;
		try {
			wksConnection = InternalRepoUtility.getWorkspaceConnection(repository, iw, monitor);
		}catch (TeamRepositoryException e) {
			throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_NO_WORKSPACE_CONNECTION, workspace), e);
		}

		
		try {
			wksConnection.refresh(monitor);
		}catch(TeamRepositoryException e){
			throw new FileAgentRepositoryException(e);
	
		}


		IComponentHandle  m_comp =null;
		try {
			m_comp = RepositoryUtility.findComponent(componentName, wksConnection, repository, null);
		} catch (FileSystemException e) {
			throw new FileAgentRepositoryException(NLS.bind(Messages.ZCREATE_PROJ_NO_COMPONENT, componentName, workspace));
		}

		// The current change set is read before anything is created. In a dry run it is never
		// created, so the method returns its id when one exists and null otherwise.
		changeSet = wksConnection.getCurrentChangeSet(m_comp);

		//we got the component
		if (wksConnection != null && m_comp != null){

			// now create the operation manager
			SCMOperationMgr mgr;
			try {
				mgr = new SCMOperationMgr(repository, wksConnection, m_comp, zProjectName, null);
			}catch(TeamRepositoryException e) {
				throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_NO_WORKSPACE_CONNECTION, workspace), e);
			}

			// Creating a project that already exists is rejected as a bad argument, even in a dry
			// run. createFolder applies the opposite rule and requires the project to exist.
			if (mgr.projectexists()) {
				throw StatusHelper.inappropriateArgument(NLS.bind(Messages.ZCREATE_PROJECT_ALREADY_EXISTS, zProjectName ));
			}

			// A dry run stops here after all lookups and checks have passed, and nothing is
			// written to the repository.
			if (!fDryRun) {
				// now actually create the project
				try {
					ArrayList  returnedList = mgr.createZComponentProject(zProjectName, null, monitor);

					// When the component has no current change set, a new one is made and set as
					// current. A later create on the same component then adds to it instead of
					// opening another. The returned UUID is this change set's id.
					if (changeSet == null){
						// create changeSet now
						changeSet = wksConnection.createChangeSet(m_comp, monitor);
						wksConnection.setCurrentChangeSet(changeSet, monitor);
					}

					// The pending changes returned by the create call are committed into the
					// change set. The update report then feeds the UpdateOperation, so loaded
					// sandboxes pick up what was just committed.
					IUpdateReport      updateReport = wksConnection.commit(//
							changeSet, 		// changeSet for this project
							returnedList,  	// ArrayList of IPendingChangeHandle
							monitor);

					// Run an update operation after the commit operation

					UpdateDilemmaHandler    noVerifyInSync = getNoVerifyDilemmaHandler();
					UpdateOperation updateOperation =  //
					new UpdateOperation(//
							wksConnection, //
							Collections.singletonList		//
							(//
									updateReport//
									),//
									3,//
									noVerifyInSync,//
									null //
							);
					updateOperation.run(monitor);
				} catch (TeamRepositoryException e) {
					throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_NO_WORKSPACE_CONNECTION, workspace), e);
				}
			} // if (!fDryRun)
		}
		return (changeSet == null) ? null : changeSet.getItemId();
	}


	/**
	 * z/OS import load method. Retrieves all z/OS artifacts from a workspace
	 * and loads them into an MVS data set pattern as well as USS.
	 *
	 * @param repository
	 *            Repository handle
	 * @param workspaceHandle
	 *            Workspace handle
	 * @param ussPrefix
	 *            USS prefix for load
	 * @param mvsPrefix
	 *            MVS data set prefix for load
	 * @param monitor
	 * @throws TeamRepositoryException
	 */
	public static void zload2(ITeamRepository repository,
			IWorkspaceHandle workspaceHandle, String ussPrefix,
			String mvsPrefix, IProgressMonitor monitor)
	throws TeamRepositoryException {

		// The handle is resolved to a connection, and that connection's components are loaded.
		IWorkspaceConnection wsToLoad = SCMPlatform.getWorkspaceManager(
				repository).getWorkspaceConnection(workspaceHandle, monitor);
		zload2(repository, wsToLoad, ussPrefix, mvsPrefix, monitor);
	}

	/**
	 * z/OS import load method. Retrieves all z/OS artifacts from a workspace
	 * and loads them into an MVS data set pattern as well as USS.
	 *
	 * @param repository
	 *            Repository handle
	 * @param workspaceConnection
	 *            Workspace connection handle
	 * @param ussPrefix
	 *            USS prefix for load
	 * @param mvsPrefix
	 *            MVS data set prefix for load
	 * @param monitor
	 * @throws TeamRepositoryException
	 */
	public static void zload2(ITeamRepository repository,
			IWorkspaceConnection workspaceConnection, String ussPrefix,
			String mvsPrefix, IProgressMonitor monitor)
	throws TeamRepositoryException {

		// All components of the workspace are fetched as complete items and loaded. An empty
		// workspace makes the load methods throw IllegalArgumentException.
		List<IComponent> components = repository.itemManager()
		.fetchCompleteItems(workspaceConnection.getComponents(),
				1, monitor);
		zload2(repository, workspaceConnection, components, ussPrefix,
				mvsPrefix, monitor);
	}

	/**
	 * z/OS import load method. Retrieves all z/OS artifacts from a workspace
	 * and loads them into an MVS data set pattern as well as USS.
	 *
	 * @param repository
	 *            Repository handle
	 * @param workspaceConnection
	 *            Workspace connection handle
	 * @param components
	 *            List of components to load
	 * @param ussPrefix
	 *            USS prefix for load
	 * @param mvsPrefix
	 *            MVS data set prefix for load
	 * @param monitor
	 * @throws TeamRepositoryException
	 */
	public static void zload2(ITeamRepository repository,
			IWorkspaceConnection workspaceConnection,
			List<IComponent> components, String ussPrefix,
			String mvsPrefix, IProgressMonitor monitor)
	throws TeamRepositoryException {

		zload2(repository, workspaceConnection, components, ussPrefix,
				mvsPrefix, false, monitor);
	}

	/**
	 * z/OS import load method. Retrieves all z/OS artifacts from a workspace
	 * and loads them into an MVS data set pattern as well as USS.
	 *
	 * @param repository
	 *            Repository handle
	 * @param workspaceConnection
	 *            Workspace connection handle
	 * @param components
	 *            List of components to load
	 * @param ussPrefix
	 *            USS prefix for load
	 * @param mvsPrefix
	 *            MVS data set prefix for load
	 * @param bDeregister
	 *            Indicates whether the target should be deregistered after the
	 *            load
	 * @param monitor
	 * @throws TeamRepositoryException
	 */
	public static void zload2(ITeamRepository repository,
			IWorkspaceConnection workspaceConnection,
			List<IComponent> components, String ussPrefix,
			String mvsPrefix, boolean bDeregister, IProgressMonitor monitor)
	throws TeamRepositoryException {

		// Load on MVS first, then on USS
		if ((mvsPrefix != null) && (mvsPrefix.trim().length() > 0)) {
			// MVS is loaded before USS. If the MVS load throws, the USS load is never attempted.
			zloadOnMVS(workspaceConnection, components, mvsPrefix,
					bDeregister, monitor);
		}

		// If the USS prefix is not specified, we don't load the USS
		if ((ussPrefix != null) && (ussPrefix.trim().length() > 0)) {
			// USS loads from this entry point are always filtered, so the excluded folders are not
			// loaded onto USS.
			zloadOnUSS(true, workspaceConnection, components, ussPrefix,
					bDeregister, monitor);
		}
	}

	/**
	 * Load the components' artifacts on USS.
	 *
	 * @param filtered
	 *            Apply standard filters to omit z/OS artifacts maintained
	 *            elsewhere (e.g. under MVS only, etc.)
	 * @param workspaceConnection
	 *            Workspace connection handle
	 * @param components
	 *            List of components to load
	 * @param ussPrefix
	 *            USS prefix for load
	 * @param monitor
	 * @throws ItemNotFoundException
	 * @throws ComponentNotInWorkspaceException
	 * @throws TeamRepositoryException
	 */
	public static void zloadOnUSS(boolean filtered,
			IWorkspaceConnection workspaceConnection,
			List<IComponent> components, String ussPrefix,
			IProgressMonitor monitor) throws ItemNotFoundException,
			ComponentNotInWorkspaceException, TeamRepositoryException {

		zloadOnUSS(filtered, workspaceConnection, components, ussPrefix,
				false, monitor);
	}

	/**
	 * Load the components' artifacts on USS.
	 *
	 * @param filtered
	 *            Apply standard filters to omit z/OS artifacts maintained
	 *            elsewhere (e.g. under MVS only, etc.)
	 * @param workspaceConnection
	 *            Workspace connection handle
	 * @param components
	 *            List of components to load
	 * @param ussPrefix
	 *            USS prefix for load
	 * @param bDeregister
	 *            Indicates whether the target should be deregistered after the
	 *            load
	 * @param monitor
	 * @throws ItemNotFoundException
	 * @throws ComponentNotInWorkspaceException
	 * @throws TeamRepositoryException
	 */
	public static void zloadOnUSS(boolean filtered,
			IWorkspaceConnection workspaceConnection,
			List<IComponent> components, String ussPrefix,
			boolean bDeregister, IProgressMonitor monitor)
	throws ItemNotFoundException, ComponentNotInWorkspaceException,
	TeamRepositoryException {

		// Validate parameters
		if (workspaceConnection == null) {
			throw new IllegalArgumentException(Messages.Zutility_0);
		}

		// A null list throws NullPointerException here, and an empty list is rejected with
		// IllegalArgumentException.
		if (components.isEmpty()) {
			throw new IllegalArgumentException(Messages.Zutility_1);
		}

		SubMonitor progress = SubMonitor.convert(monitor, 100);
		ILoadOperation loadOp = null;

		// Get file system sandbox
		PathLocation path = new PathLocation(ussPrefix);
		// The prefix is turned into its canonical form before the sandbox lookup. Different
		// spellings of the same directory then lead to the same sandbox.
		path = (PathLocation) path.getCanonicalForm();
		ISandbox hfsSandbox = FileSystemCore.getSharingManager().getSandbox(
				path, false);

		try {
			// Set the load in a PathLocation first
			loadOp = IOperationFactory.instance
			.getLoadOperation(new LoadOperationDilemmaHandler());
			if (filtered) {
				// Folders with these three names are left out of the USS load.
				ILoadFilter filter = LoadFilter.exclude(
						new String[] { "zOSsrc", ".zOSbin",	//$NON-NLS-1$ //$NON-NLS-2$
						"zOSout" });//$NON-NLS-1$
				loadOp.setLoadFilter(filter);
			}
			// The children of every component's root folder are queued into the same sandbox, and
			// a single run loads them all.
			for (IComponent component : components) {

				loadOp.requestLoad(hfsSandbox, // destination
						null, // alias
						workspaceConnection,
						component,
						workspaceConnection.configuration(component)
						.childEntries(component.getRootFolder(), null)
						.values());
			}
			// Progress is split 99 to the load and 1 to the optional deregistration, out of 100.
			loadOp.run(progress.newChild(99));
		} finally {
			// deregister if requested
			if (bDeregister) {
				FileSystemCore.getSharingManager().deregister(hfsSandbox,
						progress.newChild(1));
			}
		}
	}

	/**
	 * Load the components' artifacts on MVS.
	 *
	 * @param workspaceConnection
	 *            Workspace connection handle
	 * @param components
	 *            List of components to load
	 * @param mvsPrefix
	 *            MVS data set prefix for load
	 * @param monitor
	 * @throws ItemNotFoundException
	 * @throws ComponentNotInWorkspaceException
	 * @throws TeamRepositoryException
	 */
	public static void zloadOnMVS(IWorkspaceConnection workspaceConnection,
			List<IComponent> components, String mvsPrefix,
			IProgressMonitor monitor) throws ItemNotFoundException,
			ComponentNotInWorkspaceException, TeamRepositoryException {

		zloadOnMVS(workspaceConnection, components, mvsPrefix, false,
				monitor);
	}

	/**
	 * Load the components' artifacts on MVS.
	 *
	 * @param workspaceConnection
	 *            Workspace connection handle
	 * @param components
	 *            List of components to load
	 * @param mvsPrefix
	 *            MVS data set prefix for load
	 * @param bDeregister
	 *            Indicates whether the target should be deregistered after the
	 *            load
	 * @param monitor
	 * @throws ItemNotFoundException
	 * @throws ComponentNotInWorkspaceException
	 * @throws TeamRepositoryException
	 */
	public static void zloadOnMVS(IWorkspaceConnection workspaceConnection,
			List<IComponent> components, String mvsPrefix,
			boolean bDeregister, IProgressMonitor monitor)
	throws ItemNotFoundException, ComponentNotInWorkspaceException,
	TeamRepositoryException {

		// Validate parameters
		if (workspaceConnection == null) {
			throw new IllegalArgumentException(Messages.Zutility_0);
		}

		// A null list throws NullPointerException here, and an empty list is rejected with
		// IllegalArgumentException.
		if (components.isEmpty()) {
			throw new IllegalArgumentException(Messages.Zutility_1);
		}

		SubMonitor progress = SubMonitor.convert(monitor, 100);
		ILoadOperation loadOp = null;

		// Get z/OS sandbox
		ISandbox mvsSandbox = FileSystemCore.getSharingManager().getSandbox(
				new DataSetLocation(mvsPrefix, null, null), false);

		try {
			// Set the load in the Partitioned Dataset specific location
			loadOp = IOperationFactory.instance
			.getLoadOperation(new LoadOperationDilemmaHandler());
			// Unlike the USS load, no load filter is set, so every child of each component's root
			// folder is requested.
			for (IComponent component : components) {

				loadOp.requestLoad(mvsSandbox, // destination
						null, // alias
						workspaceConnection,
						component,
						workspaceConnection.configuration(component)
						.childEntries(component.getRootFolder(), null)
						.values());
			}
			loadOp.run(progress.newChild(99));

		} finally {
			// This is in the finally block, so the sandbox is deregistered when requested even if
			// the load fails.
			if (bDeregister) {
				FileSystemCore.getSharingManager().deregister(mvsSandbox,
						progress.newChild(1));
			}
		}
	}

	// ******************* ImportProjectSet (.xml)******************************
	// Imports a project set
	public static void zloadxml(String jazzServerUri, String userId, String password, String operationListFile, IProgressMonitor monitor) throws Exception
	{

		// These overloads log in from the server URI and credentials. The ones taking an
		// ITeamRepository use an existing connection.
		OperationListParser parser = new OperationListParser(jazzServerUri, userId, password);
		IMacroOperation operation = parser.createMacroOperation(operationListFile);
		runMacroOperation(operation, monitor);
	}

	/**
	 * operationListFile is the file path of the operation list XML file
	 * @throws Exception
	 */
	public static void zloadxml(ITeamRepository repository, String operationListFile, IProgressMonitor monitor) throws Exception {
		OperationListParser parser = new OperationListParser(repository);
		IMacroOperation operation = parser.createMacroOperation(operationListFile);
		runMacroOperation(operation, monitor	);
	}

	public static void	zloadxml(String jazzServerUri, String userId, String password, InputStream operationListStream, IProgressMonitor monitor) throws Exception
	{	

		OperationListParser parser = new OperationListParser(jazzServerUri, userId, password);
		IMacroOperation operation = parser.createMacroOperation(operationListStream);
		runMacroOperation(operation, monitor);
	}

	public static void zloadxml(ITeamRepository repository, InputStream operationListStream, IProgressMonitor monitor) throws Exception {
		OperationListParser parser = new OperationListParser(repository);
		IMacroOperation operation = parser.createMacroOperation(operationListStream);
		runMacroOperation(operation, monitor);
	}

	// create a new MVS folder in a project/workspace
	public static UUID createFolder(ITeamRepository repository, String componentName, String workspace, String zProjectName, String dsdfuuid, String zFolderName, boolean fDryRun)
			throws FileAgentRepositoryException, ZComponentException, CLIFileSystemClientException

			{

		IWorkspaceConnection  wksConnection  = null;

		NullProgressMonitor monitor = new NullProgressMonitor ();

		IWorkspace iw =	RepositoryUtility.getWorkspaceFromName(workspace, repository);

		if (iw == null)
			throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_NO_WORKSPACE_CONNECTION, workspace));
		try {
			wksConnection = InternalRepoUtility.getWorkspaceConnection(repository, iw, monitor);
		}catch (TeamRepositoryException e) {
			throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_NO_WORKSPACE_CONNECTION, workspace), e);
		}

		// Make sure the connection is up to date
		try {
			wksConnection.refresh(monitor);
		}catch(TeamRepositoryException e){
			throw new FileAgentRepositoryException(e);
		}

		// The data set definition id is optional. When given, it must resolve on the server. Both
		// a malformed id (IllegalArgumentException) and an id that finds nothing are reported as
		// an invalid definition.
		if (dsdfuuid != null){
			// check the uuid, then check on the server for that id
			IDataSetDefinition idsdf = null;
			try {
				idsdf = InternalRepoUtility.retrieveDataDefinition(dsdfuuid, repository);
			} catch (TeamRepositoryException e) {
				throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_NO_WORKSPACE_CONNECTION, workspace), e);
			} catch (IllegalArgumentException e) {
				throw StatusHelper.inappropriateArgument(NLS.bind(Messages.ZCREATE_FOLDER_INVALID_DSDF, dsdfuuid));
			}
			if (idsdf == null)
				throw StatusHelper.inappropriateArgument(NLS.bind(Messages.ZCREATE_FOLDER_INVALID_DSDF, dsdfuuid));
		}

		IComponentHandle  m_comp =null;
		SCMOperationMgr mgr=null;

		// now try find the component
		try {
			m_comp = RepositoryUtility.findComponent(componentName, wksConnection, repository, null);
		} catch (FileSystemException e) {
			throw new FileAgentRepositoryException(NLS.bind(Messages.ZCREATE_PROJ_NO_COMPONENT, componentName, workspace));
		}

		// create the manager
		try {
			mgr = new SCMOperationMgr(repository, wksConnection, m_comp, zProjectName, null);
		}catch (TeamRepositoryException e) {
			throw new FileAgentRepositoryException(NLS.bind(Messages.ZCREATE_FOLDER_CREATION_ERROR, zFolderName, e.getMessage()), e);
		}

		// now check for the parent MVS project
		if (!mgr.projectexists()) {
			throw new FileAgentRepositoryException(NLS.bind(Messages.ZCREATE_FOLDER_UNKNOWN_PROJECT, zProjectName, workspace));
		}

		IChangeSetHandle changeSet = wksConnection.getCurrentChangeSet(m_comp);

		// A dry run still performs every lookup and check above, and it returns the id of the
		// current change set or null.
		if (!fDryRun) {
			try {

				// now actually create the folder
				ArrayList  returnedList = mgr.createZComponentFolder(zFolderName, dsdfuuid);

				// As in createProject, a missing current change set is created and made current,
				// so later creates reuse it.
				if (changeSet == null){
					// create changeSet now
					changeSet = wksConnection.createChangeSet(m_comp, monitor);
					wksConnection.setCurrentChangeSet(changeSet, monitor);
				}

				IUpdateReport      updateReport = wksConnection.commit(//
						changeSet, 		// changeSet for this folder
						returnedList,  	// ArrayList of IPendingChangeHandle
						monitor);

				// Run an update operation after the commit operation

				UpdateDilemmaHandler    noVerifyInSync = getNoVerifyDilemmaHandler();
				UpdateOperation updateOperation =  //
				new UpdateOperation(//
						wksConnection, //
						Collections.singletonList		//
						(//
								updateReport//
								),//
								3,//
								noVerifyInSync,//
								null //
				);
				updateOperation.run(monitor);
			}
			catch (ZComponentException ex){

				throw new FileAgentRepositoryException(NLS.bind(Messages.ZCREATE_FOLDER_CREATION_ERROR, zFolderName, ex.getMessage()), ex);
			} catch (TeamRepositoryException ex) {

				throw new FileAgentRepositoryException(NLS.bind(Messages.ZCREATE_FOLDER_CREATION_ERROR, zFolderName, ex.getMessage()), ex);
			}
		}

		return (changeSet == null) ? null : changeSet.getItemId();
			}

	// The exception is rethrown unchanged, so callers see exactly what the macro operation threw.
	private static void runMacroOperation(IMacroOperation operation, IProgressMonitor monitor ) throws Exception
	{
		try
		{
			operation.run(monitor);
		} catch(Exception e)
		{
			throw e;
		}

	}


	/**
	 * Set up a noop dilemma handler for the update operation run after the commit
	 */
	private static UpdateDilemmaHandler getNoVerifyDilemmaHandler() {

		// This handler answers every out-of-sync report by returning 0 and ignoring all shares out
		// of sync. The update run after a commit therefore goes on without stopping to check
		// whether local shares match the repository.
		UpdateDilemmaHandler    noVerifyInSync =//
			new UpdateDilemmaHandler() {//

			public OutOfSyncDilemmaHandler getOutOfSyncDilemmaHandler() {//

				OutOfSyncDilemmaHandler outOfSyncHandler =//
					new OutOfSyncDilemmaHandler() {//

					public int outOfSync(Collection<IShareOutOfSync> sharesOutOfSync) {//

						return 0;//
					}//

					public boolean willIgnoreAllSharesOutOfSync() {//

						return true;//
					}//
				}; //

				return outOfSyncHandler;//
			}//
		};//

		return noVerifyInSync;
	}

	@SuppressWarnings("unused")
	private static PdsDirectory.MemberInfo.Statistics getStatisticsOfMember(String fullMemberName) throws IOException
	{
		PdsDirectory.MemberInfo.Statistics sta = null;
		// extract relevant member name
		String memberName = fullMemberName.substring(fullMemberName.lastIndexOf("(") + 1);
		memberName = memberName.substring(0, memberName.length() - 1);

		// extract PDS name
		String pdsName = fullMemberName.substring(0, fullMemberName.lastIndexOf("("));
		PdsDirectory dir = null;
		try {
			dir = new PdsDirectory(JzosUtility.getSlashSlashQuotedDSN(pdsName));
			// loop the PDS looking for the member itself
			Iterator iter = dir.iterator();
			// The whole directory is scanned with an exact, case-sensitive name match. The result
			// stays null when no member matches.
			while (iter.hasNext()) {
				PdsDirectory.MemberInfo info = (PdsDirectory.MemberInfo)iter.next();
				String mbrName = info.getName();
				if (mbrName.equals(memberName)) {
					sta = info.getStatistics();
					break;
				}
			}
		} finally {
			if (dir != null) {
				dir.close();
			}
		}
		return sta;
	}

	/**
	 * Tells whether a loaded member was changed since the load: the time of its last change (from
	 * its ISPF statistics) is compared with the modification date the load recorded in its
	 * metadata. A member without statistics, or one whose load recorded no date, counts as changed.
	 *
	 * @param fullMemberName the member as DSN(MEMBER)
	 * @param metadata the metadata the load recorded for the member
	 * @return true if the member must be loaded again
	 * @throws IOException if the directory of the data set cannot be read
	 */
	public static boolean hasChanged(String fullMemberName, DSMemberMetadata metadata) throws IOException {
		PdsDirectory.MemberInfo.Statistics statistics = getStatisticsOfMember(fullMemberName);
		Date loaded = metadata.getModificationDate();
		if (statistics == null || statistics.modificationDate == null || loaded == null) {
			return true;
		}
		return statistics.modificationDate.after(loaded);
	}

	/**
	 * Utility for other external applications which would like to access to the MVS sandbox
	 * @param mvsPrefix MVS sandbox destination path
	 * @return MVS sandbox location
	 */
	public static ILocation getMvsSandboxLocation(String mvsPrefix) {

		// This builds the same kind of location that zloadOnMVS uses to look up its sandbox, so
		// outside callers can address the same MVS sandbox.
		return new DataSetLocation(mvsPrefix, null, null);
	}
}
