/*
 * Holds the localized strings for the data set definition editor and its general page as public
 * static fields that the editor code reads directly, for example as labels, tooltips, tab and
 * title text, progress task names and validation errors. The fields start unset; the static
 * initializer fills them once, when the class loads, by handing the class to the platform NLS
 * loader with the bundle name. Each field receives the value whose key in that bundle matches the
 * field's name exactly, so a field and its key must be renamed together.
 */
package com.ibm.teamz.internal.dsdef.ui.editors;

import org.eclipse.osgi.util.NLS;

/**
 * The messages for the editor
 *
 */
public class DataSetDefinitionEditorMessages extends NLS 
{
	/**
	 * Base name of the properties bundle that NLS loads; it follows this class's package and class
	 * name, so moving the class or the properties file means updating this value too.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.dsdef.ui.editors.DataSetDefinitionEditorMessages";//$NON-NLS-1$

	/**
	 * Strings for the editor frame, used by DataSetDefinitionEditor as the header title, the
	 * general tab label, the save task name, the name field's label and tooltip, the error shown
	 * when the trimmed name is empty, and the part name used when the definition's name is null or
	 * empty.
	 */
	public static String DataSetDefinitionEditor_DATA_SET_DEFINITION_EDITOR_TITLE;
	public static String DataSetDefinitionEditor_GENERAL_TAB;
	public static String DataSetDefinitionEditor_SAVING_MESSAGE;
	public static String DataSetDefinitionEditor_ID_LABEL;
	public static String DataSetDefinitionEditor_ID_MUST_NOT_BE_EMPTY;
	public static String DataSetDefinitionEditor_ID_TOOLTIP;
	public static String DataSetDefinitionEditor_PART_NAME_NEW_DEFINITION;

	/**
	 * Strings for the general page's description section and its header.
	 */
	public static String GeneralDataSetDefinitionEditorPage_GENERAL_DESCRIPTION;
	public static String GeneralDataSetDefinitionEditorPage_GENERAL_HEADER;
	public static String GeneralDataSetDefinitionEditorPage_DESCRIPTION_LABEL;
	public static String GeneralDataSetDefinitionEditorPage_DESCRIPTION_TOOLTIP;

	/**
	 * Labels and tooltips for the data set name and member fields, plus the header and description
	 * of the characteristics section.
	 */
	public static String GeneralDataSetDefinitionEditorPage_DATA_SET_NAME_LABEL;
	public static String GeneralDataSetDefinitionEditorPage_DATA_SET_NAME_TOOLTIP;
	public static String GeneralDataSetDefinitionEditorPage_DATA_SET_MEMBER_LABEL;
	public static String GeneralDataSetDefinitionEditorPage_DATA_SET_MEMBER_TOOLTIP;
	public static String GeneralDataSetDefinitionEditorPage_DATA_SET_CHARACTERISTICS_HEADER;
	public static String GeneralDataSetDefinitionEditorPage_DATA_SET_CHARACTERISTICS_DESCRIPTION;
	
	/**
	 * Label and option texts for how the definition is used, with the tooltip for each option kept
	 * in the same order below.
	 */
	public static String GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE;
	public static String GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE_ZFOLDER;	
	public static String GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE_NEW;
	public static String GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE_EXISTING;
	public static String GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE_TEMPORARY;
	public static String GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE_ZFOLDER_TOOLTIP;
	public static String GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE_NEW_TOOLTIP;
	public static String GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE_EXISTING_TOOLTIP;
	public static String GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE_TEMPORARY_TOOLTIP;
	
	/**
	 * Label and tooltip for the prefix data set name field.
	 */
	public static String GeneralDataSetDefinitionEditorPage_PREFIX_DATA_SET_NAME_LABEL;
	public static String GeneralDataSetDefinitionEditorPage_PREFIX_DATA_SET_NAME_TOOLTIP;
		
	/**
	 * Labels for the allocation attribute fields; their tooltips follow in the same order further
	 * down.
	 */
	public static String GeneralDataSetDefinitionEditorPage_STORAGE_CLASS;
	public static String GeneralDataSetDefinitionEditorPage_DATA_CLASS;
	public static String GeneralDataSetDefinitionEditorPage_MANAGEMENT_CLASS;
	public static String GeneralDataSetDefinitionEditorPage_VOLUME_SERIAL;
	public static String GeneralDataSetDefinitionEditorPage_GENERIC_UNIT;
	public static String GeneralDataSetDefinitionEditorPage_SPACE_UNITS;
	public static String GeneralDataSetDefinitionEditorPage_PRIMARY_QUANTITY;
	public static String GeneralDataSetDefinitionEditorPage_SECONDARY_QUANTITY;
	public static String GeneralDataSetDefinitionEditorPage_DIRECTORY_BLOCKS;
	public static String GeneralDataSetDefinitionEditorPage_RECORD_LENGTH;
	public static String GeneralDataSetDefinitionEditorPage_BLOCK_SIZE;
	public static String GeneralDataSetDefinitionEditorPage_DATA_SET_TYPE;
	
	/**
	 * Choices offered for the space unit, plus the record format label.
	 */
	public static String GeneralDataSetDefinitionEditorPage_UNITS_TRACKS;
	public static String GeneralDataSetDefinitionEditorPage_UNITS_CYLINDERS;
	public static String GeneralDataSetDefinitionEditorPage_UNITS_BLOCKS;
	public static String GeneralDataSetDefinitionEditorPage_RECORD_FORMAT;

	/**
	 * Tooltips for the allocation fields; NLS binds each one only when its key in the bundle is
	 * spelled exactly as the field name appears here.
	 */
	public static String GeneralDataSetDefinitionEditorPage_STORAGE_CLASS_TOOLIP;
	public static String GeneralDataSetDefinitionEditorPage_DATA_CLASS_TOOLIP;
	public static String GeneralDataSetDefinitionEditorPage_MANAGEMENT_CLASS_TOOLIP;
	public static String GeneralDataSetDefinitionEditorPage_VOLUME_SERIAL_TOOLIP;
	public static String GeneralDataSetDefinitionEditorPage_GENERIC_UNIT_TOOLIP;
	public static String GeneralDataSetDefinitionEditorPage_SPACE_UNITS_TOOLTIP;
	public static String GeneralDataSetDefinitionEditorPage_PRIMARY_QUANTITY_TOOLTIP;
	public static String GeneralDataSetDefinitionEditorPage_SECONDARY_QUANTITY_TOOLTIP;
	public static String GeneralDataSetDefinitionEditorPage_DIRECTORY_BLOCKS_TOOLTIP;
	public static String GeneralDataSetDefinitionEditorPage_RECORD_LENGTH_TOOLTIP;
	public static String GeneralDataSetDefinitionEditorPage_BLOCK_SIZE_TOOLTIP;
	public static String GeneralDataSetDefinitionEditorPage_DATA_SET_TYPE_TOOLTIP;
	public static String GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_TOOLTIP;
	
	/**
	 * Choices for the data set type, the unspecified entries and the message for a required
	 * generic unit.
	 */
	public static String GeneralDataSetDefinitionEditorPage_DATA_SET_TYPE_PDSE;
	public static String GeneralDataSetDefinitionEditorPage_DATA_SET_TYPE_PDS;
	public static String GeneralDataSetDefinitionEditorPage_DATA_SET_TYPE_SEQUENTIAL;
	public static String GeneralDataSetDefinitionEditorPage_DATA_SET_TYPE_UNSPECIFIED;
	public static String GeneralDataSetDefinitionEditorPage_GENERIC_UNIT_REQUIRED;
	public static String GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_UNSPECIFIED;
	
	/**
	 * Validation messages for the general page, one per field check, including the required-value
	 * messages and the rule that an existing data set needs a name or member.
	 */
	public static String GeneralDataSetDefinitionEditorPage_INVALID_PDS_NAME;
	public static String GeneralDataSetDefinitionEditorPage_INVALID_STORAGE_CLASS;
	public static String GeneralDataSetDefinitionEditorPage_INVALID_MANAGEMENT_CLASS;
	public static String GeneralDataSetDefinitionEditorPage_INVALID_DATA_CLASS;
	public static String GeneralDataSetDefinitionEditorPage_INVALID_VOLUME_SERIAL;	
	public static String GeneralDataSetDefinitionEditorPage_INVALID_GENERIC_UNIT;
	
	public static String GeneralDataSetDefinitionEditorPage_INVALID_PRIMARY_QUANTITY;
	public static String GeneralDataSetDefinitionEditorPage_INVALID_SECONDARY_QUANTITY;
	public static String GeneralDataSetDefinitionEditorPage_INVALID_DIR_BLOCKS;
	public static String GeneralDataSetDefinitionEditorPage_INVALID_RECORD_LENGTH;
	public static String GeneralDataSetDefinitionEditorPage_INVALID_BLOCK_SIZE;
	public static String GeneralDataSetDefinitionEditorPage_PRIMARY_QUANTITY_REQUIRED;
	public static String GeneralDataSetDefinitionEditorPage_SECONDARY_QUANTITY_REQUIRED;
	public static String GeneralDataSetDefinitionEditorPage_RECORD_LENGTH_REQUIRED;
	public static String GeneralDataSetDefinitionEditorPage_INVALID_MEMBER_NAME;
	public static String GeneralDataSetDefinitionEditorPage_DSN_OR_MEM_REQ_FOR_EXISTING;

	
	
	/**
	 * Runs once, at class load, before any field above can be read, so callers always see the
	 * loaded values rather than null.
	 */
	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, DataSetDefinitionEditorMessages.class);
		new DataSetDefinitionEditorMessages();
	}

	/**
	 * Private so that code outside the class cannot create instances; the strings are reached only
	 * through the static fields.
	 */
	private DataSetDefinitionEditorMessages() 
	{
	}
}
