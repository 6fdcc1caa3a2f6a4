// Stand-in for the team platform: the base of a handler that adjusts the items of one model when a repository is migrated.
package com.ibm.team.repository.migration;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.migration.blackboard.IUnknownProperties;

/**
 * Registered at the extension point {@link MigrationHost#POINT}; {@link MigrationHost#migrate()} passes
 * every item of the handler's namespace through {@link #preSave} before saving it again.
 */
public abstract class AbstractMigrationHandler {

	private boolean mappingInitialized;

	/** Declares how old properties map to the current model (called once, before the first item). */
	protected abstract void initializeMapping();

	/** The item to save in place of the given one (a working copy the handler may change). */
	public IItem preSave(IItem item, boolean isNew, IUnknownProperties unknownProperties) throws TeamRepositoryException {
		return item;
	}

	final void ensureMapping() {
		if (!mappingInitialized) {
			initializeMapping();
			mappingInitialized = true;
		}
	}
}
