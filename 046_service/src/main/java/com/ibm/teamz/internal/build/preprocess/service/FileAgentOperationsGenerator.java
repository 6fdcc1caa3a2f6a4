package com.ibm.teamz.internal.build.preprocess.service;

import com.ibm.rational.buildforge.buildagent.service.BFACmdBlockType;
import com.ibm.rational.buildforge.buildagent.service.BuildAgentCmdBlock;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.internal.service.IInternalTeamBuildService;
import com.ibm.teamz.common.fileagent.xml.FileAgentOperationListGenerator;
import com.ibm.team.repository.service.IContentService;
import com.ibm.teamz.buildablesubset.common.IBuildableSubsetService;
import com.ibm.teamz.dsdef.common.IDataSetDefinitionService;
import com.ibm.teamz.internal.build.preprocess.service.nls.Messages;
import com.ibm.teamz.internal.build.preprocess.service.utils.BuildComponents;
import com.ibm.teamz.internal.build.preprocess.service.utils.DownloadPublisher;
import com.ibm.teamz.langdef.common.ILanguageDefinitionService;

import java.io.File;
import java.io.PrintWriter;
import java.util.Map;
import java.util.Set;

public class FileAgentOperationsGenerator extends AbstractBuildFileGenerator {

	/**
	 * Name of the operation list on the agent side, under the load directory.
	 */
	public static final String FILE_AGENT_OPERATION_LIST_FILE_NAME = "FAOperationList.xml";//$NON-NLS-1$
	/**
	 * Name of the result file that the agent writes in the load directory.
	 */
	public static final String FILE_AGENT_RESULT_FILE_NAME = "fetchedFiles.xml";//$NON-NLS-1$
	/**
	 * z/OS paths always use "/", whatever separator the server platform uses.
	 */
	public static final String FILE_SEPARATOR_ZOS = "/";//$NON-NLS-1$

	private IInternalTeamBuildService fInternalTeamBuildService;
	private IContentService fContentService;

	private String fPrefix;
	private String fLoadDirectory;
	private String fWorkspaceUUID;
	private Map<String, String> fLangDefUUIDs;
	private Set<BuildableFilesGenerator.FileInfo> fFilesToLoad;
	private IBuildRequest fBuildRequest;

	private File fFileAgentOperationListFile;	
	private String fFileAgentResultFile;

    /**
     * Value of the fetch-all build property. When true, the load workspace
     * operation is not restricted to the selected files of a dependency build.
     * <p>
     * Default: false
     */
    private boolean fIsFetchAll;

	private FileAgentOperationListGenerator fOpListGenerator;

	/**
	 * Constructor
	 */
	public FileAgentOperationsGenerator(IInternalTeamBuildService internalTeamBuildService, IContentService contentService, ILanguageDefinitionService langDefService, IDataSetDefinitionService dsdService, IBuildableSubsetService buildableSubsetService, IBuildRequest buildRequest, Map<String, String> buildProperties, BuildComponents originalBuildComponents, boolean personalBuild, PrintWriter buildLog) {
		super(langDefService, dsdService, buildableSubsetService, originalBuildComponents, buildProperties, personalBuild, buildLog);		
		this.fInternalTeamBuildService = internalTeamBuildService;
		this.fContentService = contentService;
		this.fBuildRequest = buildRequest;
	}

	/**
	 * Generates the required build agent command block.  An Exception is thrown
	 * if a problem is encountered.
	 * 
	 * @param langDefUUIDs
	 * @param filesToLoad
	 * @return
	 * @throws Exception
	 */
	public BuildAgentCmdBlock generateCmds(Map<String, String> langDefUUIDs, Set<BuildableFilesGenerator.FileInfo> filesToLoad) throws Exception {

		// Must run first, because the operation list is built from the fields that init reads out
		// of the build properties.
		init();
		
		this.fLangDefUUIDs = langDefUUIDs;
		this.fFilesToLoad = filesToLoad;

		createFileAgentOperationListFile();

		// Create the command block that will transfer the file to the buildagent
		//
		BuildAgentCmdBlock cmdBlock = new BuildAgentCmdBlock(BFACmdBlockType.FILE, true);
		// Cannot set working dir to null - set it to be the root directory
		// so file can be found using a fully qualified file path
		//
		cmdBlock.setWorkingDir(FILE_SEPARATOR_ZOS);
		// The local list file is given by its canonical path, which resolves against the "/"
		// working directory.
		cmdBlock.setFilePath(fFileAgentOperationListFile.getCanonicalPath());
		// The local temporary list is removed after the transfer; the published download is made
		// separately.
		cmdBlock.setNeedDeleteFile(true);
		// For example, "/u/bld" gives "/u/bld/FAOperationList.xml".
		cmdBlock.setDestinationPath(fLoadDirectory + FILE_SEPARATOR_ZOS + FILE_AGENT_OPERATION_LIST_FILE_NAME);
		cmdBlock.setActivity(Messages.ACTIVITY_LABEL_TransferFAOperationList);

		return cmdBlock;
	}

	private void init() throws Exception {

		// Any of these may be null if the property is unset.
		this.fPrefix = this.fBuildProperties.get("teamz.scm.dataset.prefix"); //$NON-NLS-1$
		// The fetch destination must be set, because a null value fails at endsWith below.
		this.fLoadDirectory = this.fBuildProperties.get("teamz.scm.fetchDestination"); //$NON-NLS-1$
		this.fWorkspaceUUID = this.fBuildProperties.get("teamz.scm.workspaceUUID"); //$NON-NLS-1$

		// A missing value gives false, so by default the load is restricted to the selected files.
		fIsFetchAll = Boolean.valueOf(this.fBuildProperties.get("teamz.build.ant.fetchAll")); //$NON-NLS-1$

		fFileAgentResultFile = fLoadDirectory;

		// A trailing "/" or "\" is kept and not doubled. For example, "/u/bld" gives
		// "/u/bld/fetchedFiles.xml", and "/u/bld/" gives the same.
		if (!fFileAgentResultFile.endsWith(FILE_SEPARATOR_ZOS) && !fFileAgentResultFile.endsWith("\\")) { //$NON-NLS-1$
			fFileAgentResultFile += FILE_SEPARATOR_ZOS;
		}
		fFileAgentResultFile += FILE_AGENT_RESULT_FILE_NAME;

	}

	/**
	 * Creates the File Agent Operation List file that gets transfered to the build agent.
	 * This file defines the steps of the fetch, depending on whether it is incremental
	 * build, Full Build, etc.
	 * 
	 * @throws Exception
	 */
	private void createFileAgentOperationListFile() throws Exception {
		fOpListGenerator = new FileAgentOperationListGenerator();
		// A selective load is used only for dependency builds that do not fetch all files.
		fOpListGenerator.createLoadWorkspaceOperation(fWorkspaceUUID, fPrefix, fLoadDirectory, fFileAgentResultFile, fIsDependencyBasedBuild && !fIsFetchAll);
    	// File operations are added after the workspace load operation, so they follow it in the
    	// list.
    	addLoadFileOperations();

    	// For personal dependency builds without a full minimum load, an unset or empty skip flag
    	// is forced to "false". An explicit value is left alone.
    	if (fIsPersonalDependencyBuild && !fIsFullMinimumLoad) {
    		String isSkipFileAgentString = fBuildProperties.get("teamz.build.ant.skipFileAgent"); //$NON-NLS-1$
    		if (isSkipFileAgentString == null || isSkipFileAgentString.equals("")) { //$NON-NLS-1$
    			/**
    			 * If a user preference for skip FA refresh is defined, do not override
    			 */
    			fBuildProperties.put("teamz.build.ant.skipFileAgent", Boolean.FALSE.toString()); //$NON-NLS-1$
    		}
    	}

    	// Must come after all operations have been added, since generate writes the list file.
    	fFileAgentOperationListFile = fOpListGenerator.generate();

		// The list is also attached to the build result as a download under FAOperationList.xml.
		DownloadPublisher dp = new DownloadPublisher();
		dp.publishDownload(fBuildRequest.getBuildResult(), fInternalTeamBuildService, fContentService, fFileAgentOperationListFile, FILE_AGENT_OPERATION_LIST_FILE_NAME, Messages.FileAgentOperationsGenerator_FA_OPS_LIST_FILE_LABEL);
	}

	/**
	 * Generates the necessary load file operation for dependency builds where we are doing a selective load
	 */
	private void addLoadFileOperations() {
		// A non-null but empty set still produces the LoadFiles operation, with no file entries.
		if (fFilesToLoad == null || !fIsDependencyBasedBuild) {
			return;
		}

		// The group operation precedes its per-file entries, one per selected file.
		fOpListGenerator.createLoadFilesOperation(fWorkspaceUUID, fPrefix);

		for (BuildableFilesGenerator.FileInfo fileInfo : fFilesToLoad) {
			fOpListGenerator.createLoadFileOperation(fileInfo.getDataSetDefinitionUUID(), fileInfo.getComponentName(), fileInfo.getFilePath());
		}
	}

}
