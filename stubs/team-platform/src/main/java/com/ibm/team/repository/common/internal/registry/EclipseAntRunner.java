// Stand-in for Eclipse's Ant runner: runs Ant inside an Eclipse workspace whose projects were loaded from a repository workspace.
package com.ibm.team.repository.common.internal.registry;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.tools.ant.Main;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;

import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

/**
 * {@code EclipseAntRunner -data <folder> [-load <repository URI> <user> <password> <repository workspace>] <Ant arguments>}
 * <p>
 * Opens the Eclipse workspace at the folder ({@link WorkspaceHost}), which is also the sandbox the
 * projects were loaded into. With {@code -load}, first loads every component of the repository
 * workspace (name or UUID) into the folder, as the Eclipse client loads (all of it, zOSsrc
 * folders included). The loaded projects of the sandbox (the shares at its top with a
 * {@code .project}, known from the sandbox's metadata on disk) are opened in the Eclipse
 * workspace; then the Ant arguments go to Ant's {@link Main}. With {@code -load} and no Ant
 * arguments, only the load is done. The exit code is Ant's.
 */
public final class EclipseAntRunner {

	private EclipseAntRunner() {
	}

	public static void main(String[] args) throws Exception {
		System.exit(run(args));
	}

	/** Runs as {@link #main} does, answering the exit code. */
	public static int run(String[] args) throws Exception {
		List<String> rest = new ArrayList<String>(Arrays.asList(args));
		String[] load = null;
		for (int i = 0; i < rest.size(); i++) {
			if (rest.get(i).equals("-data") && i + 1 < rest.size()) { //$NON-NLS-1$
				System.setProperty(WorkspaceHost.LOCATION, rest.remove(i + 1));
				rest.remove(i--);
			} else if (rest.get(i).equals("-load") && i + 4 < rest.size()) { //$NON-NLS-1$
				load = rest.subList(i + 1, i + 5).toArray(new String[4]);
				rest.subList(i, i + 5).clear();
				i--;
			}
		}
		IWorkspace workspace = WorkspaceHost.start();
		File folder = workspace.getRoot().getLocation().toFile();
		ISandbox sandbox = SharingManager.getInstance().getSandbox(new PathLocation(folder), true);
		if (load != null) {
			load(sandbox, load[0], load[1], load[2], load[3]);
			if (rest.isEmpty()) {
				return 0;
			}
		}
		openProjects(workspace, sandbox);
		final int[] exit = { 0 };
		new Main() {
			@Override
			protected void exit(int code) {
				exit[0] = code;
			}
		}.startAnt(rest.toArray(new String[rest.size()]), null, null);
		return exit[0];
	}

	private static void load(ISandbox sandbox, String uri, final String user, final String password, String name) throws TeamRepositoryException {
		ITeamRepository repository = TeamPlatform.getTeamRepositoryService().getTeamRepository(uri);
		repository.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo(user, password));
		repository.login(null);
		IWorkspaceManager manager = SCMPlatform.getWorkspaceManager(repository);
		List<IWorkspaceHandle> found = manager.findWorkspaces(IWorkspaceSearchCriteria.FACTORY.newInstance().setExactName(name), Integer.MAX_VALUE,
				null);
		if (found.isEmpty() && name.startsWith("_")) { //$NON-NLS-1$
			found = Arrays.asList((IWorkspaceHandle) com.ibm.team.scm.common.IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(name), null));
		}
		if (found.isEmpty()) {
			throw new IllegalArgumentException("No repository workspace " + name); //$NON-NLS-1$
		}
		IWorkspaceConnection connection = manager.getWorkspaceConnection(found.get(0), null);
		ILoadOperation operation = IOperationFactory.instance.getLoadOperation(null);
		for (Object each : connection.getComponents()) {
			IComponent component = (IComponent) repository.itemManager().fetchCompleteItem((IComponentHandle) each, 0, null);
			operation.requestLoad(sandbox, null, connection, component, connection.configuration(component).childEntriesForRoot(null).values());
		}
		operation.run(null);
	}

	/** Opens the projects loaded at the top of the sandbox (made in the Eclipse workspace when new), refreshed from disk. */
	private static void openProjects(IWorkspace workspace, ISandbox sandbox) throws Exception {
		for (IShare share : sandbox.allShares(null)) {
			File location = new File(sandbox.getRoot().toOSString(), share.getPath().toString());
			if (share.getPath().segmentCount() != 1 || !new File(location, ".project").isFile()) { //$NON-NLS-1$
				continue;
			}
			IProject project = workspace.getRoot().getProject(location.getName());
			try {
				if (!project.exists()) {
					IProjectDescription description = workspace.newProjectDescription(project.getName());
					if (!location.getAbsoluteFile().equals(workspace.getRoot().getLocation().append(project.getName()).toFile().getAbsoluteFile())) {
						description.setLocation(new org.eclipse.core.runtime.Path(location.getAbsolutePath()));
					}
					project.create(description, null);
				}
				project.open(null);
				project.refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				System.err.println("The project " + location + " cannot be opened: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}
}
