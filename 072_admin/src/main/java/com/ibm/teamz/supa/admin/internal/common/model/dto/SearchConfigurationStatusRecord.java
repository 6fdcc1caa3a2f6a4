package com.ibm.teamz.supa.admin.internal.common.model.dto;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;

/**
 * Archive of last search administration status for a search configuration
 * 
 * 
 */
public interface SearchConfigurationStatusRecord extends Helper, ISearchConfigurationStatusRecord{

    /**
     * Returns the value of the '<em><b>Internal Search Configuration</b></em>' reference.
     * Oppsite reference to SearchConfigurationStatusRecord
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return The value of the '<em>Internal Search Configuration</em>' reference.
     * @see #isSetInternalSearchConfiguration()
     * @see #unsetInternalSearchConfiguration()
     * @see #setInternalSearchConfiguration(ISearchConfiguration)
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.DtoPackage#getSearchConfigurationStatusRecord_InternalSearchConfiguration()
     */
    ISearchConfiguration getInternalSearchConfiguration();

    /**
     * Sets the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord#getInternalSearchConfiguration <em>Internal Search Configuration</em>}' reference.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Internal Search Configuration</em>' reference.
     * @see #isSetInternalSearchConfiguration()
     * @see #unsetInternalSearchConfiguration()
     * @see #getInternalSearchConfiguration()
     */
    void setInternalSearchConfiguration(ISearchConfiguration value);

    /**
     * Unsets the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord#getInternalSearchConfiguration <em>Internal Search Configuration</em>}' reference.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isSetInternalSearchConfiguration()
     * @see #getInternalSearchConfiguration()
     * @see #setInternalSearchConfiguration(ISearchConfiguration)
     */
    void unsetInternalSearchConfiguration();

    /**
     * Returns whether the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord#getInternalSearchConfiguration <em>Internal Search Configuration</em>}' reference is set.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return Whether the value of the '<em>Internal Search Configuration</em>' reference is set.
     * @see #unsetInternalSearchConfiguration()
     * @see #getInternalSearchConfiguration()
     * @see #setInternalSearchConfiguration(ISearchConfiguration)
     */
    boolean isSetInternalSearchConfiguration();

    /**
     * Returns the value of the '<em><b>Last Completed Search Admin Status</b></em>' attribute.
     * Last search administration status
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return The value of the '<em>Last Completed Search Admin Status</em>' attribute.
     * @see #isSetLastCompletedSearchAdminStatus()
     * @see #unsetLastCompletedSearchAdminStatus()
     * @see #setLastCompletedSearchAdminStatus(String)
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.DtoPackage#getSearchConfigurationStatusRecord_LastCompletedSearchAdminStatus()
     */
    String getLastCompletedSearchAdminStatus();

    /**
     * Sets the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord#getLastCompletedSearchAdminStatus <em>Last Completed Search Admin Status</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Last Completed Search Admin Status</em>' attribute.
     * @see #isSetLastCompletedSearchAdminStatus()
     * @see #unsetLastCompletedSearchAdminStatus()
     * @see #getLastCompletedSearchAdminStatus()
     */
    void setLastCompletedSearchAdminStatus(String value);

    /**
     * Unsets the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord#getLastCompletedSearchAdminStatus <em>Last Completed Search Admin Status</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isSetLastCompletedSearchAdminStatus()
     * @see #getLastCompletedSearchAdminStatus()
     * @see #setLastCompletedSearchAdminStatus(String)
     */
    void unsetLastCompletedSearchAdminStatus();

    /**
     * Returns whether the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord#getLastCompletedSearchAdminStatus <em>Last Completed Search Admin Status</em>}' attribute is set.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return Whether the value of the '<em>Last Completed Search Admin Status</em>' attribute is set.
     * @see #unsetLastCompletedSearchAdminStatus()
     * @see #getLastCompletedSearchAdminStatus()
     * @see #setLastCompletedSearchAdminStatus(String)
     */
    boolean isSetLastCompletedSearchAdminStatus();
}
