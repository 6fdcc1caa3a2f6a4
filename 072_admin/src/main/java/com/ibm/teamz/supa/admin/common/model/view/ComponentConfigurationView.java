/*
 * Keeps a snapshot of an IComponentConfiguration. The constructor copies its three identifier
 * strings, rebuilds the component and workspace handles from their item and state ids, and wraps
 * the indexing configuration in an IndexingConfigurationView, which takes its own copy. The
 * getters return these held objects. clone repeats the handle rebuilding and clones the indexing
 * view, so a clone has its own handle and view objects.
 */
package com.ibm.teamz.supa.admin.common.model.view;

import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.supa.admin.common.model.IComponentConfiguration;

/**
 * Represents a configuration for one component.
 * 
 */

public class ComponentConfigurationView implements Cloneable {

    /**
     * These are set once in the constructor, and super.clone copies them unchanged, so a clone has
     * the same identifiers.
     */
    private final String           id;
    private final String           contextId;
    private final String           itemId;

    /**
     * These are not final because clone has to replace them after super.clone has copied the
     * original's references.
     */
    private IComponentHandle       component;
    private IWorkspaceHandle       workspace;
    private IndexingConfigurationView indexingConfiguration;

    public ComponentConfigurationView(IComponentConfiguration componentConfiguration) {
        this.id = componentConfiguration.getId();
        this.itemId = componentConfiguration.getItemId();
        this.contextId = componentConfiguration.getContextId();

        // A new handle is built from the source handle's item id and state id, rather than keeping
        // the source's handle object. If the configuration returns no component or workspace, this
        // throws NullPointerException.
        this.component = (IComponentHandle)IComponent.ITEM_TYPE.createItemHandle(componentConfiguration.getComponent()
            .getItemId(), componentConfiguration.getComponent().getStateId());
        this.workspace = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(componentConfiguration.getWorkspace()
            .getItemId(), componentConfiguration.getWorkspace().getStateId());
        // The IndexingConfigurationView constructor stores a SearchAdminItemUtils.copy of the
        // configuration.
        this.indexingConfiguration = new IndexingConfigurationView(componentConfiguration.getIndexingConfiguration());
    }

    public String getId() {
        return this.id;
    }

    public String getContextId() {
        return this.contextId;
    }

    public String getItemId() {
        return this.itemId;
    }

    /**
     * This returns the held handle itself and not a copy.
     */
    public IComponentHandle getComponent() {
        return this.component;
    }

    public IWorkspaceHandle getWorkspace() {
        return this.workspace;
    }

    public IndexingConfigurationView getIndexingConfiguration() {
        return this.indexingConfiguration;
    }

    /**
     * Creates a clone of this object with new handles and a copied indexing configuration.
     */

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // After this line the clone points at the original's handles and indexing view until they
        // are replaced below.
        ComponentConfigurationView clone = (ComponentConfigurationView)super.clone();

        clone.component = (IComponentHandle)IComponent.ITEM_TYPE.createItemHandle(this.component.getItemId(),
            this.component.getStateId());
        clone.workspace = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(this.workspace.getItemId(),
            this.workspace.getStateId());
        // The protected clone can be called here because both classes are in the same package.
        clone.indexingConfiguration = (IndexingConfigurationView)this.indexingConfiguration.clone();

        return clone;

    }
}
