// Stand-in for the team platform: what a sandbox knows about a loaded item found by its item id (with its local path).
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.IRelativeLocation;

public class InverseFileItemInfo extends FileItemInfo {

	private final IRelativeLocation localPath;

	public InverseFileItemInfo(FileItemInfo info, IRelativeLocation localPath) {
		FileItemInfo copy = info.copy();
		this.versionable = copy.versionable;
		this.parent = copy.parent;
		this.name = copy.name;
		this.loadedWithAnotherName = copy.loadedWithAnotherName;
		this.modificationStamp = copy.modificationStamp;
		this.hash = copy.hash;
		this.size = copy.size;
		this.content = copy.content;
		this.executable = copy.executable;
		this.originalExecutable = copy.originalExecutable;
		this.contentType = copy.contentType;
		this.properties = copy.properties;
		this.contentChanged = copy.contentChanged;
		this.localPath = localPath;
	}

	/** Where the item is loaded. */
	public IRelativeLocation getLocalPath() {
		return localPath;
	}
}
