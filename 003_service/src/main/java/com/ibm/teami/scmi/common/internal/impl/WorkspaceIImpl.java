/*
 * Holds the extra data kept for one SCM workspace as an EMF item: the UUID of that workspace, an
 * auto-load flag, a handle to auto-load connection info and a list of project-to-library map
 * handles. The typed setters and the reflective eSet both send their change through notifySet.
 * eGet, eSet, eUnset and eIsSet switch on the ScmiPackage feature IDs and pass any other ID to
 * SimpleItemImpl. Auto-load is a boxed Boolean, so "never set" (null) can be told apart from
 * false.
 */
package com.ibm.teami.scmi.common.internal.impl;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.impl.SimpleItemImpl;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teami.scm.common.IAutoLoadConnectionInfoHandle;
import com.ibm.teami.scm.common.IProjectToLibraryMapHandle;
import com.ibm.teami.scmi.common.internal.ScmiPackage;
import com.ibm.teami.scmi.common.internal.WorkspaceI;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;

public class WorkspaceIImpl extends SimpleItemImpl implements WorkspaceI {

	/**
	 * Only the UUID is stored; getWorkspace builds a handle from it on every call, so compare
	 * handles with sameItemId rather than ==.
	 */
	protected UUID workspaceId;

	/**
	 * null means unset: isAutoLoad reads it as false, while eIsSet reports it as not set.
	 */
	protected Boolean autoLoad;

	protected IAutoLoadConnectionInfoHandle autoLoadConnectionInfo;

	/**
	 * Stays null until getProjectToLibraryMaps first runs; eIsSet treats null the same as an empty
	 * list.
	 */
	protected EObjectResolvingEList<IProjectToLibraryMapHandle> projectToLibraryMaps;

	protected WorkspaceIImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ScmiPackage.eINSTANCE.getWorkspaceI();
	}

	public UUID getWorkspaceId() {
		return workspaceId;
	}

	public void setWorkspaceId(UUID value) {
		// The old value is captured before the assignment so the SET notification carries both the
		// old and the new value.
		Object old = workspaceId;
		workspaceId = value;
		notifySet(ScmiPackage.WORKSPACE_I__WORKSPACE_ID, old, value);
	}

	public IWorkspaceHandle getWorkspace() {
		// A null id gives a null handle, not a handle with no id.
		return workspaceId == null ? null : (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(workspaceId, null);
	}

	public boolean isAutoLoad() {
		return autoLoad != null && autoLoad.booleanValue();
	}

	public void setAutoLoad(boolean value) {
		Object old = autoLoad;
		// After any call the field is non-null. For example, setAutoLoad(false) on a fresh object
		// still reads false, but eIsSet(WORKSPACE_I__AUTO_LOAD) turns true.
		autoLoad = Boolean.valueOf(value);
		notifySet(ScmiPackage.WORKSPACE_I__AUTO_LOAD, old, autoLoad);
	}

	public IAutoLoadConnectionInfoHandle getAutoLoadConnectionInfo() {
		return autoLoadConnectionInfo;
	}

	public void setAutoLoadConnectionInfo(IAutoLoadConnectionInfoHandle value) {
		Object old = autoLoadConnectionInfo;
		autoLoadConnectionInfo = value;
		notifySet(ScmiPackage.WORKSPACE_I__AUTO_LOAD_CONNECTION_INFO, old, autoLoadConnectionInfo);
	}

	public List<IProjectToLibraryMapHandle> getProjectToLibraryMaps() {
		if (projectToLibraryMaps == null) {
			// The list is bound to this object and its feature ID, so adds and removes on the
			// returned list send their own notifications.
			projectToLibraryMaps = new EObjectResolvingEList<IProjectToLibraryMapHandle>(IProjectToLibraryMapHandle.class, this, ScmiPackage.WORKSPACE_I__PROJECT_TO_LIBRARY_MAPS);
		}
		return projectToLibraryMaps;
	}

	private void notifySet(int featureID, Object oldValue, Object newValue) {
		// No notification is built when nothing is listening.
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, featureID, oldValue, newValue));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case ScmiPackage.WORKSPACE_I__WORKSPACE_ID:
			return workspaceId;
		case ScmiPackage.WORKSPACE_I__AUTO_LOAD:
			// Returns the boxed isAutoLoad value, so an unset flag reads as Boolean.FALSE rather
			// than null.
			return Boolean.valueOf(isAutoLoad());
		case ScmiPackage.WORKSPACE_I__AUTO_LOAD_CONNECTION_INFO:
			return autoLoadConnectionInfo;
		case ScmiPackage.WORKSPACE_I__PROJECT_TO_LIBRARY_MAPS:
			return getProjectToLibraryMaps();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case ScmiPackage.WORKSPACE_I__WORKSPACE_ID:
			setWorkspaceId((UUID) newValue);
			return;
		case ScmiPackage.WORKSPACE_I__AUTO_LOAD:
			// newValue is unboxed, so it must be a non-null Boolean.
			setAutoLoad(((Boolean) newValue).booleanValue());
			return;
		case ScmiPackage.WORKSPACE_I__AUTO_LOAD_CONNECTION_INFO:
			setAutoLoadConnectionInfo((IAutoLoadConnectionInfoHandle) newValue);
			return;
		case ScmiPackage.WORKSPACE_I__PROJECT_TO_LIBRARY_MAPS:
			// Clearing and then adding leaves the list holding exactly newValue's elements, in
			// newValue's order.
			getProjectToLibraryMaps().clear();
			getProjectToLibraryMaps().addAll((Collection<? extends IProjectToLibraryMapHandle>) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case ScmiPackage.WORKSPACE_I__WORKSPACE_ID:
			setWorkspaceId(null);
			return;
		case ScmiPackage.WORKSPACE_I__AUTO_LOAD:
			// Unlike the other features, this one is unset by a direct assignment, without going
			// through the setter, so no notification is sent.
			autoLoad = null;
			return;
		case ScmiPackage.WORKSPACE_I__AUTO_LOAD_CONNECTION_INFO:
			setAutoLoadConnectionInfo(null);
			return;
		case ScmiPackage.WORKSPACE_I__PROJECT_TO_LIBRARY_MAPS:
			// The list object is kept; once emptied, eIsSet reports the feature as not set.
			getProjectToLibraryMaps().clear();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case ScmiPackage.WORKSPACE_I__WORKSPACE_ID:
			return workspaceId != null;
		case ScmiPackage.WORKSPACE_I__AUTO_LOAD:
			return autoLoad != null;
		case ScmiPackage.WORKSPACE_I__AUTO_LOAD_CONNECTION_INFO:
			return autoLoadConnectionInfo != null;
		case ScmiPackage.WORKSPACE_I__PROJECT_TO_LIBRARY_MAPS:
			return projectToLibraryMaps != null && !projectToLibraryMaps.isEmpty();
		}
		return super.eIsSet(featureID);
	}
}
