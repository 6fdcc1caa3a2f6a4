// Stand-in for the z/OS IDE platform: a member of a partitioned data set (a file in the data set's folder).
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.Member;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Its name is the member name plus the extension of its local file mapping, e.g. "PROG.cbl".
 * Writes publish a change event (60) to its subscribers; a new mapping publishes the staled event
 * (50).
 */
public class ZOSDataSetMember extends ZOSResource implements IZOSDataSetMember {

	private static final String PLUGIN_ID = "com.ibm.ftt.resources.zos"; //$NON-NLS-1$

	private final String mvsName;
	private Member mvsResource;

	ZOSDataSetMember(ZOSSystemImage system, ZOSPartitionedDataSet parent, String mvsName) {
		super(system, parent);
		this.mvsName = mvsName;
	}

	/** The member name as on z/OS, without an extension. */
	public String getMemberName() {
		return mvsName;
	}

	public String getName() {
		String extension = getMVSFileMappingOverride().getLocalFileExtension();
		return extension.length() == 0 ? mvsName : mvsName + "." + extension; //$NON-NLS-1$
	}

	public IZOSPartitionedDataSet getDataset() {
		return (IZOSPartitionedDataSet) parent;
	}

	@Override
	public File getFile() {
		return new File(((ZOSPartitionedDataSet) parent).getFile(), mvsName);
	}

	@Override
	public boolean exists() {
		return getFile().isFile();
	}

	public InputStream getContents(boolean refresh) {
		try {
			return new FileInputStream(getFile());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Creates the member (or replaces it when force is set), as an upload does. */
	public void create(InputStream contents, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		if (!parent.exists()) {
			throw new OperationFailedException("Data set " + parent.getName() + " does not exist", PLUGIN_ID, -1); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (exists() && !force) {
			throw new OperationFailedException("Member " + getFullPath() + " exists", PLUGIN_ID, -1); //$NON-NLS-1$ //$NON-NLS-2$
		}
		write(contents);
	}

	/**
	 * Replaces the contents, as saving an edited member does: the registered file operation
	 * validators are asked first, and a refused write fails.
	 */
	public void setContents(InputStream contents, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		if (!ResourcesCorePlugin.checkFileOperation(FileOperation.WRITE, this)) {
			throw new OperationFailedException("Writing " + getName() + " is not allowed", PLUGIN_ID, -1); //$NON-NLS-1$ //$NON-NLS-2$
		}
		create(contents, true, monitor);
	}

	private void write(InputStream contents) throws OperationFailedException {
		try (OutputStream out = new FileOutputStream(getFile())) {
			contents.transferTo(out);
		} catch (IOException e) {
			throw new OperationFailedException(e.getMessage(), PLUGIN_ID, -1, e);
		} finally {
			try {
				contents.close();
			} catch (IOException e) {
				// already read
			}
		}
		setStale(false);
		getResourcePublisher().publish(new ResourceSubscriptionEvent(ResourceSubscriptionEvent.CHANGED, this, null, null));
	}

	@Override
	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		if (!getFile().delete()) {
			throw new OperationFailedException("Cannot delete " + getFullPath(), PLUGIN_ID, -1); //$NON-NLS-1$
		}
		setStale(true);
	}

	/** A copy of the member's mapping; change it and hand it to {@link #setMVSFileMappingOverride(IMVSFileMapping)}. */
	public IMVSFileMapping getMVSFileMappingOverride() {
		Properties p = ((ZOSPartitionedDataSet) parent).mappings();
		MVSFileMapping mapping = new MVSFileMapping();
		String mode = p.getProperty(mvsName + ".transfer"); //$NON-NLS-1$
		mapping.setTransferMode(mode == null ? null : IMVSFileMapping.TransferMode.valueOf(mode));
		mapping.setHostCodePage(p.getProperty(mvsName + ".hostCodePage")); //$NON-NLS-1$
		mapping.setLocalCodePage(p.getProperty(mvsName + ".localCodePage")); //$NON-NLS-1$
		mapping.setLocalFileExtension(p.getProperty(mvsName + ".extension", "")); //$NON-NLS-1$ //$NON-NLS-2$
		return mapping;
	}

	/** Keeps the mapping and tells the subscribers the local copy is stale (event 50). */
	public void setMVSFileMappingOverride(IMVSFileMapping mapping) {
		ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) parent;
		// the data set's one mappings file: read and rewritten under its lock, so the members of
		// another upload keep theirs
		synchronized (pds) {
			Properties p = pds.mappings();
			put(p, mvsName + ".transfer", mapping.getTransferMode2() == null ? null : mapping.getTransferMode2().name()); //$NON-NLS-1$
			put(p, mvsName + ".hostCodePage", mapping.getHostCodePage()); //$NON-NLS-1$
			put(p, mvsName + ".localCodePage", mapping.getLocalCodePage()); //$NON-NLS-1$
			put(p, mvsName + ".extension", mapping.getLocalFileExtension()); //$NON-NLS-1$
			pds.saveMappings(p);
		}
		IMVSResource resource = getMvsResource();
		getResourcePublisher().publish(new ResourceSubscriptionEvent(ResourceSubscriptionEvent.STALED, resource != null ? resource : this, null, null));
	}

	private static void put(Properties p, String key, String value) {
		if (value == null || value.length() == 0) {
			p.remove(key);
		} else {
			p.setProperty(key, value);
		}
	}

	/** The MVS file-system resource of the member; null while the member does not exist. */
	@Override
	public synchronized IMVSResource getMvsResource() {
		if (!exists()) {
			return null;
		}
		if (mvsResource == null) {
			mvsResource = new Member(this);
		}
		return mvsResource;
	}
}
