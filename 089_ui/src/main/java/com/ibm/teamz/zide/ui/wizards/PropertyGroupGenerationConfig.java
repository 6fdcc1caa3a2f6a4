/*
 * Immutable value that holds the build definition, the remote system name and the doCobol and
 * doPLI flags chosen on the wizard page; the wizard reads it once when it finishes.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.build.common.model.IBuildDefinition;

class PropertyGroupGenerationConfig
{
	public final IBuildDefinition buildDefinition;
	public final String remoteSystemName;
	public final boolean doCobol;
	public final boolean doPLI;
	
	public PropertyGroupGenerationConfig(
				IBuildDefinition buildDefinition, String remoteSystemName, boolean doCobol, boolean doPLI
	) 
	{
			this.buildDefinition = buildDefinition;
			this.remoteSystemName = remoteSystemName;
			this.doCobol = doCobol;
			this.doPLI = doPLI;
	}

}
