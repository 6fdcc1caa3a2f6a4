package com.ibm.teamz.zide.ui.operations;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataSetDefinition;
import com.ibm.team.enterprise.zos.systemdefinition.common.IZosTranslator;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.build.condition.BuildConditionParser;
import com.ibm.teamz.zide.core.events.ITeamzChangeListener;
import com.ibm.teamz.zide.core.events.TeamzChangeSubscription;
import com.ibm.teamz.zide.core.proxy.BuildConfig;
import com.ibm.teamz.zide.core.proxy.TeamUtil;
import com.ibm.teamz.zide.core.util.TeamzTimer;
import com.ibm.teamz.zide.ui.IUserBuildConstants;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.util.UserBuildIntermediateValues;
import com.ibm.teamz.zide.ui.util.UserBuildPreferenceHelper;
import com.ibm.teamz.zide.ui.util.UserBuildUtil;
import com.ibm.teamz.zide.ui.wizards.Messages;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ILock;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

/**
 * The job that does the actual remote build. It load resources to PDS. 
 */

public class UserBuildJob extends Job implements ITeamzChangeListener 
{
    public static final String COPY_RIGHT = "  " + "Licensed Materials - Property of Acme Corp, 5724-T07, Copyright Acme Corp. 2016, 2023 All rights reserved. " + " " + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * This lock is static and shared by every UserBuildJob, so only one build runs at a time
     * across all instances. Other jobs wait in run() until it is released.
     */
    private static ILock lock = Job.getJobManager().newLock();

    // field to hold the config object passed from the Wizard.
    private BuildConfig config;
    private List<Object> checkedFiles;
    private ArrayList<String> userLibrariesToDelete;
    private IFile selectedFile;
    private ILanguageDefinition langdef;
	private ITeamRepository teamRepo;
	private String jclFilePath;
    protected ZOSDataSetMember mainMember;

    // State used to process error feedback (compile syslin)
	private ZOSErrorFeedbackFileLinkedWithResource errorFeedbackFileLinkedWithResource;

	// List of sequential side files needed for COB decks
    private Vector<String> errorFeedbackSequentialFileNames = new Vector<String>();

    // Intermediate values cached across job resubmit 
	private UserBuildIntermediateValues intermediateValues;
    
	// This contains the mapping of the PDS member to the file it was loaded from.
	private HashMap<String, IFile> localtoRemoteMap = new HashMap<String, IFile>();
	
	/**
	 * Constructor
	 */
	public UserBuildJob () {
		super(Messages.UserBuildWizardTitle);
	}

	public UserBuildJob(String title) {
		super(title);
	}
	
	/**
	 * Initialize values, this is split from the constructor to enable additional
	 * flexibility for how this job is used.   
	 * 
	 * @param config
	 * @param checkedFiles
	 * @param userLibrariesToDelete
	 * @param selectedFile
	 * @param langdef
	 * @param teamRepo
	 * @param jclFilePath
	 * @param mainMember
	 * @param errorFeedbackFileLinkedWithResource
	 * @param intermediateValues
	 */
	public void initValues(
			BuildConfig config, 
			List<Object> checkedFiles, 
			ArrayList<String> userLibrariesToDelete, 
			IFile selectedFile, 
			ILanguageDefinition langdef,
			ITeamRepository teamRepo,
			String jclFilePath, 
			ZOSDataSetMember mainMember, 
            ZOSErrorFeedbackFileLinkedWithResource errorFeedbackFileLinkedWithResource,
			UserBuildIntermediateValues intermediateValues
		) {
		// run() reads these fields, so this must be called before the job is scheduled.
		this.config = config;
		this.checkedFiles = checkedFiles;
		this.userLibrariesToDelete = userLibrariesToDelete;
		this.selectedFile = selectedFile;
		this.langdef = langdef;
		this.teamRepo = teamRepo;
		this.jclFilePath = jclFilePath;
		this.mainMember = mainMember;
		this.errorFeedbackFileLinkedWithResource = errorFeedbackFileLinkedWithResource;
		this.intermediateValues = intermediateValues;
	}
	
	/**
	 * This method does the work at hand ie. running the build.
	 */
	public IStatus run(IProgressMonitor monitor) {
		
		// we want only one instance of this job to run at one time.
		lock.acquire();
		
		monitor.beginTask(Messages.UserBuildWizard_MainTaskName, IProgressMonitor.UNKNOWN);
		try { 			
			TeamzTimer timer = TeamzTimer.getInstance();
			timer.startMethodTimer(Thread.currentThread().getStackTrace());
			
			
			// delete user Build library from z/OS system
			if (userLibrariesToDelete != null && !userLibrariesToDelete.isEmpty()) {
				monitor.subTask(Messages.UserBuildWizard_SubTaskName0);
				UserBuildUtil.deleteLibraries(userLibrariesToDelete, config, monitor);
			}
			if (monitor.isCanceled())
				return Status.CANCEL_STATUS;

			// Load the user build resources to MVS
			monitor.subTask(Messages.UserBuildWizard_SubTaskName1);
			loadResourcestoMVS(checkedFiles,config, teamRepo, monitor);
			if (monitor.isCanceled())
				return Status.CANCEL_STATUS;

			// Generate Jcl.
			monitor.setTaskName(Messages.UserBuildWizard_MainTaskName);

			// JCL is generated, and wizard selections and resubmit properties are saved, only when
			// no JCL path was supplied. On a resubmit the existing JCL is sent as is. Because
			// generateJCL assigns the field, running the same job object again also skips
			// generation.
			if(jclFilePath == null || jclFilePath.isEmpty()){
				
			    monitor.subTask(Messages.UserBuildWizard_SubTaskName2);
				
				jclFilePath = generateJCL(this.config, this.langdef, monitor);
				
				if (monitor.isCanceled()) {
					return Status.CANCEL_STATUS;
				}
				
				monitor.subTask("Saving settings");
				
				// Persist previous wizard selections
				persistWizardPageSelections(checkedFiles, config, teamRepo);

				// This must follow generateJCL and loadResourcestoMVS, because those fill
				// mainMember, the error feedback file, the sequential file names and
				// localtoRemoteMap that are saved here.
				UserBuildUtil.setPersistentPropertiesForJCLResubmit(
					this.selectedFile, 
					this.jclFilePath, 
					this.errorFeedbackFileLinkedWithResource, 
					this.errorFeedbackSequentialFileNames, 
					this.intermediateValues, 
					this.mainMember, 
					this.localtoRemoteMap
				);

			}

			if (monitor.isCanceled()) {
				return Status.CANCEL_STATUS;
			}
		
			// Submit the JCL
			monitor.subTask(Messages.UserBuildWizard_SubTaskName3);
			UserBuildUtil.submitUserBuildJCL(config.remoteSystemName, jclFilePath, mainMember, 
					localtoRemoteMap, null, errorFeedbackFileLinkedWithResource, 
					errorFeedbackSequentialFileNames, intermediateValues, monitor);
			
			return Status.OK_STATUS;

		} catch (TeamRepositoryException ex) {
			return processError(ex);
		} catch (IOException e) {
			return processError(e);
		} catch (InvocationTargetException ite) {
			// if an exception is thrown in the operation
			return processError(ite.getTargetException().getMessage());
		}
		catch (Exception ex) { // generic catch all for any other unknown exceptions
			return processError(ex);			
		} finally {
			// The finally block runs on every exit, including the cancel returns. It releases the
			// lock acquired before the try, so a failure or cancel never blocks later builds.
			monitor.done();
			lock.release();
			TeamzTimer timer = TeamzTimer.getInstance();
			timer.stopMethodTimer(Thread.currentThread().getStackTrace());
			timer.printTimers();
			timer.clearTimers();
		}
	}

    /**
     * Performs the resources load operation.
     * 
     * @param checkedFiles
     * 			  The files to load to the PDS.
     * @param config
     *            The config object driving the loading of the resources to the
     *            PDS.
     * @param teamRepo
     *            The team repository object from which to extract supplied connection.
     */
    protected void loadResourcestoMVS(List<Object> checkedFiles, BuildConfig config, ITeamRepository teamRepo,IProgressMonitor monitor)
            throws Exception {

		IDataSetDefinition dataSetDefinition = null;
		IZOSPartitionedDataSet pds = null;

		for (Object fileObj : checkedFiles) {
			// Folders or other selected objects may be in the list; only files are transferred.
			if (!(fileObj instanceof IFile)) {
				// only files are transferred to the mainframe
				continue;
			}

			IFile file = (IFile) fileObj;
			// Get the data set definition associated with the file
			dataSetDefinition = UserBuildUtil.getDataSetDefinition(file, teamRepo, monitor);

			TeamzCoreTrace.trace(this, 1,
					"UserBuildJob#loadResourcestoMVS() - " + " The file: " //$NON-NLS-1$ //$NON-NLS-2$
							+ file.getName()
							+ " dataSetDefinition is " //$NON-NLS-1$
							+ (dataSetDefinition == null ? "null" //$NON-NLS-1$
									: dataSetDefinition.toString()));

			if (dataSetDefinition == null) {

				LogUtil.log(IStatus.ERROR,"During Resource load to MVS for User Build, no data set definition was found to be associated with " //$NON-NLS-1$
						+ file.getName() + ", unable to declare a PDS to allocate. The file not transferred to MVS.", "com.ibm.teamz.zide.ui"); //$NON-NLS-1$ //$NON-NLS-2$

			}

			// The data set definition determines the PDS name.

			// First allocate the PDS
			pds = UserBuildUtil.allocatePDS(dataSetDefinition, config, monitor);

			// Then load the resource to the PDS allocated.
			if (pds != null) {
				// nested method to load individual resources to the PDS.
				loadResource(file, pds, monitor);
				// Cancellation is checked after each file. The remaining files are not loaded, and
				// run() then returns CANCEL_STATUS.
				if( monitor.isCanceled() )
					return;

			} else {
				LogUtil.log(IStatus.ERROR,"During Resource load to MVS for User Build, " + file.getName() + " was not allocated a PDS, and so was not loaded to MVS.", "com.ibm.teamz.zide.ui"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			}

		}

	}
    	
	private void loadResource(IFile file,
			IZOSPartitionedDataSet pds, IProgressMonitor monitor) throws OperationFailedException, CoreException {
		// A null value means no transfer mode override was set. It is restored as null after the
		// transfer.
		IMVSFileMapping.TransferMode currentTransferModeOverride = null;
		TeamzTimer timer = TeamzTimer.getInstance();
		try {
			timer.startMethodTimer(Thread.currentThread().getStackTrace());

			IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin
					.getPhysicalResourceFactory("zos"); //$NON-NLS-1$
			// The member name is the full file name in upper case, so "prog.cbl" becomes member
			// "PROG.CBL".
			ZOSDataSetMember mem = (ZOSDataSetMember) physicalFactory
					.getPhysicalResource(pds, ZOSDataSetMember.class, file
							.getName().toUpperCase());

			boolean isFileBinary = UserBuildUtil.isFileBinary(file);
			IMVSFileMapping mappingOverride = mem.getMVSFileMappingOverride();
			if (isFileBinary) {
				// Remember the current transfer mode override so it can be
				// restored after the transfer.
				currentTransferModeOverride = mappingOverride.getTransferMode2();
				if (currentTransferModeOverride == null) {
					TeamzCoreTrace.trace(this, 1,
							"UserBuildJob#loadResource() - " + " The resource " //$NON-NLS-1$ //$NON-NLS-2$
									+ mem.getName()
									+ " has no overridden transfer mode currently set"); //$NON-NLS-1$
				}

				mappingOverride.setTransferMode(IMVSFileMapping.TransferMode.BINARY);
				TeamzCoreTrace.trace(this, 1,
						"UserBuildJob#loadResource() - " //$NON-NLS-1$
								+ " Setting the transfer mode override to BINARY for resource " //$NON-NLS-1$
								+ mem.getName());
			}
			
			String encoding = UserBuildUtil.getEncoding(file);

			// A blank encoding leaves the host code page of the override unchanged.
			if (!encoding.trim().equals("")) { //$NON-NLS-1$
				mappingOverride.setHostCodePage(encoding);
				TeamzCoreTrace.trace(this, 1,
						"UserBuildJob#loadResource() - " //$NON-NLS-1$
								+ " Setting the encoding to " //$NON-NLS-1$
								+ encoding + " for resource " //$NON-NLS-1$
								+ mem.getName());
			}

			
			try {
				// Update the mapping override only when it needs to be set.
				if (isFileBinary || !encoding.trim().equals("")) { //$NON-NLS-1$
					processMappingUpdate(mem, mappingOverride,monitor);
				}

				// Create resources to MVS
				TeamzCoreTrace.trace(this, 1,
						"UserBuildWizard#loadResource() - " //$NON-NLS-1$
								+ " Creating the resource for " //$NON-NLS-1$
								+ mem.getName());
				mem.create(file.getContents(true), true, monitor); 
				// The key is "<PDS name>/<member name>", for example "USER.COBOL/PROG.CBL". It is
				// used to map the member back to its local file, and is added only after create
				// succeeds.
				String memberPath = pds.getName() + "/" + mem.getName(); //$NON-NLS-1$
				localtoRemoteMap.put(memberPath, file);
			} catch (OperationFailedException e) {
				LogUtil.log(IStatus.ERROR,"UserBuildJob.loadResource(): " //$NON-NLS-1$
						+ e.getMessage(), "com.ibm.teamz.zide.ui", //$NON-NLS-1$
						e);
				throw e;
			}catch (CoreException e) {
				LogUtil.log(IStatus.ERROR,"UserBuildJob.loadResource(): " //$NON-NLS-1$
						+ e.getMessage(), "com.ibm.teamz.zide.ui", //$NON-NLS-1$
						e);
				throw e;
			}finally {
				// The previous transfer mode is restored whether or not create succeeded, so
				// forcing BINARY does not remain on the member.
				if (isFileBinary) {
					postprocessBinaryTransfer(mem, mappingOverride,
							currentTransferModeOverride);
				}
				// The PDS is marked stale even when the transfer failed, so its cached contents are
				// refreshed.
				pds.setStale(true);
			}

		} finally {
			timer.stopMethodTimer(Thread.currentThread().getStackTrace());
		}
	}

    /**
     * This method persists the members of the build config to the calling file
     * as persistence properties. The config has the build definition, the pds
     * prefix and the system connection selected. This will help the wizard have
     * "memory".
     * 
     * @param checkedFiles
     * @param config
     * @param teamRepo
     */
    private void persistWizardPageSelections(List<Object> checkedFiles, BuildConfig config, ITeamRepository teamRepo) {
	    int segments = 0;

	    // set the build definition id, zos connection and the resource prefix as preference settings
	    UserBuildPreferenceHelper.setBuildDefinitionPreference(config.buildDefinition.getId(), teamRepo.getRepositoryURI());
	    UserBuildPreferenceHelper.setPDSPrefixPreference(config.pdsPrefix);
	    UserBuildPreferenceHelper.setZOSConnectionNamePreference(config.remoteSystemName);
	    
	    // set the build definition id and the resource prefix as persistence properties on the file
	    try {
		    selectedFile.setPersistentProperty(IUserBuildConstants.ZOS_CONNECTION_QNAME, config.remoteSystemName);
		    selectedFile.setPersistentProperty(IUserBuildConstants.BUILD_DEFINITION_QNAME, config.buildDefinition.getId());
		    selectedFile.setPersistentProperty(IUserBuildConstants.RESOURCE_PREFIX_QNAME, config.pdsPrefix);
		    
		    // Persist previously checked files so that they may be
		    // automatically checked on subsequent runs of User Build wizard 
		    StringBuilder checkedFilesString = new StringBuilder();
		    for (Object file : checkedFiles) {
		    	if (file instanceof IFile) {
		    		// Each path is followed by ":", so "/p/a.cbl" and "/p/b.cpy" are stored as
		    		// "/p/a.cbl:/p/b.cpy:". Entries that are not IFile are left out, as in the
		    		// load step.
		    		checkedFilesString.append(((IFile) file).getFullPath()+":"); //$NON-NLS-1$
		    	}
		    }
		    
		    // Can only store 2000 chars in a persisted property
		    segments = checkedFilesString.length() / 1999 + 1;
		    // A persisted property holds at most 2000 characters, so the list is split into chunks
		    // of up to 1999. The count is length / 1999 + 1: 4000 characters give 3 segments
		    // (1999, 1999, 2), an empty list gives 1 empty segment, and exactly 1999 gives 2 with
		    // an empty second one.
		    selectedFile.setPersistentProperty(IUserBuildConstants.USER_BUILD_LAST_SELECTION_NUM_SEGMENTS_QNAME, (new Integer(segments)).toString());
		    
		    int substringLength = (checkedFilesString.length()<1999)?checkedFilesString.length():1999;
		    selectedFile.setPersistentProperty(IUserBuildConstants.USER_BUILD_LAST_SELECTION_QNAME, 
		    		                           (checkedFilesString.substring(0, substringLength)));
		    // The first chunk is stored under USER_BUILD_LAST_SELECTION_QNAME and chunk i under
		    // "com.ibm.teamz.zide.ui.LAST_SELECTION_<i>" for i from 1 to segments - 1. Whatever
		    // reads them back must use the same key names and the stored segment count.
		    for (int i=1; i < segments; i++) {
		    	// Drop the chunk already written so the next substring starts at the following
		    	// one. After the loop the builder holds only the last chunk, which is what the
		    	// trace below prints.
		    	checkedFilesString = checkedFilesString.delete(0,  substringLength);
		    	substringLength = (checkedFilesString.length()<1999)?checkedFilesString.length():1999;
			    QualifiedName LOCAL_TO_REMOTE_MAP_SEGMENT_QNAME = new QualifiedName("com.ibm.teamz.zide.ui", "com.ibm.teamz.zide.ui.LAST_SELECTION_" + (new Integer(i)).toString()); //$NON-NLS-1$ //$NON-NLS-2$
			    selectedFile.setPersistentProperty(LOCAL_TO_REMOTE_MAP_SEGMENT_QNAME, (checkedFilesString.substring(0, substringLength)));
		    }	
		    TeamzCoreTrace.trace(UserBuildUtil.class, 1, "UserBuildWizard.persistWizardPageSelections(): checkedFilesString = " + checkedFilesString); //$NON-NLS-1$
	    } catch (CoreException e) {
	    	LogUtil.log(IStatus.ERROR, "UserBuildWizard.persistWizardPageSelections(): " + e.getMessage(), "com.ibm.teamz.zide.ui", e); //$NON-NLS-1$ //$NON-NLS-2$
	    }
	}
	
	// Generates the user build JCL for the selected file and returns the path of the JCL file.
	public String generateJCL(final BuildConfig config, final ILanguageDefinition langdef, final IProgressMonitor monitor) throws TeamRepositoryException, IOException, InvocationTargetException, InterruptedException, OperationFailedException
		   {
		    	
		    TeamzCoreTrace.trace(this,1,"UserBuildJob.generateJCL() entry config=" + config + " langdef=" + (langdef == null ? "null" : langdef.getName())); //$NON-NLS-1$ //$NON-NLS-2$
	
			BufferedWriter bufferedWriter = null;
			String jclFilePath = null;
		
			boolean allowFailedRC;
			int stepNum;
			
			TeamzTimer timer = TeamzTimer.getInstance();
			try {
				timer.startMethodTimer(Thread.currentThread().getStackTrace());
				
				allowFailedRC = UserBuildUtil.isFailedRCAllowed();
	
			/* 
			 * ************************************************************************************************
			 * Create JCL file to get JCL Job Card if needed, and collect any parameters needed for translator 
			 * ************************************************************************************************
			 */
			stepNum = 0;		
			jclFilePath = UserBuildUtil.getJCLFilePath (selectedFile, monitor); 	
			
			bufferedWriter = UserBuildUtil.createJCLFileWriter(jclFilePath, monitor);
	 
			Map<ITranslatorEntry, ITranslator> translators = UserBuildUtil.getTranslatorMap(this.selectedFile, config, this.teamRepo, true, monitor);
			// A job statement is written only when there is at least one translator. With none,
			// the file has no job card and no steps.
			if( translators.isEmpty() == false ){
				String jobCard = UserBuildUtil.getJobCard( config.remoteSystemName );
		
				TeamzCoreTrace.trace(this,1,"UserBuildJob.generateJCL() job card=" + jobCard); //$NON-NLS-1$
				UserBuildUtil.writeJCLJobStatement(bufferedWriter, jobCard);
			}

			IDataSetDefinition mainFilePDS = UserBuildUtil.getDataSetDefinition(selectedFile, this.teamRepo, monitor);
			String mainPDSName = ""; //$NON-NLS-1$
			// Check usage type and build PDS name to use
			switch (mainFilePDS.getUsageType()) {
				case 0: 
				case 1: 
				case 3:			
					// Build name based on data set definition
					mainPDSName = mainFilePDS.getDsName();	
					if (mainFilePDS.isPrefixDSN()) {
						mainPDSName = config.pdsPrefix + "." + mainPDSName; //$NON-NLS-1$ 
					}
					break;
				default:
					// not implemented
					break;
			}			
			
			// The member name is the file name without its extension: "/proj/src/PROG.cbl" gives
			// "PROG".
			String mainFileNameWOExtension = selectedFile.getFullPath().removeFileExtension().toFile().getName();
			setMainMember(config, mainPDSName, mainFileNameWOExtension);
			
			TeamzCoreTrace.trace(this, 1, "UserBuildJob.generateJCL() before translator loop file=" + this.selectedFile.getName() + " jclFilePath=" + ((jclFilePath == null) ? "null" : jclFilePath) + " mainFilePDS=" + ((mainFilePDS == null) ? "null" : mainFilePDS.getName()) + " mainFilePDS.getUsageType()=" + ((mainFilePDS == null) ? "null" : mainFilePDS.getUsageType()) + " mainPDSName=" + ((mainPDSName == null) ? "null" : mainPDSName) + " mainFileNameWOExtension=" + ((mainFileNameWOExtension == null) ? "null" : mainFileNameWOExtension)); //$NON-NLS-1$ //$NON-NLS-2$

			List<String> keptList = new ArrayList<String>();

			/* Initialize the return code to -1, step condition to ""
			 * and the previous stepname.
			 */
			int maxRC = -1;
			String stepCondition = ""; //$NON-NLS-1$
			String previousStepName = null;
			
			for (Iterator<Map.Entry<ITranslatorEntry, ITranslator>> it = translators.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry<ITranslatorEntry, ITranslator> pair = it.next();
				if (pair.getValue() instanceof IZosTranslator) 
				{
				    ITranslatorEntry zosTranslatorEntry = pair.getKey();
					IZosTranslator zosTranslator = (IZosTranslator) pair.getValue();
					// Only translators with call method 0 are considered for error feedback below.
					boolean isCallingProgram = (zosTranslator.getCallMethod() == 0); 
					try {
						// When the condition is not supported, only a JCL comment is written and
						// the step is still generated without a condition.
						stepCondition = UserBuildUtil.getStepCondition(
								zosTranslatorEntry, zosTranslator, selectedFile, config, null);
					} catch (BuildConditionParser.ConditionNotSupportedException e) {
						// Write comment about unsupported condition
						stepCondition = ""; //$NON-NLS-1$
						bufferedWriter.newLine();
						bufferedWriter.write("//* The condition for translator:"); //$NON-NLS-1$
						bufferedWriter.newLine();
						bufferedWriter.write(NLS.bind("//* {0}", zosTranslator.getName())); //$NON-NLS-1$
						bufferedWriter.newLine();
						bufferedWriter.write("//* is unsupported. It is evaluated to true"); //$NON-NLS-1$
						bufferedWriter.newLine();						
					}


					TeamzCoreTrace.trace(this, 1, "UserBuildJob.generateJCL() in translator loop zosTranslatorEntry="
								+ zosTranslatorEntry.toString() + " zosTranslator=" + zosTranslator.toString() + " isCallingProgram="
								+ isCallingProgram+ " stepCondition=" + ((stepCondition == null) ? "null" : stepCondition) + " mainPDSName=" + ((mainPDSName == null) ? "null" : mainPDSName)
								+ " mainFileNameWOExtension=" + ((mainFileNameWOExtension == null) ? "null" : mainFileNameWOExtension)); 

					/*
					 * Need one more step to check the return code based on the previous translator
					 * Use the max return code for the decision point.
					 */
					if( stepNum > 0 && (maxRC != -1 || stepCondition.length() > 0 ) )					
						UserBuildUtil.writeReturnCodeCheckAndCondition(bufferedWriter, maxRC, stepNum, previousStepName, stepCondition);

					// Step numbers start at 1. The return-code check above is skipped on the first
					// translator, because stepNum is still 0 there.
					stepNum++;
					String stepName = TeamUtil.getStepName(config.buildDefinition, config.languageDefinition, teamRepo, zosTranslator, stepNum, monitor);
					/*
					 * Write JCL exec statement for the compile or parse type operation
					 */
					UserBuildUtil.writeJCLExecPgmStep(bufferedWriter, stepNum, stepName, config, mainPDSName, mainFileNameWOExtension, zosTranslator, this.teamRepo, config.languageDefinition, selectedFile, isCallingProgram, keptList, this.intermediateValues, monitor);
					
					if (isCallingProgram )
					{
						// Decide if we can process error feedback for this
						// translator
						if (UserBuildUtil.isErrorFeedbackEnabled(zosTranslator, config.languageDefinition, monitor)) {
						
	
							// Decide if we should process error feedback for this
							// translator (i.e. is it actually a compiler)
							if (UserBuildUtil.isCompileTranslator(
									zosTranslator, config.languageDefinition, teamRepo, 
										intermediateValues, monitor)) {
								
								// have a few special cases for C, COB
								if (config.languageDefinition.getLanguageCode().equals("C")) { //$NON-NLS-1$
									// For C the SYSEVENT side file is handled during
									// normal DD allocation processing.
									TeamzCoreTrace.trace(this, 1, "UserBuildWizard#generateJCL() - NOT writing SYSEVENT as a separate task - currently handled during normal DD allocation processing"); //$NON-NLS-1$
								} else {
								
								    IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(config.remoteSystemName);
								
									UserBuildUtil.writeSYSADATACard(bufferedWriter);
									UserBuildUtil.writeErrorFeedbackJCLCommentStart(bufferedWriter);
									// Allocate the error feedback xml
									errorFeedbackFileLinkedWithResource = UserBuildUtil.writeSYSXMLSDCard(bufferedWriter, config.pdsPrefix, systemImage, mainMember, monitor);
									
								
									// Allocate the sequential side files for COB
									if (config.languageDefinition.getLanguageCode().equals("COB")) { //$NON-NLS-1$
										// The field is replaced, so when several translators
										// qualify, only the side files of the last COB compile
										// step are kept for submission and resubmit.
										errorFeedbackSequentialFileNames = UserBuildUtil.writeErrorFeedbackSideFilesCard(bufferedWriter, config.pdsPrefix, systemImage, monitor);
									}
									UserBuildUtil.writeErrorFeedbackJCLCommentEnd(bufferedWriter);						   								
								}
								
							} else {
								TeamzCoreTrace.trace(this, 1, "UserBuildJob#generateJCL() - " + " Error feedback processing skipped due to translator " + //$NON-NLS-1$ //$NON-NLS-2$
										zosTranslator.getName() + " not being identified as a compiler."); //$NON-NLS-1$
							}
							
						} else {
							TeamzCoreTrace.trace(this, 1, "UserBuildJob#generateJCL() - " + " Error feedback processing skipped due to translator " + //$NON-NLS-1$ //$NON-NLS-2$
									zosTranslator.getName() + " not being used for syntax check."); //$NON-NLS-1$
						}
					}
					// This closes the check opened before this step. When failed return codes are
					// allowed and there is no step condition, no closing line is written.
					if( stepNum > 1 && ((maxRC != -1 && !allowFailedRC) || stepCondition.length() > 0) )
						UserBuildUtil.writeEndOfReturnCodeCheck(bufferedWriter);						
					// Remembered for the next translator, whose return-code check refers to this
					// step's name and maximum RC. The value -1 means no prior step.
					maxRC = zosTranslator.getMaxRC();
					previousStepName = stepName;
				}
			}
						
			return jclFilePath;

		} finally {
			// The writer is closed on every exit, so a partly written JCL file is not left open
			// when generation fails.
			UserBuildUtil.closeJCLFileWriter(bufferedWriter, monitor);
			timer.stopMethodTimer(Thread.currentThread().getStackTrace());
		}
		   }

    private void setMainMember(BuildConfig config, String mainPDSName, String mainFileNameWOExtension) {
        try {
            TeamzTimer timer = TeamzTimer.getInstance();
            timer.startMethodTimer(Thread.currentThread().getStackTrace());
            IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
            identifier.setSystem(config.remoteSystemName);
            identifier.setDataSetName(mainPDSName);
            identifier.setMemberName(mainFileNameWOExtension);
            IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
            // This replaces any mainMember given to initValues. submitUserBuildJCL and the
            // resubmit properties use this result.
            mainMember = (ZOSDataSetMember) finder.findPhysicalResource(identifier);
        } finally {
            TeamzTimer timer = TeamzTimer.getInstance();
            timer.stopMethodTimer(Thread.currentThread().getStackTrace());
        }
    }

	private volatile boolean mappingOverrideComplete;

	public void mvsResourceStaled(Object publisher) {
		mappingOverrideComplete = true;
	}

	private void processMappingUpdate(ZOSDataSetMember mem,
			IMVSFileMapping mappingOverride, IProgressMonitor monitor) throws OperationFailedException {
		// The subscription below needs an existing MVS resource, so a member that is not there yet
		// is first created with placeholder text. The real contents replace it when loadResource
		// calls create afterwards.
		if (mem.getMvsResource() == null) {
			InputStream is = new ByteArrayInputStream(
					Messages.PendingUpdateAdapter_PENDING.getBytes());
			TeamzCoreTrace.trace(this, 1,"UserBuildWizard#processMappingUpdate() - " //$NON-NLS-1$
											+ " Creating a placeholder resource for " //$NON-NLS-1$
											+ mem.getName());
			mem.create(is, true, monitor);
		}
		
		IMVSResource mRes = (IMVSResource) mem
				.getMvsResource();
		// Reset the flag before subscribing, and subscribe before setting the override. Otherwise
		// an earlier notification could end the wait too soon, or the notification raised by this
		// update could be missed and the loop would never end.
		mappingOverrideComplete = false;
		mRes.getResourcePublisher().subscribe(
				new TeamzChangeSubscription(this));
		mem.setMVSFileMappingOverride(mappingOverride);

		// This polls every 100 ms with no timeout, so it returns only after mvsResourceStaled has
		// fired for this member's publisher. A cancel of the monitor, or an interrupt during the
		// sleep, surfaces as OperationCanceledException, which leaves loadResource after its
		// finally has restored the transfer mode.
		while (!mappingOverrideComplete) {

			TeamzCoreTrace.trace(this, 3, "UserBuildWizard#processMappingUpdate() - " //$NON-NLS-1$
					+ " Waiting for mapping override to complete for resource " //$NON-NLS-1$
					+ mem.getName());
			if (monitor.isCanceled()) {
				throw new OperationCanceledException();
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// re-throw as OperationCanceledException to cause cancel to be handled.
				throw new OperationCanceledException();
			}

			// Display.getCurrent() is non-null only on a UI thread. There the pending SWT events
			// are pumped so the UI does not freeze while waiting; on a job thread the loop only
			// sleeps.
			Display display = Display.getCurrent();
			while (display != null && display.readAndDispatch()) {
				// do nothing, only way to work on the swt event queue
				// when this processing is not inside a viewer filter.
			}
		}
		TeamzCoreTrace.trace(this, 3, "UserBuildWizard#processMappingUpdate() - " //$NON-NLS-1$
				+ " Done waiting for mapping override to complete for resource " //$NON-NLS-1$
				+ mem.getName());
	}

	private void postprocessBinaryTransfer(ZOSDataSetMember mem,
			IMVSFileMapping mappingOverride,
			IMVSFileMapping.TransferMode currentTransferModeOverride) {
		// The override is re-read from the member rather than reusing the passed object, and the
		// saved mode, possibly null, is written back.
		mappingOverride = mem.getMVSFileMappingOverride();
		mappingOverride.setTransferMode(currentTransferModeOverride);
		TeamzCoreTrace.trace(this, 1,
				"UserBuildWizard#postprocessBinaryTransfer() - " //$NON-NLS-1$
						+ " Resetting the transfer mode override for resource " //$NON-NLS-1$
						+ mem.getName());
		mem.setMVSFileMappingOverride(mappingOverride);
	}

	/**
     * Processes an exception on the UserBuildJob
     * @param msg the exception message
     * @return an error status
     */
    private IStatus processError(String msg){
        // The message is shown and returned as given. It comes from the wrapped exception of an
        // InvocationTargetException.
        LogUtil.log(IStatus.ERROR, "UserBuildJob - Caught exception while running user build operation: " + msg, "com.ibm.teamz.zide.ui"); //$NON-NLS-1$ //$NON-NLS-2$
        UserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(),msg));
        return new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(),msg);
        
    }

    /**
     * Processes an exception on the UserBuildJob
     * @param e the thrown exception
     * @return an error status
     */
	private IStatus processError(Exception e){
		LogUtil.log(IStatus.ERROR, "UserBuildJob - Caught exception while running user build operation: " + e.getMessage(), "com.ibm.teamz.zide.ui", e); //$NON-NLS-1$ //$NON-NLS-2$
		String msg = e.getMessage();
		// A blank message falls back to toString(), so a NullPointerException without a message is
		// reported as "java.lang.NullPointerException".
		if( msg == null || msg.trim().length() == 0 )
			msg = e.toString();
		
		UserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(),msg));
		return new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(),msg);
	}

}
