package com.ibm.teamz.daemon.client.internal;

import com.ibm.team.enterprise.common.common.LocalPropertyTable;
import com.ibm.team.enterprise.systemdefinition.client.ClientFactory;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.client.util.DataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.ISymbolicLink;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.client.ProcessClientService;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IVersionableManager;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IAncestorReport;
import com.ibm.team.scm.common.dto.INameItemPair;
import com.ibm.teamz.daemon.client.internal.nls.Messages;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangeChangeset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangesetDetails;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetMatchingZFolders;
import com.ibm.teamz.daemon.client.internal.parms.ParmsSetProjectArea;
import com.ibm.teamz.daemon.client.internal.util.ZosScmUtils;
import com.ibm.teamz.daemon.common.model.workspace.ChangeDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import com.ibm.teamz.impersonation.CoreJNI;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.LogManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

public class ZFilesystemRestClient implements IZFilesystemRestClient {

	private static final String DEFAULT_USER_VARIABLE_PREFIX = "team.enterprise.default.var."; //$NON-NLS-1$
	private static final CorruptionListener corruptionListener;
	private static String APPL_ID;
	private static final String SPECIAL_CHARACTERS = "[]{}\""; //$NON-NLS-1$
	private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);
	private static boolean ispfLoad;
	private static final String NO_LOAD_OPTIMIZATION_PROPERTY = "team.entreprise.noISPFloadOptimisation"; //$NON-NLS-1$

	/**
	 * Checks whether the logged in user holds the JazzAdmins permission.
	 * Any failure is treated as "not an admin".
	 */
	private boolean isUserJazzAdmin(ITeamRepository repository,
			IProgressMonitor monitor) {
		boolean result = false;
		try {
			ProcessClientService processClient = (ProcessClientService) repository
					.getClientLibrary(IProcessItemService.class);
			result = processClient.assertPermission("JazzAdmins", monitor); //$NON-NLS-1$
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Returns the ISPF session for the given client key.
	 * 
	 * @throws NotLoggedInException
	 *             if no session exists for the key
	 */
	protected static ISPFSession getSession(String clientKey)
			throws NotLoggedInException {
		ISPFSession session = ISPFSession.getSession(clientKey);
		if (session != null) {
			return session;
		}
		throw new NotLoggedInException();
	}

	protected static final IWorkspaceConnection getWorkspaceConnection(
			ITeamRepository repo, String wsUUID, IProgressMonitor monitor)
			throws TeamRepositoryException {
		return getWorkspaceConnection(repo,
				(IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(
						UUID.valueOf(wsUUID), null), monitor);
	}

	/**
	 * Returns a refreshed connection to the given workspace.
	 */
	protected static final IWorkspaceConnection getWorkspaceConnection(
			ITeamRepository repo, IWorkspaceHandle handle,
			IProgressMonitor monitor) throws TeamRepositoryException {
		IWorkspaceConnection wsConn = SCMPlatform.getWorkspaceManager(repo)
				.getWorkspaceConnection(handle, monitor);
		wsConn.refresh(monitor);
		return wsConn;
	}

	/**
	 * Given a userID and passticket, assign the RACF identity associated with
	 * this pthread.
	 * 
	 * @param userID
	 * @param passTicket
	 * @throws Exception
	 */
	protected void switchAuth(final String userID, final String passTicket)
			throws Exception {
		switchAuth(userID, passTicket, null);
	}

	/**
	 * Given a userID and passticket, assign the RACF identity associated
	 * with this pthread. If a clientKey is given, the build properties of
	 * that session are loaded as well.
	 * 
	 * @param userID
	 * @param passTicket
	 * @param clientKey
	 * @throws Exception
	 */
	protected void switchAuth(String userID, final String passTicket,
			final String clientKey) throws Exception {
		// The user ID is upper-cased before the call, and the properties file is read only after
		// the thread identity has been switched, so it is opened under that identity.
		userID = userID.toUpperCase();
		if (LOG.isDebugEnabled()) {
			LOG.debug("switchAuth: userID=" + userID + ",APPL_ID=" + APPL_ID);
		}
		// A nonzero return code from the native call is turned into an exception; the identity
		// must not be assumed switched in that case.
		int secrc = CoreJNI.pThreadSecurity(userID, passTicket, APPL_ID,
				true);
		if (secrc != 0) {
			throw new Exception("ThreadSecurity error: rc=" + secrc);
		}
		if (clientKey != null)
			setBuildProperties(clientKey);
	}

	/**
	 * Given a userID and passticket, undo the RACF identity associated with
	 * this pthread.
	 * 
	 * @param userID
	 * @param passTicket
	 * @throws Exception
	 */

	protected void unSwitchAuth(String userID, final String passTicket)
			throws Exception {
		unSwitchAuth(userID, passTicket, null);
	}

	/**
	 * Given a userID and passticket, undo the RACF identity associated with
	 * this pthread. If a clientKey is given, the build properties of that
	 * session are cleared first.
	 * 
	 * @param userID
	 * @param passTicket
	 * @param clientKey
	 * @throws Exception
	 */
	protected void unSwitchAuth(String userID, final String passTicket,
			final String clientKey) throws Exception {
		if (clientKey != null)
			clearBuildProperties(clientKey);
		userID = userID.toUpperCase();
		if (LOG.isDebugEnabled()) {
			LOG.debug("unSwitchAuth: userID=" + userID + ",APPL_ID=" + APPL_ID);
		}
		int secrc = CoreJNI.pThreadSecurity(userID, passTicket, APPL_ID,
				false);
		if (secrc != 0) {
			throw new Exception("ThreadSecurity error: rc=" + secrc);
		}
	}

	/**
	 * Opens and reads the build.properties file used for this session and
	 * populates the local thread property table.
	 * 
	 * @param clientKey
	 */
	protected void setBuildProperties(String clientKey) {
		String propertiesFile = ISPFSession.getSession(clientKey)
				.getPropertiesFile();
		if (propertiesFile == null || propertiesFile.length() == 0)
			return;
		File propertiesFileFile = new File(propertiesFile);
		InputStream buildPropertiesStream = null;
		Properties properties = new Properties();
		try {
			buildPropertiesStream = new FileInputStream(propertiesFileFile);
			properties.load(buildPropertiesStream);
			// The same Properties object goes both to the property table and to the session.
			LocalPropertyTable.get().set(properties);
			ISPFSession.getSession(clientKey).setProperties(properties);
		} catch (IOException e) {
			LOG.error(NLS.bind(Messages.ZFilesystemRestClient_FILE_READ_ERROR,
					propertiesFile));
		} finally {
			if (buildPropertiesStream != null) {
				try {
					buildPropertiesStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Removes the thread properties associated with this thread and also
	 * removes the build property table from the session
	 * 
	 * @param clientKey
	 */
	protected void clearBuildProperties(String clientKey) {
		LocalPropertyTable.get().remove();
		ISPFSession.getSession(clientKey).setProperties(null);
	}

	/**
	 * Sets the Project Area on the ISPF session object
	 * 
	 * @param parms
	 * @param monitor
	 * @throws TeamRepositoryException
	 */
	@Override
	public String postSetProjectArea(ParmsSetProjectArea parms,
			IProgressMonitor monitor) throws TeamRepositoryException {

		ISPFSession session = getSession(parms.clientKey);
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		// catch the "project area not found" exception
		IProjectArea pa;
		try {
			pa = (IProjectArea) session
					.getLoggedInRepository()
					.itemManager()
					.fetchPartialItem(
							IProjectArea.ITEM_TYPE.createItemHandle(
									UUID.valueOf(parms.projectAreaUUID), null),
							0, Collections.singletonList("name"), //$NON-NLS-1$
							monitor);
		} catch (ItemNotFoundException ex) {
			pa = null;
		}
		if (pa == null) {
			return null; // project area not found
		}

		session.setProjectArea(pa);
		return pa.getName();
	}		

	/**
	 * Joins the names with a leading slash and skips pairs without a name, so pairs (null, "proj",
	 * "zOSsrc") give "/proj/zOSsrc".
	 */
	private final String makePath(List<INameItemPair> niPairs) {
		StringBuilder buf = new StringBuilder();
		for (INameItemPair niPair : niPairs) {
			String name = niPair.getName();
			if (name != null) {
				buf.append("/" + name);
			}
		}
		return buf.toString();
	}	

	@Override
	public String getComponentIdChangesetDetails(ParmsChangesetDetails parms,
			IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ITeamRepository repo = getSession(parms.clientKey)
				.getLoggedInRepository();
		IChangeSet cs = (IChangeSet) repo
				.itemManager()
				.fetchPartialItem(
						IChangeSet.ITEM_TYPE.createItemHandle(
								UUID.valueOf(parms.changesetID), null),
						0,
						Arrays.asList(new String[] { IChangeSet.COMPONENT_PROPERTY }),
						monitor);

		return cs.getComponent().getItemId().getUuidValue();
	}	

	/**
	 * One-letter type codes that getChangesetDetails puts into each ChangeDTO.
	 */
	private final String TYPE_FILE = "F"; //$NON-NLS-1$
	private final String TYPE_SYMBOL_LINK = "S"; //$NON-NLS-1$
	private final String TYPE_FOLDER = "D"; //$NON-NLS-1$


	// Application ID from the java system property, else the default
	static {
		String applID = System.getProperty("com.ibm.teamz.daemon.appl.id"); //$NON-NLS-1$

		if (applID != null) {
			APPL_ID = applID;
		} else {
			APPL_ID = "BLZAPPL"; //$NON-NLS-1$
		}

		String filePath = System.getProperty("java.util.logging.config.file"); //$NON-NLS-1$
		if (filePath != null && filePath.length() > 0) {
			// A logging configuration that cannot be read is ignored, and the daemon starts with
			// the current logging setup.
			try {
				LogManager.getLogManager().readConfiguration(new FileInputStream(filePath));
			} catch (FileNotFoundException e) {
				// ignore
			} catch (IOException e) {
				// ignore
			}
			
		}

		if(LOG.isInfoEnabled()){
			LOG.info("Daemon starting with application ID: " + APPL_ID); //$NON-NLS-1$
		}

		corruptionListener = new CorruptionListener();
		((SharingManager) FileSystemCore.getSharingManager())
				.addListener(corruptionListener);

		// The property only has to be present, whatever its value, to set the content threads to
		// 0.
		if (System.getProperty("rtcz.no.optimize") != null) { //$NON-NLS-1$
			SCMPlatform.setMaxContentThreads(0);
			if (LOG.isInfoEnabled()) {
				LOG.info("Running single-threaded."); //$NON-NLS-1$
			}
		} else {
			if (LOG.isInfoEnabled()) {
				LOG.info("Running multi-threaded."); //$NON-NLS-1$
			}
		}

		// Load optimization is on unless the property is present, whatever its value.
		ispfLoad = true;
		if (System.getProperty(NO_LOAD_OPTIMIZATION_PROPERTY) != null) {
			ispfLoad = false;
		}
	}

	@Override
	public void postChangeChangesetComment(ParmsChangeChangeset parms,
			IProgressMonitor monitor) throws TeamRepositoryException {

		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ITeamRepository repo = getSession(parms.clientKey)
				.getLoggedInRepository();
		IChangeSetHandle csHandle = (IChangeSetHandle) IChangeSet.ITEM_TYPE
				.createItemHandle(UUID.valueOf(parms.changesetID), null);
		// A null comment is sent as an empty string.
		SCMPlatform
				.getWorkspaceManager(repo)
				.setComment(csHandle,
						parms.comment == null ? "" : parms.comment, monitor); //$NON-NLS-1$

	}

	/**
	 * Anything that is not a file or a symbolic link is reported as a folder.
	 */
	private String getType(IVersionable before) {
		if (before instanceof IFileItem) {
			return TYPE_FILE;
		} else if (before instanceof ISymbolicLink) {
			return TYPE_SYMBOL_LINK;
		} else {
			return TYPE_FOLDER;
		}
	}

	@Override
	public ChangeDTO[] getChangesetDetails(ParmsChangesetDetails parms,
			IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ITeamRepository repo = getSession(parms.clientKey)
				.getLoggedInRepository();
		IVersionableManager vManager = SCMPlatform.getWorkspaceManager(repo)
				.versionableManager();
		IChangeSet cs = (IChangeSet) repo
				.itemManager()
				.fetchPartialItem(
						IChangeSet.ITEM_TYPE.createItemHandle(
								UUID.valueOf(parms.changesetID), null),
						0,
						Arrays.asList(new String[] {
								IChangeSet.CHANGES_PROPERTY,
								IChangeSet.COMPONENT_PROPERTY }), monitor);

		// conf is needed for determining paths of folders and their children
		IWorkspaceConnection conn = getWorkspaceConnection(repo,
				parms.workspaceID, monitor);
		conn.refresh(monitor);
		IConfiguration config = conn.configuration(cs.getComponent());

		// gathers up all the affected items for the change set
		List<IVersionableHandle> affectedVersionables = new ArrayList<IVersionableHandle>();
		List<IChange> changes = cs.changes();
		int numChanges = changes == null ? 0 : changes.size();
		
		// One entry per change, in the same order as the change set; a null or empty change list
		// gives an empty array.
		ChangeDTO[] result = new ChangeDTO[numChanges]; 
		
		for (int i = 0; i < numChanges; i++) {
			IChange thisChange = changes.get(i);
			int kind = thisChange.kind();
			
			result[i] = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createChangeDTO();
			result[i].setKind(kind);
			affectedVersionables.add(thisChange.item());
			ZosScmPaths lrp = ZosScmUtils.getFullPaths(repo, thisChange.item(), config, monitor);
			
			result[i].setFileItemId(thisChange.item().getItemId().getUuidValue());
			
			// Deletes carry only "before" paths and adds only "after" paths; the before or after
			// state is fetched with just the parent and name, which is all the path lookup needs.
			if (kind == 16) { // delete
				IVersionable before = (IVersionable) vManager.fetchPartialState(
						thisChange.beforeState(),
						Arrays.asList(new String[] {
								IVersionable.PARENT_PROPERTY,
								IVersionable.NAME_PROPERTY }), monitor);
				ZosScmPaths beforeLpr = ZosScmUtils.getFullPaths(repo, before, config, monitor);
				String sBefore = beforeLpr.getScmPath();
				result[i].setBeforeScmPath(sBefore);
				result[i].setBeforeZosPath(beforeLpr.getZosPath());
				result[i].setDescription(sBefore);
				result[i].setType(getType(before));
			} else if (kind == 1) { // add
				IVersionable after = (IVersionable) vManager.fetchPartialState(
						thisChange.afterState(),
						Arrays.asList(new String[] {
								IVersionable.PARENT_PROPERTY,
								IVersionable.NAME_PROPERTY }), monitor);
				ZosScmPaths afterLpr = ZosScmUtils.getFullPaths(repo, after, config, monitor);
				String afterScmPath = afterLpr.getScmPath();
				result[i].setAfterScmPath(afterScmPath);
				result[i].setAfterZosPath(afterLpr.getZosPath());
				result[i].setDescription(afterScmPath);
				result[i].setType(getType(after));
			} else {
				String afterScmPath = lrp.getScmPath();
				result[i].setAfterScmPath(afterScmPath);
				result[i].setAfterZosPath(lrp.getZosPath());
				result[i].setDescription(afterScmPath);
				// Any kind other than 16 (delete) or 1 (add) is read as bit flags: 8 means
				// reparented and 4 means renamed, so kind 12 is both, and the rename text wins
				// because it is checked first.
				boolean reparented = (kind & 8) != 0;
				boolean renamed = (kind & 4) != 0;
				IVersionable before = (IVersionable) vManager.fetchPartialState(
						thisChange.beforeState(),
						Arrays.asList(new String[] {
								IVersionable.PARENT_PROPERTY,
								IVersionable.NAME_PROPERTY }), monitor);

				result[i].setType(getType(before));
				if (reparented || renamed) {
					ZosScmPaths beforeLpr = ZosScmUtils.getFullPaths(repo, before, config, monitor);
					IVersionable after = (IVersionable) vManager
							.fetchPartialState(
									thisChange.afterState(),
									Arrays.asList(new String[] {
											IVersionable.PARENT_PROPERTY,
											IVersionable.NAME_PROPERTY }),
									monitor);
					ZosScmPaths afterLpr = ZosScmUtils.getFullPaths(repo, after, config, monitor);
					afterScmPath = afterLpr.getScmPath();
					result[i].setAfterScmPath(afterScmPath);
					result[i].setAfterZosPath(afterLpr.getZosPath());
					result[i].setType(getType(before));
					result[i].setBeforeScmPath(beforeLpr.getScmPath());
					result[i].setBeforeZosPath(beforeLpr.getZosPath());
					// determine path information
					if (afterScmPath == null) {
						List<IAncestorReport> rept = config
								.determineAncestorsInHistory(
										Collections.singletonList(before
												.getParent()), monitor);
						afterScmPath = makePath(rept.get(0).getNameItemPairs());
						result[i].setAfterScmPath(afterScmPath);
					}
					String descr;
					if (renamed) {
						descr = afterScmPath
								+ " " //$NON-NLS-1$
								+ NLS.bind(
										Messages.ZFilesystemRestClient_VERSIONABLE_RENAMED,
										before.getName());
					} else {
						descr = afterScmPath
								+ " " //$NON-NLS-1$
								+ NLS.bind(
										Messages.ZFilesystemRestClient_VERSIONABLE_MOVED,
										result[i].getBeforeScmPath());
					}
					result[i].setDescription(descr);
				}
			}

		}

		
		return result;
	}	

	@Override
	public String[] getMatchingZFolders(
			ParmsGetMatchingZFolders parms,
			IProgressMonitor monitor) throws TeamRepositoryException {
		if(LOG.isDebugEnabled()){
			LOG.debug(parms);
		}
			ISPFSession session= getSession(parms.clientKey);
			ITeamRepository repo = session.getLoggedInRepository();
			List<String> result = new ArrayList<String>();
			String shareRoot = ZFilesystemRestClient.findShareRoot(parms.dsName, session);
			// The data set name must begin with the share root; one dot after the root is dropped,
			// so root "A.B" and name "A.B.COBOL" give "COBOL". With no match on the root the
			// result is empty.
			if(shareRoot!=null && parms.dsName.startsWith(shareRoot)){
				String relativeName = parms.dsName.substring(shareRoot.length());
				if(relativeName.length()>0 && relativeName.charAt(0) == '.'){
					relativeName = relativeName.substring(1);
				} 

				IConfiguration config = getWorkspaceConnection(repo,parms.rwsUUID, monitor).configuration(
					(IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(
                   UUID.valueOf(parms.compUUID), null));

				// Folders are looked up under <projName>/zOSsrc at the component root; if that
				// path is not a folder, nothing is returned.
				IVersionableHandle zOSSrcHandle = config.resolvePath(config.rootFolderHandle(monitor),
				                                                     new String[] {parms.projName, "zOSsrc"}, //$NON-NLS-1$
				                                                     monitor);
				if(zOSSrcHandle instanceof IFolderHandle){
					Map<String, IVersionableHandle> zFoldersMap = config.childEntries((IFolderHandle)zOSSrcHandle, monitor);
					Iterator<Map.Entry<String, IVersionableHandle>> zFolderIt = zFoldersMap.entrySet().iterator();
					while (zFolderIt.hasNext()) {
						Map.Entry<String, IVersionableHandle> thisZFld = zFolderIt.next();
						// Only direct child folders that carry a non-empty data set definition
						// property are compared, and the folder name is returned when the
						// definition's data set name equals the relative name.
						if(thisZFld.getValue() instanceof IFolderHandle) {
						
							IFolder zFld = (IFolder)config.fetchCompleteItem(thisZFld.getValue(),monitor);
							Map<String,String> fldrProps = zFld.getUserProperties();
							String dsDefUUID = fldrProps==null?null:fldrProps.get("team.enterprise.resource.definition"); //$NON-NLS-1$
							if (dsDefUUID != null && dsDefUUID.length()>0) {
                			    IDataSetDefinition dsdef = DataSetDefinition.get(repo, dsDefUUID, monitor);
				
                			    if (relativeName.equals(dsdef.getDsName())) {
                    			    result.add(thisZFld.getKey());
                			    }
                			}
            			}
        		}
    		}
		}
		return result.toArray(new String[result.size()]);
	}

	private boolean isBuildableFile(IVersionable v, ITeamRepository repo) throws IllegalArgumentException, TeamRepositoryException, IOException {
		String langDefUUID = (String)v.getUserProperties().get("team.enterprise.language.definition");
		return isBuildableFileWork( langDefUUID,v.getName(),repo);
	}
	
	/**
	 * An explicit language definition wins. Without one, or with a blank one, the default
	 * definition for the file name is used, and an empty file name is never buildable. A file
	 * counts as buildable only if its definition has at least one translator.
	 */
	private boolean isBuildableFileWork(String langDefUUID,String fileName,ITeamRepository repo) throws TeamRepositoryException, IOException  {
		ILanguageDefinition ld = null;
		
		ISystemDefinitionModelClient sysDefClient = ClientFactory.getSystemDefinitionModelClient(repo);
		if (langDefUUID != null && !langDefUUID.trim().equals("")) {
			ld = (ILanguageDefinition)sysDefClient.findSystemDefinition(langDefUUID, null, ILanguageDefinition.ITEM_TYPE, new NullProgressMonitor());
		} else {
			if (!fileName.equals("")) {
				ld = sysDefClient.getDefaultLanguageDefinition(fileName, null);
			}
		}
		if (ld == null) {
			return false;
		}
		if (ld.getTranslators() != null && ld.getTranslators().size() > 0) {
			return true;
		}
		return false;

	}
	
}
