/*
 * Writes file versions downloaded from a repository into remote data set members and then records
 * them as shared files. downloadFile first finds the MVS file subsystem of the host named by the
 * sandbox root, and throws if there is none. It then asks the content session for the file; the
 * download handler copies the stream into the member's file store, computing content hash and size
 * as it copies. When the copy succeeds, the member is shared in the sandbox with the new file info
 * and metadata and appended to the caller's list of shares.
 */
package com.ibm.teamz.filesystem.remote.core;

import com.ibm.ftt.rse.mvs.client.subsystems.IMVSFileSubSystem;
import com.ibm.team.filesystem.client.FileDownloadHandler;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IFileContentManagerSession;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.FileItemInfoProxy;
import com.ibm.team.filesystem.client.internal.MetadataProperties;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.internal.Shareable;
import com.ibm.team.filesystem.client.internal.SharingDescriptor;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.api.storage.ContentMeta;
import com.ibm.team.filesystem.client.internal.operations.FileSystemOperation;
import com.ibm.team.filesystem.client.operations.DilemmaHandler;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.common.internal.FileContent;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;
import com.ibm.team.internal.repository.rcp.streams.DigestComputingInputStream;
import com.ibm.team.repository.client.internal.ContentManager;
import com.ibm.team.repository.common.LogFactory;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.common.ContentHash;
import com.ibm.team.scm.common.IComponent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;

public abstract class RDzFileSystemOperation extends FileSystemOperation {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2017 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    protected RDzFileSystemOperation(DilemmaHandler dilemmaHandler) {
        super(dilemmaHandler);
    }

    /**
     * The sandbox root must be an RDZRemoteDataSetLocation; the write and share happen inside the
     * callback once retrieveContent supplies the stream.
     */
    protected void downloadFile(final ISandbox sandbox, IFileContentManagerSession session, final IConnection connection, final IComponent component, final List<IShareable> shares, final FileAreaUpdate update, IFileItemHandle fileHandle, FileContent content) throws TeamRepositoryException {

        ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
        ISubSystem ss = null;
        for (IHost h : sr.getHosts()) {
            // Host aliases are compared without regard to case; the first MVS file subsystem of
            // the first matching host is used.
            if (h.getAliasName().equalsIgnoreCase(((RDZRemoteDataSetLocation) sandbox.getRoot()).getHostname())) {
                for (ISubSystem s : h.getSubSystems()) {
                    if (s instanceof IMVSFileSubSystem) {
                        ss = s;
                        break;
                    }
                }
            }
            if (ss != null)
                break;
        }
        if (ss == null) {
            // Thrown before any content is requested, so nothing is written to a member.
            throw new FileSystemException(RDZFilesystemRemoteCoreMessages.RDZStorageManager_Remote_Sandbox_Not_Found);
        }
        final ISubSystem subsystem = ss;
        session.retrieveContent(fileHandle, content, new FileDownloadHandler() {
            public void downloadStreamAcquired(IFileItemHandle handle, IFileContent content2, InputStream in) throws TeamRepositoryException {
                String memberName = update.getName();
                // The update's name is appended to the sandbox root, and the data set and member
                // names are taken from the resulting location.
                RDZRemoteDataSetLocation shareLocation = (RDZRemoteDataSetLocation) sandbox.getRoot().append(memberName);
                String dsname = shareLocation.getDsName();
                String membername = shareLocation.getMemberName();
                RDZDataSetsEclipseFileStore store = RDZFileStoreCacheManager.getInstance().getFileStore(subsystem, dsname, membername);

                // Metadata properties are set on the store before the content is written.
                store.setMetadataProperties(update.getMetadataProperties());
                ContentMeta meta = null;
                // Stays -1 if fetchInfo throws CoreException after a successful copy, and the
                // share below then records that stamp.
                long modificationStamp = -1;
                try {
                    OutputStream out = store.openOutputStream(0, new NullProgressMonitor());
                    // Wrapping the input stream yields the digest and byte count of exactly what
                    // is copied into the member.
                    DigestComputingInputStream hashComputingStream = ContentHash.getDigestComputingStream(in);
                    try {
                        ContentManager.read(hashComputingStream, out);
                        meta = new ContentMeta(ContentHash.valueOf(hashComputingStream.getFinalDigest()), hashComputingStream.getContentSize());
                    } finally {
                        // The output stream is closed even when the copy fails; the modification
                        // stamp is read only after this close.
                        out.close();
                    }
                    modificationStamp = store.fetchInfo().getLastModified();
                } catch (IOException e) {
                    LogFactory.getLog("com.ibm.teamz.filesystem.remote.core").error(e.getMessage(), e);
                    // IO failures are logged and rethrown; CoreException from opening the stream
                    // or fetching info is only logged, with meta left as it was.
                    throw new TeamRepositoryException(e.getMessage(), e);
                } catch (CoreException e) {
                    LogFactory.getLog("com.ibm.teamz.filesystem.remote.core").error(e.getMessage(), e);
                }
                // Meta is null when the copy did not complete, so nothing is shared for that
                // member.
                if (meta != null) {
                    FileItemInfoProxy newInfoProxy = new FileItemInfoProxy(fileHandle, update.getDestinationParent(), update.getName(), true);
                    newInfoProxy.setContentInfo(modificationStamp, meta.getHash(), meta.getLength(), (FileContent) content2);
                    newInfoProxy.setExecutable(false, false);
                    newInfoProxy.setContentType(update.getContentType());

                    FileItemInfo newInfo = newInfoProxy.getFileItemInfo();
                    MetadataProperties properties = new MetadataProperties(update.getMetadataProperties(), Collections.EMPTY_MAP, Collections.EMPTY_SET);
                    SharingDescriptor descriptor = SharingDescriptor.create(connection, component, fileHandle, null);
                    Shareable shareable = new Shareable(sandbox, new RelativeLocation(memberName), ResourceType.FILE);
                    // The member is shared as a file at the update's name relative to the sandbox
                    // root.
                    SharingManager.getInstance().share(shareable, descriptor, newInfo, properties, 2, null);
                    // Callers may pass null when they do not need the list of created shares.
                    if (shares != null)
                        shares.add(shareable);
                }
            }
        });
    }
}
