// Stand-in for the team platform: the EMF package of process areas (project and team areas).
package com.ibm.team.process.internal.common;

import com.ibm.team.process.internal.common.impl.ProcessPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/** Process areas, registered under the namespace URI {@link #eNS_URI}. */
public interface ProcessPackage extends EPackage {

	String eNAME = "process"; //$NON-NLS-1$

	String eNS_URI = "com.ibm.team.process"; //$NON-NLS-1$

	String eNS_PREFIX = "process"; //$NON-NLS-1$

	ProcessPackage eINSTANCE = ProcessPackageImpl.init();

	int PROCESS_AREA_HANDLE = 0;
	int PROCESS_AREA = 1;
	int PROJECT_AREA_HANDLE = 2;
	int PROJECT_AREA = 3;
	int TEAM_AREA_HANDLE = 4;
	int TEAM_AREA = 5;
	int PROCESS_AREA_HANDLE_FACADE = 6;
	int PROJECT_AREA_HANDLE_FACADE = 7;
	int TEAM_AREA_HANDLE_FACADE = 8;

	/** Feature ids; the auditable base features come first. */
	int PROCESS_AREA__NAME = 6;
	int PROCESS_AREA__DESCRIPTION = 7;
	int PROCESS_AREA__ARCHIVED = 8;
	int PROCESS_AREA__PROJECT_AREA = 9;
	int PROCESS_AREA__MEMBERS = 10;
	int PROJECT_AREA__TEAM_AREAS = 11;

	EClass getProcessAreaHandle();

	EClass getProcessArea();

	EAttribute getProcessArea_Name();

	EAttribute getProcessArea_Description();

	EAttribute getProcessArea_Archived();

	EReference getProcessArea_ProjectArea();

	EReference getProcessArea_Members();

	EClass getProjectAreaHandle();

	EClass getProjectArea();

	EReference getProjectArea_TeamAreas();

	EClass getTeamAreaHandle();

	EClass getTeamArea();

	EClass getProcessAreaHandleFacade();

	EClass getProjectAreaHandleFacade();

	EClass getTeamAreaHandleFacade();

	ProcessFactory getProcessFactory();
}
