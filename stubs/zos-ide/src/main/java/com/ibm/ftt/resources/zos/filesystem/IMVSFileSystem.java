// Stand-in for the z/OS IDE platform: the MVS file system of a connection.
package com.ibm.ftt.resources.zos.filesystem;

import org.eclipse.rse.core.model.IHost;

public interface IMVSFileSystem {

	String getName();

	IHost getISystem();
}
