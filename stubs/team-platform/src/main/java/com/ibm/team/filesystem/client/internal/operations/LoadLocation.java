// Stand-in for the team platform: one root of a load and where it goes.
package com.ibm.team.filesystem.client.internal.operations;

import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.operations.ILoadLocation;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;

public class LoadLocation implements ILoadLocation, com.ibm.team.filesystem.client.operations.ILoadRequest {

	private final ISandbox sandbox;

	private final IRelativeLocation path;

	private final IConnection connection;

	private final IComponent component;

	private final IVersionableHandle root;

	public LoadLocation(ISandbox sandbox, IRelativeLocation path, IConnection connection, IComponent component, IVersionableHandle root) {
		this.sandbox = sandbox;
		this.path = path;
		this.connection = connection;
		this.component = component;
		this.root = root;
	}

	public ISandbox getSandbox() {
		return sandbox;
	}

	public IRelativeLocation getLocation() {
		return path;
	}

	public IRelativeLocation getLoadPath() {
		return path;
	}

	public IConnection getConnection() {
		return connection;
	}

	public IComponentHandle getComponent() {
		return component;
	}

	public IComponent getCompleteComponent() {
		return component;
	}

	public IVersionableHandle getRootToLoad() {
		return root;
	}

	public IVersionableHandle getVersionableToLoad() {
		return root;
	}

	/** The folder the root is loaded into (its location without its own name). */
	public IRelativeLocation getRelativeLoadPath() {
		return path.getParent();
	}

	public String getAlternativeName() {
		return null;
	}

	@Override
	public String toString() {
		return "LoadLocation " + sandbox.getRoot() + " " + path; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
