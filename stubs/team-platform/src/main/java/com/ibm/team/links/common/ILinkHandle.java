// Stand-in for the team platform: a handle of a link.
package com.ibm.team.links.common;

import com.ibm.team.repository.common.IItemHandle;

public interface ILinkHandle extends IItemHandle {
}
