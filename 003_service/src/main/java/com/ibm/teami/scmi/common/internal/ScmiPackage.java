/*
 * Names, namespace URI and integer ids of the settings model, plus accessors for its classes and
 * features. ScmiPackageImpl builds the model with these ids, and ScmiFactoryImpl.create switches
 * on the class ids.
 */
package com.ibm.teami.scmi.common.internal;

import com.ibm.teami.scmi.common.internal.impl.ScmiPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The item model of the i-series SCM settings, registered under the namespace URI {@link #eNS_URI}.
 */
public interface ScmiPackage extends EPackage {

	String eNAME = "scmi"; //$NON-NLS-1$

	/**
	 * Also the registry key under which ScmiPackageImpl.init and ScmiFactoryImpl.init look up the
	 * package, and the namespace the public item interfaces pass when they fetch their item types.
	 */
	String eNS_URI = "com.ibm.teami.scm"; //$NON-NLS-1$

	String eNS_PREFIX = "scmi"; //$NON-NLS-1$

	ScmiPackage eINSTANCE = ScmiPackageImpl.init();

	/**
	 * Ids 0 to 5 are the item and handle classes the factory creates; ids 6 to 9 are facade
	 * classes that ScmiFactoryImpl.create rejects.
	 */
	int WORKSPACE_I_HANDLE = 0;
	int WORKSPACE_I = 1;
	int AUTO_LOAD_CONNECTION_INFO_HANDLE = 2;
	int AUTO_LOAD_CONNECTION_INFO = 3;
	int PROJECT_TO_LIBRARY_MAP_HANDLE = 4;
	int PROJECT_TO_LIBRARY_MAP = 5;
	int WORKSPACE_I_HANDLE_FACADE = 6;
	int AUTO_LOAD_CONNECTION_INFO_HANDLE_FACADE = 7;
	int PROJECT_TO_LIBRARY_MAP_HANDLE_FACADE = 8;
	int FOLDER_HANDLE_FACADE = 9;

	/** Feature ids; the simple item's base features come first. */
	int WORKSPACE_I__WORKSPACE_ID = 5;
	int WORKSPACE_I__AUTO_LOAD = 6;
	int WORKSPACE_I__AUTO_LOAD_CONNECTION_INFO = 7;
	int WORKSPACE_I__PROJECT_TO_LIBRARY_MAPS = 8;
	/**
	 * Ids restart at 5 in each class, so the same number means a different feature in a different
	 * class.
	 */
	int AUTO_LOAD_CONNECTION_INFO__HOSTNAME = 5;
	int AUTO_LOAD_CONNECTION_INFO__USER_NAME = 6;
	int AUTO_LOAD_CONNECTION_INFO__PASSWORD = 7;
	int PROJECT_TO_LIBRARY_MAP__FOLDER = 5;
	int PROJECT_TO_LIBRARY_MAP__LIBRARY = 6;

	EClass getWorkspaceIHandle();

	EClass getWorkspaceI();

	EAttribute getWorkspaceI_WorkspaceId();

	EAttribute getWorkspaceI_AutoLoad();

	EReference getWorkspaceI_AutoLoadConnectionInfo();

	EReference getWorkspaceI_ProjectToLibraryMaps();

	EClass getAutoLoadConnectionInfoHandle();

	EClass getAutoLoadConnectionInfo();

	EAttribute getAutoLoadConnectionInfo_Hostname();

	EAttribute getAutoLoadConnectionInfo_UserName();

	EAttribute getAutoLoadConnectionInfo_Password();

	EClass getProjectToLibraryMapHandle();

	EClass getProjectToLibraryMap();

	EReference getProjectToLibraryMap_Folder();

	EAttribute getProjectToLibraryMap_Library();

	ScmiFactory getScmiFactory();
}
