/*
 * Shows a dialog where the user picks a component's synonym source (none, the search
 * configuration, or a user-defined list) and edits the user-defined synonym groups.
 * createDialogArea builds the radio buttons, the table and the button column, then
 * updateConfiguration copies the component's current entries and source into the dialog's own
 * state. Every edit goes through addSynonym, updateSynonym, removeSynonym, removeAllSynonym or
 * loadDefault. Each of these keeps the `input` list and the `identicalEntriesValidator` set in
 * step, refreshes the viewer and recomputes button enablement. The dialog never writes to the
 * component configuration; callers read the result through getSynonymEntries and
 * getSelectedSource.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration.dialogs;

import com.ibm.team.repository.common.util.NLS;
import com.ibm.teamz.supa.admin.common.SearchAdminItemFactory;
import com.ibm.teamz.supa.admin.common.SynonymGroup;
import com.ibm.teamz.supa.admin.common.SynonymParser;
import com.ibm.teamz.supa.admin.common.model.IComponentConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISynonymConfiguration.SynonymSource;
import com.ibm.teamz.supa.admin.common.model.ISynonymEntry;
import com.ibm.teamz.supa.admin.common.model.ISynonymSubEntry;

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
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class ComponentSynonymsConfigurationDialog extends Dialog
{

	/**
	 * Feeds the table from the `input` list; any other input object yields an empty table rather
	 * than an error.
	 */
	private class SynonymsTableContentProvider implements IStructuredContentProvider
	{
		/**
		 * Shared by every getElements call, so a non-list input allocates nothing.
		 */
		private final Object[] EMPTY_OBJ_ARR = new Object[] {};

		@Override
		public Object[] getElements(Object inputElement)
		{
			if (inputElement instanceof List<?>)
			{
				return ((List<?>) inputElement).toArray();
			}

			return EMPTY_OBJ_ARR;
		}

		@Override
		public void dispose()
		{
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
		{
		}
	}

	/**
	 * Renders each synonym entry as one row whose only column lists the entry's sub-entry strings.
	 */
	private class SynonymsTableLabelProvider extends LabelProvider implements ITableLabelProvider
	{

		@Override
		public Image getColumnImage(Object element, int columnIndex)
		{
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex)
		{
			if (element instanceof ISynonymEntry)
			{
				ISynonymEntry synonym = (ISynonymEntry) element;

				// The table has a single column, so every other index falls through to null.
				if (columnIndex == 0)
				{
					List<ISynonymSubEntry> synGroup = synonym.getEntry();
					return listToCSV(synGroup);
				}
			}

			return null;
		}

		/**
		 * Joins sub-entry strings with " , " and adds no separator after the last one. For
		 * sub-entries "car", "auto" and "automobile" this yields "car , auto , automobile". An
		 * empty list yields "".
		 */
		private String listToCSV(List<ISynonymSubEntry> list)
		{
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < list.size(); i++)
			{
				ISynonymSubEntry cur = list.get(i);
				if (i == list.size() - 1)
				{
					sb.append(cur.getSynonymSubEntry());
				} else
				{
					sb.append(cur.getSynonymSubEntry()).append(" , "); //$NON-NLS-1$
				}
			}
			return sb.toString();
		}
	}

	/**
	 * Window title bound with the component's full name; configureShell applies it only when it is
	 * non-null.
	 */
	private String title;
	private static final String TITLE = Messages.ComponentSynonymsConfigurationDialog_WINDOW_TITLE;

	protected TableViewer tableViewer;
	/**
	 * Live list backing the table and returned by getSynonymEntries; its order is the row order.
	 */
	private List<ISynonymEntry> input;
	/**
	 * Holds one SynonymGroup per entry in `input`, used to reject duplicates. Equality is whatever
	 * SynonymGroup defines, so two entry objects with the same group count as identical.
	 */
	private Set<SynonymGroup> identicalEntriesValidator;

	private Button radioButtonNone = null;
	private Button radioButtonSearchConfiguration = null;
	private Button radioButtonUserDefined = null;

	private Composite compositeTable = null;
	private Table table = null;
	private Composite compositeButtons = null;
	private Button buttonAdd;
	private Button buttonRemove;
	private Button buttonRemoveAll;
	private Button buttonEdit;
	private Button buttonLoadSystemDefault;
	private Button buttonImportSynonyms;
	private Button buttonExportSynonyms;
	private IComponentConfiguration componentConfiguration;

	/**
	 * Holds a SynonymSource value as a string: set from the configuration at startup and replaced
	 * whenever the user picks a radio button.
	 */
	private String selectedSource;

	/**
	 * Only stores state here; widgets are created later, when JFace calls createDialogArea.
	 */
	public ComponentSynonymsConfigurationDialog(Shell parentShell, IComponentConfiguration componentConfiguration, String componentFullName)
	{

		super(parentShell);

		title = NLS.bind(TITLE, componentFullName);
		this.componentConfiguration = componentConfiguration;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		super.createButtonsForButtonBar(parent);
		// OK starts disabled; it becomes enabled once the user picks a source or changes the list.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	@Override
	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);

		if (title != null)
		{
			newShell.setText(title);
		}
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		// The widgets are created before the layout and dialog font are applied, so
		// applyDialogFont reaches all of them.
		Composite composite = (Composite) super.createDialogArea(parent);

		initialize(composite);

		composite.setLayout(new GridLayout());
		composite.setSize(new Point(592, 431));
		applyDialogFont(composite);

		return composite;
	}

	private void initialize(Composite parent)
	{
		// Empty label used as a top spacer above the radio buttons.
		new Label(parent, SWT.NONE);

		// The three radio buttons share one parent, so SWT keeps at most one of them selected.
		// Each handler records its source and enables the editing buttons only for the
		// user-defined choice.
		radioButtonNone = new Button(parent, SWT.RADIO);
		radioButtonNone.setText(Messages.ComponentSynonymsConfigurationDialog_BTN_NONE);
		radioButtonNone.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{
			};

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				getButton(IDialogConstants.OK_ID).setEnabled(true);
				selectedSource = SynonymSource.None.toString();
				enableUserDefined(false);
			}
		});

		radioButtonSearchConfiguration = new Button(parent, SWT.RADIO);
		radioButtonSearchConfiguration.setText(Messages.ComponentSynonymsConfigurationDialog_BTN_USE_CONFIGURATION_DEFAULT);
		radioButtonSearchConfiguration.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{
			};

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				getButton(IDialogConstants.OK_ID).setEnabled(true);
				selectedSource = SynonymSource.Search_Configuration.toString();
				enableUserDefined(false);
			}
		});

		radioButtonUserDefined = new Button(parent, SWT.RADIO);
		radioButtonUserDefined.setText(Messages.ComponentSynonymsConfigurationDialog_BTN_USE_DEFINED_BELOW);
		radioButtonUserDefined.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{
			};

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				getButton(IDialogConstants.OK_ID).setEnabled(true);
				selectedSource = SynonymSource.User_Defined.toString();
				enableUserDefined(true);
			}
		});

		Label synStaticLbl = new Label(parent, SWT.NONE);
		synStaticLbl.setText(Messages.ComponentSynonymsConfigurationDialog_LBL_SYNONYMS);

		// Must come last: it creates the editing buttons and then calls updateConfiguration, which
		// uses both the radio buttons above and those editing buttons.
		createCompositeTable(parent);
	}

	/**
	 * Sets all seven editing buttons at once. When enabling, it then narrows Edit, Remove and
	 * Export to the current selection and list size. Enabling everything before narrowing is what
	 * leaves Edit and Remove off when no row is selected.
	 */
	private void enableUserDefined(boolean enabled)
	{
		buttonAdd.setEnabled(enabled);
		buttonRemove.setEnabled(enabled);
		buttonRemoveAll.setEnabled(enabled);
		buttonEdit.setEnabled(enabled);
		buttonLoadSystemDefault.setEnabled(enabled);
		buttonImportSynonyms.setEnabled(enabled);
		buttonExportSynonyms.setEnabled(enabled);

		if (enabled)
		{
			updateSynonymSectionButtonEnablement();
		}
	}

	/**
	 * Builds a two-column composite with the table on the left and the button column on the right.
	 * It then loads the configuration into the table.
	 */
	private void createCompositeTable(Composite parent)
	{
		GridData tableGridData = new GridData();
		tableGridData.horizontalAlignment = GridData.FILL;
		tableGridData.grabExcessHorizontalSpace = true;
		tableGridData.grabExcessVerticalSpace = true;
		tableGridData.verticalAlignment = GridData.FILL;
		// Preferred table size of 350 by 300 pixels. The fill and grab settings still let it grow
		// with the dialog.
		tableGridData.widthHint = 350;
		tableGridData.heightHint = 300;

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;

		compositeTable = new Composite(parent, SWT.NONE);
		compositeTable.setLayoutData(gridData);
		compositeTable.setLayout(gridLayout);

		table = new Table(compositeTable, SWT.BORDER);
		table.setHeaderVisible(false);
		table.setLayoutData(tableGridData);
		table.setLinesVisible(false);

		tableViewer = new TableViewer(table);
		tableViewer.setContentProvider(new SynonymsTableContentProvider());
		tableViewer.setLabelProvider(new SynonymsTableLabelProvider());

		// The list and the set are created before setInput, and before updateConfiguration fills
		// them. The viewer holds this same list object, so later edits only need a refresh.
		input = new ArrayList<ISynonymEntry>();
		identicalEntriesValidator = new HashSet<SynonymGroup>();
		tableViewer.setInput(input);
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event)
			{
				updateSynonymSectionButtonEnablement();
			}
		});

		// The buttons must exist before updateConfiguration, because it calls enableUserDefined on
		// them.
		createCompositeButtons();

		updateConfiguration();
		tableViewer.refresh();
	}

	/**
	 * Replaces the dialog's list and duplicate set with the configuration's entries and selects
	 * the matching radio button. SWT setSelection fires no selection events, so OK stays disabled
	 * here. If the stored source matches none of the three values, no radio is selected and the
	 * buttons keep their creation-time enablement.
	 */
	private void updateConfiguration()
	{
		List<ISynonymEntry> synonymEntries = componentConfiguration.getSynonymConfiguration().getSynonymEntries();
		input.clear();
		input.addAll(synonymEntries);
		identicalEntriesValidator.clear();

		for (ISynonymEntry curEntry : synonymEntries)
		{
			// Builds the set from the configuration's entries as they are; the configuration's own
			// duplicates collapse into one set element but stay in the list.
			identicalEntriesValidator.add(SynonymGroup.createGroup(curEntry));
		}

		selectedSource = componentConfiguration.getSynonymConfiguration().getSynonymSource();

		if (selectedSource.equals(SynonymSource.None.toString()))
		{
			radioButtonNone.setSelection(true);
			enableUserDefined(false);
		} else if (selectedSource.equals(SynonymSource.Search_Configuration.toString()))
		{
			radioButtonSearchConfiguration.setSelection(true);
			enableUserDefined(false);
		} else if (selectedSource.equals(SynonymSource.User_Defined.toString()))
		{
			radioButtonUserDefined.setSelection(true);
			enableUserDefined(true);
		}
	}

	/**
	 * Creates the button column in the table composite's second grid cell. Add, Remove All, Load
	 * Default, Import and Export start enabled; Remove and Edit start disabled until a row is
	 * selected.
	 */
	private void createCompositeButtons()
	{
		compositeButtons = new Composite(compositeTable, SWT.NONE);
		compositeButtons.setLayoutData(new GridData(SWT.RIGHT, GridData.FILL, false, true));
		compositeButtons.setLayout(new GridLayout(1, false));

		buttonAdd = new Button(compositeButtons, SWT.NONE);
		buttonAdd.setText(Messages.ComponentSynonymsConfigurationDialog_BTN_ADD_SYNONYM);
		buttonAdd.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// A null entry opens the synonym dialog empty, for creating a new group.
				SynonymConigurationDialog dlg = new SynonymConigurationDialog(compositeTable.getShell(), null);
				if (dlg.open() == IDialogConstants.OK_ID)
				{
					ISynonymEntry synEntry = dlg.getSynEntry();
					// A group equal to one already listed is dropped without a message.
					if (!identicalEntriesValidator.contains(SynonymGroup.createGroup(synEntry)))
					{
						addSynonym(synEntry);
					}
				}

			}
		});

		buttonRemove = new Button(compositeButtons, SWT.NONE);
		buttonRemove.setEnabled(false);
		buttonRemove.setText(Messages.ComponentSynonymsConfigurationDialog_BTN_REMOVE_SYNONYM);
		buttonRemove.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Remove is only enabled while the selection is non-empty, so a row is normally
				// selected here.
				ISynonymEntry synEntry = getSelectedSynonymEntry();
				removeSynonym(synEntry);

			}
		});

		buttonEdit = new Button(compositeButtons, SWT.NONE);
		buttonEdit.setEnabled(false);
		buttonEdit.setText(Messages.ComponentSynonymsConfigurationDialog_BTN_EDIT_SYNONYM);
		buttonEdit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Passing the selected entry opens the synonym dialog pre-filled for editing.
				ISynonymEntry oldEntry = getSelectedSynonymEntry();
				SynonymConigurationDialog dlg = new SynonymConigurationDialog(compositeTable.getShell(), oldEntry);
				if (dlg.open() == IDialogConstants.OK_ID)
				{
					ISynonymEntry newEntry = dlg.getSynEntry();
					// There are three outcomes. A new group swaps in at the old row. A group equal
					// to another existing row merges into it by deleting the edited row. An
					// unchanged group does nothing. For example, with rows {x,y} and {z}, editing
					// {z} into {x,y} removes the {z} row and keeps the one {x,y} row.
					if (!identicalEntriesValidator.contains(SynonymGroup.createGroup(newEntry)))
					{
						updateSynonym(oldEntry, newEntry);
					} else if (!SynonymGroup.createGroup(newEntry).equals(SynonymGroup.createGroup(oldEntry)))
					{
						removeSynonym(oldEntry);
					}
				}
			}
		});

		buttonRemoveAll = new Button(compositeButtons, SWT.NONE);
		buttonRemoveAll.setEnabled(true);
		buttonRemoveAll.setText(Messages.ComponentSynonymsConfigurationDialog_BTN_REMOVE_ALL);
		buttonRemoveAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				removeAllSynonym();
			}
		});

		buttonLoadSystemDefault = new Button(compositeButtons, SWT.NONE);
		buttonLoadSystemDefault.setEnabled(true);
		buttonLoadSystemDefault.setText(Messages.ComponentSynonymsConfigurationDialog_BTN_LOAD_SYSTEM_DEFAULT);
		buttonLoadSystemDefault.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				loadDefault();
			}
		});

		buttonImportSynonyms = new Button(compositeButtons, SWT.NONE);
		buttonImportSynonyms.setEnabled(true);
		buttonImportSynonyms.setText(Messages.ComponentSynonymsConfigurationDialog_BTN_IMPORT_SYNONYMS);
		buttonImportSynonyms.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// A null path means the user cancelled the file dialog, so nothing changes.
				FileDialog dlg = new FileDialog(compositeTable.getShell(), SWT.OPEN);
				String filePath = dlg.open();
				if (filePath == null)
				{
					return;
				}

				try
				{
					List<SynonymGroup> synonyms = null;
					try
					{
						// Any parse failure is reported as a wrong-format file and leaves the list
						// untouched.
						synonyms = SynonymParser.parseSynonymLocalDiskFile(filePath);
					} catch (Exception e1)
					{
						MessageDialog.openError(compositeTable.getShell(), Messages.ComponentSynonymsConfigurationDialog_ERROR_MSG_TITLE,
								Messages.ComponentSynonymsConfigurationDialog_ERROR_MSG_NOT_RIGHT_FORMAT);
						return;
					}
					// With an empty list there is nothing to keep or replace, so the question is
					// skipped.
					if (input.size() > 0)
					{
						MessageDialog dialog = new MessageDialog(compositeTable.getShell(),
								Messages.ComponentSynonymsConfigurationDialog_ADD_OR_REPLACE_DLG_TITLE, null,
								Messages.ComponentSynonymsConfigurationDialog_ADD_OR_REPLACE_DLG_MSG, MessageDialog.QUESTION, new String[] {
										Messages.ComponentSynonymsConfigurationDialog_ADD_OR_REPLACE_DLG_BTN_ADD,
										Messages.ComponentSynonymsConfigurationDialog_ADD_OR_REPLACE_DLG_BTN_REPLACE,
										Messages.ComponentSynonymsConfigurationDialog_ComponentSynonymsConfigurationDialog_ADD_OR_REPLACE_DLG_BTN_CANCEL }, 0);
						// The return code is the index of the pressed button: 0 Add, 1 Replace, 2
						// Cancel. Any code other than 1 or 2 keeps the current entries and appends
						// to them.
						int returnCode = dialog.open();
						if (returnCode == 2)
						{
							return; // canceled
						} else if (returnCode == 1)
						{
							removeAllSynonym();
						}
					}

					// Each imported group is checked against the set before adding. addSynonym
					// adds it to the set, so repeats inside the same file are also skipped.
					for (SynonymGroup curGroup : synonyms)
					{
						ISynonymEntry synEntry = SynonymGroup.createSynonymEntry(curGroup);
						if (!identicalEntriesValidator.contains(SynonymGroup.createGroup(synEntry)))
						{
							addSynonym(synEntry);
						}
					}

				} catch (Throwable e1)
				{

				}

			}
		});

		buttonExportSynonyms = new Button(compositeButtons, SWT.NONE);
		buttonExportSynonyms.setEnabled(true);
		buttonExportSynonyms.setText(Messages.ComponentSynonymsConfigurationDialog_BTN_EXPORT_SYNONYMS);
		buttonExportSynonyms.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Writes `input` in table order to the chosen file as synonymgroups, containing
				// one synonymgroup per entry and one synonym element per sub-entry string.
				FileDialog dlg = new FileDialog(compositeTable.getShell(), SWT.SAVE);
				String filePath = dlg.open();
				if (filePath == null)
				{
					return;
				}
				DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
				try
				{
					DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
					// Creates a document with no root element; the synonymgroups element appended
					// next becomes the root.
					Document document = docBuilder.getDOMImplementation().createDocument(null, null, null);
					Element groups = document.createElement("synonymgroups"); //$NON-NLS-1$
					document.appendChild(groups);

					for (ISynonymEntry curEntry : input)
					{
						Element group = document.createElement("synonymgroup"); //$NON-NLS-1$
						groups.appendChild(group);

						List<ISynonymSubEntry> subEntries = curEntry.getEntry();
						for (ISynonymSubEntry subEntry : subEntries)
						{
							Element synonym = document.createElement("synonym"); //$NON-NLS-1$
							Text text = document.createTextNode("synonym"); //$NON-NLS-1$
							// The text node's content is replaced with the sub-entry string, so
							// each synonym element holds that string.
							text.setData(subEntry.getSynonymSubEntry());
							synonym.appendChild(text);
							group.appendChild(synonym);
						}
					}

					SynonymParser.saveSynonymFile(document, new File(filePath));
				} catch (Exception e1)
				{
					// Any failure while building or saving shows the exception text to the user; a
					// partly written file is not cleaned up here.
					MessageDialog.openError(compositeTable.getShell(), Messages.ComponentSynonymsConfigurationDialog_ERROR_MSG_TITLE,
							e1.toString());
				}

			}
		});

		// Runs after all seven buttons exist, because it measures each one.
		setButtonLayoutData();

	}

	/**
	 * Gives every button in the column the same width. That width is the larger of the standard
	 * dialog button width, converted from dialog units with the button font, and the widest
	 * button's preferred width. For example, if the standard width is 75 pixels and Import prefers
	 * 110, all seven buttons get 110.
	 */
	private void setButtonLayoutData()
	{
		GC gc = new GC(buttonAdd);
		gc.setFont(buttonAdd.getFont());
		FontMetrics fontMetrics = gc.getFontMetrics();
		// The GC is only needed for the font metrics, so it is disposed before any layout work.
		gc.dispose();

		int maxWidth = Dialog.convertHorizontalDLUsToPixels(fontMetrics, IDialogConstants.BUTTON_WIDTH);
		Point minSize = buttonAdd.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = buttonRemove.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = buttonRemoveAll.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = buttonLoadSystemDefault.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = buttonEdit.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = buttonImportSynonyms.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = buttonExportSynonyms.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);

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
		buttonLoadSystemDefault.setLayoutData(gridData);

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
	 * Replaces the list with the groups parsed from "synonyms/synonyms.xml". OK is enabled before
	 * parsing, so it stays enabled even when parsing fails and the method returns with the list
	 * unchanged.
	 */
	private void loadDefault()
	{
		getButton(IDialogConstants.OK_ID).setEnabled(true);
		List<SynonymGroup> synonymGroups = null;
		try
		{
			synonymGroups = SynonymParser.parseSynonymFile("synonyms/synonyms.xml"); //$NON-NLS-1$
		} catch (Exception e)
		{
			return;
		}
		input.clear();
		identicalEntriesValidator.clear();

		for (SynonymGroup curGroup : synonymGroups)
		{
			// Builds each entry from the factory and copies the group's strings in order as
			// sub-entries. clearEntry runs first so only these strings are present.
			ISynonymEntry synEntry = SearchAdminItemFactory.createSynonymEntry();
			synEntry.clearEntry();
			for (String curSubEntry : curGroup.getSynonyms())
			{
				ISynonymSubEntry subEntry = SearchAdminItemFactory.createSynonymSubEntry();
				subEntry.setSynonymSubEntry(curSubEntry);
				synEntry.addSubEntry(subEntry);
			}
			input.add(synEntry);
			// Every parsed group is appended to the list. The set gains one element per distinct
			// group.
			identicalEntriesValidator.add(SynonymGroup.createGroup(synEntry));
		}

		tableViewer.refresh();
		updateSynonymSectionButtonEnablement();
	}

	/**
	 * Callers check the set before calling, so the list and the set each grow by one.
	 */
	private void addSynonym(ISynonymEntry synEntry)
	{
		getButton(IDialogConstants.OK_ID).setEnabled(true);
		input.add(synEntry);
		identicalEntriesValidator.add(SynonymGroup.createGroup(synEntry));
		tableViewer.refresh();
		updateSynonymSectionButtonEnablement();
	}

	/**
	 * Inserts the new entry at the old entry's index before removing the old one, so the edited
	 * row keeps its position. For example, editing B in [A, B, C] gives [A, B', B, C] and then [A,
	 * B', C]. It is only called when the new group is absent from the set while the old one is
	 * present, so adding and then removing cannot drop the new group.
	 */
	private void updateSynonym(ISynonymEntry oldEntry, ISynonymEntry newEntry)
	{
		getButton(IDialogConstants.OK_ID).setEnabled(true);
		int insertionPlace = input.indexOf(oldEntry);
		input.add(insertionPlace, newEntry);
		identicalEntriesValidator.add(SynonymGroup.createGroup(newEntry));
		input.remove(oldEntry);
		identicalEntriesValidator.remove(SynonymGroup.createGroup(oldEntry));
		tableViewer.refresh();
		updateSynonymSectionButtonEnablement();
	}

	/**
	 * Removes the entry object from the list and its group from the set, then refreshes.
	 */
	private void removeSynonym(ISynonymEntry synEntry)
	{
		getButton(IDialogConstants.OK_ID).setEnabled(true);
		input.remove(synEntry);
		identicalEntriesValidator.remove(SynonymGroup.createGroup(synEntry));
		tableViewer.refresh();
		updateSynonymSectionButtonEnablement();
	}

	/**
	 * Also used by import's Replace choice, which is why it enables OK itself.
	 */
	private void removeAllSynonym()
	{
		getButton(IDialogConstants.OK_ID).setEnabled(true);
		input.clear();
		identicalEntriesValidator.clear();
		tableViewer.refresh();
		updateSynonymSectionButtonEnablement();
	}

	/**
	 * Does nothing unless the user-defined source is selected, so buttons disabled by
	 * enableUserDefined(false) stay disabled. Edit and Remove follow the selection; Export follows
	 * whether the list has any entries.
	 */
	private void updateSynonymSectionButtonEnablement()
	{
		if (radioButtonUserDefined.getSelection())
		{
			IStructuredSelection selection = getCurrentSynonymSelection();
			buttonEdit.setEnabled(!selection.isEmpty());
			buttonRemove.setEnabled(!selection.isEmpty());
			if (input.size() > 0)
			{
				buttonExportSynonyms.setEnabled(true);
			} else
			{
				buttonExportSynonyms.setEnabled(false);
			}
		}
	}

	/**
	 * The cast holds because TableViewer reports structured selections.
	 */
	protected IStructuredSelection getCurrentSynonymSelection()
	{
		return (IStructuredSelection) tableViewer.getSelection();
	}

	/**
	 * The table was created without SWT.MULTI, so at most one row is selected. This returns that
	 * row's entry, or null when nothing is selected.
	 */
	private ISynonymEntry getSelectedSynonymEntry()
	{
		IStructuredSelection selection = getCurrentSynonymSelection();
		Object element = selection.getFirstElement();
		if (element instanceof ISynonymEntry)
		{
			return (ISynonymEntry) element;
		}

		return null;
	}

	/**
	 * Returns the dialog's own list rather than a copy, so later edits in the dialog are visible
	 * to the caller.
	 */
	public List<ISynonymEntry> getSynonymEntries()
	{
		return input;
	}

	/**
	 * Reflects the last radio button the user picked, or the configuration's stored source if the
	 * user picked none.
	 */
	public String getSelectedSource()
	{
		return selectedSource;
	}

}
