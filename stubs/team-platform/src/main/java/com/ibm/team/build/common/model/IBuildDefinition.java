// Stand-in for the team build toolkit: a build definition: its id and the properties builds of it get.
package com.ibm.team.build.common.model;

import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;

import java.util.List;

public interface IBuildDefinition extends IBuildDefinitionHandle, IAuditable {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(BuildPackage.eINSTANCE.getBuildDefinition().getName(), BuildPackage.eNS_URI);

	String getId();

	void setId(String id);

	String getDescription();

	void setDescription(String description);

	/** The properties (live list). */
	List<IBuildProperty> getProperties();

	/** The property of this name, or null. */
	IBuildProperty getProperty(String name);

	/** The value of the property of this name, or the default value when there is none. */
	String getPropertyValue(String name, String defaultValue);

	/** Sets the property (adds it when absent). */
	void setProperty(String name, String value);
}
