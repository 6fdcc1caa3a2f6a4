// Stand-in for the team platform: describes the server (the URL it is published under).
package com.ibm.team.repository.service;

public interface IBaseServerDescriptionService {

	/** The public URL of the server's web application, without a trailing "/". */
	String getPublicUriRoot();
}
