// Stand-in for the team platform: the locks held in a stream.
package com.ibm.team.scm.common.dto;

public interface IStreamLockReport {
}
