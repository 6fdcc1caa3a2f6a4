// Stand-in for the team platform: the nature of projects built with the Ant build (antz).
package com.ibm.team.enterprise.common.common;

public final class AntzBuildNature {

	public static final String ID = "com.ibm.teamz.zcomponent.AntzBuild"; //$NON-NLS-1$

	private AntzBuildNature() {
	}
}
