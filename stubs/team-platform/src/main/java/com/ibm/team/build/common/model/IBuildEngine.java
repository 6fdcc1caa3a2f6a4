// Stand-in for the team build toolkit: a build engine (what runs the builds of its supported definitions).
package com.ibm.team.build.common.model;

import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;

public interface IBuildEngine extends IAuditable, IBuildEngineHandle {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(BuildPackage.eINSTANCE.getBuildEngine().getName(), BuildPackage.eNS_URI);

	String getId();

	void setId(String id);

	/** True while the engine takes builds. */
	boolean isActive();

	void setActive(boolean active);

	/** The build definitions the engine builds (live list). */
	java.util.List<IBuildDefinitionHandle> getSupportedBuildDefinitions();

	/** The engine's properties (live list). */
	java.util.List<IBuildProperty> getProperties();
}
