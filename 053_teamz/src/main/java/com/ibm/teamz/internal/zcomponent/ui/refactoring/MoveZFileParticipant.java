/*
 * Keeps a file's metadata in step when the file is moved. checkConditions warns if the destination
 * fails the Utils z-folder check, and turns a CoreException from that check into a fatal error.
 * createChange then builds a CompositeChange through createMoveZFileChange. For a z-file moved
 * into a z-folder, the properties file is moved into that folder's properties folder; for any
 * other destination it is deleted, and elements that are not z-files contribute nothing.
 */
package com.ibm.teamz.internal.zcomponent.ui.refactoring;

import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;
import com.ibm.teamz.internal.zcomponent.ui.utils.Utils;

import org.eclipse.core.resources.IFile;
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
 * This class is used in concert with the <code>MoveZFileMetadataChange</code>
 * to make a <code>CompositeChange</code> for a z-File metadata move operation.
 */
public class MoveZFileParticipant extends MoveParticipant {
	
	// The element that is being moved.
	private Object fElement;

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.participants.MoveParticipant#checkConditions(org.eclipse.core.runtime.IProgressMonitor, org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext)
	 */
	public RefactoringStatus checkConditions(IProgressMonitor arg0,
			CheckConditionsContext arg1) throws OperationCanceledException {
		RefactoringStatus rs = new RefactoringStatus();
		try {
			// This is the same test used in createMoveZFileChange, so the warning shown here
			// matches the delete branch that is chosen later.
			if (!Utils.isZFolder(getArguments().getDestination())) {
				rs.addWarning(Messages.MoveZFileParticipant_MOVING_TO_NON_ZFOLDER_WARNING);
			}
		} catch (CoreException ce) {
			// A fatal error stops the refactoring, because the type of the destination could not
			// be determined.
			rs.addFatalError(ce.getLocalizedMessage());
		}
		return rs;
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.participants.MoveParticipant#createChange(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public Change createChange(IProgressMonitor arg0) throws CoreException,
			OperationCanceledException {
		CompositeChange composite= new CompositeChange(getName());
		
		createMoveZFileChange(composite);
		
		// The composite holds at most one child, either a move or a delete; with no child, null
		// means no change is contributed.
		if (composite.getChildren().length > 0) {
        	return composite;
        } else {
        	return null;
        }
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.participants.RefactoringParticipant#getName()
	 */
	public String getName() {
		return Messages.ZCOMPONENT_METADATA;	
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.participants.RefactoringParticipant#initialize(java.lang.Object)
	 */
	protected boolean initialize(Object element) {
		this.fElement = element;
        // Any element is accepted here; createMoveZFileChange ignores elements that are not
        // z-files.
        return true;
	}
	
	private void createMoveZFileChange(CompositeChange composite) throws CoreException {
		if (Utils.isZFile(fElement)) {
			IFile zFile = (IFile)fElement;
			String fileName = zFile.getProject().getName() + "/" + zFile.getProjectRelativePath(); //$NON-NLS-1$
			// The metadata follows the file only into a folder that passes the z-folder check, and
			// the move change places it in that folder's properties folder.
			if (Utils.isZFolder(getArguments().getDestination())) {
				composite.add(new MoveZFileMetadataChange(
						Utils.getZFilePropertiesFile(zFile),
						fileName,
						Utils.getZFolderPropertiesFolder((IFolder)getArguments().getDestination()))
					);
			} else {
				// Moving a z-file to a non z-folder, delete the metadata.
				composite.add(new DeleteZFileMetadataChange(Utils.getZFilePropertiesFile(zFile), fileName));
			}
		}	
	}
}
