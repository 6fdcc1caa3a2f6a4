// Stand-in for the team platform: a handle of a file item.
package com.ibm.team.filesystem.common.internal;

public class FileItemHandle {
}
