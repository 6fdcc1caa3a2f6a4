/*
 * Wizard page that picks the component to load, either from a logged-in repository or from the
 * existing share of the selected project. The page builds a read-only combo of logged-in
 * repositories and a tree viewer whose input is the repository chosen in the combo. Changing the
 * combo resets the tree input, and each tree selection change re-runs validate, which sets the
 * error message and page completion. canSkipPage instead runs UpdateConfigurationOperation through
 * the workbench progress service, which fills the shared configuration with the project's
 * repository, component and workspace connection. Moving to the next page refreshes a
 * SelectZMembersPage so it sees the current component selection.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.internal.zcomponent.utils.Utils;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Acts as listener for its own widgets: the repository combo reports to widgetSelected and the
 * tree viewer to selectionChanged; modifyText and widgetDefaultSelected do nothing.
 */
public class LoadZComponentProjectWizardPage extends BaseZComponentWizardPage implements
		SelectionListener, ModifyListener, ISelectionChangedListener {

	/**
	 * Shared wizard model, also passed to the superclass; this page writes the target repository,
	 * the load component list and the component-to-connection map into it.
	 */
	private ShareToMVSProjectConfiguration configuration;

	private Combo repositoryCombo;

	/**
	 * Created in createExistingGroup, so it is null until createControl has built that group;
	 * validate checks for this before reading the selection.
	 */
	private TreeViewer repoWorkspaceTreeViewer;

	public LoadZComponentProjectWizardPage(
			ShareToMVSProjectConfiguration configuration) {

		// Delegates to the two-argument constructor with a fixed page name.
		this(configuration, "AddToRTCz.Page3"); //$NON-NLS-1$
	}

	public LoadZComponentProjectWizardPage(
			ShareToMVSProjectConfiguration configuration, String pageName) {
		super(configuration, pageName);
		setTitle(Messages.LoadZComponentProjectWizardPage_Title);
		setDescription(Messages.LoadZComponentProjectWizardPage_Description);
		this.configuration = configuration;
	}

	/**
	 * Operation to retrieve the component the project is already shared to.
	 * 
	 * 
	 */
	private class UpdateConfigurationOperation implements
			IRunnableWithProgress {

		/**
		 * Operation's results.
		 */
		private boolean operationResult = true;

		/**
		 * Share found for the project during run; stays null when the project is not shared, which
		 * makes the operation fail.
		 */
		private IShare sharedProject;
		
		private IShareable shareableProject;

		/**
		 * @param shareableProject
		 *            Shareable project to inspect.
		 */
		UpdateConfigurationOperation(IShareable shareableProject) {
			this.shareableProject = shareableProject;
		}

		/**
		 * Resolves the project's share and, when one exists, fetches the full component, replaces
		 * the configuration's load list with that single component, and maps it to a connection
		 * for the share's workspace. The passed monitor is not used; each remote call gets a
		 * NullProgressMonitor. A missing share or a TeamRepositoryException sets operationResult
		 * to false; other exceptions propagate to the progress service.
		 */
		public void run(IProgressMonitor monitor)
				throws InvocationTargetException, InterruptedException {
			try {
				
					// look up the share of the project and its component and workspace
					sharedProject = shareableProject
							.getShare(new NullProgressMonitor());
					if (sharedProject != null) {
		
							ISharingDescriptor desc = sharedProject
									.getSharingDescriptor();
							IComponentHandle component = desc
									.getComponent();
							// The repository is stored first and then read back from the
							// configuration, so the next statement depends on this order.
							configuration
									.setTargetRepository(Utils
											.getTeamRepository(shareableProject));
							ITeamRepository repo = configuration
									.getTargetRepository();
							IItemManager repoItemManager = repo.itemManager();
							IComponent comp = (IComponent) repoItemManager
									.fetchCompleteItem(component,
											0, null);
							List<IComponent> loadComponents = new ArrayList<IComponent>();
							loadComponents.add(comp);
							configuration.setTargetLoadComponent(loadComponents);
							
							 // The cast requires the share's connection handle to be a workspace
							 // handle; any other handle type throws ClassCastException.
							 IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) desc
							   				.getConnectionHandle();
							 IWorkspaceConnection workspaceConnection = SCMPlatform.getWorkspaceManager(repo).
							   				getWorkspaceConnection(workspaceHandle,
							   						new NullProgressMonitor());
							// Keyed by the fetched component object, so a lookup must use that
							// same component.
							configuration.getCompToWSConnectionMap().put(comp, workspaceConnection);
			
					} else {
						operationResult = false;
					}
				
			} catch (TeamRepositoryException e) {
				TeamzUIPlugin.log(e);
				operationResult = false;
			}

		}

		/**
		 * @return the operationResult
		 */
		public boolean getOperationResult() {
			return operationResult;
		}
	}

	/**
	 * Lays out a three-column composite in which both groups span all three columns. The login
	 * group must be built first, because the tree's input is read from the combo's selection.
	 */
	public void createControl(Composite parent) {

		Composite shareComposite = new Composite(parent, SWT.NONE);

		GridLayout shareLayout = new GridLayout();
		shareLayout.numColumns = 3;

		shareComposite.setLayout(shareLayout);

		GridData shareData = new GridData(SWT.FILL, SWT.FILL, true, true);
		shareComposite.setLayoutData(shareData);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(shareComposite,
				"com.ibm.teamz.zide.ui.wizard_page_selectComponent"); //$NON-NLS-1$

		createLoginGroup(shareComposite);

		createExistingGroup(shareComposite);

		setControl(shareComposite);

		// Runs after both groups exist, so the first error message and page completion reflect the
		// filled combo and the still-empty tree selection.
		validate();

	}

	private void createLoginGroup(Composite parent) {

		Group loginGroup = new Group(parent, SWT.NONE);

		// span the entire width of the page
		GridData labelData = new GridData(GridData.FILL_HORIZONTAL);
		labelData.horizontalSpan = 3;

		GridLayout groupLayout = new GridLayout();
		groupLayout.numColumns = 1;
		loginGroup.setLayout(groupLayout);
		loginGroup.setLayoutData(labelData);
		loginGroup.setText(Messages.ShareZComponentProjectWizardPage_LoginGroupLabel);

		
		// Read-only, so only the names placed in it by initializeRepositoryCombo can be chosen.
		repositoryCombo = new Combo(loginGroup, SWT.READ_ONLY | SWT.DROP_DOWN | SWT.SIMPLE);
		GridData repoData = new GridData(GridData.FILL_HORIZONTAL);
		repoData.grabExcessHorizontalSpace = true;
		repositoryCombo.setLayoutData(repoData);

		initializeRepositoryCombo();


		// Combo selections are handled in widgetSelected, which gives the tree the newly selected
		// repository as input.
		repositoryCombo.addSelectionListener(this);

		getSelectedRepository();

		// The tree viewer does not exist yet here, so this call skips reading a tree selection and
		// reports that no component is selected.
		validate();

	}

	/**
	 * Fills the combo with the names of logged-in repositories and stores the matching
	 * ITeamRepository array as combo data, so combo index i maps to array element i. It then
	 * restores the last repository name from the plugin's dialog settings; with no saved name and
	 * at least one repository, it selects and saves index 0.
	 */
	private void initializeRepositoryCombo() {

		// If repositoryCombo is not available then no UI was created
		if ((this.repositoryCombo != null)
				&& (this.repositoryCombo.isDisposed() == false)) {
			ArrayList<String> repoNames = new ArrayList<String>();
			ITeamRepository[] repos = TeamPlatform.getTeamRepositoryService()
					.getTeamRepositories();

			// Only show repositories that we are logged in
			List<ITeamRepository> loggedInRepos = new ArrayList<ITeamRepository>();
			for (int i = 0; i < repos.length; i++) {
				if (repos[i].loggedIn()) {
					repoNames.add(repos[i].getName());
					loggedInRepos.add(repos[i]);
				}
			}

			// remember the repos as the order is in the combo at this point
			this.repositoryCombo.setData(loggedInRepos
					.toArray(new ITeamRepository[loggedInRepos.size()]));

			// An empty list leaves the combo without items, and validate then reports that no
			// repository is available.
			if (!repoNames.isEmpty()) {
				this.repositoryCombo.setItems(repoNames.toArray(new String[0]));
			}
		}

		IDialogSettings sharePageSettings = TeamzUIPlugin.getDefault()
				.getDialogSettings();
		if (sharePageSettings != null) {
			String selectedRepo = sharePageSettings
					.get("repository.name"); //$NON-NLS-1$

			// If there is no default repo and the number of repos is
			// greater than 0, select the 1st repo.
			if (selectedRepo == null && this.repositoryCombo.getItemCount() > 0) {
				this.repositoryCombo.select(0);

				// persist the 1st repo
				String repositoryName = this.repositoryCombo.getItem(0);
				sharePageSettings.put(
						"repository.name", repositoryName); //$NON-NLS-1$
			} else {
				// Matching ignores case, and if several names match, the last one stays selected;
				// with no match nothing is selected and getSelectedRepository returns null.
				String[] values = this.repositoryCombo.getItems();
				for (int i = 0; i < values.length; i++) {
					if (values[i].equalsIgnoreCase(selectedRepo)) {
						this.repositoryCombo.select(i);
					}
				}
			}
		}

	}

	/**
	 * Maps the combo's selection index into the array stored by initializeRepositoryCombo and
	 * returns null when nothing is selected (index -1). For example, with logged-in repositories A
	 * and B and B selected, index 1 yields the second stored repository.
	 */
	private ITeamRepository getSelectedRepository() {
		ITeamRepository repositories[] = (ITeamRepository[]) repositoryCombo
				.getData();
		int repositoryComboIndex = repositoryCombo.getSelectionIndex();
		if (repositoryComboIndex >= 0) {

			return repositories[repositoryComboIndex];
		}

		return null;
	}

	private void createExistingGroup(Composite parent) {

		Group selectExistingGroup = new Group(parent, SWT.NONE);

		GridData selectData = new GridData(GridData.VERTICAL_ALIGN_FILL
				| GridData.FILL_BOTH);
		selectData.horizontalSpan = 3;
		
		selectExistingGroup.setLayout(new GridLayout());
		selectExistingGroup.setLayoutData(selectData);
		selectExistingGroup
				.setText(Messages.ShareZComponentProjectWizardPage_ExistingGroupLabel);

		repoWorkspaceTreeViewer = new TreeViewer(selectExistingGroup, 100356);
		Tree repoTree = repoWorkspaceTreeViewer.getTree();

		GridData data = new GridData(GridData.FILL_BOTH);
		// The small height hint keeps the tree's preferred size low, while FILL_BOTH lets it grow
		// with the dialog.
		data.heightHint = 50;
		data.horizontalSpan = 3;

		repoTree.setHeaderVisible(false);

		repoTree.setLayoutData(data);

		repoWorkspaceTreeViewer
				.setContentProvider(new RepoWorkspaceContentProvider(
						configuration,
						RepoWorkspaceContentProvider.COMPONENT_LEVEL));
		repoWorkspaceTreeViewer.setLabelProvider(new RepoWorkspaceLabelProvider());
		// A plain ViewerSorter orders the tree items by their label text.
		repoWorkspaceTreeViewer.setSorter(new ViewerSorter());

		// setting input fires the content provider and updates tree
		repoWorkspaceTreeViewer.setInput(getSelectedRepository());

		// Each selection change re-runs validate, so the page's completion follows the tree
		// selection.
		repoWorkspaceTreeViewer.addSelectionChangedListener(this);
	}

	/**
	 * The page can be skipped only when a target project is set. The operation runs forked and
	 * cancellable in the progress service, and the page is marked complete and skippable exactly
	 * when the project's share and component were resolved. An interruption, or an error wrapped
	 * by the runnable, is logged and returns false without changing page completion.
	 */
	@SuppressWarnings("unchecked")
	public boolean canSkipPage() {
		IProject selectedProject =  (IProject) configuration.getTargetMVSProject();
		if (selectedProject == null) 			
			return false;
		IShareable shareableProject = selectedProject.getAdapter(IShareable.class);
			// Creates an operation to retrieve the shared component.
			UpdateConfigurationOperation op = new UpdateConfigurationOperation(
					shareableProject);
			try {
				IProgressService service = PlatformUI.getWorkbench()
						.getProgressService();
				service.run(true, true, op);
				boolean result = op.getOperationResult();
				setPageComplete(result);
				return result;

			} catch (InterruptedException e) {
				TeamzUIPlugin.log(e);
				return false;

			} catch (InvocationTargetException invocationException) {
				TeamzUIPlugin.log(invocationException);
				return false;
			}
	}

	/**
	 * When the viewer reports no selection, selects the first root item and refreshes; getItem(0)
	 * needs the tree to have at least one root item. validate then recomputes the error state
	 * either way.
	 */
	public void updateViewer() {

		ISelection treeSelection = repoWorkspaceTreeViewer.getSelection();
		if (treeSelection == null) {
			Object treeItem = repoWorkspaceTreeViewer.getTree().getItem(0);
			repoWorkspaceTreeViewer.setSelection(new StructuredSelection(
					treeItem));
			repoWorkspaceTreeViewer.refresh();

		}

		validate();
	}

	/**
	 * Copies the first selected tree element into the configuration as a one-element load list
	 * when it is a component. An empty selection or any other element type leaves the
	 * configuration unchanged.
	 */
	protected void updateConfiguration() {

		ISelection viewerSelection = repoWorkspaceTreeViewer.getSelection();
		if (!viewerSelection.isEmpty()
				&& viewerSelection instanceof StructuredSelection) {
			Object selection = ((StructuredSelection) viewerSelection)
					.getFirstElement();
			if (selection instanceof IComponent) {
				List<IComponent> loadComponents = new ArrayList<IComponent>();
				loadComponents.add((IComponent) selection);
				configuration.setTargetLoadComponent(loadComponents);
			} else if (selection instanceof IVersionable) {
				
			}

		}
	}

	/**
	 * Collects errors into the superclass's validationStatus, shows the first one, and marks the
	 * page complete only when there are none. For example, with no logged-in repository and no
	 * tree yet, two errors are added and the no-repository message is shown.
	 */
	private void validate() {
		// assume the best and then work down to the worst case...
		setErrorMessage(null);
		validationStatus.clear();

		// Validate that there are repos
		int repositoryCount = repositoryCombo.getItemCount();
		if (repositoryCount == 0) {
			validationStatus
					.add(new Status(
							IStatus.ERROR,
							"com.ibm.teamz.zide.ui", //$NON-NLS-1$
							Messages.ShareZComponentProjectWizardPage_Error_NoRepo));

		}

		// Validate that a component is selected
		ISelection treeSelection = null;
		if (repoWorkspaceTreeViewer != null) {
			treeSelection = repoWorkspaceTreeViewer.getSelection();
		}
		if (treeSelection == null) {
			validationStatus
					.add(new Status(
							IStatus.ERROR,
							"com.ibm.teamz.zide.ui", //$NON-NLS-1$
							Messages.ShareZComponentProjectWizardPage_Error_NoComponentSelected));
		} else if (treeSelection instanceof StructuredSelection) {

			Object selectedObject = ((StructuredSelection) treeSelection)
					.getFirstElement();

			// An empty structured selection gives a null first element, which also fails this
			// check, so an empty tree selection reports that the selection is not a component.
			if (!(selectedObject instanceof IComponent)) {
				validationStatus
						.add(new Status(
								IStatus.ERROR,
								"com.ibm.teamz.zide.ui", //$NON-NLS-1$
								Messages.ShareZComponentProjectWizardPage_Error_SelectionNotComponent));
			}
		}

		if (!validationStatus.isEmpty()) {
			setErrorMessage(validationStatus.get(0).getMessage());
		}

		setPageComplete(validationStatus.isEmpty());
	}

	public void widgetDefaultSelected(SelectionEvent arg0) {

	}

	/**
	 * Only the repository combo registers this listener; a new input makes the tree reload its
	 * content for the selected repository.
	 */
	public void widgetSelected(SelectionEvent event) {
		if (event.getSource() == repositoryCombo) {
			repoWorkspaceTreeViewer.setInput(getSelectedRepository());

		}
	}

	public void modifyText(ModifyEvent arg0) {

	}

	public void selectionChanged(SelectionChangedEvent event) {
		validate();

	}

	/**
	 * Moving off this page, update the SelectZMembersPage, just in case the
	 * component selection on this page changed.
	 */
	public IWizardPage getNextPage() {
		IWizardPage nextPage = super.getNextPage();
		if (nextPage instanceof SelectZMembersPage) {
			((SelectZMembersPage) nextPage).updateViewer();
		}

		return nextPage;
	}


}
