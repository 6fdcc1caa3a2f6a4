// Stand-in for the team server's administration: creates a project area, as an administrator would on the server.
package com.ibm.team.process.internal.service;

import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * Usage: {@code ProjectAreaAdmin <repositoryURI> <userId> <password> <projectAreaName>}. Creates and initializes the
 * project area (so the participants registered for project setup run) unless one of that name exists.
 */
public final class ProjectAreaAdmin {

	private ProjectAreaAdmin() {
	}

	public static void main(String[] args) throws TeamRepositoryException {
		if (args.length != 4) {
			System.err.println("usage: ProjectAreaAdmin <repositoryURI> <userId> <password> <projectAreaName>"); //$NON-NLS-1$
			System.exit(2);
		}
		TeamPlatform.startup();
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(args[0]);
		repo.registerLoginHandler(new ITeamRepository.ILoginHandler() {
			public ILoginInfo challenge(ITeamRepository repository) {
				return new ILoginInfo() {
					public String getUserId() {
						return args[1];
					}

					public String getPassword() {
						return args[2];
					}
				};
			}
		});
		repo.login(null);
		IProcessItemService items = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		if (items.findProcessArea(args[3], IProcessClientService.ALL_PROPERTIES, null) != null) {
			System.out.println("Project area exists: " + args[3]); //$NON-NLS-1$
			return;
		}
		IProjectArea area = items.createProjectArea();
		area.setName(args[3]);
		area = (IProjectArea) items.save(area, null);
		items.initialize(area, null);
		System.out.println("Project area created: " + args[3]); //$NON-NLS-1$
	}
}
