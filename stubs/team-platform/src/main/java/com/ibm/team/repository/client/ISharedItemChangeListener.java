// Stand-in for the team platform: hears about changes of shared item copies.
package com.ibm.team.repository.client;

import java.util.List;

public interface ISharedItemChangeListener {

	/** The events (ISharedItemChangeEvent) of one change. */
	void itemsChanged(List events);
}
