// Stand-in for the team platform: asked when a discard meets a problem.
package com.ibm.team.filesystem.client.operations;

public class DiscardDilemmaHandler {
}
