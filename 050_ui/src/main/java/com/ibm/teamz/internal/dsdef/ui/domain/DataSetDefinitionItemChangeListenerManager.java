package com.ibm.teamz.internal.dsdef.ui.domain;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.rcp.ui.teamnavigator.ConnectedProjectAreaRegistry;
import com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistry;
import com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistryChangeEvent;
import com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistryListener;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The DataSetDefinitionItemChangeListenerManager keeps a registry of DataSetDefinitionItemChangeListeners per project
 * area, and registers them with the repository for data set definition type events.
 */
public class DataSetDefinitionItemChangeListenerManager implements IConnectedProjectAreaRegistryListener {

    /**
     * A concurrent map lets connectedProjectAreaRegistryChanged iterate the keys while
     * removeListener deletes entries.
     */
    private Map<IProjectAreaHandle, DataSetDefinitionItemChangeListener> fListeners = new ConcurrentHashMap<IProjectAreaHandle, DataSetDefinitionItemChangeListener>();

    private static DataSetDefinitionItemChangeListenerManager fDataSetDefinitionItemChangeListenerManager = new DataSetDefinitionItemChangeListenerManager();

    /**
     * @return the single instance of the manager
     */
    public static DataSetDefinitionItemChangeListenerManager getInstance() {
        return fDataSetDefinitionItemChangeListenerManager;
    }

    /**
     * Constructor for DataSetDefinitionItemChangeListenerManager
     */
    private DataSetDefinitionItemChangeListenerManager() {
        ConnectedProjectAreaRegistry.getDefault().addListener(this);
    }

    /**
     * Add a listener
     * 
     * @param fDSDItemChangeListener
     */
    synchronized public void addListener(DataSetDefinitionItemChangeListener fDSDItemChangeListener) {

        // The new listener is registered with its repository before the map is updated; any
        // listener it replaces for the same project area is then unregistered, leaving one per
        // project area.
        ITeamRepository repo = (ITeamRepository) fDSDItemChangeListener.getProjectAreaHandle().getOrigin();
        repo.itemManager().addItemChangeListener(IDataSetDefinition.ITEM_TYPE, fDSDItemChangeListener);

        DataSetDefinitionItemChangeListener old = //
        fListeners.put(fDSDItemChangeListener.getProjectAreaHandle(), fDSDItemChangeListener);
        if (old != null) {
            repo = (ITeamRepository) old.getProjectAreaHandle().getOrigin();
            repo.itemManager().removeItemChangeListener(IDataSetDefinition.ITEM_TYPE, old);
        }
    }

    /**
     * Remove a listener from the map
     * 
     * @param aProcessAreaId
     *            the project area for whom the listener needs to be removed
     */
    synchronized public void removeListener(IProjectAreaHandle aProcessAreaId) {
        // An unknown project area is ignored.
        DataSetDefinitionItemChangeListener old = fListeners.get(aProcessAreaId);
        if (old != null) {
            ITeamRepository repo = (ITeamRepository) old.getProjectAreaHandle().getOrigin();
            repo.itemManager().removeItemChangeListener(IDataSetDefinition.ITEM_TYPE, old);
            fListeners.remove(aProcessAreaId);
        }
    }

    /**
     * Return the set of all registered project areas.
     * 
     * @return
     */
    synchronized public Set<IProjectAreaHandle> getRegisteredPorjectAreas() {
        // Returns the map's live key view, which reflects later additions and removals.
        return fListeners.keySet();
    }

    /**
     * Removes the listeners of project areas that are no longer connected
     */
    public void connectedProjectAreaRegistryChanged(IConnectedProjectAreaRegistryChangeEvent changeEvent) {
        // Type 2 drops only the event's project area, type 0 rechecks every registered area
        // against the connected registry, and other types are ignored.
        if (changeEvent.getType() == 2) {
            IProjectAreaHandle projectAreaHandle = changeEvent.getProjectAreaHandle();
            removeListener(projectAreaHandle);
        } else if (changeEvent.getType() == 0) {
            // drop the listeners of every project area that is no longer connected
            IConnectedProjectAreaRegistry connectedProjectAreaRegistry = (IConnectedProjectAreaRegistry) ConnectedProjectAreaRegistry.getDefault();

            for (IProjectAreaHandle projectAreaHandle : fListeners.keySet()) {

                if (!connectedProjectAreaRegistry.isConnectedProjectArea(projectAreaHandle)) {
                    removeListener(projectAreaHandle);
                }
            }
        }

    }

}
