/*
 * Exports the data set definitions, translators and language definitions that
 * InitTask.getInstance() supplies into an Ant build file that recreates them with the tasks of the
 * ld antlib. execute runs a fixed sequence. checkOutputFile comes first, then createDocument
 * builds the project skeleton and keeps its target elements in fields. The three add methods then
 * append one element per item to the matching target, and printDocument serializes the finished
 * DOM. The document and target fields are shared state, so createDocument must run before any add
 * method. References between items are written by name: translators name their dsdefs, and
 * langdefs name their translators.
 */
package com.ibm.teamz.build.ant.langdef.tasks;

import com.ibm.team.enterprise.metadata.scanner.common.DependencyMetadataScannerFilter;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.internal.build.ant.langdef.nls.Messages;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;
import com.ibm.teamz.metadata.scanner.client.MetadataScannerUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Export DsDefs, Translators and LangDefs to an Ant build file
 *
 */
public class ExportTask extends Task {
    private static final String LANGUAGE_CODE_ATTR = "languageCode"; //$NON-NLS-1$
    private static final String DEFAULT_EXTENSION_ATTR = "defaultExtension"; //$NON-NLS-1$
    private static final String LANGDEF = "langdef"; //$NON-NLS-1$
    private static final String INPUT_ATTR = "input"; //$NON-NLS-1$
    private static final String PROPERTY_NAME_ATTR = "propertyName"; //$NON-NLS-1$
    private static final String CONCATENATION = "concatenation"; //$NON-NLS-1$
    private static final String MAX_RC_ATTR = "maxRC"; //$NON-NLS-1$
    private static final String DEFAULT_OPTIONS_ATTR = "defaultOptions"; //$NON-NLS-1$
    private static final String DDNAMELIST_ATTR = "ddnamelist"; //$NON-NLS-1$
    private static final String COMMAND_MEMBER_ATTR = "commandMember"; //$NON-NLS-1$
    private static final String CALL_METHOD_ATTR = "callMethod"; //$NON-NLS-1$
    private static final String DATA_SET_DEFINITION_ATTR = "dataSetDefinition"; //$NON-NLS-1$
    private static final String TRANSLATOR = "translator"; //$NON-NLS-1$
    private static final String FALSE = "false"; //$NON-NLS-1$
    private static final String PREFIX_DSN_ATTR = "prefixDSN"; //$NON-NLS-1$
    private static final String VOLUME_SERIAL_ATTR = "volumeSerial"; //$NON-NLS-1$
    private static final String STORAGE_CLASS_ATTR = "storageClass"; //$NON-NLS-1$
    private static final String SPACE_UNITS_ATTR = "spaceUnits"; //$NON-NLS-1$
    private static final String SECONDARY_QUANTITY_ATTR = "secondaryQuantity"; //$NON-NLS-1$
    private static final String RECORD_LENGTH_ATTR = "recordLength"; //$NON-NLS-1$
    private static final String RECORD_FORMAT_ATTR = "recordFormat"; //$NON-NLS-1$
    private static final String PRIMARY_QUANTITY_ATTR = "primaryQuantity"; //$NON-NLS-1$
    private static final String MANAGEMENT_CLASS_ATTR = "managementClass"; //$NON-NLS-1$
    private static final String GENERIC_UNIT_ATTR = "genericUnit"; //$NON-NLS-1$
    private static final String DS_TYPE_ATTR = "dsType"; //$NON-NLS-1$
    private static final String DS_NAME_ATTR = "dsName"; //$NON-NLS-1$
    private static final String DS_MEMBER_ATTR = "dsMember"; //$NON-NLS-1$
    private static final String DS_DEF_USAGE_TYPE_ATTR = "dsDefUsageType"; //$NON-NLS-1$
    private static final String DIRECTORY_BLOCKS_ATTR = "directoryBlocks"; //$NON-NLS-1$
    private static final String DATA_CLASS_ATTR = "dataClass"; //$NON-NLS-1$
    private static final String BLOCK_SIZE_ATTR = "blockSize"; //$NON-NLS-1$
    private static final String DSDEF = "dsdef"; //$NON-NLS-1$
    private static final String DSDEFS_TRANSLATORS_LANGDEFS = "dsdefs,translators,langdefs"; //$NON-NLS-1$
    private static final String DEPENDS_ATTR = "depends"; //$NON-NLS-1$
    private static final String LANGDEFS = "langdefs"; //$NON-NLS-1$
    private static final String TRANSLATORS = "translators"; //$NON-NLS-1$
    private static final String DSDEFS = "dsdefs"; //$NON-NLS-1$
    /**
     * The $_ constants are Ant property references written literally, so the exported file reads
     * the repository connection settings from properties when it runs.
     */
    private static final String $_PROJECT_AREA = "${projectArea}"; //$NON-NLS-1$
    private static final String PROJECT_AREA = "projectArea"; //$NON-NLS-1$
    private static final String $_PASSWORD = "${password}"; //$NON-NLS-1$
    private static final String PASSWORD = "password"; //$NON-NLS-1$
    private static final String $_USER_ID = "${userId}"; //$NON-NLS-1$
    private static final String USER_ID = "userId"; //$NON-NLS-1$
    private static final String $_REPOSITORY_ADDRESS = "${repositoryAddress}"; //$NON-NLS-1$
    private static final String REPOSITORY_ADDRESS = "repositoryAddress"; //$NON-NLS-1$
    private static final String INIT = "init"; //$NON-NLS-1$
    /**
     * Text of the project's description element; EXPORTED is the project's name attribute.
     */
    private static final String EXPORTED2 = "Exported"; //$NON-NLS-1$
    private static final String XMLNS_LD = "xmlns:ld"; //$NON-NLS-1$
    /**
     * DOM requires namespace declaration attributes such as xmlns:ld to be created in this
     * namespace URI.
     */
    private static final String XML_NS = "http://www.w3.org/2000/xmlns/"; //$NON-NLS-1$
    private static final String ALL = "all"; //$NON-NLS-1$
    private static final String DEFAULT = "default"; //$NON-NLS-1$
    private static final String EXPORTED = "exported"; //$NON-NLS-1$
    private static final String PUBLISH_ATTR = "publish"; //$NON-NLS-1$
    private static final String MEMBER_ATTR = "member"; //$NON-NLS-1$
    private static final String KEEP_ATTR = "keep"; //$NON-NLS-1$
    private static final String OUTPUT_ATTR = "output"; //$NON-NLS-1$
    private static final String TRUE = "true"; //$NON-NLS-1$
    private static final String TARGET_TAG = "target"; //$NON-NLS-1$
    private static final String DESCRIPTION_ATTR = "description"; //$NON-NLS-1$
    private static final String NAME_ATTR = "name"; //$NON-NLS-1$
    private static final String PROJECT_TAG = "project"; //$NON-NLS-1$
    private static final String COMMA = ","; //$NON-NLS-1$
    private static final String ALLOCATION_TAG = "allocation"; //$NON-NLS-1$
    private static final String LD_PREFIX = "ld"; //$NON-NLS-1$
    /**
     * Namespace bound to the ld prefix on the project element; every exported task element is
     * created in it.
     */
    private static final String LD_NS = "antlib:com.ibm.teamz.build.ant.langdef"; //$NON-NLS-1$
    private static final String UTF_8 = "UTF-8"; //$NON-NLS-1$
    private static final String YES = "yes"; //$NON-NLS-1$
    /**
     * Xalan's indent-width output key; THREE gives three-space indentation.
     */
    private static final String INDENT_AMOUNT = "{http://xml.apache.org/xalan}indent-amount"; //$NON-NLS-1$
    private static final String THREE = "3"; //$NON-NLS-1$
    private static final String DEFAULT_SCANNER_ATTR = "defaultScanner"; //$NON-NLS-1$
    private static final String DEPENDENCY_TYPE = "dependencytype"; //$NON-NLS-1$
    /**
     * Written as translators="" for a dependency type whose level is none, which differs from
     * leaving the attribute out.
     */
    private static final String ZERO_LENGTH_STRING = ""; //$NON-NLS-1$
    /**
     * Only the initial capacity of the in-memory buffer; it grows to hold the whole document.
     */
    private static final int DEFAULT_BUFFER_SIZE = 4096;
    /**
     * Target elements that createDocument creates; they are null until then, and the add methods
     * append into them.
     */
    private Element dsdefsTarget;
    private Element translatorsTarget;
    private Element langdefsTarget;
    private Element allTarget;
    /**
     * DOM being built, which createDocument creates and printDocument serializes; every element is
     * created from it.
     */
    private Document document;
    
    /**
     * The name of the output file.
     * If not set, the standard output, System.out, will be used.
     */
    private String file;

    /**
     * When null, checkOutputFile only warns, and printDocument writes to System.out.
     */
    public String getFile() {
        return file;
    }

    /**
     * Ant calls this for the task's file attribute.
     */
    public void setFile(String file) {
        this.file = file;
    }

    @Override
    public void execute() {

        try {
            // Runs first so an existing output file fails the build before any DOM work or
            // repository lookups.
            checkOutputFile();
            // Must precede the add methods, which append to the target fields it sets.
            createDocument();
            // The order of the three add calls only fixes the order of log lines; each one writes
            // into its own target.
            addDataSetDefinitions();
            addTranslators();
            addLanguageDefinitions();
            // Nothing is written until the whole document is built, so a failure in an earlier
            // step leaves no output.
            printDocument();            
        } catch (Exception e) {
            // Every failure, including the BuildException from checkOutputFile, is wrapped in a
            // new BuildException for Ant.
            throw new BuildException(e);
        } 
    }

    /**
     * Builds the fixed part of the file shown in the sketch below and stores the four target
     * elements for the later steps.
     */
    private void createDocument() throws ParserConfigurationException {
        // Create the empty namespace-aware document
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Required for createElementNS and setPrefix to give the ld: elements a real namespace and
        // prefix.
        documentBuilderFactory.setNamespaceAware(true);
        document = documentBuilderFactory.newDocumentBuilder().newDocument();
        
        // Create the following elements
        /*
             <project name="exported" default="all" xmlns:ld="antlib:com.ibm.teamz.build.ant.langdef">
                <description>Exported</description>
                <ld:init
                  repositoryAddress="${repositoryAddress}"
                  userId="${userId}"
                  password="${password}"
                  projectArea="${projectArea}" />
                <target name="dsdefs" description="..."/>
                <target name="translators" description="..."/>
                <target name="langdefs" description="..."/>
                <target name="all" depends="dsdefs,translators,langdefs" description="full build"/>
               
          */
        
        Element projectElement = document.createElement(PROJECT_TAG);
        projectElement.setAttribute(NAME_ATTR, EXPORTED);
        projectElement.setAttribute(DEFAULT, ALL);
        // Add to xmlns:ld="antlib:com.ibm.teamz.build.ant.langdef"
        Attr attr = document.createAttributeNS(XML_NS, XMLNS_LD);
        attr.setValue(LD_NS);
        projectElement.setAttributeNode(attr);
        document.appendChild(projectElement);
        
        Element descriptionElement = document.createElement(DESCRIPTION_ATTR);
        descriptionElement.setTextContent(EXPORTED2);
        projectElement.appendChild(descriptionElement);
        
        // ld:init sits directly under project rather than in a target, so Ant runs it while
        // reading the file and every target already has a connection.
        Element initTask = document.createElementNS(LD_NS, INIT);
        initTask.setPrefix(LD_PREFIX);
        initTask.setAttribute(REPOSITORY_ADDRESS, $_REPOSITORY_ADDRESS);
        initTask.setAttribute(USER_ID, $_USER_ID);
        initTask.setAttribute(PASSWORD, $_PASSWORD);
        initTask.setAttribute(PROJECT_AREA, $_PROJECT_AREA);
        projectElement.appendChild(initTask);
    
        // Add dsdefs target
        dsdefsTarget = document.createElement(TARGET_TAG);
        dsdefsTarget.setAttribute(NAME_ATTR, DSDEFS);
        dsdefsTarget.setAttribute(DESCRIPTION_ATTR, Messages.CREATE_DS_DEFS_DESCRIPTION);
        projectElement.appendChild(dsdefsTarget);
        
        // Add translators target
        translatorsTarget = document.createElement(TARGET_TAG);
        translatorsTarget.setAttribute(NAME_ATTR, TRANSLATORS);
        translatorsTarget.setAttribute(DESCRIPTION_ATTR, Messages.CREATE_TRANSLATORS_DESCRIPTION);
        projectElement.appendChild(translatorsTarget);
        
        // Add langdefs target
        langdefsTarget = document.createElement(TARGET_TAG);
        langdefsTarget.setAttribute(NAME_ATTR, LANGDEFS);
        langdefsTarget.setAttribute(DESCRIPTION_ATTR, Messages.CREATE_LANG_DEFS_DESCRIPTION);
        projectElement.appendChild(langdefsTarget);
        
        // Add all target
        allTarget = document.createElement(TARGET_TAG);
        allTarget.setAttribute(NAME_ATTR, ALL);
        // Ant runs depends left to right, so data set definitions exist before translators name
        // them, and translators exist before language definitions list them.
        allTarget.setAttribute(DEPENDS_ATTR, DSDEFS_TRANSLATORS_LANGDEFS);
        allTarget.setAttribute(DESCRIPTION_ATTR, "full build"); //$NON-NLS-1$
        projectElement.appendChild(allTarget);
    }
    
    /**
     * Appends one ld:dsdef per definition in the order InitTask returns them, logging each name at
     * info level.
     */
    private void addDataSetDefinitions() throws Exception {
        IDataSetDefinition[] dataSetDefinitions = InitTask.getInstance().getDataSetDefinitions();
        for (IDataSetDefinition dsdef : dataSetDefinitions) {
            log(NLS.bind(Messages.DS_DEF_FOUND, dsdef.getName()), Project.MSG_INFO);
            dsdefsTarget.appendChild(getDsDefTask(dsdef));
        }
    }
    
    /**
     * Same pattern for translators; each element also carries the translator's concatenation and
     * allocation children.
     */
    private void addTranslators() throws Exception {
        ITranslator[] translators = InitTask.getInstance().getTranslators();
        for (ITranslator translator : translators) {
            log(NLS.bind(Messages.TRANSLATOR_FOUND, translator.getName()), Project.MSG_INFO);
            translatorsTarget.appendChild(getTranslatorTask(translator));
        }
    }

    /**
     * Same pattern for language definitions, which may carry dependency type children.
     */
    private void addLanguageDefinitions() throws Exception {
        ILanguageDefinition[] languageDefinitions = InitTask.getInstance().getLanguageDefinitions();
        for (ILanguageDefinition langdef : languageDefinitions) {
            log(NLS.bind(Messages.LANG_DEF_FOUND, langdef.getName()), Project.MSG_INFO);
            langdefsTarget.appendChild(getLangDefTask(langdef));
        }
    }

    /**
     * Builds an ld:dsdef element. Block size, directory blocks, usage type, data set name, type
     * and name are always written. Each optional string is written only when it is non-null and
     * non-empty, so an empty value and a missing value export the same way.
     */
    private Element getDsDefTask(IDataSetDefinition dsdef) {
        Element element = document.createElementNS(LD_NS,DSDEF);
        element.setPrefix(LD_PREFIX);
        element.setAttribute(BLOCK_SIZE_ATTR, dsdef.getBlockSize());
        
        String s = dsdef.getDataClass();
        if (s != null && s.length() > 0) {
            element.setAttribute(DATA_CLASS_ATTR, s);
        }
        
        s = dsdef.getDescription();
        if (s != null && s.length() > 0) {
            element.setAttribute(DESCRIPTION_ATTR, s);
        }
        
        element.setAttribute(DIRECTORY_BLOCKS_ATTR, dsdef.getDirectoryBlocks());
        // String.valueOf writes the usage type's text form; dsType is handled the same way below.
        element.setAttribute(DS_DEF_USAGE_TYPE_ATTR, String.valueOf(dsdef.getDsDefUsageType()));
        
        s = dsdef.getDsMember();
        if (s != null && s.length() > 0) {
            element.setAttribute(DS_MEMBER_ATTR, s);
        }
        
        element.setAttribute(DS_NAME_ATTR, dsdef.getDsName());
        element.setAttribute(DS_TYPE_ATTR, String.valueOf(dsdef.getDsType()));
        
        s = dsdef.getGenericUnit();
        if (s != null && s.length() > 0) {
            element.setAttribute(GENERIC_UNIT_ATTR, s);
        }
        
        s = dsdef.getManagementClass();
        if (s != null && s.length() > 0) {
            element.setAttribute(MANAGEMENT_CLASS_ATTR, s);
        }
        
        element.setAttribute(NAME_ATTR, dsdef.getName());
        
        s = dsdef.getPrimaryQuantity();
        if (s != null && s.length() > 0) {
            element.setAttribute(PRIMARY_QUANTITY_ATTR, s);
        }
        
        s = dsdef.getRecordFormat();
        if (s != null && s.length() > 0) {
            element.setAttribute(RECORD_FORMAT_ATTR, s);
        }
        
        s = dsdef.getRecordLength();
        if (s != null && s.length() > 0) {
            element.setAttribute(RECORD_LENGTH_ATTR, s);
        }
        
        s = dsdef.getSecondaryQuantity();
        if (s != null && s.length() > 0) {
            element.setAttribute(SECONDARY_QUANTITY_ATTR, s);
        }
        
        s = dsdef.getSpaceUnits();
        if (s != null && s.length() > 0) {
            element.setAttribute(SPACE_UNITS_ATTR, s);
        }
        
        s = dsdef.getStorageClass();
        if (s != null && s.length() > 0) {
            element.setAttribute(STORAGE_CLASS_ATTR, s);
        }
        
        s = dsdef.getVolumeSerial();
        if (s != null && s.length() > 0) {
            element.setAttribute(VOLUME_SERIAL_ATTR, s);
        }
        
        // Only the false case is written; a true value leaves the prefixDSN attribute out.
        boolean prefixDSN = dsdef.isPrefixDSN();
        if (!prefixDSN) {
            element.setAttribute(PREFIX_DSN_ATTR, FALSE);
        }
        return element;
    }
    
    /**
     * Builds an ld:translator element with its data set definition name, call method, max RC and
     * name, plus optional strings that are written only when non-empty. Concatenations are
     * appended before allocations, each kind in list order.
     */
    private Element getTranslatorTask(ITranslator translator) throws IllegalArgumentException, TeamRepositoryException {
        Element element = document.createElementNS(LD_NS,TRANSLATOR);
        element.setPrefix(LD_PREFIX);

        IDataSetDefinitionHandle handle = translator.getDataDefinition();
        if (handle != null) {
            // The handle only carries an item id, so the definition is fetched through InitTask to
            // get the name that the file refers to.
            IDataSetDefinition dsdef = InitTask.getInstance().getDataSetDefinition(handle.getItemId());
            element.setAttribute(DATA_SET_DEFINITION_ATTR, dsdef.getName());
        }
        // callMethod and maxRC are numeric, so String.valueOf gives their text.
        element.setAttribute(CALL_METHOD_ATTR, String.valueOf(translator.getCallMethod()));
        
        String s = translator.getCommandMember();
        if (s != null && s.length() > 0) {
            element.setAttribute(COMMAND_MEMBER_ATTR, s);
        }
        
        s = translator.getDdnamelist();
        if (s != null && s.length() > 0) {
            element.setAttribute(DDNAMELIST_ATTR, s);
        }
        
        s = translator.getDefaultOptions();
        if (s != null && s.length() > 0) {
            element.setAttribute(DEFAULT_OPTIONS_ATTR, s);
        }
        
        s = translator.getDescription();
        if (s != null && s.length() > 0) {
            element.setAttribute(DESCRIPTION_ATTR, s);
        }
        
        element.setAttribute(MAX_RC_ATTR, String.valueOf(translator.getMaxRC()));
        element.setAttribute(NAME_ATTR, translator.getName());
        
        // Each concatenation becomes an ld:concatenation child built by getConcatenationTask.
        List<IConcatenation> concatenations = translator.getConcatenations();
        for (IConcatenation concat : concatenations) {
            Element concatElement = getConcatenationTask(concat);
            element.appendChild(concatElement);
        }
        
        // Each DD allocation becomes an ld:allocation child built by getAllocationTask.
        List<IDDAllocation> allocations = translator.getDDAllocations();
        for (IDDAllocation alloc : allocations) {
            Element allocElement = getAllocationTask(alloc);
            element.appendChild(allocElement);
        }
        return element;
    }

    /**
     * The concatenation carries only its name. Each data definition entry becomes an unnamed
     * ld:allocation child, whose dataSetDefinition, propertyName or input attribute
     * setDataDefinitonEntry chooses.
     */
    private Element getConcatenationTask(IConcatenation concat) throws IllegalArgumentException, TeamRepositoryException {
        // <concatenation name="ROOTLISTPROCESSOR">
        // <allocation input="true"/>
        // <allocation dataSetDefinition="RADEFAULT" member="true"/>
        // </concatenation>
        Element element = document.createElementNS(LD_NS,CONCATENATION);
        element.setPrefix(LD_PREFIX);
        element.setAttribute(NAME_ATTR, concat.getName());
        
        List<IDataDefinitionEntry> entries = concat.getDataDefinitionEntries();
        for (IDataDefinitionEntry entry  : entries) {
            Element allocElement = document.createElementNS(LD_NS,ALLOCATION_TAG);
            allocElement.setPrefix(LD_PREFIX);
            setDataDefinitonEntry(allocElement, entry);
            element.appendChild(allocElement);
        }
        return element;
    }
    
    /**
     * Unlike concatenation entries, a DD allocation carries its own name and flags, and then its
     * single entry.
     */
    private Element getAllocationTask(IDDAllocation alloc) throws IllegalArgumentException, TeamRepositoryException{
        // <allocation input="true" />
        // <allocation name="OPTLIB" output="true" dataSetDefinition="PDSDEF" />
        // <allocation dataSetDefinition="RADEFAULT" member="true" />
        // <allocation propertyName="PROP" />
        Element element = document.createElementNS(LD_NS,ALLOCATION_TAG);
        element.setPrefix(LD_PREFIX);
        element.setAttribute(NAME_ATTR, alloc.getName());
        // Each of the four flags is written only when true, so a false flag leaves its attribute
        // out.
        if (alloc.isOutput()) {
            element.setAttribute(OUTPUT_ATTR, TRUE);
        }
        if (alloc.isKeep()) {
            element.setAttribute(KEEP_ATTR, TRUE);
        }
        if (alloc.isMember()) {
            element.setAttribute(MEMBER_ATTR, TRUE);
        }
        if (alloc.isPublish()) {
            element.setAttribute(PUBLISH_ATTR, TRUE);
        }
        // The entry's kind adds dataSetDefinition, propertyName or input, as the comment on
        // setDataDefinitonEntry describes.
        IDataDefinitionEntry entry = alloc.getDataDefinitionEntry();
        setDataDefinitonEntry(element, entry);
        return element;
    }

    private void setDataDefinitonEntry(Element element, IDataDefinitionEntry entry) throws IllegalArgumentException, TeamRepositoryException {
        // The entry kind decides the attribute. A data definition entry holds a UUID string
        // resolved to the dsdef name, and a substitution variable's name becomes propertyName. Any other
        // kind is written as input="true" with no member flag.
        if ("com.ibm.teamz.langdef.entry.data_definition".equals(entry.getKind())) { //$NON-NLS-1$
            // The entry value is parsed as a UUID and looked up through InitTask, so the file
            // holds the definition's name instead of its id.
            IDataSetDefinition dsdef = InitTask.getInstance().getDataSetDefinition(UUID.valueOf(entry.getValue()));
            element.setAttribute(DATA_SET_DEFINITION_ATTR, dsdef.getName());
            if (entry.isMember()) {
                element.setAttribute(MEMBER_ATTR, Boolean.TRUE.toString());
            }
        } else if ("com.ibm.teamz.langdef.entry.substitution_variable".equals(entry.getKind())) { //$NON-NLS-1$
            // For example, a stored value of ${SYSLIB} is written as propertyName="SYSLIB".
            element.setAttribute(PROPERTY_NAME_ATTR, getPropertyName(entry.getValue()));
            if (entry.isMember()) {
                element.setAttribute(MEMBER_ATTR, Boolean.TRUE.toString());
            }
        } else {
          // No member attribute is written in this branch, even when the entry's member flag is
          // set.
          element.setAttribute(INPUT_ATTR, TRUE);
        }
    }

    /**
     * Builds an ld:langdef element with optional extension, description and language code, its
     * name and its translator list. It adds ld:dependencytype children only when the language
     * definition has scanners and its dependency types differ from the scanner defaults.
     */
    private Element getLangDefTask(ILanguageDefinition langdef) throws IllegalArgumentException, TeamRepositoryException {
        // <langdef name="ROOTPROCESSOR" defaultExtension="PRO" translators="ROOTLISTPROCESSOR,ROOTPROCESSOR" languageCode="ENU">
        // <!--  <dependencytype name="include"/> ... -->
        // <!--  <ld:dependencytype name="copy" translators="ROOTLISTPROCESSOR"/> ... -->
        // <dependencytype name="callsprog" translators=""/> ...
        // <dependencytype name="fetches"/> ...
        Element element = document.createElementNS(LD_NS,LANGDEF);
        element.setPrefix(LD_PREFIX);
        String s = langdef.getDefaultExtension();
        if (s != null && s.length() > 0) {
            element.setAttribute(DEFAULT_EXTENSION_ATTR, s);
        }
        
        s = langdef.getDescription();
        if (s != null && s.length() > 0) {
            element.setAttribute(DESCRIPTION_ATTR, s);
        }
        
        s = langdef.getLanguageCode();
        if (s != null && s.length() > 0) {
            element.setAttribute(LANGUAGE_CODE_ATTR, s);
        }
        
        element.setAttribute(NAME_ATTR, langdef.getName());
        
        List<ITranslatorEntry> translatorEntries = langdef.getTranslators();
        String translators = getTranslatorsString(translatorEntries);
        // getTranslatorsString returns null for an empty list, so a langdef with no translators
        // gets no translators attribute.
        if (translators != null) {
            element.setAttribute(TRANSLATORS, translators);
        }   
        
        // Raw list; only its null-ness and size are used here.
        List scanners = langdef.getSourceCodeDataScanners();
        
        if (scanners == null || scanners.size() == 0) {
            // With no scanners, the langdef is marked defaultScanner="false" and no dependency
            // types are exported.
            element.setAttribute(DEFAULT_SCANNER_ATTR, Boolean.FALSE.toString());
        } else {
            // Need to check if they all exist by default.
            List<IDependencyType> dependencyTypes = langdef.getDependencyTypes();
            // The repository is taken from the project area handle's origin, because the scanner
            // utility needs it to compute the default types.
            ITeamRepository repository = (ITeamRepository)InitTask.getInstance().getProjectAreaHandle().getOrigin();
            
            // Get the default set of dependency types
            List<String> defaultDependencyTypes = MetadataScannerUtil.getDependencyTypes(repository, langdef, new DependencyMetadataScannerFilter(), true);
            
            // Defaults are kept only if the counts match and every stored type's name is a default
            // name at level ALL. For example, with defaults [COPY, INCLUDE], stored COPY(ALL) and
            // INCLUDE(ALL) export no children. If INCLUDE were PARTIAL instead, both types would
            // be written.
            boolean useDefaultDependencyTypes = true;

            // Check the number of dependency types
            if (dependencyTypes != null && defaultDependencyTypes != null && dependencyTypes.size() == defaultDependencyTypes.size()) {
                for (IDependencyType type : dependencyTypes) {
                    // Default
                    if (defaultDependencyTypes.contains(type.getName()) && type.getLevel() == IDependencyType.TRANSLATORS_LEVEL_ALL) {
                        continue;
                    }
                    useDefaultDependencyTypes = false;
                    break;
                }
            } else {
                // A count mismatch, or either list being null, means the stored types are
                // exported.
                useDefaultDependencyTypes = false;
            }
            
            if (!useDefaultDependencyTypes) {
                // Once any type differs, every stored type is written, not just the ones that
                // differ.
                for (IDependencyType type : dependencyTypes) {
                    Element depTypeElement = document.createElementNS(LD_NS,DEPENDENCY_TYPE);
                    depTypeElement.setPrefix(LD_PREFIX);
                    depTypeElement.setAttribute(NAME_ATTR, type.getName());
                    
                    String depTypeTranslators = null;
                    // Level NONE writes translators="". PARTIAL writes the explicit name list. Any
                    // other level, such as ALL, omits the attribute.
                    switch (type.getLevel()) {
                    case IDependencyType.TRANSLATORS_LEVEL_NONE:
                        // Zero length string
                        depTypeTranslators = ZERO_LENGTH_STRING;
                        break;
                    case IDependencyType.TRANSLATORS_LEVEL_PARTIAL:
                        // Explicit translator list
                        depTypeTranslators = getTranslatorsString(type.getTranslators());
                        break;
                    default:
                        break;
                    }
                    
                    if (depTypeTranslators != null) {
                        depTypeElement.setAttribute(TRANSLATORS, depTypeTranslators);
                    }
                    
                    element.appendChild(depTypeElement);
                 }
            }
        }
        
        
        
        return element;
    }

    /**
     * Joins translator entries with commas and returns null, never "", for an empty list, so
     * callers can omit the attribute. Translator-kind entries hold a UUID string that is resolved
     * to the translator's name. Any other kind gives its variable's name, so entries [translator
     * named COB, value ${X}] give "COB,X".
     */
    private String getTranslatorsString(List<ITranslatorEntry> entries) throws TeamRepositoryException {
        String translators = null;
        for (ITranslatorEntry entry : entries) {
            if ("com.ibm.teamz.langdef.entry.translator".equals(entry.getKind())) { //$NON-NLS-1$
                // The UUID string is resolved through InitTask to the translator's current name.
                ITranslator translator = InitTask.getInstance().getTranslator(UUID.valueOf(entry.getValue()));
                if (translators != null) {
                    // The list is rebuilt with a comma before each name after the first, so [A, B,
                    // C] becomes "A,B,C".
                    translators = new StringBuilder(translators).append(COMMA).append(translator.getName()).toString();
                } else {
                    translators = translator.getName();
                }
            } else {
                if (translators != null) {
                    // The same comma joining applies to variable entries, using the name with its
                    // ${ and } removed.
                    translators = new StringBuilder(translators).append(COMMA).append(getPropertyName(entry.getValue())).toString();
                } else {
                    translators = getPropertyName(entry.getValue());
                }    
            }
        }
        return translators;
    }

    /**
     * The name of a substitution variable stored as "${name}": the tasks wrap the names they are
     * given, so the exported file gives the bare name. Other values are kept.
     */
    private static String getPropertyName(String value) {
        if (value != null && value.startsWith("${") && value.endsWith("}")) { //$NON-NLS-1$ //$NON-NLS-2$
            // The substring drops the two leading characters and the trailing brace, so "${HLQ}"
            // gives "HLQ" and "${}" gives an empty string.
            return value.substring(2, value.length() - 1);
        }
        return value;
    }
    
    /**
     * With no file, the task only warns, and output goes to standard output. An existing file
     * stops the build, so an earlier export is never overwritten.
     */
    private void checkOutputFile() {
        if (getFile() == null) {
            log(Messages.OUTPUT_FILE_NOT_SPECIFIED, Project.MSG_WARN);
        } else {
            File f =  new File(getFile());
            if (f.exists()) {
                throw new BuildException(NLS.bind(Messages.OUTPUT_FILE_EXISTS, getFile()));
            }
        }
    }
    
    /**
     * Serializes the whole document into memory first, so a transformer error happens before any
     * output file is created.
     */
    private void printDocument() throws TransformerConfigurationException, TransformerFactoryConfigurationError, TransformerException, IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(DEFAULT_BUFFER_SIZE);
        Result result = new StreamResult(outputStream);
        transform(result, document);
        // Decodes the buffer as UTF-8, the transformer's default XML output encoding, and then
        // re-encodes it as UTF-8 when writing.
        String s = outputStream.toString(UTF_8);
        if (getFile() != null) {
            File f =  new File(getFile());
            // Creates the file; checkOutputFile has already rejected a path that exists.
            FileOutputStream fos = new FileOutputStream(f);
            try {
                fos.write(s.getBytes(UTF_8));
                fos.flush();
            } finally {
                // Closed in finally, so the file handle is released even if the write fails.
                fos.close();
            }
        } else {
            // System.out is written to but not closed, so Ant's console output keeps working
            // afterwards.
            System.out.write(s.getBytes(UTF_8));
        }
    }   
    
    /**
     * An identity transform from newTransformer copies the DOM unchanged to the result, adding
     * line breaks and three-space indentation.
     */
    private static void transform(Result  result, Document document) throws TransformerConfigurationException, TransformerFactoryConfigurationError, TransformerException {
        Source source = new DOMSource(document);
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, YES);
        transformer.setOutputProperty(INDENT_AMOUNT, THREE);
        transformer.transform(source, result);
    }

}
