// Stand-in for the z/OS IDE platform: a sequential data set (a file in the local z/OS folder).
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.runtime.IProgressMonitor;

public class ZOSSequentialDataSet extends ZOSDataSet implements IZOSSequentialDataSet {

	ZOSSequentialDataSet(ZOSSystemImage system, IContainer parent, String name) {
		super(system, parent, name);
	}

	public InputStream getContents(boolean refresh) {
		try {
			return new FileInputStream(getFile());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Text in another encoding is kept as UTF-8, as the local data sets keep text. */
	public void create(InputStream contents, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		if (!exists()) {
			throw new OperationFailedException("Data set " + name + " is not allocated", "com.ibm.ftt.resources.zos", -1); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		if (!force && getFile().length() > 0) {
			throw new OperationFailedException("Data set " + name + " is not empty", "com.ibm.ftt.resources.zos", -1); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		try (InputStream in = contents; OutputStream out = new FileOutputStream(getFile())) {
			byte[] bytes = in.readAllBytes();
			if (encoding != null && !Charset.forName(encoding).equals(StandardCharsets.UTF_8)) {
				bytes = new String(bytes, encoding).getBytes(StandardCharsets.UTF_8);
			}
			out.write(bytes);
		} catch (IOException e) {
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", -1, e); //$NON-NLS-1$
		}
		setStale(false);
	}
}
