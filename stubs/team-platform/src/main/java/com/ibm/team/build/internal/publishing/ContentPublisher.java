// Stand-in for the team build toolkit: publishes a file's content (a log or a download) to a build result.
package com.ibm.team.build.internal.publishing;

import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.NullProgressMonitor;

public class ContentPublisher extends AbstractPublisher {

	private final String contributionTypeId;
	private final String filePath;
	private final String contentType;
	private final String characterEncoding;

	public ContentPublisher(String contributionTypeId, String filePath, String label, String contentType, String characterEncoding) {
		super(label);
		this.contributionTypeId = contributionTypeId;
		this.filePath = filePath;
		this.contentType = contentType;
		this.characterEncoding = characterEncoding;
	}

	@Override
	protected void fill(IBuildResultContribution contribution, ITeamRepository repository) throws TeamRepositoryException {
		File file = new File(filePath);
		IContent content;
		try {
			InputStream in = new FileInputStream(file);
			try {
				content = repository.contentManager().storeContent(contentType, characterEncoding, in, new NullProgressMonitor());
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new TeamRepositoryException("Cannot publish " + filePath + ": " + e.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		contribution.setExtendedContributionTypeId(contributionTypeId);
		contribution.setExtendedContributionData(content);
		contribution.setExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_FILE_NAME, file.getName());
		contribution.setExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_FILE_PATH, file.getAbsolutePath());
	}
}
