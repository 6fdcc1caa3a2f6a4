package com.ibm.teamz.metadata.scanner.client;

import com.ibm.team.enterprise.metadata.scanner.IFileMetadataScanner;
import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * Client library describing the file metadata scanners installed with the repository (the
 * scanner registrations of the plug-ins).
 */
public interface IMetadataScannerClientLibrary {

	/** The scanner a new language definition gets by default. */
	IFileMetadataScanner getDefaultMetadataScanner() throws TeamRepositoryException;

	/** The scanner of the given name, or null when none is installed under that name. */
	IFileMetadataScanner getMetadataScanner(String name) throws TeamRepositoryException;

	/** The scanners in any of the given categories. */
	IFileMetadataScanner[] getMetadataScannerByCategories(String[] categories) throws TeamRepositoryException;
}
