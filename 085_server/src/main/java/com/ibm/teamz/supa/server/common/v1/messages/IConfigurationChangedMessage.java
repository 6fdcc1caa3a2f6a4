package com.ibm.teamz.supa.server.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

/**
 * Informs the build system proxy (typically the SJX in RTC) that the configuration of the
 * build system has changed. Build system proxies are expected to update their "repositories"
 * to reflect the new state of affairs in the build system configuration.
 */
public interface IConfigurationChangedMessage extends IMessage {

    public static enum Action {CREATE, UPDATE, DELETE};
    
	public IConfiguration getConfiguration();
	
	public Action getAction();
	
}
