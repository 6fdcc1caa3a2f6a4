package com.ibm.teamz.internal.build.ui.dialogs;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.buildablesubset.client.ClientFactory;
import com.ibm.teamz.buildablesubset.client.IBuildableSubsetClient;
import com.ibm.teamz.buildablesubset.common.IBuildableFileDesc;
import com.ibm.teamz.buildablesubset.common.IBuildableSubset;
import com.ibm.teamz.buildablesubset.common.impl.BuildableFileDesc;
import com.ibm.teamz.buildablesubset.common.impl.BuildableSubset;
import com.ibm.teamz.internal.build.ui.nls.Messages;
import com.ibm.teamz.internal.build.ui.utils.BuildUtils;
import com.ibm.teamz.internal.build.ui.utils.BuildableFilesNode;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.internal.watson.DefaultElementComparator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.CheckedTreeSelectionDialog;

/**
 * Dialog for managing Buildable Subsets.
 *
 * @see CheckedTreeSelectionDialog
 *
 */
public class BuildableSubsetSelectionDialog extends CheckedTreeSelectionDialog {

    private ITeamRepository teamRepo;
    private String selectionSlug;
    private boolean fIsEdit;
    /**
     * True while the background tree build runs; validate then returns an error, so OK stays
     * disabled.
     */
    private boolean initRunning = false;
    /**
     * Error from loading the tree or the subset; validate returns it, so OK stays disabled.
     */
    private volatile IStatus loadStatus = null;
    private ViewerFilter filter;
    private IBuildableSubset subset;
    private String subsetLabel;
    /**
     * Null until okPressed has run the save.
     */
    private String resultSlug = null;

    private Text idText, descText;
    private ProgressBar initializationBar;

    /**
     * Slugs an ID must not duplicate; null when no set was passed in.
     */
    private List<String> validSubsets;
    private BuildableFilesNode rootNode;
    private IWorkspaceHandle wsHandle;

    /**
     *  Full constructor for creating a dialog.
     *
     * @param parentShell parent Shell
     * @throws TeamRepositoryException 
     */
    public BuildableSubsetSelectionDialog(Shell parentShell,
            ITeamRepository repo,
            IWorkspaceHandle wsHandle) throws TeamRepositoryException {
        // No subset, filter, slug or slug set, so the dialog opens in create mode.
        this(parentShell, repo, wsHandle, null, null, null, null);
    }

    /**
     *  Full constructor for creating a dialog.
     *
     * @param parentShell parent Shell
     * @param subsetSlug Slug of {@link BuildableSubset} to edit
     * @param subsetlSet Set of {@link BuildableSubset} slugs to validate label uniqueness against
     * @throws TeamRepositoryException 
     */
    public BuildableSubsetSelectionDialog(Shell parentShell,
            ITeamRepository repo,
            IWorkspaceHandle wsHandle,
            String subsetSlug, Set<String> subsetSet) throws TeamRepositoryException {
        this(parentShell, repo, wsHandle, null, null, subsetSlug, subsetSet);
    }

    /**
     * Full constructor for creating a dialog.
     *
     * @param parentShell parent Shell
     * @param subset {@link BuildableSubset} to be edited
     * @param subsetSlug Slug of {@link BuildableSubset} to edit
     * @param subsetlSet Set of {@link BuildableSubset} slugs to validate label uniqueness against
     * @throws TeamRepositoryException 
     */
    public BuildableSubsetSelectionDialog(Shell parentShell,
            ITeamRepository repo,
            IWorkspaceHandle wsHandle,
            IBuildableSubset subset, String subsetSlug, Set<String> subsetSet) throws TeamRepositoryException {
        this(parentShell, repo, wsHandle, subset, null, subsetSlug, subsetSet);
    }

    /**
     * Full constructor for creating a dialog.
     *
     * @param parentShell parent Shell
     * @param subset {@link BuildableSubset} to be edited
     * @param filter {@link ViewerFilter} for filtering {@link BuildableSubset} s from overall results
     * @param subsetSlug Slug of {@link BuildableSubset} to edit
     * @param subsetlSet Set of {@link BuildableSubset} slugs to validate label uniqueness against
     * @throws TeamRepositoryException 
     */
    public BuildableSubsetSelectionDialog(Shell parentShell,
            ITeamRepository repo,
            IWorkspaceHandle wsHandle,
            IBuildableSubset subset, ViewerFilter filter, String subsetSlug, Set<String> subsetSet) throws TeamRepositoryException {

        // Label and content providers are fixed for every instance.
        super(parentShell, new BuildableSubsetLabelProvider(), new BuildableSubsetContentProvider());

        /* set local values */
        teamRepo = repo;
        selectionSlug = subsetSlug;
        this.filter = filter;
        // A non-null slug means edit mode. That disables the ID field and skips every check in
        // validate.
        if (selectionSlug != null) {
            fIsEdit = true;
        }

        /* setup window label */
        setTitle(Messages.BuildableSubsetSelectionDialog_DIALOG_TITLE);
        setMessage(Messages.BuildableSubsetSelectionDialog_DIALOG_DESCRIPTION);

        /* allow for multiselect */
        setContainerMode(true);

        /* initialize subset and buildable files data */
        initSubsetData(repo, wsHandle, subset);
        this.wsHandle = wsHandle;
        // Placeholder input until the background build replaces it with rootNode.
        setInput(new String[] {Messages.BuildableSubsetSelectionDialog_PENDING });

        if (subsetSet != null) {
            // Copied into a new list, so later changes to the caller's set don't affect
            // validation.
            validSubsets = new ArrayList<String>();
            validSubsets.addAll(subsetSet);
        }

        // Stays null until okPressed sets it from the saved subset.
        subsetLabel = null;
    }

    /**
     * Initialize repo information to bind dialog to.
     *
     * @param repo {@link ITeamRepository} to bind data to
     * @param subset {@link BuildableSubset} to be edited
     */ 
    private void initSubsetData(ITeamRepository repo, IWorkspaceHandle handle, IBuildableSubset seedSubset)  {
        /* create new example objects if an existing one is not provided */
        this.subset = seedSubset == null ? new BuildableSubset() : seedSubset;

        // handle must not be null. The workspace UUID is always overwritten, even on a seed subset
        // that already has one.
        this.subset.setWorkspaceUUID(handle.getItemId().getUuidValue());
    }

    /**
     * Retrieve buildable files.  This is an expensive operation so triggering in separate thread.
     * Data will be stored in rootNode object field.
     *
     * @param repo {@link ITeamRepository} to query on for workspace data
     * @param wsHandle {@link IWorkspaceHandle}
     */
    private void initBuildableFiles(ITeamRepository repo, IWorkspaceHandle wsHandle) {
        try {
            // Runs off the display thread, so no widget is touched here and no progress is
            // reported. On TeamRepositoryException rootNode keeps its earlier value, null the
            // first time, and the UI update still uses it.
            rootNode = BuildUtils.createBuildableFilesTree(repo, wsHandle, new NullProgressMonitor()); 

            if (rootNode != null) {
                rootNode.hasErrors();
            }
        } catch (TeamRepositoryException e) {
            // Reported through validate once the UI update runs.
            loadStatus = new Status(IStatus.ERROR, "com.ibm.teamz.build.ui", IStatus.ERROR, e.getMessage(), e); //$NON-NLS-1$
        }
    }

    /**
     * Populates tree with information for given {@link BuildableSubset}, all trees and folders will
     * be selected.
     *
     * @param repo {@link ITeamRepository} to query on for workspace data
     * @param subsetSlug Slug of {@link BuildableSubset} to edit
     */
    private void populateDialogData(ITeamRepository repo, String subsetSlug) {
        CheckboxTreeViewer viewer = getTreeViewer();

        try {
            if (subsetSlug != null) {
                viewer.expandAll();

                IBuildableSubsetClient subsetClient = ClientFactory.getBuildableSubsetClient(repo);
                // This method runs inside asyncExec, so this server call runs on the display
                // thread.
                IBuildableSubset subset = subsetClient.getBuildableSubset(subsetSlug);

                viewer.collapseAll();

                // This local shadows the subsetLabel field, which this method leaves unchanged.
                String subsetLabel = subset.getLabel();
                String subsetDescription = subset.getDescription();
                // A null label or description is shown as empty text. setText fires the modify
                // listeners, which copy the values into the dialog's subset and rerun validation.
                idText.setText(subsetLabel == null ? "" : subsetLabel);
                descText.setText(subsetDescription == null ? "" : subsetDescription);

                List<IBuildableFileDesc> subsetFiles = subset.getBuildableFileDescs();
                List<BuildableFilesNode> subsetNodes = new ArrayList<BuildableFilesNode>(); 
                BuildableFilesNode potentialNode;

                for (IBuildableFileDesc desc : subsetFiles){
                    // These are new nodes. They match the tree's own nodes only through the
                    // comparer set in createDialogArea, by file and component ID.
                    potentialNode = BuildableFilesNode.createLeafNode(subset.getLabel(),
                            desc.getFileItemId(), desc.getComponentId());
                    subsetNodes.add(potentialNode);
                    viewer.reveal(potentialNode);
                }

                // Setting both the initial selection and the check state keeps the result and the
                // display in step.
                setInitialSelections(subsetNodes.toArray());
                viewer.setCheckedElements(subsetNodes.toArray());
            }
        } catch (TeamRepositoryException e) {
            // Reported through validate. Also printed in case this bubbles up to code stack
            loadStatus = new Status(IStatus.ERROR, "com.ibm.teamz.build.ui", IStatus.ERROR, e.getMessage(), e); //$NON-NLS-1$
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.dialogs.SelectionDialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    protected Control createDialogArea(Composite parent) {

        // Added before super.createDialogArea builds the tree viewer, so the filter applies from
        // the first display.
        if (filter != null) {
            this.addFilter(filter);
        } 

        // Create a separate composite so we can layout this and the shell's composite separately.
        // The shell's composite's layout is fixed, and it can't lay out the exta fields.
        Composite mainComposite = new Composite(parent, SWT.NONE);
        mainComposite.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.GRAB_VERTICAL));
        mainComposite.setLayout(new GridLayout());

        Composite nameComposite = new Composite(mainComposite, SWT.NONE);
        nameComposite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_HORIZONTAL));
        // The ID and description fields go above the tree.
        createIDWidgets (nameComposite);

        // Let the shell lay out its dialog area
        super.createDialogArea(mainComposite);

        // Two nodes are equal when their file IDs and component IDs both match ignoring case, for
        // example file "ABC" in component "x" and file "abc" in component "X". When either ID is
        // null, or the IDs differ, DefaultElementComparator decides.
        getTreeViewer().setComparer(new IElementComparer() {
            public boolean equals(Object one, Object two) {
                if (one instanceof BuildableFilesNode && two instanceof BuildableFilesNode) {
                    BuildableFilesNode fileOne = (BuildableFilesNode) one;
                    BuildableFilesNode fileTwo = (BuildableFilesNode) two;
                    String fileIdOne = fileOne.getFileItemId();
                    String fileIdTwo = fileTwo.getFileItemId();

                    if ((fileIdOne == null) || (fileIdTwo == null)) {
                        if (DefaultElementComparator.getComparator().compare(one, two) == 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }

                    // Matching file IDs with different component IDs fall through to the
                    // comparator at the end.
                    if (fileIdOne.equalsIgnoreCase(fileIdTwo)) {
                        String componentIdOne = fileOne.getComponentId();
                        String componentIdTwo = fileTwo.getComponentId();

                        if ((componentIdOne == null) || (componentIdTwo == null)) {
                            if (DefaultElementComparator.getComparator().compare(one, two) == 0) {
                                return true;
                            } else {
                                return false;
                            }
                        }

                        if (componentIdOne.equalsIgnoreCase(componentIdTwo)) {
                            return true;
                        }
                    }
                }

                if (DefaultElementComparator.getComparator().compare(one, two) == 0) {
                    return true;
                } else {
                    return false;
                }
            }
            public int hashCode(Object element) {
                // Every element gets the same hash, the comparator's own, which keeps hashing
                // consistent with the case-insensitive equals above.
                return DefaultElementComparator.getComparator().hashCode();
            }
        });

        // Indeterminate bar shown until the background build finishes; the UI update hides it.
        initializationBar = new ProgressBar(mainComposite, SWT.HORIZONTAL | SWT.INDETERMINATE);
        initializationBar.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_HORIZONTAL));

        /* The buildable file construction in the initBuildableFiles method is an expensive operation,
         * so we spin off the construction and initial levels of displays.
         * The nested levels and other methods already get spun off from the general deferred
         * processing offered by the deferred tree viewer.
         */
        setInitRunning(true);
        new InitBuildFilesLongOp(this.getParentShell().getDisplay(), teamRepo, wsHandle, initializationBar).start();

        return mainComposite;
    }

    /**
     * Thread prompted operation for initial population of dialog tree.
     *
     *
     */
    private class InitBuildFilesLongOp extends Thread {
        private Display disp;
        private ProgressBar pBar;
        private ITeamRepository repository;
        private IWorkspaceHandle workspaceHandle;

        /**
         * Constructor
         *
         * @param display Main SWT {@link Display} thread from {@link Dialog} parent shell
         * @param tRepo {@link ITeamRepository} to query on for workspace data
         * @param wHandle {@link IWorkspaceHandle}
         * @param bar {@link ProgressBar} for window to communicate status to user
         */
        public InitBuildFilesLongOp(Display display, ITeamRepository tRepo, IWorkspaceHandle wHandle, ProgressBar bar) {
            this.disp = display;
            this.pBar = bar;
            this.repository = tRepo;
            this.workspaceHandle = wHandle;
        }

        /**
         * @see Thread
         */
        @Override
        public void run() {
            // This thread only starts initThread. initThread builds the tree off the display
            // thread, then subThread hands the widget work to asyncExec, because widgets may only
            // be touched on the display thread.
            Thread initThread = new Thread(new Runnable() {
                public void run() {
                    // Set before the build so that validate keeps OK disabled until the UI update
                    // clears it.
                    setInitRunning(true);
                    initBuildableFiles(repository, workspaceHandle);

                    Thread subThread = new Thread(new Runnable() {
                        public void run() {
                            disp.asyncExec(new Runnable() {
                                public void run() {
                                    CheckboxTreeViewer viewer = getTreeViewer();

                                    /* the viewer may already be disposed, so just exit if window closed */
                                    if ((viewer == null) || viewer.getTree().isDisposed()) {
                                        return;
                                    }

                                    /* add in
                                     * original selection first, initial root nodes next, 
                                     */
                                    viewer.setInput(rootNode);
                                    setInput(rootNode);

                                    pBar.setVisible(false);

                                    /* populate as edit window if desired */
                                    populateDialogData(repository, selectionSlug);

                                    // Refresh, then clear initRunning, then validate. In this
                                    // order the status reflects the loaded tree and the current
                                    // fields, not the loading state.
                                    viewer.refresh(rootNode, true);

                                    /* reset init status */
                                    setInitRunning(false);

                                    /* update user message if errors exist */
                                    updateStatus(validate());
                                }
                            });
                        }
                    });
                    subThread.start();
                }
            });
            initThread.start();
        }
    }

    /**
     * Content for top widgets in Buildable Subset Selection Dialog.
     *
     * @param parent Parent composite
     */
    private void createIDWidgets (Composite parent) {

        // Create and configure the "name" widgets
        GridLayout nameLayout = new GridLayout();
        // Two columns, so each row is a label followed by its field.
        nameLayout.numColumns = 2;
        parent.setLayout(nameLayout);

        Label idLabel = new Label(parent, SWT.NONE);
        idLabel.setText (Messages.BuildableSubsetSelectionDialog_ID);

        GridData data = new GridData();
        idLabel.setLayoutData(data);

        idText = new Text(parent, SWT.SINGLE | SWT.BORDER);

        data = new GridData(GridData.FILL_HORIZONTAL);
        idText.setLayoutData(data);
        // A null label on the seed subset shows as empty text.
        idText.setText (subset.getLabel() == null ? "" : subset.getLabel()); //$NON-NLS-1$ 

        idText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // Each keystroke copies the text into the subset, so the subset label always
                // matches the field.
                subset.setLabel(idText.getText());
                updateStatus(validate());
            }

        });

        /* Disable ID field when performing an edit */
        if (selectionSlug != null) {
            // The ID can't change while editing, matching validate skipping ID checks in edit
            // mode.
            idText.setEnabled(false);
        }

        Label descLabel = new Label (parent, SWT.NONE);
        descLabel.setText (Messages.BuildableSubsetSelectionDialog_DESCRIPTION);

        data = new GridData();
        descLabel.setLayoutData (data);

        descText = new Text (parent, SWT.SINGLE | SWT.BORDER);

        data = new GridData (GridData.FILL_HORIZONTAL);
        descText.setLayoutData (data);

        descText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // Each keystroke copies the description into the subset.
                subset.setDescription (descText.getText());
                updateStatus(validate());
            }
        });
    }

    /**
     * Gets {@link BuildableSubset} object associated with this dialog focusing on information entered by user.
     *
     * @return {@link BuildableSubset} object
     */
    public IBuildableSubset getBuildableSubset () {
        return subset;
    }

    /**
     * Retrienves the user entered Label prior to the operation's OK button press.
     */
    public String getBuildableSubsetLabel() {
        // Reads the widget, so this is valid only while the dialog is open.
        return idText.getText();
    }

    /**
     * Retrieves label of saved <code>BuildableSubset</code>. Is only populated if operation has succeeded.
     *
     * @return Label of <code>BuildableSubset</code> created by operation
     */
    public String getSubsetLabel() {
        // Null until okPressed has run.
        return subsetLabel;
    }

    /**
     * Gets slug of createdsubset
     *
     * @return string containing slug of saved object or null if operation cancelled
     */
    public String getResultSlug() {
        return resultSlug;
    }

    /** 
     * Toggle internal status of running.
     *
     * @param newValue Boolean value to toggle to
     */
    public void setInitRunning(boolean newValue) {
        initRunning = newValue;
    }

    /** 
     * Sets result slug.
     *
     * @param newSlug Slug of result object
     */
    private void setResultSlug(String newSlug) {
        resultSlug = newSlug;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.dialogs.CheckedTreeSelectionDialog#okPressed()
     */
    protected void okPressed() {
        // super.okPressed fills the result from the checked elements and closes the dialog, so the
        // save below runs after the window is gone.
        super.okPressed();

        ArrayList<IBuildableFileDesc> fileItemList = new ArrayList<IBuildableFileDesc>();
        Object[] checkedElements = getResult();
        BuildableFilesNode elementNode = null;
        for (Object element : checkedElements) {
            if (element instanceof BuildableFilesNode) {
                elementNode = (BuildableFilesNode)element;
                int nodeType = elementNode.getNodeType();

                /* only leaf nodes are stored as files */
                if (nodeType == BuildableFilesNode.BUILDABLE_FILES_LEAF_NODE) {
                    fileItemList.add(new BuildableFileDesc(elementNode.getComponentId(), elementNode.getFileItemId()));
                }
            }
        }

        // Replaces the subset's whole file list with the checked leaves.
        subset.setBuildableFileDescs(fileItemList);

        try {
            // creates the subset or updates the existing one
            // TODO: figure out exceptions that need harling
            IRunnableWithProgress createOp = new IRunnableWithProgress() {
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    IBuildableSubset result = getBuildableSubset();

                    IBuildableSubsetClient subsetClient = ClientFactory.getBuildableSubsetClient(teamRepo);

                    // The subset is created when the server has none under this slug and updated
                    // otherwise.
                    setResultSlug(result.getSlug());	

                    try {
                        if (subsetClient.getBuildableSubset(getResultSlug()) == null) {
                            subsetClient.createBuildableSubset(result);
                        } else {
                            subsetClient.updateBuildableSubset(getResultSlug(), result);
                        }
                    } catch (TeamRepositoryException e) {
                        setResultSlug(null);
                        throw new InvocationTargetException(e);
                    }
                }
            };
            // fork true runs the save off the display thread; false makes it non-cancelable.
            new ProgressMonitorDialog(getShell()).run(true, false, createOp);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            setReturnCode(CANCEL);
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // set label of created subset
        subsetLabel = subset.getLabel();
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.dialogs.SelectionStatusDialog#updateOKStatus()
     */
    @Override
    protected void updateOKStatus() {
        // validate runs after the superclass update, so its status is the one shown.
        super.updateOKStatus();
        updateStatus(validate());
    }

    /**
     * Validates the user provided text and reports files with errors.
     *
     * @return {@link IStatus} as to whether there are no errors, warnings, or there was an error found.
     */
    private IStatus validate () {
        IStatus dialogStatus = null;

        if (initRunning) {
            // dialogStatus is always null here, so this returns an error with an empty message
            // while the tree loads.
            return (dialogStatus != null) ? dialogStatus : new Status(IStatus.ERROR, "com.ibm.teamz.build.ui", IStatus.ERROR, ("") , null);
        }
        if (loadStatus != null) {
            return loadStatus;
        }
        /* validate that user inputted text is valid for selection tree */
        if (!fIsEdit) {
            // ID checks run only in create mode and only while the field exists. They test, in
            // order: empty, a space, a slash, URI syntax, duplicate.
            if ((idText != null) && (!idText.isDisposed())) {
                String subsetID = idText.getText();

                if (subsetID.equalsIgnoreCase("")) { //$NON-NLS-1$
                    dialogStatus = new Status(IStatus.ERROR, "com.ibm.teamz.build.ui", IStatus.ERROR, (Messages.BuildableSubsetSelectionDialog_ERROR_NOID) , null); //$NON-NLS-1$
                } else if (subsetID.indexOf (" ") != -1) { //$NON-NLS-1$
                    dialogStatus = new Status(IStatus.ERROR, "com.ibm.teamz.build.ui", IStatus.ERROR, (Messages.BuildableSubsetSelectionDialog_ERROR_WHITESPACE), null); //$NON-NLS-1$
                } else if (subsetID.indexOf ("/") != -1) { //$NON-NLS-1$
                    dialogStatus = new Status(IStatus.ERROR,"com.ibm.teamz.build.ui", IStatus.ERROR, (Messages.BuildableSubsetSelectionDialog_ERROR_ILLEGAL_CHAR), null); //$NON-NLS-1$
                } else {
                    try {
                        // Any ID that java.net.URI can't parse is rejected.
                        new URI(subsetID);
                    } catch (URISyntaxException e) {
                        dialogStatus = new Status(IStatus.ERROR, "com.ibm.teamz.build.ui", IStatus.ERROR, (Messages.BuildableSubsetSelectionDialog_ERROR_ILLEGAL_SYNTAX), null); //$NON-NLS-1$
                    }

                    // List.contains compares exactly, so "Lib" and "lib" are not duplicates.
                    if ((validSubsets != null) && (!validSubsets.isEmpty()) && (validSubsets.contains(subsetID))) {
                        dialogStatus = new Status(IStatus.ERROR, "com.ibm.teamz.build.ui", IStatus.ERROR, (Messages.BuildableSubsetSelectionDialog_ERROR_DUPLICATEID), null);
                    }
                }
            }

            // The missing-language warning is shown only in create mode.
            if (rootNode != null) {
                if (dialogStatus == null && rootNode.hasErrors()) {
                    dialogStatus = new Status(IStatus.WARNING, "com.ibm.teamz.build.ui", IStatus.WARNING, (Messages.BuildableSubsetSelectionDialog_WARNING_FILES_MISSING_LANG_DEFS), null);
                }
            }
        }

        // OK with an empty message when no check failed.
        return (dialogStatus != null) ? dialogStatus : new Status(IStatus.OK, "com.ibm.teamz.build.ui", IStatus.OK, (""), null);
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createButtonBar(Composite parent) {
        Control control = super.createButtonBar(parent);
        // getOkButton only exists after super.createButtonBar, so the relabel must follow it.
        getOkButton().setText(Messages.BuildableSubsetSelectionDialog_DIALOG_BUTTON_SAVE);
        return control;
    }
}
