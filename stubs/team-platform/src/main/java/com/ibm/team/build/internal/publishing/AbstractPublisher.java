// Stand-in for the team build toolkit: publishes one contribution to a build result.
package com.ibm.team.build.internal.publishing;

import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.model.BuildStatus;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.internal.common.model.impl.BuildFactoryImpl;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.NullProgressMonitor;

public abstract class AbstractPublisher {

	private final String label;
	private String componentName;

	protected AbstractPublisher(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getComponentName() {
		return componentName;
	}

	/** Fills in what this kind of contribution holds (its type, data and properties). */
	protected abstract void fill(IBuildResultContribution contribution, ITeamRepository repository) throws TeamRepositoryException;

	/** Adds the contribution to the build result; answers it as stored. */
	public IBuildResultContribution publish(IBuildResultHandle buildResult, BuildStatus status, ITeamRepository repository)
			throws TeamRepositoryException {
		IBuildResultContribution contribution = BuildFactoryImpl.createContribution();
		contribution.setLabel(label);
		contribution.setComponentName(componentName);
		contribution.setStatus(status);
		fill(contribution, repository);
		IBuildResultContribution[] stored = ClientFactory.getTeamBuildClient(repository).addBuildResultContributions(buildResult,
				new IBuildResultContribution[] { contribution }, new NullProgressMonitor());
		return stored.length == 0 ? null : stored[0];
	}
}
