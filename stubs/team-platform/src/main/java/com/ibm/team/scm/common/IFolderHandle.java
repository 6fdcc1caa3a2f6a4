// Stand-in for the team platform: a handle to a folder.
package com.ibm.team.scm.common;

public interface IFolderHandle extends IVersionableHandle {
}
