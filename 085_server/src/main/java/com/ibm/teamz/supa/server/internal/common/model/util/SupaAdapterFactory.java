package com.ibm.teamz.supa.server.internal.common.model.util;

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
import com.ibm.teamz.supa.server.internal.common.ISUPASearchRequest;
import com.ibm.teamz.supa.server.internal.common.ISUPASearchRequestHandle;
import com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveEntry;
import com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveEntryHandle;
import com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo;
import com.ibm.teamz.supa.server.internal.common.model.EngineInfo;
import com.ibm.teamz.supa.server.internal.common.model.EngineInfoHandle;
import com.ibm.teamz.supa.server.internal.common.model.ExecutorInfo;
import com.ibm.teamz.supa.server.internal.common.model.ExtendedExecutorInfo;
import com.ibm.teamz.supa.server.internal.common.model.SUPAApproveForRemovalTaskInfo;
import com.ibm.teamz.supa.server.internal.common.model.SUPACancelSearchMessage;
import com.ibm.teamz.supa.server.internal.common.model.SUPAComponentConfigurationsChangeMessage;
import com.ibm.teamz.supa.server.internal.common.model.SUPAComponentStatusReport;
import com.ibm.teamz.supa.server.internal.common.model.SUPADeliveryEnvelope;
import com.ibm.teamz.supa.server.internal.common.model.SUPADeliveryEnvelopeHandle;
import com.ibm.teamz.supa.server.internal.common.model.SUPAIndexRequestMessage;
import com.ibm.teamz.supa.server.internal.common.model.SUPAIndexTaskInfo;
import com.ibm.teamz.supa.server.internal.common.model.SUPAIndexTaskInfoElement;
import com.ibm.teamz.supa.server.internal.common.model.SUPAIndexTaskRequestData;
import com.ibm.teamz.supa.server.internal.common.model.SUPAInterestingTermsMessage;
import com.ibm.teamz.supa.server.internal.common.model.SUPAKeepAliveMessage;
import com.ibm.teamz.supa.server.internal.common.model.SUPAMessage;
import com.ibm.teamz.supa.server.internal.common.model.SUPASJXPerformance;
import com.ibm.teamz.supa.server.internal.common.model.SUPASearchEngineItemChangeMessage;
import com.ibm.teamz.supa.server.internal.common.model.SUPASearchMessage;
import com.ibm.teamz.supa.server.internal.common.model.SUPASearchRequest;
import com.ibm.teamz.supa.server.internal.common.model.SUPASearchRequestHandle;
import com.ibm.teamz.supa.server.internal.common.model.SUPASearchResult;
import com.ibm.teamz.supa.server.internal.common.model.SUPASearchStatistic;
import com.ibm.teamz.supa.server.internal.common.model.SUPASearchStatisticHandle;
import com.ibm.teamz.supa.server.internal.common.model.SUPAStatusReport;
import com.ibm.teamz.supa.server.internal.common.model.SUPAStatusReportHandle;
import com.ibm.teamz.supa.server.internal.common.model.SUPAStatusReportRequestMessage;
import com.ibm.teamz.supa.server.internal.common.model.SUPATermsRequest;
import com.ibm.teamz.supa.server.internal.common.model.SUPATermsRequestHandle;
import com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult;
import com.ibm.teamz.supa.server.internal.common.model.StringHelper;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Adapter Factory</b> for the model. It provides
 * an adapter <code>createXXX</code> method for each class of the model. <!--
 * end-user-doc -->
 * 
 * @see com.ibm.teamz.supa.server.internal.common.model.SupaPackage
 */
public class SupaAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached model package.
	 */
	protected static SupaPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 */
	public SupaAdapterFactory() {
		// modelPackage is static, so every instance shares one reference. The check lets only the
		// first construction assign it. A concurrent first construction just repeats the
		// assignment with the same SupaPackage.eINSTANCE value. isFactoryForType compares against
		// this field, so it needs at least one constructed instance to answer true.
		if (modelPackage == null) {
			modelPackage = SupaPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc --> This implementation returns <code>true</code> if
	 * the object is either the model's package or is an instance object of the
	 * model. <!-- end-user-doc -->
	 * 
	 * @return whether this factory is applicable for the type of the object.
	 */
	public boolean isFactoryForType(Object object) {
		// This is an identity comparison, not equals. Only the exact SupaPackage.eINSTANCE object
		// counts as the model's package here.
		if (object == modelPackage) {
			return true;
		}
		// instanceof is false for null, so a null argument lands in the else branch. It returns
		// false there, because the constructor has already made modelPackage non-null.
		if (object instanceof EObject) {
			// Only objects whose EClass belongs to this exact package qualify. The switch below
			// also has cases for repository types such as Item, ManagedItem and SimpleItem. An
			// object whose EClass comes from a different package still gets false here, even if it
			// implements those types.
			if (((EObject) object).eClass().getEPackage() == modelPackage) {
				return true;
			}
		} else {
			// Anything that is not an EObject, including plain Notifiers and null, is never
			// handled by this factory.
			return false;
		}
		// This is reached by EObjects from any other package. They are rejected just like
		// non-EObjects.
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 */
	protected SupaSwitch modelSwitch = new SupaSwitch() {
		// Every case below ignores its argument and returns whatever the matching create method
		// returns. The adapter produced therefore depends only on which case the switch calls, not
		// on the object's state. The anonymous switch calls the create methods through the
		// enclosing factory instance. A subclass that overrides a create method changes what that
		// case returns without touching this switch. This field is initialised before the
		// constructor body runs, so it is already in place once any instance exists.
		@Override
		public Object caseStringHelper(StringHelper object) {
			return createStringHelperAdapter();
		}

		@Override
		public Object caseSUPAMessage(SUPAMessage object) {
			return createSUPAMessageAdapter();
		}

		@Override
		public Object caseSUPADeliveryEnvelope(SUPADeliveryEnvelope object) {
			return createSUPADeliveryEnvelopeAdapter();
		}

		@Override
		public Object caseSUPADeliveryEnvelopeHandle(
				SUPADeliveryEnvelopeHandle object) {
			return createSUPADeliveryEnvelopeHandleAdapter();
		}

		@Override
		public Object caseSUPACancelSearchMessage(SUPACancelSearchMessage object) {
			return createSUPACancelSearchMessageAdapter();
		}

		@Override
		public Object caseSUPAComponentConfigurationsChangeMessage(
				SUPAComponentConfigurationsChangeMessage object) {
			return createSUPAComponentConfigurationsChangeMessageAdapter();
		}

		@Override
		public Object caseSUPAIndexRequestMessage(SUPAIndexRequestMessage object) {
			return createSUPAIndexRequestMessageAdapter();
		}

		@Override
		public Object caseSUPAInterestingTermsMessage(
				SUPAInterestingTermsMessage object) {
			return createSUPAInterestingTermsMessageAdapter();
		}

		@Override
		public Object caseSUPAKeepAliveMessage(SUPAKeepAliveMessage object) {
			return createSUPAKeepAliveMessageAdapter();
		}

		@Override
		public Object caseSUPASearchEngineItemChangeMessage(
				SUPASearchEngineItemChangeMessage object) {
			return createSUPASearchEngineItemChangeMessageAdapter();
		}

		@Override
		public Object caseSUPASearchMessage(SUPASearchMessage object) {
			return createSUPASearchMessageAdapter();
		}

		@Override
		public Object caseSUPAStatusReportRequestMessage(
				SUPAStatusReportRequestMessage object) {
			return createSUPAStatusReportRequestMessageAdapter();
		}

		@Override
		public Object caseSUPAIndexTaskRequestData(
				SUPAIndexTaskRequestData object) {
			return createSUPAIndexTaskRequestDataAdapter();
		}

		@Override
		public Object caseSUPAApproveForRemovalTaskInfo(
				SUPAApproveForRemovalTaskInfo object) {
			return createSUPAApproveForRemovalTaskInfoAdapter();
		}

		@Override
		public Object caseSUPAIndexTaskInfo(SUPAIndexTaskInfo object) {
			return createSUPAIndexTaskInfoAdapter();
		}

		@Override
		public Object caseSUPAIndexTaskInfoElement(
				SUPAIndexTaskInfoElement object) {
			return createSUPAIndexTaskInfoElementAdapter();
		}

		@Override
		public Object caseSUPAStatusReport(SUPAStatusReport object) {
			return createSUPAStatusReportAdapter();
		}

		@Override
		public Object caseSUPAStatusReportHandle(SUPAStatusReportHandle object) {
			return createSUPAStatusReportHandleAdapter();
		}

		@Override
		public Object caseSUPAComponentStatusReport(
				SUPAComponentStatusReport object) {
			return createSUPAComponentStatusReportAdapter();
		}

		@Override
		public Object caseSUPASearchStatistic(SUPASearchStatistic object) {
			return createSUPASearchStatisticAdapter();
		}

		@Override
		public Object caseSUPASearchStatisticHandle(
				SUPASearchStatisticHandle object) {
			return createSUPASearchStatisticHandleAdapter();
		}

		@Override
		public Object caseSUPASJXPerformance(SUPASJXPerformance object) {
			return createSUPASJXPerformanceAdapter();
		}

		@Override
		public Object caseSUPASearchResult(SUPASearchResult object) {
			return createSUPASearchResultAdapter();
		}

		@Override
		public Object caseSUPATermsResult(SUPATermsResult object) {
			return createSUPATermsResultAdapter();
		}

		@Override
		public Object caseSUPASearchRequest(SUPASearchRequest object) {
			return createSUPASearchRequestAdapter();
		}

		@Override
		public Object caseSUPASearchRequestHandle(SUPASearchRequestHandle object) {
			return createSUPASearchRequestHandleAdapter();
		}

		// This case and caseSUPATermsRequestHandleFacade both take ISUPASearchRequestHandle. Which
		// of the two runs is decided by the switch, not by the parameter type. Keep each paired
		// with its own create method when editing.
		@Override
		public Object caseSUPASearchRequestHandleFacade(
				ISUPASearchRequestHandle object) {
			return createSUPASearchRequestHandleFacadeAdapter();
		}

		// This case and caseSUPATermsRequestFacade both take ISUPASearchRequest. The switch alone
		// picks between them, so swapping the create calls would silently swap which adapter each
		// model class receives.
		@Override
		public Object caseSUPASearchRequestFacade(ISUPASearchRequest object) {
			return createSUPASearchRequestFacadeAdapter();
		}

		@Override
		public Object caseSUPATermsRequest(SUPATermsRequest object) {
			return createSUPATermsRequestAdapter();
		}

		@Override
		public Object caseSUPATermsRequestHandle(SUPATermsRequestHandle object) {
			return createSUPATermsRequestHandleAdapter();
		}

		@Override
		public Object caseSUPATermsRequestHandleFacade(
				ISUPASearchRequestHandle object) {
			return createSUPATermsRequestHandleFacadeAdapter();
		}

		@Override
		public Object caseSUPATermsRequestFacade(ISUPASearchRequest object) {
			return createSUPATermsRequestFacadeAdapter();
		}

		@Override
		public Object caseEngineInfo(EngineInfo object) {
			return createEngineInfoAdapter();
		}

		@Override
		public Object caseEngineInfoHandle(EngineInfoHandle object) {
			return createEngineInfoHandleAdapter();
		}

		@Override
		public Object caseExtendedExecutorInfo(ExtendedExecutorInfo object) {
			return createExtendedExecutorInfoAdapter();
		}

		@Override
		public Object caseExecutorInfo(ExecutorInfo object) {
			return createExecutorInfoAdapter();
		}

		@Override
		public Object caseApproveToRemoveEntry(ApproveToRemoveEntry object) {
			return createApproveToRemoveEntryAdapter();
		}

		@Override
		public Object caseApproveToRemoveEntryHandle(
				ApproveToRemoveEntryHandle object) {
			return createApproveToRemoveEntryHandleAdapter();
		}

		@Override
		public Object caseApproveToRemoveTaskInfo(ApproveToRemoveTaskInfo object) {
			return createApproveToRemoveTaskInfoAdapter();
		}

		// The cases from here down cover repository base types and their facade interfaces, not
		// classes declared in SupaPackage. isFactoryForType still rejects any object whose EClass
		// is not in this package. These cases therefore only run for objects of this package's
		// classes that also have those base types.
		@Override
		public Object caseHelperFacade(IHelper object) {
			return createHelperFacadeAdapter();
		}

		@Override
		public Object caseHelper(Helper object) {
			return createHelperAdapter();
		}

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

		// This is reached for any EObject the switch does not route to a named case. Its result
		// comes from createEObjectAdapter, so that method is the single place to supply a
		// catch-all adapter.
		@Override
		public Object defaultCase(EObject object) {
			return createEObjectAdapter();
		}
	};

	/**
	 * Creates an adapter for the <code>target</code>.
	 * 
	 * @param target
	 *            the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 */
	public Adapter createAdapter(Notifier target) {
		// The target is cast to EObject without a check. A Notifier that is not an EObject throws
		// ClassCastException here, so callers must only pass model objects. With no subclass
		// overrides, every create method and the default case return null, so this method then
		// always returns null. In EMF a null result from createAdapter means no adapter is
		// produced for the target.
		return (Adapter) modelSwitch.doSwitch((EObject) target);
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.StringHelper <em>String Helper</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.StringHelper
	 */
	public Adapter createStringHelperAdapter() {
		// Returning null leaves this case without an adapter. Override it in a subclass to get one
		// for StringHelper objects.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPAMessage <em>SUPA Message</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPAMessage
	 */
	public Adapter createSUPAMessageAdapter() {
		// SUPAMessage is the type the message classes below are named after. An adapter given here
		// only applies where the switch actually calls this case for a given object.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPADeliveryEnvelope <em>SUPA Delivery Envelope</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPADeliveryEnvelope
	 */
	public Adapter createSUPADeliveryEnvelopeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPADeliveryEnvelopeHandle <em>SUPA Delivery Envelope Handle</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPADeliveryEnvelopeHandle
	 */
	public Adapter createSUPADeliveryEnvelopeHandleAdapter() {
		// Handle types have their own create methods, separate from the item types they are named
		// after. Overriding the envelope adapter alone does not give its handle an adapter.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPACancelSearchMessage <em>SUPA Cancel Search Message</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPACancelSearchMessage
	 */
	public Adapter createSUPACancelSearchMessageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPAComponentConfigurationsChangeMessage <em>SUPA Component Configurations Change Message</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPAComponentConfigurationsChangeMessage
	 */
	public Adapter createSUPAComponentConfigurationsChangeMessageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPAIndexRequestMessage <em>SUPA Index Request Message</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPAIndexRequestMessage
	 */
	public Adapter createSUPAIndexRequestMessageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPAInterestingTermsMessage <em>SUPA Interesting Terms Message</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPAInterestingTermsMessage
	 */
	public Adapter createSUPAInterestingTermsMessageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPAKeepAliveMessage <em>SUPA Keep Alive Message</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPAKeepAliveMessage
	 */
	public Adapter createSUPAKeepAliveMessageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASearchEngineItemChangeMessage <em>SUPA Search Engine Item Change Message</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPASearchEngineItemChangeMessage
	 */
	public Adapter createSUPASearchEngineItemChangeMessageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASearchMessage <em>SUPA Search Message</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPASearchMessage
	 */
	public Adapter createSUPASearchMessageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPAStatusReportRequestMessage <em>SUPA Status Report Request Message</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPAStatusReportRequestMessage
	 */
	public Adapter createSUPAStatusReportRequestMessageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPAIndexTaskRequestData <em>SUPA Index Task Request Data</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPAIndexTaskRequestData
	 */
	public Adapter createSUPAIndexTaskRequestDataAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPAApproveForRemovalTaskInfo <em>SUPA Approve For Removal Task Info</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPAApproveForRemovalTaskInfo
	 */
	public Adapter createSUPAApproveForRemovalTaskInfoAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPAIndexTaskInfo <em>SUPA Index Task Info</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPAIndexTaskInfo
	 */
	public Adapter createSUPAIndexTaskInfoAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPAIndexTaskInfoElement <em>SUPA Index Task Info Element</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPAIndexTaskInfoElement
	 */
	public Adapter createSUPAIndexTaskInfoElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPAStatusReport <em>SUPA Status Report</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPAStatusReport
	 */
	public Adapter createSUPAStatusReportAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPAStatusReportHandle <em>SUPA Status Report Handle</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPAStatusReportHandle
	 */
	public Adapter createSUPAStatusReportHandleAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPAComponentStatusReport <em>SUPA Component Status Report</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPAComponentStatusReport
	 */
	public Adapter createSUPAComponentStatusReportAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASearchStatistic <em>SUPA Search Statistic</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPASearchStatistic
	 */
	public Adapter createSUPASearchStatisticAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASearchStatisticHandle <em>SUPA Search Statistic Handle</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPASearchStatisticHandle
	 */
	public Adapter createSUPASearchStatisticHandleAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASJXPerformance <em>SJX Performance</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPASJXPerformance
	 */
	public Adapter createSUPASJXPerformanceAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASearchResult <em>SUPA Search Result</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPASearchResult
	 */
	public Adapter createSUPASearchResultAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult <em>SUPA Terms Result</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPATermsResult
	 */
	public Adapter createSUPATermsResultAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASearchRequest <em>SUPA Search Request</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPASearchRequest
	 */
	public Adapter createSUPASearchRequestAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPASearchRequestHandle <em>SUPA Search Request Handle</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPASearchRequestHandle
	 */
	public Adapter createSUPASearchRequestHandleAdapter() {
		// This is distinct from createSUPASearchRequestHandleFacadeAdapter. The model handle class
		// and its facade interface reach separate cases, so each needs its own override.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.ISUPASearchRequestHandle <em>SUPA Search Request Handle Facade</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.ISUPASearchRequestHandle
	 */
	public Adapter createSUPASearchRequestHandleFacadeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.ISUPASearchRequest <em>SUPA Search Request Facade</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.ISUPASearchRequest
	 */
	public Adapter createSUPASearchRequestFacadeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPATermsRequest <em>SUPA Terms Request</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPATermsRequest
	 */
	public Adapter createSUPATermsRequestAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.SUPATermsRequestHandle <em>SUPA Terms Request Handle</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.SUPATermsRequestHandle
	 */
	public Adapter createSUPATermsRequestHandleAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.ISUPASearchRequestHandle <em>SUPA Terms Request Handle Facade</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.ISUPASearchRequestHandle
	 */
	public Adapter createSUPATermsRequestHandleFacadeAdapter() {
		// This returns null independently of createSUPASearchRequestHandleFacadeAdapter, even
		// though both cases take the same interface type. Overriding one leaves the other
		// unchanged.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.ISUPASearchRequest <em>SUPA Terms Request Facade</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.ISUPASearchRequest
	 */
	public Adapter createSUPATermsRequestFacadeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.EngineInfo <em>Engine Info</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.EngineInfo
	 */
	public Adapter createEngineInfoAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.EngineInfoHandle <em>Engine Info Handle</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.EngineInfoHandle
	 */
	public Adapter createEngineInfoHandleAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.ExtendedExecutorInfo <em>Extended Executor Info</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.ExtendedExecutorInfo
	 */
	public Adapter createExtendedExecutorInfoAdapter() {
		// ExtendedExecutorInfo and ExecutorInfo have separate create methods. An override here
		// does not affect plain ExecutorInfo objects, and the reverse is also true.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.ExecutorInfo <em>Executor Info</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.ExecutorInfo
	 */
	public Adapter createExecutorInfoAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveEntry <em>Approve To Remove Entry</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveEntry
	 */
	public Adapter createApproveToRemoveEntryAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveEntryHandle <em>Approve To Remove Entry Handle</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveEntryHandle
	 */
	public Adapter createApproveToRemoveEntryHandleAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo <em>Approve To Remove Task Info</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.teamz.supa.server.internal.common.model.ApproveToRemoveTaskInfo
	 */
	public Adapter createApproveToRemoveTaskInfoAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.team.repository.common.IHelper <em>Helper Facade</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.team.repository.common.IHelper
	 */
	public Adapter createHelperFacadeAdapter() {
		// This is the facade counterpart of createHelperAdapter. Each is reached through its own
		// case, so they are overridden independently.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.team.repository.common.model.Helper <em>Helper</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.team.repository.common.model.Helper
	 */
	public Adapter createHelperAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.team.repository.common.IItemHandle <em>Item Handle Facade</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.team.repository.common.IItemHandle
	 */
	public Adapter createItemHandleFacadeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.team.repository.common.model.ItemHandle <em>Item Handle</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.team.repository.common.model.ItemHandle
	 */
	public Adapter createItemHandleAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.team.repository.common.IItem <em>Item Facade</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.team.repository.common.IItem
	 */
	public Adapter createItemFacadeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.team.repository.common.model.Item <em>Item</em>}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we can
	 * easily ignore cases; it's useful to ignore a case when inheritance will
	 * catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.team.repository.common.model.Item
	 */
	public Adapter createItemAdapter() {
		// Item, ManagedItem and SimpleItem each have their own create method here. Overriding
		// createItemAdapter does not by itself give ManagedItem or SimpleItem objects an adapter.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.team.repository.common.IManagedItemHandle <em>Managed Item Handle Facade</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.team.repository.common.IManagedItemHandle
	 */
	public Adapter createManagedItemHandleFacadeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.team.repository.common.model.ManagedItemHandle <em>Managed Item Handle</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.team.repository.common.model.ManagedItemHandle
	 */
	public Adapter createManagedItemHandleAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.team.repository.common.IManagedItem <em>Managed Item Facade</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.team.repository.common.IManagedItem
	 */
	public Adapter createManagedItemFacadeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.team.repository.common.model.ManagedItem <em>Managed Item</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.team.repository.common.model.ManagedItem
	 */
	public Adapter createManagedItemAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.team.repository.common.ISimpleItemHandle <em>Simple Item Handle Facade</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.team.repository.common.ISimpleItemHandle
	 */
	public Adapter createSimpleItemHandleFacadeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.team.repository.common.model.SimpleItemHandle <em>Simple Item Handle</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.team.repository.common.model.SimpleItemHandle
	 */
	public Adapter createSimpleItemHandleAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.team.repository.common.ISimpleItem <em>Simple Item Facade</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.team.repository.common.ISimpleItem
	 */
	public Adapter createSimpleItemFacadeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link com.ibm.team.repository.common.model.SimpleItem <em>Simple Item</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.ibm.team.repository.common.model.SimpleItem
	 */
	public Adapter createSimpleItemAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case. <!-- begin-user-doc -->
	 * This default implementation returns null. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 */
	public Adapter createEObjectAdapter() {
		// Overriding this method is the way to give every object that reaches defaultCase the same
		// adapter. Without an override, such objects get null like every other case.
		return null;
	}

} // SupaAdapterFactory
