/*
 * Base job for work started from a search admin item editor. runProtected can mark the editor busy
 * on the UI thread before it runs the subclass work. jobFinished queues UI work that shows the
 * error or warning results of user-initiated jobs in the editor header, then calls
 * internalJobFinished. It releases the busy state only if this job set it. All of this UI work is
 * skipped once the editor is disposed.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors;

import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.teamz.supa.admin.internal.ui.job.SearchAdminJob;
import com.ibm.teamz.supa.admin.internal.ui.job.SearchAdminJobContext;
import com.ibm.teamz.supa.admin.internal.ui.job.SearchAdminJobHelper;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

/**
 * A search admin item editor job.
 */
public abstract class SearchAdminItemEditorJob extends SearchAdminJob
{
    private final SearchAdminItemEditor fEditor;
	/**
	 * When false, runProtected leaves the editor's busy count untouched.
	 */
	private boolean fShouldMakeEditorBusy = true;

    /**
     * Records whether this job actually raised the editor's busy count, so jobFinished lowers it
     * only in that case; it stays false when the editor was disposed or busy marking was turned
     * off.
     */
    private boolean fEditorSetBusyTrueWasCalled = false;

	/**
	 * Construct a new search admin item job.
	 * 
	 * @param name
	 *            The job name
	 * @param isUserInitiated
	 *            User initiated status
	 * @param editor
	 *            The editor associated with this job
	 */
	public SearchAdminItemEditorJob(String name, boolean isUserInitiated, SearchAdminItemEditor editor)
	{
		super(name, isUserInitiated, editor.getTeamRepository());
		
		fEditor = editor;
	}
	
	/**
	 * Construct a new search admin item job.
	 * 
	 * @param name
	 *            The job name
	 * @param isUserInitiated
	 *            User initiated status
	 * @param editor
	 *            The editor associated with this job
	 * @param context
	 *            The job context
	 */
	public SearchAdminItemEditorJob(String name, boolean isUserInitiated, SearchAdminItemEditor editor, SearchAdminJobContext context)
	{
		super(name, isUserInitiated, editor.getTeamRepository(), context);
		
		fEditor = editor;
	}
	
	/**
	 * Only takes effect if called before the job runs, because runProtected reads the flag at its
	 * start.
	 */
	public void shouldMakeEditorBusy(boolean shouldMakeBusy)
	{
		fShouldMakeEditorBusy = shouldMakeBusy;
	}
	
	protected void setEditorBusy(boolean isBusy)
	{
		getEditor().setBusy(isBusy);
	}
	

	/**
	 * Busy marking is done synchronously, so the editor is busy before the work starts; exceptions
	 * from internalRunProtected propagate, and OK is returned only when it completes normally.
	 */
	final protected IStatus runProtected(final IProgressMonitor monitor) throws Exception 
	{
		if(fShouldMakeEditorBusy)
		{	
			Display display = Display.getDefault();
			display.syncExec(new Runnable()
			{
				public void run() 
				{
					if(!getEditor().isDisposed())
					{
						setEditorBusy(true);
						fEditorSetBusyTrueWasCalled = true;
					}
				}
			});
		}
	
		internalRunProtected(monitor);
	
		return Status.OK_STATUS;
	}

	protected abstract void internalRunProtected(IProgressMonitor monitor) throws Exception;
	
	public SearchAdminItemEditor getEditor()
	{
		return fEditor;
	}

	protected void internalJobFinished(IStatus status)
	{
		
	}
	
	/**
	 * The default title names the job by its short name; subclasses override it for specific
	 * failures.
	 */
	protected String getHeaderMessageTitle(IStatus status)
	{
		return NLS.bind(Messages.SearchAdminItemEditorJob_JOB_FAILED, getShortName());
	}
	
	/**
	 * The title is used as both key and text, so a later failure with the same title replaces the
	 * earlier message.
	 */
	protected void setHeaderMessage(IStatus status)
	{
		String title = getHeaderMessageTitle(status);
		getEditor().addLifecycleErrorMessage(title, title, status);
	}
	
    protected void asyncExec(Runnable runnable)
    {
        Display.getDefault().asyncExec(runnable);
    }
    
	final protected void jobFinished(final IStatus status) 
	{	
		asyncExec(new Runnable()
		{
			public void run() 
			{
				if(!getEditor().isDisposed())
				{
					try
					{
						// Only user-initiated jobs with ERROR or WARNING severity write to the
						// header; internalJobFinished still runs for every result.
						if (isUserInitiated() && (status.getSeverity() == IStatus.ERROR || status.getSeverity() == IStatus.WARNING)) 
						{
						    IStatus displayableStatus = status;
						    boolean isExpected = isExpectedStatus(status);
		                    if (isExpected && (!(status.getException() instanceof ItemNotFoundException)))
		                    {
		                        // Expected failures, other than a missing item, are shown as warnings
		                        displayableStatus = SearchAdminJobHelper.convertToWarningStatus(status);
		                    }
		                    displayableStatus = SearchAdminJobHelper.createDisplayableStatus(displayableStatus);
		                    setHeaderMessage(displayableStatus);
						}
						internalJobFinished(status);
					}
					finally
					{
	                    // Placed in finally so the busy count is released even if header reporting
	                    // or subclass handling throws.
	                    if(fEditorSetBusyTrueWasCalled)
	                    {
	                        setEditorBusy(false);
	                    }
					}
				}
			}
		});
	}
}
