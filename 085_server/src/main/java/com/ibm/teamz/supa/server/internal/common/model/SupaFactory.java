package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.teamz.supa.server.internal.common.model.impl.SupaFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * Java conversion of: "SupaFactory"
 * @see com.ibm.teamz.supa.server.internal.common.model.SupaPackage
 * @generated
 */
public interface SupaFactory extends EFactory {

	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	SupaFactory eINSTANCE = SupaFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>String Helper</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>String Helper</em>'.
	 * @generated
	 */
	StringHelper createStringHelper();

	/**
	 * Returns a new object of class '<em>SUPA Delivery Envelope</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Delivery Envelope</em>'.
	 * @generated
	 */
	SUPADeliveryEnvelope createSUPADeliveryEnvelope();

	/**
	 * Returns a new object of class '<em>SUPA Delivery Envelope Handle</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Delivery Envelope Handle</em>'.
	 * @generated
	 */
	SUPADeliveryEnvelopeHandle createSUPADeliveryEnvelopeHandle();

	/**
	 * Returns a new object of class '<em>SUPA Cancel Search Message</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Cancel Search Message</em>'.
	 * @generated
	 */
	SUPACancelSearchMessage createSUPACancelSearchMessage();

	/**
	 * Returns a new object of class '<em>SUPA Component Configurations Change Message</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Component Configurations Change Message</em>'.
	 * @generated
	 */
	SUPAComponentConfigurationsChangeMessage createSUPAComponentConfigurationsChangeMessage();

	/**
	 * Returns a new object of class '<em>SUPA Index Request Message</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Index Request Message</em>'.
	 * @generated
	 */
	SUPAIndexRequestMessage createSUPAIndexRequestMessage();

	/**
	 * Returns a new object of class '<em>SUPA Interesting Terms Message</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Interesting Terms Message</em>'.
	 * @generated
	 */
	SUPAInterestingTermsMessage createSUPAInterestingTermsMessage();

	/**
	 * Returns a new object of class '<em>SUPA Keep Alive Message</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Keep Alive Message</em>'.
	 * @generated
	 */
	SUPAKeepAliveMessage createSUPAKeepAliveMessage();

	/**
	 * Returns a new object of class '<em>SUPA Search Engine Item Change Message</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Search Engine Item Change Message</em>'.
	 * @generated
	 */
	SUPASearchEngineItemChangeMessage createSUPASearchEngineItemChangeMessage();

	/**
	 * Returns a new object of class '<em>SUPA Search Message</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Search Message</em>'.
	 * @generated
	 */
	SUPASearchMessage createSUPASearchMessage();

	/**
	 * Returns a new object of class '<em>SUPA Status Report Request Message</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Status Report Request Message</em>'.
	 * @generated
	 */
	SUPAStatusReportRequestMessage createSUPAStatusReportRequestMessage();

	/**
	 * Returns a new object of class '<em>SUPA Approve For Removal Task Info</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Approve For Removal Task Info</em>'.
	 * @generated
	 */
	SUPAApproveForRemovalTaskInfo createSUPAApproveForRemovalTaskInfo();

	/**
	 * Returns a new object of class '<em>SUPA Index Task Info</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Index Task Info</em>'.
	 * @generated
	 */
	SUPAIndexTaskInfo createSUPAIndexTaskInfo();

	/**
	 * Returns a new object of class '<em>SUPA Index Task Info Element</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Index Task Info Element</em>'.
	 * @generated
	 */
	SUPAIndexTaskInfoElement createSUPAIndexTaskInfoElement();

	/**
	 * Returns a new object of class '<em>SUPA Status Report</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Status Report</em>'.
	 * @generated
	 */
	SUPAStatusReport createSUPAStatusReport();

	/**
	 * Returns a new object of class '<em>SUPA Status Report Handle</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Status Report Handle</em>'.
	 * @generated
	 */
	SUPAStatusReportHandle createSUPAStatusReportHandle();

	/**
	 * Returns a new object of class '<em>SUPA Component Status Report</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Component Status Report</em>'.
	 * @generated
	 */
	SUPAComponentStatusReport createSUPAComponentStatusReport();

	/**
	 * Returns a new object of class '<em>SUPA Search Statistic</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Search Statistic</em>'.
	 * @generated
	 */
	SUPASearchStatistic createSUPASearchStatistic();

	/**
	 * Returns a new object of class '<em>SUPA Search Statistic Handle</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Search Statistic Handle</em>'.
	 * @generated
	 */
	SUPASearchStatisticHandle createSUPASearchStatisticHandle();

	/**
	 * Returns a new object of class '<em>SUPA SJX Performance</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA SJX Performance</em>'.
	 * @generated
	 */
	SUPASJXPerformance createSUPASJXPerformance();

	/**
	 * Returns a new object of class '<em>SUPA Search Result</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Search Result</em>'.
	 * @generated
	 */
	SUPASearchResult createSUPASearchResult();

	/**
	 * Returns a new object of class '<em>SUPA Terms Result</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Terms Result</em>'.
	 * @generated
	 */
	SUPATermsResult createSUPATermsResult();

	/**
	 * Returns a new object of class '<em>SUPA Search Request</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Search Request</em>'.
	 * @generated
	 */
	SUPASearchRequest createSUPASearchRequest();

	/**
	 * Returns a new object of class '<em>SUPA Search Request Handle</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Search Request Handle</em>'.
	 * @generated
	 */
	SUPASearchRequestHandle createSUPASearchRequestHandle();

	/**
	 * Returns a new object of class '<em>SUPA Terms Request</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Terms Request</em>'.
	 * @generated
	 */
	SUPATermsRequest createSUPATermsRequest();

	/**
	 * Returns a new object of class '<em>SUPA Terms Request Handle</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>SUPA Terms Request Handle</em>'.
	 * @generated
	 */
	SUPATermsRequestHandle createSUPATermsRequestHandle();

	/**
	 * Returns a new object of class '<em>Engine Info</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Engine Info</em>'.
	 * @generated
	 */
	EngineInfo createEngineInfo();

	/**
	 * Returns a new object of class '<em>Engine Info Handle</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Engine Info Handle</em>'.
	 * @generated
	 */
	EngineInfoHandle createEngineInfoHandle();

	/**
	 * Returns a new object of class '<em>Extended Executor Info</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Extended Executor Info</em>'.
	 * @generated
	 */
	ExtendedExecutorInfo createExtendedExecutorInfo();

	/**
	 * Returns a new object of class '<em>Executor Info</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Executor Info</em>'.
	 * @generated
	 */
	ExecutorInfo createExecutorInfo();

	/**
	 * Returns a new object of class '<em>Approve To Remove Entry</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Approve To Remove Entry</em>'.
	 * @generated
	 */
	ApproveToRemoveEntry createApproveToRemoveEntry();

	/**
	 * Returns a new object of class '<em>Approve To Remove Entry Handle</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Approve To Remove Entry Handle</em>'.
	 * @generated
	 */
	ApproveToRemoveEntryHandle createApproveToRemoveEntryHandle();

	/**
	 * Returns a new object of class '<em>Approve To Remove Task Info</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Approve To Remove Task Info</em>'.
	 * @generated
	 */
	ApproveToRemoveTaskInfo createApproveToRemoveTaskInfo();

	/**
	 * Returns the package supported by this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the package supported by this factory.
	 * @generated
	 */
	SupaPackage getSupaPackage();

} //SupaFactory
