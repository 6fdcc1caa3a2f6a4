/*
 * Builds an editor page that reports, for each search engine and component, the index status of
 * the search configuration being edited, and can copy that table to the clipboard as text.
 * createContent lays out a titled section holding a read-only message field, a five-column
 * sortable table backed by the tableInput list, and a button bar. The generate button runs a
 * background Job that reads the stored configuration, keeps the engines that support it, queries
 * each online engine once per valid component and appends one row per result. Every widget change
 * goes through a Display.syncExec helper that skips the change once the page is disposed or the
 * job's monitor is canceled. setWorkingCopy must be called before a report is generated, because
 * the job and the engine filter both read fSearchConfigurationWorkingCopy.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration;

import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.teamz.supa.admin.client.ComponentsValidator;
import com.ibm.teamz.supa.admin.client.ISearchAdminClient;
import com.ibm.teamz.supa.admin.common.SearchAdminUtils;
import com.ibm.teamz.supa.admin.common.model.IComponentConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfigurationHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.internal.client.ISearchAdminRecordClient;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;
import com.ibm.teamz.supa.client.ISUPAClientLibrary;
import com.ibm.teamz.supa.server.common.v1.dto.IStatusReport;
import com.ibm.teamz.supa.server.internal.common.v1.dto.StatusReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * The enclosing editor supplies the repository connection and the list of search engines that the
 * report job uses.
 */
public class StatusConfigurationPage extends AbstractConfigurationElementEditor {

    /**
     * Placeholder shown in the table and in the copied report for any cell without a value, such
     * as the component of an engine-wide row or a missing document count or index size.
     */
    private static String emptyValue = "----"; //$NON-NLS-1$
    /**
     * Platform line separator placed between lines of the clipboard report, so the pasted text
     * uses local line endings.
     */
    private static String newline = System.getProperty("line.separator"); //$NON-NLS-1$
    /**
     * Configuration being edited. Its id selects which stored configuration the report job reads,
     * and which engines count as related.
     */
    private ISearchConfiguration fSearchConfigurationWorkingCopy;

    private FormToolkit fToolkit;

    /**
     * Read-only field above the table. It shows why a report produced no rows, or why the report
     * failed.
     */
    private Text message;

    private Button buttonGenerateStatusReport;
    private Button buttonCopyReportToClipBoard;

    private Composite compositeButtonBar;

    private Section fStatusSection;
    private Composite fStatusComposite;
    private Table statusReportTable;
    private TableViewer statusReportTableViewer;
    /**
     * Backing list that the viewer displays. It is changed only on the UI thread, through
     * clearTable and addRecord, and the viewer is refreshed after each change.
     */
    private List<StatusReportTableRecord> tableInput;
    /**
     * Sorter shared by all five column header listeners. Each listener tells it which column index
     * to compare on.
     */
    private StatusReportTableSorter tableSorter;

    private SearchConfigurationEditor editor;
    /**
     * Written by dispose and read from background jobs and syncExec runnables, hence volatile.
     * Once it is true, pending UI updates are skipped and the report loop stops.
     */
    private volatile boolean isDispose;
    /**
     * Created in createContent on the parent's display and released in dispose.
     */
    private Clipboard clipboard;

    /**
     * Only stores the owning editor; no widgets exist until createContent runs.
     */
    public StatusConfigurationPage(String elementId, String title, SearchConfigurationEditor editor) {
        super(elementId, title);
        this.editor = editor;
        isDispose = false;
    }

    @Override
    public void createContent(Composite parent, FormToolkit toolkit) {
        // The toolkit must be stored before createStatusSection runs, because every widget below
        // is built through it.
        fToolkit = toolkit;
        FormLayout formLayout = new FormLayout();
        parent.setLayout(formLayout);
        createStatusSection(parent);
        // The clipboard is bound to the same display as the page widgets; dispose releases it.
        clipboard = new Clipboard(parent.getDisplay());
    }

    /**
     * Builds a title-bar section anchored 10 pixels from the top and left of the form layout, and
     * makes the status composite its client.
     */
    private void createStatusSection(final Composite parent) {
        fStatusSection = fToolkit.createSection(parent, Section.TITLE_BAR | Section.DESCRIPTION);
        FormData data = new FormData();
        data.top = new FormAttachment(0, 10);
        data.left = new FormAttachment(0, 10);
        data.right = new FormAttachment(100, 10);
        fStatusSection.setLayoutData(data);
        fStatusSection.setLayout(new GridLayout(1, false));

        fStatusSection.setText(Messages.StatusConfigurationPage_STATUS_SECTION_TITLE);
        fStatusSection.setDescription(Messages.StatusConfigurationPage_STATUS_SECTION_DESCRIPTION);

        Composite composite = fToolkit.createComposite(fStatusSection);
        // Set on the toolkit before the text field and table are created, so widgets the toolkit
        // creates after this point get a border.
        fToolkit.setBorderStyle(SWT.BORDER);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;

        fToolkit.createLabel(composite, Messages.StatusConfigurationPage_LBL_STATUS_REPORT, SWT.NULL);

        composite.setLayout(gridLayout);

        createCompositeStatus(composite);
        // setClient hands the composite to the section, which lays it out below the description.
        fStatusSection.setClient(composite);
    }

    /**
     * Lays the page out on a two-column grid. The message field and the table take the first
     * column, and a blank label and the button bar take the second.
     */
    private void createCompositeStatus(Composite parent) {
        // building the GridData
        GridData gridData1 = new GridData();
        gridData1.horizontalAlignment = GridData.FILL;
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.verticalAlignment = GridData.FILL;
        gridData1.heightHint = 400;

        // building the GridLayout
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.numColumns = 2;

        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.verticalAlignment = GridData.CENTER;

        fStatusComposite = fToolkit.createComposite(parent, SWT.NONE);
        fStatusComposite.setLayoutData(gridData);
        fStatusComposite.setLayout(gridLayout1);

        // create message field
        message = fToolkit.createText(fStatusComposite, ""); //$NON-NLS-1$
        message.setEditable(false);
        GridData gridData2 = new GridData(GridData.FILL_HORIZONTAL);
        gridData2.verticalAlignment = SWT.TOP;
        message.setLayoutData(gridData2);

        // Blank label fills the second cell of the first row, so the table starts a new row and
        // sits beside the button bar.
        fToolkit.createLabel(fStatusComposite, ""); //$NON-NLS-1$

        // Created before the column listeners below, which capture it, and attached to the viewer
        // later.
        tableSorter = new StatusReportTableSorter();
        // create status table
        statusReportTable = fToolkit.createTable(fStatusComposite, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        GridData gridData3 = new GridData(GridData.FILL_HORIZONTAL);
        gridData3.heightHint = 300;
        gridData3.verticalAlignment = SWT.TOP;
        statusReportTable.setLayoutData(gridData3);

        // add engine id column to table
        final TableColumn engineIdColumn = new TableColumn(statusReportTable, SWT.NONE);
        engineIdColumn.setText(Messages.StatusConfigurationPage_ENGINE_ID_COLUMN_NAME);
        engineIdColumn.setWidth(80);
        engineIdColumn.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Index 0 selects the engine branch in StatusReportTableSorter.compare. The index
                // each listener passes must follow the order in which the columns are created.
                tableSorter.setColumn(0);
                int dir = statusReportTableViewer.getTable().getSortDirection();
                if (statusReportTableViewer.getTable().getSortColumn() == engineIdColumn) {
                    dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
                } else {
                    dir = SWT.DOWN;
                }
                statusReportTableViewer.getTable().setSortDirection(dir);
                statusReportTableViewer.getTable().setSortColumn(engineIdColumn);
                // refresh reruns the sorter over tableInput, so the rows reorder at once.
                statusReportTableViewer.refresh();
            }
        });

        // add logical component column to table
        final TableColumn componentNameColumn = new TableColumn(statusReportTable, SWT.NONE);
        componentNameColumn.setText(Messages.StatusConfigurationPage_COMPONENT_COLUMN_NAME);
        componentNameColumn.setWidth(180);
        componentNameColumn.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                tableSorter.setColumn(1);
                int dir = statusReportTableViewer.getTable().getSortDirection();
                if (statusReportTableViewer.getTable().getSortColumn() == componentNameColumn) {
                    dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
                } else {
                    dir = SWT.DOWN;
                }
                statusReportTableViewer.getTable().setSortDirection(dir);
                statusReportTableViewer.getTable().setSortColumn(componentNameColumn);
                statusReportTableViewer.refresh();
            }
        }); 
        
        // add Amount of documents column to table
        final TableColumn amountOfDocumentsColumn = new TableColumn(statusReportTable, SWT.NONE);
        amountOfDocumentsColumn.setText(Messages.StatusConfigurationPage_AMOUNT_OF_DOCUMENTS_COLUMN_NAME);
        amountOfDocumentsColumn.setWidth(100);
        amountOfDocumentsColumn.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Index 2 selects the numeric document-count branch, where rows without a count
                // sort as -1.
                tableSorter.setColumn(2);
                int dir = statusReportTableViewer.getTable().getSortDirection();
                if (statusReportTableViewer.getTable().getSortColumn() == amountOfDocumentsColumn) {
                    dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
                } else {
                    dir = SWT.DOWN;
                }
                statusReportTableViewer.getTable().setSortDirection(dir);
                statusReportTableViewer.getTable().setSortColumn(amountOfDocumentsColumn);
                statusReportTableViewer.refresh();
            }
        });
        
        // add Ondisk size column to table
        final TableColumn indexSizeColumn = new TableColumn(statusReportTable, SWT.NONE);
        indexSizeColumn.setText(Messages.StatusConfigurationPage_INDEX_SIZE_COLUMN_NAME);
        indexSizeColumn.setWidth(110);
        indexSizeColumn.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Index 3 compares index sizes as doubles; rows without a size sort as -1.
                tableSorter.setColumn(3);
                int dir = statusReportTableViewer.getTable().getSortDirection();
                if (statusReportTableViewer.getTable().getSortColumn() == indexSizeColumn) {
                    dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
                } else {
                    dir = SWT.DOWN;
                }
                statusReportTableViewer.getTable().setSortDirection(dir);
                statusReportTableViewer.getTable().setSortColumn(indexSizeColumn);
                statusReportTableViewer.refresh();
            }
        });

        // add status column to table
        final TableColumn statusColumn = new TableColumn(statusReportTable, SWT.NONE);
        statusColumn.setText(Messages.StatusConfigurationPage_STATUS_COLUMN_NAME);
        statusColumn.setWidth(320);
        statusColumn.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Index 4 compares the status text case-insensitively.
                tableSorter.setColumn(4);
                int dir = statusReportTableViewer.getTable().getSortDirection();
                if (statusReportTableViewer.getTable().getSortColumn() == statusColumn) {
                    dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
                } else {
                    dir = SWT.DOWN;
                }
                statusReportTableViewer.getTable().setSortDirection(dir);
                statusReportTableViewer.getTable().setSortColumn(statusColumn);
                statusReportTableViewer.refresh();
            }
        });

        statusReportTable.setLinesVisible(true);
        statusReportTable.setHeaderVisible(true);
        // The initial arrow on the engine column points down, matching the sorter's starting state
        // of column 0, descending. The first click on this header therefore flips both to
        // ascending together.
        statusReportTable.setSortColumn(engineIdColumn);
        statusReportTable.setSortDirection(SWT.DOWN);

        // Property names follow the same order as the columns created above.
        String[] columnNames = new String[] { Messages.StatusConfigurationPage_ENGINE_ID_COLUMN_NAME,
                                              Messages.StatusConfigurationPage_COMPONENT_COLUMN_NAME,
                                              Messages.StatusConfigurationPage_AMOUNT_OF_DOCUMENTS_COLUMN_NAME,
                                              Messages.StatusConfigurationPage_INDEX_SIZE_COLUMN_NAME,
                                              Messages.StatusConfigurationPage_STATUS_COLUMN_NAME, };

        statusReportTableViewer = new TableViewer(statusReportTable);
        statusReportTableViewer.setColumnProperties(columnNames);
        statusReportTableViewer.setContentProvider(new StatusReportContentProvider());
        statusReportTableViewer.setLabelProvider(new StatusReportLabelProvider());
        statusReportTableViewer.setSorter(tableSorter);
        // Set as input only once. Rows are later added to this same list and the viewer is
        // refreshed, so the input object is never replaced.
        tableInput = new ArrayList<StatusConfigurationPage.StatusReportTableRecord>();
        statusReportTableViewer.setInput(tableInput);

        createCompositeButtonBar();

    }

    /**
     * Places the button bar in the second column beside the table, aligned right and stretched
     * vertically, with the two buttons stacked.
     */
    private void createCompositeButtonBar() {
        compositeButtonBar = fToolkit.createComposite(fStatusComposite, SWT.NONE);
        compositeButtonBar.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, false, true));
        compositeButtonBar.setLayout(new GridLayout(1, false));

        // generate status report
        buttonGenerateStatusReport = fToolkit.createButton(compositeButtonBar, Messages.StatusConfigurationPage_BTN_GENERATE_REPORT, SWT.NONE);
        // Each click schedules a new Job. The job disables both buttons itself, and its done
        // listener enables them again.
        buttonGenerateStatusReport.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                Job statusJob = new Job(Messages.StatusConfigurationPage_GENERATING_STATUS_JOB_NAME) {
                    @Override
                    protected IStatus run(IProgressMonitor monitor) {
                        try {
                            // Clear table
                            clearTable(monitor);
                            buttonsEnablement(false, monitor);

                            StringBuilder statusSB = new StringBuilder();
                            ISearchAdminRecordClient recordClient = (ISearchAdminRecordClient) editor.getTeamRepository().getClientLibrary(
                                    ISearchAdminRecordClient.class);
                            ISUPAClientLibrary supaClient = (ISUPAClientLibrary) editor.getTeamRepository().getClientLibrary(
                                    ISUPAClientLibrary.class);

                            // getting the configuration from repository
                            ISearchConfigurationStatusRecord configuration = recordClient.getSearchConfigurationById(
                                    fSearchConfigurationWorkingCopy.getId(), monitor);
                            if (configuration == null) {
                                return Status.OK_STATUS;
                            }

                            List<IComponentConfiguration> componentConfigurations = configuration.getSearchConfiguration().getComponentConfigurations();

                            // getting component id->name map of the valid components
                            Map<String, String> validComponentsMap = ComponentsValidator.validateAndMapNames(SearchAdminUtils
                                    .componentsToIds(componentConfigurations), editor.getTeamRepository(),
                                    0, null);
                            // Copying the keys gives the nested loop a fixed list to walk for
                            // every engine.
                            List<String> validComponentIds = new ArrayList<String>(validComponentsMap.keySet());

                            // getting the engines that support this configuration
                            List<ISearchEngine> engines = editor.getSearchEngines(monitor);
                            engines = getRelatedToThisConfiguration(engines);

                            // Getting all our engines that are online
                            Collection<String> loggedInEngines = supaClient.getLoggedInEngines().values();

                            // Check there are engines
                            if (engines.isEmpty()) {
                                setMessage(Messages.StatusConfigurationPage_MSG_NO_ASSIGNED_ENGINES, monitor);
                                return Status.OK_STATUS;
                            }

                            // Check the configuration has components
                            if (componentConfigurations.isEmpty()) {
                                setMessage(Messages.StatusConfigurationPage_MSG_NO_ASSIGNED_COMPONENTS, monitor);
                                return Status.OK_STATUS;
                            }

                            // Check the configuration has at least one valid component
                            if (validComponentsMap.isEmpty()) {
                                setMessage(Messages.StatusConfigurationPage_MSG_NO_VALID_COMPONENTS, monitor);
                                return Status.OK_STATUS;
                            }

                            // fetchStatusReport takes a list, so this one-element list is reused
                            // to ask for a single component per call.
                            List<String> curComponentAsList = new ArrayList<String>();

                            // traverse engines
                            for (ISearchEngine curEngine : engines) {
                                // Checked before each engine and before each component, so
                                // canceling or closing the editor stops further remote calls. Rows
                                // already added stay in the table.
                                if (monitor.isCanceled() || isDispose) {
                                    return Status.CANCEL_STATUS;
                                }

                                // only online engines are queried
                                if (loggedInEngines.contains(curEngine.getId())) {

                                    // traverse components
                                    for (String curComponent : validComponentIds) {
                                        if (monitor.isCanceled() || isDispose) {
                                            return Status.CANCEL_STATUS;
                                        }

                                        curComponentAsList.clear();
                                        curComponentAsList.add(curComponent);
                                        IStatusReport statusReport = supaClient.fetchStatusReport(curEngine.getId(), curComponentAsList, false);

                                        // no report from engine
                                        if (statusReport == null) {
                                            StatusReportTableRecord record = new StatusReportTableRecord();
                                            record.setEngine(curEngine.getId());
                                            record.setComponent(validComponentsMap.get(curComponent));
                                            record.setStatus(Messages.StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_4);
                                            addRecord(record, monitor);
                                            continue;
                                        }

                                        // engine is in initialization or recovery stage, or encountered a severe
                                        // error,
                                        // ignore the rest of the components
                                        if (statusReport.isInInitializationStage()) {
                                            StatusReportTableRecord record = new StatusReportTableRecord();
                                            record.setEngine(curEngine.getId());
                                            record.setComponent(emptyValue);
                                            record.setStatus(Messages.StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_10);
                                            addRecord(record, monitor);
                                            break;
                                        }

                                        if (statusReport.isInRecoveryStage()) {
                                            StatusReportTableRecord record = new StatusReportTableRecord();
                                            record.setEngine(curEngine.getId());
                                            record.setComponent(emptyValue);
                                            record.setStatus(Messages.StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_7);
                                            addRecord(record, monitor);
                                            break;
                                        }

                                        if (statusReport.isEncounteredSevereError()) {
                                            StatusReportTableRecord record = new StatusReportTableRecord();
                                            record.setEngine(curEngine.getId());
                                            record.setComponent(emptyValue);
                                            record.setStatus(Messages.StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_9);
                                            addRecord(record, monitor);
                                            break;
                                        }

                                        // Component reports are keyed by component id, the same id
                                        // sent in the request.
                                        Map<String, StatusReport.ComponentStatusReport> componentReports = statusReport.getComponentReports();

                                        // create record
                                        StatusReportTableRecord record = new StatusReportTableRecord();

                                        record.setEngine(curEngine.getId());

                                        // record the user friendly name of the component

                                        record.setComponent(validComponentsMap.get(curComponent));

                                        // retrieve report for this component
                                        StatusReport.ComponentStatusReport componentReport = componentReports.get(curComponent);
                                        // Permissions are checked before collection existence;
                                        // each failure adds a row with only a status. Count and
                                        // size stay null, so they display as the placeholder.
                                        boolean hasPermissions = componentReport.hasPermissions();
                                        boolean collectionExists = componentReport.isCollectionExists();

                                        if (!hasPermissions) {
                                            record.setStatus(Messages.StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_8);
                                            addRecord(record, monitor);
                                            continue;
                                        }

                                        if (!collectionExists) {
                                            record.setStatus(Messages.StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_5);
                                            addRecord(record, monitor);
                                            continue;
                                        }

                                        record.setAmountOfDocuments(componentReport.getAmountOfDocuments());
                                        // The raw size is divided by 1024 and rounded to one
                                        // decimal. For example, 2560 gives 2.5, and 1000 gives
                                        // 0.9765625, which rounds to 1.0.
                                        long indexSizeKB = componentReport.getIndexSize();
                                        double indexSizeMB = ((double)indexSizeKB)/1024;
                                        indexSizeMB = round(indexSizeMB);
                                        
                                        record.setIndexSize(indexSizeMB);

                                        // create status string
                                        statusSB.delete(0, statusSB.length());
                                        // Conditions are tested in priority order: a busy
                                        // configuration process wins over a busy index process,
                                        // which wins over an idle but unbalanced index. Only a
                                        // component whose processes are both idle and whose index
                                        // is balanced reaches the last-index-time message.
                                        if (!componentReport.isConfigurationProcessIsIdle()) {
                                            statusSB.append(Messages.StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_1);
                                        } else if (!componentReport.isIndexProcessIsIdle()){
                                            statusSB.append(Messages.StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_2);
                                        } else if (componentReport.isIndexProcessIsIdle() && !componentReport.isIndexIsInBalance()){
                                            statusSB.append(Messages.StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_3);
                                        } else {
                                            // The time string is read as milliseconds since the
                                            // epoch. A blank or null value shows the base message
                                            // alone, and a value that does not parse falls back to
                                            // the same message in the catch below.
                                            String lastIndexTime = componentReport.getLastIndexTime();
                                            
                                            if ((lastIndexTime ==null) || (lastIndexTime.trim().length()==0)){
                                                statusSB.append(Messages.StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_6);
                                            } else {
                                                try{
                                                    Date indexDate = new Date(Long.valueOf(lastIndexTime));
                                                    // Uses the default pattern and locale of
                                                    // SimpleDateFormat, whereas the copied report's
                                                    // timestamp uses a fixed pattern.
                                                    SimpleDateFormat formatter = new SimpleDateFormat();
                                                    String formattedDate = formatter.format(indexDate);
                                                    statusSB.append(Messages.StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_6).append(" (").append(formattedDate).append(")"); //$NON-NLS-1$ //$NON-NLS-2$
                                                } catch (Exception e){
                                                    statusSB.append(Messages.StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_6);
                                                }
                                            }
                                        }
                                        record.setStatus(statusSB.toString());
                                        addRecord(record, monitor);
                                    }
                                } else {
                                    // engine is offline
                                    StatusReportTableRecord record = new StatusReportTableRecord();
                                    record.setEngine(curEngine.getId());
                                    record.setComponent(emptyValue);
                                    record.setStatus(Messages.StatusConfigurationPage_MSG_STATUS_COLUMN_ENGINE_OFFLINE);
                                    addRecord(record, monitor);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure ends the job with CANCEL. A not-logged-in error gets its
                            // own message; any other error is logged and gets a generic message. A
                            // null monitor lets setMessage show the text even when the job itself
                            // was canceled.
                            if (e instanceof NotLoggedInException) {
                                setMessage(Messages.StatusConfigurationPage_REPORT_ERROR_STATUS_MSG_1, null);
                            } else {
                                SearchAdminUIPlugin.log(Messages.StatusConfigurationPage_REPORT_ERROR_STATUS_MSG_2, e);
                                setMessage(Messages.StatusConfigurationPage_REPORT_ERROR_STATUS_MSG_3, null);
                            }
                            return Status.CANCEL_STATUS;
                        }

                        return Status.OK_STATUS;
                    }
                };

                // enable buttons when done
                statusJob.addJobChangeListener(new JobChangeAdapter() {
                    @Override
                    public void done(IJobChangeEvent event) {
                        buttonsEnablement(true, null);
                        super.done(event);
                    }
                });

                // setUser makes the job a user job with visible progress, and INTERACTIVE priority
                // runs it ahead of long-running jobs.
                statusJob.setUser(true);
                statusJob.setPriority(Job.INTERACTIVE);
                statusJob.schedule();
            }
        });

        // copy report to clipboard button
        buttonCopyReportToClipBoard = fToolkit.createButton(compositeButtonBar, Messages.StatusConfigurationPage_BTN_COPY_TO_CLIPBOEARD,
                SWT.NONE);
        // Runs as a Job so the remote query-count call stays off the UI thread, while the table
        // itself is read inside syncExec.
        buttonCopyReportToClipBoard.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                Job statusJob = new Job(Messages.StatusConfigurationPage_CREATING_TEXTUAL_REPORT_JOB_NAME) {
                    @Override
                    protected IStatus run(IProgressMonitor monitor) {
                        buttonsEnablement(false, monitor);
                        String totalAmountOfQueriesStatusMessage = null;
                        try{
                            // A failure to obtain the query-count text is swallowed, and the
                            // report is then copied without it.
                            ISearchAdminClient adminClient = (ISearchAdminClient) editor.getTeamRepository().getClientLibrary(
                                    ISearchAdminClient.class);
                            totalAmountOfQueriesStatusMessage = adminClient.getTotalAmountOfQueriesStatusMessage(null);
                        } catch (Exception e1){                                                                                                          
                        }
                             
                        // Copied into a final local so that the anonymous Runnable can read it.
                        final String finalStringTotalAmountOfQueriesStatusMessage = totalAmountOfQueriesStatusMessage;

                        // syncExec runs the body on the UI thread, where table items and the
                        // clipboard may be accessed, and the job waits for it before returning OK.
                        Display.getDefault().syncExec(new Runnable() {

                            @Override
                            public void run() {
                                if (!isDispose) {
                                    StringBuilder report = new StringBuilder();
                                    report.append(tableToTextualReport());
                                    if (finalStringTotalAmountOfQueriesStatusMessage != null){
                                        report.append(newline).append(newline);
                                        report.append(finalStringTotalAmountOfQueriesStatusMessage);
                                    }
                                    TextTransfer textTransfer = TextTransfer.getInstance();
                                    // Replaces the clipboard contents with the plain-text report.
                                    clipboard.setContents(new Object[] { report.toString() }, new Transfer[] { textTransfer });
                                }
                            }
                        });
                       
                        return Status.OK_STATUS;
                    }
                };

                // enable buttons when done
                statusJob.addJobChangeListener(new JobChangeAdapter() {
                    @Override
                    public void done(IJobChangeEvent event) {
                        buttonsEnablement(true, null);
                        super.done(event);
                    }
                });

                statusJob.setUser(true);
                statusJob.setPriority(Job.INTERACTIVE);
                statusJob.schedule();
            }
        });

        setButtonLayoutData();

    }

    /**
     * Gives both buttons the same width. The width is the largest of three values: the standard
     * dialog button width, converted from dialog units with the first button's font metrics, and
     * each button's preferred width.
     */
    private void setButtonLayoutData() {
        GridData gridData;
        int maxWidth;
        Point minSize;

        // find max width
        GC gc = new GC(buttonGenerateStatusReport);
        gc.setFont(buttonGenerateStatusReport.getFont());
        FontMetrics fontMetrics = gc.getFontMetrics();
        gc.dispose();
        maxWidth = Dialog.convertHorizontalDLUsToPixels(fontMetrics, IDialogConstants.BUTTON_WIDTH);

        minSize = buttonGenerateStatusReport.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        maxWidth = Math.max(maxWidth, minSize.x);
        minSize = buttonCopyReportToClipBoard.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        maxWidth = Math.max(maxWidth, minSize.x);

        // set layout data with max width
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = maxWidth;
        buttonGenerateStatusReport.setLayoutData(gridData);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.widthHint = maxWidth;
        buttonCopyReportToClipBoard.setLayoutData(gridData);
    }

    /**
     * Builds a comma-separated report: a timestamp line, then one line per row in the table's
     * current sorted order, because it reads TableItems rather than tableInput. For example, a row
     * reads E1,C1,120,2.5 followed by the status text. It must run on the UI thread.
     */
    private String tableToTextualReport() {
        StringBuilder report = new StringBuilder();

        Date todaysDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//$NON-NLS-1$
        String formattedDate = formatter.format(todaysDate);
        report.append(formattedDate).append(newline);

        int amountOfRows = statusReportTable.getItemCount();
        for (int i = 0; i < amountOfRows; i++) {
            TableItem item = statusReportTable.getItem(i);
            // Each item's data is the record the viewer bound to that row; a missing count or size
            // is written as the placeholder.
            StatusReportTableRecord record = (StatusReportTableRecord) item.getData();
            report.append(record.getEngine()).append(",").append(record.getComponent()).append(",").append(record.getAmountOfDocumentsForLabel()).append(",").append(record.getIndexSizeForLabel()).append(",").append(record.getStatus()).append(newline); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return report.toString();
    }

    /**
     * Posts text to the message field from a background thread and blocks until it is done. The
     * text is written only if the page is not disposed and the monitor is either null or not
     * canceled.
     */
    private void setMessage(final String messageStr, final IProgressMonitor monitor) {
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                if (!isDispose && ((monitor != null && !monitor.isCanceled()) || monitor == null)) {
                    message.setText(messageStr);
                }
            }
        });
    }

    /**
     * Empties the message field and the backing list on the UI thread under the same disposed and
     * canceled guard, then refreshes so the table shows no rows.
     */
    private void clearTable(final IProgressMonitor monitor) {
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                if (!isDispose && ((monitor != null && !monitor.isCanceled()) || monitor == null)) {
                    message.setText(""); //$NON-NLS-1$
                    tableInput.clear();
                    statusReportTableViewer.refresh();
                }
            }
        });
    }

    /**
     * Adds one row on the UI thread and refreshes. Each call blocks the job until the row is
     * shown, so rows appear one at a time as they are fetched. Rows from a canceled job are
     * dropped.
     */
    private void addRecord(final StatusReportTableRecord record, final IProgressMonitor monitor) {
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                if (!isDispose && ((monitor != null && !monitor.isCanceled()) || monitor == null)) {
                    tableInput.add(record);
                    statusReportTableViewer.refresh();
                }
            }
        });
    }

    /**
     * Enables or disables both buttons together under the same guard. The done listeners pass a
     * null monitor so that enabling still happens after a cancel.
     */
    private void buttonsEnablement(final boolean enabled, final IProgressMonitor monitor) {
        Display.getDefault().syncExec(new Runnable() {

            @Override
            public void run() {
                if (!isDispose && ((monitor != null && !monitor.isCanceled()) || monitor == null)) {
                    buttonGenerateStatusReport.setEnabled(enabled);
                    buttonCopyReportToClipBoard.setEnabled(enabled);
                }
            }
        });
    }

    /**
     * Returns a new list with only the related engines, in their original order; an empty input
     * gives an empty list.
     */
    private List<ISearchEngine> getRelatedToThisConfiguration(List<ISearchEngine> engines) {
        List<ISearchEngine> relatedEngines = new ArrayList<ISearchEngine>();
        for (ISearchEngine curEngine : engines) {
            if (isRelatedToThisConfiguration(curEngine)) {
                relatedEngines.add(curEngine);
            }
        }
        return relatedEngines;
    }

    /**
     * Matches by item id against the working copy, so an engine counts as related if any of its
     * supported handles refers to the same configuration item.
     */
    private boolean isRelatedToThisConfiguration(ISearchEngine engine) {
        List<ISearchConfigurationHandle> searchConfigurations = engine.getSupportedSearchConfigurations();

        for (ISearchConfigurationHandle curConfigutation : searchConfigurations) {
            if (curConfigutation.sameItemId(fSearchConfigurationWorkingCopy)) {
                // found the configuration
                return true;
            }
        }

        return false;
    }

    @Override
    public void setWorkingCopy(ISearchConfiguration configuration) {
        this.fSearchConfigurationWorkingCopy = configuration;

    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void dispose() {
        isDispose = true;

        clipboard.dispose();

        if (fStatusSection != null) {
            fStatusSection.dispose();
            fStatusSection = null;
        }

        super.dispose();
    }

    /*
     * content provider class
     */
    private class StatusReportContentProvider implements IStructuredContentProvider {

        private final Object[] EMPTY_OBJ_ARR = new Object[] {};

        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof List) {
                return ((List<?>) inputElement).toArray();
            }
            return EMPTY_OBJ_ARR;
        }

        public void dispose() {
            // nothing to dispose
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
            // nothing
        }

    }

    /**
     * Maps column indexes 0 to 4 to the record's engine, component, count label, size label and
     * status. Any other index or element gives null, and no column has an image.
     */
    private class StatusReportLabelProvider extends LabelProvider implements ITableLabelProvider {

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            if (element instanceof StatusReportTableRecord) {
                StatusReportTableRecord statusElement = (StatusReportTableRecord) element;
                if (columnIndex == 0) {
                    return statusElement.getEngine();
                } else if (columnIndex == 1) {
                    return statusElement.getComponent();
                } else if (columnIndex == 2) {
                    return statusElement.getAmountOfDocumentsForLabel();
                } else if (columnIndex == 3) {
                    return statusElement.getIndexSizeForLabel();
                } else if (columnIndex == 4) {
                    return statusElement.getStatus();
                }
            }
            return null;
        }

    }

    /*
     * record for the status report table
     */
    private class StatusReportTableRecord {
        private String engine;
        private String component;
        private String status;
        private Long amountOfDocuments;
        private Double indexSize;

        public StatusReportTableRecord() {
        }

        public String getEngine() {
            return engine;
        }

        public String getComponent() {
            return component;
        }

        public String getStatus() {
            return status;
        }

        public void setEngine(String engine) {
            this.engine = engine;
        }

        public void setComponent(String component) {
            this.component = component;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Long getAmountOfDocuments() {
            return amountOfDocuments;
        }

        /**
         * Returns -1 for a missing count, so such rows sort below any real count in ascending
         * order.
         */
        public long getAmountOfDocumentsForSorter() {
            if (amountOfDocuments == null) {
                return -1;
            }
            return amountOfDocuments.longValue();
        }

        public String getAmountOfDocumentsForLabel() {
            if (amountOfDocuments == null) {
                return emptyValue;
            }
            return amountOfDocuments.toString();
        }

        public void setAmountOfDocuments(Long amountOfDocuments) {
            this.amountOfDocuments = amountOfDocuments;
        }

        public Double getIndexSize() {
            return indexSize;
        }

        /**
         * Returns -1 for a missing size, so such rows sort below any real size in ascending order.
         */
        public double getIndexSizeForSorter() {
            if (indexSize == null) {
                return -1;
            }
            return indexSize.doubleValue();
        }

        public String getIndexSizeForLabel() {
            if (indexSize == null) {
                return emptyValue;
            }
            // Double.toString of the rounded value, for example 2.5 or 1.0.
            return indexSize.toString();
        }

        public void setIndexSize(Double indexSize) {
            this.indexSize = indexSize;
        }

    }

    /**
     * direction is 1 for descending and 0 for ascending; propertyIndex is the column index the
     * header listeners pass in.
     */
    private class StatusReportTableSorter extends ViewerSorter {

        private int propertyIndex;
        private static final int DESCENDING = 1;
        private int direction = DESCENDING;

        public StatusReportTableSorter() {
            this.propertyIndex = 0;
            direction = DESCENDING;
        }

        /**
         * Example: starting at column 0 descending, setColumn(0) gives ascending, a second
         * setColumn(0) gives descending again, and setColumn(2) then switches to document count,
         * descending.
         */
        public void setColumn(int column) {
            if (column == this.propertyIndex) {
                // Same column as last sort; toggle the direction
                direction = 1 - direction;
            } else {
                // New column; do a descending sort
                this.propertyIndex = column;
                direction = DESCENDING;
            }
        }

        @Override
        public int compare(Viewer viewer, Object e1, Object e2) {
            if ((e1 instanceof StatusReportTableRecord) && (e2 instanceof StatusReportTableRecord)) {
                if ((this.propertyIndex >= 0) && (this.propertyIndex <= 4)) {
                    StatusReportTableRecord obj1 = (StatusReportTableRecord) e1;
                    StatusReportTableRecord obj2 = (StatusReportTableRecord) e2;
                    if (this.propertyIndex == 2) {                        
                        if (direction != DESCENDING) {
                            // The sign of the count difference gives the order. For example,
                            // counts 5 and 12 give -7 ascending and 7 descending.
                            return (int)(obj1.getAmountOfDocumentsForSorter() - obj2.getAmountOfDocumentsForSorter());
                        }
                        return (int)(obj2.getAmountOfDocumentsForSorter() - obj1.getAmountOfDocumentsForSorter());
                    } else if (this.propertyIndex == 3){
                        if (direction != DESCENDING) {
                            return Double.compare(obj1.getIndexSizeForSorter(), obj2.getIndexSizeForSorter());
                        }
                        return Double.compare(obj2.getIndexSizeForSorter(), obj1.getIndexSizeForSorter());
                    }else {
                        String str1 = null;
                        String str2 = null;
                        if (this.propertyIndex == 0) {
                            str1 = obj1.getEngine();
                            str2 = obj2.getEngine();
                        } else if (this.propertyIndex == 1) {
                            str1 = obj1.getComponent();
                            str2 = obj2.getComponent();
                        } else if (this.propertyIndex == 4) {
                            str1 = obj1.getStatus();
                            str2 = obj2.getStatus();
                        }
                        // For descending order the lowercased result is negated, so with engines
                        // beta and alpha, beta sorts first.
                        if (direction == DESCENDING) {
                            return -1 * str1.toLowerCase().compareTo(str2.toLowerCase());
                        }
                        return str1.toLowerCase().compareTo(str2.toLowerCase());

                    }
                }
                // An index outside 0 to 4 makes every pair compare equal.
                return 0;
            }
            // Elements that are not table records compare as equal.
            return 0;
        }
    }
    
    /**
     * Rounds to one decimal place. For example, 0.9765625 times 10 is 9.765625, Math.round gives
     * 10, and dividing by 10 gives 1.0. A half rounds up, so 0.25 becomes 0.3.
     */
    private Double round(Double number){
        return ((double)Math.round(number*10))/10;
    }


}
