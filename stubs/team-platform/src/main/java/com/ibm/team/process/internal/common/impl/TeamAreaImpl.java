// Stand-in for the team platform: a team area.
package com.ibm.team.process.internal.common.impl;

import com.ibm.team.process.internal.common.ProcessPackage;
import com.ibm.team.process.internal.common.TeamArea;

import org.eclipse.emf.ecore.EClass;

public class TeamAreaImpl extends ProcessAreaImpl implements TeamArea {

	protected TeamAreaImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProcessPackage.eINSTANCE.getTeamArea();
	}
}
