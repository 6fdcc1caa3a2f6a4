/*
 * Supplies the language definition UUID string and the repository to look it up in.
 */
package com.ibm.teamz.internal.langdef.ui.helper;

import com.ibm.team.repository.client.ITeamRepository;

public interface ILanguageDefinitionContext {
	public String getLanguageDefinitionUUID();
	public ITeamRepository getTeamRepository();
}
