// Stand-in for the enterprise build extensions: fetches versionables through a configuration, keeping them in a cache per component.
package com.ibm.team.enterprise.services.common.utils;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.HashMap;
import java.util.Map;

/** The cache maps a component's item id to (item id to versionable); without a cache every call fetches. */
public class VersionableCacheUtility {

	@SuppressWarnings("rawtypes")
	private final Map cache;

	@SuppressWarnings("rawtypes")
	public VersionableCacheUtility(Map cache) {
		this.cache = cache;
	}

	@SuppressWarnings("unchecked")
	public IVersionable fetchVersionable(IConfigurationUtility configuration, IVersionableHandle handle) throws TeamRepositoryException {
		if (cache == null) {
			return configuration.fetchCompleteItem(handle);
		}
		String component = configuration.getComponentHandle().getItemId().getUuidValue();
		Map<String, IVersionable> versionables = (Map<String, IVersionable>) cache.get(component);
		if (versionables == null) {
			versionables = new HashMap<String, IVersionable>();
			cache.put(component, versionables);
		}
		IVersionable versionable = versionables.get(handle.getItemId().getUuidValue());
		if (versionable == null) {
			versionable = configuration.fetchCompleteItem(handle);
			versionables.put(handle.getItemId().getUuidValue(), versionable);
		}
		return versionable;
	}

	/** The cache (component item id to (item id to versionable)); null when there is none. */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, IVersionable>> getVersionableCache() {
		return cache;
	}

	/** The versionables in order (as fetchVersionable, one at a time). */
	public java.util.List<IVersionable> fetchVersionables(IConfigurationUtility configuration, java.util.List<IVersionableHandle> handles)
			throws TeamRepositoryException {
		java.util.List<IVersionable> versionables = new java.util.ArrayList<IVersionable>();
		for (IVersionableHandle handle : handles) {
			versionables.add(fetchVersionable(configuration, handle));
		}
		return versionables;
	}
}
