// Stand-in for the team platform: builds the Ecore metadata of source control items.
package com.ibm.team.scm.common.internal.impl;

import com.ibm.team.repository.common.model.RepositoryPackage;
import com.ibm.team.scm.common.internal.ScmPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class ScmPackageImpl extends EPackageImpl implements ScmPackage {

	private static ScmPackage instance;

	private EClass componentHandle, component, workspaceHandle, workspace, changeSetHandle, changeSet, versionableHandle,
			versionable, folderHandle, folder, baselineHandle, baseline, baselineSetHandle, baselineSet;

	private ScmPackageImpl() {
		super(eNS_URI, new ScmFactoryImpl());
	}

	/** Builds and registers the package on the first call. */
	public static synchronized ScmPackage init() {
		// The platform's package is generated EMF code that creates its classes and features from
		// fixed ids. This stub builds them by name at run time, holds references and ids as string
		// attributes, and registers the package under its namespace URI only on the first call.
		if (instance != null) {
			return instance;
		}
		RepositoryPackage repository = RepositoryPackage.eINSTANCE;
		ScmPackageImpl p = new ScmPackageImpl();
		instance = p;
		p.setName(eNAME);
		p.setNsPrefix(eNS_PREFIX);
		p.setNsURI(eNS_URI);
		p.componentHandle = p.eclass("ComponentHandle", repository.getAuditableHandle()); //$NON-NLS-1$
		p.component = p.eclass("Component", repository.getAuditable(), p.componentHandle); //$NON-NLS-1$
		p.attribute(p.component, "name", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.attribute(p.component, "rootFolder", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.attribute(p.component, "rootFolderState", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.workspaceHandle = p.eclass("WorkspaceHandle", repository.getAuditableHandle()); //$NON-NLS-1$
		p.workspace = p.eclass("Workspace", repository.getAuditable(), p.workspaceHandle); //$NON-NLS-1$
		p.attribute(p.workspace, "name", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.attribute(p.workspace, "description", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.attribute(p.workspace, "stream", EcorePackage.Literals.EBOOLEAN, false); //$NON-NLS-1$
		p.attribute(p.workspace, "owner", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.attribute(p.workspace, "flowTarget", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.attribute(p.workspace, "components", EcorePackage.Literals.ESTRING, true); //$NON-NLS-1$
		p.attribute(p.workspace, "history", EcorePackage.Literals.ESTRING, true); //$NON-NLS-1$
		p.attribute(p.workspace, "currentChangeSets", EcorePackage.Literals.ESTRING, true); //$NON-NLS-1$
		// the flow table ("flow node id|flags|scoped component ids|components it is current for"), who may read it, the locks held in a stream
		p.attribute(p.workspace, "flows", EcorePackage.Literals.ESTRING, true); //$NON-NLS-1$
		p.attribute(p.workspace, "readScope", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.attribute(p.workspace, "locks", EcorePackage.Literals.ESTRING, true); //$NON-NLS-1$
		// accepted changes that met local ones: "componentId/itemId/ancestorStateId/mineStateId/proposedStateId" ("-" for none)
		p.attribute(p.workspace, "conflicts", EcorePackage.Literals.ESTRING, true); //$NON-NLS-1$
		// the properties set on the workspace: "name=value"
		p.attribute(p.workspace, "properties", EcorePackage.Literals.ESTRING, true); //$NON-NLS-1$
		p.changeSetHandle = p.eclass("ChangeSetHandle", repository.getAuditableHandle()); //$NON-NLS-1$
		p.changeSet = p.eclass("ChangeSet", repository.getAuditable(), p.changeSetHandle); //$NON-NLS-1$
		p.attribute(p.changeSet, "component", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.attribute(p.changeSet, "comment", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.attribute(p.changeSet, "active", EcorePackage.Literals.EBOOLEAN, false); //$NON-NLS-1$
		p.attribute(p.changeSet, "changes", EcorePackage.Literals.ESTRING, true); //$NON-NLS-1$
		p.attribute(p.changeSet, "author", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.versionableHandle = p.eclass("VersionableHandle", repository.getAuditableHandle()); //$NON-NLS-1$
		p.versionable = p.eclass("Versionable", repository.getAuditable(), p.versionableHandle); //$NON-NLS-1$
		p.versionable.setAbstract(true);
		p.attribute(p.versionable, "name", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.attribute(p.versionable, "parent", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.attribute(p.versionable, "userProperties", EcorePackage.Literals.ESTRING, true); //$NON-NLS-1$
		p.folderHandle = p.eclass("FolderHandle", p.versionableHandle); //$NON-NLS-1$
		p.folder = p.eclass("Folder", p.versionable, p.folderHandle); //$NON-NLS-1$
		p.baselineHandle = p.eclass("BaselineHandle", repository.getAuditableHandle()); //$NON-NLS-1$
		p.baseline = p.eclass("Baseline", repository.getAuditable(), p.baselineHandle); //$NON-NLS-1$
		p.attribute(p.baseline, "name", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.attribute(p.baseline, "component", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.attribute(p.baseline, "changeSets", EcorePackage.Literals.ESTRING, true); //$NON-NLS-1$
		p.attribute(p.baseline, "id", EcorePackage.Literals.EINT, false); //$NON-NLS-1$
		p.baselineSetHandle = p.eclass("BaselineSetHandle", repository.getAuditableHandle()); //$NON-NLS-1$
		p.baselineSet = p.eclass("BaselineSet", repository.getAuditable(), p.baselineSetHandle); //$NON-NLS-1$
		p.attribute(p.baselineSet, "name", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.attribute(p.baselineSet, "comment", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.attribute(p.baselineSet, "owner", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.attribute(p.baselineSet, "baselines", EcorePackage.Literals.ESTRING, true); //$NON-NLS-1$
		EPackage.Registry.INSTANCE.put(eNS_URI, p);
		p.createResource(eNS_URI);
		return p;
	}

	/** A new class of this package with the given supertypes (the first one brings the features). */
	public EClass eclass(String name, EClass... superTypes) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		for (EClass superType : superTypes) {
			eClass.getESuperTypes().add(superType);
		}
		getEClassifiers().add(eClass);
		return eClass;
	}

	/** Adds a (dynamic) attribute; many-valued attributes keep duplicates and their order. */
	public EAttribute attribute(EClass owner, String name, EClassifier type, boolean many) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		if (many) {
			attribute.setUpperBound(-1);
			attribute.setUnique(false);
		}
		owner.getEStructuralFeatures().add(attribute);
		return attribute;
	}

	/** Adds a (dynamic) containment reference. */
	public EReference containment(EClass owner, String name, EClass type) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(true);
		owner.getEStructuralFeatures().add(reference);
		return reference;
	}

	public EClass getComponentHandle() {
		return componentHandle;
	}

	public EClass getComponent() {
		return component;
	}

	public EClass getWorkspaceHandle() {
		return workspaceHandle;
	}

	public EClass getWorkspace() {
		return workspace;
	}

	public EClass getChangeSetHandle() {
		return changeSetHandle;
	}

	public EClass getChangeSet() {
		return changeSet;
	}

	public EClass getVersionableHandle() {
		return versionableHandle;
	}

	public EClass getVersionable() {
		return versionable;
	}

	public EClass getFolderHandle() {
		return folderHandle;
	}

	public EClass getFolder() {
		return folder;
	}

	public EClass getBaselineHandle() {
		return baselineHandle;
	}

	public EClass getBaseline() {
		return baseline;
	}

	public EClass getBaselineSetHandle() {
		return baselineSetHandle;
	}

	public EClass getBaselineSet() {
		return baselineSet;
	}

	/** Creates the objects of this package by class name. */
	static final class ScmFactoryImpl extends EFactoryImpl {
		@Override
		public org.eclipse.emf.ecore.EObject create(EClass eClass) {
			String name = eClass.getName();
			if ("ComponentHandle".equals(name)) { //$NON-NLS-1$
				return new ScmHandles.ComponentHandleImpl(eClass);
			} else if ("Component".equals(name)) { //$NON-NLS-1$
				return new ComponentImpl(eClass);
			} else if ("WorkspaceHandle".equals(name)) { //$NON-NLS-1$
				return new ScmHandles.WorkspaceHandleImpl(eClass);
			} else if ("Workspace".equals(name)) { //$NON-NLS-1$
				return new WorkspaceImpl(eClass);
			} else if ("ChangeSetHandle".equals(name)) { //$NON-NLS-1$
				return new ScmHandles.ChangeSetHandleImpl(eClass);
			} else if ("ChangeSet".equals(name)) { //$NON-NLS-1$
				return new ChangeSetImpl(eClass);
			} else if ("FolderHandle".equals(name)) { //$NON-NLS-1$
				return new ScmHandles.FolderHandleImpl(eClass);
			} else if ("Folder".equals(name)) { //$NON-NLS-1$
				return new FolderImpl(eClass);
			} else if ("BaselineHandle".equals(name)) { //$NON-NLS-1$
				return new ScmHandles.BaselineHandleImpl(eClass);
			} else if ("Baseline".equals(name)) { //$NON-NLS-1$
				return new BaselineImpl(eClass);
			} else if ("BaselineSetHandle".equals(name)) { //$NON-NLS-1$
				return new ScmHandles.BaselineSetHandleImpl(eClass);
			} else if ("BaselineSet".equals(name)) { //$NON-NLS-1$
				return new BaselineSetImpl(eClass);
			}
			throw new IllegalArgumentException("The class '" + name + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
