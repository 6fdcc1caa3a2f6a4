package com.ibm.teami.scm.common;

import com.ibm.team.repository.common.ISimpleItemHandle;

/**
 * A reference to an IAutoLoadConnectionInfo.
 * @see IAutoLoadConnectionInfo
 */
public interface IAutoLoadConnectionInfoHandle extends ISimpleItemHandle {
}
