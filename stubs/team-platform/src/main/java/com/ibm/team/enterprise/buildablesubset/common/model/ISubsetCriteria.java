// Stand-in for the enterprise build extensions: a criterion of a buildable subset (what put files in it).
package com.ibm.team.enterprise.buildablesubset.common.model;

public interface ISubsetCriteria {

	/** True when the files are computed again each time the subset is evaluated. */
	boolean isDynamic();
}
