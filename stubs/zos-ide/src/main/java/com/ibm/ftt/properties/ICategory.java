// Stand-in for the z/OS IDE platform: a category of property group settings (e.g. COBOL_SETTINGS) and the properties it has.
package com.ibm.ftt.properties;

import java.util.List;

public interface ICategory {

	String getName();

	/** The names of the properties an instance of the category can hold. */
	List<String> getPropertyNames();

	/** A new, empty instance (every property unset). */
	ICategoryInstance makeInstance();
}
