/*
 * Prepares the list of buildable source files for a build agent, along with the XML files that are
 * published with the build result. generateCmds runs init first. init reads the build properties
 * and resolves the workspace. For dependency builds it also collects the changed, impacted,
 * parser-output and compare-needed file UUIDs, using SCM compares and SELECT queries. generateCmds
 * then walks the whole workspace or a buildable subset into a component-to-project-to-file map and
 * attaches dependency sets according to the kind of build. createBuildableFilesFile later turns
 * that map into the bf:buildable document, publishes one copy and leaves a second copy for the
 * FILE command block to transfer.
 */
package com.ibm.teamz.internal.build.preprocess.service;

import com.ibm.rational.buildforge.buildagent.service.BFACmdBlockType;
import com.ibm.rational.buildforge.buildagent.service.BuildAgentCmdBlock;
import com.ibm.team.build.common.TeamBuildException;
import com.ibm.team.build.common.model.BuildState;
import com.ibm.team.build.common.model.BuildStatus;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IBuildRequestHandle;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.common.model.query.IBaseBuildResultQueryModel;
import com.ibm.team.build.internal.common.ITeamBuildService;
import com.ibm.team.build.internal.service.IInternalTeamBuildService;
import com.ibm.teamz.jfs.commons.ResourceUtil;
import com.ibm.team.enterprise.metadata.collection.common.service.IMetadataCollectionService;
import com.ibm.team.enterprise.promotion.common.build.ComponentListPropertyParser;
import com.ibm.team.enterprise.promotion.common.build.IComponentListProperty;
import com.ibm.team.enterprise.rdf.query.common.IDependencyQueryService;
import com.ibm.teamz.rdf.query.common.select.result.Binding;
import com.ibm.teamz.rdf.query.common.select.result.SelectResult;
import com.ibm.teamz.rdf.query.common.select.result.SelectResultFeedParser;
import com.ibm.team.enterprise.services.common.utils.ConfigurationUtility;
import com.ibm.team.enterprise.services.common.utils.IConfigurationUtility;
import com.ibm.team.enterprise.services.common.utils.VersionableCacheUtility;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.jfs.app.http.util.DateFormatterUtil;
import com.ibm.team.links.common.ILink;
import com.ibm.team.links.common.ILinkHandle;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;
import com.ibm.team.repository.common.query.ast.IPredicate;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.service.IContentService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.scm.common.IBaseline;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IBaselineSet;
import com.ibm.team.scm.common.IBaselineSetHandle;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IChangeSetLinkSummary;
import com.ibm.team.scm.common.internal.dto.ComponentChangeSetEntry;
import com.ibm.team.scm.service.IServerSideVersionedContentService;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.teamz.buildablesubset.common.IBuildableFileDesc;
import com.ibm.teamz.buildablesubset.common.IBuildableSubset;
import com.ibm.teamz.buildablesubset.common.IBuildableSubsetService;
import com.ibm.teamz.buildablesubset.common.util.BuildableSubsetParser;
import com.ibm.teamz.buildmap.common.IBuildArtifact;
import com.ibm.teamz.buildmap.common.IBuildFile;
import com.ibm.teamz.buildmap.common.IBuildMap;
import com.ibm.teamz.buildmap.common.IBuildMapService;
import com.ibm.teamz.buildmap.common.IInput;
import com.ibm.teamz.buildmap.common.IOutput;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;
import com.ibm.teamz.buildmap.common.util.Namespace;
import com.ibm.teamz.buildmap.service.IBuildMapRestService;
import com.ibm.teamz.dependencyset.common.IDependencySet;
import com.ibm.teamz.dependencyset.common.IDependencySetService;
import com.ibm.teamz.dependencyset.common.IPhysicalDependency;
import com.ibm.teamz.dependencyset.common.impl.DependencySet;
import com.ibm.teamz.dependencyset.common.util.DependencySetUtil;
import com.ibm.teamz.dsdef.common.IDataSetDefinitionService;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.internal.build.common.dependency.BuildOrderPropertyParser;
import com.ibm.teamz.internal.build.common.dependency.IBuildOrderProperty;
import com.ibm.teamz.internal.build.preprocess.service.exceptions.MissingPropertyException;
import com.ibm.teamz.internal.build.preprocess.service.nls.Messages;
import com.ibm.teamz.internal.build.preprocess.service.utils.BuildComponents;
import com.ibm.teamz.internal.build.preprocess.service.utils.BuildComponentsUtil;
import com.ibm.teamz.internal.build.preprocess.service.utils.BuildResultUtil;
import com.ibm.teamz.internal.build.preprocess.service.utils.ChangedFilesUtil;
import com.ibm.teamz.internal.build.preprocess.service.utils.DownloadPublisher;
import com.ibm.teamz.internal.dependencyset.service.utils.PhysicalDependencyUtils;
import com.ibm.teamz.langdef.common.ILanguageDefinitionService;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;
import com.ibm.teamz.services.common.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BuildableFilesGenerator extends AbstractBuildFileGenerator {

	/**
	 * Used in two places on the same file element in preview builds: as the local name of the
	 * child element that links to the previous build map, and as a bf attribute whose value is
	 * true.
	 */
	private static final String PREV_BUILD_MAP_TAG = "prevBuildMap"; //$NON-NLS-1$

	/**
	 * Prefixes for the temporary files created in init. File.createTempFile needs a prefix of at
	 * least three characters, which both prefixes meet.
	 */
	private static final String BUILDABLE_FILES_PREFIX = "buildableFiles"; //$NON-NLS-1$
	private static final String BUILDABLE_FILES_2_PREFIX = "buildableFiles2"; //$NON-NLS-1$
	private static final String XML_EXTENSION = ".xml"; //$NON-NLS-1$

	/**
	 * Names for the published copy and the agent-side copy. generateCmds gives the transferred
	 * copy the destination name BUILDABLE_FILES_FILE_NAME, even though its source is the second
	 * temp file.
	 */
	public static final String BUILDABLE_FILES_FILE_NAME = "buildableFiles.xml";
	public static final String BUILDABLE_FILES_FILE_NAME2 = "buildableFiles2.xml";

	public final static String FILE_SEPARATOR_ZOS = "/"; //$NON-NLS-1$

	/**
	 * Namespace of every bf: element and attribute written by createBuildableFilesDoc. BF_PREFIX
	 * is joined to local names to form the qualified names.
	 */
	public final static String BUILDABLE_NS = "http://www.ibm.com/teamz/build/buildablefiles"; //$NON-NLS-1$
	public final static String BF_PREFIX = "bf:"; //$NON-NLS-1$
	/**
	 * Used to declare namespace prefixes on the root element. DOM requires an xmlns-prefixed
	 * attribute to be created in the xmlns namespace; otherwise createAttributeNS raises a
	 * NAMESPACE_ERR.
	 */
	private static final String XMLNS_PREFIX = "xmlns"; //$NON-NLS-1$
	private static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/"; //$NON-NLS-1$
	private static final String DEPENDENCY_SET_PREFIX = "ds"; //$NON-NLS-1$
	private static final String DEPENDENCY_SET_NAMESPACE = "http://www.ibm.com/teamz/build/dependencyset"; //$NON-NLS-1$
	private static final String COLON = ":"; //$NON-NLS-1$

	/**
	 * Lower bound for using the single batch impact query. gatherListOfImpactedFiles uses that
	 * query only when more than this many files changed; with 20 or fewer it runs one query per
	 * file.
	 */
	private static final int CHANGED_FILE_DETERMINATE_COUNT = 20;

	/**
	 * Placeholder member name in language-definition outputs. createBuildableFilesDoc swaps in the
	 * file's own member name while writing, then puts the placeholder back.
	 */
	private static final String SOURCE_MEMBER_PARAMETER = "@{source.member}"; //$NON-NLS-1$

	public static Log logger = LogFactory.getLog(BuildableFilesGenerator.class);

	private IWorkspace fWorkspace;
	private IRepositoryItemService fRepositoryItemService;
	private IServerSideVersionedContentService fServerSideVersionedContentService;
	private IScmService fSCMService;
	private IDependencySetService fDependencySetService;
	private IBuildMapService fBuildMapService;
	private IBuildMapRestService fBuildMapRestService;
	private IInternalTeamBuildService fInternalTeamBuildService;
	private IMetadataCollectionService fMetadataCollectionService;
	private IContentService fContentService;
	private IQueryService fQueryService;
	private IDependencyQueryService fDependencyQueryService;
	private String fPrefix;
	private String fLoadDirectory;
	private String fWorkspaceUUID;
	/**
	 * Maps component name to project (root folder) name to the buildable files found there.
	 * populateBuildableFiles fills it; every update step and createBuildableFilesDoc read it.
	 */
	private Map<String, Map<String, List<BuildableFile>>> fBuildableFilesForWorkspace;
	/**
	 * Used as a set, with each key mapped to itself. generateCmds fails the build when this map
	 * stays empty and a generated build file is in use.
	 */
	private Map<String, String> fLangDefUUIDs;
	private Document fBuildableFilesDoc;
	private File fBuildableFile;
	private File fBuildableFile2;
	private Document fTeamzBuildComponentsDoc;
	private File fTeamzBuildComponentsFile;
	private IBuildRequest fBuildRequest;
	/**
	 * All five flags are read from build properties in init. buildChangesOnly and
	 * createAllDependencySets are read only for dependency builds. trustOutputs and previewBuild
	 * are read only when that dependency build is not a binary rebuild. In every other case they
	 * stay false.
	 */
	private boolean fIsBuildChangesOnly;
	private boolean fIsCreateAllDependencySets;
	private boolean fIsCreateBuildMaps;
	private boolean fIsTrustOutputs;
	private boolean fIsPreviewBuild;
	/**
	 * Changed files found by the SCM compares, keyed by item UUID. fChangedFiles holds the fetched
	 * versionable for each one; the per-file impact query uses its state id.
	 */
	private Set<String> fChangedFileUUIDs;
	private Map<String, IVersionable> fChangedFiles;
	/**
	 * Buildable files whose recorded build-map inputs point to a different state of a changed
	 * file.
	 */
	private Set<String> fImpactedFileUUIDs;
	/**
	 * Buildable files that consume, as parser outputs, the outputs of files being rebuilt. The set
	 * is gathered transitively, starting from the impacted files.
	 */
	private Set<String> fParserOutputFilesToBuildUUIDs;
	/**
	 * Changed files whose change has no before state, which means they were added. They feed the
	 * same-dependency search.
	 */
	private Set<String> fNewFileUUIDs;
	/**
	 * Buildable files whose dependency set must be compared with the previous build map even if
	 * nothing else marks them. Entries come from the new-file matches and from user metadata
	 * modified since the last good build.
	 */
	private Set<String> fFilesToPerformDependenySetCompareUUIDs;
	/**
	 * Files the agent must fetch: files marked alwaysload, plus changed files in personal
	 * dependency builds without full minimum load. Only entries that have a data set definition
	 * UUID are added.
	 */
	private Set<FileInfo> fFilesToLoad;
	/**
	 * Maps a buildable file UUID to the ids of work items linked to the change set that produced
	 * its current state.
	 */
	private Map<String, Set<String>> fBuildableFileWorkItems;
	/**
	 * Outputs declared per language definition name. They are passed to createBuildableFilesFile
	 * and used for files that have no previous build map.
	 */
	private Map<String, Set<IOutput>> fLangDefOutputs;
	private BuildComponents fBuildComponents;
	/**
	 * Set once a buildable subset is in use. It changes the empty-list error message and makes
	 * getDependencySet record the data set definitions of dependencies.
	 */
	private boolean fBuildingSubset;
	/**
	 * Components named in the promotion build property; change sets from these components are
	 * logged and skipped. Stays null when the property is absent or lists no components.
	 */
	private Set<String> fPromotedComponentUUIDs;
	/**
	 * Cache for fetched versionables, set up in init. It is built with a null map when the
	 * skipcache property is true.
	 */
	private VersionableCacheUtility fVersionableCacheUtility;
	private AbstractRTCzBuildAgentParticipant fParentParticipant;
	/**
	 * Set when any file is given rebuild=true. If outputs are trusted and no such file is found,
	 * the build is marked as having nothing to build.
	 */
	private boolean fFoundProgramToBuild;
	/**
	 * Lazily built list of enabled language definition UUIDs. Stays null until getBuildOrderList
	 * first runs.
	 */
	private List<String> fBuildOrderList;
	private static final String ZERO_LENGTH_STRING = ""; //$NON-NLS-1$

	/**
	 * Only stores the services and request state. The inherited log, property and
	 * original-component fields are assigned again after super. No repository work happens here;
	 * it starts in generateCmds.
	 */
	public BuildableFilesGenerator(
			IRepositoryItemService repositoryItemService,
        	IScmService scmService,
        	IServerSideVersionedContentService serverSideVersionedContentService,
        	IDependencySetService dependencySetService,
        	IBuildMapRestService buildMapRestService,
        	IBuildMapService buildMapService,
        	IInternalTeamBuildService internalTeamBuildService,
        	IContentService contentService,
        	IQueryService queryService,
        	IBuildableSubsetService buildableSubsetService,
        	ILanguageDefinitionService langDefService,
        	IDataSetDefinitionService dsDefService, 
        	IMetadataCollectionService metadataCollectionService,
			IDependencyQueryService dependencyQueryService,
        	IBuildRequest buildRequest,
        	Map<String, String> buildProperties,
        	BuildComponents originalBuildComponents,
        	IBuildDefinition buildDefinition,
        	TeamzPreprocessPreBuildAgentParticipant parentParticipant,
        	boolean isPersonalBuild,
        	PrintWriter buildLog) throws IllegalArgumentException, TeamRepositoryException {
		super(langDefService, dsDefService, buildableSubsetService, originalBuildComponents, buildProperties, isPersonalBuild, buildLog);		
		fParentParticipant = parentParticipant;
		fRepositoryItemService = repositoryItemService;
		fSCMService = scmService;
		fServerSideVersionedContentService = serverSideVersionedContentService;
		fDependencySetService = dependencySetService;
		fBuildMapRestService = buildMapRestService;
		fBuildMapService = buildMapService;
		fInternalTeamBuildService = internalTeamBuildService;
		fContentService = contentService;
		fQueryService = queryService;
		fMetadataCollectionService = metadataCollectionService;
		fDependencyQueryService = dependencyQueryService;
		fBuildLog = buildLog;
		fBuildRequest = buildRequest;			
		fBuildProperties = buildProperties;
		fOriginalBuildComponents = originalBuildComponents;
	}

	/**
	 * Activity under which createDependencySet opens its one-time baseline activity. Set by
	 * generateCmds before any dependency set is built.
	 */
	private String fActivityId = null;
	/**
	 * Marker that precedes the file item UUID in resource URIs returned by the changed-user-data
	 * query.
	 */
	private static final String ITEM_ID_SLUG = "itemId="; //$NON-NLS-1$

	/**
	 * Main entry point, and the order of steps matters. init must come first because it creates
	 * the temp files and change lists. getBuildOrderList runs before file discovery, so an empty
	 * build order fails before any workspace walk. populateBuildableFiles must fill the map before
	 * an update step reads it. The method returns a FILE command block that transfers the second
	 * buildable-files copy; createBuildableFilesFile writes that copy later.
	 */
	public BuildAgentCmdBlock generateCmds(Map<String, Map<Integer, String>> componentResourceVersionsForBuildStream, String activityId) throws Exception {
		enter("generateCmds");
		fActivityId  = activityId;		
		init();
		try {
		getBuildOrderList();
		populateBuildableFiles();	
		
		// An empty map here means no file passed the language-definition checks in processFile.
		// That is fatal only when a generated build file is used.
		if (getLangDefUUIDs().isEmpty() && isUseGeneratedBuildFile()) {
			if (fBuildingSubset) {
				throw new TeamBuildException(Messages.BuildableFilesGenerator_NO_BUILDABLE_FILES_FOR_SUBSET);
			} else {
				throw new TeamBuildException(Messages.BuildableFilesGenerator_NO_BUILDABLE_FILES_FOR_WORKSPACE);	
			}
		}

		// Exactly one branch runs. A binary rebuild reuses the original build's maps and
		// components. A dependency build computes components and dependency sets. A build-map
		// build gets self dependency sets. The components XML is published in every branch except
		// a build-map build that is not a full rebuild.
		if (fIsBinaryRebuild) {
			updateBuildableFilesWithOriginalBuildMapData();
			createTeamzBuildComponentsFile(fOriginalBuildComponents);
		} else if (fIsDependencyBasedBuild) {
			populateTeamzBuildComponents(componentResourceVersionsForBuildStream);
			updateBuildableFilesWithDependencyBuildData();	
			createTeamzBuildComponentsFile(fBuildComponents);
		} else if (fIsCreateBuildMaps) {
			updateBuildableFilesWithBasicDependencyDataForBuildMaps();	
			if (fIsFullRebuild) {
				createTeamzBuildComponentsFile(fOriginalBuildComponents);
			}
		}	
		} catch (Exception e) {
			// init ran before this try, so all three temp files exist here and are removed before
			// the failure propagates to the caller.
			fBuildableFile.delete();
			fBuildableFile2.delete();
			fTeamzBuildComponentsFile.delete();
			throw e;
		}
		BuildAgentCmdBlock cmdBlock = null;
		// The agent deletes the transferred file after copying it (needDeleteFile). The
		// destination is the load directory joined to the file name with a slash.
		cmdBlock = new BuildAgentCmdBlock(BFACmdBlockType.FILE, true);
		cmdBlock.setWorkingDir(FILE_SEPARATOR_ZOS);
		cmdBlock.setFilePath(fBuildableFile2.getCanonicalPath()); 
		cmdBlock.setNeedDeleteFile(true);		
		cmdBlock.setDestinationPath(fLoadDirectory + FILE_SEPARATOR_ZOS + BUILDABLE_FILES_FILE_NAME);
		cmdBlock.setActivity(Messages.ACTIVITY_LABEL_TransferBuildableFileList);
		exit("generateCmds");
		return cmdBlock;
	}

	/**
	 * Reads the useGeneratedBuildFile flag from the ant configuration element, falling back to the
	 * dependency element. A missing property gives false. Otherwise Boolean.valueOf parses the
	 * text, so anything other than a case-insensitive true counts as false.
	 */
	private boolean isUseGeneratedBuildFile() {
		IBuildConfigurationElement element = fBuildRequest.getBuildDefinitionInstance().getConfigurationElement("com.ibm.teamz.build.ant");
		if (element == null) {
			element = fBuildRequest.getBuildDefinitionInstance().getConfigurationElement("com.ibm.teamz.build.dependency");
		}
		IConfigurationProperty useGeneratedBuildFileProperty = element.getConfigurationProperty("teamz.build.ant.useGeneratedBuildFile"); //$NON-NLS-1$
		if (useGeneratedBuildFileProperty == null) {  // could be dependency build
			return false;
		} else {
			return Boolean.valueOf(useGeneratedBuildFileProperty.getValue());
		}
	}

	/**
	 * Debug trace pair: a leading plus marks entry into the named method and a leading minus marks
	 * exit.
	 */
	private void enter(String methodName) {
		logger.debug("+BuildableFilesGenerator." + methodName);
	}

	private void exit(String methodName) {
		logger.debug("-BuildableFilesGenerator." + methodName);
	}

	/**
	 * Sets up per-run state in a fixed order: build flags, then the trust-outputs override, the
	 * build-map flag and the workspace, and only then change gathering, which needs all of these.
	 * The gather calls depend on each other. Impacted and parser-output files read the sets filled
	 * before them. The changed-user-data step must follow the new-file step, because that step
	 * replaces the compare set.
	 */
	private void init() throws Exception {
		enter("init");

		// New containers are created on every run, so a generator reused for another build starts
		// empty.
		fBuildableFilesForWorkspace = new HashMap<String, Map<String, List<BuildableFile>>>();
		fLangDefUUIDs = new HashMap<String, String>();
		fBuildComponents  = new BuildComponents();

		//  Versionable objects are fetched repeatedly during processing, so they are cached unless caching is skipped.
		if (Boolean.valueOf(fBuildProperties.get("skipcache")) == false) { //$NON-NLS-1$		
			fVersionableCacheUtility = new VersionableCacheUtility(new HashMap<String, IFileItem>());			
		} else {
			fVersionableCacheUtility = new VersionableCacheUtility(null);
		}			

		// Prefix that processFile prepends to data set names. A null or empty prefix leaves names
		// bare.
		fPrefix = fBuildProperties.get("teamz.scm.dataset.prefix"); //$NON-NLS-1$
		fLoadDirectory = fBuildProperties.get("teamz.scm.fetchDestination"); //$NON-NLS-1$
		
		if (fIsDependencyBasedBuild) {
			fIsBuildChangesOnly = Boolean.valueOf(fBuildProperties.get("teamz.build.ant.buildChangesOnly")); //$NON-NLS-1$
			fIsCreateAllDependencySets = Boolean.valueOf(fBuildProperties.get("teamz.build.ant.createAllDependencySets")); //$NON-NLS-1$
			
			if (!fIsBinaryRebuild) {
				fIsTrustOutputs = Boolean.valueOf(fBuildProperties.get("teamz.build.dependency.trustOutputs")); //$NON-NLS-1$
				fIsPreviewBuild = Boolean.valueOf(fBuildProperties.get("teamz.build.dependency.previewBuild")); //$NON-NLS-1$
			}
		}	
		
		// Do not trust outputs if the last build was a rebuild, or if it failed with no successful build since a rebuild.
		if (fIsTrustOutputs) {
			// Examines the most recent completed, non-personal build of the same definition,
			// whatever its status. If that build was a full or binary rebuild, outputs are not
			// trusted. The same happens if it failed while already flagged as having had no
			// success since a rebuild. In both cases the flag is written back into the properties
			// so the next build sees it.
			IBuildResult currentResult = (IBuildResult) fRepositoryItemService.fetchItem(fBuildRequest.getBuildResult(), new String[] {
					IBuildResult.PROPERTY_BUILD_RESULT_CONTRIBUTIONS, IBuildResult.PROPERTY_BUILD_DEFINITION,
					IBuildResult.PROPERTY_BUILD_START_TIME, IBuildResult.PROPERTY_BUILD_REQUESTS
				});
			
			IBuildResult lastResult = fetchLastTeamBuildResult(currentResult);
			if (lastResult != null) {
				Properties properties = gatherPropertiesFromBuildResult(lastResult);
				if (properties != null) {
					if ((Boolean.parseBoolean(properties.getProperty("teamz.build.dependency.rebuild.full")) || Boolean.parseBoolean(properties.getProperty("teamz.build.dependency.rebuild.binary")))) { //$NON-NLS-1$ //$NON-NLS-2$
						fIsTrustOutputs = false;
						fBuildLog.println(Messages.BuildableFilesGenerator_OVERRIDE_TRUST_FROM_REBUILD);
						fBuildProperties.put("teamz.build.dependency.noSuccessfulBuildSinceRebuild", Boolean.TRUE.toString());  // Override the property with a true value. //$NON-NLS-1$
					} else if (lastResult.getStatus().equals(BuildStatus.ERROR)) {
						if (Boolean.parseBoolean(properties.getProperty("teamz.build.dependency.noSuccessfulBuildSinceRebuild"))) { //$NON-NLS-1$
							fIsTrustOutputs = false;
							fBuildLog.println(Messages.BuildableFilesGenerator_OVERRIDE_TRUST_FROM_REBUILD);
							fBuildProperties.put("teamz.build.dependency.noSuccessfulBuildSinceRebuild", Boolean.TRUE.toString());  // Override the property with a true value. //$NON-NLS-1$
						}
					}
				}
			}
		}
			
		// createBuildMaps is taken only from the ant element. A full rebuild forces it on
		// regardless of the property.
		IBuildConfigurationElement element = fBuildRequest.getBuildDefinitionInstance().getConfigurationElement("com.ibm.teamz.build.ant");
		if (element != null) {
			IConfigurationProperty createBuildMapsProperty = element.getConfigurationProperty("teamz.build.ant.createBuildMaps"); //$NON-NLS-1$
			if (createBuildMapsProperty != null) {
				fIsCreateBuildMaps =  Boolean.valueOf(createBuildMapsProperty.getValue());
			}
		}

		if (fIsFullRebuild) {
			fIsCreateBuildMaps = true;
		}

		// Without a workspace UUID property, fWorkspace stays unset.
		fWorkspaceUUID = fBuildProperties.get("teamz.scm.workspaceUUID"); //$NON-NLS-1$
		if (fWorkspaceUUID != null) {
			IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(fWorkspaceUUID), null);
			fWorkspace = (IWorkspace) fRepositoryItemService.fetchItem(workspaceHandle, IRepositoryItemService.COMPLETE);
		}  
		// Preview builds switch to the workspace's stream and rewrite the workspace UUID property,
		// so dependency sets are resolved from the stream.
		if (fIsPreviewBuild) {
			fWorkspace = Utils.getWorkspaceStream(fWorkspace, fRepositoryItemService);
			fBuildProperties.put("teamz.scm.workspaceUUID", fWorkspace.getItemId().getUuidValue()); // Use the stream workspace to get the dependency set //$NON-NLS-1$
		}

		fFilesToLoad = new HashSet<FileInfo>();
		// Change gathering applies only to dependency builds. Each gather method returns early,
		// leaving empty sets, for binary rebuilds, when buildChangesOnly is off, or once
		// fNoSnapshotComparison is set.
		if (fIsDependencyBasedBuild) {
			gatherListOfChangedFiles();
			gatherListOfImpactedFiles();
			gatherListOfParserOutputFilesToBuild();
			gatherListOfFilesWithPotentialChangedDependencies();
			gatherListOfFilesWithChangedUserData();
		} else if (fIsPreviewBuild) {
			removeSnapshotForPreviewBuild();
		} 
		
		// Temp files are created last, so if any earlier step throws, there is nothing to clean
		// up.
		fBuildableFile = File.createTempFile(BUILDABLE_FILES_PREFIX, XML_EXTENSION); 
		fBuildableFile2 = File.createTempFile(BUILDABLE_FILES_2_PREFIX, XML_EXTENSION); 
		fTeamzBuildComponentsFile = File.createTempFile("buildComponents", XML_EXTENSION);
		exit("init");
	}

	/**
	 * Adds to the compare set every file whose user-metadata resource was modified after the start
	 * of the last successful build. The set is created only if absent, so entries added by the
	 * new-file step survive. In this flow fNoSnapshotComparison is false only when a previous
	 * snapshot, and with it a previous result, was found.
	 */
	private void gatherListOfFilesWithChangedUserData() throws TeamRepositoryException {
		enter("gatherListOfFilesWithChangedUserData");
		if (fFilesToPerformDependenySetCompareUUIDs == null) {
			fFilesToPerformDependenySetCompareUUIDs = new HashSet<String>();
		}
		if (fIsBinaryRebuild) return;
		if (fIsBuildChangesOnly == false) return;
		if (fNoSnapshotComparison) return;

		IBuildResult currentResult = (IBuildResult) fRepositoryItemService.fetchItem(fBuildRequest.getBuildResult(), new String[] {
				IBuildResult.PROPERTY_BUILD_RESULT_CONTRIBUTIONS, IBuildResult.PROPERTY_BUILD_DEFINITION,
				IBuildResult.PROPERTY_BUILD_START_TIME, IBuildResult.PROPERTY_BUILD_REQUESTS
			});
		
		Object[] objects = fetchLastSuccessfulTeamBuildResultAndSnapshotHandle(currentResult);
		IBuildResult previousBuildResult = (IBuildResult) objects[0];		
		
		String changedUserDataQuery = getChangedUserDataQuery(previousBuildResult.getBuildStartTime());
		String results = fDependencyQueryService.runSELECTQuery(changedUserDataQuery);
		
		// Return if nothing was found.
		if (results == null) return;

		List<SelectResult> selectResults = null;
		try {
			SelectResultFeedParser parser = new SelectResultFeedParser();
			selectResults = parser.parse(new ByteArrayInputStream(results.getBytes(UTF_8)));
			if (selectResults.size() == 0) return;
		} catch (Exception e) {
			throw new TeamBuildException(NLS.bind(Messages.BuildableFilesGenerator_ErrorQueryingChangedUserData, e));
		}

		for (SelectResult selectResult : selectResults) {
			List<Binding> bindings = selectResult.getBindings();
			String fileUUID = null;
			for (Binding binding : bindings) {
				if (binding.getName().equals("resource")) { //$NON-NLS-1$
					String resourceString = binding.getValue();
					// Takes everything after the marker: a resource ending in itemId=ABC yields
					// ABC. The index must be positive, so a value without the marker, or one
					// starting with it, adds nothing. Only the first binding named resource in
					// each row is read.
					int index = resourceString.indexOf(ITEM_ID_SLUG);
					if (index > 0) {
						fileUUID = resourceString.substring(index + ITEM_ID_SLUG.length());
					}
					break;
				}
			}
			if (fileUUID != null) {
				fFilesToPerformDependenySetCompareUUIDs.add(fileUUID);
			}
		}
		logger.debug("Number of files for dependency compare after looking for changed user data: " + fFilesToPerformDependenySetCompareUUIDs.size()); //$NON-NLS-1$
		if (fFilesToPerformDependenySetCompareUUIDs.size() > 0) {
			// Joins the UUIDs with commas, then drops the trailing comma before logging.
			StringBuffer buffer = new StringBuffer("Dependency set compare file UUIDs="); //$NON-NLS-1$
			for (String UUID : fFilesToPerformDependenySetCompareUUIDs) {
				buffer.append(UUID + ",");
			}
			logger.debug(buffer.substring(0, buffer.length()-1));
		}
		exit("gatherListOfFilesWithChangedUserData");
	}

	/**
	 * Builds a SPARQL SELECT over resources that belong to the user-metadata storage collection
	 * under the public repository URL and whose dc:modified is later than the given time. The time
	 * is rendered as an XSD dateTime literal so the FILTER compares typed values.
	 */
	private String getChangedUserDataQuery(long buildStartTime) {
		Timestamp t = new Timestamp(buildStartTime);
		String buildStartTimeString = DateFormatterUtil.formatTimeXSD(t);
		String isPartOf = fParentParticipant.getPublicRepositoryURL() + "storage" + "/" + "team_enterprise_user_metadata"; //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
		
	    StringBuffer buffer = new StringBuffer();  
	    buffer.append("PREFIX dc: <http://purl.org/dc/terms/> \n");   //$NON-NLS-1$ 
	    buffer.append("PREFIX fn: <http://www.w3.org/2005/xpath-functions> \n");   //$NON-NLS-1$ 
	    buffer.append("PREFIX xsd: <http://www.w3.org/2001/XMLSchema#> \n");   //$NON-NLS-1$
	    buffer.append("SELECT ?resource \n");   //$NON-NLS-1$
	    buffer.append("WHERE { \n  ");  //$NON-NLS-1$
	    buffer.append("?resource dc:isPartOf <" + isPartOf + "> .\n");  //$NON-NLS-1$ //$NON-NLS-2$
	    buffer.append("?resource dc:modified ?modified .\n");  //$NON-NLS-1$
	    buffer.append("FILTER ( ?modified > \"" + buildStartTimeString + "\"^^xsd:dateTime" + " ). \n");  //$NON-NLS-1$ //$NON-NLS-2$
	    buffer.append("}\n");   //$NON-NLS-1$
	    return buffer.toString();
	}

	/**
	 * Second phase, to be called after generateCmds, because it needs the map, the dependency sets
	 * and the temp files that generateCmds set up. Writes both copies, publishes the first to the
	 * build result and deletes it; a failed delete fails the build. The second copy stays for the
	 * agent transfer.
	 */
	public void createBuildableFilesFile(Map<String, Set<IOutput>> langDefOutputs) throws Exception {
		enter("createBuildableFilesFile");

		fLangDefOutputs = langDefOutputs;
		createBuildableFilesDoc();
		createFileForBuildableFiles();

		publishDoc(fBuildableFile, BUILDABLE_FILES_FILE_NAME, Messages.BuildableFilesGenerator_BUILDABLE_FILES_FILE_LABEL);
		if (!fBuildableFile.delete()) {
			throw new TeamBuildException(NLS.bind(Messages.BuildableFilesGenerator_FAILED_TO_DELETE, fBuildableFile.getAbsolutePath()));
		}
		exit("createBuildableFilesFile");
	}

	/**
	 * Returns the unpublished second copy, which is the one the command block transfers.
	 */
	public File getBuildableFile() {
		return fBuildableFile2;
	}

	/**
	 * Attaches the file to the current build result as a downloadable contribution, under the
	 * given name and label.
	 */
	private void publishDoc(File file, String fileName, String label) throws Exception {
		enter("publishDoc");
		DownloadPublisher dp = new DownloadPublisher();
		dp.publishDownload(fBuildRequest.getBuildResult(), fInternalTeamBuildService, fContentService, file, fileName, label);
		exit("publishDoc");
	}

	/**
	 * Serialises the given components to the temp file, publishes it as buildComponents.xml, then
	 * deletes it. The build fails if the delete does not succeed.
	 */
	private void createTeamzBuildComponentsFile(BuildComponents buildComponents) throws Exception {
		enter("createTeamzBuildComponentsFile");
		createTeamzBuildComponentsDoc(buildComponents);
		createFileForTeamzBuildComponents();
		publishDoc(fTeamzBuildComponentsFile, "buildComponents.xml", Messages.BuildableFilesGenerator_BUILD_COMPONENTS_FILE_LABEL); //$NON-NLS-1$
		if (!fTeamzBuildComponentsFile.delete()) {
			throw new TeamBuildException(NLS.bind(Messages.BuildableFilesGenerator_FAILED_TO_DELETE, fTeamzBuildComponentsFile.getAbsolutePath()));
		}
		exit("createTeamzBuildComponentsFile");
	}

	/**
	 * Extends fBuildComponents, which processFile seeded with language definitions. It adds every
	 * translator those definitions reference, plus the data set definitions each translator uses
	 * through its data definition, DD allocations and concatenations. Substitution variables are
	 * resolved through build properties, and a missing property fails the build. Each translator
	 * is expanded at most once because of the containsKey guard.
	 */
	private void populateTeamzBuildComponents(Map<String, Map<Integer, String>> componentResourceVersionsForBuildStream) throws Exception {
		enter("populateTeamzBuildComponents");

		// add the component resource revisions from the snapshot
		fBuildComponents.setComponentResourceRevisions(componentResourceVersionsForBuildStream);  
	
		// add the langDef/translators/data set definitions
		for (String langDefUUID : fBuildComponents.getLangDefStateIDs().keySet()) {
			ILanguageDefinition langDef = getLanguageDefinition(langDefUUID);
			if (langDef != null) {   
				for (ITranslatorEntry translatorEntry : (List<ITranslatorEntry>) langDef.getTranslators()) {
					if (translatorEntry != null) {
						String kind = translatorEntry.getKind();
						// A translator kind gives the UUID directly. Either substitution-variable
						// kind names a build property that holds the UUID; for example, ${x.y}
						// reads property x.y. Any other kind leaves the empty string.
						String uuidString = ""; //$NON-NLS-1$
						if ("com.ibm.teamz.langdef.entry.translator".equals(kind)) { //$NON-NLS-1$
							uuidString = translatorEntry.getValue();
						} else if("com.ibm.teamz.langdef.entry.substitution_variable".equals(kind) || "com.ibm.team.enterprise.systemdefinition.entry.substitution_variable".equals(kind)) { //$NON-NLS-1$ //$NON-NLS-2$
							String propertyName = getPropertyName(translatorEntry.getValue());
							String propertyValue = fBuildProperties.get(propertyName);
							if (propertyValue == null) {
								throw new MissingPropertyException(fBuildRequest.getBuildDefinitionInstance().getBuildDefinitionId(), propertyName);
							}
							uuidString = propertyValue;
						}
						
					    ITranslator translator = getTranslator(uuidString);
					    if (translator != null) {
						    if (!fBuildComponents.getTranslatorStateIDs().containsKey(translator.getItemId().getUuidValue())) {
							    fBuildComponents.getTranslatorStateIDs().put(translator.getItemId().getUuidValue(), translator.getStateId().getUuidValue());
							    fBuildComponents.getTranslatorNames().put(translator.getItemId().getUuidValue(), translator.getName());
						
						    	IDataSetDefinitionHandle dsdh = translator.getDataDefinition();
						    	if (dsdh != null) {
						    		IDataSetDefinition dsd = getDataSetDefinition(dsdh.getItemId().getUuidValue());
						    		if (dsd != null) {
							    		if (!fBuildComponents.getDataSetDefStateIDs().containsKey(dsd.getItemId().getUuidValue())) {
							    			fBuildComponents.getDataSetDefNames().put(dsd.getItemId().getUuidValue(), dsd.getName());
							    			fBuildComponents.getDataSetDefStateIDs().put(dsd.getItemId().getUuidValue(), dsd.getStateId().getUuidValue());
							    		}
						    		}
						    	}
						    	dsdh = null;
						    	List<IDDAllocation> allocations = translator.getDDAllocations();
						    	for (IDDAllocation a : allocations) {
						    		dsdh = null;
						    		IDataDefinitionEntry e = a.getDataDefinitionEntry();
						    		// A data definition entry holds the UUID itself, and a
						    		// substitution variable names the property that holds it.
						    		// Entries of any other kind leave the handle null and are
						    		// skipped.
						    		if (e.getKind().equals("com.ibm.teamz.langdef.entry.data_definition")) { //$NON-NLS-1$
						    			dsdh = (IDataSetDefinitionHandle) IDataSetDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(e.getValue()), null);
						    		} else if (e.getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable") || e.getKind().equals("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable")) { //$NON-NLS-1$ //$NON-NLS-2$
						    			String property = getPropertyName(e.getValue());
						    			String value = fBuildProperties.get(property);
						    			if (value == null) {
						    				throw new MissingPropertyException(fBuildRequest.getBuildDefinitionInstance().getBuildDefinitionId(), property);
						    			}
						    			dsdh = (IDataSetDefinitionHandle) IDataSetDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(value), null);
						    		}
					    			if (dsdh != null) {
						    			IDataSetDefinition dsd = getDataSetDefinition(dsdh.getItemId().getUuidValue());
						    			if (dsd != null) {
								    		if (!fBuildComponents.getDataSetDefStateIDs().containsKey(dsd.getItemId().getUuidValue())) {
								    			fBuildComponents.getDataSetDefNames().put(dsd.getItemId().getUuidValue(), dsd.getName());
								    			fBuildComponents.getDataSetDefStateIDs().put(dsd.getItemId().getUuidValue(), dsd.getStateId().getUuidValue());
								    		}
						    			}
					    			}
						    	}
					    		List<IConcatenation> concatenations = translator.getConcatenations();
						    	for (IConcatenation c : concatenations) {
						    		List<IDataDefinitionEntry> entries = c.getDataDefinitionEntries();
						    		for(IDataDefinitionEntry e : entries) {
						    			dsdh = null;
						    			// Unlike the allocation loop, any concatenation entry that
						    			// is not a data definition is treated as a substitution
						    			// variable, so its value must name an existing property.
						    			if (e.getKind().equals("com.ibm.teamz.langdef.entry.data_definition")) { //$NON-NLS-1$
						    				dsdh = (IDataSetDefinitionHandle) IDataSetDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(e.getValue()), null);
						    			} else {
						    				String property = getPropertyName(e.getValue());
						    				String value = fBuildProperties.get(property);
						    				if (value == null) {
						    					throw new MissingPropertyException(fBuildRequest.getBuildDefinitionInstance().getBuildDefinitionId(), property);
						    				}
						    				dsdh = (IDataSetDefinitionHandle) IDataSetDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(value), null);
						    			}
						    			if (dsdh != null) {
						    				IDataSetDefinition dsd = getDataSetDefinition(dsdh.getItemId().getUuidValue());
						    				if (dsd != null) {
									    		if (!fBuildComponents.getDataSetDefStateIDs().containsKey(dsd.getItemId().getUuidValue())) {
									    			fBuildComponents.getDataSetDefNames().put(dsd.getItemId().getUuidValue(), dsd.getName());
									    			fBuildComponents.getDataSetDefStateIDs().put(dsd.getItemId().getUuidValue(), dsd.getStateId().getUuidValue());
									    		}
						    				}
						    			}
						    		}
						    	}	
						    }	
					    }				
					}
				}
			}
		}
		exit("populateTeamzBuildComponents");
	}
	
	/**
	 * Chooses where buildable files come from. Only dependency builds and full rebuilds read the
	 * buildableSubset property, and a null or blank value means every program in the workspace.
	 * With a subset, the whole workspace is still scanned afterwards so files marked alwaysload
	 * get fetched.
	 */
	private void populateBuildableFiles() throws Exception  {
		enter("populateBuildableFiles");
		String buildableSubset = null;
		if (fIsDependencyBasedBuild || fIsFullRebuild) { // Only dependency based builds and full rebuilds use subsets
			buildableSubset = fBuildProperties.get("teamz.build.ant.buildableSubset"); //$NON-NLS-1$
		}
		if ((buildableSubset == null) || (buildableSubset.trim().length() == 0)) {
			populateBuildableFilesWithAllPrograms();
		} else {
			fBuildingSubset = true;
			populateBuildableFilesWithBuildableSubset(buildableSubset);
			gatherFilesMarkedAlwaysLoad();
		}
		exit("populateBuildableFiles");
	}

	/**
	 * Walks every workspace component in alwaysLoad mode. That mode only queues files flagged
	 * team.enterprise.build.alwaysload and leaves the changed-file sets untouched.
	 */
	private void gatherFilesMarkedAlwaysLoad() throws Exception  {
		enter("gatherFilesMarkedAlwaysLoad");
		IComponentHandle[] componentHandles = fSCMService.getComponentsForWorkspace(fWorkspace, null);

		IConfigurationUtility configuration = null;
		for (IComponentHandle componentHandle : componentHandles) {
			configuration = new ConfigurationUtility(componentHandle, fSCMService, fServerSideVersionedContentService, fWorkspace);
			if (configuration != null) {
				gatherAllFilesFromComponent(configuration, true);
			}
		}
		exit("gatherFilesMarkedAlwaysLoad");
	}

	/**
	 * Fetches and parses the subset XML named by the slug, records its label and revision in the
	 * build components, then processes its file list. A missing subset or an empty list is only
	 * logged. The map stays empty, so generateCmds reports the subset error when a generated build
	 * file is used.
	 */
	private void populateBuildableFilesWithBuildableSubset(String buildableSubsetSlug) throws Exception  {
		enter("populateBuildableFilesWithBuildableSubset - " + buildableSubsetSlug);

		//  Get the buildable subset
		String buildableSubsetXML = getBuildableSubset(buildableSubsetSlug);
		if (buildableSubsetXML == null) {
			fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_NO_BUILDABLE_SUBSET, buildableSubsetSlug));
			return;
		}
		IBuildableSubset buildableSubset = new BuildableSubsetParser().parse(buildableSubsetXML);
		fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_USING_BUILDABLE_SUBSET, buildableSubset.getLabel()));

		//  Get the buildable subset revision
		String revision = getBuildableSubsetRevision(buildableSubsetSlug);

		//  Add the buildable subset name and revision to TeamzBuildComponents
		fBuildComponents.setBuildableSubsetName(buildableSubset.getLabel());
		fBuildComponents.setBuildableSubsetRevision(revision);

		//  Get all of the files in the buildable subset
		List<IBuildableFileDesc> fileDescs = buildableSubset.getBuildableFileDescs();
		if (fileDescs.size() == 0) {
			fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_NO_PROGRAMS_IN_SUBSET, buildableSubset.getLabel()));
			return;
		}
		processFilesFromBuildableSubset(fileDescs);
		exit("populateBuildableFilesWithBuildableSubset");
	}

	/**
	 * Resolves each subset entry to its file, parent folder and project. Components and
	 * configuration utilities are cached by component id, so each is fetched once. The file's data
	 * set comes from its parent folder's resource-definition property. If the property is missing,
	 * or the definition cannot be found, this is logged and the file is skipped.
	 */
	private void processFilesFromBuildableSubset(List<IBuildableFileDesc> fileDescs) throws Exception {
		enter("processFilesFromBuildableSubset");

		Map<String, IComponent> components = new HashMap<String, IComponent>();
		Map<String, ConfigurationUtility> configs = new HashMap<String, ConfigurationUtility>();

		for (IBuildableFileDesc fileDesc : fileDescs) {
			IComponent component = null;
			ConfigurationUtility configuration = null;
			Map<String, List<BuildableFile>> componentMap = null;
			if (components.containsKey(fileDesc.getComponentId())) {
				component = components.get(fileDesc.getComponentId());
				configuration = configs.get(fileDesc.getComponentId());
				componentMap = fBuildableFilesForWorkspace.get(component.getName());
			} else {
				IComponentHandle componentHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(fileDesc.getComponentId()), null);
				component = (IComponent) fRepositoryItemService.fetchItem(componentHandle, new String[] {IComponent.NAME_PROPERTY});
				components.put(fileDesc.getComponentId(), component);
				configuration = new ConfigurationUtility(componentHandle, fSCMService, fServerSideVersionedContentService, fWorkspace);
				configs.put(fileDesc.getComponentId(), configuration);
				componentMap = new HashMap<String, List<BuildableFile>>();
				fBuildableFilesForWorkspace.put(component.getName(), componentMap);
			}
			IFileItemHandle fileItemHandle = (IFileItemHandle) IFileItem.ITEM_TYPE.createItemHandle(UUID.valueOf(fileDesc.getFileItemId()), null);
			IFileItem file = (IFileItem) fetchVersionable(configuration, fileItemHandle);

			// The project is the last parent folder before the root.
			IFolderHandle folderHandle = (IFolderHandle) file.getParent();
			IFolder folder = (IFolder) fetchVersionable(configuration, folderHandle);
			IFolder project = getProject(folder, configuration);
			
			String projectName = project.getName();
			ArrayList<BuildableFile> bfiles = null;
			if (componentMap.containsKey(projectName)) {
				bfiles = (ArrayList<BuildableFile>) componentMap.get(projectName);
			} else {
				bfiles = new ArrayList<BuildableFile>();
				componentMap.put(projectName, bfiles);
			}
			
			String datadefinitionUUID = (String)folder.getUserProperties().get("team.enterprise.resource.definition"); //$NON-NLS-1$
			String datasetName = ""; //$NON-NLS-1$
			if (datadefinitionUUID != null) {
				IDataSetDefinition dsdef = getDataSetDefinition(datadefinitionUUID);
				if (dsdef != null) {
					datasetName = dsdef.getDsName();
					// The definition is recorded at most once. processFile is then told the file
					// comes from a subset, so it logs a missing language definition instead of
					// skipping silently.
					if (!fBuildComponents.getDataSetDefStateIDs().containsKey(dsdef.getItemId().getUuidValue())) {
						fBuildComponents.getDataSetDefStateIDs().put(dsdef.getItemId().getUuidValue(), dsdef.getStateId().getUuidValue());
						fBuildComponents.getDataSetDefNames().put(dsdef.getItemId().getUuidValue(), dsdef.getName());
					}
					processFile(file, configuration, bfiles, datasetName, true);
				} else {
					fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_DSD_DOES_NOT_EXIST, folder.getName(), datadefinitionUUID));
				}
			} else {
				fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_NO_DSD_SPECIFIED_FOR_FILE_IN_SUBSET, file.getName(), folder.getName()));
			}
		}
		exit("processFilesFromBuildableSubset");
	}
	
	/**
	 * Returns the ancestor of folder that sits directly under the component root. Worked example:
	 * for folder COBOL in root/proj/zOSsrc/COBOL, the walk fetches zOSsrc, then proj, then root.
	 * When root's parent comes back null, oldParentFolder holds proj. If folder itself sits
	 * directly under the root, the first fetched parent is the root and folder itself is returned.
	 */
	private IFolder getProject(IFolder folder, IConfigurationUtility configurationUtility) throws TeamRepositoryException {
		enter("getProject");
		IFolderHandle parentHandle = folder.getParent();
		IFolder parentFolder = folder;
		IFolder oldParentFolder = null;
		while (parentHandle != null) {
			oldParentFolder = parentFolder;
			parentFolder = (IFolder) fetchVersionable(configurationUtility, parentHandle);
			parentHandle = parentFolder.getParent();
		}
		exit("getProject");
		return oldParentFolder;
	}


	/**
	 * Scans every workspace component; each root-level folder becomes a project whose subtree is
	 * searched recursively. A component with no root child listing gets no entry in the map.
	 */
	private void populateBuildableFilesWithAllPrograms() throws Exception  {
		enter("populateBuildableFilesWithAllPrograms");

		IComponentHandle[] componentHandles = fSCMService.getComponentsForWorkspace(fWorkspace, null);

		IConfigurationUtility configuration = null;
		for (IComponentHandle componentHandle : componentHandles) {
			configuration = new ConfigurationUtility(componentHandle, fSCMService, fServerSideVersionedContentService, fWorkspace);
			IComponent comp = (IComponent) fRepositoryItemService.fetchItem(componentHandle, new String[] {IComponent.NAME_PROPERTY});
			if (configuration != null) {
				Map<String, IVersionableHandle> childrenMap = configuration.childEntriesForRoot();
				if (childrenMap != null) {
					Map<String, List<BuildableFile>> componentMap = new HashMap<String, List<BuildableFile>>();
					fBuildableFilesForWorkspace.put(comp.getName(), componentMap);
					processProjects(configuration, childrenMap, componentMap);
				}
			}
		}
		exit("populateBuildableFilesWithAllPrograms");
	}

	/**
	 * Fetches all root entries in one batch and keeps only the folders, so files lying directly in
	 * a component root are never buildable. Each project gets its own list, which is passed down
	 * through every nested folder.
	 */
	private void processProjects(IConfigurationUtility config, Map<String, IVersionableHandle> childrenMap, Map<String, List<BuildableFile>> componentMap) throws Exception {
		enter("processProjects");
		List<IVersionable> projects = fetchVersionables(config, new ArrayList<IVersionableHandle>(childrenMap.values()));
		for (IVersionable v : projects) {
			if (v instanceof IFolderHandle) {  // only process the actual folders on the root level (the projects)
				ArrayList<BuildableFile> bfiles = new ArrayList<BuildableFile>();
				componentMap.put(v.getName(), bfiles);
				processFolder(config, v, bfiles, true, null);
			}
		}
		exit("processProjects");
	}

	/**
	 * Recurses into subfolders, passing the current folder as the parent. Each file goes to
	 * processFile with the data set named by the resource definition of its own folder, not of any
	 * ancestor.
	 */
	private void processFolder(IConfigurationUtility config, IVersionable folder, List<BuildableFile> bfiles, boolean isProject, IVersionable parentFolder) throws Exception {
		enter("processFolder - " + folder.getName());

		Map<String, IVersionableHandle> childrenMap = config.childEntries((IFolderHandle) folder);
		List<IVersionable> children = fetchVersionables(config, new ArrayList<IVersionableHandle>(childrenMap.values()));
		
		boolean containsFile = false;
		boolean loggedWarning = false;
		for (IVersionable v : children) {
			if (v instanceof IFolderHandle) {
				processFolder(config, v, bfiles, false, folder);
			} else if (v instanceof IFileItemHandle) {
				String datadefinitionUUID = (String)folder.getUserProperties().get("team.enterprise.resource.definition"); //$NON-NLS-1$
				String datasetName = ""; //$NON-NLS-1$
				if (datadefinitionUUID != null) {
					IDataSetDefinition dsdef = getDataSetDefinition(datadefinitionUUID);
					if (dsdef != null) {
						datasetName = dsdef.getDsName();
						processFile(v, config, bfiles, datasetName, false);
						// The folder's definition enters the build components only once, on its
						// first processed file. Folders with no files add nothing.
						if (!containsFile) {
							fBuildComponents.getDataSetDefStateIDs().put(dsdef.getItemId().getUuidValue(), dsdef.getStateId().getUuidValue());
							fBuildComponents.getDataSetDefNames().put(dsdef.getItemId().getUuidValue(), dsdef.getName());
							containsFile = true;
						}
					} else {
						fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_DSD_DOES_NOT_EXIST, folder.getName(), datadefinitionUUID));
					}
				} else {
					// Files in a project folder without a definition are skipped silently. For
					// deeper folders the warning is written only when the parent is named zOSsrc,
					// and at most once per folder.
					if (!isProject) {
						if (!loggedWarning) { // This folder does not have a data definition; issue this warning just once per folder.
							if ((parentFolder != null) && ("zOSsrc".equalsIgnoreCase(parentFolder.getName()))) { //$NON-NLS-1$
								fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_NO_DSD_FOR_FOLDER, folder.getName()));
								loggedWarning = true;
							}
						}
						
					}
				}
			}
		}
		exit("processFolder");
	}

	/**
	 * Creates a BuildableFile only when the file names a language definition that exists, has at
	 * least one translator and is selected for this build. Every existing language definition
	 * encountered is recorded in the build components, even when it is not selected. Separately,
	 * files flagged alwaysload are queued for loading when their folder has a data set definition.
	 */
	private void processFile(IVersionable v, IConfigurationUtility config, List<BuildableFile> bfiles, String datasetName, boolean buildableSubset) throws Exception {
		enter("processFile - " + v.getName());		
		
		if (v.getUserProperties().containsKey("team.enterprise.build.alwaysload")) { //$NON-NLS-1$
			if (Boolean.parseBoolean((String)v.getUserProperties().get("team.enterprise.build.alwaysload"))) {
				FileInfo fi = gatherFileInfo(v, config);
				if (fi.getDataSetDefinitionUUID() != null) {
					fFilesToLoad.add(fi);   // Load the files marked "alwaysload"
				}
			}
		}						
		
		String languageDefUUID = getLanguageDefinitionUUID(v);
		if (languageDefUUID != null) {
			ILanguageDefinition langDef = getLanguageDefinition(languageDefUUID);
			if (langDef != null) {				
				 String langDefName = langDef.getName();
				 fBuildComponents.getLangDefStateIDs().put(langDef.getItemId().getUuidValue(), langDef.getStateId().getUuidValue());
				 fBuildComponents.getLangDefNames().put(langDef.getItemId().getUuidValue(), langDefName);
				 if ((langDef.getTranslators() != null) && (langDef.getTranslators().size() > 0)) {
					 if (isLanguageDefinitionSelected(languageDefUUID)) {
						String langDefCode = langDef.getLanguageCode();
						String qualifiedDatasetName = datasetName;
						String prefix = fPrefix;
						// In a personal dependency build without full minimum load, only changed
						// files get the personal prefix; unchanged files use the team prefix. For
						// example, prefix USER, team prefix TEAM and data set COBOL give
						// USER.COBOL for a changed file and TEAM.COBOL otherwise. This relies on
						// gatherListOfChangedFiles having filled fChangedFileUUIDs.
						if (fIsPersonalDependencyBuild && !fIsFullMinimumLoad) {
							if (!fChangedFileUUIDs.contains(v.getItemId().getUuidValue())) {
								prefix = fBuildProperties.get("teamz.scm.dataset.teamprefix"); //$NON-NLS-1$
							}
						}
						// A null or empty prefix leaves the name unqualified.
						if ((prefix != null) && (prefix.length() > 0)) {
							qualifiedDatasetName = prefix + "." + qualifiedDatasetName; //$NON-NLS-1$
						}
					 	BuildableFile bfile = new BuildableFile(v.getName(), v.getItemId().getUuidValue(), qualifiedDatasetName, languageDefUUID, langDefName, langDefCode);
					 	bfile.setVersionable(v);	
					 	bfile.setLanguageDefinition(langDef);
	
					 	bfile.setComponentHandle(config.getComponentHandle());
						bfiles.add(bfile);
	
						// Records the selected language definition; generateCmds checks this map
						// for emptiness.
						fLangDefUUIDs.put(languageDefUUID, languageDefUUID);	
					}
				 }
			} else {				 
				fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_LD_DOES_NOT_EXIST, v.getName(), languageDefUUID)); 
			}
		} else  if (buildableSubset) {
			fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_NO_LD_FOR_BUILDABLE_SUBSET_FILE, v.getName()));
		}
		exit("processFile");
	}

	/**
	 * With a generated build file, a language definition counts only if it appears in the enabled
	 * build order. Otherwise every definition is accepted.
	 */
	private boolean isLanguageDefinitionSelected(String languageDefUUID) throws TeamRepositoryException {
		if (isUseGeneratedBuildFile()) { 
			List<String> buildOrderList = getBuildOrderList();
			return buildOrderList.contains(languageDefUUID);
		} else {
			return true;
		}
	}

	/**
	 * Computed once and cached. A non-empty build order property yields its enabled entries in
	 * property order. An empty property means every language definition of the build definition's
	 * project area. With no configuration element or no property the list stays empty, which fails
	 * the build when a generated build file is used.
	 */
	private List<String> getBuildOrderList() throws TeamRepositoryException {
		if (fBuildOrderList == null) {
			
			fBuildOrderList = new ArrayList<String>();
			IBuildConfigurationElement element = fBuildRequest.getBuildDefinitionInstance().getConfigurationElement("com.ibm.teamz.build.ant"); //$NON-NLS-1$
			if (element == null) {
				element = fBuildRequest.getBuildDefinitionInstance().getConfigurationElement("com.ibm.teamz.build.dependency"); //$NON-NLS-1$
			}
			IConfigurationProperty property = element == null ? null : element.getConfigurationProperty("teamz.build.ant.buildOrder"); //$NON-NLS-1$
			if (property != null) {
				if (!property.getValue().equals("")) {  //$NON-NLS-1$
					List<IBuildOrderProperty> propertyList = BuildOrderPropertyParser.getInstance().decodeString(property.getValue());
					for (IBuildOrderProperty buildOrderProperty : propertyList) {
						if (buildOrderProperty.isPropertyEnabled()) {
							String uuid = buildOrderProperty.getPropertyUUID();
							fBuildOrderList.add(uuid);
						}
					}
				 } else {  //  Empty build order: use all language definitions of the project area
					String buildDefinitionId = fBuildRequest.getBuildDefinitionInstance().getBuildDefinitionId();
					ITeamBuildService teamBuildService = (ITeamBuildService)fParentParticipant.getService(ITeamBuildService.class);
					IBuildDefinition buildDefinition = teamBuildService.getBuildDefinition(buildDefinitionId);
					IProcessAreaHandle processAreaHandle = buildDefinition.getProcessArea();
					IProcessArea processArea = (IProcessArea) fRepositoryItemService.fetchItem(processAreaHandle, IRepositoryItemService.COMPLETE);
					IProjectAreaHandle projectAreaHandle = processArea.getProjectArea();
					ILanguageDefinition[] languageDefinitions = fLanguageDefinitionService.getLanguageDefinitions(projectAreaHandle);					
					if (languageDefinitions != null) {
						for (ILanguageDefinition languageDefinition : languageDefinitions) {
							fBuildOrderList.add(languageDefinition.getItemId().getUuidValue());
						}
					}
				}
			}
			if (fBuildOrderList.size() == 0) {
				if (isUseGeneratedBuildFile()) {
					throw new TeamBuildException(Messages.AntzBuildAgentParticipant_NO_LANG_DEFS_FOR_GENERATED_BUILD_FILE);
				}
			}
		}
		return fBuildOrderList;
	}

	/**
	 * Set when the change delta cannot be computed. Later steps then skip change-based selection
	 * and compare every remaining dependency set instead.
	 */
	private boolean fNoSnapshotComparison = false;
	private static final String UTF_8 = "UTF-8";
	/**
	 * Fills the changed and new file sets. Promoted components are read first so
	 * gatherFilesFromChangeSet can skip them, and personal builds take their own path. Team builds
	 * compare the current build snapshot with the snapshot of the last successful build of the
	 * same definition, gathering files from both sides. A missing snapshot or a repository error
	 * sets fNoSnapshotComparison instead of failing the build.
	 */
	private void gatherListOfChangedFiles() throws TeamRepositoryException {
		enter("gatherListOfChangedFiles");
		fChangedFileUUIDs = new HashSet<String>();
		fChangedFiles = new HashMap<String, IVersionable>();
		fNewFileUUIDs = new HashSet<String>();
		fBuildableFileWorkItems = new HashMap<String, Set<String>>();

		if (fBuildProperties.get("teamz.build.dependency.promotionBuild") != null) { //$NON-NLS-1$
			String components = fBuildProperties.get("teamz.build.dependency.promotionBuild"); //$NON-NLS-1$
			List<IComponentListProperty> propertyList = ComponentListPropertyParser.getInstance().decodeString(components);
			if (propertyList != null) {
				if (propertyList.size() > 0) {  // may be empty if the components were all deleted
					fPromotedComponentUUIDs = new HashSet<String>();
					for (IComponentListProperty prop : propertyList) {
						fPromotedComponentUUIDs.add(prop.getComponentUUID());
					}
				}
			}
		}

		if (fIsBinaryRebuild) return;		
		if (fIsPersonalDependencyBuild) {
			gatherListOfChangedFilesForPersonalBuild();
			return;
		}
		if (fIsBuildChangesOnly == false) return;
		try {			
			IBuildResult currentResult = getCurrentBuildResult();
			IBuildResultContribution[] currentContributions = getCurrentBuildResultContributions(currentResult);
			IBaselineSetHandle fCurrentBuildSnapshotHandle = getSnapshot(currentContributions);
			// A preview build may lack its own snapshot. It then compares the workspace itself
			// against the previous snapshot's baselines.
			if (!fIsPreviewBuild && fCurrentBuildSnapshotHandle == null) {
				fBuildLog.println(Messages.BuildableFilesGenerator_NO_CURRENT_SNAPSHOT);
				fNoSnapshotComparison = true;
				return;
			} else {
				
				Object[] objects = fetchLastSuccessfulTeamBuildResultAndSnapshotHandle(currentResult);
				IBaselineSetHandle fPreviousSnapshotHandle = (IBaselineSetHandle) objects[1];
				if (fPreviousSnapshotHandle == null) {
					if (fBuildProperties.get("teamz.build.dependency.promotionBuild") != null) { //$NON-NLS-1$
						fBuildLog.println(Messages.BuildableFilesGenerator_NO_PREVIOUS_SNAPSHOT1);
					} else {
						fBuildLog.println(Messages.BuildableFilesGenerator_NO_PREVIOUS_SNAPSHOT2);
					}
					fNoSnapshotComparison = true;
					return;
				}

				if (fIsPreviewBuild) {

					List<Object> incomingChangeSets = new ArrayList<Object>();
					List<Object> outgoingChangeSets = new ArrayList<Object>();					

					IBaselineSet fPreviousSnapshot = (IBaselineSet) fRepositoryItemService.fetchItem(fPreviousSnapshotHandle,
							new String[] {IBaselineSet.BASELINES_PROPERTY});
					List<IBaselineHandle> baselineHandles = fPreviousSnapshot.getBaselines();
					
					// Runs one compare per baseline, so change sets from every component of the
					// previous snapshot are collected before any are processed.
					for (IBaselineHandle baselineHandle : baselineHandles) {
						IChangeHistorySyncReport syncReport = fSCMService.compareWorkspaceToBaseline((IWorkspaceHandle)fWorkspace.getItemHandle(), baselineHandle, null, null);
						incomingChangeSets.addAll(syncReport.incomingChangeSets());
						outgoingChangeSets.addAll(syncReport.outgoingChangeSets());
					}
					
					if (incomingChangeSets.size() > 0) {
						gatherFilesFromComponentChangeSets(incomingChangeSets.toArray());	
					}
					if (outgoingChangeSets.size() > 0) {
						gatherFilesFromComponentChangeSets(outgoingChangeSets.toArray());	
					}
				
				} else {
				
					
					// Both sides of the report count, so a change added or removed since the
					// previous build marks its file as changed.
					IChangeHistorySyncReport syncReport =
							fSCMService.compareBaselineSets(fCurrentBuildSnapshotHandle, fPreviousSnapshotHandle, new IComponentHandle[] {}, null);					
					if (syncReport.incomingChangeSets().size() > 0) {
						gatherFilesFromComponentChangeSets(syncReport.incomingChangeSets().toArray());
					}
					if (syncReport.outgoingChangeSets().size() > 0) {
						gatherFilesFromComponentChangeSets(syncReport.outgoingChangeSets().toArray());
					}
				}
			}
		} catch(TeamRepositoryException e) {
			fNoSnapshotComparison = true;
			fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_ERROR_GATHERING_CHANGE_SETS, e.getLocalizedMessage()));
			logger.error(e);
			return;			
		}
		
		logger.debug("Number of changed files: " + fChangedFileUUIDs.size()); //$NON-NLS-1$
		if (fChangedFileUUIDs.size() > 0) {
			StringBuffer buffer = new StringBuffer("Changed file UUIDs="); //$NON-NLS-1$
	    	for (String UUID : fChangedFileUUIDs) {
	    		buffer.append(UUID + ",");
	    	}
	    	logger.debug(buffer.substring(0, buffer.length()-1));
		}
		exit("gatherListOfChangedFiles");
	}

	/**
	 * Requests only buildSnapshot contributions; getSnapshot then uses the first one.
	 */
	private IBuildResultContribution[] getCurrentBuildResultContributions(
			IBuildResult currentResult) throws TeamRepositoryException {
		return fInternalTeamBuildService.getBuildResultContributions(currentResult, new String[] {"buildSnapshot"}); //$NON-NLS-1$
	}

	private IBuildResult getCurrentBuildResult() throws TeamRepositoryException {
		return (IBuildResult) fRepositoryItemService.fetchItem(fBuildRequest.getBuildResult(), new String[] {
				IBuildResult.PROPERTY_BUILD_RESULT_CONTRIBUTIONS, IBuildResult.PROPERTY_BUILD_DEFINITION,
				IBuildResult.PROPERTY_BUILD_START_TIME, IBuildResult.PROPERTY_BUILD_REQUESTS
			});
	}

	/**
	 * Deletes the contributions from the current build result first, then removes the baseline set
	 * from the workspace.
	 */
	private void removeSnapshot(IBaselineSetHandle fCurrentBuildSnapshotHandle, IBuildResultContribution[] currentContributions) throws TeamRepositoryException {
		fInternalTeamBuildService.deleteBuildResultContributionsWithoutProcess(fBuildRequest.getBuildResult(), currentContributions);	
		fSCMService.removeBaselineSet(fWorkspace, fCurrentBuildSnapshotHandle, null, null);
	}
	
	/**
	 * Removes the snapshot of the current build result and its contributions for a preview build.
	 * @throws TeamRepositoryException
	 */
	private void removeSnapshotForPreviewBuild() throws TeamRepositoryException {
		IBuildResult currentResult = getCurrentBuildResult();
		IBuildResultContribution[] currentContributions = getCurrentBuildResultContributions(currentResult);
		IBaselineSetHandle fCurrentBuildSnapshotHandle = getSnapshot(currentContributions);
		removeSnapshot(fCurrentBuildSnapshotHandle, currentContributions);
	}
	
	/**
	 * A new file can satisfy a dependency that used to resolve to another file with the same
	 * logical name and type. For each new file, this finds such look-alikes in the dependency
	 * index. It then finds every buildable file of this definition whose build map lists a
	 * look-alike as input, and marks those files for a dependency-set compare.
	 */
	private void gatherListOfFilesWithPotentialChangedDependencies() throws TeamRepositoryException {
		enter("gatherListOfFilesWithPotentialChangedDependencies");
		fFilesToPerformDependenySetCompareUUIDs = new HashSet<String>();
		
		if (fIsBinaryRebuild) return;
		if (fIsBuildChangesOnly == false) return;
		if (fNoSnapshotComparison) return;
		
		logger.debug("Number of new files=" + fNewFileUUIDs.size()); //$NON-NLS-1$
		if (fNewFileUUIDs.size() > 0) {
			// Find out if any of the new files introduce a dependency set compare issue
			for (String uuid : fNewFileUUIDs) {
				
	    		// The baseline URL and last-modified properties go to the query service unchanged
	    		// for every new file.
	    		String baselineURL = fBuildProperties.get("teamz.dependencyBaselineURL"); //$NON-NLS-1$
				String baselineLastModified = fBuildProperties.get("teamz.dependencyBaselineLastModified"); //$NON-NLS-1$
				String sameDependencyQuery = getSameDependencyQuery(uuid);

				
				String results = fDependencyQueryService.runSELECTQueryWithModifiedSince(sameDependencyQuery, baselineURL, baselineLastModified);
				if (results == null) continue;
				
				// Get the file UUIDs that match the new file's dependencies.
				List<SelectResult> selectResults = null;
				try {
					SelectResultFeedParser parser = new SelectResultFeedParser();
					selectResults = parser.parse(new ByteArrayInputStream(results.getBytes(UTF_8)));
					if (selectResults.size() == 0) continue;
				} catch (Exception e) {
					throw new TeamBuildException(NLS.bind(Messages.BuildableFilesGenerator_ErrorQueryingNewFileImpact, e));
				}
				Set<String> sameDependencyFileUUIDs = new HashSet<String>();
				for (SelectResult selectResult : selectResults) {
					List<Binding> bindings = selectResult.getBindings();
					String sameDependencyFileUUID = null;
					for (Binding binding : bindings) {
						if (binding.getName().equals("fileItemId")) { //$NON-NLS-1$
							sameDependencyFileUUID = binding.getValue();
							break;
						}
					}
					if (sameDependencyFileUUID != null) {
						// The new file matches itself in the index, so it is left out.
						if (!sameDependencyFileUUID.equals(uuid))  {  // do not add the new file
							sameDependencyFileUUIDs.add(sameDependencyFileUUID);
						}
					}
				}
				
				// Get all buildable files that point to the file with the same data
				for (String dependencyFileUUID : sameDependencyFileUUIDs) {
		    		String buildMapsQuery = getPotentialChangedDependencySetFilesQuery(dependencyFileUUID);
					results = fBuildMapService.runSelectQuery(buildMapsQuery, null);   
					if (results == null) continue;
					
					selectResults = null;
					try {
						SelectResultFeedParser parser = new SelectResultFeedParser();
						selectResults = parser.parse(new ByteArrayInputStream(results.getBytes(UTF_8)));
						if (selectResults.size() == 0) continue;
					} catch (Exception e) {
						throw new TeamBuildException(NLS.bind(Messages.BuildableFilesGenerator_ErrorQueryingNewFileImpact, e));
					}
					for (SelectResult selectResult : selectResults) {
						List<Binding> bindings = selectResult.getBindings();
						String doDependenySetCompareFileUUID = null;
						for (Binding binding : bindings) {
							if (binding.getName().equals("buildableFileUUID")) { //$NON-NLS-1$
								doDependenySetCompareFileUUID = binding.getValue();
								break;
							}
						}
						if (doDependenySetCompareFileUUID != null) {
							fFilesToPerformDependenySetCompareUUIDs.add(doDependenySetCompareFileUUID);
						}
					}
				}
			}
		}
		logger.debug("Number of files with potential changed dependencies from new files: " + fFilesToPerformDependenySetCompareUUIDs.size()); //$NON-NLS-1$
		if (fFilesToPerformDependenySetCompareUUIDs.size() > 0) {
			StringBuffer buffer = new StringBuffer("Dependency set compare file UUIDs="); //$NON-NLS-1$
	    	for (String UUID : fFilesToPerformDependenySetCompareUUIDs) {
	    		buffer.append(UUID + ",");
	    	}
	    	logger.debug(buffer.substring(0, buffer.length()-1));
		}
		exit("gatherListOfFilesWithPotentialChangedDependencies");
	}

	/**
	 * Finds buildable files whose build maps record an older state of a changed file. With the
	 * default limit of 200, 21 to 199 changed files use one query over a stored change list. With
	 * 20 or fewer, or 200 or more, one query runs per file. The impactQueryMaxFileChanges property
	 * overrides the limit, and a non-numeric value throws NumberFormatException.
	 */
	private void gatherListOfImpactedFiles() throws TeamRepositoryException {
		enter("gatherListOfImpactedFiles");
		fImpactedFileUUIDs = new HashSet<String>();
		
		if (fIsBinaryRebuild) return;
		if (fIsBuildChangesOnly == false) return;
		if (fNoSnapshotComparison) return;
		
		int maxFileChanges = 200;
		String maxFileChangesBuildProperty = fBuildProperties.get("team.enterprise.build.dependency.impactQueryMaxFileChanges"); //$NON-NLS-1$
		if (maxFileChangesBuildProperty != null) {
			if (maxFileChangesBuildProperty.length() > 0) {
				maxFileChanges = Integer.parseInt(maxFileChangesBuildProperty);
			}
		}	

		if (fChangedFileUUIDs.size() > CHANGED_FILE_DETERMINATE_COUNT && fChangedFileUUIDs.size() < maxFileChanges) {
			queryForImpactedFiles();
		} else {
			loopForImpactedFiles();
		}
		
		logger.debug("Number of impacted files: " + fImpactedFileUUIDs.size()); //$NON-NLS-1$
		if (fImpactedFileUUIDs.size() > 0) {
			StringBuffer buffer = new StringBuffer("Impacted file UUIDs="); //$NON-NLS-1$
	    	for (String UUID : fImpactedFileUUIDs) {
	    		buffer.append(UUID + ","); //$NON-NLS-2$
	    	}
	    	logger.debug(buffer.substring(0, buffer.length()-1));
		}
		exit("gatherListOfImpactedFiles");
	}

	/**
	 * Runs one query per changed file and takes the first buildableFileUUID binding of each row. A
	 * null or empty result moves on to the next file.
	 */
	private void loopForImpactedFiles() throws TeamRepositoryException {
		enter("loopForImpactedFiles");
		for (String uuid : fChangedFileUUIDs) {
    		String impactedFilesQuery = getLoopForImpactedFilesQuery(uuid);
			String results = fBuildMapService.runSelectQuery(impactedFilesQuery, null); 
			if (results == null) continue;
			
			List<SelectResult> selectResults = null;
			try {
				SelectResultFeedParser parser = new SelectResultFeedParser();
				selectResults = parser.parse(new ByteArrayInputStream(results.getBytes(UTF_8)));
				if (selectResults.size() == 0) continue;
			} catch (Exception e) {
				throw new TeamBuildException(NLS.bind(Messages.BuildableFilesGenerator_ERROR_QUERYING_IMPACTED_FILES, e));
			}
			for (SelectResult selectResult : selectResults) {
				List<Binding> bindings = selectResult.getBindings();
				String impactedFileUUID = null;
				for (Binding binding : bindings) {
					if (binding.getName().equals("buildableFileUUID")) { //$NON-NLS-1$
						impactedFileUUID = binding.getValue();
						break;
					}
				}
				if (impactedFileUUID != null) {
					fImpactedFileUUIDs.add(impactedFileUUID);
				}
			}
		}
		exit("loopForImpactedFiles");
	}

	/**
	 * Stores the changed file ids and states as a resource keyed by the build result UUID. It
	 * queries build maps against that resource using the returned last-modified value, then
	 * deletes the resource. Unlike the per-file loop, every buildableFileUUID binding in a row is
	 * collected.
	 */
	private void queryForImpactedFiles() throws TeamRepositoryException {
		enter("queryForImpactedFiles");
		String buildResultUUID = fBuildProperties.get("buildResultUUID"); //$NON-NLS-1$
		String changeFilesXML = ChangedFilesUtil.createChangeFilesXML(fChangedFileUUIDs, fChangedFiles, buildResultUUID);
		String lastModified = fBuildMapService.saveChangedFilesResource(changeFilesXML, buildResultUUID);	
		String changedFilesResource = "http://www.ibm.com/teamz/build/scm/change/_buildResultUUID=" + buildResultUUID;	 //$NON-NLS-1$		
		String impactedFilesQuery = getQueryForImpactedFilesQuery(changedFilesResource);
		String results = fBuildMapService.runSelectQuery(impactedFilesQuery, lastModified);

		if (results != null) {
			List<SelectResult> selectResults = null;
			try {
				SelectResultFeedParser parser = new SelectResultFeedParser();
				selectResults = parser.parse(new ByteArrayInputStream(results.getBytes(UTF_8)));
			} catch (Exception e) {
				throw new TeamBuildException(NLS.bind(Messages.BuildableFilesGenerator_ERROR_QUERYING_IMPACTED_FILES, e));
			}
			for (SelectResult selectResult : selectResults) {
				List<Binding> bindings = selectResult.getBindings();
				String impactedFileUUID = null;
				for (Binding binding : bindings) {
					if (binding.getName().equals("buildableFileUUID")) { //$NON-NLS-1$
						impactedFileUUID = binding.getValue();
						if (impactedFileUUID != null) {
							fImpactedFileUUIDs.add(impactedFileUUID);
						}
					}
				}
			}
		}
		
		fBuildMapService.deleteChangedFilesResource(buildResultUUID);
		exit("queryForImpactedFiles");
	}

	/**
	 * Reads the logical name and file type of the new file's indexed resource, then selects the
	 * file item ids of all indexed files, in any graph, that share both values. The new file
	 * itself is among the results.
	 */
	private String getSameDependencyQuery(String fileUUID) throws TeamRepositoryException {
		String fileSlug = ResourceUtil.getSCDSlug(fileUUID, null, null);
		
		// Find other files indexed with the same logical name and file type as the new file.
		String resourceURI = "http://www.ibm.com/xmlns/prod/rational/rtc/scd/file/" + fileSlug; //$NON-NLS-1$
		
	    StringBuffer buffer = new StringBuffer();   	    
	    buffer.append("PREFIX dep: <http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/dependency/> \n");   //$NON-NLS-1$ 
	    buffer.append("PREFIX scm: <http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/scm/> \n");   //$NON-NLS-1$
	    buffer.append("SELECT ?fileItemId \n");   //$NON-NLS-1$
	    buffer.append("WHERE { \n  ");  //$NON-NLS-1$
	    buffer.append("<" + resourceURI + ">" + " dep:logicalName ?logicalName .\n");  //$NON-NLS-1$ //$NON-NLS-2$
	    buffer.append("<" + resourceURI + ">" + " dep:fileType ?fileType .\n");  //$NON-NLS-1$ //$NON-NLS-2$
	    buffer.append("GRAPH ?g {?zindex dep:logicalName ?logicalName .\n");  //$NON-NLS-1$
	    buffer.append("?zindex dep:fileType ?fileType .\n");  //$NON-NLS-1$
	    buffer.append("?zindex scm:fileItemId ?fileItemId .\n");  //$NON-NLS-1$
	    buffer.append("}\n");   //$NON-NLS-1$
	    buffer.append("}\n");   //$NON-NLS-1$

	    return buffer.toString();  
	}

	/**
	 * Selects buildable files of this build definition whose build-map inputs include the file
	 * with the given UUID, whatever state was recorded.
	 */
	private String getPotentialChangedDependencySetFilesQuery(String fileUUID) {

	    StringBuffer buffer = new StringBuffer();     	    
	    buffer.append("PREFIX buildmap: <http://www.ibm.com/teamz/build/buildmap/> \n");   //$NON-NLS-1$ 
	    buffer.append("PREFIX inputs: <http://www.ibm.com/teamz/build/buildmap/inputs/> \n");   //$NON-NLS-1$
	    buffer.append("SELECT ?buildableFileUUID \n");   //$NON-NLS-1$
	    buffer.append("WHERE { \n  ");  //$NON-NLS-1$
	    buffer.append("GRAPH ?g {?resource buildmap:buildDefinitionUUID " + "\"" + fBuildProperties.get("teamz.buildDefinitionUUID") + "\"" + ".\n");  //$NON-NLS-1$ //$NON-NLS-2$
	    buffer.append("?resource buildmap:buildableFileUUID ?buildableFileUUID.\n");  //$NON-NLS-1$
	    buffer.append("?resource buildmap:inputs ?inputs.\n");  //$NON-NLS-1$
	    buffer.append("}\n");  //$NON-NLS-1$
	    buffer.append("?inputs inputs:file ?file.\n");  //$NON-NLS-1$
		buffer.append("?file inputs:uuid " + "\"" + fileUUID + "\"" + ".\n");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	    buffer.append("}\n");   //$NON-NLS-1$

		return buffer.toString();  
	}

	/**
	 * Selects buildable files of this definition that have an input with this file UUID whose
	 * recorded state differs from the changed version's state. A build map that already saw the
	 * current state is not impacted. The file must be present in fChangedFiles, which the gather
	 * methods fill together with the UUID set.
	 */
	private String getLoopForImpactedFilesQuery(String fileUUID) {
		IVersionable v = fChangedFiles.get(fileUUID);
		String stateUUID = v.getStateId().getUuidValue();
		
	    StringBuffer buffer = new StringBuffer();	    
	    buffer.append("PREFIX buildmap: <http://www.ibm.com/teamz/build/buildmap/> \n");   //$NON-NLS-1$ 
	    buffer.append("PREFIX inputs: <http://www.ibm.com/teamz/build/buildmap/inputs/> \n");   //$NON-NLS-1$
	    buffer.append("SELECT ?buildableFileUUID \n");   //$NON-NLS-1$
	    buffer.append("WHERE { \n  ");  //$NON-NLS-1$
	    buffer.append("?resource buildmap:buildDefinitionUUID \"" + fBuildProperties.get("teamz.buildDefinitionUUID") + "\"" + "; ");  // note the semi-colon and new predicate below   //$NON-NLS-1$ //$NON-NLS-2$
	    buffer.append(" buildmap:buildableFileUUID ?buildableFileUUID;  ");  // note the semi-colon and new predicate below  //$NON-NLS-1$
	    buffer.append(" buildmap:inputs ?inputs.\n");  //$NON-NLS-1$
	    buffer.append("?inputs inputs:file ?file.\n");  //$NON-NLS-1$
		buffer.append("?file inputs:uuid " + "\"" + fileUUID + "\"" + "; inputs:stateUuid ?stateUuid.\n");  // note the semi-colon and new predicate below 	 //$NON-NLS-1$ //$NON-NLS-2$
	    buffer.append("FILTER ( ?stateUuid != \"" + stateUUID + "\" )\n");    //$NON-NLS-1$
		buffer.append("}\n");   //$NON-NLS-1$
		
		return buffer.toString();  
	}

	/**
	 * Joins the stored change list to the build maps. A row is returned when an input carries a
	 * changed file id but a state other than the changed state.
	 */
	private String getQueryForImpactedFilesQuery(String changedResource) {
	    StringBuffer buffer = new StringBuffer();
	    
	    buffer.append("PREFIX buildmap: <http://www.ibm.com/teamz/build/buildmap/> \n");   //$NON-NLS-1$ 
	    buffer.append("PREFIX inputs: <http://www.ibm.com/teamz/build/buildmap/inputs/> \n");   //$NON-NLS-1$
	    buffer.append("PREFIX scm: <http://www.ibm.com/teamz/build/scm/change/> \n");   //$NON-NLS-1$
	    buffer.append("SELECT ?buildableFileUUID \n");   //$NON-NLS-1$
	    buffer.append("WHERE { \n  ");  //$NON-NLS-1$
	    buffer.append("<" + changedResource + ">" + " scm:changed ?changed.\n");  //$NON-NLS-1$  //$NON-NLS-2$
	    buffer.append("?changed scm:changedFileId ?changedFileId.\n");  //$NON-NLS-1$
	    buffer.append("?changed scm:changedStateId ?changedStateId.\n");  //$NON-NLS-1$
	    buffer.append("GRAPH ?g {?resource buildmap:buildableFileUUID ?buildableFileUUID.\n");  //$NON-NLS-1$
	    buffer.append("?resource buildmap:inputs ?inputs.\n");  //$NON-NLS-1$
	    buffer.append("?resource buildmap:buildDefinitionUUID " + "\"" + fBuildProperties.get("teamz.buildDefinitionUUID") + "\"" + ".\n");  //$NON-NLS-1$ //$NON-NLS-2$
 	    buffer.append("}\n");  //$NON-NLS-1$
 	    buffer.append("?inputs inputs:file ?file.\n");  //$NON-NLS-1$
		buffer.append("?file inputs:uuid ?changedFileId.\n");  //$NON-NLS-1$
		buffer.append("?file inputs:stateUuid ?stateUuid.\n");  //$NON-NLS-1$
		buffer.append("FILTER ( ?stateUuid != ?changedStateId )\n");    //$NON-NLS-1$
		buffer.append("}\n");   //$NON-NLS-1$

		return buffer.toString();  
	}

	/**
	 * Starts from the impacted files and follows their outputs to the buildable files that consume
	 * them as parser outputs. A program whose generated input will be rebuilt is therefore rebuilt
	 * too.
	 */
	private void gatherListOfParserOutputFilesToBuild() throws TeamRepositoryException, Exception {
		enter("gatherListOfParserOutputFilesToBuild");
		fParserOutputFilesToBuildUUIDs = new HashSet<String>();
		
		if (fIsBinaryRebuild) return;
		if (fIsBuildChangesOnly == false) return;
		if (fNoSnapshotComparison) return;
		
		gatherParserOutputFilesToBuildWork(fImpactedFileUUIDs);
		
		logger.debug("Number of parser output files to build: " + fParserOutputFilesToBuildUUIDs.size()); //$NON-NLS-1$
		if (fParserOutputFilesToBuildUUIDs.size() > 0) {
			StringBuffer buffer = new StringBuffer("Parser output file UUIDs="); //$NON-NLS-1$
	    	for (String UUID : fParserOutputFilesToBuildUUIDs) {
	    		buffer.append(UUID + ",");
	    	}
	    	logger.debug(buffer.substring(0, buffer.length()-1));
		}
		exit("gatherListOfParserOutputFilesToBuild");
	}

	// Recursively collects the buildable files whose parser outputs are outputs of the files being built
	private void gatherParserOutputFilesToBuildWork(Set<String> filesBeingBuiltUUIDs) throws TeamBuildException {
		Set<IOutput> outputs = null;
		Set<String> additionalFilesToBeBuilt = new HashSet<String>();
		for (String uuid : filesBeingBuiltUUIDs) {
			// Outputs come from each file's stored build map for this definition; files without
			// one are skipped.
			outputs = fBuildMapService.getBuildMapOutputs(uuid, fBuildProperties.get("teamz.buildDefinitionUUID")); //$NON-NLS-1$
			if (outputs == null) continue;

			for (IOutput output : outputs) {
				String parserOutputsQuery = getParserOutputFilesQuery(output);
				String results = fBuildMapService.runSelectQuery(parserOutputsQuery, null);   
				if (results == null) continue;

				List<SelectResult> selectResults = null;
				try {
					SelectResultFeedParser parser = new SelectResultFeedParser();
					selectResults = parser.parse(new ByteArrayInputStream(results.getBytes(UTF_8)));

					if (selectResults.size() == 0) continue;
				} catch (Exception e) {
					throw new TeamBuildException(NLS.bind(Messages.BuildableFilesGenerator_ERROR_QUERYING_PARSER_OUTPUTS, e));
				}
				for (SelectResult selectResult : selectResults) {
					List<Binding> bindings = selectResult.getBindings();
					String parserOutputFileUUID = null;
					for (Binding binding : bindings) {
						if (binding.getName().equals("buildableFileUUID")) { //$NON-NLS-1$
							parserOutputFileUUID = binding.getValue();
							break;
						}
					}
					if (parserOutputFileUUID != null) {
						// add returns false for a UUID already collected, so each file is expanded
						// only once and the recursion ends even when outputs form a cycle.
						if (fParserOutputFilesToBuildUUIDs.add(parserOutputFileUUID)) {
							additionalFilesToBeBuilt.add(parserOutputFileUUID);
						}
					}
				}
			}
		}
		// Each round starts from the files newly found in the previous round and stops when a
		// round finds none. The first round starts from fImpactedFileUUIDs.
		if (additionalFilesToBeBuilt.size() > 0) {
			gatherParserOutputFilesToBuildWork(additionalFilesToBeBuilt);
		}
	}

	/**
	 * A parser-output entry matches only when data set, member and timestamp are all equal to
	 * those of the output's build file.
	 */
	private String getParserOutputFilesQuery(IOutput output) {
		IBuildFile outputFile = (IBuildFile) output.getArtifact();
		
	    StringBuffer buffer = new StringBuffer();	
	    
	    buffer.append("PREFIX buildmap: <http://www.ibm.com/teamz/build/buildmap/> \n");   //$NON-NLS-1$ 
	    buffer.append("PREFIX parserOutputs: <http://www.ibm.com/teamz/build/buildmap/parserOutputs/> \n");   //$NON-NLS-1$
	    buffer.append("SELECT ?buildableFileUUID \n");   //$NON-NLS-1$
	    buffer.append("WHERE { \n  ");  //$NON-NLS-1$
	    buffer.append("GRAPH ?g1 {?resource buildmap:buildDefinitionUUID " + "\"" + fBuildProperties.get("teamz.buildDefinitionUUID") + "\"" + ".\n");  //$NON-NLS-1$ //$NON-NLS-2$
	    buffer.append("?resource buildmap:buildableFileUUID ?buildableFileUUID.\n");  //$NON-NLS-1$
	    buffer.append("?resource buildmap:parserOutputs ?parserOutputs.\n");  //$NON-NLS-1$
	    buffer.append("}");   //$NON-NLS-1$
		buffer.append("GRAPH ?g2 { ?parserOutputs parserOutputs:file ?file.\n"); //$NON-NLS-1$
		buffer.append("?file parserOutputs:dataSetName " + "\"" + outputFile.getDataSetName()  + "\"" + ".\n");  //$NON-NLS-1$ //$NON-NLS-2$
		buffer.append("?file parserOutputs:memberName " + "\"" + outputFile.getMemberName()  + "\"" + ".\n");  //$NON-NLS-1$//$NON-NLS-2$
		buffer.append("?file parserOutputs:timestamp " + "\"" + outputFile.getTimestamp()  + "\"" + ".\n");  //$NON-NLS-1$//$NON-NLS-2$
		buffer.append("}");   //$NON-NLS-1$
		buffer.append("}\n");   //$NON-NLS-1$
		return buffer.toString();  
	}

	/**
	 * Compares the personal workspace with the last successful team build's snapshot, component by
	 * component. Components that have a baseline there are compared with it. Components absent
	 * from the snapshot have every file counted as changed. Changed files are also queued for
	 * loading unless full minimum load is set.
	 */
	private void gatherListOfChangedFilesForPersonalBuild() throws TeamRepositoryException  {
		enter("gatherListOfChangedFilesForPersonalBuild");
		// Lets the catch block tell the stream failure, which must end the build, apart from
		// repository errors, which only disable comparison.
		boolean failBuild = false;
		try {			
			IBuildResult currentResult = (IBuildResult) fRepositoryItemService.fetchItem(fBuildRequest.getBuildResult(), new String[] {
					IBuildResult.PROPERTY_BUILD_RESULT_CONTRIBUTIONS, IBuildResult.PROPERTY_BUILD_DEFINITION,
					IBuildResult.PROPERTY_BUILD_START_TIME, IBuildResult.PROPERTY_BUILD_REQUESTS
				});
			Object[] objects = fetchLastSuccessfulTeamBuildResultAndSnapshotHandle(currentResult);

			IBaselineSetHandle fPreviousSnapshotHandle = (IBaselineSetHandle) objects[1];
			// With no previous snapshot the build falls back to a full fetch. Flags and properties
			// are switched so nothing later treats it as a dependency build. The workspace is
			// still required to flow to a stream.
			if (fPreviousSnapshotHandle == null) {

				 IWorkspace stream = Utils.getWorkspaceStream(fWorkspace, fRepositoryItemService);
				 if (stream == null) {   // Fail the build if the workspace does not flow to a stream
					 failBuild = true;
					 throw new TeamBuildException(Messages.BuildableFilesGenerator_WORKSPACE_DOES_NOT_FLOW_TO_STREAM);
				 }
				// If no previous build, just build everything
				fBuildLog.println(Messages.BuildableFilesGenerator_NO_PREVIOUS_SNAPSHOT_PERSONAL);
				fNoSnapshotComparison = true;
				fIsDependencyBasedBuild = false;
				fIsPersonalDependencyBuild = false;
				fBuildProperties.put("teamz.build.ant.buildChangesOnly", Boolean.FALSE.toString());  // Change the build properties to next be a fetch all //$NON-NLS-1$
				fBuildProperties.put("teamz.build.ant.fetchAll", Boolean.TRUE.toString()); //$NON-NLS-1$
				return;  
			}
			
			IBaselineSet fPreviousSnapshot = (IBaselineSet) fRepositoryItemService.fetchItem(fPreviousSnapshotHandle, new String[] {IBaselineSet.BASELINES_PROPERTY});
			List<IBaselineHandle> baselineHandles = fPreviousSnapshot.getBaselines();
			
			// Keyed by component item id, so each workspace component finds its baseline with a
			// single lookup.
			HashMap<UUID, IBaseline> baselinesByComponentUUID = new HashMap<UUID, IBaseline>();
			for (IBaselineHandle bh : baselineHandles) {
				IBaseline b = (IBaseline) fRepositoryItemService.fetchItem(bh, new String[] { IBaseline.COMPONENT_PROPERTY});
				baselinesByComponentUUID.put(b.getComponent().getItemId(), b);
			}

			IComponentHandle[] componentHandles = fSCMService.getComponentsForWorkspace(fWorkspace, null);

			IConfigurationUtility configuration = null;
			for (IComponentHandle componentHandle : componentHandles) {
				configuration = new ConfigurationUtility(componentHandle, fSCMService, fServerSideVersionedContentService, fWorkspace);
				
				if (baselinesByComponentUUID.containsKey(componentHandle.getItemId())) {
			
					IChangeHistorySyncReport syncReport =
							fSCMService.compareWorkspaceToBaseline(fWorkspace, baselinesByComponentUUID.get(componentHandle.getItemId()), null, null);					
					if (syncReport.incomingChangeSets().size() > 0) {						
						gatherFilesFromComponentChangeSets(syncReport.incomingChangeSets().toArray());
					}
					if (syncReport.outgoingChangeSets().size() > 0) {						
						gatherFilesFromComponentChangeSets(syncReport.outgoingChangeSets().toArray());
					}
				} else {
					gatherAllFilesFromComponent(configuration, false);  // No baseline exists for this component in the snapshot
				}
			}
		} catch(TeamRepositoryException e) {
			if (failBuild) {
				throw e;
			} else {
				fNoSnapshotComparison = true;
				fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_ERROR_CALCULATING_DELTA, e.getLocalizedMessage()));
				logger.error(e);
				return;
			}
		}
		exit("gatherListOfChangedFilesForPersonalBuild");
	}

	private void gatherAllFilesFromComponent(IConfigurationUtility configuration, boolean alwaysLoad) throws TeamRepositoryException {
		enter("gatherAllFilesFromComponent");
		Map<String, IVersionableHandle> childrenMap = configuration.childEntriesForRoot();
		if (childrenMap != null) {
			gatherAllFilesFromProject(configuration, childrenMap, alwaysLoad);
		}
		exit("gatherAllFilesFromComponent");
	}

	private void gatherAllFilesFromProject(
			IConfigurationUtility configuration,
			Map<String, IVersionableHandle> childrenMap, boolean alwaysLoad) throws TeamRepositoryException {
		enter("gatherAllFilesFromProject");
		List<IVersionable> projects = fetchVersionables(configuration, new ArrayList<IVersionableHandle>(childrenMap.values()));
		for (IVersionable v : projects) {
			if (v instanceof IFolderHandle) {  // only process the actual folders on the root level (the projects)
				gatherAllFilesFromFolder(configuration, v, alwaysLoad);
			}
		}
		exit("gatherAllFilesFromProject");
	}

	/**
	 * Has two modes. With alwaysLoad, only files flagged alwaysload are queued. Otherwise every
	 * file not yet seen is recorded as changed unless it is flagged to be ignored for dependency
	 * builds. Ignored files are still queued for loading in personal builds.
	 */
	private void gatherAllFilesFromFolder(IConfigurationUtility configuration, IVersionable folder, boolean alwaysLoad) throws TeamRepositoryException {
		enter("gatherAllFilesFromFolder");
		
		Map<String, IVersionableHandle> childrenMap = configuration.childEntries((IFolderHandle) folder);
		List<IVersionable> children = fetchVersionables(configuration, new ArrayList<IVersionableHandle>(childrenMap.values()));
		for (IVersionable v : children) {
			if (v instanceof IFolderHandle) {
				gatherAllFilesFromFolder(configuration, v, alwaysLoad);
			} else if (v instanceof IFileItemHandle) {
				if (v != null) {
					Map<String, String> properties = v.getUserProperties();
					boolean ignoreChange = false;
					if (properties.containsKey("team.enterprise.build.changes.ignoreForDependencyBuild")) { //$NON-NLS-1$
						if(Boolean.parseBoolean(properties.get("team.enterprise.build.changes.ignoreForDependencyBuild"))) { //$NON-NLS-1$
							fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_CHANGE_IGNORED, v.getName()));
							ignoreChange = true;
						}							
					}					
					if (alwaysLoad) {
						if (v.getUserProperties().containsKey("team.enterprise.build.alwaysload")) { //$NON-NLS-1$
							if (Boolean.parseBoolean((String)v.getUserProperties().get("team.enterprise.build.alwaysload"))) {
								FileInfo fi = gatherFileInfo(v, configuration);
								if (fi.getDataSetDefinitionUUID() != null) {
									fFilesToLoad.add(fi);   // Load the files marked "alwaysload"
								}
							}
						}		
					} else {
				 		if (!fChangedFileUUIDs.contains(v.getItemId().getUuidValue())) {  // Skip duplicate files
				 			if (!ignoreChange) {
						 		fChangedFileUUIDs.add(v.getItemId().getUuidValue());
						 		fChangedFiles.put(v.getItemId().getUuidValue(), v);  // used for calculating impact query
						 	}
				 			if (fIsPersonalDependencyBuild) {
				 				if (!fIsFullMinimumLoad) {
					 				FileInfo fi = gatherFileInfo(v, configuration);
									if (fi.getDataSetDefinitionUUID() != null) {
										fFilesToLoad.add(fi);   // Load the changed files
									}
				 				}
				 			}
				 		}
					}
		 		}
			}
		}
		exit("gatherAllFilesFromFolder");
	}

	/**
	 * Sync reports can hold change set handles directly, or component entries that wrap a list of
	 * them. Both become single change sets; other element types are ignored.
	 */
	private void gatherFilesFromComponentChangeSets(Object[] componentChangeSets) throws TeamRepositoryException {
		enter("gatherFilesFromComponentChangeSets");
		for (Object change : componentChangeSets) {

			if (change instanceof IChangeSetHandle) {
				gatherFilesFromChangeSet((IChangeSetHandle) change);
			} else if (change instanceof ComponentChangeSetEntry) {
				ComponentChangeSetEntry e = (ComponentChangeSetEntry) change;
				if (e.getChangeSets() != null) {
					gatherFilesFromChangeSets((IChangeSetHandle[])e.getChangeSets().toArray());
				}
			}
		}
		exit("gatherFilesFromComponentChangeSets");
	}

	private void gatherFilesFromChangeSets(IChangeSetHandle[] changeSetHandles) throws TeamRepositoryException {
		enter("gatherFilesFromChangeSets");
		for (IChangeSetHandle changeSetHandle : changeSetHandles) {
			gatherFilesFromChangeSet(changeSetHandle);
		}
		exit("gatherFilesFromChangeSets");
	}

	/**
	 * Records each file item in the change set as changed, unless its component is being promoted
	 * or the file is flagged to be ignored. For a promoted component, the whole change set is
	 * logged and skipped. Work item ids linked to the change set are gathered first so they can be
	 * attached to its files.
	 */
	private void gatherFilesFromChangeSet(IChangeSetHandle changeSetHandle) throws TeamRepositoryException {
		enter("gatherFilesFromChangeSet");
		IChangeSet changeSet = (IChangeSet) fRepositoryItemService.fetchItem(changeSetHandle, new String[] {
				IChangeSet.CHANGES_PROPERTY, IChangeSet.COMMENT_PROPERTY, IChangeSet.COMPONENT_PROPERTY, IChangeSet.LAST_CHANGED_DATE_PROPERTY});
		if (fPromotedComponentUUIDs != null) {
			if (fPromotedComponentUUIDs.contains(changeSet.getComponent().getItemId().getUuidValue())) {
				IComponent component = (IComponent) fRepositoryItemService.fetchItem(changeSet.getComponent(), new String[] {IComponent.NAME_PROPERTY});
				String changeSetDetail = getChangeSetDetail(changeSet);
				fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_CHANGES_IGNORED, new Object[]{changeSetDetail, component.getName(), component.getName()}));
				return;
			}
		}

		Set<String> workItems = new HashSet<String>();
		IChangeSetLinkSummary[] linkSummaries = fSCMService.getChangeSetLinkSummaries(new IChangeSet[] {changeSet}, null, null);
		for (IChangeSetLinkSummary linkSummary : linkSummaries) {
			List<ILinkHandle> linkHandles = linkSummary.getLinks();
			IItem[] links = fRepositoryItemService.fetchItems(linkHandles.toArray(new ILinkHandle[linkHandles.size()]), IRepositoryItemService.COMPLETE);
			for (IItem linkItem : links) {
				ILink link = (ILink)linkItem;
				// Only change-set-to-work-item links are followed, and a work item that no longer
				// exists is skipped.
				if (link.getLinkTypeId().equals("com.ibm.team.filesystem.workitems.change_set")) { //$NON-NLS-1$
					if (link.getTargetRef().isItemReference()) {
						IItemHandle workItemHandle = (IItemHandle) link.getTargetRef().resolve();
						if (workItemHandle != null) {
							try {
								IWorkItem workItem = (IWorkItem) fRepositoryItemService.fetchItem(workItemHandle, new String[] { IWorkItem.ID_PROPERTY});
								if (workItem != null) {
									workItems.add(String.valueOf(workItem.getId()));
								}
							} catch (ItemNotFoundException e) {
								// Ignore if workitem not found
							}
						}
					}
				}
			}
		}
		IConfigurationUtility configuration = new ConfigurationUtility(changeSet.getComponent(), fSCMService, fServerSideVersionedContentService, fWorkspace);
		List<IChange> changes = changeSet.changes();
		for (IChange change : changes) {
			IVersionableHandle versionable = change.item();
			if (versionable != null) {
				IVersionable v = fetchVersionable(configuration, versionable);
				if (v instanceof IFileItem) {
					Map<String, String> properties = v.getUserProperties();
					boolean ignoreChange = false;
					if (properties.containsKey("team.enterprise.build.changes.ignoreForDependencyBuild")) { //$NON-NLS-1$
						if(Boolean.parseBoolean(properties.get("team.enterprise.build.changes.ignoreForDependencyBuild"))) { //$NON-NLS-1$
							fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_CHANGE_IGNORED, v.getName()));
							ignoreChange = true;
						}							
					}					
					if (!ignoreChange) {
						if (workItems.size() > 0) { // Only need to track work items if there are some
							// Work items are attached only when this change produced the file's
							// current state, so the ids belong to the version being built. put
							// replaces any earlier entry for the file.
							if (change.afterState() != null) {  // Will be null if file is deleted
								if (change.afterState().getStateId().getUuidValue().equals(v.getStateId().getUuidValue())) {
									fBuildableFileWorkItems.put(v.getItemId().getUuidValue(), workItems);
								}
							}
						}
					}
					// Each file is counted once. A missing before state marks it as new, which
					// feeds the same-dependency search.
					if (!fChangedFileUUIDs.contains(versionable.getItemId().getUuidValue())) {  // Skip duplicate files
						if (!ignoreChange) {
							fChangedFileUUIDs.add(versionable.getItemId().getUuidValue());
							fChangedFiles.put(v.getItemId().getUuidValue(), v);  // used for calculating impact query
							if (change.beforeState() == null) fNewFileUUIDs.add(versionable.getItemId().getUuidValue());  // New file
						}
						if (fIsPersonalDependencyBuild) {
							if (!fIsFullMinimumLoad) {
								FileInfo fi = gatherFileInfo(v, configuration);
								if (fi.getDataSetDefinitionUUID() != null) {
									fFilesToLoad.add(fi);   // Load the changed files
								}
							}
						}
					}
				}
			}
		}
		exit("gatherFilesFromChangeSet");
	}

	/**
	 * A change set without a comment gives the NO_COMMENT text, then a dash, then the date and
	 * time in the default locale's format.
	 */
	private String getChangeSetDetail(IChangeSet changeSet) {
		String comment = changeSet.getComment();
		if (comment == null || comment.length() == 0) {
			comment = Messages.BuildableFilesGenerator_NO_COMMENT;
		}
		return comment + '-' + DateFormat.getDateTimeInstance().format(changeSet.getLastChangeDate());
	}

	/**
	 * Describes where the agent should load a file from: the component name, the data set
	 * definition of its parent folder, and the path project/relative-path. A file without a parent
	 * returns an empty FileInfo, whose null definition makes callers drop it. A parent folder
	 * without the property has the same effect.
	 */
	private FileInfo gatherFileInfo(IVersionable versionable, IConfigurationUtility configurationUtility) throws TeamRepositoryException {
		enter("gatherFileInfo - " + versionable.getName());
		FileInfo fi = new FileInfo();
		IFileItem file = (IFileItem)versionable;
		IFolderHandle folderHandle = (IFolderHandle) file.getParent();
		if (folderHandle == null) {  // File has no parent folder
			return fi;
		}
		IFolder folder = (IFolder) fetchVersionable(configurationUtility, folderHandle);

		Object[] projectAndPath = configurationUtility.getProjectAndPath(file);
		IFolder project = (IFolder) projectAndPath[0];
		String path = (String) projectAndPath[1];

		String dataSetDefUUID = (String)folder.getUserProperties().get("team.enterprise.resource.definition"); //$NON-NLS-1$
		IComponent component = (IComponent) fRepositoryItemService.fetchItem(configurationUtility.getComponentHandle(), new String[] {IComponent.NAME_PROPERTY});
		fi.setComponentName(component.getName());
		fi.setDataSetDefinitionUUID(dataSetDefUUID);
		fi.setFilePath(project.getName() + FILE_SEPARATOR_ZOS + path);
		exit("gatherFileInfo");
		return fi;
	}	

	/**
	 * Treats the first contribution of the requested kind as the snapshot; no contributions gives
	 * null.
	 */
	private IBaselineSetHandle getSnapshot(
			IBuildResultContribution[] contributions) {
		if (contributions.length > 0) {
			IBuildResultContribution contribution = contributions[0];
			return (IBaselineSetHandle) contribution.getExtendedContribution();					
		}
		return null;		
	}

	/**
	 * Cache for the previous-build lookup. After the first call the same pair is returned without
	 * querying again, including two nulls when nothing was found.
	 */
	private boolean fHaveFetchedPreviousResult = false;
	private IBuildResult fPreviousBuildResult = null;
	private IBaselineSetHandle fPreviousSnapshotHandle = null;
	/**
	 * Finds the newest completed, non-error build of the same definition started before the given
	 * one that has a snapshot and was not a preview. A result without a snapshot, or from a
	 * preview, is skipped by moving the start-time bound back to it and querying again. The first
	 * result with a snapshot decides. If its workspace does not flow to the same stream, two nulls
	 * are returned. Otherwise the result is [build result, snapshot handle].
	 */
	private Object[] fetchLastSuccessfulTeamBuildResultAndSnapshotHandle(IBuildResult buildResult) throws IllegalArgumentException, TeamRepositoryException {

		enter("fetchLastSuccessfulTeamBuildResultAndSnapshotHandle");
		if (fHaveFetchedPreviousResult == false) {
			fHaveFetchedPreviousResult = true;

			IBaseBuildResultQueryModel.IBuildResultQueryModel queryModel = IBaseBuildResultQueryModel.IBuildResultQueryModel.ROOT;
			IItemQuery itemQuery = IItemQuery.FACTORY.newInstance(queryModel);

			IPredicate definitionIs = queryModel.buildDefinition()._eq(itemQuery.newItemHandleArg());
			IPredicate startedBefore = queryModel.buildStartTime()._lt(itemQuery.newLongArg());
			IPredicate statusIsNot = queryModel.buildStatus()._notEq(itemQuery.newStringArg());
			IPredicate stateIs = queryModel.buildState()._eq(itemQuery.newStringArg());

			itemQuery.filter(definitionIs._and(startedBefore)._and(statusIsNot)._and(stateIs));
			itemQuery.orderByDsc(queryModel.buildStartTime());
			// Each query returns one result; the loop moves through history by narrowing the start
			// time instead of paging.
			itemQuery.setResultLimit(1);

			while (true) {
				IItemQueryPage queryPage = fQueryService.queryItems(itemQuery, new Object[] {buildResult.getBuildDefinition(), buildResult.getBuildStartTime(), BuildStatus.ERROR.toString(), BuildState.COMPLETED.toString()} , 1);
				IItemHandle[] itemHandles = queryPage.handlesAsArray();

				if (itemHandles.length > 0) {
					IBuildResult previousResult = (IBuildResult)fRepositoryItemService.fetchItem(itemHandles[0], new String[]{IBuildResult.PROPERTY_BUILD_RESULT_CONTRIBUTIONS,
							IBuildResult.PROPERTY_BUILD_DEFINITION, IBuildResult.PROPERTY_BUILD_START_TIME,
							IBuildResult.PROPERTY_BUILD_REQUESTS});

					IBuildResultContribution[] previousContributions = fInternalTeamBuildService.getBuildResultContributions(previousResult, new String[] {"buildSnapshot"}); //$NON-NLS-1$
					IBaselineSetHandle previousSnapshotHandle = getSnapshot(previousContributions);
					if (previousSnapshotHandle != null) {
						Properties propertiesFromOldSnapshot = gatherPropertiesFromBuildResult(previousResult);
						if (propertiesFromOldSnapshot != null) {
							if (Boolean.parseBoolean(propertiesFromOldSnapshot.getProperty("teamz.build.dependency.previewBuild"))) {  // Do not compare against a preview build //$NON-NLS-1$
								buildResult = previousResult;
								continue;  // Check the next result                  
							}
						}
						if (isWorkspaceFlowingToSameStream(previousResult, propertiesFromOldSnapshot)) {   // Build snapshots of two different workspaces flowing to same stream can be compared.
							fPreviousBuildResult = previousResult;
							fPreviousSnapshotHandle = previousSnapshotHandle;
							exit("fetchLastSuccessfulTeamBuildResultAndSnapshotHandle(2)");
							return new Object[] {fPreviousBuildResult, fPreviousSnapshotHandle};
						} else {
							exit("fetchLastSuccessfulTeamBuildResultAndSnapshotHandle(1) - null");
							return new Object[2];
						}
					} else {
						buildResult = previousResult;
						continue;  // Check next result
					}
				} else {
					exit("fetchLastSuccessfulTeamBuildResultAndSnapshotHandle(3) - null");
					return new Object[2];
				}
			}
		}
		exit("fetchLastSuccessfulTeamBuildResultAndSnapshotHandle(4)");
		return new Object[] {fPreviousBuildResult, fPreviousSnapshotHandle};
	}

	/**
	 * Unlike the successful-build lookup, this accepts any status, excludes personal builds and
	 * does not require a snapshot. Returns null when there is no earlier completed build.
	 */
	private IBuildResult fetchLastTeamBuildResult(IBuildResult buildResult) throws IllegalArgumentException, TeamRepositoryException {

		enter("fetchLastTeamBuildResult");
		IBaseBuildResultQueryModel.IBuildResultQueryModel queryModel = IBaseBuildResultQueryModel.IBuildResultQueryModel.ROOT;
		IItemQuery itemQuery = IItemQuery.FACTORY.newInstance(queryModel);

		IPredicate definitionIs = queryModel.buildDefinition()._eq(itemQuery.newItemHandleArg());
		IPredicate startedBefore = queryModel.buildStartTime()._lt(itemQuery.newLongArg());
		IPredicate notPersonal = queryModel.personalBuild()._isFalse();
		IPredicate stateIs = queryModel.buildState()._eq(itemQuery.newStringArg());

		itemQuery.filter(definitionIs._and(startedBefore)._and(notPersonal)._and(stateIs));
		itemQuery.orderByDsc(queryModel.buildStartTime());
		itemQuery.setResultLimit(1);
		
		IItemQueryPage queryPage = fQueryService.queryItems(itemQuery, new Object[] {buildResult.getBuildDefinition(), buildResult.getBuildStartTime(), BuildState.COMPLETED.toString()} , 1);
		IItemHandle[] itemHandles = queryPage.handlesAsArray();
		if (itemHandles.length > 0) { 
			exit("fetchLastTeamBuildResult(1)");
			return  (IBuildResult) fRepositoryItemService.fetchItem(itemHandles[0], new String[] {IBuildResult.PROPERTY_BUILD_RESULT_CONTRIBUTIONS, IBuildResult.PROPERTY_BUILD_STATUS, IBuildResult.PROPERTY_LABEL});
		}
		exit("fetchLastTeamBuildResult(2) - null");
		return null;
	}

	/**
	 * Returns true when the old properties are missing, the workspace UUID is the same, or either
	 * stream cannot be resolved. Returns false only when both streams resolve to different items,
	 * or when the old workspace no longer exists.
	 */
	private boolean isWorkspaceFlowingToSameStream(IBuildResult previousResult, Properties propertiesFromOldSnapshot) throws TeamRepositoryException {
		enter("isWorkspaceFlowingToSameStream");
		if (propertiesFromOldSnapshot != null) {		
			String oldWorkspaceUUID = propertiesFromOldSnapshot.getProperty("teamz.scm.workspaceUUID"); //$NON-NLS-1$
			if (!fWorkspaceUUID.equals(oldWorkspaceUUID)) {  // If they are the same, then the streams are the same
				IWorkspaceHandle oldWorkspaceHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(oldWorkspaceUUID), null);	
				IWorkspace oldWorkspaceStream = null;		
				try {
					oldWorkspaceStream = Utils.getWorkspaceStream(oldWorkspaceHandle, fRepositoryItemService);
				} catch (ItemNotFoundException e) {
					fBuildLog.println(Messages.BuildableFilesGenerator_WORKSPACE_IN_PREVIOUS_RESULT_DELETED);
					exit("isWorkspaceFlowingToSameStream - false (old workspace no longer exists");
					return false;
				}				
				IWorkspace currentWorkspaceStream = Utils.getWorkspaceStream(fWorkspace, fRepositoryItemService);		
				if (oldWorkspaceStream != null && currentWorkspaceStream != null) {
					if (!oldWorkspaceStream.getItemId().getUuidValue().equals(currentWorkspaceStream.getItemId().getUuidValue())) {
						fBuildLog.println(Messages.BuildableFilesGenerator_DIFFERENT_STREAM);
						exit("isWorkspaceFlowingToSameStream - false");
						return false;  // Only proceed from here if workspaces flow to same stream
					}
				}
			}			
		}			
		exit("isWorkspaceFlowingToSameStream - true");
		return true;
	}

	/**
	 * Reads the build.properties file published as an artifact contribution of the result,
	 * decoding it with its recorded encoding or UTF-8. Returns null when there is no such
	 * contribution, when the content is empty, or when parsing fails (the failure is logged).
	 */
	private Properties gatherPropertiesFromBuildResult(IBuildResult previousResult) throws TeamRepositoryException {
		enter("gatherPropertiesFromBuildResult");
		IBuildResultContribution[] previousContributions = fInternalTeamBuildService.getBuildResultContributions(previousResult, new String[] {IBuildResultContribution.ARTIFACT_EXTENDED_CONTRIBUTION_ID});
		if (previousContributions.length > 0) {
			for (IBuildResultContribution contribution : previousContributions) {

				String fileName = (String) contribution.getExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_FILE_NAME);
				if("build.properties".equals( fileName )) { //$NON-NLS-1$

					IContent content = (IContent) contribution.getExtendedContributionData();
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream(8192);
					fContentService.retrieveContent(content, outputStream);
					String encoding = content.getCharacterEncoding();
					if (encoding == null) {
						encoding = UTF_8;
					}
					String fileContent = ""; //$NON-NLS-1$
					try {
						fileContent = outputStream.toString(encoding);
						if (fileContent.equals("")) break; //$NON-NLS-1$
											
						Properties p = new Properties();
						p.load(new ByteArrayInputStream(fileContent.getBytes()));
						exit("gatherPropertiesFromBuildResult(1)");
						return p;
					} catch (Exception e) {
						fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_BUILD_PROPERTIES_EXCEPTION, e.getLocalizedMessage()));
						exit("gatherPropertiesFromBuildResult(2) - null");
						return null;
					}									
				}									
			}
			exit("gatherPropertiesFromBuildResult(3) - null");
			return null;
		}
		exit("gatherPropertiesFromBuildResult(4) - null");
		return null;
	}	

	/**
	 * Decides whether every dependency set must be compared. Returns true when there is no
	 * previous successful build, its components file is missing, the recorded language, translator
	 * or data set definitions differ, or a property of the previous request is missing or changed
	 * and is not in the non-impacting set. Properties present only in the new build are not
	 * checked.
	 */
	private boolean haveBuildComponentsChanged() throws IllegalArgumentException, TeamRepositoryException {
		enter("haveBuildComponentsChanged");

		IBuildResult currentResult = (IBuildResult) fRepositoryItemService.fetchItem(fBuildRequest.getBuildResult(), new String[] {
				IBuildResult.PROPERTY_BUILD_RESULT_CONTRIBUTIONS, IBuildResult.PROPERTY_BUILD_DEFINITION,
				IBuildResult.PROPERTY_BUILD_START_TIME, IBuildResult.PROPERTY_BUILD_REQUESTS
			});
		Object[] objects = fetchLastSuccessfulTeamBuildResultAndSnapshotHandle(currentResult);
		IBuildResult previousBuildResult = (IBuildResult) objects[0];

		if (previousBuildResult == null) {
			exit("haveBuildComponentsChanged(1) - true");
			return true;
		}

		BuildComponents oldBuildComponents = BuildComponentsUtil.fetchBuildComponentsFromBuildResult(previousBuildResult, fInternalTeamBuildService, fContentService, fBuildLog);
		if (oldBuildComponents == null) {  // unexpected
			fBuildLog.println(Messages.BuildableFilesGenerator_NO_BUILD_COMPONENTS_XML);
			exit("haveBuildComponentsChanged(2) - true");
			return true;
		}
		if (!BuildComponentsUtil.isMatch(oldBuildComponents, fBuildComponents)) {
			fBuildLog.println(Messages.BuildableFilesGenerator_BUILD_COMPONENTS_CHANGED);
			exit("haveBuildComponentsChanged(3) - true");
			return true;
		}

		List<IBuildProperty> oldProperties = getBuildRequest(previousBuildResult).getBuildDefinitionInstance().getProperties();
		for (IBuildProperty oldProperty : oldProperties) {
			String newPropertyValue = fBuildProperties.get(oldProperty.getName());
			if (newPropertyValue != null) {
				if (newPropertyValue.equals(oldProperty.getValue())) {  // property matches, continue to the next property
					continue;
				}
			}
			if (!isNonDependencyImpactingProperty(oldProperty.getName())) {
				fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_PROPERTY_MISSING, oldProperty.getName()));
				exit("haveBuildComponentsChanged(4) - true");
				return true;
			}
		}
		exit("haveBuildComponentsChanged(5) - false");
		return false;
	}


    /**
     * Properties whose change does not affect dependencies; haveBuildComponentsChanged ignores
     * them when they differ or are missing.
     */
    private static Set<String> nonDependencyImpactingPropertySet = new HashSet<String>();
    
    private boolean isNonDependencyImpactingProperty(String prop) {
    	return nonDependencyImpactingPropertySet.contains(prop);
    }

    static {
    	nonDependencyImpactingPropertySet.add("repositoryAddress"); //$NON-NLS-1$
    	nonDependencyImpactingPropertySet.add("teamz.build.ant.createAllDependencySets"); //$NON-NLS-1$
       	nonDependencyImpactingPropertySet.add("teamz.scm.acceptBeforeFetch"); //$NON-NLS-1$
       	nonDependencyImpactingPropertySet.add("teamz.scm.fetchDestination"); //$NON-NLS-1$
       	nonDependencyImpactingPropertySet.add("teamz.scm.deleteDestinationBeforeFetch"); //$NON-NLS-1$
       	nonDependencyImpactingPropertySet.add("teamz.scm.buildOnlyIfChanges"); //$NON-NLS-1$
     	nonDependencyImpactingPropertySet.add("teamz.scm.workspaceUUID"); //$NON-NLS-1$
     	 
       	
       	nonDependencyImpactingPropertySet.add("teamz.build.publishoutputs"); //$NON-NLS-1$
       	nonDependencyImpactingPropertySet.add("teamz.build.publishoutputs.erroronly"); //$NON-NLS-1$
       	
    	nonDependencyImpactingPropertySet.add("teamz.build.ant.allowNegativeReturnCode"); //$NON-NLS-1$
    	nonDependencyImpactingPropertySet.add("teamz.build.ant.bpxwdyn.options"); //$NON-NLS-1$
    	nonDependencyImpactingPropertySet.add("teamz.build.ant.conditionalBuild"); //$NON-NLS-1$
    	nonDependencyImpactingPropertySet.add("teamz.build.ant.reuseISPFSession"); //$NON-NLS-1$
    	nonDependencyImpactingPropertySet.add("teamz.build.dependency.scan.streamUnlockWaitInMinutes"); //$NON-NLS-1$
       	nonDependencyImpactingPropertySet.add("teamz.build.ant.buildChangesOnly"); //$NON-NLS-1$
       	nonDependencyImpactingPropertySet.add("teamz.build.dependency.previewBuild"); //$NON-NLS-1$
    	nonDependencyImpactingPropertySet.add("teamz.build.dependency.promotionBuild"); //$NON-NLS-1$
    }

	/**
	 * Returns the request whose action is requestBuild. If several match, the last one in the
	 * array wins; if none match, the result is null.
	 */
	protected IBuildRequest getBuildRequest(IBuildResult buildResult) throws TeamRepositoryException {
		enter("getBuildRequest");
		IBuildRequestHandle[] buildRequestHandles = (IBuildRequestHandle[]) buildResult.getBuildRequests().toArray();
		IItem[] buildRequests = fRepositoryItemService.fetchItems(buildRequestHandles, new String[] { IBuildRequest.PROPERTY_BUILD_DEFINITION_INSTANCE, IBuildRequest.PROPERTY_BUILD_ACTION});
		IBuildRequest buildRequest = null;
		for (IItem request : buildRequests) {
			IBuildRequest br = (IBuildRequest)request;
			if (request != null && br.getBuildAction().getAction().equals("com.ibm.team.build.action.requestBuild")) { //$NON-NLS-1$
				buildRequest = br;
			} 
		}
		exit("getBuildRequest - " + buildRequest);
		return buildRequest;
	}
	
	/**
	 * Gives each buildable file a dependency set and a rebuild reason. Checks run in priority
	 * order: buildChangesOnly off, impacted by a changed input, consumer of a parser output being
	 * rebuilt, missing build map, then dependency-set compare. A file matching none keeps a null
	 * set and is written with REASON_NO_REASONS.
	 */
	private void updateBuildableFilesWithDependencyBuildData() throws Exception {
		enter("updateBuildableFilesWithDependencyBuildData");
		boolean compareAllDependencySets = false;
		fFoundProgramToBuild = false;
		// createAllDependencySets forces comparisons. Otherwise only team change-only builds with
		// a usable snapshot check the build components; personal builds skip that check.
		if (fIsCreateAllDependencySets) {
			compareAllDependencySets = true;
		} else if ((fIsBuildChangesOnly && !fIsPersonalDependencyBuild && !fNoSnapshotComparison)) {  // Personal dependency builds do not compare the build components
			compareAllDependencySets = haveBuildComponentsChanged();	
		}
		Iterator<String> componentIterator = fBuildableFilesForWorkspace.keySet().iterator();
		while (componentIterator.hasNext()) {
			String componentName = componentIterator.next();
			Map<String, List<BuildableFile>> componentMap = fBuildableFilesForWorkspace.get(componentName);

			Iterator<String> it = componentMap.keySet().iterator();
			while (it.hasNext()) {
				String projectName = it.next();
				List<BuildableFile> files = componentMap.get(projectName);

				for (BuildableFile bfile : files) {
					IDependencySet dependencySet = null;

					if (!fIsBuildChangesOnly) {  // Build everything (rebuild)
						dependencySet = getDependencySet(bfile);
						dependencySet.setRebuild(true);
						fFoundProgramToBuild = true;
						dependencySet.setReason(IDependencySet.REASON_NOT_A_DEPENDENCY_BUILD);
					} else if (!fNoSnapshotComparison && fImpactedFileUUIDs.contains(bfile.getVersionable().getItemId().getUuidValue())) {  // If the file uses files that were changed, build it
						dependencySet = getDependencySet(bfile);
						dependencySet.setRebuild(true);
						fFoundProgramToBuild = true;
						// An impacted file either was changed itself or uses a changed file; the
						// reason and the log message say which.
						if (fChangedFileUUIDs.contains(bfile.getVersionable().getItemId().getUuidValue())) { // File was changed
							dependencySet.setReason(IDependencySet.REASON_FILE_CHANGED);
							fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_FILE_CHANGED, bfile.getName()));
						} else { // File's dependencies were changed
							dependencySet.setReason(IDependencySet.REASON_DEPENDENCIES_CHANGED);
							fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_DEPENDENCIES_CHANGED, bfile.getName()));
						}
					} else if (!fNoSnapshotComparison && fParserOutputFilesToBuildUUIDs.contains(bfile.getVersionable().getItemId().getUuidValue())) {  // Otherwise, if the file is a parser output, build it
						fBuildLog.println("One or more files depended on by " + bfile.getName() + " will be rebuilt. This file will be rebuilt.");
						
						// Without a full compare, the previous build map's inputs are reused as
						// the dependency set instead of computing a new one. The map has to exist
						// at this point.
						if (!compareAllDependencySets) {
							IBuildMap oldBuildMap = fBuildMapRestService.getBuildMap(bfile.getVersionable().getItemId().getUuidValue(), fBuildProperties.get("teamz.buildDefinitionUUID")); //$NON-NLS-1$
							bfile.setPreviousBuildMap(oldBuildMap);

							// Create the dependency set from the inputs of the previous build map.
							List<IBuildFile> dependencies = new ArrayList<IBuildFile>();
							for (IInput input : oldBuildMap.getInputs()) {
								dependencies.add((IBuildFile) input.getArtifact());
							}
							dependencySet = new DependencySet(dependencies);
						} else {   
							dependencySet = getDependencySet(bfile);
						}

						dependencySet.setRebuild(true);
						fFoundProgramToBuild = true;
						dependencySet.setReason(IDependencySet.REASON_GENERATED_INPUTS_CHANGED);
					} else if (!fBuildMapService.exists(bfile.getVersionable().getItemId().getUuidValue(), fBuildProperties.get("teamz.buildDefinitionUUID"))) {  // Otherwise, if the build map doesn't exist (new file or moved filed),  build it //$NON-NLS-1$
						fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_NO_BUILD_MAP, bfile.getName()));
						dependencySet = getDependencySet(bfile);
						dependencySet.setRebuild(true);
						fFoundProgramToBuild = true;
						dependencySet.setReason(IDependencySet.REASON_NO_BUILD_MAP);
					} else if (fNoSnapshotComparison || compareAllDependencySets || fFilesToPerformDependenySetCompareUUIDs.contains(bfile.getVersionable().getItemId().getUuidValue())) {  // Otherwise compare dependency sets if needed
						if (dependencySet == null) {
							dependencySet = getDependencySet(bfile);
						}
						IBuildMap oldBuildMap = fBuildMapRestService.getBuildMap(bfile.getVersionable().getItemId().getUuidValue(), fBuildProperties.get("teamz.buildDefinitionUUID")); //$NON-NLS-1$
						bfile.setPreviousBuildMap(oldBuildMap);

						if (!DependencySetUtil.compareDependencies(dependencySet, oldBuildMap, fNoSnapshotComparison)) {
							fBuildLog.println(NLS.bind(Messages.BuildableFilesGenerator_DEPENDENCY_SET_CHANGED, bfile.getName()));
							dependencySet.setRebuild(true);
							fFoundProgramToBuild = true;
							dependencySet.setReason(IDependencySet.REASON_DEPENDENCY_SET_CHANGED);
						}
					} 
					bfile.setDependencySet(dependencySet);	
				}
			}
		}

		// Records nothing to build only when outputs are trusted, which lets later steps skip the
		// build.
		if (fFoundProgramToBuild == false && fIsTrustOutputs) {
			fBuildProperties.put("teamz.build.dependency.nothingToBuild", Boolean.TRUE.toString()); //$NON-NLS-1$
			fBuildLog.println(Messages.BuildableFilesGenerator_NOTHING_TO_BUILD);
		}
		exit("updateBuildableFilesWithDependencyBuildData");
	}

	/**
	 * For non-dependency build-map builds, every file gets its self dependency set and is rebuilt.
	 */
	private void updateBuildableFilesWithBasicDependencyDataForBuildMaps() throws Exception {
		enter("updateBuildableFilesWithBasicDependencyDataForBuildMaps");
		Iterator<String> componentIterator = fBuildableFilesForWorkspace.keySet().iterator();
		while (componentIterator.hasNext()) {
			String componentName = componentIterator.next();
			Map<String, List<BuildableFile>> componentMap = fBuildableFilesForWorkspace.get(componentName);

			Iterator<String> it = componentMap.keySet().iterator();
			while (it.hasNext()) {
				String projectName = it.next();
				List<BuildableFile> files = componentMap.get(projectName);

				for (BuildableFile bfile : files) {
					IDependencySet dependencySet = fDependencySetService.buildSelfDependencySet(bfile.getVersionable(), bfile.getComponentHandle(), fWorkspace, fBuildProperties, fVersionableCacheUtility.getVersionableCache());
					if (fIsFullRebuild) {
						updateDependencySetForFullRebuild(dependencySet);
					}

					dependencySet.setRebuild(true);
					fFoundProgramToBuild = true;
					dependencySet.setReason(IDependencySet.REASON_NOT_A_DEPENDENCY_BUILD);

					bfile.setDependencySet(dependencySet);
				}
			}
		}
		exit("updateBuildableFilesWithBasicDependencyDataForBuildMaps");
	}


	/**
	 * For a full rebuild, rewrites each dependency's data set name from its definition. Prefixed
	 * definitions get a property placeholder: a definition with data set name COBOL and prefixing
	 * on becomes ${teamz.scm.dataset.prefix}.COBOL, and without prefixing stays COBOL. The
	 * definition's current state UUID is recorded as well.
	 */
	private void updateDependencySetForFullRebuild(IDependencySet dependencySet) throws IllegalArgumentException, TeamRepositoryException {
		enter("updateDependencySetForFullRebuild");
		for (IBuildFile bf : dependencySet.getPhysicalDependencies()) {
			String dsdUUID = bf.getDataSetDefinitionUUID();
			IDataSetDefinition dsd = getDataSetDefinition(dsdUUID);
			String dataSetName = null;
			StringBuffer name = new StringBuffer();
		    if(dsd.isPrefixDSN()) {
		        name.append("${"); //$NON-NLS-1$
		        name.append("teamz.scm.dataset.prefix"); //$NON-NLS-1$
		        name.append("}."); //$NON-NLS-1$
		    }
		    name.append(dsd.getDsName());			
			dataSetName = name.toString();
			bf.setDataSetName(dataSetName);			
			String dsdState = dsd.getStateId().getUuidValue();
			bf.setDataSetDefinitionStateUUID(dsdState);					
		}
		exit("updateDependencySetForFullRebuild");
	}

	/**
	 * Binary rebuild: each file takes the inputs of its map from the original build result as a
	 * dependency set marked not to rebuild. Files without a map in that result are removed after
	 * the loop, so the list is not changed while it is being iterated.
	 */
	private void updateBuildableFilesWithOriginalBuildMapData() throws Exception {
		enter("updateBuildableFilesWithOriginalBuildMapData");
		String buildResultUUID = fBuildProperties.get("teamz.build.dependency.rebuild.resultUuid"); //$NON-NLS-1$
		IBuildResultHandle buildResultHandle = (IBuildResultHandle) IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(buildResultUUID), null);
		Iterator<String> componentIterator = fBuildableFilesForWorkspace.keySet().iterator();
		while (componentIterator.hasNext()) {
			String componentName = componentIterator.next();
			Map<String, List<BuildableFile>> componentMap = fBuildableFilesForWorkspace.get(componentName);

			Iterator<String> it = componentMap.keySet().iterator();
			while (it.hasNext()) {
				String projectName = it.next();
				List<BuildableFile> files = componentMap.get(projectName);
				List<BuildableFile> toRemove = new ArrayList<BuildableFile>();

				for (BuildableFile bfile : files) {

					IBuildMap originalBuildMap = BuildResultUtil.fetchBuildMapFromBuildResult(buildResultHandle, bfile.getBuildableFileUUID(),
												         		fInternalTeamBuildService, fBuildMapService);
					if (originalBuildMap != null) {
						List<IBuildFile> dependencies = new ArrayList<IBuildFile>();
						for (IInput input : originalBuildMap.getInputs()) {
							dependencies.add((IBuildFile) input.getArtifact());
						}
						IDependencySet dependencySet = new DependencySet(dependencies);
						dependencySet.setRebuild(false);
						bfile.setDependencySet(dependencySet);
						bfile.setPreviousBuildMap(originalBuildMap);
						
						String originalPrefix = fBuildProperties.get("teamz.scm.dataset.originalprefix"); //$NON-NLS-1$
						if (originalPrefix != null) {
							// When the original prefix differs from the current one, output data
							// set names that contain the prefix placeholder are resolved with it.
							// For example, ${teamz.scm.dataset.prefix}.LOAD with original prefix
							// OLD becomes OLD.LOAD.
							if (!originalPrefix.equals(fPrefix)) {  // Resolve the output data set names with the original prefix
								Set<IOutput> outputs = originalBuildMap.getOutputs();
								for (IOutput output : outputs) {
									IBuildFile buildFile = (IBuildFile) output.getArtifact();
									String dataSetName = buildFile.getDataSetName();
									if (dataSetName.indexOf("${teamz.scm.dataset.prefix}") >= 0) { //$NON-NLS-1$
										dataSetName = dataSetName.replace("${teamz.scm.dataset.prefix}", originalPrefix); //$NON-NLS-1$
										buildFile.setDataSetName(dataSetName);									
									}
								}
							}
						}
					} else {
						toRemove.add(bfile);  // Don't rebuild programs that aren't in original build.
					}
				}
				if (toRemove.size() > 0) {
					for (BuildableFile file : toRemove) {
						files.remove(file);
					}
				}
			}
		}
		exit("updateBuildableFilesWithOriginalBuildMapData");
	}

	/**
	 * Personal dependency builds start from the team build map and replace each dependency on a
	 * changed file with the workspace version; without a map the self dependency set is used. Team
	 * builds compute a fresh set. For subsets, the definitions of dependencies are added to the
	 * build components when there is more than one dependency.
	 */
	private IDependencySet getDependencySet(BuildableFile bf) throws Exception {
		enter("getDependencySet");
		IDependencySet ds = null;
		// If this is a personal build, then we use the build map and update the dependencies on any files that changed.
		if (fIsPersonalDependencyBuild) {
			IBuildMap buildMap = fBuildMapRestService.getBuildMap(bf.getVersionable().getItemId().getUuidValue(), fBuildProperties.get("teamz.buildDefinitionUUID")); //$NON-NLS-1$
			if (buildMap == null) {
				ds = fDependencySetService.buildSelfDependencySet(bf.getVersionable(), bf.getComponentHandle(), fWorkspace, fBuildProperties, fVersionableCacheUtility.getVersionableCache()); // unexpected 
				exit("getDependencySet(1)");
				return ds;
			}
			ds = DependencySetUtil.createDependencySetFromBuildMap(buildMap);	
						
			List<IBuildFile> physicalDependencies = ds.getPhysicalDependencies();
			Map<String, IConfigurationUtility> configs = new HashMap<String, IConfigurationUtility>();
						
			ArrayList<IBuildFile> toRemove = new ArrayList<IBuildFile>();
			ArrayList<IBuildFile> toAdd = new ArrayList<IBuildFile>();

			// If the physical dependency file is different in the workspace, then refetch the physical dependency from the workspace
			for (IBuildFile physicalDependency : physicalDependencies) {
				if (fChangedFileUUIDs.contains(physicalDependency.getFileUUID())) {
					
					IVersionableHandle versionableHandle = (IVersionableHandle) IFileItem.ITEM_TYPE.createItemHandle(UUID.valueOf(physicalDependency.getFileUUID()), null);
					// The file must live in exactly one workspace component; zero or several
					// components fail the build, and the message includes the count.
					IComponentHandle[] components = fSCMService.getComponentsContainingVersionable(fWorkspace, versionableHandle, null, null);	
					IComponentHandle componentHandle = null;
					if (components.length == 1) {
						componentHandle = components[0];
						IConfigurationUtility configurationUtility = null;
						if (configs.containsKey(componentHandle.getItemId().getUuidValue())) {
							configurationUtility = configs.get(componentHandle.getItemId().getUuidValue());
						} else {
							configurationUtility = new ConfigurationUtility(componentHandle, fSCMService, fServerSideVersionedContentService, fWorkspace);
							configs.put(componentHandle.getItemId().getUuidValue(), configurationUtility);
						}
						PhysicalDependencyUtils physicalDependencyUtil = new PhysicalDependencyUtils(fDataSetDefinitionService, fRepositoryItemService);					
						IVersionable v = configurationUtility.fetchCompleteItem(versionableHandle);							
						IPhysicalDependency physicalDependencyForzFile = physicalDependencyUtil.getPhysicalDependencyForzFile(physicalDependency.getMemberName(),
								(IFileItem) v,
								physicalDependency.getType(),
								configurationUtility, fVersionableCacheUtility
								);	
						toRemove.add(physicalDependency);
						((ArrayList) toAdd).add(physicalDependencyForzFile);
					} else {
						throw new TeamRepositoryException(NLS.bind(Messages.BuildableFilesGenerator_UNABLE_TO_RETRIEVE_COMPONENT_FOR_FILE, new String[] {physicalDependency.getFileUUID(), Integer.toString(components.length)}));
					}
				}
			}
			// Replacement happens after the loop so the list is not modified while it is iterated.
			// Replaced entries end up at the end of the list.
			if (toRemove.size() > 0) {  // Replace the physical dependencies with the workspace files
				physicalDependencies.removeAll(toRemove);
				physicalDependencies.addAll(toAdd);
			}
		} else {
			ds = createDependencySet(bf);
		}

		if (fBuildingSubset) {
			if (ds.getPhysicalDependencies().size() > 1) {
				for (IBuildFile file : ds.getPhysicalDependencies() ) {
					if (file.getDataSetDefinitionUUID() != null && (!file.getDataSetDefinitionUUID().equals(""))) { //$NON-NLS-1$
						fBuildComponents.getDataSetDefNames().put(file.getDataSetDefinitionUUID(), 
								getDataSetDefinition(file.getDataSetDefinitionUUID()).getName());
						fBuildComponents.getDataSetDefStateIDs().put(file.getDataSetDefinitionUUID(), file.getDataSetDefinitionStateUUID());
					}
				}
			}
		}
		exit("getDependencySet(2)");
		return ds;
	}

	private boolean fMetadataBaselineCreated = false;
	/**
	 * The first call opens and immediately closes a baseline activity under the generateCmds
	 * activity. The log thus shows one marker before the first dependency set is built.
	 */
	private IDependencySet createDependencySet(BuildableFile bf) throws Exception {
		enter("createDependencySet");
		if (!fMetadataBaselineCreated) {
			String id = fParentParticipant.startActivity(Messages.ACTIVITY_LABEL_BaselineBlock, fActivityId);
			fParentParticipant.completeActivity(id);
			fMetadataBaselineCreated = true;
		}
		IDependencySet ds = fDependencySetService.buildDependencySetWithLogging(bf.getVersionable(), bf.getLanguageDefinition(), bf.getComponentHandle(), 
        							fWorkspace, fBuildProperties, fVersionableCacheUtility.getVersionableCache(), fBuildLog);
		exit("createDependencySet");
		return ds;
	}
	
	/**
	 * Builds bf:buildable with one bf:component per component, one bf:project per project and one
	 * bf:file per buildable file. Each file carries its data set, member, language definition,
	 * UUID, language code and reason. Dependency and build-map builds also add work items, the
	 * dependency set or previous parser outputs, the expected outputs, and, for previews, a link
	 * to the previous build map.
	 */
	private void createBuildableFilesDoc() throws ParserConfigurationException {
		enter("createBuildableFilesDoc");
		DocumentBuilderFactory factory =  DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		fBuildableFilesDoc = builder.newDocument();

		Element rootElement = fBuildableFilesDoc.createElementNS(BUILDABLE_NS, BF_PREFIX + "buildable"); //$NON-NLS-1$
		Attr attr = fBuildableFilesDoc.createAttributeNS(BUILDABLE_NS, BF_PREFIX + "version"); //$NON-NLS-1$
		attr.setValue("3.0.0.1"); //$NON-NLS-1$			

		// setAttributeNodeNS returns the attribute it replaced, or null for a new name. Each
		// following declaration runs only on null, which holds for these distinct names, so every
		// prefix gets declared.
		attr = rootElement.setAttributeNodeNS(attr);
		if (attr == null) {
			attr = fBuildableFilesDoc.createAttributeNS(XMLNS_NAMESPACE, XMLNS_PREFIX + COLON + DEPENDENCY_SET_PREFIX);
			attr.setValue(DEPENDENCY_SET_NAMESPACE);			
			attr = rootElement.setAttributeNodeNS(attr);
		}
		if (attr == null) {
			attr = defineNamespace(rootElement, BuildMapUtil.BUILDMAP_NAMESPACE);
		}		
		if (attr == null) {
			attr = defineNamespace(rootElement, BuildMapUtil.INPUTS_NAMESPACE);
		}
		if (attr == null) {
			attr = defineNamespace(rootElement, BuildMapUtil.OUTPUTS_NAMESPACE);
		}		
		if (attr == null) {
			attr = defineNamespace(rootElement, BuildMapUtil.PARSER_OUTPUTS_NAMESPACE);
		}
		if (attr == null) {
			attr = defineNamespace(rootElement, BuildMapUtil.RDF_NAMESPACE);
		}	
		
		
		fBuildableFilesDoc.appendChild(rootElement);

		Iterator<String> componentIterator = fBuildableFilesForWorkspace.keySet().iterator();
		while (componentIterator.hasNext()) {
			String componentName = componentIterator.next();

			Element componentElement = fBuildableFilesDoc.createElementNS(BUILDABLE_NS, BF_PREFIX + "component"); //$NON-NLS-1$
			componentElement.setAttributeNS(BUILDABLE_NS, BF_PREFIX + "name", componentName); //$NON-NLS-1$
			rootElement.appendChild(componentElement);

			Map<String, List<BuildableFile>> componentMap = fBuildableFilesForWorkspace.get(componentName);

			Iterator<String> it = componentMap.keySet().iterator();
			while (it.hasNext()) {
				String projectName = it.next();

				Element projectElement = fBuildableFilesDoc.createElementNS(BUILDABLE_NS, BF_PREFIX + "project"); //$NON-NLS-1$
				projectElement.setAttributeNS(BUILDABLE_NS, "bf:name", projectName); //$NON-NLS-1$
				componentElement.appendChild(projectElement);

				List<BuildableFile> files = componentMap.get(projectName);
				for (BuildableFile file : files) {
					Element fileElement = fBuildableFilesDoc.createElementNS(BUILDABLE_NS, "bf:file"); //$NON-NLS-1$
					fileElement.setAttributeNS(BUILDABLE_NS, "bf:dataset", file.getDataSet()); //$NON-NLS-1$
					fileElement.setAttributeNS(BUILDABLE_NS, "bf:member", file.getMemberName()); //$NON-NLS-1$
					fileElement.setAttributeNS(BUILDABLE_NS, "bf:buildMacro", file.getLanguageDefUUID()); //$NON-NLS-1$
					fileElement.setAttributeNS(BUILDABLE_NS, "bf:langDefName", file.getLanguageDefName()); //$NON-NLS-1$
					fileElement.setAttributeNS(BUILDABLE_NS, "bf:uuid", file.getBuildableFileUUID()); //$NON-NLS-1$
					fileElement.setAttributeNS(BUILDABLE_NS, "bf:languageCode", file.getLanguageCode()); //$NON-NLS-1$

					// A file without a dependency set gets REASON_NO_REASONS.
					int reason = file.getDependencySet() != null ? file.getDependencySet().getReason() : IDependencySet.REASON_NO_REASONS;
					fileElement.setAttributeNS(BUILDABLE_NS, "bf:reason", String.valueOf(reason));  
					projectElement.appendChild(fileElement);

					if (fIsDependencyBasedBuild || fIsCreateBuildMaps) {
						if (fBuildableFileWorkItems != null) {
							if (fBuildableFileWorkItems.containsKey(file.getBuildableFileUUID())) {
								Element workItemsElement = fBuildableFilesDoc.createElementNS(BUILDABLE_NS, "bf:workItems"); //$NON-NLS-1$
								for (String workItemId : fBuildableFileWorkItems.get(file.getBuildableFileUUID())) {
									Element workItemElement = fBuildableFilesDoc.createElementNS(BUILDABLE_NS, "bf:workItem"); //$NON-NLS-1$
									workItemElement.setTextContent(workItemId);
									workItemsElement.appendChild(workItemElement);
								}
								fileElement.appendChild(workItemsElement);
							}
						}

						// A file without a dependency set falls back to the parser outputs from
						// its previous build map, or, if no map was fetched, from the build map
						// service.
						if (file.getDependencySet() != null) {
							fileElement.appendChild(DependencySetUtil.getDependencySetElement(file.getDependencySet(), fBuildableFilesDoc));
						} else {
							HashSet<IBuildFile> parserOutputs = null;

							if (file.getPreviousBuildMap() != null) {
								parserOutputs = (HashSet) file.getPreviousBuildMap().getParserOutputs();
							} else {
								parserOutputs = (HashSet) fBuildMapService.getBuildMapParserOutputs(file.getBuildableFileUUID(), fBuildProperties.get("teamz.buildDefinitionUUID")); //$NON-NLS-1$
							}
							if (parserOutputs != null) {
								Element parserOutputElement = fBuildableFilesDoc.createElementNS(BUILDABLE_NS, "bf:parserOutputs"); //$NON-NLS-1$
								for (IBuildFile b : parserOutputs) {
									parserOutputElement.appendChild(BuildMapUtil.getFileElement(b, fBuildableFilesDoc, IBuildMap.FileType.PARSER_OUTPUTS));
								}
								fileElement.appendChild(parserOutputElement);
							}
						}
						// Outputs are written in every case except trusted outputs outside a
						// preview. The previous build map's outputs are preferred. Otherwise the
						// language definition's declared outputs are used, and entries without a
						// member name are skipped.
						if (!fIsTrustOutputs || fIsPreviewBuild) {  // No need to process the outputs if we skip the dependency set compare.						
							Element outputElement = fBuildableFilesDoc.createElementNS(BUILDABLE_NS, "bf:outputs"); //$NON-NLS-1$
							if (file.getPreviousBuildMap() != null) {
								for (IOutput o : file.getPreviousBuildMap().getOutputs()) {
									outputElement.appendChild(BuildMapUtil.getFileElement((IBuildFile)o.getArtifact(), fBuildableFilesDoc, IBuildMap.FileType.OUTPUTS));								
								}
							} else {  // No buildmap
								if (fLangDefOutputs.containsKey(file.getLanguageDefName())) {
									for (IOutput o : fLangDefOutputs.get(file.getLanguageDefName())) {
										boolean usesSourceMemberProperty = false;
										IBuildArtifact artifact = o.getArtifact();
										if (artifact instanceof IBuildFile) {
											IBuildFile buildFile = (IBuildFile)artifact;
											String memberName = buildFile.getMemberName();
											if (memberName != null) {
												// The IOutput objects are shared by every file of
												// the language definition, so the placeholder is
												// restored after writing. A file with member PGM1 is
												// written with PGM1, then the placeholder is put
												// back for the next file.
												if (memberName.equals(SOURCE_MEMBER_PARAMETER)) {
													buildFile.setMemberName(file.getMemberName());
													usesSourceMemberProperty = true;
												}
												outputElement.appendChild(BuildMapUtil.getFileElement(buildFile, fBuildableFilesDoc, IBuildMap.FileType.OUTPUTS));	
												if (usesSourceMemberProperty == true) {
													buildFile.setMemberName(SOURCE_MEMBER_PARAMETER);
												}
											}
										}
									}
								}
							}
							fileElement.appendChild(outputElement);
						}
						if (fIsPreviewBuild) {  // Create a link to the previous build map
							if (file.getPreviousBuildMap() == null) {  // Not yet fetched
								IBuildMap oldBuildMap = fBuildMapRestService.getBuildMap(file.getBuildableFileUUID(), fBuildProperties.get("teamz.buildDefinitionUUID")); //$NON-NLS-1$
								if (oldBuildMap != null) {
									file.setPreviousBuildMap(oldBuildMap);
								}
							}
							// Only generate a bf:prevBuildMap element if a previous build map exists
							if (file.getPreviousBuildMap() != null) {
								// The link is the previous map's URI with the revision parameters
								// appended as its query string.
								String buildMapSlug = fBuildMapService.getBuildMapRevisionParameters(file.getBuildableFileUUID(), fBuildProperties.get("teamz.buildDefinitionUUID")); //$NON-NLS-1$
								Element prevBuildMapElement = fBuildableFilesDoc.createElementNS(BUILDABLE_NS, BF_PREFIX + PREV_BUILD_MAP_TAG); 
								prevBuildMapElement.setAttribute("href", file.getPreviousBuildMap().getUri() + "?" + buildMapSlug); //$NON-NLS-1$ //$NON-NLS-2$ 
								prevBuildMapElement.setAttribute("alt", NLS.bind(Messages.BuildableFilesGenerator_BUILD_MAP_INFO, new String[] {file.getLanguageDefName(), file.getDataSet(), file.getMemberName()})); //$NON-NLS-1$ 
								fileElement.appendChild(prevBuildMapElement);
								fileElement.setAttributeNS(BUILDABLE_NS, BF_PREFIX + PREV_BUILD_MAP_TAG, Boolean.TRUE.toString());  // Creates bf:prevBuildMap="true" tag
							}
						}								
					}
				}
			}
		}
		exit("createBuildableFilesDoc");
	}

	/**
	 * Declares xmlns:prefix for the namespace on the root element and returns whatever
	 * setAttributeNodeNS returned.
	 */
	private Attr defineNamespace(Element rootElement, Namespace namespace) {
		Attr attr = fBuildableFilesDoc.createAttributeNS(XMLNS_NAMESPACE, XMLNS_PREFIX + COLON + namespace.getPrefix());
		attr.setValue(namespace.getNamespace());			
		attr = rootElement.setAttributeNodeNS(attr);
		return attr;
	}

	/**
	 * Writes the same DOM twice: an indented copy that is published, and a plain copy for the
	 * agent. The transformer is recreated for the second write, so the indent settings do not
	 * carry over.
	 */
	private void createFileForBuildableFiles() throws TransformerConfigurationException, TransformerException {
		enter("createFileForBuildableFiles");
		Source source = new DOMSource(fBuildableFilesDoc);
		Result result = new StreamResult(fBuildableFile.toURI().getPath());
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
		transformer.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "3"); //$NON-NLS-1$ //$NON-NLS-2$
		transformer.transform(source, result);

		//  We will publish a different copy than the build mechanism will use.
		result = new StreamResult(fBuildableFile2.toURI().getPath());
		transformer = TransformerFactory.newInstance().newTransformer();
		transformer.transform(source, result);
		exit("createFileForBuildableFiles");
	}

	/**
	 * Wraps the element built from the given components in a new namespace-aware document.
	 */
	private void createTeamzBuildComponentsDoc(BuildComponents buildComponents) throws ParserConfigurationException {
		enter("createTeamzBuildComponentsDoc");
		DocumentBuilderFactory factory =  DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		fTeamzBuildComponentsDoc = builder.newDocument();
		fTeamzBuildComponentsDoc.appendChild(BuildComponentsUtil.getBuildComponentsElement(buildComponents, fTeamzBuildComponentsDoc));
		exit("createTeamzBuildComponentsDoc");
	}

	private void createFileForTeamzBuildComponents() throws TransformerConfigurationException, TransformerException {
		enter("createFileForTeamzBuildComponents");
		Source source = new DOMSource(fTeamzBuildComponentsDoc);
		Result result = new StreamResult(fTeamzBuildComponentsFile.toURI().getPath());
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
		transformer.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "3"); //$NON-NLS-1$ //$NON-NLS-2$
		transformer.transform(source, result);
		exit("createFileForTeamzBuildComponents");
	}

	/**
	 * Both fetch helpers delegate to the versionable cache utility set up in init.
	 */
	private List<IVersionable> fetchVersionables(IConfigurationUtility configurationUtility, ArrayList<IVersionableHandle> versionableHandles) throws TeamRepositoryException {
		return fVersionableCacheUtility.fetchVersionables(configurationUtility, versionableHandles);
	}

	private IVersionable fetchVersionable(IConfigurationUtility configurationUtility, IVersionableHandle versionableHandle) throws TeamRepositoryException {
		return fVersionableCacheUtility.fetchVersionable(configurationUtility, versionableHandle);
	}

	/**
	 * Returns the map itself, so callers see any later additions.
	 */
	public Map<String, String> getLangDefUUIDs() {
		return fLangDefUUIDs;
	}

	public Set<FileInfo> getFilesToLoad() {
		return fFilesToLoad;
	}

	public boolean IsPersonalDependencyBuild() {
		return fIsPersonalDependencyBuild;
	}
	
	/**
	 * Trims spaces and strips an optional leading ${ and trailing }, so both ${a.b} and a.b give
	 * a.b. A null input comes back as null.
	 */
	private String getPropertyName(String s) {
	  	 enter("getPropertyName - " + s);
	  	 if (s == null) {
	  		 exit("getPropertyName(1) - " + s); //$NON-NLS-1$
	  		return s; // unexpected
	  	 }
	  	 s = s.trim();
	  	 if (s.startsWith("${")) { //$NON-NLS-1$
	  		 s = s.substring(2);
	  	 }
	  	 if (s.endsWith("}")) { //$NON-NLS-1$
	  		 s = s.substring(0, s.length() - 1);
	  	 }
	  	 exit("getPropertyName(2) - " + s); //$NON-NLS-1$
		 return s;
	}		
	
	/**
	 * Location of a file for the agent to load. The class defines no equals or hashCode of its
	 * own, so sets of FileInfo compare entries by identity.
	 */
	protected class FileInfo {

		private String dataSetDefinitionUUID;
		private String componentName;
		private String filePath;

		public void setDataSetDefinitionUUID(String dataSetDefinitionUUID) {
			this.dataSetDefinitionUUID = dataSetDefinitionUUID;
		}

		public String getDataSetDefinitionUUID() {
			return dataSetDefinitionUUID;
		}

		public void setComponentName(String componentName) {
			this.componentName = componentName;
		}

		public String getComponentName() {
			return componentName;
		}

		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}

		public String getFilePath() {
			return filePath;
		}

	}

	/**
	 * Deletes only the components temp file. The buildable-files copies are handled by
	 * createBuildableFilesFile and by the agent transfer.
	 */
	public void cleanUp() {
		if (fTeamzBuildComponentsFile != null) {
			fTeamzBuildComponentsFile.delete();
		}
	}



}
