package com.ibm.teamz.services.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What a build (J046.1, J046.2) rests on: finding, then accepting, the changes its workspace has not taken yet. */
class SourceControlUtilityTest {

	@TempDir
	Path store;

	@Test
	void checksThenAcceptsIncomingChangesAndTakesASnapshot() throws Exception {
		System.setProperty("team.repository.dir", store.toString());
		IScmService scm = Server.getService(IScmService.class);
		IRepositoryItemService items = Server.getService(IRepositoryItemService.class);
		IWorkspace stream = scm.createWorkspace(null, "stream", null, true, null);
		IComponent component = scm.createComponent("payroll", null);
		scm.addComponent(stream, component, null);
		IWorkspace developer = scm.createWorkspace(null, "developer", null, false, stream);
		scm.addComponent(developer, component, stream);
		IWorkspace build = scm.createWorkspace(null, "build", null, false, stream);
		scm.addComponent(build, component, stream);
		IChangeSet change = scm.createChangeSet(developer, component, "fix", false);
		scm.deliver(developer, stream, new IChangeSetHandle[] { change });

		IWorkspace buildWorkspace = fetch(items, build);
		AcceptReport incoming = SourceControlUtility.checkForIncoming(items, scm, buildWorkspace, null);
		assertEquals(1, incoming.getAcceptChangeSets().length);
		assertEquals(0, scm.getChangeHistory(build, component).length);

		AcceptReport accepted = SourceControlUtility.acceptAllIncoming(items, scm, buildWorkspace, "build 1", null);
		assertTrue(accepted.getAcceptChangeSets()[0].sameItemId(change));
		assertEquals(1, scm.getChangeHistory(build, component).length);
		assertEquals("build 1", accepted.getSnapshot().getName());
		assertEquals(0, SourceControlUtility.checkForIncoming(items, scm, fetch(items, build), null).getAcceptChangeSets().length);
		assertNull(SourceControlUtility.checkForIncoming(items, scm, fetch(items, stream), null).getSnapshot());
	}

	private static IWorkspace fetch(IRepositoryItemService items, IWorkspaceHandle workspace) throws Exception {
		return (IWorkspace) items.fetchItem(workspace, IRepositoryItemService.COMPLETE);
	}
}
