/*
 * Builds an XML operation list whose root element is "operations" from up to five operation
 * objects held in fields, then writes it with indentation to a file, a byte array or an input
 * stream. Callers first use the create methods, each of which replaces any earlier operation of
 * the same kind. They then add entries through the returned interfaces and finally call a generate
 * method. The DOM is rebuilt from the current fields on every generate call, so entries added
 * after one generation appear in the next.
 */
package com.ibm.teamz.common.fileagent.xml;

import com.ibm.teamz.common.fileagent.api.ICreateDataSetsOperation;
import com.ibm.teamz.common.fileagent.api.ILoadFilesOperation;
import com.ibm.teamz.common.fileagent.api.ILoadFoldersOperation;
import com.ibm.teamz.common.fileagent.internal.xml.AuthenticationOperation;
import com.ibm.teamz.common.fileagent.internal.xml.CreateDataSetsOperation;
import com.ibm.teamz.common.fileagent.internal.xml.LoadFilesOperation;
import com.ibm.teamz.common.fileagent.internal.xml.LoadFoldersOperation;
import com.ibm.teamz.common.fileagent.internal.xml.LoadWorkspaceOperation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A File Agent Operation List document generator.
 * A File Agent Operation List has the root element 'operations' and holds the authentication,
 * load workspace, load folders, load files and create data sets operations that have been created.
 *
 */
public class FileAgentOperationListGenerator {

	/**
	 * Suffix and prefix for the temporary file that generate writes to when no path is given;
	 * File.createTempFile puts a unique string between them, e.g. FAOperationList12345.xml.
	 */
	private static final String XML_EXTENSION = ".xml";
	private static final String FA_OPERATION_LIST_PREFIX = "FAOperationList";

	/**
	 * Each field holds at most one operation of its kind; null means that kind was never created,
	 * and createDocumentSource then leaves its element out.
	 */
	private LoadWorkspaceOperation fLoadWorkspaceOperation;
	private LoadFoldersOperation fLoadFoldersOperation;
	private LoadFilesOperation fLoadFilesOperation;
    private CreateDataSetsOperation fCreateDataSetsOperation;
    private AuthenticationOperation fAuthenticationOperation;

	public FileAgentOperationListGenerator() {
	}

	/**
	 * Overload that passes loadOnlyUSS through to the operation; the four-argument version below
	 * builds the operation without it.
	 */
	public void createLoadWorkspaceOperation(String workspaceUUID, String dataSetPrefix, String HFSDestination, String resultFile, boolean loadOnlyUSS){
		fLoadWorkspaceOperation = new LoadWorkspaceOperation(workspaceUUID, dataSetPrefix, HFSDestination,resultFile, loadOnlyUSS);
	}

    public void createLoadWorkspaceOperation(String workspaceUUID, String dataSetPrefix, String HFSDestination, String resultFile){
                    fLoadWorkspaceOperation = new LoadWorkspaceOperation(workspaceUUID, dataSetPrefix, HFSDestination,resultFile);
    }

	/**
	 * The returned object is the one kept in the field, so folders added through it are read when
	 * the document is generated, not now.
	 */
	public ILoadFoldersOperation createLoadFoldersOperation(String workspaceUUID, String dataSetPrefix){
		fLoadFoldersOperation = new LoadFoldersOperation(workspaceUUID, dataSetPrefix);
		return fLoadFoldersOperation;
	}

	public ILoadFilesOperation createLoadFilesOperation(String workspaceUUID, String dataSetPrefix){
		fLoadFilesOperation = new LoadFilesOperation(workspaceUUID, dataSetPrefix);
		return fLoadFilesOperation;
	}

	/**
	 * Precondition: createLoadFilesOperation must have been called first, because this adds to
	 * fLoadFilesOperation directly and a null field throws NullPointerException.
	 */
	public void createLoadFileOperation(String dataSetDefinitionUUID, String componentName, String filePath) {
		fLoadFilesOperation.addFileWithDataSetDefinition(dataSetDefinitionUUID, componentName, filePath);
	}

	/**
	 * As with the other create methods, data sets added through the returned interface are
	 * captured at generate time.
	 */
	public ICreateDataSetsOperation createCreateDataSetsOperation(String dataSetPrefix) {
		fCreateDataSetsOperation = new CreateDataSetsOperation(dataSetPrefix);
		return fCreateDataSetsOperation;
	}

	public void createAuthenticationOperation(String userID, String encryptedPassword){
		fAuthenticationOperation = new AuthenticationOperation(userID, encryptedPassword);
	}

	public File generate() throws Exception {
		// A null path makes the overload below write to a new temporary file.
		return generate(null);
	}

	public File generate(String filePath) throws Exception {

		// The DOM is built before the output file is chosen, so a failure while building creates
		// no temporary file.
		Source source = createDocumentSource();
		File operationListFile = null;

		if (filePath != null) {
			operationListFile = new File(filePath);
		} else {
			// Write to temp file
			operationListFile = File.createTempFile(FA_OPERATION_LIST_PREFIX, XML_EXTENSION);
		}

		// The file is converted to a URI path string, which StreamResult takes as the system id it
		// writes to.
		Result result = new StreamResult(operationListFile.toURI().getPath());
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		// INDENT turns on line breaks, and the Xalan-specific indent-amount property sets three
		// spaces per nesting level on transformers that support it.
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "3");
		transformer.transform(source, result);

		return operationListFile;
	}

	/**
	 * Uses the same serialization settings as generate but keeps the whole document in memory and
	 * creates no file.
	 */
	public byte[] generateToByteArray() throws Exception {

		Source source = createDocumentSource();

		// Write to memory
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Result result = new StreamResult(out);

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "3");
		transformer.transform(source, result);

		return out.toByteArray();
	}

    public InputStream generateToStream() throws Exception {

        // The whole document is serialized into a byte array first, and the stream then reads from
        // that array.
        ByteArrayInputStream input = new ByteArrayInputStream(generateToByteArray());

        return input;
    }

	/**
	 * A new Document is created on every call, so repeated generations never carry elements over
	 * from an earlier one.
	 */
	private Source createDocumentSource() throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document operationList = builder.newDocument();
		Element root = operationList.createElement("operations");
		operationList.appendChild(root);

        // The order of these blocks fixes the element order under "operations": authentication,
        // load workspace, folders, files, then data sets.
        if (fAuthenticationOperation != null) {
        	Element authentication = fAuthenticationOperation.createXMLElement(operationList);
            root.appendChild(authentication);
        }

		if (fLoadWorkspaceOperation != null) {
			Element loadWorkspace = fLoadWorkspaceOperation.createXMLElement(operationList);
			root.appendChild(loadWorkspace);
		}

		if (fLoadFoldersOperation != null) {
			Element folders = fLoadFoldersOperation.createXMLElement(operationList);
			if (folders != null) { // null when there are no folders to load
				root.appendChild(folders);
			}
		}

		if (fLoadFilesOperation != null) {
			Element files = fLoadFilesOperation.createXMLElement(operationList);
			if (files != null) { // null when there are no files to load
				root.appendChild(files);
			}
		}

		if (fCreateDataSetsOperation != null) {
			Element dataSets = fCreateDataSetsOperation.createXMLElement(operationList);
			if (dataSets != null) { // null when there are no data sets to create
				root.appendChild(dataSets);
			}
		}

		// Wraps the finished DOM so the Transformer can serialize it.
		return new DOMSource(operationList);
	}

	/**
	 * Sample usage: it writes a list only when exactly one argument, the output path, is given,
	 * and otherwise does nothing.
	 */
	public static void main(String[] args) throws Exception {

		String workspaceUUID = "_workspace_uuid_string";
		String dataSetPrefix = "BUILD.CBL";
		String HFSDestination = "/u/build/cbl";
		String resultFile = "u/build/cbl/fetchedFiles.xml";

		String dataSetDefinitionUUID = "_dataset_definition_uuid_string";
		String componentName = "COBOL Programs";

		if (args.length == 1) {
			String filePath = null;
			filePath = args[0];

			// create FileAgentOperationListGenerator
			FileAgentOperationListGenerator gen = new FileAgentOperationListGenerator();

			// Create load Workspace operation
			gen.createLoadWorkspaceOperation(workspaceUUID, dataSetPrefix, HFSDestination, resultFile);

			// Create 'load folders' operation
			ILoadFoldersOperation folders = gen.createLoadFoldersOperation(workspaceUUID, dataSetPrefix);
			// Both folders use the same data set definition and component, so they differ only in
			// their path.
			folders.addFolder(dataSetDefinitionUUID, componentName, "ProjectA/zOSsrc/MyCobolSrc");
			folders.addFolder(dataSetDefinitionUUID, componentName, "ProjectA/zOSsrc/MyCobolLinkEdits");

			// Create 'load files' operation
			ILoadFilesOperation files = gen.createLoadFilesOperation(workspaceUUID, dataSetPrefix);
			files.addFileWithDataSetDefinition(dataSetDefinitionUUID, componentName, "ProjectA/zOSsrc/FolderB/Hello.cbl");
			// This file names its target data set directly instead of going through a data set
			// definition UUID as the file above does.
			files.addFileWithDataSetName("BUILD.LNK.STUFF", componentName, "ProjectA/zOSsrc/FolderB/Hello.lnk");

			// Create 'data sets' operation
			ICreateDataSetsOperation dataSets = gen.createCreateDataSetsOperation(dataSetPrefix);
			// The data set to create is identified by the same definition UUID that the folder and
			// file entries use.
			dataSets.addDataSet(dataSetDefinitionUUID);

			// generate the operation list
			gen.generate(filePath);
		}
	}

}
