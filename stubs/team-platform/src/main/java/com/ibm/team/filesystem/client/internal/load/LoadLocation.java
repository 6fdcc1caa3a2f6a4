// Stand-in for the team platform: where an item of a configuration is loaded (the evaluated form of a load request).
package com.ibm.team.filesystem.client.internal.load;

import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionableHandle;

public class LoadLocation extends com.ibm.team.filesystem.client.internal.operations.LoadLocation {

	private final boolean loadWithAnotherName;

	private boolean nested;

	public LoadLocation(ISandbox sandbox, IRelativeLocation path, IConnection connection, IComponent component, IVersionableHandle root,
			boolean loadWithAnotherName) {
		super(sandbox, path, connection, component, root);
		this.loadWithAnotherName = loadWithAnotherName;
	}

	@Override
	public IComponent getComponent() {
		return getCompleteComponent();
	}

	/** True when the item is loaded under another name than its own. */
	public boolean isLoadWithAnotherName() {
		return loadWithAnotherName;
	}

	/** Marks the location as lying within another location of the same load. */
	public void setNested() {
		nested = true;
	}

	public boolean isNested() {
		return nested;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof LoadLocation && ((LoadLocation) obj).getSandbox().equals(getSandbox())
				&& ((LoadLocation) obj).getLoadPath().equals(getLoadPath()) && ((LoadLocation) obj).getRootToLoad().sameItemId(getRootToLoad());
	}

	@Override
	public int hashCode() {
		return getLoadPath().hashCode();
	}
}
