// Stand-in for the team platform: a change of a change set as the file system sees it.
package com.ibm.team.filesystem.common;

public interface ILogicalChange {
}
