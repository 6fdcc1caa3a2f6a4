package com.ibm.teamz.zide.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.AbstractTeamAction;
import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.ModelProxyFactory;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.enterprise.zos.systemdefinition.common.IZosTranslator;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.zcomponent.utils.Utils;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.build.BuildRequestDataElement;
import com.ibm.teamz.zide.core.build.BuildRequestElement;
import com.ibm.teamz.zide.core.proxy.BuildConfig;
import com.ibm.teamz.zide.core.proxy.TeamResourceInfo;
import com.ibm.teamz.zide.core.util.Util;
import com.ibm.teamz.zide.ui.IUserBuildConstants;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.util.UserBuildUtil;
import com.ibm.teamz.zide.ui.wizards.Messages;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;

public class UserBuildFromMVSProjectAction extends AbstractTeamAction {

   private Object selected = null;
    
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, " //$NON-NLS-1$
		+ "Copyright Example Corp. 2009, 2016 All rights reserved.  " //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
		+ "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/*
	 * We expect an ILZOSDataSetMember for the current selection
	 */
	public void run() {
		
		// Only the first element of a multiple selection is built.
		selected = this.selection.getFirstElement();
		performUserBuild();
	}

	private static final IModelProxy MODEL_PROXY = ModelProxyFactory.getSingleton().getModelProxy("com.ibm.teamz.repository"); //$NON-NLS-1$

	protected String jclFilePath;
	private Shell shell;
	private IFile sharedZFile;
	private ITeamRepository repo;
	private BuildConfig config;
	protected IZOSDataSetMember mainMember;
	
	// support error feedback
	private ZOSErrorFeedbackFileLinkedWithResource errorFeedbackFileLinkedWithResource;
	private Vector<String> errorFeedbackSequentialFileNames = new Vector<String>();
	private ILanguageDefinition langdef;
	
	/**
	 * Generates user build JCL for the selected MVS member and submits it, or first offers to
	 * resubmit the JCL saved from an earlier build. Does nothing unless the selection is an
	 * ILZOSDataSetMember.
	 */
	private void performUserBuild() {
		
		if (selected instanceof ILZOSDataSetMember) {
			final ILZOSDataSetMember member = (ILZOSDataSetMember) selected;
			config = null;
			jclFilePath = null;
			String remoteSystemName = member.getSystem().getName();
			sharedZFile = (IFile)getIResource(MODEL_PROXY.getResourceInfo(member));

			// check to see if the file has been submitted before (a member that is not shared has no zFile to keep its JCL)
			if (sharedZFile != null && checkResubmitJCL(sharedZFile, member) == true)
			{
				// JCL has been resubmitted, no additional processing will be performed here
				return;
			}
			// The registered validators may refuse the build of the shared file (e.g. one another user locked in the stream).
			if (sharedZFile != null) {
				IShareable shareable = CorePlugin.isShellSharedWithTeamzRemoteProjects() ? getShareable(member)
						: sharedZFile.getAdapter(IShareable.class);
				if (!UserBuildUtil.runValidators(shareable, Utils.getTeamRepository(shareable))) {
					return;
				}
			}
			
			try {
				// Forked and cancelable. The fields assigned inside the runnable (repo, config,
				// langdef, jclFilePath, mainMember) are read again on the UI thread after run
				// returns.
				new ProgressMonitorDialog(shell).run(true, true, // fork, cancelable
						new IRunnableWithProgress(){
							public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
								// -1 equals IProgressMonitor.UNKNOWN, so the progress shown is
								// indeterminate.
								monitor.beginTask(Messages.UserBuildWizard_MainTaskName, -1);
								try {
									if (sharedZFile != null && sharedZFile instanceof IFile) {

										// Determine whether to get the shareable from the team proxy or from the
										// IFile adapter, depending on CorePlugin.isShellSharedWithTeamzRemoteProjects().
										IShareable shareable = null;
										// The shareable comes from the team proxy when the shell
										// is shared with remote projects, otherwise from the IFile
										// adapter.
										if(CorePlugin.isShellSharedWithTeamzRemoteProjects()){
											shareable = getShareable(member);
										}else{
											shareable = sharedZFile.getAdapter(IShareable.class);
										}

										repo = Utils.getTeamRepository(shareable);
										if (repo != null) {
											BuildRequestElement request = null;
											String pdsPrefix = null;
											try {
												request = 
													Util.lookupBuildRequest(shareable, new NullProgressMonitor());

												// get build definition
												if (request!=null) {
													IBuildDefinition buildDefn = 
														ClientFactory.getTeamBuildClient(repo)
														.getBuildDefinition(Util.getBuildDefinitionID(repo, 
																request.getBuildDefinitionUUID(), 
																new NullProgressMonitor()), 
																new NullProgressMonitor());
													if (buildDefn != null) {

														// get resource prefix
														List<BuildRequestDataElement> requestDataElements = request.getBuildProperties();
														for (BuildRequestDataElement bde : requestDataElements) {
															// The property name is matched without regard to
															// case. If it appears more than once, the last value
															// wins, and the value is upper-cased.
															if ("team.enterprise.scm.resourcePrefix".equalsIgnoreCase(bde.getBuildRequestProperty())) { //$NON-NLS-1$
																pdsPrefix = bde.getBuildRequestValue().toUpperCase();
															}
														}
														//get the language code
														// first, try to get the langdef that has been expanded
														langdef = UserBuildUtil.getLanguageDefinition(shareable,repo,monitor);
														// Falls back to looking up the language definition
														// by the IResource when the expanded lookup through
														// the shareable finds nothing.
														if(langdef==null)
														{
															// try the old way using IResource
															langdef = UserBuildUtil.getLanguageDefinition(sharedZFile,repo,monitor);
														}
														config = new BuildConfig(buildDefn,remoteSystemName,pdsPrefix,langdef);

														TeamzCoreTrace.trace(this, 1, "UserBuildAction.run(): Language Code = " + langdef.getLanguageCode()); //$NON-NLS-1$

														//check user build prerequisites
														UserBuildUtil.checkPrerequisites(langdef);

														// generate JCL
														monitor.subTask(Messages.UserBuildWizard_SubTaskName2);
														jclFilePath = generateJCL(config, monitor);

														// submit now if configured to do so
														if (UserBuildUtil.isSubmitJCL())
														{
															// submit the JCL
															monitor.subTask(Messages.UserBuildWizard_SubTaskName3);
															UserBuildUtil.submitUserBuildJCL(config.remoteSystemName, jclFilePath, mainMember, null, shell, 
																	errorFeedbackFileLinkedWithResource, errorFeedbackSequentialFileNames, monitor);
														}
													}
												}
											} catch (FileSystemException e) {
												// Checked exceptions are wrapped so they leave the
												// runnable through the dialog's run. The catch below
												// then reports the target exception's message.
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
										}
									}
								} finally {
									monitor.done();
								}
							}
				}); 
			} catch (InvocationTargetException ite){
				LogUtil.log(IStatus.ERROR, "UserBuildFromMVSProjectAction.performUserBuild() - " + "Caught InvocationTargetException while running user build operation: " + ite.getMessage(), "com.ibm.teamz.zide.ui"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				UserBuildUtil.openErrorDialog(new Status(IStatus.ERROR,
						TeamzUIPlugin.getUniqueIdentifier(), ite.getTargetException().getMessage()));
		    } catch (InterruptedException ex)
		    {
				// Cancelling the dialog ends up here; it is logged only as INFO and no error
				// dialog is shown.
				LogUtil.log(IStatus.INFO, "UserBuildFromMVSProjectAction.performUserBuild() - " + "Caught InterruptedException while running user build operation: " + ex.getMessage(), "com.ibm.teamz.zide.ui"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		    } catch (Exception ex)
		    {
			LogUtil.log(IStatus.ERROR, "UserBuildFromMVSProjectAction.performUserBuild() - " + "Caught Exception while running user build operation: " + ex.getMessage(), "com.ibm.teamz.zide.ui"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			UserBuildUtil.openErrorDialog(new Status(IStatus.ERROR,
					TeamzUIPlugin.getUniqueIdentifier(), ex.getMessage()));
		    }
	
		//if not set, then perform this function in the background using a new progress monitor dialog
		if(UserBuildUtil.isSubmitJCL()==false && config != null && jclFilePath != null)
		{
			try {
				// A second forked dialog submits the JCL when it was not submitted inside the
				// first one. It reads config, jclFilePath and mainMember as the first run left
				// them.
				new ProgressMonitorDialog(shell).run(true, true, // fork, cancelable
					new IRunnableWithProgress(){
						public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
							UserBuildUtil.submitUserBuildJCL(config.remoteSystemName, jclFilePath, mainMember, null, shell, 
									errorFeedbackFileLinkedWithResource, errorFeedbackSequentialFileNames, monitor);
						}
					});
			} 
			catch (InvocationTargetException ite)
			{
				LogUtil.log(IStatus.ERROR, "UserBuildFromMVSProjectAction.performUserBuild() - " + "Caught InvocationTargetException while running UserBuildUtil.submitUserBuildJCL: " + ite.getMessage(), "com.ibm.teamz.zide.ui"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				UserBuildUtil.openErrorDialog(new Status(IStatus.ERROR,
						TeamzUIPlugin.getUniqueIdentifier(), ite.getTargetException().getMessage()));
			}
		    catch (InterruptedException ex)
		    {
			LogUtil.log(IStatus.INFO, "UserBuildFromMVSProjectAction.performUserBuild() - " + "Caught InterruptedException while running UserBuildUtil.submitUserBuildJCL: " + ex.getMessage(), "com.ibm.teamz.zide.ui"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		    }
		}

		// Passes the JCL path and error feedback data for the resubmit offer that checkResubmitJCL
		// makes on a later run.
		UserBuildUtil.setPersistentPropertiesForJCLResubmit(this.sharedZFile, this.jclFilePath, this.errorFeedbackFileLinkedWithResource, this.errorFeedbackSequentialFileNames, this.mainMember, null);

		}
	}

	/**
	 * Writes one EXEC step per z/OS translator to the JCL file for the selected member and returns
	 * that file's path. The langdef, repo and sharedZFile fields must already be set by
	 * performUserBuild.
	 */
	public String generateJCL(BuildConfig config,IProgressMonitor monitor) throws 
	TeamRepositoryException, IOException, InvocationTargetException, InterruptedException, OperationFailedException {

		BufferedWriter bufferedWriter = null;
		errorFeedbackFileLinkedWithResource = null;
		errorFeedbackSequentialFileNames = new Vector<String>();
		
		String jclFilePath = UserBuildUtil.getJCLFilePath(sharedZFile, monitor);
		
		// create a file writer for the JCL
		bufferedWriter = UserBuildUtil.createJCLFileWriter(jclFilePath, monitor);
		try {

			//get the translator objects that will be used in the build
			List<ITranslator> translators = UserBuildUtil.getTranslators(langdef,config.buildDefinition,repo,monitor);

			//get the JCL job card
			if(!translators.isEmpty())
			{
				UserBuildUtil.writeJCLJobStatement(bufferedWriter, UserBuildUtil.getJobCard(config.remoteSystemName));
			}

			// get the ILZOSDataSetMember
			ILZOSDataSetMember localMember = (ILZOSDataSetMember) selected;
			// mainMember is first set here, and the submit calls in performUserBuild read it, so
			// JCL generation has to run before any submit.
			mainMember = (IZOSDataSetMember) localMember.getPhysicalResource();

			// create the list that will be used to de-allocate temporary datasets
			List<String> keptList = new ArrayList<String>();
			
			// iterate throuh the translators using the list from above
			int stepNum = 0;
			int maxRC = -1;
			String previousStepName = null;
			// Only IZosTranslator entries become JCL steps; any other translator adds no step
			// number and leaves maxRC and previousStepName untouched.
			for (ITranslator iTranslator : translators) {
				if (iTranslator instanceof IZosTranslator) {
					IZosTranslator zosTranslator = (IZosTranslator) iTranslator;
					boolean isCallingProgram = false;
					// call method 0 means the translator calls a program
					if(zosTranslator.getCallMethod()==0)
					{
						isCallingProgram = true;
					}
					
					// maxRC starts at -1, so the first step is never guarded. Each later step is
					// wrapped in a check against the previous translator's max RC and step name.
					// With max RCs 4, 8 and 0, step 2 is checked against step 1 with 4 and step 3
					// against step 2 with 8.
					if(maxRC!=-1)
					{
						// stepNum still holds the previous step's number here because it is
						// incremented only afterwards.
						UserBuildUtil.writeReturnCodeCheck(bufferedWriter,maxRC,stepNum,previousStepName);
					}
					stepNum++;
					
					String stepName = UserBuildUtil.getStepName(config.buildDefinition,langdef,repo,zosTranslator,stepNum,monitor);
					UserBuildUtil.writeJCLExecPgmStep(bufferedWriter, stepNum, stepName,
		    				config, mainMember.getDataset().getName(), mainMember.getNameWithoutExtension(), 
		    				zosTranslator,repo,langdef,sharedZFile, isCallingProgram, keptList, monitor);

		    		// support for external error feedback, if program call AND we are that tool)
					
					// find system
		    		IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(config.remoteSystemName);

		    		if (isCallingProgram)
		    		{
		    			if(UserBuildUtil.isErrorFeedbackEnabled(zosTranslator,langdef, monitor))
		    			{
		    				// check to make sure that this is a compile command
		    				if(UserBuildUtil.isCompileTranslator(zosTranslator, langdef, repo, monitor))
		    				{
				    			// issue SYSADATA Card
			    				UserBuildUtil.writeSYSADATACard(bufferedWriter);
			    				
			    				// write error feedback comment start
			    				UserBuildUtil.writeErrorFeedbackJCLCommentStart(bufferedWriter);
			    				
			    				// write out SYSXMLSD DD cards
			    				errorFeedbackFileLinkedWithResource =
			    					UserBuildUtil.writeSYSXMLSDCard(bufferedWriter, config.pdsPrefix, systemImage, mainMember, monitor); 

			    				// add other cards for COBOL
			    				if(langdef.getLanguageCode().equals("COB"))
			    				{
			    					// Replaced only for COB; for other languages the vector keeps
			    					// its previous contents.
			    					errorFeedbackSequentialFileNames = 
			    						UserBuildUtil.writeErrorFeedbackSideFilesCard(bufferedWriter, config.pdsPrefix, systemImage, monitor);
			    				}
			    				
			    				// write error feedback comment end
			    				UserBuildUtil.writeErrorFeedbackJCLCommentEnd(bufferedWriter);
	    				
		    				}
		    				else
		    				{
		    					TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectAction#generateJCL() - " +
		    							" Error feedback processing skipped due to translator " + zosTranslator.getName() + 
		    							" not being identified as a compiler.");
		    				}
		    			}
		    			else
		    			{
		    				TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectAction#generateJCL() - " +
	    							" Error feedback processing skipped due to translator " + zosTranslator.getName() + 
	    							" not being used for syntax check.");
		    			}
		    		}
					
					// Closes the return code check opened before this step; both calls rely on the
					// same maxRC != -1 test so they stay paired.
					if(maxRC!=-1)
					{
						UserBuildUtil.writeEndOfReturnCodeCheck(bufferedWriter);
					}
					// Taken after the step is written, so this translator's max RC guards the next
					// step, not itself.
					maxRC = zosTranslator.getMaxRC();
					previousStepName = stepName;
				}
			}
		
		} finally {
			//close the writer
			UserBuildUtil.closeJCLFileWriter(bufferedWriter, monitor);
		}
		
		return jclFilePath;
	}

	/**
	 * Maps model resource info to a workspace IResource. It tries a direct IResource, then a
	 * TeamResourceInfo bridge, then a team proxy lookup for a z/OS resource. Null info gives null.
	 */
	private IResource getIResource(IModelResourceInfo info)  {
		
		// What do we have here.  Is it a ResourceInfo directly?
		if (info != null)
		{
			Object sharedResource = info.getSharedResource();
			
			if (((sharedResource instanceof IResource))) {
				return (IResource) sharedResource;
			}
    		else if ((sharedResource instanceof ITeamResourceInfo)) {
    			TeamResourceInfo bridge = (TeamResourceInfo)sharedResource;
    			return bridge.getIResource();
    		}
			else if (sharedResource instanceof IZOSResource)
			{
				ITeamProxy teamProxy = TeamRepositoryUtils.getTeamProxy(sharedResource);
				ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(sharedResource);
				if (teamInfo instanceof TeamResourceInfo)
					return ((TeamResourceInfo)teamInfo).getIResource();
			}
			
			// OK, maybe it is a return from a non-Teamz plugin: eg file folder...
			// then we will not get the select mapping resource immediately
			// instead, we must search down the child tree to identify IResource entries.
			// for now, we just return the first we find :(
			
			IModelResourceInfo[] kids = info.getChildren();
			// A null child array counts as no children. The depth-first search returns the first
			// IResource found, or null.
			int numKids = kids == null ? 0 : kids.length;
			for (int i = 0; i < numKids; i++) {

				// recursively call this method.
				IResource iResource = getIResource(kids[i]);
				if (iResource != null) {
					return iResource;
				}
			}
			return null;
		}
		
		return null;
	}

	/**
	 * Assumes the team proxy returns a TeamResourceInfo for this member; the cast fails otherwise.
	 */
	private IShareable getShareable(ILZOSDataSetMember member){
		ITeamProxy teamProxy = TeamRepositoryUtils.getTeamProxy(member);
		ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(member);
		return ((TeamResourceInfo)teamInfo).getShareable(member);
	}

	
	public void setActivePart(IAction action,IWorkbenchPart targetPart) {

		// Sets the shell that later dialogs use as their parent.
		shell = targetPart.getSite().getShell();
	}

	/*
	 * call this method to see whether or not jcl for this selected member from MVS has already been
	 * submitted
	 */
	private boolean checkResubmitJCL(final IFile iFile, final ILZOSDataSetMember member)
	{ 
		TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectAction.checkResubmitJCL(): Start"); //$NON-NLS-1$
		
		try 
		{
			// check persistent property for name of jcl file
			if (iFile.getPersistentProperty(IUserBuildConstants.JCL_FILE_QNAME) == null)
			{
				return false;
			}
			
			final String jclFilePath = iFile.getPersistentProperty(IUserBuildConstants.JCL_FILE_QNAME);
			TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectAction.checkResubmitJCL(): jclFilePath = " + jclFilePath); //$NON-NLS-1$
			
			// see if the file exists
			if (!new File(jclFilePath).exists())
			{
				return false;
			}
			
			// ask the user if they want to resubmit the JCL.  If they say yes do it, then return true.
		    // query the user for a response
		    boolean yes = MessageDialog.openQuestion(shell, Messages.UserBuildJCL_Dialog_Title, NLS.bind(Messages.UserBuild_Resubmit_JCL, member.getName()));
		    if (yes == false)
		    {
				return false;
		    }
		    
		    // resubmit the JCL
		    TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectAction.checkResubmitJCL(): User selected "); //$NON-NLS-1$
		    new ProgressMonitorDialog(shell).run(true,true, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException,
						InterruptedException {
					    
					monitor.beginTask(Messages.UserBuild_Resubmit_JCL_TaskName, IProgressMonitor.UNKNOWN);
				
					try {
							// get remote system name
							String systemName = member.getSystem().getName();
							TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectAction.checkResubmitJCL(): systemName = " + systemName); //$NON-NLS-1$

							// get error feedback properties
							String efFileName = iFile.getPersistentProperty(IUserBuildConstants.ERROR_FEEDBACK_FILE_NAME_QNAME);
							TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectAction.checkResubmitJCL(): efFileName = " + efFileName); //$NON-NLS-1$
							String efSideFileNames = iFile.getPersistentProperty(IUserBuildConstants.ERROR_FEEDBACK_SIDE_FILE_NAMES_QNAME);
							TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectAction.checkResubmitJCL(): efSideFileNames = " + efSideFileNames); //$NON-NLS-1$

							// create a ZOSErrorFeedbackFileLinkedWithResource
							ZOSErrorFeedbackFileLinkedWithResource linkedErrorFeedbackFile  = null; 
							linkedErrorFeedbackFile = new ZOSErrorFeedbackFileLinkedWithResource();
							linkedErrorFeedbackFile.setErrorFeedbackXMLFileName(efFileName.trim()); 
							linkedErrorFeedbackFile.setPhysicalFileCompiled(member.getPhysicalResource()); 

							// create the Vector of error feedback sequential file names
							Vector<String> errorFeedbackSequentialFileNames = new Vector<String>();
							// The stored side file names form one comma-separated string; each
							// part is trimmed before use.
							String[] array = efSideFileNames.split(",");
							for (int i=0; i<array.length; i++)
							{
								errorFeedbackSequentialFileNames.add(array[i].trim());
							}
									
							// submit the JCL
							if (member.getPhysicalResource() instanceof IZOSDataSetMember)
							{
								TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectAction.checkResubmitJCL(): about to submit the JCL"); //$NON-NLS-1$
								UserBuildUtil.submitUserBuildJCL(systemName, jclFilePath, (IZOSDataSetMember) member.getPhysicalResource(), null, shell, 
										linkedErrorFeedbackFile, errorFeedbackSequentialFileNames, monitor);
							}
						}
						catch (CoreException e)
						{
							LogUtil.log(IStatus.ERROR, "UserBuildFromMVSProjectAction.checkResubmitJCL(): " + e.getMessage(), "com.ibm.teamz.zide.ui", e); //$NON-NLS-1$ //$NON-NLS-2$
						}
						finally {
							monitor.done();
						}
					}
		    });
			TeamzCoreTrace.trace(this, 1, "UserBuildFromMVSProjectAction.checkResubmitJCL(): End"); //$NON-NLS-1$
			return true;
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "UserBuildFromMVSProjectAction.run(): " + e.getMessage(), "com.ibm.teamz.zide.ui", e); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		} catch (InvocationTargetException e) {
			LogUtil.log(IStatus.ERROR, "UserBuildFromMVSProjectAction.run(): " + e.getMessage(), "com.ibm.teamz.zide.ui", e); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR, "UserBuildFromMVSProjectAction.run(): " + e.getMessage(), "com.ibm.teamz.zide.ui", e); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
	}

}
