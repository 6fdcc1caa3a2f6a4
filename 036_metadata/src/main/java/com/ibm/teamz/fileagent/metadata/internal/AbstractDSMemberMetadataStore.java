package com.ibm.teamz.fileagent.metadata.internal;

import com.ibm.teamz.fileagent.metadata.internal.messages.Messages;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

import org.eclipse.osgi.util.NLS;

/**
 * One cached store per dataset member name. Every setter persists the whole object at once. The
 * object itself, minus transient and static fields, is the stored form.
 */
public abstract class AbstractDSMemberMetadataStore implements IAbstractDSMemberMetadataStore, Serializable {

	/**
	 * Static, so it is not part of the serialized form. Keyed by the full dataset member name as
	 * passed in, with its case kept.
	 */
	private static HashMap<String, AbstractDSMemberMetadataStore> instances = new HashMap<String, AbstractDSMemberMetadataStore>();

	private static final long serialVersionUID = -617142185781025001L;

	/**
	 * Returns the live map, not a copy, so removals made by callers change what getInstance finds.
	 */
	public static synchronized HashMap<String, AbstractDSMemberMetadataStore> getInstances() {
		return instances;
	}

	/**
	 * Class-level lock, so two threads asking for the same name at once end up with the same
	 * instance.
	 */
	public static synchronized IAbstractDSMemberMetadataStore getInstance(String newDatasetMemberName) throws IOException,
			ClassNotFoundException {
		AbstractDSMemberMetadataStore metadataStore = getInstances().get(newDatasetMemberName);

		// On a cache hit the name is set again, so the cached object always carries the name it
		// was looked up by.
		if (metadataStore == null) {
			try {
				metadataStore = new DSMemberMetadataStore();

				/**
				 * Read Existing Metadata Storage for this member
				 */
				metadataStore.setDatasetMemberName(newDatasetMemberName);
				// The name must be set before read(), which derives the data set and member from
				// it. A stored copy, when one exists, replaces the fresh instance. A stored copy
				// keeps the name that was serialized with it.
				AbstractDSMemberMetadataStore temporaryMetadataStore = (AbstractDSMemberMetadataStore) metadataStore.read();

				if (temporaryMetadataStore != null) {
					if (temporaryMetadataStore instanceof IAbstractDSMemberMetadataStore) {
						metadataStore = temporaryMetadataStore;
					} else
						throw new IOException(NLS.bind(Messages.DATASET_METADATA_INVALID_FORMAT, newDatasetMemberName));
				}
			} catch (FileNotFoundException e) {
				/**
				 * Metadata Storage was not found
				 */
				metadataStore.write();
			}

			// Cached whether it came from storage or was newly created. This method never removes
			// entries.
			getInstances().put(newDatasetMemberName, metadataStore);
		} else
			metadataStore.setDatasetMemberName(newDatasetMemberName);

		return metadataStore;
	}

	/**
	 * The name of this dataset member
	 */
	private String datasetMemberName;

	/**
	 * The file repositoryURI ID
	 */
	private String repositoryURI = null;

	/**
	 * The file repositoryWorkspace IDs
	 */
	private String repositoryWorkspaceId = null;

	/**
	 * The component ID
	 */
	private String componentId = null;

	/**
	 * The zComponent project name
	 */
	private String zComponentProjectName = null;

	/**
	 * The file item ID
	 */
	private String itemId = null;

	/**
	 * The file State ID
	 */
	private String stateId = null;

	/**
	 * The workspace connection extension project repositoryWorkspace relative folder name (e.g. require/ law)
	 */
	private String zFolderName = null;

	/**
	 * The workspace connection extension file name (e.g. ef1.require)
	 */
	private String zFileName = null;

	/**
	 * The character encoding for this file (null implies a binary file)
	 */
	private String originalEncoding = null;

	/**
	 * The delimiter for this file as it exists in the local file system
	 */
	private String lineDelimiter = null;

	/**
	 * The date last modified
	 */
	private Date modificationDate = null;

	/**
	 * Constructs a new metadata store
	 */
	protected AbstractDSMemberMetadataStore() {

		super();

	}

	/**
	 * Retrieves the component ID associated with this dataset member
	 * <p>
	 * @return the component ID, or null if not specified
	 */
	public final String getComponentId() {

		return componentId;

	}

	/**
	 * Retrieves the Item ID on the repository associated with this dataset member
	 * <p>
	 * @return the item ID, or null if not specified
	 */
	public final String getItemId() {

		return itemId;

	}

	/**
	 * Retrieves the local line delimiter associated with this dataset member
	 * <p>
	 * @return the line delimiter, or null if not specified
	 */
	public final String getLineDelimiter() {

		return lineDelimiter;

	}

	/**
	 * Retrieves the date associated with last modification of this dataset member
	 * <p>
	 * @return the date last modified
	 */
	
		public Date getModificationDate() {

		return modificationDate;

	}

	/**
	 * Retrieves the character encoding associated with this dataset member. null indicates a binary file.
	 * <p>
	 * @return the character encoding, or null if not specified
	 */
	public final String getOriginalEncoding() {

		return originalEncoding;

	}

	/**
	 * Retrieves the repositoryURI associated with this dataset member
	 * <p>
	 * @return the repository URI, or null if not specified
	 */
	public final String getRepositoryURI() {

		return repositoryURI;

	}

	/**
	 * Retrieves the repository Workspace ID associated with this dataset member
	 * <p>
	 * @return the repository repositoryWorkspace ID, or null if not specified
	 */
	public final String getRepositoryWorkspaceId() {

		return repositoryWorkspaceId;

	}

	/**
	 * Retrieves the local file State ID associated with this dataset member
	 * <p>
	 * @return the State ID, or null if not specified
	 */
	
		public String getStateId() {

		return stateId;

	}

	/**
	 * Retrieves the zComponent project name associated with this dataset member
	 * <p>
	 * @return the zComponent project name, or null if not specified
	 */
	public final String getZComponentProjectName() {

		return zComponentProjectName;

	}

	/**
	 * Retrieves the workspace-relative file name associated with this dataset member. This may include an extension for the file type.
	 * <p>
	 * @return the repositoryWorkspace-relative file name
	 */
	public final String getZFileName() {

		return zFileName;

	}

	/**
	 * Retrieves the workspace-relative folder name associated with this dataset member
	 * <p>
	 * @return the workspace-relative folder name
	 */
	public final String getZFolderName() {

		return zFolderName;

	}

	/**
	 * Sets the component ID associated with this dataset member
	 * <p>
	 * @param newComponentId
	 *            the component ID
	 */
	public final void setComponentId(String newComponentId) throws IOException {

		// A setter writes only when the value changes. A null current value always writes, even
		// when the new value is also null; for example, null to null still triggers write(). The
		// field is assigned before write(), so a failed write leaves memory and storage different.
		if (componentId != null && componentId.equals(newComponentId)) {
			return;
		}
		componentId = newComponentId;
		write();

	}

	/**
	 * Sets the Item ID on the repository associated with this dataset member
	 * <p>
	 * @param newItemId
	 *            the Item ID
	 */
	public final void setItemId(String newItemId) throws IOException {

		if (itemId != null && itemId.equals(newItemId)) {
			return;
		}
		itemId = newItemId;
		write();

	}

	/**
	 * Sets the local line delimiter associated with this dataset member
	 * <p>
	 * @param newLineDelimiter
	 *            the line delimiter
	 */
	public final void setLineDelimiter(String newLineDelimiter) throws IOException {

		if (lineDelimiter != null && lineDelimiter.equals(newLineDelimiter)) {
			return;
		}
		lineDelimiter = newLineDelimiter;
		write();

	}

	/**
	 * Sets the date associated with last modification of this dataset member
	 * <p>
	 * @param newModificationDate
	 *            the date last modified
	 */
	public final void setModificationDate(Date newModificationDate) throws IOException {

		if (modificationDate != null && modificationDate.equals(newModificationDate)) {
			return;
		}
		modificationDate = newModificationDate;
		write();

	}

	/**
	 * Sets the character encoding associated with this dataset member
	 * <p>
	 * @param newOriginalEncoding
	 *            the original encoding
	 */
	public final void setOriginalEncoding(String newOriginalEncoding) throws IOException {

		if (originalEncoding != null && originalEncoding.equals(newOriginalEncoding)) {
			return;
		}
		originalEncoding = newOriginalEncoding;
		write();

	}

	/**
	 * Sets the repositoryURI ID associated with this dataset member
	 * <p>
	 * @param newRepositoryURI
	 *            the repository URI
	 */
	public final void setRepositoryURI(String newRepositoryURI) throws IOException {

		if (repositoryURI != null && repositoryURI.equals(newRepositoryURI)) {
			return;
		}
		repositoryURI = newRepositoryURI;
		write();

	}

	/**
	 * Sets the repository Workspace ID associated with this dataset member
	 * <p>
	 * @param newRepositoryWorkspaceId
	 *            the repository Workspace ID
	 */
	public final void setRepositoryWorkspaceId(String newRepositoryWorkspaceId) throws IOException {

		if (repositoryWorkspaceId != null && repositoryWorkspaceId.equals(newRepositoryWorkspaceId)) {
			return;
		}
		repositoryWorkspaceId = newRepositoryWorkspaceId;
		write();

	}

	/**
	 * Sets the file State ID associated with this dataset member
	 * <p>
	 * @param newStateId
	 *            the State ID
	 */
	public final void setStateId(String newStateId) throws IOException {

		if (stateId != null && stateId.equals(newStateId)) {
			return;
		}
		stateId = newStateId;
		write();

	}

	/**
	 * Sets the zComponent project name associated with this dataset member
	 * <p>
	 * @param newZComponentProjectName
	 *            the zComponent project name
	 */
	public final void setZComponentProjectName(String newZComponentProjectName) throws IOException {

		if (zComponentProjectName != null && zComponentProjectName.equals(newZComponentProjectName)) {
			return;
		}
		zComponentProjectName = newZComponentProjectName;
		write();

	}

	/**
	 * Sets the workspace-repositoryWorkspace-relative file name associated with this dataset member. This may include an extension for the file type. (e.g. ef1.require)
	 * <p>
	 * @param newZFileName
	 *            the file name
	 */
	public final void setZFileName(String newZFileName) throws IOException {

		if (zFileName != null && zFileName.equals(newZFileName)) {
			return;
		}
		zFileName = newZFileName;
		write();

	}

	/**
	 * Sets the workspace-relative folder name associated with this dataset member (e.g. require)
	 * <p>
	 * @param newZFolderName
	 *            the folder name (may include file separators)
	 */
	public final void setZFolderName(String newZFolderName) throws IOException {

		if (zFolderName != null && zFolderName.equals(newZFolderName)) {
			return;
		}
		zFolderName = newZFolderName;
		write();

	}
	

	


	/**
	 * Commit any metadata to storage
	 * <p>
	 * @exception IOException
	 *                if writing to storage fails
	 */
	protected abstract void write() throws IOException;

	/**
	 * Reads the metadata from storage
	 * <p>
	 * @return a previously written instance.
	 * 	null if none found.
	 * <p>
	 * @exception IOException
	 *                if reading from storage fails
	 */
	protected abstract IAbstractDSMemberMetadataStore read() throws IOException, ClassNotFoundException;

	/**
	 * Deletes a previously committed metadata instance
	 * <p>
	 * @return boolean
	 * 	true if the deletion succeeded
	 * 	false otherwise
	 */
	protected abstract boolean delete();

	/**
	 * Not final; getInstance relies on it to tell a fresh store which member to load before
	 * read().
	 */
	protected void setDatasetMemberName(String newDatasetMemberName) {
		datasetMemberName = newDatasetMemberName;

	}

	protected final String getDatasetMemberName() {
		return datasetMemberName;

	}

	/**
	 * 
	 * @return the storage location of the metadata, or null if none applies
	 */
	protected abstract String getStorage();

}
