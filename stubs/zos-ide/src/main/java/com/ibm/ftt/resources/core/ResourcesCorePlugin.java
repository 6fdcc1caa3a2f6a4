// Stand-in for the z/OS IDE platform: factories and finders of resources, the logical projects, and the file operation check.
package com.ibm.ftt.resources.core;

import com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.factory.ILogicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.filevalidator.IFileOperationValidator;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFactory;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

public final class ResourcesCorePlugin {

	/** Element validator, attribute class (an IFileOperationValidator). */
	public static final String FILE_OPERATION_VALIDATORS = "com.ibm.ftt.resources.core.fileOperationValidators"; //$NON-NLS-1$

	private static final LogicalProjectRegistry LOGICAL_PROJECTS = new LogicalProjectRegistry();
	private static final ZOSPhysicalResourceFactory FACTORY = new ZOSPhysicalResourceFactory();
	private static final ZOSPhysicalResourceFinder FINDER = new ZOSPhysicalResourceFinder();

	private ResourcesCorePlugin() {
	}

	/** The factory of the kind of system ("zos"), or null. */
	public static IPhysicalResourceFactory getPhysicalResourceFactory(String kind) {
		return "zos".equals(kind) ? FACTORY : null; //$NON-NLS-1$
	}

	public static IPhysicalResourceFinder getPhysicalResourceFinder(String kind) {
		return "zos".equals(kind) ? FINDER : null; //$NON-NLS-1$
	}

	public static LogicalProjectRegistry getLogicalProjectRegistry() {
		return LOGICAL_PROJECTS;
	}

	public static ILogicalResourceFactory getLogicalResourceFactory(String kind) {
		if (!"zos".equals(kind)) { //$NON-NLS-1$
			return null;
		}
		return new ILogicalResourceFactory() {
			public IAbstractResource getResource(Object logicalParent, Object physicalResource) throws CoreException {
				if (!(logicalParent instanceof LZOSSubProject) || !(physicalResource instanceof IZOSResource)) {
					throw new com.ibm.ftt.resources.core.physical.util.OperationFailedException(
							"Only z/OS resources are added to MVS subprojects, not " + physicalResource + " to " + logicalParent, //$NON-NLS-1$ //$NON-NLS-2$
							"com.ibm.ftt.resources.core", -1); //$NON-NLS-1$
				}
				return ((LZOSSubProject) logicalParent).add((IZOSResource) physicalResource);
			}
		};
	}

	/** Asks every registered file operation validator; false when one refuses. */
	public static boolean checkFileOperation(FileOperation type, Object resource) {
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			return true;
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(FILE_OPERATION_VALIDATORS)) {
			try {
				if (!((IFileOperationValidator) element.createExecutableExtension("class")).checkOperation(type, resource)) { //$NON-NLS-1$
					return false;
				}
			} catch (CoreException e) {
				System.err.println(e.getMessage());
			} catch (InvalidOperationException e) {
				return false;
			}
		}
		return true;
	}
}
