/*
 * Edits a dependency type's name, translator level and checked translators inside a titled dialog.
 * The constructor copies the type's values into fields, and createDialogArea seeds the name combo,
 * three level radio buttons and a checkbox table from them. Listeners write user changes back into
 * those fields, which the caller reads through getName, getLevel and getTranslators. Each name
 * change reruns getErrorMessage through validate, so OK stays disabled while the name is empty or
 * clashes with another defined type; create must run validate only after the button bar exists.
 */
package com.ibm.teamz.internal.langdef.ui.dialogs;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.common.helper.ValidationHelper;
import com.ibm.teamz.internal.langdef.ui.editors.TranslatorEntryLabelProvider;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.Accessible;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Create and edit a dependency type.
 */
@SuppressWarnings("restriction")
public class DependencyTypeDialog extends TitleAreaDialog {

	private ITeamRepository fTeamRepository;
	private IProjectAreaHandle fProjectArea;
	private String fTitle;
	/**
	 * Combo choices, copied from the parser-provided names in the constructor; populateNameCombo
	 * may show one extra custom name on top of these.
	 */
	private String[] fDependencyTypeNameOptions;
	/**
	 * Types already defined; getErrorMessage scans them for a name clash.
	 */
	private List<IDependencyType> fDefinedDependencyTypes;
	private List<ITranslatorEntry> fAvailableTranslators;
	/**
	 * Current translator choice: it starts as a copy of the edited type's translators and is
	 * rebuilt from the table's checked elements on every check change, Select All or Deselect All.
	 */
	private List<ITranslatorEntry> fSelectedTranslators;
	/**
	 * Set by handleLevelUpdate from whichever radio button is selected.
	 */
	private int fLevel;
	private String fName;
	/**
	 * Name at construction; keeping it unchanged skips the duplicate check, so an edited type is
	 * not reported as clashing with itself.
	 */
	private String fOriginalName;

	private FormToolkit fToolkit;

	// widgets appearing in this dialog
	private Combo fNameCombo;
	
	private Button fTranslatorsAllButton;
	private Button fTranslatorsNoneButton;
	private Button fTranslatorsPartialButton;
	
	private CheckboxTableViewer fTranslatorsTableViewer;
	
	private Button fSelectAllTranslatorsButton;
	private Button fDeselectAllTranslatorsButton;
	
	/**
	 * Create an instance of this dialog for use in creating or editing a
	 * dependency type.
	 * 
	 * @param parentShell The parent shell for this dialog.
	 * @param toolkit The form toolkit.
	 * @param title The title of the dialog.
	 * @param dependencyType The dependency type being created or edited.
	 * @param parserProvidedTypes The list of dependency type names supported by
	 *        the selected parser.
	 * @param translators Translators defined in the language definition.
	 * @param existingDependencyTypes The dependency types already defined.
	 * @param repository A team repository for obtaining referenced scanners for the translators.
	 * @param projectArea The project area context to use in obtaining referenced scanners for the translators.
	 */
	public DependencyTypeDialog(Shell parentShell, FormToolkit toolkit, String title, IDependencyType dependencyType, List<String> parserProvidedTypes, List<ITranslatorEntry> translators, List<IDependencyType> existingDependencyTypes, ITeamRepository repository, IProjectAreaHandle projectArea) {
		super(parentShell);
		// The title is required, since it is used for both the title area and the shell text.
		ValidationHelper.validateNotNull("title", title); //$NON-NLS-1$
		setShellStyle(getShellStyle() | SWT.RESIZE);
		fTitle = title;
		fTeamRepository = repository;
		fProjectArea = projectArea;
		fDefinedDependencyTypes = existingDependencyTypes;
		fSelectedTranslators = new ArrayList<ITranslatorEntry>();
		fAvailableTranslators = translators;
		fDependencyTypeNameOptions = new String[parserProvidedTypes.size()];
		int index = 0;
		// Each parser-provided name is cast to String as it is copied, in list order.
		for (Object name : parserProvidedTypes) {
			fDependencyTypeNameOptions[index++] = (String) name;
		}
		// Copying into a new list means the later clear and rebuild in updateTranslators leaves
		// the incoming type's own collection untouched.
		for (ITranslatorEntry translator : dependencyType.getTranslators()) {
			fSelectedTranslators.add(translator);
		}
		fLevel = dependencyType.getLevel();
		fName = dependencyType.getName();
		fOriginalName = fName;
		fToolkit = toolkit;
	}

	/**
	 * With suppressErrorMessage true the message area is cleared even when data is invalid, but OK
	 * is still disabled; for example, on opening with an empty name no error text shows, yet OK is
	 * greyed.
	 */
	protected void validate(boolean suppressErrorMessage) {
		String errorMessage = getErrorMessage();
		if ((errorMessage != null) && (!suppressErrorMessage)) {
			setErrorMessage(errorMessage);
		} else {
			setErrorMessage(null);
		}
		Button okButton = getButton(IDialogConstants.OK_ID);
		okButton.setEnabled((errorMessage == null));
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);
		// Three columns, with each child composite below spanning all three, so the sections stack
		// vertically.
		composite.setLayout(new GridLayout(3, false));
		
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL | 
				GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		gridData.widthHint = 300;
		composite.setLayoutData(gridData);

		setTitle(fTitle);
		setMessage(Messages.DependencyTypeDialog_HEADER);
		
		// Set up the combo box for dependency name and the button for new dependency types
		Composite nameComposite = new Composite(composite, SWT.NONE);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL | 
				GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		gridData.horizontalSpan = 3;
		nameComposite.setLayoutData(gridData);
		nameComposite.setLayout(new GridLayout(3, false));
		
		Label nameLabel  = fToolkit.createLabel(nameComposite,
				Messages.DependencyTypeDialog_NAME_LABEL);
		nameLabel.setToolTipText(Messages.DependencyTypeDialog_NAME_TOOLTIP);
		nameLabel.setForeground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WIDGET_FOREGROUND));
		nameLabel.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WIDGET_BACKGROUND));

		fNameCombo = new Combo(nameComposite, SWT.READ_ONLY);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | 
				GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		gridData.horizontalSpan = 1;
		fNameCombo.setLayoutData(gridData);
		// Items and the initial selection are set before the listener is added, so seeding the
		// combo does not overwrite fName or run validation.
		populateNameCombo();
		fNameCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Combo is read-only, so its text is always one of its items.
				fName = fNameCombo.getText();
				validate(false);
			}
		});

		Button createTypeButton = fToolkit.createButton(nameComposite,
				Messages.DependencyTypeDialog_CREATE_TYPE, SWT.PUSH);
		createTypeButton.setEnabled(true);
		createTypeButton.addSelectionListener(getCreateNewTypeListener());
		
		Composite radioComposite = new Composite(composite, SWT.NONE);
		gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL);
		gridData.horizontalSpan = 3;
		radioComposite.setLayoutData(gridData);
		radioComposite.setLayout(new GridLayout(1, false));
		
		fTranslatorsAllButton = createLevelRadioButton(radioComposite, Messages.DependencyTypeDialog_ALL, SWT.RADIO | SWT.LEFT);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 1;
		fTranslatorsAllButton.setLayoutData(gridData);
		
		fTranslatorsNoneButton = createLevelRadioButton(radioComposite, Messages.DependencyTypeDialog_NONE, SWT.RADIO | SWT.LEFT);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 1;
		fTranslatorsNoneButton.setLayoutData(gridData);
		
		fTranslatorsPartialButton = createLevelRadioButton(radioComposite, Messages.DependencyTypeDialog_PARTIAL, SWT.RADIO | SWT.LEFT);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 1;
		fTranslatorsPartialButton.setLayoutData(gridData);
		
		// Needs all three radio buttons to exist; it selects the one matching fLevel.
		updateRadioButtonValues();
		
		// Set up the check boxes for the translator list
		Composite translatorComposite = new Composite(composite, SWT.NONE);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL | 
				GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		gridData.horizontalSpan = 3;
		translatorComposite.setLayoutData(gridData);
		translatorComposite.setLayout(new GridLayout(2, false));

		Table table = fToolkit.createTable(translatorComposite,
				SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		
		gridData = new GridData(SWT.FILL, SWT.DEFAULT, true, false);
		// Sized to show about ten rows before scrolling.
		gridData.heightHint = table.getItemHeight() * 10;
		table.setLayoutData(gridData);
		// Gives screen readers a name for the table when it has no rows; otherwise the default
		// accessible name is kept.
		table.getAccessible().addAccessibleListener(
				new AccessibleAdapter() {
					public void getName(AccessibleEvent e) {
						Accessible accessible = (Accessible) e.getSource();
						Object o = accessible.getControl();
						if (o instanceof Table) {
							Table newTable = (Table) o;
							int itemCount = newTable.getItemCount();
							if (itemCount == 0) {
								e.result = Messages.DependencyTypeDialog_PARTIAL;
							}
						}
					}
				});
		fTranslatorsTableViewer = new CheckboxTableViewer(table);
		fTranslatorsTableViewer.setContentProvider(new ArrayContentProvider());
		fTranslatorsTableViewer.setLabelProvider(new TranslatorEntryLabelProvider(fTranslatorsTableViewer, fTeamRepository, fProjectArea));
		fTranslatorsTableViewer.setInput(fAvailableTranslators);
		// Entries are matched by getValue equality, so the edited type's entries check the table's
		// matching entries even when they are different objects. A selected entry with no match
		// stays unchecked but remains in fSelectedTranslators until the first check change
		// rebuilds the list.
		for (ITranslatorEntry t : fSelectedTranslators) {
			for (ITranslatorEntry te : fAvailableTranslators) {
				if (te.getValue().equals(t.getValue())) {
					fTranslatorsTableViewer.setChecked(te, true);
					break;
				}
			}
		}
		fTranslatorsTableViewer.addCheckStateListener(getCheckStateListener());
		createButtons(translatorComposite);
		// Must follow createButtons, since it touches the Select All and Deselect All buttons; it
		// greys the table unless Partial is selected.
		updateButtonEnablement();
		applyDialogFont(composite);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.team.build.ui.dialog_dependencytypes"); //$NON-NLS-1$
		return composite;
	}
	
	/**
	 * Populates the dependency type name picklist.
	 */
	private void populateNameCombo() {
		fNameCombo.setItems(fDependencyTypeNameOptions);
		// A name that is not among the parser names is inserted first so it can still be shown.
		// Example: options [A, B] with name X gives items [X, A, B] with X selected. An empty or
		// null name leaves nothing selected, and getErrorMessage then reports the name as
		// required.
		if ((fName != null) && (!fName.equals(""))) { //$NON-NLS-1$
			int index = fNameCombo.indexOf(fName);
			if (index < 0) {
				// add the *custom* name to the list
				fNameCombo.add(fName, 0);
				index = 0;
			}
			fNameCombo.select(index);
		}
	}

	private void createButtons(final Composite parent) {
		Composite buttonBar = fToolkit.createComposite(parent);
		buttonBar.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, false, true));
		buttonBar.setLayout(new GridLayout(1, false));
		buttonBar.setBackground(Display.getDefault().getSystemColor(
				SWT.COLOR_WIDGET_BACKGROUND));

		fSelectAllTranslatorsButton = fToolkit.createButton(buttonBar,
				Messages.DependencyTypeDialog_SELECT_ALL_TRANSLATORS, SWT.PUSH);
		// Both buttons start disabled when there are no translators to check.
		fSelectAllTranslatorsButton
				.setEnabled(fAvailableTranslators.size() > 0);
		fSelectAllTranslatorsButton
				.addSelectionListener(getSelectAllTranslatorsListener());
		fDeselectAllTranslatorsButton = fToolkit.createButton(buttonBar,
				Messages.DependencyTypeDialog_DESELECT_ALL_TRANSLATORS,
				SWT.PUSH);
		fDeselectAllTranslatorsButton
				.setEnabled(fAvailableTranslators.size() > 0);
		fDeselectAllTranslatorsButton
				.addSelectionListener(getDeselectAllTranslatorsListener());

		// Runs after both buttons exist, because it measures each of them.
		setButtonLayoutData();
	}
	
	private void updateButtonEnablement() {
		// With All or None selected, the bulk buttons are disabled and every row greyed; with
		// Partial, the buttons follow whether any translators exist.
		if (!fTranslatorsPartialButton.getSelection()) {
			fSelectAllTranslatorsButton.setEnabled(false);
			fDeselectAllTranslatorsButton.setEnabled(false);
			fTranslatorsTableViewer.setAllGrayed(true);
		} else {
			fSelectAllTranslatorsButton
					.setEnabled(fAvailableTranslators.size() > 0);
			fDeselectAllTranslatorsButton
					.setEnabled(fAvailableTranslators.size() > 0);
			fTranslatorsTableViewer.setAllGrayed(false);
		}
	}

	private void setButtonLayoutData() {
		// Font metrics come from a temporary GC, which is disposed right after use.
		GC gc = new GC(fSelectAllTranslatorsButton);
		gc.setFont(fSelectAllTranslatorsButton.getFont());
		FontMetrics fontMetrics = gc.getFontMetrics();
		gc.dispose();
		// The width is the larger of the standard dialog button width for this font and each
		// button's preferred width, so both buttons come out equal and never narrower than
		// standard.
		int maxWidth = Dialog.convertHorizontalDLUsToPixels(fontMetrics,
				IDialogConstants.BUTTON_WIDTH);
		Point minSize = fSelectAllTranslatorsButton.computeSize(SWT.DEFAULT,
				SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		minSize = fDeselectAllTranslatorsButton.computeSize(SWT.DEFAULT,
				SWT.DEFAULT, true);
		maxWidth = Math.max(maxWidth, minSize.x);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = maxWidth;
		fSelectAllTranslatorsButton.setLayoutData(gridData);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = maxWidth;
		fDeselectAllTranslatorsButton.setLayoutData(gridData);
	}

	protected SelectionAdapter getSelectAllTranslatorsListener() {
		return new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Programmatic checking does not notify the check-state listener, so
				// updateTranslators is called to keep fSelectedTranslators in step.
				fTranslatorsTableViewer.setAllChecked(true);
				updateTranslators();
			}
		};
	}

	protected SelectionAdapter getDeselectAllTranslatorsListener() {
		return new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				fTranslatorsTableViewer.setAllChecked(false);
				updateTranslators();
			}
		};
	}
	
	protected SelectionAdapter getCreateNewTypeListener() {
		return new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The nested dialog receives every current combo item as an existing name; on OK
				// the new name is inserted and selected, then validation reruns.
				CreateDependencyTypeDialog dialog = getCreateDependencyTypeDialog();
				if (dialog.open() == IDialogConstants.OK_ID) {
					createDependencyType(dialog.getDependencyType());
					validate(false);
				}
			}
		};
	}

	private void createDependencyType(String type) {
		// The new name goes on top of the list and becomes fName directly, since select does not
		// fire the combo's selection listener.
		fNameCombo.add(type, 0);
		fNameCombo.select(0);
		fName = type;
	}

	protected CreateDependencyTypeDialog getCreateDependencyTypeDialog() {
		// Includes any custom or newly created names already added to the combo, not just the
		// parser-provided ones.
		ArrayList<String> existingTypes = new ArrayList<String>();
		for (String name : fNameCombo.getItems()) {
			existingTypes.add(name);
		}
		return new CreateDependencyTypeDialog(fNameCombo.getShell(),
				existingTypes);
	}
	
	private ICheckStateListener getCheckStateListener() {
		return new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {
				updateTranslators();
				// Checking a row while All or None is selected switches the level to Partial.
				// SWT's setSelection does not clear sibling radio buttons or fire events, so the
				// others are cleared here and handleLevelUpdate is called directly. Unchecking
				// never changes the level.
				if (event.getChecked() && !fTranslatorsPartialButton.getSelection()) {
					fTranslatorsPartialButton.setSelection(true);
					fTranslatorsAllButton.setSelection(false);
					fTranslatorsNoneButton.setSelection(false);
					handleLevelUpdate();
				}
			}
		};
	}

	private void updateTranslators() {
		// Replaces the list contents with the checked elements, in table order.
		Object[] translators = fTranslatorsTableViewer.getCheckedElements();
		fSelectedTranslators.clear();
		for (Object translator : translators) {
			fSelectedTranslators.add((ITranslatorEntry) translator);
		}
	}
	
	/**
	 * Returns a list of the selected translators.
	 * 
	 * @return the selected translators, may be empty
	 */
	public Object[] getTranslators() {
		// Returns a snapshot array; after any check change its entries are the table's own
		// objects.
		return fSelectedTranslators.toArray();
	}

	/**
	 * Returns the level of the new dependency type.
	 * 
	 * @return The level of the new or edited dependency type.
	 */
	public int getLevel() {
		return fLevel;
	}

	/**
	 * Returns the name of the new or edited dependency type.
	 * 
	 * @return The name of the new or edited dependency type.
	 */
	public String getName() {
		return fName;
	}

	private Button createLevelRadioButton(Composite parent, String text, int style) {
		Button radioButton = new Button(parent, style);
		radioButton.setText(text);
		radioButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handleLevelUpdate();
			}
		});
		return radioButton;
	}

	private void handleLevelUpdate() {
		// Anything other than All or None counts as Partial.
		if (fTranslatorsAllButton.getSelection()) {
			fLevel = IDependencyType.TRANSLATORS_LEVEL_ALL;
		} else if (fTranslatorsNoneButton.getSelection()) {
			fLevel = IDependencyType.TRANSLATORS_LEVEL_NONE;
		} else {
			fLevel = IDependencyType.TRANSLATORS_LEVEL_PARTIAL;
		}
		updateButtonEnablement();
	}

	protected void updateRadioButtonValues() {
		// A level matching none of the three constants leaves every button unselected, so the
		// table is greyed until the user picks one.
		if (fLevel == IDependencyType.TRANSLATORS_LEVEL_ALL) {
			fTranslatorsAllButton.setSelection(true);
		} else if (fLevel == IDependencyType.TRANSLATORS_LEVEL_NONE) {
			fTranslatorsNoneButton.setSelection(true);
		} else if (fLevel == IDependencyType.TRANSLATORS_LEVEL_PARTIAL) {
			fTranslatorsPartialButton.setSelection(true);
		}
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The shell text repeats the title shown in the title area.
		newShell.setText(fTitle);
	}
	
	@Override
	public void create() {
		super.create();
		// Must follow super.create, because validate needs the OK button from the button bar.
		validate(true);
	}
	
	/**
	 * Returns a validation message for the dependency type data.
	 * 
	 * @return <code>null</code> if the data is valid or a non-null validation message.
	 */
	public String getErrorMessage() {
		// Checks run in order, so an empty or null name is reported before any duplicate check.
		// Example: editing COPY and keeping that name skips the scan; renaming it to an existing
		// MACRO returns the duplicate message. Names are compared case-sensitively.
		if ((fName == null) || (fName.equals(""))) { //$NON-NLS-1$
			return Messages.DependencyTypeDialog_NAME_REQUIRED;
		}
		if (!fName.equals(fOriginalName)) {
			for (IDependencyType type : fDefinedDependencyTypes) {
				if (type.getName().equals(fName)) {
					return Messages.DependencyTypeDialog_DUPLICATE_TYPE;
				}
			}
		}
		return null;
	}
}
