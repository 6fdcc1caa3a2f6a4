// Stand-in for the z/OS IDE platform: the allocation attributes of a data set.
package com.ibm.ftt.resources.zos.zosphysical;

public interface IDataSetCharacteristics {

	Integer getBlockSize();

	void setBlockSize(Integer value);

	Integer getRecordLength();

	void setRecordLength(Integer value);

	String getVolumeSerial();

	void setVolumeSerial(String value);

	RecordFormat getRecordFormat();

	void setRecordFormat(RecordFormat value);

	String getDSOrg();

	void setDSOrg(String value);

	Integer getPrimaryQuantity();

	void setPrimaryQuantity(Integer value);

	Integer getSecondaryQuantity();

	void setSecondaryQuantity(Integer value);

	SpaceUnits getSpaceUnits();

	void setSpaceUnits(SpaceUnits value);

	Integer getDirectoryBlocks();

	void setDirectoryBlocks(Integer value);

	DataSetType getDSNType();

	void setDSNType(DataSetType value);

	String getManagementClass();

	void setManagementClass(String value);

	String getStorageClass();

	void setStorageClass(String value);

	String getDataClass();

	void setDataClass(String value);
}
