package com.ibm.teamz.supa.admin.internal.common.model.dto;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;

import java.sql.Timestamp;

/**
 * Archive of search engine infomation.
 * 
 * 
 */
public interface SearchEngineStatusRecord extends Helper, ISearchEngineStatusRecord{

    /**
     * Returns the value of the '<em><b>Internal Search Engine</b></em>' reference.
     * Oppsite reference to SearchEngineStatusRecord
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return The value of the '<em>Internal Search Engine</em>' reference.
     * @see #isSetInternalSearchEngine()
     * @see #unsetInternalSearchEngine()
     * @see #setInternalSearchEngine(ISearchEngine)
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.DtoPackage#getSearchEngineStatusRecord_InternalSearchEngine()
     */
    ISearchEngine getInternalSearchEngine();

    /**
     * Sets the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord#getInternalSearchEngine <em>Internal Search Engine</em>}' reference.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Internal Search Engine</em>' reference.
     * @see #isSetInternalSearchEngine()
     * @see #unsetInternalSearchEngine()
     * @see #getInternalSearchEngine()
     */
    void setInternalSearchEngine(ISearchEngine value);

    /**
     * Unsets the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord#getInternalSearchEngine <em>Internal Search Engine</em>}' reference.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isSetInternalSearchEngine()
     * @see #getInternalSearchEngine()
     * @see #setInternalSearchEngine(ISearchEngine)
     */
    void unsetInternalSearchEngine();

    /**
     * Returns whether the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord#getInternalSearchEngine <em>Internal Search Engine</em>}' reference is set.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return Whether the value of the '<em>Internal Search Engine</em>' reference is set.
     * @see #unsetInternalSearchEngine()
     * @see #getInternalSearchEngine()
     * @see #setInternalSearchEngine(ISearchEngine)
     */
    boolean isSetInternalSearchEngine();

    /**
     * Returns the value of the '<em><b>Last Contact Time</b></em>' attribute.
     * Last contact time
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return The value of the '<em>Last Contact Time</em>' attribute.
     * @see #isSetLastContactTime()
     * @see #unsetLastContactTime()
     * @see #setLastContactTime(Timestamp)
     * @see com.ibm.teamz.supa.admin.internal.common.model.dto.DtoPackage#getSearchEngineStatusRecord_LastContactTime()
     */
    Timestamp getLastContactTime();

    /**
     * Sets the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord#getLastContactTime <em>Last Contact Time</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Last Contact Time</em>' attribute.
     * @see #isSetLastContactTime()
     * @see #unsetLastContactTime()
     * @see #getLastContactTime()
     */
    void setLastContactTime(Timestamp value);

    /**
     * Unsets the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord#getLastContactTime <em>Last Contact Time</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isSetLastContactTime()
     * @see #getLastContactTime()
     * @see #setLastContactTime(Timestamp)
     */
    void unsetLastContactTime();

    /**
     * Returns whether the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord#getLastContactTime <em>Last Contact Time</em>}' attribute is set.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return Whether the value of the '<em>Last Contact Time</em>' attribute is set.
     * @see #unsetLastContactTime()
     * @see #getLastContactTime()
     * @see #setLastContactTime(Timestamp)
     */
    boolean isSetLastContactTime();
}
