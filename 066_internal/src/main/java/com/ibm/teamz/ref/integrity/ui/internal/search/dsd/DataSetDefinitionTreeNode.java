/*
 * Tree node for one data set definition in the reference results: it shows the name with an icon
 * for archived or active definitions and opens the definition editor on double-click or on the
 * "open" action. Its value must be an IDataSetDefinition, since every method casts it.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search.dsd;

import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.actions.EditDataSetDefinitionActionDelegate;
import com.ibm.teamz.ref.integrity.ui.internal.Images;
import com.ibm.teamz.ref.integrity.ui.internal.search.ReferenceTreeNode;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchSite;

public class DataSetDefinitionTreeNode extends ReferenceTreeNode {

	public DataSetDefinitionTreeNode(Object value) {
		super(value);
	}

	@Override
	public Image getImage() {

		IDataSetDefinition dataSetDefinition = (IDataSetDefinition) getValue();

		// Archived definitions get a distinct icon.
		if (dataSetDefinition.isArchived())
			return Images.getDataSetDefinitionArchivedImage();
		else
			return Images.getDataSetDefinitionImage();
	}

	@Override
	public String getLabel() {

		return ((IDataSetDefinition) getValue()).getName();

	}

	@Override
	public void handleDoubleClick(IWorkbenchSite site) {

		IDataSetDefinition datasetDefinition = (IDataSetDefinition) getValue();

		// Opens the definition in the editor on the page of the given site.
		EditDataSetDefinitionActionDelegate.run(datasetDefinition, site.getPage());

	}

	@Override
	public void performAction(String actionKey, IWorkbenchSite site) {
		// "open" is the only action key handled; others are ignored, matching supportsAction.
		if (actionKey.equals("open")) {
			handleDoubleClick(site);
		}
	}

	@Override
	public boolean supportsAction(String actionKey) {
		return actionKey.equals("open");
	}

}
