// Stand-in for the z/OS IDE platform: a data set member in an MVS subproject.
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;

public class LZOSDataSetMember extends LZOSResource implements ILZOSDataSetMember {

	public LZOSDataSetMember(ILZOSSubProject subProject, IZOSDataSetMember member) {
		super(subProject, member);
	}
}
