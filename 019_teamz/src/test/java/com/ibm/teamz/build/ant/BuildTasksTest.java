/*
 * Runs the antlib's repository tasks through AntRun against a fresh temporary folder per test, and
 * checks the files, build maps and build-result contributions they leave. setUp points the
 * repository store, the repository address and zos.root into that folder. The tests treat a data
 * set as a folder under zos.root named by its full name, with members as files in it. Each test
 * adds its own Ant properties before calling ant(), because AntRun reads them when it is built.
 */
package com.ibm.teamz.build.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.util.ObfuscationHelper;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.internal.RestServiceHost;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.teamz.buildmap.common.IBuildMapService;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.buildmap.common.impl.BuildMap;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.apache.tools.ant.BuildException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The z/OS antlib tasks that work against the repository: compile, buildmap, buildreport, deletetempbuildmaps. */
class BuildTasksTest {

	/**
	 * Used as the repository address property and as team.repository.url; LOGIN puts it, with
	 * fixed credentials, into the attributes of a task tag.
	 */
	private static final String REPO = "https://localhost:9443/jazz";
	private static final String LOGIN = " repositoryAddress=\"" + REPO + "\" userId=\"builder\" password=\"secret\"";
	/**
	 * The namespace of the buildable-files list that buildableList writes.
	 */
	private static final String NS = "xmlns:bf=\"http://www.ibm.com/teamz/build/buildablefiles\"";

	@TempDir
	Path dir;

	/**
	 * Becomes the Ant user properties of each run; entries put after ant() is called have no
	 * effect on that run.
	 */
	private final Map<String, String> properties = new HashMap<String, String>();

	@BeforeEach
	void setUp() throws Exception {
		System.setProperty("team.repository.dir", dir.resolve("repo").toString());
		System.setProperty("team.repository.url", REPO);
		System.setProperty("zos.root", Files.createDirectories(dir.resolve("zos")).toString());
		properties.put("teamz.scm.fetchDestination", dir.toString());
		properties.put("teamz.scm.dataset.prefix", "PFX");
		properties.put("repositoryAddress", REPO);
	}

	private AntRun ant(String body) throws Exception {
		// Binds the antz prefix to this package's antlib and makes "run" the default target.
		return new AntRun(dir, "<project xmlns:antz=\"antlib:com.ibm.teamz.build.ant\" default=\"run\">" + body + "</project>", properties);
	}

	private Path buildableList() throws Exception {
		Path list = dir.resolve("buildableFiles.xml");
		// Two COBOL files in PFX.COBOL, PROG1 with uuid U1 and PROG2 with uuid U2, both built by
		// the macro cobolbuild.
		Files.write(list, ("<bf:buildable " + NS + " bf:version=\"1\"><bf:component bf:name=\"comp\"><bf:project bf:name=\"proj\">"
				+ "<bf:file bf:dataset=\"PFX.COBOL\" bf:member=\"PROG1\" bf:langDefName=\"COBOL\" bf:buildMacro=\"cobolbuild\" bf:uuid=\"U1\"/>"
				+ "<bf:file bf:dataset=\"PFX.COBOL\" bf:member=\"PROG2\" bf:langDefName=\"COBOL\" bf:buildMacro=\"cobolbuild\" bf:uuid=\"U2\"/>"
				+ "</bf:project></bf:component></bf:buildable>").getBytes(StandardCharsets.UTF_8));
		return list;
	}

	/**
	 * Saves a build result straight through the server's item service so the tasks have one to
	 * contribute to; fetch reloads it completely to read the contributions.
	 */
	private static IBuildResult newBuildResult() throws Exception {
		IBuildResult result = (IBuildResult) IBuildResult.ITEM_TYPE.createItem();
		result.setLabel("build 1");
		return (IBuildResult) Server.getService(IRepositoryItemService.class).saveItem(result);
	}

	private static IBuildResult fetch(IBuildResult result) throws Exception {
		return (IBuildResult) Server.getService(IRepositoryItemService.class).fetchItem(result, IRepositoryItemService.COMPLETE);
	}

	/** The compile task runs the build macro of each buildable file with its source data set and member. */
	@Test
	void compileRunsTheMacroOfEachBuildableFile() throws Exception {
		Path list = buildableList();
		// The macro writes its source.dataset attribute into <member>.out, so the expected
		// "PFX.COBOL(PROG1)" shows that the task passes the data set and member joined.
		ant("<macrodef name=\"cobolbuild\"><attribute name=\"source.dataset\"/><attribute name=\"source.member\"/><attribute name=\"source.member.name\"/>"
				+ "<sequential><echo file=\"" + dir + "/@{source.member.name}.out\">@{source.dataset}</echo></sequential></macrodef>"
				+ "<target name=\"run\"><antz:compile><antz:buildableset buildableList=\"" + list + "\"/></antz:compile></target>").run("run");
		assertEquals("PFX.COBOL(PROG1)", new String(Files.readAllBytes(dir.resolve("PROG1.out")), StandardCharsets.UTF_8));
		assertEquals("PFX.COBOL(PROG2)", new String(Files.readAllBytes(dir.resolve("PROG2.out")), StandardCharsets.UTF_8));
	}

	/**
	 * The buildmap task adds the outputs to the build map, saves it through the build map client and links it to
	 * the build result; the team server's REST host serves the saved map at the link.
	 */
	@Test
	void buildmapSavesTheMapAndLinksIt() throws Exception {
		IBuildResult result = newBuildResult();
		BuildMap map = new BuildMap();
		map.setBuildableFile("U1");
		map.setBuildDefinitionUUID("DEF1");
		map.setBuildResultUUID(result.getItemId().getUuidValue());
		Path file = dir.resolve("U1.buildmap.xml");
		Files.write(file, BuildMapUtil.getXmlString(map).getBytes(StandardCharsets.UTF_8));
		Files.createDirectories(dir.resolve("zos/PFX.LOAD"));
		// Creates the output member the task records, as the file PROG1 in the PFX.LOAD folder.
		Files.write(dir.resolve("zos/PFX.LOAD/PROG1"), "load\n".getBytes(StandardCharsets.UTF_8));
		RestServiceHost host = RestServiceHost.start("http://localhost:0/jazz");
		// Port 0 takes a free port; stripping the trailing "/service/" turns a URL ending in
		// /jazz/service/ into one ending in /jazz.
		String served = host.getServiceURL().replaceAll("/service/$", "");
		// The repositoryAddress property now names the served host, while the task's LOGIN
		// attribute still names REPO; the checked link starts with the served address.
		properties.put("repositoryAddress", served);
		ant("<target name=\"run\"><antz:buildmap" + LOGIN + " buildResultUUID=\"" + result.getItemId().getUuidValue() + "\" file=\"" + file
				+ "\" buildableFile=\"PROG1\" langDef=\"COBOL\"><antz:output dataSetName=\"LOAD\" memberName=\"PROG1\" prefix=\"true\"/>"
				+ "</antz:buildmap></target>").run("run");

		// The task deletes the map file once it is saved.
		assertFalse(Files.exists(file));
		String saved = Server.getService(IBuildMapService.class).getBuildMap("U1", "DEF1");
		// With prefix="true" the output data set is stored as ${teamz.scm.dataset.prefix}.LOAD
		// rather than PFX.LOAD.
		assertTrue(saved.contains("${teamz.scm.dataset.prefix}.LOAD") && saved.contains("PROG1"), saved);
		IBuildResultContribution link = fetch(result).getContributions()[0];
		assertEquals(IBuildResultContribution.LINK_EXTENDED_CONTRIBUTION_ID, link.getExtendedContributionTypeId());
		String url = link.getExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_URL);
		assertTrue(url.startsWith(served + "/service/com.ibm.teamz.buildmap.service.IBuildMapRestService/") && url.contains("_buildableFileUUID=U1"), url);

		// A GET on the link must return the saved map for U1, served by the REST host.
		HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, get.getResponseCode());
		String body = new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(body.contains("<buildmap:buildableFileUUID>U1</buildmap:buildableFileUUID>"), body);
		host.stop();
	}

	/** The buildreport task writes buildReport.xml in loadDir and publishes it with a link to its viewer. */
	@Test
	void buildreportWritesAndPublishesTheReport() throws Exception {
		IBuildResult result = newBuildResult();
		Path list = buildableList();
		ant("<target name=\"run\"><antz:buildreport" + LOGIN + " buildResultUUID=\"" + result.getItemId().getUuidValue() + "\" buildableList=\"" + list
				+ "\" loadDir=\"" + dir + "\"/></target>").run("run");
		String report = new String(Files.readAllBytes(dir.resolve("buildReport.xml")), StandardCharsets.UTF_8);
		assertTrue(report.contains("buildReport.xsl") && report.contains("PROG2"), report);
		IBuildResultContribution[] contributions = fetch(result).getContributions();
		// The report file comes first among the contributions and the viewer link second.
		assertEquals("buildReport.xml", contributions[0].getExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_FILE_NAME));
		assertEquals(IBuildResultContribution.LINK_EXTENDED_CONTRIBUTION_ID, contributions[1].getExtendedContributionTypeId());
	}

	/** The deletetempbuildmaps task deletes the temporary build maps the promotion information lists. */
	@Test
	void deletetempbuildmapsDeletesListedMaps() throws Exception {
		IBuildMapService service = Server.getService(IBuildMapService.class);
		BuildMap map = new BuildMap();
		map.setBuildableFile("U9");
		map.setBuildDefinitionUUID("DEF9");
		// Saved straight through the service as a temporary map for promotion; the promotion info
		// below lists its slug.
		map.setTemporaryForPromotion(true);
		service.saveBuildMap(BuildMapUtil.getXmlString(map));
		Files.write(dir.resolve("promotionInfo.xml"), ("<promotionInfo><temporaryBuildMap slug=\"" + map.getSlug() + "\"/></promotionInfo>")
				.getBytes(StandardCharsets.UTF_8));
		properties.put("team.enterprise.promotionInfo", dir.resolve("promotionInfo.xml").toString());
		// Set to true because the assertion right after the run expects the map to be gone
		// already.
		properties.put("team.enterprise.promotion.finalizePromotedBuildMaps.doNotCreateNewThread", "true");

		ant("<target name=\"run\"><antz:deletetempbuildmaps" + LOGIN + "/></target>").run("run");
		assertNull(service.getBuildMapForSlug(map.getSlug()));
	}

	/** A required attribute that is missing fails the build before the task works, naming the attribute. */
	@Test
	void missingRequiredAttributeFailsTheBuild() throws Exception {
		// buildResultUUID is left out while file names a path that does not exist, and the
		// expected message names only the attribute.
		AntRun run = ant("<target name=\"run\"><antz:buildmap" + LOGIN + " file=\"" + dir.resolve("none.xml") + "\" buildableFile=\"PROG1\"/></target>");
		BuildException e = assertThrows(BuildException.class, () -> run.run("run"));
		assertEquals("The buildResultUUID attribute of the antz:buildmap task must be set.", e.getMessage());
	}

	/** The loadfiles task erases the prefix's sandbox metadata, then hands the operation list to the File Agent, which here allocates the data set of a data set definition. */
	@Test
	void loadfilesRunsTheOperationList() throws Exception {
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(REPO);
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("builder", "secret"));
		repo.login(null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea area = processItems.createProjectArea();
		area.setName("Payroll");
		area = (IProjectArea) processItems.save(area, null);
		IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
		definition.setProjectArea(area);
		definition.setName("OBJ");
		definition.setDsName("OBJ");
		// A NEW definition with its allocation attributes, so the File Agent has what it needs to
		// allocate it.
		definition.setDsDefUsageType(IDataSetDefinition.NEW);
		definition.setSpaceUnits("trks");
		definition.setPrimaryQuantity("1");
		definition.setSecondaryQuantity("1");
		definition.setDirectoryBlocks("5");
		definition.setRecordFormat("FB");
		definition.setRecordLength("80");
		definition.setBlockSize("3200");
		definition = com.ibm.teamz.dsdef.client.ClientFactory.getDataSetDefinitionClient(repo).save(definition, null);
		Path operations = dir.resolve("operations.xml");
		// The data set is named by the definition's item and state UUIDs under prefix PFX; prefix
		// plus the data set name OBJ gives the expected folder PFX.OBJ.
		Files.write(operations, ("<operations><createDataSets dataSetPrefix=\"PFX\"><dataSet dataSetDefinitionUUID=\"" + definition.getItemId().getUuidValue()
				+ "\" dataSetDefinitionStateIdUUID=\"" + definition.getStateId().getUuidValue() + "\"/></createDataSets></operations>").getBytes(StandardCharsets.UTF_8));
		// The password file holds the password as the helper's encrypt call encodes it; the task
		// reads it back through passwordFile.
		Path password = Files.write(dir.resolve("password"), ObfuscationHelper.encrypt("secret".getBytes(StandardCharsets.UTF_8)));
		Path metadata = Files.createDirectories(dir.resolve("zos/.sandbox-metadata/PFX")).resolve("copyfilearea");
		// One byte of sandbox metadata for prefix PFX, which deleteMetadata="true" must remove
		// before the operation list runs.
		Files.write(metadata, new byte[1]);

		ant("<target name=\"run\"><antz:loadfiles repositoryAddress=\"" + REPO + "\" userId=\"builder\" passwordFile=\"" + password
				+ "\" loadDir=\"" + dir + "\" operationList=\"" + operations + "\" deleteMetadata=\"true\" prefix=\"PFX\"/></target>").run("run");
		assertTrue(Files.isDirectory(dir.resolve("zos/PFX.OBJ")));
		assertFalse(Files.exists(metadata));
	}
}
