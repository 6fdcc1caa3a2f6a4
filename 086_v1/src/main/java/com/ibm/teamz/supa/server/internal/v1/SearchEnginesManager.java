package com.ibm.teamz.supa.server.internal.v1;

import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;
import com.ibm.teamz.supa.server.common.v1.dto.IExtendedExecutorMetaInf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**This class holds the association between component names to engines so we can forword search for relavent components*/
public class SearchEnginesManager {
	
	
	/**
	 * The executor map is stored as given and returned as is.
	 */
	public static class EngineIdAndExecutorsInAllNLS {
		private final String engineId;
		private final Map<String, IExtendedExecutorMetaInf> supportedExecutors;
		public EngineIdAndExecutorsInAllNLS(String engineId ,Map<String, IExtendedExecutorMetaInf> supportedExecutors) {
			this.engineId = engineId;
			this.supportedExecutors = supportedExecutors;
		}
		public String getEngineId() {
			return engineId;
		}
		public Map<String, IExtendedExecutorMetaInf> getSupportedExecutors() {
			return supportedExecutors;
		}
		
	}
	
	/**
	 * Representation of the the configurations that are associated to a single engine. 
	 *
	 */
	private class ConfigurationClassifiedSet {
		/**
		 * Ordered by component id only, so two configurations with the same component id count as
		 * one element. TreeSet.add keeps the existing element and does not replace it.
		 */
		private final Set<IConfiguration> searchableSet = Collections.synchronizedSet(new TreeSet<IConfiguration>(new Comparator<IConfiguration>() {

			@Override
			public int compare(IConfiguration conf1, IConfiguration conf2) {
				return conf1.getComponentId().compareTo(conf2.getComponentId());
			}
		}));
		private final Set<IConfiguration> unSearchableSet = Collections.synchronizedSet(new TreeSet<IConfiguration>(new Comparator<IConfiguration>() {

			@Override
			public int compare(IConfiguration conf1, IConfiguration conf2) {
				return conf1.getComponentId().compareTo(conf2.getComponentId());
			}
		}));
		/**
		 * These id sets mirror the configuration sets, so membership can be tested by component id
		 * alone.
		 */
		private final Set<String> searchableIdSet = Collections.synchronizedSet(new TreeSet<String>());
		private final Set<String> unSearchableIdSet = Collections.synchronizedSet(new TreeSet<String>());

		public ConfigurationClassifiedSet() {

		}

		/**
		 * Matches by component id only, in either group.
		 */
		public synchronized boolean contains(final IConfiguration configuration) {
			if (this.searchableIdSet.contains(configuration.getComponentId()) || this.unSearchableIdSet.contains(configuration.getComponentId())) {
				return true;
			}
			return false;
		}

		public synchronized void clear() {
			this.searchableSet.clear();
			this.searchableIdSet.clear();
			this.unSearchableSet.clear();
			this.unSearchableIdSet.clear();
		}

		public synchronized void remove(final IConfiguration configuration) {
			if (configuration == null) {
				return;
			}
			this.unSearchableSet.remove(configuration);
			this.unSearchableIdSet.remove(configuration.getComponentId());
			this.searchableSet.remove(configuration);
			this.searchableIdSet.remove(configuration.getComponentId());
		}

		public synchronized void add(final IConfiguration configuration) {
			if (configuration == null) {
				return;
			}
			// A component id is kept in exactly one of the two groups, so adding it moves it out
			// of the other group.
			if (configuration.isSearchEnabled()) {
				this.searchableSet.add(configuration);
				this.searchableIdSet.add(configuration.getComponentId());
				this.unSearchableSet.remove(configuration);
				this.unSearchableIdSet.remove(configuration.getComponentId());
			} else {
				this.unSearchableSet.add(configuration);
				this.unSearchableIdSet.add(configuration.getComponentId());
				this.searchableSet.remove(configuration);
				this.searchableIdSet.remove(configuration.getComponentId());
			}
		}

		public synchronized void addAll(final Collection<IConfiguration> configurations) {
			if (configurations == null) {
				return;
			}
			for (IConfiguration curConfiguration : configurations) {
				add(curConfiguration);
			}
		}

		/**
		 * Returns the live synchronized set, not a copy. Iterating it requires synchronizing on
		 * the set.
		 */
		public synchronized Set<IConfiguration> getSearchableSet() {
			return this.searchableSet;
		}

		public synchronized Set<IConfiguration> getUnSearchableSet() {
			return this.unSearchableSet;
		}

		public synchronized Set<String> getSearchableIdSet() {
			return this.searchableIdSet;
		}

		public synchronized Set<String> getUnSearchableIdSet() {
			return this.unSearchableIdSet;
		}
	}

	/** <b>key</b> - the engine identifier<br>
	 * <b>value</b> - the searchable and un searchable id set that are assigned to this engine<br>*/
	private Map<String, ConfigurationClassifiedSet> engineConfigurationMap = new ConcurrentHashMap<String, ConfigurationClassifiedSet>();
	/**
	 * engineIdentifierToUUID always holds the latest UUID per identifier. The UUID-keyed maps may
	 * still hold an older UUID for the same identifier until that UUID logs out.
	 */
	private Map<String, UUID> engineIdentifierToUUID = new ConcurrentHashMap<String, UUID>();
	private Map<UUID, String> engineUUIDToIdentifier = new ConcurrentHashMap<UUID, String>();
	private Map<String, String> engineUUIDValueToIdentifier = new ConcurrentHashMap<String, String>();
	private Map<String, EngineIdAndExecutorsInAllNLS> engineUUIDValueToExecutors = new ConcurrentHashMap<String, EngineIdAndExecutorsInAllNLS>();

	/**
	 * If SearchRoutingInfo does not reflect the data in configurationsMap and is not null, this reference should be set to null and recalculated when getSearchRoutingInfo is called.
	 */
	private volatile Map<UUID, Set<String>> searchRoutingInfo = null;
	/**
	 * If searchableIds does not reflect the data in configurationsMap and is not null, this reference should be set to null and recalculated when getSearchableIds is called.
	 */
	private volatile List<String> searchableComponentIds = null;

	/**
	 * In case of a new login event
	 * @param engineUUID
	 * @param engineIdentifier
	 * @param supportedExecutors
	 */
	public synchronized void extendedLogin(final UUID engineUUID, final String engineIdentifier,final Map<String, IExtendedExecutorMetaInf> supportedExecutors) {
		this.searchRoutingInfo = null;
		this.searchableComponentIds = null;
		// A new login under an existing identifier starts with no configurations and takes over
		// the identifier. Requests from the older UUID then fail isValidRequest.
		this.engineConfigurationMap.put(engineIdentifier, new ConfigurationClassifiedSet());
		this.engineIdentifierToUUID.put(engineIdentifier, engineUUID);
		this.engineUUIDToIdentifier.put(engineUUID, engineIdentifier);
		this.engineUUIDValueToIdentifier.put(engineUUID.getUuidValue(), engineIdentifier);
		this.engineUUIDValueToExecutors.put(engineUUID.getUuidValue(), new EngineIdAndExecutorsInAllNLS(engineIdentifier, supportedExecutors));
	}

	/**
	 * Logging out the latest UUID removes every mapping and returns its identifier. Logging out a
	 * superseded UUID removes only its own entries, keeps the newer login, and returns null.
	 */
	public synchronized String logout(final UUID engineUUID) {
		this.searchRoutingInfo = null;
		this.searchableComponentIds = null;
		if (isValidRequest(engineUUID)) {
			final String removedIdentifier = this.engineUUIDToIdentifier.remove(engineUUID);
			this.engineUUIDValueToIdentifier.remove(engineUUID.getUuidValue());
			this.engineUUIDValueToExecutors.remove(engineUUID.getUuidValue());
			if (removedIdentifier != null) {
				this.engineIdentifierToUUID.remove(removedIdentifier);
				this.engineConfigurationMap.remove(removedIdentifier);
			}
			return removedIdentifier;
		} else {
			this.engineUUIDToIdentifier.remove(engineUUID);
			this.engineUUIDValueToIdentifier.remove(engineUUID.getUuidValue());
			this.engineUUIDValueToExecutors.remove(engineUUID.getUuidValue());
		}
		return null;
	}


	/**
	 * fail fast if the requested engine is an old version
	 * @param engineUUID the engine we should check
	 * @return true if the engine is valid
	 */
	private synchronized boolean isValidRequest(final UUID engineUUID) {
		// Valid only when the UUID maps to an identifier whose current UUID is this same one.
		final String engineIdentifier = this.engineUUIDToIdentifier.get(engineUUID);
		if (engineIdentifier != null) {
			final UUID latestengineUUID = this.engineIdentifierToUUID.get(engineIdentifier);
			if (latestengineUUID != null && latestengineUUID.equals(engineUUID)) {
				return true;
			}
		}
		return false;
	}

	public synchronized String UUIDToIdentifier(final UUID engineUUID) {
		if (isValidRequest(engineUUID)) {
			return this.engineUUIDToIdentifier.get(engineUUID);
		}
		return null;
	}

	public synchronized UUID identifierToUUID(final String engineIdentifier) {
		return this.engineIdentifierToUUID.get(engineIdentifier);
	}
	
	/**
	 * @return unmodifiable map of the engine uuid values to the engine identifier and its supported executors
	 */
	public Map<String, EngineIdAndExecutorsInAllNLS> getLoggedInEnginesExecutorsInfo(){
		// This is a view over the live map, so later logins and logouts show through it.
		return Collections.unmodifiableMap(this.engineUUIDValueToExecutors);
	}
	
	/**
	 * @return unmodifiable map of the engine uuid values to the engine identifiers
	 */
	public Map<String, String> getLoggedInEngines() {
		return Collections.unmodifiableMap(this.engineUUIDValueToIdentifier);
	}
	
	/**
	 * checks if we have this engine still logged in
	 * @param engineUUID
	 * @return true engine is logged in
	 */
	public synchronized boolean hasEngine(UUID engineUUID){
		// Only the latest UUID of each identifier counts as logged in.
		return this.engineIdentifierToUUID.containsValue(engineUUID);
	}


	/**Replaces all configurations of the given engine with the given ones
	 * @param engineUUID given engine id to work on
	 * @param configurations a set of all configurations used by this engine
	 */
	public synchronized void setConfigurations(final UUID engineUUID, final Collection<IConfiguration> configurations) {
		// Unknown or superseded engines are ignored without notice.
		if (!isValidRequest(engineUUID)) {
			return;
		}
		this.searchRoutingInfo = null;
		this.searchableComponentIds = null;
		final String engineIdentifier = this.engineUUIDToIdentifier.get(engineUUID);
		final ConfigurationClassifiedSet engineConfigurations = this.engineConfigurationMap.get(engineIdentifier);
		engineConfigurations.clear();
		engineConfigurations.addAll(configurations);
	}

	/**In case of a single configuration changed on the engine, we would like to replace it or add a new configuration<br>
	 * Under the hood we need to <br>
	 * 1. remove the configuration of this engine that has the same <b>componentId</b> as the given. <br>
	 * 2. add the given.
	 * @param engineUUID given engine id to work on
	 * @param configuration the new configuration
	 */
	public synchronized void updateConfiguration(final UUID engineUUID, final IConfiguration configuration) {
		if (!isValidRequest(engineUUID)) {
			return;
		}
		this.searchRoutingInfo = null;
		this.searchableComponentIds = null;
		final String engineIdentifier = this.engineUUIDToIdentifier.get(engineUUID);
		final ConfigurationClassifiedSet engineConfigurations = this.engineConfigurationMap.get(engineIdentifier);
		// The remove is needed because add on the TreeSet would keep the old configuration with
		// the same component id.
		if (engineConfigurations.contains(configuration)) {
			engineConfigurations.remove(configuration);
		}
		engineConfigurations.add(configuration);
	}

	/**
	 * Remove configuration that is sent
	 * @param engineUUID given engine id to work on
	 * @param configuration the configuration to remove
	 */
	public synchronized void removeConfiguration(final UUID engineUUID, final IConfiguration configuration) {
		if (!isValidRequest(engineUUID)) {
			return;
		}
		this.searchRoutingInfo = null;
		this.searchableComponentIds = null;
		final String engineIdentifier = this.engineUUIDToIdentifier.get(engineUUID);
		final ConfigurationClassifiedSet engineConfigurations = this.engineConfigurationMap.get(engineIdentifier);
		engineConfigurations.remove(configuration);
	}

	/**
	 * @return a map of all engine unique ids to all components that are searchable for this engine; engines without searchable components are left out.<br>
	 *         This result is used for splitting a query to multiple searches with multiple single id.
	 */
	public synchronized Map<UUID, Set<String>> getSearchRoutingInfo() {
		// The cached map is shared by all callers until a login, logout or configuration change
		// resets it to null.
		if (this.searchRoutingInfo != null) {
			return this.searchRoutingInfo;
		}
		this.searchRoutingInfo = Collections.unmodifiableMap(createSearchRoutingInfo());
		return this.searchRoutingInfo;
	}

	private Map<UUID, Set<String>> createSearchRoutingInfo() {
		Map<UUID, Set<String>> result = new HashMap<UUID, Set<String>>();

		Set<String> engineSearchableComponents;
		UUID engineUUID;
		for (Map.Entry<String, ConfigurationClassifiedSet> curEntry : this.engineConfigurationMap.entrySet()) {
			// This runs under this manager's lock, which every mutator also holds, so the id sets
			// cannot change while they are copied.
			engineSearchableComponents = curEntry.getValue().getSearchableIdSet();
			//copy the id set so the returned map cannot be used to modify it
			Set<String> copyEngineSearchableComponents = new TreeSet<String>(engineSearchableComponents);

			// Engines with no searchable components are left out of the routing map.
			if (copyEngineSearchableComponents.size() > 0) {
				engineUUID = this.engineIdentifierToUUID.get(curEntry.getKey());
				result.put(engineUUID, copyEngineSearchableComponents);
			}
		}

		return result;
	}

	/**
	 * @return a list of all component ids that we can search
	 */
	public synchronized List<String> getSearchableComponentIds() {
		if (this.searchableComponentIds != null) {
			return this.searchableComponentIds;
		}
		this.searchableComponentIds = Collections.unmodifiableList(createSearchableComponentIds());
		return this.searchableComponentIds;
	}

	private List<String> createSearchableComponentIds() {
		// The HashSet merges ids served by several engines. The order of the resulting list is
		// unspecified.
		HashSet<String> resultSet = new HashSet<String>();

		Set<String> engineSearchableComponents;
		for (ConfigurationClassifiedSet enginesConfigurations : this.engineConfigurationMap.values()) {
			engineSearchableComponents = enginesConfigurations.getSearchableIdSet();
			resultSet.addAll(engineSearchableComponents);
		}
		
		List<String> result = new ArrayList<String>(resultSet);

		return result;
	}

	/**
	 * Components that we did not find any engines to handle them; currently always empty.
	 * @param componentIds the components to search for
	 * @param engines the engines involved in the search
	 * @return an empty list
	 */
	public synchronized List<String> getUnavailableComponents(List<String> componentIds, Set<UUID> engines) {
		return new ArrayList<String>();
	}


}
