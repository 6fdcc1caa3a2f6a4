// Stand-in for the z/OS IDE platform: the system type of z/OS connections.
package com.ibm.etools.zos.system;

import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;

/** The z/OS system type; equal to every system type of id {@link RSECorePlugin#SYSTEMTYPE_ZSERIES_ID}. */
public class ZOSSystemType implements IRSESystemType {

	public String getId() {
		return RSECorePlugin.SYSTEMTYPE_ZSERIES_ID;
	}

	public String getLabel() {
		return "z/OS"; //$NON-NLS-1$
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof IRSESystemType && getId().equals(((IRSESystemType) other).getId());
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}
}
