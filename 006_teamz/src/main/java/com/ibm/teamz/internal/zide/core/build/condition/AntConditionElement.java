/*
 * Holds one parsed Ant condition element: a name with an optional prefix, attributes, child
 * elements and text. Collections are created lazily on the first add, so the getters return empty
 * collections or an empty string until something is added. Elements nest through addChildNode, so
 * a root element carries a whole condition tree.
 */
package com.ibm.teamz.internal.zide.core.build.condition;

import com.ibm.teamz.zide.core.build.condition.IAntConditionElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Default implementation of IAntConditionElement
 */
public class AntConditionElement implements IAntConditionElement {
	
	protected   String fName;
	protected   String fPrefix;
	protected   Map<String, String> fAttributes;
	/**
	 * Null until the first addChildNode, which keeps childless leaf elements from allocating a
	 * list.
	 */
	protected   List<IAntConditionElement> fChildrenNodes;
	protected   String fText;

	
	public AntConditionElement(String name) {
		fName = name;
	}
	
	public AntConditionElement(String name, String prefix) {
		fName   = name;
		fPrefix = prefix;
	}

	public String getName() {
		return fName;
	}
	
	public String getFullName() {
		// The prefix is joined only when it is non-null and non-empty, so name "equals" with
		// prefix "ac" gives "ac:equals", while prefix "" gives just "equals".
		if ((fPrefix != null) && (!fPrefix.isEmpty())) {
			return (fPrefix + ":" + fName);
		} else {
			return fName;
		}
	}

	public Map<String, String> getAttributes() {
		if (fAttributes == null) {
			// The empty map is shared, so callers must add attributes through addAttribute and
			// never through this returned map.
			return Collections.EMPTY_MAP;
		}
		return fAttributes;
	}

	public List<IAntConditionElement> getChildrenNodes() {
		if (fChildrenNodes == null) {
			return Collections.EMPTY_LIST;
		}
		return fChildrenNodes;
	}

	public String getText() {
		if (fText == null) {
			return "" ; //$NON-NLS-1$
		}
		return fText;
	}

	public void addChildNode(IAntConditionElement node) {
		if (fChildrenNodes == null) {
			fChildrenNodes = new ArrayList<IAntConditionElement>();
		}
		fChildrenNodes.add(node);
	}

	public void addAttribute(String name, String value) {
		if (fAttributes == null) {
			fAttributes = new HashMap<String, String>();
		}
		// Adding a name that already exists replaces its value, because HashMap keeps one value
		// per key.
		fAttributes.put(name, value);
	}

	public void setText(String text) {
		this.fText = text;
	}

	/**
	 * Returns "" both when there are no attributes and when the key is absent; a key that was
	 * added with a null value still returns null, because containsKey succeeds.
	 */
	public String getAttValue(String key) {
		
		if (fAttributes != null && !fAttributes.isEmpty() ){

			if (fAttributes.containsKey(key)) {
					return  fAttributes.get(key);
			}

		}

		return "";
	}

}
