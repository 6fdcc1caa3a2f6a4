/*
 * Supplies a JFace tree with three levels beneath a repository: the workspaces owned by the
 * logged-in user, their components, and the folders and files under each component, stopping at
 * the configured depth. Each expansion runs a GetChildrenOperation through the workbench progress
 * service, which dispatches on the element's type. Each level records state that the next level
 * needs. Expanding the repository sets the target repository on the shared configuration,
 * expanding a workspace maps its components to the connection, and expanding a component or a
 * folder maps its children to their IConfiguration, so nodes must be expanded from the top down.
 * At the ZFOLDER and ZFILE depths only z component projects, z folders and the files in them are
 * returned, and these are also cached and exposed through the getters.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.IFileContentManager;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IVersionableManager;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;
import com.ibm.teamz.common.Utils;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

@SuppressWarnings(value={"rawtypes", "unused"})
public class RepoWorkspaceContentProvider implements ITreeContentProvider {

	// Locale-aware ordering used to sort workspaces and components by name.
	private static final Collator collator = Collator.getInstance(Locale.getDefault());
	
	// Depth values compared with depth. GetChildrenOperation uses > tests, so ALL_LEVEL (9) passes
	// every limit, while the z filtering applies only when depth equals ZFOLDER_LEVEL or
	// ZFILE_LEVEL.
	public static int WORKSPACE_LEVEL = 0;
	public static int COMPONENT_LEVEL = 1;
	public static int ZFOLDER_LEVEL = 2;
	public static int ZFILE_LEVEL = 3;
	public static int ALL_LEVEL = 9;

	private int depth;
	// Shared with the caller: it holds the target repository used for item fetches and the
	// component-to-connection map that getComponentFolders reads.
	private ICommonZWizardConfiguration configuration;
	// Z component project folders returned at the z depths, each added only once.
	private List<IVersionableHandle> cachedComponentProjects = null;
	private HashMap<IVersionableHandle, IComponent> cachedProjectComponentMap = null;
	private HashMap<IVersionableHandle, IComponentHandle> cachedFileComponentMap = null;
	// Filled as children are returned, so getParent can answer only for elements that this
	// provider has already handed out.
	private HashMap<Object, Object> childToParentMap = null;
	// Maps component root items, and the subfolders of expanded folders, to the configuration they
	// were read from; getSubfolders needs an entry for the folder it expands.
	private HashMap<IVersionable, IConfiguration> projectToWSConfigurationMap = null;
	// Receives only true entries, written when iszFolder decides by climbing to a parent; iszFile
	// uses it to avoid fetching a file's parent again.
	private HashMap<IFolderHandle, Boolean> isZFolderMap = null;
	// Positive cache of folders whose .project has the z nature; negative results are not stored
	// and are checked again each time.
	private List<IFolderHandle> zComponentProjectList = null;
	
	public RepoWorkspaceContentProvider(ICommonZWizardConfiguration configuration) {
		// Defaults to ALL_LEVEL, which means no depth limit and no z filtering.
		this(configuration, ALL_LEVEL);
	}
	
	public RepoWorkspaceContentProvider(ICommonZWizardConfiguration configuration, int depthLevel) {
		
		this.configuration=configuration;
		this.depth = depthLevel;
		cachedComponentProjects = new ArrayList<IVersionableHandle>();
		cachedProjectComponentMap = new HashMap<IVersionableHandle, IComponent>();
		cachedFileComponentMap = new HashMap<IVersionableHandle, IComponentHandle>();
		projectToWSConfigurationMap = new HashMap<IVersionable, IConfiguration>();
		isZFolderMap = new HashMap<IFolderHandle, Boolean>();
		zComponentProjectList = new ArrayList<IFolderHandle>();
		childToParentMap = new HashMap<Object, Object>();
	}

	public Object[] getChildren(Object element) {
		IProgressService service = PlatformUI.getWorkbench().getProgressService();
		GetChildrenOperation op = new GetChildrenOperation(element);
		try {
			// Runs forked and cancelable and blocks until the operation ends; no children are
			// cached, so every expansion fetches from the repository again.
			service.run(true, true, op);
		} catch (InvocationTargetException e) {
			TeamzUIPlugin.log(e);
			// Failure and interruption are logged and shown as an empty child list instead of
			// being passed on to the viewer.
			return new Object[0];
		} catch (InterruptedException e) {
			TeamzUIPlugin.log(e);
			return new Object[0];
		}
		return op.getChildren();
	}

	public Object getParent(Object element) {
		// Returns null for the root input and for any element that was never returned as a child.
		return childToParentMap.get(element);
	}

	public boolean hasChildren(Object element) {
		// Decided by type alone, without any fetch, so a node shown as expandable can still yield
		// no children, for example a component whose root folders are all filtered out.
		if (depth==COMPONENT_LEVEL) {
			if ((element instanceof ITeamRepository) || (element instanceof IWorkspaceConnection)) {
				return true;
			}
		} else {
			if (
					(element instanceof ITeamRepository) || 
					(element instanceof IWorkspaceConnection) || 
					(element instanceof IComponent) ||
					(element instanceof IFolder)
			) {
				return true;
			}
		}
		return false;
	}

	public Object[] getElements(Object root) {
		// The viewer input goes through the same type dispatch as any other node, so an
		// ITeamRepository input yields its workspaces.
		return getChildren(root);
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	private Object[] getAllRepositoryWorkspaces(ITeamRepository repoElement, IProgressMonitor monitor) {
		
		traceWithTime("+getAllRepositoryWorkspaces");
		
		IWorkspaceManager wManager = SCMPlatform.getWorkspaceManager(repoElement);
		IWorkspaceSearchCriteria searchCrit = IWorkspaceSearchCriteria.FACTORY.newInstance();
		// Restricts the search to workspaces owned by the logged-in contributor.
		searchCrit.getFilterByOwnerOptional().add(repoElement.loggedInContributor());
		searchCrit.setKind(2);
		try
		{		
			class RWSComparator implements Comparator<IWorkspaceConnection> {
				public int compare(IWorkspaceConnection rws1, IWorkspaceConnection rws2) {
					return collator.compare(rws1.getName(), rws2.getName());
				}
			}
	
			@SuppressWarnings("unused")
			RWSComparator comp = new RWSComparator();
	
			@SuppressWarnings("unused")
			TreeSet<IWorkspaceConnection> workspaceConnectionsSorted = new TreeSet<IWorkspaceConnection>(comp);
	
			List<IWorkspaceHandle> workspaceConnectionHandleList = wManager.findWorkspaces( searchCrit,Integer.MAX_VALUE, monitor);	
			List<IWorkspaceConnection> workspaceConnectionList = wManager.getWorkspaceConnections(workspaceConnectionHandleList, monitor);
			// Sorted by name with the locale collator before the parent links are recorded.
			Collections.sort(workspaceConnectionList, new RWSComparator());
	
			for (Iterator iterator = workspaceConnectionList.iterator(); iterator.hasNext();) {
				IWorkspaceConnection workspaceConnection = (IWorkspaceConnection) iterator.next();
				childToParentMap.put(workspaceConnection, repoElement);
			}

			traceWithTime("-getAllRepositoryWorkspaces");

			return workspaceConnectionList.toArray();
		} catch (TeamRepositoryException e) {
			TeamzUIPlugin.log(e);
		}

		traceWithTime("-getAllRepositoryWorkspaces");

		return new Object[0];
	}
	
	private Object[] getWorkspaceComponents(IWorkspaceConnection workspaceConnection, IProgressMonitor monitor) {
		
		traceWithTime("+getWorkspaceComponents");

		try {
			// getComponents returns handles only; the names used for sorting need the full items
			// fetched below.
			List<IComponentHandle> workspaceComponentHandleList = workspaceConnection.getComponents();
			List<IComponent> workspaceComponentList = new ArrayList<IComponent>();

			// Each component is fetched in full, one request per handle, from the target
			// repository that was set when the repository node was expanded.
			for (int i =0; i<workspaceComponentHandleList.size();i++) {
				IItemHandle itemHandle = (IItemHandle)workspaceComponentHandleList.get(i);
				IComponent comp =  (IComponent)configuration.getTargetRepository().itemManager().fetchCompleteItem(itemHandle,IItemManager.DEFAULT,monitor);				
				// Records which connection owns the component; getComponentFolders cannot resolve
				// the component's configuration without this entry.
				configuration.getCompToWSConnectionMap().put(comp, workspaceConnection);
				workspaceComponentList.add(comp);
				childToParentMap.put(comp, workspaceConnection);
			}
			
			// sort the components
			class RWSComparator implements Comparator<IComponent> {
				public int compare(IComponent ich1, IComponent ich2) {
					return collator.compare(ich1.getName(), ich2.getName());
				}
			}
			Collections.sort(workspaceComponentList, new RWSComparator());
			
			traceWithTime("-getWorkspaceComponents");
			
			return workspaceComponentList.toArray();

		} catch (TeamRepositoryException e) {
			TeamzUIPlugin.log(e);
		}
		
		traceWithTime("-getWorkspaceComponents");
		return new Object[0];
	}
	
	private Object[] getComponentFolders(IComponent component, IProgressMonitor monitor) {
		Object[] returnArray = new Object[0];
		traceWithTime("+getComponentFolders");
		try {
			// Nothing is returned until some workspace has been expanded and has filled this map.
			if (configuration.getCompToWSConnectionMap()!=null && !configuration.getCompToWSConnectionMap().isEmpty()) {
				IWorkspaceConnection connection =  configuration.getCompToWSConnectionMap().get(component);
				IConfiguration config = connection.configuration((IComponentHandle) component.getItemHandle());
				// Only the entries directly under the component root are read.
				Map<String, IVersionableHandle> childMap = config.childEntriesForRoot(monitor);
				List<IVersionable> itemList = config.fetchCompleteItems(new ArrayList<IVersionableHandle>(childMap.values()), monitor);
				List<IVersionable> zList = new ArrayList<IVersionable>();
				for (Iterator iterator = itemList.iterator(); iterator.hasNext();) {
					IVersionable versionableObject = (IVersionable) iterator.next();
					// Only root folders are tested for the z nature, by reading their .project
					// file.
					if (versionableObject instanceof IFolderHandle) {
						if (iszComponentProject(config, versionableObject, monitor)) {
							zList.add(versionableObject);
							childToParentMap.put(versionableObject, component);
						}
					} 
					// Every root item, whether filtered out or not, keeps its configuration so
					// that getSubfolders can expand it later, including at ALL_LEVEL where no
					// filtering takes place.
					projectToWSConfigurationMap.put(versionableObject, config);
				}
				// At the z depths only z component projects are returned, and each is remembered
				// together with its component for the getters.
				if (depth==ZFOLDER_LEVEL||depth==ZFILE_LEVEL)
				{
					returnArray = zList.toArray();
					if (cachedComponentProjects!=null) {
						for (int i = 0; i < returnArray.length; i++) {
							if (returnArray[i] instanceof IVersionableHandle) {
								IVersionableHandle vItem = (IVersionableHandle)returnArray[i];
								// The contains test keeps the list free of duplicates when the
								// same component is expanded again; the map entry is simply
								// overwritten.
								if (!cachedComponentProjects.contains(vItem)) {
									cachedComponentProjects.add(vItem);
								}
								cachedProjectComponentMap.put(vItem, component);
							}
						}
					}	
				}
				else
				{
					// Other depths return every root item, although only z projects received a
					// parent link above.
					returnArray =itemList.toArray();
				}		
			}
			if (returnArray!=null) {
				traceWithTime("-getComponentFolders");
				return returnArray;
			}
		} catch (TeamRepositoryException e) {
			TeamzUIPlugin.log(e);
		}
		
		traceWithTime("-getComponentFolders");
		return new Object[0];
	}
	
	// Returns the first child file named .project, compared without regard to case, or an empty
	// Object[] when there is none or the lookup fails; callers test the result with instanceof
	// IVersionableHandle, so any other result means no project file.
	private Object getProjectFile(IConfiguration config, IFolderHandle folder, IProgressMonitor monitor) {
		
		traceWithTime("+getProjectFile");
		
		try {
            if (folder instanceof IFolderHandle) {
            	IFolderHandle folderElement = folder;
            	Map<String, IVersionableHandle> childMap = config.childEntries(folderElement, monitor);
				List<IVersionable> itemList = config.fetchCompleteItems(new ArrayList<IVersionableHandle>(childMap.values()), monitor);
				for (Iterator iterator = itemList.iterator(); iterator.hasNext();) {
					IVersionable item = (IVersionable) iterator.next();
					if (item instanceof IFileItemHandle) {
						if (item.getName().equalsIgnoreCase(".project")) { //$NON-NLS-1$
							
							traceWithTime("-getProjectFile");
							return item;
						}
					}
				}
            }
        } catch (TeamRepositoryException e) {
        	TeamzUIPlugin.log(e);
        	
        	traceWithTime("-getProjectFile");
        	
        	return new Object[0];
        }
		
		traceWithTime("-getProjectFile");
		
		return new Object[0];
	}
	
	private Object[] getSubfolders(IVersionable folder, IProgressMonitor monitor) {

		traceWithTime("+getSubfolders");
		
		Object[] returnArray = new Object[0];
		try {
			if (projectToWSConfigurationMap!=null && !projectToWSConfigurationMap.isEmpty()) {
				// The folder must have come from getComponentFolders or an earlier getSubfolders
				// call, because only those store its configuration.
				IConfiguration config = projectToWSConfigurationMap.get(folder);
				if (folder instanceof IFolderHandle) {
					traceWithTime("+childEntries");
					
					Map<String, IVersionableHandle> childMap = config.childEntries((IFolderHandle)folder.getItemHandle(), monitor);
					
					traceWithTime("-childEntries");
					
					traceWithTime("+fetchCompleteItems");
					
					List<IVersionable> itemList = config.fetchCompleteItems(new ArrayList<IVersionableHandle>(childMap.values()), monitor);
					
					traceWithTime("-fetchCompleteItems");

					List<IVersionable> zList = new ArrayList<IVersionable>();
					
					for (Iterator iterator = itemList.iterator(); iterator.hasNext();) {
						IVersionable item = (IVersionable) iterator.next();
						// A child is kept when it is a z folder or a file inside one; both tests
						// may fetch parents from the repository.
						if (iszFolder(config, item, monitor) || iszFile(config, item, monitor)) {
							zList.add(item);
							childToParentMap.put(item, folder);
						}
						// Every child folder gets the configuration, whether kept or not, so that
						// it can be expanded in turn.
						if (item instanceof IFolderHandle) {
							projectToWSConfigurationMap.put(item, config);
						}
					}
					
					if (depth==ZFOLDER_LEVEL||depth==ZFILE_LEVEL)
					{
						returnArray = zList.toArray();
						for (int i = 0; i < returnArray.length; i++) {
							// Files kept at the z depths are mapped to this configuration's
							// component for getCachedFileComponentMap.
							if (returnArray[i] instanceof IFileItemHandle) {
								IFileItemHandle fItem = (IFileItemHandle)returnArray[i];
								cachedFileComponentMap.put(fItem, config.component());
							}
						}
					}
					else
					{
						// Other depths return every child without filtering.
						returnArray =itemList.toArray();
					}
				}
			}
			if (returnArray!=null) {
				traceWithTime("-getSubfolders");
				return returnArray;
			}
		} catch (TeamRepositoryException e) {
			traceWithTime("-getSubfolders");
			TeamzUIPlugin.log(e);
		}
		
		traceWithTime("-getSubfolders");
		return new Object[0];
	}
	
	
	
	// Decides whether a folder is a z component project by fetching the full state and content of
	// its .project file and passing the stream to Utils.hasZComponentProjectNature. A non-folder,
	// a folder without .project, or any exception gives false.
	private boolean iszComponentProject(IConfiguration configuration, Object element, IProgressMonitor monitor) {
		
		traceWithTime("+iszComponentProject");
		
		try {		
			if (element instanceof IFolderHandle) {
				// Folders already known to be z projects skip the content download.
				if (zComponentProjectList.contains((IFolderHandle)element)) {
					
					traceWithTime("-iszComponentProject");
					
					return true;
				}
				Object projectFile = getProjectFile(configuration, (IFolderHandle)element, monitor);
				if (projectFile instanceof IVersionableHandle) {
					IWorkspaceManager wm = SCMPlatform.getWorkspaceManager(this.configuration.getTargetRepository());
					IVersionableManager vm = wm.versionableManager();
					IFileItem projectItem = (IFileItem)vm.fetchCompleteState((IVersionableHandle) projectFile, monitor);
					IFileContentManager fcm = FileSystemCore.getContentManager(this.configuration.getTargetRepository());
					IFileContent projectContent = projectItem.getContent();
					InputStream projectFileStream = fcm.retrieveContentStream((IFileItemHandle)projectFile, projectContent, monitor );
					boolean hasZNature = Utils.hasZComponentProjectNature(projectFileStream);
					if (hasZNature) {
						zComponentProjectList .add((IFolderHandle)element);
					}
					
					traceWithTime("-iszComponentProject");
					return hasZNature;
				}		
			}
		} catch (TeamRepositoryException e) {
			traceWithTime("-iszComponentProject");
			TeamzUIPlugin.log(e);
			return false;
		} catch (Exception excpetion) {
			traceWithTime("-iszComponentProject");
			TeamzUIPlugin.log(excpetion);
			return false;
		}
		
		traceWithTime("-iszComponentProject");
		
		return false;
	}
	
	// A folder counts as a z folder when its parent is a cached z component project, when it is
	// named zOSsrc (in any case) directly under a z component project, or when its parent is not a
	// project and is itself a z folder. Example: for project/zOSsrc/cobol, the parent zOSsrc is
	// not a project, so the test recurses on zOSsrc, whose parent is the project, and returns
	// true.
	private boolean iszFolder(IConfiguration configuration, Object element, IProgressMonitor monitor) {
		traceWithTime("+iszFolder");
		
		try {
			IWorkspaceManager wm = SCMPlatform.getWorkspaceManager(this.configuration.getTargetRepository());
			IVersionableManager vm = wm.versionableManager();
			if (element instanceof IFolderHandle) {
				IVersionable folderElement = null;
			    IFolderHandle parentElement = null;
			    IVersionable versionableParent = null;
			    
			    // Handles are fetched to their full state so that the parent and the name can be
			    // read; complete items are used as they are.
			    if (!(element instanceof IVersionable)) {
				    folderElement = vm.fetchCompleteState((IVersionableHandle)element, monitor);
			    } else {
			    	folderElement = (IVersionable)element;
			    }
			    parentElement =  (folderElement!=null) ? folderElement.getParent() : null;
			    
			    // A folder with no parent ends the upward recursion with false.
			    if (parentElement==null) {
			    	traceWithTime("-iszFolder");
			    	return false;
			    }
			    
			    boolean parentIsProject = zComponentProjectList.contains(parentElement);
			    if (parentIsProject) {
			    	traceWithTime("-iszFolder");
			    	return true;
			    }
			    
			    // The parent is fetched through this configuration so that its name and its own
			    // parent are available.
			    versionableParent = configuration.fetchCompleteItem(parentElement, monitor);
			    if (folderElement!=null&&versionableParent!=null) {
			    	parentIsProject = iszComponentProject(configuration, versionableParent, monitor);
			    	// The recursion on the parent climbs until it meets a project or a folder with
			    	// no parent; only a true result reached in this branch is stored in
			    	// isZFolderMap.
			    	if ((folderElement.getName().equalsIgnoreCase("zOSsrc") && parentIsProject) || //$NON-NLS-1$ 
			    		!parentIsProject && iszFolder(configuration, versionableParent, monitor))
			    	{
			    		// add to the list of Z folders
			    		isZFolderMap.put((IFolderHandle) element, new Boolean(true));
			    		
			    		traceWithTime("-iszFolder");
			    		return true;
			    	}
			    }
			}
		} catch (TeamRepositoryException e) {
			traceWithTime("-iszFolder");
			TeamzUIPlugin.log(e);
			return false;
		}
		
		traceWithTime("-iszFolder");
		
		return false;
	}
	
	// A complete file item is a z file when its parent folder is a z folder; the map answers for
	// parents already stored, and otherwise the parent is fetched and tested.
	private boolean iszFile(IConfiguration configuration, Object element, IProgressMonitor monitor) {
		traceWithTime("+iszFile");
		
		if ((element instanceof IFileItemHandle) && (element instanceof IVersionable)) {
			IVersionable fileElement = (IVersionable)element;
			IFolderHandle parentElement = fileElement.getParent();

			// The map holds only true entries, so this returns true for z folders that are already
			// known.
			if (isZFolderMap.containsKey(parentElement))
			{
				return isZFolderMap.get(parentElement).booleanValue();
			}
			Object versionableElement=null;
			
			try {
				versionableElement = configuration.fetchCompleteItem(parentElement, monitor);
				
				if (iszFolder(configuration, versionableElement, monitor)) {
					traceWithTime("-iszFile");
					return true;						
				}					
			} catch (TeamRepositoryException e) {
				traceWithTime("-iszFile");
				TeamzUIPlugin.log(e);
				return false;
			}
		}
		
		traceWithTime("-iszFile");
		
		return false;
	}

	// These getters return the live collections, not copies, which are filled by expansions at the
	// z depths.
	public List<IVersionableHandle> getCachedComponentProjects() {
		return cachedComponentProjects;
	}

	public HashMap<IVersionableHandle, IComponent> getCachedProjectComponentMap() {
		return cachedProjectComponentMap;
	}

	public HashMap<IVersionableHandle, IComponentHandle> getCachedFileComponentMap() {
		return cachedFileComponentMap;
	}
	
	// Holds one element's children so the result can be read after the progress service has run
	// the operation; children stays empty for a null element, an unknown type or a depth limit.
	class GetChildrenOperation implements IRunnableWithProgress {
		private Object element;
		private Object[] children;
		
		public GetChildrenOperation(Object element) {
			this.element = element;
			children = new Object[0];
		}
		
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			if (element!=null) {
				// Expanding a repository makes it the target repository on the shared
				// configuration, and later component and content fetches use it.
				if (element instanceof ITeamRepository) { // if this is a repository, get the workspaces
					configuration.setTargetRepository((ITeamRepository)element);
					children = getAllRepositoryWorkspaces((ITeamRepository)element, monitor);
				} 
				else if (element instanceof IWorkspaceConnection) {
					// Components appear only above WORKSPACE_LEVEL and component folders only
					// above COMPONENT_LEVEL.
					if (depth>WORKSPACE_LEVEL) {
						children = getWorkspaceComponents((IWorkspaceConnection)element, monitor);
					}
				}
				
				else if (element instanceof IComponent) {
					if (depth>COMPONENT_LEVEL) {
						children = getComponentFolders((IComponent)element, monitor);
					}
				}
				
				else if (element instanceof IVersionable) {
					// IComponent is tested before this branch; every other versionable is passed
					// to getSubfolders at any depth, which returns nothing for non-folders.
					children = getSubfolders((IVersionable)element, monitor);
				} 
			}
		}

		public Object[] getChildren() {
			return children;
		}
	}	
	
	// Receives the +name and -name markers that each method passes on entry and exit; the body is
	// empty, so they produce no output.
	private void traceWithTime(String log) {
	}
}
