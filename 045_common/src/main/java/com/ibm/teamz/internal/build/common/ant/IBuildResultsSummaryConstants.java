package com.ibm.teamz.internal.build.common.ant;

/**
 * Tag, attribute and value names for the buildresultssummary.xml log; whatever writes the log and
 * whatever reads it must use the same strings. The state constants are int values meant for the
 * state attribute: 0 for OK, -1 for error.
 */
public interface IBuildResultsSummaryConstants {

	/**
	 * The file name for the build results summary log
	 */
	public final static String LOG_XML = "buildresultssummary.xml"; //$NON-NLS-1$

	/**
	 * The Build summary's build tag
	 */
	public final static String BUILD_TAG = "build"; //$NON-NLS-1$

	/**
	 * The generic name attribute
	 */
	public final static String NAME_ATTR = "name"; //$NON-NLS-1$

	/**
	 * The started attribute
	 */
	public final static String STARTED_ATTR = "started"; //$NON-NLS-1$

	/**
	 * The finished attribute
	 */
	public final static String FINISHED_ATTR = "finished"; //$NON-NLS-1$

	/**
	 * The target tag name
	 */
	public final static String TARGET_TAG = "target"; //$NON-NLS-1$

	/**
	 * The task tag name
	 */
	public final static String TASK_TAG = "task"; //$NON-NLS-1$

	/**
	 * a sysprint tag name
	 */
	public final static String SYSPRINT_TAG = "sysprint"; //$NON-NLS-1$

	/**
	 * The encoding on an item
	 */
	public final static String ENCODING_ATTR = "encoding"; //$NON-NLS-1$

	/**
	 * The state attribute name
	 */
	public final static String STATE_ATTR = "state"; //$NON-NLS-1$

	/**
	 * The error state
	 */
	public final static int STATE_ERROR = -1;

	/**
	 * The OK state
	 */
	public final static int STATE_OK = 0;

	/**
	 * The path attribute
	 */
	public final static String PATH_ATTR = "path"; //$NON-NLS-1$

}
