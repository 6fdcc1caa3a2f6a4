// Stand-in for the team platform: a place a load request cannot load into.
package com.ibm.team.filesystem.client.operations;

public interface IInvalidLoadLocation {

	ILoadRequest getLoadRequest();
}
