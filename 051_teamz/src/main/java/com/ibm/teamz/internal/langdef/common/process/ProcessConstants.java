/*
 * Holds the identifiers of the language definition and translator save and delete operations, each
 * paired with one-element action arrays: create or modify for saves, delete for deletes.
 */
package com.ibm.teamz.internal.langdef.common.process;

public interface ProcessConstants
{

    public static final String SAVE_LANGUAGE_DEFINITION_OPERATION_ID = "com.ibm.teamz.langdef.server.saveLanguageDefinition";

    /**
     * Each action is a one-element array, so language definition and translator operations share
     * the same literal values while keeping separate constants.
     */
    public static final String[] SAVE_LANGUAGE_DEFINITION_OPERATION_CREATE_ACTION = { "create" };

    public static final String[] SAVE_LANGUAGE_DEFINITION_OPERATION_MODIFY_ACTION = { "modify" };

    public static final String DELETE_LANGUAGE_DEFINITION_OPERATION_ID = "com.ibm.teamz.langdef.server.deleteLanguageDefinition";

    public static final String[] DELETE_LANGUAGE_DEFINITION_OPERATION_DELETE_ACTION = { "delete" };

    public static final String SAVE_TRANSLATOR_OPERATION_ID = "com.ibm.teamz.langdef.server.saveTranslator";

    public static final String[] SAVE_TRANSLATOR_OPERATION_CREATE_ACTION = { "create" };

    public static final String[] SAVE_TRANSLATOR_OPERATION_MODIFY_ACTION = { "modify" };

    public static final String DELETE_TRANSLATOR_OPERATION_ID = "com.ibm.teamz.langdef.server.deleteTranslator";

    public static final String[] DELETE_TRANSLATOR_OPERATION_DELETE_ACTION = { "delete" };

}
