package com.ibm.teamz.internal.zimport.cli.subcommand;

import com.ibm.team.filesystem.client.ILocation;

/**
 * Receives progress and error events during an import. Implementations decide what to print.
 * Methods that take a ZImportMessageStatus may add their message to it, so the caller can report
 * it afterwards. Names and locations are passed as they are and only used for messages.
 */
public interface IZImportWriter {

	/**
	 *  A project was created. 
	 * @param projectName
	 */
	void createdProject(String projectName);
	
	/**
	 *  A dataset definition was created. 
	 * @param name
	 */
	void createdDataSetDefinition(String name);
	
	/**
	 * A data set definition was associated with a pds
	 * @param dsdefName
	 * @param pdsName
	 */
	void associatedDataSetDefinition(String dsdefName, String pdsName);
	
	/**
	 *  No project for a member was found, that member will not be added.
	 * @param member
	 */
	void noProjectForMemberFound(ILocation member);
	
	/**
	 *  No project for a member was found, that member will not be added.  
	 *  Adds the message to the returned status.
	 * @param member
	 */
	void noProjectForMemberFound(ILocation member, ZImportMessageStatus status);


	/**
	 * A component was not found for a project.
	 * @param projectName
	 * @param status The status of the scan, the message will be added to the status
	 */
	void noComponentForProjectFound(String projectName, ZImportMessageStatus status);

	/**
	 * Error listing members of a partitioned data set
	 * @param pds
	 * @param ex
	 */
	void errorListingMembers(String pds, Exception ex);

	/**
	 * A file was created on the z/OS operating system. 
	 * @param member
	 * @param fileName
	 */
	void createdZFile(String member, String fileName);

	/**
	 * A language definition was associated with a member
	 * @param langdef
	 * @param member
	 */
	void associatedLangdef(String langdef, String member);

	/**
	 * No language definition was found for a member
	 * @param langdefId
	 * @param member
	 */
	void noLangdefFound(String langdefId, String member);

	/**
	 * A user property with a specific value was associated with a file
	 * @param userPropertyName
	 * @param userPropertyValue
	 * @param zFileName
	 */
	void associatedUserPropertyWithValue(String userPropertyName, String userPropertyValue, String zFileName);

	/**
	 * A user property without a specific value was associated with a file.
	 * @param userPropertyName
	 * @param zFileName
	 */
	void associatedUserPropertyWithoutValue(String userPropertyName, String zFileName);

	/**
	 * Reported the creation of a folder on the z/OS operating system.
	 * @param dsName
	 */
	void createdZFolder(String dsName);

	/**
	 * Reported the creation of a workspace
	 * @param wsName
	 * @param flowName the stream the workspace flows with, or null
	 */
	void createdWorkspace(String wsName, String flowName);

	/**
	 * Reported the creation of a component
	 * @param componentName
	 */
	void createdComponent(String componentName);

	/**
	 * Reported the addition of a newly created component to the workspace.
	 * @param componentName
	 */
	void addedComponentToWorkspace(String componentName);
	
	/**
	 * Reported the sharing of a project in a component
	 * @param componentName
	 * @param projectName
	 */
	void sharedProject(String componentName, String projectName);

	/**
	 * A member of a partitioned data set was excluded from the import 
	 * @param loc the member that was excluded
	 * @param matchingLine the line in the mapping file that matched
	 */
	void memberExcluded(ILocation loc, String matchingLine);

	/**
	 * Display at the end of a successful command
	 */
	public void complete();

	/**
	 * Called when an existing file is deleted
	 * @param zFilePath
	 */
	void deletedZFile(String zFilePath);
	
	/**
	 * Called when the listing of a data set is skipped
	 * @param member
	 * @param status
	 */
	void skippedListing(String member, ZImportMessageStatus status);
	
	/**
	 * Called when a data set matches a langdef regex rule but a scan needs to be performed to 
	 * find out for which members
	 * @param member
	 * @param rule
	 */
	void needToScan(String member, String rule);

	/**
	 * Reports the binary encoding taken from the ZLANG setting
	 * @param encoding
	 */
	void zlangBinaryEncoding(String encoding);
	
	/**
	 * Reports the encoding taken from the ZLANG setting
	 * @param encoding
	 * @param binary whether the encoding is used for binary content
	 */
	void zlangEncoding(String encoding, boolean binary);

	
	/**
	 * Reports the default binary encoding
	 * @param encoding
	 */
	void defaultBinaryEncoding(String encoding);

	/**
	 * Reports the default encoding
	 * @param encoding
	 * @param binary whether the encoding is used for binary content
	 */
	void defaultEncoding(String encoding, boolean binary);
	
	/**
	 * Reports the encoding taken from the JAZZ_LANG setting
	 * @param encoding
	 */
	void jazzlangEncoding(String encoding);
	
	/**
	 * Reports the default encoding used for JAZZ_LANG
	 * @param defaultEncoding
	 */
	void defaultJazzlangEncoding(String defaultEncoding);

	/**
	 * @param status Display the {@link ZImportMessageStatus}
	 */
	void displayStatus(ZImportMessageStatus status);
	
	/**
	 * Display a message
	 */
	void displayMessage(String message);
	
	/**
	 * Write a line separator
	 */
	void lineSeparator();
	
	/**
	 * Nothing was imported
	 * @param hlq
	 * @param mappingFile
	 */
	void nothingToImport(String hlq, String mappingFile);
}
