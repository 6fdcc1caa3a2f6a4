/*
 * Edits one data definition entry as either a reference to a data set definition, picked through a
 * selection dialog, or a substitution variable typed as text. The radio buttons write the chosen
 * kind into the entry and clear its value. updateEntryKindEnablement then switches the browse
 * button and the text field to match that kind. After each change, validate recomputes the error
 * from the widgets and decides whether OK is enabled. For an existing data definition entry, the
 * display name is fetched in the background and fills the read-only text field when it arrives.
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
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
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

@SuppressWarnings("restriction")
public class DataDefinitionEntryDialog extends TitleAreaDialog {
	
	protected String fTitle;
	protected Text fDataDefinitionText;
	protected Text fSubParamText;
	
	private Button fBrowseButton;
	protected Button fDataDefEntryKindButtonDataDef;
	protected Button fDataDefEntryKindButtonSubParam;
	
	/**
	 * Changed directly by the radio handlers, the browse action and the substitution text
	 * listener, so edits reach this object as the user makes them, not when OK is pressed.
	 */
	protected IDataDefinitionEntry fDataDefinitionEntry;
	protected ITeamRepository fTeamRepository;
	protected IProjectAreaHandle fProjectArea;
	protected boolean fIsNew;
	
	protected Shell fParentShell;
	protected Composite fComposite;

	/**
	 * The title must be non-null; RESIZE is added to the default shell style so the dialog can be
	 * resized.
	 */
	public DataDefinitionEntryDialog(Shell parentShell, String title, IDataDefinitionEntry dataDef, boolean isNew, ITeamRepository repo, IProjectAreaHandle projectArea) {
		super(parentShell);
		ValidationHelper.validateNotNull("title", title);
		setShellStyle(getShellStyle() | SWT.RESIZE);
		fTitle = title;
		fParentShell = parentShell;
		fDataDefinitionEntry = dataDef;
		fIsNew = isNew;
		fTeamRepository = repo;
		fProjectArea = projectArea;
	}
	
	/**
	 * OK needs a selected kind and no error; suppressErrorMessage only hides the message text. For
	 * example, with nothing selected the error is null but OK stays disabled. getButton(OK) exists
	 * only after the button bar is built, so this must not run before create has done so.
	 */
	protected void validate(boolean suppressErrorMessage) {
		String errorMessage = getErrorMessage();
		if (errorMessage != null && !suppressErrorMessage) {
			this.setErrorMessage(errorMessage);
		} else {
			this.setErrorMessage(null);
		}
		Button okButton = getButton(Window.OK);
		okButton.setEnabled((fDataDefEntryKindButtonDataDef.getSelection() || fDataDefEntryKindButtonSubParam.getSelection()) && (errorMessage == null));
	}
	 
	@Override
	protected Control createDialogArea(Composite parent) {
		// Two-column grid: each radio spans both columns, the data definition text and Browse
		// share one row, and the substitution text spans both columns.
		fComposite = (Composite) super.createDialogArea(parent);
		fComposite.setLayout(new GridLayout(2, false));
		setTitle(fTitle);
		setMessage(Messages.DataDefinitionEntryDialog_HEADER);
		
		fDataDefEntryKindButtonDataDef = createKindRadioButton(fComposite, Messages.DataDefinitionEntryDialog_KIND_DATA_DEF, SWT.RADIO | SWT.LEFT);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		fDataDefEntryKindButtonDataDef.setLayoutData(gridData);
		
		fDataDefinitionText = new Text(fComposite, SWT.SINGLE | SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 1;
		fDataDefinitionText.setLayoutData(gridData);
		// Read-only, because only the browse action or the background label lookup fills it.
		fDataDefinitionText.setEditable(false);
		
		fBrowseButton = new Button(fComposite, SWT.NONE);
		fBrowseButton.setText(Messages.DataDefinitionEntryDialog_BROWSE_BUTTON_WITH_ELLIPSIS);
		fBrowseButton.addSelectionListener(getEditButtonSelectionListener());
		fBrowseButton.setEnabled(false);
		
		fDataDefEntryKindButtonSubParam = createKindRadioButton(fComposite, Messages.DataDefinitionEntryDialog_KIND_SUB_PARAM, SWT.RADIO | SWT.LEFT);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		fDataDefEntryKindButtonSubParam.setLayoutData(gridData);

		fSubParamText = new Text(fComposite, SWT.SINGLE | SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		fSubParamText.setLayoutData(gridData);
		fSubParamText.setEnabled(false);
		fSubParamText.setEditable(false);
		
		// Runs after every widget exists because it touches all of them. It runs before the modify
		// listener is added, so setting the initial substitution text does not call validate
		// before the OK button exists.
		updateEntryKindRadioButtonValues();

		fSubParamText.addModifyListener(getSubParamModifiedListener());
		
		applyDialogFont(fComposite);
		  
		// If opened with Data Definition selected, set focus to browse button
		if(fDataDefEntryKindButtonDataDef.getSelection()) {
			fBrowseButton.setFocus();
		}
		// If opened with Substitution Variable selected, set focus to text field
		else if(fDataDefEntryKindButtonSubParam.getSelection()) {
			fSubParamText.setFocus();
			fSubParamText.selectAll();
		}
		else {
			fDataDefEntryKindButtonDataDef.setFocus();
		}
		
		// Links this dialog area to its help context id.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.teamz.langdef.ui.dialog_datadefinition"); //$NON-NLS-1$
		return fComposite;
	}
	
	private Button createKindRadioButton(Composite parent, String text, int style) {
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
	 * SWT sends a selection event to both the radio being cleared and the one being set, so each
	 * branch reads the current selection instead of trusting the event. Clearing the value stops a
	 * UUID from staying under the variable kind, and the other way round.
	 */
	protected void handleKindUpdate() {
		// New Data Definition Entry Kind: Data Definition
		if(fDataDefEntryKindButtonDataDef.getSelection()) {
			fDataDefinitionEntry.setKind("com.ibm.teamz.langdef.entry.data_definition");
			fDataDefinitionEntry.setValue("");
		}
		// New Data Definition Entry Kind: Substitution Variable
		else if(fDataDefEntryKindButtonSubParam.getSelection()) {
			fDataDefinitionEntry.setKind("com.ibm.teamz.langdef.entry.substitution_variable");
			fDataDefinitionEntry.setValue("");
		}
		// Update enablement of item based on new Data Definition Entry Kind
		updateEntryKindEnablement();
		validate(false);
	}
	
	/**
	 * Shows an existing entry in the widgets. An empty kind, or a kind matching neither constant,
	 * leaves both radios unselected. A data definition value shows the pending text until
	 * labelAvailable replaces it with the fetched name.
	 */
	protected void updateEntryKindRadioButtonValues() {
		// Update enablement first so that the text fields display correctly
		updateEntryKindEnablement();
		// There is no Data Definition Entry Kind, carry on
		if(fDataDefinitionEntry.getKind() == null || fDataDefinitionEntry.getKind().equals("")) {
			// continue without updating selection
		}
		// Data Definition Entry Kind: Data Definition
		else if(fDataDefinitionEntry.getKind().equals("com.ibm.teamz.langdef.entry.data_definition")) {
			fDataDefEntryKindButtonDataDef.setSelection(true);
			String value = fDataDefinitionEntry.getValue();
			if(value != null && !value.equals("")){
				fDataDefinitionText.setText(Messages.DDAllocationDialog_PENDING);
				DataDefinitionEntryLabelHelper labelHelper = getLabelHelper();
				IDataDefinitionEntryContext context = getDataDefinitionEntryContext(fDataDefinitionEntry);
				labelHelper.getDataDefinitionEntryValueLabelInBackground(context);
			}
		}
		// Data Definition Entry Kind: Substitution Variable
		else if(fDataDefinitionEntry.getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) {
			fDataDefEntryKindButtonSubParam.setSelection(true);
			fSubParamText.setText(fDataDefinitionEntry.getValue() == null ? "" : fDataDefinitionEntry.getValue());
		}
	}
	
	/**
	 * Each branch clears the text of the kind that is not active. It leaves the active kind's text
	 * alone, so a value already shown stays visible.
	 */
	protected void updateEntryKindEnablement() {
		// There is no Data Definition Entry Kind, disable both
		if(fDataDefinitionEntry.getKind() == null || fDataDefinitionEntry.getKind().equals("")) {
			fBrowseButton.setEnabled(false);
			fSubParamText.setEnabled(false);
			fSubParamText.setEditable(false);
			fSubParamText.setText("");
			fDataDefinitionText.setText("");
		}
		// Data Definition Entry Kind: Data Definition
		else if(fDataDefinitionEntry.getKind().equals("com.ibm.teamz.langdef.entry.data_definition")) {
			fBrowseButton.setEnabled(true);
			fSubParamText.setEnabled(false);
			fSubParamText.setEditable(false);
			fSubParamText.setText("");
		}
		// Data Definition Entry Kind: Substitution Variable
		else if(fDataDefinitionEntry.getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) {
			fSubParamText.setEnabled(true);
			fSubParamText.setEditable(true);
			fBrowseButton.setEnabled(false);
			fDataDefinitionText.setText("");
		}
	}
	
	/**
	 * The setText("") calls in updateEntryKindEnablement also fire this listener. Under the data
	 * definition kind it only revalidates and does not overwrite the stored UUID.
	 */
	private ModifyListener getSubParamModifiedListener() {
		return new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validate(false);
				if(fDataDefinitionEntry.getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) {
					fDataDefinitionEntry.setValue(fSubParamText.getText().trim());
				}
			}
		};
	}
	
	protected void createSpacer(Composite parent, int height, int horizontalSpan) {
		Label label = new Label(parent, SWT.WRAP);
		label.setText("");
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = horizontalSpan;
		label.setLayoutData(gridData);
	}
	 
	protected Label createLabel(Composite composite, String text, Color color) {
		Label label = new Label(composite, SWT.WRAP);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 3;
		label.setLayoutData(gridData);
		label.setText(text);
		label.setForeground(color);
	     
		return label;
	}
		
	/**
	 * Adds a label cell and a text spanning textHorizontalSpan columns; a null defaultText leaves
	 * the text empty.
	 */
	protected Text createText(Composite parent, String labelText, String defaultText, int textHorizontalSpan) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(labelText);
		label.setLayoutData(new GridData());
		
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		if(defaultText != null) {
			text.setText(defaultText);
		}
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
		super.create();
		// Runs after super.create has built the button bar. The true argument keeps an empty new
		// entry from opening with an error shown, while still setting OK's state.
		validate(true);
	}	 
	 
	/**
	 * Derived from the widgets, not from the entry. Example: a substitution text of "  " trims to
	 * empty and gives the required message, while "ABC" passes only if isValidBuildProperty
	 * accepts it. For the data definition kind, the pending placeholder counts as a value.
	 */
	public String getErrorMessage() {
		// Validate based on what Data Definition Entry Kind is selected
		// If Data Definition Entry Kind: Data Definition is selected, make sure a data definition is selected
		if(fDataDefEntryKindButtonDataDef.getSelection()) {
			String value = fDataDefinitionText.getText().trim();
			if(value == null || value.equals("")) {
				return Messages.DataDefinitionEntryDialog_DATA_DEF_REQUIRED;
			}
			else {
				return null;
			}	
		}
		// If Data Definition Entry Kind: Substitution Variable is selected, make sure a value is selected
		else if(fDataDefEntryKindButtonSubParam.getSelection()) {
			String value = fSubParamText.getText().trim();
			if(value == null || value.equals("")) {
				return Messages.DataDefinitionEntryDialog_SUB_PARAM_REQUIRED;
			}
			else {
				if (!LanguageDefinitionItemEditor.isValidBuildProperty(value)) {
					return Messages.Common_INVALID_BUILD_PROPERTY_NAME;
				} else {
					return null;
				}
			}
		}
		// Data Definition Entry Kind is not specified
		else {
			return null;
		}	
	}
	
	private SelectionListener getEditButtonSelectionListener() {
		return new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				editDataDefinition();
				// Revalidates so a newly chosen name clears the required error and enables OK.
				validate(false);
			}
		};
	}		
	
	/**
	 * Fetches the full project area, which the selection dialog needs, then stores the chosen
	 * definition's UUID as the entry value and shows its name. Cancel, no selection, or a
	 * repository failure leaves the entry unchanged; a failure is reported in an error box titled
	 * with the dialog title.
	 */
	private void editDataDefinition() {
		try {
			IProjectArea projArea = null;
			projArea = (IProjectArea) fTeamRepository.itemManager().fetchCompleteItem(fProjectArea, IItemManager.DEFAULT, null);
			DataSetDefinitionSelectionDialog dialog = new DataSetDefinitionSelectionDialog(fComposite.getShell(), fTeamRepository, projArea);
			if (dialog.open() == Window.OK) {
				IDataSetDefinition dsdef = dialog.getSelectedDataDefinition();
				if (dsdef != null) {
					fDataDefinitionEntry.setValue(dsdef.getItemId().getUuidValue());
					fDataDefinitionText.setText(dsdef.getName());
				}
			}
		} catch (TeamRepositoryException e) {
			MessageDialog.openError(fComposite.getShell(), fTitle, e.getLocalizedMessage());
		}
	}
	
	protected DataDefinitionEntryLabelHelper getLabelHelper() {
		return new DataDefinitionEntryLabelHelper() {
			@Override
			public void labelAvailable(String label, IDataDefinitionEntry dataDefEntry) {
				// The background lookup can finish after the dialog has closed, so a disposed text
				// is skipped to avoid touching a destroyed widget.
				if (!fDataDefinitionText.isDisposed()) {
					fDataDefinitionText.setText(label);
					validate(false);
				}
			}
		};
	}
	
	/**
	 * Gives the background lookup the entry together with this dialog's repository and project
	 * area.
	 */
	protected IDataDefinitionEntryContext getDataDefinitionEntryContext(final IDataDefinitionEntry entry) {
		return new IDataDefinitionEntryContext() {
			public IDataDefinitionEntry getEntry() {
				return entry;
			};
			public ITeamRepository getTeamRepository() {
				return fTeamRepository;
			}
			public IProjectAreaHandle getProjectArea() {
				return fProjectArea;
			}
		};
	}
}
