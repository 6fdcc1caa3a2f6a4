/*
 * Wraps search admin service calls about component indexing tables, index task completion,
 * approve-to-remove hash ids, server time, query status and engine ids per project area. Each
 * public method first checks its required arguments with ValidationHelper. It then wraps one
 * service call in an IServiceRunnable and passes it, with the caller's progress monitor, to
 * callCancelableService, which is inherited from AbstractSearchAdminClient. The result comes back
 * as Object and is cast to the declared return type. On every call, getService looks up the
 * service proxy from the client library context.
 */
package com.ibm.teamz.supa.admin.internal.client;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.client.ISearchAdminClient;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTable;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminService;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;

import org.eclipse.core.runtime.IProgressMonitor;

public class SearchAdminClient extends AbstractSearchAdminClient implements ISearchAdminClient {

    /**
     * The superclass keeps the context; getService reads it back through getContext.
     */
    public SearchAdminClient(IClientLibraryContext context) {
        super(context);
    } // constructor
    
 
    /**
     * Returns the table for the id as the service gives it; a null id is rejected before any
     * service call is made.
     */
    @Override
    public IComponentIndexingTable getComponentIndexingTableById(final String tableId, IProgressMonitor progressMonitor) throws TeamRepositoryException {
    	ValidationHelper.validateNotNull("tableId", tableId); //$NON-NLS-1$
        return (IComponentIndexingTable) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
            @Override
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
            	return getService().getComponentIndexingTableById(tableId);
            } // run
        } // IServiceRunnable
        );
    }
    
    /**
     * Same flow as getComponentIndexingTableById, but calls the service's minimal lookup.
     */
    @Override
    public IComponentIndexingTable getMinimalComponentIndexingTableById(final String tableId, IProgressMonitor progressMonitor) throws TeamRepositoryException {
    	ValidationHelper.validateNotNull("tableId", tableId); //$NON-NLS-1$
    	
        return (IComponentIndexingTable) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
            @Override
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
            	return getService().getMinimalComponentIndexingTableById(tableId);
            } // run
        } // IServiceRunnable
        );
    }
    
    
    /**
     * Validation runs in the order approveToRemoveHashId, sjxIdentifier, componentId, so when
     * several are null the first of these is the one reported.
     */
    @Override
    public void notifyThatIndexTaskIsCompleted(final String componentId, final String sjxIdentifier, final String approveToRemoveHashId, IProgressMonitor progressMonitor) throws TeamRepositoryException {
    	ValidationHelper.validateNotNull("approveToRemoveHashId", approveToRemoveHashId); //$NON-NLS-1$
    	ValidationHelper.validateNotNull("sjxIdentifier", sjxIdentifier); //$NON-NLS-1$
    	ValidationHelper.validateNotNull("componentId", componentId); //$NON-NLS-1$
    	
        callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
            @Override
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                // The service call has no result; null is returned so the runnable satisfies its
                // Object return type.
                getService().notifyThatIndexTaskIsCompleted(componentId, sjxIdentifier, approveToRemoveHashId);
                return null;
            } // run
        } // IServiceRunnable
        );
    } // notifyThatIndexTaskIsCompleted
    
    /**
     * Takes no arguments, so no validation precedes the call.
     */
    @Override
    public String getServerTime(IProgressMonitor progressMonitor) throws TeamRepositoryException {
    	return (String) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
            @Override
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                return getService().getServerTime();
            } // run
        } // IServiceRunnable
        );
    } // getServerTime
    
    
    /**
     * Returns the service's status message string unchanged.
     */
    @Override
    public String getTotalAmountOfQueriesStatusMessage(IProgressMonitor progressMonitor) throws TeamRepositoryException {
       	return (String) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
            @Override
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                return getService().getTotalAmountOfQueriesStatusMessage();
            } // run
        } // IServiceRunnable
        );
    } // getTotalAmountOfQueriesStatusMessage
    
    
    /**
     * Only the array itself is checked for null; its elements are passed to the service unchecked.
     */
    @Override
    public String[] hasApproveToRemove(final String componentId, final String[] approveToRemoveHashIds, IProgressMonitor progressMonitor) throws TeamRepositoryException {
    	ValidationHelper.validateNotNull("componentId", componentId); //$NON-NLS-1$
    	ValidationHelper.validateNotNull("approveToRemoveHashIds", approveToRemoveHashIds); //$NON-NLS-1$
    	
        return (String[]) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
            @Override
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                return getService().hasApproveToRemove(componentId, approveToRemoveHashIds);
            } // run
        } // IServiceRunnable
        );
    } // hasApproveToRemove
    
    /**
     * Returns the engine ids the service lists for the single project area handle.
     */
    @Override
    public String[] getSearchEnginesIdsForProjectArea(final IProjectAreaHandle projectAreaHandle, IProgressMonitor progressMonitor) throws TeamRepositoryException {
    	ValidationHelper.validateNotNull("projectAreaHandle", projectAreaHandle); //$NON-NLS-1$
        return (String[]) callCancelableService(progressMonitor, new IClientLibraryContext.IServiceRunnable() {
            @Override
            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
            	 return getService().getSearchEnginesIdsForProjectArea(projectAreaHandle);
            } // run
        } // IServiceRunnable
        );
    } // getSearchEnginesIdsForProjectArea
    
    /**
     * Not cached in a field, so each call fetches the proxy from the current context.
     */
    private ISearchAdminService getService() {
        return (ISearchAdminService) getContext().getServiceInterface(ISearchAdminService.class);
    } // getService
    
} // class
