package com.ibm.teamz.buildmap.common.util;

/**
 * This object represents a tag with namespace and prefix.
 */

final class TagWithNS {
	private Namespace fNamespace;
	private String fTagName;
	TagWithNS(Namespace namespace, String tagName) {
		fNamespace = namespace;
		fTagName = tagName;
	}
	/**
	 * The namespace and prefix are read through the shared Namespace, so a null one throws here,
	 * not in the constructor.
	 */
	String getNamespace() {
		return fNamespace.getNamespace();
	}
	String getPrefix() {
		return fNamespace.getPrefix();
	}
	String getTagName() {
		return fTagName;
	}
}
