/*
 * Implements the dataset definition client library on top of a client library context. Reads go
 * straight to the remote IDataSetDefinitionService, while save and delete are wrapped in process
 * runnables and executed through IProcessClientService under an operation name taken from
 * Messages. Every public operation runs inside callCancelableService, so the supplied progress
 * monitor can cancel it. After each server call the results are merged into, or removed from, the
 * repository's item manager cache, and acquire and release bracket each cache change.
 */
package com.ibm.teamz.internal.dsdef.client;

import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.EventSource;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.ItemType;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.DataSetDefinitionDuplicateItemException;
import com.ibm.teamz.dsdef.common.IDataSetDefinitionService;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.internal.dsdef.common.helper.ValidationHelper;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Runtime implementation of IDataSetDefinitionClient
 */
public class DataSetDefinitionClient extends EventSource implements IDataSetDefinitionClient {
    /**
     * Context this library was created with; it supplies the team repository, the remote service
     * proxies and the cancelable call mechanism, and it is set only in the constructor.
     */
    private IClientLibraryContext fContext;

    public DataSetDefinitionClient(IClientLibraryContext context) {
        fContext = context;
    }

    protected IClientLibraryContext getContext() {
        return fContext;
    }

    protected ITeamRepository getRepository() {
        return fContext.teamRepository();
    }

    /**
     * Looks up the service by its interface class. The cast to T is unchecked, so if the context
     * returns an object of another type, the ClassCastException appears where the caller uses the
     * result, not here.
     */
    @SuppressWarnings("unchecked")
    protected <T> T getService(Class<T> clazz) {
        return (T) getContext().getServiceInterface(clazz);
    }

    public void delete(final IDataSetDefinitionHandle datasetDefinitionHandle, IProgressMonitor progressMonitor)
			throws TeamRepositoryException, IllegalArgumentException {
        // The localized delete operation name becomes the operation id that internalDelete passes
        // to the process service.
        internalDelete(datasetDefinitionHandle, Messages.DataSetDefinitionClient_DELETE_DATASET_DEFINITION_OPERATION_NAME,
                progressMonitor);
    }

    private void internalDelete(final IDataSetDefinitionHandle datasetDefinitionHandle, final String operationId, 
    		IProgressMonitor progressMonitor) throws TeamRepositoryException {

        // pass the request down to the server in a cancelable way
        callCancelableService(progressMonitor,
                new IClientLibraryContext.IServiceRunnable() {
                    // The cache delete comes only after processService.execute returns, so an
                    // exception from execute leaves the cached item in place.
                    public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                        // Create and execute a ProcessRunnable
                        DeleteDataSetDefinitionRunnable runnable = new DeleteDataSetDefinitionRunnable(
                                DataSetDefinitionClient.this, datasetDefinitionHandle);
                        IProcessClientService processService = (IProcessClientService) getRepository().getClientLibrary(IProcessClientService.class);
                        processService.execute(runnable, operationId, monitor);

                        // clean up as necessary
                        deleteFromItemManager(datasetDefinitionHandle);

                        // The runnable must return an Object, and null stands for the void result
                        // of a delete.
                        return null;
                    }
                }
        );
    }

    /**
     * Removes the handle's item from the shared item manager cache. Because release sits in
     * finally, every acquire is paired with a release even if applyItemDeletes throws.
     */
    protected void deleteFromItemManager(IItemHandle itemHandle) {
    	try {
    		acquire();
    		getRepository().itemManager().applyItemDeletes(Collections.singletonList(itemHandle));
    	} finally {
    		release();
    	}
    }

    public IDataSetDefinition getDataSetDefinition(final UUID datasetDefinitionId,
			IProgressMonitor progressMonitor) throws TeamRepositoryException, IllegalArgumentException {

        return (IDataSetDefinition) callCancelableService(progressMonitor,
                new IClientLibraryContext.IServiceRunnable() {
                    // Fetches the current state from the service and merges it into the cache, but
                    // returns the service's object rather than the shared copy that
                    // addToItemManager yields.
                    public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
			    		IDataSetDefinition dsdef = getService(IDataSetDefinitionService.class).
			    			getDataSetDefinition(datasetDefinitionId);
                        addToItemManager(dsdef);
                        return dsdef;
                    }
                }
        );
    }
    
    public IDataSetDefinition getDataSetDefinition(final UUID datasetDefinitionId, final UUID dataSetDefinitionStateId,
            IProgressMonitor progressMonitor) throws TeamRepositoryException, IllegalArgumentException {
        return (IDataSetDefinition) callCancelableService(progressMonitor,
                new IClientLibraryContext.IServiceRunnable() {
                    public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
		    		IDataSetDefinition dsdef = getService(IDataSetDefinitionService.class).
	    				getDataSetDefinitionWithState(datasetDefinitionId, dataSetDefinitionStateId);
                        // Only a fetch of the current state (a null state id) is merged into the
                        // cache; a specific historical state is returned without touching the
                        // cache.
                        if (dataSetDefinitionStateId == null) {
                            addToItemManager(dsdef);
                        }
                        return dsdef;
                    }
                }
        );
        }

	public IDataSetDefinition save(IDataSetDefinition dsDefinition,
			IProgressMonitor progressMonitor) throws TeamRepositoryException,
			DataSetDefinitionDuplicateItemException, IllegalArgumentException {
        // The localized save operation name serves as the process operation id.
        return internalSave(dsDefinition,
	                Messages.DataSetDefinitionClient_SAVE_DATASET_DEFINITION_OPERATION_NAME,
	                progressMonitor);
	}

	 private IDataSetDefinition internalSave(final IDataSetDefinition dsDef, final String operationId,
	            final IProgressMonitor progressMonitor) throws TeamRepositoryException {

	        return (IDataSetDefinition) callCancelableService(progressMonitor,
	                new IClientLibraryContext.IServiceRunnable() {
	                    // fSavedItem is filled in by SaveDataSetDefinitionRunnable.run, so it can
	                    // only be read after execute has run the runnable; if it is still null,
	                    // addToItemManager returns null.
	                    public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
	                        // Create and execute a ProcessRunnable
	                        SaveDataSetDefinitionRunnable runnable = new SaveDataSetDefinitionRunnable(
	                                DataSetDefinitionClient.this, dsDef);
	                        IProcessClientService processService = (IProcessClientService) getRepository().getClientLibrary(IProcessClientService.class);
	                        processService.execute(runnable, operationId, monitor);

	                        // merge with ItemManager cache
	                        return addToItemManager(runnable.fSavedItem);
	                    }
	                }
	        );
	    }

	    /**
	     * The argument order flips here: the context takes the runnable first and the monitor
	     * second. The result is whatever the runnable's run returned, and each caller casts it.
	     */
	    protected Object callCancelableService(IProgressMonitor progressMonitor, IClientLibraryContext.IServiceRunnable serviceRunnable)
	    		throws TeamRepositoryException {
	        return getContext().callCancelableService(serviceRunnable, progressMonitor);
	    }


	    /**
	     * Merges one item into the item manager and returns the shared cached instance rather than
	     * the argument; a null item skips the cache and returns null. applyItemUpdates gets a
	     * one-element list, so get(0) is that item's result.
	     */
	    protected IItem addToItemManager(IItem item) throws TeamRepositoryException {
	    	IItem sharedItem = null;
	        if (item != null) {
		    	try {
		    		acquire();
			        IItemManager itemManager = getRepository().itemManager();
			        sharedItem = (IItem) itemManager.applyItemUpdates(Collections.singletonList(item)).get(0);
			        if (sharedItem == null) {
			            // the apply updates was a no-op, fetch the item otherwise this implementation method
			            // returns null for a repeat save or invalid one
			            sharedItem = itemManager.fetchPartialItem(item, IItemManager.REFRESH, toCollection(getSetProperties(item)), null);
			        }
		    	} finally {
		    		release();
		    	}
	        }
	        return sharedItem;
	    }

	    /**
	     * Collects the names of the properties actually set on the item, in the order its ItemType
	     * lists them; for example, a type listing four properties with two of them set yields a
	     * two-element array. A null item yields null. The refetch in addToItemManager asks for
	     * just these properties.
	     */
	    private static String[] getSetProperties(IItem item) {
	        String[] properties = null;
	        if (item != null) {
	            List setProperties = new LinkedList();
	            List propertyNames = ((ItemType)item.getItemType()).propertyNames();

	            for (Iterator iter = propertyNames.iterator(); iter.hasNext();) {
	                String propertyName = (String) iter.next();
	                if (item.isPropertySet(propertyName))
	                    setProperties.add(propertyName);
	            }
	            properties = (String[]) setProperties.toArray(new String[setProperties.size()]);
	            return properties;
	        }
	        return properties;
	    }


	    /**
	     * Converts the property names into the collection that fetchPartialItem takes, and a null
	     * array becomes an empty list. Arrays.asList returns a fixed-size list backed by the
	     * array, so elements cannot be added to it.
	     */
	    protected Collection toCollection(String[] properties) {
	        if (properties == null)
	            properties = new String[0];
	        return Arrays.asList(properties);
	    }
	    
		public IDataSetDefinition[] getDataSetDefinitions(final IProjectAreaHandle projectAreaHandle,
				IProgressMonitor monitor) throws TeamRepositoryException, IllegalArgumentException {
			// The handle is validated before any remote call is made.
			ValidationHelper.validateNotNull("projectAreaHandle", projectAreaHandle); //$NON-NLS-1$
			
			return (IDataSetDefinition[]) callCancelableService(monitor, 
				new IClientLibraryContext.IServiceRunnable() {
					public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
						IDataSetDefinition[] dsdefs = 
							getService(IDataSetDefinitionService.class).getDataSetDefinitions(projectAreaHandle);
						// Each definition is merged into the cache for its side effect, but the
						// returned array still holds the service's objects, not the shared copies.
						for (IDataSetDefinition def : dsdefs) {
							addToItemManager(def);
						}
						return dsdefs;
				}
			});
		}
		
		public String[] getAllDataSetDefinitionIDs(final IProjectAreaHandle projectAreaHandle,
				IProgressMonitor monitor)
				throws TeamRepositoryException, IllegalArgumentException {
			ValidationHelper.validateNotNull("projectAreaHandle", projectAreaHandle); //$NON-NLS-1$

			IDataSetDefinition[] allDsDefs =
				(IDataSetDefinition[]) callCancelableService(monitor,
					new IClientLibraryContext.IServiceRunnable() {
						public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
							IDataSetDefinition[] dsdefs = 
							getService(IDataSetDefinitionService.class).getDataSetDefinitions(projectAreaHandle);
						// This repeats inline the same fetch and cache merge as
						// getDataSetDefinitions.
						for (IDataSetDefinition def : dsdefs) {
							addToItemManager(def);
						}
						return dsdefs;
					}
			});

			// Each slot holds the definition's getName value, in the order the service returned
			// them; two definitions named X and Y give {"X", "Y"}, and a project area with none
			// gives an empty array.
			String[] ids = new String[allDsDefs.length];
			for (int i = 0; i < allDsDefs.length; i++)
			{
				ids[i] = allDsDefs[i].getName();
			}
			return ids;
		}
}
