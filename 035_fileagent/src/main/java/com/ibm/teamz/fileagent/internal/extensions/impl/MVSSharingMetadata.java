package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.internal.core.SharingMetadata2;

/**
 * This internal extension is used to override the default sharing metadata implementation.<br>
 * 
 * It relaxes the conflicting share detection of the default implementation.
 * 
 *
 */
public class MVSSharingMetadata extends SharingMetadata2 {

	/**
	 * Constructor for the sharing metadata component passes the parent copy fileareas, sandbox location
	 * and sandbox case sensitivity to the superclass.
	 * 
	 * @param copyFileAreas the copy fileareas root location.
	 * @param caseSensitiveSandbox indicates whether or not the system which hosts the sandbox is case sensitive.
	 * @param sandbox the metadata root location.
	 * 
	 * @throws FileSystemException if error occurs.
	 */
	public MVSSharingMetadata(ILocation copyFileAreas, boolean caseSensitiveSandbox, ILocation sandbox) throws FileSystemException {
		super(copyFileAreas, caseSensitiveSandbox, sandbox);
	}

	/**
	 * Only reports a conflict when the path itself is already shared;
	 * nested shares are allowed.
	 * 
	 * @param path the path to check
	 * 
	 * @return the path if it is already shared, otherwise null
	 */
	@Override
	public IRelativeLocation findConflictingShare(IRelativeLocation path) throws FileSystemException {
		// Only a descriptor on this exact path counts as a conflict. Shared ancestors or
		// descendants are not looked at, so nested shares are accepted.
		if (getSharingDescriptor(path) == null) {
			return null;
		}
		// Returning the path itself names it as the conflicting share.
		return path;
	}
}
