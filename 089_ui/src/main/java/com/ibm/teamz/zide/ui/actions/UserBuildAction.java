/*
 * Runs a user build for workspace files picked in a tree. If the first selected file has a stored
 * JCL path and that file still exists, the user may resubmit it: the stored local files are
 * uploaded again to their partitioned data sets on the stored z/OS connection, and then the JCL is
 * submitted against the stored main member. If the user declines, or the resubmit does not finish,
 * a cancellable progress dialog collects the MVS subsystem names, the file's team repository, its
 * language definition and the build definitions that match it, and then the user build wizard
 * opens with them. The workbench must supply the selection and shell through selectionChanged and
 * setActivePart before run is called.
 */
package com.ibm.teamz.zide.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.zcomponent.utils.Utils;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.ui.IUserBuildConstants;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.util.PropertyGroupUtil;
import com.ibm.teamz.zide.ui.util.UserBuildUtil;
import com.ibm.teamz.zide.ui.wizards.Messages;
import com.ibm.teamz.zide.ui.wizards.UserBuildWizard;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.osgi.util.NLS;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Works both as a plain JFace action through run() and as an object contribution through
 * run(IAction), which only delegates to run().
 */
public class UserBuildAction extends Action implements IObjectActionDelegate {

    /**
     * Last selection reported by the workbench; only IFile elements of a TreeSelection are used.
     */
    private ISelection selection;
    /**
     * Parent shell for every dialog opened here, taken from the active part's site.
     */
    private Shell shell;

    /**
     * This field and teamRepo are set by the background runnable in run(), then read on the UI
     * thread after the progress dialog returns and handed to the wizard.
     */
    private ILanguageDefinition langdef;	

    private ITeamRepository teamRepo;

    public void run() {

	// Declared final so the anonymous runnable can fill them; the runnable fills them off the UI
	// thread, and they are read only after the dialog's run has returned.
	final List<IFile> files = new ArrayList<IFile>();
	final List<IBuildDefinition> buildDefns = new ArrayList<IBuildDefinition>();
	final List<String> remoteSystems = new ArrayList<String>();

	if(selection != null) {
	    if (!selection.isEmpty() && selection instanceof TreeSelection) {
		Iterator it = ((TreeSelection) selection).iterator();

		while (it.hasNext()) {
		    Object obj = it.next();

		    // Other elements, such as folders or projects, are skipped without notice.
		    if (obj instanceof IFile) {
			files.add((IFile) obj);

		    }
		}
	    }
	}

	/**
	 * If the selected file has a JCL file associated with it, the user is asked
	 * whether to resubmit it. If the JCL was resubmitted, nothing more is done;
	 * otherwise the user build wizard is presented.
	 */
	final boolean isJCLFileDeleted = checkResubmitJCL(files.get(0));

	// Returning here skips the wizard; checkResubmitJCL returns true only after its resubmit
	// runnable ends without an exception.
	if (isJCLFileDeleted) {
	    return;
	}

	IRunnableWithProgress op = new IRunnableWithProgress() {
	    // Runs in a forked thread, so it must not touch SWT widgets; a repository failure is
	    // wrapped in InvocationTargetException so that it reaches the catch around the dialog
	    // below.
	    public void run(IProgressMonitor monitor) throws InvocationTargetException {

		//populate the remoteSystems list
		IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems(true);
		for (int i = 0; i < systems.length; i++) {
		    remoteSystems.add(systems[i].getName());
		}

		try {
		    // The repository, language definition and build definitions all come from the first
		    // selected file alone, while the whole files list goes to the wizard.
		    teamRepo = Utils.getTeamRepository(files.get(0).getAdapter(IShareable.class));
		    TeamzCoreTrace.trace(this,1,"UserBuildAction.run(): team repo = "+teamRepo.getName());

		    langdef = UserBuildUtil.getLanguageDefinition(files.get(0), teamRepo, monitor);
		    TeamzCoreTrace.trace(this,1,"UserBuildAction.run(): langdef = "+langdef.getName());

		    // Fetches every build definition in the repository, then keeps only those that
		    // UserBuildUtil finds applicable to the language definition.
		    List<IBuildDefinition> allBuildDefinitions = PropertyGroupUtil.getAllBuildDefinitions(teamRepo,monitor);
		    //list of build definitions applicable for this file and associated languagedef.
		    buildDefns.addAll(UserBuildUtil.getZOSBuildDefinitions(allBuildDefinitions, teamRepo, langdef, monitor));

		}

		catch (TeamRepositoryException ex) {
		    throw new InvocationTargetException(ex);
		}			        

	    }
	};

	UserBuildWizard wizard = null;
	try {
	    // The arguments are fork=true and cancelable=true. A user cancel surfaces as
	    // InterruptedException, which leaves wizard null, so no dialog opens.
	    new ProgressMonitorDialog(shell).run(true, true, op);
	    TeamzCoreTrace.trace(this,1,"UserBuildAction.run(): Language Code = "+langdef.getLanguageCode());	
	    // Check the prerequisites 
	    try {
		// Runs after the background work so that langdef is already set; a failed check is
		// rewrapped to use the same error dialog path as the lookups.
		UserBuildUtil.checkPrerequisites(langdef);
	    } catch (TeamRepositoryException e) {
		throw new InvocationTargetException(e);
	    }
	    wizard = new UserBuildWizard(files, buildDefns, remoteSystems, langdef, teamRepo);
	} catch (InvocationTargetException ex) {
	    // The dialog shows only the message of the wrapped cause.
	    UserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(), ex.getTargetException()
		    .getMessage()));
	} catch (InterruptedException e) {
	    // do nothing.

	}

	if (wizard != null) {
	    WizardDialog dialog = new WizardDialog(shell, wizard);
	    dialog.create();
	    // Registered after create() and before open(), so the wizard receives page changes while
	    // the dialog is shown.
	    dialog.addPageChangedListener(wizard);
	    dialog.open();
	}

    }

    /**
     * Offers to resubmit the JCL file stored with the given file.
     * 
     * @param iFile
     * @return true if the JCL was resubmitted
     */
    private boolean checkResubmitJCL(final IFile iFile) {
	try {
	    // Without a stored JCL path there is nothing to resubmit, and returning false sends run()
	    // on to the wizard.
	    if (iFile.getPersistentProperty(IUserBuildConstants.JCL_FILE_QNAME) == null) {
		return false;
	    }

	    final String jclFilePath = iFile.getPersistentProperty(IUserBuildConstants.JCL_FILE_QNAME);
	    TeamzCoreTrace.trace(this, 1,"UserBuildAction.checkResubmitJCL(): jclFilePath = "+ jclFilePath);	

	    // A stored path whose file no longer exists on the local file system also falls back to
	    // the wizard.
	    if (!new File(jclFilePath).exists()) {
		return false;
	    }

	    boolean yes = MessageDialog.openQuestion(shell, Messages.UserBuildJCL_Dialog_Title,
		    NLS.bind(Messages.UserBuild_Resubmit_JCL, iFile.getName()));

	    if (!yes) {
		return false;
	    }

	    // The runnable hands a failed upload or submit back as an InvocationTargetException. Any
	    // exception out of run(), including cancellation, leads to false, and then the wizard is shown.
	    new ProgressMonitorDialog(shell).run(true, true, new IRunnableWithProgress() {
		// Holds the first failure recorded by loadtoMVS; later upload failures are logged but do
		// not replace it.
		private Exception uploadError;

		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		    // The total work is unknown, so the monitor shows indeterminate progress.
		    monitor.beginTask(Messages.UserBuildWizard_MainTaskName, IProgressMonitor.UNKNOWN);
		    try {
			String systemName = iFile.getPersistentProperty(IUserBuildConstants.ZOS_CONNECTION_QNAME);
			TeamzCoreTrace.trace(this, 1,"UserBuildAction.checkResubmitJCL(): systemName = "+systemName);

			String memberName = iFile.getPersistentProperty(IUserBuildConstants.MAIN_MEMBER_QNAME);
			TeamzCoreTrace.trace(this, 1,"UserBuildAction.checkResubmitJCL(): memberName = "+memberName);

			String pdsName = iFile.getPersistentProperty(IUserBuildConstants.MAIN_MEMBER_PDS_QNAME);
			TeamzCoreTrace.trace(this, 1,"UserBuildAction.checkResubmitJCL(): pdsName = "+pdsName);

			String efFileName = iFile.getPersistentProperty(IUserBuildConstants.ERROR_FEEDBACK_FILE_NAME_QNAME);
			TeamzCoreTrace.trace(this, 1,"UserBuildAction.checkResubmitJCL(): efFileName = "+efFileName);

			String efSideFileNames = iFile.getPersistentProperty(IUserBuildConstants.ERROR_FEEDBACK_SIDE_FILE_NAMES_QNAME);
			TeamzCoreTrace.trace(this, 1,"UserBuildAction.checkResubmitJCL(): efSideFileNames = "+efSideFileNames);

			String localtoRemoteMapString = iFile.getPersistentProperty(IUserBuildConstants.LOCAL_TO_REMOTE_MAP_QNAME);
			TeamzCoreTrace.trace(this, 1,"UserBuildAction.checkResubmitJCL(): before: localtoRemoteMapString = "+localtoRemoteMapString);
			// The stored string is rebuilt into a map from remote member paths to the local files
			// that must be uploaded to them.
			HashMap<String, IFile> localtoRemoteMap = UserBuildUtil.convertToHashMap(localtoRemoteMapString);
			TeamzCoreTrace.trace(this, 1,"UserBuildAction.checkResubmitJCL(): after: localtoRemoteMapString = "+localtoRemoteMap.toString());

			// Construct ZOS resource identifier for member
			ZOSResourceIdentifier identifier = (ZOSResourceIdentifier) ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
			identifier.setSystem(systemName);
			// The data set name is looked up in upper case, as in loadtoMVS; the member name is
			// used as stored.
			identifier.setDataSetName(pdsName.toUpperCase());
			identifier.setMemberName(memberName);

			//find ZOS resource corresponding to above identifier
			IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");//$NON-NLS-1$

			final IPhysicalResource res = finder.findPhysicalResource(identifier);
			// A missing resource is only traced: the error feedback link below then gets a null
			// compiled file, and submission is skipped because null fails the instanceof test
			// further down.
			if (res == null) {
			    TeamzCoreTrace.trace(this, 1, "UserBuildAction.checkResubmitJCL(): zos resource = null (unexpected)");
			}

			ZOSErrorFeedbackFileLinkedWithResource linkedErrorFeedbackFile = null;

			if (efFileName != null) { // a build without error feedback stored none
			    linkedErrorFeedbackFile = new ZOSErrorFeedbackFileLinkedWithResource();

			    linkedErrorFeedbackFile.setErrorFeedbackXMLFileName(efFileName.trim());
			    linkedErrorFeedbackFile.setPhysicalFileCompiled(res);
			}

			Vector<String> errorFeedbackSequentialFileNames = new Vector<String>();
			if (efSideFileNames != null) {
			    // Example: the stored value "A.ONE, A.TWO" splits on the comma into "A.ONE" and "
			    // A.TWO", and trim turns them into "A.ONE" and "A.TWO".
			    String[] array = efSideFileNames.split(",");
			    for (int i = 0; i < array.length; i++) {
				errorFeedbackSequentialFileNames.add(array[i].trim());
			    }
			}

			monitor.subTask(Messages.UserBuildWizard_SubTaskName1);
			// Every file is uploaded before submission. loadtoMVS catches its own errors, so the
			// first one is rethrown here and the JCL is then not submitted.
			loadtoMVS(localtoRemoteMap, systemName, monitor);
			if (uploadError != null) {
			    throw new InvocationTargetException(uploadError);
			}

			monitor.setTaskName(Messages.UserBuildWizard_MainTaskName);
			// Only a data set member can be passed to submitUserBuildJCL; for any other resource
			// this step is skipped and the runnable still returns normally.
			if (res instanceof ZOSDataSetMember) {
			    monitor.subTask(Messages.UserBuild_Resubmit_JCL_TaskName);
			    UserBuildUtil.submitUserBuildJCL(
				    systemName, 
				    jclFilePath, 
				    (IZOSDataSetMember) res, 
				    localtoRemoteMap, 
				    UserBuildAction.this.shell,
				    linkedErrorFeedbackFile,
				    errorFeedbackSequentialFileNames,
				    monitor);
			}

		    } catch (CoreException e) {
			// A CoreException from reading the persistent properties is logged and rewrapped so
			// the outer catch shows it in an error dialog.
			LogUtil.log(IStatus.ERROR, "UserBuildAction.checkResubmitJCL(): "+ e.getMessage(),"com.ibm.teamz.zide.ui",e);
			throw new InvocationTargetException(e);
		    }
		    finally {
			// Ends the monitor on success and on every exception path.
			monitor.done();
		    }
		}

		// Copies each local file in the map into a member of its data set on the given system. It
		// keeps going after a failure so that every upload is tried, and stores errors in
		// uploadError instead of throwing them.
		@SuppressWarnings("cast")
		private void loadtoMVS(HashMap<String, IFile> localtoRemoteMap, String remoteSystemName,IProgressMonitor monitor) {

		    /**
		     * Now load.
		     * 
		     * The key starts with the PDS name followed by '/'; the member
		     * is created from the local file's name.
		     */
		    Set<String> remotePaths = localtoRemoteMap.keySet();
		    Iterator<String> iterator = remotePaths.iterator();

		    while (iterator.hasNext()) {

			IFile file;

			String memberPath = iterator.next();

			file = localtoRemoteMap.get(memberPath);

			// Example: the key "USER.SRC/PROG1" splits into "USER.SRC" and "PROG1". Only the first
			// part is used, because the member name comes from the local file instead.
			String[] splits = memberPath.split("/");

			String pdsName = splits[0];

			// Construct ZOS resource identifier for the PDS
			IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
			identifier.setSystem(remoteSystemName);
			identifier.setDataSetName(pdsName.toUpperCase());

			//find ZOS resource corresponding to above identifier
			IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");//$NON-NLS-1$
			IPhysicalResource pds = finder.findPhysicalResource(identifier);

			// A key whose data set is not found or is not partitioned is skipped with no error
			// recorded.
			if (pds != null && pds instanceof IZOSPartitionedDataSet) {

			    // construct the member within the PDS

			    IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin.getPhysicalResourceFactory("zos");
			    // The member name is the local file name in upper case, so a file "prog1" becomes
			    // member "PROG1".
			    ZOSDataSetMember mem = (ZOSDataSetMember) physicalFactory.getPhysicalResource(
				    (IZOSPartitionedDataSet)pds,
				    ZOSDataSetMember.class,
				    file.getName().toUpperCase());
			    try {
				// getContents(true) reads the file even when the workspace is out of sync with the
				// local file system.
				mem.create(file.getContents(true),true,monitor);
			    } catch (OperationFailedException e) {
				LogUtil.log(IStatus.ERROR, "UserBuildAction.checkResubmitJCL(): "+ e.getMessage(),"com.ibm.teamz.zide.ui",e);
				if (uploadError == null) {
				    uploadError = e;
				}
			    } catch (CoreException e) {
				LogUtil.log(IStatus.ERROR, "UserBuildAction.checkResubmitJCL(): "+ e.getMessage(),"com.ibm.teamz.zide.ui",e);
				if (uploadError == null) {
				    uploadError = e;
				}
			    }
			    // The data set is marked stale after each attempt, whether or not the create
			    // succeeded.
			    pds.setStale(true);    
			}
		    }

		}
	    });
	} catch (CoreException e) {
	    LogUtil.log(IStatus.ERROR, "UserBuildAction.checkResubmitJCL(): "+ e.getMessage(),"com.ibm.teamz.zide.ui",e);
	    return false;
	} catch (InvocationTargetException e) {
	    // Errors from the properties, the uploads and the submission all end up here. The user
	    // sees the cause's message, and run() then opens the wizard.
	    LogUtil.log(IStatus.ERROR, "UserBuildAction.checkResubmitJCL(): "+ e.getMessage(),"com.ibm.teamz.zide.ui",e);
	    UserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(), e.getTargetException()
		    .getMessage()));
	    return false;
	} catch (InterruptedException e) {
	    // A cancel in the progress dialog is only logged, and the wizard is shown next.
	    LogUtil.log(IStatus.ERROR, "UserBuildAction.checkResubmitJCL(): "+ e.getMessage(),"com.ibm.teamz.zide.ui",e);
	    return false;
	}

	// Reached only when the runnable returned normally.
	return true;
    }

    /**
     * The workbench calls this on every selection change, and run() reads the stored value later.
     */
    public void selectionChanged(IAction action, ISelection selection) {
	this.selection = selection;

    }

    /**
     * Must be called before run(), because every dialog here uses this shell.
     */
    public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	shell = targetPart.getSite().getShell();

    }

    /**
     * Entry point for the contributed action; the IAction argument is not used.
     */
    public void run(IAction action) {
	run();
    }

}
