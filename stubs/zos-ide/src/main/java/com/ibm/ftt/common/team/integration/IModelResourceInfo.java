// Stand-in for the z/OS IDE platform: a resource of an MVS project as the IDE model sees it.
package com.ibm.ftt.common.team.integration;

import org.eclipse.rse.core.model.IHost;

public interface IModelResourceInfo {

	/** The logical resource (MVS subproject or member). */
	Object getResource();

	/** The team's resource info when the resource is shared, else null. */
	Object getSharedResource();

	IModelResourceInfo[] getChildren();

	/** The connection of the resource's system. */
	IHost getConnection();
}
