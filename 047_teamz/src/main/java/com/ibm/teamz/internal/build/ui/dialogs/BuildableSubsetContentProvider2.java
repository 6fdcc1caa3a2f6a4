/*
 * Feeds a JFace tree with a workspace's contents, loading each level in the background through a
 * DeferredTreeContentManager: components at the root, then each component's top-level folders,
 * then the subfolders and buildable files inside a folder. fetchDeferredChildren picks the loader
 * by element type. fetchComponents has to run first, because it opens the workspace connection and
 * creates the maps that later loaders use. componentMap records which component each listed folder
 * belongs to, so that expanding the folder can find the right configuration.
 * buildableFileComponentMap does the same for listed files, and both maps are exposed to callers.
 */
package com.ibm.teamz.internal.build.ui.dialogs;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.internal.build.ui.nls.Messages;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.progress.DeferredTreeContentManager;
import org.eclipse.ui.progress.IDeferredWorkbenchAdapter;
import org.eclipse.ui.progress.IElementCollector;
import org.eclipse.ui.progress.PendingUpdateAdapter;

public class BuildableSubsetContentProvider2 implements ITreeContentProvider, IDeferredWorkbenchAdapter {
	/**
	 * Set true by the first successful fetchComponents, which then adds nothing on later calls;
	 * only fetchComponents reads or writes it.
	 */
	private boolean rootsFetched = false;
	
	/**
	 * Guarded by this object's monitor; true while one fetchDeferredChildren call is loading, and
	 * any other call waits on it.
	 */
	private boolean fFetchInProgress;
	
	/**
	 * Null until the first inputChanged and again after dispose; while null, getChildren returns
	 * only the pending message.
	 */
	private DeferredTreeContentManager fDeferredTreeManager;
	
	private ITeamRepository repository;
	
	private IWorkspaceConnection workspaceConnection;
	
	/**
	 * Folder item id to owning component, filled by fetchProjects and fetchFolders and read by
	 * fetchFolders; null until fetchComponents runs.
	 */
	private Map<UUID, IComponent> componentMap;
	
	/**
	 * File item id to owning component, for each buildable file added to the tree.
	 */
	private Map<UUID, IComponent> buildableFileComponentMap;
	
	/**
	 * Cache of language definitions keyed by UUID, replaced with an empty map on every
	 * inputChanged.
	 */
	private Map<UUID, ILanguageDefinition> languageDefinitionMap;
	
	private ILanguageDefinitionClient systemDefinitionClient;
	/**
	 * Loaded on the first lookup and keyed by upper-case extension; if loading throws, it stays
	 * null and the load is tried again on the next lookup.
	 */
	private Map<String,ILanguageDefinition> extensionMap;
	
	public BuildableSubsetContentProvider2(ITeamRepository repository) {
		this.repository  = repository;
		this.systemDefinitionClient = (ILanguageDefinitionClient)repository.getClientLibrary(ILanguageDefinitionClient.class);
	}

	/**
	 * A PendingUpdateAdapter placeholder is a leaf. Other elements go to the deferred manager,
	 * which schedules fetchDeferredChildren through the adapter hook set up in inputChanged.
	 */
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof PendingUpdateAdapter) {
			return new Object[0];
		}
		if (fDeferredTreeManager != null) {
			return fDeferredTreeManager.getChildren(parentElement);
		}
		return new String[]{Messages.BuildableSubsetSelectionDialog_PENDING};
	}
		
	public Object getParent(Object element) {
		return null;
	}
	
	/**
	 * Only file items are leaves, so folders and components show as expandable until their fetch
	 * shows them to be empty.
	 */
	public boolean hasChildren(Object element) {
		if (element instanceof IFileItem)
			return false;
		return true;
	}
	
	/**
	 * Root elements go through the same deferred path as children, so a workspace handle input is
	 * loaded by fetchComponents.
	 */
	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}
	
	public void dispose() {
		fDeferredTreeManager = null;
	}
	
	/**
	 * The connection and the language cache are reset for each new input, but the deferred manager
	 * is built once and stays bound to the first viewer, which must be an AbstractTreeViewer.
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		workspaceConnection = null;
		languageDefinitionMap = new HashMap<UUID, ILanguageDefinition>();
		if (fDeferredTreeManager == null) {
			fDeferredTreeManager =  new DeferredTreeContentManager((AbstractTreeViewer) viewer) {
				// Sends every element that may have children to this provider, so its
				// fetchDeferredChildren does the loading.
				protected IDeferredWorkbenchAdapter getAdapter(Object element) {
					if (hasChildren(element)) 
						return BuildableSubsetContentProvider2.this;
					return super.getAdapter(element);
				};
			};
		}
	}

	public void fetchDeferredChildren(Object object, IElementCollector collector, IProgressMonitor monitor) {
    	// Only one fetch runs at a time. A call arriving during another fetch waits for it to end,
    	// then fetches its own children.
    	synchronized (this) {
			while (fFetchInProgress) {
				// On interrupt the thread's interrupt flag is restored and the collector is closed
				// without fetching anything.
				try { wait(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); collector.done(); return; }
			}
			fFetchInProgress = true;
		}
    	try {
	    	// Workspace handles yield components, components yield top-level folders, and folders
	    	// yield their contents; any other element type gets no children.
	    	if (object instanceof IWorkspaceHandle) {
	    		fetchComponents((IWorkspaceHandle) object, collector, monitor);
	    	}
	    	else if (object instanceof IComponent) {
	    		fetchProjects((IComponent)object, collector, monitor);
	    	}
	    	else if (object instanceof IFolder) {
	    		fetchFolders((IFolder)object, collector, monitor);
	    	}
    	} catch (TeamRepositoryException e) {
    		e.printStackTrace();
    		return ;
    	} finally {
    		// Clearing the flag and waking waiters has to happen on every exit, or later fetches
    		// would block forever.
    		synchronized (this) { fFetchInProgress = false; notifyAll(); }
    		collector.done();
            monitor.done();
    	}
    }
	
    /**
     * The monitor argument is not used; the server calls get a null monitor.
     */
    public void fetchComponents(IWorkspaceHandle workspace, IElementCollector collector, IProgressMonitor monitor)  throws TeamRepositoryException{
        IProgressMonitor iProgressMonitor = null ;
        if (!rootsFetched) {
            workspaceConnection = SCMPlatform.getWorkspaceManager(repository).getWorkspaceConnection(workspace, iProgressMonitor);
            List<IComponentHandle> componentHandles = workspaceConnection.getComponents();
            List<IComponent> components = repository.itemManager().fetchCompleteItems(componentHandles, IItemManager.DEFAULT, iProgressMonitor);
            // Sorted with case-sensitive String.compareTo, so a component named "Zeta" comes
            // before one named "alpha".
            Collections.sort(components, new Comparator<IComponent>() {
                public int compare(IComponent o1, IComponent o2) {
                    String label1 = o1.getName();
                    String label2 = o2.getName();
                    return (label1.compareTo(label2));
                }
            });
            collector.add(components.toArray(), iProgressMonitor);
            rootsFetched = true;
            // Both maps have to exist before any component is expanded, because fetchProjects and
            // fetchFolders write into them.
            componentMap = new HashMap<UUID, IComponent>();
            
            buildableFileComponentMap = new HashMap<UUID, IComponent>();
        }
    }
    
    public void fetchProjects(IComponent component, IElementCollector collector, IProgressMonitor monitor) throws TeamRepositoryException {
    	// Adds nothing if cancelled or if no workspace has been loaded yet.
    	if( (monitor!=null) && (monitor.isCanceled()) || (workspaceConnection==null))
    		return;
    	
    	IConfiguration configuration = workspaceConnection.configuration(component);
    	Map<String, IVersionableHandle> projectHandleMap = configuration.childEntriesForRoot(monitor);
    	List<IVersionable> versionables = configuration.fetchCompleteItems(new ArrayList<IVersionableHandle>(projectHandleMap.values()), monitor);
    	
    	// Only folders are kept at the component root; each is mapped to its component so that
    	// expanding it can resolve the configuration.
    	for(IVersionable versionable : versionables){
    		if(versionable instanceof IFolder) {
    			collector.add(versionable, monitor);
    			componentMap.put(versionable.getItemId(), component);
    		}
    	}
    }

    public void fetchFolders(IFolder folder, IElementCollector collector, IProgressMonitor monitor) throws TeamRepositoryException {
    	// Nothing is added when cancelled, when no connection exists, or when the folder is null.
    	if( (monitor!=null) && (monitor.isCanceled()) || (workspaceConnection==null) || (folder==null))
    		return;
    	
    	String folderName = folder.getName().toLowerCase();
    	// Folders whose names start with "." or equal "zosbin", ignoring case, appear in the tree
    	// but are never expanded.
    	if (folderName.startsWith(".") || folderName.equals("zosbin"))
    		return;
    	
    	// A folder that no earlier fetch recorded has no known component and gets no children.
    	IComponent component = componentMap.get(folder.getItemId());
    	if (component==null)
    		return;
    	
    	IConfiguration configuration = workspaceConnection.configuration(component);
    	Map<String, IVersionableHandle> versionableMap = configuration.childEntries(folder, monitor);
    	List<IVersionable> versionables = configuration.fetchCompleteItems(new ArrayList<IVersionableHandle>(versionableMap.values()), monitor);
    	
    	for (IVersionable versionable : versionables) {
    		//Skip hidden entries such as ".metadata"
    		if (versionable.getName().startsWith("."))
    			continue;
    		
    		// Subfolders are recorded so they can be expanded in turn; files appear only if they
    		// are buildable.
    		if (versionable instanceof IFolder) {
    			collector.add(versionable, monitor);
    			componentMap.put(versionable.getItemId(), component);
    		} else if (versionable instanceof IFileItem && isBuildableFile((IFileItem)versionable, monitor)){
    			collector.add(versionable, monitor);
    			buildableFileComponentMap.put(versionable.getItemId(), component);
    		} 
    	}
    }
    
    /**
     * A file is buildable when it resolves to a language definition with at least one translator;
     * cancellation, a missing definition or a repository error all give false.
     */
    public boolean isBuildableFile(IFileItem fileItem, IProgressMonitor monitor) {
		if( (monitor!=null) && (monitor.isCanceled()) )
			return false;
		try {
			ILanguageDefinition languageDefinition = getLanguageDefinition(fileItem, monitor);
			if(languageDefinition==null)
				return false;
			
			return languageDefinition.getTranslators().size() > 0;
		}catch (TeamRepositoryException e) {
			return false;
		}
	}
    
    /**
     * The file's own "team.enterprise.language.definition" property wins. Without it, the text
     * after the first dot is upper-cased and looked up in the extension map: "prog.cbl" gives
     * "CBL", and "pay.roll.cbl" gives "ROLL.CBL".
     */
    private ILanguageDefinition getLanguageDefinition(IFileItem fileItem, IProgressMonitor monitor) throws TeamRepositoryException {
		String langdefValue = null;
		
		if (this.extensionMap == null) {
			try {
				this.extensionMap = this.systemDefinitionClient.getFileExtensionMap(monitor);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		langdefValue = ((String) fileItem.getUserProperties().get("team.enterprise.language.definition"));
		if ((langdefValue == null) || (langdefValue.equals(""))) {
			String fileName = fileItem.getName();
			String fileExtension = fileName.indexOf('.') == -1 ? null : fileName
					.substring(fileName.indexOf('.') + 1);
			if (this.extensionMap != null && !this.extensionMap.isEmpty()) {
				ILanguageDefinition langDef = null;
				if (fileExtension != null && !fileExtension.trim().equals("")) {
					langDef = this.extensionMap.get(fileExtension.toUpperCase());
				}
				if (langDef != null) {
					langdefValue = langDef.getItemId().getUuidValue();
				}
			}
			// A name with no dot, or an extension with no mapping, resolves to no definition.
			if ((langdefValue == null) || langdefValue.equals("")) {
				return null;
			}
		}

		UUID uuid = convert2UUID(langdefValue);
		ILanguageDefinition ld = languageDefinitionMap.get(uuid);
		// Only found definitions are cached, so an id with no definition is requested again on
		// each call.
		if (ld == null) {
			ld = this.systemDefinitionClient.getLanguageDefinition(uuid, monitor);
			if (ld != null) {
				languageDefinitionMap.put(uuid, ld);
			}
		}
		return ld;
	}
    
	/**
	 * Any parse failure gives null instead of throwing.
	 */
	private UUID convert2UUID(String uuidValue) {
		try {
			return UUID.valueOf(uuidValue);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * With no scheduling rule, fetch jobs may run concurrently; the wait loop in
	 * fetchDeferredChildren makes them run one at a time.
	 */
	public ISchedulingRule getRule(Object element) {
		return null;
	}

	public boolean isContainer() {
		return true;
	}

	public ImageDescriptor getImageDescriptor(Object object) {
		return null;
	}

	public String getLabel(Object element) {
		return element.toString();
	}
	
	/**
	 * Returns the live map, not a copy; it is null before the first fetchComponents.
	 */
	public Map<UUID, IComponent> getComponentMap() {
		return componentMap;
	}
	
	public Map<UUID, IComponent> getBuildableFileComponentMap() {
		return buildableFileComponentMap;
	}
	
	public IWorkspaceConnection getWorkspaceConnection() {
		return workspaceConnection;
	}
}
