/*
 * Builds and runs the index page of a search configuration editor. createContent lays out a
 * two-tab tree with a button column, then loadComponents fills the shared input list with
 * ComponentConfigurationWrapper objects through a background job; both trees read that list.
 * Checking a component or a FolderNode writes straight into the working copy. Every edit then goes
 * through changed(), which refreshes both trees, updates the buttons, marks the page dirty and
 * validates. setWorkingCopy rebinds the wrappers by id after a refresh or a save, and preSave
 * removes configurations that no wrapper shows.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.supa.admin.common.SearchAdminItemFactory;
import com.ibm.teamz.supa.admin.common.model.IComponentConfiguration;
import com.ibm.teamz.supa.admin.common.model.IFolderUUID;
import com.ibm.teamz.supa.admin.common.model.IIndexingConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISynonymConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISynonymEntry;
import com.ibm.teamz.supa.admin.internal.common.model.ComponentConfiguration;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;
import com.ibm.teamz.supa.admin.internal.ui.editors.EditorMessageType;
import com.ibm.teamz.supa.admin.internal.ui.editors.configuration.dialogs.ComponentSelectorWizard;
import com.ibm.teamz.supa.admin.internal.ui.editors.configuration.dialogs.ComponentSynonymsConfigurationDialog;
import com.ibm.teamz.supa.admin.internal.ui.editors.configuration.dialogs.FineFilterComponentDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ICheckStateProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * The components and folders a search configuration indexes. The edit tab lists the components
 * (checked: search enabled) with their folder trees (checked: indexed); a folder's choice holds for
 * its sub-tree unless a folder below it is chosen otherwise. The view tab shows what is stored: the
 * sub-trees each component includes and excludes. Components are added from streams or
 * workspaces, removed, and given file filters and synonyms.
 * <p>
 * Stored form: a component whose include and exclude folder lists are empty indexes all its
 * folders; otherwise a folder is indexed as its nearest listed ancestor (itself included) says, and
 * one below no listed folder only when the include list is empty.
 */
public class IndexConfigurationPage extends AbstractConfigurationElementEditor {

	/**
	 * Key of the "nothing configured" warning; validate adds and removes the warning under this
	 * one key.
	 */
	private static final String NOT_DEFINED_MESSAGE_ID = "IndexConfigurationPage.notDefined"; //$NON-NLS-1$

	/** Set once the page's widgets are disposed; the loading job stops then. */
	boolean isDispose;
	/**
	 * Made visible while components load. validate holds back the empty warning while it shows,
	 * and preSave refuses to save.
	 */
	Label loadingMessage;
	/**
	 * Null until createContent runs; setWorkingCopy refreshes the trees only once it exists.
	 */
	Composite fIndexConfigComposite;
	TabFolder tabFolder;
	Button buttonAdd;
	CheckboxTreeViewer treeViewer;
	TreeViewer viewViewer;
	/** The wrapped component configurations the trees show, in the configuration's order. */
	List<ComponentConfigurationWrapper> input = new ArrayList<ComponentConfigurationWrapper>();

	private Button buttonRemove;
	private Button buttonFilter;
	private Button buttonSynonyms;
	private final ITeamRepository fTeamRepository;
	private final IProjectArea fProjectArea;
	private final SearchConfigurationEditor fEditor;
	/**
	 * The editor's working copy; check states, filters and synonyms change it in place, and add
	 * and remove change its component list.
	 */
	private ISearchConfiguration fSearchConfigurationWorkingCopy;

	public IndexConfigurationPage(String id, String title, ITeamRepository teamRepository, IProjectArea projectArea, SearchConfigurationEditor editor) {
		super(id, title);
		fTeamRepository = teamRepository;
		fProjectArea = projectArea;
		fEditor = editor;
	}

	/**
	 * The shown components take their configurations from the new working copy (after a refresh or
	 * a save); one the copy no longer holds is dropped.
	 */
	@Override
	public void setWorkingCopy(ISearchConfiguration searchConfiguration) {
		// Wrappers are matched to the new copy by the id they kept, not by object, so a wrapper
		// follows its configuration into the new copy.
		fSearchConfigurationWorkingCopy = searchConfiguration;
		for (Iterator<ComponentConfigurationWrapper> it = input.iterator(); it.hasNext();) {
			ComponentConfigurationWrapper wrapper = it.next();
			// Reset first, so a wrapper whose id the copy no longer holds ends with null and is
			// removed below.
			wrapper.fConfiguration = null;
			for (Object configuration : searchConfiguration.getComponentConfigurations()) {
				if (((IComponentConfiguration) configuration).getId().equals(wrapper.fId)) {
					wrapper.fConfiguration = (IComponentConfiguration) configuration;
				}
			}
			if (wrapper.fConfiguration == null) {
				it.remove();
			}
		}
		if (fIndexConfigComposite != null) {
			// Posted to the display thread so the viewers are touched only there; the isDispose
			// check skips it when the page closed before it ran.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					if (!isDispose) {
						treeViewer.refresh();
						viewViewer.refresh();
					}
				}
			});
		}
	}

	@Override
	public void createContent(Composite parent, FormToolkit toolkit) {
		// Reset, so content created again after an earlier dispose counts as live.
		isDispose = false;
		parent.setLayout(new GridLayout(1, false));
		Section section = toolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR);
		section.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		section.setText(Messages.IndexConfigurationPage_INDEX_CONFIGURATION_SECTION_TITLE);
		section.setDescription(Messages.IndexConfigurationPage_INDEX_CONFIGURATION_SECTION_DESCRIPTION);

		fIndexConfigComposite = toolkit.createComposite(section);
		fIndexConfigComposite.setLayout(new GridLayout(2, false));
		section.setClient(fIndexConfigComposite);
		// Marks the page disposed for validate, for the posted refreshes and for the loading job.
		fIndexConfigComposite.addDisposeListener(e -> isDispose = true);

		Label instructionTitle = toolkit.createLabel(fIndexConfigComposite, Messages.IndexConfigurationPage_INDEX_CONFIGURATION_SECTION_INSTRUCTION_TITLE);
		instructionTitle.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		Label instruction = toolkit.createLabel(fIndexConfigComposite, Messages.IndexConfigurationPage_INDEX_CONFIGURATION_SECTION_INSTRUCTION, SWT.WRAP);
		GridData instructionData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		// Gives the wrapping instruction a preferred width, so it wraps instead of stretching the
		// form to its full text length.
		instructionData.widthHint = 400;
		instruction.setLayoutData(instructionData);
		loadingMessage = toolkit.createLabel(fIndexConfigComposite, Messages.IndexConfigurationPage_LOADING_COMPONENTS_MSG);
		loadingMessage.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		// Hidden until loading starts.
		loadingMessage.setVisible(false);

		tabFolder = new TabFolder(fIndexConfigComposite, SWT.TOP);
		GridData treeData = new GridData(SWT.FILL, SWT.FILL, true, true);
		treeData.heightHint = 250;
		tabFolder.setLayoutData(treeData);
		// The edit tab must exist before createButtons, whose updateButtons reads the tree's
		// selection. All three come before loadComponents, which refreshes both viewers.
		createEditTab(toolkit);
		createViewTab(toolkit);
		createButtons(toolkit);
		loadComponents();
	}

	private void createEditTab(FormToolkit toolkit) {
		TabItem item = new TabItem(tabFolder, SWT.NONE);
		item.setText(Messages.IndexConfigurationPage_TREE_EDIT_TAB);
		// Single selection: the buttons act only on the first selected element.
		treeViewer = new CheckboxTreeViewer(tabFolder, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		treeViewer.setContentProvider(new EditContentProvider());
		treeViewer.setLabelProvider(new Labels());
		treeViewer.setCheckStateProvider(new ICheckStateProvider() {
			// A component shows its search flag; any other element is a FolderNode and shows its
			// own or inherited indexing state.
			public boolean isChecked(Object element) {
				return element instanceof ComponentConfigurationWrapper ? ((ComponentConfigurationWrapper) element).getConfiguration().isSearchEnabled()
						: ((FolderNode) element).isIndexed();
			}

			public boolean isGrayed(Object element) {
				return false;
			}
		});
		treeViewer.addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {
				// A check is written straight into the working copy: a component's search flag, or
				// the folder's include and exclude lists through setIndexed.
				if (event.getElement() instanceof ComponentConfigurationWrapper) {
					((ComponentConfigurationWrapper) event.getElement()).getConfiguration().setSearchEnabled(event.getChecked());
				} else {
					((FolderNode) event.getElement()).setIndexed(event.getChecked());
				}
				// The full refresh also redraws the folders below, whose inherited state may have
				// changed with this one.
				changed();
			}
		});
		treeViewer.addSelectionChangedListener(event -> updateButtons());
		// Both viewers share this list, so any change to it needs a refresh of each.
		treeViewer.setInput(input);
		item.setControl(treeViewer.getControl());
	}

	private void createViewTab(FormToolkit toolkit) {
		TabItem item = new TabItem(tabFolder, SWT.NONE);
		item.setText(Messages.IndexConfigurationPage_TREE_VIEW_TAB);
		viewViewer = new TreeViewer(tabFolder, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		viewViewer.setContentProvider(new ViewContentProvider());
		viewViewer.setLabelProvider(new Labels());
		viewViewer.setInput(input);
		item.setControl(viewViewer.getControl());
	}

	private void createButtons(FormToolkit toolkit) {
		Composite buttons = toolkit.createComposite(fIndexConfigComposite);
		buttons.setLayout(new GridLayout(1, true));
		buttons.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false));
		buttonAdd = button(toolkit, buttons, Messages.IndexConfigurationPage_BTN_ADD_COMPONENT);
		buttonAdd.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addComponents();
			}
		});
		buttonRemove = button(toolkit, buttons, Messages.IndexConfigurationPage_BTN_REMOVE_COMPONENT);
		buttonRemove.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The button is enabled only while a component or folder is selected, so the
				// wrapper here is not null. The configuration leaves both the working copy and the
				// input list.
				ComponentConfigurationWrapper wrapper = getSelectedComponent();
				fSearchConfigurationWorkingCopy.removeComponentConfiguration(wrapper.getConfiguration());
				input.remove(wrapper);
				changed();
			}
		});
		buttonFilter = button(toolkit, buttons, Messages.IndexConfigurationPage_BTN_FILTER_COMPONENT);
		buttonFilter.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				ComponentConfigurationWrapper wrapper = getSelectedComponent();
				IIndexingConfiguration indexing = wrapper.getConfiguration().getIndexingConfiguration();
				// The dialog starts from the current include and exclude file patterns; only OK
				// writes its patterns back.
				FineFilterComponentDialog dialog = new FineFilterComponentDialog(getSite().getShell(), indexing.getIncludeFilePattern(),
						indexing.getExcludeFilePattern(), wrapper.getFullName());
				if (dialog.open() == Window.OK) {
					indexing.setIncludeFilePattern(dialog.getInclusionFilterStr());
					indexing.setExcludeFilePattern(dialog.getExclusionFilterStr());
					changed();
				}
			}
		});
		buttonSynonyms = button(toolkit, buttons, Messages.IndexConfigurationPage_BTN_EDIT_VIEW_SYNONYMS);
		buttonSynonyms.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				ComponentConfigurationWrapper wrapper = getSelectedComponent();
				ComponentSynonymsConfigurationDialog dialog = new ComponentSynonymsConfigurationDialog(getSite().getShell(),
						wrapper.getConfiguration(), wrapper.getFullName());
				if (dialog.open() == Window.OK) {
					ISynonymConfiguration synonyms = wrapper.getConfiguration().getSynonymConfiguration();
					// Copied before clearSynonymEntries, so the re-add loop reads a list that the
					// clearing cannot touch.
					List<ISynonymEntry> entries = new ArrayList<ISynonymEntry>(dialog.getSynonymEntries());
					synonyms.clearSynonymEntries();
					for (ISynonymEntry entry : entries) {
						synonyms.addSynonymEntry(entry);
					}
					synonyms.setSynonymSource(dialog.getSelectedSource());
					changed();
				}
			}
		});
		// Nothing is selected yet, so remove, filter and synonyms start disabled; add stays
		// enabled.
		updateButtons();
	}

	private static Button button(FormToolkit toolkit, Composite parent, String text) {
		Button button = toolkit.createButton(parent, text, SWT.PUSH);
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return button;
	}

	/** Wraps the working copy's component configurations again, in the background. */
	private void loadComponents() {
		// Emptied and redrawn before the job starts, so no stale components show while loading.
		input.clear();
		treeViewer.refresh();
		viewViewer.refresh();
		// The job gets a copy of the list, so later changes to the working copy's list do not
		// change what it loads.
		List<?> configurations = new ArrayList<Object>(fSearchConfigurationWorkingCopy.getComponentConfigurations());
		new LoadComponentsJob(this, Messages.IndexConfigurationPage_UPDATE_INPUT_JOB_NAME, true, fEditor, configurations).schedule();
	}

	/**
	 * Adds the components chosen in the wizard (from streams or workspaces of the project area);
	 * one the configuration holds already is not added again, an invalid one is reported.
	 */
	private void addComponents() {
		ComponentSelectorWizard wizard = new ComponentSelectorWizard(fTeamRepository, fProjectArea);
		if (new WizardDialog(getSite().getShell(), wizard).open() != Window.OK) {
			return;
		}
		for (Map.Entry<IWorkspace, List<IComponent>> chosen : wizard.getChosenComponents().entrySet()) {
			for (IComponent component : chosen.getValue()) {
				// The key looked up: the component UUID and the workspace UUID joined by "+". A
				// match already in the input list skips the component.
				String id = component.getItemId().getUuidValue() + "+" + chosen.getKey().getItemId().getUuidValue(); //$NON-NLS-1$
				if (find(id) != null) {
					continue;
				}
				// Read here but raised only once the component proves valid, so an invalid
				// component does not use up a number.
				long runningId = fSearchConfigurationWorkingCopy.getComponentRunningId();
				ComponentConfiguration configuration = (ComponentConfiguration) SearchAdminItemFactory.createComponentConfiguration(
						fSearchConfigurationWorkingCopy.getItemId().getUuidValue(), String.valueOf(runningId));
				configuration.setComponent(component);
				configuration.setWorkspace(chosen.getKey());
				ComponentConfigurationWrapper wrapper = new ComponentConfigurationWrapper(configuration);
				// The names are fetched and the folder paths resolved before the validity check,
				// so the error dialog can show real names.
				wrapper.setNew(true);
				wrapper.initialize();
				wrapper.refresh();
				// An invalid component is reported and skipped; it reaches neither the working
				// copy nor the input list.
				if (!wrapper.isValid()) {
					MessageDialog.openError(getSite().getShell(), Messages.IndexConfigurationPage_INVALID_COMPONENT_DIALOG_TITLE,
							NLS.bind(Messages.IndexConfigurationPage_INVALID_COMPONENT_DIALOG_MSG, wrapper.getFullName(), wrapper.getError()));
					continue;
				}
				fSearchConfigurationWorkingCopy.setComponentRunningId(runningId + 1);
				fSearchConfigurationWorkingCopy.addComponentConfiguration(configuration);
				input.add(wrapper);
			}
		}
		// Runs after any OK of the wizard, even when every choice was skipped, so the page is
		// marked dirty then too.
		changed();
	}

	/**
	 * Linear search of the input list by configuration id; null when none matches.
	 */
	private ComponentConfigurationWrapper find(String componentId) {
		for (ComponentConfigurationWrapper wrapper : input) {
			if (wrapper.getConfiguration().getId().equals(componentId)) {
				return wrapper;
			}
		}
		return null;
	}

	/** The component of the selection (a component or one of its folders), or null. */
	private ComponentConfigurationWrapper getSelectedComponent() {
		Object selected = ((IStructuredSelection) treeViewer.getSelection()).getFirstElement();
		// A folder stands for its component. With nothing selected the first element is null, and
		// the cast passes it through as null.
		return selected instanceof FolderNode ? ((FolderNode) selected).wrapper : (ComponentConfigurationWrapper) selected;
	}

	private void updateButtons() {
		boolean selected = getSelectedComponent() != null;
		buttonRemove.setEnabled(selected);
		buttonFilter.setEnabled(selected);
		buttonSynonyms.setEnabled(selected);
	}

	private void changed() {
		treeViewer.refresh();
		viewViewer.refresh();
		updateButtons();
		// Any edit marks the editor dirty, then validate brings the messages up to date.
		setDirty(true);
		validate();
	}

	/**
	 * Warns when no component is configured; a component whose search is enabled must index at
	 * least one folder.
	 */
	@Override
	public boolean validate() {
		// Before createContent, or after a dispose, there are no widgets to report on, so the page
		// counts as valid.
		if (isDispose || treeViewer == null) {
			return true;
		}
		boolean isValid = true;
		// The empty warning waits until loading ends. Being a warning, it does not set isValid to
		// false.
		if (input.isEmpty() && !loadingMessage.isVisible()) {
			addErrorMessage(EditorMessageType.WARNING, NOT_DEFINED_MESSAGE_ID, Messages.IndexConfigurationPage_WARNING_MSG_INDEX_CONFIGURATION_IS_NOT_DEFINED,
					treeViewer.getTree());
		} else {
			removeErrorMessage(NOT_DEFINED_MESSAGE_ID, treeViewer.getTree());
		}
		for (ComponentConfigurationWrapper wrapper : input) {
			// Each wrapper is its own message key, so its error is added or cleared on its own. A
			// component with search disabled never gets the error.
			if (wrapper.getConfiguration().isSearchEnabled() && !wrapper.hasFoldersToIndex()) {
				addErrorMessage(wrapper, NLS.bind(Messages.IndexConfigurationPage_ERROR_MSG_NO_INCLUDE_FOLDERS, wrapper.getFullName()), treeViewer.getTree());
				isValid = false;
			} else {
				removeErrorMessage(wrapper, treeViewer.getTree());
			}
		}
		setPageErrorIndicator(!isValid);
		return isValid;
	}

	/**
	 * Drops, before a save, the component configurations that were left out of the page as invalid;
	 * no save while they are still loading.
	 */
	@Override
	public boolean preSave() {
		// A null, disposed or hidden label means no load is running; only a visible one blocks the
		// save.
		if (loadingMessage != null && !loadingMessage.isDisposed() && loadingMessage.isVisible()) {
			return false;
		}
		List<IComponentConfiguration> shown = new ArrayList<IComponentConfiguration>();
		for (ComponentConfigurationWrapper wrapper : input) {
			shown.add(wrapper.getConfiguration());
		}
		// Iterates a copy, since removals change the working copy's list. contains relies on the
		// configurations' equals.
		for (Object configuration : new ArrayList<Object>(fSearchConfigurationWorkingCopy.getComponentConfigurations())) {
			if (!shown.contains(configuration)) {
				fSearchConfigurationWorkingCopy.removeComponentConfiguration((IComponentConfiguration) configuration);
			}
		}
		return true;
	}

	/**
	 * A component configuration as the page shows it: the names of its component and workspace,
	 * whether the workspace still holds the component, and the paths of its listed folders.
	 */
	public class ComponentConfigurationWrapper {

		/**
		 * Swapped by setWorkingCopy when a new working copy arrives.
		 */
		private IComponentConfiguration fConfiguration;
		/**
		 * Kept from construction; setWorkingCopy matches configurations by this id even after
		 * fConfiguration is swapped.
		 */
		private final String fId;
		private boolean fNew;
		private String fComponentName;
		private String fWorkspaceName;
		/**
		 * Null while valid; initialize sets it when the component or workspace can't be used.
		 */
		private String fError;
		/**
		 * The component's configuration in the workspace; folder paths and child listings are read
		 * through it. It stays null until initialize gets that far.
		 */
		private IConfiguration fScmConfiguration;
		/**
		 * Root of the edit tree. It stays null when initialize fails, so the component shows no
		 * folders and path returns plain UUIDs.
		 */
		private FolderNode fRoot;
		/** The paths of the listed folders by folder UUID ("/" is the root folder). */
		private final Map<String, String> fPaths = new TreeMap<String, String>();

		public ComponentConfigurationWrapper(IComponentConfiguration configuration) {
			fConfiguration = configuration;
			fId = configuration.getId();
		}

		public IComponentConfiguration getConfiguration() {
			return fConfiguration;
		}

		public void setNew(boolean isNew) {
			fNew = isNew;
		}

		public boolean isNew() {
			return fNew;
		}

		/**
		 * Fetches the component and the workspace; the component is invalid when either is gone or
		 * the workspace no longer holds the component.
		 */
		public void initialize() {
			fError = null;
			// The UUIDs are used as names first, so a failed fetch still leaves getFullName
			// something to show in the error.
			fComponentName = fConfiguration.getComponent().getItemId().getUuidValue();
			fWorkspaceName = fConfiguration.getWorkspace().getItemId().getUuidValue();
			try {
				IItemManager items = fTeamRepository.itemManager();
				fComponentName = ((IComponent) items.fetchCompleteItem(fConfiguration.getComponent(), IItemManager.DEFAULT, null)).getName();
				fWorkspaceName = ((IWorkspace) items.fetchCompleteItem(fConfiguration.getWorkspace(), IItemManager.DEFAULT, null)).getName();
			} catch (TeamRepositoryException e) {
				fError = NLS.bind(Messages.IndexConfigurationPage_COMPONENT_IS_INVALID_ERROR_MSG, getFullName());
				// Returns early: without the items, no workspace connection is tried and fRoot
				// stays null.
				return;
			}
			try {
				IWorkspaceConnection connection = SCMPlatform.getWorkspaceManager(fTeamRepository).getWorkspaceConnection(fConfiguration.getWorkspace(),
						null);
				boolean held = false;
				for (IComponentHandle component : connection.getComponents()) {
					// The loop scans every component; held ends true if any one has the same item
					// id.
					held |= component.sameItemId(fConfiguration.getComponent());
				}
				if (!held) {
					fError = NLS.bind(Messages.IndexConfigurationPage_COMPONENT_NOT_IN_WORKSPACE_ERROR_MSG, fComponentName, fWorkspaceName);
					return;
				}
				fScmConfiguration = connection.configuration(fConfiguration.getComponent());
				// The root node has path "/" and no parent; FolderNode.getChildren builds the
				// child paths from it.
				fRoot = new FolderNode(this, null, fScmConfiguration.rootFolderHandle(null), "/"); //$NON-NLS-1$
			} catch (TeamRepositoryException e) {
				fError = NLS.bind(Messages.IndexConfigurationPage_COMPONENT_IS_INVALID_ERROR_MSG, getFullName());
			}
		}

		/** Finds the paths of the listed folders again; a folder no longer there shows its UUID. */
		public void refresh() {
			fPaths.clear();
			// Both lists together, so every folder named by an include or an exclude gets a path
			// for describe and setIndexed.
			List<String> listed = new ArrayList<String>(getIndexing().getIncludeFoldersAsStrings());
			listed.addAll(getIndexing().getExcludeFoldersAsStrings());
			for (String folderId : listed) {
				fPaths.put(folderId, path(folderId));
			}
		}

		/**
		 * Walks from the folder up through its parents, putting "/name" in front at each step
		 * until it reaches the root. For example, folder b inside a inside the root gives "/a/b".
		 * Without a root, or when a fetch fails, the UUID itself is returned.
		 */
		private String path(String folderId) {
			if (fRoot == null) {
				return folderId;
			}
			if (folderId.equals(fRoot.getId())) {
				return "/"; //$NON-NLS-1$
			}
			try {
				StringBuilder path = new StringBuilder();
				IFolderHandle folder = (IFolderHandle) IFolder.ITEM_TYPE.createItemHandle(com.ibm.team.repository.common.UUID.valueOf(folderId),
						null);
				// Stops at the root, or when no parent is left.
				while (folder != null && !folder.sameItemId(fRoot.fFolder)) {
					IVersionable state = fScmConfiguration.fetchCompleteItem(folder, null);
					path.insert(0, "/" + state.getName()); //$NON-NLS-1$
					folder = state.getParent();
				}
				return path.toString();
			} catch (TeamRepositoryException e) {
				return folderId;
			}
		}

		public boolean isValid() {
			return fError == null;
		}

		String getError() {
			return fError;
		}

		/** "component (workspace)". */
		public String getFullName() {
			return fComponentName + " (" + fWorkspaceName + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		}

		IIndexingConfiguration getIndexing() {
			return fConfiguration.getIndexingConfiguration();
		}

		/** False when the root folder is excluded and no folder is included. */
		boolean hasFoldersToIndex() {
			// Any include gives true; no includes and the root not excluded gives true; no
			// includes and the root excluded gives false. With no root it is true.
			return !(getIndexing().getIncludeFolders().isEmpty() && fRoot != null && getIndexing().getExcludeFoldersAsStrings().contains(fRoot.getId()));
		}

		/** What the view tab lists: each included, then each excluded sub-tree. */
		List<String> describe() {
			List<String> lines = new ArrayList<String>();
			for (String folderId : getIndexing().getIncludeFoldersAsStrings()) {
				lines.add(NLS.bind(Messages.IndexConfigurationPage_INCLUDE_SUB_TREE_MSG, fPaths.get(folderId)));
			}
			// With no includes the whole tree counts as included unless the root is excluded. With
			// no root, the lookup is for null.
			if (lines.isEmpty() && !getIndexing().getExcludeFoldersAsStrings().contains(fRoot == null ? null : fRoot.getId())) {
				lines.add(NLS.bind(Messages.IndexConfigurationPage_INCLUDE_SUB_TREE_MSG, "/")); //$NON-NLS-1$
			}
			for (String folderId : getIndexing().getExcludeFoldersAsStrings()) {
				lines.add(NLS.bind(Messages.IndexConfigurationPage_EXCLUDE_SUB_TREE_MSG, fPaths.get(folderId)));
			}
			return lines;
		}

		@Override
		public String toString() {
			return getFullName();
		}
	}

	/** A folder of a component in the edit tab. */
	private final class FolderNode {

		/**
		 * The owning component; its indexing lists hold this folder's include or exclude entry.
		 */
		final ComponentConfigurationWrapper wrapper;
		final FolderNode fParent;
		final IFolderHandle fFolder;
		/**
		 * Full path from the root, e.g. "/a/b"; the root's path is "/".
		 */
		final String fPath;
		private List<FolderNode> fChildren;

		FolderNode(ComponentConfigurationWrapper wrapper, FolderNode parent, IFolderHandle folder, String path) {
			this.wrapper = wrapper;
			fParent = parent;
			fFolder = folder;
			fPath = path;
		}

		String getId() {
			return fFolder.getItemId().getUuidValue();
		}

		String getName() {
			// The root shows "/"; any other folder shows its last segment, e.g. "/a/b" gives "b".
			return fParent == null ? fPath : fPath.substring(fPath.lastIndexOf('/') + 1);
		}

		/** The sub-folders, by name, fetched on first use. */
		List<FolderNode> getChildren() {
			if (fChildren == null) {
				fChildren = new ArrayList<FolderNode>();
				try {
					Map<?, ?> entries = wrapper.fScmConfiguration.childEntries(fFolder, null);
					// The TreeMap copy sorts the entries by key, which also becomes the child's
					// path segment; a null map gives no children.
					for (Map.Entry<?, ?> entry : new TreeMap<Object, Object>(entries == null ? new TreeMap<Object, Object>() : entries).entrySet()) {
						// Only folders become nodes; other entries are skipped.
						if (entry.getValue() instanceof IFolderHandle) {
							fChildren.add(new FolderNode(wrapper, this, (IFolderHandle) entry.getValue(),
									(fParent == null ? "" : fPath) + "/" + entry.getKey())); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
				} catch (TeamRepositoryException e) {
					// On failure the list keeps whatever was added so far, and it is not fetched
					// again because fChildren is no longer null.
					SearchAdminUIPlugin.log(e);
				}
			}
			return fChildren;
		}

		/**
		 * The folder's own exclude wins over its own include; otherwise the state is inherited
		 * from the parent. At the root, the tree is indexed only when no folder is included. For
		 * example, with includes {/src} and no excludes: the root gives false, /src true, /src/x
		 * true and /doc false.
		 */
		boolean isIndexed() {
			if (wrapper.getIndexing().getExcludeFoldersAsStrings().contains(getId())) {
				return false;
			}
			if (wrapper.getIndexing().getIncludeFoldersAsStrings().contains(getId())) {
				return true;
			}
			return fParent == null ? wrapper.getIndexing().getIncludeFolders().isEmpty() : fParent.isIndexed();
		}

		/** The folder's sub-tree is indexed or not: choices listed below it are dropped. */
		void setIndexed(boolean indexed) {
			IIndexingConfiguration indexing = wrapper.getIndexing();
			// Prefix of the descendant paths: "/a/" for "/a", and "/" for the root, so every
			// listed folder below it matches.
			String below = fParent == null ? "/" : fPath + "/"; //$NON-NLS-1$ //$NON-NLS-2$
			// Taken before the removals, to tell whether this edit is what empties the include
			// list.
			boolean wasIncluding = !indexing.getIncludeFolders().isEmpty();
			for (List<?> folders : new List<?>[] { indexing.getIncludeFolders(), indexing.getExcludeFolders() }) {
				for (Iterator<?> it = folders.iterator(); it.hasNext();) {
					String folderId = ((IFolderUUID) it.next()).getFolderId();
					String path = wrapper.fPaths.get(folderId);
					// Removes this folder's own entry and every listed descendant, found through
					// its path in fPaths. A folder whose path could not be resolved has its UUID
					// as its path and does not match the prefix.
					if (folderId.equals(getId()) || (path != null && path.startsWith(below))) {
						it.remove();
					}
				}
			}
			// When the last include is removed from below the root, the rest of the tree would
			// become indexed by default; excluding the root keeps it unindexed. For example, with
			// includes {/a}, unchecking /a empties the includes, so the root is excluded.
			if (fParent != null && wasIncluding && indexing.getIncludeFolders().isEmpty()
					&& !indexing.getExcludeFoldersAsStrings().contains(wrapper.fRoot.getId())) {
				@SuppressWarnings("unchecked")
				List<IFolderUUID> excluded = indexing.getExcludeFolders();
				excluded.add(SearchAdminItemFactory.createFolderUUID(wrapper.fRoot.getId()));
			}
			// An entry is added only when the wanted state differs from what the folder would
			// inherit, which keeps the lists minimal. For example, with the root checked and no
			// includes, checking /a adds nothing, while unchecking /a adds an exclude.
			boolean inherited = fParent == null ? indexing.getIncludeFolders().isEmpty() : fParent.isIndexed();
			if (indexed != inherited) {
				@SuppressWarnings("unchecked")
				List<IFolderUUID> folders = indexed ? indexing.getIncludeFolders() : indexing.getExcludeFolders();
				folders.add(SearchAdminItemFactory.createFolderUUID(getId()));
			}
			// Recomputes the paths so that fPaths covers any folder just listed.
			wrapper.refresh();
		}
	}

	private final class EditContentProvider implements ITreeContentProvider {

		public Object[] getElements(Object inputElement) {
			return input.toArray();
		}

		public Object[] getChildren(Object parentElement) {
			if (parentElement instanceof ComponentConfigurationWrapper) {
				FolderNode root = ((ComponentConfigurationWrapper) parentElement).fRoot;
				// hasChildren reports every component as expandable, so a component without a root
				// expands to nothing.
				return root == null ? new Object[0] : new Object[] { root };
			}
			return ((FolderNode) parentElement).getChildren().toArray();
		}

		public Object getParent(Object element) {
			if (element instanceof FolderNode) {
				// The root node's parent is its component wrapper.
				return ((FolderNode) element).fParent != null ? ((FolderNode) element).fParent : ((FolderNode) element).wrapper;
			}
			return null;
		}

		public boolean hasChildren(Object element) {
			// Asking whether a folder has children fetches them, so hasChildren starts the lazy
			// load.
			return element instanceof ComponentConfigurationWrapper || !((FolderNode) element).getChildren().isEmpty();
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	private final class ViewContentProvider implements ITreeContentProvider {

		public Object[] getElements(Object inputElement) {
			return input.toArray();
		}

		public Object[] getChildren(Object parentElement) {
			// A component expands to the text lines from describe; those strings have no children.
			return parentElement instanceof ComponentConfigurationWrapper ? ((ComponentConfigurationWrapper) parentElement).describe().toArray()
					: new Object[0];
		}

		public Object getParent(Object element) {
			return null;
		}

		public boolean hasChildren(Object element) {
			return element instanceof ComponentConfigurationWrapper;
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	private static final class Labels extends LabelProvider {

		@Override
		public String getText(Object element) {
			if (element instanceof FolderNode) {
				return ((FolderNode) element).getName();
			}
			// Components show getFullName through toString; the view tab's lines show their own
			// text.
			return String.valueOf(element);
		}

		@Override
		public Image getImage(Object element) {
			if (element instanceof ComponentConfigurationWrapper) {
				return SearchAdminUIPlugin.getImage("icons/component_obj.gif"); //$NON-NLS-1$
			}
			// The view tab's text lines get no image.
			return element instanceof FolderNode ? SearchAdminUIPlugin.getImage("icons/folder.gif") : null; //$NON-NLS-1$
		}
	}
}
