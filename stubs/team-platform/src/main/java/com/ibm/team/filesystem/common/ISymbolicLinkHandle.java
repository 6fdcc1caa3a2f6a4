// Stand-in for the team platform: a handle to a symbolic link.
package com.ibm.team.filesystem.common;

import com.ibm.team.scm.common.IVersionableHandle;

public interface ISymbolicLinkHandle extends IVersionableHandle {
}
