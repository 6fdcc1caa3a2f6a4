package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.common.model.ISynonymSubEntry;

/**
 * Internal representation of a synonym sub-entry that is referenced by the Synonym entry.
 * 
 * 
 */
public interface SynonymSubEntry extends Helper, ISynonymSubEntry{

    /**
     * Returns the value of the '<em><b>Synonym Sub Entry</b></em>' attribute.
     * Holds the  a single synonym entry
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return The value of the '<em>Synonym Sub Entry</em>' attribute.
     * @see #isSetSynonymSubEntry()
     * @see #unsetSynonymSubEntry()
     * @see #setSynonymSubEntry(String)
     * @see com.ibm.teamz.supa.admin.internal.common.model.AdminPackage#getSynonymSubEntry_SynonymSubEntry()
     */
    String getSynonymSubEntry();

    /**
     * Sets the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.SynonymSubEntry#getSynonymSubEntry <em>Synonym Sub
     * Entry</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Synonym Sub Entry</em>' attribute.
     * @see #isSetSynonymSubEntry()
     * @see #unsetSynonymSubEntry()
     * @see #getSynonymSubEntry()
     */
    void setSynonymSubEntry(String value);

    /**
     * Unsets the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.SynonymSubEntry#getSynonymSubEntry <em>Synonym Sub
     * Entry</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isSetSynonymSubEntry()
     * @see #getSynonymSubEntry()
     * @see #setSynonymSubEntry(String)
     */
    void unsetSynonymSubEntry();

    /**
     * Returns whether the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.SynonymSubEntry#getSynonymSubEntry <em>Synonym
     * Sub Entry</em>}' attribute is set.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return Whether the value of the '<em>Synonym Sub Entry</em>' attribute is set.
     * @see #unsetSynonymSubEntry()
     * @see #getSynonymSubEntry()
     * @see #setSynonymSubEntry(String)
     */
    boolean isSetSynonymSubEntry();
}
