package com.ibm.teamz.internal.langdef.ui.dialogs;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.common.helper.ValidationHelper;
import com.ibm.teamz.internal.langdef.ui.editors.LanguageDefinitionItemEditor;
import com.ibm.teamz.internal.langdef.ui.helper.ITranslatorEntryContext;
import com.ibm.teamz.internal.langdef.ui.helper.TranslatorEntryLabelHelper;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Dialog allows editing a Translator Entry.
 * 
 */
public class TranslatorEntryDialog extends TitleAreaDialog {
 
	protected String fTitle;
	protected Text fTranslatorText;
	protected Text fPropertyText;
	private Button fBrowseButton;
	protected Button fTranslatorEntryKindButtonTranslator;
	protected Button fTranslatorEntryKindButtonProperty;
	// Contains the information from the original entry (the one to edit) and the edited entry information as given by the user
	protected ITranslatorEntry fTranslatorEntry;
	protected ITeamRepository fTeamRepository;
	protected IProjectAreaHandle fProjectArea;
	// The below flag defines whether an entry is added(true) or existing entry(false) is being edited
	protected boolean fIsNew;
	protected Shell fParentShell;
	protected Composite fComposite;
	

	/**
	 * Constructor for TranslatorEntryDialog that creates a resizable
	 * translator entry dialog
	 * @param parentShell
	 * @param title - title of the dialog
	 * @param translatorEntry - entry whose kind and value are copied for editing
	 * @param isNew - whether a new entry is being added
	 * @param repo - team repository
	 * @param projectArea - project area of the entry
	 */
	public TranslatorEntryDialog(Shell parentShell, String title, ITranslatorEntry translatorEntry, boolean isNew, ITeamRepository repo, IProjectAreaHandle projectArea) {
		super(parentShell);
		ValidationHelper.validateNotNull("title", title); //$NON-NLS-1$
		// Resizable in addition to the default dialog style.
		setShellStyle(getShellStyle() | SWT.RESIZE);
		fTitle = title;
		fParentShell = parentShell;
		// The dialog edits a fresh copy; the caller's entry is never changed, and results are read
		// back through getTranslatorEntryKind and getTranslatorEntryValue. translatorEntry must
		// not be null.
		fTranslatorEntry = LanguageDefinitionFactory.createTranslatorEntry();
		fTranslatorEntry.setKind(translatorEntry.getKind());
		fTranslatorEntry.setValue(translatorEntry.getValue());
		fIsNew = isNew;
		fTeamRepository = repo;
		fProjectArea = projectArea;
	}
	
	/**
	 * Validates the page and displays errors, if any.
	 * @param suppressErrorMessage If true, no error message will be shown.
	 */
	protected void validate(boolean suppressErrorMessage) {
		// Computed from the current widget state by getErrorMessage below, not from the last
		// message shown.
		String errorMessage = getErrorMessage();
		
		// With suppress true the message is cleared, yet OK is still disabled when the input is
		// invalid, so a new dialog opens without red text but cannot be confirmed.
		if (errorMessage != null && !suppressErrorMessage) {
			setErrorMessage(errorMessage);
		} else {
			setErrorMessage(null);
		}

		Button okButton = getButton(IDialogConstants.OK_ID);
		// OK needs a chosen kind and no error. With no radio selected getErrorMessage returns
		// null, so this selection check is what keeps OK disabled.
		okButton.setEnabled((fTranslatorEntryKindButtonTranslator.getSelection() || fTranslatorEntryKindButtonProperty.getSelection()) && errorMessage == null);
	}

	protected Control createDialogArea(Composite parent) {
		/*
		 * | entryKindRadio(Translator)                  |
		 * |_____________________________________________|
		 * | translatorText                       |Select|
		 * |_____________________________________________|
		 * | entryKindRadio(Property)					 |
		 * |_____________________________________________|
		 * | PropertyText								 |
		 * |_____________________________________________|
		*/
		
		fComposite = (Composite) super.createDialogArea(parent);
		
		// Two columns: the radio buttons and the property text span both, while the translator
		// text and Browse share one row.
		fComposite.setLayout(new GridLayout(2, false));

		setTitle(fTitle);
		setMessage(Messages.TranslatorEntryDialog_HEADER);
		
		// Entry Kind selection radio button Translator
		fTranslatorEntryKindButtonTranslator = createKindRadioButton(fComposite, Messages.TranslatorEntryDialog_KIND_DATA_DEF, SWT.LEFT | SWT.RADIO);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		fTranslatorEntryKindButtonTranslator.setLayoutData(gridData);
		
		// Translator text box
		fTranslatorText = new Text(fComposite, SWT.BORDER | SWT.SINGLE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 1;
		fTranslatorText.setLayoutData(gridData);
		// Read only; filled only by Browse or by the background label lookup.
		fTranslatorText.setEditable(false);
		
		fBrowseButton = new Button(fComposite, SWT.NONE);
		fBrowseButton.setText(Messages.TranslatorEntryDialog_BROWSE_BUTTON_WITH_ELLIPSIS);
		fBrowseButton.addSelectionListener(getBrowseButtonSelectionListener());
		fBrowseButton.setEnabled(false);
		
		// Entry Kind selection radio button Substitution Variable
		fTranslatorEntryKindButtonProperty = createKindRadioButton(fComposite, Messages.TranslatorEntryDialog_KIND_SUB_PARAM, SWT.LEFT | SWT.RADIO);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		fTranslatorEntryKindButtonProperty.setLayoutData(gridData);
		
		// Property text box
		fPropertyText = new Text(fComposite, SWT.BORDER | SWT.SINGLE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		fPropertyText.setLayoutData(gridData);
		fPropertyText.setEnabled(false);
		fPropertyText.setEditable(false);
		// Must run after every widget above exists. The modify listener is added after this call
		// so that the initial setText does not run validate before the button bar, and its OK
		// button, has been created.
		updateEntryKindRadioButtonValues(); // updates the above elements
		fPropertyText.addModifyListener(getPropertyModifiedListener());
		
		applyDialogFont(fComposite);
		
		// Focus goes to the control that matches the entry's kind, or to the first radio when no
		// kind is set.
		if (fTranslatorEntryKindButtonTranslator.getSelection()) {
			fBrowseButton.setFocus();
		} else if (fTranslatorEntryKindButtonProperty.getSelection()){
			fPropertyText.setFocus();
			fPropertyText.selectAll();
		} else {
			fTranslatorEntryKindButtonTranslator.setFocus();
		}
		
		// Sets the context help for the dialog
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.team.build.ui.dialog_translator");//$NON-NLS-1$
		
		return fComposite;
	}
	
	/**
	 * Creates one kind radio button
	 * @param parent Parent composite
	 * @param text Button text
	 * @param style Button style
	 * @return The radio button
	 */
	private Button createKindRadioButton(Composite parent, String text, int style) {

		Button radioButton = new Button(parent, style);
		radioButton.setText(text);
		radioButton.addSelectionListener(new SelectionAdapter() {
			
            public void widgetSelected(SelectionEvent e) {
             handleKindUpdate();
			}
		});
		return radioButton;		
	}
	
	/**
	 * Handler for the selection of one of the kind radio buttons.
	 */
	protected void handleKindUpdate() {
		// Update the entry
		if (fTranslatorEntryKindButtonTranslator.getSelection()) {
			// Switching kind discards the old value, because a translator UUID is not a valid
			// property name and the reverse.
			if (!"com.ibm.teamz.langdef.entry.translator".equals(fTranslatorEntry.getKind())) //$NON-NLS-1$
				fTranslatorEntry.setValue(""); //$NON-NLS-1$
			fTranslatorEntry.setKind("com.ibm.teamz.langdef.entry.translator"); //$NON-NLS-1$

		} else if (fTranslatorEntryKindButtonProperty.getSelection()) {
			if (!"com.ibm.teamz.langdef.entry.substitution_variable".equals(fTranslatorEntry.getKind())) //$NON-NLS-1$
				fTranslatorEntry.setValue(""); //$NON-NLS-1$
			fTranslatorEntry.setKind("com.ibm.teamz.langdef.entry.substitution_variable"); //$NON-NLS-1$
		}
		
		// And update the UI
		updateEntryKindEnablement();
		validate(false);
	}

	/**
	 * Selects the appropriate radio button from the kind defined in the translator entry
	 */
	protected void updateEntryKindRadioButtonValues() {
		updateEntryKindEnablement();
		
		// An entry without a kind leaves both radios unselected and every input disabled.
		if (fTranslatorEntry.getKind() == null || fTranslatorEntry.getKind().equals("")) { //$NON-NLS-1$
			return;
		}
		
		if (fTranslatorEntry.getKind().equals(("com.ibm.teamz.langdef.entry.translator"))) { //$NON-NLS-1$
			fTranslatorEntryKindButtonTranslator.setSelection(true);
			String value = fTranslatorEntry.getValue();
			if (value == null || value.equals("")) { //$NON-NLS-1$
				return;
			} else {
				fTranslatorText.setText(Messages.TranslatorEntryDialog_PENDING);
				// For a translator entry the value is a translator UUID, not a name; the name is
				// looked up in the background and written by labelAvailable.
				TranslatorEntryLabelHelper labelHelper = getLabelHelper();
				ITranslatorEntryContext context = getTranslatorEntryContext(fTranslatorEntry);
				labelHelper.getTranslatorEntryValueLabelInBackground(context);
			}
		} else if (fTranslatorEntry.getKind().equals(("com.ibm.teamz.langdef.entry.substitution_variable"))) { //$NON-NLS-1$
			fTranslatorEntryKindButtonProperty.setSelection(true);
			// A null value is shown as empty text.
			fPropertyText.setText(fTranslatorEntry.getValue() == null ? "": fTranslatorEntry.getValue()); //$NON-NLS-1$
		} 
	}

	/**
	 * Sets the enablement of the entry values based on the found entry kind
	 */
	protected void updateEntryKindEnablement() {
		// No kind selected, disable browse, text
		if (fTranslatorEntry.getKind() == null || fTranslatorEntry.getKind().equals("")) { //$NON-NLS-1$
			fBrowseButton.setEnabled(false);
			fPropertyText.setEnabled(false);
			fPropertyText.setEditable(false);
			fPropertyText.setText(""); //$NON-NLS-1$
			fTranslatorText.setText(""); //$NON-NLS-1$
			
		// Translator kind, enable browse, disable text
		} else if (fTranslatorEntry.getKind().equals(("com.ibm.teamz.langdef.entry.translator"))) { //$NON-NLS-1$
			fBrowseButton.setEnabled(true);
			fPropertyText.setEnabled(false);
			fPropertyText.setEditable(false);
			fPropertyText.setText(""); //$NON-NLS-1$
			
		// Substitution Variable kind, enable text, disable browse
		} else if (fTranslatorEntry.getKind().equals(("com.ibm.teamz.langdef.entry.substitution_variable"))) { //$NON-NLS-1$
			fPropertyText.setEnabled(true);
			fPropertyText.setEditable(true);
			fBrowseButton.setEnabled(false);
			fTranslatorText.setText(""); //$NON-NLS-1$
 		}
	}

	/**
	 * @return ModifyListener that gets triggered when user modifies 
	 */
	private ModifyListener getPropertyModifiedListener() {
		return new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validate(false);
				// Only property entries take their value from the text box; a translator value
				// comes from Browse. validate runs on the text before the value is stored.
				if (fTranslatorEntry.getKind().equals(("com.ibm.teamz.langdef.entry.substitution_variable"))) { //$NON-NLS-1$
					fTranslatorEntry.setValue(fPropertyText.getText().trim());
				}
			}
		};
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(fTitle);
	}

	public void create() {
		super.create();
		// After super.create the button bar exists, so the OK button can be set; the error is
		// suppressed so a new dialog opens without an error message.
		validate(true);
	}

	/**
	 * Checks the widgets, not fTranslatorEntry. Translator: the text must be non-empty. Property:
	 * non-empty, no spaces, and accepted by isValidBuildProperty; "my var" gives the no-spaces
	 * message. With no kind selected it returns null.
	 */
	public String getErrorMessage() {
		if (fTranslatorEntryKindButtonTranslator.getSelection()) {
			String value = fTranslatorText.getText().trim();
			if (value == null || value.equals("")) { //$NON-NLS-1$
				return Messages.TranslatorEntryDialog_TRANSLATOR_REQUIRED;
			}
			return null;
		} else if (fTranslatorEntryKindButtonProperty.getSelection()) {
			String value = fPropertyText.getText().trim();
			if (value == null || value.equals("")) { //$NON-NLS-1$
				return Messages.TranslatorEntryDialog_PROPERTY_REQUIRED;
			}
			// Checked before isValidBuildProperty so that a name containing spaces gets the more
			// specific message.
			if (value.indexOf(' ') > -1) {
				return Messages.Common_NO_SPACES_IN_BUILD_PROPERTY;
			}
			// Check if valid build property name
			if (!LanguageDefinitionItemEditor.isValidBuildProperty(value)){
				return Messages.Common_INVALID_BUILD_PROPERTY_NAME;
			}
			return null;
		} else {
			return null;
		}
	}
	
	/**
	 * @return SelectionListener that gets triggered when user selects browse
	 */
	private SelectionListener getBrowseButtonSelectionListener() {
		return new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				editTranslator();
				validate(false);
			}
		};
	}

	private void editTranslator() {
		// On a repository error the entry and the text are left unchanged and the error is shown.
		try {
			IProjectArea projectArea = (IProjectArea) fTeamRepository.itemManager().fetchCompleteItem(fProjectArea, IItemManager.DEFAULT, null);
			// The selection tree is rooted at the entry's project area, so only its translators
			// can be picked.
			TranslatorSelectionDialog dialog = new TranslatorSelectionDialog(fComposite.getShell(), fTeamRepository, projectArea);
			if (dialog.open()==OK) {
				ITranslator translator = dialog.getSelectedTranslator();
				if (translator != null) {
					// The entry stores the translator's UUID; only the text box shows the name.
					fTranslatorEntry.setValue(translator.getItemId().getUuidValue());
					fTranslatorText.setText(translator.getName());
				}
			}			
		} catch (TeamRepositoryException e) {
			MessageDialog.openError(fComposite.getShell(), fTitle, e.getLocalizedMessage());
		}
	}
	
	/**
	 * Return a helper used to set the label of a translator entry
	 * @return The label helper
	 */
	protected TranslatorEntryLabelHelper getLabelHelper() {
		return new TranslatorEntryLabelHelper() {
			
			/*
			 * (non-Javadoc)
			 * @see com.ibm.teamz.internal.langdef.ui.helper.TranslatorEntryLabelHelper#labelAvailable(java.lang.String, com.ibm.teamz.langdef.common.model.ITranslatorEntry)
			 */
			public void labelAvailable(String label, ITranslatorEntry translatorEntry) {
				// The background lookup can answer after the dialog has closed, and writing to a
				// disposed Text would fail.
				if (!fTranslatorText.isDisposed()) {
					fTranslatorText.setText(label);
					validate(false);					
				}
			}
		};	
	}
	
	/**
	 * Return the context for a label lookup on a translator entry
	 * @param  translatorEntry Translator entry for which label context is to be created
	 * @return Label context
	 */
	protected ITranslatorEntryContext getTranslatorEntryContext(final ITranslatorEntry translatorEntry) {
		// Repository and project area are read from the dialog's fields each time they are
		// requested.
		return new ITranslatorEntryContext() {

			public ITranslatorEntry getTranslatorEntry() {
				return translatorEntry;
			}
			
			public ITeamRepository getTeamRepository() {
				return fTeamRepository;
			}

			public IProjectAreaHandle getProjectArea() {
				return fProjectArea;
			}

		};
	} 


	/**
	 * Returns the modified Translator entry kind value
	 * @return The entry kind
	 */
	public String getTranslatorEntryKind () {
		return fTranslatorEntry.getKind();
	}
	
	/**
	 * Returns the modified Translator entry value
	 * @return The entry value
	 */
	public String getTranslatorEntryValue () {
		return fTranslatorEntry.getValue();
	}

}
