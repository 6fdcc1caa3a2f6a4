// Stand-in for the team platform: a link end that names a repository item.
package com.ibm.team.links.common;

import com.ibm.team.repository.common.IItemHandle;

public interface IItemReference extends IReference {

	IItemHandle getReferencedItem();
}
