// Stand-in for the team platform: a place a load request cannot load into, and why.
package com.ibm.team.filesystem.client.internal.load;

import org.eclipse.core.runtime.IStatus;

import com.ibm.team.filesystem.client.operations.IInvalidLoadLocation;
import com.ibm.team.filesystem.client.operations.ILoadRequest;

public class InvalidLoadLocation implements IInvalidLoadLocation {

	private final ILoadRequest request;

	private final IStatus status;

	public InvalidLoadLocation(ILoadRequest request, IStatus status) {
		this.request = request;
		this.status = status;
	}

	public ILoadRequest getLoadRequest() {
		return request;
	}

	public IStatus getStatus() {
		return status;
	}
}
