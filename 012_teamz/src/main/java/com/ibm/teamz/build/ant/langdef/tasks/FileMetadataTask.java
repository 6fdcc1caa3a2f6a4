/*
 * Applies user-declared file metadata and line-delimiter rules to the workspace files found one
 * level inside each subdirectory of the project's zOSsrc folder. Ant fills the two rule lists
 * through the add methods before execute runs. execute validates the project root, processDir
 * hands each entry to findMatchingRules, and that method matches each rule's regular expression
 * against "folder/file" and calls setFileProperty or setLineDelimiter. Both setters read the
 * current value first and run a change-properties operation only when it differs, turning client
 * failures into BuildException.
 */
package com.ibm.teamz.build.ant.langdef.tasks;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.operations.ChangePropertiesDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IChangePropertiesOperation;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.build.ant.langdef.types.FileMetadataRule;
import com.ibm.teamz.build.ant.langdef.types.LineDelimiterRule;
import com.ibm.teamz.internal.build.ant.langdef.nls.Messages;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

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

public class FileMetadataTask extends Task  {

	/**
	 * Initial capacity for the rule lists and the per-file names set; it is not a limit on how
	 * many rules can be added.
	 */
	private static final int DEFAULT_ARRAY_SIZE = 5;
	private static final String ZOSSRC = "zOSsrc";
	private static final char SLASH = '/';
	private ArrayList<FileMetadataRule> filemetadatarules;
	private ArrayList<LineDelimiterRule> linedelimiterrules;
	
	private String projectRoot;
	
	@Override
	public void execute() throws BuildException {
		// The helper gets the configured value, possibly null, and its result replaces the field,
		// so the validation and logging below see the resolved root.
		this.projectRoot = ResolveMetadataTask2.initProjectRoot(this, this.projectRoot);
		ResolveMetadataTask2.validateProjectFile(projectRoot);
		log(NLS.bind(Messages.SET_FILE_METADATA, projectRoot), Project.MSG_INFO);
		
		// Guaranteed to exist
		File zOSsrc = new File(new StringBuffer(projectRoot).append(File.separator).append(ZOSSRC).toString());
		ResolveMetadataTask2.validateZOSsrc(zOSsrc, projectRoot);
		
		// For each subdir in zOSsrc dir, process files
		File[] dirs = zOSsrc.listFiles();
		if (dirs != null) {
			for(File dir : dirs) {
				processDir(dir);				
			}
		}
	}

	private void processDir(File dir) {
		if (dir == null)
			return;
		File[] files = dir.listFiles();
		// Plain files directly under zOSsrc have no children
		if (files == null)
			return;
		// Each child is passed as it is, including nested directories; there is no deeper
		// recursion, so only entries exactly two levels below zOSsrc are matched.
		for (File file : files) {			
			findMatchingRules(file);
		}
	}
	
	public void setProjectRoot(String projectRoot) {
		this.projectRoot = projectRoot;
	}
	
	public String getProjectRoot() {
		return this.projectRoot;
	}

	private void setFileProperty(File sourceFile, String metadataKey,
			String metadataValue) {

		String path = sourceFile.getAbsolutePath();
		IResource eclipseResource = null;
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IPath sourceFilePath = new Path(path);
		// Maps the absolute file-system path to its workspace file so it can be adapted to the
		// source-control shareable whose properties are changed.
		eclipseResource = root.getFileForLocation(sourceFilePath);
		IShareable sourceShareable = eclipseResource
				.getAdapter(IShareable.class);

		try {
			IMetadataProperties versionableProperties = sourceShareable
					.getMetadataProperties(new NullProgressMonitor());
			IChangePropertiesOperation operation = IOperationFactory.instance
					.getChangePropertiesOperation(new ChangePropertiesDilemmaHandler());
			Map<String, String> propertyMap = versionableProperties.getCurrentProperties();
			String currentValue = propertyMap.get(metadataKey);
			
			// Skips the write when nothing would change: current "X" and new "X" do nothing,
			// current absent and new null or "" do nothing, while current "X" and new "" removes
			// the key below.
			if (currentValue != null && currentValue.equals(metadataValue)) {
				// do nothing!
			} else if ( 

					currentValue == null &&
					(metadataValue == null || metadataValue.equals(""))

					){
				// also do nothing!
			} else {
				// Starts from a copy of every existing property so that setting this one key
				// leaves the others on the file.
				Map<String, String> newPropertyMap = new HashMap<String, String>();
				newPropertyMap.putAll(propertyMap);
				if (metadataValue == null || metadataValue.equals("")) {
					newPropertyMap.remove(metadataKey);
				} else {
					newPropertyMap.put(metadataKey, metadataValue);
				}
				
				operation.setProperties(sourceShareable, newPropertyMap);
				operation.run(new NullProgressMonitor());
				log(NLS.bind(Messages.SET_FILE_METADATA_TO, 
						new String[] { metadataKey, metadataValue, path }), Project.MSG_INFO);
			}
		} catch (FileSystemException e) {
			throw new BuildException(e);
		} catch (TeamRepositoryException e) {
			throw new BuildException(e);
		}

	}

	private void findMatchingRules (File file) {
		// 1st level of match is the parent folder.
		// then append the file name
		String pathNameToMatch = new StringBuilder().append(file.getParentFile().getName()).append(SLASH).append(file.getName()).toString();
		
		// Records property names already set for this file, so when two rules with the same name
		// both match, only the one declared first is applied.
		HashSet<String> namesSet = new HashSet<String>(DEFAULT_ARRAY_SIZE);
		
		// Check if property values exist
		for (FileMetadataRule rule : filemetadatarules) {
			RegularExpression regexp = new RegularExpression();
			String match = rule.getMatch();
			regexp.setPattern(match);
			// The pattern is compiled again for each rule and each file, using the
			// regular-expression implementation Ant selects for the project.
			Regexp re = regexp.getRegexp(getProject());
			
			log (NLS.bind(Messages.TRYING_TO_MATCH_REGEXP, match, pathNameToMatch), Project.MSG_DEBUG);
			// Match property Rule
			if(re.matches(pathNameToMatch) && !namesSet.contains(rule.getName())) {
				setFileProperty(file, rule.getName(), rule.getValue());
				namesSet.add(rule.getName());
			} 
		}
		boolean lineDelimiterRuleFound = false;
		// Unlike property rules, only the first matching delimiter rule is applied, and the loop
		// stops there.
		for (LineDelimiterRule rule : linedelimiterrules) {
			RegularExpression regexp = new RegularExpression();
			String match = rule.getMatch();
			regexp.setPattern(match);
			Regexp re = regexp.getRegexp(getProject());
			
			log (NLS.bind(Messages.TRYING_TO_MATCH_REGEXP, match, pathNameToMatch), Project.MSG_DEBUG);
			
			// Match line delimiter rule
			if (re.matches(pathNameToMatch)) {
				setLineDelimiter(file, rule.getFileLineDelimiter());
				lineDelimiterRuleFound = true;
				break;
			} 
		}
		// A file that matches no delimiter rule is reset to the platform delimiter, so every
		// processed file ends up with a delimiter set.
		if (!lineDelimiterRuleFound) {
			setLineDelimiter(file, FileLineDelimiter.LINE_DELIMITER_PLATFORM);
		}
	}

	private void setLineDelimiter(File sourceFile, FileLineDelimiter fileLineDelimiter) {
		String path = sourceFile.getAbsolutePath();
    	IResource eclipseResource = null;
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IPath sourceFilePath = new Path(path);
		eclipseResource = root.getFileForLocation(sourceFilePath);
    	IShareable sourceShareable = eclipseResource.getAdapter(IShareable.class);
    	
    	try {
    		FileLineDelimiter delimiter = sourceShareable.getLineDelimiter(new NullProgressMonitor());
    		// Comparing first avoids running an operation and logging when the delimiter already
    		// has the wanted value.
    		if (!fileLineDelimiter.equals(delimiter)) {
				IChangePropertiesOperation operation = IOperationFactory.instance.getChangePropertiesOperation(new ChangePropertiesDilemmaHandler());
	    		operation.setLineDelimiter(sourceShareable, fileLineDelimiter);
			    operation.run(new NullProgressMonitor());
			    log(NLS.bind(Messages.SET_LINE_DELIMITER_TO, 
						path, fileLineDelimiter.toString()), Project.MSG_INFO);
    		} 
		} catch (FileSystemException e) {
			throw new BuildException(e);
		} catch (TeamRepositoryException e) {
			throw new BuildException(e);
		}
	}

	/**
	 * The lists are created here so that Ant can call add for nested rule elements before execute.
	 */
	public FileMetadataTask( ) {
		super();
		this.filemetadatarules = new ArrayList<FileMetadataRule>(DEFAULT_ARRAY_SIZE);
		this.linedelimiterrules = new ArrayList<LineDelimiterRule>(DEFAULT_ARRAY_SIZE);
	}

	/**
	 * Ant calls this once for each nested metadata rule, in declaration order, and that order
	 * decides which rule wins for a repeated name.
	 */
	public final void add (FileMetadataRule filepropertyrule) {
		this.filemetadatarules.add(filepropertyrule);
	}
	
	/**
	 * Declaration order here decides which delimiter rule matches first.
	 */
	public final void add (LineDelimiterRule linedelimiterrule) {
		this.linedelimiterrules.add(linedelimiterrule);
	}
}
