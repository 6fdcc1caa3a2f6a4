// Stand-in for the team platform: a lock held on a versionable.
package com.ibm.team.scm.common.dto;

public interface IVersionableLock {
}
