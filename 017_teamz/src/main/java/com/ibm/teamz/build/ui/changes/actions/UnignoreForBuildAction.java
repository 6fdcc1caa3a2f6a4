/*
 * Clears the ignore-for-build property from the selected files, reusing the parent's extraction
 * and background job but skipping the confirmation dialog.
 */
package com.ibm.teamz.build.ui.changes.actions;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;

public class UnignoreForBuildAction extends IgnoreForBuildAction{

    @Override
    public void run(Shell shell, IWorkbenchPage page, IStructuredSelection selection) {
        
        updateProperty(shell,selection,false);
    }

}
