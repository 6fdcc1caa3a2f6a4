// Stand-in for the team platform's UI: performs the navigator's common operations (open, delete) on a selection.
package com.ibm.team.process.rcp.ui.teamnavigator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchSite;

/**
 * Navigator elements adapt to this type (through an adapter factory) to take part in the
 * navigator's "jazz.open" and {@link #DELETE} operations.
 */
public interface IMenuOperationTarget {

	String DELETE = "jazz.delete"; //$NON-NLS-1$

	boolean canDoOperation(String operationId, IStructuredSelection selection);

	void doOperation(String operationId, IWorkbenchSite site, IStructuredSelection selection);

	/** The menu label for the operation, or null for the navigator's default label. */
	String getLabel(String operationId);
}
