// Stand-in for the team platform: asked when changing properties of shared files meets a problem.
package com.ibm.team.filesystem.client.operations;

public class ChangePropertiesDilemmaHandler extends OutOfSyncDilemmaHandler {
}
