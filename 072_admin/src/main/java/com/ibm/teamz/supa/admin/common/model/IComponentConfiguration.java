package com.ibm.teamz.supa.admin.common.model;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

/**
 * The configuration of a component. The search engine behind the search configuration can have a
 * different config for each configured component. The component is a project configured Jazz SCM
 * (Source Control Management) component.
 * 
 */
public interface IComponentConfiguration {
	/**
	 * Returns a component handle associated with this component configuration,
	 * 
	 * @return component handle
	 */
	public IComponentHandle getComponent();
	
	/**
	 * Returns a component workspace handle associated with this component configuration,
	 * 
	 * @return component workspace handle
	 */
	public IWorkspaceHandle getWorkspace();

	/**
	 * Returns the synonym configuration; must be set.
	 * 
	 * @return synonym configuration
	 */
	public ISynonymConfiguration getSynonymConfiguration();

	/**
	 * Sets the synonym configuration.
	 * 
	 * @param synonymConfiguration synonym configuration
	 */
	public void setSynonymConfiguration(
			ISynonymConfiguration synonymConfiguration);

	/**
	 * Returns the indexing configuration, which is valid in the incremental indexer.
	 * 
	 * @return indexing configuration
	 */
	public IIndexingConfiguration getIndexingConfiguration();

	/**
	 * Sets the indexing configuration, which is valid in the indexer.
	 * 
	 * @param indexingConfiguration indexing configuration
	 */
	public void setIndexingConfiguration(
			IIndexingConfiguration indexingConfiguration);

	/**
	 * Returns the id to identify this config within the
	 * {@link com.ibm.teamz.supa.admin.common.model.ISearchConfiguration}. It is set to
	 * location of {@link #getWorkspace()} and {@link #getComponent()} and must be unique.
	 * 
	 * @return id; used to identify this config within the search configuration
	 */
	public String getId();

	/**
	 * Returns if indexing and searching for this component is enabled.
	 * 
	 * @return true if searching in this component is enabled; false otherwise
	 */
	public boolean isSearchEnabled();

	/**
	 * Sets if indexing and searching for this component is enabled.
	 * 
	 * @param searchEnabled if indexing and searching for this component is enabled
	 */
	public void setSearchEnabled(boolean searchEnabled);

	/**
	 * Sets the context id of the component this config reflects. A component configuration is
	 * unique by component and workspace. With this method, the user can set an user friendly name
	 * for his component.
	 * 
	 * @param contextId context id of the component this config reflects
	 */
	public void setContextId(String contextId);

	/**
	 * Returns the context id of the component this config reflects. A component configuration is
	 * unique by component and workspace. With these method, the caller can retrieve an meaningfull
	 * name for his component.
	 * 
	 * @return context id of the component this config reflects
	 */
	public String getContextId();

	/**
	 * Sets the item id of the encapsulating {@link ISearchConfiguration}.
	 * 
	 * @param itemId item id of the encapsulating search configuration
	 */
	public void setItemId(String itemId);

	/**
	 * Returns the item id of the encapsulating {@link ISearchConfiguration}.
	 * 
	 * @return the item id of the encapsulating search configuration
	 */
	public String getItemId();
}
