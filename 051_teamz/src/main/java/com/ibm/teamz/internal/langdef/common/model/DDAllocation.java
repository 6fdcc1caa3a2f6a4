/*
 * Model interface for a named allocation linked to one data definition entry, with four boolean
 * flags: member, keep, output and publish. Every feature comes with set, unset and isSet methods.
 */
package com.ibm.teamz.internal.langdef.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

public interface DDAllocation extends Helper, IDDAllocation {

	String getName();

	void setName(String value);

	void unsetName();

	boolean isSetName();

	IDataDefinitionEntry getDataDefinitionEntry();

	void setDataDefinitionEntry(IDataDefinitionEntry value);

	void unsetDataDefinitionEntry();

	boolean isSetDataDefinitionEntry();

	/**
	 * Because each flag is unsettable, isSet tells a flag never given a value apart from one
	 * explicitly set to false.
	 */
	boolean isMember();

	void setMember(boolean value);

	void unsetMember();

	boolean isSetMember();

	boolean isKeep();

	void setKeep(boolean value);

	void unsetKeep();

	boolean isSetKeep();

	boolean isOutput();

	void setOutput(boolean value);

	void unsetOutput();

	boolean isSetOutput();

	boolean isPublish();

	void setPublish(boolean value);

	void unsetPublish();

	boolean isSetPublish();
}
