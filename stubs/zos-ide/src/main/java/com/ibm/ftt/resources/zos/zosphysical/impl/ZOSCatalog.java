// Stand-in for the z/OS IDE platform: the catalog of a system: the data sets in the local z/OS folder.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;

public class ZOSCatalog extends ZOSResource implements IZOSCatalog {

	private final Map<String, ZOSDataSet> dataSets = new HashMap<String, ZOSDataSet>();

	ZOSCatalog(ZOSSystemImage system) {
		super(system, null);
	}

	public String getName() {
		return ""; //$NON-NLS-1$
	}

	@Override
	public File getFile() {
		return ZOSSystemImage.getDataRoot();
	}

	/** The existing data set of this name, or null. */
	public IPhysicalResource findMember(String name) {
		String dsn = name.toUpperCase(Locale.US);
		File file = new File(getFile(), dsn);
		if (file.isDirectory()) {
			return dataSet(dsn, IZOSPartitionedDataSet.class);
		}
		if (file.isFile()) {
			return dataSet(dsn, ZOSSequentialDataSet.class);
		}
		return null;
	}

	/**
	 * The one object of the data set of this name and kind (partitioned, else sequential), whether
	 * it exists or not.
	 */
	public synchronized ZOSDataSet dataSet(String name, Class<?> kind) {
		String dsn = name.toUpperCase(Locale.US);
		boolean partitioned = IZOSPartitionedDataSet.class.isAssignableFrom(kind);
		ZOSDataSet ds = dataSets.get(dsn);
		if (ds == null || (ds instanceof ZOSPartitionedDataSet) != partitioned) {
			ds = partitioned ? new ZOSPartitionedDataSet(system, this, dsn) : new ZOSSequentialDataSet(system, this, dsn);
			dataSets.put(dsn, ds);
		}
		return ds;
	}

	public IAdaptable[] members(boolean refresh) {
		return members("*", refresh); //$NON-NLS-1$
	}

	public IAdaptable[] members(String pattern, boolean refresh) {
		String[] names = getFile().list();
		List<IAdaptable> result = new ArrayList<IAdaptable>();
		if (names != null) {
			Arrays.sort(names);
			for (String n : names) {
				if (!n.startsWith(".") && ZOSPartitionedDataSet.matches(pattern, n)) { //$NON-NLS-1$
					IPhysicalResource ds = findMember(n);
					if (ds != null) {
						result.add(ds);
					}
				}
			}
		}
		return result.toArray(new IAdaptable[result.size()]);
	}

	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		throw new OperationFailedException("A catalog cannot be deleted", "com.ibm.ftt.resources.zos", -1); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
