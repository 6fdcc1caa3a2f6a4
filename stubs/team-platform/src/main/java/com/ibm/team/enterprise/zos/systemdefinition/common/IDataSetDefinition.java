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

	int getRecordLength();

	void setRecordLength(int recordLength);

	String getRecordFormat();

	void setRecordFormat(String recordFormat);
}
