package com.ibm.teamz.supa.server.common.v1.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The engine's configuration settings for a component are conveyed
 * to the SUPA service in this object.
 *
 */
public interface IConfiguration extends Serializable, Cloneable {

	/**
	 * A file name pattern and the language of the files it matches.
	 */
	public interface ILanguagePatternMapping {
		public String getLanguage();

		public String getPattern();
	}
	
	/**
	 * The component UUID and the workspace UUID joined by "+".
	 */
	public String getComponentId();

	public String getWorkspaceUUIDValue();

	public String getComponentUUIDValue();

	public String getWorkspaceName();

	public String getComponentName();

	public String getSJXIdentifier();

	public String getSJXUUIDAsString();

	public void setSJXUUIDAsString(String uuid);

	public String getInclusionRules();

	public List<ILanguagePatternMapping> getLanguagePatternMap();
	
	/**
	 * Whether or not this component is at all searchable. If this returns
	 * false, the search engine won't be configured to search this component.
	 * <p>
	 * Return true if you expect the user to be able to search within this
	 * component.
	 */
	public boolean isSearchEnabled();
	
}
