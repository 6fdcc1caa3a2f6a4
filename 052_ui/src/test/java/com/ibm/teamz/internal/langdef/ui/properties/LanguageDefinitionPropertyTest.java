/*
 * Checks the provider registered for the team.enterprise.language property namespace: for a file
 * in a loaded sandbox it opens a picker and returns the chosen language definition's UUID, or null
 * when the picker is cancelled. The provider is found through the platform extension registry
 * rather than built by hand.
 */
package com.ibm.teamz.internal.langdef.ui.properties;

import static com.ibm.teamz.internal.langdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.rcp.ui.IPropertyEntry;
import com.ibm.team.filesystem.rcp.ui.PropertyNamespaceProvider;
import com.ibm.team.filesystem.rcp.ui.internal.properties.SCMPropertyEntry;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import java.io.File;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;

/** The language definition of a shared file is picked in a dialog and stored as its UUID. */
class LanguageDefinitionPropertyTest {

	@Test
	void picksALanguageDefinitionForASharedFile() throws Exception {
		IProjectArea area = projectArea("Properties");
		ILanguageDefinition cobol = languageDefinition(area, "PRCOBOL", false);
		// A sandbox holding src/prog.cbl is loaded, and that file is the shareable whose property
		// is edited.
		File sandbox = load("properties", "src/prog.cbl");
		IShareable file = shareable(sandbox, "src/prog.cbl");
		PropertyNamespaceProvider provider = registeredProvider("team.enterprise.language");
		// The entry starts with an empty value.
		IPropertyEntry entry = new SCMPropertyEntry("team.enterprise.language.definition", "");

		answer("Select a Language Definition", dialog -> selectInTree(dialog, "Properties", "PRCOBOL"), "OK");
		// The returned entry keeps the property name and carries the definition's UUID as its
		// value.
		IPropertyEntry chosen = provider.editProperty(HOST.getWindow().getShell(), file, entry);
		assertEquals("team.enterprise.language.definition", chosen.getName());
		assertEquals(cobol.getItemId().getUuidValue(), chosen.getValue());
		assertEquals("Language Definition", provider.getDisplayLabel(chosen.getName()));

		answer("Select a Language Definition", dialog -> { }, "Cancel");
		// Cancelling the picker makes editProperty return null.
		assertNull(provider.editProperty(HOST.getWindow().getShell(), file, entry));
	}

	/**
	 * Creates the class of each contribution to the propertyNamespaceProviders extension point and
	 * returns the first whose getName() equals the namespace; if none matches, the AssertionError
	 * fails the test.
	 */
	private static PropertyNamespaceProvider registeredProvider(String namespace) throws Exception {
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor("com.ibm.team.filesystem.rcp.ui.propertyNamespaceProviders")) {
			PropertyNamespaceProvider provider = (PropertyNamespaceProvider) element.createExecutableExtension("class");
			if (namespace.equals(provider.getName())) {
				return provider;
			}
		}
		throw new AssertionError("No provider for " + namespace);
	}
}
