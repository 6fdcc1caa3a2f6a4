/*
 * Pairs a component with an array of folder paths. It does not extend BaseParms, so it has no
 * client key of its own and is likely nested inside another parameter object.
 */
package com.ibm.teamz.daemon.client.internal.parms;

import com.ibm.team.filesystem.client.internal.rest.IValidatingParameterWrapper;

import java.util.Arrays;

public class ParmsArtefact implements IValidatingParameterWrapper {
	
	public String componentToLoad;
	public String[] folders;

	public ParmsArtefact(String componentToLoad, String[] folders) {
		super();
		this.componentToLoad = componentToLoad;
		this.folders = folders;
	}
	
	
	public ParmsArtefact() {
		super();
	}


	/**
	 * Arrays.toString prints the folder contents rather than the array's identity, e.g. "[a, b]".
	 */
	@Override
	public String toString() {
		return "ParmsArtefact [componentToLoad=" + componentToLoad
				+ ", folders=" + Arrays.toString(folders) + "]";
	}


	@Override
	public void validate(String message, Object... context) {
		
	}

}
