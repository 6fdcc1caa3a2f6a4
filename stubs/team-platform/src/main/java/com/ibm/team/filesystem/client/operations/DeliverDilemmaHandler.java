// Stand-in for the team platform: asked when a deliver meets a problem.
package com.ibm.team.filesystem.client.operations;

public class DeliverDilemmaHandler {
}
