// Stand-in for the team platform's UI: gives the user properties of one namespace their labels and editor.
package com.ibm.team.filesystem.rcp.ui;

import com.ibm.team.filesystem.client.IShareable;

import org.eclipse.swt.widgets.Shell;

/**
 * Providers are registered at the extension point
 * {@code com.ibm.team.filesystem.rcp.ui.propertyNamespaceProviders} (element {@code provider},
 * attributes {@code id} and {@code class}). The properties page asks the provider of a property's
 * namespace for its label and, when the user edits it, for the new entry.
 */
public abstract class PropertyNamespaceProvider {

	/** The namespace: the start of the names of the properties this provider handles. */
	public abstract String getName();

	public abstract String getDisplayLabel(String propertyName);

	/** Lets the user edit the entry; the new entry, or null when nothing changed. By default the entry cannot be edited. */
	public IPropertyEntry editProperty(Shell parentShell, IShareable shareable, IPropertyEntry entry) {
		return null;
	}
}
