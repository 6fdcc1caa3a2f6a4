/*
 * Wraps one data set definition, along with the project area it was listed for, as a navigator
 * tree element. It supplies the definition's name as its label and a fixed icon, and opens the
 * definition's editor on the given site's page.
 */
package com.ibm.teamz.internal.dsdef.ui.domain;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.DsDefUIPlugin;
import com.ibm.teamz.internal.dsdef.ui.actions.EditDataSetDefinitionActionDelegate;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchSite;

public class DataSetDefinitionNode
{
	IDataSetDefinition dsDef;
	IProjectAreaHandle projectAreaHandle;

	public DataSetDefinitionNode(IProjectAreaHandle projectAreaHandle, IDataSetDefinition dsDef)
	{
		this.projectAreaHandle = projectAreaHandle;
		this.dsDef = dsDef;
	}

	public String getLabel()
	{
		return dsDef.getName();
	}

	public IDataSetDefinition getDataSetDefinition()
	{
		return dsDef;
	}
	
	/**
	 * The domain's refresh job calls this after fetching a newer copy, so later labels and opens
	 * use the refreshed item.
	 */
	public void setDataSetDefinition(IDataSetDefinition def)
	{
		dsDef = def;
	}
	
	public Image getImage()
	{
		return DsDefUIPlugin.getImage("icons/obj16/dsdef_obj.gif"); //$NON-NLS-1$
	}


	public void open(IWorkbenchSite site)
	{
		EditDataSetDefinitionActionDelegate.run(dsDef, site.getPage());
		
	}

}
