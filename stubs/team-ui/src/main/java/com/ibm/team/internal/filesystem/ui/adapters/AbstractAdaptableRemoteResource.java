// Stand-in for the team platform UI: a remote resource (e.g. in the remote systems view) the team views can share and show.
package com.ibm.team.internal.filesystem.ui.adapters;

import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.SharingManager;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IActionFilter;

public abstract class AbstractAdaptableRemoteResource implements IAdaptable, IActionFilter {

	public abstract ILocation getLocation();

	public abstract AbstractAdaptableRemoteResource getParent();

	public abstract List<AbstractAdaptableRemoteResource> getChildren();

	public abstract ResourceType getType();

	/** The shareable at the location when a registered sandbox holds it, else null. */
	protected IShareable findExistingShareable(ILocation location, ResourceType type) {
		return SharingManager.getInstance().findShareable(location, type);
	}

	/**
	 * A shareable for sharing the resource when no sandbox holds it yet: its sandbox is rooted at
	 * the parent's location, its path is the resource's name.
	 */
	public IShareable createShareableToShare() {
		ILocation location = getLocation();
		return new com.ibm.team.filesystem.client.internal.Shareable(location.getParent(),
				new com.ibm.team.filesystem.client.internal.RelativeLocation(new String[] { location.getName() }), getType());
	}

	/** True when the resource is not shared: no loaded share holds it. */
	public boolean isUnshared() {
		IShareable shareable = findExistingShareable(getLocation(), getType());
		try {
			return shareable == null || shareable.getShare(null) == null;
		} catch (com.ibm.team.filesystem.client.FileSystemException e) {
			return true;
		}
	}

	/** Attribute "shared" ("true"/"false") for menu filters. */
	public boolean testAttribute(Object target, String name, String value) {
		if ("shared".equals(name)) { //$NON-NLS-1$
			return Boolean.toString(!isUnshared()).equals(value);
		}
		return false;
	}
}
