/*
 * Builds and registers the Ecore metamodel for the search administration model. It defines one
 * EClass per concrete item, handle, helper and facade type, each with its attributes and
 * references, plus string-keyed annotations under several sources. The static init method is the
 * entry point: it fetches or constructs the package instance and forces the process and SCM
 * packages to load. It then calls createPackageContents, which allocates every EClass and its
 * features in a fixed order, and initializePackageContents, which sets names, supertypes, types,
 * bounds and flags and attaches the annotations, before freezing the package. The typed getters
 * return the EClass fields or pick features out of each class's feature list by position, so they
 * only work after createPackageContents has run and only stay correct while the creation order
 * matches their indices. A static flag makes init idempotent, and two instance flags make each
 * build phase run at most once.
 */
package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.process.internal.common.ProcessPackage;
import com.ibm.team.repository.common.model.RepositoryPackage;
import com.ibm.team.scm.common.internal.ScmPackage;
import com.ibm.teamz.supa.admin.common.model.IChangeSetRecord;
import com.ibm.teamz.supa.admin.common.model.IComponentConfiguration;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTable;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTableHandle;
import com.ibm.teamz.supa.admin.common.model.ICounter;
import com.ibm.teamz.supa.admin.common.model.IDistributionConfiguration;
import com.ibm.teamz.supa.admin.common.model.IFolderUUID;
import com.ibm.teamz.supa.admin.common.model.IIndexingConfiguration;
import com.ibm.teamz.supa.admin.common.model.IIndexingSchedule;
import com.ibm.teamz.supa.admin.common.model.IPerformanceProfile;
import com.ibm.teamz.supa.admin.common.model.ISJXDistributionConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminProperty;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfigurationHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.ISearchEngineHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchStatistics;
import com.ibm.teamz.supa.admin.common.model.ISearchStatisticsHandle;
import com.ibm.teamz.supa.admin.common.model.ISynchronizationRecord;
import com.ibm.teamz.supa.admin.common.model.ISynonymConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISynonymEntry;
import com.ibm.teamz.supa.admin.common.model.ISynonymSubEntry;
import com.ibm.teamz.supa.admin.internal.common.model.AdminFactory;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.ChangeSetRecord;
import com.ibm.teamz.supa.admin.internal.common.model.ComponentConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.ComponentIndexingTable;
import com.ibm.teamz.supa.admin.internal.common.model.ComponentIndexingTableHandle;
import com.ibm.teamz.supa.admin.internal.common.model.Counter;
import com.ibm.teamz.supa.admin.internal.common.model.DistributionConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.FolderUUID;
import com.ibm.teamz.supa.admin.internal.common.model.IndexingConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.IndexingSchedule;
import com.ibm.teamz.supa.admin.internal.common.model.PerformanceProfile;
import com.ibm.teamz.supa.admin.internal.common.model.SJXDistributionConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.SearchAdminProperty;
import com.ibm.teamz.supa.admin.internal.common.model.SearchConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.SearchConfigurationHandle;
import com.ibm.teamz.supa.admin.internal.common.model.SearchEngine;
import com.ibm.teamz.supa.admin.internal.common.model.SearchEngineHandle;
import com.ibm.teamz.supa.admin.internal.common.model.SearchStatistics;
import com.ibm.teamz.supa.admin.internal.common.model.SearchStatisticsHandle;
import com.ibm.teamz.supa.admin.internal.common.model.SynchronizationRecord;
import com.ibm.teamz.supa.admin.internal.common.model.SynonymConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.SynonymEntry;
import com.ibm.teamz.supa.admin.internal.common.model.SynonymSubEntry;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class AdminPackageImpl extends EPackageImpl implements AdminPackage {
	/**
	 * Each EClass field stays null until createPackageContents assigns it, and
	 * initializePackageContents later fills in those same objects; the typed getters hand these
	 * fields out directly. Fields come in groups per model type: the concrete class, for some
	 * types a handle class, and an abstract facade class.
	 */
	private EClass searchEngineEClass = null;

	/**
	 * Holds the search engine's handle EClass. initializePackageContents makes it a supertype of
	 * searchEngineEClass, so the engine class inherits whatever the handle declares, while the
	 * handle gets no features of its own in this package.
	 */
	private EClass searchEngineHandleEClass = null;

	/**
	 * Facade fields such as this one receive abstract interface EClasses whose instance classes
	 * are the I-prefixed interfaces imported above. They carry no features and are added as
	 * supertypes of the concrete and handle classes, and several of them also appear as reference
	 * types.
	 */
	private EClass searchEngineHandleFacadeEClass = null;

	private EClass searchEngineFacadeEClass = null;

	private EClass searchConfigurationEClass = null;

	private EClass searchConfigurationHandleEClass = null;

	private EClass searchConfigurationHandleFacadeEClass = null;

	private EClass searchConfigurationFacadeEClass = null;

	private EClass searchAdminPropertyEClass = null;

	private EClass searchAdminPropertyFacadeEClass = null;

	private EClass indexingScheduleEClass = null;

	private EClass indexingScheduleFacadeEClass = null;

	private EClass synonymEntryEClass = null;

	private EClass synonymEntryFacadeEClass = null;

	private EClass synonymSubEntryEClass = null;

	private EClass synonymSubEntryFacadeEClass = null;

	private EClass componentConfigurationEClass = null;

	private EClass componentConfigurationFacadeEClass = null;

	private EClass folderUUIDEClass = null;

	private EClass folderUUIDFacadeEClass = null;

	private EClass synonymConfigurationEClass = null;

	private EClass synonymConfigurationFacadeEClass = null;

	private EClass indexingConfigurationEClass = null;

	private EClass indexingConfigurationFacadeEClass = null;

	/**
	 * componentIndexingTableEClass, like searchEngineEClass, searchConfigurationEClass and
	 * searchStatisticsEClass, comes with a handle, a handle facade and a facade, and in
	 * createPackageContents its features are numbered from 17 rather than from 1.
	 */
	private EClass componentIndexingTableEClass = null;

	private EClass componentIndexingTableHandleEClass = null;

	private EClass componentIndexingTableHandleFacadeEClass = null;

	private EClass componentIndexingTableFacadeEClass = null;

	/**
	 * Holds the change set record class, which the component indexing table contains both in its
	 * unbounded changeSetRecords list and in its single recentChangeSetRecord reference.
	 */
	private EClass changeSetRecordEClass = null;

	private EClass changeSetRecordFacadeEClass = null;

	private EClass synchronizationRecordEClass = null;

	private EClass synchronizationRecordFacadeEClass = null;

	private EClass distributionConfigurationEClass = null;

	private EClass distributionConfigurationFacadeEClass = null;

	private EClass sjxDistributionConfigurationEClass = null;

	private EClass sjxDistributionConfigurationFacadeEClass = null;

	private EClass performanceProfileEClass = null;

	private EClass performanceProfileFacadeEClass = null;

	/**
	 * Holds the search statistics class, whose two counter lists are the only references in this
	 * package with an upper bound other than 1 or unbounded.
	 */
	private EClass searchStatisticsEClass = null;

	private EClass searchStatisticsHandleEClass = null;

	private EClass searchStatisticsHandleFacadeEClass = null;

	private EClass searchStatisticsFacadeEClass = null;

	/**
	 * Holds the counter class, a helper type with a single long value attribute that serves as the
	 * element type of the two counter lists in search statistics.
	 */
	private EClass counterEClass = null;

	private EClass counterFacadeEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 */
	private AdminPackageImpl() {
		// The namespace URI passed here is the same literal that init looks up in the registry and
		// that initializePackageContents sets again with setNsURI, so all three must change
		// together. AdminFactory.eINSTANCE becomes the factory instance that getAdminFactory later
		// casts back.
		super("com.ibm.teamz.supa.admin", AdminFactory.eINSTANCE);
	}

	/**
	 * Static flag shared by every call to init. Once it is true, init builds nothing further and
	 * only returns what the global registry holds under the namespace URI.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, after making sure the packages it depends on are initialized.
	 * <p>Invocation of this method will not affect any packages that have
	 * already been initialized.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static AdminPackage init() {
		// On a repeat call this returns the registry entry cast to AdminPackage. If the registry
		// held some other object under the same URI, the cast would throw ClassCastException, and
		// if the entry were absent the result would be null.
		if (isInited) return (AdminPackage)EPackage.Registry.INSTANCE.getEPackage("com.ibm.teamz.supa.admin");

		// Obtain or create and register package
		AdminPackageImpl theAdminPackage = (AdminPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("com.ibm.teamz.supa.admin") instanceof AdminPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("com.ibm.teamz.supa.admin") : new AdminPackageImpl());

		// The flag is set before the dependency packages are touched and before the contents are
		// built. A nested call to init made while those steps run therefore returns the already
		// registered instance instead of constructing a second one, although that instance may not
		// yet be filled in or frozen at that point.
		isInited = true;

		// Initialize dependencies
		ProcessPackage.eINSTANCE.eClass();
		// Reading eINSTANCE and calling eClass on the process and SCM packages forces their static
		// initialization, so they are present in the registry. initializePackageContents later
		// fetches them by URI, and if they were absent it would get null and fail on the first
		// getter call made on them.
		ScmPackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theAdminPackage.createPackageContents();

		// Initialize created meta-data
		theAdminPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theAdminPackage.freeze();

		// The returned package has all classes, features and annotations in place and has been
		// frozen, so callers should treat its metadata as read-only.
		return theAdminPackage;
	}

	/**
	 * Returns the field as is: null before createPackageContents, and the same EClass object
	 * afterwards. Its supertypes, feature types and annotations are only complete once
	 * initializePackageContents has also run.
	 */
	@Override
	public EClass getSearchEngine() {
		return searchEngineEClass;
	}

	/**
	 * Feature getters pick by position in the class's own feature list, which
	 * createPackageContents fills in call order. For example, getSearchEngine_Properties reads
	 * index 3, the fourth feature created for searchEngineEClass, which is the reference created
	 * with ID 20. The cast must match what was created at that position, so reordering the calls
	 * or turning an attribute into a reference breaks these getters with a ClassCastException or a
	 * wrong feature.
	 */
	@Override
	public EAttribute getSearchEngine_Id() {
		return (EAttribute)searchEngineEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSearchEngine_Availability() {
		return (EAttribute)searchEngineEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Index 2 is the search engine's first reference; the two attributes before it occupy
	 * positions 0 and 1, which is why the casts switch from EAttribute to EReference here.
	 */
	@Override
	public EReference getSearchEngine_ProjectArea() {
		return (EReference)searchEngineEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getSearchEngine_Properties() {
		return (EReference)searchEngineEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getSearchEngine_SupportedSearchConfigurations() {
		return (EReference)searchEngineEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Handle and facade getters return EClasses that have no features of their own in this
	 * package, so no indexed feature getters exist for them.
	 */
	@Override
	public EClass getSearchEngineHandle() {
		return searchEngineHandleEClass;
	}

	@Override
	public EClass getSearchEngineHandleFacade() {
		return searchEngineHandleFacadeEClass;
	}

	@Override
	public EClass getSearchEngineFacade() {
		return searchEngineFacadeEClass;
	}

	/**
	 * The search configuration class has eight features at positions 0 to 7: two attributes, then
	 * five references, then one more attribute, matching the creation order in
	 * createPackageContents.
	 */
	@Override
	public EClass getSearchConfiguration() {
		return searchConfigurationEClass;
	}

	@Override
	public EAttribute getSearchConfiguration_Id() {
		return (EAttribute)searchConfigurationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSearchConfiguration_Description() {
		return (EAttribute)searchConfigurationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getSearchConfiguration_ProjectArea() {
		return (EReference)searchConfigurationEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getSearchConfiguration_Properties() {
		return (EReference)searchConfigurationEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getSearchConfiguration_IndexingSchedule() {
		return (EReference)searchConfigurationEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getSearchConfiguration_ComponentConfigurations() {
		return (EReference)searchConfigurationEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getSearchConfiguration_SynonymConfiguration() {
		return (EReference)searchConfigurationEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * Position 7 is an attribute again even though positions 2 to 6 are references, so this getter
	 * casts to EAttribute. It is the eighth and last feature created for
	 * searchConfigurationEClass.
	 */
	@Override
	public EAttribute getSearchConfiguration_ComponentRunningId() {
		return (EAttribute)searchConfigurationEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EClass getSearchConfigurationHandle() {
		return searchConfigurationHandleEClass;
	}

	@Override
	public EClass getSearchConfigurationHandleFacade() {
		return searchConfigurationHandleFacadeEClass;
	}

	@Override
	public EClass getSearchConfigurationFacade() {
		return searchConfigurationFacadeEClass;
	}

	/**
	 * SearchAdminProperty has six attributes and no references, so every indexed getter for it
	 * casts to EAttribute, using positions 0 to 5.
	 */
	@Override
	public EClass getSearchAdminProperty() {
		return searchAdminPropertyEClass;
	}

	@Override
	public EAttribute getSearchAdminProperty_Name() {
		return (EAttribute)searchAdminPropertyEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSearchAdminProperty_Value() {
		return (EAttribute)searchAdminPropertyEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getSearchAdminProperty_Description() {
		return (EAttribute)searchAdminPropertyEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getSearchAdminProperty_Kind() {
		return (EAttribute)searchAdminPropertyEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getSearchAdminProperty_Required() {
		return (EAttribute)searchAdminPropertyEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getSearchAdminProperty_GenericEditAllowed() {
		return (EAttribute)searchAdminPropertyEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EClass getSearchAdminPropertyFacade() {
		return searchAdminPropertyFacadeEClass;
	}

	/**
	 * IndexingSchedule carries twelve attributes at positions 0 to 11: three int fields, seven
	 * weekday booleans, then two more booleans, all created with createEAttribute in that order.
	 */
	@Override
	public EClass getIndexingSchedule() {
		return indexingScheduleEClass;
	}

	@Override
	public EAttribute getIndexingSchedule_IndexingInterval() {
		return (EAttribute)indexingScheduleEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getIndexingSchedule_IndexRequestHour() {
		return (EAttribute)indexingScheduleEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getIndexingSchedule_IndexRequestMinute() {
		return (EAttribute)indexingScheduleEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * The seven weekday getters use consecutive positions 3 to 9, Monday first and Sunday last,
	 * following the order of the createEAttribute calls.
	 */
	@Override
	public EAttribute getIndexingSchedule_IndexRequestOnMonday() {
		return (EAttribute)indexingScheduleEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getIndexingSchedule_IndexRequestOnTuesday() {
		return (EAttribute)indexingScheduleEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getIndexingSchedule_IndexRequestOnWednesday() {
		return (EAttribute)indexingScheduleEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getIndexingSchedule_IndexRequestOnThursday() {
		return (EAttribute)indexingScheduleEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getIndexingSchedule_IndexRequestOnFriday() {
		return (EAttribute)indexingScheduleEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getIndexingSchedule_IndexRequestOnSaturday() {
		return (EAttribute)indexingScheduleEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getIndexingSchedule_IndexRequestOnSunday() {
		return (EAttribute)indexingScheduleEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EAttribute getIndexingSchedule_ScheduleEnabled() {
		return (EAttribute)indexingScheduleEClass.getEStructuralFeatures().get(10);
	}

	/**
	 * Index 11 is the last feature of indexingScheduleEClass, the twelfth createEAttribute call
	 * for that class.
	 */
	@Override
	public EAttribute getIndexingSchedule_InexingOnSourceChange() {
		return (EAttribute)indexingScheduleEClass.getEStructuralFeatures().get(11);
	}

	@Override
	public EClass getIndexingScheduleFacade() {
		return indexingScheduleFacadeEClass;
	}

	/**
	 * SynonymEntry has a single feature, a reference at position 0 whose element type is the
	 * synonym sub-entry facade. Together with the synonym configuration's entry list, this gives a
	 * two-level containment: configuration holds entries, and each entry holds sub-entries.
	 */
	@Override
	public EClass getSynonymEntry() {
		return synonymEntryEClass;
	}

	@Override
	public EReference getSynonymEntry_Entry() {
		return (EReference)synonymEntryEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getSynonymEntryFacade() {
		return synonymEntryFacadeEClass;
	}

	@Override
	public EClass getSynonymSubEntry() {
		return synonymSubEntryEClass;
	}

	@Override
	public EAttribute getSynonymSubEntry_SynonymSubEntry() {
		return (EAttribute)synonymSubEntryEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getSynonymSubEntryFacade() {
		return synonymSubEntryFacadeEClass;
	}

	/**
	 * ComponentConfiguration lists four references at positions 0 to 3, followed by three
	 * attributes at positions 4 to 6. The first two references point to SCM types, and the next
	 * two hold this package's synonym and indexing configurations.
	 */
	@Override
	public EClass getComponentConfiguration() {
		return componentConfigurationEClass;
	}

	@Override
	public EReference getComponentConfiguration_Component() {
		return (EReference)componentConfigurationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getComponentConfiguration_Workspace() {
		return (EReference)componentConfigurationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getComponentConfiguration_SynonymConfiguration() {
		return (EReference)componentConfigurationEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getComponentConfiguration_IndexingConfiguration() {
		return (EReference)componentConfigurationEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Position 4 is the first attribute of the component configuration, immediately after its four
	 * references.
	 */
	@Override
	public EAttribute getComponentConfiguration_SearchEnabled() {
		return (EAttribute)componentConfigurationEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getComponentConfiguration_ContextId() {
		return (EAttribute)componentConfigurationEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getComponentConfiguration_ItemId() {
		return (EAttribute)componentConfigurationEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EClass getComponentConfigurationFacade() {
		return componentConfigurationFacadeEClass;
	}

	@Override
	public EClass getFolderUUID() {
		return folderUUIDEClass;
	}

	/**
	 * FolderUUID has one attribute at position 0 and nothing else, so this is its only feature
	 * getter.
	 */
	@Override
	public EAttribute getFolderUUID_FolderId() {
		return (EAttribute)folderUUIDEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getFolderUUIDFacade() {
		return folderUUIDFacadeEClass;
	}

	@Override
	public EClass getSynonymConfiguration() {
		return synonymConfigurationEClass;
	}

	/**
	 * SynonymConfiguration starts with its reference list at position 0, followed by two
	 * attributes at positions 1 and 2.
	 */
	@Override
	public EReference getSynonymConfiguration_SynonymEntries() {
		return (EReference)synonymConfigurationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSynonymConfiguration_SynonymSource() {
		return (EAttribute)synonymConfigurationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getSynonymConfiguration_Version() {
		return (EAttribute)synonymConfigurationEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getSynonymConfigurationFacade() {
		return synonymConfigurationFacadeEClass;
	}

	@Override
	public EClass getIndexingConfiguration() {
		return indexingConfigurationEClass;
	}

	/**
	 * IndexingConfiguration has the two pattern attributes at positions 0 and 1, the two folder
	 * lists at 2 and 3, and the version attribute at 4.
	 */
	@Override
	public EAttribute getIndexingConfiguration_IncludeFilePattern() {
		return (EAttribute)indexingConfigurationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getIndexingConfiguration_ExcludeFilePattern() {
		return (EAttribute)indexingConfigurationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getIndexingConfiguration_IncludeFolders() {
		return (EReference)indexingConfigurationEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getIndexingConfiguration_ExcludeFolders() {
		return (EReference)indexingConfigurationEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getIndexingConfiguration_Version() {
		return (EAttribute)indexingConfigurationEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getIndexingConfigurationFacade() {
		return indexingConfigurationFacadeEClass;
	}

	/**
	 * ComponentIndexingTable has eleven features whose kinds interleave: an attribute at 0,
	 * references at 1 and 2, an attribute at 3, a reference at 4, then attributes from 5 to 10.
	 * Each getter's cast follows that pattern, so getComponentIndexingTable_Id casts position 3 to
	 * EAttribute even though its neighbours are references.
	 */
	@Override
	public EClass getComponentIndexingTable() {
		return componentIndexingTableEClass;
	}

	@Override
	public EAttribute getComponentIndexingTable_RecentCSId() {
		return (EAttribute)componentIndexingTableEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getComponentIndexingTable_ChangeSetRecords() {
		return (EReference)componentIndexingTableEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getComponentIndexingTable_Base() {
		return (EReference)componentIndexingTableEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getComponentIndexingTable_Id() {
		return (EAttribute)componentIndexingTableEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getComponentIndexingTable_RecentChangeSetRecord() {
		return (EReference)componentIndexingTableEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Positions 5 to 10 are all attributes, so every getter from here to the end of this class
	 * casts to EAttribute.
	 */
	@Override
	public EAttribute getComponentIndexingTable_ComponentConfigurationContextId() {
		return (EAttribute)componentIndexingTableEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getComponentIndexingTable_ComponentConfigurationItemId() {
		return (EAttribute)componentIndexingTableEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getComponentIndexingTable_AmountOfChangeSetRecords() {
		return (EAttribute)componentIndexingTableEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getComponentIndexingTable_LastBaseExecutionTime() {
		return (EAttribute)componentIndexingTableEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getComponentIndexingTable_Initialized() {
		return (EAttribute)componentIndexingTableEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EAttribute getComponentIndexingTable_CurrentBaseLineId() {
		return (EAttribute)componentIndexingTableEClass.getEStructuralFeatures().get(10);
	}

	@Override
	public EClass getComponentIndexingTableHandle() {
		return componentIndexingTableHandleEClass;
	}

	@Override
	public EClass getComponentIndexingTableHandleFacade() {
		return componentIndexingTableHandleFacadeEClass;
	}

	@Override
	public EClass getComponentIndexingTableFacade() {
		return componentIndexingTableFacadeEClass;
	}

	/**
	 * ChangeSetRecord features are changeSetId at position 0, the distribution configuration
	 * reference at 1, and prevChangeSetId and initialized at 2 and 3.
	 */
	@Override
	public EClass getChangeSetRecord() {
		return changeSetRecordEClass;
	}

	@Override
	public EAttribute getChangeSetRecord_ChangeSetId() {
		return (EAttribute)changeSetRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getChangeSetRecord_DistributionConfiguration() {
		return (EReference)changeSetRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getChangeSetRecord_PrevChangeSetId() {
		return (EAttribute)changeSetRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getChangeSetRecord_Initialized() {
		return (EAttribute)changeSetRecordEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getChangeSetRecordFacade() {
		return changeSetRecordFacadeEClass;
	}

	/**
	 * SynchronizationRecord starts with a reference at position 0 and has its second reference at
	 * 2, with attributes at positions 1, 3, 4 and 5.
	 */
	@Override
	public EClass getSynchronizationRecord() {
		return synchronizationRecordEClass;
	}

	@Override
	public EReference getSynchronizationRecord_IndexingConfiguration() {
		return (EReference)synchronizationRecordEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSynchronizationRecord_ChangeSetId() {
		return (EAttribute)synchronizationRecordEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getSynchronizationRecord_DistributionConfiguration() {
		return (EReference)synchronizationRecordEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getSynchronizationRecord_Version() {
		return (EAttribute)synchronizationRecordEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getSynchronizationRecord_SynchronizationCause() {
		return (EAttribute)synchronizationRecordEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getSynchronizationRecord_Initialized() {
		return (EAttribute)synchronizationRecordEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EClass getSynchronizationRecordFacade() {
		return synchronizationRecordFacadeEClass;
	}

	/**
	 * DistributionConfiguration has one feature, a list reference at position 0 whose elements are
	 * SJXDistributionConfiguration facades.
	 */
	@Override
	public EClass getDistributionConfiguration() {
		return distributionConfigurationEClass;
	}

	@Override
	public EReference getDistributionConfiguration_SjxConfigurations() {
		return (EReference)distributionConfigurationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getDistributionConfigurationFacade() {
		return distributionConfigurationFacadeEClass;
	}

	/**
	 * The SJXDistributionConfiguration class keeps an int index at position 0 and a single
	 * contained performance profile at position 1.
	 */
	@Override
	public EClass getSJXDistributionConfiguration() {
		return sjxDistributionConfigurationEClass;
	}

	@Override
	public EAttribute getSJXDistributionConfiguration_Index() {
		return (EAttribute)sjxDistributionConfigurationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getSJXDistributionConfiguration_PerformanceProfile() {
		return (EReference)sjxDistributionConfigurationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getSJXDistributionConfigurationFacade() {
		return sjxDistributionConfigurationFacadeEClass;
	}

	/**
	 * PerformanceProfile has four attributes: a string identifier at position 0, double values at
	 * 1 and 3, and a long at 2.
	 */
	@Override
	public EClass getPerformanceProfile() {
		return performanceProfileEClass;
	}

	@Override
	public EAttribute getPerformanceProfile_SJXId() {
		return (EAttribute)performanceProfileEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getPerformanceProfile_SigmaLatency() {
		return (EAttribute)performanceProfileEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getPerformanceProfile_AmountOfQueries() {
		return (EAttribute)performanceProfileEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getPerformanceProfile_Throughput() {
		return (EAttribute)performanceProfileEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getPerformanceProfileFacade() {
		return performanceProfileFacadeEClass;
	}

	/**
	 * SearchStatistics has an id attribute at position 0 followed by three references; positions 2
	 * and 3 are the two counter lists bounded at 23 elements.
	 */
	@Override
	public EClass getSearchStatistics() {
		return searchStatisticsEClass;
	}

	@Override
	public EAttribute getSearchStatistics_Id() {
		return (EAttribute)searchStatisticsEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getSearchStatistics_PerformanceProfiles() {
		return (EReference)searchStatisticsEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getSearchStatistics_QueryStatisticsHourBased() {
		return (EReference)searchStatisticsEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getSearchStatistics_QueryStatisticsDayBased() {
		return (EReference)searchStatisticsEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getSearchStatisticsHandle() {
		return searchStatisticsHandleEClass;
	}

	@Override
	public EClass getSearchStatisticsHandleFacade() {
		return searchStatisticsHandleFacadeEClass;
	}

	@Override
	public EClass getSearchStatisticsFacade() {
		return searchStatisticsFacadeEClass;
	}

	/**
	 * Counter has a single long attribute at position 0.
	 */
	@Override
	public EClass getCounter() {
		return counterEClass;
	}

	@Override
	public EAttribute getCounter_Value() {
		return (EAttribute)counterEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getCounterFacade() {
		return counterFacadeEClass;
	}

	/**
	 * The cast holds because the constructor passes AdminFactory.eINSTANCE as the factory, and
	 * getEFactoryInstance returns that object unless the package's factory is replaced.
	 */
	@Override
	public AdminFactory getAdminFactory() {
		return (AdminFactory)getEFactoryInstance();
	}

	/**
	 * Instance flag that keeps createPackageContents from running twice on the same package
	 * object. It is separate from the static isInited used by init and from isInitialized used by
	 * the second phase.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// A second call returns at once, so every EClass field keeps the object created on the
		// first run, and callers that already hold those objects still see the package's own
		// classes.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		searchEngineEClass = createEClass(0);
		// Each createEAttribute or createEReference call appends one feature to the owner's
		// feature list and records the given number as its feature ID. The indexed getters use the
		// list position, not the ID, so this first call is position 0 and carries ID 17.
		createEAttribute(searchEngineEClass, 17);
		createEAttribute(searchEngineEClass, 18);
		createEReference(searchEngineEClass, 19);
		createEReference(searchEngineEClass, 20);
		createEReference(searchEngineEClass, 21);

		// Handle, handle facade and facade classes get an EClass with a class ID but no features;
		// their supertypes and instance classes are set later in initializePackageContents.
		searchEngineHandleEClass = createEClass(1);

		searchEngineHandleFacadeEClass = createEClass(2);

		searchEngineFacadeEClass = createEClass(3);

		// The class IDs passed to createEClass run from 0 to 43, in the order the fields are
		// assigned here, one per EClass field.
		searchConfigurationEClass = createEClass(4);
		createEAttribute(searchConfigurationEClass, 17);
		createEAttribute(searchConfigurationEClass, 18);
		createEReference(searchConfigurationEClass, 19);
		createEReference(searchConfigurationEClass, 20);
		createEReference(searchConfigurationEClass, 21);
		createEReference(searchConfigurationEClass, 22);
		createEReference(searchConfigurationEClass, 23);
		// Feature ID 24 closes the search configuration's list as its eighth entry and is an
		// attribute, matching getSearchConfiguration_ComponentRunningId at index 7.
		createEAttribute(searchConfigurationEClass, 24);

		searchConfigurationHandleEClass = createEClass(5);

		searchConfigurationHandleFacadeEClass = createEClass(6);

		searchConfigurationFacadeEClass = createEClass(7);

		// Classes whose features are numbered from 1, like the search admin property here, are the
		// ones that later receive the repository helper supertype; the item classes with features
		// numbered from 17 receive the simple item supertype.
		searchAdminPropertyEClass = createEClass(8);
		createEAttribute(searchAdminPropertyEClass, 1);
		createEAttribute(searchAdminPropertyEClass, 2);
		createEAttribute(searchAdminPropertyEClass, 3);
		createEAttribute(searchAdminPropertyEClass, 4);
		createEAttribute(searchAdminPropertyEClass, 5);
		createEAttribute(searchAdminPropertyEClass, 6);

		searchAdminPropertyFacadeEClass = createEClass(9);

		// Twelve attribute calls in a row, numbered 1 to 12, give the indexing schedule its
		// positions 0 to 11.
		indexingScheduleEClass = createEClass(10);
		createEAttribute(indexingScheduleEClass, 1);
		createEAttribute(indexingScheduleEClass, 2);
		createEAttribute(indexingScheduleEClass, 3);
		createEAttribute(indexingScheduleEClass, 4);
		createEAttribute(indexingScheduleEClass, 5);
		createEAttribute(indexingScheduleEClass, 6);
		createEAttribute(indexingScheduleEClass, 7);
		createEAttribute(indexingScheduleEClass, 8);
		createEAttribute(indexingScheduleEClass, 9);
		createEAttribute(indexingScheduleEClass, 10);
		createEAttribute(indexingScheduleEClass, 11);
		createEAttribute(indexingScheduleEClass, 12);

		indexingScheduleFacadeEClass = createEClass(11);

		synonymEntryEClass = createEClass(12);
		createEReference(synonymEntryEClass, 1);

		synonymEntryFacadeEClass = createEClass(13);

		synonymSubEntryEClass = createEClass(14);
		createEAttribute(synonymSubEntryEClass, 1);

		synonymSubEntryFacadeEClass = createEClass(15);

		// References are created before attributes here, so positions 0 to 3 are references and
		// positions 4 to 6 are attributes.
		componentConfigurationEClass = createEClass(16);
		createEReference(componentConfigurationEClass, 1);
		createEReference(componentConfigurationEClass, 2);
		createEReference(componentConfigurationEClass, 3);
		createEReference(componentConfigurationEClass, 4);
		createEAttribute(componentConfigurationEClass, 5);
		createEAttribute(componentConfigurationEClass, 6);
		createEAttribute(componentConfigurationEClass, 7);

		componentConfigurationFacadeEClass = createEClass(17);

		folderUUIDEClass = createEClass(18);
		createEAttribute(folderUUIDEClass, 1);

		folderUUIDFacadeEClass = createEClass(19);

		synonymConfigurationEClass = createEClass(20);
		createEReference(synonymConfigurationEClass, 1);
		createEAttribute(synonymConfigurationEClass, 2);
		createEAttribute(synonymConfigurationEClass, 3);

		synonymConfigurationFacadeEClass = createEClass(21);

		indexingConfigurationEClass = createEClass(22);
		createEAttribute(indexingConfigurationEClass, 1);
		createEAttribute(indexingConfigurationEClass, 2);
		createEReference(indexingConfigurationEClass, 3);
		createEReference(indexingConfigurationEClass, 4);
		createEAttribute(indexingConfigurationEClass, 5);

		indexingConfigurationFacadeEClass = createEClass(23);

		// The order of attribute and reference calls in this block sets the interleaved kinds that
		// the ComponentIndexingTable getters expect. Inserting a feature anywhere but at the end
		// shifts every later index.
		componentIndexingTableEClass = createEClass(24);
		createEAttribute(componentIndexingTableEClass, 17);
		createEReference(componentIndexingTableEClass, 18);
		createEReference(componentIndexingTableEClass, 19);
		createEAttribute(componentIndexingTableEClass, 20);
		createEReference(componentIndexingTableEClass, 21);
		createEAttribute(componentIndexingTableEClass, 22);
		createEAttribute(componentIndexingTableEClass, 23);
		createEAttribute(componentIndexingTableEClass, 24);
		createEAttribute(componentIndexingTableEClass, 25);
		createEAttribute(componentIndexingTableEClass, 26);
		createEAttribute(componentIndexingTableEClass, 27);

		componentIndexingTableHandleEClass = createEClass(25);

		componentIndexingTableHandleFacadeEClass = createEClass(26);

		componentIndexingTableFacadeEClass = createEClass(27);

		// Change set record features are created in the order attribute, reference, attribute,
		// attribute, giving the casts used by its four getters.
		changeSetRecordEClass = createEClass(28);
		createEAttribute(changeSetRecordEClass, 1);
		createEReference(changeSetRecordEClass, 2);
		createEAttribute(changeSetRecordEClass, 3);
		createEAttribute(changeSetRecordEClass, 4);

		changeSetRecordFacadeEClass = createEClass(29);

		synchronizationRecordEClass = createEClass(30);
		createEReference(synchronizationRecordEClass, 1);
		createEAttribute(synchronizationRecordEClass, 2);
		createEReference(synchronizationRecordEClass, 3);
		createEAttribute(synchronizationRecordEClass, 4);
		createEAttribute(synchronizationRecordEClass, 5);
		createEAttribute(synchronizationRecordEClass, 6);

		synchronizationRecordFacadeEClass = createEClass(31);

		distributionConfigurationEClass = createEClass(32);
		createEReference(distributionConfigurationEClass, 1);

		distributionConfigurationFacadeEClass = createEClass(33);

		sjxDistributionConfigurationEClass = createEClass(34);
		createEAttribute(sjxDistributionConfigurationEClass, 1);
		createEReference(sjxDistributionConfigurationEClass, 2);

		sjxDistributionConfigurationFacadeEClass = createEClass(35);

		performanceProfileEClass = createEClass(36);
		createEAttribute(performanceProfileEClass, 1);
		createEAttribute(performanceProfileEClass, 2);
		createEAttribute(performanceProfileEClass, 3);
		createEAttribute(performanceProfileEClass, 4);

		performanceProfileFacadeEClass = createEClass(37);

		// Search statistics numbers its features from 17 like the other item classes, with one
		// attribute followed by three references.
		searchStatisticsEClass = createEClass(38);
		createEAttribute(searchStatisticsEClass, 17);
		createEReference(searchStatisticsEClass, 18);
		createEReference(searchStatisticsEClass, 19);
		createEReference(searchStatisticsEClass, 20);

		searchStatisticsHandleEClass = createEClass(39);

		searchStatisticsHandleFacadeEClass = createEClass(40);

		searchStatisticsFacadeEClass = createEClass(41);

		counterEClass = createEClass(42);
		createEAttribute(counterEClass, 1);

		// The last class ID, 43, goes to the counter facade; adding a class would take the next ID
		// and would need its own field and getter.
		counterFacadeEClass = createEClass(43);
	}

	/**
	 * Instance flag for the second build phase, checked and set at the top of
	 * initializePackageContents.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// The guard makes the supertype, feature and annotation setup run once per package object;
		// addAnnotation creates a new annotation on each call, so a repeated run would attach
		// duplicates.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("admin");
		// Name, prefix and namespace URI are set here even though the constructor already received
		// the URI; the URI must stay the same literal used in init and in the constructor.
		setNsPrefix("admin");
		setNsURI("com.ibm.teamz.supa.admin");

		// Obtain other dependent packages
		RepositoryPackage theRepositoryPackage = (RepositoryPackage)EPackage.Registry.INSTANCE.getEPackage("com.ibm.team.repository");
		// The dependent packages are fetched from the global registry by URI and cast. They must
		// already be registered, which init arranges for the process and SCM packages before this
		// method runs.
		ProcessPackage theProcessPackage = (ProcessPackage)EPackage.Registry.INSTANCE.getEPackage("com.ibm.team.process");
		ScmPackage theScmPackage = (ScmPackage)EPackage.Registry.INSTANCE.getEPackage("com.ibm.team.scm");

		// Add supertypes to classes
		searchEngineEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItem());
		// Supertype order matters: the repository base type is added first, then the class's own
		// handle, then its facade. The full feature list of a class inherits features in this
		// order, before the class's own.
		searchEngineEClass.getESuperTypes().add(this.getSearchEngineHandle());
		searchEngineEClass.getESuperTypes().add(this.getSearchEngineFacade());
		// Handle classes extend the repository's simple item handle and their own handle facade,
		// so each concrete item reaches both handle types through its handle.
		searchEngineHandleEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItemHandle());
		searchEngineHandleEClass.getESuperTypes().add(this.getSearchEngineHandleFacade());
		searchConfigurationEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItem());
		searchConfigurationEClass.getESuperTypes().add(this.getSearchConfigurationHandle());
		searchConfigurationEClass.getESuperTypes().add(this.getSearchConfigurationFacade());
		searchConfigurationHandleEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItemHandle());
		searchConfigurationHandleEClass.getESuperTypes().add(this.getSearchConfigurationHandleFacade());
		// From here on, helper classes get two supertypes, the repository helper type and their
		// own facade; only the four item classes and their handles use the simple item types.
		searchAdminPropertyEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		searchAdminPropertyEClass.getESuperTypes().add(this.getSearchAdminPropertyFacade());
		indexingScheduleEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		indexingScheduleEClass.getESuperTypes().add(this.getIndexingScheduleFacade());
		synonymEntryEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		synonymEntryEClass.getESuperTypes().add(this.getSynonymEntryFacade());
		synonymSubEntryEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		synonymSubEntryEClass.getESuperTypes().add(this.getSynonymSubEntryFacade());
		componentConfigurationEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		componentConfigurationEClass.getESuperTypes().add(this.getComponentConfigurationFacade());
		folderUUIDEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		folderUUIDEClass.getESuperTypes().add(this.getFolderUUIDFacade());
		synonymConfigurationEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		synonymConfigurationEClass.getESuperTypes().add(this.getSynonymConfigurationFacade());
		indexingConfigurationEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		indexingConfigurationEClass.getESuperTypes().add(this.getIndexingConfigurationFacade());
		// The component indexing table follows the same three-supertype pattern as the search
		// engine and search configuration: simple item, its handle, its facade.
		componentIndexingTableEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItem());
		componentIndexingTableEClass.getESuperTypes().add(this.getComponentIndexingTableHandle());
		componentIndexingTableEClass.getESuperTypes().add(this.getComponentIndexingTableFacade());
		componentIndexingTableHandleEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItemHandle());
		componentIndexingTableHandleEClass.getESuperTypes().add(this.getComponentIndexingTableHandleFacade());
		changeSetRecordEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		changeSetRecordEClass.getESuperTypes().add(this.getChangeSetRecordFacade());
		synchronizationRecordEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		synchronizationRecordEClass.getESuperTypes().add(this.getSynchronizationRecordFacade());
		distributionConfigurationEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		distributionConfigurationEClass.getESuperTypes().add(this.getDistributionConfigurationFacade());
		sjxDistributionConfigurationEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		sjxDistributionConfigurationEClass.getESuperTypes().add(this.getSJXDistributionConfigurationFacade());
		performanceProfileEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		performanceProfileEClass.getESuperTypes().add(this.getPerformanceProfileFacade());
		// Search statistics is the last class that takes the simple item, handle and facade
		// supertypes.
		searchStatisticsEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItem());
		searchStatisticsEClass.getESuperTypes().add(this.getSearchStatisticsHandle());
		searchStatisticsEClass.getESuperTypes().add(this.getSearchStatisticsFacade());
		searchStatisticsHandleEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItemHandle());
		searchStatisticsHandleEClass.getESuperTypes().add(this.getSearchStatisticsHandleFacade());
		// The counter closes the list as another helper with its own facade.
		counterEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		counterEClass.getESuperTypes().add(this.getCounterFacade());

		// Initialize classes and features
		initEClass(searchEngineEClass, SearchEngine.class, "SearchEngine", false, false, true);
		// The initEAttribute arguments after the name are the default value literal, the lower and
		// upper bounds, the container class, and then the transient, volatile, changeable,
		// unsettable, ID, unique, derived and ordered flags. Here id is a required single string
		// (bounds 1 and 1) that is changeable and unsettable, not an ID attribute, and not
		// ordered.
		initEAttribute(getSearchEngine_Id(), ecorePackage.getEString(), "id", "", 1, 1, SearchEngine.class, false, false, true, true, false, true, false, false);
		// Availability passes null as its default literal, so unlike id no default value string is
		// recorded for it.
		initEAttribute(getSearchEngine_Availability(), ecorePackage.getEString(), "availability", null, 1, 1, SearchEngine.class, false, false, true, true, false, true, false, false);
		// initEReference takes the same order plus an opposite-end slot (null here), with
		// containment and resolve-proxies flags after changeable. The project area is a
		// non-containment reference with proxy resolution, typed by the process package's project
		// area handle facade, so the engine points at a project area rather than owning it.
		initEReference(getSearchEngine_ProjectArea(), theProcessPackage.getProjectAreaHandleFacade(), null, "projectArea", null, 1, 1, SearchEngine.class, false, false, true, false, true, true, true, false, false);
		// Properties is a containment reference with upper bound -1, meaning an unbounded list.
		// The contained admin properties belong to the engine, and proxy resolution is off for
		// them.
		initEReference(getSearchEngine_Properties(), this.getSearchAdminPropertyFacade(), null, "properties", null, 0, -1, SearchEngine.class, false, false, true, true, false, true, true, false, false);
		// Supported search configurations are referenced through their handle facade without
		// containment, so the engine lists configurations it does not own. The list is unbounded
		// and may be empty, since its lower bound is 0.
		initEReference(getSearchEngine_SupportedSearchConfigurations(), this.getSearchConfigurationHandleFacade(), null, "supportedSearchConfigurations", null, 0, -1, SearchEngine.class, false, false, true, false, true, true, true, false, false);

		// Handle classes are concrete and not interfaces (the two false flags) and carry no
		// features of their own.
		initEClass(searchEngineHandleEClass, SearchEngineHandle.class, "SearchEngineHandle", false, false, true);

		// Facade classes pass true for abstract and for interface, and false as the last flag
		// where concrete classes pass true. Their instance class is the matching I-prefixed
		// interface.
		initEClass(searchEngineHandleFacadeEClass, ISearchEngineHandle.class, "SearchEngineHandleFacade", true, true, false);

		initEClass(searchEngineFacadeEClass, ISearchEngine.class, "SearchEngineFacade", true, true, false);

		initEClass(searchConfigurationEClass, SearchConfiguration.class, "SearchConfiguration", false, false, true);
		// The search configuration id is required with lower bound 1, while the description that
		// follows has lower bound 0 and may be left unset.
		initEAttribute(getSearchConfiguration_Id(), ecorePackage.getEString(), "id", "", 1, 1, SearchConfiguration.class, false, false, true, true, false, true, false, false);
		initEAttribute(getSearchConfiguration_Description(), ecorePackage.getEString(), "description", "", 0, 1, SearchConfiguration.class, false, false, true, true, false, true, false, false);
		initEReference(getSearchConfiguration_ProjectArea(), theProcessPackage.getProjectAreaHandleFacade(), null, "projectArea", null, 1, 1, SearchConfiguration.class, false, false, true, false, true, true, true, false, false);
		initEReference(getSearchConfiguration_Properties(), this.getSearchAdminPropertyFacade(), null, "properties", null, 0, -1, SearchConfiguration.class, false, false, true, true, false, true, true, false, false);
		// The indexing schedule and the synonym configuration are single, required, contained
		// helpers (bounds 1 and 1), while the component configurations form an unbounded contained
		// list.
		initEReference(getSearchConfiguration_IndexingSchedule(), this.getIndexingScheduleFacade(), null, "indexingSchedule", null, 1, 1, SearchConfiguration.class, false, false, true, true, false, true, true, false, false);
		initEReference(getSearchConfiguration_ComponentConfigurations(), this.getComponentConfigurationFacade(), null, "componentConfigurations", null, 0, -1, SearchConfiguration.class, false, false, true, true, false, true, true, false, false);
		initEReference(getSearchConfiguration_SynonymConfiguration(), this.getSynonymConfigurationFacade(), null, "synonymConfiguration", null, 1, 1, SearchConfiguration.class, false, false, true, true, false, true, true, false, false);
		// Ecore converts the default literal "0" into a long zero for this ELong attribute, so new
		// configurations start their running id at 0.
		initEAttribute(getSearchConfiguration_ComponentRunningId(), ecorePackage.getELong(), "componentRunningId", "0", 1, 1, SearchConfiguration.class, false, false, true, true, false, true, false, false);

		initEClass(searchConfigurationHandleEClass, SearchConfigurationHandle.class, "SearchConfigurationHandle", false, false, true);

		initEClass(searchConfigurationHandleFacadeEClass, ISearchConfigurationHandle.class, "SearchConfigurationHandleFacade", true, true, false);

		initEClass(searchConfigurationFacadeEClass, ISearchConfiguration.class, "SearchConfigurationFacade", true, true, false);

		initEClass(searchAdminPropertyEClass, SearchAdminProperty.class, "SearchAdminProperty", false, false, true);
		// Name and value are the only attributes in this package whose final ordered flag is true;
		// every other attribute passes false. Name is required, while value has lower bound 0.
		initEAttribute(getSearchAdminProperty_Name(), ecorePackage.getEString(), "name", null, 1, 1, SearchAdminProperty.class, false, false, true, true, false, true, false, true);
		initEAttribute(getSearchAdminProperty_Value(), ecorePackage.getEString(), "value", null, 0, 1, SearchAdminProperty.class, false, false, true, true, false, true, false, true);
		initEAttribute(getSearchAdminProperty_Description(), ecorePackage.getEString(), "description", null, 0, 1, SearchAdminProperty.class, false, false, true, true, false, true, false, false);
		initEAttribute(getSearchAdminProperty_Kind(), ecorePackage.getEString(), "kind", null, 0, 1, SearchAdminProperty.class, false, false, true, true, false, true, false, false);
		// Both flags are required single booleans; required defaults to false and
		// genericEditAllowed to true, so a new property starts with those two values.
		initEAttribute(getSearchAdminProperty_Required(), ecorePackage.getEBoolean(), "required", "false", 1, 1, SearchAdminProperty.class, false, false, true, true, false, true, false, false);
		initEAttribute(getSearchAdminProperty_GenericEditAllowed(), ecorePackage.getEBoolean(), "genericEditAllowed", "true", 1, 1, SearchAdminProperty.class, false, false, true, true, false, true, false, false);

		initEClass(searchAdminPropertyFacadeEClass, ISearchAdminProperty.class, "SearchAdminPropertyFacade", true, true, false);

		initEClass(indexingScheduleEClass, IndexingSchedule.class, "IndexingSchedule", false, false, true);
		// All three int fields default to "0" and have bounds 1 and 1. No range check is declared
		// in the metamodel for them, only the int type and the default.
		initEAttribute(getIndexingSchedule_IndexingInterval(), ecorePackage.getEInt(), "indexingInterval", "0", 1, 1, IndexingSchedule.class, false, false, true, true, false, true, false, false);
		initEAttribute(getIndexingSchedule_IndexRequestHour(), ecorePackage.getEInt(), "indexRequestHour", "0", 1, 1, IndexingSchedule.class, false, false, true, true, false, true, false, false);
		initEAttribute(getIndexingSchedule_IndexRequestMinute(), ecorePackage.getEInt(), "indexRequestMinute", "0", 1, 1, IndexingSchedule.class, false, false, true, true, false, true, false, false);
		// Each weekday flag is an independent required boolean defaulting to false, so all seven
		// start out false on a new schedule.
		initEAttribute(getIndexingSchedule_IndexRequestOnMonday(), ecorePackage.getEBoolean(), "indexRequestOnMonday", "false", 1, 1, IndexingSchedule.class, false, false, true, true, false, true, false, false);
		initEAttribute(getIndexingSchedule_IndexRequestOnTuesday(), ecorePackage.getEBoolean(), "indexRequestOnTuesday", "false", 1, 1, IndexingSchedule.class, false, false, true, true, false, true, false, false);
		initEAttribute(getIndexingSchedule_IndexRequestOnWednesday(), ecorePackage.getEBoolean(), "indexRequestOnWednesday", "false", 1, 1, IndexingSchedule.class, false, false, true, true, false, true, false, false);
		initEAttribute(getIndexingSchedule_IndexRequestOnThursday(), ecorePackage.getEBoolean(), "indexRequestOnThursday", "false", 1, 1, IndexingSchedule.class, false, false, true, true, false, true, false, false);
		initEAttribute(getIndexingSchedule_IndexRequestOnFriday(), ecorePackage.getEBoolean(), "indexRequestOnFriday", "false", 1, 1, IndexingSchedule.class, false, false, true, true, false, true, false, false);
		initEAttribute(getIndexingSchedule_IndexRequestOnSaturday(), ecorePackage.getEBoolean(), "indexRequestOnSaturday", "false", 1, 1, IndexingSchedule.class, false, false, true, true, false, true, false, false);
		initEAttribute(getIndexingSchedule_IndexRequestOnSunday(), ecorePackage.getEBoolean(), "indexRequestOnSunday", "false", 1, 1, IndexingSchedule.class, false, false, true, true, false, true, false, false);
		// The last two schedule flags also default to false, which means every boolean in this
		// class starts false.
		initEAttribute(getIndexingSchedule_ScheduleEnabled(), ecorePackage.getEBoolean(), "scheduleEnabled", "false", 1, 1, IndexingSchedule.class, false, false, true, true, false, true, false, false);
		initEAttribute(getIndexingSchedule_InexingOnSourceChange(), ecorePackage.getEBoolean(), "inexingOnSourceChange", "false", 1, 1, IndexingSchedule.class, false, false, true, true, false, true, false, false);

		initEClass(indexingScheduleFacadeEClass, IIndexingSchedule.class, "IndexingScheduleFacade", true, true, false);

		initEClass(synonymEntryEClass, SynonymEntry.class, "SynonymEntry", false, false, true);
		// entry is an unbounded containment list of sub-entry facades; an entry may hold zero
		// sub-entries because the lower bound is 0.
		initEReference(getSynonymEntry_Entry(), this.getSynonymSubEntryFacade(), null, "entry", null, 0, -1, SynonymEntry.class, false, false, true, true, false, true, true, false, false);

		initEClass(synonymEntryFacadeEClass, ISynonymEntry.class, "SynonymEntryFacade", true, true, false);

		initEClass(synonymSubEntryEClass, SynonymSubEntry.class, "SynonymSubEntry", false, false, true);
		// The sub-entry string is required, with bounds 1 and 1.
		initEAttribute(getSynonymSubEntry_SynonymSubEntry(), ecorePackage.getEString(), "synonymSubEntry", "", 1, 1, SynonymSubEntry.class, false, false, true, true, false, true, false, false);

		initEClass(synonymSubEntryFacadeEClass, ISynonymSubEntry.class, "SynonymSubEntryFacade", true, true, false);

		initEClass(componentConfigurationEClass, ComponentConfiguration.class, "ComponentConfiguration", false, false, true);
		// component and workspace are typed by facades from the SCM package and are
		// non-containment, proxy-resolving references, unlike the two configuration references
		// that follow, which are contained.
		initEReference(getComponentConfiguration_Component(), theScmPackage.getComponentHandleFacade(), null, "component", null, 1, 1, ComponentConfiguration.class, false, false, true, false, true, true, true, false, false);
		initEReference(getComponentConfiguration_Workspace(), theScmPackage.getWorkspaceHandleFacade(), null, "workspace", null, 1, 1, ComponentConfiguration.class, false, false, true, false, true, true, true, false, false);
		initEReference(getComponentConfiguration_SynonymConfiguration(), this.getSynonymConfigurationFacade(), null, "synonymConfiguration", null, 1, 1, ComponentConfiguration.class, false, false, true, true, false, true, true, false, false);
		initEReference(getComponentConfiguration_IndexingConfiguration(), this.getIndexingConfigurationFacade(), null, "indexingConfiguration", null, 1, 1, ComponentConfiguration.class, false, false, true, true, false, true, true, false, false);
		// searchEnabled defaults to true, unlike most booleans in this package, which default to
		// false; the contextId that follows is a string whose default literal is "0".
		initEAttribute(getComponentConfiguration_SearchEnabled(), ecorePackage.getEBoolean(), "searchEnabled", "true", 1, 1, ComponentConfiguration.class, false, false, true, true, false, true, false, false);
		initEAttribute(getComponentConfiguration_ContextId(), ecorePackage.getEString(), "contextId", "0", 1, 1, ComponentConfiguration.class, false, false, true, true, false, true, false, false);
		initEAttribute(getComponentConfiguration_ItemId(), ecorePackage.getEString(), "itemId", "", 1, 1, ComponentConfiguration.class, false, false, true, true, false, true, false, false);

		initEClass(componentConfigurationFacadeEClass, IComponentConfiguration.class, "ComponentConfigurationFacade", true, true, false);

		initEClass(folderUUIDEClass, FolderUUID.class, "FolderUUID", false, false, true);
		// folderId is optional (lower bound 0) and is the folder UUID helper's only attribute.
		initEAttribute(getFolderUUID_FolderId(), ecorePackage.getEString(), "folderId", "", 0, 1, FolderUUID.class, false, false, true, true, false, true, false, false);

		initEClass(folderUUIDFacadeEClass, IFolderUUID.class, "FolderUUIDFacade", true, true, false);

		initEClass(synonymConfigurationEClass, SynonymConfiguration.class, "SynonymConfiguration", false, false, true);
		// synonymEntries is an unbounded contained list, synonymSource is required with no default
		// literal, and version is a long starting at 0.
		initEReference(getSynonymConfiguration_SynonymEntries(), this.getSynonymEntryFacade(), null, "synonymEntries", null, 0, -1, SynonymConfiguration.class, false, false, true, true, false, true, true, false, false);
		initEAttribute(getSynonymConfiguration_SynonymSource(), ecorePackage.getEString(), "synonymSource", null, 1, 1, SynonymConfiguration.class, false, false, true, true, false, true, false, false);
		initEAttribute(getSynonymConfiguration_Version(), ecorePackage.getELong(), "version", "0", 1, 1, SynonymConfiguration.class, false, false, true, true, false, true, false, false);

		initEClass(synonymConfigurationFacadeEClass, ISynonymConfiguration.class, "SynonymConfigurationFacade", true, true, false);

		initEClass(indexingConfigurationEClass, IndexingConfiguration.class, "IndexingConfiguration", false, false, true);
		initEAttribute(getIndexingConfiguration_IncludeFilePattern(), ecorePackage.getEString(), "includeFilePattern", "", 0, 1, IndexingConfiguration.class, false, false, true, true, false, true, false, false);
		initEAttribute(getIndexingConfiguration_ExcludeFilePattern(), ecorePackage.getEString(), "excludeFilePattern", "", 0, 1, IndexingConfiguration.class, false, false, true, true, false, true, false, false);
		// includeFolders and excludeFolders each hold folder UUID facades in separate unbounded
		// contained lists; the file patterns above them are optional strings.
		initEReference(getIndexingConfiguration_IncludeFolders(), this.getFolderUUIDFacade(), null, "includeFolders", null, 0, -1, IndexingConfiguration.class, false, false, true, true, false, true, true, false, false);
		initEReference(getIndexingConfiguration_ExcludeFolders(), this.getFolderUUIDFacade(), null, "excludeFolders", null, 0, -1, IndexingConfiguration.class, false, false, true, true, false, true, true, false, false);
		initEAttribute(getIndexingConfiguration_Version(), ecorePackage.getELong(), "version", "0", 1, 1, IndexingConfiguration.class, false, false, true, true, false, true, false, false);

		initEClass(indexingConfigurationFacadeEClass, IIndexingConfiguration.class, "IndexingConfigurationFacade", true, true, false);

		initEClass(componentIndexingTableEClass, ComponentIndexingTable.class, "ComponentIndexingTable", false, false, true);
		// recentCSId opens the component indexing table's features as a required string attribute
		// at position 0.
		initEAttribute(getComponentIndexingTable_RecentCSId(), ecorePackage.getEString(), "recentCSId", "", 1, 1, ComponentIndexingTable.class, false, false, true, true, false, true, false, false);
		// changeSetRecords and recentChangeSetRecord both contain ChangeSetRecord facades, the
		// first as an unbounded list and the second as a single required value. Because each is a
		// containment, the recent record is a separate contained object rather than a pointer into
		// the list.
		initEReference(getComponentIndexingTable_ChangeSetRecords(), this.getChangeSetRecordFacade(), null, "changeSetRecords", null, 0, -1, ComponentIndexingTable.class, false, false, true, true, false, true, true, false, false);
		// base is one required contained synchronization record.
		initEReference(getComponentIndexingTable_Base(), this.getSynchronizationRecordFacade(), null, "base", null, 1, 1, ComponentIndexingTable.class, false, false, true, true, false, true, true, false, false);
		initEAttribute(getComponentIndexingTable_Id(), ecorePackage.getEString(), "id", "", 1, 1, ComponentIndexingTable.class, false, false, true, true, false, true, false, false);
		initEReference(getComponentIndexingTable_RecentChangeSetRecord(), this.getChangeSetRecordFacade(), null, "recentChangeSetRecord", null, 1, 1, ComponentIndexingTable.class, false, false, true, true, false, true, true, false, false);
		initEAttribute(getComponentIndexingTable_ComponentConfigurationContextId(), ecorePackage.getEString(), "componentConfigurationContextId", "0", 1, 1, ComponentIndexingTable.class, false, false, true, true, false, true, false, false);
		initEAttribute(getComponentIndexingTable_ComponentConfigurationItemId(), ecorePackage.getEString(), "componentConfigurationItemId", "", 1, 1, ComponentIndexingTable.class, false, false, true, true, false, true, false, false);
		// amountOfChangeSetRecords and lastBaseExecutionTime have lower bound 0, unlike the other
		// attributes of this class, which are required.
		initEAttribute(getComponentIndexingTable_AmountOfChangeSetRecords(), ecorePackage.getEInt(), "amountOfChangeSetRecords", "0", 0, 1, ComponentIndexingTable.class, false, false, true, true, false, true, false, false);
		initEAttribute(getComponentIndexingTable_LastBaseExecutionTime(), ecorePackage.getELong(), "lastBaseExecutionTime", "0", 0, 1, ComponentIndexingTable.class, false, false, true, true, false, true, false, false);
		initEAttribute(getComponentIndexingTable_Initialized(), ecorePackage.getEBoolean(), "initialized", "false", 1, 1, ComponentIndexingTable.class, false, false, true, true, false, true, false, false);
		initEAttribute(getComponentIndexingTable_CurrentBaseLineId(), ecorePackage.getEString(), "currentBaseLineId", "", 1, 1, ComponentIndexingTable.class, false, false, true, true, false, true, false, false);

		initEClass(componentIndexingTableHandleEClass, ComponentIndexingTableHandle.class, "ComponentIndexingTableHandle", false, false, true);

		initEClass(componentIndexingTableHandleFacadeEClass, IComponentIndexingTableHandle.class, "ComponentIndexingTableHandleFacade", true, true, false);

		initEClass(componentIndexingTableFacadeEClass, IComponentIndexingTable.class, "ComponentIndexingTableFacade", true, true, false);

		initEClass(changeSetRecordEClass, ChangeSetRecord.class, "ChangeSetRecord", false, false, true);
		// A change set record holds required string ids for itself and its predecessor, a
		// contained distribution configuration, and an initialized flag defaulting to false.
		initEAttribute(getChangeSetRecord_ChangeSetId(), ecorePackage.getEString(), "changeSetId", "", 1, 1, ChangeSetRecord.class, false, false, true, true, false, true, false, false);
		initEReference(getChangeSetRecord_DistributionConfiguration(), this.getDistributionConfigurationFacade(), null, "distributionConfiguration", null, 1, 1, ChangeSetRecord.class, false, false, true, true, false, true, true, false, false);
		initEAttribute(getChangeSetRecord_PrevChangeSetId(), ecorePackage.getEString(), "prevChangeSetId", "", 1, 1, ChangeSetRecord.class, false, false, true, true, false, true, false, false);
		initEAttribute(getChangeSetRecord_Initialized(), ecorePackage.getEBoolean(), "initialized", "false", 1, 1, ChangeSetRecord.class, false, false, true, true, false, true, false, false);

		initEClass(changeSetRecordFacadeEClass, IChangeSetRecord.class, "ChangeSetRecordFacade", true, true, false);

		initEClass(synchronizationRecordEClass, SynchronizationRecord.class, "SynchronizationRecord", false, false, true);
		// A synchronization record contains its own indexing configuration and distribution
		// configuration, each a single required value, alongside its change set id, version, cause
		// and initialized flag.
		initEReference(getSynchronizationRecord_IndexingConfiguration(), this.getIndexingConfigurationFacade(), null, "indexingConfiguration", null, 1, 1, SynchronizationRecord.class, false, false, true, true, false, true, true, false, false);
		initEAttribute(getSynchronizationRecord_ChangeSetId(), ecorePackage.getEString(), "changeSetId", "", 1, 1, SynchronizationRecord.class, false, false, true, true, false, true, false, false);
		initEReference(getSynchronizationRecord_DistributionConfiguration(), this.getDistributionConfigurationFacade(), null, "distributionConfiguration", null, 1, 1, SynchronizationRecord.class, false, false, true, true, false, true, true, false, false);
		initEAttribute(getSynchronizationRecord_Version(), ecorePackage.getELong(), "version", "0", 1, 1, SynchronizationRecord.class, false, false, true, true, false, true, false, false);
		initEAttribute(getSynchronizationRecord_SynchronizationCause(), ecorePackage.getEString(), "synchronizationCause", "", 1, 1, SynchronizationRecord.class, false, false, true, true, false, true, false, false);
		initEAttribute(getSynchronizationRecord_Initialized(), ecorePackage.getEBoolean(), "initialized", "false", 1, 1, SynchronizationRecord.class, false, false, true, true, false, true, false, false);

		initEClass(synchronizationRecordFacadeEClass, ISynchronizationRecord.class, "SynchronizationRecordFacade", true, true, false);

		initEClass(distributionConfigurationEClass, DistributionConfiguration.class, "DistributionConfiguration", false, false, true);
		// sjxConfigurations is an unbounded contained list, and it is the only feature of the
		// distribution configuration.
		initEReference(getDistributionConfiguration_SjxConfigurations(), this.getSJXDistributionConfigurationFacade(), null, "sjxConfigurations", null, 0, -1, DistributionConfiguration.class, false, false, true, true, false, true, true, false, false);

		initEClass(distributionConfigurationFacadeEClass, IDistributionConfiguration.class, "DistributionConfigurationFacade", true, true, false);

		initEClass(sjxDistributionConfigurationEClass, SJXDistributionConfiguration.class, "SJXDistributionConfiguration", false, false, true);
		// index is a required int defaulting to 0; the performance profile reference after it is a
		// single required contained value.
		initEAttribute(getSJXDistributionConfiguration_Index(), ecorePackage.getEInt(), "index", "0", 1, 1, SJXDistributionConfiguration.class, false, false, true, true, false, true, false, false);
		initEReference(getSJXDistributionConfiguration_PerformanceProfile(), this.getPerformanceProfileFacade(), null, "performanceProfile", null, 1, 1, SJXDistributionConfiguration.class, false, false, true, true, false, true, true, false, false);

		initEClass(sjxDistributionConfigurationFacadeEClass, ISJXDistributionConfiguration.class, "SJXDistributionConfigurationFacade", true, true, false);

		initEClass(performanceProfileEClass, PerformanceProfile.class, "PerformanceProfile", false, false, true);
		initEAttribute(getPerformanceProfile_SJXId(), ecorePackage.getEString(), "sJXId", "", 1, 1, PerformanceProfile.class, false, false, true, true, false, true, false, false);
		// sigmaLatency and throughput are doubles and amountOfQueries is a long, all with default
		// literal "0".
		initEAttribute(getPerformanceProfile_SigmaLatency(), ecorePackage.getEDouble(), "sigmaLatency", "0", 1, 1, PerformanceProfile.class, false, false, true, true, false, true, false, false);
		initEAttribute(getPerformanceProfile_AmountOfQueries(), ecorePackage.getELong(), "amountOfQueries", "0", 1, 1, PerformanceProfile.class, false, false, true, true, false, true, false, false);
		initEAttribute(getPerformanceProfile_Throughput(), ecorePackage.getEDouble(), "throughput", "0", 1, 1, PerformanceProfile.class, false, false, true, true, false, true, false, false);

		initEClass(performanceProfileFacadeEClass, IPerformanceProfile.class, "PerformanceProfileFacade", true, true, false);

		initEClass(searchStatisticsEClass, SearchStatistics.class, "SearchStatistics", false, false, true);
		initEAttribute(getSearchStatistics_Id(), ecorePackage.getEString(), "id", "", 1, 1, SearchStatistics.class, false, false, true, true, false, true, false, false);
		initEReference(getSearchStatistics_PerformanceProfiles(), this.getPerformanceProfileFacade(), null, "performanceProfiles", null, 0, -1, SearchStatistics.class, false, false, true, true, false, true, true, false, false);
		// The two counter lists have upper bound 23 instead of -1, so each list is declared to
		// hold at most 23 counters; Ecore keeps this bound as metadata that validation can check.
		initEReference(getSearchStatistics_QueryStatisticsHourBased(), this.getCounterFacade(), null, "queryStatisticsHourBased", null, 0, 23, SearchStatistics.class, false, false, true, true, false, true, true, false, false);
		initEReference(getSearchStatistics_QueryStatisticsDayBased(), this.getCounterFacade(), null, "queryStatisticsDayBased", null, 0, 23, SearchStatistics.class, false, false, true, true, false, true, true, false, false);

		initEClass(searchStatisticsHandleEClass, SearchStatisticsHandle.class, "SearchStatisticsHandle", false, false, true);

		initEClass(searchStatisticsHandleFacadeEClass, ISearchStatisticsHandle.class, "SearchStatisticsHandleFacade", true, true, false);

		initEClass(searchStatisticsFacadeEClass, ISearchStatistics.class, "SearchStatisticsFacade", true, true, false);

		initEClass(counterEClass, Counter.class, "Counter", false, false, true);
		// value is an optional long (lower bound 0) defaulting to 0.
		initEAttribute(getCounter_Value(), ecorePackage.getELong(), "value", "0", 0, 1, Counter.class, false, false, true, true, false, true, false, false);

		// The counter facade is the last class initialized before the package resource is created
		// and the annotation passes run.
		initEClass(counterFacadeEClass, ICounter.class, "CounterFacade", true, true, false);

		// Create resource
		createResource("com.ibm.teamz.supa.admin");

		// Create annotations
		// teamPackage
		createTeamPackageAnnotations();
		// teamClass
		createTeamClassAnnotations();
		// queryableProperty
		createQueryablePropertyAnnotations();
		// teamAttribute
		createTeamAttributeAnnotations();
		// teamReference
		createTeamReferenceAnnotations();
		// com.ibm.team.codegen.helperTypeMarker
		createComAnnotations();
	}

	/**
	 * Initializes the annotations for <b>teamPackage</b>.
	 */
	protected void createTeamPackageAnnotations() {
		// Annotation source for the package-level settings; the details array below is read as
		// alternating key and value strings.
		String source = "teamPackage";				
		// addAnnotation attaches one annotation with this source to the package itself. Its six
		// pairs include the query facade and query model package names and the PROTECTED read
		// access policy.
		addAnnotation
		  (this, 
		   source, 
		   new String[] {
			 "clientBasePackage", "com.ibm.teamz.supa",
			 "clientPackageSuffix", "internal.common.model",
			 "dbMapQueryablePropertiesOnly", "true",
			 "queryFacadePackage", "com.ibm.teamz.supa.admin.common.model.query",
			 "queryModelPackage", "com.ibm.teamz.supa.admin.internal.common.model.query",
			 "readAccessPolicy", "PROTECTED"
		   });		
	}

	/**
	 * Initializes the annotations for <b>teamClass</b>.
	 */
	protected void createTeamClassAnnotations() {
		// Class-level annotations use the source teamClass with two shapes of details: a full set
		// of six settings for some concrete and handle classes, and a single facadeForClass pair
		// for facade classes.
		String source = "teamClass";			
		// The item and handle classes of the search engine and search configuration use
		// queryModelVisibility FACADE; the helper classes annotated further down use DEFAULT, with
		// the other keys unchanged.
		addAnnotation
		  (searchEngineEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "indices", "",
			 "queryModelVisibility", "FACADE",
			 "readAccessPolicy", "USE_READ_ACCESS_POLICY_OF_PACKAGE"
		   });			
		addAnnotation
		  (searchEngineHandleEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "indices", "",
			 "queryModelVisibility", "FACADE",
			 "readAccessPolicy", "USE_READ_ACCESS_POLICY_OF_PACKAGE"
		   });	
		// facadeForClass names the concrete class with the same string passed as its name to
		// initEClass, so renaming a class means changing both strings.
		addAnnotation 
		  (searchEngineHandleFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "SearchEngineHandle"		
		   });		  
		addAnnotation 
		  (searchEngineFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "SearchEngine"		
		   });			  
		addAnnotation
		  (searchConfigurationEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "indices", "",
			 "queryModelVisibility", "FACADE",
			 "readAccessPolicy", "USE_READ_ACCESS_POLICY_OF_PACKAGE"
		   });	
		addAnnotation
		  (searchConfigurationHandleEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "indices", "",
			 "queryModelVisibility", "FACADE",
			 "readAccessPolicy", "USE_READ_ACCESS_POLICY_OF_PACKAGE"
		   });	
		addAnnotation 
		  (searchConfigurationHandleFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "SearchConfigurationHandle"		
		   });	
		addAnnotation 
		  (searchConfigurationFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "SearchConfiguration"		
		   });			   
		// From the search admin property on, the full sets carry DEFAULT visibility; the other
		// five keys keep the same values as for the item classes.
		addAnnotation
		  (searchAdminPropertyEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "indices", "",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "USE_READ_ACCESS_POLICY_OF_PACKAGE"
		   });	
		addAnnotation 
		  (searchAdminPropertyFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "SearchAdminProperty"		
		   });		   
		addAnnotation
		  (indexingScheduleEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "indices", "",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "USE_READ_ACCESS_POLICY_OF_PACKAGE"
		   });	
		addAnnotation 
		  (indexingScheduleFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "IndexingSchedule"		
		   });		   
		addAnnotation
		  (synonymEntryEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "indices", "",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "USE_READ_ACCESS_POLICY_OF_PACKAGE"
		   });	
		addAnnotation 
		  (synonymEntryFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "SynonymEntry"		
		   });		   
		addAnnotation
		  (synonymSubEntryEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "indices", "",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "USE_READ_ACCESS_POLICY_OF_PACKAGE"
		   });	
		addAnnotation 
		  (synonymSubEntryFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "SynonymSubEntry"		
		   });		   
		addAnnotation
		  (componentConfigurationEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "indices", "",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "USE_READ_ACCESS_POLICY_OF_PACKAGE"
		   });	
		addAnnotation 
		  (componentConfigurationFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "ComponentConfiguration"		
		   });	
		addAnnotation
		  (folderUUIDEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "indices", "",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "USE_READ_ACCESS_POLICY_OF_PACKAGE"
		   });	
		addAnnotation 
		  (folderUUIDFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "FolderUUID"		
		   });	
		addAnnotation
		  (synonymConfigurationEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "indices", "",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "USE_READ_ACCESS_POLICY_OF_PACKAGE"
		   });	
		addAnnotation 
		  (synonymConfigurationFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "SynonymConfiguration"		
		   });		   
		addAnnotation
		  (indexingConfigurationEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "indices", "",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "USE_READ_ACCESS_POLICY_OF_PACKAGE"
		   });	
		addAnnotation 
		  (indexingConfigurationFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "IndexingConfiguration"		
		   });			   
		// From this point only facade classes receive teamClass annotations; each facade EClass
		// created in this package gets exactly one facadeForClass pair, twenty-two in all.
		addAnnotation 
		  (componentIndexingTableHandleFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "ComponentIndexingTableHandle"		
		   });			   	   
		addAnnotation 
		  (componentIndexingTableFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "ComponentIndexingTable"		
		   });				   
		addAnnotation 
		  (changeSetRecordFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "ChangeSetRecord"		
		   });				   
		addAnnotation 
		  (synchronizationRecordFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "SynchronizationRecord"		
		   });				   
		addAnnotation 
		  (distributionConfigurationFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "DistributionConfiguration"		
		   });				   
		addAnnotation 
		  (sjxDistributionConfigurationFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "SJXDistributionConfiguration"		
		   });					   
		addAnnotation 
		  (performanceProfileFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "PerformanceProfile"		
		   });					   
		addAnnotation 
		  (searchStatisticsHandleFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "SearchStatisticsHandle"		
		   });					   
		addAnnotation 
		  (searchStatisticsFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "SearchStatistics"		
		   });					   
		// The counter facade annotation closes the teamClass pass.
		addAnnotation 
		  (counterFacadeEClass, 
		   source,
		   new String[]{
			"facadeForClass", "Counter"		
		   });					   
	}

	/**
	 * Initializes the annotations for <b>teamAttribute</b>.
	 */
	protected void createTeamAttributeAnnotations() {
		// Every attribute created in this package receives a teamAttribute annotation with the
		// same belongsToHandle, id and minRetrievalProfile values; only dbStringSize varies.
		String source = "teamAttribute";			
		// The feature getters are called here, so this method depends on createPackageContents
		// having filled the feature lists in the expected order.
		addAnnotation 
		  (getSearchEngine_Id(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });						
		addAnnotation 
		  (getSearchEngine_Availability(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });			
		addAnnotation 
		  (getSearchConfiguration_Id(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });							   
		// Description is one of four attributes marked LARGE; the others are the admin property
		// value and the two indexing file patterns, and every other attribute is SMALL.
		addAnnotation 
		  (getSearchConfiguration_Description(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "LARGE",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				   
		addAnnotation 
		  (getSearchConfiguration_ComponentRunningId(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });							   
		addAnnotation 
		  (getSearchAdminProperty_Name(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });							   
		// value is LARGE, while the name, description and kind of the same property are SMALL.
		addAnnotation 
		  (getSearchAdminProperty_Value(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "LARGE",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				   
		addAnnotation 
		  (getSearchAdminProperty_Description(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });							   
		addAnnotation 
		  (getSearchAdminProperty_Kind(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getSearchAdminProperty_Required(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getSearchAdminProperty_GenericEditAllowed(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getIndexingSchedule_IndexingInterval(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getIndexingSchedule_IndexRequestHour(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });									   
		addAnnotation 
		  (getIndexingSchedule_IndexRequestMinute(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getIndexingSchedule_IndexRequestOnMonday(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getIndexingSchedule_IndexRequestOnTuesday(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getIndexingSchedule_IndexRequestOnWednesday(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getIndexingSchedule_IndexRequestOnThursday(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getIndexingSchedule_IndexRequestOnFriday(), 
		   source,
			new String[]{
			  "belongsToHandle", "false",
			  "dbStringSize", "SMALL",
			  "id", "false",
			  "minRetrievalProfile", "MEDIUM"
			});				
		addAnnotation 
		  (getIndexingSchedule_IndexRequestOnSaturday(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getIndexingSchedule_IndexRequestOnSunday(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getIndexingSchedule_ScheduleEnabled(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getIndexingSchedule_InexingOnSourceChange(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });					
		addAnnotation 
		  (getSynonymSubEntry_SynonymSubEntry(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getComponentConfiguration_SearchEnabled(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getComponentConfiguration_ContextId(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });					
		addAnnotation 
		  (getComponentConfiguration_ItemId(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });					
		addAnnotation 
		  (getFolderUUID_FolderId(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });										   
		addAnnotation 
		  (getSynonymConfiguration_SynonymSource(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getSynonymConfiguration_Version(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		// Both file patterns are marked LARGE, while the version attribute of the same class is
		// SMALL.
		addAnnotation 
		  (getIndexingConfiguration_IncludeFilePattern(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "LARGE",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				   
		addAnnotation 
		  (getIndexingConfiguration_ExcludeFilePattern(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "LARGE",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getIndexingConfiguration_Version(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });								   
		// All eight attributes of the component indexing table get identical SMALL settings,
		// including the int, long and boolean ones.
		addAnnotation 
		  (getComponentIndexingTable_RecentCSId(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getComponentIndexingTable_Id(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getComponentIndexingTable_ComponentConfigurationContextId(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation 
		  (getComponentIndexingTable_ComponentConfigurationItemId(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });					
		addAnnotation 
		  (getComponentIndexingTable_AmountOfChangeSetRecords(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });					
		addAnnotation 
		  (getComponentIndexingTable_LastBaseExecutionTime(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });					
		addAnnotation
		  (getComponentIndexingTable_Initialized(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });					
		addAnnotation
		  (getComponentIndexingTable_CurrentBaseLineId(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });												
		// The three change set record attributes share one identical detail set.
		addAnnotation
		  (getChangeSetRecord_ChangeSetId(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });						
		addAnnotation
		  (getChangeSetRecord_PrevChangeSetId(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });						
		addAnnotation
		  (getChangeSetRecord_Initialized(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });															
		addAnnotation
		  (getSynchronizationRecord_ChangeSetId(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });					
		addAnnotation
		  (getSynchronizationRecord_Version(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });					
		addAnnotation
		  (getSynchronizationRecord_SynchronizationCause(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });					
		addAnnotation
		  (getSynchronizationRecord_Initialized(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });										
		addAnnotation
		  (getSJXDistributionConfiguration_Index(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				
		addAnnotation
		  (getPerformanceProfile_SJXId(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });			
		addAnnotation
		  (getPerformanceProfile_SigmaLatency(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });			
		addAnnotation
		  (getPerformanceProfile_AmountOfQueries(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });							
		addAnnotation
		  (getPerformanceProfile_Throughput(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });										
		addAnnotation
		  (getSearchStatistics_Id(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });	
		// The counter's value attribute receives the same SMALL settings as the other numeric
		// attributes and ends the teamAttribute pass.
		addAnnotation
		  (getCounter_Value(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbStringSize", "SMALL",
			"id", "false",
			"minRetrievalProfile", "MEDIUM"
		   });
	}

	/**
	 * Initializes the annotations for <b>queryableProperty</b>.
	 */
	protected void createQueryablePropertyAnnotations() {
		// queryableProperty annotations mark only nine features, with unique and visibility
		// details; features not listed here get no annotation from this source.
		String source = "queryableProperty";			
		// The ids of the search engine, search configuration, component indexing table and search
		// statistics, plus the performance profile's SJX id, are the five features marked unique
		// true.
		addAnnotation 
		  (getSearchEngine_Id(), 
		   source,
		   new String[]{
			"unique", "true",
			"visibility", "DEFAULT"
		   });					
		addAnnotation 
		  (getSearchEngine_Availability(), 
		   source,
		   new String[]{
			"unique", "false",
			"visibility", "DEFAULT"
		   });				   
		// The two project area references are the only features marked with INTERNAL visibility in
		// this pass; every other entry here is DEFAULT.
		addAnnotation 
		  (getSearchEngine_ProjectArea(), 
		   source,
		   new String[]{
			"unique", "false",
			"visibility", "INTERNAL"
		   });			   
		addAnnotation 
		  (getSearchEngine_SupportedSearchConfigurations(), 
		   source,
		   new String[]{
			"unique", "false",
			"visibility", "DEFAULT"
		   });				   
		addAnnotation 
		  (getSearchConfiguration_Id(), 
		   source,
		   new String[]{
			"unique", "true",
			"visibility", "DEFAULT"
		   });					
		addAnnotation 
		  (getSearchConfiguration_ProjectArea(), 
		   source,
		   new String[]{
			"unique", "false",
			"visibility", "INTERNAL"
		   });			
		// The component indexing table's id is the only feature of that class given a
		// queryableProperty annotation.
		addAnnotation 
		  (getComponentIndexingTable_Id(), 
		   source,
		   new String[]{
			"unique", "true",
			"visibility", "DEFAULT"
		   });							   	   	  
		addAnnotation 
		  (getPerformanceProfile_SJXId(), 
		   source,
		   new String[]{
			"unique", "true",
			"visibility", "DEFAULT"
		   });							   	   	  
		addAnnotation 
		  (getSearchStatistics_Id(), 
		   source,
		   new String[]{
			"unique", "true",
			"visibility", "DEFAULT"
		   });							   	   	   
	}

	/**
	 * Initializes the annotations for <b>teamReference</b>.
	 */
	protected void createTeamReferenceAnnotations() {
		// Every reference created in this package gets a teamReference annotation, and all of them
		// carry the same four pairs, so they differ only in the feature they are attached to.
		String source = "teamReference";			
		// As in the attribute pass, this relies on the indexed reference getters returning
		// EReference objects at the expected positions.
		addAnnotation 
		  (getSearchEngine_ProjectArea(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbReuseMembers", "false",
			"forceNonHandleType", "false",
			"minRetrievalProfile", "MEDIUM"
		   });			   
		addAnnotation 
		  (getSearchEngine_Properties(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbReuseMembers", "false",
			"forceNonHandleType", "false",
			"minRetrievalProfile", "MEDIUM"
		   });			 
		addAnnotation 
		  (getSearchEngine_SupportedSearchConfigurations(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbReuseMembers", "false",
			"forceNonHandleType", "false",
			"minRetrievalProfile", "MEDIUM"
		   });						
		addAnnotation 
		  (getSearchConfiguration_ProjectArea(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbReuseMembers", "false",
			"forceNonHandleType", "false",
			"minRetrievalProfile", "MEDIUM"
		   });					 
		addAnnotation 
		  (getSearchConfiguration_Properties(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbReuseMembers", "false",
			"forceNonHandleType", "false",
			"minRetrievalProfile", "MEDIUM"
		   });			 
		addAnnotation 
		  (getSearchConfiguration_IndexingSchedule(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbReuseMembers", "false",
			"forceNonHandleType", "false",
			"minRetrievalProfile", "MEDIUM"
		   });					  
		addAnnotation 
		  (getSearchConfiguration_ComponentConfigurations(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbReuseMembers", "false",
			"forceNonHandleType", "false",
			"minRetrievalProfile", "MEDIUM"
		   });			   
		addAnnotation 
		  (getSearchConfiguration_SynonymConfiguration(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbReuseMembers", "false",
			"forceNonHandleType", "false",
			"minRetrievalProfile", "MEDIUM"
		   });					   
		addAnnotation 
		  (getSynonymEntry_Entry(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbReuseMembers", "false",
			"forceNonHandleType", "false",
			"minRetrievalProfile", "MEDIUM"
		   });					  
		addAnnotation 
		  (getComponentConfiguration_Component(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbReuseMembers", "false",
			"forceNonHandleType", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				  
		addAnnotation 
		  (getComponentConfiguration_Workspace(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbReuseMembers", "false",
			"forceNonHandleType", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				   
		addAnnotation 
		  (getComponentConfiguration_SynonymConfiguration(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbReuseMembers", "false",
			"forceNonHandleType", "false",
			"minRetrievalProfile", "MEDIUM"
		   });				   
		addAnnotation 
		  (getComponentConfiguration_IndexingConfiguration(), 
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbReuseMembers", "false",
			"forceNonHandleType", "false",
			"minRetrievalProfile", "MEDIUM"
		   });
		// The synonym entries list takes the same reference settings as the single-valued
		// references above it.
		addAnnotation
		  (getSynonymConfiguration_SynonymEntries(),
		   source,
		   new String[]{
			"belongsToHandle", "false",
			"dbReuseMembers", "false",
			"forceNonHandleType", "false",
			"minRetrievalProfile", "MEDIUM"			
		   });
		addAnnotation
		  (getIndexingConfiguration_IncludeFolders(),
		   source,
		   new String[]{
		    "belongsToHandle", "false",	
		    "dbReuseMembers", "false",
		    "forceNonHandleType", "false",
		    "minRetrievalProfile", "MEDIUM"		
		   });
		addAnnotation
		  (getIndexingConfiguration_ExcludeFolders(),
		   source,
		   new String[]{
		    "belongsToHandle", "false",	
		    "dbReuseMembers", "false",
		    "forceNonHandleType", "false",
		    "minRetrievalProfile", "MEDIUM"		
		   });
		addAnnotation
		  (getComponentIndexingTable_ChangeSetRecords(),
		  source,
		  new String[]{
		   "belongsToHandle", "false",
		   "dbReuseMembers", "false",
		   "forceNonHandleType", "false",
		   "minRetrievalProfile", "MEDIUM"	
		  });
		addAnnotation
		  (getComponentIndexingTable_Base(),
		  source,
		  new String[]{
		   "belongsToHandle", "false",
		   "dbReuseMembers", "false",
		   "forceNonHandleType", "false",
		   "minRetrievalProfile", "MEDIUM"	
		  });		
		addAnnotation
		  (getComponentIndexingTable_RecentChangeSetRecord(),
		  source,
		  new String[]{
		   "belongsToHandle", "false",
		   "dbReuseMembers", "false",
		   "forceNonHandleType", "false",
		   "minRetrievalProfile", "MEDIUM"	
		  });
		addAnnotation
		  (getChangeSetRecord_DistributionConfiguration(),
		  source,
		  new String[]{
		   "belongsToHandle", "false",
		   "dbReuseMembers", "false",
		   "forceNonHandleType", "false",
		   "minRetrievalProfile", "MEDIUM"	
		  });
		addAnnotation
		  (getSynchronizationRecord_IndexingConfiguration(),
		  source,
		  new String[]{
		   "belongsToHandle", "false",
		   "dbReuseMembers", "false",
		   "forceNonHandleType", "false",
		   "minRetrievalProfile", "MEDIUM"	
		  });
		addAnnotation
		  (getSynchronizationRecord_DistributionConfiguration(),
		  source,
		  new String[]{
		   "belongsToHandle", "false",
		   "dbReuseMembers", "false",
		   "forceNonHandleType", "false",
		   "minRetrievalProfile", "MEDIUM"	
		  });
		addAnnotation
		  (getDistributionConfiguration_SjxConfigurations(),
		  source,
		  new String[]{
		   "belongsToHandle", "false",
		   "dbReuseMembers", "false",
		   "forceNonHandleType", "false",
		   "minRetrievalProfile", "MEDIUM"	
		  });
		addAnnotation
		  (getSJXDistributionConfiguration_PerformanceProfile(),
		  source,
		  new String[]{
		   "belongsToHandle", "false",
		   "dbReuseMembers", "false",
		   "forceNonHandleType", "false",
		   "minRetrievalProfile", "MEDIUM"	
		  });	
		addAnnotation
		  (getSearchStatistics_PerformanceProfiles(),
		  source,
		  new String[]{
		   "belongsToHandle", "false",
		   "dbReuseMembers", "false",
		   "forceNonHandleType", "false",
		   "minRetrievalProfile", "MEDIUM"	
		  });		
		// The bounded counter lists take the same reference settings as the unbounded ones; their
		// bound of 23 is recorded only in initEReference.
		addAnnotation
		  (getSearchStatistics_QueryStatisticsHourBased(),
		  source,
		  new String[]{
		   "belongsToHandle", "false",
		   "dbReuseMembers", "false",
		   "forceNonHandleType", "false",
		   "minRetrievalProfile", "MEDIUM"	
		  });
		addAnnotation
		  (getSearchStatistics_QueryStatisticsDayBased(),
		  source,
		  new String[]{
		   "belongsToHandle", "false",
		   "dbReuseMembers", "false",
		   "forceNonHandleType", "false",
		   "minRetrievalProfile", "MEDIUM"	
		  });
	}

	/**
	 * Initializes the annotations for <b>com.ibm.team.codegen.helperTypeMarker</b>.
	 */
	protected void createComAnnotations() {
		// Marker annotations with this source and empty details go to each class whose supertype
		// is the repository helper type, fourteen in all; item, handle and facade classes get
		// none.
		String source = "com.ibm.team.codegen.helperTypeMarker";				
		// An empty String array still creates the annotation, so its presence alone carries the
		// meaning and no keys are stored.
		addAnnotation 
		  (searchAdminPropertyEClass, 
		   source,
		   new String[]{
		   });		
		addAnnotation 
		  (indexingScheduleEClass, 
		   source,
		   new String[]{
		   });		
		addAnnotation 
		  (synonymEntryEClass, 
		   source,
		   new String[]{
		   });			
		addAnnotation 
		  (synonymSubEntryEClass, 
		   source,
		   new String[]{
		   });	
		addAnnotation 
		  (componentConfigurationEClass, 
		   source,
		   new String[]{
		   });		
		addAnnotation 
		  (folderUUIDEClass, 
		   source,
		   new String[]{
		   });		
		addAnnotation 
		  (synonymConfigurationEClass, 
		   source,
		   new String[]{
		   });			
		addAnnotation 
		  (indexingConfigurationEClass, 
		   source,
		   new String[]{
		   });				
		addAnnotation 
		  (changeSetRecordEClass, 
		   source,
		   new String[]{
		   });				
		addAnnotation 
		  (synchronizationRecordEClass, 
		   source,
		   new String[]{
		   });						
		addAnnotation 
		  (distributionConfigurationEClass, 
		   source,
		   new String[]{
		   });				
		addAnnotation 
		  (sjxDistributionConfigurationEClass, 
		   source,
		   new String[]{
		   });				
		addAnnotation 
		  (performanceProfileEClass, 
		   source,
		   new String[]{
		   });		
		// The counter is the last helper class to receive the marker.
		addAnnotation 
		  (counterEClass, 
		   source,
		   new String[]{
		   });				 		 		 		
	}

} //AdminPackageImpl
