/*
 * Builds an Eclipse form editor page for editing a configuration. It has a read-only general
 * section with a search toggle, a text area for inclusion rules, and a table of language/pattern
 * pairs with Add, Remove and Edit buttons. createContent reads the editor input and keeps two
 * configurations side by side: the input one as loaded, and an output working copy that the
 * checkbox, rules text and language table listeners write into. After each such change,
 * enableSaveManagement checks the required fields and compares the two configurations to switch
 * the editor's save button. After a successful save, saveActionSucceeded makes the saved output
 * the new baseline.
 */
package com.ibm.teamz.supa.conf.ui.editors;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.ui.editor.TeamFormPage;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration.ILanguagePatternMapping;
import com.ibm.teamz.supa.server.internal.common.v1.dto.Configuration;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * Form page hosted by a FormEditor; the save-button logic reaches the save action through the
 * hosting editor when that editor is a SupaConfigurationEditor.
 */
public class SupaConfigurationPage extends TeamFormPage {

	private Label lblLanguageSettingTitle = null;
	private Composite compositeLanguageSettings = null;
	private Table tableLanguageSettings = null;
	private Composite compositeButtonBar = null;
	private Button buttonAdd = null;
	private Button buttonRemove = null;
	private Button buttonEdit = null;
	/**
	 * Built through getTableViewer, which subclasses may override to supply their own viewer.
	 */
	protected TableViewer tableViewer;
	private Text txtJbeValue = null;
	private Text txtComponentValue = null;
	private Text txtWorkspaceValue = null;
	private Button btnDisableEnableSearch = null;
	private Text txtInclusionRulesValue;
	private IManagedForm fManagedForm;
	private Composite fContentContainer;
	private FormToolkit fToolkit;
	private Section generalSection;
	private Section filterPatternSection;
	private Section languageConfigurationSection;

	/**
	 * Baseline configuration as loaded or as last saved; null when the page edits a new
	 * configuration.
	 */
	private IConfiguration inputConfiguration;
	private List<String> supportedLanguages;
	/**
	 * Mappings read from the input configuration; stays null for a new configuration, which leaves
	 * the table empty.
	 */
	private List<ILanguagePatternMapping> languagePatternMap;
	/**
	 * Model list behind the language table; the output configuration's language map is rebuilt
	 * from it after every add, edit or remove.
	 */
	private List<LanguagePatternPair> languagePatternPairs;
	private SupaEditorInput editorInput;
	/**
	 * Working copy written by the widget listeners and compared against inputConfiguration to
	 * decide whether save is enabled.
	 */
	private Configuration outputConfiguration;
	/**
	 * Set only when the hosting editor is a SupaConfigurationEditor; enableSaveManagement uses it
	 * to reach the save action.
	 */
	private SupaConfigurationEditor supaConfEditor;
	/**
	 * True when the editor input carried no configuration; exposed through isNewConfigurationPage.
	 */
	private boolean newConfigurationPage;

	public SupaConfigurationPage(FormEditor editor, String id, String title) {
		super(editor, id, title);

		if (editor instanceof SupaConfigurationEditor) {
			supaConfEditor = (SupaConfigurationEditor) editor;
		}
	}

	/**
	 * Called by the forms framework. The border style is set before any child is created so
	 * toolkit-made widgets get borders, and all content goes into one container under a
	 * TableWrapLayout body.
	 */
	@Override
	protected void createFormContent(IManagedForm managedForm) {
		fManagedForm = managedForm;
		managedForm.getToolkit().setBorderStyle(SWT.BORDER);
		ScrolledForm form = managedForm.getForm();
		Composite body = form.getBody();
		TableWrapLayout layout = new TableWrapLayout();
		body.setLayout(layout);
		fContentContainer = createContentContainer(fManagedForm);
		createContent(fContentContainer, fManagedForm.getToolkit());
	}

	private Composite createContentContainer(IManagedForm managedForm) {
		Composite container = managedForm.getToolkit().createComposite(
				managedForm.getForm().getBody());
		// FILL_GRAB in both directions makes the container stretch with the form body.
		TableWrapData layoutData = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB);
		container.setLayoutData(layoutData);
		return container;
	}

	/**
	 * Must read the input before building the sections, because each section builder reads
	 * inputConfiguration, languagePatternMap or outputConfiguration. The sections are built in
	 * this order because each one attaches its top edge to the previous section.
	 * enableSaveManagement runs last to set the initial save state.
	 */
	public void createContent(Composite parent, FormToolkit toolkit) {

		fToolkit = toolkit;

		FormLayout formLayout = new FormLayout();
		parent.setLayout(formLayout);

		IEditorInput input = getEditorInput();
		// Only a SupaEditorInput supplies the configuration and language list that the section
		// builders below depend on.
		if (input instanceof SupaEditorInput) {
			editorInput = (SupaEditorInput) input;
			inputConfiguration = editorInput.getConfiguration();
			supportedLanguages = editorInput.getSupportedLanguages();
			languagePatternPairs = new ArrayList<LanguagePatternPair>();
			if (inputConfiguration != null) {
				// Old configuration input: Editing an existing configuration
				newConfigurationPage = false;
				// Edits go to a clone, so the input stays untouched as the baseline that
				// enableSaveManagement compares against.
				try {
					outputConfiguration = ((Configuration) inputConfiguration)
							.clone();
				} catch (CloneNotSupportedException e) {

				}
				// The table is filled from the input's map; the clone's map is replaced only once
				// a pair is added, edited or removed.
				languagePatternMap = inputConfiguration.getLanguagePatternMap();
			} else {
				// New configuration input: Editing a non-existing configuration
				newConfigurationPage = true;
				// Starts from an empty configuration; inputConfiguration stays null, so save
				// enablement depends only on the required fields.
				outputConfiguration = new Configuration();
			}
		}

		createGeneralSection(parent);
		createFilterPatternSection(parent);
		createLanguageSection(parent);
		enableSaveManagement();
	}

	/**
	 * Simple method to check if a string is null or empty
	 * 
	 * @param str
	 *            String
	 * @return true if str is null or empty
	 */
	private boolean isEmpty(String str) {
		// Trimming makes whitespace-only text count as empty, e.g. "  " yields true just like null
		// or "".
		if (str == null || str.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Recomputes the editor's save button from the working copy. First, save needs both component
	 * name and identifier to be non-blank. For an existing configuration, the second check then
	 * replaces that result with a change check, so there the button follows only whether input and
	 * output differ.
	 */
	public void enableSaveManagement() {

		// Enforce non empty values
		String component = outputConfiguration.getComponentName();
		String jbe = outputConfiguration.getSJXIdentifier();

		if (isEmpty(jbe) || isEmpty(component)) {
			supaConfEditor.getSaveAction().setBtnEnabled(false);
		} else {
			supaConfEditor.getSaveAction().setBtnEnabled(true);
		}

		// For an existing configuration, enable save only if it has changed.
		if (inputConfiguration != null) {
			// Enabled only when equals reports a difference between the baseline and the working
			// copy.
			if (inputConfiguration.equals(outputConfiguration)) {
				supaConfEditor.getSaveAction().setBtnEnabled(false);
			} else {
				supaConfEditor.getSaveAction().setBtnEnabled(true);
			}
		}

	}

	/**
	 * Create the elements from the general section
	 * 
	 * @param parent
	 */
	protected void createGeneralSection(Composite parent) {
		// Only this section carries EXPANDED, so it opens expanded while the filter and language
		// sections start collapsed.
		generalSection = fToolkit.createSection(parent, Section.TWISTIE
				| Section.EXPANDED | Section.TITLE_BAR | Section.DESCRIPTION);
		// The first section is pinned 10 pixels from the top and left of the container; the right
		// edge attaches to 100% with offset 10.
		FormData data = new FormData();
		data.top = new FormAttachment(0, 10);
		data.left = new FormAttachment(0, 10);
		data.right = new FormAttachment(100, 10);
		generalSection.setLayoutData(data);
		generalSection.setLayout(new GridLayout(1, false));
		generalSection
				.setText(ConfUIEditorMessage.SupaConfigurationPage_General_Section_Name);
		generalSection
				.setDescription(ConfUIEditorMessage.SupaConfigurationPage_General_Section_Description);
		Composite composite = fToolkit.createComposite(generalSection);
		// Border style is set before the text fields are created so they are drawn with borders.
		fToolkit.setBorderStyle(SWT.BORDER);

		GridData spareGridData = new GridData();
		spareGridData.horizontalAlignment = SWT.FILL;
		spareGridData.grabExcessHorizontalSpace = true;
		spareGridData.verticalAlignment = GridData.CENTER;

		// One GridData instance is shared by all three value text fields below.
		GridData textGridData = new GridData();
		textGridData.horizontalAlignment = SWT.FILL;
		textGridData.grabExcessHorizontalSpace = true;
		textGridData.verticalAlignment = GridData.CENTER;

		GridLayout gridLayout = new GridLayout();
		// Two columns. Each field adds six cells: the title, the text, an empty filler label and
		// three zero-height spacers. In two columns that fills exactly three rows, so the next
		// title starts again in the first column.
		gridLayout.numColumns = 2;

		// txtJbe Name
		createTitle(composite,
				ConfUIEditorMessage.ConfEditorFieldText_JBEIdentifier);
		txtJbeValue = fToolkit.createText(composite, "", SWT.BORDER);
		txtJbeValue.setLayoutData(textGridData);
		// Identifier, component and workspace are shown, not edited; they are filled only from an
		// existing configuration.
		txtJbeValue.setEnabled(false);
		txtJbeValue.setEditable(false);
		fillGrid(composite);
		createGridSpacer(composite, 0, 3);

		// txtComponent Name
		createTitle(composite,
				ConfUIEditorMessage.ConfEditorFieldText_ComponentName);
		txtComponentValue = fToolkit.createText(composite, "", SWT.BORDER);
		txtComponentValue.setLayoutData(textGridData);
		txtComponentValue.setEnabled(false);
		txtComponentValue.setEditable(false);
		fillGrid(composite);
		createGridSpacer(composite, 0, 3);

		// txtWorkspace Name
		createTitle(composite,
				ConfUIEditorMessage.SupaConfigurationPage_Lbl_Workspace);
		txtWorkspaceValue = fToolkit.createText(composite, "", SWT.BORDER);
		txtWorkspaceValue.setLayoutData(textGridData);
		txtWorkspaceValue.setEnabled(false);
		txtWorkspaceValue.setEditable(false);
		fillGrid(composite);
		createGridSpacer(composite, 0, 3);

		// enable search
		createTitle(composite,
				ConfUIEditorMessage.SupaConfigurationPage_EnableDisable_Search_Label);
		btnDisableEnableSearch = fToolkit.createButton(composite, "",
				SWT.CHECK);
		// Checked by default for a new configuration; overwritten below from an existing one.
		btnDisableEnableSearch.setSelection(true);
		btnDisableEnableSearch.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Copies the checkbox state into the working copy, then re-evaluates whether save
				// is allowed.
				boolean selection = btnDisableEnableSearch.getSelection();
				outputConfiguration.setSearchEnabled(selection);
				enableSaveManagement();
			}
		});

		composite.setLayout(gridLayout);
		createGridSpacer(composite, 0, 3);

		// Fields are filled after the listeners are attached; SWT's Button.setSelection sends no
		// selection event, so this does not touch outputConfiguration.
		if (inputConfiguration != null) {
			// This means that the configuration match a JBE, so those
			// values are setted up
			txtComponentValue.setText(inputConfiguration.getComponentName());
			// These getters must return non-null values here, since SWT's Text.setText rejects
			// null; the inclusion rules below get an explicit null check.
			txtJbeValue.setText(inputConfiguration.getSJXIdentifier());
			txtWorkspaceValue.setText(inputConfiguration.getWorkspaceName());
			btnDisableEnableSearch.setSelection(inputConfiguration
					.isSearchEnabled());
		}

		generalSection.setClient(composite);

	}

	/**
	 * Loads the complete item for a handle with no flags and no progress monitor; the unchecked
	 * cast makes the caller's expected type decide T.
	 */
	private <T extends IItem> T fetch(ITeamRepository repository,
			IItemHandle itemHandle) throws TeamRepositoryException {
		return (T) repository.itemManager().fetchCompleteItem(itemHandle,
				0, null);
	}

	/**
	 * Create the elements from the filter pattern section
	 * 
	 * @param parent
	 */
	protected void createFilterPatternSection(Composite parent) {
		// Created without EXPANDED, so the section starts collapsed.
		filterPatternSection = fToolkit.createSection(parent, Section.TWISTIE
				| Section.TITLE_BAR | Section.DESCRIPTION);
		FormData data = new FormData();
		// Attached 10 pixels below the general section, which therefore must exist first.
		data.top = new FormAttachment(generalSection, 10);
		data.left = new FormAttachment(0, 10);
		data.right = new FormAttachment(100, 10);
		filterPatternSection.setLayoutData(data);
		filterPatternSection.setLayout(new GridLayout(1, false));
		filterPatternSection
				.setText(ConfUIEditorMessage.SupaConfigurationPage_Filter_Section_Name);
		filterPatternSection
				.setDescription(ConfUIEditorMessage.SupaConfigurationPage_Filter_Section_Description);
		Composite composite = fToolkit.createComposite(filterPatternSection);
		fToolkit.setBorderStyle(SWT.BORDER);

		GridData spareGridData = new GridData();
		spareGridData.horizontalAlignment = SWT.FILL;
		spareGridData.grabExcessHorizontalSpace = true;
		spareGridData.verticalAlignment = GridData.CENTER;

		GridData unusedGridData = new GridData();
		unusedGridData.horizontalAlignment = SWT.FILL;
		unusedGridData.grabExcessHorizontalSpace = true;
		unusedGridData.verticalAlignment = GridData.CENTER;

		GridData rulesGridData = new GridData();
		rulesGridData.widthHint = 100;

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;

		// Filter Pattern Rules
		createTitle(
				composite,
				ConfUIEditorMessage.ConfEditorFieldText_CollectionFileInclusionRules);
		rulesGridData = new GridData();
		rulesGridData.verticalAlignment = SWT.TOP;

		// MULTI and WRAP let the rules span several wrapped lines.
		txtInclusionRulesValue = fToolkit.createText(composite, "", SWT.BORDER
				| SWT.WRAP | SWT.MULTI);

		// Only this last GridData reaches the text. Spanning two columns puts the text on its own
		// row: the title takes one cell, leaving one free, so the span-2 text wraps to the next
		// row, 150 pixels tall.
		rulesGridData = new GridData(GridData.FILL_HORIZONTAL);
		rulesGridData.heightHint = 150;
		rulesGridData.horizontalSpan = 2;
		txtInclusionRulesValue.setLayoutData(rulesGridData);

		txtInclusionRulesValue.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				// Every modification copies the full text into the working copy and re-evaluates
				// the save button.
				outputConfiguration.setInclusionRules(txtInclusionRulesValue
						.getText());
				enableSaveManagement();
			}
		});

		composite.setLayout(gridLayout);
		// Two spacers make one empty two-column row under the rules text.
		createGridSpacer(composite, 0, 2);

		// SWT's Text.setText fires ModifyListener, so filling the text here also copies the rules
		// into outputConfiguration and runs enableSaveManagement.
		if (inputConfiguration != null
				&& inputConfiguration.getInclusionRules() != null) {
			txtInclusionRulesValue.setText(inputConfiguration
					.getInclusionRules());
		}

		filterPatternSection.setClient(composite);

	}

	/**
	 * Create the elements from the language section
	 * 
	 * @param parent
	 */
	private void createLanguageSection(Composite parent) {
		languageConfigurationSection = fToolkit.createSection(parent,
				Section.TWISTIE | Section.TITLE_BAR | Section.DESCRIPTION);
		FormData data = new FormData();
		data.top = new FormAttachment(filterPatternSection, 10);
		data.left = new FormAttachment(0, 10);
		data.right = new FormAttachment(100, 10);
		languageConfigurationSection.setLayoutData(data);
		languageConfigurationSection.setLayout(new GridLayout(1, false));
		languageConfigurationSection
				.setText(ConfUIEditorMessage.SupaConfigurationPage_Language_Section_Name);
		languageConfigurationSection
				.setDescription(ConfUIEditorMessage.SupaConfigurationPage_Language_Section_Description);
		Composite composite = fToolkit.createComposite(languageConfigurationSection);
		fToolkit.setBorderStyle(SWT.BORDER);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		lblLanguageSettingTitle = fToolkit.createLabel(composite,
				ConfUIEditorMessage.SupaConfigurationPage_Lbl_Language_settings, SWT.NONE);
		composite.setLayout(gridLayout);
		createCompositeLanguageSettings(composite);
		// Runs after createCompositeLanguageSettings because that call creates the Edit and Remove
		// buttons this method enables.
		updateLanguageSectionButtonEnablement();
		languageConfigurationSection.setClient(composite);
	}

	/**
	 * Builds a two-column composite with the language table on the left and the button bar on the
	 * right, then loads the input mappings into the table.
	 */
	private void createCompositeLanguageSettings(Composite parent) {
		int itemCount = 0;
		if (languagePatternMap != null) {
			itemCount = languagePatternMap.size();
		}
		GridData tableGridData = new GridData();
		tableGridData.horizontalAlignment = SWT.FILL;
		tableGridData.grabExcessHorizontalSpace = true;
		tableGridData.verticalAlignment = GridData.FILL;

		GridLayout compositeGridLayout = new GridLayout();
		compositeGridLayout.numColumns = 2;

		GridData listGridData = new GridData();
		listGridData.horizontalAlignment = SWT.FILL;
		listGridData.grabExcessHorizontalSpace = true;
		listGridData.verticalAlignment = GridData.CENTER;

		compositeLanguageSettings = fToolkit
				.createComposite(parent, SWT.NONE);
		compositeLanguageSettings.setLayoutData(listGridData);
		compositeLanguageSettings.setLayout(compositeGridLayout);

		// SINGLE selection makes Edit and Remove act on one pair; the virtual table gets its item
		// count up front.
		tableLanguageSettings = fToolkit.createTable(compositeLanguageSettings,
				SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL
						| SWT.H_SCROLL | SWT.SINGLE);
		tableLanguageSettings.setItemCount(itemCount);
		tableLanguageSettings.setLinesVisible(true);

		// Height holds the rows plus three spare rows and the header, at least 250. Example: 10
		// items, item height 20, header 25 gives 13*20+25 = 285; 2 items give 5*20+25 = 125,
		// raised to 250.
		if (itemCount != 0) {
			int tableHeight = (itemCount + 3)
					* tableLanguageSettings.getItemHeight()
					+ tableLanguageSettings.getHeaderHeight();
			if (tableHeight < 250)
				tableHeight = 250;
			tableGridData.heightHint = tableHeight;
		} else {
			tableGridData.heightHint = 250;
		}

		tableLanguageSettings.setLayoutData(tableGridData);
		tableLanguageSettings.setHeaderVisible(true);
		TableColumn tableColumnRegex = new TableColumn(tableLanguageSettings,
				SWT.NONE);
		tableColumnRegex
				.setText(ConfUIEditorMessage.SupaConfigurationPage_Language_Column_Label);
		tableColumnRegex.setWidth(130);
		tableColumnRegex.setMoveable(false);

		TableColumn tableColumnLanguage = new TableColumn(
				tableLanguageSettings, SWT.NONE);
		tableColumnLanguage
				.setText(ConfUIEditorMessage.SupaConfigurationPage_Regex_Column_Label);
		tableColumnLanguage.setMoveable(false);
		tableColumnLanguage.setWidth(130);

		tableViewer = getTableViewer(tableLanguageSettings);
		tableViewer.setColumnProperties(new String[] {
				ConfUIEditorMessage.SupaConfigurationPage_Regex_Column_Label,
				ConfUIEditorMessage.SupaConfigurationPage_Language_Column_Label });
		LanguageSettingsTableLabelProvider labelProvider = new LanguageSettingsTableLabelProvider(
				tableViewer);
		tableViewer.setContentProvider(new LanguageSettingsTableContentProvider());
		tableViewer.setLabelProvider(labelProvider);
		// The viewer's input is the same list object that the add, edit and remove helpers change.
		tableViewer.setInput(languagePatternPairs);
		// A selection change re-evaluates whether Edit and Remove are usable.
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				updateLanguageSectionButtonEnablement();
			}
		});
		tableViewer.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
			}
		});

		// Update the content of the table with the data
		// fetched from input configuration Object.
		if (languagePatternMap != null) {
			// Each mapping is copied into a mutable pair that goes both into the model list and
			// into the viewer.
			for (ILanguagePatternMapping curLanguageMap : languagePatternMap) {
				LanguagePatternPair languagePatternPair = new LanguagePatternPair(
						curLanguageMap.getLanguage(), curLanguageMap.getPattern());
				languagePatternPairs.add(languagePatternPair);
				tableViewer.add(languagePatternPair);
				tableViewer.refresh();
			}
		}

		// Created last so the button bar becomes the second grid cell beside the table.
		createCompositeButtonBar();
	}

	/**
	 * Edit and Remove are enabled only while a row is selected; called after every table change
	 * and on selection changes.
	 */
	private void updateLanguageSectionButtonEnablement() {
		IStructuredSelection selection = getCurrentLanguagePatternPairSelection();
		buttonEdit.setEnabled(!selection.isEmpty());
		buttonRemove.setEnabled(!selection.isEmpty());
	}

	protected IStructuredSelection getCurrentLanguagePatternPairSelection() {
		return (IStructuredSelection) tableViewer.getSelection();
	}

	/**
	 * Returns the first selected element, or null when nothing is selected or it is not a pair;
	 * Edit and Remove are disabled while the selection is empty.
	 */
	private LanguagePatternPair getSelectedLanguagePatternPair() {
		IStructuredSelection selection = getCurrentLanguagePatternPairSelection();
		Object element = selection.getFirstElement();
		if (element instanceof LanguagePatternPair) {
			return (LanguagePatternPair) element;
		}
		return null;
	}

	/**
	 * Factory hook that wraps the given table; override to supply a different viewer.
	 */
	protected TableViewer getTableViewer(Table table) {
		return new TableViewer(table);
	}

	/**
	 * The button bar is 100 pixels wide and fills the height of its cell, with Add, Remove and
	 * Edit stacked in one column.
	 */
	private void createCompositeButtonBar() {
		GridData editGridData = new GridData();
		editGridData.horizontalAlignment = SWT.FILL;
		editGridData.grabExcessHorizontalSpace = true;
		editGridData.verticalAlignment = GridData.CENTER;
		GridData removeGridData = new GridData();
		removeGridData.horizontalAlignment = SWT.FILL;
		removeGridData.grabExcessHorizontalSpace = true;
		removeGridData.verticalAlignment = GridData.CENTER;
		GridData addGridData = new GridData();
		addGridData.horizontalAlignment = SWT.FILL;
		addGridData.grabExcessHorizontalSpace = true;
		addGridData.verticalAlignment = GridData.CENTER;
		GridData buttonBarGridData = new GridData();
		buttonBarGridData.widthHint = 100;
		buttonBarGridData.verticalAlignment = GridData.FILL;
		buttonBarGridData.grabExcessVerticalSpace = true;
		buttonBarGridData.horizontalAlignment = GridData.BEGINNING;

		compositeButtonBar = fToolkit.createComposite(compositeLanguageSettings,
				SWT.NONE);
		compositeButtonBar.setLayout(new GridLayout());
		compositeButtonBar.setLayoutData(buttonBarGridData);

		buttonAdd = fToolkit.createButton(compositeButtonBar,
				ConfUIEditorMessage.SupaConfigurationPage_Btn_Add, SWT.NONE);
		buttonAdd.setLayoutData(addGridData);

		buttonAdd.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// Opens the dialog with no preset language or pattern.
				LanguagePatternMapSettings languagePatternMapSettings = new LanguagePatternMapSettings(
						compositeLanguageSettings.getShell(), supportedLanguages, null,
						null);
				// The new pair is added only when the dialog closes with OK.
				if (languagePatternMapSettings.open() == LanguagePatternMapSettings.OK) {
					String choosenLanguage = languagePatternMapSettings
							.getChoosenLanguage();
					String regexPattern = languagePatternMapSettings.getRegexPattern();
					addLanguagePatternPair(new LanguagePatternPair(choosenLanguage,
							regexPattern));
				}

			}
		});

		buttonRemove = fToolkit.createButton(compositeButtonBar,
				ConfUIEditorMessage.SupaConfigurationPage_Btn_Remove, SWT.NONE);
		buttonRemove.setLayoutData(removeGridData);
		// Disabled until a row is selected.
		buttonRemove.setEnabled(false);
		buttonRemove.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				LanguagePatternPair languagePatternPair = getSelectedLanguagePatternPair();
				removeLanguagePatternPair(languagePatternPair);

			}
		});

		buttonEdit = fToolkit.createButton(compositeButtonBar,
				ConfUIEditorMessage.SupaConfigurationPage_Btn_Edit, SWT.NONE);
		buttonEdit.setLayoutData(editGridData);
		buttonEdit.setEnabled(false);
		buttonEdit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				LanguagePatternPair languagePatternPair = getSelectedLanguagePatternPair();
				// The dialog opens preset with the selected pair's values. On OK the pair object
				// is changed in place, so the entry in languagePatternPairs already holds the new
				// values and the viewer only needs an update.
				LanguagePatternMapSettings languagePatternMapSettings = new LanguagePatternMapSettings(
						compositeLanguageSettings.getShell(), supportedLanguages,
						languagePatternPair.getLanguage(), languagePatternPair.getPattern());
				if (languagePatternMapSettings.open() == LanguagePatternMapSettings.OK) {
					languagePatternPair.setLanguage(languagePatternMapSettings
							.getChoosenLanguage());
					languagePatternPair.setPattern(languagePatternMapSettings
							.getRegexPattern());
					updateLanguagePatternPair(languagePatternPair);
				}

			}
		});

	}

	/**
	 * Each of the three mutators changes the model list first, then the viewer and buttons, and
	 * rebuilds the output map last, because that rebuild reads languagePatternPairs.
	 */
	private void addLanguagePatternPair(LanguagePatternPair languagePatternPair) {
		languagePatternPairs.add(languagePatternPair);
		tableViewer.add(languagePatternPair);
		tableViewer.refresh();
		updateLanguageSectionButtonEnablement();
		updateLanguagePatternMapOutputConfiguration();
	}

	private void updateLanguagePatternPair(LanguagePatternPair languagePatternPair) {
		// A null property list makes the viewer refresh every label of the element.
		tableViewer.update(languagePatternPair, null);
		tableViewer.refresh();
		updateLanguageSectionButtonEnablement();
		updateLanguagePatternMapOutputConfiguration();
	}

	private void removeLanguagePatternPair(LanguagePatternPair languagePatternPair) {
		// List.remove drops the first element equal to the given pair.
		languagePatternPairs.remove(languagePatternPair);
		tableViewer.remove(languagePatternPair);
		tableViewer.refresh();
		updateLanguageSectionButtonEnablement();
		updateLanguagePatternMapOutputConfiguration();
	}

	/**
	 * Replaces the whole map in table order rather than patching it; e.g. three pairs give three
	 * mappings, and an empty table gives an empty list, not null.
	 */
	private void updateLanguagePatternMapOutputConfiguration() {
		List<ILanguagePatternMapping> newLanguagePatternMap = new ArrayList<ILanguagePatternMapping>();
		for (LanguagePatternPair curPair : languagePatternPairs) {
			newLanguagePatternMap.add(new Configuration.LanguageWildCardMapping(
					curPair.getLanguage(), curPair.getPattern()));
		}
		outputConfiguration.setLanguagePatternMap(newLanguagePatternMap);
		enableSaveManagement();
	}

	/**
	 * Adds a hyperlink with the synonyms label; no listener is attached to it.
	 */
	private void createSynonymsWidgets(Composite parent) {
		fToolkit.createHyperlink(parent,
				ConfUIEditorMessage.SupaConfigurationPage_Synonyms_link_Label, SWT.NONE);

	}

	/**
	 * Adds one empty label so the value row is padded to the next grid cell.
	 */
	private void fillGrid(Composite parent) {

		fToolkit.createLabel(parent, "", SWT.NONE);

	}

	private void createTitle(Composite parent, String text) {
		fToolkit.createLabel(parent, text, SWT.NONE);
	}

	/**
	 * Adds amountOfCulumns empty labels; with height 0 they take grid positions without adding
	 * height of their own.
	 */
	private void createGridSpacer(Composite parent, int height, int amountOfCulumns) {
		for (int i = 0; i < amountOfCulumns; i++) {
			GridData spacerGridData = new GridData();
			spacerGridData.horizontalAlignment = SWT.FILL;
			spacerGridData.grabExcessHorizontalSpace = false;
			spacerGridData.heightHint = height;
			spacerGridData.verticalAlignment = GridData.CENTER;
			Label label = fToolkit.createLabel(parent, "", SWT.NONE);
			label.setLayoutData(spacerGridData);
		}
	}

	/**
	 * Reads the repository from the editor input stored by createContent.
	 */
	public ITeamRepository getRepository() {
		return editorInput.getTeamRepository();
	}

	/**
	 * Returns the live working copy, so later edits on the page show through the returned object.
	 */
	public IConfiguration getNewConfiguration() {
		return outputConfiguration;
	}

	public IConfiguration getOldConfiguration() {
		return inputConfiguration;
	}

	/**
	 * After a save, the working copy becomes the new baseline, and a fresh clone of it becomes the
	 * working copy, so the two are separate objects. This method does not recompute the save
	 * button; the next enableSaveManagement call compares the two.
	 */
	public void saveActionSucceeded() throws CloneNotSupportedException {
		inputConfiguration = outputConfiguration.clone();
		outputConfiguration = ((Configuration) inputConfiguration).clone();
	}

	public boolean isNewConfigurationPage() {
		return newConfigurationPage;
	}

	/**
	 * Disposes the page's widgets, sections and content container before handing off to the
	 * superclass dispose.
	 */
	@Override
	public void dispose() {
		lblLanguageSettingTitle.dispose();
		compositeLanguageSettings.dispose();
		tableLanguageSettings.dispose();
		compositeButtonBar.dispose();
		buttonAdd.dispose();
		buttonRemove.dispose();
		buttonEdit.dispose();
		txtJbeValue.dispose();
		txtComponentValue.dispose();
		txtWorkspaceValue.dispose();
		btnDisableEnableSearch.dispose();
		txtInclusionRulesValue.dispose();
		generalSection.dispose();
		filterPatternSection.dispose();
		languageConfigurationSection.dispose();
		fContentContainer.dispose();
		super.dispose();
	}

}
