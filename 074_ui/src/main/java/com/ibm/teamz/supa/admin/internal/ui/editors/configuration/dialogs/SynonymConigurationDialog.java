/*
 * Edits one synonym entry in a modal dialog: the user types one synonym per line into a multi-line
 * text field, and each edit re-parses the text, validates it and rewrites the dialog's working
 * entry. The constructor works on a copy of the given entry, so the caller's object is untouched
 * and the result is read back through getSynEntry. The OK button starts disabled and is enabled
 * only while the latest text passes validate, which also fills the red error label. The original
 * trimmed lines let validate keep OK disabled, with no error, when nothing was changed.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration.dialogs;

import com.ibm.teamz.supa.admin.common.SearchAdminItemFactory;
import com.ibm.teamz.supa.admin.common.model.ISynonymEntry;
import com.ibm.teamz.supa.admin.common.model.ISynonymSubEntry;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SynonymConigurationDialog extends Dialog {

	private static final String TITLE = Messages.SynonymConigurationDialog_WINDOW_TITLE;
	private String title;
	/**
	 * Working copy that the modify listener clears and refills on every non-blank edit, including
	 * edits that fail validation.
	 */
	private ISynonymEntry synEntry;
	/**
	 * Current text of the field, seeded from the entry with one line per sub-entry.
	 */
	private String synonymsStr;
	private Label errorMsgLbl;
	/**
	 * Trimmed sub-entries as they were when the dialog opened, compared against by sameAsInput;
	 * empty for a new entry.
	 */
	private List<String> input;
	/**
	 * Outputs of validate, read by the modify listener right after each call; false with an empty
	 * message means the input is unchanged.
	 */
	private boolean isEntryValid = false;
	private String errorMsg = "";

	public SynonymConigurationDialog(Shell parentShell, ISynonymEntry synEntry) {
		super(parentShell);
		input = new ArrayList<String>();
		// A null entry means a new one is being created, so start from an empty factory entry and
		// empty text.
		if (synEntry == null) {
			this.synEntry = SearchAdminItemFactory.createSynonymEntry();
			this.synonymsStr = "";
		} else {
			this.synEntry = makeACopy(synEntry);
			this.synonymsStr = listToStr(this.synEntry.getEntry());
			this.input = listToArr(this.synEntry.getEntry());
		}
		this.title = TITLE;
	}

	/**
	 * Creates new sub-entry objects as well as a new entry, so clearEntry and addSubEntry on the
	 * working entry do not touch the caller's entry.
	 */
	private ISynonymEntry makeACopy(ISynonymEntry synEntry) {
		if (synEntry == null)
			return null;

		ISynonymEntry copy = SearchAdminItemFactory.createSynonymEntry();
		List<ISynonymSubEntry> subEntries = synEntry.getEntry();
		for (ISynonymSubEntry curSyn : subEntries) {
			ISynonymSubEntry newSubEntry = SearchAdminItemFactory.createSynonymSubEntry();
			newSubEntry.setSynonymSubEntry(curSyn.getSynonymSubEntry());

			copy.addSubEntry(newSubEntry);
		}

		return copy;
	}

	private List<String> listToArr(List<ISynonymSubEntry> list) {
		List<String> res = new ArrayList<String>();
		if (list == null)
			return res;

		for (ISynonymSubEntry curSyn : list) {
			res.add(curSyn.getSynonymSubEntry().trim());
		}
		return res;
	}

	private String listToStr(List<ISynonymSubEntry> list) {
		if (list == null)
			return "";

		StringBuilder res = new StringBuilder();
		for (ISynonymSubEntry curSyn : list) {
			// Each sub-entry ends with the platform line separator, so entries a and b give "a" +
			// sep + "b" + sep; strToList's trim later drops the trailing separator.
			res.append(curSyn.getSynonymSubEntry()).append(System.getProperty("line.separator"));
		}
		return res.toString();
	}

	private List<String> strToList(String str) {
		List<String> res = new ArrayList<String>();
		if (str == null)
			return res;

		// The outer trim drops leading and trailing blank lines, blank lines inside are skipped
		// below, and each kept line is trimmed, so "  a \n\n b" yields [a, b].
		str = str.trim();
		try {
			// read the entries line by line
			BufferedReader br;

			br = new BufferedReader(new StringReader(str));

			String curSyn = null;
			while ((curSyn = br.readLine()) != null) {
				if (curSyn.trim() != null && curSyn.trim().length() != 0)
					res.add(curSyn.trim());
			}
			br.close();
			return res;
		} catch (Exception e) {
			return new ArrayList<String>();
		}
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		if (title != null)
			newShell.setText(title);
	}

	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// OK starts disabled; only the text field's modify listener turns it on, so an untouched
		// dialog cannot be confirmed.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		GridData gridData = new GridData();
		{
			gridData.horizontalAlignment = SWT.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.verticalAlignment = GridData.CENTER;
		}

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;

		// create the instruction label
		Label instructionLbl = new Label(composite, SWT.NONE);
		instructionLbl.setText(Messages.SynonymConigurationDialog_INSTRUCTION_MSG);

		new Label(composite, SWT.NONE); //empty line

		// create the table title
		Label tableTitleLbl = new Label(composite, SWT.NONE);
		tableTitleLbl.setText(Messages.SynonymConigurationDialog_TABLE_TITLE + ":"); //$NON-NLS-1$

		// create the synonyms text field
		GridData synonymsData = new GridData();
		{
			synonymsData.horizontalAlignment = SWT.FILL;
			synonymsData.grabExcessHorizontalSpace = true;
			synonymsData.verticalAlignment = GridData.CENTER;
			synonymsData.heightHint = 150;
		}

		Text txtSynonyms = new Text(composite, SWT.MULTI | SWT.BORDER);
		txtSynonyms.setText(synonymsStr);
		txtSynonyms.setLayoutData(synonymsData);
		txtSynonyms.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				synonymsStr = txtSynonyms.getText();
				// Whitespace-only text disables OK and returns early, leaving the error label and
				// the working entry as they were.
				if (synonymsStr.trim().length() == 0) {
					getButton(IDialogConstants.OK_ID).setEnabled(false);
					return;
				}

				List<String> subEntries = strToList(synonymsStr);
				validate(subEntries);
				if (isEntryValid == true) {
					errorMsgLbl.setText("");
					// Re-layout so the label resizes to fit its new text.
					errorMsgLbl.getParent().layout();

					getButton(IDialogConstants.OK_ID).setEnabled(true);
				} else {
					errorMsgLbl.setText(errorMsg);
					errorMsgLbl.getParent().layout();

					getButton(IDialogConstants.OK_ID).setEnabled(false);
				}

				// update the entry in the model
				synEntry.clearEntry();
				for (String curSubEntry : subEntries) {
					ISynonymSubEntry subEntry = SearchAdminItemFactory.createSynonymSubEntry();
					subEntry.setSynonymSubEntry(curSubEntry.trim());
					synEntry.addSubEntry(subEntry);
				}
			}

		});

		// create the error label
		errorMsgLbl = new Label(composite, SWT.WRAP);
		errorMsgLbl.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));

		GridData errorMsgLblData = new GridData();
		{
			errorMsgLblData.horizontalSpan = 2;
			errorMsgLblData.horizontalAlignment = SWT.FILL;
			// With SWT.WRAP and FILL, the small width hint keeps a long error message from
			// widening the dialog; the label wraps to the column width instead.
			errorMsgLblData.widthHint = 10;
		}
		errorMsgLbl.setLayoutData(errorMsgLblData);

		// create the example title
		Label exampleTitleLbl = new Label(composite, SWT.NONE);
		exampleTitleLbl.setText(Messages.SynonymConigurationDialog_EXAMPLE_TITLE + ":");
		exampleTitleLbl.setEnabled(false);

		// create the example lines
		Label exampleLine1Lbl = new Label(composite, SWT.NONE);
		exampleLine1Lbl.setText(Messages.SynonymConigurationDialog_EXAMPLE_LINE1);
		exampleLine1Lbl.setEnabled(false);

		Label exampleLine2Lbl = new Label(composite, SWT.NONE);
		exampleLine2Lbl.setText(Messages.SynonymConigurationDialog_EXAMPLE_LINE2);
		exampleLine2Lbl.setEnabled(false);

		new Label(composite, SWT.NONE);

		// The layout is set after all children exist; one column stacks them vertically in
		// creation order.
		composite.setLayout(gridLayout);
		applyDialogFont(composite);

		return composite;
	}

	/**
	 * Checks run in order and stop at the first failure: no lines, a blank line, fewer than two
	 * lines, unchanged from the original (no message), then duplicates. Only when all of them pass
	 * is isEntryValid set true and the message cleared.
	 */
	private void validate(List<String> subEntries) {
		if (subEntries == null || subEntries.size() == 0) {
			isEntryValid = false;
			errorMsg = Messages.SynonymConigurationDialog_ERROR_MSG_NO_SYNONYM_ENTRIES;
			return;
		}

		// Check that the entry is not empty
		for (String curSunEntry : subEntries) {
			if (curSunEntry == null) {
				errorMsg = Messages.SynonymConigurationDialog_ERROR_MSG_EMPTY_ENTRY;
				isEntryValid = false;
				return;
			}

			if (curSunEntry.trim().length() == 0) {
				errorMsg = Messages.SynonymConigurationDialog_ERROR_MSG_EMPTY_ENTRY;
				isEntryValid = false;
				return;
			}
		}

		if (subEntries.size() <= 1) {
			errorMsg = Messages.SynonymConigurationDialog_ERROR_MSG_AT_LEAST_2_ENTRIES;
			isEntryValid = false;
			return;
		}

		// Check if the user didn't add any entries
		if (sameAsInput(subEntries) == true) {
			// do nothing, no error message, no valid entries
			errorMsg = "";
			isEntryValid = false;
			return;
		}

		// Check if there are 2 identical strings in the entry
		for (int i = 0; i < subEntries.size(); i++) {
			for (int j = i + 1; j < subEntries.size(); j++) {
				if (subEntries.get(i).equals(subEntries.get(j))) {
					errorMsg = Messages.SynonymConigurationDialog_ERROR_MSG_IDENTICAL_STRINGS;
					isEntryValid = false;
					return;
				}
			}
		}

		errorMsg = "";
		isEntryValid = true;
	}

	/**
	 * Order-insensitive: equal sizes plus every new line found in input counts as unchanged, so
	 * [b, a] against an original [a, b] returns true and OK stays disabled.
	 */
	private boolean sameAsInput(List<String> subEntries) {
		if (input == null && subEntries != null) {
			return false;
		}

		if (input != null && subEntries == null) {
			return false;
		}

		if (input == null && subEntries == null) {
			return true;
		}

		if (input.size() != subEntries.size()) {
			return false;
		}

		for (String curEntry : subEntries) {
			if (input.contains(curEntry.trim()) == false) {
				return false;
			}
		}

		return true;
	}

	public ISynonymEntry getSynEntry() {
		return synEntry;
	}
}
