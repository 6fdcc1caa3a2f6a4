// Stand-in for the team platform: the handles of source control items.
package com.ibm.team.scm.common.internal.impl;

import com.ibm.team.repository.common.model.impl.AuditableHandleImpl;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IBaselineSetHandle;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

import org.eclipse.emf.ecore.EClass;

public final class ScmHandles {

	private ScmHandles() {
	}

	public static class ComponentHandleImpl extends AuditableHandleImpl implements IComponentHandle {
		public ComponentHandleImpl(EClass eClass) {
			eSetClass(eClass);
		}
	}

	public static class WorkspaceHandleImpl extends AuditableHandleImpl implements IWorkspaceHandle {
		public WorkspaceHandleImpl(EClass eClass) {
			eSetClass(eClass);
		}
	}

	public static class ChangeSetHandleImpl extends AuditableHandleImpl implements IChangeSetHandle {
		public ChangeSetHandleImpl(EClass eClass) {
			eSetClass(eClass);
		}
	}

	public static class FolderHandleImpl extends AuditableHandleImpl implements IFolderHandle {
		public FolderHandleImpl(EClass eClass) {
			eSetClass(eClass);
		}
	}

	public static class BaselineHandleImpl extends AuditableHandleImpl implements com.ibm.team.scm.common.internal.BaselineHandle {
		public BaselineHandleImpl(EClass eClass) {
			eSetClass(eClass);
		}
	}

	public static class BaselineSetHandleImpl extends AuditableHandleImpl implements IBaselineSetHandle {
		public BaselineSetHandleImpl(EClass eClass) {
			eSetClass(eClass);
		}
	}
}
