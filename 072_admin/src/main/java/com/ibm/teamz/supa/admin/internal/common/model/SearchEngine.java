/*
 * Defines a repository SimpleItem for a search engine: an id, an availability string, its project
 * area, a properties list and a list of supported search configurations. The lists have no setters
 * and are changed in place.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.model.SimpleItem;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;

import java.util.List;

public interface SearchEngine extends SimpleItem, SearchEngineHandle, ISearchEngine {
    
	// id
	
	public String getId();

	public void setId(String value);

	public void unsetId();

	public boolean isSetId();
	
	// availability state
	
	public String getAvailability();

	/**
	 * Availability is a plain string, so the setter signature accepts any text as the state.
	 */
	public void setAvailability(String value);

	public void unsetAvailability();

	public boolean isSetAvailability();
	
	// project area
	
	public IProjectAreaHandle getProjectArea();

	public void setProjectArea(IProjectAreaHandle value);

	public void unsetProjectArea();

	public boolean isSetProjectArea();
	
	// properties
		
	public List getProperties();

	public void unsetProperties();

	public boolean isSetProperties();
	
	// supported search configurations
	
	public List getSupportedSearchConfigurations();

	public void unsetSupportedSearchConfigurations();

	public boolean isSetSupportedSearchConfigurations();
}
