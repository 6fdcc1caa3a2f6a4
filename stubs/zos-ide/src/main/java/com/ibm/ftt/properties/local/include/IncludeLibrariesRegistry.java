// Stand-in for the z/OS IDE platform: the include libraries of each z/OS system, as kept in a property group value.
package com.ibm.ftt.properties.local.include;

import java.util.ArrayList;
import java.util.List;

/** The text form is one SystemIncludeLibraries text a line (system|enabled|NAME=path,...). */
public class IncludeLibrariesRegistry {

	private final List<SystemIncludeLibraries> systems = new ArrayList<SystemIncludeLibraries>();

	public IncludeLibrariesRegistry() {
	}

	/** Reads the text form (null or empty gives an empty registry). */
	public static IncludeLibrariesRegistry valueOf(String text) {
		IncludeLibrariesRegistry registry = new IncludeLibrariesRegistry();
		if (text != null) {
			for (String line : text.split("\n")) { //$NON-NLS-1$
				String[] parts = line.trim().split("\\|", 3); //$NON-NLS-1$
				if (parts.length == 3 && parts[0].length() > 0) {
					registry.systems.add(new SystemIncludeLibraries(Boolean.parseBoolean(parts[1]), parts[0], parts[2]));
				}
			}
		}
		return registry;
	}

	/** The libraries of the system (name compared ignoring case), or null. */
	public SystemIncludeLibraries getSystemIncludeLibraries(String systemName) {
		for (SystemIncludeLibraries s : systems) {
			if (s.getSystemName().equalsIgnoreCase(systemName)) {
				return s;
			}
		}
		return null;
	}

	/** Adds the system's libraries, replacing those the registry had for it. */
	public void addSystemIncludeLibraries(SystemIncludeLibraries libraries) {
		SystemIncludeLibraries old = getSystemIncludeLibraries(libraries.getSystemName());
		if (old != null) {
			systems.remove(old);
		}
		systems.add(libraries);
	}

	public List<SystemIncludeLibraries> getAllSystemIncludeLibraries() {
		return new ArrayList<SystemIncludeLibraries>(systems);
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		for (SystemIncludeLibraries s : systems) {
			b.append(b.length() > 0 ? "\n" : "").append(s); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return b.toString();
	}
}
