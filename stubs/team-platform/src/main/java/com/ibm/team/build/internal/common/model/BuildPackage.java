// Stand-in for the team build toolkit: the EMF package of build results.
package com.ibm.team.build.internal.common.model;

import com.ibm.team.build.internal.common.model.impl.BuildPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/** Build results and their contributions, registered under the namespace URI {@link #eNS_URI}. */
public interface BuildPackage extends EPackage {

	String eNAME = "build"; //$NON-NLS-1$

	String eNS_URI = "com.ibm.team.build"; //$NON-NLS-1$

	String eNS_PREFIX = "build"; //$NON-NLS-1$

	BuildPackage eINSTANCE = BuildPackageImpl.init();

	int BUILD_RESULT_HANDLE = 0;
	int BUILD_RESULT = 1;
	int BUILD_RESULT_CONTRIBUTION = 2;
	int BUILD_DEFINITION_HANDLE = 3;
	int BUILD_DEFINITION = 4;
	int BUILD_PROPERTY = 5;
	int BUILD_REQUEST_HANDLE = 6;
	int BUILD_REQUEST = 7;
	int BUILD_CONFIGURATION_ELEMENT = 8;
	int CONFIGURATION_PROPERTY = 9;
	int BUILD_DEFINITION_INSTANCE = 10;
	int BUILD_ENGINE_HANDLE = 11;
	int BUILD_ENGINE = 12;

	/** Feature ids; the auditable base features (6) and the helper base feature (1) come first. */
	int BUILD_RESULT__LABEL = 6;
	int BUILD_RESULT__PERSONAL_BUILD = 7;
	int BUILD_RESULT__BUILD_STATUS = 8;
	int BUILD_RESULT__BUILD_RESULT_CONTRIBUTIONS = 9;
	int BUILD_RESULT__BUILD_DEFINITION = 10;
	int BUILD_RESULT__BUILD_STATE = 11;
	int BUILD_RESULT__BUILD_START_TIME = 12;
	int BUILD_RESULT__BUILD_TIME_TAKEN = 13;
	int BUILD_RESULT__BUILD_REQUESTS = 14;
	int BUILD_RESULT__DELETE_ALLOWED = 15;
	int BUILD_RESULT_CONTRIBUTION__LABEL = 1;
	int BUILD_RESULT_CONTRIBUTION__COMPONENT_NAME = 2;
	int BUILD_RESULT_CONTRIBUTION__STATUS = 3;
	int BUILD_RESULT_CONTRIBUTION__EXTENDED_CONTRIBUTION_TYPE_ID = 4;
	int BUILD_RESULT_CONTRIBUTION__EXTENDED_CONTRIBUTION_DATA = 5;
	int BUILD_RESULT_CONTRIBUTION__EXTENDED_CONTRIBUTION_PROPERTIES = 6;
	int BUILD_RESULT_CONTRIBUTION__IMPACTS_PRIMARY_RESULT = 7;
	int BUILD_RESULT_CONTRIBUTION__EXTENDED_CONTRIBUTION = 8;
	int BUILD_DEFINITION__ID = 6;
	int BUILD_DEFINITION__DESCRIPTION = 7;
	int BUILD_DEFINITION__PROPERTIES = 8;
	int BUILD_DEFINITION__PROCESS_AREA = 9;
	int BUILD_DEFINITION__CONFIGURATION_ELEMENTS = 10;
	int BUILD_PROPERTY__NAME = 1;
	int BUILD_PROPERTY__VALUE = 2;
	int BUILD_PROPERTY__DESCRIPTION = 3;
	int BUILD_PROPERTY__GENERIC_EDIT_ALLOWED = 4;
	int BUILD_REQUEST__BUILD_DEFINITION = 6;
	int BUILD_REQUEST__PERSONAL_BUILD = 7;
	int BUILD_REQUEST__BUILD_PROPERTIES = 8;
	int BUILD_REQUEST__DELETED_PROPERTY_NAMES = 9;
	int BUILD_REQUEST__BUILD_ACTION = 10;
	int BUILD_REQUEST__BUILD_DEFINITION_INSTANCE = 11;
	int BUILD_REQUEST__INITIATING_CONTRIBUTOR = 12;
	int BUILD_REQUEST__BUILD_RESULT = 13;
	int BUILD_CONFIGURATION_ELEMENT__ELEMENT_ID = 1;
	int BUILD_CONFIGURATION_ELEMENT__CONFIGURATION_PROPERTIES = 2;
	int CONFIGURATION_PROPERTY__NAME = 1;
	int CONFIGURATION_PROPERTY__VALUE = 2;
	int BUILD_DEFINITION_INSTANCE__PROPERTIES = 1;
	int BUILD_DEFINITION_INSTANCE__CONFIGURATION_ELEMENTS = 2;
	int BUILD_DEFINITION_INSTANCE__BUILD_DEFINITION_ID = 3;
	int BUILD_ENGINE__ID = 6;
	int BUILD_ENGINE__ACTIVE = 7;
	int BUILD_ENGINE__SUPPORTED_BUILD_DEFINITIONS = 8;
	int BUILD_PROPERTY__KIND = 5;
	int BUILD_ENGINE__PROPERTIES = 9;

	EClass getBuildResultHandle();

	EClass getBuildResult();

	EAttribute getBuildResult_Label();

	EAttribute getBuildResult_PersonalBuild();

	EAttribute getBuildResult_BuildStatus();

	EReference getBuildResult_BuildResultContributions();

	EClass getBuildResultContribution();

	EAttribute getBuildResultContribution_Label();

	EAttribute getBuildResultContribution_ComponentName();

	EAttribute getBuildResultContribution_Status();

	EAttribute getBuildResultContribution_ExtendedContributionTypeId();

	EReference getBuildResultContribution_ExtendedContributionData();

	/** The extended properties, each kept as "name=value". */
	EAttribute getBuildResultContribution_ExtendedContributionProperties();

	EAttribute getBuildResultContribution_ImpactsPrimaryResult();

	/** The item the contribution is about (a snapshot, ...), kept as a handle. */
	EReference getBuildResultContribution_ExtendedContribution();

	EClass getBuildDefinitionHandle();

	EClass getBuildDefinition();

	EAttribute getBuildDefinition_Id();

	EAttribute getBuildDefinition_Description();

	EReference getBuildDefinition_Properties();

	EClass getBuildProperty();

	EAttribute getBuildProperty_Name();

	EAttribute getBuildProperty_Value();

	EAttribute getBuildProperty_Description();

	EClass getBuildRequestHandle();

	EClass getBuildRequest();

	/** The item id of the requested build definition. */
	EAttribute getBuildRequest_BuildDefinition();

	EAttribute getBuildRequest_PersonalBuild();

	EReference getBuildRequest_BuildProperties();

	EAttribute getBuildRequest_DeletedPropertyNames();

	/** The item id of the build definition the result is of. */
	EReference getBuildResult_BuildDefinition();

	/** The name of the result's BuildState. */
	EAttribute getBuildResult_BuildState();

	EAttribute getBuildResult_BuildStartTime();

	EAttribute getBuildResult_BuildTimeTaken();

	EReference getBuildResult_BuildRequests();

	EAttribute getBuildResult_DeleteAllowed();

	EReference getBuildDefinition_ProcessArea();

	EReference getBuildDefinition_ConfigurationElements();

	EAttribute getBuildProperty_GenericEditAllowed();

	/** The id of the action the request asks for (request build, abandon, ...). */
	EAttribute getBuildRequest_BuildAction();

	EReference getBuildRequest_BuildDefinitionInstance();

	EReference getBuildRequest_InitiatingContributor();

	EReference getBuildRequest_BuildResult();

	EClass getBuildConfigurationElement();

	EAttribute getBuildConfigurationElement_ElementId();

	EReference getBuildConfigurationElement_ConfigurationProperties();

	EClass getConfigurationProperty();

	EAttribute getConfigurationProperty_Name();

	EAttribute getConfigurationProperty_Value();

	EClass getBuildDefinitionInstance();

	EReference getBuildDefinitionInstance_Properties();

	EReference getBuildDefinitionInstance_ConfigurationElements();

	EAttribute getBuildDefinitionInstance_BuildDefinitionId();

	EClass getBuildEngineHandle();

	EClass getBuildEngine();

	EAttribute getBuildEngine_Id();

	EAttribute getBuildEngine_Active();

	EReference getBuildEngine_SupportedBuildDefinitions();

	/** The kind of value of the property (e.g. a string, a repository workspace). */
	EAttribute getBuildProperty_Kind();

	EReference getBuildEngine_Properties();
}
