package com.ibm.teamz.fileagent.internal.utility;

import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class InternalRepoUtility {

	private static final Log LOG = LogFactory.getLog(InternalRepoUtility.class);
	public static boolean fromZos = true;  //default is true
	static {
		new InternalRepoUtility();
	}

	private InternalRepoUtility() {

	}

	/*
	 * Log in to the team repository
	 */
	public static void login(ITeamRepository repo) throws FileAgentRepositoryException {
		LogUtility.logTrace(LOG, null, "Try to log in the TeamRepositor: " + repo.getRepositoryURI());
		try {
			// Credentials come from the handler registered in getTeamRepository, so that
			// registration has to happen first.
			repo.login(new NullProgressMonitor());
		} catch (TeamRepositoryException e) {
			throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_LOGIN_UNABLE, repo.getRepositoryURI()), e);
		}

		// login can return without throwing and still leave the repository logged out. This check
		// reports that case with the same message.
		if (!repo.loggedIn()) {
			throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_LOGIN_UNABLE, repo.getRepositoryURI()));
		}

		LogUtility.logTrace(LOG, null, "logged in the TeamRepositor: " + repo.getRepositoryURI());
	}

	public static IWorkspaceConnection getWorkspaceConnection(ITeamRepository repo, IWorkspaceHandle workspace,
			final IProgressMonitor monitor) throws TeamRepositoryException {

		return SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(workspace, monitor);
	}

	public static final IWorkspaceConnection getWorkspaceConnection(ITeamRepository repo, String wsUUID,
			final IProgressMonitor monitor) throws TeamRepositoryException {

		// wsUUID must be a UUID string. The handle has a null state id, so it names the item
		// rather than one particular state of it.
		return getWorkspaceConnection(repo, (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(wsUUID), null), monitor);
	}

	/**
	 * Obtain a list of all the component handles given the workspace connection.
	 * 
	 * @param wksConn
	 *            Workspace connection
	 * @param progress
	 *            Progress monitor controlling the operation.
	 * @throws FileAgentRepositoryException
	 *             Thrown if failed to obtain the component handle list because
	 *             of some issue. It contains details about the error that
	 *             occurred.
	 */
	public static List<IComponentHandle> getAllComponentHandles(IWorkspaceConnection wksConn, IProgressMonitor progress)
			throws FileAgentRepositoryException {
		// Methods to get all the component handles
		// 1. Refresh for any updates in the repo
		// 2. Get the components
		try {

			// Refresh first so that the component list reflects changes made on the server since
			// the connection was created.
			wksConn.refresh(progress);

			return wksConn.getComponents();

		} catch (TeamRepositoryException e) {
			String message = NLS.bind(Messages.OPERATION_NO_VALID_COMPONENT, wksConn.getName());
			throw new FileAgentRepositoryException(message, e);
		}

	}

	/**
	 * Convert the workspace into a complete item
	 * 
	 * @param repository
	 * @param workspaceHandle
	 * @param progress
	 * @throws FileAgentRepositoryException
	 */
	public static IWorkspace fetchCompleteWorkspaceItem(ITeamRepository repository, IWorkspaceHandle workspaceHandle,
			IProgressMonitor progress) throws FileAgentRepositoryException {
		IWorkspace workspace = null;
		// A complete IWorkspace is also a handle, so it is returned without a server fetch.
		if (workspaceHandle instanceof IWorkspace) {
			// it could be that we already have the complete item, so just cast
			// it
			workspace = (IWorkspace) workspaceHandle;
		} else {
			// retrieve the content
			IItem item = null;
			try {
				item = repository.itemManager().fetchCompleteItem(workspaceHandle, IItemManager.REFRESH, progress);

			} catch (TeamRepositoryException e) {
				String message = NLS.bind(Messages.OPERATION_MISSING_WORKSPACE, workspaceHandle);
				throw new FileAgentRepositoryException(message, e);
			}
			// Any other item type is rejected, and the message names the type that was actually
			// returned.
			if (item instanceof IWorkspace) {
				workspace = (IWorkspace) item;
			} else {
				throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_WRONG_TYPE_WORKSPACE,
						workspaceHandle, item.getItemType().getName()));
			}
		}
		return workspace;
	}

	/**
	 * Obtain the data set definition item with the corresponding uuid
	 * 
	 * @param dataDefinitionID
	 * @param teamRepository
	 * @throws IllegalArgumentException
	 * @throws TeamRepositoryException
	 */
	public static IDataSetDefinition retrieveDataDefinition(final String dataDefinitionID, final ITeamRepository teamRepository)
			throws IllegalArgumentException, TeamRepositoryException {
		// Fetches the definition by item id alone. The overload below also takes a state id. Both
		// ids must be UUID strings.
		IDataSetDefinitionClient dsdc = ClientFactory.getDataSetDefinitionClient(teamRepository);
		return dsdc.getDataSetDefinition(UUID.valueOf(dataDefinitionID),  new NullProgressMonitor());
	}

	public static IDataSetDefinition retrieveDataDefinition(final String dataDefinitionID, final String dataDefinitionStateID, final ITeamRepository teamRepository)
			throws IllegalArgumentException, TeamRepositoryException {

		IDataSetDefinitionClient dsdc = ClientFactory.getDataSetDefinitionClient(teamRepository);
		return dsdc.getDataSetDefinition(UUID.valueOf(dataDefinitionID), UUID.valueOf(dataDefinitionStateID), new NullProgressMonitor());

	}

	/**
	 * Initialize the team repository and register a login handler using the
	 * supplied credentials.
	 * 
	 * @param uri
	 * @param username
	 * @param password
	 */
	public static ITeamRepository getTeamRepository(String uri, final String username, final String password) {
		// initialize the EMF packages before starting the platform
		if (!TeamPlatform.isStarted()) {
			LogUtility.logTrace(LOG, null, "TeamPlatform not started");
			new InternalEMFInitialization().inititialize();
			LogUtility.logTrace(LOG, null, "==TeamPlatform.startup() to do.  Should see following traces:");
			TeamPlatform.startup();
			LogUtility.logTrace(LOG, null, "==TeamPlatform.startup done!");
		}

		ITeamRepository repo = null;
		// 1. Get the repository
			repo = TeamPlatform.getTeamRepositoryService().getUnmanagedRepository(uri);
		LogUtility.logTrace(LOG, null, "==TeamRepository obtained with timeout of: " + repo.getConnectionTimeout());
		// 2. Register the login handler to use the password supplied
		repo.registerLoginHandler(new ITeamRepository.ILoginHandler() {
			@Override
			public ITeamRepository.ILoginHandler.ILoginInfo challenge(final ITeamRepository repo) {
				return new ITeamRepository.ILoginHandler.ILoginInfo() {
					@Override
					public String getUserId() {
						return username;
					}

					@Override
					public String getPassword() {
						return password;
					}
				};
			}
		});
		return repo;
	}
}
