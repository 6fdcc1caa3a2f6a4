package com.ibm.teamz.fileagent.metadata.api;

import com.ibm.teamz.fileagent.metadata.internal.AbstractDSMemberMetadataStore;
import com.ibm.teamz.fileagent.metadata.internal.DSMemberMetadataStore;
import com.ibm.teamz.fileagent.metadata.internal.IAbstractDSMemberMetadataStore;

import java.io.IOException;
import java.util.Date;

/**
 * Used to hold metadata information on a dataset member
 */

public class DSMemberMetadata {
	
	/**
	 * The name of this dataset member
	 */
	private String datasetMemberName = null;

	/**
	 * Stores only the name. Each accessor looks up the shared store for this name on every call,
	 * so no storage is read here.
	 */
	public DSMemberMetadata(String newDatasetMemberName) {

		super();

		datasetMemberName = newDatasetMemberName;

	}

	/**
	 * Retrieves the Item ID on the repository associated with this dataset member
	 * <p>
	 * @return the item ID, or null if not specified
	 */
	 public final String getItemId() {

		// If the store lookup failed, getMetadataStore throws IllegalStateException carrying
		// the original cause. The same holds for every accessor below.
		return getMetadataStore().getItemId();

	}

	/**
	 * Sets the Item ID on the repository associated with this dataset member
	 * <p>
	 * @param newItemId
	 *            the item ID
	 */
	 public final void setItemId(String newItemId) {

		// If the store's write fails, writeFailed drops the cached store, so the next access reads
		// storage again, and this throws IllegalStateException carrying the cause. The same holds
		// for every setter below.
		try {
			getMetadataStore().setItemId(newItemId);

		} catch (IOException e) {
			throw writeFailed(e);
		}

	}
	
	/**
	 * Retrieves the State ID on the repository associated with this dataset member
	 * <p>
	 * @return the state ID, or null if not specified
	 */
	public final String getStateId() {

		return getMetadataStore().getStateId();

	}

	/**
	 * Sets the State ID on the repository associated with this dataset member
	 * <p>
	 * @param newStateId
	 *            the state ID
	 */
	 public final void setStateId(String newStateId) {

		try {
			getMetadataStore().setStateId(newStateId);

		} catch (IOException e) {
			throw writeFailed(e);
		}

	}

	/**
	 * Retrieves the repository URI associated with this dataset member
	 * <p>
	 * @return the repository URI, or null if not specified
	 */
	 public final String getRepositoryURI() {

		return getMetadataStore().getRepositoryURI();

	}

	/**
	 * Sets the repository URI associated with this dataset member
	 * <p>
	 * @param newRepositoryURI
	 *            the repository URI
	 */
	 public final void setRepositoryURI(String newRepositoryURI) {

		try {
			getMetadataStore().setRepositoryURI(newRepositoryURI);

		} catch (IOException e) {
			throw writeFailed(e);
		}

	}

	/**
	 * Retrieves the repository workspace ID associated with this dataset member
	 * <p>
	 * @return the repository workspace ID, or null if not specified
	 */
	 public final String getRepositoryWorkspaceId() {

		return getMetadataStore().getRepositoryWorkspaceId();

	}

	/**
	 * Sets the repository workspace ID associated with this dataset member
	 * <p>
	 * @param newRepositoryWorkspaceId
	 *            the repository workspace ID
	 */
	 public final void setRepositoryWorkspaceId(String newRepositoryWorkspaceId) {

		try {
			getMetadataStore().setRepositoryWorkspaceId(newRepositoryWorkspaceId);

		} catch (IOException e) {
			throw writeFailed(e);
		}

	}

	/**
	 * Retrieves the component ID associated with this dataset member
	 * <p>
	 * @return the component ID, or null if not specified
	 */
	 public final String getComponentId() {

		return getMetadataStore().getComponentId();

	}

	/**
	 * Sets the component ID associated with this dataset member
	 * <p>
	 * @param newComponentId
	 *            the component ID
	 */
	 public final void setComponentId(String newComponentId) {

		try {
			getMetadataStore().setComponentId(newComponentId);

		} catch (IOException e) {
			throw writeFailed(e);
		}

	}

	/**
	 * Retrieves the zComponent project name associated with this dataset member
	 * <p>
	 * @return the zComponent project name, or null if not specified
	 */
	 public final String getZComponentProjectName() {

		return getMetadataStore().getZComponentProjectName();

	}

	/**
	 * Sets the zComponent project name associated with this dataset member
	 * <p>
	 * @param newZComponentProjectName
	 *            the zComponent project name
	 */
	 public final void setZComponentProjectName(String newZComponentProjectName) {

		try {
			getMetadataStore().setZComponentProjectName(newZComponentProjectName);

		} catch (IOException e) {
			throw writeFailed(e);
		}

	}

	/**
	 * Retrieves the workspace-relative folder name associated with this dataset member
	 * <p>
	 * @return the workspace-relative folder name
	 */
	 public final String getZFolderName() {

		return getMetadataStore().getZFolderName();

	}

	/**
	 * Sets the workspace-relative folder name associated with this dataset member
	 * <p>
	 * @param newZFolderName
	 *            the workspace-relative folder name
	 */
	 public final void setZFolderName(String newZFolderName) {

		try {
			getMetadataStore().setZFolderName(newZFolderName);

		} catch (IOException e) {
			throw writeFailed(e);
		}

	}

	/**
	 * Retrieves the z/OS file name associated with this dataset member. This may include an extension for the file type.
	 * <p>
	 * @return the file name
	 */
	 public final String getZFileName() {

		return getMetadataStore().getZFileName();

	}

	/**
	 * Sets the z/OS file name associated with this dataset member. This may include an extension for the file type.
	 * <p>
	 * @param newZFileName
	 *            the file name
	 */
	 public final void setZFileName(String newZFileName) {

		try {
			getMetadataStore().setZFileName(newZFileName);

		} catch (IOException e) {
			throw writeFailed(e);
		}

	}

	/**
	 * Retrieves the character encoding associated with this dataset member. null indicates a binary file.
	 * <p>
	 * @return the character encoding, or null if not specified
	 */
	 public final String getOriginalEncoding() {

		return getMetadataStore().getOriginalEncoding();

	}

	/**
	 * Sets the character encoding associated with this dataset member
	 * <p>
	 * @param newOriginalEncoding
	 *            the original encoding
	 */
	 public final void setOriginalEncoding(String newOriginalEncoding) {

		try {
			getMetadataStore().setOriginalEncoding(newOriginalEncoding);

		} catch (IOException e) {
			throw writeFailed(e);
		}

	}

	/**
	 * Retrieves the line delimiter associated with this dataset member
	 * <p>
	 * @return the line delimiter, or null if not specified
	 */
	 public final String getLineDelimiter() {

		return getMetadataStore().getLineDelimiter();

	}

	/**
	 * Sets the local line delimiter associated with this dataset member
	 * <p>
	 * @param newLineDelimiter
	 *            the line delimiter
	 */
	 public final void setLineDelimiter(String newLineDelimiter) {

		try {
			getMetadataStore().setLineDelimiter(newLineDelimiter);

		} catch (IOException e) {
			throw writeFailed(e);
		}

	}

	/**
	 * Retrieves the date associated with last modification of this dataset member
	 * <p>
	 * @return the date last modified
	 */
	 public final Date getModificationDate() {

		return getMetadataStore().getModificationDate();

	}

	/**
	 * Sets the date associated with last modification of this dataset member
	 * <p>
	 * @param newModificationDate
	 *            the date last modified
	 */
	 public final void setModificationDate(Date newModificationDate) {

		try {
			getMetadataStore().setModificationDate(newModificationDate);

		} catch (IOException e) {
			throw writeFailed(e);
		}

	}

	/**
	 * Goes through the shared per-name cache. The first call for a name reads or creates the
	 * stored metadata, and later calls return the same object. Throws IllegalStateException,
	 * carrying the original cause, when the lookup throws.
	 */
	private IAbstractDSMemberMetadataStore getMetadataStore() {

		IAbstractDSMemberMetadataStore metadataStore = null;

		try {
			metadataStore = DSMemberMetadataStore.getInstance(datasetMemberName);

		} catch (IOException e) {
			throw new IllegalStateException("Cannot read metadata for " + datasetMemberName, e);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("Cannot read metadata for " + datasetMemberName, e);
		}

		return metadataStore;

	}

	/**
	 * The store assigns the new value before it writes, so after a failed write the cached store
	 * is dropped, as finalize drops it, and the next lookup reads what storage holds.
	 */
	private IllegalStateException writeFailed(IOException e) {
		synchronized (AbstractDSMemberMetadataStore.class) {
			DSMemberMetadataStore.getInstances().remove(datasetMemberName);
		}
		return new IllegalStateException("Cannot write metadata for " + datasetMemberName, e);
	}

	/**
	 * Dropping the cache entry means the next lookup for this name reads storage again. Any other
	 * wrapper using the same name loses its cached store as well.
	 */
	@Override
	protected void finalize() throws Throwable {
		synchronized (AbstractDSMemberMetadataStore.class) {
			DSMemberMetadataStore.getInstances().remove(datasetMemberName);
		}

	}


}
