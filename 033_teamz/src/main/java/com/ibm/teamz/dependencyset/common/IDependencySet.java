/*
 * Describes a dependency set: a list of physical build files, a rebuild flag and an integer reason
 * code for that rebuild.
 */
package com.ibm.teamz.dependencyset.common;

import com.ibm.teamz.buildmap.common.IBuildFile;

import java.util.List;

public interface IDependencySet {

	/**
	 * Reason codes for setReason; BuildReportGenerator writes REASON_OUTPUT_FILE_CHANGED.
	 */
	int REASON_NOT_A_DEPENDENCY_BUILD = -1;
	int REASON_NO_REASONS = 0;
	int REASON_FILE_CHANGED = 1;
	int REASON_DEPENDENCIES_CHANGED = 2;
	int REASON_GENERATED_INPUTS_CHANGED = 3;
	int REASON_NO_BUILD_MAP = 4;
	int REASON_DEPENDENCY_SET_CHANGED = 5;
	int REASON_OUTPUT_FILE_CHANGED = 6;
	boolean isRebuild();
	void setRebuild(boolean value);
	int getReason();
	void setReason(int reason);
	List<IBuildFile> getPhysicalDependencies();
}
