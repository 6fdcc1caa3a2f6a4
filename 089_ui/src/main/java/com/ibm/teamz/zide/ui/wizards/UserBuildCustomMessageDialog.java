/*
 * Asks a yes/no question about resubmitting a file's JCL, with an added checkbox whose state is
 * written straight into the plugin preference store. Yes is button index 0 and the default answer,
 * and the dialog title, checkbox and fixed size are layered over the standard message dialog.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.teamz.zide.ui.TeamzUIPlugin;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class UserBuildCustomMessageDialog extends MessageDialog
{
	public UserBuildCustomMessageDialog(Shell parentShell,String fileName)
	{
		// The parent shell's first image becomes the dialog image, so that shell must carry at
		// least one image.
		super(parentShell, Messages.UserBuildJCL_Dialog_Title, parentShell.getImages()[0],
				NLS.bind(Messages.UserBuild_Resubmit_JCL,fileName), MessageDialog.QUESTION, new String[] { Messages.LoadzAction_Yes, Messages.LoadzAction_No }, 0);
	}
	
	@Override
	protected Control createDialogArea(Composite parent)
	{
		final IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		Composite composite = (Composite)super.createDialogArea(parent);
		composite.getParent().setLayout(new GridLayout(3,false));
		composite.getParent().setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
				
		final Button disableButton = new Button(composite, SWT.CHECK);
		disableButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,true));
		disableButton.setText(Messages.UserBuild_Disable_Resubmit_Dialog);
		disableButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The preference is rewritten on every toggle, not when the dialog closes, so
				// unchecking before answering stores false again.
				store.setValue("com.ibm.teamz.zide.ui.DISABLE_RESUBMT_JCL_DIALOG", disableButton.getSelection()); //$NON-NLS-1$
			}
		});
		return composite;
	}
	
	@Override
	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		shell.setText(Messages.UserBuildJCL_Dialog_Title);
	}
	
	@Override
	protected Point getInitialSize()
	{
		// Fixed 700 by 200 pixels replaces the computed size.
		return new Point(700, 200);
	}
}
