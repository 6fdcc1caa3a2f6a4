// Stand-in for the z/OS IDE platform: a data set in the local z/OS folder; allocated and deleted through the z/OS data set stand-in.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;
import com.ibm.jzos.RcException;
import com.ibm.jzos.ZFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Maps a data set to the file or folder of its name under the data root. Characteristics given to
 * setCharacteristics take precedence; otherwise each getCharacteristics call reads the side file
 * .NAME.attrs, defaulting to PO or PS, FB and 80. allocate turns the given characteristics, or an
 * empty set, into a BPXWDYN alloc command under a ddname numbered by a shared counter modulo
 * 10000, then frees that ddname. delete removes the data set through ZFile; allocate clears the
 * stale flag and delete sets it.
 */
public abstract class ZOSDataSet extends ZOSResource implements IZOSDataSet {

	private static final String PLUGIN_ID = "com.ibm.ftt.resources.zos"; //$NON-NLS-1$
	private static int ddCount;

	protected final String name;
	private IDataSetCharacteristics characteristics;

	protected ZOSDataSet(ZOSSystemImage system, IContainer parent, String name) {
		super(system, parent);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public File getFile() {
		return new File(ZOSSystemImage.getDataRoot(), name);
	}

	public boolean isMigrated() {
		return false;
	}

	/** The characteristics set for allocation, else those the data set was allocated with. */
	public IDataSetCharacteristics getCharacteristics() {
		if (characteristics != null) {
			return characteristics;
		}
		IDataSetCharacteristics c = ZOSPhysicalResourceUtility.createDataSetCharacteristics();
		Properties attributes = new Properties();
		File file = new File(ZOSSystemImage.getDataRoot(), "." + name + ".attrs"); //$NON-NLS-1$ //$NON-NLS-2$
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				attributes.load(in);
			} catch (IOException e) {
				// unreadable attributes count as none
			}
		}
		c.setDSOrg(attributes.getProperty("DSORG", this instanceof ZOSPartitionedDataSet ? "PO" : "PS")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		c.setRecordFormat(RecordFormat.get(attributes.getProperty("RECFM", "FB"))); //$NON-NLS-1$ //$NON-NLS-2$
		c.setRecordLength(Integer.valueOf(attributes.getProperty("LRECL", "80"))); //$NON-NLS-1$ //$NON-NLS-2$
		if (attributes.getProperty("BLKSIZE") != null) { //$NON-NLS-1$
			c.setBlockSize(Integer.valueOf(attributes.getProperty("BLKSIZE"))); //$NON-NLS-1$
		}
		c.setVolumeSerial(attributes.getProperty("VOLSER")); //$NON-NLS-1$
		return c;
	}

	public void setCharacteristics(IDataSetCharacteristics characteristics) {
		this.characteristics = characteristics;
	}

	/** Allocates the data set as a BPXWDYN "alloc ... new" of its characteristics (default: FB 80). */
	public void allocate(IProgressMonitor monitor) throws OperationFailedException {
		if (exists()) {
			throw new OperationFailedException("Data set " + name + " already exists", PLUGIN_ID, -1); //$NON-NLS-1$ //$NON-NLS-2$
		}
		IDataSetCharacteristics c = characteristics != null ? characteristics : ZOSPhysicalResourceUtility.createDataSetCharacteristics();
		String dd;
		synchronized (ZOSDataSet.class) {
			dd = "ZIDE" + (++ddCount % 10000); //$NON-NLS-1$
		}
		boolean partitioned = this instanceof ZOSPartitionedDataSet;
		StringBuilder command = new StringBuilder("alloc fi(").append(dd).append(") da('").append(name).append("') new") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				.append(partitioned ? " dsorg(po)" : " dsorg(ps)"); //$NON-NLS-1$ //$NON-NLS-2$
		RecordFormat recfm = c.getRecordFormat();
		if (recfm != null) {
			command.append(" recfm(").append(String.join(",", recfm.toString().split(""))).append(')'); //$NON-NLS-1$ //$NON-NLS-2$
		}
		append(command, "lrecl", c.getRecordLength()); //$NON-NLS-1$
		append(command, "blksize", c.getBlockSize()); //$NON-NLS-1$
		if (partitioned) {
			append(command, "dir", c.getDirectoryBlocks() != null ? c.getDirectoryBlocks() : Integer.valueOf(10)); //$NON-NLS-1$
		}
		if (c.getPrimaryQuantity() != null) {
			command.append(" space(").append(c.getPrimaryQuantity()) //$NON-NLS-1$
					.append(c.getSecondaryQuantity() != null ? "," + c.getSecondaryQuantity() : "").append(')'); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (c.getSpaceUnits() == SpaceUnits.CYLINDERS_LITERAL) {
			command.append(" cyl"); //$NON-NLS-1$
		} else if (c.getSpaceUnits() == SpaceUnits.TRACKS_LITERAL) {
			command.append(" tracks"); //$NON-NLS-1$
		}
		append(command, "vol", c.getVolumeSerial()); //$NON-NLS-1$
		append(command, "storclas", c.getStorageClass()); //$NON-NLS-1$
		append(command, "mgmtclas", c.getManagementClass()); //$NON-NLS-1$
		append(command, "dataclas", c.getDataClass()); //$NON-NLS-1$
		if (c.getDSNType() != null) {
			command.append(" dsntype(").append(c.getDSNType()).append(')'); //$NON-NLS-1$
		}
		try {
			ZFile.bpxwdyn(command.toString());
			ZFile.bpxwdyn("free fi(" + dd + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (RcException e) {
			throw new OperationFailedException(e.getMessage(), PLUGIN_ID, -1, e);
		}
		setStale(false);
	}

	private static void append(StringBuilder command, String key, Object value) {
		if (value != null && value.toString().trim().length() > 0) {
			command.append(' ').append(key).append('(').append(value.toString().trim()).append(')');
		}
	}

	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		try {
			ZFile.remove("//'" + name + "'"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IOException e) {
			throw new OperationFailedException(e.getMessage(), PLUGIN_ID, -1, e);
		}
		setStale(true);
	}
}
