// Stand-in for the z/OS IDE platform: the include libraries used on one z/OS system.
package com.ibm.ftt.properties.local.include;

import java.util.ArrayList;

import com.ibm.ftt.resources.core.physical.IOSImage;

public class SystemIncludeLibraries {

	private final boolean enabled;
	private final String systemName;
	private final ArrayList<IncludeLibrary> libraries = new ArrayList<IncludeLibrary>();

	/** libraries: IncludeLibrary texts (NAME=path) separated by commas. */
	public SystemIncludeLibraries(boolean enabled, IOSImage system, String libraries) {
		this(enabled, system == null ? null : system.getName(), libraries);
	}

	SystemIncludeLibraries(boolean enabled, String systemName, String libraries) {
		if (systemName == null || systemName.length() == 0) {
			throw new IllegalArgumentException("No z/OS system given"); //$NON-NLS-1$
		}
		this.enabled = enabled;
		this.systemName = systemName;
		if (libraries != null) {
			for (String l : libraries.split(",")) { //$NON-NLS-1$
				if (l.trim().length() > 0) {
					this.libraries.add(IncludeLibrary.valueOf(l));
				}
			}
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getSystemName() {
		return systemName;
	}

	public ArrayList<IncludeLibrary> getIncludeLibraries() {
		return libraries;
	}

	public void addIncludeLibrary(IncludeLibrary library) {
		libraries.add(library);
	}

	/** system|enabled|NAME=path,NAME=path */
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder(systemName).append('|').append(enabled).append('|');
		for (int i = 0; i < libraries.size(); i++) {
			b.append(i > 0 ? "," : "").append(libraries.get(i)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return b.toString();
	}
}
