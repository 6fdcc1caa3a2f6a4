// Stand-in for the team platform: the properties a migrated item had that its current model no longer knows.
package com.ibm.team.repository.migration.blackboard;

import java.util.Map;

public interface IUnknownProperties {

	/** Property name to value (empty when the item had none). */
	Map<String, String> getProperties();
}
