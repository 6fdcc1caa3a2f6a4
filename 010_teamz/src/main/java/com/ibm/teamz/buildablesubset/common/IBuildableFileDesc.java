package com.ibm.teamz.buildablesubset.common;

/**
 * Identifies one file of a buildable subset by its component id and file item id.
 */
public interface IBuildableFileDesc {

    /**
     *  The component id.
     */
    public String getComponentId();

    /**
     * The file item id.
     */
    public String getFileItemId();

}
