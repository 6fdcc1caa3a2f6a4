package com.ibm.teamz.common.fileagent.api;

/**
 * Folders are targeted only by data set definition UUID. There is no data set name variant.
 */
public interface ILoadFoldersOperation {
    /**
     * Add a folder to the data set definition with a folder path.
     * 
     * Example:
     * 
     * <pre>
     * <code>
     * loadFoldersOperation.addFolder(zosDataSetDefinitionUUID, "APPLICATION1", "base/main/LIB#1");
     * </code>
     * 
     * </pre>
     * 
     * @param zosDataSetDefinitionUUID
     * @param componentName
     * @param folderPath
     */
    public abstract void addFolder(String zosDataSetDefinitionUUID, String componentName, String folderPath);

}
