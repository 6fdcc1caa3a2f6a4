package com.ibm.teamz.internal.zcomponent.ui.refactoring;

import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;

/**
 * This class is used with a <code>MoveZFileParticipant</code> to
 * create a change object for the moving of z-File metadata.
 */
public class MoveZFileMetadataChange extends Change {
	
	// The metadata properties file to be moved.
	private IFile fMetadataFile;
	
	// The source file name to be used in the change name.
	private String fSourceFileName;
	
	// The destination folder where the metadata file is moved to.
	private IFolder fMetaDataDestinationFolder;
	
	/**
	 * Create a new change object that completes moving z-File metadata.
	 * 
	 * @param metadataFile		the metadata properties file to be moved.
	 * @param sourceFileName	the source file name to be used in the change name.
	 * @param metaDataDestinationFolder	the destination folder where the metadata file is moved to.
	 */
	public MoveZFileMetadataChange(IFile metadataFile, String sourceFileName, IFolder metaDataDestinationFolder) {
		// Any of the arguments may be null. In that case perform does nothing rather than fail.
		this.fMetadataFile = metadataFile;
		this.fSourceFileName = sourceFileName;
		this.fMetaDataDestinationFolder = metaDataDestinationFolder;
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
		// file being moved.
		return Messages.bind(Messages.MOVE_METADATA, fSourceFileName);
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
		// If the metadata file or destination is null or missing, the metadata stays where it is
		// and no error is raised.
		if (fMetadataFile!=null && fMetaDataDestinationFolder!=null) {
			if (fMetadataFile.exists() && fMetaDataDestinationFolder.exists()) {
				// The metadata file keeps its own name under the destination, e.g. /P/d and name f
				// give /P/d/f. After the move it is gone from its old location. Passing true
				// tolerates out-of-sync resources.
				fMetadataFile.move(fMetaDataDestinationFolder.getFullPath().append(fMetadataFile.getName()), true, pm);
			}
		}	
		// Returning null means this move offers no undo change.
		return null;
	}
}
