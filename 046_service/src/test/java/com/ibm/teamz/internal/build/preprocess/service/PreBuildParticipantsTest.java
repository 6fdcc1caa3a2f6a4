/*
 * Requests builds against an in-process repository server and checks what the pre-build
 * participants leave behind. setUp creates a project area, data set and COBOL language
 * definitions, a stream, and one change set delivered from a developer workspace. It also creates
 * a build workspace that has not yet accepted that change set, and a build definition. Its two
 * arguments set the accept-before-fetch and build-only-if-changes properties. The fields keep what
 * setUp made, so each test calls setUp first and then reads back the build result, its
 * contributions and downloads, the command blocks the build agent recorded, and the files written
 * into the agent directory.
 */
package com.ibm.teamz.internal.build.preprocess.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.rational.buildforge.buildagent.service.BFACmdBlockType;
import com.ibm.rational.buildforge.buildagent.service.BuildAgentCmdBlock;
import com.ibm.rational.buildforge.buildagent.service.internal.BuildAgent;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.BuildState;
import com.ibm.team.build.common.model.BuildStatus;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.internal.common.ITeamBuildService;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.enterprise.metadata.collection.common.service.IMetadataCollectionService;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.jfs.internal.server.JfsServer;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.service.IContentService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.scm.common.IBaselineSet;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.service.IWorkItemServer;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.IDataSetDefinitionService;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.langdef.common.ILanguageDefinitionService;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A build request runs the pre-build participants registered in plugin.xml on the build agent. */
class PreBuildParticipantsTest {

	/**
	 * The fetch destination on the agent; file destinations and command lines are compared against
	 * it, and agentFile resolves it inside the agent directory.
	 */
	private static final String LOAD = "/u/build/payroll"; //$NON-NLS-1$

	/**
	 * An instance field, so each test gets its own repository store.
	 */
	@TempDir
	Path store;

	private IScmService scm;
	/**
	 * Set by setUp and read by the tests and helpers. The stream receives the delivered change
	 * set, and build is the workspace named by the build definition.
	 */
	private IWorkspace stream;
	private IWorkspace build;
	private IComponent component;
	/**
	 * The only change set; it holds the PAYROLL, zOSsrc and COBOL folders and the program.
	 */
	private IChangeSet delivered;
	private IFileItem program;
	/**
	 * Reassigned after every save, so a later working copy starts from the saved definition.
	 */
	private IBuildDefinition definition;

	@Test
	void acceptsIncomingChangesAndGeneratesTheAgentInputs() throws Exception {
		// Both accept before fetch and build only if changes are on, so the build runs only
		// because the delivered change set is incoming.
		IProjectArea area = setUp("true", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		IWorkItemServer workItems = Server.getService(IWorkItemServer.class);
		IWorkItem defect = workItems.createWorkItem2(workItems.findWorkItemType(area, "defect", null)); //$NON-NLS-1$
		defect = workItems.saveWorkItem2(defect, null, null);
		// This is the change set link type WorkItemPublisher follows, so the defect should be
		// published as fixed in this build.
		workItems.createLink("com.ibm.team.filesystem.workitems.change_set", delivered, defect); //$NON-NLS-1$

		IBuildResult result = requestBuild();

		// The build log is the assertion message, so a failure shows what the build did.
		assertEquals(BuildState.COMPLETED, result.getState(), log(result));
		assertEquals(BuildStatus.OK, result.getStatus(), log(result));
		// the change set delivered to the stream was accepted; a snapshot and the fixed work item are on the result
		assertEquals(1, scm.getChangeHistory(build, component).length);
		// The snapshot contribution refers to the baseline set through its extended contribution.
		IBaselineSet snapshot = (IBaselineSet) items().fetchItem(contribution(result, "buildSnapshot").getExtendedContribution(), //$NON-NLS-1$
				IRepositoryItemService.COMPLETE);
		// The snapshot name is the definition id, an underscore and the result label, e.g.
		// payroll.build_ followed by the label.
		assertEquals("payroll.build_" + result.getLabel(), snapshot.getName()); //$NON-NLS-1$
		// The fixedWorkItems content is the defect's UUID alone, because it is the only linked
		// work item.
		assertEquals(defect.getItemId().getUuidValue(), content(contribution(result, "fixedWorkItems"))); //$NON-NLS-1$
		// the file with a language definition is the buildable file, in the prefixed data set of its folder
		String buildable = download(result, "buildableFiles.xml"); //$NON-NLS-1$
		// The member is the file name PAY01.cbl without its extension.
		assertTrue(buildable.contains("bf:member=\"PAY01\""), buildable); //$NON-NLS-1$
		// BUILD comes from teamz.scm.dataset.prefix and PAYROLL.COBOL from the definition on the
		// COBOL folder, giving BUILD.PAYROLL.COBOL.
		assertTrue(buildable.contains("bf:dataset=\"BUILD.PAYROLL.COBOL\""), buildable); //$NON-NLS-1$
		assertTrue(buildable.contains("bf:uuid=\"" + program.getItemId().getUuidValue() + "\""), buildable); //$NON-NLS-1$ //$NON-NLS-2$
		// the agent makes the load directory, gets the files, and the macro runs the translator
		List<BuildAgentCmdBlock> blocks = BuildAgent.getCommandBlocks(result.getItemId().getUuidValue());
		// The first block creates the load directory, quoted and with -p so that missing parent
		// directories are made as well.
		assertTrue(blocks.get(0).getCmdLines().contains("  mkdir -p '" + LOAD + "'"), blocks.get(0).getCmdLines().toString()); //$NON-NLS-1$ //$NON-NLS-2$
		// Only FILE blocks count here, in the order they were sent.
		assertEquals(List.of(LOAD + "/buildableFiles.xml", LOAD + "/FAOperationList.xml", LOAD + "/macrodefs.xml", LOAD + "/rtczBuild.xml", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				LOAD + "/generatedBuild.xml", LOAD + "/build.properties"), destinations(blocks)); //$NON-NLS-1$ //$NON-NLS-2$
		String macros = agentFile("macrodefs.xml"); //$NON-NLS-1$
		// Compile and SYSLIN come from the translator built in languageDefinition.
		assertTrue(macros.contains("<antz:mvsexec") && macros.contains("name=\"Compile\"") && macros.contains("dd=\"SYSLIN\""), macros); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The File Agent operation list names the build workspace by its UUID.
		assertTrue(agentFile("FAOperationList.xml").contains(build.getItemId().getUuidValue())); //$NON-NLS-1$
	}

	@Test
	void skipsTheBuildWhenTheWorkspaceHasNoIncomingChanges() throws Exception {
		// Accept before fetch is off, so nothing is accepted during the build itself.
		setUp("false", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		// Accepting here leaves the build workspace with nothing incoming, so build only if
		// changes cancels the build.
		scm.accept(build, stream, new IChangeSetHandle[] { delivered });

		IBuildResult result = requestBuild();

		assertEquals(BuildState.CANCELED, result.getState(), log(result));
		// A canceled build sends no commands to the agent.
		assertTrue(BuildAgent.getCommandBlocks(result.getItemId().getUuidValue()).isEmpty());
	}

	@Test
	void shipsTheAntFilesRunsAntAndPrunesObsoleteBaselines() throws Exception {
		// Build only if changes is off, so this build runs whatever is incoming.
		setUp("true", "false"); //$NON-NLS-1$ //$NON-NLS-2$
		IMetadataCollectionService metadata = Server.getService(IMetadataCollectionService.class);
		// Two baselines for the same definition: one tied to an earlier OK result and one tied to
		// an ERROR result. baselinePath turns each returned URI into a path that JfsServer can
		// read.
		String obsolete = baselinePath(metadata.createBuildBaseline(stream, definition.getItemId().getUuidValue(),
				earlierResult(BuildStatus.OK).getItemId().getUuidValue())[0]);
		String failed = baselinePath(metadata.createBuildBaseline(stream, definition.getItemId().getUuidValue(),
				earlierResult(BuildStatus.ERROR).getItemId().getUuidValue())[0]);

		IBuildResult result = requestBuild();

		assertEquals(BuildStatus.OK, result.getStatus(), log(result));
		List<BuildAgentCmdBlock> blocks = BuildAgent.getCommandBlocks(result.getItemId().getUuidValue());
		// Ant runs as the last command line of the last block, after the files have been shipped.
		BuildAgentCmdBlock ant = blocks.get(blocks.size() - 1);
		assertEquals("${JAVA_HOME}/bin/java -classpath ${ANT_HOME}/lib/ant-launcher.jar org.apache.tools.ant.launch.Launcher -f " + LOAD //$NON-NLS-1$
				+ "/rtczBuild.xml -propertyfile " + LOAD + "/build.properties -lib ${BLD_TOOLKIT} all", //$NON-NLS-1$ //$NON-NLS-2$
				ant.getCmdLines().get(ant.getCmdLines().size() - 1));
		String parent = agentFile("rtczBuild.xml"); //$NON-NLS-1$
		// The parent build file loads the generated build file from the load directory.
		assertTrue(parent.contains("<antz:loadfiles") && parent.contains("antfile=\"" + LOAD + "/generatedBuild.xml\""), parent); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String generated = agentFile("generatedBuild.xml"); //$NON-NLS-1$
		// The generated build selects the COBOL language definition and imports the macros from
		// the fetch destination.
		assertTrue(generated.contains("<antz:langdefselector name=\"COBOL\"/>") && generated.contains("<import file=\"${teamz.scm.fetchDestination}/macrodefs.xml\"/>"), //$NON-NLS-1$ //$NON-NLS-2$
				generated);
		// The snapshot id in the properties uses the same prefix as the snapshot name.
		assertTrue(agentFile("build.properties").contains("teamz.scm.snapshotId=payroll.build_")); //$NON-NLS-1$ //$NON-NLS-2$
		// the baseline of an earlier good build goes; that of a failed one stays
		assertNull(JfsServer.read(obsolete));
		assertNotNull(JfsServer.read(failed));
	}

	@Test
	void failsOldDependencyBuildsAndBuildsWithoutAWorkspace() throws Exception {
		setUp("true", "false"); //$NON-NLS-1$ //$NON-NLS-2$
		// A saved definition is changed through a working copy, and the result of the save
		// replaces the field.
		definition = (IBuildDefinition) definition.getWorkingCopy();
		// The dependency template id is the one the build refuses as no longer supported.
		definition.setProperty("com.ibm.team.build.internal.template.id", "com.ibm.teamz.build.dependency.template"); //$NON-NLS-1$ //$NON-NLS-2$
		definition = Server.getService(ITeamBuildService.class).saveBuildDefinition(definition);
		IBuildResult dependency = requestBuild();
		assertEquals(BuildStatus.ERROR, dependency.getStatus());
		assertTrue(log(dependency).contains("no longer supported"), log(dependency)); //$NON-NLS-1$
		// The build fails before any accept, so the build workspace's history stays empty.
		assertEquals(0, scm.getChangeHistory(build, component).length);

		definition = (IBuildDefinition) definition.getWorkingCopy();
		definition.setProperty("com.ibm.team.build.internal.template.id", "com.ibm.teamz.build.antz"); //$NON-NLS-1$ //$NON-NLS-2$
		// An empty workspace UUID leaves the build with no workspace, and the log is expected to
		// report a TeamBuildException.
		definition.setProperty("teamz.scm.workspaceUUID", ""); //$NON-NLS-1$ //$NON-NLS-2$
		definition = Server.getService(ITeamBuildService.class).saveBuildDefinition(definition);
		IBuildResult noWorkspace = requestBuild();
		assertEquals(BuildStatus.ERROR, noWorkspace.getStatus());
		assertTrue(log(noWorkspace).contains("TeamBuildException"), log(noWorkspace)); //$NON-NLS-1$
	}

	// ---- the repository of the run: a COBOL language definition, a stream with one program delivered, a build definition

	private IProjectArea setUp(String acceptBeforeFetch, String buildOnlyIfChanges) throws Exception {
		// The repository properties must be set before the repository is first looked up below.
		System.setProperty("team.repository.dir", store.toString()); //$NON-NLS-1$
		System.setProperty("team.repository.url", "https://localhost:9443/jazz"); //$NON-NLS-1$ //$NON-NLS-2$
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("https://localhost:9443/jazz"); //$NON-NLS-1$
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret")); //$NON-NLS-1$ //$NON-NLS-2$
		repo.login(null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea newArea = processItems.createProjectArea();
		newArea.setName("Payroll"); //$NON-NLS-1$
		IProjectArea area = (IProjectArea) processItems.save(newArea, null);

		// The source definition goes on the COBOL folder; the object definition is the SYSLIN
		// output of the translator.
		IDataSetDefinition source = dataSet(area, "COBOL", "PAYROLL.COBOL"); //$NON-NLS-1$ //$NON-NLS-2$
		IDataSetDefinition objects = dataSet(area, "OBJ", "PAYROLL.OBJ"); //$NON-NLS-1$ //$NON-NLS-2$
		ILanguageDefinition cobol = languageDefinition(area, objects);

		scm = Server.getService(IScmService.class);
		stream = scm.createWorkspace(area, "Payroll stream", null, true, null); //$NON-NLS-1$
		component = scm.createComponent("payroll", area); //$NON-NLS-1$
		scm.addComponent(stream, component, null);
		// Both the developer and the build workspace flow to the stream. The build workspace gets
		// the change set only when it is accepted.
		IWorkspace developer = scm.createWorkspace(repo.loggedInContributor(), "ada", null, false, stream); //$NON-NLS-1$
		scm.addComponent(developer, component, stream);
		build = scm.createWorkspace(repo.loggedInContributor(), "payroll build", null, false, stream); //$NON-NLS-1$
		scm.addComponent(build, component, stream);
		delivered = scm.createChangeSet(developer, component, "payroll programs", true); //$NON-NLS-1$
		// The folder helper returns unsaved items; the checkin below stores them together with the
		// program.
		IFolder project = folder("PAYROLL", component.getRootFolder(), null); //$NON-NLS-1$
		IFolder zos = folder("zOSsrc", project, null); //$NON-NLS-1$
		IFolder programs = folder("COBOL", zos, source); //$NON-NLS-1$
		program = (IFileItem) IFileItem.ITEM_TYPE.createItem();
		program.setName("PAY01.cbl"); //$NON-NLS-1$
		program.setParent(programs);
		program.setFileTimestamp(new Date(1700000000000L));
		// The language definition property is what makes this file the buildable file.
		program.setUserProperty("team.enterprise.language.definition", cobol.getItemId().getUuidValue()); //$NON-NLS-1$
		scm.checkin(developer, delivered, new IVersionable[] { project, zos, programs, program }, null);
		// Delivering updates only the stream, so the change set stays incoming for the build
		// workspace.
		scm.deliver(developer, stream, new IChangeSetHandle[] { delivered });

		definition = BuildItemFactory.createBuildDefinition();
		definition.setId("payroll.build"); //$NON-NLS-1$
		definition.setProcessArea(area);
		definition.setProperty("com.ibm.team.build.internal.template.id", "com.ibm.teamz.build.antz"); //$NON-NLS-1$ //$NON-NLS-2$
		// Ties the build to the build workspace;
		// failsOldDependencyBuildsAndBuildsWithoutAWorkspace clears this to get an error.
		definition.setProperty("teamz.scm.workspaceUUID", build.getItemId().getUuidValue()); //$NON-NLS-1$
		definition.setProperty("teamz.scm.fetchDestination", LOAD); //$NON-NLS-1$
		definition.setProperty("teamz.scm.dataset.prefix", "BUILD"); //$NON-NLS-1$ //$NON-NLS-2$
		definition.setProperty("teamz.scm.acceptBeforeFetch", acceptBeforeFetch); //$NON-NLS-1$
		definition.setProperty("teamz.scm.buildOnlyIfChanges", buildOnlyIfChanges); //$NON-NLS-1$
		definition.getConfigurationElements().add(element("com.ibm.teamz.build.fileagentjazzscm")); //$NON-NLS-1$
		// The properties are name and value pairs: antHome empty, useGeneratedBuildFile true,
		// buildOrder empty.
		definition.getConfigurationElements().add(element("com.ibm.teamz.build.ant", "teamz.build.ant.antHome", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"teamz.build.ant.useGeneratedBuildFile", "true", "teamz.build.ant.buildOrder", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		definition = Server.getService(ITeamBuildService.class).saveBuildDefinition(definition);
		return area;
	}

	private IBuildResult requestBuild() throws Exception {
		// The tests read the final state right after this call, so the build is expected to have
		// run by the time the request returns.
		IBuildResult result = (IBuildResult) items().fetchItem(Server.getService(ITeamBuildService.class)
				.requestBuild(definition, new IBuildProperty[0], new String[0], false).getBuildResult(), IRepositoryItemService.COMPLETE);
		return result;
	}

	/**
	 * Saves a completed result with the given status and a start time of 1, to stand for an
	 * earlier build of the same definition.
	 */
	private IBuildResult earlierResult(BuildStatus status) throws Exception {
		IBuildResult result = (IBuildResult) IBuildResult.ITEM_TYPE.createItem();
		result.setBuildDefinition(definition);
		result.setState(BuildState.COMPLETED);
		result.setStatus(status);
		result.setBuildStartTime(1);
		return (IBuildResult) items().saveItem(result);
	}

	/**
	 * Keeps what follows "/storage", e.g. ".../storage/a/b" gives "/a/b". With no "/storage",
	 * indexOf gives -1 and the cut starts at index 7.
	 */
	private static String baselinePath(String uri) {
		return uri.substring(uri.indexOf("/storage") + "/storage".length()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static IRepositoryItemService items() {
		return Server.getService(IRepositoryItemService.class);
	}

	/**
	 * Returns the first contribution of the type; throwing AssertionError makes a missing one fail
	 * the test.
	 */
	private static IBuildResultContribution contribution(IBuildResult result, String typeId) {
		for (IBuildResultContribution contribution : result.getContributions()) {
			if (typeId.equals(contribution.getExtendedContributionTypeId())) {
				return contribution;
			}
		}
		throw new AssertionError("No contribution " + typeId); //$NON-NLS-1$
	}

	private static String content(IBuildResultContribution contribution) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The content is read from the contribution's data and decoded as UTF-8.
		Server.getService(IContentService.class).retrieveContent(contribution.getExtendedContributionData(), out);
		return out.toString(StandardCharsets.UTF_8);
	}

	private static String download(IBuildResult result, String fileName) throws Exception {
		for (IBuildResultContribution contribution : result.getContributions()) {
			// Downloads are matched by their file-name property, and the first match wins.
			if (fileName.equals(contribution.getExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_FILE_NAME))) {
				return content(contribution);
			}
		}
		throw new AssertionError("No download " + fileName); //$NON-NLS-1$
	}

	private static String log(IBuildResult result) throws Exception {
		return download(result, "build.log"); //$NON-NLS-1$
	}

	/**
	 * Keeps only FILE blocks, in their original order.
	 */
	private static List<String> destinations(List<BuildAgentCmdBlock> blocks) {
		List<String> destinations = new ArrayList<String>();
		for (BuildAgentCmdBlock block : blocks) {
			if (block.getType() == BFACmdBlockType.FILE) {
				destinations.add(block.getDestinationPath());
			}
		}
		return destinations;
	}

	private static String agentFile(String name) throws Exception {
		// LOAD.substring(1) drops the leading slash ("/u/build/payroll" becomes
		// "u/build/payroll"), so resolve stays inside the agent directory.
		return Files.readString(BuildAgent.getAgentDirectory().toPath().resolve(LOAD.substring(1)).resolve(name));
	}

	/**
	 * Properties come in name and value pairs, e.g. ("id", "a", "1") gives one property a=1; an
	 * odd count fails on properties[i + 1].
	 */
	private static IBuildConfigurationElement element(String id, String... properties) {
		BuildPackage build = BuildPackage.eINSTANCE;
		IBuildConfigurationElement element = (IBuildConfigurationElement) build.getEFactoryInstance().create(build.getBuildConfigurationElement());
		element.setElementId(id);
		for (int i = 0; i < properties.length; i += 2) {
			IConfigurationProperty property = (IConfigurationProperty) build.getEFactoryInstance().create(build.getConfigurationProperty());
			property.setName(properties[i]);
			property.setValue(properties[i + 1]);
			element.getConfigurationProperties().add(property);
		}
		return element;
	}

	private static IDataSetDefinition dataSet(IProjectArea area, String name, String dsName) throws Exception {
		IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
		definition.setProjectArea(area);
		definition.setName(name);
		definition.setDsName(dsName);
		// Returns the saved definition, so its item id can be stored on folders and entries.
		return (IDataSetDefinition) Server.getService(IDataSetDefinitionService.class).save(definition).getFirstClientItem();
	}

	/** COBOL: one translator reading the source (SYSIN) and writing an object deck (SYSLIN). */
	@SuppressWarnings("unchecked")
	private static ILanguageDefinition languageDefinition(IProjectArea area, IDataSetDefinition objects) throws Exception {
		ILanguageDefinitionService service = Server.getService(ILanguageDefinitionService.class);
		ITranslator compile = LanguageDefinitionFactory.createTranslator();
		compile.setProjectArea(area);
		compile.setName("Compile"); //$NON-NLS-1$
		// SYSIN is a constant input entry, so it is not an output and not a member.
		compile.getDDAllocations().add(dd("SYSIN", "com.ibm.teamz.langdef.entry.constant", "com.ibm.teamz.langdef.entry.constant.input", false)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// SYSLIN points at the object data set definition by UUID and is an output member.
		compile.getDDAllocations().add(dd("SYSLIN", "com.ibm.teamz.langdef.entry.data_definition", objects.getItemId().getUuidValue(), true)); //$NON-NLS-1$ //$NON-NLS-2$
		// The translator is saved first, because the language definition refers to it by its UUID.
		compile = (ITranslator) service.save(compile).getFirstClientItem();
		ILanguageDefinition cobol = LanguageDefinitionFactory.createLanguageDefinition();
		cobol.setProjectArea(area);
		cobol.setName("COBOL"); //$NON-NLS-1$
		cobol.setLanguageCode("COB"); //$NON-NLS-1$
		cobol.setDefaultExtension("cbl"); //$NON-NLS-1$
		ITranslatorEntry step = LanguageDefinitionFactory.createTranslatorEntry();
		step.setKind("com.ibm.teamz.langdef.entry.translator"); //$NON-NLS-1$
		step.setValue(compile.getItemId().getUuidValue());
		cobol.getTranslators().add(step);
		return (ILanguageDefinition) service.save(cobol).getFirstClientItem();
	}

	/**
	 * The one flag sets both member and output.
	 */
	private static IDDAllocation dd(String name, String kind, String value, boolean output) {
		IDDAllocation dd = LanguageDefinitionFactory.createDDAllocation();
		dd.setName(name);
		IDataDefinitionEntry entry = LanguageDefinitionFactory.createDataDefinitionEntry();
		entry.setKind(kind);
		entry.setValue(value);
		dd.setDataDefinitionEntry(entry);
		dd.setMember(output);
		dd.setOutput(output);
		return dd;
	}

	/**
	 * Returns an unsaved folder. When a data set definition is given, its UUID is stored as the
	 * folder's resource definition property.
	 */
	private static IFolder folder(String name, IFolderHandle parent, IDataSetDefinition dataSet) {
		IFolder folder = (IFolder) IFolder.ITEM_TYPE.createItem();
		folder.setName(name);
		folder.setParent(parent);
		if (dataSet != null) {
			folder.setUserProperty("team.enterprise.resource.definition", dataSet.getItemId().getUuidValue()); //$NON-NLS-1$
		}
		return folder;
	}
}
