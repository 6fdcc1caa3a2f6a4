package com.ibm.teamz.zide.ui.wizards;

import com.ibm.teamz.zide.ui.util.WidgetUtil;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * A MessageDialog that also shows a list of string entries below the message.
 */
public class UserBuildListMessageDialog extends MessageDialog {

	/**
	 * Must not be null when the dialog opens, because createCustomArea iterates over it.
	 */
	ArrayList<String> list=null;
	
	/**
	 * Message dialog that additionally shows a list of entries.
	 * 
	 * @param parentShell The parent shell
	 * @param dialogTitle The title
	 * @param dialogTitleImage Image to be shown in the title bar, or null
	 * @param dialogMessage The message
	 * @param dialogImageType Type of image, or NONE
	 * @param dialogButtonLabels List of labels for buttons
	 * @param defaultIndex Index of default button
	 * @param list List of selected entries
	 */
	public UserBuildListMessageDialog(Shell parentShell, String dialogTitle,
			Image dialogTitleImage, String dialogMessage, int dialogImageType,
			String[] dialogButtonLabels, int defaultIndex, ArrayList<String> list) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
		this.list = list;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.MessageDialog#createCustomArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createCustomArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		composite.setLayoutData(data);
		
		// The list widget is added to parent, not to composite. Entries appear in the list's
		// order.
		List listField = WidgetUtil.createList(parent);
		
		for(String s : list){
			listField.add(s);
		}
		
		// The superclass custom area is still created, and its control is returned.
		return super.createCustomArea(parent);
	}

}
