// Stand-in for the team build toolkit: a property of a build configuration element.
package com.ibm.team.build.internal.common.model.impl;

import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.model.impl.HelperImpl;

public class ConfigurationPropertyImpl extends HelperImpl implements IConfigurationProperty {

	protected ConfigurationPropertyImpl() {
		super();
	}

	public String getName() {
		return (String) eGet(BuildPackage.eINSTANCE.getConfigurationProperty_Name());
	}

	public void setName(String name) {
		eSet(BuildPackage.eINSTANCE.getConfigurationProperty_Name(), name);
	}

	public String getValue() {
		return (String) eGet(BuildPackage.eINSTANCE.getConfigurationProperty_Value());
	}

	public void setValue(String value) {
		eSet(BuildPackage.eINSTANCE.getConfigurationProperty_Value(), value);
	}
}
