// Stand-in for the team platform: visits the loaded files of a load.
package com.ibm.team.filesystem.client.internal.load;

public class LockAndLoadFileVisitor {
}
