// Stand-in for the team platform: the EMF package of file system items (files, links, file contents).
package com.ibm.team.filesystem.common.internal;

import com.ibm.team.filesystem.common.internal.impl.FilesystemPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public interface FilesystemPackage extends EPackage {

	String eNAME = "filesystem"; //$NON-NLS-1$

	String eNS_URI = "com.ibm.team.filesystem"; //$NON-NLS-1$

	String eNS_PREFIX = "filesystem"; //$NON-NLS-1$

	FilesystemPackage eINSTANCE = FilesystemPackageImpl.init();

	EClass getFileItemHandle();

	EClass getFileItem();

	EClass getSymbolicLinkHandle();

	EClass getSymbolicLink();

	EClass getFileContent();
}
