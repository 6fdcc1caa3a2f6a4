// Stand-in for the z/OS IDE platform: proposes the MVS file mapping of a file dropped on (copied to) a z/OS data set or catalog.
package com.ibm.ftt.resources.zos.util.extension;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/** Registered at extension point com.ibm.ftt.resources.zos.mappingProposers (element proposer, attribute class). */
public interface IMappingProposer {

	/** The mapping for the copy of source in dest, or null to propose none. */
	IMVSFileMapping proposeMapping(IPhysicalFile source, IPhysicalResource dest);
}
