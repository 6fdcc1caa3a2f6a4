/*
 * Builds the form section in which a user chooses between a generated build file, driven by an
 * ordered table of language definitions, and an existing build file with targets. It also holds
 * two advanced options, and it writes every choice into configuration and build properties of the
 * build definition working copy. The nested content provider fills the table from background jobs:
 * one reads all language definitions of the resolved project area, the other rebuilds a stored
 * build order and fetches entries that live in other project areas. The label provider names those
 * rows, and the class itself handles the buttons and re-encodes the table into the build-order
 * property after each add, remove or move. setWorkingCopy must run before createBuildFileSection,
 * because createAdvancedWidgets reads fBuildDefinitionWorkingCopy directly and the EMF adapter it
 * registers triggers table refreshes.
 */
package com.ibm.teamz.internal.build.ui.editors.builddefinition;

import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.internal.common.model.BuildDefinition;
import com.ibm.team.build.internal.common.model.BuildProperty;
import com.ibm.team.build.internal.ui.jobs.TeamBuildJob;
import com.ibm.team.build.ui.editors.builddefinition.AbstractConfigurationElementEditor;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.client.util.LanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.IZosLanguageDefinition;
import com.ibm.team.enterprise.zos.build.common.dependency.BuildOrderProperty;
import com.ibm.team.enterprise.zos.build.common.dependency.BuildOrderPropertyParser;
import com.ibm.team.enterprise.zos.build.common.dependency.IBuildOrderProperty;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.process.common.ITeamAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.internal.build.ui.nls.Messages;
import com.ibm.teamz.internal.build.ui.utils.LanguageDefinitionSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * Contains form controls and methods which are 
 * shared between enterprise build definition editors.  Currently,
 * the shared editor controls are:
 *     Build Ordering controls
 *     Reuse ISPF Session checkbox
 *     BPXWDYN options text
 */
public abstract class AbstractEnterpriseConfigurationEditor extends AbstractConfigurationElementEditor
    implements SelectionListener, ISelectionChangedListener, ModifyListener {
    
    /**
     * Working copy registered by setWorkingCopy, which also moves the property-change adapter onto
     * it; createAdvancedWidgets reads and writes build properties on this field directly, while
     * most other methods go through the abstract getWorkingCopy.
     */
    protected IBuildDefinition fBuildDefinitionWorkingCopy;
    /**
     * Project area owning the definition's process area, filled in by resolveProjectArea on a
     * background job; while it is still null, inputChanged schedules no fetch for a process-area
     * input.
     */
    private IProjectAreaHandle projectArea = null;

    /* Build Order Widgets */
    private Button generateButton;
    /**
     * Radio button for using an existing build file; when selected, validateBuildFile and validate
     * require a non-blank build file name.
     */
    private Button customButton;
    /**
     * Enabled by updateButtonState only when the first selected row is not already at the top of
     * the table.
     */
    private Button moveUpButton; 
    /**
     * Enabled by updateButtonState only when the selection can still shift down by one row.
     */
    private Button moveDownButton;
    private Button addButton;
    private Button removeButton;
    /**
     * Holds the build-order label, table and button composite; updateComponentState enables its
     * children only while the generate radio is selected.
     */
    private Composite orderingComposite;
    /**
     * Holds the existing-build-file heading, build file and targets fields; enabled only while the
     * generate radio is not selected.
     */
    private Composite fieldComposite;
    /**
     * Container of the add, remove, up and down buttons, enabled and disabled together with the
     * ordering composite.
     */
    private Composite buttonComposite;
    /**
     * Viewer of the build-order table; its input is either a process area handle or a decoded List
     * of build-order properties, and the content provider reacts differently to each.
     */
    private TableViewer orderTableViewer;
    
    /* Build Target Widgets */
    private Text buildFileText;
    /**
     * Text whose trimmed contents are copied into the teamz.build.ant.targets configuration
     * property by modifyText.
     */
    private Text buildTargetsText;
    
    /* Advanced Options Widgets */
    protected Button buildMapsButton;
    /**
     * Check box stored as the build property teamz.build.ant.reuseISPFSession, not as a
     * configuration property.
     */
    protected Button reuseISPFButton;
    /**
     * Text whose trimmed contents are stored as the build property teamz.build.ant.bpxwdyn.options
     * on each modification.
     */
    protected Text bpxwdynOptionsText;

    
    /**
     * @param id
     * @param title
     */
    public AbstractEnterpriseConfigurationEditor(String id, String title) {
        super(id, title);
    }
    
    /**
     * Implementation class for the build order table's contents.
     */
    protected class BuildOrderTableContentProvider implements IStructuredContentProvider {
        
        /**
         * Project area used by the most recent fetch; the add button compares new definitions
         * against it to decide whether a row is external.
         */
        private IProcessAreaHandle currentProcessArea = null;
        /**
         * Rows of the table in build order; null until the first fetch job has finished, and the
         * move, add and remove handlers change this list in place through getItemList.
         */
        private List<BuildOrderTableItem> contentList = null;
        /**
         * Definitions that have translators and belong to the current project area; the external
         * job replaces it with only those stored entries found in that area.
         */
        private List<ILanguageDefinition> languageList = null;
        /**
         * Every fetched definition of the project area keyed by its UUID string, including
         * definitions without translators, used to match stored build-order entries.
         */
        private Map<String,ILanguageDefinition> languageMap = null;
        /**
         * Build-order entries decoded from the stored property, set when the viewer input is a
         * List.
         */
        private List<IBuildOrderProperty> propertyList = null;
        /**
         * Each job is created once and rescheduled on every input change instead of being
         * recreated.
         */
        private Job fetchLangDefsJob = null;
        private Job fetchExternalLangDefsJob = null;
        
        /**
         * Job that reads the language definitions of the resolved project area and swaps freshly
         * built lists into the provider's fields.
         */
        class FetchLangDefJob extends TeamBuildJob {

            FetchLangDefJob(String jobName, boolean isUserJob, ITeamRepository repo) {
                super(jobName, isUserJob, repo);
            }

            /**
             * The new lists are assembled in local variables and assigned to the fields only after
             * both loops finish, so a concurrent refresh sees either the old or the new lists.
             */
            @Override
            protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
               
                // Remembers which project area this fetch used, for the add button's external
                // check.
                currentProcessArea = projectArea;
                ISystemDefinitionModelClient client = (ISystemDefinitionModelClient) getTeamRepository().getClientLibrary(ISystemDefinitionModelClient.class);
                List<ISystemDefinition> langDefs = null; 
                try {
                    langDefs =  client.findSystemDefinitionsComplete(
                            IZosLanguageDefinition.ITEM_TYPE, projectArea, -1, false, new NullProgressMonitor());
                    List<ILanguageDefinition> newLanguageList = new ArrayList<ILanguageDefinition>();
                    List<BuildOrderTableItem> newContentList = new ArrayList<BuildOrderTableItem>();
                    for (ISystemDefinition sysDef : langDefs) {
                        // The query asks for IZosLanguageDefinition.ITEM_TYPE, so each result is
                        // cast to that interface.
                        IZosLanguageDefinition langDef = (IZosLanguageDefinition)sysDef;
                        List translators = langDef.getTranslators();
                        // Only definitions with at least one translator become rows; for example
                        // five fetched definitions of which two have no translators give three
                        // rows.
                        if (translators != null && !translators.isEmpty()) {
                            newLanguageList.add(langDef);
                            newContentList.add(new BuildOrderTableItem(langDef));
                        }
                    }
                    // The map is filled from the full result, so a stored entry whose definition
                    // has no translators can still be found by UUID.
                    Map<String, ILanguageDefinition> newLanguageMap = new HashMap<String, ILanguageDefinition>();
                    for (ISystemDefinition sysDef : langDefs) {
                        newLanguageMap.put(sysDef.getItemId().getUuidValue(), (ILanguageDefinition)sysDef);
                    }
                    languageList = newLanguageList;
                    contentList = newContentList;
                    languageMap = newLanguageMap;
                    
                } catch (TeamRepositoryException e) {
                    e.printStackTrace();
                    throw e;
                }

                // A repository failure is printed and passed on, so the job does not report OK.
                // jobFinished then refreshes the viewer with whatever the lists currently hold.
                return Status.OK_STATUS;
            }

            /**
             * Runs off the UI thread, so the refresh is posted to the display and skipped once the
             * table control has been disposed.
             */
            @Override
            protected void jobFinished(IStatus status) {
                Display.getDefault().asyncExec(new Runnable() {
                    public void run() {
                        if (!orderTableViewer.getControl().isDisposed()) {
                            orderTableViewer.refresh(true);
                        }
                    }                        
                });

            }
            
        }
        
        /**
         * Job for a stored build order: it first runs the project-area fetch to fill languageMap,
         * then rebuilds the rows in the stored order.
         */
        class FetchExternalLangDefJob extends FetchLangDefJob {

            FetchExternalLangDefJob(String jobName, boolean isUserJob, ITeamRepository repo) {
                super(jobName, isUserJob, repo);
            }

            @Override
            protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
                
                // Without this call languageMap would be empty or stale and every stored entry
                // would be looked up as external.
                super.runProtected(monitor);
                // Create external project area table items
                List<BuildOrderTableItem> updatedContentList = new ArrayList<BuildOrderTableItem>();
                List<ILanguageDefinition> updatedList = new ArrayList<ILanguageDefinition>();
                // Worked example: stored entries X and Y, where X is in the project area and Y is
                // elsewhere, give rows X and Y marked external, and languageList holds only X; an
                // entry whose definition cannot be fetched gets no row.
                for (IBuildOrderProperty currProp : propertyList) {
                    // Is it in the current project area UUID list?
                    ILanguageDefinition langDef = languageMap.get(currProp.getPropertyUUID());
                    BuildOrderTableItem tableDef = null;
                    if ((langDef == null)) {
                        // Not in project area, fetch the definition
                        langDef = getExternalLangDef(currProp.getPropertyUUID());
                        if (langDef != null) {
                            tableDef = new BuildOrderTableItem(langDef, true);
                        }
                    }
                    else {
                        tableDef = new BuildOrderTableItem(langDef);
                        updatedList.add(langDef); // Add to language list, so it appears in the dialog
                    }
                    if (tableDef != null) {
                        updatedContentList.add(tableDef);
                    }
                }
                // The old list is emptied before the field is pointed at the new one.
                languageList.clear();
                languageList = updatedList;
                contentList = updatedContentList;
                
                return Status.OK_STATUS;
            }

          }
        
        /**
         * Both jobs share one job name and the repository returned at construction time.
         */
        public BuildOrderTableContentProvider() {
            super();
            fetchLangDefsJob = new FetchLangDefJob(Messages.AbstractEnterpriseConfigurationEditor_JOBNAME_FETCHLANGDEFS, true, getTeamRepository());
            fetchExternalLangDefsJob = new FetchExternalLangDefJob(Messages.AbstractEnterpriseConfigurationEditor_JOBNAME_FETCHLANGDEFS, true, getTeamRepository());
        }

        /**
         * Returns the live list, not a copy; the selection handlers edit it directly and then
         * refresh the viewer.
         */
        public List<BuildOrderTableItem> getItemList() {
            return contentList;
        }

        public IProcessAreaHandle getCurrentProcessArea() {
            return currentProcessArea;
        }
        
        /**
         * Clears the language list, map and property list; the row list is left as it is.
         */
        public void dispose() {
            if (languageList != null) {
                languageList.clear();
            }
            if (languageMap != null) {
                languageMap.clear();
            }
            if (propertyList != null) {
                propertyList.clear();
            }
        }

        /**
         * A process-area input triggers a fresh fetch of all project definitions, while a List
         * input is taken as the decoded stored order and triggers the external job.
         */
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
            if (newInput instanceof IProcessAreaHandle) {
                // When the project area is not yet resolved nothing is scheduled here; the resolve
                // job in createBuildOrderWidgets later sets the input again once projectArea is
                // known.
                if (projectArea != null) {
                    // Fetch build language dependencies and use them to populate build order table
                    fetchLangDefsJob.schedule();
                }
            }
            else if (newInput instanceof List<?>) {
                // List of definitions are in a list
                propertyList = (List<IBuildOrderProperty>) newInput;
                // Check if any of these definitions are in the current project area
                // If not fetch from external project area
                fetchExternalLangDefsJob.schedule();
            }
        }
        
        /**
         * Fetches a definition by UUID from the repository; on a repository error it prints the
         * trace and returns null, and the caller then leaves that entry out of the table.
         */
        private ILanguageDefinition getExternalLangDef(String langDefUUID) {
            ILanguageDefinition resultDefinition = null;
            try {
                resultDefinition = LanguageDefinition.get(getTeamRepository(), langDefUUID, new NullProgressMonitor());
            } catch (TeamRepositoryException e) {
                e.printStackTrace();
            }
            return resultDefinition;
        }

        /**
         * Before the first fetch completes, the table shows the job name as a single string row,
         * which the label provider returns unchanged.
         */
        public Object[] getElements(Object inputElement) {
            return contentList == null ? new Object[] { Messages.AbstractEnterpriseConfigurationEditor_JOBNAME_FETCHLANGDEFS } : contentList.toArray();
        }
        
        /**
         * Builds a row for each enabled stored entry by looking its UUID up in languageMap, so
         * only definitions of the current project area resolve; returns null when no entries are
         * stored.
         */
        public Object[] getEnabledElements() {
            if (propertyList != null && !propertyList.isEmpty()) {
                ArrayList<BuildOrderTableItem> enabledElements = new ArrayList<BuildOrderTableItem>();
                for (IBuildOrderProperty prop : propertyList) {
                    if (prop.isPropertyEnabled()) {
                        String UUID = prop.getPropertyUUID();
                        enabledElements.add(new BuildOrderTableItem(languageMap.get(UUID)));
                    }
                }
                return enabledElements.toArray();
            }
            return null;
        }
    }
    
    /**
     * Contains element (in this case, ILanguageDefinition) and whether or not
     * the external project area is visible.
     */
    protected class BuildOrderTableItem {
        
        /* Hide external project area by default */
        private boolean isExternal = false;
        /**
         * The wrapped definition, fixed at construction.
         */
        private final ILanguageDefinition languageDefinition;
        
        public BuildOrderTableItem(ILanguageDefinition langDef) {
            languageDefinition = langDef;
        }
        
        /**
         * A true flag marks the row as coming from another project area, which makes the label
         * provider append that area's name.
         */
        public BuildOrderTableItem(ILanguageDefinition langDef, boolean showProjectArea) {
            this(langDef);
            isExternal = showProjectArea;
        }
        
        /**
         * Reports the external flag set by the two-argument constructor.
         */
        public boolean isProjectAreaVisible() {
            return isExternal;
        }
        
        /**
         * Returns the definition wrapped by this row, as passed to the constructor.
         */
        public ILanguageDefinition getLanguageDefintion() {
            return languageDefinition;
        }
        
    }
    
    /*
     * Implementation class to provide names for the build ordering table's columns
     */
    protected class BuildOrderTableLabelProvider implements ITableLabelProvider {
        /**
         * Created lazily on the first label request so the repository is not touched while the
         * provider is constructed.
         */
        private IItemManager itemManager = null;

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        /**
         * Returns the same text for every column; for an external row it fetches the owning
         * project area on each call, so a definition named COBOL in an area named Shared shows as
         * COBOL (Shared), and the bare name is used if that fetch fails.
         */
        public String getColumnText(Object item, int columnIndex) {
           
            if (itemManager == null) {
                itemManager = getTeamRepository().itemManager();
            }
            if (item instanceof BuildOrderTableItem) {
                ILanguageDefinition langDefItem = ((BuildOrderTableItem) item).getLanguageDefintion();
                String columnText = langDefItem.getName();
                // Is this definition from an external project area?
                if (((BuildOrderTableItem) item).isExternal) {
                    try {
                        IProjectArea parentPA = (IProjectArea) itemManager
                                .fetchCompleteItem(langDefItem.getProjectArea(), IItemManager.DEFAULT,
                                        new NullProgressMonitor());
                        String projectAreaName = parentPA.getName();
                        return columnText.concat(new StringBuilder(" (").append(projectAreaName).append(")").toString()); //$NON-NLS-1$ //$NON-NLS-2$
                    } catch (TeamRepositoryException e) {
                        e.printStackTrace();
                        return columnText;
                    }
                }
                return columnText;
            }
            // Placeholder row produced by getElements while the fetch is still running.
            if (item instanceof String) {
               return (String)item;
            }
            return null;
        }

        public void addListener(ILabelProviderListener listener) {
        }

        public void dispose() {
        }

        public boolean isLabelProperty(Object element, String property) {
            return false;
        }

        public void removeListener(ILabelProviderListener listener) {
        }

    }
    
 // Handles events that change any of the properties for the build definition
    private final Adapter fPropertyChangedListener = new EContentAdapter() {
        // Reacts only to changes on build properties or the build definition whose old value is
        // the very object currently used as table input (identity check), then refreshes on the UI
        // thread.
        public void notifyChanged(Notification notification) {
            Object notifier = notification.getNotifier();
            if (notifier instanceof BuildProperty || notifier instanceof BuildDefinition)
            {
                Object notifierSource = notification.getOldValue();
                Object currentOrderTableInput = orderTableViewer.getInput();
                if (notifierSource == currentOrderTableInput)
                {
                    Display.getDefault().asyncExec(new Runnable() {
                        public void run() {
                            refreshOrderingControl();
                        }
                    });
                }
                return;
            }
        }
    };
    
    // Updates the data displayed on the ordering control when the table source has changed
    private void refreshOrderingControl() {
        // Setting the process area as input makes the content provider schedule a new fetch, so
        // the table then lists the project's definitions rather than a stored order.
        orderTableViewer.setInput(getWorkingCopy().getProcessArea());
        orderTableViewer.refresh();
    }
    
    /**
     * Detaches the property-change adapter from the working copy so it no longer refreshes a
     * disposed editor.
     */
    public void dispose() {
        super.dispose();
        IBuildDefinition fWorkingCopy = getWorkingCopy();
        if (fWorkingCopy != null)
        {
            ((BuildDefinition)fWorkingCopy).eAdapters().remove(fPropertyChangedListener);
        }

    }
    
    /**
     * The ordering composite is the control that receives focus for this editor.
     */
    public Control getFocusControl() {
        return orderingComposite;
    }
    
    /**
     * Creates the radio buttons in order: generate, its ordering widgets, existing file, its
     * fields, then the advanced widgets; updateComponentState runs last because it needs all
     * composites to exist.
     */
    protected void createBuildFileSection(Composite parent, FormToolkit toolkit) {
        
        // Create build file section
        Section buildFileSection = toolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR);
        buildFileSection.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        buildFileSection.setLayout(new TableWrapLayout());
        buildFileSection.setText(Messages.AntzConfigurationEditor_SECTION_TITLE);

        // Create composite within section to contain radio buttons
        Composite buildFileComposite = toolkit.createComposite(buildFileSection);
        buildFileComposite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        buildFileComposite.setLayout(new TableWrapLayout());
        
        // Create controls for selecting whether or not to generate the build file
        generateButton = toolkit.createButton(buildFileComposite, Messages.EnterpriseConfigurationEditor_BUTTON_GENERATE, SWT.RADIO);
        generateButton.setLayoutData(new TableWrapData());

        // Create widgets for generated build file
        orderingComposite = toolkit.createComposite(buildFileComposite);
        orderingComposite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        TableWrapLayout orderingLayout = new TableWrapLayout();
        orderingLayout.numColumns = 2;
        orderingLayout.horizontalSpacing = 10;
        orderingLayout.leftMargin = 20;
        orderingComposite.setLayout(orderingLayout);
        createBuildOrderWidgets(orderingComposite);
        
        // Create controls for selecting whether or not to use an existing build file
        customButton = toolkit.createButton(buildFileComposite, Messages.EnterpriseConfigurationEditor_BUTTON_EXISTING, SWT.RADIO);
        customButton.setLayoutData(new TableWrapData());
        
        // Get previous values from element, if available

        IBuildConfigurationElement element = getWorkingCopy().getConfigurationElement(getConfigurationId());
        // Restores the radio choice from the stored flag, so a stored value of true selects
        // generate; when the flag is missing, existing file is selected and false is written to
        // the working copy.
        IConfigurationProperty property = element.getConfigurationProperty("teamz.build.ant.useGeneratedBuildFile");
        if (property != null)
        {
            boolean propertyValue = Boolean.parseBoolean(property.getValue());
            generateButton.setSelection(propertyValue);
            customButton.setSelection(!propertyValue);
            
        } else {
            customButton.setSelection(true);
            getWorkingCopy().setConfigurationProperty(getConfigurationId(), "teamz.build.ant.useGeneratedBuildFile", Boolean.toString(false));
        }
        
        // Add listeners
        generateButton.addSelectionListener(this);
        // Both radios share this editor as listener, and widgetSelected stores the new choice in
        // the working copy.
        customButton.addSelectionListener(this);
        
        // Create fields for existing build file
        fieldComposite = toolkit.createComposite(buildFileComposite);
        fieldComposite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        TableWrapLayout layout = new TableWrapLayout();
        layout.numColumns = 2;
        layout.horizontalSpacing = 10;
        layout.leftMargin = 20;
        fieldComposite.setLayout(layout);
        
        // A read-only Text serves as a heading spanning both columns, coloured with the forms
        // title colour.
        Text customBuildLabel = new Text(fieldComposite, SWT.READ_ONLY);
        customBuildLabel.setText(Messages.EnterpriseConfigurationEditor_LABEL_EXISTING);
        customBuildLabel.setForeground(getToolkit().getColors().getColor("org.eclipse.ui.forms.TITLE"));
        TableWrapData labelData = new TableWrapData(TableWrapData.FILL_GRAB);
        labelData.colspan = 2;
        customBuildLabel.setLayoutData(labelData);
        
        // Create "Build file" and "Build targets" text boxes
        createBuildFileWidgets(fieldComposite);
        createBuildTargetWidgets(fieldComposite);
        
        // Reads fBuildDefinitionWorkingCopy directly, so setWorkingCopy must already have been
        // called.
        createAdvancedWidgets(buildFileComposite);
        
        // Update state of controls
        updateComponentState();
        
        // Add composite for radio buttons to section
        buildFileSection.setClient(buildFileComposite);
    }
    
    /**
     * Build the build ordering widgets
     * @param parent
     */
    private void createBuildOrderWidgets(Composite parent) {
        
        // Build prompt label
        Label buildOrderLabel = getToolkit().createLabel(parent, Messages.EnterpriseConfigurationEditor_LABEL_BUILDORDER_TABLE);
        TableWrapData labelData = new TableWrapData(TableWrapData.FILL_GRAB);
        labelData.colspan = 2;
        buildOrderLabel.setLayoutData(labelData);

        // Captured for the resolve job and also used as table input when no build order is stored.
        IProcessAreaHandle processArea = getWorkingCopy().getProcessArea();
        // Resolves the project area in the background, then refreshes on the UI thread only while
        // the input is still a process area; when a stored order is shown the input is a List and
        // the table is left alone.
        Job resolveProjectAreaJob = new TeamBuildJob(Messages.AbstractEnterpriseConfigurationEditor_JOBNAME_RESOLVEPROJECTAREA, false, getTeamRepository()) {
            
            protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
                resolveProjectArea(processArea, monitor);
                Display.getDefault().asyncExec(new Runnable() {
                    public void run() {
                        if (!orderTableViewer.getControl().isDisposed() && orderTableViewer.getInput() instanceof IProcessAreaHandle) {
                            refreshOrderingControl();
                        }
                    }
                });
                return Status.OK_STATUS;
            }
        };
        resolveProjectAreaJob.schedule();
        
        // Build order list
        Table orderTable = getToolkit().createTable(parent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
        orderTable.setSize(200,150);
        TableWrapData tableData = new TableWrapData(TableWrapData.FILL_GRAB);
        // Fixed height hint keeps the table 115 pixels tall regardless of its row count.
        tableData.heightHint = 115;
        orderTable.setLayoutData(tableData);
        orderTable.pack();
        
        // Build order list viewer
        orderTableViewer = new TableViewer(orderTable);
        BuildOrderTableContentProvider orderTableContentProvider = new BuildOrderTableContentProvider();
        BuildOrderTableLabelProvider orderTableLabelProvider = new BuildOrderTableLabelProvider();
        orderTableViewer.setContentProvider(orderTableContentProvider);
        orderTableViewer.setLabelProvider(orderTableLabelProvider);
        
        // Populate ordering viewer with previously specified values
        IBuildConfigurationElement element = getWorkingCopy().getConfigurationElement(getConfigurationId());
        // A non-empty stored order is decoded and shown in that order through the external job; an
        // empty or missing one falls back to listing the project area's definitions.
        IConfigurationProperty property = element.getConfigurationProperty("teamz.build.ant.buildOrder");
        // If we have values from the server, use those to populate the table
        // If not, fetch values from the build language definitions based on the declared dependencies of the project
        if (property !=null && !property.getValue().equalsIgnoreCase("")) { //$NON-NLS-1$
            List<IBuildOrderProperty> propertyList = BuildOrderPropertyParser.getInstance().decodeString(property.getValue());
            orderTableViewer.setInput(propertyList);
        }
        else {
           orderTableViewer.setInput(processArea);
        }
        // Selection changes update the enabled state of the move buttons.
        orderTableViewer.addSelectionChangedListener(this);

        // Create composite to hold ordering buttons
        buttonComposite = getToolkit().createComposite(parent);
        buttonComposite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.TOP));
        TableWrapLayout buttonLayout = new TableWrapLayout();
        buttonLayout.makeColumnsEqualWidth = false;
        buttonComposite.setLayout(buttonLayout);
        
        // Build ordering buttons
        // Add button
        addButton = getToolkit().createButton(buttonComposite, Messages.EnterpriseConfigurationEditor_BUTTON_BUILDORDER_ADD, SWT.PUSH);
        TableWrapData buttonData = new TableWrapData(TableWrapData.FILL);
        addButton.setLayoutData(buttonData);
        addButton.addSelectionListener(this);

        // Remove button
        removeButton = getToolkit().createButton(buttonComposite, Messages.EnterpriseConfigurationEditor_BUTTON_BUILDORDER_REMOVE, SWT.PUSH);
        buttonData = new TableWrapData(TableWrapData.FILL);
        removeButton.setLayoutData(buttonData);
        removeButton.addSelectionListener(this);
        
        // Move up button
        moveUpButton = getToolkit().createButton(buttonComposite, Messages.EnterpriseConfigurationEditor_BUTTON_BUILDORDER_UP, SWT.PUSH);
        buttonData = new TableWrapData(TableWrapData.FILL);
        moveUpButton.setLayoutData(buttonData);
        moveUpButton.addSelectionListener(this);
        
        // Move down button
        moveDownButton = getToolkit().createButton(buttonComposite, Messages.EnterpriseConfigurationEditor_BUTTON_BUILDORDER_DOWN, SWT.PUSH);
        buttonData = new TableWrapData(TableWrapData.FILL);
        moveDownButton.setLayoutData(buttonData);
        moveDownButton.addSelectionListener(this);
        
        // Add spacer
        createSpacer(parent, 5, 2);
    }
    
    /**
     * A team area is fetched to reach its project area, and a project area handle is used as is;
     * other handle types leave projectArea unchanged, as does a repository error, which is only
     * printed.
     */
    private void resolveProjectArea(IProcessAreaHandle processArea, IProgressMonitor monitor) {
        if (processArea instanceof ITeamAreaHandle) {
            try {
                ITeamArea teamArea = (ITeamArea) getTeamRepository().itemManager().fetchCompleteItem(processArea, IItemManager.DEFAULT, monitor);
                projectArea = teamArea.getProjectArea();
            } catch (TeamRepositoryException e) {
                e.printStackTrace();
            }
            
        }
        else if (processArea instanceof IProjectAreaHandle) {
            projectArea = (IProjectAreaHandle) processArea;
        }
    }
    
    /**
     * Initial text is the stored teamz.build.ant.buildFile configuration value, and edits are
     * copied back by modifyText.
     */
    private void createBuildFileWidgets(Composite parent)
    {
        IBuildConfigurationElement element = getWorkingCopy().getConfigurationElement(getConfigurationId());
        IConfigurationProperty property = element.getConfigurationProperty("teamz.build.ant.buildFile");
        
        // Add spacer
        createSpacer(parent, 5, 2);
        
        // Build file
        buildFileText = createLabeledText(parent,
                Messages.AntzConfigurationEditor_BUILD_FILE_LABEL,
                Messages.AntzConfigurationEditor_BUILD_FILE_DESC,
                property.getValue());
        buildFileText.addModifyListener(this);
    }
    
    private void createBuildTargetWidgets(Composite parent)
    {
        IBuildConfigurationElement element = getWorkingCopy().getConfigurationElement(getConfigurationId());
        IConfigurationProperty property = element.getConfigurationProperty("teamz.build.ant.targets");
        // Initial text of the targets field, taken from the stored teamz.build.ant.targets
        // configuration value.
        String targets = property.getValue();

        
        // Add spacer
        createSpacer(parent, 5, 2);
        
        // Build targets
        buildTargetsText = createLabeledText(parent,
                Messages.AntzConfigurationEditor_BUILD_TARGETS_LABEL,
                Messages.AntzConfigurationEditor_BUILD_TARGETS_DESCRIPTION,
                targets);
        buildTargetsText.addModifyListener(this);
    }
    
    /**
     * Creates a label and a text box, using the same row to place both
     * 
     * @param parent the parent composite that will contain the widgets
     * @param label the label text
     * @param description the description text (not displayed)
     * @param textValue the text box's initial text
     * @return a new Text widget
     */
    protected Text createLabeledText(Composite parent, String label, String description, String textValue)
    {
        // The label and the text take one column each of the parent's two-column layout, with the
        // text growing to fill its column.
        getToolkit().createLabel(parent, label);
        Text text = getToolkit().createText(parent, textValue);
        text.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB));
        return text;

    }
    
    
    /**
     * Adds a spacer
     * 
     * @param parent
     * @param height
     * @param horizontalSpan
     */
    protected void createSpacer(Composite parent, int height, int horizontalSpan) {
        // An empty label forced to the given height; createSpacer(parent, 5, 2) gives a
        // 5-pixel-high row across two columns.
        Label label = getToolkit().createLabel(parent, ""); //$NON-NLS-1$
        TableWrapData tableWrapData = new TableWrapData(TableWrapData.FILL, TableWrapData.MIDDLE, 1, horizontalSpan);
        tableWrapData.heightHint = height;
        label.setLayoutData(tableWrapData);
    }
    
    /**
     * Ensures application is in a valid state to be saved.
     * 
     */
    protected boolean validateBuildFile() {
        // If user chose build file option, check that there is at least a file
        if (customButton.getSelection() && buildFileText.getText().trim().equals(""))
        {
            // Shown only while the existing-file radio is selected and the name is blank after
            // trimming.
            addErrorMessage(buildFileText, Messages.AntzConfigurationEditor_BUILD_FILE_REQUIRED, buildFileText);
            return false;
        }

        // Clears an earlier error once the condition no longer holds.
        removeMessage(buildFileText, buildFileText);
        return true;
    }
    
    /**
     * Updates the state of controls in the onScreen widgets based on selected options
     */
    protected void updateComponentState() {
        
        // Generate selected enables the ordering widgets and buttons and disables the file fields;
        // the custom choice does the reverse.
        boolean generateBuildFile = generateButton.getSelection();
        for (Control child : orderingComposite.getChildren()) {
            child.setEnabled(generateBuildFile);
        }
        for (Control child : buttonComposite.getChildren()) {
            child.setEnabled(generateBuildFile);
        }
        // Runs after the bulk enabling so the move buttons are reset according to the current
        // table selection.
        updateButtonState();
        
        for (Control control : fieldComposite.getChildren()) {
            control.setEnabled(!generateBuildFile);
        }
        
    }
    
    /**
     * Updates the state of the move up and move down buttons to reflect their capabilities.
     */
    private void updateButtonState() {
        
        // Worked example with three rows (lastIndex 2): one row selected at index 1 enables both
        // buttons; rows 0 and 2 selected give selectionIndex 0 and greatestIndex 2, disabling
        // both.
        IStructuredSelection selection = (IStructuredSelection) orderTableViewer.getSelection();
        BuildOrderTableContentProvider provider = (BuildOrderTableContentProvider) orderTableViewer.getContentProvider();
        List<BuildOrderTableItem> itemList = provider.getItemList();
        // A null list means the first fetch has not finished yet.
        if (itemList != null) // No input yet
        {
            int lastIndex = itemList.size() - 1;
            if (selection.getFirstElement() != null) 
            {
                BuildOrderTableItem itemSelection = (BuildOrderTableItem)selection.getFirstElement();
                int selectionIndex = itemList.indexOf(itemSelection);
                int selectionSize = selection.size();
                // Stays 0 for a single selection, so only the first-index test limits move down in
                // that case.
                int greatestIndex = 0;

                if (selectionSize >1)
                {
                    Iterator<?> selectionIterator = selection.iterator();
                    while (selectionIterator.hasNext())
                    {
                        BuildOrderTableItem currItem = (BuildOrderTableItem) selectionIterator.next();
                        int currIndex = itemList.indexOf(currItem);
                        if (currIndex > greatestIndex)
                        {
                            greatestIndex = currIndex;
                        }
                    }
                }
                // Move up depends only on the first element of the selection not being the top
                // row.
                moveUpButton.setEnabled(selectionIndex != 0);
                // Move down needs the first element to be above the position it would hold if the
                // selection were packed at the bottom, and no selected row to be last.
                moveDownButton.setEnabled(selectionIndex != lastIndex-(selectionSize-1) && lastIndex != greatestIndex);
            }
        }
        else
        {
            // Without any rows both move buttons are off.
            moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(false);
        }

    }
    
    /**
     * Updates the build definitions when one of the following operations occurs:
     *     The Generate button state changes
     *     The "Use Existing" script button state changes
     *     The move up and move down buttons are used to reorder elements in the build order viewer
     *     Elements are added to or removed from the build order viewer
     */
    public void widgetSelected(SelectionEvent event) {
        
        // Every selection event first refreshes enabled states, including events from sources
        // handled nowhere else.
        updateComponentState();
        
        Object eventSource = event.getSource();
        if (eventSource == generateButton || eventSource == customButton || 
                eventSource == moveUpButton ||    eventSource == moveDownButton || 
                eventSource == addButton || eventSource == removeButton) 
        {
            // User clicked generate or custom radio buttons
            if (eventSource == generateButton || eventSource == customButton)
            {
                // Stores the generate radio's state, which is the negation of the custom radio
                // within the same group.
                boolean useGeneratedBuildFile = generateButton.getSelection();
                IBuildConfigurationElement element = getWorkingCopy().getConfigurationElement(getConfigurationId());
                IConfigurationProperty property = element.getConfigurationProperty("teamz.build.ant.useGeneratedBuildFile");
                property.setValue(Boolean.toString(useGeneratedBuildFile));
                // The reports flag is written only when the generate radio itself fires, using its
                // current selection.
                if (eventSource == generateButton) {
                    getWorkingCopy().setConfigurationProperty(getConfigurationId(),
                                      "teamz.build.ant.generateReports",
                                      Boolean.toString(generateButton.getSelection()));
                }
            }
            // User is reordering elements
            else if (eventSource == moveUpButton || eventSource == moveDownButton) {
                
                // Kept so the same rows can be selected again after the list is reordered.
                IStructuredSelection tableSelection = (StructuredSelection) orderTableViewer.getSelection();
                BuildOrderTableContentProvider contentProvider = (BuildOrderTableContentProvider)orderTableViewer.getContentProvider();
                List<BuildOrderTableItem> itemList = contentProvider.getItemList();
                
                // If moving up, work from first to last; otherwise, move from last to first
                if (eventSource == moveUpButton) {
                    // Moving up walks the selection front to back, swapping each row with the one
                    // above; for rows A, B, C with B selected, removing A and inserting it at
                    // index 1 gives B, A, C.
                    Iterator<?> elementIterator = tableSelection.iterator();
                    while (elementIterator.hasNext()) {
                        BuildOrderTableItem defItem = (BuildOrderTableItem)elementIterator.next();
                        int originalIndex = itemList.indexOf(defItem);
                        Object removedObject = itemList.remove(originalIndex-1);
                        itemList.add(originalIndex, (BuildOrderTableItem)removedObject);
                    }
                }
                else if (eventSource == moveDownButton) {
                    // Moving down walks the selection back to front so a lower selected row moves
                    // first; for rows A, B, C with B selected, removing B and inserting it at
                    // index 2 gives A, C, B.
                    List<BuildOrderTableItem> selectionListItems = tableSelection.toList();
                    for (int itemIndex = selectionListItems.size()-1; itemIndex >= 0; itemIndex--) {
                        BuildOrderTableItem def = selectionListItems.get(itemIndex);
                        int originalIndex = itemList.indexOf(def);
                        Object removedObject = itemList.remove(originalIndex);
                        itemList.add(originalIndex+1, (BuildOrderTableItem)removedObject);
                    }
                }
                
                // Set the build property
                getWorkingCopy().setConfigurationProperty(getConfigurationId(),
                        "teamz.build.ant.buildOrder",
                        getCurrentBuildOrderPropertyValue());
                
                // Update the viewer
                orderTableViewer.refresh();
                // Restores the selection after the refresh so repeated clicks move the same rows.
                orderTableViewer.setSelection(tableSelection);         
            }
            else if (eventSource == addButton) {
                try {
                    // Collects the IDs of rows already in the table so the dialog's filter hides
                    // them.
                    List<UUID> existingUUIDList = new ArrayList<UUID>();
                    List<BuildOrderTableItem> existingItemList = ((BuildOrderTableContentProvider)orderTableViewer.getContentProvider()).getItemList();
                    // Get all UUID's in the viewer
                    for (BuildOrderTableItem existingItem : existingItemList) {
                        existingUUIDList.add(existingItem.getLanguageDefintion().getItemId());
                    }

                    // The dialog shows definitions through getLangDefFilter, which hides present
                    // rows and definitions without translators.
                    LanguageDefinitionSelectionDialog dialog = new LanguageDefinitionSelectionDialog(getSite().getShell(), getTeamRepository(), null, getLangDefFilter(existingUUIDList), true);
                    
                    // Cancelling the dialog returns before the property is updated or the editor
                    // marked dirty.
                    if (dialog.open() != Window.OK) {
                        return;
                    }
                    ILanguageDefinition[] newTargets = dialog.getSelectedLanguageDefinitions();
                    
                    List<BuildOrderTableItem> itemList = ((BuildOrderTableContentProvider)orderTableViewer.getContentProvider()).getItemList();
                    IProcessAreaHandle currentProcessArea = ((BuildOrderTableContentProvider)orderTableViewer.getContentProvider()).getCurrentProcessArea();
                    
                    for (ILanguageDefinition singleTarget : newTargets) {
                        // A definition is external when its project area differs from the one used
                        // by the last fetch, or from projectArea if no fetch has run.
                        if (!singleTarget.getProjectArea().equals(currentProcessArea != null ? currentProcessArea : projectArea))
                        {
                            itemList.add(new BuildOrderTableItem(singleTarget, true));
                        }
                        else {
                            itemList.add(new BuildOrderTableItem(singleTarget));
                        }
                        
                    }

                    // New rows are appended after the existing ones, then the whole table is
                    // encoded into the build-order property.
                    orderTableViewer.refresh();
                    // Encode the table contents into the build order property
                    getWorkingCopy().setConfigurationProperty(getConfigurationId(),
                              "teamz.build.ant.buildOrder",
                              getCurrentBuildOrderPropertyValue());

                } catch (TeamRepositoryException e) {
                    e.printStackTrace();
                }
            }
            else if (eventSource == removeButton) {
               
               // Removal happens only after the user confirms; cancelling returns before anything
               // changes.
               boolean doRemove = MessageDialog.openConfirm(getSite()
                    .getShell(),
                    Messages.EnterpriseConfigurationEditor_DIALOG_CONFIRM_REMOVE_TITLE,
                    Messages.EnterpriseConfigurationEditor_DIALOG_CONFIRM_REMOVE_MESSAGE);
            if (!doRemove) {
                return;
            }
            List<BuildOrderTableItem> itemList = ((BuildOrderTableContentProvider)orderTableViewer.getContentProvider()).getItemList();
            IStructuredSelection tableSelection = (IStructuredSelection)orderTableViewer.getSelection();
            List<BuildOrderTableItem> selectionList = tableSelection.toList();
            // Each selected row is removed from the live list by equality, which for these rows is
            // object identity.
            for (BuildOrderTableItem item : selectionList) {
                itemList.remove(item);
            }
            orderTableViewer.refresh();
            // Encode the table contents into the build order property
            getWorkingCopy().setConfigurationProperty(getConfigurationId(),
                    "teamz.build.ant.buildOrder",
                    getCurrentBuildOrderPropertyValue());
           
            
            }
            // Reached for every handled source that did not return early, marking the editor as
            // having unsaved changes.
            setDirty(true);
        }

    }

    /**
     * Default selection (for example a double click) needs no handling.
     */
    public void widgetDefaultSelected(SelectionEvent event)
    {


    }

    /**
     * Updates the value of the specified file name based on what is on the screen
     */
    public void modifyText(ModifyEvent event)
    {
        // Targets edits are trimmed and stored; if the configuration property is missing, a new
        // one is created and appended to the element first.
        if (event.getSource() == buildTargetsText) {
            IBuildConfigurationElement element = getWorkingCopy().getConfigurationElement(getConfigurationId());
            IConfigurationProperty property = element.getConfigurationProperty("teamz.build.ant.targets");

            if (property == null)
            {
                property = (BuildItemFactory.createConfigurationProperty());
                property.setName("com.ibm.team.build.ant.targets");
                element.getConfigurationProperties().add(property);
            }
            property.setValue(buildTargetsText.getText().trim());
            setDirty(true);
        }
        else if (event.getSource() == buildFileText) {
            // Build file edits are trimmed and stored, then checked at once so the error marker
            // follows the typed text.
            IBuildConfigurationElement element = getWorkingCopy().getConfigurationElement(getConfigurationId());
            IConfigurationProperty buildFileProperty = element.getConfigurationProperty("teamz.build.ant.buildFile");
            buildFileProperty.setValue(buildFileText.getText().trim());
            // Validate, since form version of the text adds and REMOVES the error when typing, causing problems if field is empty
            validateBuildFile();

            setDirty(true);
        }
    }
    
    /**
     * Keeps the move buttons in step with the table selection.
     */
    public void selectionChanged(SelectionChangedEvent event) {
        updateButtonState();
    }
    
    /**
     * Encodes every row, in table order, as an enabled build-order entry; for rows A, B the parser
     * receives entries for A and B with enabled set to true.
     */
    private String getCurrentBuildOrderPropertyValue() {
        BuildOrderTableContentProvider provider = ((BuildOrderTableContentProvider)orderTableViewer.getContentProvider());
        List<IBuildOrderProperty> langDefList = new ArrayList<IBuildOrderProperty>();
        
        // Get the contents of the table
        for (BuildOrderTableItem item : provider.getItemList()) {
            // Make a property object with it
            langDefList.add(new BuildOrderProperty(item.getLanguageDefintion(), true));
        }
        // Encode it as a string
        return BuildOrderPropertyParser.getInstance().encodeString(langDefList);
    }
    
    /**
     * Re-encodes the table into the build-order property and marks the editor dirty.
     */
    public void checkStateChanged(CheckStateChangedEvent event) {
        // Encode the table contents into the build order property
        getWorkingCopy().setConfigurationProperty(getConfigurationId(),
                 "teamz.build.ant.buildOrder",
                 getCurrentBuildOrderPropertyValue());
        setDirty(true);
    }

    /**
     * Ensures application is in a valid state to be saved.
     * 
     * @see com.ibm.team.build.ui.editors.builddefinition.AbstractConfigurationElementEditor#validate()
     */
    public boolean validate() {

        // Starts valid and turns invalid only on a blank build file name.
        boolean isValid = true;
        
        // If a build file is being used, check for an existing build file name
        boolean isGenerate = true;
        // Once the generate radio is disposed the check treats the build as generated, so no build
        // file name is required.
        if (!generateButton.isDisposed()) {
            isGenerate = generateButton.getSelection();
        }
        
        // Whitespace-only names count as blank because the text is trimmed first.
        if (!isGenerate && buildFileText.getText().trim().equals("")) //$NON-NLS-1$
            {
                    addErrorMessageForRequiredField(buildFileText, 
                            Messages.AntzConfigurationEditor_BUILD_FILE_REQUIRED, 
                            buildFileText);            
                    isValid = false;
            }
        else {
            removeMessage(buildFileText, buildFileText);    
        }
        
        // The page error indicator mirrors the result.
        setPageErrorIndicator(!isValid);
        return isValid;
        
    }
    
    /**
     * Exposes the build file field to subclasses and other callers.
     */
    public Text getBuildFileText() {
        return buildFileText;
    }
    
    /**
     * Exposes the build targets field to subclasses and other callers.
     */
    public Text getBuildTargetsText() {
        return buildTargetsText;
    }
    
    
    /**
     * Hides definitions whose ID is in the given list or that have no translators; elements other
     * than language definitions always pass.
     */
    private ViewerFilter getLangDefFilter(final List<UUID> duplicateList) {
        return new ViewerFilter() {
            
            public boolean select(Viewer viewer, Object parentElement, Object element) {
                if (element instanceof ILanguageDefinition) {
                    ILanguageDefinition langDef = (ILanguageDefinition) element;
                    UUID langDefId = langDef.getItemId();
                    if (langDefId != null && duplicateList.contains(langDefId)) {
                        return false;
                    }
                    
                    if (langDef.getTranslators().size() > 0) {
                        return true;
                    }
                    return false;
                }
                return true;
            }
        };
    }
    
    /**
     * Moves the property-change adapter from the previous working copy to the new one, so only one
     * definition notifies this editor.
     */
    public void setWorkingCopy(IBuildDefinition definition) {
        if (fBuildDefinitionWorkingCopy != null) {
            ((BuildDefinition)fBuildDefinitionWorkingCopy).eAdapters().remove(fPropertyChangedListener);
        }
        fBuildDefinitionWorkingCopy = definition;
        ((BuildDefinition)fBuildDefinitionWorkingCopy).eAdapters().add(fPropertyChangedListener);
    }
    
    /**
     * Create the "Advanced" widgets of the editor: the "Reuse ISPF session"
     * checkbox and the "BPXWDYN Options" text
     */
    protected void createAdvancedWidgets(Composite parent) {

        // Create a composite to hold the "Advanced" content
        Composite advancedWidgetsComposite = getToolkit().createComposite(parent);
        advancedWidgetsComposite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        TableWrapLayout layout = new TableWrapLayout();
        layout.numColumns = 2;
        layout.leftMargin = 0;
        layout.topMargin = 0;
        advancedWidgetsComposite.setLayout(layout);

        // Read from the build definition's own properties rather than the configuration element.
        IBuildProperty buildProperty = fBuildDefinitionWorkingCopy.getProperty("teamz.build.ant.reuseISPFSession");

        // Reuse ISPF shell option is an "Advanced" configuration property
        reuseISPFButton = getToolkit().createButton(advancedWidgetsComposite, Messages.EnterpriseConfigurationEditor_BUTTON_REUSEISPF, SWT.CHECK);
        TableWrapData buttonData = new TableWrapData(TableWrapData.FILL_GRAB);
        buttonData.colspan = 2;
        reuseISPFButton.setLayoutData(buttonData);

        // A missing property leaves the check box cleared without writing anything to the
        // definition.
        if (buildProperty != null) {
            boolean reuseISPFSession = Boolean.parseBoolean(buildProperty.getValue());
            reuseISPFButton.setSelection(reuseISPFSession);
        }
        else
        {
            reuseISPFButton.setSelection(false);
        }
        reuseISPFButton.addSelectionListener(new SelectionListener() {
            
            public void widgetDefaultSelected(SelectionEvent event) {}

            public void widgetSelected(SelectionEvent event) {
                // Each toggle writes the new state as the string true or false.
                getWorkingCopy().setProperty("teamz.build.ant.reuseISPFSession", Boolean.toString(reuseISPFButton.getSelection()));
                setDirty(true);
            }
        });

        createSpacer(advancedWidgetsComposite, 5, 2);
        buildProperty = fBuildDefinitionWorkingCopy.getProperty("teamz.build.ant.bpxwdyn.options");
        getToolkit().createLabel(advancedWidgetsComposite, Messages.EnterpriseConfigurationEditor_LABEL_BPXWDYNOPTIONS);
        // Starts empty when no options property is stored.
        bpxwdynOptionsText = getToolkit().createText(advancedWidgetsComposite, buildProperty != null ? buildProperty.getValue() : "");
        bpxwdynOptionsText.setLayoutData(new TableWrapData(TableWrapData.FILL));
        bpxwdynOptionsText.addModifyListener(new ModifyListener() {
        
            public void modifyText(ModifyEvent event) {
                // Revalidates the page, then creates the options property on first use or updates
                // the existing one with the trimmed text.
                validate();
                IBuildProperty buildProperty = fBuildDefinitionWorkingCopy.getProperty("teamz.build.ant.bpxwdyn.options");
                if (buildProperty == null) {
                    fBuildDefinitionWorkingCopy.setProperty("teamz.build.ant.bpxwdyn.options", bpxwdynOptionsText.getText().trim());
                } else {
                    buildProperty.setValue(bpxwdynOptionsText.getText().trim());
                }
                setDirty(true);
            }
        });
    }

    /**
     * Subclasses supply the form toolkit, working copy and configuration element ID used
     * throughout.
     */
    protected abstract FormToolkit getToolkit();
    protected abstract IBuildDefinition getWorkingCopy();
    protected abstract String getConfigurationId();
}
