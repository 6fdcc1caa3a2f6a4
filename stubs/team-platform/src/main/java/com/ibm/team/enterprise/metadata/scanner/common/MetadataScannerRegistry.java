// Stand-in for the team server's metadata scanning framework: runs a scanner registered in a plugin.xml on a file.
package com.ibm.team.enterprise.metadata.scanner.common;

import com.ibm.team.enterprise.metadata.scanner.IScannerData;
import com.ibm.team.repository.common.internal.registry.RegistryHost;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.spi.RegistryContributor;

/**
 * Scanners are registered as
 * {@code <extension point="com.ibm.team.enterprise.metadata.scanner.scanners"><scanner id=".." class=".." propertyProvider=".."/></extension>};
 * the property provider is optional. To scan a file the host creates the scanner and its property
 * provider, asks the provider for the file's properties and hands them to the scanner with the content.
 */
public class MetadataScannerRegistry {

	private static final String NAMESPACE = "com.ibm.team.enterprise.metadata.scanner"; //$NON-NLS-1$

	public static final String EXTENSION_POINT_ID = NAMESPACE + ".scanners"; //$NON-NLS-1$

	private MetadataScannerRegistry() {
	}

	/** Runs the scanner registered under scannerId on the file's content. */
	public static IScannerData scan(String scannerId, ScanFileDesc fileDesc, InputStream content) throws Exception {
		IConfigurationElement element = getScannerElement(scannerId);
		AbstractFileMetadataScanner scanner = (AbstractFileMetadataScanner) element.createExecutableExtension("class"); //$NON-NLS-1$
		Map<String, String> properties = new HashMap<String, String>();
		if (element.getAttribute("propertyProvider") != null) { //$NON-NLS-1$
			IPropertyProvider provider = (IPropertyProvider) element.createExecutableExtension("propertyProvider"); //$NON-NLS-1$
			properties = provider.getProperties(fileDesc);
		}
		return scanner.scan(content, properties);
	}

	/** The scanner registered with default="true", else the first one registered; null when none is. */
	public static String getDefaultScannerId() {
		String first = null;
		for (IConfigurationElement element : registry().getConfigurationElementsFor(EXTENSION_POINT_ID)) {
			if (Boolean.parseBoolean(element.getAttribute("default"))) { //$NON-NLS-1$
				return element.getAttribute("id"); //$NON-NLS-1$
			}
			first = first == null ? element.getAttribute("id") : first; //$NON-NLS-1$
		}
		return first;
	}

	/**
	 * The registry with the parts' plugin.xml files read. The framework declares its extension point
	 * there on first use; the scanners registered before that are joined to it then.
	 */
	private static synchronized IExtensionRegistry registry() {
		IExtensionRegistry registry = RegistryHost.start();
		if (registry.getExtensionPoint(EXTENSION_POINT_ID) == null) {
			String declaration = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><?eclipse version=\"3.4\"?><plugin><extension-point id=\"" //$NON-NLS-1$
					+ EXTENSION_POINT_ID + "\" name=\"Metadata scanners\"/></plugin>"; //$NON-NLS-1$
			registry.addContribution(new ByteArrayInputStream(declaration.getBytes(StandardCharsets.UTF_8)),
					new RegistryContributor(NAMESPACE, NAMESPACE, null, null), false, NAMESPACE, null, null);
		}
		return registry;
	}

	private static IConfigurationElement getScannerElement(String scannerId) {
		for (IConfigurationElement element : registry().getConfigurationElementsFor(EXTENSION_POINT_ID)) {
			if (scannerId.equals(element.getAttribute("id"))) { //$NON-NLS-1$
				return element;
			}
		}
		throw new IllegalArgumentException("No metadata scanner is registered as " + scannerId); //$NON-NLS-1$
	}
}
