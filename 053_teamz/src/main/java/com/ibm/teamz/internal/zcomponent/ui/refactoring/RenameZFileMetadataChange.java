/*
 * Renames the properties file kept as metadata for a z/OS file so it follows the file's new name.
 * isValid first checks the new name as a zFile name. perform then moves the metadata file, within
 * its current folder, to the new name plus the .properties suffix.
 */
package com.ibm.teamz.internal.zcomponent.ui.refactoring;

import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;
import com.ibm.teamz.zcomponent.ZComponentException;
import com.ibm.teamz.zcomponent.ZComponentFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;

/**
 * This refactoring class renames a metadata file belonging to a z/OS file.
 *
 */
public class RenameZFileMetadataChange extends Change {

	private IFile fMetadataFile;
	private String fSourceFileName;
	private String fNewName;

	public RenameZFileMetadataChange(IFile metadataFile, String sourceFileName, String newName) {
		this.fMetadataFile = metadataFile;
		this.fSourceFileName = sourceFileName;
		this.fNewName = newName;
	}

	public Object getModifiedElement() {
		return fMetadataFile;
	}

	public String getName() {
		return Messages.bind(Messages.RENAME_METADATA, fSourceFileName);
	}

	public void initializeValidationData(IProgressMonitor pm) {
		// intentionally left empty
	}

	/**
	 * Only the new name is checked, so a name rejected by validateName yields a fatal error and
	 * perform is not run.
	 */
	public RefactoringStatus isValid(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		RefactoringStatus status = new RefactoringStatus();
		try {
			ZComponentFactory.validateName(fNewName, ZComponentFactory.ZFILE);
		} catch (ZComponentException ze) {
			status.addFatalError(ze.getMessage());
		}
		return status;
	}

	public Change perform(IProgressMonitor pm) throws CoreException {
		// A null or absent metadata file is skipped, so the source rename still goes ahead.
		if (fMetadataFile != null && fMetadataFile.exists()) {
			IPath parentPath = fMetadataFile.getParent().getFullPath();
			// For a new name of PROG1.cbl the target is PROG1.cbl.properties in the same parent
			// folder.
			IPath newPath = parentPath.append(fNewName + ".properties");
			fMetadataFile.move(newPath, true, pm);
		}
		// Returning null gives this step no undo change.
		return null;
	}
}
