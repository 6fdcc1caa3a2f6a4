package com.ibm.teamz.fileagent.internal.xml;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.util.ObfuscationHelper;
import com.ibm.teamz.fileagent.ConnectionFactory;
import com.ibm.teamz.fileagent.IConnection;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.utility.PasswordHelper;
import com.ibm.teamz.fileagent.macrooperations.IMacroOperation;
import com.ibm.teamz.fileagent.macrooperations.MacroOperationFactory;
import com.ibm.teamz.fileagent.operations.ConnectionInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class implements the functionality to process the XML
 * input file to obtain the type of operation (e.g. load workspace)
 * and its parameters
 */
public class OperationListParser {
	
	/**
	 * Fields below are set by one of the two constructors. fUserID and fUserPW may also be filled
	 * from the parsed document.
	 */
	private static final Log LOG = LogFactory.getLog(OperationListParser.class);
	
	private String fRepositoryAddress;
	/**
	 * When both are null, createOperations fills them from the document's authentication element.
	 * They then stay set, so a later parse with this instance skips that element.
	 */
	private String fUserID;
	private String fUserPW;	
	private IMacroOperation fMacroOperation;
	/**
	 * When non-null, createOperations connects through this repository and never reads the address
	 * or credential fields.
	 */
	private ITeamRepository fRepository;
	
	// Constants used to parse the input xml file
	private static final String LOAD_WORKSPACE_ELEMENT = "loadWorkspace";  //$NON-NLS-1$
	private static final String LOAD_FILES_ELEMENT = "loadFiles"; //$NON-NLS-1$
	private static final String LOAD_FOLDERS_ELEMENT = "loadFolders"; //$NON-NLS-1$
	private static final String CREATE_DATA_SETS_ELEMENT = "createDataSets"; //$NON-NLS-1$
	private static final String WORKSPACE_UUID_ATTRIBUTE = "workspaceUUID"; //$NON-NLS-1$
	private static final String DATA_SET_PREFIX_ATTRIBUTE = "dataSetPrefix"; //$NON-NLS-1$
	private static final String HFS_DESTINATION_ATTRIBUTE = "HFSDestination"; //$NON-NLS-1$
	private static final String LOAD_ONLY_USS_ATTRIBUTE = "loadOnlyUSS"; //$NON-NLS-1$
	private static final String FILE_ELEMENT = "file";  //$NON-NLS-1$
	private static final String FOLDER_ELEMENT = "folder"; //$NON-NLS-1$
	private static final String DATA_SET_ELEMENT = "dataSet"; //$NON-NLS-1$
	private static final String DATA_SET_DEFINITION_UUID_ATTRIBUTE = "dataSetDefinitionUUID";  //$NON-NLS-1$
	private static final String DATA_SET_DEFINITION_STATEID_UUID_ATTRIBUTE = "dataSetDefinitionStateIdUUID";  //$NON-NLS-1$
	private static final String DATA_SET_NAME_ATTRIBUTE = "dataSetName"; //$NON-NLS-1$	
	private static final String COMPONENT_NAME_ATTRIBUTE = "componentName";  //$NON-NLS-1$
	private static final String FILE_PATH_ATTRIBUTE = "filePath"; //$NON-NLS-1$
	private static final String FOLDER_PATH_ATTRIBUTE = "folderPath"; //$NON-NLS-1$
	private static final String RESULT_FILE_ATTRIBUTE = "resultFile"; //$NON-NLS-1$
	/**
	 * Compared against the trimmed, upper-cased loadOnlyUSS attribute, so "y" and " Y " also
	 * select the USS-only load.
	 */
	private static final String LOAD_ONLY_USS_VALUE = "Y";
	private static final String AUTH_ELEMENT = "authentication"; //$NON-NLS-1$
	private static final String USER_ATTRIBUTE = "user"; //$NON-NLS-1$
	private static final String TOKEN_ATTRIBUTE = "token"; //$NON-NLS-1$
	
	/**
	 * Leaves fRepository null, so every parse opens a new connection from these values.
	 */
	public OperationListParser(String repositoryAddress, String userID, String userPW){
		fRepositoryAddress = repositoryAddress;
		fUserID = userID;
		fUserPW = userPW;
	}
	
	/**
	 * Reuses an existing repository. No credentials are read from the document's authentication
	 * element on this path.
	 */
	public OperationListParser(ITeamRepository repository) {
		fRepository = repository;
	}
	
	/**
	 * Creates a DocumentBuilderFactory that does not resolve external entities
	 * @return the configured DocumentBuilderFactory
	 * @throws ParserConfigurationException
	 */
	private static DocumentBuilderFactory newDocumentBuilderFactory() throws ParserConfigurationException
	{
		// These settings stop the parser from resolving external general or parameter entities,
		// loading an external DTD or following XInclude. A parse therefore reads only the given
		// document.
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
		docFactory.setXIncludeAware(false);
		docFactory.setExpandEntityReferences(false);
		return docFactory;
	}
	
	/**
	 * Creates and returns a macro operation. The method performs XML parsing to obtain 
	 * out of the XML input file the type of macro operation to be performed (load workspace, load folders etc)
	 * @param operationListFilePath path of the xml file with type of operations
	 * @return IMacroOperation containing the type of operations that have to be performed
	 * @throws Exception
	 */
	public IMacroOperation createMacroOperation(String operationListFilePath)throws Exception
	{
		//Get Document Builder
		DocumentBuilderFactory docFactory = newDocumentBuilderFactory();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		// Parse and I/O errors propagate here, before any connection is opened or request queued.
		Document doc = docBuilder.parse(operationListFilePath);
		createOperations(doc);
		// Returns the field, so each call replaces the operation built by the previous call.
		return fMacroOperation;
	}
	
	/**
	 * Creates and returns a macro operation. The method performs XML parsing to obtain 
	 * out of the XML input stream the type of macro operation to be performed (load workspace, load folders etc)
	 * @param operationListFileStream stream of the xml file with type of operations
	 * @return IMacroOperation containing the type of operations that have to be performed
	 * @throws Exception
	 */
	public IMacroOperation createMacroOperation(InputStream operationListFileStream)throws Exception
	{
		LogUtility.logDebug(LOG, null, "createMacroOperation begins");
		//Get Document Builder
		DocumentBuilderFactory docFactory = newDocumentBuilderFactory();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		Document doc = docBuilder.parse(operationListFileStream);
		createOperations(doc);
		LogUtility.logDebug(LOG, null, "createMacroOperation end");
		return fMacroOperation;
	}
	
	/**
	 * Processes the attributes of each of the nodes to obtain the data regarding the
	 * macro operation to be performed
	 * @param doc the Document object
	 * @throws Exception
	 */
	private void createOperations(Document doc) throws Exception
	{		
		LogUtility.logDebug(LOG, null, "createOperations begins");
		
		//Get Connection related info
		IConnection connection = null;
		if(fRepository != null) {
			connection = ConnectionFactory.getConnection(fRepository);			
		} else {
			// Stays true for constructor credentials, which go through
			// PasswordHelper.getClearPassword. A token from the document is already decrypted
			// below, so it skips that step.
			boolean clearPassword = true;
			// The document is consulted only when neither credential was supplied. A user ID
			// without a password, or the reverse, skips it.
			if(fUserID == null && fUserPW == null){
				LogUtility.logDebug(LOG, null, "No credentials supplied by config file. Checking operation.");
				NodeList authenticationNodeList = doc.getElementsByTagName(AUTH_ELEMENT);
				// With no authentication element, both credentials stay null and go to
				// ConnectionInfo that way.
				if(authenticationNodeList != null && authenticationNodeList.getLength() > 0) {
					//Only the first authentication node is used
					Element authenticationElement = (Element) authenticationNodeList.item(0);	
					// getAttribute returns an empty string, not null, for an absent attribute. A
					// later parse therefore treats these as supplied.
					fUserID = authenticationElement.getAttribute(USER_ATTRIBUTE);
					fUserPW = ObfuscationHelper.decryptString(authenticationElement.getAttribute(TOKEN_ATTRIBUTE));
					clearPassword = false;
					LogUtility.logDebug(LOG, null, "Found token for user "+fUserID+" in operation.");
				}	
			}
			
			ConnectionInfo connInfo = new ConnectionInfo(fRepositoryAddress,
					fUserID,
					clearPassword ? PasswordHelper.getClearPassword(fUserPW) : fUserPW);			
			connection = ConnectionFactory.getConnection(connInfo);
			
		}
		// Must be created before the loops below, since every load and allocate helper queues its
		// request on this object.
		fMacroOperation = MacroOperationFactory.getMacroOperation(connection);
		
		
		// Requests are queued by kind, not by document position: all workspace loads first, then
		// folders, files and data set allocations. getElementsByTagName searches the whole
		// document, so nested elements are included.
		NodeList workspaceNodeList = doc.getElementsByTagName(LOAD_WORKSPACE_ELEMENT);		
		for(int i=0;i<workspaceNodeList.getLength();i++)
		{
			LogUtility.logDebug(LOG, null, "createOperations: Workspace");
			//Get Node
			Node workspaceNode = workspaceNodeList.item(i);
			if(workspaceNode.getNodeType() == Node.ELEMENT_NODE)
			{
				Element workspaceElement = (Element)workspaceNode;
				loadWorkspace(workspaceElement);
			}
		}
		
		NodeList folderNodeList = doc.getElementsByTagName(LOAD_FOLDERS_ELEMENT);
		for(int i=0;i<folderNodeList.getLength();i++)
		{
			LogUtility.logDebug(LOG, null, "createOperations: Folders");
			Node folderNode = folderNodeList.item(i);
			if(folderNode.getNodeType() == Node.ELEMENT_NODE)
			{
				Element folderElement = (Element)folderNode;
				loadFolders(folderElement);
			}
		}
		
		NodeList fileNodeList = doc.getElementsByTagName(LOAD_FILES_ELEMENT);
		for(int i=0;i<fileNodeList.getLength();i++)
		{
			LogUtility.logDebug(LOG, null, "createOperations: Files");
			Node fileNode = fileNodeList.item(i);
			if(fileNode.getNodeType() == Node.ELEMENT_NODE)
			{
				Element fileElement = (Element)fileNode;
				loadFiles(fileElement);
			}
		}		
		
		NodeList datasetNodeList = doc.getElementsByTagName(CREATE_DATA_SETS_ELEMENT);
		for(int i=0;i<datasetNodeList.getLength();i++)
		{
			LogUtility.logDebug(LOG, null, "createOperations: dataset");
			Node datasetNode = datasetNodeList.item(i);
			if(datasetNode.getNodeType() == Node.ELEMENT_NODE)
			{
				Element datasetElement = (Element)datasetNode;
				allocateDataSets(datasetElement);
			}
		}
		LogUtility.logDebug(LOG, null, "createOperations ends");
	}
	
	/**
	 * Obtains the workspace's attributes
	 * @param workspaceElement the workspace XML node
	 */
	private void loadWorkspace(Element workspaceElement)
	{
		String workspaceID = workspaceElement.getAttribute(WORKSPACE_UUID_ATTRIBUTE);
		String datasetPrefix = workspaceElement.getAttribute(DATA_SET_PREFIX_ATTRIBUTE);
		String destinationHFS = workspaceElement.getAttribute(HFS_DESTINATION_ATTRIBUTE);
		String resultFile = workspaceElement.getAttribute(RESULT_FILE_ATTRIBUTE);
		String loadOnlyUSS = workspaceElement.getAttribute(LOAD_ONLY_USS_ATTRIBUTE);
		// A missing attribute yields an empty string, which selects the normal workspace load.
		if(loadOnlyUSS.trim().toUpperCase().equals(LOAD_ONLY_USS_VALUE)){
			fMacroOperation.requestToLoadWorkspaceForUSS(workspaceID, datasetPrefix,destinationHFS, resultFile);
		} else {		
			fMacroOperation.requestToLoadWorkspace(workspaceID, datasetPrefix,destinationHFS, resultFile);
		}
	}
	
	/**
	 * Obtains the files' attributes
	 * @param folderElement the load files XML node
	 */
	private void loadFiles(Element folderElement)
	{
		LogUtility.logDebug(LOG, null, "loadFiles begins");
		String workspaceID = folderElement.getAttribute(WORKSPACE_UUID_ATTRIBUTE);
		String datasetPrefix = folderElement.getAttribute(DATA_SET_PREFIX_ATTRIBUTE);
		// Matches file elements at any depth below this node, not only direct children.
		NodeList fileNodeList = folderElement.getElementsByTagName(FILE_ELEMENT);
		LogUtility.logDebug(LOG, null, "loadFiles workspaceID, datasetPrefix," + workspaceID + datasetPrefix);
		for(int i=0;i<fileNodeList.getLength();i++)
		{
			Node fileNode = fileNodeList.item(i);
			if(fileNode.getNodeType() == Node.ELEMENT_NODE)
			{
				Element fileElement = (Element)fileNode;
				String componentName = fileElement.getAttribute(COMPONENT_NAME_ATTRIBUTE);
				String filePath = fileElement.getAttribute(FILE_PATH_ATTRIBUTE);
				String dataSetName = fileElement.getAttribute(DATA_SET_NAME_ATTRIBUTE);
				String dataSetDefinitionID = fileElement.getAttribute(DATA_SET_DEFINITION_UUID_ATTRIBUTE);
				String dataSetDefinitionStateID = fileElement.getAttribute(DATA_SET_DEFINITION_STATEID_UUID_ATTRIBUTE);
				LogUtility.logDebug(LOG, null, "loadFiles workspaceID, datasetPrefix, componentName, filePath, dataSetName" + workspaceID + datasetPrefix + componentName + filePath + dataSetName);
				// A named data set takes precedence. The definition IDs read above are then not
				// passed on.
				if(dataSetName != null && dataSetName.length() > 0){
					fMacroOperation.requestToLoadFileInDataSetName(workspaceID, datasetPrefix, componentName, filePath, dataSetName);
				} else {
					fMacroOperation.requestToLoadFile(workspaceID, datasetPrefix, componentName, filePath, dataSetDefinitionID, dataSetDefinitionStateID);
				}
			}
		}
	}
	
	/**
	 * Obtains the folders' attributes
	 * @param folderElement the folders XML node
	 */
	private void loadFolders(Element folderElement)
	{
		String workspaceID = folderElement.getAttribute(WORKSPACE_UUID_ATTRIBUTE);
		String datasetPrefix = folderElement.getAttribute(DATA_SET_PREFIX_ATTRIBUTE);
		NodeList folderNodeList = folderElement.getElementsByTagName(FOLDER_ELEMENT);
		for(int i=0;i<folderNodeList.getLength();i++)
		{
			Node folderNode = folderNodeList.item(i);
			if(folderNode.getNodeType() == Node.ELEMENT_NODE)
			{
				Element fileElement = (Element)folderNode;
				String componentName = fileElement.getAttribute(COMPONENT_NAME_ATTRIBUTE);
				String folderPath = fileElement.getAttribute(FOLDER_PATH_ATTRIBUTE);
				String dataSetDefinitionID = fileElement.getAttribute(DATA_SET_DEFINITION_UUID_ATTRIBUTE);
				String dataSetDefinitionStateID = fileElement.getAttribute(DATA_SET_DEFINITION_STATEID_UUID_ATTRIBUTE);
				fMacroOperation.requestToLoadFolder(workspaceID,datasetPrefix,componentName, folderPath, dataSetDefinitionID, dataSetDefinitionStateID);				
			}
		}
	}
	
	/**
	 * Obtains the datasets' attributes
	 * @param datasetElement the create datasets XML node
	 */
	private void allocateDataSets(Element datasetElement)
	{
		String datasetPrefix = datasetElement.getAttribute(DATA_SET_PREFIX_ATTRIBUTE);
		NodeList datasetNodeList = datasetElement.getElementsByTagName(DATA_SET_ELEMENT);
		// The two lists are kept parallel: entry i of each comes from the same dataSet element. A
		// missing attribute adds an empty string, so they stay aligned.
		List<String> dataSetDefinitionIDs = new ArrayList<String>();
		List<String> dataSetDefinitionStateIDs = new ArrayList<String>();
		for(int i=0;i<datasetNodeList.getLength();i++)
		{
			Node dataSetNode = datasetNodeList.item(i);
			if(dataSetNode.getNodeType() == Node.ELEMENT_NODE)
			{
				Element dataSetElement = (Element)dataSetNode;
				String dataSetDefinitionID = dataSetElement.getAttribute(DATA_SET_DEFINITION_UUID_ATTRIBUTE);
				String dataSetDefinitionStateID = dataSetElement.getAttribute(DATA_SET_DEFINITION_STATEID_UUID_ATTRIBUTE);
				dataSetDefinitionIDs.add(dataSetDefinitionID);
				dataSetDefinitionStateIDs.add(dataSetDefinitionStateID);
			}
		}
		// Called even when the element holds no dataSet children, with two empty lists.
		fMacroOperation.requestToAllocateDataSets(datasetPrefix,dataSetDefinitionIDs, dataSetDefinitionStateIDs);				
	}

}
