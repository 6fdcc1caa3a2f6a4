/*
 * Defines the ids of the server operations that save and delete data set definitions, plus each
 * operation's action ids: create and modify for save, delete for delete. Each action is a
 * one-element String array.
 */
package com.ibm.teamz.internal.dsdef.common.process;

public interface ProcessConstants
{

    public static final String SAVE_DATA_SET_DEFINITION_OPERATION_ID = "com.ibm.teamz.dsdef.server.saveDataSetDefinition"; //$NON-NLS-1$

    public static final String[] SAVE_DATA_SET_DEFINITION_OPERATION_CREATE_ACTION = { "create" }; //$NON-NLS-1$

    public static final String[] SAVE_DATA_SET_DEFINITION_OPERATION_MODIFY_ACTION = { "modify" }; //$NON-NLS-1$

    public static final String DELETE_DATA_SET_DEFINITION_OPERATION_ID = "com.ibm.teamz.dsdef.server.deleteDataSetDefinition"; //$NON-NLS-1$

    public static final String[] DELETE_DATA_SET_DEFINITION_OPERATION_DELETE_ACTION = { "delete" }; //$NON-NLS-1$

}
