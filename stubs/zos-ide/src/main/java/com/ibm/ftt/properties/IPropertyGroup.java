// Stand-in for the z/OS IDE platform: a named set of build settings (category instances) that projects and resources are associated with.
package com.ibm.ftt.properties;

import java.util.List;

public interface IPropertyGroup {

	String getName();

	String getDescription();

	List<ICategoryInstance> getCategoryInstances();

	/** The instance of the category of this name, or null. */
	ICategoryInstance getCategoryInstance(String categoryName);

	/** Adds the instance, replacing the group's instance of the same category. */
	void addCategoryInstance(ICategoryInstance instance);
}
