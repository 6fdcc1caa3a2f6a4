/*
 * Information dialog offering an OK button and a second button that asks to create a new
 * configuration.
 */
package com.ibm.teamz.supa.conf.ui.views;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class CreateConfigurationMessageDialog extends MessageDialog {
	private static String NEW_CONFIG_LABEL = ConfUIViewMessage.RetrieveConfigurationAction_Create_new_configuration_btn_lbl;
	/**
	 * Index of the new-configuration label in the button array, so it matches the value open()
	 * returns when that button is pressed.
	 */
	public static int NEW_CONFIG_BUTTON = 1;

	public CreateConfigurationMessageDialog(Shell parentShell, String dialogTitle,
			String dialogMessage) {
		super(parentShell, dialogTitle, null, dialogMessage, MessageDialog.INFORMATION,
				new String[] { IDialogConstants.OK_LABEL, NEW_CONFIG_LABEL }, 0);
	}

}
