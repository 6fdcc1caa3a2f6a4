/*
 * Supplies a fixed array of search configurations to a JFace structured viewer. getElements
 * ignores the viewer input and always returns the array given to the constructor, so inputChanged
 * has nothing to update and dispose has nothing to release.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.searchengine;

import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class SearchConfigurationsContentProvider implements IStructuredContentProvider {

    private ISearchConfiguration[] fSearchConfigurations;

    public SearchConfigurationsContentProvider(ISearchConfiguration[] searchConfigurations) {
        this.fSearchConfigurations = searchConfigurations;
    }

    public Object[] getElements(Object inputElement) {
        return this.fSearchConfigurations;
    }

    public void dispose() {
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }
    
}
