/*
 * Holds the localized strings for the action classes as public static fields. NLS fills these
 * fields from the properties bundle named below when the class first loads. Each field name must
 * match a key in that bundle.
 */
package com.ibm.teamz.internal.langdef.ui.actions;

import org.eclipse.osgi.util.NLS;

public class LangDefUIActionMessages extends NLS {
    /**
     * Base name used to locate the properties file, so it must match that file's package and name.
     */
    private static final String BUNDLE_NAME = "com.ibm.teamz.internal.langdef.ui.actions.LangDefUIActionMessages"; //$NON-NLS-1$

    public static String AbstractRepositoryActionDelegate_0;

    public static String AbstractRepositoryActionDelegate_2;

    public static String DeleteLanguageDefinitionActionDelegate_0;

    public static String DeleteLanguageDefinitionActionDelegate_1;

    public static String DeleteTranslatorActionDelegate_1;

    public static String DeleteTranslatorActionDelegate_0;

    public static String DuplicateLanguageDefinitionAction_ACTION_LABEL;

    public static String DuplicateLanguageDefinitionAction_JOB_LABEL;

    public static String DuplicateLanguageDefinitionAction_DUPLICATING_LANG_DEF_FAILED;

    public static String DuplicateTranslatorAction_ACTION_LABEL;

    public static String DuplicateTranslatorAction_JOB_LABEL;

    public static String DuplicateTranslatorAction_DUPLICATING_TRANSLATOR_FAILED;

    public static String ArchiveAction_ACTION_LABEL;

    public static String ArchiveTranslatorActionDelegate_0;

    public static String ArchiveTranslatorActionDelegate_1;

    public static String ArchiveLanguageDefinitionActionDelegate_0;

    public static String ArchiveLanguageDefinitionActionDelegate_1;

    public static String ArchiveLanguageDefinitionAction_ARCHIVING_LANG_DEF_FAILED;

    public static String ArchiveTranslatorAction_ARCHIVING_TRANSLATOR_FAILED;

    public static String Reference_To_Action_Label;

    public static String UnArchiveLanguageDefinitionAction_0;

    /**
     * The fields declared after this block are also filled, because they have no initializers that
     * could overwrite the values NLS assigns.
     */
    static
    {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, LangDefUIActionMessages.class);
    }

    /**
     * A private constructor, so the class is used only through its static fields.
     */
    private LangDefUIActionMessages()
    {
    }

    public static String UnArchiveLanguageDefinitionAction_2;

    public static String UnArchiveLanguageDefinitionAction_4;

    public static String UnArchiveLanguageDefinitionAction_5;

    public static String UnArchiveTranslatorAction_2;

    public static String UnArchiveTranslatorAction_3;

    public static String UnArchiveTranslatorAction_4;
}
