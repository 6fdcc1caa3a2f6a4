// Stand-in for the installer: an installable product offering (id and version).
package com.ibm.cic.common.core.model;

import org.osgi.framework.Version;

public interface IOffering {

	IIdentity getIdentity();

	Version getVersion();
}
