/*
 * Runs the clean-up service in the same process against a repository kept in a temporary
 * directory. It creates one live workspace and a random UUID that names no item, then makes a
 * subset for each, plus a metadata document, a build map and a baseline tied to the random UUID.
 * The system properties are set before the first service is looked up. After
 * cleanupObsoleteResources, only the live workspace's subset may remain.
 */
package com.ibm.teamz.internal.cleanup.service.impl;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.team.enterprise.metadata.collection.common.service.IMetadataCollectionService;
import com.ibm.team.jfs.internal.server.JfsServer;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.buildablesubset.common.IBuildableSubsetService;
import com.ibm.teamz.buildablesubset.common.impl.BuildableSubset;
import com.ibm.teamz.buildmap.common.IBuildMapService;
import com.ibm.teamz.buildmap.common.impl.BuildMap;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;
import com.ibm.teamz.cleanup.common.ISystemzResourceCleanupService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The clean-up service deletes the subsets, metadata, build maps and baselines that nothing uses any more. */
class SystemzResourceCleanupServiceTest {

	/**
	 * JUnit makes a fresh directory for each test, so the repository starts empty.
	 */
	@TempDir
	Path store;

	@Test
	void deletesObsoleteResourcesAndKeepsLiveOnes() throws Exception {
		System.setProperty("team.repository.dir", store.toString());
		System.setProperty("team.repository.url", "https://localhost:9443/jazz");
		IWorkspace live = Server.getService(IScmService.class).createWorkspace(null, "dev", null, false, null);
		// A freshly generated UUID, so no workspace, definition or build result has it.
		String gone = UUID.generate().getUuidValue();

		IBuildableSubsetService subsets = Server.getService(IBuildableSubsetService.class);
		String liveSubset = subset(subsets, live.getItemId().getUuidValue());
		String goneSubset = subset(subsets, gone);

		// The path and the document both carry the missing UUID as the stream id.
		String metadata = "/metadata/_streamId=" + gone + "_itemId=F1";
		JfsServer.write(metadata, ("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
				+ " xmlns:scm=\"http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/scm/\">"
				+ "<rdf:Description rdf:about=\"http://example.org/scd/F1\"><scm:streamId>" + gone + "</scm:streamId></rdf:Description>"
				+ "</rdf:RDF>").getBytes(StandardCharsets.UTF_8), "application/rdf+xml");

		IBuildMapService buildMaps = Server.getService(IBuildMapService.class);
		BuildMap map = new BuildMap();
		map.setBuildableFile("F1");
		map.setBuildDefinitionUUID(gone);
		map.setBuildResultUUID(gone);
		buildMaps.saveBuildMap(BuildMapUtil.getXmlString(map));

		// The first element of the returned array is a location containing "/storage"; everything
		// after that marker is the path read below, e.g. ".../storage/a/b" gives "/a/b".
		String baseline = Server.getService(IMetadataCollectionService.class).createBuildBaseline(live, gone, gone)[0];
		// a baseline whose build result id is not a UUID does not stop the clean-up of the others
		Server.getService(IMetadataCollectionService.class).createBuildBaseline(live, gone, "nightly");

		// Both are checked as present before the clean-up, so the nulls afterwards show deletion.
		assertNotNull(buildMaps.getBuildMap("F1", gone));
		String baselinePath = baseline.substring(baseline.indexOf("/storage") + "/storage".length());
		assertNotNull(JfsServer.read(baselinePath));

		Server.getService(ISystemzResourceCleanupService.class).cleanupObsoleteResources();

		assertNotNull(subsets.getBuildableSubset(liveSubset));
		assertNull(subsets.getBuildableSubset(goneSubset));
		assertNull(JfsServer.read(metadata));
		assertNull(buildMaps.getBuildMap("F1", gone));
		assertNull(JfsServer.read(baselinePath));
	}

	/**
	 * Stores a subset labelled "nightly" for the given workspace UUID and returns its slug, the
	 * key later passed to getBuildableSubset.
	 */
	private static String subset(IBuildableSubsetService subsets, String workspace) throws Exception {
		BuildableSubset subset = new BuildableSubset();
		subset.setWorkspaceUUID(workspace);
		subset.setLabel("nightly");
		subsets.createBuildableSubset(subset.getStorageRepresentation("https://localhost:9443/jazz"));
		return subset.getSlug();
	}
}
