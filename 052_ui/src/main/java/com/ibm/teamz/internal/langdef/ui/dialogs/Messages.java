/*
 * Holds the localized texts of the language definition dialogs as static string fields. Eclipse
 * NLS fills them from a properties bundle when the class is first used. Each field takes the value
 * of the bundle key with exactly the same name, and locale variants of the bundle take precedence
 * where present.
 */
package com.ibm.teamz.internal.langdef.ui.dialogs;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the language definition dialogs; each field is filled from the key of the same
 * name in the bundle beside this class.
 */
public class Messages extends NLS {

	/**
	 * A base name without a locale suffix: the bundle is messages.properties in this package, with
	 * variants such as messages_de.properties taking precedence for matching locales.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.langdef.ui.dialogs.messages"; //$NON-NLS-1$

	/**
	 * Each field must stay public, static and non-final, or NLS cannot assign it. Renaming a field
	 * without renaming its key leaves it unmatched.
	 */
	public static String Common_INVALID_BUILD_PROPERTY_NAME;
	public static String Common_NO_SPACES_IN_BUILD_PROPERTY;
	/**
	 * The fields are kept in ASCII order of their names, with upper case before lower case, so a
	 * new key goes where that order puts it.
	 */
	public static String ConcatenationDSDTableLabelProvider_NO;
	public static String ConcatenationDSDTableLabelProvider_YES;
	public static String ConcatenationDialog_CONCATENATION_HEADER;
	public static String ConcatenationDialog_DATA_DEFINITIONS_LABEL;
	public static String ConcatenationDialog_DD_NAME_EXISTS;
	public static String ConcatenationDialog_DD_NAME_LABEL;
	public static String ConcatenationDialog_DD_NAME_REQUIRED;
	public static String CreateDependencyTypeDialog_DESCRIPTION;
	public static String CreateDependencyTypeDialog_DUPLICATE;
	public static String CreateDependencyTypeDialog_TITLE;
	public static String CreateDependencyTypeDialog_TYPE_LABEL;
	public static String DDAllocationDialog_BROWSE_BUTTON_WITH_ELLIPSIS;
	public static String DDAllocationDialog_DATA_DEF_LABEL;
	public static String DDAllocationDialog_DATA_DEF_REQUIRED;
	public static String DDAllocationDialog_DATA_DEF_SELECTION_REQUIRED;
	public static String DDAllocationDialog_DD_NAME_EXISTS;
	public static String DDAllocationDialog_DD_NAME_LABEL;
	public static String DDAllocationDialog_DD_NAME_REQUIRED;
	public static String DDAllocationDialog_HEADER;
	public static String DDAllocationDialog_KEEP_LABEL;
	public static String DDAllocationDialog_KEEP_TOOLTIP;
	public static String DDAllocationDialog_KIND_DATA_DEF;
	public static String DDAllocationDialog_KIND_INPUT;
	public static String DDAllocationDialog_KIND_SUB_PARAM;
	public static String DDAllocationDialog_MEMBER_LABEL;
	public static String DDAllocationDialog_MEMBER_TOOLTIP;
	public static String DDAllocationDialog_OUTPUT_LABEL;
	public static String DDAllocationDialog_OUTPUT_TOOLTIP;
	public static String DDAllocationDialog_PENDING;
	public static String DDAllocationDialog_PUBLISH_LABEL;
	public static String DDAllocationDialog_PUBLISH_TOOLTIP;
	public static String DDAllocationDialog_SUB_PARAM_REQUIRED;
	public static String DataDefinitionEntryControl_ADD_BUTTON_LABEL_WITH_ELLIPSIS;
	public static String DataDefinitionEntryControl_ADD_DATA_DEF_TITLE;
	public static String DataDefinitionEntryControl_CONFIRM;
	public static String DataDefinitionEntryControl_CONFIRM_TITLE;
	public static String DataDefinitionEntryControl_DOWN_BUTTON;
	public static String DataDefinitionEntryControl_EDIT_BUTTON_LABEL_WITH_ELLIPSIS;
	public static String DataDefinitionEntryControl_EDIT_DATA_DEF_TITLE;
	public static String DataDefinitionEntryControl_REMOVE_BUTTON_LABEL;
	public static String DataDefinitionEntryControl_UP_BUTTON;
	public static String DataDefinitionEntryDialog_BROWSE_BUTTON_WITH_ELLIPSIS;
	public static String DataDefinitionEntryDialog_DATA_DEF_REQUIRED;
	public static String DataDefinitionEntryDialog_HEADER;
	public static String DataDefinitionEntryDialog_KIND_DATA_DEF;
	public static String DataDefinitionEntryDialog_KIND_SUB_PARAM;
	public static String DataDefinitionEntryDialog_SUB_PARAM_REQUIRED;
	public static String DataDefinitionEntryTableLabelProvider_FETCH_PENDING_LABEL;
	public static String DependencyTypeDialog_ALL;
	public static String DependencyTypeDialog_CREATE_TYPE;
	public static String DependencyTypeDialog_DESELECT_ALL_TRANSLATORS;
	public static String DependencyTypeDialog_DUPLICATE_TYPE;
	public static String DependencyTypeDialog_HEADER;
	public static String DependencyTypeDialog_NAME_LABEL;
	public static String DependencyTypeDialog_NAME_REQUIRED;
	public static String DependencyTypeDialog_NAME_TOOLTIP;
	public static String DependencyTypeDialog_NONE;
	public static String DependencyTypeDialog_PARTIAL;
	public static String DependencyTypeDialog_SELECT_ALL_TRANSLATORS;
	public static String DependencyTypeLabelProvider_ALL;
	public static String DependencyTypeLabelProvider_NONE;
	public static String DuplicateLanguageDefinitionDialog_DIRECTIONS;
	public static String DuplicateLanguageDefinitionDialog_DUPLICATE_LANG_DEF;
	public static String DuplicateLanguageDefinitionDialog_NEW_NAME_PREFIX;
	public static String DuplicateTranslatorDialog_DIRECTIONS;
	public static String DuplicateTranslatorDialog_DUPLICATE_TRANSLATOR;
	public static String DuplicateTranslatorDialog_NEW_NAME_PREFIX;
	public static String LanguageDefinitionSelectionDialog_DESCRIPTION;
	public static String LanguageDefinitionSelectionDialog_TITLE;
	public static String ScannerLabelHelper_ITEM_NOT_FOUND;
	public static String ScannerLabelHelper_JOB_LABEL;
	public static String ScannerSelectionDialog_DESCRIPTION;
	public static String ScannerSelectionDialog_TITLE;
	public static String TranslatorEntryDialog_BROWSE_BUTTON_WITH_ELLIPSIS;
	public static String TranslatorEntryDialog_HEADER;
	public static String TranslatorEntryDialog_KIND_DATA_DEF;
	public static String TranslatorEntryDialog_KIND_SUB_PARAM;
	public static String TranslatorEntryDialog_PENDING;
	public static String TranslatorEntryDialog_PROPERTY_REQUIRED;
	public static String TranslatorEntryDialog_TRANSLATOR_REQUIRED;
	public static String TranslatorEntryLabelProvider_FETCH_PENDING_LABEL;
	public static String TranslatorSelectionDialog_DESCRIPTION;
	public static String TranslatorSelectionDialog_TITLE;

	static {
		// Runs once, on first use of the class and before any field is read. A field without a
		// matching key gets a missing-message text instead of staying null.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * No instances are made; the class only carries the static texts.
	 */
	private Messages() {
	}
}
