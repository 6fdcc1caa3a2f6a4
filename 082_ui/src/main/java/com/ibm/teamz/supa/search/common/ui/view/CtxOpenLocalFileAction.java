/*
 * Opens in an editor the local copy of a file picked from the search results. run takes the
 * current selection from the result page. It reads the component UUID, file item id and file state
 * id from either a leaf match or a file element, then passes them to launchOpenLocalFileJob. That
 * static method schedules a user job which builds item handles from the ids, asks the sharing
 * manager for matching local shareables and opens each file shareable on the UI thread. Failures
 * are recorded through ExtendedJob's error flag and message, and a done listener reads them to
 * choose between an information dialog (no local copy) and an error dialog.
 */
package com.ibm.teamz.supa.search.common.ui.view;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingManager;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.ui.changes.actions.OpenLocalFileAction;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.teamz.supa.search.common.ui.model.CtxMatch;
import com.ibm.teamz.supa.search.common.ui.model.FileElement;
import com.ibm.teamz.supa.search.common.ui.model.LeafElement;
import com.ibm.teamz.supa.client.core.jobs.ExtendedJob;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;

public class CtxOpenLocalFileAction extends Action {
    /**
     * The result page supplies the selection, plus the shell and workbench page used to open
     * editors and dialogs.
     */
    private CtxSearchResultPage viewPage;
    
    public CtxOpenLocalFileAction(String text, CtxSearchResultPage viewPage) {
        super(text);
        this.viewPage = viewPage;
    }
    
    
    /**
     * Open local file
     * Supports: Match level and File level
     */
    @Override
    public void run() {
        Object selection = viewPage.getSelection();
        // With nothing selected, the action does nothing.
        if (null==selection) {
            return;
        }
        
        String fileItemId = null;
        String fileStateId = null;
        String componentUUID = null;
        if (selection instanceof LeafElement) {
            LeafElement leafElement = (LeafElement)selection;
            // Leaf matches are expected to be CtxMatch instances, which carry the three ids.
            CtxMatch ctxMatch = (CtxMatch) leafElement.getMatch();
            componentUUID = ctxMatch.getAssociateComponent();
            fileItemId = ctxMatch.getFileItemId();
            fileStateId = ctxMatch.getFileStateId();
        }
        else if (selection instanceof FileElement){
            FileElement fileElement = (FileElement)selection;
            componentUUID = fileElement.getRemoteFileIdentifier().associateComponentUUIDValue;
            fileItemId =  fileElement.getRemoteFileIdentifier().fileItemId;
            fileStateId =  fileElement.getRemoteFileIdentifier().fileStateId;
        }
        else {
            // Any other kind of selected element is ignored.
            return;
        }
        // Display.getCurrent is non-null only on the UI thread, so run must be called there. The
        // job later calls syncExec on this display.
        Display disp = Display.getCurrent();
        Shell shell = viewPage.getSite().getShell();
        IWorkbenchPage page = viewPage.getSite().getPage();
        launchOpenLocalFileJob(disp, shell, page, fileItemId, fileStateId, componentUUID);
    }
    
    
    /**
     * Launch open local file job
     */
	public static void launchOpenLocalFileJob(final Display disp, final Shell shell, final IWorkbenchPage page, final String fileItemId, final String fileStateId, final String componentUUID) {
	    // This is copied into a final local so the done listener can compare the job's error
	    // message against it and detect the missing-local-file case.
	    final String msgFileNotLocal = SearchMessages.CtxOpenLocalFileAction_LOCAL_FILE_NOT_EXIST_MSG;
		Job job = new ExtendedJob(SearchMessages.CtxOpenLocalFileAction_OPENING_LOCAL_FILE) {
            @Override
			protected IStatus run(IProgressMonitor monitor) {
				// This monitor is used for the lookup and inside the UI runnable.
				final IProgressMonitor npm = new NullProgressMonitor();
				try {
			        // The error flag is reset at the start of each run.
			        setTerminatedWithErrors(false);
			        
					//get the item handle and component handle
				    IFileItemHandle fileHandle = (IFileItemHandle) IFileItem.ITEM_TYPE.createItemHandle(UUID.valueOf(fileItemId), UUID.valueOf(fileStateId));
				    IComponentHandle componentHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(componentUUID), null);
	
				    //spot attempt to open local file
		        	 ISharingManager mgr = FileSystemCore.getSharingManager();
		        	 // The lookup uses the null monitor, so it reports no progress to the job's
		        	 // monitor.
		        	 final Collection<IShareable> shareables = mgr.findShareables(componentHandle, fileHandle, npm);
		        	 // A null or empty result means no local copy exists. The message set here is
		        	 // the marker the done listener matches to show an information dialog instead
		        	 // of an error.
		        	 if (null==shareables || shareables.isEmpty()) {
		        	     //the local file does not exist
		        	     setTerminatedWithErrors(true);
		        	     setErrorMsg(msgFileNotLocal);
                         // The method returns cancel status instead of an error status, which
                         // leaves all user messages to the done listener.
                         return Status.CANCEL_STATUS;
		        	 }
                     // Editors must be opened on the UI thread. run() waits for this runnable, so
                     // its error flag is set before the done listener reads it.
                     disp.syncExec(new Runnable() {
                         @Override
                         public void run() {
                             // successCount counts opened files. Shareables that are not files are
                             // skipped without being counted.
                             int successCount = 0;
                             Iterator<IShareable> iShareables = shareables.iterator();
                             while (iShareables.hasNext()) {
                                 // Each shareable has its own try, so a failure on one does not
                                 // stop the rest. The failed one is simply not counted.
                                 try {
                                     IShareable shareable = iShareables.next();
                                     if (shareable.getResourceType(npm)==ResourceType.FILE) {
                                         OpenLocalFileAction.openLocalFile(shell, page, shareable);
                                         successCount++;
                                     }
                                 }
                                 catch (Exception e) {
                                 }
                             }
                             // A count of zero means nothing opened, either because every attempt
                             // threw or because none was a file. A null message selects the
                             // generic error dialog.
                             if (successCount==0) {
                                 setTerminatedWithErrors(true);
                                 setErrorMsg(null);
                             }
                         }
                     });
                    
				} catch (Exception e) {
				    // Any exception while building handles, finding shareables or running the UI
				    // runnable ends here, with the generic error.
				    setTerminatedWithErrors(true);
				    setErrorMsg(null);
					return Status.CANCEL_STATUS;
				}
				finally {
					// The finally block also runs on the early returns above.
					monitor.done();
					npm.done();
				}
				// This is reached only after syncExec has finished. It returns OK even when no
				// file opened, since the error flag carries that failure.
				return Status.OK_STATUS;
			}
		};
		job.addJobChangeListener(new JobChangeAdapter() {
			@Override
			public void done(final IJobChangeEvent event) {
				// The listener is attached only to this job, but it still checks the type before
				// reading ExtendedJob's flag and message.
				Job eventJob = event.getJob();
				//Show error if terminated with error
				if (eventJob instanceof ExtendedJob && ((ExtendedJob)eventJob).isTerminatedWithErrors()) {
					final String errorMsg = ((ExtendedJob)eventJob).getErrorMsg();
					if (null==errorMsg) {
						// done runs on the job's worker thread, so every dialog is opened through
						// syncExec on the default display.
						Display.getDefault().syncExec(new Runnable() {
							@Override
							public void run() {
								MessageDialog.openError(shell, SearchMessages.CtxSearchResultPage_ErrorMsg_Title, SearchMessages.CtxOpenLocalFileAction_ERROR_OPENING_LOCAL_FILE_MSG);
							}
						});
					}
					else if (errorMsg.equals(msgFileNotLocal)) {
					    //special case: local file does not exist yet
                        Display.getDefault().syncExec(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog title is the not-found message, and the body is the
                                // text the job stored.
                                MessageDialog.openInformation(shell, SearchMessages.CtxOpenLocalFileAction_FILE_NOT_FOUND_MSG, errorMsg);
                            }
                        });                        
					}
					else {
						// Any other message text is shown verbatim in an error dialog.
						Display.getDefault().syncExec(new Runnable() {
							@Override
							public void run() {
								MessageDialog.openError(shell, SearchMessages.CtxSearchResultPage_ErrorMsg_Title, errorMsg);
							}
						});
					}
				}
			}
        });
		// The job is marked as user-initiated and given interactive priority.
		job.setUser(true);
		job.setPriority(Job.INTERACTIVE);
		// schedule returns at once, and the file opens later on the job's thread and the UI
		// thread.
		job.schedule();
	}
}
