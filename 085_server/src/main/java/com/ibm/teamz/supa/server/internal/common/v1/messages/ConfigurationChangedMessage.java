/*
 * Immutable message reporting that an action was applied to a configuration, with the id passed to
 * the base message. Action and configuration are fixed at construction.
 */
package com.ibm.teamz.supa.server.internal.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;
import com.ibm.teamz.supa.server.common.v1.messages.IConfigurationChangedMessage;
import com.ibm.teamz.supa.server.internal.common.AbstractMessage;

public class ConfigurationChangedMessage extends AbstractMessage implements IConfigurationChangedMessage {
	
	private static final long serialVersionUID = 1L;
	
	private final Action action;
	
	private final IConfiguration configuration;

	public ConfigurationChangedMessage(Long id, Action action, IConfiguration configuration) {
		super(id);
		this.action=action;
		this.configuration=configuration;
	}

	
	public int getVersion() {
		// Fixed value, so every instance reports version 1.
		return 1;
	}


	public Action getAction() {
		return action;
	}


	public IConfiguration getConfiguration() {
		return configuration;
	}

}
