// Stand-in for the team platform: asked when a workspace update meets a problem.
package com.ibm.team.filesystem.client.operations;

public class WorkspaceUpdateDilemmaHandler {
}
