/*
 * Declares the EMF factory for the search admin model, with one creation method for each model
 * type (items, their handles and helper objects) and access to the model's package.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.teamz.supa.admin.internal.common.model.impl.AdminFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface AdminFactory extends EFactory {
	
	/**
	 * Built once by AdminFactoryImpl.init() when the interface is first initialized; callers use
	 * this shared instance rather than constructing an implementation themselves.
	 */
	AdminFactory eINSTANCE = AdminFactoryImpl.init();

	SearchEngine createSearchEngine();

	SearchEngineHandle createSearchEngineHandle();

	SearchConfiguration createSearchConfiguration();
	
	SearchConfigurationHandle createSearchConfigurationHandle();
	
	SearchAdminProperty createSearchAdminProperty();
	
	IndexingSchedule createIndexingSchedule();
	
	SynonymEntry createSynonymEntry();
	
	SynonymSubEntry createSynonymSubEntry();
	
	ComponentConfiguration createComponentConfiguration();
	
	FolderUUID createFolderUUID();
	
	SynonymConfiguration createSynonymConfiguration();
	
	IndexingConfiguration createIndexingConfiguration();
	
	ComponentIndexingTable createComponentIndexingTable();
	
	ComponentIndexingTableHandle createComponentIndexingTableHandle();
	
	ChangeSetRecord createChangeSetRecord();
	
	SynchronizationRecord createSynchronizationRecord();
	
	DistributionConfiguration createDistributionConfiguration();
	
	SJXDistributionConfiguration createSJXDistributionConfiguration();
	
	PerformanceProfile createPerformanceProfile();
	
	SearchStatistics createSearchStatistics ();
	
	SearchStatisticsHandle createSearchStatisticsHandle ();
	
	Counter createCounter();
	
	/**
	 * Returns the package object that describes the model's classes and features.
	 */
	AdminPackage getAdminPackage();
}
