// Stand-in for the z/OS IDE platform: an MVS subproject: members of one z/OS system, its properties and builders.
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.AbstractLogicalSubProjectBuilder;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.Status;

/** Builders are found by id at extension point {@value #BUILDERS} (element builder: id, class). */
public class LZOSSubProject extends PlatformObject implements ILZOSSubProject {

	public static final String BUILDERS = "com.ibm.ftt.projects.core.logicalBuilders"; //$NON-NLS-1$

	private final String name;
	private final IZOSSystemImage system;
	private final List<String> builders;
	private final List<IAdaptable> members = new ArrayList<IAdaptable>();
	private final Properties properties = new Properties();

	public LZOSSubProject(String name, IZOSSystemImage system, String... builderIds) {
		this.name = name;
		this.system = system;
		this.builders = new ArrayList<String>(Arrays.asList(builderIds));
	}

	public String getName() {
		return name;
	}

	private LZOSProject project;

	/** The MVS project holding the subproject, or null. */
	public LZOSProject getProject() {
		return project;
	}

	void setProject(LZOSProject project) {
		this.project = project;
	}

	/** Takes the member (standing for the z/OS resource) out of the subproject. */
	public synchronized void remove(IZOSResource resource) {
		for (java.util.Iterator<IAdaptable> it = members.iterator(); it.hasNext();) {
			if (((LZOSResource) it.next()).getPhysicalResource() == resource) {
				it.remove();
			}
		}
	}

	public IZOSSystemImage getSystem() {
		return system;
	}

	/** The subproject's properties (HLQ, ...). */
	public Properties getProperties() {
		return properties;
	}

	public synchronized IAdaptable[] members() {
		return members.toArray(new IAdaptable[members.size()]);
	}

	public synchronized List<IAdaptable> getCachedChildren() {
		return new ArrayList<IAdaptable>(members);
	}

	/** The member of the subproject standing for the z/OS resource, added when absent. */
	public synchronized LZOSResource add(IZOSResource resource) {
		for (IAdaptable member : members) {
			if (((LZOSResource) member).getPhysicalResource() == resource) {
				return (LZOSResource) member;
			}
		}
		LZOSResource member = resource instanceof IZOSDataSetMember ? new LZOSDataSetMember(this, (IZOSDataSetMember) resource)
				: new LZOSResource(this, resource);
		members.add(member);
		return member;
	}

	public synchronized List<String> getBuilders() {
		return new ArrayList<String>(builders);
	}

	public synchronized void replaceBuilder(String oldBuilderId, String newBuilderId) {
		int i = builders.indexOf(oldBuilderId);
		if (i >= 0) {
			builders.set(i, newBuilderId);
		}
	}

	/** Runs each builder registered under one of its builder ids; an id nobody registered fails the build. */
	public void build(IProgressMonitor monitor) throws CoreException {
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		for (String id : getBuilders()) {
			IConfigurationElement found = null;
			if (registry != null) {
				for (IConfigurationElement element : registry.getConfigurationElementsFor(BUILDERS)) {
					if (id.equals(element.getAttribute("id"))) { //$NON-NLS-1$
						found = element;
					}
				}
			}
			if (found == null) {
				throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.projects.core", "No builder " + id)); //$NON-NLS-1$ //$NON-NLS-2$
			}
			AbstractLogicalSubProjectBuilder builder = (AbstractLogicalSubProjectBuilder) found.createExecutableExtension("class"); //$NON-NLS-1$
			builder.setSubProject(this);
			builder.build(AbstractLogicalSubProjectBuilder.FULL_BUILD, monitor);
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
