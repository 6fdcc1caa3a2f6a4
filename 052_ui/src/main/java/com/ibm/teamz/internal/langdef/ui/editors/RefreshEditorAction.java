package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.teamz.internal.langdef.common.helper.ValidationHelper;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;

/**
 * Refresh the contents of a language definition item editor
 */
public class RefreshEditorAction
	extends Action
{
	//
	// Associations
	//
	
	private final LanguageDefinitionItemEditor fEditor; 
	
	/**
	 * The shell of the editor that uses this action
	 */
	private final Shell fEditorShell;
	
	//
	// Construction
	//
	
	public RefreshEditorAction(LanguageDefinitionItemEditor editor, Shell editorShell) {
		super(Messages.RefreshEditorAction_RefreshButtonToolTip);
		
		// Both arguments are checked before any field is set, so no action is built around a
		// missing editor or shell.
		ValidationHelper.validateNotNull("editor", editor); //$NON-NLS-1$
		ValidationHelper.validateNotNull("editorShell", editorShell); //$NON-NLS-1$

		fEditor = editor;
		fEditorShell = editorShell;

		setImageDescriptor(LangDefUIPlugin.getImageDescriptor("icons/gen/refresh.gif")); //$NON-NLS-1$
	}
	
	//
	// Operations
	//

	/**
	 * Update the enabled state of the action
	 */
	protected void updateEnabledState() {
		// The busy check comes first, so a busy editor stays disabled whether or not its item is
		// new.
		if( fEditor.isBusy() ) {
			setEnabled(false);
			return;
		}

		// Disable refresh button if the language definition item is a new item 
		// because there is nothing on the server to refresh with
		if( fEditor.isNewItem() ) {
			setEnabled(false);
			return;
		}
		
		// If all tests are done, enable control
		setEnabled(true);
	}
	
	@Override
	public void run() {
		// Confirm with user if their local changes are dirty
		if( fEditor.isDirty() ) {
			// Cancelling keeps the unsaved local edits; a clean editor is refreshed without
			// asking.
			if( ! confirmRefresh() ) {
				return;
			}
		}
		
		fEditor.refreshLanguageDefinitionItem();
	}

	/**
	 * Confirm with the user that they wish to refresh since the editor is dirty
	 */
	protected boolean confirmRefresh() {
		String message = NLS.bind(Messages.RefreshEditorAction_RefreshConfirmDialogMessage, 
				fEditor.getLanguageDefinitionItemTypeName());
		// Returns true only when the user presses OK; closing the dialog counts as a cancel.
		return MessageDialog.openConfirm(fEditorShell,
				Messages.RefreshEditorAction_RefreshConfirmDialogTitle,
				message);
	}

}
