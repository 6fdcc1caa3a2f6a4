// Stand-in for the team platform: the nature of zComponent projects.
package com.ibm.team.enterprise.common.common;

public final class ZComponentNature {

	public static final String ID = "com.ibm.teamz.zcomponent.zComponent"; //$NON-NLS-1$

	private ZComponentNature() {
	}
}
