/*
 * Keeps a two-way lookup between friendly names and metadata values, and associate fills both maps
 * so either side can be looked up.
 */
package com.ibm.teamz.internal.zcomponent.ui.property.pages;

import java.util.HashMap;

public class FriendlyToMetadataAssociations {

    private HashMap<String, String> fFriendlyToMetadataMap;
    private HashMap<String, String> fMetadataToFriendlyMap;
    
    public FriendlyToMetadataAssociations() {
        fFriendlyToMetadataMap = new HashMap<String,String>();
        fMetadataToFriendlyMap = new HashMap<String,String>();
    }
    
    public void associate(String friendly, String metadata) {
        fFriendlyToMetadataMap.put(friendly, metadata);
        fMetadataToFriendlyMap.put(metadata, friendly);
    }
    
    public String getFriendly(String metadata) {
        // Lookups of a value that was never associated return null.
        return fMetadataToFriendlyMap.get(metadata);
    }
    
    public String getMetadata(String friendly) {
        return fFriendlyToMetadataMap.get(friendly);
    }
}
