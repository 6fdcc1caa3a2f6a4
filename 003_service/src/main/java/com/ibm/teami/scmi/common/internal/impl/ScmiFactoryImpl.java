/*
 * Creates the concrete item and handle classes of the settings model. init picks the instance
 * behind ScmiFactory.eINSTANCE, and create maps a model class to its implementation by classifier
 * id.
 */
package com.ibm.teami.scmi.common.internal.impl;

import com.ibm.teami.scmi.common.internal.AutoLoadConnectionInfo;
import com.ibm.teami.scmi.common.internal.AutoLoadConnectionInfoHandle;
import com.ibm.teami.scmi.common.internal.ProjectToLibraryMap;
import com.ibm.teami.scmi.common.internal.ProjectToLibraryMapHandle;
import com.ibm.teami.scmi.common.internal.ScmiFactory;
import com.ibm.teami.scmi.common.internal.ScmiPackage;
import com.ibm.teami.scmi.common.internal.WorkspaceI;
import com.ibm.teami.scmi.common.internal.WorkspaceIHandle;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class ScmiFactoryImpl extends EFactoryImpl implements ScmiFactory {

	/**
	 * Returns the factory registered for the namespace URI when it is a ScmiFactory; otherwise
	 * returns a fresh factory that this method does not register.
	 */
	public static ScmiFactory init() {
		Object registered = EPackage.Registry.INSTANCE.getEFactory(ScmiPackage.eNS_URI);
		if (registered instanceof ScmiFactory) {
			return (ScmiFactory) registered;
		}
		return new ScmiFactoryImpl();
	}

	@Override
	public EObject create(EClass eClass) {
		// The ids are the ScmiPackage classifier constants; for example, a class with id 3 yields
		// a new AutoLoadConnectionInfoImpl.
		switch (eClass.getClassifierID()) {
		case ScmiPackage.WORKSPACE_I:
			return createWorkspaceI();
		case ScmiPackage.WORKSPACE_I_HANDLE:
			return createWorkspaceIHandle();
		case ScmiPackage.AUTO_LOAD_CONNECTION_INFO:
			return createAutoLoadConnectionInfo();
		case ScmiPackage.AUTO_LOAD_CONNECTION_INFO_HANDLE:
			return createAutoLoadConnectionInfoHandle();
		case ScmiPackage.PROJECT_TO_LIBRARY_MAP:
			return createProjectToLibraryMap();
		case ScmiPackage.PROJECT_TO_LIBRARY_MAP_HANDLE:
			return createProjectToLibraryMapHandle();
		// The facade classes, ids 6 to 9, are abstract interfaces in the model and end up here, as
		// does any other id.
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Each call returns a new empty object; nothing is cached.
	 */
	public WorkspaceI createWorkspaceI() {
		return new WorkspaceIImpl();
	}

	public WorkspaceIHandle createWorkspaceIHandle() {
		return new WorkspaceIHandleImpl();
	}

	public AutoLoadConnectionInfo createAutoLoadConnectionInfo() {
		return new AutoLoadConnectionInfoImpl();
	}

	public AutoLoadConnectionInfoHandle createAutoLoadConnectionInfoHandle() {
		return new AutoLoadConnectionInfoHandleImpl();
	}

	public ProjectToLibraryMap createProjectToLibraryMap() {
		return new ProjectToLibraryMapImpl();
	}

	public ProjectToLibraryMapHandle createProjectToLibraryMapHandle() {
		return new ProjectToLibraryMapHandleImpl();
	}
}
