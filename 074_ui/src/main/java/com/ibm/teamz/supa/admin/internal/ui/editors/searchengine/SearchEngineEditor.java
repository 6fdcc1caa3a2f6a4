/*
 * Builds and runs the editor form for one search engine item. The form has a general section with
 * the engine id and project area, a checkbox table of every search configuration in the repository
 * with the engine's supported ones checked, and a table of the searches (executors) the engine
 * offers. The form page stores the managed form and toolkit, then triggers a refresh.
 * refreshSearchAdminItem(monitor) loads the engine, configurations, display names and executor
 * data into fields, and handleRefreshComplete builds the widgets from those fields. Id edits and
 * check changes update a working copy of fSearchEngine and mark the editor dirty. The save hooks
 * validate the input, store the engine, refetch its status and executors, and then rebuild the
 * executors area.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.searchengine;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.teamz.supa.admin.client.ClientFactory;
import com.ibm.teamz.supa.admin.client.ISearchAdminClient;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfigurationHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.ISearchEngineHandle;
import com.ibm.teamz.supa.admin.common.model.query.IBaseSearchConfigurationQueryModel;
import com.ibm.teamz.supa.admin.internal.client.ISearchAdminRecordClient;
import com.ibm.teamz.supa.admin.internal.client.iterator.ItemQueryIterator;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;
import com.ibm.teamz.supa.admin.internal.ui.actions.EditSearchConfigurationAction;
import com.ibm.teamz.supa.admin.internal.ui.editors.SearchAdminItemEditor;
import com.ibm.teamz.supa.admin.internal.ui.editors.SearchAdminItemEditorOverviewPage;
import com.ibm.teamz.supa.client.ISUPAClientLibrary;
import com.ibm.teamz.supa.client.core.actions.CtxSearchAction;
import com.ibm.teamz.supa.client.core.actions.ExecutorDescription;
import com.ibm.teamz.supa.server.common.v1.dto.IEngineExecutorsInfo;
import com.ibm.teamz.supa.server.common.v1.dto.IExecutorMetaInf;
import com.ibm.teamz.supa.server.internal.common.v1.dto.EngineExecutorsInfo;
import com.ibm.teamz.supa.server.internal.common.v1.dto.ExecutorMetaInf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.osgi.util.NLS;
import org.eclipse.osgi.util.TextProcessor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

/**
 * This is the editor used when displaying a search engine.
 */
public class SearchEngineEditor extends SearchAdminItemEditor
{
	/*
	 * Table helpers
	 */
	private class ExecutorsTableSorter extends ViewerSorter {
	/**
	 * Orders executor rows by search name using String.compareTo, which compares by character
	 * code. For example, "Zeta" sorts before "alpha" because uppercase letters come first. Rows
	 * that are not ExecutorsTableInput fall back to the default ViewerSorter ordering.
	 */
	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		if (e1 instanceof ExecutorsTableInput && e2 instanceof ExecutorsTableInput) {
			ExecutorsTableInput i1 = (ExecutorsTableInput) e1;
			ExecutorsTableInput i2 = (ExecutorsTableInput) e2;
			return i1.getSearchName().compareTo(i2.getSearchName());
		}
		return super.compare(viewer, e1, e2);
	}

}

/**
 * Row model for the executors table. One instance is built per executor entry from its name and
 * description. Both values are final, so a refreshed table needs new instances.
 */
private class ExecutorsTableInput {
	private final String searchName;
	private final String description;
	
	public ExecutorsTableInput(String searchName, String description) {
		this.searchName = searchName;
		this.description = description;
	}
	
	public String getSearchName() {
		return searchName;
	}

	public String getDescription() {
		return description;
	}

}
/**
 * Content provider for the executors table. The viewer input is expected to be the List of
 * ExecutorsTableInput built in createExecutorsSectionComposite.
 */
private class ExecutorsContentProvider implements IStructuredContentProvider {

	private final Object[] EMPTY_OBJ_ARR = new Object[0];

	public Object[] getElements(Object inputElement) {
		// Any input that is not a List, including null, yields the shared empty array, so the
		// table simply shows no rows.
		if (inputElement instanceof List) {
			return ((List<?>) inputElement).toArray();
		}
		return EMPTY_OBJ_ARR;
	}

	public void dispose() {
		// do nothing

	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// do nothing
	}

}
/**
 * Label provider for the executors table: column 0 shows the search name and column 1 the
 * description, with no images.
 */
private class ExecutorsLabelProvider extends LabelProvider implements ITableLabelProvider {

	public ExecutorsLabelProvider() {
		// do nothing
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		if (element instanceof ExecutorsTableInput) {
			ExecutorsTableInput searchesTableInput = (ExecutorsTableInput) element;
			if (columnIndex == 0) {
				return searchesTableInput.getSearchName();
			} 
			if(columnIndex == 1){
				return searchesTableInput.getDescription();
			}
		}
		// Unknown element types or column indexes beyond 1 get no text.
		return null;
	}
}

	/**
	 * Number of rows the configurations table is sized to show; its height hint is item height
	 * times this value.
	 */
	private static int MINMUM_NUMBER_OF_CONFIGURATIONS = 8;
	/**
	 * Width of the configurations table in average characters; the width hint is the average
	 * character width times this value.
	 */
	private static int AMOUNT_OF_CONFIGURATION_CHARS = 25;

	/*
	 * Fields
	 */
	private FormToolkit fToolkit;
	private ScrolledForm fForm;
	/**
	 * Backing flag for isDirty. It is changed only through setDirty, which also fires PROP_DIRTY
	 * so the workbench updates the editor tab.
	 */
	private boolean fDirty;
	protected ITeamRepository fTeamRepository;
	/**
	 * The engine being edited. It is replaced by its working copy when the id or the checked
	 * configurations change, and by the server's copy after a refresh of an existing engine or a
	 * save.
	 */
	protected ISearchEngine fSearchEngine;
	/**
	 * Status record fetched for existing engines on refresh and after every save;
	 * validateLastContactTime only acts when it is non-null.
	 */
	protected ISearchEngineStatusRecord fSearchEngineStatusRecord;
	
	private Composite fGeneralAndConfigurationsGroup;// Composite for
	// containing the general and
	// configurations
	private Composite fGeneralGroup;// Composite for containing the id and
	// project area controls
	private Section fGeneralSection;// Section for containing the id, ...
	private Section fSearchConfigurationSection; // Section for containing
	// the configurations
	private Section fExecutorsSection;// Section for containing the executors.

	protected Text fEngineIdText; // Text control for editing the
	// engine id
	protected Text fProjectAreaText; // Text control for displaying the
	// project area
	private SearchEngineEditorInput fEditorInput;
	protected IProjectArea fSearchAdminProjectArea;
	/**
	 * Stays null when there are no configurations, because the table is then not created;
	 * updateSupportedConfigurations checks for that.
	 */
	protected CheckboxTableViewer fSearchConfigurationsTableViewer; // Viewer
	// for
	// the
	// configurations
	// contained
	// by
	// the
	// configuration
	// section

	private Button fSelectAllTypesButton;
	private Button fDeselectAllTypesButton;
	private Table executorsTable;// table for executors meta data
	private TableViewer executorsTableViewer;
	private List<ExecutorsTableInput> executorsTableInput;
	private Composite executorsSectionComposite;

	/**
	 * All search configurations found by the repository query; never null, starting as an empty
	 * array.
	 */
	protected ISearchConfiguration[] fSearchConfigurations;
	/**
	 * The subset of configurations the engine lists as supported; these become the checked rows.
	 */
	protected ISearchConfiguration[] fSupportedSearchConfigurations;
	/**
	 * Merged default and engine-specific executors. It is null when the engine has no id or the
	 * server returned no data, and then the executors section shows a message instead of a table.
	 */
	protected IEngineExecutorsInfo engineExecutorsInfo = null;

	/*
	 * Map of refreshed ISearchConfiguration UUID to the display name
	 * Used for correct sorting and display of the search configurations 
	 */
	Map<String, String> searchConfigurationsToRefreshedNames;
	
	/**
	 * Set by preSave; for a new engine, live validation of id edits starts only after the first
	 * save attempt.
	 */
	protected boolean fSaveAttempted;
	/**
	 * Taken from the editor input and cleared after a successful performSave. Refresh fetches a
	 * status record only when this is false.
	 */
	private boolean fIsNewEngine;
	private static final int SECTION_WIDTH_HINT = 100;
	/**
	 * Key of the error message that validateLastContactTime removes.
	 */
	private static final String LAST_CONTACT_WARNING_ID = "se.last.contact.warning.id"; //$NON-NLS-1$

	/**
	 * Starts with empty arrays and an empty name map so the getters and the comparator work before
	 * the first refresh fills them.
	 */
	public SearchEngineEditor()
	{
		fSearchConfigurations = new ISearchConfiguration[0];
		fSupportedSearchConfigurations = new ISearchConfiguration[0];
		searchConfigurationsToRefreshedNames = new HashMap<String, String>();
	}

	public ITeamRepository getTeamRepository()
	{
		return fTeamRepository;
	}

	protected String getHeaderTitleText()
	{
		return Messages.SearchEngineEditor_TITLE;
	}

	protected Image getHeaderTitleImage()
	{
		return SearchAdminUIPlugin.getImage("icons/search_engine.gif");
	}

	public IItem getSearchAdminItem()
	{
		return fSearchEngine;
	}

	/**
	 * Adds the single form page. If it fails to initialize, the exception is only logged and the
	 * editor has no page.
	 */
	protected void addPages()
	{
		try
		{
			addPage(new SearchEngineFormPage(this));
		}
		catch (PartInitException exception)
		{
			SearchAdminUIPlugin.log(exception);
		}
	}
	
	/**
	 * Disposes the top-level containers of the form. In SWT, disposing the top group also disposes
	 * the general group and both sections inside it, so the later checks skip them. The executors
	 * section sits directly in the form body and needs its own dispose.
	 */
	protected void disposeEditorSections() {
		if (fGeneralAndConfigurationsGroup != null && !fGeneralAndConfigurationsGroup.isDisposed()) {
			fGeneralAndConfigurationsGroup.dispose();
		}
		if (fSearchConfigurationSection != null && !fSearchConfigurationSection.isDisposed()) {
			fSearchConfigurationSection.dispose();
		}
		if (fGeneralSection != null && !fGeneralSection.isDisposed()) {
			fGeneralSection.dispose();
		}
		if (fExecutorsSection != null && !fExecutorsSection.isDisposed()) {
			fExecutorsSection.dispose();
		}
	}
	
	/**
	 * Lays the form out in two bands. The top group spans the full width: the general group fills
	 * its left half (right edge at 50 percent), and the configurations section is attached to the
	 * right of it. The executors section is attached below the top group and stretches to the
	 * bottom of the body. The top group must exist before the executors section because that
	 * section attaches to it.
	 */
	private void createEditor(Composite parent)
	{
		fGeneralAndConfigurationsGroup = getToolkit().createComposite(parent);
		FormData data = new FormData();
		data.top = new FormAttachment(0);
		data.left = new FormAttachment(0);
		data.right = new FormAttachment(100);
		fGeneralAndConfigurationsGroup.setLayoutData(data);
		FormLayout formLayout = new FormLayout();
		fGeneralAndConfigurationsGroup.setLayout(formLayout);

		fGeneralGroup = getToolkit().createComposite(fGeneralAndConfigurationsGroup, SWT.NONE);
		data = new FormData();
		data.top = new FormAttachment(0);
		data.left = new FormAttachment(0);
		data.bottom = new FormAttachment(100);
		data.right = new FormAttachment(50);
		fGeneralGroup.setLayoutData(data);
		formLayout = new FormLayout();
		fGeneralGroup.setLayout(formLayout);

		createGeneralSection(fGeneralGroup);
		createSearchConfigurationsSection(fGeneralAndConfigurationsGroup);
		createExecutorsSection(parent);
		validateLastContactTime();
		// Reflow recomputes the scrolled form's size after the widgets are added, so the new
		// content is laid out and scrollable.
		fForm.reflow(true);
	}

	/**
	 * Clears the last-contact message only when a status record exists; with no record, nothing
	 * changes.
	 */
	private void validateLastContactTime()
	{
		if (fSearchEngineStatusRecord != null)
		{
			removeErrorMessage(LAST_CONTACT_WARNING_ID);
		}

	}

	/**
	 * Loads everything the form shows, in order: all configurations, executor data for the
	 * engine's current id, display names per configuration, then (for existing engines) the status
	 * record and the engine copy it carries. After that come the project area and the supported
	 * configurations of that refreshed engine. Executor data is fetched before fSearchEngine is
	 * replaced, so it uses the id the editor already had.
	 */
	protected void refreshSearchAdminItem(IProgressMonitor monitor) throws TeamRepositoryException
	{

		fSearchConfigurations = fetchSearchConfigurations(monitor);

		engineExecutorsInfo = fetchExecutorsInfo();

		/*
		 * Refresh configuration names if possible otherwise stick to what we have
		 * Also set correct configuration name to the project area configuration mapping
		 */
		try {
			// Cleared first so names from an earlier refresh do not linger for configurations that
			// no longer resolve.
			searchConfigurationsToRefreshedNames.clear();
			String[] nameProperty = new String[1];
			nameProperty[0] = "name";
			String refreshedName = null;
			for (ISearchConfiguration curConfiguration : fSearchConfigurations) {
				try {
					// Fetches only the project area's "name" property. The display name is that
					// name bound into the message pattern and keyed by the configuration's UUID. A
					// configuration whose project area cannot be read gets no entry, and the
					// comparator then sorts it by description.
					IProjectArea projectArea = (IProjectArea)fTeamRepository.itemManager().fetchPartialItem(curConfiguration.getProjectArea(), IItemManager.DEFAULT, Arrays.asList(nameProperty), null);
					refreshedName = NLS.bind(Messages.SearchConfigurationsLabelProvider_SEARCH_CONFIGURATION_NAME, projectArea.getName());
					searchConfigurationsToRefreshedNames.put(curConfiguration.getItemId().getUuidValue(), refreshedName);
				} catch (Exception e) {
					// cannot access the project area
				}
				
			}
		} catch (Exception e) {
			// keep the names we have
		}
		
		// A new engine has no server record yet, so only existing engines get a status record, and
		// its engine replaces the editor's copy.
		if (!fIsNewEngine) {
			fSearchEngineStatusRecord = fetchSearchEngineStatusRecord(fSearchEngine, monitor);
			fSearchEngine = (ISearchEngine) fSearchEngineStatusRecord.getSearchEngine();
		}
		IProjectAreaHandle projectAreaHandle = fSearchEngine.getProjectArea();
		// When the engine has no project area, fSearchAdminProjectArea keeps the value set from
		// the editor input in init. REFRESH asks the item manager for a current copy.
		if (projectAreaHandle != null) {
			fSearchAdminProjectArea = (IProjectArea) fTeamRepository.itemManager().fetchCompleteItem(projectAreaHandle, IItemManager.REFRESH, monitor);
		}
		fSupportedSearchConfigurations = fetchSupportedSearchConfigurations(fSearchEngine, monitor);
	}

	private ISearchAdminClient getSearchAdminClient()
	{
		return ClientFactory.getSearchAdminClient(fTeamRepository);
	}

	/**
	 * Fetches the status record for the specified engine.
	 * 
	 * @param engine Engine of interest.
	 * @param monitor Monitor to use.
	 * @return Status record.
	 * @throws TeamRepositoryException Exception that occurs when fetching the status record.
	 */
	protected ISearchEngineStatusRecord fetchSearchEngineStatusRecord(ISearchEngineHandle engine, IProgressMonitor monitor) throws TeamRepositoryException
	{
		// The record client is obtained from the repository by its interface class; the status
		// record carries both the engine and its status.
		ISearchAdminRecordClient client = (ISearchAdminRecordClient) fTeamRepository.getClientLibrary(ISearchAdminRecordClient.class);
		return client.getSearchEngineStatusRecord(engine, monitor);
	}

	/**
	 * The form can already be disposed if the editor closed while the refresh ran, and then no
	 * widgets are built. The dirty flag is reset because freshly loaded data matches the server.
	 */
	protected void handleRefreshComplete()
	{
		if (!fForm.isDisposed())
		{
			createEditor(fForm.getBody());
			setPartName();
			setDirty(false);
		}
	}

	/**
	 * The section is placed 10 pixels below the top group with 5-pixel margins, and fills down to
	 * the bottom of the body. Its content comes from createExecutorsSectionComposite.
	 */
	protected void createExecutorsSection(Composite parent) {
		FormToolkit toolkit = getToolkit();
		fExecutorsSection = toolkit.createSection(parent, Section.DESCRIPTION | Section.EXPANDED);
		FormData data = new FormData();
		data.top = new FormAttachment(fGeneralAndConfigurationsGroup, 10);
		data.left = new FormAttachment(0, 5);
		data.right = new FormAttachment(100, -5);
		data.bottom = new FormAttachment(100, -5);
		fExecutorsSection.setLayoutData(data);
		fExecutorsSection.setLayout(new GridLayout(1, false));
		fExecutorsSection.setText(Messages.SearchEngineEditor_SUPPORTED_SEARCHES_HEADER);
		createExecutorsSectionComposite();
	}

	/**
	 * Chooses one of three contents for the executors section. A blank or missing engine id shows
	 * the not-initialized message. An id with no executor data shows the offline message.
	 * Otherwise it builds a two-column table. postSave calls this again after disposing the
	 * previous composite, so this method must always assign executorsSectionComposite.
	 */
	private void createExecutorsSectionComposite() {
		FormToolkit toolkit = getToolkit();
		if (fSearchEngine != null && fSearchEngine.getId().trim().length() != 0) {
			if (engineExecutorsInfo != null) {
				executorsSectionComposite = toolkit.createComposite(fExecutorsSection);
				executorsSectionComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

				GridLayout gridLayout = new GridLayout(1, false);
				gridLayout.horizontalSpacing = 10;

				executorsSectionComposite.setLayout(gridLayout);

				executorsTable = fToolkit.createTable(executorsSectionComposite, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);

				GridData gridData3 = new GridData(GridData.FILL_HORIZONTAL);
				gridData3.heightHint = 150; // Give a reasonable height to
				// the
				// searches table.
				gridData3.verticalAlignment = SWT.TOP;
				executorsTable.setLayoutData(gridData3);

				TableColumn executorNameColumn = new TableColumn(executorsTable, SWT.NONE);
				executorNameColumn.setText(Messages.SearchEngineEditor_SEARCH_COLUMN_NAME);
				executorNameColumn.setWidth(150);

				TableColumn executorDescriptionColumn = new TableColumn(executorsTable, SWT.NONE);
				executorDescriptionColumn.setText(Messages.SearchEngineEditor_DESCRIPTION_COLUMN_NAME);
				executorDescriptionColumn.setWidth(400);

				executorsTable.setLinesVisible(true);
				executorsTable.setHeaderVisible(true);

				String[] columnNames = new String[] { Messages.SearchEngineEditor_SEARCH_COLUMN_NAME, Messages.SearchEngineEditor_DESCRIPTION_COLUMN_NAME }; //0 - Name, 1 - Description

				executorsTableViewer = new TableViewer(executorsTable);
				executorsTableViewer.setColumnProperties(columnNames);
				executorsTableViewer.setContentProvider(new ExecutorsContentProvider());
				executorsTableViewer.setLabelProvider(new ExecutorsLabelProvider());
				executorsTableViewer.setSorter(new ExecutorsTableSorter());

				//Build input in the format we understand in certain providers
				executorsTableInput = new ArrayList<SearchEngineEditor.ExecutorsTableInput>();
				Map<String, IExecutorMetaInf> executors = engineExecutorsInfo.getExecutors();
				for (IExecutorMetaInf curExecutor : executors.values()) {
					executorsTableInput.add(new ExecutorsTableInput(curExecutor.getName(), curExecutor.getDescription()));
				}
				executorsTableViewer.setInput(executorsTableInput);

				fExecutorsSection.setClient(executorsSectionComposite);
			} else {
				populateMessageInExecutorsSection(Messages.SearchEngineEditor_ENGINE_IS_OFFLINE_MSG);
			}
		} else {
			populateMessageInExecutorsSection(Messages.SearchEngineEditor_ENGINE_IS_NOT_INITIALIZED_MSG);
		}
	}

	/**
	 * Builds a three-column grid where each label takes one column and its text field spans two.
	 * The engine id is editable and focused only for a new engine. The project area is always
	 * read-only. TextProcessor.process adds bidirectional-text markers for display, and the
	 * listener and validate strip them again with deprocess before using the text.
	 */
	protected void createGeneralSection(Composite parent)
	{
		FormToolkit toolkit = getToolkit();
		fGeneralSection = toolkit.createSection(parent, Section.DESCRIPTION | Section.EXPANDED);
		FormData data = new FormData();
		data.top = new FormAttachment(0, 10);
		data.left = new FormAttachment(0, 10);
		data.right = new FormAttachment(100, -10);
		fGeneralSection.setLayoutData(data);
		fGeneralSection.setLayout(new GridLayout(1, false));
		fGeneralSection.setText(Messages.SearchEngineEditor_GENERAL_HEADER);
		fGeneralSection.setDescription(Messages.SearchEngineEditor_GENERAL_DESCRIPTION);

		Composite composite = toolkit.createComposite(fGeneralSection);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		GridLayout gridLayout = new GridLayout(3, false);
		gridLayout.horizontalSpacing = 10;

		composite.setLayout(gridLayout);

		Label label = toolkit.createLabel(composite, Messages.SearchEngineEditor_ID_LABEL);
		label.setToolTipText(Messages.SearchEngineEditor_ID_TOOLTIP);
		label.setLayoutData(new GridData());
		fEngineIdText = toolkit.createText(composite, TextProcessor.process(fSearchEngine.getId()), SWT.BORDER | SWT.SINGLE);
		if (fEditorInput.isNewSearchEngine()) {
			fEngineIdText.setFocus();
		} else {
			fEngineIdText.setEditable(false);
			fEngineIdText.setEnabled(false);
		}
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = SECTION_WIDTH_HINT;
		gridData.horizontalSpan = 2;
		fEngineIdText.setLayoutData(gridData);
		// The listener is added after the initial text is set, so building the form does not mark
		// the editor dirty.
		fEngineIdText.addModifyListener(getEngineIdModifiedListener());

		label = toolkit.createLabel(composite, Messages.SearchEngineEditor_PROJECT_AREA_LABEL);
		label.setLayoutData(new GridData());
		label.setToolTipText(Messages.SearchEngineEditor_PROJECT_AREA_TOOLTIP);
		// No project area gives an empty field, which validate then reports as an error.
		String projectAreaTextValue = fSearchAdminProjectArea == null ? "" : TextProcessor.process(fSearchAdminProjectArea.getName());
		fProjectAreaText = toolkit.createText(composite, projectAreaTextValue, SWT.BORDER | SWT.SINGLE);
		GridData gridData1 = new GridData(GridData.FILL_HORIZONTAL);
		gridData1.widthHint = SECTION_WIDTH_HINT;
		gridData1.horizontalSpan = 2;
		fProjectAreaText.setLayoutData(gridData1);
		fProjectAreaText.setEditable(false);
		fProjectAreaText.setEnabled(false);
		fGeneralSection.setClient(composite);
	}

	/**
	 * Attaches to the right of the general group with 10-pixel margins. With no configurations it
	 * only shows a message, and fSearchConfigurationsTableViewer stays null.
	 */
	protected void createSearchConfigurationsSection(Composite parent)
	{
		FormToolkit toolkit = getToolkit();
		fSearchConfigurationSection = toolkit.createSection(parent, Section.DESCRIPTION | Section.EXPANDED);
		FormData data = new FormData();
		data.top = new FormAttachment(0, 10);
		data.left = new FormAttachment(fGeneralGroup, 10);
		data.right = new FormAttachment(100, -10);
		data.bottom = new FormAttachment(100, -10);
		fSearchConfigurationSection.setLayoutData(data);
		fSearchConfigurationSection.setLayout(new GridLayout(1, false));
		fSearchConfigurationSection.setText(Messages.SearchEngineEditor_SEARCH_CONFIGURATION_SECTION_TITLE);
		fSearchConfigurationSection.setDescription(Messages.SearchEngineEditor_SEARCH_CONFIGURATION_SECTION_DESCRIPTION);

		if (getSearchConfigurations().length == 0)
		{
			populateEmptySearchConfigurationsSection();
		}
		else
		{
			Composite composite = toolkit.createComposite(fSearchConfigurationSection);
			toolkit.setBorderStyle(SWT.BORDER);
			composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			composite.setLayout(new GridLayout(2, false));
			/*
			 * Create the table viewer.
			 */
			Table table = toolkit.createTable(composite, SWT.CHECK | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
			GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
			// For example, an item height of 18 pixels gives 18 * 8 = 144 pixels, so about eight
			// rows are visible.
			gridData.heightHint = table.getItemHeight() * MINMUM_NUMBER_OF_CONFIGURATIONS;
			int width = getAverageCharacterWidth(composite);
			// For example, an average character width of 7 pixels gives 7 * 25 = 175 pixels.
			gridData.widthHint = width * SearchEngineEditor.AMOUNT_OF_CONFIGURATION_CHARS;
			table.setLayoutData(gridData);
			fSearchConfigurationsTableViewer = new CheckboxTableViewer(table);

			fSearchConfigurationsTableViewer.setComparator(getComparator());
			fSearchConfigurationsTableViewer.setContentProvider(new SearchConfigurationsContentProvider(getSearchConfigurations()));
			fSearchConfigurationsTableViewer.setLabelProvider(new SearchConfigurationsLabelProvider());

			// The input and the content provider both use the full configuration array. The
			// checked rows are then set from the supported subset, so supported configurations
			// missing from the full list cannot be checked.
			fSearchConfigurationsTableViewer.setInput(getSearchConfigurations());
			// Checks the configurations the engine supports.
			fSearchConfigurationsTableViewer.setCheckedElements(getSupportedSearchConfigurations());

			fSearchConfigurationsTableViewer.addDoubleClickListener(getDoubleClickListener());
			// A user check change rewrites the engine's supported list from all checked rows, then
			// marks the editor dirty.
			fSearchConfigurationsTableViewer.addCheckStateListener(new ICheckStateListener() {
				public void checkStateChanged(CheckStateChangedEvent event)
				{
					updateSupportedConfigurations();
					setDirty(true);
				}
				
			});
			createButtonBar(composite);
			fSearchConfigurationSection.setClient(composite);
		}
	}

	/**
	 * Select-all and deselect-all change every check programmatically. JFace does not notify
	 * check-state listeners for programmatic changes, so each handler syncs the engine and sets
	 * the dirty flag itself.
	 */
	private void createButtonBar(Composite parent) {
		FormToolkit toolkit = getToolkit();
		Composite buttonBar = toolkit.createComposite(parent);
		buttonBar.setLayoutData(new GridData(SWT.END, SWT.FILL, false, true));
		buttonBar.setLayout(new GridLayout(1, false));
		fSelectAllTypesButton = toolkit.createButton(buttonBar, Messages.SearchEngineEditor_BTN_SELECT_ALL, SWT.PUSH);
		fSelectAllTypesButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e)
			{
				fSearchConfigurationsTableViewer.setAllChecked(true);
				updateSupportedConfigurations();
				setDirty(true);
			}
		});
		fDeselectAllTypesButton = toolkit.createButton(buttonBar, Messages.SearchEngineEditor_BTN_DESELECT_ALL, SWT.PUSH);
		fDeselectAllTypesButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e)
			{
				fSearchConfigurationsTableViewer.setAllChecked(false);
				updateSupportedConfigurations();
				setDirty(true);
			}
		});
		setButtonLayoutData();
	}

	/**
	 * Gives both buttons the same width: the larger of the standard dialog button width (converted
	 * from dialog units with the button font) and each button's preferred width. For example, a
	 * 75-pixel standard width and a deselect button that needs 90 pixels give both buttons 90. The
	 * GC is disposed as soon as the font metrics are read.
	 */
	private void setButtonLayoutData()
	{
		GC gc = new GC(fSelectAllTypesButton);
		gc.setFont(fSelectAllTypesButton.getFont());
		FontMetrics fontMetrics = gc.getFontMetrics();
		gc.dispose();

		int maxWidth = Dialog.convertHorizontalDLUsToPixels(fontMetrics, IDialogConstants.BUTTON_WIDTH);
		Point minSize = fSelectAllTypesButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = fDeselectAllTypesButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);

		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = maxWidth;
		fSelectAllTypesButton.setLayoutData(gridData);

		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = maxWidth;
		fDeselectAllTypesButton.setLayoutData(gridData);
	}

	protected ISearchConfiguration[] fetchSupportedSearchConfigurations(ISearchEngine searchEngine, IProgressMonitor monitor) throws TeamRepositoryException
	{
		// Fetch the configurations supported by the engine.
		List searchConfigurations = fTeamRepository.itemManager().fetchCompleteItems(searchEngine.getSupportedSearchConfigurations(), IItemManager.DEFAULT, monitor);
		List<ISearchConfiguration> validConfigurations = new ArrayList<ISearchConfiguration>();
		for (Object obj : searchConfigurations)
		{
			if (obj != null)
			{
				validConfigurations.add((ISearchConfiguration) obj);
			}
		}
		return validConfigurations.toArray(new ISearchConfiguration[validConfigurations.size()]);
	}
	
	protected ISearchConfiguration[] getSupportedSearchConfigurations()
	{
		return fSupportedSearchConfigurations;
	}
	
	/**
	 * Replaces the engine with its working copy, clears its supported list, and refills it with
	 * the checked rows in viewer order. It does nothing when no configurations table exists.
	 */
	private void updateSupportedConfigurations()
	{
		if (fSearchConfigurationsTableViewer != null)
		{
			fSearchEngine = (ISearchEngine) fSearchEngine.getWorkingCopy();
			List supportedSearchConfigurations = fSearchEngine.getSupportedSearchConfigurations();
			supportedSearchConfigurations.clear();
			Object[] checkedSearchConfigurations = fSearchConfigurationsTableViewer.getCheckedElements();
			
			for (int i = 0; i < checkedSearchConfigurations.length; i++)
			{
				supportedSearchConfigurations.add(checkedSearchConfigurations[i]);
			}
		}
	}

	/**
	 * Returns null for a missing or blank engine id, or when the server reports no data for that
	 * id; otherwise only the first entry is used. The request passes the default locale's
	 * language. The result merges the default executors with the engine's own, and the engine wins
	 * on a shared key. For example, defaults {a, b} and engine {b2 under key b, c} give {a, b2,
	 * c}. The engine id in the result comes from the server entry.
	 */
	protected IEngineExecutorsInfo fetchExecutorsInfo() throws TeamRepositoryException {
		if (fSearchEngine == null || fSearchEngine.getId().trim().length() == 0) {
			return null;
		}
		ISUPAClientLibrary supaClient = (ISUPAClientLibrary) fTeamRepository.getClientLibrary(ISUPAClientLibrary.class);
		String[] engineIds = new String[1];
		engineIds[0] = fSearchEngine.getId();
		List<IEngineExecutorsInfo> loggedInEnginesExecutorsInfo = supaClient.getLoggedInEnginesExecutorsInfo(Locale.getDefault().getLanguage(),
				engineIds, false);
		if (loggedInEnginesExecutorsInfo == null || loggedInEnginesExecutorsInfo.size() == 0) {
			return null;
		}
		IEngineExecutorsInfo enginesNewExecutors = loggedInEnginesExecutorsInfo.get(0);
		/*
		 * Build a new EngineExecutorsInfo object that will have both new engine executors and default executors
		 */
		// 1. Take all the default executors
		Map<String, IExecutorMetaInf> executors = new HashMap<String, IExecutorMetaInf>();
		for (Map.Entry<String, ExecutorDescription> curExecutorInfo : CtxSearchAction.getAllDefaultExecutorsDesc().entrySet()) {
			executors.put(curExecutorInfo.getKey(), 
					new ExecutorMetaInf(curExecutorInfo.getValue().getExecutorName(), curExecutorInfo.getValue().getExecutorDescription()));
		}

		// 2. Insert into the map the engine specific executors. If there is overlap - the engine value
		// overrides the default one
		for (Map.Entry<String, IExecutorMetaInf> curExecutorInfo : enginesNewExecutors.getExecutors().entrySet()) {
			executors.put(curExecutorInfo.getKey(), 
					new ExecutorMetaInf(curExecutorInfo.getValue().getName(), curExecutorInfo.getValue().getDescription()));
		}
		IEngineExecutorsInfo result = new EngineExecutorsInfo(enginesNewExecutors.getEngineId(), executors);
		return result;
	}

	/**
	 * Fetches the current search configurations.
	 * 
	 * @param monitor Monitor to use.
	 * @throws TeamRepositoryException Exception thrown when fetching the configurations.
	 * @return The current search configurations.
	 */
	protected ISearchConfiguration[] fetchSearchConfigurations(IProgressMonitor monitor) throws TeamRepositoryException
	{
		// Queries the root of the configuration model, with no filter or parameters, and pages
		// through the handles 512 at a time, fetching the full items for each batch. For example,
		// 1100 handles arrive as batches of 512, 512 and 76. Null entries are then removed, which
		// Iterator.remove on the LinkedList handles in place.
		IItemManager itemManager = fTeamRepository.itemManager();

		IItemQuery itemQuery = IItemQuery.FACTORY.newInstance(IBaseSearchConfigurationQueryModel.ISearchConfigurationQueryModel.ROOT);
		ItemQueryIterator<ISearchConfigurationHandle> iter = new ItemQueryIterator<ISearchConfigurationHandle>(getSearchAdminClient(), itemQuery, IQueryService.EMPTY_PARAMETERS);
		LinkedList<ISearchConfiguration> searchConfigurations = new LinkedList<ISearchConfiguration>();

		while (iter.hasNext(monitor))
		{
			List<ISearchConfigurationHandle> searchConfigurationHandles = iter.next(512, monitor);
			searchConfigurations.addAll(itemManager.fetchCompleteItems(searchConfigurationHandles, IItemManager.DEFAULT, monitor));
		}

		Iterator configurationsIter = searchConfigurations.iterator();
		while (configurationsIter.hasNext())
		{
			Object next = configurationsIter.next();
			if (next == null)
			{
				configurationsIter.remove();
			}
		}
		return searchConfigurations.toArray(new ISearchConfiguration[searchConfigurations.size()]);
	}

	/**
	 * Gets the currently available configurations.
	 * 
	 * @return The available configurations.
	 */
	protected ISearchConfiguration[] getSearchConfigurations()
	{
		return fSearchConfigurations;
	}

	/**
	 * Gets the comparator to use for the configurations list.
	 * 
	 * @return Comparator for sorting the configurations.
	 */
	protected ViewerComparator getComparator()
	{
		// Sorts by the refreshed display names when both configurations have a non-blank name.
		// Otherwise, or if reading the names throws, both are sorted by description, so a name is
		// never compared against a description. Non-configuration elements use the default
		// comparison.
		return new ViewerComparator() {
			
			@Override
			public int compare(Viewer viewer, Object object1, Object object2) {
				if (object1 instanceof ISearchConfiguration && object2 instanceof ISearchConfiguration) {
					ISearchConfiguration searchConfiguration1 = (ISearchConfiguration) object1;
					ISearchConfiguration searchConfiguration2 = (ISearchConfiguration) object2;
					try {
						String searchConfiguration1Label = searchConfigurationsToRefreshedNames.get(searchConfiguration1.getItemId().getUuidValue());
						String searchConfiguration2Label = searchConfigurationsToRefreshedNames.get(searchConfiguration2.getItemId().getUuidValue());
						if (searchConfiguration1Label != null && searchConfiguration2Label != null
								&& searchConfiguration1Label.trim().length() != 0 && searchConfiguration2Label.trim().length() != 0) {
							return super.compare(viewer, searchConfiguration1Label, searchConfiguration2Label);
						}
						else {
							return super.compare(viewer, searchConfiguration1.getDescription(), searchConfiguration2.getDescription());
						}
					}
					catch (Throwable e) {
						return super.compare(viewer, searchConfiguration1.getDescription(), searchConfiguration2.getDescription());
					}
				} else {
					return super.compare(viewer, object1, object2);
				}
			}
		};
	}

	/**
	 * Fetches a listener for when a user double-clicks on a configuration.
	 * 
	 * @return Listener for double-clicking on a configuration.
	 */
	protected IDoubleClickListener getDoubleClickListener()
	{
		// Acts only when exactly one configuration is selected and opens it in the edit action
		// with its own project area. That is the editor's project area when the ids match;
		// otherwise it is fetched from the repository. A TeamRepositoryException from that fetch
		// is ignored, so the double-click then does nothing.
		return new IDoubleClickListener()
		{
			public void doubleClick(DoubleClickEvent event)
			{
				IStructuredSelection selection = (IStructuredSelection) fSearchConfigurationsTableViewer.getSelection();
				if (selection.size() == 1)
				{
					ISearchConfiguration searchConfiguration = (ISearchConfiguration) selection.getFirstElement();

					try {
						if (fSearchAdminProjectArea == null || !fSearchAdminProjectArea.sameItemId(searchConfiguration.getProjectArea())) {
							IProjectArea searchConfigurationProjectArea = (IProjectArea) fTeamRepository.itemManager().fetchCompleteItem(searchConfiguration.getProjectArea(), IItemManager.DEFAULT, null);
							if (searchConfiguration != null && searchConfigurationProjectArea != null) {
								EditSearchConfigurationAction.run(false, searchConfiguration, getSite().getPage(), searchConfigurationProjectArea, fTeamRepository);
							}
						} else if (searchConfiguration != null && fSearchAdminProjectArea != null) {
							EditSearchConfigurationAction.run(false, searchConfiguration, getSite().getPage(), fSearchAdminProjectArea, fTeamRepository);
						}
					} catch (TeamRepositoryException e) {
						// ignored
					}
				}
			}
		};
	}

	/**
	 * Fetches the average character width for the provided composite. If there is a problem getting the
	 * average character width, then 20 will be returned.
	 * 
	 * @param composite Composite to use for fetching the character width average.
	 * @return Character width average.
	 */
	private int getAverageCharacterWidth(Composite composite)
	{
		GC gc = null;
		int width;
		try
		{
			gc = new GC(composite);
			width = gc.getFontMetrics().getAverageCharWidth();
		}
		catch (Exception e)
		{
			width = 20; // an average character width.
		}
		finally
		{
			// The GC is disposed on both the success and the fallback path because it holds native
			// resources.
			if (gc != null)
			{
				gc.dispose();
			}
		}
		return width;
	}

	/**
	 * Fetches a modification listener for changes to the engine id.
	 * 
	 * @return Modification listener for the engine id field.
	 */
	protected ModifyListener getEngineIdModifiedListener()
	{
		// Each keystroke stores the id without bidirectional markers on the engine's working copy,
		// updates the tab title, and marks the editor dirty. Error messages are refreshed only
		// when shouldValidate allows.
		return new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				fSearchEngine = (ISearchEngine) fSearchEngine.getWorkingCopy();
				fSearchEngine.setId(TextProcessor.deprocess(fEngineIdText.getText()));
				setPartName();

				if (shouldValidate())
				{
					validate();
				}

				setDirty(true);
			}
		};
	}

	/**
	 * Fetches a listener for input validation purposes.
	 * 
	 * @return Listener for input validation.
	 */
	protected Listener getIntegerInputListener()
	{
		// Vetoes any event whose text contains a non-digit, for example "12a". Empty text, such as
		// a deletion, passes because the loop does not run.
		return new Listener()
		{
			public void handleEvent(Event e)
			{
				char[] chars = e.text.toCharArray();
				for (int i = 0; i < chars.length; i++)
				{
					if (Character.isDigit(chars[i]) == false)
					{
						e.doit = false; // disallow the action
						return;
					}
				}
			}
		};
	}

	protected Section getSearchConfigurationsSection()
	{
		return fSearchConfigurationSection;
	}

	protected Section getExecutorsSection() {
		return fExecutorsSection;
	}

	/**
	 * Populates the executors section of the editor with the given message.
	 */
	private void populateMessageInExecutorsSection(String message) {
		// The composite is stored in executorsSectionComposite so postSave can dispose and rebuild
		// it like the table version.
		Section section = getExecutorsSection();
		FormToolkit toolkit = getToolkit();
		executorsSectionComposite = toolkit.createComposite(section);
		executorsSectionComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		executorsSectionComposite.setLayout(new GridLayout(1, false));
		toolkit.createLabel(executorsSectionComposite, message);
		section.setClient(executorsSectionComposite);
	}

	/**
	 * Populates the configurations section of the editor with a message about there being no configurations.
	 */
	private void populateEmptySearchConfigurationsSection()
	{
		// The section must already have been created by createSearchConfigurationsSection.
		ValidationHelper.validateNotNull("fSearchConfigurationSection", getSearchConfigurationsSection());
		Section section = getSearchConfigurationsSection();
		FormToolkit toolkit = getToolkit();
		Composite composite = toolkit.createComposite(section);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		composite.setLayout(new GridLayout(1, false));
		toolkit.createLabel(composite, Messages.SearchEngineEditor_MSG_NO_INITIALIZED_SEARCH_CONFIGURATION);
		section.setClient(composite);
	}

	public void setFocus()
	{
		fForm.setFocus();
	}

	/**
	 * The input must be a SearchEngineEditorInput; any other type makes the cast throw
	 * ClassCastException. All engine, repository and project area state starts from this input.
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException
	{
		setSite(site);
		setInput(input);
		fEditorInput = (SearchEngineEditorInput) input;
		fTeamRepository = fEditorInput.getTeamRepository();
		fIsNewEngine = fEditorInput.isNewSearchEngine();
		fSearchEngine = fEditorInput.getSearchEngine();
		fSearchAdminProjectArea = fEditorInput.getProjectArea();
	}

	@Override
	protected boolean isNewItem()
	{
		return fIsNewEngine;
	}

	public boolean isDirty()
	{
		return fDirty;
	}

	public boolean isSaveAsAllowed()
	{
		return false;
	}

	/**
	 * Validates the input in the editor. An error message will be displayed for each invalid field.
	 * 
	 * @return True if the input is valid.
	 */
	protected boolean validate()
	{
		boolean isValid = true;

		if (TextProcessor.deprocess(fEngineIdText.getText()).trim().length() == 0)
		{
			addErrorMessage(fEngineIdText, Messages.SearchEngineEditor_ID_MUST_NOT_BE_EMPTY, fEngineIdText);
			isValid = false;
		}
		else
		{
			removeErrorMessage(fEngineIdText, fEngineIdText);
		}
		if (TextProcessor.deprocess(fProjectAreaText.getText()).trim().length() == 0)
		{
			addErrorMessage(fProjectAreaText, Messages.SearchEngineEditor_PROJECT_AREA_MUST_NOT_BE_EMPTY,
					fProjectAreaText);
			isValid = false;
		}
		else
		{
			removeErrorMessage(fProjectAreaText, fProjectAreaText);
		}
		validateLastContactTime();
		return isValid;
	}

	/**
	 * Checks to determine if validation should be performed.
	 * 
	 * @return True if validation should be performed.
	 */
	private boolean shouldValidate()
	{
		if (fIsNewEngine)
		{
			if (fSaveAttempted)
			{
				return true;
			}
		}
		else
		{
			return true;
		}

		return false;
	}

	/**
	 * Sets the name of the part to the name of the engine.
	 */
	private void setPartName()
	{
		// A blank id, such as "   ", shows the new-definition label as the tab title instead.
		String label = fSearchEngine.getId();
		if (label.trim().length() == 0)
		{
			label = Messages.SearchEngineEditor_PART_NAME_NEW_DEFINITION;
		}
		setPartName(label);
	}

	@Override
	protected String getSearchAdminItemTypeName()
	{
		return Messages.SearchEngineEditor_SEARCH_ENGINE_ITEM_NAME;
	}

	@Override
	protected boolean preSave()
	{
		// The flag is set before validating so that, for a new engine, later id edits are checked
		// live even when this save is refused.
		fSaveAttempted = true;
		return validate();
	}

	@Override
	protected void postSave(boolean saveSucceeded)
	{
		// Only after a successful save: the id is locked, and the executors area is rebuilt
		// because performSave fetched executor data for the stored id. The rebuild is skipped if
		// the section or its composite is already disposed.
		if (saveSucceeded)
		{
			fEngineIdText.setEditable(false);
			fEngineIdText.setEnabled(false);
			validateLastContactTime();
			setPartName();
			setDirty(false);
			if (fExecutorsSection!=null && !fExecutorsSection.isDisposed() && executorsSectionComposite!=null && !executorsSectionComposite.isDisposed()) {
				executorsSectionComposite.dispose();
				createExecutorsSectionComposite();
				executorsSectionComposite.layout();
				fExecutorsSection.layout();
			}
		}
	}

	@Override
	protected void performSave(IProgressMonitor monitor) throws TeamRepositoryException
	{
		// Two work units. The save gets a one-unit sub-monitor, and the status fetch uses the main
		// monitor. After the save, the engine from the status record replaces the saved copy, the
		// new-engine flag is cleared, and executor data is fetched for the stored id. If the save
		// throws, none of these fields change, and done() still runs.
		monitor.beginTask(Messages.SearchEngineEditor_SAVING_MESSAGE, 2);
		try
		{
			fSearchEngine = getSearchAdminClient().save(fSearchEngine, new SubProgressMonitor(monitor, 1));
			fSearchEngineStatusRecord = fetchSearchEngineStatusRecord(fSearchEngine, monitor);
			fSearchEngine = (ISearchEngine) fSearchEngineStatusRecord.getSearchEngine();
			fIsNewEngine = false;
			engineExecutorsInfo = fetchExecutorsInfo();
		}
		finally
		{
			monitor.done();
		}
	}

	protected ISearchEngine getSearchEngine()
	{
		return fSearchEngine;
	}

	private void setDirty(boolean isDirty)
	{
		fDirty = isDirty;
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}

	/**
	 * This class is the wrapper for presenting the form pane for the search engine editor.
	 */
	class SearchEngineFormPage extends SearchAdminItemEditorOverviewPage
	{

		SearchEngineFormPage(SearchEngineEditor formEditor)
		{
			super(formEditor, "SearchEngineFormPage.id"); //$NON-NLS-1$
		}

		/**
		 * Stores the toolkit and form in the editor before starting the refresh, because
		 * createEditor and handleRefreshComplete use fForm. The body gets a FormLayout to match
		 * the FormData of the sections.
		 */
		@Override
		protected void createFormContent(IManagedForm managedForm)
		{
			fToolkit = managedForm.getToolkit();
			fToolkit.setBorderStyle(SWT.BORDER);
			fForm = managedForm.getForm();
			fForm.setLayoutData(new FormData());
			Composite body = fForm.getBody();

			FormLayout layout = new FormLayout();
			layout.marginHeight = 10;
			layout.spacing = 10;

			body.setLayout(layout);

			SearchEngineEditor.this.refreshSearchAdminItem();
		}
	}

	@Override
	protected String getHelpId()
	{
		return null;
	}

	@Override
	protected boolean needsRefrshOnNewItem()
	{
		return false;
	}

	@Override
	public void dispose() {
		if(fEngineIdText != null && !fEngineIdText.isDisposed()) {
			fEngineIdText.dispose();
			fEngineIdText = null;
		}
		if(fProjectAreaText != null && !fProjectAreaText.isDisposed()) {
			fProjectAreaText.dispose();
			fProjectAreaText = null;
		}
		if(fGeneralSection != null && !fGeneralSection.isDisposed()) {
			fGeneralSection.dispose();
			fGeneralSection = null;
		}
		if(fGeneralGroup != null && !fGeneralGroup.isDisposed()) {
			fGeneralGroup.dispose();
			fGeneralGroup = null;			
		}
		if(fSearchConfigurationSection != null && !fSearchConfigurationSection.isDisposed()) {
			fSearchConfigurationSection.dispose();
			fSearchConfigurationSection = null;			
		}
		if(fGeneralAndConfigurationsGroup != null && !fGeneralAndConfigurationsGroup.isDisposed()) {
			fGeneralAndConfigurationsGroup.dispose();
			fGeneralAndConfigurationsGroup = null;
		}
		if (executorsSectionComposite != null && !executorsSectionComposite.isDisposed()) {
			executorsSectionComposite.dispose();
			executorsSectionComposite = null;
		}
		if (fExecutorsSection != null && !fExecutorsSection.isDisposed()) {
			fExecutorsSection.dispose();
			fExecutorsSection = null;
		}		
		super.dispose();
	}
}
