/*
 * Holds the texts of the language definition and translator editors and their pages as static
 * string fields. Eclipse NLS fills them from a properties bundle on first use of the class. Each
 * field receives the value of the identically named key, and a locale-specific bundle wins where
 * one exists.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the language definition and translator editors and their pages; each field is filled from the key of the same
 * name in the bundle beside this class.
 */
public class LanguageDefinitionEditorMessages extends NLS {

	/**
	 * The base name repeats the full class name, so the bundle is
	 * LanguageDefinitionEditorMessages.properties beside this class, not a file named messages.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.langdef.ui.editors.LanguageDefinitionEditorMessages"; //$NON-NLS-1$

	/**
	 * Fields without a class prefix, such as this one, the LANGUAGE_ and SUBSYSTEM_ fields and
	 * REMOVE_BUTTON_LABEL, follow the same rule: their names must match bundle keys exactly.
	 */
	public static String ADD_BUTTON_LABEL_WITH_ELLIPSIS;
	public static String ConcatenationControl_CONFIRM;
	public static String ConcatenationControl_CONFIRM_TITLE;
	public static String ConcatenationsControl_ADD_TITLE;
	public static String ConcatenationsControl_CONCAT_NAME;
	public static String ConcatenationsControl_CONCAT_VALUE;
	public static String ConcatenationsControl_EDIT_TITLE;
	public static String DDAllocationControl_CONFIRM;
	public static String DDAllocationControl_CONFIRM_TITLE;
	public static String DDAllocationsControl_ADD_TITLE;
	public static String DDAllocationsControl_DATADEF;
	public static String DDAllocationsControl_EDIT_TITLE;
	public static String DDAllocationsControl_KEEP;
	public static String DDAllocationsControl_MEMBER;
	public static String DDAllocationsControl_NAME;
	public static String DDAllocationsControl_OUTPUT;
	public static String DDAllocationsControl_PUBLISH;
	public static String DDConcatenationsControl_MEMBER;
	public static String DDConcatenationsControl_NAME;
	public static String DependencyTypesControl_ADD_ALL_BUTTON_LABEL;
	public static String DependencyTypesControl_ADD_TITLE;
	public static String DependencyTypesControl_DEPENDENCY_TYPE;
	public static String DependencyTypesControl_DEPENDENCY_TYPE_DELETE_CONFIRM;
	public static String DependencyTypesControl_DEPENDENCY_TYPE_DELETE_CONFIRM_TITLE;
	public static String DependencyTypesControl_EDIT_TITLE;
	public static String DependencyTypesControl_TRANSLATOR_NAME;
	public static String DependencyTypesSection_DESCRIPTION;
	public static String DependencyTypesSection_TITLE;
	public static String EDIT_BUTTON_LABEL_WITH_ELLIPSIS;
	public static String GeneralLanguageDefinitionEditorPage_ADD_BUTTON;
	public static String GeneralLanguageDefinitionEditorPage_ADD_TRANSLATOR_TITLE;
	public static String GeneralLanguageDefinitionEditorPage_ALL_TRANSLATORS_DESCRIPTION;
	public static String GeneralLanguageDefinitionEditorPage_ALL_TRANSLATORS_HEADER;
	public static String GeneralLanguageDefinitionEditorPage_DESCRIPTION_LABEL;
	public static String GeneralLanguageDefinitionEditorPage_DESCRIPTION_TOOLTIP;
	public static String GeneralLanguageDefinitionEditorPage_DOWN_BUTTON;
	public static String GeneralLanguageDefinitionEditorPage_EDIT_BUTTON;
	public static String GeneralLanguageDefinitionEditorPage_EDIT_TRANSLATOR_TITLE;
	public static String GeneralLanguageDefinitionEditorPage_FILE_EXTENSIONS_HELP;
	public static String GeneralLanguageDefinitionEditorPage_FILE_EXTENSIONS_LABEL;
	public static String GeneralLanguageDefinitionEditorPage_FILE_EXTENSIONS_TOOLTIP;
	/**
	 * This name mixes case unlike its neighbours, but matching is case-sensitive, so the bundle
	 * key must be spelled exactly the same way.
	 */
	public static String GeneralLanguageDefinitionEditorPage_FetchTranslatorJob;
	public static String GeneralLanguageDefinitionEditorPage_GENERAL_DESCRIPTION;
	public static String GeneralLanguageDefinitionEditorPage_GENERAL_HEADER;
	public static String GeneralLanguageDefinitionEditorPage_INVALID_FILE_EXTENSION;
	public static String GeneralLanguageDefinitionEditorPage_LANGUAGE_CODE_LABEL;
	public static String GeneralLanguageDefinitionEditorPage_LANGUAGE_CODE_TOOLTIP;
	public static String GeneralLanguageDefinitionEditorPage_LANGUAGE_REQUIRED;
	public static String GeneralLanguageDefinitionEditorPage_REMOVE_BUTTON;
	public static String GeneralLanguageDefinitionEditorPage_TRANSLATOR_DELETE_CONFIRM;
	public static String GeneralLanguageDefinitionEditorPage_TRANSLATOR_DELETE_CONFIRM_TITLE;
	public static String GeneralLanguageDefinitionEditorPage_UP_BUTTON;
	public static String GeneralTranslatorEditorPage_BROWSE_BUTTON_WITH_ELLIPSIS;
	public static String GeneralTranslatorEditorPage_CALLED_PROGRAM_LABEL;
	public static String GeneralTranslatorEditorPage_CALL_METHOD_GROUP_LABEL;
	public static String GeneralTranslatorEditorPage_CONCATS_LABEL;
	public static String GeneralTranslatorEditorPage_CONCATS_TOOLTIP;
	public static String GeneralTranslatorEditorPage_DATA_SET_DEF_REQUIRED;
	public static String GeneralTranslatorEditorPage_DD_ALLOCATIONS_LABEL;
	public static String GeneralTranslatorEditorPage_DD_ALLOCATIONS_TOOLTIP;
	public static String GeneralTranslatorEditorPage_DD_NAMES_LIST_LABEL;
	public static String GeneralTranslatorEditorPage_DD_NAMES_LIST_TOOLTIP;
	public static String GeneralTranslatorEditorPage_DEFAULT_COMPILE_OPTS_LABEL;
	public static String GeneralTranslatorEditorPage_DEFAULT_COMPILE_OPTS_TOOLTIP;
	public static String GeneralTranslatorEditorPage_DESCRIPTION_LABEL;
	public static String GeneralTranslatorEditorPage_DESCRIPTION_TOOLTIP;
	public static String GeneralTranslatorEditorPage_ERROR_MUST_BE_INTEGER;
	public static String GeneralTranslatorEditorPage_GENERAL_DESCRIPTION;
	public static String GeneralTranslatorEditorPage_GENERAL_HEADER;
	public static String GeneralTranslatorEditorPage_ISPF_COMMAND_MEMBER_LABEL;
	public static String GeneralTranslatorEditorPage_ISPF_COMMAND_MEMBER_TOOLTIP;
	public static String GeneralTranslatorEditorPage_ISPF_COMMAND_REQUIRED;
	public static String GeneralTranslatorEditorPage_ISPF_LABEL;
	public static String GeneralTranslatorEditorPage_MAX_RC_LABEL;
	public static String GeneralTranslatorEditorPage_MAX_RC_TOOLTIP;
	public static String GeneralTranslatorEditorPage_PENDING;
	public static String GeneralTranslatorEditorPage_TRANSLATOR_DATADEF_LABEL;
	public static String GeneralTranslatorEditorPage_TRANSLATOR_DATADEF_TOOLTIP;
	public static String GeneralTranslatorEditorPage_TRANSLATOR_DSDEF_HELP;
	public static String GeneralTranslatorEditorPage_TSO_COMMAND_MEMBER_LABEL;
	public static String GeneralTranslatorEditorPage_TSO_COMMAND_MEMBER_TOOLTIP;
	public static String GeneralTranslatorEditorPage_TSO_COMMAND_REQUIRED;
	public static String GeneralTranslatorEditorPage_TSO_LABEL;
	/**
	 * The LANGUAGE_ fields hold display texts only and carry no code values. Adding one needs a
	 * public static field here and a key of the same name in the bundle.
	 */
	public static String LANGUAGE_ASSEMBLER;
	public static String LANGUAGE_BINARY;
	public static String LANGUAGE_BIND;
	public static String LANGUAGE_C;
	public static String LANGUAGE_CAEASYTRIEVE;
	public static String LANGUAGE_COBOL;
	public static String LANGUAGE_CPP;
	public static String LANGUAGE_JCL;
	public static String LANGUAGE_LINKEDIT;
	public static String LANGUAGE_OTHER;
	public static String LANGUAGE_PLI;
	/**
	 * The ordering is ASCII, so upper-case names such as LANGUAGE_PLI sort before mixed-case ones
	 * such as this.
	 */
	public static String LanguageDefinitionEditor_GENERAL_TAB;
	public static String LanguageDefinitionEditor_ID_LABEL;
	public static String LanguageDefinitionEditor_ID_MUST_NOT_BE_EMPTY;
	public static String LanguageDefinitionEditor_LANGUAGE_DEFINITION_EDITOR_TITLE;
	public static String LanguageDefinitionEditor_PART_NAME_NEW_DEFINITION;
	public static String LanguageDefinitionEditor_SAVING_MESSAGE;
	public static String LanguageDefinitionEditor_SCANNERS_TAB;
	public static String REMOVE_BUTTON_LABEL;
	/**
	 * The SUBSYSTEM_ fields are display texts as well. Their position after REMOVE_BUTTON_LABEL
	 * and before ScannerSection_ follows the same ASCII ordering.
	 */
	public static String SUBSYSTEM_CICS;
	public static String SUBSYSTEM_DB2;
	public static String SUBSYSTEM_IMS;
	public static String ScannerSection_DESCRIPTION;
	public static String ScannerSection_TITLE;
	public static String TranslatorEditor_GENERAL_TAB;
	public static String TranslatorEditor_ID_LABEL;
	public static String TranslatorEditor_ID_MUST_NOT_BE_EMPTY;
	public static String TranslatorEditor_ID_TOOLTIP;
	public static String TranslatorEditor_PART_NAME_NEW_TRANSLATOR;
	public static String TranslatorEditor_SAVING_MESSAGE;
	public static String TranslatorEditor_TITLE;

	static {
		// Runs once, before any field is read. Fields whose key is absent get a missing-message
		// text rather than null.
		NLS.initializeMessages(BUNDLE_NAME, LanguageDefinitionEditorMessages.class);
	}

	/**
	 * No instances are made; only the static fields are used.
	 */
	private LanguageDefinitionEditorMessages() {
	}
}
