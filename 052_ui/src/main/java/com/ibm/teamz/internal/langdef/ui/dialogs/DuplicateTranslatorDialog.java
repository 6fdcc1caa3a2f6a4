/*
 * Prompts for the name of a copy of a translator, prefilled with a localized default built around
 * its current name. Blank or whitespace-only input is rejected, which keeps OK disabled. On OK the
 * trimmed name and the working copy taken at construction go to DuplicateTranslatorAction before
 * the dialog closes.
 */
package com.ibm.teamz.internal.langdef.ui.dialogs;

import com.ibm.teamz.internal.langdef.ui.actions.DuplicateTranslatorAction;
import com.ibm.teamz.internal.langdef.ui.editors.LanguageDefinitionEditorMessages;
import com.ibm.teamz.langdef.common.model.ITranslator;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>Dialog for duplicating a translator.</p>
 */
@SuppressWarnings("restriction")
public class DuplicateTranslatorDialog extends InputDialog {

	private ITranslator fTranslator;

	public DuplicateTranslatorDialog(ITranslator translator, Shell parentShell) {
		super(parentShell,
				Messages.DuplicateTranslatorDialog_DUPLICATE_TRANSLATOR,
				Messages.DuplicateTranslatorDialog_DIRECTIONS,
				NLS.bind(Messages.DuplicateTranslatorDialog_NEW_NAME_PREFIX, translator.getName()),
				getInputValidator());
								
		// The action later receives this working copy rather than translator itself.
		fTranslator = (ITranslator) translator.getWorkingCopy();
			}

	/**
	 * Static because it is evaluated inside the super call, before the instance exists.
	 */
	private static IInputValidator getInputValidator() {
		return new IInputValidator() {
			public String isValid(String name) {
				if (name.trim().equals(""))  //$NON-NLS-1$
					return LanguageDefinitionEditorMessages.TranslatorEditor_ID_MUST_NOT_BE_EMPTY;
				return null;
			}
		};		
	}
	
	protected void okPressed() {
		// The duplicate is created before super.okPressed closes the dialog.
		DuplicateTranslatorAction.duplicateTranslator(fTranslator, getText().getText().trim());

		super.okPressed();
	}

}
