/*
 * Reads folder listings, full item states and file content from one component of one workspace
 * through the server-side SCM services. Each query builds a ServiceConfigurationProvider from the
 * workspace and component fixed at construction, so every answer comes from that configuration.
 * Single-item calls wrap their argument and reuse the list-based calls. Item fetches are validated
 * up front and then sent to the server in batches. Results the server reports as absent become
 * ItemNotFoundException.
 */
package com.ibm.teamz.internal.build.preprocess.service.utils;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.internal.dto.FolderEntryReport;
import com.ibm.team.scm.common.internal.dto.ServiceConfigurationProvider;
import com.ibm.team.scm.service.IServerSideVersionedContentService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConfigurationUtility implements IConfigurationUtility {
    
    private IComponentHandle fComponentHandle;
    private IScmService fSCMService;
    private IServerSideVersionedContentService fServerSideVersionedContentService;
    private IWorkspace fWorkspace;

    public ConfigurationUtility(IComponentHandle fComponentHandle, IScmService fSCMService,
        IServerSideVersionedContentService fServerSideVersionedContentService, IWorkspace fWorkspace) {
        super();
        this.fComponentHandle = fComponentHandle;
        this.fSCMService = fSCMService;
        this.fServerSideVersionedContentService = fServerSideVersionedContentService;
        this.fWorkspace = fWorkspace;
    }
    
    /**
     * @see IConfigurationUtility
     */
    public Map<String, IVersionableHandle> childEntries(IFolderHandle folderHandle) throws TeamRepositoryException {
        if (folderHandle == null)
            throw new IllegalArgumentException();
        
        ServiceConfigurationProvider scp = ServiceConfigurationProvider.FACTORY.create(fWorkspace, fComponentHandle);
        // The multi-folder call gets a one-element array, and only index 0 is read. A null entry
        // means the folder is not in this configuration.
        FolderEntryReport interimResult = fSCMService.configurationChildEntriesMultiple(scp, new IFolderHandle[] { folderHandle }, null,
            null)[0];
        if (interimResult == null)
            throw new ItemNotFoundException("Item not found");
        // The wrapper stops callers from changing the map held by the report.
        return Collections.unmodifiableMap(interimResult.getEntries());
    }
    /**
     * @see IConfigurationUtility
     */
    public Map<String, IVersionableHandle> childEntriesForRoot() throws TeamRepositoryException {
        ServiceConfigurationProvider scp = ServiceConfigurationProvider.FACTORY.create(fWorkspace, fComponentHandle);
        FolderEntryReport interimResult = fSCMService.configurationChildEntriesForRoot(scp, null,
            null);
        if (interimResult == null)
            throw new ItemNotFoundException("Item not found");
        return Collections.unmodifiableMap(interimResult.getEntries());
	}

    /**
     * @see IConfigurationUtility
     */
    public IVersionable fetchCompleteItem(IVersionableHandle item) throws TeamRepositoryException {
        if (item == null)
            throw new IllegalArgumentException();
        // A null handle is rejected here, before the list fetch, so the error does not depend on
        // the list's element check.
        return fetch(item);
    }
    
    /**
     * @see IConfigurationUtility
     */
    public List<IVersionable> fetchCompleteItems(List<IVersionableHandle> versionableHandles) throws TeamRepositoryException {
        return fetch(versionableHandles);
    }

    /**
     * @see IConfigurationUtility
     */
    public InputStream getFileInputStream(IFileItem fileItem) throws TeamRepositoryException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole file is copied into memory, located by the content hash on the item, before a
        // stream over those bytes is returned. A large file therefore costs its full size in heap.
        fServerSideVersionedContentService.fetchContentTrusted(fileItem, fileItem.getContent().getHash(), out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    private IVersionable fetch(IVersionableHandle item) throws TeamRepositoryException {
        // Reuses the batched fetch with a one-element list. A null slot at index 0 means the
        // handle has no state in this configuration, and the error names its UUID.
        List results = fetch(Arrays.asList(new IVersionableHandle[] { item }));
        IVersionable v = (IVersionable) results.get(0);
        if (v == null) {
            String message = "Item {0} is absent from configuration";
            throw new ItemNotFoundException(MessageFormat.format(message, item.getItemId().getUuidValue()));
        }
        return v;
    }

    private List fetch(List versionableItems) throws TeamRepositoryException {
        if (versionableItems == null)
            throw new IllegalArgumentException();
        // Every element is checked first: a null element, or one that is not an
        // IVersionableHandle, ends in IllegalArgumentException before any server call. Fetching
        // starts only once the iterator is exhausted.
        Iterator it = versionableItems.iterator();
        Object element;   
        while(true) {
            if(!it.hasNext()) {
                List<IVersionable> states = new ArrayList(versionableItems.size());
                int left = versionableItems.size();
                ServiceConfigurationProvider scp = ServiceConfigurationProvider.FACTORY.create(fWorkspace, fComponentHandle);
                // fetch in batches of at most 2048 items
                for (int i = 0; left > 0; i++) {
                    // Example: 5000 handles are fetched as 2048 from index 0, 2048 from 2048, and
                    // 904 from 4096. The from value stays correct because only the last batch can
                    // be shorter than 2048.
                    int from = i * 2048;
                    int size = Math.min(2048, left);
                    List result = Arrays.asList(this.fSCMService.configurationFetch(scp,
                        (IVersionableHandle[]) versionableItems.subList(from, from + size).toArray(new IVersionableHandle[size]), null, null,
                        null));
                    // Batches are appended in order, so the list keeps the input order.
                    // fetch(IVersionableHandle) relies on this when it reads index 0.
                    states.addAll(result);
                    left -= size;
                }
                // Arrays.asList returns a fixed-size list backed by the array, so callers cannot
                // add or remove elements.
                IVersionable[] result = states.toArray(new IVersionable[states.size()]);
                return Arrays.asList(result);
            }
            element = it.next();
            if (element == null)
                throw new IllegalArgumentException();
            if (element instanceof IVersionableHandle) {
                continue;
            }
            break;
        }
        throw new IllegalArgumentException();
    }
}
