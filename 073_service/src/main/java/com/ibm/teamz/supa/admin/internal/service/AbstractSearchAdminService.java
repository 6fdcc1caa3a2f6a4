package com.ibm.teamz.supa.admin.internal.service;

import com.ibm.team.process.common.IBehaviorConfiguration;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.ProcessCommon;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.service.IProcessServerService;
import com.ibm.team.process.service.IServerProcess;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.IManagedItem;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.RetryableDatabaseException;
import com.ibm.team.repository.common.StaleDataException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IDataQuery;
import com.ibm.team.repository.common.query.ast.IPredicate;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.teamz.supa.admin.common.SearchAdminDuplicateItemException;
import com.ibm.teamz.supa.admin.common.SearchAdminException;
import com.ibm.teamz.supa.admin.common.SearchAdminStateException;
import com.ibm.teamz.supa.admin.common.SearchAdminValidationException;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminItem;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminItemHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfigurationHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.ISearchEngineHandle;
import com.ibm.teamz.supa.admin.common.model.diff.ISearchAdminItemDiff;
import com.ibm.teamz.supa.admin.common.model.diff.SearchConfigurationDiff;
import com.ibm.teamz.supa.admin.common.model.diff.SearchEngineDiff;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminBaseService;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;
import com.ibm.teamz.supa.admin.internal.common.model.query.BaseSearchEngineQueryModel;
import com.ibm.teamz.supa.admin.internal.common.process.ProcessConstants;

import java.util.Random;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * Base for search admin services. It routes saves and deletes of search configurations and search
 * engines through project area process advice. Subclasses do the actual storage and receive
 * notifications after a save or delete completes.
 */
public abstract class AbstractSearchAdminService extends AbstractService implements ISearchAdminBaseService {

    /**
     * The default number of attempts for retryable runs.
     */
    private static int fgNumberOfAttempts = 5;

    /**
     * The number of milliseconds to wait between retry attempts.
     */
    private static int fgRetryDelay = 1000;

    /**
     * Indicates whether failed retry attempts that are not the last one are logged.
     */
    private static boolean fgLogAttempts = false;

    /**
     * Indicates whether runWithoutException rethrows the exceptions it catches.
     */
    private static boolean fgThrowRunWithoutException = false;


    @Override
    public IOperationReport delete(ISearchAdminItemHandle searchAdminItemHandle) throws TeamRepositoryException,
            SearchAdminStateException, IllegalArgumentException {
        ValidationHelper.validateNotNull("searchAdminItemHandle", searchAdminItemHandle); //$NON-NLS-1$

        IItemHandle itemHandle = (IItemHandle) searchAdminItemHandle;

        IOperationReport report = null;

        // Only search engines can be deleted here. Every other item type fails with
        // SearchAdminException.
        if (itemHandle.getItemType() == ISearchEngine.ITEM_TYPE) {
            report = doDelete((ISearchEngineHandle) searchAdminItemHandle);
            // This runs whenever doDelete returns without throwing, whatever the returned report
            // contains.
            itemRemoved(searchAdminItemHandle);
            return report;
        } else {
            throw new SearchAdminException(NLS.bind(Messages.getClientString("AbstractSearchAdminService.6"), //$NON-NLS-1$
                    itemHandle.getItemType().getName()));
        }
    }

    protected abstract void itemRemoved(ISearchAdminItemHandle searchAdminItemHandle);



    private IOperationReport doDelete(final ISearchEngineHandle searchEngineHandle) throws TeamRepositoryException,
            IllegalArgumentException {
        ValidationHelper.validateNotNull("searchEngineHandle", searchEngineHandle); //$NON-NLS-1$

        IProjectArea projectArea = getProjectArea(searchEngineHandle);

        IProcessServerService processService = getService(IProcessServerService.class);
        IServerProcess serverProcess = processService.getServerProcess(projectArea);

        // The delete itself happens inside the advised operation, so doDeleteWithoutProcess is
        // reached only through the project area's process checks. run returns null, and the report
        // comes from adviseAndExecute.
        IOperationReport report = serverProcess.adviseAndExecute(new AdvisableOperation(
                "com.ibm.teamz.supa.server.deleteSearchEngine", null, projectArea) { //$NON-NLS-1$
            @Override
            public IOperationReport run(IBehaviorConfiguration behaviorConfig, IProgressMonitor monitor)
                    throws TeamRepositoryException {
                doDeleteWithoutProcess(searchEngineHandle);
                return null;
            }

            @Override
            public String[] getActions() {
                return ProcessConstants.DELETE_SEARCH_ENGINE_OPERATION_DELETE_ACTION;
            }
        });

        return report;
    }

    public abstract void doDeleteWithoutProcess(ISearchEngineHandle searchEngineHandle)
            throws TeamRepositoryException;

    @Override
    public IItemsResponse save(ISearchAdminItem searchItem) throws TeamRepositoryException,
            SearchAdminException, IllegalArgumentException {
        ValidationHelper.validateNotNull("searchItem", searchItem); //$NON-NLS-1$

        IItem item = (IItem) searchItem;

        IItemsResponse response = ProcessCommon.createItemsResponse();

        ISearchAdminItemDiff searchAdminItemDiff = null;
        ISearchAdminItem oldItem = null;
        try {
            // The stored copy is the baseline for the diff. ItemNotFoundException means the item
            // was never saved, so oldItem stays null and the diff is computed against null. Every
            // other failure is rethrown as a TeamRepositoryException.
            oldItem = (ISearchAdminItem) getSaveService().fetchItem((IItemHandle) searchItem,
                    ISearchAdminItemHandle.PROPERTIES_COMPLETE);
        } catch (Exception e) {
            if (!(e instanceof ItemNotFoundException)) {
                if (e instanceof TeamRepositoryException) {
                    throw (TeamRepositoryException) e;
                } else {
                    throw new TeamRepositoryException(e);
                }
            }
        }

        // Item types are compared with ==, which relies on each ITEM_TYPE being one shared
        // instance. Types other than configuration and engine are rejected before anything is
        // saved.
        if (item.getItemType() == ISearchConfiguration.ITEM_TYPE) {
            searchAdminItemDiff = new SearchConfigurationDiff();
            searchAdminItemDiff.calculateDiff(oldItem, searchItem);
            response = doSave((ISearchConfiguration) searchItem, (SearchConfigurationDiff) searchAdminItemDiff);
        }
        else if (item.getItemType() == ISearchEngine.ITEM_TYPE) {
            searchAdminItemDiff = new SearchEngineDiff();
            searchAdminItemDiff.calculateDiff(oldItem, searchItem);
            // The engine diff is not passed to doSave. It is used only by itemSaved below.
            response = doSave((ISearchEngine) searchItem);
        } else {
            throw new SearchAdminException(NLS.bind(Messages.getClientString("AbstractSearchAdminService.2"), item //$NON-NLS-1$
                    .getItemType().getName()));
        }

        // This is reached only when doSave returned without throwing. Advice that refuses the save
        // leaves an error in the report and the save unrun, so subclasses are notified only of
        // saves whose report shows no error.
        if (response.getOperationReport().getSeverity() != IStatus.ERROR)
            itemSaved(searchItem, searchAdminItemDiff);

        return response;
    }

    protected abstract void itemSaved(ISearchAdminItem searchItem, ISearchAdminItemDiff searchAdminItemDiff);

    /**
     * Accepts every handle. Subclasses may override this to add checks.
     */
    @Override
    public void validate(ISearchAdminItemHandle userBuildAppItemHandle) throws SearchAdminValidationException,
            TeamRepositoryException, IllegalArgumentException {
    }

    /**
     * Runs another runnable, logging any exception and not throwing.
     * 
     * @param exceptionMessage
     *            message to log if the runnable throws an exception
     * @param runnable
     *            runnable to run
     */
    protected <T> void runWithoutException(String exceptionMessage, final ISearchAdminRunnable<T> runnable)
            throws IllegalArgumentException {
        // The message must be non-null and non-empty, because it is the only log text for a
        // swallowed failure.
        ValidationHelper.validateNotNull("exceptionMessage", exceptionMessage); //$NON-NLS-1$
        ValidationHelper.validateNotEmpty("exceptionMessage", exceptionMessage); //$NON-NLS-1$
        ValidationHelper.validateNotNull("runnable", runnable); //$NON-NLS-1$
        checkValidTransaction(3);

        try {
            runnable.run();
        } catch (Exception e) {
            getLog().error(exceptionMessage, e);
            if (fgThrowRunWithoutException)
                throw new RuntimeException(e);
        }
    }

    public <T> T runAsRetryable(final ISearchAdminRunnable<T> runnable) throws TeamRepositoryException,
            IllegalArgumentException {
        // The id only tags the log lines of this one retryable run. It does not change what the
        // runnable does. This overload never retries on StaleDataException.
        int transactionId = Math.abs(new Random(System.currentTimeMillis()).nextInt());
        return runAsRetryable(runnable, fgNumberOfAttempts, transactionId, false);
    }

    /**
     * Runs another runnable, retrying it when it throws a {@link RetryableDatabaseException}.
     * 
     * @param runnable
     *            the runnable to wrap
     * @param numRetries
     *            the number of times to retry
     * @param transactionId
     *            the associated transaction id to post for logging and errors
     * @param retryStaleData
     *            if and only if true, {@link StaleDataException}s will also cause retries
     * @throws TeamRepositoryException
     *             any exception thrown by the runnable
     * @throws IllegalArgumentException
     *             if the runnable is <code>null</code>
     */
    protected <T> T runAsRetryable(final ISearchAdminRunnable<T> runnable, int numRetries, int transactionId,
            boolean retryStaleData) throws TeamRepositoryException, IllegalArgumentException {
        // validate the runnable
        ValidationHelper.validateNotNull("runnable", runnable); //$NON-NLS-1$

        // ensure we do at least one try
        numRetries = numRetries < 1 ? 1 : numRetries;

        boolean retry = true;
        T result = null;
        // Each pass either succeeds and clears retry, or fails. A retryable failure on the last
        // pass is rethrown by handleRetryableException, so the loop ends normally only after a
        // success. With numRetries 3, a first failure followed by a success gives two runs. Any
        // exception other than the two caught here leaves at once, with no retry and no pause.
        for (int i = 1; i <= numRetries && retry; i++) {
            try {
                result = runnable.run();
                // if we have a success, stop looping
                retry = false;
            } catch (RetryableDatabaseException e) {
                handleRetryableException(numRetries, transactionId, i, e);
            } catch (StaleDataException e) {
                // With retryStaleData false, a StaleDataException is rethrown on the first
                // occurrence, with no pause and no log entry.
                if (retryStaleData)
                    handleRetryableException(numRetries, transactionId, i, e);
                else
                    throw e;
            }
        }
        return result;
    }

    /**
     * Run the given runnable and retry if any StaleDataExceptions or
     * RetryableDatabaseExceptions are thrown.
     * 
     * @param runnable
     *            A runnable that will be invoked
     * @return the result of invoking the runnable
     */
    protected <T> T runAsRetryableIncludingStaleData(final ISearchAdminRunnable<T> runnable) throws TeamRepositoryException,
            IllegalArgumentException {
        // Uses the default attempt count, fgNumberOfAttempts (5).
        return runAsRetryableIncludingStaleData(runnable, fgNumberOfAttempts);
    }

    /**
     * Run the given runnable and retry if any StaleDataExceptions or
     * RetryableDatabaseExceptions are thrown.
     * 
     * @param runnable
     *            A runnable that will be invoked
     * @param numRetries
     *            the number of times to retry
     * @return the result of invoking the runnable
     */
    protected <T> T runAsRetryableIncludingStaleData(final ISearchAdminRunnable<T> runnable, final int numRetries)
            throws TeamRepositoryException, IllegalArgumentException {
        int transactionId = Math.abs(new Random(System.currentTimeMillis()).nextInt());
        return runAsRetryable(runnable, numRetries, transactionId, true);
    }

    /**
     * performs common retryable exception operations and checks whether the operation needs to be retried.
     * 
     * @param numRetries
     *            total nummber or retries specified
     * @param transactionId
     *            the transaction id for this operation
     * @param attempt
     *            the current attempt number
     * @param t
     *            the retryable exception being handled
     * 
     * @throws TeamRepositoryException
     *             if the maximum number of retries is exceeded
     */
    private void handleRetryableException(int numRetries, int transactionId, int attempt, TeamRepositoryException t)
            throws TeamRepositoryException {
        // The pause comes before the last-attempt check, so a final failure still waits
        // fgRetryDelay before it is rethrown. With the defaults, five failed attempts spend about
        // 5 x 1000 ms = 5 seconds sleeping.
        try {
            sleepBeforeRetrying();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        // rethrow exception if this is the last try
        if (attempt == numRetries) {
            logRetryError(attempt, numRetries, transactionId, t);
            throw t;
        } else if (shouldLogAttempts()) {
            logRetryError(attempt, numRetries, transactionId, t);
        }
    }

    /**
     * Logs a retry error to the error log.
     * 
     * @param runCount
     *            the current attempt number
     * @param maxAttempts
     *            the total number of attempts being used
     * @param transactionId
     *            the transaction id for this operation
     * @param cause
     *            the exception that the service failed with
     */
    private void logRetryError(int runCount, int maxAttempts, int transactionId, Exception cause) {
        try {
            // The last argument is the number of attempts left. Attempt 2 of 5 logs 3, and the
            // final failing attempt logs 0.
            getLog().error(
                    NLS.bind(Messages.getServerString("AbstractSearchAdminService.0"), Integer.toString(transactionId), //$NON-NLS-1$ 
                            Integer.toString(runCount), Integer.toString(maxAttempts - runCount)), cause);
        } catch (Throwable t) {
            // ignore this
        }
    }

    /**
     * @return whether to log the attempts
     */
    protected boolean shouldLogAttempts() {
        return fgLogAttempts;
    }

    /**
     * pauses between attempts
     */
    protected void sleepBeforeRetrying() throws InterruptedException {
        Thread.sleep(fgRetryDelay);
    }

    /**
     * A new helper is built on each call from the current query and item services.
     */
    protected QueryHelper queryHelper() {
        return new QueryHelper(getService(IQueryService.class), getService(IRepositoryItemService.class));
    }

    private IItemsResponse doSave(final ISearchConfiguration searchConfiguration,
            final SearchConfigurationDiff searchConfigurationDiff) throws TeamRepositoryException {
        final IItemsResponse response = ProcessCommon.createItemsResponse();

        IProjectArea projectArea = getProjectArea(searchConfiguration);

        IProcessServerService processService = getService(IProcessServerService.class);
        IServerProcess serverProcess = processService.getServerProcess(projectArea);

        // create the operation and execute
        IOperationReport report = serverProcess.adviseAndExecute(new AdvisableOperation(
                "com.ibm.teamz.supa.server.saveSearchConfiguration", null, projectArea) { //$NON-NLS-1$
            @Override
            public IOperationReport run(IBehaviorConfiguration behaviorConfig, IProgressMonitor monitor)
                    throws TeamRepositoryException {
                ensureProjectAreaNotChanging(searchConfiguration, projectArea);
                ensureContextId(searchConfiguration);
                response.setClientItems(new IItem[] { saveSearchConfigurationWithoutProcess(searchConfiguration,
                        searchConfigurationDiff) });
                return null;
            }

            @Override
            public String[] getActions() {
                // Process permissions are checked against the create action for new items and the
                // modify action for existing ones.
                if (searchConfiguration.isNewItem())
                    return ProcessConstants.SAVE_SEARCH_CONFIGURATION_OPERATION_CREATE_ACTION;
                else
                    return ProcessConstants.SAVE_SEARCH_CONFIGURATION_OPERATION_MODIFY_ACTION;
            }
        });

        response.setOperationReport(report);

        return response;
    }

    private IItemsResponse doSave(final ISearchEngine searchEngine) throws TeamRepositoryException {
        final IItemsResponse response = ProcessCommon.createItemsResponse();

        IProjectArea projectArea = getProjectArea(searchEngine);

        IProcessServerService processService = getService(IProcessServerService.class);
        IServerProcess serverProcess = processService.getServerProcess(projectArea);

        // create the operation and execute
        IOperationReport report = serverProcess.adviseAndExecute(new AdvisableOperation(
                "com.ibm.teamz.supa.server.saveSearchEngine", null, projectArea) { //$NON-NLS-1$
            @Override
            public IOperationReport run(IBehaviorConfiguration behaviorConfig, IProgressMonitor monitor)
                    throws TeamRepositoryException {

                // ensure that the search engine id is unique by looking for other search engines with the same id
                BaseSearchEngineQueryModel.SearchEngineQueryModel rootModel = BaseSearchEngineQueryModel.SearchEngineQueryModel.ROOT;

                IDataQuery dq = (IDataQuery) IDataQuery.FACTORY.newInstance(rootModel);

                IPredicate idMatch = rootModel.id()._eq(dq.newStringArg());

                IPredicate notThisItem = rootModel._eq(dq.newItemHandleArg())._not();
                IPredicate filter = idMatch._and(notThisItem);
                dq.filter(filter);

                // The arguments follow the order in which the query arguments were created: the id
                // string for newStringArg, then the engine for newItemHandleArg. Excluding the
                // engine itself lets an existing engine be saved again under its own id.
                int count = queryHelper().queryCount(dq, new Object[] { searchEngine.getId(), searchEngine });
                if (count > 0) {
                    // duplicate exists, throw exception
                    throw new SearchAdminDuplicateItemException(NLS.bind(
                            Messages.getClientString("AbstractSearchAdminService.3"), //$NON-NLS-1$
                            Messages.getClientString("AbstractSearchAdminService.4"), searchEngine.getId())); //$NON-NLS-1$
                }

                // This order matters. The duplicate check comes first, then the project area and
                // context id checks, then the save. None of the checks runs if an earlier one
                // throws.
                ensureProjectAreaNotChanging(searchEngine, projectArea);
                ensureContextId(searchEngine);
                response.setClientItems(new IItem[] { saveSearchEngineWithoutProcess(searchEngine) });
                return null;
            }

            @Override
            public String[] getActions() {
                if (searchEngine.isNewItem())
                    return ProcessConstants.SAVE_SEARCH_ENGINE_OPERATION_CREATE_ACTION;
                else
                    return ProcessConstants.SAVE_SEARCH_ENGINE_OPERATION_MODIFY_ACTION;
            }
        });

        response.setOperationReport(report);

        return response;
    }

    protected IProjectArea getProjectArea(ISearchEngine searchEngine) throws TeamRepositoryException,
            IllegalArgumentException {
        ValidationHelper.validateNotNull("searchEngine", searchEngine); //$NON-NLS-1$
        IProjectArea projectArea = null;
        // A new engine is not stored yet, so its project area comes from the item itself. An
        // existing engine uses the project area read from its stored copy, so a client-side
        // project area change does not redirect the process checks.
        if (searchEngine.isNewItem()) {
            IRepositoryItemService repoService = getService(IRepositoryItemService.class);
            projectArea = (IProjectArea) repoService.fetchItem(searchEngine.getProjectArea(),
                    IRepositoryItemService.COMPLETE);
        } else
            projectArea = getProjectArea((ISearchEngineHandle) searchEngine);
        return projectArea;
    }

    protected IProjectArea getProjectArea(final ISearchEngineHandle searchEngineHandle)
            throws IllegalArgumentException, TeamRepositoryException {
        ValidationHelper.validateNotNull("searchEngineHandle", searchEngineHandle); //$NON-NLS-1$
        IRepositoryItemService repoService = getService(IRepositoryItemService.class);
        // Only the project area property is fetched, because that is all this step needs. The area
        // itself is then fetched complete.
        ISearchEngine searchEngine = (ISearchEngine) repoService.fetchItem(searchEngineHandle, new String[] { ISearchEngine.PROPERTY_PROJECT_AREA });
        return (IProjectArea) repoService.fetchItem(searchEngine.getProjectArea(), IRepositoryItemService.COMPLETE);
    }

    protected IProjectArea getProjectArea(final ISearchConfiguration searchConfiguration)
            throws TeamRepositoryException, IllegalArgumentException {
        ValidationHelper.validateNotNull("searchConfiguration", searchConfiguration); //$NON-NLS-1$
        // As for engines, a new configuration uses its own project area, while an existing one
        // uses the stored project area.
        if (searchConfiguration.isNewItem()) {
            IRepositoryItemService repoService = getService(IRepositoryItemService.class);
            return (IProjectArea) repoService.fetchItem(searchConfiguration.getProjectArea(),
                    IRepositoryItemService.COMPLETE);
        } else {
            return getProjectArea((ISearchConfigurationHandle) searchConfiguration);
        }
    }

    protected IProjectArea getProjectArea(final ISearchConfigurationHandle searchConfigurationHandle)
            throws IllegalArgumentException, TeamRepositoryException {
        ValidationHelper.validateNotNull("searchConfigurationHandle", searchConfigurationHandle); //$NON-NLS-1$
        IRepositoryItemService repoService = getService(IRepositoryItemService.class);
        ISearchConfiguration searchConfiguration = (ISearchConfiguration) repoService.fetchItem(
                searchConfigurationHandle, new String[] { ISearchConfiguration.PROPERTY_PROJECT_AREA });
        return (IProjectArea) repoService.fetchItem(searchConfiguration.getProjectArea(),
                IRepositoryItemService.COMPLETE);
    }

    /**
     * Ensures that the project area has not changed. Only changing between project areas with the same context id is
     * allowed.
     * 
     * @param searchConfiguration
     *            the object that is going to have it's project area changed
     * @param projectArea
     *            the project area
     * @throws TeamRepositoryException
     */
    protected void ensureProjectAreaNotChanging(ISearchConfiguration searchConfiguration, IProjectArea projectArea)
            throws TeamRepositoryException {
        // The check applies only to existing items whose project area property is set and differs
        // from the stored area. A move is allowed only when both areas share a context id.
        // Otherwise UnsupportedOperationException is thrown.
        if (!searchConfiguration.isNewItem()
                && searchConfiguration.isPropertySet(ISearchConfiguration.PROPERTY_PROJECT_AREA)
                && !projectArea.sameItemId(searchConfiguration.getProjectArea())) {
            IRepositoryItemService repoService = getService(IRepositoryItemService.class);
            IProjectArea newProjectArea = (IProjectArea) repoService.fetchItem(searchConfiguration.getProjectArea(),
                    IRepositoryItemService.COMPLETE);
            if (!newProjectArea.getContextId().equals(projectArea.getContextId())) {
                throw new UnsupportedOperationException(
                        Messages.getClientString("AbstractSearchAdminService.10")); //$NON-NLS-1$
            }
        }
    }

    /**
     * Ensures that the project area has not changed. Only changing between project areas with the same context id is
     * allowed.
     * 
     * @param searchEngine
     *            the object that is going to have it's project area changed
     * @param projectArea
     *            the project area
     * @throws TeamRepositoryException
     */
    protected void ensureProjectAreaNotChanging(ISearchEngine searchEngine, IProjectArea projectArea)
            throws TeamRepositoryException {
        if (!searchEngine.isNewItem()
                && searchEngine.isPropertySet(ISearchEngine.PROPERTY_PROJECT_AREA)
                && !projectArea.sameItemId(searchEngine.getProjectArea())) {
            IRepositoryItemService repoService = getService(IRepositoryItemService.class);
            IProjectArea newProjectArea = (IProjectArea) repoService.fetchItem(searchEngine.getProjectArea(),
                    IRepositoryItemService.COMPLETE);
            if (!newProjectArea.getContextId().equals(projectArea.getContextId())) {
                throw new UnsupportedOperationException(
                        Messages.getClientString("AbstractSearchAdminService.11")); //$NON-NLS-1$
            }
        }
    }

    protected void ensureContextId(IManagedItem item) throws TeamRepositoryException {
        // A new item without a context id gets its project area's context id. An existing item
        // with the property set must keep the context id it has in the repository.
        if (item.isNewItem()) {
            if (item.getContextId() == null) {
                UUID defaultContextId = getDefaultContextId(item);
                item.setContextId(defaultContextId);
            }
        } else {
            if (item.isPropertySet(IItem.CONTEXT_ID_PROPERTY)) {
                UUID oldContextId = getContextId(item);
                // The stored value is the reference, and the incoming item is compared against it.
                // Any difference rejects the save.
                if (!oldContextId.equals(item.getContextId())) {
                    throw new UnsupportedOperationException(Messages.getClientString("AbstractSearchAdminService.9")); //$NON-NLS-1$
                }
            }
        }
    }

    /**
     * Only search configurations and search engines get a default, taken from their project area.
     * Any other type yields null.
     */
    protected UUID getDefaultContextId(IManagedItem item) throws TeamRepositoryException {
        IItemHandle delegateHandle = null;
        IItemType itemType = item.getItemType();

        if (itemType == ISearchConfiguration.ITEM_TYPE) {
            return getProjectArea((ISearchConfiguration) item).getContextId();
        }
        else if (itemType == ISearchEngine.ITEM_TYPE) {
            return getProjectArea((ISearchEngine) item).getContextId();
        }
        // Get the context from its delegate
        else if (delegateHandle != null) {
            IRepositoryItemService repoService = getService(IRepositoryItemService.class);
            IItem delegate = repoService.fetchItem(delegateHandle, new String[] { IItem.CONTEXT_ID_PROPERTY });
            return delegate.getContextId();
        }
        return null;
    }

    protected UUID getContextId(IItemHandle handle) throws TeamRepositoryException {
        IRepositoryItemService itemService = getService(IRepositoryItemService.class);
        IItem item = itemService.fetchItem(handle, new String[] { IItem.CONTEXT_ID_PROPERTY });
        return item.getContextId();
    }


    protected abstract ISearchConfiguration saveSearchConfigurationWithoutProcess(
            ISearchConfiguration searchConfiguration, SearchConfigurationDiff searchConfigurationDiff)
            throws TeamRepositoryException, IllegalArgumentException;

    protected abstract ISearchEngine saveSearchEngineWithoutProcess(ISearchEngine searchEngine)
            throws TeamRepositoryException, IllegalArgumentException;

    /**
     * Used to read the stored copy before a save. Subclasses may override it to fetch from another
     * service.
     */
    protected IRepositoryItemService getSaveService() {
        return getService(IRepositoryItemService.class);
    }

}
