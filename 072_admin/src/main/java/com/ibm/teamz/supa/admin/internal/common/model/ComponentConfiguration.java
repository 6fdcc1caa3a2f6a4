/*
 * Defines a helper configuring search for one component: the component and workspace handles, its
 * own synonym and indexing configurations, a search-enabled flag, and context id and item id
 * strings. Every attribute follows the get, set, unset and isSet pattern.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.supa.admin.common.model.IComponentConfiguration;
import com.ibm.teamz.supa.admin.common.model.IIndexingConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISynonymConfiguration;

public interface ComponentConfiguration extends Helper, IComponentConfiguration {

	public IComponentHandle getComponent();

	public void setComponent(IComponentHandle value);

	public void unsetComponent();

	public boolean isSetComponent();
	
	public IWorkspaceHandle getWorkspace();

	public void setWorkspace(IWorkspaceHandle value);

	public void unsetWorkspace();

	public boolean isSetWorkspace();
	
	public ISynonymConfiguration getSynonymConfiguration();

	public void setSynonymConfiguration(ISynonymConfiguration value);
	
	public void unsetSynonymConfiguration();

	public boolean isSetSynonymConfiguration();
	
	public IIndexingConfiguration getIndexingConfiguration();

	public void setIndexingConfiguration(IIndexingConfiguration value);
	
	public void unsetIndexingConfiguration();

	public boolean isSetIndexingConfiguration();
	
	/**
	 * Unsetting searchEnabled restores the model default rather than forcing a value;
	 * isSetSearchEnabled is how the two cases are told apart.
	 */
	public boolean isSearchEnabled();

	public void setSearchEnabled(boolean value);
	
	public void unsetSearchEnabled();

	public boolean isSetSearchEnabled();
	
	/**
	 * The same pair of names appears on ComponentIndexingTable as componentConfigurationContextId
	 * and componentConfigurationItemId, held there as plain strings.
	 */
	public String getContextId();

	public void setContextId(String value);
	
	public void unsetContextId();

	public boolean isSetContextId();
	
	public String getItemId();

	public void setItemId(String value);
	
	public void unsetItemId();

	public boolean isSetItemId();
	
}
