// Stand-in for the team platform: a lock held on workspaces during an operation.
package com.ibm.team.filesystem.client.internal.utils;

public class FlowNodeLock {
}
