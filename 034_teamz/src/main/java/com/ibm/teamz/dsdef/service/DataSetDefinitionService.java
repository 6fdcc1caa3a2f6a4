package com.ibm.teamz.dsdef.service;

import com.ibm.team.process.common.IBehaviorConfiguration;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ProcessCommon;
import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.ProjectOperation;
import com.ibm.team.process.service.IProcessServerService;
import com.ibm.team.process.service.IServerProcess;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.IManagedItem;
import com.ibm.team.repository.common.RetryableDatabaseException;
import com.ibm.team.repository.common.StaleDataException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IDataQuery;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.ast.IItemHandleInputArg;
import com.ibm.team.repository.common.query.ast.IPredicate;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.ITransactionRunnable;
import com.ibm.teamz.dsdef.common.DataSetDefinitionDuplicateItemException;
import com.ibm.teamz.dsdef.common.IDataSetDefinitionService;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.internal.dsdef.common.helper.ValidationHelper;
import com.ibm.teamz.internal.dsdef.common.model.query.BaseDataSetDefinitionQueryModel;
import com.ibm.teamz.internal.dsdef.common.process.ProcessConstants;
import com.ibm.teamz.internal.dsdef.service.QueryHelper;

import java.util.Random;

import org.eclipse.core.runtime.IProgressMonitor;

public class DataSetDefinitionService extends AbstractService implements
		IDataSetDefinitionService {

	private static final String PROPERTY_DSDEF_MAX_RETRIES = "dsdef.max.attempts"; //$NON-NLS-1$
	private static final String PROPERTY_DSDEF_LOG_RETRIES = "dsdef.log.attempts"; //$NON-NLS-1$
	private static final String PROPERTY_DSDEF_RETRY_DELAY = "dsdef.retry.delay"; //$NON-NLS-1$
	private static final String PROPERTY_THROW_RUN_WITHOUT_EXCEPTION = "dsdef.throw.run.without.exception"; //$NON-NLS-1$

	private static int fgNumberOfAttempts = 5;
	private static boolean fgLogAttempts = false;
	private static boolean fgThrowRunWithoutException = false;
	private static int fgRetryDelay = 1000;

	static {
		// Properties are read in order inside one try, so a value that fails to parse leaves it
		// and every later property at its default.
		try {
			fgNumberOfAttempts = Integer.parseInt(System.getProperty(
					PROPERTY_DSDEF_MAX_RETRIES,
					Integer.toString(fgNumberOfAttempts)));
			// Attempts are kept within 1 to 10 and the delay within 0 to 5000 ms. For example,
			// dsdef.max.attempts=50 gives 10 attempts and dsdef.retry.delay=-1 gives no delay.
			fgNumberOfAttempts = (fgNumberOfAttempts < 1) ? 1
					: fgNumberOfAttempts;
			fgNumberOfAttempts = (fgNumberOfAttempts > 10) ? 10
					: fgNumberOfAttempts;
			fgRetryDelay = Integer.parseInt(System.getProperty(
					PROPERTY_DSDEF_RETRY_DELAY, Integer
							.toString(fgRetryDelay)));
			fgLogAttempts = Boolean.parseBoolean(System.getProperty(
					PROPERTY_DSDEF_LOG_RETRIES, Boolean
							.toString(fgLogAttempts)));
			fgRetryDelay = (fgRetryDelay < 0) ? 0 : fgRetryDelay;
			fgRetryDelay = (fgRetryDelay > 5000) ? 5000 : fgRetryDelay;
			fgThrowRunWithoutException = Boolean
					.parseBoolean(System.getProperty(
							PROPERTY_THROW_RUN_WITHOUT_EXCEPTION, Boolean
									.toString(fgThrowRunWithoutException)));
		} catch (Throwable e) {
			// Ignore - malformed property values leave the remaining
			// settings at their defaults.
		}
	}

	/**
	 * @see com.ibm.teamz.dsdef.common.IDataSetDefinitionService#save(com.ibm.teamz.dsdef.common.model.IDataSetDefinition)
	 */
	public IItemsResponse save(final IDataSetDefinition datasetDefinition)
			throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull("datasetDefinition", //$NON-NLS-1$
				datasetDefinition);
		IItemsResponse response = ProcessCommon.createItemsResponse();

		// The project area is resolved before the operation runs. For an existing item it comes
		// from the stored copy, not from the edited property, so process advice is checked against
		// the area that currently owns the item.
		final IProjectArea projectArea = getProjectArea(datasetDefinition);
		final IProcessServerService processService = (IProcessServerService) this
				.getService(IProcessServerService.class);
		IServerProcess serverProcess = processService
				.getServerProcess(projectArea);
		IOperationReport report = serverProcess
				.adviseAndExecute(new ProjectOperation(
						"com.ibm.teamz.dsdef.server.saveDataSetDefinition", //$NON-NLS-1$
						null, projectArea) {
					@Override
					public IOperationReport run(
							IBehaviorConfiguration behavior,
							IProgressMonitor monitor)
							throws TeamRepositoryException {
						// These checks must run before saveWithoutProcess, because the save
						// persists whatever project area and context id the item carries at that
						// point.
						DataSetDefinitionService.this.ensureProjectAreaNotChanging(
								datasetDefinition, projectArea);
						DataSetDefinitionService.this
								.ensureContextId(datasetDefinition);
						response
								.setClientItems(new IItem[] { DataSetDefinitionService.this
										.saveWithoutProcess(datasetDefinition) });
						// The saved item reaches the caller through the response captured above,
						// not through this return value.
						return null;
					}

					@Override
					public String[] getActions() {
						// A new item is advised under the create action and an existing one under
						// the modify action, so process rules can treat the two differently.
						if (datasetDefinition.isNewItem()) {
							return ProcessConstants.SAVE_DATA_SET_DEFINITION_OPERATION_CREATE_ACTION;
						}
						return ProcessConstants.SAVE_DATA_SET_DEFINITION_OPERATION_MODIFY_ACTION;
					}
				});
		response.setOperationReport(report);

		return response;
	}

	/**
	 * Get the project area that contains the data set definition. If the data
	 * set definition is new, the project area that should contain the data
	 * set definition is determined from the project area property set on the
	 * data set definition.
	 * 
	 * @param datasetDefinition
	 *            the data set definition to be saved
	 * @return the IProjectArea that will contain the created or already
	 *         persisted data set definition
	 * @throws TeamRepositoryException
	 * @throws IllegalArgumentException
	 */
	protected IProjectArea getProjectArea(IDataSetDefinition datasetDefinition)
			throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull("datasetDefinition", datasetDefinition); //$NON-NLS-1$

		// A new item has no stored copy, so its project area can only come from the property on
		// the given object.
		if (datasetDefinition.isNewItem()) {
			IRepositoryItemService repoService = (IRepositoryItemService) this
					.getService(IRepositoryItemService.class);
			return (IProjectArea) repoService.fetchItem(datasetDefinition
					.getProjectArea(), IRepositoryItemService.COMPLETE);
		}
		return getProjectArea((IDataSetDefinitionHandle) datasetDefinition);
	}

	/**
	 * Get the project area that owns a data set definition.
	 * 
	 * @param datasetDefinitionHandle
	 *            the data set definition handle
	 * @return the IProjectArea that contains the data set definition
	 * @throws TeamRepositoryException
	 * @throws IllegalArgumentException
	 */
	protected IProjectArea getProjectArea(
			IDataSetDefinitionHandle datasetDefinitionHandle)
			throws IllegalArgumentException, TeamRepositoryException {
		ValidationHelper.validateNotNull("datasetDefinitionHandle", //$NON-NLS-1$
				datasetDefinitionHandle);
		IRepositoryItemService repoService = (IRepositoryItemService) this
				.getService(IRepositoryItemService.class);
		// Only the project area property is fetched, which is all that is needed to find the
		// owning area.
		IDataSetDefinition datasetDefinition = (IDataSetDefinition) repoService
				.fetchItem(
						datasetDefinitionHandle,
						new String[] { IDataSetDefinition.PROPERTY_PROJECT_AREA });
		return (IProjectArea) repoService.fetchItem(datasetDefinition
				.getProjectArea(), IRepositoryItemService.COMPLETE);
	}

	/**
	 * Ensure that the project area is not changing for a data set definition
	 * that is getting modified and saved.
	 * 
	 * @param datasetDefinition
	 *            the DataSetDefinition
	 * @param projectArea
	 *            the ProjectArea
	 * @throws TeamRepositoryException
	 */
	protected void ensureProjectAreaNotChanging(
			IDataSetDefinition datasetDefinition, IProjectArea projectArea)
			throws TeamRepositoryException {
		// The check applies only to an existing item whose project area was set to a different
		// area. Moving to another area is still accepted when both areas share the same context
		// id.
		if (!datasetDefinition.isNewItem()
				&& datasetDefinition
						.isPropertySet(IDataSetDefinition.PROPERTY_PROJECT_AREA)
				&& !projectArea.sameItemId(datasetDefinition.getProjectArea())) {
			IRepositoryItemService repoService = (IRepositoryItemService) this
					.getService(IRepositoryItemService.class);
			IProjectArea newProjectArea = (IProjectArea) repoService
					.fetchItem(datasetDefinition.getProjectArea(),
							IRepositoryItemService.COMPLETE);
			if (!newProjectArea.getContextId().equals(
					projectArea.getContextId())) {
				throw new UnsupportedOperationException(
						Messages
								.getClientString("DataSetDefinitionService.10")); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Helper to ensure that an item has a contextId and throw an exception upon
	 * save if it tries to change the contextId from the current value.
	 * 
	 * @param item
	 * @throws TeamRepositoryException
	 */
	protected void ensureContextId(IManagedItem item)
			throws TeamRepositoryException {
		// A new item keeps a context id it already has. Otherwise it takes the default, which may
		// be null for item types without one.
		if (item.isNewItem()) {
			if (item.getContextId() == null) {
				UUID defaultContextId = getDefaultContextId(item);
				item.setContextId(defaultContextId);
			}

		} else {
			// For an existing item the context id is compared with the stored one only when the
			// property was set on this copy.
			if (item.isPropertySet(IItem.CONTEXT_ID_PROPERTY)) {
				UUID oldContextId = getContextId(item);
				if (!oldContextId.equals(item.getContextId())) {
					throw new UnsupportedOperationException(
							Messages
									.getClientString("AbstractTeamBuildService.9")); //$NON-NLS-1$
				}
			}
		}
	}

	/**
	 * Get the context id of the item with the given handle.
	 * 
	 * @param handle
	 * @return the contextId of the item with the given handle.
	 * @throws TeamRepositoryException
	 */
	protected UUID getContextId(IItemHandle handle)
			throws TeamRepositoryException {
		IRepositoryItemService itemService = (IRepositoryItemService) this
				.getService(IRepositoryItemService.class);
		IItem item = itemService.fetchItem(handle,
				new String[] { IItem.CONTEXT_ID_PROPERTY });
		return item.getContextId();
	}

	/**
	 * Get the default context id of the given item, returning null if no
	 * default context id is needed or if it is unknown.
	 * 
	 * @param item
	 * @return the contextId of the project area.
	 * @throws TeamRepositoryException
	 */
	protected UUID getDefaultContextId(IManagedItem item)
			throws TeamRepositoryException {
		IItemHandle delegateHandle = null;
		IItemType itemType = item.getItemType();
		// Item types are compared by identity. Only data set definitions get a default, taken from
		// the context id of their project area.
		if (itemType == IDataSetDefinition.ITEM_TYPE) {
			return getProjectArea((IDataSetDefinition) item).getContextId();
		}

		if (delegateHandle != null) {
			IRepositoryItemService repoService = (IRepositoryItemService) this
					.getService(IRepositoryItemService.class);
			IItem delegate = repoService.fetchItem(delegateHandle,
					new String[] { IItem.CONTEXT_ID_PROPERTY });
			return delegate.getContextId();
		}

		// Every other item type has no default context id.
		return null;
	}

	private IDataSetDefinition saveWithoutProcess(
			final IDataSetDefinition datasetDefinition)
			throws TeamRepositoryException {
		return (IDataSetDefinition) runAsRetryable(new IDataSetDefinitionRunnable() {
			@Override
			public Object run() throws TeamRepositoryException {
				return (IDataSetDefinition) DataSetDefinitionService.this
						.runInTransaction(false, new ITransactionRunnable() {
							public Object run() throws TeamRepositoryException {
								BaseDataSetDefinitionQueryModel.DataSetDefinitionQueryModel queryModel = BaseDataSetDefinitionQueryModel.DataSetDefinitionQueryModel.ROOT;
								IDataQuery dataQuery = (IDataQuery) IDataQuery.FACTORY
										.newInstance(queryModel);
								// The name check and the save run in the same transaction, so a
								// retry repeats both and the check always sees the state it saves
								// against.
								IPredicate sameName = queryModel.name()._eq(
										dataQuery.newStringArg());
								// Excluding the item's own handle lets an existing definition be
								// saved again under its unchanged name without counting as its own
								// duplicate.
								IPredicate otherItem = queryModel._eq(
										dataQuery.newItemHandleArg())._not();
								// Ensure that the filter filters out the current
								// item
								dataQuery.filter(sameName._and(otherItem));
								if (queryHelper()
										.queryCount(
												dataQuery,
												new Object[] {
														datasetDefinition
																.getName(),
														datasetDefinition }) > 0) {
									// A duplicate name is not a retryable exception, so it ends
									// the save on the first attempt.
									throw new DataSetDefinitionDuplicateItemException(
											NLS
													.bind(
															Messages
																	.getClientString("DataSetDefinitionService.3"), Messages.getClientString("DataSetDefinitionService.5"), new Object[] {datasetDefinition.getName()})); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-1$ 
								} else {
									return ((IRepositoryItemService) DataSetDefinitionService.this
											.getService(IRepositoryItemService.class))
											.saveItem(datasetDefinition);
								}
							}
						});
			}
		});
	}

	/**
	 * Run <code>runnable</code> as a potentially retryable operation. If the
	 * runnable throws a {@link RetryableDatabaseException}, then the runnable
	 * will be rerun.
	 * 
	 * @param runnable
	 *            the runnable to execute in a potentially retryable context.
	 * @return the object that is the result of executing the <code>run</code>
	 *         method of the <code>runnable</code> if it completes normally. If
	 *         the last attempt still fails, the exception is rethrown.
	 */
	public <T> T runAsRetryable(IDataSetDefinitionRunnable<T> runnable)
			throws TeamRepositoryException, IllegalArgumentException {
		// This number only tags the log lines of one call so that its retries can be matched up.
		// It plays no part in the retry logic.
		int transactionId = Math.abs(new Random(System.currentTimeMillis())
				.nextInt());
		// This form never retries a StaleDataException; it goes straight back to the caller.
		return runAsRetryable(runnable, fgNumberOfAttempts, transactionId,
				false);
	}

	/**
	 * Run <code>runnable</code> as a potentially retryable operation a set
	 * number of times. Retries occur if the runnable throws a
	 * {@link RetryableDatabaseException} or a {@link StaleDataException} if the
	 * flag <code>retryIfStale</code> is true. If the last attempt still fails,
	 * the exception is rethrown to the caller.
	 * 
	 * @param <T>
	 * @param runnable
	 *            The runnable which is executed in a retryable context
	 * @param maxRetries
	 *            The maximum number of tries to try and run the given
	 *            <code>runnable</code>
	 * @param retryIfStale
	 *            Flag to enable or disable whether StaleDataExceptions should
	 *            be retried or not.
	 * @return the Object resulting from running the runnable if the runnable
	 *         completes normally.
	 * @throws TeamRepositoryException
	 * @throws IllegalArgumentException
	 */
	protected <T> T runAsRetryable(IDataSetDefinitionRunnable<T> runnable,
			int maxRetries, int transactionId, boolean retryIfStale)
			throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull("runnable", runnable); //$NON-NLS-1$
		// A count below 1 is raised to 1, so the runnable always runs at least once.
		maxRetries = (maxRetries < 1) ? 1 : maxRetries;

		boolean transactionFailed = true;
		T runnableResult = null;
		// The loop stops at the first successful run. A failed last attempt rethrows from
		// handleRetryableException, so the return below is reached only after a successful run and
		// a null result comes from the runnable itself.
		for (int numAttempts = 1; numAttempts <= maxRetries
				&& transactionFailed; numAttempts++) {
			try {
				runnableResult = runnable.run();
				transactionFailed = false;
			} catch (RetryableDatabaseException exception) {
				handleRetryableException(maxRetries, transactionId,
						numAttempts, exception);
			} catch (StaleDataException exception) {
				// Stale data is passed on at once unless the caller asked for it to be retried
				// like a retryable database error.
				if (!retryIfStale) {
					throw exception;
				} else {
					handleRetryableException(maxRetries, transactionId,
							numAttempts, exception);
				}
			}
		}
		return runnableResult;
	}

	private void handleRetryableException(int maxRetries, int transactionId,
			int numAttempts, TeamRepositoryException exception)
			throws TeamRepositoryException {
		// the last retry and it still fails, forget it let's log error and give
		// up
		try {
			sleepBeforeRetrying();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// The delay above is taken even before the final rethrow, so a call that fails every
		// attempt costs maxRetries delays. With 5 attempts and 1000 ms, that is about 5 seconds
		// before the caller sees the exception.
		if (numAttempts == maxRetries) {
			// The final failure is always logged; earlier failures are logged only when
			// dsdef.log.attempts is true.
			logRetryError(numAttempts, maxRetries, transactionId, exception);
			throw exception;
		} else if (shouldLogAttempts()) {
			logRetryError(numAttempts, maxRetries, transactionId, exception);
		}
	}

	/**
	 * Delays calling thread from retrying the running of a runnable. Useful if
	 * a thread wishes to wait a while before retrying database operation. The
	 * delay time is retrieved from the {@link #PROPERTY_DSDEF_RETRY_DELAY}
	 * property if present, otherwise defaults to 1000ms.
	 * 
	 * @throws InterruptedException
	 *             if the thread is interrupted
	 */
	protected void sleepBeforeRetrying() throws InterruptedException {
		Thread.sleep(fgRetryDelay);
	}

	/**
	 * Determines whether attempts at running the runnable should be logged.
	 * 
	 * @return true to log attempts to run the runnable, false otherwise
	 */
	protected boolean shouldLogAttempts() {
		return fgLogAttempts;
	}

	/**
	 * Answer the number of retries attempts
	 * 
	 * @return the max number of retries this service will attempt for
	 *         cancelable transactions.
	 */
	protected int getNumberOfRetries() {
		return fgNumberOfAttempts;
	}

	private void logRetryError(int currentTry, int maxTries,
			int transactionId, Exception exception) {
		try {
			this
					.getLog()
					.error(
							NLS
									.bind(
											Messages
											.getServerString("DataSetDefintionService.0"), Integer.toString(transactionId), new Object[] {Integer.toString(currentTry), Integer.toString(maxTries - currentTry)}), exception); //$NON-NLS-2$ //$NON-NLS-1$
		} catch (Throwable e) {
			// if logging cannot work, absorb the error.
		}
	}

	/**
	 * Set the maximum number of attempts to retry an operation before giving up
	 * and sending the exception sent by the DBMS back to the user. If the given
	 * int is not >= 1 then this is a no-op.
	 * 
	 * @param numMaxRetries
	 *            the requested number of maximum retries to attempt
	 * @return the previous number of max retries before giving up.
	 */
	public int setMaxRetryAttempts(int numMaxRetries) {
		final int currentRetryAttempts;
		// Values below 1 are ignored and the previous count is kept. Unlike the startup property,
		// no upper limit of 10 applies here. The returned value lets a caller restore the old
		// setting.
		synchronized (this) {
			currentRetryAttempts = fgNumberOfAttempts;
			fgNumberOfAttempts = numMaxRetries < 1 ? fgNumberOfAttempts
					: numMaxRetries;
		}
		return currentRetryAttempts;
	}

	protected boolean setThrowRunWithoutException(boolean throwWithoutException) {
		boolean currentValue = fgThrowRunWithoutException;
		fgThrowRunWithoutException = throwWithoutException;
		return currentValue;
	}

	/**
	 * @see com.ibm.teamz.dsdef.common.IDataSetDefinitionService#delete(com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle)
	 */
	public IOperationReport delete(
			final IDataSetDefinitionHandle datasetDefinitionHandle)
			throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull("datasetDefinitionHandle", //$NON-NLS-1$
				datasetDefinitionHandle);
		// The owning project area is read from the stored item before deleting, because once the
		// delete runs the item can no longer be fetched.
		final IProjectArea projectArea = getProjectArea(datasetDefinitionHandle);
		final IProcessServerService processService = (IProcessServerService) this
				.getService(IProcessServerService.class);
		IServerProcess serverProcess = processService
				.getServerProcess(projectArea);
		IOperationReport report = serverProcess
				.adviseAndExecute(new ProjectOperation(
						"com.ibm.teamz.dsdef.server.deleteDataSetDefinition", //$NON-NLS-1$
						null, projectArea) {

					@Override
					public IOperationReport run(
							IBehaviorConfiguration behavior,
							IProgressMonitor monitor)
							throws TeamRepositoryException {
						DataSetDefinitionService.this
								.doDeleteWithoutProcess(datasetDefinitionHandle);
						return null;
					}

					@Override
					public String[] getActions() {
						return ProcessConstants.DELETE_DATA_SET_DEFINITION_OPERATION_DELETE_ACTION;
					}
				});
		return report;
	}

	private void doDeleteWithoutProcess(
			final IDataSetDefinitionHandle datasetDefinitionHandle)
			throws TeamRepositoryException {
		runAsRetryable(new IDataSetDefinitionRunnable() {
			public Object run() throws TeamRepositoryException {
				return DataSetDefinitionService.this.runInTransaction(false,
						new ITransactionRunnable() {
							public Object run() throws TeamRepositoryException {
								((IRepositoryItemService) DataSetDefinitionService.this
										.getService(IRepositoryItemService.class))
										.deleteItem(datasetDefinitionHandle);
								return null;
							}
						});
			}
		});

	}

	/**
	 * @see com.ibm.teamz.dsdef.common.IDataSetDefinitionService#validate(com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle)
	 */
	public void validate(
			IDataSetDefinitionHandle datasetDefinitionHandle)
			throws TeamRepositoryException, IllegalArgumentException {
		// TODO: implement this

	}

	/**
	 * @see com.ibm.teamz.dsdef.common.IDataSetDefinitionService#getDataSetDefinition(com.ibm.team.repository.common.UUID)
	 */
	public IDataSetDefinition getDataSetDefinition(
			final UUID datasetDefinitionId) throws TeamRepositoryException,
			IllegalArgumentException {
		ValidationHelper.validateNotNull("datasetDefinitionId", //$NON-NLS-1$
				datasetDefinitionId);
		final QueryHelper helper = queryHelper();
		return (IDataSetDefinition) runAsRetryable(new IDataSetDefinitionRunnable() {
			public Object run() throws TeamRepositoryException {
				BaseDataSetDefinitionQueryModel.DataSetDefinitionQueryModel dsDefinitionQueryModel = BaseDataSetDefinitionQueryModel.DataSetDefinitionQueryModel.ROOT;
				IItemQuery query = (IItemQuery) IItemQuery.FACTORY
						.newInstance(dsDefinitionQueryModel);
				query.filter(dsDefinitionQueryModel.itemId()._eq(
						query.newUUIDArg()));
				// Looking up by item id matches at most one item, so only the first result is
				// used. If nothing matches, the method returns null instead of throwing.
				IItem[] items = helper.queryItems(query,
						new Object[] { datasetDefinitionId },
						IRepositoryItemService.COMPLETE, 512);
				if (items.length > 0) {
					return (IDataSetDefinition) items[0];
				}
				return null;
			}
		});
	}

	/**
	 * @see com.ibm.teamz.dsdef.common.IDataSetDefinitionService#getDataSetDefinitionWithState(com.ibm.team.repository.common.UUID,
	 *      com.ibm.team.repository.common.UUID)
	 */
	public IDataSetDefinition getDataSetDefinitionWithState(
			final UUID datasetDefinitionId, final UUID stateId)
			throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull("datasetDefinitionId", //$NON-NLS-1$
				datasetDefinitionId);
		// A null state id means the current state is wanted, so the plain lookup is used.
		if (stateId == null) {
			return getDataSetDefinition(datasetDefinitionId);
		}
		return (IDataSetDefinition) runAsRetryable(new IDataSetDefinitionRunnable() {
			public Object run() throws TeamRepositoryException {
				IDataSetDefinitionHandle handle = (IDataSetDefinitionHandle) IDataSetDefinition.ITEM_TYPE
						.createItemHandle(datasetDefinitionId, stateId);
				return ((IRepositoryItemService) DataSetDefinitionService.this
						.getService(IRepositoryItemService.class)).fetchState(
						handle, IDataSetDefinition.PROPERTIES_COMPLETE);
			}
		});
	}

	/**
	 * @see com.ibm.teamz.dsdef.common.IDataSetDefinitionService#getDataSetDefinitions(IProjectAreaHandle)
	 */
	public IDataSetDefinition[] getDataSetDefinitions(
			IProjectAreaHandle projectArea) throws TeamRepositoryException {
		IDataSetDefinition[] datasetDefinitions = new IDataSetDefinition[] {};
		BaseDataSetDefinitionQueryModel.DataSetDefinitionQueryModel dsDefinitionQueryModel = BaseDataSetDefinitionQueryModel.DataSetDefinitionQueryModel.ROOT;
		IItemQuery query = (IItemQuery) IItemQuery.FACTORY
				.newInstance(dsDefinitionQueryModel);
		IItemHandleInputArg[] itemHandleArgs = new IItemHandleInputArg[] { query
				.newItemHandleArg() };
		IPredicate filter = dsDefinitionQueryModel.projectArea()._in(
				itemHandleArgs);
		query.filter(filter);
		// This query runs once with no retry wrapper, and an area with no definitions yields an
		// empty array.
		IItem[] items = queryHelper().queryItems(query,
				new IProjectAreaHandle[] { projectArea },
				IDataSetDefinition.PROPERTIES_COMPLETE);
		// Copying into a new array gives the declared element type, whatever the runtime type of
		// the array the query returns.
		datasetDefinitions = new IDataSetDefinition[items.length];
		System.arraycopy(items, 0, datasetDefinitions, 0, items.length);
		return datasetDefinitions;
	}

	/**
	 * A new helper is built on each call from the current query and item services.
	 */
	private QueryHelper queryHelper() {
		return new QueryHelper((IQueryService) this
				.getService(IQueryService.class),
				(IRepositoryItemService) this
						.getService(IRepositoryItemService.class));
	}
}
