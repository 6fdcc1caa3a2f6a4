/*
 * Turns a buildable-files XML list into a build report. run parses the list, inserts an
 * xml-stylesheet instruction before the first buildable element, and walks components, then
 * projects, then files. A file's dependency set is marked for rebuild when one of its outputs is
 * named in the generated-outputs properties. The edited DOM is serialized with indentation, the
 * dataset placeholder is swapped for the prefix, and the text is written as UTF-8. The prefix is
 * shared by checkOutputs and saveBuildReport.
 */
package com.ibm.teamz.dependencyset.common.util;

import com.ibm.teamz.buildmap.common.IBuildFile;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;
import com.ibm.teamz.dependencyset.common.IDependencySet;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class BuildReportGenerator {

	/**
	 * Placeholder replaced by prefix both in output data set names before lookup and in the final
	 * report text.
	 */
	private static final String $_TEAMZ_SCM_DATASET_PREFIX = "${teamz.scm.dataset.prefix}";
	private static final String UTF_8 = "UTF-8";
	private static final String BUILD_FILE_NAME_SPACE = "http://www.ibm.com/teamz/build/buildablefiles";
	private static final String DEPENDENCY_SET_NAME_SPACE = "http://www.ibm.com/teamz/build/dependencyset";
	private static final String BUILDABLE_ELEMENT = "buildable";
	private static final String FILE_ELEMENT = "file";
	private static final String PROJECT_ELEMENT = "project";
	private static final String COMPONENT_ELEMENT = "component";
	private static final String DEPENDENCY_SET_ELEMENT = "dependency-set";
	private static final String REBUILD_ATTRIBUITE = "rebuild";
	private static final String REASON_ATTRIBUITE = "bf:reason";
	private static final String OUTPUTS_ELEMENT = "outputs";
	private static final String XML_STYLESHEET = "xml-stylesheet";
	private static final String TYPE_TEXT_XSL_HREF_BUILDREPORT_XSL = "type=\"text/xsl\" href=\"buildReport.xsl\"";
	private static final String YES = "yes";
	/**
	 * Xalan-specific output key that sets the indent width; THREE is its value.
	 */
	private static final String INDENT_AMOUNT = "{http://xml.apache.org/xalan}indent-amount";
	private static final String THREE = "3";
	
	private File buildableFilesList;
	private File buildReport;
	private String prefix;
	/**
	 * Null unless the four-argument constructor is used; then no file counts as built, and the
	 * report only keeps the existing rebuild flags.
	 */
	private Properties generatedOutputsProperties;

	public BuildReportGenerator(File buildableFilesList, File buildReport, String prefix) {
		this.buildableFilesList = buildableFilesList;
		this.buildReport = buildReport;
		this.prefix = prefix;
	}
	
	public BuildReportGenerator(File buildableFilesList, File buildReport, String prefix, Properties generatedOutputsProperties) {
		this(buildableFilesList, buildReport, prefix);
		this.generatedOutputsProperties = generatedOutputsProperties;
	}
	
	/**
	 * parameters are set by the constructor.
	 * @throws TransformerException 
	 * @throws TransformerFactoryConfigurationError 
	 * @throws TransformerConfigurationException 
	 * @throws IOException 
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 */
	public void run() throws SAXException, IOException, ParserConfigurationException, TransformerConfigurationException, TransformerFactoryConfigurationError, TransformerException{
		// Namespace awareness is required because every lookup uses getElementsByTagNameNS;
		// external entities, XInclude and entity expansion are switched off before parsing.
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		documentBuilderFactory.setNamespaceAware(true);
		// do not resolve external entities
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		documentBuilderFactory.setXIncludeAware(false);
		documentBuilderFactory.setExpandEntityReferences(false);
		Document document = documentBuilderFactory.newDocumentBuilder().parse(buildableFilesList );
		NodeList buildables = document.getElementsByTagNameNS(BUILD_FILE_NAME_SPACE, BUILDABLE_ELEMENT);
		// If no buildable element exists, item(0) is null and insertBefore appends the instruction
		// after the existing children.
		Element buildable = (Element)buildables.item(0);
		// append xsl processing
		Node processingInstruction = document.createProcessingInstruction(XML_STYLESHEET, TYPE_TEXT_XSL_HREF_BUILDREPORT_XSL);
		document.insertBefore(processingInstruction, buildable);
		NodeList components = document.getElementsByTagNameNS(BUILD_FILE_NAME_SPACE, COMPONENT_ELEMENT);
		processComponents(document, components);
		saveBuildReport(document);
	}

	private void processComponents(Document document, NodeList components) throws FileNotFoundException, IOException {
		int length = components.getLength();
		for(int i=0; i<length;i++){
			Element component = (Element)components.item(i);
			NodeList projects = component.getElementsByTagNameNS(BUILD_FILE_NAME_SPACE, PROJECT_ELEMENT);
			processProjects(document, projects);
		}
	}

	private void processProjects(Document document, NodeList projects) throws FileNotFoundException, IOException {
		for(int i=0, plength=projects.getLength(); i<plength; i++){
			Element project = (Element)projects.item(i);
			NodeList files = project.getElementsByTagNameNS(BUILD_FILE_NAME_SPACE, FILE_ELEMENT);
			processFiles(document, files, project);
		}
	}

	private void processFiles(Document document, NodeList files, Element project) throws FileNotFoundException, IOException {
		int length = files.getLength();
		// The HashSet drops repeated node references; iteration follows hash order, which is
		// harmless because each file is handled on its own.
		Set<Element> fileSet = new HashSet<Element>(length);
		for(int i=0; i<length; i++){
			fileSet.add((Element)files.item(i));
		}
		for(Element file : fileSet){
			processFile(document, file, project);
		}
	}

	private void processFile(Document document, Element file, Element project) throws FileNotFoundException, IOException {
		boolean built = false;
		if (generatedOutputsProperties != null) {
			built = checkOutputs(file, generatedOutputsProperties);
		}
		processDependencySet(document, file, built);	
	}
	
	/**
	 * No dependency-set and not built: left untouched. No dependency-set but built: one is created
	 * and marked rebuild with reason 6. An existing rebuild of true is kept as it is. Otherwise,
	 * if built, it is set to true with reason 6.
	 */
	private void processDependencySet(Document buildableFiles, Element file, boolean built) {
		NodeList dependencySets = file.getElementsByTagNameNS(DEPENDENCY_SET_NAME_SPACE, DEPENDENCY_SET_ELEMENT);
		Element dependencySet = null;
		if (dependencySets != null && dependencySets.getLength() > 0) {
			dependencySet = (Element)dependencySets.item(0);
		}
		if (dependencySet == null) {
			if (!built) {
				return;
			}
			dependencySet = buildableFiles.createElementNS(DEPENDENCY_SET_NAME_SPACE, DEPENDENCY_SET_ELEMENT);
			file.appendChild(dependencySet);
		}
		
		// getAttribute returns an empty string when the attribute is absent, and parseBoolean
		// reads that as false; only a case-insensitive "true" counts.
		String rebuild = dependencySet.getAttribute(REBUILD_ATTRIBUITE);
		
		if (!Boolean.parseBoolean(rebuild)) {
			if (!built) {
				return;				
			} else {
				dependencySet.setAttribute(REBUILD_ATTRIBUITE, Boolean.TRUE.toString());
				// The reason goes on the file element, not on the dependency-set.
				file.setAttributeNS(BUILD_FILE_NAME_SPACE, REASON_ATTRIBUITE, String.valueOf(IDependencySet.REASON_OUTPUT_FILE_CHANGED));
			}
		}
	}
	
	/**
	 * Example: data set "${teamz.scm.dataset.prefix}.OBJ", member "PGM1" and prefix "USER" give
	 * the key "USER.OBJ(PGM1)". One matching output makes the result true, though every output is
	 * still read.
	 */
	private boolean checkOutputs(Element file, Properties outputsProperties) {
		boolean built = false;
		
		NodeList outputsList = file.getElementsByTagNameNS(BUILD_FILE_NAME_SPACE, OUTPUTS_ELEMENT);
		if(outputsList != null) {
			for(int i=0, length = outputsList.getLength(); i < length; i++) {
				IBuildFile output = BuildMapUtil.readOutputsFile(outputsList.item(i));
				String dataSetName = output.getDataSetName();
				
				// prefix must not be null, because String.replace rejects a null replacement.
				dataSetName = dataSetName.replace($_TEAMZ_SCM_DATASET_PREFIX, prefix);
				String qualifiedName = new StringBuilder(dataSetName).append("(").append(output.getMemberName()).append(")").toString();
				if (outputsProperties.containsKey(qualifiedName)) {
					built = true;
				}
			}	
		} 
		return built;
	}
	
	/**
	 * Serializes into memory first, so the placeholder is replaced across the whole text before
	 * the report file is opened.
	 */
	public void saveBuildReport(Document document) throws TransformerConfigurationException, TransformerFactoryConfigurationError, TransformerException, ParserConfigurationException, IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Result result = new StreamResult(baos);
		transform(result, document);
		baos.flush();
		// UTF-8 matches the transformer's default XML output encoding.
		String content = baos.toString( UTF_8 );
		content= content.replace($_TEAMZ_SCM_DATASET_PREFIX, prefix);
		baos.close();
		// An existing report is overwritten; finally closes the stream even if the write fails.
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(buildReport));
		try {
			bos.write(content.getBytes(UTF_8));
			bos.flush();
		} finally {
			bos.close();
		}
	}

	private static void transform(Result result, Document document ) throws TransformerConfigurationException, TransformerFactoryConfigurationError, TransformerException   
	{
		Source source = new DOMSource( document );
		// An identity transformer copies the DOM as it is, stylesheet instruction included.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty( OutputKeys.INDENT, YES);
		transformer.setOutputProperty( INDENT_AMOUNT, THREE);
		transformer.transform( source, result );
	}
	
}
