// Stand-in for the team platform: a local change as the pending changes model keeps it.
package com.ibm.team.filesystem.client.internal.localchanges;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.IShareable;

/** A local change (of a loaded item) of a component sync context. */
public class LocalChange implements ILocalChange {

	private final ILocalChange fChange;

	public LocalChange(ILocalChange change) {
		fChange = change;
	}

	public int getType() {
		return fChange.getType();
	}

	public IShareable getShareable() {
		return fChange.getShareable();
	}

	@Override
	public String toString() {
		return getPath().toString();
	}
}
