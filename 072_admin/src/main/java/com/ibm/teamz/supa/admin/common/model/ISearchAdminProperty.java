package com.ibm.teamz.supa.admin.common.model;

/**
 * A custom property. Every search technology can define its own properties. It is necessary to know
 * the name of the property, to find a property by name. The value is to be set and the description
 * can be shown in the UI, to give the user information about the need of the property. Some of the
 * properties will be system properties that cannot be edited (readonly string).
 * 
 */
public interface ISearchAdminProperty {
	/**
	 * Kind for a string property whose value may be edited; getKind() returns this value for such
	 * properties.
	 */
	String PROPERTY_KIND_STRING = "com.ibm.teamz.supa.admin.property.string";

	/**
	 * Kind for a system property that cannot be edited. setValue is documented to throw
	 * IllegalArgumentException for a property of this kind, so check the kind before writing a
	 * value.
	 */
	String PROPERTY_KIND_READONLY_STRING = "com.ibm.teamz.supa.admin.property.readonly.string";

	/**
	 * Returns the unique name of the property; can be used to ask in search technology specific way
	 * for a property to set or set its value.
	 * 
	 * @return name of the property
	 */
	public String getName();

	/**
	 * Returns the possible value of the property. It depends on the kind of the property, the
	 * possible format the value can have.
	 * 
	 * @return value of the property
	 */
	public String getValue();

	/**
	 * Returns the description of the property, which should be shown eventually in the UI.
	 * 
	 * @see #getValue()
	 * 
	 * @return description of the property
	 */
	public String getDescription();

	/**
	 * Returns if the property is allowed to get edited in a generic view.
	 * 
	 * @return property is allowed to get edited
	 */
	public boolean isGenericEditAllowed();

	/**
	 * Sets if the edition of the property is allowed in a generic view.
	 * 
	 * @param genericEditAllowed properties edition is allowed in a generic view
	 */
	public void setGenericEditAllowed(boolean genericEditAllowed);

	/**
	 * Sets the name of the property.
	 * 
	 * @param name name of the property
	 */
	public void setName(String name);

	/**
	 * Sets the value of the property. Will throw an IllegalArgumentException if the property is a
	 * read only property.
	 * 
	 * @param value possible value of the property
	 */
	public void setValue(String value);

	/**
	 * Sets the description of the property.
	 * 
	 * @param description description of the property
	 */
	public void setDescription(String description);

	/**
	 * Returns the kind of the property, which is e.g. String.
	 * 
	 * @return kind of the property
	 */
	public String getKind();

	/**
	 * Sets the kind of the property, which is e.g. String.
	 * 
	 * @param kind kind of the property
	 */
	public void setKind(String kind);

	/**
	 * Returns if the property is required for any article of this engine.
	 * 
	 * @return if the property is required for any article of this engine
	 */
	public boolean isRequired();

	/**
	 * Sets the required value to true, if the property is required for any article of this engine.
	 * 
	 * @param required if the property is required for any article of this engine
	 */
	public void setRequired(boolean required);

	/**
	 * Returns a deep copy of this property.
	 * 
	 * @return a deep copy of this property
	 */
	public ISearchAdminProperty copyProperty();
}
