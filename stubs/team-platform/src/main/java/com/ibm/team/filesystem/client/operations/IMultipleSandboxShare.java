// Stand-in for the team platform: a share from several sandboxes.
package com.ibm.team.filesystem.client.operations;

public interface IMultipleSandboxShare {
}
