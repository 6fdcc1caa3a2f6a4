// Stand-in for the installer: the agent that installs offerings into profiles.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IIdentity;
import com.ibm.cic.common.core.model.IOffering;

public interface IAgent {

	/** True during the prerequisite pass that comes before the jobs run. */
	boolean isCheckingPrerequisites();

	/** The offering with this id installed in the profile, or null. */
	IOffering findInstalledOffering(IProfile profile, IIdentity id);

	IFeature[] getInstalledFeatures(IProfile profile, IOffering offering);
}
