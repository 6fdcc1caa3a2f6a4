/*
 * Tests the build map service and its REST front end against a repository kept in a per-test
 * temporary directory. Before each test, a map for buildable file F1 and definition D1 is saved
 * with one input (a COBOL member) and one output (a load member), so each test starts from
 * revision 1 of every part. The tests read parts back, save new revisions, run SPARQL over
 * changed-file resources, and call perform_GET, PUT, POST and DELETE. Those calls go through proxy
 * servlet objects from the private helpers, which record the status in a one-element array and the
 * body in a byte stream that the tests reuse or reset between calls.
 */
package com.ibm.teamz.buildmap.service.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.internal.service.IInternalTeamBuildService;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.service.IContentService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.teamz.buildmap.common.IBuildFile;
import com.ibm.teamz.buildmap.common.IBuildMapService;
import com.ibm.teamz.buildmap.common.IOutput;
import com.ibm.teamz.buildmap.common.impl.BuildFile;
import com.ibm.teamz.buildmap.common.impl.BuildMap;
import com.ibm.teamz.buildmap.common.impl.Input;
import com.ibm.teamz.buildmap.common.impl.Output;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;
import com.ibm.teamz.buildmap.service.IBuildMapRestService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Set;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BuildMapServiceTest {

	/**
	 * JUnit creates this directory anew for each test method and deletes it afterwards; saveMap
	 * passes its path as the repository directory.
	 */
	@TempDir
	Path store;

	private IBuildMapService service;

	/**
	 * Kept so that tests can change the saved map, for example an output's member name, and save
	 * it again as a new revision.
	 */
	private BuildMap map;

	@BeforeEach
	void saveMap() throws Exception {
		System.setProperty("team.repository.dir", store.toString());
		System.setProperty("team.repository.url", "https://localhost:9443/jazz");
		service = Server.getService(IBuildMapService.class);
		map = new BuildMap();
		map.setBuildableFile("F1");
		map.setBuildDefinitionUUID("D1");
		BuildFile source = new BuildFile();
		// Only the source file is given TYPE_SELF; the load file keeps whatever type BuildFile
		// starts with.
		source.setType(IBuildFile.TYPE_SELF);
		source.setDataSetName("PFX.COBOL");
		source.setMemberName("PROG1");
		map.getInputs().add(new Input(source));
		BuildFile load = new BuildFile();
		load.setDataSetName("PFX.LOAD");
		load.setMemberName("PROG1");
		map.getOutputs().add(new Output(load));
		// This first save is what the tests see as revision 1 of the map, its inputs and its
		// outputs.
		service.saveBuildMap(BuildMapUtil.getXmlString(map));
	}

	/** The map is stored in parts; each part is read back alone, and delete removes it. */
	@Test
	void storedPartsAreReadAndDeleted() {
		assertTrue(service.exists("F1", "D1"));
		// The map has exactly one output, so iterator().next() reaches it whatever the set's
		// order.
		Set<IOutput> outputs = service.getBuildMapOutputs("F1", "D1");
		assertEquals("PFX.LOAD", ((IBuildFile) outputs.iterator().next().getArtifact()).getDataSetName());
		assertEquals(1, service.getBuildMapInputs("F1", "D1").size());

		service.deleteBuildMap("F1", "D1");
		// Once deleted, the map is read back as null rather than as an exception.
		assertEquals(null, service.getBuildMap("F1", "D1"));
	}

	/** Each save is a new revision of every part, read back by its parameters; a changed-files list is queried until deleted. */
	@Test
	void revisionsAndChangedFiles() throws Exception {
		// The slug joins the two identifiers; adding "_outputs" names the outputs part on its own,
		// as used below.
		String slug = "_buildableFileUUID=F1_buildDefinitionUUID=D1";
		assertEquals("revision=1&revision_inputs=1&revision_outputs=1", service.getBuildMapRevisionParameters("F1", "D1"));
		((IBuildFile) map.getOutputs().iterator().next().getArtifact()).setMemberName("PROG2");
		// Only an output changed, yet the returned URI shows that the inputs' revision also moved
		// to 2.
		String uri = service.saveBuildMap(BuildMapUtil.getXmlString(map));
		assertTrue(uri.endsWith(slug + "?revision=2&revision_inputs=2&revision_outputs=2"), uri);
		assertEquals("2", service.getBuildMapRevision(slug + "_outputs"));
		assertTrue(service.getBuildMap("F1", "D1").contains("PROG2"));
		// Query parameters choose the stored revisions, so revision 1 still holds the member PROG1
		// and not PROG2.
		String first = service.getBuildMapForSlug(slug + "?revision=1&revision_inputs=1&revision_outputs=1");
		assertTrue(first.contains("PFX.LOAD") && !first.contains("PROG2"), first);
		// a link naming the revisions of some parts only (as the README's link) reads the others at their latest
		String linked = service.getBuildMapForSlug(slug + "?revision=1&revision_outputs=1");
		assertTrue(linked != null && linked.contains("PFX.COBOL") && !linked.contains("PROG2"), linked);

		// RDF/XML for build result R1: a blank node (parseType Resource) under scm:changed carries
		// one changedFileId, F1.
		String changed = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:scm=\"http://www.ibm.com/teamz/build/scm/change/\">"
				+ "<rdf:Description rdf:about=\"http://www.ibm.com/teamz/build/scm/change/_buildResultUUID=R1\"><scm:changed rdf:parseType=\"Resource\">"
				+ "<scm:changedFileId>F1</scm:changedFileId></scm:changed></rdf:Description></rdf:RDF>";
		// Reaches the changed file ids through that blank node, starting from the R1 resource.
		String sparql = "PREFIX scm: <http://www.ibm.com/teamz/build/scm/change/> SELECT ?id WHERE { "
				+ "<http://www.ibm.com/teamz/build/scm/change/_buildResultUUID=R1> scm:changed ?c . ?c scm:changedFileId ?id }";
		String lastModified = service.saveChangedFilesResource(changed, "R1");
		// The last-modified value returned by the save is passed back to the query, and the answer
		// is SPARQL XML results containing F1 as a literal.
		assertTrue(service.runSelectQuery(sparql, lastModified).contains("<sparql:literal>F1</sparql:literal>"));
		service.deleteChangedFilesResource("R1");
		// After deletion, a query with no last-modified value no longer finds F1.
		assertFalse(service.runSelectQuery(sparql, null).contains("F1"));
	}

	/** The revision parameters of a map stored without inputs name the revision of its outputs. */
	@Test
	void revisionParametersOfAMapWithoutInputs() throws Exception {
		// A new buildable file gives a separate map, so its revisions start again at 1.
		map.setBuildableFile("F2");
		map.getInputs().clear();
		service.saveBuildMap(BuildMapUtil.getXmlString(map));
		// With no inputs stored, revision_inputs is left out of the parameters.
		assertEquals("revision=1&revision_outputs=1", service.getBuildMapRevisionParameters("F2", "D1"));
	}

	/** A GET of a map's slug answers the map; a GET of the style sheet answers it translated. */
	@Test
	void restServiceAnswersGet() throws Exception {
		IBuildMapRestService rest = Server.getService(IBuildMapRestService.class);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// A one-element array lets the response proxy's lambda write the status where the test can
		// read it.
		int[] status = new int[1];
		rest.perform_GET("_buildableFileUUID=F1_buildDefinitionUUID=D1", request(), response(body, status));
		assertEquals(HttpServletResponse.SC_OK, status[0]);
		String map = body.toString("UTF-8");
		assertTrue(map.contains("PFX.LOAD") && map.contains("PFX.COBOL"), map);

		body.reset();
		rest.perform_GET("buildmap.xsl", request(), response(body, status));
		String xsl = body.toString("UTF-8");
		assertTrue(xsl.contains("Build map"), xsl);
		// No "${" may remain in the style sheet, so every placeholder in it has been replaced.
		assertFalse(xsl.contains("${"), xsl);
	}

	/** The build report published on a build result; a map put, refused when posted (maps are put) and deleted. */
	@Test
	void restServiceServesReportsAndWritesMaps() throws Exception {
		IBuildMapRestService rest = Server.getService(IBuildMapRestService.class);
		// The report body is stored as UTF-8 XML content and later attached to a build result.
		IContent content = Server.getService(IContentService.class).storeContent("text/xml", "UTF-8",
				new ByteArrayInputStream("<buildReport>PROG1</buildReport>".getBytes(StandardCharsets.UTF_8)));
		IBuildResult result = (IBuildResult) Server.getService(IRepositoryItemService.class).saveItem(IBuildResult.ITEM_TYPE.createItem());
		IBuildResultContribution report = BuildItemFactory.createBuildResultContribution();
		// Marked as an artifact contribution named buildReport.xml, which ties it to the GET path
		// below.
		report.setExtendedContributionTypeId(IBuildResultContribution.ARTIFACT_EXTENDED_CONTRIBUTION_ID);
		report.setExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_FILE_NAME, "buildReport.xml");
		report.setExtendedContributionData(content);
		Server.getService(IInternalTeamBuildService.class).addBuildResultContributionsWithoutProcess(result, new IBuildResultContribution[] { report }, null);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		int[] status = new int[1];
		rest.perform_GET("buildReport/_buildResultUUID=" + result.getItemId().getUuidValue(), request(), response(body, status));
		assertEquals(HttpServletResponse.SC_OK, status[0]);
		// The report is answered byte for byte as stored.
		assertEquals("<buildReport>PROG1</buildReport>", body.toString("UTF-8"));
		// This UUID comes from an item that was created but never saved, so no build result exists
		// for it and the GET answers an error.
		rest.perform_GET("buildReport/_buildResultUUID=" + IBuildResult.ITEM_TYPE.createItem().getItemId().getUuidValue(), request(), response(body, status));
		assertEquals(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, status[0]);

		String slug = "_buildableFileUUID=F1_buildDefinitionUUID=D1";
		((IBuildFile) map.getOutputs().iterator().next().getArtifact()).setMemberName("PROG2");
		String xml = BuildMapUtil.getXmlString(map);
		// PUT stores the changed map, and the new output member is read back through the service.
		rest.perform_PUT(slug, request(xml), response(body, status));
		assertEquals(HttpServletResponse.SC_OK, status[0]);
		assertEquals("PROG2", ((IBuildFile) service.getBuildMapOutputs("F1", "D1").iterator().next().getArtifact()).getMemberName());
		rest.perform_POST(slug, request(xml), response(body, status));
		assertEquals(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, status[0]);
		rest.perform_DELETE(slug, request(), response(body, status));
		assertEquals(HttpServletResponse.SC_OK, status[0]);
		assertEquals(null, service.getBuildMap("F1", "D1"));
		// A second DELETE of a map that is already gone answers 500.
		rest.perform_DELETE(slug, request(), response(body, status));
		assertEquals(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, status[0]);
	}

	/** A map put without a charset is read as UTF-8, whole, also where a character straddles a read of the body. */
	@Test
	void restServicePutReadsTheWholeBody() throws Exception {
		IBuildMapRestService rest = Server.getService(IBuildMapRestService.class);
		IBuildFile load = (IBuildFile) map.getOutputs().iterator().next().getArtifact();
		load.setComponentName("Paie \u20ac");
		// padded so that the euro sign (three bytes) starts one byte before the end of the first 1024 read
		int at = new String(BuildMapUtil.getXmlString(map).getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1).indexOf("\u00e2\u0082\u00ac");
		// The padding moves the euro to an offset that is one less than a multiple of 1024: for
		// at=900 the pad is 123 and the euro starts at 1023; for at=1100, floorMod gives 947 and
		// it starts at 2047.
		load.setComponentName("x".repeat(Math.floorMod(1023 - at, 1024)) + "Paie \u20ac");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		int[] status = new int[1];
		// A null charset means the request names none, so UTF-8 must be assumed by the service.
		rest.perform_PUT("_buildableFileUUID=F1_buildDefinitionUUID=D1", request(BuildMapUtil.getXmlString(map), null), response(body, status));
		assertEquals(HttpServletResponse.SC_OK, status[0], body.toString("UTF-8"));
		// Uses endsWith because the stored name begins with the padding.
		assertTrue(((IBuildFile) service.getBuildMapOutputs("F1", "D1").iterator().next().getArtifact()).getComponentName().endsWith("Paie \u20ac"));
	}

	/**
	 * A request with an empty body and UTF-8 as its charset.
	 */
	private static HttpServletRequest request() {
		return request(null);
	}

	/** A request with the body (UTF-8) when given. */
	private static HttpServletRequest request(String body) {
		return request(body, "UTF-8");
	}

	/** A request with the body (UTF-8) when given, saying the charset given (null: none). */
	private static HttpServletRequest request(String body, String charset) {
		// The body is always encoded as UTF-8, whatever charset the request claims.
		ByteArrayInputStream in = new ByteArrayInputStream(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
		// The proxy answers only three methods; every other call returns null.
		return (HttpServletRequest) Proxy.newProxyInstance(BuildMapServiceTest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getInputStream":
						return new ServletInputStream() {
							@Override
							public int read() {
								return in.read();
							}
						};
					case "getContentLength":
						// Worked out at each call from the bytes still unread, so once reading has
						// started it reports less than the full body.
						return body == null ? -1 : in.available();
					case "getCharacterEncoding":
						return charset;
					default:
						return null;
					}
				});
	}

	private static HttpServletResponse response(ByteArrayOutputStream body, int[] status) {
		// Each byte written is copied into the test's body stream, which is neither reset nor
		// closed here.
		ServletOutputStream out = new ServletOutputStream() {
			@Override
			public void write(int b) {
				body.write(b);
			}
		};
		return (HttpServletResponse) Proxy.newProxyInstance(BuildMapServiceTest.class.getClassLoader(), new Class<?>[] { HttpServletResponse.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getOutputStream":
						return out;
					// setStatus and sendError both record their first argument; a sendError
					// message is added to the body, which shows it in assertion messages.
					case "setStatus":
					case "sendError":
						status[0] = (Integer) args[0];
						if (args.length > 1) {
							body.write(String.valueOf(args[1]).getBytes(StandardCharsets.UTF_8));
						}
						return null;
					default:
						return null;
					}
				});
	}
}
