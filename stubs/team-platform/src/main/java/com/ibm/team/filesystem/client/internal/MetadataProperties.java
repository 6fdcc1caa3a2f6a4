// Stand-in for the team platform: the user properties of a loaded item: as loaded, changed and removed locally.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.IMetadataProperties;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MetadataProperties implements IMetadataProperties, Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, String> original;

	private final Map<String, String> changed;

	private final Set<String> removed;

	public MetadataProperties(Map<String, String> original, Map<String, String> changed, Set<String> removed) {
		this.original = original == null ? new HashMap<String, String>() : new HashMap<String, String>(original);
		this.changed = changed == null ? new HashMap<String, String>() : new HashMap<String, String>(changed);
		this.removed = removed == null ? new HashSet<String>() : new HashSet<String>(removed);
	}

	public Map<String, String> getOriginalProperties() {
		return Collections.unmodifiableMap(original);
	}

	public Map<String, String> getChangedProperties() {
		return Collections.unmodifiableMap(changed);
	}

	public Set<String> getRemovedProperties() {
		return Collections.unmodifiableSet(removed);
	}

	public Map<String, String> getCurrentProperties() {
		Map<String, String> current = new HashMap<String, String>(original);
		current.putAll(changed);
		current.keySet().removeAll(removed);
		return current;
	}

	/** The properties with the given map as current ones (changes and removals against the original). */
	public MetadataProperties withCurrent(Map<String, String> current) {
		Map<String, String> newChanged = new HashMap<String, String>();
		Set<String> newRemoved = new HashSet<String>();
		for (Map.Entry<String, String> e : current.entrySet()) {
			if (!e.getValue().equals(original.get(e.getKey()))) {
				newChanged.put(e.getKey(), e.getValue());
			}
		}
		for (String key : original.keySet()) {
			if (!current.containsKey(key)) {
				newRemoved.add(key);
			}
		}
		return new MetadataProperties(original, newChanged, newRemoved);
	}

	@Override
	public String toString() {
		return getCurrentProperties().toString();
	}
}
