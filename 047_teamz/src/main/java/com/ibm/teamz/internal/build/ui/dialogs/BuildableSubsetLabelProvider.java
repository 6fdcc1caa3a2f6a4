package com.ibm.teamz.internal.build.ui.dialogs;

import com.ibm.teamz.internal.build.ui.utils.BuildableFilesNode;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Label provider for use in the Buildable Subset Selection Dialog's tree viewer.
 *
 * @see LabelProvider
 *
 */
public class BuildableSubsetLabelProvider extends LabelProvider {
	
    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
     */
    public String getText(Object element) {
        // Nodes show their own label. Anything else, such as the pending placeholder string, shows
        // its toString.
        if (element instanceof BuildableFilesNode) {
            return ((BuildableFilesNode)element).getLabel();
        } else {
            return element.toString();
        }
    }
}
