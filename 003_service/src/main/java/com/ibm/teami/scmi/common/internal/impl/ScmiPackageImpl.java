/*
 * Builds the settings model in memory and registers it. init does the work once: it creates ten
 * classes and their features, links supertypes and types, then freezes the package and registers
 * it under eNS_URI. The accessors return the built classes and read features by their position
 * within each class. createPackageContents must run before initializePackageContents, which
 * reaches features through those accessors. The repository package must be registered first,
 * because its item, handle and UUID types serve as supertypes and attribute types.
 */
package com.ibm.teami.scmi.common.internal.impl;

import com.ibm.team.repository.common.model.RepositoryPackage;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.teami.scm.common.IAutoLoadConnectionInfoHandle;
import com.ibm.teami.scm.common.IProjectToLibraryMapHandle;
import com.ibm.teami.scm.common.IWorkspaceIHandle;
import com.ibm.teami.scmi.common.internal.AutoLoadConnectionInfo;
import com.ibm.teami.scmi.common.internal.AutoLoadConnectionInfoHandle;
import com.ibm.teami.scmi.common.internal.ProjectToLibraryMap;
import com.ibm.teami.scmi.common.internal.ProjectToLibraryMapHandle;
import com.ibm.teami.scmi.common.internal.ScmiFactory;
import com.ibm.teami.scmi.common.internal.ScmiPackage;
import com.ibm.teami.scmi.common.internal.WorkspaceI;
import com.ibm.teami.scmi.common.internal.WorkspaceIHandle;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class ScmiPackageImpl extends EPackageImpl implements ScmiPackage {

	/**
	 * One field per classifier, filled by createPackageContents; the four facade fields are read
	 * only inside initializePackageContents.
	 */
	private EClass workspaceIHandleEClass;
	private EClass workspaceIEClass;
	private EClass autoLoadConnectionInfoHandleEClass;
	private EClass autoLoadConnectionInfoEClass;
	private EClass projectToLibraryMapHandleEClass;
	private EClass projectToLibraryMapEClass;
	private EClass workspaceIHandleFacadeEClass;
	private EClass autoLoadConnectionInfoHandleFacadeEClass;
	private EClass projectToLibraryMapHandleFacadeEClass;
	private EClass folderHandleFacadeEClass;

	/**
	 * Static guard shared by all callers of init; once true it stays true.
	 */
	private static boolean isInited = false;

	/**
	 * Private, so init is the only path to a new package; passing ScmiFactory.eINSTANCE makes that
	 * factory the package's factory instance.
	 */
	private ScmiPackageImpl() {
		super(eNS_URI, ScmiFactory.eINSTANCE);
	}

	/** Builds and registers the package (and the repository package it extends) on the first call. */
	public static ScmiPackage init() {
		// Later calls read the package back from the registry rather than from a static field.
		if (isInited) {
			return (ScmiPackage) EPackage.Registry.INSTANCE.getEPackage(eNS_URI);
		}
		// get returns the raw registry entry without resolving it, so only an already-built
		// ScmiPackageImpl is reused; any other entry, or none, leads to a new package.
		Object registered = EPackage.Registry.INSTANCE.get(eNS_URI);
		ScmiPackageImpl thePackage = registered instanceof ScmiPackageImpl ? (ScmiPackageImpl) registered : new ScmiPackageImpl();
		// Set before the contents are built, so a nested init call during building returns
		// whatever the registry holds instead of building again.
		isInited = true;
		// Forces the repository package to initialize and register, because
		// initializePackageContents fetches it from the registry for supertypes and the UUID type.
		RepositoryPackage.eINSTANCE.eClass();
		thePackage.createPackageContents();
		thePackage.initializePackageContents();
		thePackage.freeze();
		// Registering here lets ScmiFactoryImpl.init and later init calls find this package.
		EPackage.Registry.INSTANCE.put(eNS_URI, thePackage);
		return thePackage;
	}

	public EClass getWorkspaceIHandle() {
		return workspaceIHandleEClass;
	}

	public EClass getWorkspaceI() {
		return workspaceIEClass;
	}

	public EAttribute getWorkspaceI_WorkspaceId() {
		// The index is the position among this class's own features, not the feature id:
		// workspaceId has id 5 but is element 0, and autoLoad has id 6 but is element 1.
		return (EAttribute) workspaceIEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getWorkspaceI_AutoLoad() {
		return (EAttribute) workspaceIEClass.getEStructuralFeatures().get(1);
	}

	public EReference getWorkspaceI_AutoLoadConnectionInfo() {
		return (EReference) workspaceIEClass.getEStructuralFeatures().get(2);
	}

	public EReference getWorkspaceI_ProjectToLibraryMaps() {
		return (EReference) workspaceIEClass.getEStructuralFeatures().get(3);
	}

	public EClass getAutoLoadConnectionInfoHandle() {
		return autoLoadConnectionInfoHandleEClass;
	}

	public EClass getAutoLoadConnectionInfo() {
		return autoLoadConnectionInfoEClass;
	}

	public EAttribute getAutoLoadConnectionInfo_Hostname() {
		return (EAttribute) autoLoadConnectionInfoEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getAutoLoadConnectionInfo_UserName() {
		return (EAttribute) autoLoadConnectionInfoEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getAutoLoadConnectionInfo_Password() {
		return (EAttribute) autoLoadConnectionInfoEClass.getEStructuralFeatures().get(2);
	}

	public EClass getProjectToLibraryMapHandle() {
		return projectToLibraryMapHandleEClass;
	}

	public EClass getProjectToLibraryMap() {
		return projectToLibraryMapEClass;
	}

	public EReference getProjectToLibraryMap_Folder() {
		return (EReference) projectToLibraryMapEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getProjectToLibraryMap_Library() {
		return (EAttribute) projectToLibraryMapEClass.getEStructuralFeatures().get(1);
	}

	public ScmiFactory getScmiFactory() {
		return (ScmiFactory) getEFactoryInstance();
	}

	/**
	 * Makes createPackageContents one-shot; a second call does nothing.
	 */
	private boolean isCreated = false;

	public void createPackageContents() {
		if (isCreated) {
			return;
		}
		isCreated = true;
		// Each class is created with its ScmiPackage id. Under each class, the order of the
		// feature calls fixes the list positions that the accessors above read.
		workspaceIHandleEClass = createEClass(WORKSPACE_I_HANDLE);
		workspaceIEClass = createEClass(WORKSPACE_I);
		// Workspace features are added as workspaceId, autoLoad, connection, maps, matching
		// positions 0 to 3 in the getters.
		createEAttribute(workspaceIEClass, WORKSPACE_I__WORKSPACE_ID);
		createEAttribute(workspaceIEClass, WORKSPACE_I__AUTO_LOAD);
		createEReference(workspaceIEClass, WORKSPACE_I__AUTO_LOAD_CONNECTION_INFO);
		createEReference(workspaceIEClass, WORKSPACE_I__PROJECT_TO_LIBRARY_MAPS);
		autoLoadConnectionInfoHandleEClass = createEClass(AUTO_LOAD_CONNECTION_INFO_HANDLE);
		autoLoadConnectionInfoEClass = createEClass(AUTO_LOAD_CONNECTION_INFO);
		createEAttribute(autoLoadConnectionInfoEClass, AUTO_LOAD_CONNECTION_INFO__HOSTNAME);
		createEAttribute(autoLoadConnectionInfoEClass, AUTO_LOAD_CONNECTION_INFO__USER_NAME);
		createEAttribute(autoLoadConnectionInfoEClass, AUTO_LOAD_CONNECTION_INFO__PASSWORD);
		projectToLibraryMapHandleEClass = createEClass(PROJECT_TO_LIBRARY_MAP_HANDLE);
		projectToLibraryMapEClass = createEClass(PROJECT_TO_LIBRARY_MAP);
		createEReference(projectToLibraryMapEClass, PROJECT_TO_LIBRARY_MAP__FOLDER);
		createEAttribute(projectToLibraryMapEClass, PROJECT_TO_LIBRARY_MAP__LIBRARY);
		// The facade classes come last; they stand in for the public handle interfaces, as
		// supertypes and as reference types.
		workspaceIHandleFacadeEClass = createEClass(WORKSPACE_I_HANDLE_FACADE);
		autoLoadConnectionInfoHandleFacadeEClass = createEClass(AUTO_LOAD_CONNECTION_INFO_HANDLE_FACADE);
		projectToLibraryMapHandleFacadeEClass = createEClass(PROJECT_TO_LIBRARY_MAP_HANDLE_FACADE);
		folderHandleFacadeEClass = createEClass(FOLDER_HANDLE_FACADE);
	}

	private boolean isInitialized = false;

	public void initializePackageContents() {
		if (isInitialized) {
			return;
		}
		isInitialized = true;
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);
		// Relies on the repository package already being registered, which init forces before
		// calling this method.
		RepositoryPackage repository = (RepositoryPackage) EPackage.Registry.INSTANCE.getEPackage(RepositoryPackage.eNS_URI);

		// The first supertype brings the base features, so they keep their ids in every class.
		workspaceIHandleEClass.getESuperTypes().add(repository.getSimpleItemHandle());
		// Each handle class also extends its facade, so the model handle class is a subtype of the
		// class bound to the public handle interface.
		workspaceIHandleEClass.getESuperTypes().add(workspaceIHandleFacadeEClass);
		workspaceIEClass.getESuperTypes().add(repository.getSimpleItem());
		// Each item class extends its own handle class, mirroring the Java interfaces, so an item
		// is accepted wherever a handle is.
		workspaceIEClass.getESuperTypes().add(workspaceIHandleEClass);
		autoLoadConnectionInfoHandleEClass.getESuperTypes().add(repository.getSimpleItemHandle());
		autoLoadConnectionInfoHandleEClass.getESuperTypes().add(autoLoadConnectionInfoHandleFacadeEClass);
		autoLoadConnectionInfoEClass.getESuperTypes().add(repository.getSimpleItem());
		autoLoadConnectionInfoEClass.getESuperTypes().add(autoLoadConnectionInfoHandleEClass);
		projectToLibraryMapHandleEClass.getESuperTypes().add(repository.getSimpleItemHandle());
		projectToLibraryMapHandleEClass.getESuperTypes().add(projectToLibraryMapHandleFacadeEClass);
		projectToLibraryMapEClass.getESuperTypes().add(repository.getSimpleItem());
		projectToLibraryMapEClass.getESuperTypes().add(projectToLibraryMapHandleEClass);

		// The three booleans are abstract, interface and generated; all six concrete classes are
		// generated and are neither abstract nor interfaces.
		initEClass(workspaceIHandleEClass, WorkspaceIHandle.class, "WorkspaceIHandle", false, false, true); //$NON-NLS-1$
		initEClass(workspaceIEClass, WorkspaceI.class, "WorkspaceI", false, false, true); //$NON-NLS-1$
		// Each attribute holds at most one value (bounds 0 and 1); workspaceId is typed by the
		// repository package's UUID type.
		initEAttribute(getWorkspaceI_WorkspaceId(), repository.getUUID(), "workspaceId", null, 0, 1, WorkspaceI.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		// The default literal is "false", so an item whose flag was never set reads as not
		// auto-loading.
		initEAttribute(getWorkspaceI_AutoLoad(), ecorePackage.getEBoolean(), "autoLoad", "false", 0, 1, WorkspaceI.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$ //$NON-NLS-2$
		// A non-containment reference typed by the connection handle facade, so the workspace item
		// stores a handle rather than holding the connection inside itself.
		initEReference(getWorkspaceI_AutoLoadConnectionInfo(), autoLoadConnectionInfoHandleFacadeEClass, null, "autoLoadConnectionInfo", null, 0, 1, WorkspaceI.class, false, false, true, false, true, true, true, false, false); //$NON-NLS-1$
		// An upper bound of -1 makes this many-valued; its flags mark it non-containment,
		// non-unique and ordered, so the list keeps order and does not enforce uniqueness.
		initEReference(getWorkspaceI_ProjectToLibraryMaps(), projectToLibraryMapHandleFacadeEClass, null, "projectToLibraryMaps", null, 0, -1, WorkspaceI.class, false, false, true, false, true, true, false, false, true); //$NON-NLS-1$
		initEClass(autoLoadConnectionInfoHandleEClass, AutoLoadConnectionInfoHandle.class, "AutoLoadConnectionInfoHandle", false, false, true); //$NON-NLS-1$
		initEClass(autoLoadConnectionInfoEClass, AutoLoadConnectionInfo.class, "AutoLoadConnectionInfo", false, false, true); //$NON-NLS-1$
		initEAttribute(getAutoLoadConnectionInfo_Hostname(), ecorePackage.getEString(), "hostname", null, 0, 1, AutoLoadConnectionInfo.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEAttribute(getAutoLoadConnectionInfo_UserName(), ecorePackage.getEString(), "userName", null, 0, 1, AutoLoadConnectionInfo.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEAttribute(getAutoLoadConnectionInfo_Password(), ecorePackage.getEString(), "password", null, 0, 1, AutoLoadConnectionInfo.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		initEClass(projectToLibraryMapHandleEClass, ProjectToLibraryMapHandle.class, "ProjectToLibraryMapHandle", false, false, true); //$NON-NLS-1$
		initEClass(projectToLibraryMapEClass, ProjectToLibraryMap.class, "ProjectToLibraryMap", false, false, true); //$NON-NLS-1$
		// The folder is typed by the folder handle facade, bound to IFolderHandle, which matches
		// the field in ProjectToLibraryMapImpl.
		initEReference(getProjectToLibraryMap_Folder(), folderHandleFacadeEClass, null, "folder", null, 0, 1, ProjectToLibraryMap.class, false, false, true, false, true, true, true, false, false); //$NON-NLS-1$
		initEAttribute(getProjectToLibraryMap_Library(), ecorePackage.getEString(), "library", null, 0, 1, ProjectToLibraryMap.class, false, false, true, true, false, true, false, false); //$NON-NLS-1$
		// The facades are abstract interfaces bound to the public handle types and are not
		// generated; ScmiFactoryImpl.create has no case for them.
		initEClass(workspaceIHandleFacadeEClass, IWorkspaceIHandle.class, "WorkspaceIHandleFacade", true, true, false); //$NON-NLS-1$
		initEClass(autoLoadConnectionInfoHandleFacadeEClass, IAutoLoadConnectionInfoHandle.class, "AutoLoadConnectionInfoHandleFacade", true, true, false); //$NON-NLS-1$
		initEClass(projectToLibraryMapHandleFacadeEClass, IProjectToLibraryMapHandle.class, "ProjectToLibraryMapHandleFacade", true, true, false); //$NON-NLS-1$
		initEClass(folderHandleFacadeEClass, IFolderHandle.class, "FolderHandleFacade", true, true, false); //$NON-NLS-1$

		// Puts the finished package into a resource under its namespace URI.
		createResource(eNS_URI);
	}
}
