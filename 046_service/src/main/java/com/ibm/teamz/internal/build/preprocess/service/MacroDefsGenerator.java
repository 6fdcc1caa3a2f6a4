package com.ibm.teamz.internal.build.preprocess.service;

import com.ibm.rational.buildforge.buildagent.service.BFACmdBlockType;
import com.ibm.rational.buildforge.buildagent.service.BuildAgentCmdBlock;
import com.ibm.team.build.common.TeamBuildException;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionInstance;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.internal.service.IInternalTeamBuildService;
import com.ibm.team.enterprise.systemdefinition.service.IServerSideSystemDefinitionService;
import com.ibm.team.enterprise.zos.systemdefinition.common.IZosTranslator;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.IContentService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.teamz.buildablesubset.common.IBuildableSubsetService;
import com.ibm.teamz.buildmap.common.IOutput;
import com.ibm.teamz.buildmap.common.impl.BuildFile;
import com.ibm.teamz.buildmap.common.impl.Output;
import com.ibm.teamz.dsdef.common.IDataSetDefinitionService;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.internal.build.preprocess.service.exceptions.MissingPropertyException;
import com.ibm.teamz.internal.build.preprocess.service.nls.Messages;
import com.ibm.teamz.internal.build.preprocess.service.utils.BuildComponents;
import com.ibm.teamz.internal.build.preprocess.service.utils.DownloadPublisher;
import com.ibm.teamz.internal.build.preprocess.service.utils.VariableUtil;
import com.ibm.teamz.langdef.common.ILanguageDefinitionService;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;
import com.ibm.teamz.mapping.agent.MappingException;
import com.ibm.teamz.mapping.api.DatasetAllocation;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * MacroDefsGenerator is an extension to AbstractBuildFileGenerator,
 * and generates the macro definitions required to perform language definition
 * based processing.
 * 
 * One &lt;macrodef&gt; is generated for each langdef that is being preprocessed. It holds an
 * &lt;antz:mvsexec&gt; element per translator and, for dependency based builds, an
 * &lt;antz:buildmap&gt; element listing the outputs of the language definition.
 */
public class MacroDefsGenerator extends AbstractBuildFileGenerator {
	private final static String MACRODEFS_PREFIX = "macrodefs"; //$NON-NLS-1$
	private final static String TAG_PROJECT ="project";
	private final static String TAG_MACRODEF = "macrodef"; //$NON-NLS-1$
	private final static String TAG_ATTRIBUTE = "attribute"; //$NON-NLS-1$
	private final static String TAG_SEQUENTIAL = "sequential"; //$NON-NLS-1$
	private final static String TAG_MVSEXEC = "antz:mvsexec"; //$NON-NLS-1$
	private final static String TAG_ALLOC = "antz:alloc"; //$NON-NLS-1$
	private final static String TAG_CONCAT = "antz:concat"; //$NON-NLS-1$
	private final static String TAG_PROPERTY = "property"; //$NON-NLS-1$
	private final static String TAG_BUILDMAP = "antz:buildmap"; //$NON-NLS-1$
	private final static String TAG_OUTPUT = "antz:output"; //$NON-NLS-1$
	private final static String ATTR_ANTZ_NAMESPACE = "xmlns:antz"; //$NON-NLS-1$
	private final static String ATTR_ANT_CONTRIB_NAMESPACE = "xmlns:ac"; //$NON-NLS-1$
	private final static String ATTR_NAME = "name"; //$NON-NLS-1$
	private final static String ATTR_DEFAULT = "default"; //$NON-NLS-1$
	private final static String ATTR_PGM = "pgm"; //$NON-NLS-1$
	private final static String ATTR_DSN = "dsn"; //$NON-NLS-1$
	private final static String ATTR_DD = "dd"; //$NON-NLS-1$
	private final static String ATTR_PARM = "parm"; //$NON-NLS-1$
	private final static String ATTR_KEEP = "keep"; //$NON-NLS-1$
	private final static String ATTR_OUTPUT = "output"; //$NON-NLS-1$
	private final static String ATTR_PUBLISH = "publish"; //$NON-NLS-1$
	private final static String ATTR_DDNAMELIST = "ddnamelist"; //$NON-NLS-1$
	private final static String ATTR_MAXRC = "maxrc"; //$NON-NLS-1$
	private final static String ATTR_DESCRIPTION = "description"; //$NON-NLS-1$
	private final static String ATTR_PASSWORD_FILE = "passwordFile"; //$NON-NLS-1$
	private final static String ATTR_USER_ID = "userId"; //$NON-NLS-1$
	private final static String ATTR_BUILD_RESULT_UUID = "buildResultUUID"; //$NON-NLS-1$
	private final static String ATTR_REPOSITORY_ADDRESS = "repositoryAddress"; //$NON-NLS-1$
	private final static String ATTR_PUBLISHOUTPUTS = "publishoutputs"; //$NON-NLS-1$
	private final static String ATTR_PUBLISHOUTPUTSFORERRORSONLY = "publishoutputsforerrorsonly"; //$NON-NLS-1$
	private final static String ATTR_PUBLISHOUTPUTSDDS = "publishoutputsdds"; //$NON-NLS-1$
	private final static String ATTR_VALUE = "value"; //$NON-NLS-1$
	private final static String ATTR_LOAD_DIR = "loadDir"; //$NON-NLS-1$
	private final static String ATTR_FILE = "file"; //$NON-NLS-1$
	private final static String ATTR_DATA_SET_NAME = "dataSetName"; //$NON-NLS-1$
	private final static String ATTR_MEMBER_NAME = "memberName"; //$NON-NLS-1$
	private final static String ATTR_DATA_SET_DEFINITION_UUID = "dataSetDefinitionUUID"; //$NON-NLS-1$
	private final static String ATTR_DATA_SET_DEFINITION_STATE_UUID = "dataSetDefinitionStateUUID"; //$NON-NLS-1$
	private final static String ATTR_PREFIX = "prefix"; //$NON-NLS-1$
	private final static String ATTR_LANG_DEF = "langDef"; //$NON-NLS-1$
	private final static String ATTR_LANGUAGE_CODE = "languageCode"; //$NON-NLS-1$
	private final static String ATTR_BUILDABLE_FILE = "buildableFile"; //$NON-NLS-1$
	private final static String ATTR_CALL_METHOD = "callMethod"; //$NON-NLS-1$
	private final static String ATTR_COMMAND_MEMBER = "command"; //$NON-NLS-1$
	private final static String ATTR_PREVIEW = "preview"; //$NON-NLS-1$
	public final static String SOURCE_MEMBER = "source.member"; //$NON-NLS-1$
	public final static String SOURCE_MEMBER_NAME = "source.member.name"; //$NON-NLS-1$
	private final static String SOURCE_DATASET = "source.dataset"; //$NON-NLS-1$
	private final static String BUILDMAP = "buildmap"; //$NON-NLS-1$
	private final static String TEMPORARY_DD_NAME_TEMPLATE = "TMP%05d"; //$NON-NLS-1$
	private final static String SHR = "shr"; //$NON-NLS-1$
	private final static String MOD = " ModmustBeReplacedByAnt"; //$NON-NLS-1$
	private static final String ANTZ_NAMESPACE ="antlib:com.ibm.teamz.build.ant"; //$NON-NLS-1$
	private static final String ANT_CONTRIB_NAMESPACE ="antlib:net.sf.antcontrib"; //$NON-NLS-1$
	private static final String JAVA_IO_TMPDIR = "java.io.tmpdir"; //$NON-NLS-1$
	private static final String MACRODEFS_XML = "macrodefs.xml"; //$NON-NLS-1$
	private static final String XML_EXTENSION = "xml"; //$NON-NLS-1$
	private static final String UTF_8 = "UTF-8"; //$NON-NLS-1$
	private static final String HOME = "HOME"; //$NON-NLS-1$
	private static final String ZOS_PATH_SEPARATOR = "/"; //$NON-NLS-1$
	private static final String ZERO_LENGTH_STRING = "";  //$NON-NLS-1$
	private static final String DOT = "."; //$NON-NLS-1$
	private static final String TEAMZ_BUILD_PUBLISHOUTPUTS = "teamz.build.publishoutputs";  //$NON-NLS-1$
	private static final String TEAMZ_BUILD_PUBLISHOUTPUTSFORERRORSONLY = "teamz.build.publishoutputs.erroronly";  //$NON-NLS-1$
	private static final String TEAMZ_BUILD_PUBLISHOUTPUTSDDS = "teamz.build.publishoutputs.dds";  //$NON-NLS-1$
	private static final String TASKLIB = "TASKLIB";
	private static final String SYSLIB = "SYSLIB";
	private static final String TEAMZ_BUILD_MACRO_PREFIX = "teamz.build.macro.";  //$NON-NLS-1$

	
	private IProcessAreaHandle fProcessAreaHandle;
	private IRepositoryItemService fRepositoryItemService;
	private IInternalTeamBuildService fInternalTeamBuildService;
	private IContentService fContentService;
	private IServerSideSystemDefinitionService fSystemDefinitionService;
	private IBuildRequest fBuildRequest;
	private String fBuildDefinitionId;
	private Map<String, Set<IOutput>> fLangDefOutputs;
	private boolean fIsDependencyBasedBuild;
	private boolean fIsSkipMvsExec;
	private boolean fIsPreviewBuild;
	private File fMacroDefsXml;
	
	/**
	 * Constructor.
	 * @throws IllegalArgumentException
	 * @throws TeamRepositoryException
	 */
	public MacroDefsGenerator(IRepositoryItemService repositoryItemService, 
			                  ILanguageDefinitionService langDefService, 
			                  IDataSetDefinitionService dsDefService, 
			                  IServerSideSystemDefinitionService systemDefinitionService, 
			                  IBuildableSubsetService buildableSubsetService,
			                  IInternalTeamBuildService internalTeamBuildService,
			                  IContentService contentService,
			                  IBuildRequest buildRequest,
			                  Map<String, String> buildProperties,
			                  BuildComponents originalBuildComponents,
			                  IBuildDefinition buildDefinition,
			                  String buildDefinitionId,
			                  boolean isPersonalBuild,
			                  boolean isPreviewBuild,
			                  PrintWriter buildLog)
			    throws IllegalArgumentException, TeamRepositoryException { 
		super(langDefService, dsDefService, buildableSubsetService, originalBuildComponents, buildProperties, isPersonalBuild, buildLog);
		this.fProcessAreaHandle = buildDefinition.getProcessArea();
		this.fRepositoryItemService = repositoryItemService;
        this.fInternalTeamBuildService = internalTeamBuildService;
        this.fContentService = contentService;
        this.fBuildRequest = buildRequest;
        this.fBuildDefinitionId = buildDefinitionId;
        this.fIsPreviewBuild = isPreviewBuild;
        this.fSystemDefinitionService = systemDefinitionService;
 		IBuildDefinitionInstance buildDefinitionInstance = buildRequest.getBuildDefinitionInstance();
        IBuildConfigurationElement element =  buildDefinitionInstance.getConfigurationElement("com.ibm.teamz.build.dependency"); //$NON-NLS-1$
		if (element != null){ 
			this.fIsDependencyBasedBuild = true;
		} else {
		    // Determine if the user has non-dependency build, and set the buildmap option in Teamz Build Option section to TRUE
		    // then use the buildmap file to determine if member list changed or not
            element = buildDefinitionInstance.getConfigurationElement("com.ibm.teamz.build.ant"); //$NON-NLS-1$
            if (element != null) {
                IConfigurationProperty createBuildMapsProperty = element.getConfigurationProperty("teamz.build.ant.createBuildMaps"); //$NON-NLS-1$
                // Boolean.valueOf is case-insensitive and false for null, so only a value of
                // "true" turns on buildmap creation.
                if (createBuildMapsProperty != null && Boolean.valueOf(createBuildMapsProperty.getValue()).booleanValue()) {
                    fIsDependencyBasedBuild = true;
                }
            }
		}
        // An absent property reads as false, so mvsexec elements are generated by default.
        this.fIsSkipMvsExec = Boolean.valueOf(this.fBuildProperties.get("teamz.build.ant.skipMvsExec")).booleanValue(); //$NON-NLS-1$
        this.fLangDefOutputs = new HashMap<String, Set<IOutput>>();
	}
	
	/**
	 * Generates an instance of the BuildAgentCmdBlock after writing macro definitions corresponding to the language definitions UUIDs passed
	 * in the langdefUUIDSet argument 
	 * @param langdefUUIDSet set of langdef UUIDs
	 * @return
	 * @throws Exception
	 */
	public BuildAgentCmdBlock generateCmds(String path,
										   Set<String> langdefUUIDSet)
    throws Exception {
		// If langdefUUIDSet is null, the block is returned without a file path or destination.
		BuildAgentCmdBlock cmdBlock = new  BuildAgentCmdBlock(BFACmdBlockType.FILE, true);
		if (langdefUUIDSet != null) {
			// The temporary file is created once per generator and reused on later calls.
			File macroDefXml = getDestinationFile();
			ILanguageDefinition[] languageDefinitions = new ILanguageDefinition[langdefUUIDSet.size()];
			int index = 0;
			for (String langDefUUID : langdefUUIDSet) {
			    languageDefinitions[index++] = getLanguageDefinition(langDefUUID);
			}
			
			// On full or binary rebuilds every definition is fetched again by its UUID. The array
			// keeps its length and order, which set the order of the property and macrodef
			// elements.
			if (this.fIsFullRebuild || this.fIsBinaryRebuild) {
			    languageDefinitions = getLanguageDefinitionsWithOldState(languageDefinitions);
			}
			
			MacroDefXmlGenerator macroXmlGenerator = new MacroDefXmlGenerator(languageDefinitions);
            macroXmlGenerator.generateFile(macroDefXml);

            // The file is fully written before it is published as a build result download.
            DownloadPublisher publisher = new DownloadPublisher();
            publisher.publishDownload(this.fBuildRequest.getBuildResult(), this.fInternalTeamBuildService, this.fContentService, macroDefXml, MACRODEFS_XML,
                                      Messages.MacroDefsGenerator_MACRO_DEFS_FILE_LABEL);
            
            // init cmdBlock parameters.
            cmdBlock.setWorkingDir(property(HOME));
            cmdBlock.setFilePath(macroDefXml.getCanonicalPath());
            cmdBlock.setNeedDeleteFile(true);
            // For path "/tmp/work" the destination is "/tmp/work/macrodefs.xml".
            cmdBlock.setDestinationPath(path + ZOS_PATH_SEPARATOR + MACRODEFS_XML);
            cmdBlock.setActivity(Messages.ACTIVITY_LABEL_TransferMacroDefs);
            return cmdBlock;
	    }
		return cmdBlock;
	}
	
	/**
	 * Will return a corresponding array of ILanguageDefinition's re-fetched by the UUIDs of the array passed in as a parameter
	 * @param languageDefinitions
	 * @return
	 * @throws IllegalArgumentException
	 * @throws TeamRepositoryException
	 */
	private ILanguageDefinition[] getLanguageDefinitionsWithOldState(ILanguageDefinition[] languageDefinitions) throws IllegalArgumentException, TeamRepositoryException {
	    ILanguageDefinition[] oldState = new ILanguageDefinition[languageDefinitions.length];
	    int count = 0;
	    for (ILanguageDefinition langDef : languageDefinitions) {
	        oldState[count++] = getLanguageDefinition(langDef.getItemId().getUuidValue());
	    }
	    return oldState;
	}
	
	/**
	 * This returns the live map, filled only while generateCmds runs.
	 */
	public Map<String, Set<IOutput>> getLangDefOutputs() {
		return this.fLangDefOutputs;
	}	
	
	/**
	 * Return a temporary file for holding the macro definitions XML
	 * @return
	 * @throws IOException
	 */
	public File getDestinationFile() throws IOException {
		if (this.fMacroDefsXml == null) {
		    // The file is created in the default temporary directory, named "macrodefs", then
		    // random characters, then ".xml".
		    this.fMacroDefsXml = File.createTempFile(MACRODEFS_PREFIX, DOT + XML_EXTENSION); 
		}
		return this.fMacroDefsXml;
	}
	
	/**
     * Returns a ${value} property reference
     * @param name
     * @return
     */
    private static String property(String name) {
        // For example, property("HOME") gives "${HOME}", which Ant expands from project
        // properties.
        return "${" + name + "}"; //$NON-NLS-1$ //$NON-NLS-2$
    }
	
	/**
     * Returns an @{value} parameter
     * @param name
     * @return
     */
    private static String attribute(String name) {
        // For example, attribute("buildmap") gives "@{buildmap}", which Ant's macrodef expands on
        // each call.
        return "@{" + name + "}"; //$NON-NLS-1$ //$NON-NLS-2$
    }
	
	/**
	 * This class actually generates the XML elements and associated attributes that conform to the supported macrodefs.xml format
	 *
	 */
	public class MacroDefXmlGenerator
	{	
	    private static final String XALAN_INDENT_AMOUNT = "{http://xml.apache.org/xalan}indent-amount"; //$NON-NLS-1$
	    private static final String YES = "yes"; //$NON-NLS-1$
	    private static final int INDENT_AMOUNT = 3;
		private ILanguageDefinition[] languageDefinitions;

	    /**
	     * Constructor
	     * @param languageDefinitions an array of language defs being generated
	     */
	    public MacroDefXmlGenerator(ILanguageDefinition[] languageDefinitions) {
	        this.languageDefinitions = languageDefinitions;
	    }
	    
	    /**
	     * Generates the corresponding parent &ltmacrodef&gt; tags and children elements for the language definitions within the parent &ltproject&gt;
	     * tag.  It then calls the necessary routines to convert the resultant &ltproject&gt; element into a well form XML File.
	     * @param file the macrodefs.xml file to be published/generated
	     * @throws Exception
	     */
	    public void generateFile(File file) throws Exception {
	        Document doc = createEmptyDocument();
	        
	        Element project = doc.createElement(TAG_PROJECT);
	        // The DOM is built without namespace awareness, so "antz:" names are plain element
	        // names. This xmlns attribute is what binds them when Ant reads the file.
	        project.setAttribute(ATTR_ANTZ_NAMESPACE,ANTZ_NAMESPACE);
	        if (fIsDependencyBasedBuild) { 
	        	// The ant-contrib namespace is declared only for dependency builds.
	        	project.setAttribute(ATTR_ANT_CONTRIB_NAMESPACE,ANT_CONTRIB_NAMESPACE);
	        }
	        
	        // Now create a property for each of the language definitions to map the UUID to the name of the toolchain
	        for (int i = 0; i < languageDefinitions.length; i++) {
	        	ILanguageDefinition langDef = languageDefinitions[i];
	        	Element propertyElement = doc.createElement(TAG_PROPERTY);
	        	// The macro is named by UUID, and this property maps that UUID back to the
	        	// readable name. For example, teamz.build.macro.<uuid> has the language definition
	        	// name as its value.
	        	propertyElement.setAttribute(ATTR_NAME,TEAMZ_BUILD_MACRO_PREFIX+langDef.getItemId().getUuidValue());
	        	propertyElement.setAttribute(ATTR_VALUE,langDef.getName());
	        	project.appendChild(propertyElement);
	        }

	        // Now generate the macrodefs.
	        for (int i = 0; i < languageDefinitions.length; i++) {
	            // A new element generator per language definition gives every macrodef fresh
	            // input/output flags, syslib value and temporary DD counter. TMP names therefore
	            // restart at TMP00001 in each macrodef.
	            MacroDefElementGenerator mdeGen = new MacroDefElementGenerator(doc);
                Element macroDef = mdeGen.createMacroDef(languageDefinitions[i]);
                if (macroDef != null) {
                    project.appendChild(macroDef);
                }
                // Missing inputs or outputs are only logged. Generation continues, and the
                // buildmap for that language definition is incomplete.
                if (fIsDependencyBasedBuild) { 
                    if (!mdeGen.isInputExists()) {
                        fBuildLog.println(NLS.bind(Messages.MacroDefsGenerator_LANGDEF_DOES_NOT_HAVE_INPUT,languageDefinitions[i].getName()));
                    }
                    if (!mdeGen.isOutputExists()) {
                        fBuildLog.println(NLS.bind(Messages.MacroDefsGenerator_LANGDEF_DOES_NOT_HAVE_OUTPUTS,languageDefinitions[i].getName()));
                    }
                }
	        }
	        String content = convertNodeToString(project);
	        saveContent2File(content, file);
	    }
	    
	    /**
	     * 
	     * @return
	     * @throws ParserConfigurationException
	     */
	    private Document createEmptyDocument() throws ParserConfigurationException {
	        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	        DocumentBuilder builder = factory.newDocumentBuilder();
	        return builder.newDocument();
	    }

	    /**
	     *  Creates transformer properties 
	     * @param outputIndent indicates whether the output file is to create a formatted file
	     * @param indentAmount the number of characters to indent
	     * @return
	     */
	    private Properties createTransformerProperties(boolean outputIndent, int indentAmount)
	    {
	        Properties props = new Properties();
			// The declared encoding must match the UTF-8 used to decode the buffer and to write
			// the file.
			props.setProperty(OutputKeys.ENCODING, UTF_8); 
	        props.setProperty(OutputKeys.METHOD, "xml"); //$NON-NLS-1$
	        
	        if (outputIndent)
	        {
		        props.setProperty(OutputKeys.INDENT, YES);
		        // The key is namespace-qualified, so a transformer that does not know it ignores
		        // it instead of rejecting it.
		        props.setProperty(XALAN_INDENT_AMOUNT, Integer
		                .toString(indentAmount));
	        }
	        return props;
	    }
	    
	    /**
	     * @param theNode
	     * @return
	     */
	    private String convertNodeToString(Node theNode) throws Exception {
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        String ret = ZERO_LENGTH_STRING;
	        
	        try {
	            TransformerFactory tFactory = TransformerFactory.newInstance();
	            Transformer transformer = tFactory.newTransformer();
	            DOMSource source = new DOMSource(theNode);
	            StreamResult result = new StreamResult(baos);
	            transformer.setOutputProperties(createTransformerProperties(true,
	                    INDENT_AMOUNT));
	            transformer.transform(source, result);
	            ret = baos.toString(UTF_8); 
	        } finally {
	            try { if (baos != null) baos.close(); } catch (IOException e) {}
	        }
	        return ret;
	    }
	    
	    /**
	     * Saves the input passed to the specified File object
	     * @param content
	     * @param file
	     * @throws IOException
	     */
	    private void saveContent2File(String content, File file) throws IOException{
	        File parentDirectory = file.getParentFile();
	        if (parentDirectory != null && !parentDirectory.exists()) {
	            parentDirectory.mkdirs();
	        }
			// An existing file is truncated and overwritten.
			OutputStreamWriter osw = new OutputStreamWriter(
					new FileOutputStream(file), UTF_8 );
			BufferedWriter bw = new BufferedWriter(osw);
			bw.write(content);
			bw.flush();
			bw.close();
	    }
	}
	
	/**
	 * This generates the XML elements based on the Document instance passed in the constructor and the substitution values
	 * passed as input to the routines of this class.
	 *
	 */
	class MacroDefElementGenerator {
	    private Document doc;
		private int counter;
		private boolean taskLibDefined;
		private Element buildMapElement;
		private String syslibString;
		private boolean inputExists;
		private boolean outputExists;
		
		public MacroDefElementGenerator(Document doc) {
	        this.doc = doc;
	    }

		/**
		 * Language definitions must have at least an input and an output or their buildmap will be incomplete.
		 * @return the inputExists
		 */
		public boolean isInputExists() {
			return inputExists;
		}

		/**
		 * Language definitions must have at least an input and an output or their buildmap will be incomplete.
		 * @param inputExists the inputExists to set
		 */
		public void setInputExists(boolean inputExists) {
			this.inputExists = inputExists;
		}

		/**
		 * Language definitions must have at least an input and an output or their buildmap will be incomplete.
		 * @return the outputExists
		 */
		public boolean isOutputExists() {
			return outputExists;
		}

		/**
		 * Language definitions must have at least an input and an output or their buildmap will be incomplete.
		 * @param outputExists the outputExists to set
		 */
		public void setOutputExists(boolean outputExists) {
			this.outputExists = outputExists;
		}

	    /** 
	     * Creates the macro definition for a language definition: an &ltmvsexec&gt; per translator and, for
	     * dependency based builds, the &ltbuildmap&gt; element.
	     * @param langDef Language Definition object
	     * @return the &ltmacrodef&gt; element for a language definition
	     * @throws IllegalArgumentException
	     * @throws TeamRepositoryException
	     * @throws MappingException
	     */
	    public Element createMacroDef(ILanguageDefinition langDef) throws IllegalArgumentException, TeamRepositoryException, MappingException {
	        Element macroDef = doc.createElement(TAG_MACRODEF);
	        macroDef.setAttribute(ATTR_DESCRIPTION,langDef.getName());
	        
	        // The macro name is the langdef UUID
	        macroDef.setAttribute(ATTR_NAME,langDef.getItemId().getUuidValue());
	        generateAttributes(macroDef);
	        Element sequential = doc.createElement(TAG_SEQUENTIAL);
	        macroDef.appendChild(sequential);

	        if (fIsDependencyBasedBuild) {
	            this.buildMapElement = doc.createElement(TAG_BUILDMAP);
	            
	            List<ITranslatorEntry> list = langDef.getTranslators();
				this.syslibString = null;
	            for (ITranslatorEntry process : list) {
	            	// With skipMvsExec set, createMvsExec still runs for its side effects: outputs
	            	// are added to the buildmap element and to fLangDefOutputs, and the
	            	// input/output flags are set. The mvsexec element itself is not appended, so
	            	// only the buildmap is left in sequential.
	            	if (!fIsSkipMvsExec) {
	            		sequential.appendChild(createMvsExec(process, langDef.getName()));
	            	} else {
	            		// side-effect of building buildmap 
	            		this.createMvsExec(process, langDef.getName());
	            	}
	            }
	            this.buildMapElement.setAttribute(ATTR_FILE, attribute(BUILDMAP));
				this.buildMapElement.setAttribute(ATTR_REPOSITORY_ADDRESS,property(ATTR_REPOSITORY_ADDRESS));
	            this.buildMapElement.setAttribute(ATTR_BUILD_RESULT_UUID, property(ATTR_BUILD_RESULT_UUID));
	            this.buildMapElement.setAttribute(ATTR_USER_ID, property(ATTR_USER_ID));
	            this.buildMapElement.setAttribute(ATTR_PASSWORD_FILE, property(ATTR_PASSWORD_FILE));
	            this.buildMapElement.setAttribute(ATTR_BUILDABLE_FILE, attribute(SOURCE_DATASET));
	            this.buildMapElement.setAttribute(ATTR_LANG_DEF, langDef.getName());
	            String langDefCode = langDef.getLanguageCode();
	            // A missing or blank language code fails only dependency builds. It is checked
	            // after all translators, so a missing substitution property is reported first.
	            if (langDefCode == null || langDefCode.trim().equals(ZERO_LENGTH_STRING)) {
	                throw new TeamBuildException(NLS.bind(Messages.MacroDefsGenerator_MISSING_LANGUAGE_CODE, langDef.getName()));
	            }
	            this.buildMapElement.setAttribute(ATTR_LANGUAGE_CODE, langDefCode);
	            if (fIsPreviewBuild) {
	                this.buildMapElement.setAttribute(ATTR_PREVIEW,Boolean.TRUE.toString()); 
	            }
	            sequential.appendChild(this.buildMapElement);
	        } else {
	            // In a non-dependency build with skipMvsExec set, sequential stays empty and no
	            // outputs or input/output flags are recorded.
	            if (!fIsSkipMvsExec) {
	                List<ITranslatorEntry> list = langDef.getTranslators();
	                for (ITranslatorEntry process : list) {
	                    sequential.appendChild(createMvsExec(process, langDef.getName()));
	                }
	            }
	        }
	        return macroDef;
	    }

	    /**
	     * @param translatorEntry
	     * @return
	     * @throws IllegalArgumentException
	     * @throws TeamRepositoryException
	     */
	    public Element createMvsExec(ITranslatorEntry translatorEntry, String langDefName) throws IllegalArgumentException, TeamRepositoryException, MappingException {
	        if (translatorEntry == null) {
				return null;
			}
	        
	        // Now to expand this out
	        String kind = translatorEntry.getKind();
	        String uuidString = ZERO_LENGTH_STRING;
	        if ("com.ibm.teamz.langdef.entry.translator".equals(kind)) { //$NON-NLS-1$
				uuidString = translatorEntry.getValue();
			}
	        else if ("com.ibm.teamz.langdef.entry.substitution_variable".equals(kind) || //$NON-NLS-1$
	        		"com.ibm.team.enterprise.systemdefinition.entry.substitution_variable".equals(kind)) { //$NON-NLS-1$
	            // The entry value is a property reference such as "${my.translator}". Its name is
	            // looked up in the build properties, and an absent property aborts generation with
	            // MissingPropertyException naming the build definition id.
	            String propertyName = getPropertyName(translatorEntry.getValue());
	            String propertyValue = fBuildProperties.get(propertyName);
	            if (propertyValue == null) {
	                throw new MissingPropertyException(fBuildDefinitionId, propertyName);
	            }
	            uuidString = propertyValue;
	        }
	        ITranslator translator = MacroDefsGenerator.this.getTranslator(uuidString);
			// The same UUID is fetched twice. The language definition translator supplies names,
			// options and allocations. The system definition translator, cast to IZosTranslator,
			// supplies the default values substituted into the options and the command member.
			IZosTranslator zOSTranslator = (IZosTranslator) fSystemDefinitionService.getTranslator(UUID.valueOf(uuidString));

	        // Now we'll walk the DDs
	        IDataSetDefinitionHandle dsDefHandle = translator.getDataDefinition();
	        IDataSetDefinition dsDef = null;
	        // A translator without a data definition gets no pgm attribute and no implied TASKLIB.
	        if (dsDefHandle != null) {
	            dsDef = MacroDefsGenerator.this.getDataSetDefinition( dsDefHandle.getItemId().getUuidValue());
	        }
	        
	        // Now let's create the mvsexec
	        Element mvsexec = doc.createElement(TAG_MVSEXEC);
	        mvsexec.setAttribute(ATTR_NAME,translator.getName());
	        if (dsDef != null) {
	            mvsexec.setAttribute(ATTR_PGM,dsDef.getDsMember());
	        }
			
	        String options = translator.getDefaultOptions();
			options = VariableUtil.replaceVariableWithDefaultValue(zOSTranslator, options);
			mvsexec.setAttribute(ATTR_PARM,options); 
	        
	        mvsexec.setAttribute(ATTR_MAXRC,Integer.toString(translator.getMaxRC()));
	        
			// These values are Ant property references resolved when Ant runs the macro. The
			// generator never reads them.
			mvsexec.setAttribute(ATTR_REPOSITORY_ADDRESS,property(ATTR_REPOSITORY_ADDRESS));
	        mvsexec.setAttribute(ATTR_BUILD_RESULT_UUID, property(ATTR_BUILD_RESULT_UUID));
	        mvsexec.setAttribute(ATTR_USER_ID, property(ATTR_USER_ID));
	        mvsexec.setAttribute(ATTR_PASSWORD_FILE, property(ATTR_PASSWORD_FILE));
	        // Following are specific to the mvsexec task type
	        mvsexec.setAttribute(ATTR_PUBLISHOUTPUTS, property(TEAMZ_BUILD_PUBLISHOUTPUTS));
	        mvsexec.setAttribute(ATTR_PUBLISHOUTPUTSFORERRORSONLY, property(TEAMZ_BUILD_PUBLISHOUTPUTSFORERRORSONLY));
	        mvsexec.setAttribute(ATTR_PUBLISHOUTPUTSDDS, property(TEAMZ_BUILD_PUBLISHOUTPUTSDDS));
	        mvsexec.setAttribute(ATTR_LOAD_DIR,property("teamz.scm.fetchDestination")); //$NON-NLS-1$
	        mvsexec.setAttribute(ATTR_CALL_METHOD,Integer.toString(translator.getCallMethod()));
			String command = translator.getCommandMember();
			command = VariableUtil.replaceVariableWithDefaultValue(zOSTranslator, command);
			mvsexec.setAttribute(ATTR_COMMAND_MEMBER, command);
			if (fIsPreviewBuild) {
			    mvsexec.setAttribute(ATTR_PREVIEW,Boolean.TRUE.toString()); 
			}
			   
	        String ddnamelist = translator.getDdnamelist();
	        // ddnamelist is written only when it is non-empty.
	        if (ddnamelist != null && ddnamelist.length() > 0) {
	            mvsexec.setAttribute(ATTR_DDNAMELIST,ddnamelist);
	        }
	        // Each mvsexec is labelled with the source data set of the invocation.
	        mvsexec.setAttribute(ATTR_DESCRIPTION,attribute(SOURCE_DATASET));

	        // And process the concatenations and dd alloc elements
	        taskLibDefined = false;
	        generateDDs(mvsexec, translator.getDDAllocations(), langDefName);
	        generateConcatenations(mvsexec, translator.getConcatenations(),langDefName);
	        if (dsDef != null && !taskLibDefined) {
	        	generateTaskLibDD(mvsexec, dsDef);
	        }
	        return mvsexec;
	    }
	    
	    /**
	     * Generates appropriate <attribute> elements for macro definitions built for dependency based builds (or builds that optionally produce buildmaps)
	     * @param macroDef parent macro definition
	     */
	    private void generateAttributes(Element macroDef) {
	        // source.dataset and source.member have no default, so each macro call must pass them.
	        // source.member.name, and buildmap in dependency builds, default to empty.
	        macroDef.appendChild(createAttributeElement(SOURCE_DATASET, null));
	        macroDef.appendChild(createAttributeElement(SOURCE_MEMBER, null));
	        macroDef.appendChild(createAttributeElement(SOURCE_MEMBER_NAME, ZERO_LENGTH_STRING));
	        if (fIsDependencyBasedBuild) {
	            macroDef.appendChild(createAttributeElement(BUILDMAP, ZERO_LENGTH_STRING));
	        }
	    }
	    
	    /**
	     * Creates the <attribute> element for the property
	     * @param name
	     * @param defaultValue
	     * @return
	     */
	    private Element createAttributeElement(String name, String defaultValue) {
	        Element element = doc.createElement(TAG_ATTRIBUTE);
	        element.setAttribute(ATTR_NAME,name);
	        if (defaultValue != null) {
	            element.setAttribute(ATTR_DEFAULT,defaultValue);
	        }
	        return element;
	    }

	    /**
	     * Here we iterate through the list of datasets that are allocations and create individual &ltalloc&gt elements for them
	     * @param mvsexec
	     * @param datasetAllocations
	     * @throws IllegalArgumentException
	     * @throws TeamRepositoryException
	     */
	    private void generateDDs(Element mvsexec, List datasetAllocations, String langDefName) throws IllegalArgumentException, TeamRepositoryException, MappingException {
		    for (int i=0; i< datasetAllocations.size(); i++) {
               	if (datasetAllocations.get(i) instanceof IDDAllocation) {
               		IDDAllocation datasetAllocation =  (IDDAllocation)datasetAllocations.get(i);
		            boolean isSyslib = SYSLIB.equalsIgnoreCase(datasetAllocation.getName().toUpperCase());
		            boolean isOutput = datasetAllocation.isOutput();
		            // outputExists turns true at the first output allocation and stays true for
		            // the rest of the language definition.
		            if (!isOutputExists() && isOutput) {
		                setOutputExists(true);
		            }
		            IDataDefinitionEntry entry = datasetAllocation.getDataDefinitionEntry();
		            
		            // Input counts as present only for a constant entry whose value is the input
		            // constant. generateDD turns that entry into "@{source.dataset}" with shr.
		            if (!isInputExists() && 
		            		("com.ibm.teamz.langdef.entry.constant".equals(entry.getKind()) ||  //$NON-NLS-1$
		            			"com.ibm.team.enterprise.systemdefinition.entry.constant".equals(entry.getKind()))	&& //$NON-NLS-1$
		            					"com.ibm.teamz.langdef.entry.constant.input".equals(entry.getValue())) { //$NON-NLS-1$
		                setInputExists(true);
		            }
	                Element dd = generateDD(mvsexec, datasetAllocation.getName(), entry, datasetAllocation.isMember(), datasetAllocation.isKeep(), false, isOutput, datasetAllocation.isPublish(), langDefName);
	                String dsn = dd.getAttribute(ATTR_DSN);
	                if (isSyslib && dsn != null) {
	                    // A SYSLIB allocation replaces syslibString. SYSLIB concatenation entries
	                    // later append to it joined by ':', for example "A.SYSLIB:B.SYSLIB".
	                    this.syslibString = dsn;
	                }
               }
            }
	    }
	    
	    /**
	     * Here we iterate through the list of datasets that are to be concatenated together and create the approriate &ltconcat&gt elements and &ltalloc&gt children
	     * @param mvsexec
	     * @param concatenations
	     * @throws IllegalArgumentException
	     * @throws TeamRepositoryException
	     */
	    private void generateConcatenations(Element mvsexec, List concatenations, String langDefName) throws IllegalArgumentException, TeamRepositoryException, MappingException {
	        // An absent property reads as false.
	        boolean fullMinimumLoad = Boolean.valueOf(fBuildProperties.get("teamz.build.ant.fullMinimumLoad")).booleanValue(); //$NON-NLS-1$
			
            for (int i=0; i<concatenations.size(); i++) {
                if (concatenations.get(i) instanceof IConcatenation) {
                    IConcatenation concatenation = (IConcatenation)concatenations.get(i);
	            	Element concat = doc.createElement(TAG_CONCAT);
	            	String ddname = concatenation.getName();
	            	concat.setAttribute(ATTR_DD,ddname );
					if (TASKLIB.equalsIgnoreCase(ddname.toUpperCase())) {
						taskLibDefined = true;
					}
					boolean isSyslib = SYSLIB.equalsIgnoreCase(ddname.toUpperCase());
	            	List<IDataDefinitionEntry> concatenationDsDefs = concatenation.getDataDefinitionEntries();
	            	boolean isMember = false;
	                for (int j=0; j<concatenationDsDefs.size(); j++) {
	                    if (concatenationDsDefs.get(j) instanceof IDataDefinitionEntry) {
							IDataDefinitionEntry concatenationDSD = concatenationDsDefs.get(j);
	                        IDataDefinitionEntry entry = concatenationDSD;
	                        if (j == 0 && "com.ibm.teamz.langdef.entry.data_definition".equals(entry.getKind())) { //$NON-NLS-1$
	                        	IDataSetDefinition dsDef = MacroDefsGenerator.this.getDataSetDefinition(	entry.getValue());
	                        	int usageType = dsDef.getDsDefUsageType();
	                        	// && binds tighter than ||, so isMember is true when the entry is
	                        	// a member, or usage type is NEWTEMP, or usage type is EXISTING with a
	                        	// non-blank member name. It is computed only from the first entry,
	                        	// and only when that entry is a data definition. Later entries in
	                        	// the same concatenation reuse that value.
	                        	isMember = concatenationDSD.isMember() ||
	                            usageType == IDataSetDefinition.NEWTEMP ||
	                            usageType == IDataSetDefinition.EXISTING && dsDef.getDsMember() != null && dsDef.getDsMember().trim().length() > 0;
	                        }
	            	        // All but the first DD is temporary
	                        Element dd = generateDD(concat, j == 0 ? concatenation.getName(): getTemporaryDDName(), entry, isMember, false, false, false, false, langDefName);
	                        String dsn = dd.getAttribute(ATTR_DSN);
	                        if (isSyslib) {
	                            if (this.syslibString != null && dsn != null) {
	                                this.syslibString = this.syslibString + ":" + dsn; //$NON-NLS-1$
	                            } else {
	                                this.syslibString = dsn;
	                            }
	                        }
							// In a personal dependency build, a non-member entry gets an extra
							// team allocation appended right after it when its dsn refers to the
							// prefix property and fullMinimumLoad is off. For example,
							// "${teamz.scm.dataset.prefix}.COPYLIB" gives indexOf 2. Only a
							// position above 0 counts. This test uses the entry's own isMember
							// flag, not the value carried over from the first entry.
							if (fIsPersonalDependencyBuild && dd.getAttribute(ATTR_DSN).indexOf("teamz.scm.dataset.prefix") > 0 && !fullMinimumLoad && !concatenationDsDefs.get(j).isMember()) { //$NON-NLS-1$
								dsn = generateTeamExpansion(concat, dd, getTemporaryDDName()).getAttribute(ATTR_DSN);
		                        if (isSyslib) {
		                            if (this.syslibString != null && dsn != null) {
		                                this.syslibString = this.syslibString + ":" + dsn; //$NON-NLS-1$
		                            } else {
		                                this.syslibString = dsn;
		                            }
		                        }
							}
	                    }
	                }
	                mvsexec.appendChild(concat);
	                
                }
            }
	    }

	    /**
	     * Adds a copy of a personal allocation to the concatenation that points at the team data set prefix instead.
	     * @param concat
	     * @param personalDD
	     * @param ddname
	     * @return
	     */
		private Element generateTeamExpansion(Element concat, Element personalDD, String ddname) {
			// A shallow clone copies the personal allocation's attributes but not its children.
			// The clone then gets its own temporary DD name and is forced to shr. replace rewrites
			// every occurrence, so "${teamz.scm.dataset.prefix}.COPYLIB" becomes
			// "${teamz.scm.dataset.teamprefix}.COPYLIB".
			Element dd = (Element)personalDD.cloneNode(false);
			dd.setAttribute(ATTR_DD, ddname);
            dd.setAttribute(ATTR_PARM, SHR);
            String dsn = dd.getAttribute(ATTR_DSN);
            dsn = dsn.replace("teamz.scm.dataset.prefix", "teamz.scm.dataset.teamprefix"); //$NON-NLS-1$ //$NON-NLS-2$
            dd.setAttribute(ATTR_DSN, dsn);
            concat.appendChild(dd);
            return dd;
		}

		/**
	     * Adds a TASKLIB allocation for the data set of the translator's program, if it has a data set name.
	     * @param parent
	     * @param dsDef
	     */
	    private void generateTaskLibDD(Element parent, IDataSetDefinition dsDef) {
		    // A null or blank data set name adds no TASKLIB allocation. Otherwise the trimmed name
		    // is used with shr.
		    String dsname = dsDef.getDsName();
		    if (dsname == null) {
				return;
			}
		    dsname = dsname.trim();
		    if (dsname.length() == 0) {
				return;
			}
		    Element dd = doc.createElement(TAG_ALLOC);
		    dd.setAttribute(ATTR_DD,TASKLIB);
		    dd.setAttribute(ATTR_DSN,dsname);
		    dd.setAttribute(ATTR_PARM,SHR);
		    parent.appendChild(dd);
		}

		/**
	     * @return
	     */
	    private String getTemporaryDDName() {
	        // The pre-increment makes the first name TMP00001. Past 99999 the number simply grows
	        // to six digits.
	        return String.format(TEMPORARY_DD_NAME_TEMPLATE, ++counter);
	    }

	    /**
	     * @param entry
	     * @param ddname
	     * @return
	     * @throws IllegalArgumentException
	     * @throws TeamRepositoryException
	     */
	    private Element generateDD(Element parent, String ddname, IDataDefinitionEntry entry, boolean isMember, boolean isKeep, boolean isMod, boolean isOutput, boolean isPublish, String langDefName) throws IllegalArgumentException, TeamRepositoryException, MappingException {
	        Element dd = doc.createElement(TAG_ALLOC);
	        dd.setAttribute(ATTR_DD,ddname);
	        if (TASKLIB.equalsIgnoreCase(ddname.toUpperCase())) {
				taskLibDefined = true;
			}
	        // A null entry yields an alloc element with only a dd attribute.
	        if (entry != null) {
	        	String parm = ZERO_LENGTH_STRING;
	            if ("com.ibm.teamz.langdef.entry.data_definition".equals(entry.getKind()) || //$NON-NLS-1$
            			"com.ibm.teamz.langdef.entry.substitution_variable".equals(entry.getKind()) || //$NON-NLS-1$
            			"com.ibm.team.enterprise.systemdefinition.entry.substitution_variable".equals(entry.getKind())) { //$NON-NLS-1$
	                String uuidString = ZERO_LENGTH_STRING;
	                if ("com.ibm.teamz.langdef.entry.substitution_variable".equals(entry.getKind()) || //$NON-NLS-1$
	                		"com.ibm.team.enterprise.systemdefinition.entry.substitution_variable".equals(entry.getKind())) { //$NON-NLS-1$
	                    String propertyName = getPropertyName(entry.getValue());
	                    String propertyValue = fBuildProperties.get(propertyName);
	                    if (propertyValue == null) {
	                        throw new MissingPropertyException(fBuildDefinitionId, propertyName);
	                    }
	                    uuidString = propertyValue;
	                }
	                else {
						uuidString = entry.getValue();
					}
	                IDataSetDefinition dsDef = MacroDefsGenerator.this.getDataSetDefinition(uuidString);
	                DatasetAllocation dsa = new DatasetAllocation(); // This is a Mapping Utility class API instance
					// Usage type NEWTEMP goes through the temporary data set path, which honours keep.
					// All other types use the regular path, which honours member.
					if (dsDef.getDsDefUsageType() == IDataSetDefinition.NEWTEMP) {
	                	parm = generateAllocationParameterForTempDS(isKeep, isMod, dd, dsDef, dsa);
	                }
	                else {
	                    parm = generateAllocationParameterForRegularDS(isMember, isMod, dd, dsDef, dsa);
	                }	  
	                if (isOutput) {
	                    dd.setAttribute(ATTR_OUTPUT, Boolean.toString(isOutput));
	                    if (fIsDependencyBasedBuild) {
	                        String dsName = dsDef.getDsName(); 
    	                    if (dsName != null) {
		                        String dsMember = dsDef.getDsMember();
		                        if (isMember) {
		                            if (dsMember == null || dsMember.trim().length() == 0) {
		                                // A member-level output with no fixed member takes the
		                                // member from the macro's source.member attribute.
		                                dsMember = attribute(SOURCE_MEMBER);
		                            }
		                        }
		                        Element fileElement = doc.createElement(TAG_OUTPUT);
		                        
								fileElement.setAttribute(ATTR_DATA_SET_NAME, dsName); 
								fileElement.setAttribute(ATTR_MEMBER_NAME, dsMember); 
		                        fileElement.setAttribute(ATTR_DATA_SET_DEFINITION_UUID, uuidString);
		                        String dsDefStateUUID = dsDef.getStateId().getUuidValue();
		                        fileElement.setAttribute(ATTR_DATA_SET_DEFINITION_STATE_UUID, dsDefStateUUID );
		                        // An output is marked as prefixed unless its usage type is EXISTING and
		                        // isPrefixDSN is false. The antz:output element keeps the bare
		                        // data set name plus this flag.
		                        boolean prefix = (dsDef.getDsDefUsageType() != IDataSetDefinition.EXISTING || dsDef.isPrefixDSN());
		                        fileElement.setAttribute(ATTR_PREFIX, Boolean.toString(prefix));
		                        this.buildMapElement.appendChild(fileElement);

								BuildFile file = new BuildFile();
								// For the recorded BuildFile, the prefix property reference is
								// written into the name itself. For example, "LOAD" with prefix
								// true becomes "${teamz.scm.dataset.prefix}.LOAD".
								file.setDataSetName(buildDataSetName(dsName, prefix)); 
								file.setMemberName(dsMember); 
								file.setDataSetDefinitionUUID(uuidString);
								file.setDataSetDefinitionStateUUID(dsDefStateUUID);
								Output output = new Output(file);
								Set<IOutput> outputs=null;
								// Outputs are grouped by language definition name, not UUID, so
								// definitions sharing a name share one set.
								if (fLangDefOutputs.containsKey(langDefName)) {
									outputs = fLangDefOutputs.get(langDefName);
								} else {
									outputs = new HashSet<IOutput>();
									fLangDefOutputs.put(langDefName, outputs);
								}
								outputs.add(output);
    	                    }
	    				}
	                }
	                // Publish is written only for data definition and substitution entries, never
	                // for the input constant.
	                if (isPublish) {
	                    dd.setAttribute(ATTR_PUBLISH, Boolean.toString(isPublish));
	                }
	            }
	            else if (("com.ibm.teamz.langdef.entry.constant".equals(entry.getKind()) || //$NON-NLS-1$
	            		"com.ibm.team.enterprise.systemdefinition.entry.constant".equals(entry.getKind())) && //$NON-NLS-1$
					   "com.ibm.teamz.langdef.entry.constant.input".equals(entry.getValue())) { //$NON-NLS-1$
					String dsn = attribute(SOURCE_DATASET);
	                dd.setAttribute(ATTR_DSN, dsn);
	                parm = SHR;
	            }
	            dd.setAttribute(ATTR_PARM, parm);
	        }   
	        parent.appendChild(dd);
	        return dd;
	    }

	    /**
	     * build dataset name, use property prefix
	     * @param dsName
	     * @param hasPrefix
	     * @return
	     */
	    private String buildDataSetName(String dsName, boolean hasPrefix) {
	    	String result = dsName;
	    	if (hasPrefix) {
	    		result = property("teamz.scm.dataset.prefix") + DOT + result; //$NON-NLS-1$
	    	}
	    	return result;
	    }

		/**
	     * @param isMember
	     * @param isMod
	     * @param dd
	     * @param dsDef
	     * @param dsa
	     * @return
	     */
	    private String generateAllocationParameterForRegularDS(boolean isMember, boolean isMod, Element dd, IDataSetDefinition dsDef, DatasetAllocation dsa) {
	        String member = dsDef.getDsMember();
	        String dsname = dsDef.getDsName();
			String status = SHR;
			if (isMod) {
				status = MOD;
			}
	        if (isMember) {
	            if (member == null || member.trim().length() == 0) {
	                member = attribute(SOURCE_MEMBER);
	            }
	        } 
			// For regular data sets the high-level qualifier is added when usage type is ZFOLDER or
			// isPrefixDSN is set. This rule is separate from the prefix flag used for buildmap
			// outputs.
			String dsn = buildDsnString(dsname, member, (dsDef.getDsDefUsageType() == IDataSetDefinition.ZFOLDER || dsDef.isPrefixDSN()), isMember);
			dd.setAttribute(ATTR_DSN, dsn);
	        String parm;
	        
	        // Usage type EXISTING allocates by status alone. Otherwise only the text after the first ')'
	        // of the generated allocation command is kept, trimmed. For example, "x(a) b c" gives
	        // "b c". The whole command is kept when ')' is absent, first, or the last character.
	        if (dsDef.getDsDefUsageType() == IDataSetDefinition.EXISTING) {
	            parm = status;
			} else {
		        HashMap<String, String> attributes = dsa.getDataSetDefinition(dsDef);
		        parm = dsa.generateAllocCmd(attributes, isMod); 
		        if (parm != null) {
		            int i = parm.indexOf(')');
			        if (i > 0 && i < parm.length() - 1) { // ensure this index is valid and followed by something
			            parm = parm.substring(i+1).trim();
			        }
		        } 
	        }
	        return parm;
	    }
	    
	    /**
	     * @param isKeep
	     * @param isMod
	     * @param dd
	     * @param dsDef
	     * @param dsa
	     * @return
	     */
	    private String generateAllocationParameterForTempDS(boolean isKeep, boolean isMod, Element dd, IDataSetDefinition dsDef, DatasetAllocation dsa) {
	        // Everything up to and including the ')' after "da(" is cut, and the rest is kept
	        // untrimmed. If "da(" is missing, the whole command is kept.
	        String parm = dsa.generateAllocCmdFromDef(dsDef, isMod); 
	    	int i = parm.indexOf("da(");
	        if (i >= 0) {
	            i = parm.indexOf(')',i);
	            if (i > 0) {

	                parm = parm.substring(i+1);
	            }
	        }
	        String dsn = dsDef.getDsName();
	        if (dsn != null && dsn.trim().length() > 0) {
	            // The trimmed dsn is set only when it is non-blank. keep is written only when
	            // true.
	            dd.setAttribute(ATTR_DSN,dsn.trim());
	        }
	        if (isKeep) {
	            dd.setAttribute(ATTR_KEEP, Boolean.TRUE.toString());
			}
	        return parm;
	    }
	    
	    /**
	     * @param dataset
	     * @param member
	     * @param hlq
	     * @param isMember
	     */ 
	    private String buildDsnString(String dataset, String member, boolean hlq, boolean isMember) {
	        String dsn = ZERO_LENGTH_STRING;
	        if (hlq) {
	            dsn += property("teamz.scm.dataset.prefix") + DOT; //$NON-NLS-1$
	        }
	        dsn += dataset;
	        if (isMember && member != null) {
				// Member references that already start with "@{" are appended as is. A literal
				// member gets parentheses, for example hlq true, "COBOL", "PGM1" gives
				// "${teamz.scm.dataset.prefix}.COBOL(PGM1)".
				dsn += ( member.startsWith("@{") ? member : "(" + member + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
	        return dsn;
	    }
	    
	    /**
	     * The prefix and suffix are stripped independently. "${abc}", " ${abc} " and "abc" all
	     * give "abc", and null gives null.
	     */
	    private String getPropertyName(String text) {
	        if (text == null) {
				return text;
			}
	        text = text.trim();
	        if (text.startsWith("${")) { //$NON-NLS-1$
				text = text.substring(2);
			}
	        if (text.endsWith("}")) { //$NON-NLS-1$
				text = text.substring(0, text.length()-1);
			}
	        return text;
	    }
	}

	/**
	 * This sets the inherited flag read by generateConcatenations, so it must be called before
	 * generateCmds to affect the team expansion.
	 */
	public void setPersonalDependencyBuild(boolean isPersonalDependencyBuild) {
		fIsPersonalDependencyBuild = isPersonalDependencyBuild;
	}
}
