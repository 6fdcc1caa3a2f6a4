/*
 * Contributes a metadata rename when a z/OS file is renamed. initialize stores the element.
 * createChange wraps one RenameZFileMetadataChange for the file's properties file in a composite,
 * or returns null when the element is not a zFile. Precondition checks are left to that child
 * change's isValid, which tests the new name.
 */
package com.ibm.teamz.internal.zcomponent.ui.refactoring;

import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;
import com.ibm.teamz.internal.zcomponent.ui.utils.Utils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.CompositeChange;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.RenameParticipant;

public class RenameZFileParticipant extends RenameParticipant {

	private Object fElement;

	public RefactoringStatus checkConditions(IProgressMonitor pm, CheckConditionsContext context) throws OperationCanceledException {
		// No checks here; the validity of the new name is tested when the child change is
		// validated.
		return new RefactoringStatus();
	}

	public Change createChange(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		CompositeChange composite = new CompositeChange(getName());
		createRenameZFileChange(composite);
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

	private void createRenameZFileChange(CompositeChange composite) throws CoreException {
		if (Utils.isZFile(fElement)) {
			IFile zFile = (IFile) fElement;
			// Project-qualified name, e.g. project P with relative path src/A.cbl gives
			// P/src/A.cbl, which the child change binds into its display name.
			String fileName = zFile.getProject().getName() + "/" + zFile.getProjectRelativePath();
			composite.add(new RenameZFileMetadataChange(Utils.getZFilePropertiesFile(zFile), fileName, getArguments().getNewName()));
		}
	}
}
