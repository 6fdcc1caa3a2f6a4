/*
 * Shows the overview page of a search configuration editor: a general section and a checkbox table
 * of search engines, where checking an engine marks it as supporting the configuration being
 * edited. Engines are loaded through initializeSearchEngines into fSearchEngines, keyed by engine
 * id. Check changes, the select/deselect buttons and the create button edit engines and record
 * them in fChangedSearchEngines, which getSearchEnginesToSave hands out and searchEngineSaved
 * prunes. setWorkingCopy should run before the table is built or engines are updated, since those
 * paths read the configuration's item id. After each change, validate posts or clears warnings
 * about missing, offline or mismatched engines, using the executor info passed in with the
 * engines.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration;

import com.ibm.team.repository.common.util.NLS;
import com.ibm.teamz.supa.admin.common.SearchAdminItemFactory;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfigurationHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;
import com.ibm.teamz.supa.admin.internal.ui.actions.EditSearchEngineActionDelegate;
import com.ibm.teamz.supa.admin.internal.ui.editors.EditorMessageType;
import com.ibm.teamz.supa.admin.internal.ui.editors.configuration.dialogs.CreateSearchEngineDialog;
import com.ibm.teamz.supa.server.common.v1.dto.IEngineExecutorsInfo;
import com.ibm.teamz.supa.server.common.v1.dto.IExecutorMetaInf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

public class OverviewConfigurationPage extends AbstractConfigurationElementEditor {

	private Section fGeneralSection;
	private Section fSearchEnginesSection;
	
	protected CheckboxTableViewer fSearchEnginesTableViewer;
	protected Button fSelectAllEnginesButton;
	protected Button fDeselectAllEnginesButton;
	protected Button fCreateEngineButton;
	
	/**
	 * The configuration being edited. Engines are matched to it by item id, and it is the object
	 * added to an engine's supported configurations.
	 */
	private ISearchConfiguration fSearchConfigurationWorkingCopy;
	private FormToolkit fToolkit;

	/**
	 * Search engines, keyed by engine id.
	 */
	protected Map<String, ISearchEngine> fSearchEngines = new HashMap<String, ISearchEngine>();
	/**
	 * Engines created here or whose supported configurations were altered here, keyed by engine
	 * id. Cleared on reinitialization and pruned by searchEngineSaved.
	 */
	private Map<String, ISearchEngine> fChangedSearchEngines = new HashMap<String, ISearchEngine>();

	/**
	 * Executor info of the engines that are online, keyed by engine id. While it is null, validate
	 * skips the online and search-mismatch checks.
	 */
	private Map<String, IEngineExecutorsInfo> searchEngineIdToExecutorsInfo;
	/**
	 * Keys under which the offline-engine and search-mismatch warnings are added and later
	 * removed. They are kept apart from the viewer key used by the other two warnings.
	 */
	private String notAllEnginesAreOnlineWarningId = "notAllEnginesAreOnlineWarningId";
	private String searchesNotSupporteByAllSelectedSearchEnginesWarningId = "searchesNotSupporteByAllSelectedSearchEnginesWarningId"; 
	
	public OverviewConfigurationPage(String elementId, String title) {
		super(elementId, title);
	}

	@Override
	public void createContent(Composite parent, FormToolkit toolkit) {
		// Stored first because both section builders create their widgets through this toolkit.
		fToolkit = toolkit;
		FormLayout formLayout = new FormLayout();
		
		parent.setLayout(formLayout);
		
		// The general section must exist before the engines section, whose top edge is attached to
		// it.
		createGeneralSection(parent);
		createSearchEngineSection(parent);
	}

	private void createGeneralSection(Composite parent) {
		fGeneralSection = fToolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR);
		FormData data = new FormData();
		
		data.top = new FormAttachment(0, 10);
		data.left = new FormAttachment(0, 10);
		data.right = new FormAttachment(100, 10);
		
		fGeneralSection.setLayoutData(data);
		fGeneralSection.setLayout(new GridLayout(1, false));
		fGeneralSection.setText(Messages.OverviewConfigurationPage_GENERAL_SECTION_TITLE);
		fGeneralSection.setDescription(Messages.OverviewConfigurationPage_GENERAL_SECTION_DESCRIPTION);
		
		Composite composite = fToolkit.createComposite(fGeneralSection);
		
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		composite.setLayout(new GridLayout(3, false));
		
		Label spaceLabel = fToolkit.createLabel(composite, ""); //$NON-NLS-1$
			
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 3;
		spaceLabel.setLayoutData(gridData);
		
		fGeneralSection.setClient(composite);
	}
	
	protected void createSearchEngineSection(Composite parent) {
		fSearchEnginesSection = fToolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR);
		FormData data = new FormData();
		
		data.top = new FormAttachment(fGeneralSection, 10);
		data.left = new FormAttachment(0, 10);
		// The engines section spans from the left margin to the middle of the page.
		data.right = new FormAttachment(50);
		data.bottom = new FormAttachment(100, 10);
		fSearchEnginesSection.setLayoutData(data);
		fSearchEnginesSection.setLayout(new GridLayout(1, false));
		fSearchEnginesSection.setText(Messages.OverviewConfigurationPage_ENGINES_SECTION_TITLE);
		fSearchEnginesSection.setDescription(Messages.OverviewConfigurationPage_ENGINES_SECTION_DESCRIPTION);
		
		Composite composite = fToolkit.createComposite(fSearchEnginesSection);
		
		// Set before the table is created so that the toolkit gives the table a border.
		fToolkit.setBorderStyle(SWT.BORDER);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		composite.setLayout(new GridLayout(2, false));
		
		/*
		 * The table shares the composite with the button bar. It grows horizontally,
		 * but its height is fixed to ten rows.
		 */
		Table table = fToolkit.createTable(composite, SWT.CHECK | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData layoutData = new GridData(SWT.FILL, -1, true, false);
		
		layoutData.heightHint = table.getItemHeight() * 10;
		table.setLayoutData(layoutData);
		fSearchEnginesTableViewer = new CheckboxTableViewer(table);
		fSearchEnginesTableViewer.setComparator(new ViewerComparator());
		fSearchEnginesTableViewer.setContentProvider(new ArrayContentProvider());
		// Only the image is overridden. The text stays the default toString of the element, which
		// is the engine id string.
		fSearchEnginesTableViewer.setLabelProvider(new LabelProvider() {
		
			@Override
			public Image getImage(Object element) {
				return SearchAdminUIPlugin.getImage("icons/search_engine.gif"); //$NON-NLS-1$
			}
			
		});
		// Elements are the engine id strings, sorted by the comparator on that label text. Engines
		// added later are shown through viewer.add, as createSearchEngine does.
		fSearchEnginesTableViewer.setInput(fSearchEngines.keySet());
		// Pre-checks each engine that already lists the edited configuration.
		fSearchEnginesTableViewer.setCheckedElements(this.getSupportingEngineIds().toArray());
		
		fSearchEnginesTableViewer.addDoubleClickListener(this.getDoubleClickListener());
		
		fSearchEnginesTableViewer.addCheckStateListener(this.getCheckStateListener());
		
		// Runs only after the viewer exists, because validate reads its table and checked
		// elements.
		validate();
		
		// The button bar fills the second column of the two-column grid, to the right of the
		// table.
		this.createButtonBar(composite);
		
		fSearchEnginesSection.setClient(composite);
	}
	
	protected IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection)fSearchEnginesTableViewer.getSelection();
				
				// With exactly one row selected, only an engine whose isNewItem is false opens its
				// editor. Engines just made with the create button are skipped.
				if (selection.size() == 1) { // make sure only single items are opened
					String engineId = (String) selection.getFirstElement();
					ISearchEngine searchEngine = fSearchEngines.get(engineId);
					
					if (searchEngine != null && !searchEngine.isNewItem()) {
						EditSearchEngineActionDelegate.run(searchEngine, getSite().getPage());
					}
				}
			}
			
		};
	}
	
	protected ICheckStateListener getCheckStateListener() {
		return new ICheckStateListener() {
			
			// Any check change rebuilds the changed-engine set from the whole table, marks the
			// page dirty and revalidates.
			public void checkStateChanged(CheckStateChangedEvent event) {
				updateChangedSearchEngines();
				setDirty(true);
				validate();
			}

		};
	}
	
	/**
	 * Returns a fresh array of the changed engines in hash-map order. Altering the array leaves
	 * the map untouched.
	 */
	protected ISearchEngine[] getSearchEnginesToSave() {
		List<ISearchEngine> enginesToSave = new LinkedList<ISearchEngine>();
		
		enginesToSave.addAll(fChangedSearchEngines.values());
		
		return enginesToSave.toArray(new ISearchEngine[enginesToSave.size()]);
	}
	
	/**
	 * Matches by item id and returns the engine's own stored handle rather than the working copy,
	 * so a later remove deletes the entry actually in the list. Returns null when the engine does
	 * not list the configuration.
	 */
	private ISearchConfigurationHandle getSupportedConfiguration(ISearchEngine engine, ISearchConfigurationHandle searchConfigurationHandle) {
		for (Object object : engine.getSupportedSearchConfigurations()) {
			ISearchConfigurationHandle supportedConfiguration = (ISearchConfigurationHandle) object;

			if (supportedConfiguration.getItemId().equals(searchConfigurationHandle.getItemId())) {
				return supportedConfiguration;
			}
		}

		return null;
	}
	
	/**
	 * Walks every engine, not just the one clicked, so it serves single check changes as well as
	 * select and deselect all. Each entry is replaced by what getWorkingCopy returns. Only engines
	 * whose list really changes enter fChangedSearchEngines. Example: a checked engine e1 that
	 * lacks the configuration gains it and is recorded, while an unchecked e2 that lacks it is
	 * left out. Putting under an existing key only swaps the value, so iterating keySet does not
	 * fail.
	 */
	protected void updateChangedSearchEngines() {
		for (String engineId : fSearchEngines.keySet()) {
			ISearchEngine engine = (ISearchEngine) fSearchEngines.get(engineId).getWorkingCopy();
			ISearchConfigurationHandle supportedConfiguration = this.getSupportedConfiguration(engine, fSearchConfigurationWorkingCopy);

			if (fSearchEnginesTableViewer.getChecked(engineId)) {
				if (supportedConfiguration == null) {
					// is not yet configured, thus add
					engine.getSupportedSearchConfigurations().add(fSearchConfigurationWorkingCopy);
					fChangedSearchEngines.put(engineId, engine);
				}

			} else {
				if (supportedConfiguration != null) {
					// is unchecked although configured, thus remove
					engine.getSupportedSearchConfigurations().remove(supportedConfiguration);
					fChangedSearchEngines.put(engineId, engine);
				}
			}

			fSearchEngines.put(engineId, engine);
		}
	}
	
	/**
	 * Records an engine edited elsewhere in both maps, replacing any earlier entry with the same
	 * id.
	 */
	protected void updateChangedSearchEngines(String engineId, ISearchEngine engine) {
		fChangedSearchEngines.put(engineId, engine);
		fSearchEngines.put(engineId, engine);
	}

	/**
	 * Collects the ids of engines whose supported configurations include one with the edited
	 * configuration's item id. An engine that lists it twice is added twice.
	 */
	private List<String> getSupportingEngineIds() {
		List<String> supportingEngineIds = new LinkedList<String>();
		
		for (ISearchEngine engine : fSearchEngines.values()) {
			for (Object object : engine.getSupportedSearchConfigurations()) {
				ISearchConfigurationHandle configuration = (ISearchConfigurationHandle) object;

				if (configuration.getItemId().equals(fSearchConfigurationWorkingCopy.getItemId())) {
					supportingEngineIds.add(engine.getId());
				}
			}
		}
		
		return supportingEngineIds;
	}
	
	private void createButtonBar(Composite parent) {
		Composite buttonBar = fToolkit.createComposite(parent);
		GridData layoutData = new GridData(SWT.RIGHT, SWT.FILL, false, true);

		buttonBar.setLayoutData(layoutData);
		buttonBar.setLayout(new GridLayout(1, false));

		// All three buttons start disabled. initializeSearchEngines enables them once engines are
		// loaded.
		fSelectAllEnginesButton = fToolkit.createButton(buttonBar, Messages.OverviewConfigurationPage_BTN_SELECT_ALL, SWT.PUSH);
		fSelectAllEnginesButton.setEnabled(false);
		fSelectAllEnginesButton.addSelectionListener(this.getSelectAllEnginesListener());

		fDeselectAllEnginesButton = fToolkit.createButton(buttonBar, Messages.OverviewConfigurationPage_BTN_DESELECT_ALL, SWT.PUSH);
		fDeselectAllEnginesButton.setEnabled(false);
		fDeselectAllEnginesButton.addSelectionListener(this.getDeselectAllEnginesListener());

		fCreateEngineButton = fToolkit.createButton(buttonBar, Messages.OverviewConfigurationPage_BTN_CREATE_ENGINE, SWT.PUSH);
		fCreateEngineButton.addSelectionListener(this.getCreateNewEngineListener());
		fCreateEngineButton.setEnabled(false);
		
		// Called after all three buttons exist, since it measures each of them.
		this.setButtonLayoutData();
	}
	
	protected SelectionAdapter getSelectAllEnginesListener() {
		return new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Checking rows programmatically fires no check-state listener, so the update,
				// dirty flag and validation are repeated here.
				fSearchEnginesTableViewer.setAllChecked(true);
				updateChangedSearchEngines();
				setDirty(true);
				validate();
			}
			
		};
	}
	
	protected SelectionAdapter getDeselectAllEnginesListener() {
		return new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same sequence as select all. Every engine that listed the configuration loses it
				// and is recorded as changed.
				fSearchEnginesTableViewer.setAllChecked(false);
				updateChangedSearchEngines();
				setDirty(true);
				validate();
			}
			
		};
	}
	
	protected SelectionAdapter getCreateNewEngineListener() {
		return new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent event) {
				// The dialog is given the ids of the engines already known.
				CreateSearchEngineDialog dialog = getCreateSearchEngineDialog();
				int ret = dialog.open();
				
				if (ret == Window.OK) {
					createSearchEngine(dialog.getEngineId());
				}
				// Runs whether the dialog was confirmed or cancelled.
				validate();
			}
			
		};
	}
	
	/**
	 * Builds a new engine in the configuration's project area with Normal availability that
	 * already supports the edited configuration. It registers the engine in both maps and as a
	 * checked row, so getSearchEnginesToSave includes it. The caller runs validate afterwards.
	 */
	protected ISearchEngine createSearchEngine(String engineId) {
		ISearchEngine engine = SearchAdminItemFactory.createSearchEngine();

		engine.setId(engineId);
		engine.setProjectArea(fSearchConfigurationWorkingCopy.getProjectArea());
		engine.setAvailability(ISearchEngine.Availability.Normal.toString());
		engine.getSupportedSearchConfigurations().add(fSearchConfigurationWorkingCopy);
		
		fSearchEngines.put(engine.getId(), engine);
		fChangedSearchEngines.put(engine.getId(), engine);
		
		fSearchEnginesTableViewer.add(engine.getId());
		fSearchEnginesTableViewer.setChecked(engine.getId(), true);
		
		setDirty(true);
		
		return engine;
	}
	
	protected CreateSearchEngineDialog getCreateSearchEngineDialog() {
		return new CreateSearchEngineDialog(fCreateEngineButton.getShell(), fSearchEngines.keySet());
	}
	
	/**
	 * Gives all buttons of the button bar the same width: the widest preferred
	 * button width, but at least the minimum dialog button width.
	 */
	private void setButtonLayoutData() {
		// The graphics context is only needed to read font metrics and is disposed right after.
		GC gc = new GC(fSelectAllEnginesButton);
		
		gc.setFont(fSelectAllEnginesButton.getFont());
		
		FontMetrics fontMetrics = gc.getFontMetrics();
		
		gc.dispose();

		final int MINIMUM_BUTTON_WIDTH = 61;

		// Converts 61 horizontal dialog units to pixels using the font's average character width;
		// with a 6-pixel average that is (6*61+2)/4 = 92 pixels. The widest preferred button width
		// then wins, e.g. 92 against a 110-pixel button gives 110.
		int widthHint = Dialog.convertHorizontalDLUsToPixels(fontMetrics, MINIMUM_BUTTON_WIDTH);
		Point minSize = fSelectAllEnginesButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);

		widthHint = Math.max(widthHint, minSize.x);
		minSize = fDeselectAllEnginesButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		widthHint = Math.max(widthHint, minSize.x);
		minSize = fCreateEngineButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		widthHint = Math.max(widthHint, minSize.x);

		// Each button gets its own GridData object, since one layout data instance must not be
		// shared between controls.
		GridData layoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);

		layoutData.widthHint = widthHint;
		fSelectAllEnginesButton.setLayoutData(layoutData);
		layoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		layoutData.widthHint = widthHint;
		fDeselectAllEnginesButton.setLayoutData(layoutData);
		layoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		layoutData.widthHint = widthHint;
		fCreateEngineButton.setLayoutData(layoutData);
	}

	/*
	 * @see com.ibm.teamz.supa.admin.internal.ui.editors.configuration.AbstractConfigurationElementEditor#validate()
	 */
	@Override
	public boolean validate() {
		boolean isValid = true;
		
		// This warning and the no-checked-engine warning both use the viewer as key, so at most
		// one of them shows. With no engines, the second block is skipped and the no-engines
		// warning remains.
		if (fSearchEngines.isEmpty()) {
			addErrorMessage(EditorMessageType.WARNING, fSearchEnginesTableViewer, Messages.OverviewConfigurationPage_WARNING_MSG_NO_ENGINES, fSearchEnginesTableViewer.getTable());
		} else {
			removeErrorMessage(fSearchEnginesTableViewer, fSearchEnginesTableViewer.getTable());
		}
		
		if (!fSearchEngines.isEmpty()) {
			Object[] checked = fSearchEnginesTableViewer.getCheckedElements();
			
			if (checked == null || checked.length == 0) {
				addErrorMessage(EditorMessageType.WARNING, fSearchEnginesTableViewer, Messages.OverviewConfigurationPage_WARNING_MSG_NO_ASSOCIATED_ENGINES, fSearchEnginesTableViewer.getTable());
			} else {
				removeErrorMessage(fSearchEnginesTableViewer, fSearchEnginesTableViewer.getTable());
			}
		}
		
		boolean notAllEnginesAreOnline = false;
		boolean searchesMismatch = false;
		// The remaining checks need executor info and at least one checked engine. Otherwise both
		// flags stay false and their warnings are cleared below.
		if ((searchEngineIdToExecutorsInfo != null) && !fSearchEngines.isEmpty()) {
			Object[] checked = fSearchEnginesTableViewer.getCheckedElements();
			
			if (checked != null && checked.length > 0) {
				
				List<String> checkedEnginesIdsFromEditor = new ArrayList<String>();
				for (Object curEngineId : checked) {
					checkedEnginesIdsFromEditor.add((String)curEngineId);
				}
				// An engine counts as online when it appears as a key in the executor map.
				// Example: checked {a, b} with keys {a, c} gives the offline warning and skips the
				// search comparison.
				Set<String> loggedInEnginesIds = searchEngineIdToExecutorsInfo.keySet();
				if (loggedInEnginesIds != null) {
					if (!loggedInEnginesIds.containsAll(checkedEnginesIdsFromEditor)) {
						notAllEnginesAreOnline = true;
						String warningMsgNotAllEnginesAreOnline = Messages.OverviewConfigurationPage_WARNING_MSG_NOT_ALL_SELECTED_ENGINES_ARE_ONLINE;
						addErrorMessage(EditorMessageType.WARNING, notAllEnginesAreOnlineWarningId, warningMsgNotAllEnginesAreOnline, fSearchEnginesTableViewer.getTable());
					} else {
						// all checked engines are online so make sure that all searches are supported by all checked engines.
						if (checkedEnginesIdsFromEditor.size() > 1) {
							Map<String, Set<String>> enginesToSearchesIds = new HashMap<String, Set<String>>();
							Map<String, String> searchIdsToNames = new HashMap<String, String>();
							for (String curLoggedInCheckedEngine : checkedEnginesIdsFromEditor) {
								// Each checked id is a key of the map here, because the
								// containsAll test passed.
								IEngineExecutorsInfo searches = searchEngineIdToExecutorsInfo.get(curLoggedInCheckedEngine);
								Set<String> searchesIds = searches.getExecutors().keySet();
								for (Map.Entry<String, IExecutorMetaInf> curExecutor : searches.getExecutors().entrySet()) {
									// Names from all checked engines go into one map, so a later
									// engine overwrites the name of a shared search id.
									searchIdsToNames.put(curExecutor.getKey(), curExecutor.getValue().getName());
								}
								enginesToSearchesIds.put(curLoggedInCheckedEngine, searchesIds);
							}
							// The ids become a list so they can be joined by index.
							List<String> unCommonSearcheIds = new ArrayList<String>(getUnCommonSearches(enginesToSearchesIds));
							if (unCommonSearcheIds.size() > 0) {
								// Joins names with ", " and no trailing separator, using the id
								// when no name is known. Example: ids s1 and s3 named Alpha and
								// Beta give "Alpha, Beta", in hash-set order.
								String searchNames = "";
								for (int i = 0; i < unCommonSearcheIds.size(); i++)	{
									String searchName = searchIdsToNames.get(unCommonSearcheIds.get(i));
									if (searchName == null) {
										searchName = unCommonSearcheIds.get(i);
									}
									if (i < unCommonSearcheIds.size()-1) {
										searchNames += searchName + ", ";
									} else {
										searchNames += searchName;										
									}
								}
								String warningMsg = NLS.bind(Messages.OverviewConfigurationPage_WARNING_MSG_NOT_ALL_SEARCHES_ARE_SUPPORTED_BY_ALL_SELECTED_ENGINES, searchNames);
								searchesMismatch = true;
								addErrorMessage(EditorMessageType.WARNING, searchesNotSupporteByAllSelectedSearchEnginesWarningId, warningMsg, fSearchEnginesTableViewer.getTable());
							}
						}
					}
				}
			} 
		}		
		
		// Each run clears the warnings whose condition no longer holds, so changing the selection
		// removes a stale warning.
		if (!notAllEnginesAreOnline) {
			removeErrorMessage(notAllEnginesAreOnlineWarningId, fSearchEnginesTableViewer.getTable());
		}
		if (!searchesMismatch) {
			removeErrorMessage(searchesNotSupporteByAllSelectedSearchEnginesWarningId, fSearchEnginesTableViewer.getTable());
		}
		
		setPageErrorIndicator(!isValid);
		
		return isValid;
	}
	
	/**
	 * Returns every search id that at least one engine in the map lacks, which is the union minus
	 * the intersection. Example: A {s1, s2} and B {s2, s3} give the union {s1, s2, s3}; A lacks s3
	 * and B lacks s1, so the result is {s1, s3}. An empty map gives an empty set.
	 */
	private static Set<String> getUnCommonSearches(final Map<String, Set<String>> enginesToSearchesIds) {
		Set<String> result = new HashSet<String>();
		Set<String> allSearches = new HashSet<String>(); 
		
		for (Set<String> searchesForEngine : enginesToSearchesIds.values()) {
			allSearches.addAll(searchesForEngine);
		}
		
		for (Set<String> searchesForEngine : enginesToSearchesIds.values()) {
			for (String curSearch : allSearches) {
				if (!searchesForEngine.contains(curSearch)) {
					result.add(curSearch);
				}
			}
		}
		
		return result;
	}

	/* 
	 * @see com.ibm.teamz.supa.admin.internal.ui.editors.configuration.AbstractConfigurationElementEditor#setWorkingCopy(com.ibm.teamz.supa.admin.common.model.ISearchConfiguration)
	 */
	@Override
	public void setWorkingCopy(ISearchConfiguration configuration) {
		// Only stores the reference. The table and update paths read it later.
		fSearchConfigurationWorkingCopy = configuration;
	}

	/**
	 * Stored as given. validate reads it on its next run.
	 */
	protected void updateExecutorsInfo(Map<String, IEngineExecutorsInfo> searchEngineIdToExecutorsInfo) {
		this.searchEngineIdToExecutorsInfo = searchEngineIdToExecutorsInfo;
	}

	/**
	 * Resets both maps, dropping unrecorded changes, then loads the engines keyed by id, where a
	 * later engine with the same id replaces an earlier one. The widgets are refreshed only if the
	 * content was created and the table is not disposed; otherwise createSearchEngineSection reads
	 * the loaded map when it runs.
	 */
	protected void initializeSearchEngines(Collection<ISearchEngine> searchEngines, Map<String, IEngineExecutorsInfo> searchEngineIdToExecutorsInfo) {
		updateExecutorsInfo(searchEngineIdToExecutorsInfo);
		fSearchEngines.clear();
		fChangedSearchEngines.clear();
		
		for (ISearchEngine searchEngine : searchEngines) {
			fSearchEngines.put(searchEngine.getId(), searchEngine);
		}
		
		if (fSearchEnginesTableViewer != null && !fSearchEnginesTableViewer.getTable().isDisposed()) {
			fSearchEnginesTableViewer.setInput(fSearchEngines.keySet());
			fSearchEnginesTableViewer.setCheckedElements(this.getSupportingEngineIds().toArray());
			
			// Select and deselect all are enabled only when there is at least one engine. The
			// create button is enabled even with none.
			fSelectAllEnginesButton.setEnabled(!fSearchEngines.isEmpty());
			fDeselectAllEnginesButton.setEnabled(!fSearchEngines.isEmpty());
			fCreateEngineButton.setEnabled(true);
			validate();
		}
	}
	
	protected void searchEngineSaved(ISearchEngine searchEngine) {
		// The saved engine replaces the map entry under its id.
		fSearchEngines.put(searchEngine.getId(), searchEngine);
		
		/*
		 * Internal consistency: if this search engine has previously been
		 * added to the set of changed items, remove it from this set.
		 */
		Iterator<Map.Entry<String, ISearchEngine>> iterator = fChangedSearchEngines.entrySet().iterator();
		
		while (iterator.hasNext()) {
			Map.Entry<String, ISearchEngine> entry = iterator.next();
			ISearchEngine changedEngine = entry.getValue();
			
			// Matched by item id rather than by map key, and only the first match is removed.
			if (changedEngine.getItemId().equals(searchEngine.getItemId())) {
				iterator.remove();
				break;
			}
		}
	}
	
	protected Button getCreateSearchEngineButton() {
		return fCreateEngineButton;
	}
	
	protected Button getSelectAllEnginesButton() {
		return fSelectAllEnginesButton;
	}
	
	protected Button getDeselectAllEnginesButton() {
		return fDeselectAllEnginesButton;
	}
	
	@Override
	public void dispose() {
		// Each widget is disposed once and set to null, so a repeated dispose call skips it. The
		// superclass is disposed last.
		if (fSelectAllEnginesButton != null) {
			fSelectAllEnginesButton.dispose();
			fSelectAllEnginesButton = null;
		}
		
		if (fDeselectAllEnginesButton != null) {
			fDeselectAllEnginesButton.dispose();
			fDeselectAllEnginesButton = null;
		}
		
		if (fCreateEngineButton != null) {
			fCreateEngineButton.dispose();
			fCreateEngineButton = null;
		}
		
		if (fGeneralSection != null) {
			fGeneralSection.dispose();
			fGeneralSection = null;
		}
		
		if (fSearchEnginesSection != null) {
			fSearchEnginesSection.dispose();
			fSearchEnginesSection = null;
		}
		
		super.dispose();
	}


}
