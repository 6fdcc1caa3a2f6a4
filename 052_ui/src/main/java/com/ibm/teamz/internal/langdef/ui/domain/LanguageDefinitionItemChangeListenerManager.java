/*
 * Keeps, per project area handle, at most one registered item-change listener for language
 * definitions and one for translators. It detaches them from the owning repository's item manager
 * when they are replaced or dropped. Each add registers the new listener with the repository taken
 * from its handle's origin, stores it in the matching map, and then unregisters whatever listener
 * that map held before for the handle. Removal unregisters and forgets both kinds for a handle at
 * once. As a listener on the connected project area registry, it triggers that removal when areas
 * go away or are no longer connected.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.rcp.ui.teamnavigator.ConnectedProjectAreaRegistry;
import com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistryChangeEvent;
import com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistryListener;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * Provides a single point where we maintain the association between project areas and {@link LanguageDefinitionItemChangeListener}
 * and {@link TranslatorItemChangeListener} instances.
 * 
 * <p>
 * Listeners are dropped when their project area is removed or is no longer connected.
 * 
 */

public class LanguageDefinitionItemChangeListenerManager implements IConnectedProjectAreaRegistryListener {
    
    /**
     * Keyed by project area handle; an entry is present only while that listener is registered
     * with its repository's item manager for ILanguageDefinition items.
     */
    private Map<IProjectAreaHandle, LanguageDefinitionItemChangeListener> fLanguageDefinitionListeners
             = new ConcurrentHashMap<IProjectAreaHandle, LanguageDefinitionItemChangeListener>();
    /**
     * Same contract as the map above, for listeners registered on ITranslator items.
     */
    private Map<IProjectAreaHandle, TranslatorItemChangeListener> fTranslatorListeners
             = new ConcurrentHashMap<IProjectAreaHandle, TranslatorItemChangeListener>();
    
    /**
     * Created eagerly when the class is initialized; with the private constructor below, it is the
     * only instance.
     */
    private static LanguageDefinitionItemChangeListenerManager fDataSetDefinitionItemChangeListenerManager = new LanguageDefinitionItemChangeListenerManager();
    
    public static LanguageDefinitionItemChangeListenerManager getInstance() {
        return fDataSetDefinitionItemChangeListenerManager;
    }
    
    private LanguageDefinitionItemChangeListenerManager() {
        
    }
    
    /**
     * The new listener is registered before the old one is detached, so for a moment both are
     * registered. Example: adding A and then B for the same handle leaves B registered and stored,
     * while A, which put returns, is unregistered from its own repository.
     */
    public synchronized void addListener(LanguageDefinitionItemChangeListener fLangDefItemChangeListener) {
        ITeamRepository repository = (ITeamRepository) fLangDefItemChangeListener.getProjectAreaHandle().getOrigin();
        
        repository.itemManager().addItemChangeListener(ILanguageDefinition.ITEM_TYPE, fLangDefItemChangeListener);
        
        LanguageDefinitionItemChangeListener old = fLanguageDefinitionListeners.put(fLangDefItemChangeListener.getProjectAreaHandle(), 
                                                                                    fLangDefItemChangeListener);
        if (old != null) {
            // The old listener's repository is looked up from its own handle rather than taken
            // from the new listener.
            repository = (ITeamRepository) old.getProjectAreaHandle().getOrigin();
            
            repository.itemManager().removeItemChangeListener(ILanguageDefinition.ITEM_TYPE, old);
        }
    }
    
    public synchronized void addListener(TranslatorItemChangeListener fTranslatorItemChangeListener) {
        ITeamRepository repository = (ITeamRepository) fTranslatorItemChangeListener.getProjectAreaHandle().getOrigin();
        
        repository.itemManager().addItemChangeListener(ITranslator.ITEM_TYPE, fTranslatorItemChangeListener);
        
        TranslatorItemChangeListener old = fTranslatorListeners.put(fTranslatorItemChangeListener.getProjectAreaHandle(), 
                fTranslatorItemChangeListener);
        if (old != null) {
            repository = (ITeamRepository) old.getProjectAreaHandle().getOrigin();
            
            repository.itemManager().removeItemChangeListener(ITranslator.ITEM_TYPE, old);
        }
    }
    
    /**
     * A handle with no entry in either map changes nothing; where an entry exists, its listener is
     * unregistered before the map entry is dropped.
     */
    public synchronized void removeListener(IProjectAreaHandle projectAreaHandle) {
        LanguageDefinitionItemChangeListener old = fLanguageDefinitionListeners.get(projectAreaHandle);
        if (old != null) {
            ITeamRepository repository = (ITeamRepository) old.getProjectAreaHandle().getOrigin();
            repository.itemManager().removeItemChangeListener(ILanguageDefinition.ITEM_TYPE, old);
            fLanguageDefinitionListeners.remove(projectAreaHandle);
        }
        
        TranslatorItemChangeListener transOld = fTranslatorListeners.get(projectAreaHandle);
        if (transOld != null) {
            ITeamRepository repository = (ITeamRepository) transOld.getProjectAreaHandle().getOrigin();
            repository.itemManager().removeItemChangeListener(ITranslator.ITEM_TYPE, transOld);
            fTranslatorListeners.remove(projectAreaHandle);
        }
    }

    @Override
    public void connectedProjectAreaRegistryChanged(IConnectedProjectAreaRegistryChangeEvent changeEvent) {
        // Event type 2 carries the affected handle, so only that area's listeners are dropped;
        // type 0 sweeps every tracked handle against the registry.
        if (changeEvent.getType() == 2) {
          IProjectAreaHandle projectAreaHandle = changeEvent.getProjectAreaHandle();
          removeListener(projectAreaHandle);
        } else if (changeEvent.getType() == 0) {
          // Drop the listeners of every project area that is no longer connected
          ConnectedProjectAreaRegistry registry = ConnectedProjectAreaRegistry.getDefault();
          // ConcurrentHashMap key set iterators tolerate the removals made inside the loop without
          // throwing ConcurrentModificationException.
          for (IProjectAreaHandle projectAreaHandle : fLanguageDefinitionListeners.keySet()) {
              if (!registry.isConnectedProjectArea(projectAreaHandle)) {
                  removeListener(projectAreaHandle);
              }
          }
          // The translator map is swept separately because a handle may have a translator listener
          // but no language definition listener; removeListener still drops both kinds for that
          // handle.
          for (IProjectAreaHandle projectAreaHandle : fTranslatorListeners.keySet()) {
              if (!registry.isConnectedProjectArea(projectAreaHandle)) {
                  removeListener(projectAreaHandle);
              }
          }
        }
      }
}
