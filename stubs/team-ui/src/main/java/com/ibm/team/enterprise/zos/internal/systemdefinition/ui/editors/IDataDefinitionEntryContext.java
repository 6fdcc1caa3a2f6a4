// Stand-in for the team platform's UI: what the label of a data definition entry is looked up with.
package com.ibm.team.enterprise.zos.internal.systemdefinition.ui.editors;

import com.ibm.team.enterprise.zos.systemdefinition.common.IDataDefinitionEntry;
import com.ibm.team.repository.client.ITeamRepository;

public interface IDataDefinitionEntryContext {

	IDataDefinitionEntry getEntry();

	ITeamRepository getTeamRepository();
}
