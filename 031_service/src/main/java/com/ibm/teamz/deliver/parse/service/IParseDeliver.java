package com.ibm.teamz.deliver.parse.service;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.scm.common.IChangeSet;

import java.io.ByteArrayOutputStream;

/**
 * Contract for parsers contributed via the parseDeliver extension point. accept() may receive null
 * on deletes, and an edit arrives as deleteResource for the old version, then createResource for
 * the new one.
 */
public interface IParseDeliver {
	/**
	 * Verifies if this file can be parsed by this implementation.
	 * @param fileItem The file to be parsed.
	 * @return true if the service can parse the file, false otherwise.
	 */
	public boolean accept(IFileItem fileItem);
	/**
	 * Create the resource for the file.
	 * @param changeSet The change set being processed.
	 * @param fileItem The file that is newly created.
	 * @param outputStream The content of the file.
	 */
	public void createResource(IChangeSet changeSet, IFileItem fileItem, ByteArrayOutputStream outputStream);
	/**
	 * Delete the previous version of the file.
	 * 
	 * @param changeSet The change set being processed.
	 * @param fileItem The file that is deleted.
	 */
	public void deleteResource(IChangeSet changeSet, IFileItem fileItem);
}
