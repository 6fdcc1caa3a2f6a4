// Stand-in for the team platform: asked when marking conflicts as merged meets a problem.
package com.ibm.team.filesystem.client.operations;

public class MarkAsMergedDilemmaHandler {
}
