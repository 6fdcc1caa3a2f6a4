/*
 * Declares the EMF metadata of the supa model as int constants and abstract accessors. Every
 * classifier has an ID from 0 to 38, in declaration order. Each class lists its feature IDs,
 * followed by a FEATURE_COUNT one above its highest ID. Each item class, whose features begin with
 * STATE_ID, is followed by a handle classifier that carries the first four of those features. The
 * getters, and the fields of the nested Literals interface, hand out the EClass, EAttribute and
 * EReference objects of the instance in eINSTANCE.
 */
package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.teamz.supa.server.internal.common.model.impl.SupaPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * Metadata for the supa model: classifier IDs, per-class feature IDs and accessors for each EClass,
 * EAttribute and EReference, numbered as SupaPackageImpl creates them. Feature IDs are numbered per
 * class: a Helper subclass starts its own features at 1 (INTERNAL_ID is 0), a message subclass at 2
 * (after SUPAMessage's VERSION) and an item at 18, after the 18 features of SimpleItem. IDs 16 and 17
 * of an item are named by no code here and have no constant.
 */
public interface SupaPackage extends EPackage{
	/**
	 * The package's EMF name. eNS_PREFIX has the same value, while eNS_URI is a separate string.
	 */
	public static final String eNAME = "supa";

	/**
	 * The namespace URI by which EMF identifies this package. A lookup by any other string does
	 * not find it, so a change here changes every such lookup.
	 */
	public static final String eNS_URI = "com.ibm.teamz.supa.search";

	public static final String eNS_PREFIX = "supa";

	/**
	 * This is not a compile-time constant, so the first read of eINSTANCE, or of any Literals
	 * field, runs SupaPackageImpl.init(). Reading the int constants does not, because the compiler
	 * copies their values into the code that uses them; changing one of those numbers needs
	 * callers to be recompiled.
	 */
	public static final SupaPackage eINSTANCE = SupaPackageImpl.init();

	/**
	 * Classifier IDs and feature IDs are separate numberings. STRING_HELPER and
	 * STRING_HELPER__INTERNAL_ID are both 0, yet one names a class and the other a feature.
	 */
	public static final int STRING_HELPER = 0;

	public static final int STRING_HELPER__INTERNAL_ID = 0;

	/**
	 * VALUE is the helper's only feature with an accessor, getStringHelper_Value(). INTERNAL_ID,
	 * here and in every helper and message class, has no getter and no literal.
	 */
	public static final int STRING_HELPER__VALUE = 1;

	/**
	 * A feature count is one above the highest ID: VALUE is 1, so the count is 2. In EMF's
	 * generated pattern, a subclass would number its first own feature with this count.
	 */
	public static final int STRING_HELPER_FEATURE_COUNT = 2;

	/**
	 * The base of the message classes. Each message class below repeats INTERNAL_ID 0 and VERSION
	 * 1 under its own prefix before its own features.
	 */
	public static final int SUPA_MESSAGE = 1;

	public static final int SUPA_MESSAGE__INTERNAL_ID = 0;

	/**
	 * VERSION is the message base's only own feature, so it is the only VERSION that has a getter,
	 * getSUPAMessage_Version().
	 */
	public static final int SUPA_MESSAGE__VERSION = 1;

	/**
	 * This is also the count of SUPA_KEEP_ALIVE_MESSAGE, which adds no features of its own.
	 */
	public static final int SUPA_MESSAGE_FEATURE_COUNT = 2;

	/**
	 * The first item class. Its features 0 to 15 reappear with the same names and IDs in the
	 * status report, search statistic, search request, terms request, engine info and
	 * approve-to-remove entry classes.
	 */
	public static final int SUPA_DELIVERY_ENVELOPE = 2;

	/**
	 * STATE_ID, ITEM_ID, ORIGIN and IMMUTABLE, at 0 to 3, are the four features that the matching
	 * handle carries with the same IDs.
	 */
	public static final int SUPA_DELIVERY_ENVELOPE__STATE_ID = 0;

	public static final int SUPA_DELIVERY_ENVELOPE__ITEM_ID = 1;

	public static final int SUPA_DELIVERY_ENVELOPE__ORIGIN = 2;

	public static final int SUPA_DELIVERY_ENVELOPE__IMMUTABLE = 3;

	/**
	 * CONTEXT_ID through WORKING_COPY, at 4 to 7, belong to the item and not to its handle.
	 */
	public static final int SUPA_DELIVERY_ENVELOPE__CONTEXT_ID = 4;

	public static final int SUPA_DELIVERY_ENVELOPE__MODIFIED = 5;

	public static final int SUPA_DELIVERY_ENVELOPE__MODIFIED_BY = 6;

	public static final int SUPA_DELIVERY_ENVELOPE__WORKING_COPY = 7;

	/**
	 * The eight EXTENSIONS features, at 8 to 15, keep the same order and IDs in every item class
	 * here.
	 */
	public static final int SUPA_DELIVERY_ENVELOPE__STRING_EXTENSIONS = 8;

	public static final int SUPA_DELIVERY_ENVELOPE__INT_EXTENSIONS = 9;

	public static final int SUPA_DELIVERY_ENVELOPE__BOOLEAN_EXTENSIONS = 10;

	public static final int SUPA_DELIVERY_ENVELOPE__TIMESTAMP_EXTENSIONS = 11;

	public static final int SUPA_DELIVERY_ENVELOPE__LONG_EXTENSIONS = 12;

	public static final int SUPA_DELIVERY_ENVELOPE__LARGE_STRING_EXTENSIONS = 13;

	public static final int SUPA_DELIVERY_ENVELOPE__MEDIUM_STRING_EXTENSIONS = 14;

	public static final int SUPA_DELIVERY_ENVELOPE__BIG_DECIMAL_EXTENSIONS = 15;

	/**
	 * The envelope's own features start at 18. MESSAGE is the only one whose getter returns an
	 * EReference; 19 to 28 have EAttribute getters.
	 */
	public static final int SUPA_DELIVERY_ENVELOPE__MESSAGE = 18;

	public static final int SUPA_DELIVERY_ENVELOPE__ORIGINATOR = 19;

	public static final int SUPA_DELIVERY_ENVELOPE__DESTINATION = 20;

	public static final int SUPA_DELIVERY_ENVELOPE__RESPONSE_TIMEOUT = 21;

	public static final int SUPA_DELIVERY_ENVELOPE__IS_DELIVERED = 22;

	public static final int SUPA_DELIVERY_ENVELOPE__IS_RESPONSE_RECEIVED = 23;

	public static final int SUPA_DELIVERY_ENVELOPE__IS_PROCESSED_OK = 24;

	public static final int SUPA_DELIVERY_ENVELOPE__HANDLING_REQUIRED = 25;

	/**
	 * In EClass.getEStructuralFeature(int), a feature ID is the position among all of the class's
	 * features, so 26 on the envelope class yields MESSAGE_ID.
	 */
	public static final int SUPA_DELIVERY_ENVELOPE__MESSAGE_ID = 26;

	public static final int SUPA_DELIVERY_ENVELOPE__TIME_DELIVERY_TIMES_OUT = 27;

	public static final int SUPA_DELIVERY_ENVELOPE__TIME_RESPONSE_TIMES_OUT = 28;

	/**
	 * The own features 18 to 28 number 11, so the count is 18 + 11 = 29.
	 */
	public static final int SUPA_DELIVERY_ENVELOPE_FEATURE_COUNT = 29;

	/**
	 * Each handle classifier is numbered one after its item: envelope 2 and handle 3, and likewise
	 * 16/17, 19/20, 24/25, 28/29, 32/33 and 36/37.
	 */
	public static final int SUPA_DELIVERY_ENVELOPE_HANDLE = 3;

	public static final int SUPA_DELIVERY_ENVELOPE_HANDLE__STATE_ID = 0;

	public static final int SUPA_DELIVERY_ENVELOPE_HANDLE__ITEM_ID = 1;

	public static final int SUPA_DELIVERY_ENVELOPE_HANDLE__ORIGIN = 2;

	public static final int SUPA_DELIVERY_ENVELOPE_HANDLE__IMMUTABLE = 3;

	/**
	 * A handle has four features with the same IDs as in its item, so IDs 0 to 3 name the same
	 * feature in both; its count is 4.
	 */
	public static final int SUPA_DELIVERY_ENVELOPE_HANDLE_FEATURE_COUNT = 4;

	/**
	 * After the envelope pair, the message classes take classifier IDs 4 to 11 in a row: cancel
	 * search, configuration change, index request, interesting terms, keep alive, item change,
	 * search, and status report request.
	 */
	public static final int SUPA_CANCEL_SEARCH_MESSAGE = 4;

	public static final int SUPA_CANCEL_SEARCH_MESSAGE__INTERNAL_ID = 0;

	public static final int SUPA_CANCEL_SEARCH_MESSAGE__VERSION = 1;

	/**
	 * QUERY_ID takes 2, the first ID after VERSION, so the count is 3. The search message also
	 * puts its QUERY_ID at 2.
	 */
	public static final int SUPA_CANCEL_SEARCH_MESSAGE__QUERY_ID = 2;

	public static final int SUPA_CANCEL_SEARCH_MESSAGE_FEATURE_COUNT = 3;

	public static final int SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE = 5;

	public static final int SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE__INTERNAL_ID = 0;

	public static final int SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE__VERSION = 1;

	/**
	 * DO_REMOVE_ALL and SEARCH_CONFIGURATION_UUID have attribute getters. The three ID lists at 4,
	 * 5 and 6 have EReference getters.
	 */
	public static final int SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE__DO_REMOVE_ALL = 2;

	public static final int SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE__SEARCH_CONFIGURATION_UUID = 3;

	public static final int SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE__NEW_COMPONENT_CONFIGURATION_IDS = 4;

	public static final int SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE__REMOVED_COMPONENT_CONFIGURATION_IDS = 5;

	public static final int SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE__UPDATED_COMPONENT_CONFIGURATION_IDS = 6;

	/**
	 * Five own features starting at 2 give a count of 2 + 5 = 7.
	 */
	public static final int SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE_FEATURE_COUNT = 7;

	public static final int SUPA_INDEX_REQUEST_MESSAGE = 6;

	public static final int SUPA_INDEX_REQUEST_MESSAGE__INTERNAL_ID = 0;

	public static final int SUPA_INDEX_REQUEST_MESSAGE__VERSION = 1;

	/**
	 * The request's one own feature is a reference, which gives a count of 3.
	 */
	public static final int SUPA_INDEX_REQUEST_MESSAGE__INDEX_TASK_REQUEST_DATA = 2;

	public static final int SUPA_INDEX_REQUEST_MESSAGE_FEATURE_COUNT = 3;

	public static final int SUPA_INTERESTING_TERMS_MESSAGE = 7;

	public static final int SUPA_INTERESTING_TERMS_MESSAGE__INTERNAL_ID = 0;

	public static final int SUPA_INTERESTING_TERMS_MESSAGE__VERSION = 1;

	/**
	 * COMPONENT_IDS at 2 is a reference. TEXT, REQUEST_ID and QUERY_LANGUAGE_CODE, at 3 to 5, are
	 * attributes.
	 */
	public static final int SUPA_INTERESTING_TERMS_MESSAGE__COMPONENT_IDS = 2;

	public static final int SUPA_INTERESTING_TERMS_MESSAGE__TEXT = 3;

	public static final int SUPA_INTERESTING_TERMS_MESSAGE__REQUEST_ID = 4;

	/**
	 * The search message has a feature of the same name at 7. They are separate features of
	 * separate classes, and their IDs differ.
	 */
	public static final int SUPA_INTERESTING_TERMS_MESSAGE__QUERY_LANGUAGE_CODE = 5;

	public static final int SUPA_INTERESTING_TERMS_MESSAGE_FEATURE_COUNT = 6;

	/**
	 * The keep-alive message has no own features, so it has a class getter but no feature getter,
	 * and only a class literal in Literals.
	 */
	public static final int SUPA_KEEP_ALIVE_MESSAGE = 8;

	public static final int SUPA_KEEP_ALIVE_MESSAGE__INTERNAL_ID = 0;

	public static final int SUPA_KEEP_ALIVE_MESSAGE__VERSION = 1;

	public static final int SUPA_KEEP_ALIVE_MESSAGE_FEATURE_COUNT = 2;

	public static final int SUPA_SEARCH_ENGINE_ITEM_CHANGE_MESSAGE = 9;

	public static final int SUPA_SEARCH_ENGINE_ITEM_CHANGE_MESSAGE__INTERNAL_ID = 0;

	public static final int SUPA_SEARCH_ENGINE_ITEM_CHANGE_MESSAGE__VERSION = 1;

	/**
	 * IS_CREATION, an attribute, is the only own feature, so the count is 3.
	 */
	public static final int SUPA_SEARCH_ENGINE_ITEM_CHANGE_MESSAGE__IS_CREATION = 2;

	public static final int SUPA_SEARCH_ENGINE_ITEM_CHANGE_MESSAGE_FEATURE_COUNT = 3;

	/**
	 * The search message is the largest message class. Its own features run from 2 to 10, after
	 * the INTERNAL_ID and VERSION that it repeats from the message base.
	 */
	public static final int SUPA_SEARCH_MESSAGE = 10;

	public static final int SUPA_SEARCH_MESSAGE__INTERNAL_ID = 0;

	public static final int SUPA_SEARCH_MESSAGE__VERSION = 1;

	public static final int SUPA_SEARCH_MESSAGE__QUERY_ID = 2;

	/**
	 * COMPONENT_IDS is the one EReference among the search message's own features; the other eight
	 * have EAttribute getters.
	 */
	public static final int SUPA_SEARCH_MESSAGE__COMPONENT_IDS = 3;

	public static final int SUPA_SEARCH_MESSAGE__LAUNCH_TIME = 4;

	public static final int SUPA_SEARCH_MESSAGE__QUERY_TEXT = 5;

	public static final int SUPA_SEARCH_MESSAGE__QUERY_EXECUTOR = 6;

	/**
	 * The position 7 is fixed relative to the start at 2: inserting a feature before it would
	 * shift this ID and every later one in the class.
	 */
	public static final int SUPA_SEARCH_MESSAGE__QUERY_LANGUAGE_CODE = 7;

	public static final int SUPA_SEARCH_MESSAGE__MAX_AMOUNT_OF_RESULTS = 8;

	public static final int SUPA_SEARCH_MESSAGE__INCLUDE_SUMMARY_REPORT = 9;

	public static final int SUPA_SEARCH_MESSAGE__PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION = 10;

	/**
	 * Nine own features ending at 10 give a count of 11.
	 */
	public static final int SUPA_SEARCH_MESSAGE_FEATURE_COUNT = 11;

	public static final int SUPA_STATUS_REPORT_REQUEST_MESSAGE = 11;

	public static final int SUPA_STATUS_REPORT_REQUEST_MESSAGE__INTERNAL_ID = 0;

	public static final int SUPA_STATUS_REPORT_REQUEST_MESSAGE__VERSION = 1;

	/**
	 * COMPONENT_CONFIGURATION_IDS is a reference and FOR_DEBUG_AND_TESTS is an attribute, so the
	 * count is 4.
	 */
	public static final int SUPA_STATUS_REPORT_REQUEST_MESSAGE__COMPONENT_CONFIGURATION_IDS = 2;

	public static final int SUPA_STATUS_REPORT_REQUEST_MESSAGE__FOR_DEBUG_AND_TESTS = 3;

	public static final int SUPA_STATUS_REPORT_REQUEST_MESSAGE_FEATURE_COUNT = 4;

	/**
	 * A helper that has only INTERNAL_ID, which gives a count of 1 and no feature getter or
	 * feature literal.
	 */
	public static final int SUPA_INDEX_TASK_REQUEST_DATA = 12;

	public static final int SUPA_INDEX_TASK_REQUEST_DATA__INTERNAL_ID = 0;

	public static final int SUPA_INDEX_TASK_REQUEST_DATA_FEATURE_COUNT = 1;

	/**
	 * A different class from APPROVE_TO_REMOVE_TASK_INFO at 38. COMPONENT_ID and
	 * APPROVE_TO_REMOVE_HASH_ID are attributes at 1 and 2.
	 */
	public static final int SUPA_APPROVE_FOR_REMOVAL_TASK_INFO = 13;

	public static final int SUPA_APPROVE_FOR_REMOVAL_TASK_INFO__INTERNAL_ID = 0;

	public static final int SUPA_APPROVE_FOR_REMOVAL_TASK_INFO__COMPONENT_ID = 1;

	public static final int SUPA_APPROVE_FOR_REMOVAL_TASK_INFO__APPROVE_TO_REMOVE_HASH_ID = 2;

	public static final int SUPA_APPROVE_FOR_REMOVAL_TASK_INFO_FEATURE_COUNT = 3;

	public static final int SUPA_INDEX_TASK_INFO = 14;

	public static final int SUPA_INDEX_TASK_INFO__INTERNAL_ID = 0;

	/**
	 * COMPONENT_TASK_PAIRS, a reference, is the task info's only own feature.
	 */
	public static final int SUPA_INDEX_TASK_INFO__COMPONENT_TASK_PAIRS = 1;

	public static final int SUPA_INDEX_TASK_INFO_FEATURE_COUNT = 2;

	/**
	 * The element class's two attributes, at 1 and 2, give a count of 3.
	 */
	public static final int SUPA_INDEX_TASK_INFO_ELEMENT = 15;

	public static final int SUPA_INDEX_TASK_INFO_ELEMENT__INTERNAL_ID = 0;

	public static final int SUPA_INDEX_TASK_INFO_ELEMENT__COMPONENT_ID = 1;

	public static final int SUPA_INDEX_TASK_INFO_ELEMENT__IS_CHANGE_TASK_TYPE = 2;

	public static final int SUPA_INDEX_TASK_INFO_ELEMENT_FEATURE_COUNT = 3;

	/**
	 * The second item class, 16, with the same item features 0 to 15 as the envelope and its
	 * handle at 17.
	 */
	public static final int SUPA_STATUS_REPORT = 16;

	public static final int SUPA_STATUS_REPORT__STATE_ID = 0;

	public static final int SUPA_STATUS_REPORT__ITEM_ID = 1;

	public static final int SUPA_STATUS_REPORT__ORIGIN = 2;

	public static final int SUPA_STATUS_REPORT__IMMUTABLE = 3;

	public static final int SUPA_STATUS_REPORT__CONTEXT_ID = 4;

	public static final int SUPA_STATUS_REPORT__MODIFIED = 5;

	public static final int SUPA_STATUS_REPORT__MODIFIED_BY = 6;

	public static final int SUPA_STATUS_REPORT__WORKING_COPY = 7;

	public static final int SUPA_STATUS_REPORT__STRING_EXTENSIONS = 8;

	public static final int SUPA_STATUS_REPORT__INT_EXTENSIONS = 9;

	public static final int SUPA_STATUS_REPORT__BOOLEAN_EXTENSIONS = 10;

	public static final int SUPA_STATUS_REPORT__TIMESTAMP_EXTENSIONS = 11;

	public static final int SUPA_STATUS_REPORT__LONG_EXTENSIONS = 12;

	public static final int SUPA_STATUS_REPORT__LARGE_STRING_EXTENSIONS = 13;

	public static final int SUPA_STATUS_REPORT__MEDIUM_STRING_EXTENSIONS = 14;

	public static final int SUPA_STATUS_REPORT__BIG_DECIMAL_EXTENSIONS = 15;

	/**
	 * The own features run from 18 to 22: four attributes, then COMPONENT_REPORTS, the report's
	 * only reference.
	 */
	public static final int SUPA_STATUS_REPORT__REPORT_ID = 18;

	public static final int SUPA_STATUS_REPORT__IN_INITIALIZATION_STAGE = 19;

	public static final int SUPA_STATUS_REPORT__IN_RECOVERY_STAGE = 20;

	public static final int SUPA_STATUS_REPORT__ENCOUNTERED_SEVERE_ERROR = 21;

	public static final int SUPA_STATUS_REPORT__COMPONENT_REPORTS = 22;

	/**
	 * 18 + 5 own features = 23.
	 */
	public static final int SUPA_STATUS_REPORT_FEATURE_COUNT = 23;

	public static final int SUPA_STATUS_REPORT_HANDLE = 17;

	public static final int SUPA_STATUS_REPORT_HANDLE__STATE_ID = 0;

	public static final int SUPA_STATUS_REPORT_HANDLE__ITEM_ID = 1;

	public static final int SUPA_STATUS_REPORT_HANDLE__ORIGIN = 2;

	public static final int SUPA_STATUS_REPORT_HANDLE__IMMUTABLE = 3;

	public static final int SUPA_STATUS_REPORT_HANDLE_FEATURE_COUNT = 4;

	/**
	 * Classifier 18 is unrelated to feature ID 18, which opens the own features of each item
	 * class; the two numberings do not mix.
	 */
	public static final int SUPA_COMPONENT_STATUS_REPORT = 18;

	public static final int SUPA_COMPONENT_STATUS_REPORT__INTERNAL_ID = 0;

	public static final int SUPA_COMPONENT_STATUS_REPORT__COMPONENT_ID = 1;

	public static final int SUPA_COMPONENT_STATUS_REPORT__AMOUNT_OF_DOCUMENTS = 2;

	public static final int SUPA_COMPONENT_STATUS_REPORT__CONFIGURATION_PROCESS_IS_IDLE = 3;

	public static final int SUPA_COMPONENT_STATUS_REPORT__INDEX_SIZE = 4;

	public static final int SUPA_COMPONENT_STATUS_REPORT__INDEX_PROCESS_IS_IDLE = 5;

	public static final int SUPA_COMPONENT_STATUS_REPORT__INDEX_IS_IN_BALANCE = 6;

	public static final int SUPA_COMPONENT_STATUS_REPORT__COLLECTION_EXISTS = 7;

	public static final int SUPA_COMPONENT_STATUS_REPORT__HAS_PERMISSIONS = 8;

	/**
	 * FILE_NAMES, FILE_ITEM_IDS and FILE_STATE_IDS, at 9 to 11, have EReference getters; the
	 * component report's other own features have EAttribute getters.
	 */
	public static final int SUPA_COMPONENT_STATUS_REPORT__FILE_NAMES = 9;

	public static final int SUPA_COMPONENT_STATUS_REPORT__FILE_ITEM_IDS = 10;

	public static final int SUPA_COMPONENT_STATUS_REPORT__FILE_STATE_IDS = 11;

	public static final int SUPA_COMPONENT_STATUS_REPORT__LAST_INDEX_TIME = 12;

	/**
	 * Twelve own features, 1 to 12, give a count of 13.
	 */
	public static final int SUPA_COMPONENT_STATUS_REPORT_FEATURE_COUNT = 13;

	/**
	 * The third item class, 19, with its handle at 20 and the same item features 0 to 15.
	 */
	public static final int SUPA_SEARCH_STATISTIC = 19;

	public static final int SUPA_SEARCH_STATISTIC__STATE_ID = 0;

	public static final int SUPA_SEARCH_STATISTIC__ITEM_ID = 1;

	public static final int SUPA_SEARCH_STATISTIC__ORIGIN = 2;

	public static final int SUPA_SEARCH_STATISTIC__IMMUTABLE = 3;

	public static final int SUPA_SEARCH_STATISTIC__CONTEXT_ID = 4;

	public static final int SUPA_SEARCH_STATISTIC__MODIFIED = 5;

	public static final int SUPA_SEARCH_STATISTIC__MODIFIED_BY = 6;

	public static final int SUPA_SEARCH_STATISTIC__WORKING_COPY = 7;

	public static final int SUPA_SEARCH_STATISTIC__STRING_EXTENSIONS = 8;

	public static final int SUPA_SEARCH_STATISTIC__INT_EXTENSIONS = 9;

	public static final int SUPA_SEARCH_STATISTIC__BOOLEAN_EXTENSIONS = 10;

	public static final int SUPA_SEARCH_STATISTIC__TIMESTAMP_EXTENSIONS = 11;

	public static final int SUPA_SEARCH_STATISTIC__LONG_EXTENSIONS = 12;

	public static final int SUPA_SEARCH_STATISTIC__LARGE_STRING_EXTENSIONS = 13;

	public static final int SUPA_SEARCH_STATISTIC__MEDIUM_STRING_EXTENSIONS = 14;

	public static final int SUPA_SEARCH_STATISTIC__BIG_DECIMAL_EXTENSIONS = 15;

	public static final int SUPA_SEARCH_STATISTIC__COMPONENT_ID = 18;

	public static final int SUPA_SEARCH_STATISTIC__AMOUNT_OF_QUERIES_PER_DAY = 19;

	public static final int SUPA_SEARCH_STATISTIC__AMOUNT_OF_QUERIES_PER_HOUR = 20;

	/**
	 * SJX_PERFORMANCE is the statistic's only reference; the three features before it are
	 * attributes.
	 */
	public static final int SUPA_SEARCH_STATISTIC__SJX_PERFORMANCE = 21;

	/**
	 * 18 + 4 own features = 22.
	 */
	public static final int SUPA_SEARCH_STATISTIC_FEATURE_COUNT = 22;

	public static final int SUPA_SEARCH_STATISTIC_HANDLE = 20;

	public static final int SUPA_SEARCH_STATISTIC_HANDLE__STATE_ID = 0;

	public static final int SUPA_SEARCH_STATISTIC_HANDLE__ITEM_ID = 1;

	public static final int SUPA_SEARCH_STATISTIC_HANDLE__ORIGIN = 2;

	public static final int SUPA_SEARCH_STATISTIC_HANDLE__IMMUTABLE = 3;

	public static final int SUPA_SEARCH_STATISTIC_HANDLE_FEATURE_COUNT = 4;

	/**
	 * This constant writes SUPASJX without the underscore that separates other prefixes. The
	 * getter is getSUPASJXPerformance(), and the literal uses the same SUPASJX spelling.
	 */
	public static final int SUPASJX_PERFORMANCE = 21;

	public static final int SUPASJX_PERFORMANCE__INTERNAL_ID = 0;

	public static final int SUPASJX_PERFORMANCE__ENGINE_ID = 1;

	public static final int SUPASJX_PERFORMANCE__AMOUNT_OF_QUERIES = 2;

	/**
	 * ENGINE_ID, AMOUNT_OF_QUERIES and SIGMA_LATENCY are attributes at 1 to 3, so the count is 4.
	 */
	public static final int SUPASJX_PERFORMANCE__SIGMA_LATENCY = 3;

	public static final int SUPASJX_PERFORMANCE_FEATURE_COUNT = 4;

	/**
	 * A helper whose eleven own features all have EAttribute getters.
	 */
	public static final int SUPA_SEARCH_RESULT = 22;

	public static final int SUPA_SEARCH_RESULT__INTERNAL_ID = 0;

	/**
	 * START_LINE and END_LINE are 1 and 2. Looked up by ID in this class, 7 is SCORE and 8 is
	 * DOC_LEVEL_RESULT.
	 */
	public static final int SUPA_SEARCH_RESULT__START_LINE = 1;

	public static final int SUPA_SEARCH_RESULT__END_LINE = 2;

	public static final int SUPA_SEARCH_RESULT__FILE_ITEM_ID = 3;

	public static final int SUPA_SEARCH_RESULT__FILE_STATE_ID = 4;

	public static final int SUPA_SEARCH_RESULT__RELATIVE_PATH = 5;

	public static final int SUPA_SEARCH_RESULT__SUMMARY = 6;

	public static final int SUPA_SEARCH_RESULT__SCORE = 7;

	public static final int SUPA_SEARCH_RESULT__DOC_LEVEL_RESULT = 8;

	public static final int SUPA_SEARCH_RESULT__ASSOCIATED_WORKSPACE_UUID = 9;

	public static final int SUPA_SEARCH_RESULT__ASSOCIATED_COMPONENT_UUID = 10;

	public static final int SUPA_SEARCH_RESULT__COMPONENT_ID = 11;

	/**
	 * Features 1 to 11 give a count of 12.
	 */
	public static final int SUPA_SEARCH_RESULT_FEATURE_COUNT = 12;

	/**
	 * TERM, TF and IDF are attributes at 1 to 3, so the count is 4.
	 */
	public static final int SUPA_TERMS_RESULT = 23;

	public static final int SUPA_TERMS_RESULT__INTERNAL_ID = 0;

	public static final int SUPA_TERMS_RESULT__TERM = 1;

	public static final int SUPA_TERMS_RESULT__TF = 2;

	public static final int SUPA_TERMS_RESULT__IDF = 3;

	public static final int SUPA_TERMS_RESULT_FEATURE_COUNT = 4;

	/**
	 * Item class 24. Its count is also 24 (18 + 6 own features), but the two numbers belong to
	 * separate numberings.
	 */
	public static final int SUPA_SEARCH_REQUEST = 24;

	public static final int SUPA_SEARCH_REQUEST__STATE_ID = 0;

	public static final int SUPA_SEARCH_REQUEST__ITEM_ID = 1;

	public static final int SUPA_SEARCH_REQUEST__ORIGIN = 2;

	public static final int SUPA_SEARCH_REQUEST__IMMUTABLE = 3;

	public static final int SUPA_SEARCH_REQUEST__CONTEXT_ID = 4;

	public static final int SUPA_SEARCH_REQUEST__MODIFIED = 5;

	public static final int SUPA_SEARCH_REQUEST__MODIFIED_BY = 6;

	public static final int SUPA_SEARCH_REQUEST__WORKING_COPY = 7;

	public static final int SUPA_SEARCH_REQUEST__STRING_EXTENSIONS = 8;

	public static final int SUPA_SEARCH_REQUEST__INT_EXTENSIONS = 9;

	public static final int SUPA_SEARCH_REQUEST__BOOLEAN_EXTENSIONS = 10;

	public static final int SUPA_SEARCH_REQUEST__TIMESTAMP_EXTENSIONS = 11;

	public static final int SUPA_SEARCH_REQUEST__LONG_EXTENSIONS = 12;

	public static final int SUPA_SEARCH_REQUEST__LARGE_STRING_EXTENSIONS = 13;

	public static final int SUPA_SEARCH_REQUEST__MEDIUM_STRING_EXTENSIONS = 14;

	public static final int SUPA_SEARCH_REQUEST__BIG_DECIMAL_EXTENSIONS = 15;

	public static final int SUPA_SEARCH_REQUEST__ID = 18;

	/**
	 * RESULT_LIST and ERROR_MESSAGES, at 19 and 20, are references. ID, OUTSTANDING_ENGINES,
	 * ENGINES_THAT_DID_NOT_RESPOND_YET and AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES are attributes.
	 */
	public static final int SUPA_SEARCH_REQUEST__RESULT_LIST = 19;

	public static final int SUPA_SEARCH_REQUEST__ERROR_MESSAGES = 20;

	public static final int SUPA_SEARCH_REQUEST__OUTSTANDING_ENGINES = 21;

	public static final int SUPA_SEARCH_REQUEST__ENGINES_THAT_DID_NOT_RESPOND_YET = 22;

	public static final int SUPA_SEARCH_REQUEST__AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES = 23;

	public static final int SUPA_SEARCH_REQUEST_FEATURE_COUNT = 24;

	/**
	 * The search request's handle at 25, with the usual four features at 0 to 3.
	 */
	public static final int SUPA_SEARCH_REQUEST_HANDLE = 25;

	public static final int SUPA_SEARCH_REQUEST_HANDLE__STATE_ID = 0;

	public static final int SUPA_SEARCH_REQUEST_HANDLE__ITEM_ID = 1;

	public static final int SUPA_SEARCH_REQUEST_HANDLE__ORIGIN = 2;

	public static final int SUPA_SEARCH_REQUEST_HANDLE__IMMUTABLE = 3;

	public static final int SUPA_SEARCH_REQUEST_HANDLE_FEATURE_COUNT = 4;

	/**
	 * A class with no structural features at all, not even INTERNAL_ID or STATE_ID, so its count
	 * is 0 and only its EClass is exposed.
	 */
	public static final int SUPA_SEARCH_REQUEST_HANDLE_FACADE = 26;

	public static final int SUPA_SEARCH_REQUEST_HANDLE_FACADE_FEATURE_COUNT = 0;

	/**
	 * Classifier 27, which, like the handle facade, has no features.
	 */
	public static final int SUPA_SEARCH_REQUEST_FACADE = 27;

	public static final int SUPA_SEARCH_REQUEST_FACADE_FEATURE_COUNT = 0;

	/**
	 * Laid out feature for feature like SUPA_SEARCH_REQUEST, with the same names at 18 to 23 and a
	 * count of 24. The two classes keep separate constants, so a change to one leaves the other as
	 * it is.
	 */
	public static final int SUPA_TERMS_REQUEST = 28;

	public static final int SUPA_TERMS_REQUEST__STATE_ID = 0;

	public static final int SUPA_TERMS_REQUEST__ITEM_ID = 1;

	public static final int SUPA_TERMS_REQUEST__ORIGIN = 2;

	public static final int SUPA_TERMS_REQUEST__IMMUTABLE = 3;

	public static final int SUPA_TERMS_REQUEST__CONTEXT_ID = 4;

	public static final int SUPA_TERMS_REQUEST__MODIFIED = 5;

	public static final int SUPA_TERMS_REQUEST__MODIFIED_BY = 6;

	public static final int SUPA_TERMS_REQUEST__WORKING_COPY = 7;

	public static final int SUPA_TERMS_REQUEST__STRING_EXTENSIONS = 8;

	public static final int SUPA_TERMS_REQUEST__INT_EXTENSIONS = 9;

	public static final int SUPA_TERMS_REQUEST__BOOLEAN_EXTENSIONS = 10;

	public static final int SUPA_TERMS_REQUEST__TIMESTAMP_EXTENSIONS = 11;

	public static final int SUPA_TERMS_REQUEST__LONG_EXTENSIONS = 12;

	public static final int SUPA_TERMS_REQUEST__LARGE_STRING_EXTENSIONS = 13;

	public static final int SUPA_TERMS_REQUEST__MEDIUM_STRING_EXTENSIONS = 14;

	public static final int SUPA_TERMS_REQUEST__BIG_DECIMAL_EXTENSIONS = 15;

	/**
	 * The six own features have the same kinds as the search request's: an ID attribute, two
	 * references, then three attributes.
	 */
	public static final int SUPA_TERMS_REQUEST__ID = 18;

	public static final int SUPA_TERMS_REQUEST__RESULT_LIST = 19;

	public static final int SUPA_TERMS_REQUEST__ERROR_MESSAGES = 20;

	public static final int SUPA_TERMS_REQUEST__OUTSTANDING_ENGINES = 21;

	public static final int SUPA_TERMS_REQUEST__ENGINES_THAT_DID_NOT_RESPOND_YET = 22;

	public static final int SUPA_TERMS_REQUEST__AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES = 23;

	public static final int SUPA_TERMS_REQUEST_FEATURE_COUNT = 24;

	/**
	 * The terms-request handle and its two facades take 29 to 31, in the same order that 25 to 27
	 * follow the search request.
	 */
	public static final int SUPA_TERMS_REQUEST_HANDLE = 29;

	public static final int SUPA_TERMS_REQUEST_HANDLE__STATE_ID = 0;

	public static final int SUPA_TERMS_REQUEST_HANDLE__ITEM_ID = 1;

	public static final int SUPA_TERMS_REQUEST_HANDLE__ORIGIN = 2;

	public static final int SUPA_TERMS_REQUEST_HANDLE__IMMUTABLE = 3;

	public static final int SUPA_TERMS_REQUEST_HANDLE_FEATURE_COUNT = 4;

	public static final int SUPA_TERMS_REQUEST_HANDLE_FACADE = 30;

	public static final int SUPA_TERMS_REQUEST_HANDLE_FACADE_FEATURE_COUNT = 0;

	public static final int SUPA_TERMS_REQUEST_FACADE = 31;

	public static final int SUPA_TERMS_REQUEST_FACADE_FEATURE_COUNT = 0;

	/**
	 * Item class 32, with own features 18 to 23 after the shared item features.
	 */
	public static final int ENGINE_INFO = 32;

	public static final int ENGINE_INFO__STATE_ID = 0;

	public static final int ENGINE_INFO__ITEM_ID = 1;

	public static final int ENGINE_INFO__ORIGIN = 2;

	public static final int ENGINE_INFO__IMMUTABLE = 3;

	public static final int ENGINE_INFO__CONTEXT_ID = 4;

	public static final int ENGINE_INFO__MODIFIED = 5;

	public static final int ENGINE_INFO__MODIFIED_BY = 6;

	public static final int ENGINE_INFO__WORKING_COPY = 7;

	public static final int ENGINE_INFO__STRING_EXTENSIONS = 8;

	public static final int ENGINE_INFO__INT_EXTENSIONS = 9;

	public static final int ENGINE_INFO__BOOLEAN_EXTENSIONS = 10;

	public static final int ENGINE_INFO__TIMESTAMP_EXTENSIONS = 11;

	public static final int ENGINE_INFO__LONG_EXTENSIONS = 12;

	public static final int ENGINE_INFO__LARGE_STRING_EXTENSIONS = 13;

	public static final int ENGINE_INFO__MEDIUM_STRING_EXTENSIONS = 14;

	public static final int ENGINE_INFO__BIG_DECIMAL_EXTENSIONS = 15;

	public static final int ENGINE_INFO__ENGINE_ID = 18;

	/**
	 * SEARCHABLE_COMPONENT_IDS and EXTENDED_EXECUTOR_INFOS are references; the other four own
	 * features are attributes.
	 */
	public static final int ENGINE_INFO__SEARCHABLE_COMPONENT_IDS = 19;

	public static final int ENGINE_INFO__MAX_VERSION_SUPPORTED = 20;

	public static final int ENGINE_INFO__AMOUNT_OF_KEEPALIVE_NOT_DELIVERED_IN_SEQUENCE = 21;

	public static final int ENGINE_INFO__HTTP_SESSION_ID = 22;

	public static final int ENGINE_INFO__EXTENDED_EXECUTOR_INFOS = 23;

	/**
	 * 18 + 6 own features = 24, the same count as the two request classes.
	 */
	public static final int ENGINE_INFO_FEATURE_COUNT = 24;

	public static final int ENGINE_INFO_HANDLE = 33;

	public static final int ENGINE_INFO_HANDLE__STATE_ID = 0;

	public static final int ENGINE_INFO_HANDLE__ITEM_ID = 1;

	public static final int ENGINE_INFO_HANDLE__ORIGIN = 2;

	public static final int ENGINE_INFO_HANDLE__IMMUTABLE = 3;

	public static final int ENGINE_INFO_HANDLE_FEATURE_COUNT = 4;

	/**
	 * A helper with EXECUTOR_ID and OPERATION_ID as attributes and EXECUTOR_INFOS as a reference;
	 * its count is 4.
	 */
	public static final int EXTENDED_EXECUTOR_INFO = 34;

	public static final int EXTENDED_EXECUTOR_INFO__INTERNAL_ID = 0;

	public static final int EXTENDED_EXECUTOR_INFO__EXECUTOR_ID = 1;

	public static final int EXTENDED_EXECUTOR_INFO__OPERATION_ID = 2;

	public static final int EXTENDED_EXECUTOR_INFO__EXECUTOR_INFOS = 3;

	public static final int EXTENDED_EXECUTOR_INFO_FEATURE_COUNT = 4;

	/**
	 * NL_CODE, NAME and DESCRIPTION are attributes at 1 to 3, so the count is 4.
	 */
	public static final int EXECUTOR_INFO = 35;

	public static final int EXECUTOR_INFO__INTERNAL_ID = 0;

	public static final int EXECUTOR_INFO__NL_CODE = 1;

	public static final int EXECUTOR_INFO__NAME = 2;

	public static final int EXECUTOR_INFO__DESCRIPTION = 3;

	public static final int EXECUTOR_INFO_FEATURE_COUNT = 4;

	/**
	 * The last item class, 36, with two own features after the shared item features.
	 */
	public static final int APPROVE_TO_REMOVE_ENTRY = 36;

	public static final int APPROVE_TO_REMOVE_ENTRY__STATE_ID = 0;

	public static final int APPROVE_TO_REMOVE_ENTRY__ITEM_ID = 1;

	public static final int APPROVE_TO_REMOVE_ENTRY__ORIGIN = 2;

	public static final int APPROVE_TO_REMOVE_ENTRY__IMMUTABLE = 3;

	public static final int APPROVE_TO_REMOVE_ENTRY__CONTEXT_ID = 4;

	public static final int APPROVE_TO_REMOVE_ENTRY__MODIFIED = 5;

	public static final int APPROVE_TO_REMOVE_ENTRY__MODIFIED_BY = 6;

	public static final int APPROVE_TO_REMOVE_ENTRY__WORKING_COPY = 7;

	public static final int APPROVE_TO_REMOVE_ENTRY__STRING_EXTENSIONS = 8;

	public static final int APPROVE_TO_REMOVE_ENTRY__INT_EXTENSIONS = 9;

	public static final int APPROVE_TO_REMOVE_ENTRY__BOOLEAN_EXTENSIONS = 10;

	public static final int APPROVE_TO_REMOVE_ENTRY__TIMESTAMP_EXTENSIONS = 11;

	public static final int APPROVE_TO_REMOVE_ENTRY__LONG_EXTENSIONS = 12;

	public static final int APPROVE_TO_REMOVE_ENTRY__LARGE_STRING_EXTENSIONS = 13;

	public static final int APPROVE_TO_REMOVE_ENTRY__MEDIUM_STRING_EXTENSIONS = 14;

	public static final int APPROVE_TO_REMOVE_ENTRY__BIG_DECIMAL_EXTENSIONS = 15;

	public static final int APPROVE_TO_REMOVE_ENTRY__COMPONENT_ID = 18;

	public static final int APPROVE_TO_REMOVE_ENTRY__TASK_INFOS = 19;

	/**
	 * 18 + 2 = 20. As in every item class, IDs 16 and 17 lie between the item features and the
	 * class's own.
	 */
	public static final int APPROVE_TO_REMOVE_ENTRY_FEATURE_COUNT = 20;

	/**
	 * The last handle, 37, one after its item.
	 */
	public static final int APPROVE_TO_REMOVE_ENTRY_HANDLE = 37;

	public static final int APPROVE_TO_REMOVE_ENTRY_HANDLE__STATE_ID = 0;

	public static final int APPROVE_TO_REMOVE_ENTRY_HANDLE__ITEM_ID = 1;

	public static final int APPROVE_TO_REMOVE_ENTRY_HANDLE__ORIGIN = 2;

	public static final int APPROVE_TO_REMOVE_ENTRY_HANDLE__IMMUTABLE = 3;

	public static final int APPROVE_TO_REMOVE_ENTRY_HANDLE_FEATURE_COUNT = 4;

	/**
	 * The last classifier: IDs 0 to 38 name 39 classifiers in one unbroken run.
	 */
	public static final int APPROVE_TO_REMOVE_TASK_INFO = 38;

	public static final int APPROVE_TO_REMOVE_TASK_INFO__INTERNAL_ID = 0;

	public static final int APPROVE_TO_REMOVE_TASK_INFO__HASH_ID = 1;

	public static final int APPROVE_TO_REMOVE_TASK_INFO__EXECUTION_TIME = 2;

	/**
	 * RELEVANT_ENGINES and REMAINING_ENGINES, at 3 and 4, are references; HASH_ID and
	 * EXECUTION_TIME are attributes.
	 */
	public static final int APPROVE_TO_REMOVE_TASK_INFO__RELEVANT_ENGINES = 3;

	public static final int APPROVE_TO_REMOVE_TASK_INFO__REMAINING_ENGINES = 4;

	/**
	 * A count of 5 closes the last class, one above REMAINING_ENGINES.
	 */
	public static final int APPROVE_TO_REMOVE_TASK_INFO_FEATURE_COUNT = 5;

	/**
	 * The getters follow the classes' order. Each class has one EClass getter, and a feature
	 * getter exists only for the class's own features. INTERNAL_ID, the repeated VERSION, the item
	 * features and the handle features have no getters.
	 */
	public abstract EClass getStringHelper();

	public abstract EAttribute getStringHelper_Value();

	public abstract EClass getSUPAMessage();

	public abstract EAttribute getSUPAMessage_Version();

	public abstract EClass getSUPADeliveryEnvelope();

	/**
	 * This returns EReference, not EAttribute; the return type of each feature getter shows
	 * whether the feature is a reference.
	 */
	public abstract EReference getSUPADeliveryEnvelope_Message();

	public abstract EAttribute getSUPADeliveryEnvelope_Originator();

	public abstract EAttribute getSUPADeliveryEnvelope_Destination();

	public abstract EAttribute getSUPADeliveryEnvelope_ResponseTimeout();

	public abstract EAttribute getSUPADeliveryEnvelope_IsDelivered();

	public abstract EAttribute getSUPADeliveryEnvelope_IsResponseReceived();

	public abstract EAttribute getSUPADeliveryEnvelope_IsProcessedOk();

	public abstract EAttribute getSUPADeliveryEnvelope_HandlingRequired();

	public abstract EAttribute getSUPADeliveryEnvelope_MessageID();

	public abstract EAttribute getSUPADeliveryEnvelope_TimeDeliveryTimesOut();

	public abstract EAttribute getSUPADeliveryEnvelope_TimeResponseTimesOut();

	/**
	 * Handle classes have a class getter and no feature getter.
	 */
	public abstract EClass getSUPADeliveryEnvelopeHandle();

	public abstract EClass getSUPACancelSearchMessage();

	public abstract EAttribute getSUPACancelSearchMessage_QueryId();

	public abstract EClass getSUPAComponentConfigurationsChangeMessage();

	public abstract EAttribute getSUPAComponentConfigurationsChangeMessage_DoRemoveAll();

	public abstract EAttribute getSUPAComponentConfigurationsChangeMessage_SearchConfigurationUUID();

	public abstract EReference getSUPAComponentConfigurationsChangeMessage_NewComponentConfigurationIDs();

	public abstract EReference getSUPAComponentConfigurationsChangeMessage_RemovedComponentConfigurationIDs();

	public abstract EReference getSUPAComponentConfigurationsChangeMessage_UpdatedComponentConfigurationIDs();

	public abstract EClass getSUPAIndexRequestMessage();

	public abstract EReference getSUPAIndexRequestMessage_IndexTaskRequestData();

	public abstract EClass getSUPAInterestingTermsMessage();

	public abstract EReference getSUPAInterestingTermsMessage_ComponentIDs();

	public abstract EAttribute getSUPAInterestingTermsMessage_Text();

	public abstract EAttribute getSUPAInterestingTermsMessage_RequestID();

	public abstract EAttribute getSUPAInterestingTermsMessage_QueryLanguageCode();

	/**
	 * The keep-alive message's only getter is its class getter, matching its lack of own features.
	 */
	public abstract EClass getSUPAKeepAliveMessage();

	public abstract EClass getSUPASearchEngineItemChangeMessage();

	public abstract EAttribute getSUPASearchEngineItemChangeMessage_IsCreation();

	public abstract EClass getSUPASearchMessage();

	/**
	 * The search-message getters run in feature-ID order, from QueryID (2) through
	 * PerformSeparateSearchForEachCollection (10).
	 */
	public abstract EAttribute getSUPASearchMessage_QueryID();

	public abstract EReference getSUPASearchMessage_ComponentIDs();

	public abstract EAttribute getSUPASearchMessage_LaunchTime();

	public abstract EAttribute getSUPASearchMessage_QueryText();

	public abstract EAttribute getSUPASearchMessage_QueryExecutor();

	public abstract EAttribute getSUPASearchMessage_QueryLanguageCode();

	public abstract EAttribute getSUPASearchMessage_MaxAmountOfResults();

	public abstract EAttribute getSUPASearchMessage_IncludeSummaryReport();

	public abstract EAttribute getSUPASearchMessage_PerformSeparateSearchForEachCollection();

	public abstract EClass getSUPAStatusReportRequestMessage();

	public abstract EReference getSUPAStatusReportRequestMessage_ComponentConfigurationIDs();

	public abstract EAttribute getSUPAStatusReportRequestMessage_ForDebugAndTests();

	/**
	 * The index task request data class also has only a class getter, since INTERNAL_ID is its
	 * only feature.
	 */
	public abstract EClass getSUPAIndexTaskRequestData();

	public abstract EClass getSUPAApproveForRemovalTaskInfo();

	public abstract EAttribute getSUPAApproveForRemovalTaskInfo_ComponentId();

	public abstract EAttribute getSUPAApproveForRemovalTaskInfo_ApproveToRemoveHashId();

	public abstract EClass getSUPAIndexTaskInfo();

	public abstract EReference getSUPAIndexTaskInfo_ComponentTaskPairs();

	public abstract EClass getSUPAIndexTaskInfoElement();

	public abstract EAttribute getSUPAIndexTaskInfoElement_ComponentId();

	public abstract EAttribute getSUPAIndexTaskInfoElement_IsChangeTaskType();

	public abstract EClass getSUPAStatusReport();

	public abstract EAttribute getSUPAStatusReport_ReportID();

	public abstract EAttribute getSUPAStatusReport_InInitializationStage();

	public abstract EAttribute getSUPAStatusReport_InRecoveryStage();

	public abstract EAttribute getSUPAStatusReport_EncounteredSevereError();

	public abstract EReference getSUPAStatusReport_ComponentReports();

	public abstract EClass getSUPAStatusReportHandle();

	public abstract EClass getSUPAComponentStatusReport();

	public abstract EAttribute getSUPAComponentStatusReport_ComponentID();

	public abstract EAttribute getSUPAComponentStatusReport_AmountOfDocuments();

	public abstract EAttribute getSUPAComponentStatusReport_ConfigurationProcessIsIdle();

	public abstract EAttribute getSUPAComponentStatusReport_IndexSize();

	public abstract EAttribute getSUPAComponentStatusReport_IndexProcessIsIdle();

	public abstract EAttribute getSUPAComponentStatusReport_IndexIsInBalance();

	public abstract EAttribute getSUPAComponentStatusReport_CollectionExists();

	public abstract EAttribute getSUPAComponentStatusReport_HasPermissions();

	public abstract EReference getSUPAComponentStatusReport_FileNames();

	public abstract EReference getSUPAComponentStatusReport_FileItemIds();

	public abstract EReference getSUPAComponentStatusReport_FileStateIds();

	public abstract EAttribute getSUPAComponentStatusReport_LastIndexTime();

	public abstract EClass getSUPASearchStatistic();

	public abstract EAttribute getSUPASearchStatistic_ComponentID();

	public abstract EAttribute getSUPASearchStatistic_AmountOfQueriesPerDay();

	public abstract EAttribute getSUPASearchStatistic_AmountOfQueriesPerHour();

	public abstract EReference getSUPASearchStatistic_SjxPerformance();

	public abstract EClass getSUPASearchStatisticHandle();

	public abstract EClass getSUPASJXPerformance();

	public abstract EAttribute getSUPASJXPerformance_EngineID();

	public abstract EAttribute getSUPASJXPerformance_AmountOfQueries();

	public abstract EAttribute getSUPASJXPerformance_SigmaLatency();

	/**
	 * The search-result getters all return attributes, from StartLine (1) to ComponentID (11).
	 */
	public abstract EClass getSUPASearchResult();

	public abstract EAttribute getSUPASearchResult_StartLine();

	public abstract EAttribute getSUPASearchResult_EndLine();

	public abstract EAttribute getSUPASearchResult_FileItemId();

	public abstract EAttribute getSUPASearchResult_FileStateId();

	public abstract EAttribute getSUPASearchResult_RelativePath();

	public abstract EAttribute getSUPASearchResult_Summary();

	public abstract EAttribute getSUPASearchResult_Score();

	public abstract EAttribute getSUPASearchResult_DocLevelResult();

	public abstract EAttribute getSUPASearchResult_AssociatedWorkspaceUUID();

	public abstract EAttribute getSUPASearchResult_AssociatedComponentUUID();

	public abstract EAttribute getSUPASearchResult_ComponentID();

	public abstract EClass getSUPATermsResult();

	public abstract EAttribute getSUPATermsResult_Term();

	public abstract EAttribute getSUPATermsResult_Tf();

	public abstract EAttribute getSUPATermsResult_Idf();

	public abstract EClass getSUPASearchRequest();

	public abstract EAttribute getSUPASearchRequest_ID();

	public abstract EReference getSUPASearchRequest_ResultList();

	public abstract EReference getSUPASearchRequest_ErrorMessages();

	public abstract EAttribute getSUPASearchRequest_OutstandingEngines();

	public abstract EAttribute getSUPASearchRequest_EnginesThatDidNotRespondYet();

	public abstract EAttribute getSUPASearchRequest_AmountOfClientSuccessfulFetches();

	public abstract EClass getSUPASearchRequestHandle();

	/**
	 * The facade getters return classes that have no features.
	 */
	public abstract EClass getSUPASearchRequestHandleFacade();

	public abstract EClass getSUPASearchRequestFacade();

	public abstract EClass getSUPATermsRequest();

	public abstract EAttribute getSUPATermsRequest_ID();

	public abstract EReference getSUPATermsRequest_ResultList();

	public abstract EReference getSUPATermsRequest_ErrorMessages();

	public abstract EAttribute getSUPATermsRequest_OutstandingEngines();

	public abstract EAttribute getSUPATermsRequest_EnginesThatDidNotRespondYet();

	public abstract EAttribute getSUPATermsRequest_AmountOfClientSuccessfulFetches();

	public abstract EClass getSUPATermsRequestHandle();

	public abstract EClass getSUPATermsRequestHandleFacade();

	public abstract EClass getSUPATermsRequestFacade();

	public abstract EClass getEngineInfo();

	public abstract EAttribute getEngineInfo_EngineID();

	public abstract EReference getEngineInfo_SearchableComponentIDs();

	public abstract EAttribute getEngineInfo_MaxVersionSupported();

	public abstract EAttribute getEngineInfo_AmountOfKeepaliveNotDeliveredInSequence();

	public abstract EAttribute getEngineInfo_HttpSessionID();

	public abstract EReference getEngineInfo_ExtendedExecutorInfos();

	public abstract EClass getEngineInfoHandle();

	public abstract EClass getExtendedExecutorInfo();

	public abstract EAttribute getExtendedExecutorInfo_ExecutorID();

	public abstract EAttribute getExtendedExecutorInfo_OperationID();

	public abstract EReference getExtendedExecutorInfo_ExecutorInfos();

	public abstract EClass getExecutorInfo();

	public abstract EAttribute getExecutorInfo_NlCode();

	public abstract EAttribute getExecutorInfo_Name();

	public abstract EAttribute getExecutorInfo_Description();

	public abstract EClass getApproveToRemoveEntry();

	public abstract EAttribute getApproveToRemoveEntry_ComponentID();

	public abstract EReference getApproveToRemoveEntry_TaskInfos();

	public abstract EClass getApproveToRemoveEntryHandle();

	public abstract EClass getApproveToRemoveTaskInfo();

	public abstract EAttribute getApproveToRemoveTaskInfo_HashID();

	public abstract EAttribute getApproveToRemoveTaskInfo_ExecutionTime();

	public abstract EReference getApproveToRemoveTaskInfo_RelevantEngines();

	public abstract EReference getApproveToRemoveTaskInfo_RemainingEngines();

	/**
	 * Returns this package's SupaFactory.
	 */
	public abstract SupaFactory getSupaFactory();

	/**
	 * Holds the same objects as the getters, read once from eINSTANCE when Literals is first used.
	 * Touching any of its fields therefore initializes the package through SupaPackageImpl.init().
	 * The names match the int constants, but these fields hold metadata objects, not IDs.
	 */
	public static interface Literals{

		/**
		 * Each field is the fully qualified eINSTANCE getter call, and its value is fixed once
		 * Literals is initialized.
		 */
		public static final EClass STRING_HELPER = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getStringHelper();

		public static final EAttribute STRING_HELPER__VALUE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getStringHelper_Value();

		public static final EClass SUPA_MESSAGE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAMessage();

		public static final EAttribute SUPA_MESSAGE__VERSION = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAMessage_Version();

		public static final EClass SUPA_DELIVERY_ENVELOPE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPADeliveryEnvelope();

		/**
		 * Each field's declared type follows its getter: EReference here, and EAttribute for the
		 * envelope's other own features.
		 */
		public static final EReference SUPA_DELIVERY_ENVELOPE__MESSAGE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPADeliveryEnvelope_Message();

		public static final EAttribute SUPA_DELIVERY_ENVELOPE__ORIGINATOR = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPADeliveryEnvelope_Originator();

		public static final EAttribute SUPA_DELIVERY_ENVELOPE__DESTINATION = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPADeliveryEnvelope_Destination();

		public static final EAttribute SUPA_DELIVERY_ENVELOPE__RESPONSE_TIMEOUT = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPADeliveryEnvelope_ResponseTimeout();

		public static final EAttribute SUPA_DELIVERY_ENVELOPE__IS_DELIVERED = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPADeliveryEnvelope_IsDelivered();

		public static final EAttribute SUPA_DELIVERY_ENVELOPE__IS_RESPONSE_RECEIVED = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPADeliveryEnvelope_IsResponseReceived();

		public static final EAttribute SUPA_DELIVERY_ENVELOPE__IS_PROCESSED_OK = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPADeliveryEnvelope_IsProcessedOk();

		public static final EAttribute SUPA_DELIVERY_ENVELOPE__HANDLING_REQUIRED = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPADeliveryEnvelope_HandlingRequired();

		public static final EAttribute SUPA_DELIVERY_ENVELOPE__MESSAGE_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPADeliveryEnvelope_MessageID();

		public static final EAttribute SUPA_DELIVERY_ENVELOPE__TIME_DELIVERY_TIMES_OUT = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPADeliveryEnvelope_TimeDeliveryTimesOut();

		public static final EAttribute SUPA_DELIVERY_ENVELOPE__TIME_RESPONSE_TIMES_OUT = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPADeliveryEnvelope_TimeResponseTimesOut();

		/**
		 * Handles have a class literal and no feature literals.
		 */
		public static final EClass SUPA_DELIVERY_ENVELOPE_HANDLE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPADeliveryEnvelopeHandle();

		public static final EClass SUPA_CANCEL_SEARCH_MESSAGE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPACancelSearchMessage();

		public static final EAttribute SUPA_CANCEL_SEARCH_MESSAGE__QUERY_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPACancelSearchMessage_QueryId();

		public static final EClass SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentConfigurationsChangeMessage();

		public static final EAttribute SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE__DO_REMOVE_ALL = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentConfigurationsChangeMessage_DoRemoveAll();

		public static final EAttribute SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE__SEARCH_CONFIGURATION_UUID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentConfigurationsChangeMessage_SearchConfigurationUUID();

		public static final EReference SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE__NEW_COMPONENT_CONFIGURATION_IDS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentConfigurationsChangeMessage_NewComponentConfigurationIDs();

		public static final EReference SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE__REMOVED_COMPONENT_CONFIGURATION_IDS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentConfigurationsChangeMessage_RemovedComponentConfigurationIDs();

		public static final EReference SUPA_COMPONENT_CONFIGURATIONS_CHANGE_MESSAGE__UPDATED_COMPONENT_CONFIGURATION_IDS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentConfigurationsChangeMessage_UpdatedComponentConfigurationIDs();

		public static final EClass SUPA_INDEX_REQUEST_MESSAGE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAIndexRequestMessage();

		public static final EReference SUPA_INDEX_REQUEST_MESSAGE__INDEX_TASK_REQUEST_DATA = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAIndexRequestMessage_IndexTaskRequestData();

		public static final EClass SUPA_INTERESTING_TERMS_MESSAGE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAInterestingTermsMessage();

		public static final EReference SUPA_INTERESTING_TERMS_MESSAGE__COMPONENT_IDS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAInterestingTermsMessage_ComponentIDs();

		public static final EAttribute SUPA_INTERESTING_TERMS_MESSAGE__TEXT = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAInterestingTermsMessage_Text();

		public static final EAttribute SUPA_INTERESTING_TERMS_MESSAGE__REQUEST_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAInterestingTermsMessage_RequestID();

		public static final EAttribute SUPA_INTERESTING_TERMS_MESSAGE__QUERY_LANGUAGE_CODE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAInterestingTermsMessage_QueryLanguageCode();

		/**
		 * Only the class literal, matching the class having no feature getter.
		 */
		public static final EClass SUPA_KEEP_ALIVE_MESSAGE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAKeepAliveMessage();

		public static final EClass SUPA_SEARCH_ENGINE_ITEM_CHANGE_MESSAGE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchEngineItemChangeMessage();

		public static final EAttribute SUPA_SEARCH_ENGINE_ITEM_CHANGE_MESSAGE__IS_CREATION = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchEngineItemChangeMessage_IsCreation();

		public static final EClass SUPA_SEARCH_MESSAGE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchMessage();

		public static final EAttribute SUPA_SEARCH_MESSAGE__QUERY_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchMessage_QueryID();

		/**
		 * The one EReference among the search-message literals.
		 */
		public static final EReference SUPA_SEARCH_MESSAGE__COMPONENT_IDS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchMessage_ComponentIDs();

		public static final EAttribute SUPA_SEARCH_MESSAGE__LAUNCH_TIME = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchMessage_LaunchTime();

		public static final EAttribute SUPA_SEARCH_MESSAGE__QUERY_TEXT = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchMessage_QueryText();

		public static final EAttribute SUPA_SEARCH_MESSAGE__QUERY_EXECUTOR = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchMessage_QueryExecutor();

		public static final EAttribute SUPA_SEARCH_MESSAGE__QUERY_LANGUAGE_CODE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchMessage_QueryLanguageCode();

		public static final EAttribute SUPA_SEARCH_MESSAGE__MAX_AMOUNT_OF_RESULTS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchMessage_MaxAmountOfResults();

		public static final EAttribute SUPA_SEARCH_MESSAGE__INCLUDE_SUMMARY_REPORT = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchMessage_IncludeSummaryReport();

		public static final EAttribute SUPA_SEARCH_MESSAGE__PERFORM_SEPARATE_SEARCH_FOR_EACH_COLLECTION = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchMessage_PerformSeparateSearchForEachCollection();

		public static final EClass SUPA_STATUS_REPORT_REQUEST_MESSAGE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAStatusReportRequestMessage();

		public static final EReference SUPA_STATUS_REPORT_REQUEST_MESSAGE__COMPONENT_CONFIGURATION_IDS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAStatusReportRequestMessage_ComponentConfigurationIDs();

		public static final EAttribute SUPA_STATUS_REPORT_REQUEST_MESSAGE__FOR_DEBUG_AND_TESTS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAStatusReportRequestMessage_ForDebugAndTests();

		/**
		 * A class literal only, as for the keep-alive message.
		 */
		public static final EClass SUPA_INDEX_TASK_REQUEST_DATA = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAIndexTaskRequestData();

		public static final EClass SUPA_APPROVE_FOR_REMOVAL_TASK_INFO = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAApproveForRemovalTaskInfo();

		public static final EAttribute SUPA_APPROVE_FOR_REMOVAL_TASK_INFO__COMPONENT_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAApproveForRemovalTaskInfo_ComponentId();

		public static final EAttribute SUPA_APPROVE_FOR_REMOVAL_TASK_INFO__APPROVE_TO_REMOVE_HASH_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAApproveForRemovalTaskInfo_ApproveToRemoveHashId();

		public static final EClass SUPA_INDEX_TASK_INFO = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAIndexTaskInfo();

		public static final EReference SUPA_INDEX_TASK_INFO__COMPONENT_TASK_PAIRS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAIndexTaskInfo_ComponentTaskPairs();

		public static final EClass SUPA_INDEX_TASK_INFO_ELEMENT = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAIndexTaskInfoElement();

		public static final EAttribute SUPA_INDEX_TASK_INFO_ELEMENT__COMPONENT_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAIndexTaskInfoElement_ComponentId();

		public static final EAttribute SUPA_INDEX_TASK_INFO_ELEMENT__IS_CHANGE_TASK_TYPE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAIndexTaskInfoElement_IsChangeTaskType();

		public static final EClass SUPA_STATUS_REPORT = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAStatusReport();

		public static final EAttribute SUPA_STATUS_REPORT__REPORT_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAStatusReport_ReportID();

		public static final EAttribute SUPA_STATUS_REPORT__IN_INITIALIZATION_STAGE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAStatusReport_InInitializationStage();

		public static final EAttribute SUPA_STATUS_REPORT__IN_RECOVERY_STAGE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAStatusReport_InRecoveryStage();

		public static final EAttribute SUPA_STATUS_REPORT__ENCOUNTERED_SEVERE_ERROR = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAStatusReport_EncounteredSevereError();

		public static final EReference SUPA_STATUS_REPORT__COMPONENT_REPORTS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAStatusReport_ComponentReports();

		/**
		 * The status report handle has a class literal only.
		 */
		public static final EClass SUPA_STATUS_REPORT_HANDLE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAStatusReportHandle();

		public static final EClass SUPA_COMPONENT_STATUS_REPORT = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentStatusReport();

		public static final EAttribute SUPA_COMPONENT_STATUS_REPORT__COMPONENT_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentStatusReport_ComponentID();

		public static final EAttribute SUPA_COMPONENT_STATUS_REPORT__AMOUNT_OF_DOCUMENTS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentStatusReport_AmountOfDocuments();

		public static final EAttribute SUPA_COMPONENT_STATUS_REPORT__CONFIGURATION_PROCESS_IS_IDLE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentStatusReport_ConfigurationProcessIsIdle();

		public static final EAttribute SUPA_COMPONENT_STATUS_REPORT__INDEX_SIZE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentStatusReport_IndexSize();

		public static final EAttribute SUPA_COMPONENT_STATUS_REPORT__INDEX_PROCESS_IS_IDLE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentStatusReport_IndexProcessIsIdle();

		public static final EAttribute SUPA_COMPONENT_STATUS_REPORT__INDEX_IS_IN_BALANCE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentStatusReport_IndexIsInBalance();

		public static final EAttribute SUPA_COMPONENT_STATUS_REPORT__COLLECTION_EXISTS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentStatusReport_CollectionExists();

		public static final EAttribute SUPA_COMPONENT_STATUS_REPORT__HAS_PERMISSIONS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentStatusReport_HasPermissions();

		public static final EReference SUPA_COMPONENT_STATUS_REPORT__FILE_NAMES = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentStatusReport_FileNames();

		public static final EReference SUPA_COMPONENT_STATUS_REPORT__FILE_ITEM_IDS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentStatusReport_FileItemIds();

		public static final EReference SUPA_COMPONENT_STATUS_REPORT__FILE_STATE_IDS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentStatusReport_FileStateIds();

		public static final EAttribute SUPA_COMPONENT_STATUS_REPORT__LAST_INDEX_TIME = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPAComponentStatusReport_LastIndexTime();

		public static final EClass SUPA_SEARCH_STATISTIC = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchStatistic();

		public static final EAttribute SUPA_SEARCH_STATISTIC__COMPONENT_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchStatistic_ComponentID();

		public static final EAttribute SUPA_SEARCH_STATISTIC__AMOUNT_OF_QUERIES_PER_DAY = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchStatistic_AmountOfQueriesPerDay();

		public static final EAttribute SUPA_SEARCH_STATISTIC__AMOUNT_OF_QUERIES_PER_HOUR = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchStatistic_AmountOfQueriesPerHour();

		public static final EReference SUPA_SEARCH_STATISTIC__SJX_PERFORMANCE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchStatistic_SjxPerformance();

		public static final EClass SUPA_SEARCH_STATISTIC_HANDLE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchStatisticHandle();

		/**
		 * The literal shares the SUPASJX spelling of its int constant, while the getter it reads
		 * is getSUPASJXPerformance().
		 */
		public static final EClass SUPASJX_PERFORMANCE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASJXPerformance();

		public static final EAttribute SUPASJX_PERFORMANCE__ENGINE_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASJXPerformance_EngineID();

		public static final EAttribute SUPASJX_PERFORMANCE__AMOUNT_OF_QUERIES = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASJXPerformance_AmountOfQueries();

		public static final EAttribute SUPASJX_PERFORMANCE__SIGMA_LATENCY = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASJXPerformance_SigmaLatency();

		/**
		 * Every search-result feature literal below is an EAttribute.
		 */
		public static final EClass SUPA_SEARCH_RESULT = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchResult();

		public static final EAttribute SUPA_SEARCH_RESULT__START_LINE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchResult_StartLine();

		public static final EAttribute SUPA_SEARCH_RESULT__END_LINE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchResult_EndLine();

		public static final EAttribute SUPA_SEARCH_RESULT__FILE_ITEM_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchResult_FileItemId();

		public static final EAttribute SUPA_SEARCH_RESULT__FILE_STATE_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchResult_FileStateId();

		public static final EAttribute SUPA_SEARCH_RESULT__RELATIVE_PATH = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchResult_RelativePath();

		public static final EAttribute SUPA_SEARCH_RESULT__SUMMARY = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchResult_Summary();

		public static final EAttribute SUPA_SEARCH_RESULT__SCORE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchResult_Score();

		public static final EAttribute SUPA_SEARCH_RESULT__DOC_LEVEL_RESULT = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchResult_DocLevelResult();

		public static final EAttribute SUPA_SEARCH_RESULT__ASSOCIATED_WORKSPACE_UUID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchResult_AssociatedWorkspaceUUID();

		public static final EAttribute SUPA_SEARCH_RESULT__ASSOCIATED_COMPONENT_UUID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchResult_AssociatedComponentUUID();

		public static final EAttribute SUPA_SEARCH_RESULT__COMPONENT_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchResult_ComponentID();

		public static final EClass SUPA_TERMS_RESULT = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPATermsResult();

		public static final EAttribute SUPA_TERMS_RESULT__TERM = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPATermsResult_Term();

		public static final EAttribute SUPA_TERMS_RESULT__TF = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPATermsResult_Tf();

		public static final EAttribute SUPA_TERMS_RESULT__IDF = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPATermsResult_Idf();

		public static final EClass SUPA_SEARCH_REQUEST = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchRequest();

		public static final EAttribute SUPA_SEARCH_REQUEST__ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchRequest_ID();

		public static final EReference SUPA_SEARCH_REQUEST__RESULT_LIST = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchRequest_ResultList();

		public static final EReference SUPA_SEARCH_REQUEST__ERROR_MESSAGES = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchRequest_ErrorMessages();

		public static final EAttribute SUPA_SEARCH_REQUEST__OUTSTANDING_ENGINES = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchRequest_OutstandingEngines();

		public static final EAttribute SUPA_SEARCH_REQUEST__ENGINES_THAT_DID_NOT_RESPOND_YET = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchRequest_EnginesThatDidNotRespondYet();

		public static final EAttribute SUPA_SEARCH_REQUEST__AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchRequest_AmountOfClientSuccessfulFetches();

		public static final EClass SUPA_SEARCH_REQUEST_HANDLE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchRequestHandle();

		/**
		 * The facade literals are classes with no feature literals.
		 */
		public static final EClass SUPA_SEARCH_REQUEST_HANDLE_FACADE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchRequestHandleFacade();

		public static final EClass SUPA_SEARCH_REQUEST_FACADE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPASearchRequestFacade();

		public static final EClass SUPA_TERMS_REQUEST = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPATermsRequest();

		/**
		 * The terms-request literals mirror the search-request literals one for one, with the same
		 * types.
		 */
		public static final EAttribute SUPA_TERMS_REQUEST__ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPATermsRequest_ID();

		public static final EReference SUPA_TERMS_REQUEST__RESULT_LIST = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPATermsRequest_ResultList();

		public static final EReference SUPA_TERMS_REQUEST__ERROR_MESSAGES = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPATermsRequest_ErrorMessages();

		public static final EAttribute SUPA_TERMS_REQUEST__OUTSTANDING_ENGINES = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPATermsRequest_OutstandingEngines();

		public static final EAttribute SUPA_TERMS_REQUEST__ENGINES_THAT_DID_NOT_RESPOND_YET = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPATermsRequest_EnginesThatDidNotRespondYet();

		public static final EAttribute SUPA_TERMS_REQUEST__AMOUNT_OF_CLIENT_SUCCESSFUL_FETCHES = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPATermsRequest_AmountOfClientSuccessfulFetches();

		public static final EClass SUPA_TERMS_REQUEST_HANDLE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPATermsRequestHandle();

		public static final EClass SUPA_TERMS_REQUEST_HANDLE_FACADE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPATermsRequestHandleFacade();

		public static final EClass SUPA_TERMS_REQUEST_FACADE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getSUPATermsRequestFacade();

		public static final EClass ENGINE_INFO = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getEngineInfo();

		public static final EAttribute ENGINE_INFO__ENGINE_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getEngineInfo_EngineID();

		public static final EReference ENGINE_INFO__SEARCHABLE_COMPONENT_IDS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getEngineInfo_SearchableComponentIDs();

		public static final EAttribute ENGINE_INFO__MAX_VERSION_SUPPORTED = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getEngineInfo_MaxVersionSupported();

		public static final EAttribute ENGINE_INFO__AMOUNT_OF_KEEPALIVE_NOT_DELIVERED_IN_SEQUENCE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getEngineInfo_AmountOfKeepaliveNotDeliveredInSequence();

		public static final EAttribute ENGINE_INFO__HTTP_SESSION_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getEngineInfo_HttpSessionID();

		/**
		 * A reference literal; the engine info's other own literals, apart from
		 * SEARCHABLE_COMPONENT_IDS, are attributes.
		 */
		public static final EReference ENGINE_INFO__EXTENDED_EXECUTOR_INFOS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getEngineInfo_ExtendedExecutorInfos();

		public static final EClass ENGINE_INFO_HANDLE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getEngineInfoHandle();

		public static final EClass EXTENDED_EXECUTOR_INFO = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getExtendedExecutorInfo();

		public static final EAttribute EXTENDED_EXECUTOR_INFO__EXECUTOR_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getExtendedExecutorInfo_ExecutorID();

		public static final EAttribute EXTENDED_EXECUTOR_INFO__OPERATION_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getExtendedExecutorInfo_OperationID();

		public static final EReference EXTENDED_EXECUTOR_INFO__EXECUTOR_INFOS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getExtendedExecutorInfo_ExecutorInfos();

		public static final EClass EXECUTOR_INFO = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getExecutorInfo();

		public static final EAttribute EXECUTOR_INFO__NL_CODE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getExecutorInfo_NlCode();

		public static final EAttribute EXECUTOR_INFO__NAME = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getExecutorInfo_Name();

		public static final EAttribute EXECUTOR_INFO__DESCRIPTION = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getExecutorInfo_Description();

		public static final EClass APPROVE_TO_REMOVE_ENTRY = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getApproveToRemoveEntry();

		public static final EAttribute APPROVE_TO_REMOVE_ENTRY__COMPONENT_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getApproveToRemoveEntry_ComponentID();

		public static final EReference APPROVE_TO_REMOVE_ENTRY__TASK_INFOS = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getApproveToRemoveEntry_TaskInfos();

		public static final EClass APPROVE_TO_REMOVE_ENTRY_HANDLE = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getApproveToRemoveEntryHandle();

		/**
		 * The last class; its literals close Literals, as its constants close the ID list.
		 */
		public static final EClass APPROVE_TO_REMOVE_TASK_INFO = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getApproveToRemoveTaskInfo();

		public static final EAttribute APPROVE_TO_REMOVE_TASK_INFO__HASH_ID = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getApproveToRemoveTaskInfo_HashID();

		public static final EAttribute APPROVE_TO_REMOVE_TASK_INFO__EXECUTION_TIME = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getApproveToRemoveTaskInfo_ExecutionTime();

		public static final EReference APPROVE_TO_REMOVE_TASK_INFO__RELEVANT_ENGINES = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getApproveToRemoveTaskInfo_RelevantEngines();

		/**
		 * The last literal. No literal names INTERNAL_ID, STATE_ID or any other feature that has
		 * no getter.
		 */
		public static final EReference APPROVE_TO_REMOVE_TASK_INFO__REMAINING_ENGINES = com.ibm.teamz.supa.server.internal.common.model.SupaPackage.eINSTANCE.getApproveToRemoveTaskInfo_RemainingEngines();

	}
}
