/*
 * Shares selected z/OS data set members into a source-control component through a chained wizard
 * and a background repository job. addPages builds six pages that all read and write one
 * ShareToZProjectConfiguration, and performFinish queues a RepositoryOperation that reads the
 * finished configuration. The job refuses an Eclipse workspace nested inside a sandbox, activates
 * the target workspace, and calls moveToSandbox, which fills zFolderToListOfzFileMap and
 * zFolderToChangePropertiesOperation with one entry per target data set name. For each data set
 * group it then creates the missing zOSsrc/<data set> folders by sharing, records the data set
 * definition on the folder, and for a new project commits a .project file. It then reloads
 * out-of-sync shares, applies the queued property changes and checks the files in, all into the
 * single change set held in changeSetHandle. Last, it saves build request metadata and refreshes
 * the decorators.
 */
package com.ibm.teamz.filesystem.remote.ui.wizards;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.IResourceInfo;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.FileSystemStatusException;
import com.ibm.team.filesystem.client.IFileContentManager;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.IRepositoryResolver;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.operations.IChangePropertiesOperation;
import com.ibm.team.filesystem.client.operations.ICheckinOperation;
import com.ibm.team.filesystem.client.operations.ICollision;
import com.ibm.team.filesystem.client.operations.IMultipleSandboxShare;
import com.ibm.team.filesystem.client.operations.IRemovedShare;
import com.ibm.team.filesystem.client.operations.IShareOperation;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.IVerifyInSyncOperation;
import com.ibm.team.filesystem.client.operations.OutOfSyncDilemmaHandler;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.rcp.core.internal.FileSystemResourcesPlugin;
import com.ibm.team.filesystem.ui.UiPlugin;
import com.ibm.team.filesystem.ui.changes.actions.DialogUtil;
import com.ibm.team.filesystem.ui.changes.views.LocalWorkspaceChangesView;
import com.ibm.team.internal.filesystem.ui.ImagePool;
import com.ibm.team.internal.filesystem.ui.Messages;
import com.ibm.team.internal.filesystem.ui.adapters.AbstractAdaptableRemoteResource;
import com.ibm.team.internal.filesystem.ui.util.SymbolicLinkDetailsDialog;
import com.ibm.team.internal.filesystem.ui.util.WarnShareUser;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.rcp.core.utils.StatusUtil;
import com.ibm.team.repository.rcp.ui.operations.IStatusCollector;
import com.ibm.team.repository.rcp.ui.operations.JobRunner;
import com.ibm.team.repository.rcp.ui.operations.OperationFailedException;
import com.ibm.team.repository.rcp.ui.operations.RepositoryOperation;
import com.ibm.team.repository.rcp.ui.wizards.ChainedWizard;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.client.content.AbstractVersionedContentManagerInputStreamProvider;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.internal.util.NewCollection;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.filesystem.remote.core.RDZRemoteDataSetLocation;
import com.ibm.teamz.filesystem.remote.core.proxy.RemoteTeamResourceInfo;
import com.ibm.teamz.filesystem.remote.ui.RDZFilesystemRemoteUIMessages;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.build.BuildRequestElement;
import com.ibm.teamz.zide.core.util.Util;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.wizards.BuildRequestWizardPage;
import com.ibm.teamz.zide.ui.wizards.ConfirmOverwriteShareWizardPage;
import com.ibm.teamz.zide.ui.wizards.DataSetMappingWizardPage;
import com.ibm.teamz.zide.ui.wizards.SelectMVSMembersWizardPage;
import com.ibm.teamz.zide.ui.wizards.ShareToZProjectConfiguration;
import com.ibm.teamz.zide.ui.wizards.ShareZComponentProjectWizardPage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

@SuppressWarnings("restriction")
public class RDZShareWizard extends ChainedWizard {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013, 2015" //$NON-NLS-1$
			+ " All rights reserved."  //$NON-NLS-1$
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Source of the files checked against the sandbox rule before sharing, and of file
	 * descriptions built for any nested files.
	 */
	private RDZShareWizardInput fInput;

	/**
	 * One configuration object shared by every page and by the finish job, so choices made on any
	 * page (target component, members, data set map, project name) become the input to the share.
	 */
	private ShareToZProjectConfiguration configuration;

	/**
	 * Null until the first data set group is processed; from then on the same change set receives
	 * every share, folder property commit, .project commit and check-in of this finish.
	 */
	private IChangeSetHandle changeSetHandle = null;

	/**
	 * Assigned in repositoryRun from the configuration's component-to-connection map; saveMetadata
	 * and configureNewZComponentProject read it, so they only work after that assignment.
	 */
	private IWorkspaceConnection connection;

	/**
	 * Target component, assigned in repositoryRun before any repository work starts.
	 */
	private IComponent component;

	/**
	 * Objects selected when the wizard was opened; handed to the member selection page.
	 */
	protected Object[] currentSelection;

	protected SelectMVSMembersWizardPage selectMembersPage;

	protected ShareZComponentProjectWizardPage shareProjectPage;

	protected RDZSelectZComponentProjectWizardPage selectProjectPage;

	protected BuildRequestWizardPage buildRequestPage;

	protected DataSetMappingWizardPage datasetPage;

	protected ConfirmOverwriteShareWizardPage confirmOverwritePage;

	/**
	 * Data set definitions from which at least one member was shared, without duplicates; filled
	 * by moveToSandbox and matched by name in setParentFolderMetadata.
	 */
	private List<IDataSetDefinition> dsDefList = new ArrayList<IDataSetDefinition>();

	/**
	 * Keyed by target data set name (the definition's getDsName), holding the shareables created
	 * for that data set in order; if it stays empty, the whole share loop is skipped.
	 */
	private Map<String, List<IShareable>> zFolderToListOfzFileMap = new HashMap<String, List<IShareable>>();

	/**
	 * One change-properties operation per data set name, created on the first shareable of that
	 * data set and run only after that data set's files are shared.
	 */
	private Map<String, IChangePropertiesOperation> zFolderToChangePropertiesOperation = new HashMap<String, IChangePropertiesOperation>();

	/**
	 * Supplies the content of the .project file committed for a newly created project, so the
	 * repository folder becomes a project carrying the three natures listed below.
	 */
	private class RDZProjectInputStreamProvider extends
			AbstractVersionedContentManagerInputStreamProvider {

		private String projName;

		public RDZProjectInputStreamProvider(String projName) {
			this.projName = projName;
		}

		/**
		 * Builds the project description XML with the project name and a fixed nature list, then
		 * returns its UTF-8 bytes; the flags argument is not consulted.
		 */
		public InputStream getInputStream(int flags) throws IOException,
				TeamRepositoryException {
			String fileContents = new StringBuilder()
					.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>") //$NON-NLS-1$
					.append("\n") //$NON-NLS-1$
					.append("<projectDescription>") //$NON-NLS-1$
					.append("\n") //$NON-NLS-1$
					.append("    <name>") //$NON-NLS-1$
					.append(projName)
					.append("</name>") //$NON-NLS-1$
					.append("\n") //$NON-NLS-1$
					.append("    <comment></comment>") //$NON-NLS-1$
					.append("\n") //$NON-NLS-1$
					.append("    <projects>") //$NON-NLS-1$
					.append("\n") //$NON-NLS-1$
					.append("    </projects>") //$NON-NLS-1$
					.append("\n") //$NON-NLS-1$
					.append("    <buildSpec>") //$NON-NLS-1$
					.append("\n") //$NON-NLS-1$
					.append("    </buildSpec>") //$NON-NLS-1$
					.append("\n") //$NON-NLS-1$
					.append("    <natures>") //$NON-NLS-1$
					.append("\n") //$NON-NLS-1$
					.append("    \t<nature>com.ibm.teamz.zcomponent.AntzBuild</nature>") //$NON-NLS-1$
					.append("\n") //$NON-NLS-1$
					.append("    \t<nature>com.ibm.teamz.zcomponent.zComponent</nature>") //$NON-NLS-1$
					.append("\n") //$NON-NLS-1$
					.append("    \t<nature>com.ibm.ftt.ui.views.project.navigator.local</nature>") //$NON-NLS-1$
					.append("\n") //$NON-NLS-1$
					.append("    </natures>") //$NON-NLS-1$
					.append("\n") //$NON-NLS-1$
					.append("</projectDescription>") //$NON-NLS-1$
					.toString();

			// A fresh stream is returned on every call, so the content manager may read it more
			// than once.
			return new ByteArrayInputStream(fileContents.getBytes("UTF-8")); //$NON-NLS-1$
		}

		public void dispose() throws IOException, TeamRepositoryException {
			// Nothing to dispose
		}

		public InputStream wrapInputStream(InputStream inStream)
				throws IOException, TeamRepositoryException {
			// No wrapping required
			return inStream;
		}

	}
	/**
	 * Only stores its inputs; the pages are created later in addPages, so they all get the
	 * configuration created here.
	 */
	public RDZShareWizard(RDZShareWizardInput input, Object[] selectedObjects) {
		fInput = input;
		configuration = new ShareToZProjectConfiguration();
		currentSelection = selectedObjects;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() {

		ImageDescriptor descriptor = ImagePool.WIZ_SHARING;
		setWindowTitle(RDZFilesystemRemoteUIMessages.RDZShareWizard_Share_Members_Title);

		// Every page is built on the same configuration, which is how a later page sees what an
		// earlier one chose.
		selectMembersPage = new SelectMVSMembersWizardPage(configuration,
				this.currentSelection);

		shareProjectPage = new ShareZComponentProjectWizardPage(configuration);

		selectProjectPage = new RDZSelectZComponentProjectWizardPage(
				configuration);

		buildRequestPage = new BuildRequestWizardPage(configuration);

		datasetPage = new DataSetMappingWizardPage(configuration);

		confirmOverwritePage = new ConfirmOverwriteShareWizardPage(
				configuration);

		// Pages are added in the same order that getPageOrder returns.
		addPage(selectMembersPage);

		addPage(shareProjectPage);

		addPage(selectProjectPage);

		addPage(buildRequestPage);

		addPage(datasetPage);

		addPage(confirmOverwritePage);

	}

	/**
	 * Returns the six page fields in wizard order; called before addPages runs, every entry would
	 * be null.
	 */
	public List<IWizardPage> getPageOrder() {
		ArrayList<IWizardPage> result = NewCollection.arrayList();

		result.add(selectMembersPage);

		result.add(shareProjectPage);

		result.add(selectProjectPage);

		result.add(buildRequestPage);

		result.add(datasetPage);

		result.add(confirmOverwritePage);
		return result;
	}

	@Override
	public boolean performCancel() {
		return super.performCancel();
	}

	/**
	 * The share runs as a queued job, so this returns true and the wizard closes before the share
	 * finishes; errors show up in the job, not in this result.
	 */
	public boolean performFinish() {
		performShare();
		return true;
	}

	private void performShare() {

		// The single target repository is the only repository handed to the operation.
		Collection<ITeamRepository> repos = new HashSet<ITeamRepository>();
		repos.add(configuration.getTargetRepository());

		// Captured as final so the job can use it; it is only used for the sandbox check below.
		final List<IShareable> filesToShare = fInput.getFilesToShare();

		JobRunner.enqueue(Messages.FileSharingWizard_SharingFilesJobName,
				true,
				new RepositoryOperation(repos) {

					@Override
					public void repositoryRun(IProgressMonitor progress,
							IStatusCollector problems)
							throws TeamRepositoryException, FileSystemException,
							OperationFailedException {
						// 101 units; setWorkRemaining below resets the remainder to 100 before the
						// member move and share steps consume it.
						SubMonitor monitor = SubMonitor.convert(progress, 101);
						
						// Refuse to share when the Eclipse workspace lies inside a sandbox
						if(!filesToShare.isEmpty()) {
							// Root location of the Eclipse workspace, compared below against the
							// nearest enclosing sandbox.
							ILocation workspacePath = new PathLocation(ResourcesPlugin.getWorkspace().getRoot().getLocation());
							ISandbox sandbox = findSandbox(workspacePath);
							if(sandbox != null) {
								ILocation sandboxPath = sandbox.getRoot();
								// Only a sandbox strictly above the workspace is refused: sandbox
								// /a with workspace /a/ws fails, while a sandbox rooted exactly at
								// /a/ws passes.
								if(!sandboxPath.equals(workspacePath) && sandboxPath.isPrefixOf(workspacePath)) {
									throw new FileSystemStatusException(StatusUtil.newStatus(this,NLS.bind(Messages.FileSharingWizard_WorkspaceInSandboxErrorMsg, workspacePath.toOSString(), sandboxPath.toOSString())));
								}
							}
						}

						monitor.setTaskName(Messages.FileSharingWizard_InitializeRepoWorkspaceJobName);
						IFolderHandle parentFolder = null;
						String[] path = (String[]) null;

						monitor.setWorkRemaining(100);
						// get the selected target
						component = configuration.getTargetComponent();
						// get the workspace connection that contains that
						// component
						connection = configuration
								.getCompToWSConnectionMap().get(component);
						// get the configuration that corresponds to the
						// component and workspace connection selected as the
						// target
						IConfiguration compConfig = connection
								.configuration(component);
						// make that workspace the active one
						FileSystemResourcesPlugin
								.getActiveWorkspaceManager()
								.activate(connection
										.getResolvedWorkspace());
						// Must run after the workspace is activated and before the share loop,
						// because it fills both per-data-set maps; any exception, including the
						// InterruptedException raised on cancel, is rethrown as a share failure.
						try {
							this.moveToSandbox(monitor);
						} catch (Exception e) {
							throw new FileSystemStatusException(
									RDZFilesystemRemoteUIMessages.RDZShareWizard_Share_Failed, e);
						}

						LocalWorkspaceChangesView
								.requestShowPendingView();
						// if we actually have shared files
						if (!zFolderToListOfzFileMap.isEmpty()) {
							// get the target folder selected, or use the root
							// if null
							parentFolder = (IFolderHandle) configuration.getTargetZProject();
							// A null target project means a new project is being created, so the
							// folder search starts at the component root.
							if (parentFolder == null) {
								parentFolder = component.getRootFolder();
							}
							// The current max content thread count is read, then set to 0 unless
							// it already is 0; a trace records which case occurred.
							int savedMaxContentThreads = SCMPlatform
									.getMaxContentThreads();
							if (savedMaxContentThreads != 0) {
								TeamzCoreTrace
										.trace(RDZShareWizard.class,
												1,
												"RDzShareWizard#repositoryRun() - Setting max content threads to 0"); //$NON-NLS-1$
								SCMPlatform.setMaxContentThreads(0);
							} else {
								TeamzCoreTrace
										.trace(RDZShareWizard.class,
												1,
												"RDzShareWizard#repositoryRun() - Max content threads are already set to 0"); //$NON-NLS-1$
							}
							// One pass per target data set name: share its files, tag its folder,
							// optionally create the project, then apply and check in the
							// properties.
							for (Iterator<Map.Entry<String, List<IShareable>>> it = zFolderToListOfzFileMap
									.entrySet().iterator(); it.hasNext();) {
								// Each group restarts from parentFolder, which becomes the new
								// project folder after the first group creates it.
								IFolderHandle currentParent = parentFolder;
								Map.Entry<String, List<IShareable>> next = it
										.next();
								List<ILocation> pathsToShare = new ArrayList<ILocation>(
										next.getValue().size());
								// Collect all Files and avoid nested ones
								Set<IShareable> nestedFiles = new HashSet<IShareable>();

								// Collects the full location of each shareable in the group that
								// is not in nestedFiles.
								for (IShareable current : next.getValue()) {
									if (!nestedFiles.contains(current)) {
										ILocation fileLocation = current
												.getFullPath();
										pathsToShare.add(fileLocation);
									}

								}

								// resolve which folders of zOSsrc/<data set>
								// already exist below the parent
								path = new String[] { "zOSsrc", next.getKey() }; //$NON-NLS-1$
								// The relative folder path that still has to be created; segments
								// that already exist are removed by the walk below.
								List<String> newPath;
								// With an existing project the path is zOSsrc/<data set>;
								// otherwise the new project name comes first.
								if (configuration.getTargetZProject() != null) {
									// The project is already defined
									newPath = new ArrayList<String>(
											Arrays.asList("zOSsrc", next.getKey())); //$NON-NLS-1$
								} else {
									newPath = new ArrayList<String>(
											Arrays.asList(configuration.getNewProjectName(), "zOSsrc", next.getKey())); //$NON-NLS-1$
								}
								// Walks down from currentParent one segment at a time and stops at
								// the first missing folder. Example: the project has zOSsrc but no
								// COBOL, so currentParent moves to zOSsrc, newPath drops zOSsrc,
								// and the loop breaks at COBOL, leaving [COBOL].
								for (String child : path) {
									Map<String, IVersionableHandle> handles = compConfig
											.childEntries(currentParent,
													monitor);
									IVersionableHandle matchingChild = handles
											.get(child);
									if (!(matchingChild instanceof IFolderHandle)) {
										break;
									}
									currentParent = (IFolderHandle) matchingChild;
									newPath.remove(child);
								}
								// Remaining segments to create under currentParent; empty when
								// every folder already exists.
								path = newPath.toArray(new String[newPath
										.size()]);
								// select the change set into which the share
								// operation will be performed
								if (changeSetHandle == null) {
									// Chosen once per finish: an active change set that already
									// touches currentParent, else a new one.
									changeSetHandle = selectChangeSetModifying(
											connection, component,
											currentParent);
								}

								// A fresh handler per group supplies the answers given when the
								// share operation raises multi-sandbox or link warnings.
								WarnShareUser shareDilemmaHandler = createWarnShareUser(component);
								IShareOperation shareOp = IOperationFactory.instance
										.getShareOperation(shareDilemmaHandler);
								// Creates the remaining path segments under currentParent and
								// shares the collected locations into them; 1 unit goes to setup
								// and 99 to the run.
								shareOp.share(connection, changeSetHandle,
										component, currentParent, path,
										pathsToShare, true,
										monitor.newChild(1));
								shareOp.run(monitor.newChild(99));
								// build the FileDescriptions for any nested
								// file
								if (nestedFiles.size() > 0) {
									fInput.buildFileDescriptions(
											new HashSet<IShareable>(nestedFiles),
											monitor.newChild(1));
								}
								// walk down to the deepest existing folder of
								// the shared path
								IFolderHandle immediateParent = currentParent;
								if (path.length != 0) {
									for (String child : path) {
										Map<String, IVersionableHandle> handles = compConfig
												.childEntries(
														immediateParent,
														monitor);
										IVersionableHandle matchingChild = handles
												.get(child);
										if (!(matchingChild instanceof IFolderHandle)) {
											break;
										}
										immediateParent = (IFolderHandle) matchingChild;
									}
								}
								// store the dataset definition in the parent
								// folder
								setParentFolderMetadata(next.getKey(),
										immediateParent, monitor);

								// New-project case: once the folders exist, the project folder is
								// looked up under the component root so it can receive its
								// .project file.
								if (configuration.getTargetZProject() == null) {
									// add the .project file which will cause
									// this folder to
									// be a "new" zComponent project in the
									// repository
									String newProjectName = configuration
											.getNewProjectName();
									// Looks up the new project folder by name directly under the
									// component root.
									Map<String, IVersionableHandle> handles = compConfig
											.childEntries(component
													.getRootFolder(), monitor);
									IVersionableHandle newProjectHandle = handles
											.get(newProjectName);
									// If no folder of that name is found, the break leaves the
									// per-data-set loop, so this and all remaining groups skip
									// their property and check-in steps.
									if (!(newProjectHandle instanceof IFolderHandle))
										break;
									// Commits the .project file, then records the folder as the
									// target project so later groups treat the project as existing
									// and start from it.
									configureNewZComponentProject(
											newProjectName,
											(IFolderHandle) newProjectHandle,
											monitor);

									configuration
											.setTargetZProject(newProjectHandle);
									parentFolder = (IFolderHandle) newProjectHandle;
								}

								// The DataSet Definition information has
								// been
								// captured and stored, now we can proceed
								// with
								// other operations
								reloadOutOfSyncShares(monitor);

								(zFolderToChangePropertiesOperation.get(next
										.getKey())).run(monitor);
								// Checks in this group's shareables, after its property operation
								// ran, into the shared change set.
								checkinPropertyChanges(next.getValue(),
										monitor);																	
							}
						}
						// Save the build request information into metadata
						saveMetadata();

						// Refresh the decorator in the
						// repositoryExplorer/navigator
						refreshDecorators("com.ibm.team.filesystem.decorator"); //$NON-NLS-1$
					}
					
					// Walks up parent locations until an existing sandbox is found or the location
					// is empty. Example: /a/b/c is checked, then /a/b, then /a, and so on upward.
					private ISandbox findSandbox(ILocation location) {
						if (location.isEmpty())
							return null;
						ISandbox sandbox = FileSystemCore.getSharingManager().getSandbox(location, false);
						if (sandbox.isExistingSandbox())
							return sandbox;
						return findSandbox(location.getParent());
					}

					// Copies or moves each selected member into the managed data set through the
					// model proxy, finds the resulting shareable, groups it by data set name, and
					// queues its code page, transfer mode, language, line delimiter and content
					// type changes.
					private void moveToSandbox(IProgressMonitor monitor)
							throws TeamRepositoryException,
							InterruptedException, CoreException {
						IComponent targetComponent = configuration
								.getTargetComponent();
						// Same lookup as the connection field; this local copy is used for the
						// rest of the method.
						IWorkspaceConnection connection = configuration
								.getCompToWSConnectionMap().get(
										targetComponent);

						IModelProxy modelProxy = configuration
								.getModelProxy();

						List<IShareable> paths = new ArrayList<IShareable>();
						String dataSetName = null;
						IDataSetDefinition dataSetDefinition = null;

						HashMap<String, IDataSetDefinition> dsMap = configuration
								.getDataSetNameToDSDMap();

							List<IModelResourceInfo> selectedObjects = configuration
									.getMembersToShare();
							// Progress per step is integer division, and worked is reported twice
							// per member. Example: 5 members gives 80/5/3 = 5, so 10 units per
							// member; 30 members gives 80/30/3 = 0, so no progress is shown.
							int worked = 80 / selectedObjects.size() / 3;
							for (Iterator<IModelResourceInfo> i = selectedObjects
									.iterator(); i.hasNext();) {
								IModelResourceInfo modelResourceInfo = i
										.next();
								// Cancel is checked before and after each member and raised as
								// InterruptedException.
								if (monitor.isCanceled())
									throw new InterruptedException();
								// Only members are shared; folders, projects and subprojects in
								// the selection are skipped.
								if (modelResourceInfo.isFolder()
										|| modelResourceInfo.isProject()
										|| modelResourceInfo.isSubproject()) {
									continue;
								}
								String incomingDSName = modelResourceInfo
										.getPhysicalContainerName();
								// The definition is only replaced when the member's container is
								// in the map; otherwise the one set for a previous member is
								// reused.
								if (dsMap.containsKey(incomingDSName)) {
									dataSetDefinition = configuration
											.getDataSetNameToDSDMap()
											.get(incomingDSName);
									// Used to track if source dataset
									// definition had files shared from it
									if (!dsDefList.contains(dataSetDefinition)) {
										dsDefList.add(dataSetDefinition);
									}
								}
								// These values are copied from the member here and written later
								// as file metadata properties.
								String remoteCodePage = modelResourceInfo
										.getRemoteCodePage();
								String localCodePage = modelResourceInfo
										.getLocalCodePage();
								IResourceInfo.TRANSFER_MODE transferMode = modelResourceInfo
										.getTransferMode();
								// set the copy target to the dsPrefix
								modelResourceInfo
										.setManagedPrefix(configuration
												.getDsPrefix());
								// The definition's data set name becomes the folder key and part
								// of the managed path.
								dataSetName = dataSetDefinition
										.getDsName();
								// The member name without its extension, e.g. PROG1.cbl gives
								// PROG1.
								String memberName = new Path(
										modelResourceInfo.getName())
										.removeFileExtension().toString();
								// Prefix PFX, data set COBOL and member PROG1 give
								// PFX.COBOL/PROG1; the device then becomes the connection alias
								// followed by a colon.
								IPath tempPath = new Path(
										modelResourceInfo.getManagedPrefix()
												+ "." + dataSetName //$NON-NLS-1$
												+ '/' + memberName);
								tempPath = tempPath
										.setDevice(modelResourceInfo
												.getConnection()
												.getAliasName() + ':');
								ITeamResourceInfo teamResourceInfo = new RemoteTeamResourceInfo(
										tempPath);
								// Copies or moves the member to the managed location, depending on
								// the configuration's copy flag.
								modelProxy.shareResource(
										modelResourceInfo, teamResourceInfo,
										configuration.getCopyDataSets());
								monitor.worked(worked);

								// If the info used for the share yields no resource, a fresh info
								// built from the same path is tried, which resolves through the
								// IPath branch of getZOSResource.
								IZOSResource zResource = getZOSResource(teamResourceInfo);
								if (zResource == null) {
									zResource = getZOSResource(new RemoteTeamResourceInfo(
											tempPath));
								}

								IShareable shareableFile = getShareable(zResource);

								// Only members that produced a shareable are grouped for sharing
								// and get property changes.
								if (shareableFile != null) {
									List<IShareable> zFiles = zFolderToListOfzFileMap
											.get(dataSetName);
									if (zFiles == null) {
										zFiles = new ArrayList<IShareable>();
										zFolderToListOfzFileMap.put(
												dataSetName, zFiles);
									}
									zFiles.add(shareableFile);
								}

								if (monitor.isCanceled())
									throw new InterruptedException();

								if (shareableFile == null)
									continue;

								// Created on the first shareable of each data set and reused for
								// the rest of that data set.
								IChangePropertiesOperation changePropsOperation = zFolderToChangePropertiesOperation
										.get(dataSetName);
								if (changePropsOperation == null) {
									changePropsOperation = IOperationFactory.instance
											.getChangePropertiesOperation(null);
									zFolderToChangePropertiesOperation.put(
											dataSetName,
											changePropsOperation);
								}

								// Set the language type on the new file
								// from the selection page
								ILanguageDefinition langDef = configuration
										.getMemberToLangDefMap().get(
												modelResourceInfo);

								// Set line delimiter to platform-specific
								// line delimiter, unless it's already set to
								// platform-specific or none
								FileLineDelimiter lineDelim = shareableFile
										.getLineDelimiter(monitor);
								// Any delimiter other than platform or none, or no value at all,
								// is changed to platform; e.g. a LF setting becomes platform,
								// while none stays none.
								if (lineDelim == null
										|| (!lineDelim
												.equals(FileLineDelimiter.LINE_DELIMITER_PLATFORM) && !lineDelim
												.equals(FileLineDelimiter.LINE_DELIMITER_NONE))) {
									changePropsOperation
											.setLineDelimiter(
													shareableFile,
													FileLineDelimiter.LINE_DELIMITER_PLATFORM);
								}

								// set the content type to text/plain
								String contentType = shareableFile
										.getContentType(monitor);
								// Any content type other than text/plain, including none, is set
								// to text/plain.
								if (contentType == null
										|| !contentType.equals("text/plain")) { //$NON-NLS-1$
									changePropsOperation
											.setContentType(
													shareableFile,
													"text/plain"); //$NON-NLS-1$
								}

								paths.add(shareableFile);

								// Existing metadata properties are copied first, so only the keys
								// set below change.
								IMetadataProperties metadataProperties = shareableFile
										.getMetadataProperties(monitor);

								Map<String, String> currentProperties = metadataProperties
										.getCurrentProperties();
								Map<String, String> newProperties = new HashMap<String, String>();
								newProperties.putAll(currentProperties);
								// Three keys are always overwritten; the language definition key
								// is added only when a language is known.
								newProperties.put("remote.codepage", remoteCodePage); //$NON-NLS-1$
								newProperties.put("local.codepage", localCodePage); //$NON-NLS-1$
								newProperties.put("transfer.mode", transferMode.toString()); //$NON-NLS-1$
								if (langDef != null) {
									newProperties
											.put("team.enterprise.language.definition", //$NON-NLS-1$
													langDef.getItemId().getUuidValue());
								}
								// Queued only; applied when the data set's operation runs after
								// its files are shared.
								changePropsOperation.setProperties(
										shareableFile, newProperties);
								monitor.worked(worked);
							} // end for each selected member
					}

					// Maps the resource behind the team info to a IZOSResource. The checks run in
					// this order, and null is returned for any other type.
					private IZOSResource getZOSResource(
							ITeamResourceInfo teamInfo) {
						Object sharedResource = teamInfo.getResource();
						// check for ZDataSetLocation vs
						// RDzRemoteDataSetLocation
						if (sharedResource instanceof IPath) {
							// A plain path is wrapped as a remote data set location built from its
							// OS string.
							return new RDZRemoteDataSetLocation(
									((IPath) sharedResource).toOSString())
									.getZOSResource();
						} else if (sharedResource instanceof RDZRemoteDataSetLocation) {
							return ((RDZRemoteDataSetLocation) sharedResource)
									.getZOSResource();
						} else if (sharedResource instanceof IZOSResource) {
							return (IZOSResource) sharedResource;
						} else if (sharedResource instanceof MVSFileResource) {
							return ((MVSFileResource) sharedResource)
									.getZOSResource();
						} else if (sharedResource instanceof LZOSResource) {
							return (IZOSResource) ((LZOSResource) sharedResource)
									.getPhysicalResource();
						}
						return null;
					}
					// Only adaptable objects are considered; any other object gives null.
					private IShareable getShareable(
							Object thisSel) {
						IShareable thisShareable = null;
						AbstractAdaptableRemoteResource remoteResource;

						if (thisSel instanceof IAdaptable) {
							thisSel = ((IAdaptable) thisSel)
									.getAdapter(AbstractAdaptableRemoteResource.class);
							remoteResource = (AbstractAdaptableRemoteResource) thisSel;
							thisShareable = getShareablesWithoutSandbox(remoteResource);
						}
						return thisShareable;
					}

					// Returns the resource's own shareable adapter, else a newly created one; a
					// resource with no parent gives null in both cases.
					private IShareable getShareablesWithoutSandbox(
							AbstractAdaptableRemoteResource remoteResource) {
						IShareable shareable = (IShareable) remoteResource
								.getAdapter(IShareable.class);
						AbstractAdaptableRemoteResource parent = remoteResource
								.getParent();
						if (parent == null) {
							return null;
						} else {
							if (shareable == null) {
								shareable = remoteResource.createShareableToShare();
							}
						}
						return shareable;
					}

					// Fetches the complete active change sets of the component and returns the
					// first, in the order given by the connection, with a change whose item id
					// matches itemHandle; if none matches, a new change set is created with a
					// description bound to the current date.
					private IChangeSetHandle selectChangeSetModifying(
							IWorkspaceConnection wsConn,
							IComponent comp, IVersionableHandle itemHandle)
							throws TeamRepositoryException {
						List<IChangeSetHandle> activeChangeSets = wsConn
								.activeChangeSets(comp);

						List<IChangeSet> changes = wsConn.teamRepository()
								.itemManager()
								.fetchCompleteItems(activeChangeSets, IItemManager.DEFAULT, null);

						for (Iterator<IChangeSet> iterator = changes.iterator(); iterator
								.hasNext();) {
							IChangeSet changeSet = iterator.next();
							for (Iterator<IChange> iterator2 = changeSet
									.changes().iterator(); iterator2.hasNext();) {
								IChange change = iterator2.next();
								if (itemHandle.sameItemId(change.item())) {
									return changeSet;
								}
							}
						}
						IChangeSetHandle createChangeSet = wsConn.createChangeSet(comp,
								NLS.bind(
										RDZFilesystemRemoteUIMessages.RDZShareWizard_Changeset_Description,
										new Date(System.currentTimeMillis())), true,
								null);
						return createChangeSet;
					}

					private WarnShareUser createWarnShareUser(
							IComponent comp) {
						final IComponent component = comp;
						// Note that we can never support the use of
						// multiple sandboxes
						WarnShareUser shareDilemmaHandler = new WarnShareUser(
								null,
								Messages.FileSharingWizard_ShareFilesHandlerTitle) {

							// Returns 0 for every call, whatever sandboxes are reported.
							public int multipleSandboxesForConfigurations(
									Collection<? extends IMultipleSandboxShare> shares) {
								final int result[] = new int[] { 1 };
								Display.getDefault().syncExec(new Runnable() {

									public void run() {
									}
								});
								result[0] = 0;
								return result[0];
							}

							// One status is returned as it is; otherwise all statuses, even none,
							// are wrapped in one status with the multi-sandbox message.
							IStatus createStatus(
									Collection<? extends IMultipleSandboxShare> shares) {
								List<IStatus> info = new ArrayList<IStatus>();
								for (IMultipleSandboxShare share : shares) {
									accumulateStatus(share, info);
								}
								if (info.size() == 1) {
									return info.get(0);
								}
								return StatusUtil
										.newStatus(
												this,
												Messages.FileSharingWizard_MultiFilesSharingToMultiSandboxesErrorMsg,
												info);
							}

							// Adds one status for each shareable and each reported sandbox other
							// than that shareable's own sandbox.
							private void accumulateStatus(
									IMultipleSandboxShare share,
									List<IStatus> info) {
								Collection<ISandbox> sandboxes = share
										.getSandboxes();
								Collection<IShareable> shareables = share
										.getShareables();
								String componentName = component.getName();
								for (IShareable shareable : shareables) {
									Collection<ISandbox> otherSandboxes = getOtherSandboxes(
											shareable, sandboxes);
									for (ISandbox other : otherSandboxes) {
										info.add(StatusUtil
												.newStatus(
														this,
														NLS.bind(
																Messages.FileSharingWizard_MultipleSandboxSharesErrorMsg,
																new Object[] {
																		shareable
																				.getFullPath()
																				.toOSString(),
																		componentName,
																		other.getRoot()
																				.toOSString() })));
									}
								}
							}

							private Collection<ISandbox> getOtherSandboxes(
									IShareable shareable,
									Collection<ISandbox> sandboxes) {
								Collection<ISandbox> result = new ArrayList<ISandbox>(
										sandboxes.size());
								for (ISandbox sandbox : sandboxes) {
									if (!sandbox.equals(shareable.getSandbox())) {
										result.add(sandbox);
									}
								}
								return result;
							}

							// Only acts when the workbench is running, and only opens the dialog
							// for link kinds the preference still asks to warn about.
							public void linkWarnings(
									final boolean anyBrokenLinks,
									final boolean anyNonInteroperableLinks,
									final IShareable[] shareables,
									final String[] targets,
									final Boolean[] directoryLinks,
									final Boolean[] broken,
									final Boolean[] nonInteroperable) {

								if (PlatformUI.isWorkbenchRunning()) {
									DialogUtil
											.pauseIfNeededBeforeShowingDialog();
									// Retrieve the preference store
									final IPreferenceStore store = UiPlugin
											.getDefault().getPreferenceStore();
									/*
									 * Preference value 0 warns about broken and
									 * non interoperable links, 1 only about
									 * broken links, 2 about none.
									 */
									final boolean promptForBroken = (store
											.getInt("checkinLinkWarnings") == 0) //$NON-NLS-1$
											|| (store
													.getInt("checkinLinkWarnings") == 1); //$NON-NLS-1$
									// Only setting 0 warns about non-interoperable links; settings
									// 0 and 1 both warn about broken ones.
									final boolean promptForNonInteroperable = (store
											.getInt("checkinLinkWarnings") == 0); //$NON-NLS-1$
									/*
									 * We should only bother with this dialog if
									 * one of the following conditions if true,
									 * there are links which: - are broken AND
									 * should be warned about OR - are non
									 * interoperable AND should be warned about
									 */
									if ((anyBrokenLinks && promptForBroken)
											|| (anyNonInteroperableLinks && promptForNonInteroperable)) {
										// syncExec blocks the job thread until the dialog on the
										// display thread is closed.
										Display.getDefault().syncExec(
												new Runnable() {
													public void run() {
														// Show information
														// about the link
														// warnings
														SymbolicLinkDetailsDialog dialog = new SymbolicLinkDetailsDialog(
																null,
																promptForNonInteroperable,
																shareables,
																targets,
																directoryLinks,
																broken,
																nonInteroperable);
														dialog.open();
														// Stop prompting if
														// the user asked so
														if (!dialog.shouldPromptAgain()) {
															// Setting 2 turns off both kinds of link warning for
															// later shares.
															store.setValue(
																			"checkinLinkWarnings", //$NON-NLS-1$
																			2);
														}
													}
												});
									}
								}
							}
						};
						return shareDilemmaHandler;
					}

					// For the definition whose name matches the group key, steps into zOSsrc and
					// then the data set folder wherever those children exist below the given
					// folder, and tags that folder with the definition id. An unset property is
					// written and committed into the shared change set; an equal value is left
					// alone; a different value raises an exception naming both ids and the folder.
					private void setParentFolderMetadata(
							String parentFolderName,
							IFolderHandle parentFolderHandle,
							IProgressMonitor monitor)
							throws TeamRepositoryException {
						IComponent comp = configuration.getTargetComponent();

						IWorkspaceConnection wsConn = configuration
								.getCompToWSConnectionMap().get(
										configuration.getTargetComponent());
						IConfiguration compConfig = wsConn
								.configuration(comp);
						// Definitions with a different name are ignored, so a group with no
						// matching definition leaves its folder untagged.
						for (IDataSetDefinition dsDef : dsDefList) {
							if (dsDef.getDsName().equals(parentFolderName)) {
								for (String child : new String[] { "zOSsrc", //$NON-NLS-1$
										dsDef.getDsName() }) {
									Map<String, IVersionableHandle> handles = compConfig
											.childEntries(parentFolderHandle,
													monitor);
									IVersionableHandle matchingChild = handles
											.get(child);
									if (matchingChild instanceof IFolderHandle)
										parentFolderHandle = (IFolderHandle) matchingChild;
								}
								// The folder is fetched in full and a working copy is edited,
								// since the fetched item is not modified directly.
								IVersionable remoteItem = (IVersionable) wsConn
										.configuration(comp).fetchCompleteItem(
												parentFolderHandle, null);
								IVersionable mutableRemoteItem = (IVersionable) remoteItem
										.getWorkingCopy();
								String propertyName = "team.enterprise.resource.definition"; //$NON-NLS-1$
								String propertyValue = dsDef.getItemId()
										.getUuidValue();

								// Check if the property was already set to
								// something
								Map<String, String> oldPropertyValues = mutableRemoteItem
										.getUserProperties();
								String oldDataSetDefinition = oldPropertyValues
										.get(propertyName);

								if (oldDataSetDefinition == null) {
									mutableRemoteItem.setUserProperty(
											propertyName, propertyValue);
									IWorkspaceConnection.IConfigurationOpFactory opFactory = wsConn
											.configurationOpFactory();
									IWorkspaceConnection.ISaveOp saveOp = opFactory
											.save(mutableRemoteItem);
									wsConn.commit(changeSetHandle,
											Collections.singletonList(saveOp),
											null);
								} else {
									// Fails the share rather than overwrite a folder already bound
									// to another definition.
									if (!propertyValue
											.equals(oldDataSetDefinition)) {
										throw new TeamRepositoryException(
												NLS.bind(
														RDZFilesystemRemoteUIMessages.RDZShareWizard_DSDef_Does_Not_Match,
														new Object[] {
																oldDataSetDefinition,
																mutableRemoteItem
																		.getName(),
																propertyValue }));
									}

								}
							}// end if dsDef is a match
						}// end for(IDataSetDefinition dsDef : dsDefList)
					}// end setParentFolderMetadata

					// Checks in all shareables of one group into the shared change set with one
					// operation.
					private void checkinPropertyChanges(
							List<IShareable> filesToShare,
							IProgressMonitor monitor)
							throws TeamRepositoryException {

						ICheckinOperation checkinOp = IOperationFactory.instance
								.getCheckinOperation(null,
										IRepositoryResolver.DEFAULT);

						checkinOp.requestCheckin(filesToShare
								.toArray(new IShareable[filesToShare.size()]),
								changeSetHandle, null, monitor);
						checkinOp.run(monitor);
					}

					// Runs an in-sync check on the target workspace connection so content changed
					// by the share is loaded; the handler answers 100 for out-of-sync shares and,
					// for collisions, loads each one at the first of its locations and answers 0.
					private void reloadOutOfSyncShares(IProgressMonitor monitor)
							throws FileSystemException,
							TeamRepositoryException {
						OutOfSyncDilemmaHandler dilemmaHandler = new OutOfSyncDilemmaHandler() {

							public int outOfSync(
									Collection<IShareOutOfSync> sharesOutOfSync) {
								return 100;
							}

							public int collision(
									Collection<ICollision> collisions,
									Collection<IRemovedShare> removedShares,
									Collection<IShareOutOfSync> sharesOutOfSync) {

								for (ICollision collision : collisions) {
									collision
											.setLoadLocation(collision
													.getLocations().iterator()
													.next());
								}
								return 0;
							}
						};

						// Load from out-of-sync to pick up changes
						IVerifyInSyncOperation inSyncOp = IOperationFactory.instance
								.getVerifyInSyncOperation(dilemmaHandler);
						IComponent targetComponent = configuration
								.getTargetComponent();
						IWorkspaceConnection wsConn = configuration
								.getCompToWSConnectionMap().get(
										targetComponent);
						// Only the target component's workspace connection is verified.
						inSyncOp.addToVerify(wsConn);
						inSyncOp.run(monitor);
					}

					/** Refresh the decorators behind the provided ids. */
					private void refreshDecorators(String id) {
						// On the display thread the decorator is updated at once; from any other
						// thread the update is posted asynchronously.
						if (Display.getCurrent() != null) {
							PlatformUI.getWorkbench().getDecoratorManager()
									.update(id);
						} else {
							final String decorator_Id = id;
							Display.getDefault().asyncExec(new Runnable() {
								public void run() {
									PlatformUI.getWorkbench()
											.getDecoratorManager()
											.update(decorator_Id);
								}
							});
						}
					}

					/** storing metadata method for Move/Copy DataSet Member information. */
					private void saveMetadata() {

						// Save Copy/Move DataSet choice to the users
						// preferences and load when re-opened
						TeamzUIPlugin.getDefault().getDialogSettings()
								.put("COPY_MOVE_PREFERENCE", //$NON-NLS-1$
										configuration.getCopyDataSets());

						// The build request gets its target system from the first subproject found
						// by walking up from the first non-project member; e.g. member, then
						// folder, then subproject, whose systems are used. If no subproject is
						// found, the target system is not set.
						BuildRequestElement buildRequest = configuration.getBuildRequestElement();
						IModelResourceInfo info = null;
						List<IModelResourceInfo> membersToShare = configuration.getMembersToShare();
						int numMembers = membersToShare==null ? 0 : membersToShare.size();
						for (int i=0; i<numMembers && info==null; ++i) {
							// the first one that isn't a project will do fine
							IModelResourceInfo thisInfo = membersToShare.get(i);
							if (!thisInfo.isProject()) {
								info = thisInfo;
							}
						}
						// find a "parent" (first ancestor) who is a subproject
						while (info!=null && !info.isSubproject()) {
							info = info.getParent();
						}
						// if a subproject was found, the buildRequest will have its target zOS system set
						if (info!=null) {
							buildRequest.setTargetzOSSystem(info.getSystems());
						}
						
						// Build request metadata is stored under the resolved workspace's UUID
						// only when a connection was set.
						if (connection != null) {
							Util.storeBuildRequestMetadata(connection.getResolvedWorkspace().getItemId()
										.getUuidValue(), buildRequest);
						}
					}

					// Creates a text/plain .project file item in the given folder, stores its
					// generated UTF-8 content with platform line delimiters, and commits the save
					// into the shared change set; it needs the connection field to be set.
					private void configureNewZComponentProject(
							String projName,
							IFolderHandle parentFolderHandle,
							IProgressMonitor monitor)
							throws TeamRepositoryException {
						IFileContentManager contentManager = FileSystemCore
								.getContentManager(connection
										.teamRepository());
						IFileItem item = (IFileItem) IFileItem.ITEM_TYPE
								.createItem();
						item.setContentType("text/plain"); //$NON-NLS-1$
						item.setFileTimestamp(new Date());
						item.setName(".project"); //$NON-NLS-1$
						item.setParent(parentFolderHandle);

						AbstractVersionedContentManagerInputStreamProvider projectInputStreamProvider = new RDZProjectInputStreamProvider(
								projName);
						IFileContent content = contentManager
								.storeContent(
										"UTF-8", FileLineDelimiter.LINE_DELIMITER_PLATFORM, projectInputStreamProvider, null, monitor); //$NON-NLS-1$
						item.setContent(content);

						List<IWorkspaceConnection.ISaveOp> operations = new ArrayList<IWorkspaceConnection.ISaveOp>();
						operations.add(connection.configurationOpFactory()
								.save(item));
						connection.commit(changeSetHandle, operations,
								monitor);
					}

				});

	}

}
