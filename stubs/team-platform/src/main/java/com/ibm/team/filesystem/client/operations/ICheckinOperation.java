// Stand-in for the team platform: checks in local changes of loaded files into change sets.
package com.ibm.team.filesystem.client.operations;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.scm.common.IChangeSetHandle;

public interface ICheckinOperation extends IFileSystemOperation {

	/**
	 * Requests the check-in of the shareables (files and folders with what they hold) into the
	 * change set (null: the current change set of their component, a new one when there is none).
	 */
	void requestCheckin(IShareable[] shareables, IChangeSetHandle changeSet, String comment, IProgressMonitor monitor);

	/** Requests the check-in of the local changes (deletions included). */
	void requestCheckin(ILocalChange[] changes, IChangeSetHandle changeSet, String comment, IProgressMonitor monitor);

	/** The change sets the run checked in to. */
	java.util.Collection<IChangeSetHandle> getCommittedChangeSets();
}
