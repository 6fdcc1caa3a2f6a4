// Stand-in for the team platform: creates process areas and their handles.
package com.ibm.team.process.internal.common.impl;

import com.ibm.team.process.internal.common.ProcessFactory;
import com.ibm.team.process.internal.common.ProcessPackage;
import com.ibm.team.process.internal.common.ProjectArea;
import com.ibm.team.process.internal.common.ProjectAreaHandle;
import com.ibm.team.process.internal.common.TeamArea;
import com.ibm.team.process.internal.common.TeamAreaHandle;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class ProcessFactoryImpl extends EFactoryImpl implements ProcessFactory {

	public static ProcessFactory init() {
		Object registered = EPackage.Registry.INSTANCE.getEFactory(ProcessPackage.eNS_URI);
		if (registered instanceof ProcessFactory) {
			return (ProcessFactory) registered;
		}
		return new ProcessFactoryImpl();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
		case ProcessPackage.PROJECT_AREA:
			return createProjectArea();
		case ProcessPackage.PROJECT_AREA_HANDLE:
			return createProjectAreaHandle();
		case ProcessPackage.TEAM_AREA:
			return createTeamArea();
		case ProcessPackage.TEAM_AREA_HANDLE:
			return createTeamAreaHandle();
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public ProjectArea createProjectArea() {
		return new ProjectAreaImpl();
	}

	public ProjectAreaHandle createProjectAreaHandle() {
		return new ProjectAreaHandleImpl();
	}

	public TeamArea createTeamArea() {
		return new TeamAreaImpl();
	}

	public TeamAreaHandle createTeamAreaHandle() {
		return new TeamAreaHandleImpl();
	}
}
