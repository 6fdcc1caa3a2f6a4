// Stand-in for the team platform: a file system operation.
package com.ibm.team.filesystem.client.operations;

public interface IFileSystemOperation {
}
