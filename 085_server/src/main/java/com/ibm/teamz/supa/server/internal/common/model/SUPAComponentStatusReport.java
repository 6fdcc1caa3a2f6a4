package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.Helper;

import java.util.List;

/**
 * Status report describing the state of a single component.
 */
public interface SUPAComponentStatusReport extends Helper {

	/**
	 * Returns the value of the 'Component ID' attribute. The ID of the
	 * component.
	 * @return the value of the 'Component ID' attribute
	 * @see #isSetComponentID
	 * @see #unsetComponentID
	 * @see #setComponentID
	 */
	String getComponentID();

	void setComponentID(String value);

	void unsetComponentID();

	boolean isSetComponentID();

	/**
	 * Returns the value of the 'Amount Of Documents' attribute.
	 * @return the value of the 'Amount Of Documents' attribute
	 * @see #isSetAmountOfDocuments
	 * @see #unsetAmountOfDocuments
	 * @see #setAmountOfDocuments
	 */
	long getAmountOfDocuments();

	/**
	 * The primitive return cannot signal absence; check isSetAmountOfDocuments first.
	 */
	void setAmountOfDocuments(long value);

	void unsetAmountOfDocuments();

	boolean isSetAmountOfDocuments();

	/**
	 * Accessor names repeat the attribute names literally, so the getters read
	 * isConfigurationProcessIsIdle and isIndexProcessIsIdle.
	 */
	boolean isConfigurationProcessIsIdle();

	void setConfigurationProcessIsIdle(boolean value);

	void unsetConfigurationProcessIsIdle();

	boolean isSetConfigurationProcessIsIdle();

	/**
	 * Returns the value of the 'Index Size' attribute.
	 * The size of the index of the component.
	 * @return the value of the 'Index Size' attribute
	 * @see #isSetIndexSize
	 * @see #unsetIndexSize
	 * @see #setIndexSize
	 */
	long getIndexSize();

	void setIndexSize(long value);

	void unsetIndexSize();

	boolean isSetIndexSize();

	boolean isIndexProcessIsIdle();

	void setIndexProcessIsIdle(boolean value);

	void unsetIndexProcessIsIdle();

	boolean isSetIndexProcessIsIdle();

	/**
	 * Returns the value of the 'Index Is In Balance' attribute.
	 * @return the value of the 'Index Is In Balance' attribute
	 * @see #isSetIndexIsInBalance
	 * @see #unsetIndexIsInBalance
	 * @see #setIndexIsInBalance
	 */
	boolean isIndexIsInBalance();

	void setIndexIsInBalance(boolean value);

	void unsetIndexIsInBalance();

	boolean isSetIndexIsInBalance();

	/**
	 * Each boolean has its own isSet method, so false can be told apart from never reported.
	 */
	boolean isCollectionExists();

	void setCollectionExists(boolean value);

	void unsetCollectionExists();

	boolean isSetCollectionExists();

	boolean isHasPermissions();

	void setHasPermissions(boolean value);

	void unsetHasPermissions();

	boolean isSetHasPermissions();

	/**
	 * File names, item IDs and state IDs are three separate raw lists; this type declares no link
	 * between their lengths or order.
	 */
	List getFileNames();

	void unsetFileNames();

	boolean isSetFileNames();

	List getFileItemIds();

	void unsetFileItemIds();

	boolean isSetFileItemIds();

	List getFileStateIds();

	void unsetFileStateIds();

	boolean isSetFileStateIds();

	/**
	 * Returns the value of the 'Last Index Time' attribute.
	 * @return the value of the 'Last Index Time' attribute
	 * @see #isSetLastIndexTime
	 * @see #unsetLastIndexTime
	 * @see #setLastIndexTime
	 */
	String getLastIndexTime();

	/**
	 * Last index time is a String, unlike the numeric counts and sizes in this report.
	 */
	void setLastIndexTime(String value);

	void unsetLastIndexTime();

	boolean isSetLastIndexTime();

}
