package com.ibm.teamz.daemon.client.internal;
import com.ibm.team.enterprise.common.common.ZComponentException;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ITranslator;
import com.ibm.team.enterprise.systemdefinition.common.model.ITranslatorEntry;
import com.ibm.team.enterprise.systemdefinition.common.model.IVariable;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.FileSystemStatusException;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.operations.IEncodingUploadFailure;
import com.ibm.team.filesystem.client.operations.IShareOperation;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IChangeHistory;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IVersionableManager;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IChangeHistoryEntryChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IAncestorReport;
import com.ibm.teamz.daemon.client.internal.handlers.ZShareDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.nls.Messages;
import com.ibm.teamz.daemon.client.internal.parms.ParmsBlank;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetHistory;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLogin;
import com.ibm.teamz.daemon.client.internal.parms.ParmsShareLike;
import com.ibm.teamz.daemon.common.model.workspace.HistoryDTO;
import com.ibm.teamz.daemon.common.model.workspace.LoginResponseDTO;
import com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.importz.PDSManagerException;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class ZFilesystemRestClient implements IZFilesystemRestClient {    
	 /**
     * Logging support.
     */
    private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);

	@Override
	public String[] postShareLike(ParmsShareLike parms, IProgressMonitor monitor)
			throws ZComponentException, FileAgentRepositoryException,
			TeamRepositoryException, PDSManagerException, Exception {

		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		// The model member is required; its share supplies the workspace, component and properties
		// used below.
		IShareable modelShareable = findShareable(parms.modelName, session );
		if (modelShareable == null) {
			throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);
		}
		// parms.modelName, the first argument in Parameter Details, should be
		// sufficient to find both associated workspace and component....

		String pathModel = null;
		ISharingDescriptor descriptor =
				modelShareable.getShare(monitor).getSharingDescriptor();
		String workspaceUUID =descriptor.getConnectionHandle().getItemId().getUuidValue();
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, workspaceUUID, monitor);

		// Get model attributes
		IComponentHandle componentHandle = descriptor.getComponent();
		// config is null when the connection or configuration cannot be obtained, which later
		// skips the share entirely.
		IConfiguration config;
		try {
			config = getWorkspaceConnection(repo, (IWorkspaceHandle) descriptor.getConnectionHandle(), monitor).
				configuration(descriptor.getComponent());
      } catch (TeamRepositoryException ex ) {
      	config = null;
      }

		ISystemDefinitionModelClient isdc = (ISystemDefinitionModelClient) repo
				.getClientLibrary(ISystemDefinitionModelClient.class);
		FileLineDelimiter lineDelimiter = modelShareable.getLineDelimiter(monitor);
		String contentType = modelShareable.getContentType(monitor);
		// Binary only when both the content type is application/unknown and the model has no line
		// delimiter.
		Boolean binary = contentType.equalsIgnoreCase("application/unknown")
				&& lineDelimiter.equals(FileLineDelimiter.LINE_DELIMITER_NONE);
		Map<String, String> modelProperties = modelShareable.getMetadataProperties(monitor).getCurrentProperties();
		for (String key : modelProperties.keySet()) {
			if ((key.equals("team.enterprise.language.definition"))
					|| (key.equals("team.enterprise.build.changes.ignoreForDependencyBuild"))
					|| (key.equals("team.enterprise.build.alwaysload"))
					|| (key.startsWith("team.enterprise.build.var."))
					|| (key.equals("mvsCodePage"))) {
				// An absent or empty mvsCodePage is skipped.
				if ((key.equals("mvsCodePage")) && ((modelProperties.get("mvsCodePage") == null) || (modelProperties.get("mvsCodePage").length() <= 0))) {
					continue;
				}
				if ((key.equals("team.enterprise.language.definition")) && (repo != null)) {
					String uuidValue = modelProperties.get("team.enterprise.language.definition");					
					ILanguageDefinition langDef = (ILanguageDefinition) isdc.findSystemDefinition(uuidValue, null,
							ILanguageDefinition.ITEM_TYPE, monitor);
					List<ITranslatorEntry> translators = langDef.getTranslators();

					for (ITranslatorEntry entry : translators) {
						if (entry.getKind() == "com.ibm.team.enterprise.systemdefinition.entry.translator") {
							ITranslator translator = (ITranslator) isdc.findSystemDefinition(entry.getValue(), null,
									ITranslator.ITEM_TYPE, new NullProgressMonitor());
							if (translator != null) {
								List<IVariable> translatorVars = translator.getVariables();
								for (IVariable v : translatorVars) {
									if (!isReservedVariable(v)) {
										Properties props = new java.util.Properties();
										String defaultName = new StringBuilder("team.enterprise.default.var.")
												.append(v.getName()).toString();
										props.put(defaultName, v.getValue());
									}
								}
							}
						}
					}
				}
			}
		}

		String extension = null;
		IChangeSetHandle csHandle = null;
		// A supplied change set ID is reused; otherwise a new change set is created at 172 with an
		// empty comment when none is given.
		if (parms.changesetID != null && parms.changesetID.length() > 0) {
			csHandle = (IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null);
		}

		switchAuth(session.getMVSID(), parms.passTicket);
		List<String> csUUIDs;
		try {
			if (csHandle == null) {
				csHandle = wsConn.createChangeSet(componentHandle, (parms.comment == null ? "" : parms.comment), true,
						monitor);
			}
			if (parms.workItem != null && parms.workItem.length() >0){
				doWIAssociation( repo,  parms.workItem,  csHandle,  wsConn,  monitor);
			}
			IShareOperation shareOp = IOperationFactory.instance.getShareOperation(ZShareDilemmaHandler.getInstance());
			List<ISandbox> sandboxesToRemove = new ArrayList<ISandbox>();
			String model = modelShareable.getFullPath().toOSString();
			// Without dsName the data set is the model path up to "(", so that path must contain
			// one.
			String dsName = (parms.dsName == null ? model.substring(0, model.indexOf("(")) : parms.dsName);
			String sandboxRoot = findShareRoot(dsName, session);
			if (config != null) {
				IVersionableManager vManager = SCMPlatform.getWorkspaceManager(repo).versionableManager();
				IVersionable versionable;
				try {
					versionable = vManager.fetchCompleteState(modelShareable.getVersionable(monitor), monitor);
				} catch (TeamRepositoryException ex) {
					versionable = null;
				}
				List<IAncestorReport> rept;
				if (versionable == null) {
					rept = null;
				} else {
					try {
						rept = config.determineAncestorsInHistory(Collections.singletonList(versionable), monitor);
					} catch (TeamRepositoryException ex) {
						rept = null;
					}
				}
				if (rept != null) {
					// Only one versionable was asked about, so the first report belongs to the
					// model.
					pathModel = makePath(rept.get(0).getNameItemPairs());
				}
			}
			// pathModel is null when config, the versionable or the ancestor report could not be
			// obtained. In that case nothing is shared, and only the change set from above is
			// returned.
			if (pathModel != null) {
				int lastDelimiter = pathModel.lastIndexOf('/');
				int lastIndexOfPeriod = pathModel.lastIndexOf('.');
				// The extension is taken only from the last path segment. A period in a folder
				// name or at index 0 yields none.
				if ((lastIndexOfPeriod > 0) && (lastIndexOfPeriod > lastDelimiter)) {
					extension = pathModel.substring(lastIndexOfPeriod + 1);
				}
				// For "/proj/zOSsrc/COBOL/PGM.cbl": the extension is "cbl" and subModel is
				// "proj/zOSsrc/COBOL". firstDelimiter is 5, so projectName is "proj" (indices 1 to
				// 5 of pathModel, offset by the leading slash), and folderName is "COBOL".
				String subModel = pathModel.substring(1, lastDelimiter);
				int firstDelimiter = subModel.indexOf('/') + 1;
				lastDelimiter = subModel.lastIndexOf('/');
				String projectName = pathModel.substring(1, firstDelimiter);
				String folderName = subModel.substring(lastDelimiter + 1);
				int numMembers = parms.memberNames == null ? 0 : parms.memberNames.length;
				List<IRelativeLocation> locations = new ArrayList<IRelativeLocation>();
				// modelName must contain "(". For example, "USER.PROJ.COBOL(MEM)" gives
				// "USER.PROJ.COBOL". With share root "USER.PROJ", relativePath becomes ".COBOL"
				// and then "COBOL" once the leading period is stripped.
				String modelDsName = parms.modelName.substring(0, parms.modelName.indexOf("("));
				String relativePath = sandboxRoot == null ? "" : modelDsName.substring(sandboxRoot.length());
				if (relativePath.length() > 0 && relativePath.charAt(0) == '.') {
					relativePath = relativePath.substring(1);
				}
				List<String> remoteNames = null;
				// Each member is located under relativePath inside the sandbox, or directly at the
				// sandbox root when relativePath is empty.
				for (int j = 0; j < numMembers; j++) {
					if (relativePath.length() > 0) {
						locations.add(new RelativeLocation(new String[]{relativePath, parms.memberNames[j]}));
					} else {
						locations.add(new RelativeLocation(new String[]{parms.memberNames[j]}));
					}
				}
				// Remote names carry the model's extension, so "MEM1" is stored as "MEM1.cbl".
				// Without an extension remoteNames stays null.
				if (extension != null) {
					extension = new StringBuilder(".").append(extension).toString();
					remoteNames = new ArrayList<String>();
					for (int j = 0; j < numMembers; j++) {
						remoteNames.add(new StringBuilder(String.valueOf(parms.memberNames[j])).append(extension).toString());
					}
				}
				IFolderHandle ifh = null;
				// Members go into the same <project>/zOSsrc/<folder> as the model in the
				// component's configuration.
				ifh = (IFolderHandle) config.resolvePath(config.rootFolderHandle(monitor),
						new String[] { projectName, "zOSsrc", folderName }, monitor);
				// Sandbox at the share root, else at the data set itself
				ISandbox sandbox = null;
				if (sandboxRoot != null) {
					sandbox = getSandbox(sandboxRoot);
				}else{
					sandbox = getSandbox( dsName );
				}
				
				shareOp.share(wsConn, csHandle, componentHandle, ifh, new String[0], sandbox, locations, remoteNames,
						false, null, monitor);

				// Every new member copies the model's metadata properties. It is typed binary (no
				// delimiter, application/unknown) only when the model was; otherwise it is
				// text/plain with the platform delimiter.
				for (IRelativeLocation relLoc : locations) {
					shareOp.assignProperties(sandbox.getRoot().append(relLoc), modelProperties, monitor);
					shareOp.assignFileProperties(sandbox.getRoot().append(relLoc),
							(binary) ? FileLineDelimiter.LINE_DELIMITER_NONE
									: FileLineDelimiter.LINE_DELIMITER_PLATFORM,
							(binary) ? "application/unknown" : "text/plain", monitor);
				}

				// runOp failures are rethrown only when they are status exceptions and the handler
				// holds an empty, non-null failure list. Any other failure is dropped here, and
				// recorded encoding failures are reported after auth is restored.
				try {
					runOp(shareOp, monitor);
				} catch (Exception e) {
					// Only a status failure without recorded encoding failures is passed on
					if (e instanceof FileSystemStatusException
							&& ZShareDilemmaHandler.getInstance().getFailedEncoded() != null
							&& ZShareDilemmaHandler.getInstance().getFailedEncoded().size() <= 0) {
						throw e;
					}
				}

			}

			for (ISandbox sandbox : sandboxesToRemove) {
				FileSystemCore.getSharingManager().deregister(sandbox, monitor);
			}
			
			csUUIDs = new ArrayList<String>();
			Collection<IChangeSetHandle>commitedChangeSets =  shareOp.getCommittedChangeSets();

			// With no committed change sets the single target change set is returned. A null
			// collection yields an empty array.
			if (commitedChangeSets != null) {
				if (commitedChangeSets.size() == 0 ){
					csUUIDs.add(csHandle.getItemId().getUuidValue());
				}else{
					Iterator<IChangeSetHandle> csIt = commitedChangeSets.iterator();
					while (csIt.hasNext()) {
						csUUIDs.add(csIt.next().getItemId().getUuidValue());
					}
				}
			}
		} catch (Exception e) {
			// Every path after switchAuth must reach unSwitchAuth, so failures restore auth before
			// rethrowing.
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
			
		unSwitchAuth(session.getMVSID(), parms.passTicket);
			
		// Encoding failures accumulate in the shared ZShareDilemmaHandler instance. The list is
		// cleared before throwing so the next call starts empty.
		if ((ZShareDilemmaHandler.getInstance().getFailedEncoded() != null)
				&& ZShareDilemmaHandler.getInstance().getFailedEncoded().size() > 0) {
			StringBuilder error = new StringBuilder();
			Iterator<IEncodingUploadFailure> iterator = ZShareDilemmaHandler.getInstance().getFailedEncoded()
					.iterator();
			while (iterator.hasNext()) {
				IEncodingUploadFailure failure = iterator.next();
				error.append(failure.getStatus().getMessage());
				error.append("\n"); //$NON-NLS-1$
			}
			ZShareDilemmaHandler.getInstance().getFailedEncoded().clear();
			throw new Exception(error.toString());
		}

		return csUUIDs.toArray(new String[csUUIDs.size()]);

	}

	
	/**
	 * Writes a minimal UTF-8 .project file at <name>/<projectName>/.project. The directory must
	 * already exist; an I/O failure leaves no file and is not reported.
	 */
	private void createEclipseProject(String name, String projectName) {
		String contents = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
				"<projectDescription>\n" +
				"\t<name>")
							.append(projectName)
							.append("</name>\n")
							.append("\t<comment></comment>\n" +
				"\t<projects>\n" +
				"\t</projects>\n" +
				"\t<buildSpec>\n" +
				"\t</buildSpec>\n" +
				"\t<natures>\n" +
				"\t</natures>\n" +
				"</projectDescription>\n" +
				"").toString();
		
		
		try {
			BufferedWriter out = new BufferedWriter(
					new OutputStreamWriter(
							new FileOutputStream(new StringBuilder(String.valueOf(name)).append("/").append(projectName).append("/.project").toString()), "UTF8"));
			out.write(contents);
			out.close();
		} catch (IOException e) {
		}

	}
	
	@Override
	public void postLogout(ParmsBlank parms, IProgressMonitor monitor) throws  FileSystemException, Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		// A client key that is no longer logged in is tolerated. The logout at 359 still runs
		// either way.
		try {
			ISPFSession session = ZFilesystemRestClient.getSession(parms.clientKey);
			switchAuth(session.getMVSID(), parms.passTicket);
			ISPFSession.logout(parms.clientKey, monitor);
			unSwitchAuth(session.getMVSID(), parms.passTicket);
		} catch (com.ibm.team.repository.common.NotLoggedInException e) {
			// ignore on purpose
		}
		
		ISPFSession.logout(parms.clientKey, monitor);
	}

	@Override
	public LoginResponseDTO postLogin(ParmsLogin parms, IProgressMonitor monitor)
			throws TeamRepositoryException, Exception  {
			if (LOG.isDebugEnabled()) {
			LOG.debug("repositoryUrl="+parms.repositoryUrl+",userId="+parms.userId);			
			}
		
		// Log out first to clear any cached session for this client key
		ISPFSession.logout(parms.clientKey, monitor);
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		// An explicit timezone takes priority over one derived from currentDate. With neither, the
		// format keeps the server's default zone.
		if (parms.timezone != null && parms.timezone.length() > 0) {
			dateFormat.setTimeZone(TimeZone.getTimeZone(parms.timezone));
		} else if (parms.currentDate != null) {
			// if we have current date but not a timezone parameter then
			// derive a timezone from the client's current date
			try {
				Date clientDate = new SimpleDateFormat("yyyyMMddHH:mm:ss")
						.parse(parms.currentDate);
				TimeZone defaultTimeZone = TimeZone.getDefault();
				Date now = Calendar.getInstance(defaultTimeZone).getTime();
				// Positive when the server clock is ahead of the client's. The client date is
				// parsed in the server's default zone, so this difference stands for the zone gap
				// plus any clock drift.
				long offset = now.getTime() - clientDate.getTime();
				// round to nearest 15 minutes
				offset = Math.round(offset / (1000.0 * 60.0 * 15.0))
						* (1000 * 60 * 15);

				// The client zone is the server's current UTC offset minus the rounded gap. For
				// example, a server on UTC reading 13:07 and a client sending 10:00 gives 3h07m.
				// That rounds to 3h (12.47 quarter hours rounds to 12), so the zone is UTC-3h, or
				// -10,800,000 ms.
				dateFormat
						.setTimeZone(new SimpleTimeZone(defaultTimeZone.getOffset(now.getTime())-(int)offset,""));
			} catch (ParseException e) {
				// client gave wrong format, ignore timezone
			}
		}

		ISPFSession session = new ISPFSession(parms.userId, parms.password,parms.repositoryUrl, parms.mvsId, dateFormat, monitor);
		if (parms.propertiesFile != null && parms.propertiesFile.length() > 0) {
			session.setPropertiesFile(parms.propertiesFile);
		}
		
		switchAuth(session.getMVSID(), parms.passTicket);

		LoginResponseDTO response;
		try {

			// Register sandboxes
			Set<ISandbox> sandboxesToRegister = new HashSet<ISandbox>();
			// The set collapses duplicate sandboxes across the MVS and HFS lists. Only the first
			// registration of each is logged.
			int numMVSSandboxes = (parms.mvsSandboxes == null) ? 0
					: parms.mvsSandboxes.length;
			
			
			// A TeamRepositoryException stops collecting, but the sandboxes gathered so far are
			// still registered.
			try
			{
				for (int i = 0; i < numMVSSandboxes; i++) {
					if (sandboxesToRegister.add(getSandbox(parms.mvsSandboxes[i]))) {
						if (LOG.isInfoEnabled()) {
							LOG.info("User "+ parms.userId  + " registered "+ parms.mvsSandboxes[i]);
						}
					}
				}
	
				int numHFSSandboxes = (parms.hfsSandboxes == null) ? 0
						: parms.hfsSandboxes.length;
				for (int i = 0; i < numHFSSandboxes; i++) {
					if (sandboxesToRegister.add(getSandbox(parms.hfsSandboxes[i]))) {
						if (LOG.isInfoEnabled()) {
							LOG.info("User "+ parms.userId  + " registered "+ parms.hfsSandboxes[i]);
						}						
					}
				}
			} catch ( TeamRepositoryException ex) {
				//no sandboxes
			}
			
			try{
				session.registerSandboxes(sandboxesToRegister, monitor);
			}catch (FileSystemStatusException ex){
				// The status is dumped for diagnosis before the failure is passed on.
				dumpStatus( ex.getStatus());
				throw ex;
			}
	
			response = ZFilesystemRestClientDTOcoreFactory.eINSTANCE
					.createLoginResponseDTO();
			response.setClientKey(session.getKey());
			response.setRepoVersion(((TeamRepository) session
					.getLoggedInRepository()).getRepositoryVersion());
			response.setRepoUid(session.getLoggedInRepository().getId()	.getUuidValue());

		} catch (Exception e) {
			// Auth is restored on both the failure and success paths.
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}

		unSwitchAuth(session.getMVSID(), parms.passTicket);
		return response;
	}

	/**
	 * This service will return true or false to indicate if the user in ParmsBlank parms
	 * is an administrator or not in the associated repository.
	 * 
	 * @param parms
	 * @param monitor
	 * @return
	 * @throws NotLoggedInException
	 */
    @Override
    public String getIsJazzAdmin(ParmsBlank parms, IProgressMonitor monitor) throws com.ibm.team.repository.common.NotLoggedInException    {
        
        ISPFSession session = ZFilesystemRestClient.getSession(parms.clientKey);
        // Returned as the text "true" or "false".
        Boolean isJazzAdmin = isUserJazzAdmin(session.getLoggedInRepository(), monitor);
        return isJazzAdmin.toString();
    }

	@Override
	public HistoryDTO getHistory(ParmsGetHistory parms, IProgressMonitor monitor)
			throws  TeamRepositoryException {

		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		
		ISPFSession session = ZFilesystemRestClient.getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		
		 HistoryDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE
				 .createHistoryDTO();

		IShareable shareable = findShareable(parms.fullMemberName, session);
		ISharingDescriptor descriptor = shareable.getShare(monitor)
				.getSharingDescriptor();
		// Only the workspace name is fetched, which is all the DTO needs.
		IWorkspace workspace = (IWorkspace) repo.itemManager()
				.fetchPartialItem(descriptor.getConnectionHandle(), 0,
						Collections.singletonList(IWorkspace.NAME_PROPERTY),
						monitor);
		NamedItemDTO wsDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE
				.createNamedItemDTO();
		wsDTO.setItemId(workspace.getItemId().getUuidValue());
		wsDTO.setName(workspace.getName());
		result.setWorkspace(wsDTO);
		IWorkspaceConnection wsConn = SCMPlatform.getWorkspaceManager(repo)
				.getWorkspaceConnection(workspace, monitor);
		IChangeHistory changeHistory = wsConn.changeHistory(descriptor
				.getComponent());
		IVersionableHandle versionable = shareable.getVersionable(monitor);
		// Integer.MAX_VALUE means no limit on the number of history entries.
		List<IChangeHistoryEntryChange> historyChanges = changeHistory
				.getHistoryFor(versionable, Integer.MAX_VALUE, null);
		// One change set handle per history entry, in the order returned.
		List<IChangeSetHandle> handles = new ArrayList<IChangeSetHandle>(
				historyChanges.size());
		for (IChangeHistoryEntryChange historyChange : historyChanges) {
			handles.add(historyChange.changeSet());
		}
		result.getChangesets().addAll(
				convertChangeSets(session, handles, null, false,
						versionable, monitor));
		return result;
	}

	
}
