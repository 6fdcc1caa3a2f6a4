package com.ibm.teamz.zide.core.proxy;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.common.common.IMetadata;
import com.ibm.team.enterprise.systemdefinition.client.ClientFactory;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.IScopedProperty;
import com.ibm.team.enterprise.systemdefinition.common.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;
import com.ibm.team.enterprise.systemdefinition.common.IVariable;
import com.ibm.team.enterprise.systemdefinition.common.MemberNamePattern;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDDAllocation;
import com.ibm.team.enterprise.zos.systemdefinition.common.IZosTranslator;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IFlowEntry;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.client.RTCzMetadataFactory;
import com.ibm.teamz.internal.zide.core.nls.Messages;
import com.ibm.teamz.zide.core.TeamzCorePlugin;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.build.UserBuildParameters;
import com.ibm.teamz.zide.core.build.UserBuildPropertyManager;
import com.ibm.teamz.zide.core.operations.GetLanguageDefinitionOperation;
import com.ibm.teamz.zide.core.operations.GetWorkspaceConnectionOperation;
import com.ibm.teamz.zide.core.util.TeamzTimer;
import com.ibm.teamz.zide.core.util.Util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
* Provides convenience utilities for various Team Repository entities.
*
*/
public class TeamUtil {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, "
			+ "Copyright Example Corp. 2013, 2023 All rights reserved.  " 
			+ "US Government Users Restricted Rights - Use, duplication " 
			+ "or disclosure restricted by GSA ADP Schedule Contract with " 
			+ "Example Corp.";

	/**
	 * Matches a bare step return-code reference such as STEP3_RC and captures the step number; it
	 * is used with Matcher.matches, so the whole string must fit.
	 */
	protected static final String STEP_MAXRC_PATTERN = "STEP(\\d+)_RC";
	/**
	 * Matches the same reference wrapped as a build variable, ${STEP3_RC}; getMaxRcStepReference
	 * picks this pattern when the value contains ${.
	 */
	protected static final String STEP_MAXRC_PROPERTY_PATTERN = "\\$\\{STEP(\\d+)_RC\\}";
	/**
	 * Matches a named step return code such as COMPILE_RC. Group 1 is a letter followed by up to
	 * seven letters or digits, so a name of one to eight characters, which getStepNumFromName
	 * compares with translator step names.
	 */
	protected static final String STEP_MAXRC_NAMED_STEP_PATTERN = "^([a-zA-Z]{1}[a-zA-Z0-9]{0,7})_RC";

	/**
	 * Names answered by getBuildVariable when the build definition has no property of that name;
	 * they are matched ignoring case.
	 */
	public static final String BUILD_VARIABLE_BUILD_REQUESTER_USERID = "buildRequesterUserId";
	public static final String BUILD_VARIABLE_BUILD_LABEL = "buildLabel";
	public static final String BUILD_VARIABLE_BUILD_DEFINITION_ID = "buildDefinitionId";
	public static final String BUILD_VARIABLE_BUILD_TYPE_PERSONAL_BUILD = "personalBuild";
	public static final String BUILD_VARIABLE_BUILD_TYPE_USER_BUILD = "userBuild";
	public static final String BUILD_VARIABLE_BUILD_RESULT_UUID = "buildResultUUID";
	/**
	 * Names of the @{...} system variables answered by getSystemVariableValue, matched ignoring
	 * case.
	 */
	public static final String SYSTEM_VARIABLE_SOURCE_MEMBER = "source.member";
	public static final String SYSTEM_VARIABLE_SOURCE_MEMBER_NAME = "source.member.name";
	public static final String SYSTEM_VARIABLE_OUTPUT_MEMBER_NAME = "output.member.name";
	public static final String SYSTEM_VARIABLE_SOURCE_DATASET = "source.dataset";
	public static final String SYSTEM_VARIABLE_SOURCE_PROJECT = "source.project";
	public static final String SYSTEM_VARIABLE_SOURCE_COMPONENT = "source.component";
	public static final String SYSTEM_VARIABLE_SOURCE_MEMBER_SCM_LOCATION = "source.member.scm.location";
	public static final String SYSTEM_VARIABLE_SOURCE_MEMBER_FILE_EXTENSION = "source.member.file.extension";
	public static final String SYSTEM_VARIABLE_SYSTEM_STATUS_INDEX = "ssi_info";

	/**
	 * Markers for the three variable forms. ${name} and @{name} are closed by VARIABLE_END, while
	 * translator variables are written &name with an optional period that ends the name.
	 */
	public static final String BUILD_VARIABLE_START = "${";
	public static final String SYSTEM_VARIABLE_START = "@{";
	public static final String TRANSLATOR_VARIABLE_START = "&";
	public static final String VARIABLE_END = "}";


	/**
	 * Resolves each option on its own through the single-string overload and returns a new list in
	 * the same order; optionsList itself is only read.
	 */
	public static List<String> replaceAnyVariables(List<String> optionsList, BuildConfig config, ITeamRepository teamRepo,
			IZosTranslator translator, IFile file, String mainPDSName, boolean singleQuote, IProgressMonitor monitor)
	{
		List<String> newOptionsList = new ArrayList<String>();
		for (String option : optionsList) {
			newOptionsList.add(replaceAnyVariables(option, config, teamRepo, translator, file, mainPDSName, singleQuote, monitor));
		}
		return newOptionsList;
	}	

	/**
	 * Replace any build, system, or translator variables in an option.
	 */
	public static String replaceAnyVariables(String text, BuildConfig config, ITeamRepository teamRepo,
			IZosTranslator translator, IFile file, String mainPDSName, boolean singleQuote, IProgressMonitor monitor){
		// The stages run in a fixed order, and each later stage runs only while the text still
		// equals the input, so one call changes the text in at most one stage after
		// UserBuildPropertyManager. The recursive call at the end then applies the next stage to
		// the changed text. The timer started here is stopped in the finally block, so every exit
		// is paired, including exceptions.
		try {
			TeamzTimer.getInstance().startMethodTimer(
					Thread.currentThread().getStackTrace());

			// Packs the build definition, file, repository, translator, data set prefix, z/OS
			// system image and main PDS name for UserBuildPropertyManager, which makes the first
			// replacement pass.
			UserBuildParameters uBParms = new UserBuildParameters();
			uBParms.setBuildDefinition(config.buildDefinition);
			uBParms.setFile(file);
			uBParms.setTeamRepository(teamRepo);
			uBParms.setTranslator(translator);
			uBParms.setZosDatasetPrefix(config.pdsPrefix);
			// The system image is found in the physical system registry by the configured remote
			// system name and cast to IZOSSystemImage.
			uBParms.setZosImage((IZOSSystemImage) PhysicalSystemRegistryFactory
					.getSingleton().find(config.remoteSystemName, 2));
			uBParms.setZosPDSName(mainPDSName);

			String result = UserBuildPropertyManager.replaceAnyVariables(text,
					uBParms, monitor);

			ArrayList<String> variableNames = new ArrayList<String>();

			// Language stage: each ${name} is looked up in the file's language definition. A name
			// with no value there stays in the text, and the recursive pass can later hand it to
			// the build stage.
			if (result.contains(BUILD_VARIABLE_START)) {
				TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.replaceAnyVariables(): Before: With Language variables = "+result);
				variableNames = getVariables(BUILD_VARIABLE_START, VARIABLE_END,	result);
				for (int i=0; i<variableNames.size(); i++) {
					String name = variableNames.get(i);
					String value = getLanguageVariableValue(name, file, teamRepo);
					if (value != null) {
						// replaceAll reads its first argument as a regular expression, so the ${
						// marker is escaped, and quoteReplacement stops a $ or backslash inside
						// value from being read as a group reference.
						result = result.replaceAll("\\$\\{" + name + VARIABLE_END, Matcher.quoteReplacement(value));
					}
				}
				TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.replaceAnyVariables(): After : With Language variables = "+result);
			}

			// Build stage: runs only if nothing so far has changed the text. Values come from
			// getBuildVariable, which checks the build definition before the built-in names.
			if (result != null && result.equals(text) && (result.contains(BUILD_VARIABLE_START))) {
				TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.replaceAnyVariables(): Before: With Build variables = "+result);
				variableNames = getVariables(BUILD_VARIABLE_START, VARIABLE_END, result);
				for (int i=0; i<variableNames.size(); i++) {
					String name = variableNames.get(i);
					String value = getBuildVariable(name, config);
					if (value != null) {
						result = result.replaceAll("\\$\\{" + name + VARIABLE_END,Matcher.quoteReplacement(value));
					}
				}
				TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.replaceAnyVariables(): After : With Build variables = "+result);
			}

			// System stage for @{name}: values are derived from the file and mainPDSName, and
			// unknown names return null and stay in the text.
			if (result != null && result.equals(text) && (result.contains(SYSTEM_VARIABLE_START))) {
				TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.replaceAnyVariables(): Before: With System variables = "+result);
				variableNames = getVariables(SYSTEM_VARIABLE_START, VARIABLE_END, result);
				for (int i=0; i<variableNames.size(); i++) {
					String name = variableNames.get(i);
					String value = getSystemVariableValue(name, file, mainPDSName, teamRepo, config, new NullProgressMonitor());
					if (value != null) {
						result = result.replaceAll("\\@\\{" + name + VARIABLE_END,Matcher.quoteReplacement(value));
					}
				}
				TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.replaceAnyVariables(): After : With System variables = "+result);
			}

			// Translator stage: for each translator variable, every &name occurrence is replaced,
			// ignoring case. The pattern also consumes one period after the name, so the period
			// acts as a terminator and disappears; &HLQ.LOAD with HLQ set to PROD becomes
			// PRODLOAD.
			if (result != null && result.equals(text) && result.contains(TRANSLATOR_VARIABLE_START)) {
				TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.replaceAnyVariables(): Before: With Translator variables = "+result);
				String finalResult = result;
				// A translator is required whenever the text still contains &, because its
				// variable list drives this loop.
				List<IVariable> vars = translator.getVariables();
				for (IVariable var : vars) {
					String currentKey = TRANSLATOR_VARIABLE_START + var.getName();
					// The variable name goes directly into the regular expression. UNICODE_CASE
					// together with CASE_INSENSITIVE lets &hlq match a variable named HLQ.
					Pattern p = Pattern.compile(currentKey + "\\.?", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
					Matcher m = p.matcher(finalResult);
					StringBuffer sb = new StringBuffer();
					while(m.find()) {
						int last = m.end();
						// A match is rejected when the next character could continue a name and no
						// period ended the match, so with variables A and AB, the text &AB is not
						// read as &A followed by B. A skipped match is never given to
						// appendReplacement, so the next appendReplacement or appendTail copies it
						// unchanged.
						if (last < finalResult.length()) {    // if we're not off the end
							char followOnChar = finalResult.charAt(last);
							if (isValidNameChar(followOnChar)
									&& finalResult.charAt(last - 1) != '.') {
								continue;                 // skip when the match is only the start of a longer name
							}
						}
	                    // The lookup uses currentKey rather than the matched text, so the value is
	                    // found by the variable's own name whatever case the text used.
	                    String currentValue = getTranslatorVariableValue(currentKey, translator.getVariables(), config, teamRepo, file, new NullProgressMonitor());
	                    m.appendReplacement(sb, Matcher.quoteReplacement(currentValue));
					}
	                m.appendTail(sb);
	                finalResult = sb.toString();
				}
				// Because finalResult carries each variable's replacements into the next
				// variable's scan, a value that contains another &name is replaced in the same
				// loop if that variable comes later in the list.
				result = finalResult;
				TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.replaceAnyVariables(): After : With Translator variables = "+result);
			}

			// If indeed the variable replacement was successful
			// repeat the process until all the values are resolved
			if (result != null && !text.equals(result)
					&& (result.contains(BUILD_VARIABLE_START)
							|| result.contains(SYSTEM_VARIABLE_START) 
							|| result.contains(TRANSLATOR_VARIABLE_START))) {
				// Recursion stops once a pass leaves the text unchanged or no marker remains. Any
				// plain & in ordinary text also counts as a marker, which costs one more pass that
				// changes nothing.
				result = replaceAnyVariables(result, config, teamRepo, translator, file, mainPDSName, 
						singleQuote, monitor); 
			}
			// With singleQuote, every apostrophe in the final text becomes a double quote; each
			// recursive level does this as it returns.
			if (singleQuote) {
				result = result.replaceAll("'", "\"");
			}
			TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.replaceAnyVariables(): Final result: "+result);
			return result;
		} finally {
			TeamzTimer.getInstance().stopMethodTimer(Thread.currentThread().getStackTrace());
		}
	}

	/**
	 * Resolves a translator reference such as &NAME or &NAME.rest. The leading & is dropped, any
	 * text from the first period on is split off, and the name is matched against vars ignoring
	 * case. The value comes from the file's build metadata, then the build definition property
	 * team.enterprise.build.var.NAME, then the variable's own value, and the split-off text is
	 * appended. A name with no variable gives null.
	 */
	private static String getTranslatorVariableValue(String option, List<IVariable> vars, BuildConfig config, ITeamRepository teamRepo, IFile file, IProgressMonitor monitor) {
		String optionValue = null;

		for (IVariable var : vars) {
			String opt = option.substring(1);
			TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.getTranslatorVariableValue(): opt = "+opt);
			// Example: &HLQ.LOAD gives opt HLQ.LOAD with indx 3, so opt becomes HLQ, and after the
			// lookup the text past the period, LOAD, is appended.
			int indx = opt.indexOf(".");
			if (indx > -1) {
				opt = opt.substring(0, indx);
				TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.getTranslatorVariableValue(): opt w/o . = "+opt);
			}

			if (var.getName().equalsIgnoreCase(opt)) {
				optionValue = getUserProperty(var, teamRepo, file, monitor);
				TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.getTranslatorVariableValue(): User Property: "+option+" = "+optionValue);
				if (optionValue == null) {
					optionValue = config.buildDefinition.getPropertyValue("team.enterprise.build.var."+var.getName(), null);
					TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.getTranslatorVariableValue(): Build property: "+option+" = "+optionValue);
				}
				if (optionValue == null) {
					optionValue = var.getValue();
					TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.getTranslatorVariableValue(): Translater: "+option+" = "+optionValue);
				}
				// handle optionally specified period as a delimiter between the 
				// translator variable and the rest of the text
				if (indx > -1) {
					optionValue  +=  option.substring(1).substring(indx + 1);
					TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.getTranslatorVariableValue(): optionValue with optional period as a delimiter = "+optionValue);
				}
				break;
			}
		}
		// A value that itself begins with & is resolved again against the same list, so a chain of
		// variables collapses to the first value that does not begin with &.
		if ((optionValue != null) && optionValue.startsWith(TRANSLATOR_VARIABLE_START)) {
			optionValue = getTranslatorVariableValue(optionValue, vars, config, teamRepo, file, monitor);
		}
		return optionValue;
	}

	private static String getSystemVariableValue(String option, IFile file, String mainPDSName,
			ITeamRepository teamRepo, BuildConfig config, IProgressMonitor monitor) {
		// The member name is the file name without its extension, in upper case: src/hello.cbl
		// gives HELLO, source.member gives (HELLO), and source.dataset with main PDS user.cobol
		// gives USER.COBOL(HELLO). Unlisted names return null, so the caller leaves them in the
		// text.
		String memberName = file.getFullPath().removeFileExtension().toFile().getName().toUpperCase();
		if (option.equalsIgnoreCase(SYSTEM_VARIABLE_SOURCE_MEMBER)) {
			return "(" + memberName + ")";
		} else if (option.equalsIgnoreCase(SYSTEM_VARIABLE_SOURCE_MEMBER_NAME)) {
			return memberName;
		} else if (option.equalsIgnoreCase(SYSTEM_VARIABLE_SOURCE_DATASET)) {
			return mainPDSName.toUpperCase() + "(" + memberName + ")";
		} else if (option.equalsIgnoreCase(SYSTEM_VARIABLE_SOURCE_PROJECT)) {
			return file.getProject().getName();
		} else if (option.equalsIgnoreCase(SYSTEM_VARIABLE_SOURCE_COMPONENT)) {
			// The component lookup goes through the connected SCM workspace and may contact the
			// repository; it gives null when the file is unshared or no component holds it.
			return getComponent(file, teamRepo, monitor);
		} else if (option.equalsIgnoreCase(SYSTEM_VARIABLE_SOURCE_MEMBER_SCM_LOCATION)) {
			return file.getFullPath().toString();
		} else if (option.equalsIgnoreCase(SYSTEM_VARIABLE_SOURCE_MEMBER_FILE_EXTENSION)) {
			return file.getFileExtension();
		} else if (option.equalsIgnoreCase(SYSTEM_VARIABLE_SYSTEM_STATUS_INDEX))
		{
			// ssi_info is the current time in seconds as hex text from getSSIInfo.
			return getSSIInfo();
		}
		return null;
	}

	/**
	 * STEP[x]_RC convenience.  Returns the step number referenced by the STEP[x]_RC
	 * variable in the given value.  If the input value does not reference a STEP[x]_RC
	 * variable, then return -1.
	 */
	public static int getMaxRcStepReference(String value) {
		// Examples: STEP3_RC gives 3 and ${STEP12_RC} gives 12, while STEP3_RC>4 or an ordinary
		// value gives -1, because matches() requires the whole value to fit. A digit run too large
		// for an int makes parseInt throw NumberFormatException.
		int step = -1;
		Matcher m = null;
		
		if(containsVariable(value)){
			m = Pattern.compile(STEP_MAXRC_PROPERTY_PATTERN).matcher(value);
		} 
		else{
			m = Pattern.compile(STEP_MAXRC_PATTERN).matcher(value);
		}
		
		if (m != null && m.matches() && (m.groupCount() > 0)) {
			step = (m.group(1) != null) ? Integer.parseInt(m.group(1)) : step;
		}
		return step;
	}

	/**
	 * Test if a STEP[x] matches a step name.
	 *
	 * @return true if it matches a step name, false otherwise
	 */
	public static boolean isStepName(String name, ILanguageDefinition langDef){
		// The comparison with name is exact and case-sensitive, and entries are checked in
		// language definition order until one matches.
		List<ITranslatorEntry> entries = langDef.getTranslators();

		// getStepName is found on the ITranslatorEntry interface by reflection, ignoring case.
		// Only the first such method is tried, because of the break after the entry loop, and an
		// interface without one makes the result false.
		Method[] methods = ITranslatorEntry.class.getMethods();
		for(Method method : methods) {
			if (!method.getName().equalsIgnoreCase("getStepName")) {
				continue;
			}
			for (ITranslatorEntry entry : entries) {
				try {
					String translatorStepName = (String)method.invoke(entry);
					if (translatorStepName != null && translatorStepName.trim().length() > 0) {
						if (translatorStepName.equals(name)) {
							return true;
						}
					}
				} catch (IllegalArgumentException e) {
					// A reflection failure is only traced, and the loop moves on to the next
					// entry.
					TeamzCoreTrace.trace(TeamUtil.class, 1,
							"TeamUtil.isStepName(): Caught IllegalArgumentException invoking ITranslatorEntry#getStepName() for translator " +
									e.getMessage());
				} catch (IllegalAccessException e) {
					TeamzCoreTrace.trace(TeamUtil.class, 1,
							"TeamUtil.isStepName(): Caught IllegalAccessException invoking ITranslatorEntry#getStepName() for translator " +
									e.getMessage());
				} catch (InvocationTargetException e) {
					TeamzCoreTrace.trace(TeamUtil.class, 1,
							"TeamUtil.isStepName(): Caught InvocationTargetException invoking ITranslatorEntry#getStepName() for translator " +
									e.getMessage());
				}
			}
			break;
		}
		return false;
	}

	/**
	 * If this is a step name, return the step number instead.
	 */
	public static int getStepNumFromName(String name, ILanguageDefinition langDef, boolean checkRC){
		// Returns the 1-based position of the translator entry whose step name matches, or -1 for
		// a null, empty or unmatched name.
		if (name == null || name.isEmpty()){
			return -1;
		}
		String nameToCheck = name;
		// A wrapped name such as ${COMPILE_RC} is stripped to COMPILE_RC before any comparison.
		if(containsVariable(name)){
			nameToCheck = getPropertyName(name);
		}
		
		List<ITranslatorEntry> entries = langDef.getTranslators();
	
		Method[] methods = ITranslatorEntry.class.getMethods();
		for(Method method : methods) {
			if (!method.getName().equalsIgnoreCase("getStepName")) {
				continue;
			}
			// The index starts at 1 because step numbers count from 1, as in STEPn, so entries.get
			// is given the index minus one.
			for (int entryIndex = 1; entryIndex <= entries.size(); entryIndex++) {
				try {
					ITranslatorEntry entry = entries.get(entryIndex-1);
					String translatorStepName = (String)method.invoke(entry);
					if (translatorStepName != null && translatorStepName.trim().length() > 0) {
						// With checkRC the trimmed name must be a named return-code reference.
						// COMPILE_RC yields group COMPILE, which is compared exactly with each
						// step name, so with steps PRE and COMPILE the result is 2. Without
						// checkRC, the untrimmed name itself must equal the step name.
						if(checkRC){
							Matcher m = Pattern.compile(STEP_MAXRC_NAMED_STEP_PATTERN).matcher(nameToCheck.trim());
							if (m != null && m.matches() && (m.groupCount() > 0)) {
								if(m.group(1).equals(translatorStepName)){
									return entryIndex;
								}
							}
						} else{
							if (translatorStepName.equals(nameToCheck)) {
								return entryIndex;
							}	
						}	
					}
				} catch (IllegalArgumentException e) {
					TeamzCoreTrace.trace(TeamUtil.class, 1,
							"TeamUtil.isStepName(): Caught IllegalArgumentException invoking ITranslatorEntry#getStepName() for translator " +
									e.getMessage());
				} catch (IllegalAccessException e) {
					TeamzCoreTrace.trace(TeamUtil.class, 1,
							"TeamUtil.isStepName(): Caught IllegalAccessException invoking ITranslatorEntry#getStepName() for translator " +
									e.getMessage());
				} catch (InvocationTargetException e) {
					TeamzCoreTrace.trace(TeamUtil.class, 1,
							"TeamUtil.isStepName(): Caught InvocationTargetException invoking ITranslatorEntry#getStepName() for translator " +
									e.getMessage());
				}
			}
			break;
		}
		return -1;
	}

	/**
	 * Return the step name of the translator entry at the given 1-based position,
	 * or STEP[num] if that entry has no step name.
	 */
	public static String getStepNameFromNum(int num, ILanguageDefinition langDef){

		Method[] methods = ITranslatorEntry.class.getMethods();
		for(Method method : methods) {
			if (!method.getName().equalsIgnoreCase("getStepName")) {
				continue;
			}
			List<ITranslatorEntry> entries = langDef.getTranslators();
			// num is 1-based, so once getStepName is found, 0 or a value past the entry count
			// makes entries.get throw IndexOutOfBoundsException.
			ITranslatorEntry entry = entries.get(num-1);
			try {
				String translatorStepName = (String)method.invoke(entry);
				if (translatorStepName != null && translatorStepName.trim().length() > 0) {
					return translatorStepName;
				}
			} catch (IllegalArgumentException e) {
				TeamzCoreTrace.trace(TeamUtil.class, 1,
						"TeamUtil.getStepNameFromNum(): Caught IllegalArgumentException invoking ITranslatorEntry#getStepName() for translator " +
								e.getMessage());
			} catch (IllegalAccessException e) {
				TeamzCoreTrace.trace(TeamUtil.class, 1,
						"TeamUtil.getStepNameFromNum(): Caught IllegalAccessException invoking ITranslatorEntry#getStepName() for translator " +
								e.getMessage());
			} catch (InvocationTargetException e) {
				TeamzCoreTrace.trace(TeamUtil.class, 1,
						"TeamUtil.getStepNameFromNum(): Caught InvocationTargetException invoking ITranslatorEntry#getStepName() for translator " +
								e.getMessage());
			}
			break;
		}
		// Reached when the entry has a blank step name, the reflective call failed, or the
		// interface has no getStepName; for num 2 the result is STEP2.
		return "STEP"+num;
	}


	/**
	 * Looks up a ${name} value in the file's language definition. Scoped properties match the name
	 * ignoring case and take priority; otherwise the plain property map is read with the exact
	 * name.
	 */
	private static String getLanguageVariableValue(String option, IFile file, ITeamRepository teamRepo) {
		String optionValue = null;
		try {
			ILanguageDefinition langdef = getLanguageDefinition(file, teamRepo, new NullProgressMonitor());
			if (langdef == null) {
				return optionValue;
			}
			List<IScopedProperty> scopedProps = langdef.getScopedProperties();
			for (IScopedProperty scopedProp : scopedProps) {
				if (scopedProp.getName().equalsIgnoreCase(option)) {
					optionValue = scopedProp.getValue();
					break;
				}
			}
			if (optionValue == null) {
				Map<String, String> props = langdef.getProperties();
				optionValue = props.get(option);
			}
		} catch (TeamRepositoryException e) {
			TeamzCorePlugin.log(e);
		}
		
		return optionValue;
	}

	/**
	 * team.enterprise.scm.resourcePrefix returns the configured data set prefix even if the build
	 * definition defines that name. Other names use the build definition property first and only
	 * then the built-in names below, matched ignoring case. Unknown names give null.
	 */
	public static String getBuildVariable(String option, BuildConfig config) {

		// Handle stock variables
		if (option.equalsIgnoreCase("team.enterprise.scm.resourcePrefix")) {
			return config.pdsPrefix;
		}

		String optionValue = config.buildDefinition.getPropertyValue(option, null);

		if (optionValue == null) {
			// The requester id comes from the z/OS system image, then from its implementation when
			// that is an ISubSystem, and is upper-cased; when neither has one the result is the
			// empty string.
			if (option.equalsIgnoreCase(BUILD_VARIABLE_BUILD_REQUESTER_USERID)) {
				IZOSSystemImage zos = PBResourceMvsUtils.findSystem(config.remoteSystemName);
				String user = zos.getUserId();
				if (user == null) {
					Object subsys = zos.getSystemImplementation();
					if (subsys instanceof ISubSystem) {
						user = ((ISubSystem)subsys).getUserId();
						if (user == null) {
							user = "";
						}
					}
				}
				optionValue = (user == null)?"":user.toUpperCase();
			} else
				if (option.equalsIgnoreCase(BUILD_VARIABLE_BUILD_LABEL)) {
					optionValue = getCustomBuildLabel();
				}  else
					if (option.equalsIgnoreCase(BUILD_VARIABLE_BUILD_DEFINITION_ID)) {
						optionValue = config.buildDefinition.getId();
					}  else
						if (option.equalsIgnoreCase(BUILD_VARIABLE_BUILD_TYPE_PERSONAL_BUILD)) {
							// A build started here reports personalBuild as FALSE and userBuild as
							// TRUE.
							optionValue = Boolean.toString(false).toUpperCase();
						}  else
							if (option.equalsIgnoreCase(BUILD_VARIABLE_BUILD_TYPE_USER_BUILD)) {
								optionValue = Boolean.toString(true).toUpperCase();
							} else
								if (option.equalsIgnoreCase(BUILD_VARIABLE_BUILD_RESULT_UUID))
								{
									// buildResultUUID receives the current-time hex value from
									// getSSIInfo.
									optionValue = getSSIInfo();
								}
		}

		return optionValue;
	}

	/**
	 * The label is the current local time formatted as yyyyMMdd-HHmmss, so two labels made within
	 * the same second are equal.
	 */
	public static String getCustomBuildLabel() {
		String DATE_FORMAT = "yyyyMMdd-HHmmss";
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		Calendar c = Calendar.getInstance();
		return sdf.format(c.getTime()).toString();
	}

	/**
	 * Starts from the variable's default value. When the repository has a system definition client
	 * and the file has build metadata, the result is replaced by the metadata property
	 * team.enterprise.build.var.NAME, which may be null; getTranslatorVariableValue then falls
	 * back to the build definition.
	 */
	private static String getUserProperty(IVariable var, ITeamRepository teamRepo, IFile file, IProgressMonitor monitor) {
		String opt = var.getValue();
		ISystemDefinitionClient client;
		client = ClientFactory.getSystemDefinitionClient(teamRepo);
		if (client != null) {			
			IMetadata metadata = RTCzMetadataFactory.getInstance().getBuildzMetadata(file);
			if (metadata != null) {
				String key = "team.enterprise.build.var." + var.getName();
				opt = metadata.getProperty(key);
			}
		}
		return opt;
	}
	
	/**
	 * Reads mvsCodePage from the SCM metadata of the file's shareable. The remote and local code
	 * page helpers below read the build metadata from RTCzMetadataFactory instead. The result is
	 * null when the file is unshared or the metadata cannot be read.
	 */
	public static String getUserFileEncoding(IFile file) {
		Map<String, String> metadata = getUserFileMetadata(file);
		if (metadata == null) { return null; }
		// get the mvscodepage metadata.
		String mvsCodePage = metadata.get("mvsCodePage");
		return mvsCodePage;
	}
	
	/**
	 * remote.codepage from the file's build metadata; null for a null file, missing metadata or a
	 * missing key.
	 */
	public static String getUserRemoteEncoding(IFile file) {
		if (file == null) {
			return null;
		}
		IMetadata metadata = RTCzMetadataFactory.getInstance().getBuildzMetadata(file);		
		String remoteCodepage = null;
		if (metadata != null) {
			remoteCodepage = metadata.getProperty("remote.codepage");
		}

		return remoteCodepage;
	}
	
	/**
	 * local.codepage from the same build metadata, with the same null cases.
	 */
	public static String getUserLocalEncoding(IFile file) {
		if (file == null) {
			return null;
		}
		IMetadata metadata = RTCzMetadataFactory.getInstance().getBuildzMetadata(file);		
		String localCodepage = null;
		if (metadata != null) {
			localCodepage = metadata.getProperty("local.codepage");
		}
		return localCodepage;
	}
	
	/**
	 * transfer.mode from the same build metadata, with the same null cases.
	 */
	public static String getUserFileTransferMode(IFile file) {
		if (file == null) {
			return null;
		}
		IMetadata metadata = RTCzMetadataFactory.getInstance().getBuildzMetadata(file);
		String transferMode = null;
		if (metadata != null) {
			transferMode = metadata.getProperty("transfer.mode");
		}
		
		return transferMode;
	}
	
	/**
	 * Gives null when no SCM metadata is available, TRUE when teamz.enterprise.readonly equals
	 * true ignoring case, and FALSE for any other value or a missing key.
	 */
	public static Boolean getUserFileReadOnly(IFile file) throws
			FileSystemException {
		Map<String, String> metadata = getUserFileMetadata(file);
		if (metadata == null) { return null; }
		String readOnly = metadata.get("teamz.enterprise.readonly");
		if(readOnly != null && readOnly.equalsIgnoreCase(Boolean.toString(true))){      // readOnly is true
			return Boolean.TRUE;
		} else {
			readOnly = Boolean.toString(false); //reset readOnly to false if readOnly is null
		}
		return Boolean.valueOf(readOnly);
	}
	
	/*
	 * Get the properties stored in metadata.
	 */
	public static Map<String, String> getUserPropertiesAsStringMap(IFile file) {
		// Copies the build metadata properties into a new String map and drops any null key or
		// value, so changing the returned map leaves the metadata alone. The result is null for a
		// null file or when there is no metadata or no properties.
		if (file == null) {
			return null;
		}
		
		IMetadata metadata = RTCzMetadataFactory.getInstance().getBuildzMetadata(file);
		Properties properties = (metadata == null) ? null : metadata.getAllProperties();
		if (properties != null) {
			Map<String, String> map = new HashMap<String, String>();
			for (Map.Entry<Object, Object> entry : properties.entrySet()) {
				Object key = entry.getKey();
				Object value = entry.getValue();
				if (key != null && value != null) {
					map.put(key.toString(), value.toString());
				}
			}
			
			return map;
		}
		
		return null;
	}
	
	/*
	 * Get the file metadata in a Map<String, String> format.
	 */
	public static Map<String,String> getUserFileMetadata(IFile file) {
		// Current metadata properties of the file's shareable. A FileSystemException while reading
		// them becomes null, as do an unshared file and missing properties.
		try {
			// get the shareable
			IShareable shareable = getShareable(file);
			if (shareable == null) { return null; }
			// get the metadata properties
			IMetadataProperties metadataProperties = shareable.getMetadataProperties(new NullProgressMonitor());
			if (metadataProperties == null) { return null; }
			// get all the properties.
			Map<String, String> currentProperties = metadataProperties.getCurrentProperties();
			return currentProperties;
		} catch (FileSystemException e) {
			return null;
		}
	}
	 
	 /*
	  * Return the line delimiter
	  */
	 public static String getFileLineDelimiter(IFile file) {
		// Gives the string form of the shareable's line delimiter, or null for a null file, an
		// unshared file, no delimiter, or a failed lookup.
		try {
			if (file == null) {
				return null;
			}
			IShareable	shareable = file.getAdapter(IShareable.class);
			if (shareable == null) { 
				return null;
			}
			FileLineDelimiter lineDelim = shareable.getLineDelimiter(new NullProgressMonitor());
			if (lineDelim == null) {
				return null;
			}
			return lineDelim.toString();
		} catch (FileSystemException e) {
			return null;
		}
	 }
	 
	 /**
	  * The content type is inferred from the line delimiter alone. LINE_DELIMITER_NONE means
	  * binary, and anything else, including a null delimiter, means text. The result is null when
	  * the file is unshared or the lookup fails.
	  */
	 public static String getFileContentType(IFile file) {
		try {
			IShareable shareable = getShareable(file);
			if (shareable == null) {
				return null;
			}
			IProgressMonitor monitor = new NullProgressMonitor();	
			FileLineDelimiter lineDelim = shareable.getLineDelimiter(monitor);
			if (lineDelim != FileLineDelimiter.LINE_DELIMITER_NONE) {
				return "text";
			} else {
				return "binary";
			}
		} catch (FileSystemException e) {
			return null;
		}
	 }
	 
	 public static String getLreclTeamMetadataProperty(IFile file) {
		IShareable fileShareable = getShareable(file);
		// The parent goes through the Object overload of getShareable, because it is a container
		// rather than an IFile; both the file and its parent must be shared for a lookup to
		// happen.
		IShareable folderShareable = getShareable(file.getParent());
		if (fileShareable != null && folderShareable != null) {
			IProgressMonitor monitor = new NullProgressMonitor();
			String propertyValue = null;
			try {
				propertyValue = Util.getTeamMetadataProperty(ITeamProxy.PROPERTY_KEY.LRECL,
															 fileShareable,
															 folderShareable,
															 monitor);
			} catch (Exception e) {
				// Any failure reading LRECL is logged and gives null.
				TeamzCorePlugin.log(e);
			}
			return propertyValue;
		}
		return null;		 
	 }
	 
	 /**
	  * Parses the LRECL text as an Integer. A missing value or non-numeric text, including
	  * surrounding blanks, makes valueOf throw NumberFormatException, which yields null, so 80
	  * gives 80 while 80 followed by a blank gives null.
	  */
	 public static Integer getLreclTeamMetadataPropertyValue(IFile file) {
		String lreclString = getLreclTeamMetadataProperty(file);
		Integer lrecl = null;
		try {
			lrecl = Integer.valueOf(lreclString);
		}
		catch(NumberFormatException e) {
		}
		return lrecl;
	 }

	/**
	   * Parse the delimited list of options into the list and return the list
	   * Handles what's inside ( ) and { } and avoids parsing on those delimiters
	   */
	  public static List<String> parseOptions(String options){
	    // Splits on commas or semicolons outside any parentheses or braces, using one shared depth
	    // counter for both, and trims each piece. A, B(C,D) ; E{F;G} gives A, B(C,D) and E{F;G}.
	    // Null or blank input gives a list with one empty string, and a trailing separator adds a
	    // final empty entry.
	    List<String> optionsList = new ArrayList<String>();
	    if (options == null || options.trim().equals("")) {
	    	optionsList.add("");
	    } else {
	    	StringBuilder option = new StringBuilder();
	    	int skip = 0;
	    	for (char c: options.toCharArray()){
	    		if ((c == ',' || c == ';') && skip == 0) {
	    			optionsList.add(option.toString().trim());
	    			option = new StringBuilder();
	    		} else {
	    			if (c == '(' || c == '{') {
	    				skip++;
	    			} else if (c == ')' || c == '}') {
	    				skip--;
	    			}
	    			option.append(c);
	    		}
	    	}
	    	optionsList.add(option.toString().trim());
	    }
	    return optionsList;
	  }  
	  
	  /**
	   * Returns the first comma or semicolon at depth zero, counting brackets as parseOptions
	   * does, so B(C;D),E gives a comma. The result is the empty string when there is none or the
	   * input is blank.
	   */
	  public static String discoverDelimeter(String options)
	  {
	    if ((options == null) || (options.trim().equals(""))) {
	      return "";
	    }
	    int skip = 0;
	    for (char c : options.toCharArray()) {
	      if ((c == ',') && (skip == 0)) {
	        return ",";
	      }if ((c == ';') && (skip == 0)) {
	        return ";";
	      }if ((c == '(') || (c == '{')) {
	        skip++;
	      }else if ((c == ')') || (c == '}')) {
	        skip--;
	      }
	    }
	    return "";
	  }

		/**
		 * Find the names of any variables
		 * @param text through which to look for variables
		 * @return any found properties
		 */
		public static ArrayList<String> getVariables(String startsWith, String endsWith, String text) {
			  // Collects the names between each startsWith and the next endsWith, in order and
			  // with duplicates. The name starts at pos+2, so the start marker must be two
			  // characters long, like ${ and @{. a ${X} b ${Y} gives X and Y, and an opener with
			  // no closing } ends the scan.
			  ArrayList<String> variableNames = new ArrayList<String>();
			int max = text.length();
			for (int pos=0; pos<max;) {
				pos = text.indexOf(startsWith, pos);
				if (pos == -1) {
					break;
				}
				int end = text.indexOf(endsWith, pos+2);
				if (end == -1) {
					break;
				}
				String name = text.substring(pos+2, end);
				variableNames.add(name);
				pos = end + 1;
			}
			
			return variableNames;
		}

		 /**
		     * returns true if the character is one acceptable as part of a variable name. characters must
		     * be alphanumeric or the '_' character
		     * @param c caracter to test
		     * @return true if c is acceptable part of a variable name
		     */
		    public static boolean isValidNameChar(char c) {
		        // Only ASCII letters count as letters, while Character.isDigit also accepts digits
		        // from other scripts; underscore is the one punctuation mark allowed.
		        if ( ('A' <= c && c <= 'Z') ||
		             ('a' <= c && c <= 'z') ||
		             Character.isDigit(c)   ||
		             (('_') == c)   ) {
		            return true;
		        }
		        return false;
		    }
	   
		    /**
			   * Get the property name from the value which is the name with "${" and/or "}" around it.
			   * @param s string to strip
			   * @return stripped string
			   */
			  public static String getPropertyName(String s){
			        // Trims the text, then removes a leading ${ and a trailing } independently, so
			        // ${FOO} and FOO} both give FOO, FOO is returned unchanged, and null is
			        // returned as is. Callers compare a value with its stripped form to tell
			        // whether it is still a ${...} reference.
			        if(s == null){
			                return s;
			        }
			       
			        s = s.trim();
			        if(s.startsWith(BUILD_VARIABLE_START)){
			                s = s.substring(2);
			        }
			       
			        if(s.endsWith(VARIABLE_END)){
			                s = s.substring(0, s.length() - 1);
			        }
			        
			        TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.getPropertyName(): Property name = "+s);

			        return s;
			  }
	   
	   
	   /**
	    * Return the team shareable for the file parameter
	    */
	   private static IShareable getShareable(IFile file){
		   if(file == null){
			   return null;
		   }
		   IShareable shareable = file.getAdapter(IShareable.class);
		   return shareable;
	   }

	   /**
		 * Return the team {@link IShareable} for the Resource parameter
		 */
		protected static IShareable getShareable(Object resource){
			// Object overload: anything that is not an IResource gives null.
			if(resource instanceof IResource){
				return ((IResource)resource).getAdapter(IShareable.class);
			}
			return null;
		}

		/**
		 * Follows the shareable to its connected workspace and to the components containing the
		 * file's versionable, then fetches the first component in full to read its name. The
		 * result is null for an unshared file, no workspace connection, no containing component,
		 * or a logged SCM failure.
		 */
		protected static String getComponent(IFile file, ITeamRepository teamRepo, IProgressMonitor monitor) {
			String component = null;

			IShareable shareable = getShareable(file);
			if (shareable == null) {
				return null;
			}

			// Figure out the component we're connected to
			//
			IWorkspaceConnection connectedWorkspaceConnection = getWorkspaceFromFileShare(shareable, teamRepo, monitor);
			if(connectedWorkspaceConnection != null){
				try {
					IVersionableHandle versionable = shareable.getVersionable(new NullProgressMonitor());
					List components = connectedWorkspaceConnection.getComponentsContainingVersionable(versionable, monitor);
					if (components.isEmpty()) return component;
					IComponentHandle compHandle = (IComponentHandle) components.get(0);
					IItemManager repoItemManager = teamRepo.itemManager();
					IComponent comp = (IComponent) repoItemManager.fetchCompleteItem(compHandle, IItemManager.DEFAULT, null);
					component = comp.getName();
				} catch (FileSystemException e) {
					TeamzCorePlugin.log(e);
				} catch (TeamRepositoryException e) {
					TeamzCorePlugin.log(e);
				}
			}
			return component;
		}

		/**
		 * Takes the connection handle from the share's sharing descriptor and keeps it only if it
		 * is a workspace handle. Any other context, or a failed share lookup, leaves the handle
		 * null before GetWorkspaceConnectionOperation runs. The monitor gets 1000 units once the
		 * descriptor is read and another 1000 in every case.
		 */
		private static IWorkspaceConnection getWorkspaceFromFileShare(IShareable shareable, ITeamRepository teamRepo,
																	  IProgressMonitor monitor) {
			IWorkspaceHandle connectedWorkspaceHandle = null;
			IWorkspaceConnection connectedWorkspaceConnection = null;
			try {
				IShare share = shareable.getShare(monitor);
				IContextHandle contextHandle = share.getSharingDescriptor().getConnectionHandle();
				monitor.worked(1000);
				if (contextHandle instanceof IWorkspaceHandle) {
					connectedWorkspaceHandle = (IWorkspaceHandle) contextHandle;
				}
			} catch (FileSystemException e) {
				TeamzCorePlugin.log(e);
			}

			monitor.worked(1000);

			GetWorkspaceConnectionOperation workspaceConnectionOp = new GetWorkspaceConnectionOperation(teamRepo,
					connectedWorkspaceHandle);
			workspaceConnectionOp.runOperation(monitor);
			connectedWorkspaceConnection = workspaceConnectionOp.getWorkspaceConnection();
			return connectedWorkspaceConnection;
		}

		/**
		 * Resolves the file's parent folder as seen in the connected workspace. It takes the first
		 * component holding the file and fetches the file's versionable through that component's
		 * configuration, then the parent folder. The result is null for an unshared file, no
		 * connection, no component, no versionable or parent, or a logged failure.
		 */
		public static IFolder findFolderInWorkspace(IFile file, ITeamRepository teamRepo, IProgressMonitor monitor) {

			IShareable shareable = getShareable(file);
			if (shareable == null) {
				return null;
			}
			IWorkspaceConnection connectedWorkspaceConnection = getWorkspaceFromFileShare(shareable, teamRepo, monitor);
			IFolder parentFolder = null;
			if(connectedWorkspaceConnection != null){
				try {
					IVersionableHandle versionableFileHandle = shareable.getVersionable(new NullProgressMonitor());
					List components = connectedWorkspaceConnection.getComponentsContainingVersionable(versionableFileHandle, monitor);
					if (components == null || components.isEmpty()) return parentFolder;

					IComponentHandle compHandle = (IComponentHandle) components.get(0);
					IConfiguration configuration = connectedWorkspaceConnection.configuration(compHandle);
					IVersionable fileVersionable = configuration.fetchCompleteItem(versionableFileHandle, monitor);
					if (fileVersionable == null) return parentFolder;
					IFolderHandle folderHandle = fileVersionable.getParent();
					if (folderHandle == null) return parentFolder;
					parentFolder = (IFolder) configuration.fetchCompleteItem(folderHandle, monitor);
				} catch (FileSystemException e) {
					TeamzCorePlugin.log(e);
				} catch (TeamRepositoryException e) {
					TeamzCorePlugin.log(e);
				}
			}
			return parentFolder;
		}

		/**
		 * Current time in whole seconds since the epoch, printed as upper-case hex padded to at
		 * least eight digits; 4096 seconds gives 00001000.
		 */
		public static String getSSIInfo()
		{
			return String.format("%08x", new Date().getTime() / 1000).toUpperCase();
		}

		/* Prevent infinite loops for self referencing properties and cycles 
		   when 2 or more properties reference each other in cyclic order for example A=${B};B=${A} */

		public static List<String> substituteBuildPropertyVariables(Map<String,String> buildProperties) {

			// Expands ${name} references between entries of buildProperties in place and returns a
			// message for each change. Passes repeat while any value still holds ${ and the
			// previous pass changed something, so a reference to an undefined name simply remains.
			// A=${B}x and B=y give A=yx after one pass.
			boolean substitutionsMade = true;
			List<String> substitutions = new ArrayList<String>();

			while (containsAnyVariables(buildProperties.values()) && substitutionsMade) {
				substitutionsMade = false;
				for (Map.Entry<String,String> valueEntry : buildProperties.entrySet())
				{
					String originalValue = valueEntry.getValue();
					if (containsVariable(originalValue))
					{
						for (Map.Entry<String,String> nameEntry : buildProperties.entrySet())
						{
							// The self-reference check runs against the current, partly
							// substituted value. A cycle such as A=${B}, B=${A} is therefore
							// caught once A's value has become ${A}, and handleCycle then throws.
							if (isCycle(originalValue, valueEntry))
							{
								handleCycle(substitutions, valueEntry.getKey(), originalValue);
							}
							String newValue = originalValue.replace(variableReference(nameEntry.getKey()), nameEntry.getValue());
							if(!newValue.equals(originalValue))
							{
								substitutions.add(NLS.bind("{0} : {1} = {2}   -->   {3} = {4}",
										new Object[] {valueEntry.getKey(), originalValue, valueEntry.getKey(), newValue }));
								originalValue = newValue;
								substitutionsMade = true;
							}
							// The value is written back on every inner step, so later inner
							// iterations and later entries see the updated text.
							valueEntry.setValue(newValue);
						}
					}
				}
			}


			return substitutions;
		}

		private static boolean isCycle(String originalValue, Map.Entry<String,String> valueEntry)
		{
			if (originalValue.contains(variableReference(valueEntry.getKey())))
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		/**
		 * Always throws IllegalArgumentException. The message names the property and its value
		 * and, if any substitutions were made, lists them one per line.
		 */
		private static void handleCycle(List<String> substitutions, String propertyName, String propertyValue)
		{
			StringBuffer message = new StringBuffer();
			message.append(NLS.bind("A cycle was found while replacing property variable references. {0} = {1}", propertyName, propertyValue));
			if (!substitutions.isEmpty())
			{
				String newline = System.getProperty("line.separator");
				message.append(newline);
				message.append("The following replacements were made:");
				message.append(newline);
				for(String substitution : substitutions)
				{
					message.append(substitution);
					message.append(newline);
				}
			}
			throw new IllegalArgumentException(message.toString());
		}

		private static String variableReference(String propertyName)
		{
			return "${" + propertyName + "}";
		}

		/**
		 * True as soon as any value holds ${.
		 */
		public static boolean containsAnyVariables(Collection<String> propertyValues)
		{
			for (String propertyValue : propertyValues)
			{
				if(containsVariable(propertyValue))
					return true;
			}
			return false;
		}

		/**
		 * Only the ${ opener is checked, so a value with ${ but no closing } still counts, and
		 * null counts as no variable.
		 */
		public static boolean containsVariable(String propertyValue) {
			if (propertyValue != null && propertyValue.contains("${")) {
				return true;
			}
			return false;
		}
		
		/**
		 * Determine the name of the output member for translator allocations that match the source name 
		 * based on the output name properties of the translator, allocation, and the naming pattern
		 *  
		 * @param translator - the IZosTranslator containing the language properties
		 * @param ddAllocation - the current allocation
		 * @param mainPDSName - the source PDS name
		 * @param mainFileNameWOExtension - the non changing source file name without extension
		 * @return current value of output allocation name
		 */
		public static String computeOutputName(IZosTranslator translator, IDDAllocation ddAllocation, IFile file, 
				String mainPDSName, String mainFileNameWOExtension,
				BuildConfig config, ITeamRepository teamRepo, IProgressMonitor monitor) {
			// Derives the output member name from the source name according to the allocation's
			// output-name kind. Non-output allocations and SAME_AS_INPUT keep the source name, and
			// USE_PATTERN converts the allocation's pattern against it with the z/OS
			// MemberNamePattern. USE_VARIABLE first resolves the allocation's output name as the
			// translator variable &NAME and converts that value. Any other kind keeps the source
			// name.
			try {
				TeamzTimer.getInstance().startMethodTimer(
						Thread.currentThread().getStackTrace());

				String outputName = mainFileNameWOExtension;
				if (!ddAllocation.isOutput()) {
					TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.computeOutputName(): allocation is not an output. Returning same value = " +outputName);
					return outputName;
				}

				if (ddAllocation.getOutputNameKind() == ITranslator.OutputNameKind.SAME_AS_INPUT) {
					// output name stays the same as main name
					TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.computeOutputName(): outputName (SAME_AS_INPUT) = " +outputName);
				} else if (ddAllocation.getOutputNameKind() == ITranslator.OutputNameKind.USE_PATTERN) {
					// deal with pattern here
					MemberNamePattern pattern = new MemberNamePattern(ISystemDefinition.Platform.zos);
					outputName = pattern.convert(ddAllocation.getOutputName(), outputName);
					TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.computeOutputName(): outputName (USE_PATTERN) = " +outputName);
				} else if (ddAllocation.getOutputNameKind() == ITranslator.OutputNameKind.USE_VARIABLE) {
					// use variable here
					String value = TeamUtil.replaceAnyVariables(TRANSLATOR_VARIABLE_START + ddAllocation.getOutputName(), config, teamRepo, translator, file, mainPDSName, false, monitor);
					TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.computeOutputName(): Translator value (USE_VARIABLE) = " +value);
					if (value == null) {
						outputName = mainFileNameWOExtension;
					} else {
						MemberNamePattern pattern = new MemberNamePattern(ISystemDefinition.Platform.zos);
						outputName = pattern.convert(value, outputName);
					}
					TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.computeOutputName(): outputName (USE_VARIABLE) = " +outputName);
				}
	            
	            return outputName;
	            
			} finally {
				TeamzTimer.getInstance().stopMethodTimer(
						Thread.currentThread().getStackTrace());
			}
		}		
				
		// Get the translator for the entry
		// * takes build property group into account
		public static ITranslator getTranslatorForEntry(ILanguageDefinition langdef
				, IBuildDefinition buildDefinition, ITeamRepository repo, ITranslatorEntry entry
				, ISystemDefinitionClient sysDefClient, IProgressMonitor monitor) throws TeamRepositoryException {

			// Walks the language definition's entries in order. A translator entry whose value
			// equals entry's value is fetched by that UUID. The first substitution-variable entry
			// reached is resolved through the build definition and returns its translator without
			// being compared to entry. A missing property or build definition throws
			// TeamRepositoryException, and the result is null when nothing matches.
			if(entry == null) {
				return null;
			}

			// Uses the supplied client when one is given, otherwise one for repo.
			ISystemDefinitionClient langdefClient = (sysDefClient == null)  ? ClientFactory.getSystemDefinitionClient(repo) : sysDefClient;

			List<ITranslatorEntry> translatorEntries = langdef.getTranslators();
			Iterator i = translatorEntries.iterator();
			while (i.hasNext()) {
			  ITranslatorEntry translatorEntry = (ITranslatorEntry) i.next();		        
			  if (translatorEntry.getKind().equals("com.ibm.team.enterprise.systemdefinition.entry.translator")) {
			    if(entry.getValue().equals(translatorEntry.getValue()))
			    {
			    	return langdefClient.getTranslator(UUID.valueOf(translatorEntry.getValue()), monitor);										
			    }
			  } else if (translatorEntry.getKind().equals("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable")) {
				 if (buildDefinition != null) {
					 String property = getPropertyName(translatorEntry.getValue());
					 String value = buildDefinition.getPropertyValue(property, null);

					 // Follows ${...} values until one is plain: an entry value ${TRANS} with
					 // TRANS=${COBOL_TRANS} and COBOL_TRANS set to UUID text ends on that UUID
					 // text.
					 while (value != null && !value.equals(getPropertyName(value)))
					 {
						 property = getPropertyName(value);
						 value = buildDefinition.getPropertyValue(property, null);
					 }

					 if (value != null) {
						 return langdefClient.getTranslator(UUID.valueOf(value), monitor);
					 } else {
						 String[] tokens = new String[] {
	                        translatorEntry.getValue(), buildDefinition.getId()};
						 TeamzCoreTrace.trace(TeamUtil.class, 1, "UserBuildUtil.getTranslators(): Missing build property");
						 throw new TeamRepositoryException(NLS
	                        .bind(Messages.PropertyGroupUtilMissingBuildProperty, tokens));
					 }
				 } else {
					 throw new TeamRepositoryException(NLS.bind(Messages.PropertyGroupUtilMissingBuildDefinition, translatorEntry.getValue()));
				 }												
			  }
			}		        
			return null;
		  }
				
		
		/**
		 * Convenience method to return the sharing descriptor from the given shareable
		 */
		public static ISharingDescriptor getSharingDescriptor(IShareable shareable, IProgressMonitor monitor) {
			// Splits the monitor into 20 units and gives 10 to getShare. A FileSystemException or
			// a missing share gives null.
			SubMonitor subMonitor = SubMonitor.convert(monitor, 20);
			if (shareable == null) {
				return null;
			}
			IShare share = null;
			try {
				share = shareable.getShare(subMonitor.newChild(10));
			} catch (FileSystemException fse) {
				// File is not shared; handled by the null share check below.
			}
			if (share == null) {
				return null;
			}
			ISharingDescriptor sDescriptor = share.getSharingDescriptor();
			return sDescriptor;
		}

		/**
		 * Return the team repository for the sharing descriptor
		 */
		public static ITeamRepository getTeamRepository(ISharingDescriptor sDescriptor, IProgressMonitor monitor) {
			SubMonitor sb = SubMonitor.convert(monitor, 20);
			if (sDescriptor == null) {
				return null;
			}
			// The repository is found by the descriptor's repository id among those TeamPlatform
			// knows.
			return getTeamRepository(sDescriptor.getRepositoryId(), sb.newChild(10));
		}

		/**
		 * Return the team repository for the UUID
		 */
		public static ITeamRepository getTeamRepository(UUID repositoryId, IProgressMonitor monitor){
			// finding a repository with the Id in the ISharingDescriptor
			ITeamRepository[] repositories = TeamPlatform.getTeamRepositoryService().getTeamRepositories();
			// Linear search over TeamPlatform's repositories, one monitor unit per repository
			// checked; the result is null when no repository has the id.
			SubMonitor subMonitor = SubMonitor.convert(monitor, repositories.length);
			for (ITeamRepository repository : repositories) {

				subMonitor.worked(1);
				if (repositoryId.equals(repository.getId())){
					return repository;
				}
			}
			return null;
		}


		public static IProcessAreaHandle getFlowOwningProcess(ITeamRepository teamRepo, 
				ISharingDescriptor sharingDescriptor, IProgressMonitor monitor) throws TeamRepositoryException
		{
			// Applies only to sharing descriptors tied to a workspace. It reads that workspace's
			// current deliver flow, fetches the flow target, and returns its owner when the target
			// is a stream owned by a process area; every other case gives null.
			if (sharingDescriptor.associatedWithWorkspace())
			{
				IWorkspaceConnection wc = SCMPlatform.getWorkspaceManager(teamRepo).getWorkspaceConnection(
						(IWorkspaceHandle) sharingDescriptor.getConnectionHandle(),monitor);
				IFlowEntry flowEntry = wc.getFlowTable().getCurrentDeliverFlow();
				if (flowEntry != null)
				{
					IWorkspace deliverWks = (IWorkspace)teamRepo.itemManager().fetchCompleteItem(flowEntry.getFlowNode(), IItemManager.DEFAULT, monitor);
					if (deliverWks.isStream())
					{
						IAuditableHandle audit = deliverWks.getOwner();
						if (audit instanceof IProcessAreaHandle)
						{
							return (IProcessAreaHandle)audit;
						}
					}
				}
			}
			return null;
		}
		
		
		/**
		 * return the name of the step perform the translation on the file with the given name
		 * @param buildDefinition - the build definition
		 * @param langdef - the language definition
		 * @param repo - the ITeamRepository
		 * @param zosTranslator - the IZosTranslator
		 * @param stepNum - the step number
		 * @return stepName - the step name
		 */
		public static String getStepName(IBuildDefinition buildDefinition, ILanguageDefinition langdef
				, ITeamRepository repo, IZosTranslator zosTranslator, int stepNum, IProgressMonitor monitor)		   
		{		
			// Finds the language definition entry whose translator has the same name as
			// zosTranslator and returns its step name in upper case. Without a match, or when the
			// entry has no step name, the result is STEP followed by stepNum. Lookup problems are
			// logged as warnings and the entry is skipped, so these problems never surface as
			// exceptions.
			try {
				TeamzTimer.getInstance().startMethodTimer(
						Thread.currentThread().getStackTrace());

				// the default name...
				String stepName = "STEP"+(new Integer(stepNum).toString());

				// get the ISystemDefinitionCLient using the repo
				ISystemDefinitionClient langdefClient;
				langdefClient = ClientFactory.getSystemDefinitionClient(repo);


				// get the list of all the UUID of all the individual translator entries of the specific langdef definition
				List<ITranslatorEntry> translatorEntries = langdef.getTranslators();

				Iterator<ITranslatorEntry> i = translatorEntries.iterator();
				ITranslatorEntry matchingEntry = null;
				while (i.hasNext()) {
					ITranslatorEntry translatorEntry = i.next();
					if (translatorEntry.getKind().equals(
							"com.ibm.team.enterprise.systemdefinition.entry.translator")) {
						try {
							ITranslator translator = langdefClient
							.getTranslator(UUID.valueOf(translatorEntry.getValue()), monitor);
							// Names are compared exactly, and the first matching entry wins.
							if (translator.getName().equals(zosTranslator.getName())) {
								matchingEntry = translatorEntry;
								break;
							}
						} catch (TeamRepositoryException e) {
							LogUtil.log(IStatus.WARNING,
									"UserBuildUtil.getStepName() - Caught TeamRepositoryException trying to obtain translator entry for translator "
									+ zosTranslator.getName()
									+ ": "
									+ e.getMessage(),
									"com.ibm.teamz.zide.core");
						}							
					} else if (translatorEntry.getKind().equals(
							"com.ibm.team.enterprise.systemdefinition.entry.substitution_variable")) {

						// Substitution-variable entries need the build definition; without it they
						// are skipped with a warning.
						if (buildDefinition == null) {
							LogUtil.log(IStatus.WARNING,
									"UserBuildUtil.getStepName() - Unable to obtain step name from null build definition.",
									"com.ibm.teamz.zide.core");
							continue;
						}
						String property = getPropertyName(translatorEntry.getValue());
						if (property != null) {
							String value = buildDefinition.getPropertyValue(property, null);
							// Same ${...} chain as in getTranslatorForEntry, ending on the UUID
							// text of a translator.
							while (value != null && !value.equals(getPropertyName(value)))
							{
								property = getPropertyName(value);
								value = buildDefinition.getPropertyValue(property, null);
							}

							if (value == null) {
								String[] tokens = new String[] {
										translatorEntry.getValue(),
										buildDefinition.getId()};
								LogUtil
								.log(
										IStatus.WARNING,
										"UserBuildUtil.getStepName() - "
										+ NLS
										.bind(
												Messages.PropertyGroupUtilMissingBuildProperty,
												tokens),
												"com.ibm.teamz.zide.core");									

								continue;
							}								

							try {
								ITranslator translator = langdefClient
								.getTranslator(UUID.valueOf(value), monitor);										
								if (translator == null) {
									LogUtil
									.log(
											IStatus.WARNING,
											"UserBuildUtil.getStepName() - Unable to find a translator matching"
											+ property
											+ " specified in build definition "
											+ buildDefinition.getId(),
											"com.ibm.teamz.zide.core");
									continue;
								}
								else if (translator.getName().equals(zosTranslator.getName())) {
									matchingEntry = translatorEntry;
									break;
								}											
							} catch (TeamRepositoryException e) {
								LogUtil.log(IStatus.WARNING,
										"UserBuildUtil.getStepName() - Caught TeamRepositoryException trying to obtain translator entry for translator "
										+ zosTranslator.getName()
										+ ": "
										+ e.getMessage(),
										"com.ibm.teamz.zide.core");
							}												
						} else {
							LogUtil.log(IStatus.WARNING,
									"UserBuildUtil.getStepName() - Unable to obtain translator value for translator entry: "
									+ translatorEntry,
									"com.ibm.teamz.zide.core");
						}
					} else {
						LogUtil.log(IStatus.WARNING,
								"UserBuildUtil.getStepName() - Unable to obtain step name from unexpected translator type: "
								+ translatorEntry.getKind(),
								"com.ibm.teamz.zide.core");
					}					
				}


				// The step name is read by reflection, as in isStepName. The break after the first
				// successful call stops the search, and a blank name keeps the STEPn default.
				if(matchingEntry != null){
					Method[] methods = ITranslatorEntry.class.getMethods();
					for(Method method : methods) {
						if (!method.getName().equalsIgnoreCase("getStepName")) {
							continue;
						}
						try {
							String translatorStepName = (String)method.invoke(matchingEntry);
							if (translatorStepName != null && translatorStepName.trim().length() > 0) {
								stepName = translatorStepName.toUpperCase();
							}
							break;
						} catch (IllegalArgumentException e) {
							TeamzCoreTrace.trace(TeamUtil.class, 1,
									"TeamUtil.getStepName(): Caught IllegalArgumentException invoking ITranslatorEntry#getStepName() for translator " +
											zosTranslator.getName() + ": " + e.getMessage());
						} catch (IllegalAccessException e) {
							TeamzCoreTrace.trace(TeamUtil.class, 1,
									"TeamUtil.getStepName(): Caught IllegalAccessException invoking ITranslatorEntry#getStepName() for translator " +
											zosTranslator.getName() + ": " + e.getMessage());
						} catch (InvocationTargetException e) {
							TeamzCoreTrace.trace(TeamUtil.class, 1,
									"TeamUtil.getStepName(): Caught InvocationTargetException invoking ITranslatorEntry#getStepName() for translator " +
											zosTranslator.getName() + ": " + e.getMessage());
						}
					}
				}

				return stepName;

			} finally {
				TeamzTimer.getInstance().stopMethodTimer(
						Thread.currentThread().getStackTrace());
			}
		}	
		
		/* Get the languageDefinition for the resouce */
		public static ILanguageDefinition getLanguageDefinition(IFile file, ITeamRepository teamRepo, IProgressMonitor monitor) throws TeamRepositoryException {
			// Null arguments give null, but when GetLanguageDefinitionOperation finds no
			// definition, a TeamRepositoryException naming the file is thrown, so callers see null
			// only for missing arguments.
			if (file == null || teamRepo == null) {
				return null;
			}
			// get the system definition client for the ITeamRepository
			ISystemDefinitionClient langdefClient;
			langdefClient = ClientFactory.getSystemDefinitionClient(teamRepo);
			ILanguageDefinition langdef = null;
			GetLanguageDefinitionOperation langDefOp = new GetLanguageDefinitionOperation(teamRepo, file);
			langDefOp.runOperation(monitor);
			langdef = langDefOp.getLanguageDefinition();
			if(langdef == null){
				TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.getLanguageDefinition(file): There is no language def associated");
				throw new TeamRepositoryException(NLS.bind(Messages.TeamUtil_No_Language_Definition_Associated, new Object [] {file.getName()}));
			}
			return langdef;
		}
		
		/* Get the languageDefinition for the resouce */
		public static ILanguageDefinition getLanguageDefinition(IShareable shareable, ITeamRepository teamRepo, IProgressMonitor monitor) throws TeamRepositoryException {
			
			// Same contract as the IFile overload; the exception message names the shareable's
			// operating-system path.
			if (shareable == null || teamRepo == null) {
				return null;
			}
			// get the system definition client for the ITeamRepository
			ISystemDefinitionClient langdefClient;
			langdefClient = ClientFactory.getSystemDefinitionClient(teamRepo);
			ILanguageDefinition langdef = null;
			GetLanguageDefinitionOperation langDefOp = new GetLanguageDefinitionOperation(teamRepo, shareable);
			langDefOp.runOperation(monitor);
			langdef = langDefOp.getLanguageDefinition();
			if(langdef == null){
				TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.getLanguageDefinition(shareable): There is no language def associated");
				throw new TeamRepositoryException(NLS.bind(Messages.TeamUtil_No_Language_Definition_Associated, new Object [] {shareable.getFullPath().toOSString()}));
			}
			return langdef;
		}
		
		/**
		 * Return the z/OS version associated with the given remote system name,
		 * or null if it cannot be determined.
		 * 
		 * @param systemName - the remote system name
		 * @return
		 */
		public static String getZOSVersion(String systemName) {
			// Asks the MVS file subsystem's connector service for its version-release-modification
			// text and returns the second space-separated token, so text A B C gives B. The result
			// is null for a blank system name, an unknown system, a non-MVS subsystem, or text
			// without a space.
			String zOSVersion = null;
			if (systemName != null && systemName.length() > 0) {
				IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemName);
				if (systemImage != null) {
					ISubSystem mvsFileSubSystem = PBResourceMvsUtils.getFileSubSystem((IOSImage)systemImage);
					if (mvsFileSubSystem != null && mvsFileSubSystem instanceof MVSFileSubSystem) {
						String zOSVersionString = ((MVSFileSubSystem)mvsFileSubSystem).getConnectorService().getVersionReleaseModification();
						String[] tokens = zOSVersionString.split(" ");
						if( tokens.length > 1){
							zOSVersion = tokens[1];
						}
					}				
				}
			}			
			return zOSVersion;			
		}
	
	
	public static int versionCompare(String firstVersion, String secondVersion)
	{
		// Compares dot-separated numeric parts from the left and returns -1, 0 or 1. The first
		// differing part decides, so 2.10 against 2.9 gives 1. When all shared parts are equal the
		// longer version is greater, so 2.1 against 2.1.0 gives -1. A non-numeric part makes
		// Integer.valueOf throw NumberFormatException.
		String[] firstParts = firstVersion.split("\\.");
		String[] secondParts = secondVersion.split("\\.");
		int i;
		for (i=0; i < firstParts.length && i < secondParts.length; i++)
		{
			Integer firstInt = Integer.valueOf(firstParts[i]);
			Integer secondInt = Integer.valueOf(secondParts[i]);
			int i2int = firstInt.compareTo(secondInt);
			if (i2int != 0) // stop at the first differing part

				break;
		}
		// i is below both lengths only when the loop broke at a differing part; otherwise every
		// common part matched and the lengths decide.
		if (i < firstParts.length && i < secondParts.length)
		{
			Integer firstInt = Integer.valueOf(firstParts[i]);
			Integer secondInt = Integer.valueOf(secondParts[i]);
			int i2int = firstInt.compareTo(secondInt);			
			return Integer.signum(i2int);
		}
		else
		{
			return Integer.signum(firstParts.length - secondParts.length);
		}
	}
	
	/**
	 * identify whether or not the given translator UUID value corresponds to a syntax check translator
	 * @param teamRepo
	 * @param uuidVal
	 */
	public static boolean isSyntaxCheckTranslator(ITeamRepository teamRepo, String uuidVal) throws TeamRepositoryException {
		
		// Fetches the translator by the trimmed UUID text. The result is true only for an
		// IZosTranslator whose special types include the syntax-check type; a missing translator
		// or any other translator type gives false.
		ISystemDefinitionClient client = ClientFactory.getSystemDefinitionClient(teamRepo);
		UUID uuid = UUID.valueOf(uuidVal.trim());
		ITranslator translator = client.getTranslator(uuid, null);
		if (translator == null) {
			TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.isSyntaxCheckTranslator(): Translator not found for UUID: "+uuidVal);
			return false;
		}
		TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.isSyntaxCheckTranslator(): Translator found : "+translator.getName());
		
		if (translator instanceof IZosTranslator) {
			IZosTranslator zosTranslator = (IZosTranslator)translator;
			List<String> specialTypesList = zosTranslator.getSpecialTypes();
			// A null special-type list counts as empty, so the loop does not run and the result is
			// false.
			int numSpecialTypes = specialTypesList == null?0:specialTypesList.size();
			TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.isSyntaxCheckTranslator(): Translator "+translator.getName()+" has "+numSpecialTypes+" specialTypes");
			for (int i=0; i<numSpecialTypes; i++) {
				if ("com.ibm.rdz.translatortypes.syntaxcheck".equals(specialTypesList.get(i))) {
					TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.isSyntaxCheckTranslator(): Translator "+translator.getName()+" has the rdz syntaxcheck specialType");
					return true;
				}
			}
		} else {
			TeamzCoreTrace.trace(TeamUtil.class, 1, "TeamUtil.isSyntaxCheckTranslator(): Translator "+translator.getName()+" is not an IZosTranslator");
			return false;
		}
		
		return false;
	}

}
