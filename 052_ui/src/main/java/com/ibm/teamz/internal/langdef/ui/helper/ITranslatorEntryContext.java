/*
 * Supplies the translator entry to label, the repository used to fetch its translator, and a
 * project area handle.
 */
package com.ibm.teamz.internal.langdef.ui.helper;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

public interface ITranslatorEntryContext {
    public ITranslatorEntry getTranslatorEntry();
    public ITeamRepository getTeamRepository();
    public IProjectAreaHandle getProjectArea();
}
