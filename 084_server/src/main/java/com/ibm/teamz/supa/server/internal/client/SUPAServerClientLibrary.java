/*
 * Wraps the inherited message client so that a SUPA engine can talk to the server and also run
 * background work. Every login variant discards any still-running executor and creates a fresh
 * single-thread executor before delegating the login, and both logout variants shut it down before
 * delegating. So submitRunnable only accepts work between a login and the next logout. The report
 * and configuration methods forward their arguments unchanged to the service returned by
 * getService(); the V4 forms also pass the engine UUID, while the deprecated forms omit it.
 */
package com.ibm.teamz.supa.server.internal.client;

import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.server.client.ISUPAServerClientLibrary;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;
import com.ibm.teamz.supa.server.common.v1.dto.IExtendedExecutorMetaInf;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;
import com.ibm.teamz.supa.server.common.v1.dto.IStatusReport;
import com.ibm.teamz.supa.server.messageClient.internal.SUPAServiceMessageClientLibrary;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SUPA server client library class.
 */
public class SUPAServerClientLibrary extends SUPAServiceMessageClientLibrary implements ISUPAServerClientLibrary {

    /**
     * Single background thread shared by all submitRunnable calls, so submitted commands run one
     * at a time in submission order; it is null until the first login and is replaced on each
     * later login.
     */
    private ExecutorService asyncExecService;

    /**
     * Creates a new instance of SUPAServerClientLibrary
     * 
     * @param context
     *            client context
     */
    public SUPAServerClientLibrary(IClientLibraryContext context) {
        // No executor is created here, so submitRunnable returns false until one of the login
        // methods has run.
        super(context);
    }

    @Override
    @Deprecated
    public void extendedLogin(final int maxVersionSupported, final String identifier,
            final Map<String, IExtendedExecutorMetaInf> supportedExecutors) throws TeamRepositoryException {
        // A second login without a logout would otherwise leave the old executor's thread alive;
        // shutdown lets its queued commands finish but stops it taking new ones.
        if ((this.asyncExecService != null) && !this.asyncExecService.isShutdown()) {
            this.asyncExecService.shutdown();
        }
        // Created before delegating, so commands can be submitted as soon as the login call
        // returns.
        this.asyncExecService = Executors.newSingleThreadExecutor();
        super.extendedLogin(maxVersionSupported, identifier, supportedExecutors);
    }

    @Override
    @Deprecated
    public UUID extendedLoginV4(final int maxVersionSupported, final String identifier,
            final Map<String, IExtendedExecutorMetaInf> supportedExecutors) throws TeamRepositoryException {
        // Same executor reset as extendedLogin, so repeated V4 logins each start with a fresh
        // queue.
        if ((this.asyncExecService != null) && !this.asyncExecService.isShutdown()) {
            this.asyncExecService.shutdown();
        }
        this.asyncExecService = Executors.newSingleThreadExecutor();
        return super.extendedLoginV4(maxVersionSupported, identifier, supportedExecutors);
    }

    @Override
    @Deprecated
    public void login(final int maxVersionSupported, final String identifier) throws TeamRepositoryException {
        // Same executor reset as the other login variants.
        if ((this.asyncExecService != null) && !this.asyncExecService.isShutdown()) {
            this.asyncExecService.shutdown();
        }
        this.asyncExecService = Executors.newSingleThreadExecutor();
        super.login(maxVersionSupported, identifier);
    }

    @Override
    @Deprecated
    public void logout() throws TeamRepositoryException {
        // Unlike the login methods this does not check for null, so it expects a login to have
        // created the executor first; already queued commands still complete after shutdown.
        this.asyncExecService.shutdown();
        super.logout();
    }

    @Override
    public void logoutV4(final UUID engineUUID) throws TeamRepositoryException {
        // Shutting down before the server logout means submitRunnable returns false from here on,
        // while commands already queued may still run.
        this.asyncExecService.shutdown();
        super.logoutV4(engineUUID);
    }
    
    @Deprecated
    public void reportResults(final Collection<ISearchResult> results, final String errorMessage,
            final long queryId, final boolean moreResultsPending) throws TeamRepositoryException {
        // Plain pass-through: this and the other report methods add no checks and let any
        // TeamRepositoryException from the service reach the caller.
        this.getService().reportResults(results, errorMessage, queryId, moreResultsPending);
    }
    
    public void reportResultsV4(final UUID engineUUID, final Collection<ISearchResult> results,
                                final String errorMessage, final long queryId, final boolean moreResultsPending) throws TeamRepositoryException {
        // The engine UUID identifies the caller to the service, typically the value returned by
        // extendedLoginV4.
        this.getService().reportResultsV4(engineUUID, results, errorMessage, queryId, moreResultsPending);
    }

    @Deprecated
    public void reportResultsAndPerformance(final Collection<ISearchResult> results, final String errorMessage,
            final long queryId, final boolean moreResultsPending, final long amountOfDocumentsInIndex, final long launchTime,
            final String[] collectionIds) throws TeamRepositoryException {
        // Besides the results, passes the index size, launch time and collection ids through
        // unchanged.
        this.getService().reportResultsAndPerformance(results, errorMessage, queryId, moreResultsPending, amountOfDocumentsInIndex,
                launchTime, collectionIds);
    }
    
    public void reportResultsAndPerformanceV4(final UUID engineUUID, final Collection<ISearchResult> results, final String errorMessage,
            final long queryId, final boolean moreResultsPending, final long amountOfDocumentsInIndex, final long launchTime,
            final String[] collectionIds) throws TeamRepositoryException {
        this.getService().reportResultsAndPerformanceV4(engineUUID, results, errorMessage, queryId, moreResultsPending, amountOfDocumentsInIndex,
                                                        launchTime, collectionIds);
    }

    @SuppressWarnings("javadoc")
    @Override
    public boolean submitRunnable(final Runnable command) {
        // Both checks are needed: the field is null before any login and shut down after a logout;
        // in either case the command is dropped and false is returned rather than an exception
        // thrown.
        if ((this.asyncExecService != null) && !this.asyncExecService.isShutdown()) {
            // The command only runs later on the executor thread, so a true return means it was
            // queued, not that it has finished or succeeded.
            this.asyncExecService.execute(command);
            return true;
        }
        return false;
    }

    @Deprecated
    public void setConfigurations(final Collection<IConfiguration> configurations) throws TeamRepositoryException {
        this.getService().setConfigurations(configurations);
    }

    public void setConfigurationsV4(final UUID engineUUID, final Collection<IConfiguration> configurations) throws TeamRepositoryException {
        this.getService().setConfigurationsV4(engineUUID, configurations);
    }

    @Deprecated
    public void removeConfiguration(final String componentId) throws TeamRepositoryException {
        this.getService().removeConfiguration(componentId);
    }
    
    public void removeConfigurationV4(final UUID engineUUID, final String componentId) throws TeamRepositoryException {
        this.getService().removeConfigurationV4(engineUUID, componentId);
    }

    @Deprecated
    public void updateConfiguration(final IConfiguration config) throws TeamRepositoryException {
        this.getService().updateConfiguration(config);
    }
    
    public void updateConfigurationV4(final UUID engineUUID, final IConfiguration config) throws TeamRepositoryException {
        this.getService().updateConfigurationV4(engineUUID, config);
    }

    @Deprecated
    public void reportTermScores(final String[] terms, final double[] tfs, final double[] idfs, final long requestId)
            throws TeamRepositoryException {
        this.getService().reportTermScores(terms, tfs, idfs, requestId);
    }
    
    /**
     * The terms, tfs and idfs arrays are forwarded as given, without checking that they have equal
     * lengths.
     */
    public void reportTermScoresV4(final UUID engineUUID, final String[] terms, final double[] tfs, final double[] idfs, final long requestId)
            throws TeamRepositoryException {
        this.getService().reportTermScoresV4(engineUUID, terms, tfs, idfs, requestId);
    }

    /**
     * The reportId is passed through unchanged; unlike the other service calls, this one has no V4
     * form taking an engine UUID.
     */
    public void statusReportResponse(final IStatusReport report, final long reportId)
            throws TeamRepositoryException {
        this.getService().statusReportResponse(report, reportId);
    }

}
