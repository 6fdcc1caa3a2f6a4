/*
 * Settings that a z wizard's pages read and write: a data set prefix, the model proxy, the build
 * request element, the target repository, and a map from each component to its workspace
 * connection.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.teamz.zide.core.build.BuildRequestElement;

import java.util.HashMap;

public interface ICommonZWizardConfiguration {
	void setDsPrefix(String dsPrefix);
	String getDsPrefix();
	IModelProxy getModelProxy();
	BuildRequestElement getBuildRequestElement();
	ITeamRepository getTargetRepository();
    HashMap<IComponent, IWorkspaceConnection> getCompToWSConnectionMap();
    void setTargetRepository(ITeamRepository teamRepo);
    void setCompToWSConnectionMap(HashMap<IComponent, IWorkspaceConnection> componentToWSConnection);
}
