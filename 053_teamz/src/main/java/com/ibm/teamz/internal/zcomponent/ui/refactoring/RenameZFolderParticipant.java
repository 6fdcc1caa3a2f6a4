/*
 * Contributes a metadata rename when a z/OS folder is renamed. checkConditions raises a fatal
 * error for any folder that Utils reports as a zSource folder, so the refactoring stops before
 * createChange for those folders. For any other zFolder, createChange wraps one
 * RenameZFolderMetadataChange for the folder's properties folder, carrying the new name from the
 * rename arguments. For other elements it returns null, so nothing is contributed.
 */
package com.ibm.teamz.internal.zcomponent.ui.refactoring;

import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;
import com.ibm.teamz.internal.zcomponent.ui.utils.Utils;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.CompositeChange;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.RenameParticipant;

public class RenameZFolderParticipant extends RenameParticipant {

	/**
	 * Element handed to initialize, which accepts anything; both later methods test its kind
	 * through Utils.
	 */
	private Object fElement;

	public RefactoringStatus checkConditions(IProgressMonitor pm, CheckConditionsContext context) throws OperationCanceledException {
		RefactoringStatus rs = new RefactoringStatus();
		try {
			if (Utils.isZSourceFolder(fElement)) {
				rs.addFatalError(Messages.RenameZFolderParticipant_RENAME_ZSOURCE_ERROR);			
			}
		} catch (CoreException ce) {
			// An error while testing the element is also fatal, so a folder whose kind cannot be
			// determined blocks the rename.
			rs.addFatalError(ce.getLocalizedMessage());
		}
		return rs;
	}

	public Change createChange(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		CompositeChange composite = new CompositeChange(getName());
		createRenameZFolderChange(composite);
		if ((composite.getChildren()).length > 0) {
			return composite;
		} else {
			return null;
		}
	}

	public String getName() {
		return Messages.ZCOMPONENT_METADATA;
	}

	protected boolean initialize(Object element) {
		fElement = element;
		return true;
	}

	private void createRenameZFolderChange(CompositeChange composite) throws CoreException {
		if (Utils.isZFolder(fElement)) {
			IFolder zFolder = (IFolder) fElement;
			// Project-qualified name, e.g. P/src/a, that the child change binds into its display
			// name.
			String folderName = zFolder.getProject().getName() + "/" + zFolder.getProjectRelativePath();
			composite.add(new RenameZFolderMetadataChange(Utils.getZFolderPropertiesFolder(zFolder), folderName, getArguments().getNewName()));
		}
	}
}
