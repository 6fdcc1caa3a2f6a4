/*
 * Writes one RDF document into the in-process index, logs in and runs a SPARQL SELECT through the
 * dependency query client, then parses the returned feed with SelectResultFeedParser and checks
 * the single row's bindings. The same client then gets a query the service cannot parse, which
 * must fail with TeamRepositoryException.
 */
package com.ibm.teamz.rdf.query.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.team.jfs.internal.server.JfsServer;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.rdf.query.common.select.result.Binding;
import com.ibm.teamz.rdf.query.common.select.result.SelectResult;
import com.ibm.teamz.rdf.query.common.select.result.SelectResultFeedParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A SPARQL select through the client reaches the query service and returns bindings. */
class DependencyQueryClientTest {

	@TempDir
	Path store;

	@Test
	void selectReturnsBindingsOfTheIndex() throws Exception {
		// Both properties are set before the repository is obtained, so the client uses this
		// test's temp store.
		System.setProperty("team.repository.dir", store.toString());
		System.setProperty("team.repository.url", "https://localhost:9443/jazz");
		// the index holds one source file that includes a copybook
		JfsServer.write("/scd/file1", ("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n"
				+ " xmlns:dep=\"http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/dependency/\">\n"
				+ " <rdf:Description rdf:about=\"http://example.org/scd/file/HELLO\">\n"
				+ "  <dep:dependency><rdf:Description><dep:dependencyLogicalName>COPYA</dep:dependencyLogicalName></rdf:Description></dep:dependency>\n"
				+ " </rdf:Description>\n</rdf:RDF>\n").getBytes(StandardCharsets.UTF_8), "application/rdf+xml");
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("https://localhost:9443/jazz");
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret"));
		repo.login(null);
		IDependencyQueryClient client = ClientFactory.getDependencyQueryClient(repo);

		// Joins each file to its dependency node and that node to its logical name, binding ?file
		// and ?name.
		String feed = client.runSELECTQuery("PREFIX dep: <http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/dependency/>\n"
				+ "SELECT ?file ?name WHERE { ?file dep:dependency ?d. ?d dep:dependencyLogicalName ?name. }", null);

		// The feed is parsed from its UTF-8 bytes into one SelectResult per matched row.
		List<SelectResult> rows = new SelectResultFeedParser().parse(new ByteArrayInputStream(feed.getBytes(StandardCharsets.UTF_8)));
		assertEquals(1, rows.size());
		List<Binding> bindings = rows.get(0).getBindings();
		// Bindings follow the SELECT's variable order: file first, then name.
		assertEquals("file", bindings.get(0).getName());
		assertEquals("http://example.org/scd/file/HELLO", bindings.get(0).getValue());
		assertEquals("COPYA", bindings.get(1).getValue());
		// a query the service cannot parse fails instead of answering no rows
		assertThrows(TeamRepositoryException.class, () -> client.runSELECTQuery("SELECT WHERE", null));
	}
}
