// Stand-in for the team build toolkit: a property of a build definition or request.
package com.ibm.team.build.common.model;

public interface IBuildProperty {

	String getName();

	void setName(String name);

	String getValue();

	void setValue(String value);

	String getDescription();

	void setDescription(String description);

	/** False for properties a request may not change or drop (the definition's own settings). */
	boolean isGenericEditAllowed();

	void setGenericEditAllowed(boolean allowed);

	/** The kind of value (e.g. "com.ibm.team.build.property.string"); null for a plain string. */
	String getKind();

	void setKind(String kind);

	/** A new property with the same name, value, description, kind and edit permission. */
	default IBuildProperty copyProperty() {
		IBuildProperty copy = com.ibm.team.build.common.BuildItemFactory.createBuildProperty(getName(), getValue());
		copy.setDescription(getDescription());
		copy.setKind(getKind());
		copy.setGenericEditAllowed(isGenericEditAllowed());
		return copy;
	}
}
