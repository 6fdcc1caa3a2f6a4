// Stand-in for the team platform: the extension points the team platform reads (see REGISTRATIONS.md).
package com.ibm.team.repository.common.internal.registry;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Finds the registrations of services, client libraries and process advisors and participants in
 * the plugin.xml files, and creates the registered objects.
 */
public final class Registrations {

	/** Server services: elements {@code service} with attributes {@code kind} and {@code implementation}. */
	public static final String SERVICES = "com.ibm.team.repository.service"; //$NON-NLS-1$

	/** Client libraries: elements {@code clientLibrary} with attributes {@code interface} and {@code factory}. */
	public static final String CLIENT_LIBRARIES = "com.ibm.team.repository.client.clientLibraries"; //$NON-NLS-1$

	/** Operation advisors: elements {@code operationAdvisor} with attributes {@code operationId} and {@code class}. */
	public static final String OPERATION_ADVISORS = "com.ibm.team.process.service.operationAdvisors"; //$NON-NLS-1$

	/** Operation participants: elements {@code operationParticipant} with attributes {@code operationId} and {@code class}. */
	public static final String OPERATION_PARTICIPANTS = "com.ibm.team.process.service.operationParticipants"; //$NON-NLS-1$

	private Registrations() {
	}

	/** The elements registered at the point whose attribute has the given value. */
	public static List<IConfigurationElement> find(String pointId, String attribute, String value) {
		List<IConfigurationElement> result = new ArrayList<IConfigurationElement>();
		for (IConfigurationElement element : RegistryHost.start().getConfigurationElementsFor(pointId)) {
			if (value.equals(element.getAttribute(attribute))) {
				result.add(element);
			}
		}
		return result;
	}

	/** A new instance of the class named by the element's attribute. */
	public static Object create(IConfigurationElement element, String attribute) {
		try {
			return element.createExecutableExtension(attribute);
		} catch (CoreException e) {
			throw new IllegalStateException(e.getStatus().getMessage(), e.getStatus().getException());
		}
	}
}
