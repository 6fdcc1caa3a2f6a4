// Stand-in for the team platform's enterprise UI: texts of the metadata query utilities.
package com.ibm.team.enterprise.metadata.query.ui.util;

public final class Messages {

	public static String LanguageDefinitionLabelHelper_JobLabel = "Fetching the language definition"; //$NON-NLS-1$
	public static String LanguageDefinitionHelper_MissingTranslators = "The language definition has no translators."; //$NON-NLS-1$
	public static String LabelHelper_ITEM_NOT_FOUND = "<not found>"; //$NON-NLS-1$
	public static String LabelHelper_EXCEPTION_OCCURRED = "<error>"; //$NON-NLS-1$

	private Messages() {
	}
}
