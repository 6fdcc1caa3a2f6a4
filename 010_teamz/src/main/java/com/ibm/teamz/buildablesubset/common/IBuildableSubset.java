package com.ibm.teamz.buildablesubset.common;

import java.util.List;

/**
 * A labelled set of files in one workspace, keyed by a slug built from the workspace UUID and the
 * URL-encoded label.
 */
public interface IBuildableSubset {
    
    /**
     * These markers go before each id inside a fileDesc element. The parser splits on them, so the
     * component id must come first.
     */
    public final static String COMPONENT_ID = "_componentId="; //$NON-NLS-1$
    public final static String FILE_ITEM_ID = "_fileItemId=";   //$NON-NLS-1$
    

    /**
     * Get the storage representation.
     */
    public String getStorageRepresentation(String repoAddress);
    
    /**
     * Get the slug.
     */
    public String getSlug();
    
    /**
     *  Get the workspace UUID.
     */
    public String getWorkspaceUUID();
    
    /**
     * Set the workspace UUID
     */
    public void setWorkspaceUUID(String workspaceUUID);
    
    
    /**
     *  Get the label.
     */    
    public String getLabel();
    
    /**
     * Set the label
     */
    public void setLabel(String label);
    
    /**
     * Get the file item definition objects.
     */
    public List<IBuildableFileDesc> getBuildableFileDescs();
    
    /**
     * Set the file item definition objects.
     */
    public void setBuildableFileDescs(List<IBuildableFileDesc> fileDescList);
    
    /**
     *  Get the description
     */
    public String getDescription();

    /**
     * Set the description
     */
    public void setDescription(String description);
    
}
