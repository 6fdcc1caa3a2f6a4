/*
 * Declares the help context IDs for wizard pages and user build pages. Each ID is built by
 * appending a suffix to PREFIX. PREFIX has no trailing dot and every suffix starts with one, so
 * the two join without any extra separator.
 */
package com.ibm.teamz.zide.ui;

public interface IHelpContextIds {

    // Prefix for all help contexts

    public static final String PREFIX = "com.ibm.teamz.zide.ui"; //$NON-NLS-1$
    
    // dialogs
    public static final String HELP_CONTEXT_SELECT_MEMBERSTOSHARE_PAGE = PREFIX + ".wizard_page_membersToShare"; //$NON-NLS-1$
    /**
     * Example: PREFIX plus ".wizard_page_zCompProj" gives
     * "com.ibm.teamz.zide.ui.wizard_page_zCompProj". Changing a suffix changes the ID seen by
     * anything that looks help up through this constant.
     */
    public static final String HELP_CONTEXT_SELECT_ZCOMPONENT_PROJECT_PAGE = PREFIX + ".wizard_page_zCompProj"; //$NON-NLS-1$
    public static final String HELP_CONTEXT_SELECT_COMPONENT_PAGE = PREFIX + ".wizard_page_selectComponent"; //$NON-NLS-1$
    public static final String HELP_CONTEXT_BUILD_REQUEST_PAGE = PREFIX + ".wizard_page_buildRequest"; //$NON-NLS-1$
    public static final String HELP_CONTEXT_DATASET_MAPPING_PAGE = PREFIX + ".wizard_page_datasetMapping"; //$NON-NLS-1$
    public static final String HELP_CONTEXT_CONFIRM_OVERWRITE_PAGE = PREFIX + ".wizard_page_confirmOverwrite"; //$NON-NLS-1$
    public static final String HELP_CONTEXT_SELECT_MEMBERSTOLOAD_PAGE = PREFIX + ".wizard_page_membersToLoad"; //$NON-NLS-1$
    public static final String HELP_CONTEXT_SELECT_SUBPROJECT_PAGE = PREFIX + ".wizard_page_selectSubProject"; //$NON-NLS-1$
    public static final String HELP_CONTEXT_LOAD_SUMMARY_PAGE = PREFIX + ".wizard_page_loadSummary"; //$NON-NLS-1$
    /**
     * The three user build IDs leave out the "wizard_page_" part used above. For example, the job
     * card page resolves to "com.ibm.teamz.zide.ui.user_build_job_card".
     */
    public static final String HELP_CONTEXT_USER_BUILD_CONFIGURE_PAGE = PREFIX + ".user_build_configure"; //$NON-NLS-1$
    public static final String HELP_CONTEXT_USER_BUILD_ADDITIONAL_FILES_TO_LOAD_PAGE = PREFIX + ".user_build_additional"; //$NON-NLS-1$
    public static final String HELP_CONTEXT_USER_BUILD_JCL_JOB_CARD_PAGE = PREFIX + ".user_build_job_card"; //$NON-NLS-1$
    
}
