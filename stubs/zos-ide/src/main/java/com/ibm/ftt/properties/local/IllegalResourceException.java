// Stand-in for the z/OS IDE platform: a resource that cannot have local property groups (not in an open project).
package com.ibm.ftt.properties.local;

public class IllegalResourceException extends Exception {

	private static final long serialVersionUID = 1L;

	public IllegalResourceException(String message) {
		super(message);
	}
}
