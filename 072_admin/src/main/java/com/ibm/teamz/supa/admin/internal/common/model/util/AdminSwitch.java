/*
 * Dispatches an object of the admin model to a type-specific callback and returns whatever that
 * callback yields. The public doSwitch reads the object's EClass. If that class belongs to
 * AdminPackage, its classifier ID selects a case; otherwise the first supertype is tried in turn
 * until one in the package is reached or none remain. Each case calls the case methods from the
 * most specific type outward, stops at the first non-null result and ends in defaultCase. Every
 * case method here returns null, so a subclass overrides only the ones it needs and the rest fall
 * through.
 */
package com.ibm.teamz.supa.admin.internal.common.model.util;

import com.ibm.team.repository.common.IHelper;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IManagedItem;
import com.ibm.team.repository.common.IManagedItemHandle;
import com.ibm.team.repository.common.ISimpleItem;
import com.ibm.team.repository.common.ISimpleItemHandle;
import com.ibm.team.repository.common.model.Helper;
import com.ibm.team.repository.common.model.Item;
import com.ibm.team.repository.common.model.ItemHandle;
import com.ibm.team.repository.common.model.ManagedItem;
import com.ibm.team.repository.common.model.ManagedItemHandle;
import com.ibm.team.repository.common.model.SimpleItem;
import com.ibm.team.repository.common.model.SimpleItemHandle;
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

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Subclasses override selected case methods and then call doSwitch. An instance keeps no
 * per-object state of its own; the only field is static. So one instance can be reused for many
 * objects, and several instances all see the same package reference.
 */
public class AdminSwitch {
    
    /**
     * Shared by all instances and compared by identity with each class's container in
     * doSwitch(EClass, EObject). It must therefore be the very package object that owns the
     * model's EClasses. It stays null until the first AdminSwitch is constructed, so the dispatch
     * methods depend on a constructor having run at least once.
     */
    protected static AdminPackage modelPackage;
    
    /**
     * The constructor only initializes the shared package reference; a subclass constructor
     * inherits this through the implicit super call.
     */
    public AdminSwitch() {
        // The null check assigns the field once, and later constructions keep the first value. Two
        // threads constructing at the same moment may both assign, but both write
        // AdminPackage.eINSTANCE.
        if (modelPackage == null) {
            modelPackage = AdminPackage.eINSTANCE;
        }
    }
    
    /**
     * Entry point that reads the object's EClass and hands both to the class-based overload. A
     * null argument throws NullPointerException at the eClass() call, before any case method runs.
     * The result is the first non-null callback value, or defaultCase's result, which is null
     * unless overridden.
     */
    public Object doSwitch(EObject theEObject) {
        return doSwitch(theEObject.eClass(), theEObject);
    }
    
    
    /**
     * Handles a class outside AdminPackage by recursing on its first declared supertype, so an
     * object of a foreign subclass is treated as its nearest AdminPackage ancestor along first
     * supertypes. Only index 0 of the supertype list is followed. A class whose AdminPackage
     * ancestor is reachable only through a second supertype ends at defaultCase.
     */
    protected Object doSwitch(EClass theEClass, EObject theEObject) {
        // Identity comparison with the package instance, not equality. Example: a class whose
        // eContainer is AdminPackage.eINSTANCE and whose classifier ID is 4 goes straight to the
        // SearchConfiguration case with no supertype walk.
        if (theEClass.eContainer() == modelPackage) {
            return doSwitch(theEClass.getClassifierID(), theEObject);
        }
        else {
            // Raw List; elements are cast to EClass below. Example: a class X from another package
            // with supertypes [SearchEngine's EClass, Y] recurses once on SearchEngine's EClass.
            // That class is in AdminPackage, so case 0 runs with the X object and Y is never
            // looked at.
            List eSuperTypes = theEClass.getESuperTypes();
            // An empty supertype list means a root class outside the package. defaultCase receives
            // the object, and its result is returned as is, even if null.
            return
                eSuperTypes.isEmpty() ?
                    defaultCase(theEObject) :
                    doSwitch((EClass)eSuperTypes.get(0), theEObject);
        }
    }
    
    // Switches on the classifier IDs of AdminPackage, trying the more general cases while the result stays null.
    protected Object doSwitch(int classifierID, EObject theEObject) {
        // The ID must match the object's concrete class, because each case casts theEObject to
        // that class; a mismatched ID throws ClassCastException. IDs with no case here, such as 2,
        // 3 or 6, skip every specific callback and go straight to defaultCase.
        switch (classifierID) {
            // Item cases (0, 4, 24, 38) make sixteen callback calls. The order runs from the
            // concrete class through SimpleItem, the type's own handle and facade, then
            // ManagedItem and Item and their handles and facades. Because the first non-null
            // result stops the chain, an override of caseSimpleItem wins over
            // caseSearchEngineHandle for a SearchEngine, and the handle callback is then never
            // called.
            case 0: {
                // This one object is passed to caseSearchEngineHandle and to the facade callbacks
                // below. That compiles only because SearchEngine is a subtype of each of those
                // parameter types, so a single object answers to all sixteen callbacks.
                SearchEngine searchEngine = (SearchEngine)theEObject;
                Object result = caseSearchEngine(searchEngine);
                // Worked example: a subclass returns a value from caseManagedItem and leaves
                // caseSearchEngine, caseSimpleItem, caseSearchEngineHandle and
                // caseSearchEngineFacade at null. It gets that value after five calls, and the
                // remaining eleven callbacks and defaultCase are skipped.
                if (result == null) result = caseSimpleItem(searchEngine);
                if (result == null) result = caseSearchEngineHandle(searchEngine);
                if (result == null) result = caseSearchEngineFacade(searchEngine);
                if (result == null) result = caseManagedItem(searchEngine);
                if (result == null) result = caseSimpleItemHandle(searchEngine);
                if (result == null) result = caseSimpleItemFacade(searchEngine);
                if (result == null) result = caseSearchEngineHandleFacade(searchEngine);
                if (result == null) result = caseItem(searchEngine);
                if (result == null) result = caseManagedItemHandle(searchEngine);
                if (result == null) result = caseManagedItemFacade(searchEngine);
                if (result == null) result = caseSimpleItemHandleFacade(searchEngine);
                if (result == null) result = caseItemHandle(searchEngine);
                if (result == null) result = caseItemFacade(searchEngine);
                if (result == null) result = caseManagedItemHandleFacade(searchEngine);
                if (result == null) result = caseItemHandleFacade(searchEngine);
                // defaultCase is the last resort and receives the uncast EObject. Its result is
                // returned even when null, so a null from doSwitch means no callback claimed the
                // object.
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Handle cases (1, 5, 25, 39) run only the handle half of the item chain: eight
            // callbacks, from the concrete handle out to caseItemHandleFacade. A handle never
            // reaches caseSearchEngine, caseSimpleItem, caseManagedItem or caseItem. An override
            // that covers both an item and its handle therefore has to be a handle-level method,
            // since item chains call those too.
            case 1: {
                SearchEngineHandle searchEngineHandle = (SearchEngineHandle)theEObject;
                Object result = caseSearchEngineHandle(searchEngineHandle);
                if (result == null) result = caseSimpleItemHandle(searchEngineHandle);
                if (result == null) result = caseSearchEngineHandleFacade(searchEngineHandle);
                if (result == null) result = caseManagedItemHandle(searchEngineHandle);
                if (result == null) result = caseSimpleItemHandleFacade(searchEngineHandle);
                if (result == null) result = caseItemHandle(searchEngineHandle);
                if (result == null) result = caseManagedItemHandleFacade(searchEngineHandle);
                if (result == null) result = caseItemHandleFacade(searchEngineHandle);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Same sixteen-step order as case 0, with the SearchConfiguration callbacks in the
            // type-specific slots (first, third, fourth and eighth).
            case 4: {
                SearchConfiguration searchConfiguration = (SearchConfiguration)theEObject;
                Object result = caseSearchConfiguration(searchConfiguration);
                if (result == null) result = caseSimpleItem(searchConfiguration);
                if (result == null) result = caseSearchConfigurationHandle(searchConfiguration);
                if (result == null) result = caseSearchConfigurationFacade(searchConfiguration);
                if (result == null) result = caseManagedItem(searchConfiguration);
                if (result == null) result = caseSimpleItemHandle(searchConfiguration);
                if (result == null) result = caseSimpleItemFacade(searchConfiguration);
                if (result == null) result = caseSearchConfigurationHandleFacade(searchConfiguration);
                if (result == null) result = caseItem(searchConfiguration);
                if (result == null) result = caseManagedItemHandle(searchConfiguration);
                if (result == null) result = caseManagedItemFacade(searchConfiguration);
                if (result == null) result = caseSimpleItemHandleFacade(searchConfiguration);
                if (result == null) result = caseItemHandle(searchConfiguration);
                if (result == null) result = caseItemFacade(searchConfiguration);
                if (result == null) result = caseManagedItemHandleFacade(searchConfiguration);
                if (result == null) result = caseItemHandleFacade(searchConfiguration);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Handle counterpart of case 4, with the same eight-step order as case 1.
            case 5: {
                SearchConfigurationHandle searchConfigurationHandle = (SearchConfigurationHandle)theEObject;
                Object result = caseSearchConfigurationHandle(searchConfigurationHandle);
                if (result == null) result = caseSimpleItemHandle(searchConfigurationHandle);
                if (result == null) result = caseSearchConfigurationHandleFacade(searchConfigurationHandle);
                if (result == null) result = caseManagedItemHandle(searchConfigurationHandle);
                if (result == null) result = caseSimpleItemHandleFacade(searchConfigurationHandle);
                if (result == null) result = caseItemHandle(searchConfigurationHandle);
                if (result == null) result = caseManagedItemHandleFacade(searchConfigurationHandle);
                if (result == null) result = caseItemHandleFacade(searchConfigurationHandle);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Helper cases (8, 10, 12, 14, 16, 18, 20, 22, 28, 30, 32, 34, 36, 42) have a
            // four-step chain: the concrete class, Helper, the type's own facade, then the IHelper
            // facade. Helper comes before the type's own facade, so a non-null caseHelper hides
            // caseSearchAdminPropertyFacade.
            case 8: {
                SearchAdminProperty searchAdminProperty = (SearchAdminProperty)theEObject;
                Object result = caseSearchAdminProperty(searchAdminProperty);
                // Example: if a subclass returns Boolean.TRUE from caseHelper, every Helper-based
                // type listed here yields TRUE unless its first, concrete callback answers first.
                // Neither facade callback then runs.
                if (result == null) result = caseHelper(searchAdminProperty);
                if (result == null) result = caseSearchAdminPropertyFacade(searchAdminProperty);
                if (result == null) result = caseHelperFacade(searchAdminProperty);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Same four-step Helper chain as case 8, with the IndexingSchedule callbacks.
            case 10: {
                IndexingSchedule indexingSchedule = (IndexingSchedule)theEObject;
                Object result = caseIndexingSchedule(indexingSchedule);
                if (result == null) result = caseHelper(indexingSchedule);
                if (result == null) result = caseIndexingScheduleFacade(indexingSchedule);
                if (result == null) result = caseHelperFacade(indexingSchedule);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Four-step Helper chain again; SynonymEntry and SynonymSubEntry in case 14 are
            // dispatched independently, and neither calls the other's callbacks.
            case 12: {
                SynonymEntry synonymEntry = (SynonymEntry)theEObject;
                Object result = caseSynonymEntry(synonymEntry);
                if (result == null) result = caseHelper(synonymEntry);
                if (result == null) result = caseSynonymEntryFacade(synonymEntry);
                if (result == null) result = caseHelperFacade(synonymEntry);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 14: {
                SynonymSubEntry synonymSubEntry = (SynonymSubEntry)theEObject;
                Object result = caseSynonymSubEntry(synonymSubEntry);
                if (result == null) result = caseHelper(synonymSubEntry);
                if (result == null) result = caseSynonymSubEntryFacade(synonymSubEntry);
                if (result == null) result = caseHelperFacade(synonymSubEntry);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Helper chain for ComponentConfiguration; it shares no callback with
            // ComponentIndexingTable in case 24 except through none, since that one follows the
            // item chain.
            case 16: {
                ComponentConfiguration componentConfiguration = (ComponentConfiguration)theEObject;
                Object result = caseComponentConfiguration(componentConfiguration);
                if (result == null) result = caseHelper(componentConfiguration);
                if (result == null) result = caseComponentConfigurationFacade(componentConfiguration);
                if (result == null) result = caseHelperFacade(componentConfiguration);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 18: {
                FolderUUID folderUUID = (FolderUUID)theEObject;
                Object result = caseFolderUUID(folderUUID);
                if (result == null) result = caseHelper(folderUUID);
                if (result == null) result = caseFolderUUIDFacade(folderUUID);
                if (result == null) result = caseHelperFacade(folderUUID);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 20: {
                SynonymConfiguration synonymConfiguration = (SynonymConfiguration)theEObject;
                Object result = caseSynonymConfiguration(synonymConfiguration);
                if (result == null) result = caseHelper(synonymConfiguration);
                if (result == null) result = caseSynonymConfigurationFacade(synonymConfiguration);
                if (result == null) result = caseHelperFacade(synonymConfiguration);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 22: {
                IndexingConfiguration indexingConfiguration = (IndexingConfiguration)theEObject;
                Object result = caseIndexingConfiguration(indexingConfiguration);
                if (result == null) result = caseHelper(indexingConfiguration);
                if (result == null) result = caseIndexingConfigurationFacade(indexingConfiguration);
                if (result == null) result = caseHelperFacade(indexingConfiguration);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Item chain for ComponentIndexingTable, same sixteen steps as case 0.
            case 24: {
                ComponentIndexingTable componentIndexingTable = (ComponentIndexingTable)theEObject;
                Object result = caseComponentIndexingTable(componentIndexingTable);
                if (result == null) result = caseSimpleItem(componentIndexingTable);
                if (result == null) result = caseComponentIndexingTableHandle(componentIndexingTable);
                if (result == null) result = caseComponentIndexingTableFacade(componentIndexingTable);
                if (result == null) result = caseManagedItem(componentIndexingTable);
                if (result == null) result = caseSimpleItemHandle(componentIndexingTable);
                if (result == null) result = caseSimpleItemFacade(componentIndexingTable);
                if (result == null) result = caseComponentIndexingTableHandleFacade(componentIndexingTable);
                if (result == null) result = caseItem(componentIndexingTable);
                if (result == null) result = caseManagedItemHandle(componentIndexingTable);
                if (result == null) result = caseManagedItemFacade(componentIndexingTable);
                if (result == null) result = caseSimpleItemHandleFacade(componentIndexingTable);
                if (result == null) result = caseItemHandle(componentIndexingTable);
                if (result == null) result = caseItemFacade(componentIndexingTable);
                if (result == null) result = caseManagedItemHandleFacade(componentIndexingTable);
                if (result == null) result = caseItemHandleFacade(componentIndexingTable);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Handle chain for ComponentIndexingTableHandle; caseComponentIndexingTableHandle is
            // called first here and third for the item in case 24.
            case 25: {
                ComponentIndexingTableHandle componentIndexingTableHandle = (ComponentIndexingTableHandle)theEObject;
                Object result = caseComponentIndexingTableHandle(componentIndexingTableHandle);
                if (result == null) result = caseSimpleItemHandle(componentIndexingTableHandle);
                if (result == null) result = caseComponentIndexingTableHandleFacade(componentIndexingTableHandle);
                if (result == null) result = caseManagedItemHandle(componentIndexingTableHandle);
                if (result == null) result = caseSimpleItemHandleFacade(componentIndexingTableHandle);
                if (result == null) result = caseItemHandle(componentIndexingTableHandle);
                if (result == null) result = caseManagedItemHandleFacade(componentIndexingTableHandle);
                if (result == null) result = caseItemHandleFacade(componentIndexingTableHandle);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Helper chain for ChangeSetRecord; the same order applies to SynchronizationRecord in
            // case 30.
            case 28: {
                ChangeSetRecord changeSetRecord = (ChangeSetRecord)theEObject;
                Object result = caseChangeSetRecord(changeSetRecord);
                if (result == null) result = caseHelper(changeSetRecord);
                if (result == null) result = caseChangeSetRecordFacade(changeSetRecord);
                if (result == null) result = caseHelperFacade(changeSetRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 30: {
                SynchronizationRecord synchronizationRecord = (SynchronizationRecord)theEObject;
                Object result = caseSynchronizationRecord(synchronizationRecord);
                if (result == null) result = caseHelper(synchronizationRecord);
                if (result == null) result = caseSynchronizationRecordFacade(synchronizationRecord);
                if (result == null) result = caseHelperFacade(synchronizationRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // DistributionConfiguration and SJXDistributionConfiguration (case 34) each have their
            // own four callbacks. A DistributionConfiguration override does not fire for an
            // SJXDistributionConfiguration, because case 34 never calls it.
            case 32: {
                DistributionConfiguration distributionConfiguration = (DistributionConfiguration)theEObject;
                Object result = caseDistributionConfiguration(distributionConfiguration);
                if (result == null) result = caseHelper(distributionConfiguration);
                if (result == null) result = caseDistributionConfigurationFacade(distributionConfiguration);
                if (result == null) result = caseHelperFacade(distributionConfiguration);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 34: {
                SJXDistributionConfiguration sjxDistributionConfiguration = (SJXDistributionConfiguration)theEObject;
                Object result = caseSJXDistributionConfiguration(sjxDistributionConfiguration);
                if (result == null) result = caseHelper(sjxDistributionConfiguration);
                if (result == null) result = caseSJXDistributionConfigurationFacade(sjxDistributionConfiguration);
                if (result == null) result = caseHelperFacade(sjxDistributionConfiguration);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 36: {
                PerformanceProfile performanceProfile = (PerformanceProfile)theEObject;
                Object result = casePerformanceProfile(performanceProfile);
                if (result == null) result = caseHelper(performanceProfile);
                if (result == null) result = casePerformanceProfileFacade(performanceProfile);
                if (result == null) result = caseHelperFacade(performanceProfile);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Item chain for SearchStatistics, same sixteen steps as case 0.
            case 38: {
                SearchStatistics searchStatistics = (SearchStatistics)theEObject;
                Object result = caseSearchStatistics(searchStatistics);
                if (result == null) result = caseSimpleItem(searchStatistics);
                if (result == null) result = caseSearchStatisticsHandle(searchStatistics);
                if (result == null) result = caseSearchStatisticsFacade(searchStatistics);
                if (result == null) result = caseManagedItem(searchStatistics);
                if (result == null) result = caseSimpleItemHandle(searchStatistics);
                if (result == null) result = caseSimpleItemFacade(searchStatistics);
                if (result == null) result = caseSearchStatisticsHandleFacade(searchStatistics);
                if (result == null) result = caseItem(searchStatistics);
                if (result == null) result = caseManagedItemHandle(searchStatistics);
                if (result == null) result = caseManagedItemFacade(searchStatistics);
                if (result == null) result = caseSimpleItemHandleFacade(searchStatistics);
                if (result == null) result = caseItemHandle(searchStatistics);
                if (result == null) result = caseItemFacade(searchStatistics);
                if (result == null) result = caseManagedItemHandleFacade(searchStatistics);
                if (result == null) result = caseItemHandleFacade(searchStatistics);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Handle chain for SearchStatisticsHandle, same eight steps as case 1.
            case 39: {
                SearchStatisticsHandle searchStatisticsHandle = (SearchStatisticsHandle)theEObject;
                Object result = caseSearchStatisticsHandle(searchStatisticsHandle);
                if (result == null) result = caseSimpleItemHandle(searchStatisticsHandle);
                if (result == null) result = caseSearchStatisticsHandleFacade(searchStatisticsHandle);
                if (result == null) result = caseManagedItemHandle(searchStatisticsHandle);
                if (result == null) result = caseSimpleItemHandleFacade(searchStatisticsHandle);
                if (result == null) result = caseItemHandle(searchStatisticsHandle);
                if (result == null) result = caseManagedItemHandleFacade(searchStatisticsHandle);
                if (result == null) result = caseItemHandleFacade(searchStatisticsHandle);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Helper chain for Counter; 42 is the highest ID with a case, so larger IDs fall to
            // the default branch.
            case 42: {
                Counter counter = (Counter)theEObject;
                Object result = caseCounter(counter);
                if (result == null) result = caseHelper(counter);
                if (result == null) result = caseCounterFacade(counter);
                if (result == null) result = caseHelperFacade(counter);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Any unlisted ID, including a negative one, returns defaultCase directly without a
            // cast, so no ClassCastException can arise on this path.
            default: return defaultCase(theEObject);
        }
    }
    
    /**
     * Every case method returns null, which the dispatcher reads as not handled and moves on. An
     * override that returns non-null ends the chain for that object, and one that returns null
     * lets the more general callbacks see it.
     */
    public Object caseSearchEngine(SearchEngine object) {
        return null;
    }
    public Object caseSearchEngineHandle(SearchEngineHandle object) {
        return null;
    }
    /**
     * The facade variants take interface types. This one runs eighth for a SearchEngine, after
     * caseSimpleItemFacade, and third for a SearchEngineHandle.
     */
    public Object caseSearchEngineHandleFacade(ISearchEngineHandle object) {
        return null;
    }
    /**
     * Called fourth for a SearchEngine, right after caseSearchEngineHandle; a SearchEngineHandle
     * never reaches it.
     */
    public Object caseSearchEngineFacade(ISearchEngine object) {
        return null;
    }
    public Object caseSearchConfiguration(SearchConfiguration object) {
        return null;
    }
    public Object caseSearchConfigurationHandle(SearchConfigurationHandle object) {
        return null;
    }
    public Object caseSearchConfigurationHandleFacade(ISearchConfigurationHandle object) {
        return null;
    }
    public Object caseSearchConfigurationFacade(ISearchConfiguration object) {
        return null;
    }
    /**
     * Helper-based callbacks like this one are called first in their chain; a null here passes the
     * object on to caseHelper.
     */
    public Object caseSearchAdminProperty(SearchAdminProperty object) {
        return null;
    }
    /**
     * Called third for a SearchAdminProperty, after caseHelper, so it only runs when both earlier
     * callbacks returned null.
     */
    public Object caseSearchAdminPropertyFacade(ISearchAdminProperty object) {
        return null;
    }
    public Object caseIndexingSchedule(IndexingSchedule object) {
        return null;
    }
    public Object caseIndexingScheduleFacade(IIndexingSchedule object) {
        return null;
    }
    public Object caseSynonymEntry(SynonymEntry object) {
        return null;
    }
    public Object caseSynonymEntryFacade(ISynonymEntry object) {
        return null;
    }
    public Object caseSynonymSubEntry(SynonymSubEntry object) {
        return null;
    }
    public Object caseSynonymSubEntryFacade(ISynonymSubEntry object) {
        return null;
    }
    public Object caseComponentConfiguration(ComponentConfiguration object) {
        return null;
    }
    public Object caseComponentConfigurationFacade(IComponentConfiguration object) {
        return null;
    }
    public Object caseFolderUUID(FolderUUID object) {
        return null;
    }
    public Object caseFolderUUIDFacade(IFolderUUID object) {
        return null;
    }
    public Object caseSynonymConfiguration(SynonymConfiguration object) {
        return null;
    }
    public Object caseSynonymConfigurationFacade(ISynonymConfiguration object) {
        return null;
    }
    public Object caseIndexingConfiguration(IndexingConfiguration object) {
        return null;
    }
    public Object caseIndexingConfigurationFacade(IIndexingConfiguration object) {
        return null;
    }
    public Object caseComponentIndexingTable(ComponentIndexingTable object) {
        return null;
    }
    /**
     * Called third for a ComponentIndexingTable and first for a ComponentIndexingTableHandle. An
     * override here covers both, unless caseComponentIndexingTable or caseSimpleItem answers first
     * for the item.
     */
    public Object caseComponentIndexingTableHandle(ComponentIndexingTableHandle object) {
        return null;
    }
    public Object caseComponentIndexingTableHandleFacade(IComponentIndexingTableHandle object) {
        return null;
    }
    public Object caseComponentIndexingTableFacade(IComponentIndexingTable object) {
        return null;
    }
    public Object caseChangeSetRecord(ChangeSetRecord object) {
        return null;
    }
    public Object caseChangeSetRecordFacade(IChangeSetRecord object) {
        return null;
    }
    public Object caseSynchronizationRecord(SynchronizationRecord object) {
        return null;
    }
    public Object caseSynchronizationRecordFacade(ISynchronizationRecord object) {
        return null;
    }
    public Object caseDistributionConfiguration(DistributionConfiguration object) {
        return null;
    }
    public Object caseDistributionConfigurationFacade(IDistributionConfiguration object) {
        return null;
    }
    /**
     * Only case 34 calls this; it is independent of caseDistributionConfiguration.
     */
    public Object caseSJXDistributionConfiguration(SJXDistributionConfiguration object) {
        return null;
    }
    public Object caseSJXDistributionConfigurationFacade(ISJXDistributionConfiguration object) {
        return null;
    }
    public Object casePerformanceProfile(PerformanceProfile object) {
        return null;
    }
    public Object casePerformanceProfileFacade(IPerformanceProfile object) {
        return null;
    }
    public Object caseSearchStatistics(SearchStatistics object) {
        return null;
    }
    public Object caseSearchStatisticsHandle(SearchStatisticsHandle object) {
        return null;
    }
    public Object caseSearchStatisticsHandleFacade(ISearchStatisticsHandle object) {
        return null;
    }
    public Object caseSearchStatisticsFacade(ISearchStatistics object) {
        return null;
    }
    /**
     * Only case 42 calls this, as the first callback of the Counter chain.
     */
    public Object caseCounter(Counter object) {
        return null;
    }
    public Object caseCounterFacade(ICounter object) {
        return null;
    }
    /**
     * The last specific callback of both item and handle chains, so it sees every item or handle
     * object that no earlier callback claimed. Helper-based objects never reach it.
     */
    public Object caseItemHandleFacade(IItemHandle object) {
        return null;
    }
    /**
     * Called thirteenth in item chains and sixth in handle chains.
     */
    public Object caseItemHandle(ItemHandle object) {
        return null;
    }
    public Object caseItemFacade(IItem object) {
        return null;
    }
    /**
     * Reached only by item cases, as the ninth callback; handles and Helper types never call it.
     */
    public Object caseItem(Item object) {
        return null;
    }
    public Object caseManagedItemHandleFacade(IManagedItemHandle object) {
        return null;
    }
    public Object caseManagedItemHandle(ManagedItemHandle object) {
        return null;
    }
    public Object caseManagedItemFacade(IManagedItem object) {
        return null;
    }
    /**
     * Fifth in item chains, right after the type's own facade; only item objects reach it.
     */
    public Object caseManagedItem(ManagedItem object) {
        return null;
    }
    /**
     * The fourth and last specific callback of every Helper chain; item and handle objects never
     * reach it.
     */
    public Object caseHelperFacade(IHelper object) {
        return null;
    }
    /**
     * Second in every Helper chain, ahead of the type's own facade.
     */
    public Object caseHelper(Helper object) {
        return null;
    }
    public Object caseSimpleItemHandleFacade(ISimpleItemHandle object) {
        return null;
    }
    /**
     * Sixth in item chains and second in handle chains. This makes it the earliest callback shared
     * by every item and handle type in the dispatch.
     */
    public Object caseSimpleItemHandle(SimpleItemHandle object) {
        return null;
    }
    public Object caseSimpleItemFacade(ISimpleItem object) {
        return null;
    }
    /**
     * Second in item chains. A non-null result here stops a SearchEngine, SearchConfiguration,
     * ComponentIndexingTable or SearchStatistics before its own handle and facade callbacks.
     */
    public Object caseSimpleItem(SimpleItem object) {
        return null;
    }
    /**
     * Runs when every callback of the selected chain returned null, when the ID has no case, or
     * when a foreign class has no supertypes. An override returning non-null makes doSwitch return
     * non-null for every non-null argument.
     */
    public Object defaultCase(EObject object) {
        return null;
    }
}
