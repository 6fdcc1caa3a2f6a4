package com.ibm.teamz.daemon.client.internal;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildDefinitionInstance;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.enterprise.build.client.buildablesubset.IBuildableSubsetClient;
import com.ibm.team.enterprise.buildablesubset.common.impl.WorkItemBuildSubsetRule;
import com.ibm.team.enterprise.buildablesubset.common.model.ICriteriaWorkItem;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubset;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubsetCriteria;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubsetFileDesc;
import com.ibm.team.enterprise.buildablesubset.common.util.BuildableSubsetUtil;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.workitem.client.IWorkItemClient;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.teamz.daemon.client.internal.nls.Messages;
import com.ibm.teamz.daemon.client.internal.parms.ParmsBlank;
import com.ibm.teamz.daemon.client.internal.parms.ParmsBuildableSubset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCreateBuildableSubsetWorkItem;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetPropertiesVisibilities;
import com.ibm.teamz.daemon.client.internal.parms.ParmsRemoveBuildableSubsetWorkitem;
import com.ibm.teamz.daemon.client.internal.util.ZosScmUtils;
import com.ibm.teamz.daemon.common.model.workspace.SubsetContentDTO;
import com.ibm.teamz.daemon.common.model.workspace.SubsetCriteriaDTO;
import com.ibm.teamz.daemon.common.model.workspace.UserDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Serves the daemon's buildable subset, user and property visibility requests. Each call resolves
 * the logged-in repository from the session identified by parms.clientKey.
 */
public class ZFilesystemRestClient implements IZFilesystemRestClient {
    // setup logging utilities
    private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);

    /**
     * Add workitem to the subset criteria
     */
    @Override
    public void postAddSubsetContentFromWorkItem(ParmsCreateBuildableSubsetWorkItem parms,
            IProgressMonitor monitor) throws Exception {

        if (LOG.isDebugEnabled())
            LOG.debug(parms);

        boolean includeWorkItemChildren = false;
        boolean includeImpacts = false;

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        // The subset name is required because the subset is looked up by a slug built from the
        // name and the build definition id.
        if (parms.subsetName == null || parms.subsetName.length() == 0) {
            throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER); // parm subset name is required
        }

        IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);

        // get build definition
        IBuildDefinitionHandle  buildDefinitionHandle = (IBuildDefinitionHandle) IBuildDefinition.ITEM_TYPE
                .createItemHandle(UUID.valueOf(parms.buildDefnUUID), null);

        // Get previous subset
        ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));
        ISubset subset = (ISubset) previousSubset.getWorkingCopy();
        if (subset != null && parms.workitem != null) {

            // A null Boolean is treated as false, so unboxing a missing flag never throws.
            includeWorkItemChildren = parms.includeWorkItemChildren == null ? false : parms.includeWorkItemChildren;
            includeImpacts = parms.includeImpacts == null ? false : parms.includeImpacts;

            WorkItemBuildSubsetRule subsetRule = new WorkItemBuildSubsetRule();
            // Unlike postAddSubsetCriteria, this adds a non-dynamic rule built against the
            // definition named in parms. Such criteria are skipped by postRemoveSubsetCriteria and
            // postUpdateSubsetCriteria.
            subsetRule.setDynamic(false);
            subsetRule.setIncludeChildren(includeWorkItemChildren);

            // Prepare WI handle
            IWorkItemHandle workItemHandle = ((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class))
                    .findWorkItemById(Integer.parseInt(parms.workitem), IWorkItem.SMALL_PROFILE, monitor);
            // When the lookup returns no handle, the rule is still processed and saved, just with
            // no work item added.
            if (workItemHandle != null) {
                subsetRule.addWorkItem(workItemHandle);
            }

            subset = client.processRule(subsetRule, buildDefinitionHandle, subset, includeImpacts);
            // The edited working copy is saved along with the subset it was copied from.
            client.saveSubset(subset, previousSubset);
        }
    }

    @Override
    public String[] getPropertiesVisibilities(ParmsGetPropertiesVisibilities parms,
            IProgressMonitor monitor) throws TeamRepositoryException {
        String PROPERTY_UI_REQUEST_OPTION_VISIBILITY = "team.enterprise.build.ui.requestOptionVisibility"; //$NON-NLS-1$
        String ELEMENT_ID = "com.ibm.team.enterprise.zos.build.common.IZosDependencyBuildConfigurationElement"; //$NON-NLS-1$

        if (LOG.isDebugEnabled())
            LOG.debug(parms);

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        List<String> visibilities = new ArrayList<>();

        // A build definition id takes precedence over a build result id. When both are null, an
        // empty array is returned.
        if (parms.buildDefnUUID != null){ // get personnal or team property visibilities from the build definition

            // Only these three properties are fetched, and the reads below use only these.
            IBuildDefinition buildDefn = ((IBuildDefinition) (repo.itemManager()).fetchPartialItem(IBuildDefinition.ITEM_TYPE
                    .createItemHandle(UUID.valueOf(parms.buildDefnUUID), null),
                    1, Arrays.asList(new String[] {
                            IBuildDefinition.PROPERTY_PROPERTIES, IBuildDefinition.PROPERTY_CONFIGURATION_ELEMENTS,
                            IBuildDefinition.PROPERTY_PROCESS_AREA }),
                    monitor));

            List<EnterpriseRequestDialogOption> options = EnterpriseRequestDialogOption.parseOptions(
                    buildDefn.getConfigurationPropertyValue(ELEMENT_ID, PROPERTY_UI_REQUEST_OPTION_VISIBILITY, null),
                    true);

            for (EnterpriseRequestDialogOption option : options) {
                // Personal visibility is used only when personnalVisibility is TRUE. Null or false
                // selects team visibility.
                if (parms.personnalVisibility != null && parms.personnalVisibility) {
                    if (option.getPersonalVisibility())
                        visibilities.add(option.getBuildPropertyName());
                } else if (option.getTeamVisibility())
                    visibilities.add(option.getBuildPropertyName());
            }
        } else if (parms.buildResultUUID != null){ // get personnal or team property visibilities from the build result

            // Only the build requests and the personal build flag are fetched, which is all
            // getBuildRequest and the lookups below need.
            IBuildResult buildResult = (IBuildResult ) (repo.itemManager()).fetchPartialItem(IBuildResult.ITEM_TYPE
                    .createItemHandle(UUID.valueOf(parms.buildResultUUID), null),
                    1, Arrays.asList(new String[] {
                            IBuildResult.PROPERTY_BUILD_REQUESTS, IBuildResult.PROPERTY_PERSONAL_BUILD }),
                    monitor);

            IBuildRequest request = getBuildRequest(buildResult, repo, monitor);
            IBuildDefinitionInstance buildDefnInstance  = request.getBuildDefinitionInstance();

            List<EnterpriseRequestDialogOption> options = EnterpriseRequestDialogOption.parseOptions(
                    buildDefnInstance.getConfigurationElement(ELEMENT_ID).getConfigurationProperty( PROPERTY_UI_REQUEST_OPTION_VISIBILITY).getValue(),
                    true);

            for (EnterpriseRequestDialogOption option : options) {
                if (parms.personnalVisibility != null && parms.personnalVisibility) {
                    if (option.getPersonalVisibility())
                        visibilities.add(option.getBuildPropertyName());
                } else if (option.getTeamVisibility())
                    visibilities.add(option.getBuildPropertyName());
            }

        }


        return visibilities.toArray(new String[visibilities.size()]);

    }

    @Override
    public UserDTO[] getUsersProjectArea(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled())
            LOG.debug(parms);

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        IProjectAreaHandle projectArea = session.getProjectArea();
        IProcessArea processArea = (IProcessArea) repo.itemManager().fetchCompleteItem(projectArea, 1, monitor);
        IContributorHandle[] membersHandle = processArea.getMembers();

        List<UserDTO> results = new ArrayList<>();
        // Issues one partial fetch per member, reading only the name and user id.
        for (IContributorHandle memberHandle: membersHandle) {
            IContributor member = (IContributor) repo.itemManager().fetchPartialItem(memberHandle, 1, Arrays.asList(new String[] { IContributor.NAME_PROPERTY, IContributor.USERID_PROPERTY }), monitor);

            UserDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createUserDTO();
            result.setItemId(member.getItemId().getUuidValue());
            result.setName(member.getName());
            result.setUserId(member.getUserId());
            results.add(result);
        }

        return results.toArray(new UserDTO[results.size()]);
    }

    @Override
    public SubsetCriteriaDTO[] getSubsetCriteria(ParmsBuildableSubset parms,
            IProgressMonitor monitor) throws Exception {

        if (LOG.isDebugEnabled())
            LOG.debug(parms);

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);
        ISubset subset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));

        List<SubsetCriteriaDTO> results = new ArrayList<>();
        // Returns an empty array when no subset exists for the name and definition.
        if (subset != null) {
            List<ISubsetCriteria> criterias = subset.getCriteria().getReferences();

            ZosScmUtils.populateSubsetCriteria(repo, results, criterias, monitor);
        }
        return results.toArray(new SubsetCriteriaDTO[results.size()]);
    }

    /**
     * Returns null on any lookup failure instead of throwing.
     */
    private ISubset getSubset(ITeamRepository repo, String subsetName, String buildefId) {

        IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);
        ISubset subset;
        try {
            subset = client.getSubsetItem(BuildableSubsetUtil.getSlug(subsetName, buildefId));
        } catch (Exception e) {
            return null;
        }
        return subset;
    }

    /**
     * Add a work item to the subset criteria
     * @throws Exception
     */
    @Override
    public void postAddSubsetCriteria(ParmsCreateBuildableSubsetWorkItem parms,
            IProgressMonitor monitor) throws Exception {

        if (LOG.isDebugEnabled())
            LOG.debug(parms);


        boolean includeWorkItemChildren = false;
        boolean includeImpacts = false;

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        if (parms.subsetName == null || parms.subsetName.length() == 0) {
            throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER); // parm subset name is required
        }

        IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);

        // Get previous subset
        ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));
        ISubset subset = (ISubset) previousSubset.getWorkingCopy();
        if (subset != null && parms.workitem != null) {

            includeWorkItemChildren = parms.includeWorkItemChildren == null ? false : parms.includeWorkItemChildren;
            includeImpacts = parms.includeImpacts == null ? false : parms.includeImpacts;

            WorkItemBuildSubsetRule subsetRule = new WorkItemBuildSubsetRule();
            // This adds a dynamic rule, the only kind that postRemoveSubsetCriteria and
            // postUpdateSubsetCriteria can find. Rules are processed against the subset's own
            // build definition.
            subsetRule.setDynamic(true);
            subsetRule.setIncludeChildren(includeWorkItemChildren);

            // Prepare WI handle
            IWorkItemHandle workItemHandle = ((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class))
                    .findWorkItemById(Integer.parseInt(parms.workitem), IWorkItem.SMALL_PROFILE, monitor);

            if (workItemHandle != null) {
                subsetRule.addWorkItem(workItemHandle);
            }

            subset = client.processRule(subsetRule, subset.getBuildDefinition(), subset, includeImpacts);
            client.saveSubset(subset, previousSubset);
        }
    }

    /**
     * Remove a work item from the subset criteria
     */
    @Override
    public void postRemoveSubsetCriteria(ParmsRemoveBuildableSubsetWorkitem parms,
            IProgressMonitor monitor) throws Exception {

        if (LOG.isDebugEnabled())
            LOG.debug(parms);

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        int numWorkItems = (parms.workitems == null) ? 0 : parms.workitems.length;
        // A subset name and at least one work item are required. A null array counts as zero
        // items.
        if (parms.subsetName == null || parms.subsetName.length() == 0 || numWorkItems == 0) {
            throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER); // parm subset name is required
        }

        IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);

        // Get previous subset
        ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));
        ISubset subset = (ISubset) previousSubset.getWorkingCopy();
        boolean found = false;
        if (subset != null) {


            // Prepare WI handle array
            List<IWorkItemHandle> workItemHandles = ((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class))
                    .findWorkItemsById(Arrays.asList(parms.workitems).stream().map(s -> Integer.parseInt(s)).collect(Collectors.toList()), monitor);

            List<ISubsetCriteria> criterias = subset.getCriteria().getReferences();
            List<ISubsetCriteria> toRemove = new ArrayList<>();
            // Only dynamic work item criteria are examined, so criteria added by
            // postAddSubsetContentFromWorkItem, which are not dynamic, can never be removed here.
            // The scan stops at the first criterion that references any of the given work items,
            // so at most one criterion is removed per call.
            for (int j = 0; j < criterias.size(); j++) {
                ISubsetCriteria criteria = criterias.get(j);
                if (criteria instanceof ICriteriaWorkItem) {
                    ICriteriaWorkItem wiCriteria = (ICriteriaWorkItem) criteria;
                    if (wiCriteria.isDynamic()) {
                        List<IWorkItemHandle> wis = wiCriteria.getWorkItems();
                        // Search for a match and remove from criteria if found
                        for (int i = 0; i < wis.size(); i++) {
                            IWorkItemHandle wi = (IWorkItemHandle) wiCriteria.getWorkItems().get(i);
                            // Handles are matched by position, so the looked-up list must hold at
                            // least one entry for each id in parms.workitems, in the same order.
                            for (int k=0; k<numWorkItems; k++) {
                                if (wi.getItemId().equals(workItemHandles.get(k).getItemId())) {
                                    toRemove.add(criteria);
                                    found = true;
                                    break;
                                }
                                if (found) {
                                    break;
                                }
                            }
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            }
            // Update subset now that work item(s) have been removed
            if (found) {
                // Matches are collected in toRemove first and removed after the scan, so the
                // criteria list is never changed while it is being iterated.
                subset.getCriteria().getReferences().removeAll(toRemove);
                client.saveSubset(subset, previousSubset);
            }
        }
    }

    @Override
    public SubsetContentDTO[] getSubsetPreview(ParmsRemoveBuildableSubsetWorkitem parms, IProgressMonitor monitor)
            throws Exception {

        if (LOG.isDebugEnabled())
            LOG.debug(parms);

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        if (parms.subsetName == null || parms.subsetName.length() == 0) {
            throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER); // parm subset name is required
        }

        List<SubsetContentDTO> results = new ArrayList<>();
        // The workspace id is resolved from the build definition before the subset is looked up,
        // so a failure there ends the call even when the subset does not exist.
        String rwsUUID = getWorkspaceIdFromBuild(repo, parms.buildDefnUUID, monitor);

        IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);

        ISubset subset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));

        ISubset resolvedSubset = null;
        if (subset != null) {
            boolean hasDynamic = false;
            for (ISubsetCriteria criterion : subset.getCriteria().getReferences()) {
                if (BuildableSubsetUtil.isDynamic(criterion)) {
                    hasDynamic = true;
                    break;
                }
            }
            // Dynamic criteria are resolved against current content by evaluating a working copy,
            // so the stored subset is not modified. Subsets with only static criteria use their
            // stored file list as is.
            if (hasDynamic) {
                // Dynamic criteria must be evaluated to get the current file list
                resolvedSubset = client.evaluateSubset((ISubset)subset.getWorkingCopy());
            } else {
                resolvedSubset = subset;
            }

            // Populate subset content
            if (resolvedSubset != null && resolvedSubset.getFileDescs() != null && !resolvedSubset.getFileDescs().isEmpty()) {
                List<ISubsetFileDesc> wiBuildableFiles = resolvedSubset.getFileDescs();
                ZosScmUtils.populateSubsetContent2(repo, rwsUUID, results, wiBuildableFiles, parms.workitems, monitor);
            }
        }
        return results.toArray(new SubsetContentDTO[results.size()]);

    }

    @Override
    public void postUpdateSubsetCriteria(ParmsCreateBuildableSubsetWorkItem parms,
            IProgressMonitor monitor) throws Exception {

        if (LOG.isDebugEnabled())
            LOG.debug(parms);

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        if (parms.subsetName == null || parms.subsetName.length() == 0) {
            throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER); // parm subset name is required
        }

        IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);

        // Get previous subset
        ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));
        ISubset subset = (ISubset) previousSubset.getWorkingCopy();
        boolean found = false;
        if (subset != null) {

            // Prepare WI handle
            IWorkItemHandle workItemHandle = ((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class))
                    .findWorkItemById(Integer.parseInt(parms.workitem), IWorkItem.SMALL_PROFILE, monitor);

            List<ISubsetCriteria> criterias = subset.getCriteria().getReferences();
            List<ISubsetCriteria> toRemove = new ArrayList<>();
            for (int j = 0; j < criterias.size(); j++) {
                ISubsetCriteria criteria = criterias.get(j);
                if (criteria instanceof ICriteriaWorkItem) {
                    ICriteriaWorkItem wiCriteria = (ICriteriaWorkItem) criteria;
                    // As with removal, only dynamic criteria can be updated. The scan stops at the
                    // first criterion that contains the work item.
                    if (wiCriteria.isDynamic()) {
                        List<IWorkItemHandle> wis = wiCriteria.getWorkItems();
                        // Search for a match and update its options if found
                        for (int i = 0; i < wis.size(); i++) {
                            IWorkItemHandle wi = (IWorkItemHandle) wiCriteria.getWorkItems().get(i);
                            if (wi.getItemId().equals(workItemHandle.getItemId())) {
                                boolean includeWorkItemChildren = parms.includeWorkItemChildren == null ? false : parms.includeWorkItemChildren;
                                boolean includeImpacts = parms.includeImpacts == null ? false : parms.includeImpacts;
                                // A null flag leaves the existing setting unchanged. This differs
                                // from the add methods, where a null flag means false.
                                if (parms.includeWorkItemChildren != null) {
                                    wiCriteria.setIncludeChildren(includeWorkItemChildren);
                                }
                                if (parms.includeImpacts != null) {
                                    wiCriteria.setIncludeImpacted(includeImpacts);
                                }
                                found = true;
                                break;
                            }
                            if (found) {
                                break;
                            }
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            }
            // Update subset now that the work item has been updated
            if (found) {
                // Options are changed in place on the working copy's criterion, so saving is all
                // that is left. Nothing is saved when no match is found.
                client.saveSubset(subset, previousSubset);
            }
        }
    }

}
