/*
 * Shows a checkable tree of a stream's folders and buildable files, lets the user name and
 * describe a buildable subset, and saves the checked files as that subset in the repository. The
 * constructor seeds an empty subset; createDialogArea builds the ID and description fields, finds
 * the stream through the build definition's workspace UUID property and hands it to the tree as
 * input. Typing in the fields writes into the subset and reruns validate, which drives the status
 * line and OK button. On OK, computeResult turns checked folders and files into component/file
 * UUID descriptors, fetching the children of folders the user never expanded, and okPressed stores
 * them on the subset and creates or updates it through the buildable subset client.
 */
package com.ibm.teamz.internal.build.ui.dialogs;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.internal.FileItem;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IAncestorReport;
import com.ibm.team.scm.common.dto.INameItemPair;
import com.ibm.team.scm.common.internal.Folder;
import com.ibm.teamz.buildablesubset.client.ClientFactory;
import com.ibm.teamz.buildablesubset.client.IBuildableSubsetClient;
import com.ibm.teamz.buildablesubset.common.IBuildableFileDesc;
import com.ibm.teamz.buildablesubset.common.IBuildableSubset;
import com.ibm.teamz.buildablesubset.common.impl.BuildableFileDesc;
import com.ibm.teamz.buildablesubset.common.impl.BuildableSubset;
import com.ibm.teamz.internal.build.ui.nls.Messages;
import com.ibm.teamz.internal.build.ui.utils.BuildUtils;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ICheckStateProvider;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.CheckedTreeSelectionDialog;

/**
 * Runs in container mode, so checking a folder checks its visible children; the result is a list
 * of BuildableFileDesc rather than the tree elements themselves.
 */
public class BuildSubsetFileSelectionDialog2 extends CheckedTreeSelectionDialog {

    /**
     * Repository used to fetch the build definition, to get the subset client and to save the
     * subset.
     */
    private ITeamRepository repository;

    private IBuildDefinitionHandle buildDefinitionHandle;

    /**
     * Written on a worker thread in getStreamFromBuildDefinition and read only after that thread
     * is joined; null when the definition has no workspace property or the lookup failed.
     */
    private IWorkspace streamAssociatedWithBuildDefinition;

    private ComponentVersionableInfoList infoList;

    /**
     * Item IDs of folders the user expanded in the tree.
     */
    private Set<String> expandedFolders;

    /**
     * Kept from the constructor argument; the subset's workspace UUID is set from the parameter
     * before this assignment runs.
     */
    private IWorkspaceHandle wsHandle;

    // if non-null, then this is the ID of the subset being edited.
    private String selectionSlug;

    /**
     * True only when the constructor received a subset slug.
     */
    private boolean fIsEdit;

    /**
     * Live subset the dialog edits; the text field listeners write its label and description, and
     * okPressed writes its file descriptors.
     */
    private IBuildableSubset subset;

    /**
     * Set at the end of okPressed unless the save threw an InvocationTargetException; null before
     * that.
     */
    private String subsetLabel;

    /**
     * Null until OK has been pressed and the subset saved.
     */
    private String resultSlug = null;

    /**
     * Copy of the IDs passed to the constructor; validate rejects an ID equal to any of them. Null
     * when no set was passed, which turns the duplicate check off.
     */
    private List<String> validSubsets;

    private Text idText, descText;

    /**
     * Written by the worker thread in buildScmPaths and read after the join; null marks a failed
     * ancestor lookup.
     */
    List<IAncestorReport> ancestorReports;

    public BuildSubsetFileSelectionDialog2(Shell parent, ITeamRepository repository,
            IBuildDefinitionHandle buildDefinitionHandle) {
        // Creates a dialog for a new subset with no workspace, no existing slug and no list of
        // taken IDs.
        this(parent, repository, buildDefinitionHandle, null, null, null);
    }

    public BuildSubsetFileSelectionDialog2(Shell parent, ITeamRepository repository,
            IBuildDefinitionHandle buildDefinitionHandle, IWorkspaceHandle wsHandle, String subsetSlug,
            Set<String> subsetSet) {
        // The label and content providers are fixed here; the content provider is later cast back
        // to BuildableSubsetContentProvider2 to reach its component maps and workspace connection.
        super(parent, new BuildableSubsetLabelProvider2(), new BuildableSubsetContentProvider2(repository));
        setTitle(Messages.BuildableSubsetSelectionDialog_DIALOG_TITLE);
        setMessage(Messages.BuildableSubsetSelectionDialog_DIALOG_DESCRIPTION);
        expandedFolders = new HashSet<String>();
        setContainerMode(true);
        // Folders are ordered among folders and files among files by the viewer's default string
        // comparator on their names; any other pair compares as 0, so the comparator puts no order
        // between a folder and a file.
        setComparator(new ViewerComparator() {
            @Override
            public int compare(Viewer viewer, Object e1, Object e2) {
                if (e1 instanceof Folder && e2 instanceof Folder) {
                    return super.getComparator().compare(((Folder) e1).getName(), ((Folder) e2).getName());
                }
                if (e1 instanceof FileItem && e2 instanceof FileItem) {
                    return super.getComparator().compare(((FileItem) e1).getName(), ((FileItem) e2).getName());
                }

                return 0;
            }
        });
        this.repository = repository;
        this.buildDefinitionHandle = buildDefinitionHandle;
        // Placeholder input until createDialogArea replaces it with the stream looked up from the
        // build definition.
        setInput(new String[] { Messages.BuildableSubsetSelectionDialog_PENDING });
        selectionSlug = subsetSlug;
        if (selectionSlug != null) {
            fIsEdit = true;
        }
        // initialize buildable subset data.
        initSubsetData(repository, wsHandle, null);
        this.wsHandle = wsHandle;
        if (subsetSet != null) {
            validSubsets = new ArrayList<String>();
            validSubsets.addAll(subsetSet);
        }
        subsetLabel = null;

    }

    /**
     * Starts from a new BuildableSubset when no seed is given; every current caller passes null.
     */
    private void initSubsetData(ITeamRepository repo, IWorkspaceHandle handle, IBuildableSubset seedSubset) {
        // create the buildable subset
        subset = (seedSubset == null) ? (IBuildableSubset) new BuildableSubset() : seedSubset;
        // When a handle is given, the subset is tied to this workspace's UUID.
        if (handle != null) {
            // Stores the workspace item ID as its UUID string, tying the saved subset to that
            // workspace.
            subset.setWorkspaceUUID((handle.getItemId()).getUuidValue());
        }
    }

    /**
     * Loads the subset with the given slug only to copy its label and description into the text
     * fields; does nothing when the slug is null.
     */
    private void populateDialogData(ITeamRepository repo, String subsetSlug) {
        try {
            if (subsetSlug != null) {
                IBuildableSubsetClient subsetClient = ClientFactory.getBuildableSubsetClient(repo);
                // This local subset shadows the field; the field is updated indirectly because
                // setText fires the modify listeners, which copy the text into the dialog's own
                // subset.
                IBuildableSubset subset = subsetClient.getBuildableSubset(subsetSlug);
                String subsetLabel = subset.getLabel();
                String subsetDescription = subset.getDescription();
                // put the subset data into the dialog fields
                idText.setText((subsetLabel == null) ? "" : subsetLabel); //$NON-NLS-1$
                descText.setText((subsetDescription == null) ? "" : subsetDescription); //$NON-NLS-1$
            }
        } catch (TeamRepositoryException e) {
            e.printStackTrace();
        }
    }

    public String getSubsetLabel() {
        return subsetLabel;
    }

    public String getResultSlug() {
        return resultSlug;
    }

    /**
     * Runs the lookup on a separate thread and blocks on join, so the caller waits for the result;
     * the monitor is passed straight to fetchCompleteItem and may be null.
     */
    private void getStreamFromBuildDefinition(final IProgressMonitor monitor) {
        try {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        IBuildDefinition buildDef = (IBuildDefinition) repository.itemManager().fetchCompleteItem(buildDefinitionHandle,
                                IItemManager.DEFAULT, monitor);
                        // the stream we're interested in has a
                        // workspace UUID build property
                        String wsPropertyId = DependencyBuildPropertyFactory.getInstance().resolvePropertyId(
                                "teamz.scm.workspaceUUID", buildDef); //$NON-NLS-1$
                        IBuildProperty buildProperty = buildDef.getProperty(wsPropertyId);
                        // it's got one, so let's pull the stream from it
                        if (buildProperty != null) {
                            // The property value must parse as a UUID; a bad value throws and
                            // falls into the catch below, leaving the stream null.
                            IWorkspaceHandle wsHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(
                                    UUID.valueOf(buildProperty.getValue()), null);
                            streamAssociatedWithBuildDefinition = new BuildUtils().getWorkspaceStream(wsHandle,
                                    repository);
                        }
                    } catch (Exception e) {
                        // if we don't get one, we signal by setting our
                        // currently selected stream to null
                        streamAssociatedWithBuildDefinition = null;
                    }

                }
            };

            thread.start();
            thread.join();
        } catch (InterruptedException e) {
            // ignore
        }
    }

    @Override
    protected Control createDialogArea(Composite parent) {

        Composite mainComposite = new Composite(parent, SWT.NONE);
        mainComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
        mainComposite.setLayout(new GridLayout());

        // The ID and description fields are built before the tree so idText exists when validate
        // and populateDialogData run.
        Composite nameComposite = new Composite(mainComposite, SWT.NONE);
        nameComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        createIDWidgets(nameComposite);

        // The stream must be known before super.createDialogArea builds the tree, because setInput
        // here decides what the tree first shows; a null stream gives it a null input.
        getStreamFromBuildDefinition(null);
        setInput(streamAssociatedWithBuildDefinition);
        super.createDialogArea(mainComposite);

        // Runs after the text fields exist; in edit mode it fills them and, through their
        // listeners, the subset.
        populateDialogData(repository, selectionSlug);

        // Records expanded folder IDs so that computeResult does not refetch their children.
        getTreeViewer().addTreeListener(new BuildSubsetTreeListener());
        getTreeViewer().setCheckStateProvider(new CheckStateProvider());
        getTreeViewer().addCheckStateListener(new ICheckStateListener() {
            public void checkStateChanged(CheckStateChangedEvent event) {
                // Every check or uncheck revalidates, although validate looks only at the ID text.
                BuildSubsetFileSelectionDialog2.this.updateStatus(validate());
            }
        });

        return mainComposite;
    }

    /**
     * Returns the composite without adding anything, so the dialog shows no select-all or
     * deselect-all buttons.
     */
    @Override
    protected Composite createSelectionButtons(Composite composite) {
        return composite;
    }

    // so we can set the OK button enabled or disabled depending on if we're ready to submit or not
    @Override
    public void create() {
        // The OK button exists only after super.create, so its first enable state is set here from
        // validate.
        super.create();
        updateButtonsEnableState(validate());
    }

    private void createIDWidgets(Composite parent) {
        GridLayout nameLayout = new GridLayout();
        nameLayout.numColumns = 2;
        parent.setLayout(nameLayout);

        Label idLabel = new Label(parent, SWT.NONE);
        idLabel.setText(Messages.BuildableSubsetSelectionDialog_ID);
        idLabel.setLayoutData(new GridData());
        idText = new Text(parent, SWT.SINGLE | SWT.BORDER);
        idText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Set before the modify listener is added, so this initial text does not write back into
        // the subset.
        idText.setText((subset.getLabel() == null) ? "" : subset.getLabel());
        idText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // Each keystroke copies the ID into the subset's label, so the subset always
                // matches the field.
                subset.setLabel(idText.getText());
                BuildSubsetFileSelectionDialog2.this.updateStatus(validate());
            }
        });

        // In edit mode the ID cannot be changed; only the description is editable.
        if (selectionSlug != null) {
            idText.setEnabled(false);
        }

        Label descLabel = new Label(parent, SWT.NONE);
        descLabel.setText(Messages.BuildableSubsetSelectionDialog_DESCRIPTION);
        descLabel.setLayoutData(new GridData());
        descText = new Text(parent, SWT.SINGLE | SWT.BORDER);
        descText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        descText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                subset.setDescription(descText.getText());
                BuildSubsetFileSelectionDialog2.this.updateStatus(validate());
            }
        });
    }

    /**
     * Checks run in order and the first failing one sets the error: empty, contains a space,
     * contains a slash, not valid URI syntax, then already taken. The duplicate check runs after
     * the URI check and replaces its error; for example "%zz" fails URI parsing, and "abc" with
     * "abc" in validSubsets gives the duplicate error. Before the ID field exists or after it is
     * disposed, the result is OK.
     */
    private IStatus validate() {
        IStatus dialogStatus = null;

        if (idText != null && !idText.isDisposed()) {
            String subsetID = idText.getText();
            // Comparing with the empty string ignoring case is the same as an emptiness test.
            if (subsetID.equalsIgnoreCase("")) {
                dialogStatus = new Status(IStatus.ERROR, "com.ibm.teamz.build.ui", IStatus.ERROR, //$NON-NLS-1$
                        Messages.BuildableSubsetSelectionDialog_ERROR_NOID, null);
            } else if (subsetID.indexOf(" ") != -1) { //$NON-NLS-1$
                dialogStatus = new Status(IStatus.ERROR, "com.ibm.teamz.build.ui", IStatus.ERROR, //$NON-NLS-1$
                        Messages.BuildableSubsetSelectionDialog_ERROR_WHITESPACE, null);
            } else if (subsetID.indexOf("/") != -1) { //$NON-NLS-1$
                dialogStatus = new Status(IStatus.ERROR, "com.ibm.teamz.build.ui", IStatus.ERROR, //$NON-NLS-1$
                        Messages.BuildableSubsetSelectionDialog_ERROR_ILLEGAL_CHAR, null);
            } else {
                try {
                    // The URI is built only to see whether the constructor throws
                    // URISyntaxException.
                    @SuppressWarnings("unused")
                    URI u = new URI(subsetID);
                } catch (URISyntaxException e) {
                    dialogStatus = new Status(IStatus.ERROR, "com.ibm.teamz.build.ui", IStatus.ERROR, //$NON-NLS-1$
                            Messages.BuildableSubsetSelectionDialog_ERROR_ILLEGAL_SYNTAX, null);
                }

                if (validSubsets != null && !validSubsets.isEmpty()) {
                    // The lookup is exact and case-sensitive, so "ABC" is accepted when only "abc"
                    // is taken.
                    if (validSubsets.contains(subsetID)) {
                        dialogStatus = new Status(IStatus.ERROR, "com.ibm.teamz.build.ui", IStatus.ERROR, //$NON-NLS-1$
                                Messages.BuildableSubsetSelectionDialog_ERROR_DUPLICATEID, null);
                    }
                }
            }
        }

        if (dialogStatus != null) {
            return dialogStatus;
        }
        // An OK status with an empty message, which lets the OK button be enabled.
        return new Status(IStatus.OK, "com.ibm.teamz.build.ui", IStatus.OK, "", null); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    protected void computeResult() {
        List<IBuildableFileDesc> buildableFileDescs = new ArrayList<IBuildableFileDesc>();
        ComponentVersionableInfoList infoList = buildComponentVersionableInfoList();
        for (ComponentVersionableInfo info : infoList.getInfos()) {
            IComponent component = info.component;
            // The paths are used only as a gate: when ancestor lookup fails the whole component is
            // left out of the result.
            List<String> scmPaths = buildScmPaths(info);
            if (scmPaths == null) {
                continue;
            }
            for (int index = 0; index < info.versionables.size(); index++) {
                buildableFileDescs.add(new BuildableFileDesc(component.getItemId().getUuidValue(), info.versionables
                        .get(index).getItemId().getUuidValue()));
            }
        }
        setResult(buildableFileDescs);
    }

    /**
     * In container mode the checked elements include folders as well as files.
     */
    private ComponentVersionableInfoList buildComponentVersionableInfoList() {
        Object[] selectedElements = getTreeViewer().getCheckedElements();
        return buildComponentVersionableInfoList(new ComponentVersionableInfoList(), selectedElements);
    }

    /**
     * Groups files by component in existingList and returns it. Files whose item ID is not in the
     * buildable-file map are ignored. A checked folder the user never expanded has no children
     * loaded in the tree, so its children are fetched and fed back through this method, which
     * recurses into subfolders the same way; expanded folders are skipped and only their checked
     * files count.
     */
    private ComponentVersionableInfoList buildComponentVersionableInfoList(ComponentVersionableInfoList existingList,
            Object[] selections) {
        ComponentVersionableInfoList infoList = existingList;
        BuildableSubsetContentProvider2 contentProvider = ((BuildableSubsetContentProvider2) getTreeViewer()
                .getContentProvider());
        // Both maps are shared with the content provider and updateFolders adds to them, so
        // recursive calls find the component of freshly fetched subfolders and files.
        Map<UUID, IComponent> componentMap = contentProvider.getComponentMap();
        Map<UUID, IComponent> buildableFileComponentMap = contentProvider.getBuildableFileComponentMap();
        for (Object element : selections) {
            if (element instanceof Folder) {
                Folder folder = (Folder) element;
                if (!expandedFolders.contains(folder.getItemId().getUuidValue())) {
                    List<IVersionable> filesToAdd = null;
                    try {
                        filesToAdd = updateFolders(folder, contentProvider.getWorkspaceConnection(), componentMap,
                                buildableFileComponentMap, null);
                    } catch (TeamRepositoryException e) {
                        // On a fetch error the folder adds nothing and processing continues with
                        // the next element.
                        e.printStackTrace();
                    }
                    if (filesToAdd != null) {
                        infoList = buildComponentVersionableInfoList(infoList, filesToAdd.toArray());
                    }
                }
            } else if (element instanceof IFileItem) {
                IFileItem file = (IFileItem) element;
                // Looks up by item ID handle, not by the UUID string used for expandedFolders.
                IComponent component = buildableFileComponentMap.get(file.getItemId());
                if (component != null) {
                    ComponentVersionableInfo info = infoList.getInfo(component);
                    if (info == null) {
                        info = new ComponentVersionableInfo(component);
                        infoList.addInfo(info);
                    }
                    info.addVersionable(file);
                }
            }
        }
        return infoList;
    }

    /**
     * Returns the folder's direct children that are subfolders or buildable files, registering
     * each one's component in the matching map. Returns null when cancelled, when the connection
     * or folder is missing, when the folder name starts with "." or equals "zosbin" ignoring case,
     * or when the folder's component is unknown.
     */
    private List<IVersionable> updateFolders(IFolder folder, IWorkspaceConnection workspaceConnection,
            Map<UUID, IComponent> componentMap, Map<UUID, IComponent> buildableFileComponentMap,
            IProgressMonitor monitor) throws TeamRepositoryException {
        ArrayList<IVersionable> folderChildren = new ArrayList<IVersionable>();
        // sanity checking
        if ((monitor != null && monitor.isCanceled()) || workspaceConnection == null || folder == null) {
            return null;
        }
        String folderName = folder.getName().toLowerCase();
        // filter out directories we're not interested in
        if (folderName.startsWith(".") || folderName.equals("zosbin")) {
            return null;
        }

        IComponent component = componentMap.get(folder.getItemId());
        if (component == null) {
            return null;
        }
        IConfiguration configuration = workspaceConnection.configuration(component);
        // childEntries gives handles only; fetchCompleteItems turns them into full items so names
        // and types can be checked.
        Map<String, IVersionableHandle> versionableMap = configuration.childEntries(folder, monitor);
        List<IVersionable> versionables = configuration.fetchCompleteItems(
                new ArrayList<IVersionableHandle>(versionableMap.values()), monitor);
        BuildableSubsetContentProvider2 contentProvider = ((BuildableSubsetContentProvider2) getTreeViewer()
                .getContentProvider());
        for (IVersionable versionable : versionables) {
            // Children whose names start with "." are skipped, whether they are files or folders.
            if (!versionable.getName().startsWith(".")) {
                if (versionable instanceof IFolder) {
                    folderChildren.add(versionable);
                    // A subfolder inherits its parent's component so a later updateFolders call on
                    // it can find its configuration.
                    componentMap.put(versionable.getItemId(), component);
                } else if (versionable instanceof IFileItem) {
                    // Non-buildable files are dropped here and never reach the result.
                    if (contentProvider.isBuildableFile((IFileItem) versionable, monitor)) {
                        folderChildren.add(versionable);
                        buildableFileComponentMap.put(versionable.getItemId(), component);
                    }
                }
            }
        }
        return folderChildren;
    }

    /**
     * Runs locateAncestors for all of the component's files on a worker thread and joins it,
     * storing the reports in a field. Returns null when interrupted or when the lookup throws;
     * otherwise one path per report that produced one.
     */
    private List<String> buildScmPaths(final ComponentVersionableInfo info) {
    	final BuildableSubsetContentProvider2 contentProvider = ((BuildableSubsetContentProvider2) getTreeViewer()
    			.getContentProvider());
    	final IComponent component = info.component;
    	try {
    		Thread thread = new Thread() {
    			@Override
    			public void run() {
    				try {
    					
    					IConfiguration configuration = contentProvider.getWorkspaceConnection().configuration(component);
    					ancestorReports = configuration.locateAncestors(info.versionables, null);
    				} catch (Exception e) {
    					ancestorReports = null;
    				} 
    			}
    		};

    		thread.start();
    		thread.join();
    	} catch (InterruptedException e) {
    		return null;
    	}

    	if (ancestorReports == null) {
    		return null;
    	}

    	List<String> paths = new ArrayList<String>();
    	IPath path = null;
    	for (IAncestorReport report : ancestorReports) {
    		List<INameItemPair> itemPairs = report.getNameItemPairs();
    		if (!(itemPairs.isEmpty())) {
    			// A pair with a null name starts a fresh root path, and each following name is
    			// appended; until a root is seen, names are ignored because path is still null.
    			for (INameItemPair pairItem : itemPairs) {
    				if (pairItem.getName() == null) {
    					path = new Path("\\"); //$NON-NLS-1$
    				} else {
    					if (path != null) {
    						path = path.append(pairItem.getName());
    					}
    				}
    			}
    		}
    		// path is not reset between reports, so a report with no pairs repeats the previous
    		// report's path.
    		if (path != null) {
    			paths.add(convert2ScmPath(path));
    		}
    	}
    	return paths;
    }

    /**
     * Strips every leading slash or backslash; for example "/src/a.cbl" becomes "src/a.cbl" and
     * "//x" becomes "x".
     */
    private String convert2ScmPath(IPath path) {
        String scmPath = path.toString();
        while (scmPath.startsWith("\\") || scmPath.startsWith("/")) //$NON-NLS-1$ //$NON-NLS-2$
        {
            scmPath = scmPath.substring(1);
        }
        return scmPath;
    }

    /**
     * Files chosen from one component, in the order they were checked or fetched.
     */
    class ComponentVersionableInfo {
        protected IComponent component;
        protected List<IVersionable> versionables;

        public ComponentVersionableInfo(IComponent component) {
            this.component = component;
            this.versionables = new ArrayList<IVersionable>();
        }

        public void addVersionable(IVersionable versionable) {
            this.versionables.add(versionable);
        }

    }

    /**
     * List of per-component groups with at most one entry per component, as long as entries are
     * added only after getInfo returns null.
     */
    class ComponentVersionableInfoList {

        List<ComponentVersionableInfo> infos;

        ComponentVersionableInfoList() {
            infos = new ArrayList<ComponentVersionableInfo>();
        }

        void addInfo(ComponentVersionableInfo info) {
            infos.add(info);
        }

        /**
         * Linear search matching by item ID, not by object identity; null when the component has
         * no entry yet.
         */
        ComponentVersionableInfo getInfo(IComponent component) {
            for (ComponentVersionableInfo info : infos) {
                if (info.component.sameItemId(component)) {
                    return info;
                }
            }
            return null;
        }

        List<ComponentVersionableInfo> getInfos() {
            return infos;
        }
    }

    /**
     * Records expansions only; collapsing leaves a folder recorded, so once expanded it is never
     * refetched in computeResult.
     */
    class BuildSubsetTreeListener implements ITreeViewerListener {

        public void treeCollapsed(TreeExpansionEvent event) {
            return;
        }

        public void treeExpanded(TreeExpansionEvent event) {
            Object eventElement = event.getElement();
            if (eventElement instanceof Folder) {
                Folder folderElement = (Folder) eventElement;
                // Stores the UUID string, matching the lookup in
                // buildComponentVersionableInfoList.
                expandedFolders.add(folderElement.getItemId().getUuidValue());
            }
        }
    }

    class CheckStateProvider implements ICheckStateProvider {

        public CheckStateProvider() {
        }

        /* (non-Javadoc)
         * @see org.eclipse.jface.viewers.ICheckStateProvider#isChecked(java.lang.Object)
         */
        public boolean isChecked(Object element) {
            // Only files can start checked: a file is checked when its UUID string equals one of
            // the initial selections, which must therefore be Strings or the cast throws
            // ClassCastException.
            if (element instanceof IFileItem) {
                String uuid = ((IFileItem) element).getItemId().getUuidValue();
                for (Object initialSelection : getInitialElementSelections()) {
                    String nextUuid = (String) initialSelection;
                    if (nextUuid.equals(uuid)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /* (non-Javadoc)
         * @see org.eclipse.jface.viewers.ICheckStateProvider#isGrayed(java.lang.Object)
         */
        public boolean isGrayed(Object element) {
            // No element is ever shown grayed.
            return false;
        }

    }

    @Override
    protected void okPressed() {
        // super.okPressed runs computeResult and stores its descriptors, so getResult below
        // returns BuildableFileDesc objects.
        super.okPressed();
        ArrayList<IBuildableFileDesc> fileItemList = new ArrayList<IBuildableFileDesc>();
        Object[] checkedElements = getResult();
        for (Object element : checkedElements) {
            if (element instanceof BuildableFileDesc) {
                fileItemList.add((BuildableFileDesc) element);
            }
        }

        // update our buildable subset with the new file descriptors
        subset.setBuildableFileDescs(fileItemList);

        // call our repo code to persist out our IBuildableSubset
        try {
            IRunnableWithProgress createOp = new IRunnableWithProgress() {
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

                    IBuildableSubset result = getBuildableSubset();
                    IBuildableSubsetClient subsetClient = ClientFactory.getBuildableSubsetClient(repository);
                    // The slug is recorded before saving and cleared again when the repository
                    // call fails.
                    BuildSubsetFileSelectionDialog2.this.setResultSlug(result.getSlug());
                    try {
                        // Looks up the slug first to choose between creating a new subset and
                        // updating an existing one.
                        IBuildableSubset existingSubset = subsetClient
                                .getBuildableSubset(BuildSubsetFileSelectionDialog2.this.getResultSlug());
                        if (existingSubset == null) {
                            subsetClient.createBuildableSubset(result);
                        } else {
                            subsetClient.updateBuildableSubset(BuildSubsetFileSelectionDialog2.this.getResultSlug(),
                                    result);
                        }
                    } catch (TeamRepositoryException e) {
                        // Clearing the slug here leaves getResultSlug null whenever the save
                        // failed.
                        BuildSubsetFileSelectionDialog2.this.setResultSlug(null);
                        throw new InvocationTargetException(e);
                    }

                }
            };

            // Forked so the save runs off the UI thread; the operation cannot be cancelled.
            new ProgressMonitorDialog(getShell()).run(true, false, createOp);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            // A failed save reports CANCEL to the caller and skips recording the label.
            setReturnCode(CANCEL);
            return;
        } catch (InterruptedException e) {
            // An interruption is printed and otherwise treated as success, so the label is still
            // recorded.
            e.printStackTrace();
        }

        subsetLabel = subset.getLabel();
    }

    /**
     * Returns the live subset, so later changes through the dialog show up in the returned object.
     */
    public IBuildableSubset getBuildableSubset() {
        return subset;
    }

    private void setResultSlug(String newSlug) {
        this.resultSlug = newSlug;
    }

}
