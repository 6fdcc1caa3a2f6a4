/*
 * Builds the model objects of the SUPA EMF package: search, terms and index requests, delivery
 * envelopes, status reports, statistics, engine and executor info, and approve-to-remove entries.
 * The static init method first asks EMF's global package registry for a factory registered under
 * the package's namespace URI, and only builds a new SupaFactoryImpl when none is found or the
 * lookup fails. The generic create method maps an EClass to one of the typed create methods by its
 * numeric classifier ID. Each typed method returns a new implementation object on every call, and
 * nothing is cached or shared between calls.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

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
import com.ibm.teamz.supa.server.internal.common.model.SUPAInterestingTermsMessage;
import com.ibm.teamz.supa.server.internal.common.model.SUPAKeepAliveMessage;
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
import com.ibm.teamz.supa.server.internal.common.model.SupaFactory;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class SupaFactoryImpl extends EFactoryImpl implements SupaFactory {
	/**
	 * Creates the default factory implementation.
	 */
	public static SupaFactory init() {
		// The lookup and cast sit inside the try so that any failure, such as a registry error or
		// a registered factory that is not a SupaFactory (a ClassCastException), falls through to
		// the fallback below instead of escaping from init.
		try {
			// The registry is keyed by namespace URI, so this finds the factory already tied to
			// that package if one has been registered. Reusing it means callers share one factory
			// rather than each getting a detached copy.
			SupaFactory theSupaFactory = (SupaFactory)EPackage.Registry.INSTANCE.getEFactory("com.ibm.teamz.supa.search"); 
			// The registry returns null when nothing is registered under the URI, which is the
			// normal case before the package is set up.
			if (theSupaFactory != null) {
				return theSupaFactory;
			}
		}
		catch (Exception exception) {
			// The exception is logged through the Ecore plugin and not rethrown, so init still
			// returns a working factory even when the registry lookup fails.
			EcorePlugin.INSTANCE.log(exception);
		}
		// Reached when the lookup returned null or threw. This method builds the fallback factory
		// but does not register it anywhere.
		return new SupaFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 */
	public SupaFactoryImpl() {
		// The constructor adds nothing to EFactoryImpl's setup. The link to the package comes from
		// outside this class and is read back by getSupaPackage.
		super();
	}

	/**
	 * Creates an instance for the given class, selected by its classifier ID in the package.
	 */
	@Override
	public EObject create(EClass eClass) {
		// Dispatch uses only the classifier ID, not the EClass's package. An EClass from another
		// package that happens to carry ID 16 would still yield a SUPAStatusReportImpl, so callers
		// must pass classes from this package. Example: the SUPASearchRequest class has ID 24 in
		// this table, so create returns a new SUPASearchRequestImpl through
		// createSUPASearchRequest.
		switch (eClass.getClassifierID()) {
			case 0: return (EObject)createStringHelper();
			case 2: return (EObject)createSUPADeliveryEnvelope();
			case 3: return (EObject)createSUPADeliveryEnvelopeHandle();
			case 4: return (EObject)createSUPACancelSearchMessage();
			case 5: return (EObject)createSUPAComponentConfigurationsChangeMessage();
			case 6: return (EObject)createSUPAIndexRequestMessage();
			case 7: return (EObject)createSUPAInterestingTermsMessage();
			case 8: return (EObject)createSUPAKeepAliveMessage();
			case 9: return (EObject)createSUPASearchEngineItemChangeMessage();
			case 10: return (EObject)createSUPASearchMessage();
			case 11: return (EObject)createSUPAStatusReportRequestMessage();
			case 13: return (EObject)createSUPAApproveForRemovalTaskInfo();
			case 14: return (EObject)createSUPAIndexTaskInfo();
			case 15: return (EObject)createSUPAIndexTaskInfoElement();
			case 16: return (EObject)createSUPAStatusReport();
			case 17: return (EObject)createSUPAStatusReportHandle();
			case 18: return (EObject)createSUPAComponentStatusReport();
			case 19: return (EObject)createSUPASearchStatistic();
			case 20: return (EObject)createSUPASearchStatisticHandle();
			case 21: return (EObject)createSUPASJXPerformance();
			case 22: return (EObject)createSUPASearchResult();
			case 23: return (EObject)createSUPATermsResult();
			case 24: return (EObject)createSUPASearchRequest();
			case 25: return (EObject)createSUPASearchRequestHandle();
			case 28: return (EObject)createSUPATermsRequest();
			case 29: return (EObject)createSUPATermsRequestHandle();
			case 32: return (EObject)createEngineInfo();
			case 33: return (EObject)createEngineInfoHandle();
			case 34: return (EObject)createExtendedExecutorInfo();
			case 35: return (EObject)createExecutorInfo();
			case 36: return (EObject)createApproveToRemoveEntry();
			case 37: return (EObject)createApproveToRemoveEntryHandle();
			case 38: return (EObject)createApproveToRemoveTaskInfo();
			default:
				// Any ID missing from the table reaches this branch, for example 1, 12, 26, 27, 30
				// or 31, and anything above 38. The message carries the EClass name, so create
				// never returns null for an unknown class.
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Each typed creator news up its Impl class and returns it as the model interface. Two calls
	 * give two distinct objects, and a caller must fill in any attributes it needs.
	 */
	@Override
	public StringHelper createStringHelper() {
		StringHelperImpl stringHelper = new StringHelperImpl();
		return stringHelper;
	}

	@Override
	public SUPADeliveryEnvelope createSUPADeliveryEnvelope() {
		SUPADeliveryEnvelopeImpl supaDeliveryEnvelope = new SUPADeliveryEnvelopeImpl();
		return supaDeliveryEnvelope;
	}

	@Override
	public SUPADeliveryEnvelopeHandle createSUPADeliveryEnvelopeHandle() {
		// Handle types get their own creator, separate from the full envelope. Asking for the
		// handle gives only a SUPADeliveryEnvelopeHandleImpl, not an envelope object.
		SUPADeliveryEnvelopeHandleImpl supaDeliveryEnvelopeHandle = new SUPADeliveryEnvelopeHandleImpl();
		return supaDeliveryEnvelopeHandle;
	}

	@Override
	public SUPACancelSearchMessage createSUPACancelSearchMessage() {
		// The message creators, from here through the status report request, have classifier IDs 4
		// to 11 in create. A new message class needs both a creator here and a matching case
		// there.
		SUPACancelSearchMessageImpl supaCancelSearchMessage = new SUPACancelSearchMessageImpl();
		return supaCancelSearchMessage;
	}

	@Override
	public SUPAComponentConfigurationsChangeMessage createSUPAComponentConfigurationsChangeMessage() {
		SUPAComponentConfigurationsChangeMessageImpl supaComponentConfigurationsChangeMessage = new SUPAComponentConfigurationsChangeMessageImpl();
		return supaComponentConfigurationsChangeMessage;
	}

	@Override
	public SUPAIndexRequestMessage createSUPAIndexRequestMessage() {
		SUPAIndexRequestMessageImpl supaIndexRequestMessage = new SUPAIndexRequestMessageImpl();
		return supaIndexRequestMessage;
	}

	@Override
	public SUPAInterestingTermsMessage createSUPAInterestingTermsMessage() {
		SUPAInterestingTermsMessageImpl supaInterestingTermsMessage = new SUPAInterestingTermsMessageImpl();
		return supaInterestingTermsMessage;
	}

	@Override
	public SUPAKeepAliveMessage createSUPAKeepAliveMessage() {
		SUPAKeepAliveMessageImpl supaKeepAliveMessage = new SUPAKeepAliveMessageImpl();
		return supaKeepAliveMessage;
	}

	@Override
	public SUPASearchEngineItemChangeMessage createSUPASearchEngineItemChangeMessage() {
		SUPASearchEngineItemChangeMessageImpl supaSearchEngineItemChangeMessage = new SUPASearchEngineItemChangeMessageImpl();
		return supaSearchEngineItemChangeMessage;
	}

	@Override
	public SUPASearchMessage createSUPASearchMessage() {
		SUPASearchMessageImpl supaSearchMessage = new SUPASearchMessageImpl();
		return supaSearchMessage;
	}

	@Override
	public SUPAStatusReportRequestMessage createSUPAStatusReportRequestMessage() {
		SUPAStatusReportRequestMessageImpl supaStatusReportRequestMessage = new SUPAStatusReportRequestMessageImpl();
		return supaStatusReportRequestMessage;
	}

	@Override
	public SUPAApproveForRemovalTaskInfo createSUPAApproveForRemovalTaskInfo() {
		// The task-info types start at ID 13, after the gap at 12 that create rejects.
		SUPAApproveForRemovalTaskInfoImpl supaApproveForRemovalTaskInfo = new SUPAApproveForRemovalTaskInfoImpl();
		return supaApproveForRemovalTaskInfo;
	}

	@Override
	public SUPAIndexTaskInfo createSUPAIndexTaskInfo() {
		SUPAIndexTaskInfoImpl supaIndexTaskInfo = new SUPAIndexTaskInfoImpl();
		return supaIndexTaskInfo;
	}

	@Override
	public SUPAIndexTaskInfoElement createSUPAIndexTaskInfoElement() {
		SUPAIndexTaskInfoElementImpl supaIndexTaskInfoElement = new SUPAIndexTaskInfoElementImpl();
		return supaIndexTaskInfoElement;
	}

	@Override
	public SUPAStatusReport createSUPAStatusReport() {
		// Status report, its handle and the per-component report are separate types with IDs 16,
		// 17 and 18. Building a report here does not create any component reports inside it.
		SUPAStatusReportImpl supaStatusReport = new SUPAStatusReportImpl();
		return supaStatusReport;
	}

	@Override
	public SUPAStatusReportHandle createSUPAStatusReportHandle() {
		SUPAStatusReportHandleImpl supaStatusReportHandle = new SUPAStatusReportHandleImpl();
		return supaStatusReportHandle;
	}

	@Override
	public SUPAComponentStatusReport createSUPAComponentStatusReport() {
		SUPAComponentStatusReportImpl supaComponentStatusReport = new SUPAComponentStatusReportImpl();
		return supaComponentStatusReport;
	}

	@Override
	public SUPASearchStatistic createSUPASearchStatistic() {
		// The statistic creator and its handle creator are reached from create through IDs 19 and
		// 20.
		SUPASearchStatisticImpl supaSearchStatistic = new SUPASearchStatisticImpl();
		return supaSearchStatistic;
	}

	@Override
	public SUPASearchStatisticHandle createSUPASearchStatisticHandle() {
		SUPASearchStatisticHandleImpl supaSearchStatisticHandle = new SUPASearchStatisticHandleImpl();
		return supaSearchStatisticHandle;
	}

	@Override
	public SUPASJXPerformance createSUPASJXPerformance() {
		// Only the local name differs in case from the other creators; the method still just
		// returns a new SUPASJXPerformanceImpl.
		SUPASJXPerformanceImpl supasjxPerformance = new SUPASJXPerformanceImpl();
		return supasjxPerformance;
	}

	@Override
	public SUPASearchResult createSUPASearchResult() {
		SUPASearchResultImpl supaSearchResult = new SUPASearchResultImpl();
		return supaSearchResult;
	}

	@Override
	public SUPATermsResult createSUPATermsResult() {
		SUPATermsResultImpl supaTermsResult = new SUPATermsResultImpl();
		return supaTermsResult;
	}

	@Override
	public SUPASearchRequest createSUPASearchRequest() {
		// Request creators skip IDs 26, 27, 30 and 31 in the create table. Asking create for those
		// IDs throws, even though these typed creators work.
		SUPASearchRequestImpl supaSearchRequest = new SUPASearchRequestImpl();
		return supaSearchRequest;
	}

	@Override
	public SUPASearchRequestHandle createSUPASearchRequestHandle() {
		SUPASearchRequestHandleImpl supaSearchRequestHandle = new SUPASearchRequestHandleImpl();
		return supaSearchRequestHandle;
	}

	@Override
	public SUPATermsRequest createSUPATermsRequest() {
		SUPATermsRequestImpl supaTermsRequest = new SUPATermsRequestImpl();
		return supaTermsRequest;
	}

	@Override
	public SUPATermsRequestHandle createSUPATermsRequestHandle() {
		SUPATermsRequestHandleImpl supaTermsRequestHandle = new SUPATermsRequestHandleImpl();
		return supaTermsRequestHandle;
	}

	@Override
	public EngineInfo createEngineInfo() {
		// The engine and executor creators cover IDs 32 to 35. ExtendedExecutorInfo and
		// ExecutorInfo have separate IDs and creators, so create with one ID never returns the
		// other type.
		EngineInfoImpl engineInfo = new EngineInfoImpl();
		return engineInfo;
	}

	@Override
	public EngineInfoHandle createEngineInfoHandle() {
		EngineInfoHandleImpl engineInfoHandle = new EngineInfoHandleImpl();
		return engineInfoHandle;
	}

	@Override
	public ExtendedExecutorInfo createExtendedExecutorInfo() {
		ExtendedExecutorInfoImpl extendedExecutorInfo = new ExtendedExecutorInfoImpl();
		return extendedExecutorInfo;
	}

	@Override
	public ExecutorInfo createExecutorInfo() {
		ExecutorInfoImpl executorInfo = new ExecutorInfoImpl();
		return executorInfo;
	}

	@Override
	public ApproveToRemoveEntry createApproveToRemoveEntry() {
		// The approve-to-remove creators cover IDs 36 to 38, the highest ID the create switch
		// accepts.
		ApproveToRemoveEntryImpl approveToRemoveEntry = new ApproveToRemoveEntryImpl();
		return approveToRemoveEntry;
	}

	@Override
	public ApproveToRemoveEntryHandle createApproveToRemoveEntryHandle() {
		ApproveToRemoveEntryHandleImpl approveToRemoveEntryHandle = new ApproveToRemoveEntryHandleImpl();
		return approveToRemoveEntryHandle;
	}

	@Override
	public ApproveToRemoveTaskInfo createApproveToRemoveTaskInfo() {
		ApproveToRemoveTaskInfoImpl approveToRemoveTaskInfo = new ApproveToRemoveTaskInfoImpl();
		return approveToRemoveTaskInfo;
	}

	@Override
	public SupaPackage getSupaPackage() {
		// This returns whichever package EFactoryImpl currently holds for this factory, cast to
		// SupaPackage. If a different kind of package were set, the cast would throw a
		// ClassCastException.
		return (SupaPackage)getEPackage();
	}

	public static SupaPackage getPackage() {
		// Unlike getSupaPackage, this static accessor does not depend on any factory instance. It
		// returns the package interface's eINSTANCE field, so it can be called before a factory
		// exists.
		return SupaPackage.eINSTANCE;
	}

} //SupaFactoryImpl
