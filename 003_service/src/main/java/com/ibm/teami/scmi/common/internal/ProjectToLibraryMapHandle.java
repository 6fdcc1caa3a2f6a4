package com.ibm.teami.scmi.common.internal;

import com.ibm.team.repository.common.model.SimpleItemHandle;
import com.ibm.teami.scm.common.IProjectToLibraryMapHandle;

/** ProjectToLibraryMap extends this, so a full item is accepted wherever a handle is. */
public interface ProjectToLibraryMapHandle extends SimpleItemHandle, IProjectToLibraryMapHandle {
}
