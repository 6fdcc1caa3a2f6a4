package com.ibm.teamz.fileagent;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.fileagent.internal.jazzscm.JazzSCMResources;
import com.ibm.teamz.fileagent.internal.jzos.JzosUtility;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.internal.utility.InternalRepoUtility;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Loads the content of a repository workspace to z/OS data sets, or to USS only.
 */
public class FetchCapacity {

	/**
	 * Logger
	 */
	private static final Log LOG = LogFactory.getLog(FetchCapacity.class);

	/** Successful update data areas command return code */
	public static final int updateZosDataAreas_RETURN_CODE_SUCCEEDED = 0;

	/**
	 * @param repository the team repository.
	 * @param workspaceItem the {@link IWorkspaceHandle} to update.
	 * @param HFSDestinationPath the HFS destination path.
	 * @param prefix the HLQ prefix.
	 * @param listOfOutArtifacts the file path to a list of out artifacts.
	 * @param monitor the progress monitor.
	 * @return 0 if succeed.
	 * @throws FileAgentRepositoryException
	 * @throws FileAgentException
	 */
	public static int updateUSSDataAreas(ITeamRepository repository, IWorkspaceHandle workspaceItem,
			String HFSDestinationPath, String prefix, String listOfOutArtifacts, IProgressMonitor monitor)
			throws FileAgentRepositoryException, FileAgentException {
		// The load result list is discarded and any failure surfaces as an exception, so this
		// method only ever returns 0.
		load(true, repository, workspaceItem, HFSDestinationPath, prefix, listOfOutArtifacts, monitor);
		return updateZosDataAreas_RETURN_CODE_SUCCEEDED;
	}

	/**
	 * @param repository the team repository.
	 * @param workspaceItem the {@link IWorkspaceHandle} to update.
	 * @param HFSDestinationPath the HFS destination path.
	 * @param prefix the HLQ prefix.
	 * @param listOfOutArtifacts the file path to a list of out artifacts.
	 * @param monitor the progress monitor.
	 * @return 0 if succeed.
	 * @throws FileAgentRepositoryException
	 * @throws FileAgentException
	 */
	public static int updateZosDataAreas(ITeamRepository repository, IWorkspaceHandle workspaceItem,
			String HFSDestinationPath, String prefix, String listOfOutArtifacts, IProgressMonitor monitor)
			throws FileAgentRepositoryException, FileAgentException {
		// Same as the USS variant but with USSOnly false, so data sets are written as well; the
		// return value is always 0.
		load(false, repository, workspaceItem, HFSDestinationPath, prefix, listOfOutArtifacts, monitor);
		return updateZosDataAreas_RETURN_CODE_SUCCEEDED;
	}

	/**
	 * @param repository the team repository.
	 * @param workspaceItem the {@link IWorkspaceHandle} to update.
	 * @param HFSDestinationPath the HFS destination path.
	 * @param prefix the HLQ prefix.
	 * @param listOfOutArtifacts the file path to a list of out artifacts.
	 * @param monitor the progress monitor.
	 * @return the asset list.
	 * @throws FileAgentRepositoryException
	 * @throws FileAgentException
	 */
	public static List<String> zLoadUSSOnly(ITeamRepository repository, IWorkspaceHandle workspaceItem,
			String HFSDestinationPath, String prefix, String listOfOutArtifacts, IProgressMonitor monitor)
			throws FileAgentRepositoryException, FileAgentException {
		return load(true, repository, workspaceItem, HFSDestinationPath, prefix, listOfOutArtifacts, monitor);
	}

	/**
	 * @param repository the team repository.
	 * @param workspaceItem the {@link IWorkspaceHandle} to update.
	 * @param HFSDestinationPath the HFS destination path.
	 * @param prefix the HLQ prefix.
	 * @param listOfOutArtifacts the file path to a list of out artifacts.
	 * @param monitor the progress monitor.
	 * @return the asset list.
	 * @throws FileAgentRepositoryException
	 * @throws FileAgentException
	 */
	public static List<String> zLoad(ITeamRepository repository, IWorkspaceHandle workspaceItem,
			String HFSDestinationPath, String prefix, String listOfOutArtifacts, IProgressMonitor monitor)
			throws FileAgentRepositoryException, FileAgentException {
		return load(false, repository, workspaceItem, HFSDestinationPath, prefix, listOfOutArtifacts, monitor);
	}

	/**
	 * Shared body of all four entry points. The boolean picks USS-only loading, and the returned
	 * list comes from loadOn.
	 */
	private static List<String> load(boolean USSOnly, ITeamRepository repository, IWorkspaceHandle workspaceItem,
			String HFSDestinationPath, String prefix, String listOfOutArtifacts, IProgressMonitor monitor)
			throws FileAgentRepositoryException, FileAgentException {
		IWorkspace workspace = null;

		workspace = InternalRepoUtility.fetchCompleteWorkspaceItem(repository, workspaceItem, monitor);
		// A null or blank prefix falls back to the default HLQ, so callers may omit it.
		if (prefix == null  || prefix.trim().length() == 0) {
			prefix = JzosUtility.getDefaultHLQ();
		}
		// Upper-cased because data set names are upper case; for example "user.src" becomes
		// "USER.SRC".
		prefix = prefix.toUpperCase();

		// A blank value becomes null so later code sees a single "not specified" value. Only an
		// info message is logged, and the load still goes ahead.
		if (listOfOutArtifacts == null || listOfOutArtifacts.trim().length() == 0) {
			listOfOutArtifacts = null;
			LogUtility.logInfo(LOG, null, Messages.XML_OUTPUT_FILE_NOT_SPECIFIED);
		}

		JazzSCMResources resources = JazzSCMResources.getJazzSCMResourcesFor(repository, workspace, listOfOutArtifacts,
				monitor);

		resources.setOnlyUSS(USSOnly);
		
		// Every duplicate is logged as a warning before failing, so one run reports all clashing
		// projects. Nothing has been loaded at that point.
		List<IVersionable> duplicatedList = resources.tryTofindDuplicatedProjects();
		if(!duplicatedList.isEmpty()){
			for(IVersionable duplicated : duplicatedList){
				LogUtility.logWarn(LOG, null, NLS.bind(Messages.JAZZ_RESOURCE_PROJECT_DUPLICATED_NAME, workspace.getName(), duplicated));
			}
			throw new FileAgentException(NLS.bind(Messages.JAZZ_RESOURCE_PROJECT_DUPLICATED, workspace.getName()));
		}

		// Reached only when no duplicated projects were found.
		return resources.loadOn(HFSDestinationPath, prefix, monitor);
	}
	
}
