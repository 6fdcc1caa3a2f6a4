// Stand-in for the team platform: an entry of a change history (a change set that changed an item).
package com.ibm.team.scm.common;

public interface IChangeHistoryEntryChange {

	IChangeSetHandle changeSet();

	/** The change of the item in the change set. */
	IChange change();
}
