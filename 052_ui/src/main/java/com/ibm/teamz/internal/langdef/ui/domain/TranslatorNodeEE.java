/*
 * A leaf tree node that shows one translator, using its name as the label and an icon that depends
 * on whether it is archived. Double-click open and context menu actions go to the edit delegate
 * and the shared action helper. A refresh is handed to the parent translators node, which
 * refetches the translator and calls setTranslator, so later labels and icons reflect the fetched
 * state.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.enterprise.common.ui.AbstractEnterpriseExtensionsNode;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.actions.EditTranslatorActionDelegate;
import com.ibm.teamz.langdef.common.model.ITranslator;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPartSite;

public class TranslatorNodeEE extends AbstractEnterpriseExtensionsNode {

    /**
     * Replaced by setTranslator after a refetch, so the label and icon always follow the latest
     * translator fetched.
     */
    ITranslator fTranslator;
    
    public TranslatorNodeEE(IProjectAreaHandle projectAreaHandle, ITranslator translator, DomainSubtreeRoot domainSubtreeRoot, TranslatorsNodeEE translatorsNodeEE) {
        setProjectAreaHandle(projectAreaHandle);
        setDomainSubtreeRoot(domainSubtreeRoot);
        setParent(translatorsNodeEE);
        fTranslator = translator;
    }

    @Override
    public String getLabel() {
        return fTranslator.getName();
    }

    public ITranslator getTranslator() {
        return fTranslator;
    }

    public void setTranslator(ITranslator def) {
        fTranslator = def;
    }
    
    @Override
    public boolean open(IWorkbenchPartSite site, IStructuredSelection selection) {
        // Opens only when exactly one element is selected, and opens the selected node's
        // translator, not this node's.
        if (selection.size() != 1) {
            return false;
        }
        Object element  = selection.getFirstElement();
        if (element instanceof TranslatorNodeEE){
            TranslatorNodeEE node = (TranslatorNodeEE)element;
            EditTranslatorActionDelegate.run(node.getTranslator(), site.getPage());
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public void contributeContextMenuActions(IMenuManager manager, IStructuredSelection selection) {
        if (selection.isEmpty()) return;

        // contribute context menu actions according to selection
        LangDefDomainActionHelper actionHelper = new LangDefDomainActionHelper(manager, selection, getDomainSubtreeRoot().getDomain().getWorkbenchPart().getSite());
        actionHelper.contributeActions();
        super.contributeContextMenuActions(manager, selection);
    }

    @Override
    public Image getIcon() {
    	// The icon follows the archived flag of the translator held now, so it changes after a
    	// refetch that archives or restores it.
    	if (fTranslator.isArchived()){
    		return LangDefUIPlugin.getImage("icons/obj16/translator_arch_obj.gif");
    	} else {
    		return LangDefUIPlugin.getImage("icons/obj16/translator_obj.gif");
    	}
    }
    
	@Override
    public boolean refresh() {
        // Returns as soon as the refetch is scheduled, not when it finishes; the cast requires
        // this node's parent to be a translators node.
        return ((TranslatorsNodeEE)getParent()).fetchAndUpdate(this);
    }

    /**
     * Translators have no children in the tree.
     */
    public boolean hasChildren() {
        return false;
    }

}
