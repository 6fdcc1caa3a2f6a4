/*
 * Represents one z/OS data set or member as an Ant resource, together with the build metadata read
 * for it: component, project, build macro, language definition, uuid and language code. It also
 * carries the resource's input, output, parser-output and work-item sets. The constructor derives
 * the Ant resource name from the data set and member. getMvsName turns that name into the quoted
 * form that isExists and getInputStream pass to ZFile. Input files accumulate through add into a
 * set that always exists, while the other sets stay null until a setter installs them. Static
 * helpers pick a temp directory and load or save a properties file of generated outputs there.
 */
package com.ibm.teamz.build.ant.types.resources;

import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.ibm.teamz.buildmap.common.IBuildFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.Resource;

public class BuildableResource extends Resource {

	/**
	 * File name, placed under getTmpDir, of the properties file that loadGeneratedOutputProperties
	 * reads and storeGeneratedOutputProperties writes.
	 */
	public static final String GENERATED_OUTPUTS_LIST = "generatedOutputs.properties"; //$NON-NLS-1$
	private static final String ZERO_LENGTH_STRING = ""; //$NON-NLS-1$
	private String datasetName;
	private String memberName;
	private String projectName;
	private String componentName;
	private String buildMacro;
	private String langDefName;
	private String text;
	private boolean rebuild;
	private String uuid;
	private String languageCode;
	/**
	 * Input files and their dependencies; the set is final and created here, so getFiles never
	 * returns null and add can be called at any time.
	 */
	private final Set<IBuildFile> fInputFiles = new HashSet<IBuildFile>();
	/**
	 * This set and the three below stay null until their setters run, so callers must check for
	 * null before using them.
	 */
	private Set<IBuildFile> fOutputFiles;
	private Set<IBuildFile> fParserOutputFiles;
	private Set<IBuildFile> fResolvedInputFiles;
	private Set<String> fWorkItems;
	
	/**
	 * Leaves all fields and the Ant resource name unset; the name must be set through setName
	 * before getMvsName, isExists or getInputStream can give a usable result.
	 */
	public BuildableResource() {
		
	}

	public BuildableResource(String datasetName, String memberName, String componentName, 
			String projectName, String buildMacro, String LangDefName) {
		// Chains with an empty uuid, and that constructor in turn chains with an empty language
		// code.
		this(datasetName, memberName, componentName, projectName, buildMacro, LangDefName, ZERO_LENGTH_STRING);
	}

	public BuildableResource(String datasetName, String memberName, String componentName, 
			String projectName, String buildMacro, String LangDefName, String uuid) {
		this(datasetName, memberName, componentName, projectName, buildMacro, LangDefName, uuid, ZERO_LENGTH_STRING);
	}

	public BuildableResource(String datasetName, String memberName, String componentName, 
			String projectName, String buildMacro, String LangDefName, String uuid, String languageCode) {
		this.datasetName = datasetName;
		this.memberName = memberName;
		this.componentName = componentName;
		this.projectName = projectName;
		this.buildMacro = buildMacro;
		this.langDefName = LangDefName;
		this.uuid = uuid;
		this.languageCode = languageCode;

		// Builds the Ant resource name: data set "A.B" with member "M" gives "A.B(M)", and a null
		// member leaves just "A.B". Later calls to setDatasetName or setMemberName do not rebuild
		// it.
		StringBuffer name = new StringBuffer(this.getDatasetName());
		if (memberName != null) {
			name.append("(" + this.memberName + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		this.setName(name.toString());
	}
	

	/**
	 * A ZFileException is reported as false rather than thrown, so an error during the lookup
	 * looks the same as a missing data set.
	 */
	public boolean isExists() {
		try {
			return ZFile.exists(getMvsName());
		} catch (ZFileException zfe) {
			return false;
		}
	}
	
	
	/**
	 * Wraps the resource name in the quoted, fully qualified form that ZFile accepts, e.g.
	 * "A.B(M)" becomes "//'A.B(M)'".
	 */
	public String getMvsName() {
		return "//'" + this.getName() + "'" ; //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	@Override
	public InputStream getInputStream() throws IOException {
		// A reference delegates to the resource it points to; otherwise the data set is opened
		// through ZFile in text read mode, and the caller must close the returned stream.
		if (isReference()) {
			return ((Resource) getCheckedRef()).getInputStream();
		}
		ZFile file = new ZFile(getMvsName(), "rt"); //$NON-NLS-1$
	    return file.getInputStream();
	}	
	

	public String getBuildMacro() {
		return buildMacro;
	}

	public void setBuildMacro(String buildMacro) {
		this.buildMacro = buildMacro;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getDatasetName() {
		return datasetName;
	}

	public void setDatasetName(String datasetName) {
		this.datasetName = datasetName;
	}

	public String getLangDefName() {
		return langDefName;
	}

	public void setLangDefName(String langDefName) {
		this.langDefName = langDefName;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public boolean isRebuild() {
		return rebuild;
	}

	public void setRebuild(boolean rebuild) {
		this.rebuild = rebuild;
	}

	/**
	 * Ant passes the element's nested text here; each call replaces the earlier text rather than
	 * appending to it.
	 */
	public void addText(final String text){
		this.text = text;
	}

	public String getNestedText() {
		// Expands ${...} project properties at read time, so a project must be set whenever text
		// is present; null text yields null.
		return (text==null) ? null : getProject().replaceProperties(text);
	}
	
	/**
	 * -1 is Ant's value for an unknown size; data set sizes are not computed here.
	 */
	public long getSize() {
		return -1L;
	}

	/**
	 * 0 is Ant's value for an unknown modification time.
	 */
	public long getLastModified() {
		return 0L;
	}
	
	public String toString() {
		return "Resource name: " + getName() + " project: " + getProjectName() + " mvsName: "+getMvsName() //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			+ " buildMacro: " + getBuildMacro() + " rebuild: " + isRebuild();  //$NON-NLS-1$//$NON-NLS-2$
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Duplicates collapse according to IBuildFile equality, since the inputs are held in a
	 * HashSet.
	 */
	public void add(IBuildFile buildFile) {
		fInputFiles.add(buildFile);
	}


	/**
	 * Gets the input files (including their dependencies) for this resource.
	 * 
	 * @return Set of input files
	 */
	public Set<IBuildFile> getFiles() {
		// Returns the live set, so a caller that modifies it changes this resource's inputs.
		return this.fInputFiles;
	}	
	public void setOutputFiles(Set<IBuildFile> outputFiles) {
		this.fOutputFiles = outputFiles;
	}
	
	public Set<IBuildFile> getOutputFiles() {
		return this.fOutputFiles;
	}
	
	public void setParserOutputFiles(Set<IBuildFile> parserOutputFiles) {
		this.fParserOutputFiles = parserOutputFiles;
	}
	
	public Set<IBuildFile> getParserOutputFiles() {
		return this.fParserOutputFiles;
	}	

	public void setResolvedInputFiles(Set<IBuildFile> resolvedInputFiles) {
		this.fResolvedInputFiles = resolvedInputFiles;
	}
	
	public Set<IBuildFile> getResolvedInputFiles() {
		return this.fResolvedInputFiles;
	}
	
	public Set<String> getWorkItems() {
		return this.fWorkItems;
	}
	
	public void setWorkItems(Set<String> workItemsSet) {
		this.fWorkItems = workItemsSet;
	}


	/**
	 * Gets the temp directory where build files should be stored: the fetch
	 * destination if set, otherwise the system temp directory.
	 */
	public static String getTmpDir(Project project) {
		// Example: with teamz.scm.fetchDestination unset and java.io.tmpdir set to "/tmp", the
		// result is "/tmp".
		String tmpDir = project.getProperty("teamz.scm.fetchDestination"); //$NON-NLS-1$
		if (tmpDir == null) {
			tmpDir = System.getProperty("java.io.tmpdir"); //$NON-NLS-1$
		}
		return tmpDir;
	}


	public static Properties loadGeneratedOutputProperties(Project project) throws IOException, FileNotFoundException {
		Properties outputsProperties = new Properties();
		// The path is formed by plain concatenation, e.g. "/tmp" gives
		// "/tmp/generatedOutputs.properties".
		File outputsPropertiesFile = new File(getTmpDir(project) + "/" + GENERATED_OUTPUTS_LIST); //$NON-NLS-1$

		outputsProperties = new Properties();
		// A missing file is not an error: the caller gets an empty Properties object.
		if (outputsPropertiesFile.exists()) {
			FileInputStream in = new FileInputStream(outputsPropertiesFile);
			try {
				outputsProperties.load(in);
			} finally {
				// Closed in finally, so a failed load does not leave the stream open.
				in.close();
			}
		}
		return outputsProperties;
	}

	public static void storeGeneratedOutputProperties(Project project, Properties p) throws FileNotFoundException, IOException {
		// A null argument writes nothing; otherwise the file is replaced with exactly the given
		// properties, so keeping earlier entries requires loading and merging them first.
		if (p != null) {
			File outputsPropertiesFile = new File(getTmpDir(project) + "/" + GENERATED_OUTPUTS_LIST);//$NON-NLS-1$
			FileOutputStream out = new FileOutputStream(outputsPropertiesFile);
			try {
				// Stored with an empty header comment; Properties.store still writes its own date
				// line.
				p.store(out, ZERO_LENGTH_STRING);
			} finally {
				out.close();
			}
		}
	}


}
