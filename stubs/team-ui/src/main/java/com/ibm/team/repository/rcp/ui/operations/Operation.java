// Stand-in for the team platform's UI: work a UI action hands to the operation runner.
package com.ibm.team.repository.rcp.ui.operations;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class Operation {

	public abstract void run(IProgressMonitor monitor, IStatusCollector collector) throws OperationFailedException;
}
