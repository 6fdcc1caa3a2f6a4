package com.ibm.teamz.fileagent.metadata.internal;

import java.io.IOException;
import java.util.Date;

/**
 * The contract for one member's stored metadata. Getters return null for values never set. Setters
 * declare IOException because the implementation shown persists every change at once instead of
 * batching. A setter that fails has still changed the value held in memory.
 */
public interface IAbstractDSMemberMetadataStore {

	/**
	 * Retrieves the component ID associated with this dataset member
	 * <p>
	 * @return the component ID, or null if not specified
	 */
	public String getComponentId();

	/**
	 * Retrieves the Item ID on the repository associated with this dataset member
	 * <p>
	 * @return the item ID, or null if not specified
	 */
	public String getItemId();

	/**
	 * Retrieves the local line delimiter associated with this dataset member
	 * <p>
	 * @return the line delimiter, or null if not specified
	 */
	public String getLineDelimiter();

	/**
	 * Retrieves the date associated with last modification of this dataset member
	 * <p>
	 * @return the date last modified
	 */
	
	public Date getModificationDate();

	/**
	 * Retrieves the character encoding associated with this dataset member. null indicates a binary file.
	 * <p>
	 * @return the character encoding, or null if not specified
	 */
	public String getOriginalEncoding();

	/**
	 * Retrieves the repositoryURI associated with this dataset member
	 * <p>
	 * @return the repository URI, or null if not specified
	 */
	public String getRepositoryURI();

	/**
	 * Retrieves the repository Workspace ID associated with this dataset member
	 * <p>
	 * @return the repository repositoryWorkspace ID, or null if not specified
	 */
	public String getRepositoryWorkspaceId();

	/**
	 * Retrieves the local file State ID associated with this dataset member
	 * <p>
	 * @return the State ID, or null if not specified
	 */
	
		public String getStateId();

	/**
	 * Retrieves the zComponent project name associated with this dataset member
	 * <p>
	 * @return the zComponent project name, or null if not specified
	 */
	public String getZComponentProjectName();

	/**
	 * Retrieves the workspace-relative file name associated with this dataset member. This may include an extension for the file type.
	 * <p>
	 * @return the repositoryWorkspace-relative file name
	 */
	public String getZFileName();

	/**
	 * Retrieves the workspace-relative folder name associated with this dataset member
	 * <p>
	 * @return the workspace-relative folder name
	 */
	public String getZFolderName();

	/**
	 * Sets the component ID associated with this dataset member
	 * <p>
	 * @param newComponentId
	 *            the component ID
	 */
	public void setComponentId(String newComponentId) throws IOException;

	/**
	 * Sets the Item ID on the repository associated with this dataset member
	 * <p>
	 * @param newItemId
	 *            the Item ID
	 */
	public void setItemId(String newItemId) throws IOException;

	/**
	 * Sets the local line delimiter associated with this dataset member
	 * <p>
	 * @param newLineDelimiter
	 *            the line delimiter
	 */
	public void setLineDelimiter(String newLineDelimiter) throws IOException;

	/**
	 * Sets the date associated with last modification of this dataset member
	 * <p>
	 * @param newModificationDate
	 *            the date last modified
	 */
	public void setModificationDate(Date newModificationDate) throws IOException;

	/**
	 * Sets the character encoding associated with this dataset member
	 * <p>
	 * @param newOriginalEncoding
	 *            the original encoding
	 */
	public void setOriginalEncoding(String newOriginalEncoding) throws IOException;

	/**
	 * Sets the repositoryURI ID associated with this dataset member
	 * <p>
	 * @param newRepositoryURI
	 *            the repository URI
	 */
	public void setRepositoryURI(String newRepositoryURI) throws IOException;

	/**
	 * Sets the repository Workspace ID associated with this dataset member
	 * <p>
	 * @param newRepositoryWorkspaceId
	 *            the repository Workspace ID
	 */
	public void setRepositoryWorkspaceId(String newRepositoryWorkspaceId) throws IOException;

	/**
	 * Sets the file State ID associated with this dataset member
	 * <p>
	 * @param newStateId
	 *            the State ID
	 */
	public void setStateId(String newStateId) throws IOException;

	/**
	 * Sets the zComponent project name associated with this dataset member
	 * <p>
	 * @param newZComponentProjectName
	 *            the zComponent project name
	 */
	public void setZComponentProjectName(String newZComponentProjectName) throws IOException;

	/**
	 * Sets the workspace-repositoryWorkspace-relative file name associated with this dataset member. This may include an extension for the file type. (e.g. ef1.require)
	 * <p>
	 * @param newZFileName
	 *            the file name
	 */
	public void setZFileName(String newZFileName) throws IOException;

	/**
	 * Sets the workspace-relative folder name associated with this dataset member (e.g. require)
	 * <p>
	 * @param newZFolderName
	 *            the folder name (may include file separators)
	 */
	public void setZFolderName(String newZFolderName) throws IOException;

}
