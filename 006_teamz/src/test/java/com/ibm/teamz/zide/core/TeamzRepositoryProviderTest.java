package com.ibm.teamz.zide.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IPhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.jzos.ZFile;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.teamz.zide.core.proxy.TeamProxy;
import com.ibm.teamz.zide.core.proxy.TeamResourceInfo;

import java.io.ByteArrayInputStream;
import java.nio.file.Path;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.team.core.RepositoryProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J006.4: projects map to the team provider; members of MVS projects shared with the team adapt to the file they are shared as. */
class TeamzRepositoryProviderTest {

	/** The proxy of a team that shares members as local copies (registered in the tests' plugin.xml). */
	public static class LocalCopyProxy extends TeamProxy {
		@Override
		public com.ibm.ftt.common.team.integration.ITeamResourceInfo getResourceInfo(Object resource) {
			return new TeamResourceInfo(((ZOSDataSetMember) ((LZOSResource) resource).getPhysicalResource()).getMvsResource().getLocalResource()) {
				public IResource getIResource() {
					return (IResource) getResource();
				}

				public IShareable getShareable(Object r) {
					return null;
				}

				protected String getName(Object r) {
					return getIResource().getName();
				}
			};
		}
	}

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

	@Test
	void sharedMembersOfMvsProjectsAdaptToTheirFile() throws Exception {
		ZFile.bpxwdyn("alloc fi(SRC) da('USER1.SRC') new dsorg(po) dir(5)"); //$NON-NLS-1$
		ZFile.bpxwdyn("free fi(SRC)"); //$NON-NLS-1$
		IZOSSystemImage system = (IZOSSystemImage) PhysicalSystemRegistryFactory.getSingleton().getSystems(IPhysicalSystemRegistry.ZOS)[0];
		ZOSDataSetMember member = ((ZOSPartitionedDataSet) system.getRoot().findMember("USER1.SRC")).member("HELLO"); //$NON-NLS-1$ //$NON-NLS-2$
		member.create(new ByteArrayInputStream("hello".getBytes()), true, null); //$NON-NLS-1$
		member.getMvsResource().getFile(null, null, true, -1, 0, false, null, true);
		LZOSSubProject subProject = ResourcesCorePlugin.getLogicalProjectRegistry().createSubProject("payroll", system); //$NON-NLS-1$
		LZOSResource logical = subProject.add(member);

		assertNull(logical.getAdapter(IResource.class), "not shared yet"); //$NON-NLS-1$
		ZOSResourceShadowMap.INSTANCE.put(member, member, TeamzCorePlugin.TEAMZ_REPOSITORY_ID, true);
		assertEquals(member.getMvsResource().getLocalResource(), logical.getAdapter(IResource.class));
	}
}
