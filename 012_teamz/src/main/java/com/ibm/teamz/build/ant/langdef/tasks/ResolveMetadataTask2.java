/*
 * Walks the zOSsrc folder under a project root and sets metadata properties: each folder gets a
 * data set definition and each entry inside it gets a language definition. When clean is set,
 * those properties are blanked instead. init takes the metadata factory and both definition arrays
 * from the InitTask singleton. execute resolves the root, checks the .project natures, checks that
 * zOSsrc is a shared folder, and then hands each child of zOSsrc to processDir. Rules added
 * through the add overloads are tried in insertion order before a name or extension fallback. A
 * property is written only when the resolved UUID differs from the stored one.
 */
package com.ibm.teamz.build.ant.langdef.tasks;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.build.ant.langdef.types.DsDefRule;
import com.ibm.teamz.build.ant.langdef.types.LangDefRule;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.build.ant.langdef.nls.Messages;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.metadata.api.IMetadataFactory;
import com.ibm.teamz.metadata.core.api.MetadataFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.RegularExpression;
import org.apache.tools.ant.util.regexp.Regexp;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ResolveMetadataTask2 extends Task {

	private static final int DEFAULT_ARRAY_SIZE = 5;
	private static final char SLASH = '/';
	private static final String PROJECT = ".project"; //$NON-NLS-1$
	private static final String PROJECT_DESCRIPTION = "projectDescription"; //$NON-NLS-1$
	private static final String NATURES = "natures";//$NON-NLS-1$
	private static final String NATURE = "nature";//$NON-NLS-1$
	private static final String COM_IBM_TEAMZ_ZCOMPONENT_Z_COMPONENT = "com.ibm.teamz.zcomponent.zComponent";//$NON-NLS-1$
	private static final String COM_IBM_TEAMZ_ZCOMPONENT_ANTZ_BUILD = "com.ibm.teamz.zcomponent.AntzBuild";//$NON-NLS-1$
	private static final String ZOSSRC = "zOSsrc"; //$NON-NLS-1$
	private static final String TWO_DOTS = ".."; //$NON-NLS-1$
	private static final String DOT = "."; //$NON-NLS-1$
	private IMetadataFactory metadataFactory;
	/**
	 * Set once in init; findMatchingLangdefUUID searches it by definition name and then by default
	 * extension.
	 */
	private ILanguageDefinition[] langDefs;
	/**
	 * Set once in init; findMatchingDsdefUUID searches it by definition name only.
	 */
	private IDataSetDefinition[] dsDefs;
	/**
	 * Filled by add(DsDefRule) in insertion order, and that order decides which rule wins when
	 * several patterns match the same folder name.
	 */
	private ArrayList<DsDefRule> dsdefrules = new ArrayList<DsDefRule>(
			DEFAULT_ARRAY_SIZE);
	private ArrayList<LangDefRule> langdefrules = new ArrayList<LangDefRule>(
			DEFAULT_ARRAY_SIZE);
	/**
	 * When true, no lookup is done and every folder and entry gets an empty definition property.
	 */
	private boolean clean;
	/**
	 * Null or relative until execute replaces it with the canonical path from initProjectRoot.
	 */
	private String projectRoot;

	@Override
	public void init() throws BuildException {
		super.init();
		metadataFactory = MetadataFactory.getInstance();
		try {
			langDefs = InitTask.getInstance().getLanguageDefinitions();
			dsDefs = InitTask.getInstance().getDataSetDefinitions();
		} catch (TeamRepositoryException e) {
			throw new BuildException(e);
		}
	}

	@Override
	public void execute() throws BuildException {
		// Must run before the validations because both build their paths from the resolved root.
		projectRoot = initProjectRoot(this, projectRoot);
		log(NLS.bind(Messages.RESOLVE_METADATA, projectRoot), Project.MSG_INFO);
		// 1. validate if the .project file can be found under projectRoot
		validateProjectFile(projectRoot);
		// 2. validate if the zOSsrc can be found under projectRoot
		// also check it's a shared folder
		File zOSsrc = new File(
				new StringBuffer(projectRoot).append(File.separator).append(ZOSSRC).toString());
		validateZOSsrc(zOSsrc, projectRoot);
		// Only direct children of zOSsrc are visited here; processDir goes one level further.
		File[] dirs = zOSsrc.listFiles();
		for (File dir : dirs) {
			// 3. process the folder under zOSsrc
			processDir(dir);
		}
	}

	private void processDir(File dir) {
		// Regular files are skipped, and of the names only "." and ".." are skipped; other names
		// starting with a dot are processed like any folder.
		if (isHiddenDir(dir.getName()) || !dir.isDirectory()) {
			return;
		}
		// 4. process the folder metadata (using getContainerMetadata())
		processZFolderMetadata(dir);
		// 5. process the files under the folder
		for (File file : dir.listFiles()) {
			// 6. process the file's properties (using getMetadata())
			processZFileProperties(file);
		}
	}

	/**
	 * In clean mode the property is blanked unconditionally. Otherwise a folder with no matching
	 * definition keeps whatever value it already had, and a matching UUID is written only if it
	 * differs from the stored value, which avoids rewriting unchanged folders.
	 */
	private void processZFolderMetadata(File folder) {
		if (isClean()) {
			metadataFactory.getContainerMetadata(folder.getAbsolutePath())
					.setProperty("team.enterprise.resource.definition", "");//$NON-NLS-1$ //$NON-NLS-2$
		}
		else {
			String uuid = findMatchingDsdefUUID(folder.getName());		
			if (uuid == null) {
				log(NLS.bind(Messages.DS_DEF_NOT_FOUND, folder.getName()), Project.MSG_INFO);
			}
			else {
				String dsdefUUID = metadataFactory.getContainerMetadata(
						folder.getAbsolutePath()).getProperty(
						"team.enterprise.resource.definition"); //$NON-NLS-1$
				if (!uuid.equals(dsdefUUID)) {
					metadataFactory.getContainerMetadata(
							folder.getAbsolutePath()).setProperty(
							"team.enterprise.resource.definition", uuid); //$NON-NLS-1$
				}
			}
		}
	}

	private void processZFileProperties(File file) {
		// Mirrors processZFolderMetadata, but it uses per-file metadata and the language
		// definition property.
		if (isClean()) {
			metadataFactory
					.getMetadata(file.getAbsolutePath())
					.setProperty("team.enterprise.language.definition", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else {
			String uuid = findMatchingLangdefUUID(file);
			if (uuid == null) {
				log(NLS.bind(Messages.LANG_DEF_NOT_FOUND, file.getName()), Project.MSG_INFO);
			}
			else {
				String langdefUUID = metadataFactory.getMetadata(
						file.getAbsolutePath()).getProperty(
						"team.enterprise.language.definition"); //$NON-NLS-1$
				if (!uuid.equals(langdefUUID)) {
					metadataFactory.getMetadata(file.getAbsolutePath())
							.setProperty("team.enterprise.language.definition", //$NON-NLS-1$
									uuid);
				}
			}
		}
	}

	/**
	 * Rules are tried in order; a rule whose pattern matches but whose named definition is not in
	 * dsDefs does not end the search, and the next rule is tried. Example: folder COBOL with a
	 * rule matching COB.* that names definition X returns X's UUID; with no usable rule, a
	 * definition named exactly COBOL is used, otherwise null.
	 */
	private String findMatchingDsdefUUID(String dirname) {
		for (DsDefRule dsdefrule : dsdefrules) {
			RegularExpression regexp = new RegularExpression();
			String match = dsdefrule.getMatch();
			regexp.setPattern(match);
			// The pattern is compiled anew for every rule and every folder, using the project's
			// configured regexp implementation.
			Regexp re = regexp.getRegexp(getProject());
			log(NLS.bind(Messages.TRYING_TO_MATCH_REGEXP, match, dirname), Project.MSG_DEBUG);
			if (re.matches(dirname)) {
				String dsDefName = dsdefrule.getDataSetDefinition();
				for (IDataSetDefinition dsDef : dsDefs) {
					if (dsDefName.equals(dsDef.getName())) {
						log(NLS.bind(Messages.DS_DEF_FOUND, dsDefName), Project.MSG_INFO);
						return dsDef.getItemId().getUuidValue();
					}
				}
			}
		}
		// no match is found, try exact match DS def name
		// with folder name
		for (IDataSetDefinition dsDef : dsDefs) {
			String dsName = dsDef.getName();
			if (dirname.equals(dsName)) {
				log(NLS.bind(Messages.DS_DEF_FOUND, dsName), Project.MSG_INFO);
				return dsDef.getItemId().getUuidValue();
			}
		}
		return null;
	}

	private String findMatchingLangdefUUID(File file) {
		// Rules see the parent folder and file name joined by a slash, e.g. COBOL/hello.cbl, so
		// one pattern can depend on both.
		String pathNameToMatch = new StringBuilder(file.getParentFile().getName()).append(SLASH).append(file.getName()).toString();
		for (LangDefRule langdefrule : langdefrules) {
			RegularExpression regexp = new RegularExpression();
			String match = langdefrule.getMatch();
			regexp.setPattern(match);
			Regexp re = regexp.getRegexp(getProject());
			log(NLS.bind(Messages.TRYING_TO_MATCH_REGEXP, match, pathNameToMatch), Project.MSG_DEBUG);
			if (re.matches(pathNameToMatch)) {
				String langDefName = langdefrule.getLanguageDefinition();
				for (ILanguageDefinition langDef : langDefs) {
					String s = langDef.getName();
					if (langDefName.equals(s)) {
						log(NLS.bind(Messages.LANG_DEF_FOUND, s), Project.MSG_INFO);
						return langDef.getItemId().getUuidValue();
					}
				}
			}
		}
		// no rule matched, fall back to the file extension
		int index = file.getName().lastIndexOf('.');
		if (index > -1) {
			String extension = file.getName().substring(index + 1);
			for (ILanguageDefinition langDef : langDefs) {
				if (extension.equals(langDef.getDefaultExtension())) {
					log(NLS.bind(Messages.LANG_DEF_FOUND, langDef.getName()), Project.MSG_INFO);
					return langDef.getItemId().getUuidValue();
				}
			}
		}

		return null;
	}


	private boolean isHiddenDir(String dir) {
		if (DOT.equals(dir) || TWO_DOTS.equals(dir)) {
			return true;
		}
		return false;

	}

	/**
	 * Shared with other tasks in the package. A null root becomes the project base directory, a
	 * relative root is resolved against that directory, and both are canonicalized; an absolute
	 * root is returned unchanged. Example: base /ws/p and root sub give /ws/p/sub.
	 */
	static String initProjectRoot(Task task, String projectRoot) throws BuildException {
		String root = projectRoot;
		try {
			final File baseDir = task.getProject().getBaseDir();

			if (root == null) {
				root = baseDir.getCanonicalPath();
			}
			else if (!new File(root).isAbsolute()) {
				root = new File(baseDir, projectRoot).getCanonicalPath();
			}
		} catch (IOException e) {
			throw new BuildException(e);
		}
		return root;
	}

	/**
	 * Throws unless .project exists, is readable, and lists both the AntzBuild and zComponent
	 * natures; their order and any extra natures do not matter.
	 */
	static void validateProjectFile(String projectRoot) {

		// 1. check if the .project file exists under project root
		File projectFile = new File(new StringBuffer(projectRoot).append(
				File.separator).append(PROJECT).toString());
		if (!projectFile.exists()) {
			throw new BuildException(NLS.bind(
					Messages.PROJECT_FILE_NOT_FOUND, projectRoot));
		}
		if (!projectFile.canRead()) {
			throw new BuildException(Messages.PROJECT_FILE_NOT_READABLE);
		}
		// 2. check whether the project has both the AntzBuild and zComponent natures
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = null;
		try {
			// do not resolve external entities or DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
			dbf.setExpandEntityReferences(false);
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(projectFile);
			// Only the first projectDescription element and its first natures element are
			// inspected.
			NodeList descriptionNodes = doc.getElementsByTagName(PROJECT_DESCRIPTION);
			Element descriptionElement = (Element) descriptionNodes.item(0);
			NodeList naturesNodes = descriptionElement.getElementsByTagName(NATURES);
			Element naturesElement = (Element) naturesNodes.item(0);
			NodeList natureNodes = naturesElement.getElementsByTagName(NATURE);
			int length = natureNodes.getLength();
			boolean antzBuild = false;
			boolean zComponent = false;
			for(int i = 0; i < length; i++)    
            {    
                Element nature = (Element)natureNodes.item(i);
                // The text is trimmed so whitespace or line breaks around a nature name in the XML
                // still match.
                String text = nature.getTextContent().trim();
                if(COM_IBM_TEAMZ_ZCOMPONENT_ANTZ_BUILD.equals(text)) {
                	antzBuild = true;
                	continue;
                }
                if(COM_IBM_TEAMZ_ZCOMPONENT_Z_COMPONENT.equals(text)) {
                	zComponent = true; 
                	continue;
                }
             }
			if (antzBuild && zComponent) {
				return;
			}
			else {
				throw new BuildException(Messages.NOT_ZCOMPONENT_PROJECT);
			}
		} catch (Exception e) {
			throw new BuildException(e);
		}                        		
	
	}
	
	/**
	 * Beyond the existence and directory checks, the folder's location must map to a workspace
	 * resource that adapts to IShareable and reports a non-null share. A null share raises
	 * CANNOT_EXECUTE_OP with the project path, and a share lookup failure is wrapped.
	 */
	static void validateZOSsrc(File zOSsrc, String projectPath) {
		// 1. check if zOSsrc exists
		if (!zOSsrc.exists()) {
			throw new BuildException(Messages.SOURCE_DIR_NOT_FOUND);
		}
		// 2. check if it's a directory
		if (!zOSsrc.isDirectory()) {
			throw new BuildException(Messages.SOURCE_DIR_NOT_DIRECTORY);
		}
		// 3. check if it's a shared folder
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IPath sourceFilePath = new Path(zOSsrc.getAbsolutePath());
		IResource eclipseResource = root.getFileForLocation(sourceFilePath);
		IShareable sourceShareable = eclipseResource.getAdapter(IShareable.class);
		IShare share = null;
		try {
			share = sourceShareable.getShare(new NullProgressMonitor());
			if (share == null) {
				throw new BuildException(NLS.bind(Messages.CANNOT_EXECUTE_OP, projectPath));
			}
		} catch (FileSystemException e) {
			throw new BuildException(e);
		}		
	}

	/**
	 * @param clean
	 *            the clean to set
	 */
	public void setClean(boolean clean) {
		this.clean = clean;
	}

	/**
	 * @return the clean
	 */
	public boolean isClean() {
		return clean;
	}

	public void setProjectRoot(String projectRoot) {
		this.projectRoot = projectRoot;
	}

	public String getProjectRoot() {
		return projectRoot;
	}

	/**
	 * Add a <code>DsDefRule</code>.
	 * 
	 * @param dsdefrule
	 */
	public final void add(DsDefRule dsdefrule) {
		// Rules accumulate without duplicate checks, and their order is the order in which they
		// are tried.
		dsdefrules.add(dsdefrule);
	}

	/**
	 * Add a <code>LangDefRule</code>.
	 * 
	 * @param langdefrule
	 */
	public final void add(LangDefRule langdefrule) {
		langdefrules.add(langdefrule);
	}
}
