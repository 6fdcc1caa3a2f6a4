// Stand-in for the team platform: locks workspaces during an operation.
package com.ibm.team.filesystem.client.internal.utils;

public class WorkspaceLockUtil {
}
