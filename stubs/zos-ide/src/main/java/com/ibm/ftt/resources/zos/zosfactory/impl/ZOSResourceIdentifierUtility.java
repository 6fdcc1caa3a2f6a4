// Stand-in for the z/OS IDE platform: makes z/OS resource identifiers.
package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;

public final class ZOSResourceIdentifierUtility {

	private ZOSResourceIdentifierUtility() {
	}

	public static IZOSResourceIdentifier createZOSResourceIdentifier() {
		return new ZOSResourceIdentifier();
	}
}
