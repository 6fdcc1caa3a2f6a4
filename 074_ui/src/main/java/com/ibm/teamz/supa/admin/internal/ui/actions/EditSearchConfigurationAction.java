package com.ibm.teamz.supa.admin.internal.ui.actions;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;
import com.ibm.teamz.supa.admin.internal.ui.editors.configuration.SearchConfigurationEditorInput;
import com.ibm.teamz.supa.admin.internal.ui.utils.ISearchAdminUIConstants;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.progress.UIJob;

/**
 * Opens a search configuration in the search configuration editor.
 */
public class EditSearchConfigurationAction {

	private EditSearchConfigurationAction() {
	}

	/**
	 * Opens the configuration of the project area in the page, from any thread: the editor is
	 * opened by a UI job. A failure to open is logged.
	 * 
	 * @param isNew whether the configuration is new (not yet saved)
	 */
	public static void run(final boolean isNew, final ISearchConfiguration searchConfiguration, final IWorkbenchPage workbenchPage,
			final IProjectArea projectArea, final ITeamRepository teamRepository) {
		UIJob job = new UIJob(Messages.EditSearchConfigurationAction_OPENING_SEARCH_CONFIGURATION_JOB_NAME) {
			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				try {
					workbenchPage.openEditor(new SearchConfigurationEditorInput(isNew, searchConfiguration, teamRepository, projectArea),
							ISearchAdminUIConstants.ID_SEARCH_CONFIGURATION_EDITOR);
				} catch (PartInitException e) {
					SearchAdminUIPlugin.log(e);
				}
				return Status.OK_STATUS;
			}
		};
		job.schedule();
	}
}
