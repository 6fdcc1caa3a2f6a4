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

	/** Feature ids; the auditable base features (6) and the helper base feature (1) come first. */
	int BUILD_RESULT__LABEL = 6;
	int BUILD_RESULT__PERSONAL_BUILD = 7;
	int BUILD_RESULT__BUILD_STATUS = 8;
	int BUILD_RESULT__BUILD_RESULT_CONTRIBUTIONS = 9;
	int BUILD_RESULT_CONTRIBUTION__LABEL = 1;
	int BUILD_RESULT_CONTRIBUTION__COMPONENT_NAME = 2;
	int BUILD_RESULT_CONTRIBUTION__STATUS = 3;
	int BUILD_RESULT_CONTRIBUTION__EXTENDED_CONTRIBUTION_TYPE_ID = 4;
	int BUILD_RESULT_CONTRIBUTION__EXTENDED_CONTRIBUTION_DATA = 5;
	int BUILD_RESULT_CONTRIBUTION__EXTENDED_CONTRIBUTION_PROPERTIES = 6;
	int BUILD_DEFINITION__ID = 6;
	int BUILD_DEFINITION__DESCRIPTION = 7;
	int BUILD_DEFINITION__PROPERTIES = 8;
	int BUILD_PROPERTY__NAME = 1;
	int BUILD_PROPERTY__VALUE = 2;
	int BUILD_PROPERTY__DESCRIPTION = 3;
	int BUILD_REQUEST__BUILD_DEFINITION = 6;
	int BUILD_REQUEST__PERSONAL_BUILD = 7;
	int BUILD_REQUEST__BUILD_PROPERTIES = 8;
	int BUILD_REQUEST__DELETED_PROPERTY_NAMES = 9;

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
}
