// Stand-in for the z/OS IDE platform: finds z/OS data sets and members by identifier among the connected systems.
package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

public class ZOSPhysicalResourceFinder implements IPhysicalResourceFinder {

	/** The existing resource, looked up on its (connected) system. */
	public IPhysicalResource findPhysicalResource(Object identifier) {
		return find((IZOSResourceIdentifier) identifier, false);
	}

	/** The existing resource, looked up among what the IDE holds (also for a system not connected). */
	public IPhysicalResource findPhysicalResourceInLocal(Object identifier) {
		return find((IZOSResourceIdentifier) identifier, true);
	}

	/** The existing resource, looked up among the resources the IDE's model holds. */
	public IPhysicalResource findPhysicalResourceInModel(Object identifier) {
		return find((IZOSResourceIdentifier) identifier, true);
	}

	private static IPhysicalResource find(IZOSResourceIdentifier id, boolean local) {
		IOSImage system = PhysicalSystemRegistryFactory.getSingleton().find(id.getSystem(), IPhysicalSystemRegistry.ZOS);
		if (!(system instanceof IZOSSystemImage) || (!local && !system.isConnected()) || id.getDataSetName() == null) {
			return null;
		}
		IPhysicalResource ds = ((IZOSSystemImage) system).getRoot().findMember(id.getDataSetName());
		if (id.getMemberName() == null || id.getMemberName().length() == 0) {
			return ds;
		}
		return ds instanceof IZOSPartitionedDataSet ? ((IZOSPartitionedDataSet) ds).findMember(id.getMemberName()) : null;
	}
}
