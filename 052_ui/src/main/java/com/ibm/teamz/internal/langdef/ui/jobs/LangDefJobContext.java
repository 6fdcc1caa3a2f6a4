/*
 * Turns the outcome of a language definition job into the status the job and user see.
 * checkPreconditions runs first and records in fPreconditionsFailed whether the repository check
 * of a user-initiated job failed. createStatus maps a thrown exception to a status. handleStatus
 * takes the final status: it refreshes the item manager for items not found, lets
 * internalHandleStatus rewrite connection failures and show an error dialog, then hands the result
 * to the job and keeps it in fStatus. Because the flag is an instance field, a context's
 * precondition check must come before the handleStatus call that it should affect.
 */
package com.ibm.teamz.internal.langdef.ui.jobs;

import com.ibm.team.foundation.client.util.FoundationJobContext;
import com.ibm.team.foundation.rcp.ui.util.FoundationUIUtils;
import com.ibm.team.process.common.advice.TeamOperationCanceledException;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.PermissionDeniedException;
import com.ibm.teamz.langdef.common.LanguageDefinitionDuplicateItemException;
import com.ibm.teamz.langdef.common.MultipleErrorLanguageDefinitionException;
import com.ibm.teamz.internal.langdef.common.helper.ValidationHelper;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.helper.LangDefUIHelper;
import com.ibm.teamz.internal.dsdef.ui.helper.ItemNotFoundHelper;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;

/**
 * Base-class for all job-contexts in the Language Definition Client-Side Plug-in
 */
@SuppressWarnings("restriction")
public class LangDefJobContext extends FoundationJobContext {
   
   /**
    * Owner id given to every status this context builds, except the multi-error statuses of
    * createStatus.
    */
   protected static final String PLUGIN_ID = LangDefUIPlugin.getUniqueIdentifier();
   /**
    * Set by checkPreconditions and read by internalHandleStatus; false whenever no repository
    * check ran or the check gave OK or a warning.
    */
   protected boolean fPreconditionsFailed;
   /**
    * Exposed status of the last handleStatus call; null before the first one.
    */
   protected IStatus fStatus;

   @Override
   public boolean isExpectedStatus(Job job, IStatus status) {
      // A multi-status is expected only if each child is, checked recursively; one unexpected
      // child makes the whole status unexpected, and a multi-status with no children counts as
      // expected.
      if (status.isMultiStatus()) {
         for (IStatus childStatus : status.getChildren()) {
            if (!isExpectedStatus(job, childStatus)) {
               return false;
            }
         }
         return true;
      }
   
      // Also matches a status whose single child carries an ItemNotFoundException.
      if (isItemNotFound(status)) {
         return true;
      }
      
      if (status.getException() instanceof LanguageDefinitionDuplicateItemException) {
         return true;
      }
      
      // Anything not matched above is decided by the base context.
      return super.isExpectedStatus(job, status);
   }

   /**
    * Checks if the TeamRepository returned by LangDefJob.getJobTeamRepository()
    * is connected.
    * <p>
    * Jobs that override this to check additional preconditions must include
    * a call to super.checkPreconditions(job, monitor) before any additional
    * preconditions are checked!
    * </p>
    */
   public IStatus checkPreconditions(Job job, IProgressMonitor monitor) throws Exception {
      
      // Reset on every call, so a failed check from an earlier run cannot change how a later
      // status is handled.
      fPreconditionsFailed = false;
      
      IStatus status = Status.OK_STATUS;
   
      // Jobs not started by the user are not checked and get null rather than OK; the flag stays
      // false.
      if (!((LangDefJob) job).isUserInitiated()) {
         return null;
      }
   
      if (((LangDefJob) job).getJobTeamRepository() != null) {
         status = validateRepository(((LangDefJob) job).getJobTeamRepository(), monitor);
   
         // Only a non-OK result that is not a warning counts as failed: a WARNING leaves the flag
         // false, while ERROR or CANCEL sets it.
         fPreconditionsFailed = !status.isOK() && status.getSeverity() != IStatus.WARNING;
      }
   
      return status;
   }

   protected IStatus validateRepository(ITeamRepository repository, IProgressMonitor monitor) {
      return FoundationUIUtils.validateRepository(repository, false, monitor);
   }

   public IStatus createStatus(Job job, Exception exception) {
      ValidationHelper.validateNotNull("exception", exception); //$NON-NLS-1$
      // A null message makes the status text come from the exception type.
      return createStatus(job, null, exception);
   }

   protected IStatus createStatus(Job job, String message, Throwable throwable) {
      // Cancellation becomes CANCEL_STATUS, which internalHandleStatus never shows as an error
      // dialog.
      if (throwable instanceof OperationCanceledException || throwable instanceof TeamOperationCanceledException) { 
         return Status.CANCEL_STATUS;
      }
      
      // Each wrapped error becomes an ERROR child; the multi-status starts at OK and, by
      // MultiStatus.add, rises to ERROR with the first child, so it stays OK only when there are
      // no errors.
      if (throwable instanceof MultipleErrorLanguageDefinitionException) {
         String statusMessage =  Messages.LangDefJobContext_MULTIPLE_ERRORS;
         MultiStatus status = new MultiStatus(LangDefUIPlugin.getUniqueIdentifier(), IStatus.OK, statusMessage, null);
         for (Throwable t : ((MultipleErrorLanguageDefinitionException) throwable).getErrors()) {
            status.add(new Status(IStatus.ERROR, LangDefUIPlugin.getUniqueIdentifier(), getStatusMessage(t), t));
         }
         return status;
      }
   
      // A given message wins over the text derived from the exception.
      String statusMessage = (message == null) ? getStatusMessage(throwable) : message;
      return new Status(IStatus.ERROR, PLUGIN_ID, statusMessage, throwable);
   }

   protected String getStatusMessage(Throwable throwable) {
      return LangDefJobHelper.getStatusMessage(throwable);
   }

   public final void handleStatus(Job job, IStatus status) {
      // Runs before anything else, so stale items are refreshed even for permission errors, which
      // skip the rest of the handling.
      handleItemNotFoundExceptions(status);

      IStatus exposedStatus = status;
      final boolean isError = isProcessError(status);

      // A PermissionDeniedException status reaches the job unchanged: no connection rewrite and no
      // error dialog.
      if (!isError) {
         exposedStatus = internalHandleStatus(job, status);
      }

      ((LangDefJob) job).jobFinished(exposedStatus);
      
      // Set after jobFinished, so getStatus called inside jobFinished still returns the previous
      // status, or null on the first run.
      fStatus = exposedStatus;

   }

   protected final boolean isProcessError(IStatus status) {
      // Only the top-level exception is checked; a permission failure inside a child status is not
      // a process error.
      if (status.getException() instanceof PermissionDeniedException) {
         return true;
      } 
      return false;
   }

   /**
    * Walks the whole status tree and refreshes the item manager for each ItemNotFoundException
    * whose data is an item handle.
    */
   protected void handleItemNotFoundExceptions(IStatus status) {
      if (status.getException() instanceof ItemNotFoundException) {
         ItemNotFoundException exception = (ItemNotFoundException) status.getException();
         if (exception.getData() != null && exception.getData() instanceof IItemHandle) {
            updateItemManager((IItemHandle) exception.getData());
         }
      } 
      for (IStatus child : status.getChildren()) {
         handleItemNotFoundExceptions(child);
      }
   }

   public IStatus getStatus() {
      return this.fStatus;
   }

   /**
    * Looks one level deep at most: a status with two children that both carry
    * ItemNotFoundException gives false.
    */
   protected boolean isItemNotFound(IStatus status) {
      if (status.getException() instanceof ItemNotFoundException) {
         return true;
      } else if (status.getChildren().length != 1) {
         return false;
      } else if (!(status.getChildren()[0].getException() instanceof ItemNotFoundException)) {
         return false;
      }
      return true;
   }

   protected void updateItemManager(IItemHandle itemHandle) {
      ItemNotFoundHelper.updateItemManager(itemHandle);
   }

   protected IStatus internalHandleStatus(final Job job, IStatus status) {
      LangDefJob langDefJob = (LangDefJob) job;
      IStatus exposedStatus = status;
      // Reached only when the repository check failed. A cancel (for example a dismissed login)
      // becomes a login-canceled warning, a status without exception becomes a could-not-connect
      // error, and one with an exception is rebuilt through createStatus.
      if (fPreconditionsFailed && !status.isOK()) {
         if (status.getSeverity() == IStatus.CANCEL) {
            exposedStatus = new Status(IStatus.WARNING, PLUGIN_ID, Messages.LangDefJobContext_LOGIN_CANCELED, null);
         } else {
            if (status.getException() == null) {
               exposedStatus = new Status(IStatus.ERROR, PLUGIN_ID, Messages.LangDefJobContext_COULD_NOT_CONNECT, null);
            } else {
               exposedStatus = createStatus(job, null, status.getException());
            }
         }
      }

      // Warnings from the rewrite above show no dialog; only ERROR severity of a user-initiated
      // job does.
      if (langDefJob.isUserInitiated() && exposedStatus.getSeverity() == IStatus.ERROR) {
         showErrorDialog(job, exposedStatus);
      }

      return exposedStatus;
   }

   protected void showErrorDialog(final Job job, final IStatus status) {
      final String title = NLS.bind(Messages.LangDefJobContext_ERROR_DURING_JOB, ((LangDefJob) job).getShortName()); 

      IStatus temporaryStatusToShowInDialog = status;
      
      // expected errors are shown as warnings in the dialog, except item not found cases
      if (isExpectedStatus(job, status) && status.getSeverity() == IStatus.ERROR && !(status.getException() instanceof ItemNotFoundException)) {
         // Expected errors become warnings before display. The item-not-found exclusion tests only
         // the top-level exception, so a status whose single child is not found is still
         // downgraded.
         temporaryStatusToShowInDialog = LangDefJobHelper.convertToWarningStatus(status);
      }
      
      // Wraps a plain status so the dialog can list the exception class as a detail.
      temporaryStatusToShowInDialog = LangDefJobHelper.createDisplayableStatus(temporaryStatusToShowInDialog);

      final IStatus statusToShowInDialog = temporaryStatusToShowInDialog;
      // The title uses the short name and the message the full job name.
      final String message = NLS.bind(Messages.LangDefJobContext_JOB_FAILED, job.getName()); 
      doShowErrorDialog(message, title, statusToShowInDialog);
   }

   protected void doShowErrorDialog(String message, String title, IStatus status) {
      LangDefUIHelper.showErrorDialog(message, title, status);
   }

}
