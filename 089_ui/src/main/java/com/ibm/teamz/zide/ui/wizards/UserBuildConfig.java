/*
 * Bundles a build definition, remote system name and PDS prefix into one immutable value, set once
 * by the constructor and read through public final fields.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.build.common.model.IBuildDefinition;

public class UserBuildConfig {
	public final IBuildDefinition buildDefinition;
	public final String remoteSystemName;
	public final String pdsPrefix;
	/**
	 * No argument is checked, so nulls are stored as given.
	 */
	public UserBuildConfig(IBuildDefinition buildDefinition,
			String remoteSystemName, String pdsPrefix) {
		super();
		this.buildDefinition = buildDefinition;
		this.remoteSystemName = remoteSystemName;
		this.pdsPrefix = pdsPrefix;
	}
}
