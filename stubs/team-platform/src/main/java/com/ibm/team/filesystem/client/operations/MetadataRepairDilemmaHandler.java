// Stand-in for the team platform: what a metadata repair does when it meets a problem.
package com.ibm.team.filesystem.client.operations;

public class MetadataRepairDilemmaHandler extends DilemmaHandler {
}
