// Stand-in for the team platform: builds the FileItemInfo of an item being loaded.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.scm.common.ContentHash;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;

public class FileItemInfoProxy {

	private final FileItemInfo info = new FileItemInfo();

	public FileItemInfoProxy(IVersionableHandle versionable, IFolderHandle parent, String name, boolean loadedWithAnotherName) {
		info.versionable = versionable;
		info.parent = parent;
		info.name = name;
		info.loadedWithAnotherName = loadedWithAnotherName;
	}

	public FileItemInfoProxy(FileItemInfo existing) {
		FileItemInfo copy = existing.copy();
		info.versionable = copy.versionable;
		info.parent = copy.parent;
		info.name = copy.name;
		info.loadedWithAnotherName = copy.loadedWithAnotherName;
		info.modificationStamp = copy.modificationStamp;
		info.hash = copy.hash;
		info.size = copy.size;
		info.content = copy.content;
		info.executable = copy.executable;
		info.originalExecutable = copy.originalExecutable;
		info.contentType = copy.contentType;
		info.properties = copy.properties;
	}

	/** The content loaded: local modification stamp, hash and size of the bytes, repository content. */
	public void setContentInfo(long modificationStamp, ContentHash hash, long size, IFileContent content) {
		info.modificationStamp = modificationStamp;
		info.hash = hash;
		info.size = size;
		info.content = content;
	}

	public void setExecutable(boolean executable, boolean originalExecutable) {
		info.executable = executable;
		info.originalExecutable = originalExecutable;
	}

	/** The local content was changed after the load (at the given modification stamp). */
	public void setContentChanged(boolean changed, long modificationStamp) {
		info.contentChanged = changed;
		info.modificationStamp = modificationStamp;
	}

	public void setContentType(String contentType) {
		info.contentType = contentType;
	}

	public void setMetadataProperties(MetadataProperties properties) {
		info.properties = properties;
	}

	public FileItemInfo getFileItemInfo() {
		return info.copy();
	}
}
