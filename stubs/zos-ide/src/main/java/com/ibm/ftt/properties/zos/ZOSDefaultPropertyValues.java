// Stand-in for the z/OS IDE platform: the default values of z/OS property group settings, or those of a template.
package com.ibm.ftt.properties.zos;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.UnregisteredPropertyException;

/** Without a template every property defaults to empty; with one, to the template's values. */
public class ZOSDefaultPropertyValues {

	private final ICategoryInstance template;

	public ZOSDefaultPropertyValues() {
		this(null);
	}

	public ZOSDefaultPropertyValues(ICategoryInstance template) {
		this.template = template;
	}

	/** Sets each property of the instance to its default (the context is not used here). */
	public void setDefaultValues(ICategoryInstance instance, Object context) throws UnregisteredPropertyException {
		for (String property : instance.getCategory().getPropertyNames()) {
			String value = ""; //$NON-NLS-1$
			if (template != null && template.getCategory().getPropertyNames().contains(property)) {
				String t = template.getValue(property);
				value = t == null ? "" : t; //$NON-NLS-1$
			}
			instance.setValue(property, value);
		}
	}
}
