/*
 * Holds the localized user-interface strings for this package as public static String fields. Each
 * field is filled once, when the class is first loaded, by the static block below. That block
 * hands the bundle base name and this class to NLS.initializeMessages, which matches each field to
 * the bundle key with the same name. After that, callers read the fields directly, as
 * LanguageDefinitionSelectionDialog does for its title and message. The class has no instances and
 * keeps no other state.
 */
package com.ibm.teamz.internal.build.ui.utils;

import org.eclipse.osgi.util.NLS;

/**
 * Externalization strings class.
 *
 */
public class Messages extends NLS {
	/**
	 * Base name of the properties bundle, in dotted form, which NLS resolves through this class's
	 * class loader. Locale variants such as messages_fr.properties are chosen over the default
	 * file when they exist. This constant is the only link between the fields and the bundle, so a
	 * moved or renamed properties file must be matched here.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.build.ui.utils.messages"; //$NON-NLS-1$
	/**
	 * Each field name is also its bundle key, matched exactly and case-sensitively. Renaming a
	 * field without renaming the key leaves NLS's missing-message placeholder in the field instead
	 * of the translated text.
	 */
	public static String ScannerSelectionDialog_TITLE;
	public static String ScannerSelectionDialog_DESCRIPTION;
	public static String TranslatorSelectionDialog_TITLE;
	public static String TranslatorSelectionDialog_DESCRIPTION;
	/**
	 * LanguageDefinitionSelectionDialog's constructor passes this field and the next one to
	 * setTitle and setMessage. Their values must therefore be loaded before that dialog is built,
	 * which first access to this class guarantees.
	 */
	public static String LanguageDefinitionSelectionDialog_TITLE;
	public static String LanguageDefinitionSelectionDialog_DESCRIPTION;
	
	
	/**
	 * The fields are public, static and not final because NLS assigns them by reflection after
	 * class loading. Adding final would keep them from being assigned.
	 */
	public static String Common_INVALID_BUILD_PROPERTY_NAME;
	public static String Common_NO_SPACES_IN_BUILD_PROPERTY;

	public static String ConcatenationDialog_CONCATENATION_HEADER;
	public static String ConcatenationDialog_DATA_DEFINITIONS_LABEL;
	public static String ConcatenationDialog_DD_NAME_LABEL;
	public static String ConcatenationDialog_DD_NAME_REQUIRED;
	public static String ConcatenationDialog_DD_NAME_EXISTS;

	public static String ConcatenationDSDTableLabelProvider_YES;
	public static String ConcatenationDSDTableLabelProvider_NO;

	public static String CreateDependencyTypeDialog_TITLE;
	public static String CreateDependencyTypeDialog_DESCRIPTION;
	public static String CreateDependencyTypeDialog_TYPE_LABEL;
	public static String CreateDependencyTypeDialog_DUPLICATE;

	/**
	 * Each group shares a prefix, such as DataDefinitionEntryControl_ here, followed by a suffix
	 * in capitals. This keeps related keys together in the bundle and makes a duplicate name a
	 * compile error rather than a silent clash.
	 */
	public static String DataDefinitionEntryControl_ADD_DATA_DEF_TITLE;
	public static String DataDefinitionEntryControl_EDIT_DATA_DEF_TITLE;
	public static String DataDefinitionEntryControl_CONFIRM;
	public static String DataDefinitionEntryControl_CONFIRM_TITLE;
	public static String DataDefinitionEntryControl_DATA_DEF_LABEL;
	public static String DataDefinitionEntryControl_SUB_PARAM_LABEL;
	public static String DataDefinitionEntryControl_ADD_BUTTON_LABEL_WITH_ELLIPSIS;
	public static String DataDefinitionEntryControl_EDIT_BUTTON_LABEL_WITH_ELLIPSIS;
	public static String DataDefinitionEntryControl_REMOVE_BUTTON_LABEL;
	public static String DataDefinitionEntryControl_UP_BUTTON;
	public static String DataDefinitionEntryControl_DOWN_BUTTON;

	public static String DataDefinitionEntryDialog_HEADER;
	public static String DataDefinitionEntryDialog_BROWSE_BUTTON_WITH_ELLIPSIS;
	public static String DataDefinitionEntryDialog_PENDING;
	public static String DataDefinitionEntryDialog_KIND_DATA_DEF;
	public static String DataDefinitionEntryDialog_DATA_DEF_REQUIRED;
	public static String DataDefinitionEntryDialog_KIND_SUB_PARAM;
	public static String DataDefinitionEntryDialog_SUB_PARAM_REQUIRED;

	public static String DataDefinitionEntryTableLabelProvider_FETCH_PENDING_LABEL;

	public static String DependencyTypeDialog_HEADER;

	public static String DependencyTypeDialog_NAME_LABEL;
	public static String DependencyTypeDialog_NAME_REQUIRED;
	public static String DependencyTypeDialog_DUPLICATE_TYPE;
	public static String DependencyTypeDialog_NAME_TOOLTIP;

	public static String DependencyTypeDialog_CREATE_TYPE;
	public static String DependencyTypeDialog_ALL;
	public static String DependencyTypeDialog_NONE;
	public static String DependencyTypeDialog_PARTIAL;
	public static String DependencyTypeDialog_SELECT_ALL_TRANSLATORS;
	public static String DependencyTypeDialog_DESELECT_ALL_TRANSLATORS;

	public static String DependencyTypeLabelProvider_ALL;
	public static String DependencyTypeLabelProvider_NONE;

	public static String DuplicateTranslatorDialog_DUPLICATE_TRANSLATOR;
	public static String DuplicateTranslatorDialog_NAME;
	public static String DuplicateTranslatorDialog_DIRECTIONS;
	public static String DuplicateTranslatorDialog_NEW_NAME_PREFIX;
	public static String DuplicateTranslatorDialog_OK;
	public static String DuplicateTranslatorDialog_CANCEL;

	public static String DuplicateLanguageDefinitionDialog_DUPLICATE_LANG_DEF;
	public static String DuplicateLanguageDefinitionDialog_NAME;
	public static String DuplicateLanguageDefinitionDialog_DIRECTIONS;
	public static String DuplicateLanguageDefinitionDialog_NEW_NAME_PREFIX;
	public static String DuplicateLanguageDefinitionDialog_OK;
	public static String DuplicateLanguageDefinitionDialog_CANCEL;
	
	public static String ItemNotFoundHelper_LANGUAGE_DEFINITION_DELETED_ERROR_DIALOG_TITLE;
	public static String ItemNotFoundHelper_SELECTED_LANGUAGE_DEFINITION_DELETED;
	

	/**
	 * Groups may hold a single key. Each group still follows the same prefix naming so that it
	 * maps one-to-one onto a key in the bundle.
	 */
	public static String MetadataScannerLabelProvider_DEPENDENCY;

	public static String TranslatorDialog_HEADER;
	public static String TranslatorDialog_NAME;
	public static String TranslatorDialog_TRANSLATOR_NAME_REQUIRED;
	public static String TranslatorDialog_TRANSLATOR_NAME_EXISTS;

	public static String TranslatorEntryDialog_HEADER;
	public static String TranslatorEntryDialog_BROWSE_BUTTON_WITH_ELLIPSIS;
	public static String TranslatorEntryDialog_PENDING;
	public static String TranslatorEntryDialog_KIND_DATA_DEF;
	public static String TranslatorEntryDialog_TRANSLATOR_REQUIRED;
	public static String TranslatorEntryDialog_KIND_SUB_PARAM;
	public static String TranslatorEntryDialog_PROPERTY_REQUIRED;

	public static String TranslatorEntryLabelProvider_FETCH_PENDING_LABEL;

	public static String DDAllocationDialog_HEADER;
	public static String DDAllocationDialog_PENDING;
	public static String DDAllocationDialog_KIND_INPUT;
	public static String DDAllocationDialog_KIND_DATA_DEF;
	public static String DDAllocationDialog_DATA_DEF_REQUIRED;
	public static String DDAllocationDialog_KIND_SUB_PARAM;
	public static String DDAllocationDialog_SUB_PARAM_REQUIRED;

	public static String DDAllocationDialog_DD_NAME_LABEL;
	public static String DDAllocationDialog_DD_NAME_REQUIRED;
	public static String DDAllocationDialog_DD_NAME_EXISTS;
	public static String DDAllocationDialog_SEQUENTIAL_DATA_SET;

	public static String DDAllocationDialog_KEEP_LABEL;
	public static String DDAllocationDialog_OUTPUT_LABEL;
	public static String DDAllocationDialog_PUBLISH_LABEL;

	public static String DDAllocationDialog_KEEP_TOOLTIP;
	public static String DDAllocationDialog_OUTPUT_TOOLTIP;
	public static String DDAllocationDialog_PUBLISH_TOOLTIP;

	public static String DDAllocationDialog_DATA_DEF_LABEL;
	public static String DDAllocationDialog_MEMBER_LABEL;
	public static String DDAllocationDialog_MEMBER_TOOLTIP;
	public static String DDAllocationDialog_BROWSE_BUTTON_WITH_ELLIPSIS;
	public static String DDAllocationDialog_DATA_DEF_SELECTION_REQUIRED;

	public static String ScannerLabelHelper_JOB_LABEL;
	/**
	 * A new message needs both a field declared here and a same-named entry in the bundle file. If
	 * only one of the two is present, the text will not appear translated.
	 */
	public static String ScannerLabelHelper_ITEM_NOT_FOUND;

	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor blocks instantiation, because every member is static and is read
	 * through the class name.
	 */
	private Messages() {
	}

}
