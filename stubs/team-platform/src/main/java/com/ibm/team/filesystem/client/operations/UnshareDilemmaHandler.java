// Stand-in for the team platform: asked when an unshare meets a problem.
package com.ibm.team.filesystem.client.operations;

public class UnshareDilemmaHandler {
}
