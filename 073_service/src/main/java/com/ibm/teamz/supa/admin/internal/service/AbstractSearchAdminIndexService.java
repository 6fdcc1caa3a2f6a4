package com.ibm.teamz.supa.admin.internal.service;

import com.ibm.team.repository.common.RetryableDatabaseException;
import com.ibm.team.repository.common.StaleDataException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;

import java.util.Random;

/**
 * The base class for administration of the search indexes.
 */
public abstract class AbstractSearchAdminIndexService extends AbstractService {

    /**
     * Default attempt count used by the overloads that take none.
     */
    private static int fgNumberOfAttempts = 5;

    /**
     * Delay between attempts, in milliseconds.
     */
    private static int fgRetryDelay = 1000;

    private static boolean fgLogAttempts = false;

    // Debug switch: rethrow failures of runWithoutException instead of only logging them
    private static boolean fgThrowRunWithoutException = false;

    /**
     * Failures are logged and swallowed unless the debug switch is set. The runnable's result is
     * discarded.
     */
    protected <T> void runWithoutException(String exceptionMessage, ISearchAdminRunnable<T> runnable) throws IllegalArgumentException {
        ValidationHelper.validateNotNull("exceptionMessage", exceptionMessage); //$NON-NLS-1$
        ValidationHelper.validateNotEmpty("exceptionMessage", exceptionMessage); //$NON-NLS-1$
        ValidationHelper.validateNotNull("runnable", runnable);//$NON-NLS-1$
        checkValidTransaction(3);

        try {
            runnable.run();
        } catch (Exception exception) {
            getLog().error(exceptionMessage, exception);
            if (fgThrowRunWithoutException)
                throw new RuntimeException(exception);
        }

    }

    public <T> T runAsRetryable(ISearchAdminRunnable<T> runnable) throws TeamRepositoryException, IllegalArgumentException {
        // The id only tags the log lines of this one call so that its retries can be matched up.
        int transactionId = Math.abs(new Random(System.currentTimeMillis()).nextInt());
        return runAsRetryable(runnable, fgNumberOfAttempts, transactionId, false);
    }

    protected <T> T runAsRetryable(ISearchAdminRunnable<T> runnable, int maxRetries, int transactionId, boolean retryIfStale) throws TeamRepositoryException, IllegalArgumentException {
        ValidationHelper.validateNotNull("runnable", runnable); //$NON-NLS-1$

        // in case maxretries is zero or less it will at least try the request once
        maxRetries = (maxRetries < 1 ? 1 : maxRetries);

        T runnableResult = null;
        boolean transactionFailed = true;
        // Stops at the first successful run. A RetryableDatabaseException or StaleDataException
        // that is not rethrown starts another attempt, and any other exception propagates at once.
        for (int numAttempts = 1; numAttempts <= maxRetries && transactionFailed; ++numAttempts) {
            try {
                runnableResult = runnable.run();
                transactionFailed = false;
            } catch (RetryableDatabaseException e) {
                handleRetryableException(maxRetries, transactionId, numAttempts, e);
            } catch (StaleDataException e) {
                // stale data is only retried when the caller asks for it
                if (!retryIfStale)
                    throw e;
                // else catch this as retryable and do the retry
                handleRetryableException(maxRetries, transactionId, numAttempts, e);
            }
        }

        // Reached only after a successful run, because the final failed attempt throws from
        // handleRetryableException. It can still be null if the runnable returned null.
        return runnableResult;
    }

    protected <T> T runAsRetryableIncludingStaleData(ISearchAdminRunnable<T> runnable) throws TeamRepositoryException, IllegalArgumentException {
        return runAsRetryableIncludingStaleData(runnable, fgNumberOfAttempts);
    }

    protected <T> T runAsRetryableIncludingStaleData(ISearchAdminRunnable<T> runnable, int numRetries) throws TeamRepositoryException, IllegalArgumentException {

        int transactionId = Math.abs(new Random(System.currentTimeMillis()).nextInt());
        return runAsRetryable(runnable, numRetries, transactionId, true);
    }

    private void handleRetryableException(int maxRetries, int transactionId, int numAttempts, TeamRepositoryException exception) throws TeamRepositoryException {
        try {
            sleepBeforeRetrying();
        } catch (InterruptedException exceptionNotUsed) {
            // Keep the interrupt.  This allows the retry to occur sooner.
            Thread.currentThread().interrupt();
        }

        // Every failure sleeps first, including the last one. With 5 attempts that all fail, the
        // caller waits about 5 × 1000 ms before the exception is rethrown.
        if (numAttempts == maxRetries) {
            // we make at least one attempt so the numAttempts variable can be equal to maxRetries
            // the test below for "shouldLogAttempts()" will not catch the case where we're at the end and fails
            // so handle that here
            logRetryError(numAttempts, maxRetries, transactionId, exception);
            throw exception;
        }

        // Intermediate failures are only logged when enabled
        if (shouldLogAttempts()) {
            logRetryError(numAttempts, maxRetries, transactionId, exception);
        }
    }

    private void logRetryError(int currentTry, int maxTries, int transactionId, Exception exception) {
        try {
            // Arguments are the transaction id, the current try and the tries left. For example,
            // try 2 of 5 reports 3 remaining.
            getLog().error(NLS.bind(Messages.getServerString("AbstractSearchAdminService.0"), //$NON-NLS-1$
                    Integer.toString(transactionId), new Object[] { Integer.toString(currentTry), Integer.toString(maxTries - currentTry) }), exception);
        } catch (Throwable throwAwayException) {
            // Ignore exceptions; it isn't critical to log these details.
        }

    }

    /**
     * Subclasses can override this to log intermediate failures.
     */
    protected boolean shouldLogAttempts() {
        return fgLogAttempts;
    }

    /**
     * Subclasses can override this to change or skip the delay between attempts.
     */
    protected void sleepBeforeRetrying() throws InterruptedException {
        Thread.sleep(fgRetryDelay);
    }

    protected QueryHelper queryHelper() {
        return new QueryHelper((IQueryService) getService(IQueryService.class), (IRepositoryItemService) getService(IRepositoryItemService.class));
    }

}
