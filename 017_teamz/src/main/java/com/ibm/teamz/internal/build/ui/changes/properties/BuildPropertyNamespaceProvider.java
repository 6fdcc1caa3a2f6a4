/*
 * Gives the property namespace a localized name and turns property keys into display labels,
 * translating one build key and passing others through.
 */
package com.ibm.teamz.internal.build.ui.changes.properties;

import com.ibm.team.filesystem.rcp.ui.PropertyNamespaceProvider;
import com.ibm.teamz.internal.build.ui.changes.nls.Messages;

public class BuildPropertyNamespaceProvider extends PropertyNamespaceProvider {
	
	public String getName() {
		return Messages.BuildPropertyNamespaceProvider_Namespace;
	}
	
	public String getDisplayLabel(String key) {
		if ("team.enterprise.build.changes.ignoreForDependencyBuild".equals(key)) {
			return Messages.BuildPropertyNamespaceProvider_IgnoreForDependencyBuild;
		} else {
			// Any other key, null included, is returned unchanged as its own label.
			return key;
		}
	}
}
