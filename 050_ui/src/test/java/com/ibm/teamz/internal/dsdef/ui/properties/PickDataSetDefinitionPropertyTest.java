/*
 * Creates the first registered property namespace provider from the extension registry and calls
 * editProperty for a file whose share points at the test repository, answering the selection
 * dialog meanwhile. In the dialog the project area item is expanded by sending an SWT Expand
 * event, the only listed definition is selected, and OK is pressed. The returned entry must carry
 * the property name and the UUID of the chosen definition. The file, its share and the sharing
 * descriptor are dynamic proxies that each answer one method.
 */
package com.ibm.teamz.internal.dsdef.ui.properties;

import static com.ibm.teamz.internal.dsdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.rcp.ui.IPropertyEntry;
import com.ibm.team.filesystem.rcp.ui.PropertyNamespaceProvider;
import com.ibm.team.filesystem.rcp.ui.internal.properties.SCMPropertyEntry;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

/** The registered namespace provider lets the user pick a definition for a file's property. */
class PickDataSetDefinitionPropertyTest {

	@Test
	void storesTheIdOfTheChosenActiveDefinition() throws Exception {
		IProjectArea area = projectArea("Property");
		IDataSetDefinition source = save(area, "SRCLIB", false);
		save(area, "OLDSRC", true);
		// Element [0] is used, so this relies on the dsdef provider being the first contribution
		// to the extension point.
		IConfigurationElement registered = Platform.getExtensionRegistry().getConfigurationElementsFor("com.ibm.team.filesystem.rcp.ui.propertyNamespaceProviders")[0];
		PropertyNamespaceProvider provider = (PropertyNamespaceProvider) registered.createExecutableExtension("class");
		IShareable file = sharedFile();

		answer("Select a Data Set Definition", shell -> {
			Tree tree = find(shell, Tree.class, null);
			TreeItem project = Arrays.stream(tree.getItems()).filter(item -> "Property".equals(item.getText())).findFirst().get();
			Event expand = new Event();
			// The Expand event is sent by hand because setExpanded does not fire it, and the
			// dialog's listener must fill the project's children before they are read.
			expand.item = project;
			tree.notifyListeners(SWT.Expand, expand);
			project.setExpanded(true);
			// Only SRCLIB is listed; the archived OLDSRC must be left out.
			assertEquals(Arrays.asList("SRCLIB"), texts(project.getItems()));
			tree.setSelection(project.getItems()[0]);
			Event select = new Event();
			select.item = project.getItems()[0];
			// A Selection event is sent as well, since setSelection alone notifies no listeners.
			tree.notifyListeners(SWT.Selection, select);
			snapshot(shell, "pick-definition");
		}, "OK");
		// answer was scheduled before this call, which opens the dialog.
		IPropertyEntry entry = provider.editProperty(HOST.getWindow().getShell(), file, new SCMPropertyEntry("team.enterprise.resource.definition", null));

		assertEquals("team.enterprise.resource.definition", entry.getName());
		// The stored value is the UUID string of the chosen definition's item ID.
		assertEquals(source.getItemId().getUuidValue(), entry.getValue());
	}

	/** A file shared from the test repository, as source control hands it to the properties page. */
	private static IShareable sharedFile() {
		// Builds the chain IShareable, IShare, ISharingDescriptor, which ends in the test
		// repository's URI.
		ISharingDescriptor descriptor = answering(ISharingDescriptor.class, "getRepositoryUri", REPOSITORY.getRepositoryURI());
		IShare share = answering(IShare.class, "getSharingDescriptor", descriptor);
		return answering(IShareable.class, "getShare", share);
	}

	/**
	 * The handler returns the given answer for any call whose method name matches, and null for
	 * every other method.
	 */
	private static <T> T answering(Class<T> type, String method, Object answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, called, args) -> called.getName().equals(method) ? answer : null));
	}
}
