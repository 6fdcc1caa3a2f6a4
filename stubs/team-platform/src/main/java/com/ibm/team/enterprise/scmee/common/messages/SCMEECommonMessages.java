// Stand-in for the team platform: messages shared by the enterprise (z/OS) storage types.
package com.ibm.team.enterprise.scmee.common.messages;

import org.eclipse.osgi.util.NLS;

public class SCMEECommonMessages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.team.enterprise.scmee.common.messages.messages"; //$NON-NLS-1$

	public static String UpdateMutator_0;

	public static String UpdateMutator_1;

	public static String UpdateMutator_2;

	static {
		NLS.initializeMessages(BUNDLE_NAME, SCMEECommonMessages.class);
	}

	private SCMEECommonMessages() {
	}
}
