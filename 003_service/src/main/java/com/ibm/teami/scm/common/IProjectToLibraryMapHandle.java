package com.ibm.teami.scm.common;

import com.ibm.team.repository.common.ISimpleItemHandle;

/**
 * A reference to an IProjectToLibraryMap.
 * @see IProjectToLibraryMap
 */
public interface IProjectToLibraryMapHandle extends ISimpleItemHandle {
}
