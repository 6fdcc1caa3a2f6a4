/*
 * Prepares an Ant build for a build agent: it reads the build request's configuration element and
 * writes a parent build script, an optional generated script that lists language definitions, and
 * a snapshot of the build properties, each to a temp file. Each file is published as a download on
 * the build result and returned as a command block that copies it to the fetch destination,
 * followed by a shell block that runs the Ant launcher there. generateCmds drives this flow and
 * must run first, because it sets fElement, the mode flags and the services that the helpers read.
 * After the build, buildCompleted reads the published properties back, chooses metadata slugs by
 * build result and deletes them through the metadata collection service.
 */
package com.ibm.teamz.internal.build.preprocess.service;

import com.ibm.rational.buildforge.buildagent.service.BFACmdBlockType;
import com.ibm.rational.buildforge.buildagent.service.BuildAgentCmdBlock;
import com.ibm.team.build.common.TeamBuildException;
import com.ibm.team.build.common.model.BuildState;
import com.ibm.team.build.common.model.BuildStatus;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.internal.common.ITeamBuildService;
import com.ibm.team.build.internal.service.IInternalTeamBuildService;
import com.ibm.teamz.jfs.commons.ResourceUtil;
import com.ibm.team.enterprise.metadata.collection.common.service.IMetadataCollectionService;
import com.ibm.team.enterprise.rdf.query.common.IDependencyQueryService;
import com.ibm.teamz.rdf.query.common.select.result.Binding;
import com.ibm.teamz.rdf.query.common.select.result.SelectResult;
import com.ibm.teamz.rdf.query.common.select.result.SelectResultFeedParser;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.IContentService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.teamz.internal.build.common.dependency.BuildOrderPropertyParser;
import com.ibm.teamz.internal.build.common.dependency.IBuildOrderProperty;
import com.ibm.teamz.internal.build.preprocess.service.exceptions.InvalidPropertyValueException;
import com.ibm.teamz.internal.build.preprocess.service.exceptions.MissingPropertyException;
import com.ibm.teamz.internal.build.preprocess.service.nls.Messages;
import com.ibm.teamz.internal.build.preprocess.service.utils.DownloadPublisher;
import com.ibm.teamz.internal.build.preprocess.service.utils.QuotedStringTokenizer;
import com.ibm.teamz.langdef.common.ILanguageDefinitionService;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The instance fields are filled in by generateCmds and read by the transfer and argument helpers,
 * so those helpers assume generateCmds has already set fElement and the flags.
 */
public class AntzBuildAgentParticipant extends AbstractJavatBuildAgentParticipant {

    /**
     * getLangDefMap strips this prefix from property names in the macro definitions XML, and the
     * rest of the name becomes the key it looks up by UUID.
     */
    private static final String TEAMZ_BUILD_MACRO     = "teamz.build.macro."; //$NON-NLS-1$
    private static final String VALUE_ATTRIBUTE = "value"; //$NON-NLS-1$
    private static final String NAME_ATTRIBUTE = "name"; //$NON-NLS-1$
    private static final String PROPERTY_ELEMENT = "property"; //$NON-NLS-1$
	/**
	 * These two names are the file names under the fetch destination and also the names of the
	 * published downloads.
	 */
	private static final String RTCZ_BUILD_XML = "rtczBuild.xml"; //$NON-NLS-1$
	private static final String GENERATED_BUILD_XML = "generatedBuild.xml"; //$NON-NLS-1$
	private static final String JAVA_IO_TMPDIR = "java.io.tmpdir"; //$NON-NLS-1$
	private static final String MACRODEFS_XML = "macrodefs.xml"; //$NON-NLS-1$

	public static Log logger = LogFactory.getLog(AntzBuildAgentParticipant.class);
	private static final String UTF_8 = "UTF-8"; //$NON-NLS-1$

    /**
     * getCommandLine appends this main class after the inherited command line, so the arguments
     * from getAntArgs follow it.
     */
    protected static final String ANT_LAUNCHER_CLASS = "org.apache.tools.ant.launch.Launcher"; //$NON-NLS-1$
    protected static final String ANT_LAUNCHER_JAR = "ant-launcher.jar"; //$NON-NLS-1$
    protected static final String ANT_LIB_DIR = "lib"; //$NON-NLS-1$

    /**
     * This is the name of the properties file on the agent and of its download;
     * gatherPropertiesFromBuildResult finds the published copy again by matching this file name.
     */
    private static final String BUILD_PROPERTIES = "build.properties"; //$NON-NLS-1$
    /**
     * These are prefixes and suffixes for the local temp files, which File.createTempFile makes
     * unique.
     */
    private static final String GENERATED_BUILD_PREFIX = "generated-build-"; //$NON-NLS-1$
    private static final String XML_EXTENSION = ".xml"; //$NON-NLS-1$
    private static final String PROPERTIES_EXTENSION = ".properties"; //$NON-NLS-1$
    private static final String BUILD_PREFIX = "build-"; //$NON-NLS-1$
    /**
     * This separator splits a target string into single Ant targets, each of which is trimmed.
     */
    private static final String TARGET_SEPARATOR = ","; //$NON-NLS-1$
    
    /**
     * fPropertiesFile is the agent-side path given to -propertyfile, and fPropertiesPath is the
     * local temp file; createPropertiesFile sets both, so each is null before it runs.
     */
    private String fPropertiesFile;
    private String fPropertiesPath;
    /**
     * This is true when the Ant element is absent and the dependency element is used instead; it
     * decides whether the conditional build setting is read.
     */
    private boolean isDependencyBasedBuild;
    private boolean isUseGeneratedBuildFile;
    private boolean isBinaryRebuild;
    private boolean isPreviewBuild;
    /**
     * This is true only when both preview and trust outputs are set; files are still created and
     * published, but no command blocks are returned.
     */
    private boolean isPreprocessOnly;
    /**
     * Every Ant setting is read from this element; most getters call it without a null check, so
     * it must be set before they run.
     */
    private IBuildConfigurationElement fElement;
    private IInternalTeamBuildService fInternalTeamBuildService;
    private IRepositoryItemService fRepositoryItemService;
    private ILanguageDefinitionService fLanguageDefinitionService;
    private IProcessAreaHandle fProcessAreaHandle;
    
    /**
     * Stores a snapshot of the current build properties in a temp file and sets the agent
     * destination, for example fetchDestination "/u/build" gives "/u/build/build.properties". It
     * then publishes the file, and buildCompleted later reads that published copy to find the
     * preview flag.
     */
    private void createPropertiesFile(IBuildRequest buildRequest) throws Exception {
        File buildPropertiesFile = File.createTempFile(BUILD_PREFIX, PROPERTIES_EXTENSION);
        fPropertiesPath  = buildPropertiesFile.getCanonicalPath();
        Properties p = new Properties();
        // The snapshot is taken when this method is called, so keys removed earlier, such as the
        // macro definitions path that getLangDefMap removes, are not written.
        p.putAll(getBuildProperties());
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(buildPropertiesFile));
        p.store(bos, null);
        bos.flush();
        bos.close();
        
        String fetchDestination = (String) getBuildProperties().get("teamz.scm.fetchDestination"); //$NON-NLS-1$
        fPropertiesFile = fetchDestination + "/" + BUILD_PROPERTIES; //$NON-NLS-1$
        DownloadPublisher dp = new DownloadPublisher();
        // fInternalTeamBuildService must already be set, which is why generateCmds fetches it
        // before anything else.
        dp.publishDownload(buildRequest.getBuildResult(), fInternalTeamBuildService, (IContentService)getService(IContentService.class), buildPropertiesFile, BUILD_PROPERTIES, Messages.AntBuildParticipant_BUILD_PROPERTIES_FILE_LABEL);
    }
    
	/**
	 * Builds the ordered command blocks: the parent script, the optional generated script, the
	 * properties file and the Ant execution. The file transfers come before the exec block, so the
	 * files are on the agent when Ant starts.
	 */
	public List<BuildAgentCmdBlock> generateCmds() throws Exception {
		fInternalTeamBuildService = (IInternalTeamBuildService)getService(IInternalTeamBuildService.class);
		// If there is nothing to build, the properties file is still published so that
		// buildCompleted can read it. The local copy is deleted and an empty list is returned,
		// without starting an activity or setting fElement.
		if (Boolean.valueOf((String) getBuildProperties().get("teamz.build.dependency.nothingToBuild")))  { //$NON-NLS-1$
			createPropertiesFile(getBuildRequest());
			new File(fPropertiesPath).delete();
			return new ArrayList<BuildAgentCmdBlock>();
		}
			

		String buildDefinitionId = getBuildRequest().getBuildDefinitionInstance().getBuildDefinitionId();
		ITeamBuildService teamBuildService = (ITeamBuildService)getService(ITeamBuildService.class);
		IBuildDefinition buildDefinition = teamBuildService.getBuildDefinition(buildDefinitionId);
		// The process area handle is used for the generated scripts and for finding the project
		// area when all language definitions are built.
		fProcessAreaHandle = buildDefinition.getProcessArea(); 
		
		String buildActivityId = startActivity(Messages.ACTIVITY_LABEL_AntzParticipant);
		fRepositoryItemService = (IRepositoryItemService) getService(IRepositoryItemService.class);
		fLanguageDefinitionService = (ILanguageDefinitionService) getService(ILanguageDefinitionService.class);
		IBuildRequest buildRequest = getBuildRequest();
		// The Ant element is tried first and the dependency element second; when neither exists,
		// fElement stays null and the property reads that follow fail.
		fElement = buildRequest.getBuildDefinitionInstance().getConfigurationElement("com.ibm.teamz.build.ant"); //$NON-NLS-1$
		if (fElement == null)
		{
		    fElement = buildRequest.getBuildDefinitionInstance().getConfigurationElement("com.ibm.teamz.build.dependency"); //$NON-NLS-1$
		    isDependencyBasedBuild = true;
		}
		else {
		    isDependencyBasedBuild = false;
		}
			
		// This must be set before validateProperties, because getBuildFile chooses between the
		// generated file and the configured build file using this flag.
		isUseGeneratedBuildFile = isUseGeneratedBuildFile(buildRequest);
		// Validation throws on a missing or empty build file before any temp file is written or
		// published.
		validateProperties(buildRequest);
		boolean isTrustOutputs = false;
		isBinaryRebuild = Boolean.valueOf((String)getBuildProperties().get("teamz.build.dependency.rebuild.binary")); //$NON-NLS-1$
		// Preview and trust outputs are read only for dependency builds that are not binary
		// rebuilds; otherwise isTrustOutputs stays false, so preprocess-only mode cannot arise.
		if (isDependencyBasedBuild && ! isBinaryRebuild) {
		    isPreviewBuild = Boolean.valueOf((String) getBuildProperties().get("teamz.build.dependency.previewBuild")); //$NON-NLS-1$
		    isTrustOutputs = Boolean.valueOf((String) getBuildProperties().get("teamz.build.dependency.trustOutputs")); //$NON-NLS-1$
		}

		// In preprocess-only mode every transfer step below still runs for its side effects
		// (published downloads, property removal), and its temp file is deleted once published.
		// Only the command blocks are left out, so an empty list is returned.
		isPreprocessOnly = (isPreviewBuild && isTrustOutputs);
		List<BuildAgentCmdBlock> cmdBlocks = new ArrayList<BuildAgentCmdBlock>();
		BuildAgentCmdBlock cmdBlock = transferParentBuildScript(buildRequest);
		if (! isPreprocessOnly) {
			cmdBlocks.add(cmdBlock);
		}
		if (isUseGeneratedBuildFile) {
		    // The generated script is transferred before the properties file because getLangDefMap
		    // removes the macro definitions key from the build properties, and the properties
		    // snapshot must be taken after that removal.
		    cmdBlock = transferGeneratedBuildScript(buildRequest);
		    if (! isPreprocessOnly) {
		    	cmdBlocks.add(cmdBlock);
		    }
		}
		
		cmdBlock = transferBuildProperties(buildRequest);
		if (! isPreprocessOnly) {
			cmdBlocks.add(cmdBlock);
		}
		// The Ant command block is built in every mode, so its property reads and argument
		// building run even in preprocess-only mode.
		cmdBlock = getAntCommandBlock(buildRequest);
		if (! isPreprocessOnly) {
			cmdBlocks.add(cmdBlock);
		}
		completeActivity(buildActivityId);
		return cmdBlocks;
	}

	/**
	 * Builds the Ant arguments in a fixed order. For example, with user args "-verbose -Dx=1" and
	 * no skipFileAgent the list is -f <fetch>/rtczBuild.xml -propertyfile <fetch>/build.properties
	 * -verbose -Dx=1 -lib ${BLD_TOOLKIT} all.
	 */
	protected List<String> getAntArgs(IBuildRequest buildRequest) throws Exception {
	    List<String> antArgs = new ArrayList<String>();
	    // Ant always runs the parent script; the configured build file and targets reach Ant only
	    // through the script that transferParentBuildScript writes.
	    String buildFile = getBuildFile(buildRequest, true);
        antArgs.add("-f"); //$NON-NLS-1$
        antArgs.add(buildFile);
        antArgs.add("-propertyfile"); //$NON-NLS-1$
        // When validateProperties calls this method, createPropertiesFile has not run yet, so this
        // may be null there; validation discards the list.
        antArgs.add(getPropertiesFile());
    	String userArgs = getAntProperty(buildRequest, "teamz.build.ant.antArgs"); //$NON-NLS-1$
    	if (userArgs != null) {
    		// The quoted tokenizer keeps a quoted value with spaces as one argument.
    		String[] tokens = QuotedStringTokenizer.getTokens(userArgs);
			for ( int i = 0; i < tokens.length; i++ ) {
			    antArgs.add(tokens[i]);
			}
    	}

        if (shouldIncludeToolkitInAntLib(buildRequest)) {
            String buildToolkitPath = getBuildToolkitLocation();
            antArgs.add("-lib");  //$NON-NLS-1$
            antArgs.add(buildToolkitPath);
        }

        String isSkipFileAgentString = (String) getBuildProperties().get("teamz.build.ant.skipFileAgent"); //$NON-NLS-1$
        // An absent value counts as false, and Boolean.valueOf treats anything other than "true"
        // (in any case) as false.
        boolean isSkipFileAgent = (isSkipFileAgentString != null) ? Boolean.valueOf(isSkipFileAgentString).booleanValue() : false;
        // The target is "build" when the file agent is skipped and "all" otherwise; the user's
        // targets are not used here.
        String targetsString = isSkipFileAgent ? "build" : "all";  //$NON-NLS-1$ //$NON-NLS-2$

        if (targetsString.trim().length() > 0){
            String[] targets = targetsString.split(TARGET_SEPARATOR);
            for (String target : targets) {
                antArgs.add(target.trim());
            }
        }
        return antArgs;
	}
	
	/**
	 * Builds one shell exec block: optional environment diagnostics, LIBPATH setup, and then the
	 * full Java command line, run in the resolved working directory.
	 */
	public BuildAgentCmdBlock getAntCommandBlock(IBuildRequest buildRequest) throws Exception {
		BuildAgentCmdBlock cmdBlock = new BuildAgentCmdBlock(BFACmdBlockType.EXECCOMMANDS, true);
		String userArgs = getAntProperty(buildRequest, "teamz.build.ant.antArgs"); //$NON-NLS-1$
		// The diagnostics run when -verbose or -debug appears anywhere in the user's Ant args, as
		// plain substring matches.
		if (userArgs.contains("-verbose") || userArgs.contains("-debug")) { //$NON-NLS-1$ //$NON-NLS-2$
		    cmdBlock.addCmdLine("export");  //$NON-NLS-1$
		    cmdBlock.addCmdLine("uname -a"); //$NON-NLS-1$
		    cmdBlock.addCmdLine("ulimit -a");  //$NON-NLS-1$
		    cmdBlock.addCmdLine("df -kP"); //$NON-NLS-1$
		}
		
		// Add BLD_TOOLKIT to LIBPATH
        cmdBlock.addCmdLine("if [ -z \"${LIBPATH}\" ]"); //$NON-NLS-1$
        cmdBlock.addCmdLine("then"); //$NON-NLS-1$
        // A default is set only when LIBPATH is unset or empty, so that the toolkit prepend below
        // never leaves a trailing empty entry.
        cmdBlock.addCmdLine("   export LIBPATH=/lib:/usr/lib:."); //$NON-NLS-1$
        cmdBlock.addCmdLine("fi"); //$NON-NLS-1$
        cmdBlock.addCmdLine("LIBPATH=${BLD_TOOLKIT}:${LIBPATH}"); //$NON-NLS-1$

        // getCommandLineString comes from the superclass and uses the overridden getCommandLine,
        // getClassPath and getVmArgs of this class.
        cmdBlock.addCmdLine(getCommandLineString(buildRequest));
		cmdBlock.setWorkingDir(getWorkingDirectory(buildRequest));
		cmdBlock.setActivity(Messages.ACTIVITY_LABEL_StartAntzBuild);
        return cmdBlock;
	}
	
	/**
	 * A blank or whitespace-only Ant home becomes the literal ${ANT_HOME}, which the agent's shell
	 * expands when the command runs.
	 */
	protected String getAntHome(IBuildRequest buildRequest) throws Exception {
		IConfigurationProperty property = fElement.getConfigurationProperty("teamz.build.ant.antHome"); //$NON-NLS-1$
		String antHomePropertyValue = property.getValue();
		if (antHomePropertyValue == null || antHomePropertyValue.trim().length() == 0) {
			antHomePropertyValue = "${ANT_HOME}"; //$NON-NLS-1$
		}
		return convertToPlatformSeparator(antHomePropertyValue);
	}
	
	/**
	 * Returns the relative path of the file containing the ant lancher
	 * class
	 * @return The path of the file containing the ant lancher class
	 * (relative to the ANT_HOME directory)
	 */
	protected String getAntLauncherJarRelativePath() {
		return ANT_LIB_DIR + "/" + ANT_LAUNCHER_JAR; //$NON-NLS-1$
	}

	/**
	 * Fetch the value of a project's build property
	 * @param request The current build request
	 * @param propertyName The name of the property to fetch the value of
	 * @return The value of the requested property, or an empty string if
	 * the property doesn't exist
	 */
	protected String getAntProperty(IBuildRequest request, String propertyName)
	{
		// A property that exists but has a null value returns null, which is why callers still
		// check for null even though an absent property gives "".
		IConfigurationProperty property = fElement.getConfigurationProperty(propertyName);
		if (property == null) {
			return ""; //$NON-NLS-1$
		}
		else {
			return property.getValue();
		}
	}

    /**
     * An absent property means false; only a value equal to "true", ignoring case, turns the
     * generated build file on.
     */
    private boolean isUseGeneratedBuildFile(IBuildRequest buildRequest) throws TransformerConfigurationException, TransformerFactoryConfigurationError, TransformerException, ParserConfigurationException, IOException {
        IConfigurationProperty useGeneratedBuildFileProperty = fElement.getConfigurationProperty("teamz.build.ant.useGeneratedBuildFile"); //$NON-NLS-1$
        if (useGeneratedBuildFileProperty == null) {
        	return false;
        }
        return Boolean.valueOf(useGeneratedBuildFileProperty.getValue());
    }
    
	/**
	 * With isParentBuildFile the wrapper script path is returned. Otherwise the result is
	 * fetchDestination/generatedBuild.xml in generated mode, or the configured
	 * teamz.build.ant.buildFile, which throws if that property is missing or empty.
	 */
	private String getBuildFile(IBuildRequest buildRequest, boolean isParentBuildFile) throws Exception {
	    if (isParentBuildFile) {
	        return getParentBuildScriptPath();
	    }
        String buildFile = null;
        
        if (isUseGeneratedBuildFile) {
        	String fetchDestination = (String) getBuildProperties().get("teamz.scm.fetchDestination"); //$NON-NLS-1$
        	buildFile = fetchDestination + "/" + GENERATED_BUILD_XML; //$NON-NLS-1$
        }
        else {
        	IConfigurationProperty property = fElement.getConfigurationProperty("teamz.build.ant.buildFile"); //$NON-NLS-1$
            if (property == null) {
            	throw new MissingPropertyException(NLS.bind(Messages.AntBuildParticipant_MISSING_PROPERTY_IN_CONFIG_ELEMENT, "teamz.build.ant.buildFile", fElement.getElementId())); //$NON-NLS-1$
            }
            else {
                buildFile = property.getValue();
                if  (buildFile.length() < 1) {
                    throw new InvalidPropertyValueException("teamz.build.ant.buildFile", buildFile, buildRequest.getBuildDefinitionInstance().getBuildDefinitionId()); //$NON-NLS-1$
                }
            }
        }
        return buildFile;
	}
	
	private String getBuildToolkitLocation() {
		// The shell variable is left unexpanded, so the agent resolves it at run time.
		return "${BLD_TOOLKIT}";
	}

	/**
	 * Get the class path with which to launch the build
	 * @param buildRequest The current build request
	 * @return The string path of the Ant launcher jar file, comprising
	 * the ANT_HOME directory, and file path of the jar file
	 */
	@Override
	protected String getClassPath(IBuildRequest buildRequest) throws Exception {
		String antHome = getAntHome(buildRequest);
		// For example, a blank Ant home gives "${ANT_HOME}/lib/ant-launcher.jar".
		return antHome + "/" + getAntLauncherJarRelativePath(); //$NON-NLS-1$
	}

	/**
	 * Get the command with which to launch ant
	 * @param buildRequest The current build request
	 * @return The inherited command line followed by the ant launcher
	 * class and the ant arguments
	 */
	@Override
	protected List<String> getCommandLine(IBuildRequest buildRequest) throws Exception
	{
		List<String> commandLine = super.getCommandLine(buildRequest);
        commandLine.add(ANT_LAUNCHER_CLASS);
		commandLine.addAll(getAntArgs(buildRequest));
		return commandLine;
	}

	protected String getPropertiesFile() {
		return fPropertiesFile;
	}

	/**
	 * Checks if there's a build property specifying the properties file
	 * @param buildRequest  The current build request
	 * @return The relative path to the properties file or null if the
	 * property doesn't exist or is empty
	 */
	protected String getPropertiesFileFromProperty(IBuildRequest buildRequest)
	{
		String propertiesFile = null;
		IConfigurationProperty property = fElement.getConfigurationProperty("teamz.build.ant.propertiesFile"); //$NON-NLS-1$
		if (property != null && property.getValue().trim().length() > 0) {
			propertiesFile = convertToPlatformSeparator(property.getValue().trim());
		}
		return propertiesFile;
	}

	/**
	 * Get the JVM args with which to launch the build
	 * @param buildRequest The current build request
	 * @return List of JVM arguments, or empty list if none
	 */
	@Override
	protected List<String> getVmArgs(IBuildRequest buildRequest) {
		List<String> vmArgs = new ArrayList<String>();
		// An absent property yields "" rather than null, so the null check covers only a property
		// that has a null value.
		String args = getAntProperty(buildRequest, "teamz.build.ant.javaVMArgs"); //$NON-NLS-1$
		if (args != null) {
			String[] tokens = QuotedStringTokenizer.getTokens(args);
			for (int i = 0; i < tokens.length; i++) {
				vmArgs.add(tokens[i]);
			}
		}
		return vmArgs;
	}
	
	/**
	 * Get the directory in which the build will be launched
	 * @param buildRequest The current build request
	 * @return The working directory. If the user specified a non-empty
	 * working directory, then that directory will be used instead of the
	 * inherited one.
	 */
	@Override
	protected String getWorkingDirectory(IBuildRequest buildRequest) throws Exception
	{
		String workingDirectory = super.getWorkingDirectory(buildRequest);
		// A trimmed, non-empty workingDir replaces the inherited directory; blank values keep the
		// inherited one.
		IConfigurationProperty property = getWorkingDirProperty(buildRequest);
		if (property != null && property.getValue() != null) {
			String propertyValue = property.getValue().trim();
			if (propertyValue.length() > 0) {
				workingDirectory = convertToPlatformSeparator(propertyValue);
			}
		}
		return workingDirectory;
	}
	
	protected IConfigurationProperty getWorkingDirProperty(IBuildRequest request)
	{
		return fElement.getConfigurationProperty("teamz.build.ant.workingDir");    // Don't replace variables //$NON-NLS-1$
	}

    /**
     * Determines whether the build toolkit location is added to Ant's library path.
     * @param buildRequest The current build request
     * @return Always true
     */
    private boolean shouldIncludeToolkitInAntLib(IBuildRequest buildRequest) {
    	return true;
    }
    
	/**
	 * Writes and publishes the properties snapshot, then returns a FILE block that copies it to
	 * the path createPropertiesFile just set. In preprocess-only mode the local file is deleted at
	 * once, and generateCmds drops the block.
	 */
	private BuildAgentCmdBlock transferBuildProperties(IBuildRequest buildRequest) throws Exception {
		createPropertiesFile(buildRequest);
		if (isPreprocessOnly) {
			new File(fPropertiesPath).delete();
		}
		BuildAgentCmdBlock cmdBlock = new BuildAgentCmdBlock(BFACmdBlockType.FILE, true);
		cmdBlock.setFilePath(fPropertiesPath);
		cmdBlock.setNeedDeleteFile(true);
        cmdBlock.setWorkingDir(getWorkingDirectory(buildRequest));
        cmdBlock.setDestinationPath(getPropertiesFile());
        cmdBlock.setActivity(Messages.ACTIVITY_LABEL_TransferBuildProperties);
        return cmdBlock;
	}
	
    private String getParentBuildScriptPath() {
    	String fetchDestination = (String) getBuildProperties().get("teamz.scm.fetchDestination"); //$NON-NLS-1$
		return fetchDestination + "/" + RTCZ_BUILD_XML; //$NON-NLS-1$
    }

    private String getGeneratedBuildScriptPath() {
    	String fetchDestination = (String) getBuildProperties().get("teamz.scm.fetchDestination"); //$NON-NLS-1$
		return fetchDestination + "/" + GENERATED_BUILD_XML; //$NON-NLS-1$
    }

    /**
     * Writes a wrapper script that points to the resolved build file and carries the configured
     * targets and the preview flag. The script is published as rtczBuild.xml and sent to the fetch
     * destination, where Ant's -f argument expects it.
     */
    private BuildAgentCmdBlock transferParentBuildScript(IBuildRequest buildRequest) throws Exception {
        File parentBuildScript = File.createTempFile(BUILD_PREFIX, XML_EXTENSION);
        String buildFile = getBuildFile(buildRequest, false);
        String targetsString = getAntProperty(buildRequest, "teamz.build.ant.targets"); //$NON-NLS-1$

        ParentBuildXmlGenerator.saveXml(parentBuildScript, buildFile, targetsString, isPreviewBuild, fProcessAreaHandle, fRepositoryItemService);
        BuildAgentCmdBlock cmdBlock = new BuildAgentCmdBlock(BFACmdBlockType.FILE, true);
        cmdBlock.setFilePath(parentBuildScript.getCanonicalPath());
        cmdBlock.setNeedDeleteFile(true);
        cmdBlock.setWorkingDir(getWorkingDirectory(buildRequest));
        cmdBlock.setDestinationPath(getParentBuildScriptPath());
        cmdBlock.setActivity(Messages.ACTIVITY_LABEL_TransferMainBuildFile);

        DownloadPublisher dp =  new DownloadPublisher();
        dp.publishDownload(buildRequest.getBuildResult(), (IInternalTeamBuildService)getService(IInternalTeamBuildService.class), (IContentService)getService(IContentService.class), parentBuildScript, RTCZ_BUILD_XML, Messages.AntBuildParticipant_MAIN_BUILD_FILE_LABEL);
        // Deletion happens only after publishing, so the download still holds the content in
        // preprocess-only mode.
        if (isPreprocessOnly) {
            parentBuildScript.delete();
        }
        return cmdBlock;
    }

    /**
     * Writes a script that lists language definitions in build order. For example, a buildOrder
     * with A enabled, B disabled and C enabled but missing from the macro map gives just A's name.
     */
    private BuildAgentCmdBlock transferGeneratedBuildScript(IBuildRequest buildRequest) throws Exception {
        File outFile = File.createTempFile(GENERATED_BUILD_PREFIX, XML_EXTENSION);
        Map<String, String> langDefMap = getLangDefMap();
        IConfigurationProperty property = fElement.getConfigurationProperty("teamz.build.ant.buildOrder"); //$NON-NLS-1$
        ArrayList<String> langDefs = new ArrayList<String>();
        // If buildOrder is present and not empty, its enabled entries are mapped to names in
        // order. If it is empty, every language definition of the project area is used. If it is
        // absent, the list stays empty and the exception below is thrown.
        if (property != null) {
        	if (! property.getValue().equals("")) {
            	List<IBuildOrderProperty> propertyList = BuildOrderPropertyParser.getInstance().decodeString(property.getValue());
            	for (IBuildOrderProperty buildOrderProperty : propertyList) {
            		if (buildOrderProperty.isPropertyEnabled()) {
            			String uuid = buildOrderProperty.getPropertyUUID();
            			String langDefName = langDefMap.get(uuid);
            			if (langDefName != null) {
            				langDefs.add(langDefName);
            			}
            		}
            	}
        	} else {
        		// The process area is fetched in full to reach its project area, which is where
        		// the language definitions are looked up.
        		IProcessArea processArea = (IProcessArea)fRepositoryItemService.fetchItem(fProcessAreaHandle, IRepositoryItemService.COMPLETE);
        		IProjectAreaHandle projectAreaHandle = processArea.getProjectArea();
        		ILanguageDefinition[] languageDefinitions = fLanguageDefinitionService.getLanguageDefinitions(projectAreaHandle);
        		if (languageDefinitions != null) {
    				for(ILanguageDefinition languageDefinition : languageDefinitions) {
    					langDefs.add(languageDefinition.getName());
    				}
        		}
        	}
        }
        if (langDefs.size()==0)
        	throw new TeamBuildException(Messages.AntzBuildAgentParticipant_NO_LANG_DEFS_FOR_GENERATED_BUILD_FILE);
        boolean isBuildChangesOnly = Boolean.valueOf((String)getBuildProperties().get("teamz.build.ant.buildChangesOnly")); //$NON-NLS-1$
        property = fElement.getConfigurationProperty("teamz.build.ant.conditionalBuild"); //$NON-NLS-1$
        // The default is true; it is overridden only for a dependency build with buildChangesOnly
        // set and a non-empty conditionalBuild value, for example "false" gives false.
        boolean conditionalBuild = true;
        if (isDependencyBasedBuild && isBuildChangesOnly && property != null) {
        	String value = property.getValue();
        	if (value.length() > 0)
        		conditionalBuild = Boolean.parseBoolean(value);
        }
        ParentBuildXmlGenerator.saveGeneratedXml(outFile, langDefs, conditionalBuild, isPreviewBuild, fProcessAreaHandle, fRepositoryItemService);
        BuildAgentCmdBlock cmdBlock = new BuildAgentCmdBlock(BFACmdBlockType.FILE, true);
        cmdBlock.setFilePath(outFile.getCanonicalPath());
        cmdBlock.setNeedDeleteFile(true);
        cmdBlock.setWorkingDir(getWorkingDirectory(buildRequest));
        cmdBlock.setDestinationPath(getGeneratedBuildScriptPath());
        cmdBlock.setActivity(Messages.ACTIVITY_LABEL_TransferGeneratedBuildFile);

        DownloadPublisher dp =  new DownloadPublisher();
        // The generated script is published under the same name it has on the agent, so the
        // download matches the file Ant reads.
        dp.publishDownload(buildRequest.getBuildResult(), (IInternalTeamBuildService)getService(IInternalTeamBuildService.class), (IContentService)getService(IContentService.class), outFile, GENERATED_BUILD_XML, Messages.AntBuildParticipant_GENERATED_BUILD_FILE_LABEL);
        if (isPreprocessOnly) {
            outFile.delete();
        }
        return cmdBlock;
    }

	/**
	 * Each validate helper calls the real getter only for the exceptions it throws and discards
	 * the result.
	 */
	private void validateAntArgs(IBuildRequest buildRequest) throws Exception {
    	getAntArgs(buildRequest);
	}
	
	private void validateAntHome(IBuildRequest buildRequest) throws Exception {
		getAntHome(buildRequest);
	}

	private void validateBuildFile(IBuildRequest buildRequest) throws Exception {
        getBuildFile(buildRequest, false);
	}

	@Override
	protected void validateProperties(IBuildRequest buildRequest)
			throws Exception {
			// The superclass checks run first, then the build file, the Ant home and the Ant args,
			// and the first failure stops validation.
			super.validateProperties(buildRequest);
			validateBuildFile(buildRequest);
			validateAntHome(buildRequest);
			validateAntArgs(buildRequest);
	}
	
	// get map of uuid to language definition names
	private Map<String, String> getLangDefMap() throws ParserConfigurationException, SAXException, IOException {
	    // Reads the XML whose path is in teamz.macroDefsXml. For example, a property with name
	    // "teamz.build.macro.X" and value "LD1" maps X to LD1.
	    Map<String, String> map = new HashMap<String, String>();
	    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
	    // do not resolve external entities or external DTDs
	    documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
	    documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
	    documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
	    documentBuilderFactory.setExpandEntityReferences(false);
	    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
	    String macrodefsXmlPath = (String) getBuildProperties().get("teamz.macroDefsXml"); //$NON-NLS-1$
	    // The key is removed so that it is left out of the build.properties snapshot taken later
	    // in generateCmds.
	    getBuildProperties().remove("teamz.macroDefsXml"); //$NON-NLS-1$
	    Document d = documentBuilder.parse(new File(macrodefsXmlPath));
	    NodeList list = d.getElementsByTagName(PROPERTY_ELEMENT);
	    if (list != null) {
	        int length = list.getLength();
	        for (int i = 0; i < length; i++) {
	            Node node = list.item(i);
	            if (node instanceof Element) {
	                Element e = (Element) node;
	                // DOM's getAttribute returns "" for an absent attribute, which does not start
	                // with the prefix, so such elements are skipped.
	                String uuid = e.getAttribute(NAME_ATTRIBUTE);
	                if (uuid != null && uuid.startsWith(TEAMZ_BUILD_MACRO)) {
	                    uuid = uuid.substring(TEAMZ_BUILD_MACRO.length());
	                    String langDefName = e.getAttribute(VALUE_ATTRIBUTE);
	                    if (langDefName != null) {
	                        map.put(uuid, langDefName);
	                    }
	                }
	            }
	        }
	    }
	    return map;
	}
    
	/**
	 * Deletes stored metadata after a build. A failed or preview build removes only its own
	 * baseline slug; otherwise it removes the slugs of earlier results for the same definition.
	 * Every exception is logged and not rethrown.
	 */
	public void buildCompleted(IBuildResultHandle resultHandle) {
	    try {
	        IRepositoryItemService repoSvc = (IRepositoryItemService)getService(IRepositoryItemService.class);
	        IBuildResult buildResult = (IBuildResult) repoSvc.fetchItem(resultHandle, IBuildResult.PROPERTIES_COMPLETE);

	        logger.debug("buildResult.getStatus() = " + buildResult.getStatus());
	        Set<String> baselineSlugList = new HashSet<String>();
	        // start with full deletion logic.  If the PreviewBuild flag has been specified, we will only need to remove the current baseline.
	        Properties properties = gatherPropertiesFromBuildResult(buildResult);
	        boolean isPreviewBuild = false;
            if (properties != null) {
                isPreviewBuild = Boolean.parseBoolean((String)properties.get("teamz.build.dependency.previewBuild")); //$NON-NLS-1$
            }
	        if (buildResult.getStatus().equals(BuildStatus.ERROR) || isPreviewBuild) {   // if current build result failed, just delete the build result associated with it.
                baselineSlugList.add(ResourceUtil.getSCDSlug(buildResult.getItemId().getUuidValue(), null, null));
	        } else {
	            // gather a list of unique build results associated with the current build definition
	            List<String> baselineBuildResultIds = gatherUniqueBuildResultIds(buildResult.getBuildDefinition().getItemId().getUuidValue());
                // gather a list of successful build results to delete from the unique build result list.
	            // don't remove the current build result
                List<String> buildResultIdsToDelete = gatherBuildResultIdsToDelete(baselineBuildResultIds, buildResult.getItemId().getUuidValue());
                for (String buildResultId : buildResultIdsToDelete) {
                    baselineSlugList.add(ResourceUtil.getSCDSlug(buildResultId, null, null));
                }
	        }
	        
	        // The set removes repeated ids before they are passed to the delete call as an array.
	        String[] baselineSlugs = new String[baselineSlugList.size()];
	        baselineSlugs = baselineSlugList.toArray(baselineSlugs);
			IMetadataCollectionService metadataCollectionService = (IMetadataCollectionService)getService(IMetadataCollectionService.class);
			metadataCollectionService.deleteResourcesBySlug(baselineSlugs);
	    } catch (Exception e) {
	        logger.error(e);
	    }
	    
	}
	
	/**
	 * Finds the first extended contribution whose file name is build.properties and loads its
	 * content into Properties. It returns null when there is no such contribution, when the
	 * content decodes to "", or when loading throws.
	 */
	private Properties gatherPropertiesFromBuildResult(IBuildResult previousResult) throws TeamRepositoryException {
	    IBuildResultContribution[] previousContributions = ((IInternalTeamBuildService)getService(IInternalTeamBuildService.class)).getBuildResultContributions(previousResult, new String[] { IBuildResultContribution.ARTIFACT_EXTENDED_CONTRIBUTION_ID });
	    if (previousContributions.length > 0) {
	        for (IBuildResultContribution contribution : previousContributions) {
	            String fileName = contribution.getExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_FILE_NAME);
	            if (BUILD_PROPERTIES.equals(fileName)) {
	                IContent content = contribution.getExtendedContributionData();
	                // The buffer starts at 8 KB and grows as needed for larger content.
	                ByteArrayOutputStream outputStream = new ByteArrayOutputStream(8 * 1024);
	                IContentService contentService = (IContentService)getService(IContentService.class);
	                contentService.retrieveContent(content, outputStream);
	                String encoding = content.getCharacterEncoding();
	                // Content without a recorded encoding is decoded as UTF-8.
	                if (encoding == null) {
	                	encoding = UTF_8;
	                }
	                String fileContent = ""; //$NON-NLS-1$
	                try {
	                	fileContent = outputStream.toString(encoding);
	                	if (fileContent.equals("")) { //$NON-NLS-1$
	                		return null;
	                	}
		                Properties p = new Properties();
		                p.load(new ByteArrayInputStream(fileContent.getBytes()));
		                return p;
	                } catch (Exception e) {
	                	return null;
	                }
	            }
	        }
	    }
	    return null;
	}
	
	/**
	 * Runs the select query and collects each row's buildResultId. A failed query is logged and
	 * gives an empty list; repeated ids can appear because each matching resource yields its own
	 * row.
	 */
	private List<String> gatherUniqueBuildResultIds(String buildDefinitionUUID) {
	    List<String> buildResultIds = new ArrayList<String>();
	    String buildBaselineBuildResultQuery = getBuildBaselineBuildResultQuery(buildDefinitionUUID);
	    logger.debug("Unique Build Result Query: " + buildBaselineBuildResultQuery);

	    String results = null;
	    try {
	        results = ((IDependencyQueryService)getService(IDependencyQueryService.class)).runSELECTQuery(buildBaselineBuildResultQuery);
	    } catch (Exception e) {
	        logger.error(e);
	    }
	    // no results from the query, so return empty list
	    if (results == null) {
	        return buildResultIds;
	    }

	    logger.debug("Results: " + results);
	    List<SelectResult> selectResults = null;
	    // parse the results
	    try {
	        SelectResultFeedParser parser = new SelectResultFeedParser();
	        selectResults = parser.parse(new ByteArrayInputStream(results.getBytes(UTF_8)));
	        if (selectResults.size() == 0) {
	            return buildResultIds;
	        }
	    } catch (Exception e) {
	        logger.error(e);
	    }

	    for (SelectResult selectResult : selectResults) {
	        List<Binding> bindings = selectResult.getBindings();
	        String buildResultId = null;
	        // If a row has more than one binding named buildResultId, the last one wins; rows
	        // without one are skipped.
	        for (Binding binding : bindings) {
	            if (binding.getName().equals("buildResultId")) { //$NON-NLS-1$
	                buildResultId = binding.getValue();
	            }
	        }
	        if (buildResultId != null) {
	            buildResultIds.add(buildResultId);
	        }
	    }
	    return buildResultIds;
	}
	
	/**
	 * Keeps ids, other than the current one, whose result is COMPLETED and not ERROR, or whose
	 * item no longer exists. Results that are in progress or failed, and other repository errors,
	 * which are only logged, are left alone.
	 */
	private List<String> gatherBuildResultIdsToDelete(List<String> buildResultIds, String currentBuildResultId) {
	    logger.debug("Current build result = " + currentBuildResultId);
	    List<String> buildResultIdsToDelete = new ArrayList<String>();
	    
	    for (String buildResultId : buildResultIds) {
	        IBuildResultHandle buildResultHandle = (IBuildResultHandle) IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(buildResultId), null);
	        if (buildResultHandle != null && !buildResultId.equals(currentBuildResultId)) {
	            IBuildResult buildResult = null;
	            try {
	                buildResult = (IBuildResult) ((IRepositoryItemService)getService(IRepositoryItemService.class)).fetchItem(buildResultHandle, IRepositoryItemService.COMPLETE);
	                if (buildResult != null && buildResult.getState().equals(BuildState.COMPLETED) && ! buildResult.getStatus().equals(BuildStatus.ERROR)) {
	                    buildResultIdsToDelete.add(buildResultId);
	                }
	            } catch (ItemNotFoundException e) {
	                // A result that no longer exists has nothing to protect, so its metadata is
	                // pruned.
	                buildResultIdsToDelete.add(buildResultId);  // if build result cannot be found, then prune associated results
	            } catch (TeamRepositoryException e) {
	                logger.debug(e);
	            }
	        }
	    }
	    
	    return buildResultIdsToDelete;
	}
	
	/**
	 * Builds a SPARQL select of the buildResultId of every resource whose buildDefinitionId equals
	 * the given UUID; for UUID "_d1" the filter line reads FILTER ( ?buildDefinitionId = "_d1" ).
	 */
	private String getBuildBaselineBuildResultQuery(String buildDefinitionUUID) {
	    StringBuffer buffer = new StringBuffer();
	    buffer.append("PREFIX dc: <http://purl.org/dc/terms/> \n"); //$NON-NLS-1$
	    buffer.append("PREFIX rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#> \n"); //$NON-NLS-1$
	    buffer.append("PREFIX scm: <http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/scm/> \n"); //$NON-NLS-1$
	    buffer.append("SELECT ?buildResultId \n"); //$NON-NLS-1$
	    buffer.append("WHERE { \n"); //$NON-NLS-1$
	    buffer.append("  ?resource scm:buildDefinitionId ?buildDefinitionId. \n"); //$NON-NLS-1$
	    buffer.append("  ?resource scm:buildResultId ?buildResultId. \n"); //$NON-NLS-1$
	    buffer.append("  FILTER ( ?buildDefinitionId = \"" +  buildDefinitionUUID + "\" )\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	    buffer.append("}\n"); //$NON-NLS-1$
	    return buffer.toString();
	}

}
