// Stand-in for the z/OS IDE platform: a data set member in an MVS subproject.
package com.ibm.ftt.projects.zos.zoslogical;

public interface ILZOSDataSetMember extends ILZOSResource {
}
