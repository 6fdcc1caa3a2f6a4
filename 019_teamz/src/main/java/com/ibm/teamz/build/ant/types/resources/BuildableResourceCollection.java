/*
 * Ant resource collection that reads an XML list of buildable files and turns each listed file
 * into a BuildableResource. Calling iterator or size triggers initialize, which parses the list
 * with a namespace-aware DOM parser and checks the version attribute on the first buildable
 * element. It then walks the component, project and file elements through getResources.
 * getResources fills each resource from the file's attributes and from its optional
 * dependency-set, outputs, parserOutputs and workItems sections. The static updateDependencySet
 * overloads let other code set a resource's rebuild flag and input files from a DOM element, a set
 * of inputs or an XML string.
 */
package com.ibm.teamz.build.ant.types.resources;

import com.ibm.teamz.buildmap.common.IBuildFile;
import com.ibm.teamz.buildmap.common.IInput;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;
import com.ibm.teamz.build.ant.internal.messages.Messages;
import com.ibm.teamz.build.ant.tasks.zos.AbstractRTCzTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectComponent;
import org.apache.tools.ant.types.DataType;
import org.apache.tools.ant.types.Resource;
import org.apache.tools.ant.types.ResourceCollection;
import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class BuildableResourceCollection extends DataType implements ResourceCollection {
	// ---- Constants ----
	
	// Name spaces
	private static final String BUILD_FILE_NAME_SPACE = "http://www.ibm.com/teamz/build/buildablefiles"; //$NON-NLS-1$
	/**
	 * Namespaces of the nested sections: the dependency-set element, and the file elements inside
	 * the inputs, outputs and parser-outputs sections. Every lookup must match both the namespace
	 * and the local name.
	 */
	private static final String DEPENDENCY_SET_NAME_SPACE = "http://www.ibm.com/teamz/build/dependencyset"; //$NON-NLS-1$
	private static final String INPUTS_NAME_SPACE = "http://www.ibm.com/teamz/build/buildmap/inputs/"; //$NON-NLS-1$
	private static final String OUTPUTS_NAME_SPACE = "http://www.ibm.com/teamz/build/buildmap/outputs/"; //$NON-NLS-1$
	private static final String PARSER_OUTPUTS_NAME_SPACE = "http://www.ibm.com/teamz/build/buildmap/parserOutputs/"; //$NON-NLS-1$
	
	
	/**
	 * Attribute and element local names, looked up in the buildable-files namespace unless
	 * getResources or updateDependencySet passes another namespace.
	 */
	private static final String DATASET_ATTRIBUTE = "dataset"; //$NON-NLS-1$
	private static final String MEMBER_ATTRIBUTE = "member"; //$NON-NLS-1$
	private static final String MACRO_ATTRIBUTE = "buildMacro"; //$NON-NLS-1$
	private static final String BUILDABLE_ELEMENT = "buildable"; //$NON-NLS-1$
	private static final String FILE_ELEMENT = "file"; //$NON-NLS-1$
	private static final String PROJECT_ELEMENT = "project"; //$NON-NLS-1$
	private static final String COMPONENT_ELEMENT = "component"; //$NON-NLS-1$
	private static final String NAME_ATTRIBUTE = "name"; //$NON-NLS-1$
	private static final String LANGDEFNAME_ATTRIBUTE = "langDefName"; //$NON-NLS-1$
	private static final String UUID_ATTRIBUTE = "uuid"; //$NON-NLS-1$
	private static final String LANGUAGE_CODE_ATTRIBUTE = "languageCode"; //$NON-NLS-1$
	private static final String VERSION_ATTRIBUTE = "version"; //$NON-NLS-1$
	
	private static final String DEPENDENCY_SET_ELEMENT = "dependency-set"; //$NON-NLS-1$
	/**
	 * Read without a namespace by updateDependencySet, unlike the other attributes.
	 */
	private static final String REBUILD_ATTRIBUITE = "rebuild"; //$NON-NLS-1$
	private static final String OUTPUTS_ELEMENT = "outputs"; //$NON-NLS-1$
	private static final String PARSER_OUTPUTS_ELEMENT = "parserOutputs"; //$NON-NLS-1$
	
	private static final String WORK_ITEMS_ELEMENT = "workItems"; //$NON-NLS-1$
	private static final String WORK_ITEM_ELEMENT = "workItem"; //$NON-NLS-1$
	
	// ---- Variables ----
	
	private File fBuildableList;
	/**
	 * Filled by initialize and then reused; it stays empty until iterator or size is first called.
	 */
	private final List<Resource> fResources = new ArrayList<Resource>();

	
	/**
	 * false because the BuildableResource items are read through ZFile rather than as java.io
	 * files.
	 */
	public boolean isFilesystemOnly() {
		return false;
	}	
	
	public Iterator<Resource> iterator() {
		// A reference delegates to the referred collection. Otherwise the list file must exist,
		// and a missing or unset file raises BUILDABLE_FILE_NOT_FOUND before any parsing.
		if (isReference()) {
			return ((BuildableResourceCollection) getCheckedRef(getProject())).iterator();
		} else if (fBuildableList != null && fBuildableList.exists()) {
			initialize();
			return fResources.iterator();
		} else {
			throw new BuildException(NLS.bind(Messages.BUILDABLE_FILE_NOT_FOUND, this.fBuildableList));
		}
	}

	public int size() {
		if (isReference()) {
			return ((BuildableResourceCollection) getCheckedRef()).size();
		}
		// Unlike iterator, a missing list file surfaces here from initialize, as
		// BUILDABLE_FILE_READ_ERROR.
		dieOnCircularReference();
		initialize();
		return fResources.size();
	}

	public File getBuildableList() {
		return fBuildableList;
	}
	
	public void setBuildableList(File buildableList) {
		this.fBuildableList = buildableList;
	}

	public String toString() {
	    StringBuffer buffer = new StringBuffer();
	    // Goes through iterator, so it parses the list on first use and throws BuildException if
	    // the list file is missing. Entries are joined with " : ", e.g. "A.B(M) : C.D(N)".
	    for (Iterator<Resource> iterator = iterator(); iterator.hasNext();) {
	      BuildableResource resource = (BuildableResource)iterator.next();
	      
	      buffer.append(resource.getDatasetName());
	      final String memberName = resource.getMemberName();
	      if(memberName != null) {
	    	  buffer.append("(" + memberName + ")");  //$NON-NLS-1$//$NON-NLS-2$
	      }
	      if (iterator.hasNext())
	    	  buffer.append(" : "); //$NON-NLS-1$
	    }
	    return buffer.toString();
	}

	private void initialize() {
		// Ensure we only initialize once
		if (fResources != null && fResources.size() > 0) {
			return;
		}
		
		// Check for the buildable file
		if (!(fBuildableList != null && fBuildableList.exists())) {
			// Checked here as well because size reaches initialize without the existence check
			// that iterator makes.
			throw new BuildException(NLS.bind(Messages.BUILDABLE_FILE_READ_ERROR,this.fBuildableList));
		}
		
		Document buildableFiles = parseBuildableList();
		
		NodeList buildable = buildableFiles.getElementsByTagNameNS(BUILD_FILE_NAME_SPACE, BUILDABLE_ELEMENT);
		// Only the first buildable element is consulted for the version.
		Element buildableElement = (Element)buildable.item(0);
		String version = buildableElement.getAttributeNS(BUILD_FILE_NAME_SPACE, VERSION_ATTRIBUTE);
		log(NLS.bind(Messages.BUILDABLE_FILE_VERSION, version), Project.MSG_VERBOSE);
		// getAttributeNS returns an empty string for a missing version attribute, and such a list
		// is rejected as back level.
		if (version.equals("")) { //$NON-NLS-1$
			throw new BuildException(Messages.BUILDABLE_FILE_BACK_LEVEL);
		}

		// getElementsByTagNameNS searches all descendants in document order, so the resources keep
		// the order in which components, projects and files appear in the list.
		NodeList components = buildableFiles.getElementsByTagNameNS(BUILD_FILE_NAME_SPACE, COMPONENT_ELEMENT);
		int numOfComponents = components.getLength();
		for (int i = 0; i < numOfComponents; i++) {
			Node component = components.item(i);
			List<BuildableResource> componentResources = getResources((Element)component,this);
			if (componentResources.size() > 0) {
				fResources.addAll(componentResources);
			}
		}

	}
		
	private Document parseBuildableList() {
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is required, because every lookup uses getElementsByTagNameNS; in a
		// document parsed without it, elements carry no namespace and nothing matches.
		factory.setNamespaceAware(true);
		
		DocumentBuilder builder = null;
		Document document = null;
		try {
			// Keep external entities out of the parse
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			builder = factory.newDocumentBuilder();
			document = builder.parse(this.fBuildableList);
		} catch (ParserConfigurationException e) {
			// Each failure logs the parser's own message only at verbose level and rethrows a
			// BuildException naming the list file. Configuration and XML errors map to
			// BUILDABLE_PARSE_EXCEPTION, and I/O errors to BUILDABLE_FILE_READ_ERROR.
			log(e.getMessage(), Project.MSG_VERBOSE);
			throw new BuildException(NLS.bind(Messages.BUILDABLE_PARSE_EXCEPTION, this.fBuildableList));
		} catch (SAXException e) {
			log(e.getMessage(), Project.MSG_VERBOSE);
			throw new BuildException(NLS.bind(Messages.BUILDABLE_PARSE_EXCEPTION, this.fBuildableList));
		} catch (IOException e) {
			log(e.getMessage(), Project.MSG_VERBOSE);
			throw new BuildException(NLS.bind(Messages.BUILDABLE_FILE_READ_ERROR,this.fBuildableList));
		}
		return document;
	}

	/**
	 * Every message gets the buildableset tag and a date string. Without a project, only MSG_ERR,
	 * MSG_WARN and MSG_INFO messages reach standard error, and verbose and debug messages are
	 * dropped.
	 */
	public void log(String msg, int msgLevel) {
		msg = "[antz:buildableset] " + AbstractRTCzTask.getDateString() + msg; //$NON-NLS-1$
		if (getProject() != null) {
		 	getProject().log(msg, msgLevel);
		} else if (msgLevel <= Project.MSG_INFO) {
		 	System.err.println(msg);
	    }
	}
	
	
	/**
	 * Builds one resource for each file element under each project element of the component; comp
	 * only supplies the logger for the debug line written per resource.
	 */
	private static List<BuildableResource> getResources(Element componentElement, ProjectComponent comp) {
		BuildableResource resource = null;

		NodeList projectNodes = componentElement.getElementsByTagNameNS(BUILD_FILE_NAME_SPACE, PROJECT_ELEMENT);

		List<BuildableResource> resources = new ArrayList<BuildableResource>();
		int numOfProjectNodes = projectNodes.getLength();
		for (int x = 0; x < numOfProjectNodes; x++) {
			Element projectElement = (Element)projectNodes.item(x);
			NodeList resourceNodes = projectElement.getElementsByTagNameNS(BUILD_FILE_NAME_SPACE, FILE_ELEMENT);
			int numOfResourceNodes = resourceNodes.getLength();
			for (int i = 0; i < numOfResourceNodes; i++) {
				Element resourceElement = (Element)resourceNodes.item(i);
				// getAttributeNS returns an empty string for an absent attribute, so any value the
				// XML omits arrives as empty rather than null.
				String name = resourceElement.getAttributeNS(BUILD_FILE_NAME_SPACE, DATASET_ATTRIBUTE);
				String member = resourceElement.getAttributeNS(BUILD_FILE_NAME_SPACE, MEMBER_ATTRIBUTE);
				String buildMacro = resourceElement.getAttributeNS(BUILD_FILE_NAME_SPACE, MACRO_ATTRIBUTE);
				// The component and project names are read again for every file, and they are the
				// same for all files of one project.
				String componentName = componentElement.getAttributeNS(BUILD_FILE_NAME_SPACE, NAME_ATTRIBUTE);
				String projectName = projectElement.getAttributeNS(BUILD_FILE_NAME_SPACE, NAME_ATTRIBUTE);
				String langDefName = resourceElement.getAttributeNS(BUILD_FILE_NAME_SPACE, LANGDEFNAME_ATTRIBUTE);
				String languageCode = resourceElement.getAttributeNS(BUILD_FILE_NAME_SPACE, LANGUAGE_CODE_ATTRIBUTE);
				String uuid = resourceElement.getAttributeNS(BUILD_FILE_NAME_SPACE, UUID_ATTRIBUTE);
				resource = new BuildableResource(name,member,componentName,projectName,buildMacro,langDefName, uuid, languageCode);

				// Only the first dependency-set under the file is used; without one, the resource
				// keeps an empty input set and rebuild stays false.
				NodeList list = resourceElement.getElementsByTagNameNS(DEPENDENCY_SET_NAME_SPACE, DEPENDENCY_SET_ELEMENT);
				if (list.getLength() > 0) {
					// If the dependency-set element is found, read the input files from it
					Element dependencySetElement = (Element)list.item(0);
					updateDependencySet(resource, dependencySetElement);
				} 
				
				// The outputs container is in the buildable-files namespace, while its file
				// children are in the outputs namespace; entries for which BuildMapUtil returns
				// null are skipped.
				NodeList outputsList = resourceElement.getElementsByTagNameNS(BUILD_FILE_NAME_SPACE, OUTPUTS_ELEMENT);
				if (outputsList.getLength() > 0) {
					// If the outputs element is found, then we have the outputs section
					Element outputsElement = (Element)outputsList.item(0);
					NodeList outputFiles = outputsElement.getElementsByTagNameNS(OUTPUTS_NAME_SPACE, FILE_ELEMENT);
					int size = outputFiles.getLength();
					// The set is installed only when at least one file is present, so
					// getOutputFiles stays null for an empty or missing section.
					if (size > 0) {
						Set<IBuildFile> outputFilesSet = new HashSet<IBuildFile>(size);
						for (int j = 0; j < size; j++) {
							Node node = outputFiles.item(j);
							IBuildFile buildFile = BuildMapUtil.readOutputsFile(node);
							if (buildFile != null) {
								outputFilesSet.add(buildFile);
							}
						}
						resource.setOutputFiles(outputFilesSet);
					}
				}
				
				// Follows the same pattern as outputs, with the parser-outputs namespace and
				// reader.
				NodeList parserOutputsList = resourceElement.getElementsByTagNameNS(BUILD_FILE_NAME_SPACE, PARSER_OUTPUTS_ELEMENT);
				if (parserOutputsList.getLength() > 0) {
					// If the parserOutputs element is found, then we have the parser outputs section
					Element parserOutputsElement = (Element)parserOutputsList.item(0);
					NodeList parserOutputFiles = parserOutputsElement.getElementsByTagNameNS(PARSER_OUTPUTS_NAME_SPACE, FILE_ELEMENT);
					int size = parserOutputFiles.getLength();
					if (size > 0) {
						Set<IBuildFile> parserOutputFilesSet = new HashSet<IBuildFile>(size);
						for (int j = 0; j < size; j++) {
							Node node = parserOutputFiles.item(j);
							IBuildFile buildFile = BuildMapUtil.readParserOutputsFile(node);
							if (buildFile != null) {
								parserOutputFilesSet.add(buildFile);
							}
						}
						resource.setParserOutputFiles(parserOutputFilesSet);
					}
				}
				
				// Work item ids are the text content of each workItem element, and duplicates
				// collapse in the HashSet. An empty or missing section leaves getWorkItems null.
				NodeList workItemsList = resourceElement.getElementsByTagNameNS(BUILD_FILE_NAME_SPACE, WORK_ITEMS_ELEMENT);
				if (workItemsList.getLength() > 0) {
					// If the workItems element is found, then we have the work items section
					Element workItemsElement = (Element)workItemsList.item(0);
					NodeList workItems = workItemsElement.getElementsByTagNameNS(BUILD_FILE_NAME_SPACE, WORK_ITEM_ELEMENT);
					int size = workItems.getLength();
					if (size > 0) {
						Set<String> workItemsSet = new HashSet<String>(size);
						for (int j = 0; j < size; j++) {
							Element workItemElement = (Element)workItems.item(j);
							workItemsSet.add(workItemElement.getTextContent());
						}
						resource.setWorkItems(workItemsSet);
					}
				}
				
				comp.log(NLS.bind(Messages.BUILDABLE_RESOURCE_ADDED,resource.toString()), Project.MSG_DEBUG);
				resources.add(resource);
			}
		}
		return resources;
	}
	
	static public void updateDependencySet(BuildableResource resource, Element dependencySetElement) {
		// Boolean.parseBoolean gives true only for "true" in any letter case, so an absent
		// attribute (an empty string) or any other value means false.
		String rebuild = dependencySetElement.getAttribute(REBUILD_ATTRIBUITE);
		resource.setRebuild(Boolean.parseBoolean(rebuild));
		// Input files are added to the resource's existing inputs rather than replacing them, so
		// two calls accumulate both sets.
		NodeList files = dependencySetElement.getElementsByTagNameNS(INPUTS_NAME_SPACE, FILE_ELEMENT);
		int size = files.getLength();
		for (int j = 0; j < size; j++) {
			Node node = files.item(j);
			IBuildFile buildFile = BuildMapUtil.readInputsFile(node);
			if (buildFile!= null) {
				resource.add(buildFile);
			}
		}
	}
	
	static public void updateDependencySet(BuildableResource resource, boolean rebuild, Set<IInput> inputSet) {
		resource.setRebuild(rebuild);
		for (IInput input : inputSet) {
			// Each artifact is cast to IBuildFile, so an artifact of another type throws
			// ClassCastException; null artifacts are skipped.
			IBuildFile buildFile = (IBuildFile) input.getArtifact();
			if (buildFile != null) {
				resource.add(buildFile);
			}
		}
	}
	
	static public void updateDependencySet(BuildableResource resource, String dependencySetElementXML) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		// Keep external entities out of the parse
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		DocumentBuilder builder = factory.newDocumentBuilder();
		// The string is encoded as UTF-8 bytes, which the parser decodes as UTF-8 unless the XML
		// declaration names another encoding. Parse errors reach the caller as checked exceptions,
		// not as BuildException.
		InputStream ins = new ByteArrayInputStream(dependencySetElementXML.getBytes("UTF-8")); //$NON-NLS-1$
		Document document = builder.parse(ins);
		NodeList list = document.getElementsByTagNameNS(DEPENDENCY_SET_NAME_SPACE, DEPENDENCY_SET_ELEMENT);
		// A string with no dependency-set element in the expected namespace leaves the resource
		// unchanged.
		if (list.getLength() > 0) {
			Element dependencySetElement = (Element)list.item(0);
			updateDependencySet(resource, dependencySetElement);
		}
	}
	
}
