package com.ibm.teamz.supa.server.common.v1;

import com.ibm.team.repository.common.PermissionDeniedException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.ComponentNotInWorkspaceException;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

import java.util.List;

public interface ISUPAClientAdminService {

    /**
     * Fetches the complete list of all configuration objects for this instance of the service.
     * 
     * @throws TeamRepositoryException
     */
    public List<IConfiguration> getAllConfigurations() throws TeamRepositoryException;

    /**
     * Will remove the given Configuration object from the JBE.
     */
    public BlockingRequestResult removeComponentConfiguration(String sjxIdentifier, String workspaceUUID, String componentUUID)
    	throws WorkspaceNotInProcessAreaException, PermissionDeniedException,
    		ComponentNotInWorkspaceException, TeamRepositoryException;
    
    public BlockingRequestResult updateComponentConfiguration(IConfiguration configuration) 
    	throws WorkspaceNotInProcessAreaException, PermissionDeniedException,
    		ComponentNotInWorkspaceException, TeamRepositoryException;

	public BlockingRequestResult createComponentConfiguration(String sjxIdentifier, String workspaceUUID, String componentUUID)
		throws WorkspaceNotInProcessAreaException, PermissionDeniedException,
			ComponentNotInWorkspaceException, TeamRepositoryException;

	/**
     * Will run through the standard (i.e. same as the Web UI uses) verification logic. If all
     * is well, a Configuration object will be returned. If not, an exception is
     * thrown that indicates what failed.
     */
	public IConfiguration getComponentConfiguration(String sjxIdentifier, String componentUUID)
    	throws TeamRepositoryException;

}
