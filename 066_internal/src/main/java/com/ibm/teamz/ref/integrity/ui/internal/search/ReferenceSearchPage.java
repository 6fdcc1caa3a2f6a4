/*
 * Implements a search-dialog page that collects a search text, a team repository, a project area,
 * one of three query kinds and a limit-to choice, then runs the chosen query in the background.
 * setContainer must run before createControl, because building the controls reads the container's
 * selection and the resource manager that setContainer creates. createControl builds the widgets
 * and restores defaults from the plugin preference store, and dispose writes those same preference
 * keys back. Login state is tracked by registering the page as a "state" listener on the selected
 * repository, so each login or logout enables or disables the page on the UI thread. Past searches
 * are kept in a static history list shared by every page instance.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search;

import com.ibm.team.jface.labelProviders.ElementRemovedNotifierImpl;
import com.ibm.team.jface.labelProviders.StandardLabelProvider;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.ITeamRepositoryService;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.util.IEventSource;
import com.ibm.team.repository.client.util.IListener;
import com.ibm.team.repository.client.util.PropertyChangeEvent;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.ref.integrity.ui.internal.Activator;
import com.ibm.teamz.ref.integrity.ui.internal.nls.Messages;
import com.ibm.teamz.ref.integrity.ui.internal.search.dsd.DataSetDefinitionSearchQuery;
import com.ibm.teamz.ref.integrity.ui.internal.search.langdefs.LanguageDefinitionSearchQuery;
import com.ibm.teamz.ref.integrity.ui.internal.search.translators.TranslatorSearchQuery;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.search.ui.ISearchPage;
import org.eclipse.search.ui.ISearchPageContainer;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.internal.progress.ProgressManager;

/**
 * Search dialog for searching reference/integrity tool.
 */
public class ReferenceSearchPage extends DialogPage
implements ISearchPage, IListener {
	
	private CCombo fProjectAreaSelector;
	private ToolItem fSelectRepositoryItem;
	private CCombo fSearchObjectTypes;
	/**
	 * Editable combo holding the search text; its items are history entries, each shown by its
	 * query string.
	 */
	private CCombo fSearchTargetSelector;
	private Button fLimitToArchived;
	private Button fLimitToActive;
	private Button fLimitToAll;
	/**
	 * Must be non-null, together with a project area and non-empty target text, for the search
	 * action to be enabled (see updateOKStatus).
	 */
	private ITeamRepository fSelectedRepository;
	private ITeamRepositoryService fTeamRepoService = TeamPlatform.getTeamRepositoryService();
	private IProjectArea fSelectedProjectArea;
	private ISearchPageContainer fSearchPageContainer;
	private StandardLabelProvider fStandardLabelProvider;
	private LocalResourceManager fResources;
	private Label fInfoLabel;
	/**
	 * Parsed from dialog settings in setContainer; stays null when nothing was stored or parsing
	 * failed, and then history is not restored.
	 */
	private XMLMemento fMemento;

	/**
	 * Static, so it is shared by all page instances and outlives each dialog; the newest entry is
	 * at the end of the list.
	 */
	private static final List<HistoryItem> HISTORY= new ArrayList<HistoryItem>();
	/**
	 * Caps how many entries the target combo shows, not how many the list holds.
	 */
	private static final int MAX_HISTORY= 15;
	private static final String MEMENTO_DIALOG_SETTINGS= "memento"; //$NON-NLS-1$
	public static final String ID= "com.ibm.teamz.ref.integrity.ui.internal.search.ReferenceSearchPage";
	
	
	private DataSetDefinitionSearchQuery dsdQuery = new DataSetDefinitionSearchQuery();
	private LanguageDefinitionSearchQuery langDefQuery = new LanguageDefinitionSearchQuery();
	private TranslatorSearchQuery transQuery = new TranslatorSearchQuery();
	
	/**
	 * Maps each query's display label to its query instance; filled in createSearchTypeList and
	 * looked up with the type combo's text in performAction.
	 */
	private HashMap<String, IReferenceSearchQuery> queries =  new HashMap<String, IReferenceSearchQuery>();
	
	/**
	 * Fetches the repository's project areas; populateProjectAreaSelector runs it through
	 * busyCursorWhile and then reads the result with getProjectAreas.
	 */
	public class GetProjectAreasOperation implements IRunnableWithProgress
	{
		private ITeamRepository repository;
		List<IProjectArea> projectAreas;

		public GetProjectAreasOperation(ITeamRepository repo)
		{
			repository = repo;
		}

		public void run(IProgressMonitor monitor)
				throws InvocationTargetException, InterruptedException {
			try {
				// Fetch failures are logged and swallowed, which leaves projectAreas null; the
				// caller checks for that.
				projectAreas  = repository.itemManager().fetchCompleteItems(repository.itemManager().getKnownSharedItems(IProjectArea.ITEM_TYPE), 2, new NullProgressMonitor());
			} catch (TeamRepositoryException e) {
				Activator.log(e);
			}
		}
		
		/**
		 * Returns null if run has not completed a fetch, including when the fetch failed.
		 */
		public List<IProjectArea> getProjectAreas()
		{
			return projectAreas;
		}

	}

	/*
	 * @see
	 * org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets
	 * .Composite)
	 */
	public void createControl(Composite parent) {
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.teamz.ref.integrity.ui.search_page");

		// restore the history if we haven't done so yet
		if (fMemento != null) {
			// History is loaded only into an empty list, so reopening the dialog does not append
			// the stored entries a second time.
			if (HISTORY.isEmpty()) {
				HISTORY.addAll(HistoryItem.loadFrom(fMemento));
			}
		}

		// Supplies repository names and images for the tool item and its drop-down menu; it is
		// disposed in dispose.
		fStandardLabelProvider = new StandardLabelProvider(new ElementRemovedNotifierImpl());
		Composite result = new Composite(parent, SWT.NONE);
		result.setLayout(new GridLayout());

		fInfoLabel = new Label(result, SWT.NONE);
		fInfoLabel.setText(Messages.search_selection_label_text);
		fInfoLabel.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		
		// Built before the limit-to buttons exist; its history listener touches those buttons only
		// when a selection event fires later.
		createSearchTargetSelector(result);

		Composite repositoryGroupContainer = new Composite(result, SWT.NONE);
		repositoryGroupContainer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		repositoryGroupContainer.setLayout(new GridLayout());
		((GridLayout) repositoryGroupContainer.getLayout()).marginTop = 10;
		((GridLayout) repositoryGroupContainer.getLayout()).marginHeight = 0;
		((GridLayout) repositoryGroupContainer.getLayout()).marginWidth = 0;

		Group repositoryGroup = new Group(repositoryGroupContainer, SWT.NONE);
		repositoryGroup.setText(Messages.repository_selection_group_label);
		repositoryGroup.setLayout(new GridLayout(2, false));
		repositoryGroup.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));

		Label repositorySelectionLabel = new Label(repositoryGroup, SWT.NONE);
		repositorySelectionLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		repositorySelectionLabel.setText(Messages.repository_selection_label);

		createRepositorySelector(repositoryGroup);

		Label projectAreaSelectionLabel = new Label(repositoryGroup, SWT.NONE);
		projectAreaSelectionLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		projectAreaSelectionLabel.setText(Messages.project_area_selection_label);

		createProjectAreaSelector(repositoryGroup);
		
		
		Composite searchForAndLimitToGroupContainer = new Composite(result, SWT.NONE);
		searchForAndLimitToGroupContainer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		searchForAndLimitToGroupContainer.setLayout(new GridLayout(2, false));
		((GridLayout) searchForAndLimitToGroupContainer.getLayout()).marginTop = 10;
		((GridLayout) searchForAndLimitToGroupContainer.getLayout()).marginHeight = 0;
		((GridLayout) searchForAndLimitToGroupContainer.getLayout()).marginWidth = 0;
		
		Group searchForGroup = new Group(searchForAndLimitToGroupContainer, SWT.NONE);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(searchForGroup, "com.ibm.teamz.ref.integrity.ui.type");
		searchForGroup.setText(Messages.search_for_group_label);
		searchForGroup.setLayout(new GridLayout());
		searchForGroup.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		
		fSearchObjectTypes = new CCombo(searchForGroup, SWT.BORDER);
		fSearchObjectTypes.setEditable(false);
		fSearchObjectTypes.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		createSearchTypeList();

		Group LimitToGroup = new Group(searchForAndLimitToGroupContainer, SWT.NONE);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(LimitToGroup, "com.ibm.teamz.ref.integrity.ui.limit_to");
		LimitToGroup.setText(Messages.limit_to);
		LimitToGroup.setLayout(new GridLayout(1, false));
		LimitToGroup.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		
		fLimitToArchived = new Button(LimitToGroup, SWT.RADIO);
		fLimitToArchived.setText(Messages.archived_label);
		fLimitToArchived.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		
		fLimitToActive = new Button(LimitToGroup, SWT.RADIO);
		fLimitToActive.setText(Messages.active_label);
		fLimitToActive.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		
		fLimitToAll = new Button(LimitToGroup, SWT.RADIO);
		fLimitToAll.setText(Messages.all_label);
		fLimitToAll.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));

		// Runs only after every widget exists, because it fills the repository, project area, type
		// and limit-to controls.
		setDefaults();
		updateOKStatus();

		setControl(result);
		Dialog.applyDialogFont(result);

	}

	/**
	 * Builds the editable target combo, fills it from history and the current editor selection,
	 * and re-checks the action state on every edit or pick.
	 */
	private void createSearchTargetSelector(Composite result) {
		fSearchTargetSelector = new CCombo(result, SWT.BORDER);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(fSearchTargetSelector, "com.ibm.teamz.ref.integrity.ui.target");
		fSearchTargetSelector.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		fSearchTargetSelector.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			public void widgetSelected(SelectionEvent e) {
				updateOKStatus();
			}
		});
		
		// The viewer shows each HistoryItem by its query text; the element itself also carries the
		// limit-to and type that are restored when it is picked.
		ComboViewer comboViewer= new ComboViewer(fSearchTargetSelector);
		comboViewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				HistoryItem item = (HistoryItem) element;
				return item.getQuery();
			}
		});
		fSearchTargetSelector.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateOKStatus();
			}
		});

		// Walks history from newest to oldest and stops after MAX_HISTORY items; with 20 entries
		// it adds indices 19 down to 5, so the newest is at combo index 0.
		for (int i= HISTORY.size() - 1, j= 0; i >= 0 && j < MAX_HISTORY; i--, j++) {
			comboViewer.add(HISTORY.get(i));
		}

		//default to current selection
		ISelection sel= fSearchPageContainer.getSelection();
		// A non-empty text selection wins and only its first line is used; otherwise the newest
		// history entry, at index 0, is preselected.
		if (sel instanceof ITextSelection && ((ITextSelection)sel).getLength() > 0) {
			fSearchTargetSelector.setText(getText((ITextSelection)sel));
		} else {
			if (!HISTORY.isEmpty()) {
				fSearchTargetSelector.select(0);
			}
		}

		// Picking a history entry also restores its limit-to choice and its search type.
		comboViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (!selection.isEmpty()) {
					HistoryItem historyItem = (HistoryItem) selection.getFirstElement();
					setLimitTo(historyItem.getLimitTo());
					fSearchObjectTypes.setText(historyItem.getSearchType());
				}
			}
		});
	}


	/**
	 * Returns the first line of the selected text, or an empty string when the selection carries
	 * no text; a selection of abc, a newline and def yields abc.
	 */
	private String getText(ITextSelection sel) {
		String text= sel.getText();
		if (text == null) {
			return ""; //$NON-NLS-1$
		}
		
		BufferedReader reader= new BufferedReader(new StringReader(text));
		try {
			return reader.readLine();
		} catch (IOException ex) {
			return ""; //$NON-NLS-1$
		}
	}

	private boolean isValidPhraseSearch(String search) {
		if (search == null || search.length() == 0) {
			return true;
		}

		search= search.trim();
		boolean result = true;
		boolean notAtEnd= false;
		int wildcardCount= 0;

		char[] characters= search.toCharArray();
		for (int i = 0; i < characters.length; i++) {
			char c= characters[i];
			if (c == '*') {
				wildcardCount++;
				
				// Wildcard is not at the end.
				if (i + 1 != characters.length) {
					notAtEnd= true;
				}
			}
		}
		
		if (notAtEnd) {
			result= false;
		}
		
		if (wildcardCount > 1) {
			result= false;
		}
		
		return result;
	}

	/**
	 * Builds the read-only project area combo; choosing a name sets fSelectedProjectArea from the
	 * map stored as the combo's data.
	 */
	private void createProjectAreaSelector(Group repositoryGroup) {
		fProjectAreaSelector = new CCombo(repositoryGroup, SWT.BORDER);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(fProjectAreaSelector, "com.ibm.teamz.ref.integrity.ui.project_area");
		
		fProjectAreaSelector.setEditable(false);
		fProjectAreaSelector.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		fProjectAreaSelector.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
			
			@SuppressWarnings("unchecked")
			public void widgetSelected(SelectionEvent e) {
				String projactAreaName = fProjectAreaSelector.getText();
				// The combo's data is the name-to-area map set by populateProjectAreaSelector,
				// which sets it to null while rebuilding.
				if (fProjectAreaSelector.getData() != null) {
					HashMap<String,IProjectArea> projectAreas = (HashMap<String,IProjectArea>) fProjectAreaSelector.getData();
					Iterator<Map.Entry<String, IProjectArea>> it = projectAreas.entrySet().iterator();
					// Matches the chosen name against the map keys; when two areas share a name,
					// the map holds only the last one stored under it.
					while (it.hasNext()) {
						Map.Entry<String, IProjectArea> pairs = it.next();
						if (pairs.getKey().equals(projactAreaName)) {
							fSelectedProjectArea = pairs.getValue();
							updateOKStatus();
						}
					}
				}
			}
		});
	}
	
	/**
	 * Registers the three queries by label and lists their labels in a fixed order; the first
	 * label is the default type when no preference is stored.
	 */
	private void createSearchTypeList() {
		queries.put(dsdQuery.getLabel(), dsdQuery);
		queries.put(langDefQuery.getLabel(), langDefQuery);
		queries.put(transQuery.getLabel(), transQuery);
		String[] labels = {dsdQuery.getLabel(), langDefQuery.getLabel(), transQuery.getLabel()};
		fSearchObjectTypes.setItems(labels);
	}


	/**
	 * Restores the last repository, project area, search type and limit-to from the preference
	 * keys that dispose writes.
	 */
	private void setDefaults() {
		String rep_uuid = Activator.getDefault().getPreferenceStore().getString("ref_integ_repository_uuid");
		if (!rep_uuid.equals("")) {
			// getRepository falls back to the first known repository when the stored id matches
			// none, so the selection can differ from the one saved.
			fSelectedRepository = getRepository(rep_uuid);
			updateRepositorySelector();
			promptForRepositorySelection();
			populateProjectAreaSelector();

			String proj_area_uuid = Activator.getDefault().getPreferenceStore().getString("ref_integ_project_area_uuid");
			// The stored project area is restored only if it is among the areas just fetched;
			// matching is by item UUID, not by name.
			if (!proj_area_uuid.equals("") && fProjectAreaSelector.getData() != null) {
				@SuppressWarnings("unchecked")
				HashMap<String,IProjectArea> projectAreas = (HashMap<String,IProjectArea>) fProjectAreaSelector.getData();
				Iterator<Map.Entry<String, IProjectArea>> it = projectAreas.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, IProjectArea> pairs = it.next();
					IProjectArea projectArea = pairs.getValue();
					if (projectArea.getItemId().getUuidValue().equals(proj_area_uuid)) {
						fProjectAreaSelector.setText(pairs.getKey());
						fSelectedProjectArea = projectArea;
					}
				}
			}
		}
		
		String searchType = Activator.getDefault().getPreferenceStore().getString("search_type");
		if (searchType != null && searchType.length() > 0)
			fSearchObjectTypes.setText(searchType);
		else
			fSearchObjectTypes.setText(dsdQuery.getLabel());
			
		
		// An empty value, as on first use, selects Active.
		setLimitTo(Activator.getDefault().getPreferenceStore().getString("limit_to"));
	}

	// Callback from the dialog's OK action
	public boolean performAction() {
		// The type combo's text is the key into queries, so it has to equal one of the registered
		// labels.
		IReferenceSearchQuery query = queries.get(fSearchObjectTypes.getText());
		populateSearchParameters(query);
		
		String searchFor= fSearchTargetSelector.getText();
		String limitTo= getLimitTo();
		String searchType = fSearchObjectTypes.getText();
		HistoryItem historyItem= new HistoryItem(searchFor, limitTo, searchType);
		// Removes an equal earlier entry so that a repeated search moves to the end of the list,
		// the newest position.
		if (HISTORY.contains(historyItem)) {
			HISTORY.remove(historyItem);
		}


		// add the history item to the list
		HISTORY.add(historyItem);


		// Returns at once: the query runs as a background search job.
		NewSearchUI.runQueryInBackground(query);
		return true;
	}

	
	/**
	 * Packs the page state into a name-keyed map that the query reads; target and search_label
	 * both carry the raw text of the target combo.
	 */
	private void populateSearchParameters(IReferenceSearchQuery searchInstance) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		
		parameters.put("repository", fSelectedRepository);
		parameters.put("projectArea", fSelectedProjectArea);
		parameters.put("limit_to", getLimitTo());
		parameters.put("target", fSearchTargetSelector.getText());
		
		parameters.put("search_label", fSearchTargetSelector.getText());
		
		searchInstance.setSearchParameters(parameters);
		
	}


	/**
	 * Builds a drop-down tool item whose menu lists the known team repositories; choosing one
	 * switches the page to that repository.
	 */
	private void createRepositorySelector(Composite repositoryGroup) {

		ToolBar toolBar = new ToolBar(repositoryGroup, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false));

		fSelectRepositoryItem = new ToolItem(toolBar, SWT.DROP_DOWN);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(toolBar, "com.ibm.teamz.ref.integrity.ui.repository");
		updateRepositorySelector();


		// Disposed together with the tool bar, so the pop-up menu does not outlive it.
		final Menu menu = new Menu(toolBar);
		toolBar.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				menu.dispose();
			}
		});

		menu.addMenuListener(new MenuAdapter() {
			// Rebuilds the items each time the menu opens, so the list reflects the repositories
			// and login states of that moment; repositories that are not logged in are listed but
			// disabled.
			public void menuShown(MenuEvent e) {
				for (MenuItem item : menu.getItems()) {
					item.dispose();
				}

				ITeamRepository[] teamRepositories = fTeamRepoService.getTeamRepositories();
				for (final ITeamRepository repository : teamRepositories) {
					MenuItem item = new MenuItem(menu, SWT.RADIO);
					item.setText(fStandardLabelProvider.getText(repository));
					item.setImage(fStandardLabelProvider.getImage(repository));
					item.setEnabled(repository.loggedIn());

					if (fSelectedRepository != null) {
						item.setSelection(fSelectedRepository.equals(repository));
					} else {
						item.setSelection(false);
					}

					item.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							// Compares by identity, so reselecting the current repository does
							// nothing.
							if (repository != fSelectedRepository) {
								if (fSelectedRepository != null) {
									// Moves the state listener to the new repository, so only its
									// login changes reach handleEvents.
									fSelectedRepository.removeGenericListener("state", ReferenceSearchPage.this);
								}
								fSelectedRepository = repository;
								fSelectedRepository.addGenericListener("state", ReferenceSearchPage.this);
								if (fSelectedRepository.loggedIn()) {
									handleLogin();
								} else {
									handleLogout();
								}
								populateProjectAreaSelector();
								// reset project area if repository changes
								fSelectedProjectArea = null;
								fProjectAreaSelector.setText("");
							}
						}
					});
				}

			}
		});

		fSelectRepositoryItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// Opens the drop-down below the tool item by converting the item's bottom-left
				// corner to display coordinates.
				Rectangle rect = fSelectRepositoryItem.getBounds();
				Point pt = new Point(rect.x, rect.y + rect.height);
				pt = toolBar.toDisplay(pt);
				menu.setLocation(pt.x, pt.y);
				menu.setVisible(true);
			}
		});

		// On first build no repository is selected yet, so this shows the message asking for a
		// logged-in repository.
		promptForRepositorySelection();
	}
	
	// get project areas for repository
	private void populateProjectAreaSelector() {
		// clear data mapping name to project area
		fProjectAreaSelector.setData(null);
		
		// Names and map are filled together; a repository that is null or not logged in leaves the
		// combo empty with an empty map.
		HashMap<String, IProjectArea> map = new HashMap<String, IProjectArea>();
		List<String> projectAreaNames = new ArrayList<String>();
		if (fSelectedRepository != null && fSelectedRepository.loggedIn()) {
			ProgressManager progressManager = ProgressManager.getInstance();
			
			GetProjectAreasOperation operation = new GetProjectAreasOperation(fSelectedRepository);
			try {
				// Blocks until the fetch finishes, showing busy feedback meanwhile.
				progressManager.busyCursorWhile(operation);
				List<IProjectArea> projectAreas = operation.getProjectAreas();
				// the fetch may have failed and been logged
				if (projectAreas != null) {
					for (IProjectArea projectArea : projectAreas) {
						String name = projectArea.getName();
						projectAreaNames.add(name);			
						map.put(name, projectArea);
					}
				}
			} catch (InterruptedException e) {
				Activator.log(e);
			} catch (InvocationTargetException e) {
				Activator.log(e);
			}
		}
		fProjectAreaSelector.setItems(projectAreaNames.toArray(new String[projectAreaNames.size()]));
		fProjectAreaSelector.setData(map);
	}

	/**
	 * Shows the login message when no logged-in repository is selected; otherwise registers for
	 * state changes and restores the normal prompt.
	 */
	private void promptForRepositorySelection() {
		if (fSelectedRepository == null || !fSelectedRepository.loggedIn()) {
			showError(Messages.message_select_logged_in_repository);
		} else {
			fSelectedRepository.addGenericListener("state", this);
			showError(null);
		}

	}


	/**
	 * Shows the selected repository's label and image, or a logged-out icon and a prompt when none
	 * is chosen; that icon image belongs to fResources.
	 */
	private void updateRepositorySelector() {
		if (fSelectedRepository != null) {
			fSelectRepositoryItem.setImage(fStandardLabelProvider.getImage(fSelectedRepository));
			fSelectRepositoryItem.setText(fStandardLabelProvider.getText(fSelectedRepository));
		} else {
			fSelectRepositoryItem.setImage(fResources.createImage(Activator.getDefault().createDescriptor("icons/obj16/repo_loggedout.gif")));
			fSelectRepositoryItem.setText(Messages.message_select_repository);
		}
	}

	/**
	 * Called before createControl; it sets the container and the resource manager that control
	 * creation reads.
	 */
	public void setContainer(ISearchPageContainer container) {
		fSearchPageContainer = container;
		fTeamRepoService = TeamPlatform.getTeamRepositoryService();
		fResources = new LocalResourceManager(JFaceResources.getResources());

		//get our memento settings
		IDialogSettings section = Activator.getDefault().getDialogSettings().getSection(ID);
		if (section != null) {
			String settings = section.get(MEMENTO_DIALOG_SETTINGS);
			if (settings != null) {
				try {
					fMemento = XMLMemento.createReadRoot(new StringReader(settings));
				} catch (WorkbenchException e) {
					// we just trap this because we
					// don't want to do anything if read fails.
				}
			}
		}

	}


	/**
	 * Checks in order: for a null or empty id the first logged-in repository, otherwise the
	 * repository whose UUID equals the id, failing both the first known repository, and null when
	 * none are known. With an empty id and no repository logged in, the loop returns nothing and
	 * the first repository is returned.
	 */
	private ITeamRepository getRepository(String oldUuid) {
		ITeamRepository[] teamRepositories = fTeamRepoService.getTeamRepositories();

		for (ITeamRepository teamRepository : teamRepositories) 		{
			if (oldUuid == null || oldUuid.equals("")) {
				if (teamRepository.loggedIn()) {
					return teamRepository;
				}
			}
			UUID teamRepoId = teamRepository.getId();
			if (oldUuid != null && teamRepoId != null && oldUuid.equals(teamRepoId.getUuidValue())) {
				return teamRepository;
			}
		}

		if (teamRepositories.length > 0) {
			return teamRepositories[0];
		}

		return null;
	}


	/**
	 * Receives state-change events from the repository the page listens to and passes login and
	 * logout to handlers that update the widgets.
	 */
	public void handleEvents(List events) {
		for (Object event : events) {
			if (event instanceof PropertyChangeEvent) {
				PropertyChangeEvent extended = (PropertyChangeEvent) event;
				Object property = extended.getProperty();
				if ("state".equals(property)) {
					IEventSource source = extended.getEventSource();
					if (source instanceof ITeamRepository) {
						ITeamRepository repository = (ITeamRepository) source;
						int state = repository.getState();
						switch (state) {
						case 1: // logged in
							handleLogin();
							break;
						case 3: // logged out
							handleLogout();
						}
					}
				}
			}
		}
	}

	/**
	 * A null error restores the default prompt text and colour; the method does nothing until
	 * createControl has created the label.
	 */
	private void showError(String error) {
		if (fInfoLabel == null) {
			return;
		}
		if (error != null) {
			fInfoLabel.setText(error);
			fInfoLabel.setForeground(fInfoLabel.getDisplay().getSystemColor(SWT.COLOR_RED));
		} else {
			fInfoLabel.setText(Messages.search_selection_label_text);
			fInfoLabel.setForeground(null);
		}
	}

	private void showWarning(String warning) {
		if (fInfoLabel == null) {
			return;
		}
		if (warning != null) {
			fInfoLabel.setText(warning);
			fInfoLabel.setForeground(fInfoLabel.getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW));
		} else {
			fInfoLabel.setText(Messages.search_selection_label_text);
			fInfoLabel.setForeground(null);
		}
	}

	/**
	 * Posts the update with asyncExec so the widget changes run on the display thread whatever
	 * thread delivers the event; the action is enabled from the target text alone.
	 */
	void handleLogin() {
		fSearchTargetSelector.getDisplay().asyncExec(new Runnable() {
			public void run() {
				fSearchTargetSelector.setEnabled(true);
				fSearchPageContainer.setPerformActionEnabled(fSearchTargetSelector.getText().length() > 0);
				fSearchTargetSelector.setFocus();
				showError(null);
				updateRepositorySelector();
			}
		});

	}

	/**
	 * Disables the target combo and the search action and shows the login prompt, again through
	 * asyncExec on the display thread.
	 */
	void handleLogout() {
		fSearchTargetSelector.getDisplay().asyncExec(new Runnable() {
			public void run() {
				fSearchTargetSelector.setEnabled(false);
				fSearchPageContainer.setPerformActionEnabled(false);
				showError(Messages.message_select_logged_in_repository);
				updateRepositorySelector();
			}
		});
	}

	/**
	 * Detaches from the repository and frees the image and label resources, then saves the current
	 * choices under the preference keys that setDefaults reads the next time.
	 */
	@Override
	public void dispose() {
		super.dispose();

		// unregister from the repository
		if (fSelectedRepository != null) {
			fSelectedRepository.removeGenericListener("state", this);
		}
		fResources.dispose();
		if (fStandardLabelProvider != null)
			fStandardLabelProvider.dispose();
		if (fSelectedRepository != null)
			Activator.getDefault().getPreferenceStore().setValue("ref_integ_repository_uuid", fSelectedRepository.getId().getUuidValue());
		if (fSelectedProjectArea != null)
			Activator.getDefault().getPreferenceStore().setValue("ref_integ_project_area_uuid", fSelectedProjectArea.getItemId().getUuidValue());
		Activator.getDefault().getPreferenceStore().setValue("search_type", fSearchObjectTypes.getText());
		Activator.getDefault().getPreferenceStore().setValue("limit_to", getLimitTo());
	}
	
	/**
	 * Archived is returned whenever neither Active nor All is selected, including when no radio is
	 * selected at all.
	 */
	private String getLimitTo() {
		String result = "archived";
		if (fLimitToActive.getSelection())
			result = "active";
		else if (fLimitToAll.getSelection())
			result = "all";
		
		return result;
	}
	
	/**
	 * Each button is set from an exact match, so an unknown value clears all three and getLimitTo
	 * then reports archived; a null or empty value only selects Active.
	 */
	private void setLimitTo(String limitTo) {
		if (limitTo != null && limitTo.length() > 0) {
			fLimitToActive.setSelection(limitTo.equals("active"));
			fLimitToAll.setSelection(limitTo.equals("all"));
			fLimitToArchived.setSelection(limitTo.equals("archived"));
		} else
			fLimitToActive.setSelection(true);
	}

	/**
	 * Refreshes the action state each time the page is shown or hidden.
	 */
	@Override
	public void setVisible(boolean visible) {
		updateOKStatus();
		super.setVisible(visible);
	}
	
	final void updateOKStatus() {
		// Requires non-empty target text, a project area and a repository; changing repository
		// clears the project area, so a new area must be picked before searching.
		boolean isValid= fSearchTargetSelector.getText() != null && !fSearchTargetSelector.getText().equals("") && fSelectedProjectArea != null && fSelectedRepository != null;
		getContainer().setPerformActionEnabled(isValid);
	}
	
	private ISearchPageContainer getContainer() {
		return fSearchPageContainer;
	}
}
