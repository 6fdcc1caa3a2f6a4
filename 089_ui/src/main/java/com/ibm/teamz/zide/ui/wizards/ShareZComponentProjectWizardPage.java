/*
 * A wizard page on which the user picks a logged-in repository from a combo and then a component
 * in a tree beneath it; the chosen component or folder is written into the shared
 * ShareToZProjectConfiguration object. Tree selection changes run validate, which fills the
 * inherited validationStatus list and sets the error message and page completion from it. When the
 * target project is already shared, canSkipPage runs UpdateConfigurationOperation through the
 * progress service instead, reading the repository, component and workspace connection from the
 * existing share into the same configuration. createControl must run first, because validate,
 * updateViewer and updateConfiguration use the combo and tree it builds.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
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
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.osgi.util.NLS;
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
 * This wizard page will allow the user to share their zOS project with RTCz.
 *
 */
public class ShareZComponentProjectWizardPage extends BaseZComponentWizardPage
		implements SelectionListener, ModifyListener, ISelectionChangedListener
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


	/**
	 * Also handed to super and to the tree's content provider, so this page, the provider and the
	 * other wizard pages read and write the same object.
	 */
	private ShareToZProjectConfiguration configuration; 

	/**
	 * Items are the names of logged-in repositories, and the combo's data is an ITeamRepository
	 * array in the same order, so item index i maps to array element i.
	 */
	private Combo repositoryCombo; 
	private TreeViewer repoWorkspaceTreeViewer;
	

	/**
	 * Fills the configuration from a project that is already shared, so the page can be skipped;
	 * canSkipPage runs it off the UI thread.
	 */
	private class UpdateConfigurationOperation implements IRunnableWithProgress
	{
		/**
		 * Starts true and becomes false only when there is no shareable, no share, or a
		 * TeamRepositoryException.
		 */
		private boolean operationResult = true;
		private IShare sharedProject;
		private IShareable shareableProject; 
		
		UpdateConfigurationOperation(IShareable shareableProject)
		{
			this.shareableProject = shareableProject; 		
		}

		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
		{
			try
			{
				if (shareableProject!=null)
				{
					// A null share means the project is not shared, which makes the result false.
					sharedProject = shareableProject.getShare(monitor);
				
					if (sharedProject!=null)
					{
						ISharingDescriptor desc = sharedProject.getSharingDescriptor();
						IComponentHandle component = desc.getComponent();
						
						//We know the repository so set this info into the configuration for later.
						configuration.setTargetRepository(Utils.getTeamRepository(shareableProject));
						ITeamRepository repo = configuration.getTargetRepository();
						IItemManager repoItemManager = repo.itemManager();
						
						//We know the component so set this info into the configuration for later.
						IComponent comp = (IComponent)repoItemManager.fetchCompleteItem(component, 0, null);
						configuration.setTargetComponent(comp);
						
						// Get the shared project workspace connection and store in config object
						IWorkspaceHandle workspaceHandle = (IWorkspaceHandle)desc.getConnectionHandle(); 
						IWorkspaceConnection workspaceConnection = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(workspaceHandle, new NullProgressMonitor());
						// validate later looks up this map with the selected component to resolve
						// project paths in that component.
						configuration.getCompToWSConnectionMap().put(comp, workspaceConnection);
					}
					else
					{
						operationResult = false;
					}
				}
				else
				{
					operationResult = false;
				}
			}
			catch (TeamRepositoryException e)
			{
				// The exception is logged and not rethrown, so service.run returns normally and
				// canSkipPage sees false rather than catching an InvocationTargetException.
				TeamzUIPlugin.log(e);
				operationResult = false;
			} 
			
		}
		
		public boolean getOperationResult()
		{
			return operationResult;
		}
	}

	/**
	 * Constructor
	 */
	public ShareZComponentProjectWizardPage(ShareToZProjectConfiguration configuration)
	{
		
		this(configuration, "AddToRTCz.Page3"); //$NON-NLS-1$
	}
	
	/**
	 * Constructor
	 */
	public ShareZComponentProjectWizardPage(ShareToZProjectConfiguration configuration, String pageName)
	{
		super(configuration, pageName);
		setTitle(Messages.ShareZComponentProjectWizardPage_Title);
		setDescription(Messages.ShareZComponentProjectWizardPage_Description);
		this.configuration = configuration; 		
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent)
	{
		final Composite shareComposite = new Composite(parent, SWT.NONE);
		GridLayout shareLayout = new GridLayout();
		// Three columns; both groups span all three.
		shareLayout.numColumns = 3;
		shareComposite.setLayout(shareLayout);
		GridData shareData = new GridData(SWT.FILL, SWT.FILL, true, true);
		shareComposite.setLayoutData(shareData);

		String jazzHelpContext = "com.ibm.teamz.zide.ui.wizard_page_selectComponent"; //$NON-NLS-1$
		PlatformUI.getWorkbench().getHelpSystem().setHelp(shareComposite, jazzHelpContext);

		createLoginGroup(shareComposite);
		createExistingGroup(shareComposite);
		
		// The page starts complete; validate can later turn it off.
		setPageComplete(true); 
		setControl(shareComposite);
	}
	
	private void createLoginGroup(Composite parent)
	{
		Group loginGroup = new Group(parent, SWT.NONE);
		GridData labelData;
		labelData= new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
		labelData.horizontalSpan = 3; 
		
		GridLayout groupLayout = new GridLayout();
		groupLayout.numColumns = 1; 
		loginGroup.setLayout(groupLayout); 
		loginGroup.setLayoutData(labelData); 
		loginGroup.setText(Messages.ShareZComponentProjectWizardPage_LoginGroupLabel);

		// Read-only, so only names of logged-in repositories can be chosen.
		repositoryCombo = new Combo( loginGroup, SWT.READ_ONLY | SWT.DROP_DOWN | SWT.SIMPLE );
		
		GridData repoData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
		repoData.grabExcessHorizontalSpace = true;
		repositoryCombo.setLayoutData(repoData);
		// The combo is filled and its saved selection restored before the listener is added; the
		// tree gets its first input separately in createExistingGroup.
		initializeRepositoryCombo(); 
		repositoryCombo.addSelectionListener(this);
	}
	
	/**
	 * Initialize Repository Combo
	 */
	private void initializeRepositoryCombo()
	{
		if( repositoryCombo != null && !repositoryCombo.isDisposed() )
		{
			ArrayList<String> repoNames = new ArrayList<String>();
			
			ITeamRepository[] repos = TeamPlatform.getTeamRepositoryService().getTeamRepositories();
			List<ITeamRepository> loggedInRepos = new ArrayList<ITeamRepository>();
			for (int i = 0; i < repos.length; i++) {
				if (repos[i].loggedIn()) {
					repoNames.add(repos[i].getName());
					loggedInRepos.add(repos[i]);
				}
			}
			
			// Built in the same loop as repoNames, which keeps the array index aligned with the
			// combo item index.
			repositoryCombo.setData(loggedInRepos.toArray(new ITeamRepository[loggedInRepos.size()])); 
	
			
			// With no logged-in repository the combo stays empty, and validate then reports the
			// no-repository error.
			if (!repoNames.isEmpty()){
				repositoryCombo.setItems( repoNames.toArray(new String[0]) );
			}
		}

	
		// The last chosen repository name is kept in the plugin's dialog settings under
		// "repository.name".
		IDialogSettings sharePageSettings = TeamzUIPlugin.getDefault().getDialogSettings();
		if (sharePageSettings!=null)
		{
			String selectedRepo = sharePageSettings.get("repository.name"); //$NON-NLS-1$
			
			// With no saved name, the first item is selected and saved; for example, with items A
			// and B, item 0 is selected and "A" is stored.
			if ((selectedRepo==null) && (repositoryCombo.getItemCount() > 0) )
			{
				repositoryCombo.select(0);
				String repositoryName = repositoryCombo.getItem( 0 );
				sharePageSettings.put("repository.name", repositoryName); //$NON-NLS-1$
			}
			else
			{
				// Otherwise the saved name is matched case-insensitively; if no item matches,
				// nothing is selected and the tree input becomes null.
				String[] values =  repositoryCombo.getItems();
				for (int i=0; i<values.length; i++)
				{
					if (values[i].equalsIgnoreCase(selectedRepo))
					{
						repositoryCombo.select(i);
					}
				}	
			}
		}
	}

	/**
	 * Get the selected Repository from the combo
	 */
	private ITeamRepository getSelectedRepository() {
		// Returns null when the selection index is -1, meaning no item is selected.
		ITeamRepository[] wData = (ITeamRepository[])repositoryCombo.getData(); 
		int repositoryComboIndex = repositoryCombo.getSelectionIndex();
		if (repositoryComboIndex>=0) {
			return wData[repositoryComboIndex];
		}
		return null; 
	}
	
	private void createExistingGroup(Composite parent) {
		// create workspace label
		Group selectExistingGroup = new Group(parent, SWT.NONE);
		GridData selectData;
		selectData= new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		selectData.horizontalSpan = 3; 
		selectExistingGroup.setLayout(new GridLayout()); 
		selectExistingGroup.setLayoutData(selectData); 
		
		selectExistingGroup.setText(Messages.ShareZComponentProjectWizardPage_ExistingGroupLabel);		

		
		// Single selection: validate and updateConfiguration look only at the first selected
		// element.
		repoWorkspaceTreeViewer = new TreeViewer(selectExistingGroup, SWT.SINGLE | SWT.BORDER | SWT.HIDE_SELECTION | SWT.FULL_SELECTION);
		Tree repoTree = repoWorkspaceTreeViewer.getTree();
		GridData data = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		data.heightHint = 50; 
		data.horizontalSpan = 3; 
		
		repoTree.setHeaderVisible(false);
		repoTree.setLayoutData(data);
		
		// The provider receives the configuration and the component level, so the tree lists
		// repository contents from the component level down.
		repoWorkspaceTreeViewer.setContentProvider(new RepoWorkspaceContentProvider(configuration, RepoWorkspaceContentProvider.COMPONENT_LEVEL));
		repoWorkspaceTreeViewer.setLabelProvider(new RepoWorkspaceLabelProvider());
		
		//run once to populate from last selection
		repoWorkspaceTreeViewer.setInput(getSelectedRepository());
		
		repoWorkspaceTreeViewer.addSelectionChangedListener(this);
	}	
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.WizardPage#getNextPage()
	 */
	@Override
	public IWizardPage getNextPage() {
		
		// The next page is refreshed before it is returned, so it shows the values this page just
		// wrote into the configuration.
		IWizardPage returnPage = super.getNextPage(); 
		
		//the following page needs to be updated with 
		//the latest information 
		if (returnPage instanceof BuildRequestWizardPage) {
			((BuildRequestWizardPage)returnPage).updateViewer();
		} else if ( returnPage instanceof SelectZComponentProjectWizardPage) {
			((SelectZComponentProjectWizardPage)returnPage).updateEnableState(); 
		}
		
		return returnPage; 
	}
	

	/**
	 * Returns true only when the target is an IProject that adapts to IShareable and the operation
	 * could read its share; every other case, including interruption or failure, returns false.
	 */
	public boolean canSkipPage()
	{
		Object selectedProject = configuration.getTargetZProject();

		if (selectedProject==null) return false; 
		
		if (selectedProject instanceof IProject)
		{
			IProject proj = (IProject) selectedProject;
			IShareable shareableProject = proj.getAdapter(IShareable.class);
			if (shareableProject==null) return false; 
			
			UpdateConfigurationOperation op = new UpdateConfigurationOperation(shareableProject);
			try{
			    IProgressService service = PlatformUI.getWorkbench().getProgressService();
			    // Forked off the UI thread and cancelable; the call blocks until the operation
			    // ends.
			    service.run(true, true, op);
			    boolean result = op.getOperationResult();
			    // Page completion follows the result, so a skipped page still counts as complete.
			    setPageComplete(result);
			    return result; 
			}
			catch(InterruptedException e)
			{
				TeamzUIPlugin.log(e);
				return false; 
			} catch (InvocationTargetException e) {
				TeamzUIPlugin.log(e);
				return false; 
			}
			
		}
		return false;
	}
	
	/*
	 * Makes sure the tree viewer has a selection and validates the page.
	 */
	public void updateViewer() {
		// If nothing is selected, the first top-level item is selected before validating.
		ISelection treeSelection = repoWorkspaceTreeViewer.getSelection();
		if(treeSelection.isEmpty() && repoWorkspaceTreeViewer.getTree().getItemCount() > 0) {
			Object treeItem = repoWorkspaceTreeViewer.getTree().getItem(0).getData();
			repoWorkspaceTreeViewer.setSelection(new StructuredSelection(treeItem));
			repoWorkspaceTreeViewer.refresh();
		}
		validate();
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.zide.ui.wizards.BaseZComponentWizardPage#updateConfiguration()
	 */
	@Override
	protected void updateConfiguration() {
		// A component selection sets the target component, and any other versionable sets the
		// target folder; an empty or other selection leaves the configuration unchanged.
		ISelection viewerSelection = repoWorkspaceTreeViewer.getSelection();  
		if (!viewerSelection.isEmpty() && viewerSelection instanceof StructuredSelection) {
			StructuredSelection selection = (StructuredSelection)viewerSelection;
			Object selectedObject = selection.getFirstElement();
				if (selectedObject instanceof IComponent) {
					configuration.setTargetComponent((IComponent)selectedObject); 	
				} else if ( selectedObject instanceof IVersionable) {
					configuration.setTargetFolder((IVersionable)selectedObject); 
				}
		}
	}
	
	
	private void validate() {
		
		// The status list is cleared on every call, so errors from earlier selections do not carry
		// over.
		this.setErrorMessage(null);
		
		//We need to have at least one repository available to do anything. 
		validationStatus.clear();
		int repositoryCount = repositoryCombo.getItemCount();
		if (repositoryCount==0)
		{
			// Checking goes on after this error, so several statuses can collect, but only the
			// first is shown.
			validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", Messages.ShareZComponentProjectWizardPage_Error_NoRepo )); //$NON-NLS-1$
		}

		ISelection treeSelection; 
		if (repoWorkspaceTreeViewer!=null)
			treeSelection = repoWorkspaceTreeViewer.getSelection();
		else
			treeSelection = null;
		
		// The selection is null only when the viewer has not been created.
		if (treeSelection == null) 
		{
			//Force a selection
			validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", Messages.ShareZComponentProjectWizardPage_Error_NoComponentSelected)); //$NON-NLS-1$
		} 
		else if (treeSelection instanceof StructuredSelection)
		{
			// Check that the name of the new project is unique
			Object selectedObject = ((StructuredSelection)treeSelection).getFirstElement();
			// An empty selection gives a null first element, which also fails this check and
			// reports that the selection is not a component.
			if ( ! (selectedObject instanceof IComponent)) {
				validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", Messages.ShareZComponentProjectWizardPage_Error_SelectionNotComponent)); //$NON-NLS-1$
			} else {
				// Only for a new project with a non-empty name, the component root is checked for
				// an existing child of that name; for example, a new name "PROJ" that already
				// resolves under the root adds the error with "PROJ" bound into the message.
				if ((configuration.getTargetZProject() == null) && (configuration.getNewProjectName() != null) && !configuration.getNewProjectName().isEmpty()) {
					
					IComponent comp = (IComponent)selectedObject;
					IProgressMonitor monitor = new NullProgressMonitor();
					try {
						// The configuration comes from the workspace connection stored in the map
						// for this exact component.
						IConfiguration config = configuration.getCompToWSConnectionMap().get(comp).configuration(comp);
						if (config.resolvePath(config.rootFolderHandle(monitor), 
								new String[] {configuration.getNewProjectName()}, monitor) != null )
						{
							validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", NLS.bind(Messages.ShareZComponentProjectWizardPage_Error_ProjectAlreadyExists, configuration.getNewProjectName()))); //$NON-NLS-1$
						}
					} catch (TeamRepositoryException e) {
						// A repository failure is logged without adding a status, so it alone does
						// not block the page.
						TeamzUIPlugin.log(e);
					}
				}	
			}
		}
		
		if (!validationStatus.isEmpty())
		{	
			// Only the first status is shown as the page error.
			setErrorMessage(validationStatus.get(0).getMessage());
			
		}
		// The page is complete exactly when no status was added.
		setPageComplete(validationStatus.isEmpty()); 
		
	}

	public void widgetDefaultSelected(SelectionEvent event)
	{
	}
	
	public void widgetSelected(SelectionEvent event)
	{
		// A new repository replaces the tree input, so the content provider rebuilds the tree from
		// that repository.
		if( event.getSource() == repositoryCombo)
		{
			repoWorkspaceTreeViewer.setInput(getSelectedRepository());
		}
	}

	public void modifyText(ModifyEvent e) {
		
	}

	/**
	 * Every tree selection change re-runs validation, which updates the error message and page
	 * completion.
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		validate(); 	
	}
}
