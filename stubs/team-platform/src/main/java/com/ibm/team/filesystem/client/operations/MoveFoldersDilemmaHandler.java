// Stand-in for the team platform: asked when moving folders meets a problem.
package com.ibm.team.filesystem.client.operations;

public class MoveFoldersDilemmaHandler {
}
