// Stand-in for the z/OS IDE platform: an include library: a DD name and the data sets (blank-separated) searched for includes.
package com.ibm.ftt.properties.local.include;

public class IncludeLibrary {

	private final String libraryName;
	private final String libraryPath;

	public IncludeLibrary(String libraryName, String libraryPath) {
		this.libraryName = libraryName;
		this.libraryPath = libraryPath;
	}

	/** Parses NAME=path (the form of toString()). */
	public static IncludeLibrary valueOf(String text) {
		int eq = text.indexOf('=');
		return eq < 0 ? new IncludeLibrary(text.trim(), "") : new IncludeLibrary(text.substring(0, eq).trim(), text.substring(eq + 1).trim()); //$NON-NLS-1$
	}

	public String getLibraryName() {
		return libraryName;
	}

	public String getLibraryPath() {
		return libraryPath;
	}

	/** NAME=path */
	@Override
	public String toString() {
		return libraryName + "=" + libraryPath; //$NON-NLS-1$
	}
}
