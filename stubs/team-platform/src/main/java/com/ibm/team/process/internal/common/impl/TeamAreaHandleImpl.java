// Stand-in for the team platform: a TeamAreaHandle.
package com.ibm.team.process.internal.common.impl;

import com.ibm.team.process.internal.common.TeamAreaHandle;
import com.ibm.team.process.internal.common.ProcessPackage;


import org.eclipse.emf.ecore.EClass;

public class TeamAreaHandleImpl extends ProcessAreaHandleImpl implements TeamAreaHandle {

	protected TeamAreaHandleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProcessPackage.eINSTANCE.getTeamAreaHandle();
	}
}
