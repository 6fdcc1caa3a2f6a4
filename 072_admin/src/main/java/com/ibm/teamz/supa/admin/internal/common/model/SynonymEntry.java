package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.common.model.ISynonymEntry;

import java.util.List;

/**
 * A synonym entry which maps a key specified by the user to a list of one or more values which
 * will be searched for.
 * <p/>
 * <dl>
 *  <dt>Example</dt>
 *  <dd>The key  "html" to the values "html", "ajax", "javascript", "php".
 *      The key "html5" to the values "html5", "font awesome, "Aptana".
 *      The key "smalltalk" to the value "smalltalk".
 *      The key "hypermedia" to the value "hypermedia", "html", "html5", "xml".
 *      The key "music" to the values "music", "classical", "free form jazz".
 *      The key "classical" to the values "classical", "string quartet"
 *  </dd>
 * </dl>
 * <p/>
 * To take advantage of this in a search for example, searching for "hypermedia" will be translated
 * into a search matching terms "hypermedia", "html", "html5", "xml". Translating the "smalltalk" term yields "smalltalk".
 * 
 * 
 */
public interface SynonymEntry extends Helper, ISynonymEntry{

    /**
     * Returns the value of the '<em><b>Entry</b></em>' attribute list.
     * The list entries are of type {@link java.lang.String}.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return The value of the '<em>Entry</em>' attribute list.
     * @see com.ibm.teamz.supa.admin.internal.common.model.AdminPackage#getSynonymEntry_Entry()
     */
    List getEntry();

    /**
     * Unsets the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.SynonymEntry#getEntry <em>Entry</em>}' attribute list.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isSetEntry()
     * @see #getEntry()
     */
    void unsetEntry();

    /**
     * Returns whether the value of the '{@link com.ibm.teamz.supa.admin.internal.common.model.SynonymEntry#getEntry <em>Entry</em>}' attribute
     * list is set.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return Whether the value of the '<em>Entry</em>' attribute list is set.
     * @see #unsetEntry()
     * @see #getEntry()
     */
    boolean isSetEntry();
}
