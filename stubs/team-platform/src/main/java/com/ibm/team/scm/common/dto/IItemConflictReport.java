// Stand-in for the team platform: a conflict on one item.
package com.ibm.team.scm.common.dto;

public interface IItemConflictReport {
}
