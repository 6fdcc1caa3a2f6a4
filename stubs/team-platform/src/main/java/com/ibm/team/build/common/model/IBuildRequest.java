// Stand-in for the team build toolkit: a request to build a build definition, with the properties the build overrides.
package com.ibm.team.build.common.model;

import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;

import java.util.List;

public interface IBuildRequest extends IBuildRequestHandle, IAuditable {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(BuildPackage.eINSTANCE.getBuildRequest().getName(), BuildPackage.eNS_URI);

	IBuildDefinitionHandle getBuildDefinition();

	void setBuildDefinition(IBuildDefinitionHandle definition);

	boolean isPersonalBuild();

	void setPersonalBuild(boolean personal);

	/** The properties the request adds or changes (live list). */
	List<IBuildProperty> getBuildProperties();

	/** The names of the definition's properties the request removes (live list). */
	List<String> getDeletedPropertyNames();
}
