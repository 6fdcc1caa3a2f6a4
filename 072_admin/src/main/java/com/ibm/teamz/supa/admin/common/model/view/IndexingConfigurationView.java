package com.ibm.teamz.supa.admin.common.model.view;

import com.ibm.teamz.supa.admin.common.SearchAdminItemUtils;
import com.ibm.teamz.supa.admin.common.model.IIndexingConfiguration;

/**
 * Represents the configuration data for a component indexing.
 * 
 *
 */
public class IndexingConfigurationView implements Cloneable {
	/**
	 * Never handed out directly; readers get a copy. It is not final only so that clone() can
	 * assign the clone's own copy.
	 */
	private IIndexingConfiguration indexingConfiguration;
	
	public IndexingConfigurationView(IIndexingConfiguration indexingConfiguration) {
		// Copying here keeps later changes to the passed configuration from reaching this view.
		this.indexingConfiguration = SearchAdminItemUtils.copy(indexingConfiguration);
	}

	/**
	 * @return version of the {@link IIndexingConfiguration}
	 */
	public long getVersion() { return indexingConfiguration.getVersion(); }
	
	/**
	 * Returns a copy of the configuration data, so the internal {@link IIndexingConfiguration}
	 * cannot be changed by the caller.
	 * 
	 * @see SearchAdminItemUtils#copy(IIndexingConfiguration)
	 * @return configuration data of the component indexing
	 */
	public IIndexingConfiguration getIndexingConfigurationCopy() { return SearchAdminItemUtils.copy(indexingConfiguration); }
	
	/**
	 * Creates a clone of this object with its own copy of the {@link IIndexingConfiguration}.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		IndexingConfigurationView clone = (IndexingConfigurationView)super.clone();
		clone.indexingConfiguration = SearchAdminItemUtils.copy(this.indexingConfiguration);
		return clone;
	}
}
