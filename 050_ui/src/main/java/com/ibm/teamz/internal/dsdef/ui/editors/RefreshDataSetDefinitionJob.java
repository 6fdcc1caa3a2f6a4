package com.ibm.teamz.internal.dsdef.ui.editors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;

/**
 * Background editor job that reloads the data set definition. Its name includes the editor's
 * definition type name. Running it delegates to the editor's monitored refresh, and its final
 * status goes back to the editor's refresh-complete handler.
 */
public class RefreshDataSetDefinitionJob extends BaseEditorJob {

	public RefreshDataSetDefinitionJob(BaseEditor editor) {
		super(NLS.bind(Messages.RefreshDataSetDefinitionJob_Name, editor.getDataSetDefinitionTypeName()), true, editor);
	}
   
    protected String getShortName() {
    	return Messages.RefreshDataSetDefinitionJob_Short_Name;
    }

	protected void internalRunProtected(IProgressMonitor monitor) throws Exception {
		refreshDataSetDefinition(monitor);
	}
	
	protected void refreshDataSetDefinition(IProgressMonitor monitor) throws Exception {
		getEditor().refreshDataSetDefinition(monitor);
	}
	
	protected void internalJobFinished(IStatus status) {
		getEditor().internalHandleRefreshComplete(status);
	}
	
}
