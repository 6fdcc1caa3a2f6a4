// Stand-in for the z/OS IDE platform: an MVS subproject.
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.ILogicalSubProject;

public interface ILZOSSubProject extends ILogicalSubProject {
}
