// Stand-in for the team build toolkit: the Ecore metadata of build results.
package com.ibm.team.build.internal.common.model.impl;

import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionInstance;
import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.common.model.IBuildEngineHandle;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IBuildRequestHandle;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.model.RepositoryPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class BuildPackageImpl extends EPackageImpl implements BuildPackage {

	private EClass buildResultHandleEClass;
	private EClass buildResultEClass;
	private EClass buildResultContributionEClass;
	private EClass buildDefinitionHandleEClass;
	private EClass buildDefinitionEClass;
	private EClass buildPropertyEClass;
	private EClass buildRequestHandleEClass;
	private EClass buildRequestEClass;
	private EClass buildConfigurationElementEClass;
	private EClass configurationPropertyEClass;
	private EClass buildDefinitionInstanceEClass;
	private EClass buildEngineHandleEClass;
	private EClass buildEngineEClass;

	private static boolean isInited = false;

	private BuildPackageImpl() {
		super(eNS_URI, new BuildFactoryImpl());
	}

	/** Builds and registers the package (and the repository package it extends) on the first call. */
	public static BuildPackage init() {
		if (isInited) {
			return (BuildPackage) EPackage.Registry.INSTANCE.getEPackage(eNS_URI);
		}
		Object registered = EPackage.Registry.INSTANCE.get(eNS_URI);
		BuildPackageImpl thePackage = registered instanceof BuildPackageImpl ? (BuildPackageImpl) registered : new BuildPackageImpl();
		isInited = true;
		RepositoryPackage.eINSTANCE.eClass();
		thePackage.createPackageContents();
		thePackage.initializePackageContents();
		thePackage.freeze();
		EPackage.Registry.INSTANCE.put(eNS_URI, thePackage);
		return thePackage;
	}

	public EClass getBuildResultHandle() {
		return buildResultHandleEClass;
	}

	public EClass getBuildResult() {
		return buildResultEClass;
	}

	public EAttribute getBuildResult_Label() {
		return (EAttribute) buildResultEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getBuildResult_PersonalBuild() {
		return (EAttribute) buildResultEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getBuildResult_BuildStatus() {
		return (EAttribute) buildResultEClass.getEStructuralFeatures().get(2);
	}

	public EReference getBuildResult_BuildResultContributions() {
		return (EReference) buildResultEClass.getEStructuralFeatures().get(3);
	}

	public EClass getBuildResultContribution() {
		return buildResultContributionEClass;
	}

	public EAttribute getBuildResultContribution_Label() {
		return (EAttribute) buildResultContributionEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getBuildResultContribution_ComponentName() {
		return (EAttribute) buildResultContributionEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getBuildResultContribution_Status() {
		return (EAttribute) buildResultContributionEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getBuildResultContribution_ExtendedContributionTypeId() {
		return (EAttribute) buildResultContributionEClass.getEStructuralFeatures().get(3);
	}

	public EReference getBuildResultContribution_ExtendedContributionData() {
		return (EReference) buildResultContributionEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getBuildResultContribution_ExtendedContributionProperties() {
		return (EAttribute) buildResultContributionEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getBuildResultContribution_ImpactsPrimaryResult() {
		return (EAttribute) buildResultContributionEClass.getEStructuralFeatures().get(6);
	}

	public EReference getBuildResultContribution_ExtendedContribution() {
		return (EReference) buildResultContributionEClass.getEStructuralFeatures().get(7);
	}

	public EClass getBuildDefinitionHandle() {
		return buildDefinitionHandleEClass;
	}

	public EClass getBuildDefinition() {
		return buildDefinitionEClass;
	}

	public EAttribute getBuildDefinition_Id() {
		return (EAttribute) buildDefinitionEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getBuildDefinition_Description() {
		return (EAttribute) buildDefinitionEClass.getEStructuralFeatures().get(1);
	}

	public EReference getBuildDefinition_Properties() {
		return (EReference) buildDefinitionEClass.getEStructuralFeatures().get(2);
	}

	public EClass getBuildProperty() {
		return buildPropertyEClass;
	}

	public EAttribute getBuildProperty_Name() {
		return (EAttribute) buildPropertyEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getBuildProperty_Value() {
		return (EAttribute) buildPropertyEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getBuildProperty_Description() {
		return (EAttribute) buildPropertyEClass.getEStructuralFeatures().get(2);
	}

	public EClass getBuildRequestHandle() {
		return buildRequestHandleEClass;
	}

	public EClass getBuildRequest() {
		return buildRequestEClass;
	}

	public EAttribute getBuildRequest_BuildDefinition() {
		return (EAttribute) buildRequestEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getBuildRequest_PersonalBuild() {
		return (EAttribute) buildRequestEClass.getEStructuralFeatures().get(1);
	}

	public EReference getBuildRequest_BuildProperties() {
		return (EReference) buildRequestEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getBuildRequest_DeletedPropertyNames() {
		return (EAttribute) buildRequestEClass.getEStructuralFeatures().get(3);
	}

	public EReference getBuildResult_BuildDefinition() {
		return (EReference) buildResultEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getBuildResult_BuildState() {
		return (EAttribute) buildResultEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getBuildResult_BuildStartTime() {
		return (EAttribute) buildResultEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getBuildResult_BuildTimeTaken() {
		return (EAttribute) buildResultEClass.getEStructuralFeatures().get(7);
	}

	public EReference getBuildResult_BuildRequests() {
		return (EReference) buildResultEClass.getEStructuralFeatures().get(8);
	}

	public EAttribute getBuildResult_DeleteAllowed() {
		return (EAttribute) buildResultEClass.getEStructuralFeatures().get(9);
	}

	public EReference getBuildDefinition_ProcessArea() {
		return (EReference) buildDefinitionEClass.getEStructuralFeatures().get(3);
	}

	public EReference getBuildDefinition_ConfigurationElements() {
		return (EReference) buildDefinitionEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getBuildProperty_GenericEditAllowed() {
		return (EAttribute) buildPropertyEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getBuildRequest_BuildAction() {
		return (EAttribute) buildRequestEClass.getEStructuralFeatures().get(4);
	}

	public EReference getBuildRequest_BuildDefinitionInstance() {
		return (EReference) buildRequestEClass.getEStructuralFeatures().get(5);
	}

	public EReference getBuildRequest_InitiatingContributor() {
		return (EReference) buildRequestEClass.getEStructuralFeatures().get(6);
	}

	public EReference getBuildRequest_BuildResult() {
		return (EReference) buildRequestEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getBuildConfigurationElement_ElementId() {
		return (EAttribute) buildConfigurationElementEClass.getEStructuralFeatures().get(0);
	}

	public EReference getBuildConfigurationElement_ConfigurationProperties() {
		return (EReference) buildConfigurationElementEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getConfigurationProperty_Name() {
		return (EAttribute) configurationPropertyEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getConfigurationProperty_Value() {
		return (EAttribute) configurationPropertyEClass.getEStructuralFeatures().get(1);
	}

	public EReference getBuildDefinitionInstance_Properties() {
		return (EReference) buildDefinitionInstanceEClass.getEStructuralFeatures().get(0);
	}

	public EReference getBuildDefinitionInstance_ConfigurationElements() {
		return (EReference) buildDefinitionInstanceEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getBuildDefinitionInstance_BuildDefinitionId() {
		return (EAttribute) buildDefinitionInstanceEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getBuildEngine_Id() {
		return (EAttribute) buildEngineEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getBuildEngine_Active() {
		return (EAttribute) buildEngineEClass.getEStructuralFeatures().get(1);
	}

	public EReference getBuildEngine_SupportedBuildDefinitions() {
		return (EReference) buildEngineEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getBuildProperty_Kind() {
		return (EAttribute) buildPropertyEClass.getEStructuralFeatures().get(4);
	}

	public EReference getBuildEngine_Properties() {
		return (EReference) buildEngineEClass.getEStructuralFeatures().get(3);
	}

	public EClass getBuildConfigurationElement() {
		return buildConfigurationElementEClass;
	}

	public EClass getConfigurationProperty() {
		return configurationPropertyEClass;
	}

	public EClass getBuildDefinitionInstance() {
		return buildDefinitionInstanceEClass;
	}

	public EClass getBuildEngineHandle() {
		return buildEngineHandleEClass;
	}

	public EClass getBuildEngine() {
		return buildEngineEClass;
	}

	private boolean isCreated = false;

	public void createPackageContents() {
		if (isCreated) {
			return;
		}
		isCreated = true;
		buildResultHandleEClass = createEClass(BUILD_RESULT_HANDLE);
		buildResultEClass = createEClass(BUILD_RESULT);
		createEAttribute(buildResultEClass, BUILD_RESULT__LABEL);
		createEAttribute(buildResultEClass, BUILD_RESULT__PERSONAL_BUILD);
		createEAttribute(buildResultEClass, BUILD_RESULT__BUILD_STATUS);
		createEReference(buildResultEClass, BUILD_RESULT__BUILD_RESULT_CONTRIBUTIONS);
		buildResultContributionEClass = createEClass(BUILD_RESULT_CONTRIBUTION);
		createEAttribute(buildResultContributionEClass, BUILD_RESULT_CONTRIBUTION__LABEL);
		createEAttribute(buildResultContributionEClass, BUILD_RESULT_CONTRIBUTION__COMPONENT_NAME);
		createEAttribute(buildResultContributionEClass, BUILD_RESULT_CONTRIBUTION__STATUS);
		createEAttribute(buildResultContributionEClass, BUILD_RESULT_CONTRIBUTION__EXTENDED_CONTRIBUTION_TYPE_ID);
		createEReference(buildResultContributionEClass, BUILD_RESULT_CONTRIBUTION__EXTENDED_CONTRIBUTION_DATA);
		createEAttribute(buildResultContributionEClass, BUILD_RESULT_CONTRIBUTION__EXTENDED_CONTRIBUTION_PROPERTIES);
		createEAttribute(buildResultContributionEClass, BUILD_RESULT_CONTRIBUTION__IMPACTS_PRIMARY_RESULT);
		createEReference(buildResultContributionEClass, BUILD_RESULT_CONTRIBUTION__EXTENDED_CONTRIBUTION);
		buildDefinitionHandleEClass = createEClass(BUILD_DEFINITION_HANDLE);
		buildDefinitionEClass = createEClass(BUILD_DEFINITION);
		createEAttribute(buildDefinitionEClass, BUILD_DEFINITION__ID);
		createEAttribute(buildDefinitionEClass, BUILD_DEFINITION__DESCRIPTION);
		createEReference(buildDefinitionEClass, BUILD_DEFINITION__PROPERTIES);
		buildPropertyEClass = createEClass(BUILD_PROPERTY);
		createEAttribute(buildPropertyEClass, BUILD_PROPERTY__NAME);
		createEAttribute(buildPropertyEClass, BUILD_PROPERTY__VALUE);
		createEAttribute(buildPropertyEClass, BUILD_PROPERTY__DESCRIPTION);
		buildRequestHandleEClass = createEClass(BUILD_REQUEST_HANDLE);
		buildRequestEClass = createEClass(BUILD_REQUEST);
		createEAttribute(buildRequestEClass, BUILD_REQUEST__BUILD_DEFINITION);
		createEAttribute(buildRequestEClass, BUILD_REQUEST__PERSONAL_BUILD);
		createEReference(buildRequestEClass, BUILD_REQUEST__BUILD_PROPERTIES);
		createEAttribute(buildRequestEClass, BUILD_REQUEST__DELETED_PROPERTY_NAMES);
		createEReference(buildResultEClass, BUILD_RESULT__BUILD_DEFINITION);
		createEAttribute(buildResultEClass, BUILD_RESULT__BUILD_STATE);
		createEAttribute(buildResultEClass, BUILD_RESULT__BUILD_START_TIME);
		createEAttribute(buildResultEClass, BUILD_RESULT__BUILD_TIME_TAKEN);
		createEReference(buildResultEClass, BUILD_RESULT__BUILD_REQUESTS);
		createEAttribute(buildResultEClass, BUILD_RESULT__DELETE_ALLOWED);
		createEReference(buildDefinitionEClass, BUILD_DEFINITION__PROCESS_AREA);
		createEReference(buildDefinitionEClass, BUILD_DEFINITION__CONFIGURATION_ELEMENTS);
		createEAttribute(buildPropertyEClass, BUILD_PROPERTY__GENERIC_EDIT_ALLOWED);
		createEAttribute(buildRequestEClass, BUILD_REQUEST__BUILD_ACTION);
		createEReference(buildRequestEClass, BUILD_REQUEST__BUILD_DEFINITION_INSTANCE);
		createEReference(buildRequestEClass, BUILD_REQUEST__INITIATING_CONTRIBUTOR);
		createEReference(buildRequestEClass, BUILD_REQUEST__BUILD_RESULT);
		buildConfigurationElementEClass = createEClass(BUILD_CONFIGURATION_ELEMENT);
		createEAttribute(buildConfigurationElementEClass, BUILD_CONFIGURATION_ELEMENT__ELEMENT_ID);
		createEReference(buildConfigurationElementEClass, BUILD_CONFIGURATION_ELEMENT__CONFIGURATION_PROPERTIES);
		configurationPropertyEClass = createEClass(CONFIGURATION_PROPERTY);
		createEAttribute(configurationPropertyEClass, CONFIGURATION_PROPERTY__NAME);
		createEAttribute(configurationPropertyEClass, CONFIGURATION_PROPERTY__VALUE);
		buildDefinitionInstanceEClass = createEClass(BUILD_DEFINITION_INSTANCE);
		createEReference(buildDefinitionInstanceEClass, BUILD_DEFINITION_INSTANCE__PROPERTIES);
		createEReference(buildDefinitionInstanceEClass, BUILD_DEFINITION_INSTANCE__CONFIGURATION_ELEMENTS);
		createEAttribute(buildDefinitionInstanceEClass, BUILD_DEFINITION_INSTANCE__BUILD_DEFINITION_ID);
		buildEngineHandleEClass = createEClass(BUILD_ENGINE_HANDLE);
		buildEngineEClass = createEClass(BUILD_ENGINE);
		createEAttribute(buildEngineEClass, BUILD_ENGINE__ID);
		createEAttribute(buildEngineEClass, BUILD_ENGINE__ACTIVE);
		createEReference(buildEngineEClass, BUILD_ENGINE__SUPPORTED_BUILD_DEFINITIONS);
		createEAttribute(buildPropertyEClass, BUILD_PROPERTY__KIND);
		createEReference(buildEngineEClass, BUILD_ENGINE__PROPERTIES);
	}

	private boolean isInitialized = false;

	public void initializePackageContents() {
		if (isInitialized) {
			return;
		}
		isInitialized = true;
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);
		RepositoryPackage repository = (RepositoryPackage) EPackage.Registry.INSTANCE.getEPackage(RepositoryPackage.eNS_URI);

		buildResultHandleEClass.getESuperTypes().add(repository.getAuditableHandle());
		buildResultEClass.getESuperTypes().add(repository.getAuditable());
		buildResultEClass.getESuperTypes().add(buildResultHandleEClass);
		buildResultContributionEClass.getESuperTypes().add(repository.getHelper());

		initEClass(buildResultHandleEClass, IBuildResultHandle.class, "BuildResultHandle", false, false, true); //$NON-NLS-1$
		initEClass(buildResultEClass, IBuildResult.class, "BuildResult", false, false, true); //$NON-NLS-1$
		initEAttribute(getBuildResult_Label(), ecorePackage.getEString(), "label", null, 0, 1, IBuildResult.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildResult_PersonalBuild(), ecorePackage.getEBoolean(), "personalBuild", "false", 0, 1, IBuildResult.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(getBuildResult_BuildStatus(), ecorePackage.getEString(), "buildStatus", null, 0, 1, IBuildResult.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEReference(getBuildResult_BuildResultContributions(), buildResultContributionEClass, null, "buildResultContributions", null, 0, -1, IBuildResult.class, false, false, true, true, false, false, true, false, true); //$NON-NLS-1$
		initEClass(buildResultContributionEClass, IBuildResultContribution.class, "BuildResultContribution", false, false, true); //$NON-NLS-1$
		initEAttribute(getBuildResultContribution_Label(), ecorePackage.getEString(), "label", null, 0, 1, IBuildResultContribution.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildResultContribution_ComponentName(), ecorePackage.getEString(), "componentName", null, 0, 1, IBuildResultContribution.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildResultContribution_Status(), ecorePackage.getEString(), "status", null, 0, 1, IBuildResultContribution.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildResultContribution_ExtendedContributionTypeId(), ecorePackage.getEString(), "extendedContributionTypeId", null, 0, 1, IBuildResultContribution.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEReference(getBuildResultContribution_ExtendedContributionData(), repository.getContent(), null, "extendedContributionData", null, 0, 1, IBuildResultContribution.class, false, false, true, true, false, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildResultContribution_ExtendedContributionProperties(), ecorePackage.getEString(), "extendedContributionProperties", null, 0, -1, IBuildResultContribution.class, false, false, true, false, false, false, false, true); //$NON-NLS-1$
		initEAttribute(getBuildResultContribution_ImpactsPrimaryResult(), ecorePackage.getEBoolean(), "impactsPrimaryResult", "true", 0, 1, IBuildResultContribution.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$ //$NON-NLS-2$
		initEReference(getBuildResultContribution_ExtendedContribution(), repository.getItemHandle(), null, "extendedContribution", null, 0, 1, IBuildResultContribution.class, false, false, true, false, true, false, true, false, true); //$NON-NLS-1$

		buildDefinitionHandleEClass.getESuperTypes().add(repository.getAuditableHandle());
		buildDefinitionEClass.getESuperTypes().add(repository.getAuditable());
		buildDefinitionEClass.getESuperTypes().add(buildDefinitionHandleEClass);
		buildPropertyEClass.getESuperTypes().add(repository.getHelper());
		buildRequestHandleEClass.getESuperTypes().add(repository.getAuditableHandle());
		buildRequestEClass.getESuperTypes().add(repository.getAuditable());
		buildRequestEClass.getESuperTypes().add(buildRequestHandleEClass);
		initEClass(buildDefinitionHandleEClass, IBuildDefinitionHandle.class, "BuildDefinitionHandle", false, false, true); //$NON-NLS-1$
		initEClass(buildDefinitionEClass, IBuildDefinition.class, "BuildDefinition", false, false, true); //$NON-NLS-1$
		initEAttribute(getBuildDefinition_Id(), ecorePackage.getEString(), "id", null, 0, 1, IBuildDefinition.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildDefinition_Description(), ecorePackage.getEString(), "description", null, 0, 1, IBuildDefinition.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEReference(getBuildDefinition_Properties(), buildPropertyEClass, null, "properties", null, 0, -1, IBuildDefinition.class, false, false, true, true, false, false, true, false, true); //$NON-NLS-1$
		initEClass(buildPropertyEClass, IBuildProperty.class, "BuildProperty", false, false, true); //$NON-NLS-1$
		initEAttribute(getBuildProperty_Name(), ecorePackage.getEString(), "name", null, 0, 1, IBuildProperty.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildProperty_Value(), ecorePackage.getEString(), "value", null, 0, 1, IBuildProperty.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildProperty_Description(), ecorePackage.getEString(), "description", null, 0, 1, IBuildProperty.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEClass(buildRequestHandleEClass, IBuildRequestHandle.class, "BuildRequestHandle", false, false, true); //$NON-NLS-1$
		initEClass(buildRequestEClass, IBuildRequest.class, "BuildRequest", false, false, true); //$NON-NLS-1$
		initEAttribute(getBuildRequest_BuildDefinition(), ecorePackage.getEString(), "buildDefinition", null, 0, 1, IBuildRequest.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildRequest_PersonalBuild(), ecorePackage.getEBoolean(), "personalBuild", "false", 0, 1, IBuildRequest.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$ //$NON-NLS-2$
		initEReference(getBuildRequest_BuildProperties(), buildPropertyEClass, null, "buildProperties", null, 0, -1, IBuildRequest.class, false, false, true, true, false, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildRequest_DeletedPropertyNames(), ecorePackage.getEString(), "deletedPropertyNames", null, 0, -1, IBuildRequest.class, false, false, true, false, false, false, false, true); //$NON-NLS-1$

		initEReference(getBuildResult_BuildDefinition(), buildDefinitionHandleEClass, null, "buildDefinition", null, 0, 1, IBuildResult.class, false, false, true, false, true, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildResult_BuildState(), ecorePackage.getEString(), "buildState", null, 0, 1, IBuildResult.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildResult_BuildStartTime(), ecorePackage.getELong(), "buildStartTime", "0", 0, 1, IBuildResult.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(getBuildResult_BuildTimeTaken(), ecorePackage.getELong(), "buildTimeTaken", "0", 0, 1, IBuildResult.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$ //$NON-NLS-2$
		initEReference(getBuildResult_BuildRequests(), buildRequestHandleEClass, null, "buildRequests", null, 0, -1, IBuildResult.class, false, false, true, false, true, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildResult_DeleteAllowed(), ecorePackage.getEBoolean(), "deleteAllowed", "true", 0, 1, IBuildResult.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$ //$NON-NLS-2$
		initEReference(getBuildDefinition_ProcessArea(), repository.getAuditableHandle(), null, "processArea", null, 0, 1, IBuildDefinition.class, false, false, true, false, true, false, true, false, true); //$NON-NLS-1$
		initEReference(getBuildDefinition_ConfigurationElements(), buildConfigurationElementEClass, null, "configurationElements", null, 0, -1, IBuildDefinition.class, false, false, true, true, false, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildProperty_GenericEditAllowed(), ecorePackage.getEBoolean(), "genericEditAllowed", "true", 0, 1, IBuildProperty.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(getBuildRequest_BuildAction(), ecorePackage.getEString(), "buildAction", null, 0, 1, IBuildRequest.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEReference(getBuildRequest_BuildDefinitionInstance(), buildDefinitionInstanceEClass, null, "buildDefinitionInstance", null, 0, 1, IBuildRequest.class, false, false, true, true, false, false, true, false, true); //$NON-NLS-1$
		initEReference(getBuildRequest_InitiatingContributor(), repository.getContributorHandle(), null, "initiatingContributor", null, 0, 1, IBuildRequest.class, false, false, true, false, true, false, true, false, true); //$NON-NLS-1$
		initEReference(getBuildRequest_BuildResult(), buildResultHandleEClass, null, "buildResult", null, 0, 1, IBuildRequest.class, false, false, true, false, true, false, true, false, true); //$NON-NLS-1$

		buildConfigurationElementEClass.getESuperTypes().add(repository.getHelper());
		configurationPropertyEClass.getESuperTypes().add(repository.getHelper());
		buildDefinitionInstanceEClass.getESuperTypes().add(repository.getHelper());
		buildEngineHandleEClass.getESuperTypes().add(repository.getAuditableHandle());
		buildEngineEClass.getESuperTypes().add(repository.getAuditable());
		buildEngineEClass.getESuperTypes().add(buildEngineHandleEClass);
		initEClass(buildConfigurationElementEClass, IBuildConfigurationElement.class, "BuildConfigurationElement", false, false, true); //$NON-NLS-1$
		initEAttribute(getBuildConfigurationElement_ElementId(), ecorePackage.getEString(), "elementId", null, 0, 1, IBuildConfigurationElement.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEReference(getBuildConfigurationElement_ConfigurationProperties(), configurationPropertyEClass, null, "configurationProperties", null, 0, -1, IBuildConfigurationElement.class, false, false, true, true, false, false, true, false, true); //$NON-NLS-1$
		initEClass(configurationPropertyEClass, IConfigurationProperty.class, "ConfigurationProperty", false, false, true); //$NON-NLS-1$
		initEAttribute(getConfigurationProperty_Name(), ecorePackage.getEString(), "name", null, 0, 1, IConfigurationProperty.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getConfigurationProperty_Value(), ecorePackage.getEString(), "value", null, 0, 1, IConfigurationProperty.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEClass(buildDefinitionInstanceEClass, IBuildDefinitionInstance.class, "BuildDefinitionInstance", false, false, true); //$NON-NLS-1$
		initEReference(getBuildDefinitionInstance_Properties(), buildPropertyEClass, null, "properties", null, 0, -1, IBuildDefinitionInstance.class, false, false, true, true, false, false, true, false, true); //$NON-NLS-1$
		initEReference(getBuildDefinitionInstance_ConfigurationElements(), buildConfigurationElementEClass, null, "configurationElements", null, 0, -1, IBuildDefinitionInstance.class, false, false, true, true, false, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildDefinitionInstance_BuildDefinitionId(), ecorePackage.getEString(), "buildDefinitionId", null, 0, 1, IBuildDefinitionInstance.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEClass(buildEngineHandleEClass, IBuildEngineHandle.class, "BuildEngineHandle", false, false, true); //$NON-NLS-1$
		initEClass(buildEngineEClass, IBuildEngine.class, "BuildEngine", false, false, true); //$NON-NLS-1$
		initEAttribute(getBuildEngine_Id(), ecorePackage.getEString(), "id", null, 0, 1, IBuildEngine.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildEngine_Active(), ecorePackage.getEBoolean(), "active", "true", 0, 1, IBuildEngine.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$ //$NON-NLS-2$
		initEReference(getBuildEngine_SupportedBuildDefinitions(), buildDefinitionHandleEClass, null, "supportedBuildDefinitions", null, 0, -1, IBuildEngine.class, false, false, true, false, true, false, true, false, true); //$NON-NLS-1$
		initEAttribute(getBuildProperty_Kind(), ecorePackage.getEString(), "kind", "", 0, 1, IBuildProperty.class, false, false, true, false, false, true, false, true); //$NON-NLS-1$ //$NON-NLS-2$
		initEReference(getBuildEngine_Properties(), buildPropertyEClass, null, "properties", null, 0, -1, IBuildEngine.class, false, false, true, true, false, false, true, false, true); //$NON-NLS-1$

		createResource(eNS_URI);
	}
}
