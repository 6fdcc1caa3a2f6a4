// Stand-in for the team build toolkit: a build definition: its id and the properties builds of it get.
package com.ibm.team.build.common.model;

import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IItemType;

import java.util.List;

public interface IBuildDefinition extends IBuildDefinitionHandle, IAuditable {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(BuildPackage.eINSTANCE.getBuildDefinition().getName(), BuildPackage.eNS_URI);

	String PROPERTY_ID = "id"; //$NON-NLS-1$
	String PROPERTY_PROPERTIES = "properties"; //$NON-NLS-1$
	String PROPERTY_CONFIGURATION_ELEMENTS = "configurationElements"; //$NON-NLS-1$
	String PROPERTY_PROCESS_AREA = "processArea"; //$NON-NLS-1$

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

	/** The process area the definition belongs to. */
	com.ibm.team.process.common.IProcessAreaHandle getProcessArea();

	void setProcessArea(com.ibm.team.process.common.IProcessAreaHandle processArea);

	/** The configuration elements (live list). */
	List<IBuildConfigurationElement> getConfigurationElements();

	/** The element with this id, or null. */
	IBuildConfigurationElement getConfigurationElement(String elementId);

	/** The value of the property of the element, or the default value when either is missing. */
	String getConfigurationPropertyValue(String elementId, String propertyName, String defaultValue);

	/** Sets the property of the element (adds the property when absent); nothing happens when the definition has no such element. */
	default void setConfigurationProperty(String elementId, String propertyName, String value) {
		IBuildConfigurationElement element = getConfigurationElement(elementId);
		if (element == null) {
			return;
		}
		IConfigurationProperty property = element.getConfigurationProperty(propertyName);
		if (property == null) {
			property = com.ibm.team.build.common.BuildItemFactory.createConfigurationProperty();
			property.setName(propertyName);
			element.getConfigurationProperties().add(property);
		}
		property.setValue(value);
	}

	/**
	 * Makes the definition one of the template: adds the template's configuration elements it lacks,
	 * sets the template's properties (and those of its elements) to their initial values, and
	 * records the template's id (property "com.ibm.team.build.internal.template.id"). Other
	 * elements and properties stay.
	 */
	default void initializeConfiguration(com.ibm.team.build.internal.common.builddefinition.BuildDefinitionTemplateExtension template) {
		for (java.util.Map.Entry<String, java.util.Map<String, String>> entry : template.getConfigurationElements().entrySet()) {
			if (getConfigurationElement(entry.getKey()) == null) {
				IBuildConfigurationElement element = (IBuildConfigurationElement) BuildPackage.eINSTANCE.getEFactoryInstance()
						.create(BuildPackage.eINSTANCE.getBuildConfigurationElement());
				element.setElementId(entry.getKey());
				getConfigurationElements().add(element);
			}
			for (java.util.Map.Entry<String, String> property : entry.getValue().entrySet()) {
				setConfigurationProperty(entry.getKey(), property.getKey(), property.getValue());
			}
		}
		for (java.util.Map.Entry<String, String> property : template.getProperties().entrySet()) {
			setProperty(property.getKey(), property.getValue());
		}
		setProperty("com.ibm.team.build.internal.template.id", template.getId()); //$NON-NLS-1$
	}
}
