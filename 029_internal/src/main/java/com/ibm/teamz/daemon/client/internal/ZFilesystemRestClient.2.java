package com.ibm.teamz.daemon.client.internal;
import com.ibm.team.enterprise.systemdefinition.client.ClientFactory;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ModelFactory;
import com.ibm.team.enterprise.systemdefinition.common.validation.SystemDefinitionValidationException;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IVersionableIdentifier;
import com.ibm.teamz.daemon.client.internal.nls.Messages;
import com.ibm.teamz.daemon.client.internal.parms.ParmsBlank;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetFlows;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetZArtefacts;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetZComponentProject;
import com.ibm.teamz.daemon.client.internal.util.Flow;
import com.ibm.teamz.daemon.common.model.workspace.ChangesetDTO;
import com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO;
import com.ibm.teamz.daemon.common.model.workspace.SubsetContentDTO;
import com.ibm.teamz.daemon.common.model.workspace.WorkspaceDetailsDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import com.ibm.teamz.fileagent.PDSUtility;
import com.ibm.teamz.fileagent.importz.PDSInfo;
import com.ibm.teamz.fileagent.importz.PDSManagerException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Serves file, project and flow queries against the repository that the session for the client key
 * is logged in to.
 */
public class ZFilesystemRestClient implements IZFilesystemRestClient {

	private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);

	/**
	 * Collects DTOs for the buildable files below parent whose folder names match the split
	 * pattern. Each result carries its path prefixed by the top-level project name, together with
	 * the component id.
	 */
	private List<SubsetContentDTO> getAllFilesFromBuild(ISPFSession session,
			ITeamRepository repo, String compUUID, IConfiguration configuration,
			IFolderHandle parent, String prefix, String[] folders, int indent,
			IProgressMonitor monitor) throws TeamRepositoryException,
			IllegalArgumentException,IOException {
		List<SubsetContentDTO> listResult = new ArrayList<>();
		Map<String, IVersionableHandle> children;
		if (parent == null)
			children = configuration.childEntriesForRoot(null);
		else
			children = configuration.childEntries(parent, null);

		if (children!=null) {
			Iterator i = children.keySet().iterator();
			while (i.hasNext()) {
				String name = (String) i.next();
				// Indent is the index into folders for the names at this level. A negative indent
				// lets every name through. An indent past the last segment also lets every name
				// through, so folders below the final pattern level are searched without
				// filtering.
				if (indent<0 || indent>=folders.length || name.matches(folders[indent])) {	
					IVersionableHandle item = children.get(name);
					if (item instanceof IFolderHandle) {
						if (indent < 0)
							listResult.addAll(getAllFilesFromBuild(session, repo, compUUID, configuration,
									(IFolderHandle) item, prefix + "/" + name, folders, -1, monitor));
						else
							listResult.addAll(getAllFilesFromBuild(session, repo, compUUID, configuration,
									(IFolderHandle) item, prefix + "/" + name, folders, indent+1, monitor));
					} else {
						// Files are collected only at the last pattern segment or deeper. With
						// folders ["^SRC", ".*.cbl$"], "SRC/A.cbl" is taken at indent 1, but a
						// file directly under "SRC" that fails ".*.cbl$" is never reached here.
						if (indent >= folders.length -1){
							// Each candidate file costs a full item fetch, and only items that
							// isBuildableFile accepts are returned.
							IVersionable thisVer = configuration.fetchCompleteItem(item, null);
							if (isBuildableFile(thisVer, repo)) {
								SubsetContentDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createSubsetContentDTO();
								result.setItemId(thisVer.getItemId().getUuidValue());
								String fullPath = prefix + "/" + name;
								result.setPath(fullPath);
								result.setCompId(compUUID);
								listResult.add(result);
							}
						}
					} 
				} // end indent
			}
		return listResult;
		}
		return listResult;
	}	

	//	Collects the paths of the files below parent; a negative indent matches every folder level
	private List<String> getAllFiles(ITeamRepository repo, IConfiguration configuration,
			IFolderHandle parent, String prefix, String[] folders, int indent)
					throws TeamRepositoryException, IllegalArgumentException,IOException {
		List<String> listResult = new ArrayList<>();
		Map<String, IVersionableHandle> children;
		if (parent == null)
			children = configuration.childEntriesForRoot(null);
		else
			children = configuration.childEntries(parent, null);	

		if (children!=null) {
			Iterator i = children.keySet().iterator();
			while (i.hasNext()) {
				String name = (String) i.next();
				if (indent<0 || indent>=folders.length || name.matches(folders[indent])) {				
					IVersionableHandle item = children.get(name);
					if (item instanceof IFolderHandle) {
						if (indent < 0)
							listResult.addAll(getAllFiles(repo, configuration,
									(IFolderHandle) item, prefix + "/" + name, folders, -1));
						else
							listResult.addAll(getAllFiles(repo, configuration,
									(IFolderHandle) item, prefix + "/" + name, folders, indent+1));
					} else {
						// Same depth rule as in getAllFilesFromBuild: only files at or below the
						// last pattern segment are listed.
						if (indent >= folders.length -1){
							String fullPath = prefix + "/" + name;
							listResult.add(fullPath);
						}
					} 
				} // end indent
			}
		return listResult;
		}
		return listResult;
	}

	private String ispf2Regexp(String input) {
		String result = "^";
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			switch (c) {
			case '*':
				result += ('.' + "*");
				break;
			case '%':
				result += ('.');
				break;
			default:
				result += (c);
			}
		}
		result += ('$');
		return result;
	}

	@Override
	public SubsetContentDTO[] getZArtefactsFromBuild(ParmsGetZArtefacts parms,
	        IProgressMonitor monitor) throws IOException, FileSystemException,
	        TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		String globpath = parms.pattern;
		String path = ispf2Regexp(globpath);
		String folders[] = path.split("/");
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		List<SubsetContentDTO> result = new ArrayList<>();
		// Unlike getZArtefacts, the workspace id is resolved through getWorkspaceIdFromBuild
		// rather than taken from parms.rwsUUID as it stands.
		String rwsUUID = getWorkspaceIdFromBuild(repo, parms.rwsUUID, monitor);
		IWorkspaceHandle wsHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(rwsUUID), null);
		IComponentHandle compHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.compUUID), null);
		IWorkspaceConnection wsConnection = getWorkspaceConnection(repo, wsHandle, monitor);
		IConfiguration config = wsConnection.configuration(compHandle);	
		Map<String, IVersionableHandle> rootKidsMap = config.childEntries(config.rootFolderHandle(monitor), monitor);
		Iterator<Map.Entry<String, IVersionableHandle>> kidsIterator = rootKidsMap.entrySet().iterator();
		// Root entries are matched against folders[0], and their children start at indent 1, so
		// the first pattern segment always names a top-level project folder.
		while (kidsIterator.hasNext()) {
			Map.Entry<String, IVersionableHandle> thisKid = kidsIterator.next();
			IVersionableHandle childVerHandle = thisKid.getValue();
			if (path==null || path.length()==0 || folders.length==0)
				result.addAll(getAllFilesFromBuild(session, repo, parms.compUUID, 
								config, (IFolderHandle) childVerHandle, 
								thisKid.getKey(), folders, -1, monitor));
			else if (thisKid.getKey().matches(folders[0]))
				result.addAll(getAllFilesFromBuild(session, repo, parms.compUUID, 
							config, (IFolderHandle) childVerHandle, 
							thisKid.getKey(), folders, 1, monitor));
		} 
		return result.toArray(new SubsetContentDTO[result.size()]);
	}

	@Override
	public String[] getZArtefacts(ParmsGetZArtefacts parms, IProgressMonitor monitor) 
	 		throws IOException, FileSystemException, TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		String globpath = parms.pattern;
		String path = ispf2Regexp(globpath);
		String folders[] = path.split("/");
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		List<String> result = new ArrayList<>();
		String rwsUUID = parms.rwsUUID;
		IWorkspaceHandle wsHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(rwsUUID), null);
		IComponentHandle compHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.compUUID), null);
		IWorkspaceConnection wsConnection = getWorkspaceConnection(repo, wsHandle, monitor);
		IConfiguration config = wsConnection.configuration(compHandle);	
		Map<String, IVersionableHandle> rootKidsMap = config.childEntries(config.rootFolderHandle(monitor), monitor);
		Iterator<Map.Entry<String, IVersionableHandle>> kidsIterator = rootKidsMap.entrySet().iterator();
		while (kidsIterator.hasNext()) {
			Map.Entry<String, IVersionableHandle> thisKid = kidsIterator.next();
			IVersionableHandle childVerHandle = thisKid.getValue();
			if (path==null || path.length()==0 || folders.length==0)
				result.addAll(getAllFiles(repo, config, (IFolderHandle) childVerHandle, 
								thisKid.getKey(), folders, -1));
			else if (thisKid.getKey().matches(folders[0]))
				result.addAll(getAllFiles(repo, config, (IFolderHandle) childVerHandle, 
							thisKid.getKey(), folders, 1));
		} 
		return result.toArray(new String[result.size()]);
	}
	
	@Override
	public String[] getZComponentProjects(ParmsGetZComponentProject parms, IProgressMonitor monitor) 
		 		throws IOException, FileSystemException, TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		List<String> result = new ArrayList<>();
		IWorkspaceHandle wsHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.rwsUUID), null);
		IComponentHandle compHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.compUUID), null);
		IWorkspaceConnection wsConnection = getWorkspaceConnection(repo, wsHandle, monitor);
		IConfiguration config = wsConnection.configuration(compHandle);	
		Map<String, IVersionableHandle> rootKidsMap = config.childEntries(config.rootFolderHandle(monitor), monitor);
		Iterator<Map.Entry<String, IVersionableHandle>> kidsIterator = rootKidsMap.entrySet().iterator();
		while (kidsIterator.hasNext()) {
			Map.Entry<String, IVersionableHandle> thisKid = kidsIterator.next();
			// Every top-level entry name of the component is returned, without checking whether it
			// is a folder.
			result.add(thisKid.getKey());
		} 
		return result.toArray(new String[result.size()]);
	}

	@Override
	public NamedItemDTO[] getProjectAreas(ParmsBlank parms, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
        IProcessItemService processItemService = (IProcessItemService) repo
                .getClientLibrary(IProcessItemService.class);
        List<?> projectAreas = processItemService.findAllProjectAreas(
                new ArrayList<String>(), monitor);
        // Only the name and archived flag are fetched, which is all the DTOs below need.
        projectAreas = repo.itemManager().fetchPartialItems(projectAreas, 1,
				Arrays.asList(new String[] {"name", "archived"}), monitor);
        // A null fetch result is counted as zero project areas.
        int numPAs = (projectAreas == null ? 0 : projectAreas.size());
        List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		for (int i = 0; i < numPAs; i++) {
			IProjectArea thisPA = (IProjectArea) projectAreas.get(i);
			// Archived project areas are left out of the result.
			if (!thisPA.isArchived()) {
				NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
				thisDTO.setItemId(thisPA.getItemId().getUuidValue());
				thisDTO.setName(thisPA.getName());
				result.add(thisDTO);
			}
		}	
        return result.toArray(new NamedItemDTO[result.size()]);	
	}
	
	/**
	 * Creates a data set definition from the characteristics of the given
	 * data set and saves it to the repository for the given projectArea.
	 * 
	 * @param repo             The repository for saving the IDatasetDefinition
	 * @param fullDSName       full name of the data set whose characteristics are used
	 * @param relativeName     name of the IDatasetDefinition 
	 * @param projectArea      required attribute of IDatasetDefinition 
	 * @param monitor          an IProgressMonitor
	 * @return the saved IDataSetDefinition 
	 * @throws TeamRepositoryException
	 * @throws PDSManagerException 
	 */
	private IDataSetDefinition createDataSetDefinition (
			ITeamRepository repo, String fullDSName,String relativeName, IProjectAreaHandle projectArea, IProgressMonitor monitor) 
			throws TeamRepositoryException, PDSManagerException
	{
		// Reads the characteristics of the existing data set named fullDSName, then builds and
		// saves the definition from them.
		PDSInfo pdsInfo = PDSUtility.getPDSCharacteristics(fullDSName);
		return doCreateDSDef(repo, relativeName, projectArea, pdsInfo);
	}

	/*
	 * Creates and saves a data set definition described by pdsInfo.
	 */
	protected static IDataSetDefinition doCreateDSDef (
			ITeamRepository repo, String relativeName, IProjectAreaHandle projectArea, PDSInfo pdsInfo) 
			throws TeamRepositoryException { 
		ISystemDefinitionModelClient client = ClientFactory.getSystemDefinitionModelClient(repo);
		IDataSetDefinition dsdef = ModelFactory.eINSTANCE.createDataSetDefinition();
		dsdef.setUsageType(0);
		dsdef.setProjectArea(projectArea);
		dsdef.setDsName(relativeName);
		dsdef.setRecordLength(Integer.toString(pdsInfo.getLrecl()));
		dsdef.setBlockSize(Integer.toString(pdsInfo.getBlksize()));
		dsdef.setRecordFormat(pdsInfo.getRecfm());
		dsdef.setPrimaryQuantity(Integer.toString(pdsInfo.getPrimary()));
		dsdef.setSecondaryQuantity(Integer.toString(pdsInfo.getSecondary()));
		dsdef.setSpaceUnits(pdsInfo.getSpaceUnit());
		// Directory blocks are always set to "0", whatever the source data set reports.
		dsdef.setDirectoryBlocks("0"); //$NON-NLS-1$
		dsdef.setStorageClass(pdsInfo.getStorageClass());
		dsdef.setDsType(0);
		// The description records the source data set as HLQ.DSName, taken from pdsInfo.
		dsdef.setDescription(NLS.bind(Messages.ZFilesystemRestClient_DATASET_DEFINITION_DESCRIPTION, 
				new StringBuilder(String.valueOf(pdsInfo.getHLQ())).append('.').append(pdsInfo.getDSName()).toString()));
		dsdef.setPrefixDSN(true);
		
		String name = relativeName;
		// There might be a name clash with another Data Set Definition  
		// Try alternate names: our name (2), (3), ... up to (9998)
		int suffix  = 2;
		IDataSetDefinition savedDSDef = null;
		// The first attempt uses relativeName. Each validation failure retries with "name(2)",
		// "name(3)" and so on. After "name(9998)" fails, suffix is 9999 and the exception is
		// rethrown, so at most 9998 saves are tried. Any validation failure triggers a retry, not
		// only a name clash. Other repository exceptions propagate on the first attempt.
		while (savedDSDef == null)
		{
			try
			{
				dsdef.setName(name);
				// VALIDATION and SAVE here:
				client.saveSystemDefinition(dsdef, null);
				savedDSDef = dsdef;
			}
			catch (SystemDefinitionValidationException ex)
			{
				if (suffix < 9999)
				{ 
					name = new StringBuilder(String.valueOf(relativeName)).append("(").append(suffix).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$
					suffix++;
				}
				else
				{ // we give up
					throw ex;
				}
			}
		}
		return (IDataSetDefinition) dsdef.getAdapter(IDataSetDefinition.class);			
	}	
	
	private static List<ChangesetDTO> convertChangeSets(
			ISPFSession session, List<IChangeSetHandle> csHandles, Set<String> potentialConflictUUIDs,
			boolean reverseOrder, IVersionableHandle versionable, IProgressMonitor monitor) throws TeamRepositoryException
	{
		ITeamRepository repo = session.getLoggedInRepository();
		// first fetch the change set properties needed for the DTOs
		List<IChangeSet> changesets = repo.itemManager().fetchPartialItems(csHandles, 
				0, 
				Arrays.asList(new String[]{IChangeSet.CONTEXT_ID_PROPERTY, IChangeSet.COMPONENT_PROPERTY, 
						IChangeSet.COMMENT_PROPERTY, IChangeSet.AUTHOR_PROPERTY, IChangeSet.LAST_CHANGED_DATE_PROPERTY,
						IChangeSet.CHANGES_PROPERTY, IChangeSet.ACTIVE_PROPERTY}), monitor);
		// A null result from the partial fetch is treated as no change sets, so an empty list is
		// returned.
		int numChangesets = (changesets == null ? 0 : changesets.size());
        List<ChangesetDTO> result = new ArrayList<>();
        Map<UUID, Summary> summaries = getSummaries(repo, changesets, monitor);
        
        for (int i = 0; i < numChangesets; i++) {
			ChangesetDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createChangesetDTO();
			// With reverseOrder the list is read back to front: for 3 change sets, i = 0 reads
			// index 2.
			int index = reverseOrder ? (numChangesets - 1 - i) : i;
			IChangeSet thisCS = changesets.get(index);
			thisDTO.setItemId(thisCS.getItemId().getUuidValue());
			// Author and component names take one extra partial fetch each per change set, so cost
			// grows with the number of change sets.
			thisDTO.setAuthor(((IContributor) repo.itemManager().fetchPartialItem(thisCS.getAuthor(), 0, 
					Collections.singletonList(IContributor.NAME_PROPERTY), monitor)).
							getName());
			thisDTO.setCreationDate(session.getDateFormat().format(thisCS.getLastChangeDate()));
			thisDTO.setICreationDate(thisCS.getLastChangeDate().getTime());
			thisDTO.setHasConflicts(hasConflicts(thisCS, potentialConflictUUIDs));
			IComponent curComponent = (IComponent) repo.itemManager().fetchPartialItem(thisCS.getComponent(), 
				0, Collections.singletonList(IComponent.NAME_PROPERTY), monitor);
			thisDTO.setComponentName(curComponent.getName());
			thisDTO.setComponentId(curComponent.getItemId().getUuidValue());
			Summary s = summaries.get(thisCS.getItemId());
			thisDTO.setIsActive(thisCS.isActive());
			// Without a summary entry for this change set, summary and comment stay unset on the
			// DTO.
			if (s != null) {
				thisDTO.setSummary(s.summary);
				thisDTO.setComment(s.comment);
			}
			// The version id comes from the after state of the first change that touches the given
			// versionable. If there is no such change, or no identifier is returned, the version
			// id stays unset.
			if (versionable != null) {
				List<IChange> changes = thisCS.changes();
				for (IChange change:changes) {
					if (change.item().getItemId().equals(versionable.getItemId())) {
						IWorkspaceManager wm = SCMPlatform.getWorkspaceManager(repo);
						IVersionableIdentifier versionableIdentifier =wm.getVersionableIdentifiers(new IVersionableHandle[] {change.afterState()}, null)[0];
						if(versionableIdentifier!=null){
							thisDTO.setVersionId(versionableIdentifier.getShortVersionId());
						}
						break;
					}
				}

			}		
			result.add(thisDTO);
         }
		return result;
	}
	
	@Override
	public WorkspaceDetailsDTO[] getFlows(ParmsGetFlows parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
        List<IWorkspace> streams = new ArrayList<>();
        List<WorkspaceDetailsDTO> result = new ArrayList<>();
        // "BOTH" collects streams first and then appends workspaces. For "WORKSPACE" alone the
        // initial empty list receives the workspaces. Any other type value yields an empty array.
        if (parms.type.equals("STREAM") || parms.type.equals("BOTH"))
        	streams = Flow.findStreams(repo, null, parms.pattern, monitor);
        if (parms.type.equals("WORKSPACE") || parms.type.equals("BOTH"))
        	streams.addAll(Flow.findWorkspaces(repo, null, parms.pattern, monitor));
		int numStreams = (streams == null ? 0 : streams.size());
		for (int i = 0; i < numStreams; i++) {
			IWorkspace thisStream = streams.get(i);
			WorkspaceDetailsDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkspaceDetailsDTO();
			thisDTO.setItemId(thisStream.getItemId().getUuidValue());
			thisDTO.setName(thisStream.getName());
			thisDTO.setStream(thisStream.isStream());
			result.add(thisDTO);
		}	
        return result.toArray(new WorkspaceDetailsDTO[result.size()]);	
		
	}

}
