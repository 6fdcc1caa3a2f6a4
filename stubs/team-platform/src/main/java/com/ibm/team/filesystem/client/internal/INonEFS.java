// Stand-in for the team platform: marks a storage that is not reached through the Eclipse file system.
package com.ibm.team.filesystem.client.internal;

public interface INonEFS {
}
