/*
 * Shows a dialog for editing one concatenation entry, which is either a data set definition picked
 * through a browse dialog or a substitution variable typed by the user, plus a member flag. The
 * constructor copies kind, value and member flag into a new entry, so every edit goes to that copy
 * and the caller reads it back through getConcatenationDSD. Choosing a radio button runs
 * handleKindUpdate, which resets the value, toggles the widgets and revalidates. validate asks
 * getErrorMessage for a message computed from the widgets and enables OK only when a kind is
 * chosen and no error exists. Because validate needs the OK button, it first runs from create,
 * after the button bar is built.
 */
package com.ibm.teamz.internal.langdef.ui.dialogs;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.dialogs.DataSetDefinitionSelectionDialog;
import com.ibm.teamz.internal.langdef.common.helper.ValidationHelper;
import com.ibm.teamz.internal.langdef.ui.editors.LanguageDefinitionItemEditor;
import com.ibm.teamz.internal.langdef.ui.helper.DataDefinitionEntryLabelHelper;
import com.ibm.teamz.internal.langdef.ui.helper.IDataDefinitionEntryContext;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class ConcatenationDSDDialog extends TitleAreaDialog{

	protected String fTitle;
	protected Text fDataDefinitionText;
	protected Text fSubParamText;
	private Button fBrowseButton;
	protected Button fDataDefEntryKindButtonDataDef;
	protected Button fDataDefEntryKindButtonSubParam;
	protected Button fMemberButton;
	/**
	 * Working copy that the kind radios, the variable text, the browse dialog and the member
	 * checkbox all write into. The entry passed to the constructor is never modified.
	 */
	protected IDataDefinitionEntry fConcatenationDSD;
	protected ITeamRepository fTeamRepository;
	protected IProjectAreaHandle fProjectArea;
	protected boolean fIsNew;
	protected Shell fParentShell;
	protected Composite fComposite;
	
	/**
	 * The title must not be null, or validateNotNull fails. concatDSD must also be non-null,
	 * because its getters are called directly. RESIZE is added to the default shell style so the
	 * dialog can be resized.
	 */
	public ConcatenationDSDDialog(Shell parentShell, String title, IDataDefinitionEntry concatDSD,
								boolean isNew, ITeamRepository repo, IProjectAreaHandle projectArea) {
		super(parentShell);
		ValidationHelper.validateNotNull("title", title); 
		setShellStyle(getShellStyle() | SWT.RESIZE);
		fTitle = title;
		fParentShell = parentShell;
		fConcatenationDSD = LanguageDefinitionFactory.createDataDefinitionEntry();
		fConcatenationDSD.setKind(concatDSD.getKind());
		fConcatenationDSD.setValue(concatDSD.getValue());
		fConcatenationDSD.setMember(concatDSD.isMember());
		fIsNew = isNew;
		fTeamRepository = repo;
		fProjectArea = projectArea;
	}

	/**
	 * When suppressErrorMessage is true, no message is shown, but OK still follows the real
	 * validity. For example, an empty variable name at startup disables OK silently. Passing false
	 * shows the message from getErrorMessage, or clears the message area when there is none.
	 */
	protected void validate(boolean suppressErrorMessage) {
		String errorMessage = getErrorMessage();
		if (errorMessage != null && !suppressErrorMessage) {
			setErrorMessage(errorMessage);
		} else {
			setErrorMessage(null);
		}
		Button okButton = getButton(OK);
		okButton.setEnabled((fDataDefEntryKindButtonDataDef.getSelection() ||
				fDataDefEntryKindButtonSubParam.getSelection()) &&
				errorMessage == null);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		fComposite = (Composite)super.createDialogArea(parent);

		// Two columns: each radio button and the variable text span the full row, while the
		// read-only data definition text shares a row with the browse button.
		fComposite.setLayout(new GridLayout(2, false));

		setTitle(fTitle);
		setMessage(Messages.DataDefinitionEntryDialog_HEADER);

		fDataDefEntryKindButtonDataDef = createKindRadioButton(fComposite, Messages.DataDefinitionEntryDialog_KIND_DATA_DEF, SWT.RADIO | SWT.LEFT); 
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan=2;
		fDataDefEntryKindButtonDataDef.setLayoutData(gridData);
		
		fDataDefinitionText = new Text(fComposite, SWT.SINGLE | SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan=1;
		fDataDefinitionText.setLayoutData(gridData);
		// Read-only: its text comes only from the browse dialog or from the background label
		// lookup.
		fDataDefinitionText.setEditable(false);
		fDataDefinitionText.getAccessible().addAccessibleListener(new AccessibleAdapter() {
			public void getName(AccessibleEvent e) {
				e.result = Messages.DataDefinitionEntryDialog_KIND_DATA_DEF;
			}
		});

		fBrowseButton = new Button(fComposite, SWT.NONE);
		fBrowseButton.setText(Messages.DataDefinitionEntryDialog_BROWSE_BUTTON_WITH_ELLIPSIS);
		fBrowseButton.addSelectionListener(getEditButtonSelectionListener());
		fBrowseButton.setEnabled(false);

		fDataDefEntryKindButtonSubParam = createKindRadioButton(fComposite, Messages.DataDefinitionEntryDialog_KIND_SUB_PARAM, SWT.RADIO | SWT.LEFT); 
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan=2;
		fDataDefEntryKindButtonSubParam.setLayoutData(gridData);
		
		fSubParamText = new Text(fComposite, SWT.SINGLE | SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan=2;
		fSubParamText.setLayoutData(gridData);
		fSubParamText.setEnabled(false);
		fSubParamText.setEditable(false);
		fSubParamText.getAccessible().addAccessibleListener(new AccessibleAdapter() {
			public void getName(AccessibleEvent e) {
				e.result = Messages.DataDefinitionEntryDialog_KIND_SUB_PARAM;
			}
		});

		// This runs once all widgets exist, because enablement touches the browse button and both
		// texts. The modify listener is added afterwards, so filling in the variable text here
		// does not call validate while the OK button does not yet exist.
		updateEntryKindRadioButtonValues();
		fSubParamText.addModifyListener(getSubParamModifiedListener());		

		createSpacer(fComposite, 2, 2);
		
		fMemberButton = createCheckbox(fComposite, Messages.DDAllocationDialog_MEMBER_LABEL, SWT.CHECK);
		fMemberButton.setToolTipText(Messages.DDAllocationDialog_MEMBER_TOOLTIP);
		fMemberButton.setSelection(fConcatenationDSD.isMember());
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan=2;
		fMemberButton.setLayoutData(gridData);
		fMemberButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				// The member flag is written straight to the working copy and has no effect on
				// validation.
				fConcatenationDSD.setMember(fMemberButton.getSelection());
			}});

		applyDialogFont(fComposite);

		// Focus goes to the control for the current kind. When no kind is set yet, it goes to the
		// first radio button.
		if(fDataDefEntryKindButtonDataDef.getSelection()) {
			fBrowseButton.setFocus();
		} else if (fDataDefEntryKindButtonSubParam.getSelection()) {
			fSubParamText.setFocus();
			fSubParamText.selectAll();
		} else {
			fDataDefEntryKindButtonDataDef.setFocus();
		}

        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.team.build.ui.dialog_datadefinition"); //$NON-NLS-1$
        
		return fComposite;
	}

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
	 * The value is cleared only when the kind actually changes, so a stored UUID is never read as
	 * a variable name or the reverse. For example, switching from a data definition to a variable
	 * empties the value, and switching back does not restore it. The kind is set before
	 * updateEntryKindEnablement clears the variable text, so the modify listener that fires then
	 * sees the new kind and leaves the value alone.
	 */
	protected void handleKindUpdate() {
		if(fDataDefEntryKindButtonDataDef.getSelection()) {
			if (!"com.ibm.teamz.langdef.entry.data_definition".equals(fConcatenationDSD.getKind())) //$NON-NLS-1$
				fConcatenationDSD.setValue(""); //$NON-NLS-1$
			fConcatenationDSD.setKind("com.ibm.teamz.langdef.entry.data_definition"); //$NON-NLS-1$
		} else if (fDataDefEntryKindButtonSubParam.getSelection()) {
			if (!"com.ibm.teamz.langdef.entry.substitution_variable".equals(fConcatenationDSD.getKind())) //$NON-NLS-1$
				fConcatenationDSD.setValue(""); //$NON-NLS-1$
			fConcatenationDSD.setKind("com.ibm.teamz.langdef.entry.substitution_variable"); //$NON-NLS-1$
		}
		updateEntryKindEnablement();
		validate(false);
	}
	
	/**
	 * Copies the working entry into the widgets. A data definition value is a UUID, so the text
	 * shows a pending label while DataDefinitionEntryLabelHelper resolves the name in the
	 * background; labelAvailable then replaces that text and revalidates. A variable value is
	 * shown as is, with null shown as empty. When the kind is null or empty, no radio button is
	 * selected.
	 */
	protected void updateEntryKindRadioButtonValues() {
		updateEntryKindEnablement();
		
		if (fConcatenationDSD.getKind() == null || fConcatenationDSD.getKind().equals("")) //$NON-NLS-1$
			return;
		
    	if (fConcatenationDSD.getKind().equals("com.ibm.teamz.langdef.entry.data_definition")) { //$NON-NLS-1$
    		fDataDefEntryKindButtonDataDef.setSelection(true);
    		String value = fConcatenationDSD.getValue();
			if(value != null && !value.equals("")) { //$NON-NLS-1$
				// the value is a uuid
			 	fDataDefinitionText.setText(Messages.DDAllocationDialog_PENDING);
				DataDefinitionEntryLabelHelper labelHelper = getLabelHelper();
				IDataDefinitionEntryContext context = getDataDefinitionEntryContext(fConcatenationDSD);
				labelHelper.getDataDefinitionEntryValueLabelInBackground(context);
			}
    	} else if (fConcatenationDSD.getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) { //$NON-NLS-1$
    		fDataDefEntryKindButtonSubParam.setSelection(true);
    		fSubParamText.setText(fConcatenationDSD.getValue()==null ? "" : fConcatenationDSD.getValue()); //$NON-NLS-1$
    	}        	
	}
	
	/**
	 * Only the control for the current kind is enabled, and the text of the other kind is emptied.
	 * With no kind, everything is disabled and both texts are cleared.
	 */
	protected void updateEntryKindEnablement() {
		if (fConcatenationDSD.getKind() == null || fConcatenationDSD.getKind().equals("")) { //$NON-NLS-1$
			fBrowseButton.setEnabled(false);
			fSubParamText.setEnabled(false);
			fSubParamText.setEditable(false);
			fSubParamText.setText(""); //$NON-NLS-1$
			fDataDefinitionText.setText(""); //$NON-NLS-1$
		} else if (fConcatenationDSD.getKind().equals("com.ibm.teamz.langdef.entry.data_definition")) { //$NON-NLS-1$
			fBrowseButton.setEnabled(true);
			fSubParamText.setEnabled(false);
			fSubParamText.setEditable(false);
			fSubParamText.setText(""); //$NON-NLS-1$
		} else if (fConcatenationDSD.getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) { //$NON-NLS-1$
			fSubParamText.setEnabled(true);
			fSubParamText.setEditable(true);
			fBrowseButton.setEnabled(false);
			fDataDefinitionText.setText(""); //$NON-NLS-1$
		}
	}
	
	private ModifyListener getSubParamModifiedListener() {
		return new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Validation reads the widget text, not the model, so running it before setValue
				// does not change its result.
				validate(false);
				// The trimmed text is stored only while the kind is a substitution variable, so
				// clearing this field during a switch to data definition leaves the model alone.
				if (fConcatenationDSD.getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) //$NON-NLS-1$
					fConcatenationDSD.setValue(fSubParamText.getText().trim());
			}
		};
	}
	
	protected void createSpacer(Composite parent, int height, int horizontalSpan) {
		// An empty wrapping label that fills horizontalSpan grid columns.
		Label label = new Label(parent, SWT.WRAP);
		label.setText(""); //$NON-NLS-1$
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = horizontalSpan;
		label.setLayoutData(gridData);
	}
	
	private Button createCheckbox(Composite composite, String text, int check) {
		// The check argument is used as the button style.
		Button checkBox = new Button(composite, check);
		checkBox.setText(text);
		return checkBox;
	}

	protected Label createLabel(Composite composite, String text, Color color) {
		Label label = new Label(composite, SWT.WRAP);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// Spans three grid columns.
		gridData.horizontalSpan = 3;
		label.setLayoutData(gridData);
		label.setText(text);
		label.setForeground(color);
		return label;
	}

	protected Text createText(Composite parent, String labelText, String defaultText, int textHorizontalSpan) {
		// The label takes one cell and the text spans textHorizontalSpan cells. A null defaultText
		// leaves the field empty.
		Label label = new Label(parent, SWT.NONE);
		label.setText(labelText);
		label.setLayoutData(new GridData());
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		if (defaultText != null)
			text.setText(defaultText);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = textHorizontalSpan;
		text.setLayoutData(gridData);
		return text;
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(fTitle);
	}

	@Override
	public void create() {
		// super.create builds both the dialog area and the buttons, so getButton(OK) is only
		// available after it. The first validation hides the error so a new dialog does not open
		// already showing one.
		super.create();
		validate(true);
	}
	
	/**
	 * Overrides the title area getter so the message is computed from the current widgets rather
	 * than returning what is displayed. Variable names are trimmed first, then checked for
	 * emptiness, inner spaces and isValidBuildProperty, in that order; for example, "my var"
	 * yields the no-spaces message. With no kind selected the result is null, but validate still
	 * disables OK.
	 */
	public String getErrorMessage() {
		if (fDataDefEntryKindButtonDataDef.getSelection()) {
			String value = fDataDefinitionText.getText().trim();
			if (value == null || value.equals("")) //$NON-NLS-1$
				return Messages.DataDefinitionEntryDialog_DATA_DEF_REQUIRED;
			return null;
		} else if (fDataDefEntryKindButtonSubParam.getSelection()){
			String value = fSubParamText.getText().trim();
			if (value == null || value.equals("")) //$NON-NLS-1$
				return Messages.DataDefinitionEntryDialog_SUB_PARAM_REQUIRED;
			if (value.indexOf(' ') > -1)
				return Messages.Common_NO_SPACES_IN_BUILD_PROPERTY;
			if (!LanguageDefinitionItemEditor.isValidBuildProperty(value))
				return Messages.Common_INVALID_BUILD_PROPERTY_NAME;
			return null;
		}
		return null;
	}
	
	///////////
	//edit handling
	///////////
	
	private SelectionListener getEditButtonSelectionListener() {
		return new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Revalidates after the browse dialog, whether it was confirmed or cancelled.
				editDataDefinition();
				validate(false);
			}
		};
	}

	private void editDataDefinition() {
		try {
			// A TeamRepositoryException from this fetch or from the selection dialog is reported
			// in an error box and leaves the entry unchanged.
			IProjectArea area =  (IProjectArea) fTeamRepository.itemManager().fetchCompleteItem(fProjectArea, IItemManager.DEFAULT, null);
			DataSetDefinitionSelectionDialog dialog = new DataSetDefinitionSelectionDialog(fComposite.getShell(), fTeamRepository, null);
			if (dialog.open() == OK) {
				IDataSetDefinition dsdef = dialog.getSelectedDataDefinition();
				// Cancel or an empty selection keeps the previous value. Otherwise the entry
				// stores the definition's UUID while the text shows its name.
				if (dsdef != null) {
					fConcatenationDSD.setValue(dsdef.getItemId().getUuidValue());
					fDataDefinitionText.setText(dsdef.getName());
				}
			}
		} catch (TeamRepositoryException e) {
			MessageDialog.openError(fComposite.getShell(), fTitle, e.getMessage());
		}
	}
	
	//////////
	// DS Label helper
	//////////
	
	protected DataDefinitionEntryLabelHelper getLabelHelper() {
		return new DataDefinitionEntryLabelHelper() {

			@Override
			public void labelAvailable(final String label, final IDataDefinitionEntry dataDefEntry) {
				// The lookup can finish after the dialog has closed, so a disposed text is skipped
				// instead of written to.
				if(!fDataDefinitionText.isDisposed()) {
					fDataDefinitionText.setText(label);
					validate(false);
				}
			}
		};
	}
	
	/////
	//Utilities
	/////
	
	protected IDataDefinitionEntryContext getDataDefinitionEntryContext(final IDataDefinitionEntry entry) {
		// Hands the label helper the entry to resolve, together with this dialog's repository and
		// project area.
		return new IDataDefinitionEntryContext() {
			
			@Override
			public IDataDefinitionEntry getEntry() {
				return entry;
			}
			
			@Override
			public ITeamRepository getTeamRepository() {
				return fTeamRepository;
			}
			
			@Override
			public IProjectAreaHandle getProjectArea() {
				return fProjectArea;
			}
		};
	}
	
	/////
	//Getters
	/////
	
	public IDataDefinitionEntry getConcatenationDSD() {
		// Returns the working copy built in the constructor, which holds every edit made in the
		// dialog.
		return fConcatenationDSD;
	}
}
