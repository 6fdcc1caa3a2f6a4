/*
 * Holds the id strings for the language definition editor and the translator editor.
 */
package com.ibm.teamz.internal.langdef.ui;

public class ILangDefUIConstants {
	
	public final static String ID_LANGUAGE_DEFINITION_EDITOR = "com.ibm.teamz.langdef.ui.editors.languageDefinitionEditor"; //$NON-NLS-1$
	public static String ID_TRANSLATOR_EDITOR = "com.ibm.teamz.langdef.ui.editors.translatorEditor"; //$NON-NLS-1$
	
}
