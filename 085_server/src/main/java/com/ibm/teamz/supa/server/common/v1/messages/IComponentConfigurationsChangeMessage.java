/*
 * Message describing a change to component configurations: lists of new, updated and removed
 * configuration IDs, a remove-all flag and a search configuration UUID.
 */
package com.ibm.teamz.supa.server.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.IMessage;

import java.util.List;

public interface IComponentConfigurationsChangeMessage extends IMessage {

	public boolean doRemoveAll();

	public List<String> getNewComponentConfigurationIds();

	public List<String> getUpdatedComponentConfigurationIds();

	public List<String> getRemovedComponentConfigurationIds();

	public String getSearchConfigurationUUID();
}
