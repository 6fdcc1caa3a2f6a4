/*
 * Immutable record of one imported member. It holds the member's location, language definition
 * name, extension and user properties, all set in the constructor and then only read back.
 */
package com.ibm.teamz.internal.zimport.cli.model;

import com.ibm.team.filesystem.client.ILocation;

import java.util.Map;

public class FileModelImpl implements IFileModel {

	private final String extension;
	private final String langdefName;
	private final ILocation location;
	/**
	 * Stored as passed, with no copy, so getUserProperties returns the caller's own map and later
	 * changes to it show through.
	 */
	private final Map<String, String> userProperties;

	public FileModelImpl(ILocation location, String langdefName, String extension, Map<String, String> userProperties) {
		this.location = location;
		this.langdefName = langdefName;
		this.extension = extension;
		this.userProperties = userProperties;
	}

	@Override
	public String getExtension() {
		return extension;
	}

	@Override
	public String getLanguageDefinitionName() {
		return langdefName;
	}

	@Override
	public Map<String, String> getUserProperties() {
		return userProperties;
	}

	@Override
	public ILocation getMemberLocation() {
		return location;
	}
	

}
