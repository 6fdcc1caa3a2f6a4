package com.ibm.teamz.daemon.client.internal;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildDefinitionInstance;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.enterprise.build.client.buildablesubset.IBuildableSubsetClient;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubset;
import com.ibm.team.enterprise.buildablesubset.common.util.BuildableSubsetUtil;
import com.ibm.team.process.client.IClientProcess;
import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildProperties;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildableSubsets;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetPendingChanges;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetRepositoryWorkspaces;
import com.ibm.teamz.daemon.common.model.workspace.BuildPropertiesDTO;
import com.ibm.teamz.daemon.common.model.workspace.ChangesetDTO;
import com.ibm.teamz.daemon.common.model.workspace.GetUsersWorkspacesDTO;
import com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO;
import com.ibm.teamz.daemon.common.model.workspace.PropertyDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;

public class ZFilesystemRestClient implements IZFilesystemRestClient {
  private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);

  @Override
  public ChangesetDTO[] getPendingChanges(ParmsGetPendingChanges parms, IProgressMonitor monitor)
      throws TeamRepositoryException {
    if (LOG.isDebugEnabled())
      LOG.debug(parms);
    final ISPFSession session = getSession(parms.clientKey);
    final ITeamRepository repo = session.getLoggedInRepository();
    final IWorkspaceHandle sourceWorkspace = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(
        UUID.valueOf(parms.wsUUID), null);

    final IChangeHistorySyncReport syncReport = getReport(repo, sourceWorkspace, monitor);
    if (syncReport != null) {
      final List<IChangeSetHandle> outgoingCS = syncReport.outgoingChangeSets();

      // change sets on the opposite side, used to find the affected versionables
      final List<IChangeSetHandle> csHandles = parms.incoming.booleanValue()
          ? outgoingCS
          : syncReport.incomingChangeSets();

      // Change sets from the selected direction are listed, but the affected-item set comes from
      // the opposite direction, so incoming entries are compared with outgoing items and outgoing
      // entries with incoming items.
      final List<ChangesetDTO> result = convertChangeSets(session, (parms.incoming.booleanValue()) ? syncReport
          .incomingChangeSets() : outgoingCS, findAffectedVersionables(repo, csHandles, monitor), false, null,
          monitor);

      // Baselines are appended after the change sets; the sort below mixes both kinds into one
      // ordering.
      result.addAll(convertBaselines(session, (parms.incoming.booleanValue()) ? syncReport.incomingBaselines()
          : syncReport.outgoingBaselines(), monitor));

      /* sort. First by Component Name, then by Creation Date (newest first) */

      Collections.sort(result, new Comparator<ChangesetDTO>() {
        @Override
        public int compare(ChangesetDTO e1, ChangesetDTO e2) {
          // Component names sort ascending; within one component, the newer creation date sorts
          // first.
          int ret = e1.getComponentName().compareTo(e2.getComponentName());
          if (ret == 0) {
            // The explicit three-way comparison keeps the sign right without subtracting the
            // dates. For example, dates 5 and 9 give 1, so the entry dated 9 comes first.
            return (e1.getICreationDate() < e2.getICreationDate()) ? 1
                : ((e1.getICreationDate() > e2.getICreationDate()) ? -1 : 0);
          }
          return ret;
        }
      });
      return result.toArray(new ChangesetDTO[result.size()]);
    }
    else {
      // A missing sync report yields an empty array, never null.
      return new ChangesetDTO[0];
    }
  }

  /**
   * Reports whether any item changed by this change set is in the given UUID set. A null set or
   * null change list counts as no conflict, and the check stops at the first match.
   */
  private static boolean hasConflicts(IChangeSet changeSet, Set<String> conflictUUIDs) {
    if (conflictUUIDs != null) {
      final List<IChange> changes = changeSet.changes();
      int numChanges = (changes == null) ? 0 : changes.size();
      for (int j = 0; j < numChanges; j++) {
        if (conflictUUIDs.contains(changes.get(j).item().getItemId().getUuidValue()))
          return true;
      }
      return false;
    }
    else
      return false;
  }

  /**
   * Collects the item IDs of all versionables changed by the given change sets.
   *
   * @return A {@link Set} of the UUIDs of the changed items.
   * @throws TeamRepositoryException
   */
  private static Set<String> findAffectedVersionables(ITeamRepository repo, List<IChangeSetHandle> csHandles,
      IProgressMonitor monitor) throws TeamRepositoryException {
    // Only the changes property is fetched, which is all that is read below.
    final List<IChangeSet> changeSets = repo.itemManager().fetchPartialItems(csHandles, IItemManager.DEFAULT,
        Collections.singletonList(IChangeSet.CHANGES_PROPERTY), monitor);
    // As a set, an item touched by several change sets appears once. An empty handle list gives an
    // empty set.
    final Set<String> affectedUUIDs = new HashSet<String>();
    for (final IChangeSet thisCS : changeSets) {
      final List<IChange> changes = thisCS.changes();
      int numChanges = (changes == null) ? 0 : changes.size();
      for (int j = 0; j < numChanges; j++) {
        affectedUUIDs.add(changes.get(j).item().getItemId().getUuidValue());
      }
    }
    return affectedUUIDs;
  }

  /*
   * find out if there are conflicts between incoming and outgoing change sets
   */
  private static boolean findConflicts(ITeamRepository repo, List<IChangeSetHandle> incoming,
      List<IChangeSetHandle> outgoing, IProgressMonitor monitor) throws TeamRepositoryException {
    // With equal sizes, incoming counts as the smaller side. For example, 3 incoming and 10
    // outgoing builds the UUID set from the 3 incoming change sets and scans the 10 outgoing ones.
    // The answer is the same either way, because an overlap is symmetric.
    final boolean incomingBigger = (incoming.size() > outgoing.size());

    // The affected items are collected from the smaller set, the bigger set is checked against them

    final Set<String> affectedUUIDs = findAffectedVersionables(repo, (incomingBigger) ? outgoing : incoming, monitor);
    final List<IChangeSet> changeSets = repo.itemManager().fetchPartialItems((incomingBigger) ? incoming : outgoing,
        IItemManager.DEFAULT, Collections.singletonList(IChangeSet.CHANGES_PROPERTY), monitor);
    for (final IChangeSet thisCS : changeSets) {
      if (hasConflicts(thisCS, affectedUUIDs))
        return true;
    }
    return false;
  }

  @Override
  public GetUsersWorkspacesDTO[] getListUsersWorkspaces(ParmsGetRepositoryWorkspaces parms, IProgressMonitor monitor)
      throws TeamRepositoryException {
    if (LOG.isDebugEnabled())
      LOG.debug(parms);
    final List<GetUsersWorkspacesDTO> result = new ArrayList<GetUsersWorkspacesDTO>();
    final ISPFSession session = getSession(parms.clientKey);
    final ITeamRepository repo = session.getLoggedInRepository();

    List<String> detailUUIDs = null;
    if (parms.detailUUIDs != null && parms.detailUUIDs.length > 0) {
      detailUUIDs = Arrays.asList(parms.detailUUIDs);
    }
    else {
      // An empty list stands in for no detail request, so contains() below needs no null check.
      detailUUIDs = new ArrayList<String>();
    }

    final IContributorHandle contribHandle = repo.loggedInContributor();
    IWorkspaceSearchCriteria criteria = IWorkspaceSearchCriteria.FACTORY.newInstance();
    criteria.setKind(2);
    criteria.getFilterByOwnerOptional().add(contribHandle);

    // Integer.MAX_VALUE puts no cap on how many workspaces are returned.
    List<IWorkspaceHandle> handles = SCMPlatform.getWorkspaceManager(repo).findWorkspaces(criteria, Integer.MAX_VALUE,
        null);
    // Only names are fetched; item IDs come with the handles.
    List<IWorkspace> workspaces = repo.itemManager().fetchPartialItems(handles, IItemManager.DEFAULT,
        Collections.singletonList(IWorkspace.NAME_PROPERTY), monitor);
    for (final IWorkspace workspace : workspaces) {
      final GetUsersWorkspacesDTO details = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createGetUsersWorkspacesDTO();
      final NamedItemDTO wsDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
      String wsUUID = workspace.getItemId().getUuidValue();
      wsDTO.setName(workspace.getName());
      wsDTO.setItemId(wsUUID);
      details.setWorkspace(wsDTO);

      boolean incoming = false;
      boolean outgoing = false;
      boolean conflicts = false;
      boolean merges = false;
      // Only workspaces listed in detailUUIDs get the costly sync and conflict lookups. All others
      // report all four flags as false.
      if (detailUUIDs.contains(wsUUID)) {
        final IChangeHistorySyncReport syncReport = getReport(repo, workspace, monitor);

        if (syncReport != null) {
          final List<IChangeSetHandle> incomingCS = syncReport.incomingChangeSets();
          final List<IChangeSetHandle> outgoingCS = syncReport.outgoingChangeSets();

          incoming = ((incomingCS != null) && incomingCS.size() > 0);
          outgoing = ((outgoingCS != null) && outgoingCS.size() > 0);

          // Conflicts are checked only when both directions have change sets. This runs before
          // baselines are considered, so pending baselines alone never trigger the check.
          if (incoming && outgoing)
            conflicts = findConflicts(repo, incomingCS, outgoingCS, monitor);
          if (!incoming) {
            final List<?> incomingBL = syncReport.incomingBaselines();
            incoming = ((incomingBL != null) && incomingBL.size() > 0);
          }
          if (!outgoing) {
            final List<?> outgoingBL = syncReport.outgoingBaselines();
            outgoing = ((outgoingBL != null) && outgoingBL.size() > 0);
          }
        }

        // Merges come from the workspace connection's own conflict report. This is independent of
        // the sync report and is read even when that report is null.
        IWorkspaceConnection wsConn = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(workspace, monitor);
        if (wsConn.conflictReport().conflicts().size() > 0) {
          merges = true;
        }
      }
      details.setHasIncoming(incoming);
      details.setHasOutgoing(outgoing);
      details.setHasConflicts(conflicts);
      details.setHasMerges(merges);
      result.add(details);
    }
    return result.toArray(new GetUsersWorkspacesDTO[result.size()]);
  }

  /**
   * Sets various permissions based on the builds permitted for a
   * particular process area
   * @param repository
   * @param processArea
   * @param result
   * @throws TeamRepositoryException 
   */
  private void setAllPermissions(ITeamRepository repository, IProcessArea processArea, BuildPropertiesDTO result) throws TeamRepositoryException {
    IProcessClientService processService = (IProcessClientService) repository.getClientLibrary(IProcessClientService.class);
    IClientProcess clientProcess = processService.getClientProcess(processArea, null);
    
    final String PERSIONAL_GROUP_FULL_BUILD_ACTION = "requestFullBuildAction"; //$NON-NLS-1$
    final String PERSIONAL_GROUP_SIMULATION_BUILD_ACTION = "requestSimulationBuildAction"; //$NON-NLS-1$
    final String ADVANCED_PROPERTY_EDITING_ACTION_PERSONAL_BUILD = "overrideAdvancedPropertiesPersonalAction"; //$NON-NLS-1$
    final String ADVANCED_PROPERTY_EDITING_ACTION_TEAM_BUILD = "overrideAdvancedPropertiesTeamAction"; //$NON-NLS-1$
    final String PERSONAL_BUILD_GROUP = "com.ibm.team.enterprise.build.ui.requestFullBuildOperation"; //$NON-NLS-1$
    final String PERSONAL_SIMULATION_BUILD_GROUP = "com.ibm.team.enterprise.build.ui.requestSimulationBuildOperation"; //$NON-NLS-1$
    final String ADVANCED_PROPERTY_EDITING_GROUP = "com.ibm.team.enterprise.build.ui.overrideAdvancedPropertiesOperation"; //$NON-NLS-1$

    boolean[] permitted = clientProcess.getPermittedActions(processArea, PERSONAL_BUILD_GROUP, new String[] { PERSIONAL_GROUP_FULL_BUILD_ACTION }, null);
    result.setHasFullBuildPermission(permitted[0]);
   
    permitted = clientProcess.getPermittedActions(processArea, PERSONAL_SIMULATION_BUILD_GROUP, new String[] { PERSIONAL_GROUP_SIMULATION_BUILD_ACTION }, null);
    result.setHasSimulationBuildPermission(permitted[0]);

    permitted = clientProcess.getPermittedActions(processArea, ADVANCED_PROPERTY_EDITING_GROUP, new String[] { ADVANCED_PROPERTY_EDITING_ACTION_PERSONAL_BUILD }, null);
    result.setHasOverrideAdvancedPropertiesPersonalAction(permitted[0]);

    permitted = clientProcess.getPermittedActions(processArea, ADVANCED_PROPERTY_EDITING_GROUP, new String[] { ADVANCED_PROPERTY_EDITING_ACTION_TEAM_BUILD }, null);
    result.setHasOverrideAdvancedPropertiesTeamAction(permitted[0]);
    
  }

  @Override
  public BuildPropertiesDTO getBuildProperties(ParmsGetBuildProperties parms, IProgressMonitor monitor)
      throws TeamRepositoryException {
    if (LOG.isDebugEnabled())
      LOG.debug(parms);
    final String RATIONAL_BUILDAGENT_MARKER = "com.ibm.rational.buildforge.buildagent"; //$NON-NLS-1$
    final String PROPERTY_BUILD_FILE = "team.enterprise.build.ant.buildFile"; //$NON-NLS-1$
    final String PROPERTY_ANT_ARGS = "team.enterprise.build.ant.antArgs"; //$NON-NLS-1$
    final String PROPERTY_BUILD_TARGETS = "team.enterprise.build.ant.targets"; //$NON-NLS-1$
    final String PROPERTY_CONDITIONAL_BUILD = "team.enterprise.build.ant.conditionalBuild"; //$NON-NLS-1$
    final String PROPERTY_USE_GENERATED = "team.enterprise.build.ant.useGeneratedBuildFile"; //$NON-NLS-1$
    final BuildPropertiesDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createBuildPropertiesDTO();

    final ISPFSession session = getSession(parms.clientKey);
    final ITeamRepository repo = session.getLoggedInRepository();

    List<IBuildProperty> buildProps = null;

    // A build definition UUID takes precedence over a build result UUID. If both are null, the
    // result carries no properties and no flags are set.
    if (parms.buildDefnUUID != null) {
      // REFRESH fetches the definition from the server rather than from the local cache.
      final IBuildDefinition buildDefn = (IBuildDefinition)repo.itemManager().fetchPartialItem(
          IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildDefnUUID), null), IItemManager.REFRESH,
          Arrays.asList(new String[] { IBuildDefinition.PROPERTY_PROPERTIES,
              IBuildDefinition.PROPERTY_CONFIGURATION_ELEMENTS, IBuildDefinition.PROPERTY_PROCESS_AREA }), monitor);
      buildProps = buildDefn.getProperties();
      result.setIsPersonal(false);
	 
      // check permissions
      final IProcessAreaHandle processAreaHandle = buildDefn.getProcessArea();
      final IProcessArea processArea = (IProcessArea) repo.itemManager().fetchCompleteItem(processAreaHandle, IItemManager.REFRESH, monitor);
      // Permissions are filled in only for a build definition, never for a build result.
      setAllPermissions(repo, processArea, result);
      
      // buildable subset
      IBuildProperty subsetProperty = buildDefn.getProperty("teamz.build.ant.buildableSubset"); //$NON-NLS-1$
      // A missing property becomes "", so no subset is set.
      String subsetPropertyValue = subsetProperty != null ? subsetProperty.getValue() : ""; //$NON-NLS-1$
      if (!subsetPropertyValue.isEmpty()) {
        result.setSubset(BuildableSubsetUtil.getSlug(subsetPropertyValue, buildDefn.getItemId().getUuidValue()));
      }
      
      // mandatory subset
      final String PROPERTY_MANDATORY_SUBSET_SLUG = "team.enterprise.build.ant.mandatorySubset";
      IBuildProperty mandatorySubsetProperty = buildDefn.getProperty(PROPERTY_MANDATORY_SUBSET_SLUG );
      String mandatorySubsetSlug = mandatorySubsetProperty != null ? mandatorySubsetProperty.getValue() : null;
      String mandatorySubsetLabel = BuildableSubsetUtil.getLabelFromSlug(mandatorySubsetSlug);
      result.setMandatorySubset(mandatorySubsetLabel);

      // Rational Agent?
      result.setIsRationalBuildAgentBuild(buildDefn.getConfigurationElement(RATIONAL_BUILDAGENT_MARKER) != null);

      // Any native properties
      final String ELEMENT_ID = "com.ibm.team.enterprise.zos.build.common.IZosDependencyBuildConfigurationElement";
      final IBuildConfigurationElement element = buildDefn.getConfigurationElement(ELEMENT_ID);
      // These native properties are added before the definition's own properties below, so they
      // come first in the list.
      if (element != null) {
        // add the native properties
        addPropertyValue(element, result.getProperties(), PROPERTY_ANT_ARGS);
        addPropertyValue(element, result.getProperties(), PROPERTY_BUILD_FILE);
        addPropertyValue(element, result.getProperties(), PROPERTY_BUILD_TARGETS);
        addPropertyValue(element, result.getProperties(), PROPERTY_CONDITIONAL_BUILD);
        addPropertyValue(element, result.getProperties(), PROPERTY_USE_GENERATED);
      }
    }
    else if (parms.buildResultUUID != null) {
      final IBuildResult buildResult = (IBuildResult)repo.itemManager().fetchPartialItem(
          IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildResultUUID), null), IItemManager.DEFAULT,
          Arrays.asList(new String[] { IBuildResult.PROPERTY_BUILD_REQUESTS, IBuildResult.PROPERTY_PERSONAL_BUILD }),
          monitor);

      // Build results carry no process area or subset information here, so only the personal flag
      // and the agent marker are set.
      final IBuildRequest request = getBuildRequest(buildResult, repo, monitor);
      final IBuildDefinitionInstance buildDefnInstance = request
          .getBuildDefinitionInstance();

      buildProps = buildDefnInstance.getProperties();
      result.setIsPersonal(buildResult.isPersonalBuild());

      // Rational Agent?
      result.setIsRationalBuildAgentBuild(buildDefnInstance.getConfigurationElement(RATIONAL_BUILDAGENT_MARKER) != null);
    }

    final int numBuildProps = (buildProps == null) ? 0 : buildProps.size();

    for (int i = 0; i < numBuildProps; i++) {
      final IBuildProperty thisProp = buildProps.get(i);

      // The workspace property is both resolved to a name and copied as an ordinary property
      // below. If it appears more than once, the last name resolved wins.
      if ("teamz.scm.workspaceUUID".equals(thisProp.getName())) { //$NON-NLS-1$
        final String workspaceUUID = thisProp.getValue();
        if (workspaceUUID != null && workspaceUUID.length() > 0) {
          IWorkspaceConnection wsConn = null;
          try {
            wsConn = getWorkspaceConnection(repo, workspaceUUID, monitor);
          }
          catch (Exception ie) {
            wsConn = null;
          }
          if (wsConn != null) {
            result.setWorkspaceName(wsConn.getName());
          }
        }
      }
      final PropertyDTO thisPropDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createPropertyDTO();
      thisPropDTO.setName(thisProp.getName());
      thisPropDTO.setValue(thisProp.getValue());
      thisPropDTO.setIsGenericEditAllowed(thisProp.isGenericEditAllowed());

      result.getProperties().add(thisPropDTO);
    }
    return result;
  }

  /**
   * Copies a configuration property only when it exists and has a non-empty value. Copied values
   * are never open to generic editing.
   */
  private void addPropertyValue(IBuildConfigurationElement element, List<? super PropertyDTO> properties, String propertyName) {
    final IConfigurationProperty confProp = element.getConfigurationProperty(propertyName);
    if (confProp != null) {
      final String value = confProp.getValue();
      if (value != null && value.length() > 0) {
        final PropertyDTO thisPropDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createPropertyDTO();
        thisPropDTO.setName(propertyName);
        thisPropDTO.setValue(value);
        thisPropDTO.setIsGenericEditAllowed(false);
        properties.add(thisPropDTO);
      }
    }
  }

  /* Returns the contributor's full name */
  protected static String getInitials(ITeamRepository repo, IContributorHandle contrib, IProgressMonitor monitor)
      throws TeamRepositoryException {
    if (contrib == null)
      return ""; //$NON-NLS-1$

    String fullName = ((IContributor)repo.itemManager().fetchPartialItem(contrib, IItemManager.DEFAULT,
        Collections.singletonList(IContributor.NAME_PROPERTY), monitor)).getName();

    return fullName;
  }

  /**
   * Returns the contributor's user ID, not the item UUID, or "" for a null contributor.
   */
  protected static String getItemId(ITeamRepository repo, IContributorHandle contrib, IProgressMonitor monitor)
      throws TeamRepositoryException {
    if (contrib == null)
      return ""; //$NON-NLS-1$

    String fullName = ((IContributor)repo.itemManager().fetchPartialItem(contrib, IItemManager.DEFAULT,
        Collections.singletonList(IContributor.ITEM_ID_PROPERTY), monitor)).getUserId();

    return fullName;
  }

  @Override
  public NamedItemDTO[] getBuildableSubsets(ParmsGetBuildableSubsets parms, IProgressMonitor monitor) throws Exception {		
    if (LOG.isDebugEnabled())
      LOG.debug(parms);
    final ISPFSession session = getSession(parms.clientKey);
    final ITeamRepository repo = session.getLoggedInRepository();
    IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);
    // Subsets are looked up for the logged-in contributor only, keyed by the contributor's item
    // UUID.
    String ownerId = repo.loggedInContributor().getItemId().getUuidValue();

    List<IBuildDefinitionHandle> buildDefinitionHandles;
    // A null or empty definition list means all build definitions are searched.
    if (parms.defnUUID == null || parms.defnUUID.length == 0) {
      buildDefinitionHandles = getAllBuildDefinitionsHandles(session, monitor);
    } else {
      buildDefinitionHandles = new ArrayList<IBuildDefinitionHandle>(parms.defnUUID.length);
      for (int i = 0; i < parms.defnUUID.length; i++) {
        final UUID uuid = UUID.valueOf(parms.defnUUID[i]);
        IBuildDefinitionHandle buildDefinitionHandle = (IBuildDefinitionHandle)IBuildDefinition.ITEM_TYPE.createItemHandle(uuid, null);
        buildDefinitionHandles.add(buildDefinitionHandle);
      }
    }

    List<ISubset> subsets = new ArrayList<ISubset>();
    // Subsets from every definition are concatenated in definition order; none are deduplicated.
    for (IBuildDefinitionHandle buildDefinitionHandle : buildDefinitionHandles) {
      List<ISubset> sub = client.getAllBuildableSubsets(buildDefinitionHandle, ownerId);
      subsets.addAll(sub);
    }

    final int numSubsets = (subsets == null) ? 0 : subsets.size();

    final NamedItemDTO[] result = new NamedItemDTO[numSubsets];

    for (int i = 0; i < numSubsets; i++) {
      result[i] = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
      // The DTO item ID is the subset's build definition UUID, not an ID of the subset itself.
      // Subsets from the same definition therefore share an item ID and differ only by label.
      result[i].setItemId(subsets.get(i).getBuildDefinition().getItemId().getUuidValue());
      result[i].setName(subsets.get(i).getLabel());
    }

    return result;
  }

}
