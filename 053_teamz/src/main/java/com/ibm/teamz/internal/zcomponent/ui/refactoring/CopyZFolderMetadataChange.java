package com.ibm.teamz.internal.zcomponent.ui.refactoring;

import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;

/**
 * This class is used with a <code>CopyZFolderParticipant</code> to
 * create a change object for the copying of z-Folder metadata.
 */
public class CopyZFolderMetadataChange extends Change {
	
	// The metadata properties folder to be copied.
	private IFolder fMetadataFolder;
	
	// The source folder name to be used in the change name.
	private String fSourceFolderName;
	
	// The destination folder where the metadata folder is copied to.
	private IFolder fMetaDataDestinationSrcFolder;

	/**
	 * Create a new change object that completes copying the z-Folder metadata.
	 * 
	 * @param metadataFolder	the metadata properties folder to be copied.
	 * @param sourceFolderName	the source folder name to be used in the change name.
	 * @param metaDataDestinationSrcFolder	the destination folder where the metadata folder is copied to.
	 */
	public CopyZFolderMetadataChange(IFolder metadataFolder, String sourceFolderName, IFolder metaDataDestinationSrcFolder) {
		// Any of the arguments may be null. In that case perform does nothing rather than fail.
		this.fMetadataFolder = metadataFolder;
		this.fSourceFolderName = sourceFolderName;
		this.fMetaDataDestinationSrcFolder = metaDataDestinationSrcFolder;
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.Change#getModifiedElement()
	 */
	public Object getModifiedElement() {
		return fMetadataFolder;
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.Change#getName()
	 */
	public String getName() {
		// The name shown for this change is built from the source folder name, not from the
		// metadata folder being copied.
		return Messages.bind(Messages.COPY_METADATA, fSourceFolderName);
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.Change#initializeValidationData(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void initializeValidationData(IProgressMonitor arg0) {
		
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.Change#isValid(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public RefactoringStatus isValid(IProgressMonitor arg0) throws CoreException,
			OperationCanceledException {
		// An empty status reports no problem, so this change always counts as valid. perform
		// checks for existence itself.
		return new RefactoringStatus();
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.Change#perform(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public Change perform(IProgressMonitor pm) throws CoreException {
		// A null or missing metadata folder or destination turns this change into a no-op instead
		// of an error.
		if (fMetadataFolder!=null && fMetaDataDestinationSrcFolder!=null) {
			if (fMetadataFolder.exists() && fMetaDataDestinationSrcFolder.exists()) {
				// The metadata folder and its contents are copied under the destination with the
				// folder's own name, e.g. /P/d and name m give /P/d/m. Passing true tolerates
				// resources out of sync with the file system.
				fMetadataFolder.copy(fMetaDataDestinationSrcFolder.getFullPath().append(fMetadataFolder.getName()), true, pm);
			}
		}
		// Returning null means this copy offers no undo change.
		return null;
	}

}
