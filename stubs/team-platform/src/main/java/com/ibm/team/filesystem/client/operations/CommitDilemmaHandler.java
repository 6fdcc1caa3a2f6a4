// Stand-in for the team platform: asked when a check-in meets a problem.
package com.ibm.team.filesystem.client.operations;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.filesystem.client.IShareable;

/** Answers: 0 goes on, 1 cancels; the meaning of others is given per question. */
public class CommitDilemmaHandler extends OutOfSyncDilemmaHandler {

	private static final CommitDilemmaHandler DEFAULT = new CommitDilemmaHandler();

	public static CommitDilemmaHandler getDefault() {
		return DEFAULT;
	}

	/** Symbolic links whose targets are broken or not portable (told, not asked). */
	public void linkWarnings(boolean anyBrokenLinks, boolean anyNonInteroperableLinks, IShareable[] shareables, String[] targets,
			Boolean[] directoryLinks, Boolean[] broken, Boolean[] nonInteroperable) {
		// nothing to decide
	}

	/** Files whose loaded content was deleted in the repository meanwhile: 0 checks them in anyway. */
	public int predecessorContentDeletedErrors(Collection<IShareable> failedUploads) {
		return CONTINUE;
	}

	/** Files that cannot be checked in (not loaded from the workspace checked in to): 0 skips them, 1 cancels. */
	public int inaccessibleForUpdate(Collection<IShareable> shareables) {
		return CONTINUE;
	}

	/** New files outside every share (a share would have to be added beside the others): 0 skips them, 1 cancels. */
	public int siblingSharesToAdd(Collection<IShareable> shareables) {
		return CONTINUE;
	}

	/** Files whose line delimiters cannot be converted: 0 checks them in unconverted, 1 cancels, others fail. */
	public int lineDelimiterErrors(Collection<? extends ILineDelimiterUploadFailure> failedFiles, IProgressMonitor monitor)
			throws com.ibm.team.filesystem.client.FileSystemException {
		return CONTINUE;
	}

	/** Files that cannot be read in their encoding: 0 checks them in as they are (or skips those marked), 1 cancels, others fail. */
	public int encodingErrors(Collection<? extends IEncodingUploadFailure> failedUploads, IProgressMonitor monitor) {
		return CONTINUE;
	}
}
