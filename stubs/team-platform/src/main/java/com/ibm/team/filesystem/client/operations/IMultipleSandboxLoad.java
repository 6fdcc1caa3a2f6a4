// Stand-in for the team platform: a load into several sandboxes.
package com.ibm.team.filesystem.client.operations;

public interface IMultipleSandboxLoad {
}
