// Stand-in for the team platform: a handle to a symbolic link.
package com.ibm.team.filesystem.common.internal.impl;

import com.ibm.team.filesystem.common.ISymbolicLinkHandle;
import com.ibm.team.repository.common.model.impl.AuditableHandleImpl;

import org.eclipse.emf.ecore.EClass;

public class SymbolicLinkHandleImpl extends AuditableHandleImpl implements ISymbolicLinkHandle {

	public SymbolicLinkHandleImpl(EClass eClass) {
		eSetClass(eClass);
	}
}
