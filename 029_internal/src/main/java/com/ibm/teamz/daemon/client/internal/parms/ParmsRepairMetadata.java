/*
 * Pairs a client key with a sandbox root and an HFS sandbox root for a metadata repair request.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsRepairMetadata extends BaseParms {

	public String sandboxRoot;
	
	public String sandboxHfsRoot;
	
	/**
	 * Error handling constructor
	 */
	public ParmsRepairMetadata()
	{
	}
	
	/**
	 * Normal constructor
	 * @param clientKey
	 * @param sandboxRoot
	 * @param sandboxHfsRoot
	 */
	public ParmsRepairMetadata(String clientKey, String sandboxRoot, String sandboxHfsRoot) {
		// Hands the client key to the BaseParms constructor before the two roots are assigned.
		super(clientKey);
		this.sandboxRoot = sandboxRoot;
		this.sandboxHfsRoot = sandboxHfsRoot;
	}

	@Override
	public void validate(String requestName, Object... path)
	{
	}

}
