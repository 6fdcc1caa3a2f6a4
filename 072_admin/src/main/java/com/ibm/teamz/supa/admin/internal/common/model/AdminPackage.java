/*
 * Describes the admin model's EMF metadata in three forms: int IDs for each classifier and
 * feature, abstract getters that return the matching EClass, EAttribute or EReference, and the
 * nested Literals interface, which stores those getter results in static fields. The int constants
 * are compile-time values and need no initialization, while eINSTANCE comes from
 * AdminPackageImpl.init(); every Literals field reads eINSTANCE, so the first use of Literals runs
 * that initialization before any field gets a value. Classifier IDs run from 0 to 43 with no gaps:
 * each item type takes four consecutive IDs (item, handle, handle facade, facade) and each helper
 * type takes two (class, facade). For every class that has features, its feature count is its
 * highest feature ID plus one.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.teamz.supa.admin.internal.common.model.impl.AdminPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * Metadata for the admin model: classifier IDs, per-class feature IDs and accessors for each EClass,
 * EAttribute and EReference, numbered as AdminPackageImpl creates them. Feature IDs are numbered per
 * class: a Helper subclass starts its own features at 1 (INTERNAL_ID is 0) and an item at 17, after
 * the 17 features of SimpleItem. ID 16 of an item is named by no code here and has no constant.
 * Facade classes have no features.
 */
public interface AdminPackage extends EPackage{
	/**
	 * Short package name. Like eNS_URI and eNS_PREFIX it is a plain compile-time string, so
	 * reading it is inlined by the compiler and never initializes AdminPackage or touches
	 * eINSTANCE.
	 */
	public static final String eNAME = "admin";

	/**
	 * EMF's package registry and serialized model data find an EPackage by its namespace URI, so
	 * this exact string has to match wherever admin model data is read or written. It is a bare
	 * dotted name, not a resolvable address.
	 */
	public static final String eNS_URI = "com.ibm.teamz.supa.admin";

	/**
	 * Prefix EMF uses for this namespace when it writes XML. Here it is the same text as eNAME.
	 */
	public static final String eNS_PREFIX = "admin";

	/**
	 * The single package object. Unlike the int constants it is not a compile-time constant, so
	 * the first read initializes AdminPackage and runs AdminPackageImpl.init(). Every Literals
	 * field reads it, so Literals depends on that call finishing. Code that only uses the int IDs
	 * below never causes this initialization.
	 */
	public static final AdminPackage eINSTANCE = AdminPackageImpl.init();

	/**
	 * Classifier IDs start here at 0. An item type occupies four consecutive IDs in the order
	 * item, handle, handle facade, facade. SEARCH_ENGINE 0 is followed by SEARCH_ENGINE_HANDLE 1,
	 * SEARCH_ENGINE_HANDLE_FACADE 2 and SEARCH_ENGINE_FACADE 3, so the next type begins at 4.
	 */
	public static final int SEARCH_ENGINE = 0;

	/**
	 * IDs 0 to 3 carry the same names and numbers as the four features of the item's handle, so
	 * code that reads STATE_ID, ITEM_ID, ORIGIN or IMMUTABLE by ID gets the same number on an item
	 * and on its handle. None of the inherited IDs 0 to 15 has a getter in this interface.
	 */
	public static final int SEARCH_ENGINE__STATE_ID = 0;

	public static final int SEARCH_ENGINE__ITEM_ID = 1;

	public static final int SEARCH_ENGINE__ORIGIN = 2;

	public static final int SEARCH_ENGINE__IMMUTABLE = 3;

	/**
	 * CONTEXT_ID is 4 on every item class here, but COMPONENT_CONFIGURATION, a helper, has its own
	 * CONTEXT_ID at 6. The same name therefore maps to different IDs depending on the class.
	 */
	public static final int SEARCH_ENGINE__CONTEXT_ID = 4;

	public static final int SEARCH_ENGINE__MODIFIED = 5;

	public static final int SEARCH_ENGINE__MODIFIED_BY = 6;

	public static final int SEARCH_ENGINE__WORKING_COPY = 7;

	/**
	 * IDs 8 to 15 are eight extension slots of different value kinds. SEARCH_CONFIGURATION,
	 * COMPONENT_INDEXING_TABLE and SEARCH_STATISTICS repeat them with the same names and numbers.
	 */
	public static final int SEARCH_ENGINE__STRING_EXTENSIONS = 8;

	public static final int SEARCH_ENGINE__INT_EXTENSIONS = 9;

	public static final int SEARCH_ENGINE__BOOLEAN_EXTENSIONS = 10;

	public static final int SEARCH_ENGINE__TIMESTAMP_EXTENSIONS = 11;

	public static final int SEARCH_ENGINE__LONG_EXTENSIONS = 12;

	public static final int SEARCH_ENGINE__LARGE_STRING_EXTENSIONS = 13;

	public static final int SEARCH_ENGINE__MEDIUM_STRING_EXTENSIONS = 14;

	public static final int SEARCH_ENGINE__BIG_DECIMAL_EXTENSIONS = 15;

	/**
	 * First feature the search engine adds itself. Its own features take IDs 17 to 21, and only
	 * these five have getSearchEngine_* getters and Literals fields.
	 */
	public static final int SEARCH_ENGINE__ID = 17;

	public static final int SEARCH_ENGINE__AVAILABILITY = 18;

	public static final int SEARCH_ENGINE__PROJECT_AREA = 19;

	public static final int SEARCH_ENGINE__PROPERTIES = 20;

	public static final int SEARCH_ENGINE__SUPPORTED_SEARCH_CONFIGURATIONS = 21;

	/**
	 * The own IDs 17 to 21 are five features, so the count is 17 + 5 = 22, which is also the
	 * highest ID, 21, plus one.
	 */
	public static final int SEARCH_ENGINE_FEATURE_COUNT = 22;

	/**
	 * Handle classifier 1, placed directly after its item at 0 + 1. Its four features repeat IDs 0
	 * to 3 of the item, which gives a count of 4.
	 */
	public static final int SEARCH_ENGINE_HANDLE = 1;

	public static final int SEARCH_ENGINE_HANDLE__STATE_ID = 0;

	public static final int SEARCH_ENGINE_HANDLE__ITEM_ID = 1;

	public static final int SEARCH_ENGINE_HANDLE__ORIGIN = 2;

	public static final int SEARCH_ENGINE_HANDLE__IMMUTABLE = 3;

	public static final int SEARCH_ENGINE_HANDLE_FEATURE_COUNT = 4;

	public static final int SEARCH_ENGINE_HANDLE_FACADE = 2;

	public static final int SEARCH_ENGINE_HANDLE_FACADE_FEATURE_COUNT = 0;

	public static final int SEARCH_ENGINE_FACADE = 3;

	public static final int SEARCH_ENGINE_FACADE_FEATURE_COUNT = 0;

	/**
	 * Second item type. It starts at 4, which is the search engine's 0 plus its four classifiers.
	 * Its handle, handle facade and facade take 5, 6 and 7.
	 */
	public static final int SEARCH_CONFIGURATION = 4;

	public static final int SEARCH_CONFIGURATION__STATE_ID = 0;

	public static final int SEARCH_CONFIGURATION__ITEM_ID = 1;

	public static final int SEARCH_CONFIGURATION__ORIGIN = 2;

	public static final int SEARCH_CONFIGURATION__IMMUTABLE = 3;

	public static final int SEARCH_CONFIGURATION__CONTEXT_ID = 4;

	public static final int SEARCH_CONFIGURATION__MODIFIED = 5;

	public static final int SEARCH_CONFIGURATION__MODIFIED_BY = 6;

	public static final int SEARCH_CONFIGURATION__WORKING_COPY = 7;

	public static final int SEARCH_CONFIGURATION__STRING_EXTENSIONS = 8;

	public static final int SEARCH_CONFIGURATION__INT_EXTENSIONS = 9;

	public static final int SEARCH_CONFIGURATION__BOOLEAN_EXTENSIONS = 10;

	public static final int SEARCH_CONFIGURATION__TIMESTAMP_EXTENSIONS = 11;

	public static final int SEARCH_CONFIGURATION__LONG_EXTENSIONS = 12;

	public static final int SEARCH_CONFIGURATION__LARGE_STRING_EXTENSIONS = 13;

	public static final int SEARCH_CONFIGURATION__MEDIUM_STRING_EXTENSIONS = 14;

	public static final int SEARCH_CONFIGURATION__BIG_DECIMAL_EXTENSIONS = 15;

	/**
	 * The search configuration's own features run from 17 to 24, eight in all, each with a
	 * getSearchConfiguration_* getter. ID, DESCRIPTION and COMPONENT_RUNNING_ID are attributes.
	 * The other five are references, as the EAttribute and EReference types of their Literals
	 * fields show.
	 */
	public static final int SEARCH_CONFIGURATION__ID = 17;

	public static final int SEARCH_CONFIGURATION__DESCRIPTION = 18;

	public static final int SEARCH_CONFIGURATION__PROJECT_AREA = 19;

	public static final int SEARCH_CONFIGURATION__PROPERTIES = 20;

	public static final int SEARCH_CONFIGURATION__INDEXING_SCHEDULE = 21;

	/**
	 * A reference to the component configurations. Each of those is a COMPONENT_CONFIGURATION
	 * object, numbered from its own base, so its features do not continue this class's IDs.
	 */
	public static final int SEARCH_CONFIGURATION__COMPONENT_CONFIGURATIONS = 22;

	public static final int SEARCH_CONFIGURATION__SYNONYM_CONFIGURATION = 23;

	/**
	 * Attributes and references share one numbering. This attribute therefore comes at 24, after
	 * the five references 19 to 23.
	 */
	public static final int SEARCH_CONFIGURATION__COMPONENT_RUNNING_ID = 24;

	/**
	 * 17 + 8 own features = 25, which is the highest ID, 24, plus one.
	 */
	public static final int SEARCH_CONFIGURATION_FEATURE_COUNT = 25;

	public static final int SEARCH_CONFIGURATION_HANDLE = 5;

	public static final int SEARCH_CONFIGURATION_HANDLE__STATE_ID = 0;

	public static final int SEARCH_CONFIGURATION_HANDLE__ITEM_ID = 1;

	public static final int SEARCH_CONFIGURATION_HANDLE__ORIGIN = 2;

	public static final int SEARCH_CONFIGURATION_HANDLE__IMMUTABLE = 3;

	public static final int SEARCH_CONFIGURATION_HANDLE_FEATURE_COUNT = 4;

	public static final int SEARCH_CONFIGURATION_HANDLE_FACADE = 6;

	public static final int SEARCH_CONFIGURATION_HANDLE_FACADE_FEATURE_COUNT = 0;

	public static final int SEARCH_CONFIGURATION_FACADE = 7;

	public static final int SEARCH_CONFIGURATION_FACADE_FEATURE_COUNT = 0;

	/**
	 * First helper type. Helpers take two classifier IDs, class then facade, so this is 8 and its
	 * facade is 9. The helpers after it step by two (10, 12, 14 and so on) up to
	 * INDEXING_CONFIGURATION at 22, and then the next item type begins at 24.
	 */
	public static final int SEARCH_ADMIN_PROPERTY = 8;

	/**
	 * INTERNAL_ID at 0 is a helper's only inherited feature and has no getter here. A helper's
	 * feature count is therefore its own features plus one: 6 + 1 = 7 for this class.
	 */
	public static final int SEARCH_ADMIN_PROPERTY__INTERNAL_ID = 0;

	public static final int SEARCH_ADMIN_PROPERTY__NAME = 1;

	public static final int SEARCH_ADMIN_PROPERTY__VALUE = 2;

	public static final int SEARCH_ADMIN_PROPERTY__DESCRIPTION = 3;

	/**
	 * All six own features of the property, NAME to GENERIC_EDIT_ALLOWED, are attributes.
	 * EcoreUtil.copy of a property therefore copies values only and has no referenced objects to
	 * follow.
	 */
	public static final int SEARCH_ADMIN_PROPERTY__KIND = 4;

	public static final int SEARCH_ADMIN_PROPERTY__REQUIRED = 5;

	public static final int SEARCH_ADMIN_PROPERTY__GENERIC_EDIT_ALLOWED = 6;

	public static final int SEARCH_ADMIN_PROPERTY_FEATURE_COUNT = 7;

	public static final int SEARCH_ADMIN_PROPERTY_FACADE = 9;

	public static final int SEARCH_ADMIN_PROPERTY_FACADE_FEATURE_COUNT = 0;

	/**
	 * Classifier 10. Its twelve own features are all attributes: an interval, an hour, a minute,
	 * seven per-day features and two switches at 11 and 12.
	 */
	public static final int INDEXING_SCHEDULE = 10;

	public static final int INDEXING_SCHEDULE__INTERNAL_ID = 0;

	public static final int INDEXING_SCHEDULE__INDEXING_INTERVAL = 1;

	public static final int INDEXING_SCHEDULE__INDEX_REQUEST_HOUR = 2;

	public static final int INDEXING_SCHEDULE__INDEX_REQUEST_MINUTE = 3;

	/**
	 * Day features run from Monday at 4 through Sunday at 10, one ID per day. A day's ID is 4 plus
	 * its offset from Monday; for example, Wednesday is 4 + 2 = 6.
	 */
	public static final int INDEXING_SCHEDULE__INDEX_REQUEST_ON_MONDAY = 4;

	public static final int INDEXING_SCHEDULE__INDEX_REQUEST_ON_TUESDAY = 5;

	public static final int INDEXING_SCHEDULE__INDEX_REQUEST_ON_WEDNESDAY = 6;

	public static final int INDEXING_SCHEDULE__INDEX_REQUEST_ON_THURSDAY = 7;

	public static final int INDEXING_SCHEDULE__INDEX_REQUEST_ON_FRIDAY = 8;

	public static final int INDEXING_SCHEDULE__INDEX_REQUEST_ON_SATURDAY = 9;

	public static final int INDEXING_SCHEDULE__INDEX_REQUEST_ON_SUNDAY = 10;

	public static final int INDEXING_SCHEDULE__SCHEDULE_ENABLED = 11;

	public static final int INDEXING_SCHEDULE__INEXING_ON_SOURCE_CHANGE = 12;

	/**
	 * Twelve own features plus INTERNAL_ID gives 13, the highest ID, 12, plus one.
	 */
	public static final int INDEXING_SCHEDULE_FEATURE_COUNT = 13;

	public static final int INDEXING_SCHEDULE_FACADE = 11;

	public static final int INDEXING_SCHEDULE_FACADE_FEATURE_COUNT = 0;

	/**
	 * Classifier 12. Its only own feature, ENTRY at 1, is a reference holding the sub-entries.
	 * SynonymGroup.createGroup walks them in order through getEntry, casting each element to
	 * ISynonymSubEntry.
	 */
	public static final int SYNONYM_ENTRY = 12;

	public static final int SYNONYM_ENTRY__INTERNAL_ID = 0;

	public static final int SYNONYM_ENTRY__ENTRY = 1;

	public static final int SYNONYM_ENTRY_FEATURE_COUNT = 2;

	public static final int SYNONYM_ENTRY_FACADE = 13;

	public static final int SYNONYM_ENTRY_FACADE_FEATURE_COUNT = 0;

	/**
	 * Classifier 14. Its single attribute at 1 holds one word of a synonym entry.
	 * SynonymGroup.createSynonymEntry stores each word trimmed, while createGroup reads it back as
	 * stored, so a group built from a model entry holds trimmed words.
	 */
	public static final int SYNONYM_SUB_ENTRY = 14;

	public static final int SYNONYM_SUB_ENTRY__INTERNAL_ID = 0;

	public static final int SYNONYM_SUB_ENTRY__SYNONYM_SUB_ENTRY = 1;

	public static final int SYNONYM_SUB_ENTRY_FEATURE_COUNT = 2;

	public static final int SYNONYM_SUB_ENTRY_FACADE = 15;

	public static final int SYNONYM_SUB_ENTRY_FACADE_FEATURE_COUNT = 0;

	/**
	 * Classifier 16. This class declares no Id feature. The "componentUUID+workspaceUUID" value
	 * that SearchAdminUtils.componentsToIds collects through getId is not one of the feature IDs
	 * listed here.
	 */
	public static final int COMPONENT_CONFIGURATION = 16;

	public static final int COMPONENT_CONFIGURATION__INTERNAL_ID = 0;

	/**
	 * COMPONENT and WORKSPACE are references at 1 and 2. They are the two parts that the
	 * UUIDSeparator comment joins into a configuration id such as "c1+w1".
	 */
	public static final int COMPONENT_CONFIGURATION__COMPONENT = 1;

	public static final int COMPONENT_CONFIGURATION__WORKSPACE = 2;

	/**
	 * A component configuration has its own synonym and indexing configuration references at 3 and
	 * 4, separate from the search configuration's SYNONYM_CONFIGURATION at 23. Their numbers
	 * differ because each class counts from its own base.
	 */
	public static final int COMPONENT_CONFIGURATION__SYNONYM_CONFIGURATION = 3;

	public static final int COMPONENT_CONFIGURATION__INDEXING_CONFIGURATION = 4;

	public static final int COMPONENT_CONFIGURATION__SEARCH_ENABLED = 5;

	/**
	 * CONTEXT_ID and ITEM_ID are plain attributes at 6 and 7 of this helper. On an item class,
	 * ITEM_ID is the inherited feature 1 and CONTEXT_ID is 4. A feature ID is only meaningful
	 * together with its class.
	 */
	public static final int COMPONENT_CONFIGURATION__CONTEXT_ID = 6;

	public static final int COMPONENT_CONFIGURATION__ITEM_ID = 7;

	public static final int COMPONENT_CONFIGURATION_FEATURE_COUNT = 8;

	public static final int COMPONENT_CONFIGURATION_FACADE = 17;

	public static final int COMPONENT_CONFIGURATION_FACADE_FEATURE_COUNT = 0;

	/**
	 * Classifier 18. It has one own attribute, FOLDER_ID at 1, so with INTERNAL_ID the count is 2.
	 */
	public static final int FOLDER_UUID = 18;

	public static final int FOLDER_UUID__INTERNAL_ID = 0;

	public static final int FOLDER_UUID__FOLDER_ID = 1;

	public static final int FOLDER_UUID_FEATURE_COUNT = 2;

	public static final int FOLDER_UUID_FACADE = 19;

	public static final int FOLDER_UUID_FACADE_FEATURE_COUNT = 0;

	/**
	 * Classifier 20. SYNONYM_ENTRIES at 1 is a reference to its entries, each of which
	 * SynonymGroup can turn into a group and back. SYNONYM_SOURCE and VERSION at 2 and 3 are
	 * attributes.
	 */
	public static final int SYNONYM_CONFIGURATION = 20;

	public static final int SYNONYM_CONFIGURATION__INTERNAL_ID = 0;

	public static final int SYNONYM_CONFIGURATION__SYNONYM_ENTRIES = 1;

	public static final int SYNONYM_CONFIGURATION__SYNONYM_SOURCE = 2;

	public static final int SYNONYM_CONFIGURATION__VERSION = 3;

	public static final int SYNONYM_CONFIGURATION_FEATURE_COUNT = 4;

	public static final int SYNONYM_CONFIGURATION_FACADE = 21;

	public static final int SYNONYM_CONFIGURATION_FACADE_FEATURE_COUNT = 0;

	/**
	 * Classifier 22. SearchAdminItemUtils copies indexing configurations with EcoreUtil.copy,
	 * which walks the structural features of an object's EClass, so a copy carries the features
	 * numbered here. The file patterns at 1 and 2 and VERSION at 5 are attributes; the include and
	 * exclude folders at 3 and 4 are references.
	 */
	public static final int INDEXING_CONFIGURATION = 22;

	public static final int INDEXING_CONFIGURATION__INTERNAL_ID = 0;

	public static final int INDEXING_CONFIGURATION__INCLUDE_FILE_PATTERN = 1;

	public static final int INDEXING_CONFIGURATION__EXCLUDE_FILE_PATTERN = 2;

	public static final int INDEXING_CONFIGURATION__INCLUDE_FOLDERS = 3;

	public static final int INDEXING_CONFIGURATION__EXCLUDE_FOLDERS = 4;

	public static final int INDEXING_CONFIGURATION__VERSION = 5;

	public static final int INDEXING_CONFIGURATION_FEATURE_COUNT = 6;

	public static final int INDEXING_CONFIGURATION_FACADE = 23;

	public static final int INDEXING_CONFIGURATION_FACADE_FEATURE_COUNT = 0;

	/**
	 * Third item type, classifiers 24 to 27, placed after the eight helper pairs 8 to 23. Its own
	 * features run from 17 to 27, which gives 28, the largest feature count in this package.
	 */
	public static final int COMPONENT_INDEXING_TABLE = 24;

	public static final int COMPONENT_INDEXING_TABLE__STATE_ID = 0;

	public static final int COMPONENT_INDEXING_TABLE__ITEM_ID = 1;

	public static final int COMPONENT_INDEXING_TABLE__ORIGIN = 2;

	public static final int COMPONENT_INDEXING_TABLE__IMMUTABLE = 3;

	public static final int COMPONENT_INDEXING_TABLE__CONTEXT_ID = 4;

	public static final int COMPONENT_INDEXING_TABLE__MODIFIED = 5;

	public static final int COMPONENT_INDEXING_TABLE__MODIFIED_BY = 6;

	public static final int COMPONENT_INDEXING_TABLE__WORKING_COPY = 7;

	public static final int COMPONENT_INDEXING_TABLE__STRING_EXTENSIONS = 8;

	public static final int COMPONENT_INDEXING_TABLE__INT_EXTENSIONS = 9;

	public static final int COMPONENT_INDEXING_TABLE__BOOLEAN_EXTENSIONS = 10;

	public static final int COMPONENT_INDEXING_TABLE__TIMESTAMP_EXTENSIONS = 11;

	public static final int COMPONENT_INDEXING_TABLE__LONG_EXTENSIONS = 12;

	public static final int COMPONENT_INDEXING_TABLE__LARGE_STRING_EXTENSIONS = 13;

	public static final int COMPONENT_INDEXING_TABLE__MEDIUM_STRING_EXTENSIONS = 14;

	public static final int COMPONENT_INDEXING_TABLE__BIG_DECIMAL_EXTENSIONS = 15;

	/**
	 * Attributes and references interleave here. RECENT_CS_ID at 17 is an attribute,
	 * CHANGE_SET_RECORDS at 18 and BASE at 19 are references, ID at 20 is an attribute,
	 * RECENT_CHANGE_SET_RECORD at 21 is a reference, and 22 to 27 are all attributes.
	 */
	public static final int COMPONENT_INDEXING_TABLE__RECENT_CS_ID = 17;

	public static final int COMPONENT_INDEXING_TABLE__CHANGE_SET_RECORDS = 18;

	public static final int COMPONENT_INDEXING_TABLE__BASE = 19;

	public static final int COMPONENT_INDEXING_TABLE__ID = 20;

	public static final int COMPONENT_INDEXING_TABLE__RECENT_CHANGE_SET_RECORD = 21;

	/**
	 * The table names its component configuration through two attributes, a context id and an item
	 * id at 22 and 23, rather than through a reference feature. They share their names with the
	 * CONTEXT_ID and ITEM_ID attributes 6 and 7 of COMPONENT_CONFIGURATION, but not their numbers.
	 */
	public static final int COMPONENT_INDEXING_TABLE__COMPONENT_CONFIGURATION_CONTEXT_ID = 22;

	public static final int COMPONENT_INDEXING_TABLE__COMPONENT_CONFIGURATION_ITEM_ID = 23;

	/**
	 * A separate attribute with its own stored value. The metadata does not derive it from the
	 * CHANGE_SET_RECORDS reference at 18.
	 */
	public static final int COMPONENT_INDEXING_TABLE__AMOUNT_OF_CHANGE_SET_RECORDS = 24;

	public static final int COMPONENT_INDEXING_TABLE__LAST_BASE_EXECUTION_TIME = 25;

	public static final int COMPONENT_INDEXING_TABLE__INITIALIZED = 26;

	public static final int COMPONENT_INDEXING_TABLE__CURRENT_BASE_LINE_ID = 27;

	public static final int COMPONENT_INDEXING_TABLE_FEATURE_COUNT = 28;

	/**
	 * A handle's classifier comes directly after its item's here: 24 + 1 = 25, as with 0 + 1, 4 +
	 * 1 and 38 + 1 for the other items. Each handle has the same four features and a count of 4.
	 */
	public static final int COMPONENT_INDEXING_TABLE_HANDLE = 25;

	public static final int COMPONENT_INDEXING_TABLE_HANDLE__STATE_ID = 0;

	public static final int COMPONENT_INDEXING_TABLE_HANDLE__ITEM_ID = 1;

	public static final int COMPONENT_INDEXING_TABLE_HANDLE__ORIGIN = 2;

	public static final int COMPONENT_INDEXING_TABLE_HANDLE__IMMUTABLE = 3;

	public static final int COMPONENT_INDEXING_TABLE_HANDLE_FEATURE_COUNT = 4;

	public static final int COMPONENT_INDEXING_TABLE_HANDLE_FACADE = 26;

	public static final int COMPONENT_INDEXING_TABLE_HANDLE_FACADE_FEATURE_COUNT = 0;

	public static final int COMPONENT_INDEXING_TABLE_FACADE = 27;

	public static final int COMPONENT_INDEXING_TABLE_FACADE_FEATURE_COUNT = 0;

	/**
	 * Classifier 28, placed after the table's four IDs. CHANGE_SET_ID at 1, PREV_CHANGE_SET_ID at
	 * 3 and INITIALIZED at 4 are attributes, and DISTRIBUTION_CONFIGURATION at 2 is a reference.
	 */
	public static final int CHANGE_SET_RECORD = 28;

	public static final int CHANGE_SET_RECORD__INTERNAL_ID = 0;

	public static final int CHANGE_SET_RECORD__CHANGE_SET_ID = 1;

	public static final int CHANGE_SET_RECORD__DISTRIBUTION_CONFIGURATION = 2;

	public static final int CHANGE_SET_RECORD__PREV_CHANGE_SET_ID = 3;

	public static final int CHANGE_SET_RECORD__INITIALIZED = 4;

	public static final int CHANGE_SET_RECORD_FEATURE_COUNT = 5;

	public static final int CHANGE_SET_RECORD_FACADE = 29;

	public static final int CHANGE_SET_RECORD_FACADE_FEATURE_COUNT = 0;

	/**
	 * Classifier 30. It shares CHANGE_SET_ID, DISTRIBUTION_CONFIGURATION and INITIALIZED with the
	 * change set record by name, but at IDs 2, 3 and 6 instead of 1, 2 and 4. A feature ID taken
	 * from one of these classes does not address the same-named feature on the other.
	 */
	public static final int SYNCHRONIZATION_RECORD = 30;

	public static final int SYNCHRONIZATION_RECORD__INTERNAL_ID = 0;

	/**
	 * A reference at 1. When SearchAdminItemUtils copies a synchronization record, EcoreUtil.copy
	 * duplicates the referenced object only if this is a containment reference. Otherwise the copy
	 * points at the same object as the original.
	 */
	public static final int SYNCHRONIZATION_RECORD__INDEXING_CONFIGURATION = 1;

	public static final int SYNCHRONIZATION_RECORD__CHANGE_SET_ID = 2;

	public static final int SYNCHRONIZATION_RECORD__DISTRIBUTION_CONFIGURATION = 3;

	public static final int SYNCHRONIZATION_RECORD__VERSION = 4;

	public static final int SYNCHRONIZATION_RECORD__SYNCHRONIZATION_CAUSE = 5;

	public static final int SYNCHRONIZATION_RECORD__INITIALIZED = 6;

	/**
	 * Six own features plus INTERNAL_ID gives 7, the highest ID, 6, plus one.
	 */
	public static final int SYNCHRONIZATION_RECORD_FEATURE_COUNT = 7;

	public static final int SYNCHRONIZATION_RECORD_FACADE = 31;

	public static final int SYNCHRONIZATION_RECORD_FACADE_FEATURE_COUNT = 0;

	/**
	 * Classifier 32. Its one own feature is the reference SJX_CONFIGURATIONS at 1, so its count is
	 * 2.
	 */
	public static final int DISTRIBUTION_CONFIGURATION = 32;

	public static final int DISTRIBUTION_CONFIGURATION__INTERNAL_ID = 0;

	public static final int DISTRIBUTION_CONFIGURATION__SJX_CONFIGURATIONS = 1;

	public static final int DISTRIBUTION_CONFIGURATION_FEATURE_COUNT = 2;

	public static final int DISTRIBUTION_CONFIGURATION_FACADE = 33;

	public static final int DISTRIBUTION_CONFIGURATION_FACADE_FEATURE_COUNT = 0;

	/**
	 * Classifier 34. INDEX at 1 is an attribute and PERFORMANCE_PROFILE at 2 is a reference.
	 * SEARCH_STATISTICS has a PERFORMANCE_PROFILES reference at 18, which is a different feature
	 * of a different class.
	 */
	public static final int SJX_DISTRIBUTION_CONFIGURATION = 34;

	public static final int SJX_DISTRIBUTION_CONFIGURATION__INTERNAL_ID = 0;

	public static final int SJX_DISTRIBUTION_CONFIGURATION__INDEX = 1;

	public static final int SJX_DISTRIBUTION_CONFIGURATION__PERFORMANCE_PROFILE = 2;

	public static final int SJX_DISTRIBUTION_CONFIGURATION_FEATURE_COUNT = 3;

	public static final int SJX_DISTRIBUTION_CONFIGURATION_FACADE = 35;

	public static final int SJX_DISTRIBUTION_CONFIGURATION_FACADE_FEATURE_COUNT = 0;

	/**
	 * Classifier 36. All four own features, SJX_ID to THROUGHPUT at 1 to 4, are attributes, so a
	 * profile holds plain values only.
	 */
	public static final int PERFORMANCE_PROFILE = 36;

	public static final int PERFORMANCE_PROFILE__INTERNAL_ID = 0;

	public static final int PERFORMANCE_PROFILE__SJX_ID = 1;

	public static final int PERFORMANCE_PROFILE__SIGMA_LATENCY = 2;

	public static final int PERFORMANCE_PROFILE__AMOUNT_OF_QUERIES = 3;

	public static final int PERFORMANCE_PROFILE__THROUGHPUT = 4;

	public static final int PERFORMANCE_PROFILE_FEATURE_COUNT = 5;

	public static final int PERFORMANCE_PROFILE_FACADE = 37;

	public static final int PERFORMANCE_PROFILE_FACADE_FEATURE_COUNT = 0;

	/**
	 * Last item type, classifiers 38 to 41. SearchStatisticsCommon describes one statistics item
	 * per id, with "<Global-Repository>" for the whole repository. The id attribute at 17 is where
	 * such an item carries its id.
	 */
	public static final int SEARCH_STATISTICS = 38;

	public static final int SEARCH_STATISTICS__STATE_ID = 0;

	public static final int SEARCH_STATISTICS__ITEM_ID = 1;

	public static final int SEARCH_STATISTICS__ORIGIN = 2;

	public static final int SEARCH_STATISTICS__IMMUTABLE = 3;

	public static final int SEARCH_STATISTICS__CONTEXT_ID = 4;

	public static final int SEARCH_STATISTICS__MODIFIED = 5;

	public static final int SEARCH_STATISTICS__MODIFIED_BY = 6;

	public static final int SEARCH_STATISTICS__WORKING_COPY = 7;

	public static final int SEARCH_STATISTICS__STRING_EXTENSIONS = 8;

	public static final int SEARCH_STATISTICS__INT_EXTENSIONS = 9;

	public static final int SEARCH_STATISTICS__BOOLEAN_EXTENSIONS = 10;

	public static final int SEARCH_STATISTICS__TIMESTAMP_EXTENSIONS = 11;

	public static final int SEARCH_STATISTICS__LONG_EXTENSIONS = 12;

	public static final int SEARCH_STATISTICS__LARGE_STRING_EXTENSIONS = 13;

	public static final int SEARCH_STATISTICS__MEDIUM_STRING_EXTENSIONS = 14;

	public static final int SEARCH_STATISTICS__BIG_DECIMAL_EXTENSIONS = 15;

	public static final int SEARCH_STATISTICS__ID = 17;

	public static final int SEARCH_STATISTICS__PERFORMANCE_PROFILES = 18;

	/**
	 * The hour-based and day-based query statistics are separate references at 19 and 20. With the
	 * four own features 17 to 20, the count is 17 + 4 = 21.
	 */
	public static final int SEARCH_STATISTICS__QUERY_STATISTICS_HOUR_BASED = 19;

	public static final int SEARCH_STATISTICS__QUERY_STATISTICS_DAY_BASED = 20;

	public static final int SEARCH_STATISTICS_FEATURE_COUNT = 21;

	public static final int SEARCH_STATISTICS_HANDLE = 39;

	public static final int SEARCH_STATISTICS_HANDLE__STATE_ID = 0;

	public static final int SEARCH_STATISTICS_HANDLE__ITEM_ID = 1;

	public static final int SEARCH_STATISTICS_HANDLE__ORIGIN = 2;

	public static final int SEARCH_STATISTICS_HANDLE__IMMUTABLE = 3;

	public static final int SEARCH_STATISTICS_HANDLE_FEATURE_COUNT = 4;

	public static final int SEARCH_STATISTICS_HANDLE_FACADE = 40;

	public static final int SEARCH_STATISTICS_HANDLE_FACADE_FEATURE_COUNT = 0;

	public static final int SEARCH_STATISTICS_FACADE = 41;

	public static final int SEARCH_STATISTICS_FACADE_FEATURE_COUNT = 0;

	/**
	 * Last helper. Its pair, 42 and 43, makes 44 classifier IDs in all. VALUE at 1 is its only own
	 * feature.
	 */
	public static final int COUNTER = 42;

	public static final int COUNTER__INTERNAL_ID = 0;

	public static final int COUNTER__VALUE = 1;

	public static final int COUNTER_FEATURE_COUNT = 2;

	public static final int COUNTER_FACADE = 43;

	public static final int COUNTER_FACADE_FEATURE_COUNT = 0;

	/**
	 * Getters follow the classifier order. Each EClass getter is followed by getters for that
	 * class's own features in feature-ID order, so getSearchEngine_Id returns the feature numbered
	 * 17, not 0. A returned feature can be passed to eGet or eSet of an object of that class.
	 */
	public abstract EClass getSearchEngine();

	public abstract EAttribute getSearchEngine_Id();

	public abstract EAttribute getSearchEngine_Availability();

	public abstract EReference getSearchEngine_ProjectArea();

	public abstract EReference getSearchEngine_Properties();

	public abstract EReference getSearchEngine_SupportedSearchConfigurations();

	/**
	 * Handle and facade getters return only the EClass. To reach STATE_ID, ITEM_ID, ORIGIN or
	 * IMMUTABLE, code has to pass the int IDs to EClass.getEStructuralFeature(int), because this
	 * interface has no getter for them.
	 */
	public abstract EClass getSearchEngineHandle();

	public abstract EClass getSearchEngineHandleFacade();

	public abstract EClass getSearchEngineFacade();

	public abstract EClass getSearchConfiguration();

	public abstract EAttribute getSearchConfiguration_Id();

	public abstract EAttribute getSearchConfiguration_Description();

	public abstract EReference getSearchConfiguration_ProjectArea();

	public abstract EReference getSearchConfiguration_Properties();

	public abstract EReference getSearchConfiguration_IndexingSchedule();

	public abstract EReference getSearchConfiguration_ComponentConfigurations();

	public abstract EReference getSearchConfiguration_SynonymConfiguration();

	public abstract EAttribute getSearchConfiguration_ComponentRunningId();

	public abstract EClass getSearchConfigurationHandle();

	public abstract EClass getSearchConfigurationHandleFacade();

	public abstract EClass getSearchConfigurationFacade();

	public abstract EClass getSearchAdminProperty();

	public abstract EAttribute getSearchAdminProperty_Name();

	public abstract EAttribute getSearchAdminProperty_Value();

	public abstract EAttribute getSearchAdminProperty_Description();

	public abstract EAttribute getSearchAdminProperty_Kind();

	public abstract EAttribute getSearchAdminProperty_Required();

	public abstract EAttribute getSearchAdminProperty_GenericEditAllowed();

	public abstract EClass getSearchAdminPropertyFacade();

	public abstract EClass getIndexingSchedule();

	public abstract EAttribute getIndexingSchedule_IndexingInterval();

	/**
	 * Returns the attribute numbered 2 of the schedule. Its value range is not stated by this
	 * metadata.
	 */
	public abstract EAttribute getIndexingSchedule_IndexRequestHour();

	public abstract EAttribute getIndexingSchedule_IndexRequestMinute();

	public abstract EAttribute getIndexingSchedule_IndexRequestOnMonday();

	public abstract EAttribute getIndexingSchedule_IndexRequestOnTuesday();

	public abstract EAttribute getIndexingSchedule_IndexRequestOnWednesday();

	public abstract EAttribute getIndexingSchedule_IndexRequestOnThursday();

	public abstract EAttribute getIndexingSchedule_IndexRequestOnFriday();

	public abstract EAttribute getIndexingSchedule_IndexRequestOnSaturday();

	public abstract EAttribute getIndexingSchedule_IndexRequestOnSunday();

	public abstract EAttribute getIndexingSchedule_ScheduleEnabled();

	public abstract EAttribute getIndexingSchedule_InexingOnSourceChange();

	public abstract EClass getIndexingScheduleFacade();

	public abstract EClass getSynonymEntry();

	/**
	 * An EReference. On a synonym entry its value is the list that SynonymGroup.createGroup
	 * iterates as raw Objects through getEntry.
	 */
	public abstract EReference getSynonymEntry_Entry();

	public abstract EClass getSynonymEntryFacade();

	public abstract EClass getSynonymSubEntry();

	public abstract EAttribute getSynonymSubEntry_SynonymSubEntry();

	public abstract EClass getSynonymSubEntryFacade();

	/**
	 * The six getters that follow cover IDs 1 to 7, except that CONTEXT_ID and ITEM_ID at 6 and 7
	 * are helper attributes, not the item-level features of the same names.
	 */
	public abstract EClass getComponentConfiguration();

	public abstract EReference getComponentConfiguration_Component();

	public abstract EReference getComponentConfiguration_Workspace();

	public abstract EReference getComponentConfiguration_SynonymConfiguration();

	public abstract EReference getComponentConfiguration_IndexingConfiguration();

	public abstract EAttribute getComponentConfiguration_SearchEnabled();

	public abstract EAttribute getComponentConfiguration_ContextId();

	public abstract EAttribute getComponentConfiguration_ItemId();

	public abstract EClass getComponentConfigurationFacade();

	public abstract EClass getFolderUUID();

	public abstract EAttribute getFolderUUID_FolderId();

	public abstract EClass getFolderUUIDFacade();

	public abstract EClass getSynonymConfiguration();

	public abstract EReference getSynonymConfiguration_SynonymEntries();

	public abstract EAttribute getSynonymConfiguration_SynonymSource();

	public abstract EAttribute getSynonymConfiguration_Version();

	public abstract EClass getSynonymConfigurationFacade();

	public abstract EClass getIndexingConfiguration();

	public abstract EAttribute getIndexingConfiguration_IncludeFilePattern();

	public abstract EAttribute getIndexingConfiguration_ExcludeFilePattern();

	public abstract EReference getIndexingConfiguration_IncludeFolders();

	public abstract EReference getIndexingConfiguration_ExcludeFolders();

	public abstract EAttribute getIndexingConfiguration_Version();

	public abstract EClass getIndexingConfigurationFacade();

	public abstract EClass getComponentIndexingTable();

	public abstract EAttribute getComponentIndexingTable_RecentCSId();

	public abstract EReference getComponentIndexingTable_ChangeSetRecords();

	public abstract EReference getComponentIndexingTable_Base();

	public abstract EAttribute getComponentIndexingTable_Id();

	public abstract EReference getComponentIndexingTable_RecentChangeSetRecord();

	public abstract EAttribute getComponentIndexingTable_ComponentConfigurationContextId();

	public abstract EAttribute getComponentIndexingTable_ComponentConfigurationItemId();

	public abstract EAttribute getComponentIndexingTable_AmountOfChangeSetRecords();

	public abstract EAttribute getComponentIndexingTable_LastBaseExecutionTime();

	public abstract EAttribute getComponentIndexingTable_Initialized();

	public abstract EAttribute getComponentIndexingTable_CurrentBaseLineId();

	public abstract EClass getComponentIndexingTableHandle();

	public abstract EClass getComponentIndexingTableHandleFacade();

	public abstract EClass getComponentIndexingTableFacade();

	public abstract EClass getChangeSetRecord();

	public abstract EAttribute getChangeSetRecord_ChangeSetId();

	public abstract EReference getChangeSetRecord_DistributionConfiguration();

	public abstract EAttribute getChangeSetRecord_PrevChangeSetId();

	public abstract EAttribute getChangeSetRecord_Initialized();

	public abstract EClass getChangeSetRecordFacade();

	public abstract EClass getSynchronizationRecord();

	/**
	 * The only getters of the synchronization record typed EReference are this one and
	 * getSynchronizationRecord_DistributionConfiguration. The other four return EAttribute.
	 */
	public abstract EReference getSynchronizationRecord_IndexingConfiguration();

	public abstract EAttribute getSynchronizationRecord_ChangeSetId();

	public abstract EReference getSynchronizationRecord_DistributionConfiguration();

	public abstract EAttribute getSynchronizationRecord_Version();

	public abstract EAttribute getSynchronizationRecord_SynchronizationCause();

	public abstract EAttribute getSynchronizationRecord_Initialized();

	public abstract EClass getSynchronizationRecordFacade();

	public abstract EClass getDistributionConfiguration();

	public abstract EReference getDistributionConfiguration_SjxConfigurations();

	public abstract EClass getDistributionConfigurationFacade();

	public abstract EClass getSJXDistributionConfiguration();

	public abstract EAttribute getSJXDistributionConfiguration_Index();

	public abstract EReference getSJXDistributionConfiguration_PerformanceProfile();

	public abstract EClass getSJXDistributionConfigurationFacade();

	public abstract EClass getPerformanceProfile();

	public abstract EAttribute getPerformanceProfile_SJXId();

	public abstract EAttribute getPerformanceProfile_SigmaLatency();

	public abstract EAttribute getPerformanceProfile_AmountOfQueries();

	public abstract EAttribute getPerformanceProfile_Throughput();

	public abstract EClass getPerformanceProfileFacade();

	public abstract EClass getSearchStatistics();

	public abstract EAttribute getSearchStatistics_Id();

	public abstract EReference getSearchStatistics_PerformanceProfiles();

	public abstract EReference getSearchStatistics_QueryStatisticsHourBased();

	public abstract EReference getSearchStatistics_QueryStatisticsDayBased();

	public abstract EClass getSearchStatisticsHandle();

	public abstract EClass getSearchStatisticsHandleFacade();

	public abstract EClass getSearchStatisticsFacade();

	public abstract EClass getCounter();

	public abstract EAttribute getCounter_Value();

	public abstract EClass getCounterFacade();

	/**
	 * Typed as AdminFactory, so a caller holding eINSTANCE reaches the factory without a cast.
	 */
	public abstract AdminFactory getAdminFactory();

	/**
	 * Holds each getter's result in a static field named like the matching int ID.
	 * Literals.SEARCH_ENGINE is the EClass, while AdminPackage.SEARCH_ENGINE is the int 0. As with
	 * the getters, only own features appear, never the inherited IDs.
	 */
	public static interface Literals{

		/**
		 * Initializing Literals evaluates all of these fields in order, starting here. The first
		 * read of eINSTANCE runs AdminPackageImpl.init() if AdminPackage is not yet initialized.
		 * An exception there fails the initialization of Literals, and Java then refuses later
		 * uses of the interface.
		 */
		public static final EClass SEARCH_ENGINE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchEngine();

		public static final EAttribute SEARCH_ENGINE__ID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchEngine_Id();

		public static final EAttribute SEARCH_ENGINE__AVAILABILITY = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchEngine_Availability();

		public static final EReference SEARCH_ENGINE__PROJECT_AREA = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchEngine_ProjectArea();

		public static final EReference SEARCH_ENGINE__PROPERTIES = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchEngine_Properties();

		public static final EReference SEARCH_ENGINE__SUPPORTED_SEARCH_CONFIGURATIONS = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchEngine_SupportedSearchConfigurations();

		public static final EClass SEARCH_ENGINE_HANDLE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchEngineHandle();

		public static final EClass SEARCH_ENGINE_HANDLE_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchEngineHandleFacade();

		public static final EClass SEARCH_ENGINE_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchEngineFacade();

		/**
		 * The search configuration's eight feature fields follow, one for each own ID from 17 to
		 * 24, with the same EAttribute or EReference type as its getter.
		 */
		public static final EClass SEARCH_CONFIGURATION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchConfiguration();

		public static final EAttribute SEARCH_CONFIGURATION__ID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchConfiguration_Id();

		public static final EAttribute SEARCH_CONFIGURATION__DESCRIPTION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchConfiguration_Description();

		public static final EReference SEARCH_CONFIGURATION__PROJECT_AREA = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchConfiguration_ProjectArea();

		public static final EReference SEARCH_CONFIGURATION__PROPERTIES = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchConfiguration_Properties();

		public static final EReference SEARCH_CONFIGURATION__INDEXING_SCHEDULE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchConfiguration_IndexingSchedule();

		public static final EReference SEARCH_CONFIGURATION__COMPONENT_CONFIGURATIONS = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchConfiguration_ComponentConfigurations();

		public static final EReference SEARCH_CONFIGURATION__SYNONYM_CONFIGURATION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchConfiguration_SynonymConfiguration();

		public static final EAttribute SEARCH_CONFIGURATION__COMPONENT_RUNNING_ID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchConfiguration_ComponentRunningId();

		public static final EClass SEARCH_CONFIGURATION_HANDLE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchConfigurationHandle();

		public static final EClass SEARCH_CONFIGURATION_HANDLE_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchConfigurationHandleFacade();

		public static final EClass SEARCH_CONFIGURATION_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchConfigurationFacade();

		/**
		 * Six EAttribute fields follow for the property, matching its six own IDs 1 to 6.
		 * INTERNAL_ID has no field.
		 */
		public static final EClass SEARCH_ADMIN_PROPERTY = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchAdminProperty();

		public static final EAttribute SEARCH_ADMIN_PROPERTY__NAME = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchAdminProperty_Name();

		public static final EAttribute SEARCH_ADMIN_PROPERTY__VALUE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchAdminProperty_Value();

		public static final EAttribute SEARCH_ADMIN_PROPERTY__DESCRIPTION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchAdminProperty_Description();

		public static final EAttribute SEARCH_ADMIN_PROPERTY__KIND = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchAdminProperty_Kind();

		public static final EAttribute SEARCH_ADMIN_PROPERTY__REQUIRED = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchAdminProperty_Required();

		public static final EAttribute SEARCH_ADMIN_PROPERTY__GENERIC_EDIT_ALLOWED = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchAdminProperty_GenericEditAllowed();

		public static final EClass SEARCH_ADMIN_PROPERTY_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchAdminPropertyFacade();

		/**
		 * Twelve schedule fields follow, including the seven per-day attributes in the order of
		 * their IDs, 4 to 10.
		 */
		public static final EClass INDEXING_SCHEDULE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingSchedule();

		public static final EAttribute INDEXING_SCHEDULE__INDEXING_INTERVAL = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingSchedule_IndexingInterval();

		public static final EAttribute INDEXING_SCHEDULE__INDEX_REQUEST_HOUR = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingSchedule_IndexRequestHour();

		public static final EAttribute INDEXING_SCHEDULE__INDEX_REQUEST_MINUTE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingSchedule_IndexRequestMinute();

		public static final EAttribute INDEXING_SCHEDULE__INDEX_REQUEST_ON_MONDAY = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingSchedule_IndexRequestOnMonday();

		public static final EAttribute INDEXING_SCHEDULE__INDEX_REQUEST_ON_TUESDAY = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingSchedule_IndexRequestOnTuesday();

		public static final EAttribute INDEXING_SCHEDULE__INDEX_REQUEST_ON_WEDNESDAY = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingSchedule_IndexRequestOnWednesday();

		public static final EAttribute INDEXING_SCHEDULE__INDEX_REQUEST_ON_THURSDAY = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingSchedule_IndexRequestOnThursday();

		public static final EAttribute INDEXING_SCHEDULE__INDEX_REQUEST_ON_FRIDAY = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingSchedule_IndexRequestOnFriday();

		public static final EAttribute INDEXING_SCHEDULE__INDEX_REQUEST_ON_SATURDAY = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingSchedule_IndexRequestOnSaturday();

		public static final EAttribute INDEXING_SCHEDULE__INDEX_REQUEST_ON_SUNDAY = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingSchedule_IndexRequestOnSunday();

		public static final EAttribute INDEXING_SCHEDULE__SCHEDULE_ENABLED = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingSchedule_ScheduleEnabled();

		public static final EAttribute INDEXING_SCHEDULE__INEXING_ON_SOURCE_CHANGE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingSchedule_InexingOnSourceChange();

		public static final EClass INDEXING_SCHEDULE_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingScheduleFacade();

		/**
		 * The field below shares the name SYNONYM_ENTRY__ENTRY with the int constant 1 but is
		 * typed EReference, so the qualifier decides which one a reference gets.
		 */
		public static final EClass SYNONYM_ENTRY = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynonymEntry();

		public static final EReference SYNONYM_ENTRY__ENTRY = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynonymEntry_Entry();

		public static final EClass SYNONYM_ENTRY_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynonymEntryFacade();

		public static final EClass SYNONYM_SUB_ENTRY = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynonymSubEntry();

		public static final EAttribute SYNONYM_SUB_ENTRY__SYNONYM_SUB_ENTRY = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynonymSubEntry_SynonymSubEntry();

		public static final EClass SYNONYM_SUB_ENTRY_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynonymSubEntryFacade();

		/**
		 * The component configuration's seven feature fields follow, with COMPONENT and WORKSPACE
		 * typed EReference and the last three typed EAttribute.
		 */
		public static final EClass COMPONENT_CONFIGURATION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentConfiguration();

		public static final EReference COMPONENT_CONFIGURATION__COMPONENT = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentConfiguration_Component();

		public static final EReference COMPONENT_CONFIGURATION__WORKSPACE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentConfiguration_Workspace();

		public static final EReference COMPONENT_CONFIGURATION__SYNONYM_CONFIGURATION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentConfiguration_SynonymConfiguration();

		public static final EReference COMPONENT_CONFIGURATION__INDEXING_CONFIGURATION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentConfiguration_IndexingConfiguration();

		public static final EAttribute COMPONENT_CONFIGURATION__SEARCH_ENABLED = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentConfiguration_SearchEnabled();

		public static final EAttribute COMPONENT_CONFIGURATION__CONTEXT_ID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentConfiguration_ContextId();

		public static final EAttribute COMPONENT_CONFIGURATION__ITEM_ID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentConfiguration_ItemId();

		public static final EClass COMPONENT_CONFIGURATION_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentConfigurationFacade();

		public static final EClass FOLDER_UUID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getFolderUUID();

		public static final EAttribute FOLDER_UUID__FOLDER_ID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getFolderUUID_FolderId();

		public static final EClass FOLDER_UUID_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getFolderUUIDFacade();

		public static final EClass SYNONYM_CONFIGURATION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynonymConfiguration();

		public static final EReference SYNONYM_CONFIGURATION__SYNONYM_ENTRIES = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynonymConfiguration_SynonymEntries();

		public static final EAttribute SYNONYM_CONFIGURATION__SYNONYM_SOURCE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynonymConfiguration_SynonymSource();

		public static final EAttribute SYNONYM_CONFIGURATION__VERSION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynonymConfiguration_Version();

		public static final EClass SYNONYM_CONFIGURATION_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynonymConfigurationFacade();

		/**
		 * VERSION here is the indexing configuration's attribute at 5. The synonym configuration
		 * and the synchronization record each have their own VERSION field under their own prefix.
		 */
		public static final EClass INDEXING_CONFIGURATION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingConfiguration();

		public static final EAttribute INDEXING_CONFIGURATION__INCLUDE_FILE_PATTERN = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingConfiguration_IncludeFilePattern();

		public static final EAttribute INDEXING_CONFIGURATION__EXCLUDE_FILE_PATTERN = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingConfiguration_ExcludeFilePattern();

		public static final EReference INDEXING_CONFIGURATION__INCLUDE_FOLDERS = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingConfiguration_IncludeFolders();

		public static final EReference INDEXING_CONFIGURATION__EXCLUDE_FOLDERS = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingConfiguration_ExcludeFolders();

		public static final EAttribute INDEXING_CONFIGURATION__VERSION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingConfiguration_Version();

		public static final EClass INDEXING_CONFIGURATION_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getIndexingConfigurationFacade();

		/**
		 * Eleven feature fields follow for the table, one per own ID from 17 to 27, with
		 * EReference only for CHANGE_SET_RECORDS, BASE and RECENT_CHANGE_SET_RECORD.
		 */
		public static final EClass COMPONENT_INDEXING_TABLE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentIndexingTable();

		public static final EAttribute COMPONENT_INDEXING_TABLE__RECENT_CS_ID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentIndexingTable_RecentCSId();

		public static final EReference COMPONENT_INDEXING_TABLE__CHANGE_SET_RECORDS = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentIndexingTable_ChangeSetRecords();

		public static final EReference COMPONENT_INDEXING_TABLE__BASE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentIndexingTable_Base();

		public static final EAttribute COMPONENT_INDEXING_TABLE__ID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentIndexingTable_Id();

		public static final EReference COMPONENT_INDEXING_TABLE__RECENT_CHANGE_SET_RECORD = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentIndexingTable_RecentChangeSetRecord();

		public static final EAttribute COMPONENT_INDEXING_TABLE__COMPONENT_CONFIGURATION_CONTEXT_ID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentIndexingTable_ComponentConfigurationContextId();

		public static final EAttribute COMPONENT_INDEXING_TABLE__COMPONENT_CONFIGURATION_ITEM_ID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentIndexingTable_ComponentConfigurationItemId();

		public static final EAttribute COMPONENT_INDEXING_TABLE__AMOUNT_OF_CHANGE_SET_RECORDS = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentIndexingTable_AmountOfChangeSetRecords();

		public static final EAttribute COMPONENT_INDEXING_TABLE__LAST_BASE_EXECUTION_TIME = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentIndexingTable_LastBaseExecutionTime();

		public static final EAttribute COMPONENT_INDEXING_TABLE__INITIALIZED = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentIndexingTable_Initialized();

		public static final EAttribute COMPONENT_INDEXING_TABLE__CURRENT_BASE_LINE_ID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentIndexingTable_CurrentBaseLineId();

		public static final EClass COMPONENT_INDEXING_TABLE_HANDLE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentIndexingTableHandle();

		public static final EClass COMPONENT_INDEXING_TABLE_HANDLE_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentIndexingTableHandleFacade();

		public static final EClass COMPONENT_INDEXING_TABLE_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getComponentIndexingTableFacade();

		/**
		 * The change set record and the synchronization record each get their own
		 * DISTRIBUTION_CONFIGURATION field. They are distinct features, matching the different int
		 * IDs 2 and 3.
		 */
		public static final EClass CHANGE_SET_RECORD = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getChangeSetRecord();

		public static final EAttribute CHANGE_SET_RECORD__CHANGE_SET_ID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getChangeSetRecord_ChangeSetId();

		public static final EReference CHANGE_SET_RECORD__DISTRIBUTION_CONFIGURATION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getChangeSetRecord_DistributionConfiguration();

		public static final EAttribute CHANGE_SET_RECORD__PREV_CHANGE_SET_ID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getChangeSetRecord_PrevChangeSetId();

		public static final EAttribute CHANGE_SET_RECORD__INITIALIZED = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getChangeSetRecord_Initialized();

		public static final EClass CHANGE_SET_RECORD_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getChangeSetRecordFacade();

		public static final EClass SYNCHRONIZATION_RECORD = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynchronizationRecord();

		public static final EReference SYNCHRONIZATION_RECORD__INDEXING_CONFIGURATION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynchronizationRecord_IndexingConfiguration();

		public static final EAttribute SYNCHRONIZATION_RECORD__CHANGE_SET_ID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynchronizationRecord_ChangeSetId();

		public static final EReference SYNCHRONIZATION_RECORD__DISTRIBUTION_CONFIGURATION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynchronizationRecord_DistributionConfiguration();

		public static final EAttribute SYNCHRONIZATION_RECORD__VERSION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynchronizationRecord_Version();

		public static final EAttribute SYNCHRONIZATION_RECORD__SYNCHRONIZATION_CAUSE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynchronizationRecord_SynchronizationCause();

		public static final EAttribute SYNCHRONIZATION_RECORD__INITIALIZED = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynchronizationRecord_Initialized();

		public static final EClass SYNCHRONIZATION_RECORD_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSynchronizationRecordFacade();

		public static final EClass DISTRIBUTION_CONFIGURATION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getDistributionConfiguration();

		public static final EReference DISTRIBUTION_CONFIGURATION__SJX_CONFIGURATIONS = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getDistributionConfiguration_SjxConfigurations();

		public static final EClass DISTRIBUTION_CONFIGURATION_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getDistributionConfigurationFacade();

		/**
		 * The getter name uses the capitals SJX, while the int and Literals names use SJX_ and the
		 * distribution configuration's getter uses Sjx. Each name has to be used exactly as
		 * declared.
		 */
		public static final EClass SJX_DISTRIBUTION_CONFIGURATION = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSJXDistributionConfiguration();

		public static final EAttribute SJX_DISTRIBUTION_CONFIGURATION__INDEX = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSJXDistributionConfiguration_Index();

		public static final EReference SJX_DISTRIBUTION_CONFIGURATION__PERFORMANCE_PROFILE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSJXDistributionConfiguration_PerformanceProfile();

		public static final EClass SJX_DISTRIBUTION_CONFIGURATION_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSJXDistributionConfigurationFacade();

		public static final EClass PERFORMANCE_PROFILE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getPerformanceProfile();

		public static final EAttribute PERFORMANCE_PROFILE__SJX_ID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getPerformanceProfile_SJXId();

		public static final EAttribute PERFORMANCE_PROFILE__SIGMA_LATENCY = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getPerformanceProfile_SigmaLatency();

		public static final EAttribute PERFORMANCE_PROFILE__AMOUNT_OF_QUERIES = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getPerformanceProfile_AmountOfQueries();

		public static final EAttribute PERFORMANCE_PROFILE__THROUGHPUT = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getPerformanceProfile_Throughput();

		public static final EClass PERFORMANCE_PROFILE_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getPerformanceProfileFacade();

		/**
		 * The statistics fields that follow cover IDs 17 to 20: one EAttribute for the id and
		 * three EReference fields.
		 */
		public static final EClass SEARCH_STATISTICS = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchStatistics();

		public static final EAttribute SEARCH_STATISTICS__ID = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchStatistics_Id();

		public static final EReference SEARCH_STATISTICS__PERFORMANCE_PROFILES = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchStatistics_PerformanceProfiles();

		public static final EReference SEARCH_STATISTICS__QUERY_STATISTICS_HOUR_BASED = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchStatistics_QueryStatisticsHourBased();

		public static final EReference SEARCH_STATISTICS__QUERY_STATISTICS_DAY_BASED = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchStatistics_QueryStatisticsDayBased();

		public static final EClass SEARCH_STATISTICS_HANDLE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchStatisticsHandle();

		public static final EClass SEARCH_STATISTICS_HANDLE_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchStatisticsHandleFacade();

		public static final EClass SEARCH_STATISTICS_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getSearchStatisticsFacade();

		public static final EClass COUNTER = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getCounter();

		public static final EAttribute COUNTER__VALUE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getCounter_Value();

		/**
		 * Last field. Literals has one field for every getter above except getAdminFactory, in the
		 * same order and with the same name stem.
		 */
		public static final EClass COUNTER_FACADE = com.ibm.teamz.supa.admin.internal.common.model.AdminPackage.eINSTANCE.getCounterFacade();

	}
}
