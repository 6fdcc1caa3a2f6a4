package com.ibm.teamz.internal.langdef.ui.dialogs;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.langdef.common.model.ITranslator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;

/**
 * Dialog that lets user select from the existing translators.
 */
public class TranslatorSelectionDialog extends ElementTreeSelectionDialog {
	
	/**
	 * Dialog constructor
	 * @param teamRepository - Team repository
	 */
	public TranslatorSelectionDialog(Shell parentShell, ITeamRepository teamRepository, IProjectArea projectArea) throws TeamRepositoryException {
		super(parentShell, new TranslatorLabelProvider(), new TranslatorContentProvider(teamRepository));

		setTitle(Messages.TranslatorSelectionDialog_TITLE);
		setMessage(Messages.TranslatorSelectionDialog_DESCRIPTION);
		// Single selection only; getSelectedTranslator reads just the first result.
		setAllowMultiple(false);
		setValidator(getSelectionValidator());
		// With no project area the tree starts at the repository and lists project areas, then
		// their translators; otherwise only that area's translators are shown.
		if(projectArea != null){
			setInput(projectArea);
		} else {
			setInput(teamRepository);
		}
	}
	
	/**
	 * @return Returns a selection validator that insures that the user has selected a translator.
	 */
	private ISelectionStatusValidator getSelectionValidator() {
		ISelectionStatusValidator selectionValidator = new ISelectionStatusValidator() {
			public IStatus validate(Object[] selection) {

				// OK status only for exactly one selected ITranslator. An empty selection, several
				// items, or a repository or project area node gives ERROR, which keeps OK
				// disabled. The empty message shows no text.
				if (selection.length == 1) {
					if (selection[0] instanceof ITranslator) {
						return new Status(IStatus.OK, LangDefUIPlugin.getUniqueIdentifier(), "");
					}
					
				} else if (selection.length == 0) {
					//Return an error status replace the message with the new error message, should have ID.
					return new Status(IStatus.ERROR, LangDefUIPlugin.getUniqueIdentifier(), "");
				}
				//Return an error status replace the message with the new error message, should have ID.
				return new Status(IStatus.ERROR, LangDefUIPlugin.getUniqueIdentifier(), "");
			}
		};
		return selectionValidator;
	}

	/**
	 * @return Returns the selected translator or null if no translator is selected.
	 */
	public ITranslator getSelectedTranslator(){
		// null when the dialog was cancelled or nothing was selected; the validator ensures that
		// an OK result is an ITranslator.
		return (ITranslator) getFirstResult();
	}
}
