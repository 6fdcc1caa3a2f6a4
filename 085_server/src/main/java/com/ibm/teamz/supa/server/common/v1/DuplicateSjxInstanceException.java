/*
 * Checked exception that carries no message or data beyond its type.
 */
package com.ibm.teamz.supa.server.common.v1;

public class DuplicateSjxInstanceException extends Exception {

	private static final long serialVersionUID = 1L;

}
