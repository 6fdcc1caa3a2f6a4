/*
 * Base for file system operations that map SCM items to MVS data set locations and load data set
 * definitions. getLocation turns an update into a path made of the data set name, plus the member
 * name for files. Definition lookups go through two per-instance caches, one keyed by item id for
 * the current definition and one keyed by state id for specific states, so repeated lookups in one
 * operation do not go back to the repository. getDataSetDefinition reads a definition state handle
 * from a share's sharing data and resolves it by state.
 */
package com.ibm.teamz.fileagent.internal.extensions.mutators;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.internal.operations.FileSystemOperation;
import com.ibm.team.filesystem.client.operations.DilemmaHandler;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.fileagent.internal.extensions.impl.ZSharingData;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class MVSMutator extends FileSystemOperation {

	/**
	 * Current definitions keyed by item id.
	 */
	private Map<UUID, IDataSetDefinition> cachedDataSetDefinitionCurrent = new HashMap<UUID, IDataSetDefinition>();
	/**
	 * Definitions keyed by state id, filled by both state and current lookups.
	 */
	private Map<UUID, IDataSetDefinition> cachedDataSetDefinitionState = new HashMap<UUID, IDataSetDefinition>();

	protected MVSMutator(DilemmaHandler dilemmaHandler) {
		super(dilemmaHandler);
	}

	protected static final IRelativeLocation getLocation(FileAreaUpdate update, IDataSetDefinition dataSetDefinition) {

		final String[] dsName;

		// A folder maps to the data set alone, and a file maps to data set plus member. Example:
		// dsName USER.COBOL and file hello.cbl give USER.COBOL then HELLO, because everything from
		// the first dot (index 5) on is cut. A name that starts with a dot keeps it, since the
		// index must be above 0.
		if (update.getItem() instanceof IFolderHandle) {
			dsName = new String[] { dataSetDefinition.getDsName() };
		} else {
			dsName = new String[2];
			dsName[0] = dataSetDefinition.getDsName();
			dsName[1] = update.getName().toUpperCase();
			if (dsName[1].indexOf(".") > 0) {
				dsName[1] = dsName[1].substring(0, dsName[1].indexOf("."));
			}
		}
		return new RelativeLocation(dsName);
	}

	protected IDataSetDefinition getCachedDataSetDefinition(String errorName, ITeamRepository repo,
			IDataSetDefinitionHandle dataSetDefinitionHandle, IProgressMonitor progress)
			throws TeamRepositoryException {

		// This entry point always resolves the current definition, never a specific state.
		return getCachedDataSetDefinition(errorName, repo, dataSetDefinitionHandle, false, progress);
	}

	private IDataSetDefinition getCachedDataSetDefinition(String errorName, ITeamRepository repo,
			IDataSetDefinitionHandle dataSetDefinitionHandle, boolean byState, IProgressMonitor progress)
					throws TeamRepositoryException {
		IDataSetDefinition dataSetDefinition;
		// The state path is used only when it is requested and the handle carries a state id;
		// otherwise the current definition is used.
		if (dataSetDefinitionHandle.hasStateId() && byState) {
			dataSetDefinition = this.cachedDataSetDefinitionState.get(dataSetDefinitionHandle.getStateId());
			if (dataSetDefinition == null) {
				IDataSetDefinitionClient client = ClientFactory.getDataSetDefinitionClient(repo);
				dataSetDefinition = client.getDataSetDefinition(dataSetDefinitionHandle.getItemId(),
						dataSetDefinitionHandle.getStateId(), progress);
				
				if (dataSetDefinition == null) {
					// A missing definition becomes an error naming errorName, and nothing is
					// cached.
					throw new TeamRepositoryException(NLS.bind(Messages.MVSMutator_0, errorName));
				}
				
				this.cachedDataSetDefinitionState.put(dataSetDefinition.getStateId(), dataSetDefinition);
			}
		} else { 
			dataSetDefinition = this.cachedDataSetDefinitionCurrent.get(dataSetDefinitionHandle.getItemId());
			if (dataSetDefinition == null) {
				IDataSetDefinitionClient client = ClientFactory.getDataSetDefinitionClient(repo);
				dataSetDefinition = client.getDataSetDefinition(dataSetDefinitionHandle.getItemId(), progress);

				if (dataSetDefinition == null) {
					throw new TeamRepositoryException(NLS.bind(Messages.MVSMutator_1, errorName));
				}

				this.cachedDataSetDefinitionCurrent.put(dataSetDefinition.getItemId(), dataSetDefinition);
			}

			// Current lookups also seed the state cache under the loaded definition's state id, so
			// a later state request for that same state is served from the cache.
			this.cachedDataSetDefinitionState.put(dataSetDefinition.getStateId(), dataSetDefinition);
		}

		return dataSetDefinition;

	}

	protected IDataSetDefinition getDataSetDefinition(String errorName, ITeamRepository repo, IShare share,
			IProgressMonitor cMon) throws TeamRepositoryException {
		IDataSetDefinition dataSetDefinition = null;
		IDataSetDefinitionHandle dataSetDefinitionHandle = getDataSetDefinitionHandle(share);
		// A share without definition sharing data yields null instead of an error.
		if (dataSetDefinitionHandle != null) {
			dataSetDefinition = getCachedDataSetDefinition(errorName, repo, dataSetDefinitionHandle, true, cMon);
		}

		return dataSetDefinition;
	}

	protected IDataSetDefinitionHandle getDataSetDefinitionHandle(IShare share) throws FileSystemException {
		ISharingDescriptor sharingDescriptor = share.getSharingDescriptor();
		ZSharingData data = ZSharingData.createFrom(sharingDescriptor);
		// ZSharingData.createFrom gives null when the descriptor holds no such data, and then no
		// handle is returned.
		if (data != null) {
			return data.getDataSetDefinitionStateHandle();
		}
		return null;
	}

}
