/*
 * Supplies the data definition entry to label, the repository used to fetch its definition, and a
 * project area handle.
 */
package com.ibm.teamz.internal.langdef.ui.helper;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

public interface IDataDefinitionEntryContext {
    public IDataDefinitionEntry getEntry();
    public ITeamRepository getTeamRepository();
    public IProjectAreaHandle getProjectArea();
}
