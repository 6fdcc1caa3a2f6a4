/*
 * Drives the langdef Ant tasks against a live repository. A shared setup logs in once and saves
 * one project area; the ant helper writes a build file, runs one target in this JVM with the login
 * details as user properties and returns the info-level log. Each test then checks the resulting
 * data set definitions, translators and language definitions through the client libraries. The
 * resolvemetadata and filemetadata tests first commit a project to a new repository workspace with
 * loadedProject and save, then use runner to start a separate JVM that loads that workspace into a
 * sandbox folder and runs the tasks there. The export test ends by deleting what it created from
 * the shared project area.
 */
package com.ibm.teamz.build.ant.langdef;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.client.content.util.VersionedContentManagerByteArrayInputStreamPovider;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The langdef antlib against one repository and project area (the init task of the first build of
 * the JVM stays the one every task uses, so all builds here share them).
 */
class LangdefAntlibTest {

	/**
	 * Used by the setup login, by the repositoryAddress property the ant helper sets and by the
	 * child JVM's -load arguments.
	 */
	private static final String REPO = "https://localhost:9443/jazz";

	/** The z/OS scanner registered as the default (062). */
	private static final String SCANNER = "com.ibm.teamz.metadata.scanner.impl.DefaultDependencyScanner";

	/**
	 * Defines two data set definitions, a COMPILE translator with one SYSLIN allocation and a
	 * SYSLIB concatenation of two allocations, and a COBOL language definition with one COPY
	 * dependency type, then dumps the data set definitions; the ${...} references resolve from the
	 * user properties the ant helper sets, and running it twice exercises the path that finds and
	 * updates existing items.
	 */
	private static final String DEFINITIONS = "<project xmlns:ld=\"antlib:com.ibm.teamz.build.ant.langdef\" default=\"all\"><target name=\"all\">"
			+ "<ld:init repositoryAddress=\"${repositoryAddress}\" userId=\"${userId}\" password=\"${password}\" projectArea=\"${projectArea}\"/>"
			+ "<ld:dsdef name=\"SYSLIB\" dsName=\"SYS1.MACLIB\" dsDefUsageType=\"3\"/>"
			+ "<ld:dsdef name=\"OBJ\" dsName=\"COBOL.OBJ\" dsDefUsageType=\"1\" dsType=\"0\" spaceUnits=\"trks\" primaryQuantity=\"1\" secondaryQuantity=\"1\""
			+ " directoryBlocks=\"5\" recordFormat=\"FB\" recordLength=\"80\" blockSize=\"3200\"/>"
			+ "<ld:translator name=\"COMPILE\" dataSetDefinition=\"SYSLIB\" maxRC=\"4\" ddnamelist=\"SYSIN,SYSLIN\">"
			+ "<ld:allocation name=\"SYSLIN\" dataSetDefinition=\"OBJ\" member=\"true\" output=\"true\"/>"
			+ "<ld:concatenation name=\"SYSLIB\"><ld:allocation dataSetDefinition=\"SYSLIB\"/><ld:allocation dataSetDefinition=\"OBJ\"/></ld:concatenation>"
			+ "</ld:translator>"
			+ "<ld:langdef name=\"COBOL\" translators=\"COMPILE\" languageCode=\"COB\"><ld:dependencytype name=\"COPY\" translators=\"COMPILE\"/></ld:langdef>"
			+ "<ld:dumpdsdefs/></target></project>";

	/**
	 * Static so the repository store, set as a system property in the setup, lasts for the whole
	 * class; dir below is a fresh directory for each test.
	 */
	@TempDir
	static Path store;

	@TempDir
	Path dir;

	private static ITeamRepository repo;
	private static IProjectArea area;

	/**
	 * Runs once before all tests; the project area it saves is named Payroll, the value the ant
	 * helper passes as projectArea to every init task.
	 */
	@BeforeAll
	static void projectArea() throws Exception {
		// Points the client's repository store at the class temp directory; runner passes the same
		// directory to the child JVM with -D, so both use one store.
		System.setProperty("team.repository.dir", store.toString());
		repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(REPO);
		// login(null) gets its credentials from this handler.
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret"));
		repo.login(null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea newArea = processItems.createProjectArea();
		newArea.setName("Payroll");
		area = (IProjectArea) processItems.save(newArea, null);
	}

	/**
	 * Each call writes a build file named with System.nanoTime(), so repeated runs in one test do
	 * not overwrite each other, and a BuildException from the run reaches the caller, which
	 * exportRefusesExistingFile relies on.
	 */
	private String ant(String buildXml, String target) throws Exception {
		File file = dir.resolve("build" + System.nanoTime() + ".xml").toFile();
		Files.write(file.toPath(), buildXml.getBytes(StandardCharsets.UTF_8));
		final StringBuilder log = new StringBuilder();
		Project project = new Project();
		project.addBuildListener(new DefaultLogger() {
			@Override
			public void messageLogged(BuildEvent event) {
				// Ant priorities count up from error, so <= MSG_INFO keeps error, warning and info
				// messages and drops verbose and debug.
				if (event.getPriority() <= Project.MSG_INFO) {
					log.append(event.getMessage()).append('\n');
				}
			}
		});
		// init loads Ant's built-in definitions before the build file is parsed below.
		project.init();
		Map<String, String> p = new HashMap<String, String>();
		p.put("repositoryAddress", REPO);
		p.put("userId", "ada");
		p.put("password", "secret");
		p.put("projectArea", "Payroll");
		// User properties cannot be overridden by property tasks in the build file, so the ${...}
		// references in init resolve to these values.
		for (Map.Entry<String, String> e : p.entrySet()) {
			project.setUserProperty(e.getKey(), e.getValue());
		}
		// The file is parsed only after the properties exist; executeTarget then runs the target's
		// tasks in document order.
		ProjectHelper.configureProject(project, file);
		project.executeTarget(target);
		return log.toString();
	}

	private ILanguageDefinitionClient langdefs() {
		return com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(repo);
	}

	/**
	 * The init task logs in; dsdef, translator (allocation, concatenation) and
	 * langdef (dependencytype) create the items, which a second run finds and updates; the dump
	 * logs each data set definition with its allocation command.
	 */
	@Test
	void definitionsAreCreatedThenUpdated() throws Exception {
		// The first run creates the items; only the second run's log is checked, as it must find
		// OBJ existing and dump its allocation.
		ant(DEFINITIONS, "all");
		String second = ant(DEFINITIONS, "all");
		assertTrue(second.contains("A data set definition named OBJ exists in this project area"), second);
		// The dump turns spaceUnits trks, directoryBlocks 5 and primary and secondary quantities
		// of 1 into tracks dir(5) space(1,1).
		assertTrue(second.contains("alloc dsn(COBOL.OBJ) tracks dir(5) space(1,1)"), second);

		// The counts show the second run made no duplicates: two data set definitions, one
		// translator with one allocation and a concatenation of two entries, and one language
		// definition.
		assertEquals(2, ClientFactory.getDataSetDefinitionClient(repo).getDataSetDefinitions(area, null).length);
		ITranslator[] translators = langdefs().getTranslators(area, null);
		assertEquals(1, translators.length);
		assertEquals(1, translators[0].getDDAllocations().size());
		assertEquals(2, ((IConcatenation) translators[0].getConcatenations().get(0)).getDataDefinitionEntries().size());
		ILanguageDefinition[] languages = langdefs().getLanguageDefinitions(area, null);
		assertEquals(1, languages.length);
		assertEquals("COPY", ((IDependencyType) languages[0].getDependencyTypes().get(0)).getName());
		// The build names no scanner, so the stored scanner is the default one.
		assertEquals(SCANNER, ((IStringHelper) languages[0].getSourceCodeDataScanners().get(0)).getString());
	}

	/**
	 * The export task writes a build file; the delete tasks remove everything; the exported
	 * file recreates it, substitution variables as they were. A language definition without nested
	 * types gets the default scanner's dependency types.
	 */
	@Test
	void exportDeleteAllAndRecreate() throws Exception {
		// Opens target x and runs init; each use appends its tasks and closes the target and
		// project.
		String init = "<project xmlns:ld=\"antlib:com.ibm.teamz.build.ant.langdef\"><target name=\"x\">"
				+ "<ld:init repositoryAddress=\"${repositoryAddress}\" userId=\"${userId}\" password=\"${password}\" projectArea=\"${projectArea}\"/>";
		// Deletes in reverse of the references: language definitions name translators, and
		// translators name data set definitions.
		String delete = "<ld:deletelangdefs/><ld:deletetranslators/><ld:deletedsdefs/></target></project>";
		ant(DEFINITIONS, "all");
		// LINK's allocations use propertyName, and ASM names asm.translator, which no translator
		// in the build is called; the asserts below expect all three stored as ${...} substitution
		// variables.
		ant(init + "<ld:translator name=\"LINK\"><ld:allocation name=\"SYSPRINT\" propertyName=\"listing.dataset\"/>"
				+ "<ld:concatenation name=\"SYSLIB\"><ld:allocation propertyName=\"link.library\"/></ld:concatenation></ld:translator>"
				+ "<ld:langdef name=\"ASM\" translators=\"LINK,asm.translator\"/></target></project>", "x");
		Path exported = dir.resolve("exported.xml");
		// Export and the three deletes share one build, so the file is written before anything is
		// removed; the three zero counts confirm the deletes.
		ant(init + "<ld:export file=\"" + exported + "\"/>" + delete, "x");
		assertEquals(0, ClientFactory.getDataSetDefinitionClient(repo).getDataSetDefinitions(area, null).length);
		assertEquals(0, langdefs().getTranslators(area, null).length);
		assertEquals(0, langdefs().getLanguageDefinitions(area, null).length);

		// The exported file is a complete build whose target is named all.
		ant(new String(Files.readAllBytes(exported), StandardCharsets.UTF_8), "all");
		assertEquals(2, ClientFactory.getDataSetDefinitionClient(repo).getDataSetDefinitions(area, null).length);
		ITranslator link = null;
		for (ITranslator translator : langdefs().getTranslators(area, null)) {
			// Keeps the last translator named LINK; link stays null if there is none.
			link = "LINK".equals(translator.getName()) ? translator : link;
		}
		assertEquals("${listing.dataset}", ((IDDAllocation) link.getDDAllocations().get(0)).getDataDefinitionEntry().getValue());
		assertEquals("${link.library}", ((IDataDefinitionEntry) ((IConcatenation) link.getConcatenations().get(0)).getDataDefinitionEntries().get(0)).getValue());
		ILanguageDefinition asm = null;
		for (ILanguageDefinition language : langdefs().getLanguageDefinitions(area, null)) {
			asm = "ASM".equals(language.getName()) ? language : asm;
		}
		// Index 1 is the second entry of translators="LINK,asm.translator", so the entry order
		// survived export and recreation.
		assertEquals("${asm.translator}", ((ITranslatorEntry) asm.getTranslators().get(1)).getValue());
		assertEquals(SCANNER, ((IStringHelper) asm.getSourceCodeDataScanners().get(0)).getString());
		// ASM had no nested dependencytype, so it takes the default scanner's types in the
		// scanner's order.
		assertEquals(List.of("COPY", "CALL", "INCLUDE", "#include", "SQLINC"),
				asm.getDependencyTypes().stream().map(t -> ((IDependencyType) t).getName()).collect(Collectors.toList()));
		// Removes everything this test created from the shared project area.
		ant(init + delete, "x");
	}

	/** An existing output file is not overwritten: export fails with its own message. */
	@Test
	void exportRefusesExistingFile() throws Exception {
		// The file is empty; that it exists is enough for export to fail.
		Path exported = Files.write(dir.resolve("taken.xml"), new byte[0]);
		BuildException e = assertThrows(BuildException.class, () -> ant("<project xmlns:ld=\"antlib:com.ibm.teamz.build.ant.langdef\"><target name=\"x\">"
				+ "<ld:init repositoryAddress=\"${repositoryAddress}\" userId=\"${userId}\" password=\"${password}\" projectArea=\"${projectArea}\"/>"
				+ "<ld:export file=\"" + exported + "\"/></target></project>", "x"));
		// The message must quote the path exactly as given in the file attribute.
		assertTrue(e.getMessage().contains("The output file " + exported + " already exists."), e.getMessage());
	}

	/**
	 * In Eclipse's Ant runner over a sandbox the project was loaded into, resolvemetadata
	 * writes the data set definition of each zOSsrc folder and the language definition of each
	 * file (by the rules, else by name) into their .antzBuild properties, then refreshes the project.
	 */
	@Test
	void resolveMetadataStampsPropertiesByRules() throws Exception {
		// Supplies the OBJ data set definition and the COBOL language definition that the rules
		// name.
		ant(DEFINITIONS, "all");
		// init has literal values here because the child JVM's Ant run gets none of the user
		// properties the ant helper sets; projectRoot points into the eclipse folder the runner
		// loads into.
		String log = runner(loadedProject("payroll"), "<ld:init repositoryAddress=\"" + REPO + "\" userId=\"ada\" password=\"secret\" projectArea=\"Payroll\"/>"
				+ "<ld:resolvemetadata projectRoot=\"" + dir.resolve("eclipse/Billing") + "\"><ld:dsdefrule match=\"COB.*\" dataSetDefinition=\"OBJ\"/>"
				+ "<ld:langdefrule match=\"COBOL/.*\\.cbl\" languageDefinition=\"COBOL\"/></ld:resolvemetadata>");
		assertTrue(log.contains("BUILD SUCCESSFUL"), log);
		// The folder's properties live in .antzBuild/zOSsrc/COBOL/.properties and a file's in its
		// name plus .properties beside them; loadedProject created both with placeholder contents.
		Path folder = dir.resolve("eclipse/Billing/.antzBuild/zOSsrc/COBOL");
		String folderProperties = new String(Files.readAllBytes(folder.resolve(".properties")), StandardCharsets.UTF_8);
		String fileProperties = new String(Files.readAllBytes(folder.resolve("PROG1.cbl.properties")), StandardCharsets.UTF_8);
		String obj = null;
		for (IDataSetDefinition d : ClientFactory.getDataSetDefinitionClient(repo).getDataSetDefinitions(area, null)) {
			// dsdefrule COB.* matches folder COBOL, so its properties must hold OBJ's item id.
			obj = "OBJ".equals(d.getName()) ? d.getItemId().getUuidValue() : obj;
		}
		assertTrue(folderProperties.contains(obj), folderProperties);
		// PROG1.cbl matches COBOL/.*\.cbl, so its language definition property must be the item id
		// of the project area's only language definition.
		assertTrue(fileProperties.contains("team.enterprise.language.definition=" + langdefs().getLanguageDefinitions(area, null)[0].getItemId().getUuidValue()),
				fileProperties);
	}

	/** A plain file beside the zFolders in .antzBuild/zOSsrc is passed over; the zFolders are still resolved. */
	@Test
	void resolveMetadataPassesOverPlainFiles() throws Exception {
		ant(DEFINITIONS, "all");
		// notes.txt sits beside COBOL in .antzBuild/zOSsrc, and only a data set definition rule is
		// given.
		String log = runner(loadedProject("plain", "notes.txt"), "<ld:init repositoryAddress=\"" + REPO + "\" userId=\"ada\" password=\"secret\" projectArea=\"Payroll\"/>"
				+ "<ld:resolvemetadata projectRoot=\"" + dir.resolve("eclipse/Billing") + "\"><ld:dsdefrule match=\"COB.*\" dataSetDefinition=\"OBJ\"/></ld:resolvemetadata>");
		assertTrue(log.contains("BUILD SUCCESSFUL"), log);
		String folderProperties = new String(Files.readAllBytes(dir.resolve("eclipse/Billing/.antzBuild/zOSsrc/COBOL/.properties")), StandardCharsets.UTF_8);
		// Only the key is checked, showing that COBOL was still resolved with the plain file
		// beside it.
		assertTrue(folderProperties.contains("team.enterprise.resource.definition="), folderProperties);
	}

	/**
	 * In Eclipse's Ant runner, filemetadata sets the user properties (the first matching
	 * rule of each name) and the line delimiter (the first matching rule, else the platform's) of
	 * the files of a project loaded from the repository; a later program opening the sandbox reads them.
	 */
	@Test
	void fileMetadataSetsPropertiesOfSharedFiles() throws Exception {
		// PROG1.cbl matches both property rules for the same name and the first gives it cobol;
		// BOOK.cpy matches only the second and gets copybook, and only .cbl files match the CRLF
		// rule.
		String log = runner(loadedProject("billing"), "<ld:filemetadata projectRoot=\"" + dir.resolve("eclipse/Billing") + "\">"
				+ "<ld:filemetadatarule match=\"COBOL/.*\\.cbl\" name=\"team.enterprise.language.definition\" value=\"cobol\"/>"
				+ "<ld:filemetadatarule match=\"COBOL/.*\" name=\"team.enterprise.language.definition\" value=\"copybook\"/>"
				+ "<ld:linedelimiterrule match=\".*\\.cbl\" value=\"CRLF\"/></ld:filemetadata>");
		assertTrue(log.contains("BUILD SUCCESSFUL"), log);
		// Opens the sandbox the child JVM loaded, in this JVM, so findShareable can resolve files
		// below it.
		SharingManager.getInstance().getSandbox(new PathLocation(dir.resolve("eclipse").toFile()), true);
		IShareable program = shareable(dir.resolve("eclipse/Billing/zOSsrc/COBOL/PROG1.cbl").toFile());
		IShareable book = shareable(dir.resolve("eclipse/Billing/zOSsrc/COBOL/BOOK.cpy").toFile());
		assertEquals("cobol", program.getMetadataProperties(null).getCurrentProperties().get("team.enterprise.language.definition"));
		assertEquals("copybook", book.getMetadataProperties(null).getCurrentProperties().get("team.enterprise.language.definition"));
		assertEquals(FileLineDelimiter.LINE_DELIMITER_CRLF, program.getLineDelimiter(null));
		// BOOK.cpy matches no line delimiter rule, so it falls back to the platform delimiter.
		assertEquals(FileLineDelimiter.LINE_DELIMITER_PLATFORM, book.getLineDelimiter(null));
	}

	/** A repository workspace of the name holding zComponent project Billing (zOSsrc/COBOL with two files, and their .antzBuild properties). */
	private String loadedProject(String name) throws Exception {
		return loadedProject(name, null);
	}

	/** As above, with a plain file of the name (unless null) beside COBOL in .antzBuild/zOSsrc. */
	private String loadedProject(String name, String plainFile) throws Exception {
		// Workspace and component both take the given name, which each test chooses on its own;
		// the returned name is what runner passes to -load.
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(null, name, null, null);
		IComponent component = SCMPlatform.getWorkspaceManager(repo).createComponent(name, null, null);
		workspace.addComponent(component, false, null);
		// Every save below commits into this one change set.
		IChangeSetHandle changeSet = workspace.createChangeSet(component, null);
		IFolderHandle root = workspace.configuration(component).rootFolderHandle(null);
		IFolderHandle project = save(workspace, changeSet, root, "Billing", null);
		// The project is named Billing, the folder name the tests use as projectRoot.
		save(workspace, changeSet, project, ".project", "<projectDescription><name>Billing</name><natures><nature>com.ibm.teamz.zcomponent.zComponent</nature>"
				+ "<nature>com.ibm.teamz.zcomponent.AntzBuild</nature></natures></projectDescription>");
		IFolderHandle cobol = save(workspace, changeSet, save(workspace, changeSet, project, "zOSsrc", null), "COBOL", null);
		save(workspace, changeSet, cobol, "PROG1.cbl", "       PROGRAM-ID. PROG1.\n");
		save(workspace, changeSet, cobol, "BOOK.cpy", "       01 REC.\n");
		// .antzBuild mirrors zOSsrc/COBOL; its placeholder property files for the folder and for
		// PROG1.cbl are what resolvemetadata writes into.
		IFolderHandle antzSrc = save(workspace, changeSet, save(workspace, changeSet, project, ".antzBuild", null), "zOSsrc", null);
		if (plainFile != null) {
			save(workspace, changeSet, antzSrc, plainFile, "#\n");
		}
		IFolderHandle antz = save(workspace, changeSet, antzSrc, "COBOL", null);
		save(workspace, changeSet, antz, ".properties", "#\n");
		save(workspace, changeSet, antz, "PROG1.cbl.properties", "#\n");
		return name;
	}

	/**
	 * Runs the Eclipse Ant runner stand-in as the README starts it, in its own JVM: it loads the
	 * repository workspace into folder "eclipse", opens the workspace there and runs the tasks; answers its output.
	 */
	private String runner(String workspace, String tasks) throws Exception {
		// Every call writes the same metadata.xml, and each test calls runner once.
		Path build = Files.write(dir.resolve("metadata.xml"), ("<project xmlns:ld=\"antlib:com.ibm.teamz.build.ant.langdef\" default=\"x\"><target name=\"x\">"
				+ tasks + "</target></project>").getBytes(StandardCharsets.UTF_8));
		// The child gets the test's java executable and class path and the same
		// team.repository.dir, so it shares the store; -data names the sandbox folder and -load
		// the repository, credentials and workspace to load.
		Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
				"-Dteam.repository.dir=" + store, "com.ibm.team.repository.common.internal.registry.EclipseAntRunner", "-data", dir.resolve("eclipse").toString(),
				"-load", REPO, "ada", "secret", workspace, "-f", build.toString()).redirectErrorStream(true).start();
		// stderr is merged into stdout and read to the end before waiting, so a full output pipe
		// cannot stall the child.
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// Waits at most two minutes; a non-zero exit fails with the whole output as the message.
		assertTrue(process.waitFor(2, TimeUnit.MINUTES));
		assertEquals(0, process.exitValue(), out);
		return out;
	}

	/** Commits a folder (text null) or a file with the text below the parent. */
	private static IFolderHandle save(IWorkspaceConnection workspace, IChangeSetHandle changeSet, IFolderHandle parent, String name, String text) throws Exception {
		// Both items are created, but only the one that text selects is filled in and saved.
		IFolder folder = (IFolder) IFolder.ITEM_TYPE.createItem();
		IFileItem file = (IFileItem) IFileItem.ITEM_TYPE.createItem();
		if (text == null) {
			folder.setName(name);
			folder.setParent(parent);
		} else {
			file.setName(name);
			file.setParent(parent);
			// The content is stored as UTF-8 with LF delimiters before the file item that refers
			// to it is saved.
			file.setContent(FileSystemCore.getContentManager(repo).storeContent("UTF-8", FileLineDelimiter.LINE_DELIMITER_LF,
					new VersionedContentManagerByteArrayInputStreamPovider(text.getBytes(StandardCharsets.UTF_8)), null, null));
			file.setFileTimestamp(new Date());
		}
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(text == null ? folder : file)), null);
		return folder;
	}

	/**
	 * ResourceType.FILE makes the lookup treat the path as a file, not a folder.
	 */
	private static IShareable shareable(File file) {
		return SharingManager.getInstance().findShareable(new PathLocation(file), ResourceType.FILE);
	}
}
