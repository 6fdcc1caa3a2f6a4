// Stand-in for the team platform: the Ecore metadata of process areas.
package com.ibm.team.process.internal.common.impl;

import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamAreaHandle;
import com.ibm.team.process.internal.common.ProcessArea;
import com.ibm.team.process.internal.common.ProcessAreaHandle;
import com.ibm.team.process.internal.common.ProcessFactory;
import com.ibm.team.process.internal.common.ProcessPackage;
import com.ibm.team.process.internal.common.ProjectArea;
import com.ibm.team.process.internal.common.ProjectAreaHandle;
import com.ibm.team.process.internal.common.TeamArea;
import com.ibm.team.process.internal.common.TeamAreaHandle;
import com.ibm.team.repository.common.model.RepositoryPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class ProcessPackageImpl extends EPackageImpl implements ProcessPackage {

	private EClass processAreaHandleEClass;
	private EClass processAreaEClass;
	private EClass projectAreaHandleEClass;
	private EClass projectAreaEClass;
	private EClass teamAreaHandleEClass;
	private EClass teamAreaEClass;
	private EClass processAreaHandleFacadeEClass;
	private EClass projectAreaHandleFacadeEClass;
	private EClass teamAreaHandleFacadeEClass;

	private static boolean isInited = false;

	private ProcessPackageImpl() {
		super(eNS_URI, ProcessFactory.eINSTANCE);
	}

	/** Builds and registers the package (and the repository package it extends) on the first call. */
	public static ProcessPackage init() {
		if (isInited) {
			return (ProcessPackage) EPackage.Registry.INSTANCE.getEPackage(eNS_URI);
		}
		Object registered = EPackage.Registry.INSTANCE.get(eNS_URI);
		ProcessPackageImpl thePackage = registered instanceof ProcessPackageImpl
				? (ProcessPackageImpl) registered : new ProcessPackageImpl();
		isInited = true;
		RepositoryPackage.eINSTANCE.eClass();
		thePackage.createPackageContents();
		thePackage.initializePackageContents();
		thePackage.freeze();
		EPackage.Registry.INSTANCE.put(eNS_URI, thePackage);
		return thePackage;
	}

	public EClass getProcessAreaHandle() {
		return processAreaHandleEClass;
	}

	public EClass getProcessArea() {
		return processAreaEClass;
	}

	public EAttribute getProcessArea_Name() {
		return (EAttribute) processAreaEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getProcessArea_Description() {
		return (EAttribute) processAreaEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getProcessArea_Archived() {
		return (EAttribute) processAreaEClass.getEStructuralFeatures().get(2);
	}

	public EReference getProcessArea_ProjectArea() {
		return (EReference) processAreaEClass.getEStructuralFeatures().get(3);
	}

	public EReference getProcessArea_Members() {
		return (EReference) processAreaEClass.getEStructuralFeatures().get(4);
	}

	public EClass getProjectAreaHandle() {
		return projectAreaHandleEClass;
	}

	public EClass getProjectArea() {
		return projectAreaEClass;
	}

	public EReference getProjectArea_TeamAreas() {
		return (EReference) projectAreaEClass.getEStructuralFeatures().get(0);
	}

	public EClass getTeamAreaHandle() {
		return teamAreaHandleEClass;
	}

	public EClass getTeamArea() {
		return teamAreaEClass;
	}

	public EClass getProcessAreaHandleFacade() {
		return processAreaHandleFacadeEClass;
	}

	public EClass getProjectAreaHandleFacade() {
		return projectAreaHandleFacadeEClass;
	}

	public EClass getTeamAreaHandleFacade() {
		return teamAreaHandleFacadeEClass;
	}

	public ProcessFactory getProcessFactory() {
		return (ProcessFactory) getEFactoryInstance();
	}

	private boolean isCreated = false;

	public void createPackageContents() {
		if (isCreated) {
			return;
		}
		isCreated = true;
		processAreaHandleEClass = createEClass(PROCESS_AREA_HANDLE);
		processAreaEClass = createEClass(PROCESS_AREA);
		createEAttribute(processAreaEClass, PROCESS_AREA__NAME);
		createEAttribute(processAreaEClass, PROCESS_AREA__DESCRIPTION);
		createEAttribute(processAreaEClass, PROCESS_AREA__ARCHIVED);
		createEReference(processAreaEClass, PROCESS_AREA__PROJECT_AREA);
		createEReference(processAreaEClass, PROCESS_AREA__MEMBERS);
		projectAreaHandleEClass = createEClass(PROJECT_AREA_HANDLE);
		projectAreaEClass = createEClass(PROJECT_AREA);
		createEReference(projectAreaEClass, PROJECT_AREA__TEAM_AREAS);
		teamAreaHandleEClass = createEClass(TEAM_AREA_HANDLE);
		teamAreaEClass = createEClass(TEAM_AREA);
		processAreaHandleFacadeEClass = createEClass(PROCESS_AREA_HANDLE_FACADE);
		projectAreaHandleFacadeEClass = createEClass(PROJECT_AREA_HANDLE_FACADE);
		teamAreaHandleFacadeEClass = createEClass(TEAM_AREA_HANDLE_FACADE);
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

		processAreaHandleEClass.getESuperTypes().add(repository.getAuditableHandle());
		processAreaHandleEClass.getESuperTypes().add(processAreaHandleFacadeEClass);
		processAreaEClass.getESuperTypes().add(repository.getAuditable());
		processAreaEClass.getESuperTypes().add(processAreaHandleEClass);
		projectAreaHandleEClass.getESuperTypes().add(processAreaHandleEClass);
		projectAreaHandleEClass.getESuperTypes().add(projectAreaHandleFacadeEClass);
		projectAreaEClass.getESuperTypes().add(processAreaEClass);
		projectAreaEClass.getESuperTypes().add(projectAreaHandleEClass);
		teamAreaHandleEClass.getESuperTypes().add(processAreaHandleEClass);
		teamAreaHandleEClass.getESuperTypes().add(teamAreaHandleFacadeEClass);
		teamAreaEClass.getESuperTypes().add(processAreaEClass);
		teamAreaEClass.getESuperTypes().add(teamAreaHandleEClass);
		projectAreaHandleFacadeEClass.getESuperTypes().add(processAreaHandleFacadeEClass);
		teamAreaHandleFacadeEClass.getESuperTypes().add(processAreaHandleFacadeEClass);

		initEClass(processAreaHandleEClass, ProcessAreaHandle.class, "ProcessAreaHandle", true, false, true); //$NON-NLS-1$
		initEClass(processAreaEClass, ProcessArea.class, "ProcessArea", true, false, true); //$NON-NLS-1$
		initEAttribute(getProcessArea_Name(), ecorePackage.getEString(), "name", null, 1, 1, ProcessArea.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEAttribute(getProcessArea_Description(), ecorePackage.getEString(), "description", null, 0, 1, ProcessArea.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEAttribute(getProcessArea_Archived(), ecorePackage.getEBoolean(), "archived", "false", 0, 1, ProcessArea.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$ //$NON-NLS-2$
		initEReference(getProcessArea_ProjectArea(), projectAreaHandleFacadeEClass, null, "projectArea", null, 0, 1, ProcessArea.class, false, false, true, false, true, true, true, false, false); //$NON-NLS-1$
		initEReference(getProcessArea_Members(), repository.getContributorHandleFacade(), null, "members", null, 0, -1, ProcessArea.class, false, false, true, false, true, true, false, false, true); //$NON-NLS-1$
		initEClass(projectAreaHandleEClass, ProjectAreaHandle.class, "ProjectAreaHandle", false, false, true); //$NON-NLS-1$
		initEClass(projectAreaEClass, ProjectArea.class, "ProjectArea", false, false, true); //$NON-NLS-1$
		initEReference(getProjectArea_TeamAreas(), teamAreaHandleFacadeEClass, null, "teamAreas", null, 0, -1, ProjectArea.class, false, false, true, false, true, true, false, false, true); //$NON-NLS-1$
		initEClass(teamAreaHandleEClass, TeamAreaHandle.class, "TeamAreaHandle", false, false, true); //$NON-NLS-1$
		initEClass(teamAreaEClass, TeamArea.class, "TeamArea", false, false, true); //$NON-NLS-1$
		initEClass(processAreaHandleFacadeEClass, IProcessAreaHandle.class, "ProcessAreaHandleFacade", true, true, false); //$NON-NLS-1$
		initEClass(projectAreaHandleFacadeEClass, IProjectAreaHandle.class, "ProjectAreaHandleFacade", true, true, false); //$NON-NLS-1$
		initEClass(teamAreaHandleFacadeEClass, ITeamAreaHandle.class, "TeamAreaHandleFacade", true, true, false); //$NON-NLS-1$

		createResource(eNS_URI);
	}
}
