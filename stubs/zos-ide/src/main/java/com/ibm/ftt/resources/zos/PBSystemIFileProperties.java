// Stand-in for the z/OS IDE platform: the MVS resource a local copy belongs to (a session property of the file).
package com.ibm.ftt.resources.zos;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

public class PBSystemIFileProperties {

	private static final QualifiedName MVS_RESOURCE = new QualifiedName("com.ibm.ftt.resources.zos", "mvsResource"); //$NON-NLS-1$ //$NON-NLS-2$

	private final IResource resource;

	public PBSystemIFileProperties(IResource resource) {
		this.resource = resource;
	}

	public Object getMVSResource() {
		try {
			return resource.exists() ? resource.getSessionProperty(MVS_RESOURCE) : null;
		} catch (CoreException e) {
			return null;
		}
	}

	public void setMVSResource(Object mvsResource) {
		try {
			if (resource.exists()) {
				resource.setSessionProperty(MVS_RESOURCE, mvsResource);
			}
		} catch (CoreException e) {
			throw new IllegalStateException(e);
		}
	}
}
