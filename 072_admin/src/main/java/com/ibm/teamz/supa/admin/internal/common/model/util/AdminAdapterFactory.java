/*
 * Maps objects of the admin EMF model to EMF adapters by type. isFactoryForType reports whether an
 * object belongs to this model, and createAdapter hands a target to modelSwitch, whose case method
 * for that type calls the matching create...Adapter method. Each create method here, including the
 * fallback reached through defaultCase, returns null, so this class as shown produces no adapters
 * itself. A subclass supplies real adapters by overriding only the create methods for the types it
 * needs. All instances share the static modelPackage, which the first constructor call fills in
 * and which isFactoryForType compares against.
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

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * Extends the EMF base factory, which calls createAdapter when it needs a new adapter for a
 * notifier. This class only adds the per-type routing, so it can be subclassed without repeating
 * any dispatch logic.
 */
public class AdminAdapterFactory extends AdapterFactoryImpl {

	/**
	 * Static, so it is shared by every instance of this factory and its subclasses. It stays null
	 * until the first constructor runs, and isFactoryForType depends on it being set by then.
	 */
	protected static AdminPackage modelPackage;

	/**
	 * Sets the shared package field only when it is still null. Later instances therefore reuse
	 * the same AdminPackage.eINSTANCE reference rather than assigning it again.
	 */
	public AdminAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = AdminPackage.eINSTANCE;
		}
	}

	/**
	 * Answers true in two cases: the argument is the model package itself, or it is an EObject
	 * whose class belongs to that package. Identity (==) is used, not equals, so an object from a
	 * different package instance is rejected even if that package looks alike.
	 */
	@Override
	public boolean isFactoryForType(Object object) {
		// Covers callers that ask about the package object itself rather than a model element, for
		// example when checking whether this factory handles the whole model.
		if (object == modelPackage) {
			return true;
		}
		// A null argument or any non-EObject, such as a plain String, fails this instanceof test
		// and falls through to false at the end.
		if (object instanceof EObject) {
			// Walks from the object to its EClass and then to the owning EPackage. An element of
			// another EMF model, even one with a similar class name, returns false here.
			if (((EObject) object).eClass().getEPackage() == modelPackage) {
				return true;
			} else {
				return false;
			}
		}
		// Reached for null and for every argument that is neither the package nor an EObject.
		return false;
	}

	/**
	 * Each case method ignores its argument and only forwards to the create method for that type,
	 * so overriding a create method is enough to change what an adapter request returns. Model
	 * classes get cases named after them, the interfaces they implement get ...Facade cases, and
	 * handle types get ...Handle cases. Cases for the shared repository base types (Item,
	 * ManagedItem, SimpleItem, Helper and their handles) appear as well.
	 */
	protected AdminSwitch modelSwitch = new AdminSwitch() {
		// Case for the concrete SearchEngine class. Its twin, caseSearchEngineFacade, covers the
		// ISearchEngine interface, and each type in this switch follows the same class/interface
		// pairing.
		@Override
		public Object caseSearchEngine(SearchEngine object) {
			return createSearchEngineAdapter();
		}

		@Override
		public Object caseSearchEngineHandle(SearchEngineHandle object) {
			return createSearchEngineHandleAdapter();
		}

		// Handle types get two cases: one for the handle class and one for its interface. A
		// subclass that adapts handles may need to override both create methods.
		@Override
		public Object caseSearchEngineHandleFacade(ISearchEngineHandle object) {
			return createSearchEngineHandleFacadeAdapter();
		}

		@Override
		public Object caseSearchEngineFacade(ISearchEngine object) {
			return createSearchEngineFacadeAdapter();
		}

		@Override
		public Object caseSearchConfiguration(SearchConfiguration object) {
			return createSearchConfigurationAdapter();
		}

		@Override
		public Object caseSearchConfigurationHandle(SearchConfigurationHandle object) {
			return createSearchConfigurationHandleAdapter();
		}

		@Override
		public Object caseSearchConfigurationHandleFacade(ISearchConfigurationHandle object) {
			return createSearchConfigurationHandleFacadeAdapter();
		}

		@Override
		public Object caseSearchConfigurationFacade(ISearchConfiguration object) {
			return createSearchConfigurationFacadeAdapter();
		}

		@Override
		public Object caseSearchAdminProperty(SearchAdminProperty object) {
			return createSearchAdminPropertyAdapter();
		}

		@Override
		public Object caseSearchAdminPropertyFacade(ISearchAdminProperty object) {
			return createSearchAdminPropertyFacadeAdapter();
		}

		@Override
		public Object caseIndexingSchedule(IndexingSchedule object) {
			return createIndexingScheduleAdapter();
		}

		@Override
		public Object caseIndexingScheduleFacade(IIndexingSchedule object) {
			return createIndexingScheduleFacadeAdapter();
		}

		@Override
		public Object caseSynonymEntry(SynonymEntry object) {
			return createSynonymEntryAdapter();
		}

		@Override
		public Object caseSynonymEntryFacade(ISynonymEntry object) {
			return createSynonymEntryFacadeAdapter();
		}

		@Override
		public Object caseSynonymSubEntry(SynonymSubEntry object) {
			return createSynonymSubEntryAdapter();
		}

		@Override
		public Object caseSynonymSubEntryFacade(ISynonymSubEntry object) {
			return createSynonymSubEntryFacadeAdapter();
		}

		@Override
		public Object caseComponentConfiguration(ComponentConfiguration object) {
			return createComponentConfigurationAdapter();
		}

		@Override
		public Object caseComponentConfigurationFacade(IComponentConfiguration object) {
			return createComponentConfigurationFacadeAdapter();
		}

		@Override
		public Object caseFolderUUID(FolderUUID object) {
			return createFolderUUIDAdapter();
		}

		@Override
		public Object caseFolderUUIDFacade(IFolderUUID object) {
			return createFolderUUIDFacadeAdapter();
		}

		@Override
		public Object caseSynonymConfiguration(SynonymConfiguration object) {
			return createSynonymConfigurationAdapter();
		}

		@Override
		public Object caseSynonymConfigurationFacade(ISynonymConfiguration object) {
			return createSynonymConfigurationFacadeAdapter();
		}

		@Override
		public Object caseIndexingConfiguration(IndexingConfiguration object) {
			return createIndexingConfigurationAdapter();
		}

		@Override
		public Object caseIndexingConfigurationFacade(IIndexingConfiguration object) {
			return createIndexingConfigurationFacadeAdapter();
		}

		@Override
		public Object caseComponentIndexingTable(ComponentIndexingTable object) {
			return createComponentIndexingTableAdapter();
		}

		// Component indexing tables are one of the three model types here, with search engines,
		// search configurations and search statistics, that have handle cases. The other model
		// types have only a class case and a Facade case.
		@Override
		public Object caseComponentIndexingTableHandle(ComponentIndexingTableHandle object) {
			return createComponentIndexingTableHandleAdapter();
		}

		@Override
		public Object caseComponentIndexingTableHandleFacade(IComponentIndexingTableHandle object) {
			return createComponentIndexingTableHandleFacadeAdapter();
		}

		@Override
		public Object caseComponentIndexingTableFacade(IComponentIndexingTable object) {
			return createComponentIndexingTableFacadeAdapter();
		}

		@Override
		public Object caseChangeSetRecord(ChangeSetRecord object) {
			return createChangeSetRecordAdapter();
		}

		@Override
		public Object caseChangeSetRecordFacade(IChangeSetRecord object) {
			return createChangeSetRecordFacadeAdapter();
		}

		@Override
		public Object caseSynchronizationRecord(SynchronizationRecord object) {
			return createSynchronizationRecordAdapter();
		}

		@Override
		public Object caseSynchronizationRecordFacade(ISynchronizationRecord object) {
			return createSynchronizationRecordFacadeAdapter();
		}

		@Override
		public Object caseDistributionConfiguration(DistributionConfiguration object) {
			return createDistributionConfigurationAdapter();
		}

		@Override
		public Object caseDistributionConfigurationFacade(IDistributionConfiguration object) {
			return createDistributionConfigurationFacadeAdapter();
		}

		// Dispatches on the model type as it stands and forwards to the matching create method,
		// just as the other cases do.
		@Override
		public Object caseSJXDistributionConfiguration(SJXDistributionConfiguration object) {
			return createSJXDistributionConfigurationAdapter();
		}

		@Override
		public Object caseSJXDistributionConfigurationFacade(ISJXDistributionConfiguration object) {
			return createSJXDistributionConfigurationFacadeAdapter();
		}

		@Override
		public Object casePerformanceProfile(PerformanceProfile object) {
			return createPerformanceProfileAdapter();
		}

		@Override
		public Object casePerformanceProfileFacade(IPerformanceProfile object) {
			return createPerformanceProfileFacadeAdapter();
		}

		@Override
		public Object caseSearchStatistics(SearchStatistics object) {
			return createSearchStatisticsAdapter();
		}

		@Override
		public Object caseSearchStatisticsHandle(SearchStatisticsHandle object) {
			return createSearchStatisticsHandleAdapter();
		}

		@Override
		public Object caseSearchStatisticsHandleFacade(ISearchStatisticsHandle object) {
			return createSearchStatisticsHandleFacadeAdapter();
		}

		@Override
		public Object caseSearchStatisticsFacade(ISearchStatistics object) {
			return createSearchStatisticsFacadeAdapter();
		}

		@Override
		public Object caseCounter(Counter object) {
			return createCounterAdapter();
		}

		@Override
		public Object caseCounterFacade(ICounter object) {
			return createCounterFacadeAdapter();
		}

		// From here down, the cases cover repository base types imported from outside this model.
		// They give a subclass a hook for adapting those base types through this same factory.
		@Override
		public Object caseItemHandleFacade(IItemHandle object) {
			return createItemHandleFacadeAdapter();
		}

		@Override
		public Object caseItemHandle(ItemHandle object) {
			return createItemHandleAdapter();
		}

		@Override
		public Object caseItemFacade(IItem object) {
			return createItemFacadeAdapter();
		}

		@Override
		public Object caseItem(Item object) {
			return createItemAdapter();
		}

		@Override
		public Object caseManagedItemHandleFacade(IManagedItemHandle object) {
			return createManagedItemHandleFacadeAdapter();
		}

		@Override
		public Object caseManagedItemHandle(ManagedItemHandle object) {
			return createManagedItemHandleAdapter();
		}

		@Override
		public Object caseManagedItemFacade(IManagedItem object) {
			return createManagedItemFacadeAdapter();
		}

		@Override
		public Object caseManagedItem(ManagedItem object) {
			return createManagedItemAdapter();
		}

		@Override
		public Object caseSimpleItemHandleFacade(ISimpleItemHandle object) {
			return createSimpleItemHandleFacadeAdapter();
		}

		@Override
		public Object caseSimpleItemHandle(SimpleItemHandle object) {
			return createSimpleItemHandleAdapter();
		}

		@Override
		public Object caseSimpleItemFacade(ISimpleItem object) {
			return createSimpleItemFacadeAdapter();
		}

		@Override
		public Object caseSimpleItem(SimpleItem object) {
			return createSimpleItemAdapter();
		}

		@Override
		public Object caseHelperFacade(IHelper object) {
			return createHelperFacadeAdapter();
		}

		@Override
		public Object caseHelper(Helper object) {
			return createHelperAdapter();
		}

		// Used when no more specific case supplies a result. It forwards to createEObjectAdapter,
		// which is the last place a subclass can catch every remaining object.
		@Override
		public Object defaultCase(EObject object) {
			return createEObjectAdapter();
		}
	};

	/**
	 * Casts the notifier to EObject before dispatch, so a Notifier that is not an EObject fails
	 * with a ClassCastException. The value from doSwitch is cast to Adapter, so any overriding
	 * create method must return an Adapter or null.
	 */
	@Override
	public Adapter createAdapter(Notifier target) {
		return (Adapter) modelSwitch.doSwitch((EObject) target);
	}

	/**
	 * Hook for SearchEngine objects. It returns null, meaning no adapter, until a subclass
	 * overrides it. Every create method below has the same contract and the same null default.
	 */
	public Adapter createSearchEngineAdapter() {
		return null;
	}

	public Adapter createSearchEngineHandleAdapter() {
		return null;
	}

	/**
	 * Hook for the ISearchEngineHandle interface case, separate from the handle-class hook above.
	 * A subclass that wants one adapter for both can return the same kind of adapter from each.
	 */
	public Adapter createSearchEngineHandleFacadeAdapter() {
		return null;
	}

	public Adapter createSearchEngineFacadeAdapter() {
		return null;
	}

	public Adapter createSearchConfigurationAdapter() {
		return null;
	}

	public Adapter createSearchConfigurationHandleAdapter() {
		return null;
	}

	public Adapter createSearchConfigurationHandleFacadeAdapter() {
		return null;
	}

	public Adapter createSearchConfigurationFacadeAdapter() {
		return null;
	}

	public Adapter createSearchAdminPropertyAdapter() {
		return null;
	}

	public Adapter createSearchAdminPropertyFacadeAdapter() {
		return null;
	}

	public Adapter createIndexingScheduleAdapter() {
		return null;
	}

	public Adapter createIndexingScheduleFacadeAdapter() {
		return null;
	}

	public Adapter createSynonymEntryAdapter() {
		return null;
	}

	public Adapter createSynonymEntryFacadeAdapter() {
		return null;
	}

	public Adapter createSynonymSubEntryAdapter() {
		return null;
	}

	public Adapter createSynonymSubEntryFacadeAdapter() {
		return null;
	}

	public Adapter createComponentConfigurationAdapter() {
		return null;
	}

	public Adapter createComponentConfigurationFacadeAdapter() {
		return null;
	}

	public Adapter createFolderUUIDAdapter() {
		return null;
	}

	public Adapter createFolderUUIDFacadeAdapter() {
		return null;
	}

	/**
	 * Hook for SynonymConfiguration objects, reached from caseSynonymConfiguration. The entry and
	 * sub-entry types have their own hooks above, so adapting a configuration does not also adapt
	 * its entries.
	 */
	public Adapter createSynonymConfigurationAdapter() {
		return null;
	}

	public Adapter createSynonymConfigurationFacadeAdapter() {
		return null;
	}

	public Adapter createIndexingConfigurationAdapter() {
		return null;
	}

	public Adapter createIndexingConfigurationFacadeAdapter() {
		return null;
	}

	public Adapter createComponentIndexingTableAdapter() {
		return null;
	}

	public Adapter createComponentIndexingTableHandleAdapter() {
		return null;
	}

	public Adapter createComponentIndexingTableHandleFacadeAdapter() {
		return null;
	}

	public Adapter createComponentIndexingTableFacadeAdapter() {
		return null;
	}

	public Adapter createChangeSetRecordAdapter() {
		return null;
	}

	public Adapter createChangeSetRecordFacadeAdapter() {
		return null;
	}

	public Adapter createSynchronizationRecordAdapter() {
		return null;
	}

	public Adapter createSynchronizationRecordFacadeAdapter() {
		return null;
	}

	public Adapter createDistributionConfigurationAdapter() {
		return null;
	}

	public Adapter createDistributionConfigurationFacadeAdapter() {
		return null;
	}

	public Adapter createSJXDistributionConfigurationAdapter() {
		return null;
	}

	public Adapter createSJXDistributionConfigurationFacadeAdapter() {
		return null;
	}

	public Adapter createPerformanceProfileAdapter() {
		return null;
	}

	public Adapter createPerformanceProfileFacadeAdapter() {
		return null;
	}

	/**
	 * Hook for SearchStatistics objects. Statistics have four hooks (class, handle, handle facade
	 * and facade), and each one has to be overridden separately to cover every form.
	 */
	public Adapter createSearchStatisticsAdapter() {
		return null;
	}

	public Adapter createSearchStatisticsHandleAdapter() {
		return null;
	}

	public Adapter createSearchStatisticsHandleFacadeAdapter() {
		return null;
	}

	public Adapter createSearchStatisticsFacadeAdapter() {
		return null;
	}

	public Adapter createCounterAdapter() {
		return null;
	}

	public Adapter createCounterFacadeAdapter() {
		return null;
	}

	/**
	 * Start of the hooks for the shared repository base types. Overriding one of these affects
	 * only objects that the switch routes to the matching base-type case.
	 */
	public Adapter createItemHandleFacadeAdapter() {
		return null;
	}

	public Adapter createItemHandleAdapter() {
		return null;
	}

	public Adapter createItemFacadeAdapter() {
		return null;
	}

	public Adapter createItemAdapter() {
		return null;
	}

	public Adapter createManagedItemHandleFacadeAdapter() {
		return null;
	}

	public Adapter createManagedItemHandleAdapter() {
		return null;
	}

	public Adapter createManagedItemFacadeAdapter() {
		return null;
	}

	public Adapter createManagedItemAdapter() {
		return null;
	}

	public Adapter createHelperFacadeAdapter() {
		return null;
	}

	public Adapter createHelperAdapter() {
		return null;
	}

	public Adapter createSimpleItemHandleFacadeAdapter() {
		return null;
	}

	public Adapter createSimpleItemHandleAdapter() {
		return null;
	}

	public Adapter createSimpleItemFacadeAdapter() {
		return null;
	}

	public Adapter createSimpleItemAdapter() {
		return null;
	}

	/**
	 * Fallback hook for every object the switch does not route to a more specific case. Returning
	 * null here means those objects get no adapter from this factory.
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

}
