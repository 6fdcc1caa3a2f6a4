package com.ibm.teamz.internal.build.common.builddefinition;

/**
 * Job output publishing settings; the error-only key is the publish key with .erroronly appended,
 * so prefix matching on one also matches the other.
 */
public interface IJobOutputPublishingConfigurationElement {

	/** Provide an id for these properties */
	public static final String ELEMENT_ID = "com.ibm.teamz.build.joboutput.publishing"; //$NON-NLS-1$

	/**
	 * This property indicates if job outputs should be published to server or
	 * not
	 */
	public static final String PROPERTY_PUBLISH_OUTPUTS = "teamz.build.publishoutputs"; //$NON-NLS-1$

	/**
	 * This property indicates if job outputs should be published only for
	 * failed/error jobs
	 */
	public static final String PROPERTY_PUBLISH_OUTPUTS_FOR_ERROR_ONLY = "teamz.build.publishoutputs.erroronly"; //$NON-NLS-1$

}
