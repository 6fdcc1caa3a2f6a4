/*
 * Wizard page where the user maps each source data set of the members being shared to a data set
 * definition and picks a language definition per member, writing the results into the shared
 * ShareToZProjectConfiguration. createControl builds two tables and a move/copy radio group;
 * updateViewer reloads the repository's data set definitions, rebuilds one row per source data
 * set, pushes the mapping into the configuration and attaches a browse button to every row. Browse
 * clicks open selection dialogs, update the row, then re-run updateConfiguration, the overwrite
 * check and validate. The page offers a next page only when existing files would be overwritten.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponent;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.dialogs.DataSetDefinitionSelectionDialog;
import com.ibm.teamz.internal.langdef.ui.dialogs.LanguageDefinitionSelectionDialog;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.zide.core.TeamzCorePlugin;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.operations.PopulateZFolderToDSDefMapOperation;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;
import org.eclipse.ui.progress.PendingUpdateAdapter;

public class DataSetMappingWizardPage extends BaseZComponentWizardPage implements SelectionListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$;
	
	
	/**
	 * Shared wizard state; this page reads the members, repository and target from it and writes
	 * back the data set and language definition mappings.
	 */
	private ShareToZProjectConfiguration configuration;
	private TableViewer datasetViewer;
	
	/**
	 * Column property keys for the data set table; the third, browse-button column has no key.
	 */
	private static final String[] COLUMNS = new String[] { "DATASET_NAME", "DATA_DEFINITION" }; //$NON-NLS-1$ //$NON-NLS-2$
	
	private static final String[] SUMMARY_COLUMNS = new String[] {"ZCOMPONENT_NAME", "FULL_NAME", "LANGUAGE_DEFINITION" }; //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
	private TableViewer languageDefinitionViewer;
	/**
	 * Rows of the data set table, one per distinct source data set; rebuilt in place by
	 * initializeDataSetElements so the viewer input list stays the same object.
	 */
	private List<DataSetDataElement> dataSetElements = new ArrayList<DataSetDataElement>();
	/**
	 * Language definitions chosen per member row; the same map instance is handed to the
	 * configuration in updateConfiguration, so later puts are visible there too.
	 */
	private HashMap<IModelResourceInfo, ILanguageDefinition> memberToLangDefMap = new HashMap<IModelResourceInfo, ILanguageDefinition>();
	/**
	 * Maps a zFolder data set name to the UUID string of the definition it already uses in the
	 * target zProject; replaced on each updateConfiguration and empty when there is no target
	 * zProject name.
	 */
	private Map<String, String> zFolderNameToDSDefUUIDMap = new HashMap<String, String>();
	
	/**
	 * Valid data set definitions per repository id, so reopening or refreshing the page does not
	 * query the repository again unless the cached list is empty.
	 */
	private Map<UUID, List<IDataSetDefinition>> repoUUIDToDSDefCache= new HashMap<UUID, List<IDataSetDefinition>>();
	
	
	private Button fCopyDataSetsRadioButton;
	private Button fMoveDataSetsRadioButton;
	
	/**
	 * One row of the data set table: a source data set name and the name of the data set
	 * definition chosen for it, which is the empty string when none is chosen.
	 */
	private class DataSetDataElement {
		
		private String incomingDataSetName;
		private String dataSetDefName;
		
		public DataSetDataElement(String dsName, String defName){
			setIncomingDataSetName(dsName);
			setDataSetDefName(defName);
		}

		public void setIncomingDataSetName(String dsName) {
			this.incomingDataSetName = dsName;
		}
		
		public String getSourceDataSetName() {
			return incomingDataSetName;
		}

		public String getDataSetDefName() {
			return dataSetDefName;
		}

		public void setDataSetDefName(String name) {
			this.dataSetDefName = name;
		}
	}
	
	
	private class DataSetContentProvider implements IStructuredContentProvider {

		
		/**
		 * Accepts either an array or a List as viewer input; any other input yields no rows.
		 */
		public Object[] getElements(Object element) {
			
			if (element instanceof DataSetDataElement[]){
				return ((DataSetDataElement[]) element);
			}
			else if (element instanceof List){
				return ((List) element).toArray();
			}
			return new Object[0];
		}

		
		public void dispose() {
			
		}

		
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			
		}
		
	}
	
	private class DataSetLabelProvider extends LabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		
		/**
		 * Column 0 shows the source data set, column 1 the chosen definition name; the browse
		 * column and unknown elements get empty text so the button editor covers it.
		 */
		public String getColumnText(Object element, int columnIndex) {
			
			if (element instanceof DataSetDataElement){
				DataSetDataElement myTableElement = (DataSetDataElement) element;
				if (columnIndex == 0){
					return myTableElement.getSourceDataSetName();
				}
				else if (columnIndex == 1){
					return myTableElement.getDataSetDefName();
				}
			}
			
			return ""; //$NON-NLS-1$
		}		
	}
	
	/**
	 * Flat content provider for the summary table: it ignores the viewer input and re-reads the
	 * configuration's members on every call, so a refresh picks up any change there.
	 */
	private class LangDefAndSummaryContentProvider implements ITreeContentProvider {

		
		public Object[] getChildren(Object parentElement) {
			List<IModelResourceInfo> childList = configuration.getMembersToShare();
			childList = pruneElementList(childList);
			if (childList != null && !childList.isEmpty()) {
				return childList.toArray();
			}
			return new Object[0];
		}
		
		/**
		 * Keeps only file members; projects, subprojects and folders are dropped. An empty input
		 * gives an empty list.
		 */
		private List<IModelResourceInfo> pruneElementList(List<IModelResourceInfo> inputList) {
			ArrayList<IModelResourceInfo> prunedList = new ArrayList<IModelResourceInfo>();
			Iterator<IModelResourceInfo> it = inputList.iterator();
			while (it.hasNext()) {
				IModelResourceInfo itObject = it.next();
				if (!itObject.isProject() && !itObject.isSubproject() && !itObject.isFolder()) {
					prunedList.add(itObject);
				}
			}
			return prunedList;
		}

		
		public Object getParent(Object element) {
			return null;
		}

		
		public boolean hasChildren(Object element) {
			return false;
		}

		
		public Object[] getElements(Object inputElement) {
			return this.getChildren(inputElement);
		}

		
		public void dispose() {
			
		}

		
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			
		}
		
	}

	private class LangDefAndSummaryLabelProvider extends LabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		
		/**
		 * Column 0 is the zFolder/zFile name, column 1 the full member name, column 2 the chosen
		 * language definition or empty text when none has been picked yet.
		 */
		public String getColumnText(Object element, int columnIndex) {
			IModelResourceInfo elementObject = null;
			if (element instanceof IModelResourceInfo) {
				elementObject = (IModelResourceInfo) element;
			}
			
			if (elementObject != null) {
				if (columnIndex == 0) {
					return getFolderAndFileName(elementObject);
				}
				else if (columnIndex == 1) {
					return getFullMemberName(elementObject);
				 }
				else if (columnIndex == 2) {
					ILanguageDefinition langDef = memberToLangDefMap.get(elementObject);
					return langDef != null ? langDef.getName() : ""; //$NON-NLS-1$
				}
			}
			return ""; //$NON-NLS-1$
		}		
	}

	
	public DataSetMappingWizardPage(ShareToZProjectConfiguration configuration) {
		this(configuration, "AddToRTCz.Page4"); //$NON-NLS-1$
	}

	/**
	 * The page name identifies this page within the wizard; the one-argument constructor supplies
	 * a default.
	 */
	public DataSetMappingWizardPage(ShareToZProjectConfiguration configuration, String pageName) {
		super(configuration, pageName);
		setTitle(Messages.DataSetMappingWizardPage_Title);
		setDescription(Messages.DataSetMappingWizardPage_Description);
		
		this.configuration = configuration;
		
	}
	
	
	/**
	 * Order matters: definitions are loaded before the tables exist, and both tables must be
	 * created before validate, because the collision check counts rows of the language definition
	 * table.
	 */
	public void createControl(Composite parent) {

		Composite composite = createComposite(parent);
		
		PlatformUI.getWorkbench ().getHelpSystem().
	    setHelp(composite, "com.ibm.teamz.zide.ui.wizard_page_datasetMapping"); //$NON-NLS-1$
		
		//initialize lists of elements
		initializeDataSetDefs();

		createDataSetGroup (composite);
		
		createLangDefGroup (composite);
		
		createCopyButton(composite);

		validate();
		
		setControl(composite);

	}

	/**
	 * Builds the upper table; its rows and browse buttons are filled later by updateViewer, which
	 * replaces the input set here with dataSetElements.
	 */
	private void createDataSetGroup(Composite parent) {
		
		Group datasetComposite = new Group(parent, SWT.NONE);
		datasetComposite.setLayout(new GridLayout());
		datasetComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		datasetComposite.setText (Messages.DataSetMappingWizardPage_DataSetGroupLabel);
		
		Label tableLabel =  new Label(datasetComposite, SWT.NONE);
		tableLabel.setText(Messages.DataSetMappingWizardPage_DataSetTableLabel);
		
		// Single, full-row selection; selecting a row re-runs updateConfiguration.
		datasetViewer = new TableViewer(datasetComposite, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
		final Table datasetTable = datasetViewer.getTable();
		datasetTable.setHeaderVisible(true);
		datasetTable.setLinesVisible(true);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 50; 
		datasetTable.setLayoutData(data);
		TableLayout tableLayout = new TableLayout();
		TableColumn datasetColumn = new TableColumn(datasetTable, SWT.LEFT);
		datasetColumn.setText(Messages.DataSetMappingWizardPage_IncomingDataSetColumnName);
		// Column weights 45, 40 and 15 share the table width proportionally; the last column hosts
		// the browse buttons.
		tableLayout.addColumnData (new ColumnWeightData(45));
		
		TableColumn datadefColumn = new TableColumn(datasetTable, SWT.LEFT);
		datadefColumn.setText(Messages.DataSetMappingWizardPage_RepoDataSetColumnName);
		tableLayout.addColumnData (new ColumnWeightData(40));
		
		TableColumn buttonColumn = new TableColumn(datasetTable, SWT.LEFT);
		buttonColumn.setText(Messages.DataSetMappingWizardPage_BrowseColumnLabel);
		tableLayout.addColumnData (new ColumnWeightData(15));
	
		datasetTable.setLayout (tableLayout);
		
		datasetViewer.setColumnProperties(COLUMNS);
		datasetViewer.setContentProvider(new DataSetContentProvider());
		datasetViewer.setLabelProvider(new DataSetLabelProvider());
		// Any selection change rebuilds the configuration mappings from the current rows.
		datasetViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			
			public void selectionChanged(SelectionChangedEvent e) {
				updateConfiguration();
			}
		});
	    datasetViewer.setSorter(new ViewerSorter() {
	         public int compare(Viewer sortViewer, Object e1, Object e2) {
	         
             // Rows are ordered by source data set name, since the rows come from a HashMap with
             // no stable order.
             if(e1 instanceof  DataSetDataElement && e2 instanceof DataSetDataElement) {
               return ((  DataSetDataElement)e1).getSourceDataSetName().compareTo(((  DataSetDataElement)e2).getSourceDataSetName());
             }
             return -1;
	         }
	      });
	
		datasetViewer.setInput(configuration.getMembersToShare());
		
		
	}
	
	
	/**
	 * Builds the summary table of members with their resulting zFolder/zFile name, full data set
	 * member name and language definition; column 3 receives browse buttons in updateViewer.
	 */
	private void createLangDefGroup(Composite parent) {
		
		Group langDefComposite = new Group(parent, SWT.NONE);
		langDefComposite.setLayout(new GridLayout());
		langDefComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		langDefComposite.setText (Messages.DataSetMappingWizardPage_ResultingDataSetAndLangDefTableLabel);

		Label tableLabel =  new Label(langDefComposite, SWT.NONE);
		tableLabel.setText(Messages.DataSetMappingWizardPage_LanguageDefinitionTableLabel);
		
		languageDefinitionViewer = new TableViewer (langDefComposite, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
        final Table langDefAndSummaryTable = languageDefinitionViewer.getTable();
        langDefAndSummaryTable.setHeaderVisible(true);
        langDefAndSummaryTable.setLinesVisible(true);
        GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 100; 
		langDefAndSummaryTable.setLayoutData(data);
		TableLayout tableLayout = new TableLayout();
	    TableColumn zComponentColumn = new TableColumn(langDefAndSummaryTable, SWT.LEFT);
	    zComponentColumn.setText(Messages.DataSetMappingWizardPage_ZComponentColumnName);
	    tableLayout.addColumnData (new ColumnWeightData(20));

	    TableColumn fullMemberColumn = new TableColumn(langDefAndSummaryTable, SWT.LEFT);
	    fullMemberColumn.setText(Messages.DataSetMappingWizardPage_FullZMemberColumnName);
	    tableLayout.addColumnData (new ColumnWeightData(35));

	    TableColumn langDefColumn = new TableColumn(langDefAndSummaryTable, SWT.LEFT);
	    langDefColumn.setText(Messages.DataSetMappingWizardPage_LangDefColumnName);
	    tableLayout.addColumnData (new ColumnWeightData(30));
	    
	    TableColumn buttonColumn = new TableColumn(langDefAndSummaryTable, SWT.LEFT);
		buttonColumn.setText(Messages.DataSetMappingWizardPage_BrowseColumnLabel);
		tableLayout.addColumnData (new ColumnWeightData(15));

		langDefAndSummaryTable.setLayout (tableLayout);

		languageDefinitionViewer.setColumnProperties(SUMMARY_COLUMNS);
		languageDefinitionViewer.setContentProvider(new LangDefAndSummaryContentProvider());
		languageDefinitionViewer.setLabelProvider(new LangDefAndSummaryLabelProvider());

		// The input is the configuration itself; the content provider reads the member list from
		// it.
		languageDefinitionViewer.setInput (configuration);

    }
	
	/**
	 * Builds the move/copy radio group and restores the last choice from the plugin's dialog
	 * settings into both the configuration and the buttons.
	 */
	private void  createCopyButton(Composite parent) {
		
		Group radioComp = new Group(parent, SWT.NULL);
		radioComp.setText(Messages.DataSetMappingWizardPage_MoveCopy);
		
		FillLayout layout = new FillLayout(SWT.VERTICAL);
		radioComp.setLayout(layout);
		
		radioComp.setLayout (new GridLayout());
		radioComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		Label label = new Label(radioComp, SWT.NONE);
		label.setText(Messages.DataSetMappingWizardPage_MoveCopyDescription);
		
		// Move is created first so it appears above Copy; exactly one of the two is selected from
		// the stored preference.
		fMoveDataSetsRadioButton = createCopyMoveButton(radioComp, Messages.DataSetMappingWizardPage_MoveCheckbox, SWT.RADIO | SWT.LEAD);
		fCopyDataSetsRadioButton = createCopyMoveButton(radioComp, Messages.DataSetMappingWizardPage_CopyCheckbox, SWT.RADIO | SWT.LEAD);
		
		configuration.setCopyDataSets(TeamzUIPlugin.getDefault().getDialogSettings().getBoolean(ShareMembersAsZFilesWizard.COPY_MOVE_PREFERENCE));
		fMoveDataSetsRadioButton.setSelection(!configuration.getCopyDataSets());
		fCopyDataSetsRadioButton.setSelection(configuration.getCopyDataSets());
		
}
	
	/**
	 * Both radio buttons share the same listener, which reads only the Copy button's state.
	 */
	private Button createCopyMoveButton(Composite parent, String text, int style) {
		Button copyMoveButton = new Button(parent, style);

		copyMoveButton.setText(text);
		copyMoveButton.addSelectionListener(new SelectionAdapter() {
			
			/* (non-Javadoc)
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			public void widgetSelected(SelectionEvent e) {
				handleCopyMoveUpdate();
			}
		});
		
		return copyMoveButton;
		
	}
	
	/**
	 * Copy selected means copy; otherwise (Move selected) the configuration records a move.
	 */
	protected void handleCopyMoveUpdate() {
		configuration.setCopyDataSets(fCopyDataSetsRadioButton.getSelection());
	
	}

	
	/**
	 * Builds one row per distinct physical container of the file members. For example, members in
	 * USER.COBOL(A), USER.COBOL(B) and USER.COPY(C) give two rows, USER.COBOL and USER.COPY. A
	 * row's definition name is taken from the configuration's existing mapping, or is empty. Rows
	 * are created only when the configuration reports at least one valid definition name, so with
	 * none the table is empty.
	 */
	private void initializeDataSetElements() {
		
		//get the list of data sets found on the incoming members
		// and the list of available data set definitions
		
		HashMap<String, IDataSetDefinition> datadefMap = configuration.getDataSetNameToDSDMap();
		//use the default mapping if it's already been set
		
		List<IModelResourceInfo> shareMembers = configuration.getMembersToShare();

		HashMap<String, DataSetDataElement> dataSetMap = new HashMap<String, DataSetDataElement>();
		
		DataSetDataElement dataElement = null;
		
		//build up the list of available data set names
		Iterator<IModelResourceInfo> shareIt = shareMembers.iterator();
		while (shareIt.hasNext()) {
			Object shareItem = shareIt.next();
			IModelResourceInfo modelResourceInfo = (IModelResourceInfo)shareItem;
			if (!modelResourceInfo.isFolder() && !modelResourceInfo.isProject() && !modelResourceInfo.isSubproject()){
				//add the incoming data set name to the list, if it's not already there
				String incomingDataSet = modelResourceInfo.getPhysicalContainerName();
				// Duplicates of a container name are skipped, so only the first member of each
				// data set creates its row.
				if (!dataSetMap.containsKey(incomingDataSet)){
					
		

					//see if there are valid data definitions available
					List<String> validDataDefs = configuration.getValidDataDefinitionNames();
					if (!validDataDefs.isEmpty()){
						String dsdName = ""; //$NON-NLS-1$
						IDataSetDefinition defaultDataSetDef = datadefMap.get(incomingDataSet);
						if (defaultDataSetDef != null){
							dsdName = defaultDataSetDef.getName();
						}
						dataElement = new DataSetDataElement(incomingDataSet, dsdName); 
						dataSetMap.put(incomingDataSet, dataElement);
					}
			}
			}
		}
		
		// The list is cleared rather than replaced because the viewer may already hold it as
		// input.
		if (!dataSetElements.isEmpty()){
			dataSetElements.clear();
		}
		dataSetElements.addAll(dataSetMap.values());
		
	
	
	}

	/**
	 * Loads the valid data set definitions of the target repository, using the per-repository
	 * cache when it holds a non-empty list, and stores the result in the configuration. Does
	 * nothing when there is no target repository.
	 */
	private void initializeDataSetDefs(){
		//get list of available data set definitions from the repository
		
		ITeamRepository repository = configuration.getTargetRepository();
		
		if (repository != null) {
			IProgressService service = PlatformUI.getWorkbench().getProgressService();
		
			List<IDataSetDefinition> validDataDefinitions = repoUUIDToDSDefCache.get(repository.getId());
			
			try{
				if (validDataDefinitions == null || validDataDefinitions.isEmpty()) {			
					GetValidDataSetDefinitionsOperation op = new GetValidDataSetDefinitionsOperation(repository);
					// Runs forked and cancellable under the workbench progress service; the cache
					// is only filled when the run returns normally.
					service.run(true , true, op);
					validDataDefinitions = op.getValidDataDefinitions();
					repoUUIDToDSDefCache.put(repository.getId(), validDataDefinitions);
				}
			}
			catch (InvocationTargetException te){
				TeamzUIPlugin.log(te);
			}
			catch (InterruptedException ie){
				TeamzUIPlugin.log(ie);
			}
			finally{	
				// Runs on success or failure; after an exception the configuration receives
				// whatever list was cached, possibly null, which validate reports as no
				// definitions.
				configuration.setValidDataDefinitions(validDataDefinitions);
			}
		
		}
	}
	
	
	/**
	 * Background operation that collects the distinct data set definitions of all project areas in
	 * the repository.
	 */
	private class GetValidDataSetDefinitionsOperation implements IRunnableWithProgress{
		
		private ITeamRepository repository = null; 
		private List<IDataSetDefinition> validDataDefinitions = null;
		
		/**
		 * Constructor
		 * @param repo - the target repository for the data set definitions
		 */
		public GetValidDataSetDefinitionsOperation(ITeamRepository repo){
			repository = repo;
		}

	
		/**
		 * Leaves an empty list when there is no target component or the repository call fails; the
		 * list stays null only when no repository was given, which the getter turns into an empty
		 * list.
		 */
		public void run(IProgressMonitor monitor) throws InvocationTargetException,
				InterruptedException {
			
			if (repository != null){
				IDataSetDefinitionClient client = ClientFactory.getDataSetDefinitionClient(configuration.getTargetRepository());
				IComponent targetComp = configuration.getTargetComponent();
				if (targetComp != null){
					ITeamRepository repo = configuration.getTargetRepository();
					try{
						IProcessItemService service =   (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
						List<IProjectArea> projectAreas = service.findAllProjectAreas (IProcessClientService.ALL_PROPERTIES, monitor);	
						
						// collect the distinct data set definitions of all project areas
						validDataDefinitions = new ArrayList<IDataSetDefinition>();						
						Iterator<IProjectArea> itPA = projectAreas.iterator();
						while (itPA.hasNext()) {
							IProjectAreaHandle paHandle= (IProjectAreaHandle) itPA.next().getItemHandle();
							IDataSetDefinition[] defArray =	client.getDataSetDefinitions(paHandle, monitor);
							for(int i=0;i<defArray.length;i++){
								// contains uses equals, so a definition reachable from several
								// project areas is added once.
								if(!validDataDefinitions.contains(defArray[i])){
									validDataDefinitions.add(defArray[i]);
								}
							}
						}
					}catch (TeamRepositoryException e) {
						TeamzUIPlugin.log(e);
						validDataDefinitions = new ArrayList<IDataSetDefinition>();
					}
				}
				else {
					validDataDefinitions = new ArrayList<IDataSetDefinition>();
				}
			}
			
		}
		
		/**
		 * Never returns null, so callers can cache and check the result directly.
		 */
		public List<IDataSetDefinition> getValidDataDefinitions(){
			return validDataDefinitions != null ?  validDataDefinitions : new ArrayList<IDataSetDefinition>();
			
		}

		
	}
	

	/**
	 * Rebuilds the source data set to definition map from the table rows by resolving each row's
	 * definition name through the configuration; a row whose name resolves to nothing maps to
	 * null, which validate reports. Then recomputes the existing zFolder definitions of the target
	 * zProject, if one is named.
	 */
	protected void updateConfiguration() {
		
		HashMap<String, IDataSetDefinition> dataSetNameToDSDMap = new HashMap<String, IDataSetDefinition>();
		Iterator<DataSetDataElement> it = dataSetElements.iterator();
		while(it.hasNext()){
			DataSetDataElement dsde = it.next();
			String sourceName = dsde.getSourceDataSetName();
			IDataSetDefinition dsd = configuration.getDataSetDefinitionNameToDSDMap().get(dsde.getDataSetDefName());
			dataSetNameToDSDMap.put(sourceName, dsd);
		}
		
		
		configuration.setDataSetNameToDSDMap (dataSetNameToDSDMap);
		configuration.setMemberToLangDefMap(memberToLangDefMap);
		
			if (configuration.getTargetZProjectName() != null) {
				// Reset first so that a failed or interrupted operation leaves an empty map rather
				// than stale entries.
				zFolderNameToDSDefUUIDMap = new HashMap<String, String>();
				try {
					PopulateZFolderToDSDefMapOperation folderToDSDefOp = new PopulateZFolderToDSDefMapOperation(configuration);
					IProgressService service = PlatformUI.getWorkbench().getProgressService();
					// Runs with a busy cursor; the operation reads the configuration, so the
					// mappings must be set above before it runs.
					service.busyCursorWhile(folderToDSDefOp);
					zFolderNameToDSDefUUIDMap = folderToDSDefOp.getZFolderMap();
				}
				catch(InvocationTargetException ite) {
					TeamzCorePlugin.log(ite);
				}
				catch (InterruptedException ie) {
					TeamzCorePlugin.log(ie);
				}
			}	
	}

	
	
	/**
	 * Recomputes validationStatus from scratch: no definitions at all, the first data set with no
	 * definition, the first data set whose zFolder already uses a different definition in the
	 * target zProject, and any name collision. The first error becomes the page message and the
	 * page is complete only with no errors.
	 */
	private void validate() {
		
		setErrorMessage(null);
		validationStatus.clear();
		
		//make sure that all members will be mapped to data sets and datadefs
		
		List<IDataSetDefinition> dsdList = configuration.getValidDataDefinitions();
		if(dsdList == null || dsdList.isEmpty()){
			validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", Messages.DataSetMappingWizardPage_Error_NoDataSetDefsDefined));  //$NON-NLS-1$
		}
		
		HashMap<String, IDataSetDefinition> memberMap = configuration.getDataSetNameToDSDMap();
		
		Iterator<String> memberIt = memberMap.keySet().iterator();
		while (memberIt.hasNext()) {
			String thisMember = memberIt.next();
			IDataSetDefinition dsDef = memberMap.get(thisMember);
			if (dsDef == null) {
				validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui",  //$NON-NLS-1$
						NLS.bind(Messages.DataSetMappingWizardPage_Error_NoDataSetDefsSelected, thisMember)));
				// Only the first unmapped data set is reported.
				break;
			}
			// Without an existing target zProject there are no zFolders to conflict with.
			if (configuration.getTargetZProject() == null) {
				continue;
			}
			
			String existingZFolderDSDefUUID = zFolderNameToDSDefUUIDMap.get(dsDef.getDsName());

			// No conflict when the zFolder is new in the project or already uses this same
			// definition, compared by UUID.
			if (existingZFolderDSDefUUID == null ||
				existingZFolderDSDefUUID.equals(dsDef.getItemId().getUuidValue())) {
				continue;
			}
			
			String existingDSDefName;
			try {
				IDataSetDefinition existingDSDef = ClientFactory.getDataSetDefinitionClient(configuration.getTargetRepository()).
													getDataSetDefinition(UUID.valueOf(existingZFolderDSDefUUID), new NullProgressMonitor());
				existingDSDefName = existingDSDef.getName();
			} catch (TeamRepositoryException ex) {
				TeamzUIPlugin.log(ex);
				// Falls back to showing the UUID when the existing definition cannot be fetched by
				// name.
				existingDSDefName = existingZFolderDSDefUUID;
			}

			validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui",  //$NON-NLS-1$
					NLS.bind(Messages.DataSetMappingWizardPage_Error_MismatchedDSDef,
							new String[] {dsDef.getName(), thisMember,
							              dsDef.getDsName(), existingDSDefName})));
			// Only the first mismatch is reported.
			break;
		}
		doCollisionCheck();
		
		if (!validationStatus.isEmpty()) {
			setErrorMessage(validationStatus.get(0).getMessage());
		}
		
		setPageComplete(validationStatus.isEmpty());
				
	}
	
	// Collision Detection
	
	private void doCollisionCheck() {
		
		// Compares the full member names of the summary table's rows case-insensitively and adds
		// one error at the first duplicate. For example, PROG.cbl and prog.cpy in the same mapped
		// data set both become PFX.COBOL(PROG) apart from case, and so collide.
		int entries = languageDefinitionViewer.getTable().getItemCount();
		
		// Keep track of full names in the current set, to detect collisions
		List<String> fullNames = new ArrayList<String>();
		
		// Loop over the important bits of the table
		for (int i=0; i < entries; i++) {
			
			// Find the current row
			IModelResourceInfo mri = (IModelResourceInfo) languageDefinitionViewer.getElementAt (i);
			
            String fullName = getFullMemberName(mri);
			
			// Find if any of the previous items match the current item
			boolean matched = false;
			for (int j=0; j < fullNames.size(); j++) {
				if (fullNames.get(j).equalsIgnoreCase(fullName)) {
					matched = true;
					validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui",  //$NON-NLS-1$
							Messages.DataSetMappingWizardPage_Error_CollisionDetected));
					break;
				}
			}
			
			if (matched) {
				break;
			} else {
				// only add valid names
				fullNames.add(fullName);
			}
		}
	}
	
	//overwrites capabilities
	
		private boolean hasOverwrites = false;

		
		/**
		 * Sets hasOverwrites and records in the configuration each member whose target file
		 * already exists at <workspace location>/<project>/zOSsrc/<data set name>/<member name>.
		 * The project is the target zProject name, or the new project name when there is none.
		 * Members whose data set is not in the mapping are skipped.
		 */
		private void checkForOverwrites() {
			
			//check to see if incoming members will overwrite existing members in the target ZProject
			//look through the files in the local project to see if there are any that will be replaced
			hasOverwrites= false;
			
			int entries = languageDefinitionViewer.getTable().getItemCount();
			
			String dataSetName = null;
			IDataSetDefinition dataSetDefinition = null;
			
			try {
				
				List<IModelResourceInfo> existingFiles = new ArrayList<IModelResourceInfo>();
				
				IWorkspace workspace = ResourcesPlugin.getWorkspace();
				IWorkspaceRoot root = workspace.getRoot();
				
				// Loop over the important bits of the table
				for (int i=0; i < entries; i++) {
					
					IModelResourceInfo mri = (IModelResourceInfo) languageDefinitionViewer.getElementAt (i);
					String incomingDSName = mri.getPhysicalContainerName();
					if (configuration.getDataSetNameToDSDMap().containsKey(incomingDSName)){
						dataSetDefinition = configuration.getDataSetNameToDSDMap().get(incomingDSName);
						if (dataSetDefinition == null){
							// Scanning stops at the first row whose data set has no definition
							// yet, so later rows are not checked.
							break;
						}
						
						dataSetName = dataSetDefinition.getDsName();
						
						IPath fPath = root.getLocation();
						String projectName = ""; //$NON-NLS-1$
						if (configuration.getTargetZProjectName() != null){
							projectName = configuration.getTargetZProjectName();
						}
						else{
							projectName = configuration.getNewProjectName();
						}
						fPath = fPath.append(File.separator + projectName + File.separator + "zOSsrc"); //$NON-NLS-1$
						fPath = fPath.append(File.separator + dataSetName + File.separator + mri.getName());
						
						
						File file = fPath.toFile();
						
						if (file.exists()) {
							
							
							hasOverwrites = true;
							existingFiles.add(mri);
							
						}
					}
				}
				
				configuration.setMembersThatExistInZProject(existingFiles);
				
			} catch (Exception e) {
				TeamzUIPlugin.log(e);				
			}
		}
		
		
	
	
	/**
	 * Returns zFolder/zFile with the member's extension removed at the first dot: PROG.cbl in a
	 * data set mapped to a definition with data set name COBOL gives COBOL/PROG. An unmapped
	 * definition gives the empty-data-set label plus the name; an unknown data set gives empty
	 * text.
	 */
	private String getFolderAndFileName(IModelResourceInfo existingMember){
		
			//remove the extension from the original member name
			String originalMemberName = existingMember.getName();
			
			int hasExtension = originalMemberName.indexOf("."); //$NON-NLS-1$
			if (hasExtension != -1){
				originalMemberName = originalMemberName.substring(0, hasExtension);
			}
			
			
					
			String incomingDSName = existingMember.getPhysicalContainerName();
			
			HashMap<String, IDataSetDefinition> dsMap = configuration.getDataSetNameToDSDMap();
			if (dsMap.containsKey(incomingDSName)){
				IDataSetDefinition dsDef = dsMap.get(incomingDSName);
				if (dsDef == null){
					return Messages.DataSetMappingWizardPage_EmptyDataSetLabel + "/" + originalMemberName; //$NON-NLS-1$
				}
				String dsName = dsDef.getDsName();
				String zFolderAndzFileName = dsName + "/" + originalMemberName; //$NON-NLS-1$
				
				return zFolderAndzFileName;
			}
					
		return ""; //$NON-NLS-1$
	}
	
	
	/**
	 * Returns prefix.dsName(member) with the name cut at its first dot: prefix USER, data set name
	 * COBOL and PROG.cbl give USER.COBOL(PROG). A mapped data set with no definition gives the
	 * empty-data-set label; an unknown data set gives empty text, which the collision check also
	 * compares.
	 */
	private String getFullMemberName(IModelResourceInfo incomingElement) {
		
		String incomingName = incomingElement.getName();
		
		int hasExtension = incomingName.indexOf("."); //$NON-NLS-1$
		if (hasExtension != -1){
			incomingName = incomingName.substring(0, hasExtension);
		}
		
				
		String incomingDSName = incomingElement.getPhysicalContainerName();
		
		HashMap<String, IDataSetDefinition> dsMap = configuration.getDataSetNameToDSDMap();
		if (dsMap.containsKey(incomingDSName)){
			IDataSetDefinition dsDef = dsMap.get(incomingDSName);
			if (dsDef == null){
				return Messages.DataSetMappingWizardPage_EmptyDataSetLabel;
			}
			String prefix = configuration.getDsPrefix();
			String dsName = dsDef.getDsName();
			String fullName = prefix + "." + dsName + "(" + incomingName + ")";   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			
			return fullName;
		}
		return "";  //$NON-NLS-1$
		
		
		
	}
	

	/**
	 * Refreshes the whole page. Definitions must load before the rows, because rows are only built
	 * when valid definitions exist; the configuration is updated before the tables refresh so the
	 * summary columns show the new mapping; and both tables must be refreshed before
	 * checkForOverwrites and validate, which read their rows.
	 */
	public void updateViewer() {
		
		//get the current data set definitions and data set elements
		
		initializeDataSetDefs();
		
		initializeDataSetElements();
		
		//update configuration accordingly
		updateConfiguration();
		
		//reset the viewer with the updated set of inputs
		datasetViewer.setInput(dataSetElements);
		
		Table datasetTable = datasetViewer.getTable();
		TableItem[] tableItems = datasetTable.getItems();
		
		// New browse buttons are created for the current rows before the old ones are disposed.
		// Each button keeps its TableItem under the "tableItem" key so widgetSelected can find the
		// row it belongs to.
		List<TableEditor> buttonEditors = new ArrayList<TableEditor>();
		for (int i = 0; i < tableItems.length; i++) {
			TableEditor editor = new TableEditor(datasetTable);
			final Button editorButton = new Button(datasetTable, SWT.PUSH);
			editorButton.setData("tableItem", tableItems[i]); //$NON-NLS-1$
			editorButton.addSelectionListener(this);
			editorButton.setText("\u00B7\u00B7\u00B7"); //$NON-NLS-1$
			editorButton.computeSize(SWT.DEFAULT, datasetTable.getItemHeight());
			
			editorButton.getAccessible().addAccessibleListener(new AccessibleAdapter(){
				
				public void getName(AccessibleEvent e){
					e.result = Messages.DataSetMappingWizardPage_1;
				}
			});
			
			editor.grabHorizontal = true;
			editor.minimumHeight = editorButton.getSize().y;
			editor.minimumWidth = editorButton.getSize().x;
			
			// Column 2 is the browse column of the data set table.
			editor.setEditor(editorButton, tableItems[i], 2);
			
			buttonEditors.add(editor);
		}
		// The previous editors are remembered on the table itself under "buttonEditors" so they
		// can be disposed on the next refresh.
		List<TableEditor> editorList = (List<TableEditor>) datasetTable.getData("buttonEditors"); //$NON-NLS-1$
		if (editorList != null) {
			// Every previous editor and its button are disposed; the table is redrawn when it
			// had more rows before.
			for (TableEditor editor: editorList) {
				Control editorControl = editor.getEditor();
				if (editorControl != null) {
					editorControl.dispose();
				}
				editor.dispose();
			}
			if (editorList.size() > buttonEditors.size()) {
				datasetTable.redraw();
			}
		}
		datasetTable.setData("buttonEditors", buttonEditors); //$NON-NLS-1$
		datasetViewer.refresh();
		
		
		//datasets to langdef
		Table langDefTable = languageDefinitionViewer.getTable();
		tableItems = langDefTable.getItems();
		
		buttonEditors = new ArrayList<TableEditor>();
		for (int i = 0; i < tableItems.length; i++) {
			TableEditor editor = new TableEditor(langDefTable);
			final Button editorButton = new Button(langDefTable, SWT.PUSH);
			editorButton.setData("tableItem", tableItems[i]); //$NON-NLS-1$
			editorButton.addSelectionListener(this);
			editorButton.setText("\u00B7\u00B7\u00B7"); //$NON-NLS-1$
			editorButton.computeSize(SWT.DEFAULT, langDefTable.getItemHeight());
			
			editorButton.getAccessible().addAccessibleListener(new AccessibleAdapter(){
				
				public void getName(AccessibleEvent e){
					e.result = Messages.DataSetMappingWizardPage_2;
				}
			});
			
			editor.grabHorizontal = true;
			editor.minimumHeight = editorButton.getSize().y;
			editor.minimumWidth = editorButton.getSize().x;
			
			// Column 3 is the browse column of the summary table.
			editor.setEditor(editorButton, tableItems[i], 3);
			
			buttonEditors.add(editor);
		}
		editorList = (List<TableEditor>) langDefTable.getData("buttonEditors"); //$NON-NLS-1$
		if (editorList != null) {
			// Every previous editor and its button are disposed; the table is redrawn when it
			// had more rows before.
			for (TableEditor editor: editorList) {
				Control editorControl = editor.getEditor();
				if (editorControl != null) {
					editorControl.dispose();
				}
				editor.dispose();
			}
			if (editorList.size() > buttonEditors.size()) {
				langDefTable.redraw();
			}
		}
		langDefTable.setData("buttonEditors", buttonEditors); //$NON-NLS-1$
		languageDefinitionViewer.refresh();
		
		//check for overwrites
		
		checkForOverwrites();
		
		//recheck validity of members and mappings
		validate();
		
		}


	/* 
	 * Get the next page only if incoming members would overwrite existing files; otherwise return null
	 */
	public IWizardPage getNextPage() {
		
		// Only when some member would overwrite an existing file is the following page shown,
		// after refreshing it with the current data; otherwise null is returned, so this page is
		// the last one.
		if (hasOverwrites){
			IWizardPage nextPage = super.getNextPage();
			
			if (nextPage instanceof ConfirmOverwriteShareWizardPage) {
				((ConfirmOverwriteShareWizardPage)nextPage).updateViewer();
			} 
			return nextPage;
		}
		
		return null;
		
	}


	
	public void widgetDefaultSelected(SelectionEvent e) {
		
	}

	
	/**
	 * Dispatches on the type of the clicked button's row: a data set row opens a data set
	 * definition dialog filtered to zFolder definitions, a member row opens a language definition
	 * dialog. Cancelling either dialog changes nothing; repository errors are only logged.
	 */
	public void widgetSelected(SelectionEvent e) {
		Object eventSource = e.getSource();
		if (eventSource instanceof Button) {
			
			Object buttonData = ((Button) eventSource).getData("tableItem"); //$NON-NLS-1$
			
			if (((TableItem) ((Button) eventSource).getData("tableItem")).getData() instanceof DataSetDataElement) { //$NON-NLS-1$
								
				ITeamRepository repo = configuration.getTargetRepository();
				try {
					DataSetDefinitionSelectionDialog dialog = new DataSetDefinitionSelectionDialog(getShell(),
																										repo, 
																										null, 
																										getDataSetDefFilter(), 
																										Messages.DataSetMappingWizardPage_Error_DestinationDataSet);
					
					if (dialog.open() == Dialog.OK) {
						IDataSetDefinition dataset = dialog.getSelectedDataDefinition();
						if (dataset != null){
						buttonData = ((Button)eventSource).getData("tableItem"); //$NON-NLS-1$
						TableItem tableData = (TableItem)buttonData;
						DataSetDataElement dataElement = (DataSetDataElement)tableData.getData();
						dataElement.setDataSetDefName(dataset.getName());
						
						datasetViewer.refresh();
						
						updateConfiguration();
						
						}
						
						// The summary names depend on the data set mapping, so the summary table,
						// the overwrite check and validation are refreshed even if the dialog
						// returned no definition.
						languageDefinitionViewer.refresh();
						
						checkForOverwrites();
						
						validate();
					}
				} catch (TeamRepositoryException exception) {
					TeamzUIPlugin.log(exception);
				}
			}
			else if (((TableItem) ((Button) eventSource).getData("tableItem")).getData() instanceof IModelResourceInfo) { //$NON-NLS-1$
				ITeamRepository repo = configuration.getTargetRepository();
				
				try {
					LanguageDefinitionSelectionDialog dialog = new LanguageDefinitionSelectionDialog(getShell(), repo, null);
					if (dialog.open() == Dialog.OK) {
						ILanguageDefinition langDef = dialog.getSelectedLanguageDefinition();
						if (langDef != null){
							IModelResourceInfo member =  (IModelResourceInfo)((TableItem) ((Button) eventSource).getData("tableItem")).getData();
							// Keyed by the member object, so choosing again for the same member
							// replaces its earlier language definition.
							memberToLangDefMap.put(member, langDef);
							
							languageDefinitionViewer.refresh();
							
							updateConfiguration();
						}
						validate();
					}
				} catch (TeamRepositoryException exception) {
					TeamzUIPlugin.log(exception);
				}
			
			}
		}
	}
	
	/**
	 * Filter for the definition dialog: loading placeholders and project areas always pass so the
	 * tree can be expanded, and of the definitions only those whose usage type is zFolder are
	 * offered.
	 */
	private ViewerFilter getDataSetDefFilter() {
		return new ViewerFilter() {
			
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				
				if (element instanceof PendingUpdateAdapter){
					//this is the placeholder shown while loading
					return true;
				}
				
				if (element instanceof IProjectArea) {
					return true;
				}
				
				// Any other element is assumed to be a data set definition. Only zFolder definitions
				// are offered.
				IDataSetDefinition dsd = (IDataSetDefinition) element;
				if (dsd.getDsDefUsageType() == IDataSetDefinition.ZFOLDER) {
					return true;
				}
				
				return false;
			}
		};
	}
	
}
