// Stand-in for the team platform: writes an update of loaded content (the storage manager of the sandboxes supplies it).
package com.ibm.team.filesystem.client.internal.operations;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.repository.common.UUID;

import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IUpdateMutator {

	void run(IProgressMonitor monitor) throws FileSystemException;

	/** Items (per sandbox root and configuration) whose content is not written by the update. */
	void setSkipStoreContent(Map<ILocation, Map<ConfigurationFacade, Set<UUID>>> ignoreList);
}
