package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.enterprise.metadata.query.ui.SparseLoadWizardInput;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.ide.ui.internal.wizards.load.LoadWizardInput;
import com.ibm.team.filesystem.ide.ui.internal.wizards.load.NamedSiloedItem;
import com.ibm.team.filesystem.ui.wrapper.WorkspaceComponentWrapper;
import com.ibm.team.process.internal.common.ItemHandleAwareHashSet;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.dto.IAncestorReport;
import com.ibm.team.scm.common.dto.INameItemPair;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.viewer.AbstractNode;
import com.ibm.teamz.zide.ui.viewer.ComponentNode;
import com.ibm.teamz.zide.ui.viewer.FolderNode;
import com.ibm.teamz.zide.ui.viewer.NodeContentProvider;
import com.ibm.teamz.zide.ui.viewer.NodeFilterProvider;
import com.ibm.teamz.zide.ui.viewer.NodeLabelProvider;
import com.ibm.teamz.zide.ui.viewer.TeamRepositoryNode;
import com.ibm.teamz.zide.ui.viewer.WorkspaceNode;
import com.ibm.teamz.zide.ui.viewer.ZFileNode;
import com.ibm.teamz.zide.ui.viewer.ZProjectNode;
import com.ibm.teamz.zide.ui.viewer.ZSrcFolderNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard page that shows a checkbox tree of repository items and records the checked z members,
 * projects and components in the shared ShareToMVSProjectConfiguration. Page completion follows
 * the error message, because setErrorMessage is overridden below.
 */
public class SelectZMembersPage extends BaseZComponentWizardPage
{
	private CheckboxTreeViewer repositoryWorkspaceViewer;
	private Object selection;
	ShareToMVSProjectConfiguration configuration;
	/**
	 * Filled only by parseSelection for LoadWizardInput selections. It stays null for repository,
	 * workspace and component selections, which is what turns on pre-checking, the initial
	 * page-complete state and the Back button.
	 */
	private Set<UUID> preSelectedItems;
	
	private boolean sparseLoad = false;
	/**
	 * Ancestor reports for the pre-selected items in sparse load. An empty or null list makes
	 * findPreSelected walk the whole tree instead.
	 */
	private List<IAncestorReport> allAncestorReports;
	
	/**
	 * Null unless hasOverwrites found at least one existing local file. It is read in validatePage
	 * only after hasOverwrites returned true.
	 */
	private StringBuffer collidingMembers;	

	public SelectZMembersPage(ShareToMVSProjectConfiguration configuration, Object selection)
	{
		super(configuration, "");
		
		this.selection = selection;
		this.configuration = configuration;
		
		setTitle(Messages.SelectZMembersWizardPage_Title);
		setDescription(Messages.SelectZMembersWizardPage_Description);		
		
		// The flag only has an effect inside the LoadWizardInput branch of parseSelection and in
		// findPreSelected.
		if( selection instanceof SparseLoadWizardInput )
		   sparseLoad = true;		
	}	

	public void createControl(Composite parent)
	{
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		//checkbox selection viewer		
		repositoryWorkspaceViewer = new CheckboxTreeViewer(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		
		//optimization
		repositoryWorkspaceViewer.setUseHashlookup(true);
		
		repositoryWorkspaceViewer.setContentProvider(new NodeContentProvider());
		repositoryWorkspaceViewer.setLabelProvider(new NodeLabelProvider());
		
		//hide metadata folder and source folder
		repositoryWorkspaceViewer.addFilter(new NodeFilterProvider());
		
		//sorter
		repositoryWorkspaceViewer.setSorter(new ViewerSorter());		
		
		// set input
		repositoryWorkspaceViewer.setInput(parseSelection());
		
		//listen to check state change
		addCheckedStateListener();
		
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);

		gridData.heightHint = 250;
		
		repositoryWorkspaceViewer.getTree().setLayoutData(gridData);

		// parseSelection, run above through setInput, is what fills preSelectedItems. It must run
		// before this test and before the expansion depth below, which tests selection after
		// parseSelection may have replaced it.
		if (preSelectedItems != null && !preSelectedItems.isEmpty())
			setPageComplete(true);
		else
			setPageComplete(false);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.teamz.zide.ui.wizard_page_membersToLoad");
		setControl(composite);
		
		if (preSelectedItems != null && !preSelectedItems.isEmpty())
		{		
			//expand all selected items			
			//expand all elements down to the component level 
			//for source project load
			int expandToLevel = 4;
			
			//for workspace load
			if (selection instanceof IWorkspaceConnection)
				expandToLevel = 5;
			
			//for Sparse Load
			if (sparseLoad)
			{
				//for source project load
				expandToLevel = 1;
				
				//for workspace load
				if (selection instanceof IWorkspaceConnection)
					expandToLevel = 2;
			}
			
			// The tree is expanded before checking so the nodes holding pre-selected items are
			// created. A workspace root sits one level above a component root, hence one more
			// level in each case.
			repositoryWorkspaceViewer.expandToLevel(expandToLevel);
			
			// The pre-selected nodes are looked up in the node model from the viewer input, not in
			// the tree widget.
			AbstractNode n = (AbstractNode)repositoryWorkspaceViewer.getInput();

			//find preselected items
			Set<AbstractNode> preselectedNodes = findPreSelected(n);

			//set them checked
			repositoryWorkspaceViewer.setCheckedElements(preselectedNodes.toArray());

			//update their parents' checked state
			for (AbstractNode node : preselectedNodes)
			{
				// setCheckedElements fires no check state listeners, so parent gray states are
				// updated here by hand. validatePage is not run, so completion rests on the
				// pre-selection test above.
				updateViewerCheckedState(node);
			}
		}
	}

	/**
	 * Find pre-selected items specified as user selection and add as checked
	 * 
	 * @param
	 * 	AbstractNode
	 * @return
	 * 	set of pre-selected AbstractNodes
	 */
	protected Set<AbstractNode> findPreSelected(AbstractNode n)
	{
		Set<AbstractNode> s = new HashSet<AbstractNode>();
		
		if (preSelectedItems == null || preSelectedItems.isEmpty())
			return s;
		
		//If we are in a Sparse Load, optimize the pre-selected items lookup
		if (sparseLoad && allAncestorReports != null && !allAncestorReports.isEmpty())
		{			
			// Collects every non-null item named on any ancestor report. doFindPreSelectedSparse
			// only descends into folders found in this set.
			ItemHandleAwareHashSet itemsToConsider = new ItemHandleAwareHashSet();
			//We will only search the tree for the pre-selected items that are on the
			//available ancestor reports
			for (IAncestorReport report : allAncestorReports)
			{
				List<INameItemPair> nameItemPairs = report.getNameItemPairs();
				for (INameItemPair pair : nameItemPairs)
					if (pair.getItem() != null) //ItemHandle can be null
						itemsToConsider.add(pair.getItem());
			}

			// Folders outside the reports are never searched, so this path depends on the reports
			// being complete. That is why a failed fetch empties the list.
			doFindPreSelectedSparse(n, s, itemsToConsider);
		}
		else
		{
			//This is the regular flow for non-Sparse Load
			//find preselected items
			doFindPreSelected(n, s);
		}

		return s;
	}

	/**
	 * Search the viewer for pre-selected items
	 * 
	 * @param
	 * 	AbstractNode n
	 * @param
	 * 	Set s - set of pre-selected nodes
	 */
	protected void doFindPreSelected(AbstractNode n, Set<AbstractNode> s)
	{
		// Recursion stops at the first node that adapts to IFileItem. Only containers are
		// descended, and items are matched by item UUID.
		IFileItem fi = (IFileItem)n.getAdapter(IFileItem.class);
		if (fi != null)
		{
			UUID u = fi.getItemId();
			if (preSelectedItems.contains(u))
				s.add(n);
		}
		else if (n.hasChildren())
		{
			AbstractNode[] c = n.getChildren();
			for (int i = 0; i < c.length; i++)
				doFindPreSelected(c[i], s);
		}
	}

	/**
	 * Search the viewer for pre-selected items.
	 * Sparse Load optimized.
	 * @param n
	 * 			- AbstractNode n
	 * @param s
	 * 			- Set s - set of pre-selected nodes
	 * @param itemsToConsider 
	 * 			- folders whose children are evaluated for being pre-selected
	 * 			
	 */
	protected void doFindPreSelectedSparse(AbstractNode n, Set<AbstractNode> s, ItemHandleAwareHashSet itemsToConsider)
	{
		// Same as doFindPreSelected, except a FolderNode is searched only if it yields an IFolder
		// that is in itemsToConsider. Non-folder containers are still always descended.
		IFileItem fi = (IFileItem)n.getAdapter(IFileItem.class);
		if (fi != null)
		{
			//Found a IFileItem to evaluate
			UUID u = fi.getItemId();
			//is it a pre-selected item?
			if (preSelectedItems.contains(u))
				s.add(n);
		}
		else if (n instanceof FolderNode)
		{
			IFolder folder = (IFolder)n.getAdapter(IFolder.class);
			if( folder != null)
			if (itemsToConsider.contains(folder))
			{
				//we didn't find a pre-selected item in this FolderNode,
				//but there is a AncestorReport for this item,
				//that means it has children with IFileItems (maybe) and
				//we should evaluate them
				AbstractNode[] c = n.getChildren();
				for (int i = 0; i < c.length; i++)
					doFindPreSelectedSparse(c[i], s, itemsToConsider);
			}
		}
		else if (n.hasChildren())
		{
			AbstractNode[] c = n.getChildren();
			for (int i = 0; i < c.length; i++)
				doFindPreSelectedSparse(c[i], s, itemsToConsider);
		}
	}

	/**
	 * Parse the user selection into an AbstractNode object for the input to the viewer
	 * 
	 * @return
	 * 	AbstractNode
	 */
	protected AbstractNode parseSelection()
	{		
		// Builds the viewer root. Returns null for an unknown selection type or a load input with
		// no component wrappers, which leaves the tree empty.
		if( selection instanceof ITeamRepository )
		   return new TeamRepositoryNode((ITeamRepository)selection);
		
		else if( selection instanceof IWorkspaceConnection )
		{
			return new WorkspaceNode(new TeamRepositoryNode(configuration.getTargetRepository()), (IWorkspaceConnection)selection);
		}
		else if( selection instanceof IComponent )
		{
			// The connection comes from getCompToWSConnectionMap. It is null if the component was
			// never put there.
			WorkspaceNode workspaceNode = new WorkspaceNode(new TeamRepositoryNode(configuration.getTargetRepository()), configuration.getCompToWSConnectionMap().get((IComponent)selection));
			return new ComponentNode(workspaceNode, (IComponent)selection);
		}
		else if( selection instanceof LoadWizardInput )
		{			
		   /*
		    * Sparse Load: optimize the pre-selected items lookup
		    */
		   if (sparseLoad)
		   {
			   /* First, I need to check if the users selected a workspace to Sparse Load.
			    * If yes, then we need to build the workspace tree from the workspace down to
			    * the selected items.
			    * If no, then we should continue with the Sparse Load optimization, which is to get
			    * all ancestor reports first and use them afterwards on the checked item search.
			    * */
			   
			   //first set some variables as starting point ... we may have more than one component,
			   // but will be the last one found in this loop...
			   IComponent component = null;
			   IWorkspaceConnection connection = null;
			   WorkspaceNode workspaceNode = null;
			   
			   // Reset on every call so pre-selections from an earlier parse do not accumulate.
			   preSelectedItems = new HashSet<UUID>();
			   Collection<WorkspaceComponentWrapper> wrappers = ((LoadWizardInput)selection).getComponentWrappers();
			   
			   //Store all items ancestor reports for possible later optimization on preselected items search
			   allAncestorReports = new ArrayList<IAncestorReport>();
			   //Should we try to optimize?
			   boolean giveUpOptim = false;
			   
			   for( WorkspaceComponentWrapper w : wrappers )
			   {
			   	
		         component = w.getComponent();
		      
		         connection = ((LoadWizardInput)selection).getWorkspaceConnection();
		         // Records the component's connection. updateViewer and the component branch above
		         // read it back from this map.
		         configuration.getCompToWSConnectionMap().put(component, connection);
		         workspaceNode = new WorkspaceNode(new TeamRepositoryNode(configuration.getTargetRepository()), connection);
		         
		         //Get pre-selected items
		         LoadWizardInput.SelectedFoldersSet presets = ((LoadWizardInput)selection).getSelectedFolders();
		         if( presets != null )
		         {
		            Set<NamedSiloedItem> preset = presets.getFoldersFor(component);
		            Iterator<NamedSiloedItem> it = preset.iterator();
		            
		            //We will fetch Ancestor reports for all pre-selected items for optimization in Preselected items search
		            //but do not break flow if we fail
		            ArrayList<IFileItemHandle> items = new ArrayList<IFileItemHandle>();
		            
		            while( it.hasNext() )
		            {
		               NamedSiloedItem i = it.next();
		               preSelectedItems.add(i.getItemUUID());
		               
		               // Builds a handle from the item UUID alone, with no state id, for the
		               // ancestor lookup.
		               items.add((IFileItemHandle)IFileItem.ITEM_TYPE.createItemHandle(i.getItemUUID(), null));
		            }
		            
		            if (!giveUpOptim)
		            	try
		            	{
		            		allAncestorReports.addAll(connection.configuration(component).determineAncestorsInHistory(items, new NullProgressMonitor()));
		            	}
		            	catch (TeamRepositoryException e)
		            	{
		            		// One failure stops all further fetches. The partial list is then
		            		// discarded, so the search falls back to the full tree walk rather
		            		// than skip folders whose reports are missing.
		            		giveUpOptim = true;
		            	}
		         }
			   }
			   
		      //If we failed at getting the ancestor reports ... 
			  if (giveUpOptim)
			  	allAncestorReports = new ArrayList<IAncestorReport>();
		      
			  //Start building the Viewer UI
		      //selected a workspace to sparse load?
	      	  if (wrappers.size() > 1)
	      	  {
	      		  //selected a workspace, use connection as root
	      		  selection = connection;
	      		  // More than one wrapper means a whole workspace was chosen. selection becomes
	      		  // the connection, which changes the expansion depth and what getNextPage and
	      		  // getPreviousPage do.
	      		  return new WorkspaceNode(new TeamRepositoryNode(configuration.getTargetRepository()), (IWorkspaceConnection)selection);
	      	  }
	      	  else if (wrappers.size() == 1)
	      	  {	
	      		  //selected one or more components to sparse load,
	      		  //use the single selected component as root
	      		  selection = component;
	      		  // With exactly one wrapper, selection becomes that component. The loop variables
	      		  // then hold its values.
	      		  return new ComponentNode(workspaceNode, component);
	      	  }
	      	  else
	      	  {		      	  
	      		  // No wrappers: selection stays the load input and the tree has no input.
	      		  return null;
	      	  }
		   }
		      
		   //sparse load is not selected, just a regular load
		   IComponent component = null;
		   // Regular load repeats the sparse flow without fetching ancestor reports.
		   IWorkspaceConnection connection = null;
		   WorkspaceNode workspaceNode = null;
		   
		   //get pre-selected items
		   preSelectedItems = new HashSet<UUID>();
		   
		   Collection<WorkspaceComponentWrapper> wrappers = ((LoadWizardInput)selection).getComponentWrappers();
		   for( WorkspaceComponentWrapper w : wrappers )
		   {
		      component = w.getComponent();
		      
		      connection = ((LoadWizardInput)selection).getWorkspaceConnection();
		      configuration.getCompToWSConnectionMap().put(component, connection);
		      workspaceNode = new WorkspaceNode(new TeamRepositoryNode(configuration.getTargetRepository()), connection);
		      
            LoadWizardInput.SelectedFoldersSet presets = ((LoadWizardInput)selection).getSelectedFolders();
            if( presets != null )
            {
               Set<NamedSiloedItem> preset = presets.getFoldersFor(component);
               Iterator<NamedSiloedItem> it = preset.iterator();
               while( it.hasNext() )
               {
                  NamedSiloedItem i = it.next();
                  preSelectedItems.add(i.getItemUUID());
               }
            }
		   }
		   
		    //selected a workspace to load ?
		   	if (wrappers.size() > 1)
		   	{
		   		//selected a workspace, use connection as root
		   		selection = connection;
		   		return new WorkspaceNode(new TeamRepositoryNode(configuration.getTargetRepository()), (IWorkspaceConnection)selection);
		   	}
		   	else if (wrappers.size() == 1)
		   	{	
		   		//selected one or more components to load, use the single selected component as root
		   		selection = component;
		   		return new ComponentNode(workspaceNode, component);
		   	}
		   	else
		   	{		      	  
		   		return null;
		   	}	   
		}
		
		return null;
	}
	
	private void addCheckedStateListener()
	{
		repositoryWorkspaceViewer.addCheckStateListener(new ICheckStateListener()
		{
			public void checkStateChanged(CheckStateChangedEvent event)
			{
				//handle non-root elements
				repositoryWorkspaceViewer.setSubtreeChecked(event.getElement(), event.getChecked());					
				
				// Descendants are set first, then ancestors recomputed, then the page validated,
				// because each step reads the checked state left by the one before.
				AbstractNode node = (AbstractNode)event.getElement();
				
				updateViewerCheckedState(node);				
				
				validatePage();
			}
		});
	}
	
	protected void updateViewerCheckedState(AbstractNode node)
	{
		// Walks up to, but not into, the WorkspaceNode, so workspace and repository nodes never
		// get a tri-state.
		AbstractNode parent = node.getParent();

		//update parent's check state
		while (parent != null && !(parent instanceof WorkspaceNode))
		{
			//update parent's check state
			AbstractNode[] children = parent.getChildren();

			// A parent is gray-checked if any direct child is grayed or the children are mixed.
			// Otherwise it is checked only when all are checked. Example: 3 children with 2
			// checked gives gray; 3 of 3 gives checked; 0 of 3 gives unchecked.
			int childrenCount = children.length;
			int checkedCount = 0;
			int uncheckedCount = 0;
			boolean isGrayed = false;

			//Check status of nodes under this parent (direct children)
			for (AbstractNode child : children)
			{
				if (repositoryWorkspaceViewer.getGrayed(child))
				{
					isGrayed = true;
					break;
				}

				if (repositoryWorkspaceViewer.getChecked(child))
					checkedCount++;
				else
					uncheckedCount++;
			}

			// An inner gray state is passed on unchanged, so a single gray child grays every
			// ancestor up to the workspace.
			if (isGrayed || (checkedCount != childrenCount && uncheckedCount != childrenCount))
				repositoryWorkspaceViewer.setGrayChecked(parent, true);
			else
			{
				repositoryWorkspaceViewer.setGrayed(parent, false);
				repositoryWorkspaceViewer.setChecked(parent, checkedCount == childrenCount);
			}
			
			//go to the next level
			parent = parent.getParent();
		}
	}	

	/* (non-Javadoc)
	 * @see BaseZComponentWizardPage#updateConfiguration()
	 */
	@Override
	protected void updateConfiguration()
	{
		//this array is used for components cache
		List<IComponent> targetLoadComponents = new ArrayList<IComponent>();
		
		//this array is part of configuration
		List<Object> checkedZFiles = new ArrayList<Object>();
		
		//this hashMap is part of configuration
		//it is used to map an item to its own component
		HashMap<IVersionableHandle, IComponentHandle> cachedFileComponentMap = new HashMap<IVersionableHandle, IComponentHandle>();
		
		//this hashMap is part of configuration
		//it is used to map a folder to its own component
		HashMap<IVersionableHandle, IComponent> cachedProjectComponentMap = new HashMap<IVersionableHandle, IComponent>();
		
		//this hashMap is part of configuration
		//it is used to map member to DataSet Definition UUID
		HashMap<Object, String> memberToDSDUUIDMap = new HashMap<Object, String>();
		
		//this array is part of configuration
		List<IVersionableHandle> checkedProjects = new ArrayList<IVersionableHandle>();
		
		Object[] checkedElements = repositoryWorkspaceViewer.getCheckedElements();
		for( Object checkedElement : checkedElements )
		{	
			//if its a file node
			if( checkedElement instanceof ZFileNode )
			{
				// Each checked member is recorded in four places: the member list, the file to
				// component map, the target component list and the member to data set definition
				// map.
				ZFileNode fileNode = (ZFileNode)checkedElement;
				
				//we need to get the component uuid from the parent project node, not from the parent *folder* node
				IFileItem fileItem = (IFileItem)fileNode.getAdapter(IFileItem.class);

				//add to the list of unique components (based on uuid)
				IComponent component = (IComponent)fileNode.getZProjectNode().getParent().getAdapter(IComponent.class);
				
				checkedZFiles.add(fileItem);
				cachedFileComponentMap.put(fileItem, component);
				
				// Keeps targetLoadComponents free of duplicates. updateViewer uses its first entry
				// as the tree root.
				if( !targetLoadComponents.contains(component) )
					targetLoadComponents.add(component);
				
				// The data set definition comes from the member's direct parent folder, not the
				// project.
				FolderNode parentFolder = (FolderNode)fileNode.getParent();
				
				String dsdUUID = parentFolder.getDataSetDefUUID();
				memberToDSDUUIDMap.put(fileItem, dsdUUID);
			}
			else if( checkedElement instanceof ZProjectNode ){
				ZProjectNode projectNode = (ZProjectNode)checkedElement;
				
				//a project is actually a folder in the repository
				IFolder folder = (IFolder)projectNode.getAdapter(IFolder.class);
				checkedProjects.add(folder);
				
				cachedProjectComponentMap.put(folder, (IComponent)projectNode.getParent().getAdapter(IComponent.class));
			}
			else if( checkedElement instanceof ComponentNode )
			{
				ComponentNode componentNode = (ComponentNode)checkedElement;
				IComponent component = (IComponent)componentNode.getAdapter(IComponent.class);
				IWorkspaceConnection workspaceConnection = (IWorkspaceConnection)componentNode.getParent().getAdapter(IWorkspaceConnection.class);
				
				// A checked component records its connection from the node's parent workspace.
				configuration.getCompToWSConnectionMap().put(component, workspaceConnection);
				
			}
		}
		
		//replace previously stored source projects with the checked ones
		List<IVersionableHandle> existingCheckedProjects = configuration.getSourceProjects();
		
		// Source projects are replaced only when at least one project is checked. Otherwise the
		// earlier list is kept. The clear empties the list object held by the configuration.
		if( !(checkedProjects.isEmpty()) )
		{
			if( !existingCheckedProjects.isEmpty() )
			existingCheckedProjects.clear();	
			
			configuration.setSourceProjects(checkedProjects);
		}
		
		configuration.setProjectToComponentMap(cachedProjectComponentMap);
		configuration.setFileToComponentMap(cachedFileComponentMap);
		configuration.setMembersToShare(checkedZFiles);
		// Flagged as changed on every update, even if the checked members are the same.
		configuration.setMembersToShareChanged(true);
		//Store the map from member to DS Definition UUID
		configuration.setMemberToDSDUUIDMap(memberToDSDUUIDMap);
		
		//update affected components in model
		configuration.setTargetLoadComponent(targetLoadComponents);
	}
		
	/**
	 * Returns an error naming the first checked member whose project already exists in the Eclipse
	 * workspace and is shared. Otherwise it returns null.
	 */
	private String hasOverlaps()
	{
		List<ZFileNode> zfiles = getSelectedZFiles();
		Set<String> checkedProjects = new HashSet<String>();
		IWorkspaceRoot wsRoot = ResourcesPlugin.getWorkspace().getRoot();
		for (ZFileNode zfile : zfiles)
		{
			String projectName = zfile.getZProjectNode().getName();
			// Set.add is false for a repeated name, so each project is looked up only once.
			if (checkedProjects.add(projectName))
			{
				IProject proj = wsRoot.getProject(projectName);
				if (proj != null && proj.exists())
				{
					IShareable projShareable = proj.getAdapter(IShareable.class);
					try
					{
						if (projShareable != null && projShareable.getShare(null) != null)
						{
							return NLS.bind(Messages.SelectZMembersPage_ErrorOverlaps, new String[] {zfile.getName(), projectName});
						}
					}
					catch (FileSystemException ex)
					{
						// A failure reading the share is logged and treated as no overlap.
						TeamzUIPlugin.log(ex);
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Checks run in a fixed order and stop at the first error. The overwrite warning is shown only
	 * when nothing blocks the page.
	 */
	protected void validatePage()
	{
		//check whether user select a file 
		if (!hasFileItemSelected())
		{
			setErrorMessage(Messages.SelectZMembersPage_ErrorNoFileSelected);
			return;
		} 
		
		// This check sets its own error message naming the folder.
		if (hasZFoldersWithoutDataSetDefinitions())
			return;
		
		if (hasCollisions())
		{
			setErrorMessage(Messages.SelectZMembersPage_ErrorCollision);
			return;
		}
		
		String overlapErrMsg = hasOverlaps();
		if (overlapErrMsg != null)
		{
			setErrorMessage(overlapErrMsg);
			return;
		}
		
		// Clearing the error also marks the page complete, through the setErrorMessage override.
		setMessage(null);
		setErrorMessage(null);
		
		if (hasOverwrites())
			setMessage(NLS.bind(Messages.SelectZMembersPage_WarningOverwrite, collidingMembers.toString()), WARNING);
	}

	/**
	 * Checks whether any checked z folder has no data set definition,
	 * and sets an error message for the first one found.
	 * 
	 * @return whether such a folder is checked
	 */	
	private boolean hasZFoldersWithoutDataSetDefinitions()
	{
		Object[] checkedElements = repositoryWorkspaceViewer.getCheckedElements();
		for( Object checkedElement : checkedElements )
		{
			// Only plain z folders need a data set definition. Source folders and project nodes
			// are FolderNodes too, so they are excluded explicitly.
			if (checkedElement instanceof FolderNode && !(checkedElement instanceof ZSrcFolderNode) && !(checkedElement instanceof ZProjectNode))
			{
				//if this z folder node does not have DS definition
				if (((FolderNode)checkedElement).getDataSetDefUUID() == null)
				{
					setErrorMessage(NLS.bind(Messages.SelectZMembersPage_ErrorNoDSD, ((FolderNode)checkedElement).getName()));
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * 
	 * @see WizardPage#setErrorMessage(String newMessage)
	 */
	@Override
	public void setErrorMessage(String newMessage)
	{
		super.setErrorMessage(newMessage);
		
		// Any non-null error makes the page incomplete. A null error makes it complete again, even
		// for callers that only meant to clear the message.
		if( newMessage == null )
		   setPageComplete(true);
		else
		   setPageComplete(false);
	}
	
	/**
	 * 
	 * @return whether user select at least one file to share
	 */	
	private boolean hasFileItemSelected()
	{
		Object[] checkedElements = repositoryWorkspaceViewer.getCheckedElements();
		for( Object checkedElement : checkedElements )
		{
			if (checkedElement instanceof ZFileNode)
				return true;
		}
		
		return false;
	}

	/**
	 * 
	 * @return list of checked ZFileNode
	 */
	private List<ZFileNode> getSelectedZFiles()
	{
		List<ZFileNode> zfiles = new ArrayList<ZFileNode>();
		Object[] checkedElements = repositoryWorkspaceViewer.getCheckedElements();
		for( Object checkedElement : checkedElements )
		{
			if (checkedElement instanceof ZFileNode)
				zfiles.add((ZFileNode)checkedElement);
		}
		return zfiles;
	}
	
	/**
	 * Verify whether user selects the same members from the different data set 
	 * 
	 * @return a boolean flag whether there is collision cases
	 */
	private boolean hasCollisions()
	{
		// Two members from different data sets that resolve to the same absolute local path would
		// land on one file. Matching uses IPath equality.
		List<IPath> paths = new ArrayList<IPath>();
		List<ZFileNode> zfiles = getSelectedZFiles();

		for (ZFileNode zfile : zfiles)
		{
			IPath path = zfile.getAbsoluteLocalPath();
			if (paths.contains(path))
				return true;

			paths.add(path);
		}
		
		return false;
	}
	
	/**
	 * Verify whether user wants to overwrite files
	 * 
	 * @return a boolean flag whether there is overwrite cases
	 */
	private boolean hasOverwrites()
	{
		boolean hasOverwrites = false;
		// Reset on each call, so the warning lists only members found now, e.g. "A, B" when A and
		// B already exist on disk.
		collidingMembers = null;
		
		List<ZFileNode> zFiles = getSelectedZFiles();
		for (Iterator<ZFileNode> i = zFiles.iterator(); i.hasNext();)
		{
			ZFileNode zFile = i.next();
			File file = zFile.getAbsoluteLocalPath().toFile();
			if (file.exists())
			{
				if (collidingMembers == null)
				{
					collidingMembers = new StringBuffer();
					collidingMembers.append(zFile.getName());
				}
				else
				{
					collidingMembers.append(", " + zFile.getName());
				}
				
				hasOverwrites = true;
			}
		}
		return hasOverwrites;
	}
	
	/**
	 * Rebuilds the tree rooted at the first target load component only. Nothing happens when there
	 * are none.
	 */
	protected void updateViewer() {
		
		List<IComponent> components = configuration.getTargetLoadComponent();

		if(components.size() > 0)
		{
			WorkspaceNode workspaceNode = new WorkspaceNode(new TeamRepositoryNode(configuration.getTargetRepository()), configuration.getCompToWSConnectionMap().get(components.get(0)));
			ComponentNode componentNode = new ComponentNode(workspaceNode, configuration.getTargetLoadComponent().get(0));
			
			repositoryWorkspaceViewer.setInput(componentNode);
			
			setMessage(null);
			setErrorMessage(null);
			// Must follow setErrorMessage(null), which would otherwise leave the page marked
			// complete with nothing checked.
			setPageComplete(false);
		}
	}
	
	@Override
	public IWizardPage getNextPage() {
		
		IWizardPage returnPage = super.getNextPage();
		
		// For any other selection, including a load input before parseSelection replaces it, the
		// next page is cast to SelectSubProjectWizardPage, marked complete and skipped. Any other
		// page type there throws ClassCastException.
		if( selection instanceof IComponent || selection instanceof IWorkspaceConnection)
			return returnPage;
		
		((SelectSubProjectWizardPage)returnPage).setPageComplete(true);
		
		return returnPage.getNextPage();
	}

	@Override
	public IWizardPage getPreviousPage() {
		
		//with pre-selected items the previous page is always available
		if (preSelectedItems != null && !preSelectedItems.isEmpty())
			return super.getPreviousPage();
		
		// Without pre-selected items, a component or workspace selection has no page before this
		// one, so Back is disabled.
		if( selection instanceof IComponent || selection instanceof IWorkspaceConnection)
			return null;
		
		return super.getPreviousPage();
	}	
	
	
}
