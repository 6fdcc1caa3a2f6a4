// Stand-in for the z/OS IDE platform: a z/OS system.
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IOSImage;

public interface IZOSSystemImage extends IOSImage {

	IZOSCatalog getRoot();

	/** The user id the connection logs on with. */
	String getUserId();
}
