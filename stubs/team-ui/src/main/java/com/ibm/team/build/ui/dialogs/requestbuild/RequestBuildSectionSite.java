// Stand-in for the team build UI: what a section of the request build dialog works with (the request being made, shared settings).
package com.ibm.team.build.ui.dialogs.requestbuild;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IBuildResult;

import java.util.List;

/**
 * The dialog's side: the definition the build is requested for (a working copy the sections may
 * change), the build being rebuilt (if any), the settings the sections share ("personalBuild"),
 * and a way to have every section validated again.
 */
public interface RequestBuildSectionSite {

	/** The working copy of the definition the request is made with. */
	IBuildDefinition getBuildDefinition();

	/** Whether the request rebuilds an earlier build ({@link #getBuildResult()}). */
	boolean isRebuild();

	/** The build being rebuilt, or null. */
	IBuildResult getBuildResult();

	/** The request of the build being rebuilt, or null. */
	IBuildRequest getBuildRequest();

	/** The properties the build being rebuilt ran with; empty when none is rebuilt. */
	List<IBuildProperty> getOriginalBuildProperties();

	/** Whether a personal build is requested (the shared setting "personalBuild"). */
	boolean isPersonalBuild();

	/** Changes a shared setting; the other sections hear of it ({@link RequestBuildSection#handlePropertyChanged}). */
	void setProperty(String name, Object value);

	/** Validates every section again and shows the first problem (the request cannot be submitted while there is one). */
	void revalidate();
}
