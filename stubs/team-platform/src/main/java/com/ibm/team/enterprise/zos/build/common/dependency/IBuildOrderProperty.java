// Stand-in for the enterprise build toolkit: one entry of a build definition's language build order.
package com.ibm.team.enterprise.zos.build.common.dependency;

public interface IBuildOrderProperty {

	/** The item UUID of the language definition. */
	String getPropertyUUID();

	/** Whether files of the language are built. */
	boolean isPropertyEnabled();

	/** The entry as stored: "uuid:Y" or "uuid:N". */
	String getTokenizedString();
}
