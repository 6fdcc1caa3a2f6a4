/*
 * Substitutable entry for a translator; IDependencyType keeps a list of these, and this type adds
 * its own translator kind constant.
 */
package com.ibm.teamz.langdef.common.model;

public interface ITranslatorEntry extends ISubstitutableEntry {

	static public final String CLASS_NAME = "com.ibm.teamz.langdef.common.model.ITranslatorEntry"; //$NON-NLS-1$

	/**
	 * Property kind translator
	 */
	public static final String PROPERTY_KIND_TRANSLATOR = "com.ibm.teamz.langdef.entry.translator"; //$NON-NLS-1$

}
