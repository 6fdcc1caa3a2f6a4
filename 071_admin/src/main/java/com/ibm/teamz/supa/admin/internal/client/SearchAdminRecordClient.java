/*
 * Fetches search configuration and search engine status records from the search admin service, and
 * saves configurations together with their engines. Each record arrives carrying its item in an
 * internal field. The process methods pass that item to the inherited addToItemManager, put the
 * returned shared item into the record's public field and clear the internal one. Configuration
 * record arrays fetched by project area or by id are then passed to SearchAdminRecordEventManager.
 * Saving runs SaveSearchAdminItemsRunnable through IProcessClientService, and the saved items are
 * then also added to the item manager.
 */
package com.ibm.teamz.supa.admin.internal.client;

import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfigurationHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.ISearchEngineHandle;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminService;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.impl.SearchConfigurationStatusRecordImpl;
import com.ibm.teamz.supa.admin.internal.common.model.dto.impl.SearchEngineStatusRecordImpl;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public class SearchAdminRecordClient extends AbstractSearchAdminClient implements ISearchAdminRecordClient {

	public SearchAdminRecordClient(IClientLibraryContext context) {
		super(context);
	} // constructor
	
    /**
     * Validates the array and each element. Inside the cancelable call it fetches the records,
     * processes every one, and only then notifies the event manager, so listeners get records that
     * already hold shared items. If processing any record throws, no notification is sent. An
     * empty result skips the loop but is still passed to the event manager.
     */
    @Override
    public ISearchConfigurationStatusRecord[] getSearchConfigurationStatusRecords(final IProjectAreaHandle[] projectAreaHandles, IProgressMonitor progressMonitor) throws TeamRepositoryException {
    	ValidationHelper.validateNotNull("projectAreaHandles", projectAreaHandles); //$NON-NLS-1$
    	ValidationHelper.validateNotNullElements("projectAreaHandles", projectAreaHandles); //$NON-NLS-1$
    	
        return (ISearchConfigurationStatusRecord[]) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
            @Override
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
            	ISearchConfigurationStatusRecord[] records = getService().getSearchConfigurationStatusRecords(projectAreaHandles);
           		for (ISearchConfigurationStatusRecord record : records) {
           			processSearchConfigurationStatusRecord(record);
           		}
           		SearchAdminRecordEventManager.getInstance().notifyRecordsReceived(records);
                return records;
            } // run
        } // IServiceRunnable
        );
    }
    
    /**
     * Pass-through: the component ids are returned as the service gives them, with no record
     * processing.
     */
    @Override
    public String[] getSearchConfigurationComponentIds(final IProjectAreaHandle projectAreaHandle, IProgressMonitor progressMonitor) throws TeamRepositoryException {
    	ValidationHelper.validateNotNull("projectAreaHandle", projectAreaHandle); //$NON-NLS-1$
    	
        return (String[]) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
            @Override
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
            	return getService().getSearchConfigurationComponentIds(projectAreaHandle);
            } // run
        } // IServiceRunnable
        );
    }
    
    /**
     * Processes the single record but sends no event notification, unlike the array variants for
     * configurations.
     */
    @Override
    public ISearchConfigurationStatusRecord getSearchConfigurationStatusRecord(final ISearchConfigurationHandle searchConfigurationHandle, IProgressMonitor progressMonitor) throws TeamRepositoryException {
    	ValidationHelper.validateNotNull("searchConfigurationHandle", searchConfigurationHandle); //$NON-NLS-1$
    	
        return (ISearchConfigurationStatusRecord) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
            @Override
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
            	ISearchConfigurationStatusRecord record = getService().getSearchConfigurationStatusRecord(searchConfigurationHandle);
           		processSearchConfigurationStatusRecord(record);
                return record;
            } // run
        } // IServiceRunnable
        );
    }
    
    /**
     * Same sequence as the project-area variant, but the service looks records up by configuration
     * id; the array and every element must be non-null.
     */
    @Override
    public ISearchConfigurationStatusRecord[] getSearchConfigurationStatusRecords(final String[] searchConfigurationIds, IProgressMonitor progressMonitor) throws TeamRepositoryException {
    	ValidationHelper.validateNotNull("searchConfigurationIds", searchConfigurationIds); //$NON-NLS-1$
    	ValidationHelper.validateNotNullElements("searchConfigurationIds", searchConfigurationIds); //$NON-NLS-1$
    	
        return (ISearchConfigurationStatusRecord[]) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
            @Override
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
            	ISearchConfigurationStatusRecord[] records = getService().getSearchConfigurationStatusRecordsById(searchConfigurationIds);
            	for (ISearchConfigurationStatusRecord record : records) {
            		processSearchConfigurationStatusRecord(record);
            	}
            	SearchAdminRecordEventManager.getInstance().notifyRecordsReceived(records);
                return records;
            } // run
        } // IServiceRunnable
        );
    }
    
    /**
     * Processes the engine record so that its engine field holds the shared item; no event
     * notification is sent for engine records.
     */
    @Override
    public ISearchEngineStatusRecord getSearchEngineStatusRecord(final ISearchEngineHandle searchEngineHandle, IProgressMonitor progressMonitor) throws TeamRepositoryException {
    	ValidationHelper.validateNotNull("searchEngineHandle", searchEngineHandle); //$NON-NLS-1$
    	
        return (ISearchEngineStatusRecord) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
            @Override
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
            	ISearchEngineStatusRecord record = getService().getSearchEngineStatusRecord(searchEngineHandle);
            	processSearchEngineStatusRecord(record);
                return record;
            } // run
        } // IServiceRunnable
        );
    }
    
    /**
     * A null from the service is returned straight away and skips processing, since processing
     * reads fields of the record.
     */
    @Override
    public ISearchEngineStatusRecord getSearchEngineById(final String engineId, IProgressMonitor progressMonitor) throws TeamRepositoryException, IllegalArgumentException {
    	ValidationHelper.validateNotNull("engineId", engineId); //$NON-NLS-1$
    	
        return (ISearchEngineStatusRecord) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
            @Override
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
            	ISearchEngineStatusRecord record = getService().getSearchEngineById(engineId);
            	if (null == record) {
            		return null;
            	}
            	processSearchEngineStatusRecord(record);
                return record;
            } // run
        } // IServiceRunnable
        );
    }
    
    /**
     * Same null handling as getSearchEngineById, applied to configurations. A found record is
     * processed but not sent to the event manager.
     */
    @Override
    public ISearchConfigurationStatusRecord getSearchConfigurationById(final String configurationId, IProgressMonitor progressMonitor) throws TeamRepositoryException, IllegalArgumentException {
    	ValidationHelper.validateNotNull("configurationId", configurationId); //$NON-NLS-1$
    	
        return (ISearchConfigurationStatusRecord) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
            @Override
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
            	ISearchConfigurationStatusRecord record = getService().getSearchConfigurationById(configurationId);
            	if (null == record) {
            		return null;
            	}
            	processSearchConfigurationStatusRecord(record);
                return record;
            } // run
        } // IServiceRunnable
        );
    }
    
    /**
     * Validates the array and its elements, then processes each engine record. Unlike the
     * configuration arrays, nothing is sent to the event manager.
     */
    @Override
    public ISearchEngineStatusRecord[] getSearchEngineStatusRecords(final IProjectAreaHandle[] projectAreaHandles, IProgressMonitor progressMonitor) throws TeamRepositoryException {
    	ValidationHelper.validateNotNull("projectAreaHandles", projectAreaHandles); //$NON-NLS-1$
    	ValidationHelper.validateNotNullElements("projectAreaHandles", projectAreaHandles); //$NON-NLS-1$
    	
        return (ISearchEngineStatusRecord[]) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
            @Override
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
            	ISearchEngineStatusRecord[] records = getService().getSearchEngineStatusRecords(projectAreaHandles);
           		for (ISearchEngineStatusRecord record : records) {
           			processSearchEngineStatusRecord(record);
           		}
                return records;
            } // run
        } // IServiceRunnable
        );
    }
    
    /**
     * Casts the record to both SearchConfigurationStatusRecord and
     * SearchConfigurationStatusRecordImpl, so any other implementation fails with
     * ClassCastException. The internal configuration has to be read before it is cleared. After
     * this call the internal field is null and the public field holds the item returned by
     * addToItemManager, so a second call on the same record would pass null to addToItemManager.
     */
    private void processSearchConfigurationStatusRecord(ISearchConfigurationStatusRecord record) throws TeamRepositoryException {
   		IItem sharedItem = addToItemManager(((SearchConfigurationStatusRecord)record).getInternalSearchConfiguration());
   		((SearchConfigurationStatusRecordImpl)record).setSearchConfiguration((ISearchConfiguration)sharedItem);
   		((SearchConfigurationStatusRecord)record).setInternalSearchConfiguration(null);
    }
    
    /**
     * Engine counterpart of processSearchConfigurationStatusRecord, with the same casts, the same
     * order and the same clearing of the internal field.
     */
    private void processSearchEngineStatusRecord(ISearchEngineStatusRecord record) throws TeamRepositoryException {
   		IItem sharedItem = addToItemManager(((SearchEngineStatusRecord)record).getInternalSearchEngine());
   		((SearchEngineStatusRecordImpl)record).setSearchEngine((ISearchEngine)sharedItem);
   		((SearchEngineStatusRecord)record).setInternalSearchEngine(null);
    }
    
    /**
     * Looked up from the context on every call rather than kept in a field.
     */
    private ISearchAdminService getService() {
    	return (ISearchAdminService) getContext().getServiceInterface(ISearchAdminService.class);
    }

	/**
	 * The arguments go to the server without client-side validation.
	 */
	@Override
	public IItem[] save(final ISearchConfiguration searchConfiguration, 
			final ISearchEngineHandle[] searchEngineHandles,
			final int[] isSupported,
			final ISearchEngine[] newSearchEngines, 
			final IProgressMonitor progressMonitor) 
					throws TeamRepositoryException {
		return (IItem[]) callCancelableService(progressMonitor,
				new IClientLibraryContext.IServiceRunnable() {
					public Object run(IProgressMonitor monitor)
							throws TeamRepositoryException {
						SaveSearchAdminItemsRunnable runnable =
								new SaveSearchAdminItemsRunnable(
										SearchAdminRecordClient.this,
										searchConfiguration,
										searchEngineHandles,
										isSupported,
										newSearchEngines);

						// The process client service comes from the repository, so the save runs
						// as a process operation whose report is the one returned by the
						// runnable's run.
						IProcessClientService processService = (IProcessClientService) getRepository()
								.getClientLibrary(IProcessClientService.class);
						
						// Passes the outer progressMonitor rather than the runnable's monitor
						// parameter. When execute returns normally, the runnable has set
						// fSavedItems; if execute throws, nothing is added to the item manager.
						processService.execute(runnable, Messages.AbstractSearchAdminClient_SAVE_SEARCH_CONFIGURATION_OPERATION_NAME, progressMonitor);

						// Returns the items that addToItemManager gives back, copied into an array
						// sized to that list.
						List<IItem> savedItems = addToItemManager(
								runnable.fSavedItems, progressMonitor);
						return savedItems.toArray(new IItem[savedItems.size()]);
					}
				});
	}

}
