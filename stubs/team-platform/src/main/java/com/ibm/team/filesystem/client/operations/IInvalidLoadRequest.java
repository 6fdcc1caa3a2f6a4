// Stand-in for the team platform: a load request that cannot be loaded.
package com.ibm.team.filesystem.client.operations;

public interface IInvalidLoadRequest {

	enum InvalidLoadRequestReason {
		/** The request names a component the connection does not hold. */
		InvalidRequest,
		/** The item is not in the configuration. */
		NonExistantItem
	}

	ILoadRequest getLoadRequest();

	InvalidLoadRequestReason getReason();
}
