// Stand-in for the enterprise extensions' z/OS build Ant utilities: the file system helper that 019's loadfiles reaches by name.
package com.ibm.team.enterprise.zos.build.ant.internal.utils;

import com.ibm.team.enterprise.scmee.zos.DataSetLocationFactory;
import com.ibm.team.filesystem.client.ILocation;

public final class FileSystemUtil {

	private static final FileSystemUtil INSTANCE = new FileSystemUtil();

	private FileSystemUtil() {
	}

	public static FileSystemUtil getInstance() {
		return INSTANCE;
	}

	/** The location of the data sets under a prefix (the sandbox of a load by prefix). */
	public ILocation createLocation(String prefix) {
		return DataSetLocationFactory.createDataSetLocation(prefix);
	}
}
