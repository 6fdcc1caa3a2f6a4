/*
 * Generates, submits and cleans up after a JCL job that builds one source file on z/OS, using the
 * language definition, translators and data set definitions held in the team repository. Steps go
 * into a .jcl file in the cache project's UserBuild folder through writeJCLExecPgmStep, numbered
 * from 1, because step 1 resets the static pdsExistsList that later steps read. Error feedback DD
 * cards sit between two marker comments, which openJCLFile strips from the copy it opens.
 * submitUserBuildJCL submits the job or asks the user; postProcessSubmit then checks the result,
 * posts compiler errors to the task list and deletes the temporary error feedback data sets. The
 * other helpers read host environment variables, workbench preferences, team properties on
 * workspace files and the remote catalog.
 */
package com.ibm.teamz.zide.ui.util;

import com.ibm.etools.zos.subsystem.jes.zOSJESPlugin;
import com.ibm.etools.zos.system.ZOSSystemType;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.language.manager.impl.dialogs.SubmitGeneratedJCLMessageDialog;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.CacheManagerLocalEdit;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPhysicalResourceUtility;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSet;
import com.ibm.ftt.services.errorfeedback.ErrorFeedbackGrouping;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.services.errorfeedback.ZOSErrorParsingUtility;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.ui.resources.core.editor.LocalEditCacheFile;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.enterprise.build.common.IBuildUtility;
import com.ibm.team.enterprise.build.ui.metadata.api.IMetadata;
import com.ibm.team.enterprise.build.ui.metadata.api.RTCMetadataFactory;
import com.ibm.team.enterprise.systemdefinition.client.ClientFactory;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;
import com.ibm.team.enterprise.systemdefinition.common.IVariable;
import com.ibm.team.enterprise.systemdefinition.common.MemberNamePattern;
import com.ibm.team.enterprise.zos.systemdefinition.common.IConcatenation;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDDAllocation;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataDefinitionEntry;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataSetDefinition;
import com.ibm.team.enterprise.zos.systemdefinition.common.IZosTranslator;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.zide.core.TeamzCorePlugin;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.TeamzFileOperationValidator;
import com.ibm.teamz.zide.core.build.IUserBuildValidator;
import com.ibm.teamz.zide.core.proxy.BuildConfig;
import com.ibm.teamz.zide.core.proxy.TeamUtil;
import com.ibm.teamz.zide.ui.IUserBuildConstants;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.wizards.Messages;
import com.ibm.teamz.zide.ui.wizards.UserBuildFileEditorInput;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.shells.ui.RemoteCommandHelpers;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.ide.ResourceUtil;

/**
 * 
 * This class is a utility class for User Build Wizard
 * 
 */
public class UserBuildUtil implements IUserBuildAlternateDDNamesConstants {
	
	public static final String COPY_RIGHT                            = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013, 2017 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	// Comment constants
	private static final String JCL_COMMENT                          = "//";  //$NON-NLS-1$
	private static final String JCL_BLOCK_COMMENT                    = "/*";  //$NON-NLS-1$
	private static final String separator                            = "//*"; //$NON-NLS-1$

	// standard DD and PGM name constants
	private static final String STEPLIB                              = "STEPLIB";  //$NON-NLS-1$
	/**
	 * Concatenation names are compared with these ignoring case in writeJCLExecPgmStep. Entries of
	 * a TASKLIB concatenation are folded into the STEPLIB DD, and SYSLIB entries are gathered into
	 * one SYSLIB DD, instead of being written under their own names.
	 */
	public static final String  TASKLIB                               = "TASKLIB";  //$NON-NLS-1$
	public static final String  SYSLIB                                = "SYSLIB";   //$NON-NLS-1$
	private static final String STEP                                 = "STEP";    //$NON-NLS-1$
	/**
	 * Program members that isCompileTranslator compares with the translator's program. A match
	 * marks the step as a compile step even when the error feedback options are absent.
	 */
	private static final String PGM_COBOL                            = "IGYCRCTL"; //$NON-NLS-1$
	private static final String PGM_PLI                              = "IBMZPLI";  //$NON-NLS-1$

	// compiler options
	private static final String ADATA                                = "ADATA";    //$NON-NLS-1$
	private static final String ELAXMGUX                             = "ELAXMGUX"; //$NON-NLS-1$
	private static final String XINFO_XML                            = "XINFO(XML)"; //$NON-NLS-1$
	private static final String XINFO_NOXML                          = "XINFO(NOXML)";
	private static final String SYSXMLSD                             = "SYSXMLSD"; //$NON-NLS-1$
	
	/**
	 * DD names of the four side-file data sets that writeErrorFeedbackSideFilesCard writes, in
	 * this order.
	 */
	private static final String WSEDSF1 = "WSEDSF1";
	private static final String WSEDSF2 = "WSEDSF2";
	private static final String WSEDSF3 = "WSEDSF3";
	private static final String WSEDSF4 = "WSEDSF4";
	
	private static final String SYSADATA                             = "SYSADATA"; //$NON-NLS-1$
	
	/**
	 * Marker comment lines written around the error feedback DD cards.
	 * createFileWOErrorFeedbackDDStatements drops both markers and every line between them,
	 * matching the trimmed line, so the text written here and the text compared there must stay
	 * identical.
	 */
	private static final String ERRORFEEDBACK_START_COMMENT = "//*START OF ERRORFEEDBACK DD STATEMENTS"; //$NON-NLS-1$
	private static final String ERRORFEEDBACK_END_COMMENT = "//*END OF ERRORFEEDBACK DD STATEMENTS";   //$NON-NLS-1$
	
	/**
	 * Upper-case DD names that a compile step never takes from the translator's DD allocations,
	 * because their cards are written separately by the error feedback methods; the static block
	 * below fills it once when the class loads.
	 */
	private static ArrayList<String> errorFeedBackDDNames = new ArrayList<String>();
	
	static {
		errorFeedBackDDNames.add(SYSXMLSD);
		errorFeedBackDDNames.add(SYSADATA);
		errorFeedBackDDNames.add(WSEDSF1);
		errorFeedBackDDNames.add(WSEDSF2);
		errorFeedBackDDNames.add(WSEDSF3);
		errorFeedBackDDNames.add(WSEDSF4);
	}
	// Substitution Variable 
	private static final String JOBNAME                              = "<JOBNAME>";   //$NON-NLS-1$
	

	/**
	 * Names of host environment variables read through getEnvironmentVariableValue, which compares
	 * them with upper-cased entries, so they must stay upper case. RDZ_UBLD_DD and CGI_ISPCONF
	 * locate the ISPF configuration file, RDZ_UBLD_STEPLIB and STEPLIB supply the STEPLIB list of
	 * ISPF/TSO steps, and RDZ_DSN_SFELLOAD adds a library to STEPLIB for COBOL compile steps.
	 */
	private static final String ENV_VAR_COBOL_ADEXIT_USEREXIT_LIBRARY = "RDZ_DSN_SFELLOAD";
	private static final String ENV_VAR_RTC_ISPF_CONF = "RDZ_UBLD_DD"; //$NON-NLS-1$
	private static final String ENV_VAR_RTC_CONF_STEPLIB = "RDZ_UBLD_STEPLIB"; //$NON-NLS-1$
	private static final String ENV_VAR_RDZ_CGI_ISPCONF = "CGI_ISPCONF"; //$NON-NLS-1$
	private static final String ENV_VAR_RDZ_STEPLIB = STEPLIB;
	/**
	 * Upper-case names of data sets that an earlier step of the same job found on the host or
	 * allocated with DISP=(NEW,CATLG), so later steps write DISP=SHR without another catalog
	 * lookup. It is static and replaced by a new list when step 1 is written, so two jobs must not
	 * be generated at the same time.
	 */
	private static ArrayList<String> pdsExistsList = new ArrayList<String>();
	private static final String DISP_SHR         = "DISP=SHR"; //$NON-NLS-1$
	
	/**
	 * View whose status line displayJobId uses for the submitted job id; windows without this view
	 * get no message.
	 */
	private static final String RSE_VIEW_ID = "org.eclipse.rse.ui.view.systemView"; //$NON-NLS-1$
	
	/**
	 * OPTFILE as a COBOL option and the +DD: prefix on a PL/I option both mean the options come
	 * from a file; writeJCLExecPgmStep then writes them as a PARM list through
	 * writeParmsWithOptionsFile instead of as in-stream options data.
	 */
	private static final String OPTFILE = "OPTFILE";
	private static final String DD_OPTIONS = "+DD:";
	
	/**
	 * Default for the extensions preference, a comma-separated list returned by
	 * getDefaultExtensionsToCheck.
	 */
	private static final String DEFAULT_EXTENSIONS_TOCHECK = "cpy, inc";
	
	/**
	 * This method gets LanguageDefinition object for a remote MVS member
	 * @param shareable
	 * @param teamRepo
	 * @param monitor
	 * @return
	 * @throws TeamRepositoryException
	 */
	public static ILanguageDefinition getLanguageDefinition(IShareable shareable, ITeamRepository teamRepo, IProgressMonitor monitor)
			throws TeamRepositoryException {
		ILanguageDefinition langdef = null;
		ISystemDefinitionClient client = ClientFactory.getSystemDefinitionClient(teamRepo);
		// The language definition UUID is read from the shareable's metadata properties and
		// trimmed before parsing; unlike the IFile overload there is no fallback to the
		// repository's default definition.
		String langDefUUID = (String) shareable.getMetadataProperties(monitor).getCurrentProperties().get(
					"team.enterprise.language.definition");
		langdef = client.getLanguageDefinition(UUID.valueOf(langDefUUID.trim()), monitor);
		
		// A missing definition is only traced here, so callers of this overload get null back and
		// must check it.
		if(langdef == null) {
			TeamzCoreTrace.trace(UserBuildUtil.class, 1,
				"UserBuildUtil.getLanguageDefinition(): There is no language def associated to remote MVS member");
		}
		return langdef;
	}
	
	/**
	 * This method gets LanguageDefinition object
	 * @param file
	 * @param teamRepo
	 * @param monitor
	 * @return
	 * @throws TeamRepositoryException 
	 */
	public static ILanguageDefinition getLanguageDefinition(IFile file, ITeamRepository teamRepo, IProgressMonitor monitor)
			throws TeamRepositoryException {

        ISystemDefinitionClient client = ClientFactory.getSystemDefinitionClient(teamRepo);
        ILanguageDefinition langdef = null;
        // Without a client or build metadata langdef stays null and the method throws below. A
        // blank UUID property falls back to the repository's default language definition for the
        // file's full workspace path.
        if(client != null) {
        	IMetadata metadata = RTCMetadataFactory.getInstance().getBuildMetadata(file);
        	if(metadata != null) {
	    		String uuidVal = metadata.getProperty("team.enterprise.language.definition");
	    		
				if (uuidVal != null && !uuidVal.trim().equals("")) {
					langdef = client.getLanguageDefinition(UUID.valueOf(uuidVal.trim()), monitor);
				} else {
					TeamzCoreTrace.trace(UserBuildUtil.class, 1,
							"UserBuildUtil.getLanguageDefinition(): Getting default language def...");
					langdef = client.getDefaultLanguageDefinition(file.getFullPath().toOSString(), monitor);
				}
        	}
	    }
	    // Unlike the shareable overload this never returns null: every failure to find a
	    // definition becomes a TeamRepositoryException with a message for the user.
	    if(langdef == null) {
			TeamzCoreTrace.trace(UserBuildUtil.class, 1,
					"UserBuildUtil.getLanguageDefinition(): There is no language def associated");
			throw new TeamRepositoryException(Messages.UserBuildWizard_No_Language_Definition_Associated);
		}

		return langdef;
	}


	/**
	 * Method to get the folder in the RTC project to store the generated JCL file
	 * 
	 * @return IFolder 
	 */
	public static IFolder getUserBuildCacheFolder(IProgressMonitor monitor) {
		// The cache project and its UserBuild folder are created or opened on demand. Failures are
		// only logged, so the returned handle may name a folder that does not exist, and writing
		// the JCL file into it can fail later.
		IProject cacheProject = CacheManager.getProject(); 
		try {
			if (!cacheProject.exists()) {
				cacheProject.create( null);
				cacheProject.open(null);
			} else if (!cacheProject.isOpen()) {
				cacheProject.open(null);
			}
		} catch ( CoreException e) {
			LogUtil.log(IStatus.ERROR, "UserBuildUtil.getUserBuildCacheFolder():1 " + e.getMessage(), //$NON-NLS-1$
					"com.ibm.teamz.zide.ui", e);
		}
		IFolder userBuildFolder = cacheProject.getFolder("UserBuild"); 
		if (!userBuildFolder.exists()) {
			try {
				userBuildFolder.create(true, true, monitor);
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR, "UserBuildUtil.getUserBuildCacheFolder():2 " + e.getMessage(), //$NON-NLS-1$
						"com.ibm.teamz.zide.ui", e);
			}
		}
		return userBuildFolder;
	}

	/**
	 * This method gets all the translators associated to a particular language definition.
	 * @param langdef
	 * @param buildDefinition 
	 * @param repo
	 * @param monitor
	 * @return List<ITranslator>
	 * @throws TeamRepositoryException
	 */
	public static List<ITranslator> getTranslators(ILanguageDefinition langdef, IBuildDefinition buildDefinition, ITeamRepository repo, IProgressMonitor monitor) throws TeamRepositoryException {
		
		// Entries are resolved in the order the language definition lists them, so the returned
		// translators keep that order; entries of any other kind are skipped.
		List<String> translatorUUIDs = new ArrayList<String>();
		List<ITranslatorEntry> translatorEntries = langdef.getTranslators();
		for(ITranslatorEntry translatorEntry: translatorEntries) {
			if(translatorEntry.getKind().equals("com.ibm.team.enterprise.systemdefinition.entry.translator")) { //$NON-NLS-1$
				translatorUUIDs.add(translatorEntry.getValue());
			} else if (translatorEntry.getKind().equals("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable")){
				// A substitution variable names a build property. When that property's value is
				// itself a property reference, meaning getPropertyName returns something different
				// from it, the loop follows the chain until a plain value remains, which is used
				// as a translator UUID.
				if (buildDefinition != null) {
					String property = TeamUtil.getPropertyName(translatorEntry.getValue());
					String value = buildDefinition.getPropertyValue(property, null);
					while ((value != null) && (!value.equals(TeamUtil.getPropertyName(value)))) {
						property = TeamUtil.getPropertyName(value);
						value = buildDefinition.getPropertyValue(property, null);
					}
					// An unresolved property, or a variable with no build definition to resolve
					// it, aborts the whole lookup with a message naming the variable.
					if (value == null) {
						String[] tokens = new String[] {translatorEntry.getValue(),buildDefinition.getId()};
						TeamzCoreTrace.trace(UserBuildUtil.class, 1,
								"UserBuildUtil.getTranslators(): Missing build property");
						throw new TeamRepositoryException(
							NLS.bind(Messages.PropertyGroupUtilMissingBuildProperty,
									tokens));
					} else {
						translatorUUIDs.add(value);
					}
				} else {
					throw new TeamRepositoryException(
							NLS.bind(Messages.PropertyGroupUtilMissingBuildDefinition,
								translatorEntry.getValue()));
				}
			}
		}

		List<ITranslator> result = new ArrayList<ITranslator>();
		ISystemDefinitionClient langdefClient = ClientFactory.getSystemDefinitionClient(repo);
		// A translator that cannot be fetched is logged and rethrown wrapped, so callers never
		// receive a partial list.
		for(String uuid:translatorUUIDs) {
			try {
				result.add(langdefClient.getTranslator(UUID.valueOf(uuid), monitor));

			} catch(TeamRepositoryException ex) {
				LogUtil.log(IStatus.ERROR, "UserBuildUtil.getTranslators(): " + ex.getMessage(), //$NON-NLS-1$
						"com.ibm.teamz.zide.ui", ex);
				throw new TeamRepositoryException(ex);
			}
		}
		return result;
		
	}
	
	/**
	 * The JCL file takes the source file's name with its extension replaced by jcl, e.g.
	 * /proj/src/PROG.cbl becomes <cache project location>/UserBuild/PROG.jcl. The result is a file
	 * system path suitable for FileWriter, not a workspace path.
	 */
	public static String getJCLFilePath(IFile file, IProgressMonitor monitor) {
		String jclFilePath = null;
		IFolder userBuildFolder = getUserBuildCacheFolder(monitor);
		if (userBuildFolder != null) {
			String jclFileName = file.getFullPath().removeFileExtension().addFileExtension("jcl").toFile().getName();
			String userBuildFolderName = userBuildFolder.getLocation().toString();
			return new StringBuilder(userBuildFolderName).append(File.separator).append(jclFileName).toString();
		}
		TeamzCoreTrace.trace(UserBuildUtil.class, 1,
				new StringBuilder("UserBuildUtil.getJCLFilePath(): JCL File Path = ").append(jclFilePath).toString());
		return jclFilePath;
	}
	
	/**
	 * Returns null when the file cannot be opened, so callers must check before writing; an
	 * existing file at the path is overwritten.
	 */
	public static BufferedWriter createJCLFileWriter(String jclFilePath, IProgressMonitor monitor)  {
		try {
			return new BufferedWriter(new FileWriter(jclFilePath));
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "UserBuildUtil.createJCLFileWriter(): " + e.getMessage(), //$NON-NLS-1$
					"com.ibm.teamz.zide.ui", e);
		}
		return null;
	}
	
	/**
	 * Closes the writer, then refreshes the UserBuild folder one level deep so the workspace sees
	 * the new or changed JCL file, which openJCLFile and submitUserBuildJCL later look up as an
	 * IFile. It always returns null.
	 */
	public static BufferedWriter closeJCLFileWriter(BufferedWriter bufferedWriter, IProgressMonitor monitor)  {
		try {
			bufferedWriter.close();
		    IFolder userBuildFolder =  getUserBuildCacheFolder(monitor);
			userBuildFolder.refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "UserBuildUtil.closeJCLFileWriter(): " + e.getMessage(), //$NON-NLS-1$
					"com.ibm.teamz.zide.ui", e);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "UserBuildUtil.closeJCLFileWriter(): " + e.getMessage(), //$NON-NLS-1$
					"com.ibm.teamz.zide.ui", e);
		}
		return null;
	}

    /**
     * Opens a cleaned copy of the generated JCL in an editor. For .../PROG.jcl the copy is
     * .../PROG_1.jcl, holding every line outside the error feedback block with XINFO(XML) changed
     * to XINFO(NOXML); the file that is submitted is left untouched.
     */
    public static void openJCLFile(String jclFilePath) {
    	// get the path to open the jcl with error feedback DD statements.
    	String newJCLFilePath = new StringBuilder(new Path(jclFilePath).removeFileExtension().toOSString()).append("_1.jcl").toString(); 
		TeamzCoreTrace.trace(UserBuildUtil.class, 1,
				new StringBuilder("UserBuildUtil.openJCLFile(): JCL File Path = ").append(jclFilePath).toString()); 
		TeamzCoreTrace.trace(UserBuildUtil.class, 1,
				new StringBuilder("UserBuildUtil.openJCLFile(): New JCL File Path = ").append(newJCLFilePath).toString()); 
		// create a new jcl file from old jcl file without the error feedback DD statements
		createFileWOErrorFeedbackDDStatements(jclFilePath, newJCLFilePath);
    	// getFileForLocation maps the file system path back to a workspace file, which works
    	// because the copy lies inside the cache project's folder.
    	final IFile jclFile = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(newJCLFilePath));
    	
    	// The refresh makes the new copy known to the workspace before the editor input is built;
    	// a failure is only logged.
    	try {
			jclFile.refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
		} catch (CoreException e) {
			
			LogUtil.log(IStatus.ERROR, "UserBuildUtil.openJCLFile(): " + e.getMessage(), //$NON-NLS-1$
					"com.ibm.teamz.zide.ui", e);
		}

		final IEditorInput editorInput = new UserBuildFileEditorInput(jclFile);
		
		// The editor opens asynchronously on the UI thread, so this method may be called from a
		// background thread and returns before the editor appears; the editor is the registry's
		// default for the copy's file name.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				IWorkbenchPage page = window.getActivePage();

				IEditorRegistry registry = PlatformUI.getWorkbench().getEditorRegistry();
				try {

					page.openEditor(editorInput, registry.getDefaultEditor(jclFile.getName()).getId());

				} catch (PartInitException e) {
					LogUtil.log(IStatus.ERROR, "UserBuildUtil.openJCLFile(): " + e.getMessage(), //$NON-NLS-1$
							"com.ibm.teamz.zide.ui", e);
				}
			}
		});
    }
	/**
	 * 
	 * @param bufferedWriter
	 * @param jobCard
	 * @throws IOException
	 */
	public static void writeJCLJobStatement(BufferedWriter bufferedWriter, String jobCard)
	throws IOException {
		// The job card is written as given and may span several lines joined by newlines, as
		// getDefaultJobCard's text does.
		bufferedWriter.write(jobCard);
		bufferedWriter.newLine();
	}
	
	/**
	 * Opens a JCL IF block that guards later steps on the return code of the named step; without a
	 * name the generated STEP<n> is used. Example: stepNum 2, no name and maxRC 4 write //OK2
	 * IF (STEP2.RC <= 4) THEN. Each call needs a matching writeEndOfReturnCodeCheck.
	 */
	public static void writeReturnCodeCheck ( BufferedWriter bufferedWriter, int maxRC, int stepNum, String stepName)
	throws IOException
	{
		if(stepName == null) {
			stepName = STEP+stepNum;
		}
		bufferedWriter.write("//OK" + stepNum +"       IF ("+stepName+".RC <= "+maxRC+") THEN");
		bufferedWriter.newLine();
	}
	
	public static void writeEndOfReturnCodeCheck (BufferedWriter bufferedWriter)
	throws IOException
	{
		bufferedWriter.write("//          ENDIF");
		bufferedWriter.newLine();
	}
	
	/**
	 * Writes SYSADATA as a DD DUMMY card, so the DD exists but whatever is written to it is
	 * discarded.
	 */
	public static void writeSYSADATACard(BufferedWriter bufferedWriter)
	throws IOException
	{
		bufferedWriter.write("//"+SYSADATA+" DD DUMMY");
		bufferedWriter.newLine();
	}

	/**
	 * The error feedback DD cards belong between this marker and the end marker: the copy opened
	 * for editing drops everything in between, and compile steps leave the same DD names out of
	 * the translator's allocations.
	 */
	public static void writeErrorFeedbackJCLCommentStart(BufferedWriter bufferedWriter)
	throws IOException
	{
		bufferedWriter.write(ERRORFEEDBACK_START_COMMENT);
		bufferedWriter.newLine();
	}
	
	public static void writeErrorFeedbackJCLCommentEnd(BufferedWriter bufferedWriter)
	throws IOException
	{
		bufferedWriter.write(ERRORFEEDBACK_END_COMMENT);
		bufferedWriter.newLine();
	}
	
	/**
	 * Method to write the STEPLIB, SYSLIB, PGM tags of the job step
	 * @param bufferedWriter
	 * @param stepNum
	 * @param translator
	 * @param teamRepo
	 * @param monitor
	 * @throws IOException
	 */
	public static void writeJCLExecPgmStep(BufferedWriter bufferedWriter, int stepNum, String stepName, BuildConfig config, String mainPDSName, String mainFileNameWOExtension, IZosTranslator translator, ITeamRepository teamRepo, ILanguageDefinition langdef, IFile file, boolean isCallingProgram, List<String> keptList, IProgressMonitor monitor)
			throws IOException, TeamRepositoryException, OperationFailedException {
		// Reused later: dsName and dsMember first hold the translator program's library and
		// member, then are reset for every DD allocation in the loop further down.
		String dsName = null;
		String dsMember = null;
		boolean cobol = false;
		boolean pli = false;
		boolean isCompileStep = false;
		boolean isOptionsFile = false;

		// Maps each default compiler DD name to the alternate the translator gives. It stays empty
		// for non-compile steps, so there no DD allocation is skipped or renamed.
		Map<String, String> alternateDDNamesMap = new HashMap<String, String>();

		ArrayList<String> sysLibList          = new ArrayList<String>();
		ArrayList<String> stepLibList         = new ArrayList<String>();
		
		File ispfFile = null;

		// Prefix of the team build's data sets, used to add the team copy of a prefixed SYSLIB
		// data set next to the user's copy.
		String teamBuildPDSPrefix = getTeamBuildPDSPrefix(config.buildDefinition);
		// Step 1 starts a new job, so the record of data sets seen by earlier steps is cleared;
		// callers must number steps from 1 in the order they are written.
		if(stepNum == 1) {
			pdsExistsList = new ArrayList<String>();
		}
		
		if(stepNum > 1) {
			bufferedWriter.write(separator);
			bufferedWriter.newLine();
		} else {
			bufferedWriter.write(separator + "Build Def:"+config.buildDefinition.getId());
			bufferedWriter.newLine();
			bufferedWriter.write(separator + "Lang Def:"+langdef.getName());
			bufferedWriter.newLine();
		}
		
		bufferedWriter.write(separator + "Translator:"+translator.getName());
		bufferedWriter.newLine();
		ISystemDefinitionClient client = ClientFactory.getSystemDefinitionClient(teamRepo);

		// A translator that does not call a program runs through ISPF/TSO: this writes an IKJEFT01
		// step with fixed ISPF allocations plus those in the host's ISPF configuration file, then
		// builds STEPLIB from the host's steplib variable. The ISPSTART command itself is written
		// after all DD cards, at the end of this method.
		if (!isCallingProgram) {
			ispfFile = getISPFConfFile(config);
			generateISPF_TSO_Command_Allocations(config, stepName, bufferedWriter, translator, ispfFile);

			String steplibEnvVar = getSteplibEnvVar(config);
			// The steplib variable is colon-separated; entries are trimmed and upper-cased, and
			// blank, NONE and CURRENT entries are dropped, e.g. a.load:NONE:b.load gives A.LOAD
			// and B.LOAD.
			String[] dsns = getDatasetNames(steplibEnvVar, ":");
			for (int i = 0; i < dsns.length; i++) {
				String dsn = dsns[i].trim().toUpperCase();
				if (dsn.length() != 0 && !dsn.equals("NONE") && !dsn.equals("CURRENT")) {
					stepLibList.add(dsn);
				}
			}
		} else {
			// Get Program Data Definition
			IDataSetDefinition dataSetDefinition = (IDataSetDefinition) client.getResourceDefinition(
					translator.getDataDefinitionUuid(), monitor);
			// Only usage type 3 sets the program's library and member here; the member becomes
			// PGM= on the EXEC statement and the library is added to STEPLIB further down.
			switch ( dataSetDefinition.getUsageType()) {
				case 3:
					dsName = dataSetDefinition.getDsName();
					dsMember = dataSetDefinition.getDsMember();
					break;
				default:
					break;
				}
			String defaultOptions = translator.getDefaultOptions();
			List<String> optionsList = TeamUtil.parseOptions(defaultOptions);
			
			// Variables in the default options are resolved before any option is inspected, so
			// every check below sees the final option text.
			optionsList = TeamUtil.replaceAnyVariables(optionsList, config, teamRepo,  translator, file, mainPDSName, true, monitor);
			
			isCompileStep = isCompileTranslator(translator, langdef, teamRepo, monitor);
		
			// Only compile steps of COBOL or PL/I get error feedback options, the options-file
			// check and alternate DD names; other steps use their options unchanged.
			if(isCompileStep) {
				
				if (langdef.getLanguageCode().equals("COB")) {
					cobol = true;
				} else if (langdef.getLanguageCode().equals("PLI")) {
					pli = true;
				}
				
				// When error feedback is on, the options it needs are put at the front unless
				// present. For COBOL with neither, [LIB] becomes [ADATA, EX(ADX(ELAXMGUX)), LIB],
				// because ADATA is inserted at index 0 after the exit; PL/I gets XINFO(XML) first.
				// The break ends the PL/I scan at the first match.
				if(isErrorFeedbackEnabled(translator, langdef, monitor))
				{
					boolean aduserexit = false;
					boolean adata = false;
					boolean xinfo = false;
					
					// Check whether ADATA/EX(ADX( and XINFO is already enabled;
					for (String option: optionsList) {
						
						if (cobol) {
							if (option.toUpperCase().equals(ADATA)) {
								adata = true;
							}
							if (option.toUpperCase().contains(ELAXMGUX)) {
								aduserexit = true;
							}
							
						} else if (pli) {
							if (option.toUpperCase().contains(XINFO_XML)) {
								xinfo = true;
								break;
							}
						}
					}
					
					if (cobol) {
						// COBOL compiler
						if (!aduserexit) {
							// We need to add EX(ADX(ELAXMGUX)) in the beginning of the options list
							optionsList.add(0, "EX(ADX(ELAXMGUX))");
						}
						if (!adata) {
							optionsList.add(0, "ADATA");
						}
					} else if (pli) {
						if (!xinfo) {
							optionsList.add(0, "XINFO(XML)");
						}
					}
				}
				
				// Check to see if OPTFILE is specified. If yes, we not write the options individually and instead it will be written in an options file
				for(String option: optionsList) {
					if(cobol) {
						if(option.toUpperCase().equals(OPTFILE)) {
							isOptionsFile = true;
							break;
						}
						
					} else if(pli) {
						if(option.toUpperCase().startsWith(DD_OPTIONS)) {
							isOptionsFile = true;
							break;
						}
					} 
				}
				
				// The translator's alternate DD name list is positional and comma-separated;
				// getAlternateDDNamesMap pairs each entry with the compiler's default DD name at
				// the same position.
				String alternateDDNames = translator.getDdnamelist();
				
				// Substitute the alternate di names if any variables are present
				alternateDDNames = TeamUtil.replaceAnyVariables(alternateDDNames, config, teamRepo,  translator, file, mainPDSName, false, monitor);
				
				// alternate DD names key is default DD name and value is alternate DD Name
				alternateDDNamesMap = getAlternateDDNamesMap(alternateDDNames, cobol);
				
				// PL/I learns the alternate names from a DD(...) option carrying the translator's
				// resolved list as written. COBOL gets no such option; its allocations are renamed
				// in the DD loop instead.
				if (!cobol) {
					if (!alternateDDNamesMap.isEmpty()) {
						optionsList.add("DD(" + alternateDDNames + ")");
					}
				}
			}
				
			// The translator program's member is the program executed; any options continue this
			// statement on the following lines.
			bufferedWriter.write("//" + stepName + " EXEC PGM=" + dsMember.toUpperCase());
			// Include any options
			if ( (! optionsList.isEmpty()) &&
				  (optionsList.get(0).length() != 0 ||  optionsList.size() > 1) ) {
					// A list that holds only one empty string counts as no options, so the
					// statement ends without PARM; otherwise the comma continues EXEC onto the
					// PARM line.
					bufferedWriter.write(",");
					bufferedWriter.newLine();
								  
					// COBOL options go into an in-stream SYSOPTF data set, read through
					// PARM='OPTFILE' and ended by the @@ delimiter, one option per line after a
					// blank. This branch also serves a COB definition whose non-compile translator
					// sets OPTIONSFILE to true. Empty options are removed first, stepping i back
					// so the next entry is not skipped.
					if (cobol || (langdef.getLanguageCode().equals("COB") && generateOptionsFileInLine(translator))) {
						for (int i = 0; i < optionsList.size(); ++i) {
							if(optionsList.get(i).length() == 0) {
								optionsList.remove(i);
								i--;
							} 
						}
						// Options that already name an options file are written instead as one
						// quoted PARM list by writeParmsWithOptionsFile.
						if(isOptionsFile) {
							writeParmsWithOptionsFile(optionsList, bufferedWriter);
						} else {
							for (int i = 0; i < optionsList.size(); ++i) {
								if (i == 0) {
									bufferedWriter.write("// PARM='" + OPTFILE + "'");
									bufferedWriter.newLine();
									bufferedWriter.write("//SYSOPTF DD DATA,DLM='@@'");
									bufferedWriter.newLine();
								}
								bufferedWriter.write(" "+optionsList.get(i));
								bufferedWriter.newLine();
							}
							bufferedWriter.write("@@");
							bufferedWriter.newLine();
						}
					} else if (pli || (langdef.getLanguageCode().equals("PLI") && generateOptionsFileInLine(translator))){
						for (int i = 0; i < optionsList.size(); ++i) {
							if(optionsList.get(i).length() == 0) {
								optionsList.remove(i);
								i--;
							} 
						}
						if(isOptionsFile) {
							writeParmsWithOptionsFile(optionsList, bufferedWriter);
						} else {
							for (int i = 0; i < optionsList.size(); ++i) {
								if (i == 0) {
									bufferedWriter.write("// PARM='" + DD_OPTIONS + "OPTIONS'");
									bufferedWriter.newLine();
									bufferedWriter.write("//OPTIONS DD *");
									bufferedWriter.newLine();
								}
								bufferedWriter.write(" "+optionsList.get(i));
								bufferedWriter.newLine();
							}
						}
					} else {
						// options are written as a PARM list, continued at column 72
						String line = "";
						// Other programs get a PARM list of quoted options in which empty options
						// keep their position as bare commas. Example: [A, '', B] writes //
						// PARM=('A',, and then // 'B'), because the inner loop adds one comma per
						// empty option and moves i past it.
						for (int i = 0; i < optionsList.size(); ++i) {
							if (i == 0) {
								if(optionsList.get(i).length() != 0 || optionsList.size() > 1) {
									line = "// PARM=(";
								}
							} else {
								line = "// ";
							}
							if(optionsList.get(i).length() != 0) {
								line = line + "'" + optionsList.get(i) + "'";
							}
							if ( i < optionsList.size() - 1 ) {
								while (i < optionsList.size() - 1) {
									if(optionsList.get(i + 1).length() == 0) {
										line = line +",";
										i++;
									} else {
										break;
									}
								}
								if(i == optionsList.size() - 1) {
									line = line +")";
								} else {
									line = line +",";
								}
								
							} else {
								line = line + ")";
							}
							// Lines longer than 71 characters are cut at 71 with a '-' in column
							// 72, and the rest continues after // and 13 blanks; an 80-character
							// line gives 71 characters plus '-' and a continuation holding the
							// last 9.
							while( line.length () > 71 ) {
								bufferedWriter.write( line.substring( 0, 71 ) + "-" );
								bufferedWriter.newLine ();
								line = "//             " + line.substring( 71 );
							}
							bufferedWriter.write( line );
							bufferedWriter.newLine();
						}
					}
			} else {
				// There are no options. so just finish that statement
				bufferedWriter.newLine(); 
			}
	
			// Include IBM COBOL user exit library if we are doing a COBOL compile
			if (isCompileStep && cobol) {
				// For COBOL compile steps the library named by the host's RDZ_DSN_SFELLOAD
				// variable joins STEPLIB, followed by the program's own library from the data set
				// definition.
				IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(config.remoteSystemName);
				String library = getEnvironmentVariableValue(systemImage, ENV_VAR_COBOL_ADEXIT_USEREXIT_LIBRARY);
				if (library != null && !library.equals("")) {
					stepLibList.add(library.toUpperCase());
				}
			}
			
			if (dsName != null && !dsName.equalsIgnoreCase("") ) {
					stepLibList.add(dsName.toUpperCase());
			
				
			}
		}
		// Write JCL for DD Concatenation
		List<IConcatenation> concatenations = translator.getConcatenations();
		// Each concatenation name may contain variables and is upper-cased. TASKLIB and SYSLIB
		// entries are collected into the lists written afterwards; any other name is written at
		// once as its own DD, with counter letting only the first entry carry the name.
		for(IConcatenation concatenation: concatenations) {
			List<IDataDefinitionEntry> dataDefinitionEntries = concatenation.getDataDefinitionEntries();
			String concatenationName = TeamUtil.replaceAnyVariables(
				concatenation.getName(), config, teamRepo,  translator, file, mainPDSName, false, monitor);
			concatenationName = concatenationName.toUpperCase();
			int counter = 0;
			for(IDataDefinitionEntry ddEntry:dataDefinitionEntries) {
				if (ddEntry.getKind().equals("com.ibm.teamz.langdef.entry.data_definition") ||
						ddEntry.getKind().equals("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable")) {
					String datasetName = null;
					String memberName = null;
					String teamDatasetName = null;
					String ddEntryName = ddEntry.getValue();
					if (ddEntry.getKind().equals("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable")) {
						ddEntryName = TeamUtil.replaceAnyVariables(ddEntry.getValue(), config, teamRepo,  translator, file, mainPDSName, false, monitor);
					}
					// A substitution variable that resolves to null is logged and left out of the
					// JCL instead of failing the step.
					if (ddEntryName != null) {
						IDataSetDefinition ddDefinition = (IDataSetDefinition) client.getResourceDefinition(
								UUID.valueOf(ddEntryName), monitor);
						// Usage types 0 to 3 yield a data set name; a prefixed definition takes
						// the user's PDS prefix and also gets a team-prefixed twin. A member is
						// put in parentheses, e.g. LIB with member COPY becomes LIB(COPY); without
						// one the bare data set is used. Other usage types write nothing.
						switch (ddDefinition.getUsageType()) {
						case 0:
						case 1:
						case 2:
						case 3:
							datasetName = ddDefinition.getDsName();
							if (ddDefinition.isPrefixDSN()) {
								datasetName = config.pdsPrefix + "." + ddDefinition.getDsName();
								teamDatasetName =  teamBuildPDSPrefix + "." + ddDefinition.getDsName();
							}
							memberName = ddDefinition.getDsMember();
							if(memberName != null && memberName.length() > 0) {
								memberName = "(" + memberName + ")";
							} else {
								memberName = ""; // no member: the data set itself
							}
							
							if(concatenationName.equalsIgnoreCase(TASKLIB)) {
								if(datasetName != null && !stepLibList.contains(datasetName)) {
									stepLibList.add((datasetName+memberName).toUpperCase());
								}
							} else  if(concatenationName.equalsIgnoreCase(SYSLIB)) {
								// SYSLIB entries are kept only if the data set exists on the host,
								// one finder lookup per name; the user copy is listed before the
								// team copy.
								if(datasetName != null && datasetExists(config.remoteSystemName,datasetName)) {
									sysLibList.add((datasetName+memberName).toUpperCase());
								}
								if(teamDatasetName != null && datasetExists(config.remoteSystemName,teamDatasetName)) {
									sysLibList.add((teamDatasetName+memberName).toUpperCase());
								} 
							} else {
								if (datasetName != null) {
									if(counter == 0) {
										bufferedWriter.write("//" + concatenationName + 
												" DD DSN=" + (datasetName+memberName).toUpperCase() + ",");
										counter++;
									} else {
										bufferedWriter.write("//        DD DSN=" + (datasetName+memberName).toUpperCase() + ",");
									}
									bufferedWriter.newLine();
									bufferedWriter.write("//           " + DISP_SHR);
									bufferedWriter.newLine();
								}
							}
							break;
						}
					} else {
						LogUtil.log(
								IStatus.WARNING,
								"UserBuildUtil.writeJCLExecPgmStep: ddEntryName (DD Concatenation) for " //$NON-NLS-1$
										+ ddEntry.getValue()
										+ " could not be resolved so it is not generated in the JCL",
								"com.ibm.teamz.zide.ui");
					}
				}
			}
		}
		 
		
		// If there are data definitions, then write them to the JCL
		// STEPLIB are unique since DISP=SHR will be used for all of them.
		if (!stepLibList.isEmpty() ) {
			// The first STEPLIB entry carries the DD name and the rest are unnamed concatenation
			// cards, each followed by DISP=SHR; the order is the steplib variable or the COBOL
			// exit library and program library first, then TASKLIB entries.
			for (int i = 0; i < stepLibList.size (); ++i) {
				if(i == 0) {
					bufferedWriter.write("//" + STEPLIB + " DD DSN=" + stepLibList.get(i)+",");
				} else {
					bufferedWriter.write("//        DD DSN=" + stepLibList.get(i)+",");
				}
				bufferedWriter.newLine();
				bufferedWriter.write("//           " + DISP_SHR);
				bufferedWriter.newLine();
			}
		}
				
		// If there are any data definitions, then write them to the JCL
		// The SYSLIB concatenation is added to the JCL along with DISP=SHR
		if (!sysLibList.isEmpty() ) {
			
			// SYSLIB is written the same way after STEPLIB, keeping the order in which its entries
			// were gathered.
			for (int i = 0; i < sysLibList.size (); ++i) {
				if(i == 0) {
					bufferedWriter.write("//" + SYSLIB + " DD DSN=" + sysLibList.get(i)+",");
				} else {
					bufferedWriter.write("//       DD DSN=" + sysLibList.get(i)+",");
				}
			bufferedWriter.newLine ();
			bufferedWriter.write("//          " + DISP_SHR);
			bufferedWriter.newLine();
			}
		}
		
		// Write JCL for DD Allocations
		List<IDDAllocation> ddAllocations = translator.getDDAllocations();
		// Each DD allocation passes these filters in order: a default name replaced by an
		// alternate is dropped (checked on the unresolved name), variables in the name are
		// resolved, a COBOL allocation named with an alternate is renamed to its default, and in
		// compile steps the error feedback DD names are dropped.
		for(IDDAllocation ddAllocation: ddAllocations) {
			IDataDefinitionEntry ddEntry = ddAllocation.getDataDefinitionEntry();

			if(skipDefaultDD(alternateDDNamesMap, ddAllocation.getName())) {
				continue;
			}
			String ddAllocationName = TeamUtil.replaceAnyVariables(
					ddAllocation.getName(), config, teamRepo,  translator, file, mainPDSName, false, monitor);
			
			// For COBOL the map's values are the translator's alternate names; an allocation named
			// with one is written under the default name that maps to it.
			if (cobol && alternateDDNamesMap.containsValue(ddAllocationName)) {
				Set<String> names = alternateDDNamesMap.keySet();
				Iterator<String> iterator = names.iterator();
				while (iterator.hasNext()) {
					String name = iterator.next();
					if(alternateDDNamesMap.get(name).equals(ddAllocationName)) {
						ddAllocationName = name;
						break;
					}
				}
			}

			if (isCompileStep && errorFeedBackDDNames.contains(ddAllocationName.toUpperCase())) {
				// Error feedback DD names are written separately.
				continue;
			}

			// The input constant stands for the source member itself, written as the main PDS with
			// the file name minus extension as member, e.g. USER.COBOL(PROG), shared.
			if (ddEntry.getValue().equals("com.ibm.teamz.langdef.entry.constant.input")) {
				bufferedWriter.write("//" + ddAllocationName.toUpperCase() + " DD DSN=" + mainPDSName.toUpperCase() +
									 "(" + mainFileNameWOExtension.toUpperCase() +")"+","); //$NON-NLS-1$ 
				bufferedWriter.newLine();
				bufferedWriter.write("//         " + DISP_SHR);
				bufferedWriter.newLine();
			} else if (ddEntry.getKind().equals("com.ibm.teamz.langdef.entry.constant.instream"))
			{
				bufferedWriter.write("//" + ddAllocationName.toUpperCase() + " DD *" ); //$NON-NLS-1$ 
				bufferedWriter.newLine();
				BufferedReader reader = new BufferedReader(new StringReader(ddEntry.getValue()));
				String streamData = null;
				while ((streamData = reader.readLine()) != null) {
					bufferedWriter.write(" "+streamData.toUpperCase());
					bufferedWriter.newLine();
				}
				bufferedWriter.write("/*");
				bufferedWriter.newLine();
			} else if (ddEntry.getKind().equals("com.ibm.teamz.langdef.entry.data_definition") ||
					ddEntry.getKind().equals("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable")) {
				String ddEntryName = ddEntry.getValue();
				if (ddEntry.getKind().equals("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable")) {
					ddEntryName = TeamUtil.replaceAnyVariables(ddEntry.getValue(), config, teamRepo,  translator, file, mainPDSName, false, monitor);
				}
				// An entry that cannot be resolved is logged in the else branch at the end and
				// produces no card.
				if (ddEntryName != null) {
					IDataSetDefinition dsDefinition = (IDataSetDefinition) client.getResourceDefinition(
							UUID.valueOf(ddEntryName), monitor);
						// Reset for each allocation, so an empty dsName further down selects the
						// work-file form or writes nothing.
						dsName = "";
						dsMember = "";
	
						switch ( dsDefinition.getUsageType()) {
						case 0:
						case 1:
						case 2:
						case 3:
							dsName = dsDefinition.getDsName();
							if (dsDefinition.isPrefixDSN()) {
								dsName = config.pdsPrefix + "." + dsDefinition.getDsName();
							}
							
							// handle DSN(member) case
							// check if member defined else use main member
							if (ddAllocation.isMember()) {
								if( dsDefinition.getDsMember()!= null && (!dsDefinition.getDsMember().equalsIgnoreCase(""))) {
									// we use the member specified in DDDefinition which could be of the form "<fileName>
									dsMember = dsDefinition.getDsMember();
								} else {
									dsMember = mainFileNameWOExtension;
								}
							TeamzCoreTrace.trace(UserBuildUtil.class, 1,
									new StringBuilder("UserBuildUtil.writeJCLExecPgmStep(): Before: dsMember = ").append(dsMember).toString()); //$NON-NLS-1$
							
							if (ddAllocation.isOutput()) {
								ITranslator.OutputNameKind kind = ddAllocation.getOutputNameKind();
								
								if (kind == ITranslator.OutputNameKind.SAME_AS_INPUT ) {
									dsMember = mainFileNameWOExtension;
									TeamzCoreTrace.trace(UserBuildUtil.class, 1,
											new StringBuilder("UserBuildUtil.writeJCLExecPgmStep(): dsMember (SAME_AS_INPUT) = ").append(dsMember).toString()); //$NON-NLS-1$
								} else if (kind == ITranslator.OutputNameKind.USE_PATTERN) {
									MemberNamePattern pattern = new MemberNamePattern(ISystemDefinition.Platform.zos);
									dsMember = pattern.convert(ddAllocation.getOutputName(), dsMember);
									TeamzCoreTrace.trace(UserBuildUtil.class, 1,
											new StringBuilder("UserBuildUtil.writeJCLExecPgmStep(): dsMember (USE_PATTERN) = ").append(dsMember).toString()); //$NON-NLS-1$
								} else if (kind == ITranslator.OutputNameKind.USE_VARIABLE) {
									String value = TeamUtil.replaceAnyVariables("\u0026" + ddAllocation.getOutputName(), config, teamRepo,  translator, file, mainPDSName, false, monitor);
	
									TeamzCoreTrace.trace(UserBuildUtil.class, 1,
											new StringBuilder("UserBuildUtil.writeJCLExecPgmStep(): Translator value (USE_VARIABLE) = ").append(value).toString()); //$NON-NLS-1$
	
									if (value == null)	{
										dsMember = mainFileNameWOExtension;
									} else {
										MemberNamePattern pattern = new MemberNamePattern(ISystemDefinition.Platform.zos);
										dsMember = pattern.convert(value, dsMember);
									}
									TeamzCoreTrace.trace(UserBuildUtil.class, 1,
											new StringBuilder("UserBuildUtil.writeJCLExecPgmStep(): dsMember (USE_VARIABLE) = ").append(dsMember).toString()); //$NON-NLS-1$
								}
							}
						}
						break;
					}
					
					// Space defaults to cylinders; trks gives TRK, and blks uses the definition's
					// block size string as the SPACE unit, so a block size of 6160 writes
					// SPACE=(6160,(...)).
					String spaceUnits = "CYL";
					
					// A published allocation that is not kept, of usage type 2, goes to the job
					// output as SYSOUT=* and gets no data set card.
					if(ddAllocation.isPublish() && (!ddAllocation.isKeep())) {
						if(dsDefinition.getUsageType() == 2) {
							bufferedWriter.write("//" + ddAllocationName + " DD SYSOUT=*");
							bufferedWriter.newLine();
							continue;
						}
					}
					
					if(!dsName.equals("")) {
						
						String dataClass = dsDefinition.getDataClass();
						String storageClass = dsDefinition.getStorageClass();
						String managementClass = dsDefinition.getManagementClass();
						
						String volumeSeriel = dsDefinition.getVolumeSerial();
						String generticUnit = dsDefinition.getGenericUnit();
						
						String primaryQuantity = dsDefinition.getPrimaryQuantity();
						String secondaryQuantity = dsDefinition.getSecondaryQuantity();
						String directoryBlocks = dsDefinition.getDirectoryBlocks();
					
						String recordFormat = dsDefinition.getRecordFormat();
	
						String recordLength = dsDefinition.getRecordLength();
						String blockSize = dsDefinition.getBlockSize();
						
						int datasetType = dsDefinition.getDsType();
						
						// Determine space units and their value
						if(dsDefinition.getSpaceUnits().equals("trks")) {
							spaceUnits = "TRK";
						} else if(dsDefinition.getSpaceUnits().equals("blks")) {
							spaceUnits = blockSize;
						}
						
						String DISP = "";
						
						// DISP depends on usage type. Types 0 and 1 are shared when an earlier
						// step or the catalog shows the data set, otherwise created and cataloged;
						// either way the name is recorded, so a later step that uses a data set
						// created here writes DISP=SHR.
						switch(dsDefinition.getUsageType()) {
							case 0:
							case 1:
								if (!dsName.equals("")) {
									if (pdsExistsList.contains(dsName.toUpperCase())) {
										DISP = DISP_SHR;
									} else {
										if(datasetExists(config.remoteSystemName, dsName)) {
											DISP = DISP_SHR;
											pdsExistsList.add(dsName.toUpperCase());
										} else {
											DISP = "DISP=(NEW,CATLG)";
											pdsExistsList.add(dsName.toUpperCase());
										}
									}	
								}
								break;
								
							// Usage type 2 builds DISP=(status,normal). isMod is read by
							// reflection so the call works whether or not IDDAllocation declares
							// it; if absent or failing, it stays true and MOD is used. Otherwise
							// status is NEW, or SHR when an earlier step passed the data set on.
							// Example: step 1 with keep gives DISP=(NEW,PASS) and records the name
							// in keptList; step 2 without keep gives DISP=(SHR,DELETE) and removes
							// it.
							case 2:
								// DISP will depend on if DD is used as input and output, as input, as output
								
								boolean isMod = true; // if not set, use DISP=MOD
								
								// Check for reflection if MOD is set
								Method [] methods = IDDAllocation.class.getMethods();
								
								for(Method method: methods) {
									if(method.getName().equalsIgnoreCase("isMod")) { //$NON-NLS-1$
										try {
											isMod = (Boolean) method.invoke(ddAllocation);
										} catch (IllegalArgumentException e) {
										TeamzCoreTrace.trace(UserBuildUtil.class, 1,
												"UserBuildUtil.writeJCLExecPgmStep(): Caught IllegalArgumentException invoking IDDAlocation#isMod() for data set "+dsName+": "+e.getMessage()); //$NON-NLS-1$
										} catch (IllegalAccessException e) {
										TeamzCoreTrace.trace(UserBuildUtil.class, 1,
												"UserBuildUtil.writeJCLExecPgmStep(): Caught IllegalAccessException invoking IDDAlocation#isMod() for data set "+dsName+": "+e.getMessage()); //$NON-NLS-1$
										} catch (InvocationTargetException e) {
										TeamzCoreTrace.trace(UserBuildUtil.class, 1,
												"UserBuildUtil.writeJCLExecPgmStep(): Caught InvocationTargetException invoking IDDAlocation#isMod() for data set "+dsName+": "+e.getMessage()); //$NON-NLS-1$
										}
									}
								}
								// check for attributes of the data set
								String status;
								if (isMod) {
									status = "MOD";
								} else {
									if (!keptList.contains(dsName.toUpperCase())) {
										status = "NEW";
									} else {
										status = "SHR";
									}
								}
								String normal_disposition;
								if (ddAllocation.isKeep()) {
									normal_disposition = "PASS";
									keptList.add(dsName.toUpperCase());
								}  else {
									normal_disposition = "DELETE";
									keptList.remove(dsName.toUpperCase());
								}
								DISP = "DISP=(" + //$NON-NLS-1$
			            		status + "," +
			            		normal_disposition +
			            		")";
								break;
						}
						// Usage type 3 and data sets already known to exist get a short card with
						// DISP=SHR only; dsType 0 adds the member in parentheses, other types use
						// the bare name.
						if (dsDefinition.getUsageType() == 3 || DISP.equals(DISP_SHR)) {
							if(datasetType == 0) {
								if(dsMember != "") {
									dsMember = "("+dsMember+")";
								}
								bufferedWriter.write("//" + ddAllocationName + " DD DSN=" + 
										(dsName+dsMember).toUpperCase() + ",");
								bufferedWriter.newLine();
								bufferedWriter.write("//         " + DISP_SHR);
								bufferedWriter.newLine();
							} else {
								bufferedWriter.write("//" + ddAllocationName + " DD DSN=" + 
										dsName.toUpperCase() + ",");
								bufferedWriter.newLine();
							
								bufferedWriter.write("//         " + DISP_SHR);
								bufferedWriter.newLine();
							}
						} 
						else {
							// write the space/dcb parameters and corresponding DISPs
							switch ( dsDefinition.getUsageType()) {
								case 0:
								case 1:
								case 2:
									// Otherwise the card allocates the data set: DISP, then
									// DATACLAS, STORCLAS, MGMTCLAS, VOLUME and UNIT lines for
									// non-empty values, SPACE with primary, secondary and
									// directory quantities, and DCB. dsType 0 makes a library
									// (DSORG=PO, DSNTYPE=LIBRARY) named with its member; other
									// types make a sequential data set (DSORG=PS) with no member.
									if(datasetType == 0) {
										if(dsMember != "") {
											dsMember = "("+dsMember+")";
										}
										
										bufferedWriter.write("//" + ddAllocationName + " DD DSN=" + 
												(dsName+dsMember).toUpperCase() + ",");
										bufferedWriter.newLine();
										
										bufferedWriter.write("//         "+DISP+",");
										bufferedWriter.newLine ();
										
										if(dataClass != "") {
											bufferedWriter.write("//         DATACLAS="+dataClass+",");
											bufferedWriter.newLine ();
										}
										if(storageClass != "") {
											bufferedWriter.write("//         STORCLAS="+storageClass+",");
											bufferedWriter.newLine ();
										}	
										if(managementClass != "") {
											bufferedWriter.write("//         MGMTCLAS="+managementClass+",");
											bufferedWriter.newLine ();
										}
										if(volumeSeriel != "") {
											bufferedWriter.write("//         VOLUME="+volumeSeriel+",");
											bufferedWriter.newLine ();
										}
										if(generticUnit != "") {
											bufferedWriter.write("//         UNIT="+generticUnit+",");
											bufferedWriter.newLine ();
										}
										
										bufferedWriter.write("//         SPACE=("+ spaceUnits+ 
												"," + "(" + primaryQuantity + "," + secondaryQuantity + "," + directoryBlocks + ")),");
										bufferedWriter.newLine ();
										
										bufferedWriter.write("// DCB=("+"DSORG=PO,"+ "LRECL="+ recordLength + ","
												+ "BLKSIZE=" + blockSize + "," + "RECFM="+ recordFormat + "),");
										bufferedWriter.newLine ();
										
										bufferedWriter.write("//         DSNTYPE=LIBRARY");
										bufferedWriter.newLine ();
									} else {
										bufferedWriter.write("//" + ddAllocationName + " DD DSN=" + 
												dsName.toUpperCase() + ",");
										bufferedWriter.newLine();
									
										bufferedWriter.write("//         "+DISP+",");
										bufferedWriter.newLine ();
										
										if(dataClass != "") {
											bufferedWriter.write("//         DATACLAS="+dataClass+",");
											bufferedWriter.newLine ();
										}
										if(storageClass != "") {
											bufferedWriter.write("//         STORCLAS="+storageClass+",");
											bufferedWriter.newLine ();
										}	
										if(managementClass != "") {
											bufferedWriter.write("//         MGMTCLAS="+managementClass+",");
											bufferedWriter.newLine ();
										}
										if(volumeSeriel != "") {
											bufferedWriter.write("//         VOLUME="+volumeSeriel+",");
											bufferedWriter.newLine ();
										}
										if(generticUnit != "") {
											bufferedWriter.write("//         UNIT="+generticUnit+",");
											bufferedWriter.newLine ();
										}
										
										bufferedWriter.write("//         SPACE=("+ spaceUnits+ 
												"," + "(" + primaryQuantity + "," + secondaryQuantity + "," + directoryBlocks + ")),");
										bufferedWriter.newLine ();
										
										bufferedWriter.write("// DCB=("+"DSORG=PS,"+ "LRECL="+ recordLength + ","+ 
												"BLKSIZE=" + blockSize + "," + "RECFM="+ recordFormat + ")");
										bufferedWriter.newLine ();
									}
									break;
							}
						}
					} else {
						// With no data set name, usage type 2 becomes an unnamed work data set
						// given only UNIT and SPACE; other usage types with no name write no card.
						if(dsName.equals("") 
								&& dsDefinition.getUsageType() == 2) {
							// write the UNIT parameter and the corresponding quantity
							bufferedWriter.write("//"+ ddAllocationName + " DD UNIT=" + dsDefinition.getGenericUnit()+
									",SPACE=("+ spaceUnits+ "," + "(" + dsDefinition.getPrimaryQuantity() + "," + dsDefinition.getSecondaryQuantity() + "))");
							bufferedWriter.newLine();
						}
					}
				} else {
					LogUtil.log(IStatus.WARNING, "UserBuildUtil.writeJCLExecPgmStep: ddEntryName (DD Allocation) for " //$NON-NLS-1$
							+ ddEntry.getValue() + " could not be resolved so it is not generated in the JCL", "com.ibm.teamz.zide.ui"); //$NON-NLS-1$ 
				}
			}
		}
		
		// The ISPSTART command is written last because it is the SYSTSIN input of the IKJEFT01
		// step begun at the top, and it needs the configuration file found there.
		if(!isCallingProgram && ispfFile != null) {
			generateISPF_TSO_Command_JCL(bufferedWriter, translator, config, teamRepo, file, mainPDSName, ispfFile, monitor);
		}
	}

	/**
	 * RDZ_UBLD_STEPLIB wins over the general STEPLIB variable, and a blank value counts as unset;
	 * null or empty is returned when neither is set, which getDatasetNames turns into no entries.
	 */
	private static String getSteplibEnvVar(BuildConfig config) {
		
		IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(config.remoteSystemName);
		
		String steplib = getEnvironmentVariableValue(systemImage, ENV_VAR_RTC_CONF_STEPLIB);
		if(steplib == null || steplib.equals("")) {
			TeamzCoreTrace.trace(UserBuildUtil.class, 1,
					"UserBuildUtil.getSteplibEnvVar(): RDZ_UBLD_STEPLIB is null"); //$NON-NLS-1$
			
			steplib = getEnvironmentVariableValue(systemImage, ENV_VAR_RDZ_STEPLIB);
			if(steplib != null && !steplib.equals("")) {
				TeamzCoreTrace.trace(UserBuildUtil.class, 1,
						"UserBuildUtil.getSteplibEnvVar(): Found STEPLIB = "+steplib); //$NON-NLS-1$
			}  else {
				TeamzCoreTrace.trace(UserBuildUtil.class, 1,
						"UserBuildUtil.getSteplibEnvVar(): STEPLIB is null"); //$NON-NLS-1$
			}
		} else {
			TeamzCoreTrace.trace(UserBuildUtil.class, 1,
					"UserBuildUtil.getSteplibEnvVar(): Found RDZ_UBLD_STEPLIB = "+steplib); //$NON-NLS-1$
		}
		return steplib;
	}

	/**
	 * True when the upper-cased name is a default DD name that the translator replaced with an
	 * alternate, so the allocation under the default name is left out of the JCL.
	 */
	private static boolean skipDefaultDD(Map<String, String> alternateDDNamesMap,
			String name) {
		if (alternateDDNamesMap.isEmpty()) {
			return false;
		}
		if (alternateDDNamesMap.containsKey(name.toUpperCase())) {
			return true;
		}
		return false;
	}

	/**
	 * Reads a variable from the remote shell environment of every RSE z/OS host whose name equals
	 * the system image's, ignoring case. Entries look like NAME=value; per host, the first whose
	 * upper-cased text starts with variableName gives everything after its first '=', trimmed,
	 * e.g. RDZ_UBLD_STEPLIB= A.LOAD gives A.LOAD. A later matching host overrides an earlier one,
	 * and null means not found.
	 */
	private static String getEnvironmentVariableValue(IZOSSystemImage systemImage, String variableName) {
		String library = null;
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		IHost[] hosts = registry.getHosts();
		for (int i = 0; i < hosts.length; i++) {
			if (hosts[i].getSystemType() instanceof ZOSSystemType && hosts[i].getName().equalsIgnoreCase(systemImage.getName())) {
				IRemoteCmdSubSystem cmdSubSystem = RemoteCommandHelpers.getCmdSubSystem(hosts[i]);
				List<String> hostEnvVars = cmdSubSystem.getHostEnvironmentVariables();
				for (String envVar : hostEnvVars) {
					if(envVar.toUpperCase().startsWith(variableName)) {
						library = envVar.substring(envVar.indexOf("=")+1).trim();
						break;
					}
				}
			}
		}

		TeamzCoreTrace.trace(UserBuildUtil.class, 1,
				"UserBuildUtil.getEnvironmentVariableValue(): Environment variable "+variableName+" = "+library); //$NON-NLS-1$
		return library;
	}

	
	/**
	 * Method to write the SYSXMLSD DD Card into the JCL generated
	 * 
	 * @param bufferedWriter
	 * @param datasetPrefix
	 * @param zosImage
	 * @param mainMember
	 * @throws OperationFailedException 
	 */
	public static ZOSErrorFeedbackFileLinkedWithResource writeSYSXMLSDCard(
			BufferedWriter bufferedWriter, String datasetPrefix, IZOSSystemImage zosImage, IPhysicalResource mainMember, IProgressMonitor monitor) throws OperationFailedException {
		
		// Picks an unused random data set name under the prefix, links it to the compiled member
		// so parsed errors can be attached to that member, and writes the SYSXMLSD card. A write
		// failure is only logged and the linked object is still returned.
		ZOSErrorFeedbackFileLinkedWithResource linkedErrorFeedbackFile=null;	
		
		String xmlDataName = generateXMLSeqDataSetNameForErrorFeedback(datasetPrefix, zosImage);
		
		linkedErrorFeedbackFile = new ZOSErrorFeedbackFileLinkedWithResource();					
		linkedErrorFeedbackFile.setErrorFeedbackXMLFileName(xmlDataName.trim());
		linkedErrorFeedbackFile.setPhysicalFileCompiled(mainMember);		
		
		try {
			writeXMLDDCard(bufferedWriter, SYSXMLSD, xmlDataName);
		} catch (IOException e) {
			
			LogUtil.log(IStatus.ERROR, "UserBuildUtil.writeErrorFeedbackCard():" + "IOException during the SYSXMLSD generation" + e, //$NON-NLS-1$
					"com.ibm.teamz.zide.ui", e);
		}
		return linkedErrorFeedbackFile;
	}
	

	
	/**
	 * Method to write the WSEDSF1-4 side file DD Cards into the JCL generated
	 * 
	 * @param bufferedWriter
	 * @param datasetPrefix
	 * @param zosImage
	 * @throws OperationFailedException 
	 */
	public static Vector<String> writeErrorFeedbackSideFilesCard(
			BufferedWriter bufferedWriter, String datasetPrefix, IZOSSystemImage zosImage,  IProgressMonitor monitor) throws OperationFailedException {
		
		// Four independently drawn names, one per WSEDSF DD; they are returned in WSEDSF1 to
		// WSEDSF4 order so the caller can delete them after the job through
		// cleanErrorFeedbackFiles.
		Vector<String>  errorFeedbackSequentialFileNames = new Vector<String>();
		
		String sideFile1 = generateXMLSeqDataSetNameForErrorFeedback(datasetPrefix, zosImage);
		String sideFile2 = generateXMLSeqDataSetNameForErrorFeedback(datasetPrefix, zosImage);
		String sideFile3 = generateXMLSeqDataSetNameForErrorFeedback(datasetPrefix, zosImage);
		String sideFile4 = generateXMLSeqDataSetNameForErrorFeedback(datasetPrefix, zosImage);
				
			
		errorFeedbackSequentialFileNames.add(sideFile1);
		errorFeedbackSequentialFileNames.add(sideFile2);
		errorFeedbackSequentialFileNames.add(sideFile3);
		errorFeedbackSequentialFileNames.add(sideFile4);
		
		try {
			writeXMLDDCard(bufferedWriter, WSEDSF1, sideFile1);
			writeXMLDDCard(bufferedWriter, WSEDSF2, sideFile2);
			writeXMLDDCard(bufferedWriter, WSEDSF3, sideFile3);
			writeXMLDDCard(bufferedWriter, WSEDSF4, sideFile4);
					
		} catch (IOException e) {
			
			LogUtil.log(IStatus.ERROR, "UserBuildUtil.writeErrorFeedbackSideFilesCard():" + "IOException during the Side Files generation" + e, //$NON-NLS-1$
					"com.ibm.teamz.zide.ui", e);
		}
		
		return errorFeedbackSequentialFileNames;
	}
	/**
	 * Method to get the RTC build PDS Prefix
	 * 
	 * @param buildDefinition
	 * @return
	 */
	public static String getTeamBuildPDSPrefix(IBuildDefinition buildDefinition) {
		// Scans the build definition's properties for team.enterprise.scm.resourcePrefix, ignoring
		// case, and returns the first match's value; null when no property has that name.
		List<?> buildProperties = buildDefinition.getProperties();
		for (Object property: buildProperties) {
			if (property instanceof IBuildProperty) {
				if( ((IBuildProperty) property).getName().equalsIgnoreCase("team.enterprise.scm.resourcePrefix")) {
					return ((IBuildProperty) property).getValue();
				}
			}
		}
		TeamzCoreTrace.trace(UserBuildUtil.class, 1,
				"UserBuildUtil.getTeamBuildPDSPrefix(): team pds prefix not found"); 
		return null;
	}
	
	/**
	 * Method to get the Data Set associated with an IFile
	 * 
	 * @param file
	 * @param teamRepo
	 * @param monitor
	 * @return
	 * @throws TeamRepositoryException 
	 * @throws InterruptedException 
	 * @throws InvocationTargetException 
	 */
	public static IDataSetDefinition getDataSetDefinition(IFile file, ITeamRepository teamRepo, IProgressMonitor monitor) throws InvocationTargetException, InterruptedException, TeamRepositoryException {
		
		
		// The data set definition id is read from the build metadata of the file's parent folder.
		// When that has none, the folder's user properties in the repository workspace are tried;
		// only if both are empty does it throw, naming the folder and the file.
		IResource resource = file.getParent();

		ISystemDefinitionClient client = ClientFactory.getSystemDefinitionClient(teamRepo);
		
        IMetadata metadata = RTCMetadataFactory.getInstance().getBuildMetadata(resource);
        
        String id = metadata.getProperty("team.enterprise.resource.definition");
        
        if (id == null) {
        	com.ibm.team.scm.common.IFolder parentFolder;
			TeamzCoreTrace.trace(UserBuildUtil.class, 1,
					"UserBuildUtil.getDataSetDefinition(): no data set definition found. Sparse loading? Searching for parent folder in repository.");
			parentFolder = TeamUtil.findFolderInWorkspace(file, teamRepo, monitor);
			id = (String) parentFolder.getUserProperties().get("team.enterprise.resource.definition");
			if (id == null || id.isEmpty()) {
				throw new TeamRepositoryException(NLS.bind(Messages.UserBuildWizard_No_DatasetDefinitionFound,new String[]{file.getParent().getName(), file.getName()}));
			}
		}
        IDataSetDefinition dataSetDefinition = (IDataSetDefinition) client.getResourceDefinition(
                UUID.valueOf(id), monitor);
		return dataSetDefinition;
	}
	
	public static boolean isCompileTranslator(IZosTranslator translator, ILanguageDefinition langdef, ITeamRepository teamRepo, IProgressMonitor monitor) throws TeamRepositoryException {
		boolean cobol = false;
		boolean pli = false;
	
		TeamzCoreTrace.trace(UserBuildUtil.class, 1,
				new StringBuilder("UserBuildUtil.isCompileTranslator(): Lang Code = ").append(langdef.getLanguageCode()).toString());
		
		// Decides whether a translator compiles, testing in order: a PL/I option exactly
		// XINFO(XML), COBOL options with both ADATA and one containing ELAXMGUX, or a program
		// member equal to PGM_COBOL or PGM_PLI. Languages other than COB and PLI reach only the
		// last test.
		if (langdef.getLanguageCode().equals("COB")) {
			cobol = true;
		} else if (langdef.getLanguageCode().equals("PLI")) {
			pli = true;
		}
		
		List<String> optionsList = TeamUtil.parseOptions(translator.getDefaultOptions());

		boolean adata = false;
		boolean aduserexit = false;
		
		for (String option: optionsList) {
			
			if (cobol) {
				if (option.toUpperCase().equals(ADATA)) {
					adata = true;
				}
				if (option.toUpperCase().contains(ELAXMGUX)) {
					aduserexit = true;
				}
				
			} else if (pli) {
				if (option.toUpperCase().equals(XINFO_XML)) {
					return true;
				}
			}
		}
		
		if (adata && aduserexit) {
			TeamzCoreTrace.trace(UserBuildUtil.class, 1,
					"UserBuildUtil.isCompileTranslator(): ADATA and ADEXIT option are already specified");
			return true;
		}
		
		ISystemDefinitionClient client = ClientFactory.getSystemDefinitionClient(teamRepo);
		IDataSetDefinition dataSetDefinition = (IDataSetDefinition) client.getResourceDefinition(translator.getDataDefinitionUuid(), monitor);
		String dsMember = null;
		// The program test reads the translator's data set definition from the repository; only
		// usage type 3 names a program member, and other types return false.
		switch (dataSetDefinition.getUsageType()) {
			case 3:
				dsMember = dataSetDefinition.getDsMember();
				if (dsMember.toUpperCase().equals(PGM_COBOL) || (dsMember.toUpperCase().equals(PGM_PLI))) {
					TeamzCoreTrace.trace(UserBuildUtil.class, 1,
							"UserBuildUtil.isCompileTranslator(): Found IBM COBOL or PLI compiler program");
					return true;
				}
			default:
				break;
		}
		TeamzCoreTrace.trace(UserBuildUtil.class, 1,
				"UserBuildUtil.isCompileTranslator(): isCompileTranslator = false");
		
		return false;
	}

	public static Collection<? extends IBuildDefinition> getZOSBuildDefinitions(
			List<IBuildDefinition> buildDefinitions, ITeamRepository teamRepo, ILanguageDefinition langdef, IProgressMonitor monitor) throws TeamRepositoryException {
		
		// A non-empty preference list for this repository URI replaces the dependency-build test
		// entirely: then only definitions whose IDs are listed are kept. The result keeps the
		// input order.
		List<IBuildDefinition> buildDefns = new ArrayList<IBuildDefinition>();
		List<String> defaultBuildDefinitionList = UserBuildPreferenceHelper.getBuildDefinitionListPreference(teamRepo.getRepositoryURI());
		for (IBuildDefinition buildDef: buildDefinitions) {
			String buildDefId = buildDef.getId();
			// if default build definition list specified in workbench preference, use them and not the build definition markers
			if (! defaultBuildDefinitionList.isEmpty()) {
				TeamzCoreTrace.trace(UserBuildUtil.class, 1,
						"UserBuildUtil.getZOSBuildDefinitions(): Using default build definition list from preferences.");
				if (defaultBuildDefinitionList.contains(buildDefId)) {
					buildDefns.add(buildDef);
				}
			} else {
				// Since there is no default build definition list, default to using the ID based markers
				if (IBuildUtility.isZOSDependencyBuild(buildDef) || IBuildUtility.isOldDependencyBuild(buildDef)) {
					buildDefns.add(buildDef);
				}
			}
		}
		return buildDefns;
	}

	/**
	 * Runs the registered user build validators on the shared file (none for null); the first
	 * refusal is shown to the user. Runs on the UI thread, before the user build's JCL is generated.
	 *
	 * @return false when a validator refused the build
	 */
	public static boolean runValidators(IShareable shareable, ITeamRepository repo) {
		if (shareable == null) {
			return true;
		}
		// The first validator that throws stops the loop, so later validators never run for this
		// build.
		for (IUserBuildValidator validator : TeamzCorePlugin.getValidators()) {
			try {
				validator.validate(shareable, repo, new NullProgressMonitor());
			} catch (OperationFailedException e) {
				openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(), e.getMessage()));
				return false;
			}
		}
		return true;
	}

	/**
	 * This method check if a particular PDS exists on the system
	 * @param remoteSystemName
	 * @param datasetName
	 * @return
	 */
	public static boolean datasetExists(String remoteSystemName, String datasetName) {

		// Asks the zos physical resource finder for the upper-cased name on the given system; any
		// non-null result counts as existing, whatever kind of resource it is.
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setSystem(remoteSystemName);
		identifier.setDataSetName(datasetName.toUpperCase());

		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
		if (finder.findPhysicalResource(identifier) != null) {
			return true;
		}
		return false;
	}
	
	public static IZOSPartitionedDataSet allocatePDS(IDataSetDefinition dataSetDefinition, BuildConfig config, IProgressMonitor monitor) throws Exception {
		IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(config.remoteSystemName);
		IZOSPartitionedDataSet newPDS = null;
		// Returns null when the system is unknown, cannot be connected or has no catalog;
		// connection errors are logged, not thrown.
		if(systemImage != null) {
			if(!systemImage.isConnected()) {
				// Connect to the system before trying to get catalog
				try {
					systemImage.connect();
				} catch (Exception e) {
					LogUtil.log(IStatus.ERROR, "UserBuildUtil.allocatePDS(): " + e.getMessage(), //$NON-NLS-1$
							"com.ibm.teamz.zide.ui", e);
				}
			}
			
			if(systemImage.isConnected()) {
				IZOSCatalog catalog = (IZOSCatalog) systemImage.getRoot();
				
				if (catalog == null) {
					LogUtil.log(IStatus.ERROR, "UserBuildUtil.allocatePDS(): " +
							"Allocate PDS Action - Unable to find the catalog for the selected subsystem.",
							"com.ibm.teamz.zide.ui");
					TeamzCoreTrace.trace(UserBuildUtil.class, 1,
							"Allocate PDS Action - Unable to find the catalog for the selected subsystem.");
					return null;
				}
				
				IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin.getPhysicalResourceFactory("zos");
				
				String dsName ="";
				// Usage types 0, 1 and 3 give the name, with the user's prefix when the definition
				// is prefixed; other types keep an empty name.
				switch (dataSetDefinition.getUsageType()) {
					case 0:
					case 1:
					case 3:
						dsName = dataSetDefinition.getDsName();
						if (dataSetDefinition.isPrefixDSN()) {
							dsName = config.pdsPrefix + "." + dsName;
						}
						break;
					default:
						break;
				}

				IAdaptable ds = catalog.findMember(dsName);
				// An existing PDS is reused as it is; an existing data set of another kind is an
				// error whose message says whether it is migrated, offline or of an unsupported
				// type.
				if(ds instanceof IZOSPartitionedDataSet) {
					newPDS = (IZOSPartitionedDataSet)ds;
				} else if (ds instanceof IZOSDataSet) {
					String msg;
					if (((IZOSDataSet)ds).isMigrated()) {
						msg = NLS.bind(Messages.UserBuildWizard_Dataset_exists_and_migrated, new String[] {dsName});
					} else if (((IZOSDataSet)ds).isOfflineVolume()) {
						msg = NLS.bind(Messages.UserBuildWizard_Dataset_exists_and_offline, new String[] {dsName});
					} else {
						msg = NLS.bind(Messages.UserBuildWizard_Dataset_exists_and_unsupported_type, new String[] {dsName, ds.getClass().toString()});
					}
					throw new OperationFailedException(msg, "com.ibm.teamz.zide.ui", -1);
				}
				
				if(newPDS != null) {
					TeamzCoreTrace.trace(UserBuildUtil.class, 1,
							"PDS (" + dsName + ") already exists.");
					return newPDS;
				}
				
				// A new library is allocated with characteristics from the definition; a numeric
				// field that does not parse raises an Exception before allocation is tried.
				IZOSDataSet res = (IZOSDataSet) physicalFactory.getPhysicalResource(catalog, IZOSPartitionedDataSet.class, dsName);
				
				IDataSetCharacteristics characteristics = getCharacteristics(dataSetDefinition);
				
				res.setCharacteristics(characteristics);
				
				try {
					res.allocate(monitor);
				} catch (OperationFailedException e) {
					LogUtil.log(IStatus.ERROR, "UserBuildUtil.allocatePDS(): " + e.getMessage(), //$NON-NLS-1$
							"com.ibm.teamz.zide.ui", e);
					
					TeamzCoreTrace.trace(UserBuildUtil.class, 1,
							"PDS allocation failed: " + e.getMessage());
					throw e;
				}

				// The catalog is searched again so the caller gets the new PDS; if it is not found
				// only a log entry records it and null is returned.
				newPDS = (IZOSPartitionedDataSet) catalog.findMember(dsName);
				if (newPDS == null) {
					LogUtil.log(IStatus.ERROR, "UserBuildUtil.allocatePDS(): " +
							"PDS (" + dsName + ") was not allocated.  Check the log for possible failures.",
							"com.ibm.teamz.zide.ui");
					
					TeamzCoreTrace.trace(UserBuildUtil.class, 1,
							new StringBuilder("PDS (").append(dsName).append(") was not allocated.  Check the log for possible failures.").toString());
				} else {
					TeamzCoreTrace.trace(UserBuildUtil.class, 1,
							"PDS (" + dsName + ") was successfully allocated.");
				}
			} 
		} else {
			TeamzCoreTrace.trace(UserBuildUtil.class, 1,
					"System (" + config.remoteSystemName + ") not found");
		}
		
		return newPDS;
	}
	
	public static IDataSetCharacteristics getCharacteristics(IDataSetDefinition dsDef) throws Exception {
		// Each numeric field is parsed with the Integer constructor; a NumberFormatException is
		// logged and rethrown as an Exception whose localized message names the data set, so a bad
		// block size stops before record length is read. DSORG PO and DSNTYPE LIBRARY are always
		// set, so these characteristics describe libraries only.
		IDataSetCharacteristics characteristics = ZOSPhysicalResourceUtility.createDataSetCharacteristics();
		try {
			characteristics.setBlockSize(new Integer(dsDef.getBlockSize()));
		} catch (NumberFormatException nfe){
			String msg = NLS.bind(Messages.UserBuildUtil_badBlockSizeValue,
					new String[] { dsDef.getDsName(), nfe.getMessage()});
			LogUtil.log(IStatus.ERROR, "UserBuildUtil#getCharacteristics() - " + msg, //$NON-NLS-1$ 
					"com.ibm.teamz.zide.ui", nfe);
			throw new Exception(msg);
		}
		try{
			characteristics.setRecordLength(new Integer(dsDef.getRecordLength()));
		} catch (NumberFormatException nfe) {
			String msg = NLS.bind(Messages.UserBuildUtil_badRecordLengthValue,
					new String[] { dsDef.getDsName(), nfe.getMessage()});
			LogUtil.log(IStatus.ERROR, "UserBuildUtil#getCharacteristics() - " + msg, //$NON-NLS-1$ 
					"com.ibm.teamz.zide.ui", nfe);
			throw new Exception(msg);
		}
		characteristics.setVolumeSerial(dsDef.getVolumeSerial());
		
		characteristics.setRecordFormat(RecordFormat.get(dsDef.getRecordFormat()));
		
		characteristics.setDSOrg("PO"); //$NON-NLS-1$

		try {
			characteristics.setPrimaryQuantity(new Integer(dsDef.getPrimaryQuantity()));
		} catch (NumberFormatException nfe) {
			String msg = NLS.bind(Messages.UserBuildUtil_badPrimaryQuantityValue,
					new String[] { dsDef.getDsName(), nfe.getMessage()});
			LogUtil.log(IStatus.ERROR, "UserBuildUtil#getCharacteristics() - " + msg, //$NON-NLS-1$ 
					"com.ibm.teamz.zide.ui", nfe);
			throw new Exception(msg);
		}
		try {
			characteristics.setSecondaryQuantity(new Integer(dsDef.getSecondaryQuantity()));
		} catch(NumberFormatException nfe) {
			String msg = NLS.bind(Messages.UserBuildUtil_badSecondaryQuantityValue,
					new String[] { dsDef.getDsName(), nfe.getMessage()});
			LogUtil.log(IStatus.ERROR, "UserBuildUtil#getCharacteristics() - " + msg, //$NON-NLS-1$ 
					"com.ibm.teamz.zide.ui", nfe);
			throw new Exception(msg);
		}
		
		// Same unit mapping as the JCL cards: trks becomes tracks, blks becomes blocks, anything
		// else cylinders.
		String spaceUnits = dsDef.getSpaceUnits();
		if(spaceUnits.equals("trks")) { //$NON-NLS-1$
			characteristics.setSpaceUnits(SpaceUnits.TRACKS_LITERAL);
		} else if(spaceUnits.equals("blks")) {//$NON-NLS-1$
			characteristics.setSpaceUnits(SpaceUnits.BLOCKS_LITERAL);
		} else {
			characteristics.setSpaceUnits(SpaceUnits.CYLINDERS_LITERAL);
		}
		
		try {
			characteristics.setDirectoryBlocks(new Integer(dsDef.getDirectoryBlocks()));
		} catch (NumberFormatException nfe) {
			String msg = NLS.bind(Messages.UserBuildUtil_badDirectoryBlocksValue,
					new String[] { dsDef.getDsName(), nfe.getMessage()});
			LogUtil.log(IStatus.ERROR, "UserBuildUtil#getCharacteristics() - " + msg, //$NON-NLS-1$ 
					"com.ibm.teamz.zide.ui", nfe);
			throw new Exception(msg);
		}
		
		characteristics.setDSNType(DataSetType.LIBRARY_LITERAL);
        
        characteristics.setManagementClass(dsDef.getManagementClass());
        characteristics.setStorageClass(dsDef.getStorageClass());
        characteristics.setDataClass(dsDef.getDataClass());
        
		return characteristics;
	}

	public static void cleanErrorFeedbackFiles(String remoteSystemName,Vector<String>  xmlFileNames ) {
		// Deletes each named data set that the system's catalog can find; unknown names are
		// skipped and a failed delete is logged, so the rest are still tried. Nothing happens when
		// the system or its catalog is unavailable.
		IZOSSystemImage system = PBResourceMvsUtils.findSystem(remoteSystemName);
		IZOSCatalog root = null;
		
		if (system != null) {
			root = (IZOSCatalog) system.getRoot();
		}
		
		if (root != null) {
			// Clean all  requested side files 
			for( int i=0; i<xmlFileNames.size();i++) {
				String xmlFileName = (xmlFileNames.elementAt(i)).toString(); 
				ZOSSequentialDataSet xmlSeqDS = (ZOSSequentialDataSet) root.findMember(xmlFileName);
				if(xmlSeqDS != null) {
					
					xmlSeqDS.getMvsResource(); 
					try {
						xmlSeqDS.delete(true, null);
					} catch (OperationFailedException e) {
						LogUtil.log(IStatus.ERROR, "UserBuildUtil.cleanErrorFeedbackSideFiles(): " + e.getMessage(), //$NON-NLS-1$
								"com.ibm.teamz.zide.ui", e);
					}
				}
			}
		} 
	}
	
	/**
	 * The dialog blocks when opened. From a non-UI thread it is queued to the UI thread and this
	 * method returns at once; on the UI thread it returns only after the user closes it. It has no
	 * parent shell.
	 */
	public static void openErrorDialog(IStatus errorStatus) {
		final Throwable t =  errorStatus.getException();
		final ErrorDialog d =  new ErrorDialog(null, Messages.UserBuildWizardGeneralError, t==null?null:t.getLocalizedMessage(), errorStatus, IStatus.ERROR);
		
		d.setBlockOnOpen(true);

		if (Display.getCurrent() == null) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					d.open();
				}
			});
		}
		else {
			d.open();

		}
	}
	
	/**
	 * Same threading as openErrorDialog, with the information title and INFO severity.
	 */
	public static void openInfoDialog(IStatus infoStatus) {
		final Throwable t =  infoStatus.getException();
		final ErrorDialog d =  new ErrorDialog(null, Messages.UserBuildWizard_Info_Title, t==null?null:t.getLocalizedMessage(), infoStatus, IStatus.INFO);
		
		d.setBlockOnOpen(true);

		if (Display.getCurrent() == null) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					d.open();
				}
			});
		}
		else {
			d.open();

		}
	}
	/**
	 * 
	 * @return String jobCard
	 */
	public static String getJobCard(String systemName) {
		// The job name placeholder becomes the system's user ID upper-cased with 1 appended, e.g.
		// user abc gives ABC1. The system must be defined, since its user ID is read.
		IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemName);
    	String jobCard = UserBuildPreferenceHelper.getJCLJobCardPreference();
		jobCard = jobCard.replace(JOBNAME, systemImage.getUserId().toUpperCase()+"1");
		return jobCard;
	}

	/**
	 * Get the JCL Allocation Params Preference
	 * @return String allocation parameters
	 */
	public static String getSeqDataSetAllocationParms() {
    	// Returns the lines written after each error feedback DD card; a null preference becomes
    	// an empty string.
    	String seqDataSetAllocationParms = UserBuildPreferenceHelper.getSeqAllocationParmsPreference();
    	if (seqDataSetAllocationParms==null)
    		seqDataSetAllocationParms = ""; //$NON-NLS-1$
		return seqDataSetAllocationParms; 
	}
	
	public static String getExtenstionsToCheckForFiltering() {
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		String extensions = store.getString("com.ibm.teamz.zide.ui.EXTENSIONS_TOFILTER_PENDINGCHANGES");
		if (extensions ==null)
    		extensions = ""; //$NON-NLS-1$
		return extensions; 
	}
	
	/**
	 * Copies the JCL line by line, dropping everything from the start marker through the end
	 * marker, both markers included, and changing XINFO(XML) to XINFO(NOXML) in the lines kept.
	 * Markers are matched on the trimmed line. Failures are logged and leave the target missing or
	 * partial.
	 */
	public static void createFileWOErrorFeedbackDDStatements(String jclFilePath, String newJCLFilePath) {
		BufferedReader br = null;
		PrintWriter pw = null;
		try {
			br = new BufferedReader(new FileReader(jclFilePath));
			pw = new PrintWriter(new FileWriter(newJCLFilePath));
			boolean write = true; // to check whether to write a comment in the JCL
			String line = null;
			while ((line = br.readLine()) != null) {
				if(line.trim().equals(ERRORFEEDBACK_START_COMMENT)) { // skip this line
					write = false;
				}
				
				if(line.trim().equals(ERRORFEEDBACK_START_COMMENT)) { // skip this line also
					write = false;
				}
				if (write) { // only write lines when write is true
					// change XINFO(XML) to XINFO(NOXML)
					line = line.replace(XINFO_XML, XINFO_NOXML);
					pw.println(line);
					pw.flush();
				}
				// write is set back only after the end marker has been tested, so the end marker
				// itself is not copied either.
				if(line.trim().equals(ERRORFEEDBACK_END_COMMENT)) { // skip this line
					write = true;
				}
			}
			pw.close();
			br.close();
		} catch (FileNotFoundException e) {
			LogUtil.log(IStatus.ERROR, "UserBuildUtil.createFileWOErrorFeedbackDDStatements(): " + e.getMessage(), //$NON-NLS-1$
					"com.ibm.teamz.zide.ui", e);
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "UserBuildUtil.createFileWOErrorFeedbackDDStatements(): " + e.getMessage(), //$NON-NLS-1$
					"com.ibm.teamz.zide.ui", e);
		} finally {
			if (pw != null) {
				pw.close();
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					LogUtil.log(IStatus.ERROR, "UserBuildUtil.createFileWOErrorFeedbackDDStatements(): " + e.getMessage(), //$NON-NLS-1$
							"com.ibm.teamz.zide.ui", e);
				}
			}
		}
	}

	/**
	 * Gets the default Job card used
	 * @return
	 */
	public static String getDefaultJobCard() {
		// Two-line default job card with the job name placeholder that getJobCard fills in.
		return "//<JOBNAME> JOB ,\n// MSGCLASS=H,MSGLEVEL=(1,1),TIME=(,4),REGION=0M,COND=(16,LT)"; 
	}
	
	/**
	 * Gets the default Sequential Data Set Allocation parameters used
	 * @return
	 */
	public static String getDefaultSeqDataSetAllocationParms() {
		// Two continuation lines that writeXMLDDCard puts after each error feedback DD card; both
		// begin with // so the DD statement continues.
		return "//          DISP=(MOD,KEEP),SPACE=(TRK,(200,40)),\n" + 
			   "// DCB=(DSORG=PS,LRECL=16383,BLKSIZE=27998,RECFM=VB)";
	}
	
	public static String getDefaultExtensionsToCheck() {
		return DEFAULT_EXTENSIONS_TOCHECK;
	}
	
	public static void submitUserBuildJCL(final String systemName, final String jclFilePath, IZOSDataSetMember mainMember,
			HashMap<String, IFile> localtoRemoteMap, final Shell shell, final ZOSErrorFeedbackFileLinkedWithResource errorFeedbackFileLinkedWithResource,
			final Vector<String> errorFeedbackSequentialFileNames, final IProgressMonitor monitor) {
		// The system name is stored on the JCL file under the services connection key before
		// submission; a failure to store it is only logged.
		final IFile jclIFile =  ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(jclFilePath));
		// set the property for the IFile for submit
		boolean skipSubmitAndOpen = false;
		try {
			jclIFile.setPersistentProperty(ServicesUtil.ZOS_CONNECTION_QNAME, systemName);
		} catch (CoreException e) {
			
			LogUtil.log(IStatus.ERROR, "UserBuildUtil.submitUserBuildJCL(): " + e.getMessage(), //$NON-NLS-1$
					"com.ibm.teamz.zide.ui", e);
		}

		// check to see whether we can automatically submit the JCL or not.
		if (isSubmitJCL()) {
			// With automatic submission the job is submitted, its id shown and the result
			// processed on the calling thread; a failed submit leaves jobId null, which
			// postProcessSubmit reports as an error.
			TeamzCoreTrace.trace(UserBuildUtil.class, 1,
					new StringBuilder("UserBuildUtil.submitUserBuildJCL():Automatically Submit : ").append(jclFilePath).toString()); 
			ServicesUtil servicesUtil = new ServicesUtil();
			String jobId = null;
			try {
				jobId = servicesUtil.submitGeneratedJCL(jclIFile);
			} catch (OperationFailedException ex) {
				Trace.trace(UserBuildUtil.class, "com.ibm.ftt.resources.core", 3, 
						"UserBuildUtil.submitUserBuildJCL() - Failed to submit JCL", ex); //$NON-NLS-1$
			}
			
			TeamzCoreTrace.trace(UserBuildUtil.class, 1, new StringBuilder("UserBuildUtil.submitUserBuildJCL(): Job Id = ").append(jobId).toString()); 
			displayJobId(jobId, systemName);
			postProcessSubmit(jobId, systemName, errorFeedbackFileLinkedWithResource, errorFeedbackSequentialFileNames,  mainMember, localtoRemoteMap, monitor);
			skipSubmitAndOpen = true;
		} 
		
		// Otherwise a dialog on the UI thread offers Submit (0) or Open (1), and closing it
		// returns -1. Open and close both add the XML file to the list and delete every error
		// feedback data set, since no job runs; Submit processes the job on the UI thread.
		if (!skipSubmitAndOpen) {
			IWorkbench workbench = PlatformUI.getWorkbench();
			workbench.getDisplay().asyncExec(new Runnable() {
			    public void run() {
			    	SubmitGeneratedJCLMessageDialog jclMessageDialog = new SubmitGeneratedJCLMessageDialog(
							shell,
							ZOSProjectsResources.JCLGENMessage_JCLGeneratedTitle,
							null,
							Messages.UserBuildWizard_Submit_Open_JCL , //$NON-NLS-1$
							MessageDialog.QUESTION,
							new String[] { ZOSProjectsResources.SubmitGeneratedJCLMessageDialog_Submit,
										   ZOSProjectsResources.SubmitGeneratedJCLMessageDialog_Open  },
							0);

					int returnCode = jclMessageDialog.open();

					String jobId; 
					
					TeamzCoreTrace.trace(UserBuildUtil.class, 1,
							new StringBuilder("UserBuildUtil.submitUserBuildJCL(): returnCode = ").append(returnCode).toString()); 
					
			  		switch ( returnCode ) {
					  	case -1:
					  		jclMessageDialog.cancelPressed();
					  		if (errorFeedbackFileLinkedWithResource != null) {
					  			errorFeedbackSequentialFileNames.add(errorFeedbackFileLinkedWithResource.getErrorFeedbackXMLFileName () );
					  		}
					  		UserBuildUtil.cleanErrorFeedbackFiles(systemName, errorFeedbackSequentialFileNames);
							break;			  		
					  	case 0:
							TeamzCoreTrace.trace(UserBuildUtil.class, 1,
									new StringBuilder("UserBuildUtil.submitUserBuildJCL(): User request Submit : ").append(jclFilePath).toString()); 
					  		jobId = jclMessageDialog.submitPressed(jclIFile, false);
							TeamzCoreTrace.trace(this, 1, new StringBuilder("UserBuildUtil.submitUserBuildJCL(): Job Id = ").append(jobId).toString()); 
					  		UserBuildUtil.displayJobId(jobId , systemName);
							postProcessSubmit(jobId, systemName, errorFeedbackFileLinkedWithResource, errorFeedbackSequentialFileNames,  mainMember, localtoRemoteMap, monitor);
					  		break;
					  	case 1:
							TeamzCoreTrace.trace(UserBuildUtil.class, 1,
									new StringBuilder("UserBuildUtil.submitUserBuildJCL(): User request Open : ").append(jclFilePath).toString()); 
					  		UserBuildUtil.openJCLFile(jclFilePath);
					  		if (errorFeedbackFileLinkedWithResource != null && errorFeedbackFileLinkedWithResource.getErrorFeedbackXMLFileName()!=null) {
					  			errorFeedbackSequentialFileNames.add(errorFeedbackFileLinkedWithResource.getErrorFeedbackXMLFileName());
					  		}
					  		UserBuildUtil.cleanErrorFeedbackFiles(systemName, errorFeedbackSequentialFileNames);
							break;
						default:
							TeamzCoreTrace.trace(this, 1,
									new StringBuilder("UserBuildUtil.submitUserBuildJCL(): Received unknown return code: ").append(returnCode).toString()); 
							break;
			  		}  	 
			    }
			});
		}
	}
	private static void postProcessSubmit(
			final String jobId,
			final String systemName,
			ZOSErrorFeedbackFileLinkedWithResource errorFeedbackFileLinkedWithResource, Vector<String> errorFeedbackSequentialFileNames,
			IZOSDataSetMember mainMember, HashMap<String, IFile> localtoRemoteMap, IProgressMonitor monitor) {

		// Runs in this order: report a missing job id and stop, report a lost JES connection but
		// go on, check completion and report JCL errors, abends and cancellation, then post the
		// XML file's errors for the built member to the task list and delete the data sets in the
		// given list.
		ZOSErrorParsingUtility parsingUtility = new ZOSErrorParsingUtility();
		
		if (jobId == null) {
			openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(), ZOSProjectsResources.ZOSProjectBuilder_filterNotDefined));
			return;
		}
		if (jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED") || jobId.equalsIgnoreCase("RESULT_JMEXCEPTION")) {
			openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(), ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected));
		}
		IZOSSystemImage  system = PBResourceMvsUtils.findSystem(systemName);
		
		// Need to check if the job has completed
		if ( parsingUtility.checkJobCompletionStatus(jobId, system, null, monitor) ) {
			// JCL errors and abends delete the data sets early and show a dialog, yet processing
			// still reaches the task list step and the final cleanup.
			if ( parsingUtility.didJobEndWithJCLError() ) {
				cleanErrorFeedbackFiles(systemName, errorFeedbackSequentialFileNames);
				openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(), Messages.UserBuildUtil_jobEndedWithError));
			} 
			if( parsingUtility.didJobEndWithAbend()) {
				cleanErrorFeedbackFiles(systemName, errorFeedbackSequentialFileNames);
				openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(), Messages.UserBuildUtil_jobEndedWithAbend));
			} 
			if (parsingUtility.didJobGetCanclled() ) {
				openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(),
						NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, jobId)));
			}	
		} else {
			if(parsingUtility.didJobGetCanclled() ) {
				openInfoDialog(new Status(IStatus.INFO, TeamzUIPlugin.getUniqueIdentifier(),
						NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, jobId)));
			}
		}
		
		Vector<ZOSErrorFeedbackFileLinkedWithResource> v = new Vector<ZOSErrorFeedbackFileLinkedWithResource>(); 
		// Only an XML name longer than one character joins the group; an empty group for the
		// member still reaches postErrorsToTaskList.
		if ( errorFeedbackFileLinkedWithResource != null && (errorFeedbackFileLinkedWithResource.getErrorFeedbackXMLFileName()).length() >1 )
			v.addElement(errorFeedbackFileLinkedWithResource);
		ErrorFeedbackGrouping efg = new ErrorFeedbackGrouping ();
		efg.setGlistOfErrorFeedbackFiles(v);

		efg.setPhysicalFileBuilt(mainMember);
		Vector<ErrorFeedbackGrouping> vefg = new Vector<ErrorFeedbackGrouping>();
		vefg.addElement(efg);

		parsingUtility.postErrorsToTaskList(mainMember, vefg, null, null, localtoRemoteMap, new NullProgressMonitor());
	
		cleanErrorFeedbackFiles(systemName, errorFeedbackSequentialFileNames);		
	}

	public static void checkPrerequisites(ILanguageDefinition langdef) throws TeamRepositoryException {
		// Only language codes COB and PLI are supported, and the definition must have at least one
		// translator entry; both messages name the wizard.
		if ( (! langdef.getLanguageCode().equals("COB") ) && (! langdef.getLanguageCode().equals("PLI")) ) {
			throw new TeamRepositoryException(NLS.bind(Messages.UserBuildWizard_Language_Support, Messages.UserBuildWizardTitle));
		}	
		List<ITranslatorEntry> translatorsList = langdef.getTranslators();
		if (translatorsList.isEmpty()) {
			throw new TeamRepositoryException(Messages.UserBuildWizard_No_Translator_Associated);
		}
	}

	public static void deleteLibraries(ArrayList<String> userLibrariesToDelete, BuildConfig config, IProgressMonitor monitor) throws OperationFailedException {
		IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(config.remoteSystemName);
		// Acts only when the system is already connected; it does not connect. Each name found in
		// the catalog is deleted; a delete failure propagates and leaves later names undeleted,
		// while names not found are skipped.
		if(systemImage != null) {
			if(systemImage.isConnected()) {
				IZOSCatalog catalog = (IZOSCatalog) systemImage.getRoot();
				
				if (catalog == null) {
					LogUtil.log(IStatus.ERROR,
							"UserBuildUtil.deleteLibraries(): " +
							"Unable to find the catalog for the selected subsystem.",
							"com.ibm.teamz.zide.ui");
					TeamzCoreTrace.trace(UserBuildUtil.class, 1,
							"UserBuildUtil.deleteLibraries():" +
							"Unable to find the catalog for the selected subsystem.");
					return;
				}
				IZOSPartitionedDataSet pds=null;
				for(String lib:userLibrariesToDelete) {
					pds = (IZOSPartitionedDataSet) catalog.findMember(lib);
					if (pds != null) {
						TeamzCoreTrace.trace(UserBuildUtil.class, 1,
								"UserBuildUtil.deleteLibraries():" + "PDS (" + lib + ") delete requested.");
						pds.delete(true, monitor);						
						TeamzCoreTrace.trace(UserBuildUtil.class, 1,
								"UserBuildUtil.deleteLibraries():" + "PDS (" + lib + ") delete done.");
					}
				}
			} else {
				TeamzCoreTrace.trace(UserBuildUtil.class, 1,
					"UserBuildUtil.deleteLibraries():" + config.remoteSystemName+" not connected.");
			}
		}
	}
	
	public static boolean checkConnection(String remoteSystemName, Shell shell) {
		IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(remoteSystemName);
		
		// Tries to connect once if needed; a cancel is silent, other failures are logged and shown
		// on the given shell. The result is the final connection state, so false covers both
		// cancel and failure.
		if (! systemImage.isConnected()) {
			try {
				systemImage.connect();
			} catch (OperationCanceledException e1) {
				//ignore - operation already cancelled
			} catch (Exception e2) {
				LogUtil.log(IStatus.ERROR, "UserBuildUtil.getJobCard(): " + e2.getMessage(), //$NON-NLS-1$
						"com.ibm.teamz.zide.ui", e2);
				MessageDialog.openError(shell,  Messages.UserBuildWizardGeneralError, e2.getMessage());
			}
		}
		return systemImage.isConnected();
	}
	
	private static Map<String, String> getAlternateDDNamesMap(String ddnames, boolean cobol) {
		// Builds a map from the compiler's default DD name at each position to the translator's
		// alternate there, leaving out positions whose alternate equals the default. Example for
		// COBOL: A,,C skips the blank position 1 and maps the defaults at positions 0 and 2 to A
		// and C when they differ. Blank or empty input gives an empty map.
		Map<String, String> map = new HashMap<String, String>();
		if (ddnames.trim().equals("")) { //$NON-NLS-1$
			return map;
		}
		
		ddnames = ddnames.toUpperCase(); 
		String[] names = ddnames.split(","); //$NON-NLS-1$
		
		// validate number of ddnames specified
		if (cobol) {
			// More names than default positions logs an error and keeps the entries mapped so far,
			// for COBOL and PL/I alike; PL/I skips positions given as * instead of blank ones.
			for (int i = 0; i < names.length; i++) {
				if (i+1 > ENTERPRISE_COBOL_DD_NAMES_LIST.length) {
						LogUtil.log(IStatus.ERROR,
								"UserBuildUtil.getAlternateDDNamesMap(): Translator contains more alternate DD names (" + names.length +") " +
								"than supported by the COBOL compiler ("+ENTERPRISE_COBOL_DD_NAMES_LIST.length+")",
								"com.ibm.teamz.zide.ui");
						return map;
				}
				if (names[i].trim().equals("")) { //$NON-NLS-1$
					continue;
				}
				if (! names[i].trim().equals(ENTERPRISE_COBOL_DD_NAMES_LIST[i])) {
					// adding in a inverse map, the actual value is the value provided to the translator, and key is the value to be generated in the JCL
					map.put(ENTERPRISE_COBOL_DD_NAMES_LIST[i], names[i]);
				}
			}
		} else {
			for (int i = 0; i < names.length; i++) {
				if (i+1 > ENTERPRISE_PLI_DD_NAMES_LIST.length) {
					LogUtil.log(IStatus.ERROR,
							"UserBuildUtil.getAlternateDDNamesMap(): Translator contains more alternate DD names (" + names.length +") " +
							"than supported by the PLI compiler ("+ENTERPRISE_PLI_DD_NAMES_LIST.length+")",
							"com.ibm.teamz.zide.ui");
					break;
				}
				if (names[i].trim().equals("*")) { //$NON-NLS-1$
					continue;
				}
				if (! names[i].trim().equals(ENTERPRISE_PLI_DD_NAMES_LIST[i])) {
					// adding in a inverse map, the actual value is the value provided to the translator, and key is the value to be generated in the JCL
					map.put(ENTERPRISE_PLI_DD_NAMES_LIST[i], names[i]);
				}
			}
		}
		
		return map;
	}


	/**
	 * Checks whether the translator's OPTIONSFILE variable is set to true
	 * @param translator
	 * @return
	 */
	private static boolean generateOptionsFileInLine(IZosTranslator translator) {
		// True only when a translator variable named OPTIONSFILE, ignoring case, has the value
		// true, ignoring case; a variable with another value does not end the scan.
		List<IVariable> vars = translator.getVariables();
		for(IVariable var:vars) {
			if(var.getName().equalsIgnoreCase("OPTIONSFILE")) { //$NON-NLS-1$
				TeamzCoreTrace.trace(UserBuildUtil.class, 1,
						"UserBuildUtil.generateOptionsFileInLine(): Found OPTIONSFILE option(" + translator.getName() + ")=" + var.getValue()); //$NON-NLS-1$
				if(var.getValue().equalsIgnoreCase("true")) { //$NON-NLS-1$
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Method to check is user preference is set to automatically submit the JCL generated 
	 * @return boolean true if pref is set and false if pref is not set
	 */
	public static boolean isSubmitJCL() {
		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		
		return store.getBoolean("com.ibm.teamz.zide.ui.JCL_SUBMIT");
	}
	/**
	 * Presents user build preference page
	 * @return
	 */
	public static int presentPreferencePage() {
		// Opens the preferences dialog filtered to the user build page alone and returns the
		// dialog's return code; an active workbench window is needed for its shell.
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		String preferencePageId = "com.ibm.teamz.zide.ui.preference.UserBuildPreferencePage"; //$NON-NLS-1$
		
		PreferenceDialog dialog =
		    PreferencesUtil.createPreferenceDialogOn(shell,
		                                             preferencePageId,
		                                             new String[] { preferencePageId },null);
		return dialog.open();
	}
	
	public static void generateISPF_TSO_Command_Allocations(BuildConfig config, String stepName, BufferedWriter bufferedWriter,
			IZosTranslator translator, File ispfFile) throws IOException
	{
		// Starts an IKJEFT01 step with fixed ISPF work allocations, then adds one DD concatenation
		// per key=value line of the downloaded configuration file.
		bufferedWriter.write("//" + stepName + " EXEC PGM=IKJEFT01");
		bufferedWriter.newLine();
		bufferedWriter.write("//*---------------------------------------");
		bufferedWriter.newLine();
		bufferedWriter.write("//* fixed allocations");
		bufferedWriter.newLine();
		bufferedWriter.write("//*---------------------------------------");
		bufferedWriter.newLine();
		bufferedWriter.write("//SYSTSPRT DD SYSOUT=*");
		bufferedWriter.newLine();
		bufferedWriter.write("//ISPPROF  DD DISP=(NEW,DELETE,DELETE),UNIT=SYSALLDA,");
		bufferedWriter.newLine();
		bufferedWriter.write("//            LRECL=80,RECFM=FB,SPACE=(TRK,(1,1,5))");
		bufferedWriter.newLine();
		bufferedWriter.write("//ISPCTL0  DD DISP=(NEW,DELETE,DELETE),UNIT=SYSALLDA,");
		bufferedWriter.newLine();
		bufferedWriter.write("//            LRECL=80,RECFM=FB,SPACE=(TRK,(5,5)) ");
		bufferedWriter.newLine();
		bufferedWriter.write("//ISPCTL1  DD DISP=(NEW,DELETE,DELETE),UNIT=SYSALLDA,");
		bufferedWriter.newLine();
		bufferedWriter.write("//            LRECL=80,RECFM=FB,SPACE=(TRK,(5,5)) ");
		bufferedWriter.newLine();
		bufferedWriter.write("//ISPLOG   DD DISP=(NEW,DELETE,DELETE),UNIT=SYSALLDA,");
		bufferedWriter.newLine();
		bufferedWriter.write("//            LRECL=125,RECFM=VA,BLKSIZE=129,SPACE=(TRK,(5,5))");
		bufferedWriter.newLine();
		bufferedWriter.write("//*---------------------------------------");
		bufferedWriter.newLine();
		bufferedWriter.write("//* allocations defined in " + ispfFile.getName());
		bufferedWriter.newLine();
		bufferedWriter.write("//*---------------------------------------");
		bufferedWriter.newLine();
		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(ispfFile));
			String line = null;
			while ((line = br.readLine()) != null) {
				line = line.trim();

				// Comment lines starting with *, blank lines and the ISPF_TIMEOUT and ALLOCJOB
				// settings are not allocations; ALLOCJOB is read later by
				// generateISPF_TSO_Command_JCL.
				if(line.startsWith("*") || line.length() == 0) {
					continue;
				}
				
				if(line.toUpperCase().startsWith("ISPF_TIMEOUT")) { 
					continue;
				}
				if(line.toUpperCase().startsWith("ALLOCJOB")) { 
					continue;
				}
				
				line = line.toUpperCase();
				// A line must split into exactly two parts on '=', the value being a comma list of
				// data sets. Example: ISPPLIB=A.PLIB,B.PLIB writes //ISPPLIB DD
				// DISP=SHR,DSN=A.PLIB and //  DD DISP=SHR,DSN=B.PLIB. A value that itself contains
				// '=' is traced and skipped.
				String [] s = getKeyValuePair(line);
				if(s.length == 2) {
					String [] dsns = getDatasetNames(s[1].trim(), ",");
					for(int i = 0; i < dsns.length; i++) {
						String dsn = dsns[i].trim();
						if( i == 0) {
							bufferedWriter.write("//"+s[0].trim()+" ");
						} else {
							bufferedWriter.write("//  ");
						}
						bufferedWriter.write("DD DISP=SHR,DSN=" + dsn.toUpperCase());
						bufferedWriter.newLine();
					}
				} else {
					TeamzCoreTrace.trace(UserBuildUtil.class, 1,
							"UserBuildUtil.generateISPF_TSO_Command_Allocations(): Expected key=value but found = "+ line);
				} 
			}
			// Read errors are only logged, so the step is still written, with the fixed
			// allocations alone.
			br.close();
		} catch (FileNotFoundException e) {
			LogUtil.log(IStatus.ERROR, "UserBuildUtil.generateISPF_TSO_Command_Allocations(): " + e.getMessage(), //$NON-NLS-1$
					"com.ibm.teamz.zide.ui", e);
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "UserBuildUtil.generateISPF_TSO_Command_Allocations(): " + e.getMessage(), //$NON-NLS-1$
					"com.ibm.teamz.zide.ui", e);
		}
	}

	public static void generateISPF_TSO_Command_JCL(BufferedWriter bufferedWriter, IZosTranslator translator, BuildConfig config, ITeamRepository teamRepo, IFile file, String mainPDSName, File ispfFile, IProgressMonitor monitor) throws IOException {
		  String line;
		  String additionalUserExecForDSallocs = null;
		  BufferedReader br;
		  
		try {
			br = new BufferedReader(new FileReader(ispfFile));
			line = null;
			// Only the first ALLOCJOB line is used; its value names an exec run before ISPSTART,
			// and a malformed line ends the search without one.
			while ((line = br.readLine()) != null) {
				line = line.trim();
				
				if(line.toUpperCase().startsWith("ALLOCJOB")) { 
					String [] s = getKeyValuePair(line);
					if(s.length == 2) {
						additionalUserExecForDSallocs = s[1].trim();
						break;
					} else {
						TeamzCoreTrace.trace(UserBuildUtil.class, 1,
								"UserBuildUtil.generateISPF_TSO_Command_JCL(): Expected key=value but found = "+ line);
						break;
					} 
				}
			}
			br.close();
		} catch (FileNotFoundException e1) {
			LogUtil.log(IStatus.ERROR, "UserBuildUtil.generateISPF_TSO_Command_JCL(): " + e1.getMessage(), //$NON-NLS-1$
					"com.ibm.teamz.zide.ui", e1);
		} catch (IOException e2) {
			LogUtil.log(IStatus.ERROR, "UserBuildUtil.generateISPF_TSO_Command_JCL(): " + e2.getMessage(), //$NON-NLS-1$
					"com.ibm.teamz.zide.ui", e2);
		}
		
		bufferedWriter.write("//*---------------------------------------");
		bufferedWriter.newLine();
		bufferedWriter.write("//* command input ");
		bufferedWriter.newLine();
		bufferedWriter.write("//*---------------------------------------");
		bufferedWriter.newLine();
		bufferedWriter.write("//SYSTSIN  DD * ");
		bufferedWriter.newLine();
		// The SYSTSIN input runs the optional exec, then ISPSTART with the translator's command
		// member after variable substitution.
		if(additionalUserExecForDSallocs != null) {
			bufferedWriter.write("EXEC '"+additionalUserExecForDSallocs+"'");
			bufferedWriter.newLine();
		}
		String command = translator.getCommandMember();
		
		TeamzCoreTrace.trace(UserBuildUtil.class, 1,
				"UserBuildUtil.generateISPF_TSO_Command_JCL(): Before: Command = " + command);
		
		command = TeamUtil.replaceAnyVariables(command, config, teamRepo,  translator, file, mainPDSName, false, monitor);

		TeamzCoreTrace.trace(UserBuildUtil.class, 1,
				"UserBuildUtil.generateISPF_TSO_Command_JCL(): After : Command = " + command);
		String ispstart = "ISPSTART CMD(" + command + ")";
		// Lines over 71 characters are split with a trailing '-' and the rest starts at column 1;
		// a 150-character command gives lines of 72, 72 and 8 characters, dashes included.
		while( ispstart.length () > 71 ) {
			bufferedWriter.write( ispstart.substring( 0, 71 ) + "-" );
			bufferedWriter.newLine ();
			ispstart = ispstart.substring( 71 );
		}
		bufferedWriter.write(ispstart);
		bufferedWriter.newLine();
		bufferedWriter.write("//*");
		bufferedWriter.newLine();
	}
	
	public static File getISPFConfFile(BuildConfig config) throws OperationFailedException {
		IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(config.remoteSystemName);
        // RDZ_UBLD_DD gives the full path of the configuration file; otherwise CGI_ISPCONF gives a
        // directory and /ISPF.conf is appended. If neither is set an OperationFailedException
        // naming both variables is thrown.
        String ispfConf = getEnvironmentVariableValue(systemImage, ENV_VAR_RTC_ISPF_CONF);
        if(ispfConf == null || ispfConf.equals("")) {
        	ispfConf = getEnvironmentVariableValue(systemImage, ENV_VAR_RDZ_CGI_ISPCONF);
        	TeamzCoreTrace.trace(UserBuildUtil.class, 1,
        			"UserBuildUtil.getISPFConfFile(): Found CGI_ISPCONF = "+ispfConf); //$NON-NLS-1$
        	if(ispfConf == null || ispfConf.trim().equals("")) {
        		// global cgi file setting is not defined
        		throw new OperationFailedException(NLS.bind(Messages.UserBuildWizard_ISPF_CONF_Error, new String [] {ENV_VAR_RTC_ISPF_CONF, ENV_VAR_RDZ_CGI_ISPCONF}), "com.ibm.teamz.zide.ui"
						, -1);
        	} else {
        		ispfConf = ispfConf + "/ISPF.conf";
        	}
        } else {
			TeamzCoreTrace.trace(UserBuildUtil.class, 1,
					"UserBuildUtil.getISPFConfFile(): Found RDZ_UBLD_DD = "+ispfConf);
		}

		File ispfFile = null;
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		IHost[] hosts = registry.getHosts();
		// The file is read through the first file-service subsystem of the first RSE z/OS host
		// whose name matches the system, downloaded into the workspace, and its local file is
		// returned. A missing file or a remote error becomes an OperationFailedException.
		for (int i = 0; i < hosts.length; i++) {
			if (hosts[i].getSystemType() instanceof ZOSSystemType && hosts[i].getName().equalsIgnoreCase(systemImage.getName())) {

				IRemoteFileSubSystem remoteSubsystem = null;
				IRemoteFileSubSystem[] subSystems = RemoteFileUtility
						.getFileSubSystems(hosts[i]);
				for (int j = 0; j < subSystems.length; j++) {
					if (subSystems[j] instanceof FileServiceSubSystem) {
						remoteSubsystem = subSystems[j];
						
						IRemoteFile remoteFile;
						try {
							remoteFile = remoteSubsystem.getRemoteFileObject(ispfConf, new NullProgressMonitor());
							if(remoteFile.exists()) {
								TeamzCoreTrace.trace(UserBuildUtil.class, 1,
										"UserBuildUtil.getISPFConfFile(): Found " + remoteFile.getAbsolutePath());
								IFile cacheFile = (IFile)UniversalFileTransferUtility.downloadResourceToWorkspace(remoteFile, new NullProgressMonitor());
								ispfFile = (cacheFile.getLocation()).toFile();
								break;
							} else {
								throw new OperationFailedException(NLS.bind(Messages.UserBuildWizard_ISPF_CONF_File_Not_Found, new String [] {ispfConf}), "com.ibm.teamz.zide.ui"
										, -1);
							}
						} catch (SystemMessageException e) {
							LogUtil.log(IStatus.ERROR, "UserBuildUtil.getISPFConfFile(): " + e.getMessage(), //$NON-NLS-1$
									"com.ibm.teamz.zide.ui", e);
							throw new OperationFailedException(e.getMessage(), "com.ibm.teamz.zide.ui"
										, -1);
						}
					}
				}
				break;
			}
		}
		TeamzCoreTrace.trace(UserBuildUtil.class, 1,
				"UserBuildUtil.getISPFConfFile(): Cache file location " + ispfFile.getAbsolutePath());
		return ispfFile;
	}

	/**
	 * Splits on every '=', so callers test for exactly two parts; String.split drops trailing
	 * empty parts, so KEY= gives a single part.
	 */
	private static String[] getKeyValuePair(String property) {
		return (property.split("=")); //$NON-NLS-1$
	}
	
	/**
	 * Returns an empty array for null or blank input; the separator is a regular expression for
	 * String.split, which is plain for ':' and ','.
	 */
	private static String[] getDatasetNames(String datasetnames, String seperator) {
		if(datasetnames != null && datasetnames.trim().length() > 0) {
			return datasetnames.split(seperator);
		} 
		return new String[0]; 
	}
	
	public static HashMap<String, IFile> convertToHashMap(String localtoRemoteMapString) {
		HashMap<String, IFile> map = new HashMap<String, IFile>(); 
		// Reads back the HashMap.toString text stored by setPersistentPropertiesForJCLResubmit:
		// braces are stripped and entries split on ', '. The key is the text before the first '=',
		// and the path starts two characters after it, skipping '=' and the next character;
		// SYS.COB(PROG)=L/proj/prog.cbl gives key SYS.COB(PROG) and path /proj/prog.cbl. Files no
		// longer present are left out, and {} gives an empty map.
		String[] props = (localtoRemoteMapString.substring(1, localtoRemoteMapString.length()-1)).split(", ");
		
		for(int i=0; i<props.length; i++) {
			String key_value = props[i];
			int indx = key_value.indexOf('=');
			if (indx >0) {
				String remoteMemberPath = key_value.substring(0, indx);
				String iFilePath = key_value.substring(indx+2);
				IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(iFilePath));
				if ( file.exists() )
					map.put(remoteMemberPath, file);
			}
		}
		return map;
	}
	
	private static String generateXMLSeqDataSetNameForErrorFeedback(String datasetPrefix, 
			IZOSSystemImage zosImage) {
		// The number is 1000000 plus a value below 8999999, so it always has seven digits; prefix
		// USER.EF and 4711023 give USER.EF.U4711023.XML. If the name already exists on the host, a
		// new one is drawn recursively until a free one is found.
		Random r = new Random();
		int number = 1000000 + r.nextInt(8999999);
		String xmlSeqDatasetName =  datasetPrefix.trim() + ".U" + number + ".XML";

		// check whether the data set already exists on the server
		// if it exists then just go random till we don't find one that exists on the server
		boolean exists = UserBuildUtil.datasetExists(zosImage.getName(), xmlSeqDatasetName.toString());
		if (exists) {
			TeamzCoreTrace.trace(UserBuildUtil.class, 1,
					"UserBuildUtil.generateXMLSeqDataSetNameForErrorFeedback(): dataset already exists: " + xmlSeqDatasetName);
			return generateXMLSeqDataSetNameForErrorFeedback(datasetPrefix, zosImage);
		}
		return xmlSeqDatasetName;
	}

	private static void writeXMLDDCard(BufferedWriter bufferedWriter , String ddName, String datasetName  )
	throws IOException
	{
		// Writes the DD line ending in a comma, then the allocation parameter lines from the
		// preference, which continue the statement.
		bufferedWriter.write("//" + ddName + " DD DSN=" + 
				(datasetName.toUpperCase()) + ",");
		bufferedWriter.newLine();
		bufferedWriter.write(getSeqDataSetAllocationParms());
		bufferedWriter.newLine();
	}

	public static void setPersistentPropertiesForJCLResubmit(IFile iFile, String jclFilePath, ZOSErrorFeedbackFileLinkedWithResource errorFeedbackFileLinkedWithResource,
			Vector<String> errorFeedbackSequentialFileNames,
			IZOSDataSetMember mainMember, HashMap<String, IFile> localtoRemoteMap) {
		// Stores on the file what a later resubmit reads: JCL path, XML file name, side files
		// joined by commas (A.X and B.X give A.X,B.X), main member and PDS names, and the
		// local-to-remote map as text for convertToHashMap. Null values are not stored; a
		// CoreException from any store is logged and skips the stores after it.
		try {
			if (jclFilePath != null	) iFile.setPersistentProperty(IUserBuildConstants.JCL_FILE_QNAME, jclFilePath);
				
			TeamzCoreTrace.trace(UserBuildUtil.class, 1,
				"UsesrBuildUtil.setPersistentPropertiesForJCLResubmit(): jclFilePath = " + jclFilePath);
			
			if (errorFeedbackFileLinkedWithResource != null) {
				if (errorFeedbackFileLinkedWithResource.getErrorFeedbackXMLFileName () != null) {
					iFile.setPersistentProperty(IUserBuildConstants.ERROR_FEEDBACK_FILE_NAME_QNAME, errorFeedbackFileLinkedWithResource.getErrorFeedbackXMLFileName());
				}
				TeamzCoreTrace.trace(UserBuildUtil.class, 1,
						"UsesrBuildUtil.setPersistentPropertiesForJCLResubmit(): errorFeedbackXMLFileName = " + errorFeedbackFileLinkedWithResource.getErrorFeedbackXMLFileName());
			} else {
				TeamzCoreTrace.trace(UserBuildUtil.class, 1,
						"UsesrBuildUtil.setPersistentPropertiesForJCLResubmit(): errorFeedbackFileLinkedWithResource = null");
			}
			String sideFiles = null;
			Iterator<String> iterator = errorFeedbackSequentialFileNames.iterator();
			while(iterator.hasNext()) {
				if (sideFiles == null) {
					sideFiles = iterator.next();
				} else {
					sideFiles = sideFiles + "," + iterator.next();
				} 
			}
			if (sideFiles != null) {
			iFile.setPersistentProperty(IUserBuildConstants.ERROR_FEEDBACK_SIDE_FILE_NAMES_QNAME,sideFiles);
			}
			TeamzCoreTrace.trace(UserBuildUtil.class, 1,
					"UsesrBuildUtil.setPersistentPropertiesForJCLResubmit(): side files = " + sideFiles);
			
			if (mainMember != null) {
				iFile.setPersistentProperty(IUserBuildConstants.MAIN_MEMBER_QNAME, mainMember.getNameWithoutExtension());
				TeamzCoreTrace.trace(UserBuildUtil.class, 1,
						"UsesrBuildUtil.setPersistentPropertiesForJCLResubmit(): member name = " + mainMember.getNameWithoutExtension());
				if (mainMember.getDataset() != null) {
					iFile.setPersistentProperty(IUserBuildConstants.MAIN_MEMBER_PDS_QNAME, mainMember.getDataset().getName());
					TeamzCoreTrace.trace(UserBuildUtil.class, 1,
							"UsesrBuildUtil.setPersistentPropertiesForJCLResubmit(): pds name = " + mainMember.getDataset().getName());
				} else {
					TeamzCoreTrace.trace(UserBuildUtil.class, 1,
					"UsesrBuildUtil.setPersistentPropertiesForJCLResubmit(): pds name = " + null);
				}
			} else {
				TeamzCoreTrace.trace(UserBuildUtil.class, 1,
						"UsesrBuildUtil.setPersistentPropertiesForJCLResubmit(): member name = " + mainMember);
					
			}
			if (localtoRemoteMap != null) {
				iFile.setPersistentProperty(IUserBuildConstants.LOCAL_TO_REMOTE_MAP_QNAME, localtoRemoteMap.toString());
				TeamzCoreTrace.trace(UserBuildUtil.class, 1,
						"UsesrBuildUtil.setPersistentPropertiesForJCLResubmit(): localtoRemoteMap = " + localtoRemoteMap.toString());
			} else {
				TeamzCoreTrace.trace(UserBuildUtil.class, 1,
						"UsesrBuildUtil.setPersistentPropertiesForJCLResubmit(): localtoRemoteMap = " + null);
					
			}
	        
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "UserBuildUtil.setPersistentPropertiesForJCLResubmit: " + e.getMessage(), "com.ibm.teamz.zide.ui", e); //$NON-NLS-1$
		}
	}

	protected static void displayJobId(final String jobId, final String systemName) {
		// Runs later on the UI thread. For every window whose active page shows the RSE system
		// view, it puts the job id on that view's status line, focuses the view and records the
		// system and job as the last submission for the JES plugin.
		Display display = PlatformUI.getWorkbench().getDisplay();
		if (null != display) {
			display.asyncExec(new Runnable() {

				public void run() {
					IWorkbenchWindow[] windows = TeamzUIPlugin.getDefault().getWorkbench().getWorkbenchWindows();
					if (null != windows) {
						for (int i = 0; i<windows.length; i++) {
							IWorkbenchPage page = windows[i].getActivePage();
							if (null != page) {
								IViewPart viewpart = page.findView(RSE_VIEW_ID);
								if (viewpart != null && viewpart.getViewSite() != null && viewpart.getViewSite().getActionBars() != null) {
									viewpart.getViewSite().getActionBars().getStatusLineManager().setMessage(NLS.bind(Messages.USER_BUILD_JOB_ID, new String[]{jobId}));
									viewpart.setFocus();
									// set the last job submitted info for the job monitor view
									zOSJESPlugin.getDefault().setLastJobSubmittedInfo(systemName, jobId);
								}
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Tests to see if a team shared file is binary or not
	 * 
	 * @param file
	 * @return
	 */
	public static boolean isFileBinary(IFile file) {
		// Compares the file's content type team property with binary, ignoring case; a missing
		// property comes back as an empty string and so counts as not binary.
		String BINARY = "binary";
		return getTeamProp(file, ITeamProxy.PROPERTY_KEY.CONTENT_TYPE.toString())
				.equalsIgnoreCase(BINARY);
	}
	
	/**
	 * Method to get the encoding for the file
	 * 
	 * @param file
	 *            the IFile to retrieve the encoding from
	 * @return the encoding for the file. This could be blank
	 */
	public static String getEncoding(IFile file) {
		IShareable fileShareable = file.getAdapter(IShareable.class);
		String encoding = null;
		// The metadata key defaults to mvsCodePage and can be changed with the
		// teamz.remote.file.encoding system property. The file must adapt to IShareable; a failed
		// lookup is logged, and any missing value returns an empty string, not null.
		String encodingKey = System.getProperty("teamz.remote.file.encoding", 
		"mvsCodePage");
		
		if (!"mvsCodePage".equals(encodingKey)) {
			TeamzCoreTrace.trace(UserBuildUtil.class, 1,
					"UsesrBuildUtil.getEncoding() - Encoding overridden by vmargs: "+encodingKey); //$NON-NLS-1$
			
		}
		
		
		try {
			encoding = (String) fileShareable.getMetadataProperties(new NullProgressMonitor())
					.getCurrentProperties().get(encodingKey);
				   
		} catch (Exception ex) {
			LogUtil
					.log(4,
							"UserBuildUtil.getEncoding() - Caught an exception attempting to get metadata properties from the shareable: " + ex.getMessage(), 
							"com.ibm.teamz.zide.ui", ex);
		}
		if (null == encoding) {
			encoding = ""; //$NON-NLS-1$
		}
		return encoding;
	}
	
	/**
	 * Retrieve a property value from a team shared file
	 * 
	 * @param resource
	 * @param name
	 * @return
	 */
	private static String getTeamProp(IResource resource, String name) {
		return getTeamProp(resource, name, true);
	}

	/**
	 * Internal method to obtain a team property
	 * 
	 * @param resource
	 * @param name
	 * @param invokeValidator
	 * @return
	 */
	private static String getTeamProp(IResource resource, String name, boolean invokeValidator) {
		// Reads a persistent property under the common team integration qualifier. When it is
		// missing and invokeValidator is true, a READ check by the file operation validator runs;
		// if that passes, the lookup is retried with the validator off, so it recurses at most
		// once. Anything still missing becomes an empty string.
		String propertyValue = ""; //$NON-NLS-1$
		QualifiedName key = new QualifiedName(
				"com.ibm.ftt.common.team.integration", name); //$NON-NLS-1$
		try {
			propertyValue = resource.getPersistentProperty(key);
		} catch (CoreException e) {
			LogUtil
					.log(4,
							"UserBuildUtil.getTeamProp() - Caught CoreException attempting to obtain RTC property: " + name, 
							"com.ibm.teamz.zide.ui", e);
		}
		if (null == propertyValue) {
			if (invokeValidator) {
				TeamzFileOperationValidator validator = new TeamzFileOperationValidator();
				try {
					if (validator.checkOperation(FileOperation.READ, resource)) {
						// a cancel was not performed during the login and a
						// retry is performed
						return getTeamProp(resource, name, false);
					}
				} catch (InvalidOperationException e) {
					LogUtil
							.log(4,
									"UserBuildUtil.getTeamProp() - Caught InvalidOperationException attempting to obtain RTC property: " + name, 
									"com.ibm.teamz.zide.ui", e);
				}
			}
			// after all logic has failed, set the property value to empty
			propertyValue = ""; //$NON-NLS-1$
		}
		return propertyValue;
	}
	
	/**
	 * Method to get the LocalEditCacheFile for the given IFile
	 * 
	 * @param file
	 * @return IFile from the local edit cache
	 */
	@SuppressWarnings("restriction")
	public static IFile getLocalEditCacheFile(IFile file) {
		// Finds the local edit cache file for a team file. First every editor in every window and
		// page is checked, and its file is returned when the cache file exists at the same
		// location. Otherwise a cache file is built from the file's encoding and record length
		// team properties.
		IPath path = file.getFullPath();
		IFile cFile = CacheManagerLocalEdit.getFile(
				"RTC", path);

		IWorkbenchWindow[] workbenchWindows = PlatformUI.getWorkbench().getWorkbenchWindows();
		IWorkbenchWindow window;
		IWorkbenchPage page;
		IEditorReference[] editorReferences;
		IEditorReference editor;
		IEditorInput editorInput;
		// cycle through the workbench looking for the localEditCache
		for (int windowIndex = 0; windowIndex < workbenchWindows.length; windowIndex++) {
			window = workbenchWindows[windowIndex];
			IWorkbenchPage[] pages = window.getPages();
			for (int pageIndex = 0; pageIndex < pages.length; pageIndex++) {
				page = pages[pageIndex];
				editorReferences = page.getEditorReferences();
				for (int editorIndex = 0; editorIndex < editorReferences.length; editorIndex++) {
					editor = editorReferences[editorIndex];
					try {
						editorInput = editor.getEditorInput();
						IFile openFile = ResourceUtil.getFile(editorInput);
						if (openFile != null) {
							TeamzCoreTrace.trace(UserBuildUtil.class, 1,
									"UserBuildUtil#getLocalEditCacheFile - main file location:" + file.getLocation().toOSString());
							TeamzCoreTrace.trace(UserBuildUtil.class, 1,
									"UserBuildUtil#getLocalEditCacheFile - cached file location:" + cFile.getLocation().toOSString());
							if ((cFile.exists()) && (cFile.getLocation().toOSString().equals(openFile.getLocation().toOSString()))) {
								return openFile;
							}
						}
					} catch (PartInitException e) {
						LogUtil
								.log(2,
										"UserBuildUtil.getLocalEditCacheFile() - Caught PartInitException trying to obtain local edit cache file from the open editor "
												+ file.getName()
												+ ": "
												+ e.getMessage(),
										"com.ibm.teamz.zide.ui");
					}
				}
			}
		}

		// get the file properties needed to create the cache file with RTC
		// local edit
		String encoding = getTeamProp(file,
				ITeamProxy.PROPERTY_KEY.ENCODING.toString());
		String lrecl = getTeamProp(file,
				ITeamProxy.PROPERTY_KEY.LRECL.toString());

		// When either property is missing, fixed defaults are used and a warning is logged; the
		// result is null if building the cache file fails, with the error logged.
		if ((encoding == "") || (lrecl == "")) {
			// default to something
			LogUtil.log(IStatus.WARNING,
					"UserBuildUtil.getLocalEditCacheFile() - File properties were not available from the remote repository for "
							+ file.getName() + ", defaults will be used.",
					"com.ibm.teamz.zide.ui");
			if (encoding == "") {
				encoding = "IBM-037";
			}
			if (lrecl == "") {
				lrecl = "80";
			}
		}
		// get the cache file
		LocalEditCacheFile cacheFile = new LocalEditCacheFile(file, encoding,
				lrecl);
		IFile cacheIFile = null;
		try {
			cacheIFile = cacheFile.getFile(false, null);
		} catch (UnsupportedEncodingException e) {
			LogUtil
					.log(2,
							"UserBuildUtil.getLocalEditCacheFile() - Caught UnsupportedEncodingException trying to obtain local edit cache file "
									+ file.getName() + ": " + e.getMessage(),
							"com.ibm.teamz.zide.ui");
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.WARNING,
					"UserBuildUtil.getLocalEditCacheFile() - Caught InterruptedException trying to obtain local edit cache file "
							+ file.getName() + ": " + e.getMessage(),
					"com.ibm.teamz.zide.ui");
		} catch (CoreException e) {
			LogUtil.log(IStatus.WARNING,
					"UserBuildUtil.getLocalEditCacheFile() - Caught CoreException trying to obtain local edit cache file "
							+ file.getName() + ": " + e.getMessage(),
					"com.ibm.teamz.zide.ui");
		} catch (IOException e) {
			LogUtil
					.log(2,
							"UserBuildUtil.getLocalEditCacheFile() - Caught IOException trying to obtain local edit cache file "
									+ file.getName() + ": " + e.getMessage(),
							"com.ibm.teamz.zide.ui");
		}
		return cacheIFile;
	}
	
	public static String getStepName(IBuildDefinition buildDefinition, ILanguageDefinition langdef, ITeamRepository repo, IZosTranslator zosTranslator, int stepNum, IProgressMonitor monitor) {
		
		// The default name is STEP plus the number, e.g. STEP3, the same name writeReturnCodeCheck
		// builds when given none.
		String stepName = STEP+(new Integer(stepNum)).toString();
				
		ISystemDefinitionClient langdefClient = ClientFactory.getSystemDefinitionClient(repo);
		
		List<ITranslatorEntry> translatorEntries = langdef.getTranslators();
		ITranslatorEntry matchingEntry = null;
		// Looks for the language definition entry whose translator has the same name as
		// zosTranslator, resolving substitution variables through build properties as
		// getTranslators does; here every failure is only logged and the scan continues.
		for(ITranslatorEntry translatorEntry: translatorEntries) {
			if(translatorEntry.getKind().equals("com.ibm.team.enterprise.systemdefinition.entry.translator")) {
				ITranslator translator;
				try {
					translator = langdefClient.getTranslator(UUID.valueOf(translatorEntry.getValue()), monitor);
					
					if(translator.getName().equals(zosTranslator.getName())) {
						matchingEntry = translatorEntry;
						break;
					}
				} catch (TeamRepositoryException e) {
					LogUtil
					.log(2,
							"UserBuildUtil.getStepName() - Caught TeamRepositoryException trying to obtain translator entry for translator "
									+ zosTranslator.getName() + ": " + e.getMessage(),
							"com.ibm.teamz.zide.ui");
				}
			} else if (translatorEntry.getKind().equals("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable")){
				if (buildDefinition != null) {
					String property = TeamUtil.getPropertyName(translatorEntry.getValue());
					if (property == null) {
						LogUtil
						.log(2,
								"UserBuildUtil.getStepName() - Unable to obtain translator value for translator entry: "
										+ translatorEntry,
								"com.ibm.teamz.zide.ui");
					} else {
						String value = buildDefinition.getPropertyValue(property, null);
						while ((value != null) && (!value.equals(TeamUtil.getPropertyName(value)))) {
							property = TeamUtil.getPropertyName(value);
							value = buildDefinition.getPropertyValue(property, null);
						}
						if (value == null) {
							String[] tokens = new String[] {translatorEntry.getValue(),buildDefinition.getId()};
							LogUtil
							.log(2,
									"UserBuildUtil.getStepName() - "+
									NLS.bind(Messages.PropertyGroupUtilMissingBuildProperty,
											tokens),
									"com.ibm.teamz.zide.ui");
						} else {
							try {
								ITranslator translator = langdefClient.getTranslator(UUID.valueOf(value), monitor);
								if (translator == null) {
									LogUtil
									.log(2,
											"UserBuildUtil.getStepName() - Unable to find a translator matching" + property + " specified in build definition "+
											buildDefinition.getId(),
											"com.ibm.teamz.zide.ui");
								} else if (translator.getName().equals(zosTranslator.getName())) {
									matchingEntry = translatorEntry;
									break;
								}
							} catch (TeamRepositoryException e) {
								LogUtil
								.log(2,
										"UserBuildUtil.getStepName() - Caught TeamRepositoryException trying to obtain translator entry for translator "
												+ zosTranslator.getName() + ": " + e.getMessage(),
										"com.ibm.teamz.zide.ui");
							}
						}
					}
				} else {
					LogUtil
					.log(2,
							"UserBuildUtil.getStepName() - Unable to obtain step name from null build definition.",
							"com.ibm.teamz.zide.ui");
				}
			} else {
				LogUtil
				.log(2,
						"UserBuildUtil.getStepName() - Unable to obtain step name from unexpected translator type: "
								+ translatorEntry.getKind(),
						"com.ibm.teamz.zide.ui");
			}
		}
		// getStepName is looked up by reflection so the call works whether or not ITranslatorEntry
		// declares it; a non-blank result is upper-cased and returned, so compile gives COMPILE,
		// while blank or failing calls keep the default.
		if(matchingEntry != null) {
			Method[] methods =  ITranslatorEntry.class.getMethods();
			for(Method method: methods) {
				if(method.getName().equalsIgnoreCase("getStepName")) { //$NON-NLS-1$
					try {
						String translatorStepName = (String)method.invoke(matchingEntry);
						if(translatorStepName != null && translatorStepName.trim().length() > 0) {
							stepName = translatorStepName.toUpperCase();
						}
						return stepName;
					} catch (IllegalArgumentException e) {
						TeamzCoreTrace.trace(UserBuildUtil.class, 1,
								"UserBuildUtil.getStepName(): Caught IllegalArgumentException invoking ITranslatorEntry#getStepName() for translator "+zosTranslator.getName()+": "+e.getMessage()); //$NON-NLS-1$
					} catch (IllegalAccessException e) {
						TeamzCoreTrace.trace(UserBuildUtil.class, 1,
								"UserBuildUtil.getStepName(): Caught IllegalAccessException invoking ITranslatorEntry#getStepName() for translator "+zosTranslator.getName()+": "+e.getMessage()); //$NON-NLS-1$
					} catch (InvocationTargetException e) {
						TeamzCoreTrace.trace(UserBuildUtil.class, 1,
								"UserBuildUtil.getStepName(): Caught InvocationTargetException invoking ITranslatorEntry#getStepName() for translator "+zosTranslator.getName()+": "+e.getMessage()); //$NON-NLS-1$
					}
				}
			}
		}
		return stepName;
	}
	
	public static boolean isErrorFeedbackEnabled(IZosTranslator translator, ILanguageDefinition langdef, IProgressMonitor monitor) throws TeamRepositoryException {
		TeamzCoreTrace.trace(UserBuildUtil.class, 1,
				new StringBuilder("UserBuildUtil.isErrorFeedbackEnabled(): Lang Code = ").append(langdef.getLanguageCode()).toString());
		
		boolean cobol = false;
		boolean pli = false;
	
		// Uses the same option tests as isCompileTranslator: a PL/I option exactly XINFO(XML), or
		// COBOL options with both ADATA and ELAXMGUX. When these fail, the translator's
		// syntax-check special type decides instead of the compiler program name.
		if (langdef.getLanguageCode().equals("COB")) {
			cobol = true;
		} else if (langdef.getLanguageCode().equals("PLI")) {
			pli = true;
		}
		
		List<String> optionsList = TeamUtil.parseOptions(translator.getDefaultOptions());

		boolean adata = false;
		boolean aduserexit = false;
		
		for (String option: optionsList) {
			
			if (cobol) {
				if (option.toUpperCase().equals(ADATA)) {
					adata = true;
				}
				if (option.toUpperCase().contains(ELAXMGUX)) {
					aduserexit = true;
				}
				
			} else if (pli) {
				if (option.toUpperCase().equals(XINFO_XML)) {
					return true;
				}
			}
		}
		
		if (adata && aduserexit) {
			TeamzCoreTrace.trace(UserBuildUtil.class, 1,
					"UserBuildUtil.isErrorFeedbackEnabled(): ADATA and ADEXIT option are already specified");
			return true;
		}
		return isUseForSyntaxCheck(translator);
	}

	public static boolean isUseForSyntaxCheck(IZosTranslator translator) {
		// True as soon as any special type equals the syntax check type id; the trace records the
		// answer either way.
		for(String specialType:translator.getSpecialTypes()){
			if("com.ibm.rdz.translatortypes.syntaxcheck".equals(specialType)){
				TeamzCoreTrace.trace(UserBuildUtil.class, 1,
						new StringBuilder("UserBuildUtil.isUseForSyntaxCheck(): Use for syntax check is true for translator ").append(translator.getName()).toString());
				return true;
			}
		}
		TeamzCoreTrace.trace(UserBuildUtil.class, 1,
				new StringBuilder("UserBuildUtil.isUseForSyntaxCheck(): Use for syntax check is false for translator ").append(translator.getName()).toString());
		
		return false;
	}

	protected static void writeParmsWithOptionsFile(List<String> optionsList,
			BufferedWriter bufferedWriter) throws IOException {
		// Packs options into one quoted PARM list, adding each to the current line while line
		// length plus option length stays under 69, else ending the line with ', and starting the
		// next after 13 blanks with a quote. Example: A and B give // PARM=('A','B').
		String bufferedLine = "";
		for(int i=0; i < optionsList.size(); i++) {
			if(i == 0) {
				bufferedLine = "// PARM=('"+ optionsList.get(i);
			} else {
				if(((bufferedLine.length() + optionsList.get(i).length()) < 69)) {
					bufferedLine = bufferedLine+"','"+ optionsList.get(i);
				} else {
					bufferedWriter.write(bufferedLine + "',");
					bufferedWriter.newLine();
					bufferedLine = "//             '"+ optionsList.get(i);
				}
			}
		}
		bufferedWriter.write(bufferedLine + "')");
		bufferedWriter.newLine();
	}
}
