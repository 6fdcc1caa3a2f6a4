// Stand-in for the team platform: a handle to a file.
package com.ibm.team.filesystem.common.internal.impl;

import com.ibm.team.filesystem.common.internal.FileItemHandle;
import com.ibm.team.repository.common.model.impl.AuditableHandleImpl;

import org.eclipse.emf.ecore.EClass;

public class FileItemHandleImpl extends AuditableHandleImpl implements FileItemHandle {

	public FileItemHandleImpl(EClass eClass) {
		eSetClass(eClass);
	}
}
