// Stand-in for the team platform: a request to lock the copy file area of a sandbox for some configurations.
package com.ibm.team.filesystem.client.internal.copyfileareas;

import java.util.Set;

import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;

public interface ICopyFileAreaLockRequest {

	ILocation getRoot();

	Set<ConfigurationFacade> getConfigurations();

	/** True for a lock that changes the area (exclusive). */
	boolean isWrite();
}
