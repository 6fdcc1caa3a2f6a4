// Stand-in for the team platform: a handle to a file (or one state of it).
package com.ibm.team.filesystem.common;

import com.ibm.team.scm.common.IVersionableHandle;

public interface IFileItemHandle extends IVersionableHandle {
}
