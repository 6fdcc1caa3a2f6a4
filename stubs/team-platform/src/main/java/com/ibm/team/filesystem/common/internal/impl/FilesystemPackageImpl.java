// Stand-in for the team platform: builds the Ecore metadata of file system items.
package com.ibm.team.filesystem.common.internal.impl;

import com.ibm.team.filesystem.common.internal.FilesystemPackage;
import com.ibm.team.repository.common.model.RepositoryPackage;
import com.ibm.team.scm.common.internal.ScmPackage;
import com.ibm.team.scm.common.internal.impl.ScmPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class FilesystemPackageImpl extends EPackageImpl implements FilesystemPackage {

	private static FilesystemPackage instance;

	private EClass fileItemHandle, fileItem, symbolicLinkHandle, symbolicLink, fileContent;

	private FilesystemPackageImpl() {
		super(eNS_URI, new FilesystemFactoryImpl());
	}

	/** Builds and registers the package on the first call. */
	public static synchronized FilesystemPackage init() {
		if (instance != null) {
			return instance;
		}
		ScmPackageImpl scm = (ScmPackageImpl) ScmPackage.eINSTANCE;
		FilesystemPackageImpl p = new FilesystemPackageImpl();
		instance = p;
		p.setName(eNAME);
		p.setNsPrefix(eNS_PREFIX);
		p.setNsURI(eNS_URI);
		p.fileContent = p.eclass("FileContent", RepositoryPackage.eINSTANCE.getContent()); //$NON-NLS-1$
		scm.attribute(p.fileContent, "lineDelimiter", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		scm.attribute(p.fileContent, "hash", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		p.fileItemHandle = p.eclass("FileItemHandle", scm.getVersionableHandle()); //$NON-NLS-1$
		p.fileItem = p.eclass("FileItem", scm.getVersionable(), p.fileItemHandle); //$NON-NLS-1$
		scm.containment(p.fileItem, "content", p.fileContent); //$NON-NLS-1$
		scm.attribute(p.fileItem, "contentType", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		scm.attribute(p.fileItem, "fileTimestamp", EcorePackage.Literals.ELONG, false); //$NON-NLS-1$
		scm.attribute(p.fileItem, "executable", EcorePackage.Literals.EBOOLEAN, false); //$NON-NLS-1$
		p.symbolicLinkHandle = p.eclass("SymbolicLinkHandle", scm.getVersionableHandle()); //$NON-NLS-1$
		p.symbolicLink = p.eclass("SymbolicLink", scm.getVersionable(), p.symbolicLinkHandle); //$NON-NLS-1$
		scm.attribute(p.symbolicLink, "target", EcorePackage.Literals.ESTRING, false); //$NON-NLS-1$
		// The package is registered here without a freeze() call, unlike an EMF-generated init,
		// which ends by freezing the metadata it built.
		EPackage.Registry.INSTANCE.put(eNS_URI, p);
		p.createResource(eNS_URI);
		return p;
	}

	private EClass eclass(String name, EClass... superTypes) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		for (EClass superType : superTypes) {
			eClass.getESuperTypes().add(superType);
		}
		getEClassifiers().add(eClass);
		return eClass;
	}

	public EClass getFileItemHandle() {
		return fileItemHandle;
	}

	public EClass getFileItem() {
		return fileItem;
	}

	public EClass getSymbolicLinkHandle() {
		return symbolicLinkHandle;
	}

	public EClass getSymbolicLink() {
		return symbolicLink;
	}

	public EClass getFileContent() {
		return fileContent;
	}

	/** Creates the objects of this package by class name. */
	static final class FilesystemFactoryImpl extends EFactoryImpl {
		@Override
		public EObject create(EClass eClass) {
			String name = eClass.getName();
			if ("FileItemHandle".equals(name)) { //$NON-NLS-1$
				return new FileItemHandleImpl(eClass);
			} else if ("FileItem".equals(name)) { //$NON-NLS-1$
				return new FileItemImpl(eClass);
			} else if ("SymbolicLinkHandle".equals(name)) { //$NON-NLS-1$
				return new SymbolicLinkHandleImpl(eClass);
			} else if ("SymbolicLink".equals(name)) { //$NON-NLS-1$
				return new SymbolicLinkImpl(eClass);
			} else if ("FileContent".equals(name)) { //$NON-NLS-1$
				return new FileContentImpl(eClass);
			}
			throw new IllegalArgumentException("The class '" + name + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
