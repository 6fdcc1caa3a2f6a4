/*
 * Substitutable entry type that adds only its class name; kind and value come from
 * ISubstitutableEntry.
 */
package com.ibm.teamz.langdef.common.model;

public interface IMetadataScannerEntry extends ISubstitutableEntry {

	static public final String CLASS_NAME = "com.ibm.teamz.langdef.common.model.IMetadataScannerEntry"; //$NON-NLS-1$

	
	
}
