/*
 * Implements the save, delete and query calls of the search admin client on top of the client
 * library context it is built with. Every public call runs inside the context's cancelable service
 * call; save and delete also run a ProcessRunnable through the process client service under a
 * named operation, call ISearchAdminService, and then bring the repository's item manager cache in
 * line with the result. Item manager changes happen between acquire and release of the inherited
 * EventSource, with release in a finally block so an exception does not leave it held.
 */
package com.ibm.teamz.supa.admin.internal.client;

import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.ProcessRunnable;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.EventSource;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;
import com.ibm.team.repository.common.query.IQueryPage;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.teamz.supa.admin.client.ISearchAdminBaseClient;
import com.ibm.teamz.supa.admin.common.SearchAdminDuplicateItemException;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminItem;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminItemHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.ISearchEngineHandle;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminService;
import com.ibm.teamz.supa.admin.internal.common.helper.PropertyHelper;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class AbstractSearchAdminClient extends EventSource implements ISearchAdminBaseClient{

	/**
	 * Set once by the constructor; the repository and services are resolved through it on each
	 * use.
	 */
	private IClientLibraryContext fContext;
	
	public AbstractSearchAdminClient(IClientLibraryContext context) {
		fContext = context;
	}
	
	protected IClientLibraryContext getContext() {
		return fContext;
	}
	
	protected ITeamRepository getRepository() {
		return fContext.teamRepository();
	}
	
	/**
	 * Unchecked cast: the caller's class literal decides the returned type.
	 */
	protected <T> T getService(Class<T> clazz) {
		return (T) getContext().getServiceInterface(clazz);
	}

	/**
	 * A null array becomes an empty list; otherwise the result is a fixed-size list view backed by
	 * the array itself.
	 */
	protected Collection toCollection(String[] properties) {
		if (properties == null) {
			properties = new String[0];
		}
		return Arrays.asList(properties);
	}
	
	/**
	 * Acquires and releases EventSource.
	 */

	protected IItem addToItemManager(IItem item) throws TeamRepositoryException {
		// Returns null for a null item. Otherwise the item manager's shared copy is returned; when
		// applyItemUpdates gives none back, the item is fetched with just the properties
		// PropertyHelper reports as set.
		IItem sharedItem = null;
		if (item != null) {
			try {
				acquire();
				IItemManager itemManager = getRepository().itemManager();
				// Apply the item to the item manager; fetch it if no shared item comes back
				sharedItem = (IItem) itemManager.applyItemUpdates(Collections.singletonList(item)).get(0);
				if (sharedItem == null) {
					sharedItem = itemManager.fetchPartialItem(item, 1, toCollection(PropertyHelper.getSetProperties(item)),
							null);
				}
			} finally {
				release();
			}
		}
		return sharedItem;
	}

	/**
	 * Returns the shared copies with null entries removed, so the list can be shorter than items
	 * and positions need not match.
	 */
	protected List addToItemManager(IItem[] items, IProgressMonitor progressMonitor) throws TeamRepositoryException {
		try {
			acquire();
			IItemManager itemManager = getRepository().itemManager();
			// Apply the items to the item manager
			List sharedItems = itemManager.applyItemUpdatesOrRefresh(Arrays.asList(items), progressMonitor);
			return removeNullElements(sharedItems);
		} finally {
			release();
		}
	}

	/**
	 * Passed to removeAll, which drops every null, not only the first: [a, null, b, null] becomes
	 * [a, b].
	 */
	private static final Collection fCollectionOfNull = Collections.singletonList(null);

	/**
	 * Filter out null elements from the List; the list itself is returned when it holds none.
	 */
	protected List removeNullElements(List list) {
		// The list goes through the helper's null check before contains is called.
		ValidationHelper.validateNotNull("list", list);
		if (!list.contains(null)) {
			return list;
		} else {
			// The input is copied, so the caller's list is not changed.
			ArrayList prunedList = new ArrayList(list);
			prunedList.removeAll(fCollectionOfNull);
			return prunedList;
		}
	}
	
	/**
	 * Acquires and releases EventSource.
	 */

	protected void deleteFromItemManager(IItemHandle itemHandle) {
		try {
			acquire();
			getRepository().itemManager().applyItemDeletes(Collections.singletonList(itemHandle));
		} finally {
			release();
		}
	}

	/**
	 * Acquires and releases EventSource.
	 */

	protected void deleteFromItemManager(IItemHandle[] items) {
		try {
			acquire();
			getRepository().itemManager().applyItemDeletes(Arrays.asList(items));
		} finally {
			release();
		}
	}
	
	/**
	 * Runs serviceRunnable through the context so the progress monitor can cancel it; the
	 * runnable's return value is passed back as is.
	 */
	protected Object callCancelableService(IProgressMonitor progressMonitor, IClientLibraryContext.IServiceRunnable serviceRunnable)
	throws TeamRepositoryException {
		return getContext().callCancelableService(serviceRunnable, progressMonitor);
	}
	
	public void delete(final ISearchEngineHandle searchEngineHandle, IProgressMonitor progressMonitor) 
	throws TeamRepositoryException, IllegalArgumentException {
		internalDelete(searchEngineHandle, Messages.AbstractSearchAdminClient_DELETE_SEARCH_ENGINE_OPERATION_NAME, progressMonitor);
	}
	
	public ISearchConfiguration save(final ISearchConfiguration searchConfiguration, IProgressMonitor progressMonitor)
	throws TeamRepositoryException, SearchAdminDuplicateItemException, IllegalArgumentException {
		return (ISearchConfiguration) internalSave(searchConfiguration, Messages.AbstractSearchAdminClient_SAVE_SEARCH_CONFIGURATION_OPERATION_NAME, progressMonitor);
	}
	
	public ISearchEngine save(final ISearchEngine searchEngine, IProgressMonitor progressMonitor)  
	throws TeamRepositoryException, SearchAdminDuplicateItemException, IllegalArgumentException {
		return (ISearchEngine) internalSave(searchEngine, Messages.AbstractSearchAdminClient_SAVE_SEARCH_ENGINE_OPERATION_NAME, progressMonitor);
	}
	
	/**
	 * Returns the item manager's copy of what the server saved, not the argument.
	 */
	private ISearchAdminItem internalSave(final ISearchAdminItem searchAdminItem, final String operationId, final IProgressMonitor progressMonitor)
	throws TeamRepositoryException {
		return (ISearchAdminItem) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
				// A local class rather than an anonymous one so fSavedItem can be read after
				// execute returns.
				class SaveSearchAdminItemRunnable extends ProcessRunnable {
					public IItem fSavedItem;
					
					public IOperationReport run(IProgressMonitor monitor) throws TeamRepositoryException {
						IItemsResponse response = getService(ISearchAdminService.class).save(searchAdminItem);
						// Only the first client item of the response is kept; the operation report
						// goes back to the process service.
						fSavedItem = response.getFirstClientItem();
						return response.getOperationReport();
					}
				};
				SaveSearchAdminItemRunnable runnable = new SaveSearchAdminItemRunnable();
				IProcessClientService processService = (IProcessClientService) getRepository().getClientLibrary(IProcessClientService.class);
				processService.execute(runnable, operationId, monitor);
				// Reached only if execute returns without throwing, so a failed save adds nothing
				// to the item manager.
				return addToItemManager(runnable.fSavedItem);
			}
		});
	}
	
	private void internalDelete(final ISearchAdminItemHandle searchAdminItemHandle, final String operationId, IProgressMonitor progressMonitor)
	throws TeamRepositoryException {
		callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
				class DeleteSearchAdminItemRunnable extends ProcessRunnable {
					public IOperationReport run(IProgressMonitor monitor) throws TeamRepositoryException {
						return getService(ISearchAdminService.class).delete(searchAdminItemHandle);
					}
				};
				DeleteSearchAdminItemRunnable runnable = new DeleteSearchAdminItemRunnable();
				IProcessClientService processService = (IProcessClientService) getRepository().getClientLibrary(IProcessClientService.class);
				processService.execute(runnable, operationId, monitor);
				// The cached copy is removed only after the server delete has run, so a delete
				// that throws leaves the cache as it was.
				deleteFromItemManager(searchAdminItemHandle);
				return null;
			}
		});
	}
	
	/**
	 * startIndex and pageSize go unchanged to the query service together with the token from an
	 * earlier query.
	 */
	public IQueryPage fetchPage(final UUID token, final int startIndex, final int pageSize, IProgressMonitor progressMonitor)
	throws TeamRepositoryException {
		return (IQueryPage) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
				return getService(IQueryService.class).fetchPage(token, startIndex, pageSize);
			}
		});
	}
	
	public IItemQueryPage queryItems(final IItemQuery itemQuery, final Object[] parameters, final int pageSize, IProgressMonitor progressMonitor)
	throws TeamRepositoryException {
		return (IItemQueryPage) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
				return getService(IQueryService.class).queryItems(itemQuery, parameters, pageSize);
			}
		});
	}
	
	/**
	 * Same as queryItems except that it calls uncommittedQueryItems on the query service.
	 */
	public IItemQueryPage uncommittedQueryItems(final IItemQuery itemQuery, final Object[] parameters, final int pageSize, IProgressMonitor progressMonitor)
	throws TeamRepositoryException {
		return (IItemQueryPage) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
				return getService(IQueryService.class).uncommittedQueryItems(itemQuery, parameters, pageSize);
			}
		});
	}
}
