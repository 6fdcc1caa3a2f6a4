// Stand-in for the team platform's UI: restores the user's repository connection and connected project area.
package com.ibm.team.process.internal.rcp.ui.teamnavigator;

import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.rcp.ui.teamnavigator.ConnectedProjectAreaRegistry;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * The settings the real UI remembers between sessions come from system properties here:
 * {@code team.repository.uri}, {@code team.user}, {@code team.password} and
 * {@code team.projectArea}. {@link #restore} logs in and connects that project area, creating and
 * initializing it when the repository has none of that name. The sandboxes the real client keeps
 * loaded between sessions are held in memory here: {@code team.workspace} names a repository
 * workspace whose components' top folders are loaded into the Eclipse workspace as projects.
 */
final class Connections {

	private Connections() {
	}

	static void restore(ConnectedProjectAreaRegistry registry) {
		final String uri = System.getProperty("team.repository.uri"); //$NON-NLS-1$
		String name = System.getProperty("team.projectArea"); //$NON-NLS-1$
		if (uri == null || name == null) {
			return;
		}
		try {
			ITeamRepository repository = TeamPlatform.getTeamRepositoryService().getTeamRepository(uri);
			if (!repository.loggedIn()) {
				repository.registerLoginHandler((ILoginHandler2) repo -> new UsernameAndPasswordLoginInfo(
						System.getProperty("team.user"), System.getProperty("team.password"))); //$NON-NLS-1$ //$NON-NLS-2$
				repository.login(new NullProgressMonitor());
			}
			IProcessItemService processItems = (IProcessItemService) repository.getClientLibrary(IProcessItemService.class);
			IProcessArea area = processItems.findProcessArea(name, IProcessClientService.ALL_PROPERTIES, new NullProgressMonitor());
			if (area == null) {
				IProjectArea projectArea = processItems.createProjectArea();
				projectArea.setName(name);
				area = processItems.save(projectArea, new NullProgressMonitor());
				processItems.initialize((IProjectArea) area, new NullProgressMonitor());
			}
			// the connected project area is the repository's shared item, known to its item manager as the UI's own fetch leaves it
			area = (IProcessArea) repository.itemManager().applyItemUpdates(java.util.Collections.singletonList(area)).get(0);
			registry.connect((IProjectArea) area);
			String workspace = System.getProperty("team.workspace"); //$NON-NLS-1$
			if (workspace != null) {
				load(repository, workspace);
			}
		} catch (TeamRepositoryException e) {
			throw new IllegalStateException("Cannot connect to " + name + " at " + uri, e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/** Loads the top folders of the repository workspace's components into the Eclipse workspace, as projects. */
	private static void load(ITeamRepository repository, String name) throws TeamRepositoryException {
		IWorkspaceManager manager = SCMPlatform.getWorkspaceManager(repository);
		List<IWorkspaceHandle> found = manager.findWorkspaces(IWorkspaceSearchCriteria.FACTORY.newInstance().setExactName(name)
				.setKind(IWorkspaceSearchCriteria.WORKSPACES), 1, new NullProgressMonitor());
		if (found.isEmpty()) {
			throw new IllegalStateException("No repository workspace " + name); //$NON-NLS-1$
		}
		IWorkspaceConnection connection = manager.getWorkspaceConnection(found.get(0), new NullProgressMonitor());
		ISandbox sandbox = SharingManager.getInstance().getSandbox(new PathLocation(ResourcesPlugin.getWorkspace().getRoot().getLocation()), true);
		ILoadOperation load = IOperationFactory.instance.getLoadOperation(null);
		for (IComponentHandle component : connection.getComponents()) {
			load.requestLoad(sandbox, null, connection, component, connection.configuration(component).childEntriesForRoot(new NullProgressMonitor()).values());
		}
		load.setEclipseSpecificLoadOptions(1);
		load.run(new NullProgressMonitor());
	}
}
