/*
 * A dialog for editing one DD allocation: its name, a data definition entry of one of three kinds
 * (data set definition, substitution variable, or constant input), and four flags. The constructor
 * copies the given allocation into a working copy, fDD; the widget listeners write each change
 * straight into that copy and the public getters read it back. Every edit that can change validity
 * calls validate, which asks getErrorMessage for the first failing rule and enables OK only when
 * there is none. getErrorMessage reads the name widget and validate needs the OK button, so
 * validation can only run after the dialog area and button bar exist.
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
import com.ibm.teamz.internal.langdef.ui.editors.LanguageDefinitionEditor;
import com.ibm.teamz.internal.langdef.ui.editors.LanguageDefinitionItemEditor;
import com.ibm.teamz.internal.langdef.ui.helper.DataDefinitionEntryLabelHelper;
import com.ibm.teamz.internal.langdef.ui.helper.IDataDefinitionEntryContext;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class DDAllocationDialog extends TitleAreaDialog {
	
	/**
	 * Used as the shell text, the title-area title and the title of the error box shown when
	 * fetching the project area fails.
	 */
	protected String fTitle;
	
	protected Text fDDNameText;
	protected Text fDataDefinitionText;
	protected Text fSubParamText;
	protected Button fDataDefEntryKindButtonDataDef;
	protected Button fDataDefEntryKindButtonSubParam;
	protected Button fDataDefEntryKindButtonInput;
	protected Button fEditDataDefEntryButton;
	protected Button fMemberButton;
	protected Button fKeepButton;
	protected Button fBrowseButton;
	protected Button fOutputButton;
	protected Button fPublishButton;
	/**
	 * Checked by nameConflict on each validation; the dialog never changes this list.
	 */
	protected final List<IDDAllocation> fExistingDDs;
	/**
	 * Working copy that the widgets edit; the getters report from it, so the allocation passed to
	 * the constructor is not changed by this dialog.
	 */
	protected IDDAllocation fDD;
	protected boolean fIsNew;
	protected Shell fParentShell;
	/**
	 * Name at construction time, exempt from the duplicate check so that an allocation keeping its
	 * own name is not flagged.
	 */
	private final String fOriginalName;
	
	protected ITeamRepository fTeamRepository;
	protected IProjectAreaHandle fProjectArea;
	protected Composite fComposite;
	
	/**
	 * dd and its data definition entry must be non-null, since both are dereferenced. Only the
	 * kind, value, name and four flags are copied into new factory-made objects.
	 */
	public DDAllocationDialog(Shell parentShell, String title,
			IDDAllocation dd, List<IDDAllocation> existingDDs,
			ITeamRepository teamRepository, IProjectAreaHandle projectArea,
			boolean isNew) {
		super(parentShell);
		ValidationHelper.validateNotNull("title", title); //$NON-NLS-1$
		setShellStyle(getShellStyle() | SWT.RESIZE);
		this.fTitle = title;
		this.fParentShell = parentShell;
		this.fExistingDDs = existingDDs;
		this.fDD = LanguageDefinitionFactory.createDDAllocation();
		IDataDefinitionEntry dde = LanguageDefinitionFactory.createDataDefinitionEntry();
		dde.setKind(dd.getDataDefinitionEntry().getKind());
		dde.setValue(dd.getDataDefinitionEntry().getValue());
		this.fDD.setDataDefinitionEntry(dde);
		this.fDD.setName(dd.getName());
		this.fOriginalName = dd.getName();
		this.fDD.setKeep(dd.isKeep());
		this.fDD.setMember(dd.isMember());
		this.fDD.setOutput(dd.isOutput());
		this.fDD.setPublish(dd.isPublish());
		this.fIsNew = isNew;
		this.fTeamRepository = teamRepository;
		this.fProjectArea = projectArea;
	}
	
	/**
	 * The message is computed once. When suppressErrorMessage is true, the shown error is cleared
	 * but OK is still disabled if there is a problem. For example, on first open with an empty
	 * name, no error is shown yet but OK stays greyed.
	 */
	protected void validate(boolean suppressErrorMessage) {
		String errorMessage = getErrorMessage();
		if (errorMessage != null && !suppressErrorMessage) {
			setErrorMessage(errorMessage);
		}
		else {
			setErrorMessage(null);
		}
		// getButton returns null until the button bar is built, which is why create() validates
		// only after super.create().
		Button okButton = getButton(IDialogConstants.OK_ID);
		okButton.setEnabled(errorMessage == null);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		fComposite = (Composite) super.createDialogArea(parent);
		GridLayout gridLayout = new GridLayout(2, false);
		fComposite.setLayout(gridLayout);
		
		setTitle(fTitle);
		setMessage(Messages.DDAllocationDialog_HEADER);
		
		Label label = new Label(fComposite, SWT.NONE);
		label.setText(Messages.DDAllocationDialog_DD_NAME_LABEL);
		final GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		label.setLayoutData(gridData);
		
		fDDNameText = new Text(fComposite, SWT.BORDER|SWT.SINGLE);
		GridData gridData2 = new GridData(GridData.FILL_HORIZONTAL);
		gridData2.horizontalSpan = 2;
		// The listener is added after the initial setText, so filling the field does not trigger
		// validate before the OK button exists.
		fDDNameText.setText(fDD.getName());
		fDDNameText.setLayoutData(gridData2);
		fDDNameText.addModifyListener(getNameModifiedListener());

		//SPACER
		createSpacer(fComposite, 5, 2);

		label = new Label(fComposite, SWT.NONE);
		label.setText(Messages.DDAllocationDialog_DATA_DEF_LABEL);
		GridData gridData1 = new GridData(GridData.FILL_HORIZONTAL);
		gridData1.horizontalSpan = 2;
		label.setLayoutData(gridData1);

		// KIND BUTTON: DATA DEFINITION
		fDataDefEntryKindButtonDataDef = createKindRadioButton(fComposite,
				Messages.DDAllocationDialog_KIND_DATA_DEF, SWT.RADIO | SWT.LEFT);
		GridData gridData3 = new GridData(GridData.FILL_HORIZONTAL);
		gridData3.horizontalSpan = 2;
		fDataDefEntryKindButtonDataDef.setLayoutData(gridData3);
		
		// DATA DEF TEXT
		fDataDefinitionText = new Text(fComposite, SWT.BORDER|SWT.SINGLE);
		GridData gridData4 = new GridData(GridData.FILL_HORIZONTAL);
		gridData4.horizontalSpan = 1;
		fDataDefinitionText.setLayoutData(gridData4);
		// The field is read-only; its text is set only by the Browse selection or by the
		// background label lookup.
		fDataDefinitionText.setEditable(false);
		// Gives the text field an accessible name equal to the radio button text above it.
		fDataDefinitionText.getAccessible().addAccessibleListener(new AccessibleAdapter(){
			public void getName(AccessibleEvent e) {
				e.result = Messages.DDAllocationDialog_KIND_DATA_DEF;
			}			
		});	
		
		// BROWSE BUTTON
		fBrowseButton = new Button(fComposite, SWT.NONE);
		fBrowseButton.setText(Messages.DDAllocationDialog_BROWSE_BUTTON_WITH_ELLIPSIS);
		fBrowseButton.addSelectionListener(getEditButtonSelectionListener());
		// Starts disabled; updateEntryKindEnablement enables it only for the data_definition kind.
		fBrowseButton.setEnabled(false);
		
		// KIND BUTTON: SUBSTITUTION VARIABLE
		fDataDefEntryKindButtonSubParam = createKindRadioButton(fComposite,
				Messages.DDAllocationDialog_KIND_SUB_PARAM, SWT.RADIO | SWT.LEFT);
		GridData gridData5= new GridData(GridData.FILL_HORIZONTAL);
		gridData5.horizontalSpan = 2;
		fDataDefEntryKindButtonSubParam.setLayoutData(gridData5);
		
		//SUB PARAM TEXT
		fSubParamText = new Text(fComposite, SWT.BORDER|SWT.SINGLE);
		GridData gridData6 = new GridData(GridData.FILL_HORIZONTAL);
		gridData6.horizontalSpan = 2;
		fSubParamText.setLayoutData(gridData6);
		fSubParamText.setEditable(false);
		fSubParamText.getAccessible().addAccessibleListener(new AccessibleAdapter(){
			public void getName(AccessibleEvent e) {
				e.result = Messages.DDAllocationDialog_KIND_SUB_PARAM;
			}			
		});	
		
		// KIND BUTTON: INPUT
		fDataDefEntryKindButtonInput = createKindRadioButton(fComposite,
				Messages.DDAllocationDialog_KIND_INPUT, SWT.RADIO | SWT.LEFT);
		GridData gridData7 = new GridData(GridData.FILL_HORIZONTAL);
		gridData7.horizontalSpan = 2;
		fDataDefEntryKindButtonInput.setLayoutData(gridData7);

		// This runs before the substitution-variable listener is attached, so writing the initial
		// variable name into fSubParamText does not call validate while the OK button is still
		// missing.
		updateEntryKindRadioButtonValues();
		
		fSubParamText.addModifyListener(getSubParamModifiedListener());
		
		//SPACER
		createSpacer(fComposite, 5, 2);
		
		fMemberButton = createCheckbox(fComposite, Messages.DDAllocationDialog_MEMBER_LABEL,
				SWT.CHECK);
		fMemberButton.setToolTipText(Messages.DDAllocationDialog_MEMBER_TOOLTIP);
		// The flag checkboxes do not affect getErrorMessage, so their listeners only copy the
		// selection into fDD and skip validation.
		fMemberButton.setSelection(fDD.isMember());
		GridData gridData8 = new GridData(GridData.FILL_HORIZONTAL);
		gridData8.horizontalSpan = 2;
		fMemberButton.setLayoutData(gridData8);
		fMemberButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				fDD.setMember(fMemberButton.getSelection());
			}
		});		
		
		fKeepButton = createCheckbox(fComposite, Messages.DDAllocationDialog_KEEP_LABEL,
				SWT.CHECK);
		fKeepButton.setToolTipText(Messages.DDAllocationDialog_KEEP_TOOLTIP);
		fKeepButton.setSelection(fDD.isKeep());
		GridData gridData9 = new GridData(GridData.FILL_HORIZONTAL);
		gridData9.horizontalSpan = 2;
		fKeepButton.setLayoutData(gridData9);
		fKeepButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				fDD.setKeep(fKeepButton.getSelection());
			}
		});
		
		fOutputButton = createCheckbox(fComposite, Messages.DDAllocationDialog_OUTPUT_LABEL,
				SWT.CHECK);
		fOutputButton.setToolTipText(Messages.DDAllocationDialog_OUTPUT_TOOLTIP);
		fOutputButton.setSelection(fDD.isOutput());
		GridData gridData10 = new GridData(GridData.FILL_HORIZONTAL);
		gridData10.horizontalSpan = 2;
		fOutputButton.setLayoutData(gridData10);
		fOutputButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				fDD.setOutput(fOutputButton.getSelection());
			}
		});
		
		fPublishButton = createCheckbox(fComposite, Messages.DDAllocationDialog_PUBLISH_LABEL,
				SWT.CHECK);
		fPublishButton.setToolTipText(Messages.DDAllocationDialog_PUBLISH_TOOLTIP);
		fPublishButton.setSelection(fDD.isPublish());
		GridData gridData11 = new GridData(GridData.FILL_HORIZONTAL);
		gridData11.horizontalSpan = 2;
		fPublishButton.setLayoutData(gridData11);
		fPublishButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				fDD.setPublish(fPublishButton.getSelection());
			}
		});
		
		applyDialogFont(fComposite);
		
		// tab list
		fComposite.setTabList(new Control[] { fDDNameText, 
				fDataDefEntryKindButtonDataDef, fDataDefinitionText, fBrowseButton,
				fSubParamText, fMemberButton, fKeepButton, fOutputButton, fPublishButton });
		fDDNameText.setFocus();
		
		// Attaches the help context to the parent so that help requests from inside the dialog
		// resolve to this page.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.team.build.ui.dialog_ddallocation"); //$NON-NLS-1$
		
		return fComposite;
	}

	/**
	 * Browse may change the entry value, so the dialog is revalidated afterwards even when the
	 * selection was cancelled.
	 */
	private SelectionListener getEditButtonSelectionListener() {
		return new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				editDataDefinition();
				validate(false);
			}
		};
	}
	
	private void editDataDefinition() {
		// The item fetch can throw before the selection dialog opens. In that case the error is
		// shown and the entry stays as it was.
		try {
			final IProjectArea projectArea = (IProjectArea) fTeamRepository.itemManager()
					.fetchCompleteItem(fProjectArea, IItemManager.DEFAULT, null);
			DataSetDefinitionSelectionDialog dataSetDefinitionSelectionDialog = new DataSetDefinitionSelectionDialog(
					fComposite.getShell(), fTeamRepository, null);
			// Only OK with a non-null selection changes the entry; on cancel the previous value
			// and label stay.
			if (dataSetDefinitionSelectionDialog.open() == Window.OK) {
				IDataSetDefinition dsdef;
				dsdef = dataSetDefinitionSelectionDialog
						.getSelectedDataDefinition();
				if (dsdef != null) {
					// The entry stores the item's UUID string, while the field shows the
					// human-readable name.
					fDD.getDataDefinitionEntry().setValue(dsdef.getItemId().getUuidValue());
					fDataDefinitionText.setText(dsdef.getName());
				}
			}
		} catch (TeamRepositoryException e1) {
			MessageDialog.openError(fComposite.getShell(), fTitle, e1.getLocalizedMessage());
		}
	}

	/**
	 * The style is passed through unchanged, so callers choose SWT.CHECK themselves.
	 */
	private Button createCheckbox(Composite composite, String text, int check) {
		Button checkBox = new Button(composite, check);
		checkBox.setText(text);
		return checkBox;
	}

	private Button createKindRadioButton(Composite parent, String text,
			int style) {
		// SWT sends selection events to both the button being deselected and the one being
		// selected; handleKindUpdate reads the current selections, so both events give the same
		// result.
		Button radioButton = new Button(parent, style);
		radioButton.setText(text);
		radioButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleKindUpdate();
			}
		});
		return radioButton;
	}

	/**
	 * Switching to data_definition or substitution_variable from another kind clears the value, so
	 * a UUID is never reused as a variable name or the reverse; reselecting the current kind keeps
	 * the value. Input always sets the fixed constant value. For example, kind
	 * substitution_variable with value "X" and Data definition chosen gives value "", Browse
	 * enabled, and the error DATA_DEF_SELECTION_REQUIRED.
	 */
	protected void handleKindUpdate() {
		if (fDD.getDataDefinitionEntry() == null) {
			fDD.setDataDefinitionEntry(LanguageDefinitionFactory.createDataDefinitionEntry());
		}
		if (fDataDefEntryKindButtonDataDef.getSelection()) {
			if (!"com.ibm.teamz.langdef.entry.data_definition".equals(fDD.getDataDefinitionEntry().getKind())) //$NON-NLS-1$
				fDD.getDataDefinitionEntry().setValue(""); //$NON-NLS-1$
			fDD.getDataDefinitionEntry().setKind(
					"com.ibm.teamz.langdef.entry.data_definition"); //$NON-NLS-1$
		} else if (fDataDefEntryKindButtonSubParam.getSelection()) {
			if (!"com.ibm.teamz.langdef.entry.substitution_variable".equals(fDD.getDataDefinitionEntry().getKind())) //$NON-NLS-1$
				fDD.getDataDefinitionEntry().setValue(""); //$NON-NLS-1$
			fDD.getDataDefinitionEntry().setKind(
					"com.ibm.teamz.langdef.entry.substitution_variable"); //$NON-NLS-1$
		} else if(fDataDefEntryKindButtonInput.getSelection()) {
			fDD.getDataDefinitionEntry().setKind(
					"com.ibm.teamz.langdef.entry.constant"); //$NON-NLS-1$
			fDD.getDataDefinitionEntry().setValue("com.ibm.teamz.langdef.entry.constant.input"); //$NON-NLS-1$
		}
		updateEntryKindEnablement();
		validate(false);
	}
	
	/**
	 * Syncs the radio buttons and fields with the copied entry on open. The entry kind must be
	 * non-null, because it is compared with equals. For a data definition with a value, the field
	 * shows a pending text until the background lookup calls labelAvailable; an empty value leaves
	 * it blank.
	 */
	protected void updateEntryKindRadioButtonValues() {
		if (fDD.getDataDefinitionEntry() == null) {
			return;
		}
		
		updateEntryKindEnablement();
		
		if (fDD.getDataDefinitionEntry().getKind().equals("com.ibm.teamz.langdef.entry.data_definition")) { //$NON-NLS-1$
			fDataDefEntryKindButtonDataDef.setSelection(true);
			
			final String value = fDD.getDataDefinitionEntry().getValue();
			if (value != null && !value.equals("")) { //$NON-NLS-1$
				fDataDefinitionText.setText(Messages.DDAllocationDialog_PENDING);
				DataDefinitionEntryLabelHelper labelHelper = getLabelHelper();
				IDataDefinitionEntryContext context = getDataDefinitionEntryContext(fDD
						.getDataDefinitionEntry());
				labelHelper.getDataDefinitionEntryValueLabelInBackground(context);
			}
		}
		else if (fDD.getDataDefinitionEntry().getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) { //$NON-NLS-1$
			fDataDefEntryKindButtonSubParam.setSelection(true);
			fSubParamText.setText(fDD.getDataDefinitionEntry().getValue() == null ? "" //$NON-NLS-1$
					: fDD.getDataDefinitionEntry().getValue());
		} else if (fDD.getDataDefinitionEntry().getKind().equals("com.ibm.teamz.langdef.entry.constant")) { //$NON-NLS-1$
			fDataDefEntryKindButtonInput.setSelection(true);
		}
	}
	
	/**
	 * Marks which input is active and blanks the inactive ones; an unrecognised kind changes
	 * nothing. Blanking fSubParamText fires its modify listener once attached, but that listener
	 * writes the value only for the substitution_variable kind, so the active kind's value
	 * survives.
	 */
	protected void updateEntryKindEnablement() {
		if (fDD.getDataDefinitionEntry().getKind().equals("com.ibm.teamz.langdef.entry.data_definition")) { //$NON-NLS-1$
			fBrowseButton.setEnabled(true);
			fSubParamText.setEditable(false);
			fSubParamText.setText(""); //$NON-NLS-1$
		}
		else if (fDD.getDataDefinitionEntry().getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) { //$NON-NLS-1$
			fSubParamText.setEditable(true);
			fBrowseButton.setEnabled(false);
			fDataDefinitionText.setText(""); //$NON-NLS-1$
		} else if (fDD.getDataDefinitionEntry().getKind().equals("com.ibm.teamz.langdef.entry.constant")) { //$NON-NLS-1$
			fSubParamText.setEditable(false);
			fBrowseButton.setEnabled(false);
			fSubParamText.setText(""); //$NON-NLS-1$
			fDataDefinitionText.setText(""); //$NON-NLS-1$
		}
	}

	private ModifyListener getNameModifiedListener() {
		return new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// The name is stored trimmed, so "  ABC " is saved as "ABC".
				fDD.setName(fDDNameText.getText().trim());
				validate(false);
			}
		};
	}
	

	private ModifyListener getSubParamModifiedListener() {
		return new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// The guard keeps the blanking done by updateEntryKindEnablement from overwriting
				// a data definition UUID or the constant value.
				if (fDD.getDataDefinitionEntry().getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) { //$NON-NLS-1$
					fDD.getDataDefinitionEntry().setValue(fSubParamText.getText().trim());
				}
				validate(false);
			}
		};
	}
	
	/**
	 * Adds an empty wrapping label across the given number of columns as vertical separation.
	 */
	private void createSpacer(Composite parent, int height, int horizontalSpan) {
		Label spacer = new Label(parent, SWT.WRAP);
		spacer.setText(""); //$NON-NLS-1$
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = horizontalSpan;
		spacer.setLayoutData(gridData);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(fTitle);
	}
	
	@Override
	public void create() {
		super.create();
		validate(true);
	}
	
	/**
	 * Checks in order and returns the first failure, or null when the input is valid: the name is
	 * not empty; the name is not a duplicate; an entry exists; the value is not blank for the
	 * data_definition and substitution_variable kinds; and a variable name has no spaces and
	 * passes isValidBuildProperty. The constant kind with a blank value falls through to null. The
	 * name and variable are read from the widgets, so this can only be called after
	 * createDialogArea.
	 */
	public String getErrorMessage() {
		String proposedName = fDDNameText.getText().trim();
		
		if (proposedName == null || proposedName.equals("")) { //$NON-NLS-1$
			return Messages.DDAllocationDialog_DD_NAME_REQUIRED;
		}
		else if (nameConflict(proposedName)){
			// The name is passed through escapeAmpersands before being bound into the message.
			return NLS.bind(Messages.DDAllocationDialog_DD_NAME_EXISTS, LanguageDefinitionEditor.escapeAmpersands(proposedName));
		}		
		else if (fDD.getDataDefinitionEntry() == null) {
			return Messages.DDAllocationDialog_DATA_DEF_REQUIRED;
		}
		else if (fDD.getDataDefinitionEntry().getValue() == null || fDD.getDataDefinitionEntry().getValue().trim().equals(""))  { //$NON-NLS-1$
			if (fDD.getDataDefinitionEntry().getKind().equals("com.ibm.teamz.langdef.entry.data_definition")) { //$NON-NLS-1$
				return Messages.DDAllocationDialog_DATA_DEF_SELECTION_REQUIRED;
			}
			else if (fDD.getDataDefinitionEntry().getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) { //$NON-NLS-1$
				return Messages.DDAllocationDialog_SUB_PARAM_REQUIRED;
			}
		}
		if (fDD.getDataDefinitionEntry().getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) { //$NON-NLS-1$
			// The space and property checks use the widget text, trimmed, so "A B" returns
			// NO_SPACES_IN_BUILD_PROPERTY while " AB " is checked as "AB".
			if ((fSubParamText.getText().trim()).indexOf(' ') > -1) {
				return Messages.Common_NO_SPACES_IN_BUILD_PROPERTY;
			}
			if (!LanguageDefinitionItemEditor.isValidBuildProperty(fSubParamText.getText().trim())) {
				return Messages.Common_INVALID_BUILD_PROPERTY_NAME;
			}
		}
		return null;
	}
	

	/**
	 * A name equal to the allocation's original name is never a conflict. Otherwise the match is
	 * exact and case-sensitive against every existing allocation, whose names must be non-null.
	 */
	protected boolean nameConflict(String name) {
		if (name.equals(fOriginalName)) {
			return false;
		}
		for (IDDAllocation dd : fExistingDDs) {
			if (dd.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The callback drops the label if the dialog's field is already disposed or the user has since
	 * switched away from the data_definition kind, so a late result cannot overwrite a cleared
	 * field.
	 */
	protected DataDefinitionEntryLabelHelper getLabelHelper() {
		return new DataDefinitionEntryLabelHelper(){
			@Override
			public void labelAvailable(String label, IDataDefinitionEntry dataDefEntry) {
				if (!fDataDefinitionText.isDisposed() && fDataDefEntryKindButtonDataDef.getSelection()) {
					fDataDefinitionText.setText(label);
				}
			}
		};
	}
	
	/**
	 * The entry is captured when the context is built; the repository and project area are read
	 * from the fields on each call.
	 */
	protected IDataDefinitionEntryContext getDataDefinitionEntryContext(final IDataDefinitionEntry dataDefEntry) {
		return new IDataDefinitionEntryContext() {
			public IDataDefinitionEntry getEntry() {
				return dataDefEntry;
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
	 * Returns the same list held by the dialog, not a copy.
	 */
	protected List<IDDAllocation> getExistingDDAllocations() {
		return fExistingDDs;
	}
	
	/**
	 * The getters read fDD, which keeps the last edited values after the widgets are disposed, so
	 * they can be called once the dialog has closed.
	 */
	public String getDataDefinitionEntryKind() {
		return fDD.getDataDefinitionEntry().getKind();
	}
	
	/**
	 * A UUID string for data_definition, the trimmed variable name for substitution_variable, or
	 * the fixed input constant for the constant kind.
	 */
	public String getDataDefinitionEntryValue() {
		return fDD.getDataDefinitionEntry().getValue();
	}
	
	public boolean getIsKeep() {
		return fDD.isKeep();
	}
	
	public boolean getIsMember() {
		return fDD.isMember();
	}
	
	public String getName() {
		return fDD.getName();
	}

	public boolean getIsOutput() {
		return fDD.isOutput();
	}

	public boolean getIsPublish() {
		return fDD.isPublish();
	}
}
