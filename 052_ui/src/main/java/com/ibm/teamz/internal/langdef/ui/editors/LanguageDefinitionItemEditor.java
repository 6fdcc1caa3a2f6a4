package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.StaleDataException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.ui.editor.TeamFormEditor;
import com.ibm.teamz.internal.langdef.ui.jobs.LangDefJobContext;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.IMessageManager;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.Form;

/**
 * Base of the language definition and translator editors, for common functionality:
 * <li>create extra toolbar items,
 * <li>message manager,
 * <li>refresh,
 * <li>property listener,
 * <li>content invariant busy controls.
 */
public abstract class LanguageDefinitionItemEditor extends TeamFormEditor {

    private SaveEditorAction fSaveAction;
    protected RefreshEditorAction fRefreshAction;

    private RefreshLanguageDefinitionJob fRefreshLanguageDefinitionJob;
    protected int fBusyCount;
    private boolean fIsDisposed = false;

    protected IMessageManager fMessageManager;
    /**
     * Ids are recorded in insertion order and may repeat; removeLifecycleErrorMessages removes
     * each one and then empties the list.
     */
    protected List<Object> fLifecycleErrorMessages = new LinkedList<Object>(); // keys of the lifecycle messages

    /**
     * Set by the first save attempt; from then on the pages show errors of required fields.
     */
    protected boolean fSaveAttempted;

    public abstract IItem getLanguageDefinitionItem();

    protected abstract boolean isNewItem();

    public abstract ITeamRepository getTeamRepository();

    /**
     * @return the type name used in the save job's name and messages.
     */
    protected String getLanguageDefinitionItemTypeName() {
        return Messages.LanguageDefinitionItemEditor_ITEM_NAME;
    }

    boolean isSaveAttempted() {
        return fSaveAttempted;
    }

    /**
     * Sets the dirty state and tells the workbench.
     */
    abstract void setDirty(boolean isDirty);

    protected void fireDirtyPropertyChangeEvent() {
        firePropertyChange(IEditorPart.PROP_DIRTY);
    }

    /**
     * Gives the focus to the header's name field.
     */
    public abstract void setFocusInHeader();

    /**
     * @param headerForm -
     *            the header form
     */
    protected void createHeaderContents(IManagedForm headerForm) {
        Form form = headerForm.getForm().getForm();

        form.setText(getHeaderTitleText());
        form.setImage(getHeaderTitleImage());

        IToolBarManager toolBarManager = form.getToolBarManager();
        fRefreshAction = new RefreshEditorAction(this, form.getShell());
        // Refresh starts disabled for a new item. The save action's enabled state is then kept up
        // to date by the dirty listener and by setBusy.
        if (isNewItem()) {
            fRefreshAction.setEnabled(false);
        }
        toolBarManager.add(fRefreshAction);
        fSaveAction = new SaveEditorAction(this);
        toolBarManager.add(fSaveAction);

        updateToolBar(form);

        // Without this listener the save action would not follow the editor's dirty state.
        addPropertyListener(new DirtyPropertyListener());

        fMessageManager = headerForm.getMessageManager();
        fMessageManager.setDecorationPosition(SWT.TOP | SWT.LEFT);

        form.addMessageHyperlinkListener(new ErrorMessageHyperlinkListener(this));
    }

    protected RefreshEditorAction getRefreshEditorAction() {
        return fRefreshAction;
    }

    protected SaveEditorAction getSaveEditorAction() {
        return fSaveAction;
    }

    protected void updateToolBar(Form form) {
        form.updateToolBar();
    }

    /**
     * Property listener.
     */
    protected class DirtyPropertyListener implements IPropertyListener {
        public void propertyChanged(Object source, int propertyId) {
            // Only PROP_DIRTY events from editor parts matter; all other property changes are
            // ignored.
            if (source instanceof IEditorPart) {
                if (propertyId == IEditorPart.PROP_DIRTY) {
                    getSaveEditorAction().updateEnabledState();
                }
            }
        }
    }

    /**
     * Adds a message to be displayed on the Done/Cancel bar
     * 
     * @param id -
     *            the identifier of the error message.
     * @param message -
     *            the error message.
     * @param control -
     *            the control the error message is to be associated with.
     * @param pageIndex -
     *            the index of a page that this error message corresponds to.
     */
    public void addErrorMessage(Object id, String message, Control control, int pageIndex) {
        // The page index is stored as the message data, so the message can be traced back to its
        // page.
        fMessageManager.addMessage(id, message, Integer.valueOf(pageIndex), IMessageProvider.ERROR, control);
    }

    /**
     * Adds a message to be displayed on the Done/Cancel bar
     * 
     * @param id -
     *            the identifier of the error message.
     * @param message -
     *            the error message.
     * @param control -
     *            the control the error message is to be associated with.
     */
    public void addErrorMessage(Object id, String message, Control control) {
        fMessageManager.addMessage(id, message, null, IMessageProvider.ERROR, control);
    }

    /**
     * This should be used for any error page message that is higher priority
     * than the Done/Cancel bar.
     * 
     * @param id -
     *            the id of the error message
     * @param message -
     *            the error message
     * @param status the status providing details about the error
     */
    public void addErrorMessage(Object id, String message, IStatus status) {
        // Only WARNING maps to a warning; every other severity, including INFO and OK, is shown as
        // an error.
        int messageType = status.getSeverity() == IStatus.WARNING ? IMessageProvider.WARNING
                : IMessageProvider.ERROR;
        fMessageManager.addMessage(id, message, status, messageType);
    }

    /**
     * This should be for error messages that are due to the life cycle of the
     * editor such as initially refreshing. In particular these messages do not
     * have any relationship to a page or section or control.
     * 
     * @param id -
     *            the id of the error message
     * @param message -
     *            the error message
     * @param status the status providing details about the error
     */
    protected void addLifecycleErrorMessage(Object id, String message, IStatus status) {
        int messageType = status.getSeverity() == IStatus.WARNING ? IMessageProvider.WARNING
                : IMessageProvider.ERROR;
        fMessageManager.addMessage(id, message, status, messageType);
        // Recording the id lets the next refresh or save remove this message along with the other
        // lifecycle messages.
        fLifecycleErrorMessages.add(id);
    }

    /**
     * This should be for error messages that are due to the life cycle of the
     * editor such as initially refreshing. In particular these messages do not
     * have any relationship to a page or section or control.
     * 
     * @param id -
     *            the id of the error message
     * @param message -
     *            the error message
     * @param messageType -
     *            valid values are IMessageProvider.ERROR,
     *            IMessageProvider.WARNING
     */
    protected void addLifecycleErrorMessage(Object id, String message, int messageType) {
        fMessageManager.addMessage(id, message, null, messageType);
        fLifecycleErrorMessages.add(id);
    }

    /**
     * This removes an error message.
     * 
     * @param id -
     *            the id of the message to remove
     */
    public void removeErrorMessage(Object id) {
        fMessageManager.removeMessage(id);
    }

    /**
     * This removes an error message that was added for a particular control
     * 
     * @param id -
     *            the id of the message to remove
     * @param control -
     *            the control the error message is associated with
     */
    public void removeErrorMessage(Object id, Control control) {
        fMessageManager.removeMessage(id, control);
    }

    /**
     * @return the title of the UI form.
     */
    protected abstract String getHeaderTitleText();

    /**
     * @return the image of the UI form.
     */
    protected abstract Image getHeaderTitleImage();

    /**
     * Refreshes the language definition item from the repository in a job.
     */
    protected void refreshLanguageDefinitionItem() {
        // Lifecycle messages are removed before the job is scheduled, so messages from an earlier
        // attempt do not stay next to the new result.
        removeLifecycleErrorMessages();
        fRefreshLanguageDefinitionJob = new RefreshLanguageDefinitionJob(this);
        fRefreshLanguageDefinitionJob.schedule();
    }

    /**
     * Removes all the life cycle error messages. This is useful such as when
     * you refresh and you want to remove all messages that would be stale.
     */
    private void removeLifecycleErrorMessages() {
        Iterator<Object> it = fLifecycleErrorMessages.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            fMessageManager.removeMessage(element);
        }
        fLifecycleErrorMessages.clear();
    }

    /**
     * Asks the sub-class to dispose its UI elements.
     */
    protected abstract void disposeEditorSections();

    /**
     * Refreshes the language definition item from the repository.
     * 
     * @param monitor the progress monitor
     * @throws TeamRepositoryException
     */
    protected abstract void refreshLanguageDefinitionItem(IProgressMonitor monitor) throws TeamRepositoryException;

    /**
     * This method is invoked when the RefreshLanguageDefinitionJob has finished.
     * If the refresh was successful, the editor sections are disposed and
     * handleRefreshComplete is called.
     * 
     * @param refreshStatus the status of the refresh operation
     */
    protected void internalHandleRefreshComplete(IStatus refreshStatus) {
        // On a failed refresh the current sections are kept; the failure is reported through the
        // job's header message.
        if (refreshStatus.isOK()) {
            disposeEditorSections();
            handleRefreshComplete();
        }
    }

    /**
     * Attribute views may need to reload after a refresh. This is the
     * opportunity to do that. Forms pages can also clear out any attribute
     * views and update tables.
     */
    protected abstract void handleRefreshComplete();

    /**
     * Sets the editor's busy state. Busy calls are counted, so the editor
     * stays busy until each busy call has been matched by a non-busy call.
     * 
     * @param isBusy
     */
    protected void setBusy(boolean isBusy) {
        // Busy calls are counted. For example, two jobs each call setBusy(true), making the count
        // 2; the first setBusy(false) brings it to 1 and the form stays busy; only the second one,
        // at 1, clears the form's busy state.
        if (!isDisposed()) {
            if (fBusyCount == 0 && isBusy) {
                getHeaderForm().getForm().setBusy(true);
            } else if (fBusyCount == 1 && !isBusy) {
                getHeaderForm().getForm().setBusy(false);
            }
            if (isBusy) {
                ++fBusyCount;
            } else if (fBusyCount > 0) {
                --fBusyCount;
            }
        }
        // Runs even after dispose, so both actions must still exist at that point.
        getSaveEditorAction().updateEnabledState();
        getRefreshEditorAction().updateEnabledState();
    }

    protected boolean isBusy() {
        if (fBusyCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Save the language definition item working copy
     * 
     * @param monitor -
     *            a progress monitor
     * @throws TeamRepositoryException
     * @throws OperationCanceledException
     */
    protected abstract void performSave(IProgressMonitor monitor) throws TeamRepositoryException,
            OperationCanceledException;

    /**
     * Saves the language definition item working copy
     */
    public void doSave(IProgressMonitor monitor) {

        // A StaleDataException gets a save conflict message naming the item type; every other
        // error keeps the default message.
        LangDefJobContext saveContext = new LangDefJobContext() {
            @Override
            protected String getStatusMessage(Throwable throwable) {
                if (throwable instanceof StaleDataException) {
                    return NLS.bind(Messages.LanguageDefinitionItemEditor_ERROR_MESSAGE_SAVE_CONFLICT,
                            getLanguageDefinitionItemTypeName());
                } else {
                    return super.getStatusMessage(throwable);
                }
            }
        };

        String jobName = NLS.bind(Messages.LanguageDefinitionItemEditor_SAVE_JOB_NAME, getLanguageDefinitionItemTypeName());
        BaseEditorJob job = new BaseEditorJob(jobName, true, this, saveContext) {

            @Override
            protected String getShortName() {
                return Messages.LanguageDefinitionItemEditor_SAVE_JOB_SHORT_NAME;
            }

            protected String getHeaderMessageTitle(IStatus status) {
                if (status.getException() instanceof StaleDataException) {
                    return Messages.LanguageDefinitionItemEditor_ERROR_TITLE_SAVE_CONFLICT;
                } else {
                    return super.getHeaderMessageTitle(status);
                }
            }

            protected void internalRunProtected(IProgressMonitor internalMonitor) throws Exception {
                // The save reads the controls, so it has to run on the UI thread.
                final Exception[] saveException = new Exception[1];
                // syncExec blocks the job thread until the save runs on the UI thread. The
                // runnable cannot throw checked exceptions, so any failure is stored in the array
                // and rethrown on the job thread afterwards.
                Display.getDefault().syncExec(new Runnable() {
                    public void run() {
                        // Lifecycle messages from an earlier save or refresh are cleared before
                        // this attempt.
                        removeLifecycleErrorMessages();
                        IRunnableWithProgress runnable = createSaveItemRunnable();
                        try {
                            boolean presaveSucceeded = preSave();
                            if (presaveSucceeded) {
                                invokeSaveRunnable(runnable);
                                postSave(true);
                            } else {
                                // A false preSave cancels the save without calling postSave.
                                saveException[0] = new OperationCanceledException();
                            }
                        } catch (InvocationTargetException exception) {
                            // postSave(false) runs only when the save runnable fails. An interrupt
                            // cancels the save without calling postSave.
                            postSave(false);
                            // The wrapped TeamRepositoryException from createSaveItemRunnable is
                            // unwrapped here, so the job status and the stale data checks above
                            // see the original exception.
                            saveException[0] = (Exception) exception.getCause();
                        } catch (InterruptedException e) {
                            saveException[0] = new OperationCanceledException();
                        }
                    }
                });
                if (saveException[0] != null) {
                    throw saveException[0];
                }
            }

            protected void internalJobFinished(IStatus status) {
                super.internalJobFinished(status);
                handleSaveJobFinished(status);
            }
        };
        job.schedule();
        try {
            // doSave waits for the save job to finish, so it only returns once the job has ended
            // or the wait is interrupted.
            job.join();
        } catch (InterruptedException e) {
            // Do nothing
        }
        // setCanceled on the caller's monitor is the only way doSave reports a failed or cancelled
        // save back to the workbench.
        if (!job.getStatus().isOK()) {
            // Tell the caller that the save did not complete.
            monitor.setCanceled(true);
        }
    }

    /**
     * Invokes the runnable that saves the work copy.
     * 
     * @param runnable the UI save runnable
     * @throws InvocationTargetException
     * @throws InterruptedException
     */
    protected void invokeSaveRunnable(IRunnableWithProgress runnable) throws InvocationTargetException,
            InterruptedException {
        // fork=true runs the save off the UI thread, and cancelable=true lets the user cancel it
        // from the window's progress area.
        getSite().getWorkbenchWindow().run(true, true, runnable);
    }

    /**
     * Performs an operation before saving such as persisting the UI values to
     * the work copy.
     * 
     * @return <code>true</code> to go on with the save, <code>false</code> to cancel it
     */
    protected boolean preSave() {
        return true;
    }

    /**
     * Performs any post operation work for the save such as updating status
     * images. This method is run after the save runnable completed or failed.
     * 
     * @param saveSuccessful <code>true</code> if the save operation was successful, <code>false</code> otherwise
     */
    protected void postSave(boolean saveSuccessful) {
    }

    /**
     * Creates the runnable for saving.
     */
    protected IRunnableWithProgress createSaveItemRunnable() {
        return new IRunnableWithProgress() {
            public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                try {
                    performSave(monitor);
                } catch (TeamRepositoryException exception) {
                    // IRunnableWithProgress only allows InvocationTargetException and
                    // InterruptedException, so repository errors are wrapped here.
                    throw new InvocationTargetException(exception);
                }
            }
        };
    }

    /**
     * Performs any further, asynchronous, work for the save operation.
     * 
     * @param status the status of the save operation
     */
    protected void handleSaveJobFinished(IStatus status) {
    }

    public boolean isSaveAsAllowed() {
        return false;
    }

    public void doSaveAs() {
    }

    /**
     * Called by Forms.
     */
    @Override
    protected void addPages() {
        // If not overridden pages do not exist.
    }

    /**
     * Returns the dispose state of the editor.
     * 
     * @return <code>true</code> if the this has been disposed, <code>false</code> otherwise
     */
    protected boolean isDisposed() {
        return fIsDisposed;
    }

    @Override
    public void dispose() {
        // The flag is set first so that jobs which finish later see a disposed editor and skip all
        // UI work.
        fIsDisposed = true;
        if (fRefreshLanguageDefinitionJob != null) {
            // Only the most recent refresh job is cancelled; earlier ones are no longer
            // referenced.
            fRefreshLanguageDefinitionJob.cancel();
        }
        super.dispose();
    }

    /*
     * Other helper methods
     */

    /**
     * A build property is named with letters, digits, '.', '_' and '-', written plainly or as
     * ${name}; the build substitutes its value.
     */
    public static boolean isValidBuildProperty(String name) {
        String property = name;
        if (property.startsWith("${") && property.endsWith("}")) { //$NON-NLS-1$ //$NON-NLS-2$
            property = property.substring(2, property.length() - 1);
        }
        return property.matches("[A-Za-z0-9._\\-]+"); //$NON-NLS-1$
    }

    /**
     * Doubles each ampersand, so a label or message shows it instead of taking it as a mnemonic.
     */
    public static String escapeAmpersands(String text) {
        return text.replace("&", "&&"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public void setPageImage(int pageIndex, Image image) {
        super.setPageImage(pageIndex, image);
    }

    protected IFormPage[] getPages() {
        // Returns a copy of the pages list as an array.
        return pages.toArray(new IFormPage[pages.size()]);
    }

    protected void setActivePage(int pageIndex) {
        super.setActivePage(pageIndex);
    }

    /*
     * Overrides from Abstract Form Editor
     */

    protected Composite createPageContainer(Composite parent) {
        // The editor-wide help id is attached to the page container's parent before the container
        // is created.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, getHelpId());
        return super.createPageContainer(parent);
    }

    // Help
    protected abstract String getHelpId();

}
