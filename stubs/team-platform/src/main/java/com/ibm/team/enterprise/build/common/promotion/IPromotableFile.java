// Stand-in for the enterprise promotion library: one file of a promotable resource in a promotion manifest.
package com.ibm.team.enterprise.build.common.promotion;

public interface IPromotableFile {

	/** The member name, the file path below the resource, or "**" for every file of an HFS resource. */
	String getName();

	/** "member", "sequential" or "file" (an HFS file). */
	String getType();

	/** The last-modified time recorded at build time (ms), 0 when none was recorded. */
	long getTimestamp();

	/** Where the file's source lies in the repository (component/project/path). */
	String getScmLocation();
}
