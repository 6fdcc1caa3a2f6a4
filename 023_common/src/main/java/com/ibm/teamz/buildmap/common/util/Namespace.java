package com.ibm.teamz.buildmap.common.util;

/**
 * Class for representing a namespace and prefix pair used 
 * to when creating/parsing a build map XML file.
 */
public final class Namespace  {
	/**
	 * Both fields are set only in the constructor and stored as given, without null checks.
	 */
	private String fNamespace;
	private String fPrefix;
	
	public Namespace(String namespace, String prefix) {
		fNamespace = namespace;
		fPrefix = prefix;
	}
	
	public String getNamespace() {
		return fNamespace;
	}
	public String getPrefix() {
		return fPrefix;
	}
}
