package com.ibm.teamz.internal.langdef.ui.editors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;

/**
 * A job to refresh the editor state
 */
public class RefreshLanguageDefinitionJob extends BaseEditorJob {

	/**
	 * Constructor
	 */
	public RefreshLanguageDefinitionJob(LanguageDefinitionItemEditor editor) {
		super(
				NLS
						.bind(
								Messages.RefreshLanguageDefinitionJob_Name,
								editor.getLanguageDefinitionItemTypeName()),
				true, editor);
	}

	@Override
	protected String getShortName() {
		return Messages.RefreshLanguageDefinitionJob_Short_Name;
	}

	@Override
	protected void internalRunProtected(IProgressMonitor monitor)
			throws Exception {
		
		// Refresh state info
		refreshLanguageDefinition(monitor);
		
	}
	
	/**
	 * Refresh the state of the associated editor
	 * @param monitor The progress monitor
	 * @throws Exception 
	 */
	protected void refreshLanguageDefinition(IProgressMonitor monitor) throws Exception {
		// Progress and cancellation go through the job's monitor, which is passed straight on to
		// the editor.
		getEditor().refreshLanguageDefinitionItem(monitor);
	}

	@Override
	protected void internalJobFinished(IStatus status) {
		// The editor receives the job's final status, so it can handle a failed refresh as well as
		// a successful one.
		getEditor().internalHandleRefreshComplete(status);
	}
	
}
