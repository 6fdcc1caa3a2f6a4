package com.ibm.teamz.internal.dsdef.ui.editors;

import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.teamz.internal.dsdef.ui.jobs.DsDefJob;
import com.ibm.teamz.internal.dsdef.ui.jobs.DsDefJobContext;
import com.ibm.teamz.internal.dsdef.ui.jobs.DsDefJobHelper;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

/**
 * Base class for all jobs that affect the editor. This class has built in
 * ability to set the editor busy state at the appropriate time and it also
 * makes error messages higher level for job errors instead of lower level
 * errors.
 */
public abstract class BaseEditorJob extends DsDefJob {

    /**
     * The editor that uses the job. All editors will extend BaseEditor to
     * provide common functionality to this class.
     */
    private final BaseEditor fEditor;
    /**
     * Read when the job starts running, so it must be set before schedule() to take effect.
     */
    private boolean fShouldMakeEditorBusy = true;
    /**
     * True only if this job itself made the editor busy, so jobFinished never undoes a busy call
     * it did not make.
     */
    private boolean fEditorSetBusyTrueWasCalled = false;

    /**
     * @param jobName
     *            pass from BaseEditor.
     * @param isUserInitiated
     *            pass from BaseEditor.
     * @param editor
     *            the calling editor.
     */
    public BaseEditorJob(String jobName, boolean isUserInitiated, final BaseEditor editor) {
        super(jobName, isUserInitiated, editor.getTeamRepository());
        this.fEditor = editor;
    }

    /**
     * @param jobName
     *            pass from BaseEditor.
     * @param isUserInitiated
     *            pass from BaseEditor.
     * @param editor
     *            the calling editor.
     * @param context
     *            convert exceptions to more human readable - user-facing
     */
    public BaseEditorJob(String jobName, boolean isUserInitiated, final BaseEditor editor,
            DsDefJobContext context) {
        super(jobName, isUserInitiated, editor.getTeamRepository(), context);
        this.fEditor = editor;
    }

    /**
     * Sets whether or not the editor should be set busy. By default, the editor
     * is set busy.
     * 
     * @param shouldBusy <code>true</code> if editor should be set busy,
     * <code>false</code> otherwise
     */
    public void shouldMakeEditorBusy(boolean shouldBusy) {
        fShouldMakeEditorBusy = shouldBusy;
    }

    /**
     * Wrapper for the setBusy() call to allow subclasses to change the busy
     * state of the editor.
     * 
     * @param busy <code>true</code> if editor should be busy, <code>false</code> otherwise
     */
    protected void setEditorBusy(boolean busy) {
        getEditor().setBusy(busy);
    }

    /* (non-Javadoc)
     * @see com.ibm.teamz.internal.dsdef.ui.jobs.DsDefJob#runProtected(org.eclipse.core.runtime.IProgressMonitor)
     */
    protected final IStatus runProtected(IProgressMonitor monitor) throws Exception {
        if (fShouldMakeEditorBusy) {
            // Runs synchronously so the editor is busy before internalRunProtected starts. A
            // disposed editor is not touched and the flag stays false.
            Display.getDefault().syncExec(new Runnable() {
                public void run() {
                    if (!getEditor().isDisposed()) {
                        // Set the editor busy and record it in one step, so the
                        // busy state is reset when the job finishes.
                        setEditorBusy(true);
                        fEditorSetBusyTrueWasCalled = true;
                    }
                }
            });
        }

        internalRunProtected(monitor);
        return Status.OK_STATUS;
    }

    /**
     * Use this instead of runProtected as this class guarantees keeping the
     * editor busy state consistent.
     * 
     * @param useMonitor
     *            used to check and report progess
     * @throws Exception
     */
    protected abstract void internalRunProtected(IProgressMonitor useMonitor) throws Exception;

    /**
     * @return the editor that invoked this job.
     */
    public BaseEditor getEditor() {
        return fEditor;
    }

    /**
     * In this BaseEditorJob, internalJobFinished(IStatus) is called after the
     * header message for a failed user initiated job has been set and before
     * the editor is made no longer busy. Subclasses should override this
     * method if they wish any work to be performed after the job is finished.
     * 
     * @param status the status of the job
     */
    protected void internalJobFinished(IStatus status) {
    }

    /**
     * Subclasses can override this method to alter the header message title.
     * Default: jobFailed(shortName).
     * 
     * @param status
     */
    protected String getHeaderMessageTitle(IStatus status) {
        return NLS.bind(Messages.BaseEditorJob_JOB_FAILED, getShortName());
    }

    /**
     * Called when the job did not complete successfully. Adds the given
     * status to the editor header as a life cycle message.
     * 
     * @param status
     */
    protected void setHeaderMessage(IStatus status) {
        String title = getHeaderMessageTitle(status);
        // The title is used as both the key and the text, so a repeated failure with the same
        // title uses the same message key.
        getEditor().addLifecycleErrorMessage(title, // Message key
                title, // Message title
                status);
    }

    /**
     * Runs on the Asynchronous UI Thread
     * 
     * @param runnable the runnable to run on the async UI thread
     */
    protected void asyncExec(final Runnable runnable) {
        Display.getDefault().asyncExec(runnable);
    }

    protected final void jobFinished(final IStatus status) {
        // Runs later on the UI thread. If the editor is disposed by then, nothing runs, including
        // the busy reset.
        asyncExec(new Runnable() {
            public void run() {
                if (!getEditor().isDisposed()) {
                    try {
                        // Only user-initiated jobs that end in ERROR or WARNING get a header
                        // message; other results, such as OK or a cancellation, show nothing.
                        if (isUserInitiated()
                                && (status.getSeverity() == IStatus.ERROR || status.getSeverity() == IStatus.WARNING)) {
                            // Expected failures, other than a missing item, are shown as warnings
                            IStatus displayStatus = status;
                            if (isExpectedStatus(status) && !(status.getException() instanceof ItemNotFoundException)) {
                                displayStatus = DsDefJobHelper.convertToWarningStatus(status);
                            }
                            displayStatus = DsDefJobHelper.createDisplayableStatus(displayStatus);
                            setHeaderMessage(displayStatus);
                        }

                        internalJobFinished(status);
                    } finally {
                        // Inside finally, so the busy count is decremented even if the header
                        // message or internalJobFinished throws.
                        if (fEditorSetBusyTrueWasCalled) {
                            setEditorBusy(false);
                        }

                    }
                }
            }
        });
    }
}
