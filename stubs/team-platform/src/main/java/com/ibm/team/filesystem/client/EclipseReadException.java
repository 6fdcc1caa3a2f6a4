// Stand-in for the team platform: a failure to read a file through the Eclipse workspace.
package com.ibm.team.filesystem.client;

public class EclipseReadException {
}
