package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.Helper;

import java.util.List;

/**
 * Helper which holds a single entry in approve-to-remove data.
 */
public interface ApproveToRemoveTaskInfo extends Helper {

    /**
     * Returns the value of the 'Hash ID' attribute.
     * @return the value of the 'Hash ID' attribute
     * @see #isSetHashID
     * @see #unsetHashID
     * @see #setHashID
     */
    String getHashID();

    void setHashID(String value);

    void unsetHashID();

    boolean isSetHashID();

    /**
     * Returns the value of the 'Execution Time' attribute.
     * @return the value of the 'Execution Time' attribute
     * @see #isSetExecutionTime
     * @see #unsetExecutionTime
     * @see #setExecutionTime
     */
    long getExecutionTime();

    /**
     * The getter returns a primitive long, so use isSetExecutionTime to tell a stored value from
     * one never set.
     */
    void setExecutionTime(long value);

    void unsetExecutionTime();

    boolean isSetExecutionTime();

    /**
     * Relevant and remaining engines are separate raw lists with no setters; in this interface
     * only the unset methods write them.
     */
    List getRelevantEngines();

    void unsetRelevantEngines();

    boolean isSetRelevantEngines();

    List getRemainingEngines();

    void unsetRemainingEngines();

    boolean isSetRemainingEngines();

}
