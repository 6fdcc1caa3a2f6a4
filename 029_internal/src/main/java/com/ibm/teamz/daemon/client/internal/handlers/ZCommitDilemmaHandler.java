/*
 * Commit dilemma handler whose single shared instance keeps the results of its last callbacks for
 * callers to read afterwards. Inaccessible and sibling shares are stored as passed in, and
 * encoding failures that were skipped are collected in failedEncoded. Because the instance is
 * shared, each field keeps its value from the previous commit until the matching callback runs
 * again or the setter resets it. Link warnings are only logged.
 */
package com.ibm.teamz.daemon.client.internal.handlers;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.operations.CommitDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IEncodingUploadFailure;
import com.ibm.team.filesystem.client.operations.ILineDelimiterUploadFailure;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;

public class ZCommitDilemmaHandler extends CommitDilemmaHandler {
    private final static Log LOG = LogFactory.getLog(ZCommitDilemmaHandler.class);
    private Collection<IShareable> inaccessibleForUpdate;
    private Collection<IShareable> siblingSharesToAdd;
    private Collection<IEncodingUploadFailure> failedEncoded;

    /**
     * Created on the first getDefault call and reused after that.
     */
    private static ZCommitDilemmaHandler instance;

    public static ZCommitDilemmaHandler getDefault() {
        if (instance == null) {
            instance = new ZCommitDilemmaHandler();
        }
        return instance;
    }

    /**
     * Iterates over targets.length entries, so broken and nonInteroperable must be at least that
     * long with no null elements, since each Boolean is unboxed.
     */
    public void linkWarnings(boolean anyBrokenLinks, boolean anyNonInteroperableLinks, IShareable[] shareables, String[] targets,
            Boolean[] directoryLinks, Boolean[] broken, Boolean[] nonInteroperable) {
        int num = targets.length;
        for (int i = 0; i < num; i++) {
            if (broken[i] && LOG.isInfoEnabled()) {
                LOG.info(targets[i] + " is broken link"); //$NON-NLS-1$
            }
            if (nonInteroperable[i] && LOG.isInfoEnabled()) {
                LOG.info(targets[i] + " is non-operable link"); //$NON-NLS-1$
            }
        }
    }

    public int predecessorContentDeletedErrors(Collection<IShareable> failedUploads) {
        return 0;
    }

    /**
     * Stores the given collection itself, not a copy, logs each share's full path, and returns 1.
     */
    public int inaccessibleForUpdate(Collection<IShareable> shareables) {
        this.inaccessibleForUpdate = shareables;
        for (IShareable shareable : shareables) {
            if (LOG.isInfoEnabled()) {
                LOG.info(shareable.getFullPath().toOSString());
            }
        }
        return 1;
    }

    public Collection<IShareable> getInaccessibleForUpdate() {
        return inaccessibleForUpdate;
    }

    /**
     * Stores the given collection for getsiblingSharesToAdd and returns 1 without inspecting it.
     */
    public int siblingSharesToAdd(Collection<IShareable> shareables) {
        this.siblingSharesToAdd = shareables;
        return 1;
    }

    public Collection<IShareable> getsiblingSharesToAdd() {
        return siblingSharesToAdd;
    }

    public int lineDelimiterErrors(Collection<? extends ILineDelimiterUploadFailure> failedFiles, IProgressMonitor monitor)
            throws FileSystemException {
        // Do nothing
        return 0;
    }

    public int encodingErrors(Collection<? extends IEncodingUploadFailure> failedUploads, IProgressMonitor monitor) {
        int failuresHandled = 0;

        // A new list is created on every call, replacing failures recorded by any earlier commit.
        failedEncoded = new ArrayList<IEncodingUploadFailure>();

        for (IEncodingUploadFailure failure : failedUploads) {
            // Use originalEncoding if the Unknown Encoding or
            // Malformed Content
            // exception was thrown
            if ((failure.isUnknownEncoding() || failure.isMalformedContent()) && !failure.getEncoding().equals(failure.getOriginalEncoding())
                    && failure.getOriginalEncoding() != null) {
                try {
                    // Charset.isSupported throws IllegalCharsetNameException for a malformed name,
                    // and the catch below sends such a failure on to the atomic-commit check.
                    if (Charset.isSupported(failure.getOriginalEncoding())) {
                        failure.setAlternativeEncoding(failure.getOriginalEncoding());
                        failuresHandled++;

                        // The erroneous encoding has been fixed; go on with
                        // the next failure
                        continue;
                    }
                } catch (IllegalCharsetNameException e) {
                    // Invalid charset name; handled below like any other failure
                }
            }

            // Failures in an atomic commit that could not be fixed are neither counted nor
            // recorded. Example with three failures, one fixed by its original encoding, one
            // non-atomic and one atomic: the count is 2, the method returns 0, and failedEncoded
            // holds only the non-atomic one. An empty input returns 2.
            if (!failure.isAtomicCommit()) {
                // For non-atomic commits, log the encoding exceptions, but let
                // commit complete
                if (LOG.isInfoEnabled()) {
                    LOG.info(failure.getStatus().getMessage()
                            + " : " //$NON-NLS-1$
                            + failure.getShareable().getFullPath().toOSString());
                }
                failure.setSkipFailure(true);
                failuresHandled++;
                failedEncoded.add(failure);
            }
        }
        // Return 2 if no errors were handled, 0 otherwise.
        if (failuresHandled != 0)
            return 0;
        else
            return 2;
    }

    /**
     * Holds the failures that were skipped in the last encodingErrors call, or null if that method
     * has not yet run.
     */
    public Collection<IEncodingUploadFailure> getFailedEncoded() {
        return this.failedEncoded;
    }

    public void setFailedEncoded(Collection<IEncodingUploadFailure> failedEncoded) {
        this.failedEncoded = failedEncoded;
    }

}
