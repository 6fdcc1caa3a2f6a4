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
 * This class is used with a <code>CopyZFileParticipant</code> to
 * create a change object for the copying of z-File metadata.
 */
public class CopyZFileMetadataChange extends Change {
	
	// The metadata properties file to be copied.
	private IFile fMetadataFile;
	
	// The source file name to be used in the change name.
	private String fSourceFileName;
	
	// The destination folder where the metadata file is copied to.
	private IFolder fMetaDataDestinationFolder;
	
	/**
	 * Create a new change object that completes copying of z-File metadata.
	 * 
	 * @param metadataFile		the metadata properties file to be copied.
	 * @param sourceFileName	the source file name to be used in the change name.
	 * @param metaDataDestinationFolder	the destination folder where the metadata file is copied to.
	 */
	public CopyZFileMetadataChange(IFile metadataFile, String sourceFileName, IFolder metaDataDestinationFolder) {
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
		// file being copied.
		return Messages.bind(Messages.COPY_METADATA, fSourceFileName);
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
		// A null or missing metadata file or destination turns this change into a no-op instead of
		// an error.
		if (fMetadataFile!=null && fMetaDataDestinationFolder!=null) {
			if (fMetadataFile.exists() && fMetaDataDestinationFolder.exists()) {
				// The copy keeps the metadata file's own name under the destination, e.g. folder
				// /P/d and name f give /P/d/f. Passing true tolerates resources that are out of
				// sync with the file system.
				fMetadataFile.copy(fMetaDataDestinationFolder.getFullPath().append(fMetadataFile.getName()), true, pm);
			}
		}
		// Returning null means this copy offers no undo change.
		return null;
	}
}
