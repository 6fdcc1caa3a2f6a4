/*
 * Base for string-configured repository operations. Callers set the connection and workspace
 * attributes through the setters, then call execute. Execute validates the attributes, logs in,
 * runs the subclass's doExecute, and always logs out afterwards. During one run, the cached
 * fTeamRepository is shared by getLoggedTeamrepository, getWorkspace callers and the logout step.
 */
package com.ibm.teamz.fileagent.internal.operations.string;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.fileagent.FileAgentException;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.core.RepositoryUtility;
import com.ibm.teamz.fileagent.internal.macrooperations.Operation;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.internal.utility.InternalRepoUtility;
import com.ibm.teamz.fileagent.operations.string.IOperation;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * FileAgent String parameterized macro operation.
 */
public abstract class AbstractOperation extends Operation implements IOperation {

	/**
	 * Address, user ID and password stay null until set, and validateOperationAttributes rejects a
	 * null value for any of them.
	 */
	protected String fRepositoryAdress = null;
	
	protected String fPassword = null;
	
	protected String fUserID = null;
	
	protected String fWorkspaceName = null;
	
	/**
	 * Exactly one of fWorkspaceName and fWorkspaceUUID must be non-null for validation to pass.
	 */
	protected String fWorkspaceUUID = null;
	
	protected boolean isVerbose = false;
	
	/**
	 * @param isVerbose
	 */
	public void setVerbose(boolean isVerbose) {
		this.isVerbose = isVerbose;
	}

	/**
	 * Holds the session created lazily by getLoggedTeamrepository; execute resets it to null after
	 * logging out.
	 */
	private ITeamRepository fTeamRepository = null;

	/**
	 * While this is null, getProgressMonitor supplies a NullProgressMonitor.
	 */
	private IProgressMonitor progressMonitor = null; 

	
	/**
	 * @param repositoryAdress
	 */
	public void setRepositoryAddress(String repositoryAdress) {
		this.fRepositoryAdress = repositoryAdress;
	}
	
	/**
	 * @param userID
	 */
	public void setUserID(String userID) {
		this.fUserID = userID;
	}
	
	/**
	 * @param password
	 */
	public void setPassword(String password) {
		this.fPassword = password;
	}
	
	/**
	 * @param workspaceName
	 */
	public void setWorkspaceName(String workspaceName) {
		this.fWorkspaceName = workspaceName;
	}
	
	/**
	 * @param workspaceUUID
	 */
	public void setWorkspaceUUID(String workspaceUUID) {
		this.fWorkspaceUUID = workspaceUUID;
	}
	
	/**
	 * run operation
	 * 
	 * @param monitor
	 * @throws FileAgentException 
	 * @throws FileAgentRepositoryException 
	 */
	@Override
	protected void execute(IProgressMonitor monitor) throws FileAgentException, FileAgentRepositoryException {
		// The monitor argument is not passed on; the no-argument execute does all the work.
		execute();
	}
	
	/**
	 * Execute macroOperation
	 * <ul>
	 * <li> validate attributes 
	 * <li> try to login
	 * <li> delegate
	 * <li> ensure to log out
	 * </ul>
	 * @throws FileAgentRepositoryException 
	 * @throws FileAgentException 
	 */
	public final void execute() throws FileAgentRepositoryException, FileAgentException {
		// Validation runs before login, so a missing attribute fails without contacting the
		// server.
		try {
			validateOperationAttributes();
			getLoggedTeamrepository();
			doExecute();
		} catch (FileAgentRepositoryException e) {
			throw e;
		} catch (FileAgentException e) {
			throw e;
		} finally {
			// The finally block runs even when validation, login or doExecute throws. It logs out
			// only if a session was created and is still logged in. The field is cleared even when
			// logout throws, so the next execute logs in afresh.
			if(fTeamRepository != null){
				if (fTeamRepository.loggedIn()) {
					try{
					     fTeamRepository.logout();
					}
					finally{
						fTeamRepository = null;
					}
				}
			}
		}
	}
	
	/**
	 * Executed after normalization of the underlying repository connection
	 *  
	 * @throws FileAgentRepositoryException 
	 * @throws FileAgentException 
	 */
	protected abstract void doExecute() throws FileAgentRepositoryException, FileAgentException;
	
	/**
	 * validate the operation attributes
	 * @throws FileAgentRepositoryException 
	 */
	@Override
	protected void validateOperationAttributes() throws FileAgentRepositoryException  {
		
	    // Checks run in a fixed order, so only the first missing attribute is reported.
	    if (fRepositoryAdress == null) 
			throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_ATTRIBUTE_REQUIRED, IAttributesNames.REPOSITORY_ADDRESS));
	    if (fUserID == null)
			throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_ATTRIBUTE_REQUIRED, IAttributesNames.USER_ID));
		if (fPassword == null)
			throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_ATTRIBUTE_REQUIRED, IAttributesNames.PASSWORD));
		// define the workspace
		if (fWorkspaceName != null && fWorkspaceUUID != null)
			throw new FileAgentRepositoryException(Messages.OPERATION_ONLY_ONE_WORKSPACE_ATTIBUTE_REQUIRED);
		// Both names null and both names set are each rejected, so later lookups see exactly one
		// identifier.
		if (fWorkspaceName == null && fWorkspaceUUID == null)
			throw new FileAgentRepositoryException(Messages.OPERATION_WORKSPACE_REQUIRED);
	}
	
	/**
	 * Get Workspace Item
	 * 
	 * @param teamRepository
	 * @return workspace item
	 * @throws FileAgentRepositoryException 
	 */
	protected IWorkspace getWorkspace(ITeamRepository teamRepository) throws FileAgentRepositoryException {
		IWorkspace workspace = null;
		// workspace UUID not null ==> find repository workspace by UUID
		if (fWorkspaceUUID != null) {
			workspace = RepositoryUtility.getWorkspaceFromUUID(fWorkspaceUUID, teamRepository);
			if (workspace == null)
				throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_COULD_NOT_FIND_WORKSPACE, fWorkspaceUUID));
			
		} else if(fWorkspaceName != null) {
			workspace = RepositoryUtility.getWorkspaceFromName(fWorkspaceName, teamRepository);
			if (workspace == null)
				throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_COULD_NOT_FIND_WORKSPACE, fWorkspaceName));
		}
		// After validation this is never null; it would be null only if neither identifier had
		// been set.
		return workspace;
	}
	
	/**
	 * getLoggedTeamrepository
	 * 
	 * @return the logged team repository
	 * @throws FileAgentRepositoryException
	 */
	protected ITeamRepository getLoggedTeamrepository() throws FileAgentRepositoryException {
		// The first call logs in with the stored credentials, and later calls reuse the same
		// instance. If the session has dropped, it is logged in again instead of replaced.
		if(fTeamRepository == null){
			fTeamRepository = RepositoryUtility.login(this.fRepositoryAdress, this.fUserID, this.fPassword);
		} else if (!fTeamRepository.loggedIn()){
			InternalRepoUtility.login(fTeamRepository);
		}
		return fTeamRepository;
	}
	
	protected IProgressMonitor getProgressMonitor() {
		// Each call while the field is null returns a new NullProgressMonitor.
		if(progressMonitor != null) return progressMonitor;
		return new NullProgressMonitor();
	}
	
}
