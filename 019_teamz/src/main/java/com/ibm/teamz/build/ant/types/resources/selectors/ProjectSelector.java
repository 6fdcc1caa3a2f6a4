package com.ibm.teamz.build.ant.types.resources.selectors;

import com.ibm.teamz.build.ant.types.resources.BuildableResource;

import org.apache.tools.ant.types.Resource;
import org.apache.tools.ant.types.resources.selectors.ResourceSelector;
import org.apache.tools.ant.types.selectors.SelectorUtils;

/**
 * Selects BuildableResources by project name. The name attribute holds the wildcard pattern.
 */
public class ProjectSelector implements ResourceSelector {

	private String pattern;
	private boolean caseSensitive = true;

	/**
	 * @return the pattern project names are matched against.
	 */
	public String getName() {
		return pattern;
	}
	
	/**
	 * @param name
	 *            The pattern project names are matched against.
	 */
	public void setName(String name) {
		pattern = name;
	}

	/** 
	 * Returns true if the project name of the resource matches the specified pattern. 
	 * Pattern may contain two special symbols:<br>
	 *      '*' means zero or more characters<br>
     *      '?' means one and only one character
	 * @param resource The resource to be tested. 
	 * @return whether the resource matches the pattern.
	 */
	public boolean isSelected(Resource resource) {
		// Starts false, so other resource types and missing project names fall through unselected.
		// instanceof is false for null, so no separate null check is needed.
		boolean isSelected = false;
		if (resource instanceof BuildableResource) {
			BuildableResource buildResource  = (BuildableResource) resource;
			String projectName = buildResource.getProjectName();		
			if(projectName!=null) {
				// With case sensitivity off, "proj*" also matches "PROJECT_A".
				isSelected= SelectorUtils.match(pattern, projectName, caseSensitive);
			}	
		}
		return isSelected;
	}

	/**
	 * Get whether or not this selector is case sensitive.
	 * 
	 * @return true if comparisons are case sensitive.
	 */
	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	/**
	 * Set whether or not this selector is case sensitive.
	 * 
	 * @param caseSensitive
	 *            if true comparisons are case sensitive.
	 */
	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

}
