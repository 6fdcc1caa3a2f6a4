/*
 * Adds no fields or constructors to ZosException; only its type sets it apart.
 */
package com.ibm.teamz.build.ant.zos.exceptions;

public class SSINotSupportedException extends ZosException {
	private static final long serialVersionUID = 3157792689955478159L;
}
