// Stand-in for the team platform: the data set definition of the enterprise extensions model.
package com.ibm.team.enterprise.systemdefinition.common.model;

import com.ibm.team.repository.common.IItemType;

/**
 * A data set definition. In this repository the data set definitions are the items kept by the
 * data set definition service (namespace com.ibm.teamz.dsdef), whose model extends this
 * interface, so the system definition client finds and answers them.
 */
public interface IDataSetDefinition extends IResourceDefinition {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType("DataSetDefinition", "com.ibm.teamz.dsdef"); //$NON-NLS-1$ //$NON-NLS-2$

	/** Usage type of a definition whose data set holds the members of a zFolder. */
	int USAGE_ZFOLDER = 0;

	/** The properties fetched for listings: the name, the data set name and the usage. */
	String[] SMALL_PROFILE = { "name", "dsName", "dsDefUsageType", "projectArea", "archived" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	String getDsName();

	/** The usage type: 0 zFolder, 1 new, 2 temporary, 3 existing. */
	int getUsageType();

	String getRecordFormat();

	String getRecordLength();

	String getBlockSize();

	String getPrimaryQuantity();

	String getSecondaryQuantity();

	/** The setters are implemented by the data set definition model (dsdef-common). */
	String getDescription();

	default void setName(String name) {
		throw new UnsupportedOperationException("setName"); //$NON-NLS-1$
	}

	default void setDescription(String description) {
		throw new UnsupportedOperationException("setDescription"); //$NON-NLS-1$
	}

	default void setProjectArea(com.ibm.team.process.common.IProjectAreaHandle projectArea) {
		throw new UnsupportedOperationException("setProjectArea"); //$NON-NLS-1$
	}

	default void setDsName(String dsName) {
		throw new UnsupportedOperationException("setDsName"); //$NON-NLS-1$
	}

	default void setPrefixDSN(boolean prefixDSN) {
		throw new UnsupportedOperationException("setPrefixDSN"); //$NON-NLS-1$
	}

	default void setDsType(int dsType) {
		throw new UnsupportedOperationException("setDsType"); //$NON-NLS-1$
	}

	default void setStorageClass(String storageClass) {
		throw new UnsupportedOperationException("setStorageClass"); //$NON-NLS-1$
	}

	default void setSpaceUnits(String spaceUnits) {
		throw new UnsupportedOperationException("setSpaceUnits"); //$NON-NLS-1$
	}

	default void setPrimaryQuantity(String primaryQuantity) {
		throw new UnsupportedOperationException("setPrimaryQuantity"); //$NON-NLS-1$
	}

	default void setSecondaryQuantity(String secondaryQuantity) {
		throw new UnsupportedOperationException("setSecondaryQuantity"); //$NON-NLS-1$
	}

	default void setDirectoryBlocks(String directoryBlocks) {
		throw new UnsupportedOperationException("setDirectoryBlocks"); //$NON-NLS-1$
	}

	default void setRecordFormat(String recordFormat) {
		throw new UnsupportedOperationException("setRecordFormat"); //$NON-NLS-1$
	}

	default void setRecordLength(String recordLength) {
		throw new UnsupportedOperationException("setRecordLength"); //$NON-NLS-1$
	}

	default void setBlockSize(String blockSize) {
		throw new UnsupportedOperationException("setBlockSize"); //$NON-NLS-1$
	}

	/** The usage type: 0 zFolder, 1 new, 2 temporary, 3 existing. */
	default void setUsageType(int usageType) {
		throw new UnsupportedOperationException("setUsageType"); //$NON-NLS-1$
	}

	/** This definition when it is of the type asked for, else null. */
	default Object getAdapter(Class<?> adapter) {
		return adapter.isInstance(this) ? this : null;
	}
}
