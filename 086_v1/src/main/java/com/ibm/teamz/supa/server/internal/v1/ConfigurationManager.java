/*
 * Keeps, per engine UUID, a map from component UUID string to that component's configuration, plus
 * a parallel per-engine set of names of components whose search is enabled. updateConfiguration
 * and both remove methods change these structures and null out two cached flattened views.
 * getAvailableComponents and getAllConfigurations rebuild those views lazily on the next read.
 * getTargets and getUnavailableComponents match requested component names against the name sets to
 * pick engines.
 */
package com.ibm.teamz.supa.server.internal.v1;

import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages the list of registered engines and components.
 */
public class ConfigurationManager {

	/**
	 * The inner map is keyed by component UUID value, not by component name.
	 */
	private Map<UUID, Map<String, IConfiguration>> engineComponents = new ConcurrentHashMap<UUID, Map<String, IConfiguration>>();

	/**
	 * Holds component names, not UUIDs, and only for search-enabled configurations; an engine gets
	 * an entry here only when a component's search flag first changes.
	 */
	private Map<UUID, Set<String>> availableComponents = new ConcurrentHashMap<UUID, Set<String>>();

	/**
	 * Union of all name sets; null means the next getAvailableComponents call rebuilds it.
	 */
	private volatile List<String> allAvailableComponentsList = null;

	private volatile List<IConfiguration> allConfigurations = null;

	private final Object configurationsLock = new Object();

	/**
	 * A rebuild in getAllConfigurations publishes under this same lock, so this reset runs after
	 * any rebuild in progress and that stale result does not survive the change.
	 */
	private void invalidateConfigurations() {
		synchronized (configurationsLock) {
			allConfigurations = null;
		}
	}

	public ConfigurationManager() {
	}

	public IConfiguration get(UUID engine, String componentUUIDValue) {
		Map<String, IConfiguration> lookup = engineComponents.get(engine);
		if (lookup == null) {
			return null;
		}
		return lookup.get(componentUUIDValue);
	}

	public IConfiguration remove(UUID engine, String componentUUIDValue) {
		Map<String, IConfiguration> lookup = engineComponents.get(engine);
		if (lookup == null) {
			return null;
		}
		// Only an actual removal clears the caches; an unknown component UUID returns null and
		// leaves them untouched.
		IConfiguration result = lookup.remove(componentUUIDValue);
		if (result != null) {
			invalidateConfigurations();
			if (result.isSearchEnabled()) {
				allAvailableComponentsList = null;
				Set<String> components = availableComponents.get(engine);
				components.remove(result.getComponentName());
			}
		}
		return result;
	}

	/**
	 * Drops the engine from both structures, clearing each cache only if something non-empty was
	 * dropped.
	 */
	public void remove(UUID engine) {
		Collection<String> components = availableComponents.remove(engine);
		if (components != null && !components.isEmpty()) {
			allAvailableComponentsList = null;
			invalidateConfigurations();
		}
		Map<String, IConfiguration> lookup = engineComponents.remove(engine);
		if (lookup == null) {
			return;
		}
		if (!lookup.isEmpty()) {
			invalidateConfigurations();
		}
	}

	/**
	 * An engine is included once if its search-enabled set contains at least one requested name;
	 * the break skips the remaining names for that engine.
	 */
	public Set<UUID> getTargets(String[] componentNames) {
		HashSet<UUID> result = new HashSet<UUID>();
		for (Map.Entry<UUID, Set<String>> entry : availableComponents.entrySet()) {
			for (String componentName : componentNames) {
				if (entry.getValue().contains(componentName)) {
					result.add(entry.getKey());
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Matches configurations by component name but returns their component UUID values; an unknown
	 * engine yields an empty set.
	 */
	public Set<String> getComponentUUIDS(UUID engine, String[] componentnames) {
		HashSet<String> result = new HashSet<String>();
		Map<String, IConfiguration> lookup = engineComponents.get(engine);
		if (lookup != null) {
			for (IConfiguration config : lookup.values()) {
				String componentName = config.getComponentName();
				for (String c : componentnames) {
					if (componentName.equals(c)) {
						result.add(config.getComponentUUIDValue());
						break;
					}
				}
			}
			return result;
		}
		return result;
	}

	/**
	 * For example, names {a, b} with one engine offering {a} gives [b]; a repeated requested name
	 * is reported once per occurrence.
	 */
	public List<String> getUnavailableComponents(String[] componentNames, Set<UUID> engines) {

		ArrayList<String> result = new ArrayList<String>();
		for (String componentName : componentNames) {
			boolean found = false;
			for (UUID engine : engines) {
				Set<String> components = availableComponents.get(engine);
				if (components != null) {
					if (components.contains(componentName)) {
						found = true;
						break;
					}
				}
			}
			if (found == false) {
				result.add(componentName);
			}
		}
		return result;
	}

	/**
	 * Creates an empty component map so that hasEngine reports the engine before any component is
	 * stored.
	 */
	public void addEngine(UUID engine) {
		updateConfiguration(engine, null);
	}

	public boolean hasEngine(UUID engine) {
		return engineComponents.containsKey(engine);
	}

	public void updateConfiguration(UUID engine, IConfiguration config) {
		Map<String, IConfiguration> components = engineComponents.get(engine);
		if (components == null) {
			// The second lookup under the lock stops two threads from each installing a map for
			// the same new engine.
			synchronized (engineComponents) {
				components = engineComponents.get(engine);
				if (components == null) {
					components = new ConcurrentHashMap<String, IConfiguration>();
					engineComponents.put(engine, components);
				}
			}
		}
		if (config == null) {
			return;
		}
		// Stamps the configuration with its owning engine's UUID before it is stored.
		config.setSJXUUIDAsString(engine.getUuidValue());
		IConfiguration oldConfig = components.put(config.getComponentUUIDValue(), config);

		invalidateConfigurations();

		boolean wasSearchEnabled = false;
		if (oldConfig != null) {
			wasSearchEnabled = oldConfig.isSearchEnabled();
		}

		// The name set changes only when the search flag flips; a new disabled component gives
		// false against false and leaves the set alone.
		if (wasSearchEnabled != config.isSearchEnabled()) {
			allAvailableComponentsList = null;
			Set<String> available = availableComponents.get(engine);
			if (available == null) {
				synchronized (availableComponents) {
					available = availableComponents.get(engine);
					if (available == null) {
						// A synchronized set, so getAvailableComponents can lock it while copying.
						available = Collections.synchronizedSet(new HashSet<String>());
						availableComponents.put(engine, available);
					}
				}
			}
			if (!config.isSearchEnabled()) {
				available.remove(config.getComponentName());
			} else {
				available.add(config.getComponentName());
			}

		}

	}

	/**
	 * Built without a lock, so concurrent callers may each compute and publish their own list.
	 */
	public List<String> getAvailableComponents() {
		List<String> result = allAvailableComponentsList;
		if (result == null) {
			HashSet<String> resultSet = new HashSet<String>();
			for (Collection<String> components : availableComponents.values()) {
				// Copying a synchronized set needs the set's own lock held for the whole
				// traversal.
				synchronized (components) {
					resultSet.addAll(components);
				}
			}
			result = new ArrayList<String>(resultSet);
			allAvailableComponentsList = result;
		}
		return result;
	}

	/**
	 * Returns the shared cached list instance rather than a fresh copy.
	 */
	public List<IConfiguration> getAllConfigurations() {
		List<IConfiguration> result = allConfigurations;

		if (result == null) {
			synchronized (configurationsLock) {
				result = allConfigurations;
				if (result == null) {
					result = new ArrayList<IConfiguration>();
					for (Map<String, IConfiguration> entries : engineComponents.values()) {
						result.addAll(entries.values());
					}
					allConfigurations = result;
				}
			}
		}
		return result;
	}
}
