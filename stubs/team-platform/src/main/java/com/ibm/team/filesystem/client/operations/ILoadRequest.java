// Stand-in for the team platform: a request to load an item of a configuration into a sandbox.
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;

public interface ILoadRequest {

	ISandbox getSandbox();

	IConnection getConnection();

	IComponentHandle getComponent();

	/** The item to load (a folder is loaded with what it holds). */
	IVersionableHandle getVersionableToLoad();

	/** The folder below the sandbox root the item is loaded into (empty: the root). */
	IRelativeLocation getRelativeLoadPath();

	/** The name to load the item under instead of its own (null or empty: its own). */
	String getAlternativeName();
}
