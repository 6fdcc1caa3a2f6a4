package com.ibm.teamz.internal.build.preprocess.service.utils;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Utility for fetching configuration items from the filesystem.
 */
public interface IConfigurationUtility {

    /**
     * Returns a read-only map of entries for root folder.
     */
    public Map<String, IVersionableHandle> childEntriesForRoot() throws TeamRepositoryException;

    /**
     * Returns a read-only map of entries for the given folder.
     */
    public Map<String, IVersionableHandle> childEntries(IFolderHandle folderHandle) throws TeamRepositoryException;

    /**
     * Fetches a list of complete items
     */
    public List<IVersionable> fetchCompleteItems(List<IVersionableHandle> versionableHandles) throws TeamRepositoryException;

    /**
     * Fetches a complete item
     */
    public IVersionable fetchCompleteItem(IVersionableHandle item) throws TeamRepositoryException;

    /**
     * Gets the contents of the given file item in a stream.
     */
    public InputStream getFileInputStream(IFileItem fileItem) throws TeamRepositoryException;

}
