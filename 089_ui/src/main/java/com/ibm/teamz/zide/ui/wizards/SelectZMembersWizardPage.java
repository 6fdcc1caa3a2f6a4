package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;

/**
 * Page to select the repository and the members to load.
 */
public class SelectZMembersWizardPage extends BaseZComponentWizardPage implements SelectionListener {
	private ShareToMVSProjectConfiguration configuration;
	private Object selection;
	
	/** Repository selection */
	private Combo repositoryCombo;
	/** The viewer */
	private CheckboxTreeViewer repoWorkspaceTreeViewer;
	
	/** The content provider for viewer */
	private RepoWorkspaceContentProvider contentProvider;
		
	/**
	 * Only the first element of the selection is kept, so the array must hold at least one
	 * element.
	 */
	public SelectZMembersWizardPage(ShareToMVSProjectConfiguration configuration, Object[] selection) {
		this(configuration,"AddToRdz.Page1"); //$NON-NLS-1$
		this.selection=selection[0];
	}
	
	/**
	 * This constructor leaves the selection null. The repository combo then stays enabled and the
	 * tree input follows the combo.
	 */
	public SelectZMembersWizardPage(ShareToMVSProjectConfiguration configuration, String name) {
		super(configuration, name); 
		setTitle(Messages.SelectZMembersWizardPage_Title);
		setDescription(Messages.SelectZMembersWizardPage_Description	);
		this.configuration = configuration;		
	}
	
	/****
	 * Create the controls and register help 
	 */
	public void createControl(Composite parent) {
		Composite shareComposite = new Composite(parent, SWT.NONE);
		GridLayout shareLayout = new GridLayout();
		// Three columns, and both the login group and the tree span all three.
		shareLayout.numColumns = 3;
		shareComposite.setLayout(shareLayout);
		shareComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			
		// Register for help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(shareComposite,
				"com.ibm.teamz.zide.ui.wizard_page_membersToLoad"); //$NON-NLS-1$
		

		createLoginGroup(shareComposite);
		createExistingGroup(shareComposite);		
		
		// validate() already ran inside createLoginGroup, before the tree existed. Forcing the
		// page incomplete here keeps Next disabled until a check event validates again.
		setPageComplete(false);
		setControl(shareComposite);
	}

	
	/**
	 * Create the controls that contain the information about the 
	 * login.  These include the repository selection
	 */
	private void createLoginGroup(Composite parent){
				
		Group loginGroup = new Group(parent, SWT.NONE);
		GridData labelData = new GridData(GridData.FILL_HORIZONTAL); 
		labelData.horizontalSpan = 3;
		GridLayout groupLayout = new GridLayout();
		groupLayout.numColumns = 1;
		loginGroup.setLayout(groupLayout);
		loginGroup.setLayoutData(labelData);
		loginGroup.setText(Messages.SelectZMembersWizardPage_LoginGroupLabel);
		
		// Add the repository combo		

		repositoryCombo = new Combo(loginGroup, SWT.READ_ONLY | SWT.DROP_DOWN | SWT.SIMPLE);
		GridData repoData = new GridData(GridData.FILL_HORIZONTAL); 
		repoData.grabExcessHorizontalSpace = true;
		repositoryCombo.setLayoutData(repoData);
		initializeRepositoryCombo();
		repositoryCombo.addSelectionListener(this);
		// select the target repository and disable the combo if we were started with a selection
		if (selection!=null){
			ITeamRepository[] repos = (ITeamRepository[]) repositoryCombo.getData();
			ITeamRepository targetRepo= configuration.getTargetRepository();
			for (int i = 0; i < repos.length; i++) {
				if (targetRepo==repos[i]) {
					repositoryCombo.select(i);
					repositoryCombo.setEnabled(false);
					break;
				}
			}
		}
		// The tree viewer is still null here, so only the repository-count check applies.
		validate();
	}
	
	/***
	 * Get the repository based on the combo box selection
	 * @return The selected repository.
	 */
	private ITeamRepository getSelectedRepository(){
		// The combo data holds the repository array in the same order as the items, so the
		// selection index maps directly. Index -1 (nothing selected) yields null.
		ITeamRepository[] wData = (ITeamRepository[]) repositoryCombo.getData();
		int repositoryComboIndex = repositoryCombo.getSelectionIndex();
		if (repositoryComboIndex >= 0){
			return wData[repositoryComboIndex];
		}
		return null;	
		
	}
	
	/***
	 * Initialize the repo combo based on what has been previously selected
	 */
	private void initializeRepositoryCombo(){
		if (repositoryCombo != null && !repositoryCombo.isDisposed()){
			
			ArrayList<String> repoNames = new ArrayList<String>();
			ITeamRepository[] repos = TeamPlatform.getTeamRepositoryService().getTeamRepositories();
			for (int i = 0; i < repos.length; i++) {
				repoNames.add(repos[i].getName());		
			}
			// Data and items come from the same array so their indices stay aligned.
			repositoryCombo.setData(repos);
			repositoryCombo.setItems(repoNames.toArray(new String[0]));
		}
		
		// This restores the last repository name from the dialog settings with a case-insensitive
		// match. If several items match, the last one stays selected. A saved name matching no
		// item leaves nothing selected. With no saved name, the first repository is selected and
		// saved.
		IDialogSettings sharePageSettings = TeamzUIPlugin.getDefault().getDialogSettings();
		if (sharePageSettings!= null){
			String selectedRepo = sharePageSettings.get("repository.name"); //$NON-NLS-1$
			if (selectedRepo != null){
				String [] values = repositoryCombo.getItems();
				for (int i = 0; i < values.length; i++) {
					if (values[i].equalsIgnoreCase(selectedRepo)){
						repositoryCombo.select(i);						
					}
				}
			} else if (repositoryCombo.getItemCount() > 0) {
				repositoryCombo.select(0);
				String repositoryName = repositoryCombo.getItem(0);
				sharePageSettings.put("repository.name", repositoryName); //$NON-NLS-1$
			}
		}
	}
	
	private void createExistingGroup(Composite parent){
		Label treeLabel = new Label(parent, SWT.NONE);
		GridData labelData = new GridData(GridData.FILL_HORIZONTAL); 
		labelData.horizontalSpan = 3;
		treeLabel.setLayoutData(labelData);
		treeLabel.setText(Messages.SelectZMembersWizardPage_ExistingGroupTreeLabel);	
		
		
		repoWorkspaceTreeViewer = new CheckboxTreeViewer(parent, SWT.BORDER | SWT.SINGLE | SWT.HIDE_SELECTION);
		
		
		
		Tree repoTree = repoWorkspaceTreeViewer.getTree();
		GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL
				| GridData.GRAB_VERTICAL);
		// Small height hint combined with vertical grab lets the tree fill the remaining space
		// without forcing a large dialog.
		data.heightHint = 50;
		data.horizontalSpan = 3;
		repoTree.setHeaderVisible(false); 
		repoTree.setLayoutData(data); 		 		
		
		repoWorkspaceTreeViewer.setContentProvider(getContentProvider());
		repoWorkspaceTreeViewer.setLabelProvider(new RepoWorkspaceLabelProvider());
		// A starting selection takes priority over the repository combo as the tree input.
		if (selection != null) {
			repoWorkspaceTreeViewer.setInput(selection);
		}
		else {
			repoWorkspaceTreeViewer.setInput(getSelectedRepository());
		}
		repoWorkspaceTreeViewer.expandToLevel(1);
		repoWorkspaceTreeViewer.getTree().addSelectionListener(getTreeSelectionListener());
	}
	
	/***
	 * Return an instance of the content provider
	 */
	private RepoWorkspaceContentProvider getContentProvider(){
		if (contentProvider == null){
			contentProvider = new RepoWorkspaceContentProvider(configuration,RepoWorkspaceContentProvider.ZFILE_LEVEL );
		}		
		return contentProvider;
	} 
	
	/***
	 * Create a selection listener for the tree
	 */
	private SelectionListener getTreeSelectionListener(){		
		return new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				// Handle the user checking an item in the tree
				if (e.detail == SWT.CHECK) {
					logWithTime("+check event"); //$NON-NLS-1$
					TreeItem item = (TreeItem)e.item;
			        boolean checked = item.getChecked();
					updateCheckedState(item, checked);
					updateConfiguration();
					validate();
					logWithTime("-check event"); //$NON-NLS-1$
				}
			}
		};
	}
	
	
	
	public void widgetDefaultSelected(SelectionEvent event){	
	}
	
	public void widgetSelected(SelectionEvent event){
		if (event.getSource() == repositoryCombo){
			repoWorkspaceTreeViewer.setInput(getSelectedRepository());
		}	
	}
		
	/***
	 * Called when the user changes the item by selecting or deselecting an element in the tree
	 * @param item
	 * @param isChecked
	 */
	private void updateCheckedState(TreeItem item, boolean isChecked) {
		logWithTime("+updateCheckedState"); //$NON-NLS-1$
		// The toggled subtree takes the new state; ancestors are then recomputed starting from the
		// parent item, with no mixed state assumed yet.
		updateElementAndChildren(item.getData(), isChecked);
		updateAncestors(item.getParentItem(), isChecked, false);
		logWithTime("-updateCheckedState"); //$NON-NLS-1$
	}

	/**
	 * Update the given element and all of its children
	 * @param   element   given element
	 * @param   check	  the new check state
	 */
	private void updateElementAndChildren(Object element, boolean check) {
		// Gray is cleared so an explicitly toggled element is never shown as mixed. Children come
		// from the content provider, so the whole subtree is covered, not only created tree items.
		repoWorkspaceTreeViewer.setGrayed(element, false);
		repoWorkspaceTreeViewer.setChecked(element, check);		
		// Update the children
		Object[] children = ((RepoWorkspaceContentProvider) repoWorkspaceTreeViewer.getContentProvider()).getChildren(element);
		for (Object child : children) {
			updateElementAndChildren(child, check);
		}		
	}
	
	/***
	 * Update the ancestors: if all children share the check state the parent gets it,
	 * otherwise the parent is checked and grayed
	 * @param   item	  given tree item
	 * @param   check	  the check state of the changed child
	 * @param   gray 	  whether a descendant is in a mixed state
	 */
	private void updateAncestors(TreeItem item, boolean check, boolean gray) {
		// The root item has no parent, which ends the recursion.
		if (item == null) {
			return;
		}
		// Any grayed child, or a child whose state differs from the changed one, makes this item
		// mixed (checked and grayed). Example: A checked, sibling B unchecked gives the parent
		// checked plus grayed.
		if (!gray) {
			for (TreeItem child : item.getItems()) {
				if (child.getGrayed() || check != child.getChecked()) {
					check = gray = true;
					break;
				}
			}
		} else {
			// Once a lower level is mixed, every higher ancestor is checked and grayed without
			// scanning its children.
			check = true;
		}

		item.setChecked(check);
		item.setGrayed(gray);
		updateAncestors(item.getParentItem(), check, gray);
	} 
	
	/***
	 * Update the source projects, component maps, members to share and load
	 * components. This should be called any time the user selects an item in the tree
	 */
	@Override
	protected void updateConfiguration(){
		logWithTime("+updateConfiguration"); //$NON-NLS-1$
		// Get the paths
		Object[] checkElements = repoWorkspaceTreeViewer.getCheckedElements();
		
		// Update the CFA projects
		updateCFAProjects(checkElements);
		
		
		// Update the project to component map
		HashMap<IVersionableHandle, IComponent> componentProjectMap= configuration.getProjectToComponentMap();
		// Both maps are copied from the content provider cache only while empty. After the first
		// fill, later check events do not refresh them.
		if (componentProjectMap.isEmpty()) {
			RepoWorkspaceContentProvider cProvider = (RepoWorkspaceContentProvider) (repoWorkspaceTreeViewer
					.getContentProvider());
			configuration.setProjectToComponentMap(cProvider.getCachedProjectComponentMap());
		}
		
		// Update the file to component map
		HashMap<IVersionableHandle, IComponentHandle> fileComponentMap = configuration.getFileToComponentMap();
		if (fileComponentMap.isEmpty()) {
			RepoWorkspaceContentProvider cProvider = (RepoWorkspaceContentProvider) (repoWorkspaceTreeViewer
					.getContentProvider());
			configuration.setFileToComponentMap(cProvider.getCachedFileComponentMap());
		}
		
		// Store the checkElements
		configuration.setMembersToShare(trimCheckedMemberElements(checkElements));
		
		// Update the load components
		ITeamRepository repo=configuration.getTargetRepository();
		// A target repository must be set in the configuration before any check event.
		IItemManager repoItemManager = repo.itemManager();
		ArrayList<IComponent> loadComponents = new ArrayList<IComponent>();
		HashMap<IVersionableHandle, IComponentHandle> ftcMap = configuration.getFileToComponentMap();
		// One server fetch per checked file on every check event. A component shared by several
		// files is added once per file. A failed fetch is logged and that file contributes no
		// component.
		for (Object element : configuration.getMembersToShare()) {
			IVersionableHandle vHandle = (IVersionableHandle) element;
			IComponentHandle iComponentHandle = ftcMap.get(vHandle);
			try {
				IComponent comp = (IComponent) repoItemManager.fetchCompleteItem(iComponentHandle, IItemManager.DEFAULT, null);
				loadComponents.add(comp);
			} catch (TeamRepositoryException e) {
				TeamzUIPlugin.log(e);
			}
		}
		configuration.setTargetLoadComponent(loadComponents);
		logWithTime("-updateConfiguration"); //$NON-NLS-1$
	}
	
	/***
	 * Remove the element that are not file items
	 * @param checkedElements
	 * @return the checked file items
	 */
	private List<Object> trimCheckedMemberElements(Object[] checkedElements){
		// Folders, projects and other checked nodes are dropped; only file item handles remain.
		List<Object> trimmedElements = new ArrayList<Object>();
		for (int i = 0; i < checkedElements.length; i++) {
			Object element = checkedElements[i];
			if (element instanceof IFileItemHandle){
				trimmedElements.add(element);
			}
		}		
		return trimmedElements;
	}
	
	/***
	 * Get all the selected CFA projects from the checked elements.  Store these in the 
	 * configuration
	 * @param checkElements
	 */
	private void updateCFAProjects(Object[] checkElements){
		// get the valid projects taken from the content provider
		RepoWorkspaceContentProvider cProvider = (RepoWorkspaceContentProvider) repoWorkspaceTreeViewer
		.getContentProvider();
		List<IVersionableHandle> validProjects = cProvider.getCachedComponentProjects();

		// get the checked projects
		List<IVersionableHandle> checkedProjects = new ArrayList<IVersionableHandle>();
		for (int i = 0; i < checkElements.length; i++) {
			if (checkElements[i] instanceof IVersionableHandle) {
				IVersionableHandle elementHandle = (IVersionableHandle) checkElements[i];
				// Only handles the content provider cached as component projects count as
				// projects.
				if (validProjects.contains(elementHandle)) {
					checkedProjects.add(elementHandle);
				}
			}
		}
		
		// get any projects that may be in the configuration and clear it
		
		List<IVersionableHandle> existingCheckedProjects = configuration.getSourceProjects();
	
		// Source projects are replaced only when at least one project is checked. With none
		// checked, the previous list is left as it was.
		if (!checkedProjects.isEmpty()) {
			if (!existingCheckedProjects.isEmpty()) {
				existingCheckedProjects.clear();
			}
			
			// store the complete list back in the configuration
			configuration.setSourceProjects(checkedProjects);
		} 
	}
	
	/***
	 * Do some additional checks on the information retrieved.
	 */
	private void validate(){
		logWithTime("+validate"); //$NON-NLS-1$
		// clear the erro message
		setErrorMessage(null);
		// validationStatus is rebuilt on every run so only current errors are reported.
		validationStatus.clear();		
		
		// if the combo is enabled then make sure that we have some repositories
		if (repositoryCombo.isEnabled()){
			int repositoryCount = repositoryCombo.getItemCount();
			if (repositoryCount  == 0){
				validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", //$NON-NLS-1$
						Messages.SelectZMembersWizardPage_Error_EmptyRepoList)); 
			}
		}
				
		// validate that we have checked some elements		
		if (repoWorkspaceTreeViewer != null){
			// are there some elements checked?
			Object[] checkedElements = repoWorkspaceTreeViewer.getCheckedElements();	
			List<Object> trimmedElements = trimCheckedMemberElements(checkedElements);
			
			if (trimmedElements.isEmpty()){
				validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", //$NON-NLS-1$
						Messages.SelectZMembersWizardPage_Error_NoFilesSelected));
			} 
		}			
			
		// Check collisions
		checkCollisionsAndOverwrites();		

		// Only the first error is shown, but the page stays incomplete while any error remains.
		if (!validationStatus.isEmpty()){		
			// show the first error
			setErrorMessage(validationStatus.get(0).getMessage());
		}
		setPageComplete(validationStatus.isEmpty());
		logWithTime("-validate"); //$NON-NLS-1$
	}
	
	private void logWithTime(String log) {
		// timing logs are disabled
		return;
	}
	
	@Override
	public IWizardPage getNextPage() {		
		IWizardPage nextPage = super.getNextPage();		
		// hasOverwrites comes from the last validate run. Without overwrites the page directly
		// after this one is skipped. With overwrites, a confirmation page refreshes its viewer
		// before it is shown.
		if (hasOverwrites){
			if (nextPage instanceof ConfirmOverwriteLoadWizardPage){
				((ConfirmOverwriteLoadWizardPage)nextPage).updateViewer();;			
			} 
			return nextPage;
		} else {
			return nextPage.getNextPage();
		}
	}
	
	// A flag that is set when we run the overwrite check 
	private boolean hasOverwrites = false;

	
	
	/***
	 * Looks at the workspace location of each selected member and checks
	 * whether two members collide on the same path or whether a file
	 * already exists there. Existing files are stored in the configuration.
	 * @return true if any file would be overwritten
	 */
	private boolean checkCollisionsAndOverwrites() {		
		// This is reset on every run so a removed overwrite no longer routes to the confirmation
		// page.
		hasOverwrites = false;
		try {

			// Go through each of the selected element's folders	and get the path from the RDz project		
			// Get the file with the full path and see if anything will get overwritten.
			List<Object> existingFiles = new ArrayList<Object>();
			List<String> fullPaths = new ArrayList<String>();
			
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IWorkspaceRoot root = workspace.getRoot();
				
			for (Object obj : configuration.getMembersToShare()) {
				
				IFileItem file = (IFileItem) obj;
				// The relative path is built from the file name, prefixing each IVersionable
				// ancestor's name and stopping at the first non-versionable parent. Example: file
				// a.cbl in folder src of project P gives /P/src/a.cbl, using File.separator.
				StringBuffer strBuff = new StringBuffer(file.getName());

			    Object parent = getContentProvider().getParent(file);
			    while (parent instanceof IVersionable) {
			        strBuff.insert(0, ((IVersionable)parent).getName()+File.separator);
			        parent = getContentProvider().getParent(parent);
			    }
			    strBuff.insert(0, File.separator);
			    String filePath = strBuff.toString();
			    // The path is resolved against the workspace root's location on disk, not as a
			    // workspace resource.
			    IPath fPath = root.getLocation().append(filePath);
			    String fullPath = fPath.toOSString();
				
			    // check if the path is a duplicate
			    boolean matched = false;
				// The comparison ignores case, so A.cbl and a.CBL in the same folder count as a
				// collision.
				for (int j = 0; j < fullPaths.size(); j++) {
					if (fullPaths.get(j).equalsIgnoreCase(fullPath)){
	    				matched= true;
						validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", //$NON-NLS-1$
												Messages.SelectZMembersWizardPage_Error_CollsionDetected));
	    				setPageComplete(false);
	    				break;
	    			}
				}
				
				// Scanning stops at the first collision. Members after it are not checked for
				// existing files.
				if (matched) {
					break;
				}
				
				fullPaths.add(fullPath);
				
				// check if the file will be overwiitten
				File f = fPath.toFile();			
				// Existence is checked on the file system, so files not known to the workspace
				// also count as overwrites.
				if (f.exists()) {
					hasOverwrites = true;
					existingFiles.add(file);
				}
			} 			
		
			configuration.setMembersThatExistInZProject(existingFiles);			
		
		} catch (Exception e) {
			TeamzUIPlugin.log(e);
		}
		return hasOverwrites;
	}


}
