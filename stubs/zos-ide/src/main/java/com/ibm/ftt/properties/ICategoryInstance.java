// Stand-in for the z/OS IDE platform: the values of one category's properties in a property group.
package com.ibm.ftt.properties;

public interface ICategoryInstance {

	ICategory getCategory();

	/** The value, null when unset; the property must belong to the category. */
	String getValue(String propertyName) throws UnregisteredPropertyException;

	void setValue(String propertyName, String value) throws UnregisteredPropertyException;
}
