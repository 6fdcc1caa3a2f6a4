// Stand-in for the team platform: the conflicts of a workspace as the file system sees them.
package com.ibm.team.filesystem.common;

public interface ILogicalConflictReport {
}
