/*
 * Holds a z/OS path and an SCM path for one change, together with a permission flag. While the
 * flag is set, both getters return the same inaccessible-change message instead of the stored
 * paths. The setters keep storing values regardless of the flag.
 */
package com.ibm.teamz.daemon.client.internal;

import com.ibm.teamz.daemon.client.internal.nls.Messages;

public class ZosScmPaths {
    private String zosPath;
    private String scmPath;
    private boolean permissionDenied;
    
    public ZosScmPaths(boolean permissionDenied) {
        this.permissionDenied = permissionDenied;
    }
    
    public boolean isPermissionDenied() {
        return permissionDenied;
    }
    
    public void setPermissionDenied(boolean permissionDenied) {
        this.permissionDenied = permissionDenied;
    }
    
    public String getZosPath() {
        // The stored path is kept untouched, so clearing the flag later makes it visible again.
        return isPermissionDenied() ? Messages.ZFilesystemRestClient_INACCESSIBLE_CHANGE : zosPath;
    }
    
    public void setZosPath(String localPath) {
        this.zosPath = localPath;
    }
    
    public String getScmPath() {
        return isPermissionDenied() ? Messages.ZFilesystemRestClient_INACCESSIBLE_CHANGE : scmPath;
    }
    
    public void setScmPath(String remotePath) {
        this.scmPath = remotePath;
    }
}
