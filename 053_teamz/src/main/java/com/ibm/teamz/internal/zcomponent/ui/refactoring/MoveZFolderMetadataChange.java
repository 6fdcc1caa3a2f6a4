package com.ibm.teamz.internal.zcomponent.ui.refactoring;

import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;

/**
 * This class is used with a move participant to
 * create a change object for the moving of z-Folder metadata.
 */
public class MoveZFolderMetadataChange extends Change {
	
	// The metadata properties folder to be moved.
	private IFolder fMetadataFolder;
	
	// The source folder name to be used in the change name.
	private String fSourceFolderName;
	
	// The destination folder where the metadata folder is moved to.
	private IFolder fMetaDataDestinationSrcFolder;

	/**
	 * Create a new change object that completes moving the z-Folder metadata.
	 * 
	 * @param metadataFolder	the metadata properties folder to be moved.
	 * @param sourceFolderName	the source folder name to be used in the change name.
	 * @param metaDataDestinationSrcFolder	the destination folder where the metadata folder is moved to.
	 */
	public MoveZFolderMetadataChange(IFolder metadataFolder, String sourceFolderName, IFolder metaDataDestinationSrcFolder) {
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
		// metadata folder being moved.
		return Messages.bind(Messages.MOVE_METADATA, fSourceFolderName);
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
		// If the metadata folder or destination is null or missing, the metadata stays where it is
		// and no error is raised.
		if (fMetadataFolder!=null && fMetaDataDestinationSrcFolder!=null) {
			if (fMetadataFolder.exists() && fMetaDataDestinationSrcFolder.exists()) {
				// The folder and its contents move under the destination with the folder's own
				// name, e.g. /P/d and name m give /P/d/m. Passing true tolerates out-of-sync
				// resources.
				fMetadataFolder.move(fMetaDataDestinationSrcFolder.getFullPath().append(fMetadataFolder.getName()), true, pm);
			}
		}	
		// Returning null means this move offers no undo change.
		return null;
	}
}
