/*
 * Lists the components of the workspaces chosen on an earlier wizard page and lets the user pick
 * some of them in a multi-select table. setWorkspace supplies those workspaces before the page is
 * shown; setVisible then starts a daemon thread that fetches component names and workspace owner
 * names from the repository while the UI thread shows an animated progress bar. Results reach the
 * shared input list only through Display.syncExec, after which the viewer is refreshed. Each
 * selection change, including the select-all and unselect-all buttons, asks the wizard container
 * to update its buttons, which makes the wizard read getChosenComponents.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration.dialogs;

import com.ibm.team.filesystem.ui.wrapper.AbstractPlaceWrapper;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.ProgressIndicator;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;

public class ComponentSelectorPage extends WizardPage implements Listener{

	/**
	 * Backing list of the table viewer; it is cleared and refilled in place on the UI thread, so
	 * the viewer keeps the same input object.
	 */
	private List<ComponentSelectionInfo> input;
	private TableViewer tableViewer;
	private Table table;
	/**
	 * Set through setWorkspace; a null or empty array makes setVisible skip loading entirely.
	 */
	private AbstractPlaceWrapper[] currentWorkSpaces;
	// workspace UUID to owner name; the owner may be a contributor or a process area
	private Map<String, String> ownerNameMap;
	private ProgressIndicator progressIndicator;
	private Label lblMsg;
	private Composite composite;
	private Button selectAllButton;
	private Button unselectAllButton;
	//map to have the chosen components.  
	Map<IWorkspace, List<IComponent>> checkedComponents;
	List<String> checkedComponentIds;
	List<String> checkedComponentUUIds;
	
	private class ComponentContentProvider implements IStructuredContentProvider {

		public Object[] getElements(Object inputElement) {
			List<ComponentSelectionInfo> collections = (List<ComponentSelectionInfo>) inputElement;
			return collections.toArray();
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}
	
	/**
	 * Only the icon is overridden; the text comes from LabelProvider's default, the element's
	 * toString, which is the component label with its workspace name.
	 */
	private class ComponentLabelProvider extends LabelProvider {
		@Override
		public Image getImage(Object element) {
			return SearchAdminUIPlugin.getImage("icons/component_obj.gif");//$NON-NLS-1$;
		}
	}
	
	protected ComponentSelectorPage(String pageName) {
		super(pageName);
		setTitle(Messages.ComponentSelectorPage_WINDOW_TITLE);
		this.input= new ArrayList<ComponentSelectionInfo>();
		
		checkedComponents = new HashMap<IWorkspace, List<IComponent>>();
		checkedComponentIds = new ArrayList<String>();
		checkedComponentUUIds = new ArrayList<String>();
		
	}

	public void setWorkspace(AbstractPlaceWrapper[] wrappers) throws TeamRepositoryException {
		this.currentWorkSpaces = wrappers;
	}

	/**
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {

		composite = new Composite(parent, SWT.NONE);

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns =1;
		
		table= new Table(composite , SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL
					| SWT.BORDER | SWT.FULL_SELECTION);
		table.setLinesVisible(false);
		table.setLayoutData(gridData);
		
		table.setHeaderVisible(false);
		
		// Fires on each user change of the row selection, so the wizard re-checks canFinish as
		// rows are picked.
		table.addListener(SWT.Selection  , this);
		
		tableViewer = new TableViewer(table);
		// ViewerComparator sorts rows by their label text, so components appear alphabetically by
		// label rather than in fetch order.
		tableViewer.setComparator(new ViewerComparator());
		
		tableViewer.setContentProvider(new ComponentContentProvider());
		tableViewer.setLabelProvider(new ComponentLabelProvider());
		// The list is empty at this point; setVisible fills it later and refreshes the viewer.
		tableViewer.setInput(input);
		tableViewer.refresh();

		Composite buttonCom = new Composite(composite, SWT.NULL);
		buttonCom.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).create());
		buttonCom.setLayout(GridLayoutFactory.fillDefaults().numColumns(2).create());
		
		selectAllButton = new Button(buttonCom, SWT.NONE);
		selectAllButton.setText(Messages.ComponentSelectorPage_SELECTALL_BUTTON_LABEL);
		selectAllButton.addSelectionListener(new SelectionListener(){

			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				// Selects every element of input and reveals it; a programmatic selection does not
				// send a table selection event, so handleEvent is called directly to refresh the
				// wizard buttons.
				tableViewer.setSelection(new StructuredSelection(input), true);
				handleEvent(null);
			}
		});

		unselectAllButton = new Button(buttonCom, SWT.NONE);
		unselectAllButton.setText(Messages.ComponentSelectorPage_UNSELECTALL_BUTTON_LABEL);
		unselectAllButton.addSelectionListener(new SelectionListener(){

			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				// An empty selection leaves getChosenComponents with an empty map, so canFinish
				// turns false after handleEvent.
				tableViewer.setSelection(StructuredSelection.EMPTY);
				handleEvent(null);
			}
		});
		
		// create progress indicator
		composite.setLayout(gridLayout);
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		this.lblMsg = new Label(composite, SWT.NONE);
		lblMsg.setText("");//$NON-NLS-1$
		this.progressIndicator = new ProgressIndicator(composite);
		progressIndicator.setLayoutData(gridData1);
		
		setControl(composite);
	}
	
	/**
	 * Rebuilds the workspace-to-components map from the current table selection, not from each
	 * row's selected flag; the same map object is cleared and returned on every call, so results
	 * already held by callers change too. Example: rows Core (Dev), Ui (Dev) and Core (Test)
	 * selected give {Dev: [Core, Ui], Test: [Core]}.
	 */
	public Map<IWorkspace, List<IComponent>> getChosenComponents() {
		IStructuredSelection selection = (IStructuredSelection)tableViewer.getSelection();
		Object[] elements = selection.toArray();
		checkedComponents.clear();
		for (Object curSelected : elements) {
			ComponentSelectionInfo selectedInfo = (ComponentSelectionInfo) curSelected;
			IWorkspace selectedWS = selectedInfo.getWorkspace();
			IComponent component = selectedInfo.getComponent();
			if ( component != null) {
				// Components are grouped under their workspace key, and the contains check keeps a
				// component from being listed twice for one workspace.
				List<IComponent> components = checkedComponents.get(selectedWS);
				if (components == null) {
					components = new ArrayList<IComponent>();
					checkedComponents.put(selectedWS, components);				
				}
				if (!components.contains(component)) components.add(component);
			}
		}		
		return checkedComponents;
	}


	public void handleEvent(Event event) {
		// Takes a null event from the button listeners; updateButtons makes the container call the
		// wizard's canFinish, which reads the table selection.
		getWizard().getContainer().updateButtons();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
		// The load runs on each call with a non-empty workspace array, whether the page is being
		// shown or hidden, and each run replaces the whole table contents.
		if ( currentWorkSpaces != null && currentWorkSpaces.length  > 0 ) {
			class LongRunningOerations implements Runnable {
				public void run() {
					try {
					final List<ComponentSelectionInfo> loaded = new ArrayList<ComponentSelectionInfo>();
					// syncExec blocks this worker thread until the UI thread has cleared the table
					// and started the progress animation, so the later refill cannot run first.
					Display.getDefault().syncExec( new Runnable(){
						public void run() {
							try {
								//Make some UI effect before getting components
								StringBuilder wkBuilder = new StringBuilder();
								for (AbstractPlaceWrapper wrkSpace : currentWorkSpaces) {
									wkBuilder.append(wrkSpace.getWorkspace().getName()).append(",");
								}
								// Removes the trailing comma: workspaces Dev and Test give
								// "Dev,Test"; the array is non-empty here, so the builder always
								// ends with a comma.
								wkBuilder.deleteCharAt(wkBuilder.length()-1);
								setDescription(NLS.bind(Messages.ComponentSelectorPage_HELP_MSG_SELECT_COMPONENTS, wkBuilder.toString()));
								input.clear();
								setErrorMessage(null);
								tableViewer.refresh();
								lblMsg.setText(new StringBuilder()
										.append(Messages.ComponentSelectorPage_PROGRESS_MSG_RERIEVING_COMPONENTS)
										.append(":").toString()); //$NON-NLS-1$
								progressIndicator.beginAnimatedTask();
								composite.layout();
							}
							catch( Exception e){
								
							}
						}
					});
				
				// A fresh map is made on each load, so getOwnerNameMap returns null until the
				// first load starts and may be partly filled while a load is running.
				ownerNameMap = new HashMap<String, String>();
				
				// owner names by owner UUID
				Map<String, String> ownerUUIDNameMap = new HashMap<String, String>();
				
				// Null wrappers and wrappers without a workspace are skipped; components and owner
				// names are gathered off the UI thread into local collections.
				for (AbstractPlaceWrapper workspaceWrapper : currentWorkSpaces) {
					if ( workspaceWrapper != null ) {
						IWorkspace workspace = workspaceWrapper.getWorkspace();
						if ( workspace != null ) {
							IWorkspaceConnection connection = workspaceWrapper.getWorkspaceConnection(null);
							
							// now collect the components
							List components = connection.getComponents();
							// perform the pre fetch.  
							components = (List) connection.teamRepository().itemManager().fetchPartialItems(components, 0, Collections.singletonList(IComponent.NAME_PROPERTY), null);
							// Components are fetched with only their name property, which is all
							// ComponentSelectionInfo reads besides the item id; null entries in
							// the result are dropped.
							for( Iterator iterator = components.iterator(); iterator.hasNext();){
								IComponent component = (IComponent) iterator.next();
								if (component != null ) {
									// Every row starts with selected true, but the page itself
									// reads only the table selection.
									loaded.add(new ComponentSelectionInfo(workspace, component, true));
								}
							}
							
							// get the owner of workspace
							String workspaceUUID = workspace.getItemId().getUuidValue();
							// Owner names are looked up once per workspace UUID, and
							// ownerUUIDNameMap caches by owner UUID so workspaces sharing an owner
							// fetch that owner once.
							String ownerName = ownerNameMap.get(workspaceUUID);
							if (ownerName == null) {
								IAuditableHandle ownerItemHandle = workspace.getOwner();
								String ownerUUID = ownerItemHandle.getItemId().getUuidValue();
								String name = ownerUUIDNameMap.get(ownerUUID);
								if ( name == null) {
									try {		
										// A contributor or process area owner is fetched with only
										// its name; any other handle type, a null item or a failed
										// fetch leaves the name null, and a failure is logged
										// rather than stopping the load.
										if (ownerItemHandle instanceof IContributorHandle) {
											IContributor owner = (IContributor) connection.teamRepository().itemManager().fetchPartialItem(ownerItemHandle, 0, Collections.singletonList(IContributor.NAME_PROPERTY), null);
											name = owner != null ? owner.getName() : null;
										}
										else if (ownerItemHandle instanceof IProcessAreaHandle) {
											IProcessArea pa = (IProcessArea) connection.teamRepository().itemManager().fetchPartialItem(ownerItemHandle, 0, Collections.singletonList("name"), null); //$NON-NLS-1$
											name = pa != null ? pa.getName() : null;
										}
									} catch( Exception e) {
										SearchAdminUIPlugin.log(e);
									}
									ownerUUIDNameMap.put(ownerUUID, name);
									ownerName = name;
								}
								ownerNameMap.put(workspaceUUID, ownerName);
							}									
						}
					}
				}
				// Swaps the collected rows into input on the UI thread in one step, so the viewer
				// never sees a half-filled list, then stops the progress animation.
				Display.getDefault().syncExec( new Runnable(){
					public void run() {
						try {
							input.clear();
							input.addAll(loaded);
					    	tableViewer.refresh();
					    	lblMsg.setText("");
							progressIndicator.done();
							composite.layout();
						}
						catch( Exception e){
							
						}
					}
				});
				}
				catch( Exception e){
					// Any other failure aborts the whole load; the table keeps the empty list from
					// the first step and the message is shown as the page error.
					SearchAdminUIPlugin.log(e);
					Display.getDefault().syncExec( new Runnable(){
						public void run() {
							try {
								lblMsg.setText("");
								progressIndicator.done();
								setErrorMessage(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
								composite.layout();
							}
							catch( Exception ex){
							}
						}
					});
					
				}
			}
		}
			LongRunningOerations longRunningOerations = new LongRunningOerations();
			Thread runner = new Thread( longRunningOerations );
			// A daemon thread does not keep the JVM alive if the workbench exits mid-load.
			runner.setDaemon( true );
			runner.start();
		}
		super.setVisible(visible);
	}
	
	/**
	 * return the owner name map
	 */
	public Map<String, String> getOwnerNameMap() {
		return this.ownerNameMap;
	}

	/**
	 * return the currentWorkspace
	 */
	public AbstractPlaceWrapper[] getCurrentWorkSpace() {
		return this.currentWorkSpaces;
	}

	public void dispose() {
		if ( composite != null ){
			composite.dispose();
			composite = null;
		}
		super.dispose();
	}

}
