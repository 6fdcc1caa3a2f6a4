package com.ibm.teamz.daemon.client.internal;
import com.ibm.team.enterprise.systemdefinition.client.ClientFactory;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ITranslator;
import com.ibm.team.enterprise.systemdefinition.common.model.ITranslatorEntry;
import com.ibm.team.enterprise.systemdefinition.common.model.IVariable;
import com.ibm.team.enterprise.systemdefinition.common.model.IZosLanguageDefinition;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.operations.IChangePropertiesOperation;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IVersionableManager;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IBaseline;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IAncestorReport;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.teamz.daemon.client.internal.parms.ParmsBlank;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangeProperties;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetActiveChangesets;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetMatchingDSDefs;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetMemberMetadata;
import com.ibm.teamz.daemon.client.internal.util.Flow;
import com.ibm.teamz.daemon.common.model.workspace.ChangesetDTO;
import com.ibm.teamz.daemon.common.model.workspace.GetActiveChangesetsDTO;
import com.ibm.teamz.daemon.common.model.workspace.MemberMetadataDTO;
import com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO;
import com.ibm.teamz.daemon.common.model.workspace.PendingChangeDTO;
import com.ibm.teamz.daemon.common.model.workspace.PropertyDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Serves member metadata, change sets, property edits and system definition lookups. Each public
 * method first resolves the session from the client key in its parameters.
 */
public class ZFilesystemRestClient implements IZFilesystemRestClient
{
	private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);

	@Override
	public MemberMetadataDTO getMemberMetadata(ParmsGetMemberMetadata parms, IProgressMonitor monitor)
		throws Exception
	{
		if(LOG.isDebugEnabled()) LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		MemberMetadataDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createMemberMetadataDTO();
		IShareable shareable = findShareable(parms.memberName, session);
		ISharingDescriptor descriptor = shareable.getShare(monitor).getSharingDescriptor();
		result.setRepoUid(descriptor.getRepositoryId().getUuidValue());
		if (shareable != null)
		{
			com.ibm.team.filesystem.common.FileLineDelimiter lineDelimiter = shareable.getLineDelimiter(monitor);
			String contentType = shareable.getContentType(monitor);
			// A member counts as binary only when both its content type is application/unknown and
			// it has no line delimiter. postChangeProperties writes exactly this pair when binary
			// is requested, so the two must stay in step.
			result.setBinary(contentType.equalsIgnoreCase("application/unknown") && lineDelimiter.equals(com.ibm.team.filesystem.common.FileLineDelimiter.LINE_DELIMITER_NONE));
		}
		
		Map<String, String> curProps = shareable.getMetadataProperties(monitor).getCurrentProperties();
		
		ITeamRepository repo;
		try{
		  	repo = session.getLoggedInRepository();
		}catch(TeamRepositoryException tre){
			repo = null;
		}
		
    	ISystemDefinitionModelClient isdc = (ISystemDefinitionModelClient) repo.getClientLibrary(ISystemDefinitionModelClient.class);
    	Boolean langdefProp = false;
    	// Only these keys are copied from the member's properties. All other current properties
    	// are left out of the result.
    	for(String key : curProps.keySet()){
    		if(    key.equals("team.enterprise.language.definition")
    			|| key.equals("team.enterprise.build.changes.ignoreForDependencyBuild")
    			|| key.equals("team.enterprise.build.alwaysload")
    			|| key.startsWith("team.enterprise.build.var.")
    			|| key.equals("mvsCodePage"))
    		{
    			// An mvsCodePage entry whose value is null or empty is dropped instead of being
    			// sent as a blank property.
    			if (key.equals("mvsCodePage")) { // exclude 'mvsCodePage' if empty/null
    			    String codepageVal = curProps.get("mvsCodePage");
    			    if (!(codepageVal != null && codepageVal.length() > 0))
    			        continue;
    			}
	    		// Each translator variable of the member's language definition is added as a
	    		// default. For example, a variable LIB with value X becomes
	    		// team.enterprise.default.var.LIB = X. These defaults come before the stored
	    		// property itself.
	    		if(key.equals("team.enterprise.language.definition") && repo != null)
	    		{
	    			String uuidValue = curProps.get("team.enterprise.language.definition");
	    			langdefProp = true;
	    			ILanguageDefinition langDef = (ILanguageDefinition)isdc.findSystemDefinition(uuidValue, null, ILanguageDefinition.ITEM_TYPE, monitor);
	    			result.setLangdefName(langDef.getName());
	    			List<ITranslatorEntry> translators = langDef.getTranslators();
	    			
    				for(ITranslatorEntry entry : translators)
    				{
	    				// Only entries of the translator kind are resolved. Other entry kinds
	    				// contribute no defaults.
	    				if("com.ibm.team.enterprise.systemdefinition.entry.translator".equals(entry.getKind()))
	    				{
	    					ITranslator translator = (ITranslator)isdc.findSystemDefinition(entry.getValue(), null, ITranslator.ITEM_TYPE, monitor);
	    					if(translator != null)
	    					{
	    						List <IVariable> translatorVars = translator.getVariables();
		    					for(IVariable v : translatorVars)
		    					{
		    						if (!isReservedVariable(v))
		    						{
			    						PropertyDTO prop = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createPropertyDTO();
			    						String defaultName = new StringBuilder("team.enterprise.default.var.").append(v.getName()).toString();
			    						prop.setName(defaultName);
			    						prop.setValue(v.getValue());
			    						result.getProperties().add(prop);
		    						}
		    					}
	    					}
	    				}
    				}
	    		}

    			// The stored property is always added under its own key. This includes the
    			// language definition entry, which carries the definition's UUID as its value.
    			PropertyDTO prop = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createPropertyDTO();
    			prop.setName(key);
    			prop.setValue(curProps.get(key));
    			result.getProperties().add(prop);
    		}
    	}
    	
        if(repo != null) {
    		// Names can be resolved only when the share belongs to the repository the session is
    		// logged in to. Otherwise the else branch reports UUIDs in the name fields.
    		if (repo.getId().getUuidValue().equals(descriptor.getRepositoryId().getUuidValue())) {
    			result.setComponentName(descriptor.getComponentName());
    			result.setCompUUID(descriptor.getComponent().getItemId().getUuidValue());
	            result.setWorkspaceName(descriptor.getConnectionName());
	            // the name fetched from the workspace item replaces the descriptor's connection name
	            IWorkspace workspace;
	            // Each lookup from here on degrades to null on failure. The fields already set
	            // stay as they are, and the path is simply left unset.
	            try {
	                workspace = (IWorkspace) repo.itemManager().fetchPartialItem(
	                    descriptor.getConnectionHandle(), 0,
	                    Collections.singletonList(IWorkspace.NAME_PROPERTY), monitor);
	            } catch (TeamRepositoryException e) {
	                workspace = null;
	            }
	            if (workspace != null) {
	                result.setWorkspaceName(workspace.getName());
	                result.setWorkspaceUUID(workspace.getItemId().getUuidValue());
		            IConfiguration config;
		            try {
		                config = getWorkspaceConnection(repo, (IWorkspaceHandle) descriptor.getConnectionHandle(), monitor).configuration(descriptor.getComponent());
		            } catch (TeamRepositoryException e) {
		                config = null;
		            }
		            if (config != null) {
		                IVersionableManager vManager = SCMPlatform.getWorkspaceManager(repo).versionableManager();
		                IVersionable versionable;
		                try {
		                    versionable = vManager.fetchCompleteState(shareable.getVersionable(monitor), monitor);
		                } catch (TeamRepositoryException e) {
		                    versionable = null;
		                }
		                List<IAncestorReport> rept;
		                if (versionable == null) {
		                    rept = null;
		                } else {
		                    try {
		                        rept = config.determineAncestorsInHistory(Collections.singletonList(versionable), monitor);
		                    } catch (TeamRepositoryException e) {
		                        rept = null;
		                    }
		                }
		                // Only one versionable was passed in, so the first report holds its
		                // ancestry.
		                if (rept != null)
		                    result.setPath(makePath(rept.get(0).getNameItemPairs()));
		            }
	            }
    		} else {
    			result.setComponentName(descriptor.getComponent().getItemId().getUuidValue());
    			result.setCompUUID(descriptor.getComponent().getItemId().getUuidValue());
	            result.setWorkspaceName(descriptor.getConnectionHandle().getItemId().getUuidValue());
    		}
        }
    	// A default language definition is looked up only when the member has none assigned.
    	if (!langdefProp)
        {
        	String extension = null;
        	IVersionableHandle remoteHandle = shareable.getRemote(monitor);
       		if (remoteHandle != null)
       		{
	            IVersionableManager vManager = SCMPlatform.getWorkspaceManager(session.getLoggedInRepository()).versionableManager();
	            IVersionable remote = vManager.fetchPartialState(remoteHandle, Collections.singletonList(IVersionable.NAME_PROPERTY), monitor);
	           
	            String name = remote.getName();
            
	        	if (name != null){
                  int lastIndexOfPeriod = name.lastIndexOf('.');
                  // The name is split at its last period, so "hello.cbl" gives "cbl". A period at
                  // index 0 is not treated as an extension separator, so ".profile" gives none.
                  if (lastIndexOfPeriod > 0) extension = name.substring(lastIndexOfPeriod + 1);
	        	}
            }
            if (extension != null) {
                   ILanguageDefinition langDef = isdc.getDefaultLanguageDefinition(extension, new NullProgressMonitor());
                   if (langDef != null) {
                       result.setDefaultLangdef(true);
                     result.setLangdefName(langDef.getName());
                   }
             } else {
                 // The flag is set false only when there is no extension. If an extension has no
                 // default definition, the flag is not touched.
                 result.setDefaultLangdef(false);
             }
		}

		return result;
	}
	@Override
	public GetActiveChangesetsDTO getActiveChangesets(ParmsGetActiveChangesets parms, IProgressMonitor monitor)
		throws TeamRepositoryException
	{
		if(LOG.isDebugEnabled()) LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		GetActiveChangesetsDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createGetActiveChangesetsDTO();
		
		IWorkspaceHandle wsHandle = null;
		IComponentHandle compHandle = null;
		// Change sets are reported only if every member lies in one workspace and one component.
		// The loop stops at the first mismatch.
		boolean allSameConfig = true;
		int numMembers = (parms.members==null) ? 0 : parms.members.length;
		for (int i = 0; i < numMembers && allSameConfig; i++)
		{
			IShareable shareable = findShareable(parms.members[i], session);
			com.ibm.team.filesystem.client.ISharingDescriptor descriptor = shareable.getShare(monitor).getSharingDescriptor();
			IWorkspaceHandle thisWSHandle = (IWorkspaceHandle)descriptor.getConnectionHandle();
			if (wsHandle == null)
			{
				wsHandle = thisWSHandle;
			}
			else if (!wsHandle.getItemId().equals(thisWSHandle.getItemId()))
			{
				allSameConfig = false;
			}
			IComponentHandle thisCompHandle = descriptor.getComponent();
			if (compHandle == null)
			{
				compHandle = thisCompHandle;
			}
			else if (!compHandle.getItemId().equals(thisCompHandle.getItemId()))
			{
				allSameConfig = false;
			}
		}
		result.setAllSameConfig(allSameConfig);
		
		// With no members, both handles stay null, so nothing is fetched even though allSameConfig
		// is reported true.
		if(allSameConfig && wsHandle != null && compHandle != null)
		{
			IWorkspaceConnection wsConn = getWorkspaceConnection(repo, wsHandle, monitor);
			// force a refresh rather than relying on the cached state
			wsConn.refresh(monitor);
			List<IChangeSetHandle> handles = wsConn.activeChangeSets(compHandle);
			int numHandles = (handles == null) ? 0 : handles.size();
			// Returning here leaves the current change set ID unset.
			if(numHandles == 0)
			{
				return result;
			}
			
			IChangeSetHandle csHandle = wsConn.getCurrentChangeSet(compHandle);
			if(csHandle != null)
			{
				result.setCurrentChangesetID(csHandle.getItemId().getUuidValue());
			}
			List<IChangeSet> changesets = repo.itemManager().fetchPartialItems(handles, 0, Collections.singletonList(IChangeSet.COMMENT_PROPERTY), monitor);	
			Map<UUID, Summary> csUUIDtoSummary = getSummaries(repo, changesets, monitor);
			int numChangesets = (changesets == null) ? 0 : changesets.size();
			for (int i = 0; i < numChangesets; i++)
			{
				IChangeSet thisCS = changesets.get(i);
				ChangesetDTO csDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createChangesetDTO();
				csDTO.setItemId(thisCS.getItemId().getUuidValue());
				// A change set with no entry in the summary map keeps an empty summary and
				// comment.
				Summary s = csUUIDtoSummary.get(thisCS.getItemId());
				if (s != null) {
				    csDTO.setSummary(s.summary);
				    csDTO.setComment(s.comment);				    
				}
				result.getChangesets().add(csDTO);
			}
		}
		return result;
	}
	@Override
	public void postChangeProperties(ParmsChangeProperties parms, IProgressMonitor monitor)
			throws Exception 
	{
		if(LOG.isDebugEnabled()) LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		IShareable shareable = findShareable(parms.member, session);
		
		IMetadataProperties userProperties = shareable.getMetadataProperties(monitor);
		// The current properties are copied so the edits below apply to the full set.
		// setProperties is then given every property, not just the changed ones.
		Map<String,String> properties = new HashMap<String,String>(userProperties.getCurrentProperties());
		
		IChangePropertiesOperation changePropertyOperation = IOperationFactory.instance.getChangePropertiesOperation(null);
		int numProps = (parms.properties==null) ? 0 : parms.properties.length;
		for(int i = 0; i < numProps; i++)
		{
			// A null value or the .deleteRTCproperty marker removes the property. Any other value
			// adds or overwrites it.
			if (parms.properties[i].value != null && !parms.properties[i].value.equals(".deleteRTCproperty"))
			{
				properties.put(parms.properties[i].name, parms.properties[i].value);
			}
			else
			{
				properties.remove(parms.properties[i].name);
			}
		}
		// A null binary flag is treated as text. Content type and delimiter are always rewritten,
		// as the pair that getMemberMetadata reads back.
		if(parms.binary != null && parms.binary) {
			changePropertyOperation.setContentType(shareable, "application/unknown");
			changePropertyOperation.setLineDelimiter(shareable, com.ibm.team.filesystem.common.FileLineDelimiter.LINE_DELIMITER_NONE); 
		} else {
			changePropertyOperation.setContentType(shareable, "text/plain");
			changePropertyOperation.setLineDelimiter(shareable, com.ibm.team.filesystem.common.FileLineDelimiter.LINE_DELIMITER_PLATFORM); 
		}

		// The authority switch covers only running the operation. Every path after this point must
		// call unSwitchAuth.
		switchAuth(session.getMVSID(), parms.passTicket);
	
		changePropertyOperation.setProperties(shareable, properties);
		// On failure the authority is switched back before the exception is rethrown unchanged.
		try{
			runOp(changePropertyOperation, monitor);
		}catch(Exception e)
		{
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
		unSwitchAuth(session.getMVSID(), parms.passTicket);
	}
	
	@Override
	public NamedItemDTO[] getMatchingDSDefs(ParmsGetMatchingDSDefs parms, IProgressMonitor monitor)
		throws TeamRepositoryException
	{
		if(LOG.isDebugEnabled()) LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		
		ISystemDefinitionModelClient client = (ISystemDefinitionModelClient)repo.getClientLibrary(ISystemDefinitionModelClient.class);
		
		List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		
		/* get the filesystem name (RTC project) of the best-matching share */
		String shareRoot = (parms.dsName == null)
				? null
				: findShareRoot(parms.dsName, session);
		
		/* if a project name was found, compute the portion of the path relative to the
		 * project root, for searching for a dsdef that matches the relative path, such that
		 * if the same project is mapped to multiple data set prefixes, the correct one can
		 * be detected    */
		String relativeName = null;
		if (shareRoot != null) {
			// The share root prefix and one joining period are stripped. For example,
			// PROJ.SRC.COBOL under root PROJ gives SRC.COBOL.
			relativeName = parms.dsName.substring(shareRoot.length());
			if (relativeName.length() > 0 && relativeName.charAt(0) == '.')
				relativeName = relativeName.substring(1);
		}
	
		List<IProjectArea> projectAreas = ((IProcessItemService)repo.getClientLibrary(IProcessItemService.class)).findAllProjectAreas(Collections.singletonList("name"), monitor);
		List<ISystemDefinition> itemList;
		
		int numProjectAreas = (projectAreas == null) ? 0 : projectAreas.size();
		// Data set definitions are gathered from every project area. When no share root was found,
		// no filter applies and all definitions are returned.
		for (int paIndex = 0; paIndex < numProjectAreas; paIndex++)
		{
			itemList = client.findSystemDefinitions(IDataSetDefinition.ITEM_TYPE, projectAreas.get(paIndex), 0, false, Arrays.asList(IDataSetDefinition.SMALL_PROFILE), monitor);
			for (ISystemDefinition item : itemList)
			{
				IDataSetDefinition dsdef = (IDataSetDefinition) item;
				
				/* if a relative path was computed for the data set, include only dataset
				 * definitions that match the relative path    */
				if (relativeName != null && !relativeName.equals(dsdef.getDsName()))
					continue;
				
				/* the dataset is a match - add it to the list */
				NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
				thisDTO.setItemId(dsdef.getItemId().getUuidValue());
				thisDTO.setName(dsdef.getName());
				result.add(thisDTO);
			}
		}
		return result.toArray(new NamedItemDTO[result.size()]);
	}
	
	@Override
	public NamedItemDTO[] getListLangDefs(ParmsBlank parms, IProgressMonitor monitor)
		throws TeamRepositoryException
	{
		if(LOG.isDebugEnabled()) LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		
		ISystemDefinitionModelClient ldClient = ClientFactory.getSystemDefinitionModelClient(repo);

		List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		
		List<IProjectArea> projectAreas = ((IProcessItemService)repo.getClientLibrary(IProcessItemService.class)).findAllProjectAreas(Collections.singletonList("name"), monitor);
		List<ISystemDefinition> langDefs;
		
		int numProjectAreas = (projectAreas == null) ? 0 : projectAreas.size();
		for (int i = 0; i < numProjectAreas; i++)
		{
			langDefs = ldClient.findSystemDefinitions(IZosLanguageDefinition.ITEM_TYPE, projectAreas.get(i), -1, false, Arrays.asList(ISystemDefinition.SMALL_PROFILE), monitor);
			if(langDefs != null && langDefs.size() > 0)
			{
				for(ISystemDefinition systemDefinition : langDefs)
				{
				   // Archived language definitions are left out of the list.
				   if(!systemDefinition.isArchived())
				   {
					NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
					thisDTO.setItemId(systemDefinition.getItemId().getUuidValue());
					thisDTO.setName(systemDefinition.getName());
					result.add(thisDTO);
				   }
				}
			}
		}
		
		return result.toArray(new NamedItemDTO[result.size()]);
	}
	
	/**
	 * Compares the workspace with its flow target. The result is null when the workspace has no
	 * flow target.
	 */
	private static IChangeHistorySyncReport getReport(ITeamRepository repo, IWorkspaceHandle sourceWorkspace, IProgressMonitor monitor) throws TeamRepositoryException
	{
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, sourceWorkspace, monitor);
		IWorkspaceHandle flowTargetHandle = Flow.getFlowTarget(repo, wsConn);

		IChangeHistorySyncReport syncReport;
		if(flowTargetHandle != null)
		{
		    List<IComponentHandle> excludedComponents = Flow.getExcludedComponents(repo, wsConn, monitor);
			// Components excluded from the flow are not part of the comparison.
			syncReport = wsConn.compareTo(
					getWorkspaceConnection(repo, flowTargetHandle, monitor),
					3, excludedComponents, monitor);
		}
		else
		{
			syncReport = null;
		}
		return syncReport;
	}
	private static List<PendingChangeDTO> convertBaselines(ISPFSession session, List<IBaselineHandle> blHandles, IProgressMonitor monitor) throws TeamRepositoryException
	{
		List<PendingChangeDTO> result = new ArrayList<PendingChangeDTO>();
		ITeamRepository repo = session.getLoggedInRepository();
		List<IBaseline> baselines = repo.itemManager().fetchCompleteItems(blHandles, 0, monitor);
		int numBaselines = (baselines == null) ? 0 : baselines.size(); 
		for (int i = 0; i < numBaselines; i++)
		{
			IBaseline thisBL = baselines.get(i);
			PendingChangeDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createPendingChangeDTO();
			thisDTO.setIsBaseline(true);
			thisDTO.setItemId(thisBL.getItemId().getUuidValue());
			// Each baseline costs two extra partial fetches, one for the creator's name and one
			// for the component's name.
			thisDTO.setAuthor(((IContributor)repo.itemManager().fetchPartialItem(thisBL.getCreator(), 0, Collections.singletonList(IContributor.NAME_PROPERTY), monitor)).getName());
			IComponent curComponent = (IComponent)repo.itemManager().fetchPartialItem(thisBL.getComponent(), 0, Collections.singletonList(IComponent.NAME_PROPERTY), monitor);
			thisDTO.setComponentName(curComponent.getName());

			// The summary joins the baseline ID and name. For example, ID 4 and name rel give "4:
			// rel".
			String summary = thisBL.getId() + ": " + thisBL.getName();
			String comment = thisBL.getComment();
			
			thisDTO.setSummary(summary);
			thisDTO.setComment(comment);
			thisDTO.setHasConflicts(false);
			// The date is sent twice: formatted with the session's date format, and as raw
			// milliseconds.
			thisDTO.setCreationDate(session.getDateFormat().format(thisBL.getCreationDate()));
			thisDTO.setICreationDate(thisBL.getCreationDate().getTime());
			result.add(thisDTO);
		}
		return result;
	}
}
