// Stand-in for the team platform's UI: what the label of a translator entry is looked up with.
package com.ibm.team.enterprise.systemdefinition.ui.dialogs;

import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;

public interface ITranslatorEntryContext {

	ITranslatorEntry getTranslatorEntry();

	ITeamRepository getTeamRepository();

	/** The project area of the definitions; can be null. */
	IProjectAreaHandle getProjectArea();
}
