/*
 * Builds a form page for editing the synonym groups of a search configuration, keeping two views
 * of the same data in step: the input list shown by the table viewer and a set of SynonymGroup
 * values used to refuse entries equal to one already present. setWorkingCopy must run before
 * createContent, because building the table copies the working copy's synonym entries into that
 * list. Each change from the buttons updates both collections, refreshes the table and button
 * enablement, marks the editor dirty and revalidates. The working copy itself is rewritten only in
 * preSave, which copies the list back and raises the synonym configuration version once when any
 * edit occurred.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration;

import com.ibm.teamz.supa.admin.common.SearchAdminItemFactory;
import com.ibm.teamz.supa.admin.common.SynonymGroup;
import com.ibm.teamz.supa.admin.common.SynonymParser;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISynonymEntry;
import com.ibm.teamz.supa.admin.common.model.ISynonymSubEntry;
import com.ibm.teamz.supa.admin.internal.ui.editors.EditorMessageType;
import com.ibm.teamz.supa.admin.internal.ui.editors.configuration.dialogs.SynonymConigurationDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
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
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class SynonymsConfigurationPage extends
		AbstractConfigurationElementEditor {

	/**
	 * The configuration being edited; set by setWorkingCopy and read both when the table is first
	 * filled and when preSave writes the list back.
	 */
	private ISearchConfiguration fSearchConfigurationWorkingCopy;
	private FormToolkit fToolkit;

	/**
	 * Supplies table rows: a List input yields its elements as an array, and any other input
	 * yields the shared empty array, so the table shows no rows.
	 */
	private class SynonymsTableContentProvider implements
			IStructuredContentProvider {

		private final Object[] EMPTY_OBJ_ARR = {};

		@Override
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof List<?>) {
				List<Object> inputList = (List<Object>) inputElement;
				return inputList.toArray();
			}
			return EMPTY_OBJ_ARR;
		}

		@Override
		public void dispose() {

		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

		}
	}

	/**
	 * Renders each ISynonymEntry as one text cell; the table has a single column, so only index 0
	 * gets text and every other case returns null.
	 */
	private class SynonymsTableLabelProvider extends LabelProvider implements
			ITableLabelProvider {

		public SynonymsTableLabelProvider() {
		}

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof ISynonymEntry) {
				ISynonymEntry synonym = (ISynonymEntry) element;
				switch (columnIndex) {
				case 0:
					List<ISynonymSubEntry> synGroup = synonym.getEntry();
					return listToCSV(synGroup);
				}
			}
			return null;
		}

		/**
		 * Joins the sub-entry strings with " , " and adds no separator after the last one;
		 * sub-entries car and auto give "car , auto", and an empty list gives an empty string.
		 */
		private String listToCSV(List<ISynonymSubEntry> list) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < list.size(); i++) {
				ISynonymSubEntry cur = list.get(i);
				if (i == list.size() - 1) {
					sb.append(cur.getSynonymSubEntry());
				} else {
					sb.append(cur.getSynonymSubEntry()).append(" , ");
				}
			}
			return sb.toString();
		}
	}

	public SynonymsConfigurationPage(String id, String title) {
		super(id, title);
	}

	// This is the List used by the synonyms table viewer.
	private List<ISynonymEntry> input = new ArrayList<ISynonymEntry>();

	// This validator ensures the synonyms table viewer will not display
	// "exactly" the same synonyms.
	private Set<SynonymGroup> identicalEntriesValidator = new HashSet<SynonymGroup>();

	private Label lblSynonymsSettingTitle;
	private Composite compositeSynonymsSetting;
	private Table tableSynonymsSetting;
	private Composite compositeButtonBar;

	private Button buttonAdd;
	private Button buttonRemove;
	private Button buttonRemoveAll;
	private Button buttonLoadDefault;
	private Button buttonEdit;
	private Button buttonImportSynonyms;
	private Button buttonExportSynonyms;

	protected TableViewer tableViewer;

	private Section fSynonymsSection;

	/**
	 * Tracks whether a synonym was added, removed or changed, so that the
	 * synonym configuration version is increased only once on save.
	 */
	private boolean versionChanged = false;

	/**
	 * Installs a FormLayout on the parent and builds the section, then validates so that an empty
	 * synonym list shows its warning as soon as the page appears.
	 */
	@Override
	public void createContent(Composite parent, FormToolkit toolkit) {
		fToolkit = toolkit;
		FormLayout formLayout = new FormLayout();
		parent.setLayout(formLayout);
		createGeneralSection(parent);

		validate();
	}

	private void createGeneralSection(Composite parent) {
		fSynonymsSection = fToolkit.createSection(parent,
				Section.DESCRIPTION | Section.TITLE_BAR);
		FormData data = new FormData();
		// The section is pinned 10 pixels from the top and left edges and stretched to the right
		// edge of the parent.
		data.top = new FormAttachment(0, 10);
		data.left = new FormAttachment(0, 10);
		data.right = new FormAttachment(100, 10);
		fSynonymsSection.setLayoutData(data);
		fSynonymsSection.setLayout(new GridLayout(1, false));
		fSynonymsSection
				.setText(Messages.SynonymsConfigurationPage_SYNONYMS_SECTION_TITLE);
		fSynonymsSection
				.setDescription(Messages.SynonymsConfigurationPage_SYNONYMS_SECTION_DESCRIPTION);
		Composite composite = fToolkit.createComposite(fSynonymsSection);
		fToolkit.setBorderStyle(SWT.BORDER);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;

		lblSynonymsSettingTitle = fToolkit.createLabel(composite,
				Messages.SynonymsConfigurationPage_SYNONYMS_SETTINGS_LBL,
				SWT.NONE);

		composite.setLayout(gridLayout);

		// The buttons are created inside this call, so button enablement can only be updated after
		// it returns.
		createCompositeSynonymSettings(composite);

		updateSynonymSectionButtonEnablement();

		fSynonymsSection.setClient(composite);

	}

	private void createCompositeSynonymSettings(Composite parent) {
		// itemCount is a local fixed at 0, so the table starts with no items and the height branch
		// below takes its else path; rows come from the viewer input instead.
		int itemCount = 0;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		compositeSynonymsSetting = fToolkit.createComposite(parent, SWT.NULL);
		compositeSynonymsSetting.setLayoutData(gridData);
		compositeSynonymsSetting.setLayout(gridLayout1);
		// SWT.SINGLE keeps at most one row selected, which getSelectedSynonymEntry relies on when
		// it reads only the first selected element.
		tableSynonymsSetting = fToolkit.createTable(compositeSynonymsSetting,
				SWT.SINGLE | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL
						| SWT.FULL_SELECTION | SWT.VIRTUAL);
		tableSynonymsSetting.setItemCount(itemCount);
		tableSynonymsSetting.setLinesVisible(false);

		// For a non-zero count the hint is the items plus three extra rows plus the header,
		// floored at 300 pixels; for example 10 items of 20 pixels with no header give 260, which
		// is raised to 300.
		if (itemCount != 0) {
			int tableHeight = (itemCount + 3)
					* tableSynonymsSetting.getItemHeight()
					+ tableSynonymsSetting.getHeaderHeight();
			if (tableHeight < 300) {
				tableHeight = 300;
			}
			gridData1.heightHint = tableHeight;
		} else {
			gridData1.heightHint = 300;
		}
		tableSynonymsSetting.setLayoutData(gridData1);
		tableSynonymsSetting.setHeaderVisible(false);

		tableViewer = new TableViewer(tableSynonymsSetting);
		tableViewer.setContentProvider(new SynonymsTableContentProvider());
		tableViewer.setLabelProvider(new SynonymsTableLabelProvider());
		// The viewer holds a reference to input, so later changes to that list appear after
		// refresh without a new setInput.
		tableViewer.setInput(input);

		// Edit and Remove act on the selected row, so their enablement is recomputed on every
		// selection change.
		tableViewer
				.addSelectionChangedListener(new ISelectionChangedListener() {

					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						updateSynonymSectionButtonEnablement();
					}
				});
		// Fills input from the working copy after setInput; the refresh that follows draws the
		// loaded rows.
		updateSynonyms();
		tableViewer.refresh();
		createCompositeButtonBar();
	}

	/**
	 * Copies the working copy's entries into input and rebuilds the duplicate set from them; the
	 * working copy's own list is not changed here, so edits on the page stay local until
	 * updateWorkingCopy.
	 */
	private void updateSynonyms() {
		List<ISynonymEntry> synonymEntries = fSearchConfigurationWorkingCopy
				.getSynonymConfiguration().getSynonymEntries();
		input.clear();
		input.addAll(synonymEntries);
		identicalEntriesValidator.clear();
		for (ISynonymEntry curEntry : synonymEntries) {
			identicalEntriesValidator.add(SynonymGroup
					.createGroup(curEntry));
		}
	}

	/**
	 * Replaces the working copy's entry list with the page's list, in table order. When any edit
	 * happened since the last call the version is raised by one, for example 4 becomes 5, and the
	 * flag is reset so a later save without edits leaves the version alone.
	 */
	public void updateWorkingCopy() {
		List<ISynonymEntry> synonymEntries = fSearchConfigurationWorkingCopy
				.getSynonymConfiguration().getSynonymEntries();
		synonymEntries.clear();
		for (ISynonymEntry curEntry : input) {
			synonymEntries.add(curEntry);
		}
		if (versionChanged) {
			long version = fSearchConfigurationWorkingCopy
					.getSynonymConfiguration().getVersion();
			version++;
			fSearchConfigurationWorkingCopy.getSynonymConfiguration()
					.setVersion(version);
			versionChanged = false;
		}
	}

	/**
	 * Edit and Remove need a selected row and Export needs at least one entry; the other buttons
	 * are not touched here.
	 */
	private void updateSynonymSectionButtonEnablement() {
		IStructuredSelection selection = getCurrentSynonymSelection();
		buttonEdit.setEnabled(!(selection.isEmpty()));
		buttonRemove.setEnabled(!(selection.isEmpty()));
		if(input.size() > 0) {
			buttonExportSynonyms.setEnabled(true);
		} else {
			buttonExportSynonyms.setEnabled(false);
		}
	}

	protected IStructuredSelection getCurrentSynonymSelection() {
		return (IStructuredSelection) tableViewer.getSelection();
	}

	/**
	 * Returns the first selected element when it is an ISynonymEntry, or null when nothing is
	 * selected.
	 */
	private ISynonymEntry getSelectedSynonymEntry() {
		IStructuredSelection selection = getCurrentSynonymSelection();
		Object element = selection.getFirstElement();
		if (element instanceof ISynonymEntry) {
			return (ISynonymEntry) element;
		} else {
			return null;
		}
	}

	private void createCompositeButtonBar() {
		compositeButtonBar = fToolkit.createComposite(compositeSynonymsSetting,
				SWT.NULL);
		compositeButtonBar.setLayoutData(new GridData(
				SWT.RIGHT, GridData.FILL, false, true));
		compositeButtonBar.setLayout(new GridLayout(1, false));
		buttonAdd = fToolkit
				.createButton(
						compositeButtonBar,
						Messages.SynonymsConfigurationPage_BTN_ADD_SYNONYM,
						SWT.NONE);
		// The dialog is opened with null to create a new entry. On OK the result is added only
		// when its SynonymGroup is not already in the duplicate set; a duplicate is dropped
		// without any message.
		buttonAdd.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				SynonymConigurationDialog dlg = new SynonymConigurationDialog(
						compositeSynonymsSetting.getShell(), null);
				if (dlg.open() == Dialog.OK) {
					ISynonymEntry synEntry = dlg.getSynEntry();
					if (!identicalEntriesValidator.contains(SynonymGroup
							.createGroup(synEntry))) {
						addSynonym(synEntry);
					}
				}
			}
		});

		buttonRemove = fToolkit.createButton(compositeButtonBar,
				Messages.SynonymsConfigurationPage_BTN_REMOVE_SYNONYM,
				SWT.NONE);
		// Disabled until a row is selected; the selection listener enables it.
		buttonRemove.setEnabled(false);
		buttonRemove.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				ISynonymEntry synEntry = getSelectedSynonymEntry();
				removeSynonym(synEntry);
			}
		});

		buttonEdit = fToolkit
				.createButton(
						compositeButtonBar,
						Messages.SynonymsConfigurationPage_BTN_EDIT_SYNONYM,
						SWT.NONE);
		buttonEdit.setEnabled(false);
		// Three outcomes on OK: a group not yet present replaces the old entry in place; a group
		// equal to another existing entry removes the old one, so editing {a, b} into an existing
		// {c, d} leaves only {c, d}; a group equal to the old one changes nothing.
		buttonEdit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				ISynonymEntry oldEntry = getSelectedSynonymEntry();
				SynonymConigurationDialog dlg = new SynonymConigurationDialog(
						compositeSynonymsSetting.getShell(), oldEntry);
				if (dlg.open() == Dialog.OK) {
					ISynonymEntry newEntry = dlg.getSynEntry();
					if (!identicalEntriesValidator.contains(SynonymGroup
							.createGroup(newEntry))) {
						updateSynonym(oldEntry, newEntry);
					} else if (!SynonymGroup.createGroup(newEntry).equals(
							SynonymGroup.createGroup(oldEntry))) {
						// If edit a synonym making it the same as one of the
						// others, delete it
						removeSynonym(oldEntry);
					}
				}
			}
		});

		buttonRemoveAll = fToolkit
				.createButton(
						compositeButtonBar,
						Messages.SynonymsConfigurationPage_BTN_REMOVE_ALL,
						SWT.NONE);
		// Remove All, Load Default and Import do not depend on a selection, so they start enabled
		// and stay enabled.
		buttonRemoveAll.setEnabled(true);
		buttonRemoveAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				removeAllSynonym();
			}
		});

		buttonLoadDefault = fToolkit
				.createButton(
						compositeButtonBar,
						Messages.SynonymsConfigurationPage_BTN_LOAD_SYSTEM_DEFAULT,
						SWT.NONE);
		buttonLoadDefault.setEnabled(true);
		buttonLoadDefault.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				loadDefault();
			}
		});

		buttonImportSynonyms = fToolkit
				.createButton(
						compositeButtonBar,
						Messages.SynonymsConfigurationPage_BTN_IMPORT_SYNONYMS,
						SWT.NONE);
		buttonImportSynonyms.setEnabled(true);
		buttonImportSynonyms.addSelectionListener(new SelectionAdapter() {
			// A cancelled file dialog returns null and ends the handler. A file that fails to
			// parse shows a format error and leaves the list unchanged.
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog dlg = new FileDialog(
						compositeSynonymsSetting.getShell(), SWT.OPEN);
				String filePath = dlg.open();
				if (filePath == null) {
					return;
				}
				try {
					List<SynonymGroup> synonyms = null;
					try {
						synonyms = SynonymParser
								.parseSynonymLocalDiskFile(filePath);
					} catch (Exception e1) {
						// Ask the user to check the format of the import file
						MessageDialog
								.openError(
										compositeSynonymsSetting.getShell(),
										Messages.SynonymsConfigurationPage_ERROR_MSG_TITLE,
										Messages.SynonymsConfigurationPage_ERROR_MSG_NOT_RIGHT_FORMAT);
						return;
					}

					// Only a non-empty list prompts. The button order gives return codes 0 for
					// Add, 1 for Replace and 2 for Cancel, with Add as the default; Replace clears
					// the list and the set before the imported groups are added.
					if (input.size() > 0) {
						MessageDialog dialog = new MessageDialog(
								compositeSynonymsSetting.getShell(),
								Messages.SynonymsConfigurationPage_ADD_OR_REPLACE_DLG_TITLE,
								null,
								Messages.SynonymsConfigurationPage_ADD_OR_REPLACE_DLG_MSG,
								MessageDialog.QUESTION,
								new String[] {
										Messages.SynonymsConfigurationPage_ADD_OR_REPLACE_DLG_BTN_ADD,
										Messages.SynonymsConfigurationPage_ADD_OR_REPLACE_DLG_BTN_REPLACE,
										Messages.SynonymsConfigurationPage_SynonymsConfigurationPage_ADD_OR_REPLACE_DLG_BTN_CANCEL },
								0);
						int returnCode = dialog.open();
						if (returnCode == 2) {
							return;
						} else if (returnCode == 1) {
							removeAllSynonym();
						}
					}
					// Each imported group becomes an entry and is skipped when an equal group is
					// already present, which also drops repeats within the imported file.
					for (SynonymGroup curGroup : synonyms) {
						ISynonymEntry synEntry = SynonymGroup
								.createSynonymEntry(curGroup);
						if (!identicalEntriesValidator.contains(SynonymGroup
								.createGroup(synEntry))) {
							addSynonym(synEntry);
						}
					}
				} catch (Throwable e2) {
				}
			}
		});
		
		buttonExportSynonyms = fToolkit.createButton(compositeButtonBar,
				Messages.SynonymsConfigurationPage_BTN_EXPORT_SYNONYMS,
				SWT.NONE);
		// Enabled here, then set from the list size by updateSynonymSectionButtonEnablement once
		// the section has been built.
		buttonExportSynonyms.setEnabled(true);
		buttonExportSynonyms.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Writes the list as XML with a synonymgroups root, one synonymgroup element per
				// entry in table order and one synonym element per sub-entry holding its text. Any
				// exception while building or saving is shown in an error dialog.
				FileDialog dlg = new FileDialog(
						compositeSynonymsSetting.getShell(), SWT.SAVE);
				String filePath = dlg.open();
				if (filePath == null) {
					return;
				}
				DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
						.newInstance();
				try {
					DocumentBuilder docBuilder = docBuilderFactory
							.newDocumentBuilder();
					Document document = docBuilder.getDOMImplementation()
							.createDocument(null, null, null);
					Element groups = document.createElement("synonymgroups"); //$NON-NLS-1$
					document.appendChild(groups);
					for(ISynonymEntry curEntry : input) {
						Element group = document.createElement("synonymgroup"); //$NON-NLS-1$
						groups.appendChild(group);
						List<ISynonymSubEntry> subEntries = curEntry.getEntry();
						for (ISynonymSubEntry subEntry : subEntries) {
							Element synonym = document
									.createElement("synonym"); //$NON-NLS-1$
							// The placeholder text is replaced at once by setData with the
							// sub-entry string.
							Text text = document.createTextNode("synonym"); //$NON-NLS-1$
							text.setData(subEntry.getSynonymSubEntry());
							synonym.appendChild(text);
							group.appendChild(synonym);
						}
					}
					SynonymParser.saveSynonymFile(document, new File(filePath));
				} catch (Exception e2) {
					MessageDialog.openError(
							compositeSynonymsSetting.getShell(),
							Messages.SynonymsConfigurationPage_ERROR_MSG_TITLE,
							e2.getLocalizedMessage());
				}
			}
		});

		setButtonLayoutData();
	}

	/**
	 * Gives all seven buttons one width: the larger of the standard dialog button width, converted
	 * from dialog units with the Add button's font metrics, and the widest preferred width among
	 * the buttons.
	 */
	private void setButtonLayoutData()

	{
		GC gc = new GC(buttonAdd);
		gc.setFont(buttonAdd.getFont());
		FontMetrics fontMetrics = gc.getFontMetrics();
		// The GC is only needed to read the font metrics and is disposed right after.
		gc.dispose();
		int maxWidth = Dialog.convertHorizontalDLUsToPixels(fontMetrics,
				IDialogConstants.BUTTON_WIDTH);
		Point minSize = buttonAdd.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = buttonRemove.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = buttonRemoveAll.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = buttonLoadDefault.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = buttonEdit.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = buttonImportSynonyms.computeSize(SWT.DEFAULT, SWT.DEFAULT,
				true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = buttonExportSynonyms.computeSize(SWT.DEFAULT, SWT.DEFAULT,
				true);
		maxWidth = Math.max(maxWidth, minSize.x);

		// Each button gets its own GridData instance, with the shared widthHint, aligned to the
		// right end of the bar.
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);

		gridData.widthHint = maxWidth;
		buttonAdd.setLayoutData(gridData);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = maxWidth;
		buttonRemove.setLayoutData(gridData);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = maxWidth;
		buttonRemoveAll.setLayoutData(gridData);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = maxWidth;
		buttonLoadDefault.setLayoutData(gridData);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = maxWidth;
		buttonEdit.setLayoutData(gridData);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = maxWidth;
		buttonImportSynonyms.setLayoutData(gridData);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = maxWidth;
		buttonExportSynonyms.setLayoutData(gridData);

	}

	/**
	 * Replaces the whole list with the groups SynonymParser reads from the synonyms/synonyms.xml
	 * path. If parsing throws, the method returns before the list or the duplicate set is touched.
	 */
	private void loadDefault() {
		versionChanged = true;
		List<SynonymGroup> synonymGroups = null;
		try {
			synonymGroups = SynonymParser.parseSynonymFile(
					"synonyms/synonyms.xml"); //$NON-NLS-1$
		} catch (Exception e) {
			return;
		}
		input.clear();
		identicalEntriesValidator.clear();
		// Each parsed group is rebuilt as a fresh entry from the factory, with one sub-entry per
		// synonym string, in parse order.
		for (SynonymGroup curGroup : synonymGroups) {
			ISynonymEntry synEntry = SearchAdminItemFactory
					.createSynonymEntry();
			// clear all existing synonyms in the group

			synEntry.clearEntry();
			for (String curSubEntry : curGroup.getSynonyms()) {
				ISynonymSubEntry subEntry = SearchAdminItemFactory
						.createSynonymSubEntry();
				subEntry.setSynonymSubEntry(curSubEntry);
				synEntry.addSubEntry(subEntry);
			}
			input.add(synEntry);
			identicalEntriesValidator.add(SynonymGroup
					.createGroup(synEntry));
		}
		tableViewer.refresh();
		updateSynonymSectionButtonEnablement();
		setDirty(true);
		validate();
	}

	/**
	 * Callers check the duplicate set before calling; this method adds the entry without checking.
	 */
	private void addSynonym(ISynonymEntry synEntry) {
		versionChanged = true;
		input.add(synEntry);
		identicalEntriesValidator.add(SynonymGroup.createGroup(synEntry));
		tableViewer.refresh();
		updateSynonymSectionButtonEnablement();
		setDirty(true);
		validate();
	}

	/**
	 * oldEntry must be in input, since indexOf would return -1 and add would throw. Adding before
	 * removing keeps the position: for [A, B, C] with B edited to X, the list becomes [A, X, B, C]
	 * and then [A, X, C]. Callers pass only groups not in the set, so the new group differs from
	 * the old one and removing the old group leaves the new one in the set.
	 */
	private void updateSynonym(ISynonymEntry oldEntry, ISynonymEntry newEntry) {
		versionChanged = true;
		int insertionPlace = input.indexOf(oldEntry);
		input.add(insertionPlace, newEntry);
		identicalEntriesValidator.add(SynonymGroup.createGroup(newEntry));
		input.remove(oldEntry);
		identicalEntriesValidator.remove(SynonymGroup.createGroup(oldEntry));
		tableViewer.refresh();
		updateSynonymSectionButtonEnablement();
		setDirty(true);
		validate();
	}

	/**
	 * List.remove uses equals, so the first matching entry is removed, and its group is dropped
	 * from the duplicate set.
	 */
	private void removeSynonym(ISynonymEntry synEntry) {
		versionChanged = true;
		input.remove(synEntry);
		identicalEntriesValidator.remove(SynonymGroup.createGroup(synEntry));
		tableViewer.refresh();
		updateSynonymSectionButtonEnablement();
		setDirty(true);
		validate();
	}

	/**
	 * Marks the version as changed even when the list was already empty.
	 */
	private void removeAllSynonym() {
		versionChanged = true;
		input.clear();
		identicalEntriesValidator.clear();
		tableViewer.refresh();
		updateSynonymSectionButtonEnablement();
		setDirty(true);
		validate();
	}

	@Override
	public void setWorkingCopy(ISearchConfiguration configuration) {
		fSearchConfigurationWorkingCopy = configuration;
	}

	/**
	 * An empty list raises a warning on the table, not an error; isValid is never set false, so
	 * this returns true and clears the page error indicator in every case.
	 */
	@Override
	public boolean validate() {
		boolean isValid = true;
		if (input.size() == 0) {
			addErrorMessage(
					EditorMessageType.WARNING,
					tableViewer,
					Messages.SynonymsConfigurationPage_WARING_MSG_NO_SYNONYMS,
					tableViewer.getTable());
		} else {
			removeErrorMessage(tableViewer, tableViewer.getTable());
		}
		setPageErrorIndicator(!isValid);
		return isValid;
	}

	/**
	 * Disposes widgets held in fields, children before their parents, and nulls each field so a
	 * second call skips them, then hands over to the superclass.
	 */
	@Override
	public void dispose() {
		if (lblSynonymsSettingTitle != null) {
			lblSynonymsSettingTitle.dispose();
			lblSynonymsSettingTitle = null;
		}
		if (tableSynonymsSetting != null) {
			tableSynonymsSetting.dispose();
			tableSynonymsSetting = null;
		}
		if (buttonAdd != null) {
			buttonAdd.dispose();
			buttonAdd = null;
		}
		if (buttonRemove != null) {
			buttonRemove.dispose();
			buttonRemove = null;
		}
		if (buttonEdit != null) {
			buttonEdit.dispose();
			buttonEdit = null;
		}
		if (compositeButtonBar != null) {
			compositeButtonBar.dispose();
			compositeButtonBar = null;
		}
		if (compositeSynonymsSetting != null) {
			compositeSynonymsSetting.dispose();
			compositeSynonymsSetting = null;
		}
		if (fSynonymsSection != null) {
			fSynonymsSection.dispose();
			fSynonymsSection = null;
		}
		super.dispose();
	}
	
	/**
	 * Pushes the page's list into the working copy before saving; it never vetoes the save.
	 */
	@Override
	public boolean preSave() {
		updateWorkingCopy();
		return true;
	}
	
}
