// Stand-in for the team platform: a configuration a load puts into more than one sandbox.
package com.ibm.team.filesystem.client.operations;

import java.util.Collection;

import com.ibm.team.filesystem.client.ISandbox;

public interface IMultipleSandboxLoad {

	Collection<ISandbox> getSandboxes();
}
