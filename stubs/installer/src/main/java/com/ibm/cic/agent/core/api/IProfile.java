// Stand-in for the installer: an installation location and the offerings installed there.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IOffering;

public interface IProfile {

	IOffering[] getInstalledOfferings();
}
