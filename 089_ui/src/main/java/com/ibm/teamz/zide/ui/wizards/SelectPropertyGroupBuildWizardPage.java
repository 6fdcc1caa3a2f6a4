package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.build.common.model.IBuildDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Wizard page that lists each project and lets the user pick one of its build definitions, or
 * none, from a combo.
 */
public class SelectPropertyGroupBuildWizardPage extends WizardPage {	
	// The combo editors property
	private static final String COMBO_EDITOR_KEY = "SelectPropertyGroupBuildWizardPage.comboEditors";

	// Build Definition Viewer
	private TableViewer fBuildDefViewer;
	
	// Columns in the table
	private static final String[] COLUMNS = {"PROJECT_NAME", "BUILD_DEFINITION"};
	
	// List of build definition elements
	private List<BuildDefinitionElement> fBuildDefElements;

	/**
	 * Constructor.
	 * @param pageName
	 */
	public SelectPropertyGroupBuildWizardPage(String pageName) {
		super(pageName);

	}

	/**
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());
		initializeDialogUnits(parent);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL
				| GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL));

		Composite subGroup = new Composite(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		subGroup.setLayout(layout);
		subGroup.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL
				| GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL));

		createBuildDefinitionGroup(subGroup);

		// The page is complete from the start because choosing a definition is optional for every
		// row.
		setPageComplete(true);
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);

	}

	/**
	 * Create a group that contains the build definition table viewer used to change the build definition
	 * associated with the projects being migrated.
	 * @param subGroup
	 */
	private final void createBuildDefinitionGroup(Composite subGroup) {
		// Create the table viewer for Build Definition
		fBuildDefViewer = new TableViewer(subGroup, SWT.SINGLE | SWT.FULL_SELECTION
				| SWT.HIDE_SELECTION | SWT.BORDER);
		Table buildDefTable = fBuildDefViewer.getTable();
		buildDefTable.setHeaderVisible(true);
		buildDefTable.setLinesVisible(true);

		final GridData data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING
				| GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL);
		// The two columns have equal weights of 50 and split this width hint, so each gets about
		// 275 pixels.
		int width = 550;
		data.widthHint = width;
		buildDefTable.setLayoutData(data);

		TableLayout tableLayout = new TableLayout();

		TableColumn column = new TableColumn(buildDefTable, SWT.LEFT);
		column.setText(Messages.SelectPropertyGroupBuildWizardPageBuildDefinitionProjectColumnName);
		tableLayout.addColumnData(new ColumnWeightData(50));
		
		TableColumn column2 = new TableColumn(buildDefTable, SWT.LEFT);
		column2.setText(Messages.SelectPropertyGroupBuildWizardPageBuildDefinitionIdColumnName);
		tableLayout.addColumnData(new ColumnWeightData(50));

		buildDefTable.setLayout(tableLayout);

		fBuildDefViewer.setColumnProperties(COLUMNS);
		fBuildDefViewer.setContentProvider(new BuildDefinitionContentProvider());
		fBuildDefViewer.setLabelProvider(new BuildDefinitionLabelProvider());
		fBuildDefViewer.setSorter(new ViewerSorter() {
			public int compare(Viewer viewer, Object e1, Object e2) {
				if (e1 instanceof BuildDefinitionElement && e2 instanceof BuildDefinitionElement) {
					// Rows are ordered by project name with case-sensitive String.compareTo, not
					// by the map's key order.
					return ((BuildDefinitionElement) e1).getProject().getName().compareTo(((BuildDefinitionElement) e2).getProject().getName());
				}
				return -1;
			}
		});
	}

	/**
	 * Update the viewer to reflect any changes to the items in the list of projects and build definitions to be migrated.
	 */
	public void updateViewer() {
		// This requires the page to belong to a PropertyGroupWizard. It must run after
		// createControl, because fBuildDefViewer is created there.
		HashMap<IProject, List<IBuildDefinition>> projectToBuildDefMap = ((PropertyGroupWizard)getWizard()).getProjectToBuildDefMap();
		fBuildDefElements = new ArrayList<BuildDefinitionElement>();
		for(IProject project : projectToBuildDefMap.keySet()) {
			fBuildDefElements.add(new BuildDefinitionElement(project));
		}
		// Setting the input creates the table items in sorted order, and each combo below is
		// matched to its item through getData.
		fBuildDefViewer.setInput(fBuildDefElements);

		// Now add the combos to the table
		final Table buildTable = fBuildDefViewer.getTable();
		// Each row gets 10 pixels more than the font height so the combo fits. For example, a
		// 15-pixel font gives 25-pixel rows.
		if (buildTable.getListeners(SWT.MeasureItem).length == 0) {
			buildTable.addListener(SWT.MeasureItem, new Listener() {
				public void handleEvent(Event event) {
					// Set the height of the row
					event.height = event.gc.getFontMetrics().getHeight() + 10;
				}
			});
		}
		TableItem[] tableItems = buildTable.getItems();
		// Keep track of the TableEditors since we may need to delete them when
		// the viewer is refreshed
		// But remember them in the table's data
		List<TableEditor> comboEditors = new ArrayList<TableEditor>();
		
		for (int i = 0; i < tableItems.length; i++) {
			final TableEditor editor = new TableEditor(buildTable);
			comboEditors.add(editor);
			final Combo buildDefnCombo = new Combo(buildTable, SWT.DROP_DOWN | SWT.READ_ONLY);
			// Entry 0 is the blank "no definition" choice, so combo index i corresponds to
			// buildDefs.get(i - 1).
			buildDefnCombo.add("");
			final BuildDefinitionElement buildDefElement = (BuildDefinitionElement)tableItems[i].getData();
			List<IBuildDefinition> buildDefs = projectToBuildDefMap.get(buildDefElement.getProject());
			// A project with no list in the map gets a combo that holds only the blank entry.
			int numDefs = buildDefs == null ? 0 : buildDefs.size();
			for(int j=0; j<numDefs; j++) {
				buildDefnCombo.add(buildDefs.get(j).getId());
			}
			
			buildDefnCombo.setSize(buildDefnCombo.computeSize(SWT.DEFAULT, buildTable.getItemHeight()));
			editor.grabHorizontal = true;
			editor.minimumHeight = buildDefnCombo.getSize().y;
			editor.minimumWidth = buildDefnCombo.getSize().x;
			// Column 1 is the BUILD_DEFINITION column, so the combo covers that cell.
			editor.setEditor(buildDefnCombo, tableItems[i], 1);
			buildDefnCombo.addSelectionListener(new SelectionListener() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					int selIndex = buildDefnCombo.getSelectionIndex();
					// Selecting index 0 clears the choice. For example, index 2 stores
					// buildDefs.get(1).
					if(selIndex == 0) {
						buildDefElement.setBuildDefinition(null);
					} else {
						buildDefElement.setBuildDefinition(buildDefs.get(selIndex - 1));
					}
					
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
		}
		// Now that the new combos have been added, delete the old TableEditor
		// widgets.
		List editors = (List)buildTable.getData(COMBO_EDITOR_KEY);
		// On the first call nothing has been stored under the key yet, so there is nothing to
		// dispose.
		if (editors != null) {
			for (Iterator it = editors.iterator(); it.hasNext();) {
				final TableEditor editor = (TableEditor) it.next();
				// Need to dispose of the Combo widget in the TableEditor
				// before TableEditor is disposed.
				Control editorControl = editor.getEditor();
				if (editorControl != null)
					editorControl.dispose();
				editor.dispose();
			}
		}
		// The new editors are saved here so the next call to updateViewer can dispose of them.
		buildTable.setData(COMBO_EDITOR_KEY, comboEditors);
		
		fBuildDefViewer.refresh();
	}
	
	/**
	 * Element class that represents a row in the Build Definition Table Viewer
	 */
	public class BuildDefinitionElement {
		private IProject project;
		private IBuildDefinition buildDefinition;
		
		public BuildDefinitionElement(IProject project) {
			// The build definition starts as null, which means no definition has been chosen.
			this.project = project;
		}

		/**
		 * @return the project
		 */
		public IProject getProject() {
			return project;
		}

		/**
		 * @param project the project to set
		 */
		public void setProject(IProject project) {
			this.project = project;
		}

		/**
		 * @return the buildDefinition
		 */
		public IBuildDefinition getBuildDefinition() {
			return buildDefinition;
		}

		/**
		 * @param buildDefinition the buildDefinition to set
		 */
		public void setBuildDefinition(IBuildDefinition buildDefinition) {
			this.buildDefinition = buildDefinition;
		}
		
	}

	/**
	 * Content provider for the build definition viewer.
	 *
	 */
	public class BuildDefinitionContentProvider implements
			IStructuredContentProvider {
		
		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
		 */
		public void dispose() {
			// nothing to do
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
		 */
		public Object[] getElements(Object inputElement) {
			Object[] elements;
			// Input may be an element array or a List. Any other input shows an empty table.
			if (inputElement instanceof BuildDefinitionElement[]) {
				elements = (BuildDefinitionElement[]) inputElement;
			} else if (inputElement instanceof List) {
				elements = ((List) inputElement).toArray();
			} else {
				elements = new Object[0];
			}
			return elements;
		}

		/* (non-Javadoc)
		 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
		 */
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			// Nothing to do
		}
		
	}
	
	/**
	 * Label provider for the build definition viewer.
	 *
	 */
	public class BuildDefinitionLabelProvider extends LabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof BuildDefinitionElement) {
				BuildDefinitionElement myTableElement = (BuildDefinitionElement) element;
				if (columnIndex == 0) {
					return myTableElement.getProject().getName();
				} else if (columnIndex == 1) {
					// When no definition is chosen this column shows an empty string.
					return myTableElement.getBuildDefinition() == null ? "" : myTableElement.getBuildDefinition().getId();
				}
			}
			return "";
		}
	}

	/**
	 * @return the fBuildDefElements
	 */
	public List<BuildDefinitionElement> getBuildDefElements() {
		// This is null until updateViewer has run, and it is replaced with a new list on every
		// call.
		return fBuildDefElements;
	}



}
