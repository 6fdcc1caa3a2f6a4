/*
 * Model interface for a named concatenation holding a list of data definition entries. Each
 * feature has get, unset and isSet; the list has no setter, so its contents are changed through
 * the list returned by the getter.
 */
package com.ibm.teamz.internal.langdef.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.langdef.common.model.IConcatenation;

import java.util.List;

public interface Concatenation extends Helper, IConcatenation {
	
	String getName();

	void setName(String value);

	void unsetName();

	boolean isSetName();

	List getDataDefinitionEntries();

	void unsetDataDefinitionEntries();

	boolean isSetDataDefinitionEntries();
}
