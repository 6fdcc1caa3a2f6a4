package com.ibm.teamz.daemon.client.internal;
import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.client.ITeamBuildRequestClient;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.BuildState;
import com.ibm.team.build.common.model.BuildStatus;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.common.model.query.IBaseBuildDefinitionQueryModel;
import com.ibm.team.build.common.model.query.IBaseBuildResultQueryModel;
import com.ibm.team.build.internal.common.model.query.BaseBuildDefinitionQueryModel;
import com.ibm.team.enterprise.systemdefinition.client.ClientFactory;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.ITeamAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;
import com.ibm.team.repository.common.query.ast.IItemHandleInputArg;
import com.ibm.team.repository.common.query.ast.IPredicate;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.common.util.ObfuscationHelper;
import com.ibm.teamz.daemon.client.internal.nls.Messages;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildDefinitions;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildResults;
import com.ibm.teamz.daemon.client.internal.parms.ParmsRequestBuild;
import com.ibm.teamz.daemon.common.model.workspace.BuildDefinitionDTO;
import com.ibm.teamz.daemon.common.model.workspace.BuildResultDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

@SuppressWarnings("restriction")
public class ZFilesystemRestClient implements IZFilesystemRestClient
{
    private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);


    /**
     * Returns the build results of a build definition.
     * <p>
     * Only resulting state/status attributes are presented.
     */
    @Override
    public BuildResultDTO[] getBuildResults(ParmsGetBuildResults parms, IProgressMonitor monitor) throws TeamRepositoryException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(parms);
        }
        List<BuildResultDTO> result = new ArrayList<BuildResultDTO>();

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        
        // Fetch all build results of the definition, newest first

        IBuildDefinitionHandle buildDefinitionHandle = (IBuildDefinitionHandle)IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildDefnUUID), null);
        // With false, every result is returned, personal and non-personal, in any state.
        List<IBuildResult> results = queryBuildResults(repo, buildDefinitionHandle, false, monitor);

        // A null result list is treated as empty, so an empty array is returned.
        int numResults = (results == null) ? 0 : results.size();
        IBuildResult thisResult;
        IBuildRequest buildReq;
        BuildResultDTO thisDTO;
        String personalInit;
        for (int i = 0; i < numResults; i++)
        {
            thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createBuildResultDTO();
            thisResult = results.get(i);

            thisDTO.setItemId(thisResult.getItemId().getUuidValue());
            thisDTO.setLabel(thisResult.getLabel());
            long startTime = thisResult.getBuildStartTime();
            // Only a positive start time below Long.MAX_VALUE is formatted. Anything else leaves
            // the start time unset.
            if (startTime != Long.MAX_VALUE && startTime > 0) {
                thisDTO.setStartTime(session.getDateFormat().format(new Date(startTime)));
            }
            if (thisResult.isPersonalBuild())   // get personal build requester
            {
                // "*" marks a personal build whose request could not be fetched. Non-personal
                // builds get an empty string.
                personalInit = "*";
                buildReq = getBuildRequest(thisResult, repo, monitor);
                if (buildReq != null)
                {
                    personalInit = getInitials(repo, buildReq.getInitiatingContributor(), monitor);
                }
            }
            else
            {
                personalInit = "";
            }
            thisDTO.setPersonalInit(personalInit);

            // set to unknown state first; basically a fall thru condition
            byte stateByte = -1;
            // State codes are: 0 completed OK, 1 completed with error, 2 in progress, 3 not
            // started, 4 canceled, 5 incomplete. A completed build with any other status, or an
            // unlisted state, stays -1.
            BuildState state = thisResult.getState();
            if (state.equals(BuildState.IN_PROGRESS))
            {
                stateByte = 2;
            }
            else if (state.equals(BuildState.COMPLETED))
            {
                BuildStatus status = thisResult.getStatus();
                if (status.equals(BuildStatus.OK))
                {
                    stateByte = 0;
                }
                else if (status.equals(BuildStatus.ERROR))
                {
                    stateByte = 1;
                }
            }
            else if (state.equals(BuildState.NOT_STARTED))
            {
                stateByte = 3;
            }
            else if (state.equals(BuildState.CANCELED))
            {
                stateByte = 4;
            }
            else if (state.equals(BuildState.INCOMPLETE))
            {
                stateByte = 5;
            }
            thisDTO.setState(stateByte);

            if (BuildState.IN_PROGRESS.equals(state))
            {
                // A running build has no time taken yet, so its duration is measured from the
                // start time to now.
                thisDTO.setDuration(DaemonUtils.getDuration(new Date().getTime() - startTime));
            }
            else
            {
                thisDTO.setDuration(DaemonUtils.getDuration(thisResult.getBuildTimeTaken()));
            }
            result.add(thisDTO);
        }
        return result.toArray(new BuildResultDTO[result.size()]);
    }

    /**
     * Requests a build of a build definition with the given properties.
     */
    @Override
    public void postRequestBuild(ParmsRequestBuild parms, IProgressMonitor monitor) throws TeamRepositoryException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(parms);
        }
        final String PROPERTY_BUILDAGENT_PASSWORD = "com.ibm.rational.buildforge.buildagent.password"; //$NON-NLS-1$
        final String PROPERTY_BUILDAGENT_USERID = "com.ibm.rational.buildforge.buildagent.userid"; //$NON-NLS-1$
        final String PROPERTY_WORKSPACE_UUID = "team.enterprise.scm.workspaceUUID";   //$NON-NLS-1$
        final String PROPERTY_TEAM_WORKSPACE_UUID = "team.enterprise.scm.teamWorkspaceUUID"; //$NON-NLS-1$
        final String PROPERTY_RESOURCE_PREFIX = "team.enterprise.scm.resourcePrefix"; //$NON-NLS-1$
        final String PROPERTY_RESOURCE_TEAMPREFIX = "team.enterprise.scm.resourceTeamPrefix"; //$NON-NLS-1$

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        ITeamBuildRequestClient client = (ITeamBuildRequestClient)com.ibm.team.build.client.ClientFactory.getTeamBuildRequestClient(repo);

        // Fetch the build definition with its properties and id so we can pass it to requestBuild
        IBuildDefinition buildDef = (IBuildDefinition)repo.itemManager().fetchPartialItem(IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildDefnUUID), null), 0, Arrays.asList(new String[] { IBuildDefinition.PROPERTY_PROPERTIES, IBuildDefinition.PROPERTY_ID }), monitor);
        if (!isDefinitionSupported(repo, buildDef, monitor))
        {
            // The request is refused before any property is built when the definition has no
            // supporting engine.
            throw new TeamRepositoryException(NLS.bind(Messages.ZFilesystemRestClient_NO_SUPPORTING_ENGINES, buildDef.getId()));
        }

        List<IBuildProperty> newProps = new ArrayList<IBuildProperty>(); // holds new properties
        List<String> newPropNames = new ArrayList<String>();    // holds names of all new properties
        IBuildProperty newProp;
        int numProps = (parms.properties == null) ? 0 : parms.properties.length;
        for (int i = 0; i < numProps; i++)
        {
            // The buildable subset is set on the dependency configuration element, not as a build property
            if ("teamz.build.ant.buildableSubset".equals(parms.properties[i].name)) { //$NON-NLS-1$
                IBuildConfigurationElement element = buildDef.getConfigurationElement("com.ibm.teamz.build.dependency"); //$NON-NLS-1$
                if (element != null) {
                    IConfigurationProperty subsetProperty = element.getConfigurationProperty("teamz.build.ant.buildableSubset"); //$NON-NLS-1$
                    if (subsetProperty != null) {
                        subsetProperty.setValue(parms.properties[i].value);
                    }
                }            
            } else {
                newPropNames.add(parms.properties[i].name);
                if (PROPERTY_BUILDAGENT_PASSWORD.equals(parms.properties[i].name))
                {
                    try
                    {
                        parms.properties[i].value = new String(ObfuscationHelper.encrypt(parms.properties[i].value.getBytes("UTF-8")),"UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        //cannot obfuscate
                    }
                    catch (GeneralSecurityException e)
                    {
                        //cannot obfuscate
                    }
                }
                newProp = BuildItemFactory.createBuildProperty(parms.properties[i].name, parms.properties[i].value);
                if (PROPERTY_BUILDAGENT_PASSWORD.equals(parms.properties[i].name) || PROPERTY_BUILDAGENT_USERID.equals(parms.properties[i].name))
                {
                    // Password and user id properties are marked not generically editable.
                    newProp.setGenericEditAllowed(false);
                }
                newProps.add(newProp);
            }
        }

        // Implement property override rule: deleted properties should not be copied
        List<IBuildProperty> deletedProps = new ArrayList<IBuildProperty>(); // holds properties to delete or override
        List<IBuildProperty> origProperties = buildDef.getProperties();
        int numOrigProps = (origProperties == null) ? 0 : origProperties.size();

        IBuildProperty thisProp;
        boolean depBuildV3 = false;
        boolean depBuildV4 = false;
        for (int i = 0; i < numOrigProps; i++)
        {
            thisProp = origProperties.get(i);
            // Override the property 
            if (thisProp.isGenericEditAllowed() && (!newPropNames.remove(thisProp.getName())))
            {
                deletedProps.add(thisProp);
            }

            // Detect which dependency build template the definition uses
            if ("com.ibm.team.build.internal.template.id".equals(thisProp.getName())) //$NON-NLS-1$
            {
                // If the template property appears more than once, the last occurrence decides. At
                // most one of the two flags is true.
                depBuildV3 = "com.ibm.teamz.build.dependency.template".equals(thisProp.getValue()); //$NON-NLS-1$
                depBuildV4 = "com.ibm.team.enterprise.zos.build.dependency.template".equals(thisProp.getValue()); //$NON-NLS-1$
            }
        }

        // Build from the given workspace and keep the definition's original prefix values as team values
        if (parms.workspaceUUID != null) {
            // Version 4 dependency templates use the team.enterprise property names; all others
            // use the teamz.scm workspace name. The definition's original prefix and workspace are
            // copied to the team properties only when they are non-empty.
            if (depBuildV4) {
                newProps.add(BuildItemFactory.createBuildProperty(PROPERTY_WORKSPACE_UUID, parms.workspaceUUID));
                IBuildProperty originalDatasetPrefix = buildDef.getProperty(PROPERTY_RESOURCE_PREFIX);
                if (originalDatasetPrefix != null)
                {
                    String originalDatasetPrefixValue = originalDatasetPrefix.getValue();
                    if (!(originalDatasetPrefixValue.equals(""))) {
                        newProps.add(BuildItemFactory.createBuildProperty(PROPERTY_RESOURCE_TEAMPREFIX, originalDatasetPrefixValue));
                    }
                }
                IBuildProperty originalWorkspace = buildDef.getProperty(PROPERTY_WORKSPACE_UUID);
                if (originalWorkspace != null)
                {
                    String originalWorkspaceValue = originalWorkspace.getValue();
                    if (!(originalWorkspaceValue.equals(""))) {
                        newProps.add(BuildItemFactory.createBuildProperty(PROPERTY_TEAM_WORKSPACE_UUID, originalWorkspaceValue));
                    }
                }
            } else {
                newProps.add(BuildItemFactory.createBuildProperty("teamz.scm.workspaceUUID", parms.workspaceUUID)); //$NON-NLS-1$
                // Only version 3 dependency templates get a team dataset prefix. Other templates
                // receive just the workspace UUID.
                if (depBuildV3) {
                    IBuildProperty originalDatasetPrefix = buildDef.getProperty("teamz.scm.dataset.prefix"); //$NON-NLS-1$
                    if (originalDatasetPrefix != null)
                    {
                        String originalDatasetPrefixValue = originalDatasetPrefix.getValue();
                        if (!(originalDatasetPrefixValue.equals("")))
                            newProps.add(BuildItemFactory.createBuildProperty("teamz.scm.dataset.teamprefix", originalDatasetPrefixValue)); //$NON-NLS-1$
                    }
                }
            }
        }

		// The deleted list carries every editable original property not resent. The last flag is
		// true only when a workspace UUID was given, matching the workspace properties added
		// above.
		client.requestBuild(buildDef, newProps.toArray(new IBuildProperty[newProps.size()]), deletedProps.toArray(new IBuildProperty[deletedProps.size()]), true, parms.workspaceUUID != null, monitor); 
    }

    /**
     * Ant-style pattern matching using '.' delimited string, matched using java's regular expression matching class. 
     */
    protected static boolean matches(String rawExpr, String buildId)
    {
        // Order matters. Dots are escaped first, so the dots that "%" and "**" introduce stay
        // wildcards. "**" must be replaced before "*", or it would become two single-segment
        // patterns. For example, "dev.*" becomes "dev\..[^.]*", and "Dev%" becomes "dev.". Other
        // regex characters in the raw expression pass through unescaped.
        String temp = rawExpr.toLowerCase().replaceAll("\\.", "\\\\.").replaceAll("%", ".").replaceAll("\\*\\*", ".+").replaceAll("\\*", ".[^.]*"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        // The suffix lets any number of further dot-separated segments follow, and matches()
        // anchors the whole id. So "dev.*" matches "dev.app" and "dev.app.ci" but not "dev." or
        // "xdev.app". Case is ignored on both sides.
        Pattern pattern = Pattern.compile(temp + "(\\..*)*", Pattern.CASE_INSENSITIVE); //$NON-NLS-1$

        return pattern.matcher(buildId).matches();
    }

    /**
     * Returns the build definitions of the session's project area and its team areas.
     * <p>
     * Access to parameters must check for non-null if optional.
     */
    @Override
    @SuppressWarnings("nls")
    public BuildDefinitionDTO[] getBuildDefinitions(ParmsGetBuildDefinitions parms, IProgressMonitor monitor) throws TeamRepositoryException
    {    
        if (LOG.isDebugEnabled())
        {
            LOG.debug(parms);
        }
        List<BuildDefinitionDTO> result = new ArrayList<BuildDefinitionDTO>();

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        
        
        List<IBuildDefinition> allDefns = getAllBuildDefinitions(session,monitor);

        int numDefns = (allDefns == null) ? 0 : allDefns.size();
        IBuildDefinition thisDefn;
        String buildId;
        BuildDefinitionDTO thisDTO;
        for (int i = 0; i < numDefns; i++)
        {
            thisDefn = allDefns.get(i);

            // Check for non supported templates
            String templateId = thisDefn.getPropertyValue("com.ibm.team.build.internal.template.id", null);
            if (templateId != null) {
                // A null onlyDepBuild counts as false. Definitions with no template id are never
                // skipped here, even when only dependency builds are requested.
                if ((parms.onlyDepBuild != null) && parms.onlyDepBuild) {
                    if (!templateId.equalsIgnoreCase("com.ibm.team.enterprise.zos.build.dependency.template"))
                        continue;
                }
                // Promotion, packaging and deployment definitions are always left out, whatever
                // the pattern.
                if (templateId.startsWith("com.ibm.team.enterprise.promotion") ||
                        templateId.startsWith("com.ibm.team.enterprise.packaging") ||
                        templateId.startsWith("com.ibm.team.enterprise.deployment"))
                    continue;
            }

            // first filter with glob (ant) pattern matching, if specified
            buildId = thisDefn.getId();
            // A null pattern includes every remaining definition.
            if (parms.pattern == null || matches(parms.pattern, buildId))
            {
                // create definition DTO; set up include all fields
                thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createBuildDefinitionDTO();
                thisDTO.setItemId(thisDefn.getItemId().getUuidValue());
                thisDTO.setName(buildId);

                // With true, at most one result comes back: the newest completed non-personal
                // build. The DTO's last result reflects only that build.
                List<IBuildResult> results = queryBuildResults(repo, thisDefn, true, monitor);
                
                byte resultByte = -1;	// set to unknown result first; basically a fall thru condition
                // With no such result, or a status other than OK or ERROR, the last result stays
                // -1.
                if((results != null) && (results.size() > 0)){
                    IBuildResult lastResult = results.get(0);
                    BuildStatus status = lastResult.getStatus();
                    if (status.equals(BuildStatus.OK))
                    {
                        resultByte = 0;
                    }
                    else if (status.equals(BuildStatus.ERROR))
                    {
                        resultByte = 1;
                    }
                }

                thisDTO.setLastResult(resultByte);                
                result.add(thisDTO);
            }
        }

        // toArray() requires T to be explicit known type
        return result.toArray(new BuildDefinitionDTO[result.size()]);
    }

    
    private static List<IBuildDefinitionHandle> getAllBuildDefinitionsHandles(ISPFSession session, IProgressMonitor monitor) throws TeamRepositoryException {
    	ITeamRepository repo = session.getLoggedInRepository();
    	List<IBuildDefinitionHandle> handles = new ArrayList<IBuildDefinitionHandle>();
        // Don't constrain the commitable state, i.e. accepts both committed (i.e. shared) and uncommitted state.

        ITeamBuildClient buildClient = (ITeamBuildClient) com.ibm.team.build.client.ClientFactory.getTeamBuildClient(repo);
        IBaseBuildDefinitionQueryModel.IBuildDefinitionQueryModel buildDefinitionQueryModel = IBaseBuildDefinitionQueryModel.IBuildDefinitionQueryModel.ROOT;
        IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(buildDefinitionQueryModel);
        // Search the project area and its team areas
        IProjectArea projectArea = (IProjectArea)repo.itemManager().fetchCompleteItem(session.getProjectArea(), 0, monitor);
        List<ITeamAreaHandle> teamAreaHandles = projectArea.getTeamAreas();
        List<IProcessAreaHandle> processAreaHandles = new ArrayList<IProcessAreaHandle>(teamAreaHandles.size() + 1);
        processAreaHandles.add(projectArea);
        processAreaHandles.addAll(teamAreaHandles);
        // One input argument per process area. The area handles are passed positionally as the
        // query parameters, so both counts must stay equal.
        IItemHandleInputArg[] itemHandleArgs = new IItemHandleInputArg[processAreaHandles.size()];
        for (int i =0 ; i < processAreaHandles.size(); i++) {
            itemHandleArgs[i] = query.newItemHandleArg();
        }
        query.filter(((BaseBuildDefinitionQueryModel.BuildDefinitionQueryModel) buildDefinitionQueryModel).processArea()._in(itemHandleArgs));

        // Results come in pages of 512. Later pages are fetched by the token from the first page.
        IItemQueryPage queryPage = buildClient.uncommittedQueryItems(query, processAreaHandles.toArray(), 512, monitor);
        handles.addAll(queryPage.getItemHandles());
        UUID queryToken = queryPage.getToken();

        // -1 means no further pages
        while (queryPage.getNextStartPosition() != -1) {
        	queryPage = (IItemQueryPage) buildClient.fetchPage(queryToken, queryPage.getNextStartPosition(), 512, monitor);
        	handles.addAll(queryPage.getItemHandles());
        }
        
		return handles;
    }
    
    private static List<IBuildDefinition> getAllBuildDefinitions(ISPFSession session, IProgressMonitor monitor) throws TeamRepositoryException {
    	ITeamRepository repo = session.getLoggedInRepository();
    	List<IBuildDefinitionHandle> handles = new ArrayList<IBuildDefinitionHandle>();
        // Don't constrain the commitable state, i.e. accepts both committed (i.e. shared) and uncommitted state.

        ITeamBuildClient buildClient = (ITeamBuildClient) com.ibm.team.build.client.ClientFactory.getTeamBuildClient(repo);
        IBaseBuildDefinitionQueryModel.IBuildDefinitionQueryModel buildDefinitionQueryModel = IBaseBuildDefinitionQueryModel.IBuildDefinitionQueryModel.ROOT;
        IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(buildDefinitionQueryModel);
        // Search the project area and its team areas
        IProjectArea projectArea = (IProjectArea)repo.itemManager().fetchCompleteItem(session.getProjectArea(), 0, monitor);
        List<ITeamAreaHandle> teamAreaHandles = projectArea.getTeamAreas();
        List<IProcessAreaHandle> processAreaHandles = new ArrayList<IProcessAreaHandle>(teamAreaHandles.size() + 1);
        processAreaHandles.add(projectArea);
        processAreaHandles.addAll(teamAreaHandles);
        // One input argument per process area. The area handles are passed positionally as the
        // query parameters, so both counts must stay equal.
        IItemHandleInputArg[] itemHandleArgs = new IItemHandleInputArg[processAreaHandles.size()];
        for (int i =0 ; i < processAreaHandles.size(); i++) {
            itemHandleArgs[i] = query.newItemHandleArg();
        }
        query.filter(((BaseBuildDefinitionQueryModel.BuildDefinitionQueryModel) buildDefinitionQueryModel).processArea()._in(itemHandleArgs));

        IItemQueryPage queryPage = buildClient.uncommittedQueryItems(query, processAreaHandles.toArray(), 512, monitor);
        handles.addAll(queryPage.getItemHandles());
        UUID queryToken = queryPage.getToken();

        // -1 means no further pages
        while (queryPage.getNextStartPosition() != -1) {
        	queryPage = (IItemQueryPage) buildClient.fetchPage(queryToken, queryPage.getNextStartPosition(), 512, monitor);
        	handles.addAll(queryPage.getItemHandles());
        }
        
		// Only the id and properties are loaded. Callers read nothing else from these definitions.
		return repo.itemManager().fetchPartialItems(handles, 0, Arrays.asList(new String[] {IBuildDefinition.PROPERTY_ID, IBuildDefinition.PROPERTY_PROPERTIES}),monitor);
    }
    
    /**
     * @param repo - the repository to query
     * @param defnHandle - the build definition whose results are queried
     * @param onlyLastCompletedNonPersonalBuild - only the last completed non-personal build is returned
     * @param monitor - progress monitor
     * @return list of build result items, newest first
     * @throws TeamRepositoryException
     */
    protected static List<IBuildResult> queryBuildResults(ITeamRepository repo, IBuildDefinitionHandle defnHandle, boolean onlyLastCompletedNonPersonalBuild, IProgressMonitor monitor) 
    		throws TeamRepositoryException
    		{
    	List<IBuildResultHandle> handles = new ArrayList<IBuildResultHandle>();
        // Don't constrain the commitable state, i.e. accepts both committed (i.e. shared) and uncommitted state.

        ITeamBuildClient buildClient = (ITeamBuildClient) com.ibm.team.build.client.ClientFactory.getTeamBuildClient(repo);
        IBaseBuildResultQueryModel.IBuildResultQueryModel buildResultQueryModel = IBaseBuildResultQueryModel.IBuildResultQueryModel.ROOT;
        IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(buildResultQueryModel);
        IPredicate filter = buildResultQueryModel.buildDefinition()._eq(defnHandle);
        // The personal-build and state filters, together with the limit of one and the descending
        // start time order, yield the newest completed non-personal build.
        if (onlyLastCompletedNonPersonalBuild) {
            filter = filter._and(buildResultQueryModel.personalBuild()._eq(Boolean.valueOf(false)));
            filter = filter._and(buildResultQueryModel.buildState()._eq(BuildState.COMPLETED.toString()));
            query.setResultLimit(1);
        } 
        query.filter(filter);
        query.orderByDsc(buildResultQueryModel.buildStartTime());

        // The definition handle is embedded in the filter itself, so no query parameters are
        // passed.
        IItemQueryPage queryPage = buildClient.uncommittedQueryItems(query, IQueryService.EMPTY_PARAMETERS, 512, monitor);
        handles.addAll(queryPage.getItemHandles());
        UUID queryToken = queryPage.getToken();
        // -1 means no further pages
        while (queryPage.getNextStartPosition() != -1) {
        	queryPage = (IItemQueryPage) buildClient.fetchPage(queryToken, queryPage.getNextStartPosition(), 512, monitor);
        	handles.addAll(queryPage.getItemHandles());
        }
        // Fetch the needed build result properties
        return repo.itemManager().fetchPartialItems(handles, 1, Arrays.asList(new String[] {IBuildResult.PROPERTY_LABEL, IBuildResult.PROPERTY_BUILD_START_TIME, IBuildResult.PROPERTY_BUILD_STATE, IBuildResult.PROPERTY_BUILD_STATUS, IBuildResult.PROPERTY_PERSONAL_BUILD, IBuildResult.PROPERTY_BUILD_REQUESTS, IBuildResult.PROPERTY_BUILD_TIME_TAKEN}),monitor);
        
    }

}
