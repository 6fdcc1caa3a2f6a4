package com.ibm.teami.scm.common;

import com.ibm.team.repository.common.ISimpleItemHandle;

/**
 * A reference to an IWorkspaceI.
 * @see IWorkspaceI
 */
public interface IWorkspaceIHandle extends ISimpleItemHandle {
}
