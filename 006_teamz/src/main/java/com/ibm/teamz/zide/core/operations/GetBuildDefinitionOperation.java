package com.ibm.teamz.zide.core.operations;

import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.zide.core.TeamzCorePlugin;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.proxy.BuildConfig;
import com.ibm.teamz.zide.core.util.Util;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Get an existing build definition with respect to the specified repository and unique build definition id (uuid).
 * 
 */
public class GetBuildDefinitionOperation extends AbstractGetOperation {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, " //$NON-NLS-1$
        + "Copyright Example Corp. 2013, 2023 All rights reserved.  " //$NON-NLS-1$
        + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
        + "duplication or disclosure restricted by GSA ADP " //$NON-NLS-1$
        + "Schedule Contract with Example Corp."; //$NON-NLS-1$

    private IBuildDefinition definition = null;
    private String bdUUID;
    private ITeamRepository repo;

    /**
     * Creates a GetBuildDefinitionOperation operation for the given repo and build definition id(uuid).
     * 
     * @pre repo non-null
     * @param repo
     *            The repository to get the build definition from.
     * @param buildDefUUID
     *            The unique build definition id (uuid) to get the build definition.
     */
    public GetBuildDefinitionOperation(ITeamRepository repo, String buildDefUUID) {
        this.repo = repo;
        this.bdUUID = buildDefUUID;
    }

    /**
     * Runs the get remote build definition operation. To get the build definition, this operation uses the repository
     * and build definition uuid input when it was constructed. If the build definition does not
     * exist this operation sets the run result to false and logs an error. The get operation detected an error if it
     * catches a TeamRepositoryException.
     */
    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // Starts as true, so only a missing definition or a TeamRepositoryException turns the
        // result to false.
        setRunResult(true);
        try {
            ITeamBuildClient bdClient = ClientFactory.getTeamBuildClient(repo);
            // The uuid is first converted to a build definition ID, because getBuildDefinition
            // looks definitions up by ID.
            String buildDefID = Util.getBuildDefinitionID(repo, bdUUID, monitor);
            definition = bdClient.getBuildDefinition(buildDefID, monitor);
            // A null definition without an exception means it was not found. The result becomes
            // false, and the getter returns null.
            if(definition == null){
                TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetBuildDefinitionOperation#run(): not found ");
                TeamzCorePlugin.log("Messages.GetBuildDefinitionOperation_Error_BuildDefNotRealizable"); //$NON-NLS-1$
                setRunResult(false);
            }
            else {
                TeamzCoreTrace.trace(GetLanguageDefinitionOperation.class, 1, "GetBuildDefinitionOperation#run(): found "+BuildConfig.buildDefToString(definition));
            }
        } catch (TeamRepositoryException e) {
            setFailResultAndLogOnException(e);
        }
    }

    /**
     * Gets the build definition that was retrieved using the repository and build definition uuid
     * that is passed into the GetBuildDefinitionOperation.
     * 
     * @return The build definition that was retrieved otherwise null.
     */
    public IBuildDefinition getBuildDefinition() {
        // Null until a run finds the definition.
        return definition;
    }
}
