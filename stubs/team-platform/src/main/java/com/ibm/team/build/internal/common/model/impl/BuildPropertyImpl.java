// Stand-in for the team build toolkit: a property of a build definition or request.
package com.ibm.team.build.internal.common.model.impl;

import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.model.impl.HelperImpl;

public class BuildPropertyImpl extends HelperImpl implements IBuildProperty, com.ibm.team.build.internal.common.model.BuildProperty {

	protected BuildPropertyImpl() {
		super();
	}

	public String getName() {
		return (String) eGet(BuildPackage.eINSTANCE.getBuildProperty_Name());
	}

	public void setName(String name) {
		eSet(BuildPackage.eINSTANCE.getBuildProperty_Name(), name);
	}

	public String getValue() {
		return (String) eGet(BuildPackage.eINSTANCE.getBuildProperty_Value());
	}

	public void setValue(String value) {
		eSet(BuildPackage.eINSTANCE.getBuildProperty_Value(), value);
	}

	public String getDescription() {
		return (String) eGet(BuildPackage.eINSTANCE.getBuildProperty_Description());
	}

	public void setDescription(String description) {
		eSet(BuildPackage.eINSTANCE.getBuildProperty_Description(), description);
	}

	public boolean isGenericEditAllowed() {
		return Boolean.TRUE.equals(eGet(BuildPackage.eINSTANCE.getBuildProperty_GenericEditAllowed()));
	}

	public void setGenericEditAllowed(boolean allowed) {
		eSet(BuildPackage.eINSTANCE.getBuildProperty_GenericEditAllowed(), Boolean.valueOf(allowed));
	}

	public String getKind() {
		return (String) eGet(BuildPackage.eINSTANCE.getBuildProperty_Kind());
	}

	public void setKind(String kind) {
		eSet(BuildPackage.eINSTANCE.getBuildProperty_Kind(), kind);
	}
}
