// Stand-in for the team platform: the user properties of a loaded item.
package com.ibm.team.filesystem.client;

import java.util.Map;

public interface IMetadataProperties {

	/** The properties as they are now (loaded ones with local changes applied). */
	Map<String, String> getCurrentProperties();
}
