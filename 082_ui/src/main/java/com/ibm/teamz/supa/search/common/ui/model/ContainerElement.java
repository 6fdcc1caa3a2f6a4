/*
 * Wraps a container resource, comparing equal by that resource alone.
 */
package com.ibm.teamz.supa.search.common.ui.model;

import org.eclipse.core.resources.IResource;

public class ContainerElement extends ResourceWrapper {
    public ContainerElement(IResource resource) {
		super(resource);
	}
}
