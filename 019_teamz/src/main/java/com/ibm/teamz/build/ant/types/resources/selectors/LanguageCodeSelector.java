/*
 * Ant resource selector that accepts a BuildableResource whose language code matches the wildcard
 * pattern set through the name attribute. Matching uses Ant's SelectorUtils, with case sensitivity
 * on by default.
 */
package com.ibm.teamz.build.ant.types.resources.selectors;

import com.ibm.teamz.build.ant.types.resources.BuildableResource;

import org.apache.tools.ant.types.Resource;
import org.apache.tools.ant.types.resources.selectors.ResourceSelector;
import org.apache.tools.ant.types.selectors.SelectorUtils;

public class LanguageCodeSelector implements ResourceSelector {
    private String pattern;
    private boolean caseSensitive = true;

    @Override
    public boolean isSelected(Resource resource) {
        // A null resource, a resource of another type, or a null language code is rejected before
        // any matching.
        if (resource == null || resource instanceof BuildableResource == false) {
            return false;
        }
        BuildableResource buildResource = (BuildableResource) resource;
        String languageCode = buildResource.getLanguageCode();
        if (languageCode == null) {
            return false;
        }
        // With the default case sensitivity, pattern "C*" does not select code "cob"; after
        // setCaseSensitive(false) it does.
        return SelectorUtils.match(pattern, languageCode, caseSensitive);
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
