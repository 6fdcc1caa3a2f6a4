/*
 * Holds one mapping item: a folder handle and the name of the library it maps to. The setters
 * store the value and fire a SET notification when listeners are attached. The reflective methods
 * dispatch on ScmiPackage feature ids 5 and 6 and send any other id to SimpleItemImpl.
 */
package com.ibm.teami.scmi.common.internal.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemImpl;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.teami.scmi.common.internal.ProjectToLibraryMap;
import com.ibm.teami.scmi.common.internal.ScmiPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class ProjectToLibraryMapImpl extends SimpleItemImpl implements ProjectToLibraryMap {

	/**
	 * Kept as a handle, matching the non-containment folder reference that ScmiPackageImpl
	 * declares with the folder handle facade as its type.
	 */
	protected IFolderHandle folder;

	protected String library;

	protected ProjectToLibraryMapImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ScmiPackage.eINSTANCE.getProjectToLibraryMap();
	}

	public IFolderHandle getFolder() {
		return folder;
	}

	public void setFolder(IFolderHandle value) {
		Object old = folder;
		folder = value;
		// Passes the field after assignment, which is the same object as value.
		notifySet(ScmiPackage.PROJECT_TO_LIBRARY_MAP__FOLDER, old, folder);
	}

	public String getLibrary() {
		return library;
	}

	public void setLibrary(String value) {
		Object old = library;
		library = value;
		notifySet(ScmiPackage.PROJECT_TO_LIBRARY_MAP__LIBRARY, old, value);
	}

	private void notifySet(int featureID, Object oldValue, Object newValue) {
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, featureID, oldValue, newValue));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case ScmiPackage.PROJECT_TO_LIBRARY_MAP__FOLDER:
			return folder;
		case ScmiPackage.PROJECT_TO_LIBRARY_MAP__LIBRARY:
			return library;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case ScmiPackage.PROJECT_TO_LIBRARY_MAP__FOLDER:
			// Anything other than an IFolderHandle or null fails the cast with ClassCastException.
			setFolder((IFolderHandle) newValue);
			return;
		case ScmiPackage.PROJECT_TO_LIBRARY_MAP__LIBRARY:
			setLibrary((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Calls the setters directly with null, so unsetting notifies in the same way as an
		// explicit set to null.
		switch (featureID) {
		case ScmiPackage.PROJECT_TO_LIBRARY_MAP__FOLDER:
			setFolder(null);
			return;
		case ScmiPackage.PROJECT_TO_LIBRARY_MAP__LIBRARY:
			setLibrary(null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case ScmiPackage.PROJECT_TO_LIBRARY_MAP__FOLDER:
			// Set means non-null, for both features.
			return folder != null;
		case ScmiPackage.PROJECT_TO_LIBRARY_MAP__LIBRARY:
			return library != null;
		}
		return super.eIsSet(featureID);
	}
}
