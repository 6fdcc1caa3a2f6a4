// Stand-in for the team platform: an entry of a change history.
package com.ibm.team.scm.common;

public interface IChangeHistoryEntryChange {
}
