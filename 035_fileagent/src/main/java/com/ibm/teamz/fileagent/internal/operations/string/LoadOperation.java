/*
 * Loads a repository workspace to z/OS. It adds an HLQ destination, an HFS destination and an
 * output-list path to the base operation's attributes. Validation additionally requires the HFS
 * destination. doExecute resolves the workspace through the base class and hands everything to
 * FetchCapacity.zLoad.
 */
package com.ibm.teamz.fileagent.internal.operations.string;

import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.fileagent.FetchCapacity;
import com.ibm.teamz.fileagent.FileAgentException;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.operations.string.ILoadOperation;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.osgi.util.NLS;

/**
 * SCM Load operation 
 *  - fetch a Jazz workspace.
 */
public class LoadOperation extends AbstractOperation implements ILoadOperation {

	/**
	 * Logger
	 */
	private static final Log LOG = LogFactory.getLog(LoadOperation.class);

	/**
	 * Optional; when null or blank, zLoad falls back to the default HLQ, and any value is
	 * uppercased there.
	 */
	protected String fHLQDestination = null;

	protected String fHFSDestination = null;

	/**
	 * Null or blank means no output list; zLoad then logs an informational message and passes null
	 * on.
	 */
	protected String fListOfOutArtifacts = null;

	@Override
	protected void doExecute() throws FileAgentRepositoryException, FileAgentException {
		LogUtility.logDebug(LOG, null, "execute"); //$NON-NLS-1$
		// getLoggedTeamrepository returns the session already opened by execute, not a new login.
		final IWorkspace workspace = getWorkspace(getLoggedTeamrepository());
		if (isVerbose) {
			// The traced destination is the raw HLQ attribute, which can be null when the default
			// HLQ will be used.
			String message = NLS.bind(Messages.OPERATION_FETCH_WORKSPACE_TO_PATH,	workspace.getName(), fHLQDestination);
			LogUtility.logTrace(LOG, null, message); //$NON-NLS-1$
		}

		try {
			// The asset list returned by zLoad is not kept. Only FileAgentRepositoryException is
			// logged here before being rethrown; other exceptions pass straight through.
			FetchCapacity.zLoad(getLoggedTeamrepository(), workspace, fHFSDestination, fHLQDestination, fListOfOutArtifacts, getProgressMonitor());

		} catch (FileAgentRepositoryException e) {
			String message = NLS.bind(Messages.OPERATION_FETCH_WORKSPACE_TO_PATH_ERROR, workspace.getName(),	fHLQDestination);
			LogUtility.logError(LOG, null, message); //$NON-NLS-1$
			throw e;
		}
	}

	@Override
	protected void validateOperationAttributes() throws FileAgentRepositoryException {
		super.validateOperationAttributes();
		// The HLQ is checked only when given, because null selects the default.
		if (this.fHLQDestination != null)
			validateHLQDestination();

		validateHFSDestination();
		
		validateListOfOutArtifacts();

	}

	private void validateListOfOutArtifacts() {
		// FIXME : add validation on listOfOutArtifacts
	}

	private void validateHLQDestination() {
		// FIXME : add validation on HLQ
	}

	@Override
	public void setHLQDestination(String HLQDestination) {
		this.fHLQDestination = HLQDestination;
	}

	private void validateHFSDestination() throws FileAgentRepositoryException {
		// a missing HFS destination makes the File constructor throw
		try {
			// The File constructor throws NullPointerException for a null path, which turns into
			// the required-attribute error; an empty string passes.
			new File(fHFSDestination);
		} catch (NullPointerException e) {
			throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_ATTRIBUTE_REQUIRED, IAttributesNames.HFSDESTINATION), e);
		}
	}

	@Override
	public void setHFSDestination(String HFSDestination) {
		this.fHFSDestination = HFSDestination;
	}

	@Override
	public void setListOfOutArtifacts(String listOfOutArtifacts) {
		this.fListOfOutArtifacts = listOfOutArtifacts;
	}


}
