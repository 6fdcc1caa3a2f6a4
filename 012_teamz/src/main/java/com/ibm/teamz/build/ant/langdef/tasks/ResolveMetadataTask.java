/*
 * Assigns data set definitions to source folders and language definitions to source files by
 * writing a definition UUID into .properties files under the project's .antzBuild/zOSsrc tree.
 * execute resolves the project root, checks the .project natures and the zOSsrc folder, then walks
 * each first-level folder of zOSsrc. In each folder, a member named exactly .properties goes to
 * the folder handler and every other member goes to the file handler. Each handler tries the
 * nested regex rules first, then falls back to a name or default-extension match against the
 * definitions taken from InitTask, and writes only when the stored UUID differs. With clean set,
 * each member is truncated instead; the workspace project is refreshed at the end.
 */
package com.ibm.teamz.build.ant.langdef.tasks;

import com.ibm.teamz.build.ant.langdef.types.DsDefRule;
import com.ibm.teamz.build.ant.langdef.types.LangDefRule;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.build.ant.langdef.nls.Messages;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.RegularExpression;
import org.apache.tools.ant.util.regexp.Regexp;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Ant task configured by the projectRoot and clean attributes and by nested DsDefRule and
 * LangDefRule elements received through the two add methods.
 */
public class ResolveMetadataTask extends Task {

	private static final int DEFAULT_ARRAY_SIZE = 5;
	private static final char SLASH = '/';  //$NON-NLS-1$
	private static final String DOT_PROPERTIES = ".properties";  //$NON-NLS-1$
	private static final String TWO_DOTS = ".."; //$NON-NLS-1$
	private static final String DOT = ".";  //$NON-NLS-1$
	private static final String PROJECT = ".project";  //$NON-NLS-1$
	private static final String ZOSSRC = "zOSsrc";  //$NON-NLS-1$
	private static final String ANTZ_BUILD = ".antzBuild";  //$NON-NLS-1$
	private static final String PROJECT_DESCRIPTION = "projectDescription";  //$NON-NLS-1$
	private static final String NATURES = "natures";  //$NON-NLS-1$
	private static final String NATURE = "nature";  //$NON-NLS-1$
	private static final String COM_IBM_TEAMZ_ZCOMPONENT_Z_COMPONENT = "com.ibm.teamz.zcomponent.zComponent";  //$NON-NLS-1$
	private static final String COM_IBM_TEAMZ_ZCOMPONENT_ANTZ_BUILD = "com.ibm.teamz.zcomponent.AntzBuild";  //$NON-NLS-1$
	/**
	 * Null until set or resolved in execute; afterwards the prefix of every path this task builds.
	 */
	private String projectRoot;
	/**
	 * When true, both handlers empty each member file and skip all rule and definition matching.
	 */
	private boolean clean;
	/**
	 * Filled from InitTask at the start of each execute and searched linearly by the file handler,
	 * by name and by default extension.
	 */
	private ILanguageDefinition[] langDefs;
	private IDataSetDefinition[] dsDefs;
	
	/**
	 * Kept in the order added; every rule is tried, so when several match, the last one whose
	 * named definition exists decides the UUID.
	 */
	private ArrayList<DsDefRule> dsdefrules = new ArrayList<DsDefRule>(DEFAULT_ARRAY_SIZE);
	private ArrayList<LangDefRule> langdefrules = new ArrayList<LangDefRule>(DEFAULT_ARRAY_SIZE);
	
	/**
	 * Sets the path to the project root.
	 * @param projectRoot
	 */
	public void setProjectRoot(String projectRoot) {
		this.projectRoot = projectRoot;
	}
	
	public String getProjectRoot() {
		return projectRoot;
	}
	
	public void setClean(boolean clean) {
		this.clean = clean;
	}
	
	public boolean isClean() {
		return clean;
	}

	/**
	 * Entry point of the task, called by Ant
	 */
	public void execute() {
		try {
			File baseDir = getProject().getBaseDir();
			// Example: with base dir /ws, an unset root becomes /ws, a relative "proj" becomes
			// /ws/proj, and an absolute path is kept without canonicalization.
			if (projectRoot == null) {
				projectRoot = baseDir.getCanonicalPath();
			} else {
				if (! new File(projectRoot).isAbsolute()) {
					projectRoot = (new File(baseDir, projectRoot)).getCanonicalPath();
				}
			}
		} catch (IOException e) {
			throw new BuildException(e);
		}
		
		log(NLS.bind(Messages.RESOLVE_METADATA, projectRoot), Project.MSG_INFO);
		
		// The .project check runs before the zOSsrc check, so a folder that is not a suitable
		// project fails with the project message first.
		validateProjectFile();
		File zOSsrc = new File(
				new StringBuffer(projectRoot).
				append(File.separator).append(ANTZ_BUILD).
				append(File.separator).append(ZOSSRC).toString());
		validateZOSsrc(zOSsrc);
		// Lists only first-level entries of zOSsrc; any deeper nesting is reached only through
		// each folder's own member listing.
		String[] dirs = zOSsrc.list();
		try {
			// Every later lookup, both rule-based and fallback, searches only these two arrays.
			langDefs = InitTask.getInstance().getLanguageDefinitions();
			dsDefs = InitTask.getInstance().getDataSetDefinitions();
			for (String dir : dirs) {
				processDir(dir);
			}
			
			/* We need to refresh the project to let Eclipse find the new and updated files */
			refreshProject(projectRoot);
		} catch (Exception e) {
			throw new BuildException(e);
		}
			
	}

	private void validateProjectFile() {
		File projectFile = new File(new StringBuffer(projectRoot).append(
				File.separator).append(PROJECT).toString());

		if (!projectFile.exists()) {
			throw new BuildException(NLS.bind(Messages.PROJECT_FILE_NOT_FOUND,
					projectRoot));
		}
		if (!projectFile.canRead()) {
			throw new BuildException(Messages.PROJECT_FILE_NOT_READABLE);
		}
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = null;
		try {
			// do not resolve external entities or DTDs from the project file
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
			dbf.setXIncludeAware(false);
			dbf.setExpandEntityReferences(false);
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(projectFile);
			NodeList nl = doc.getElementsByTagName(PROJECT_DESCRIPTION);
			// item(0) is null when an element is absent, so a .project without projectDescription
			// or natures ends in a NullPointerException, which the catch below wraps.
			Element element = (Element) nl.item(0);
			nl = element.getElementsByTagName(NATURES);
			Element element2 = (Element) nl.item(0);
			nl = element2.getElementsByTagName(NATURE);
			Element nature;
			int length = nl.getLength();
			boolean antzBuild = false;
			boolean zComponent = false;
			// Both natures must appear among the nature entries, in any order and alongside any
			// others; surrounding whitespace is trimmed before comparing.
			for (int i = 0; i < length; i++) {
				nature = (Element) nl.item(i);
				String text = nature.getTextContent().trim();
				if (COM_IBM_TEAMZ_ZCOMPONENT_ANTZ_BUILD.equals(text))
					antzBuild = true;
				else if (COM_IBM_TEAMZ_ZCOMPONENT_Z_COMPONENT.equals(text))
					zComponent = true;
			}
			if (! antzBuild || ! zComponent)
				throw new BuildException(Messages.NOT_ZCOMPONENT_PROJECT);
		} catch (Exception e) {
			throw new BuildException(e);
		}
	}

	private void validateZOSsrc(File zOSsrc) {
		if (!zOSsrc.exists()) {
			throw new BuildException(Messages.SOURCE_DIR_NOT_FOUND);
		}
		if (!zOSsrc.isDirectory()) {
			throw new BuildException(Messages.SOURCE_DIR_NOT_DIRECTORY);
		}
	}

	private void processDir(String dir) throws IOException {
		if (DOT.equals(dir) || TWO_DOTS.equals(dir))
			return;
		String pathName = new StringBuffer(projectRoot).append(File.separator)
				.append(ANTZ_BUILD).append(File.separator).append(ZOSSRC)
				.append(File.separator).append(dir).toString();

		File zFolder = new File(pathName);
		String[] members = zFolder.list();
		// File.list returns null for an entry that is not a readable directory, so plain files
		// directly under zOSsrc are skipped here.
		if (members == null)
			return;
		for (String member : members) {
			if (DOT.equals(member) || TWO_DOTS.equals(member))
				continue;
			// Only a member named exactly .properties holds the folder's own metadata; every other
			// member, whatever its name, is treated as a file's properties.
			if (DOT_PROPERTIES.equals(member)) {
				processZFolderProperties(buildPathName(pathName, member), dir);
			} else {
				processZFileProperties(buildPathName(pathName, member), dir);
			}
			
		}
	}

	private String buildPathName(String pathName, String member) {
		return new StringBuffer(pathName).append(File.separator).append(member)
					.toString();
	}

	private void processZFolderProperties(String pathName, String dirname)
			throws IOException {
		// Opening a FileOutputStream truncates the file to zero length, so clean mode empties the
		// file and writes nothing.
		if (isClean()) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(pathName);
				fos.flush();
				log(NLS.bind(Messages.PROPERTIES_CLEANED_UP, pathName), Project.MSG_INFO);
			} finally {
				if (fos != null)
					fos.close();
			}
			return;
		}

		String uuidValue = null;
		
		// The folder name is matched against each rule's pattern in turn; a matching rule whose
		// data set definition name is not found leaves any earlier result in place.
		for (DsDefRule dsdefrule : dsdefrules) {
			RegularExpression regexp = new RegularExpression();
			String match = dsdefrule.getMatch();
			regexp.setPattern(match);
			Regexp re = regexp.getRegexp(getProject());
			log(NLS.bind(Messages.TRYING_TO_MATCH_REGEXP, match, dirname) , Project.MSG_DEBUG);
			if (re.matches(dirname)) {				
				String dsDefName = dsdefrule.getDataSetDefinition();
				for (IDataSetDefinition dsDef : dsDefs) {
					if (dsDefName.equals(dsDef.getName())) {
						log(NLS.bind(Messages.DS_DEF_FOUND, dsDefName) , Project.MSG_INFO);
						uuidValue =  dsDef.getItemId().getUuidValue();
						break;
					}
				}
			}
		}
		
		// Fallback: the folder name must equal a definition name exactly; for example, folder
		// COBOL picks the first definition named COBOL.
		if (uuidValue == null) {
			for (IDataSetDefinition dsDef : dsDefs) {
				String dsName = dsDef.getName();
				if (dirname.equals(dsName)) {
					log(NLS.bind(Messages.DS_DEF_FOUND, dsName) , Project.MSG_INFO);
					uuidValue =  dsDef.getItemId().getUuidValue();
					break;
				}
			}
		}
		if (uuidValue != null) {
		
			boolean saveNeeded = true;
			// Reading first lets an unchanged value skip the write, so the file is left untouched
			// when it already holds this UUID.
			if (new File(pathName).canRead()) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(pathName);
					Properties p = new Properties();
					p.load(fis);
					String s = p.getProperty("team.enterprise.resource.definition"); //$NON-NLS-1$
					if (uuidValue.equals(s)) {
						saveNeeded  = false;
						log(Messages.METADATA_ALREADY_SET, Project.MSG_INFO);
					}
				} finally {
					if (fis != null)
						fis.close();
				}
			}
			
			if (saveNeeded) {
				FileOutputStream fos = null;
				try {
					// The new Properties holds only this one key, so any other keys in the file
					// are lost when it is rewritten.
					fos = new FileOutputStream(pathName);
					Properties p = new Properties();
					p.setProperty("team.enterprise.resource.definition", uuidValue); //$NON-NLS-1$
					p.store(fos, null);
					fos.flush();
					log(NLS.bind(Messages.PROPERTIES_SAVED, pathName), Project.MSG_INFO);
				} finally {
					if (fos != null)
						fos.close();
				}
			}
		} else {
			// this is not an error we might not have any definition for the folder...
			log(NLS.bind(Messages.DS_DEF_NOT_FOUND, dirname), Project.MSG_INFO);
		}
	}

	private void processZFileProperties(String pathName, String dirName)
			throws IOException {
		// Same truncation as for folder properties, applied to each file's properties.
		if (isClean()) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(pathName);
				fos.flush();
				log(NLS.bind(Messages.PROPERTIES_CLEANED_UP, pathName), Project.MSG_INFO);
			} finally {
				if (fos != null)
					fos.close();
			}
			return;
		}
		
		String uuidValue = null;
		
		// try to find a rule for a matching identity...
		// strip to the path segment of the given dirname
		String pathNameToMatch = pathName;

		// Match text starts at the folder name's own path segment, uses '/' separators and
		// drops ".properties", so <root>/.antzBuild/zOSsrc/COBOL/foo.cbl.properties is matched as
		// "COBOL/foo.cbl". If the name is not found past index 0, the full path is matched
		// unchanged.
		int index = pathNameToMatch.lastIndexOf(File.separator + dirName + File.separator) + 1;
		if (index > 0) {
			pathNameToMatch = pathNameToMatch.substring(index);
			pathNameToMatch = pathNameToMatch.replace(File.separatorChar, SLASH);
			index = pathNameToMatch.indexOf(DOT_PROPERTIES);
			if (index > 0)
				pathNameToMatch = pathNameToMatch.substring(0, index);
		}
		// Every rule is tried against the stripped relative path; the last matching rule with an
		// existing language definition decides.
		for (LangDefRule langdefrule : langdefrules) {
			RegularExpression regexp = new RegularExpression();
			String match = langdefrule.getMatch();
			regexp.setPattern(match);
			Regexp re = regexp.getRegexp(getProject());
			log(NLS.bind(Messages.TRYING_TO_MATCH_REGEXP, match, pathNameToMatch) , Project.MSG_DEBUG);
			if (re.matches(pathNameToMatch)) {				
				String langDefName = langdefrule.getLanguageDefinition();
				for (ILanguageDefinition langDef : langDefs) {
					String s = langDef.getName();
					if (langDefName.equals(s)) {
						log(NLS.bind(Messages.LANG_DEF_FOUND, s) , Project.MSG_INFO);
						uuidValue =  langDef.getItemId().getUuidValue();
						break;
					}
				}
			}
		}
		
		
		if (uuidValue == null) {
		
			// strip the trailing ".properties", then take the remaining extension
			int dotIndex = pathName.lastIndexOf('.');
			String fileName = pathName.substring(0, dotIndex);
			dotIndex = fileName.lastIndexOf('.');
			String extension = fileName.substring(dotIndex+1);
			
			for (ILanguageDefinition langDef : langDefs) {
				if (extension.equals(langDef.getDefaultExtension())) {
					log(NLS.bind(Messages.LANG_DEF_FOUND, langDef.getName()) , Project.MSG_INFO);
					uuidValue =  langDef.getItemId().getUuidValue();
					break;
				}
			}
		}
		if (uuidValue != null) {
		
			boolean saveNeeded = true;
			// As for folders, an already matching UUID suppresses the rewrite.
			if (new File(pathName).canRead()) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(pathName);
					Properties p = new Properties();
					p.load(fis);
					// Files use the language-definition key, while folders use the
					// resource-definition key; the same compare-then-write logic applies to both.
					String s = p.getProperty("team.enterprise.language.definition"); //$NON-NLS-1$
					if (uuidValue.equals(s)) {
						saveNeeded  = false;
						log(Messages.METADATA_ALREADY_SET, Project.MSG_INFO);
					}
				} finally {
					if (fis != null)
						fis.close();
				}
			}
			
			if (saveNeeded) {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(pathName);
					Properties p = new Properties();
					p.setProperty("team.enterprise.language.definition", uuidValue); //$NON-NLS-1$
					p.store(fos, null);
					fos.flush();
					log(NLS.bind(Messages.PROPERTIES_SAVED, pathName), Project.MSG_INFO);
				} finally {
					if (fos != null)
						fos.close();
				}
			}
		} else {
			// this is not an error we might not have any definition for the file...
			log(NLS.bind(Messages.LANG_DEF_NOT_FOUND, pathName), Project.MSG_INFO);
		}
	}
		
	/**
	 * Refreshes a project given a path
	 * @param path
	 * @throws CoreException
	 */
	private void refreshProject(String path) throws CoreException {
		
		// Example: /ws/proj/ loses its trailing separator to become /ws/proj, and the project name
		// is proj.
		if(path == null){
			return;
		}
		
		// canonicalize the path
		String pathname = path;
		if(path.endsWith(File.separator)) {
			pathname = path.substring(0, path.length() - File.separator.length());
		}
		
		int i = pathname.lastIndexOf(File.separator);
		
		// check to see if it really looks like an absolute path
		if (i < 0) {
			// A path with no separator yields no project name, so no refresh happens.
			return;
		}
		
		String projectName = pathname.substring(i + 1);
		
		log(NLS.bind(Messages.REFRESHING_PROJECT, projectName), Project.MSG_INFO);
		
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		// The workspace project is looked up by the root folder's last name segment, so the
		// refresh reaches the files written above only when that folder name is the workspace
		// project's name.
		IProject project = root.getProject(projectName);
		
		// now refresh the project, this will automatically refresh all sub folders and files
		project.refreshLocal(IResource.DEPTH_INFINITE, null);		
	}

	/**
	 * Ant calls add(Type) methods for nested elements of that type, appending rules in document
	 * order.
	 */
	public final void add(DsDefRule dsdefrule) {
		dsdefrules.add(dsdefrule);
	}
	
	/**
	 * Language rules keep document order as well, which decides which of several matching rules
	 * wins in the file handler.
	 */
	public final void add(LangDefRule langdefrule) {
		langdefrules.add(langdefrule);
	}
}
