/*
 * Converts build maps to RDF/XML and back with DOM and a JAXP Transformer. Writers start from
 * newDocument, which builds the rdf:RDF root declaring all five namespaces, and add one
 * rdf:Description. They fill it with build properties through addBuildProperties and with file
 * elements through appendFiles, which sorts the files before getFileElement renders each.
 * toXmlString then serializes the document as indented UTF-8. Readers parse with a namespace-aware
 * builder that refuses DOCTYPEs and look elements up by namespace anywhere in the document, so
 * readBuildMap reads both the full form and the build part.
 */
package com.ibm.teamz.buildmap.common.util;

import com.ibm.teamz.buildmap.common.IBuildArtifact;
import com.ibm.teamz.buildmap.common.IBuildFile;
import com.ibm.teamz.buildmap.common.IBuildMap;
import com.ibm.teamz.buildmap.common.IInput;
import com.ibm.teamz.buildmap.common.IOutput;
import com.ibm.teamz.buildmap.common.impl.BuildFile;
import com.ibm.teamz.buildmap.common.impl.BuildMap;
import com.ibm.teamz.buildmap.common.impl.Input;
import com.ibm.teamz.buildmap.common.impl.Output;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Writes build maps as RDF/XML and reads them back.
 * <p>
 * A build map is one rdf:Description (about = the map's URI, or its slug) carrying the build
 * properties in the build map namespace, and its inputs, outputs and parser outputs as
 * buildmap:inputs, buildmap:outputs and buildmap:parserOutputs. Each of these holds
 * &lt;ns:file&gt; elements (ns = inputs, outputs or parserOutputs) whose child elements are the
 * file's properties: type, dataSetName, memberName, projectName, componentName, pathName,
 * timestamp, uuid, stateUuid, dataSetDefinitionUuid and dataSetDefinitionStateUuid.
 * <p>
 * The full form ({@link IBuildMap.XmlType#FULL}) holds the three sets inline. The stored form
 * splits a map into a build part, which names its inputs, outputs and parser outputs by the links
 * &lt;slug&gt;_inputs, &lt;slug&gt;_outputs and &lt;slug&gt;_parserOutputs, and one part per set,
 * whose description is about that link.
 */
public final class BuildMapUtil {

	/**
	 * Each file type has its own namespace, so the same local names (file, type, memberName) are
	 * told apart only by it.
	 */
	public static final Namespace RDF_NAMESPACE = new Namespace("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final Namespace BUILDMAP_NAMESPACE = new Namespace("http://www.ibm.com/teamz/build/buildmap/", "buildmap"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final Namespace INPUTS_NAMESPACE = new Namespace("http://www.ibm.com/teamz/build/buildmap/inputs/", "inputs"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final Namespace OUTPUTS_NAMESPACE = new Namespace("http://www.ibm.com/teamz/build/buildmap/outputs/", "outputs"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final Namespace PARSER_OUTPUTS_NAMESPACE = new Namespace("http://www.ibm.com/teamz/build/buildmap/parserOutputs/", "parserOutputs"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Reserved namespace for xmlns attributes; setAttributeNS needs it to declare prefixes on the
	 * root.
	 */
	private static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/"; //$NON-NLS-1$
	private static final String UTF_8 = "UTF-8"; //$NON-NLS-1$
	/**
	 * Value of rdf:parseType on the set and file elements, so they hold properties directly
	 * without a nested rdf:Description.
	 */
	private static final String RESOURCE = "Resource"; //$NON-NLS-1$
	private static final String BUILDMAP_XSL = "buildmap.xsl"; //$NON-NLS-1$

	/** Path of the build map REST service below the server's public URI. */
	private static final String BUILDMAP_REST_SERVICE_PATH = "service/com.ibm.teamz.buildmap.service.IBuildMapRestService/"; //$NON-NLS-1$

	/**
	 * Appended to the slug to form each stored part's about and the link to it; for example, slug
	 * S gives S_inputs.
	 */
	private static final String INPUTS_SUFFIX = "_inputs"; //$NON-NLS-1$
	private static final String OUTPUTS_SUFFIX = "_outputs"; //$NON-NLS-1$
	private static final String PARSER_OUTPUTS_SUFFIX = "_parserOutputs"; //$NON-NLS-1$

	private static final TagWithNS RDF = new TagWithNS(RDF_NAMESPACE, "RDF"); //$NON-NLS-1$
	private static final TagWithNS DESCRIPTION = new TagWithNS(RDF_NAMESPACE, "Description"); //$NON-NLS-1$
	private static final TagWithNS ABOUT = new TagWithNS(RDF_NAMESPACE, "about"); //$NON-NLS-1$
	/**
	 * The rdf:resource attribute: the build part links each set with it, and isLinked tests for it
	 * when reading.
	 */
	private static final TagWithNS LINK = new TagWithNS(RDF_NAMESPACE, "resource"); //$NON-NLS-1$
	private static final TagWithNS PARSE_TYPE = new TagWithNS(RDF_NAMESPACE, "parseType"); //$NON-NLS-1$

	/**
	 * One child element per build property; readBuildMap takes the first occurrence anywhere in
	 * the document.
	 */
	private static final TagWithNS BUILDABLE_FILE_UUID = new TagWithNS(BUILDMAP_NAMESPACE, "buildableFileUUID"); //$NON-NLS-1$
	private static final TagWithNS BUILD_DEFINITION_UUID = new TagWithNS(BUILDMAP_NAMESPACE, "buildDefinitionUUID"); //$NON-NLS-1$
	private static final TagWithNS BUILD_RESULT_UUID = new TagWithNS(BUILDMAP_NAMESPACE, "buildResultUUID"); //$NON-NLS-1$
	private static final TagWithNS BUILD_LABEL = new TagWithNS(BUILDMAP_NAMESPACE, "buildLabel"); //$NON-NLS-1$
	private static final TagWithNS WORKSPACE_UUID = new TagWithNS(BUILDMAP_NAMESPACE, "workspaceUUID"); //$NON-NLS-1$
	private static final TagWithNS SNAPSHOT = new TagWithNS(BUILDMAP_NAMESPACE, "snapshot"); //$NON-NLS-1$
	private static final TagWithNS DATASET_PREFIX = new TagWithNS(BUILDMAP_NAMESPACE, "datasetPrefix"); //$NON-NLS-1$
	private static final TagWithNS LOAD_DIRECTORY = new TagWithNS(BUILDMAP_NAMESPACE, "loadDirectory"); //$NON-NLS-1$
	private static final TagWithNS REPOSITORY_ADDRESS = new TagWithNS(BUILDMAP_NAMESPACE, "repositoryAddress"); //$NON-NLS-1$
	private static final TagWithNS SOURCE_BUILD_MAP_SLUG = new TagWithNS(BUILDMAP_NAMESPACE, "sourceBuildMapSlug"); //$NON-NLS-1$
	private static final TagWithNS PERSONAL_BUILD = new TagWithNS(BUILDMAP_NAMESPACE, "personalBuild"); //$NON-NLS-1$
	private static final TagWithNS REBUILD = new TagWithNS(BUILDMAP_NAMESPACE, "rebuild"); //$NON-NLS-1$
	private static final TagWithNS TEMPORARY_FOR_PROMOTION = new TagWithNS(BUILDMAP_NAMESPACE, "temporaryForPromotion"); //$NON-NLS-1$
	/**
	 * Repeats, with one element per work item.
	 */
	private static final TagWithNS WORK_ITEM = new TagWithNS(BUILDMAP_NAMESPACE, "workItem"); //$NON-NLS-1$
	private static final TagWithNS INPUTS = new TagWithNS(BUILDMAP_NAMESPACE, "inputs"); //$NON-NLS-1$
	private static final TagWithNS OUTPUTS = new TagWithNS(BUILDMAP_NAMESPACE, "outputs"); //$NON-NLS-1$
	private static final TagWithNS PARSER_OUTPUTS = new TagWithNS(BUILDMAP_NAMESPACE, "parserOutputs"); //$NON-NLS-1$

	/**
	 * Local names of file elements and their children, combined with the file type's namespace
	 * where they are used.
	 */
	private static final String FILE = "file"; //$NON-NLS-1$
	private static final String TYPE = "type"; //$NON-NLS-1$
	private static final String DATA_SET_NAME = "dataSetName"; //$NON-NLS-1$
	private static final String MEMBER_NAME = "memberName"; //$NON-NLS-1$
	private static final String PROJECT_NAME = "projectName"; //$NON-NLS-1$
	private static final String COMPONENT_NAME = "componentName"; //$NON-NLS-1$
	private static final String PATH_NAME = "pathName"; //$NON-NLS-1$
	private static final String TIMESTAMP = "timestamp"; //$NON-NLS-1$
	private static final String UUID = "uuid"; //$NON-NLS-1$
	private static final String STATE_UUID = "stateUuid"; //$NON-NLS-1$
	private static final String DSDEF_UUID = "dataSetDefinitionUuid"; //$NON-NLS-1$
	private static final String DSDEF_STATE_UUID = "dataSetDefinitionStateUuid"; //$NON-NLS-1$

	private BuildMapUtil() {
	}

	// ---------------------------------------------------------------- URIs

	/**
	 * The root URI of build map links: the build map REST service below the given public URI,
	 * ending with "/". A slug, or "buildReport/...", is appended to it.
	 */
	public static String getBuildMapURIRoot(String publicUriRoot) {
		// Null stays null rather than yielding a string that starts with "null".
		if (publicUriRoot == null) {
			return null;
		}
		// The slash is added only when missing, so a root with or without a trailing slash gives
		// the same result.
		return publicUriRoot + (publicUriRoot.endsWith("/") ? "" : "/") + BUILDMAP_REST_SERVICE_PATH; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * The root URI of links to personal build maps. They are kept with the other build maps, told
	 * apart by the _personalBuild part of their slug, so the root is the same.
	 */
	public static String getPersonalBuildBuildMapURIRoot(String publicUriRoot) {
		return getBuildMapURIRoot(publicUriRoot);
	}

	// ---------------------------------------------------------------- writing

	/** The whole build map, with its inputs, outputs and parser outputs inline. */
	public static String getXmlString(IBuildMap buildMap) throws TransformerConfigurationException, UnsupportedEncodingException,
			TransformerFactoryConfigurationError, TransformerException, ParserConfigurationException {
		// The root has to exist first, because createDescription appends to the document element.
		Document doc = newDocument();
		Element description = createDescription(doc, aboutOf(buildMap));
		addBuildProperties(doc, description, buildMap);

		Element inputs = appendElement(doc, description, INPUTS);
		inputs.setAttributeNS(PARSE_TYPE.getNamespace(), qualifiedName(PARSE_TYPE), RESOURCE);
		// inputFiles drops inputs whose artifact is not an IBuildFile.
		appendFiles(doc, inputs, inputFiles(buildMap), IBuildMap.FileType.INPUTS);

		Element outputs = appendElement(doc, description, OUTPUTS);
		outputs.setAttributeNS(PARSE_TYPE.getNamespace(), qualifiedName(PARSE_TYPE), RESOURCE);
		appendFiles(doc, outputs, outputFiles(buildMap), IBuildMap.FileType.OUTPUTS);

		Collection<IBuildFile> parserOutputs = parserOutputFiles(buildMap);
		// A map without a parser outputs collection gets no parserOutputs element, while an empty
		// collection gives an empty one; readBuildMap tells the two cases apart.
		if (parserOutputs != null) {
			Element parser = appendElement(doc, description, PARSER_OUTPUTS);
			parser.setAttributeNS(PARSE_TYPE.getNamespace(), qualifiedName(PARSE_TYPE), RESOURCE);
			appendFiles(doc, parser, parserOutputs, IBuildMap.FileType.PARSER_OUTPUTS);
		}
		// the build map REST service serves the style sheet next to the map
		doc.insertBefore(doc.createProcessingInstruction("xml-stylesheet", "type=\"text/xsl\" href=\"" + BUILDMAP_XSL + "\""), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				doc.getDocumentElement());
		// The style sheet instruction was inserted before the root, so it precedes rdf:RDF in the
		// serialized text.
		return toXmlString(doc);
	}

	/**
	 * The build part of the stored form: the build properties and links to the inputs, outputs
	 * and parser outputs parts that are not empty.
	 */
	public static String getBuildXmlString(IBuildMap buildMap) throws TransformerConfigurationException, UnsupportedEncodingException,
			TransformerFactoryConfigurationError, TransformerException, ParserConfigurationException {
		Document doc = newDocument();
		Element description = createDescription(doc, aboutOf(buildMap));
		addBuildProperties(doc, description, buildMap);
		// Links use the slug, not the URI, so they equal the about values the parts below are
		// written with.
		String slug = buildMap.getSlug();
		// An empty set gets no link element, so a map with all sets empty yields only its build
		// properties.
		if (!inputFiles(buildMap).isEmpty()) {
			appendElement(doc, description, INPUTS).setAttributeNS(LINK.getNamespace(), qualifiedName(LINK), slug + INPUTS_SUFFIX);
		}
		if (!outputFiles(buildMap).isEmpty()) {
			appendElement(doc, description, OUTPUTS).setAttributeNS(LINK.getNamespace(), qualifiedName(LINK), slug + OUTPUTS_SUFFIX);
		}
		Collection<IBuildFile> parserOutputs = parserOutputFiles(buildMap);
		// A null and an empty collection both give no link.
		if (parserOutputs != null && !parserOutputs.isEmpty()) {
			appendElement(doc, description, PARSER_OUTPUTS).setAttributeNS(LINK.getNamespace(), qualifiedName(LINK), slug + PARSER_OUTPUTS_SUFFIX);
		}
		return toXmlString(doc);
	}

	/** The inputs part of the stored form. */
	public static String getInputsXmlString(IBuildMap buildMap) throws TransformerConfigurationException, UnsupportedEncodingException,
			TransformerFactoryConfigurationError, TransformerException, ParserConfigurationException {
		// The about is slug_inputs, the same value the build part links to.
		return getFilesXmlString(buildMap.getSlug() + INPUTS_SUFFIX, inputFiles(buildMap), IBuildMap.FileType.INPUTS);
	}

	/** The outputs part of the stored form. */
	public static String getOutputsXmlString(IBuildMap buildMap) throws TransformerConfigurationException, UnsupportedEncodingException,
			TransformerFactoryConfigurationError, TransformerException, ParserConfigurationException {
		return getFilesXmlString(buildMap.getSlug() + OUTPUTS_SUFFIX, outputFiles(buildMap), IBuildMap.FileType.OUTPUTS);
	}

	/** The parser outputs part of the stored form. */
	public static String getParserOutputsXmlString(IBuildMap buildMap) throws TransformerConfigurationException,
			UnsupportedEncodingException, TransformerFactoryConfigurationError, TransformerException, ParserConfigurationException {
		Collection<IBuildFile> files = parserOutputFiles(buildMap);
		// A map without parser outputs still gives a part, with an empty description.
		return getFilesXmlString(buildMap.getSlug() + PARSER_OUTPUTS_SUFFIX, files == null ? new ArrayList<IBuildFile>() : files,
				IBuildMap.FileType.PARSER_OUTPUTS);
	}

	/**
	 * Files go straight under the description, with no set wrapper and no build properties.
	 */
	private static String getFilesXmlString(String about, Collection<IBuildFile> files, IBuildMap.FileType fileType)
			throws ParserConfigurationException, TransformerException, UnsupportedEncodingException {
		Document doc = newDocument();
		Element description = createDescription(doc, about);
		appendFiles(doc, description, files, fileType);
		return toXmlString(doc);
	}

	/**
	 * The &lt;ns:file rdf:parseType="Resource"&gt; element of a build file, ns being the namespace
	 * of the file type. Its children are the file's properties; empty ones are left out.
	 */
	public static Element getFileElement(IBuildFile buildFile, Document doc, IBuildMap.FileType fileType) {
		Namespace ns = namespaceOf(fileType);
		// Created without a parent; the caller appends it, as appendFiles does.
		Element file = appendElement(doc, null, new TagWithNS(ns, FILE));
		file.setAttributeNS(PARSE_TYPE.getNamespace(), qualifiedName(PARSE_TYPE), RESOURCE);
		appendText(doc, file, new TagWithNS(ns, TYPE), buildFile.getType());
		appendText(doc, file, new TagWithNS(ns, DATA_SET_NAME), buildFile.getDataSetName());
		appendText(doc, file, new TagWithNS(ns, MEMBER_NAME), buildFile.getMemberName());
		appendText(doc, file, new TagWithNS(ns, PROJECT_NAME), buildFile.getProjectName());
		appendText(doc, file, new TagWithNS(ns, COMPONENT_NAME), buildFile.getComponentName());
		appendText(doc, file, new TagWithNS(ns, PATH_NAME), buildFile.getPathName());
		// A long always gives non-empty text, so the timestamp is written even when it is 0.
		appendText(doc, file, new TagWithNS(ns, TIMESTAMP), String.valueOf(buildFile.getTimestamp()));
		appendText(doc, file, new TagWithNS(ns, UUID), buildFile.getFileUUID());
		appendText(doc, file, new TagWithNS(ns, STATE_UUID), buildFile.getFileStateUUID());
		appendText(doc, file, new TagWithNS(ns, DSDEF_UUID), buildFile.getDataSetDefinitionUUID());
		appendText(doc, file, new TagWithNS(ns, DSDEF_STATE_UUID), buildFile.getDataSetDefinitionStateUUID());
		return file;
	}

	// ---------------------------------------------------------------- reading

	/** Reads a whole build map (full form) from a file. */
	public static IBuildMap createBuildMapFromRDFXML(File file) throws IOException, SAXException, ParserConfigurationException {
		// keepLinks false: sets held only in linked parts are not represented.
		return readBuildMap(newDocumentBuilder().parse(file), false);
	}

	/** Reads a whole build map (full form). */
	public static IBuildMap createBuildMapFromRDFXML(String xml) throws IOException, SAXException, ParserConfigurationException {
		return readBuildMap(parse(xml), false);
	}

	/**
	 * Reads the build part of the stored form. Each linked part is held until it is read: a linked
	 * inputs or outputs part as one entry without an artifact, a linked parser outputs part as an
	 * empty set.
	 */
	public static IBuildMap createBuildMapBuildFromRDFXML(String xml) throws IOException, SAXException, ParserConfigurationException {
		return readBuildMap(parse(xml), true);
	}

	public static Set<IInput> createBuildMapInputsFromRDFXML(String xml) throws IOException, SAXException, ParserConfigurationException {
		Set<IInput> inputs = new HashSet<IInput>();
		// readFiles searches the whole document for inputs:file, so it finds files at any depth.
		for (IBuildFile file : readFiles(parse(xml), IBuildMap.FileType.INPUTS)) {
			inputs.add(new Input(file));
		}
		return inputs;
	}

	public static Set<IOutput> createBuildMapOutputsFromRDFXML(String xml) throws IOException, SAXException, ParserConfigurationException {
		Set<IOutput> outputs = new HashSet<IOutput>();
		for (IBuildFile file : readFiles(parse(xml), IBuildMap.FileType.OUTPUTS)) {
			outputs.add(new Output(file));
		}
		return outputs;
	}

	/** The parser outputs: a HashSet of IBuildFile. */
	public static Object createBuildMapParserOutputsFromRDFXML(String xml) throws IOException, SAXException, ParserConfigurationException {
		// Returned as Object; parserOutputFiles also reads the map's parser outputs as an Object
		// and checks for a Collection.
		return new HashSet<IBuildFile>(readFiles(parse(xml), IBuildMap.FileType.PARSER_OUTPUTS));
	}

	/** Reads an &lt;inputs:file&gt; element (or the first one below the node); null if the node is no element. */
	public static IBuildFile readInputsFile(Node node) {
		// The node itself is read as the file element, and its property children are looked up in
		// the inputs namespace.
		return readFile(node, INPUTS_NAMESPACE);
	}

	/** Reads an &lt;outputs:file&gt; element (or the first one below the node); null if the node is no element. */
	public static IBuildFile readOutputsFile(Node node) {
		return readFile(node, OUTPUTS_NAMESPACE);
	}

	/** Reads a &lt;parserOutputs:file&gt; element (or the first one below the node); null if the node is no element. */
	public static IBuildFile readParserOutputsFile(Node node) {
		return readFile(node, PARSER_OUTPUTS_NAMESPACE);
	}

	/**
	 * keepLinks selects build-part reading, in which sets that are linked but have no inline files
	 * get a placeholder.
	 */
	private static IBuildMap readBuildMap(Document doc, boolean keepLinks) {
		BuildMap buildMap = new BuildMap();
		// A property whose element is absent is set to null.
		buildMap.setBuildableFile(text(doc, BUILDABLE_FILE_UUID));
		buildMap.setBuildDefinitionUUID(text(doc, BUILD_DEFINITION_UUID));
		buildMap.setBuildResultUUID(text(doc, BUILD_RESULT_UUID));
		buildMap.setBuildLabel(text(doc, BUILD_LABEL));
		buildMap.setWorkspaceUUID(text(doc, WORKSPACE_UUID));
		buildMap.setSnapshot(text(doc, SNAPSHOT));
		buildMap.setDatasetPrefix(text(doc, DATASET_PREFIX));
		buildMap.setLoadDirectory(text(doc, LOAD_DIRECTORY));
		buildMap.getBuild().setRepositoryAddress(text(doc, REPOSITORY_ADDRESS));
		buildMap.setSourceBuildMapSlug(text(doc, SOURCE_BUILD_MAP_SLUG));
		// parseBoolean gives false for a missing element (null) and for any text other than true,
		// ignoring case.
		buildMap.setPersonalBuild(Boolean.parseBoolean(text(doc, PERSONAL_BUILD)));
		buildMap.setRebuild(Boolean.parseBoolean(text(doc, REBUILD)));
		buildMap.setTemporaryForPromotion(Boolean.parseBoolean(text(doc, TEMPORARY_FOR_PROMOTION)));

		NodeList workItemNodes = doc.getElementsByTagNameNS(WORK_ITEM.getNamespace(), WORK_ITEM.getTagName());
		// Work items are set only when at least one element is present, so otherwise the map keeps
		// what BuildMap starts with.
		if (workItemNodes.getLength() > 0) {
			String[] workItems = new String[workItemNodes.getLength()];
			for (int i = 0; i < workItems.length; i++) {
				workItems[i] = workItemNodes.item(i).getTextContent();
			}
			buildMap.setWorkItems(workItems);
		}

		for (IBuildFile file : readFiles(doc, IBuildMap.FileType.INPUTS)) {
			buildMap.getInputs().add(new Input(file));
		}
		for (IBuildFile file : readFiles(doc, IBuildMap.FileType.OUTPUTS)) {
			buildMap.getOutputs().add(new Output(file));
		}
		List<IBuildFile> parserOutputs = readFiles(doc, IBuildMap.FileType.PARSER_OUTPUTS);
		// Looks for the wrapper element, so an empty parserOutputs element still yields an empty
		// set, matching what getXmlString writes for an empty collection.
		boolean hasParserOutputs = doc.getElementsByTagNameNS(PARSER_OUTPUTS.getNamespace(), PARSER_OUTPUTS.getTagName()).getLength() > 0;
		if (!parserOutputs.isEmpty() || hasParserOutputs) {
			buildMap.setParserOutputs(new HashSet<IBuildFile>(parserOutputs));
		}
		if (keepLinks) {
			// A placeholder without an artifact marks a set held in a linked part; inputFiles and
			// outputFiles skip it, because a null artifact is not an IBuildFile.
			if (buildMap.getInputs().isEmpty() && isLinked(doc, INPUTS)) {
				buildMap.getInputs().add(new Input(null));
			}
			if (buildMap.getOutputs().isEmpty() && isLinked(doc, OUTPUTS)) {
				buildMap.getOutputs().add(new Output(null));
			}
		}

		// A missing or empty rdf:about falls back to the slug computed from the properties read
		// above, so this step must come after them.
		String about = aboutOfDescription(doc);
		buildMap.setUri(about == null || about.length() == 0 ? buildMap.getSlug() : about);
		return buildMap;
	}

	/**
	 * True as soon as any element with this tag carries rdf:resource.
	 */
	private static boolean isLinked(Document doc, TagWithNS tag) {
		NodeList nodes = doc.getElementsByTagNameNS(tag.getNamespace(), tag.getTagName());
		for (int i = 0; i < nodes.getLength(); i++) {
			if (((Element) nodes.item(i)).hasAttributeNS(LINK.getNamespace(), LINK.getTagName())) {
				return true;
			}
		}
		return false;
	}

	/** rdf:about of the description holding the build properties, else of the first description. */
	private static String aboutOfDescription(Document doc) {
		// The holder of the build properties is the parent of buildableFileUUID; without one, the
		// first rdf:Description is used.
		NodeList buildable = doc.getElementsByTagNameNS(BUILDABLE_FILE_UUID.getNamespace(), BUILDABLE_FILE_UUID.getTagName());
		Node holder = buildable.getLength() > 0 ? buildable.item(0).getParentNode() : null;
		if (!(holder instanceof Element)) {
			NodeList descriptions = doc.getElementsByTagNameNS(DESCRIPTION.getNamespace(), DESCRIPTION.getTagName());
			holder = descriptions.getLength() > 0 ? descriptions.item(0) : null;
		}
		if (holder instanceof Element && ((Element) holder).hasAttributeNS(ABOUT.getNamespace(), ABOUT.getTagName())) {
			return ((Element) holder).getAttributeNS(ABOUT.getNamespace(), ABOUT.getTagName());
		}
		return null;
	}

	private static List<IBuildFile> readFiles(Document doc, IBuildMap.FileType fileType) {
		Namespace ns = namespaceOf(fileType);
		// Matches by namespace and local name only, so any prefix in the input works.
		NodeList nodes = doc.getElementsByTagNameNS(ns.getNamespace(), FILE);
		List<IBuildFile> files = new ArrayList<IBuildFile>(nodes.getLength());
		for (int i = 0; i < nodes.getLength(); i++) {
			IBuildFile file = readFile(nodes.item(i), ns);
			if (file != null) {
				files.add(file);
			}
		}
		return files;
	}

	/**
	 * Each property is set only when its child element exists, so an element with no children
	 * gives a BuildFile with its defaults.
	 */
	private static IBuildFile readFile(Node node, Namespace ns) {
		if (!(node instanceof Element)) {
			return null;
		}
		Element element = (Element) node;
		BuildFile file = new BuildFile();
		String value;
		if ((value = childText(element, ns, TYPE)) != null) {
			file.setType(value);
		}
		if ((value = childText(element, ns, DATA_SET_NAME)) != null) {
			file.setDataSetName(value);
		}
		if ((value = childText(element, ns, MEMBER_NAME)) != null) {
			file.setMemberName(value);
		}
		if ((value = childText(element, ns, PROJECT_NAME)) != null) {
			file.setProjectName(value);
		}
		if ((value = childText(element, ns, COMPONENT_NAME)) != null) {
			file.setComponentName(value);
		}
		if ((value = childText(element, ns, PATH_NAME)) != null) {
			file.setPathName(value);
		}
		if ((value = childText(element, ns, TIMESTAMP)) != null) {
			try {
				// Whitespace such as indentation is trimmed first, so "\n 42 \n" gives 42; text
				// that is not a number gives 0.
				file.setTimestamp(Long.parseLong(value.trim()));
			} catch (NumberFormatException e) {
				file.setTimestamp(0);
			}
		}
		if ((value = childText(element, ns, UUID)) != null) {
			file.setFileUUID(value);
		}
		if ((value = childText(element, ns, STATE_UUID)) != null) {
			file.setFileStateUUID(value);
		}
		if ((value = childText(element, ns, DSDEF_UUID)) != null) {
			file.setDataSetDefinitionUUID(value);
		}
		if ((value = childText(element, ns, DSDEF_STATE_UUID)) != null) {
			file.setDataSetDefinitionStateUUID(value);
		}
		return file;
	}

	private static String childText(Element element, Namespace ns, String name) {
		// Searches all descendants, not only direct children, and takes the first match.
		NodeList nodes = element.getElementsByTagNameNS(ns.getNamespace(), name);
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : null;
	}

	private static String text(Document doc, TagWithNS tag) {
		NodeList nodes = doc.getElementsByTagNameNS(tag.getNamespace(), tag.getTagName());
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : null;
	}

	// ---------------------------------------------------------------- helpers

	private static Namespace namespaceOf(IBuildMap.FileType fileType) {
		// INPUTS, and any other type not listed, maps to the inputs namespace.
		switch (fileType) {
		case OUTPUTS:
			return OUTPUTS_NAMESPACE;
		case PARSER_OUTPUTS:
			return PARSER_OUTPUTS_NAMESPACE;
		default:
			return INPUTS_NAMESPACE;
		}
	}

	private static String aboutOf(IBuildMap buildMap) {
		String uri = buildMap.getUri();
		// A map without a URI is written about its slug.
		return uri != null ? uri : buildMap.getSlug();
	}

	private static List<IBuildFile> inputFiles(IBuildMap buildMap) {
		List<IBuildFile> files = new ArrayList<IBuildFile>();
		for (IInput input : buildMap.getInputs()) {
			addFile(files, input.getArtifact());
		}
		return files;
	}

	private static List<IBuildFile> outputFiles(IBuildMap buildMap) {
		List<IBuildFile> files = new ArrayList<IBuildFile>();
		for (IOutput output : buildMap.getOutputs()) {
			addFile(files, output.getArtifact());
		}
		return files;
	}

	/** The parser outputs as files, or null if the map has none (not even an empty set). */
	private static Collection<IBuildFile> parserOutputFiles(IBuildMap buildMap) {
		Object parserOutputs = buildMap.getParserOutputs();
		// Anything that is not a Collection, null included, counts as no parser outputs.
		if (!(parserOutputs instanceof Collection<?>)) {
			return null;
		}
		List<IBuildFile> files = new ArrayList<IBuildFile>();
		for (Object o : (Collection<?>) parserOutputs) {
			// Entries that are not build artifacts are dropped, and addFile also drops artifacts
			// that are not build files.
			if (o instanceof IBuildArtifact) {
				addFile(files, (IBuildArtifact) o);
			}
		}
		return files;
	}

	private static void addFile(List<IBuildFile> files, IBuildArtifact artifact) {
		if (artifact instanceof IBuildFile) {
			files.add((IBuildFile) artifact);
		}
	}

	private static void appendFiles(Document doc, Element parent, Collection<IBuildFile> files, IBuildMap.FileType fileType) {
		// Sorting a copy leaves the given collection unchanged, and the written order follows
		// BuildFileComparator rather than the iteration order of the map's sets.
		List<IBuildFile> sorted = new ArrayList<IBuildFile>(files);
		Collections.sort(sorted, new BuildFileComparator());
		for (IBuildFile file : sorted) {
			parent.appendChild(getFileElement(file, doc, fileType));
		}
	}

	private static void addBuildProperties(Document doc, Element description, IBuildMap buildMap) {
		appendText(doc, description, BUILDABLE_FILE_UUID, buildMap.getBuildableFile());
		appendText(doc, description, BUILD_DEFINITION_UUID, buildMap.getBuildDefinitionUUID());
		appendText(doc, description, BUILD_RESULT_UUID, buildMap.getBuildResultUUID());
		appendText(doc, description, BUILD_LABEL, buildMap.getBuildLabel());
		appendText(doc, description, WORKSPACE_UUID, buildMap.getWorkspaceUUID());
		appendText(doc, description, SNAPSHOT, buildMap.getSnapshot());
		appendText(doc, description, DATASET_PREFIX, buildMap.getDatasetPrefix());
		appendText(doc, description, LOAD_DIRECTORY, buildMap.getLoadDirectory());
		appendText(doc, description, REPOSITORY_ADDRESS, buildMap.getBuild().getRepositoryAddress());
		appendText(doc, description, SOURCE_BUILD_MAP_SLUG, buildMap.getSourceBuildMapSlug());
		// Booleans are always written, as true or false.
		appendText(doc, description, PERSONAL_BUILD, String.valueOf(buildMap.isPersonalBuild()));
		appendText(doc, description, REBUILD, String.valueOf(buildMap.isRebuild()));
		appendText(doc, description, TEMPORARY_FOR_PROMOTION, String.valueOf(buildMap.isTemporaryForPromotion()));
		String[] workItems = buildMap.getWorkItems();
		if (workItems != null) {
			for (String workItem : workItems) {
				appendText(doc, description, WORK_ITEM, workItem);
			}
		}
	}

	private static Document newDocument() throws ParserConfigurationException {
		Document doc = newDocumentBuilder().newDocument();
		Element rdf = doc.createElementNS(RDF.getNamespace(), qualifiedName(RDF));
		// All five prefixes are declared on the root, so no element below needs its own
		// declaration.
		for (Namespace ns : new Namespace[] { RDF_NAMESPACE, BUILDMAP_NAMESPACE, INPUTS_NAMESPACE, OUTPUTS_NAMESPACE, PARSER_OUTPUTS_NAMESPACE }) {
			rdf.setAttributeNS(XMLNS_NAMESPACE, "xmlns:" + ns.getPrefix(), ns.getNamespace()); //$NON-NLS-1$
		}
		doc.appendChild(rdf);
		return doc;
	}

	private static Element createDescription(Document doc, String about) {
		Element description = appendElement(doc, doc.getDocumentElement(), DESCRIPTION);
		description.setAttributeNS(ABOUT.getNamespace(), qualifiedName(ABOUT), about);
		return description;
	}

	private static String qualifiedName(TagWithNS tag) {
		// For example, the ABOUT tag gives "rdf:about".
		return tag.getPrefix() + ":" + tag.getTagName(); //$NON-NLS-1$
	}

	private static Element appendElement(Document doc, Element parent, TagWithNS tag) {
		Element element = doc.createElementNS(tag.getNamespace(), qualifiedName(tag));
		if (parent != null) {
			parent.appendChild(element);
		}
		return element;
	}

	private static void appendText(Document doc, Element parent, TagWithNS tag, String value) {
		// Null and empty values add no element, so reading them back gives null, not an empty
		// string.
		if (value != null && value.length() > 0) {
			appendElement(doc, parent, tag).setTextContent(value);
		}
	}

	private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		// Any document with a DOCTYPE fails to parse with a SAXException, so no DTD or entity
		// declarations are processed.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
		factory.setXIncludeAware(false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder();
	}

	private static Document parse(String xml) throws IOException, SAXException, ParserConfigurationException {
		return newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	private static String toXmlString(Document doc) throws TransformerException, UnsupportedEncodingException {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		// Writes UTF-8 bytes and decodes them with the same charset, so the XML declaration and
		// the returned text agree.
		transformer.setOutputProperty(OutputKeys.ENCODING, UTF_8);
		transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		transformer.transform(new DOMSource(doc), new StreamResult(out));
		return out.toString(UTF_8);
	}
}
