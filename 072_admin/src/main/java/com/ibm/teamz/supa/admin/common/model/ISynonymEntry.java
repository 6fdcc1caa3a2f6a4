/*
 * Declares a synonym group whose sub-entries can be listed, cleared or appended.
 */
package com.ibm.teamz.supa.admin.common.model;

import java.util.List;

public interface ISynonymEntry {
	public List getEntry();
	
	public void clearEntry();

	public void addSubEntry(ISynonymSubEntry synonymSubEntry);
}
