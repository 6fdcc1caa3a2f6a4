/*
 * Declares a single synonym string, added to a group through ISynonymEntry.addSubEntry.
 */
package com.ibm.teamz.supa.admin.common.model;

public interface ISynonymSubEntry {
	public String getSynonymSubEntry();

	public void setSynonymSubEntry(String synonymSubEntry);
}
