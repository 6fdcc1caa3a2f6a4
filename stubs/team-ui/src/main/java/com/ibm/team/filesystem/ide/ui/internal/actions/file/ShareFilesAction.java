// Stand-in for the team platform UI: shares files into a repository workspace component the user chooses in a wizard.
package com.ibm.team.filesystem.ide.ui.internal.actions.file;

import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.operations.IShareOperation;
import com.ibm.team.filesystem.ui.wrapper.WorkspaceComponentWrapper;
import com.ibm.team.internal.filesystem.ui.ImagePool;
import com.ibm.team.internal.filesystem.ui.Messages;
import com.ibm.team.internal.filesystem.ui.wizards.TeamPlaceSelectionPage;
import com.ibm.team.repository.rcp.ui.operations.JobRunner;
import com.ibm.team.repository.rcp.ui.operations.RepositoryOperation;
import com.ibm.team.repository.rcp.ui.utils.UIContext;
import com.ibm.team.repository.rcp.ui.operations.IStatusCollector;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;

/**
 * The files are shared into the root folder of the chosen component, in a new change set of its
 * repository workspace, by a background job.
 */
public class ShareFilesAction {

	public static void shareFiles(UIContext context, final Collection<IShareable> shareables) {
		final TeamPlaceSelectionPage page = new TeamPlaceSelectionPage("teamPlace", Messages.FileSharingWizard_Title, ImagePool.WIZ_SHARING, false, null, //$NON-NLS-1$
				null);
		Wizard wizard = new Wizard() {
			@Override
			public void addPages() {
				addPage(page);
			}

			@Override
			public boolean performFinish() {
				share(page.getTeamSelection().getComponent(), shareables);
				return true;
			}
		};
		wizard.setWindowTitle(Messages.FileSharingWizard_Title);
		new WizardDialog(context.getShell(), wizard).open();
	}

	private static void share(final WorkspaceComponentWrapper place, final Collection<IShareable> shareables) {
		JobRunner.enqueue(Messages.FileSharingWizard_SharingFilesJobName, true, new RepositoryOperation(Collections.singleton(place.getRepository())) {
			@Override
			public void repositoryRun(IProgressMonitor monitor, IStatusCollector problems) throws TeamRepositoryException {
				List<ILocation> locations = new ArrayList<ILocation>();
				for (IShareable shareable : shareables) {
					locations.add(shareable.getFullPath());
				}
				IShareOperation share = IOperationFactory.instance.getShareOperation(null);
				share.share(place.getWorkspaceConnection(), place.getWorkspaceConnection().createChangeSet(place.getComponent(), null), place.getComponent(),
						locations, false, monitor);
				share.run(monitor);
			}
		});
	}
}
