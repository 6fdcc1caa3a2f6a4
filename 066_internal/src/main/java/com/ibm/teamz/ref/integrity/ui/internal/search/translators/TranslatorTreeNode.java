/*
 * Presents one translator as a node of the reference search tree, with an icon, its name as label
 * and an open action. The node's value must be an ITranslator, because every method casts it.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search.translators;

import com.ibm.teamz.internal.langdef.ui.actions.EditTranslatorActionDelegate;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.ref.integrity.ui.internal.Images;
import com.ibm.teamz.ref.integrity.ui.internal.search.ReferenceTreeNode;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchSite;

/**
 * A tree node implementation representing a translator.
 *
 */
public class TranslatorTreeNode extends ReferenceTreeNode {
	
	public TranslatorTreeNode(Object value) {
		super(value);
	}
	
	@Override
	public Image getImage() {
		ITranslator translator = (ITranslator) getValue();
		// Archived translators get a separate icon from active ones.
		if (translator.isArchived()) {
			return Images.getTranslatorArchivedImage();
		}
		return Images.getTranslatorImage();
	}

	@Override
	public String getLabel() {
		return ((ITranslator) getValue()).getName();
	}

	@Override
	public void handleDoubleClick(IWorkbenchSite site) {
		ITranslator translator = (ITranslator) getValue();
		// Opens the translator in its editor on the site's workbench page.
		EditTranslatorActionDelegate.run(translator, site.getPage());		
	}

	@Override
	public void performAction(String id, IWorkbenchSite site) {
		// "open" is the only action id handled; other ids are ignored here and rejected by
		// supportsAction.
		if (id.equals("open")) {
			handleDoubleClick(site);
		}
	}

	@Override
	public boolean supportsAction(String id) {
		return id.equals("open");
	}
}
