// Stand-in for the team platform: asked when a check-in meets a problem.
package com.ibm.team.filesystem.client.operations;

public class CommitDilemmaHandler {
}
