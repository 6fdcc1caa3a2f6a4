/*
 * Copies the chosen MVS members into a zComponent project, puts them under source control and
 * links them back to the z/OS model. run keeps a fixed order: resolve the target project, copy
 * each member, share or check in, set and check in the build properties, then establish the
 * shadows. The copy step fills three insertion-ordered maps (folder to data set definition, file
 * to language definition, file to source member) that every later step reads. runResult can be
 * cleared by any step while the remaining members still go ahead, and sharedFiles is filled only
 * after both check-ins succeed, so callers read getRunResult and getSharedFiles once run has
 * returned or thrown.
 */
package com.ibm.teamz.zide.ui.wizards;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.osgi.util.NLS;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.team.enterprise.build.ui.metadata.api.IMetadata;
import com.ibm.team.enterprise.build.ui.metadata.api.RTCMetadataFactory;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.operations.ICheckinOperation;
import com.ibm.team.filesystem.client.operations.IShareOperation;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.zide.core.TeamzCorePlugin;
import com.ibm.teamz.zide.core.build.BuildRequestElement;
import com.ibm.teamz.zide.core.util.Util;
import com.ibm.teamz.zcomponent.ZComponentException;
import com.ibm.teamz.zcomponent.ZComponentFactory;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;

/**
 * Shares the MVS members chosen in the share wizard as zFiles: each member is copied to
 * zOSsrc/&lt;data set definition name&gt;/&lt;member&gt; of the target zComponent project (made
 * by the zComponent factory when the wizard asked for a new one), the zFolder gets the data set definition and the zFile
 * its language definition, and the files reach the repository: an unshared project is shared
 * into the chosen component of the repository workspace, otherwise the new files and properties
 * are checked in. Each member is then linked to its zFile through the z/OS IDE's model (the
 * member shows as shared) and the build request is kept with the repository workspace. A zFile
 * that exists already is replaced only when the user chose to overwrite it. A member that cannot be shared (no data set definition, unreadable) makes the run result
 * false; the others are still shared.
 */
public class ShareOperation implements IRunnableWithProgress {

	/**
	 * Build property names; the zFolder stores the item UUID of its data set definition, and the
	 * zFile stores the UUID of its language definition.
	 */
	public static final String RESOURCE_DEFINITION = "team.enterprise.resource.definition"; //$NON-NLS-1$
	public static final String LANGUAGE_DEFINITION = "team.enterprise.language.definition"; //$NON-NLS-1$

	private final ShareToZProjectConfiguration configuration;
	/**
	 * Starts true and is only ever set to false, by copy, establishShadows or run's exception
	 * handlers, so a single failed member is enough to make the result false.
	 */
	private boolean runResult = true;
	private final List<IFile> sharedFiles = new ArrayList<IFile>();

	public ShareOperation(ShareToZProjectConfiguration configuration) {
		this.configuration = configuration;
	}

	public void run(IProgressMonitor progress) throws InvocationTargetException, InterruptedException {
		// A null member list counts as empty. The target project is still resolved, and a new one
		// may be created, before the early return below.
		List<IModelResourceInfo> members = configuration.getMembersToShare() == null ? Collections.<IModelResourceInfo> emptyList()
				: configuration.getMembersToShare();
		// One work unit for the project, one per member, one for the share or check-in, and one
		// for the property check-in. For example, 4 members give 7 units; the getShare child takes
		// 0.
		SubMonitor monitor = SubMonitor.convert(progress, Messages.AddToZComponentProjectWizard_Title, members.size() + 3);
		try {
			monitor.subTask(Messages.ShareOperation_Status_CreatingProject);
			IProject project = targetProject(monitor.newChild(1));
			Map<IFolder, IDataSetDefinition> folders = new LinkedHashMap<IFolder, IDataSetDefinition>();
			Map<IFile, ILanguageDefinition> files = new LinkedHashMap<IFile, ILanguageDefinition>();
			monitor.subTask(Messages.ShareOperation_Status_CalculatingMembers);
			Map<IFile, IModelResourceInfo> sources = new LinkedHashMap<IFile, IModelResourceInfo>();
			for (IModelResourceInfo info : members) {
				// Cancellation is checked only between members. Files already copied stay in the
				// project, and runResult is left as it is.
				if (monitor.isCanceled()) {
					throw new InterruptedException();
				}
				// Containers are not copied, but their unit is still consumed so the progress
				// total adds up.
				if (info.isFolder() || info.isProject() || info.isSubproject()) {
					monitor.worked(1);
					continue;
				}
				IFile file = copy(project, info, folders, files, monitor.newChild(1));
				// copy returns null for a member it skipped: no definition, unreadable contents,
				// or an existing file that is not to be overwritten. Such a member gets no shadow.
				if (file != null) {
					sources.put(file, info);
				}
			}
			// When no file was copied, nothing reaches the repository and sharedFiles stays empty.
			// runResult may already be false because of copy.
			if (files.isEmpty()) {
				return;
			}
			monitor.subTask(Messages.ShareOperation_Status_PerformatingShare);
			IShareable shareable = project.getAdapter(IShareable.class);
			// A project that already has a share only needs its new files checked in; an unshared
			// project is shared as a whole.
			boolean shared = shareable != null && shareable.getShare(monitor.newChild(0)) != null;
			if (!shared) {
				// Only files copied in this run can be marked binary. Any other file already in
				// the project is shared as text.
				shareProject(project, binaries(sources), monitor.newChild(1));
			} else {
				checkin(new ArrayList<IResource>(files.keySet()), monitor.newChild(1));
			}
			monitor.subTask(Messages.ShareOperation_Status_StoringBuildMetadata);
			List<IResource> changed = new ArrayList<IResource>();
			// Runs after the share or check-in. setProperty skips any resource for which no build
			// metadata is returned, and only resources whose property was set are checked in
			// again.
			for (Map.Entry<IFolder, IDataSetDefinition> e : folders.entrySet()) {
				if (setProperty(e.getKey(), RESOURCE_DEFINITION, e.getValue().getItemId().getUuidValue())) {
					changed.add(e.getKey());
				}
			}
			for (Map.Entry<IFile, ILanguageDefinition> e : files.entrySet()) {
				// The language definition is null when the configuration has no map or no entry
				// for the member; such a file gets no language property.
				if (e.getValue() != null && setProperty(e.getKey(), LANGUAGE_DEFINITION, e.getValue().getItemId().getUuidValue())) {
					changed.add(e.getKey());
				}
			}
			checkin(changed, monitor.newChild(1));
			sharedFiles.addAll(files.keySet());
			monitor.subTask(Messages.ShareOperation_Status_EstablishingShadow);
			// Runs last because it looks up team resource info by the local path of each file's
			// shareable.
			establishShadows(sources, folders);
		} catch (CoreException e) {
			// A failure in either the workspace or the repository marks the whole run false. The
			// cause is wrapped for the wizard's runnable context, and the finally block still
			// closes the monitor.
			runResult = false;
			throw new InvocationTargetException(e);
		} catch (TeamRepositoryException e) {
			runResult = false;
			throw new InvocationTargetException(e);
		} finally {
			monitor.done();
		}
	}

	/** True when every member was shared. */
	public boolean getRunResult() {
		return runResult;
	}

	/** The zFiles the members were shared as. */
	public List<IFile> getSharedFiles() {
		return Collections.unmodifiableList(sharedFiles);
	}

	/** The chosen project, or the new zComponent project of the chosen name. */
	private IProject targetProject(IProgressMonitor monitor) throws CoreException {
		Object target = configuration.getTargetZProject();
		// A target that is not an IProject falls through to the new project name. The selection
		// page sets the target to null when a new name is chosen.
		if (target instanceof IProject) {
			return (IProject) target;
		}
		String name = configuration.getNewProjectName();
		if (name == null || name.trim().length() == 0) {
			throw new CoreException(new Status(IStatus.ERROR, TeamzUIPlugin.PLUGIN_ID, Messages.SelectZComponentProjectWizardPage_ErrorNoProjectName));
		}
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name.trim());
		// An existing project of that name is opened and reused rather than created again.
		if (project.exists()) {
			project.open(monitor);
			return project;
		}
		try {
			return ZComponentFactory.createZComponentProject(name.trim(), null, false, monitor);
		} catch (ZComponentException e) {
			// Wrapped so that run reports the factory failure through its CoreException path.
			throw new CoreException(new Status(IStatus.ERROR, TeamzUIPlugin.PLUGIN_ID, e.getMessage(), e));
		}
	}

	private IFile copy(IProject project, IModelResourceInfo info, Map<IFolder, IDataSetDefinition> folders, Map<IFile, ILanguageDefinition> files,
			IProgressMonitor monitor) throws CoreException {
		Object resource = info.getResource();
		Object physical = resource instanceof ILZOSResource ? ((ILZOSResource) resource).getPhysicalResource() : null;
		// The definition is looked up by the member's data set (physical container) name.
		IDataSetDefinition definition = configuration.getDataSetNameToDSDMap().get(info.getPhysicalContainerName());
		// Both conditions only log and mark the run false; the loop in run goes on with the next
		// member.
		if (!(physical instanceof IZOSDataSetMember) || definition == null) {
			runResult = false;
			TeamzUIPlugin.log(NLS.bind("No data set definition is chosen for {0} of {1}", info.getName(), info.getPhysicalContainerName())); //$NON-NLS-1$
			return null;
		}
		// For example, member PROG1 of a data set whose definition is named COBOL goes to
		// SRC_FOLDER_NAME/COBOL/PROG1.
		IFolder folder = project.getFolder(ShareMembersAsZFilesWizard.SRC_FOLDER_NAME).getFolder(definition.getName());
		create(folder, monitor);
		IFile file = folder.getFile(info.getName());
		// An existing file not chosen for overwrite is skipped silently: nothing is logged,
		// runResult is unchanged, and its folder is not recorded here.
		if (file.exists() && !configuration.getMembersToOverwrite().contains(info)) {
			return null;
		}
		InputStream contents;
		try {
			// Only runtime failures are caught; each one is logged and marks the run false.
			contents = ((IZOSDataSetMember) physical).getContents(true);
		} catch (RuntimeException e) {
			runResult = false;
			TeamzUIPlugin.log(e);
			return null;
		}
		// Both calls pass force, and setContents also keeps local history.
		if (file.exists()) {
			file.setContents(contents, true, true, monitor);
		} else {
			file.create(contents, true, monitor);
		}
		// Recorded only after a successful copy. Members of one data set share a folder key, so
		// that folder appears once.
		folders.put(folder, definition);
		Map<IModelResourceInfo, ILanguageDefinition> languages = configuration.getMemberToLangDefMap();
		files.put(file, languages == null ? null : languages.get(info));
		return file;
	}

	/**
	 * Links each member to its zFile (the member's MVS project then shows it as shared) and keeps
	 * the build request, with the members' systems, with the repository workspace.
	 */
	private void establishShadows(Map<IFile, IModelResourceInfo> sources, Map<IFolder, IDataSetDefinition> folders) throws CoreException {
		IModelProxy modelProxy = configuration.getModelProxy();
		ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(TeamzCorePlugin.TEAMZ_REPOSITORY_ID);
		// Without either proxy no member is linked, yet the files stay shared and listed in
		// sharedFiles.
		if (modelProxy == null || teamProxy == null) {
			TeamzUIPlugin.log(Messages.ShareOperation_NullModelProxy);
			runResult = false;
			return;
		}
		Set<String> systems = new LinkedHashSet<String>();
		for (Map.Entry<IFile, IModelResourceInfo> e : sources.entrySet()) {
			IModelResourceInfo member = e.getValue();
			IModelResourceInfo subProject = member.getParent();
			// Climbs from the member, for example through its data set, to the nearest subproject
			// ancestor.
			while (subProject != null && !subProject.isSubproject()) {
				subProject = subProject.getParent();
			}
			IShareable shareable = e.getKey().getAdapter(IShareable.class);
			ITeamResourceInfo info = shareable == null ? null : teamProxy.getResourceInfo(shareable.getLocalPath().toString());
			if (subProject == null || info == null) {
				TeamzUIPlugin.log(NLS.bind(Messages.ShareOperation_zFolder_Not_Found, e.getKey().getFullPath()));
				runResult = false;
				continue;
			}
			// For example, container A.B and name PROG1.cbl give the remote path A.B/PROG1, since
			// only the last extension is removed.
			info.setRemoteSandboxPath(new Path(member.getPhysicalContainerName() + "/" + new Path(member.getName()).removeFileExtension())); //$NON-NLS-1$
			modelProxy.loadResource(subProject, info);
			// Systems from all members are merged; duplicates are dropped and first-seen order is
			// kept.
			systems.addAll(Arrays.asList(member.getSystems()));
		}
		BuildRequestElement buildRequest = configuration.getBuildRequestElement();
		IComponent component = configuration.getTargetComponent();
		IWorkspaceConnection workspace = component == null ? null : configuration.getCompToWSConnectionMap().get(component);
		// The build request is stored only when it exists and the target component has a workspace
		// connection, keyed by the resolved workspace's UUID.
		if (buildRequest != null && workspace != null) {
			buildRequest.setTargetzOSSystem(systems.toArray(new String[systems.size()]));
			Util.storeBuildRequestMetadata(workspace.getResolvedWorkspace().getItemId().getUuidValue(), buildRequest);
		}
	}

	/**
	 * Creates ancestors first through recursion. The recursion stops at the project or at any
	 * folder that already exists.
	 */
	private static void create(IContainer container, IProgressMonitor monitor) throws CoreException {
		if (container instanceof IFolder && !container.exists()) {
			create(container.getParent(), monitor);
			((IFolder) container).create(true, true, monitor);
		}
	}

	/** The zFiles whose members are transferred in binary (their mapping says so). */
	private static List<IFile> binaries(Map<IFile, IModelResourceInfo> sources) {
		List<IFile> binaries = new ArrayList<IFile>();
		for (Map.Entry<IFile, IModelResourceInfo> e : sources.entrySet()) {
			Object resource = e.getValue().getResource();
			Object physical = resource instanceof ILZOSResource ? ((ILZOSResource) resource).getPhysicalResource() : null;
			// Only members of the ZOSDataSetMember implementation whose mapping override says
			// BINARY count as binary; every other member is treated as text.
			if (physical instanceof ZOSDataSetMember
					&& ((ZOSDataSetMember) physical).getMVSFileMappingOverride().getTransferMode2() == IMVSFileMapping.TransferMode.BINARY) {
				binaries.add(e.getKey());
			}
		}
		return binaries;
	}

	/**
	 * Shares the project into the chosen component of the chosen repository workspace; the zFiles
	 * of binary members are shared as binary, the others as text.
	 */
	private void shareProject(IProject project, List<IFile> binaries, IProgressMonitor monitor) throws TeamRepositoryException, CoreException {
		IComponent component = configuration.getTargetComponent();
		IWorkspaceConnection workspace = component == null ? null : configuration.getCompToWSConnectionMap().get(component);
		if (workspace == null) {
			throw new CoreException(new Status(IStatus.ERROR, TeamzUIPlugin.PLUGIN_ID, Messages.ShareZComponentProjectWizardPage_Error_NoComponentSelected));
		}
		// File properties must be assigned before share and run, since the share covers every file
		// of the project.
		final IShareOperation share = IOperationFactory.instance.getShareOperation(null);
		for (IFile file : sharedFilesOf(project)) {
			boolean binary = binaries.contains(file);
			// Binary files get no line delimiter and an octet-stream type; text files get the
			// platform delimiter and the text content type.
			share.assignFileProperties(new PathLocation(file.getLocation().toFile()),
					binary ? FileLineDelimiter.LINE_DELIMITER_NONE : FileLineDelimiter.getPlatformDelimiter(),
					binary ? "application/octet-stream" : IFileItem.CONTENT_TYPE_TEXT, monitor); //$NON-NLS-1$
		}
		// The whole project root is shared as a single location in a new change set of the target
		// component.
		share.share(workspace, workspace.createChangeSet(component, monitor), component,
				Collections.singletonList(new PathLocation(project.getLocation().toFile())), false, monitor);
		share.run(monitor);
	}

	private static List<IFile> sharedFilesOf(IProject project) throws CoreException {
		final List<IFile> files = new ArrayList<IFile>();
		// The visitor returns true so it descends into every folder, and it also collects files
		// that were not copied in this run.
		project.accept(resource -> {
			if (resource instanceof IFile) {
				files.add((IFile) resource);
			}
			return true;
		});
		return files;
	}

	private void checkin(List<IResource> resources, IProgressMonitor monitor) throws TeamRepositoryException {
		List<IShareable> shareables = new ArrayList<IShareable>();
		// Resources without an IShareable adapter are dropped; if none remain, no operation is
		// run.
		for (IResource r : resources) {
			IShareable s = r.getAdapter(IShareable.class);
			if (s != null) {
				shareables.add(s);
			}
		}
		if (shareables.isEmpty()) {
			return;
		}
		ICheckinOperation checkin = IOperationFactory.instance.getCheckinOperation(null, null);
		checkin.requestCheckin(shareables.toArray(new IShareable[shareables.size()]), null, null, monitor);
		checkin.run(monitor);
	}

	/** Sets the build property of the shared resource; false when the resource is not shared. */
	private static boolean setProperty(IResource resource, String name, String value) throws CoreException {
		IMetadata metadata = RTCMetadataFactory.getInstance().getBuildMetadata(resource);
		if (metadata == null) {
			return false;
		}
		IStatus status = metadata.setProperty(name, value);
		// A rejected property aborts the run as a CoreException, and the run result becomes false.
		if (!status.isOK()) {
			throw new CoreException(status);
		}
		return true;
	}
}
