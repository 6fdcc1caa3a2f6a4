// Stand-in for the team build toolkit: the Ecore metadata of build results.
package com.ibm.team.build.internal.common.model.impl;

import com.ibm.team.build.common.model.IBuildDefinition;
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

		createResource(eNS_URI);
	}
}
