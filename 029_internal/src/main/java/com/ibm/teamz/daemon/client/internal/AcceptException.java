package com.ibm.teamz.daemon.client.internal;

/**
 * Checked exception that carries only a message; no cause is kept.
 */
public class AcceptException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Simple Contructor with a message
	 * 
	 * @param theMess
	 *            A message describing the process
	 */
	public AcceptException(String theMess) {
		super(theMess);
	}

}
