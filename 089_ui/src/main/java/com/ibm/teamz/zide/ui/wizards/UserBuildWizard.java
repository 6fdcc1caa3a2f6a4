/*
 * Drives a two-page Eclipse wizard that uploads the checked local files into host partitioned data
 * sets, writes a JCL job from the build definition's translators, and submits that job.
 * performFinish runs its steps in a fixed order: validators, optional deletion of user libraries,
 * upload through loadResourcestoMVS and loadResource, generateJCL, saving the page selections, and
 * then submission, either inside the first progress dialog or in a second one. Upload and JCL
 * generation fill shared fields (localtoRemoteMap, mainMember, the error feedback file and the
 * side-file names), and submission and the resubmit properties read those fields afterwards. When
 * a binary or encoded file needs a mapping override, processMappingUpdate polls a volatile flag
 * until mvsResourceStaled sets it.
 */
package com.ibm.teamz.zide.ui.wizards;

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
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataSetDefinition;
import com.ibm.team.enterprise.zos.systemdefinition.common.IZosTranslator;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.events.ITeamzChangeListener;
import com.ibm.teamz.zide.core.events.TeamzChangeSubscription;
import com.ibm.teamz.zide.core.proxy.BuildConfig;
import com.ibm.teamz.zide.ui.IUserBuildConstants;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.util.UserBuildPreferenceHelper;
import com.ibm.teamz.zide.ui.util.UserBuildUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;

/**
 * This wizard controls the steps for the User Build feature as well as the
 * generation of the JCL
 *
 */
public class UserBuildWizard extends Wizard implements IPageChangedListener, ITeamzChangeListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2013, 2016 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Element 0 is treated as the main file: it supplies the JCL path, the main member name, the
	 * data set definition for the main PDS and the persistent properties, so the list must not be
	 * empty.
	 */
	private final List<IFile> selectedFiles;

	private UserBuildWizardPage wizardPage;

	private UserBuildFileSelectionPage fileSelectionPage;

	private ILanguageDefinition langdef;

	private ITeamRepository teamRepo;

	/**
	 * Set by performFinish from generateJCL's return value, then read by both submit paths and by
	 * the resubmit properties.
	 */
	protected String jclFilePath;

	/**
	 * Filled by setMainMember during generateJCL and then passed to the SYSXMLSD card writer, to
	 * submission and to the resubmit properties.
	 */
	protected ZOSDataSetMember mainMember;

	// If we have a main member, we have an error feedback file and it is linked
	// to this
	private ZOSErrorFeedbackFileLinkedWithResource errorFeedbackFileLinkedWithResource = null;

	// If we have a main member, we have an potential SIDEFILE and it is linked
	// to this
	private Vector<String> errorFeedbackSequentialFileNames = new Vector<String>();

	// Maps each uploaded member path to the local file it came from
	private HashMap<String, IFile> localtoRemoteMap = new HashMap<String, IFile>();

	// Used to sync main thread and one listening to mvsResourceStaled
	private volatile boolean mappingOverrideComplete;

	/**
	 * Both pages are built around selectedFiles.get(0), so an empty list throws
	 * IndexOutOfBoundsException here; the pages are only registered later, in addPages.
	 */
	public UserBuildWizard(List<IFile> selectedFiles, List<IBuildDefinition> buildDefns, List<String> remoteSystems,
			ILanguageDefinition langdef, ITeamRepository teamRepo) throws InterruptedException, InvocationTargetException {
		setWindowTitle(Messages.UserBuildWizardTitle);
		this.selectedFiles = selectedFiles;
		this.langdef = langdef;
		this.teamRepo = teamRepo;

		// the editable wizard page is enabled
		wizardPage = new UserBuildWizardPage(Messages.UserBuildWizardPageTitle, buildDefns, remoteSystems,
				selectedFiles.get(0));
		wizardPage.setTitle(Messages.UserBuildWizardPageTitle);
		wizardPage.setDescription(Messages.UserBuildWizardPageDescription);

		fileSelectionPage = new UserBuildFileSelectionPage(Messages.UserBuildWizardPageTitle, selectedFiles.get(0),
					langdef, teamRepo);
		fileSelectionPage.setTitle(Messages.UserBuildFileSelectionPageTitle);
		fileSelectionPage.setDescription(Messages.UserBuildFileSelectionPageDescription);
	}

	@Override
	public void addPages() {
		super.addPages();
		// The configuration page comes first and the file page second, so pageChanged can copy the
		// first page's configuration into the file page when the user reaches it.
		addPage(wizardPage);
		addPage(fileSelectionPage);
	}

	/**
	 * Returns false, which keeps the wizard open, when the connection check fails, when a
	 * validator refuses a file, or when the upload or JCL step fails; otherwise it returns true.
	 */
	public boolean performFinish() {

		// Read once and captured by both runnables, so later edits to the page do not affect a run
		// that has already started.
		final BuildConfig config = wizardPage.getConfiguration();
		if (!UserBuildUtil.checkConnection(config.remoteSystemName, getShell())) {
			return false;
		}
		final List<Object> checkedFiles = fileSelectionPage.getFullyCheckedElements();
		final ArrayList<String> userLibrariesToDelete = fileSelectionPage.getUserLibrariesToDelete();
		// The registered validators may refuse the build of a shared file (e.g. one another user locked in the stream).
		for (Object element : checkedFiles) {
			// Elements that are not IFile skip validation, and the first refused file ends the
			// method before anything is deleted or uploaded.
			if (element instanceof IFile
					&& !UserBuildUtil.runValidators(((IFile) element).getAdapter(IShareable.class), teamRepo)) {
				return false;
			}
		}

		// Checked exceptions are wrapped in InvocationTargetException so that
		// ProgressMonitorDialog.run rethrows them to the catch blocks below.
		IRunnableWithProgress runnable = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				monitor.beginTask(Messages.UserBuildWizard_MainTaskName, IProgressMonitor.UNKNOWN);
				try {

					// A null or empty list skips deletion; when present, deletion runs before any
					// allocatePDS call for the new uploads.
					if (userLibrariesToDelete != null && !userLibrariesToDelete.isEmpty()) {

						monitor.subTask(Messages.UserBuildWizard_SubTaskName0);
						UserBuildUtil.deleteLibraries(userLibrariesToDelete, config, monitor);
					}
					monitor.subTask(Messages.UserBuildWizard_SubTaskName1);
					loadResourcestoMVS(checkedFiles, config, monitor);
					monitor.subTask(Messages.UserBuildWizard_SubTaskName2);
					// generateJCL also fills mainMember and the error feedback fields that
					// submitUserBuildJCL reads, so it must run before submission.
					jclFilePath = generateJCL(config, monitor);
					// Selections are saved before submission, so they are kept even if the submit
					// step fails.
					persistWizardPageSelections(checkedFiles, config);

					// When this is false, submission runs instead in a second dialog after this
					// one closes.
					if (UserBuildUtil.isSubmitJCL()) {
						monitor.subTask(Messages.UserBuildWizard_SubTaskName3);
						UserBuildUtil.submitUserBuildJCL(config.remoteSystemName, jclFilePath, mainMember,
								localtoRemoteMap, getShell(), errorFeedbackFileLinkedWithResource,
								errorFeedbackSequentialFileNames, monitor);
					}

				} catch (TeamRepositoryException e) {
					throw new InvocationTargetException(e);
				} catch (IOException ex) {
					LogUtil.log(IStatus.ERROR, "UserBuildWizard.performFinish(): " + ex.getMessage(), "com.ibm.teamz.zide.ui", ex);
					throw new InvocationTargetException(ex);
				} catch (OperationFailedException e1) {
					LogUtil.log(IStatus.ERROR, "UserBuildWizard.performFinish(): " + e1.getMessage(), "com.ibm.teamz.zide.ui", e1);
					throw new InvocationTargetException(e1);
				} catch (Exception ex) {
					LogUtil.log(IStatus.ERROR, "UserBuildWizard.performFinish(): " + ex.getMessage(), "com.ibm.teamz.zide.ui", ex);
					throw new InvocationTargetException(ex);
				} finally {
					monitor.done();
				}
			}
		};

		try {
			// The first true forks the runnable off the UI thread; the second makes the dialog's
			// Cancel button set the monitor's cancel flag.
			new ProgressMonitorDialog(getShell()).run(true, true, runnable);
		} catch (InvocationTargetException e) {
			LogUtil.log(IStatus.ERROR, "UserBuildWizard.performFinish() - Caught InvocationTargetException while running user build operation: " //$NON-NLS-1$
					+ e.getTargetException().getMessage(), "com.ibm.teamz.zide.ui");
			// The dialog shows the wrapped cause's message, not the wrapper's.
			UserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(), e
					.getTargetException().getMessage()));
			return false;
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.INFO, "UserBuildWizard.performFinish() - Caught InterruptedException while running user build operation: " //$NON-NLS-1$
					+ e.getMessage(), "com.ibm.teamz.zide.ui");
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, "UserBuildWizard.performFinish() - Caught Exception while running user build operation: " //$NON-NLS-1$
					+ e.getMessage(), "com.ibm.teamz.zide.ui");
			UserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(), e.getMessage()));
			return false;
		}

		// Failures in this second dialog are logged and shown, but the method still stores the
		// resubmit properties and returns true.
		if (!UserBuildUtil.isSubmitJCL()) {
			try {
				new ProgressMonitorDialog(getShell()).run(true, true, new IRunnableWithProgress() {

					public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
						UserBuildUtil.submitUserBuildJCL(config.remoteSystemName, jclFilePath, mainMember,
								localtoRemoteMap, getShell(), errorFeedbackFileLinkedWithResource,
								errorFeedbackSequentialFileNames, monitor);
					}
				});
			} catch (InvocationTargetException e) {
				LogUtil.log(
						IStatus.ERROR,
						"UserBuildWizard.performFinish() - Caught InvocationTargetException while running UserBuildUtil.submitUserBuildJCL: " //$NON-NLS-1$
								+ e.getMessage(), "com.ibm.teamz.zide.ui");
				UserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(), e
						.getTargetException().getMessage()));
			} catch (InterruptedException e) {
				LogUtil.log(IStatus.INFO,
						"UserBuildWizard.performFinish() - Caught InterruptedException while running UserBuildUtil.submitUserBuildJCL: " //$NON-NLS-1$
								+ e.getMessage(), "com.ibm.teamz.zide.ui");
			}
		}

		// Stores the JCL path, error feedback data, main member and upload map on the first
		// selected file so that the job can be resubmitted later.
		UserBuildUtil.setPersistentPropertiesForJCLResubmit(selectedFiles.get(0), jclFilePath,
				errorFeedbackFileLinkedWithResource, errorFeedbackSequentialFileNames, mainMember, localtoRemoteMap);

		return true;
	}

	/**
	 * For each checked IFile, looks up its data set definition, allocates a PDS from it, and
	 * uploads the file. A null PDS skips the file without error, and any exception stops the files
	 * still waiting.
	 */
	protected void loadResourcestoMVS(List<Object> checkedFiles, BuildConfig config, IProgressMonitor monitor)
			throws Exception {
		IDataSetDefinition dsDefinition = null;
		IZOSPartitionedDataSet pds = null;
		for (Object element : checkedFiles) {
			IFile file;
			if (element instanceof IFile) {
				file = (IFile) element;
				// Allocate datasets according to the DataSetDefinitions associated with each local file
				dsDefinition = UserBuildUtil.getDataSetDefinition(file, teamRepo, monitor);
				pds = UserBuildUtil.allocatePDS(dsDefinition, config, monitor);
				if (pds != null) {
					loadResource(file, pds, monitor);
				}
			}
		}
	}

	/**
	 * Creates a member handle named by the upper-cased file name with its extension, for example
	 * "prog.cbl" becomes "PROG.CBL", then applies any binary or code page override and uploads the
	 * file's contents.
	 */
	private void loadResource(IFile file, IZOSPartitionedDataSet pds, IProgressMonitor monitor)
			throws OperationFailedException, CoreException {
		IMVSFileMapping.TransferMode currentTransferModeOverride = null;
		IPhysicalResourceFactory physicalResFactory = ResourcesCorePlugin
				.getPhysicalResourceFactory("zos");
		// Save as a stale physical zos pds member
		ZOSDataSetMember mem = (ZOSDataSetMember) physicalResFactory.getPhysicalResource(pds, ZOSDataSetMember.class,
				file.getName().toUpperCase());
		// Is this a binary file ?
		boolean isFileBinary = UserBuildUtil.isFileBinary(file);
		// Hold onto override in case we need to restore it later, for binary case
		IMVSFileMapping mappingOverride = mem.getMVSFileMappingOverride();

		// and...if it is binary, need to set the transfer mode
		if (isFileBinary)
		{
			// The previous mode is saved so that postprocessBinaryTransfer can put it back; null
			// means no override existed, and null is what gets restored.
			currentTransferModeOverride = mappingOverride.getTransferMode2();
			if (currentTransferModeOverride == null)
			{
				// This case shows that there isn't one defined, so we will want to restore to null later on
				TeamzCoreTrace.trace(this, 1, "UserBuildWizard#loadResource() -  The resource " + mem.getName() + " has no overridden transfer mode currently set"); //$NON-NLS-1$
			}
			mappingOverride.setTransferMode(IMVSFileMapping.TransferMode.BINARY);
				TeamzCoreTrace
						.trace(this,
								1,
										"UserBuildWizard#loadResource() -  Setting the transfer mode override to BINARY for resource " + mem.getName()); //$NON-NLS-1$
		}

		// Is the file encoding set
		String encoding = UserBuildUtil.getEncoding(file);
		// A blank or whitespace-only encoding leaves the host code page override unchanged.
		if (!(encoding.trim().equals(""))) {
			mappingOverride.setHostCodePage(encoding);
			TeamzCoreTrace.trace(this, 1, "UserBuildWizard#loadResource() -  Setting the encoding to " + encoding + " for resource " + mem.getName()); //$NON-NLS-1$
		}

		try {
			//Let the code page setting and/or transfer mode override to propagate asynchronously if necessary
			//before creating the actual resource
			if(isFileBinary || !(encoding.trim().equals(""))){
				processMappingUpdate(mem, mappingOverride, monitor);
			}
			TeamzCoreTrace.trace(this, 1, "UserBuildWizard#loadResource() -  Creating the resource for " + mem.getName()); //$NON-NLS-1$

			// getContents(true) reads the file even if it is out of sync with the local file
			// system.
			mem.create(file.getContents(true), true, monitor);
			// The key has the form "DATASET/MEMBER", for example "USER.COBOL/PROG.CBL", and it is
			// recorded only after create succeeds.
			String toTrack = pds.getName() + "/" + mem.getName(); //$NON-NLS-1$
			localtoRemoteMap.put(toTrack, file);
		} catch (OperationFailedException e) {
			LogUtil.log(IStatus.ERROR, "UserBuildWizard.loadResource(): " + e.getMessage(), "com.ibm.teamz.zide.ui", e);
			throw e;
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "UserBuildWizard.loadResource(): " + e.getMessage(), "com.ibm.teamz.zide.ui", e);
			throw e;
		} finally {
			// Runs on success, failure and cancel alike, so the binary override is always
			// reverted, and the PDS is marked stale in every case.
			if (isFileBinary){
				postprocessBinaryTransfer(mem, mappingOverride, currentTransferModeOverride);
			}
			pds.setStale(true);
		}
	}


	/**
	 * Saves the build definition, prefix and connection as global preferences, then as persistent
	 * properties on the first selected file. A CoreException is logged and swallowed, so a failure
	 * here does not fail the build.
	 */
	private void persistWizardPageSelections(List<Object> checkedFiles, BuildConfig config)
	{
		// just in case we fail, save the preferences
		UserBuildPreferenceHelper.setBuildDefinitionPreference(config.buildDefinition.getId(), teamRepo.getRepositoryURI());
		UserBuildPreferenceHelper.setPDSPrefixPreference(config.pdsPrefix);
		UserBuildPreferenceHelper.setZOSConnectionNamePreference(config.remoteSystemName);

		try {
			selectedFiles.get(0).setPersistentProperty(IUserBuildConstants.ZOS_CONNECTION_QNAME,
					config.remoteSystemName);
			selectedFiles.get(0).setPersistentProperty(IUserBuildConstants.BUILD_DEFINITION_QNAME,
					config.buildDefinition.getId());

			selectedFiles.get(0).setPersistentProperty(IUserBuildConstants.RESOURCE_PREFIX_QNAME, config.pdsPrefix);

			// save the files
			String checkedFilesString = ""; //$NON-NLS-1$
			for (Object element : checkedFiles) {
				if (element instanceof IFile) {
					// Every path is followed by a colon, so two files give "/P/a.cbl:/P/b.cbl:"
					// with a trailing separator.
					checkedFilesString += ((IFile) element).getFullPath() + ":"; //$NON-NLS-1$
				}
			}
			selectedFiles.get(0).setPersistentProperty(IUserBuildConstants.USER_BUILD_LAST_SELECTION_QNAME,
					checkedFilesString);

		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "UserBuildWizard.persistWizardPageSelections(): " + e.getMessage(),
					"com.ibm.teamz.zide.ui", e);
		}
	}


	/**
	 * The writer is opened before the try block and closed in its finally, so it is released even
	 * when a step writer throws.
	 */
	public String generateJCL(BuildConfig config, IProgressMonitor monitor) throws TeamRepositoryException,
			IOException, InvocationTargetException, InterruptedException, OperationFailedException {

		/*************************************************************************
		 * Determine JCL filename
		 *************************************************************************/
		BufferedWriter bufferedWriter = null;
		// This local shadows the field; performFinish assigns the returned value to the field.
		String jclFilePath = null;

		jclFilePath = UserBuildUtil.getJCLFilePath(selectedFiles.get(0), monitor);
		bufferedWriter = UserBuildUtil.createJCLFileWriter(jclFilePath, monitor);
		try {

		/*************************************************************************
		 * Gather a list of translators from all the phases
		 *************************************************************************/
		List<ITranslator> translators = UserBuildUtil.getTranslators(langdef, config.buildDefinition, teamRepo, monitor);

		/*************************************************************************
		 * Write the Job Card
		 *************************************************************************/
		if (!translators.isEmpty()) {
			UserBuildUtil.writeJCLJobStatement(bufferedWriter, UserBuildUtil.getJobCard(config.remoteSystemName));
		}
		/*************************************************************************
		 * Determine the data set name and member name for the main member
		 *************************************************************************/
		IDataSetDefinition main_dsDef = UserBuildUtil.getDataSetDefinition(selectedFiles.get(0), teamRepo, monitor);
		String mainPDSName = ""; //$NON-NLS-1$

		// Only usage types 0, 1 and 3 produce a name; any other type leaves mainPDSName empty. For
		// example, dsName "COBOL" with isPrefixDSN and prefix "USER" gives "USER.COBOL".
		switch (main_dsDef.getUsageType()) {
		case 0:
		case 1:
		case 3:
			mainPDSName = main_dsDef.getDsName();
			if (main_dsDef.isPrefixDSN()) {
				mainPDSName = config.pdsPrefix + "." + mainPDSName; //$NON-NLS-1$
			}
			break;
		}

		// Member name is the file name without its extension and with its case unchanged, for
		// example "/proj/src/prog.cbl" gives "prog".
		String mainFileNameWOExtension = selectedFiles.get(0).getFullPath().removeFileExtension().toFile().getName(); // the member
		// name

		// first set the mainMember
		setMainMember(config, mainPDSName, mainFileNameWOExtension);

		/*************************************************************************
		 * Write each exec pgm step for each translator
		 *************************************************************************/

		List<String> keptList = new ArrayList<String>();

		int stepNum = 0;
		// -1 marks that no step has been written yet. Starting with the second z/OS translator,
		// each step is wrapped in a return code check on the previous step. For example, if step 1
		// has max RC 4, step 2 is preceded by writeReturnCodeCheck(4, 1, step 1's name).
		int maxRC = -1;
		String previousStepName = null;

		for (ITranslator iTranslator : translators) {
			// Translators that are not z/OS translators are skipped without using a step number or
			// changing maxRC.
			if (iTranslator instanceof IZosTranslator) {
				IZosTranslator zosTranslator = (IZosTranslator) iTranslator;

				boolean isCallingProgram = false;
				// Only call method 0 counts as calling a program, and only such steps are checked
				// for error feedback.
				if (zosTranslator.getCallMethod() == 0) {
					isCallingProgram = true;
				}

				// write conditional if needed
				if (maxRC != -1) {
					UserBuildUtil.writeReturnCodeCheck(bufferedWriter, maxRC, stepNum, previousStepName);
				}

				// Current
				stepNum++;
				String stepName = UserBuildUtil.getStepName(config.buildDefinition, langdef, teamRepo, zosTranslator,
						stepNum, monitor);

				UserBuildUtil.writeJCLExecPgmStep(bufferedWriter, stepNum, stepName, config, mainPDSName,
						mainFileNameWOExtension, zosTranslator, teamRepo, langdef, selectedFiles.get(0), isCallingProgram, keptList, monitor);

				// check for the error feedback
				if (isCallingProgram) {
					IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(config.remoteSystemName);
					if (UserBuildUtil.isErrorFeedbackEnabled(zosTranslator, langdef, monitor)) {
						// Already checked the enablement, just need to know the processor used to create the entry
						if (UserBuildUtil.isCompileTranslator(zosTranslator, langdef, teamRepo, monitor)) {
							// write SYSADATA
							UserBuildUtil.writeSYSADATACard(bufferedWriter);

							UserBuildUtil.writeErrorFeedbackJCLCommentStart(bufferedWriter);
							// With several compile translators, the last one written replaces this
							// field.
							errorFeedbackFileLinkedWithResource = UserBuildUtil.writeSYSXMLSDCard(bufferedWriter,
									config.pdsPrefix, systemImage,mainMember, monitor);

							// Only want to check potential side files, if this is a Cobol Program
							if (langdef.getLanguageCode().equals("COB")) {
								// Replaces the empty Vector the field started with.
								errorFeedbackSequentialFileNames = UserBuildUtil.writeErrorFeedbackSideFilesCard(
										bufferedWriter, config.pdsPrefix, systemImage, monitor);
							}

							UserBuildUtil.writeErrorFeedbackJCLCommentEnd(bufferedWriter);
						} else {
							TeamzCoreTrace
							.trace(
									this,
									1,
									"UserBuildWizard#generateJCL() -  Error feedback processing skipped due to translator " //$NON-NLS-1$
									+ zosTranslator.getName() + " not being identified as a compiler."); //$NON-NLS-1$
						}
					} else {
						TeamzCoreTrace
						.trace(
								this,
								1,
								"UserBuildWizard#generateJCL() -  Error feedback processing skipped due to translator " //$NON-NLS-1$
								+ zosTranslator.getName() + " not being used for syntax check."); //$NON-NLS-1$
					}
				}

				if (maxRC != -1) {
					UserBuildUtil.writeEndOfReturnCodeCheck(bufferedWriter);
				}

				// Saved for the check that wraps the next z/OS step.
				maxRC = zosTranslator.getMaxRC();
				previousStepName = stepName;
			}	// if iTranslator
		} // for translators

		/*************************************************************************
		 * Write the remaining JCL cards
		 *************************************************************************/
		} finally {
			UserBuildUtil.closeJCLFileWriter(bufferedWriter, monitor);
		}

		return jclFilePath;
	}

	/* Useful Resource APIs to use will find which system image the user selected for the build */
	/* and then find the resource */
	private void setMainMember(BuildConfig config, String pdsPrefix, String mbrName) {
		// Builds an identifier from system, data set and member, then asks the finder for the
		// "zos" resource type to resolve it, casting the result to a member.
		IZOSResourceIdentifier id = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		id.setSystem(config.remoteSystemName);
		id.setDataSetName(pdsPrefix);
		id.setMemberName(mbrName);
		IPhysicalResourceFinder resourceFinder = ResourcesCorePlugin
		.getPhysicalResourceFinder("zos");
		mainMember = (ZOSDataSetMember)resourceFinder.findPhysicalResource(id);
	}

	public void pageChanged(PageChangedEvent event) {
		Object page = event.getSelectedPage();

		// when the files page is selected, setup the build config
		if (page == fileSelectionPage) {
			// Runs each time the file page is shown, so that page always gets the configuration
			// currently entered on the first page.
			fileSelectionPage.setUserBuildConfig(wizardPage.getConfiguration());
		}
	}


	/**
	 * Triggered only for mft mapping override changes in this wizard
	 */
	public void mvsResourceStaled(Object publisher) {
		// Invoked through the subscription made in processMappingUpdate; the volatile write lets
		// the waiting loop on the upload thread see the change.
		mappingOverrideComplete = true;
	}


	/**
	 * Detects when mapping override is complete
	 * @param mem
	 * @param mappingOverride
	 * @param monitor
	 */
	private void processMappingUpdate(ZOSDataSetMember mem, IMVSFileMapping mappingOverride, IProgressMonitor monitor)
			throws OperationFailedException {
		// A member with no backing resource gets a placeholder whose contents are the pending
		// message, so a resource exists to subscribe to; loadResource then creates the member
		// again with the real contents.
		if(mem.getMvsResource() == null){
			InputStream input = new ByteArrayInputStream(Messages.PendingUpdateAdapter_PENDING.getBytes());
			TeamzCoreTrace.trace(this, 1, "UserBuildWizard#processMappingUpdate() -  Creating a placeholder resource for " + mem.getName()); //$NON-NLS-1$
			mem.create(input, true, monitor);

		}
		IMVSResource mRes = mem.getMvsResource();
		// The flag is reset before subscribing and before the override is set, so only an event
		// raised after this point ends the wait.
		mappingOverrideComplete = false;
		mRes.getResourcePublisher().subscribe(new TeamzChangeSubscription(this));

		// Setting the override on the member comes after the subscription, so the wait below
		// starts with the listener already in place.
		mem.setMVSFileMappingOverride(mappingOverride);

		// Blocks until mvsResourceStaled sets the flag, checking every 100 ms. A cancel of the
		// monitor, or an interrupt during the sleep, becomes an OperationCanceledException, so the
		// caller's finally still restores the binary transfer mode.
		while (!mappingOverrideComplete) {
			TeamzCoreTrace.trace(this, 3, "UserBuildWizard#processMappingUpdate() -  Waiting for mapping override to complete for resource " + mem.getName()); //$NON-NLS-1$
			if (monitor.isCanceled()) {
				throw new OperationCanceledException();
			}
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e) {
				throw new OperationCanceledException();
			}
			// Display.getCurrent() is null off the UI thread, so pending UI events are pumped only
			// when this runs on the UI thread, until readAndDispatch reports that nothing is
			// queued.
			Display display = Display.getCurrent();
			while (display != null && display.readAndDispatch()) {}
		}
		TeamzCoreTrace.trace(this, 3, "UserBuildWizard#processMappingUpdate() -  Done waiting for mapping override to complete for resource " + mem.getName()); //$NON-NLS-1$
	}

	/**
	 *After binary resource has completed transferring, reset the transfer more override to whatever it was before the upload
	 */
	private void postprocessBinaryTransfer(ZOSDataSetMember mem, IMVSFileMapping mappingOverride, IMVSFileMapping.TransferMode currentTransferModeOverride) {
		// The passed override is replaced by a fresh read from the member. The saved mode, which
		// may be null, is then set and written back, so a file that had no override before the
		// upload ends with none.
		mappingOverride = mem.getMVSFileMappingOverride();
		mappingOverride.setTransferMode(currentTransferModeOverride);
		TeamzCoreTrace.trace(this, 1, "UserBuildWizard#postprocessBinaryTransfer() -  Resetting the transfer mode override for resource " + mem.getName()); //$NON-NLS-1$
		mem.setMVSFileMappingOverride(mappingOverride);
	}
}
