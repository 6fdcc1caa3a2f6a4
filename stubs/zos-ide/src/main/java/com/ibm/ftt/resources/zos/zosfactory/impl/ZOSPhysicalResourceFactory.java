// Stand-in for the z/OS IDE platform: handles of z/OS data sets (in a catalog) and members (in a partitioned data set).
package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;

public class ZOSPhysicalResourceFactory implements IPhysicalResourceFactory {

	public IPhysicalResource getPhysicalResource(IContainer parent, Class<?> type, String name) {
		if (parent instanceof ZOSCatalog) {
			return ((ZOSCatalog) parent).dataSet(name, type);
		}
		if (parent instanceof ZOSPartitionedDataSet) {
			return ((ZOSPartitionedDataSet) parent).member(name);
		}
		throw new IllegalArgumentException("No " + type.getSimpleName() + " can be in " + parent); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
