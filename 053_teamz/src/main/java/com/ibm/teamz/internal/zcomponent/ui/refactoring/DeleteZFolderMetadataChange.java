package com.ibm.teamz.internal.zcomponent.ui.refactoring;

import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;

/**
 * This class is used with a <code>DeleteZFolderParticipant</code> to
 * create a change object for the deleting of z-Folder metadata.
 */
public class DeleteZFolderMetadataChange extends Change {
	
	// The metadata properties folder to be deleted.
	private IFolder fMetadataFolder;
	
	// The source folder name to be used in the change name.
	private String fSourceFolderName;

	/**
	 * Create a new change object that completes deleting z-Folder metadata.
	 * 
	 * @param metadataFolder	the metadata properties folder to be deleted.
	 * @param sourceFolderName	the source folder name to be used in the change name.
	 */
	public DeleteZFolderMetadataChange(IFolder metadataFolder, String sourceFolderName) {
		// The metadata folder may be null. In that case perform does nothing.
		this.fMetadataFolder = metadataFolder;
		this.fSourceFolderName = sourceFolderName;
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
		// metadata folder.
		return Messages.bind(Messages.DELETE_METADATA, fSourceFolderName);
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.Change#initializeValidationData(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void initializeValidationData(IProgressMonitor pm) {
		
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.Change#isValid(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public RefactoringStatus isValid(IProgressMonitor pm) throws CoreException,
			OperationCanceledException {
		// An empty status reports no problem, so this change always counts as valid.
		return new RefactoringStatus();	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.Change#perform(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public Change perform(IProgressMonitor pm) throws CoreException {
		// A null or already missing metadata folder is skipped rather than treated as an error.
		if (fMetadataFolder!=null) {
			if (fMetadataFolder.exists()) {
				 // Deleting the folder also removes its contents. Passing true tolerates resources
				 // out of sync with the file system.
				 fMetadataFolder.delete(true, pm);
			}
		}
		// No undo change is returned, so refactoring undo cannot restore the deleted metadata.
		return null;	}

}
