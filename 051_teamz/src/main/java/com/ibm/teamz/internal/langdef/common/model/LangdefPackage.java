/*
 * Declares the metamodel of a language-definition model built on EMF (the Eclipse Modeling
 * Framework). The model has 29 classifiers, each with an int ID, plus int feature IDs for each
 * classifier's structural features. It also declares accessor methods that return the EClass,
 * EAttribute and EReference meta-objects, and a nested Literals interface that caches those
 * meta-objects once. All lookups go through the single package object held in eINSTANCE, which
 * LangdefPackageImpl.init() supplies. So the first read of eINSTANCE or of any Literals field must
 * happen after that initializer can run.
 */
package com.ibm.teamz.internal.langdef.common.model;

import com.ibm.teamz.internal.langdef.common.model.impl.LangdefPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * Extends EPackage, so the reflective EMF lookups such as classifier lists and the factory are
 * available on eINSTANCE alongside the typed getters declared here.
 */
public interface LangdefPackage extends EPackage{
	/**
	 * eNAME, eNS_URI and eNS_PREFIX are compile-time String constants. Java inlines them into
	 * callers, so reading them does not initialize this interface and does not run the eINSTANCE
	 * initializer.
	 */
	public static final String eNAME = "langdef";

	/**
	 * Namespace URI constant. Because it is inlined, code that compares against it keeps the old
	 * text until it is recompiled if this value changes.
	 */
	public static final String eNS_URI = "com.ibm.teamz.langdef";

	/**
	 * Namespace prefix constant, inlined into callers in the same way as eNS_URI.
	 */
	public static final String eNS_PREFIX = "langdef";

	/**
	 * Assigned when this interface is initialized, which happens on the first read of eINSTANCE
	 * itself or of any Literals field, because those fields are not compile-time constants. If
	 * LangdefPackageImpl.init() read a Literals field during this initialization, Literals would
	 * see eINSTANCE as null, since the same thread is still initializing this interface. So the
	 * initializer must not depend on Literals.
	 */
	public static final LangdefPackage eINSTANCE = LangdefPackageImpl.init();

	/**
	 * Classifier IDs run from STRING_HELPER = 0 up to PROPERTY = 28. Feature IDs restart at 0
	 * inside each classifier. All are compile-time int constants, so they can serve as switch case
	 * labels, and renumbering one only reaches callers once those callers are recompiled.
	 */
	public static final int STRING_HELPER = 0;

	/**
	 * StringHelper feature layout: INTERNAL_ID is 0 and STRING is 1, so
	 * STRING_HELPER_FEATURE_COUNT is 2, one past the highest ID.
	 */
	public static final int STRING_HELPER__INTERNAL_ID = 0;

	public static final int STRING_HELPER__STRING = 1;

	public static final int STRING_HELPER_FEATURE_COUNT = 2;

	/**
	 * Each *_FACADE classifier in this package declares a feature count of 0, so no feature ID
	 * constants exist for facades.
	 */
	public static final int STRING_HELPER_FACADE = 1;

	public static final int STRING_HELPER_FACADE_FEATURE_COUNT = 0;

	/**
	 * LanguageDefinition shares its whole low ID range with TRANSLATOR and METADATA_SCANNER. IDs 0
	 * to 15 (STATE_ID through BIG_DECIMAL_EXTENSIONS) and 17 to 20 (the predecessor features)
	 * carry the same names and numbers in all three classes.
	 */
	public static final int LANGUAGE_DEFINITION = 2;

	/**
	 * IDs 0 to 3 here match LANGUAGE_DEFINITION_HANDLE's four features exactly. A handle's
	 * features are therefore a prefix of the full item's features, and a feature ID below 4 means
	 * the same feature on both.
	 */
	public static final int LANGUAGE_DEFINITION__STATE_ID = 0;

	public static final int LANGUAGE_DEFINITION__ITEM_ID = 1;

	public static final int LANGUAGE_DEFINITION__ORIGIN = 2;

	public static final int LANGUAGE_DEFINITION__IMMUTABLE = 3;

	public static final int LANGUAGE_DEFINITION__CONTEXT_ID = 4;

	public static final int LANGUAGE_DEFINITION__MODIFIED = 5;

	public static final int LANGUAGE_DEFINITION__MODIFIED_BY = 6;

	public static final int LANGUAGE_DEFINITION__WORKING_COPY = 7;

	/**
	 * The *_EXTENSIONS features occupy IDs 8 to 15, one per value kind; the same numbers appear in
	 * TRANSLATOR and METADATA_SCANNER.
	 */
	public static final int LANGUAGE_DEFINITION__STRING_EXTENSIONS = 8;

	public static final int LANGUAGE_DEFINITION__INT_EXTENSIONS = 9;

	public static final int LANGUAGE_DEFINITION__BOOLEAN_EXTENSIONS = 10;

	public static final int LANGUAGE_DEFINITION__TIMESTAMP_EXTENSIONS = 11;

	public static final int LANGUAGE_DEFINITION__LONG_EXTENSIONS = 12;

	public static final int LANGUAGE_DEFINITION__LARGE_STRING_EXTENSIONS = 13;

	public static final int LANGUAGE_DEFINITION__MEDIUM_STRING_EXTENSIONS = 14;

	public static final int LANGUAGE_DEFINITION__BIG_DECIMAL_EXTENSIONS = 15;

	/**
	 * MERGE_PREDECESSOR, WORKING_COPY_PREDECESSOR, WORKING_COPY_MERGE_PREDECESSOR and PREDECESSOR
	 * take IDs 17 to 20 in all three item classes.
	 */
	public static final int LANGUAGE_DEFINITION__MERGE_PREDECESSOR = 17;

	public static final int LANGUAGE_DEFINITION__WORKING_COPY_PREDECESSOR = 18;

	public static final int LANGUAGE_DEFINITION__WORKING_COPY_MERGE_PREDECESSOR = 19;

	public static final int LANGUAGE_DEFINITION__PREDECESSOR = 20;

	/**
	 * Features specific to LanguageDefinition start at 21 with DESCRIPTION. Only features from 21
	 * upward have typed getters further down (getLanguageDefinition_Description and so on).
	 */
	public static final int LANGUAGE_DEFINITION__DESCRIPTION = 21;

	public static final int LANGUAGE_DEFINITION__PROJECT_AREA = 22;

	public static final int LANGUAGE_DEFINITION__NAME = 23;

	public static final int LANGUAGE_DEFINITION__LANGUAGE_CODE = 24;

	public static final int LANGUAGE_DEFINITION__DEPENDENCY_TYPES = 25;

	public static final int LANGUAGE_DEFINITION__PRE_BUILD_PARSER_NAME = 26;

	public static final int LANGUAGE_DEFINITION__DEFAULT_EXTENSION = 27;

	public static final int LANGUAGE_DEFINITION__TRANSLATORS = 28;

	public static final int LANGUAGE_DEFINITION__SUBSYSTEMS = 29;

	public static final int LANGUAGE_DEFINITION__ARCHIVED = 30;

	public static final int LANGUAGE_DEFINITION__METADATA_SCANNERS = 31;

	public static final int LANGUAGE_DEFINITION__PROPERTIES = 32;

	public static final int LANGUAGE_DEFINITION__SOURCE_CODE_DATA_SCANNERS = 33;

	/**
	 * One past the highest ID: SOURCE_CODE_DATA_SCANNERS is 33, so the count is 34. A new feature
	 * would take 34, and this count would become 35.
	 */
	public static final int LANGUAGE_DEFINITION_FEATURE_COUNT = 34;

	/**
	 * Handle classifier for LanguageDefinition, with ID 3. It carries only the four leading
	 * features.
	 */
	public static final int LANGUAGE_DEFINITION_HANDLE = 3;

	public static final int LANGUAGE_DEFINITION_HANDLE__STATE_ID = 0;

	public static final int LANGUAGE_DEFINITION_HANDLE__ITEM_ID = 1;

	public static final int LANGUAGE_DEFINITION_HANDLE__ORIGIN = 2;

	public static final int LANGUAGE_DEFINITION_HANDLE__IMMUTABLE = 3;

	/**
	 * Four features: STATE_ID 0, ITEM_ID 1, ORIGIN 2 and IMMUTABLE 3.
	 */
	public static final int LANGUAGE_DEFINITION_HANDLE_FEATURE_COUNT = 4;

	/**
	 * Classifier IDs 4 and 5 go to the handle facade and the facade of LanguageDefinition, both
	 * with zero features.
	 */
	public static final int LANGUAGE_DEFINITION_HANDLE_FACADE = 4;

	public static final int LANGUAGE_DEFINITION_HANDLE_FACADE_FEATURE_COUNT = 0;

	public static final int LANGUAGE_DEFINITION_FACADE = 5;

	public static final int LANGUAGE_DEFINITION_FACADE_FEATURE_COUNT = 0;

	/**
	 * Concatenation (ID 6) has a NAME attribute and a DATA_DEFINITION_ENTRIES reference.
	 * getConcatenation_DataDefinitionEntries returns an EReference, so it points to other model
	 * objects rather than holding plain values.
	 */
	public static final int CONCATENATION = 6;

	public static final int CONCATENATION__INTERNAL_ID = 0;

	public static final int CONCATENATION__NAME = 1;

	public static final int CONCATENATION__DATA_DEFINITION_ENTRIES = 2;

	public static final int CONCATENATION_FEATURE_COUNT = 3;

	public static final int CONCATENATION_FACADE = 7;

	public static final int CONCATENATION_FACADE_FEATURE_COUNT = 0;

	/**
	 * DDAllocation (ID 8) numbers its seven features 0 to 6. DATA_DEFINITION_ENTRY is the only
	 * reference; NAME, MEMBER, KEEP, OUTPUT and PUBLISH are attributes, according to the getter
	 * return types below.
	 */
	public static final int DD_ALLOCATION = 8;

	public static final int DD_ALLOCATION__INTERNAL_ID = 0;

	public static final int DD_ALLOCATION__NAME = 1;

	public static final int DD_ALLOCATION__DATA_DEFINITION_ENTRY = 2;

	public static final int DD_ALLOCATION__MEMBER = 3;

	public static final int DD_ALLOCATION__KEEP = 4;

	public static final int DD_ALLOCATION__OUTPUT = 5;

	public static final int DD_ALLOCATION__PUBLISH = 6;

	public static final int DD_ALLOCATION_FEATURE_COUNT = 7;

	public static final int DD_ALLOCATION_FACADE = 9;

	public static final int DD_ALLOCATION_FACADE_FEATURE_COUNT = 0;

	/**
	 * SubstitutableEntry (ID 10) defines VALUE at 1 and KIND at 2. DATA_DEFINITION_ENTRY,
	 * TRANSLATOR_ENTRY and METADATA_SCANNER_ENTRY repeat this same 0 to 2 numbering.
	 */
	public static final int SUBSTITUTABLE_ENTRY = 10;

	public static final int SUBSTITUTABLE_ENTRY__INTERNAL_ID = 0;

	public static final int SUBSTITUTABLE_ENTRY__VALUE = 1;

	public static final int SUBSTITUTABLE_ENTRY__KIND = 2;

	public static final int SUBSTITUTABLE_ENTRY_FEATURE_COUNT = 3;

	public static final int SUBSTITUTABLE_ENTRY_FACADE = 11;

	public static final int SUBSTITUTABLE_ENTRY_FACADE_FEATURE_COUNT = 0;

	/**
	 * Translator (ID 12) uses the same shared IDs 0 to 15 and 17 to 20 as LanguageDefinition.
	 */
	public static final int TRANSLATOR = 12;

	public static final int TRANSLATOR__STATE_ID = 0;

	public static final int TRANSLATOR__ITEM_ID = 1;

	public static final int TRANSLATOR__ORIGIN = 2;

	public static final int TRANSLATOR__IMMUTABLE = 3;

	public static final int TRANSLATOR__CONTEXT_ID = 4;

	public static final int TRANSLATOR__MODIFIED = 5;

	public static final int TRANSLATOR__MODIFIED_BY = 6;

	public static final int TRANSLATOR__WORKING_COPY = 7;

	public static final int TRANSLATOR__STRING_EXTENSIONS = 8;

	public static final int TRANSLATOR__INT_EXTENSIONS = 9;

	public static final int TRANSLATOR__BOOLEAN_EXTENSIONS = 10;

	public static final int TRANSLATOR__TIMESTAMP_EXTENSIONS = 11;

	public static final int TRANSLATOR__LONG_EXTENSIONS = 12;

	public static final int TRANSLATOR__LARGE_STRING_EXTENSIONS = 13;

	public static final int TRANSLATOR__MEDIUM_STRING_EXTENSIONS = 14;

	public static final int TRANSLATOR__BIG_DECIMAL_EXTENSIONS = 15;

	public static final int TRANSLATOR__MERGE_PREDECESSOR = 17;

	public static final int TRANSLATOR__WORKING_COPY_PREDECESSOR = 18;

	public static final int TRANSLATOR__WORKING_COPY_MERGE_PREDECESSOR = 19;

	public static final int TRANSLATOR__PREDECESSOR = 20;

	/**
	 * Translator's own features start at 21 with NAME, which is a different feature from
	 * LanguageDefinition's ID 21 (DESCRIPTION). A feature ID only means something together with
	 * its classifier.
	 */
	public static final int TRANSLATOR__NAME = 21;

	public static final int TRANSLATOR__PROJECT_AREA = 22;

	public static final int TRANSLATOR__DATA_DEFINITION = 23;

	public static final int TRANSLATOR__DESCRIPTION = 24;

	public static final int TRANSLATOR__DEFAULT_OPTIONS = 25;

	public static final int TRANSLATOR__CONCATENATIONS = 26;

	/**
	 * CONCATENATIONS (26) and DD_ALLOCATIONS (27) are EReferences, per their getters. They link a
	 * Translator to Concatenation and DDAllocation objects.
	 */
	public static final int TRANSLATOR__DD_ALLOCATIONS = 27;

	public static final int TRANSLATOR__MAX_RC = 28;

	public static final int TRANSLATOR__DDNAMELIST = 29;

	public static final int TRANSLATOR__SPECIAL_TYPES = 30;

	public static final int TRANSLATOR__ARCHIVED = 31;

	public static final int TRANSLATOR__PROPERTIES = 32;

	public static final int TRANSLATOR__CALL_METHOD = 33;

	public static final int TRANSLATOR__COMMAND_MEMBER = 34;

	/**
	 * COMMAND_MEMBER is 34, so the count is 35.
	 */
	public static final int TRANSLATOR_FEATURE_COUNT = 35;

	/**
	 * Translator handle (13) and its handle facade (14) follow the same four-feature pattern as
	 * LANGUAGE_DEFINITION_HANDLE.
	 */
	public static final int TRANSLATOR_HANDLE = 13;

	public static final int TRANSLATOR_HANDLE__STATE_ID = 0;

	public static final int TRANSLATOR_HANDLE__ITEM_ID = 1;

	public static final int TRANSLATOR_HANDLE__ORIGIN = 2;

	public static final int TRANSLATOR_HANDLE__IMMUTABLE = 3;

	public static final int TRANSLATOR_HANDLE_FEATURE_COUNT = 4;

	public static final int TRANSLATOR_HANDLE_FACADE = 14;

	public static final int TRANSLATOR_HANDLE_FACADE_FEATURE_COUNT = 0;

	public static final int TRANSLATOR_FACADE = 15;

	public static final int TRANSLATOR_FACADE_FEATURE_COUNT = 0;

	/**
	 * DataDefinitionEntry keeps SubstitutableEntry's layout for IDs 0 to 2 and adds MEMBER at 3,
	 * giving a count of 4. It is the only entry classifier here with an extra feature.
	 */
	public static final int DATA_DEFINITION_ENTRY = 16;

	public static final int DATA_DEFINITION_ENTRY__INTERNAL_ID = 0;

	public static final int DATA_DEFINITION_ENTRY__VALUE = 1;

	public static final int DATA_DEFINITION_ENTRY__KIND = 2;

	public static final int DATA_DEFINITION_ENTRY__MEMBER = 3;

	public static final int DATA_DEFINITION_ENTRY_FEATURE_COUNT = 4;

	public static final int DATA_DEFINITION_ENTRY_FACADE = 17;

	public static final int DATA_DEFINITION_ENTRY_FACADE_FEATURE_COUNT = 0;

	/**
	 * TranslatorEntry matches SubstitutableEntry's three features exactly: INTERNAL_ID 0, VALUE 1,
	 * KIND 2.
	 */
	public static final int TRANSLATOR_ENTRY = 18;

	public static final int TRANSLATOR_ENTRY__INTERNAL_ID = 0;

	public static final int TRANSLATOR_ENTRY__VALUE = 1;

	public static final int TRANSLATOR_ENTRY__KIND = 2;

	public static final int TRANSLATOR_ENTRY_FEATURE_COUNT = 3;

	public static final int TRANSLATOR_ENTRY_FACADE = 19;

	public static final int TRANSLATOR_ENTRY_FACADE_FEATURE_COUNT = 0;

	/**
	 * MetadataScannerEntry has the same three-feature layout as TranslatorEntry.
	 */
	public static final int METADATA_SCANNER_ENTRY = 20;

	public static final int METADATA_SCANNER_ENTRY__INTERNAL_ID = 0;

	public static final int METADATA_SCANNER_ENTRY__VALUE = 1;

	public static final int METADATA_SCANNER_ENTRY__KIND = 2;

	public static final int METADATA_SCANNER_ENTRY_FEATURE_COUNT = 3;

	public static final int METADATA_SCANNER_ENTRY_FACADE = 21;

	public static final int METADATA_SCANNER_ENTRY_FACADE_FEATURE_COUNT = 0;

	/**
	 * MetadataScanner (ID 22) uses the shared item IDs 0 to 15 and 17 to 20. Its own features
	 * begin at 21.
	 */
	public static final int METADATA_SCANNER = 22;

	public static final int METADATA_SCANNER__STATE_ID = 0;

	public static final int METADATA_SCANNER__ITEM_ID = 1;

	public static final int METADATA_SCANNER__ORIGIN = 2;

	public static final int METADATA_SCANNER__IMMUTABLE = 3;

	public static final int METADATA_SCANNER__CONTEXT_ID = 4;

	public static final int METADATA_SCANNER__MODIFIED = 5;

	public static final int METADATA_SCANNER__MODIFIED_BY = 6;

	public static final int METADATA_SCANNER__WORKING_COPY = 7;

	public static final int METADATA_SCANNER__STRING_EXTENSIONS = 8;

	public static final int METADATA_SCANNER__INT_EXTENSIONS = 9;

	public static final int METADATA_SCANNER__BOOLEAN_EXTENSIONS = 10;

	public static final int METADATA_SCANNER__TIMESTAMP_EXTENSIONS = 11;

	public static final int METADATA_SCANNER__LONG_EXTENSIONS = 12;

	public static final int METADATA_SCANNER__LARGE_STRING_EXTENSIONS = 13;

	public static final int METADATA_SCANNER__MEDIUM_STRING_EXTENSIONS = 14;

	public static final int METADATA_SCANNER__BIG_DECIMAL_EXTENSIONS = 15;

	public static final int METADATA_SCANNER__MERGE_PREDECESSOR = 17;

	public static final int METADATA_SCANNER__WORKING_COPY_PREDECESSOR = 18;

	public static final int METADATA_SCANNER__WORKING_COPY_MERGE_PREDECESSOR = 19;

	public static final int METADATA_SCANNER__PREDECESSOR = 20;

	/**
	 * Here ID 21 is PROJECT_AREA, while in TRANSLATOR it is NAME. Features are not aligned across
	 * classes above 20.
	 */
	public static final int METADATA_SCANNER__PROJECT_AREA = 21;

	public static final int METADATA_SCANNER__NAME = 22;

	public static final int METADATA_SCANNER__LABEL = 23;

	public static final int METADATA_SCANNER__CLASSNAME = 24;

	public static final int METADATA_SCANNER__EXCLUDE_FILES = 25;

	public static final int METADATA_SCANNER__TYPE = 26;

	public static final int METADATA_SCANNER__NAMESPACE = 27;

	/**
	 * Same constant name as LANGUAGE_DEFINITION__DEPENDENCY_TYPES but a different kind of feature:
	 * the getter for this one returns EAttribute, while the LanguageDefinition one returns
	 * EReference.
	 */
	public static final int METADATA_SCANNER__DEPENDENCY_TYPES = 28;

	public static final int METADATA_SCANNER__CATEGORY = 29;

	/**
	 * CATEGORY is 29, so the count is 30.
	 */
	public static final int METADATA_SCANNER_FEATURE_COUNT = 30;

	/**
	 * MetadataScanner handle (23) with the same four leading features as the other handles. Its
	 * handle facade is 24 and its facade is 25.
	 */
	public static final int METADATA_SCANNER_HANDLE = 23;

	public static final int METADATA_SCANNER_HANDLE__STATE_ID = 0;

	public static final int METADATA_SCANNER_HANDLE__ITEM_ID = 1;

	public static final int METADATA_SCANNER_HANDLE__ORIGIN = 2;

	public static final int METADATA_SCANNER_HANDLE__IMMUTABLE = 3;

	public static final int METADATA_SCANNER_HANDLE_FEATURE_COUNT = 4;

	public static final int METADATA_SCANNER_HANDLE_FACADE = 24;

	public static final int METADATA_SCANNER_HANDLE_FACADE_FEATURE_COUNT = 0;

	public static final int METADATA_SCANNER_FACADE = 25;

	public static final int METADATA_SCANNER_FACADE_FEATURE_COUNT = 0;

	/**
	 * DependencyType (ID 26) has LEVEL and NAME attributes and a TRANSLATORS reference. NAME sits
	 * at 3, after TRANSLATORS at 2.
	 */
	public static final int DEPENDENCY_TYPE = 26;

	public static final int DEPENDENCY_TYPE__INTERNAL_ID = 0;

	public static final int DEPENDENCY_TYPE__LEVEL = 1;

	public static final int DEPENDENCY_TYPE__TRANSLATORS = 2;

	public static final int DEPENDENCY_TYPE__NAME = 3;

	public static final int DEPENDENCY_TYPE_FEATURE_COUNT = 4;

	public static final int DEPENDENCY_TYPE_FACADE = 27;

	public static final int DEPENDENCY_TYPE_FACADE_FEATURE_COUNT = 0;

	/**
	 * Property (ID 28) is a key/value pair with INTERNAL_ID 0, KEY 1 and VALUE 2. It is the only
	 * classifier without a facade ID, which is why it closes the numbering at 28.
	 */
	public static final int PROPERTY = 28;

	public static final int PROPERTY__INTERNAL_ID = 0;

	public static final int PROPERTY__KEY = 1;

	public static final int PROPERTY__VALUE = 2;

	public static final int PROPERTY_FEATURE_COUNT = 3;

	/**
	 * Each getter returns a meta-object of eINSTANCE. EClass getters name a classifier;
	 * Class_Feature getters return EAttribute for value-typed features and EReference for features
	 * that point to other model objects.
	 */
	public abstract EClass getStringHelper();

	/**
	 * StringHelper exposes a getter only for STRING; INTERNAL_ID has no typed getter.
	 */
	public abstract EAttribute getStringHelper_String();

	public abstract EClass getStringHelperFacade();

	public abstract EClass getLanguageDefinition();

	/**
	 * Getters exist only for LanguageDefinition's own features, IDs 21 to 33. The shared features
	 * 0 to 20 are not reachable through typed getters in this interface.
	 */
	public abstract EAttribute getLanguageDefinition_Description();

	/**
	 * ProjectArea is an EReference, the same kind as on Translator and MetadataScanner.
	 */
	public abstract EReference getLanguageDefinition_ProjectArea();

	public abstract EAttribute getLanguageDefinition_Name();

	public abstract EAttribute getLanguageDefinition_LanguageCode();

	/**
	 * An EReference here, so LanguageDefinition links to DependencyType objects, which in turn
	 * reference translators via getDependencyType_Translators.
	 */
	public abstract EReference getLanguageDefinition_DependencyTypes();

	public abstract EAttribute getLanguageDefinition_PreBuildParserName();

	public abstract EAttribute getLanguageDefinition_DefaultExtension();

	/**
	 * Translators, Subsystems, MetadataScanners, Properties and SourceCodeDataScanners are all
	 * EReferences; Archived is an EAttribute.
	 */
	public abstract EReference getLanguageDefinition_Translators();

	public abstract EReference getLanguageDefinition_Subsystems();

	public abstract EAttribute getLanguageDefinition_Archived();

	public abstract EReference getLanguageDefinition_MetadataScanners();

	public abstract EReference getLanguageDefinition_Properties();

	public abstract EReference getLanguageDefinition_SourceCodeDataScanners();

	/**
	 * Handle and facade classifiers only have EClass getters, consistent with facades having zero
	 * features and handles having only the shared leading four.
	 */
	public abstract EClass getLanguageDefinitionHandle();

	public abstract EClass getLanguageDefinitionHandleFacade();

	public abstract EClass getLanguageDefinitionFacade();

	public abstract EClass getConcatenation();

	/**
	 * Concatenation has one attribute (Name) and one reference (DataDefinitionEntries).
	 */
	public abstract EAttribute getConcatenation_Name();

	public abstract EReference getConcatenation_DataDefinitionEntries();

	public abstract EClass getConcatenationFacade();

	public abstract EClass getDDAllocation();

	public abstract EAttribute getDDAllocation_Name();

	/**
	 * The single reference on DDAllocation; Member, Keep, Output and Publish below are attributes.
	 */
	public abstract EReference getDDAllocation_DataDefinitionEntry();

	public abstract EAttribute getDDAllocation_Member();

	public abstract EAttribute getDDAllocation_Keep();

	public abstract EAttribute getDDAllocation_Output();

	public abstract EAttribute getDDAllocation_Publish();

	public abstract EClass getDDAllocationFacade();

	public abstract EClass getSubstitutableEntry();

	/**
	 * Value and Kind are declared on SubstitutableEntry. The entry classifiers that reuse IDs 1
	 * and 2 get no separate Value or Kind getters in this interface.
	 */
	public abstract EAttribute getSubstitutableEntry_Value();

	public abstract EAttribute getSubstitutableEntry_Kind();

	public abstract EClass getSubstitutableEntryFacade();

	public abstract EClass getTranslator();

	/**
	 * Translator's getters cover IDs 21 to 34. DataDefinition, Concatenations, DDAllocations,
	 * SpecialTypes and Properties are references; the rest are attributes.
	 */
	public abstract EAttribute getTranslator_Name();

	public abstract EReference getTranslator_ProjectArea();

	public abstract EReference getTranslator_DataDefinition();

	public abstract EAttribute getTranslator_Description();

	public abstract EAttribute getTranslator_DefaultOptions();

	public abstract EReference getTranslator_Concatenations();

	public abstract EReference getTranslator_DDAllocations();

	/**
	 * MaxRC is an attribute (Translator ID 28). Ddnamelist, at ID 29, is also an attribute.
	 */
	public abstract EAttribute getTranslator_MaxRC();

	public abstract EAttribute getTranslator_Ddnamelist();

	public abstract EReference getTranslator_SpecialTypes();

	public abstract EAttribute getTranslator_Archived();

	public abstract EReference getTranslator_Properties();

	public abstract EAttribute getTranslator_CallMethod();

	public abstract EAttribute getTranslator_CommandMember();

	/**
	 * EClass getters for the Translator handle, handle facade and facade, with no feature getters.
	 */
	public abstract EClass getTranslatorHandle();

	public abstract EClass getTranslatorHandleFacade();

	public abstract EClass getTranslatorFacade();

	public abstract EClass getDataDefinitionEntry();

	/**
	 * The only feature getter on DataDefinitionEntry, for its extra feature at ID 3.
	 */
	public abstract EAttribute getDataDefinitionEntry_Member();

	public abstract EClass getDataDefinitionEntryFacade();

	/**
	 * TranslatorEntry and MetadataScannerEntry, with their facades, have only EClass getters,
	 * since they add no features beyond the shared 0 to 2.
	 */
	public abstract EClass getTranslatorEntry();

	public abstract EClass getTranslatorEntryFacade();

	public abstract EClass getMetadataScannerEntry();

	public abstract EClass getMetadataScannerEntryFacade();

	public abstract EClass getMetadataScanner();

	/**
	 * ProjectArea is MetadataScanner's only EReference; every other MetadataScanner getter returns
	 * EAttribute.
	 */
	public abstract EReference getMetadataScanner_ProjectArea();

	public abstract EAttribute getMetadataScanner_Name();

	public abstract EAttribute getMetadataScanner_Label();

	public abstract EAttribute getMetadataScanner_Classname();

	public abstract EAttribute getMetadataScanner_ExcludeFiles();

	public abstract EAttribute getMetadataScanner_Type();

	public abstract EAttribute getMetadataScanner_Namespace();

	/**
	 * Returns EAttribute, unlike getLanguageDefinition_DependencyTypes, which returns EReference
	 * for a feature of the same name.
	 */
	public abstract EAttribute getMetadataScanner_DependencyTypes();

	public abstract EAttribute getMetadataScanner_Category();

	public abstract EClass getMetadataScannerHandle();

	public abstract EClass getMetadataScannerHandleFacade();

	public abstract EClass getMetadataScannerFacade();

	public abstract EClass getDependencyType();

	/**
	 * Level and Name are attributes; Translators is a reference.
	 */
	public abstract EAttribute getDependencyType_Level();

	public abstract EReference getDependencyType_Translators();

	public abstract EAttribute getDependencyType_Name();

	public abstract EClass getDependencyTypeFacade();

	public abstract EClass getProperty();

	/**
	 * Key and Value are both attributes, so Property holds data only and links to no other
	 * objects.
	 */
	public abstract EAttribute getProperty_Key();

	public abstract EAttribute getProperty_Value();

	/**
	 * Returns the factory paired with this package, typed as LangdefFactory rather than the
	 * generic EFactory.
	 */
	public abstract LangdefFactory getLangdefFactory();

	/**
	 * Each field caches the result of one call to the matching getter on eINSTANCE, made when
	 * Literals is initialized. Touching any Literals field therefore initializes LangdefPackage
	 * first, if that has not already happened. There are no Literals entries for the int IDs or
	 * for features that lack typed getters.
	 */
	public static interface Literals{

		/**
		 * Fields are non-constant expressions, so they are not inlined. Every reader shares the
		 * objects captured at initialization.
		 */
		public static final EClass STRING_HELPER = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getStringHelper();

		public static final EAttribute STRING_HELPER__STRING = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getStringHelper_String();

		public static final EClass STRING_HELPER_FACADE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getStringHelperFacade();

		/**
		 * Literals for LanguageDefinition mirror its getters: one EClass and only its own features
		 * from Description onward.
		 */
		public static final EClass LANGUAGE_DEFINITION = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinition();

		public static final EAttribute LANGUAGE_DEFINITION__DESCRIPTION = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinition_Description();

		public static final EReference LANGUAGE_DEFINITION__PROJECT_AREA = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinition_ProjectArea();

		public static final EAttribute LANGUAGE_DEFINITION__NAME = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinition_Name();

		public static final EAttribute LANGUAGE_DEFINITION__LANGUAGE_CODE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinition_LanguageCode();

		public static final EReference LANGUAGE_DEFINITION__DEPENDENCY_TYPES = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinition_DependencyTypes();

		public static final EAttribute LANGUAGE_DEFINITION__PRE_BUILD_PARSER_NAME = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinition_PreBuildParserName();

		public static final EAttribute LANGUAGE_DEFINITION__DEFAULT_EXTENSION = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinition_DefaultExtension();

		public static final EReference LANGUAGE_DEFINITION__TRANSLATORS = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinition_Translators();

		public static final EReference LANGUAGE_DEFINITION__SUBSYSTEMS = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinition_Subsystems();

		public static final EAttribute LANGUAGE_DEFINITION__ARCHIVED = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinition_Archived();

		public static final EReference LANGUAGE_DEFINITION__METADATA_SCANNERS = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinition_MetadataScanners();

		public static final EReference LANGUAGE_DEFINITION__PROPERTIES = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinition_Properties();

		public static final EReference LANGUAGE_DEFINITION__SOURCE_CODE_DATA_SCANNERS = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinition_SourceCodeDataScanners();

		public static final EClass LANGUAGE_DEFINITION_HANDLE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinitionHandle();

		public static final EClass LANGUAGE_DEFINITION_HANDLE_FACADE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinitionHandleFacade();

		public static final EClass LANGUAGE_DEFINITION_FACADE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getLanguageDefinitionFacade();

		/**
		 * Concatenation and DDAllocation literals keep the getters' EAttribute and EReference
		 * types, so code can pass them straight to reflective EMF calls that expect that kind of
		 * feature.
		 */
		public static final EClass CONCATENATION = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getConcatenation();

		public static final EAttribute CONCATENATION__NAME = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getConcatenation_Name();

		public static final EReference CONCATENATION__DATA_DEFINITION_ENTRIES = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getConcatenation_DataDefinitionEntries();

		public static final EClass CONCATENATION_FACADE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getConcatenationFacade();

		public static final EClass DD_ALLOCATION = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getDDAllocation();

		public static final EAttribute DD_ALLOCATION__NAME = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getDDAllocation_Name();

		public static final EReference DD_ALLOCATION__DATA_DEFINITION_ENTRY = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getDDAllocation_DataDefinitionEntry();

		public static final EAttribute DD_ALLOCATION__MEMBER = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getDDAllocation_Member();

		public static final EAttribute DD_ALLOCATION__KEEP = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getDDAllocation_Keep();

		public static final EAttribute DD_ALLOCATION__OUTPUT = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getDDAllocation_Output();

		public static final EAttribute DD_ALLOCATION__PUBLISH = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getDDAllocation_Publish();

		public static final EClass DD_ALLOCATION_FACADE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getDDAllocationFacade();

		/**
		 * SubstitutableEntry's Value and Kind literals are the only Value and Kind meta-objects
		 * exposed for the entry classifiers.
		 */
		public static final EClass SUBSTITUTABLE_ENTRY = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getSubstitutableEntry();

		public static final EAttribute SUBSTITUTABLE_ENTRY__VALUE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getSubstitutableEntry_Value();

		public static final EAttribute SUBSTITUTABLE_ENTRY__KIND = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getSubstitutableEntry_Kind();

		public static final EClass SUBSTITUTABLE_ENTRY_FACADE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getSubstitutableEntryFacade();

		/**
		 * Translator literals cover its own features only, from Name to CommandMember.
		 */
		public static final EClass TRANSLATOR = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslator();

		public static final EAttribute TRANSLATOR__NAME = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslator_Name();

		public static final EReference TRANSLATOR__PROJECT_AREA = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslator_ProjectArea();

		public static final EReference TRANSLATOR__DATA_DEFINITION = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslator_DataDefinition();

		public static final EAttribute TRANSLATOR__DESCRIPTION = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslator_Description();

		public static final EAttribute TRANSLATOR__DEFAULT_OPTIONS = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslator_DefaultOptions();

		public static final EReference TRANSLATOR__CONCATENATIONS = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslator_Concatenations();

		public static final EReference TRANSLATOR__DD_ALLOCATIONS = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslator_DDAllocations();

		public static final EAttribute TRANSLATOR__MAX_RC = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslator_MaxRC();

		public static final EAttribute TRANSLATOR__DDNAMELIST = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslator_Ddnamelist();

		public static final EReference TRANSLATOR__SPECIAL_TYPES = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslator_SpecialTypes();

		public static final EAttribute TRANSLATOR__ARCHIVED = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslator_Archived();

		public static final EReference TRANSLATOR__PROPERTIES = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslator_Properties();

		public static final EAttribute TRANSLATOR__CALL_METHOD = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslator_CallMethod();

		public static final EAttribute TRANSLATOR__COMMAND_MEMBER = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslator_CommandMember();

		public static final EClass TRANSLATOR_HANDLE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslatorHandle();

		public static final EClass TRANSLATOR_HANDLE_FACADE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslatorHandleFacade();

		public static final EClass TRANSLATOR_FACADE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslatorFacade();

		/**
		 * DATA_DEFINITION_ENTRY__MEMBER is the only feature literal among the entry classifiers
		 * other than SubstitutableEntry.
		 */
		public static final EClass DATA_DEFINITION_ENTRY = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getDataDefinitionEntry();

		public static final EAttribute DATA_DEFINITION_ENTRY__MEMBER = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getDataDefinitionEntry_Member();

		public static final EClass DATA_DEFINITION_ENTRY_FACADE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getDataDefinitionEntryFacade();

		public static final EClass TRANSLATOR_ENTRY = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslatorEntry();

		public static final EClass TRANSLATOR_ENTRY_FACADE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getTranslatorEntryFacade();

		public static final EClass METADATA_SCANNER_ENTRY = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getMetadataScannerEntry();

		public static final EClass METADATA_SCANNER_ENTRY_FACADE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getMetadataScannerEntryFacade();

		/**
		 * MetadataScanner literals. As with the getter, METADATA_SCANNER__DEPENDENCY_TYPES is
		 * typed EAttribute here.
		 */
		public static final EClass METADATA_SCANNER = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getMetadataScanner();

		public static final EReference METADATA_SCANNER__PROJECT_AREA = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getMetadataScanner_ProjectArea();

		public static final EAttribute METADATA_SCANNER__NAME = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getMetadataScanner_Name();

		public static final EAttribute METADATA_SCANNER__LABEL = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getMetadataScanner_Label();

		public static final EAttribute METADATA_SCANNER__CLASSNAME = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getMetadataScanner_Classname();

		public static final EAttribute METADATA_SCANNER__EXCLUDE_FILES = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getMetadataScanner_ExcludeFiles();

		public static final EAttribute METADATA_SCANNER__TYPE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getMetadataScanner_Type();

		public static final EAttribute METADATA_SCANNER__NAMESPACE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getMetadataScanner_Namespace();

		public static final EAttribute METADATA_SCANNER__DEPENDENCY_TYPES = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getMetadataScanner_DependencyTypes();

		public static final EAttribute METADATA_SCANNER__CATEGORY = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getMetadataScanner_Category();

		public static final EClass METADATA_SCANNER_HANDLE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getMetadataScannerHandle();

		public static final EClass METADATA_SCANNER_HANDLE_FACADE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getMetadataScannerHandleFacade();

		public static final EClass METADATA_SCANNER_FACADE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getMetadataScannerFacade();

		/**
		 * DependencyType literals: Level, Translators and Name.
		 */
		public static final EClass DEPENDENCY_TYPE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getDependencyType();

		public static final EAttribute DEPENDENCY_TYPE__LEVEL = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getDependencyType_Level();

		public static final EReference DEPENDENCY_TYPE__TRANSLATORS = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getDependencyType_Translators();

		public static final EAttribute DEPENDENCY_TYPE__NAME = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getDependencyType_Name();

		public static final EClass DEPENDENCY_TYPE_FACADE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getDependencyTypeFacade();

		/**
		 * Property closes the Literals list, with its Key and Value attributes.
		 */
		public static final EClass PROPERTY = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getProperty();

		public static final EAttribute PROPERTY__KEY = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getProperty_Key();

		public static final EAttribute PROPERTY__VALUE = com.ibm.teamz.internal.langdef.common.model.LangdefPackage.eINSTANCE.getProperty_Value();

	}

}
