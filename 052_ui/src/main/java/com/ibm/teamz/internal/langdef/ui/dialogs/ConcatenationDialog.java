package com.ibm.teamz.internal.langdef.ui.dialogs;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.common.helper.ValidationHelper;
import com.ibm.teamz.internal.langdef.ui.editors.LanguageDefinitionEditor;
import com.ibm.teamz.langdef.common.model.IConcatenation;

import java.util.List;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * A dialog for naming and editing a list of data definitions to concatenate.
 */
@SuppressWarnings("restriction")
public class ConcatenationDialog extends TitleAreaDialog {

	protected String fTitle;
	protected Text fDDNameText;
	protected IConcatenation fConcat;
	protected boolean fIsNew;
	protected final List<IConcatenation> fExistingConcatenations;
	protected Shell fParentShell;
	protected ITeamRepository fTeamRepository;
	protected IProjectAreaHandle fProjectArea;
	private final String fOriginalName;

	/**
	 * @param parentShell
	 *            the parent shell
	 * @param title
	 *            the title for this dialog
	 * @param concat
	 *            the concatenation being edited
	 */
	public ConcatenationDialog(final Shell parentShell, final String title,
			final IConcatenation concat,
			final List<IConcatenation> existingConcats,
			final ITeamRepository teamRepository,
			final IProjectAreaHandle projectArea, final boolean isNew) {
		super(parentShell);
		ValidationHelper.validateNotNull("title", title); //$NON-NLS-1$
		setShellStyle(getShellStyle() | SWT.RESIZE);
		fTitle = title;
		fParentShell = parentShell;
		fExistingConcatenations = existingConcats;
		fConcat = concat;
		fOriginalName = concat.getName();
		fIsNew = isNew;
		fTeamRepository = teamRepository;
		fProjectArea = projectArea;
	}

	/**
	 * Validate the dialog
	 * 
	 * @param suppressErrorMessage
	 *            if the error message should not be shown
	 */
	protected void validate(final boolean suppressErrorMessage) {
		// The error is recomputed from the current name text, so a message and the OK state never
		// go stale between keystrokes.
		String errorMessage = getErrorMessage();
		if (errorMessage != null && !suppressErrorMessage) {
			setErrorMessage(errorMessage);
		} else {
			setErrorMessage(null);
		}
		// When suppressed, only the visible message is cleared; OK is still disabled while the
		// name is invalid, so a blank name cannot be confirmed.
		final Button okButton = getButton(OK);
		okButton.setEnabled(errorMessage == null);
	}

	protected String getDDNameTextValue() {
		return fDDNameText.getText().trim();
	}

	/*
	 * (non-Javadoc) Method declared on Dialog.
	 */
	protected Control createDialogArea(final Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayout(new GridLayout(2, false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 300;
		composite.setLayoutData(gd);

		setTitle(fTitle);
		setMessage(Messages.ConcatenationDialog_CONCATENATION_HEADER);

		Label dsLbl = new Label(composite, SWT.NONE);
		dsLbl.setText(Messages.ConcatenationDialog_DD_NAME_LABEL);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		dsLbl.setLayoutData(gd);

		fDDNameText = new Text(composite, SWT.SINGLE | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		// SWT's Text.setText rejects null, so the concatenation must already have a non-null name.
		fDDNameText.setText(fConcat.getName());
		fDDNameText.setLayoutData(gd);
		fDDNameText.addModifyListener(getNameModifiedListener());

		createSpacer(composite, 5, 3);

		Text dsListLbl = new Text(composite, SWT.WRAP | SWT.READ_ONLY);
		dsListLbl.setText(Messages.ConcatenationDialog_DATA_DEFINITIONS_LABEL);
		gd = new GridData();
		gd.horizontalSpan = 3;
		dsListLbl.setLayoutData(gd);

		new ConcatenationDSDControl(composite, null, fConcat
				.getDataDefinitionEntries(), fTeamRepository, fProjectArea,
				true);

		applyDialogFont(composite);
		if (fIsNew) {
			// Only a new concatenation gets focus on the name field.
			fDDNameText.setFocus();
		}
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,
				"com.ibm.team.build.ui.dialog_ddconcatenation"); //$NON-NLS-1$
		return composite;
	}

	private ModifyListener getNameModifiedListener() {
		return new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				validate(false);
				// The concatenation is updated on every keystroke, not only when OK is pressed.
				fConcat.setName(fDDNameText.getText().trim());
			}
		};
	}

	private void createSpacer(final Composite composite, final int height,
			final int colsSpanned) {
		Label spacer = new Label(composite, SWT.WRAP);
		spacer.setText(""); //$NON-NLS-1$
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 3;
		spacer.setLayoutData(gridData);
	}

	protected void configureShell(final Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(fTitle);
	}

	public void create() {
		super.create();
		// Buttons exist only after super.create(), so validation must come after it; suppression
		// keeps a fresh dialog from opening with an error shown.
		validate(true);
	}

	/**
	 * Returns the error message for the entered name.
	 * 
	 * @return the error message, or <code>null</code> if the name is valid
	 */
	public String getErrorMessage() {
		String text = fDDNameText.getText().trim();
		String result = null;

		// Text is trimmed first, so a name of only spaces counts as empty and is required.
		if (text == null || text.equals("")) { //$NON-NLS-1$
			result = Messages.ConcatenationDialog_DD_NAME_REQUIRED;
		} else if (nameConflict(text)) {
			result = NLS.bind(Messages.ConcatenationDialog_DD_NAME_EXISTS,
					LanguageDefinitionEditor.escapeAmpersands(text));
		}
		return result;
	}

	protected boolean nameConflict(final String proposed) {
		// Keeping the concatenation's own name from when the dialog opened is never a conflict,
		// even though it may also be in the existing list.
		if (proposed.equals(fOriginalName)) {
			return false;
		}

		// Matching is exact and case-sensitive against trimmed input; the first equal name stops
		// the scan. The concatenation itself is skipped, as an edit renames it on every keystroke.
		for (IConcatenation element : fExistingConcatenations) {
			if (element != fConcat && element.getName().equals(proposed)) {
				return true;
			}
		}

		return false;
	}
}
