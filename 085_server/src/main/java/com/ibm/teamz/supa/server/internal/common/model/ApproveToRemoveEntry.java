package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.SimpleItem;

import java.util.List;

/**
 * A persisted item holding approve-to-remove data for a specific component.
 * It includes a list of task infos.
 */
public interface ApproveToRemoveEntry extends SimpleItem, ApproveToRemoveEntryHandle {

    /**
     * Returns the value of the 'Component ID' attribute.
     * The ID of the component.
     * @return the value of the 'Component ID' attribute
     * @see #isSetComponentID
     * @see #unsetComponentID
     * @see #setComponentID
     */
    String getComponentID();

    /**
     * Setting a value here pairs with isSetComponentID; call unsetComponentID to return the entry
     * to having no component.
     */
    void setComponentID(String value);

    void unsetComponentID();

    boolean isSetComponentID();

    /**
     * This list has no setter and is a raw List with no element type; the type comment calls its
     * entries task infos.
     */
    List getTaskInfos();

    void unsetTaskInfos();

    boolean isSetTaskInfos();

}
