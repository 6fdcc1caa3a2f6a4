package com.ibm.teamz.zide.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.repository.common.internal.registry.WorkspaceHost;

import java.nio.file.Path;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.team.core.RepositoryProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Projects map to the team provider. (That a member shared as a zFile adapts to its zFile is checked through
 * the project's own share and proxy, in 089's SharedMembersTest.)
 */
class TeamzRepositoryProviderTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void start() {
		System.setProperty("zos.root", dir.resolve("zos").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString()); //$NON-NLS-1$
		WorkspaceHost.start();
	}

	@Test
	void projectsMapToTheTeamzProvider() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("payroll"); //$NON-NLS-1$
		project.create(null);
		project.open(null);
		RepositoryProvider.map(project, TeamzCorePlugin.TEAMZ_REPOSITORY_ID);
		RepositoryProvider provider = RepositoryProvider.getProvider(project);
		assertTrue(provider instanceof TeamzRepositoryProvider);
		assertEquals("com.ibm.teamz.repository", provider.getID()); //$NON-NLS-1$
	}
}
