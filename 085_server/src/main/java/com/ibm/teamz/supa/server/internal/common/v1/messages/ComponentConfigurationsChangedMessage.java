/*
 * A version 1 message that reports changes to the component configurations of one search
 * configuration. It carries lists of new, removed and updated component configuration ids, plus a
 * removeAll flag. All fields are final and set once in the constructor, and the lists are kept
 * exactly as the caller passed them.
 */
package com.ibm.teamz.supa.server.internal.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.messages.IComponentConfigurationsChangeMessage;
import com.ibm.teamz.supa.server.internal.common.AbstractMessage;

import java.util.List;

public class ComponentConfigurationsChangedMessage extends AbstractMessage implements IComponentConfigurationsChangeMessage {

	private static final long serialVersionUID = 1L;

	private final boolean removeAll;

	private final String searchConfigurationUUID;

	private final List<String> newComponentConfigurationIds;

	private final List<String> removedComponentConfigurationIds;

	private final List<String> updatedComponentConfigurationIds;
	
	/**
	 * The three lists come in the order new, removed, updated, and removeAll comes last. Swapping
	 * two lists still compiles, since they share one type.
	 */
	public ComponentConfigurationsChangedMessage(Long id, String searchConfigurationUUID,
			List<String> newComponentConfigurationIds,
			List<String> removedComponentConfigurationIds,
			List<String> updatedComponentConfigurationIds, boolean removeAll) {
		super(id);
		
		this.searchConfigurationUUID = searchConfigurationUUID;
		
		this.newComponentConfigurationIds = newComponentConfigurationIds;
		this.removedComponentConfigurationIds = removedComponentConfigurationIds;
		this.updatedComponentConfigurationIds = updatedComponentConfigurationIds;
		this.removeAll = removeAll;
	}

	@Override
	public int getVersion() {
		return 1;
	}


	@Override
	public boolean doRemoveAll() {
		return removeAll;
	}

	public List<String> getNewComponentConfigurationIds() {
		return newComponentConfigurationIds;
	}

	public List<String> getRemovedComponentConfigurationIds() {
		return removedComponentConfigurationIds;
	}

	public List<String> getUpdatedComponentConfigurationIds() {
		return updatedComponentConfigurationIds;
	}

	@Override
	public String getSearchConfigurationUUID(){
		return searchConfigurationUUID;
	}
}
