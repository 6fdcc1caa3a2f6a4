/*
 * Adds zComponent metadata handling to a folder move. initialize keeps the moved element, and
 * checkConditions warns when Utils does not report the destination as a zSource folder.
 * createChange then uses that same destination test to pick one child change. A zFolder moved into
 * a zSource folder gets a change that moves its properties folder under the destination's
 * properties source folder; moved anywhere else, its properties folder is deleted. If the element
 * is not a zFolder, nothing is contributed.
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
import org.eclipse.ltk.core.refactoring.participants.MoveParticipant;

/**
 * This class is used to participate in move refactorings for z/OS folder objects. It
 * delegates the handling of the refactoring to a specific form of refactoring change object.
 * 
 */
public class MoveZFolderParticipant extends MoveParticipant {
	/**
	 * Element handed to initialize, which accepts anything, so createChange must itself skip
	 * elements that are not zFolders.
	 */
	private Object fElement;

	public RefactoringStatus checkConditions(IProgressMonitor pm, CheckConditionsContext context) throws OperationCanceledException {
		RefactoringStatus rs = new RefactoringStatus();
		try {
			if (!Utils.isZSourceFolder(getArguments().getDestination())) {
				rs.addWarning(Messages.MoveZFolderParticipant_MOVING_TO_NON_ZSOURCE_WARNING);
			}
		} catch (CoreException ce) {
			// A failure while testing the destination becomes a fatal error, which stops the
			// refactoring instead of just warning.
			rs.addFatalError(ce.getLocalizedMessage());
		}
		return rs;
	}

	public Change createChange(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		CompositeChange composite = new CompositeChange(getName());
		createMoveZFolderChange(composite);
		if ((composite.getChildren()).length > 0) {
			return composite;
		} else {
			// Null tells the refactoring that this participant contributes no change.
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

	private void createMoveZFolderChange(CompositeChange composite) throws CoreException {
		if (Utils.isZFolder(fElement)) {
			IFolder zFolder = (IFolder) fElement;
			// Project-qualified name, e.g. project P with relative path src/a gives P/src/a.
			String folderName = zFolder.getProject().getName() + "/" + zFolder.getProjectRelativePath();
			if (Utils.isZSourceFolder(getArguments().getDestination())) {
				composite.add(new MoveZFolderMetadataChange(Utils.getZFolderPropertiesFolder(zFolder), folderName, Utils
						.getZSrcFolderPropertiesSrcFolder((IFolder) getArguments().getDestination())));
			} else {
				composite.add(new DeleteZFolderMetadataChange(Utils.getZFolderPropertiesFolder(zFolder), folderName));
			}
		}
	}
}
