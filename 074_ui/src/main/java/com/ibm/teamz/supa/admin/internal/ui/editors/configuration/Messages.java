/*
 * Loads the translated user-interface strings for a search configuration editor and its overview,
 * index, status, synonyms and schedule pages into public static String fields. Each field is
 * assigned once, when the class is first initialized, from a properties bundle whose keys equal
 * the field names exactly. Callers read the fields directly and need to call nothing first,
 * because the class's own static initializer runs the loading before any field can be read.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration;

import org.eclipse.osgi.util.NLS;

/**
 * Extending NLS lets initializeMessages assign bundle values into this class's fields by
 * reflection, so every message field must stay public, static and non-final for that assignment to
 * succeed.
 */
public class Messages extends NLS {
	/**
	 * A dotted base name rather than a file path: NLS resolves it to messages.properties in this
	 * package and picks locale-specific variants of that file for the current locale.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.admin.internal.ui.editors.configuration.messages"; //$NON-NLS-1$

	/**
	 * Each field name doubles as its property key, so renaming a field without renaming the key in
	 * every properties file leaves the field unmatched, and NLS then assigns a placeholder text
	 * naming the missing key instead of a translation.
	 */
	public static String IndexConfigurationPage_INDEX_CONFIGURATION_SECTION_TITLE;
	public static String IndexConfigurationPage_INDEX_CONFIGURATION_SECTION_INSTRUCTION_TITLE;
	public static String IndexConfigurationPage_INDEX_CONFIGURATION_SECTION_INSTRUCTION;
	public static String IndexConfigurationPage_INDEX_CONFIGURATION_SECTION_DESCRIPTION;
	/**
	 * Tab labels; like every field here they are plain strings read at use time, so the properties
	 * files decide the wording.
	 */
	public static String IndexConfigurationPage_TREE_VIEW_TAB;
	public static String IndexConfigurationPage_TREE_EDIT_TAB;
    public static String IndexConfigurationPage_BTN_FILTER_COMPONENT;
    public static String IndexConfigurationPage_BTN_ADD_COMPONENT;
    public static String IndexConfigurationPage_BTN_REMOVE_COMPONENT;
    /**
     * Error and warning texts for the index page are looked up the same way as labels; whether one
     * holds argument markers depends only on its value in the properties file.
     */
    public static String IndexConfigurationPage_ERROR_MSG_NO_INCLUDE_FOLDERS;
    public static String IndexConfigurationPage_ERROR_MSG_INVALID_COMPONENTS;
    public static String IndexConfigurationPage_WARNING_MSG_INDEX_CONFIGURATION_IS_NOT_DEFINED;
    public static String IndexConfigurationPage_INVALID_COMPONENT_DIALOG_TITLE;
    public static String IndexConfigurationPage_INVALID_COMPONENT_DIALOG_MSG;
    public static String IndexConfigurationPage_INCLUDE_SUB_TREE_MSG;
    public static String IndexConfigurationPage_EXCLUDE_SUB_TREE_MSG;
    public static String IndexConfigurationPage_LOADING_COMPONENTS_MSG;
    public static String IndexConfigurationPage_ERROR_WHILE_LOADING_COMPONENTS_MSG;
    public static String IndexConfigurationPage_ERROR_WHILE_LOADING_COMPONENTS_LOG_MSG;
    public static String IndexConfigurationPage_COMPONENT_IS_INVALID_ERROR_MSG;
    public static String IndexConfigurationPage_COMPONENT_NOT_IN_WORKSPACE_ERROR_MSG;
    
    /**
     * Fields are grouped by the prefix of the page or editor that shows them, and NLS matches by
     * name only, so the grouping is only for readers.
     */
    public static String SearchConfigurationEditor_SEARCH_CONFIGURATION_EDITOR_TITLE;
    public static String SearchConfigurationEditor_SEARCH_CONFIGURATION_EDITOR_TITLE_LABEL;
    public static String SearchConfigurationEditor_SEARCH_CONFIGURATION_ITEM_NAME;
    public static String SearchConfigurationEditor_PROJECT_AREA_TOOLTIP;
    public static String SearchConfigurationEditor_PROJECT_AREA_LABEL;
    public static String SearchConfigurationEditor_FETCHING_ENGINES_JOB_NAME;
    public static String SearchConfigurationEditor_OVERVIEW_PAGE_TITLE;
	public static String SearchConfigurationEditor_INDEX_PAGE_TITLE;
	public static String SearchConfigurationEditor_STATUS_PAGE_TITLE;
	public static String SearchConfigurationEditor_SYNONYMS_PAGE_TITLE;
	public static String SearchConfigurationEditor_SCHEDULE_PAGE_TITLE;
    
	/**
	 * Only two entries share this prefix, but each still needs its own key in the bundle.
	 */
	public static String SearchConfigurationEditorInput_SEARCH_CONFIGURATION_NAME;
    public static String SearchConfigurationEditorInput_SEARCH_CONFIGURATION_TOOLTIP;
    
    /**
     * The engine warnings below are separate keys, one per condition, not a single message chosen
     * by a code.
     */
    public static String OverviewConfigurationPage_GENERAL_SECTION_TITLE;
    public static String OverviewConfigurationPage_GENERAL_SECTION_DESCRIPTION;
    public static String OverviewConfigurationPage_ENGINES_SECTION_TITLE;
    public static String OverviewConfigurationPage_ENGINES_SECTION_DESCRIPTION;
    public static String OverviewConfigurationPage_BTN_SELECT_ALL;
    public static String OverviewConfigurationPage_BTN_DESELECT_ALL;
    public static String OverviewConfigurationPage_BTN_CREATE_ENGINE;
    public static String OverviewConfigurationPage_WARNING_MSG_NO_ENGINES;  
    public static String OverviewConfigurationPage_WARNING_MSG_NO_ASSOCIATED_ENGINES;
    public static String OverviewConfigurationPage_WARNING_MSG_NOT_ALL_SELECTED_ENGINES_ARE_ONLINE;
    public static String OverviewConfigurationPage_WARNING_MSG_NOT_ALL_SEARCHES_ARE_SUPPORTED_BY_ALL_SELECTED_ENGINES;
    
    /**
     * The numbered suffixes are independent keys: each number is matched on its own, so adding
     * another means adding both a field and an identically named key, and nothing in this class
     * counts or iterates them.
     */
    public static String StatusConfigurationPage_REPORT_ERROR_STATUS_MSG_1;
    public static String StatusConfigurationPage_REPORT_ERROR_STATUS_MSG_2;
    public static String StatusConfigurationPage_REPORT_ERROR_STATUS_MSG_3;
    public static String StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_1;
    public static String StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_2;
    public static String StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_3;
    public static String StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_4;
    public static String StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_5;
    public static String StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_6;
    public static String StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_7;
    public static String StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_8;
    public static String StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_9;
    public static String StatusConfigurationPage_REPORT_STATUS_COLUMN_MSG_10;
    public static String StatusConfigurationPage_BTN_GENERATE_REPORT;
    /**
     * Used exactly as spelled; the bundle key must carry the same spelling as this field, or the
     * lookup misses and the placeholder text appears.
     */
    public static String StatusConfigurationPage_BTN_COPY_TO_CLIPBOEARD;
    public static String StatusConfigurationPage_LBL_STATUS_REPORT;
    public static String StatusConfigurationPage_ENGINE_ID_COLUMN_NAME;
    public static String StatusConfigurationPage_STATUS_SECTION_TITLE;
    public static String StatusConfigurationPage_COMPONENT_COLUMN_NAME;
    public static String StatusConfigurationPage_AMOUNT_OF_DOCUMENTS_COLUMN_NAME;
    public static String StatusConfigurationPage_INDEX_SIZE_COLUMN_NAME;
    public static String StatusConfigurationPage_STATUS_COLUMN_NAME;
    public static String StatusConfigurationPage_MSG_STATUS_COLUMN_ENGINE_OFFLINE;
    public static String StatusConfigurationPage_STATUS_SECTION_DESCRIPTION;
    public static String StatusConfigurationPage_MSG_NO_VALID_COMPONENTS;
    public static String StatusConfigurationPage_MSG_NO_ASSIGNED_COMPONENTS;
    public static String StatusConfigurationPage_MSG_NO_ASSIGNED_ENGINES;
    public static String StatusConfigurationPage_GENERATING_STATUS_JOB_NAME;
    public static String StatusConfigurationPage_CREATING_TEXTUAL_REPORT_JOB_NAME;
    
    /**
     * More fields with the index page prefix sit here, apart from the earlier group; their
     * position has no effect on loading since matching is by name.
     */
    public static String IndexConfigurationPage_BTN_ENABLE_SEARCH;
    public static String IndexConfigurationPage_BTN_EDIT_VIEW_SYNONYMS;
    public static String IndexConfigurationPage_UPDATE_INPUT_JOB_NAME;
    
    /**
     * Synonym page texts, covering its section header, buttons, add-or-replace dialog and error
     * messages.
     */
    public static String SynonymsConfigurationPage_SYNONYMS_SECTION_TITLE;
    public static String SynonymsConfigurationPage_SYNONYMS_SECTION_DESCRIPTION;
    public static String SynonymsConfigurationPage_BTN_LOAD_SYSTEM_DEFAULT;
    public static String SynonymsConfigurationPage_BTN_IMPORT_SYNONYMS;
    public static String SynonymsConfigurationPage_BTN_EXPORT_SYNONYMS;
    public static String SynonymsConfigurationPage_BTN_ADD_SYNONYM;
    public static String SynonymsConfigurationPage_BTN_EDIT_SYNONYM;
    public static String SynonymsConfigurationPage_BTN_REMOVE_SYNONYM;
    public static String SynonymsConfigurationPage_BTN_REMOVE_ALL;
    public static String SynonymsConfigurationPage_ADD_OR_REPLACE_DLG_TITLE;
    public static String SynonymsConfigurationPage_ADD_OR_REPLACE_DLG_MSG;
    public static String SynonymsConfigurationPage_ADD_OR_REPLACE_DLG_BTN_ADD;
    public static String SynonymsConfigurationPage_ADD_OR_REPLACE_DLG_BTN_REPLACE;
    /**
     * The page prefix appears twice in this name, so the key in the properties file has to repeat
     * it twice as well.
     */
    public static String SynonymsConfigurationPage_SynonymsConfigurationPage_ADD_OR_REPLACE_DLG_BTN_CANCEL;
    public static String SynonymsConfigurationPage_ERROR_MSG_TITLE;
    public static String SynonymsConfigurationPage_ERROR_MSG_NOT_RIGHT_FORMAT;
    public static String SynonymsConfigurationPage_SYNONYMS_SETTINGS_LBL;
    /**
     * Matched exactly as spelled, like every other field.
     */
    public static String SynonymsConfigurationPage_WARING_MSG_NO_SYNONYMS;
    
    /**
     * Schedule page texts; the button labels and the per-day and interval entries below are looked
     * up independently of each other.
     */
    public static String ScheduleConfigurationPage_SCHEDULE_SECTION_TITLE;
    public static String ScheduleConfigurationPage_SCHEDULE_SECTION_DESCRIPTION;
    public static String ScheduleConfigurationPage_BTN_SCHEDULE_ENABLED;
    public static String ScheduleConfigurationPage_BTN_CONTINUOUS_INTERVAL;
    public static String ScheduleConfigurationPage_BTN_AT;
    public static String ScheduleConfigurationPage_BTN_SELECT_ALL;
    public static String ScheduleConfigurationPage_BTN_DESELECT_ALL;
    public static String ScheduleConfigurationPage_LBL_INDEXING_DAYS;
    /**
     * Seven day-name fields, one per weekday from Sunday to Saturday, each with its own key so
     * translations can differ per locale.
     */
    public static String ScheduleConfigurationPage_SUNDAY;
    public static String ScheduleConfigurationPage_MONDAY;
    public static String ScheduleConfigurationPage_TUESDAY;
    public static String ScheduleConfigurationPage_WEDNESDAY;
    public static String ScheduleConfigurationPage_THURSDAY;
    public static String ScheduleConfigurationPage_FRIDAY;
    public static String ScheduleConfigurationPage_SATURDAY;
    public static String ScheduleConfigurationPage_INDEXING_TIME;
    /**
     * INTERVAL and TIME entries come in pairs for one through six days and for all days, fourteen
     * keys in total, each loaded separately.
     */
    public static String ScheduleConfigurationPage_INTERVAL_ONE_DAY;
    public static String ScheduleConfigurationPage_TIME_ONE_DAY;
    public static String ScheduleConfigurationPage_INTERVAL_TWO_DAYS;
    public static String ScheduleConfigurationPage_TIME_TWO_DAYS;
    public static String ScheduleConfigurationPage_INTERVAL_THREE_DAYS;
    public static String ScheduleConfigurationPage_TIME_THREE_DAYS;
    public static String ScheduleConfigurationPage_INTERVAL_FOUR_DAYS;
    public static String ScheduleConfigurationPage_TIME_FOUR_DAYS;
    public static String ScheduleConfigurationPage_INTERVAL_FIVE_DAYS;
    public static String ScheduleConfigurationPage_TIME_FIVE_DAYS;
    public static String ScheduleConfigurationPage_INTERVAL_SIX_DAYS;
    public static String ScheduleConfigurationPage_TIME_SIX_DAYS;
    public static String ScheduleConfigurationPage_INTERVAL_ALL_DAYS;
    public static String ScheduleConfigurationPage_TIME_ALL_DAYS;
    /**
     * Schedule validation texts; one for a disabled schedule, one for a non-positive interval, one
     * for no selected day.
     */
    public static String ScheduleConfigurationPage_WARNING_MSG_SCHEDULE_IS_NOT_ENABLED;
    public static String ScheduleConfigurationPage_ERROR_MSG_CONTINUOUS_INTERVAL_MUST_BE_POSITIVE;
    public static String ScheduleConfigurationPage_ERROR_MSG_AT_LEAST_ONE_DAY_MUST_BE_SELECTED;
    
    /**
     * Declared last but loaded like the others, because initializeMessages assigns all fields at
     * once during class initialization.
     */
    public static String IndexConfigurationPage_PENDING;
    
    static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so that no instance can be created; all access goes through the static fields.
	 */
	private Messages() {
	}
}
