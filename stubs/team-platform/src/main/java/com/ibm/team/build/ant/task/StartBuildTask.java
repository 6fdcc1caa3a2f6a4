// Stand-in for the team build toolkit: the Ant task that starts a build (a build result in progress) for the build tasks.
package com.ibm.team.build.ant.task;

import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.model.BuildState;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.internal.Server;

import java.util.List;

import org.apache.tools.ant.BuildException;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Logs in, saves a new build result in progress with the label and sets the property named by resultUUIDProperty to
 * its UUID, for the tasks that publish to it (buildResultUUID attributes). With buildDefinitionId the result belongs to
 * that build definition, which must exist; without it (no build product here makes definitions) it belongs to none.
 */
public class StartBuildTask extends AbstractTeamBuildTask {

	private String buildDefinitionId;
	private String label;
	private String resultUUIDProperty;

	public void setBuildDefinitionId(String buildDefinitionId) {
		this.buildDefinitionId = buildDefinitionId;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setResultUUIDProperty(String resultUUIDProperty) {
		this.resultUUIDProperty = resultUUIDProperty;
	}

	@Override
	protected void collectAntAttributes(List attributes) {
		attributes.add(new AntAttribute("resultUUIDProperty", resultUUIDProperty, true)); //$NON-NLS-1$
	}

	@Override
	protected void doExecute() throws Exception {
		IBuildResult result = (IBuildResult) IBuildResult.ITEM_TYPE.createItem();
		result.setLabel(label);
		result.setState(BuildState.IN_PROGRESS);
		if (buildDefinitionId != null) {
			IBuildDefinition definition = ClientFactory.getTeamBuildClient(getTeamRepository()).getBuildDefinition(buildDefinitionId,
					new NullProgressMonitor());
			if (definition == null) {
				throw new BuildException("There is no build definition " + buildDefinitionId + "."); //$NON-NLS-1$ //$NON-NLS-2$
			}
			result.setBuildDefinition(definition);
		} else {
			getTeamRepository();
		}
		result = (IBuildResult) Server.getService(IRepositoryItemService.class).saveItem(result);
		getProject().setNewProperty(resultUUIDProperty, result.getItemId().getUuidValue());
	}
}
