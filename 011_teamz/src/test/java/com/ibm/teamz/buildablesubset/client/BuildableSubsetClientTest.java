/*
 * Drives a buildable subset client through create, look-up, rename and delete, with the repository
 * directory property pointed at a JUnit temporary directory and a login handler that supplies a
 * fixed user name and password. Subsets are addressed by a key built from the workspace UUID and
 * the label, so the test checks that the key follows a label change and that lookups by workspace
 * keep two workspaces apart.
 */
package com.ibm.teamz.buildablesubset.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.buildablesubset.client.util.BuildableSubsetUtils;
import com.ibm.teamz.buildablesubset.common.IBuildableFileDesc;
import com.ibm.teamz.buildablesubset.common.IBuildableSubset;
import com.ibm.teamz.buildablesubset.common.impl.BuildableFileDesc;
import com.ibm.teamz.buildablesubset.common.impl.BuildableSubset;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A user creates, lists, updates and deletes buildable subsets. */
class BuildableSubsetClientTest {

	@TempDir
	Path store;

	@Test
	void createListUpdateDelete() throws Exception {
		System.setProperty("team.repository.dir", store.toString());
		System.setProperty("team.repository.url", "https://localhost:9443/jazz");
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("https://localhost:9443/jazz");
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret"));
		repo.login(null);
		IBuildableSubsetClient client = ClientFactory.getBuildableSubsetClient(repo);

		// Two workspaces each get one subset, so the later per-workspace counts show that deleting
		// one leaves the other in place.
		client.createBuildableSubset(subset("ws1", "Nightly set", "comp1", "file1"));
		client.createBuildableSubset(subset("ws2", "Other", "comp2", "file2"));
		// The space in the label shows up as a plus sign in the key.
		String slug = "_workspaceUUID=ws1_buildableSubsetLabel=Nightly+set";
		assertArrayEquals(new String[] { slug }, BuildableSubsetUtils.findBuildableSubsetsForWorkspace(repo, "ws1", null));
		assertEquals("file1", client.getBuildableSubset(slug).getBuildableFileDescs().get(0).getFileItemId());
		// Same workspace and label as an existing subset, so creation is refused.
		assertThrows(TeamRepositoryException.class, () -> client.createBuildableSubset(subset("ws1", "Nightly set", "c", "f")));

		// The label changes, so the old key stops resolving and the subset is listed under a key
		// built from the new label, holding the new file.
		client.updateBuildableSubset(slug, subset("ws1", "Weekly", "comp1", "file9"));
		assertNull(client.getBuildableSubset(slug));
		String renamed = "_workspaceUUID=ws1_buildableSubsetLabel=Weekly";
		assertArrayEquals(new String[] { renamed }, BuildableSubsetUtils.findBuildableSubsetsForWorkspace(repo, "ws1", null));
		assertEquals("file9", client.getBuildableSubset(renamed).getBuildableFileDescs().get(0).getFileItemId());

		client.deleteBuildableSubset(renamed);
		assertEquals(0, BuildableSubsetUtils.findBuildableSubsetsForWorkspace(repo, "ws1", null).length);
		assertEquals(1, BuildableSubsetUtils.findBuildableSubsetsForWorkspace(repo, "ws2", null).length);
	}

	/**
	 * Wraps one file of one component in a subset of the given workspace and label.
	 */
	private static IBuildableSubset subset(String workspace, String label, String component, String file) {
		BuildableSubset subset = new BuildableSubset();
		subset.setWorkspaceUUID(workspace);
		subset.setLabel(label);
		List<IBuildableFileDesc> files = new ArrayList<IBuildableFileDesc>();
		files.add(new BuildableFileDesc(component, file));
		subset.setBuildableFileDescs(files);
		return subset;
	}
}
