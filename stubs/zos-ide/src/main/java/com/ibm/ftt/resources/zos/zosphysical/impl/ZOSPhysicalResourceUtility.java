// Stand-in for the z/OS IDE platform: helpers of the z/OS physical model.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;

/**
 * Hands out a new characteristics holder whose fields all start null and are plain get and set
 * pairs with no checks, so callers such as allocation supply their own defaults.
 */
public final class ZOSPhysicalResourceUtility {

	private ZOSPhysicalResourceUtility() {
	}

	public static IDataSetCharacteristics createDataSetCharacteristics() {
		return new Characteristics();
	}

	private static final class Characteristics implements IDataSetCharacteristics {
		private Integer blockSize;
		private Integer recordLength;
		private String volumeSerial;
		private RecordFormat recordFormat;
		private String dsOrg;
		private Integer primary;
		private Integer secondary;
		private SpaceUnits spaceUnits;
		private Integer directoryBlocks;
		private DataSetType dsnType;
		private String managementClass;
		private String storageClass;
		private String dataClass;

		public Integer getBlockSize() { return blockSize; }
		public void setBlockSize(Integer value) { blockSize = value; }
		public Integer getRecordLength() { return recordLength; }
		public void setRecordLength(Integer value) { recordLength = value; }
		public String getVolumeSerial() { return volumeSerial; }
		public void setVolumeSerial(String value) { volumeSerial = value; }
		public RecordFormat getRecordFormat() { return recordFormat; }
		public void setRecordFormat(RecordFormat value) { recordFormat = value; }
		public String getDSOrg() { return dsOrg; }
		public void setDSOrg(String value) { dsOrg = value; }
		public Integer getPrimaryQuantity() { return primary; }
		public void setPrimaryQuantity(Integer value) { primary = value; }
		public Integer getSecondaryQuantity() { return secondary; }
		public void setSecondaryQuantity(Integer value) { secondary = value; }
		public SpaceUnits getSpaceUnits() { return spaceUnits; }
		public void setSpaceUnits(SpaceUnits value) { spaceUnits = value; }
		public Integer getDirectoryBlocks() { return directoryBlocks; }
		public void setDirectoryBlocks(Integer value) { directoryBlocks = value; }
		public DataSetType getDSNType() { return dsnType; }
		public void setDSNType(DataSetType value) { dsnType = value; }
		public String getManagementClass() { return managementClass; }
		public void setManagementClass(String value) { managementClass = value; }
		public String getStorageClass() { return storageClass; }
		public void setStorageClass(String value) { storageClass = value; }
		public String getDataClass() { return dataClass; }
		public void setDataClass(String value) { dataClass = value; }
	}
}
