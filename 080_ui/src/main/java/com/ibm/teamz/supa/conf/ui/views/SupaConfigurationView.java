package com.ibm.teamz.supa.conf.ui.views;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.core.service.actions.ISupaServiceConnectionsChangeNotifier;
import com.ibm.teamz.supa.conf.ui.Activator;
import com.ibm.teamz.supa.conf.ui.views.actions.CreateNewConfigurationAction;
import com.ibm.teamz.supa.conf.ui.views.actions.DeleteConfigurationAction;
import com.ibm.teamz.supa.conf.ui.views.actions.OpenConfigurationAction;
import com.ibm.teamz.supa.conf.ui.views.actions.RepositoryDependentConfigurationAction;
import com.ibm.teamz.supa.conf.ui.views.actions.RetrieveConfigurationAction;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.part.ViewPart;

/**
 * This class provides a view to delete/view configuration definitions build with SUPA.
 */
public class SupaConfigurationView extends ViewPart implements ISupaServiceConnectionsChangeNotifier {

	/**
	 * ID under which the context menu is registered, so menu extensions can contribute items to
	 * it.
	 */
	private static final String CONTEXT_MENU_ID = "com.ibm.team.supa.ui.confViewContextMenu"; //$NON-NLS-1$

	private Composite viewContentParent;

	private TableViewer tableViewer;

	private SupaConfigurationContentProvider contentProvider;

	private SupaConfigurationLabelProvider labelProvider;

	private IAction openConfAction;
	private IAction deleteConfAction;
	private RepositoryDependentConfigurationAction retrieveConfsAction;
	private RepositoryDependentConfigurationAction openNewConfInEditorAction;
	
	private boolean lastOpenConfActionEnabledState;
	private boolean lastDeleteConfActionEnabledState;
	private boolean lastRetrieveConfsActionEnabledState;
	private boolean lastOpenNewConfInEditorActionEnabledState;

	/**
	 * Shared by initToolbarActions, loggedIn and loggedOut, which all read or assign the four
	 * action fields. It is reentrant, so a nested call on the same thread does not block.
	 */
	Lock uiCreationLock = new ReentrantLock();

	public String temp;

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.part.ViewPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent) {
		viewContentParent = parent;

		Activator.setSupaConfigurationView(this);
		showComponentConfTable();

		parent.layout(true);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.part.ViewPart#setFocus()
	 */
	public void setFocus() {
		TableViewer viewer = getViewer();
		if (viewer != null && !viewer.getTable().isDisposed())
			viewer.getTable().setFocus();
	}

	/**
	 * @return the shell of the view's site
	 */
	public Shell getShell() {
		return getSite().getShell();
	}

	/**
	 * @return the table viewer of the view
	 */
	public TableViewer getViewer() {
		return tableViewer;
	}

	/**
	 * Set up the view for showing a component configurations table.
	 */
	protected void showComponentConfTable() {
		// Create the table and associated viewer
		tableViewer = new TableViewer(viewContentParent, SWT.MULTI | SWT.FULL_SELECTION
				| SWT.VIRTUAL);
		contentProvider = new SupaConfigurationContentProvider();
		labelProvider = new SupaConfigurationLabelProvider();
		tableViewer.setContentProvider(contentProvider);
		tableViewer.setLabelProvider(labelProvider);
		// Hash lookup finds table items by element hashing, so configuration elements need
		// consistent equals and hashCode.
		tableViewer.setUseHashlookup(true);
		// The first column shows only the icon, so its title is empty.
		String collumn1Title = ""; //$NON-NLS-1$ 
		String collumn2Title = ConfUIViewMessage.SupaConfigurationView_Table_Column_JBE;
		String collumn3Title = ConfUIViewMessage.SupaConfigurationView_Table_Column_Component;
		String collumn4Title = ConfUIViewMessage.SupaConfigurationView_Table_Column_Workspace;
		// Property order matches the order in which the columns are created below.
		tableViewer.setColumnProperties(new String[] { collumn1Title, collumn2Title, collumn3Title,
				collumn4Title });
		// add a selection listener to update actions enablement
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				checkActionEnablementInToolBar();
			}
		});
		tableViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// Runs the open action directly, without checking whether it is enabled, then
				// re-derives enablement from the selection.
				openConfAction.run();
				checkActionEnablementInToolBar();
			}
		});

		Table table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		TableColumn tableColumnImage = new TableColumn(table, SWT.NONE);
		tableColumnImage.setText(collumn1Title);
		// 25 pixels and not resizable, sized for the icon only.
		tableColumnImage.setWidth(25);
		tableColumnImage.setResizable(false);

		TableColumn tableColumnJBE = new TableColumn(table, SWT.NONE);
		tableColumnJBE.setText(collumn2Title);
		tableColumnJBE.setWidth(250);

		TableColumn tableColumnComponent = new TableColumn(table, SWT.NONE);
		tableColumnComponent.setText(collumn3Title);
		tableColumnComponent.setWidth(250);
		
		TableColumn tableColumnWorkSpace = new TableColumn(table, SWT.NONE);
		tableColumnWorkSpace.setText(collumn4Title);
		tableColumnWorkSpace.setWidth(250);

		// Initialize the toolbar actions
		initToolbarActions();
		
		// Initialize the context menu
		initContextMenuActions();

		viewContentParent.layout(true);

		Activator.setActiveTableViewer(tableViewer);

		temp = ConfUIViewMessage.ConfViewAction_EDIT_CONFIGURATION;
		
	}

	/**
	 * Disable actions 
	 */
	public void disableActions() {
		// syncExec blocks the caller until the UI thread has run this, so the actions are disabled
		// once the method returns. States are saved before disabling; calling this twice without
		// restoreActionEnablment overwrites the saved states with false.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				lastOpenConfActionEnabledState = openConfAction.isEnabled();
				lastDeleteConfActionEnabledState = deleteConfAction.isEnabled(); 
				lastRetrieveConfsActionEnabledState = retrieveConfsAction.isEnabled(); 
				lastOpenNewConfInEditorActionEnabledState = openNewConfInEditorAction.isEnabled(); 
				openConfAction.setEnabled(false);
				deleteConfAction.setEnabled(false);
				retrieveConfsAction.setEnabled(false);
				openNewConfInEditorAction.setEnabled(false);
			}
		});
	}
	
	/**
	 * Re-set the enablemnet state that was saved by {@link SupaConfigurationView#disableActions()}
	 */
	public void restoreActionEnablment() {
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				openConfAction.setEnabled(lastOpenConfActionEnabledState);
				deleteConfAction.setEnabled(lastDeleteConfActionEnabledState);
				retrieveConfsAction.setEnabled(lastRetrieveConfsActionEnabledState);
				openNewConfInEditorAction.setEnabled(lastOpenNewConfInEditorActionEnabledState);
				// Re-derives open and delete from the current selection, overriding the states
				// just restored for those two.
				checkActionEnablementInToolBar();
			}
		});
	}
	
	/**
	 * The result information tool-bar context updates, according to the selected elements in the table.
	 */
	public void checkActionEnablementInToolBar() {
		// Only the first selected element is considered; open and delete are enabled only when it
		// is a configuration.
		IConfiguration configuaration = getSelectedConfiguration();
		if (configuaration == null) {
			// If there is no selection, disable appropriate actions

			openConfAction.setEnabled(false);
			deleteConfAction.setEnabled(false);

		} else {
			// If there is a configuration definition selected, enable appropriate actions

			openConfAction.setEnabled(true);
			deleteConfAction.setEnabled(true);
		}
	}

	/**
	 * This method will return the current user selection inside the viewer.
	 * @return the current selection
	 */
	protected IStructuredSelection getCurrentSelection() {
		return (IStructuredSelection) tableViewer.getSelection();
	}

	/**
	 * get the selected configuration in the viewer
	 * @return selected configuration in the viewer
	 */
	public IConfiguration getSelectedConfiguration() {
		IStructuredSelection selection = getCurrentSelection();
		Object element = selection.getFirstElement();
		return (element instanceof IConfiguration) ? (IConfiguration) element : null;
	}

	/**
	 * Initializes the view's context menu.
	 */
	private void initContextMenuActions() {
		MenuManager contextMenuManager = new MenuManager();
		// The menu is emptied each time it is shown and refilled from its contributions.
		contextMenuManager.setRemoveAllWhenShown(true);
		Menu contextMenu = contextMenuManager.createContextMenu(tableViewer.getControl());
		tableViewer.getControl().setMenu(contextMenu);
		
		getSite().registerContextMenu(CONTEXT_MENU_ID, contextMenuManager, tableViewer);
	}
	
	/**
	 * Initializes the view's actions' tool bar.
	 */
	private void initToolbarActions() {
		try {
			// The notifier is registered while the lock is held, so a login or logout callback
			// arriving now waits until the actions below are assigned.
			uiCreationLock.lock();
			Activator.getClientServiceManager().addSupaServiceConnectionsChangeNotifier(this);
			// refresh the list of active repositories
			try {
				// A failed refresh is ignored, and the last known repository status is used.
				RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
			} catch (TeamRepositoryException e) {
				// nothing to log
			}

			IToolBarManager toolBarManager = getViewSite().getActionBars().getToolBarManager();
			// Clears items from any earlier call so the actions are not added twice.
			toolBarManager.removeAll();

			openConfAction = addOpenConfAction(toolBarManager);
			deleteConfAction = addDeleteConfAction(toolBarManager);
			retrieveConfsAction = addRetrieveConfsAction(toolBarManager);
			openNewConfInEditorAction = addOpenNewConfInEditorAction(toolBarManager);
			
			// The repository actions are enabled only when at least one repository is active. Open
			// and delete stay disabled until a configuration is selected.
			if (getActiveTeamRepositories().size() == 0) {
				retrieveConfsAction.setEnabled(false);
				openNewConfInEditorAction.setEnabled(false);
			} else {
				retrieveConfsAction.setEnabled(true);
				openNewConfInEditorAction.setEnabled(true);
			}

			toolBarManager.add(new Separator());

			// Make the changes visible
			getViewSite().getActionBars().updateActionBars();
		} finally {
			uiCreationLock.unlock();

		}
	}

	private IAction addOpenConfAction(IToolBarManager toolBarManager) {
		IAction action = new OpenConfigurationAction(this);
		action.setToolTipText(ConfUIViewMessage.ConfViewAction_OPEN_CONFIGURATION);
		action.setImageDescriptor(Activator.getImageDescriptor("icons/open_conf.gif")); //$NON-NLS-1$
		action.setEnabled(false);
		toolBarManager.add(action);
		return action;
	}

	private IAction addDeleteConfAction(IToolBarManager toolBarManager) {
		IAction action = new DeleteConfigurationAction(this);
		action.setToolTipText(ConfUIViewMessage.ConfViewAction_DELETE_CONFIGURATION);
		action.setImageDescriptor(Activator.getImageDescriptor("icons/conf_rem.gif")); //$NON-NLS-1$
		action.setEnabled(false);
		toolBarManager.add(action);
		return action;

	}

	private RepositoryDependentConfigurationAction addRetrieveConfsAction(IToolBarManager toolBarManager) {
		RepositoryDependentConfigurationAction action = new RetrieveConfigurationAction(this);
		action.setToolTipText(null);
		// The tooltip is the selected repository's name; with no selection it stays null.
		ITeamRepository teamRepository = action.getCurentSelectedTeamRepository();
		if (teamRepository != null) {
			action.setToolTipText(teamRepository.getName());
		}
		action.setImageDescriptor(Activator.getImageDescriptor("icons/refresh.gif")); //$NON-NLS-1$
		toolBarManager.add(action);
		return action;
	}

	private RepositoryDependentConfigurationAction addOpenNewConfInEditorAction(IToolBarManager toolBarManager) {
		RepositoryDependentConfigurationAction action = new CreateNewConfigurationAction(this);
		action.setToolTipText(null);
		ITeamRepository teamRepository = action.getCurentSelectedTeamRepository();
		if (teamRepository != null) {
			action.setToolTipText(teamRepository.getName());
		}
		action.setImageDescriptor(Activator.getImageDescriptor("icons/new_conf.gif")); //$NON-NLS-1$
		toolBarManager.add(action);
		return action;
	}

	/**
	 * Retrieves the deafult repository to perform available operations with. 
	 * 	If there are no repositories a null value would be returned. If there 
	 * is only one repository it would be returned.
	 * @return the first ITeamRepository item (by default the first item in the list is a default one)
	 */
	public ITeamRepository getDeafultRepository(){
		// get all active repositories
		List<ITeamRepository> teamRepositories = Activator.getClientServiceManager().getAllActiveRepositories();
		// A null or empty list gives null; otherwise the first active repository is returned.
		if (teamRepositories != null && teamRepositories.size() > 0) {
			return teamRepositories.get(0);
		} else {
			return null;
		} 
	}
	
	/**
	 * Retrieves a list of repositories which has active connection
	 * @return the active repositories
	 */
	public List<ITeamRepository> getActiveTeamRepositories() {
		// refresh the list of active repositories
		try {
			// Status is refreshed before every read so the list reflects current connections; a
			// failed refresh is ignored.
			RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
		} catch (TeamRepositoryException e) {
			// nothing to log
		}

		// get all active repositories
		List<ITeamRepository> teamRepositories = Activator.getClientServiceManager().getAllActiveRepositories();
		return teamRepositories;
	}

	private void repositoriesStateChange(List<ITeamRepository> activeRepositories) {
		// With no active repository, all four actions are disabled and the table is emptied.
		// Otherwise only the two repository actions are re-enabled, and open and delete stay tied
		// to the selection.
		if (activeRepositories.size() == 0) {
			retrieveConfsAction.setEnabled(false);
			openNewConfInEditorAction.setEnabled(false);
			openConfAction.setEnabled(false);
			deleteConfAction.setEnabled(false);
			
			// asyncExec does not block the notifying thread. The view may be disposed before this
			// runs, hence the check below.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					if (tableViewer == null || tableViewer.getTable() == null
							|| tableViewer.getTable().isDisposed()) {
						return;
					}
					int amountOfRows = tableViewer.getTable().getItemCount();

					// The element of each row is collected by index, then all of them are removed
					// in one call.
					Object[] elements = new Object[amountOfRows];
					for (int i = 0; i < amountOfRows; i++) {
						elements[i] = tableViewer.getElementAt(i);
					}

					if (elements != null) {
						tableViewer.remove(elements);
						tableViewer.refresh();
					}
				}
			});
		} else {
			retrieveConfsAction.setEnabled(true);
			openNewConfInEditorAction.setEnabled(true);
		}
	}

	// define this view as a Supa service connections change notifier 
	public void loggedIn(ITeamRepository teamRepository) throws TeamRepositoryException {
		try {
			uiCreationLock.lock();
			// Uses the same lock as initToolbarActions so this cannot interleave with action
			// creation.
			repositoriesStateChange(getActiveTeamRepositories());
		} finally {
			uiCreationLock.unlock();
		}
	}

	public void loggedOut(ITeamRepository teamRepository) throws TeamRepositoryException {
		try {
			uiCreationLock.lock();
			repositoriesStateChange(getActiveTeamRepositories());
		} finally {
			uiCreationLock.unlock();
		}
	}

	// end - define this view as a Supa service connections change notifier

	/**
	 * Update the view with a msg
	 * @param msg
	 */
	public void showMsg(String msg) {
		setContentDescription(msg);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.part.ViewPart#dispose()
	 */
	public void dispose() {
		Activator.getClientServiceManager().removeSupaServiceConnectionsChangeNotifier(this);
		contentProvider.dispose();
		tableViewer.getTable().dispose();
		// Frees the icon image shared by the table rows.
		labelProvider.dispose();
		super.dispose();
	}

}
