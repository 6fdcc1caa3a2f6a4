/*
 * Tests IScmIService as fetched from Server, with the repository directory pointed at a JUnit temp
 * dir. Both tests share the static service and store. Each test makes its own workspace and folder
 * handles from fresh UUIDs, so their items never collide. The first test covers the lookup by
 * workspace, the auto-load flag and the connection info. The second covers how project folders map
 * to libraries.
 */
package com.ibm.teami.scm.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teami.scm.common.IAutoLoadConnectionInfoHandle;
import com.ibm.teami.scm.common.IProjectToLibraryMapHandle;
import com.ibm.teami.scm.common.IScmIService;
import com.ibm.teami.scm.common.IWorkspaceIHandle;
import com.ibm.teami.scmi.common.internal.AutoLoadConnectionInfo;
import com.ibm.teami.scmi.common.internal.ProjectToLibraryMap;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The service as the server reaches it: registered in plugin.xml, items kept in the repository store. */
class ScmIServiceTest {

	@TempDir
	static Path store;

	static IScmIService service;

	@BeforeAll
	static void startServer() {
		// Sets the repository directory property before the service is fetched for the first time.
		System.setProperty("team.repository.dir", store.toString());
		service = Server.getService(IScmIService.class);
	}

	static IWorkspaceHandle newWorkspace() {
		// A handle built only from a new id; no workspace item is saved, and the service is only
		// keyed by it.
		return (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.generate(), null);
	}

	static IFolderHandle newFolder() {
		return (IFolderHandle) IFolder.ITEM_TYPE.createItemHandle(UUID.generate(), null);
	}

	static <T> T fetch(IRepositoryItemService items, Object handle, Class<T> type) throws Exception {
		// Fetches the complete item through the repository item service and casts it to the
		// expected class; a different item type fails with ClassCastException.
		return type.cast(items.fetchItem((com.ibm.team.repository.common.IItemHandle) handle, IRepositoryItemService.COMPLETE));
	}

	/** The auto-load flag and connection of a workspace are stored and read back. */
	@Test
	void storesAutoLoadFlagAndConnection() throws Exception {
		IWorkspaceHandle workspace = newWorkspace();
		// A workspace that has had no WorkspaceI created for it looks up as null.
		assertNull(service.getWorkspaceI(workspace));
		IWorkspaceIHandle workspaceI = service.createWorkspaceI(workspace);
		// A second WorkspaceI for another workspace checks that the lookup picks by workspace and
		// not by the latest one created.
		service.createWorkspaceI(newWorkspace());
		assertTrue(service.getWorkspaceI(workspace).sameItemId(workspaceI));

		assertFalse(service.getAutoLoad(workspaceI));
		service.setAutoLoad(workspaceI, true);
		assertTrue(service.getAutoLoad(workspaceI));

		IAutoLoadConnectionInfoHandle first = service.setAutoLoadConnectionInfo(workspaceI, "ihost", "qpgmr", "secret");
		// A second set returns the same item id, and the fetched item holds the second host name,
		// so the existing info is updated rather than a new one created.
		IAutoLoadConnectionInfoHandle second = service.setAutoLoadConnectionInfo(workspaceI, "ihost2", "qpgmr", "secret");
		assertTrue(second.sameItemId(first));
		assertTrue(service.getAutoLoadConnectionInfo(workspaceI).sameItemId(first));
		AutoLoadConnectionInfo info = fetch(Server.getService(IRepositoryItemService.class), first, AutoLoadConnectionInfo.class);
		assertEquals("ihost2", info.getHostname());
		// Changing the connection info leaves the auto-load flag as it was.
		assertTrue(service.getAutoLoad(workspaceI));
	}

	/** Project folders are mapped to libraries; mapping a folder again replaces its library. */
	@Test
	void mapsProjectFoldersToLibraries() throws Exception {
		IWorkspaceIHandle workspaceI = service.createWorkspaceI(newWorkspace());
		IFolderHandle app = newFolder();
		IFolderHandle tools = newFolder();
		service.setProjectToLibraryMappings(workspaceI, new IFolderHandle[] { app, tools }, new String[] { "APPLIB", "TOOLLIB" });
		// The second call names only app; the tools mapping is left in place.
		service.setProjectToLibraryMappings(workspaceI, new IFolderHandle[] { app }, new String[] { "APPLIB2" });

		// Two maps remain, app's and tools', so remapping app replaced its entry instead of adding
		// a third.
		assertEquals(2, service.getAllProjectToLibraryMappings(workspaceI).length);
		// A folder with no mapping gives no entry, so asking for two folders returns one handle.
		IProjectToLibraryMapHandle[] found = service.getProjectToLibraryMappings(workspaceI, new IFolderHandle[] { app, newFolder() });
		assertEquals(1, found.length);
		ProjectToLibraryMap map = fetch(Server.getService(IRepositoryItemService.class), found[0], ProjectToLibraryMap.class);
		assertEquals("APPLIB2", map.getLibrary());
		assertTrue(map.getFolder().sameItemId(app));
	}
}
