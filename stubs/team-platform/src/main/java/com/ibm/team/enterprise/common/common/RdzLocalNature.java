// Stand-in for the team platform: the nature of local z/OS projects of the z/OS IDE.
package com.ibm.team.enterprise.common.common;

public final class RdzLocalNature {

	public static final String ID = "com.ibm.ftt.ui.views.project.navigator.local"; //$NON-NLS-1$

	private RdzLocalNature() {
	}
}
