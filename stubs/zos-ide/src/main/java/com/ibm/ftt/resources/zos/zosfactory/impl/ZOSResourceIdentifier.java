// Stand-in for the z/OS IDE platform: names a z/OS resource: system, data set and member.
package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;

public class ZOSResourceIdentifier implements IZOSResourceIdentifier {

	private String system;
	private String dataSetName;
	private String memberName;

	public String getSystem() {
		return system;
	}

	public void setSystem(String value) {
		system = value;
	}

	public String getDataSetName() {
		return dataSetName;
	}

	public void setDataSetName(String value) {
		dataSetName = value;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String value) {
		memberName = value;
	}

	@Override
	public String toString() {
		return system + ":" + dataSetName + (memberName != null ? "(" + memberName + ")" : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
