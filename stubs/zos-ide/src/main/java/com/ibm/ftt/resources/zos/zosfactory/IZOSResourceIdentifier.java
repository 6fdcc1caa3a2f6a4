// Stand-in for the z/OS IDE platform: names a z/OS resource: system, data set and member.
package com.ibm.ftt.resources.zos.zosfactory;

public interface IZOSResourceIdentifier {

	String getSystem();

	void setSystem(String system);

	String getDataSetName();

	void setDataSetName(String dataSetName);

	String getMemberName();

	void setMemberName(String memberName);
}
