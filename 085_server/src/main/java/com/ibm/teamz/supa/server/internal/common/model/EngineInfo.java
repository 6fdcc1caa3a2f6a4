package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.SimpleItem;

import java.util.List;

/**
 * Information about a connected search engine, stored as an item.
 */
public interface EngineInfo extends SimpleItem, EngineInfoHandle {

	/**
	 * Returns the value of the 'Engine ID' attribute. The unique identifier
	 * of the engine.
	 * 
	 * @return the value of the 'Engine ID' attribute
	 * @see #isSetEngineID
	 * @see #unsetEngineID
	 * @see #setEngineID
	 */
	String getEngineID();

	void setEngineID(String value);

	void unsetEngineID();

	boolean isSetEngineID();

	/**
	 * There is no setter for this raw List; through this interface it can only be read or cleared
	 * with unsetSearchableComponentIDs.
	 */
	List getSearchableComponentIDs();

	void unsetSearchableComponentIDs();

	boolean isSetSearchableComponentIDs();

	/**
	 * Returns the value of the 'Max Version Supported' attribute. The maximum
	 * version that the engine supports.
	 * 
	 * @return the value of the 'Max Version Supported' attribute
	 * @see #isSetMaxVersionSupported
	 * @see #unsetMaxVersionSupported
	 * @see #setMaxVersionSupported
	 */
	int getMaxVersionSupported();

	/**
	 * The getter returns a primitive int; check isSetMaxVersionSupported before treating a
	 * returned value as stored.
	 */
	void setMaxVersionSupported(int value);

	void unsetMaxVersionSupported();

	boolean isSetMaxVersionSupported();

	/**
	 * Returns the value of the 'Amount Of Keepalive Not Delivered In Sequence'
	 * attribute. How many keepalive messages in sequence were not delivered
	 * to the engine.
	 * 
	 * @return the value of the 'Amount Of Keepalive Not Delivered In Sequence'
	 *         attribute
	 * @see #isSetAmountOfKeepaliveNotDeliveredInSequence
	 * @see #unsetAmountOfKeepaliveNotDeliveredInSequence
	 * @see #setAmountOfKeepaliveNotDeliveredInSequence
	 */
	int getAmountOfKeepaliveNotDeliveredInSequence();

	/**
	 * Callers write the whole count at once; this interface has no increment method, and unset is
	 * the only other write.
	 */
	void setAmountOfKeepaliveNotDeliveredInSequence(int value);

	void unsetAmountOfKeepaliveNotDeliveredInSequence();

	boolean isSetAmountOfKeepaliveNotDeliveredInSequence();

	/**
	 * Returns the value of the 'Http Session ID' attribute. The HTTP session
	 * ID of the engine.
	 * 
	 * @return the value of the 'Http Session ID' attribute
	 * @see #isSetHttpSessionID
	 * @see #unsetHttpSessionID
	 * @see #setHttpSessionID
	 */
	String getHttpSessionID();

	void setHttpSessionID(String value);

	void unsetHttpSessionID();

	boolean isSetHttpSessionID();

	/**
	 * This is a raw List with no declared element type, so callers must cast each entry they read.
	 */
	List getExtendedExecutorInfos();

	void unsetExtendedExecutorInfos();

	boolean isSetExtendedExecutorInfos();

}
