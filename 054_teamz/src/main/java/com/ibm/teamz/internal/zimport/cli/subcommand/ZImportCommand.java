/*
 * Implements the zimport command: each step of run fills fields that later steps read. The writer,
 * status, repository, project area, HLQ and options are set at the start of run before any other
 * method uses them. The dataSets map is filled once from the data set listing, and the members map
 * fills lazily per data set. Work stops at the model for an empty import or a dry run; otherwise
 * the components, projects, zFolders and zFiles are created in a workspace before a single deliver
 * to the stream. finish reports the accumulated status and turns any status other than OK into the
 * command's failure.
 */
package com.ibm.teamz.internal.zimport.cli.subcommand;

import com.ibm.jzos.FileFactory;
import com.ibm.teamz.zcomponent.ZComponentException;
import com.ibm.team.enterprise.systemdefinition.client.util.DataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.filesystem.cli.core.Constants;
import com.ibm.team.filesystem.cli.core.subcommands.CommonOptions;
import com.ibm.team.filesystem.cli.core.subcommands.IClientConfiguration;
import com.ibm.team.filesystem.cli.core.subcommands.IScmClientConfiguration;
import com.ibm.team.filesystem.cli.core.util.CLIFileSystemClientException;
import com.ibm.team.filesystem.cli.core.util.RepoUtil;
import com.ibm.team.filesystem.cli.core.util.StatusHelper;
import com.ibm.team.filesystem.cli.core.util.SubcommandUtil;
import com.ibm.team.filesystem.client.FileSystemClientException;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.ICommandLine;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.NamedOptionDefinition;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.core.RepositoryUtility;
import com.ibm.teamz.fileagent.importz.PDSInfo;
import com.ibm.teamz.fileagent.importz.PDSManager;
import com.ibm.teamz.fileagent.importz.PDSManagerException;
import com.ibm.teamz.fileagent.importz.PDSMemberInfo;
import com.ibm.teamz.fileagent.internal.importz.SCMOperationMgr;
import com.ibm.teamz.internal.zimport.cli.mapping.FileBasedMapper;
import com.ibm.teamz.internal.zimport.cli.mapping.IImportMapper;
import com.ibm.teamz.internal.zimport.cli.mapping.MapEntry;
import com.ibm.teamz.internal.zimport.cli.model.IFileModel;
import com.ibm.teamz.internal.zimport.cli.model.IFolderModel;
import com.ibm.teamz.internal.zimport.cli.model.IProjectModel;
import com.ibm.teamz.internal.zimport.cli.nls.Messages;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * The zimport driver. It reads the mapping file, lists the members of the data sets under the HLQ,
 * builds the model of zComponent projects, zFolders and zFiles the mapping asks for, and then, in a
 * repository workspace flowing to the stream: finds or creates the components, finds or creates a
 * data set definition for each zFolder, creates the missing projects and zFolders, checks the
 * members in as zFiles (with their language definitions and user properties) and delivers the
 * change sets to the stream. A dry run stops after the model is built and reports what would be
 * done.
 */
public class ZImportCommand {

	/** The zFile property naming its language definition (UUID). */
	public static final String LANGUAGE_DEFINITION_PROPERTY = "team.enterprise.language.definition"; //$NON-NLS-1$

	/**
	 * zFolders are resolved as project/zOSsrc/folder, and zFiles one level below that.
	 */
	private static final String SOURCE_FOLDER = "zOSsrc"; //$NON-NLS-1$

	/**
	 * One monitor is shared by every repository and SCM call; nothing reports progress or cancels
	 * through it.
	 */
	private final NullProgressMonitor monitor = new NullProgressMonitor();

	private IZImportWriter writer;

	private ZImportMessageStatus status;

	private ITeamRepository repository;

	private IProjectArea projectArea;

	private String hlq;

	private boolean dryRun;

	private boolean binary;

	/**
	 * Set in run; Integer.MAX_VALUE when the option is absent, so all zFiles of a project then
	 * share one change set.
	 */
	private int filesPerChangeSet;

	private boolean findDeletions;

	/**
	 * Either the small or the large compatibility value, checked in run and passed to Util.matches
	 * when looking for an existing definition.
	 */
	private String compatibility;

	/** The data sets under the HLQ, by their name relative to the HLQ. */
	private final Map<String, PDSInfo> dataSets = new HashMap<String, PDSInfo>();

	/** The members of the data sets listed so far, by data set (relative name), then by name. */
	private final Map<String, Map<String, PDSMemberInfo>> members = new HashMap<String, Map<String, PDSMemberInfo>>();

	private final PDSManager pdsManager = new PDSManager();

	/**
	 * Options are read and checked first, then login, project area, mapping and stream are
	 * resolved. Each failure throws before any data set is listed or anything is written to the
	 * repository.
	 */
	public void run(IClientConfiguration config) throws FileSystemClientException {
		ICommandLine commandLine = config.getSubcommandCommandLine();
		boolean quiet = commandLine.hasOption(CommonOptions.OPT_QUIET);
		boolean verbose = commandLine.hasOption(CommonOptions.OPT_VERBOSE);
		writer = new DefaultZImportWriter(config.getContext().stdout(), quiet, verbose);
		status = new ZImportMessageStatus();

		// the options, checked before anything is looked up
		String areaName = required(commandLine, ZImportCommandOpts.OPT_PROJECT_AREA);
		// Trimmed and upper-cased, so " prod " and "PROD" name the same qualifier for every
		// relative name below.
		hlq = required(commandLine, ZImportCommandOpts.OPT_HLQ).trim().toUpperCase(Locale.US);
		String mappingFile = required(commandLine, ZImportCommandOpts.OPT_MAPPING_FILE);
		String streamName = required(commandLine, ZImportCommandOpts.OPT_STREAM);
		String workspaceName = commandLine.getOption(ZImportCommandOpts.OPT_WORKSPACE, null);
		compatibility = commandLine.getOption(ZImportCommandOpts.OPT_DATASETCOMPATIBILITY, ZImportConstants.DATASET_COMPATIBILITY_LARGE);
		if (!ZImportConstants.DATASET_COMPATIBILITY_SMALL.equals(compatibility) && !ZImportConstants.DATASET_COMPATIBILITY_LARGE.equals(compatibility)) {
			throw StatusHelper.argSyntax(NLS.bind(Messages.ZImportCommand_INVALID_DATASETCOMPATIBILITY_VALUE, compatibility));
		}
		filesPerChangeSet = Integer.MAX_VALUE;
		if (commandLine.hasOption(ZImportCommandOpts.OPT_MULTIPLE_CHANGESETS)) {
			String value = commandLine.getOption(ZImportCommandOpts.OPT_MULTIPLE_CHANGESETS);
			try {
				// For example "10" gives a new change set after every 10 zFiles. Anything
				// unparsable is turned into 0 so that it takes the same error path as zero or a
				// negative count.
				filesPerChangeSet = Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				filesPerChangeSet = 0;
			}
			if (filesPerChangeSet <= 0) {
				throw StatusHelper.argSyntax(NLS.bind(Messages.ZImportCommand_INVALID_MULTIPLE_CHANGESET_ARGUMENT, value));
			}
		}
		findDeletions = commandLine.hasOption(ZImportCommandOpts.OPT_REGISTER_DELETIONS);
		// Registering deletions requires a named workspace; the check is made here, before logging
		// in.
		if (findDeletions && workspaceName == null) {
			throw StatusHelper.argSyntax(Messages.ZImportCommand_NEED_WORKSPACE_FOR_DELETIONS);
		}
		dryRun = commandLine.hasOption(ZImportCommandOpts.OPT_DRYRUN);
		binary = commandLine.hasOption(ZImportCommandOpts.OPT_BINARY);
		boolean noOptimize = commandLine.hasOption(ZImportCommandOpts.OPT_NO_OPTIMIZE);

		IScmClientConfiguration scmConfig = (IScmClientConfiguration) config;
		try {
			repository = RepoUtil.login(scmConfig, SubcommandUtil.setupDaemon(scmConfig), scmConfig.getConnectionInfo());
		} catch (FileSystemException e) {
			throw clientException(e);
		}
		projectArea = findProjectArea(areaName);
		IImportMapper mapper = readMapping(mappingFile, verbose, quiet);
		IWorkspaceConnection stream = findStream(streamName);
		reportEncoding();

		// the members, and the model of what they become
		List<ILocation> memberLocations;
		try {
			// Members come from the mapping's data set rules. Data sets are listed with the HLQ.**
			// pattern and kept only when the HLQ really prefixes them, keyed by the rest of the
			// name: PROD.SRC.COBOL under PROD becomes SRC.COBOL.
			memberLocations = new SimpleMemberLister(mapper.getDataSetRules(), noOptimize).listMembers(hlq, writer, status);
			for (PDSInfo each : pdsManager.listDataSets(hlq + ".**")) { //$NON-NLS-1$
				if (Util.isDSNamePrefixedByHLQ(hlq, Util.convertToDataSetName(each))) {
					dataSets.put(Util.getDSNameRelativeToHLQ(hlq, each), each);
				}
			}
		} catch (PDSManagerException e) {
			throw StatusHelper.failure(NLS.bind(Messages.ZImportCommand_ERROR_LISTING_DATASETS, hlq), e);
		} catch (FileSystemException e) {
			throw clientException(e);
		}
		List<IProjectModel> projects = buildModel(mapper, memberLocations);
		// With nothing to import, finish still runs, so warnings gathered while building the model
		// can still make the command fail.
		if (projects.isEmpty()) {
			writer.nothingToImport(hlq, mappingFile);
			finish();
			return;
		}

		// The dry run stops here, after the model is built; no workspace, component, definition or
		// file is created.
		if (dryRun) {
			reportDryRun(projects);
			finish();
			return;
		}

		// the workspace, the components, the data set definitions, projects, zFolders and zFiles
		IWorkspaceConnection workspace = workspaceFor(workspaceName, stream);
		writer.displayMessage(NLS.bind(Messages.ZImportCommand_STARTING_SHARE, workspace.getName()));
		// Components are cached by name so projects that share a component look it up or create it
		// only once.
		Map<String, IComponent> components = new HashMap<String, IComponent>();
		for (IProjectModel project : projects) {
			IComponent component = components.get(project.getComponent());
			if (component == null) {
				component = componentFor(project.getComponent(), workspace, stream);
				components.put(project.getComponent(), component);
			}
			importProject(project, component, workspace);
		}

		// share: the change sets go to the stream
		try {
			// Every outgoing change set in the comparison of workspace against stream is delivered
			// in one call, after all projects are imported.
			IChangeHistorySyncReport report = workspace.compareTo(stream, 0, null, monitor);
			workspace.deliver(stream, report, null, report.outgoingChangeSets(), monitor);
		} catch (TeamRepositoryException e) {
			throw fail(NLS.bind(Messages.ZImportCommand_SHARING_ERROR, stream.getName(), e.getMessage()), e);
		}
		for (IProjectModel project : projects) {
			writer.sharedProject(project.getComponent(), project.getName());
		}
		finish();
	}

	/** The exception a subcommand ends with, for a failure of the command-line helpers. */
	private static FileSystemClientException clientException(FileSystemException e) {
		// A client exception is passed on as it is; any other file system failure is wrapped as a
		// failure with its message.
		if (e instanceof FileSystemClientException) {
			return (FileSystemClientException) e;
		}
		return fail(e.getMessage(), e);
	}

	/** A failure whose message already tells why. */
	private static CLIFileSystemClientException fail(String message, Throwable cause) {
		return StatusHelper.createException(message, Constants.STATUS_FAILURE, cause);
	}

	/** Reports the status and the end; a status other than OK becomes the exit status. */
	private void finish() throws CLIFileSystemClientException {
		writer.displayStatus(status);
		writer.complete();
		// finish reports even an OK status. The exception is thrown only afterwards and carries
		// the status's own message and severity.
		if (status.getSeverity() != Constants.STATUS_OK) {
			throw StatusHelper.createException(status.getMessage(), status.getSeverity(), null);
		}
	}

	private static String required(ICommandLine commandLine, NamedOptionDefinition option) throws CLIFileSystemClientException {
		// A value that is blank after trimming counts as missing; the error names the long option,
		// for example --hlq.
		String value = commandLine.hasOption(option) ? commandLine.getOption(option) : null;
		if (value == null || value.trim().length() == 0) {
			throw StatusHelper.argSyntax(NLS.bind(Messages.ZImportCommand_MISSING_REQUIRED_ARGUMENT, "--" + option.getLongName())); //$NON-NLS-1$
		}
		return value;
	}

	private IProjectArea findProjectArea(String nameOrId) throws FileSystemClientException {
		IProcessItemService items = (IProcessItemService) repository.getClientLibrary(IProcessItemService.class);
		List<?> areas;
		try {
			areas = items.findAllProjectAreas(IProcessClientService.ALL_PROPERTIES, monitor);
		} catch (TeamRepositoryException e) {
			throw fail(NLS.bind(Messages.ZImportCommand_PROJECT_AREA_LISTING_ERROR, e.getMessage()), e);
		}
		for (Object each : areas) {
			IProjectArea area = (IProjectArea) each;
			// The argument may be either the area name or its UUID string; the first area matching
			// either is used.
			if (nameOrId.equals(area.getName()) || nameOrId.equals(area.getItemId().getUuidValue())) {
				return area;
			}
		}
		throw StatusHelper.itemNotFound(NLS.bind(Messages.ZImportCommand_PROJECT_AREA_NOT_FOUND, nameOrId));
	}

	private IImportMapper readMapping(String mappingFile, boolean verbose, boolean quiet) throws FileSystemClientException {
		try {
			// The mapper is built and started while the stream is open, and the stream is closed
			// afterwards. A failure to open or close the file is reported as a bad argument naming
			// the file.
			InputStream in = new FileInputStream(mappingFile);
			try {
				IImportMapper mapper = new FileBasedMapper(hlq, in, verbose, quiet);
				mapper.start();
				return mapper;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw StatusHelper.inappropriateArgument(NLS.bind(Messages.ZImportCommand_ERROR_OPENING_MAPPING_FILE, mappingFile, e.getMessage()));
		}
	}

	private IWorkspaceConnection findStream(String streamName) throws FileSystemClientException {
		IWorkspaceManager manager = SCMPlatform.getWorkspaceManager(repository);
		try {
			// The search asks for streams with exactly this name and returns at most one; no match
			// ends in itemNotFound below.
			List<IWorkspaceHandle> found = manager.findWorkspaces(
					IWorkspaceSearchCriteria.FACTORY.newInstance().setExactName(streamName).setKind(IWorkspaceSearchCriteria.STREAMS), 1, monitor);
			if (!found.isEmpty()) {
				return manager.getWorkspaceConnection(found.get(0), monitor);
			}
		} catch (TeamRepositoryException e) {
			throw fail(NLS.bind(Messages.ZImportCommand_ERROR_CONNECTING_TO_STREAM, streamName), e);
		}
		throw StatusHelper.itemNotFound(NLS.bind(Messages.ZImportCommand_ERROR_CONNECTING_TO_STREAM, streamName));
	}

	/** The encoding the members are read with (ZLANG if set). */
	private void reportEncoding() {
		String encoding = binary ? "binary" : PDSManager.retrieveEncoding(); //$NON-NLS-1$
		String zlang = System.getenv("ZLANG"); //$NON-NLS-1$
		// A set ZLANG is reported only for text imports; a binary import always reports the binary
		// encoding.
		if (zlang != null && zlang.length() > 0 && !binary) {
			writer.zlangEncoding(encoding, false);
		} else {
			writer.defaultEncoding(encoding, binary);
		}
	}

	/** The name of a location below the HLQ in dot notation, e.g. SRC.COBOL. */
	private String relativeName(ILocation location) {
		// The location is taken relative to the HLQ data set and its segments are joined with
		// dots, for example SRC and COBOL give SRC.COBOL. A location not under the HLQ yields an
		// empty name.
		IRelativeLocation relative = location.getLocationRelativeTo(com.ibm.team.enterprise.scmee.zos.DataSetLocationFactory.createDataSetLocation(hlq));
		StringBuilder name = new StringBuilder();
		for (String segment : relative == null ? new String[0] : relative.segments()) {
			if (name.length() > 0) {
				name.append('.');
			}
			name.append(segment);
		}
		return name.toString();
	}

	/**
	 * Each member the mapping sends somewhere goes to the project, zFolder and zFile the mapping
	 * names; excluded members and members no rule sends anywhere are reported.
	 */
	private List<IProjectModel> buildModel(IImportMapper mapper, List<ILocation> memberLocations) throws CLIFileSystemClientException {
		ProjectModelBuilder builder = new ProjectModelBuilder();
		for (ILocation member : memberLocations) {
			// Exclusion is checked before any destination, so an excluded member is never imported
			// even if a rule maps it.
			MapEntry exclusion = mapper.getExclusion(member);
			if (exclusion != null) {
				writer.memberExcluded(member, exclusion.getOriginalLine());
				continue;
			}
			String[] destination = mapper.getDestinationForMember(member);
			// destination[0] is the project name and destination[1] the zFolder name. A missing or
			// blank project leaves the member unmapped and records it in the status.
			if (destination == null || destination[0] == null || destination[0].trim().length() == 0) {
				writer.noProjectForMemberFound(member, status);
				continue;
			}
			String projectName = destination[0].trim();
			String componentName = mapper.getComponentForProject(projectName);
			if (componentName.length() == 0) {
				writer.noComponentForProjectFound(projectName, status);
				continue;
			}
			// language[0] is the language definition name and language[1] the file extension; both
			// are null when no language rule applies.
			String[] language = mapper.getLanguageInfoForMember(member);
			String langdefName = language == null ? null : language[0];
			String extension = language == null ? null : language[1];
			builder.addEntry(componentName, projectName, destination[1], member, langdefName, extension,
					mapper.getUserPropertyInfoForMember(member));
		}
		return builder.getProjectModels();
	}

	private static String fileName(IFileModel file) {
		String extension = file.getExtension();
		String member = file.getMemberLocation().getName();
		// Member PROG with extension cbl gives PROG.cbl, while no extension or an empty one leaves
		// the bare member name.
		return extension == null || extension.length() == 0 ? member : member + '.' + extension;
	}

	private void reportDryRun(List<IProjectModel> projects) {
		for (IProjectModel project : projects) {
			writer.createdProject(project.getName());
			for (IFolderModel folder : project.getFolders()) {
				// Existing definitions are looked up but nothing is saved. The report says per
				// zFolder whether a definition would be associated or created, and lists the
				// zFiles with their member locations.
				PDSInfo pds = dataSets.get(relativeName(folder.getDataSetLocation()));
				IDataSetDefinition existing = pds == null ? null : matchingDefinition(pds);
				if (existing != null) {
					writer.associatedDataSetDefinition(existing.getName(), Util.convertToDataSetName(pds));
				} else {
					writer.createdDataSetDefinition(folder.getName());
				}
				writer.createdZFolder(folder.getName());
				for (IFileModel file : folder.getFiles()) {
					writer.createdZFile(file.getMemberLocation().toString(), fileName(file));
				}
			}
		}
	}

	private IWorkspaceConnection workspaceFor(String workspaceName, IWorkspaceConnection stream) throws FileSystemClientException {
		IWorkspaceManager manager = SCMPlatform.getWorkspaceManager(repository);
		String name = workspaceName;
		try {
			// A named workspace is reused if it exists, and otherwise created under that name.
			// Without a name, a new one is named from the stream name and the current time to the
			// millisecond.
			if (name != null) {
				IWorkspace existing = RepositoryUtility.getWorkspaceFromName(name, repository);
				if (existing != null) {
					return manager.getWorkspaceConnection(existing, monitor);
				}
			} else {
				name = "zimport " + stream.getName() + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			// The new workspace is owned by the logged-in contributor and flows to the stream.
			IWorkspaceConnection created = manager.createWorkspace(repository.loggedInContributor(), name, "", stream, monitor); //$NON-NLS-1$
			writer.createdWorkspace(name, stream.getName());
			return created;
		} catch (FileAgentRepositoryException e) {
			throw fail(NLS.bind(Messages.ZImportCommand_ERROR_CONNECTING_TO_WORKSPACE, name), e);
		} catch (TeamRepositoryException e) {
			throw fail(NLS.bind(Messages.ZImportCommand_WORKSPACE_CREATION_ERROR, name, e.getMessage()), e);
		}
	}

	/** The component of that name in the workspace, or in the stream, or a new one in both. */
	private IComponent componentFor(String name, IWorkspaceConnection workspace, IWorkspaceConnection stream) throws FileSystemClientException {
		try {
			// The workspace's own components are searched first. A match found only in the stream
			// is added to the workspace, and with no match anywhere a component is created in the
			// project area and added to both.
			for (Object each : repository.itemManager().fetchCompleteItems(workspace.getComponents(), IItemManager.DEFAULT, monitor)) {
				if (name.equals(((IComponent) each).getName())) {
					return (IComponent) each;
				}
			}
			for (Object each : repository.itemManager().fetchCompleteItems(stream.getComponents(), IItemManager.DEFAULT, monitor)) {
				if (name.equals(((IComponent) each).getName())) {
					workspace.addComponent((IComponent) each, true, monitor);
					writer.addedComponentToWorkspace(name);
					return (IComponent) each;
				}
			}
		} catch (TeamRepositoryException e) {
			throw fail(NLS.bind(Messages.ZImportCommand_COMPONENT_LISTING_ERROR, e.getMessage()), e);
		}
		try {
			IComponent component = SCMPlatform.getWorkspaceManager(repository).createComponent(name, projectArea, monitor);
			writer.createdComponent(name);
			stream.addComponent(component, false, monitor);
			workspace.addComponent(component, false, monitor);
			writer.addedComponentToWorkspace(name);
			return component;
		} catch (TeamRepositoryException e) {
			throw fail(NLS.bind(Messages.ZImportCommand_ERROR_ADDING_COMPONENT, name, e.getMessage()), e);
		}
	}

	/** The unarchived definition of the project area that fits the data set, or null. */
	private IDataSetDefinition matchingDefinition(PDSInfo pds) {
		try {
			// The first definition of the project area that Util.matches accepts is used; a
			// repository error is treated like no match.
			for (IDataSetDefinition each : DataSetDefinition.get(repository, projectArea)) {
				if (Util.matches(hlq, pds, null, each, compatibility)) {
					return each;
				}
			}
		} catch (TeamRepositoryException e) {
			// no definition can be matched: a new one is made
		}
		return null;
	}

	/** The UUID of a definition that fits the data set of the zFolder, made when none does. */
	private String definitionFor(IFolderModel folder) throws FileSystemClientException {
		String dataSetName = relativeName(folder.getDataSetLocation());
		PDSInfo pds = dataSets.get(dataSetName);
		// pds is null when the zFolder's data set was not in the HLQ listing; then a definition is
		// created without data set attributes.
		if (pds != null) {
			IDataSetDefinition existing = matchingDefinition(pds);
			if (existing != null) {
				writer.associatedDataSetDefinition(existing.getName(), Util.convertToDataSetName(pds));
				return existing.getItemId().getUuidValue();
			}
		}
		try {
			Set<String> names = new HashSet<String>();
			for (IDataSetDefinition each : DataSetDefinition.get(repository, projectArea)) {
				names.add(each.getName());
			}
			String name = folder.getName();
			// The zFolder name is used if free, otherwise suffixes from _2 upwards: with COBOL and
			// COBOL_2 taken, the new definition is named COBOL_3.
			for (int i = 2; names.contains(name); i++) {
				name = folder.getName() + "_" + i; //$NON-NLS-1$
			}
			com.ibm.teamz.dsdef.common.model.IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
			definition.setProjectArea(projectArea);
			definition.setName(name);
			definition.setDescription(NLS.bind(Messages.ZImportCommand_DATASET_DEFINITION_DESCRIPTION, hlq + '.' + dataSetName));
			// The data set name is the zFolder name with the prefix flag set, and the description
			// records the full HLQ-qualified data set name.
			definition.setDsName(folder.getName());
			definition.setPrefixDSN(true);
			definition.setDsDefUsageType(com.ibm.teamz.dsdef.common.model.IDataSetDefinition.ZFOLDER);
			// Type, record format, lengths and space are copied from the listed data set so the
			// definition matches it.
			if (pds != null) {
				definition.setDsType(com.ibm.teamz.dsdef.common.model.IDataSetDefinition.DATA_SET_TYPE_PDSE);
				definition.setRecordFormat(pds.getRecfm());
				definition.setRecordLength(String.valueOf(pds.getLrecl()));
				definition.setBlockSize(String.valueOf(pds.getBlksize()));
				definition.setSpaceUnits(pds.getSpaceUnit());
				definition.setPrimaryQuantity(String.valueOf(pds.getPrimary()));
				definition.setSecondaryQuantity(String.valueOf(pds.getSecondary()));
				// Directory blocks are set only for a positive count.
				if (pds.getDirectoryBlock() > 0) {
					definition.setDirectoryBlocks(String.valueOf(pds.getDirectoryBlock()));
				}
			}
			definition = ClientFactory.getDataSetDefinitionClient(repository).save(definition, monitor);
			writer.createdDataSetDefinition(name);
			return definition.getItemId().getUuidValue();
		} catch (TeamRepositoryException e) {
			throw fail(NLS.bind(Messages.ZImportCommand_DATASET_DEF_CREATION_ERROR, folder.getName(), e.getMessage()), e);
		}
	}

	private IVersionableHandle resolve(IWorkspaceConnection workspace, IComponent component, String... path) throws TeamRepositoryException {
		IConfiguration configuration = workspace.configuration(component);
		return configuration.resolvePath(configuration.rootFolderHandle(monitor), path, monitor);
	}

	private void importProject(IProjectModel project, IComponent component, IWorkspaceConnection workspace) throws FileSystemClientException {
		String workspaceName = workspace.getName();
		try {
			// An existing project is reused without a message; only a missing one is created and
			// reported.
			if (!new SCMOperationMgr(repository, workspace, component, project.getName(), null).projectexists()) {
				Util.createProject(repository, component, workspaceName, project.getName(), false);
				writer.createdProject(project.getName());
			}
		} catch (ZComponentException e) {
			throw fail(NLS.bind(Messages.ZImportCommand_PROJECT_CREATION_ERROR, project.getName(), e.getMessage()), e);
		} catch (TeamRepositoryException e) {
			throw fail(NLS.bind(Messages.ZImportCommand_PROJECT_CREATION_ERROR, project.getName(), e.getMessage()), e);
		}
		// One counter per project, so the per-change-set file count restarts for each project.
		FileChangeSets changeSets = new FileChangeSets(workspace, component, project.getName());
		for (IFolderModel folder : project.getFolders()) {
			try {
				// A zFolder already present under zOSsrc keeps its current definition.
				// definitionFor, which may save a new definition, runs only for a missing zFolder.
				if (resolve(workspace, component, project.getName(), SOURCE_FOLDER, folder.getName()) == null) {
					String definition = definitionFor(folder);
					Util.createFolder(repository, component, workspaceName, project.getName(), definition, folder.getName(), false);
					writer.createdZFolder(folder.getName());
				}
			} catch (ZComponentException e) {
				throw fail(NLS.bind(Messages.ZImportCommand_ZFOLDER_CREATION_ERROR, folder.getName(), e.getMessage()), e);
			} catch (TeamRepositoryException e) {
				throw fail(NLS.bind(Messages.ZImportCommand_ZFOLDER_CREATION_ERROR, folder.getName(), e.getMessage()), e);
			}
			importFiles(project, folder, component, workspace, changeSets);
		}
	}

	/** The members of a data set, by name. */
	private Map<String, PDSMemberInfo> membersOf(String dataSetName) throws FileSystemClientException {
		// Each data set is listed at most once. An unknown data set caches an empty map, so its
		// members are then reported as missing rather than listed again.
		Map<String, PDSMemberInfo> found = members.get(dataSetName);
		if (found == null) {
			found = new LinkedHashMap<String, PDSMemberInfo>();
			PDSInfo pds = dataSets.get(dataSetName);
			if (pds != null) {
				try {
					for (PDSMemberInfo each : pdsManager.listMembers(pds)) {
						found.put(each.getName(), each);
					}
				} catch (IOException e) {
					throw StatusHelper.failure(NLS.bind(Messages.ZImportCommand_ERROR_LISTING_MEMBERS, hlq + '.' + dataSetName), e);
				}
			}
			members.put(dataSetName, found);
		}
		return found;
	}

	private void importFiles(IProjectModel project, IFolderModel folder, IComponent component, IWorkspaceConnection workspace,
			FileChangeSets changeSets) throws FileSystemClientException {
		String dataSetName = relativeName(folder.getDataSetLocation());
		Map<String, PDSMemberInfo> dataSetMembers = membersOf(dataSetName);
		Set<String> imported = new HashSet<String>();
		for (IFileModel file : folder.getFiles()) {
			String zFileName = fileName(file);
			// The name is recorded even when the member turns out to be missing, so
			// deleteRemovedFiles keeps an existing zFile of that name.
			imported.add(zFileName);
			PDSMemberInfo member = dataSetMembers.get(file.getMemberLocation().getName());
			// A missing member is reported and skipped before next is called, so it does not use
			// up a place in a change set.
			if (member == null) {
				writer.errorListingMembers(hlq + '.' + dataSetName, new IOException(file.getMemberLocation().toString()));
				continue;
			}
			try {
				UUID changeSet = changeSets.next();
				SCMOperationMgr files = new SCMOperationMgr(repository, workspace, component, project.getName(), folder.getName());
				// Binary imports commit the member bytes unchanged; text imports go through
				// PDSManager.loadContent with the member encoding and extension.
				if (binary) {
					files.commitPDSMember(member, memberBytes(member), zFileName, changeSet);
				} else {
					String extension = file.getExtension() == null || file.getExtension().length() == 0 ? "" : "." + file.getExtension(); //$NON-NLS-1$ //$NON-NLS-2$
					pdsManager.loadContent(repository, workspace, component, project.getName(), folder.getName(), member, extension, zFileName,
							changeSet);
				}
				writer.createdZFile(file.getMemberLocation().toString(), zFileName);
				// Properties are committed into the same change set as the content, so the count
				// of files per change set covers both.
				setProperties(file, zFileName, project, folder, component, workspace, changeSet);
			} catch (IOException e) {
				throw fail(NLS.bind(Messages.ZImportCommand_SHARING_ERROR, file.getMemberLocation(), e.getMessage()), e);
			} catch (TeamRepositoryException e) {
				throw fail(NLS.bind(Messages.ZImportCommand_SHARING_ERROR, file.getMemberLocation(), e.getMessage()), e);
			}
		}
		if (findDeletions) {
			deleteRemovedFiles(project, folder, component, workspace, imported, changeSets);
		}
	}

	/** The member as it is stored, byte for byte. */
	private static ByteArrayOutputStream memberBytes(PDSMemberInfo member) throws IOException {
		// JZOS opens the member by its fully qualified name, for example //'PROD.SRC.COBOL(PROG)'.
		String name = "//'" + Util.convertToDataSetName(member.getPDSInfo()) + "(" + member.getName() + ")'"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		InputStream in = FileFactory.newBufferedInputStream(name);
		try {
			byte[] buffer = new byte[8192];
			// The member is read in chunks of 8192 bytes until read returns -1.
			for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return bytes;
	}

	/** Puts the language definition and the user properties the mapping gives on the zFile. */
	private void setProperties(IFileModel file, String zFileName, IProjectModel project, IFolderModel folder, IComponent component,
			IWorkspaceConnection workspace, UUID changeSet) throws FileSystemClientException, TeamRepositoryException {
		Map<String, String> properties = new LinkedHashMap<String, String>();
		String langdefName = file.getLanguageDefinitionName();
		if (langdefName != null && langdefName.length() > 0) {
			ILanguageDefinition langdef = null;
			try {
				for (ILanguageDefinition each : com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(repository)
						.getLanguageDefinitions(projectArea, monitor)) {
					// The first definition of the project area with this exact name that is not
					// archived is taken.
					if (langdefName.equals(each.getName()) && !each.isArchived()) {
						langdef = each;
						break;
					}
				}
			} catch (TeamRepositoryException e) {
				throw fail(NLS.bind(Messages.ZImportCommand_LANGDEF_ASSOCIATION_ERROR, langdefName, e.getMessage()), e);
			}
			if (langdef == null) {
				// A definition that cannot be found is only reported; the zFile stays imported
				// without the property.
				writer.noLangdefFound(langdefName, zFileName);
			} else {
				properties.put(LANGUAGE_DEFINITION_PROPERTY, langdef.getItemId().getUuidValue());
				writer.associatedLangdef(langdefName, zFileName);
			}
		}
		if (file.getUserProperties() != null) {
			for (Map.Entry<String, String> each : file.getUserProperties().entrySet()) {
				// User properties are added after the language definition, so a user property with
				// the same key replaces it.
				properties.put(each.getKey(), each.getValue());
				if (each.getValue() == null || each.getValue().length() == 0) {
					writer.associatedUserPropertyWithoutValue(each.getKey(), zFileName);
				} else {
					writer.associatedUserPropertyWithValue(each.getKey(), each.getValue(), zFileName);
				}
			}
		}
		// With no properties to set, the zFile is neither fetched nor committed again.
		if (properties.isEmpty()) {
			return;
		}
		IVersionableHandle handle = resolve(workspace, component, project.getName(), SOURCE_FOLDER, folder.getName(), zFileName);
		IVersionable item = workspace.configuration(component).fetchCompleteItem(handle, monitor);
		// The properties are set on a working copy of the fetched item, and the copy is saved by a
		// commit into the change set given.
		IVersionable copy = (IVersionable) item.getWorkingCopy();
		for (Map.Entry<String, String> each : properties.entrySet()) {
			copy.setUserProperty(each.getKey(), each.getValue());
		}
		workspace.commit(changeSetHandle(workspace, component, changeSet),
				Collections.singletonList(workspace.configurationOpFactory().save(copy)), monitor);
	}

	private static IChangeSetHandle changeSetHandle(IWorkspaceConnection workspace, IComponent component, UUID id) {
		// The id must belong to a change set still active in the component; otherwise
		// IllegalStateException is thrown with its UUID.
		for (Object each : workspace.activeChangeSets(component)) {
			if (((IChangeSetHandle) each).getItemId().equals(id)) {
				return (IChangeSetHandle) each;
			}
		}
		throw new IllegalStateException(id.getUuidValue());
	}

	/** Deletes the zFiles of the zFolder that no member of its data set maps to any more. */
	private void deleteRemovedFiles(IProjectModel project, IFolderModel folder, IComponent component, IWorkspaceConnection workspace,
			Set<String> imported, FileChangeSets changeSets) throws FileSystemClientException {
		try {
			IFolderHandle zFolder = (IFolderHandle) resolve(workspace, component, project.getName(), SOURCE_FOLDER, folder.getName());
			IConfiguration configuration = workspace.configuration(component);
			Map<?, ?> children = configuration.childEntries(zFolder, monitor);
			for (Map.Entry<?, ?> each : children.entrySet()) {
				// Only file entries whose name was not imported in this run are deleted;
				// subfolders are left alone.
				if (each.getValue() instanceof IFileItemHandle && !imported.contains(each.getKey())) {
					// Each deletion takes a place in the change sets like an imported zFile, so a
					// new change set can start in the middle of deletions.
					UUID changeSet = changeSets.next();
					workspace.commit(changeSetHandle(workspace, component, changeSet),
							Collections.singletonList(workspace.configurationOpFactory().delete((IVersionableHandle) each.getValue())), monitor);
					writer.deletedZFile(project.getName() + '/' + SOURCE_FOLDER + '/' + folder.getName() + '/' + each.getKey());
				}
			}
		} catch (TeamRepositoryException e) {
			throw fail(NLS.bind(Messages.ZImportCommand_SHARING_ERROR, folder.getName(), e.getMessage()), e);
		}
	}

	/** The change sets the zFiles of a project go to: a new one after every filesPerChangeSet files. */
	private final class FileChangeSets {
		private final IWorkspaceConnection workspace;
		private final IComponent component;
		private final String projectName;
		private UUID current;
		private int files;

		FileChangeSets(IWorkspaceConnection workspace, IComponent component, String projectName) {
			this.workspace = workspace;
			this.component = component;
			this.projectName = projectName;
		}

		UUID next() throws TeamRepositoryException {
			// A new change set is made on the first call and once filesPerChangeSet ids have been
			// handed out. With 2, calls one and two share a change set, and call three starts
			// another.
			if (current == null || files >= filesPerChangeSet) {
				current = workspace.createChangeSet(component, "zimport " + hlq + " " + projectName, false, monitor).getItemId(); //$NON-NLS-1$ //$NON-NLS-2$
				files = 0;
			}
			files++;
			return current;
		}
	}
}
