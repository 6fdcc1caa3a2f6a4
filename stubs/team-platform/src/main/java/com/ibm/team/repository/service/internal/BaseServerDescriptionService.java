// Stand-in for the team platform: describes this server from its settings (registered in plugin.xml).
package com.ibm.team.repository.service.internal;

import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IBaseServerDescriptionService;

public class BaseServerDescriptionService extends AbstractService implements IBaseServerDescriptionService {

	public String getPublicUriRoot() {
		String url = getPublicRepositoryURL();
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url; //$NON-NLS-1$
	}
}
