package com.ibm.teamz.internal.build.preprocess.service;

import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.teamz.internal.build.preprocess.service.nls.Messages;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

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
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the two Ant files of a build. The parent file fetches sources, runs the user's ant file
 * and fails on compile errors. The generated file runs antz:compile per language definition. Every
 * Jazz task is emitted once per authentication policy inside an ant-contrib switch.
 */
public class ParentBuildXmlGenerator {
	
	private static final String PREVIEW_BUILD_PROPERTY = "${teamz.build.dependency.previewBuild}"; //$NON-NLS-1$
	
	private static final String FAIL_ON_ERROR_ATTRIBUTE = "failOnError"; //$NON-NLS-1$
	
	private static final String ZERO_LENGTH_STRING = ""; //$NON-NLS-1$
	
	private static final String BUILD_PROPERTY_SUFFIX = "}"; //$NON-NLS-1$
	
	private static final String BUILD_PROPERTY_PREFIX = "${"; //$NON-NLS-1$
	
	private static final String ANTZ_COMPILE_ELEMENT = "antz:compile"; //$NON-NLS-1$
	
	private static final String ANTZ_LANGDEFSELECTOR_ELEMENT = "antz:langdefselector"; //$NON-NLS-1$
	
	private static final String BUILDABLE_LIST_ATTRIBUTE = "buildableList"; //$NON-NLS-1$
	
	private static final String BUILDABLE_FILES_XML_PATH = "${teamz.scm.fetchDestination}/buildableFiles.xml"; //$NON-NLS-1$
	
	private static final String ANTZ_BUILDABLESET_ELEMENT = "antz:buildableset"; //$NON-NLS-1$
	
	private static final String RESTRICT_ELEMENT = "restrict"; //$NON-NLS-1$
	
	private static final String MACRODEFS_XML_PATH = "${teamz.scm.fetchDestination}/macrodefs.xml"; //$NON-NLS-1$
	
	private static final String COMPILE = "compile"; //$NON-NLS-1$
	
	private static final String TEAMZ_BUILD_PUBLISHOUTPUTS_DDS = "teamz.build.publishoutputs.dds"; //$NON-NLS-1$
	
	private static final String ARTIFACT_FILE_PUBLISHER_TASK = "com.ibm.team.build.ant.task.ArtifactFilePublisherTask"; //$NON-NLS-1$
	
	private static final String ARTIFACT_FILE_PUBLISHER_ELEMENT = "artifactFilePublisher"; //$NON-NLS-1$
	
	private static final String IMPORT_ELEMENT = "import"; //$NON-NLS-1$
	
	private static final String PARENT_ACTIVITY_ID_ATTRIBUTE = "parentActivityId"; //$NON-NLS-1$
	
	private static final String ENV_JAZZ_PASSWORD_FILE_PROPERTY = "${env.JAZZ_PASSWORD_FILE}"; //$NON-NLS-1$
	
	private static final String ENV_JAZZ_USER_PROPERTY = "${env.JAZZ_USER}"; //$NON-NLS-1$
	
	private static final String TEAMZ_BUILD_ANT_BUILD_ACTIVITY_ID = "teamz.build.ant.buildActivityId"; //$NON-NLS-1$
	
	private static final String ACTIVITY_ID_PROPERTY_ATTRIBUTE = "activityIdProperty"; //$NON-NLS-1$
	
	private static final String FILE_ATTRIBUTE = "file"; //$NON-NLS-1$
	
	private static final String FETCH = "fetch"; //$NON-NLS-1$
	
	private static final String BUILD = "build"; //$NON-NLS-1$
	
	private static final String ANTZ_BUILD_REPORT_ELEMENT = "antz:buildreport"; //$NON-NLS-1$
	
	private static final String PREVIEW_ATTRIBUTE = "preview"; //$NON-NLS-1$
	
	private static final String ANTZ_LOADFILES_ELEMENT = "antz:loadfiles"; //$NON-NLS-1$
	
	private static final String WORKSPACE_UUID_PROPERTY = "${teamz.scm.workspaceUUID}"; //$NON-NLS-1$
	
	private static final String DATASET_PREFIX_PROPERTY = "${teamz.scm.dataset.prefix}"; //$NON-NLS-1$
	
	private static final String FETCH_DESTINATION_PROPERTY = "${teamz.scm.fetchDestination}"; //$NON-NLS-1$
	
	private static final String DELETE_DESTINATION_BEFORE_FETCH_PROPERTY = "${teamz.scm.deleteDestinationBeforeFetch}"; //$NON-NLS-1$
	
	private static final String FAOPERATION_LIST_XML = "${teamz.scm.fetchDestination}/FAOperationList.xml"; //$NON-NLS-1$
	
	private static final String BUILD_RESULT_UUID_PROPERTY = "${buildResultUUID}";  //$NON-NLS-1$
	
	private static final String REPOSITORY_ADDRESS_PROPERTY = "${repositoryAddress}";  //$NON-NLS-1$
	
	private static final String PASSWORD_FILE_PROPERTY = "${passwordFile}";  //$NON-NLS-1$
	
	private static final String USER_ID_PROPERTY = "${userId}";  //$NON-NLS-1$
	
	private static final String BUILD_RESULT_UUID_ATTRIBUTE = "buildResultUUID";  //$NON-NLS-1$
	
	private static final String AUTO_COMPLETE_ATTRIBUTE = "autoComplete";  //$NON-NLS-1$
	
	private static final String LABEL_ATTRIBUTE = "label";  //$NON-NLS-1$
	
	private static final String VALUE_ATTRIBUTE = "value";  //$NON-NLS-1$
	
	private static final String ANTFILE_ATTRIBUTE = "antfile";  //$NON-NLS-1$
	
	private static final String ANT_ELEMENT = "ant";  //$NON-NLS-1$
	
	private static final String PASSWORD_FILE = "passwordFile";  //$NON-NLS-1$
	
	private static final String USER_ID = "userId";  //$NON-NLS-1$
	
	private static final String REPOSITORY_ADDRESS_ATTRIBUTE = "repositoryAddress";  //$NON-NLS-1$
	
	private static final String WORKSPACE_UUID_ATTRIBUTE = "workspaceUUID";  //$NON-NLS-1$
	
	private static final String PREFIX_ATTRIBUTE = "prefix";  //$NON-NLS-1$
	
	private static final String OPERATION_LIST_ATTRIBUTE = "operationList";  //$NON-NLS-1$
	
	private static final String LOAD_DIR_ATTRIBUTE = "loadDir";  //$NON-NLS-1$
	
	private static final String FETCH_BUILD = "fetch,build";  //$NON-NLS-1$
	
	private static final String DEPENDS_ATTRIBUTE = "depends";  //$NON-NLS-1$
	
	private static final String DELETE_METADATA_ATTRIBUTE = "deleteMetadata";  //$NON-NLS-1$
	
	private static final String TARGET_ELEMENT = "target";  //$NON-NLS-1$
	
	private static final String ANTZ_INIT_ELEMENT = "antz:init";  //$NON-NLS-1$
	
	private static final String START_BUILD_ACTIVITY_TASK = "com.ibm.team.build.ant.task.StartBuildActivityTask";  //$NON-NLS-1$
	
	private static final String CLASSNAME_ATTRIBUTE = "classname";  //$NON-NLS-1$
	
	private static final String START_BUILD_ACTIVITY_ELEMENT = "startBuildActivity";  //$NON-NLS-1$
	
	private static final String TASKDEF_ELEMENT = "taskdef";  //$NON-NLS-1$
	
	private static final String ENV = "env";  //$NON-NLS-1$
	
	private static final String ENVIRONMENT_ATTRIBUTE = "environment";  //$NON-NLS-1$
	
	private static final String PROPERTY_ELEMENT = "property";  //$NON-NLS-1$
	
	private static final String DESCRIPTION_ELEMENT = "description";  //$NON-NLS-1$
	
	private static final String DESCRIPTION_ATTRIBUTE = "description";  //$NON-NLS-1$
	
	private static final String ALL = "all";  //$NON-NLS-1$
	
	private static final String ANTZ_NAMESPACE = "antlib:com.ibm.teamz.build.ant"; //$NON-NLS-1$
	
	private static final String XMLNS_ANTZ = "xmlns:antz"; //$NON-NLS-1$
	
	private static final String ANT_CONTRIB_NAMESPACE = "antlib:net.sf.antcontrib"; //$NON-NLS-1$
	
	private static final String XMLNS_ANT_CONTRIB = "xmlns:ac"; //$NON-NLS-1$
	
	private static final String DEFAULT_ATTRIBUTE = "default"; //$NON-NLS-1$
	
	private static final String NAME_ATTRIBUTE = "name"; //$NON-NLS-1$
	
	private static final String PROJECT_ELEMENT = "project"; //$NON-NLS-1$
	
	private static final String YES = "yes"; //$NON-NLS-1$
	
	private static final String INDENT_AMOUNT = "{http://xml.apache.org/xalan}indent-amount"; //$NON-NLS-1$
	
	private static final String THREE = "3"; //$NON-NLS-1$
	
	private static final String UTF_8 = "UTF-8"; //$NON-NLS-1$
	
	private static final String XMLNS_RSEL = "xmlns:rsel"; //$NON-NLS-1$
	
	private static final String ANT_SELECTORS_NAMESPACE = "antlib:org.apache.tools.ant.types.resources.selectors"; //$NON-NLS-1$
	
	private static final String FAIL_TASK = "fail"; //$NON-NLS-1$
	
	private static final String CONDITION_TASK = "condition"; //$NON-NLS-1$
	
	private static final String AVAILABLE_TASK = "available"; //$NON-NLS-1$
	
	private static final String SLASH = "/"; //$NON-NLS-1$
	
	private static final String COMPILE_ERROR_OCCURRED = ".compileErrorOccurred"; //$NON-NLS-1$
	
	private static final String PROPERTY_ATTRIBUTE = "property"; //$NON-NLS-1$
	
	private static final String CERTIFICATE_FILE = "certificateFile";  //$NON-NLS-1$
	
	private static final String USE_SMART_CARD = "smartCard";  //$NON-NLS-1$
	
	private static final String AUTH_METHOD = "authenticationPolicy";  //$NON-NLS-1$
	
	private static final String REGISTRY_AUTHENTICATION = "repositoriesFile";  //$NON-NLS-1$
	
	private static final String ISSET_TASK = "isset";  //$NON-NLS-1$
	
	private static final String ELSE_ATTRIBUTE = "else";  //$NON-NLS-1$
	
	private static final String AUTH_METHOD_CERTIFICATE = "CERTIFICATE_FILE_POLICY";  //$NON-NLS-1$
	
	private static final String AUTH_METHOD_SMARTCARD = "SMART_CARD_POLICY";  //$NON-NLS-1$
	
	private static final String AUTH_METHOD_REGISTRY = "REGISTRY_POLICY";  //$NON-NLS-1$
	
	private static final String AUTH_METHOD_USERID = "USERNAME_PASSWORD_POLICY";  //$NON-NLS-1$
	
	private static final String ANT_CONTRIB_SWITCH_ELEMENT = "ac:switch";  //$NON-NLS-1$
	
	private static final String ANT_CONTRIB_CASE_ELEMENT = "ac:case";  //$NON-NLS-1$
	
	private static final String ANT_CONTRIB_DEFAULT_ELEMENT = "ac:default";  //$NON-NLS-1$
	
	private static final int DEFAULT_BUFFER_SIZE = 4096;

	/**
	 * Forms a Parent build xml document. This xml main build ant file 
	 * uri, target and other details as input. Methods return the generated 
	 * xml document as a string.
	 * 
	 * @param buildFile build ant build file URI. 
	 * @param buildTarget target to execute.
	 * @param generateReport true if generating build report from RTCZ java code. false is build report generation is not needed. 
	 * @param areaHandle IProcessAreaHandle
	 * @param itemService IRepositoryItemService
	 * @return generated Parent build xml document as a string.
	 * @throws TransformerConfigurationException
	 * @throws TransformerFactoryConfigurationError
	 * @throws TransformerException
	 * @throws UnsupportedEncodingException
	 * @throws ParserConfigurationException
	 */
	public static String getXmlString(String buildFile, String buildTarget, boolean generateReport, IProcessAreaHandle areaHandle, IRepositoryItemService itemService) 
						throws TransformerConfigurationException, TransformerFactoryConfigurationError, TransformerException, UnsupportedEncodingException,
							   ParserConfigurationException {
		Document doc = createParentBuildXml(buildFile, buildTarget, generateReport, areaHandle, itemService);
		// The buffer size is only an initial capacity; the stream grows as needed.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(DEFAULT_BUFFER_SIZE);
		Result result = new StreamResult(baos);
		transform(result, doc);
		// Decoded as UTF-8 to match the transformer's default XML output encoding. Changing one
		// without the other would garble non-ASCII labels.
		return baos.toString(UTF_8);
	}

	/**
	 * Forms a Parent build xml document. Pass the xml file that needs to be generated.This xml main build ant file 
	 * uri, target and other details as input. Method saves the generated Parent build xml document.
	 * 
	 * @param outFile File
	 * @param buildFile build ant build file URI. 
	 * @param buildTarget target to execute.
	 * @param generateReport true if generating build report from RTCZ java code. false is build report generation is not needed.
	 * @param areaHandle IProcessAreaHandle
	 * @param itemService IRepositoryItemService
	 * @throws ParserConfigurationException
	 * @throws TransformerFactoryConfigurationError
	 * @throws TransformerException
	 * @throws TransformerConfigurationException
	 * @throws IOException 
	 */
	public static void saveXml(File outFile, String buildFile, String buildTarget, boolean generateReport, IProcessAreaHandle areaHandle, IRepositoryItemService itemService) 
						throws TransformerConfigurationException, TransformerFactoryConfigurationError, TransformerException, ParserConfigurationException, IOException {
		// The whole document is built in memory as a string before the file is opened, so a
		// transform failure leaves any existing file untouched.
		String content = getXmlString(buildFile, buildTarget, generateReport, areaHandle, itemService);
		saveContent2File(content, outFile);
	}
	
	/**
	 * Forms a xml document which invokes RTCZ generate ant tasks. Methods returns the generated 
	 * xml document as a string.
	 * 
	 * @param langDefs list of language definitions.
	 * @param failOnError true if you want the RTCZ ant tasks to fail on error, false otherwise.
	 * @param isPreviewBuild true if generating for preview build. false otherwise.
	 * @param areaHandle
	 * @param itemService
	 * @return generated xml document as a string.
	 * @throws TransformerConfigurationException
	 * @throws TransformerFactoryConfigurationError
	 * @throws TransformerException
	 * @throws UnsupportedEncodingException
	 * @throws ParserConfigurationException
	 */
	public static String getGeneratedXmlString(List<String> langDefs, boolean failOnError, boolean isPreviewBuild, IProcessAreaHandle areaHandle, IRepositoryItemService itemService) 
							throws TransformerConfigurationException, TransformerFactoryConfigurationError, TransformerException, UnsupportedEncodingException, ParserConfigurationException {

		Document doc = createGeneratedBuildXml(langDefs, failOnError, isPreviewBuild, areaHandle, itemService);
		ByteArrayOutputStream baos = new ByteArrayOutputStream(DEFAULT_BUFFER_SIZE);
		Result result = new StreamResult(baos);
		transform(result, doc);
		return baos.toString(UTF_8);
	}

	/**
	 * Forms a xml document which invokes RTCZ generate ant tasks. Pass the xml
	 * file that needs to be generated. Method saves the generated Parent build
	 * xml document to a file.
	 * 
	 * @param outFile File
	 * @param langDefs list of language definitions.
	 * @param failOnError true if you want the RTCZ ant tasks to fail on error, false otherwiswe.
	 * @param isPreviewBuild true if generating for preview build. false otherwise
	 * @param areaHandle IProcessAreaHandle
	 * @param itemService IRepositoryItemService
	 * @throws ParserConfigurationException On document builder error.
	 * @throws TransformerFactoryConfigurationError Could not create TransformerFactory on transform.
	 * @throws TransformerException Transformer error on transform.
	 * @throws TransformerConfigurationException On transform configuration error.
	 * @throws IOException On write file error.
	 */
	public static void saveGeneratedXml(File outFile, List<String> langDefs, boolean failOnError, boolean isPreviewBuild, IProcessAreaHandle areaHandle, IRepositoryItemService itemService) 
					throws TransformerConfigurationException, TransformerFactoryConfigurationError, TransformerException, ParserConfigurationException, IOException {
		// Same as the parent file: build fully in memory first, then write.
		String content = getGeneratedXmlString(langDefs, failOnError, isPreviewBuild, areaHandle, itemService);
		saveContent2File(content, outFile);
	}
	
	private static void saveContent2File(String content, File file) throws IOException {
		File parentDirectory = file.getParentFile();
		// getParentFile is null for a bare file name, in which case the file goes into the working
		// directory.
		if (parentDirectory != null && !parentDirectory.exists()) {
			parentDirectory.mkdirs(); 
		}
		// Written as UTF-8 explicitly, matching how the string was decoded, rather than using the
		// platform default charset.
		OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file), UTF_8);
		BufferedWriter bw = new BufferedWriter(osw);
		try {
			bw.write(content);
			bw.flush();
		} finally {
			bw.close();
		}
	}
	
	/*
	 * Forms a Parent build xml document. This xml main build ant file 
	 * uri, target and other details as input. Returns the generated document.
	 */
	private static Document createParentBuildXml(String buildFile, String buildTarget, boolean generateReport, IProcessAreaHandle areaHandle, IRepositoryItemService itemService) 
									throws ParserConfigurationException {
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed so the createElementNS calls bind the antz prefix
		// correctly.
		builderFactory.setNamespaceAware(true);
		DocumentBuilder builder = builderFactory.newDocumentBuilder();
		Document doc = builder.newDocument();
		doc.appendChild(getParentBuildXmlProjectElement(doc, buildFile, buildTarget, 
								Messages.getProcessAreaString("ParentBuildXmlGenerator_MAIN_BUILD", areaHandle, itemService),
								Messages.getProcessAreaString("ParentBuildXmlGenerator_MAIN_BUILD_FILE", areaHandle, itemService), generateReport, 
								areaHandle, itemService));
		return doc;
	}
	
	/*
	 * Forms an xml document which invokes RTCZ generate ant tasks. Returns the generated 
	 * document.
	 */
	private static Document createGeneratedBuildXml(List<String> langDefs, boolean failOnError, boolean isPreviewBuild, IProcessAreaHandle areaHandle, IRepositoryItemService itemService)
									throws ParserConfigurationException {
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		builderFactory.setNamespaceAware(true);
		DocumentBuilder builder = builderFactory.newDocumentBuilder();
		Document doc = builder.newDocument();
		doc.appendChild(getGeneratedBuildXmlProjectElement(doc, 
								Messages.getProcessAreaString("ParentBuildXmlGenerator_RTCZ_BUILD", areaHandle, itemService),
								Messages.getProcessAreaString("ParentBuildXmlGenerator_RTCZ_BUILD_FILE", areaHandle, itemService), langDefs, failOnError, isPreviewBuild, 
								areaHandle, itemService));
		return doc;
	}

	/*
	 * Gets the xml document transformed to passed in result.
	 */
	private static void transform(Result result, Document doc) throws TransformerConfigurationException, TransformerFactoryConfigurationError,
			TransformerException {
		Source source = new DOMSource(doc);
		Transformer xformer = TransformerFactory.newInstance().newTransformer();
		xformer.setOutputProperty(OutputKeys.INDENT, YES);
		// This output key is specific to Xalan-based transformers. Other implementations may
		// ignore it and use their own indentation.
		xformer.setOutputProperty(INDENT_AMOUNT, THREE);
		xformer.transform(source, result);
	}

	/*
	 * Gets the base xml DOM that has all necessary information and produces {@link Element} that 
	 * performs the given target fetch,build or all.
	 */
	private static Element getParentBuildXmlProjectElement(Document doc, String buildFile, 
			String buildTarget, String name, String description, boolean generateReport,
				IProcessAreaHandle areaHandle, IRepositoryItemService itemService) {
		Element project = getProjectElement(doc, name, description, generateReport);
		// Exposes environment variables as env.* properties. This must come before the conditions
		// below, which test and read env.JAZZ_* names.
		Element property = doc.createElement(PROPERTY_ELEMENT);
		property.setAttribute(ENVIRONMENT_ATTRIBUTE, ENV);
		project.appendChild(property);
		// Each condition sets a property to its environment variable when that variable is set,
		// otherwise to the default. For example, if JAZZ_USER is unset, userId becomes "". Because
		// Ant properties are immutable, a value already given to the build is kept.
		project.appendChild(formPropertyElementWithDefault(doc, USER_ID, "env.JAZZ_USER", ZERO_LENGTH_STRING));  //$NON-NLS-1$
		project.appendChild(formPropertyElementWithDefault(doc, PASSWORD_FILE, "env.JAZZ_PASSWORD_FILE", ZERO_LENGTH_STRING));  //$NON-NLS-1$
		project.appendChild(formPropertyElementWithDefault(doc, CERTIFICATE_FILE, "env.JAZZ_CERTIFICATE_FILE", ZERO_LENGTH_STRING));  //$NON-NLS-1$
		project.appendChild(formPropertyElementWithDefault(doc, USE_SMART_CARD, "env.JAZZ_USE_SMART_CARD", ZERO_LENGTH_STRING));  //$NON-NLS-1$
		// "UNKNOWN" matches no switch case, so without JAZZ_AUTH_METHOD every wrapped task uses
		// user id and password file authentication.
		project.appendChild(formPropertyElementWithDefault(doc, AUTH_METHOD, "env.JAZZ_AUTH_METHOD", "UNKNOWN"));  //$NON-NLS-1$  //$NON-NLS-2$
		project.appendChild(formPropertyElementWithDefault(doc, REGISTRY_AUTHENTICATION, "env.JAZZ_REGISTRY", ZERO_LENGTH_STRING));  //$NON-NLS-1$
		// The taskdef is placed before the targets
		Element taskdef = doc.createElement(TASKDEF_ELEMENT);
		taskdef.setAttribute(NAME_ATTRIBUTE, START_BUILD_ACTIVITY_ELEMENT);
		taskdef.setAttribute(CLASSNAME_ATTRIBUTE, START_BUILD_ACTIVITY_TASK);
		project.appendChild(taskdef);
		project.appendChild(getTargetFetch(doc, areaHandle, itemService));
		project.appendChild(getTargetBuild(doc, buildFile, buildTarget, generateReport, areaHandle, itemService));
		project.appendChild(getTargetAll(doc, areaHandle, itemService));
		// antz:init sits at project level after the targets, so it runs when the file is loaded
		// and before any target executes.
		Element antzInit = doc.createElement(ANTZ_INIT_ELEMENT);
		project.appendChild(antzInit);
		return project;
	}

	/*
	 * Forms an Element that has necessary RTCZ Ant tasks.
	 */
	private static Element getGeneratedBuildXmlProjectElement(Document doc, String name,
			String description, List<String> langDefs, boolean failOnError, boolean isPreviewBuild, IProcessAreaHandle areaHandle, IRepositoryItemService itemService) {
		// No report flag here; getProjectElement receives false.
		Element project = getProjectElement(doc, name, description, false);
		Element taskdef = doc.createElement(TASKDEF_ELEMENT);
		taskdef.setAttribute(NAME_ATTRIBUTE, ARTIFACT_FILE_PUBLISHER_ELEMENT);
		taskdef.setAttribute(CLASSNAME_ATTRIBUTE, ARTIFACT_FILE_PUBLISHER_TASK);
		project.appendChild(taskdef);
		Element property = doc.createElement(PROPERTY_ELEMENT);
		property.setAttribute(NAME_ATTRIBUTE, TEAMZ_BUILD_PUBLISHOUTPUTS_DDS);
		// Defines the publish-outputs property as empty at project level. Under Ant's
		// immutability, a value already set by the caller is kept.
		property.setAttribute(VALUE_ATTRIBUTE, ZERO_LENGTH_STRING);
		project.appendChild(property);
		Element importElement = doc.createElement(IMPORT_ELEMENT);
		// The macro definitions are imported from the fetch destination when the file is loaded,
		// so they must exist there before this file is run.
		importElement.setAttribute(FILE_ATTRIBUTE, MACRODEFS_XML_PATH);
		project.appendChild(importElement);
		Element compileTarget = doc.createElement(TARGET_ELEMENT);
		compileTarget.setAttribute(NAME_ATTRIBUTE, COMPILE);
		compileTarget.setAttribute(DESCRIPTION_ATTRIBUTE, 
				Messages.getProcessAreaString("ParentBuildXmlGenerator_COMPILE", areaHandle, itemService));
		// The compile activity id is stored in the same property name that the parent build target
		// uses for its activity.
		compileTarget.appendChild(getStartBuildActivityElement(doc, 
				isPreviewBuild ? Messages.getProcessAreaString("ParentBuildXmlGenerator_CHECKING_OUTPUT_FILES", areaHandle, itemService)
						: Messages.getProcessAreaString("ParentBuildXmlGenerator_COMPILE", areaHandle, itemService), 
						null, 
						TEAMZ_BUILD_ANT_BUILD_ACTIVITY_ID));
		// A null list yields exactly one antz:compile with no language definition selector, so it
		// compiles every buildable. An empty list yields no compile tasks at all, and the compile
		// target only starts its activity.
		if (langDefs != null) {
			for (String langDef : langDefs) {
				compileTarget.appendChild(getAntzCompileElement(doc, langDef, failOnError));
			}
		} else {
			compileTarget.appendChild(getAntzCompileElement(doc, null, failOnError));
		}
		project.appendChild(compileTarget);
		Element allTarget = doc.createElement(TARGET_ELEMENT);
		allTarget.setAttribute(NAME_ATTRIBUTE, ALL);
		// In the generated file "all" only runs compile.
		allTarget.setAttribute(DEPENDS_ATTRIBUTE, COMPILE);
		allTarget.setAttribute(DESCRIPTION_ATTRIBUTE, 
				Messages.getProcessAreaString("ParentBuildXmlGenerator_FULL_BUILD", areaHandle, itemService));
		project.appendChild(allTarget);
		return project;
	}

	/*
	 * Gets the ant project element. This has the project name, description and default target name.
	 */
	private static Element getProjectElement(Document doc, String name, String description, boolean generateReport) {
		Element project = doc.createElement(PROJECT_ELEMENT);
		project.setAttribute(NAME_ATTRIBUTE, name);
		// Both generated files define a target named "all", so the default target always exists.
		project.setAttribute(DEFAULT_ATTRIBUTE, ALL);
		// Namespace prefixes are declared as ordinary attributes on the root. Every prefixed name
		// used in either file (antz:, rsel:, ac:) resolves against these three declarations.
		project.setAttribute(XMLNS_ANTZ, ANTZ_NAMESPACE);
		project.setAttribute(XMLNS_RSEL, ANT_SELECTORS_NAMESPACE);
		project.setAttribute(XMLNS_ANT_CONTRIB, ANT_CONTRIB_NAMESPACE);
		Element descriptionElement = doc.createElement(DESCRIPTION_ELEMENT);
		descriptionElement.setTextContent(description);
		project.appendChild(descriptionElement);
		return project;
	}

	/*
	 * Gets the fetch target element that has the details to fetch the prj objects from SCM
	 * and necessary RSA RTC specific targets to manage self build.
	 */
	private static Element getTargetFetch(Document doc, IProcessAreaHandle areaHandle, IRepositoryItemService itemService) {
		Element target = getTargetElement(doc, FETCH, Messages.getProcessAreaString("ParentBuildXmlGenerator_FETCH_FILES", areaHandle, itemService));
		target.appendChild(getStartBuildActivityElement(doc, Messages.getProcessAreaString("ParentBuildXmlGenerator_FETCH", areaHandle, itemService)));
		Element loadFiles = doc.createElement(ANTZ_LOADFILES_ELEMENT);
		loadFiles.setAttribute(LOAD_DIR_ATTRIBUTE, FETCH_DESTINATION_PROPERTY);
		loadFiles.setAttribute(OPERATION_LIST_ATTRIBUTE, FAOPERATION_LIST_XML);
		loadFiles.setAttribute(PREFIX_ATTRIBUTE, DATASET_PREFIX_PROPERTY);
		loadFiles.setAttribute(WORKSPACE_UUID_ATTRIBUTE, WORKSPACE_UUID_PROPERTY);
		loadFiles.setAttribute(REPOSITORY_ADDRESS_ATTRIBUTE, REPOSITORY_ADDRESS_PROPERTY);
		loadFiles.setAttribute(USER_ID, USER_ID_PROPERTY);
		loadFiles.setAttribute(PASSWORD_FILE, PASSWORD_FILE_PROPERTY);
		loadFiles.setAttribute(DELETE_METADATA_ATTRIBUTE, DELETE_DESTINATION_BEFORE_FETCH_PROPERTY);
		target.appendChild(loadFiles);
		return target;
	}

	/*
	 * Gets the build target element that has the build execution details and necessary RSA RTC specific targets to manage self build.  
	 */
	private static Element getTargetBuild(Document doc, String buildFile, String buildTarget, boolean generateReport, IProcessAreaHandle areaHandle, IRepositoryItemService itemService) {
		Element target = getTargetElement(doc, BUILD, Messages.getProcessAreaString("ParentBuildXmlGenerator_INVOKE_ANT_BUILD", areaHandle, itemService));
		target.appendChild(getStartBuildActivityElement(doc, 
		// Checking if it's regular ANT task to produce a report instead of the generate ANT tasks
				generateReport ? Messages.getProcessAreaString("ParentBuildXmlGenerator_GENERATING_REPORT", areaHandle, itemService) : Messages.getProcessAreaString("ParentBuildXmlGenerator_BUILD", areaHandle, itemService), //$NON-NLS-1$ //$NON-NLS-2$
				TEAMZ_BUILD_ANT_BUILD_ACTIVITY_ID)); 
		// Both branches first run the user's ant file. In the report branch the report is produced
		// afterwards from buildableFiles.xml, which that run is expected to produce.
		if(generateReport) {
			
			// Generating a build report by reading the buildableFiles.xml produced by the generate ANT tasks
			target.appendChild(getAntElement(doc, buildFile, buildTarget));
			Element buildReport = doc.createElement(ANTZ_BUILD_REPORT_ELEMENT);
			buildReport.setAttribute(REPOSITORY_ADDRESS_ATTRIBUTE, REPOSITORY_ADDRESS_PROPERTY);
			buildReport.setAttribute(BUILD_RESULT_UUID_ATTRIBUTE, BUILD_RESULT_UUID_PROPERTY);
			// The report reads credentials straight from the environment properties rather than
			// the userId and passwordFile properties used by the other tasks.
			buildReport.setAttribute(USER_ID, ENV_JAZZ_USER_PROPERTY);
			buildReport.setAttribute(PASSWORD_FILE, ENV_JAZZ_PASSWORD_FILE_PROPERTY);
			buildReport.setAttribute(BUILDABLE_LIST_ATTRIBUTE, BUILDABLE_FILES_XML_PATH);
			buildReport.setAttribute(LOAD_DIR_ATTRIBUTE, FETCH_DESTINATION_PROPERTY);
			buildReport.setAttribute(PREVIEW_ATTRIBUTE, PREVIEW_BUILD_PROPERTY);
			target.appendChild(buildReport);
		} else {
			
			// Regular ANT task invocation
			target.appendChild(getAntElement(doc, buildFile, buildTarget));
		}
		
		// Check if compile errors occurred and fail build if so.
		Element fail = doc.createElement(FAIL_TASK);
		Element condition = doc.createElement(CONDITION_TASK);
		Element available = doc.createElement(AVAILABLE_TASK);
		// Fails the build when ${teamz.scm.fetchDestination}/.compileErrorOccurred exists. It is
		// appended after the ant call and the report, so the marker is checked only once they have
		// run.
		available.setAttribute(FILE_ATTRIBUTE, FETCH_DESTINATION_PROPERTY + SLASH + COMPILE_ERROR_OCCURRED);
		condition.appendChild(available);
		fail.appendChild(condition);
		target.appendChild(fail);
		return target;
	}

	/*
	 * Gets the ant element that has ant build file and target to execute details.
	 */
	private static Element getAntElement(Document doc, String buildFile, String buildTarget) {
		Element ant = doc.createElement(ANT_ELEMENT);
		ant.setAttribute(ANTFILE_ATTRIBUTE, buildFile);
		// A null or blank target leaves the attribute off, so Ant runs the default target of the
		// invoked build file.
		if (buildTarget != null && buildTarget.trim().length() > 0) {
			ant.setAttribute(TARGET_ELEMENT, buildTarget);
		}
		return ant;
	}

	/*
	 * Gets the all target element. This has necessary details to perform fetch and build targets.
	 */
	private static Element getTargetAll(Document doc, IProcessAreaHandle areaHandle, IRepositoryItemService itemService) {
		Element target = getTargetElement(doc, ALL, Messages.getProcessAreaString("ParentBuildXmlGenerator_FULL_BUILD", areaHandle, itemService));
		// Ant runs dependencies in the listed order, so fetch completes before build starts.
		target.setAttribute(DEPENDS_ATTRIBUTE, FETCH_BUILD);
		return target; 
	}

	/*
	 * Gets the target with given name and description .
	 */
	private static Element getTargetElement(Document doc, String name, String description) {
		Element target = doc.createElement(TARGET_ELEMENT);
		target.setAttribute(NAME_ATTRIBUTE, name);
		target.setAttribute(DESCRIPTION_ATTRIBUTE, description);
		return target;
	}

	/*
	 * Gets the RSA RTC specific startBuildActivity ant task element.
	 */
	private static Element getStartBuildActivityElement(Document doc, String label) {
		return getStartBuildActivityElement(doc, label, null, null);
	}

	/*
	 * Gets the RSA RTC specific startBuildActivity ant task element the passed in activityProperty.
	 */
	private static Element getStartBuildActivityElement(Document doc, String label, String activityIdProperty) {
		return getStartBuildActivityElement(doc, label, activityIdProperty, null);
	}
	
	/*
	 * Gets the RSA RTC specific startBuildActivity ant task element the passed in activityId, parent activityId and label.
	 */
	private static Element getStartBuildActivityElement(Document doc, String label, String activityIdProperty, String parentActivityId) {
		Element element = doc.createElement(START_BUILD_ACTIVITY_ELEMENT);
		element.setAttribute(LABEL_ATTRIBUTE, label);
		// autoComplete is always "true" on every startBuildActivity element built here.
		element.setAttribute(AUTO_COMPLETE_ATTRIBUTE, Boolean.TRUE.toString());
		element.setAttribute(BUILD_RESULT_UUID_ATTRIBUTE, BUILD_RESULT_UUID_PROPERTY);
		element.setAttribute(REPOSITORY_ADDRESS_ATTRIBUTE, REPOSITORY_ADDRESS_PROPERTY);
		// A blank activity property name is treated as absent. A non-blank one is stored trimmed.
		if (activityIdProperty != null && activityIdProperty.trim().length() > 0) {
			element.setAttribute(ACTIVITY_ID_PROPERTY_ATTRIBUTE, activityIdProperty.trim());
		}
		if (parentActivityId != null && parentActivityId.trim().length() > 0) {
			// The name is trimmed and turned into a property reference, for example " myActivity "
			// becomes "${myActivity}". All shown callers pass null, so this attribute is not
			// emitted.
			element.setAttribute(PARENT_ACTIVITY_ID_ATTRIBUTE, BUILD_PROPERTY_PREFIX + parentActivityId.trim() + BUILD_PROPERTY_SUFFIX);
		}
		// The returned switch replaces the task element. Callers must append this result;
		// appending the element they built would drop every authentication attribute.
		element = formElementWithAuthenticationConditionalLogic(doc, element);
		return element;
	}

	/*
	 * Gets the RTCZ specific antz:compile ant task element.
	 */
	private static Element getAntzCompileElement(Document doc, String langDef, boolean failOnError) {
		// These elements are created with the antz namespace so that a namespace-aware serializer
		// keeps the prefix bound. Plain createElement elsewhere relies on the xmlns attributes set
		// on the project element.
		Element element = doc.createElementNS(ANTZ_NAMESPACE, ANTZ_COMPILE_ELEMENT);
		element.setAttribute(REPOSITORY_ADDRESS_ATTRIBUTE, REPOSITORY_ADDRESS_PROPERTY);
		element.setAttribute(BUILD_RESULT_UUID_ATTRIBUTE, BUILD_RESULT_UUID_PROPERTY);
		element.setAttribute(FAIL_ON_ERROR_ATTRIBUTE, Boolean.toString(failOnError));
		Element restrictElement = doc.createElement(RESTRICT_ELEMENT);
		Element buildableset = doc.createElementNS(ANTZ_NAMESPACE, ANTZ_BUILDABLESET_ELEMENT);
		buildableset.setAttribute(BUILDABLE_LIST_ATTRIBUTE, BUILDABLE_FILES_XML_PATH);
		restrictElement.appendChild(buildableset);
		// Without a selector the restrict is limited only by the buildable list. With a selector
		// each compile is further narrowed to one language definition, for example one task per
		// entry of a two-entry list.
		if (langDef != null) {
			Element langDefSelector = doc.createElementNS(ANTZ_NAMESPACE, ANTZ_LANGDEFSELECTOR_ELEMENT);
			langDefSelector.setAttribute(NAME_ATTRIBUTE, langDef);
			restrictElement.appendChild(langDefSelector);
		}
		
		element.appendChild(restrictElement);
		// The restrict child is appended before wrapping so that all four clones carry the same
		// buildable set and language definition selector.
		element = formElementWithAuthenticationConditionalLogic(doc, element);
		return element;
	}

	/*
	 * Gets the ant property element with isset condition logic as follows : 
	 * <condition property="userId" value="${env.JAZZ_USER}" else="">
	 *     <isset property="env.JAZZ_USER" />
	 * </condition>
	 */
	private static Element formPropertyElementWithDefault(Document doc, String propertyName, String envPropertyName, String defaultValue) {
		// Example: for the policy entry this yields <condition property="authenticationPolicy"
		// value="${env.JAZZ_AUTH_METHOD}" else="UNKNOWN"> containing isset on
		// env.JAZZ_AUTH_METHOD.
		Element conditionElement = doc.createElement(CONDITION_TASK);
		Element issetElement = doc.createElement(ISSET_TASK);
		
		conditionElement.setAttribute(PROPERTY_ATTRIBUTE, propertyName);
		conditionElement.setAttribute(VALUE_ATTRIBUTE, BUILD_PROPERTY_PREFIX + envPropertyName +BUILD_PROPERTY_SUFFIX);
		conditionElement.setAttribute(ELSE_ATTRIBUTE, defaultValue);
		issetElement.setAttribute(PROPERTY_ATTRIBUTE, envPropertyName);
		
		conditionElement.appendChild(issetElement);
		return conditionElement;
	}
	
	/**
	 * Wraps the given task in an ant-contrib switch on ${authenticationPolicy} and returns the
	 * switch, not the task. Each case holds its own deep clone of the task, so the task must be
	 * fully built before this call. Attributes or children added to the original afterwards reach
	 * none of the copies, and the original is never attached to the document.
	 */
	private static Element formElementWithAuthenticationConditionalLogic(Document doc, Element element) {
		Element authSwitch = doc.createElement(ANT_CONTRIB_SWITCH_ELEMENT);
		Element authCase = doc.createElement(ANT_CONTRIB_CASE_ELEMENT);
		Element authDefault = doc.createElement(ANT_CONTRIB_DEFAULT_ELEMENT);
		Element copy = null;
		
		// In the parent file this property is defined by a project-level condition. The generated
		// compile file adds no such condition, so there it depends on whatever value the invoking
		// build already has.
		authSwitch.setAttribute(VALUE_ATTRIBUTE, "${" + AUTH_METHOD + "}"); //$NON-NLS-1$ //$NON-NLS-2$
		authCase.setAttribute(VALUE_ATTRIBUTE, AUTH_METHOD_CERTIFICATE);
		// Certificate case: the copy gets the certificate file and also the password file. It gets
		// no user id.
		copy = (Element) element.cloneNode(true);
		copy.setAttribute(AUTH_METHOD, AUTH_METHOD_CERTIFICATE);
		copy.setAttribute(CERTIFICATE_FILE, "${" + CERTIFICATE_FILE + "}");  //$NON-NLS-1$  //$NON-NLS-2$
		copy.setAttribute(PASSWORD_FILE, "${passwordFile}");  //$NON-NLS-1$
		authCase.appendChild(copy);
		authSwitch.appendChild(authCase);
		
		authCase = doc.createElement(ANT_CONTRIB_CASE_ELEMENT);
		authCase.setAttribute(VALUE_ATTRIBUTE, AUTH_METHOD_SMARTCARD);
		// Smart card case: the copy gets the smart card flag and the user id, but no password
		// file.
		copy = (Element) element.cloneNode(true);
		copy.setAttribute(AUTH_METHOD, AUTH_METHOD_SMARTCARD);
		copy.setAttribute(USE_SMART_CARD, "${" + USE_SMART_CARD + "}");  //$NON-NLS-1$  //$NON-NLS-2$
		copy.setAttribute(USER_ID, USER_ID_PROPERTY);
		authCase.appendChild(copy);
		authSwitch.appendChild(authCase);
		
		authCase = doc.createElement(ANT_CONTRIB_CASE_ELEMENT);
		authCase.setAttribute(VALUE_ATTRIBUTE, AUTH_METHOD_REGISTRY);
		// Registry case: the copy gets only the repositories file reference. It gets neither a
		// user id nor a password file.
		copy = (Element) element.cloneNode(true);
		copy.setAttribute(AUTH_METHOD, AUTH_METHOD_REGISTRY);
		copy.setAttribute(REGISTRY_AUTHENTICATION, "${" + REGISTRY_AUTHENTICATION + "}");  //$NON-NLS-1$  //$NON-NLS-2$
		authCase.appendChild(copy);
		authSwitch.appendChild(authCase);
		
		// Default case: user id and password file. A policy value matching none of the cases lands
		// here, including the "UNKNOWN" default set in the parent file. An unset property that Ant
		// leaves as the literal "${authenticationPolicy}" lands here as well.
		copy = (Element) element.cloneNode(true);
		copy.setAttribute(AUTH_METHOD, AUTH_METHOD_USERID);
		copy.setAttribute(USER_ID, USER_ID_PROPERTY);
		copy.setAttribute(PASSWORD_FILE, PASSWORD_FILE_PROPERTY);
		authDefault.appendChild(copy);
		authSwitch.appendChild(authDefault);
		
		return authSwitch;
	}
}
