/*
 * Prompts for the name of a copy of a language definition, prefilled with a localized default
 * built around the current name. The validator rejects blank or whitespace-only input, which keeps
 * OK disabled. On OK the trimmed name and the working copy taken at construction are passed to
 * DuplicateLanguageDefinitionAction, and only then does the dialog close.
 */
package com.ibm.teamz.internal.langdef.ui.dialogs;

import com.ibm.teamz.internal.langdef.ui.actions.DuplicateLanguageDefinitionAction;
import com.ibm.teamz.internal.langdef.ui.editors.LanguageDefinitionEditorMessages;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>Dialog for duplicating a language definition.</p>
 */
@SuppressWarnings("restriction")
public class DuplicateLanguageDefinitionDialog extends InputDialog {

	private ILanguageDefinition fLanguageDefinition;

	public DuplicateLanguageDefinitionDialog(ILanguageDefinition langDef, Shell parentShell) {
		super(parentShell,
				Messages.DuplicateLanguageDefinitionDialog_DUPLICATE_LANG_DEF,
				Messages.DuplicateLanguageDefinitionDialog_DIRECTIONS,
				NLS.bind(Messages.DuplicateLanguageDefinitionDialog_NEW_NAME_PREFIX, langDef.getName()),
				getInputValidator());
				
		// The action later receives this working copy rather than langDef itself.
		fLanguageDefinition = (ILanguageDefinition) langDef.getWorkingCopy();
			}

	/**
	 * Must be static because it is evaluated inside the super call, before the instance exists.
	 */
	private static IInputValidator getInputValidator() {
		return new IInputValidator() {
			public String isValid(String name) {
				if (name.trim().equals(""))  //$NON-NLS-1$
					return LanguageDefinitionEditorMessages.LanguageDefinitionEditor_ID_MUST_NOT_BE_EMPTY;
				return null;
			}
		};
	}
	
	protected void okPressed() {
		// Example: input "  Copy1 " is passed as "Copy1".
		DuplicateLanguageDefinitionAction.duplicateLanguageDefinition(fLanguageDefinition, getText().getText().trim());
		super.okPressed();		
	}
}
