// Stand-in for the team build toolkit: publishes a link (a URL and its label) to a build result.
package com.ibm.team.build.internal.publishing;

import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.repository.client.ITeamRepository;

public class LinkPublisher extends AbstractPublisher {

	private final String url;

	public LinkPublisher(String url, String label) {
		super(label);
		this.url = url;
	}

	@Override
	protected void fill(IBuildResultContribution contribution, ITeamRepository repository) {
		contribution.setExtendedContributionTypeId(IBuildResultContribution.LINK_EXTENDED_CONTRIBUTION_ID);
		contribution.setExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_URL, url);
	}
}
