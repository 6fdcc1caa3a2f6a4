// Stand-in for the team platform: a data set definition (a resource definition of z/OS).
package com.ibm.team.enterprise.zos.systemdefinition.common;

import com.ibm.team.enterprise.systemdefinition.common.ISystemDefinition;

public interface IDataSetDefinition extends ISystemDefinition {

	/** 0 destination data set, 1 temporary, 2 HFS, 3 existing data set. */
	int getUsageType();

	void setUsageType(int usageType);

	String getDsName();

	void setDsName(String dsName);

	/** True when the build's data set prefix goes before the name. */
	boolean isPrefixDSN();

	void setPrefixDSN(boolean prefix);

	String getRecordLength();

	void setRecordLength(int recordLength);

	void setRecordLength(String recordLength);

	String getRecordFormat();

	void setRecordFormat(String recordFormat);

	/** The member (of an existing data set, usage type 3), e.g. the program a translator runs. */
	String getDsMember();

	void setDsMember(String member);

	/** The data set's type: 0 PDS, 1 PDSE, 2 sequential. */
	int getDsType();

	void setDsType(int dsType);

	/** "trks", "blks" or "cyls". */
	String getSpaceUnits();

	void setSpaceUnits(String spaceUnits);

	String getPrimaryQuantity();

	void setPrimaryQuantity(String quantity);

	String getSecondaryQuantity();

	void setSecondaryQuantity(String quantity);

	String getDirectoryBlocks();

	void setDirectoryBlocks(String blocks);

	String getBlockSize();

	void setBlockSize(String blockSize);

	String getGenericUnit();

	void setGenericUnit(String unit);

	String getVolumeSerial();

	void setVolumeSerial(String volume);

	String getStorageClass();

	void setStorageClass(String storageClass);

	String getManagementClass();

	void setManagementClass(String managementClass);

	String getDataClass();

	void setDataClass(String dataClass);
}
