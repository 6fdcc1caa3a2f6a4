/*
 * Dispatches an EMF object to a callback chosen by its model class, trying callbacks for the class
 * and then for its supertypes and interfaces in a fixed order until one returns a non-null value.
 * The public doSwitch(EObject) reads the object's EClass. The EClass overload follows first
 * supertypes until it reaches a class contained in the shared package instance, and the int
 * overload then runs the callback chain for that classifier ID. Every case method and defaultCase
 * here returns null, so a plain SupaSwitch always yields null; subclasses override the callbacks
 * they need.
 */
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

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Base visitor whose callbacks do nothing; a subclass overrides only the caseX methods it needs,
 * and doSwitch returns the first non-null value found along the chain. Null is reserved to mean
 * "not handled, keep going", so an override that wants to report a result must return a non-null
 * object.
 */
public class SupaSwitch {
    /**
     * Package instance used as the identity test in doSwitch(EClass, EObject): a class is
     * dispatched by ID only if its container is this exact object. Being static, it is shared by
     * every instance and subclass and is filled by the first constructor call.
     */
    protected static SupaPackage modelPackage;

	public SupaSwitch() {
		// Lazy fill: later constructions find the field already set and leave it unchanged.
		if (modelPackage == null) {
			modelPackage = SupaPackage.eINSTANCE;
		}
	}

	/**
	 * Entry point: asks the object for its own EClass and starts the lookup there. A null argument
	 * throws NullPointerException on the eClass() call, before any callback runs.
	 */
	public Object doSwitch(EObject theEObject) {
		return doSwitch(theEObject.eClass(), theEObject);
	}

	/**
	 * Finds the nearest class that belongs to this package. Example: an object whose EClass comes
	 * from another package, but whose first supertype is a class of this package, recurses once
	 * and is then dispatched on that supertype's classifier ID.
	 */
	protected Object doSwitch(EClass theEClass, EObject theEObject) {
		// Reference comparison, not equals: the class must be contained in the very package
		// instance held in modelPackage.
		if (theEClass.eContainer() == modelPackage) {
			return doSwitch(theEClass.getClassifierID(), theEObject);
		} else {
			// Only the first supertype is followed; when a foreign class has several supertypes,
			// those after index 0 are never examined. A foreign class with no supertypes goes
			// straight to defaultCase.
			List eSuperTypes = theEClass.getESuperTypes();
			return
				eSuperTypes.isEmpty() ?
					defaultCase(theEObject) :
					doSwitch((EClass)eSuperTypes.get(0), theEObject);
		}
	}

	/**
	 * Runs the fallback chain for one classifier ID. Each case casts the object to the type for
	 * that ID, so a caller passing an ID that does not fit the object gets a ClassCastException
	 * before any callback runs.
	 */
	protected Object doSwitch(int classifierID, EObject theEObject) {
		// IDs with no case label, for instance 26, 27, 30 and 31, and any negative or larger
		// value, take the default branch and return defaultCase without trying any other callback.
		switch (classifierID) {
			// Helper chain: the type's own callback, then the helper class, then the helper
			// interface, then defaultCase. Each step runs only while result is still null, so the
			// first non-null answer wins and later callbacks are never called.
			case 0: {
				StringHelper stringHelper = (StringHelper)theEObject;
				Object result = caseStringHelper(stringHelper);
				if (result == null) result = caseHelper(stringHelper);
				if (result == null) result = caseHelperFacade(stringHelper);
				// defaultCase closes every chain; its value, null here unless overridden, is what
				// doSwitch returns when nothing more specific answered.
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// The base message type uses the same helper fallback as case 0; the concrete message
			// types in cases 4 to 11 reach caseSUPAMessage through their own chains.
			case 1: {
				SUPAMessage supaMessage = (SUPAMessage)theEObject;
				Object result = caseSUPAMessage(supaMessage);
				if (result == null) result = caseHelper(supaMessage);
				if (result == null) result = caseHelperFacade(supaMessage);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Stored item chain: after the type's own callback it interleaves the item side
			// (SimpleItem, ManagedItem, Item) with the handle side (own handle, SimpleItemHandle,
			// ManagedItemHandle, ItemHandle), each class tried before its facade interface.
			// Example: if a subclass overrides both caseSimpleItem and caseItemHandle, an envelope
			// gets the caseSimpleItem result because that call comes second and stops the chain.
			case 2: {
				SUPADeliveryEnvelope supaDeliveryEnvelope = (SUPADeliveryEnvelope)theEObject;
				Object result = caseSUPADeliveryEnvelope(supaDeliveryEnvelope);
				if (result == null) result = caseSimpleItem(supaDeliveryEnvelope);
				// The full envelope is also offered to its handle callback, so an override of
				// caseSUPADeliveryEnvelopeHandle sees both envelopes and bare handles unless an
				// earlier step answers first.
				if (result == null) result = caseSUPADeliveryEnvelopeHandle(supaDeliveryEnvelope);
				if (result == null) result = caseManagedItem(supaDeliveryEnvelope);
				if (result == null) result = caseSimpleItemHandle(supaDeliveryEnvelope);
				if (result == null) result = caseSimpleItemFacade(supaDeliveryEnvelope);
				if (result == null) result = caseItem(supaDeliveryEnvelope);
				if (result == null) result = caseManagedItemHandle(supaDeliveryEnvelope);
				if (result == null) result = caseManagedItemFacade(supaDeliveryEnvelope);
				if (result == null) result = caseSimpleItemHandleFacade(supaDeliveryEnvelope);
				if (result == null) result = caseItemHandle(supaDeliveryEnvelope);
				if (result == null) result = caseItemFacade(supaDeliveryEnvelope);
				if (result == null) result = caseManagedItemHandleFacade(supaDeliveryEnvelope);
				if (result == null) result = caseItemHandleFacade(supaDeliveryEnvelope);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Handle-only chain: a bare handle never reaches caseSimpleItem, caseManagedItem,
			// caseItem or their facades, only the handle classes and their interfaces.
			case 3: {
				SUPADeliveryEnvelopeHandle supaDeliveryEnvelopeHandle = (SUPADeliveryEnvelopeHandle)theEObject;
				Object result = caseSUPADeliveryEnvelopeHandle(supaDeliveryEnvelopeHandle);
				if (result == null) result = caseSimpleItemHandle(supaDeliveryEnvelopeHandle);
				if (result == null) result = caseManagedItemHandle(supaDeliveryEnvelopeHandle);
				if (result == null) result = caseSimpleItemHandleFacade(supaDeliveryEnvelopeHandle);
				if (result == null) result = caseItemHandle(supaDeliveryEnvelopeHandle);
				if (result == null) result = caseManagedItemHandleFacade(supaDeliveryEnvelopeHandle);
				if (result == null) result = caseItemHandleFacade(supaDeliveryEnvelopeHandle);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Each concrete message type tries its own callback, then caseSUPAMessage, then the
			// two helper callbacks. Example: with only caseSUPAMessage overridden to return a
			// value, a cancel message gets that value on the second step.
			case 4: {
				SUPACancelSearchMessage supaCancelSearchMessage = (SUPACancelSearchMessage)theEObject;
				Object result = caseSUPACancelSearchMessage(supaCancelSearchMessage);
				if (result == null) result = caseSUPAMessage(supaCancelSearchMessage);
				if (result == null) result = caseHelper(supaCancelSearchMessage);
				if (result == null) result = caseHelperFacade(supaCancelSearchMessage);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 5: {
				SUPAComponentConfigurationsChangeMessage supaComponentConfigurationsChangeMessage = (SUPAComponentConfigurationsChangeMessage)theEObject;
				Object result = caseSUPAComponentConfigurationsChangeMessage(supaComponentConfigurationsChangeMessage);
				if (result == null) result = caseSUPAMessage(supaComponentConfigurationsChangeMessage);
				if (result == null) result = caseHelper(supaComponentConfigurationsChangeMessage);
				if (result == null) result = caseHelperFacade(supaComponentConfigurationsChangeMessage);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 6: {
				SUPAIndexRequestMessage supaIndexRequestMessage = (SUPAIndexRequestMessage)theEObject;
				Object result = caseSUPAIndexRequestMessage(supaIndexRequestMessage);
				if (result == null) result = caseSUPAMessage(supaIndexRequestMessage);
				if (result == null) result = caseHelper(supaIndexRequestMessage);
				if (result == null) result = caseHelperFacade(supaIndexRequestMessage);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 7: {
				SUPAInterestingTermsMessage supaInterestingTermsMessage = (SUPAInterestingTermsMessage)theEObject;
				Object result = caseSUPAInterestingTermsMessage(supaInterestingTermsMessage);
				if (result == null) result = caseSUPAMessage(supaInterestingTermsMessage);
				if (result == null) result = caseHelper(supaInterestingTermsMessage);
				if (result == null) result = caseHelperFacade(supaInterestingTermsMessage);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 8: {
				SUPAKeepAliveMessage supaKeepAliveMessage = (SUPAKeepAliveMessage)theEObject;
				Object result = caseSUPAKeepAliveMessage(supaKeepAliveMessage);
				if (result == null) result = caseSUPAMessage(supaKeepAliveMessage);
				if (result == null) result = caseHelper(supaKeepAliveMessage);
				if (result == null) result = caseHelperFacade(supaKeepAliveMessage);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 9: {
				SUPASearchEngineItemChangeMessage supaSearchEngineItemChangeMessage = (SUPASearchEngineItemChangeMessage)theEObject;
				Object result = caseSUPASearchEngineItemChangeMessage(supaSearchEngineItemChangeMessage);
				if (result == null) result = caseSUPAMessage(supaSearchEngineItemChangeMessage);
				if (result == null) result = caseHelper(supaSearchEngineItemChangeMessage);
				if (result == null) result = caseHelperFacade(supaSearchEngineItemChangeMessage);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 10: {
				SUPASearchMessage supaSearchMessage = (SUPASearchMessage)theEObject;
				Object result = caseSUPASearchMessage(supaSearchMessage);
				if (result == null) result = caseSUPAMessage(supaSearchMessage);
				if (result == null) result = caseHelper(supaSearchMessage);
				if (result == null) result = caseHelperFacade(supaSearchMessage);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 11: {
				SUPAStatusReportRequestMessage supaStatusReportRequestMessage = (SUPAStatusReportRequestMessage)theEObject;
				Object result = caseSUPAStatusReportRequestMessage(supaStatusReportRequestMessage);
				if (result == null) result = caseSUPAMessage(supaStatusReportRequestMessage);
				if (result == null) result = caseHelper(supaStatusReportRequestMessage);
				if (result == null) result = caseHelperFacade(supaStatusReportRequestMessage);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Plain request data uses the helper chain; cases 13 and 14 reuse its callback as
			// their second step.
			case 12: {
				SUPAIndexTaskRequestData supaIndexTaskRequestData = (SUPAIndexTaskRequestData)theEObject;
				Object result = caseSUPAIndexTaskRequestData(supaIndexTaskRequestData);
				if (result == null) result = caseHelper(supaIndexTaskRequestData);
				if (result == null) result = caseHelperFacade(supaIndexTaskRequestData);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Second step is caseSUPAIndexTaskRequestData, so one override there covers cases 12,
			// 13 and 14 alike.
			case 13: {
				SUPAApproveForRemovalTaskInfo supaApproveForRemovalTaskInfo = (SUPAApproveForRemovalTaskInfo)theEObject;
				Object result = caseSUPAApproveForRemovalTaskInfo(supaApproveForRemovalTaskInfo);
				if (result == null) result = caseSUPAIndexTaskRequestData(supaApproveForRemovalTaskInfo);
				if (result == null) result = caseHelper(supaApproveForRemovalTaskInfo);
				if (result == null) result = caseHelperFacade(supaApproveForRemovalTaskInfo);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Shares the request-data fallback with case 13; neither type's own callback is ever
			// tried for the other.
			case 14: {
				SUPAIndexTaskInfo supaIndexTaskInfo = (SUPAIndexTaskInfo)theEObject;
				Object result = caseSUPAIndexTaskInfo(supaIndexTaskInfo);
				if (result == null) result = caseSUPAIndexTaskRequestData(supaIndexTaskInfo);
				if (result == null) result = caseHelper(supaIndexTaskInfo);
				if (result == null) result = caseHelperFacade(supaIndexTaskInfo);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 15: {
				// Helper-only chain; unlike cases 13 and 14 it has no request-data step.
				SUPAIndexTaskInfoElement supaIndexTaskInfoElement = (SUPAIndexTaskInfoElement)theEObject;
				Object result = caseSUPAIndexTaskInfoElement(supaIndexTaskInfoElement);
				if (result == null) result = caseHelper(supaIndexTaskInfoElement);
				if (result == null) result = caseHelperFacade(supaIndexTaskInfoElement);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Status reports follow the same interleaved item and handle order as case 2, with
			// caseSUPAStatusReportHandle in the third slot.
			case 16: {
				SUPAStatusReport supaStatusReport = (SUPAStatusReport)theEObject;
				Object result = caseSUPAStatusReport(supaStatusReport);
				if (result == null) result = caseSimpleItem(supaStatusReport);
				if (result == null) result = caseSUPAStatusReportHandle(supaStatusReport);
				if (result == null) result = caseManagedItem(supaStatusReport);
				if (result == null) result = caseSimpleItemHandle(supaStatusReport);
				if (result == null) result = caseSimpleItemFacade(supaStatusReport);
				if (result == null) result = caseItem(supaStatusReport);
				if (result == null) result = caseManagedItemHandle(supaStatusReport);
				if (result == null) result = caseManagedItemFacade(supaStatusReport);
				if (result == null) result = caseSimpleItemHandleFacade(supaStatusReport);
				if (result == null) result = caseItemHandle(supaStatusReport);
				if (result == null) result = caseItemFacade(supaStatusReport);
				if (result == null) result = caseManagedItemHandleFacade(supaStatusReport);
				if (result == null) result = caseItemHandleFacade(supaStatusReport);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Handle-only chain, as in case 3: item callbacks are skipped.
			case 17: {
				SUPAStatusReportHandle supaStatusReportHandle = (SUPAStatusReportHandle)theEObject;
				Object result = caseSUPAStatusReportHandle(supaStatusReportHandle);
				if (result == null) result = caseSimpleItemHandle(supaStatusReportHandle);
				if (result == null) result = caseManagedItemHandle(supaStatusReportHandle);
				if (result == null) result = caseSimpleItemHandleFacade(supaStatusReportHandle);
				if (result == null) result = caseItemHandle(supaStatusReportHandle);
				if (result == null) result = caseManagedItemHandleFacade(supaStatusReportHandle);
				if (result == null) result = caseItemHandleFacade(supaStatusReportHandle);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Component status reports are plain helpers: unlike case 16 they have no item or
			// handle steps, only the helper class and interface after their own callback.
			case 18: {
				SUPAComponentStatusReport supaComponentStatusReport = (SUPAComponentStatusReport)theEObject;
				Object result = caseSUPAComponentStatusReport(supaComponentStatusReport);
				if (result == null) result = caseHelper(supaComponentStatusReport);
				if (result == null) result = caseHelperFacade(supaComponentStatusReport);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Search statistics use the stored item chain of case 2, with
			// caseSUPASearchStatisticHandle third.
			case 19: {
				SUPASearchStatistic supaSearchStatistic = (SUPASearchStatistic)theEObject;
				Object result = caseSUPASearchStatistic(supaSearchStatistic);
				if (result == null) result = caseSimpleItem(supaSearchStatistic);
				if (result == null) result = caseSUPASearchStatisticHandle(supaSearchStatistic);
				if (result == null) result = caseManagedItem(supaSearchStatistic);
				if (result == null) result = caseSimpleItemHandle(supaSearchStatistic);
				if (result == null) result = caseSimpleItemFacade(supaSearchStatistic);
				if (result == null) result = caseItem(supaSearchStatistic);
				if (result == null) result = caseManagedItemHandle(supaSearchStatistic);
				if (result == null) result = caseManagedItemFacade(supaSearchStatistic);
				if (result == null) result = caseSimpleItemHandleFacade(supaSearchStatistic);
				if (result == null) result = caseItemHandle(supaSearchStatistic);
				if (result == null) result = caseItemFacade(supaSearchStatistic);
				if (result == null) result = caseManagedItemHandleFacade(supaSearchStatistic);
				if (result == null) result = caseItemHandleFacade(supaSearchStatistic);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Bare statistic handles take only the handle steps.
			case 20: {
				SUPASearchStatisticHandle supaSearchStatisticHandle = (SUPASearchStatisticHandle)theEObject;
				Object result = caseSUPASearchStatisticHandle(supaSearchStatisticHandle);
				if (result == null) result = caseSimpleItemHandle(supaSearchStatisticHandle);
				if (result == null) result = caseManagedItemHandle(supaSearchStatisticHandle);
				if (result == null) result = caseSimpleItemHandleFacade(supaSearchStatisticHandle);
				if (result == null) result = caseItemHandle(supaSearchStatisticHandle);
				if (result == null) result = caseManagedItemHandleFacade(supaSearchStatisticHandle);
				if (result == null) result = caseItemHandleFacade(supaSearchStatisticHandle);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Helper-only chain, the same shape as cases 15 and 18.
			case 21: {
				SUPASJXPerformance supasjxPerformance = (SUPASJXPerformance)theEObject;
				Object result = caseSUPASJXPerformance(supasjxPerformance);
				if (result == null) result = caseHelper(supasjxPerformance);
				if (result == null) result = caseHelperFacade(supasjxPerformance);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Helper-only chain; a result object never reaches any item or handle callback.
			case 22: {
				SUPASearchResult supaSearchResult = (SUPASearchResult)theEObject;
				Object result = caseSUPASearchResult(supaSearchResult);
				if (result == null) result = caseHelper(supaSearchResult);
				if (result == null) result = caseHelperFacade(supaSearchResult);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 23: {
				SUPATermsResult supaTermsResult = (SUPATermsResult)theEObject;
				Object result = caseSUPATermsResult(supaTermsResult);
				if (result == null) result = caseHelper(supaTermsResult);
				if (result == null) result = caseHelperFacade(supaTermsResult);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// With case 28 this is the longest chain, sixteen callbacks before defaultCase:
			// besides the item and handle steps it tries the ISUPASearchRequest facade right after
			// its own handle callback and the ISUPASearchRequestHandle facade after
			// caseSimpleItemFacade.
			case 24: {
				SUPASearchRequest supaSearchRequest = (SUPASearchRequest)theEObject;
				Object result = caseSUPASearchRequest(supaSearchRequest);
				if (result == null) result = caseSimpleItem(supaSearchRequest);
				if (result == null) result = caseSUPASearchRequestHandle(supaSearchRequest);
				if (result == null) result = caseSUPASearchRequestFacade(supaSearchRequest);
				if (result == null) result = caseManagedItem(supaSearchRequest);
				if (result == null) result = caseSimpleItemHandle(supaSearchRequest);
				if (result == null) result = caseSimpleItemFacade(supaSearchRequest);
				if (result == null) result = caseSUPASearchRequestHandleFacade(supaSearchRequest);
				if (result == null) result = caseItem(supaSearchRequest);
				if (result == null) result = caseManagedItemHandle(supaSearchRequest);
				if (result == null) result = caseManagedItemFacade(supaSearchRequest);
				if (result == null) result = caseSimpleItemHandleFacade(supaSearchRequest);
				if (result == null) result = caseItemHandle(supaSearchRequest);
				if (result == null) result = caseItemFacade(supaSearchRequest);
				if (result == null) result = caseManagedItemHandleFacade(supaSearchRequest);
				if (result == null) result = caseItemHandleFacade(supaSearchRequest);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// The handle facade comes third here, after caseSimpleItemHandle and before
			// caseManagedItemHandle.
			case 25: {
				SUPASearchRequestHandle supaSearchRequestHandle = (SUPASearchRequestHandle)theEObject;
				Object result = caseSUPASearchRequestHandle(supaSearchRequestHandle);
				if (result == null) result = caseSimpleItemHandle(supaSearchRequestHandle);
				if (result == null) result = caseSUPASearchRequestHandleFacade(supaSearchRequestHandle);
				if (result == null) result = caseManagedItemHandle(supaSearchRequestHandle);
				if (result == null) result = caseSimpleItemHandleFacade(supaSearchRequestHandle);
				if (result == null) result = caseItemHandle(supaSearchRequestHandle);
				if (result == null) result = caseManagedItemHandleFacade(supaSearchRequestHandle);
				if (result == null) result = caseItemHandleFacade(supaSearchRequestHandle);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Terms requests follow case 24 step for step with their own callbacks in the
			// type-specific slots; the facade callbacks receive the object typed as
			// ISUPASearchRequest and ISUPASearchRequestHandle.
			case 28: {
				SUPATermsRequest supaTermsRequest = (SUPATermsRequest)theEObject;
				Object result = caseSUPATermsRequest(supaTermsRequest);
				if (result == null) result = caseSimpleItem(supaTermsRequest);
				if (result == null) result = caseSUPATermsRequestHandle(supaTermsRequest);
				if (result == null) result = caseSUPATermsRequestFacade(supaTermsRequest);
				if (result == null) result = caseManagedItem(supaTermsRequest);
				if (result == null) result = caseSimpleItemHandle(supaTermsRequest);
				if (result == null) result = caseSimpleItemFacade(supaTermsRequest);
				if (result == null) result = caseSUPATermsRequestHandleFacade(supaTermsRequest);
				if (result == null) result = caseItem(supaTermsRequest);
				if (result == null) result = caseManagedItemHandle(supaTermsRequest);
				if (result == null) result = caseManagedItemFacade(supaTermsRequest);
				if (result == null) result = caseSimpleItemHandleFacade(supaTermsRequest);
				if (result == null) result = caseItemHandle(supaTermsRequest);
				if (result == null) result = caseItemFacade(supaTermsRequest);
				if (result == null) result = caseManagedItemHandleFacade(supaTermsRequest);
				if (result == null) result = caseItemHandleFacade(supaTermsRequest);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Follows case 25's order with the terms callbacks in place of the search ones.
			case 29: {
				SUPATermsRequestHandle supaTermsRequestHandle = (SUPATermsRequestHandle)theEObject;
				Object result = caseSUPATermsRequestHandle(supaTermsRequestHandle);
				if (result == null) result = caseSimpleItemHandle(supaTermsRequestHandle);
				if (result == null) result = caseSUPATermsRequestHandleFacade(supaTermsRequestHandle);
				if (result == null) result = caseManagedItemHandle(supaTermsRequestHandle);
				if (result == null) result = caseSimpleItemHandleFacade(supaTermsRequestHandle);
				if (result == null) result = caseItemHandle(supaTermsRequestHandle);
				if (result == null) result = caseManagedItemHandleFacade(supaTermsRequestHandle);
				if (result == null) result = caseItemHandleFacade(supaTermsRequestHandle);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Stored item chain in the order of case 2, with caseEngineInfoHandle third.
			case 32: {
				EngineInfo engineInfo = (EngineInfo)theEObject;
				Object result = caseEngineInfo(engineInfo);
				if (result == null) result = caseSimpleItem(engineInfo);
				if (result == null) result = caseEngineInfoHandle(engineInfo);
				if (result == null) result = caseManagedItem(engineInfo);
				if (result == null) result = caseSimpleItemHandle(engineInfo);
				if (result == null) result = caseSimpleItemFacade(engineInfo);
				if (result == null) result = caseItem(engineInfo);
				if (result == null) result = caseManagedItemHandle(engineInfo);
				if (result == null) result = caseManagedItemFacade(engineInfo);
				if (result == null) result = caseSimpleItemHandleFacade(engineInfo);
				if (result == null) result = caseItemHandle(engineInfo);
				if (result == null) result = caseItemFacade(engineInfo);
				if (result == null) result = caseManagedItemHandleFacade(engineInfo);
				if (result == null) result = caseItemHandleFacade(engineInfo);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Handle-only chain for bare engine handles.
			case 33: {
				EngineInfoHandle engineInfoHandle = (EngineInfoHandle)theEObject;
				Object result = caseEngineInfoHandle(engineInfoHandle);
				if (result == null) result = caseSimpleItemHandle(engineInfoHandle);
				if (result == null) result = caseManagedItemHandle(engineInfoHandle);
				if (result == null) result = caseSimpleItemHandleFacade(engineInfoHandle);
				if (result == null) result = caseItemHandle(engineInfoHandle);
				if (result == null) result = caseManagedItemHandleFacade(engineInfoHandle);
				if (result == null) result = caseItemHandleFacade(engineInfoHandle);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Helper-only chain that does not call caseExecutorInfo, so an override of that method
			// never sees these objects.
			case 34: {
				ExtendedExecutorInfo extendedExecutorInfo = (ExtendedExecutorInfo)theEObject;
				Object result = caseExtendedExecutorInfo(extendedExecutorInfo);
				if (result == null) result = caseHelper(extendedExecutorInfo);
				if (result == null) result = caseHelperFacade(extendedExecutorInfo);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Helper-only chain for executor info.
			case 35: {
				ExecutorInfo executorInfo = (ExecutorInfo)theEObject;
				Object result = caseExecutorInfo(executorInfo);
				if (result == null) result = caseHelper(executorInfo);
				if (result == null) result = caseHelperFacade(executorInfo);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Stored item chain in the order of case 2, with caseApproveToRemoveEntryHandle third.
			case 36: {
				ApproveToRemoveEntry approveToRemoveEntry = (ApproveToRemoveEntry)theEObject;
				Object result = caseApproveToRemoveEntry(approveToRemoveEntry);
				if (result == null) result = caseSimpleItem(approveToRemoveEntry);
				if (result == null) result = caseApproveToRemoveEntryHandle(approveToRemoveEntry);
				if (result == null) result = caseManagedItem(approveToRemoveEntry);
				if (result == null) result = caseSimpleItemHandle(approveToRemoveEntry);
				if (result == null) result = caseSimpleItemFacade(approveToRemoveEntry);
				if (result == null) result = caseItem(approveToRemoveEntry);
				if (result == null) result = caseManagedItemHandle(approveToRemoveEntry);
				if (result == null) result = caseManagedItemFacade(approveToRemoveEntry);
				if (result == null) result = caseSimpleItemHandleFacade(approveToRemoveEntry);
				if (result == null) result = caseItemHandle(approveToRemoveEntry);
				if (result == null) result = caseItemFacade(approveToRemoveEntry);
				if (result == null) result = caseManagedItemHandleFacade(approveToRemoveEntry);
				if (result == null) result = caseItemHandleFacade(approveToRemoveEntry);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Handle-only chain for bare entry handles.
			case 37: {
				ApproveToRemoveEntryHandle approveToRemoveEntryHandle = (ApproveToRemoveEntryHandle)theEObject;
				Object result = caseApproveToRemoveEntryHandle(approveToRemoveEntryHandle);
				if (result == null) result = caseSimpleItemHandle(approveToRemoveEntryHandle);
				if (result == null) result = caseManagedItemHandle(approveToRemoveEntryHandle);
				if (result == null) result = caseSimpleItemHandleFacade(approveToRemoveEntryHandle);
				if (result == null) result = caseItemHandle(approveToRemoveEntryHandle);
				if (result == null) result = caseManagedItemHandleFacade(approveToRemoveEntryHandle);
				if (result == null) result = caseItemHandleFacade(approveToRemoveEntryHandle);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Helper-only chain; unlike case 13 it does not fall back to
			// caseSUPAIndexTaskRequestData.
			case 38: {
				ApproveToRemoveTaskInfo approveToRemoveTaskInfo = (ApproveToRemoveTaskInfo)theEObject;
				Object result = caseApproveToRemoveTaskInfo(approveToRemoveTaskInfo);
				if (result == null) result = caseHelper(approveToRemoveTaskInfo);
				if (result == null) result = caseHelperFacade(approveToRemoveTaskInfo);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Reached for any ID without its own case; no generic callback is tried first.
			default: return defaultCase(theEObject);
		}
	}

	/**
	 * First step for StringHelper objects; null moves on to caseHelper.
	 */
	public Object caseStringHelper(StringHelper object) {
		return null;
	}

	/**
	 * Reached directly from case 1 and as second step for every message type in cases 4 to 11, so
	 * an override here handles all of them unless their own callback answers first.
	 */
	public Object caseSUPAMessage(SUPAMessage object) {
		return null;
	}

	/**
	 * First step for envelopes; null moves on to caseSimpleItem.
	 */
	public Object caseSUPADeliveryEnvelope(SUPADeliveryEnvelope object) {
		return null;
	}

	/**
	 * Called first for bare handles in case 3 and as third step for full envelopes in case 2.
	 */
	public Object caseSUPADeliveryEnvelopeHandle(SUPADeliveryEnvelopeHandle object) {
		return null;
	}

	public Object caseSUPACancelSearchMessage(SUPACancelSearchMessage object) {
		return null;
	}

	public Object caseSUPAComponentConfigurationsChangeMessage(SUPAComponentConfigurationsChangeMessage object) {
		return null;
	}

	public Object caseSUPAIndexRequestMessage(SUPAIndexRequestMessage object) {
		return null;
	}

	public Object caseSUPAInterestingTermsMessage(SUPAInterestingTermsMessage object) {
		return null;
	}

	public Object caseSUPAKeepAliveMessage(SUPAKeepAliveMessage object) {
		return null;
	}

	public Object caseSUPASearchEngineItemChangeMessage(SUPASearchEngineItemChangeMessage object) {
		return null;
	}

	public Object caseSUPASearchMessage(SUPASearchMessage object) {
		return null;
	}

	public Object caseSUPAStatusReportRequestMessage(SUPAStatusReportRequestMessage object) {
		return null;
	}

	/**
	 * Called first for case 12 and as second step for cases 13 and 14.
	 */
	public Object caseSUPAIndexTaskRequestData(SUPAIndexTaskRequestData object) {
		return null;
	}

	/**
	 * First step for case 13; null moves on to caseSUPAIndexTaskRequestData.
	 */
	public Object caseSUPAApproveForRemovalTaskInfo(SUPAApproveForRemovalTaskInfo object) {
		return null;
	}

	/**
	 * First step for case 14; null moves on to caseSUPAIndexTaskRequestData.
	 */
	public Object caseSUPAIndexTaskInfo(SUPAIndexTaskInfo object) {
		return null;
	}

	public Object caseSUPAIndexTaskInfoElement(SUPAIndexTaskInfoElement object) {
		return null;
	}

	/**
	 * First step for status reports; null moves on to caseSimpleItem.
	 */
	public Object caseSUPAStatusReport(SUPAStatusReport object) {
		return null;
	}

	/**
	 * Called for bare handles in case 17 and third for full reports in case 16.
	 */
	public Object caseSUPAStatusReportHandle(SUPAStatusReportHandle object) {
		return null;
	}

	/**
	 * Only reached from case 18.
	 */
	public Object caseSUPAComponentStatusReport(SUPAComponentStatusReport object) {
		return null;
	}

	/**
	 * First step for statistics in case 19.
	 */
	public Object caseSUPASearchStatistic(SUPASearchStatistic object) {
		return null;
	}

	/**
	 * Called from case 20 and third in case 19.
	 */
	public Object caseSUPASearchStatisticHandle(SUPASearchStatisticHandle object) {
		return null;
	}

	public Object caseSUPASJXPerformance(SUPASJXPerformance object) {
		return null;
	}

	public Object caseSUPASearchResult(SUPASearchResult object) {
		return null;
	}

	public Object caseSUPATermsResult(SUPATermsResult object) {
		return null;
	}

	/**
	 * First step for search requests; null moves on to caseSimpleItem.
	 */
	public Object caseSUPASearchRequest(SUPASearchRequest object) {
		return null;
	}

	/**
	 * Called first in case 25 and third in case 24.
	 */
	public Object caseSUPASearchRequestHandle(SUPASearchRequestHandle object) {
		return null;
	}

	/**
	 * Reached from both case 24 and case 25.
	 */
	public Object caseSUPASearchRequestHandleFacade(ISUPASearchRequestHandle object) {
		return null;
	}

	/**
	 * Reached only from case 24, fourth in its chain.
	 */
	public Object caseSUPASearchRequestFacade(ISUPASearchRequest object) {
		return null;
	}

	/**
	 * First step for terms requests in case 28.
	 */
	public Object caseSUPATermsRequest(SUPATermsRequest object) {
		return null;
	}

	/**
	 * Called first in case 29 and third in case 28.
	 */
	public Object caseSUPATermsRequestHandle(SUPATermsRequestHandle object) {
		return null;
	}

	/**
	 * Reached from cases 28 and 29; the object arrives typed as ISUPASearchRequestHandle.
	 */
	public Object caseSUPATermsRequestHandleFacade(ISUPASearchRequestHandle object) {
		return null;
	}

	/**
	 * Reached only from case 28; the object arrives typed as ISUPASearchRequest.
	 */
	public Object caseSUPATermsRequestFacade(ISUPASearchRequest object) {
		return null;
	}

	/**
	 * First step for case 32; null moves on to caseSimpleItem.
	 */
	public Object caseEngineInfo(EngineInfo object) {
		return null;
	}

	/**
	 * Called first in case 33 and third in case 32.
	 */
	public Object caseEngineInfoHandle(EngineInfoHandle object) {
		return null;
	}

	public Object caseExtendedExecutorInfo(ExtendedExecutorInfo object) {
		return null;
	}

	public Object caseExecutorInfo(ExecutorInfo object) {
		return null;
	}

	/**
	 * First step for case 36.
	 */
	public Object caseApproveToRemoveEntry(ApproveToRemoveEntry object) {
		return null;
	}

	/**
	 * Called first in case 37 and third in case 36.
	 */
	public Object caseApproveToRemoveEntryHandle(ApproveToRemoveEntryHandle object) {
		return null;
	}

	public Object caseApproveToRemoveTaskInfo(ApproveToRemoveTaskInfo object) {
		return null;
	}

	/**
	 * Last step before defaultCase in every helper chain: cases 0, 1, 4 to 15, 18, 21 to 23, 34,
	 * 35 and 38.
	 */
	public Object caseHelperFacade(IHelper object) {
		return null;
	}

	/**
	 * Tried just before caseHelperFacade in each helper chain, so an override here catches every
	 * helper-based type no more specific callback answered.
	 */
	public Object caseHelper(Helper object) {
		return null;
	}

	/**
	 * Last step before defaultCase in every item and handle chain, for full items and bare handles
	 * alike.
	 */
	public Object caseItemHandleFacade(IItemHandle object) {
		return null;
	}

	/**
	 * Reached by both full items and bare handles, after the managed handle steps.
	 */
	public Object caseItemHandle(ItemHandle object) {
		return null;
	}

	/**
	 * Only in item chains (cases 2, 16, 19, 24, 28, 32, 36); bare handles never reach it.
	 */
	public Object caseItemFacade(IItem object) {
		return null;
	}

	/**
	 * Only in item chains; tried after the simple item facade and before the managed handle steps.
	 */
	public Object caseItem(Item object) {
		return null;
	}

	/**
	 * Reached by both full items and bare handles.
	 */
	public Object caseManagedItemHandleFacade(IManagedItemHandle object) {
		return null;
	}

	/**
	 * Reached by both full items and bare handles, after caseSimpleItemHandle or its facade.
	 */
	public Object caseManagedItemHandle(ManagedItemHandle object) {
		return null;
	}

	/**
	 * Only in item chains, after caseManagedItemHandle.
	 */
	public Object caseManagedItemFacade(IManagedItem object) {
		return null;
	}

	/**
	 * Only in item chains; fourth for plain stored items, fifth for search and terms requests.
	 */
	public Object caseManagedItem(ManagedItem object) {
		return null;
	}

	/**
	 * Reached by both full items and bare handles.
	 */
	public Object caseSimpleItemHandleFacade(ISimpleItemHandle object) {
		return null;
	}

	/**
	 * Second step for most bare handles and fourth or sixth for full items.
	 */
	public Object caseSimpleItemHandle(SimpleItemHandle object) {
		return null;
	}

	/**
	 * Only in item chains, after the simple and managed item steps.
	 */
	public Object caseSimpleItemFacade(ISimpleItem object) {
		return null;
	}

	/**
	 * Second step in every item chain, so an override here preempts all later generic and handle
	 * callbacks for full items.
	 */
	public Object caseSimpleItem(SimpleItem object) {
		return null;
	}

	/**
	 * Final fallback of every chain and the direct result for unmatched IDs or foreign classes
	 * without supertypes.
	 */
	public Object defaultCase(EObject object) {
		return null;
	}

}
