/*
 * Holds shared string constants for callers that reference this interface: two XML namespace URIs,
 * a namespace name, two prefixes and a component identifier.
 */
package com.ibm.teamz.dependency.util;

/**
 * This interface contains some constants
 *
 */

public interface Constants {
	/**
	 * Interface fields are implicitly public, static and final, so the written modifiers change
	 * nothing.
	 */
	public static final String _JZRTCZ_NAMESPACE = "http://www.ibm.com/xmlns/zindex/"; //$NON-NLS-1$
	public static final String _JZRTCZ_NAMESPACE2 = "http://www.ibm.com/xmlns/zindex2/"; //$NON-NLS-1$
	public static final String _RTCZ_NAMESPACE = "rtcz"; //$NON-NLS-1$
	public static final String _JZRTCZ_PREFIX = "zindex"; //$NON-NLS-1$
	public static final String _JZRTCZ_PREFIX2 = "zindex2"; //$NON-NLS-1$
	
	public static final String METADATA_COMPONENT_ID = "com.ibm.teamz.dependencyMetadata"; //$NON-NLS-1$
	
}
