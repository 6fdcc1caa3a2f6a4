/*
 * Base interface for entries that hold a string value and a string kind, each unsettable. The data
 * definition, translator and metadata scanner entry types extend it.
 */
package com.ibm.teamz.internal.langdef.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.langdef.common.model.ISubstitutableEntry;

public interface SubstitutableEntry extends Helper, ISubstitutableEntry {
	
	String getValue();

	void setValue(String value);

	void unsetValue();

	boolean isSetValue();

	String getKind();

	void setKind(String value);

	void unsetKind();

	boolean isSetKind();
}
