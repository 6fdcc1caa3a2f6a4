/*
 * Defines a helper holding one long value with get, set, unset and isSet, so a counter left
 * unassigned differs from one set to its default.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.common.model.ICounter;

public interface Counter extends Helper, ICounter {
	
	public long getValue();
	
	public void setValue(long value);
	
	public void unsetValue();
	
	public boolean isSetValue();
}
