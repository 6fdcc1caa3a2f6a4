/*
 * Runs a user build for one MVS data set member as an Eclipse background job, in one of two modes
 * chosen by initValues. In resubmit mode it reads error feedback file names from persistent
 * properties on the shared file and submits an existing JCL file. Otherwise it resolves the team
 * repository, build request, build definition, resource prefix and language definition, then has
 * generateJCL write a JCL file that run submits. It finally stores the JCL path and error feedback
 * values on the shared file. generateJCL fills the error feedback fields that run later reads, so
 * generation must come before submission and persistence. A static lock lets only one instance's
 * run execute at a time.
 */
package com.ibm.teamz.zide.ui.operations;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;
import com.ibm.team.enterprise.zos.systemdefinition.common.IZosTranslator;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.zcomponent.utils.Utils;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.build.BuildRequestDataElement;
import com.ibm.teamz.zide.core.build.BuildRequestElement;
import com.ibm.teamz.zide.core.build.condition.BuildConditionParser;
import com.ibm.teamz.zide.core.proxy.BuildConfig;
import com.ibm.teamz.zide.core.proxy.TeamResourceInfo;
import com.ibm.teamz.zide.core.proxy.TeamUtil;
import com.ibm.teamz.zide.core.util.TeamzTimer;
import com.ibm.teamz.zide.core.util.Util;
import com.ibm.teamz.zide.ui.IUserBuildConstants;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.util.UserBuildIntermediateValues;
import com.ibm.teamz.zide.ui.util.UserBuildUtil;
import com.ibm.teamz.zide.ui.wizards.Messages;

import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ILock;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;

public class UserBuildFromMVSProjectJob extends Job {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ "5724-T07, Copyright IBM Corp. 2016, 2023" + " All rights reserved.  " //$NON-NLS-1$ //$NON-NLS-2$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted " //$NON-NLS-1$
			+ "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Shared by every instance: run acquires it before starting and releases it in its outer
	 * finally, so concurrent user build jobs queue behind one another.
	 */
	private static ILock lock = Job.getJobManager().newLock();
	private Shell shell;
	private boolean isResubmitJCL;
	private ILZOSDataSetMember member;
	private BuildConfig config;
	private IFile sharedZFile;
	private String jclFilePath;
	private ILanguageDefinition langdef;
	private ITeamRepository teamRepo;
	/**
	 * Set by generateJCL when a compile step writes the SYSXMLSD card; stays null otherwise and is
	 * passed as is to submission and persistence in run.
	 */
	private ZOSErrorFeedbackFileLinkedWithResource errorFeedbackFileLinkedWithResource;
	/**
	 * Filled by generateJCL only for COB language definitions; otherwise stays the initial empty
	 * vector.
	 */
	private Vector<String> errorFeedbackSequentialFileNames = new Vector<String>();
	/**
	 * One instance per job, handed to every utility call in both modes so values gathered during
	 * generation are visible at submission.
	 */
	private UserBuildIntermediateValues intermediateValues = new UserBuildIntermediateValues();

	/**
	 * Uses the user build wizard title as the job name.
	 */
	public UserBuildFromMVSProjectJob() {
		super(Messages.UserBuildWizardTitle);
	}

	public UserBuildFromMVSProjectJob(String title) {
		super(title);
	}

	/**
	 * Must be called before the job is scheduled, since run reads only these fields. jclFilePath
	 * matters only when isResubmitJCL is true; the generate mode overwrites it with the path
	 * generateJCL returns.
	 */
	public void initValues(Shell shell, boolean isResubmitJCL, IFile sharedZFile, ILZOSDataSetMember member,
			String jclFilePath) {

		this.shell = shell;
		this.isResubmitJCL = isResubmitJCL;
		this.sharedZFile = sharedZFile;
		this.member = member;
		this.jclFilePath = jclFilePath;
	}

	@Override
	public IStatus run(IProgressMonitor monitor) {
		// Taken before the try, and released only in the outer finally below.
		lock.acquire();
		monitor.beginTask(Messages.UserBuildWizard_MainTaskName, IProgressMonitor.UNKNOWN);
		try {
			// Paired with stopMethodTimer in the outer finally, which also prints and clears all
			// timers.
			TeamzTimer.getInstance().startMethodTimer(Thread.currentThread().getStackTrace());
			// A null member skips both modes and the job returns OK without doing anything.
			if (member != null) {
				String remoteSystemName = member.getSystem().getName();
				// Used only by the generate branch; the resubmit branch re-reads and checks the
				// physical resource itself.
				IZOSDataSetMember mainMember = (IZOSDataSetMember) member.getPhysicalResource();

				if (isResubmitJCL) {
					monitor.beginTask(Messages.UserBuild_Resubmit_JCL_TaskName, IProgressMonitor.UNKNOWN);
					try {
						String systemName = member.getSystem().getName();
						TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectJob.run(): systemName = " + systemName); //$NON-NLS-1$

						// Fill in the error feedback info in the zOSErrorFeedbackFileLinkedWithResource
						// input arg.
						String efFileName = sharedZFile
								.getPersistentProperty(IUserBuildConstants.ERROR_FEEDBACK_FILE_NAME_QNAME);
						TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectJob.run(): efFileName = " + efFileName); //$NON-NLS-1$

						// The side file names are stored as one comma-separated string, so "A.B ,
						// C.D" becomes the two entries "A.B" and "C.D" after the split and trim
						// below.
						String efSideFileNames = sharedZFile
								.getPersistentProperty(IUserBuildConstants.ERROR_FEEDBACK_SIDE_FILE_NAMES_QNAME);
						TeamzCoreTrace.trace(this, 1,
								"UserBuildFromMVSProjectJob.run(): efSideFileNames = " + efSideFileNames); //$NON-NLS-1$

						ZOSErrorFeedbackFileLinkedWithResource linkedErrorFeedbackFile = null;
						linkedErrorFeedbackFile = new ZOSErrorFeedbackFileLinkedWithResource();
						// With no stored name the linked file object stays empty and is still
						// passed to submission, so only the side file names carry feedback
						// information.
						if (efFileName != null) {
							linkedErrorFeedbackFile.setErrorFeedbackXMLFileName(efFileName.trim());
							linkedErrorFeedbackFile.setPhysicalFileCompiled(member.getPhysicalResource());
						}
						// A local list that hides the field of the same name, so the resubmit path
						// never reads or changes the field.
						Vector<String> errorFeedbackSequentialFileNames = new Vector<String>();
						if (efSideFileNames != null) {
							String[] array = efSideFileNames.split(","); //$NON-NLS-1$
							for (int i = 0; i < array.length; i++) {
								errorFeedbackSequentialFileNames.add(array[i].trim());
							}
						}

						// Check if monitor has been canceled before getting any further with the
						// operation.
						if (monitor.isCanceled()) {
							return Status.CANCEL_STATUS;
						}
						// If the physical resource is not a data set member nothing is submitted,
						// and run still ends with OK.
						if (member.getPhysicalResource() instanceof IZOSDataSetMember) {
							TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectJob.run(): about to submit the JCL"); //$NON-NLS-1$
							UserBuildUtil.submitUserBuildJCL(systemName, jclFilePath,
									(IZOSDataSetMember) member.getPhysicalResource(), null, shell,
									linkedErrorFeedbackFile, errorFeedbackSequentialFileNames, intermediateValues,
									monitor);
						}
					} catch (CoreException e) {
						// A failure reading the persistent properties is logged, and the job
						// returns an error status.
						LogUtil.log(IStatus.ERROR, "UserBuildFromMVSProjectJob.run(): " + e.getMessage(), //$NON-NLS-1$
								"com.ibm.teamz.zide.ui", e); //$NON-NLS-1$
						// The inner finally still calls done, and the outer finally releases the
						// lock and stops the timer.
						return new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(), e.getMessage(), e);
					} finally {
						monitor.done();
					}
					TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectJob.run(): End"); //$NON-NLS-1$
				} else {
					// Generate the JCL for the build, then submit it.
					// NOTE: member.getPhysicalResource() is IZOSDataSetMember in MVS.
					try {
						// A null shared file falls to the else branch, which only logs an error;
						// the job still returns OK.
						if (sharedZFile != null && sharedZFile instanceof IFile) {
							IShareable shareable = null;
							// The member's own team resource info is tried first; the file's
							// IShareable adapter is the fallback. Failures inside getShareable are
							// caught by the general Exception handler below.
							shareable = getShareable(member);
							if (shareable == null) {
								shareable = (IShareable) sharedZFile.getAdapter(IShareable.class);
							}

							if (shareable != null) {
								teamRepo = Utils.getTeamRepository(shareable);
								if (teamRepo != null) {
									String pdsPrefix = null;

									try {
										// get the pdsprefix. it is the team.enterprise.scm.resourcePrefix buildrequest
										// property
										BuildRequestElement request = Util.lookupBuildRequest(shareable,
												new NullProgressMonitor());
										// A missing build request or build definition is only
										// logged, no JCL is produced, config stays null, and the
										// deferred submit below is skipped.
										if (request != null) {
											// get build definition information
											IBuildDefinition buildDefn = ClientFactory.getTeamBuildClient(teamRepo)
													.getBuildDefinition(
															Util.getBuildDefinitionID(teamRepo,
																	request.getBuildDefinitionUUID(),
																	new NullProgressMonitor()),
															new NullProgressMonitor());
											if (buildDefn != null) {
												// get the pdsprefix. it is the team.enterprise.scm.resourcePrefix build
												// request property
												List<BuildRequestDataElement> requestDataElements = request
														.getBuildProperties();
												// The property name is matched ignoring case and the
												// value is uppercased, so "user.build" becomes
												// "USER.BUILD"; if several entries match, the last
												// wins, and with none pdsPrefix stays null.
												for (BuildRequestDataElement bde : requestDataElements) {
													if ("team.enterprise.scm.resourcePrefix" //$NON-NLS-1$
															.equalsIgnoreCase(bde.getBuildRequestProperty())) {
														pdsPrefix = bde.getBuildRequestValue().toUpperCase();
													}
												}

												// Find the language definition
												langdef = UserBuildUtil.getLanguageDefinition(shareable, sharedZFile,
														teamRepo, monitor);
												TeamzCoreTrace.trace(this, 1,
														"UserBuildAction.run(): Language Code = " //$NON-NLS-1$
																+ langdef.getLanguageCode());

												// check prerequisites for building
												UserBuildUtil.checkPrerequisites(langdef, intermediateValues);

												// Stored in the field because generateJCL reads it
												// and the deferred submission below tests it for
												// null to tell whether generation got this far.
												config = new BuildConfig(buildDefn, remoteSystemName, pdsPrefix,
														langdef);

												if (monitor.isCanceled()) {
													return Status.CANCEL_STATUS;
												}
												// generate the JCL
												monitor.subTask(Messages.UserBuildWizard_SubTaskName2);
												// Returns an empty string when cancelled during
												// generation; the cancellation check right after
												// stops the job before that path is used.
												jclFilePath = generateJCL(config, mainMember, monitor);

												if (monitor.isCanceled()) {
													return Status.CANCEL_STATUS;
												}
												// run the JCL
												monitor.subTask(Messages.UserBuildWizard_SubTaskName3);
												// When submitting here is not chosen, submission
												// happens after the catch blocks, at the check on
												// isSubmitJCL and config below.
												if (UserBuildUtil.isSubmitJCL()) {
													UserBuildUtil.submitUserBuildJCL(config.remoteSystemName,
															jclFilePath, mainMember, null, shell,
															errorFeedbackFileLinkedWithResource,
															this.errorFeedbackSequentialFileNames, intermediateValues,
															monitor);
												}
											} else {
												LogUtil.log(IStatus.ERROR,
														"UserBuildFromMVSProjectJob.run() - " //$NON-NLS-1$
																+ "Build definition is null for " + member.getName(), //$NON-NLS-1$
														"com.ibm.teamz.zide.ui"); //$NON-NLS-1$
											}
										} else {
											LogUtil.log(IStatus.ERROR,
													"UserBuildFromMVSProjectJob.run() - " //$NON-NLS-1$
															+ "Build request is null for " + member.getName(), //$NON-NLS-1$
													"com.ibm.teamz.zide.ui"); //$NON-NLS-1$
										}
									} catch (FileSystemException e) {
										// Each checked failure is wrapped so that one
										// InvocationTargetException handler below logs it and
										// shows the cause's message to the user.
										BuildRequestElement request = null;
										throw new InvocationTargetException(e);
									} catch (IllegalArgumentException e) {
										throw new InvocationTargetException(e);
									} catch (TeamRepositoryException e) {
										throw new InvocationTargetException(e);
									} catch (OperationFailedException e) {
										throw new InvocationTargetException(e);
									} catch (IOException e) {
										throw new InvocationTargetException(e);
									}
								} else {
									LogUtil.log(IStatus.ERROR,
											"UserBuildFromMVSProjectJob.run() - " //$NON-NLS-1$
													+ "Team repository is null for " + member.getName(), //$NON-NLS-1$
											"com.ibm.teamz.zide.ui"); //$NON-NLS-1$
								}
							} else {
								LogUtil.log(IStatus.ERROR, "UserBuildFromMVSProjectJob.run() - " //$NON-NLS-1$
										+ "Shareable is null for " + member.getName(), //$NON-NLS-1$
										"com.ibm.teamz.zide.ui"); //$NON-NLS-1$
							}
						} else {
							if (sharedZFile == null) {
								LogUtil.log(IStatus.ERROR, "UserBuildFromMVSProjectJob.run() - " //$NON-NLS-1$
										+ "Shared zFile is null for " + member.getName(), //$NON-NLS-1$
										"com.ibm.teamz.zide.ui"); //$NON-NLS-1$
							} else if (!(sharedZFile instanceof IFile)) {
								LogUtil.log(IStatus.ERROR,
										"UserBuildFromMVSProjectJob.run() - " //$NON-NLS-1$
												+ "Shared zFile is not an IFile for " + member.getName(), //$NON-NLS-1$
										"com.ibm.teamz.zide.ui"); //$NON-NLS-1$
							}
						}
					} catch (InvocationTargetException ite) {
						LogUtil.log(IStatus.ERROR,
								"UserBuildFromMVSProjectJob.run() - " //$NON-NLS-1$
										+ "Caught InvocationTargetException while running user build operation: " //$NON-NLS-1$
										+ ite.getMessage(),
								"com.ibm.teamz.zide.ui"); //$NON-NLS-1$
						// The dialog shows the message of the wrapped cause rather than the
						// wrapper's own message.
						UserBuildUtil.openErrorDialog(
								new Status(Status.ERROR, TeamzUIPlugin.getUniqueIdentifier(), ite.getTargetException().getMessage()));
					} catch (InterruptedException ex) {
						// Interruption and cancellation are logged at INFO level and no dialog is
						// shown.
						LogUtil.log(IStatus.INFO,
								"UserBuildFromMVSProjectJob.run() - " //$NON-NLS-1$
										+ "Caught InterruptedException while running user build operation: " //$NON-NLS-1$
										+ ex.getMessage(),
								"com.ibm.teamz.zide.ui"); //$NON-NLS-1$
					} catch (OperationCanceledException ex) {
						LogUtil.log(IStatus.INFO,
								"UserBuildFromMVSProjectJob.run() - " //$NON-NLS-1$
										+ "Caught OperationCanceledException while running user build operation: " //$NON-NLS-1$
										+ ex.getMessage(),
								"com.ibm.teamz.zide.ui"); //$NON-NLS-1$
					} catch (Exception ex) {
						LogUtil.log(IStatus.ERROR,
								"UserBuildFromMVSProjectJob.run() - " //$NON-NLS-1$
										+ "Caught Exception while running user build operation: " //$NON-NLS-1$
										+ ex.getMessage(),
								"com.ibm.teamz.zide.ui", ex); //$NON-NLS-1$
						// Falls back to toString when the message is null or blank, so an
						// exception with no message still shows its class name.
						String msg = ex.getMessage();
						if ((msg == null) || (msg.trim().length() == 0)) {
							msg = ex.toString();
						}
						UserBuildUtil.openErrorDialog(new Status(Status.ERROR, TeamzUIPlugin.getUniqueIdentifier(), msg));
					}
					if (monitor.isCanceled()) {
						return Status.CANCEL_STATUS;
					}
					// Deferred submission: it runs only when submitting inside the block was not
					// chosen and config was built, and it uses the JCL path that generateJCL
					// returned.
					if (!UserBuildUtil.isSubmitJCL() && config != null) {
						UserBuildUtil.submitUserBuildJCL(config.remoteSystemName, jclFilePath, mainMember, null, shell,
								errorFeedbackFileLinkedWithResource, this.errorFeedbackSequentialFileNames,
								intermediateValues, monitor);
					}

					if (monitor.isCanceled()) {
						return Status.CANCEL_STATUS;
					}
					// Reached after generation and any submission, and also after a handled
					// failure if the job was not cancelled; the error feedback values passed are
					// whatever generateJCL left in the fields, null or empty if no compile step
					// set them.
					UserBuildUtil.setPersistentPropertiesForJCLResubmit(sharedZFile, jclFilePath,
							errorFeedbackFileLinkedWithResource, this.errorFeedbackSequentialFileNames,
							intermediateValues, mainMember, null);
				}
			}
			// Both modes end here with OK, including paths where an error was only logged or shown
			// in a dialog.
			return Status.OK_STATUS;
		} finally {
			// Release happens after done and regardless of how run exits, so a failed build never
			// holds the lock for later jobs.
			monitor.done();
			lock.release();
			TeamzTimer timer = TeamzTimer.getInstance();
			timer.stopMethodTimer(Thread.currentThread().getStackTrace());
			timer.printTimers();
			timer.clearTimers();
		}
	}

	/**
	 * Writes one JCL step per z/OS translator into the file named by getJCLFilePath and returns
	 * that path, or an empty string if the monitor is cancelled. Each step after the first is
	 * wrapped in a check of the previous step's maximum return code and this step's build
	 * condition. As a side effect it sets the error feedback fields that run passes to submission
	 * and persistence. It needs langdef and teamRepo already set by run.
	 */
	public String generateJCL(BuildConfig config, IZOSDataSetMember mainMember, IProgressMonitor monitor)
			throws TeamRepositoryException, IOException, InvocationTargetException, InterruptedException,
			OperationFailedException {
		String jclFilePath = null;
		BufferedWriter bufferedWriter = null;

		try {
			TeamzTimer.getInstance().startMethodTimer(Thread.currentThread().getStackTrace());
			// Read once and used only when deciding whether to close a return code check after a
			// step.
			boolean allowFailedRC = UserBuildUtil.isFailedRCAllowed();
			jclFilePath = UserBuildUtil.getJCLFilePath(sharedZFile, monitor);	
			bufferedWriter = UserBuildUtil.createJCLFileWriter(jclFilePath, monitor);		
			Map<ITranslatorEntry, ITranslator> translators = UserBuildUtil.getTranslatorMap(sharedZFile, config, teamRepo, true, monitor);
			
			// With an empty translator map no job card and no steps are written, yet the file is
			// still created and its path returned.
			if (!translators.isEmpty()){  //If translators are found, write the job statement
				UserBuildUtil.writeJCLJobStatement(bufferedWriter, UserBuildUtil.getJobCard(config.remoteSystemName));
			}

			if (monitor.isCanceled()) {
				TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectJob#generateJCL() -  Monitor cancelled"); //$NON-NLS-1$
				return ""; //$NON-NLS-1$
			}
			
			List<String> keptList = new ArrayList<String>();

			// Loop state: stepNum counts steps written so far, maxRC of -1 means there is no
			// return code limit from a previous step, and previousStepName names the step that
			// check refers to.
			int stepNum = 0;
			int maxRC = -1;
			String stepCondition = ""; //$NON-NLS-1$
			String previousStepName = null;
			ITranslator translator = null;
			Iterator<Map.Entry<ITranslatorEntry, ITranslator>> iterator = translators.entrySet().iterator();
			// Cancellation stops the loop between translators; the check after the loop then
			// returns an empty string.
			while (iterator.hasNext() && (!monitor.isCanceled())) {
				Map.Entry<ITranslatorEntry, ITranslator> pair = iterator.next();
				translator = pair.getValue();
				// Translators that are not z/OS translators are skipped without a step number, so
				// the numbers stay consecutive.
				if (translator instanceof IZosTranslator) {
					IZosTranslator zosTranslator = (IZosTranslator) translator;
					boolean isCallingProgram = false;
					// Call method 0 means the translator calls a program
					if (zosTranslator.getCallMethod() == 0) {
						isCallingProgram = true;
					}
					try {
						// An unsupported condition is replaced by a JCL comment block and an empty
						// condition, so the step runs as if the condition were true.
						stepCondition = UserBuildUtil.getStepCondition(pair.getKey(), (IZosTranslator) translator,
								sharedZFile, config, null);
					} catch (BuildConditionParser.ConditionNotSupportedException e) {
						stepCondition = ""; //$NON-NLS-1$
						bufferedWriter.newLine();
						bufferedWriter.write("//* The condition for translator:"); //$NON-NLS-1$
						bufferedWriter.newLine();
						bufferedWriter.write(NLS.bind("//* {0}", ((IZosTranslator) translator).getName())); //$NON-NLS-1$
						bufferedWriter.newLine();
						bufferedWriter.write("//* is unsupported. It is evaluated to true"); //$NON-NLS-1$
						bufferedWriter.newLine();
					}
					// Opens the check only from the second step on and only if there is something
					// to test. For example, a previous step with maxRC 4 and no condition gives a
					// check against previousStepName with limit 4.
					if (stepNum > 0) {
						if ((maxRC != -1) || (stepCondition.length() > 0)) {
							UserBuildUtil.writeReturnCodeCheckAndCondition(bufferedWriter, maxRC, stepNum,
									previousStepName, stepCondition);
						}
					}
					// Incremented before naming and writing, so the first step is number 1.
					stepNum++;

					String stepName = TeamUtil.getStepName(config.buildDefinition, langdef, teamRepo, zosTranslator,
							stepNum, monitor);
					
					UserBuildUtil.writeJCLExecPgmStep(bufferedWriter, stepNum, stepName, config,
							mainMember.getDataset().getName(), mainMember.getNameWithoutExtension(), zosTranslator,
							teamRepo, langdef, sharedZFile, isCallingProgram, keptList, intermediateValues, monitor);
					// Looked up for every step and used only for the error feedback dataset cards.
					IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(config.remoteSystemName);
					if (isCallingProgram) {
						// Error feedback cards are added only to steps that call a program, have
						// feedback enabled, and whose translator counts as a compiler.
						if (UserBuildUtil.isErrorFeedbackEnabled(zosTranslator, langdef, monitor)) {
							if (UserBuildUtil.isCompileTranslator(zosTranslator, langdef, teamRepo, intermediateValues,
									monitor)) {
								UserBuildUtil.writeSYSADATACard(bufferedWriter);

								UserBuildUtil.writeErrorFeedbackJCLCommentStart(bufferedWriter);

								// write the SYSXMLSD card and keep the linked error feedback file
								errorFeedbackFileLinkedWithResource = UserBuildUtil.writeSYSXMLSDCard(bufferedWriter,
										config.pdsPrefix, systemImage, mainMember, monitor);
								// write the error feedback side file cards
								if (langdef.getLanguageCode().equals("COB")) { //$NON-NLS-1$
									// Replaces the vector held in the field rather than adding to
									// it.
									errorFeedbackSequentialFileNames = UserBuildUtil.writeErrorFeedbackSideFilesCard(
											bufferedWriter, config.pdsPrefix, systemImage, monitor);
								}

								UserBuildUtil.writeErrorFeedbackJCLCommentEnd(bufferedWriter);
							} else {
								TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectJob#generateJCL() -  " //$NON-NLS-1$
										+ "Error feedback processing skipped due to translator " //$NON-NLS-1$
										+ zosTranslator.getName() + " not being identified as a compiler."); //$NON-NLS-1$
							}
						} else {
							TeamzCoreTrace.trace(this, 1,
									"UserBuildFromMVSProjectJob#generateJCL() -  Error feedback processing skipped due to translator " //$NON-NLS-1$
											+ zosTranslator.getName() + " not being used for syntax check."); //$NON-NLS-1$
						}
					}
					// Close the conditional block opened before this step, if any
					if (stepNum > 1) {
						// Both parts test the previous step's maxRC, since it is updated only
						// below. A check opened for the return code alone is closed here only when
						// failed return codes are not allowed; a check with a condition is always
						// closed.
						if (((maxRC != -1) && !allowFailedRC) || (stepCondition.length() > 0)) {
							UserBuildUtil.writeEndOfReturnCodeCheck(bufferedWriter);
						}
					}
					// Recorded after the step is written so the next iteration checks this step's
					// return code and name.
					maxRC = zosTranslator.getMaxRC();
					previousStepName = stepName;
				}
			}

			if (monitor.isCanceled()) {
				TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectJob#generateJCL() -  Monitor cancelled"); //$NON-NLS-1$
				return ""; //$NON-NLS-1$
			}
		} finally {
			// Runs on every exit, including the early cancel returns and exceptions, so the JCL
			// file writer is always closed.
			UserBuildUtil.closeJCLFileWriter(bufferedWriter, monitor);
			TeamzTimer.getInstance().stopMethodTimer(Thread.currentThread().getStackTrace());
		}
		return jclFilePath;
	}
	
	/**
	 * Finds the member's team proxy, asks it for resource info and casts that to TeamResourceInfo
	 * to get the IShareable; a different info type or a null proxy throws, and run's general
	 * handler catches it.
	 */
	private IShareable getShareable(ILZOSDataSetMember member)
	{
		ITeamProxy teamProxy = TeamRepositoryUtils.getTeamProxy(member);
		ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(member);
		return ((TeamResourceInfo) teamInfo).getShareable(member);
	}

}
