// Stand-in for the team platform: the synchronization of a workspace with another.
package com.ibm.team.scm.common.dto;

public interface ISynchronizationInfo {
}
