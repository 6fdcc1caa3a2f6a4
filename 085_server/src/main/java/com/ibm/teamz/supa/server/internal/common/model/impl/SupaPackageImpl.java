/*
 * Builds the Ecore metamodel of the search model at run time and publishes it as a frozen
 * singleton in the global EMF package registry. init() finds or creates the one instance and
 * forces the repository package to initialize. It then runs createPackageContents, which makes
 * empty classes with numbered features, and initializePackageContents, which adds supertypes,
 * types, bounds, defaults and annotations, before it freezes and registers the package. The
 * accessors return the EClass fields filled by the first step. Feature accessors index each
 * class's own feature list by position, so creation order and accessor indices must stay in step.
 */
package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.RepositoryPackage;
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
import com.ibm.teamz.supa.server.internal.common.model.SupaFactory;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class SupaPackageImpl extends EPackageImpl implements SupaPackage {

	/**
	 * Every EClass field starts null and createPackageContents assigns it once. Accessors return
	 * these fields directly, and feature accessors dereference them, so on an instance that
	 * skipped that step an accessor yields null or throws a NullPointerException. StringHelper
	 * wraps a single string attribute, and every string list in this model is a contained list of
	 * StringHelper rather than a multi-valued string attribute.
	 */
	private EClass stringHelperEClass = null;

	/**
	 * Abstract root of the eight message classes, itself derived from Helper. Its only own feature
	 * is version, so each message subclass numbers its own features from 2.
	 */
	private EClass supaMessageEClass = null;

	/**
	 * Persistent SimpleItem that owns one SUPAMessage and adds routing UUIDs, delivery and
	 * response flags, timeout values and a message ID; its eleven own features carry IDs 18 to 28.
	 */
	private EClass supaDeliveryEnvelopeEClass = null;

	/**
	 * Featureless handle class. It extends SimpleItemHandle and is itself a supertype of
	 * SUPADeliveryEnvelope, so an envelope is accepted wherever its handle type is expected. The
	 * status report, statistic, request, engine info and approve entry handles below follow the
	 * same pattern.
	 */
	private EClass supaDeliveryEnvelopeHandleEClass = null;

	private EClass supaCancelSearchMessageEClass = null;

	private EClass supaComponentConfigurationsChangeMessageEClass = null;

	private EClass supaIndexRequestMessageEClass = null;

	private EClass supaInterestingTermsMessageEClass = null;

	/**
	 * Keep-alive messages declare no features of their own; only their class and the inherited
	 * version attribute set them apart.
	 */
	private EClass supaKeepAliveMessageEClass = null;

	private EClass supaSearchEngineItemChangeMessageEClass = null;

	private EClass supaSearchMessageEClass = null;

	private EClass supaStatusReportRequestMessageEClass = null;

	/**
	 * Abstract, featureless base of SUPAApproveForRemovalTaskInfo and SUPAIndexTaskInfo. It is
	 * also the target type of SUPAIndexRequestMessage's only reference, so that message can carry
	 * either kind of task data.
	 */
	private EClass supaIndexTaskRequestDataEClass = null;

	private EClass supaApproveForRemovalTaskInfoEClass = null;

	private EClass supaIndexTaskInfoEClass = null;

	/**
	 * Element type of SUPAIndexTaskInfo's componentTaskPairs list: a component ID string paired
	 * with the boolean isChangeTaskType.
	 */
	private EClass supaIndexTaskInfoElementEClass = null;

	/**
	 * Persistent report whose reportID is both the class's ID attribute and annotated
	 * queryable-unique; it contains a list of SUPAComponentStatusReport objects.
	 */
	private EClass supaStatusReportEClass = null;

	private EClass supaStatusReportHandleEClass = null;

	/**
	 * Helper-derived per-component part of a status report. With twelve own features it is the
	 * widest class in the package, and its three file lists are contained StringHelper lists.
	 */
	private EClass supaComponentStatusReportEClass = null;

	/**
	 * Persistent statistic holding two fixed-length count lists and a contained list of
	 * SUPASJXPerformance entries.
	 */
	private EClass supaSearchStatisticEClass = null;

	private EClass supaSearchStatisticHandleEClass = null;

	private EClass supasjxPerformanceEClass = null;

	private EClass supaSearchResultEClass = null;

	private EClass supaTermsResultEClass = null;

	/**
	 * Persistent search request with an ID, a contained list of SUPASearchResult objects, error
	 * messages, two engine UUID lists and a fetch counter. It has three supertypes, the third
	 * being a facade class.
	 */
	private EClass supaSearchRequestEClass = null;

	private EClass supaSearchRequestHandleEClass = null;

	/**
	 * Facade classes are abstract interface EClasses with no features that bind an existing Java
	 * interface. The request and handle classes mix them in as extra supertypes.
	 */
	private EClass supaSearchRequestHandleFacadeEClass = null;

	private EClass supaSearchRequestFacadeEClass = null;

	/**
	 * Has the same six-feature layout as SUPASearchRequest, with IDs 18 to 23, but its result list
	 * holds SUPATermsResult objects.
	 */
	private EClass supaTermsRequestEClass = null;

	private EClass supaTermsRequestHandleEClass = null;

	private EClass supaTermsRequestHandleFacadeEClass = null;

	private EClass supaTermsRequestFacadeEClass = null;

	/**
	 * Persistent engine record whose engineID and httpSessionID are each annotated
	 * queryable-unique. It owns ExtendedExecutorInfo objects, which in turn own ExecutorInfo
	 * objects.
	 */
	private EClass engineInfoEClass = null;

	private EClass engineInfoHandleEClass = null;

	private EClass extendedExecutorInfoEClass = null;

	private EClass executorInfoEClass = null;

	/**
	 * Persistent entry with a queryable-unique componentID that owns ApproveToRemoveTaskInfo
	 * objects; each task info has a hashID marked as its ID attribute.
	 */
	private EClass approveToRemoveEntryEClass = null;

	private EClass approveToRemoveEntryHandleEClass = null;

	private EClass approveToRemoveTaskInfoEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see #init()
	 */
	private SupaPackageImpl() {
		// Hands the namespace URI and the factory singleton to EPackageImpl. The same URI string
		// is the registry key in init(), is set again by setNsURI and names the resource, so every
		// occurrence must change together or lookups miss the package.
		super("com.ibm.teamz.supa.search", SupaFactory.eINSTANCE);
	}

	/**
	 * Static, so one flag covers the whole class. Once any init() call has passed it, later calls
	 * take the registry shortcut instead of building another instance.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, after making sure the repository package it depends on is
	 * initialized.
	 * <p>Invocation of this method will not affect a package that has
	 * already been initialized; the registered package is returned instead.
	 * @return the registered singleton package Java instance
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static SupaPackage init() {
		// After the first call this returns whatever the registry holds under the namespace URI,
		// not a stored field, and the cast expects that entry to be this package. In the next
		// statement the instanceof test reuses an already registered SupaPackageImpl; any other
		// registry value, such as a lazy descriptor, is ignored and a new instance is built.
		if (isInited) return (SupaPackage)EPackage.Registry.INSTANCE.getEPackage("com.ibm.teamz.supa.search");

		// Obtain or create and register package
		SupaPackageImpl theSupaPackage = (SupaPackageImpl)(EPackage.Registry.INSTANCE.get("com.ibm.teamz.supa.search") instanceof SupaPackageImpl ? EPackage.Registry.INSTANCE.get("com.ibm.teamz.supa.search") : new SupaPackageImpl());

		// Setting the flag before the dependency and content steps means a nested init() reached
		// while they run returns at the shortcut instead of starting a second build. Touching
		// RepositoryPackage.eINSTANCE next initializes the repository package, which
		// initializePackageContents then looks up by URI to obtain Helper, SimpleItem,
		// SimpleItemHandle and the UUID type.
		isInited = true;

		// Initialize simple dependencies
		RepositoryPackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theSupaPackage.createPackageContents();

		// Initialize created meta-data
		theSupaPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theSupaPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("com.ibm.teamz.supa.search", theSupaPackage);
		// The registry put replaces any descriptor that the instanceof test skipped, so from here
		// on the shortcut at the top of init() finds this frozen instance. Callers get the same
		// object on the first call and on later ones.
		return theSupaPackage;
	}

	/**
	 * Class accessors like this one return the field set by createPackageContents with no lookup.
	 * They are cheap, but they only give a usable result after that step has run.
	 */
	public EClass getStringHelper() {
		return stringHelperEClass;
	}

	/**
	 * Index 0 is the first feature added to the class in createPackageContents, even though its
	 * feature ID is 1. getEStructuralFeatures holds only the class's own features in creation
	 * order, while feature IDs also count inherited ones.
	 */
	public EAttribute getStringHelper_Value() {
		return (EAttribute)stringHelperEClass.getEStructuralFeatures().get(0);
	}

	public EClass getSUPAMessage() {
		return supaMessageEClass;
	}

	/**
	 * Version is the only feature SUPAMessage declares. Every subclass inherits it, which is why a
	 * subclass's first own feature gets ID 2.
	 */
	public EAttribute getSUPAMessage_Version() {
		return (EAttribute)supaMessageEClass.getEStructuralFeatures().get(0);
	}

	public EClass getSUPADeliveryEnvelope() {
		return supaDeliveryEnvelopeEClass;
	}

	/**
	 * Index 0 maps to the reference created with ID 18. The cast to EReference holds only because
	 * createEReference, not createEAttribute, is the first call for this class; reordering those
	 * calls would make the cast fail.
	 */
	public EReference getSUPADeliveryEnvelope_Message() {
		return (EReference)supaDeliveryEnvelopeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Indices 1 to 10 follow the ten createEAttribute calls with IDs 19 to 28 in the same order,
	 * so for every envelope accessor the index equals the feature ID minus 18: originator is 19 -
	 * 18 = 1.
	 */
	public EAttribute getSUPADeliveryEnvelope_Originator() {
		return (EAttribute)supaDeliveryEnvelopeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSUPADeliveryEnvelope_Destination() {
		return (EAttribute)supaDeliveryEnvelopeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getSUPADeliveryEnvelope_ResponseTimeout() {
		return (EAttribute)supaDeliveryEnvelopeEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Index 4, ID 22. This is one of only two envelope attributes with lower bound 1; the other is
	 * messageID.
	 */
	public EAttribute getSUPADeliveryEnvelope_IsDelivered() {
		return (EAttribute)supaDeliveryEnvelopeEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getSUPADeliveryEnvelope_IsResponseReceived() {
		return (EAttribute)supaDeliveryEnvelopeEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getSUPADeliveryEnvelope_IsProcessedOk() {
		return (EAttribute)supaDeliveryEnvelopeEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getSUPADeliveryEnvelope_HandlingRequired() {
		return (EAttribute)supaDeliveryEnvelopeEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * Index 8, ID 26. It is the one envelope property annotated queryable with unique true;
	 * destination, isDelivered and the two timeout times are queryable with unique false.
	 */
	public EAttribute getSUPADeliveryEnvelope_MessageID() {
		return (EAttribute)supaDeliveryEnvelopeEClass.getEStructuralFeatures().get(8);
	}

	public EAttribute getSUPADeliveryEnvelope_TimeDeliveryTimesOut() {
		return (EAttribute)supaDeliveryEnvelopeEClass.getEStructuralFeatures().get(9);
	}

	public EAttribute getSUPADeliveryEnvelope_TimeResponseTimesOut() {
		return (EAttribute)supaDeliveryEnvelopeEClass.getEStructuralFeatures().get(10);
	}

	public EClass getSUPADeliveryEnvelopeHandle() {
		return supaDeliveryEnvelopeHandleEClass;
	}

	public EClass getSUPACancelSearchMessage() {
		return supaCancelSearchMessageEClass;
	}

	/**
	 * Index 0 matches ID 2 here and in each other message class, because the inherited features
	 * occupy IDs 0 and 1, the latter being SUPAMessage's version.
	 */
	public EAttribute getSUPACancelSearchMessage_QueryId() {
		return (EAttribute)supaCancelSearchMessageEClass.getEStructuralFeatures().get(0);
	}

	public EClass getSUPAComponentConfigurationsChangeMessage() {
		return supaComponentConfigurationsChangeMessageEClass;
	}

	/**
	 * In this message the first two features are attributes and the next three are references, so
	 * indices 0 and 1 are cast to EAttribute and 2 to 4 to EReference. Swapping creation calls
	 * would break these casts.
	 */
	public EAttribute getSUPAComponentConfigurationsChangeMessage_DoRemoveAll() {
		return (EAttribute)supaComponentConfigurationsChangeMessageEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSUPAComponentConfigurationsChangeMessage_SearchConfigurationUUID() {
		return (EAttribute)supaComponentConfigurationsChangeMessageEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Indices 2, 3 and 4 are three separate containment lists of StringHelper for new, removed and
	 * updated configuration IDs, created with feature IDs 4, 5 and 6.
	 */
	public EReference getSUPAComponentConfigurationsChangeMessage_NewComponentConfigurationIDs() {
		return (EReference)supaComponentConfigurationsChangeMessageEClass.getEStructuralFeatures().get(2);
	}

	public EReference getSUPAComponentConfigurationsChangeMessage_RemovedComponentConfigurationIDs() {
		return (EReference)supaComponentConfigurationsChangeMessageEClass.getEStructuralFeatures().get(3);
	}

	public EReference getSUPAComponentConfigurationsChangeMessage_UpdatedComponentConfigurationIDs() {
		return (EReference)supaComponentConfigurationsChangeMessageEClass.getEStructuralFeatures().get(4);
	}

	public EClass getSUPAIndexRequestMessage() {
		return supaIndexRequestMessageEClass;
	}

	/**
	 * This is the message's only feature. As a non-containment reference, the task data it points
	 * to is not owned by the message.
	 */
	public EReference getSUPAIndexRequestMessage_IndexTaskRequestData() {
		return (EReference)supaIndexRequestMessageEClass.getEStructuralFeatures().get(0);
	}

	public EClass getSUPAInterestingTermsMessage() {
		return supaInterestingTermsMessageEClass;
	}

	/**
	 * Here the reference comes first (index 0, ID 2) and the three attributes follow at indices 1
	 * to 3. The configuration change message puts its attributes first instead.
	 */
	public EReference getSUPAInterestingTermsMessage_ComponentIDs() {
		return (EReference)supaInterestingTermsMessageEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSUPAInterestingTermsMessage_Text() {
		return (EAttribute)supaInterestingTermsMessageEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSUPAInterestingTermsMessage_RequestID() {
		return (EAttribute)supaInterestingTermsMessageEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getSUPAInterestingTermsMessage_QueryLanguageCode() {
		return (EAttribute)supaInterestingTermsMessageEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns a class with no own features, so no feature accessors exist for it.
	 */
	public EClass getSUPAKeepAliveMessage() {
		return supaKeepAliveMessageEClass;
	}

	public EClass getSUPASearchEngineItemChangeMessage() {
		return supaSearchEngineItemChangeMessageEClass;
	}

	public EAttribute getSUPASearchEngineItemChangeMessage_IsCreation() {
		return (EAttribute)supaSearchEngineItemChangeMessageEClass.getEStructuralFeatures().get(0);
	}

	public EClass getSUPASearchMessage() {
		return supaSearchMessageEClass;
	}

	/**
	 * Search message layout: an attribute at index 0, the componentIDs reference at index 1 (ID
	 * 3), then seven attributes at indices 2 to 8 (IDs 4 to 10). For every index i in this class
	 * the feature ID is i + 2.
	 */
	public EAttribute getSUPASearchMessage_QueryID() {
		return (EAttribute)supaSearchMessageEClass.getEStructuralFeatures().get(0);
	}

	public EReference getSUPASearchMessage_ComponentIDs() {
		return (EReference)supaSearchMessageEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSUPASearchMessage_LaunchTime() {
		return (EAttribute)supaSearchMessageEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getSUPASearchMessage_QueryText() {
		return (EAttribute)supaSearchMessageEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getSUPASearchMessage_QueryExecutor() {
		return (EAttribute)supaSearchMessageEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getSUPASearchMessage_QueryLanguageCode() {
		return (EAttribute)supaSearchMessageEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getSUPASearchMessage_MaxAmountOfResults() {
		return (EAttribute)supaSearchMessageEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getSUPASearchMessage_IncludeSummaryReport() {
		return (EAttribute)supaSearchMessageEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getSUPASearchMessage_PerformSeparateSearchForEachCollection() {
		return (EAttribute)supaSearchMessageEClass.getEStructuralFeatures().get(8);
	}

	public EClass getSUPAStatusReportRequestMessage() {
		return supaStatusReportRequestMessageEClass;
	}

	/**
	 * A reference at index 0 (ID 2) and the forDebugAndTests attribute at index 1 (ID 3).
	 */
	public EReference getSUPAStatusReportRequestMessage_ComponentConfigurationIDs() {
		return (EReference)supaStatusReportRequestMessageEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSUPAStatusReportRequestMessage_ForDebugAndTests() {
		return (EAttribute)supaStatusReportRequestMessageEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns an abstract class. Its instances are of its two subclasses shown here,
	 * SUPAApproveForRemovalTaskInfo or SUPAIndexTaskInfo.
	 */
	public EClass getSUPAIndexTaskRequestData() {
		return supaIndexTaskRequestDataEClass;
	}

	public EClass getSUPAApproveForRemovalTaskInfo() {
		return supaApproveForRemovalTaskInfoEClass;
	}

	/**
	 * Subclasses of SUPAIndexTaskRequestData number from 1, not 2, because their abstract base
	 * adds nothing beyond what Helper contributes. So index 0 is ID 1 and index 1 is ID 2.
	 */
	public EAttribute getSUPAApproveForRemovalTaskInfo_ComponentId() {
		return (EAttribute)supaApproveForRemovalTaskInfoEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSUPAApproveForRemovalTaskInfo_ApproveToRemoveHashId() {
		return (EAttribute)supaApproveForRemovalTaskInfoEClass.getEStructuralFeatures().get(1);
	}

	public EClass getSUPAIndexTaskInfo() {
		return supaIndexTaskInfoEClass;
	}

	/**
	 * Non-containment list of SUPAIndexTaskInfoElement, so the task info references elements
	 * without owning them.
	 */
	public EReference getSUPAIndexTaskInfo_ComponentTaskPairs() {
		return (EReference)supaIndexTaskInfoEClass.getEStructuralFeatures().get(0);
	}

	public EClass getSUPAIndexTaskInfoElement() {
		return supaIndexTaskInfoElementEClass;
	}

	public EAttribute getSUPAIndexTaskInfoElement_ComponentId() {
		return (EAttribute)supaIndexTaskInfoElementEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSUPAIndexTaskInfoElement_IsChangeTaskType() {
		return (EAttribute)supaIndexTaskInfoElementEClass.getEStructuralFeatures().get(1);
	}

	public EClass getSUPAStatusReport() {
		return supaStatusReportEClass;
	}

	/**
	 * SUPAStatusReport derives from SimpleItem, so its first attribute has ID 18 and sits at index
	 * 0. This attribute is flagged as the ID attribute and annotated queryable-unique.
	 */
	public EAttribute getSUPAStatusReport_ReportID() {
		return (EAttribute)supaStatusReportEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSUPAStatusReport_InInitializationStage() {
		return (EAttribute)supaStatusReportEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSUPAStatusReport_InRecoveryStage() {
		return (EAttribute)supaStatusReportEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getSUPAStatusReport_EncounteredSevereError() {
		return (EAttribute)supaStatusReportEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Index 4 (ID 22) is the last feature and the class's only reference: the contained
	 * per-component reports.
	 */
	public EReference getSUPAStatusReport_ComponentReports() {
		return (EReference)supaStatusReportEClass.getEStructuralFeatures().get(4);
	}

	public EClass getSUPAStatusReportHandle() {
		return supaStatusReportHandleEClass;
	}

	public EClass getSUPAComponentStatusReport() {
		return supaComponentStatusReportEClass;
	}

	/**
	 * Twelve features: attributes at indices 0 to 7 (IDs 1 to 8), the three file list references
	 * at 8 to 10 (IDs 9 to 11), and lastIndexTime at index 11 (ID 12) as an attribute again.
	 */
	public EAttribute getSUPAComponentStatusReport_ComponentID() {
		return (EAttribute)supaComponentStatusReportEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSUPAComponentStatusReport_AmountOfDocuments() {
		return (EAttribute)supaComponentStatusReportEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSUPAComponentStatusReport_ConfigurationProcessIsIdle() {
		return (EAttribute)supaComponentStatusReportEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getSUPAComponentStatusReport_IndexSize() {
		return (EAttribute)supaComponentStatusReportEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getSUPAComponentStatusReport_IndexProcessIsIdle() {
		return (EAttribute)supaComponentStatusReportEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getSUPAComponentStatusReport_IndexIsInBalance() {
		return (EAttribute)supaComponentStatusReportEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getSUPAComponentStatusReport_CollectionExists() {
		return (EAttribute)supaComponentStatusReportEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getSUPAComponentStatusReport_HasPermissions() {
		return (EAttribute)supaComponentStatusReportEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * The casts switch to EReference for indices 8 to 10 only. Index 11 goes back to EAttribute,
	 * matching the creation order in createPackageContents.
	 */
	public EReference getSUPAComponentStatusReport_FileNames() {
		return (EReference)supaComponentStatusReportEClass.getEStructuralFeatures().get(8);
	}

	public EReference getSUPAComponentStatusReport_FileItemIds() {
		return (EReference)supaComponentStatusReportEClass.getEStructuralFeatures().get(9);
	}

	public EReference getSUPAComponentStatusReport_FileStateIds() {
		return (EReference)supaComponentStatusReportEClass.getEStructuralFeatures().get(10);
	}

	public EAttribute getSUPAComponentStatusReport_LastIndexTime() {
		return (EAttribute)supaComponentStatusReportEClass.getEStructuralFeatures().get(11);
	}

	public EClass getSUPASearchStatistic() {
		return supaSearchStatisticEClass;
	}

	/**
	 * Indices 0 to 2 are attributes with IDs 18 to 20, and index 3 is the sjxPerformance reference
	 * with ID 21.
	 */
	public EAttribute getSUPASearchStatistic_ComponentID() {
		return (EAttribute)supaSearchStatisticEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * A multi-valued long attribute whose bounds require exactly seven values; its initEAttribute
	 * call explains why duplicates are allowed.
	 */
	public EAttribute getSUPASearchStatistic_AmountOfQueriesPerDay() {
		return (EAttribute)supaSearchStatisticEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSUPASearchStatistic_AmountOfQueriesPerHour() {
		return (EAttribute)supaSearchStatisticEClass.getEStructuralFeatures().get(2);
	}

	public EReference getSUPASearchStatistic_SjxPerformance() {
		return (EReference)supaSearchStatisticEClass.getEStructuralFeatures().get(3);
	}

	public EClass getSUPASearchStatisticHandle() {
		return supaSearchStatisticHandleEClass;
	}

	public EClass getSUPASJXPerformance() {
		return supasjxPerformanceEClass;
	}

	/**
	 * SUPASJXPerformance derives from Helper, so numbering restarts: indices 0 to 2 carry IDs 1 to
	 * 3.
	 */
	public EAttribute getSUPASJXPerformance_EngineID() {
		return (EAttribute)supasjxPerformanceEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSUPASJXPerformance_AmountOfQueries() {
		return (EAttribute)supasjxPerformanceEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSUPASJXPerformance_SigmaLatency() {
		return (EAttribute)supasjxPerformanceEClass.getEStructuralFeatures().get(2);
	}

	public EClass getSUPASearchResult() {
		return supaSearchResultEClass;
	}

	/**
	 * All eleven SUPASearchResult features are attributes, so every accessor of this class casts
	 * to EAttribute, and index i has feature ID i + 1.
	 */
	public EAttribute getSUPASearchResult_StartLine() {
		return (EAttribute)supaSearchResultEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSUPASearchResult_EndLine() {
		return (EAttribute)supaSearchResultEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSUPASearchResult_FileItemId() {
		return (EAttribute)supaSearchResultEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getSUPASearchResult_FileStateId() {
		return (EAttribute)supaSearchResultEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getSUPASearchResult_RelativePath() {
		return (EAttribute)supaSearchResultEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Index 5, ID 6. Summary is the only search result feature with a teamAttribute annotation,
	 * which sets its string size to LARGE.
	 */
	public EAttribute getSUPASearchResult_Summary() {
		return (EAttribute)supaSearchResultEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getSUPASearchResult_Score() {
		return (EAttribute)supaSearchResultEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getSUPASearchResult_DocLevelResult() {
		return (EAttribute)supaSearchResultEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getSUPASearchResult_AssociatedWorkspaceUUID() {
		return (EAttribute)supaSearchResultEClass.getEStructuralFeatures().get(8);
	}

	public EAttribute getSUPASearchResult_AssociatedComponentUUID() {
		return (EAttribute)supaSearchResultEClass.getEStructuralFeatures().get(9);
	}

	public EAttribute getSUPASearchResult_ComponentID() {
		return (EAttribute)supaSearchResultEClass.getEStructuralFeatures().get(10);
	}

	public EClass getSUPATermsResult() {
		return supaTermsResultEClass;
	}

	/**
	 * SUPATermsResult holds three attributes, term, tf and idf, at indices 0 to 2 with IDs 1 to 3.
	 */
	public EAttribute getSUPATermsResult_Term() {
		return (EAttribute)supaTermsResultEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSUPATermsResult_Tf() {
		return (EAttribute)supaTermsResultEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSUPATermsResult_Idf() {
		return (EAttribute)supaTermsResultEClass.getEStructuralFeatures().get(2);
	}

	public EClass getSUPASearchRequest() {
		return supaSearchRequestEClass;
	}

	/**
	 * SUPATermsRequest shares this request layout: an ID attribute, two references, then three
	 * attributes, with IDs 18 to 23 in both classes. The two accessor sets therefore use the same
	 * indices.
	 */
	public EAttribute getSUPASearchRequest_ID() {
		return (EAttribute)supaSearchRequestEClass.getEStructuralFeatures().get(0);
	}

	public EReference getSUPASearchRequest_ResultList() {
		return (EReference)supaSearchRequestEClass.getEStructuralFeatures().get(1);
	}

	public EReference getSUPASearchRequest_ErrorMessages() {
		return (EReference)supaSearchRequestEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * A multi-valued attribute of repository UUID values rather than a reference, so the list
	 * stores engine identifiers directly, not objects.
	 */
	public EAttribute getSUPASearchRequest_OutstandingEngines() {
		return (EAttribute)supaSearchRequestEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getSUPASearchRequest_EnginesThatDidNotRespondYet() {
		return (EAttribute)supaSearchRequestEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getSUPASearchRequest_AmountOfClientSuccessfulFetches() {
		return (EAttribute)supaSearchRequestEClass.getEStructuralFeatures().get(5);
	}

	public EClass getSUPASearchRequestHandle() {
		return supaSearchRequestHandleEClass;
	}

	/**
	 * Facade classes declare no features, so each has only a class accessor.
	 */
	public EClass getSUPASearchRequestHandleFacade() {
		return supaSearchRequestHandleFacadeEClass;
	}

	public EClass getSUPASearchRequestFacade() {
		return supaSearchRequestFacadeEClass;
	}

	public EClass getSUPATermsRequest() {
		return supaTermsRequestEClass;
	}

	public EAttribute getSUPATermsRequest_ID() {
		return (EAttribute)supaTermsRequestEClass.getEStructuralFeatures().get(0);
	}

	public EReference getSUPATermsRequest_ResultList() {
		return (EReference)supaTermsRequestEClass.getEStructuralFeatures().get(1);
	}

	public EReference getSUPATermsRequest_ErrorMessages() {
		return (EReference)supaTermsRequestEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getSUPATermsRequest_OutstandingEngines() {
		return (EAttribute)supaTermsRequestEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getSUPATermsRequest_EnginesThatDidNotRespondYet() {
		return (EAttribute)supaTermsRequestEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getSUPATermsRequest_AmountOfClientSuccessfulFetches() {
		return (EAttribute)supaTermsRequestEClass.getEStructuralFeatures().get(5);
	}

	public EClass getSUPATermsRequestHandle() {
		return supaTermsRequestHandleEClass;
	}

	public EClass getSUPATermsRequestHandleFacade() {
		return supaTermsRequestHandleFacadeEClass;
	}

	public EClass getSUPATermsRequestFacade() {
		return supaTermsRequestFacadeEClass;
	}

	public EClass getEngineInfo() {
		return engineInfoEClass;
	}

	/**
	 * Engine info alternates: an attribute, a reference, three attributes, then a reference, at
	 * indices 0 to 5 with IDs 18 to 23. The casts follow that same pattern.
	 */
	public EAttribute getEngineInfo_EngineID() {
		return (EAttribute)engineInfoEClass.getEStructuralFeatures().get(0);
	}

	public EReference getEngineInfo_SearchableComponentIDs() {
		return (EReference)engineInfoEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getEngineInfo_MaxVersionSupported() {
		return (EAttribute)engineInfoEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getEngineInfo_AmountOfKeepaliveNotDeliveredInSequence() {
		return (EAttribute)engineInfoEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getEngineInfo_HttpSessionID() {
		return (EAttribute)engineInfoEClass.getEStructuralFeatures().get(4);
	}

	public EReference getEngineInfo_ExtendedExecutorInfos() {
		return (EReference)engineInfoEClass.getEStructuralFeatures().get(5);
	}

	public EClass getEngineInfoHandle() {
		return engineInfoHandleEClass;
	}

	public EClass getExtendedExecutorInfo() {
		return extendedExecutorInfoEClass;
	}

	/**
	 * ExtendedExecutorInfo derives from Helper, so two attributes and one reference take IDs 1 to
	 * 3 at indices 0 to 2.
	 */
	public EAttribute getExtendedExecutorInfo_ExecutorID() {
		return (EAttribute)extendedExecutorInfoEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getExtendedExecutorInfo_OperationID() {
		return (EAttribute)extendedExecutorInfoEClass.getEStructuralFeatures().get(1);
	}

	public EReference getExtendedExecutorInfo_ExecutorInfos() {
		return (EReference)extendedExecutorInfoEClass.getEStructuralFeatures().get(2);
	}

	public EClass getExecutorInfo() {
		return executorInfoEClass;
	}

	/**
	 * ExecutorInfo has three string attributes, indices 0 to 2 with IDs 1 to 3.
	 */
	public EAttribute getExecutorInfo_NlCode() {
		return (EAttribute)executorInfoEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getExecutorInfo_Name() {
		return (EAttribute)executorInfoEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getExecutorInfo_Description() {
		return (EAttribute)executorInfoEClass.getEStructuralFeatures().get(2);
	}

	public EClass getApproveToRemoveEntry() {
		return approveToRemoveEntryEClass;
	}

	/**
	 * ApproveToRemoveEntry derives from SimpleItem: componentID has ID 18 at index 0 and taskInfos
	 * has ID 19 at index 1.
	 */
	public EAttribute getApproveToRemoveEntry_ComponentID() {
		return (EAttribute)approveToRemoveEntryEClass.getEStructuralFeatures().get(0);
	}

	public EReference getApproveToRemoveEntry_TaskInfos() {
		return (EReference)approveToRemoveEntryEClass.getEStructuralFeatures().get(1);
	}

	public EClass getApproveToRemoveEntryHandle() {
		return approveToRemoveEntryHandleEClass;
	}

	public EClass getApproveToRemoveTaskInfo() {
		return approveToRemoveTaskInfoEClass;
	}

	/**
	 * Helper-derived: hashID and executionTime are attributes with IDs 1 and 2, and the two engine
	 * lists are references with IDs 3 and 4.
	 */
	public EAttribute getApproveToRemoveTaskInfo_HashID() {
		return (EAttribute)approveToRemoveTaskInfoEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getApproveToRemoveTaskInfo_ExecutionTime() {
		return (EAttribute)approveToRemoveTaskInfoEClass.getEStructuralFeatures().get(1);
	}

	public EReference getApproveToRemoveTaskInfo_RelevantEngines() {
		return (EReference)approveToRemoveTaskInfoEClass.getEStructuralFeatures().get(2);
	}

	public EReference getApproveToRemoveTaskInfo_RemainingEngines() {
		return (EReference)approveToRemoveTaskInfoEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Casts the factory passed to the constructor, SupaFactory.eINSTANCE, back to its
	 * model-specific type.
	 */
	public SupaFactory getSupaFactory() {
		return (SupaFactory)getEFactoryInstance();
	}

	/**
	 * An instance flag, unlike the static isInited, so each package object builds its contents
	 * once.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// The flag is set before any class is built, so a repeated call is a no-op and EClass
		// objects already handed out by accessors are never replaced.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features; feature IDs continue after the
		// features inherited from the supertype
		stringHelperEClass = createEClass(0);
		// StringHelper's only attribute gets feature ID 1, and so does SUPAMessage's version
		// below. Both classes extend Helper, so numbering restarts for each class at the count of
		// inherited features.
		createEAttribute(stringHelperEClass, 1);

		// Each createEClass call records its number as the classifier ID and appends the class to
		// the package. Numbers run 0 to 38 in field order, one per class.
		supaMessageEClass = createEClass(1);
		createEAttribute(supaMessageEClass, 1);

		supaDeliveryEnvelopeEClass = createEClass(2);
		// The envelope extends SimpleItem, so its own features start at ID 18. The reference is
		// created first to match the cast and the index 0 in getSUPADeliveryEnvelope_Message.
		createEReference(supaDeliveryEnvelopeEClass, 18);
		createEAttribute(supaDeliveryEnvelopeEClass, 19);
		createEAttribute(supaDeliveryEnvelopeEClass, 20);
		createEAttribute(supaDeliveryEnvelopeEClass, 21);
		createEAttribute(supaDeliveryEnvelopeEClass, 22);
		createEAttribute(supaDeliveryEnvelopeEClass, 23);
		createEAttribute(supaDeliveryEnvelopeEClass, 24);
		createEAttribute(supaDeliveryEnvelopeEClass, 25);
		createEAttribute(supaDeliveryEnvelopeEClass, 26);
		createEAttribute(supaDeliveryEnvelopeEClass, 27);
		createEAttribute(supaDeliveryEnvelopeEClass, 28);

		// Handle classes receive a classifier ID but no features; everything they carry comes from
		// their supertypes.
		supaDeliveryEnvelopeHandleEClass = createEClass(3);

		supaCancelSearchMessageEClass = createEClass(4);
		// Each SUPAMessage subclass starts at ID 2, after inherited IDs 0 and 1.
		createEAttribute(supaCancelSearchMessageEClass, 2);

		supaComponentConfigurationsChangeMessageEClass = createEClass(5);
		// Attributes 2 and 3 come before references 4 to 6. This mixed order is what the
		// accessors' EAttribute and EReference casts rely on.
		createEAttribute(supaComponentConfigurationsChangeMessageEClass, 2);
		createEAttribute(supaComponentConfigurationsChangeMessageEClass, 3);
		createEReference(supaComponentConfigurationsChangeMessageEClass, 4);
		createEReference(supaComponentConfigurationsChangeMessageEClass, 5);
		createEReference(supaComponentConfigurationsChangeMessageEClass, 6);

		supaIndexRequestMessageEClass = createEClass(6);
		createEReference(supaIndexRequestMessageEClass, 2);

		supaInterestingTermsMessageEClass = createEClass(7);
		// Here the reference takes ID 2, ahead of the three attributes with IDs 3 to 5.
		createEReference(supaInterestingTermsMessageEClass, 2);
		createEAttribute(supaInterestingTermsMessageEClass, 3);
		createEAttribute(supaInterestingTermsMessageEClass, 4);
		createEAttribute(supaInterestingTermsMessageEClass, 5);

		supaKeepAliveMessageEClass = createEClass(8);

		supaSearchEngineItemChangeMessageEClass = createEClass(9);
		createEAttribute(supaSearchEngineItemChangeMessageEClass, 2);

		supaSearchMessageEClass = createEClass(10);
		// IDs 2 to 10, with the single reference at ID 3 between the attributes.
		createEAttribute(supaSearchMessageEClass, 2);
		createEReference(supaSearchMessageEClass, 3);
		createEAttribute(supaSearchMessageEClass, 4);
		createEAttribute(supaSearchMessageEClass, 5);
		createEAttribute(supaSearchMessageEClass, 6);
		createEAttribute(supaSearchMessageEClass, 7);
		createEAttribute(supaSearchMessageEClass, 8);
		createEAttribute(supaSearchMessageEClass, 9);
		createEAttribute(supaSearchMessageEClass, 10);

		supaStatusReportRequestMessageEClass = createEClass(11);
		createEReference(supaStatusReportRequestMessageEClass, 2);
		createEAttribute(supaStatusReportRequestMessageEClass, 3);

		// A featureless abstract base. Its subclasses below start again at ID 1 because they
		// derive from it rather than from SUPAMessage.
		supaIndexTaskRequestDataEClass = createEClass(12);

		supaApproveForRemovalTaskInfoEClass = createEClass(13);
		createEAttribute(supaApproveForRemovalTaskInfoEClass, 1);
		createEAttribute(supaApproveForRemovalTaskInfoEClass, 2);

		supaIndexTaskInfoEClass = createEClass(14);
		// The only feature of the index task info, the componentTaskPairs reference, gets ID 1.
		createEReference(supaIndexTaskInfoEClass, 1);

		supaIndexTaskInfoElementEClass = createEClass(15);
		createEAttribute(supaIndexTaskInfoElementEClass, 1);
		createEAttribute(supaIndexTaskInfoElementEClass, 2);

		supaStatusReportEClass = createEClass(16);
		// SimpleItem-derived again: IDs 18 to 21 are attributes and the component report reference
		// comes last at ID 22.
		createEAttribute(supaStatusReportEClass, 18);
		createEAttribute(supaStatusReportEClass, 19);
		createEAttribute(supaStatusReportEClass, 20);
		createEAttribute(supaStatusReportEClass, 21);
		createEReference(supaStatusReportEClass, 22);

		supaStatusReportHandleEClass = createEClass(17);

		supaComponentStatusReportEClass = createEClass(18);
		// Eight attributes (IDs 1 to 8), three file list references (9 to 11), then the last
		// attribute at 12.
		createEAttribute(supaComponentStatusReportEClass, 1);
		createEAttribute(supaComponentStatusReportEClass, 2);
		createEAttribute(supaComponentStatusReportEClass, 3);
		createEAttribute(supaComponentStatusReportEClass, 4);
		createEAttribute(supaComponentStatusReportEClass, 5);
		createEAttribute(supaComponentStatusReportEClass, 6);
		createEAttribute(supaComponentStatusReportEClass, 7);
		createEAttribute(supaComponentStatusReportEClass, 8);
		createEReference(supaComponentStatusReportEClass, 9);
		createEReference(supaComponentStatusReportEClass, 10);
		createEReference(supaComponentStatusReportEClass, 11);
		createEAttribute(supaComponentStatusReportEClass, 12);

		supaSearchStatisticEClass = createEClass(19);
		// Three attributes at IDs 18 to 20 and the performance list reference at 21.
		createEAttribute(supaSearchStatisticEClass, 18);
		createEAttribute(supaSearchStatisticEClass, 19);
		createEAttribute(supaSearchStatisticEClass, 20);
		createEReference(supaSearchStatisticEClass, 21);

		supaSearchStatisticHandleEClass = createEClass(20);

		supasjxPerformanceEClass = createEClass(21);
		createEAttribute(supasjxPerformanceEClass, 1);
		createEAttribute(supasjxPerformanceEClass, 2);
		createEAttribute(supasjxPerformanceEClass, 3);

		supaSearchResultEClass = createEClass(22);
		// Eleven attributes with consecutive IDs 1 to 11 and no references.
		createEAttribute(supaSearchResultEClass, 1);
		createEAttribute(supaSearchResultEClass, 2);
		createEAttribute(supaSearchResultEClass, 3);
		createEAttribute(supaSearchResultEClass, 4);
		createEAttribute(supaSearchResultEClass, 5);
		createEAttribute(supaSearchResultEClass, 6);
		createEAttribute(supaSearchResultEClass, 7);
		createEAttribute(supaSearchResultEClass, 8);
		createEAttribute(supaSearchResultEClass, 9);
		createEAttribute(supaSearchResultEClass, 10);
		createEAttribute(supaSearchResultEClass, 11);

		supaTermsResultEClass = createEClass(23);
		createEAttribute(supaTermsResultEClass, 1);
		createEAttribute(supaTermsResultEClass, 2);
		createEAttribute(supaTermsResultEClass, 3);

		supaSearchRequestEClass = createEClass(24);
		// The two references sit at IDs 19 and 20 between the ID attribute at 18 and the three
		// attributes at 21 to 23. SUPATermsRequest below repeats exactly this sequence.
		createEAttribute(supaSearchRequestEClass, 18);
		createEReference(supaSearchRequestEClass, 19);
		createEReference(supaSearchRequestEClass, 20);
		createEAttribute(supaSearchRequestEClass, 21);
		createEAttribute(supaSearchRequestEClass, 22);
		createEAttribute(supaSearchRequestEClass, 23);

		supaSearchRequestHandleEClass = createEClass(25);

		// Facade classes get classifier IDs 26, 27, 30 and 31 but, like the handles, no features.
		supaSearchRequestHandleFacadeEClass = createEClass(26);

		supaSearchRequestFacadeEClass = createEClass(27);

		supaTermsRequestEClass = createEClass(28);
		createEAttribute(supaTermsRequestEClass, 18);
		createEReference(supaTermsRequestEClass, 19);
		createEReference(supaTermsRequestEClass, 20);
		createEAttribute(supaTermsRequestEClass, 21);
		createEAttribute(supaTermsRequestEClass, 22);
		createEAttribute(supaTermsRequestEClass, 23);

		supaTermsRequestHandleEClass = createEClass(29);

		supaTermsRequestHandleFacadeEClass = createEClass(30);

		supaTermsRequestFacadeEClass = createEClass(31);

		engineInfoEClass = createEClass(32);
		// Engine info uses IDs 18 to 23, with references at 19 and 23.
		createEAttribute(engineInfoEClass, 18);
		createEReference(engineInfoEClass, 19);
		createEAttribute(engineInfoEClass, 20);
		createEAttribute(engineInfoEClass, 21);
		createEAttribute(engineInfoEClass, 22);
		createEReference(engineInfoEClass, 23);

		engineInfoHandleEClass = createEClass(33);

		extendedExecutorInfoEClass = createEClass(34);
		createEAttribute(extendedExecutorInfoEClass, 1);
		createEAttribute(extendedExecutorInfoEClass, 2);
		createEReference(extendedExecutorInfoEClass, 3);

		executorInfoEClass = createEClass(35);
		createEAttribute(executorInfoEClass, 1);
		createEAttribute(executorInfoEClass, 2);
		createEAttribute(executorInfoEClass, 3);

		approveToRemoveEntryEClass = createEClass(36);
		// The approve entry has just two features, at IDs 18 and 19.
		createEAttribute(approveToRemoveEntryEClass, 18);
		createEReference(approveToRemoveEntryEClass, 19);

		approveToRemoveEntryHandleEClass = createEClass(37);

		approveToRemoveTaskInfoEClass = createEClass(38);
		// Attributes at IDs 1 and 2, then the two engine list references at 3 and 4.
		createEAttribute(approveToRemoveTaskInfoEClass, 1);
		createEAttribute(approveToRemoveTaskInfoEClass, 2);
		createEReference(approveToRemoveTaskInfoEClass, 3);
		createEReference(approveToRemoveTaskInfoEClass, 4);
	}

	/**
	 * Guards the second setup phase separately from isCreated, so each phase runs at most once per
	 * instance.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// Precondition: createPackageContents must have run first, or the EClass fields below are
		// null and the first supertype call throws a NullPointerException. Setting the flag first
		// means a second call leaves the package untouched.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("supa");
		setNsPrefix("supa");
		// This must equal the registry key used in init() and the URI of the resource created near
		// the end of this method. Otherwise the package would be registered under one URI while
		// reporting another.
		setNsURI("com.ibm.teamz.supa.search");

		// Obtain other dependent packages
		RepositoryPackage theRepositoryPackage = (RepositoryPackage)EPackage.Registry.INSTANCE.getEPackage("com.ibm.team.repository");

		// Add supertypes to classes
		stringHelperEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		// The repository package is found by its namespace URI, not through
		// RepositoryPackage.eINSTANCE. That works only because init() initialized it first;
		// otherwise the lookup could return null and these supertype calls would fail.
		supaMessageEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		// Persistent classes list SimpleItem first and their own handle second. The first
		// supertype's features come first in the class's full feature list, which matches own
		// features starting at ID 18.
		supaDeliveryEnvelopeEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItem());
		// With the handle as a supertype, every envelope is also a SUPADeliveryEnvelopeHandle,
		// while the handle class extends only SimpleItemHandle.
		supaDeliveryEnvelopeEClass.getESuperTypes().add(this.getSUPADeliveryEnvelopeHandle());
		supaDeliveryEnvelopeHandleEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItemHandle());
		// All eight message classes take SUPAMessage, and through it Helper, as their supertype,
		// so each inherits the required version attribute.
		supaCancelSearchMessageEClass.getESuperTypes().add(this.getSUPAMessage());
		supaComponentConfigurationsChangeMessageEClass.getESuperTypes().add(this.getSUPAMessage());
		supaIndexRequestMessageEClass.getESuperTypes().add(this.getSUPAMessage());
		supaInterestingTermsMessageEClass.getESuperTypes().add(this.getSUPAMessage());
		supaKeepAliveMessageEClass.getESuperTypes().add(this.getSUPAMessage());
		supaSearchEngineItemChangeMessageEClass.getESuperTypes().add(this.getSUPAMessage());
		supaSearchMessageEClass.getESuperTypes().add(this.getSUPAMessage());
		supaStatusReportRequestMessageEClass.getESuperTypes().add(this.getSUPAMessage());
		supaIndexTaskRequestDataEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		// Both task data kinds extend the abstract SUPAIndexTaskRequestData, which lets the index
		// request message's single reference point at either.
		supaApproveForRemovalTaskInfoEClass.getESuperTypes().add(this.getSUPAIndexTaskRequestData());
		supaIndexTaskInfoEClass.getESuperTypes().add(this.getSUPAIndexTaskRequestData());
		supaIndexTaskInfoElementEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		supaStatusReportEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItem());
		supaStatusReportEClass.getESuperTypes().add(this.getSUPAStatusReportHandle());
		supaStatusReportHandleEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItemHandle());
		supaComponentStatusReportEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		supaSearchStatisticEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItem());
		supaSearchStatisticEClass.getESuperTypes().add(this.getSUPASearchStatisticHandle());
		supaSearchStatisticHandleEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItemHandle());
		supasjxPerformanceEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		supaSearchResultEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		supaTermsResultEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		supaSearchRequestEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItem());
		supaSearchRequestEClass.getESuperTypes().add(this.getSUPASearchRequestHandle());
		// Search requests get three supertypes: SimpleItem, their handle and the facade. So a
		// request instance also conforms to the facade's interface type.
		supaSearchRequestEClass.getESuperTypes().add(this.getSUPASearchRequestFacade());
		supaSearchRequestHandleEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItemHandle());
		// The handle in turn mixes in the handle facade, which gives the request and its handle
		// parallel facade hierarchies.
		supaSearchRequestHandleEClass.getESuperTypes().add(this.getSUPASearchRequestHandleFacade());
		supaTermsRequestEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItem());
		supaTermsRequestEClass.getESuperTypes().add(this.getSUPATermsRequestHandle());
		supaTermsRequestEClass.getESuperTypes().add(this.getSUPATermsRequestFacade());
		supaTermsRequestHandleEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItemHandle());
		// Terms requests repeat the search request pattern: SimpleItem, handle and facade on the
		// request, and SimpleItemHandle and handle facade on the handle.
		supaTermsRequestHandleEClass.getESuperTypes().add(this.getSUPATermsRequestHandleFacade());
		engineInfoEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItem());
		engineInfoEClass.getESuperTypes().add(this.getEngineInfoHandle());
		engineInfoHandleEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItemHandle());
		extendedExecutorInfoEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		executorInfoEClass.getESuperTypes().add(theRepositoryPackage.getHelper());
		approveToRemoveEntryEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItem());
		approveToRemoveEntryEClass.getESuperTypes().add(this.getApproveToRemoveEntryHandle());
		approveToRemoveEntryHandleEClass.getESuperTypes().add(theRepositoryPackage.getSimpleItemHandle());
		approveToRemoveTaskInfoEClass.getESuperTypes().add(theRepositoryPackage.getHelper());

		// Initialize classes and features; add operations and parameters
		initEClass(stringHelperEClass, StringHelper.class, "StringHelper", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// initEClass binds StringHelper.class as the instance class and sets the class name and
		// abstract and interface flags. In each initEAttribute call the arguments after the name
		// are the default literal, lower and upper bound and container class, followed by the
		// transient, volatile, changeable, unsettable, ID, unique, derived and ordered flags.
		initEAttribute(getStringHelper_Value(), ecorePackage.getEString(), "value", "", 0, 1, StringHelper.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// SUPAMessage is marked IS_ABSTRACT, so message objects must belong to one of its concrete
		// subclasses.
		initEClass(supaMessageEClass, SUPAMessage.class, "SUPAMessage", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Version is required (bounds 1..1) and has the default literal "1", so a new message
		// reports version 1 until set.
		initEAttribute(getSUPAMessage_Version(), ecorePackage.getEInt(), "version", "1", 1, 1, SUPAMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaDeliveryEnvelopeEClass, SUPADeliveryEnvelope.class, "SUPADeliveryEnvelope", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The message reference is composite and does not resolve proxies. The envelope therefore
		// contains its message rather than pointing at one stored elsewhere.
		initEReference(getSUPADeliveryEnvelope_Message(), this.getSUPAMessage(), null, "message", null, 0, 1, SUPADeliveryEnvelope.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Originator and destination use the repository UUID data type rather than strings. Both
		// are optional (0..1) and have no default.
		initEAttribute(getSUPADeliveryEnvelope_Originator(), theRepositoryPackage.getUUID(), "originator", null, 0, 1, SUPADeliveryEnvelope.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPADeliveryEnvelope_Destination(), theRepositoryPackage.getUUID(), "destination", null, 0, 1, SUPADeliveryEnvelope.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPADeliveryEnvelope_ResponseTimeout(), ecorePackage.getELong(), "responseTimeout", "0", 0, 1, SUPADeliveryEnvelope.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// isDelivered and messageID are the envelope's only required attributes, with lower bound
		// 1. The remaining flags are optional and default to false.
		initEAttribute(getSUPADeliveryEnvelope_IsDelivered(), ecorePackage.getEBoolean(), "isDelivered", "false", 1, 1, SUPADeliveryEnvelope.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPADeliveryEnvelope_IsResponseReceived(), ecorePackage.getEBoolean(), "isResponseReceived", "false", 0, 1, SUPADeliveryEnvelope.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPADeliveryEnvelope_IsProcessedOk(), ecorePackage.getEBoolean(), "isProcessedOk", "false", 0, 1, SUPADeliveryEnvelope.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPADeliveryEnvelope_HandlingRequired(), ecorePackage.getEBoolean(), "handlingRequired", "false", 0, 1, SUPADeliveryEnvelope.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// messageID is a long with default "0"; it is also the envelope property annotated
		// queryable-unique.
		initEAttribute(getSUPADeliveryEnvelope_MessageID(), ecorePackage.getELong(), "messageID", "0", 1, 1, SUPADeliveryEnvelope.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPADeliveryEnvelope_TimeDeliveryTimesOut(), ecorePackage.getELong(), "timeDeliveryTimesOut", "0", 0, 1, SUPADeliveryEnvelope.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPADeliveryEnvelope_TimeResponseTimesOut(), ecorePackage.getELong(), "timeResponseTimesOut", "0", 0, 1, SUPADeliveryEnvelope.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaDeliveryEnvelopeHandleEClass, SUPADeliveryEnvelopeHandle.class, "SUPADeliveryEnvelopeHandle", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(supaCancelSearchMessageEClass, SUPACancelSearchMessage.class, "SUPACancelSearchMessage", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// queryId has no default literal, unlike the search message's queryID, which defaults to
		// "0".
		initEAttribute(getSUPACancelSearchMessage_QueryId(), ecorePackage.getELong(), "queryId", null, 0, 1, SUPACancelSearchMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaComponentConfigurationsChangeMessageEClass, SUPAComponentConfigurationsChangeMessage.class, "SUPAComponentConfigurationsChangeMessage", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSUPAComponentConfigurationsChangeMessage_DoRemoveAll(), ecorePackage.getEBoolean(), "doRemoveAll", "false", 0, 1, SUPAComponentConfigurationsChangeMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAComponentConfigurationsChangeMessage_SearchConfigurationUUID(), ecorePackage.getEString(), "searchConfigurationUUID", null, 0, 1, SUPAComponentConfigurationsChangeMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// An upper bound of -1 means unbounded. Each of these three lists may therefore hold any
		// number of contained StringHelper entries, including none (lower bound 0).
		initEReference(getSUPAComponentConfigurationsChangeMessage_NewComponentConfigurationIDs(), this.getStringHelper(), null, "newComponentConfigurationIDs", null, 0, -1, SUPAComponentConfigurationsChangeMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSUPAComponentConfigurationsChangeMessage_RemovedComponentConfigurationIDs(), this.getStringHelper(), null, "removedComponentConfigurationIDs", null, 0, -1, SUPAComponentConfigurationsChangeMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSUPAComponentConfigurationsChangeMessage_UpdatedComponentConfigurationIDs(), this.getStringHelper(), null, "updatedComponentConfigurationIDs", null, 0, -1, SUPAComponentConfigurationsChangeMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaIndexRequestMessageEClass, SUPAIndexRequestMessage.class, "SUPAIndexRequestMessage", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Unlike most references in this model it is not composite and does resolve proxies. The
		// task data is not owned by the message, and a proxy in the reference is resolved on
		// access.
		initEReference(getSUPAIndexRequestMessage_IndexTaskRequestData(), this.getSUPAIndexTaskRequestData(), null, "indexTaskRequestData", null, 0, 1, SUPAIndexRequestMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaInterestingTermsMessageEClass, SUPAInterestingTermsMessage.class, "SUPAInterestingTermsMessage", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Component IDs are a contained, unbounded StringHelper list, the same construction the
		// search message uses.
		initEReference(getSUPAInterestingTermsMessage_ComponentIDs(), this.getStringHelper(), null, "componentIDs", null, 0, -1, SUPAInterestingTermsMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAInterestingTermsMessage_Text(), ecorePackage.getEString(), "text", null, 0, 1, SUPAInterestingTermsMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAInterestingTermsMessage_RequestID(), ecorePackage.getELong(), "requestID", "0", 0, 1, SUPAInterestingTermsMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAInterestingTermsMessage_QueryLanguageCode(), ecorePackage.getEString(), "queryLanguageCode", null, 0, 1, SUPAInterestingTermsMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaKeepAliveMessageEClass, SUPAKeepAliveMessage.class, "SUPAKeepAliveMessage", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(supaSearchEngineItemChangeMessageEClass, SUPASearchEngineItemChangeMessage.class, "SUPASearchEngineItemChangeMessage", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSUPASearchEngineItemChangeMessage_IsCreation(), ecorePackage.getEBoolean(), "isCreation", "false", 0, 1, SUPASearchEngineItemChangeMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaSearchMessageEClass, SUPASearchMessage.class, "SUPASearchMessage", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSUPASearchMessage_QueryID(), ecorePackage.getELong(), "queryID", "0", 0, 1, SUPASearchMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The search message's only reference: a contained, unbounded StringHelper list, ordered
		// and unique like every reference here.
		initEReference(getSUPASearchMessage_ComponentIDs(), this.getStringHelper(), null, "componentIDs", null, 0, -1, SUPASearchMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchMessage_LaunchTime(), ecorePackage.getELong(), "launchTime", null, 0, 1, SUPASearchMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchMessage_QueryText(), ecorePackage.getEString(), "queryText", null, 0, 1, SUPASearchMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchMessage_QueryExecutor(), ecorePackage.getEString(), "queryExecutor", null, 0, 1, SUPASearchMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchMessage_QueryLanguageCode(), ecorePackage.getEString(), "queryLanguageCode", null, 0, 1, SUPASearchMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchMessage_MaxAmountOfResults(), ecorePackage.getEInt(), "maxAmountOfResults", null, 0, 1, SUPASearchMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchMessage_IncludeSummaryReport(), ecorePackage.getEBoolean(), "includeSummaryReport", "false", 0, 1, SUPASearchMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchMessage_PerformSeparateSearchForEachCollection(), ecorePackage.getEBoolean(), "performSeparateSearchForEachCollection", "false", 0, 1, SUPASearchMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaStatusReportRequestMessageEClass, SUPAStatusReportRequestMessage.class, "SUPAStatusReportRequestMessage", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getSUPAStatusReportRequestMessage_ComponentConfigurationIDs(), this.getStringHelper(), null, "componentConfigurationIDs", null, 0, -1, SUPAStatusReportRequestMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAStatusReportRequestMessage_ForDebugAndTests(), ecorePackage.getEBoolean(), "forDebugAndTests", "false", 0, 1, SUPAStatusReportRequestMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// IS_ABSTRACT with no features: the class exists only to give the two task data kinds a
		// common type.
		initEClass(supaIndexTaskRequestDataEClass, SUPAIndexTaskRequestData.class, "SUPAIndexTaskRequestData", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(supaApproveForRemovalTaskInfoEClass, SUPAApproveForRemovalTaskInfo.class, "SUPAApproveForRemovalTaskInfo", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSUPAApproveForRemovalTaskInfo_ComponentId(), ecorePackage.getEString(), "componentId", null, 0, 1, SUPAApproveForRemovalTaskInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAApproveForRemovalTaskInfo_ApproveToRemoveHashId(), ecorePackage.getEString(), "approveToRemoveHashId", null, 0, 1, SUPAApproveForRemovalTaskInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaIndexTaskInfoEClass, SUPAIndexTaskInfo.class, "SUPAIndexTaskInfo", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Also non-composite and proxy-resolving, so the listed elements are referenced, not
		// owned. IS_UNIQUE means the list rejects adding the same element twice.
		initEReference(getSUPAIndexTaskInfo_ComponentTaskPairs(), this.getSUPAIndexTaskInfoElement(), null, "componentTaskPairs", null, 0, -1, SUPAIndexTaskInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaIndexTaskInfoElementEClass, SUPAIndexTaskInfoElement.class, "SUPAIndexTaskInfoElement", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSUPAIndexTaskInfoElement_ComponentId(), ecorePackage.getEString(), "componentId", null, 0, 1, SUPAIndexTaskInfoElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAIndexTaskInfoElement_IsChangeTaskType(), ecorePackage.getEBoolean(), "isChangeTaskType", "false", 0, 1, SUPAIndexTaskInfoElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaStatusReportEClass, SUPAStatusReport.class, "SUPAStatusReport", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// reportID is the only SUPAStatusReport attribute flagged IS_ID, which makes it the
		// class's ID attribute. It defaults to "0".
		initEAttribute(getSUPAStatusReport_ReportID(), ecorePackage.getELong(), "reportID", "0", 0, 1, SUPAStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAStatusReport_InInitializationStage(), ecorePackage.getEBoolean(), "inInitializationStage", "false", 0, 1, SUPAStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAStatusReport_InRecoveryStage(), ecorePackage.getEBoolean(), "inRecoveryStage", "false", 0, 1, SUPAStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAStatusReport_EncounteredSevereError(), ecorePackage.getEBoolean(), "encounteredSevereError", "false", 0, 1, SUPAStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Composite, so the component reports are contained in the status report and do not exist
		// apart from it in the model.
		initEReference(getSUPAStatusReport_ComponentReports(), this.getSUPAComponentStatusReport(), null, "componentReports", null, 0, -1, SUPAStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaStatusReportHandleEClass, SUPAStatusReportHandle.class, "SUPAStatusReportHandle", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(supaComponentStatusReportEClass, SUPAComponentStatusReport.class, "SUPAComponentStatusReport", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSUPAComponentStatusReport_ComponentID(), ecorePackage.getEString(), "componentID", null, 0, 1, SUPAComponentStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAComponentStatusReport_AmountOfDocuments(), ecorePackage.getELong(), "amountOfDocuments", "0", 0, 1, SUPAComponentStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAComponentStatusReport_ConfigurationProcessIsIdle(), ecorePackage.getEBoolean(), "configurationProcessIsIdle", "false", 0, 1, SUPAComponentStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAComponentStatusReport_IndexSize(), ecorePackage.getELong(), "indexSize", "0", 0, 1, SUPAComponentStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAComponentStatusReport_IndexProcessIsIdle(), ecorePackage.getEBoolean(), "indexProcessIsIdle", "false", 0, 1, SUPAComponentStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAComponentStatusReport_IndexIsInBalance(), ecorePackage.getEBoolean(), "indexIsInBalance", "false", 0, 1, SUPAComponentStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAComponentStatusReport_CollectionExists(), ecorePackage.getEBoolean(), "collectionExists", "false", 0, 1, SUPAComponentStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAComponentStatusReport_HasPermissions(), ecorePackage.getEBoolean(), "hasPermissions", "false", 0, 1, SUPAComponentStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Three parallel file lists, names, item IDs and state IDs, each its own composite
		// StringHelper list. Nothing in the metamodel ties entry i of one list to entry i of
		// another.
		initEReference(getSUPAComponentStatusReport_FileNames(), this.getStringHelper(), null, "fileNames", null, 0, -1, SUPAComponentStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSUPAComponentStatusReport_FileItemIds(), this.getStringHelper(), null, "fileItemIds", null, 0, -1, SUPAComponentStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSUPAComponentStatusReport_FileStateIds(), this.getStringHelper(), null, "fileStateIds", null, 0, -1, SUPAComponentStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPAComponentStatusReport_LastIndexTime(), ecorePackage.getEString(), "lastIndexTime", null, 0, 1, SUPAComponentStatusReport.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaSearchStatisticEClass, SUPASearchStatistic.class, "SUPASearchStatistic", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSUPASearchStatistic_ComponentID(), ecorePackage.getEString(), "componentID", null, 0, 1, SUPASearchStatistic.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Bounds 7..7 make validation expect exactly seven longs, and !IS_UNIQUE lets equal values
		// repeat. A week with counts 3, 0, 0, 5, 3, 1, 0 keeps both 3s and all three 0s, which a
		// unique list would refuse.
		initEAttribute(getSUPASearchStatistic_AmountOfQueriesPerDay(), ecorePackage.getELong(), "amountOfQueriesPerDay", null, 7, 7, SUPASearchStatistic.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Same construction with bounds 24..24: exactly twenty-four values, duplicates allowed.
		initEAttribute(getSUPASearchStatistic_AmountOfQueriesPerHour(), ecorePackage.getELong(), "amountOfQueriesPerHour", null, 24, 24, SUPASearchStatistic.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Composite list of SUPASJXPerformance entries, unbounded and possibly empty.
		initEReference(getSUPASearchStatistic_SjxPerformance(), this.getSUPASJXPerformance(), null, "sjxPerformance", null, 0, -1, SUPASearchStatistic.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaSearchStatisticHandleEClass, SUPASearchStatisticHandle.class, "SUPASearchStatisticHandle", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(supasjxPerformanceEClass, SUPASJXPerformance.class, "SUPASJXPerformance", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSUPASJXPerformance_EngineID(), ecorePackage.getEString(), "engineID", null, 0, 1, SUPASJXPerformance.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASJXPerformance_AmountOfQueries(), ecorePackage.getELong(), "amountOfQueries", "0", 0, 1, SUPASJXPerformance.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// sigmaLatency is a double with default "0", next to a long query count that also defaults
		// to "0".
		initEAttribute(getSUPASJXPerformance_SigmaLatency(), ecorePackage.getEDouble(), "sigmaLatency", "0", 0, 1, SUPASJXPerformance.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaSearchResultEClass, SUPASearchResult.class, "SUPASearchResult", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSUPASearchResult_StartLine(), ecorePackage.getEInt(), "startLine", "0", 0, 1, SUPASearchResult.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchResult_EndLine(), ecorePackage.getEInt(), "endLine", "0", 0, 1, SUPASearchResult.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchResult_FileItemId(), ecorePackage.getEString(), "fileItemId", null, 0, 1, SUPASearchResult.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchResult_FileStateId(), ecorePackage.getEString(), "fileStateId", null, 0, 1, SUPASearchResult.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchResult_RelativePath(), ecorePackage.getEString(), "relativePath", null, 0, 1, SUPASearchResult.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchResult_Summary(), ecorePackage.getEString(), "summary", null, 0, 1, SUPASearchResult.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// score is a double with no default literal, unlike the tf and idf doubles of
		// SUPATermsResult.
		initEAttribute(getSUPASearchResult_Score(), ecorePackage.getEDouble(), "score", null, 0, 1, SUPASearchResult.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchResult_DocLevelResult(), ecorePackage.getEBoolean(), "docLevelResult", "false", 0, 1, SUPASearchResult.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchResult_AssociatedWorkspaceUUID(), ecorePackage.getEString(), "associatedWorkspaceUUID", null, 0, 1, SUPASearchResult.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchResult_AssociatedComponentUUID(), ecorePackage.getEString(), "associatedComponentUUID", null, 0, 1, SUPASearchResult.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchResult_ComponentID(), ecorePackage.getEString(), "componentID", null, 0, 1, SUPASearchResult.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaTermsResultEClass, SUPATermsResult.class, "SUPATermsResult", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSUPATermsResult_Term(), ecorePackage.getEString(), "term", null, 0, 1, SUPATermsResult.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPATermsResult_Tf(), ecorePackage.getEDouble(), "tf", "0", 0, 1, SUPATermsResult.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPATermsResult_Idf(), ecorePackage.getEDouble(), "idf", "0", 0, 1, SUPATermsResult.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaSearchRequestEClass, SUPASearchRequest.class, "SUPASearchRequest", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// ID is required (1..1) and flagged IS_ID, and a later annotation marks it
		// queryable-unique. SUPATermsRequest defines its ID the same way.
		initEAttribute(getSUPASearchRequest_ID(), ecorePackage.getELong(), "ID", "0", 1, 1, SUPASearchRequest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSUPASearchRequest_ResultList(), this.getSUPASearchResult(), null, "resultList", null, 0, -1, SUPASearchRequest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSUPASearchRequest_ErrorMessages(), this.getStringHelper(), null, "errorMessages", null, 0, -1, SUPASearchRequest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// An unbounded list of UUID values. IS_UNIQUE keeps an engine UUID from appearing twice in
		// the same list.
		initEAttribute(getSUPASearchRequest_OutstandingEngines(), theRepositoryPackage.getUUID(), "outstandingEngines", null, 0, -1, SUPASearchRequest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchRequest_EnginesThatDidNotRespondYet(), theRepositoryPackage.getUUID(), "enginesThatDidNotRespondYet", null, 0, -1, SUPASearchRequest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPASearchRequest_AmountOfClientSuccessfulFetches(), ecorePackage.getEInt(), "amountOfClientSuccessfulFetches", "0", 0, 1, SUPASearchRequest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaSearchRequestHandleEClass, SUPASearchRequestHandle.class, "SUPASearchRequestHandle", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		// Bound to an existing Java interface (last flag !IS_GENERATED_INSTANCE_CLASS) and marked
		// abstract interface. No objects of this class are created; it only adds its type to
		// subclasses.
		initEClass(supaSearchRequestHandleFacadeEClass, ISUPASearchRequestHandle.class, "SUPASearchRequestHandleFacade", IS_ABSTRACT, IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS);

		initEClass(supaSearchRequestFacadeEClass, ISUPASearchRequest.class, "SUPASearchRequestFacade", IS_ABSTRACT, IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS);

		initEClass(supaTermsRequestEClass, SUPATermsRequest.class, "SUPATermsRequest", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSUPATermsRequest_ID(), ecorePackage.getELong(), "ID", "0", 1, 1, SUPATermsRequest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSUPATermsRequest_ResultList(), this.getSUPATermsResult(), null, "resultList", null, 0, -1, SUPATermsRequest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSUPATermsRequest_ErrorMessages(), this.getStringHelper(), null, "errorMessages", null, 0, -1, SUPATermsRequest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPATermsRequest_OutstandingEngines(), theRepositoryPackage.getUUID(), "outstandingEngines", null, 0, -1, SUPATermsRequest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPATermsRequest_EnginesThatDidNotRespondYet(), theRepositoryPackage.getUUID(), "enginesThatDidNotRespondYet", null, 0, -1, SUPATermsRequest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSUPATermsRequest_AmountOfClientSuccessfulFetches(), ecorePackage.getEInt(), "amountOfClientSuccessfulFetches", "0", 0, 1, SUPATermsRequest.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(supaTermsRequestHandleEClass, SUPATermsRequestHandle.class, "SUPATermsRequestHandle", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(supaTermsRequestHandleFacadeEClass, ISUPASearchRequestHandle.class, "SUPATermsRequestHandleFacade", IS_ABSTRACT, IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS);

		initEClass(supaTermsRequestFacadeEClass, ISUPASearchRequest.class, "SUPATermsRequestFacade", IS_ABSTRACT, IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS);

		initEClass(engineInfoEClass, EngineInfo.class, "EngineInfo", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// engineID is a plain optional string here; its uniqueness comes only from the
		// queryableProperty annotation added later.
		initEAttribute(getEngineInfo_EngineID(), ecorePackage.getEString(), "engineID", null, 0, 1, EngineInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getEngineInfo_SearchableComponentIDs(), this.getStringHelper(), null, "searchableComponentIDs", null, 0, -1, EngineInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getEngineInfo_MaxVersionSupported(), ecorePackage.getEInt(), "maxVersionSupported", "0", 0, 1, EngineInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// An int counter with default "0", one of two int attributes on EngineInfo.
		initEAttribute(getEngineInfo_AmountOfKeepaliveNotDeliveredInSequence(), ecorePackage.getEInt(), "amountOfKeepaliveNotDeliveredInSequence", "0", 0, 1, EngineInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getEngineInfo_HttpSessionID(), ecorePackage.getEString(), "httpSessionID", null, 0, 1, EngineInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// A composite list, so extended executor infos are contained in their engine record and
		// themselves contain executor infos.
		initEReference(getEngineInfo_ExtendedExecutorInfos(), this.getExtendedExecutorInfo(), null, "extendedExecutorInfos", null, 0, -1, EngineInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(engineInfoHandleEClass, EngineInfoHandle.class, "EngineInfoHandle", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(extendedExecutorInfoEClass, ExtendedExecutorInfo.class, "ExtendedExecutorInfo", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getExtendedExecutorInfo_ExecutorID(), ecorePackage.getEString(), "executorID", null, 0, 1, ExtendedExecutorInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getExtendedExecutorInfo_OperationID(), ecorePackage.getEString(), "operationID", "", 0, 1, ExtendedExecutorInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getExtendedExecutorInfo_ExecutorInfos(), this.getExecutorInfo(), null, "executorInfos", null, 0, -1, ExtendedExecutorInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(executorInfoEClass, ExecutorInfo.class, "ExecutorInfo", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getExecutorInfo_NlCode(), ecorePackage.getEString(), "nlCode", null, 0, 1, ExecutorInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getExecutorInfo_Name(), ecorePackage.getEString(), "name", null, 0, 1, ExecutorInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getExecutorInfo_Description(), ecorePackage.getEString(), "description", null, 0, 1, ExecutorInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(approveToRemoveEntryEClass, ApproveToRemoveEntry.class, "ApproveToRemoveEntry", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getApproveToRemoveEntry_ComponentID(), ecorePackage.getEString(), "componentID", null, 0, 1, ApproveToRemoveEntry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getApproveToRemoveEntry_TaskInfos(), this.getApproveToRemoveTaskInfo(), null, "taskInfos", null, 0, -1, ApproveToRemoveEntry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(approveToRemoveEntryHandleEClass, ApproveToRemoveEntryHandle.class, "ApproveToRemoveEntryHandle", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(approveToRemoveTaskInfoEClass, ApproveToRemoveTaskInfo.class, "ApproveToRemoveTaskInfo", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// hashID is flagged IS_ID, the only string ID attribute in the package; the other ID
		// attributes are longs.
		initEAttribute(getApproveToRemoveTaskInfo_HashID(), ecorePackage.getEString(), "hashID", null, 0, 1, ApproveToRemoveTaskInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getApproveToRemoveTaskInfo_ExecutionTime(), ecorePackage.getELong(), "executionTime", null, 0, 1, ApproveToRemoveTaskInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The relevant and remaining engine lists are two independent composite StringHelper
		// lists.
		initEReference(getApproveToRemoveTaskInfo_RelevantEngines(), this.getStringHelper(), null, "relevantEngines", null, 0, -1, ApproveToRemoveTaskInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getApproveToRemoveTaskInfo_RemainingEngines(), this.getStringHelper(), null, "remainingEngines", null, 0, -1, ApproveToRemoveTaskInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Create resource
		createResource("com.ibm.teamz.supa.search");

		// Create annotations
		// teamPackage
		createTeamPackageAnnotations();
		// com.ibm.team
		createComAnnotations();
		// teamClass
		createTeamClassAnnotations();
		// queryableProperty
		createQueryablePropertyAnnotations();
		// teamAttribute
		createTeamAttributeAnnotations();
	}

	/**
	 * Initializes the annotations for <b>teamPackage</b>.
	 */
	protected void createTeamPackageAnnotations() {
		// The details array alternates key and value, so its length must stay even; here it holds
		// six pairs for the package itself.
		String source = "teamPackage";
		addAnnotation
		  (this, 
		   source, 
		   new String[] {
			 "clientBasePackage", "com.ibm.teamz",
			 "clientPackageSuffix", "server.internal.common.model",
			 "dbMapQueryablePropertiesOnly", "true",
			 "queryFacadePackage", "com.ibm.teamz.supa.server.common.model.query",
			 "queryModelPackage", "com.ibm.teamz.supa.server.internal.common.model.query",
			 "readAccessPolicy", "PROTECTED"
		   });
	}

	/**
	 * Initializes the annotations for <b>com.ibm.team</b>.
	 */
	protected void createComAnnotations() {
		// Every call in this method uses this source string as the annotation source.
		String source = "com.ibm.team.codegen.helperTypeMarker";
		// Empty detail arrays: the marker's presence alone carries meaning. It goes to exactly the
		// 21 classes with Helper among their ancestors and to none of the SimpleItem classes, and
		// a new Helper-derived class would need its own entry to keep that pattern.
		addAnnotation
		  (stringHelperEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (supaMessageEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (supaCancelSearchMessageEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (supaComponentConfigurationsChangeMessageEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (supaIndexRequestMessageEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (supaInterestingTermsMessageEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (supaKeepAliveMessageEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (supaSearchEngineItemChangeMessageEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (supaSearchMessageEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (supaStatusReportRequestMessageEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (supaIndexTaskRequestDataEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (supaApproveForRemovalTaskInfoEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (supaIndexTaskInfoEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (supaIndexTaskInfoElementEClass, 
		   source, 
		   new String[] {
		   });
		// The component status report is Helper-derived through its direct supertype, so it is
		// marked like the message and task classes.
		addAnnotation
		  (supaComponentStatusReportEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (supasjxPerformanceEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (supaSearchResultEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (supaTermsResultEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (extendedExecutorInfoEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (executorInfoEClass, 
		   source, 
		   new String[] {
		   });
		addAnnotation
		  (approveToRemoveTaskInfoEClass, 
		   source, 
		   new String[] {
		   });
	}

	/**
	 * Initializes the annotations for <b>teamClass</b>.
	 */
	protected void createTeamClassAnnotations() {
		// Each call in this method uses teamClass as the annotation source.
		String source = "teamClass";
		// SUPAMessage is the only Helper-derived class that also gets a teamClass annotation. The
		// fourteen others with this five-key block are the seven persistent SimpleItem classes and
		// their seven handles.
		addAnnotation
		  (supaMessageEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "PUBLIC"
		   });
		addAnnotation
		  (supaDeliveryEnvelopeEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "PUBLIC"
		   });
		addAnnotation
		  (supaDeliveryEnvelopeHandleEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "PUBLIC"
		   });
		addAnnotation
		  (supaStatusReportEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "PUBLIC"
		   });
		addAnnotation
		  (supaStatusReportHandleEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "PUBLIC"
		   });
		addAnnotation
		  (supaSearchStatisticEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "PUBLIC"
		   });
		addAnnotation
		  (supaSearchStatisticHandleEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "PUBLIC"
		   });
		addAnnotation
		  (supaSearchRequestEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "PUBLIC"
		   });
		addAnnotation
		  (supaSearchRequestHandleEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "PUBLIC"
		   });
		// Facade classes get one facadeForClass detail naming the class they stand for, instead of
		// the five persistence keys.
		addAnnotation
		  (supaSearchRequestHandleFacadeEClass, 
		   source, 
		   new String[] {
			 "facadeForClass", "SUPASearchRequestHandle"
		   });
		addAnnotation
		  (supaSearchRequestFacadeEClass, 
		   source, 
		   new String[] {
			 "facadeForClass", "SUPASearchRequest"
		   });
		addAnnotation
		  (supaTermsRequestEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "PUBLIC"
		   });
		addAnnotation
		  (supaTermsRequestHandleEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "PUBLIC"
		   });
		addAnnotation
		  (supaTermsRequestHandleFacadeEClass, 
		   source, 
		   new String[] {
			 "facadeForClass", "SUPATermsRequestHandle"
		   });
		addAnnotation
		  (supaTermsRequestFacadeEClass, 
		   source, 
		   new String[] {
			 "facadeForClass", "SUPATermsRequest"
		   });
		addAnnotation
		  (engineInfoEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "PUBLIC"
		   });
		addAnnotation
		  (engineInfoHandleEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "PUBLIC"
		   });
		addAnnotation
		  (approveToRemoveEntryEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "PUBLIC"
		   });
		addAnnotation
		  (approveToRemoveEntryHandleEClass, 
		   source, 
		   new String[] {
			 "allowsStateExtensions", "false",
			 "dbPersistable", "true",
			 "hasHandle", "false",
			 "queryModelVisibility", "DEFAULT",
			 "readAccessPolicy", "PUBLIC"
		   });
	}

	/**
	 * Initializes the annotations for <b>queryableProperty</b>.
	 */
	protected void createQueryablePropertyAnnotations() {
		String source = "queryableProperty";
		// Twelve queryable properties. Eight carry unique true: messageID, reportID, the
		// statistic's componentID, both request IDs, engineID, httpSessionID and the approve
		// entry's componentID. The other four envelope properties carry unique false.
		addAnnotation
		  (getSUPADeliveryEnvelope_Destination(), 
		   source, 
		   new String[] {
			 "unique", "false"
		   });
		addAnnotation
		  (getSUPADeliveryEnvelope_IsDelivered(), 
		   source, 
		   new String[] {
			 "unique", "false"
		   });
		// messageID is the one envelope property queryable with unique true.
		addAnnotation
		  (getSUPADeliveryEnvelope_MessageID(), 
		   source, 
		   new String[] {
			 "unique", "true"
		   });
		addAnnotation
		  (getSUPADeliveryEnvelope_TimeDeliveryTimesOut(), 
		   source, 
		   new String[] {
			 "unique", "false"
		   });
		addAnnotation
		  (getSUPADeliveryEnvelope_TimeResponseTimesOut(), 
		   source, 
		   new String[] {
			 "unique", "false"
		   });
		addAnnotation
		  (getSUPAStatusReport_ReportID(), 
		   source, 
		   new String[] {
			 "unique", "true"
		   });
		addAnnotation
		  (getSUPASearchStatistic_ComponentID(), 
		   source, 
		   new String[] {
			 "unique", "true"
		   });
		addAnnotation
		  (getSUPASearchRequest_ID(), 
		   source, 
		   new String[] {
			 "unique", "true"
		   });
		addAnnotation
		  (getSUPATermsRequest_ID(), 
		   source, 
		   new String[] {
			 "unique", "true"
		   });
		// Engine info has two unique queryable properties, engineID and httpSessionID.
		addAnnotation
		  (getEngineInfo_EngineID(), 
		   source, 
		   new String[] {
			 "unique", "true"
		   });
		addAnnotation
		  (getEngineInfo_HttpSessionID(), 
		   source, 
		   new String[] {
			 "unique", "true"
		   });
		addAnnotation
		  (getApproveToRemoveEntry_ComponentID(), 
		   source, 
		   new String[] {
			 "unique", "true"
		   });
	}

	/**
	 * Initializes the annotations for <b>teamAttribute</b>.
	 */
	protected void createTeamAttributeAnnotations() {
		String source = "teamAttribute";
		// Only two features get a string size detail: the envelope's destination here, and the
		// search result summary below.
		addAnnotation
		  (getSUPADeliveryEnvelope_Destination(), 
		   source, 
		   new String[] {
			 "dbStringSize", "SMALL"
		   });
		// Summary gets a LARGE size plus an id detail set to false.
		addAnnotation
		  (getSUPASearchResult_Summary(), 
		   source, 
		   new String[] {
			 "dbStringSize", "LARGE",
			 "id", "false"
		   });
	}

} //SupaPackageImpl
