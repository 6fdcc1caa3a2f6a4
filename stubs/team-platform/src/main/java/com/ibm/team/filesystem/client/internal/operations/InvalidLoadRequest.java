// Stand-in for the team platform: a load request that cannot be loaded, and why.
package com.ibm.team.filesystem.client.internal.operations;

import org.eclipse.core.runtime.IStatus;

import com.ibm.team.filesystem.client.operations.IInvalidLoadRequest;
import com.ibm.team.filesystem.client.operations.ILoadRequest;

public class InvalidLoadRequest implements IInvalidLoadRequest {

	private final ILoadRequest request;

	private final InvalidLoadRequestReason reason;

	private final IStatus status;

	public InvalidLoadRequest(ILoadRequest request, InvalidLoadRequestReason reason, IStatus status) {
		this.request = request;
		this.reason = reason;
		this.status = status;
	}

	public ILoadRequest getLoadRequest() {
		return request;
	}

	public InvalidLoadRequestReason getReason() {
		return reason;
	}

	public IStatus getStatus() {
		return status;
	}
}
