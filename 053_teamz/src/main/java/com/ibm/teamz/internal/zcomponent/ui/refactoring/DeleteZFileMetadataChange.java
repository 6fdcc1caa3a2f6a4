package com.ibm.teamz.internal.zcomponent.ui.refactoring;

import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;

/**
 * This class is used with a <code>DeleteZFileParticipant</code> to
 * create a change object for the deleting of z-File metadata.
 */
public class DeleteZFileMetadataChange extends Change {
	
	// The metadata properties file to be deleted.
	private IFile fMetadataFile;

	// The source file name to be used in the change name.
	private String fSourceFileName;

	/**
	 * Create a new change object that completes deleting z-File metadata.
	 * 
	 * @param metadataFile		the metadata properties file to be deleted.
	 * @param sourceFileName	the source file name to be used in the change name.
	 */
	public DeleteZFileMetadataChange(IFile metadataFile, String sourceFileName) {	
		// The metadata file may be null. In that case perform does nothing.
		this.fMetadataFile = metadataFile;
		this.fSourceFileName = sourceFileName;
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.Change#getModifiedElement()
	 */
	public Object getModifiedElement() {
		return fMetadataFile;
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.Change#getName()
	 */
	public String getName() {
		// The name shown for this change is built from the source file name, not from the metadata
		// file.
		return Messages.bind(Messages.DELETE_METADATA, fSourceFileName);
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
		return new RefactoringStatus();	
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.Change#perform(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public Change perform(IProgressMonitor pm) throws CoreException {
		// A null or already missing metadata file is skipped rather than treated as an error.
		if (fMetadataFile!=null) {
			if (fMetadataFile.exists()) {
				 // Passing true deletes the file even when it is out of sync with the file system.
				 fMetadataFile.delete(true, pm);
			}
		}
		// No undo change is returned, so refactoring undo cannot restore the deleted metadata.
		return null;
	}
}
