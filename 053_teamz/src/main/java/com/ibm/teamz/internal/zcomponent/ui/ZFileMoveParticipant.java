/*
 * Checks a planned move of a workspace file during an Eclipse refactoring, using the resource
 * delta that the move would produce. The framework calls initialize first, and it keeps the
 * element only when it is an IFile. checkConditions then finds that file in the delta and reads
 * its destination. If the destination parent is an existing folder, it passes the new name, that
 * folder and the file to the shared validation.
 */
package com.ibm.teamz.internal.zcomponent.ui;

import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;
import com.ibm.teamz.internal.zcomponent.ui.utils.ZArtifactValidationUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.MoveParticipant;
import org.eclipse.ltk.core.refactoring.participants.ResourceChangeChecker;

public class ZFileMoveParticipant extends MoveParticipant {

	/**
	 * Set only by initialize. It stays null when the moved element was not a file, and
	 * checkConditions then returns OK.
	 */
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
		return Messages.ZFileMoveParticipant_Name;
	}

	@Override
	public RefactoringStatus checkConditions(IProgressMonitor pm, CheckConditionsContext context) throws OperationCanceledException {
		if (file != null) {		
			ResourceChangeChecker checker = context.getChecker(ResourceChangeChecker.class);
			if (checker != null) {
				
				// Find this zfile in the delta
				IResourceDelta memberDelta = checker.getDeltaFactory().getDelta().findMember(file.getFullPath());
				if (memberDelta != null) {
					
					// Get the new path
					IPath movedTo = memberDelta.getMovedToPath();
					// A target like /proj/zOSsrc/SRC/a.cbl has four segments, so its parent
					// /proj/zOSsrc/SRC is looked up as a folder. For /proj/a.cbl (two segments)
					// the parent is the project, which cannot be a folder, so validation is
					// skipped.
					IFolder movedToFolder = movedTo.segmentCount() > 2 ? ResourcesPlugin.getWorkspace().getRoot().getFolder(movedTo.removeLastSegments(1)) : null;
					if (movedToFolder != null && movedToFolder.exists()) {
						return RefactoringStatus.create(ZArtifactValidationUtils.validateZFile(movedTo.lastSegment(), movedToFolder, file));
					}
				}
			}
		}
		// Reached when there is no file, no checker, no delta entry, or no existing target folder.
		return RefactoringStatus.create(Status.OK_STATUS);
	}

	@Override
	public Change createChange(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		// Contributes no change of its own; only the status from checkConditions matters.
		return null;
	}

}
