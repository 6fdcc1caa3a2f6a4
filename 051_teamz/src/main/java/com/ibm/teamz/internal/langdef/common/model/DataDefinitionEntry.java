/*
 * Substitutable entry that adds one unsettable boolean member flag to the inherited value and kind
 * strings.
 */
package com.ibm.teamz.internal.langdef.common.model;

import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

public interface DataDefinitionEntry extends SubstitutableEntry, IDataDefinitionEntry {
	
	boolean isMember();

	void setMember(boolean value);

	void unsetMember();

	boolean isSetMember();
}
