/*
 * Declares the EMF-style model interface behind IDataSetDefinition. Each of its 24 features has a
 * getter, a setter, an unset method and an isSet query. Callers write through the setters and can
 * reset a feature with unset. isSet tells a value that was written apart from a default, which the
 * getter alone cannot do.
 */
package com.ibm.teamz.internal.dsdef.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.model.Auditable;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

/**
 * A stored, auditable data set definition in a project area; it also serves as its own handle.
 * Each feature can be unset, which restores its default and clears its set state.
 */
public interface DataSetDefinition extends Auditable, DataSetDefinitionHandle, IDataSetDefinition {

	String getName();

	void setName(String value);

	/**
	 * After unsetName, isSetName returns false until setName is called again.
	 */
	void unsetName();

	/**
	 * Use this, not a null check on getName, to learn whether a name was ever given, since a
	 * default may be returned.
	 */
	boolean isSetName();

	String getDescription();

	void setDescription(String value);

	void unsetDescription();

	boolean isSetDescription();

	IProjectAreaHandle getProjectArea();

	void setProjectArea(IProjectAreaHandle value);

	void unsetProjectArea();

	boolean isSetProjectArea();

	/**
	 * The primitive boolean gives no null for "not given". Only isSetArchived shows whether false
	 * was written or is a default.
	 */
	boolean isArchived();

	void setArchived(boolean value);

	void unsetArchived();

	boolean isSetArchived();

	String getDsName();

	void setDsName(String value);

	void unsetDsName();

	boolean isSetDsName();

	String getDsMember();

	void setDsMember(String value);

	void unsetDsMember();

	boolean isSetDsMember();

	boolean isPrefixDSN();

	void setPrefixDSN(boolean value);

	void unsetPrefixDSN();

	boolean isSetPrefixDSN();

	/**
	 * The values mean the usage type constants of IDataSetDefinition, ZFOLDER (0) through EXISTING
	 * (3). The int type itself does not enforce that range.
	 */
	int getDsDefUsageType();

	void setDsDefUsageType(int value);

	void unsetDsDefUsageType();

	boolean isSetDsDefUsageType();

	/**
	 * The values mean the DATA_SET_TYPE_* constants, for example 3 for PDS or 9 for unspecified.
	 */
	int getDsType();

	void setDsType(int value);

	void unsetDsType();

	boolean isSetDsType();

	String getStorageClass();

	void setStorageClass(String value);

	void unsetStorageClass();

	boolean isSetStorageClass();

	String getDataClass();

	void setDataClass(String value);

	void unsetDataClass();

	boolean isSetDataClass();

	String getManagementClass();

	void setManagementClass(String value);

	void unsetManagementClass();

	boolean isSetManagementClass();

	String getVolumeSerial();

	void setVolumeSerial(String value);

	void unsetVolumeSerial();

	boolean isSetVolumeSerial();

	String getGenericUnit();

	void setGenericUnit(String value);

	void unsetGenericUnit();

	boolean isSetGenericUnit();

	String getSpaceUnits();

	void setSpaceUnits(String value);

	void unsetSpaceUnits();

	boolean isSetSpaceUnits();

	/**
	 * The space quantities and the numeric allocation attributes below are held as strings.
	 * Callers parse them, and an empty or non-numeric value is not rejected here.
	 */
	String getPrimaryQuantity();

	void setPrimaryQuantity(String value);

	void unsetPrimaryQuantity();

	boolean isSetPrimaryQuantity();

	String getSecondaryQuantity();

	void setSecondaryQuantity(String value);

	void unsetSecondaryQuantity();

	boolean isSetSecondaryQuantity();

	String getDirectoryBlocks();

	void setDirectoryBlocks(String value);

	void unsetDirectoryBlocks();

	boolean isSetDirectoryBlocks();

	String getRecordFormat();

	void setRecordFormat(String value);

	void unsetRecordFormat();

	boolean isSetRecordFormat();

	String getRecordLength();

	void setRecordLength(String value);

	void unsetRecordLength();

	boolean isSetRecordLength();

	String getBlockSize();

	void setBlockSize(String value);

	void unsetBlockSize();

	boolean isSetBlockSize();

	/**
	 * Like the int and boolean features, a primitive char has no null. Check isSetRecordUnit to
	 * see whether a value was given.
	 */
	char getRecordUnit();

	void setRecordUnit(char value);

	void unsetRecordUnit();

	boolean isSetRecordUnit();

	/**
	 * One string holding the volume list, with the volumes separated by commas as
	 * IDataSetDefinition describes it.
	 */
	String getAllocationMultipleVolumes();

	void setAllocationMultipleVolumes(String value);

	void unsetAllocationMultipleVolumes();

	boolean isSetAllocationMultipleVolumes();

	String getExpirationDate();

	void setExpirationDate(String value);

	void unsetExpirationDate();

	boolean isSetExpirationDate();
}
