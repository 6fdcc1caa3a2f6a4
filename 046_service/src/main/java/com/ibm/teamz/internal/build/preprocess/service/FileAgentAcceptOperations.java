/*
 * Accepts incoming changes into a build workspace before a FileAgent build, but only when the
 * build definition carries the FileAgent Jazz SCM configuration element. The constructor captures
 * the services, the build request, the parent activity id, a mutable build-property map and the
 * log. On the accept path, preBuild opens an accept activity under the parent, calls performAccept
 * and then writes the snapshot name back into the shared property map. performAccept keeps its
 * report in a field that getAcceptReport returns, so that getter yields null until an accept has
 * run. buildWorkpaceHasIncomingChanges counts incoming items without accepting anything.
 */
package com.ibm.teamz.internal.build.preprocess.service;

import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildActivityId;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinitionInstance;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.internal.service.IInternalTeamBuildService;
import com.ibm.teamz.services.common.utils.Utils;
import com.ibm.team.links.common.service.ILinkService;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.IContentService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.scm.common.IBaselineSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.internal.build.preprocess.service.nls.Messages;
import com.ibm.teamz.internal.build.preprocess.service.utils.WorkItemPublisher;
import com.ibm.teamz.services.common.utils.AcceptReport;
import com.ibm.teamz.services.common.utils.SourceControlUtility;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import org.eclipse.osgi.util.NLS;

/**
 * Provides methods for performing before-build FileAgent operations.
 */
public class FileAgentAcceptOperations {

    /**
     * Property which stores the snapshot of the build used for this build request.
     */
    private final static String TEAMZ_SCM_SNAPSHOT_ID = "teamz.scm.snapshotId"; //$NON-NLS-1$    
    
    /**
     * Returned by getFetchDestination as literal text when no fetch destination is set; nothing
     * here expands it.
     */
    protected static final String ENV_HOME = "${HOME}"; //$NON-NLS-1$
     
    private IRepositoryItemService repositoryItemService;    
    private IScmService scmService;
    private IContentService contentService;
    private IInternalTeamBuildService internalTeamBuildService;
    private ILinkService linkService;
    private IBuildRequest buildRequest;
    private String buildActivityId;
    /**
     * preBuild adds the snapshot id entry to this map, so the caller sees the change through the
     * same map object.
     */
    private Map<String, String> buildProperties;
    private PrintWriter buildLog;
    
    /**
     * Assigned only in performAccept; it stays null on preview, personal or non-accepting builds.
     */
    private AcceptReport fAcceptReport;
    
    /**
     * Constructor
     */
    public FileAgentAcceptOperations(IRepositoryItemService repositoryItemService,
            IScmService scmService,
            IContentService contentService,
            IInternalTeamBuildService internalTeamBuildService,
            ILinkService linkService,
            IBuildRequest buildRequest,
            String buildActivityId,
            Map<String, String> buildProperties,
            PrintWriter buildLog) {
        // No argument is validated; only startActivity and completeActivity test
        // internalTeamBuildService for null before using it.
        this.repositoryItemService = repositoryItemService;
        this.scmService = scmService;
        this.contentService = contentService;
        this.internalTeamBuildService = internalTeamBuildService;
        this.linkService = linkService;
        this.buildRequest = buildRequest;
        this.buildActivityId = buildActivityId;
        this.buildProperties = buildProperties;
        this.buildLog = buildLog;
    }
    
    /**
     * This check only applies for FileAgent based build definitions so we use
     * a hard-coded getProperty check - i.e. we do NOT use a constant for the
     * property name.
     */
    public boolean preBuild() throws Exception {
        IBuildResultHandle resultHandle = buildRequest.getBuildResult();
        // Only the personal-build and build-requests properties are fetched, which is what the
        // isPersonalBuild check below needs.
        IBuildResult result = (IBuildResult)repositoryItemService.fetchItem(resultHandle, new String[] {
                IBuildResult.PROPERTY_PERSONAL_BUILD,
                IBuildResult.PROPERTY_BUILD_REQUESTS });

        // The build definition is a FA build def if it has the FA JazzSCM pre-participant
        // enabled.
        IBuildDefinitionInstance definitionInstance = buildRequest.getBuildDefinitionInstance();
        // A definition without this element skips every step and still returns true.
        IBuildConfigurationElement faJazzScmParticipant = definitionInstance.getConfigurationElement("com.ibm.teamz.build.fileagentjazzscm"); //$NON-NLS-1$
        if (faJazzScmParticipant != null) {
            // get the workspace UUID
            String workspaceUUID = getWorkspaceUuid(buildRequest.getBuildDefinitionInstance());
            // getWorkspaceUuid gives null both when the property is missing and when it is an
            // empty string.
            if (workspaceUUID == null) {
                // no build workspace is configured
                return true;
            }
            IWorkspace workspace = getWorkspace(workspaceUUID, repositoryItemService);
            // Check if it's a preview build
            boolean isPreviewBuild = Boolean.parseBoolean((String) buildRequest.getBuildDefinitionProperties().get("teamz.build.dependency.previewBuild")); //$NON-NLS-1$
            // A preview build swaps in the workspace's stream and never accepts, so no snapshot id
            // property is written.
            if (isPreviewBuild) {
                // Get the workspace "stream" instead
                workspace = Utils.getWorkspaceStream(workspace, repositoryItemService);
            }
            else {
                // if it is not a preview build, check if the accept flag is on
                boolean acceptBeforeFetch = getAcceptBeforeFetch(buildRequest.getBuildDefinitionInstance());
                // Both conditions must hold: a personal build or a missing or false accept flag
                // leaves the workspace untouched.
                if (!result.isPersonalBuild() && acceptBeforeFetch) {
                    buildLog.println(NLS.bind(Messages.FileAgentJazzScmPreBuildAgentParticipant_ACCEPTING, workspace.getName()));
                    // The accept activity is nested under buildActivityId; with no team build
                    // service the id is null and completeActivity then does nothing.
                    String acceptActivityId = startActivity(Messages.ACTIVITY_LABEL_AcceptingChanges, buildActivityId);
                    // For definition id "nightly" and buildLabel "42" the name is "nightly_42"; if
                    // buildLabel is absent the concatenation gives "nightly_null".
                    String snapshotName = buildRequest.getBuildDefinitionInstance().getBuildDefinitionId() + "_"  //$NON-NLS-1$
                        + buildProperties.get("buildLabel"); //$NON-NLS-1$
                    performAccept(workspace, snapshotName, resultHandle, repositoryItemService, scmService, contentService, internalTeamBuildService, linkService);
                    // If performAccept throws, the activity is left open, the property is not set
                    // and the exception propagates.
                    completeActivity(acceptActivityId);
                    // The stored value is the requested snapshot name, not one read back from the
                    // report's snapshot.
                    buildProperties.put(TEAMZ_SCM_SNAPSHOT_ID, snapshotName);
                }
            }
        }
        // Every path that does not throw returns true.
        return true;
    }

    /**
     *  Returns true if the specified build workspace has incoming changes
     *  that can be accepted (i.e. incoming change sets, deletions, folder additions, etc.)
     *  
     * @return
     *  
     * @throws Exception
     *  An exception will occur if there is a problem reading the build workspace,
     *  or if there is a problem checking for incoming changes.
     */
    public boolean buildWorkpaceHasIncomingChanges() throws Exception {

        // Applies the same non-null, non-empty rule as getWorkspaceUuid, but reads the property
        // directly.
        IBuildProperty workspaceProperty = buildRequest.getBuildDefinitionInstance().getProperty("teamz.scm.workspaceUUID"); //$NON-NLS-1$
        if (workspaceProperty != null && workspaceProperty.getValue().length() > 0) {
            IWorkspace workspace = getWorkspace(workspaceProperty.getValue(), repositoryItemService);
            // Only checks for incoming changes; the workspace is not modified.
            AcceptReport acceptReport = SourceControlUtility.checkForIncoming(repositoryItemService, scmService, workspace, null);
            // The total sums accepted and discarded change sets plus component additions and
            // removals, e.g. 2 + 0 + 1 + 0 = 3, which returns true.
            int changeCount = acceptReport.getAcceptChangeSets().length;
            changeCount += acceptReport.getDiscardChangeSets().length;
            changeCount += acceptReport.getComponentAdds().length;
            changeCount += acceptReport.getComponentRemovals().length;
            if (changeCount > 0) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            // No build workspace is configured; report changes so the build proceeds.
            return true;
        }
    }
    
    /**
     * Performs the actual accept, adds the snapshot contribution and publishes the work items
     * 
     * @throws IOException 
     */
    private void performAccept(IWorkspace workspace, String acceptSnapshotName, IBuildResultHandle resultHandle, IRepositoryItemService repositoryItemService,
            IScmService scmService, IContentService contentService, IInternalTeamBuildService internalTeamBuildService, ILinkService linkService) throws TeamRepositoryException, IOException
    {
        // Accepts everything incoming and asks for a snapshot with the given name; the report is
        // kept in the field so getAcceptReport can return it afterwards.
        fAcceptReport = SourceControlUtility.acceptAllIncoming(repositoryItemService, scmService, workspace, acceptSnapshotName, null);
        IChangeSetHandle[] changeSets = fAcceptReport.getAcceptChangeSets();
        IBaselineSet snapshot = fAcceptReport.getSnapshot();
		// The build result gets a snapshot contribution only when the report holds a snapshot.
		if(snapshot != null){
        	addSnapshotContribution(snapshot, resultHandle, internalTeamBuildService);
		}
        
        String buildId = buildRequest.getBuildDefinitionInstance().getBuildDefinitionId();
        WorkItemPublisher workItemPublisher = new WorkItemPublisher();
        // Work items are published for the accepted change sets whether or not a snapshot was
        // created.
        workItemPublisher.publish(resultHandle, buildId, changeSets, repositoryItemService, contentService, internalTeamBuildService, linkService);
    }
    
    public AcceptReport getAcceptReport() {
    	return fAcceptReport;
    }
    
    /**
     * Returns the workspace with the given uuid
     */
    private IWorkspace getWorkspace(String uuid, IRepositoryItemService repositoryItemService) throws TeamRepositoryException {

        // UUID to workspace handle
        UUID buildWorkspaceUuid = UUID.valueOf(uuid);
        // The handle is built from the UUID alone with a null state id, and the complete workspace
        // item is then fetched.
        IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(buildWorkspaceUuid, null);
        return (IWorkspace) repositoryItemService.fetchItem(workspaceHandle, IRepositoryItemService.COMPLETE);
    }

    /**
     * Checks to see if the workspace associated with this build definition is 
     * configured to be accepted 
     * 
     * @param buildDefinitionInstance
     * @return
     */
    private boolean getAcceptBeforeFetch(IBuildDefinitionInstance buildDefinitionInstance) {
        IBuildProperty acceptprop = buildDefinitionInstance.getProperty("teamz.scm.acceptBeforeFetch"); //$NON-NLS-1$
        // Boolean.valueOf is true only for "true" in any letter case, so a value such as "yes"
        // gives false, as do a missing or empty property.
        if (acceptprop != null && acceptprop.getValue().length() > 0) {
            return Boolean.valueOf(acceptprop.getValue()).booleanValue();
        }
        else {
            return false;
        }
    }

    /**
     * Attaches the snapshot to the build result as a "buildSnapshot" contribution whose label
     * embeds the snapshot name.
     */
    private void addSnapshotContribution(IBaselineSet snapshot, IBuildResultHandle resultHandle, IInternalTeamBuildService internalTeamBuildService) throws IllegalArgumentException, TeamRepositoryException {
        IBuildResultContribution resultContribution = BuildItemFactory.createBuildResultContribution();
        resultContribution.setExtendedContributionTypeId("buildSnapshot"); //$NON-NLS-1$
        // Marked so the contribution does not impact the primary build result.
        resultContribution.setImpactsPrimaryResult(false);
        resultContribution.setLabel(NLS.bind(Messages.FileAgentJazzScmPreBuildAgentParticipant_SNAPSHOT_LABEL, snapshot.getName()));
        resultContribution.setExtendedContribution(snapshot);
        internalTeamBuildService.addBuildResultContributionsWithoutProcess(resultHandle, new IBuildResultContribution[] { resultContribution }, IBuildResult.PROPERTIES_REQUIRED);
    }
    
    /**
     * Returns null for a missing or empty property, which preBuild reads as no workspace
     * configured.
     */
    private String getWorkspaceUuid(IBuildDefinitionInstance buildDefinitionInstance) {
        IBuildProperty workspaceProperty = buildDefinitionInstance.getProperty("teamz.scm.workspaceUUID"); //$NON-NLS-1$
        if (workspaceProperty != null && workspaceProperty.getValue().length() > 0) {
            return workspaceProperty.getValue();
        } else {
            return null;
        }
    }
    
    /**
     * Falls back to the ENV_HOME text when the fetch destination property is missing or empty.
     */
    protected String getFetchDestination(IBuildDefinitionInstance buildDefinitionInstance) throws IOException {
        IBuildProperty prop = buildDefinitionInstance.getProperty("teamz.scm.fetchDestination"); //$NON-NLS-1$
        if (prop != null && prop.getValue().length() > 0) {
            return convertToPlatformSeparator(prop.getValue());
        }
        else {
            return ENV_HOME;
        }
    }

    /**
     * Returns its argument unchanged; being final, subclasses cannot alter it.
     */
    protected final String convertToPlatformSeparator(String fetchDestination) {
        return fetchDestination;
    }
    
    /**
     * Returns the new activity id, or null when no team build service was supplied.
     */
    private final String startActivity(String activityLabel, String parentActivityId) throws IllegalArgumentException, TeamRepositoryException {
        String activityId = null;
        if (internalTeamBuildService != null) {
            IBuildActivityId id = internalTeamBuildService.startBuildActivityWithoutProcess(buildRequest.getBuildResult(), 
                    activityLabel, parentActivityId, false);
            activityId = id.getId();
        } 
        return activityId;
    }
    
    private void completeActivity(String activityId) throws IllegalArgumentException, TeamRepositoryException {
        // Does nothing if either the service or the activity id is null, which pairs with
        // startActivity returning null.
        if (internalTeamBuildService != null && activityId != null) {
            internalTeamBuildService.completeBuildActivityWithoutProcess(buildRequest.getBuildResult(), activityId);
        } 
    }    
}
