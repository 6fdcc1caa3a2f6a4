// Stand-in for the team platform: the EMF form of a folder state.
package com.ibm.team.scm.common.internal;

import com.ibm.team.scm.common.IFolder;

public interface Folder extends Versionable, IFolder {
}
