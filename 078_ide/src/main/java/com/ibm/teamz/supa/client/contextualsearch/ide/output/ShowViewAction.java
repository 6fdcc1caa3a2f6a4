/*
 * A toolbar action that switches a search view page to the layout it was given at construction,
 * each time it is run.
 */
package com.ibm.teamz.supa.client.contextualsearch.ide.output;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.search.ui.text.AbstractTextSearchViewPage;

public class ShowViewAction  extends Action {

    private AbstractTextSearchViewPage viewPage;
    /**
     * Passed unchanged to AbstractTextSearchViewPage.setLayout.
     */
    private int layout;
    
    public ShowViewAction(String tooltip, ImageDescriptor image, AbstractTextSearchViewPage viewPage, int layout){
        super(tooltip, image);
        this.viewPage = viewPage;
        this.layout = layout;
    }
    
    @Override
    public void run(){
        // The layout is switched before the inherited run is called.
        viewPage.setLayout(layout);
        super.run();
    }
}
