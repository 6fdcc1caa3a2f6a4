// Stand-in for the team platform: the common part of project areas and team areas.
package com.ibm.team.process.internal.common.impl;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.internal.common.ProcessArea;
import com.ibm.team.process.internal.common.ProcessPackage;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.model.impl.AuditableImpl;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;

public abstract class ProcessAreaImpl extends AuditableImpl implements ProcessArea {

	protected String name;

	protected String description;

	protected Boolean archived;

	protected IProjectAreaHandle projectArea;

	protected EObjectResolvingEList<IContributorHandle> members;

	protected ProcessAreaImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProcessPackage.eINSTANCE.getProcessArea();
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		Object old = name;
		name = value;
		notifySet(ProcessPackage.PROCESS_AREA__NAME, old, value);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		Object old = description;
		description = value;
		notifySet(ProcessPackage.PROCESS_AREA__DESCRIPTION, old, value);
	}

	public boolean isArchived() {
		return archived != null && archived.booleanValue();
	}

	public void setArchived(boolean value) {
		Object old = archived;
		archived = Boolean.valueOf(value);
		notifySet(ProcessPackage.PROCESS_AREA__ARCHIVED, old, archived);
	}

	public IProjectAreaHandle basicGetProjectArea() {
		return projectArea;
	}

	public IProjectAreaHandle getProjectArea() {
		if (projectArea != null && ((EObject) projectArea).eIsProxy()) {
			projectArea = (IProjectAreaHandle) eResolveProxy((InternalEObject) projectArea);
		}
		return projectArea;
	}

	public void setProjectArea(IProjectAreaHandle value) {
		Object old = projectArea;
		projectArea = value;
		notifySet(ProcessPackage.PROCESS_AREA__PROJECT_AREA, old, value);
	}

	public List getMemberList() {
		if (members == null) {
			members = new EObjectResolvingEList<IContributorHandle>(IContributorHandle.class, this, ProcessPackage.PROCESS_AREA__MEMBERS);
		}
		return members;
	}

	public IContributorHandle[] getMembers() {
		List list = getMemberList();
		return (IContributorHandle[]) list.toArray(new IContributorHandle[list.size()]);
	}

	public void addMember(IContributorHandle member) {
		for (Object existing : getMemberList()) {
			if (((IContributorHandle) existing).sameItemId(member)) {
				return;
			}
		}
		getMemberList().add(member.getItemHandle());
	}

	public void removeMember(IContributorHandle member) {
		for (java.util.Iterator it = getMemberList().iterator(); it.hasNext();) {
			if (((IContributorHandle) it.next()).sameItemId(member)) {
				it.remove();
			}
		}
	}

	protected void notifySet(int featureID, Object oldValue, Object newValue) {
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, featureID, oldValue, newValue));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case ProcessPackage.PROCESS_AREA__NAME:
			return name;
		case ProcessPackage.PROCESS_AREA__DESCRIPTION:
			return description;
		case ProcessPackage.PROCESS_AREA__ARCHIVED:
			return Boolean.valueOf(isArchived());
		case ProcessPackage.PROCESS_AREA__PROJECT_AREA:
			return resolve ? getProjectArea() : projectArea;
		case ProcessPackage.PROCESS_AREA__MEMBERS:
			return getMemberList();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case ProcessPackage.PROCESS_AREA__NAME:
			setName((String) newValue);
			return;
		case ProcessPackage.PROCESS_AREA__DESCRIPTION:
			setDescription((String) newValue);
			return;
		case ProcessPackage.PROCESS_AREA__ARCHIVED:
			setArchived(((Boolean) newValue).booleanValue());
			return;
		case ProcessPackage.PROCESS_AREA__PROJECT_AREA:
			setProjectArea((IProjectAreaHandle) newValue);
			return;
		case ProcessPackage.PROCESS_AREA__MEMBERS:
			getMemberList().clear();
			getMemberList().addAll((Collection) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * In this stub, unsetting a feature clears the field directly, and a project area or name that
	 * is unset this way sends no change notification. EMF-generated model code does otherwise: it
	 * unsets through the setter or an unset method, so listeners are notified.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case ProcessPackage.PROCESS_AREA__NAME:
			name = null;
			return;
		case ProcessPackage.PROCESS_AREA__DESCRIPTION:
			description = null;
			return;
		case ProcessPackage.PROCESS_AREA__ARCHIVED:
			archived = null;
			return;
		case ProcessPackage.PROCESS_AREA__PROJECT_AREA:
			projectArea = null;
			return;
		case ProcessPackage.PROCESS_AREA__MEMBERS:
			getMemberList().clear();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case ProcessPackage.PROCESS_AREA__NAME:
			return name != null;
		case ProcessPackage.PROCESS_AREA__DESCRIPTION:
			return description != null;
		case ProcessPackage.PROCESS_AREA__ARCHIVED:
			return archived != null;
		case ProcessPackage.PROCESS_AREA__PROJECT_AREA:
			return projectArea != null;
		case ProcessPackage.PROCESS_AREA__MEMBERS:
			return members != null && !members.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		return super.toString() + " (name: " + name + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
