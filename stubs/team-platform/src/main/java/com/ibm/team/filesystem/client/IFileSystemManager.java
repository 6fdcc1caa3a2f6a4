// Stand-in for the team platform: the file system client library.
package com.ibm.team.filesystem.client;

public interface IFileSystemManager {
}
