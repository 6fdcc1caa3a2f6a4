package com.ibm.teamz.supa.admin.internal.ui.editors.configuration;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.TeamOperationCanceledException;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.teamz.supa.admin.client.ClientFactory;
import com.ibm.teamz.supa.admin.client.ISearchAdminClient;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfigurationHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.ISearchEngineHandle;
import com.ibm.teamz.supa.admin.common.model.query.IBaseSearchEngineQueryModel;
import com.ibm.teamz.supa.admin.internal.client.ISearchAdminRecordClient;
import com.ibm.teamz.supa.admin.internal.client.iterator.ItemQueryIterator;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;
import com.ibm.teamz.supa.admin.internal.ui.editors.SearchAdminItemEditor;
import com.ibm.teamz.supa.admin.internal.ui.editors.SearchAdminItemEditorJob;
import com.ibm.teamz.supa.client.ISUPAClientLibrary;
import com.ibm.teamz.supa.server.common.v1.dto.IEngineExecutorsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.osgi.util.TextProcessor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * The editor for a Search Configuration
 */
public class SearchConfigurationEditor extends SearchAdminItemEditor {
    
    private OverviewConfigurationPage overviewConfigurationPage;
    private boolean fDirty;
    
    private static final String OVERVIEW_CONFIG_INDEX_PAGE_ID = "OverviewConfigurationIndexPage.id";
    private static final String INDEX_PAGE_ID ="SearchConfigurationIndexPage.id";
    private static final String SCHEDULE_PAGE_ID = "SearchConfigurationSchedulePage.id"; //$NON-NLS-1$
    private static final String SYNONYMS_PAGE_ID = "SearchConfigurationSynonymsPage.id"; //$NON-NLS-1$
    private static final String STATUS_PAGE_ID = "SearchConfigurationStatusPage.id"; //$NON-NLS-1$
    
    protected ITeamRepository fTeamRepository;
    protected ISearchConfiguration fSearchConfiguration;
    protected ISearchConfigurationStatusRecord fSearchConfigurationStatusRecord;
    protected IProjectArea fProjectArea; 
    protected Text fProjectAreaText;
    private Composite headClient;
    
    private SearchConfigurationEditorInput  fEditorInput;
    private boolean fIsNewConfiguration;
    
    //search engine UUID to item map for all fetched search engines.
    protected Map<String,ISearchEngine> fSearchEngineUuidToItem = new HashMap<String,ISearchEngine>();
    
    //search engine id to executors info for all fetched search engines.
    protected Map<String,IEngineExecutorsInfo> searchEngineIdToExecutorsInfo = new HashMap<String,IEngineExecutorsInfo>();
    
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void createHeaderContents(IManagedForm headerForm) {
        // Set before the header is built so the project area text created below gets a border.
        getToolkit().setBorderStyle(SWT.BORDER);
        super.createHeaderContents(headerForm);
        createHeaderSecondRow(headerForm);
    }
    
    /**
     * Creates row in a form header with "Project area" text field.
     * 
	 * @param headerForm
	 *            managed form
	 */
	private void createHeaderSecondRow(IManagedForm headerForm) {
        FormToolkit toolkit = getToolkit();
        Form form = headerForm.getForm().getForm();
        Composite head = form.getHead();
        headClient = new Composite(head, SWT.NONE);
        // The layout has six columns, but only three controls are created, so the row takes up the
        // first three cells.
        GridLayout layout = new GridLayout(6, false);
        headClient.setLayout(layout);

        GridData gridData = new GridData();
        headClient.setLayoutData(gridData);

        Label label =  toolkit.createLabel(headClient, ""); //$NON-NLS-1$           
        gridData = new GridData();
        // An empty label five pixels wide indents the project area row.
        gridData.widthHint = 5;
        label.setLayoutData(gridData);
        // A null background lets the label show the form head's background.
        label.setBackground(null);

        label =  getToolkit().createLabel(headClient, Messages.SearchConfigurationEditor_PROJECT_AREA_LABEL + ":"); //$NON-NLS-1$ 
        label.setBackground(null);
        gridData = new GridData();
        label.setLayoutData(gridData);
        label.setToolTipText(Messages.SearchConfigurationEditor_PROJECT_AREA_TOOLTIP);

        // fProjectArea must be non-null here. TextProcessor.process keeps the name readable in
        // bidirectional locales.
        fProjectAreaText = getToolkit().createText(headClient, TextProcessor.process(fProjectArea.getName()), SWT.SINGLE | SWT.BORDER);
        fProjectAreaText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        fProjectAreaText.setEditable(false);
        // Read-only and disabled, because the project area of a configuration is shown here and
        // never edited.
        fProjectAreaText.setEnabled(false);
        setPartName(NLS.bind(Messages.SearchConfigurationEditor_SEARCH_CONFIGURATION_EDITOR_TITLE_LABEL, TextProcessor.process(fProjectArea.getName()), new Object[0]));
        headerForm.getForm().setHeadClient(headClient);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ITeamRepository getTeamRepository() {
        return fTeamRepository;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getHeaderTitleText() {     
        return Messages.SearchConfigurationEditor_SEARCH_CONFIGURATION_EDITOR_TITLE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Image getHeaderTitleImage() {
        return SearchAdminUIPlugin.getImage("icons/search_configuration.gif"); //$NON-NLS-1$
    }

    /**
     * Gets the Search Configuration stored in this editor 
     * @return the Search Configuration
     */
    @Override
    public IItem getSearchAdminItem() {
        return fSearchConfiguration;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addPages() {
    	
    	// Search Configuration page
    	overviewConfigurationPage = new OverviewConfigurationPage(OVERVIEW_CONFIG_INDEX_PAGE_ID, Messages.SearchConfigurationEditor_OVERVIEW_PAGE_TITLE);
        addConfigurationPage(overviewConfigurationPage);
        // Scheduled right after the overview page exists, because the job's result is handed to
        // that page.
        fetchSearchEngines(overviewConfigurationPage);
    	
    	
        // Index Configuration page
        addConfigurationPage(new IndexConfigurationPage(INDEX_PAGE_ID, Messages.SearchConfigurationEditor_INDEX_PAGE_TITLE, fTeamRepository, ((SearchConfigurationEditorInput)getEditorInput()).getProjectArea(),  this));

        // Schedule Configuration page
        addConfigurationPage(new ScheduleConfigurationPage(SCHEDULE_PAGE_ID, Messages.SearchConfigurationEditor_SCHEDULE_PAGE_TITLE));

        // Synonyms Configuration page
        addConfigurationPage(new SynonymsConfigurationPage(SYNONYMS_PAGE_ID, Messages.SearchConfigurationEditor_SYNONYMS_PAGE_TITLE));
        
        // Status page
        addConfigurationPage(new StatusConfigurationPage(STATUS_PAGE_ID, Messages.SearchConfigurationEditor_STATUS_PAGE_TITLE, this));
    }

    private void addConfigurationPage(AbstractConfigurationElementEditor page) {
        try {
        	page.initialize(this);
        	// The working copy is set before the page is added, so the page has its data before
        	// its controls are created.
        	page.setWorkingCopy(fSearchConfiguration);
            addPage(page);
            // Controls are created at once rather than lazily, so every page can be refreshed,
            // validated and marked dirty even if it was never shown.
            initializePage(page);
        } catch (PartInitException e) {
            SearchAdminUIPlugin.log(e);
        }
    }
    
    /**
     * Creates the control of the given page and registers it with the container.
     * 
     * @param page the page to initialize
     */
    protected void initializePage(IFormPage page) {
        page.createPartControl(getContainer());
        // The form page control is a ScrolledForm, set index by using the control
        setControl(page.getIndex(), page.getPartControl());
        // Inherit menu from the container
        page.getPartControl().setMenu(getContainer().getMenu());
    }
    
       
    /**
     * Fires the PROP_DIRTY property change event
     */
    public void fireDirtyPropertyChangeEvent() {
        firePropertyChange(IEditorPart.PROP_DIRTY);
    }
    
    protected boolean fSaveAttempted;
    
    /**
     * Returns whether save has been attempted.
     * 
     * @return whether save has been attempted.
     */
    public boolean isSaveAttempted() {
    	return fSaveAttempted;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void disposeEditorSections() {
        // No additional sections to dispose for the Configuration editor.
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void refreshSearchAdminItem(IProgressMonitor monitor) throws TeamRepositoryException {
        if (!isNewItem()) {
            ITeamRepository teamRepository = fEditorInput.getTeamRepository();
            // fetchCompleteItem with REFRESH returns the current repository state. A working copy
            // is then taken so the pages can edit it, and every page is pointed at the new copy.
            fSearchConfiguration = (ISearchConfiguration) teamRepository.itemManager()
                    .fetchCompleteItem(fSearchConfiguration, IItemManager.REFRESH, monitor);
            fSearchConfiguration = (ISearchConfiguration) fSearchConfiguration.getWorkingCopy();
            updatePageWorkingCopies(fSearchConfiguration);

            //Set project area name
            IProjectAreaHandle projectAreaHandle = fSearchConfiguration.getProjectArea();
            // Without a project area handle, the project area from the editor input is kept.
            if (projectAreaHandle != null) {
                fProjectArea = (IProjectArea) teamRepository.itemManager().fetchCompleteItem(projectAreaHandle,
                        IItemManager.REFRESH, monitor);
            }
        }
        
        //clear the old map and refetch the search engines.
        fSearchEngineUuidToItem.clear();
        // The map can be null here, because fetchExecutorsInfo returns null when no engine ids are
        // given.
        if(searchEngineIdToExecutorsInfo != null) {
        	searchEngineIdToExecutorsInfo.clear();
        }
        
        // Runs on the UI thread. It greys out the engine buttons while the engine list is being
        // refetched; they are reinitialized in handleRefreshComplete.
        Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {
				handleAsyncDisableEngineButtons();
			}
        	
        });
        
        List<ISearchEngine> searchEngines = getSearchEngines(monitor);
        List<String> engineIdsList = new ArrayList<String>();
        for(ISearchEngine searchEngine : searchEngines) {
        	fSearchEngineUuidToItem.put(searchEngine.getItemId().getUuidValue(), searchEngine);
        	engineIdsList.add(searchEngine.getId());
        }
        searchEngineIdToExecutorsInfo = fetchExecutorsInfo(monitor, engineIdsList);
    }
    
    protected ISearchConfigurationStatusRecord fetchSearchConfigurationStatusRecord(ISearchConfigurationHandle configuration, IProgressMonitor monitor) throws TeamRepositoryException {
    	ISearchAdminRecordClient client = (ISearchAdminRecordClient) fTeamRepository.getClientLibrary(ISearchAdminRecordClient.class);
    	return client.getSearchConfigurationStatusRecord(configuration, monitor);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void handleRefreshComplete() {
        if (!isNewItem()) {
            // Every page is expected to be an AbstractConfigurationElementEditor; any other page
            // type would fail this cast.
            for (Object page : pages) {
                AbstractConfigurationElementEditor editorPage = ((AbstractConfigurationElementEditor) page);
                editorPage.refresh();
                IManagedForm managedForm = editorPage.getManagedForm();
                if (managedForm != null) {
                    managedForm.reflow(true);
                }
            }
            setPartName(NLS.bind(Messages.SearchConfigurationEditor_SEARCH_CONFIGURATION_EDITOR_TITLE_LABEL, TextProcessor.process(fProjectArea.getName()), new Object[0]));
            // A refresh discards local changes, so the editor-level dirty flag is reset and
            // listeners are notified.
            fDirty = false;
            fireDirtyPropertyChangeEvent();
        }
        
        //initialize search engines section on the overview page.
        overviewConfigurationPage.initializeSearchEngines(fSearchEngineUuidToItem.values(), searchEngineIdToExecutorsInfo);
    }

    
    /**
     * Returns a listener that checks for integer input. If anything
     * other than an Integer is entered in the text field, this listener
     * will not allow the user to change the text field and not allow the
     * field-modify event to run its appending listeners.
     * 
     * @return the new listener
     */
    protected Listener getIntegerInputListener() {
    	return new Listener() {
        	public void handleEvent(Event e) {

        		//assume text is an integer
        		//get the text
        		char[] chars = e.text.toCharArray();
        		
        		//loop through each character and ensure that it is a digit
        		for (int i = 0; i < chars.length; i++) {
        			// The minus sign is not a digit, so only non-negative values can be typed.
        			// Character.isDigit also accepts Unicode digits outside 0 to 9.
        			if ( !Character.isDigit(chars[i]) ) {
        				//this is not a number, do not let this field reflect this
        				e.doit = false;
        				//return, already know this isn't a number
        				return;
        			}
        		}
          	}
        };
    }

    @Override
    public void setFocus() {
        int pageIndex = getActivePage();
        // getActivePage returns -1 when no page is active yet.
        if (pageIndex != -1) {
            IFormPage page = (IFormPage) pages.get(pageIndex);
            page.setFocus();
        } else {
            super.setFocus();
        }
    }
            
    /**
     * <p>Initialize the Editor</p>
     * <p>This is called automatically as Editor is initialized via the extension point</p>
     * @param site The editor site
     * @param input The Search configuration editor input for this editor
     * @throws PartInitException if the editor could not be initialized
     */
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        setSite(site);
        setInput(input);
        
        fEditorInput = (SearchConfigurationEditorInput)input;
        // A new configuration starts dirty so it can be saved before any field is edited.
        fDirty = fEditorInput.isNewSearchConfiguration();
        fTeamRepository = fEditorInput.getTeamRepository();
        fIsNewConfiguration = fEditorInput.isNewSearchConfiguration();
        fProjectArea = fEditorInput.getProjectArea();
        fSearchConfiguration = (ISearchConfiguration)fEditorInput.getSearchConfiguration().getWorkingCopy();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isNewItem() {
    	return fIsNewConfiguration;
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDirty() {
        // The editor is dirty if its own flag is set or if any single page reports changes.
        if (fDirty) {
        	return true;
        }
        for (Object page : pages) {
        	AbstractConfigurationElementEditor editorPage = (AbstractConfigurationElementEditor) page;
        	if (editorPage.isDirty()) {
        		return true;
        	}
        }
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSaveAsAllowed() {
        return false;
    }
    
    /**
     * Validates the current state of the editor when the save action is initiated
     * @return if the editor state is valid
     */
	protected boolean validate() {
		boolean isValid = true;

		return isValid;
	}
	
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getSearchAdminItemTypeName() {
        return Messages.SearchConfigurationEditor_SEARCH_CONFIGURATION_ITEM_NAME;
    }
	
	/**
	 * Lets each page prepare for saving and validates its data fields.
	 * 
	 * @return ret Boolean that indicates if this should continue with saving or not
	 */
	@Override
	protected boolean preSave() {
		// Recorded before validation, so isSaveAttempted is true even when the save is refused.
		fSaveAttempted = true;
		boolean ret = true;

		// Validates all data fields
		for (Object page : pages) {
        	AbstractConfigurationElementEditor editorPage = (AbstractConfigurationElementEditor) page;
        	// A page that refuses preSave stops the save at once. A failed validate only marks the
        	// result, so every page still validates and can show its own errors.
        	if (!editorPage.preSave()) {
        		return false;
        	}
        	if (!editorPage.validate()) {
        		ret = false;
        	}
        }

		
		return ret;
	}

    @Override
    protected void postSave(boolean saveSucceeded) {
        // After a failed save, both the editor and the pages stay dirty so the changes are not
        // lost.
        if (!saveSucceeded) { 
            return;
        }
        fDirty = false;
        updatePageDirtyBits(false);
        fireDirtyPropertyChangeEvent();
    }

    /**
     * Sets the dirty bit on each of the pages associated to this editor to the
     * dirty state that is passed in.
     * 
     * @param isDirty
     */
    private void updatePageDirtyBits(boolean isDirty) {

        for (Object page : pages) {
            AbstractConfigurationElementEditor editorPage = (AbstractConfigurationElementEditor) page;
            editorPage.setDirty(isDirty);
        }

    }
	
    /**
     * Updates the Working copy on each page
     * @param searchConfiguration
     */
    protected void updatePageWorkingCopies(ISearchConfiguration searchConfiguration) {
        for (Object page : pages) {
            AbstractConfigurationElementEditor editorPage = (AbstractConfigurationElementEditor) page;
            editorPage.setWorkingCopy(searchConfiguration);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performSave(IProgressMonitor monitor) throws TeamRepositoryException {
    	List<ISearchEngine> existingSearchEnginesToSave = new LinkedList<ISearchEngine>();
        List<ISearchEngine> newSearchEnginesToSave = new LinkedList<ISearchEngine>();
        if (overviewConfigurationPage != null) {
            for (ISearchEngine searchEngine: overviewConfigurationPage.getSearchEnginesToSave()) {
                if (searchEngine.isNewItem()) {
                    newSearchEnginesToSave.add(searchEngine);
                } else {
                    existingSearchEnginesToSave.add(searchEngine);
                }
            }
        }
        
        // Existing search engines may or may not support search config
        
        int [] isSupported = new int[existingSearchEnginesToSave.size()];
        int currentEngine = 0;
        for (Iterator iter = existingSearchEnginesToSave.iterator(); iter.hasNext();) {
            ISearchEngine searchEngine = (ISearchEngine)iter.next();
            // The flag is computed against the configuration as it stands before saving, because
            // fSearchConfiguration is replaced by the saved copy below. Entry i (1 or 0) belongs
            // to the i-th engine of existingSearchEnginesToSave, so both must keep the same order.
            isSupported[currentEngine++] = searchEngine.supportsSearchConfiguration(fSearchConfiguration) ? 1 : 0;
        }
        
        
        try {
            ISearchAdminRecordClient recordClient = (ISearchAdminRecordClient) fEditorInput.getTeamRepository().
                                                        getClientLibrary(ISearchAdminRecordClient.class);
            IItem[] savedItems =  recordClient.save(fSearchConfiguration, 
                                                    existingSearchEnginesToSave.toArray(new ISearchEngine[existingSearchEnginesToSave.size()]),
                                                    isSupported, 
                                                    newSearchEnginesToSave.toArray(new ISearchEngine[newSearchEnginesToSave.size()]), 
                                                    monitor);
            // The save returns the configuration at index 0 and the saved engines after it, so the
            // loop below starts at 1. The returned item is turned back into a working copy so the
            // pages can keep editing it.
            fSearchConfiguration = (ISearchConfiguration)savedItems[0].getWorkingCopy();
            updatePageWorkingCopies(fSearchConfiguration);
            for (int i = 1; i < savedItems.length; i++) {
                ISearchEngine searchEngine = (ISearchEngine)savedItems[i];
                
                overviewConfigurationPage.searchEngineSaved(searchEngine);
                
                // Saved engines, including new ones, are added under their UUID so the executors
                // lookup below covers them too.
                fSearchEngineUuidToItem.put(searchEngine.getItemId().getUuidValue(),searchEngine);
            }
            
            
            //update the list of executors for this configuration
        		List<String> engineIdsList = new ArrayList<String>();
                for(ISearchEngine curEngine : fSearchEngineUuidToItem.values()) {
                	engineIdsList.add(curEngine.getId());
                }
                if(searchEngineIdToExecutorsInfo != null) {
                	searchEngineIdToExecutorsInfo.clear();
                }
                // A null result, meaning no engines are known, is passed on to the overview page
                // as it is.
                searchEngineIdToExecutorsInfo = fetchExecutorsInfo(monitor, engineIdsList);
                overviewConfigurationPage.updateExecutorsInfo(searchEngineIdToExecutorsInfo);
                
        } catch (TeamOperationCanceledException oce) {
            
            IOperationReport report = oce.getReport();
            // When the cancel came from the configuration save operation itself, the user's
            // working copy is kept. For any other operation the last saved configuration is
            // reloaded before the exception is rethrown.
            if (!report.getOperationId().equals("com.ibm.teamz.supa.server.saveSearchConfiguration")) { //$NON-NLS-1$
                
                // Refetch last saved configuration
                fSearchConfiguration = (ISearchConfiguration)fEditorInput.getTeamRepository().itemManager().
                                                                fetchCompleteItem(fSearchConfiguration, IItemManager.REFRESH, monitor);
                fSearchConfiguration = (ISearchConfiguration)fSearchConfiguration.getWorkingCopy();
                updatePageWorkingCopies(fSearchConfiguration);
            }
            // Send exception up the stack
            throw oce;
        }
    }
    
    /**
     * Returns the configuration
     * @return Configuration
     */
    protected ISearchConfiguration getSearchConfiguration() {
        return fSearchConfiguration;
    }

    /**
     * {@inheritDoc}
     */
	@Override
	protected String getHelpId() {
		return null;
	}
	
	/**
	 * Gets the client library for SearchAdminClient
	 * 
	 * @return SearchAdminClient
	 */
	private ISearchAdminClient getSearchAdminClient() {
		return ClientFactory.getSearchAdminClient(fEditorInput.getTeamRepository());
	}

	/**
	 * Initiates a job to fetch the list of available search engines.
	 * 
	 * @param overviewPage
	 */
	private void fetchSearchEngines(final OverviewConfigurationPage overviewPage) {
		SearchAdminItemEditorJob job = getFetchSearchEnginesJob(overviewPage);
		job.setWarnOnError();
		job.schedule();
	}

	/**
	 * @param overviewPage
	 * @return a job that can be used to fetch search engines and their execution
	 *         info
	 */
	protected SearchAdminItemEditorJob getFetchSearchEnginesJob(final OverviewConfigurationPage overviewPage) {
		SearchAdminItemEditorJob job;
		String jobName = Messages.SearchConfigurationEditor_FETCHING_ENGINES_JOB_NAME;
        job = new SearchAdminItemEditorJob(jobName, true, this) {
            @Override
            protected void internalRunProtected(IProgressMonitor monitor) throws Exception {
                
        		//clear the old maps and recreate them with updated data.
        		fSearchEngineUuidToItem.clear();
        		// Clearing empties the map instance that was passed to the overview page earlier,
        		// before a new map replaces it.
        		if(searchEngineIdToExecutorsInfo != null) {
        			searchEngineIdToExecutorsInfo.clear();
                }
        		// The engine list is stored by UUID first. Ids for the executors lookup are then
        		// taken from the map, so an engine listed twice is queried once.
        		List<ISearchEngine> searchEngines = getSearchEngines(new SubProgressMonitor(monitor, 1));
            	for(ISearchEngine searchEngine : searchEngines) {
            		fSearchEngineUuidToItem.put(searchEngine.getItemId().getUuidValue(), searchEngine);
            	}
            	
                List<String> engineIdsList = new ArrayList<String>();
                for(ISearchEngine curEngine : fSearchEngineUuidToItem.values()) {
                	engineIdsList.add(curEngine.getId());
                }
                searchEngineIdToExecutorsInfo = fetchExecutorsInfo(monitor, engineIdsList);
                
                Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						// The job can finish after the editor was closed, so the page is only
						// updated while the editor is still open.
						if (!isDisposed()) {
							handleAsyncSearchEngineFetchSuccessful(overviewPage);
						}
					}
				});
            }
        };
		return job;
	}

    /**
     * Fetches all Search Engines from the repository.
     * @param monitor For progress information
     * @return A list of search engines
     * @throws TeamRepositoryException
     */
    public List<ISearchEngine> getSearchEngines(IProgressMonitor monitor) throws TeamRepositoryException {

        IItemManager itemManager = fEditorInput.getTeamRepository().itemManager();
        
        IItemQuery itemQuery = IItemQuery.FACTORY.newInstance((IBaseSearchEngineQueryModel.ISearchEngineQueryModel.ROOT));
        ItemQueryIterator<ISearchEngineHandle> iter = new ItemQueryIterator<ISearchEngineHandle>(
                        getSearchAdminClient(), itemQuery, 
                        IQueryService.EMPTY_PARAMETERS);

        LinkedList<ISearchEngine> searchEngines = new LinkedList<ISearchEngine>();
        while (iter.hasNext(monitor)) {
            // Handles are fetched in pages of at most 512 so that each fetchCompleteItems call
            // stays bounded.
            List<ISearchEngineHandle> engineHandles = iter.next(512, monitor);

            searchEngines.addAll(itemManager.fetchCompleteItems(engineHandles, IItemManager.REFRESH,
                    monitor));
        }
        Iterator enginesIter = searchEngines.iterator();
        while (enginesIter.hasNext()) {
            Object next = enginesIter.next();
            // fetchCompleteItems leaves null in the list for handles whose engine could not be
            // found. These are dropped so callers never see null engines.
            if (next == null) { //engine not found
                enginesIter.remove();
            }
        }
	    return searchEngines;
    }

    
    /**
     * Attempts to fetch the status of the engines provided in engineIdsList
     * 
     * @param monitor
     *            to track progress and for cancellation support.
     * @param engineIdsList
     *            list of engines to fetch status of
     * @return map of search engine ids to their IEngineExecutorsInfo
     *         objects, or null if no engine ids were given
     * @throws TeamRepositoryException 
     */
	@SuppressWarnings("null")
	protected Map<String, IEngineExecutorsInfo> fetchExecutorsInfo(IProgressMonitor monitor, List<String> engineIdsList) throws TeamRepositoryException
	{				
		Map<String, IEngineExecutorsInfo> result = new HashMap<String, IEngineExecutorsInfo>();
		
		// An empty or null id list gives null rather than an empty map, which is why callers check
		// the executors map for null before clearing it.
		if(engineIdsList == null || engineIdsList.size() == 0) {
			return null;
		}
		
		ISUPAClientLibrary supaClient = (ISUPAClientLibrary) fTeamRepository.getClientLibrary(ISUPAClientLibrary.class);
		String[] engineIds = engineIdsList.toArray(new String[engineIdsList.size()]);

		List<IEngineExecutorsInfo> loggedInEnginesExecutorsInfo = supaClient.getLoggedInEnginesExecutorsInfo(
						Locale.getDefault().getLanguage(), engineIds, false);
		
		// If the server reports no logged-in engines, an empty map is returned. Engines without
		// executors info simply have no entry.
		if(loggedInEnginesExecutorsInfo == null || loggedInEnginesExecutorsInfo.size() == 0) {
			return result;
		}
		
		for(IEngineExecutorsInfo curEngine : loggedInEnginesExecutorsInfo) {
			// Keys are engine ids, not item UUIDs. If two entries share an engine id, the later
			// one wins.
			result.put(curEngine.getEngineId(), curEngine);
		}
		
		return result;		
	}
	
	/**
	 * Update the overview page to show fetched results.
	 * 
	 * @param overviewPage
	 *            the overview configuration page of this editor
	 */
	protected void handleAsyncSearchEngineFetchSuccessful(final OverviewConfigurationPage overviewPage) {
		overviewPage.initializeSearchEngines(fSearchEngineUuidToItem.values(), searchEngineIdToExecutorsInfo);
	}
	
	/**
	 * disable some buttons in the search engines section of the overview page.
	 */
	protected void handleAsyncDisableEngineButtons() {
		//update the buttons in the Search Engines section to be disabled while the search engines section is refetching.
		if(!isDisposed() && overviewConfigurationPage != null) {
			
			//sanity check to make sure buttons have been created on this page before trying to disable.
	    	Button button = overviewConfigurationPage.getCreateSearchEngineButton();
	    	if(button != null) {
	    		button.setEnabled(false);
	    	}
	    	button = overviewConfigurationPage.getSelectAllEnginesButton();
	    	if(button != null) {
	    		button.setEnabled(false);
	    	}
	    	button = overviewConfigurationPage.getDeselectAllEnginesButton();
	    	if(button != null) {
	    		button.setEnabled(false);
	    	}
		}
	}	
	
    /**
     * @see SearchAdminItemEditor#needsRefrshOnNewItem()
     */
    @Override
    protected boolean needsRefrshOnNewItem() {
        return true;  
    }

    /**
     * @see SearchAdminItemEditor#dispose()
     */
    @Override
    public void dispose() {
        // The head client is disposed before the editor itself, and only once, because the field
        // is cleared afterwards.
        if (headClient != null && !headClient.isDisposed()) {
            headClient.dispose();
            headClient = null;
        }
        super.dispose();
    }
}
