/*
 * Folder node grouping translators under a domain root, with a fixed localized label and icon. Two
 * instances are equal when their project areas have the same item id.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;

import org.eclipse.swt.graphics.Image;

public class TranslatorsNode extends AbstractLanguageDefinitionItemFolderNode {

	public TranslatorsNode(DomainSubtreeRoot parent) {
		super(parent);
	}
	
	public String getLabel() {
		return Messages.TranslatorsNode_LABEL;
	}

    public boolean equals(Object obj) {
    	if (obj instanceof TranslatorsNode) {
    		return ((TranslatorsNode)obj).getProjectArea().getItemId().equals(getProjectArea().getItemId());
    	}
    	else {
    		return false;
    	}
    }
	
    /**
     * Adding the label's hash to the project area id's hash gives equal nodes, which share that
     * id, equal hash codes.
     */
    public int hashCode() {
	    return Messages.TranslatorsNode_LABEL.hashCode() + getProjectArea().getItemId().hashCode();
    }
    
	public Image getImage() {
		return LangDefUIPlugin.getImage("icons/obj16/translators_obj.gif"); //$NON-NLS-1$
	}	

}
