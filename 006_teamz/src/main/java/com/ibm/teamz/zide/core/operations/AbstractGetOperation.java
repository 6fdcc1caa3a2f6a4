package com.ibm.teamz.zide.core.operations;

import com.ibm.teamz.zide.core.TeamzCorePlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * This abstract class provides an implementation for {@link IGetOperation}.
 */
public abstract class AbstractGetOperation implements IGetOperation {

	/**
	 * Exceptions pile up across runs. Nothing in this class clears the list, so running again
	 * keeps the earlier entries.
	 */
	private List<Exception> exceptions = new ArrayList<Exception>(1);
	/**
	 * Stays false until a subclass's run sets it.
	 */
	private boolean runResult;

	/**
	 * Runs this operation. On the thread named "main" the operation is run through the workbench progress service
	 * with a busy cursor; on any other thread it is run directly with the given monitor. If the monitor is null, a
	 * new Null progress monitor is used instead.
	 * 
	 * @param monitor
	 *            the progress monitor that provides progress feedback
	 * @see IGetOperation#runOperation(org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public void runOperation(IProgressMonitor monitor) {
		try {
			final IProgressMonitor mon;
			if (monitor == null) {
				mon = new NullProgressMonitor();
			} else {
				mon = monitor;
			}
			// On the thread named "main", busyCursorWhile calls run with its own monitor, so the
			// monitor passed in is used only on the direct path.
			if (Thread.currentThread().getName().equals("main")) { //$NON-NLS-1$
				IProgressService service = PlatformUI.getWorkbench().getProgressService();
				service.busyCursorWhile(this);
			} else {
				run(mon);
			}
		} catch (InvocationTargetException ie) {
			addExceptionAndLog(ie);
		} catch (InterruptedException ie) {
			addExceptionAndLog(ie);
		}
	}

	/**
	 * Runs this operation with a no (null) progress monitor.
	 * 
	 * @see IGetOperation#runOperation()
	 */
	@Override
	public void runOperation() {
		IProgressMonitor monitor = new NullProgressMonitor();
		runOperation(monitor);
	}

	/**
	 * Sets the result of the operation to failed and adds the exception to a list of exceptions. The exception is also
	 * logged.
	 * 
	 * @param e
	 *            the exception that is caught during the running of this operation
	 */
	void setFailResultAndLogOnException(Exception e) {
		addExceptionAndLog(e);
		setRunResult(false);
	}

	/**
	 * Adds the exception to a list of exceptions. The exception is also logged.
	 * 
	 * @param e
	 *            the exception to log
	 */
	void addExceptionAndLog(Exception e) {
		addException(e);
		TeamzCorePlugin.log(e);
	}

	/**
	 * Adds the exception to a list of exceptions.
	 * 
	 * @param e
	 *            the exception to add to the list
	 */
	void addException(Exception e) {
		exceptions.add(e);
	}

	/**
	 * Gets the list of exceptions from this operation.
	 * 
	 * @see IGetOperation#getExceptions()
	 */
	@Override
	public List<Exception> getExceptions() {
		// Read-only view of the live list, so later additions show through it.
		return Collections.unmodifiableList(exceptions);
	}

	/**
	 * Sets the result of whether the operation succeeded or failed.
	 * 
	 * @param runRes
	 *            the return result of true if the operation succeeded and false if it failed
	 */
	void setRunResult(boolean runRes) {
		this.runResult = runRes;
	}

	/**
	 * Returns true if the operation succeeded, false if the operation failed.
	 * 
	 * @see IGetOperation#getRunResult()
	 */
	@Override
	public boolean getRunResult() {
		return runResult;
	}

}
