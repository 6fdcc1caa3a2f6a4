package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.Helper;

/**
 * A single element of index task info.
 */
public interface SUPAIndexTaskInfoElement extends Helper {

    /**
     * Returns the value of the 'Component Id' attribute.
     * The ID of the component.
     * @return the value of the 'Component Id' attribute
     * @see #isSetComponentId
     * @see #unsetComponentId
     * @see #setComponentId
     */
    String getComponentId();

    void setComponentId(String value);

    void unsetComponentId();

    boolean isSetComponentId();

    /**
     * The accessor name repeats the attribute 'Is Change Task Type'; use isSetIsChangeTaskType to
     * tell false from never set.
     */
    boolean isIsChangeTaskType();

    void setIsChangeTaskType(boolean value);

    void unsetIsChangeTaskType();

    boolean isSetIsChangeTaskType();

}
