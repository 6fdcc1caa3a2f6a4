// Stand-in for the team build toolkit: the base of Ant tasks that publish to a build result.
package com.ibm.team.build.ant.task;

import com.ibm.team.build.common.model.BuildStatus;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.repository.common.UUID;

import java.util.List;

import org.apache.tools.ant.types.EnumeratedAttribute;

public abstract class AbstractPublisherTask extends AbstractTeamBuildTask {

	/** The status attribute: OK, INFO, WARNING or ERROR. */
	public static class BuildStatusAttribute extends EnumeratedAttribute {
		@Override
		public String[] getValues() {
			BuildStatus[] statuses = BuildStatus.values();
			String[] values = new String[statuses.length];
			for (int i = 0; i < statuses.length; i++) {
				values[i] = statuses[i].name();
			}
			return values;
		}

		public BuildStatus getStatus() {
			return BuildStatus.valueOf(getValue());
		}
	}

	private String buildResultUUID;
	private String label;
	private BuildStatusAttribute status;

	public String getBuildResultUUID() {
		return buildResultUUID;
	}

	public void setBuildResultUUID(String buildResultUUID) {
		this.buildResultUUID = buildResultUUID;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setStatus(BuildStatusAttribute status) {
		this.status = status;
	}

	/** The status to publish with, OK when none is set. */
	public BuildStatus getStatus() {
		return status == null ? BuildStatus.OK : status.getStatus();
	}

	protected IBuildResultHandle getBuildResultHandle() {
		return (IBuildResultHandle) IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(buildResultUUID), null);
	}

	@Override
	protected void collectAntAttributes(List attributes) {
		attributes.add(new AntAttribute("buildResultUUID", buildResultUUID, true)); //$NON-NLS-1$
	}
}
