package com.ibm.teamz.supa.admin.internal.ui.editors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;

/**
 * Job that is used to refresh the item in the editor associated to this job.
 */
public class RefreshSearchAdminItemJob extends SearchAdminItemEditorJob {
    
    /**
     * Create new instance.
     * 
     * @param editor
     *            the item editor, must not be <code>null</code>.
     */
    public RefreshSearchAdminItemJob(SearchAdminItemEditor editor) {
        
        // The job name is the bundle text with the item type name bound as its first argument.
        // editor must be non-null because it is dereferenced here.
        super(NLS.bind(Messages.RefreshSearchAdminItemJob_NAME, editor.getSearchAdminItemTypeName()), true, editor);

    }

    @Override
    protected String getShortName() {
        return Messages.RefreshSearchAdminItemJob_SHORT_NAME;
    }

    @Override
    protected void internalRunProtected(IProgressMonitor monitor) throws Exception {
            refreshSearchAdminItem(monitor);
    }

    protected void refreshSearchAdminItem(IProgressMonitor monitor) throws Exception {
        getEditor().refreshSearchAdminItem(monitor);
    }

    /**
     * Hands the final status to the editor so it can react to the refresh result.
     */
    @Override
    protected void internalJobFinished(IStatus status) {
        getEditor().internalHandleRefreshComplete(status);
    }
}
