package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.Helper;

/**
 * A simple model helper to contain a string.
 * Java conversion of: "StringHelper"
 */
public interface StringHelper extends Helper {
	
	// Attribute value
	/**
	 * Returns the value of the 'Value' attribute
	 * @return value of the attribute
	 * @generated
	 */
	String getValue();

	/**
	 * Sets the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.StringHelper#getValue <em>Value</em>}' attribute
	 * @param newValue the new value of the attribute
	 * @generated
	 */
	void setValue(String newValue);

	/**
	 * Removes any value of the the '{@link com.ibm.teamz.supa.server.internal.common.model.StringHelper#getValue <em>Value</em>}' attribute
	 * @generated
	 */
	void unsetValue();
	
	/**
	 * Returns whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.StringHelper#getValue <em>Value</em>}' attribute is set
	 * @return whether the value of the '{@link com.ibm.teamz.supa.server.internal.common.model.StringHelper#getValue <em>Value</em>}' attribute is set
	 * @generated
	 */
	boolean isSetValue();

} // StringHelper
