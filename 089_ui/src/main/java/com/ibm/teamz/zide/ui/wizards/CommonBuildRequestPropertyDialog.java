package com.ibm.teamz.zide.ui.wizards;

import com.ibm.teamz.zide.core.build.BuildRequestDataElement;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.jface.viewers.ISelection;

/**
 * Base dialog that holds the build request data element it edits.
 */
public class CommonBuildRequestPropertyDialog extends Dialog {
	
	// The data element whose properties are edited by this dialog 
	private BuildRequestDataElement dataElement = new BuildRequestDataElement();

	/**
	 * The data element is created with the dialog, so getDataElement never returns null and always
	 * returns the same instance.
	 */
	protected CommonBuildRequestPropertyDialog(Shell parentShell, ISelection selection) {
		super(parentShell);
		
	}
	
	/**
	 * @return Returns the data element being edited by the dialog
	 */
	public BuildRequestDataElement getDataElement() {
		return dataElement;
	}

}
