// Stand-in for the z/OS IDE platform: a physical resource with contents.
package com.ibm.ftt.resources.core.physical;

import java.io.InputStream;

public interface IPhysicalFile extends IPhysicalResource {

	/** The contents; fails with an unchecked exception when they cannot be read. */
	InputStream getContents(boolean refresh);
}
