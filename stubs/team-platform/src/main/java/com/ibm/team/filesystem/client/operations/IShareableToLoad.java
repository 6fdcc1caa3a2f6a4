// Stand-in for the team platform: something on disk a load would replace although it was never loaded.
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.filesystem.client.IShareable;

public interface IShareableToLoad {

	IShareable getShareable();

	ILoadLocation getLoadLocation();

	/** True when the load replaces it (the dilemma handler may say no). */
	boolean willLoad();

	void setWillLoad(boolean load);
}
