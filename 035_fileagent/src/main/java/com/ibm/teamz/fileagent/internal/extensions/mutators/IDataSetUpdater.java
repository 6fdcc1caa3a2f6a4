/*
 * Contract for a data set update: perform it under a monitor, collect error statuses, and accept a
 * cancellation flag.
 */
package com.ibm.teamz.fileagent.internal.extensions.mutators;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public interface IDataSetUpdater {

	public void updateDataSet(IProgressMonitor progress);

	public List<IStatus> getErrors();

	public void updateCanceled();

}
