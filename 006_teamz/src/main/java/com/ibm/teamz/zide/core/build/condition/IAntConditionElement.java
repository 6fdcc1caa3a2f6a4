/*
 * A node of a parsed condition tree, holding an element name, attributes keyed by qualified name,
 * optional text and child nodes, added as the elements are parsed.
 */
package com.ibm.teamz.zide.core.build.condition;

import java.util.List;
import java.util.Map;

public interface IAntConditionElement {
    public String getName();
    public String getFullName();
    public Map<String,String> getAttributes();
    public List<IAntConditionElement> getChildrenNodes();
    public String getText(); 
    void addAttribute(String qName, String value);
    
    String getAttValue(String string);
    void setText(String string);
    void addChildNode(IAntConditionElement It);

}
