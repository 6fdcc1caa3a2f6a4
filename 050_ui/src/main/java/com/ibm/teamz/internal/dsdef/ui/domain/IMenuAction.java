package com.ibm.teamz.internal.dsdef.ui.domain;

import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * All actions contributed to the menu need to define these.
 */

public interface IMenuAction extends IAction {


	/**
	 * Injective setting the part site, required to obtain the Parent Shell
	 * from the workbench part currently active
	 * @param partSite
	 */
	public void setPartSite(IWorkbenchPartSite partSite);

	
	/**
	 * Inject the Data Set Definition at menu creation
	 * @param dsDef
	 */
	public void setDataSetDefinition(IDataSetDefinition dsDef);

}
