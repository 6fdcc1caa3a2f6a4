/*
 * Creates the model objects of the admin package. init returns the factory registered in the EMF
 * package registry under the package key, or a new instance if none is registered or the lookup
 * throws. create maps an EClass's classifier ID to one of the typed create methods. Each typed
 * method builds a new, unconfigured implementation object. getAdminPackage reads the package this
 * factory is attached to, while getPackage returns the static package singleton.
 */
package com.ibm.teamz.supa.admin.internal.common.model.impl;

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

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

public class AdminFactoryImpl extends EFactoryImpl implements AdminFactory {

	/**
	 * Callers get the registry's factory when one is registered, so objects come from that shared
	 * instance rather than from a fresh factory.
	 */
	public static AdminFactory init() {
		try {
			// A registered factory that is not an AdminFactory fails this cast with
			// ClassCastException, which the catch below logs.
			AdminFactory theAdminFactory = (AdminFactory)EPackage.Registry.INSTANCE.getEFactory("com.ibm.teamz.supa.admin"); 
			if (theAdminFactory != null) {
				return theAdminFactory;
			}
		}
		catch (Exception exception) {
			// Failures are logged and not rethrown, so init still returns a usable factory through
			// the fallback below.
			EcorePlugin.INSTANCE.log(exception);
		}
		// Reached when the registry has no entry for the key (a null result) or when the lookup or
		// cast threw.
		return new AdminFactoryImpl();
	}

	/**
	 * Uses only the numeric classifier ID, not the EClass name or identity. For example, an EClass
	 * whose ID is 4 yields a new SearchConfigurationImpl. An ID of 2 or 3 has no case and ends in
	 * the exception below.
	 */
	public EObject create(EClass eClass) {
		// Only the IDs listed have cases. Every other ID, including the gaps between them, falls
		// to the default branch.
		switch (eClass.getClassifierID()) {
			case 0: return (EObject)createSearchEngine();
			case 1: return (EObject)createSearchEngineHandle();
			case 4: return (EObject)createSearchConfiguration();
			case 5: return (EObject)createSearchConfigurationHandle();
			case 8: return (EObject)createSearchAdminProperty();
			case 10: return (EObject)createIndexingSchedule();
			case 12: return (EObject)createSynonymEntry();
			case 14: return (EObject)createSynonymSubEntry();
			case 16: return (EObject)createComponentConfiguration();
			case 18: return (EObject)createFolderUUID();
			case 20: return (EObject)createSynonymConfiguration();
			case 22: return (EObject)createIndexingConfiguration();
			case 24: return (EObject)createComponentIndexingTable();
			case 25: return (EObject)createComponentIndexingTableHandle();
			case 28: return (EObject)createChangeSetRecord();
			case 30: return (EObject)createSynchronizationRecord();
			case 32: return (EObject)createDistributionConfiguration();
			case 34: return (EObject)createSJXDistributionConfiguration();
			case 36: return (EObject)createPerformanceProfile();
			case 38: return (EObject)createSearchStatistics();
			case 39: return (EObject)createSearchStatisticsHandle();
			case 42: return (EObject)createCounter();
			default:
				// The message carries the EClass name, which helps find the type that was asked
				// for.
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Each create method builds a new object with its no-argument constructor and sets nothing on
	 * it, so callers must fill in every field themselves.
	 */
	public SearchEngine createSearchEngine() {
		SearchEngineImpl searchEngine = new SearchEngineImpl();
		return searchEngine;
	}

	/**
	 * A handle type has its own factory method and classifier ID, separate from the full
	 * SearchEngine object.
	 */
	public SearchEngineHandle createSearchEngineHandle() {
		SearchEngineHandleImpl searchEngineHandle = new SearchEngineHandleImpl();
		return searchEngineHandle;
	}

	public SearchConfiguration createSearchConfiguration() {
		SearchConfigurationImpl searchConfiguration = new SearchConfigurationImpl();
		return searchConfiguration;
	}

	public SearchConfigurationHandle createSearchConfigurationHandle() {
		SearchConfigurationHandleImpl searchConfigurationHandle = new SearchConfigurationHandleImpl();
		return searchConfigurationHandle;
	}

	public SearchAdminProperty createSearchAdminProperty() {
		SearchAdminPropertyImpl searchAdminProperty = new SearchAdminPropertyImpl();
		return searchAdminProperty;
	}

	public IndexingSchedule createIndexingSchedule() {
		IndexingScheduleImpl indexingSchedule = new IndexingScheduleImpl();
		return indexingSchedule;
	}

	public SynonymEntry createSynonymEntry() {
		SynonymEntryImpl synonymEntry = new SynonymEntryImpl();
		return synonymEntry;
	}

	public SynonymSubEntry createSynonymSubEntry() {
		SynonymSubEntryImpl synonymSubEntry = new SynonymSubEntryImpl();
		return synonymSubEntry;
	}

	public ComponentConfiguration createComponentConfiguration() {
		ComponentConfigurationImpl componentConfiguration = new ComponentConfigurationImpl();
		return componentConfiguration;
	}

	public FolderUUID createFolderUUID() {
		FolderUUIDImpl folderUUID = new FolderUUIDImpl();
		return folderUUID;
	}

	public SynonymConfiguration createSynonymConfiguration() {
		SynonymConfigurationImpl synonymConfiguration = new SynonymConfigurationImpl();
		return synonymConfiguration;
	}

	public IndexingConfiguration createIndexingConfiguration() {
		IndexingConfigurationImpl indexingConfiguration = new IndexingConfigurationImpl();
		return indexingConfiguration;
	}

	public ComponentIndexingTable createComponentIndexingTable() {
		ComponentIndexingTableImpl componentIndexingTable = new ComponentIndexingTableImpl();
		return componentIndexingTable;
	}

	public ComponentIndexingTableHandle createComponentIndexingTableHandle() {
		ComponentIndexingTableHandleImpl componentIndexingTableHandle = new ComponentIndexingTableHandleImpl();
		return componentIndexingTableHandle;
	}

	public ChangeSetRecord createChangeSetRecord() {
		ChangeSetRecordImpl changeSetRecord = new ChangeSetRecordImpl();
		return changeSetRecord;
	}

	public SynchronizationRecord createSynchronizationRecord() {
		SynchronizationRecordImpl synchronizationRecord = new SynchronizationRecordImpl();
		return synchronizationRecord;
	}

	public DistributionConfiguration createDistributionConfiguration() {
		DistributionConfigurationImpl distributionConfiguration = new DistributionConfigurationImpl();
		return distributionConfiguration;
	}

	/**
	 * Returns the SJX variant as its own type, while createDistributionConfiguration above builds
	 * the plain DistributionConfiguration.
	 */
	public SJXDistributionConfiguration createSJXDistributionConfiguration() {
		SJXDistributionConfigurationImpl sjxDistributionConfiguration = new SJXDistributionConfigurationImpl();
		return sjxDistributionConfiguration;
	}

	public PerformanceProfile createPerformanceProfile() {
		PerformanceProfileImpl performanceProfile = new PerformanceProfileImpl();
		return performanceProfile;
	}

	public SearchStatistics createSearchStatistics() {
		SearchStatisticsImpl searchStatistics = new SearchStatisticsImpl();
		return searchStatistics;
	}

	public SearchStatisticsHandle createSearchStatisticsHandle() {
		SearchStatisticsHandleImpl searchStatisticsHandle = new SearchStatisticsHandleImpl();
		return searchStatisticsHandle;
	}

	/**
	 * Classifier ID 42, the highest ID that create handles.
	 */
	public Counter createCounter() {
		CounterImpl counter = new CounterImpl();
		return counter;
	}

	/**
	 * Casts whatever package this factory instance is attached to, so the result is only as
	 * correct as that attachment. A package of another type would fail the cast.
	 */
	public AdminPackage getAdminPackage() {
		return (AdminPackage)getEPackage();
	}

	/**
	 * Static, so it needs no factory instance, and it always returns AdminPackage.eINSTANCE
	 * whatever package any instance is attached to.
	 */
	public static AdminPackage getPackage() {
		return AdminPackage.eINSTANCE;
	}

}
