/*
 * Holds help context ids, each built by appending a suffix to PREFIX. Editing PREFIX changes all
 * five ids together, so it must match the help contributions these ids are looked up in.
 */
package com.ibm.teamz.zcomponent.ui;

public interface IHelpContextIds {
    String PREFIX = "com.ibm.team.build.ui"; //$NON-NLS-1$

    String HELP_CONTEXT_ZFOLDER_PROPERTIES_PAGE = PREFIX + ".property_page_zfolder"; //$NON-NLS-1$

    String HELP_CONTEXT_ZFILE_PROPERTIES_PAGE = PREFIX + ".property_page_zfile"; //$NON-NLS-1$

    String HELP_CONTEXT_ZCOMPOMPONENT_PROJECT_WIZARD = PREFIX + ".wizard_zproject"; //$NON-NLS-1$

    String HELP_CONTEXT_ZFOLDER_WIZARD = PREFIX + ".wizard_zfolder"; //$NON-NLS-1$
    
    String HELP_CONTEXT_ZFILE_WIZARD = PREFIX + ".wizard_zfile"; //$NON-NLS-1$
}
