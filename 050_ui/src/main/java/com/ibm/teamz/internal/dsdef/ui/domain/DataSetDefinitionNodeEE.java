/*
 * Represents one data set definition as a leaf node in the Team Artifacts tree, with its label
 * taken from the definition's name and its icon from its archived state. Opening a single selected
 * node runs the edit action, and DsDefDomainActionHelper builds the context menu. Refresh hands
 * the node to its parent, whose job refetches the definition, stores it back through
 * setDataSetDefinition and then refreshes the viewer.
 */
package com.ibm.teamz.internal.dsdef.ui.domain;

import com.ibm.team.enterprise.common.ui.AbstractEnterpriseExtensionsNode;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.DsDefUIPlugin;
import com.ibm.teamz.internal.dsdef.ui.actions.EditDataSetDefinitionActionDelegate;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Data set definition domain node in the Team Artifacts view
 */
public class DataSetDefinitionNodeEE extends AbstractEnterpriseExtensionsNode {
	/**
	 * Replaced by the parent's refresh job; getLabel and getIcon read it on every call.
	 */
	IDataSetDefinition dsDef;

	/**
	 * @param projectAreaHandle
	 * @param dsDef
	 * @param domainSubtreeRoot
	 * @param parent
	 */
	public DataSetDefinitionNodeEE(IProjectAreaHandle projectAreaHandle, IDataSetDefinition dsDef,
			DomainSubtreeRoot domainSubtreeRoot, DataSetDefinitionsNodeEE parent) {
		this.setProjectAreaHandle(projectAreaHandle);
		this.setDomainSubtreeRoot(domainSubtreeRoot);
		this.setParent(parent);
		this.dsDef = dsDef;
	}

	public String getLabel() {
		return dsDef.getName();
	}

	/**
	 * 
	 * @return data set definition
	 */
	public IDataSetDefinition getDataSetDefinition() {
		return dsDef;
	}

	/**
	 * 
	 * @param dsDef data set definition to be set
	 */
	public void setDataSetDefinition(IDataSetDefinition dsDef) {
		this.dsDef = dsDef;
	}

	public boolean open(IWorkbenchPartSite partSite, IStructuredSelection selection) {
		// Opens the selected node, which need not be this one; returns false for an empty or
		// multiple selection or for an element that is not a data set definition node.
		if (selection.size() == 1) {
			Object selObj = selection.getFirstElement();
			if (selObj instanceof DataSetDefinitionNodeEE) {
				DataSetDefinitionNodeEE dataSetDefinitionNodeEE = (DataSetDefinitionNodeEE) selObj;
				EditDataSetDefinitionActionDelegate.run(dataSetDefinitionNodeEE.getDataSetDefinition(), partSite.getPage());
				return true;
			}
		}
		return false;
	}

	/**
	 * Provide the context menu
	 */
	@Override
	public void contributeContextMenuActions(IMenuManager menu, IStructuredSelection selection) {
		if (!selection.isEmpty()) {
			DsDefDomainActionHelper actionHelper = new DsDefDomainActionHelper(menu, selection, getDomainSubtreeRoot().getDomain().getWorkbenchPart().getSite());
			actionHelper.contributeActions();
			super.contributeContextMenuActions(menu, selection);
		}
	}

	public Image getIcon() {
		if (dsDef.isArchived()) {
			return DsDefUIPlugin.getImage("icons/obj16/dsdef_arch_obj.gif");
		} else {
			return DsDefUIPlugin.getImage("icons/obj16/dsdef_obj.gif");
		}
	}

	public boolean hasChildren() {
		return false;
	}

	/**
	 * Refresh this node
	 * @return true if refresh was scheduled 
	 */
	public boolean refresh() {
		// The cast relies on the parent passed to the constructor; the result is true as soon as
		// the job is scheduled, before the definition is fetched.
		DataSetDefinitionsNodeEE parent = (DataSetDefinitionsNodeEE) this.getParent();
		return parent.fetchAndUpdate(this);
	}

}
