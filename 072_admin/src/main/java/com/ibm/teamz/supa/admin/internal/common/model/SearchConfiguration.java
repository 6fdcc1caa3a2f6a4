/*
 * Defines a repository SimpleItem for one search configuration tied to a project area. It holds an
 * id, a description, a properties list, an indexing schedule, a list of component configurations,
 * a synonym configuration and a long component running id. It extends its own handle type.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.model.SimpleItem;
import com.ibm.teamz.supa.admin.common.model.IIndexingSchedule;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISynonymConfiguration;

import java.util.List;

public interface SearchConfiguration extends SimpleItem, SearchConfigurationHandle, ISearchConfiguration {
    
	// id
	
	public String getId();

	public void setId(String value);

	public void unsetId();

	public boolean isSetId();
	
	// description
	
	public String getDescription();

	public void setDescription(String value);

	public void unsetDescription();

	public boolean isSetDescription();
	
	// project area
	
	public IProjectAreaHandle getProjectArea();

	public void setProjectArea(IProjectAreaHandle value);

	public void unsetProjectArea();

	public boolean isSetProjectArea();
	
	// properties
		
	public List getProperties();

	/**
	 * Properties and component configurations have no setters; both change on the returned lists,
	 * and unset empties them.
	 */
	public void unsetProperties();

	public boolean isSetProperties();
	
	// IndexingSchedule
	
	public IIndexingSchedule getIndexingSchedule();

	public void setIndexingSchedule(IIndexingSchedule value);

	public void unsetIndexingSchedule();

	public boolean isSetIndexingSchedule();
	
	// Component Configurations
	
	public List getComponentConfigurations();

	public void unsetComponentConfigurations();

	public boolean isSetComponentConfigurations();
	
	// Synonym Configuration
	
	public ISynonymConfiguration getSynonymConfiguration();

	public void setSynonymConfiguration(ISynonymConfiguration value);

	public void unsetSynonymConfiguration();

	public boolean isSetSynonymConfiguration();
	
	// Component Running Numer
	
	public long getComponentRunningId();

	/**
	 * Held as a long, the running id has room far past the int limit of 2,147,483,647.
	 */
	public void setComponentRunningId(long value);

	public void unsetComponentRunningId();

	public boolean isSetComponentRunningId();
}
