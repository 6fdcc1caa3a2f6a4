/*
 * Tree node for one language definition in the search results. It shows the definition's name and
 * an icon that depends on whether it is archived, and opens the definition's editor on
 * double-click or on the "open" action.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search.langdefs;

import com.ibm.teamz.internal.langdef.ui.actions.EditLanguageDefinitionActionDelegate;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.ref.integrity.ui.internal.Images;
import com.ibm.teamz.ref.integrity.ui.internal.search.ReferenceTreeNode;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchSite;

public class LanguageDefinitionTreeNode extends ReferenceTreeNode {

	public LanguageDefinitionTreeNode(Object val) {
		super(val);
	}

	@Override
	public Image getImage() {
		// The node's value must be an ILanguageDefinition, because every method here casts it.
		ILanguageDefinition languageDefinition = ((ILanguageDefinition)this.getValue());
		if (languageDefinition.isArchived()){
			return Images.getLanguageDefinitionArchivedImage();
		}
		return Images.getLanguageDefinitionImage();
	}

	@Override
	public String getLabel() {
		return ((ILanguageDefinition)this.getValue()).getName();
	}

	@Override
	public void handleDoubleClick(IWorkbenchSite site) {
		ILanguageDefinition languageDefinition = ((ILanguageDefinition)this.getValue());
		// The editor is opened in the page of the site that was passed in.
		EditLanguageDefinitionActionDelegate.run(languageDefinition, site.getPage());		
	}

	@Override
	public void performAction(String actionID, IWorkbenchSite site) {
		// "open" is the only supported action; any other ID does nothing.
		if (actionID.equals("open"))
			handleDoubleClick(site);
	}

	@Override
	public boolean supportsAction(String actionID) {
		return actionID.equals("open");
	}

}
