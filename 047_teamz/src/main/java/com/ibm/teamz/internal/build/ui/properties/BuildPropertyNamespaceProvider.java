/*
 * Supplies the build property namespace for the file system property UI. It gives a localized
 * namespace name and a display label for each property key: one known key maps to a localized
 * label, and every other key is shown unchanged.
 */
package com.ibm.teamz.internal.build.ui.properties;

import com.ibm.team.filesystem.rcp.ui.PropertyNamespaceProvider;
import com.ibm.teamz.internal.build.ui.nls.Messages;

public class BuildPropertyNamespaceProvider extends PropertyNamespaceProvider {

    public String getName() {
        return Messages.BuildPropertyNamespaceProvider_Namespace;
    }

    public String getDisplayLabel(String propertyName) {
        if ("team.enterprise.build.changes.ignoreForDependencyBuild".equals( //$NON-NLS-1$
                propertyName)) {
            return Messages.BuildPropertyNamespaceProvider_IgnoreForDependencyBuild;
        }
        // show unrecognized properties with original name
        return propertyName;
    }
}
