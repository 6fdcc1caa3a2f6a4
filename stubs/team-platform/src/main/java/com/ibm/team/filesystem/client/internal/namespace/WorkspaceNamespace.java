// Stand-in for the team platform: the namespace of a workspace (its component histories).
package com.ibm.team.filesystem.client.internal.namespace;

public class WorkspaceNamespace {
}
