/*
 * Read-only view of one imported member: its location, language definition name, extension and
 * user properties.
 */
package com.ibm.teamz.internal.zimport.cli.model;

import com.ibm.team.filesystem.client.ILocation;

import java.util.Map;

public interface IFileModel {
	public String getLanguageDefinitionName();
	public String getExtension();
	public ILocation getMemberLocation();
	public Map<String, String> getUserProperties();
}
