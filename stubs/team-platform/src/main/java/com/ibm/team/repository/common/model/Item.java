// Stand-in for the team platform: the EMF form of an item.
package com.ibm.team.repository.common.model;

import com.ibm.team.repository.common.IItem;

public interface Item extends ItemHandle, IItem {

	void setWorkingCopy(boolean workingCopy);

	void setComplete(boolean complete);
}
