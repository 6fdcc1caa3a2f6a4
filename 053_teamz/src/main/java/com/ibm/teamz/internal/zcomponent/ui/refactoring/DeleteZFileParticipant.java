/*
 * Adds a metadata delete step to a delete refactoring of a file. initialize records the element,
 * and createChange builds a CompositeChange named by getName. When Utils accepts the element as a
 * z-file, one DeleteZFileMetadataChange for its properties file is added to that composite;
 * otherwise null is returned. Unlike the copy and move participants, no destination is consulted.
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
import org.eclipse.ltk.core.refactoring.participants.DeleteParticipant;

/**
 * This class is used in concert with the <code>DeleteZFileMetadataChange</code>
 * to make a <code>CompositeChange</code> for a z-File metadata delete operation.
 */
public class DeleteZFileParticipant extends DeleteParticipant {
	
	// The element that is being deleted.
	private Object fElement;

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.participants.DeleteParticipant#checkConditions(org.eclipse.core.runtime.IProgressMonitor, org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext)
	 */
	public RefactoringStatus checkConditions(IProgressMonitor arg0,
			CheckConditionsContext arg1) throws OperationCanceledException {
		// An empty status raises no warning or error, so the delete is never blocked here.
		return new RefactoringStatus();
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ltk.core.refactoring.participants.DeleteParticipant#createChange(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public Change createChange(IProgressMonitor arg0) throws CoreException,
			OperationCanceledException {
		CompositeChange composite= new CompositeChange(getName());
		
		createDeleteZFileChange(composite);
		
		// Returning null rather than an empty composite means the framework gets no change from
		// this participant.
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
        // Every element is accepted; anything that is not a z-file is filtered out when the change
        // is built.
        return true;
	}
	
	private void createDeleteZFileChange(CompositeChange composite) throws CoreException {
		if (Utils.isZFile(fElement)) {
			IFile zFile = (IFile)fElement;
			// This is the name shown in the change label, for example "P/src/a.cbl" for the file
			// src/a.cbl in project P.
			String fileName = zFile.getProject().getName() + "/" + zFile.getProjectRelativePath(); //$NON-NLS-1$
			// When the change runs, the properties file is deleted only if it still exists at that
			// moment.
			composite.add(new DeleteZFileMetadataChange(Utils.getZFilePropertiesFile(zFile), fileName));
		}	
	}
}
