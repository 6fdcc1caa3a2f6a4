package com.ibm.teamz.langdef.common.model;

/**
 * Marker type for handles of those items. Every such handle inherits its two property-array
 * constants.
 */
public interface ILanguageDefinitionItemHandle {

	/** constant representing all the properties */
	public static final String[] PROPERTIES_COMPLETE = null;

	/**
	 * Language definition never requires any property by default.
	 */
    public static final String[] PROPERTIES_REQUIRED = new String[]{};
    
}
