/*
 * Keeps a snapshot of the project areas connected in logged-in, error-free repositories, and tells
 * registered listeners which areas were disconnected or connected whenever the connected project
 * area registry reports a change. Each registry event rebuilds the current set, compares it with
 * the snapshot by item UUID, replaces the snapshot and fires the callbacks. The static helpers
 * read the same registry to test connection state and to build display names that add a repository
 * name or URI when two connected areas share a name.
 */
package com.ibm.teamz.supa.search.ui;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.rcp.ui.teamnavigator.ConnectedProjectAreaRegistry;
import com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistryChangeEvent;
import com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistryListener;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.util.NLS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class keep the current connections to Project Areas on the client.
 */
public class ProjectAreaConnectionManager {

	/**
	 * Fetched once when the class loads, and shared by every instance and by the static helpers.
	 */
	private static ConnectedProjectAreaRegistry registry = ConnectedProjectAreaRegistry.getDefault();
	private IConnectedProjectAreaRegistryListener listener;
	/**
	 * Set once the initial snapshot is loaded; after that updateConnections returns at once, so
	 * the snapshot changes only through connectionsChanges.
	 */
	private volatile boolean updated = false;	
	/**
	 * Kept parallel with connectedProjectAreaIds: both lists are rebuilt together under this
	 * object's lock, so the ids list holds the UUID string of each handle here.
	 */
	private List<IProjectAreaHandle> connectedProjectAreas = Collections.synchronizedList(new  ArrayList<IProjectAreaHandle>());
	private List<String> connectedProjectAreaIds = Collections.synchronizedList(new  ArrayList<String>());
	private List<IProjectAreaConnectionsChangeListener> projectAreaConnectionsChangeListeners = Collections.synchronizedList(new  ArrayList<IProjectAreaConnectionsChangeListener>());
	
	/**
	 * A registry event that comes in before or during the initial load still compares against a
	 * loaded snapshot, because connectionsChanges loads it first when updated is false and both
	 * methods hold this object's lock.
	 */
	public ProjectAreaConnectionManager() {
		listener = new IConnectedProjectAreaRegistryListener() {

			public void connectedProjectAreaRegistryChanged(IConnectedProjectAreaRegistryChangeEvent event) {
				connectionsChanges(event);				
			}
			
		};		
		registry.addListener(listener);
		updateConnections();
	}
	
	public void addProjectAreaConnectionsChangeListener(IProjectAreaConnectionsChangeListener connectionsChangeListener){
		projectAreaConnectionsChangeListeners.add(connectionsChangeListener);
	}
	
	public void removeProjectAreaConnectionsChangeListener(IProjectAreaConnectionsChangeListener connectionsChangeListener){
		projectAreaConnectionsChangeListeners.remove(connectionsChangeListener);
	}	
	
	/**
	 * Runs once per instance: it copies every currently connected handle and its UUID into the
	 * snapshot lists, and no listener is notified for this initial load.
	 */
	private synchronized void updateConnections(){
		if(updated){
			return;
		}
		List<IProjectAreaHandle> allConnected = getAllConnected();
		for (IProjectAreaHandle curProjectArea : allConnected) {
			// add new
			connectedProjectAreas.add(curProjectArea);
			connectedProjectAreaIds.add(curProjectArea.getItemId().getUuidValue());
		}
		
		updated = true;
	}
	
	private synchronized void connectionsChanges(IConnectedProjectAreaRegistryChangeEvent event) {
		if (!updated) {
			updateConnections();
		}
		List<IProjectAreaHandle> tempConnectedProjectAreas = getAllConnected();
		List<String> tempConnectedProjectAreaIds = new ArrayList<String>();
		for (IProjectAreaHandle curProjectArea : tempConnectedProjectAreas) {

			tempConnectedProjectAreaIds.add(curProjectArea.getItemId().getUuidValue());

		}
		// Example: the snapshot holds UUIDs A and B and the registry now reports B and C; A goes
		// to oldConnectedProjectAreas and C to newConnectedProjectAreas, while B, present in both,
		// causes no callback.
		List<IProjectAreaHandle> newConnectedProjectAreas = new ArrayList<IProjectAreaHandle>();
		List<IProjectAreaHandle> oldConnectedProjectAreas = new ArrayList<IProjectAreaHandle>();		
		for (IProjectAreaHandle curProjectArea : connectedProjectAreas) {
			// remove old
			if (!tempConnectedProjectAreaIds.contains(curProjectArea.getItemId().getUuidValue())) {
				oldConnectedProjectAreas.add(curProjectArea);
			}
		}
		for (IProjectAreaHandle curProjectArea : tempConnectedProjectAreas) {
			// add new
			if (!connectedProjectAreaIds.contains(curProjectArea.getItemId().getUuidValue())) {
				newConnectedProjectAreas.add(curProjectArea);
			}
		}
		connectedProjectAreas.clear();
		connectedProjectAreas.addAll(tempConnectedProjectAreas);
		connectedProjectAreaIds.clear();
		connectedProjectAreaIds.addAll(tempConnectedProjectAreaIds);
		// Iterates over a copy so listeners may add or remove themselves during a callback; each
		// listener receives all its disconnected calls before any connected call.
		for (IProjectAreaConnectionsChangeListener curListener : new ArrayList<IProjectAreaConnectionsChangeListener>(projectAreaConnectionsChangeListeners)) {
			for (IProjectAreaHandle curProjectArea : oldConnectedProjectAreas) {
				curListener.disconnected(curProjectArea);
			}
			for (IProjectAreaHandle curProjectArea : newConnectedProjectAreas) {
				curListener.connected(curProjectArea);
			}
		}

	}
	
	/**
	 * Called when the plug-in stops; after this, registry changes no longer update the snapshot.
	 */
	public void removeListener() {
		registry.removeListener(listener);
	}

	/**
	 * Builds a new list on each call; repositories that are not logged in or have a non-zero error
	 * state add nothing, so the result is empty when none qualify.
	 */
	public static List<IProjectAreaHandle> getAllConnected(){
		List<IProjectAreaHandle> tempConnectedProjectAreas = new ArrayList<IProjectAreaHandle>();
		ITeamRepository[] repositories = TeamPlatform.getTeamRepositoryService().getTeamRepositories();
		for (ITeamRepository repository : repositories) {
			// only logged-in repositories without an error state
			if (repository.loggedIn() && repository.getErrorState() == 0) {
				tempConnectedProjectAreas.addAll(registry.getConnectedProjectAreas(repository));
			}
		}
		return tempConnectedProjectAreas;
	}
	
	/**
	 * Returns false without asking the registry when the handle is null, or when its repository is
	 * not logged in or has a non-zero error state.
	 */
	public static boolean isConneted(IProjectAreaHandle projectAreaHandle){
		if (!isAvailable(projectAreaHandle)) return false;
		return registry.isConnectedProjectArea(projectAreaHandle);
	}

	/**
	 * Prefers the registry's name, then the name property of a full IProjectArea if it is set, and
	 * returns an empty string rather than null when neither is available.
	 */
	public static String getProjectName(IProjectAreaHandle projectArea) {
		
		String projectAreaName = registry.getProjectAreaName(projectArea);
	    if (projectAreaName == null) {
	        // check to see if the project area arg is a detailed handle
	        if (projectArea instanceof IProjectArea && ((IProjectArea)projectArea).isPropertySet("name")) { //$NON-NLS-1$
	            projectAreaName = ((IProjectArea)projectArea).getName();
	        }
	        if (projectAreaName == null) {
	            return ""; //$NON-NLS-1$
	        }
	    }
		return projectAreaName;
	}

	
	/**
	 * Returns the plain name unless another area in areas, with a different item id, has the same
	 * name ignoring case. Example: Dev in repository Alpha and Dev in repository Beta gives Dev
	 * bound with Alpha for the first. If both repositories are named Alpha, or this repository has
	 * no name, its repository URI is used instead.
	 */
	public static String getUnambiguousProjectName(List<IProjectAreaHandle> areas, IProjectAreaHandle projectArea) {
		
		try {
			if (projectArea == null) {
                return ""; //$NON-NLS-1$
            }
            ITeamRepository repository = (ITeamRepository) projectArea.getOrigin();
            String repositoryName = repository.getName();
            String result = null;
            
            String projectAreaName = registry.getProjectAreaName(projectArea);
            if (projectAreaName == null) {
                // check to see if the project area arg is a detailed handle
                if (projectArea instanceof IProjectArea && ((IProjectArea)projectArea).isPropertySet("name")) { //$NON-NLS-1$
                    projectAreaName = ((IProjectArea)projectArea).getName();
                }
                if (projectAreaName == null) {
                    return ""; //$NON-NLS-1$
                }
            }

            for (IProjectAreaHandle pro:areas) {
            	
               	String proName = registry.getProjectAreaName(pro);
                if ((proName != null)){
	                if (pro.sameItemId(projectArea)) {
	                    // skip this
	                    continue;
	                }
	                if (proName.equalsIgnoreCase(projectAreaName)) {
	                    if (repositoryName == null || repositoryName.length()==0) {
	                        result = repository.getRepositoryURI();
	                        break;
	                    }
	                    String repName = ((ITeamRepository) pro.getOrigin()).getName();
	                    if (repName != null && repName.equalsIgnoreCase(repositoryName)) {
	                        result = repository.getRepositoryURI();
	                        break;
	                    }
	                    // A clash with a differently named repository only records the repository
	                    // name and keeps scanning, so a later clash that needs the URI can still
	                    // replace it.
	                    result = repositoryName;
	                }
                }
            }            
            if (result == null) {
				return projectAreaName;
			} else {
				return NLS.bind(Messages.ProjectAreaConnectionUtils_PROJECT_AREA_AND_REPOSITORY, projectAreaName,
						new Object[] { result });
			}
		} catch (Exception e) {
			// Any exception thrown above, such as a failed cast of the origin to ITeamRepository,
			// falls back to the plain name without disambiguation.
			return getProjectName(projectArea);
		}
	}
	

	/**
	 * Applies the same rules as the overload that takes a list, but compares against the areas
	 * getAllConnected returns now, not the cached snapshot.
	 */
	public static String getUnambiguousProjectName(IProjectAreaHandle projectArea) {
		
		try {
			if (projectArea == null) {
                return ""; //$NON-NLS-1$
            }
			List<IProjectAreaHandle> areas = getAllConnected();
            ITeamRepository repository = (ITeamRepository) projectArea.getOrigin();
            String repositoryName = repository.getName();
            String result = null;
            
            String projectAreaName = registry.getProjectAreaName(projectArea);
            if (projectAreaName == null) {
                // check to see if the project area arg is a detailed handle
                if (projectArea instanceof IProjectArea && ((IProjectArea)projectArea).isPropertySet("name")) { //$NON-NLS-1$
                    projectAreaName = ((IProjectArea)projectArea).getName();
                }
                if (projectAreaName == null) {
                    return ""; //$NON-NLS-1$
                }
            }

            for (IProjectAreaHandle pro:areas) {
            	
               	String proName = registry.getProjectAreaName(pro);
                if ((proName != null)){
	                if (pro.sameItemId(projectArea)) {
	                    // skip this
	                    continue;
	                }
	                if (proName.equalsIgnoreCase(projectAreaName)) {
	                    if (repositoryName == null || repositoryName.length()==0) {
	                        result = repository.getRepositoryURI();
	                        break;
	                    }
	                    String repName = ((ITeamRepository) pro.getOrigin()).getName();
	                    if (repName != null && repName.equalsIgnoreCase(repositoryName)) {
	                        result = repository.getRepositoryURI();
	                        break;
	                    }
	                    result = repositoryName;
	                }
                }
            }            
            if (result == null) {
				return projectAreaName;
			} else {
				return NLS.bind(Messages.ProjectAreaConnectionUtils_PROJECT_AREA_AND_REPOSITORY, projectAreaName,
						new Object[] { result });
			}
		} catch (Exception e) {
			return getProjectName(projectArea);
		}
	}
    	
	/**
	 * A null handle is unavailable; otherwise the handle's origin is cast to ITeamRepository,
	 * which must be logged in and have error state zero.
	 */
	private static boolean isAvailable(IProjectAreaHandle projectAreaHandle) {
		if (projectAreaHandle == null) {
			return false;
		}
		ITeamRepository repository = (ITeamRepository)projectAreaHandle.getOrigin();
		if (repository.loggedIn() && repository.getErrorState() == 0) {
			return true;
		}
		return false;
	}
	

}
