/*
 * Copies repository files straight into a sandbox location named by a dataset suffix and each
 * file's name without its extension. A caller first calls requestLoadItemsAbsolute for each remote
 * file or folder, which checks the path shape and collects the fetched file items with their
 * target names in fileItems. run must come afterwards, since it only processes what was collected.
 * run first rejects colliding target names, then for each file opens the matching storage in
 * mvsSandbox, streams the content from the repository into it and attaches a timestamp property
 * chosen by getModificationStampToProcess.
 */
package com.ibm.teamz.internal.filesystem.cli.client.subcommand;

import com.ibm.team.filesystem.cli.core.util.StatusHelper;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.IFileOptions;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.internal.api.storage.FileOptionsFactory;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.internal.filesystem.cli.client.nls.Messages;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

public class AbsoluteLoadOperation {
    private static final boolean DEBUG = false;
    
    private final ISandbox mvsSandbox;
    private final String datasetSuffix;
    private final ITeamRepository repository;
    
    /**
     * Collected load requests: each fetched file item mapped to its name with the extension
     * removed, which is also the member name used when loading. Because this is a HashMap, run
     * visits the files in no set order.
     */
    private final Map<IFileItem, String> fileItems;
    
    public AbsoluteLoadOperation(ISandbox mvsCFAAbsoluteSandbox, String datasetSuffix, ITeamRepository repository) {
        this.mvsSandbox = mvsCFAAbsoluteSandbox;
        this.datasetSuffix = datasetSuffix;
        this.repository = repository;
        this.fileItems = new HashMap<IFileItem, String>();
    }
    
    /**
     * Returns the live map, not a copy, so a caller's changes affect what run loads.
     */
    public Map<IFileItem, String> getLoadRequests() {
        return this.fileItems;
    }
    
    /**
     * Only the direct file entries of a folder are requested; there is no recursion. Types other than
     * file and folder fail the path check and are rejected.
     */
    public void requestLoadItemsAbsolute(String[] remoteItemPath, IVersionableHandle remoteItemHandle, IConfiguration configuration, IProgressMonitor monitor) throws TeamRepositoryException {
        if (!checkRemotePath(remoteItemPath, remoteItemHandle)) {
            throw StatusHelper.inappropriateArgument(Messages.zload_errDatasetAbsoluteRemotePathInvalid);
        }
        
        if (ResourceType.getResourceType(remoteItemHandle) == ResourceType.FILE) {
            requestloadFileItemAbsolute(configuration, remoteItemHandle, monitor);
        } else if (ResourceType.getResourceType(remoteItemHandle) == ResourceType.FOLDER) {
            // Only direct children are examined; subfolders and other entry types inside the
            // folder are skipped, not descended into.
            Map children = configuration.childEntries((IFolderHandle) remoteItemHandle, monitor);
            for (Object child : children.values()) {
                if (ResourceType.getResourceType((IVersionableHandle) child) == ResourceType.FILE) {
                    requestloadFileItemAbsolute(configuration, (IVersionableHandle) child, monitor);
                }
            }
            return;
        }
    }
    
    /**
     * Accepts a file path of exactly four segments or a folder path of exactly three, in both
     * cases with zOSsrc as the second segment, compared ignoring case. For example, [proj, zOSsrc,
     * COBOL, HELLO.cbl] passes for a file and [proj, zOSsrc, COBOL] passes for a folder, while
     * [proj, zOSsrc, HELLO.cbl] fails for a file.
     */
    private boolean checkRemotePath(String[] remoteItemPath, IVersionableHandle remoteItemHandle) {
        if (ResourceType.getResourceType(remoteItemHandle) == ResourceType.FILE) {
            if (remoteItemPath.length == 4 && remoteItemPath[remoteItemPath.length - 3].equalsIgnoreCase("zOSsrc")) { //$NON-NLS-1$
                return true;
            }
        } else if (ResourceType.getResourceType(remoteItemHandle) == ResourceType.FOLDER) {
            if (remoteItemPath.length == 3 && remoteItemPath[remoteItemPath.length - 2].equalsIgnoreCase("zOSsrc")) { //$NON-NLS-1$
                return true;
            }
        }
        return false;
    }
    
    private void requestloadFileItemAbsolute(IConfiguration configuration, IVersionableHandle remoteItemHandle, IProgressMonitor monitor) throws TeamRepositoryException {
        // The complete item is fetched because its name, content description and user properties
        // are all needed later.
        IFileItem fileItem = (IFileItem) configuration.fetchCompleteItem(remoteItemHandle, null);
        // Only the last extension is dropped, so HELLO.cbl becomes HELLO and A.B.cbl becomes A.B.
        fileItems.put(fileItem, FilenameUtils.removeExtension(fileItem.getName()));
    }

    public void run(IProgressMonitor monitor) throws TeamRepositoryException {
        // Validation runs before the loop, so a name collision stops the load before any storage
        // is written.
        checkValidity();
        
        for (IFileItem file: fileItems.keySet()) {
            loadFileItemAbsolute(file);
        }
    }
    
    private void checkValidity() throws TeamRepositoryException{
        Collection<String> names = fileItems.values();
        HashSet<String> namesSet = new HashSet<String>(names);
        // Comparing the count of values with the count of distinct values detects a collision, for
        // example HELLO.cbl and HELLO.cpy both mapping to HELLO.
        if (names.size() != namesSet.size()) { // Duplicate
            throw StatusHelper.inappropriateArgument(Messages.zload_errDatasetAbsoluteEqualFileNames);
        }
    }
    
    private void loadFileItemAbsolute(IFileItem fileItem) throws TeamRepositoryException {
        // The member location is the dataset suffix followed by the extension-less name, so suffix
        // COBOL and file HELLO.cbl give COBOL/HELLO.
        IRelativeLocation localPath = new RelativeLocation(new String[] { datasetSuffix, FilenameUtils.removeExtension(fileItem.getName()) }); 
        
        IShareable sharable = mvsSandbox.findShareable(localPath, ResourceType.FILE);
        IFileStorage storage = ((IShareableInternal) sharable).getFileStorage();        
        Map<String, String> properties = fileItem.getUserProperties();
        // Existing storage contributes its modification stamp; missing storage passes null, which
        // lets any past remote date be used.
        long timeToSet = getModificationStampToProcess(fileItem.getFileTimestamp(), storage.exists(null) ? new Date(storage.getModificationStamp()) : null);
        if(timeToSet != -1) {
            // A new map is built so the timestamp is added without changing the map the file item
            // returned.
            Map<String, String> enhancedProperties = new HashMap<String, String>(properties.size()+1);
            enhancedProperties.putAll(properties);
            enhancedProperties.put("PrivateZOSProp_Timestamp", Long.toString(timeToSet, 10)); //$NON-NLS-1$
            properties = enhancedProperties;
        }
        IFileOptions fileOptions = FileOptionsFactory.getFileOptions(true, fileItem.getContent().getLineDelimiter(), 
                fileItem.getContent().getCharacterEncoding(), properties);
        
        InputStream inputStream = null;
        boolean bSuccess = false;

        try {
            inputStream = FileSystemCore.getContentManager(repository).retrieveContentStream(fileItem, fileItem.getContent(), null);
            storage.create(fileOptions, inputStream, null);
            bSuccess = true;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // only throw when the content was stored, so an earlier failure is not masked
                    if (bSuccess)
                        throw new FileSystemException(NLS.bind(Messages.zload_errFileIO, fileItem.getName(), e.getMessage()), e);
                }
            }
        }
    }
    
    /**
     * Read once when the class loads; only the exact value true of JAZZ_CCM_SKIP_MOD_TIME disables
     * timestamps.
     */
    static final boolean SKIP_MODIFICATION_STAMPS = "true".equals(System.getenv("JAZZ_CCM_SKIP_MOD_TIME"));  //$NON-NLS-1$//$NON-NLS-2$
    
    /**
     * Returns the remote time in milliseconds only when it is in the past and either no local date
     * exists or the remote date is later. Otherwise it returns -1, which makes
     * loadFileItemAbsolute leave out the timestamp property. With now at 5000 and remote at 3000,
     * a local date of 2000 gives 3000 and a local date of 4000 gives -1; a remote date of 6000
     * gives -1.
     */
    public long getModificationStampToProcess(Date remoteFileDate, Date localFileDate) throws FileSystemException {
        if (!SKIP_MODIFICATION_STAMPS) {
            Date now = new Date();
            
            if(remoteFileDate.getTime() == -1) {
                //don't return the special marker date
                return -1;
            }
    
            // If the remote file doesn't have a date in the future...
            if (now.after(remoteFileDate)) {
                // We do not update the timestamp in either of these conditions:
                // 1) The local file does not exists (we'll just use the default)
                // 2) The local file exists and the remote timestamp is earlier than the local timestamp
                if (localFileDate == null || remoteFileDate.after(localFileDate))
                    return remoteFileDate.getTime();
            }
        }
        // In the event we do not update the timestamp or do not know it.
        return -1;
    }
    
    private static void display(String mess) {
        System.out.println(mess);
    }
}
