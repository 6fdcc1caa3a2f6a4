/*
 * Stores, deletes and looks up language definitions and translators on the server, and builds
 * file-extension lookups from the stored language definitions. Writes go through two layers: a
 * public save or delete resolves the item's project area and hands a ProjectOperation to the
 * process service, whose run() performs the checks and then calls a private method that does the
 * write without process. That method wraps a repository transaction in runAsRetryable, which
 * reruns it after retryable database errors. Lookups by id also go through runAsRetryable, while
 * the project-area listings and extension maps query directly. Retry count, delay and logging come
 * from static fields set from system properties when the class loads, and every instance shares
 * them.
 */
package com.ibm.teamz.langdef.service;

import com.ibm.team.enterprise.langdef.common.IScannerContainer;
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
import com.ibm.team.repository.common.json.JSONObject;
import com.ibm.team.repository.common.query.IDataQuery;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.ast.IItemHandleInputArg;
import com.ibm.team.repository.common.query.ast.IPredicate;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.ITransactionRunnable;
import com.ibm.teamz.internal.langdef.common.helper.ValidationHelper;
import com.ibm.teamz.internal.langdef.common.model.query.BaseLanguageDefinitionQueryModel;
import com.ibm.teamz.internal.langdef.common.model.query.BaseTranslatorQueryModel;
import com.ibm.teamz.internal.langdef.common.process.ProcessConstants;
import com.ibm.teamz.internal.langdef.service.QueryHelper;
import com.ibm.teamz.langdef.common.ILanguageDefinitionService;
import com.ibm.teamz.langdef.common.LanguageDefinitionDuplicateItemException;
import com.ibm.teamz.langdef.common.LanguageDefinitionException;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionHandle;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionItem;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionItemHandle;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorHandle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Server side service for saving, deleting and querying language definitions and translators.
 */
public class LanguageDefinitionService extends AbstractService implements
        ILanguageDefinitionService {	
	/**
	 * System property names read once in the static initializer below; each one overrides the
	 * default held in the matching static field.
	 */
	private static final String PROPERTY_LANGDEF_MAX_RETRIES = "langdef.max.attempts"; //$NON-NLS-1$
	private static final String PROPERTY_LANGDEF_LOG_RETRIES = "langdef.log.attempts"; //$NON-NLS-1$
	private static final String PROPERTY_LANGDEF_RETRY_DELAY = "langdef.retry.delay"; //$NON-NLS-1$
	private static final String PROPERTY_THROW_RUN_WITHOUT_EXCEPTION = "langdef.throw.run.without.exception"; //$NON-NLS-1$
	
	/**
	 * Number of times runAsRetryable runs a unit of work before giving up; shared by all instances
	 * and clamped to 1..10 at load time.
	 */
	private static int fgNumberOfAttempts = 5;
	private static boolean fgLogAttempts = false;
	private static boolean fgThrowRunWithoutException = false;
	/**
	 * Milliseconds slept between attempts, clamped to 0..5000 at load time.
	 */
	private static int fgRetryDelay = 1000;
	
	static {
		// The reads run in order inside one try, so a bad integer stops the rest: with
		// langdef.max.attempts=abc the first parse throws, the catch swallows it, and the delay,
		// logging and throw flags keep their defaults too. Boolean.parseBoolean never throws, so
		// only the two integer parses can cut the sequence short.
		try {
			fgNumberOfAttempts = Integer.parseInt( System.getProperty( PROPERTY_LANGDEF_MAX_RETRIES, Integer.toString( fgNumberOfAttempts ) ) );
			// Clamp attempts to 1..10, e.g. a property of 0 becomes 1 and 20 becomes 10.
			fgNumberOfAttempts = fgNumberOfAttempts < 1 ? 1 : fgNumberOfAttempts;
			fgNumberOfAttempts = fgNumberOfAttempts > 10 ? 10 : fgNumberOfAttempts;
			
			fgRetryDelay = Integer.parseInt( System.getProperty( PROPERTY_LANGDEF_RETRY_DELAY, Integer.toString( fgRetryDelay ) ) );
			fgLogAttempts = Boolean.parseBoolean( System.getProperty( PROPERTY_LANGDEF_LOG_RETRIES, Boolean.toString( fgLogAttempts ) ) );
			
			// Clamp the delay to 0..5000 ms, e.g. -5 becomes 0 and 9000 becomes 5000.
			fgRetryDelay = fgRetryDelay < 0 ? 0 : fgRetryDelay;
			fgRetryDelay = fgRetryDelay > 5000 ? 5000 : fgRetryDelay;
			
			fgThrowRunWithoutException = Boolean.parseBoolean( System.getProperty( PROPERTY_THROW_RUN_WITHOUT_EXCEPTION, Boolean.toString( fgThrowRunWithoutException ) ) );
		} catch ( Throwable t ) {
			//don't do anything, just use the default values
		}
	}

	/**
	 * Entry point for saving either kind of item. The runtime item type, compared by identity
	 * against the two ITEM_TYPE constants, picks the matching doSave overload, and any other type
	 * raises LanguageDefinitionException naming that type. In both handled branches the response
	 * created first is replaced by the overload's own response.
	 */
	public IItemsResponse save(ILanguageDefinitionItem languageDefinitionItem) throws TeamRepositoryException,
			LanguageDefinitionException, IllegalArgumentException {
		
		ValidationHelper.validateNotNull( "languageDefinitionItem", languageDefinitionItem );
		IItem item = (IItem)languageDefinitionItem;

		IItemsResponse response = ProcessCommon.createItemsResponse();
		if (item.getItemType() == ILanguageDefinition.ITEM_TYPE) {		
			response = doSave((ILanguageDefinition) languageDefinitionItem);
		} else if (item.getItemType() == ITranslator.ITEM_TYPE) {
			response = doSave((ITranslator) languageDefinitionItem);
		} else {
			throw new LanguageDefinitionException( NLS.bind( Messages.getClientString("AbstractLangDefService.2"), item.getItemType().getName() ) ); //$NON-NLS-1$
		}
		return response;
	}

	/**
	 * Saves a language definition under process control. The project area is resolved before the
	 * operation starts because the process service needs it to choose the server process and its
	 * advisors. adviseAndExecute runs the advisors and then run(), which places the saved item
	 * into the shared response. The operation report is attached afterwards, so the caller gets
	 * the saved item and the report in one object.
	 */
	public IItemsResponse doSave(final ILanguageDefinition languageDefinition) throws TeamRepositoryException,
			IllegalArgumentException {
		ValidationHelper.validateNotNull("languageDefinition", languageDefinition); //$NON-NLS-1$

		final IItemsResponse response = ProcessCommon.createItemsResponse();
		
		IProjectArea processArea = getProjectArea( languageDefinition );

		IProcessServerService processService = (IProcessServerService) getService(IProcessServerService.class);
		IServerProcess serverProcess = processService.getServerProcess(processArea);
		
		IOperationReport report = serverProcess.adviseAndExecute(
				new ProjectOperation("com.ibm.teamz.langdef.server.saveLanguageDefinition", null, processArea ) { //$NON-NLS-1$
			
			@Override
					public IOperationReport run(IBehaviorConfiguration behaviorConfiguration, IProgressMonitor monitor) throws TeamRepositoryException {
				// The checks run in this order inside the operation: reject a move to a project
				// area of another context, fill in or verify the context id, and only then save,
				// so an item that fails a check is never written.
				ensureProjectAreaNotChanging( languageDefinition, processArea );
				ensureContextId( languageDefinition );
				// The repository returns the saved copy, and the client receives that copy rather
				// than the object passed in.
				response.setClientItems( new IItem[] { (IItem) saveWithoutProcess( languageDefinition ) } );
				return null;
			}
			
			@Override
			public String[] getActions() {
				
				// New items map to the create action and stored ones to the modify action, so the
				// process configuration can treat the two differently.
				if ( languageDefinition.isNewItem() ) {
					return ProcessConstants.SAVE_LANGUAGE_DEFINITION_OPERATION_CREATE_ACTION;
				}
				
				return ProcessConstants.SAVE_LANGUAGE_DEFINITION_OPERATION_MODIFY_ACTION;
			}
		});
		
		response.setOperationReport( report );
		
		return response;
	}
	
	/**
	 * For a new item the project area comes from the item itself, since nothing is stored yet. For
	 * an existing item it comes from the stored copy through the handle overload, so a project
	 * area change pending on the item does not choose the server process;
	 * ensureProjectAreaNotChanging compares the two later.
	 */
	protected IProjectArea getProjectArea(ILanguageDefinition languageDefinition) throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull( "languageDefinition", languageDefinition ); //$NON-NLS-1$
		
		if ( languageDefinition.isNewItem() ) {
			IRepositoryItemService repoService = (IRepositoryItemService)getService( IRepositoryItemService.class );
			return (IProjectArea)repoService.fetchItem( languageDefinition.getProjectArea(), IRepositoryItemService.COMPLETE );
		}
		return getProjectArea((ILanguageDefinitionHandle)languageDefinition);
	} 
	
	protected IProjectArea getProjectArea( ILanguageDefinitionHandle languageDefinitionHandle ) throws IllegalArgumentException, TeamRepositoryException {
		ValidationHelper.validateNotNull( "languageDefinitionHandle", languageDefinitionHandle ); //$NON-NLS-1$
		IRepositoryItemService repoService = (IRepositoryItemService)getService( IRepositoryItemService.class );		
		// Only the project area property is fetched here to keep the first read small; the area
		// itself is then fetched complete.
		ILanguageDefinition languageDefinition = 
			(ILanguageDefinition)repoService.fetchItem( 
					languageDefinitionHandle, 
					new String[] { ILanguageDefinition.PROPERTY_PROJECT_AREA} );
		return (IProjectArea)repoService.fetchItem( languageDefinition.getProjectArea(), IRepositoryItemService.COMPLETE );
	}
	
    /**
     * Lets an existing item move to another project area only when both areas share a context id.
     * Example: the stored area is A with context X and the item now names area B; if B's context
     * is also X the save goes on, otherwise UnsupportedOperationException is thrown. New items,
     * items whose project area property is unset, and items still naming the same area skip the
     * check.
     */
    protected void ensureProjectAreaNotChanging( ILanguageDefinition languageDefinition, IProjectArea processArea ) throws TeamRepositoryException {
		if ( !languageDefinition.isNewItem() && languageDefinition.isPropertySet( ILanguageDefinition.PROPERTY_PROJECT_AREA ) && !processArea.sameItemId(languageDefinition.getProjectArea() ) ) {
			// The project area is changing. Is it in the same context?
			IRepositoryItemService repoService = (IRepositoryItemService)getService( IRepositoryItemService.class );	
			IProjectArea newProjectArea = (IProjectArea)repoService.fetchItem( languageDefinition.getProjectArea(), IRepositoryItemService.COMPLETE );

			if ( !newProjectArea.getContextId().equals( processArea.getContextId() ) ) {
				throw new UnsupportedOperationException( Messages.getClientString( "LanguageDefinitionService.10" ) ); //$NON-NLS-1$
			}
		}
	}
    
    /**
     * Resolves a translator's project area the same way as a language definition's: a new
     * translator's own area, otherwise the area of its stored copy.
     */
    protected IProjectArea getProjectArea(ITranslator translator) throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull( "translator", translator ); //$NON-NLS-1$
		
		if ( translator.isNewItem() ) {
			IRepositoryItemService repoService = (IRepositoryItemService)getService( IRepositoryItemService.class );
			return (IProjectArea)repoService.fetchItem( translator.getProjectArea(), IRepositoryItemService.COMPLETE );
		}
		return getProjectArea((ITranslatorHandle)translator);
	}
    
    protected IProjectArea getProjectArea( ITranslatorHandle translatorHandle ) throws IllegalArgumentException, TeamRepositoryException {
		ValidationHelper.validateNotNull( "translatorHandle", translatorHandle ); //$NON-NLS-1$
		IRepositoryItemService repoService = (IRepositoryItemService)getService( IRepositoryItemService.class );		
		ITranslator translator = 
			(ITranslator)repoService.fetchItem( 
					translatorHandle, 
					new String[] { ITranslator.PROPERTY_PROJECT_AREA} );
		return (IProjectArea)repoService.fetchItem( translator.getProjectArea(), IRepositoryItemService.COMPLETE );
	}
    
    /**
     * Translator counterpart of the language definition check, with the same rule and message.
     */
    protected void ensureProjectAreaNotChanging( ITranslator translator, IProjectArea processArea ) throws TeamRepositoryException {
		if ( !translator.isNewItem() && translator.isPropertySet( ITranslator.PROPERTY_PROJECT_AREA ) && !processArea.sameItemId( translator.getProjectArea() ) ) {
			// The project area is changing. Is it in the same context?
			IRepositoryItemService repoService = (IRepositoryItemService)getService( IRepositoryItemService.class );	
			IProjectArea newProjectArea = (IProjectArea)repoService.fetchItem( translator.getProjectArea(), IRepositoryItemService.COMPLETE );

			if ( !newProjectArea.getContextId().equals( processArea.getContextId() ) ) {
				throw new UnsupportedOperationException( Messages.getClientString( "LanguageDefinitionService.10" ) ); //$NON-NLS-1$
			}
		}
	}
    
	/**
	 * Keeps context ids consistent. A new item without a context id gets the context id of its
	 * project area. An existing item whose context id property is set must carry the same value as
	 * its stored copy, otherwise UnsupportedOperationException is thrown. A new item that already
	 * carries a context id is left as it is.
	 */
	protected void ensureContextId( IManagedItem item ) throws TeamRepositoryException {
		if ( item.isNewItem() ) {
			if ( item.getContextId() == null ) {
				UUID defaultContextId = getDefaultContextId(item);
				item.setContextId( defaultContextId );
			}
		} else if ( item.isPropertySet( IItem.CONTEXT_ID_PROPERTY ) ) {
			// The item itself serves as the handle for reading the stored context id.
			UUID oldContextId = getContextId( item );
			if ( !oldContextId.equals(item.getContextId() ) ) {
				throw new UnsupportedOperationException( "" );
			}
		}
	}
	
	/**
	 * Returns context Id associated with the resource given
	 * @param handle
	 * @return context Id associated with the resource 
	 */
	protected UUID getContextId( IItemHandle handle ) throws TeamRepositoryException {
		IRepositoryItemService itemService = (IRepositoryItemService) getService( IRepositoryItemService.class );
		IItem item = itemService.fetchItem( handle, new String[] { IItem.CONTEXT_ID_PROPERTY } );
		return item.getContextId();
	}
	
	/**
	 * Takes the default context id from the item's project area for both language definitions and
	 * translators; any other item type yields null.
	 */
	protected UUID getDefaultContextId( IManagedItem item ) throws TeamRepositoryException {
		IItemHandle delegateHandle = null;
		IItemType itemType = item.getItemType();
		if (itemType == ILanguageDefinition.ITEM_TYPE) {
			return getProjectArea((ILanguageDefinition)item).getContextId();
		}
		if (itemType == ITranslator.ITEM_TYPE) {
			return getProjectArea((ITranslator)item).getContextId();
		}
		
		if ( delegateHandle != null ) {
			IRepositoryItemService repoService = (IRepositoryItemService)getService( IRepositoryItemService.class );	
			IItem delegate = repoService.fetchItem( delegateHandle, new String[] { IItem.CONTEXT_ID_PROPERTY } );
			return delegate.getContextId();
		}
		return null;
	}
	
	/**
	 * Translator counterpart of the language definition save: the same process flow and check
	 * order, with the translator operation id and the translator create or modify actions.
	 */
	public IItemsResponse doSave(final ITranslator translator) throws TeamRepositoryException,
			IllegalArgumentException {
		ValidationHelper.validateNotNull("translator", translator); //$NON-NLS-1$

		final IItemsResponse response = ProcessCommon.createItemsResponse();
		
		IProjectArea processArea = getProjectArea( translator );

		IProcessServerService processService = (IProcessServerService) getService(IProcessServerService.class);
		IServerProcess serverProcess = processService.getServerProcess(processArea);
		
		IOperationReport report = serverProcess.adviseAndExecute(
				new ProjectOperation("com.ibm.teamz.langdef.server.saveTranslator", null, processArea ) { //$NON-NLS-1$
			
			@Override
					public IOperationReport run(IBehaviorConfiguration behaviorConfiguration, IProgressMonitor monitor) throws TeamRepositoryException {
				ensureProjectAreaNotChanging( translator, processArea );
				ensureContextId( translator );
				response.setClientItems( new IItem[] { (IItem) saveWithoutProcess( translator ) } );
				return null;
			}
			
			@Override
			public String[] getActions() {
				
				if ( translator.isNewItem() ) {
					return ProcessConstants.SAVE_TRANSLATOR_OPERATION_CREATE_ACTION;
				}
				
				return ProcessConstants.SAVE_TRANSLATOR_OPERATION_MODIFY_ACTION;
			}
		});
		
		response.setOperationReport( report );
		
		return response;
	}
	
	/**
	 * Routes by runtime item type to the matching private save, and an item of any other type is
	 * not saved and gets null back. The casts to T are unchecked and rely on the saved item having
	 * the same type as the argument.
	 */
	protected <T> T saveWithoutProcess(T languageDefinitionItem) throws TeamRepositoryException,
			IllegalArgumentException {
		ValidationHelper.validateNotNull("languageDefinitionItem", languageDefinitionItem); //$NON-NLS-1$
		IItem item = (IItem)languageDefinitionItem;

		T savedLanguageDefinitionItem = null;
		if (item.getItemType() == ILanguageDefinition.ITEM_TYPE) {
			return (T)doSaveWithoutProcess((ILanguageDefinition) languageDefinitionItem);
		}
		if (item.getItemType() == ITranslator.ITEM_TYPE) {
			return (T)doSaveWithoutProcess((ITranslator) languageDefinitionItem);
		}
		
		return savedLanguageDefinitionItem;
	}
	
	/**
	 * The uniqueness checks and the save run together in one repository transaction. After a
	 * retryable database error runAsRetryable reruns the whole transaction, so the checks always
	 * run against the same data the retried save writes into.
	 */
	private ILanguageDefinition doSaveWithoutProcess(final ILanguageDefinition languageDefinition) throws TeamRepositoryException {
		return (ILanguageDefinition) runAsRetryable( new ILanguageDefinitionRunnable() {

			@Override
			public Object run() throws TeamRepositoryException {
				return (ILanguageDefinition) runInTransaction(false, new ITransactionRunnable() {
					
					@SuppressWarnings("unchecked")
					@Override
					public Object run() throws TeamRepositoryException {
						BaseLanguageDefinitionQueryModel.LanguageDefinitionQueryModel queryModel = BaseLanguageDefinitionQueryModel.LanguageDefinitionQueryModel.ROOT;
						IDataQuery dataQuery = (IDataQuery) IDataQuery.FACTORY.newInstance(queryModel);
						// Counts other language definitions with exactly this name. The second
						// predicate excludes the item being saved, so re-saving an existing
						// definition under its own name is not a duplicate.
						IPredicate one = queryModel.name()._eq(dataQuery.newStringArg());
						IPredicate two = queryModel._eq(dataQuery.newItemHandleArg())._not();
						IPredicate combo = one._and(two);
						dataQuery.filter(combo);
						// The arguments bind in predicate order: the name to the string argument
						// and the item itself to the handle argument.
						long count = queryHelper().queryCount(dataQuery, new Object[] { languageDefinition.getName(), languageDefinition });
						if (count > 0) {
							throw new LanguageDefinitionDuplicateItemException(NLS.bind(Messages.getClientString("LanguageDefinitionService.3"), //$NON-NLS-1$
									Messages.getClientString("LanguageDefinitionService.5"), languageDefinition.getName())); //$NON-NLS-1$
						}
						
						// With no extensions, or only blanks, there is nothing to clash with, and
						// the item is saved at once.
						String fileExtensions = languageDefinition.getDefaultExtension();
						if (fileExtensions == null || fileExtensions.trim().equals("") ) return ((IRepositoryItemService)getService(IRepositoryItemService.class)).saveItem(languageDefinition); //$NON-NLS-1$

						// Each comma-separated extension is checked on its own, e.g. " cbl, cob "
						// yields "cbl" and "cob" after trimming.
						String[] extensions = fileExtensions.trim().split(","); //$NON-NLS-1$
						for (String extension : extensions) {
							extension = extension.trim();
							queryModel = BaseLanguageDefinitionQueryModel.LanguageDefinitionQueryModel.ROOT;
							IItemQuery itemQuery = IItemQuery.FACTORY.newInstance(queryModel);
							// The query is a coarse containment filter on the upper-cased
							// extension list that excludes the item being saved. It can return
							// definitions whose list merely contains the text, so the exact
							// comparison below makes the decision.
							one = queryModel.defaultExtension()._upper()._indexOf(itemQuery.newStringArg())._gtOrEq(1);
							two = queryModel._eq(itemQuery.newItemHandleArg())._not();
							combo = one._and(two);
							itemQuery.filter(combo);
							IItem[] queryItems = queryHelper().queryItems(itemQuery, new Object[] { extension.toUpperCase(), languageDefinition });
							if (queryItems.length > 0) {
								for (IItem item : queryItems) {
									ILanguageDefinition match = (ILanguageDefinition)item;
									// Archived definitions never block an extension. For the
									// others the stored list is split and trimmed the same way and
									// compared ignoring case. Example: saving "cpy" while another
									// definition holds "CPYX, MAC" is allowed, while one holding
									// "MAC, CPY" raises the duplicate exception naming that
									// definition and the extension.
									if (!match.isArchived()) {
										String[] exts = match.getDefaultExtension().trim().split(","); //$NON-NLS-1$
										for (String e : exts) {
											e = e.trim();
											if (e.equalsIgnoreCase(extension)) {
												throw new LanguageDefinitionDuplicateItemException( NLS.bind( Messages.getClientString("LanguageDefinitionService.7"), match.getName(), extension ) ); //$NON-NLS-1$
											}
										}
									}
								}
							}
						}
						return ((IRepositoryItemService)getService(IRepositoryItemService.class)).saveItem(languageDefinition);
					}	
				});
			}
		});
		
	}
	
	/**
	 * Translator save in one retryable transaction, where the only check is that the name is
	 * unique among other translators.
	 */
	private ITranslator doSaveWithoutProcess(final ITranslator translator) throws TeamRepositoryException {
		return (ITranslator) runAsRetryable( new ILanguageDefinitionRunnable() {

			@Override
			public Object run() throws TeamRepositoryException {
				return (ITranslator) runInTransaction(false, new ITransactionRunnable() {
					
					@SuppressWarnings("unchecked")
					@Override
					public Object run() throws TeamRepositoryException {
						BaseTranslatorQueryModel.TranslatorQueryModel queryModel = BaseTranslatorQueryModel.TranslatorQueryModel.ROOT;
						IDataQuery dataQuery = (IDataQuery) IDataQuery.FACTORY.newInstance(queryModel);
						IPredicate one = queryModel.name()._eq(dataQuery.newStringArg());
						IPredicate two = queryModel._eq(dataQuery.newItemHandleArg())._not();
						IPredicate combo = one._and(two);
						dataQuery.filter(combo);
						long count = queryHelper().queryCount(dataQuery, new Object[] { translator.getName(), translator });
						if (count > 0) {
							throw new LanguageDefinitionDuplicateItemException(NLS.bind(Messages.getClientString("LanguageDefinitionService.3"), //$NON-NLS-1$
									Messages.getClientString("LanguageDefinitionService.4"), translator.getName())); //$NON-NLS-1$
						}
						return ((IRepositoryItemService)getService(IRepositoryItemService.class)).saveItem(translator);
					}	
				});
			}
		});
	}
	
	/**
	 * Runs a unit of work with the shared attempt count. The transaction id, drawn from a Random
	 * seeded with the current time, only ties together the log entries of one series of attempts.
	 * Stale data is not retried on this path, so a StaleDataException reaches the caller on its
	 * first occurrence.
	 */
	public <T> T runAsRetryable( ILanguageDefinitionRunnable<T> runnable )
			throws TeamRepositoryException, IllegalArgumentException {
		int transactionId = Math.abs( new Random( System.currentTimeMillis() ).nextInt() );
		return runAsRetryable( runnable, fgNumberOfAttempts, transactionId, false );
	}
	
	/**
	 * Each attempt calls the runnable again from the start. RetryableDatabaseException always
	 * leads to a retry, StaleDataException only when the flag is set, and any other exception
	 * leaves at once. The loop ends on success or through the rethrow on the last attempt. Example
	 * with 3 attempts: failures on tries 1 and 2 sleep and retry, and a success on try 3 returns
	 * its result; a third failure is rethrown instead.
	 */
	protected <T> T runAsRetryable( ILanguageDefinitionRunnable<T> runnable, int maxAttempts, int transactionId, boolean retryIfStatleException ) throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull( "runnable", runnable ); //$NON-NLS-1$

		//We must run this at least once; otherwise, we return an invalid value.
		maxAttempts = maxAttempts < 1 ? 1 : maxAttempts;

		//Check to see if the transactions fails. If does, retry again
		boolean transactionFailed = true;
		int numAttempts; //number of times we have attempted this transaction so far.
		// This stays null only when the runnable itself returns null, because any failure that
		// ends the loop leaves through an exception.
		T runnableResult = null;
		for( numAttempts = 1;
			numAttempts <= maxAttempts && transactionFailed; //keep going while attempts remain and the transaction has not succeeded
			numAttempts++ ) {

			try {
				runnableResult = runnable.run();

				//If we are here, we are golden. Exit the loop
				transactionFailed = false;
			} catch ( RetryableDatabaseException e ) {
				handleRetryableException(maxAttempts, transactionId, numAttempts, e);
			} catch ( StaleDataException e ) {
				if( retryIfStatleException ) {
					//Retry this later.
					handleRetryableException(maxAttempts, transactionId, numAttempts, e);
				} else {
					throw e;
				}
			}
		}
		return runnableResult;
	}

	/**
	 * Sleeps first and then decides. On the last attempt it logs and rethrows the exception;
	 * otherwise it logs only when verbose logging is on and returns so the loop tries again. The
	 * final failure therefore also waits out the delay before it surfaces.
	 */
	private void handleRetryableException(int maxAttempts, int transactionId,
			int numAttempts, TeamRepositoryException e) throws TeamRepositoryException {
		//Catch the exception, sleep, and try the transaction again.
		//Wait before retrying, if process interrupted just retry right away
		try {
			sleepBeforeRetrying();
		} catch (InterruptedException eThread) {
			// Restores the interrupt flag and carries on. While the flag is set, later sleeps
			// throw at once, so the remaining retries follow without delay.
			Thread.currentThread().interrupt();
		}
		if(numAttempts == maxAttempts) {
			//end of ping pong game, we have something really wrong
			//log original exception exception & rethrow it
			logRetryError(numAttempts, maxAttempts, transactionId, e);
			throw e;
		}else if(shouldLogAttempts()) {
			logRetryError(numAttempts, maxAttempts, transactionId, e);
		}
	}
	
	/**
	 * Sleeps for specific amount of time before the transaction is retried
	 * @throws InterruptedException
	 */
	protected void sleepBeforeRetrying() throws InterruptedException {
		// Uses the shared delay read at load time, 0 to 5000 ms.
		Thread.sleep(fgRetryDelay);
	}
	
	/**
	 * Indicates if the service should log any verbose messages as it attempts operations.
	 * @return true if verbose messages should be logged; otherwise, false
	 */
	protected boolean shouldLogAttempts() {
		return fgLogAttempts;
	}
	
	/**
	 * @return the configured maximum number of attempts for a transaction
	 */
	protected int getNumberOfRetries() {
		// Returns the shared attempt count, which setMaxRetryAttempts can change for every
		// instance.
		return fgNumberOfAttempts;
	}
	
	/**
	 * Logs a message indicating the transaction failed to be run.
	 * @param currentTry the current position in the retry attempts; The counting starts at 1
	 * @param maxTries the maximum number of retry attempts before the failure is committed
	 * @param transactionId an identifier to correlate series of transactions together
	 * @param exception the exception to log
	 */
	private void logRetryError( int currentTry, int maxTries, int transactionId, Exception exception ) {
		// Any failure while logging is swallowed so that it cannot replace the exception the
		// caller is about to rethrow. The last argument is the number of attempts left, e.g. try 2
		// of 5 logs 3.
		try {
			getLog().error( 
					NLS.bind( "", //$NON-NLS-1$
							Integer.toString( transactionId ),
							Integer.toString( currentTry ),
							Integer.toString( maxTries - currentTry ) ), 
					exception );
		} catch ( Throwable t ) {
			//protect the runnable we are executing and the finally blocks
			//the whole point of the retry is to prevent exception propagation
		}
	}
	
	/**
	 * Sets the throw-run-without-exception flag.
	 * 
	 * @param throwWithoutException the new value
	 * @return the previous value
	 */
	protected boolean setThrowRunWithoutException(boolean throwWithoutException) {
		 // Swaps the shared static flag and returns the old value, so a caller can restore it
		 // afterwards.
		 boolean currentValue = fgThrowRunWithoutException;
		 fgThrowRunWithoutException = throwWithoutException;
		 return currentValue;
	}
	
	/**
	 * Replaces the shared attempt count for all instances and returns the previous one. Values
	 * below 1 leave the count unchanged. Unlike the load-time value, no upper limit of 10 applies,
	 * e.g. 25 is stored as given.
	 */
	public int setMaxRetryAttempts( int numMaxRetries ) {
		int currentRetryAttempts = 0;
		synchronized (this) {
			//save off current retry attempts
			currentRetryAttempts = fgNumberOfAttempts;
			fgNumberOfAttempts = numMaxRetries < 1 ? fgNumberOfAttempts : numMaxRetries;
		}
		
		return currentRetryAttempts;
	}


	/**
	 * Deletes either kind of item by handle, dispatching on the handle's item type as save does;
	 * other types raise LanguageDefinitionException naming the type.
	 */
	public IOperationReport delete(ILanguageDefinitionItemHandle languageDefinitionItemHandle)
			throws TeamRepositoryException, IllegalArgumentException {

		ValidationHelper.validateNotNull( "languageDefinitionItemHandle", languageDefinitionItemHandle ); //$NON-NLS-1$
		IItemHandle itemHandle = (IItemHandle)languageDefinitionItemHandle;

		IOperationReport report = null;
		if (itemHandle.getItemType() == ILanguageDefinition.ITEM_TYPE) {		
			report = doDelete((ILanguageDefinitionHandle) languageDefinitionItemHandle);
		} else if (itemHandle.getItemType() == ITranslator.ITEM_TYPE) {
			report = doDelete((ITranslatorHandle) languageDefinitionItemHandle);
		} else {
			throw new LanguageDefinitionException( NLS.bind( Messages.getClientString("AbstractLangDefService.6"), itemHandle.getItemType().getName() ) ); //$NON-NLS-1$
		}
		return report;
	}

	/**
	 * The project area is read from the stored item because a handle carries no properties.
	 * Process advisors then see the delete action before the item is removed in a retryable
	 * transaction.
	 */
	public IOperationReport doDelete(final ILanguageDefinitionHandle languageDefinitionHandle)
			throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull("languageDefinitionHandle", languageDefinitionHandle); //$NON-NLS-1$

		IProjectArea processArea = getProjectArea( languageDefinitionHandle );

		IProcessServerService processService = (IProcessServerService) getService(IProcessServerService.class);
		IServerProcess serverProcess = processService.getServerProcess(processArea);
		
		IOperationReport report = serverProcess.adviseAndExecute(
				new ProjectOperation("com.ibm.teamz.langdef.server.deleteLanguageDefinition", null, processArea ) { //$NON-NLS-1$
			
			@Override
					public IOperationReport run(IBehaviorConfiguration behaviorConfiguration, IProgressMonitor monitor) throws TeamRepositoryException {
				
				doDeleteWithoutProcess( languageDefinitionHandle );
				return null;
			}
			
			@Override
			public String[] getActions() {
				return ProcessConstants.DELETE_LANGUAGE_DEFINITION_OPERATION_DELETE_ACTION;
			}
		});
		
		return report;
	}

	/**
	 * Removes the item inside one repository transaction, which runAsRetryable reruns after
	 * retryable database errors.
	 */
	private void doDeleteWithoutProcess(final ILanguageDefinitionHandle languageDefinitionHandle) throws TeamRepositoryException {
		runAsRetryable( new ILanguageDefinitionRunnable() {

			@Override
			public Object run() throws TeamRepositoryException {
				return runInTransaction(false, new ITransactionRunnable() {
					
					@SuppressWarnings("unchecked")
					@Override
					public Object run() throws TeamRepositoryException {
						((IRepositoryItemService)getService(IRepositoryItemService.class)).deleteItem(languageDefinitionHandle);
						return null;
					}	
				});
			}
		});
	}
	
	/**
	 * Translator counterpart of the language definition delete, with the translator operation id
	 * and delete action.
	 */
	public IOperationReport doDelete(final ITranslatorHandle translator) throws TeamRepositoryException,
			IllegalArgumentException {
		ValidationHelper.validateNotNull("translator", translator); //$NON-NLS-1$

		IProjectArea processArea = getProjectArea( translator );

		IProcessServerService processService = (IProcessServerService) getService(IProcessServerService.class);
		IServerProcess serverProcess = processService.getServerProcess(processArea);
		
		IOperationReport report = serverProcess.adviseAndExecute(
				new ProjectOperation("com.ibm.teamz.langdef.server.deleteTranslator", null, processArea ) { //$NON-NLS-1$
			
			@Override
					public IOperationReport run(IBehaviorConfiguration behaviorConfiguration, IProgressMonitor monitor) throws TeamRepositoryException {
				doDeleteWithoutProcess( translator );
				return null;
			}
			
			@Override
			public String[] getActions() {
				return ProcessConstants.DELETE_TRANSLATOR_OPERATION_DELETE_ACTION;
			}
		});
		
		return report;
	}

	private void doDeleteWithoutProcess(final ITranslatorHandle translator) throws TeamRepositoryException {
		runAsRetryable( new ILanguageDefinitionRunnable() {

			@Override
			public Object run() throws TeamRepositoryException {
				return runInTransaction(false, new ITransactionRunnable() {
					
					@SuppressWarnings("unchecked")
					@Override
					public Object run() throws TeamRepositoryException {
						((IRepositoryItemService)getService(IRepositoryItemService.class)).deleteItem(translator);
						return null;
					}	
				});
			}
		});
	}

	/**
	 * Accepts any handle and performs no checks.
	 */
	public void validate(ILanguageDefinitionItemHandle languageDefinitionItemHandle) throws TeamRepositoryException,
			IllegalArgumentException {
	}

	/**
	 * Looks a definition up by item id with all properties, wrapped in runAsRetryable so that
	 * retryable database errors are retried. It returns the first match, or null when no item has
	 * that id. The query helper is built once outside the runnable and reused by every attempt.
	 */
	public ILanguageDefinition getLanguageDefinition(final UUID languageDefinitionId) throws TeamRepositoryException,
			IllegalArgumentException {
		ValidationHelper.validateNotNull("languageDefinitionId", languageDefinitionId); //$NON-NLS-1$
		final QueryHelper helper = queryHelper();
		return (ILanguageDefinition) runAsRetryable( new ILanguageDefinitionRunnable() {

			@Override
			public Object run() throws TeamRepositoryException {
				BaseLanguageDefinitionQueryModel.LanguageDefinitionQueryModel langDefinitionQueryModel = BaseLanguageDefinitionQueryModel.LanguageDefinitionQueryModel.ROOT;
				IItemQuery query = IItemQuery.FACTORY.newInstance(langDefinitionQueryModel);
				query.filter(langDefinitionQueryModel.itemId()._eq(query.newUUIDArg()));			
				final IItem[] items = helper.queryItems(query, new Object[] { languageDefinitionId }, IRepositoryItemService.COMPLETE, 512);
				if ( items.length > 0 ) {
					return (ILanguageDefinition)items[0];
				}
				return null;
			}
		});
	}

	public ILanguageDefinition getLanguageDefinitionWithState(final UUID languageDefinitionId, final UUID stateId) throws TeamRepositoryException,
			IllegalArgumentException {
		ValidationHelper.validateNotNull("languageDefinitionId", languageDefinitionId); //$NON-NLS-1$
		// Without a state id the current state is returned. With one, that exact state is fetched
		// through a handle that pairs the item id with the state id.
		if( stateId == null ) {
			return getLanguageDefinition( languageDefinitionId );
		} else {
			return (ILanguageDefinition) runAsRetryable( new ILanguageDefinitionRunnable() {

				@Override
				public Object run() throws TeamRepositoryException {
					ILanguageDefinitionHandle handle = (ILanguageDefinitionHandle) ILanguageDefinition.ITEM_TYPE.createItemHandle(languageDefinitionId, stateId);
					return ((IRepositoryItemService)getService(IRepositoryItemService.class)).fetchState(handle, ILanguageDefinition.PROPERTIES_COMPLETE );
				}
			});
		}
	}

	/**
	 * Lists every language definition whose project area is the given one and fetches complete
	 * items. The query returns IItem[], so the results are copied into a typed array; no match
	 * gives an empty array.
	 */
	public ILanguageDefinition[] getLanguageDefinitions(IProjectAreaHandle projectAreaHandle)
			throws TeamRepositoryException {
		ILanguageDefinition[] languageDefinitions = new ILanguageDefinition[0];
		BaseLanguageDefinitionQueryModel.LanguageDefinitionQueryModel langDefinitionQueryModel = BaseLanguageDefinitionQueryModel.LanguageDefinitionQueryModel.ROOT;
	    IItemQuery query = IItemQuery.FACTORY.newInstance(langDefinitionQueryModel);
	    IItemHandleInputArg[] itemHandleArgs = new IItemHandleInputArg[]{query.newItemHandleArg()};
	    IPredicate filter = langDefinitionQueryModel.projectArea()._in(itemHandleArgs);
	    query.filter(filter);
	    IItem[] items = queryHelper().queryItems(query, new IProjectAreaHandle[] { projectAreaHandle }, ILanguageDefinition.PROPERTIES_COMPLETE);
	    languageDefinitions = new ILanguageDefinition[items.length];
	    System.arraycopy(items, 0, languageDefinitions, 0, items.length);
	    return languageDefinitions;
	}

	/**
	 * Same listing for the translators of the given project area.
	 */
	public ITranslator[] getTranslators(IProjectAreaHandle projectAreaHandle) throws TeamRepositoryException {
		ITranslator[] translators = new ITranslator[0];
		BaseTranslatorQueryModel.TranslatorQueryModel translatorQueryModel = BaseTranslatorQueryModel.TranslatorQueryModel.ROOT;
	    IItemQuery query = IItemQuery.FACTORY.newInstance(translatorQueryModel);
	    IItemHandleInputArg[] itemHandleArgs = new IItemHandleInputArg[]{query.newItemHandleArg()};
	    IPredicate filter = translatorQueryModel.projectArea()._in(itemHandleArgs);
	    query.filter(filter);
	    IItem[] items = queryHelper().queryItems(query, new IProjectAreaHandle[] { projectAreaHandle }, ITranslator.PROPERTIES_COMPLETE);
	    translators = new ITranslator[items.length];
	    System.arraycopy(items, 0, translators, 0, items.length);
	    return translators;
	}

	/**
	 * Builds a new helper from the query and repository item services on each call; nothing is
	 * kept between calls.
	 */
	private QueryHelper queryHelper() {
		return new QueryHelper((IQueryService)getService(IQueryService.class), (IRepositoryItemService)getService(IRepositoryItemService.class));
	}

	/**
	 * Looks a translator up by id, with the same retry, first-match and null rules as
	 * getLanguageDefinition.
	 */
	public ITranslator getTranslator(final UUID translatorId) throws TeamRepositoryException, IllegalArgumentException {
		ValidationHelper.validateNotNull("translatorId", translatorId); //$NON-NLS-1$
		final QueryHelper helper = queryHelper();
		return (ITranslator) runAsRetryable( new ILanguageDefinitionRunnable() {

			@Override
			public Object run() throws TeamRepositoryException {
				BaseTranslatorQueryModel.TranslatorQueryModel translatorQueryModel = BaseTranslatorQueryModel.TranslatorQueryModel.ROOT;
				IItemQuery query = IItemQuery.FACTORY.newInstance(translatorQueryModel);
				query.filter(translatorQueryModel.itemId()._eq(query.newUUIDArg()));			
				final IItem[] items = helper.queryItems(query, new Object[] { translatorId }, IRepositoryItemService.COMPLETE, 512);
				if ( items.length > 0 ) {
					return (ITranslator)items[0];
				}
				return null;
			}
		});
	}

	/**
	 * Does for translators what getLanguageDefinitionWithState does for language definitions.
	 */
	public ITranslator getTranslatorWithState(final UUID translatorId, final UUID stateId) throws TeamRepositoryException,
			IllegalArgumentException {
		ValidationHelper.validateNotNull("translatorId", translatorId); //$NON-NLS-1$
		if( stateId == null ) {
			return getTranslator( translatorId );
		} else {
			return (ITranslator) runAsRetryable( new ILanguageDefinitionRunnable() {

				@Override
				public Object run() throws TeamRepositoryException {
					ITranslatorHandle handle = (ITranslatorHandle) ITranslator.ITEM_TYPE.createItemHandle(translatorId, stateId);
					return ((IRepositoryItemService)getService(IRepositoryItemService.class)).fetchState(handle, ITranslator.PROPERTIES_COMPLETE );
				}
			});
		}
	}

	/**
	 * Builds a JSON object that maps each upper-cased extension to an item UUID string, across all
	 * non-archived definitions with a non-empty extension list, and returns it as text. Example: a
	 * definition holding "cbl, cob" adds CBL and COB, both mapped to its id.
	 */
	public String getFileExtensionMap() throws TeamRepositoryException, IllegalArgumentException {
		JSONObject map = new JSONObject();

		BaseLanguageDefinitionQueryModel.LanguageDefinitionQueryModel queryModel = BaseLanguageDefinitionQueryModel.LanguageDefinitionQueryModel.ROOT;
		IItemQuery itemQuery = IItemQuery.FACTORY.newInstance(queryModel);
		IPredicate one = queryModel.defaultExtension()._length()._gtOrEq(1);
		itemQuery.filter(one);
		IItem[] queryItems = queryHelper().queryItems(itemQuery);
		if (queryItems.length > 0) {
			for (IItem item : queryItems) {
				ILanguageDefinition match = (ILanguageDefinition)item;
				if (!match.isArchived()) {
					String[] exts = match.getDefaultExtension().trim().split(","); //$NON-NLS-1$
					for (String e : exts) {
						map.put(e.trim().toUpperCase(), match.getItemId().getUuidValue());
					}
				}
			}
		}

		return map.toString();
	}

	@SuppressWarnings("unchecked")
	public Map<String, ILanguageDefinition> getFileExtensionMap2() throws TeamRepositoryException, IllegalArgumentException {
		Map<String, ILanguageDefinition> map = new HashMap<String, ILanguageDefinition>();

		BaseLanguageDefinitionQueryModel.LanguageDefinitionQueryModel queryModel = BaseLanguageDefinitionQueryModel.LanguageDefinitionQueryModel.ROOT;
		IItemQuery itemQuery = IItemQuery.FACTORY.newInstance(queryModel);
		IPredicate one = queryModel.defaultExtension()._length()._gtOrEq(1);
		itemQuery.filter(one);
		IItem[] queryItems = queryHelper().queryItems(itemQuery);
		if (queryItems.length > 0) {
			for (IItem item : queryItems) {
				ILanguageDefinition match = (ILanguageDefinition)item;
				if (!match.isArchived()) {
					String[] exts = match.getDefaultExtension().trim().split(","); //$NON-NLS-1$
					for (String e : exts) {
						map.put(e.trim().toUpperCase(), match);
					}
				}
			}
		}

		return map;
	}

	/**
	 * Finds the definition that owns one extension. The query narrows by containment on the
	 * upper-cased list, then each non-archived candidate's list is split, trimmed and compared
	 * ignoring case. It returns the first exact match in query order, or null; a null extension
	 * throws NullPointerException at toUpperCase.
	 */
	public ILanguageDefinition getLanguageDefinitionForFileExtension(String extension) throws TeamRepositoryException, IllegalArgumentException {
		@SuppressWarnings("unchecked")
		BaseLanguageDefinitionQueryModel.LanguageDefinitionQueryModel queryModel = BaseLanguageDefinitionQueryModel.LanguageDefinitionQueryModel.ROOT;
		IItemQuery itemQuery = IItemQuery.FACTORY.newInstance(queryModel);
		IPredicate one = queryModel.defaultExtension()._upper()._indexOf(itemQuery.newStringArg())._gtOrEq(1);
		itemQuery.filter(one);
		IItem[] queryItems = queryHelper().queryItems(itemQuery, new Object[] { extension.toUpperCase() });
		if (queryItems.length > 0) {
			for (IItem item : queryItems) {
				ILanguageDefinition match = (ILanguageDefinition)item;
				if (!match.isArchived()) {
					String[] exts = match.getDefaultExtension().trim().split(","); //$NON-NLS-1$
					for (String e : exts) {
						if (e.trim().equalsIgnoreCase(extension)) {
							return match;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Wraps each definition from getFileExtensionMap2 in a ScannerContainer under the same
	 * extension key; the keys are already upper case, so upper-casing them again leaves them
	 * unchanged.
	 */
	public Map<String, IScannerContainer> createFileExtensionMap() throws TeamRepositoryException {
		Map<String, IScannerContainer> map = new HashMap<String, IScannerContainer>();
		Map<String, ILanguageDefinition> ldMap = getFileExtensionMap2();
		for (Object ext : ldMap.keySet()) {
			map.put(((String)ext).toUpperCase(), new ScannerContainer(ldMap.get(ext)));
		}

		return map;
	}

	/**
	 * Parses the id string into a UUID and wraps whatever getLanguageDefinition returns, which is
	 * null when no definition has that id.
	 */
	public IScannerContainer getScannerContainer(String uniqueID) throws TeamRepositoryException {
		UUID uuid = UUID.valueOf(uniqueID);
		return new ScannerContainer(getLanguageDefinition(uuid));
	}

	/**
	 * Items of the older, deprecated form are never written by this service, so there are none to
	 * return or delete.
	 */
	public ILanguageDefinition[] getDeprecatedLanguageDefinitions(IProjectAreaHandle projectArea) throws TeamRepositoryException {
		return new ILanguageDefinition[0];
	}

	public ITranslator[] getDeprecatedTranslators(IProjectAreaHandle projectArea) throws TeamRepositoryException {
		return new ITranslator[0];
	}

	public void deleteDeprecatedLanguageDefinitions() throws TeamRepositoryException {
	}

	public void deleteDeprecatedTranslators() throws TeamRepositoryException {
	}

	@Deprecated
	public void saveDummyLanguageDefinition(ILanguageDefinition languageDefinition) {
	}

	@Deprecated
	public void saveDummyTranslator(ITranslator translator) {
	}

	/**
	 * True when any language definition or translator is stored as a repository (EMF) item.
	 */
	public boolean containsEMFObjects() throws TeamRepositoryException {
		// Neither query has a filter, so they count every stored language definition and every
		// stored translator, and the sum is compared to zero.
		IDataQuery languageDefinitions = (IDataQuery) IDataQuery.FACTORY.newInstance(BaseLanguageDefinitionQueryModel.LanguageDefinitionQueryModel.ROOT);
		IDataQuery translators = (IDataQuery) IDataQuery.FACTORY.newInstance(BaseTranslatorQueryModel.TranslatorQueryModel.ROOT);
		return queryHelper().queryCount(languageDefinitions) + queryHelper().queryCount(translators) > 0;
	}

	/**
	 * IScannerContainer exposing the source code data scanner ids of a language definition.
	 *
	 */
	public class ScannerContainer implements IScannerContainer {
		/**
		 * The definition is held by reference, and its scanner list is read again on each
		 * getScannerIDs call.
		 */
		private ILanguageDefinition fLanguageDefinition;
		
		public ScannerContainer(ILanguageDefinition languageDefinition) {
			fLanguageDefinition = languageDefinition;
		}

		/**
		 * Maps each scanner entry to its string in list order, e.g. two entries give a two-element
		 * array and an empty list gives an empty array.
		 */
		public String[] getScannerIDs() {
			List<IStringHelper> scanners = fLanguageDefinition.getSourceCodeDataScanners();
			String[] scannerArray = new String[scanners.size()];
			for (int i = 0; i < scanners.size(); i++) {
				scannerArray[i] = scanners.get(i).getString();
			}
			
			return scannerArray;
		}
	}

}
