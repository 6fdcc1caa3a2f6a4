/*
 * Immutable pair of a component id and a file item id; the parser builds one for each fileDesc
 * element, and BuildableSubset writes each one back as marker-prefixed text.
 */
package com.ibm.teamz.buildablesubset.common.impl;

import com.ibm.teamz.buildablesubset.common.IBuildableFileDesc;

public class BuildableFileDesc implements IBuildableFileDesc {

    private String componentId;
    private String fileItemId;
    
    public BuildableFileDesc(String compId, String fileId) {
        componentId = compId;
        fileItemId = fileId;
    }

    @Override
    public String getComponentId() {
        return componentId;
    }

    @Override
    public String getFileItemId() {
        return fileItemId;
    }
    
}
