/*
 * Keeps a two-way lookup between display values and stored metadata values. associate writes both
 * maps, and each getter returns null for a value never associated. Re-associating a friendly value
 * with new metadata leaves the old metadata's reverse entry in place.
 */
package com.ibm.teamz.internal.dsdef.ui.editors;

import java.util.HashMap;

public class FriendlyToMetadataAssociations {
    private HashMap<String, String> fFriendlyToMetadataMap;
    private HashMap<String, String> fMetadataToFriendlyMap;
    
    public FriendlyToMetadataAssociations() {
        super();
        fFriendlyToMetadataMap = new HashMap<String, String>();
        fMetadataToFriendlyMap = new HashMap<String, String>();
    }
    
    public void associate(String friendlyValue, String metadataValue) {
        fFriendlyToMetadataMap.put(friendlyValue, metadataValue);
        fMetadataToFriendlyMap.put(metadataValue, friendlyValue);
    }
    
    public String getFriendly(String metadataValue) {
        return fMetadataToFriendlyMap.get(metadataValue);
    }
    
    public String getMetadata(String friendlyValue) {
        return fFriendlyToMetadataMap.get(friendlyValue);
    }
}
