// Stand-in for the enterprise build extensions: the criteria of a buildable subset.
package com.ibm.team.enterprise.buildablesubset.common.model;

import java.util.List;

public interface ICriteria {

	/** The criteria (live list). */
	List<ISubsetCriteria> getReferences();
}
