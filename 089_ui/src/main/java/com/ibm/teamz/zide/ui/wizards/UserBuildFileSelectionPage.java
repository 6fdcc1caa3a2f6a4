package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.enterprise.metadata.query.ui.util.PhysicalImpactAnalysisCalculator;
import com.ibm.team.enterprise.rdf.query.common.select.result.Binding;
import com.ibm.team.enterprise.rdf.query.common.select.result.SelectResult;
import com.ibm.team.enterprise.systemdefinition.client.ClientFactory;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;
import com.ibm.team.enterprise.zos.systemdefinition.common.IConcatenation;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataDefinitionEntry;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataSetDefinition;
import com.ibm.team.enterprise.zos.systemdefinition.common.IZosTranslator;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.localchanges.LocalChange;
import com.ibm.team.filesystem.common.IWorkspaceCompareReport;
import com.ibm.team.filesystem.rcp.core.internal.FileSystemResourcesPlugin;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncModel;
import com.ibm.team.foundation.common.util.Adapters;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IAncestorReport;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.INameItemPair;
import com.ibm.team.scm.common.internal.ChangeSet;
import com.ibm.teamz.zide.core.TeamzCorePlugin;
import com.ibm.teamz.zide.core.operations.GetAncestorReportOperation;
import com.ibm.teamz.zide.core.operations.GetCompareReportOperation;
import com.ibm.teamz.zide.core.operations.GetWorkspaceConnectionOperation;
import com.ibm.teamz.zide.core.proxy.BuildConfig;
import com.ibm.teamz.zide.core.proxy.TeamUtil;
import com.ibm.teamz.zide.ui.IUserBuildConstants;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.util.UserBuildUtil;
import com.ibm.teamz.zide.ui.util.WidgetUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.progress.IProgressService;

/**
 * Wizard page that presents the file to be built and its folder as read-only,
 * and its dependent files in an editable tree of checkboxes.
 *
 */
public class UserBuildFileSelectionPage extends WizardPage implements SelectionListener {
    
    public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private CheckboxTreeViewer viewer;
	private Button checkPending;
	private Button checkDependencies;
	private Button deleteAllDependentzFolderPDSes;

	private UserBuildFileSelectionContentProvider contentProvider;
	private final IFile file;

	private ILanguageDefinition langdef;
	private ITeamRepository teamRepo;
	private BuildConfig config;

	/**
	 * These lists are null until first computed and then cached for the life of the page.
	 */
	private ArrayList<IFile> pendingFiles;
	private ArrayList<IFile> dependentFiles;
	private ArrayList<IFile> dependentFilesNotLoaded;

	private org.eclipse.swt.widgets.List list;

	private ArrayList<String> userLibrariesToDelete;

	private Link preferencesLink;
	
	// whether debug message should output to console
	private boolean DEBUG = false;


	/**
	 * The build configuration is not set here. `setUserBuildConfig` must be called before the
	 * search path, pending files or dependencies are used, because those paths dereference
	 * `config`.
	 */
	public UserBuildFileSelectionPage(String pageName, IFile file, ILanguageDefinition langdef, ITeamRepository teamRepo) {
		super(pageName);
		this.file = file;
		this.langdef = langdef;
		this.teamRepo = teamRepo;
	}

	public void createControl(Composite parent) {

		// build composite and layout
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Tree viewer
		viewer = new CheckboxTreeViewer(composite);

		// content provider
		contentProvider = new UserBuildFileSelectionContentProvider();
		viewer.setLabelProvider(new WorkbenchLabelProvider());
		viewer.setContentProvider(contentProvider);
		viewer.setFilters(new ViewerFilter[] {new UserBuildFileViewerFilter()});
		viewer.addCheckStateListener(new ICheckStateListener(){
			public void checkStateChanged(CheckStateChangedEvent event) {
				Object element = event.getElement();

				if (element instanceof IFile) {
					
					// don't allow the original file to be unchecked
					if (file.getFullPath().toString()
							.equals(((IFile) element).getFullPath().toString())) {
						viewer.setChecked(element, true);
						return;
					}
					
					// gray check parents
					boolean checked = event.getChecked();
					grayCheckParents(element, checked);
					
					// warn the user if the checked file is itself buildable
					if (checked) {
						checkIfSelectedFileIsBuildable((IFile) element,
								new NullProgressMonitor());
					}
				} else {
					// keep the gray state of parents / folders
					viewer.setGrayChecked(element, viewer.getGrayed(element));
				}
			}});
		
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.heightHint = 250;
		Tree viewerTree = viewer.getTree();
		viewerTree.setLayoutData(gridData);
		
		checkPending = WidgetUtil.createCheckBox(composite, NLS.bind(Messages.UserBuildFileSelectionPage_Select_Pending, file.getName()));
		checkPending.addSelectionListener(this);
		
		checkDependencies = WidgetUtil.createCheckBox(composite, NLS.bind(Messages.UserBuildFileSelectionPage_Select_Dependencies, file.getName()));
		checkDependencies.addSelectionListener(this);
	
		deleteAllDependentzFolderPDSes = WidgetUtil.createCheckBox(composite, Messages.UserBuildFileSelectionPage_Delete_Dependencies);
		deleteAllDependentzFolderPDSes.setToolTipText(Messages.UserBuildFileSelectionPage_Delete_Dependencies_Tooltip);
		deleteAllDependentzFolderPDSes.addSelectionListener(this);
	
		// Expandable Composite for showing list of libraries being searched
		createSection(composite);
		
		preferencesLink = new Link(composite, SWT.NONE);
		preferencesLink.setText(Messages.UserBuildWizard_Preferences_Link);
		preferencesLink.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				UserBuildUtil.presentPreferencePage();
			}
		});

		setControl(composite);
		
		PlatformUI.getWorkbench().getHelpSystem()
				.setHelp(composite, "com.ibm.teamz.zide.ui.user_build_additional"); //$NON-NLS-1$

		// populate tree
		viewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
		
		// check last selection and the original file
		selectLastSelection(true);
	}

	/**
	 * Creates an expandable composite for displaying the list of libraries that
	 * will be searched by the server for dependent files
	 * 
	 * @param composite
	 */
	private void createSection(Composite composite) {
		
		// create expandable section
		final Section section = new Section(composite, Section.TWISTIE);
		section.setText(Messages.UserBuildFileSelectionPage_Search_Path);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.minimumHeight = 90;
		section.setLayoutData(gd);
		section.addExpansionListener(new ExpansionAdapter() {
			public void expansionStateChanged(ExpansionEvent e) {
				try {
					// Only expanding the section triggers a refresh; collapsing leaves the list as
					// it is.
					if (e.getState() == true) {
						populateSearchPathList();
					}
				} catch (TeamRepositoryException ex) {
					LogUtil.log(IStatus.ERROR,
							"UserBuildFileSelectionPage.createSection(): " + ex.getMessage(), //$NON-NLS-1$
							"com.ibm.teamz.zide.ui", ex); //$NON-NLS-1$
				}
			}
		});

		// create list
		list = new org.eclipse.swt.widgets.List(section, SWT.BORDER
				| SWT.V_SCROLL | SWT.WRAP);
		section.setClient(list);
	}

	/**
	 * Populates the list containing the user and team libraries that will be
	 * searched by the server to find dependent files
	 * 
	 * @throws TeamRepositoryException
	 */
	protected void populateSearchPathList()
			throws TeamRepositoryException {

		// clear the list
		list.removeAll();

		// check connection
		if (!UserBuildUtil.checkConnection(config.remoteSystemName, getShell())) {
			return;
		}
		
		// collect the existing SYSLIB libraries of the compile translators
		ArrayList<String> userLibraries = new ArrayList<String>();
		ArrayList<String> teamLibraries = new ArrayList<String>();
		java.util.List<ITranslator> translators = UserBuildUtil.getTranslators(
				langdef, config.buildDefinition, teamRepo, new NullProgressMonitor());
		String teamBuildPDSPrefix = UserBuildUtil.getTeamBuildPDSPrefix(config.buildDefinition);
		if (!translators.isEmpty()) {
			for (ITranslator iTranslator : translators) {
				if (iTranslator instanceof IZosTranslator) {
					// Only translators with call method 0 are examined. Other values leave the
					// switch without effect.
					switch (((IZosTranslator) iTranslator).getCallMethod()) {
					case 0:
						IZosTranslator translator = (IZosTranslator) iTranslator;
						if (UserBuildUtil.isCompileTranslator(translator,
								langdef, teamRepo, new NullProgressMonitor())) {
							java.util.List<IConcatenation> concatenations = translator
									.getConcatenations();
							for (IConcatenation concatenation : concatenations) {
								java.util.List<IDataDefinitionEntry> dataDefinitionEntries = concatenation
										.getDataDefinitionEntries();
								String concatenationName = TeamUtil
										.replaceAnyVariables(
												concatenation.getName(), config,
												teamRepo, translator, file, "", false, //$NON-NLS-1$
												new NullProgressMonitor()).toUpperCase();
								for (IDataDefinitionEntry ddEntry : dataDefinitionEntries) {
									if (ddEntry.getKind()
											.equals("com.ibm.teamz.langdef.entry.data_definition") //$NON-NLS-1$
											|| ddEntry
													.getKind()
													.equals("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable")) { //$NON-NLS-1$
										String datasetName = null;
										String teamDatasetName = null;
										String ddEntryName = ddEntry.getValue();
										if (ddEntry
												.getKind()
												.equals("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable")) { //$NON-NLS-1$
											// A substitution-variable entry holds a variable that
											// must be resolved first. The resolved text is then
											// parsed as a UUID.
											ddEntryName = TeamUtil
													.replaceAnyVariables(
															ddEntry.getValue(),
															config, teamRepo,
															translator, file, "", false, //$NON-NLS-1$
															new NullProgressMonitor());

										}
										// An entry that does not resolve yields null. It is logged
										// as a warning and skipped, and the remaining entries are
										// still processed.
										if (ddEntryName != null) {
											ISystemDefinitionClient client = ClientFactory
													.getSystemDefinitionClient(teamRepo);
											IDataSetDefinition ddDefinition = (IDataSetDefinition) client
													.getResourceDefinition(
															UUID.valueOf(ddEntryName),
															new NullProgressMonitor());
											// Usage types 0 and 3 contribute libraries; every
											// other usage type is ignored.
											switch (ddDefinition.getUsageType()) {
											case 0:
											case 3:
												if (concatenationName
														.equalsIgnoreCase("SYSLIB")) { //$NON-NLS-1$
													// The team name defaults to the bare DS name and is
													// replaced only for prefixed definitions. A user
													// library exists only when the definition is
													// prefixed. For example, user prefix `ABC`, team
													// prefix `TEAM` and DS name `COPYLIB` give
													// `ABC.COPYLIB` and `TEAM.COPYLIB`, while a
													// non-prefixed `COPYLIB` yields only the team entry
													// `COPYLIB`.
													teamDatasetName = ddDefinition.getDsName();
													if (ddDefinition.isPrefixDSN()) {
														datasetName = config.pdsPrefix + "." //$NON-NLS-1$
																+ ddDefinition.getDsName();
														teamDatasetName = teamBuildPDSPrefix + "." //$NON-NLS-1$
																+ ddDefinition.getDsName();
													}
													// The duplicate check comes before `datasetExists`
													// so a repeated name never triggers the remote
													// lookup. Only data sets that exist on the remote
													// system are listed.
													if (datasetName != null && !userLibraries.contains(datasetName) &&
															UserBuildUtil.datasetExists(config.remoteSystemName, datasetName)) {
														userLibraries.add(datasetName);
													}
													if (teamDatasetName != null && !teamLibraries.contains(teamDatasetName) && 
															UserBuildUtil.datasetExists(config.remoteSystemName, teamDatasetName)) {
														teamLibraries.add(teamDatasetName);
													}
												}
												break;
											}
										} else {
											LogUtil.log(IStatus.WARNING,
													"UserBuildFileSelectionPage.populateSearchPathList: ddEntryName (DD Concatenation) for " //$NON-NLS-1$
															+ ddEntry.getValue()
															+ " could not be resolved during searching for libraries", //$NON-NLS-1$
													"com.ibm.teamz.zide.ui"); //$NON-NLS-1$
										}
									}
								}
							}
						}
						break;
					}
				}
			}
		}
		
		if (!userLibraries.isEmpty()) {
			// header for the user libraries
			list.add(Messages.UserBuildFileSelectionPage_Search_Path_User_Libraries);
			for (String pdsName : userLibraries) {
				list.add(pdsName);
			}
		}
		
		// The blank separator line and the team header appear only when there are team libraries.
		// If both lists are empty, the section shows nothing.
		if (!teamLibraries.isEmpty()) {
			// add a blank line to separate user libraries from team libraries
			list.add(""); //$NON-NLS-1$
			list.add(Messages.UserBuildFileSelectionPage_Search_Path_Team_Libraries);
			for (String pdsName : teamLibraries) {
				list.add(pdsName);
			}
		}
	}

	/**
	 * Shows the list of zFolder PDSes that will be deleted if the include files
	 * are bundled
	 * 
	 * @throws TeamRepositoryException
	 * 
	 */
	private void showDeletiontzFolderPDSList()
			throws TeamRepositoryException {

		// The deletion list is computed only once and then reused. It stays null if the connection
		// check or the collection fails, so `getUserLibrariesToDelete` can return null.
		if (userLibrariesToDelete == null) {
			// check connection
			if (!UserBuildUtil.checkConnection(config.remoteSystemName, getShell())) {
				return;
			}
			// The list is created before the runnable starts so the runnable can fill it. If the
			// runnable fails, the list is reset so it is computed again next time. If it is
			// cancelled, whatever was collected, possibly nothing, is kept and never recomputed.
			userLibrariesToDelete = new ArrayList<String>();
			try {
				getContainer().run(true,
						true, new IRunnableWithProgress() {
							public void run(IProgressMonitor monitor)
									throws InvocationTargetException {
								try {
									java.util.List<ITranslator> translators = UserBuildUtil
											.getTranslators(langdef, config.buildDefinition,
													teamRepo, monitor);
									if (!translators.isEmpty()) {
										for (ITranslator iTranslator : translators) {
											if (iTranslator instanceof IZosTranslator) {
												// Unlike the search-path list, this method has no
												// compile-translator filter. Every translator with
												// call method 0 is examined, and other call methods
												// are skipped.
												switch (((IZosTranslator) iTranslator).getCallMethod()) {
												case 0:
													IZosTranslator translator = (IZosTranslator) iTranslator;
													java.util.List<IConcatenation> concatenations = translator
															.getConcatenations();
													for (IConcatenation concatenation : concatenations) {
														java.util.List<IDataDefinitionEntry> dataDefinitionEntries = concatenation
																.getDataDefinitionEntries();
														String concatenationName = TeamUtil
																.replaceAnyVariables(
																		concatenation
																				.getName(),
																		config,
																		teamRepo,
																		translator,
																		file,
																		"", true, //$NON-NLS-1$
																		monitor).toUpperCase();
														for (IDataDefinitionEntry ddEntry : dataDefinitionEntries) {
															if (ddEntry
																	.getKind()
																	.equals("com.ibm.teamz.langdef.entry.data_definition") //$NON-NLS-1$
																	|| ddEntry
																			.getKind()
																			.equals("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable")) { //$NON-NLS-1$
																String datasetName = null;
																String ddEntryName = ddEntry
																		.getValue();
																if (ddEntry
																		.getKind()
																		.equals("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable")) { //$NON-NLS-1$
																	ddEntryName = TeamUtil
																			.replaceAnyVariables(
																					ddEntry.getValue(),
																					config,
																					teamRepo,
																					translator,
																					file,
																					"", true, //$NON-NLS-1$
																					monitor);
																}
																if (ddEntryName != null) {
																	ISystemDefinitionClient client = ClientFactory
																			.getSystemDefinitionClient(teamRepo);
																	IDataSetDefinition ddDefinition = (IDataSetDefinition) client
																			.getResourceDefinition(
																					UUID.valueOf(ddEntryName),
																					monitor);
																	switch (ddDefinition
																			.getUsageType()) {
																	// Only usage type 0 is collected here, whereas the
																	// search-path list also accepts 3.
																	case 0:
																		// SYSLIB is matched against the resolved,
																		// upper-cased name, while TASKLIB is matched against
																		// the raw concatenation name.
																		if (concatenationName
																				.equalsIgnoreCase("SYSLIB") || //$NON-NLS-1$
																				concatenation
																						.getName()
																						.equalsIgnoreCase("TASKLIB")) { //$NON-NLS-1$
																			// Only prefixed data sets become deletion
																			// candidates. For example, prefix `ABC` with DS name
																			// `COPYLIB` gives `ABC.COPYLIB`. A non-prefixed
																			// definition leaves `datasetName` null, so nothing
																			// is added.
																			if (ddDefinition
																					.isPrefixDSN()) {
																				datasetName = config.pdsPrefix
																						+ "." //$NON-NLS-1$
																						+ ddDefinition
																								.getDsName();
																			}
																			if (datasetName != null &&
																					!userLibrariesToDelete.contains(datasetName) && 
																					UserBuildUtil.datasetExists(config.remoteSystemName, datasetName)) {
																				userLibrariesToDelete
																						.add(datasetName);
																			}
																		}
																		break;
																	}
																} else {
																	LogUtil.log(
																			IStatus.WARNING,
																			"UserBuildFileSelectionPage.showDeletiontzFolderPDSList: ddEntryName (DD Concatenation) for " //$NON-NLS-1$
																					+ ddEntry.getValue()
																					+ " could not be resolved while showing the list of zFolders to delete", //$NON-NLS-1$
																			"com.ibm.teamz.zide.ui"); //$NON-NLS-1$
																}
															}
														}
													}
													break;
												}
											}
										}
									}
								} catch (TeamRepositoryException e) {
									LogUtil.log(
											IStatus.ERROR,
											"UserBuildFileSelectionPage.showDeletiontzFolderPDSList: " //$NON-NLS-1$
													+ e.getMessage(),
											"com.ibm.teamz.zide.ui", //$NON-NLS-1$
											e);
									throw new InvocationTargetException(e);
								}
							}
						});
			} catch (InvocationTargetException e) {
				LogUtil.log(
						IStatus.ERROR,
						"UserBuildFileSelectionPage.showDeletiontzFolderPDSList: " //$NON-NLS-1$
								+ e.getMessage(),
						"com.ibm.teamz.zide.ui", e); //$NON-NLS-1$
				userLibrariesToDelete = null;
				UserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(), e
						.getTargetException().getMessage()));
				return;
			} catch (InterruptedException e) {
				LogUtil.log(
						IStatus.ERROR,
						"UserBuildFileSelectionPage.showDeletiontzFolderPDSList: " //$NON-NLS-1$
								+ e.getMessage(),
						"com.ibm.teamz.zide.ui", e); //$NON-NLS-1$
			}
		}
		// This is also reached when the collection was cancelled, in which case the user may be
		// told that there is nothing to delete.
		if (userLibrariesToDelete.isEmpty()) {
			MessageDialog.openInformation(getShell(),
					Messages.UserBuildWizard_Info_Title,
					Messages.UserBuildFileSelectionPage_Delete_Dependent_Files_Empty);
		} else {
			UserBuildListMessageDialog dialog = new UserBuildListMessageDialog(getShell(), Messages.UserBuildWizard_Info_Title,
					null, Messages.UserBuildFileSelectionPage_Delete_Dependent_Files,
					MessageDialog.INFORMATION, new String[] { IDialogConstants.OK_LABEL }, 1, userLibrariesToDelete);
			dialog.open();
		}
	}

	/**
	 * Expand to find and check a file
	 * 
	 * @param file
	 * @param check
	 */
	private void selectFile(IFile file, boolean check) {
		IProject project = file.getProject();
		if (!project.exists()) {
			return;
		}

		// expand to generate tree objects
		viewer.expandToLevel(project, 3);

		// find file object in tree
		Object[] expandedElements = viewer.getExpandedElements();
		// Only the first expanded container whose path equals the file's parent is searched, and
		// the method returns there whether or not the file is found. A file whose folder is not
		// expanded within three levels of its project is never checked.
		for (int i = 0; i < expandedElements.length; i++) {
			if (expandedElements[i] instanceof IContainer) {
				if (file.getParent().getFullPath().toString().equals(((IContainer) expandedElements[i]).getFullPath().toString())) {
					Object[] elements = contentProvider
							.getElements(expandedElements[i]);
					for (Object element : elements) {
						if (element instanceof IFile) {
							if (file.getFullPath().toString().equals(((IFile) element).getFullPath().toString())) {
								viewer.setChecked(element, check);
								if(check){
									viewer.reveal(element);
								}
								grayCheckParents(element, check);
								return;
							}
						}
					}
					// if folder but file not found, return
					return;
				} else {
					// Containers that are not the target are collapsed unless they are grayed,
					// that is, unless they hold checked descendants. This keeps the tree compact
					// without hiding earlier selections.
					if (!viewer.getGrayed(expandedElements[i])) {
						viewer.setExpandedState(expandedElements[i], false);
					}
				}
			}
		}
	}

	/**
	 * Gray (or ungray) parent containers
	 * 
	 * @param element
	 * @param check
	 */
	private void grayCheckParents(Object element, boolean check) {

		// continue to get parents until item is the project
		while (element instanceof IProject == false) {
			element = contentProvider.getParent(element);
			// When checking, every ancestor up to the project becomes gray-checked. When
			// unchecking, an ancestor is cleared only if none of its children is still checked. An
			// ancestor that keeps a checked child stays checked, so the ancestors above it also
			// keep a checked child and stay set.
			if (check) {
				viewer.setGrayChecked(element, check);
			} else {

				// only set check on parents if no other children are being
				// checked
				Object[] children = contentProvider.getChildren(element);
				int count = 0;
				for (int i = 0; i < children.length; i++) {
					if (viewer.getChecked(children[i])) {
						count++;
						break;
					}
				}
				if (count == 0) {
					viewer.setGrayChecked(element, check);
				}
			}
		}
	}

	/**
	 * Get the selected dependent files
	 * 
	 * @return selected files
	 */
	public java.util.List<Object> getFullyCheckedElements() {
		// Grayed entries are ancestors that are checked only because a descendant is checked. Only
		// entries that are not grayed are returned.
		java.util.List<Object> fullyCheckedElements = new ArrayList<Object>();
		
		// get the currently checked elements
		Object[] allCheckedElements = viewer.getCheckedElements();
		int numElements = (allCheckedElements == null) ? 0 : allCheckedElements.length;
		
		// make list of non-grayed elements
		for (int i=0; i < numElements; i++) {
			if (!viewer.getGrayed(allCheckedElements[i])) {
				fullyCheckedElements.add(allCheckedElements[i]);
			}
		}
		
		// return selected files
		return fullyCheckedElements;
	}

	public void widgetDefaultSelected(SelectionEvent event) {
		// do nothing
	}

	public void widgetSelected(SelectionEvent event) {
		// check files being edited or which are pending
		if (event.getSource() == checkPending) {
			if (checkPending.getSelection()) {

				// expand to select last selection if needed for intended
				// behavior
				selectLastSelection(false);

				// extract file extensions of interest from the preferences
				// string
				java.util.List<String> extensionList = getExtensionList();

				// the pending files are computed once and then kept in memory
				if (pendingFiles == null) {
					// Pending files are collected once, on first use. Later toggles reuse the list
					// and do not pick up new changes.
					pendingFiles = new ArrayList<IFile>();

					// get list of include files recorded for the file by the
					// editor's parser
					java.util.List<String> parsedFiles = getParsedFiles();

					// get list of locally checked-in files which have not yet
					// been built
					java.util.List<String> checkedInFiles = getCheckedInFiles();

					// get list of pending local changes
					java.util.List<String> unresolvedFiles = getUnresolvedFiles();

					// A candidate file qualifies only if its extension, upper-cased, is in the
					// preference list. If the parser recorded include files, the file name must
					// also start with one of their names. For example, `COPY1.CPY` matches the
					// parsed name `COPY1`. With no parsed files, every file with a listed
					// extension qualifies.
					for (String checkedInFile : checkedInFiles) {
						Path checkedInPath = new Path(checkedInFile);
						String checkedInName = checkedInPath.lastSegment().toUpperCase();
						String checkedInExtension = checkedInPath.getFileExtension();
						if (checkedInExtension != null
								&& extensionList.contains(checkedInExtension.toUpperCase())) {
							if (!parsedFiles.isEmpty()) {
								for (String parsedFile : parsedFiles) {
									Path parsedPath = new Path(parsedFile);
									String parsedName = parsedPath.lastSegment().toUpperCase();
									if (checkedInName.startsWith(parsedName)) {
										if (DEBUG) {
											System.out.println("UserBuildFileSelectionPage#widgetSelected() - Checked in file " + checkedInName + " matches parsed file " + parsedName); //$NON-NLS-1$ //$NON-NLS-2$
										}
										IFile pendingFile = ResourcesPlugin.getWorkspace().getRoot().getFile(checkedInPath);
										pendingFiles.add(pendingFile);
										break;
									} else {
										if (DEBUG) {
											System.out.println("UserBuildFileSelectionPage#widgetSelected() - Checked in file " + checkedInName + " does not match parsed file " + parsedName); //$NON-NLS-1$ //$NON-NLS-2$
										}
									}
								}
							} else {
								if (DEBUG) {
									System.out.println("UserBuildFileSelectionPage#widgetSelected() - Checked in file " + checkedInName + " has a recognized file extension: " + checkedInExtension); //$NON-NLS-1$ //$NON-NLS-2$
								}
								IFile pendingFile = ResourcesPlugin.getWorkspace().getRoot().getFile(checkedInPath);
								pendingFiles.add(pendingFile);
							}
						} else {
							if (DEBUG) {
								System.out.println("UserBuildFileSelectionPage#widgetSelected() - Checked in file " + checkedInName + " has an unrecognized file extension: " + checkedInExtension); //$NON-NLS-1$ //$NON-NLS-2$
							}
						}
					}

					// A file that appears both as checked-in and as a local change is added twice.
					// Selecting it twice has no further effect.
					for (String unresolvedFile : unresolvedFiles) {
						Path unresolvedPath = new Path(unresolvedFile);
						String unresolvedName = unresolvedPath.lastSegment().toUpperCase();
						String unresolvedExtension = unresolvedPath.getFileExtension();
						if (unresolvedExtension != null
								&& extensionList.contains(unresolvedExtension.toUpperCase())) {
							if (!parsedFiles.isEmpty()) {
								for (String parsedFile : parsedFiles) {
									Path parsedPath = new Path(parsedFile);
									String parsedName = parsedPath.lastSegment().toUpperCase();
									if (unresolvedName.startsWith(parsedName)) {
										if (DEBUG) {
											System.out.println("UserBuildFileSelectionPage#widgetSelected() - Unresolved file " + unresolvedName + " matches parsed file " + parsedName); //$NON-NLS-1$ //$NON-NLS-2$
										}
										IFile pendingFile = ResourcesPlugin.getWorkspace().getRoot().getFile(unresolvedPath);
										pendingFiles.add(pendingFile);
										break;
									} else {
										if (DEBUG) {
											System.out.println("UserBuildFileSelectionPage#widgetSelected() - Unresolved file " + unresolvedName + " does not match parsed file " + parsedName); //$NON-NLS-1$ //$NON-NLS-2$
										}
									}
								}
							} else {
								if (DEBUG) {
									System.out.println("UserBuildFileSelectionPage#widgetSelected() - Unresolved file " + unresolvedName + " has a recognized file extension: " + unresolvedExtension); //$NON-NLS-1$ //$NON-NLS-2$
								}
								IFile pendingFile = ResourcesPlugin.getWorkspace().getRoot().getFile(unresolvedPath);
								pendingFiles.add(pendingFile);
							}
						} else {
							if (DEBUG) {
								System.out.println("UserBuildFileSelectionPage#widgetSelected() - Unresolved file " + unresolvedName + " has an unrecognized file extension: " + unresolvedExtension); //$NON-NLS-1$ //$NON-NLS-2$
							}
						}
					}
				}
				for (IFile file : pendingFiles) {
					selectFile(file, true);
				}	
			} else {
				if (pendingFiles != null) {
					for (IFile file : pendingFiles) {
						
						// don't uncheck any files that are checked again as dependent files.
						if (checkDependencies.getSelection() && dependentFiles.contains(file)) {
							continue;
						}
						selectFile(file, false);
					}
				}
			}
		} 
		
		// checking the dependencies has been chosen
		
		else if (event.getSource() == checkDependencies) {
			if (checkDependencies.getSelection()) {

				// expand to select last selection if needed for intended
				// behavior
				selectLastSelection(false);

				// Dependencies are queried only once; later toggles reuse both lists.
				if (dependentFiles == null) {
					dependentFiles = new ArrayList<IFile>();
					dependentFilesNotLoaded = new ArrayList<IFile>();

					// query the physical dependencies of the selected file
					// with a progress monitor, as this may take a long time
					try {
						// The query runs in a forked, cancellable context. If it fails or is
						// cancelled, the lists stay empty or partial and are not retried.
						getContainer().run(true, true, new IRunnableWithProgress() {
							public void run(IProgressMonitor monitor)
									throws InvocationTargetException {
								try {
									PhysicalImpactAnalysisCalculator calc = new PhysicalImpactAnalysisCalculator(file, monitor);
									java.util.List<SelectResult> dependencies = calc.calculatePhysicalDependencies(langdef, config.buildDefinition, monitor);
									for (SelectResult selectResult : dependencies) {
										java.util.List<Binding> bindings = selectResult
												.getBindings();
										for (Binding binding : bindings) {
											// Only bindings named `filePath`, compared
											// case-insensitively, are used. Their value is taken
											// as a workspace-relative path.
											if (binding.getName()
													.equalsIgnoreCase(
															"filePath")) { //$NON-NLS-1$
												Path path = new Path(
														binding.getValue());
												// This local `file` shadows the page's `file` field.
												// The calculator above was built from the field, and
												// each dependency path is resolved into this local.
												IFile file = ResourcesPlugin
														.getWorkspace()
														.getRoot().getFile(path);
												// Files present in the workspace get checked.
												// Missing files are collected so the user can be
												// warned about them.
												if (file.exists()) {
													dependentFiles
															.add(file);
												} else {
													dependentFilesNotLoaded
															.add(file);
												}
											}
										}
									}
								} catch (TeamRepositoryException e) {
									LogUtil.log(
											IStatus.ERROR,
											"UserBuildFileSelectionPage.widgetSelected(): " //$NON-NLS-1$
													+ e.getMessage(),
											"com.ibm.teamz.zide.ui", e); //$NON-NLS-1$
								}
							}
						});
					} catch (InvocationTargetException e) {
						LogUtil.log(
								IStatus.ERROR,
								"UserBuildFileSelectionPage.widgetSelected(): " //$NON-NLS-1$
										+ e.getMessage(),
								"com.ibm.teamz.zide.ui", e); //$NON-NLS-1$
					} catch (InterruptedException e) {
						LogUtil.log(
								IStatus.ERROR,
								"UserBuildFileSelectionPage.widgetSelected(): " //$NON-NLS-1$
										+ e.getMessage(),
								"com.ibm.teamz.zide.ui", e); //$NON-NLS-1$
					}
				}
				for (IFile file : dependentFiles) {				
					selectFile(file, true);
				}

				// put up a warning about any dependent files which don't exist
				// in the workspace
				if (!dependentFilesNotLoaded.isEmpty()) {
					// Each missing file becomes a child warning under one `MultiStatus`, so the
					// dialog lists them all together under a single message.
					IStatus[] dependentFilesNotLoadedAsStatus = new IStatus[dependentFilesNotLoaded.size()];
					for (int i=0; i < dependentFilesNotLoaded.size(); i++) {
						dependentFilesNotLoadedAsStatus[i] = new Status(
								IStatus.WARNING, "com.ibm.teamz.zide.ui", //$NON-NLS-1$
								dependentFilesNotLoaded.get(i).getFullPath()
										.toString());
					}
					MultiStatus warning = new MultiStatus("com.ibm.teamz.zide.ui", IStatus.WARNING, Messages.UserBuildFileSelectionPage_Dependencies_Warning, null); //$NON-NLS-1$
					for (IStatus status : dependentFilesNotLoadedAsStatus) {
						warning.add(status);
					}		
					ErrorDialog.openError(getShell(),
							Messages.UserBuildWizard_Warning_Title, null,
							warning);
				}
			} else {
				if (dependentFiles != null) {
					for (IFile file : dependentFiles) {
						
						// don't uncheck any files that are checked again as pending files.
						if (checkPending.getSelection() && pendingFiles.contains(file)) {
							continue;
						}
						selectFile(file, false);
					}
				}
			}
		}

		// selecting to overwrite the remote user libraries.
		else if (event.getSource() == deleteAllDependentzFolderPDSes) {
			try {
				// The list is shown only when the box is checked; unchecking does nothing. Later
				// checks reuse the cached list.
				if (deleteAllDependentzFolderPDSes.getSelection()) {
					showDeletiontzFolderPDSList();
				}
			} catch (TeamRepositoryException e) {
				LogUtil.log(
						IStatus.ERROR,
						"UserBuildFileSelectionPage.widgetSelected(): " //$NON-NLS-1$
								+ e.getMessage(),
						"com.ibm.teamz.zide.ui", e); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Must be called before the section is expanded or any checkbox is used.
	 */
	public void setUserBuildConfig(BuildConfig userBuildConfig) {
		this.config = userBuildConfig;
	}

	/**
	 * Warns the user if the selected file has translators of its own and is
	 * therefore buildable.
	 * 
	 * @param file
	 * @param monitor
	 */
	protected void checkIfSelectedFileIsBuildable(IFile file,
			IProgressMonitor monitor) {
		try {
			ILanguageDefinition langDef = UserBuildUtil.getLanguageDefinition(
					file, teamRepo, monitor);
			java.util.List<ITranslatorEntry> translatorEntries = langDef
					.getTranslators();
			// A language definition with no translators means the selected file is not buildable,
			// so no warning is shown.
			if (translatorEntries.isEmpty()) {
				return;
			} else {
				// In the warning text, token 0 is the selected file's name and token 1 is the name
				// of the file being built.
				String[] tokens = {file.getName(), this.file.getName()};
				ErrorDialog.openError(getShell(),
						Messages.UserBuildWizard_Warning_Title, null,
						new Status(IStatus.WARNING, TeamzUIPlugin
								.getUniqueIdentifier(),
								NLS.bind(
								Messages.UserBuildWizard_Selected_Buildable_File_Warning, tokens)));
			}
		} catch (TeamRepositoryException e) {
			LogUtil.log(
					IStatus.ERROR,
					"UserBuildFileSelectionPage.checkIfSelectedFileIsBuildable(): " //$NON-NLS-1$
							+ e.getMessage(),
					"com.ibm.teamz.zide.ui", e); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the list of user libraries to delete
	 * 
	 * @return ArrayList<String>
	 */
	public ArrayList<String> getUserLibrariesToDelete() {
		// Returns null until the deletion checkbox has been selected with a working connection.
		return userLibrariesToDelete;
	}
	
	/**
	 * Selects previously selected files
	 */
	protected void selectLastSelection(boolean check) {
		try {
			// The saved selection is a colon-separated list of workspace paths. For example,
			// `/P/a.cpy:/P/b.cpy` gives two files, and empty tokens are dropped.
			String sFiles = file.getPersistentProperty(IUserBuildConstants.USER_BUILD_LAST_SELECTION_QNAME);
			if (sFiles != null) {
				StringTokenizer stFiles = new StringTokenizer(sFiles, ":"); //$NON-NLS-1$
				while (stFiles.hasMoreTokens()) {
					Path path = new Path(stFiles.nextToken());
					IFile sFile = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
					selectFile(sFile, check);
				}
			}
		} catch (CoreException e) {
			// unable to get to persistent properties
			e.printStackTrace();
		}
		
		// select the original file
		selectFile(file, true);
	}

	/**
	 * Gets the include files recorded for the file by the editor's parser.
	 * @return list of parsed files
	 */
	protected java.util.List<String> getParsedFiles() {
		ArrayList<String> parsedFiles = new ArrayList<String>();
		// The editor's parser stores its include list in this property as colon-separated entries.
		// A missing property gives an empty list.
		QualifiedName qKey = new QualifiedName("com.ibm.systemz.editor", "LEXED_INCLUDE_FILES"); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			String listOfParsedFiles = file.getPersistentProperty(qKey);
			if (DEBUG) {
				System.out.println("UserBuildFileSelectionPage#getParsedFiles() - RDz list of dependencies: " + listOfParsedFiles); //$NON-NLS-1$
			}
			if (listOfParsedFiles != null) {
				StringTokenizer stParsedFiles = new StringTokenizer(
						listOfParsedFiles, ":"); //$NON-NLS-1$
				
				while (stParsedFiles.hasMoreTokens()) {
					parsedFiles.add(stParsedFiles.nextToken());
				}
			}
		} catch (CoreException ce) {
			ce.printStackTrace();
		}
		return parsedFiles;
	}
	
	/**
	 * Gets the files in change sets that have not yet been built.
	 * @return a List<String> of program paths of checked in but not yet built files
	 */
	protected java.util.List<String> getCheckedInFiles() {
		ArrayList<String> checkedInFiles = new ArrayList<String>();
		
		// Get the workspace connected to the project for which the build is
		// being done.
		IWorkspaceHandle connectedWorkspaceHandle = null;
		IWorkspaceConnection connectedWorkspaceConnection = null;
		IProgressMonitor monitor = new NullProgressMonitor();
		
		// Get the workspace handle via the sharing description off the shared 
		// resource.
		IResource resource = Adapters.getAdapter(file,IResource.class);
		IShareable shareable = Adapters.getAdapter(resource, IShareable.class);
		IShare share;
		try {
			share = shareable.getShare(monitor);
			IContextHandle contextHandle = share.getSharingDescriptor().getConnectionHandle();
			monitor.worked(1000);
			if (contextHandle instanceof IWorkspaceHandle) {
				connectedWorkspaceHandle = (IWorkspaceHandle) contextHandle;
			}
		} catch (FileSystemException e2) {
			e2.printStackTrace();
		}		
		monitor.worked(1000);

		// Get the workspace connection for the connected workspace handle.
		try {
			GetWorkspaceConnectionOperation workspaceConnectionOp = new GetWorkspaceConnectionOperation(
					teamRepo, connectedWorkspaceHandle);
			IProgressService service = PlatformUI.getWorkbench()
					.getProgressService();
			service.busyCursorWhile(workspaceConnectionOp);
			connectedWorkspaceConnection = workspaceConnectionOp
					.getWorkspaceConnection();
		} catch (InvocationTargetException ite) {
			TeamzCorePlugin.log(ite);
		} catch (InterruptedException ie) {
			TeamzCorePlugin.log(ie);
		}
		// If we ultimately cannot get the workspace connection, return without change sets.
		if (connectedWorkspaceConnection == null) {
			return checkedInFiles;
		}
		
		// Now we access the UUID of the build workspace from the build
		// definition. This provides the baseline for open change sets of
		// interest.
		IWorkspaceHandle buildWorkspaceHandle = null;
		IWorkspaceConnection buildWorkspaceConnection = null;
		IBuildDefinition buildDefiniton = config.buildDefinition;
		// The build workspace UUID is looked up under three property names in turn, and the first
		// one present wins. An empty value leaves the handle null.
		IBuildProperty property = buildDefiniton.getProperty("team.scm.workspaceUUID"); //$NON-NLS-1$
		if (property == null) {
			property = buildDefiniton.getProperty("team.enterprise.scm.workspaceUUID"); //$NON-NLS-1$
		}
		if (property == null) {
			property = buildDefiniton.getProperty("teamz.scm.workspaceUUID"); //$NON-NLS-1$
		}			
		// Without a build workspace UUID, the handle stays null.
		if (property != null && property.getValue().length() > 0) {
				buildWorkspaceHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(
						UUID.valueOf(property.getValue()), null);
			}
		// Get the build workspace connection based on its handle. 
		try {
			GetWorkspaceConnectionOperation workspaceConnectionOp = new GetWorkspaceConnectionOperation(
					teamRepo, buildWorkspaceHandle);
			IProgressService service = PlatformUI.getWorkbench()
					.getProgressService();
			service.busyCursorWhile(workspaceConnectionOp);
			buildWorkspaceConnection = workspaceConnectionOp
					.getWorkspaceConnection();
		} catch (InvocationTargetException ite) {
			TeamzCorePlugin.log(ite);
		} catch (InterruptedException ie) {
			TeamzCorePlugin.log(ie);
		}
		// If we ultimately cannot get the workspace connection, return without change sets.
		if (buildWorkspaceConnection == null) {
			return checkedInFiles;
		}
		// We have workspace connections for the build workspace
		// ("buildWorkspaceConnection") and the workspace that is 
		// connected to the project ("connectedWorkspaceConnection").
		// Get the compare report based on both connections.
		IWorkspaceCompareReport compareReport = null;
		try {
			GetCompareReportOperation compareReportOp = new GetCompareReportOperation(
					teamRepo, connectedWorkspaceConnection,
					buildWorkspaceConnection);
			IProgressService service = PlatformUI.getWorkbench()
					.getProgressService();
			service.busyCursorWhile(compareReportOp);
			compareReport = compareReportOp.getCompareReport();
		} catch (InvocationTargetException ite) {
			TeamzCorePlugin.log(ite);
		} catch (InterruptedException ie) {
			TeamzCorePlugin.log(ie);
		}
		if (compareReport == null) {
			return checkedInFiles;
		}
		// Get the change set history sync report based on the compare report.
		IChangeHistorySyncReport syncReport = compareReport.syncReport();
		
		// Get outgoing change sets from the sync report (which means that they exist
		// on the connected workspace but not in the build workspace.)
		java.util.List<IChangeSetHandle> outgoingChangeSets = syncReport.outgoingChangeSets();
		
		// Collect change set items.
		for (IChangeSetHandle outgoingChangeSet : outgoingChangeSets) {
			try {
				IItem changeSet = teamRepo.itemManager().fetchCompleteItem(outgoingChangeSet, 
						0, monitor);
				if (changeSet instanceof ChangeSet) {
					IComponentHandle component = ((ChangeSet)changeSet).getComponent();
					// Ancestor paths are resolved in the connected workspace's configuration for
					// the change set's component, so they reflect the user's own tree.
					IConfiguration configuration = connectedWorkspaceConnection.configuration(component);					
					java.util.List<IChange> changes = ((ChangeSet)changeSet).changes();
					java.util.List<IVersionableHandle> versionableHandles = new ArrayList<IVersionableHandle>();
					for (IChange change : changes) {
						IVersionableHandle changeHandle = change.item();
						versionableHandles.add(changeHandle);
					}
					java.util.List<IAncestorReport> ancestorReports = null;
					try {
						GetAncestorReportOperation ancestorReportsOp = new GetAncestorReportOperation(
								configuration, versionableHandles);
						IProgressService service = PlatformUI.getWorkbench()
								.getProgressService();
						service.busyCursorWhile(ancestorReportsOp);
						ancestorReports = ancestorReportsOp.getAncestorReports();
					} catch (InvocationTargetException ite) {
						TeamzCorePlugin.log(ite);
					} catch (InterruptedException ie) {
						TeamzCorePlugin.log(ie);
					}
					if (ancestorReports != null) {
						for (IAncestorReport iAncestorReport : ancestorReports) {
							java.util.List<INameItemPair> reportList = iAncestorReport.getNameItemPairs();
							// Each ancestor report becomes one path made of its names, each
							// preceded by `/`. For example, the names `proj`, `src` and `A.cpy`
							// give `/proj/src/A.cpy`. Null names are skipped.
							String filePath = ""; //$NON-NLS-1$
							for (INameItemPair iNameItemPair : reportList) {
								String temp = iNameItemPair.getName();
								if (temp != null) {
									filePath = filePath + "/"  //$NON-NLS-1$
											+ temp;
								}
							}
							checkedInFiles.add(filePath);
							if (DEBUG) {
								System.out.println("UserBuildFileSelectionPage#getCheckedInFiles() - Path of checked-in local change: " + filePath); //$NON-NLS-1$
							}
						}
					}
				}
			} catch (TeamRepositoryException e) {
				// Ignore change sets that we can't get.
				e.printStackTrace();
			}
			}
		return checkedInFiles;
		}
	
	/**
	 * Gets the paths of the pending local changes in all component sync
	 * contexts.
	 * @return a List<String> of program paths for unresolved files
	 */
	java.util.List<String> getUnresolvedFiles() {
		ArrayList<String> unresolvedFiles = new ArrayList<String>();
		
		// collect the local changes of every component sync context
		IComponentSyncModel syncModel = FileSystemResourcesPlugin.getComponentSyncModel();
		// Local changes are collected from every component sync context, not only from the context
		// that contains the file being built.
		IComponentSyncContext[] syncContexts = syncModel.getComponentSyncContexts();
		for (IComponentSyncContext syncContext : syncContexts) {
			java.util.List<LocalChange> localChanges = syncContext.getLocalChangeSource().getLocalChanges();			
			for (LocalChange localChange : localChanges) {
				IRelativeLocation location = localChange.getPath();
				unresolvedFiles.add(location.toString());
				if (DEBUG) {
					System.out.println("UserBuildFileSelectionPage#getUnresolvedFiles() - Path of unresolved local change: " + location.toString()); //$NON-NLS-1$
				}
			}
		}
		
		return unresolvedFiles;
	}
	
	/**
	 * Extracts list file extensions of interest from the preferences string
	 * 
	 * @return a List<String> of file extensions
	 */
	protected java.util.List<String> getExtensionList() {
		ArrayList<String> extensionList = new ArrayList<String>();
		// The preference value is a comma-separated list. For example, ` cpy, CBL` becomes `CPY`,
		// `CBL`. A null preference gives an empty list, so no pending file can match.
		String extensions = UserBuildUtil.getExtenstionsToCheckForFiltering();
		if (extensions != null) {
			StringTokenizer stExtensions = new StringTokenizer(extensions, ","); //$NON-NLS-1$
			
			while (stExtensions.hasMoreTokens()) {
				extensionList.add(stExtensions.nextToken().trim().toUpperCase());
			}
		}
		return extensionList;
	}
}
