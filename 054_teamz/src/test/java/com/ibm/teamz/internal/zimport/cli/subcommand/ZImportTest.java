/*
 * Runs the zimport subcommand end to end against a local repository and a z/OS file root, both
 * kept in a JUnit temporary directory. Before each test, seed logs in, creates the Payroll project
 * area, the PayrollStream stream and a COBOL language definition, then writes three members into
 * two data sets under the ADA qualifier. Each test writes a mapping file with mapping and runs the
 * command through zimport with fixed connection options. It then checks the captured output, the
 * files found by streamFile, or the project area's data set definitions.
 */
package com.ibm.teamz.internal.zimport.cli.subcommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZUtil;
import com.ibm.team.filesystem.cli.core.Main;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.mapping.api.MappingValidation;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The zimport subcommand brings the members of two data sets under an HLQ into a stream, per a mapping file. */
class ZImportTest {

	/**
	 * Used both to get the repository in seed and as the -r value given to the command, so the
	 * test and the command reach the same repository.
	 */
	private static final String URI = "local:zimport"; //$NON-NLS-1$

	@TempDir
	Path dir;

	private ITeamRepository repo;

	private IProjectArea area;

	private IWorkspaceConnection stream;

	/**
	 * Its item id is what the import should record on files matched by an L line that names COBOL.
	 */
	private ILanguageDefinition cobol;

	/**
	 * Collects both System.out and the command's own output stream. JUnit makes a new test
	 * instance for each test, so the buffer starts empty.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private final ByteArrayOutputStream err = new ByteArrayOutputStream();

	@BeforeEach
	void seed() throws Exception {
		// These are set before the platform starts below, so that the repository store, the z/OS
		// root and the home directory are inside the temporary directory.
		System.setProperty("team.repository.dir", dir.resolve("repo").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("zos.root", dir.resolve("zos").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("user.home", dir.toString()); //$NON-NLS-1$
		// Set only when absent, so a value that is already present stays and is kept across tests.
		if (System.getProperty(WorkspaceHost.LOCATION) == null) {
			System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString()); //$NON-NLS-1$
		}
		WorkspaceHost.start();
		TeamPlatform.startup();
		repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(URI);
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret")); //$NON-NLS-1$ //$NON-NLS-2$
		repo.login(null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea newArea = processItems.createProjectArea();
		newArea.setName("Payroll"); //$NON-NLS-1$
		area = (IProjectArea) processItems.save(newArea, null);
		// The stream starts with no components, so the dry-run test can expect an empty component
		// list.
		stream = SCMPlatform.getWorkspaceManager(repo).createStream(area, "PayrollStream", "", null); //$NON-NLS-1$ //$NON-NLS-2$
		ILanguageDefinition langdef = LanguageDefinitionFactory.createLanguageDefinition();
		langdef.setProjectArea(area);
		langdef.setName("COBOL"); //$NON-NLS-1$
		langdef.setDefaultExtension("cbl"); //$NON-NLS-1$
		cobol = (ILanguageDefinition) com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(repo).save(langdef, null);

		// The data sets carry the ADA qualifier that is also passed with -h, so the import sees
		// them as SRC.COBOL and SRC.COPY.
		allocate("ADA.SRC.COBOL"); //$NON-NLS-1$
		member("ADA.SRC.COBOL", "HELLO", "       PROGRAM-ID. HELLO.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		member("ADA.SRC.COBOL", "BYE", "       PROGRAM-ID. BYE.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		allocate("ADA.SRC.COPY"); //$NON-NLS-1$
		member("ADA.SRC.COPY", "DATE", "       01 TODAY PIC X(8).\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	private static void allocate(String dsn) throws Exception {
		ZFile.bpxwdyn("alloc da('" + dsn + "') new dsorg(po) recfm(f,b) lrecl(80) dir(5) tracks space(1,1) reuse"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static void member(String dsn, String name, String text) throws Exception {
		// Opens the member by its quoted, fully qualified name, for example
		// //'ADA.SRC.COBOL(HELLO)', and writes it as text.
		ZFile file = new ZFile("//'" + dsn + "(" + name + ")'", "wt"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		byte[] bytes = text.getBytes(ZUtil.getDefaultPlatformEncoding());
		file.write(bytes, 0, bytes.length);
		file.close();
	}

	private String mapping(String... lines) throws Exception {
		// Every call writes the same file name, so a second call in one test overwrites the first;
		// the returned path is the --mapfile value.
		Path file = dir.resolve("zimport.map"); //$NON-NLS-1$
		Files.write(file, String.join("\n", lines).getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$
		return file.toString();
	}

	private int zimport(String... options) {
		List<String> args = new ArrayList<String>();
		// The fixed options are repository, user, password, project area, qualifier and stream.
		// With no extra options, --mapfile is missing.
		for (String each : new String[] { "zimport", "-r", URI, "-u", "ada", "-P", "secret", "--projectarea", "Payroll", "-h", "ADA", "-s", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$
				"PayrollStream" }) { //$NON-NLS-1$
			args.add(each);
		}
		for (String each : options) {
			args.add(each);
		}
		// the mapper reports lines it does not understand on System.out
		PrintStream saved = System.out;
		PrintStream capture = new PrintStream(out, true);
		// The finally block restores System.out, so a failing run does not leave later code
		// printing into this buffer.
		System.setOut(capture);
		try {
			// Capture serves as both System.out and the command's output stream, so all output
			// lands in out.
			return Main.run(args.toArray(new String[args.size()]), capture, new PrintStream(err, true));
		} finally {
			System.setOut(saved);
		}
	}

	private String out() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** The file at the path in the stream's component "Payroll", null if there is none. */
	private IFileItem streamFile(String... path) throws Exception {
		stream.refresh(null);
		for (Object each : repo.itemManager().fetchCompleteItems(stream.getComponents(), 0, null)) {
			IComponent component = (IComponent) each;
			// Only the Payroll component is searched, the one the C line names. The first match
			// returns, even when the path is missing there.
			if (component.getName().equals("Payroll")) { //$NON-NLS-1$
				IConfiguration configuration = stream.configuration(component);
				IVersionableHandle found = configuration.resolvePath(configuration.rootFolderHandle(null), path, null);
				return found == null ? null : (IFileItem) configuration.fetchCompleteItem(found, null);
			}
		}
		// With no Payroll component, as after a dry run, the result is also null.
		return null;
	}

	@Test
	void importsTheDataSetsIntoTheStream() throws Exception {
		// P lines send both data sets to project PayProj, and C puts PayProj in component Payroll.
		// The L lines give SRC.COBOL members language COBOL with extension cbl, and SRC.COPY
		// members an empty language part with cpy. The U line sets the owner property on HELLO
		// alone.
		String map = mapping("P:SRC.COBOL.*=PayProj", "P:SRC.COPY.*=PayProj", "C:PayProj=Payroll", "L:SRC.COBOL.*=COBOL:cbl", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				"L:SRC.COPY.*=:cpy", "U:SRC.COBOL.HELLO=owner:ada"); //$NON-NLS-1$ //$NON-NLS-2$
		// On failure, the message shows the error stream and then the output.
		assertEquals(0, zimport("--mapfile", map), new String(err.toByteArray(), StandardCharsets.UTF_8) + out()); //$NON-NLS-1$
		assertTrue(out().contains("Import complete."), out()); //$NON-NLS-1$

		// The path is project, then zOSsrc, then the data set name without the qualifier, then the
		// member name plus the L line's extension.
		IFileItem hello = streamFile("PayProj", "zOSsrc", "SRC.COBOL", "HELLO.cbl"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		assertNotNull(hello, out());
		assertEquals(cobol.getItemId().getUuidValue(), hello.getUserProperties().get(ZImportCommand.LANGUAGE_DEFINITION_PROPERTY));
		assertEquals("ada", hello.getUserProperties().get("owner")); //$NON-NLS-1$ //$NON-NLS-2$
		assertNotNull(streamFile("PayProj", "zOSsrc", "SRC.COBOL", "BYE.cbl")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		assertNotNull(streamFile("PayProj", "zOSsrc", "SRC.COPY", "DATE.cpy")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		List<String> definitions = new ArrayList<String>();
		// One definition is expected per data set, and each is named after and points to the name
		// without the qualifier.
		for (IDataSetDefinition each : ClientFactory.getDataSetDefinitionClient(repo).getDataSetDefinitions(area, null)) {
			definitions.add(each.getName() + "=" + each.getDsName()); //$NON-NLS-1$
			new MappingValidation().crossValidationFromDef(each); // a load can allocate its data set
		}
		assertTrue(definitions.contains("SRC.COBOL=SRC.COBOL") && definitions.contains("SRC.COPY=SRC.COPY"), definitions.toString()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	void aMemberNoLineMapsToAProjectIsReported() throws Exception {
		// The empty project makes the SRC.COPY line unusable, so DATE has no project. With no L
		// lines, files get no extension.
		String map = mapping("P:SRC.COBOL.*=PayProj", "P:SRC.COPY.*=", "C:PayProj=Payroll"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The no-project status comes back instead of 0, even though HELLO was imported.
		assertEquals(ZImportConstants.NO_PROJECT_FOR_MEMBER.intValue(), zimport("--mapfile", map, "--nooptimize")); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(out().contains("The mapping file line \"P:SRC.COPY.*=\" is not understood"), out()); //$NON-NLS-1$
		assertTrue(out().contains("No mapping rule gives a project for the member"), out()); //$NON-NLS-1$
		assertNotNull(streamFile("PayProj", "zOSsrc", "SRC.COBOL", "HELLO")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		assertNull(streamFile("PayProj", "zOSsrc", "SRC.COPY", "DATE")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	@Test
	void aDryRunChangesNothing() throws Exception {
		String map = mapping("P:SRC.*=PayProj", "C:PayProj=Payroll"); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(0, zimport("--mapfile", map, "--dryrun")); //$NON-NLS-1$ //$NON-NLS-2$
		// A dry run still reports what it would create.
		assertTrue(out().contains("Created zFile HELLO."), out()); //$NON-NLS-1$
		stream.refresh(null);
		// Nothing was written: there are no components and no data set definitions.
		assertTrue(stream.getComponents().isEmpty());
		assertEquals(0, ClientFactory.getDataSetDefinitionClient(repo).getDataSetDefinitions(area, null).length);
	}

	@Test
	void aMissingRequiredOptionIsRefused() {
		assertEquals(com.ibm.team.filesystem.cli.core.Constants.STATUS_ARG_SYNTAX, zimport());
		assertTrue(new String(err.toByteArray(), StandardCharsets.UTF_8).contains("The option --mapfile is required.")); //$NON-NLS-1$
	}
}
