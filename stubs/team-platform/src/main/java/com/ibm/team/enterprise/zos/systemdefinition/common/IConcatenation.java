// Stand-in for the team platform: a DD concatenation of a translator.
package com.ibm.team.enterprise.zos.systemdefinition.common;

import java.util.List;

public interface IConcatenation {

	String getName();

	void setName(String ddName);

	/** Live list. */
	List<IDataDefinitionEntry> getDataDefinitionEntries();
}
