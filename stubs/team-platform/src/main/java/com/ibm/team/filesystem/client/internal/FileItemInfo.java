// Stand-in for the team platform: what a sandbox knows about one loaded item (its state and the content loaded).
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.scm.common.ContentHash;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class FileItemInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	IVersionableHandle versionable;

	IFolderHandle parent;

	String name;

	boolean loadedWithAnotherName;

	long modificationStamp = -1;

	ContentHash hash;

	long size = -1;

	IFileContent content;

	boolean executable;

	boolean originalExecutable;

	String contentType;

	MetadataProperties properties = new MetadataProperties(null, null, null);

	boolean contentChanged;

	FileItemInfo() {
	}

	/** The loaded state. */
	public IVersionableHandle getVersionableHandle() {
		return versionable;
	}

	public boolean isFolder() {
		return versionable instanceof IFolderHandle;
	}

	public boolean isFile() {
		return versionable instanceof IFileItemHandle;
	}

	/** The remote parent folder. */
	public IFolderHandle getParent() {
		return parent;
	}

	/** The remote name. */
	public String getName() {
		return name;
	}

	/** The local name, when the item is loaded under another name than its remote one (else the remote name). */
	public String getLocalName() {
		return name;
	}

	public IFolderHandle getLocalParent() {
		return parent;
	}

	public boolean isLoadedWithAnotherName() {
		return loadedWithAnotherName;
	}

	/** The modification stamp of the local content right after it was loaded. */
	public long getModificationStamp() {
		return modificationStamp;
	}

	public ContentHash getHash() {
		return hash;
	}

	public long getSize() {
		return size;
	}

	public IFileContent getContent() {
		return content;
	}

	/** The encoding of the content in the repository. */
	public String getStoredEncoding() {
		return content == null ? null : content.getCharacterEncoding();
	}

	/** The line delimiter: as changed in the sandbox (see setLineDelimiter), else as loaded. */
	public FileLineDelimiter getLineDelimiter() {
		return changedLineDelimiter != null ? changedLineDelimiter : getOriginalLineDelimiter();
	}

	public FileLineDelimiter getOriginalLineDelimiter() {
		return content == null ? FileLineDelimiter.LINE_DELIMITER_NONE : content.getLineDelimiter();
	}

	FileLineDelimiter changedLineDelimiter;

	/** Changes the line delimiter the file is to have (a local change of its properties). */
	public void setLineDelimiter(FileLineDelimiter lineDelimiter) {
		changedLineDelimiter = lineDelimiter;
	}

	public String getContentType() {
		return contentType;
	}

	public String getOriginalContentType() {
		return contentType;
	}

	public boolean isExecutable() {
		return executable;
	}

	public boolean isOriginalExecutable() {
		return originalExecutable;
	}

	/** True when the local content was changed after the load. */
	public boolean isContentChanged() {
		return contentChanged;
	}

	public MetadataProperties getMetadataProperties() {
		return properties;
	}

	public Map<String, String> getChangedProperties() {
		return properties == null ? Collections.<String, String> emptyMap() : properties.getChangedProperties();
	}

	public Set<String> getRemovedProperties() {
		return properties == null ? Collections.<String> emptySet() : properties.getRemovedProperties();
	}

	FileItemInfo copy() {
		FileItemInfo copy = new FileItemInfo();
		copy.versionable = versionable;
		copy.parent = parent;
		copy.name = name;
		copy.loadedWithAnotherName = loadedWithAnotherName;
		copy.modificationStamp = modificationStamp;
		copy.hash = hash;
		copy.size = size;
		copy.content = content;
		copy.executable = executable;
		copy.originalExecutable = originalExecutable;
		copy.contentType = contentType;
		copy.properties = properties;
		copy.contentChanged = contentChanged;
		return copy;
	}

	@Override
	public String toString() {
		return "FileItemInfo(" + name + ", " + versionable + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
