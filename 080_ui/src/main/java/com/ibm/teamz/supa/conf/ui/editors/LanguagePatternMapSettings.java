/*
 * Dialog for editing one language-to-regex mapping: an editable combo of supported languages and a
 * text field for the pattern, both seeded from the constructor. Modify listeners copy each edit
 * into the fields, so after open() returns the getters hold the latest values, whether or not the
 * text names a listed language.
 */
package com.ibm.teamz.supa.conf.ui.editors;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LanguagePatternMapSettings extends Dialog {
	private static final String TITLE = Messages.LanguagePatternMapSettings_DialogTitle_Language_Pattern_Settting;
	private String title;
	private List<String> supportedLanguages;
	/**
	 * Holds the combo text, which may be any typed text, not only a listed language.
	 */
	private String choosenLanguage;
	private String regexPattern;

	private Label labelLanguage = null;

	private Combo comboLanguages = null;

	private Label labelRegex = null;

	private Text textRegex = null;

	protected LanguagePatternMapSettings(Shell parentShell,
			List<String> supportedLanguages, String choosenLanguage, String regexPattern) {
		super(parentShell);
		this.supportedLanguages = supportedLanguages;
		this.choosenLanguage = choosenLanguage;
		this.regexPattern = regexPattern;

		title = TITLE;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		if (title != null) {
			newShell.setText(title);
		}
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);

		GridData textData = new GridData();
		textData.horizontalAlignment = SWT.FILL;
		textData.grabExcessHorizontalSpace = true;

		textData.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;

		labelLanguage = new Label(composite, SWT.NONE);
		labelLanguage.setText(Messages.LanguagePatternMapSettings_Lbl_Language
				+ ":"); //$NON-NLS-1$
		composite.setLayout(gridLayout);
		createComboLanguage(composite);
		// The two empty labels make a blank row in the two-column grid between the language row
		// and the regex row.
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		labelRegex = new Label(composite, SWT.NONE);
		labelRegex.setText(Messages.LanguagePatternMapSettings_Lbl_Regex + ":"); //$NON-NLS-1$
		textRegex = new Text(composite, SWT.BORDER);
		textRegex.setLayoutData(textData);

		// A null pattern leaves the field empty; getRegexPattern then gives "" unless the user
		// types.
		if(regexPattern != null) {
			textRegex.setText(regexPattern);
		}
		
		textRegex.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				regexPattern = textRegex.getText();

			}
		});

		composite.setSize(new Point(549, 97));
		applyDialogFont(composite);
		return composite;
	}

	private void createComboLanguage(Composite parent) {

		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = 300;
		gridData.verticalAlignment = GridData.CENTER;

		comboLanguages = new Combo(parent, SWT.NONE);

		comboLanguages.setLayoutData(gridData);

		for (String curLanguage : supportedLanguages) {
			comboLanguages.add(curLanguage);
		}
		// A given language is shown even if it is not among the items, since the combo is
		// editable.
		if (choosenLanguage != null) {
			comboLanguages.setText(choosenLanguage);
		} else {
			// With no given language the first item is taken, so supportedLanguages must then hold
			// at least one entry; SWT's getItem throws IllegalArgumentException for index 0 on an
			// empty combo.
			choosenLanguage = comboLanguages.getItem(0);
			comboLanguages.setText(choosenLanguage);
		}
		// Added after the initial setText so that call doesn't go through the listener; the
		// initial value is stored directly above.
		comboLanguages.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				choosenLanguage = comboLanguages.getText();
			}
		});

	}

	public String getChoosenLanguage() {
		return choosenLanguage;
	}

	public String getRegexPattern() {
		// Null is turned into "" and kept, so callers never get null here.
		if(regexPattern == null) {
			regexPattern = ""; //$NON-NLS-1$
		}
		return regexPattern;
	}
	
}
