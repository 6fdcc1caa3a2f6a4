package com.ibm.teamz.supa.admin.common;

/**
 * A component configuration id is the component UUID and the workspace UUID joined by this
 * separator, for example "c1+w1". Callers split on it as a regex, escaping it with a backslash.
 */
public class UUIDSeparator {

	public static final String separator = "+"; //$NON-NLS-1$
}
