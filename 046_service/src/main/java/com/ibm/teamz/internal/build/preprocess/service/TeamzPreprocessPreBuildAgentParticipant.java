/*
 * Prepares the command blocks a build agent runs before a dependency-based z/OS build, and updates
 * the server-side data that build relies on. generateCmds drives everything: init fills the
 * service and generator fields from build properties, faAcceptOps accepts incoming changes, and
 * updateDependencyData rescans the stream under a scan-key lock. BuildableFilesGenerator,
 * FileAgentOperationsGenerator and MacroDefsGenerator then run in a fixed order, because each
 * later step reads the earlier one's output. The build can end early with a no-op block when
 * nothing changed since the last good build. A preview build with trusted outputs returns no real
 * commands and publishes a build report instead.
 */
package com.ibm.teamz.internal.build.preprocess.service;

import com.ibm.rational.buildforge.buildagent.service.BFACmdBlockType;
import com.ibm.rational.buildforge.buildagent.service.BuildAgentCmdBlock;
import com.ibm.team.build.common.TeamBuildException;
import com.ibm.team.build.common.model.BuildState;
import com.ibm.team.build.common.model.BuildStatus;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.common.model.query.IBaseBuildResultQueryModel;
import com.ibm.team.build.internal.common.ITeamBuildService;
import com.ibm.team.build.internal.service.IInternalTeamBuildService;
import com.ibm.team.enterprise.build.common.IBuildUtility;
import com.ibm.team.enterprise.build.common.Messages;
import com.ibm.team.enterprise.internal.metadata.collection.utils.MetadataCollectionServiceUtil;
import com.ibm.team.enterprise.metadata.collection.common.service.IMetadataCollectionService;
import com.ibm.team.enterprise.rdf.query.common.IDependencyQueryService;
import com.ibm.team.enterprise.systemdefinition.service.IServerSideSystemDefinitionService;
import com.ibm.team.links.common.service.ILinkService;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;
import com.ibm.team.repository.common.query.ast.IPredicate;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.service.IBaseServerDescriptionService;
import com.ibm.team.repository.service.IContentService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.scm.common.IBaselineSetHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.internal.dto.ScmDtoFactory;
import com.ibm.team.scm.common.internal.dto.WorkspaceRefreshParameter;
import com.ibm.team.scm.common.internal.dto.WorkspaceRefreshResult;
import com.ibm.team.scm.service.IServerSideVersionedContentService;
import com.ibm.teamz.buildablesubset.common.IBuildableSubsetService;
import com.ibm.teamz.buildmap.common.IBuildMapService;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;
import com.ibm.teamz.buildmap.service.IBuildMapRestService;
import com.ibm.teamz.dependencyset.common.IDependencySetService;
import com.ibm.teamz.dependencyset.common.util.BuildReportGenerator;
import com.ibm.teamz.dsdef.common.IDataSetDefinitionService;
import com.ibm.teamz.internal.build.preprocess.service.utils.BuildComponents;
import com.ibm.teamz.internal.build.preprocess.service.utils.BuildComponentsUtil;
import com.ibm.teamz.internal.build.preprocess.service.utils.DownloadPublisher;
import com.ibm.teamz.langdef.common.ILanguageDefinitionService;
import com.ibm.teamz.services.common.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.eclipse.osgi.util.NLS;
import org.xml.sax.SAXException;

/**
 * Every method here shares state through the fields that init sets, so any method that uses a
 * generator, fWorkspaceHandle or fBuildDefinition must be called only after init.
 */
public class TeamzPreprocessPreBuildAgentParticipant extends AbstractRTCzBuildAgentParticipant {
	/**
	 * Build property key under which generateCmds stores the canonical path of the macro
	 * definitions file, so that later build steps can find it.
	 */
	public static final String TEAMZ_MACRO_DEFS_XML = "teamz.macroDefsXml"; //$NON-NLS-1$

	private static final String HTTPS = "https://"; //$NON-NLS-1$

	private static final String COLON = ":";
	private static final String HTTPS_LOCALHOST = HTTPS + "localhost" + COLON;
	private static final String DOT = ".";

	/**
	 * Build property key that resolveLocalhost rewrites and that generateBuildReport uses when
	 * server.webapp.url is not set.
	 */
	private static final String REPOSITORY_ADDRESS = "repositoryAddress"; //$NON-NLS-1$

	private IRepositoryItemService fRepositoryItemService;

	private IScmService fScmService;

	private IContentService fContentService;

	private IInternalTeamBuildService fInternalTeamBuildService;

	private ILinkService fLinkService;

	/**
	 * Taken from teamz.scm.fetchDestination; it is written into the shell commands and also passed
	 * to the macro definitions generator.
	 */
	private String fLoadDirectory;

	/**
	 * False unless teamz.scm.deleteDestinationBeforeFetch is "true" (case-insensitive), because
	 * Boolean.valueOf of null or any other text gives false.
	 */
	private boolean fDeleteLoadDirectory;

	private BuildableFilesGenerator fBuildableFilesGenerator;

	private FileAgentOperationsGenerator fFileAgentOperationsGenerator;

	private MacroDefsGenerator fMacroDefsGenerator;

	private IMetadataCollectionService fMetadataCollectionService;
	/**
	 * Built from teamz.scm.workspaceUUID in init, which throws when that property is missing, so
	 * later methods can dereference it without a check.
	 */
	private IWorkspaceHandle fWorkspaceHandle;

	private IBuildDefinition fBuildDefinition;

	/**
	 * Set only when the build is not a full rebuild, so a full rebuild leaves it false even under
	 * the dependency template.
	 */
	private boolean fIsDependencyBasedBuild;
	private boolean fIsFullRebuild;
	private boolean fIsBinaryRebuild;

	private boolean fIsPersonalDependencyBuild;
	/**
	 * Read from build properties only for a dependency-based build that is not a binary rebuild;
	 * in every other case this flag and the next two stay false.
	 */
	private boolean fIsTrustOutputs;
	private boolean fIsPreviewBuild;
	private boolean fIsBuildChangesOnly;

	/**
	 * Loaded from an earlier build result only for full or binary rebuilds; otherwise null, and it
	 * is passed that way to all three generators.
	 */
	private BuildComponents fOriginalBuildComponents;
	/**
	 * Filled only by updateDependencyData after a stream scan; it stays null for rebuilds,
	 * personal builds and other templates, and the buildable-files generator receives it that way.
	 */
	private Map<String, Map<Integer, String>> fComponentResourceRevisionsForBuildStream;

	private static final String BUILD_REPORT_PREFIX = "buildReport"; //$NON-NLS-1$

	/**
	 * Suffix of the build report file.
	 */
	private static final String XML_EXTENSION = ".xml"; //$NON-NLS-1$
	/**
	 * Gives "buildReport.xml", the name used for both the published download and the published
	 * link.
	 */
	private static final String BUILD_REPORT_XML = BUILD_REPORT_PREFIX + XML_EXTENSION;

	/**
	 * Returns the agent command blocks in the order check load directory, buildable files, file
	 * agent operations, macro definitions, with each step timed as a child activity of
	 * buildActivityId; the early-exit and preprocess-only paths each replace this list with a
	 * single no-op block.
	 */
	public List<BuildAgentCmdBlock> generateCmds() throws Exception {
		// Shut off support for old MZCC dependency build
		if (IBuildUtility.isOldDependencyBuild(getBuildProperties())) {
			// Rejects old-style dependency build properties before any activity starts or any
			// service is looked up.
			throw new TeamBuildException(Messages.DEPRECATED_TEMPLATE_NOT_SUPPORTED);
		}
		String buildActivityId = startActivity(com.ibm.teamz.internal.build.preprocess.service.nls.Messages.ACTIVITY_LABEL_PreprocessParticipant);

		// Has to run before anything below it, because it sets the services, the flags and all
		// three generators those steps use.
		init();

		// Turn localhost repository address into the real server address
		resolveLocalhost();

		// create file operations for all artifacts
		FileAgentAcceptOperations faAcceptOps = new FileAgentAcceptOperations(fRepositoryItemService,
				fScmService, fContentService,
				fInternalTeamBuildService, fLinkService,
				getBuildRequest(), buildActivityId, getBuildProperties(), getBuildLog());

		// Early termination is considered only when this definition property equals "true" exactly
		// (case-sensitive string equality).
		IBuildProperty canEarlyTerminate = getBuildRequest().getBuildDefinitionInstance()
				.getProperty("team.enterprise.build.dependency.allowEarlyTerminate"); //$NON-NLS-1$
		if (canEarlyTerminate != null && canEarlyTerminate.getValue().equals(Boolean.TRUE.toString())) {
			// Fetches only the properties that getTeamBuildResult and isThereNewFailedBuild read:
			// definition, start time, contributions and requests.
			IBuildResult buildResult = (IBuildResult) fRepositoryItemService.fetchItem(getBuildRequest().getBuildResult(),
					new String[] {
					IBuildResult.PROPERTY_BUILD_RESULT_CONTRIBUTIONS,
					IBuildResult.PROPERTY_BUILD_DEFINITION,
					IBuildResult.PROPERTY_BUILD_START_TIME,
					IBuildResult.PROPERTY_BUILD_REQUESTS
			});
			// Ends the build only if all four hold: no incoming changes for the build workspace,
			// an earlier completed non-error result exists, no failure is newer than that result,
			// and build-changes-only is set.
			if (!faAcceptOps.buildWorkpaceHasIncomingChanges() && (getTeamBuildResult(buildResult, false) != null)
					&& !isThereNewFailedBuild(buildResult) && fIsBuildChangesOnly) {
				// Records the nothing-to-build flag under the team.enterprise key; this is a
				// different key from the teamz one checked near the end of this method.
				getBuildProperties().put("team.enterprise.build.dependency.nothingToBuild", //$NON-NLS-1$
						Boolean.TRUE.toString());

				completeActivity(buildActivityId);
				IWorkspace workspace = (IWorkspace) fRepositoryItemService.fetchItem(fWorkspaceHandle,IRepositoryItemService.COMPLETE);
				getBuildLog().println(NLS.bind(com.ibm.teamz.internal.build.preprocess.service.nls.Messages.FileAgentAcceptOperations_NO_CHANGES_END_BUILD,workspace.getName()));

				// A single empty command run in ${HOME} gives the agent a valid block to execute.
				// This return skips preBuild, the dependency scan and all the generators.
				List<BuildAgentCmdBlock> cmdBlocks = new ArrayList<BuildAgentCmdBlock>();
				BuildAgentCmdBlock cmdBlock = new BuildAgentCmdBlock(BFACmdBlockType.EXECCOMMANDS, true);
				cmdBlock.addCmdLine(""); //$NON-NLS-1$
				cmdBlock.setWorkingDir("${HOME}"); //$NON-NLS-1$
				cmdBlocks.add(cmdBlock);

				return cmdBlocks;
			}
		}
		// Runs only when the build did not end early above.
		faAcceptOps.preBuild();

		// update dependency data
		if (!(fIsFullRebuild || fIsBinaryRebuild || fIsPersonalDependencyBuild)) {
			String activityId = startActivity(com.ibm.teamz.internal.build.preprocess.service.nls.Messages.ACTIVITY_LABEL_UpdatingDependencyData, buildActivityId);
			updateDependencyData(activityId);
			completeActivity(activityId);

		}
		// In preprocess-only mode every generator still runs for its side effects, such as writing
		// the buildable files list and setting properties, but none of its command blocks is
		// returned.
		boolean isPreprocessOnly = fIsPreviewBuild && fIsTrustOutputs;

		List<BuildAgentCmdBlock> cmdBlocks = new ArrayList<BuildAgentCmdBlock>();
		BuildAgentCmdBlock cmdBlock = generateCmdsForCheckingLoadDirectory();
		if (!isPreprocessOnly) {
			cmdBlocks.add(cmdBlock);
		}

		// generate cmdlines for creating a file containing a list of buildable
		// files
		String activityId = startActivity(com.ibm.teamz.internal.build.preprocess.service.nls.Messages.ACTIVITY_LABEL_CollectingBuildableFiles, buildActivityId);
		// Must come before the next two generators, because they read the language definition
		// UUIDs and the files to load that this call collects.
		cmdBlock = fBuildableFilesGenerator.generateCmds(fComponentResourceRevisionsForBuildStream, activityId);
		if (!isPreprocessOnly) {
			cmdBlocks.add(cmdBlock);
		}
		completeActivity(activityId);

		// generate cmdlines for collecting all artifacts
		activityId = startActivity(com.ibm.teamz.internal.build.preprocess.service.nls.Messages.ACTIVITY_LABEL_GeneratingFileAgentOperations, buildActivityId);
		cmdBlock = fFileAgentOperationsGenerator.generateCmds(fBuildableFilesGenerator.getLangDefUUIDs(),
				fBuildableFilesGenerator.getFilesToLoad());
		if (!isPreprocessOnly) {
			cmdBlocks.add(cmdBlock);
		}
		completeActivity(activityId);

		// If the buildable-files generator decided this is not really a personal dependency build,
		// the macro generator is switched off personal mode so both agree.
		if (fIsPersonalDependencyBuild && !fBuildableFilesGenerator.IsPersonalDependencyBuild()) {
			fMacroDefsGenerator.setPersonalDependencyBuild(false);
		}

		// generate cmdlines for obtaining the macro defs for all artifacts
		activityId = startActivity(com.ibm.teamz.internal.build.preprocess.service.nls.Messages.ACTIVITY_LABEL_GeneratingMacroDefs, buildActivityId);
		cmdBlock = fMacroDefsGenerator.generateCmds(fLoadDirectory,
				fBuildableFilesGenerator.getLangDefUUIDs().keySet());
		if (!isPreprocessOnly) {
			cmdBlocks.add(cmdBlock);
		}
		// Stored on every path that reaches this point, including preprocess-only, so later steps
		// can find the macro definitions file.
		getBuildProperties().put(TEAMZ_MACRO_DEFS_XML, fMacroDefsGenerator.getDestinationFile().getCanonicalPath());
		completeActivity(activityId);

		// create the buildableFiles file
		activityId = startActivity(com.ibm.teamz.internal.build.preprocess.service.nls.Messages.ACTIVITY_LABEL_CreatingBuildableFilesList, buildActivityId);
		// Needs the language definition outputs from the macro definitions generator, so it can
		// only run after that generator.
		fBuildableFilesGenerator.createBuildableFilesFile(fMacroDefsGenerator.getLangDefOutputs());
		completeActivity(activityId);

		completeActivity(buildActivityId);

		// In preprocess-only mode none of the blocks above were added, so the list is always empty
		// here and gets the no-op block before the report is published.
		if (isPreprocessOnly) {
			// ensure that at least one command block exists
			if (cmdBlocks.isEmpty()) {
				cmdBlock = new BuildAgentCmdBlock(BFACmdBlockType.EXECCOMMANDS, true);
				cmdBlock.addCmdLine(""); //$NON-NLS-1$
				cmdBlock.setWorkingDir("${HOME}"); //$NON-NLS-1$
				cmdBlocks.add(cmdBlock);
			}
			generateBuildReport();
		} else if (Boolean.valueOf((String) getBuildProperties()
				.get("teamz.build.dependency.nothingToBuild"))) { //$NON-NLS-1$
			// When teamz.build.dependency.nothingToBuild is "true", the real blocks are thrown
			// away and replaced by one no-op block.
			cmdBlocks.clear();

			cmdBlock = new BuildAgentCmdBlock(BFACmdBlockType.EXECCOMMANDS, true);
			cmdBlock.addCmdLine(""); //$NON-NLS-1$
			cmdBlock.setWorkingDir("${HOME}"); //$NON-NLS-1$
			cmdBlocks.add(cmdBlock);

		}

		// Runs on both paths that reach the end of the method, after the build report has read the
		// buildable file.
		fBuildableFilesGenerator.cleanUp();

		return cmdBlocks;
	}

	/**
	 * Obtain all services needed by this agent operation and handle build
	 * properties.
	 * @throws Exception
	 */
	private void init() throws Exception {
		// The services come first because gatherOldBuildComponents and the generator constructors
		// below use them.
		fRepositoryItemService = (IRepositoryItemService) getService(IRepositoryItemService.class);
		fScmService = (IScmService) getService(IScmService.class);
		fContentService = (IContentService) getService(IContentService.class);
		fInternalTeamBuildService = (IInternalTeamBuildService) getService(IInternalTeamBuildService.class);
		fLinkService = (ILinkService) getService(ILinkService.class);

		fMetadataCollectionService = (IMetadataCollectionService) getService(IMetadataCollectionService.class);

		// set properties related to the participant
		fIsFullRebuild = Boolean
				.valueOf((String) getBuildProperties().get("teamz.build.dependency.rebuild.full")); //$NON-NLS-1$
		// The template check is skipped for a full rebuild, so the flags gated on
		// fIsDependencyBasedBuild stay false, and the error chosen at the end of init changes too.
		if (!fIsFullRebuild) {
			String templateId = (String) getBuildProperties()
					.get("com.ibm.team.build.internal.template.id"); //$NON-NLS-1$
			fIsDependencyBasedBuild = "com.ibm.teamz.build.dependency.template".equals(templateId); //$NON-NLS-1$
		}
		fIsBinaryRebuild = Boolean.valueOf((String) getBuildProperties().get("teamz.build.dependency.rebuild.binary")); //$NON-NLS-1$
		// Either kind of rebuild needs teamz.build.dependency.rebuild.resultUuid to name the
		// earlier result whose components it reuses.
		if (fIsFullRebuild || fIsBinaryRebuild) {
			String buildResultUUID = (String) getBuildProperties().get("teamz.build.dependency.rebuild.resultUuid"); //$NON-NLS-1$
			fOriginalBuildComponents = gatherOldBuildComponents(buildResultUUID);
		}
		if (fIsDependencyBasedBuild && !fIsBinaryRebuild) {
			fIsTrustOutputs = Boolean
					.valueOf((String) getBuildProperties().get("teamz.build.dependency.trustOutputs")); //$NON-NLS-1$
			fIsPreviewBuild = Boolean
					.valueOf((String) getBuildProperties().get("teamz.build.dependency.previewBuild")); //$NON-NLS-1$
			fIsBuildChangesOnly = Boolean
					.valueOf((String) getBuildProperties().get("teamz.build.ant.buildChangesOnly")); //$NON-NLS-1$
		}

		// Boolean.valueOf on a missing property gives false, so the load directory is deleted only
		// when the property is explicitly "true".
		String loadDirectory = (String) getBuildProperties().get("teamz.scm.fetchDestination"); //$NON-NLS-1$
		fLoadDirectory = loadDirectory;
		String deleteLoadDirectory = (String) getBuildProperties()
				.get("teamz.scm.deleteDestinationBeforeFetch"); //$NON-NLS-1$
		fDeleteLoadDirectory = Boolean.valueOf(deleteLoadDirectory);

		String uuidStringValue = (String) getBuildProperties().get("teamz.scm.workspaceUUID"); //$NON-NLS-1$

		// A workspace UUID is required. A missing or empty value goes to the else branch, which
		// always throws.
		if (uuidStringValue != null && uuidStringValue.length() > 0) {
			fWorkspaceHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(uuidStringValue),
					null);
			String templateId = (String) getBuildProperties()
					.get("com.ibm.team.build.internal.template.id"); //$NON-NLS-1$
			// Personal build status is read from the build result, and only for the dependency
			// template; for other templates the flag stays false.
			if ("com.ibm.teamz.build.dependency.template".equals(templateId)) { //$NON-NLS-1$
				IBuildResultHandle resultHandle = getBuildRequest().getBuildResult();
				IBuildResult result = (IBuildResult) fRepositoryItemService.fetchItem(resultHandle,
						new String[] {
						IBuildResult.PROPERTY_PERSONAL_BUILD,
						IBuildResult.PROPERTY_BUILD_REQUESTS
				});
				fIsPersonalDependencyBuild = result.isPersonalBuild();
			}

			// Looks up the definition by its id property and exports its item UUID and state UUID
			// as build properties for later steps.
			ITeamBuildService teamBuildService = (ITeamBuildService) getService(ITeamBuildService.class);
			fBuildDefinition = teamBuildService.getBuildDefinition((String) getBuildProperties()
					.get("buildDefinitionId")); //$NON-NLS-1$
			getBuildProperties().put("teamz.buildDefinitionUUID", //$NON-NLS-1$
					fBuildDefinition.getItemId().getUuidValue());
			getBuildProperties().put("teamz.buildDefinitionStateUUID", //$NON-NLS-1$
					fBuildDefinition.getStateId().getUuidValue());

			IBaseServerDescriptionService baseServerDescriptionService = (IBaseServerDescriptionService) getService(
					IBaseServerDescriptionService.class);
			String publicUriRoot = baseServerDescriptionService.getPublicUriRoot();
			// Set only when the server reports a non-empty public URI root; generateBuildReport
			// falls back to repositoryAddress otherwise.
			if (publicUriRoot != null && publicUriRoot.length() > 0) {
				getBuildProperties().put("server.webapp.url", publicUriRoot); //$NON-NLS-1$
			}
			// All three generators share the same build properties, the same
			// fOriginalBuildComponents and the same personal-build flag, so a property one of them
			// writes is visible to the others.
			fBuildableFilesGenerator = new BuildableFilesGenerator(fRepositoryItemService, fScmService,
					(IServerSideVersionedContentService) getService(IServerSideVersionedContentService.class),
					(IDependencySetService) getService(IDependencySetService.class),
					(IBuildMapRestService) getService(IBuildMapRestService.class),
					(IBuildMapService) getService(IBuildMapService.class),
					(IInternalTeamBuildService) getService(IInternalTeamBuildService.class),
					(IContentService) getService(IContentService.class),
					(IQueryService) getService(IQueryService.class),
					(IBuildableSubsetService) getService(IBuildableSubsetService.class),
					(ILanguageDefinitionService) getService(ILanguageDefinitionService.class),
					(IDataSetDefinitionService) getService(IDataSetDefinitionService.class),
					(IMetadataCollectionService) getService(IMetadataCollectionService.class),
					(IDependencyQueryService) getService(IDependencyQueryService.class),
					getBuildRequest(), getBuildProperties(), fOriginalBuildComponents, fBuildDefinition, this,
					fIsPersonalDependencyBuild, getBuildLog());
			fFileAgentOperationsGenerator = new FileAgentOperationsGenerator(
					(IInternalTeamBuildService) getService(IInternalTeamBuildService.class),
					(IContentService) getService(IContentService.class),
					(ILanguageDefinitionService) getService(ILanguageDefinitionService.class),
					(IDataSetDefinitionService) getService(IDataSetDefinitionService.class),
					(IBuildableSubsetService) getService(IBuildableSubsetService.class), getBuildRequest(),
					getBuildProperties(), fOriginalBuildComponents, fIsPersonalDependencyBuild, getBuildLog());
			fMacroDefsGenerator = new MacroDefsGenerator(fRepositoryItemService,
					(ILanguageDefinitionService) getService(ILanguageDefinitionService.class),
					(IDataSetDefinitionService) getService(IDataSetDefinitionService.class),
					(IServerSideSystemDefinitionService) getService(IServerSideSystemDefinitionService.class),
					(IBuildableSubsetService) getService(IBuildableSubsetService.class), fInternalTeamBuildService,
					(IContentService) getService(IContentService.class), getBuildRequest(), getBuildProperties(),
					fOriginalBuildComponents, fBuildDefinition,
					getBuildRequest().getBuildDefinitionInstance().getBuildDefinitionId(), fIsPersonalDependencyBuild,
					fIsPreviewBuild, getBuildLog());

		} else {
			// The error message depends on whether the dependency template was detected before the
			// workspace UUID was found to be missing.
			if (fIsDependencyBasedBuild) {
				throw new TeamBuildException(
						com.ibm.teamz.internal.build.preprocess.service.nls.Messages.TeamzPreprocessPreBuildAgentParticipant_3);
			} else {
				throw new TeamBuildException(
						com.ibm.teamz.internal.build.preprocess.service.nls.Messages.TeamzPreprocessPreBuildAgentParticipant_4);
			}
		}
	}

	/**
	 * Fetches the complete earlier build result named by the UUID string and reads the component
	 * list recorded in it.
	 */
	private BuildComponents gatherOldBuildComponents(String buildResultUUID) throws TeamRepositoryException {

		IBuildResultHandle oldBuildResult = (IBuildResultHandle) fRepositoryItemService.fetchItem(
				IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(buildResultUUID), null),
				IRepositoryItemService.COMPLETE);
		return BuildComponentsUtil.fetchBuildComponentsFromBuildResult(oldBuildResult, fInternalTeamBuildService,
				fContentService, getBuildLog());
	}

	/**
	 * Creates the command block that deletes the load directory if requested,
	 * creates it if missing and runs in the home directory.
	 * @return the command block
	 */
	private BuildAgentCmdBlock generateCmdsForCheckingLoadDirectory() {
		// Every path in the block is wrapped in single quotes; for example /u/a'b becomes
		// '/u/a'\''b', which the shell still reads as one word.
		BuildAgentCmdBlock cmdBlock = new BuildAgentCmdBlock(BFACmdBlockType.EXECCOMMANDS, true);
		// escape single quotes so the path stays one shell word
		String quotedLoadDirectory = String.valueOf(fLoadDirectory).replace("'", "'\\''"); //$NON-NLS-1$ //$NON-NLS-2$

		// The directory is removed only when requested; the mkdir -p block below runs either way,
		// so the directory is recreated after a deletion.
		if (fDeleteLoadDirectory) {
			cmdBlock.addCmdLine("if [ -d '" + quotedLoadDirectory + "' ]; then "); //$NON-NLS-1$ //$NON-NLS-2$
			cmdBlock.addCmdLine("  rm -r '" + quotedLoadDirectory + "'"); //$NON-NLS-1$ //$NON-NLS-2$
			cmdBlock.addCmdLine("fi"); //$NON-NLS-1$
		}
		cmdBlock.addCmdLine("if [ ! -d '" + quotedLoadDirectory + "' ]; then "); //$NON-NLS-1$ //$NON-NLS-2$
		cmdBlock.addCmdLine("  mkdir -p '" + quotedLoadDirectory + "'"); //$NON-NLS-1$ //$NON-NLS-2$
		cmdBlock.addCmdLine("fi"); //$NON-NLS-1$
		cmdBlock.setWorkingDir("${HOME}"); //$NON-NLS-1$

		cmdBlock.setActivity(com.ibm.teamz.internal.build.preprocess.service.nls.Messages.ACTIVITY_LABEL_CheckLoadDirectory);
		return cmdBlock;
	}

	/**
	 * Always false, so the agent never runs a build step for this participant itself.
	 */
	@Override
	public boolean shouldBuild() throws Exception {
		return false;
	}

	/**
	 * @param parentActivityId
	 * @throws Exception
	 */
	@SuppressWarnings("nls")
	private void updateDependencyData(String parentActivityId) throws Exception {
		// check if this is a dependency build
		String templateId = (String) getBuildProperties().get(
				"com.ibm.team.build.internal.template.id");
		// Only the dependency template updates dependency data; any other template returns without
		// doing anything.
		if ("com.ibm.teamz.build.dependency.template".equals(templateId)) {
			boolean force = Boolean.valueOf((String) getBuildProperties().get("teamz.build.ant.forceMetadataRescan"));
			// A missing stream causes error 10, and a stream without team.enterprise.scan.stream
			// set to true causes error 11.
			IWorkspace stream = Utils.getWorkspaceStream(fWorkspaceHandle, fRepositoryItemService);
			if (stream != null) {
				Map<String, String> properties = stream.getProperties();
				String scannable = properties.get("team.enterprise.scan.stream");
				if (scannable != null && Boolean.parseBoolean(scannable)) {
					// The team.enterprise.scan.key property acts as a lock on
					// the stream scan.

					String activityId = startActivity(com.ibm.teamz.internal.build.preprocess.service.nls.Messages.ACTIVITY_LABEL_AcquiringStreamLock, parentActivityId);

					// Tracks whether this build set the scan key, so the finally block clears only
					// a key it owns and never one held by another build.
					boolean scanKeySet = false;
					try {

						// Acquire the lock on the scan
						if (stream.getProperties().get("team.enterprise.scan.key") != null) {
							boolean locked = true;
							// Ten minutes is the default; a wait property that is not a number
							// leaves it at 10.
							int waitInMinutes = 10;
							String waitProperty = (String) getBuildProperties()
									.get("teamz.build.dependency.scan.streamUnlockWaitInMinutes");
							if (waitProperty != null) {
								try {
									waitInMinutes = Integer.valueOf(waitProperty);
								} catch (NumberFormatException e) {
									// Default property value is used
								}
							}
							// The loop polls 12 times per minute at 5 seconds each, so 10 minutes
							// gives up to 120 polls, about 600 seconds. It stops at the first poll
							// that finds no key.
							for (int j = 0; j < 12 * waitInMinutes && locked; j++) {
								// Wait 5 seconds and check if scanlock is still
								// set
								Thread.sleep(5000L);
								// Refreshes the stream so its properties show the current lock
								// state, then replaces the local stream with the refreshed copy.
								WorkspaceRefreshParameter parm = ScmDtoFactory.eINSTANCE
										.createWorkspaceRefreshParameter();
								parm.setWorkspace((IWorkspaceHandle) stream.getItemType().createItemHandle(
										stream.getItemId(), stream.getStateId()));
								WorkspaceRefreshResult[] results = fScmService.refreshWorkspaces(
										new WorkspaceRefreshParameter[] { parm }, null);
								stream = results[0].getWorkspace();
								if (stream.getProperties().get("team.enterprise.scan.key") == null) {
									locked = false;
								}
							}
							// The wait timed out. scanKeySet is still false here, so the other
							// build's key is left in place.
							if (locked) {
								throw new TeamBuildException(com.ibm.teamz.internal.build.preprocess.service.nls.Messages.TeamzPreprocessPreBuildAgentParticipant_12);
							}
						}
						String scanlockKey = MetadataCollectionServiceUtil.createScanlockKey(stream);
						// The stream variable is reassigned to the returned item so the scan and
						// the finally block work on its updated state.
						stream = fScmService.setWorkspaceProperty(stream, "team.enterprise.scan.key",
								scanlockKey, null, null);
						scanKeySet = true;

						completeActivity(activityId);

						// Actually do a dependency scan
						activityId = startActivity(com.ibm.teamz.internal.build.preprocess.service.nls.Messages.ACTIVITY_LABEL_UpdatingDependencyData, parentActivityId);
						// The scan receives the same key this build just set on the stream.
						fMetadataCollectionService.updateMetadataForStream(stream, force, scanlockKey);
						completeActivity(activityId);

						// The per-component revision map read here is passed later to the
						// buildable-files generator in generateCmds.
						fComponentResourceRevisionsForBuildStream = fMetadataCollectionService
								.getMetadataComponentVersionsForStreams(stream);

						IBuildResultHandle buildResultHandle = getBuildRequest().getBuildResult();
						String buildDefinitionUUID = fBuildDefinition.getItemId().getUuidValue();
						String buildResultUUID = buildResultHandle.getItemId().getUuidValue();
						activityId = startActivity(
								com.ibm.teamz.internal.build.preprocess.service.nls.Messages.ACTIVITY_LABEL_CreatingSourceDataBaseline,
								parentActivityId);
						// Elements 0, 1 and 2 of the returned array are stored as the baseline
						// URI, last-modified and URL properties.
						String[] baselineInfo = fMetadataCollectionService.createBuildBaseline(stream,
								buildDefinitionUUID, buildResultUUID);
						completeActivity(activityId);

						getBuildProperties().put("teamz.dependencyBaselineURI",
								baselineInfo[0]);
						getBuildProperties().put("teamz.dependencyBaselineLastModified",
								baselineInfo[1]);
						getBuildProperties().put("teamz.dependencyBaselineURL", baselineInfo[2]);
					} finally {
						// Clears the scan key set by this build whenever the try block exits,
						// including when the scan or baseline creation throws, so the stream is
						// not left marked as being scanned.
						if (scanKeySet) {
							fScmService.setWorkspaceProperty(stream, "team.enterprise.scan.key", null, null,
									null);
						}
					}
				} else {
					throw new TeamBuildException(com.ibm.teamz.internal.build.preprocess.service.nls.Messages.TeamzPreprocessPreBuildAgentParticipant_11);
				}
			} else {
				throw new TeamBuildException(com.ibm.teamz.internal.build.preprocess.service.nls.Messages.TeamzPreprocessPreBuildAgentParticipant_10);
			}
		}
	}

	/**
	 * Generates and publishes the Build Report
	 * @throws TeamRepositoryException
	 * @throws IllegalArgumentException
	 * @throws TransformerException
	 * @throws TransformerFactoryConfigurationError
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws TransformerConfigurationException
	 * @throws IOException
	 */
	private void generateBuildReport() throws IllegalArgumentException, IOException,
	TeamRepositoryException, TransformerConfigurationException, SAXException, ParserConfigurationException,
	TransformerFactoryConfigurationError, TransformerException {
		// The temporary file holds the report until it is uploaded; the catch block below removes
		// it if any step fails.
		File buildReportFile = File.createTempFile(BUILD_REPORT_PREFIX, XML_EXTENSION);
		try {
		// Turns the buildable files list written earlier into the report, using the dataset prefix
		// from the build properties.
		final BuildReportGenerator brg = new BuildReportGenerator(fBuildableFilesGenerator.getBuildableFile(),
				buildReportFile, (String) getBuildProperties().get("teamz.scm.dataset.prefix")); //$NON-NLS-1$
		brg.run();

		String publicUriRoot = (String) getBuildProperties().get("server.webapp.url"); //$NON-NLS-1$
		if (publicUriRoot == null || publicUriRoot.length() == 0) {
			publicUriRoot = (String) getBuildProperties().get(REPOSITORY_ADDRESS);
		}
		// The result looks like <build map URI root>buildReport/_buildResultUUID=<result UUID>.
		String buildReportURL = BuildMapUtil.getBuildMapURIRoot(publicUriRoot) + "buildReport" //$NON-NLS-1$
				+ "/_buildResultUUID=" //$NON-NLS-1$
				+ getBuildRequest().getBuildResult().getItemId().getUuidValue();

		// The file is uploaded as a download first, then deleted, and then a link to the report
		// URL is added under the same name.
		DownloadPublisher dp = new DownloadPublisher();
		dp.publishDownload(getBuildRequest().getBuildResult(), fInternalTeamBuildService,
				(IContentService) getService(IContentService.class), buildReportFile, BUILD_REPORT_XML,
				com.ibm.teamz.internal.build.preprocess.service.nls.Messages.TeamzPreprocessPreBuildAgentParticipant_BUILD_REPORT);

		// Delete the file we just published
		if (!buildReportFile.delete()) {
			// This exception is also caught below, where a second delete is attempted before it is
			// rethrown.
			throw new TeamBuildException(
					NLS.bind(
							com.ibm.teamz.internal.build.preprocess.service.nls.Messages.BuildableFilesGenerator_FAILED_TO_DELETE,
							buildReportFile.getAbsolutePath()));
		}

		dp.publishLink(getBuildRequest().getBuildResult(), fInternalTeamBuildService,
				(IContentService) getService(IContentService.class), buildReportURL, BUILD_REPORT_XML);
		} catch (Exception e) {
			// The report file is not left behind when generating or publishing fails.
			buildReportFile.delete();
			// Rethrowing the caught Exception compiles because Java's precise rethrow limits it to
			// the checked exceptions the try block can throw.
			throw e;
		}

	}

	/**
	 * @return returns true if there is a new failed build since the last successful
	 * @throws TeamRepositoryException
	 * @throws IllegalArgumentException
	 */
	@SuppressWarnings("nls")
	private boolean isThereNewFailedBuild(IBuildResult buildResult) throws IllegalArgumentException,
			TeamRepositoryException {
		// Finds the newest earlier completed ERROR build and compares it with the newest earlier
		// completed non-error build.
		IBuildResult lastErrorBuild = getTeamBuildResult(buildResult, true);
		if (lastErrorBuild != null) {
			IBuildResult lastSuccessfulBuild = getTeamBuildResult(buildResult, false);
			if (lastSuccessfulBuild != null) {
				// The failure counts as new if it started later; for example, an error started at
				// 200 against a success started at 100 returns true. An error with no success at
				// all also returns true.
				if (lastErrorBuild.getBuildStartTime() > lastSuccessfulBuild.getBuildStartTime()) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}

		return false;

	}

	/**
	 * @param error if true, return the error build, else return successful build
	 * @return the matching earlier build result, or null if none
	 * @throws TeamRepositoryException
	 * @throws IllegalArgumentException
	 */
	private IBuildResult getTeamBuildResult(IBuildResult buildResult, boolean error) throws IllegalArgumentException,
			TeamRepositoryException {
		// Selects results of the same definition that started before the given result and have the
		// chosen status in the COMPLETED state, newest first, limited to one result.
		IBaseBuildResultQueryModel.IBuildResultQueryModel queryModel = IBaseBuildResultQueryModel.IBuildResultQueryModel.ROOT;
		IItemQuery itemQuery = IItemQuery.FACTORY.newInstance(queryModel);

		IPredicate definitionIs = queryModel.buildDefinition()._eq(itemQuery.newItemHandleArg());
		IPredicate startedBefore = queryModel.buildStartTime()._lt(itemQuery.newLongArg());

		IPredicate statusTest = null;
		if (error) {
			statusTest = queryModel.buildStatus()._eq(itemQuery.newStringArg());
		} else {
			// Non-error means any status other than ERROR, so warning builds count as successful
			// here.
			statusTest = queryModel.buildStatus()._notEq(itemQuery.newStringArg());
		}
		IPredicate stateIs = queryModel.buildState()._eq(itemQuery.newStringArg());
		itemQuery.filter(definitionIs._and(startedBefore)._and(statusTest)._and(stateIs));

		itemQuery.orderByDsc(queryModel.buildStartTime());
		itemQuery.setResultLimit(1);
		// Each pass moves buildResult to the result just found, so the next query looks further
		// back in time. This skips results with no snapshot and results that were preview builds.
		while (true) {
			IQueryService qService = (IQueryService) getService(IQueryService.class);
			// The arguments fill the query's placeholders in the order they were created:
			// definition, start time, status text, state text.
			IItemQueryPage queryPage = qService.queryItems(
					itemQuery,
					new Object[] {
							buildResult.getBuildDefinition(), buildResult.getBuildStartTime(),
							BuildStatus.ERROR.toString(), BuildState.COMPLETED.toString()
					}, 1);
			IItemHandle[] itemHandles = queryPage.handlesAsArray();

			if (itemHandles.length > 0) {
				IBuildResult previousResult = (IBuildResult) fRepositoryItemService.fetchItem(itemHandles[0],
						new String[] {
						IBuildResult.PROPERTY_BUILD_RESULT_CONTRIBUTIONS,
						IBuildResult.PROPERTY_BUILD_DEFINITION,
						IBuildResult.PROPERTY_BUILD_START_TIME, IBuildResult.PROPERTY_BUILD_REQUESTS
				});
				IBuildResultContribution[] previousContributions = fInternalTeamBuildService
						.getBuildResultContributions(previousResult, new String[] { "buildSnapshot" }); //$NON-NLS-1$
				IBaselineSetHandle previousSnapshotHandle = getSnapshot(previousContributions);

				if (previousSnapshotHandle != null) {
					Properties propertiesFromOldSnapshot = gatherPropertiesFromBuildResult(previousResult);

					if ((propertiesFromOldSnapshot != null)
							&& Boolean.parseBoolean(propertiesFromOldSnapshot.getProperty("teamz.build.dependency.previewBuild"))) { //$NON-NLS-1$
						// Preview builds are skipped because they did not really build, so the
						// search goes on before them.
						buildResult = previousResult;
						continue;
					}

					// A candidate whose workspace flows to a different stream ends the search with
					// null instead of continuing back.
					if (!isWorkspaceFlowingToSameStream(previousResult, propertiesFromOldSnapshot)) {
						return null;
					}

					return previousResult;
				}
				buildResult = previousResult;
			} else {
				return null;
			}
		}

	}

	/**
	 * Returns whether the current workspace flows to the same stream as the workspace referenced in the
	 * build properties of the previous build result.
	 * @param previousResult
	 * @param propertiesFromOldSnapshot
	 * @return
	 * @throws TeamRepositoryException
	 */
	private boolean isWorkspaceFlowingToSameStream(IBuildResult previousResult, Properties propertiesFromOldSnapshot)
			throws TeamRepositoryException {
		// Returns true when the properties are missing, when the workspace UUID is the same, or
		// when either stream cannot be resolved; it returns false only when the old workspace is
		// gone or the two streams differ.
		if (propertiesFromOldSnapshot != null) {
			String oldWorkspaceUUID = propertiesFromOldSnapshot.getProperty("teamz.scm.workspaceUUID"); //$NON-NLS-1$
			if (!fWorkspaceHandle.getItemId().getUuidValue().equals(oldWorkspaceUUID)) {
				IWorkspaceHandle oldWorkspaceHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(
						UUID.valueOf(oldWorkspaceUUID), null);

				IWorkspace oldWorkspaceStream = null;
				try {
					oldWorkspaceStream = Utils.getWorkspaceStream(oldWorkspaceHandle, fRepositoryItemService);
				} catch (ItemNotFoundException e) {
					return false;
				}

				IWorkspace currentWorkspaceStream = Utils.getWorkspaceStream(fWorkspaceHandle,
						fRepositoryItemService);

				if (oldWorkspaceStream != null && currentWorkspaceStream != null
						&& !(oldWorkspaceStream.getItemId().getUuidValue()
								.equals(currentWorkspaceStream.getItemId().getUuidValue()))) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns a baseline set if present, otherwise null.
	 * @param contributions
	 * @return
	 */
	@SuppressWarnings("nls")
	private IBaselineSetHandle getSnapshot(IBuildResultContribution[] contributions) {
		// Only the first snapshot contribution is used; an empty array yields null.
		if (contributions.length > 0) {
			return (IBaselineSetHandle) contributions[0].getExtendedContribution();
		}

		return null;
	}

	/**
	 * Gathers the properties of the previous build summary properties
	 * @param previousResult
	 * @return
	 * @throws TeamRepositoryException
	 */

	private Properties gatherPropertiesFromBuildResult(IBuildResult previousResult) throws TeamRepositoryException {
		// Looks through the artifact contributions for the first file named build.properties and
		// returns its parsed contents.
		IBuildResultContribution[] previousContributions = fInternalTeamBuildService.getBuildResultContributions(
				previousResult, new String[] { IBuildResultContribution.ARTIFACT_EXTENDED_CONTRIBUTION_ID });
		if (previousContributions.length > 0) {
			for (IBuildResultContribution contribution : previousContributions) {
				String fileName = (String) contribution
						.getExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_FILE_NAME);
				if ("build.properties".equals(fileName)) { //$NON-NLS-1$
					IContent content = contribution.getExtendedContributionData();
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream(8192);
					fContentService.retrieveContent(content, outputStream);
					// The content's declared encoding is used to decode it, with UTF-8 when none
					// is declared.
					String encoding = content.getCharacterEncoding();
					if (encoding == null) {
						encoding = "UTF-8"; //$NON-NLS-1$
					}
					String fileContent = ""; //$NON-NLS-1$
					try {
						fileContent = outputStream.toString(encoding);
					} catch (Exception e) {
						// A failed decode, empty content or a failed Properties.load each yields
						// null, which callers treat as "no properties".
						return null;
					}
					if (fileContent.equals("")) //$NON-NLS-1$
						return null;
					Properties p = new Properties();
					try {
						p.load(new ByteArrayInputStream(fileContent.getBytes()));
					} catch (Exception e) {
						return null;
					}
					return p;
				}
			}
		}

		return null;
	}

	private void resolveLocalhost() throws UnknownHostException {
		String resolveLocalhost = (String) getBuildProperties().get("team.enterprise.build.resolve.localhost"); //$NON-NLS-1$
		// Runs only when team.enterprise.build.resolve.localhost is "true"; otherwise
		// repositoryAddress is left unchanged.
		if (Boolean.parseBoolean(resolveLocalhost)) {
			String repositoryAddress = (String) getBuildProperties().get(REPOSITORY_ADDRESS);
			if (repositoryAddress.startsWith(HTTPS_LOCALHOST)) {
				byte[] address = InetAddress.getLocalHost().getAddress();

				repositoryAddress = new StringBuilder().append(HTTPS).append(address[0] & 0xFF).append(DOT)
						.append(address[1] & 0xFF).append(DOT).append(address[2] & 0xFF).append(DOT)
						.append(address[3] & 0xFF).append(COLON).append(repositoryAddress.substring(HTTPS_LOCALHOST.length()))
						.toString();

				getBuildProperties().put(REPOSITORY_ADDRESS, repositoryAddress);
			}
		}
	}
}
