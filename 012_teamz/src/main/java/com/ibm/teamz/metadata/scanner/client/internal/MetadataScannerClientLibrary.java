/*
 * Reads the scanner registrations from the Eclipse extension registry on every call and wraps each
 * chosen configuration element in a new private Scanner value, so nothing is cached and a change
 * to the registry shows on the next lookup. The elements helper collects the registrations that
 * carry an id. The three public lookups filter that list by the default flag, by id or by
 * category. The list helper splits the comma-separated category and dependencyTypes attributes.
 * Factory creates a new library instance when a client asks the repository for it.
 */
package com.ibm.teamz.metadata.scanner.client.internal;

import com.ibm.team.enterprise.metadata.scanner.IFileMetadataScanner;
import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.teamz.metadata.scanner.client.IMetadataScannerClientLibrary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * Describes the scanners registered at the extension point {@value #SCANNERS}: each scanner
 * element gives the id (the scanner's name) and optionally a label, a comma-separated category list
 * and dependencyTypes list, and default="true" for the default scanner (else the first one
 * registered is the default).
 */
public class MetadataScannerClientLibrary implements IMetadataScannerClientLibrary {

	static final String SCANNERS = "com.ibm.team.enterprise.metadata.scanner.scanners"; //$NON-NLS-1$

	/**
	 * Registrations without an id are dropped here, so the lookups below can call equals on the id
	 * without a null check; with no registry the list is empty.
	 */
	private List<IConfigurationElement> elements() {
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		List<IConfigurationElement> found = new ArrayList<IConfigurationElement>();
		if (registry != null) {
			for (IConfigurationElement element : registry.getConfigurationElementsFor(SCANNERS)) {
				if (element.getAttribute("id") != null) { //$NON-NLS-1$
					found.add(element);
				}
			}
		}
		return found;
	}

	/**
	 * An element with default="true" wins, and a missing attribute parses as false; with
	 * registrations A then B, where only B is marked, B is returned; with neither marked, A; with
	 * none, null.
	 */
	public IFileMetadataScanner getDefaultMetadataScanner() {
		List<IConfigurationElement> elements = elements();
		for (IConfigurationElement element : elements) {
			if (Boolean.parseBoolean(element.getAttribute("default"))) { //$NON-NLS-1$
				return new Scanner(element);
			}
		}
		return elements.isEmpty() ? null : new Scanner(elements.get(0));
	}

	public IFileMetadataScanner getMetadataScanner(String name) {
		for (IConfigurationElement element : elements()) {
			// Ids are compared exactly, case included, and the first registration with the name is
			// used.
			if (element.getAttribute("id").equals(name)) { //$NON-NLS-1$
				return new Scanner(element);
			}
		}
		return null;
	}

	public IFileMetadataScanner[] getMetadataScannerByCategories(String[] categories) {
		List<IFileMetadataScanner> found = new ArrayList<IFileMetadataScanner>();
		for (IConfigurationElement element : elements()) {
			List<String> own = list(element.getAttribute("category")); //$NON-NLS-1$
			// The break adds a scanner once even when several requested categories match it; an
			// empty categories array gives an empty result.
			for (String category : categories) {
				if (own.contains(category)) {
					found.add(new Scanner(element));
					break;
				}
			}
		}
		return found.toArray(new IFileMetadataScanner[found.size()]);
	}

	private static List<String> list(String value) {
		List<String> items = new ArrayList<String>();
		if (value != null) {
			// Items are trimmed and blanks dropped, so " COPY, ,INCLUDE" gives [COPY, INCLUDE],
			// and a missing attribute gives an empty list.
			for (String item : Arrays.asList(value.split(","))) { //$NON-NLS-1$
				if (item.trim().length() > 0) {
					items.add(item.trim());
				}
			}
		}
		return items;
	}

	private static final class Scanner implements IFileMetadataScanner {
		private final String name;
		private final String label;
		private final String[] dependencyTypes;

		Scanner(IConfigurationElement element) {
			name = element.getAttribute("id"); //$NON-NLS-1$
			String l = element.getAttribute("label"); //$NON-NLS-1$
			// Without a label attribute the id serves as the label.
			label = l == null ? name : l;
			List<String> types = list(element.getAttribute("dependencyTypes")); //$NON-NLS-1$
			dependencyTypes = types.toArray(new String[types.size()]);
		}

		public String getName() {
			return name;
		}

		public String getLabel() {
			return label;
		}

		public String[] getDependencyTypes() {
			// Callers get a copy, so changing the returned array leaves this scanner's types as
			// they were.
			return dependencyTypes.clone();
		}
	}

	/** Registered for IMetadataScannerClientLibrary in this part's plugin.xml. */
	public static class Factory extends ClientLibraryFactory {
		@Override
		public Object createClientLibrary(IClientLibraryContext context) {
			return new MetadataScannerClientLibrary();
		}
	}
}
