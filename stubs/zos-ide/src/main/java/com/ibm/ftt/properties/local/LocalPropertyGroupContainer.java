// Stand-in for the z/OS IDE platform: a container of local property groups (names unique, compared ignoring case).
package com.ibm.ftt.properties.local;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;

public class LocalPropertyGroupContainer {

	private final String name;
	private final List<IPropertyGroup> groups = new ArrayList<IPropertyGroup>();

	public LocalPropertyGroupContainer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public synchronized List<IPropertyGroup> getPropertyGroups() {
		return Collections.unmodifiableList(new ArrayList<IPropertyGroup>(groups));
	}

	public synchronized IPropertyGroup getPropertyGroup(String groupName) {
		for (IPropertyGroup g : groups) {
			if (g.getName().equalsIgnoreCase(groupName)) {
				return g;
			}
		}
		return null;
	}

	/** True when a group of this name exists. */
	public boolean duplicateName(String groupName) {
		return getPropertyGroup(groupName) != null;
	}

	/** A new, empty group; the name must not be taken. */
	public synchronized IPropertyGroup createPropertyGroup(String groupName, String description) {
		if (groupName == null || groupName.trim().length() == 0 || duplicateName(groupName)) {
			throw new IllegalArgumentException("Property group name not valid or taken: " + groupName); //$NON-NLS-1$
		}
		IPropertyGroup group = new Group(groupName, description);
		groups.add(group);
		return group;
	}

	public synchronized void removePropertyGroup(IPropertyGroup group) {
		groups.remove(group);
	}

	private static final class Group implements IPropertyGroup {
		private final String name;
		private final String description;
		private final List<ICategoryInstance> instances = new ArrayList<ICategoryInstance>();

		Group(String name, String description) {
			this.name = name;
			this.description = description;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public synchronized List<ICategoryInstance> getCategoryInstances() {
			return new ArrayList<ICategoryInstance>(instances);
		}

		public synchronized ICategoryInstance getCategoryInstance(String categoryName) {
			for (ICategoryInstance i : instances) {
				if (i.getCategory().getName().equals(categoryName)) {
					return i;
				}
			}
			return null;
		}

		public synchronized void addCategoryInstance(ICategoryInstance instance) {
			ICategoryInstance old = getCategoryInstance(instance.getCategory().getName());
			if (old != null) {
				instances.remove(old);
			}
			instances.add(instance);
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
