package com.ibm.teamz.build.ant.tasks.zos;

import com.ibm.teamz.build.ant.internal.messages.Messages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This Ant task reads the packaging manifest file and, optionally, a container
 * mapping file to collect the outputs of the deployment: the (mapped) PDS
 * container names and the HFS files under the deployment runtime root
 * directory. It then invokes the native code to verify access to them.
 */
public class CheckAccessForDeployment extends AbstractCheckAccess {
	private static final String MANIFEST_TAG = "manifest"; //$NON-NLS-1$
	private static final String CONTAINER_TAG = "container"; //$NON-NLS-1$
	private static final String DELETED_TAG = "deleted"; //$NON-NLS-1$
	private static final String RESOURCE_TAG = "resource"; //$NON-NLS-1$
	private static final String NAME_ATTR = "name"; //$NON-NLS-1$
    private static final String TYPE_ATTR = "type"; //$NON-NLS-1$
	private static final String PDS_TYPE = "PDS"; //$NON-NLS-1$
	private static final String DIRECTORY_TYPE = "directory"; //$NON-NLS-1$
	private static final String MAPS_TAG = "maps"; //$NON-NLS-1$
	private static final String MAP_TAG = "map"; //$NON-NLS-1$
	private static final String SOURCE_CONTAINER_TAG = "sourceContainer"; //$NON-NLS-1$
	private static final String TARGET_CONTAINER_TAG = "targetContainer"; //$NON-NLS-1$	

	private static final String DEPLOY_DEF_VERION_PROPERTY = "team.deploy.common.definition.version";  //$NON-NLS-1$

	// replace the framework log used by NLS with MyFrameworkLog
	static {
		try {
			// This replaces the private static frameworkLog of NLS through reflection, once when
			// the class loads, so it affects every NLS user in the JVM. If the field is missing or
			// access is refused, the failure is swallowed and NLS keeps its previous log.
			Field frameworkLog = NLS.class.getDeclaredField("frameworkLog");  //$NON-NLS-1$
			frameworkLog.setAccessible(true);
			MyFrameworkLog myLog = new MyFrameworkLog();
			frameworkLog.set(null, myLog);
		}
		catch (Exception ee) {
			// ignore any exception if the NLS framework log can't be replaced
		}
	}

	/**
	 * The mapping file.
	 */
	private File mappingFile = null;
	
	/**
	 * @return the mapping file.
	 */
	public File getMappingFile() {
		return mappingFile;
	}
	
	/**
	 * Set the mapping file.
	 *
	 * This file contains mapping between the template source container names
	 * and actual container names used during the deployment.
	 * 
	 * @param mappingFilePath - path of the mapping file; ignored if blank.
	 */
	public void setMappingFile(String mappingFilePath) {
		// A null or blank path leaves any earlier value in place, so this setter never clears the
		// mapping file.
		if (mappingFilePath != null && mappingFilePath.trim().length() > 0) {
			mappingFile = new File(mappingFilePath);
		}
	}

	/**
	 * Validate the mapping file.
	 * 
	 * @return the mapping file, or null if none was set
	 * @throws BuildException if the mapping file cannot be read
	 */
	protected File validateMappingFile() {
		// A null mapping file is allowed and means no container is renamed. Only an unreadable
		// file stops the build, and it does so before any parsing starts.
		if (mappingFile != null && !mappingFile.canRead()) {
			throw new BuildException(NLS.bind(Messages.CANNOT_READ_FILE, mappingFile));
		}
		return mappingFile;
	}

	/*
	 * Execute method.
	 *
	 * @see org.apache.tools.ant.Task#execute()
	 */
	public void execute() throws BuildException {
		
		checkAntDebugOption();

		// Do nothing if skip access check is ON or if the team.deploy.common.definition.version is not set
		// or if it does not compare greater than 3.0.0
		if (isSkipAccessCheck() || getProject().getProperty(DEPLOY_DEF_VERION_PROPERTY) == null ||
			getProject().getProperty(DEPLOY_DEF_VERION_PROPERTY).compareTo("3.0.0") <= 0) { //$NON-NLS-1$
				return ;
		}

		
		// Reaching this point requires the version property to sort after "3.0.0" under
		// String.compareTo, a character-by-character comparison. So "3.0.0" itself skips the
		// check, while "3.0.1" or "3.1" go on.
		File manifestFile = validateManifest();
		File mappingFile = validateMappingFile();
		
		// Every failure while reading either file is rethrown wrapped in a new BuildException, and
		// the native check is not reached. This includes a BuildException from getTargetDir.
		try {
			readManifestFile(manifestFile, mappingFile);
		}
		catch (Exception e) {
			throw new BuildException(e);
		}
		
		// Invokes the native code to verify access to the files.
		executeNativeCode();
				
	}
	
	/**
	 * Read the manifest for file names
	 * @param manifestFile - Packaging manifest file
	 * @param mappingFile - Container mapping file, may be null
	 * @throws TransformerFactoryConfigurationError 
	 * @throws Exception 
	 */
	private void readManifestFile(File manifestFile, File mappingFile) 
			throws TransformerFactoryConfigurationError, Exception {

		
		// Get the container names from the packaging manifest file
		Map<String, List<String>> containerNames = getPDSContainersAndHFSFiles(manifestFile);
		// Get the actual container names from the mapping file for PDS
		Properties containerMappingProperties = getContainerMappingProperties(mappingFile);
		
		log("Mapping continer names...", Project.MSG_DEBUG); //$NON-NLS-1$
		// For each of the container we will get the mapped target
		for (String containerName : containerNames.get(PDS_TYPE)) {
			String mappedContainerName = containerMappingProperties.getProperty(containerName);
			if (mappedContainerName == null) {
				mappedContainerName = containerName;
				log("Mapping was not found for " + containerName, Project.MSG_DEBUG); //$NON-NLS-1$;
			}
			else {
				log("Mapped " + containerName + " to " + mappedContainerName, Project.MSG_DEBUG); //$NON-NLS-1$;
			}
			getOutputs().add(mappedContainerName);
		 }

		// for HFS files, no mapping needed, use targetDir as the prefix in front of each resource
		List<String> hfsFiles = containerNames.get(DIRECTORY_TYPE);
		if (hfsFiles != null && !hfsFiles.isEmpty()) {
			// The runtime root property is read only when there is at least one HFS file, so a
			// deployment with PDS outputs alone needs no such property. With root /u/rt and entry
			// bin/run.sh, the output is /u/rt/bin/run.sh.
			String targetDirString = getTargetDir().getAbsolutePath();
			// make sure targetDirString ends with File.separator
			if (!targetDirString.endsWith(File.separator)) {
				targetDirString += File.separator;
			}
			for (String hfsFile : hfsFiles) {
				log("Adding HFS file " + hfsFile, Project.MSG_DEBUG);//$NON-NLS-1$;
				// put the result in HFS outputs list
				getHFSOutputs().add(targetDirString + hfsFile);
			}
		}

		log("Done.", Project.MSG_DEBUG); //$NON-NLS-1$
	}

    // target directory where to put HFS output files
    private File targetDir;
    private File getTargetDir() {
    	// The runtime root is resolved once and cached. An unset or empty property fails the build
    	// on first use.
    	if (targetDir == null) {
    		String targetDirString = getProject().getProperty("team.enterprise.deployment.hfs.runtimeRoot.dir"); //$NON-NLS-1$
    		if (targetDirString == null || targetDirString.isEmpty()) {
    	    	throw new BuildException(Messages.PromoteHFSFilesTask_TARGET_DIR_NOT_SPECIFIED);
    		}
    		targetDir = new File(targetDirString);
    	}
    	return targetDir;
    }

    /*
	 * Parse the manifest and create a list of container names
	 * 
	 * @param f - The input XML file from which to retrieve output file locations
	 * @return - PDS and HFS files list - map.(containerType ==> list of file names)
	 * 
	 * @throws org.xml.sax.SAXException
	 * @throws java.io.IOException
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	private Map<String, List<String>> getPDSContainersAndHFSFiles(File f)
			throws SAXException, IOException, ParserConfigurationException {
		// Parse the packaging manifest
		log("Parsing the packaging manifest file: " + f.getCanonicalPath(), Project.MSG_DEBUG); //$NON-NLS-1$

		// Root Document Node
		Document document = parseXMLFile(f);

		// <manifest>
		NodeList manifestElements = document.getElementsByTagName(MANIFEST_TAG);
		// Both keys are always put, even when the document has no manifest element, so callers get
		// empty lists rather than null.
		Map <String, List<String>> map = new HashMap<String, List<String>>();
		List <String> pdsContainerNames = new ArrayList<String>();
		List <String> hfsFiles = new ArrayList<String>();

		if (manifestElements != null && manifestElements.getLength() > 0) {
			// Only the first manifest element is read; any later one is ignored.
			Element manifestElement = (Element) manifestElements.item(0);

			// <container>
			NodeList containerElements = manifestElement.getElementsByTagName(CONTAINER_TAG);
			processContainers(containerElements, pdsContainerNames, hfsFiles);
			
			// deleted containers
			NodeList deletedElements = manifestElement.getElementsByTagName(DELETED_TAG);
			if (deletedElements != null) {
				for (int i = 0; i < deletedElements.getLength(); i++) {
					Element deletedElement = (Element) deletedElements.item(i);
					// Containers listed under each deleted element go into the same lists as live
					// ones, so their access is checked as well.
					NodeList deletedContainerElements = deletedElement.getElementsByTagName(CONTAINER_TAG);
					processContainers(deletedContainerElements, pdsContainerNames, hfsFiles);
				}
			}
		}

		map.put(PDS_TYPE, pdsContainerNames);
		map.put(DIRECTORY_TYPE, hfsFiles);	
		
		log("Done.", Project.MSG_DEBUG); //$NON-NLS-1$
		return map;
	}

	/*
	 * Process each container
	 * 
	 * @param containerElements - The container elements
	 * @param pdsContainerNames - list receiving the PDS container names
	 * @param hfsFiles - list receiving the HFS file names
	 */
	private void processContainers (NodeList containerElements, List<String> pdsContainerNames, List<String> hfsFiles) {
		if (containerElements != null) {
			int len = containerElements.getLength();
			for (int i = 0; i < len; i++) {
				Element containerElement = (Element) containerElements.item(i);
				// getAttribute returns an empty string for a missing attribute. A container
				// without a type is therefore skipped, and a PDS container without a name adds an
				// empty entry.
				String type = containerElement.getAttribute(TYPE_ATTR);
				if (PDS_TYPE.equals(type)) {
					String name = containerElement.getAttribute(NAME_ATTR);
					pdsContainerNames.add(name);					
					log("Found a container name: " + name, Project.MSG_DEBUG); //$NON-NLS-1$
				}
				else if (DIRECTORY_TYPE.equals(type)) {
					String containerName = containerElement.getAttribute(NAME_ATTR);
					log("Found an HFS container name: " + containerName, Project.MSG_DEBUG); //$NON-NLS-1$

					// HFS container can have file resources under it
					// process each resource name and combine it with the current container name 
					// to make the full name of the file 
					NodeList resources = containerElement.getElementsByTagName(RESOURCE_TAG);
					// Resource elements are matched at any depth below this container. The
					// separator is appended only when at least one resource exists, so a directory
					// container with no resources contributes nothing. For example, container bin
					// and resource run.sh give bin/run.sh.
					if (resources != null && resources.getLength() > 0) {
						// make sure current container ends with File.separator
						if (!containerName.endsWith(File.separator)) {
							containerName += File.separator;
						}
						for (int j = 0; j < resources.getLength(); j++) {
							Element resourceElement = (Element) resources.item(j);
							String resourceName = resourceElement.getAttribute(NAME_ATTR);
							// full file name is container name followed by resource name
							hfsFiles.add(containerName + resourceName);
						}
					}
				}
			}
		}
	}
	/**
	 * Read the file mapping file to get source container name to target container name mapping
	 * @param f the container mapping file, may be null
	 * @return the container mapping
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 * @throws SAXException 
	 */
	private Properties getContainerMappingProperties(final File f) throws SAXException, IOException, ParserConfigurationException {
		// set the return properties
		Properties p = new Properties();

		// If there is a mapping file, then use that map the container names
		if (f != null) {
			// Parse the mapping file
			log("Parsing the container mapping file: " + f.getCanonicalPath(), Project.MSG_DEBUG); //$NON-NLS-1$

			// Root Document Node
			Document document = parseXMLFile(f);

			// <maps>
			NodeList mapsElements = document.getElementsByTagName(MAPS_TAG);
			if (mapsElements != null && mapsElements.getLength() > 0) {
				// Only the first maps element is read; later ones are ignored.
				Element mapsElement = (Element) mapsElements.item(0);
				
				// <map>
				NodeList mapElements = mapsElement.getElementsByTagName(MAP_TAG);
				if (mapElements != null) {
					int len = mapElements.getLength();
					for (int i = 0; i < len; i++) {
						Element mapElement = (Element) mapElements.item(i);
						String type = mapElement.getAttribute(TYPE_ATTR);
						// Only PDS maps are used, and of each only the first sourceContainer and
						// targetContainer. A map missing either one is skipped. A later map with
						// the same source name replaces the earlier target.
						if (PDS_TYPE.equals(type)) {
							NodeList sourceContainers = mapElement.getElementsByTagName(SOURCE_CONTAINER_TAG);
							NodeList targetContainers = mapElement.getElementsByTagName(TARGET_CONTAINER_TAG);
							if (sourceContainers != null && sourceContainers.getLength() > 0 && 
									targetContainers != null && targetContainers.getLength() > 0 ) {
							
								Element sourceContainer= (Element) sourceContainers.item(0);
								Element targetContainer = (Element) targetContainers.item(0);

								String sourceContainerName = sourceContainer.getAttribute(NAME_ATTR);
								String targetContainerName = targetContainer.getAttribute(NAME_ATTR);
								p.setProperty(sourceContainerName, targetContainerName);
								log("Found a container mapping: " + sourceContainerName + " ==> " + targetContainerName, Project.MSG_DEBUG); //$NON-NLS-1$
							}
						}
					}
				}
			}
		}
		log("Done.", Project.MSG_DEBUG); //$NON-NLS-1$
		
		return p;
	}

	/**
	 * Parses an XML file
	 * 
	 * @param f the XML file to parse
	 * @return the parsed document
	 * @throws FileNotFoundException
	 * @throws org.xml.sax.SAXException
	 * @throws java.io.IOException
	 * @throws javax.xml.parsers.ParserConfigurationException
	 */
	private Document parseXMLFile(final File f)
			throws FileNotFoundException, SAXException, IOException, ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities or external DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
		factory.setExpandEntityReferences(false);
		InputStream is = new FileInputStream(f);
		try {
			Reader r = new InputStreamReader(is);
			InputSource is2 = new InputSource(r);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(is2);
			return doc;
		}
		finally {
			is.close();
		}
	}

}
