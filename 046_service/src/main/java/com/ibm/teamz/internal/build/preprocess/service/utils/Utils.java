package com.ibm.teamz.internal.build.preprocess.service.utils;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;

import java.io.InputStream;
import java.util.Map;

/**
 * Folder and file access through this package's configuration utility.
 */
public class Utils {

	/**
	 * The child folder of that name in the parent folder, or null when the parent has no such
	 * entry or the entry is not a folder.
	 */
	public static IFolderHandle getChildFolderHandle(String childFolderName, IFolderHandle parentFolderHandle, IConfigurationUtility configUtil)
			throws TeamRepositoryException {
		Map<String, IVersionableHandle> entries = configUtil.childEntries(parentFolderHandle);
		if (entries == null) {
			return null;
		}
		IVersionableHandle childHandle = entries.get(childFolderName);
		if (childHandle instanceof IFolderHandle) {
			return (IFolderHandle) childHandle;
		}
		return null;
	}

	/**
	 * The content of the file.
	 */
	public static InputStream getFileInputStream(IFileItem fileItem, IConfigurationUtility configuration) throws TeamRepositoryException {
		return configuration.getFileInputStream(fileItem);
	}
}
