package com.ibm.teamz.supa.admin.common.model;

/**
 * A counter to count a long value, can be persisted.
 *
 */
public interface ICounter {
	/**
	 * Returns the current counted value.
	 * 
	 * @return current counted value
	 */
	public long getValue();
	
	/**
	 * Sets the counted value.
	 * 
	 * @param value value to set
	 */
	public void setValue(long value);
}
