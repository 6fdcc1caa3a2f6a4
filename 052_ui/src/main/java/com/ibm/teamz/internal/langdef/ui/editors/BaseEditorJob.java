/*
 * Base class for background jobs that belong to a language definition editor. Before the subclass
 * work starts, it marks the editor busy on the UI thread and waits for that to finish. When the
 * job finishes it goes back to the UI thread, shows an error or warning in the editor header for
 * user-initiated jobs, and then clears the busy state. The editor is read from the constructor
 * argument, so it must not be null.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.teamz.internal.langdef.ui.jobs.LangDefJob;
import com.ibm.teamz.internal.langdef.ui.jobs.LangDefJobContext;
import com.ibm.teamz.internal.langdef.ui.jobs.LangDefJobHelper;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

public abstract class BaseEditorJob extends LangDefJob {

    private final LanguageDefinitionItemEditor fEditor;

    private boolean fShouldMakeEditorBusy;

    /**
     * Records whether this job really set the editor busy, so jobFinished clears only a busy state
     * that it set itself.
     */
    private boolean fEditorSetBusyTrueWasCalled;

    public BaseEditorJob(String jobName, boolean isUserInitiated, LanguageDefinitionItemEditor editor) {
        super(jobName, isUserInitiated, editor.getTeamRepository());
        fShouldMakeEditorBusy = true;
        fEditorSetBusyTrueWasCalled = false;
        fEditor = editor;
    }

    public BaseEditorJob(String jobName, boolean isUserInitiated, LanguageDefinitionItemEditor editor,
            LangDefJobContext context) {
        super(jobName, isUserInitiated, editor.getTeamRepository(), context);
        fShouldMakeEditorBusy = true;
        fEditorSetBusyTrueWasCalled = false;
        fEditor = editor;
    }

    /**
     * Takes effect only if it is called before the job runs, because runProtected reads the flag
     * once at the start.
     */
    public void shouldMakeEditorBusy(boolean flag) {
        fShouldMakeEditorBusy = flag;
    }

    protected void setEditorBusy(boolean busy) {
        getEditor().setBusy(busy);
    }

    /**
     * syncExec blocks the job thread until the UI thread has marked the editor busy, so the work
     * starts only after the busy state shows; an editor that is already disposed is skipped.
     */
    protected final IStatus runProtected(IProgressMonitor monitor) throws Exception {
        if (fShouldMakeEditorBusy) {
            Display.getDefault().syncExec(new Runnable() {
                public void run() {
                    if (!getEditor().isDisposed()) {
                        setEditorBusy(true);
                        fEditorSetBusyTrueWasCalled = true;
                    }
                }
            });
        }
        internalRunProtected(monitor);
        // If internalRunProtected throws, the exception propagates out of this method instead of
        // returning OK.
        return Status.OK_STATUS;
    }

    protected abstract void internalRunProtected(IProgressMonitor progressmonitor) throws Exception;

    public LanguageDefinitionItemEditor getEditor() {
        return fEditor;
    }

    protected void internalJobFinished(IStatus status) {
    }

    protected String getHeaderMessageTitle(IStatus status) {
        return NLS.bind(Messages.BaseEditorJob_JOB_FAILED, getShortName());
    }

    protected void setHeaderMessage(IStatus status) {
        String title = getHeaderMessageTitle(status);
        getEditor().addLifecycleErrorMessage(title, title, status);
    }

    protected void asyncExec(Runnable runnable) {
        Display.getDefault().asyncExec(runnable);
    }

    /**
     * Runs later on the UI thread and does nothing if the editor is disposed by then. Only
     * user-initiated jobs with ERROR or WARNING severity set a header message. Expected statuses
     * are turned into warnings unless they carry an ItemNotFoundException, which keeps its
     * severity. The finally block clears the busy state even if internalJobFinished throws.
     */
    protected final void jobFinished(final IStatus status) {
        asyncExec(new Runnable() {
            public void run() {
                if (!getEditor().isDisposed()) {
                    try {
                        if (isUserInitiated()
                                && (status.getSeverity() == IStatus.ERROR || status.getSeverity() == IStatus.WARNING)) {
                            IStatus headerStatus = status;
                            if (isExpectedStatus(status) && !(status.getException() instanceof ItemNotFoundException))
                            {
                                headerStatus = LangDefJobHelper.convertToWarningStatus(status);
                            }
                            headerStatus = LangDefJobHelper.createDisplayableStatus(headerStatus);
                            setHeaderMessage(headerStatus);
                        }
                        internalJobFinished(status);
                    } finally {
                        if (fEditorSetBusyTrueWasCalled) {
                            setEditorBusy(false);
                        }
                    }
                }
            }
        });
    }

}
