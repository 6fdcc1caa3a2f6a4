// Stand-in for the team platform: a project area.
package com.ibm.team.process.internal.common.impl;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamAreaHandle;
import com.ibm.team.process.internal.common.ProcessPackage;
import com.ibm.team.process.internal.common.ProjectArea;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;

public class ProjectAreaImpl extends ProcessAreaImpl implements ProjectArea {

	protected EObjectResolvingEList<ITeamAreaHandle> teamAreas;

	protected ProjectAreaImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProcessPackage.eINSTANCE.getProjectArea();
	}

	/** A project area is its own project area. */
	@Override
	public IProjectAreaHandle getProjectArea() {
		return (IProjectAreaHandle) getItemHandle();
	}

	public List<ITeamAreaHandle> getTeamAreas() {
		if (teamAreas == null) {
			teamAreas = new EObjectResolvingEList<ITeamAreaHandle>(ITeamAreaHandle.class, this, ProcessPackage.PROJECT_AREA__TEAM_AREAS);
		}
		return teamAreas;
	}

	public void addTeamArea(ITeamAreaHandle teamArea) {
		for (ITeamAreaHandle existing : getTeamAreas()) {
			if (existing.sameItemId(teamArea)) {
				return;
			}
		}
		getTeamAreas().add((ITeamAreaHandle) teamArea.getItemHandle());
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		if (featureID == ProcessPackage.PROJECT_AREA__TEAM_AREAS) {
			return getTeamAreas();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		if (featureID == ProcessPackage.PROJECT_AREA__TEAM_AREAS) {
			getTeamAreas().clear();
			getTeamAreas().addAll((Collection) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		if (featureID == ProcessPackage.PROJECT_AREA__TEAM_AREAS) {
			getTeamAreas().clear();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		if (featureID == ProcessPackage.PROJECT_AREA__TEAM_AREAS) {
			return teamAreas != null && !teamAreas.isEmpty();
		}
		return super.eIsSet(featureID);
	}
}
