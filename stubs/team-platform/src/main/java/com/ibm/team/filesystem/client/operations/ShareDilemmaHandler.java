// Stand-in for the team platform: asked when a share meets a problem.
package com.ibm.team.filesystem.client.operations;

public class ShareDilemmaHandler {
}
