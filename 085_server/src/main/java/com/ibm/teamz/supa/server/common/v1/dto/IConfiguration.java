package com.ibm.teamz.supa.server.common.v1.dto;

import java.io.Serializable;

/**
 * The engine's configuration settings for a component are conveyed
 * to the SUPA service in this object.
 *
 */
public interface IConfiguration extends Serializable, Cloneable {
	
	public String getComponentId();
	
	/**
	 * Whether or not this component is at all searchable. If this returns
	 * false, the search engine won't be configured to search this component.
	 * <p>
	 * Return true if you expect the user to be able to search within this
	 * component.
	 */
	public boolean isSearchEnabled();
	
}
