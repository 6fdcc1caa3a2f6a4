/*
 * Drives the User Build action end to end through the workbench. Each test saves data set
 * definitions, translators and a language definition in the repository, ties them to a shared
 * zFile through build metadata, and opens the action on a tree selection of project and file.
 * build answers the wizard and gathers error dialog text through message and collect. Assertions
 * then read the generated JCL in RemoteSystemsTempFiles, the host directories under Workbench.DIR
 * and the last job of JobEntrySubsystem. The static fields carry the project area, the source
 * definition and the copy translator across tests, so definitions has to run before any helper
 * that reads them.
 */
package com.ibm.teamz.zide.ui.actions;

import static com.ibm.teamz.zide.ui.Workbench.HOST;
import static com.ibm.teamz.zide.ui.Workbench.REPOSITORY;
import static com.ibm.teamz.zide.ui.Workbench.answer;
import static com.ibm.teamz.zide.ui.Workbench.press;
import static com.ibm.teamz.zide.ui.Workbench.settle;
import static com.ibm.teamz.zide.ui.Workbench.snapshot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.jes.util.core.JobEntrySubsystem;
import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.build.ui.metadata.api.RTCMetadataFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.Workbench;
import com.ibm.teamz.zide.ui.validators.UserBuildLockValidatorTest;
import com.ibm.teamz.zide.ui.util.UserBuildPreferenceHelper;
import com.ibm.teamz.zide.ui.util.UserBuildUtil;

/**
 * The User Build action on a zFile opens the wizard; Finish copies the zFile to the user's
 * data set, writes one JCL step per translator of its language definition, submits the job to the
 * z/OS system and tells the user when it failed. The definitions are made with the project's own
 * data set and language definition clients (as the langdef Ant tasks and editors make them).
 */
class UserBuildActionTest {

	/**
	 * Source written to each zFile, with PAYROLL replaced by the file's name: the LEDGER file
	 * holds PROGRAM-ID. LEDGER. The first test compares both host members with it unchanged
	 * because its file is named PAYROLL.
	 */
	static final String SOURCE = "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. PAYROLL.\n";
	/**
	 * Set once by definitions; translator, dataSet and languageDefinition stamp every new item
	 * with it.
	 */
	static IProjectArea area;
	/**
	 * Source data set definition, set on the parent folder of every zFile as its resource
	 * definition.
	 */
	static IDataSetDefinition source;
	/**
	 * Filled by the first call to copyStep and returned by later calls, so the copy translator is
	 * saved once for all tests.
	 */
	static ITranslator copy;

	/**
	 * Runs once per class. The area guard makes a second call return at once, so the explicit call
	 * in the lock test creates nothing new.
	 */
	@BeforeAll
	static void definitions() throws Exception {
		if (area != null) {
			return;
		}
		area = Workbench.projectArea("Payroll area");
		// Usage 0 with prefixing on: the wizard's USER1 goes before COBOL, which gives
		// USER1.COBOL(PAYROLL) in the JCL and USER1.COBOL/PAYROLL on the host.
		source = dataSet("COBOL source", "COBOL", 0, true, null);
		// Directories for the existing libraries that the copy and compile steps name as their
		// program data sets.
		Files.createDirectories(Workbench.DIR.resolve("zos/SYS1.LINKLIB"));
		Files.createDirectories(Workbench.DIR.resolve("zos/SYS1.COMPILER"));
		IBuildDefinition build = BuildItemFactory.createBuildDefinition();
		build.setId("payroll.dependency");
		build.setProperty("com.ibm.team.build.internal.template.id", "com.ibm.team.enterprise.zos.build.dependency.template");
		build.setProperty("team.enterprise.scm.resourcePrefix", "PAYTEAM");
		ClientFactory.getTeamBuildClient(REPOSITORY).save(build, null);
		// Turns JCL submission on, so a finished wizard leads to a job that the job count and
		// lastJob assertions can see.
		TeamzUIPlugin.getDefault().getPreferenceStore().setValue("com.ibm.teamz.zide.ui.JCL_SUBMIT", true);
		// Puts the job card back to its default, since the preference page tests change it in the
		// same store.
		UserBuildPreferenceHelper.setJCLJobCardPreference(UserBuildUtil.getDefaultJobCard());
		HOST.open("com.ibm.team.filesystem.ui.changes.views.LocalWorkspaceChangesView");
	}

	@Test
	void theZFileIsCopiedBuiltStepByStepAndTheJobRuns() throws Exception {
		// One-step build: the copy translator reads the zFile's member as SYSUT1 and writes it to
		// USER1.OBJ as SYSUT2.
		IFile payroll = zFile("Payroll", "PAYROLL", languageDefinition("Copy", copyStep()));
		List<String> errors = new ArrayList<String>();
		// A non-null name makes build snapshot the wizard under that name before Next.
		build(payroll, "wizard", errors);

		// The JCL is kept under UserBuild in RemoteSystemsTempFiles, named after the member.
		String jcl = Files.readString(Workbench.project("RemoteSystemsTempFiles").getFile("UserBuild/PAYROLL.jcl").getLocation().toFile().toPath());
		assertTrue(jcl.contains("//STEP1 EXEC PGM=IEBGENER"), jcl);
		assertTrue(jcl.contains("//SYSUT1 DD DSN=USER1.COBOL(PAYROLL),"), jcl);
		assertTrue(jcl.contains("//SYSUT2 DD DSN=USER1.OBJ(PAYROLL),"), jcl);
		assertEquals(SOURCE, Workbench.zos("USER1.COBOL/PAYROLL"));
		assertEquals(SOURCE, Workbench.zos("USER1.OBJ/PAYROLL"));
		// The job's output is the failure message, so a wrong return code shows what the job
		// printed.
		assertEquals("CC 0000", lastJob().getReturnCode(), lastJob().getOutput());
		assertEquals(List.of(), errors);

		// User Build again offers to resubmit the file's last JCL (a build without error feedback); its output
		// data set is new in that JCL, so the second job ends with a JCL error, which the user is told
		int jobs = JobEntrySubsystem.getJobs().size();
		// Answers are set up before the action opens: Yes to the resubmit question, Cancel plus a
		// recorded error if the wizard shows, and OK plus the recorded text for an error dialog.
		// Each returned Runnable is run after settle.
		Runnable asked = answer(shell -> shell.getData() instanceof org.eclipse.jface.dialogs.MessageDialog, shell -> {}, "Yes");
		Runnable wizard = answer(shell -> shell.getData() instanceof WizardDialog, shell -> errors.add("The wizard opened"), "Cancel");
		Runnable failed = answer(shell -> shell.getData() instanceof ErrorDialog, shell -> errors.add(message(shell)), "OK");
		HOST.open("com.ibm.teamz.zide.ui.userBuild", new TreeSelection(new TreePath(new Object[] { payroll.getProject(), payroll })));
		settle();
		asked.run();
		wizard.run();
		failed.run();
		// Exactly one new job shows the earlier JCL went in without the wizard.
		assertEquals(jobs + 1, JobEntrySubsystem.getJobs().size(), "the JCL is resubmitted");
		assertEquals(List.of("The user build job ended with a JCL error."), errors);
	}

	@Test
	void aStepThatCannotRunEndsTheJobAndTheUserIsTold() throws Exception {
		// Compile step whose program is member IGYCRCTL of the existing SYS1.COMPILER, with
		// options LIB and the zFile's member as SYSIN.
		ITranslator compile = translator("Compile", dataSet("Compiler", "SYS1.COMPILER", 3, false, "IGYCRCTL"), "LIB",
				dd("SYSIN", "com.ibm.teamz.langdef.entry.constant", "com.ibm.teamz.langdef.entry.constant.input"));
		// With a max RC of 4, the next step runs only if this step ended at or below 4, as the IF
		// (STEP1.RC <= 4) assertion checks.
		compile.setMaxRC(4);
		// its SYSLIB: a library without member (as the langdef Ant task saves one: no member at all)
		Files.createDirectories(Workbench.DIR.resolve("zos/SYS1.COPYLIB"));
		// SYSLIB concatenation with one entry that points to the copy library definition by item
		// id. The allocation made by dd only carries that entry.
		IConcatenation syslib = LanguageDefinitionFactory.createConcatenation();
		syslib.setName("SYSLIB");
		syslib.getDataDefinitionEntries().add(dd("", "com.ibm.teamz.langdef.entry.data_definition",
				dataSet("Copy library", "SYS1.COPYLIB", 3, false, null).getItemId().getUuidValue()).getDataDefinitionEntry());
		compile.getConcatenations().add(syslib);
		IStringHelper syntaxCheck = LanguageDefinitionFactory.createStringHelper();
		syntaxCheck.setString("com.ibm.rdz.translatortypes.syntaxcheck");
		compile.getSpecialTypes().add(syntaxCheck);
		// Compile comes first, then copy. save persists the compile translator so that
		// languageDefinition can list it by item id.
		IFile ledger = zFile("Ledger", "LEDGER", languageDefinition("Compile and copy", save(compile), copyStep()));
		List<String> errors = new ArrayList<String>();
		// A null snapshot name skips the wizard snapshot.
		build(ledger, null, errors);

		String jcl = Files.readString(Workbench.project("RemoteSystemsTempFiles").getFile("UserBuild/LEDGER.jcl").getLocation().toFile().toPath());
		assertTrue(jcl.contains("//STEP1 EXEC PGM=IGYCRCTL"), jcl);
		assertTrue(jcl.contains("//SYSXMLSD DD DSN="), jcl);
		assertTrue(jcl.contains("//SYSLIB DD DSN=SYS1.COPYLIB,"), jcl);
		assertTrue(jcl.contains("//OK1       IF (STEP1.RC <= 4) THEN"), jcl);
		// The job abends and errors holds only the abend message; the copy step never writes
		// USER1.OBJ/LEDGER, which the host read gives back as null.
		assertEquals("ABEND S806", lastJob().getReturnCode(), lastJob().getOutput());
		assertEquals(List.of("The user build job ended abnormally."), errors);
		assertEquals(null, Workbench.zos("USER1.OBJ/LEDGER"));
	}

	/** A zFile that cannot be copied to its member is not built; the user is told why. */
	@Test
	void aZFileThatCannotBeCopiedToTheHostIsNotBuilt() throws Exception {
		IFile file = zFile("Uncopied", "UNCOPIED", languageDefinition("Uncopied copy", copyStep()));
		Files.createDirectories(Workbench.DIR.resolve("zos/USER1.COBOL/UNCOPIED")); // the member cannot be written
		int jobs = JobEntrySubsystem.getJobs().size();
		List<String> errors = new ArrayList<String>();
		build(file, null, errors);
		// The first message is the write failure naming the member's path. The second comes from
		// build, because the wizard stayed open after Finish.
		assertEquals(List.of(Workbench.DIR.resolve("zos/USER1.COBOL/UNCOPIED") + " (Is a directory)", "The wizard did not finish"), errors);
		assertEquals(jobs, JobEntrySubsystem.getJobs().size(), "no job is submitted");
	}

	@Test
	void aZFileWithoutLanguageDefinitionIsNotBuilt() throws Exception {
		// A null language leaves the file's language definition property unset.
		IFile plain = zFile("Plain", "PLAIN", null);
		List<String> errors = new ArrayList<String>();
		// The action refuses before any wizard opens, so only an error dialog is answered.
		answer(shell -> shell.getData() instanceof ErrorDialog, shell -> errors.add(message(shell)), "OK");
		HOST.open("com.ibm.teamz.zide.ui.userBuild", new TreeSelection(new TreePath(new Object[] { plain.getProject(), plain })));
		settle();
		assertEquals(List.of("The file has no language definition."), errors);
	}

	/** User Build on a zFile another user locked in the stream is refused with the validator's message; no job runs. */
	@Test
	void theUserBuildOfAFileAnotherUserLockedIsRefused() throws Exception {
		// Returns at once because area is already set.
		definitions();
		// Unlike zFile, the project is shared into a stream, component and workspace made here, so
		// the lock can be placed in that stream.
		IProject project = Workbench.zComponentProject("Refused", "zOSsrc/COBOL/REFUSED.cbl", "       PROGRAM-ID. REFUSED.\n");
		IWorkspaceManager manager = SCMPlatform.getWorkspaceManager(REPOSITORY);
		IWorkspaceConnection stream = manager.createStream(Workbench.projectArea("Refusals"), "Refusal stream", null, null);
		IComponent component = manager.createComponent("Refusal", null, null);
		stream.addComponent(component, false, null);
		Workbench.share(project, manager.createWorkspace(null, "Refusal workspace", null, stream, null), component);
		IFile file = project.getFile("zOSsrc/COBOL/REFUSED.cbl");
		RTCMetadataFactory.getInstance().getBuildMetadata(file.getParent()).setProperty("team.enterprise.resource.definition",
				source.getItemId().getUuidValue());
		RTCMetadataFactory.getInstance().getBuildMetadata(file).setProperty("team.enterprise.language.definition",
				languageDefinition("Refused copy", copyStep()).getItemId().getUuidValue());
		// Locks the file in the stream as another user, through the helper of the validator test.
		UserBuildLockValidatorTest.lockAsAnn(stream, component, (IShareable) file.getAdapter(IShareable.class));
		int jobs = JobEntrySubsystem.getJobs().size();

		List<String> errors = new ArrayList<String>();
		build(file, null, errors);
		assertEquals(List.of("The file is locked in the stream by another user; the user build is not run.", "The wizard did not finish"), errors);
		assertEquals(jobs, JobEntrySubsystem.getJobs().size(), "no job is submitted");
	}

	/**
	 * Checking the deletion of the user libraries lists those of a SYSLIB entry that is a substitution variable
	 * (resolved to a data set definition's id, case kept); when they cannot be collected, the user is told why.
	 */
	@Test
	void theUserLibraryOfASubstitutionVariableIsListedForDeletion() throws Exception {
		Files.createDirectories(Workbench.DIR.resolve("zos/USER1.COPY"));
		// The variable resolves to the id of a prefixed COPY definition, so the listed library is
		// USER1.COPY, made as a directory just before.
		assertEquals(List.of("USER1.COPY"), librariesToDelete("COPYBKS", dataSet("User copybooks", "COPY", 0, true, null).getItemId().getUuidValue()));
		// Without the COPYLIB property the variable stays unresolved, and the dialog's message is
		// returned instead of a list.
		assertEquals(List.of("Not a UUID: ${COPYLIB}"), librariesToDelete("UNSET", null));
	}

	/** What the wizard shows on checking the deletion of the user libraries, for a zFile whose SYSLIB is ${COPYLIB} (given or not). */
	static List<String> librariesToDelete(String name, String copylib) throws Exception {
		IConcatenation syslib = LanguageDefinitionFactory.createConcatenation();
		syslib.setName("SYSLIB");
		// The entry holds the literal ${COPYLIB} as a substitution variable, not a data set id.
		syslib.getDataDefinitionEntries().add(dd("", "com.ibm.team.enterprise.systemdefinition.entry.substitution_variable", "${COPYLIB}").getDataDefinitionEntry());
		ITranslator step = translator(name, dataSet(name, "SYS1.LINKLIB", 3, false, "IEBGENER"), "");
		step.getConcatenations().add(syslib);
		// A working copy of the saved definition, so COPYLIB can be set before it is saved again.
		ILanguageDefinition language = (ILanguageDefinition) languageDefinition(name, save(step)).getWorkingCopy();
		if (copylib != null) {
			language.getProperties().put("COPYLIB", copylib);
		}
		// The second save, which carries the property, is the definition attached to the zFile.
		IFile file = zFile(name, name, (ILanguageDefinition) com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(REPOSITORY).save(language, null));
		List<String> shown = new ArrayList<String>();
		// In the wizard the test sets the prefix, goes to the next page, sets up an answer for the
		// message dialog and presses the deletion button that opens it. Cancel then closes the
		// wizard, so nothing is built.
		answer(shell -> shell.getData() instanceof WizardDialog, shell -> {
			Workbench.find(shell, org.eclipse.swt.widgets.Text.class, null).setText("USER1");
			press(shell, "Next >");
			answer(dialog -> dialog.getData() instanceof org.eclipse.jface.dialogs.IconAndMessageDialog, dialog -> {
				org.eclipse.swt.widgets.List libraries = Workbench.find(dialog, org.eclipse.swt.widgets.List.class, null);
				// A list widget holds the library names; without one, the dialog's message becomes
				// the single entry.
				shown.addAll(libraries != null ? List.of(libraries.getItems()) : List.of(message(dialog)));
			}, "OK");
			press(shell, "Delete the user libraries of the dependencies first");
		}, "Cancel");
		HOST.open("com.ibm.teamz.zide.ui.userBuild", new TreeSelection(new TreePath(new Object[] { file.getProject(), file })));
		settle();
		return shown;
	}

	/** Runs the User Build action on the zFile and finishes its wizard; the errors shown are collected. */
	static void build(IFile file, final String snapshot, final List<String> errors) throws Exception {
		// Types USER1 into the first text field, optionally takes a snapshot, then presses Next
		// and Finish. A shell still open after Finish means the wizard refused to finish: this is
		// recorded and the shell closed.
		answer(shell -> shell.getData() instanceof WizardDialog, shell -> {
			Workbench.find(shell, org.eclipse.swt.widgets.Text.class, null).setText("USER1");
			if (snapshot != null) {
				snapshot(shell, snapshot);
			}
			press(shell, "Next >");
			press(shell, "Finish");
			if (!shell.isDisposed()) {
				errors.add("The wizard did not finish");
				shell.close();
			}
		}, null);
		// Set up before the action opens, so an error dialog shown during the build is answered;
		// stop is run after settle.
		Runnable stop = answer(shell -> shell.getData() instanceof ErrorDialog, shell -> errors.add(message(shell)), "OK");
		HOST.open("com.ibm.teamz.zide.ui.userBuild", new TreeSelection(new TreePath(new Object[] { file.getProject(), file })));
		settle();
		stop.run();
		// Picks up any error dialog still visible after stop, records its text and closes it so it
		// stays out of later tests.
		for (Shell shell : HOST.getDisplay().getShells()) {
			if (shell.getData() instanceof ErrorDialog && shell.isVisible()) {
				errors.add(message(shell));
				shell.close();
			}
		}
	}

	/**
	 * Joins the text of every non-empty label without an image, one per line, then trims the
	 * trailing newline. Image labels are skipped, so the dialog icon adds nothing.
	 */
	static String message(Shell shell) {
		StringBuilder text = new StringBuilder();
		collect(shell, text);
		return text.toString().trim();
	}

	/**
	 * Depth-first over children in their order, so text comes out in layout order.
	 */
	private static void collect(org.eclipse.swt.widgets.Composite parent, StringBuilder text) {
		for (org.eclipse.swt.widgets.Control child : parent.getChildren()) {
			if (child instanceof org.eclipse.swt.widgets.Label && ((org.eclipse.swt.widgets.Label) child).getText().length() > 0
					&& ((org.eclipse.swt.widgets.Label) child).getImage() == null) {
				text.append(((org.eclipse.swt.widgets.Label) child).getText()).append('\n');
			} else if (child instanceof org.eclipse.swt.widgets.Composite) {
				collect((org.eclipse.swt.widgets.Composite) child, text);
			}
		}
	}

	/**
	 * Asserts the list is not empty first, so get is never called with index -1.
	 */
	static JobEntrySubsystem.Job lastJob() {
		List<JobEntrySubsystem.Job> jobs = JobEntrySubsystem.getJobs();
		assertTrue(!jobs.isEmpty(), "no job was submitted");
		return jobs.get(jobs.size() - 1);
	}

	/** A shared zComponent project with zOSsrc/COBOL/NAME.cbl, its zFolder on the COBOL source definition and the zFile on the language definition. */
	static IFile zFile(String project, String name, ILanguageDefinition language) throws Exception {
		IProject p = Workbench.zComponentProject(project, "zOSsrc/COBOL/" + name + ".cbl", SOURCE.replace("PAYROLL", name));
		Workbench.share(p);
		IFile file = p.getFile("zOSsrc/COBOL/" + name + ".cbl");
		// The folder names the source definition, which gives the member's data set; the file
		// names its language definition only when one is given.
		RTCMetadataFactory.getInstance().getBuildMetadata(file.getParent()).setProperty("team.enterprise.resource.definition", source.getItemId().getUuidValue());
		if (language != null) {
			RTCMetadataFactory.getInstance().getBuildMetadata(file).setProperty("team.enterprise.language.definition", language.getItemId().getUuidValue());
		}
		return file;
	}

	/** IEBGENER copies the zFile's member to the user's object library; its messages go to the job output (made once). */
	static ITranslator copyStep() throws Exception {
		if (copy != null) {
			return copy;
		}
		// SYSUT2 is an output member of the prefixed OBJ definition, so the copy lands in
		// USER1.OBJ(member).
		IDDAllocation out = dd("SYSUT2", "com.ibm.teamz.langdef.entry.data_definition", dataSet("Objects", "OBJ", 0, true, null).getItemId().getUuidValue());
		out.setMember(true);
		out.setOutput(true);
		// SYSPRINT goes to a temporary listing definition (usage 2) and is published.
		IDDAllocation print = dd("SYSPRINT", "com.ibm.teamz.langdef.entry.data_definition", dataSet("Listing", "LIST", 2, true, null).getItemId().getUuidValue());
		print.setPublish(true);
		// SYSUT1 takes the input constant, which becomes the zFile's member: USER1.COBOL(PAYROLL)
		// in the first test.
		return copy = save(translator("Copy", dataSet("Utilities", "SYS1.LINKLIB", 3, false, "IEBGENER"), "",
				dd("SYSUT1", "com.ibm.teamz.langdef.entry.constant", "com.ibm.teamz.langdef.entry.constant.input"), out, print));
	}

	/**
	 * Returns an unsaved translator; callers pass it to save before a language definition can
	 * refer to it by item id. Call method 0 and an empty DD name list are the same for every
	 * translator made here.
	 */
	static ITranslator translator(String name, IDataSetDefinition program, String options, IDDAllocation... dds) {
		ITranslator translator = LanguageDefinitionFactory.createTranslator();
		translator.setProjectArea(area);
		translator.setName(name);
		translator.setCallMethod(0);
		translator.setDefaultOptions(options);
		translator.setDdnamelist("");
		translator.setDataDefinition(program);
		for (IDDAllocation dd : dds) {
			translator.getDDAllocations().add(dd);
		}
		return translator;
	}

	static ITranslator save(ITranslator translator) throws Exception {
		return (ITranslator) com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(REPOSITORY).save(translator, null);
	}

	/**
	 * The kind decides how the value is read: as a data set definition id, an input constant or a
	 * substitution variable, as the callers pass them.
	 */
	static IDDAllocation dd(String name, String kind, String value) {
		IDDAllocation dd = LanguageDefinitionFactory.createDDAllocation();
		dd.setName(name);
		IDataDefinitionEntry entry = LanguageDefinitionFactory.createDataDefinitionEntry();
		entry.setKind(kind);
		entry.setValue(value);
		dd.setDataDefinitionEntry(entry);
		return dd;
	}

	/** A data set definition: usage 0 (new), 2 (temporary) or 3 (existing, e.g. a program library); a partitioned FB 80 data set. */
	static IDataSetDefinition dataSet(String name, String dsName, int usage, boolean prefixed, String member) throws Exception {
		// member names the program in usage 3 libraries and is null otherwise; prefixed puts the
		// user's prefix before dsName, as in USER1.OBJ.
		IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
		definition.setProjectArea(area);
		definition.setName(name);
		definition.setDsName(dsName);
		definition.setDsDefUsageType(usage);
		definition.setPrefixDSN(prefixed);
		definition.setDsMember(member);
		definition.setDsType(0);
		definition.setRecordFormat("FB");
		definition.setRecordLength("80");
		definition.setBlockSize("3200");
		definition.setSpaceUnits("trks");
		definition.setPrimaryQuantity("1");
		definition.setSecondaryQuantity("1");
		definition.setDirectoryBlocks("5");
		return com.ibm.teamz.dsdef.client.ClientFactory.getDataSetDefinitionClient(REPOSITORY).save(definition, null);
	}

	/**
	 * Each translator must already be saved. Entries keep the order given, which becomes the step
	 * order in the JCL, so the first translator is STEP1.
	 */
	static ILanguageDefinition languageDefinition(String name, ITranslator... translators) throws Exception {
		ILanguageDefinition language = LanguageDefinitionFactory.createLanguageDefinition();
		language.setProjectArea(area);
		language.setName(name);
		language.setLanguageCode("COB");
		for (ITranslator translator : translators) {
			ITranslatorEntry entry = LanguageDefinitionFactory.createTranslatorEntry();
			entry.setKind("com.ibm.teamz.langdef.entry.translator");
			entry.setValue(translator.getItemId().getUuidValue());
			language.getTranslators().add(entry);
		}
		return (ILanguageDefinition) com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(REPOSITORY).save(language, null);
	}
}
