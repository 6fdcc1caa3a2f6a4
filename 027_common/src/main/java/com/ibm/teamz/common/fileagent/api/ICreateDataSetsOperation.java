package com.ibm.teamz.common.fileagent.api;

/**
 * Collects data set definitions to create. In CreateDataSetsOperation a second add with the same
 * UUID replaces the first entry, including its state id.
 */
public interface ICreateDataSetsOperation {
    /**
     * Add a data set to create operation.
     * 
     * Example:
     * 
     * <pre>
     * <code>
     * createDataSetsOperation.addDataSet(zosDataSetDefinitionUUID);
     * </code>
     * 
     * </pre>
     * 
     * @param zosDataSetDefinitionUUID
     */
    public abstract void addDataSet(String zosDataSetDefinitionUUID);

    /**
     * Add a data set to create operation with a state id.
     * 
     * Example:
     * 
     * <pre>
     * <code>
     * createDataSetsOperation.addDataSet(zosDataSetDefinitionUUID, "com.ibm.teamz.zos.rse.ui.ibm.ZOS_R8_DS_GROUP");
     * </code>
     * 
     * </pre>
     * 
     * @param zosDataSetDefinitionUUID
     * @param stateID
     */
    public abstract void addDataSet(String zosDataSetDefinitionUUID, String stateID);

}
