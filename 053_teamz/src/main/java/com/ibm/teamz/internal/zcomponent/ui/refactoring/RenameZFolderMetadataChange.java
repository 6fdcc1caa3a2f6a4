package com.ibm.teamz.internal.zcomponent.ui.refactoring;

import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;
import com.ibm.teamz.zcomponent.ZComponentException;
import com.ibm.teamz.zcomponent.ZComponentFactory;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;

/**
 * This refactoring class renames a metadata folder belonging to a z/OS folder.
 * 
 */
public class RenameZFolderMetadataChange extends Change {

	private IFolder fMetadataFolder;
	private String fSourceFolderName;
	private String fNewName;

	public RenameZFolderMetadataChange(IFolder metadataFolder, String sourceFileName, String newName) {
		this.fMetadataFolder = metadataFolder;
		this.fSourceFolderName = sourceFileName;
		this.fNewName = newName;
	}

	public Object getModifiedElement() {
		return fMetadataFolder;
	}

	public String getName() {
		return Messages.bind(Messages.RENAME_METADATA, fSourceFolderName);
	}

	public void initializeValidationData(IProgressMonitor pm) {
		// intentionally left empty
	}

	/**
	 * Same check as for file metadata, but for a zFolder name rather than a zFile name. A rejected
	 * name becomes a fatal error, so perform is not run.
	 */
	public RefactoringStatus isValid(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		RefactoringStatus status = new RefactoringStatus();
		try {
			ZComponentFactory.validateName(fNewName, ZComponentFactory.ZFOLDER);
		} catch (ZComponentException ze) {
			status.addFatalError(ze.getMessage());
		}
		return status;
	}

	/**
	 * A null or missing metadata folder is skipped without error. Returning null means no undo
	 * change is offered.
	 */
	public Change perform(IProgressMonitor pm) throws CoreException {
		if (fMetadataFolder != null && fMetadataFolder.exists()) {
			IPath parentPath = fMetadataFolder.getParent().getFullPath();
			// Unlike the file metadata, no extension is added: new name "ABC" gives "parent/ABC".
			// Passing true forces the move even if the folder is out of sync.
			IPath newPath = parentPath.append(fNewName);
			fMetadataFolder.move(newPath, true, pm);
		}
		return null;
	}
}
