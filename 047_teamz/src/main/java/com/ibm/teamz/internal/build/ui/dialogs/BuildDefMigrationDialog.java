/*
 * Migrates a set of build definitions from one project area to the dependency build template,
 * after the user confirms a question dialog and picks definitions from a checkbox list.
 * promptForMigration shows the confirmation first and opens this dialog only on Continue. The
 * dialog fills its list through BuildDefsProvider with the given definition plus the project
 * area's other old dependency definitions. Pressing Migrate runs MigrateBuildDefs on each checked
 * definition in a progress dialog, gathering one status per definition into a MultiStatus. That
 * MultiStatus is then shown in an ErrorDialog.
 */
package com.ibm.teamz.internal.build.ui.dialogs;

import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.TeamBuildException;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.common.model.query.IBaseBuildDefinitionQueryModel;
import com.ibm.team.build.internal.client.ITeamBuildRecordClient;
import com.ibm.team.build.internal.client.iterator.ItemQueryIterator;
import com.ibm.team.build.internal.common.builddefinition.BuildDefinitionTemplateExtension;
import com.ibm.team.build.internal.common.builddefinition.BuildDefinitionTemplateExtensionManager;
import com.ibm.team.build.internal.common.model.BuildProperty;
import com.ibm.team.build.internal.common.model.query.BaseBuildDefinitionQueryModel;
import com.ibm.team.enterprise.build.common.IBuildUtility;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.ast.IPredicate;
import com.ibm.teamz.internal.build.ui.nls.Messages;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class BuildDefMigrationDialog extends Dialog {
	
	/**
	 * Plug-in id stamped on every migration Status and on the MultiStatus objects that collect
	 * them.
	 */
	private static final String PLUGINID = "com.ibm.teamz.build.ui"; //$NON-NLS-1$
    /**
     * Template id applied both to the reference definition built in migrateBuildDefs and to each
     * migrated definition in migrateBuildTemplate.
     */
    private static final String ZOS_BUILD_DEPENDENCY_TEMPLATE_V4="com.ibm.team.enterprise.zos.build.dependency.template"; //$NON-NLS-1$
    
	/**
	 * Entry point with two steps: a question dialog first, then this dialog. The Continue button
	 * sits at index 0 and MessageDialog returns the pressed button's index, so Continue yields 0,
	 * which equals OK_ID. Cancel or closing the window skips the migration dialog.
	 */
	public static void promptForMigration(Shell parentShell, IBuildDefinition definition) {
		BuildDefMigrationMessageDialog migrationMsgDlg = new BuildDefMigrationMessageDialog(parentShell, definition);
		int response = migrationMsgDlg.open();
		if (response == IDialogConstants.OK_ID) {
			BuildDefMigrationDialog migrationDlg = new BuildDefMigrationDialog(parentShell, definition);
			response = migrationDlg.open();
		}
	}

	/**
	 * Definition the dialog was opened for; it supplies the repository, the project area and the
	 * row that starts checked.
	 */
	private final IBuildDefinition fInitialDefinition;
	private CheckboxTableViewer fBuildDefsViewer;
	private BuildDefsProvider fBuildDefsProvider;
	private Button fSelectAllDefsButton;
	private Button fSelectNoDefsButton;
	private Button fMigrateButton;
	
	
	/**
	 * Private, so instances are only made through promptForMigration after the user confirms.
	 */
	private BuildDefMigrationDialog(Shell parentShell, IBuildDefinition definition) {
		super(parentShell);
		fInitialDefinition = definition;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.BuildDefMigrationDialog_DIALOG_TITLE);
	}
	
	/**
	 * Migrate is the OK button, so pressing it reaches okPressed; Cancel is the default button, so
	 * pressing Enter does not start a migration.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		fMigrateButton = createButton(parent, IDialogConstants.OK_ID, Messages.BuildDefMigrationDialog_DIALOG_BUTTON_MIGRATE, false);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, true);

	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		// JFace builds the dialog area before the button bar, so fMigrateButton is still null
		// while this method runs.
		Composite dialogAreaComposite = (Composite) super.createDialogArea(parent);
		dialogAreaComposite.setLayout(new GridLayout(1, false)); 
		
		GridData gridData = new GridData(GridData.FILL_BOTH);
		dialogAreaComposite.setLayoutData(gridData);
		
		Label label = new Label(dialogAreaComposite,SWT.WRAP);
		label.setText(Messages.BuildDefMigrationDialog_DIALOG_DESCRIPTION);
		// The width hint keeps the wrapping description from stretching the dialog to the full
		// text length.
		GridData labelGridData = new GridData(SWT.FILL, SWT.LEFT, true, false);
		labelGridData.widthHint = 200;
		label.setLayoutData(labelGridData);
		
		createVerticalSpace(dialogAreaComposite, gridData);
		label = new Label(dialogAreaComposite,SWT.NONE);
		IProjectArea projectArea = getProjectArea(fInitialDefinition);
		// The heading names the project area, or shows an empty name when the project area could
		// not be fetched.
		label.setText(NLS.bind(Messages.BuildDefMigrationDialog_DIALOG_BUILD_DEFS, projectArea != null ? projectArea.getName() : "")); //$NON-NLS-1$
		label.setToolTipText(Messages.BuildDefMigrationDialog_DIALOG_BUILD_DEFS_TOOLTIP);
		label.setLayoutData(new GridData());
		Composite buildDefComposite = new Composite(dialogAreaComposite,SWT.NONE);
		buildDefComposite.setLayout(new GridLayout(2, false));
		buildDefComposite.setLayoutData(gridData);

		// Two-column grid: the table goes in the first column and the select/deselect buttons in
		// the second.
		createBuildDefsTable(buildDefComposite);
		Composite buttonComposite = new Composite(buildDefComposite,SWT.NONE);
		buttonComposite.setLayout(new GridLayout(1, false));
		fSelectAllDefsButton = new Button(buttonComposite,SWT.PUSH);
		fSelectAllDefsButton.setText(Messages.BuildDefMigrationDialog_DIALOG_SELECT_ALL_DEFS);
		fSelectAllDefsButton.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				fBuildDefsViewer.setAllChecked(true);
				updateMigrationButton();
			}
		});
		fSelectNoDefsButton = new Button(buttonComposite,SWT.PUSH);
		fSelectNoDefsButton.setText(Messages.BuildDefMigrationDialog_DIALOG_DESELECT_ALL_DEFS);		
		fSelectNoDefsButton.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				fBuildDefsViewer.setAllChecked(false);
				updateMigrationButton();
			}
		});
		Text descriptionLabel = new Text(dialogAreaComposite, SWT.WRAP | SWT.READ_ONLY);
		descriptionLabel.setText(Messages.BuildDefMigrationDialog_DIALOG_EXPLANATION);
		createVerticalSpace(dialogAreaComposite, gridData);

		applyDialogFont(dialogAreaComposite);
				
		// Setting the input calls BuildDefsProvider.inputChanged, which runs the repository query
		// on the UI thread before the dialog appears. Checking the initial definition afterwards
		// works because the provider always lists it first.
		fBuildDefsViewer.setInput(getProjectArea(fInitialDefinition));
		fBuildDefsViewer.setChecked(fInitialDefinition, true);
		fBuildDefsViewer.reveal(fInitialDefinition);
		return dialogAreaComposite;
	}

	/**
	 * Adds a blank 10-pixel-high spacer row spanning two columns; it always lays out its own new
	 * GridData.
	 */
	private void createVerticalSpace(Composite dialogAreaComposite, GridData gridData) {
		Label label = new Label(dialogAreaComposite, SWT.NONE);
		gridData = new GridData();
		gridData.horizontalSpan=2;
		gridData.heightHint = 10;
		label.setLayoutData(gridData);
	}

	/**
	 * Builds a wrapping, colored label that spans two columns of a two-column grid.
	 */
	protected Label createLabel(Composite composite, String text, Color color) {
		Label label = new Label(composite,SWT.WRAP);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan=2;
		label.setLayoutData(gridData);
		label.setText(text);
		label.setForeground(color);
		return label;
	}

	/**
	 * Migrate is enabled only while at least one row is checked. The null checks cover calls made
	 * before the button bar or the table exists.
	 */
	private void updateMigrationButton() {
		if (fMigrateButton!=null && fBuildDefsViewer!=null) {
			boolean migrationEnabled = fBuildDefsViewer.getCheckedElements().length > 0;
			fMigrateButton.setEnabled(migrationEnabled);
		}
	}

	/**
	 * The label shows each definition's id, and ViewerComparator sorts rows by that label, so the
	 * initial definition is placed alphabetically rather than first. Only user check changes reach
	 * the listener; setAllChecked in the buttons is followed by an explicit update.
	 */
	private void createBuildDefsTable(final Composite parent) {
		fBuildDefsViewer = CheckboxTableViewer.newCheckList(parent, SWT.BORDER | SWT.SINGLE);
		fBuildDefsProvider = new BuildDefsProvider(fInitialDefinition);
		fBuildDefsViewer.setContentProvider(fBuildDefsProvider);
		fBuildDefsViewer.setLabelProvider(new LabelProvider() {
			public String getText(Object object) {
				return ((IBuildDefinition)object).getId();
			}
		});
		fBuildDefsViewer.getTable().setEnabled(true);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.heightHint = 200;
		fBuildDefsViewer.getTable().setLayoutData(gridData);
		fBuildDefsViewer.getTable().pack(true);
		fBuildDefsViewer.setComparator(new ViewerComparator());
		fBuildDefsViewer.addCheckStateListener(new ICheckStateListener(){
			public void checkStateChanged(CheckStateChangedEvent event) {
				updateMigrationButton();
			}
			
		});
		
	}
	
	@SuppressWarnings("deprecation")
	protected void okPressed() {
		ITeamRepository origin = (ITeamRepository)fInitialDefinition.getOrigin();
		Object[] checkedElements = fBuildDefsViewer.getCheckedElements();

		Shell shell = getShell();
		super.okPressed();
		// Starts with OK severity; each child added by the migration raises the overall severity
		// to the worst child.
		final MultiStatus migrationResults = new MultiStatus(PLUGINID,IStatus.OK,Messages.BuildDefMigrationMessage_Results_OK_TEXT,null);
		migrateBuildDefs(shell, origin, checkedElements, migrationResults);
		MultiStatus errorResults = migrationResults;
		// With any warning or error, the results are wrapped under the errors heading. merge
		// copies the children and keeps the worse severity.
		if (errorResults.matches(IStatus.WARNING | IStatus.ERROR)) {
			errorResults = new MultiStatus(PLUGINID,IStatus.OK,Messages.BuildDefMigrationMessage_Results_ERRORS_TEXT,null);
			errorResults.merge(migrationResults);
		}
		// The mask covers OK, INFO, WARNING and ERROR, so the details list every definition's
		// outcome, including successful ones reported as INFO.
		final ErrorDialog resultsDialog = new ErrorDialog(shell, Messages.BuildDefMigrationMessage_Results_TITLE, null, errorResults, IStatus.OK|IStatus.INFO|IStatus.WARNING|IStatus.ERROR);
		resultsDialog.setBlockOnOpen(true);
		// With no Display bound to this thread it is not the UI thread, so opening is posted to
		// the default display; otherwise it opens and blocks here.
		if(Display.getCurrent() == null) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					resultsDialog.open();
				}
			});
		} else {
			resultsDialog.open();
		}
	}
	
    /**
     * Resolves the owning project area. A team area owner leads to a second fetch of its parent
     * project area. A TeamRepositoryException, or an owner of any other kind, gives null.
     */
    protected IProjectArea getProjectArea(IBuildDefinition buildDef) {
    	IProjectArea result=null;
    	IProcessArea pa=null;
		try {
			TeamRepository teamRepository = (TeamRepository)buildDef.getOrigin();
			pa = (IProcessArea) teamRepository.itemManager().fetchCompleteItem(
					buildDef.getProcessArea(), IItemManager.DEFAULT, null);
			if (pa instanceof IProjectArea) {
				result = (IProjectArea) pa;
			}
			else if (pa instanceof ITeamArea) {
				result = (IProjectArea) teamRepository.itemManager().fetchCompleteItem(
						pa.getProjectArea(), IItemManager.DEFAULT, null);
			}
		} catch (TeamRepositoryException e) {
			result=null;
		}
		return result;
	}

	/**
	 * Runs the migration in a forked, non-cancelable progress dialog. run blocks until it
	 * finishes, so results are complete when okPressed reads them. Any exception is printed and
	 * swallowed, leaving only the statuses added up to that point.
	 */
	private static void migrateBuildDefs(final Shell parentShell, final ITeamRepository teamRepository, final Object[] buildDefs, final MultiStatus results) {
		IRunnableWithProgress op = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				try{
					if (teamRepository == null || buildDefs == null) {
						return;
					}
					if(monitor != null) {
						// One unit of work per definition; worked(1) after each migration advances
						// the bar.
						monitor.beginTask(Messages.BuildDefMigration_MIGRATION_MONITOR, buildDefs.length);
					}
					IBuildDefinition newDummyDef = null;
					for(Object o : buildDefs) {
						IBuildDefinition buildDef = (IBuildDefinition)o;
						monitor.subTask(buildDef.getId());
						
						//Create dummy build definition to mimic a newly created definition with the latest template applied.
						// - don't recreate this dummy for every def we migrate.
						if (newDummyDef==null){
							newDummyDef = BuildItemFactory.createBuildDefinition();
				        	BuildDefinitionTemplateExtension template = BuildDefinitionTemplateExtensionManager.getInstance().getBuildDefinitionTemplate(ZOS_BUILD_DEPENDENCY_TEMPLATE_V4);
				        	newDummyDef.initializeConfiguration(template);
						}
						
						// migrateBuildTemplate catches its own failures and returns ERROR or INFO,
						// so each definition processed adds one child status.
						IStatus result = new MigrateBuildDefs().migrateBuildTemplate(buildDef, newDummyDef);
						results.add(result);
						monitor.worked(1);
						if (monitor.isCanceled()) {
							return;
						}
					}
				} catch(Exception ex) {
					ex.printStackTrace();
				} finally {
					if(monitor != null) {
						monitor.done();
					}
				}
			}
		};
		try {
			ProgressMonitorDialog pd = new ProgressMonitorDialog(parentShell);
			pd.run(true, false, op);
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Content provider whose list is rebuilt on every input change; the input must be an
	 * IProjectArea or null.
	 */
	private static class BuildDefsProvider implements IStructuredContentProvider {
		
		private IBuildDefinition fInitialBuildDefinition = null;
		private ITeamRepository fRepos = null;
		private IProjectArea fProjectArea = null;
		private List<IBuildDefinition> buildDefs = null;
		
		public BuildDefsProvider(IBuildDefinition initialBuildDefinition) {
			fInitialBuildDefinition = initialBuildDefinition;
			// The repository of the initial definition is used for all queries and fetches.
			fRepos = (ITeamRepository) (fInitialBuildDefinition == null ? null : initialBuildDefinition.getOrigin());
		}
		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			// A null input leaves the list empty, so the table shows no rows.
			buildDefs = new ArrayList<IBuildDefinition>();
			fProjectArea=(IProjectArea)newInput;
			if (fProjectArea != null) {
				// The initial definition is always added first, whatever kind it is; the filter
				// below keeps it from appearing twice.
				buildDefs.add(fInitialBuildDefinition);
				

				IBaseBuildDefinitionQueryModel.IBuildDefinitionQueryModel buildDefinitionQueryModel = IBaseBuildDefinitionQueryModel.IBuildDefinitionQueryModel.ROOT;
				IItemQuery query = IItemQuery.FACTORY.newInstance(buildDefinitionQueryModel);
				IPredicate filter = ((BaseBuildDefinitionQueryModel.BuildDefinitionQueryModel) buildDefinitionQueryModel)
						.processArea().projectArea()._eq(fProjectArea.getItemHandle());
				query.filter(filter);
				IItemManager itemManager = fRepos.itemManager();
				
				ItemQueryIterator<IBuildDefinitionHandle> iter = new ItemQueryIterator<IBuildDefinitionHandle>(
                        ClientFactory.getTeamBuildClient(fRepos), query);
				LinkedList<IBuildDefinition> buildDefinitions = new LinkedList<IBuildDefinition>();
				try {
					while (iter.hasNext(null)) {
						// Handles come back in pages of up to 512 and each page is fetched as
						// complete items. A repository error stops paging, and only the
						// definitions fetched so far are listed.
						List<IBuildDefinitionHandle> definitionHandles = iter.next(512, null);
						buildDefinitions.addAll(itemManager.fetchCompleteItems(definitionHandles,	IItemManager.DEFAULT, null));
					}
				} catch (TeamRepositoryException e) {
					e.printStackTrace();
				}
				Iterator<IBuildDefinition> definitionsIter = buildDefinitions.iterator();
				while (definitionsIter.hasNext()) {
					IBuildDefinition buildDef = definitionsIter.next();
					
					// skip initial build def, and build defs that are not "old dependency" build defs
					if (buildDef.getItemId().equals(fInitialBuildDefinition.getItemId()) || !IBuildUtility.isOldDependencyBuild(buildDef))
						continue;
				
					buildDefs.add(buildDef);
				}
			}
		}

		/**
		 * Returns an empty array before the first inputChanged call, when the list is still null.
		 */
		public Object[] getElements(Object inputElement) {
			return buildDefs!=null ? buildDefs.toArray() : new Object[0];
		}

	}
	
	private static class BuildDefMigrationMessageDialog extends MessageDialog {
		
		public BuildDefMigrationMessageDialog(Shell parentShell, IBuildDefinition definition) {
			// Default button index 1 makes Cancel the default, so Enter does not confirm the
			// migration.
			super(parentShell, Messages.BuildDefMigrationMessage_TITLE, null, Messages.BuildDefMigrationMessage_TEXT, MessageDialog.QUESTION, new String[] {
					Messages.BuildDefMigrationMessage_BUTTON_CONTINUE,
					IDialogConstants.CANCEL_LABEL }, 1);
		}
	}
	
	/**
	 * Holds no state; a new instance is made for each definition, and it rewrites one definition
	 * in the order its method comments describe.
	 */
	private static class MigrateBuildDefs {
		public MigrateBuildDefs() {

		}
		/*
		 * The difference between "teamz." and "team.enterprise." properties will factor into the migration logic.
		 */
		private final static String TEAM_ENTERPRISE_PREFIX = "team.enterprise."; //$NON-NLS-1$
		private final static String TEAMZ_PREFIX = "teamz."; //$NON-NLS-1$
		/**
		 * Edits a working copy and saves it through ITeamBuildRecordClient. Any exception is
		 * caught and turned into an ERROR status with the id and message, so the declared
		 * exceptions never leave this method.
		 */
		private IStatus migrateBuildTemplate(IBuildDefinition buildDef,IBuildDefinition newDummyDef) throws TeamBuildException, IllegalArgumentException, TeamRepositoryException {
			String buildDefId = buildDef.getId();
			Status result = null;
			try {
				//Get template.
		        BuildDefinitionTemplateExtension template = BuildDefinitionTemplateExtensionManager.getInstance().getBuildDefinitionTemplate(ZOS_BUILD_DEPENDENCY_TEMPLATE_V4);
		        ITeamRepository teamRepository = (ITeamRepository)buildDef.getOrigin();
		        // Later edits go to this working copy; the original item stays unchanged until the
		        // save.
		        buildDef = (IBuildDefinition)buildDef.getWorkingCopy();

		        //Must preserve common/standard properties that may be clobbered during template initialization.
		        List<IBuildProperty> propsToPreserve = new ArrayList<IBuildProperty>();
		        List newTemplateProps = newDummyDef.getProperties();
		        for (Iterator newTemplatePropsIter = newTemplateProps.iterator(); newTemplatePropsIter.hasNext();) {
					IBuildProperty newTemplateProp = (IBuildProperty) newTemplatePropsIter.next();
					String newTemplatePropName = newTemplateProp.getName();
					IBuildProperty existingProp = buildDef.getProperty(newTemplatePropName);
					// A property is kept only if the template also defines it, the definition
					// already has it, and its name starts with one of the two prefixes. The copy
					// is taken because initializeConfiguration may reset the value.
					if (existingProp!=null && (newTemplatePropName.startsWith(TEAMZ_PREFIX) || newTemplatePropName.startsWith(TEAM_ENTERPRISE_PREFIX))) {
						propsToPreserve.add(existingProp.copyProperty());
					}
				}
		        
		        //Initialize configuration
		        buildDef.initializeConfiguration(template);
		        
		        //Preserve certain properties that may have been clobbered during template initialization.
		        for (IBuildProperty propToPreserve : propsToPreserve) {
					IBuildProperty existingProp = buildDef.getProperty(propToPreserve.getName());
					if (existingProp!=null) {
						// Restores the saved value when the template still has that property. For
						// example, if teamz.x was "A" and initialization reset it, it becomes "A"
						// again.
						existingProp.setValue(propToPreserve.getValue());
					}
				}		        
		        //Migrate values from the old configuration elements into the new ones, then remove the old elements.
		        migrateConfigElement(buildDef, "com.ibm.teamz.build.preprocess.buildfiles", "com.ibm.team.enterprise.build.preprocess.buildfiles"); //$NON-NLS-1$ //$NON-NLS-2$
		        // Config elements are migrated after initialization, so the new template elements
		        // exist to receive the old values.
		        migrateConfigElement(buildDef, "com.ibm.teamz.build.fileagentjazzscm", "com.ibm.team.enterprise.build.common.IFileAgentJazzScmConfigurationElement"); //$NON-NLS-1$ //$NON-NLS-2$
		        migrateConfigElement(buildDef, "com.ibm.teamz.build.dependency", "com.ibm.team.enterprise.zos.build.common.IZosDependencyBuildConfigurationElement"); //$NON-NLS-1$ //$NON-NLS-2$
		        migrateConfigElement(buildDef, "com.ibm.teamz.build.joboutput.publishing", "com.ibm.team.enterprise.build.common.IOutputPublishingConfigurationElement"); //$NON-NLS-1$ //$NON-NLS-2$
		        
		        //Migrate old values (via simple copy) from old properties into their new namespaces.
		        migrateProperty(buildDef, newDummyDef, "teamz.scm.dataset.prefix", "team.enterprise.scm.resourcePrefix");
		       
		        //Migrate properties from the "teamz." namespace into the "team.enterprise." namespace.
				migrateProperties(buildDef, newDummyDef, TEAMZ_PREFIX, TEAM_ENTERPRISE_PREFIX);
				
				//Fetch the workspace before each build.
				buildDef.setProperty("team.enterprise.build.ant.fetchWorkspaceBeforeBuild", Boolean.toString(true)); //$NON-NLS-1$
					
				//Save the migrated build definition directly via the repository
		        ITeamBuildRecordClient recordClient = (ITeamBuildRecordClient) teamRepository.getClientLibrary(ITeamBuildRecordClient.class);
				recordClient.save(buildDef, null);
			}
			catch(Exception e) {
				//build template migration failed.
				result = new Status(IStatus.ERROR,PLUGINID,NLS.bind(Messages.BuildDefMigrationMessage_Migration_FAILED,buildDefId,e.getLocalizedMessage()));
				e.printStackTrace();
			}
			// Reached with null only when no exception occurred, so the result is INFO.
			if (result==null) {
				result = new Status(IStatus.INFO,PLUGINID,NLS.bind(Messages.BuildDefMigrationMessage_Migration_OK,buildDefId));
			}
			return result;
		}
		
		/**
		 * Method will migrate a property's value from the old name to the new name, and will delete the
		 * old build property if the latest template no longer defines it.
		 * @param buildDef
		 * @param newDummyDef
		 * @param oldID
		 * @param newID
		 */
		private void migrateProperty(IBuildDefinition buildDef, IBuildDefinition newDummyDef, String oldID,
				String newID) {
			// The old property is removed whenever the template lacks its name, even if the new
			// property is missing and its value is dropped. For example, teamz.scm.dataset.prefix
			// = "P" gives team.enterprise.scm.resourcePrefix = "P" when that property exists.
			IBuildProperty property = buildDef.getProperty(oldID);
			if (property != null) {
				IBuildProperty newProperty = buildDef.getProperty(newID);
    			if (newProperty != null ) {
    				newProperty.setValue(property.getValue());
    			}
    			
    			// only remove old property if the latest template does not define it.
    			if (newDummyDef.getProperty(property.getName()) == null) {
    				buildDef.getProperties().remove(property);
    			}

			}
		}
		
		/**
		 * Method will migrate several properties starting with oldPrefix to the same names starting with newPrefix.
		 * If the new property exists, it gets the old value, and the old one is removed if the latest
		 * template no longer defines it.
		 * @param buildDef
		 * @param newDummyDef
		 * @param oldPrefix
		 * @param newPrefix
		 */
	    
	    private void migrateProperties(IBuildDefinition buildDef, IBuildDefinition newDummyDef, String oldPrefix, String newPrefix) {
	    	// Iterates the definition's live property list, so iterator.remove() deletes from the
	    	// definition itself without a concurrent modification error.
	    	for(Iterator<?> iterator = buildDef.getProperties().iterator(); iterator.hasNext();) {
	    		BuildProperty buildProperty = (BuildProperty)iterator.next();
	    		if(buildProperty.getName().startsWith(oldPrefix)) {
	    			// Swaps only the prefix: teamz.scm.foo becomes team.enterprise.scm.foo, since
	    			// substring skips the six characters of "teamz.".
	    			String newPropName = newPrefix + buildProperty.getName().substring(oldPrefix.length());
	    			IBuildProperty newProp = buildDef.getProperty(newPropName);
	    			// When no property with the new name exists, the old property and its value
	    			// stay untouched.
	    			if (newProp != null) {
	    				newProp.setValue(buildProperty.getValue());
	    			
	    				// only remove old property if the latest template does not define it.
	    				if (newDummyDef.getProperty(buildProperty.getName()) == null) {
	    					iterator.remove();
	    				}
	    			}
	    		}
	    	}
	    }
	    
		/**
		 * Copies each teamz. config property value into the matching team.enterprise. property of
		 * the new element, where one exists. The old element is always removed when present, so
		 * unmatched properties and those without the teamz. prefix are dropped with it.
		 */
		private void migrateConfigElement(IBuildDefinition buildDef, String oldCEid, String newCEid) {
			IBuildConfigurationElement oldCE = buildDef.getConfigurationElement(oldCEid);
			IBuildConfigurationElement newCE = buildDef.getConfigurationElement(newCEid);
			if (oldCE!=null) {
				List<?> oldCEProps = oldCE.getConfigurationProperties();
				for (Iterator<?> iterator = oldCEProps.iterator(); iterator.hasNext();) {
					IConfigurationProperty configProperty = (IConfigurationProperty) iterator.next();
					if (configProperty.getName().startsWith(TEAMZ_PREFIX)) {
		    			String newPropName = TEAM_ENTERPRISE_PREFIX + configProperty.getName().substring(TEAMZ_PREFIX.length());
		    			IConfigurationProperty newProp = newCE.getConfigurationProperty(newPropName);
		    			if (newProp != null) {
		    				newProp.setValue(configProperty.getValue());
		    			}
					}
				}
				buildDef.getConfigurationElements().remove(oldCE);
			}
		}
	}
}
