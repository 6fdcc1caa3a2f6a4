// Stand-in for the team platform: a request to load an item of a configuration into a sandbox.
package com.ibm.team.filesystem.client.internal.load;

import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.operations.ILoadRequest;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;

/** Requests are equal when they load the same item of the same configuration to the same place. */
public class LoadRequest implements ILoadRequest {

	private final ISandbox sandbox;

	private final IRelativeLocation relativeLoadPath;

	private final String alternativeName;

	private final IConnection connection;

	private final IComponentHandle component;

	private final IVersionableHandle item;

	private final boolean reload;

	private final boolean allowsNestedShares;

	public LoadRequest(ISandbox sandbox, IRelativeLocation relativeLoadPath, String alternativeName, IConnection connection, IComponentHandle component,
			IVersionableHandle item, boolean reload) {
		this(sandbox, relativeLoadPath, alternativeName, connection, component, item, reload, false);
	}

	public LoadRequest(ISandbox sandbox, IRelativeLocation relativeLoadPath, String alternativeName, IConnection connection, IComponentHandle component,
			IVersionableHandle item, boolean reload, boolean allowsNestedShares) {
		this.sandbox = sandbox;
		this.relativeLoadPath = relativeLoadPath == null ? RelativeLocation.EMPTY : relativeLoadPath;
		this.alternativeName = alternativeName;
		this.connection = connection;
		this.component = component;
		this.item = item;
		this.reload = reload;
		this.allowsNestedShares = allowsNestedShares;
	}

	public ISandbox getSandbox() {
		return sandbox;
	}

	public IConnection getConnection() {
		return connection;
	}

	public IComponentHandle getComponent() {
		return component;
	}

	public IVersionableHandle getVersionableToLoad() {
		return item;
	}

	public IRelativeLocation getRelativeLoadPath() {
		return relativeLoadPath;
	}

	public String getAlternativeName() {
		return alternativeName;
	}

	/** True when the request reloads a share. */
	public boolean isReload() {
		return reload;
	}

	public boolean allowsNestedShares() {
		return allowsNestedShares;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof LoadRequest)) {
			return false;
		}
		LoadRequest other = (LoadRequest) obj;
		return other.sandbox.equals(sandbox) && other.relativeLoadPath.equals(relativeLoadPath)
				&& String.valueOf(other.alternativeName).equals(String.valueOf(alternativeName)) && other.item.sameItemId(item)
				&& other.component.sameItemId(component) && other.connection.getContextHandle().sameItemId(connection.getContextHandle());
	}

	@Override
	public int hashCode() {
		return item.getItemId().hashCode() * 31 + relativeLoadPath.hashCode();
	}

	@Override
	public String toString() {
		return "LoadRequest " + item.getItemId() + " to " + relativeLoadPath + (alternativeName == null ? "" : " as " + alternativeName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
