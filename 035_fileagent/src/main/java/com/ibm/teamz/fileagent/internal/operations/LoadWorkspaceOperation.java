/*
 * Loads every component of a repository workspace into an HFS destination, either to USS only or
 * to USS plus data sets. A caller first records the destination and result file through one of the
 * two request methods, which also set fUSSOnly. Then execute resolves the workspace and opens a
 * connection to it. It fetches the complete component items and passes them to the matching
 * Zutility loader. Repository failures are logged and rethrown as FileAgentRepositoryException.
 */
package com.ibm.teamz.fileagent.internal.operations;

import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.fileagent.FileAgentException;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.IConnection;
import com.ibm.teamz.fileagent.Zutility;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.operations.ILoadWorkspaceOperation;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Pull the content of a workspace to HFS
 */

public class LoadWorkspaceOperation extends LoadOperation implements ILoadWorkspaceOperation {

	private static final Log LOG = LogFactory.getLog(LoadWorkspaceOperation.class);

	String fDestinationHFS;
	String fListOfOutArtifacts;
	boolean fUSSOnly = false; // default mode: both USS (user-storage) and
								// datasets (zosfs)

	public LoadWorkspaceOperation(IConnection conn, String workspace, String ds) {
		// The superclass keeps the workspace and data set prefix; bDeregister, used in execute, is
		// inherited as well.
		super(conn, workspace, ds);

	}

	@Override
	protected void execute(IProgressMonitor pm) throws FileAgentException, FileAgentRepositoryException {

		IWorkspace wks = getWorkspace(fConnection.getLoggedTeamrepository());

		// === now get the List of components
		try {

			IWorkspaceConnection wkspaceConn = SCMPlatform.getWorkspaceManager(fConnection.getLoggedTeamrepository())
					.getWorkspaceConnection(wks, pm);

			// getComponents returns handles only; fetchCompleteItems with REFRESH loads full,
			// current component items from the repository, and the cast matches its raw List
			// result.
			List<IComponent> listComps = (List<IComponent>) fConnection.getLoggedTeamrepository().itemManager()
					.fetchCompleteItems(wkspaceConn.getComponents(), IItemManager.REFRESH, pm);

			// The flag comes from whichever request method ran last; if neither ran, it stays
			// false and fDestinationHFS is null.
			if (fUSSOnly) {
				Zutility.zloadOnUSS(true, wkspaceConn, listComps, fDestinationHFS, bDeregister, pm);
			} else {
				Zutility.zload2(fConnection.getLoggedTeamrepository(), wkspaceConn, listComps, fDestinationHFS,
						fDatasetPrefix, bDeregister, pm);
			}

		} catch (TeamRepositoryException e) {
			// The message names the workspace and the data set prefix, so the log and the
			// exception carry the same text.
			String msg = NLS.bind(Messages.OPERATION_FETCH_WORKSPACE_TO_PATH_ERROR, wks.getName(), fDatasetPrefix);

			LogUtility.logError(LOG, null, msg);
			throw new FileAgentRepositoryException(msg, e);
		}

	}

	/**
	 * record the request to load the components from a workspace to the HFS
	 * pathname
	 */
	@Override
	public void requestToLoadWorkspace(String destinationHFS, String resultfile) {
		fDestinationHFS = destinationHFS;
		fListOfOutArtifacts = resultfile;
		// Resetting the flag lets this call override an earlier USS-only request on the same
		// object.
		fUSSOnly = false;
	}

	/**
	 * record the request to load the components from a workspace to the HFS
	 * pathname
	 */
	@Override
	public void requestToLoadWorkspaceForUSS(String destinationHFS, String resultFile) {
		fDestinationHFS = destinationHFS;
		fListOfOutArtifacts = resultFile;
		fUSSOnly = true; // load to USS (user-file storage) only
	}
}
