// Stand-in for the team platform: a download an update does after its moves (where, what, and the local state it replaces).
package com.ibm.team.filesystem.client.internal.load;

import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;

import java.util.Date;

public class DeferredDownloadInformation {

	private final ICopyFileArea copyFileArea;
	private final FileAreaUpdate update;
	private final Object content;
	private final Date existingModificationTime;
	private final boolean overwrite;

	public DeferredDownloadInformation(ICopyFileArea copyFileArea, FileAreaUpdate update, Object content, Date existingModificationTime,
			boolean overwrite) {
		this.copyFileArea = copyFileArea;
		this.update = update;
		this.content = content;
		this.existingModificationTime = existingModificationTime;
		this.overwrite = overwrite;
	}

	public ICopyFileArea getCopyFileArea() {
		return copyFileArea;
	}

	public FileAreaUpdate getUpdate() {
		return update;
	}

	public Object getContent() {
		return content;
	}

	public Date getExistingModificationTime() {
		return existingModificationTime;
	}

	public boolean isOverwrite() {
		return overwrite;
	}
}
