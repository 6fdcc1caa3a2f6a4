// Stand-in for the z/OS IDE platform: MVS file mappings, and the mapping proposed for a drag and drop by the registered proposers.
package com.ibm.ftt.resources.zos.mapping.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.util.extension.IMappingProposer;
import com.ibm.ftt.resources.zos.zosphysical.impl.MVSFileMapping;

public final class MappingUtility {

	public static final String PROPOSERS_EXTENSION_POINT = "com.ibm.ftt.resources.zos.mappingProposers"; //$NON-NLS-1$

	private static List<IMappingProposer> proposers;

	private MappingUtility() {
	}

	/** A mapping with nothing set (the defaults apply). */
	public static IMVSFileMapping createMapping() {
		return new MVSFileMapping();
	}

	/**
	 * The mapping for a file dropped on a z/OS data set or catalog: the first one a registered
	 * proposer gives; null when none proposes one.
	 */
	public static IMVSFileMapping proposeMapping(IPhysicalFile source, IPhysicalResource dest) {
		for (IMappingProposer proposer : getProposers()) {
			IMVSFileMapping mapping = proposer.proposeMapping(source, dest);
			if (mapping != null) {
				return mapping;
			}
		}
		return null;
	}

	private static synchronized List<IMappingProposer> getProposers() {
		if (proposers == null) {
			proposers = new ArrayList<IMappingProposer>();
			IExtensionRegistry registry = RegistryFactory.getRegistry();
			if (registry != null) {
				for (IConfigurationElement element : registry.getConfigurationElementsFor(PROPOSERS_EXTENSION_POINT)) {
					try {
						proposers.add((IMappingProposer) element.createExecutableExtension("class")); //$NON-NLS-1$
					} catch (CoreException e) {
						System.err.println(e.getMessage());
					}
				}
			}
		}
		return proposers;
	}
}
