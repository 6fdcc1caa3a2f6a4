/*
 * Checks a planned rename of a file whose parent folder sits directly in a folder named zOSsrc
 * (any case) at a project's top level. initialize keeps the file, and isZFile decides whether the
 * file qualifies. checkConditions then reads the new name from the refactoring's resource delta
 * and validates it against the file's current parent folder. Any other file, or a missing checker
 * or delta entry, gives an OK status.
 */
package com.ibm.teamz.internal.zcomponent.ui;

import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;
import com.ibm.teamz.internal.zcomponent.ui.utils.ZArtifactValidationUtils;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.RenameParticipant;
import org.eclipse.ltk.core.refactoring.participants.ResourceChangeChecker;

public class ZFileRenameParticipant extends RenameParticipant {
	
	private IFile file;


	@Override
	protected boolean initialize(Object element) {
		if (element instanceof IFile) {
			this.file = (IFile) element;
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public String getName() {
		return Messages.ZFileRenameParticipant_Name;
	}

	@Override
	public RefactoringStatus checkConditions(IProgressMonitor pm, CheckConditionsContext context) throws OperationCanceledException {
		if (file != null && isZFile()) {
			ResourceChangeChecker checker = context.getChecker(ResourceChangeChecker.class);
			if (checker != null) {
				
				// Find this zfile in the delta
				IResourceDelta memberDelta = checker.getDeltaFactory().getDelta().findMember(file.getFullPath());
				if (memberDelta != null) {
					// The new name is the last segment of the moved-to path. The parent stays the
					// same in a rename, and the cast to IFolder holds because isZFile already
					// required a folder parent.
					return RefactoringStatus.create(ZArtifactValidationUtils.validateZFile(memberDelta.getMovedToPath().lastSegment(), (IFolder) file.getParent(), file));

				}
			}
		}
		return RefactoringStatus.create(Status.OK_STATUS);
	}

	@Override
	public Change createChange(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		// No change is added; the participant only vetoes or warns through checkConditions.
		return null;
	}
	
	/**
	 * Walks up exactly three levels. For /proj/zOSsrc/SRC/a.cbl, SRC is a folder, ZOSSRC matches
	 * ignoring case, and proj is a project, so the result is true. For /proj/x/zOSsrc/SRC/a.cbl it
	 * is false, because the third ancestor is a folder.
	 */
	private boolean isZFile() {
		IContainer parent = file.getParent();
		if (parent != null && parent instanceof IFolder) {
			IContainer zOSSrcFolder = parent.getParent();
			if (zOSSrcFolder != null && zOSSrcFolder instanceof IFolder && 
					"zOSsrc".equalsIgnoreCase(zOSSrcFolder.getName())) {
				IContainer project = zOSSrcFolder.getParent();
				if (project != null && project instanceof IProject) {
					return true;
				}
			}
		}
		return false;
	}

}
