/*
 * Logs in to a file-backed repository in a temporary folder, gets the build map client library and
 * takes one build map through save, lookup, query and delete. The map has one output, member PROG1
 * of PFX.LOAD, and is sent as XML from BuildMapUtil.getXmlString. The text returned by the lookup
 * is parsed back with createBuildMapFromRDFXML before its fields are checked.
 */
package com.ibm.teamz.buildmap.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.teamz.buildmap.common.IBuildFile;
import com.ibm.teamz.buildmap.common.IBuildMap;
import com.ibm.teamz.buildmap.common.impl.BuildFile;
import com.ibm.teamz.buildmap.common.impl.BuildMap;
import com.ibm.teamz.buildmap.common.impl.Output;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A build saves, reads, queries and deletes a build map. */
class BuildMapClientTest {

	@TempDir
	Path store;

	@Test
	void saveGetQueryDelete() throws Exception {
		System.setProperty("team.repository.dir", store.toString());
		System.setProperty("team.repository.url", "https://localhost:9443/jazz");
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("https://localhost:9443/jazz");
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("builder", "secret"));
		repo.login(null);
		IBuildMapClient client = (IBuildMapClient) repo.getClientLibrary(IBuildMapClient.class);

		BuildMap map = new BuildMap();
		map.setBuildableFile("FILE1");
		map.setBuildDefinitionUUID("DEF1");
		map.setBuildResultUUID("RES1");
		BuildFile load = new BuildFile();
		load.setDataSetName("PFX.LOAD");
		load.setMemberName("PROG1");
		load.setTimestamp(1700000000000L);
		map.getOutputs().add(new Output(load));

		String url = client.saveBuildMap(BuildMapUtil.getXmlString(map));
		// The first save returns the map's slug with revision 1 for the map and for its outputs.
		assertTrue(url.equals(map.getSlug() + "?revision=1&revision_outputs=1"), url);

		// The lookup uses the same buildable file and definition keys the map was saved with.
		IBuildMap read = BuildMapUtil.createBuildMapFromRDFXML(client.getBuildMap("FILE1", "DEF1"));
		assertEquals("RES1", read.getBuildResultUUID());
		assertEquals("PROG1", ((IBuildFile) read.getOutputs().iterator().next().getArtifact()).getMemberName());

		// The query selects memberName in the outputs namespace, so PROG1 must appear in the
		// returned feed.
		String feed = client.runSelectQuery("SELECT ?m WHERE { ?f <http://www.ibm.com/teamz/build/buildmap/outputs/memberName> ?m }");
		assertTrue(feed.contains("PROG1"), feed);

		client.deleteBuildMap("FILE1", "DEF1");
		// After delete, the lookup returns null rather than throwing.
		assertNull(client.getBuildMap("FILE1", "DEF1"));
	}
}
