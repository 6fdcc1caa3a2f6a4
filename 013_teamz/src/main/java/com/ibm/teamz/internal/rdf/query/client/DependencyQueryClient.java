/*
 * Runs SPARQL SELECT queries by forwarding them to the dependency query service, which is obtained
 * from the client library context given at construction. runSELECTQuery wraps the service call in
 * a runnable and hands it, with the progress monitor, to the context's cancelable call. The same
 * context supplies the repository and the service proxy.
 */
package com.ibm.teamz.internal.rdf.query.client;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.EventSource;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.rdf.query.client.IDependencyQueryClient;
import com.ibm.teamz.rdf.query.common.IDependencyQueryService;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * @see IDependencyQueryClient
 */
public class DependencyQueryClient extends EventSource implements
        IDependencyQueryClient {
    private IClientLibraryContext fContext;

    public DependencyQueryClient(IClientLibraryContext context) {
        fContext = context;
    }

    protected IClientLibraryContext getContext() {
        return fContext;
    }

    protected ITeamRepository getRepository() {
        return fContext.teamRepository();
    }

    @SuppressWarnings("unchecked")
    protected <T> T getService(Class<T> clazz) {
        // The cast is unchecked, so it relies on the context returning an instance of the
        // requested interface type.
        return (T) getContext().getServiceInterface(clazz);
    }

    /* (non-Javadoc)
     * @see com.ibm.teamz.rdf.query.client.IDependencyQueryClient#runSELECTQuery(java.lang.String, org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public String runSELECTQuery(final String sparql,
            IProgressMonitor progressMonitor) throws TeamRepositoryException {
        // The runnable returns Object, so its result is cast back to String here; sparql is final
        // so the anonymous runnable can capture it.
        return (String) callCancelableService(progressMonitor,
                new IClientLibraryContext.IServiceRunnable() {
                    @Override
                    public Object run(IProgressMonitor progressMonitor)
                            throws TeamRepositoryException {
                        // The service is looked up again on every run rather than cached.
                        String results = getService(IDependencyQueryService.class)
                                .runSELECTQuery(sparql);
                        return results;
                    }
                });
    }

    protected Object callCancelableService(IProgressMonitor progressMonitor,
            IClientLibraryContext.IServiceRunnable serviceRunnable) throws TeamRepositoryException {
        return getContext().callCancelableService(serviceRunnable,
                progressMonitor);
    }

}
