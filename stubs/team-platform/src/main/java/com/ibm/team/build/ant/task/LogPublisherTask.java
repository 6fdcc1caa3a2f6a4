// Stand-in for the team build toolkit: the Ant task that publishes a log file to a build result.
package com.ibm.team.build.ant.task;

import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.internal.publishing.ContentPublisher;

import java.io.File;
import java.util.List;

import org.apache.tools.ant.BuildException;

public class LogPublisherTask extends AbstractPublisherTask {

	private File filePath;
	private String contentType = "text/plain"; //$NON-NLS-1$
	private String characterEncoding;

	public void setFilePath(File filePath) {
		this.filePath = filePath;
	}

	public File getFilePath() {
		return filePath;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setCharacterEncoding(String characterEncoding) {
		this.characterEncoding = characterEncoding;
	}

	@Override
	protected void collectAntAttributes(List attributes) {
		super.collectAntAttributes(attributes);
		attributes.add(new FileAntAttribute("filePath", filePath, true, true)); //$NON-NLS-1$
	}

	@Override
	protected void doExecute() throws Exception {
		if (!filePath.isFile()) {
			throw new BuildException("The log file " + filePath + " does not exist."); //$NON-NLS-1$ //$NON-NLS-2$
		}
		String label = getLabel() != null ? getLabel() : filePath.getName();
		ContentPublisher publisher = new ContentPublisher(IBuildResultContribution.LOG_EXTENDED_CONTRIBUTION_ID, filePath.getAbsolutePath(), label,
				contentType, characterEncoding);
		publisher.publish(getBuildResultHandle(), getStatus(), getTeamRepository());
	}
}
