/*
 * A pre-build agent participant that emits no commands and uses shouldBuild to decide whether the
 * build runs at all. When the definition sets the build-only-if-changes property to "true" and
 * names a build workspace, it counts incoming items in that workspace, logs the count and lets the
 * build proceed only if the count is positive. Every other configuration lets the build proceed.
 * Services, the build request and the log all come from the base class.
 */
package com.ibm.teamz.internal.build.preprocess.service;

import com.ibm.rational.buildforge.buildagent.service.BuildAgentCmdBlock;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.internal.build.preprocess.service.nls.Messages;
import com.ibm.teamz.services.common.utils.AcceptReport;
import com.ibm.teamz.services.common.utils.SourceControlUtility;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.osgi.util.NLS;

public class FileAgentJazzScmPreBuildAgentParticipant extends AbstractRTCzBuildAgentParticipant {
	
	/* Handles certain pre-build checks (do not return a list of commands) */

	public List<BuildAgentCmdBlock> generateCmds() throws Exception {
		// Always an empty list, so this participant adds no agent commands.
		return new ArrayList<BuildAgentCmdBlock>();
	}
	
	 /* Runs during the pre-build phase. Checks the build workspace for incoming
     * changes when the build-only-if-changes option is set. Returns true if the
     * build should proceed, otherwise false. 
     *
     * This check only applies for FileAgent based build definitions so we use
     * a hard-coded getProperty check - i.e. we do NOT use a constant for the
     * property name.
     */
	@Override
	public boolean shouldBuild() throws Exception {
	    // Both services are looked up before the property check, even when the check is skipped.
	    IRepositoryItemService repositoryItemService = (IRepositoryItemService) getService(IRepositoryItemService.class);
	    IScmService scmService = (IScmService) getService(IScmService.class);

	    IBuildProperty buildChangesOnlyProp = getBuildRequest().getBuildDefinitionInstance().getProperty("teamz.scm.buildOnlyIfChanges"); //$NON-NLS-1$
	    // equals("true") is case-sensitive, so "True" turns the check off, unlike the
	    // Boolean.valueOf parsing in FileAgentAcceptOperations.
	    if (buildChangesOnlyProp != null && buildChangesOnlyProp.getValue().equals("true")) { //$NON-NLS-1$
	    	IBuildProperty workspaceProperty = getBuildRequest().getBuildDefinitionInstance().getProperty("teamz.scm.workspaceUUID"); //$NON-NLS-1$
	    	if (workspaceProperty != null && workspaceProperty.getValue().length() > 0) {
	    		IWorkspace workspace = getWorkspace(workspaceProperty.getValue(), repositoryItemService);
	    		
	    		// print without a newline, so the found or no-changes message finishes the same
	    		// log line.
	    		getBuildLog().print(NLS.bind(Messages.FileAgentJazzScmPreBuildAgentParticipant_CHECKING_FOR_CHANGES, workspace.getName()));
	            AcceptReport acceptReport = SourceControlUtility.checkForIncoming(repositoryItemService, scmService, workspace, null);
	            // The same four-part sum as
	            // FileAgentAcceptOperations.buildWorkpaceHasIncomingChanges; for example 0 + 0 + 0
	            // + 0 logs no changes and returns false.
	            int changeCount = acceptReport.getAcceptChangeSets().length;
	            changeCount += acceptReport.getDiscardChangeSets().length;
	            changeCount += acceptReport.getComponentAdds().length;
	            changeCount += acceptReport.getComponentRemovals().length;
	            
                if (changeCount > 0) {
                    getBuildLog().println(NLS.bind(Messages.FileAgentJazzScmPreBuildAgentParticipant_FOUND_CHANGES, changeCount));
                } else {
                    getBuildLog().println(Messages.FileAgentJazzScmPreBuildAgentParticipant_NO_CHANGES);
                }
                
	            if (changeCount > 0) {
	            	return true;
	            }
	            
	            return false;
	    	}
	    }
	    
	    // Reached when the option is off or the workspace property is missing or empty.
	    return true;
	}
	
    /**
     * Same lookup as FileAgentAcceptOperations.getWorkspace: a handle built from the UUID with a
     * null state id, then a complete fetch.
     */
    private IWorkspace getWorkspace(String uuid, IRepositoryItemService repositoryItemService) throws TeamRepositoryException {
        UUID buildWorkspaceUuid = UUID.valueOf(uuid);
        IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(buildWorkspaceUuid, null);
        return (IWorkspace) repositoryItemService.fetchItem(workspaceHandle, IRepositoryItemService.COMPLETE);
    }
	
}
