/*
 * Toolbar action that reloads the item in a search-admin item editor and asks for confirmation
 * before discarding unsaved edits to an existing item.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors;

import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class RefreshEditorAction extends Action {

    private final SearchAdminItemEditor fEditor;

    private final Shell fEditorShell;

    public RefreshEditorAction(SearchAdminItemEditor editor, Shell editorShell) {
        super(Messages.RefreshEditorAction_REFRESH_BUTTON_TOOLTIP);

        ValidationHelper.validateNotNull("editor", editor); //$NON-NLS-1$
        ValidationHelper.validateNotNull("editorShell", editorShell); //$NON-NLS-1$

        fEditor = editor;
        fEditorShell = editorShell;

        setImageDescriptor(SearchAdminUIPlugin.getImageDescriptor("icons/refresh.gif")); //$NON-NLS-1$
        
    }

    /**
     * Disabled while the editor is busy, and disabled for a new item unless the editor reports
     * that it needs a refresh; enabled in every other case.
     */
    protected void updateEnabledState() {
        if (fEditor.isBusy()) {
            setEnabled(false);
        } else if (fEditor.isNewItem() && !fEditor.needsRefrshOnNewItem()) {
            // don't allow refresh on a new item
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }

    public void run() {
        // A clean editor or a new item refreshes without asking. Only a dirty existing item shows
        // the confirmation, and cancelling keeps the edits.
        if (!fEditor.isDirty() || fEditor.isNewItem() || confirmRefresh()) {
            fEditor.refreshSearchAdminItem();
        }
    }

    protected boolean confirmRefresh() {
        return MessageDialog.openConfirm(fEditorShell,
                Messages.RefreshEditorAction_REFRESH_CONFIRM_DIALOG_TITLE, Messages.RefreshEditorAction_EDITOR_MODIFIED);
    }

}
