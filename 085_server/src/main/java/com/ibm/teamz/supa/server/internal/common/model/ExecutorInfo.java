package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.Helper;

/**
 * Helper which holds executor information.
 */
public interface ExecutorInfo extends Helper {

	/**
	 * Returns the value of the 'Nl Code' attribute.
	 * 
	 * @return the value of the 'Nl Code' attribute
	 * @see #isSetNlCode
	 * @see #unsetNlCode
	 * @see #setNlCode
	 */
	String getNlCode();

	/**
	 * Use isSetNlCode, not the returned string, to learn whether a value was stored.
	 */
	void setNlCode(String value);

	void unsetNlCode();

	boolean isSetNlCode();

	/**
	 * Returns the value of the 'Name' attribute. Name of this executor.
	 * 
	 * @return the value of the 'Name' attribute
	 * @see #isSetName
	 * @see #unsetName
	 * @see #setName
	 */
	String getName();

	void setName(String value);

	void unsetName();

	boolean isSetName();

	/**
	 * Returns the value of the 'Description' attribute. A short description of
	 * the executor.
	 * 
	 * @return the value of the 'Description' attribute
	 * @see #isSetDescription
	 * @see #unsetDescription
	 * @see #setDescription
	 */
	String getDescription();

	/**
	 * Description has its own unset and isSet methods, so it can be absent while a name is
	 * present.
	 */
	void setDescription(String value);

	void unsetDescription();

	boolean isSetDescription();

}
