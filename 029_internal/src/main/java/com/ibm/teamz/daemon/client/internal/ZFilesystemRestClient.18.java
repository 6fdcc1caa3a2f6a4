package com.ibm.teamz.daemon.client.internal;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.enterprise.build.client.buildablesubset.IBuildableSubsetClient;
import com.ibm.team.enterprise.buildablesubset.common.IWorkItemBuildSubsetRule;
import com.ibm.team.enterprise.buildablesubset.common.impl.WorkItemBuildSubsetRule;
import com.ibm.team.enterprise.buildablesubset.common.internal.model.Visibility;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubset;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubsetFileDesc;
import com.ibm.team.enterprise.buildablesubset.common.util.BuildableSubsetUtil;
import com.ibm.team.repository.client.IContributorManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.workitem.client.IWorkItemClient;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.teamz.daemon.client.internal.nls.Messages;
import com.ibm.teamz.daemon.client.internal.parms.ParmsAddContentBuildableSubset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsBuildableSubset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCreateBuildableSubsetWorkItem;
import com.ibm.teamz.daemon.client.internal.parms.ParmsUpdateContentBuildableSubset;
import com.ibm.teamz.daemon.client.internal.util.ZosScmUtils;
import com.ibm.teamz.daemon.common.model.workspace.SubsetContentDTO;
import com.ibm.teamz.daemon.common.model.workspace.SubsetDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

public class ZFilesystemRestClient implements IZFilesystemRestClient 
{
	private static Log LOG = LogFactory
			.getLog(ZFilesystemRestClient.class);
	
	
	/**
	 * Update an existing Buildable Subset
	 * @throws Exception 
	 */
	@Override
	public void postUpdateBuildableSubset(ParmsBuildableSubset parms, IProgressMonitor monitor) throws Exception
	{
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		if(parms.subsetName==null || parms.subsetName.length()==0)
			throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = (ITeamRepository) session.getLoggedInRepository();
		
	
		IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);
		
		// get the old subset name if it was yet given
		String oldsubsetName = parms.oldsubsetName!=null && parms.oldsubsetName.length()>0 ? parms.oldsubsetName : parms.subsetName;
		// Same fallback as the name: an empty or null old build definition UUID means the build
		// definition is not changing.
		String oldbuildDefnUUID = parms.oldbuildDefnUUID!=null && parms.oldbuildDefnUUID.length()>0 ? parms.oldbuildDefnUUID : parms.buildDefnUUID;
		
		// The subset is looked up under its old name and old build definition, so a rename or a
		// move to another build definition still finds it. The new values are used as the key when
		// no old ones are given.
		ISubset subset = client.getSubsetItem(BuildableSubsetUtil.convertToNewSlug(oldsubsetName,oldbuildDefnUUID));
		
		// Edits go to a working copy. saveSubset takes the working copy together with the fetched
		// original.
		ISubset workingSubset = (ISubset) subset.getWorkingCopy();
		if(workingSubset!=null)
		{
			workingSubset.setLabel(parms.subsetName);
			// A null or empty buildDefnUUID keeps the subset's current build definition.
			if(parms.buildDefnUUID!=null && parms.buildDefnUUID.length()>0)
			{
				final IBuildDefinitionHandle buildDefHandle = (IBuildDefinitionHandle) IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildDefnUUID),null);
				workingSubset.setBuildDefinition(buildDefHandle);
			}
			// A null description leaves the stored one as it is. An empty string replaces it with
			// an empty description.
			if(parms.description!=null)
				workingSubset.setDescription(parms.description);
			if(parms.privateVisibility!=null)
			{
				// A null flag leaves visibility unchanged. true means private and false means
				// public.
				Visibility visibility = parms.privateVisibility.booleanValue() ? Visibility.PRIVATE_LITERAL : Visibility.PUBLIC_LITERAL;
				workingSubset.setVisibility(visibility);
			}
			client.saveSubset(workingSubset, subset);
		}
		
	}

	@Override
	public void postAddSubsetContent(ParmsAddContentBuildableSubset parms, IProgressMonitor monitor) throws Exception 
	{
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		// An empty file list makes the call a no-op. The name is not checked and no session is
		// used.
		int nbFiles = parms.fileDesc.length;
		if(nbFiles>0)
		{
			if(parms.subsetName==null || parms.subsetName.length()==0)
				throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);
			ISPFSession session = getSession(parms.clientKey);
			ITeamRepository repo = (ITeamRepository) session.getLoggedInRepository();
			
			IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);
			
			ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName,
					parms.buildDefnUUID));
			
			ISubset subset = (ISubset) previousSubset.getWorkingCopy();				
			if(subset!=null)
			{
				List<ISubsetFileDesc> buildableFiles=  subset.getFileDescs();
				
				// Each incoming descriptor is rebuilt from its component and file item ids before
				// it is compared with the current content.
				List<ISubsetFileDesc> toAdd = Stream.of(parms.fileDesc)
						.map(file -> BuildableSubsetUtil.createFileDesc(file.componentId, file.fileItemId))
						// Filter out any duplicates of what already exists in the subset
						.filter(file -> !BuildableSubsetUtil.containsFileWithRef(file, buildableFiles))
						.collect(Collectors.toList());
						
				subset.getFileDescs().addAll(toAdd);
				
				client.saveSubset(subset, previousSubset);
			}
		}
		
	}

	@Override
	public void postRemoveSubsetContent(ParmsUpdateContentBuildableSubset parms, IProgressMonitor monitor) throws Exception 
	{
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		// An empty UUID list returns without touching the subset.
		int nbFiles = parms.fileUUIDs.length;
		if(nbFiles>0)
		{
			if(parms.subsetName==null || parms.subsetName.length()==0)
				throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);
			ISPFSession session = getSession(parms.clientKey);
			ITeamRepository repo = (ITeamRepository) session.getLoggedInRepository();
			
			IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);
			
			final ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));
			
			final ISubset subset = (ISubset) previousSubset.getWorkingCopy();				
			if(subset!=null)
			{
				List<ISubsetFileDesc> buildableFiles=  subset.getFileDescs();
				
				Iterator<ISubsetFileDesc> iter =  buildableFiles.iterator();
				
				// Removal goes through the iterator so the list can shrink while it is walked. The
				// inner loop stops at the first match, so each subset file is removed at most
				// once.
				while(iter.hasNext())
				{
					ISubsetFileDesc buildableFile = iter.next();
					for(int i=0;i<nbFiles;i++)
					{
						// UUIDs are matched without regard to case. A UUID that matches no file in
						// the subset is ignored.
						if(parms.fileUUIDs[i].equalsIgnoreCase(buildableFile.getFileItem().getItemId().getUuidValue()))
						{
							iter.remove();
							break;
						}
					}
				}
			}
			client.saveSubset(subset, previousSubset);
		}
		
		
		
	}

	@Override
	public void postUpdateSubsetContent(ParmsUpdateContentBuildableSubset parms, IProgressMonitor monitor) throws Exception 
	{
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		int nbFiles = parms.fileUUIDs.length;
		if(nbFiles>0)
		{
			if(parms.subsetName==null || parms.subsetName.length()==0)
				throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);
			ISPFSession session = getSession(parms.clientKey);
			ITeamRepository repo = (ITeamRepository) session.getLoggedInRepository();
			
			IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);
			
			final ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));
			
			final ISubset subset = (ISubset) previousSubset.getWorkingCopy();				
			if(subset!=null)
			{
				List<ISubsetFileDesc> buildablFiles=  subset.getFileDescs();
				
				Iterator<ISubsetFileDesc> iter =  buildablFiles.iterator();
				
				while(iter.hasNext())
				{
					ISubsetFileDesc buildableFile = iter.next();
					for(int i=0;i<nbFiles;i++)
					{
						// Only matching files get the new alwaysBuild value. Every other file
						// keeps its current setting.
						if(parms.fileUUIDs[i].equalsIgnoreCase(buildableFile.getFileItem().getItemId().getUuidValue()))
						{
							buildableFile.setAlwaysBuild(parms.alwaysBuild);
							break;
						}
					}
				}
			}
			client.saveSubset(subset, previousSubset);
		}
	}

	/**
	 * Unlike the other content operations, this one needs no file list and always empties the
	 * subset.
	 */
	@Override
	public void postRemoveAllSubsetContent(ParmsUpdateContentBuildableSubset parms, IProgressMonitor monitor) throws Exception
	{
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		if(parms.subsetName==null || parms.subsetName.length()==0)
			throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = (ITeamRepository) session.getLoggedInRepository();
		
		IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);
		
		final ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName,parms.buildDefnUUID));
		
		final ISubset subset = (ISubset) previousSubset.getWorkingCopy();			
		if(subset!=null)
			subset.getFileDescs().clear();
		client.saveSubset(subset, previousSubset);
	}


	/**
	 * Resolves a contributor from the user id given as the subset owner.
	 */
	protected IContributorHandle getContributor(ITeamRepository repo, String userId) throws TeamRepositoryException 
    {
		IContributorManager contributorManager = repo.contributorManager();
		IContributorHandle contributorHandle = null;
		contributorHandle = contributorManager.fetchContributorByUserId(userId, null);
		return contributorHandle;
	}

	@Override
	public void postCreateBuildableSubsetFromWorkItem(ParmsCreateBuildableSubsetWorkItem parms, IProgressMonitor monitor) throws Exception 
	{
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = (ITeamRepository) session.getLoggedInRepository();

		boolean includeWorkItemChildren = false;
		boolean includeImpacts = false;
		// Exactly one work item is ever used, so the rule below always gets a single handle.
		IWorkItemHandle[] workItemHandles = new IWorkItemHandle[1];

		
		includeWorkItemChildren = parms.includeWorkItemChildren!=null && parms.includeWorkItemChildren.booleanValue();
		includeImpacts = parms.includeImpacts!=null && parms.includeImpacts.booleanValue();
		
		IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);
		
		// Nothing is created when neither a work item nor a dynamic work item is given.
		if(parms.workitem!=null || parms.dynamicWorkitem!=null)
		{
			// A static work item takes precedence over a dynamic one. The value must parse as an
			// integer, or parseInt throws NumberFormatException.
			String workItem = parms.workitem!=null ? parms.workitem : parms.dynamicWorkitem;
			workItemHandles[0] = 
					((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class))
					.findWorkItemById(Integer.parseInt(workItem),IWorkItem.SMALL_PROFILE,monitor);
			if(workItemHandles[0]==null)
				throw new ItemNotFoundException(NLS.bind(Messages.ZFilesystemRestClient_WORK_ITEM_NOT_FOUND, workItem));
			
			final IBuildDefinitionHandle buildDefinitionHandle = (IBuildDefinitionHandle) IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildDefnUUID),null);
			
			Visibility visibility = parms.privateVisibility!=null && parms.privateVisibility.booleanValue() ? Visibility.PRIVATE_LITERAL: Visibility.PUBLIC_LITERAL;
			IContributorHandle contributor = null;
			// Without an explicit owner id, the logged-in user becomes the owner.
			if(parms.ownerID!=null && parms.ownerID.length()>0)
				contributor = getContributor(repo, parms.ownerID);
			else
				contributor = (IContributorHandle)repo.loggedInContributor();

			ISubset subset = (ISubset) client.createNewSubset().getWorkingCopy();
			
			IWorkItemBuildSubsetRule rule = new WorkItemBuildSubsetRule();
			// The rule is dynamic whenever a dynamic work item is present, even if a static work
			// item was also given and used.
			rule.setDynamic(parms.dynamicWorkitem!=null);
			
			for (IWorkItemHandle wiHandle : workItemHandles) {
				rule.addWorkItem(wiHandle);
				}
			rule.setIncludeChildren(includeWorkItemChildren);
			
			// The build definition is set on the subset before the rule is processed.
			subset.setBuildDefinition(buildDefinitionHandle);
			
			subset = client.processRule (
					rule,
					buildDefinitionHandle,
					subset,
					includeImpacts
					);
			// processRule may hand back a subset that is not a working copy. The setters below
			// need one.
			subset = subset.isWorkingCopy() ? subset : (ISubset) subset.getWorkingCopy();
			subset.setVisibility(visibility);
			subset.setOwner(contributor);
			// A null name gives an empty label rather than no label.
			subset.setLabel(parms.subsetName!=null ? parms.subsetName : ""); //$NON-NLS-1$ 
			if(parms.description!=null && parms.description.length()>0)
				subset.setDescription(parms.description);
			else
				subset.setDescription(""); //$NON-NLS-1$
			
			// The subset is new, so there is no previous version to pass.
			client.saveSubset(subset, null);
		}
		
	}
	
	/**
	 * When no subset matches, an empty DTO is returned instead of an error.
	 */
	@Override
	public SubsetDTO getSubsetDetail(ParmsBuildableSubset parms, IProgressMonitor monitor) throws TeamRepositoryException 
	{
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = (ITeamRepository) session.getLoggedInRepository();
		IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);

		ISubset subset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName,parms.buildDefnUUID));
		SubsetDTO dto = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createSubsetDTO();
		if(subset!=null)
		{
			dto.setVisibility(subset.getVisibility().getLiteral());
			dto.setDescription(subset.getDescription());
			dto.setOwnerId(getInitials(repo, subset.getOwner(), monitor));
			// The build definition UUID is echoed from the request, not read from the subset.
			dto.setBuildDefnUUID(parms.buildDefnUUID);
			dto.setLabel(subset.getLabel());
			// Only the build definition's id property is fetched, because that is all the DTO
			// needs.
			IBuildDefinition buildDefn = (IBuildDefinition) repo.itemManager().fetchPartialItem(
					(IBuildDefinitionHandle) IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildDefnUUID),null), 
					0, 
					Arrays.asList(new String[]{IBuildDefinition.PROPERTY_ID}), 
					monitor);
			
			if(buildDefn!=null)
				dto.setBuildId(buildDefn.getId());
		}
		
		return dto;
	}

	/**
	 * Returns an empty array when the subset does not exist.
	 */
	@Override
	public SubsetContentDTO[] getSubsetContent(ParmsBuildableSubset parms, IProgressMonitor monitor) throws Exception 
	{
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = (ITeamRepository) session.getLoggedInRepository();
		IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);

		ISubset subset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName,parms.buildDefnUUID));
		// File content is resolved against the workspace tied to the build definition.
		String rwsUUID = getWorkspaceIdFromBuild(repo, parms.buildDefnUUID, monitor);
		List<SubsetContentDTO> results = new ArrayList<SubsetContentDTO>();
		if(subset!=null)
		{
			List<ISubsetFileDesc> buildablFiles=  subset.getFileDescs();					
			ZosScmUtils.populateSubsetContent(repo, rwsUUID, results, buildablFiles, monitor);
		}
		
		return results.toArray(new SubsetContentDTO[results.size()]);
	}

	@Override
	public void postDeleteBuildableSubset(ParmsBuildableSubset parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);

		if(parms.subsetName==null || parms.subsetName.length()==0)
			throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = (ITeamRepository) session.getLoggedInRepository();
		
	
		IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);
		
		ISubset subset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName,parms.buildDefnUUID));
		client.deleteBuildableSubset(subset);
	}

	/**
	 * Computes what a work item rule would put in a subset without saving anything. Returns an
	 * empty array when no static work item is given. A dynamic work item is not considered here.
	 */
	@Override
	public SubsetContentDTO[] getSubsetContentFromWorkItem(ParmsCreateBuildableSubsetWorkItem parms, IProgressMonitor monitor) throws Exception 
	{
		List<SubsetContentDTO> results = new ArrayList<SubsetContentDTO>();
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = (ITeamRepository) session.getLoggedInRepository();

		IWorkItemHandle workItemHandle;

		if(parms.subsetName==null || parms.subsetName.length()==0)
			throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);

		List<IWorkItemHandle> workItemHandles = new ArrayList<IWorkItemHandle>();
		
		if(parms.workitem!=null )
		{
			workItemHandle = ((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class))
					.findWorkItemById(Integer.parseInt(parms.workitem),IWorkItem.SMALL_PROFILE,monitor);
			if(workItemHandle==null)
				throw new ItemNotFoundException(NLS.bind(Messages.ZFilesystemRestClient_WORK_ITEM_NOT_FOUND, parms.workitem));
			workItemHandles.add(workItemHandle);
			IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);
			
			final IBuildDefinitionHandle buildDefinitionHandle = (IBuildDefinitionHandle) IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildDefnUUID),null);
			// Null flags default to false.
			boolean includeWorkItemChildren = parms.includeWorkItemChildren!=null?parms.includeWorkItemChildren.booleanValue() : false;
			boolean includeImpacts = parms.includeImpacts!=null?parms.includeImpacts.booleanValue() : false;

            ISubset subset =  client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName,parms.buildDefnUUID));
            // An existing subset is reused as the base when one is found, otherwise a new one is
            // used. Either way, only the returned result is read.
            ISubset workingSubset = (ISubset) (subset!=null ? subset.getWorkingCopy() : client.createNewSubset().getWorkingCopy());
            workingSubset.setBuildDefinition(buildDefinitionHandle);
            // subsetName was already checked as non-empty, so the empty-label branch is never
            // taken here.
            workingSubset.setLabel(parms.subsetName!=null ? parms.subsetName : ""); //$NON-NLS-1$ 

            IWorkItemBuildSubsetRule subsetRule = new WorkItemBuildSubsetRule();
            // The preview always uses a static rule with this single work item.
            subsetRule.setDynamic(false);
            subsetRule.setIncludeChildren(includeWorkItemChildren);
            subsetRule.addWorkItem(workItemHandle);
			 
            ISubset fResultSubset =  client.processRule(subsetRule, buildDefinitionHandle, workingSubset, includeImpacts);
			List<ISubsetFileDesc> wiBuildableFiles = fResultSubset.getFileDescs();
			
			ZosScmUtils.populateSubsetContent(repo, results, wiBuildableFiles, null, monitor);
			
		}
		return results.toArray(new SubsetContentDTO[results.size()]);
	}
}
