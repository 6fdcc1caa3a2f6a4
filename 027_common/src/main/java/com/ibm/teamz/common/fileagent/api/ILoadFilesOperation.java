package com.ibm.teamz.common.fileagent.api;

/**
 * Each file is targeted either by a data set definition UUID or by a data set name.
 * LoadFilesOperation keeps every call, including duplicates, in the order added.
 */
public interface ILoadFilesOperation {
    /**
     * Add a file to a data set definition with a file path.
     * 
     * Example:
     * 
     * <pre>
     * <code>
     * loadFilesOperation.addFileWithDataSetDefinition(zosDataSetDefinitionUUID, "APPLICATION1", "base/main/LIB#1/DATRC.cob");
     * </code>
     * 
     * </pre>
     * 
     * @param zosDataSetDefinitionUUID
     * @param componentName
     * @param filePath
     */
    public abstract void addFileWithDataSetDefinition(String zosDataSetDefinitionUUID, String componentName, String filePath);

    /**
     * Add a file to a data set name with a file path.
     * 
     * Example:
     * 
     * <pre>
     * <code>
     * loadFilesOperation.addFileWithDataSetName("USER1.BUILD.OUT", "APPLICATION1", "base/main/LIB#1/DATRC.cob");
     * </code>
     * 
     * </pre>
     * 
     * @param dataSetName
     * @param componentName
     * @param filePath
     */
    public abstract void addFileWithDataSetName(String dataSetName, String componentName, String filePath);

}
