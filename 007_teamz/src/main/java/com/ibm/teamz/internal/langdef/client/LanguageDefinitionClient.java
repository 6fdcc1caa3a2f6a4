/*
 * Client library for language definitions and translators. Each public operation wraps its server
 * work in an IServiceRunnable and runs it through the context's callCancelableService with the
 * caller's progress monitor. Reads call the language definition service directly. Saves and
 * deletes are wrapped in process runnables and run through the process client service under a
 * localized operation name. Items from the server are merged into the repository's item manager
 * while this event source's lock is held. The file extension map arrives as JSON, and a further
 * fetch resolves each entry into a full language definition.
 */
package com.ibm.teamz.internal.langdef.client;

import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.EventSource;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.client.util.IClientLibraryContext.IServiceRunnable;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.json.JSONObject;
import com.ibm.team.repository.common.model.ItemType;
import com.ibm.teamz.internal.langdef.common.helper.ValidationHelper;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.ILanguageDefinitionService;
import com.ibm.teamz.langdef.common.LanguageDefinitionDuplicateItemException;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionItem;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionItemHandle;
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class LanguageDefinitionClient extends EventSource implements ILanguageDefinitionClient {

    /**
     * Set once by the constructor. It supplies the team repository and service interfaces, and it
     * runs every cancelable call made here.
     */
    private IClientLibraryContext fContext;
    
    public LanguageDefinitionClient(IClientLibraryContext context) {
        fContext = context;
    }

    protected IClientLibraryContext getContext() {
        return fContext;
    }

    protected ITeamRepository getRepository() {
        return fContext.teamRepository();
    }
    
    /**
     * Obtain the TeamRepository service interface of the specified type.
     * @param clazz The service interface to obtain
     * @return The service interface
     */
    protected <T> T getService(Class<T> clazz){
        // The cast to T is unchecked, so the class argument must name the service interface the
        // caller expects, or the mismatch only surfaces where the result is used.
        return (T) getContext().getServiceInterface(clazz);
    }
    
    @Override
    public void delete(final ILanguageDefinitionItemHandle languageDefinitionItemHandle, IProgressMonitor progressMonitor) throws TeamRepositoryException, IllegalArgumentException {
        // The localized operation name is passed on as the operation identifier that the process
        // service runs the delete under.
        internalDelete(languageDefinitionItemHandle,Messages.LanguageDefinitionClient_DELETE_LANGUAGE_DEFINITION_ITEM_OPERATION_NAME, progressMonitor);
    }
   
    
    /**
     * Implements the {@link #delete} method.
     * @param languageDefinitionItemHandle Handle of the language definition item
     * @param operationId The identifier for the operation being invoked
     * @param progressMonitor A progress monitor to report the progress of this call
     * @throws TeamRepositoryException
     */
    private void internalDelete(
            final ILanguageDefinitionItemHandle languageDefinitionItemHandle, final String operationId,
            IProgressMonitor progressMonitor) throws TeamRepositoryException {
        
        // The process-run delete and the local item manager removal share one service runnable
        // given to callCancelableService.
        callCancelableService(progressMonitor, new IServiceRunnable() {
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                // Create the operation that will perform the deletion
                DeleteLanguageDefinitionRunnable runnable = new DeleteLanguageDefinitionRunnable(LanguageDefinitionClient.this, languageDefinitionItemHandle);
                
                // The process client library is looked up again on every call rather than held in
                // a field.
                IProcessClientService processService = (IProcessClientService) getRepository().getClientLibrary(IProcessClientService.class);
                // Run the operation through the process server
                processService.execute(runnable, operationId, monitor);
                
                // The local copy is removed only after execute returns normally; if execute
                // throws, the item manager keeps the item.
                deleteFromItemManager((IItemHandle) languageDefinitionItemHandle);
                
                // delete is void, so the runnable has nothing to return.
                return null;
            }
        });
    }

    /**
     * Deletes the specified item from the {@link IItemManager}.
     * 
     * @param itemHandle
     *            The handle of the item to be deleted
     */
    protected void deleteFromItemManager(IItemHandle itemHandle) {
        // acquire takes this event source's lock around the item manager change, and the finally
        // block releases it even if applyItemDeletes throws.
        try {
            acquire();
            getRepository().itemManager().applyItemDeletes(Collections.singletonList(itemHandle));
        } finally {
            release();
        }
    }

    @Override
    public ILanguageDefinition getLanguageDefinition(final UUID languageDefinitionId, IProgressMonitor progressMonitor)
            throws TeamRepositoryException, IllegalArgumentException {
        return (ILanguageDefinition) callCancelableService(progressMonitor, new IServiceRunnable() {
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                // The definition is merged into the item manager, but the fetched object is
                // returned, not the shared instance that addToItemManager produces.
                ILanguageDefinition langdef = getService(ILanguageDefinitionService.class).getLanguageDefinition(languageDefinitionId);
                addToItemManager(langdef);
                return langdef;
            }
        });
    }

    @Override
    public ILanguageDefinition getLanguageDefinition(final UUID languageDefinitionId, final UUID stateId, IProgressMonitor progressMonitor)
        throws TeamRepositoryException, IllegalArgumentException {
        return (ILanguageDefinition) callCancelableService(progressMonitor, new IServiceRunnable() {
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                ILanguageDefinition langdef = getService(ILanguageDefinitionService.class).getLanguageDefinitionWithState(languageDefinitionId, stateId);
                // Only a fetch with a null stateId is merged into the item manager, so a
                // definition read at a specific state never goes into the shared copy.
                if(stateId == null) addToItemManager(langdef);
                return langdef;
            }
        });
    }

    @Override
    public ITranslator getTranslator(final UUID translatorId, IProgressMonitor progressMonitor) throws TeamRepositoryException, IllegalArgumentException {
        return (ITranslator) callCancelableService(progressMonitor, new IServiceRunnable() {
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                ITranslator translator = getService(ILanguageDefinitionService.class).getTranslator(translatorId);
                // As with language definitions, the fetched translator is returned rather than the
                // shared instance.
                addToItemManager(translator);
                return translator;
            }
        });
    }

    @Override
    public ITranslator getTranslator(final UUID translatorId, final UUID stateId, IProgressMonitor progressMonitor) throws TeamRepositoryException, IllegalArgumentException {
        return (ITranslator) callCancelableService(progressMonitor, new IServiceRunnable() {
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                ITranslator translator = getService(ILanguageDefinitionService.class).getTranslatorWithState(translatorId, stateId);
                // Translators read at a specific state are likewise kept out of the item manager.
                if(stateId == null) addToItemManager(translator);
                return translator;
            }
        });
    }

    @Override
    public ILanguageDefinitionItem save(ILanguageDefinitionItem langDefinitionItem, IProgressMonitor progressMonitor)
        throws TeamRepositoryException, LanguageDefinitionDuplicateItemException, IllegalArgumentException {

        // Delegates with the localized save operation name as the operation identifier.
        return internalSave(langDefinitionItem,Messages.LanguageDefinitionClient_SAVE_LANGUAGE_DEFINITION_ITEM_OPERATION_NAME, progressMonitor);
    }
    
    /**
     * Implements the {@link #save save} method.
     * @param langDefItem
     *            The language definition item to be saved.
     * @param operationId
     *            The identifier for the operation being invoked.
     * @param progressMonitor
     *            A progress monitor to report the progress of this call.
     * @return The shared instance of the saved item.
     * @throws TeamRepositoryException
     */
    private ILanguageDefinitionItem internalSave(
            final ILanguageDefinitionItem langDefItem, final String operationId,
            final IProgressMonitor progressMonitor) throws TeamRepositoryException {
        return (ILanguageDefinitionItem) callCancelableService(progressMonitor, new IServiceRunnable() {
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                // During execute, the runnable stores the first client item of the server response
                // in fSavedItem. It is read here only after execute has returned.
                SaveLanguageDefinitionRunnable runnable = new SaveLanguageDefinitionRunnable(LanguageDefinitionClient.this, langDefItem);
                IProcessClientService processService = (IProcessClientService) getRepository().getClientLibrary(IProcessClientService.class);
                processService.execute(runnable, operationId, monitor);    
                // Unlike the read methods, save returns the shared instance from the item manager.
                // If fSavedItem is null, addToItemManager returns null, and so does save.
                return addToItemManager(runnable.fSavedItem);
            }
        });
    }
    
    protected Object callCancelableService(IProgressMonitor progressMonitor, IServiceRunnable serviceRunnable) throws TeamRepositoryException {
        // Every operation in this class runs through this method, so a subclass can override it to
        // change how service runnables are executed.
        return getContext().callCancelableService(serviceRunnable, progressMonitor);
    }

    /**
     * Adds the specified item into the {@link IItemManager}.
     * 
     * @param item
     *            The item to be added.
     * @return The shared instance of the added item.
     */
    protected IItem addToItemManager(IItem item) throws TeamRepositoryException {
        // Stays null for a null item, so null input gives a null result without taking the lock.
        IItem sharedItem = null;
        if (item != null) {
            try {
                acquire();
                IItemManager itemManager = getRepository().itemManager();
                
                // The update is applied as a one-element list, so get(0) is the only entry read.
                sharedItem = (IItem) itemManager.applyItemUpdates(Collections.singletonList(item)).get(0);
                if (sharedItem == null) {
                    // With no shared instance returned, the item is fetched with REFRESH,
                    // restricted to the properties set on the incoming item, so the fetched copy
                    // carries the same properties the caller had.
                    sharedItem = itemManager.fetchPartialItem(item, IItemManager.REFRESH, toCollection(getSetProperties(item)), null);
                }
            } finally {
               release();
            }
        }
        return sharedItem;
    }
    
    /**
     * Collects, in the order of the item type's propertyNames, the names of properties that are
     * set on this item. For example, a type with properties a, b and c where only a and c are set
     * gives {a, c}. A null item gives null.
     */
    private static String[] getSetProperties(IItem item) {
        String[] properties = null;
        if (item != null) {
            LinkedList setProperties = new LinkedList();
            // The cast assumes the item type is an ItemType; any other implementation throws
            // ClassCastException here.
            List propertyNames = ((ItemType) item.getItemType()).propertyNames();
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
     * Null becomes an empty array, so fetchPartialItem always receives a collection. Arrays.asList
     * returns a fixed-size list backed by the array.
     */
    protected Collection toCollection(String[] properties) {
        if (properties == null) {
            properties = new String[0];
        }
        return Arrays.asList(properties);
    }

    @Override
    public ILanguageDefinition[] getLanguageDefinitions(final IProjectAreaHandle projectAreaHandle, IProgressMonitor monitor)
            throws TeamRepositoryException, IllegalArgumentException {
        
        // validate the project area handle
        ValidationHelper.validateNotNull("projectAreaHandle", projectAreaHandle); //$NON-NLS-1$
        
        // The null check comes before any service call, so a null handle fails without contacting
        // the server.
        return (ILanguageDefinition[]) callCancelableService(monitor, new IServiceRunnable() {
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                ILanguageDefinition[] langdefs = getService(ILanguageDefinitionService.class).getLanguageDefinitions(projectAreaHandle);
                // Each definition is merged into the item manager, but the returned array holds
                // the server's objects rather than the shared instances.
                for (ILanguageDefinition def : langdefs) {
                    addToItemManager(def);
                }
                return langdefs;
            }
        });
    }
    
    @Override
    public String[] getAllLanguageDefinitionIDs(final IProjectAreaHandle projectAreaHandle, IProgressMonitor monitor)
            throws TeamRepositoryException, IllegalArgumentException {
        
        // validate the project area handle
        ValidationHelper.validateNotNull("projectAreaHandle", projectAreaHandle); //$NON-NLS-1$
        
        // Repeats the getLanguageDefinitions fetch inline, including merging each definition into
        // the item manager.
        ILanguageDefinition[] allLangDefs =(ILanguageDefinition[]) callCancelableService(monitor, new IServiceRunnable() {
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                ILanguageDefinition[] langdefs = getService(ILanguageDefinitionService.class).getLanguageDefinitions(projectAreaHandle);
                for (ILanguageDefinition def : langdefs) {
                    addToItemManager(def);
                }
                return langdefs;
            }
        });
        
        // Each entry is getName() of the definition at the same index, in the server's order. An
        // empty result gives an empty array.
        String[] ids = new String[allLangDefs.length];
        
        for(int i=0; i< allLangDefs.length; i++){
        	ids[i] = allLangDefs[i].getName();
        }
        
        return ids;
    }

    @Override
    public ITranslator[] getTranslators(final IProjectAreaHandle projectAreaHandle, IProgressMonitor monitor)
            throws TeamRepositoryException, IllegalArgumentException {
        
        // validate the project area handle
        ValidationHelper.validateNotNull("projectAreaHandle", projectAreaHandle); //$NON-NLS-1$
        
        return (ITranslator[]) callCancelableService(monitor, new IServiceRunnable() {
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                ITranslator[] translators = getService(ILanguageDefinitionService.class).getTranslators(projectAreaHandle);
                for (ITranslator tran : translators) {
                    addToItemManager(tran);
                }
                return translators;
            }
        });
    }
    
    @Override
    public String[] getAllTranslatorIDs(final IProjectAreaHandle projectAreaHandle, IProgressMonitor monitor)
            throws TeamRepositoryException, IllegalArgumentException {
        
        // validate the project area handle
        ValidationHelper.validateNotNull("projectAreaHandle", projectAreaHandle); //$NON-NLS-1$
        
        // Repeats the getTranslators fetch inline, including the item manager merge.
        ITranslator[] allTrans =(ITranslator[]) callCancelableService(monitor, new IServiceRunnable() {
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                ITranslator[] translators = getService(ILanguageDefinitionService.class).getTranslators(projectAreaHandle);
                for (ITranslator t : translators) {
                    addToItemManager(t);
                }
                return translators;
            }
        });
        
        // Filled index by index with translator names, so the output keeps the server's order and
        // length.
        String[] ids = new String[allTrans.length];
        
        for(int i=0; i< allTrans.length; i++){
        	ids[i] = allTrans[i].getName();
        }
        
        return ids;
    }

    @Override
    public Map<String, ILanguageDefinition> getFileExtensionMap(IProgressMonitor monitor) throws TeamRepositoryException, IllegalArgumentException, IOException {
        // The service returns a JSON object as a string. Its keys are file extensions and its
        // values are language definition UUIDs in string form, as the casts and UUID.valueOf below
        // require.
        String jsonString = (String) callCancelableService(monitor, new IServiceRunnable() {
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                return getService(ILanguageDefinitionService.class).getFileExtensionMap();
            }
        });
        // Parsing can throw IOException, which this method declares to its caller.
        JSONObject map = JSONObject.parse(new StringReader(jsonString));
        HashMap<String, ILanguageDefinition> extMap = new HashMap<String, ILanguageDefinition>();
        for(Object ext : map.keySet()) {
            String ldUUID = (String)map.get(ext);
            // Each entry makes a separate getLanguageDefinition call with the same monitor, so
            // three extensions mean three more server calls, each also updating the item manager.
            // Two extensions that map to one UUID fetch that definition twice.
            ILanguageDefinition ld = getLanguageDefinition(UUID.valueOf(ldUUID), monitor);
            extMap.put((String)ext, ld);
        }
        return extMap;
    }
}
