package com.ibm.teamz.build.ant.types.resources.selectors;

import com.ibm.teamz.build.ant.types.resources.BuildableResource;

import org.apache.tools.ant.types.Resource;
import org.apache.tools.ant.types.resources.selectors.ResourceSelector;
import org.apache.tools.ant.types.selectors.SelectorUtils;

/**
 * Selects Ant resources by the component name of a BuildableResource, matched against the wildcard
 * pattern given as the name attribute. Matching is case sensitive unless turned off.
 */
public class ComponentSelector implements ResourceSelector {
    private String pattern;
    private boolean caseSensitive = true;

    public String getName() {
        return pattern;
    }

    public void setName(String name) {
        pattern = name;
    }

    /**
     * Returns true if the component name of the resource matches the specified pattern. Pattern may
     * contain two special symbols:<br>
     * '*' means zero or more characters<br>
     * '?' means one and only one character
     * 
     * @param resource
     *            The resource to be tested.
     * @return whether the resource matches the pattern.
     */
    public boolean isSelected(Resource resource) {
        // Resources of any other type are never selected, whatever the pattern.
        if (resource == null || resource instanceof BuildableResource == false) {
            return false;
        }
        BuildableResource buildResource = (BuildableResource) resource;
        String componentName = buildResource.getComponentName();
        if (componentName == null) {
            return false;
        }
        // For example, "COMP?" matches "COMP1" but not "COMP12", while "COMP*" matches both.
        return SelectorUtils.match(pattern, componentName, caseSensitive);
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
