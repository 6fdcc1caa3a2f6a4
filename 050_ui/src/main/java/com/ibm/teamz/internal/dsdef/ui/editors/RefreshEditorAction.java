/*
 * Provides the toolbar action that reloads the editor's data set definition. updateEnabledState
 * disables it while the editor is busy or holds a new item. run first asks for confirmation when
 * there are unsaved changes, since refreshing would replace them. It then calls the editor's
 * refresh.
 */
package com.ibm.teamz.internal.dsdef.ui.editors;

import com.ibm.teamz.internal.dsdef.common.helper.ValidationHelper;
import com.ibm.teamz.internal.dsdef.ui.DsDefUIPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;

/**
 * Action to refresh editor from server.
 */
public class RefreshEditorAction extends Action {
    
    private final BaseEditor fEditor;
    private final Shell fEditorShell;
    
    public RefreshEditorAction(BaseEditor editor, Shell editorShell) {
        super(Messages.RefreshEditorAction_RefreshButtonToolTip);
        // Both arguments are checked for null up front because run and confirmRefresh use them
        // without checks.
        ValidationHelper.validateNotNull("editor", editor); //$NON-NLS-1$
        ValidationHelper.validateNotNull("editorShell", editorShell); //$NON-NLS-1$
        
        fEditor = editor;
        fEditorShell = editorShell;
    	setImageDescriptor(DsDefUIPlugin.getImageDescriptor("icons/gen/refresh.gif")); //$NON-NLS-1$
    }
    
    protected void updateEnabledState() {
        if (fEditor.isBusy()) {
            setEnabled(false);
        } else if (fEditor.isNewItem()) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }
    
    public void run() {
        
        // A clean editor refreshes without a prompt. Cancelling the dialog returns without
        // refreshing.
        if (fEditor.isDirty()) {            
            if (!confirmRefresh()) {
                return;
            }
        }
        
        fEditor.refreshDataSetDefinition();
    }
    
    protected boolean confirmRefresh() {
        // The confirmation text names the definition type through an NLS placeholder.
        String message = NLS.bind(Messages.RefreshEditorAction_RefreshConfirmDialogMessage, fEditor.getDataSetDefinitionTypeName());
        return MessageDialog.openConfirm(fEditorShell, Messages.RefreshEditorAction_RefreshConfirmDialogTitle, message);
    }   
    
}
