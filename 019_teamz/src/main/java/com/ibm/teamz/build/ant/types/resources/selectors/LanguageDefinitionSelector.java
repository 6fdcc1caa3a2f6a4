/*
 * Ant resource selector that accepts a BuildableResource whose language definition name matches
 * the wildcard pattern set through the name attribute. Matching uses Ant's SelectorUtils, with
 * case sensitivity on by default.
 */
package com.ibm.teamz.build.ant.types.resources.selectors;

import com.ibm.teamz.build.ant.types.resources.BuildableResource;

import org.apache.tools.ant.types.Resource;
import org.apache.tools.ant.types.resources.selectors.ResourceSelector;
import org.apache.tools.ant.types.selectors.SelectorUtils;

public class LanguageDefinitionSelector implements ResourceSelector {
    private String pattern;
    private boolean caseSensitive = true;

    @Override
    public boolean isSelected(Resource resource) {
        // A null resource, a resource of another type, or a null language definition name is
        // rejected without matching.
        if (resource == null || resource instanceof BuildableResource == false) {
            return false;
        }
        BuildableResource buildResource = (BuildableResource) resource;
        String languageDefinitionName = buildResource.getLangDefName();
        if (languageDefinitionName == null) {
            return false;
        }
        // '*' matches zero or more characters and '?' exactly one, so "COB?" selects "COBL" but
        // not "COB".
        return SelectorUtils.match(pattern, languageDefinitionName, caseSensitive);
    }

    public String getName() {
        return pattern;
    }

    public void setName(String name) {
        pattern = name;
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

}
