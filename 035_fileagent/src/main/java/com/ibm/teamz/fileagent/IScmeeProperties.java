package com.ibm.teamz.fileagent;

/**
 *
 * Constants with the names of the various SCMEE system properties and environment variables.
 *
 */
public class IScmeeProperties {

    /**
     * Set the SCMEE codepage mapping table.  The value for this property consists of a comma-separated list of
     * codepage pairs such as "IBM1140/ISO-8859-1, IBM-297/ISO-8859-1".  For each pair, the first codepage represents the source
     * codepage (e.g. the host) and the second codepage represents the target codepage (e.g. the client).
     */
    public static final String SCMEE_CODEPAGE_MAPPING = "SCMEE_CODEPAGE_MAPPING";

    /**
     * Property for disabling the report of SCMEE coding errors.
     */
    public static final String SCMEE_ENCODING_REPORT_DISABLED = "scmee.coding.error.report.disabled";

    /**
     * Set the <code>team.scm.maxContentThreads</code> system property.
     * The maximum number of threads used in a content operation.
     */
    public static final String SCMEE_MAX_SCM_CONTENT_THREADS = "team.scm.maxContentThreads";

    /**
     * Set the <code>team.enterprise.scm.maxContentThreads</code> system property.
     * The maximum number of threads used in a content operation for enterprise extensions.
     */
    public static final String SCMEE_MAX_SCM_CONTENT_THREADS_EE = "team.enterprise.scm.maxContentThreads";

    /**
     * If "scmee.multi.thread.disabled" exists and is set to true or 1,
     * disables starting multiple threads to stream resource content.
     */
    public static final String SCMEE_MULTI_THREAD = "scmee.multi.thread.disabled";  //$NON-NLS-1$

    /**
     * If "rtcz.no.load.module" exists and is set to 1 or true, disables the creation of
     * a load module.
     */
    public static final String SCMEE_NO_LOAD_MODULE = "rtcz.no.load.module";  //$NON-NLS-1$

    /**
     * If "rtcz.do.not.abort.load.37" exists and is set to 1 or true,
     * the load is not aborted.
     */
    public static final String SCMEE_NO_ABORT_LOAD_37 = "rtcz.do.not.abort.load.37";  //$NON-NLS-1$

    /**
     * If "scmee.remove.last.nl.disabled" exists and is set to true or 1, makes SCMEE keep the last
     * new-line character instead of removing it.
     */
    public static final String SCMEE_REMOVE_LAST_NL_DISABLED = "scmee.remove.last.nl.disabled";

    /**
     * If "scmee.sosi.conversion.disabled" exists and is set to true or 1, makes SCMEE not convert
     * the pseudo SO/SI characters to SO/SI.
     */
    public static final String SCMEE_SOSI_CONVERSION_DISABLED = "scmee.sosi.conversion.disabled";

    /**
     * If "scmee.skipSSICheck" exists and is set to true or 1, makes SCMEE skip the SSI check.
     */
    public static final String SCMEE_SKIP_SSI_CHECK = "scmee.skipSSICheck";

    /**
     * If the "SCMEE_TRACE_ELAPSED_TIMES" environment variable exists and is set to true or 1,
     *  SCMEE logs the elapsed time for retrieving a file or load module
     */
    public static final String SCMEE_TRACE_ELAPSED_TIMES_ENV = "SCMEE_TRACE_ELAPSED_TIMES";  //$NON-NLS-1$

    /**
     * If the "scmee.trace.elapsed.times" system property exists and is set to true or 1,
     * SCMEE logs the elapsed time for retrieving a file or load module
     */
    public static final String SCMEE_TRACE_ELAPSED_TIMES_SYS = "scmee.trace.elapsed.times";  //$NON-NLS-1$

    /**
     * If the "scmee.trust.already.loaded.files" system property exists and is set to true or 1,
     * SCMEE assumes that a dependent file already known to exist in the load directory does not
     * require re-loading from source control.
     * <p>
     * See also the build system property {@link #SCMEE_TRUST_INPUTS_BUILD}.
     */
    public static final String SCMEE_TRUST_INPUTS = "scmee.trust.already.loaded.files";  //$NON-NLS-1$
    
    /**
     * Build system property for trusting the inputs, named
     * <code>team.enterprise.build.dependency.trustInputs</code>.
     */
    public static final String SCMEE_TRUST_INPUTS_BUILD = "team.enterprise.build.dependency.trustInputs"; //$NON-NLS-1$
    
    /**
     * The default string value for {@link #SCMEE_TRUST_INPUTS_BUILD}: "false".
     */
    public static final String SCMEE_TRUST_INPUTS_DEFAULT = "false"; //$NON-NLS-1$
 
    /**
     * The "scmee.retry.create.limit" system property, the limit for retrying an operation
     * like a data set creation if it fails
     */
    public final static String SCMEE_RETRY_CREATE_LIMIT = "scmee.retry.create.limit";
    
    /**
     * The default limit for retrying an operation like a data set creation if it fails
     */
    public final static Integer SCMEE_RETRY_CREATE_DEFAULT = 5;
    
}
