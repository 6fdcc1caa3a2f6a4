package com.ibm.teamz.dsdef.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;
import com.ibm.teamz.internal.dsdef.common.model.DsdefPackage;

/**
 * Versioned, auditable repository item that describes how one z/OS data set is named and
 * allocated. It belongs to a project area and also extends its own handle type, so an instance can
 * be passed wherever a handle is expected.
 */
public interface IDataSetDefinition extends IAuditable, IDataSetDefinitionHandle,
		com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition {

	/**
	 * Item type looked up by the model class name within the "com.ibm.teamz.dsdef" namespace.
	 */
	static public final IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(
			DsdefPackage.eINSTANCE.getDataSetDefinition().getName(),
			"com.ibm.teamz.dsdef"); //$NON-NLS-1$

	/** Usage type: the data set holds the members of a zFolder and always gets the prefix. */
	public static final int ZFOLDER = 0;

	/** Usage type: a new data set allocated from this definition. */
	public static final int NEW = 1;

	/** Usage type: a temporary data set; its name may be empty. */
	public static final int NEWTEMP = 2;

	/** Usage type: an existing data set, which is never allocated. */
	public static final int EXISTING = 3;

	/** Data set type: partitioned data set extended (library). */
	public static final int DATA_SET_TYPE_PDSE = 0;

	/** Data set type: partitioned data set. */
	public static final int DATA_SET_TYPE_PDS = 3;

	/** Data set type left to the system; no record format, length or block size is given. */
	public static final int DATA_SET_TYPE_UNSPECIFIED = 9;

	/**
	 * The record formats a definition may carry. An empty record format means unspecified.
	 */
	public static final String[] RECORD_FORMATS = { "F", "FA", "FB", "FM", "FBA", "FBM", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			"V", "VA", "VB", "VM", "VBA", "VBM", "U" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

	/** Property that identifies the name of the data set definition */
	public static final String PROPERTY_NAME = DsdefPackage.eINSTANCE
			.getDataSetDefinition_Name().getName();

	/** Property that identifies the description */
	public static final String PROPERTY_DESCRIPTION = DsdefPackage.eINSTANCE
			.getDataSetDefinition_Description().getName();

	/** Property that identifies the project area */
	public static final String PROPERTY_PROJECT_AREA = DsdefPackage.eINSTANCE
			.getDataSetDefinition_ProjectArea().getName();

	/** Property that identifies the archived flag, read by isArchived and written by setArchived */
	public static final String PROPERTY_ARCHIVED = DsdefPackage.eINSTANCE
			.getDataSetDefinition_Archived().getName();

	/** Property that identifies the data set name (or its low-level part when a prefix is added) */
	public static final String PROPERTY_DS_NAME = DsdefPackage.eINSTANCE
			.getDataSetDefinition_DsName().getName();

	/** Property that identifies the member name */
	public static final String PROPERTY_DS_MEMBER = DsdefPackage.eINSTANCE
			.getDataSetDefinition_DsMember().getName();

	/** Property that identifies whether the data set name gets a prefix */
	public static final String PROPERTY_PREFIX_DSN = DsdefPackage.eINSTANCE
			.getDataSetDefinition_PrefixDSN().getName();

	/** Property that identifies the usage type (ZFOLDER, NEW, NEWTEMP or EXISTING) */
	public static final String PROPERTY_DS_DEF_USAGE_TYPE = DsdefPackage.eINSTANCE
			.getDataSetDefinition_DsDefUsageType().getName();

	/** Property that identifies the data set type (DATA_SET_TYPE_*) */
	public static final String PROPERTY_DS_TYPE = DsdefPackage.eINSTANCE
			.getDataSetDefinition_DsType().getName();

	/** Property that identifies the SMS storage class */
	public static final String PROPERTY_STORAGE_CLASS = DsdefPackage.eINSTANCE
			.getDataSetDefinition_StorageClass().getName();

	/** Property that identifies the SMS data class */
	public static final String PROPERTY_DATA_CLASS = DsdefPackage.eINSTANCE
			.getDataSetDefinition_DataClass().getName();

	/** Property that identifies the SMS management class */
	public static final String PROPERTY_MANAGEMENT_CLASS = DsdefPackage.eINSTANCE
			.getDataSetDefinition_ManagementClass().getName();

	/** Property that identifies the volume serial */
	public static final String PROPERTY_VOLUME_SERIAL = DsdefPackage.eINSTANCE
			.getDataSetDefinition_VolumeSerial().getName();

	/** Property that identifies the generic unit */
	public static final String PROPERTY_GENERIC_UNIT = DsdefPackage.eINSTANCE
			.getDataSetDefinition_GenericUnit().getName();

	/** Property that identifies the space units ("blks", "trks" or "cyls") */
	public static final String PROPERTY_SPACE_UNITS = DsdefPackage.eINSTANCE
			.getDataSetDefinition_SpaceUnits().getName();

	/** Property that identifies the primary space quantity */
	public static final String PROPERTY_PRIMARY_QUANTITY = DsdefPackage.eINSTANCE
			.getDataSetDefinition_PrimaryQuantity().getName();

	/** Property that identifies the secondary space quantity */
	public static final String PROPERTY_SECONDARY_QUANTITY = DsdefPackage.eINSTANCE
			.getDataSetDefinition_SecondaryQuantity().getName();

	/** Property that identifies the number of directory blocks */
	public static final String PROPERTY_DIRECTORY_BLOCKS = DsdefPackage.eINSTANCE
			.getDataSetDefinition_DirectoryBlocks().getName();

	/** Property that identifies the record format, one of RECORD_FORMATS or empty */
	public static final String PROPERTY_RECORD_FORMAT = DsdefPackage.eINSTANCE
			.getDataSetDefinition_RecordFormat().getName();

	/** Property that identifies the logical record length */
	public static final String PROPERTY_RECORD_LENGTH = DsdefPackage.eINSTANCE
			.getDataSetDefinition_RecordLength().getName();

	/** Property that identifies the block size */
	public static final String PROPERTY_BLOCK_SIZE = DsdefPackage.eINSTANCE
			.getDataSetDefinition_BlockSize().getName();

	/** Property that identifies the record unit */
	public static final String PROPERTY_RECORD_UNIT = DsdefPackage.eINSTANCE
			.getDataSetDefinition_RecordUnit().getName();

	/** Property that identifies the comma separated list of volumes */
	public static final String PROPERTY_ALLOCATION_MULTIPLE_VOLUMES = DsdefPackage.eINSTANCE
			.getDataSetDefinition_AllocationMultipleVolumes().getName();

	/** Property that identifies the expiration date */
	public static final String PROPERTY_EXPIRATION_DATE = DsdefPackage.eINSTANCE
			.getDataSetDefinition_ExpirationDate().getName();

	/** Returns the name of the data set definition. */
	public String getName();
	/** Sets the name of the data set definition. */
	public void setName(String name);

	/** Returns the description. */
	public String getDescription();
	/** Sets the description. */
	public void setDescription(String description);

	/** Returns the project area. */
	public IProjectAreaHandle getProjectArea();
	/** Sets the project area. */
	public void setProjectArea(IProjectAreaHandle projectArea);

	/** Returns the archived flag, read by isArchived and written by setArchived. */
	public boolean isArchived();
	/** Sets the archived flag, read by isArchived and written by setArchived. */
	public void setArchived(boolean archived);

	/** Returns the data set name (or its low-level part when a prefix is added). */
	public String getDsName();
	/** Sets the data set name (or its low-level part when a prefix is added). */
	public void setDsName(String dsName);

	/** Returns the member name. */
	public String getDsMember();
	/** Sets the member name. */
	public void setDsMember(String dsMember);

	/** Returns whether the data set name gets a prefix. */
	public boolean isPrefixDSN();
	/** Sets whether the data set name gets a prefix. */
	public void setPrefixDSN(boolean prefixDSN);

	/** Returns the usage type (ZFOLDER, NEW, NEWTEMP or EXISTING). */
	public int getDsDefUsageType();

	/** The usage type under the name of the enterprise extensions model. */
	public default int getUsageType() {
		return getDsDefUsageType();
	}

	/** Sets the usage type (ZFOLDER, NEW, NEWTEMP or EXISTING). */
	public void setDsDefUsageType(int dsDefUsageType);

	/** The usage type under its system definition name (see setDsDefUsageType). */
	public default void setUsageType(int usageType) {
		setDsDefUsageType(usageType);
	}

	/** Returns the data set type (DATA_SET_TYPE_*). */
	public int getDsType();
	/** Sets the data set type (DATA_SET_TYPE_*). */
	public void setDsType(int dsType);

	/** Returns the SMS storage class. */
	public String getStorageClass();
	/** Sets the SMS storage class. */
	public void setStorageClass(String storageClass);

	/** Returns the SMS data class. */
	public String getDataClass();
	/** Sets the SMS data class. */
	public void setDataClass(String dataClass);

	/** Returns the SMS management class. */
	public String getManagementClass();
	/** Sets the SMS management class. */
	public void setManagementClass(String managementClass);

	/** Returns the volume serial. */
	public String getVolumeSerial();
	/** Sets the volume serial. */
	public void setVolumeSerial(String volumeSerial);

	/** Returns the generic unit. */
	public String getGenericUnit();
	/** Sets the generic unit. */
	public void setGenericUnit(String genericUnit);

	/** Returns the space units ("blks", "trks" or "cyls"). */
	public String getSpaceUnits();
	/** Sets the space units ("blks", "trks" or "cyls"). */
	public void setSpaceUnits(String spaceUnits);

	/** Returns the primary space quantity. */
	public String getPrimaryQuantity();
	/** Sets the primary space quantity. */
	public void setPrimaryQuantity(String primaryQuantity);

	/** Returns the secondary space quantity. */
	public String getSecondaryQuantity();
	/** Sets the secondary space quantity. */
	public void setSecondaryQuantity(String secondaryQuantity);

	/** Returns the number of directory blocks. */
	public String getDirectoryBlocks();
	/** Sets the number of directory blocks. */
	public void setDirectoryBlocks(String directoryBlocks);

	/** Returns the record format, one of RECORD_FORMATS or empty. */
	public String getRecordFormat();
	/** Sets the record format, one of RECORD_FORMATS or empty. */
	public void setRecordFormat(String recordFormat);

	/** Returns the logical record length. */
	public String getRecordLength();
	/** Sets the logical record length. */
	public void setRecordLength(String recordLength);

	/** Returns the block size. */
	public String getBlockSize();
	/** Sets the block size. */
	public void setBlockSize(String blockSize);

	/** Returns the record unit. */
	public char getRecordUnit();
	/** Sets the record unit. */
	public void setRecordUnit(char recordUnit);

	/** Returns the comma separated list of volumes. */
	public String getAllocationMultipleVolumes();
	/** Sets the comma separated list of volumes. */
	public void setAllocationMultipleVolumes(String allocationMultipleVolumes);

	/** Returns the expiration date. */
	public String getExpirationDate();
	/** Sets the expiration date. */
	public void setExpirationDate(String expirationDate);
}
