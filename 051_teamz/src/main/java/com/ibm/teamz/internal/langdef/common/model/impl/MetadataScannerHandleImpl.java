/*
 * Gives the EMF model a concrete metadata scanner handle that reuses the repository's auditable
 * handle behaviour and reports its own metaclass.
 */
package com.ibm.teamz.internal.langdef.common.model.impl;

import com.ibm.team.repository.common.model.impl.AuditableHandleImpl;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;
import com.ibm.teamz.internal.langdef.common.model.MetadataScannerHandle;

import org.eclipse.emf.ecore.EClass;

public class MetadataScannerHandleImpl extends AuditableHandleImpl implements
		MetadataScannerHandle {

	protected int ALL_FLAGS = 0;

	protected MetadataScannerHandleImpl() {
		super();
	}

	/**
	 * Returning the package literal ties reflective EMF access for this handle to its generated
	 * metaclass.
	 */
	protected EClass eStaticClass() {
		return LangdefPackage.Literals.METADATA_SCANNER_HANDLE;
	}

}
