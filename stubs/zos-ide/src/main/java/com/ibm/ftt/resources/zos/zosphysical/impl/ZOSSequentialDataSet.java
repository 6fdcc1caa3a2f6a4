// Stand-in for the z/OS IDE platform: a sequential data set (a file in the local z/OS folder).
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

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
}
