/*
 * Base form editor for a single search admin item. It builds the header with refresh and save
 * actions and title drag support, and it sends error, warning and info messages to the form's
 * message manager. It also keeps a busy count that sets the header form busy while jobs run.
 * Refresh clears all messages and schedules a refresh job. doSave schedules a save job and blocks
 * until it finishes; inside that job the UI thread drops earlier lifecycle messages, asks preSave,
 * runs performSave in the workbench window with progress, then calls postSave.
 * createHeaderContents must run before any message method, because it is the only place that
 * assigns fMessageManager.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.StaleDataException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.ui.editor.TeamFormEditor;
import com.ibm.teamz.supa.admin.internal.ui.job.SearchAdminJobContext;

import java.lang.reflect.InvocationTargetException;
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
import org.eclipse.swt.dnd.DND;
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
 * A search admin item editor. This is the base class for editors of a single search admin item.
 */
public abstract class SearchAdminItemEditor extends TeamFormEditor 
{
	private SaveEditorAction fSaveAction;
	protected RefreshEditorAction fRefreshAction;
	/**
	 * Most recent refresh job, kept so that dispose can cancel it.
	 */
	private RefreshSearchAdminItemJob fRefreshSearchAdminItemJob;
	/**
	 * Number of outstanding busy requests; the header form stays busy while this is above zero.
	 */
	protected int fBusyCount;
	private boolean fIsDisposed = false;
	protected IMessageManager fMessageManager;
	/**
	 * Keys of messages added through addLifecycleErrorMessage, kept so they can be removed as a
	 * group before a save without touching other messages.
	 */
	protected List<Object> fLifecycleErrorMessages = new LinkedList<Object>();
	
	
	public abstract IItem getSearchAdminItem();
	protected abstract boolean isNewItem();
	protected abstract boolean needsRefrshOnNewItem();
	public abstract ITeamRepository getTeamRepository();
	
	/**
	 * Construct a new search admin item editor
	 */
	public SearchAdminItemEditor() {
    }
	    
	/**
	 * Used in the save job name; subclasses can override it to name the concrete item type.
	 */
	protected String getSearchAdminItemTypeName()
	{
		return Messages.SearchAdminItemEditor_ITEM_NAME;
	}

	/**
	 * Adds refresh and then save to the header toolbar, refreshes the toolbar, and then wires
	 * title dragging, the dirty listener and message hyperlinks.
	 */
	protected void createHeaderContents(IManagedForm headerForm)
	{
		Form form = headerForm.getForm().getForm();
        form.setText(getHeaderTitleText());
                
        Image headerImage = getHeaderTitleImage();
		form.setImage(headerImage);

		IToolBarManager toolBarManager = form.getToolBarManager();
        fRefreshAction = new RefreshEditorAction(this, form.getShell());
        if (isNewItem()) {
            fRefreshAction.setEnabled(false);
        }
        toolBarManager.add(fRefreshAction);
        fSaveAction = new SaveEditorAction(this);
        toolBarManager.add(fSaveAction);
        updateToolBar(form);

        SearchAdminItemEditorTitleDragSupport titleDragSupport = new SearchAdminItemEditorTitleDragSupport(this);
        // Dragging the form title offers the item as a link, using the transfer types supplied by
        // the drag support.
        form.addTitleDragSupport(DND.DROP_LINK, titleDragSupport.getTransferTypes(), titleDragSupport);
        addPropertyListener(new DirtyPropertyListener());
        // Every add and remove message method below relies on this assignment, so none may be
        // called before the header is created.
        fMessageManager = headerForm.getMessageManager();
        fMessageManager.setDecorationPosition(SWT.TOP | SWT.LEFT);
        form.addMessageHyperlinkListener(new ErrorMessageHyperlinkListener(this));
	}

	/**
	 * Keeps the save action's enabled state in step with the editor's dirty flag; all other
	 * property changes are ignored.
	 */
	protected class DirtyPropertyListener implements IPropertyListener {

		public void propertyChanged(Object source, int propId) {
			if (source instanceof IEditorPart && propId == IEditorPart.PROP_DIRTY) {
				getSaveEditorAction().updateEnabledState();
			}
		}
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
	 * The page index is boxed as an Integer and stored as the message's data.
	 */
	public void addErrorMessage(Object messageKey, String message, Control messageControl, int formPageIndex) {
		fMessageManager.addMessage(messageKey, message, Integer.valueOf(formPageIndex), IMessageProvider.ERROR, messageControl);
	}
	
	public void addErrorMessage(Object messageKey, String message, Control messageControl) {
		fMessageManager.addMessage(messageKey, message, null, IMessageProvider.ERROR, messageControl);
	}
	
	/**
	 * Maps the editor message type onto the matching IMessageProvider severity; a null type, or
	 * any value other than ERROR, WARNING or INFO, adds nothing.
	 */
	public void addErrorMessage(EditorMessageType messageType, Object messageKey, String message, Control messageControl, int formPageIndex) {
		
		if(messageType == null) {return;}
		
		if(messageType == EditorMessageType.ERROR)
		{
			fMessageManager.addMessage(messageKey, message, Integer.valueOf(formPageIndex), IMessageProvider.ERROR, messageControl);
		}
		else if(messageType == EditorMessageType.WARNING)
		{
			fMessageManager.addMessage(messageKey, message, Integer.valueOf(formPageIndex), IMessageProvider.WARNING, messageControl);
		}
		else if (messageType==EditorMessageType.INFO)
		{
			fMessageManager.addMessage(messageKey, message, Integer.valueOf(formPageIndex), IMessageProvider.INFORMATION, messageControl);
		}
	}
	
	/**
	 * Only a WARNING status lowers the message to a warning; every other severity, OK and INFO
	 * included, is shown as an error, and the status itself becomes the message data.
	 */
	public void addErrorMessage(Object messageKey, String message, IStatus exceptionStatus) {
		int messageType = IMessageProvider.ERROR;
		if (exceptionStatus.getSeverity() == IStatus.WARNING) {
			messageType = IMessageProvider.WARNING;
		}
		fMessageManager.addMessage(messageKey, message, exceptionStatus, messageType);
	}
	
	/**
	 * Uses the same severity rule as addErrorMessage but also records the key, so
	 * removeLifecycleErrorMessages can drop the message before the next save; a key added twice is
	 * recorded twice.
	 */
	protected void addLifecycleErrorMessage(Object messageKey, String message, IStatus exceptionStatus)
	{
		int messageType = IMessageProvider.ERROR;
		if (exceptionStatus.getSeverity() == IStatus.WARNING) {
			messageType = IMessageProvider.WARNING;
		}
		fMessageManager.addMessage(messageKey, message, exceptionStatus, messageType);
		
		fLifecycleErrorMessages.add(messageKey);
	}
	
	/**
	 * The type is passed straight through, so the caller must supply an IMessageProvider constant.
	 */
	protected void addLifecycleErrorMessage(Object messageKey, String message, int messageType)
	{
		fMessageManager.addMessage(messageKey, message, null, messageType);
		
		fLifecycleErrorMessages.add(messageKey);
	}
	
	

	public void removeErrorMessage(Object messageKey) {
		fMessageManager.removeMessage(messageKey);
	}

	public void removeErrorMessage(Object messageKey, Control messageControl) {
		fMessageManager.removeMessage(messageKey, messageControl);
	}
	
	
	
	 
	protected abstract String getHeaderTitleText();
	
	protected abstract Image getHeaderTitleImage();

	/**
	 * Clears every message, not only the lifecycle ones, and then schedules a new job; the field
	 * is overwritten, so dispose cancels only the latest refresh job.
	 */
	protected void refreshSearchAdminItem() {
		fMessageManager.removeAllMessages();
		fLifecycleErrorMessages.clear();
		
		fRefreshSearchAdminItemJob = new RefreshSearchAdminItemJob(this);
		fRefreshSearchAdminItemJob.schedule();
	}
	
	/**
	 * Runs on the UI thread inside the save job before each save attempt.
	 */
	private void removeLifecycleErrorMessages()
	{
		for(Object messageKey : fLifecycleErrorMessages)
		{
			fMessageManager.removeMessage(messageKey);
		}
		fLifecycleErrorMessages.clear();
	}

	protected abstract void disposeEditorSections();

	protected abstract void refreshSearchAdminItem(IProgressMonitor monitor) throws TeamRepositoryException;

	/**
	 * Sections are disposed only on an OK status and before handleRefreshComplete runs; a failed
	 * refresh leaves the current sections in place.
	 */
	protected void internalHandleRefreshComplete(IStatus status) {
		if (status.isOK()) {
			disposeEditorSections();
			handleRefreshComplete();
		}
	}

	protected abstract void handleRefreshComplete();

	protected void setBusy(boolean busy) {
		// The header form is only switched on the first busy request and off on the last one.
		if (!isDisposed()) {
			// Example: two jobs start (count 0 to 1 sets busy, 1 to 2 changes nothing) and then
			// finish (2 to 1 changes nothing, 1 to 0 clears busy); a false request at zero is
			// ignored.
			if (fBusyCount == 0 && busy) {
				getHeaderForm().getForm().setBusy(true);
			} else if (fBusyCount == 1 && !busy) {
				getHeaderForm().getForm().setBusy(false);
			}
			
			if (busy) {
				fBusyCount++;
			} else if (fBusyCount > 0) {
				fBusyCount--;
			}
		}
	
		// Both actions recompute their enablement after every call, even when the editor is
		// already disposed.
		getSaveEditorAction().updateEnabledState();
		getRefreshEditorAction().updateEnabledState();
	}
	
	protected boolean isBusy()
	{
		if(fBusyCount > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	protected abstract void performSave(IProgressMonitor monitor) throws TeamRepositoryException, OperationCanceledException;

	/**
	 * Blocks the calling thread until the save job ends; any non-OK result, failure or
	 * cancellation, marks the caller's monitor cancelled.
	 */
	public void doSave(IProgressMonitor monitor) {
		// A stale-data failure gets the save-conflict message instead of the default text.
		SearchAdminJobContext jobContext = new SearchAdminJobContext()
		{
			@Override
			protected String getStatusMessage(Throwable exception)
			{
				if(exception instanceof StaleDataException)
				{
					return Messages.SearchAdminItemEditor_ERROR_MESSAGE_SAVE_CONFLICT;
				}
				else
				{
					return super.getStatusMessage(exception);
				}
			}
		};
		
		String jobName = NLS.bind(Messages.SearchAdminItemEditor_SAVE_JOB_NAME,
				getSearchAdminItemTypeName());
		
		SearchAdminItemEditorJob saveSearchAdminItemJob = new SearchAdminItemEditorJob(jobName, true, this, jobContext)
		{
			@Override
			protected String getShortName() {
				return Messages.SearchAdminItemEditor_SAVE_JOB_SHORT_NAME;
			}
			
			@Override
			protected String getHeaderMessageTitle(IStatus status) {
				if (status.getException() instanceof StaleDataException)
				{
					return Messages.SearchAdminItemEditor_ERROR_TITLE_SAVE_CONFLICT;
				}
				else
				{
					return super.getHeaderMessageTitle(status);
				}
			}
			
			@Override
			protected void internalRunProtected(IProgressMonitor localMonitor) throws Exception
			{
				// The one-element array carries an exception out of the UI runnable so it can be
				// rethrown on the job thread.
				final Exception[] saveException = new Exception[1];

				// The save steps run synchronously on the UI thread because they touch the message
				// manager and the workbench window.
				Display.getDefault().syncExec(new Runnable() {

					@Override
					public void run() 
					{
						removeLifecycleErrorMessages();

						IRunnableWithProgress runnable = createSaveSearchAdminItemRunnable();

						try 
						{
							// When preSave returns false, the save is reported as cancelled and
							// postSave is not called.
							boolean saveCanProceed = preSave();
							if(saveCanProceed)
							{
								invokeSaveRunnable(runnable);
								postSave(true);
							}
							else
							{
								saveException[0] = new OperationCanceledException();
							}
						}
						catch (InvocationTargetException e) 
						{
							// The wrapped cause is the exception thrown by the save operation.
							postSave(false);
							saveException[0] = (Exception)e.getCause();
						}
						catch(InterruptedException iEx)
						{
							// An interrupted progress run is turned into a cancellation, and
							// postSave is not called on this path.
							saveException[0] = new OperationCanceledException();
						}
					}
				});

				// Rethrown here, after syncExec returns, so the failure leaves
				// internalRunProtected on the job thread.
				if (saveException[0] != null) 
				{
					throw saveException[0];
				}
			}

			@Override
			protected void internalJobFinished(IStatus status) {
				super.internalJobFinished(status);
				
				handleSaveJobFinished(status);
			}
		};
		
		saveSearchAdminItemJob.schedule();
		
		try {
			// Joining makes doSave synchronous, so the job status can be read right after it.
			saveSearchAdminItemJob.join();
		} catch(InterruptedException iEx) {
			// Do nothing
		}
		
		if (!saveSearchAdminItemJob.getStatus().isOK())
        {
            monitor.setCanceled(true);
        }
	}
	
	/**
	 * Runs forked and cancelable in the workbench window, so performSave gets a progress monitor
	 * and the user can cancel.
	 */
	protected void invokeSaveRunnable(IRunnableWithProgress runnable) throws InvocationTargetException, InterruptedException
	{
		getSite().getWorkbenchWindow().run(true, true, runnable);
	}
	
	/**
	 * Hook that lets subclasses veto a save; the default always allows it.
	 */
	protected boolean preSave()
	{
		return true;
	}
	
	protected void postSave(boolean saveSuccessful)
	{
		
	}
	
	/**
	 * Wraps TeamRepositoryException in InvocationTargetException to pass it through the runnable
	 * API, and the save job unwraps it with getCause; OperationCanceledException is unchecked and
	 * passes through unwrapped.
	 */
	protected IRunnableWithProgress createSaveSearchAdminItemRunnable() {
		return new IRunnableWithProgress() 
		{
			public void run(IProgressMonitor localMonitor) throws InvocationTargetException, InterruptedException 
			{
				try 
				{
					performSave(localMonitor);
				}
				catch (TeamRepositoryException e) 
				{
					throw new InvocationTargetException(e);
				}
			}
		};
	}

	protected void handleSaveJobFinished(IStatus status)
	{
		
	}
	
	public boolean isSaveAsAllowed() {
		return false;
	}

	public void doSaveAs() {
		// Do nothing
	}
    
    protected boolean isDisposed()
    {
        return fIsDisposed;
    }
    
    public void dispose() 
    {
        // The flag is set before the refresh job is cancelled, so UI callbacks that jobs have
        // already queued see a disposed editor and skip their work.
        fIsDisposed = true;
        if(fRefreshSearchAdminItemJob != null)
        {
        	fRefreshSearchAdminItemJob.cancel();
        }
        super.dispose();
    }
    
	public void setPageImage(int pageIndex, Image image) {
		super.setPageImage(pageIndex, image);
	}
	
	
	
	protected IFormPage[] getPages()
	{
		// Returns a new array copied from the inherited pages list.
		return (IFormPage[])pages.toArray(new IFormPage[pages.size()]);
	}
	
	protected void setActivePage(int pageIndex) {
		super.setActivePage(pageIndex);
	}
	
	protected Composite createPageContainer(Composite parent) {
		// The help id from the subclass is set on the parent before the base class builds the page
		// container.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, getHelpId());
		return super.createPageContainer(parent);
	}

	protected abstract String getHelpId();
}
