// Stand-in for the team build toolkit: a configuration element of a build definition.
package com.ibm.team.build.internal.common.model.impl;

import java.util.List;

import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.model.impl.HelperImpl;

public class BuildConfigurationElementImpl extends HelperImpl implements IBuildConfigurationElement {

	protected BuildConfigurationElementImpl() {
		super();
	}

	public String getElementId() {
		return (String) eGet(BuildPackage.eINSTANCE.getBuildConfigurationElement_ElementId());
	}

	public void setElementId(String elementId) {
		eSet(BuildPackage.eINSTANCE.getBuildConfigurationElement_ElementId(), elementId);
	}

	@SuppressWarnings("unchecked")
	public List<IConfigurationProperty> getConfigurationProperties() {
		return (List<IConfigurationProperty>) eGet(BuildPackage.eINSTANCE.getBuildConfigurationElement_ConfigurationProperties());
	}

	public IConfigurationProperty getConfigurationProperty(String name) {
		for (IConfigurationProperty property : getConfigurationProperties()) {
			if (name != null && name.equals(property.getName())) {
				return property;
			}
		}
		return null;
	}
}
