// Stand-in for the team platform: the data set definition of the enterprise extensions model.
package com.ibm.team.enterprise.systemdefinition.common.model;

import com.ibm.team.repository.common.IItemType;

/**
 * A data set definition. In this repository the data set definitions are the items kept by the
 * data set definition service (namespace com.ibm.teamz.dsdef), whose model extends this
 * interface, so the system definition client finds and answers them.
 */
public interface IDataSetDefinition extends ISystemDefinition {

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
}
