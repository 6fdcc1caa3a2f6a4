/*
 * Plugs data set definitions into the team navigator as a domain that is offered under project
 * area categories and acts as its own tree root. The content and label providers are created
 * lazily and then reused. Opening a single selected node launches its editor, and refreshing a
 * node schedules a background fetch through the content provider. Dispose releases the content
 * provider, so the next getContentProvider call builds a new one that registers its own registry
 * listener.
 */
package com.ibm.teamz.internal.dsdef.ui.domain;

import com.ibm.team.process.rcp.ui.teamnavigator.Category;
import com.ibm.team.process.rcp.ui.teamnavigator.Domain;
import com.ibm.team.process.rcp.ui.teamnavigator.IProjectAreaEditorCategory;
import com.ibm.team.process.rcp.ui.teamnavigator.ProjectAreaCategory;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreePathContentProvider;
import org.eclipse.jface.viewers.ITreePathLabelProvider;
import org.eclipse.ui.IWorkbenchPartSite;

public class DsDefDomain extends Domain
{
	public ITreePathContentProvider getContentProvider()
	{
		if (fContentProvider == null)
		{
			fContentProvider = new DsDefDomainContentProvider(this);
		}
		return fContentProvider;
	}

	public boolean contains(Object element)
	{
		return element instanceof DataSetDefinitionNode;
	}

	public ITreePathLabelProvider getLabelProvider()
	{
		if (fLabelProvider == null)
		{
			fLabelProvider = new DsDefDomainLabelProvider();
		}
		return fLabelProvider;
	}

	public Object getRoot()
	{
		return this;
	}

	public boolean supportsCategory(Category category)
	{
		if (category instanceof ProjectAreaCategory || category instanceof IProjectAreaEditorCategory)

		{
			return true;
		}
		return false;
	}

	/**
	 * Handles "open" command in the navigator. Only a single selected data set definition is opened.
	 */
	public boolean open(IWorkbenchPartSite site, IStructuredSelection selection)
	{
		// Both an empty selection and a multi-selection are refused, so only exactly one element
		// can be opened.
		if (selection.size() != 1)
		{
			return false;
		}

		Object element = selection.getFirstElement();

		if (element instanceof DataSetDefinitionNode)
		{
			DataSetDefinitionNode node = (DataSetDefinitionNode) element;
			node.open(site);

			return true;
		}
		return false;
	}
	
	@Override
	public boolean refresh(Object element)
	{
		if (element instanceof DataSetDefinitionNode)

		{
			// The cast holds because getContentProvider only returns a DsDefDomainContentProvider.
			// fetchAndUpdate schedules a job and returns true at once, before the item is
			// refetched.
			return ((DsDefDomainContentProvider) this.getContentProvider()).fetchAndUpdate((DataSetDefinitionNode) element);
		}
		

		return super.refresh(element);
	}
	
	@Override
	public void contributeContextMenuActions(IMenuManager manager, IStructuredSelection selection)
	{
		if (selection.isEmpty())
		{
			return;
		}

		// The domain's own actions are contributed before the inherited ones.
		DsDefDomainActionHelper actionHelper = new DsDefDomainActionHelper(manager, selection, this.getWorkbenchPart().getSite());
		actionHelper.contributeActions();
		super.contributeContextMenuActions(manager, selection);
	}
	
	/**
	 * Only the content provider is released here; the label provider is kept across dispose.
	 */
	public void dispose() {
		
		if (fContentProvider != null)
		{
			fContentProvider.dispose();
			fContentProvider = null;
		}
	}

	protected DsDefDomainContentProvider fContentProvider;
	private DsDefDomainLabelProvider fLabelProvider;

}
