package com.ibm.teamz.supa.admin.internal.ui.editors.searchengine;

import com.ibm.team.jface.labelProviders.TypeLabelProvider;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfigurationHandle;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.jface.viewers.ViewerLabel;
import org.eclipse.osgi.util.NLS;
import org.eclipse.osgi.util.TextProcessor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Label provider for search configurations.
 */
public class SearchConfigurationsLabelProvider extends TypeLabelProvider {
    protected enum FetchJobStatus {
        SCHEDULED, RUNNING, NOT_RUNNING
    };

    private static final String FETCH_LOCK = "lock"; //$NON-NLS-1$
    /**
     * Keyed by item id, so a configuration is queued at most once per instance however often it
     * is asked for. It is read and changed only while FETCH_LOCK is held.
     */
    private Map<UUID, ISearchConfigurationHandle> fCurrentlyFetching = new Hashtable<UUID, ISearchConfigurationHandle>();
    /**
     * One job per instance, created lazily on its first fetch. Its results go to this instance's
     * cache and listeners.
     */
    private Job fFetchJob;
    private Set<ISearchConfiguration> fCachedSearchConfigurations = new HashSet<ISearchConfiguration>();
    /**
     * Goes NOT_RUNNING to SCHEDULED in fetchConfiguration, to RUNNING in the job loop, and back to
     * NOT_RUNNING when the queue is empty or the job ends.
     */
    private FetchJobStatus fFetchJobStatus = FetchJobStatus.NOT_RUNNING;
    private boolean fShowRepository;

    /**
     * Default constructor.
     */
    public SearchConfigurationsLabelProvider() {
        fShowRepository = false;
    }

    /**
     * Creates a new instance of this class.
     * 
     * @param showRepository
     *            If <code>true</code> the repository name or URI is indicated
     *            in label.
     */
    public SearchConfigurationsLabelProvider(boolean showRepository) {
        fShowRepository = showRepository;
    }
    
    
    @Override
    public void updateLabel(ViewerLabel label, Object element) {

        // Search Configuration info
        Object[] labelObjects = getSearchConfigurationLabelObjects(element);
        // Index 0 is the label text and index 1 the handle, as built by
        // getSearchConfigurationLabelObjects.
        String configurationId = (String) labelObjects[0];
        ISearchConfigurationHandle handle = (ISearchConfigurationHandle) labelObjects[1];
        
        // Elements of other types give a null handle and leave the label untouched.
        if (handle != null) {
            label.setImage(getConfigurationImage());
            if (configurationId != null) {
                label.setText(getLabel(handle, configurationId));
            } else {
                fetchConfiguration(handle, element);
            }
        }
    }

    /**
     * Returns an array of objects used for updating the label text of the
     * label provider. The first array object is the label text of the
     * configuration. The second object in the array is the configuration
     * handle.
     * 
     * @param element
     *            The input element to the label provider.
     * @return Array of objects used for updating the label text of the label
     *         provider.
     */
    protected Object[] getSearchConfigurationLabelObjects(Object element) {

        String configurationLabel = null;
        ISearchConfigurationHandle handle = null;
        IProjectAreaHandle projectAreHandle = null;

        // Three element types are accepted. A bare handle is resolved only from the item manager's
        // shared cache, and the label stays null when that cached copy lacks the ID property.
        if (element instanceof ISearchConfigurationStatusRecord) {
            handle = ((ISearchConfigurationStatusRecord) element).getSearchConfiguration();
            configurationLabel = ((ISearchConfigurationStatusRecord) element).getSearchConfiguration().getDescription();
            projectAreHandle = ((ISearchConfigurationStatusRecord) element).getSearchConfiguration().getProjectArea();
        } else if (element instanceof ISearchConfiguration) {
            handle = (ISearchConfiguration) element;
            configurationLabel = ((ISearchConfiguration) element).getDescription();
            projectAreHandle = ((ISearchConfiguration) element).getProjectArea();
        } else if (element instanceof ISearchConfigurationHandle) {
            handle = (ISearchConfigurationHandle) element;
            ITeamRepository repository = getOrigin(handle);
            ISearchConfiguration searchConfiguration = (ISearchConfiguration) repository.itemManager()
                    .getSharedItemIfKnown(handle);
            if (searchConfiguration != null && searchConfiguration.isPropertySet(ISearchConfiguration.PROPERTY_ID)) {
                configurationLabel = searchConfiguration.getDescription();
                projectAreHandle = searchConfiguration.getProjectArea();
            } else {
                return new Object[] { null, handle };
            }
        }
        
        // Get the name of the project area for which the search configuration is defined
       
        IProjectArea projectArea = null;
        // Any failure falls back to the configuration description, including the null pointer from
        // getOrigin when the element type was not recognised.
        try {
            ITeamRepository repository = getOrigin(handle);
            projectArea = (IProjectArea) repository.itemManager()
                    .fetchPartialItem(projectAreHandle, 0, Arrays.asList("name"), null); //$NON-NLS-1$
        } catch (Throwable e) {
            configurationLabel = NLS.bind(
                    Messages.SearchConfigurationsLabelProvider_SEARCH_CONFIGURATION_NAME, configurationLabel);
            return new Object[] { configurationLabel, handle };
        }
        
        if (projectArea == null) {
            configurationLabel = NLS.bind(
                    Messages.SearchConfigurationsLabelProvider_SEARCH_CONFIGURATION_NAME, configurationLabel);
            return new Object[] { configurationLabel, handle };
        }
      
        // On success the label shows the project area name, not the description.
        configurationLabel = NLS.bind(
                Messages.SearchConfigurationsLabelProvider_SEARCH_CONFIGURATION_NAME, projectArea.getName());
        return new Object[] { configurationLabel, handle };
    }

    /**
     * Returns the search configuration image.
     * 
     * @return The search configuration image.
     */
    protected Image getConfigurationImage() {
        return SearchAdminUIPlugin.getImage("icons/search_configuration.gif"); //$NON-NLS-1$
    }

    /**
     * Returns the search configuration referenced by the specified search
     * configuration handle. A cache of the search configurations is maintained.
     * 
     * @param handle
     *            The search configuration handle.
     * @return The search configuration.
     */
    protected ISearchConfiguration getSearchConfiguration(ISearchConfigurationHandle handle) {
        ITeamRepository repository = getOrigin(handle);
        ISearchConfiguration searchConfiguration = (ISearchConfiguration) repository.itemManager()
                .getSharedItemIfKnown(handle);

        if (searchConfiguration == null) {
            return null;
        }

        // Only items with the ID property loaded count as resolved. Other partial copies return
        // null, so the caller fetches them again.
        if (searchConfiguration.isPropertySet(ISearchConfiguration.PROPERTY_ID)) {
            // Add to cache
            fCachedSearchConfigurations.add(searchConfiguration);
            return searchConfiguration;
        }

        return null;
    }

    /**
     * Returns a display name for the specified search configuration.
     * 
     * @param configurationHandle
     *            The search configuration handle.
     * @param id
     *            The id of the search configuration.
     * @return The label used for the specified search configuration.
     */
    protected String getLabel(ISearchConfigurationHandle configurationHandle, String id) {
        // The "()" delimiters keep the parentheses around the repository name in place when
        // bidirectional text is shown.
        return TextProcessor.process(getUnprocessedLabel(configurationHandle, id), "()"); //$NON-NLS-1$
    }

    /**
     * Returns the string used by the label provider. If the repository is
     * shown, the repository name or URI is appended to the id.
     * 
     * @param configurationHandle
     *            The search configuration handle.
     * @param id
     *            The id of the search configuration.
     * @return The string used by the label provider.
     */
    private String getUnprocessedLabel(ISearchConfigurationHandle configurationHandle, String id) {
        if (fShowRepository && getOrigin(configurationHandle) != null) {
            ITeamRepository repo = getOrigin(configurationHandle);
            String repoName = repo.getName();
            // Falls back to the URI when the name is null or empty. For example, id "A" with
            // repository name "R" gives "A (R)".
            if (repoName == null || repoName.length() == 0) {
                repoName = repo.getRepositoryURI();
            }
            return NLS.bind("{0} ({1})", id, repoName); //$NON-NLS-1$
        } else {
            return id;
        }
    }

    /**
     * Fetches the specified search configuration.
     * 
     * @param handle
     *            The search configuration handle.
     * @param element
     *            The label provider input element.
     */
    protected void fetchConfiguration(ISearchConfigurationHandle handle, Object element) {
        synchronized (FETCH_LOCK) {
            // A handle already queued is skipped. Its label is refreshed by the event fired for
            // the first request.
            if (fCurrentlyFetching.containsKey(handle.getItemId())) {
                return;
            }

            fCurrentlyFetching.put(handle.getItemId(), handle);

            if (fFetchJob == null) {
                fFetchJob = createFetchJob();
            }

            // When the job is SCHEDULED or RUNNING, its loop will pick up the new entry, so it is
            // not scheduled twice.
            if (fFetchJobStatus == FetchJobStatus.NOT_RUNNING) {
                fFetchJob.schedule();
                fFetchJobStatus = FetchJobStatus.SCHEDULED;
            }
        }
    }

    /**
     * Returns a new search configuration fetch job.
     * 
     * @return A new search configuration fetch job.
     */
    protected Job createFetchJob() {
        return new Job(Messages.SearchConfigurationsLabelProvider_FETCHING_SEARCH_CONFIGURATIONS_JOB_NAME) {

            @Override
            public IStatus run(IProgressMonitor monitor) {
                try {
                    fetchSearchConfigurations(monitor);
                } finally {
                    // Reset in finally so a runtime failure does not leave the status stuck and
                    // block all later scheduling.
                    fFetchJobStatus = FetchJobStatus.NOT_RUNNING;
                }
                // Repository errors are logged inside fetchSearchConfigurations, so the job always
                // reports OK.
                return Status.OK_STATUS;
            }
        };
    }

    /**
     * Fetches the list of search configurations that are currently being
     * fetched.
     */
    protected void fetchSearchConfigurations(IProgressMonitor monitor) {
        List<ISearchConfigurationHandle> configurationsToResolve = new ArrayList<ISearchConfigurationHandle>();
        List<ISearchConfiguration> resolvedConfigurations = new ArrayList<ISearchConfiguration>();
        ITeamRepository teamRepository = null;

        while (true) {
            synchronized (FETCH_LOCK) {
                // The empty check and the status change happen under the lock. A concurrent
                // fetchConfiguration then sees RUNNING, and this loop picks up its entry, or it
                // sees NOT_RUNNING and schedules the job again.
                if (fCurrentlyFetching.size() > 0) {
                    fFetchJobStatus = FetchJobStatus.RUNNING;
                    configurationsToResolve.clear();
                    // Each batch resolves the handles of a single repository
                    teamRepository = null;

                    // A batch holds the first handle plus every handle whose origin repository has
                    // the same id. Handles from other repositories stay queued for a later pass.
                    for (ISearchConfigurationHandle handle : fCurrentlyFetching.values()) {
                        if (teamRepository == null) {
                            configurationsToResolve.add(handle);
                            teamRepository = getOrigin(handle);
                            continue;
                        }

                        if (teamRepository.getId().equals(getOrigin(handle).getId())) {
                            configurationsToResolve.add(handle);
                        }
                    }
                } else {
                    fFetchJobStatus = FetchJobStatus.NOT_RUNNING;
                    return;
                }
            }

            try {
                List<ISearchConfigurationHandle> configurationsToFetch = new ArrayList<ISearchConfigurationHandle>();

                for (ISearchConfigurationHandle handle : configurationsToResolve) {
                    // Configurations already cached with their ID are not fetched again.
                    ISearchConfiguration configuration = getSearchConfiguration(handle);
                    if (configuration == null) {
                        configurationsToFetch.add(handle);
                    } else {
                        resolvedConfigurations.add(configuration);
                    }
                }

                if (configurationsToFetch.size() > 0) {
                    // One call per repository fetches the complete items. Null entries in the
                    // result are skipped.
                    List<ISearchConfiguration> fetchedConfigurations = teamRepository.itemManager()
                            .fetchCompleteItems(configurationsToFetch, 0, monitor);

                    for (int i = 0; i < fetchedConfigurations.size(); i++) {
                        ISearchConfiguration fetchedConfiguration = (ISearchConfiguration) fetchedConfigurations.get(i);
                        if (fetchedConfiguration != null) {
                            resolvedConfigurations.add(fetchedConfiguration);
                        }
                    }
                }

                // Add resolved configurations to cache
                fCachedSearchConfigurations.addAll(resolvedConfigurations);

            } catch (TeamRepositoryException exception) {
                SearchAdminUIPlugin.log(new Status(IStatus.ERROR, SearchAdminUIPlugin.getUniqueIdentifier(),
                        Messages.SearchConfigurationsLabelProvider_LOG_MSG_ERROR_FETCHING_SEARCH_CONFIGURATIONS,
                        exception));
            } finally {
                // Handles are dequeued even when the fetch failed, so the loop does not retry the
                // same batch forever. A later updateLabel can queue them again.
                synchronized (FETCH_LOCK) {
                    for (ISearchConfigurationHandle handle : configurationsToResolve) {
                        fCurrentlyFetching.remove(handle.getItemId());
                    }
                }

                // Fired after failures too, so viewers ask again for these labels.
                fireLabelProviderChangeEvent(configurationsToResolve);
            }
        }
    }

    /**
     * Fires a label provider change event for the specified search
     * configurations.
     * 
     * @param searchConfigurationHandles
     *            The collection of search configuration handles.
     */
    protected void fireLabelProviderChangeEvent(Collection<ISearchConfigurationHandle> searchConfigurationHandles) {
        // The list is copied because the job loop clears configurationsToResolve on its next pass,
        // before the async runnable has run.
        final List<ISearchConfigurationHandle> searchConfigurations = new ArrayList<ISearchConfigurationHandle>();
        searchConfigurations.addAll(searchConfigurationHandles);

        // Listeners are notified on the display thread, not on the job thread.
        asyncExec(new Runnable() {
            @Override
            public void run() {
                fireLabelProviderChanged(new LabelProviderChangedEvent(SearchConfigurationsLabelProvider.this,
                        searchConfigurations.toArray(new ISearchConfigurationHandle[searchConfigurations.size()])));
            }
        });
    }

    /**
     * Executes the runnable instance using the asynchronous execution pattern.
     * 
     * @param runnable
     *            The {@link Runnable} instance to execute.
     */
    protected void asyncExec(Runnable runnable) {
        Display.getDefault().asyncExec(runnable);
    }

    /**
     * @return The repository origin from which the search configuraton handle
     *         was obtained.
     */
    protected ITeamRepository getOrigin(ISearchConfigurationHandle handle) {
        return (ITeamRepository) handle.getOrigin();
    }
}
