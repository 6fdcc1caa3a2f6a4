/*
 * Builds and serves the EMF metadata for the language-definition model registered under the
 * namespace URI "com.ibm.teamz.langdef": classes, attributes, references, supertypes and
 * annotations. The static init method obtains one instance, forces the dataset-definition package
 * to load, then runs two passes in a fixed order. createPackageContents makes the EClasses and
 * their features with numeric ids. initializePackageContents names them, links supertypes from the
 * repository, process and dataset-definition packages, sets types, bounds and defaults, and
 * attaches annotations. The EClass fields filled by the first pass are shared state read by the
 * getters, and the feature getters look features up by position, so they depend on the creation
 * order of the first pass.
 */
package com.ibm.teamz.internal.langdef.common.model.impl;

import com.ibm.team.process.internal.common.ProcessPackage;
import com.ibm.team.repository.common.model.RepositoryPackage;
import com.ibm.teamz.internal.dsdef.common.model.DsdefPackage;
import com.ibm.teamz.internal.langdef.common.model.Concatenation;
import com.ibm.teamz.internal.langdef.common.model.DDAllocation;
import com.ibm.teamz.internal.langdef.common.model.DataDefinitionEntry;
import com.ibm.teamz.internal.langdef.common.model.DependencyType;
import com.ibm.teamz.internal.langdef.common.model.LangdefFactory;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;
import com.ibm.teamz.internal.langdef.common.model.LanguageDefinition;
import com.ibm.teamz.internal.langdef.common.model.LanguageDefinitionHandle;
import com.ibm.teamz.internal.langdef.common.model.MetadataScanner;
import com.ibm.teamz.internal.langdef.common.model.MetadataScannerEntry;
import com.ibm.teamz.internal.langdef.common.model.MetadataScannerHandle;
import com.ibm.teamz.internal.langdef.common.model.StringHelper;
import com.ibm.teamz.internal.langdef.common.model.SubstitutableEntry;
import com.ibm.teamz.internal.langdef.common.model.Translator;
import com.ibm.teamz.internal.langdef.common.model.TranslatorEntry;
import com.ibm.teamz.internal.langdef.common.model.TranslatorHandle;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionHandle;
import com.ibm.teamz.langdef.common.model.IMetadataScanner;
import com.ibm.teamz.langdef.common.model.IMetadataScannerEntry;
import com.ibm.teamz.langdef.common.model.IMetadataScannerHandle;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.langdef.common.model.ISubstitutableEntry;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;
import com.ibm.teamz.langdef.common.model.ITranslatorHandle;

import java.util.Map;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Holds one EClass per modelled type. Each concrete class is paired with a facade EClass that is
 * abstract, an interface and bound to an I-prefixed interface. LanguageDefinition, Translator and
 * MetadataScanner also get a handle EClass.
 */
public class LangdefPackageImpl extends EPackageImpl implements LangdefPackage {
	/**
	 * Each EClass field stays null until createPackageContents assigns it. Before that, the class
	 * getters return null and the feature getters throw a NullPointerException.
	 */
	private EClass stringHelperEClass = null;
	private EClass stringHelperFacadeEClass = null;
	private EClass languageDefinitionEClass = null;
	private EClass languageDefinitionHandleEClass = null;
	private EClass languageDefinitionHandleFacadeEClass = null;
	private EClass languageDefinitionFacadeEClass = null;
	private EClass concatenationEClass = null;
	private EClass concatenationFacadeEClass = null;
	private EClass ddAllocationEClass = null;
	private EClass ddAllocationFacadeEClass = null;
	private EClass substitutableEntryEClass = null;
	private EClass substitutableEntryFacadeEClass = null;
	private EClass translatorEClass = null;
	private EClass translatorHandleEClass = null;
	private EClass translatorHandleFacadeEClass = null;
	private EClass translatorFacadeEClass = null;
	private EClass dataDefinitionEntryEClass = null;
	private EClass dataDefinitionEntryFacadeEClass = null;
	private EClass translatorEntryEClass = null;
	private EClass translatorEntryFacadeEClass = null;
	private EClass metadataScannerEntryEClass = null;
	private EClass metadataScannerEntryFacadeEClass = null;
	private EClass metadataScannerEClass = null;
	private EClass metadataScannerHandleEClass = null;
	private EClass metadataScannerHandleFacadeEClass = null;
	private EClass metadataScannerFacadeEClass = null;
	private EClass dependencyTypeEClass = null;
	private EClass dependencyTypeFacadeEClass = null;
	/**
	 * Map-entry class behind the properties lists. Unlike the other classes it has no facade, and
	 * initializePackageContents binds it to java.util.Map.Entry.
	 */
	private EClass propertyEClass = null;

	/**
	 * Private, so instances come only from init. The URI passed here is the same string that init
	 * uses for registry lookups and that setNsURI uses later.
	 */
	private LangdefPackageImpl() {
		super("com.ibm.teamz.langdef", LangdefFactory.eINSTANCE);
	}

	/**
	 * Static, so it guards once per loaded class rather than once per instance.
	 */
	private static boolean isInited = false;

	public static LangdefPackage init() {
		// On later calls the package comes from the global registry by its nsURI and is cast,
		// which assumes the registered entry implements LangdefPackage.
		if (isInited) return (LangdefPackage)EPackage.Registry.INSTANCE.getEPackage("com.ibm.teamz.langdef");

		// Reuses a registered instance when it is already this implementation and otherwise
		// constructs a new one; the registry is queried twice for the same key.
		LangdefPackageImpl theLangdefPackage = (LangdefPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("com.ibm.teamz.langdef") instanceof LangdefPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("com.ibm.teamz.langdef") : new LangdefPackageImpl());

		// Set before the dependency is touched and before the two passes run, so a nested call to
		// init during those steps returns early instead of building the contents again.
		isInited = true;

		// Touching DsdefPackage makes that package initialize. The lookup of "com.ibm.teamz.dsdef"
		// in initializePackageContents then finds it, which Translator's dataDefinition reference
		// needs for its type.
		DsdefPackage.eINSTANCE.eClass();

		// Must run before initializePackageContents, because the second pass reads the EClass
		// fields and the features by index, and those exist only after this call.
		theLangdefPackage.createPackageContents();

		theLangdefPackage.initializePackageContents();

		// Frozen only after both passes, once supertypes, features and annotations are all in
		// place.
		theLangdefPackage.freeze();

		return theLangdefPackage;
	}

	public EClass getStringHelper() {
		return stringHelperEClass;
	}

	/**
	 * Features are looked up by position in the class's own feature list, not by feature id: index
	 * 0 here is the attribute created with id 1 in createPackageContents. Changing the creation
	 * order there changes what each getter returns.
	 */
	public EAttribute getStringHelper_String() {
		return (EAttribute)stringHelperEClass.getEStructuralFeatures().get(0);
	}

	public EClass getStringHelperFacade() {
		return stringHelperFacadeEClass;
	}

	public EClass getLanguageDefinition() {
		return languageDefinitionEClass;
	}

	/**
	 * Index 0 is the first feature created for LanguageDefinition, with id 21. Each later getter
	 * adds one on both sides, so index 12 (sourceCodeDataScanners) pairs with id 33.
	 */
	public EAttribute getLanguageDefinition_Description() {
		return (EAttribute)languageDefinitionEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * The cast to EReference holds only because the second feature is made with createEReference.
	 * Swapping an attribute and a reference creation call would show up as a ClassCastException
	 * here.
	 */
	public EReference getLanguageDefinition_ProjectArea() {
		return (EReference)languageDefinitionEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getLanguageDefinition_Name() {
		return (EAttribute)languageDefinitionEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getLanguageDefinition_LanguageCode() {
		return (EAttribute)languageDefinitionEClass.getEStructuralFeatures().get(3);
	}

	public EReference getLanguageDefinition_DependencyTypes() {
		return (EReference)languageDefinitionEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getLanguageDefinition_PreBuildParserName() {
		return (EAttribute)languageDefinitionEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getLanguageDefinition_DefaultExtension() {
		return (EAttribute)languageDefinitionEClass.getEStructuralFeatures().get(6);
	}

	public EReference getLanguageDefinition_Translators() {
		return (EReference)languageDefinitionEClass.getEStructuralFeatures().get(7);
	}

	public EReference getLanguageDefinition_Subsystems() {
		return (EReference)languageDefinitionEClass.getEStructuralFeatures().get(8);
	}

	public EAttribute getLanguageDefinition_Archived() {
		return (EAttribute)languageDefinitionEClass.getEStructuralFeatures().get(9);
	}

	public EReference getLanguageDefinition_MetadataScanners() {
		return (EReference)languageDefinitionEClass.getEStructuralFeatures().get(10);
	}

	public EReference getLanguageDefinition_Properties() {
		return (EReference)languageDefinitionEClass.getEStructuralFeatures().get(11);
	}

	public EReference getLanguageDefinition_SourceCodeDataScanners() {
		return (EReference)languageDefinitionEClass.getEStructuralFeatures().get(12);
	}

	public EClass getLanguageDefinitionHandle() {
		return languageDefinitionHandleEClass;
	}

	public EClass getLanguageDefinitionHandleFacade() {
		return languageDefinitionHandleFacadeEClass;
	}

	public EClass getLanguageDefinitionFacade() {
		return languageDefinitionFacadeEClass;
	}

	public EClass getConcatenation() {
		return concatenationEClass;
	}

	public EAttribute getConcatenation_Name() {
		return (EAttribute)concatenationEClass.getEStructuralFeatures().get(0);
	}

	public EReference getConcatenation_DataDefinitionEntries() {
		return (EReference)concatenationEClass.getEStructuralFeatures().get(1);
	}

	public EClass getConcatenationFacade() {
		return concatenationFacadeEClass;
	}

	public EClass getDDAllocation() {
		return ddAllocationEClass;
	}

	/**
	 * DDAllocation's six local features have ids 1 to 6 and are read back as indexes 0 to 5. Only
	 * index 1, dataDefinitionEntry, is a reference.
	 */
	public EAttribute getDDAllocation_Name() {
		return (EAttribute)ddAllocationEClass.getEStructuralFeatures().get(0);
	}

	public EReference getDDAllocation_DataDefinitionEntry() {
		return (EReference)ddAllocationEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getDDAllocation_Member() {
		return (EAttribute)ddAllocationEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getDDAllocation_Keep() {
		return (EAttribute)ddAllocationEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getDDAllocation_Output() {
		return (EAttribute)ddAllocationEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getDDAllocation_Publish() {
		return (EAttribute)ddAllocationEClass.getEStructuralFeatures().get(5);
	}

	public EClass getDDAllocationFacade() {
		return ddAllocationFacadeEClass;
	}

	public EClass getSubstitutableEntry() {
		return substitutableEntryEClass;
	}

	/**
	 * value and kind are SubstitutableEntry's only local features. The three entry subclasses get
	 * them through inheritance, not in their own feature lists, so these getters serve those
	 * classes too.
	 */
	public EAttribute getSubstitutableEntry_Value() {
		return (EAttribute)substitutableEntryEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSubstitutableEntry_Kind() {
		return (EAttribute)substitutableEntryEClass.getEStructuralFeatures().get(1);
	}

	public EClass getSubstitutableEntryFacade() {
		return substitutableEntryFacadeEClass;
	}

	public EClass getTranslator() {
		return translatorEClass;
	}

	/**
	 * Translator's fourteen local features carry ids 21 to 34, and the index is the id minus 21;
	 * for example maxRC is id 28 and index 7.
	 */
	public EAttribute getTranslator_Name() {
		return (EAttribute)translatorEClass.getEStructuralFeatures().get(0);
	}

	public EReference getTranslator_ProjectArea() {
		return (EReference)translatorEClass.getEStructuralFeatures().get(1);
	}

	public EReference getTranslator_DataDefinition() {
		return (EReference)translatorEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getTranslator_Description() {
		return (EAttribute)translatorEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getTranslator_DefaultOptions() {
		return (EAttribute)translatorEClass.getEStructuralFeatures().get(4);
	}

	public EReference getTranslator_Concatenations() {
		return (EReference)translatorEClass.getEStructuralFeatures().get(5);
	}

	public EReference getTranslator_DDAllocations() {
		return (EReference)translatorEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getTranslator_MaxRC() {
		return (EAttribute)translatorEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getTranslator_Ddnamelist() {
		return (EAttribute)translatorEClass.getEStructuralFeatures().get(8);
	}

	public EReference getTranslator_SpecialTypes() {
		return (EReference)translatorEClass.getEStructuralFeatures().get(9);
	}

	public EAttribute getTranslator_Archived() {
		return (EAttribute)translatorEClass.getEStructuralFeatures().get(10);
	}

	public EReference getTranslator_Properties() {
		return (EReference)translatorEClass.getEStructuralFeatures().get(11);
	}

	public EAttribute getTranslator_CallMethod() {
		return (EAttribute)translatorEClass.getEStructuralFeatures().get(12);
	}

	public EAttribute getTranslator_CommandMember() {
		return (EAttribute)translatorEClass.getEStructuralFeatures().get(13);
	}

	/**
	 * Handle classes have no local features, so only the EClass is exposed.
	 */
	public EClass getTranslatorHandle() {
		return translatorHandleEClass;
	}

	public EClass getTranslatorHandleFacade() {
		return translatorHandleFacadeEClass;
	}

	public EClass getTranslatorFacade() {
		return translatorFacadeEClass;
	}

	public EClass getDataDefinitionEntry() {
		return dataDefinitionEntryEClass;
	}

	public EAttribute getDataDefinitionEntry_Member() {
		return (EAttribute)dataDefinitionEntryEClass.getEStructuralFeatures().get(0);
	}

	public EClass getDataDefinitionEntryFacade() {
		return dataDefinitionEntryFacadeEClass;
	}

	public EClass getTranslatorEntry() {
		return translatorEntryEClass;
	}

	public EClass getTranslatorEntryFacade() {
		return translatorEntryFacadeEClass;
	}

	public EClass getMetadataScannerEntry() {
		return metadataScannerEntryEClass;
	}

	public EClass getMetadataScannerEntryFacade() {
		return metadataScannerEntryFacadeEClass;
	}

	public EClass getMetadataScanner() {
		return metadataScannerEClass;
	}

	/**
	 * Unlike LanguageDefinition and Translator, MetadataScanner's first local feature is a
	 * reference (projectArea, id 21), so index 0 is cast to EReference.
	 */
	public EReference getMetadataScanner_ProjectArea() {
		return (EReference)metadataScannerEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getMetadataScanner_Name() {
		return (EAttribute)metadataScannerEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getMetadataScanner_Label() {
		return (EAttribute)metadataScannerEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getMetadataScanner_Classname() {
		return (EAttribute)metadataScannerEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getMetadataScanner_ExcludeFiles() {
		return (EAttribute)metadataScannerEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getMetadataScanner_Type() {
		return (EAttribute)metadataScannerEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getMetadataScanner_Namespace() {
		return (EAttribute)metadataScannerEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * Here dependencyTypes is an EAttribute holding a single string, not a list reference like the
	 * feature of the same name on LanguageDefinition.
	 */
	public EAttribute getMetadataScanner_DependencyTypes() {
		return (EAttribute)metadataScannerEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getMetadataScanner_Category() {
		return (EAttribute)metadataScannerEClass.getEStructuralFeatures().get(8);
	}

	public EClass getMetadataScannerHandle() {
		return metadataScannerHandleEClass;
	}

	public EClass getMetadataScannerHandleFacade() {
		return metadataScannerHandleFacadeEClass;
	}

	public EClass getMetadataScannerFacade() {
		return metadataScannerFacadeEClass;
	}

	public EClass getDependencyType() {
		return dependencyTypeEClass;
	}

	/**
	 * The three local features are level at index 0 (id 1), translators at index 1 (id 2) and name
	 * at index 2 (id 3), matching the creation order.
	 */
	public EAttribute getDependencyType_Level() {
		return (EAttribute)dependencyTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getDependencyType_Translators() {
		return (EReference)dependencyTypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getDependencyType_Name() {
		return (EAttribute)dependencyTypeEClass.getEStructuralFeatures().get(2);
	}

	public EClass getDependencyTypeFacade() {
		return dependencyTypeFacadeEClass;
	}

	public EClass getProperty() {
		return propertyEClass;
	}

	/**
	 * Index 0 is the key and index 1 the value, the order in which createPackageContents creates
	 * them.
	 */
	public EAttribute getProperty_Key() {
		return (EAttribute)propertyEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getProperty_Value() {
		return (EAttribute)propertyEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the factory passed to the constructor, cast to the model's factory interface.
	 */
	public LangdefFactory getLangdefFactory() {
		return (LangdefFactory)getEFactoryInstance();
	}

	/**
	 * Per-instance guard that makes createPackageContents idempotent: a second call returns
	 * without creating the EClasses again.
	 */
	private boolean isCreated = false;

	/**
	 * Pass one creates each EClass with its classifier id and each local feature with a feature
	 * id. Feature ids do not start at 0: classes later given the repository Auditable supertype
	 * start at 21, and Helper-based ones start at 1. This leaves room for features inherited from
	 * the supertypes attached in pass two.
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// The classifier ids are literals running 0 to 28 in the order of this method, so a new
		// class needs an id that does not collide with them.
		stringHelperEClass = createEClass(0);
		createEAttribute(stringHelperEClass, 1);

		stringHelperFacadeEClass = createEClass(1);

		// Attribute and reference calls are interleaved to match the getter casts; for example id
		// 22 is a reference because getLanguageDefinition_ProjectArea casts index 1 to EReference.
		languageDefinitionEClass = createEClass(2);
		createEAttribute(languageDefinitionEClass, 21);
		createEReference(languageDefinitionEClass, 22);
		createEAttribute(languageDefinitionEClass, 23);
		createEAttribute(languageDefinitionEClass, 24);
		createEReference(languageDefinitionEClass, 25);
		createEAttribute(languageDefinitionEClass, 26);
		createEAttribute(languageDefinitionEClass, 27);
		createEReference(languageDefinitionEClass, 28);
		createEReference(languageDefinitionEClass, 29);
		createEAttribute(languageDefinitionEClass, 30);
		createEReference(languageDefinitionEClass, 31);
		createEReference(languageDefinitionEClass, 32);
		createEReference(languageDefinitionEClass, 33);

		// Handle and facade classes declare no features here.
		languageDefinitionHandleEClass = createEClass(3);

		languageDefinitionHandleFacadeEClass = createEClass(4);

		languageDefinitionFacadeEClass = createEClass(5);

		concatenationEClass = createEClass(6);
		createEAttribute(concatenationEClass, 1);
		createEReference(concatenationEClass, 2);

		concatenationFacadeEClass = createEClass(7);

		ddAllocationEClass = createEClass(8);
		createEAttribute(ddAllocationEClass, 1);
		createEReference(ddAllocationEClass, 2);
		createEAttribute(ddAllocationEClass, 3);
		createEAttribute(ddAllocationEClass, 4);
		createEAttribute(ddAllocationEClass, 5);
		createEAttribute(ddAllocationEClass, 6);

		ddAllocationFacadeEClass = createEClass(9);

		substitutableEntryEClass = createEClass(10);
		createEAttribute(substitutableEntryEClass, 1);
		createEAttribute(substitutableEntryEClass, 2);

		substitutableEntryFacadeEClass = createEClass(11);

		// Same layout as LanguageDefinition, but with fourteen features, ids 21 to 34.
		translatorEClass = createEClass(12);
		createEAttribute(translatorEClass, 21);
		createEReference(translatorEClass, 22);
		createEReference(translatorEClass, 23);
		createEAttribute(translatorEClass, 24);
		createEAttribute(translatorEClass, 25);
		createEReference(translatorEClass, 26);
		createEReference(translatorEClass, 27);
		createEAttribute(translatorEClass, 28);
		createEAttribute(translatorEClass, 29);
		createEReference(translatorEClass, 30);
		createEAttribute(translatorEClass, 31);
		createEReference(translatorEClass, 32);
		createEAttribute(translatorEClass, 33);
		createEAttribute(translatorEClass, 34);

		translatorHandleEClass = createEClass(13);

		translatorHandleFacadeEClass = createEClass(14);

		translatorFacadeEClass = createEClass(15);

		// Id 3, not 1, because SubstitutableEntry's value and kind (ids 1 and 2) come before it
		// once that class becomes the supertype. Its local index is still 0.
		dataDefinitionEntryEClass = createEClass(16);
		createEAttribute(dataDefinitionEntryEClass, 3);

		dataDefinitionEntryFacadeEClass = createEClass(17);

		// TranslatorEntry and MetadataScannerEntry create no features of their own; everything
		// they have comes from SubstitutableEntry.
		translatorEntryEClass = createEClass(18);

		translatorEntryFacadeEClass = createEClass(19);

		metadataScannerEntryEClass = createEClass(20);

		metadataScannerEntryFacadeEClass = createEClass(21);

		// The first feature here (id 21) is a reference, projectArea, followed by eight attributes
		// with ids 22 to 29.
		metadataScannerEClass = createEClass(22);
		createEReference(metadataScannerEClass, 21);
		createEAttribute(metadataScannerEClass, 22);
		createEAttribute(metadataScannerEClass, 23);
		createEAttribute(metadataScannerEClass, 24);
		createEAttribute(metadataScannerEClass, 25);
		createEAttribute(metadataScannerEClass, 26);
		createEAttribute(metadataScannerEClass, 27);
		createEAttribute(metadataScannerEClass, 28);
		createEAttribute(metadataScannerEClass, 29);

		metadataScannerHandleEClass = createEClass(23);

		metadataScannerHandleFacadeEClass = createEClass(24);

		metadataScannerFacadeEClass = createEClass(25);

		dependencyTypeEClass = createEClass(26);
		createEAttribute(dependencyTypeEClass, 1);
		createEReference(dependencyTypeEClass, 2);
		createEAttribute(dependencyTypeEClass, 3);

		dependencyTypeFacadeEClass = createEClass(27);

		// Property gets only a key and a value, which is what it needs as a map-entry class.
		propertyEClass = createEClass(28);
		createEAttribute(propertyEClass, 1);
		createEAttribute(propertyEClass, 2);
	}

	/**
	 * Guards pass two separately from isCreated, so each pass runs at most once per instance.
	 */
	private boolean isInitialized = false;

	/**
	 * Pass two requires createPackageContents to have run; otherwise the EClass fields are null
	 * and the feature getters fail. It names the package, links supertypes, fills in each class
	 * and feature, creates the resource and adds the annotations, in that order.
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// The nsURI set here matches the key init uses for registry lookups.
		setName("langdef");
		setNsPrefix("langdef");
		setNsURI("com.ibm.teamz.langdef");

		// The three dependency packages are looked up by nsURI and must already be registered. A
		// missing one yields null, and the first call on it throws a NullPointerException. Of the
		// three, init forces only the dataset-definition package to load.
		RepositoryPackage theRepositoryPackage = (RepositoryPackage)EPackage.Registry.INSTANCE.getEPackage("com.ibm.team.repository");
		ProcessPackage theProcessPackage = (ProcessPackage)EPackage.Registry.INSTANCE.getEPackage("com.ibm.team.process");
		DsdefPackage theDsdefPackage = (DsdefPackage)EPackage.Registry.INSTANCE.getEPackage("com.ibm.teamz.dsdef");

		// The base supertype comes first. EMF places inherited features in supertype order, so the
		// local feature ids in pass one assume this order.
		stringHelperEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		stringHelperEClass.getESuperTypes().add(getStringHelperFacade());

		// In the metamodel a LanguageDefinition is thereby also a LanguageDefinitionHandle and a
		// LanguageDefinitionFacade, and it gets its auditable features from the repository
		// package.
		languageDefinitionEClass.getESuperTypes().add(theRepositoryPackage.getAuditable());
		languageDefinitionEClass.getESuperTypes().add(getLanguageDefinitionHandle());
		languageDefinitionEClass.getESuperTypes().add(getLanguageDefinitionFacade());

		languageDefinitionHandleEClass.getESuperTypes().add(theRepositoryPackage.getAuditableHandle());
		languageDefinitionHandleEClass.getESuperTypes().add(getLanguageDefinitionHandleFacade());

		concatenationEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		concatenationEClass.getESuperTypes().add(getConcatenationFacade());

		ddAllocationEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		ddAllocationEClass.getESuperTypes().add(getDDAllocationFacade());

		substitutableEntryEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		substitutableEntryEClass.getESuperTypes().add(getSubstitutableEntryFacade());

		translatorEClass.getESuperTypes().add(theRepositoryPackage.getAuditable());
		translatorEClass.getESuperTypes().add(getTranslatorHandle());
		translatorEClass.getESuperTypes().add(getTranslatorFacade());

		translatorHandleEClass.getESuperTypes().add(theRepositoryPackage.getAuditableHandle());
		translatorHandleEClass.getESuperTypes().add(getTranslatorHandleFacade());

		// The three entry classes share SubstitutableEntry as their supertype, so each inherits
		// the value and kind attributes.
		dataDefinitionEntryEClass.getESuperTypes().add(getSubstitutableEntry());
		dataDefinitionEntryEClass.getESuperTypes().add(getDataDefinitionEntryFacade());

		translatorEntryEClass.getESuperTypes().add(getSubstitutableEntry());
		translatorEntryEClass.getESuperTypes().add(getTranslatorEntryFacade());

		metadataScannerEntryEClass.getESuperTypes().add(getSubstitutableEntry());
		metadataScannerEntryEClass.getESuperTypes().add(getMetadataScannerEntryFacade());

		metadataScannerEClass.getESuperTypes().add(theRepositoryPackage.getAuditable());
		metadataScannerEClass.getESuperTypes().add(getMetadataScannerHandle());
		metadataScannerEClass.getESuperTypes().add(getMetadataScannerFacade());

		metadataScannerHandleEClass.getESuperTypes().add(theRepositoryPackage.getAuditableHandle());
		metadataScannerHandleEClass.getESuperTypes().add(getMetadataScannerHandleFacade());

		dependencyTypeEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		dependencyTypeEClass.getESuperTypes().add(getDependencyTypeFacade());

		// Property gets no facade supertype, since no facade EClass exists for it.
		propertyEClass.getESuperTypes().add(theRepositoryPackage.getHelper());

		// The three flags after the name are abstract, interface and generated instance class.
		// Concrete classes pass false, false, true.
		initEClass(stringHelperEClass, StringHelper.class, "StringHelper", false, false, true);
		// After the containing class come the transient, volatile, changeable, unsettable, id,
		// unique, derived and ordered flags. Here string is required (bounds 1..1), changeable and
		// unsettable, with no default.
		initEAttribute(getStringHelper_String(), ecorePackage.getEString(), "string", null, 1, 1, StringHelper.class, false, false, true, true, false, true, false, false);

		// Facade classes are abstract interfaces (true, true) bound to the public interface, with
		// the generated flag false.
		initEClass(stringHelperFacadeEClass, IStringHelper.class, "StringHelperFacade", true, true, false);

		initEClass(languageDefinitionEClass, LanguageDefinition.class, "LanguageDefinition", false, false, true);
		initEAttribute(getLanguageDefinition_Description(), ecorePackage.getEString(), "description", "", 0, 1, LanguageDefinition.class, false, false, true, true, false, false, false, false);
		// The reference flags after the class are transient, volatile, changeable, containment,
		// resolve-proxies, unsettable, unique, derived and ordered. projectArea is a required
		// reference without containment that resolves proxies; its type is the process package's
		// project-area handle facade.
		initEReference(getLanguageDefinition_ProjectArea(), theProcessPackage.getProjectAreaHandleFacade(), null, "projectArea", null, 1, 1, LanguageDefinition.class, false, false, true, false, true, true, false, false, false);
		initEAttribute(getLanguageDefinition_Name(), ecorePackage.getEString(), "name", "", 1, 1, LanguageDefinition.class, false, false, true, true, false, false, false, false);
		initEAttribute(getLanguageDefinition_LanguageCode(), ecorePackage.getEString(), "languageCode", "", 0, 1, LanguageDefinition.class, false, false, true, true, false, true, false, false);
		// An upper bound of -1 makes the feature many-valued. dependencyTypes is a containment
		// list, so its DependencyType items belong to the definition, and proxy resolution is off.
		initEReference(getLanguageDefinition_DependencyTypes(), getDependencyTypeFacade(), null, "dependencyTypes", null, 0, -1, LanguageDefinition.class, false, false, true, true, false, true, false, false, false);
		initEAttribute(getLanguageDefinition_PreBuildParserName(), ecorePackage.getEString(), "preBuildParserName", "", 0, 1, LanguageDefinition.class, false, false, true, true, false, true, false, false);
		initEAttribute(getLanguageDefinition_DefaultExtension(), ecorePackage.getEString(), "defaultExtension", "", 0, 1, LanguageDefinition.class, false, false, true, true, false, true, false, false);
		initEReference(getLanguageDefinition_Translators(), getTranslatorEntryFacade(), null, "translators", null, 0, -1, LanguageDefinition.class, false, false, true, true, false, true, false, false, false);
		// Like dependencyTypes, but unique and ordered as well; subsystems holds StringHelper
		// values by containment.
		initEReference(getLanguageDefinition_Subsystems(), getStringHelperFacade(), null, "subsystems", null, 0, -1, LanguageDefinition.class, false, false, true, true, false, true, true, false, true);
		initEAttribute(getLanguageDefinition_Archived(), ecorePackage.getEBoolean(), "archived", "false", 1, 1, LanguageDefinition.class, false, false, true, true, false, false, false, false);
		// metadataScanners points to scanner handles without containment and resolves proxies,
		// unlike the contained lists around it.
		initEReference(getLanguageDefinition_MetadataScanners(), getMetadataScannerHandleFacade(), null, "metadataScanners", null, 0, -1, LanguageDefinition.class, false, false, true, false, true, true, false, false, false);
		// properties is a contained list of Property map entries, unique and ordered, with the
		// same shape as Translator's properties.
		initEReference(getLanguageDefinition_Properties(), getProperty(), null, "properties", null, 0, -1, LanguageDefinition.class, false, false, true, true, false, true, true, false, true);
		initEReference(getLanguageDefinition_SourceCodeDataScanners(), getStringHelperFacade(), null, "sourceCodeDataScanners", null, 0, -1, LanguageDefinition.class, false, false, true, true, false, true, false, false, false);

		initEClass(languageDefinitionHandleEClass, LanguageDefinitionHandle.class, "LanguageDefinitionHandle", false, false, true);

		initEClass(languageDefinitionHandleFacadeEClass, ILanguageDefinitionHandle.class, "LanguageDefinitionHandleFacade", true, true, false);

		initEClass(languageDefinitionFacadeEClass, ILanguageDefinition.class, "LanguageDefinitionFacade", true, true, false);

		initEClass(concatenationEClass, Concatenation.class, "Concatenation", false, false, true);
		// The name of a Concatenation is its EMF id attribute (the fifth flag is true). Among the
		// attributes here, only DDAllocation's name does the same.
		initEAttribute(getConcatenation_Name(), ecorePackage.getEString(), "name", "", 1, 1, Concatenation.class, false, false, true, true, true, false, false, false);
		initEReference(getConcatenation_DataDefinitionEntries(), getDataDefinitionEntryFacade(), null, "dataDefinitionEntries", null, 0, -1, Concatenation.class, false, false, true, true, false, true, false, false, false);

		initEClass(concatenationFacadeEClass, IConcatenation.class, "ConcatenationFacade", true, true, false);

		initEClass(ddAllocationEClass, DDAllocation.class, "DDAllocation", false, false, true);
		initEAttribute(getDDAllocation_Name(), ecorePackage.getEString(), "name", "", 1, 1, DDAllocation.class, false, false, true, true, true, false, false, false);
		// dataDefinitionEntry is a single required contained entry, while Concatenation holds a
		// list of such entries.
		initEReference(getDDAllocation_DataDefinitionEntry(), getDataDefinitionEntryFacade(), null, "dataDefinitionEntry", null, 1, 1, DDAllocation.class, false, false, true, true, false, true, false, false, false);
		initEAttribute(getDDAllocation_Member(), ecorePackage.getEBoolean(), "member", "false", 1, 1, DDAllocation.class, false, false, true, true, false, false, false, false);
		initEAttribute(getDDAllocation_Keep(), ecorePackage.getEBoolean(), "keep", "false", 1, 1, DDAllocation.class, false, false, true, true, false, false, false, false);
		initEAttribute(getDDAllocation_Output(), ecorePackage.getEBoolean(), "output", "false", 1, 1, DDAllocation.class, false, false, true, true, false, false, false, false);
		initEAttribute(getDDAllocation_Publish(), ecorePackage.getEBoolean(), "publish", "false", 1, 1, DDAllocation.class, false, false, true, true, false, false, false, false);

		initEClass(ddAllocationFacadeEClass, IDDAllocation.class, "DDAllocationFacade", true, true, false);

		// SubstitutableEntry is abstract (first flag true) but is not an interface.
		initEClass(substitutableEntryEClass, SubstitutableEntry.class, "SubstitutableEntry", true, false, true);
		initEAttribute(getSubstitutableEntry_Value(), ecorePackage.getEString(), "value", null, 1, 1, SubstitutableEntry.class, false, false, true, true, false, false, false, false);
		initEAttribute(getSubstitutableEntry_Kind(), ecorePackage.getEString(), "kind", null, 1, 1, SubstitutableEntry.class, false, false, true, true, false, false, false, false);

		initEClass(substitutableEntryFacadeEClass, ISubstitutableEntry.class, "SubstitutableEntryFacade", true, true, false);

		initEClass(translatorEClass, Translator.class, "Translator", false, false, true);
		initEAttribute(getTranslator_Name(), ecorePackage.getEString(), "name", "", 1, 1, Translator.class, false, false, true, true, false, false, false, false);
		initEReference(getTranslator_ProjectArea(), theProcessPackage.getProjectAreaHandleFacade(), null, "projectArea", null, 1, 1, Translator.class, false, false, true, false, true, true, false, false, false);
		// dataDefinition is optional (0..1), and its type comes from the dataset-definition
		// package that init forces to load first.
		initEReference(getTranslator_DataDefinition(), theDsdefPackage.getDataSetDefinitionHandleFacade(), null, "dataDefinition", null, 0, 1, Translator.class, false, false, true, false, true, true, false, false, false);
		initEAttribute(getTranslator_Description(), ecorePackage.getEString(), "description", "", 0, 1, Translator.class, false, false, true, true, false, false, false, false);
		initEAttribute(getTranslator_DefaultOptions(), ecorePackage.getEString(), "defaultOptions", "", 0, 1, Translator.class, false, false, true, true, false, false, false, false);
		initEReference(getTranslator_Concatenations(), getConcatenationFacade(), null, "concatenations", null, 0, -1, Translator.class, false, false, true, true, false, true, false, false, false);
		initEReference(getTranslator_DDAllocations(), getDDAllocationFacade(), null, "dDAllocations", null, 0, -1, Translator.class, false, false, true, true, false, true, false, false, false);
		// maxRC has no default literal, unlike callMethod, whose default is "0".
		initEAttribute(getTranslator_MaxRC(), ecorePackage.getEInt(), "maxRC", null, 0, 1, Translator.class, false, false, true, true, false, false, false, false);
		initEAttribute(getTranslator_Ddnamelist(), ecorePackage.getEString(), "ddnamelist", "", 0, 1, Translator.class, false, false, true, true, false, false, false, false);
		// specialTypes is contained, unique and ordered, like LanguageDefinition's subsystems.
		initEReference(getTranslator_SpecialTypes(), getStringHelperFacade(), null, "specialTypes", null, 0, -1, Translator.class, false, false, true, true, false, true, true, false, true);
		initEAttribute(getTranslator_Archived(), ecorePackage.getEBoolean(), "archived", "false", 1, 1, Translator.class, false, false, true, true, false, false, false, false);
		initEReference(getTranslator_Properties(), getProperty(), null, "properties", null, 0, -1, Translator.class, false, false, true, true, false, true, true, false, true);
		initEAttribute(getTranslator_CallMethod(), ecorePackage.getEInt(), "callMethod", "0", 0, 1, Translator.class, false, false, true, true, false, false, false, false);
		initEAttribute(getTranslator_CommandMember(), ecorePackage.getEString(), "commandMember", "", 0, 1, Translator.class, false, false, true, true, false, false, false, false);

		initEClass(translatorHandleEClass, TranslatorHandle.class, "TranslatorHandle", false, false, true);

		initEClass(translatorHandleFacadeEClass, ITranslatorHandle.class, "TranslatorHandleFacade", true, true, false);

		initEClass(translatorFacadeEClass, ITranslator.class, "TranslatorFacade", true, true, false);

		initEClass(dataDefinitionEntryEClass, DataDefinitionEntry.class, "DataDefinitionEntry", false, false, true);
		initEAttribute(getDataDefinitionEntry_Member(), ecorePackage.getEBoolean(), "member", "false", 1, 1, DataDefinitionEntry.class, false, false, true, true, false, false, false, false);

		initEClass(dataDefinitionEntryFacadeEClass, IDataDefinitionEntry.class, "DataDefinitionEntryFacade", true, true, false);

		initEClass(translatorEntryEClass, TranslatorEntry.class, "TranslatorEntry", false, false, true);

		initEClass(translatorEntryFacadeEClass, ITranslatorEntry.class, "TranslatorEntryFacade", true, true, false);

		initEClass(metadataScannerEntryEClass, MetadataScannerEntry.class, "MetadataScannerEntry", false, false, true);

		initEClass(metadataScannerEntryFacadeEClass, IMetadataScannerEntry.class, "MetadataScannerEntryFacade", true, true, false);

		initEClass(metadataScannerEClass, MetadataScanner.class, "MetadataScanner", false, false, true);
		initEReference(getMetadataScanner_ProjectArea(), theProcessPackage.getProjectAreaHandleFacade(), null, "projectArea", null, 1, 1, MetadataScanner.class, false, false, true, false, true, true, false, false, false);
		initEAttribute(getMetadataScanner_Name(), ecorePackage.getEString(), "name", null, 1, 1, MetadataScanner.class, false, false, true, true, false, false, false, false);
		initEAttribute(getMetadataScanner_Label(), ecorePackage.getEString(), "label", null, 0, 1, MetadataScanner.class, false, false, true, true, false, false, false, false);
		initEAttribute(getMetadataScanner_Classname(), ecorePackage.getEString(), "classname", null, 1, 1, MetadataScanner.class, false, false, true, true, false, false, false, false);
		initEAttribute(getMetadataScanner_ExcludeFiles(), ecorePackage.getEString(), "excludeFiles", null, 0, 1, MetadataScanner.class, false, false, true, true, false, false, false, false);
		initEAttribute(getMetadataScanner_Type(), ecorePackage.getEString(), "type", null, 1, 1, MetadataScanner.class, false, false, true, true, false, false, false, false);
		initEAttribute(getMetadataScanner_Namespace(), ecorePackage.getEString(), "namespace", null, 0, 1, MetadataScanner.class, false, false, true, true, false, false, false, false);
		initEAttribute(getMetadataScanner_DependencyTypes(), ecorePackage.getEString(), "dependencyTypes", "", 0, 1, MetadataScanner.class, false, false, true, true, false, false, false, false);
		// category defaults to "all", while the other optional scanner strings default to null or
		// the empty string.
		initEAttribute(getMetadataScanner_Category(), ecorePackage.getEString(), "category", "all", 0, 1, MetadataScanner.class, false, false, true, true, false, false, false, false);

		initEClass(metadataScannerHandleEClass, MetadataScannerHandle.class, "MetadataScannerHandle", false, false, true);

		initEClass(metadataScannerHandleFacadeEClass, IMetadataScannerHandle.class, "MetadataScannerHandleFacade", true, true, false);

		initEClass(metadataScannerFacadeEClass, IMetadataScanner.class, "MetadataScannerFacade", true, true, false);

		initEClass(dependencyTypeEClass, DependencyType.class, "DependencyType", false, false, true);
		// level is required with default "0"; the next line makes translators a contained list of
		// translator entries.
		initEAttribute(getDependencyType_Level(), ecorePackage.getEInt(), "level", "0", 1, 1, DependencyType.class, false, false, true, true, false, false, false, false);
		initEReference(getDependencyType_Translators(), getTranslatorEntryFacade(), null, "translators", null, 0, -1, DependencyType.class, false, false, true, true, false, true, false, false, false);
		initEAttribute(getDependencyType_Name(), ecorePackage.getEString(), "name", "", 1, 1, DependencyType.class, false, false, true, true, false, false, false, false);

		initEClass(dependencyTypeFacadeEClass, IDependencyType.class, "DependencyTypeFacade", true, true, false);

		// Bound to java.util.Map.Entry with the generated flag false. Its key and value are
		// created not unique and ordered.
		initEClass(propertyEClass, Map.Entry.class, "Property", false, false, false);
		initEAttribute(getProperty_Key(), ecorePackage.getEString(), "key", "", 1, 1, Map.Entry.class, false, false, true, true, false, false, false, true);
		initEAttribute(getProperty_Value(), ecorePackage.getEString(), "value", null, 1, 1, Map.Entry.class, false, false, true, true, false, false, false, true);

		// Called once every classifier is complete; it places the package in a resource under its
		// nsURI.
		createResource("com.ibm.teamz.langdef");

		// The annotation passes run last because they attach to the EClasses and features built
		// above. They add metadata only and leave the model's structure unchanged.
		createTeamPackageAnnotations();
		createComAnnotations();
		createTeamClassAnnotations();
		createQueryablePropertyAnnotations();
		createTeamAttributeAnnotations();
	}

	/**
	 * Annotates the package under the source "teamPackage". The string array holds alternating
	 * keys and values, here three pairs.
	 */
	protected void createTeamPackageAnnotations() {
		String source = "teamPackage";
		addAnnotation(this, source, new String[] {"clientBasePackage", "com.ibm.teamz.internal", "clientPackageSuffix", "common.model", "readAccessPolicy", "PUBLIC"});
	}

	/**
	 * Adds an empty helper-type marker to the nine classes built on the repository Helper, either
	 * directly or through SubstitutableEntry.
	 */
	protected void createComAnnotations() {
		String source = "com.ibm.team.codegen.helperTypeMarker";
		addAnnotation(stringHelperEClass, source, new String[] {});
		addAnnotation(concatenationEClass, source, new String[] {});
		addAnnotation(ddAllocationEClass, source, new String[] {});
		addAnnotation(substitutableEntryEClass, source, new String[] {});
		addAnnotation(dataDefinitionEntryEClass, source, new String[] {});
		addAnnotation(translatorEntryEClass, source, new String[] {});
		addAnnotation(metadataScannerEntryEClass, source, new String[] {});
		addAnnotation(dependencyTypeEClass, source, new String[] {});
		addAnnotation(propertyEClass, source, new String[] {});
	}

	/**
	 * Two kinds of teamClass details are added. Facade classes name their concrete class through
	 * facadeForClass. LanguageDefinition, Translator, MetadataScanner, their handles and Property
	 * get persistence, visibility and read-access settings as key/value pairs.
	 */
	protected void createTeamClassAnnotations() {
		String source = "teamClass";
		addAnnotation(stringHelperFacadeEClass, source, new String[] {"facadeForClass", "StringHelper"});
		addAnnotation(languageDefinitionEClass, source, new String[] {"allowsStateExtensions", "false", "dbPersistable", "true", "hasHandle", "false", "queryModelVisibility", "DEFAULT", "readAccessPolicy", "PUBLIC"});
		addAnnotation(languageDefinitionHandleEClass, source, new String[] {"allowsStateExtensions", "false", "dbPersistable", "true", "hasHandle", "false", "queryModelVisibility", "DEFAULT", "readAccessPolicy", "PUBLIC"});
		addAnnotation(languageDefinitionHandleFacadeEClass, source, new String[] {"facadeForClass", "LanguageDefinitionHandle"});
		addAnnotation(languageDefinitionFacadeEClass, source, new String[] {"facadeForClass", "LanguageDefinition"});
		addAnnotation(concatenationFacadeEClass, source, new String[] {"facadeForClass", "Concatenation"});
		addAnnotation(ddAllocationFacadeEClass, source, new String[] {"facadeForClass", "DDAllocation"});
		addAnnotation(substitutableEntryFacadeEClass, source, new String[] {"facadeForClass", "SubstitutableEntry"});
		addAnnotation(translatorEClass, source, new String[] {"allowsStateExtensions", "false", "dbPersistable", "true", "hasHandle", "false", "queryModelVisibility", "DEFAULT", "readAccessPolicy", "PUBLIC"});
		addAnnotation(translatorHandleEClass, source, new String[] {"allowsStateExtensions", "false", "dbPersistable", "true", "hasHandle", "false", "queryModelVisibility", "DEFAULT", "readAccessPolicy", "PUBLIC"});
		addAnnotation(translatorHandleFacadeEClass, source, new String[] {"facadeForClass", "TranslatorHandle"});
		addAnnotation(translatorFacadeEClass, source, new String[] {"facadeForClass", "Translator"});
		addAnnotation(dataDefinitionEntryFacadeEClass, source, new String[] {"facadeForClass", "DataDefinitionEntry"});
		addAnnotation(translatorEntryFacadeEClass, source, new String[] {"facadeForClass", "TranslatorEntry"});
		addAnnotation(metadataScannerEntryFacadeEClass, source, new String[] {"facadeForClass", "MetadataScannerEntry"});
		addAnnotation(metadataScannerEClass, source, new String[] {"allowStateExtensions", "false", "dbPersistable", "true", "hasHandle", "false", "queryModelVisibility", "DEFAULT", "readAccessPolicy", "PUBLIC"});
		addAnnotation(metadataScannerHandleEClass, source, new String[] {"allowStateExtensions", "false", "dbPersistable", "true", "hasHandle", "false", "queryModelVisibility", "DEFAULT", "readAccessPolicy", "PUBLIC"});
		addAnnotation(metadataScannerHandleFacadeEClass, source, new String[] {"facadeForClass", "MetadataScannerHandle"});
		addAnnotation(metadataScannerFacadeEClass, source, new String[] {"facadeForClass", "MetadataScanner"});
		addAnnotation(dependencyTypeFacadeEClass, source, new String[] {"facadeForClass", "DependencyType"});
		// Property's details add an empty indices entry and take the package's read-access policy
		// instead of PUBLIC.
		addAnnotation(propertyEClass, source, new String[] {"allowsStateExtensions", "false", "dbPersistable", "true", "hasHandle", "false", "indices", "", "queryModelVisibility", "DEFAULT", "readAccessPolicy", "USE_READ_ACCESS_POLICY_OF_PACKAGE"});
	}

	/**
	 * Marks the features that can be used in queries, each with unique set to false.
	 */
	protected void createQueryablePropertyAnnotations() {
		String source = "queryableProperty";
		addAnnotation(getLanguageDefinition_ProjectArea(), source, new String[] {"unique", "false"});
		addAnnotation(getLanguageDefinition_Name(), source, new String[] {"unique", "false"});
		addAnnotation(getLanguageDefinition_LanguageCode(), source, new String[] {"unique", "false"});
		addAnnotation(getLanguageDefinition_DefaultExtension(), source, new String[] {"unique", "false"});
		addAnnotation(getLanguageDefinition_Subsystems(), source, new String[] {"unique", "false"});
		addAnnotation(getTranslator_Name(), source, new String[] {"unique", "false"});
		addAnnotation(getTranslator_ProjectArea(), source, new String[] {"unique", "false"});
		addAnnotation(getTranslator_SpecialTypes(), source, new String[] {"unique", "false"});
		addAnnotation(getTranslator_CommandMember(), source, new String[] {"unique", "false"});
		addAnnotation(getDependencyType_Name(), source, new String[] {"unique", "false"});
	}

	/**
	 * Sets the database string size and, for some features, the id flag. Property's key and value
	 * also set belongsToHandle to false and minRetrievalProfile to LARGE.
	 */
	protected void createTeamAttributeAnnotations() {
		String source = "teamAttribute";
		addAnnotation(getLanguageDefinition_Name(), source, new String[] {"dbStringSize", "SMALL", "id", "true"});
		addAnnotation(getLanguageDefinition_LanguageCode(), source, new String[] {"dbStringSize", "SMALL"});
		addAnnotation(getLanguageDefinition_DefaultExtension(), source, new String[] {"dbStringSize", "SMALL"});
		addAnnotation(getTranslator_Name(), source, new String[] {"dbStringSize", "SMALL", "id", "true"});
		addAnnotation(getTranslator_DefaultOptions(), source, new String[] {"dbStringSize", "SMALL"});
		addAnnotation(getTranslator_CommandMember(), source, new String[] {"dbStringSize", "SMALL", "id", "true"});
		addAnnotation(getDependencyType_Name(), source, new String[] {"dbStringSize", "SMALL", "id", "true"});
		addAnnotation(getProperty_Key(), source, new String[] {"belongsToHandle", "false", "dbStringSize", "SMALL", "id", "false", "minRetrievalProfile", "LARGE"});
		addAnnotation(getProperty_Value(), source, new String[] {"belongsToHandle", "false", "dbStringSize", "SMALL", "id", "false", "minRetrievalProfile", "LARGE"});
	}
}
