package com.ibm.teamz.internal.build.ui.utils;

import com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.build.ui.TeamzBuildUIPlugin;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.progress.PendingUpdateAdapter;

/**
 * Label provider used by LanguageDefinitionSelectionDialog.
 *
 */

public class LanguageDefinitionLabelProvider extends LabelProvider {
    
	public LanguageDefinitionLabelProvider(){
		//do nothing
	}
	
    /**
     * Returns the text for the given element.
     * 
     * @return String. Cannot be null.
     */
    public String getText(Object element) {
        if (element instanceof ITeamRepository) {
            return ((ITeamRepository) element).getName();
        } else if (element instanceof IProjectArea) {
            return ((IProjectArea) element).getName();
        } else if (element instanceof ILanguageDefinition) {
            return ((ILanguageDefinition) element).getName();
        } else if (element instanceof PendingUpdateAdapter) {
            // Placeholder child that a deferred tree shows while the real children are still being
            // fetched.
            return "Pending...";//$NON-NLS-1$
        } 
        // Any other element type gets this fixed text, so the result is never null.
        return "FIX IT";//$NON-NLS-1$
    }

    /**
     * Returns the image for the given element.
     * 
     * @return Image. May be null, meaning no image.
     */
    public Image getImage(Object element) {
        if (element instanceof IProjectArea) {
            return TeamzBuildUIPlugin.getImage("icons/obj16/projectarea_obj.gif");//$NON-NLS-1$
        } else if (element instanceof ILanguageDefinition) {
            return TeamzBuildUIPlugin.getImage("icons/obj16/langdef_obj.gif");//$NON-NLS-1$
        } 
        // Repositories and pending placeholders have no image; null tells the viewer to draw none.
        return null;    
    }

}
