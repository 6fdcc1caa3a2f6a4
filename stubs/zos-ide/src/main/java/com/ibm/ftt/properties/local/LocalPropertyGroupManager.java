// Stand-in for the z/OS IDE platform: the local property groups (build settings of local projects) and which resources use which group.
package com.ibm.ftt.properties.local;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;

import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.UnregisteredPropertyException;

/**
 * One container ("Local") holds the groups. Categories COBOL_SETTINGS and PLI_SETTINGS have the
 * properties LOCAL_SYSLIB (local include folders, path-separator list), LOCAL_COMPILER_OPTIONS,
 * REMOTE_INCLUDE_LIBRARIES_SYSTEM (the z/OS connection) and REMOTE_INCLUDE_LIBRARIES (an include
 * library registry, see IncludeLibrariesRegistry). Groups and associations are kept by save() in
 * .metadata/.plugins/com.ibm.ftt.properties/propertyGroups.properties of the workspace and read
 * from there on first use.
 */
public final class LocalPropertyGroupManager {

	public static final String LOCAL_SYSLIB = "LOCAL_SYSLIB"; //$NON-NLS-1$
	public static final String LOCAL_COMPILER_OPTIONS = "LOCAL_COMPILER_OPTIONS"; //$NON-NLS-1$
	public static final String REMOTE_INCLUDE_LIBRARIES_SYSTEM = "REMOTE_INCLUDE_LIBRARIES_SYSTEM"; //$NON-NLS-1$
	public static final String REMOTE_INCLUDE_LIBRARIES = "REMOTE_INCLUDE_LIBRARIES"; //$NON-NLS-1$

	private static LocalPropertyGroupManager instance;

	private final Map<String, ICategory> categories = new LinkedHashMap<String, ICategory>();
	private final List<LocalPropertyGroupContainer> containers = new ArrayList<LocalPropertyGroupContainer>();
	/** Workspace path of a resource to the name of its group. */
	private final Map<String, String> associations = new LinkedHashMap<String, String>();

	private LocalPropertyGroupManager() {
		List<String> names = Arrays.asList(LOCAL_SYSLIB, LOCAL_COMPILER_OPTIONS, REMOTE_INCLUDE_LIBRARIES_SYSTEM, REMOTE_INCLUDE_LIBRARIES);
		for (String c : new String[] { "COBOL_SETTINGS", "PLI_SETTINGS" }) { //$NON-NLS-1$ //$NON-NLS-2$
			categories.put(c, new Category(c, names));
		}
		containers.add(new LocalPropertyGroupContainer("Local")); //$NON-NLS-1$
		load();
	}

	public static synchronized LocalPropertyGroupManager getLocalPropertyGroupManager() {
		if (instance == null) {
			instance = new LocalPropertyGroupManager();
		}
		return instance;
	}

	/** Forgets what is in memory and reads the saved groups again. */
	public static synchronized void reload() {
		instance = null;
	}

	public List<LocalPropertyGroupContainer> getPropertyGroupContainers() {
		return Collections.unmodifiableList(containers);
	}

	/** The category of this name, or null. */
	public ICategory getCategory(String name) {
		return categories.get(name);
	}

	public synchronized void setCurrentPropertyGroup(IResource resource, IPropertyGroup group) throws IllegalResourceException {
		check(resource);
		if (group == null) {
			associations.remove(resource.getFullPath().toString());
		} else {
			associations.put(resource.getFullPath().toString(), group.getName());
		}
	}

	/** The group of the resource or of its nearest parent that has one; null when none has. */
	public synchronized IPropertyGroup getCurrentPropertyGroup(IResource resource) throws IllegalResourceException {
		check(resource);
		for (IResource r = resource; r != null && r.getType() != IResource.ROOT; r = r.getParent()) {
			String name = associations.get(r.getFullPath().toString());
			if (name != null) {
				for (LocalPropertyGroupContainer c : containers) {
					IPropertyGroup g = c.getPropertyGroup(name);
					if (g != null) {
						return g;
					}
				}
			}
		}
		return null;
	}

	private static void check(IResource resource) throws IllegalResourceException {
		if (resource == null || resource.getType() == IResource.ROOT || !resource.getProject().isOpen()) {
			throw new IllegalResourceException("Not a resource of an open project: " + resource); //$NON-NLS-1$
		}
	}

	private static File store() {
		return ResourcesPlugin.getWorkspace().getRoot().getLocation().append(".metadata/.plugins/com.ibm.ftt.properties/propertyGroups.properties").toFile(); //$NON-NLS-1$
	}

	/** Keeps the groups and associations in the workspace. */
	public synchronized void save() throws IOException {
		Properties p = new Properties();
		LocalPropertyGroupContainer container = containers.get(0);
		int n = 0;
		for (IPropertyGroup g : container.getPropertyGroups()) {
			String prefix = "group." + n++ + "."; //$NON-NLS-1$ //$NON-NLS-2$
			p.setProperty(prefix + "name", g.getName()); //$NON-NLS-1$
			p.setProperty(prefix + "description", g.getDescription() == null ? "" : g.getDescription()); //$NON-NLS-1$ //$NON-NLS-2$
			for (ICategoryInstance ci : g.getCategoryInstances()) {
				for (String property : ci.getCategory().getPropertyNames()) {
					try {
						String value = ci.getValue(property);
						if (value != null) {
							p.setProperty(prefix + ci.getCategory().getName() + "." + property, value); //$NON-NLS-1$
						}
					} catch (UnregisteredPropertyException e) {
						// the category's own names are registered
					}
				}
				p.setProperty(prefix + ci.getCategory().getName(), ""); //$NON-NLS-1$
			}
		}
		for (Map.Entry<String, String> e : associations.entrySet()) {
			p.setProperty("association." + e.getKey(), e.getValue()); //$NON-NLS-1$
		}
		File file = store();
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			p.store(out, "local property groups"); //$NON-NLS-1$
		}
	}

	private void load() {
		File file = store();
		if (!file.isFile()) {
			return;
		}
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			p.load(in);
		} catch (IOException e) {
			return;
		}
		LocalPropertyGroupContainer container = containers.get(0);
		for (int n = 0; p.getProperty("group." + n + ".name") != null; n++) { //$NON-NLS-1$ //$NON-NLS-2$
			String prefix = "group." + n + "."; //$NON-NLS-1$ //$NON-NLS-2$
			IPropertyGroup g = container.createPropertyGroup(p.getProperty(prefix + "name"), p.getProperty(prefix + "description")); //$NON-NLS-1$ //$NON-NLS-2$
			for (ICategory c : categories.values()) {
				if (p.getProperty(prefix + c.getName()) == null) {
					continue;
				}
				ICategoryInstance ci = c.makeInstance();
				for (String property : c.getPropertyNames()) {
					String value = p.getProperty(prefix + c.getName() + "." + property); //$NON-NLS-1$
					if (value != null) {
						try {
							ci.setValue(property, value);
						} catch (UnregisteredPropertyException e) {
							// the category's own names are registered
						}
					}
				}
				g.addCategoryInstance(ci);
			}
		}
		for (String key : new TreeSet<String>(p.stringPropertyNames())) {
			if (key.startsWith("association.")) { //$NON-NLS-1$
				associations.put(key.substring("association.".length()), p.getProperty(key)); //$NON-NLS-1$
			}
		}
	}

	private static final class Category implements ICategory {
		private final String name;
		private final List<String> propertyNames;

		Category(String name, List<String> propertyNames) {
			this.name = name;
			this.propertyNames = Collections.unmodifiableList(propertyNames);
		}

		public String getName() {
			return name;
		}

		public List<String> getPropertyNames() {
			return propertyNames;
		}

		public ICategoryInstance makeInstance() {
			return new Instance(this);
		}
	}

	private static final class Instance implements ICategoryInstance {
		private final Category category;
		private final Map<String, String> values = new LinkedHashMap<String, String>();

		Instance(Category category) {
			this.category = category;
		}

		public ICategory getCategory() {
			return category;
		}

		public String getValue(String propertyName) throws UnregisteredPropertyException {
			check(propertyName);
			return values.get(propertyName);
		}

		public void setValue(String propertyName, String value) throws UnregisteredPropertyException {
			check(propertyName);
			values.put(propertyName, value);
		}

		private void check(String propertyName) throws UnregisteredPropertyException {
			if (!category.propertyNames.contains(propertyName)) {
				throw new UnregisteredPropertyException(propertyName + " is not a property of " + category.name); //$NON-NLS-1$
			}
		}
	}
}
