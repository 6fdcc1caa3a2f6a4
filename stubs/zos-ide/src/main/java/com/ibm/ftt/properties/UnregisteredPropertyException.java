// Stand-in for the z/OS IDE platform: a property that its category does not have.
package com.ibm.ftt.properties;

public class UnregisteredPropertyException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnregisteredPropertyException(String message) {
		super(message);
	}
}
