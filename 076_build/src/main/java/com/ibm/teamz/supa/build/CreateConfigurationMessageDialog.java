/*
 * Information dialog with an OK button and a create-new-configuration button; open() returns the
 * pressed button's index, so 0 means OK (the default) and NEW_CONFIG_BUTTON, 1, means the second
 * button.
 */
package com.ibm.teamz.supa.build;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class CreateConfigurationMessageDialog extends MessageDialog {
    
    private static String NEW_CONFIG_LABEL = Messages.CreateConfigurationMessageDialog_Create_new_configuration_btn_lbl;
    
    public static int NEW_CONFIG_BUTTON = 1;
    
    public CreateConfigurationMessageDialog(Shell parentShell, String dialogTitle,
            String dialogMessage) {
        super(parentShell, dialogTitle, null, dialogMessage, MessageDialog.INFORMATION,
                new String[] { IDialogConstants.OK_LABEL, NEW_CONFIG_LABEL }, 0);
    }
}
