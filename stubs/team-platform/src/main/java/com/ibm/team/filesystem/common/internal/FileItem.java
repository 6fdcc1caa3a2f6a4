// Stand-in for the team platform: the EMF form of a file state.
package com.ibm.team.filesystem.common.internal;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.scm.common.internal.Versionable;

public interface FileItem extends Versionable, FileItemHandle, IFileItem {
}
