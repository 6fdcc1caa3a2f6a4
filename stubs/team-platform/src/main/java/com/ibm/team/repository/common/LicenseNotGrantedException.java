// Stand-in for the team platform: thrown when the licence an operation needs is not granted.
package com.ibm.team.repository.common;

public class LicenseNotGrantedException extends TeamRepositoryException {

	private static final long serialVersionUID = 1L;

	public LicenseNotGrantedException() {
		super();
	}

	public LicenseNotGrantedException(String message) {
		super(message);
	}

	public LicenseNotGrantedException(String message, Throwable cause) {
		super(message, cause);
	}

	public LicenseNotGrantedException(String message, Object data) {
		super(message);
		setData(data);
	}
}
